/*
 * Resolves function names for rules type checking by picking one delegate per call from three
 * layered sources: a list of shadowing resolver suppliers, a set of override resolvers, and global
 * descriptor providers. Instances are immutable, and shadow and addGlobal return new composites
 * that reuse the existing collections. The exists methods search the layers themselves. The types,
 * resolve, usageWarnings and expressionDepth methods first select a delegate with getResolver and
 * then forward the same arguments to it. When nothing matches, a shared resolver reports the name
 * as not existing.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.async.function.ImmutableSupplier;
import com.google.async.function.ImmutableSuppliers;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverTypesResult;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverTypesResult.ResolutionErrorType;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverResult;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Collection;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Stream;

/** Shadows resolvers depending on the top level function. */
@AutoValue
@Immutable
public abstract class CompositeFunctionResolver implements FunctionResolver {

  /**
   * Stateless, so one instance serves every composite as the fallback when no shadow, override or
   * global descriptor matches.
   */
  private static final FunctionNotFoundResolver NOT_FOUND = new FunctionNotFoundResolver();

  /** All global function descriptor providers. */
  abstract ImmutableSet<FunctionDescriptorProvider> globalProviders();

  /** Resolvers that override the globals in some contexts. */
  abstract ImmutableSet<FunctionResolver> globalOverrides();

  /** Functions that shadow the globals. */
  abstract ImmutableList<ImmutableSupplier<FunctionResolver>> shadowedResolvers();

  private static CompositeFunctionResolver create(
      ImmutableSet<FunctionDescriptorProvider> globalProviders,
      ImmutableSet<FunctionResolver> globalOverrides,
      ImmutableList<ImmutableSupplier<FunctionResolver>> shadowed) {
    return new AutoValue_CompositeFunctionResolver(globalProviders, globalOverrides, shadowed);
  }

  /** Build the composite with global descriptors. */
  public static CompositeFunctionResolver create(
      ImmutableSet<FunctionDescriptorProvider> globalProviders,
      ImmutableSet<FunctionResolver> globalOverrides) {
    // A freshly built composite has no shadows, so lookups start at the overrides and globals.
    return create(globalProviders, globalOverrides, ImmutableList.of());
  }

  /** Create a scope where the provided resolvers shadow the global definitions. */
  public CompositeFunctionResolver shadow(ImmutableSupplier<FunctionResolver> provider) {
    // The new supplier goes last in the list, which getResolver reverses, so the latest shadow
    // takes precedence over earlier ones.
    return create(
        globalProviders(),
        globalOverrides(),
        ImmutableList.<ImmutableSupplier<FunctionResolver>>builder()
            .addAll(shadowedResolvers())
            .add(provider)
            .build());
  }

  /** Adds a new set of global definitions. */
  public CompositeFunctionResolver addGlobal(FunctionDescriptorProvider provider) {
    return addGlobal(ImmutableSet.of(provider));
  }

  /** Adds a new set of global definitions. */
  public CompositeFunctionResolver addGlobal(
      ImmutableSet<FunctionDescriptorProvider> newProviders) {
    // Appending to an ImmutableSet builder keeps earlier providers first and drops any provider
    // already present; shadows and overrides carry over unchanged.
    return create(
        ImmutableSet.<FunctionDescriptorProvider>builder()
            .addAll(globalProviders())
            .addAll(newProviders)
            .build(),
        globalOverrides(),
        shadowedResolvers());
  }

  /** Returns all descriptors that exist globally with the provided name. */
  private Stream<FunctionDescriptor> matchingGlobalDescriptors(String name) {
    // Gathers descriptors from every provider for the name without filtering by operand or arity,
    // so callers apply those filters.
    return globalProviders().stream()
        .flatMap((provider) -> provider.getFunctionDescriptors(name).stream());
  }

  /** Get the resolver by function name given the call context. */
  private FunctionResolver getResolver(String name, boolean hasOperand) {
    // Shadows and overrides are consulted only for calls without an operand. For those calls,
    // shadows are tried newest first because the list is reversed, then overrides, and the first
    // whose exists(name, false) is true wins. Suppliers are invoked lazily, so findFirst stops
    // calling get once a match is found. Example: after shadow(A).shadow(B), with both defining f,
    // B answers for f.
    Optional<FunctionResolver> shadowed =
        hasOperand
            ? Optional.empty()
            : Streams.concat(
                    shadowedResolvers().reverse().stream(),
                    globalOverrides().stream().map(ImmutableSuppliers::ofInstance))
                .map(ImmutableSupplier::get)
                .filter((resolver) -> resolver.exists(name, false))
                .findFirst();
    if (shadowed.isPresent()) {
      return shadowed.get();
    }
    // Falls back to globals whose operand presence matches the call; collecting into a set drops
    // equal descriptors returned by more than one provider.
    ImmutableSet<FunctionDescriptor> matching =
        matchingGlobalDescriptors(name)
            .filter((d) -> d.operand().isPresent() == hasOperand)
            .collect(ImmutableSet.toImmutableSet());
    // An empty match yields NOT_FOUND rather than a descriptor resolver, because fromDescriptors
    // rejects an empty set.
    return matching.isEmpty() ? NOT_FOUND : DescriptorFunctionResolver.fromDescriptors(name, matching);
  }

  /**
   * Unlike getResolver, this passes the caller's hasOperand value to shadows and overrides, then
   * checks the global descriptors. Any hit is enough, so the search order only affects how soon it
   * stops.
   */
  @Override
  public boolean exists(String name, boolean hasOperand) {
    // Shadowed definitions override global definitions
    boolean inShadow =
        shadowedResolvers().reverse().stream()
            .anyMatch((resolverSupplier) -> resolverSupplier.get().exists(name, hasOperand));
    if (inShadow) {
      return true;
    }

    boolean hasOverride =
        globalOverrides().stream()
            .anyMatch((resolver) -> resolver.exists(name, hasOperand));
    if (hasOverride) {
        return true;
    }

    // Lastly, we check if any global descriptor matches.
    return matchingGlobalDescriptors(name).anyMatch((d) -> d.operand().isPresent() == hasOperand);
  }

  /**
   * Same layered search as the two-argument exists, but each layer must also accept the argument
   * count; a global matches only when both its operand presence and its number of declared
   * arguments agree.
   */
  @Override
  public boolean exists(String name, boolean hasOperand, int argumentCount) {
    // Shadowed definitions override global definitions
    boolean inShadow =
        shadowedResolvers().reverse().stream()
            .anyMatch(
                (resolverSupplier) -> resolverSupplier.get().exists(name, hasOperand, argumentCount));
    if (inShadow) {
      return true;
    }

    boolean hasOverride =
        globalOverrides().stream()
            .anyMatch((resolver) -> resolver.exists(name, hasOperand, argumentCount));
    if (hasOverride) {
        return true;
    }

    // Lastly, we check if any global descriptor matches.
    return matchingGlobalDescriptors(name)
        .anyMatch((d) -> d.operand().isPresent() == hasOperand && d.arguments().size() == argumentCount);
  }

  @Override
  public ExpressionResolverTypesResult types(
      String name,
      Optional<ImmutableSet<KindCase>> operand,
      ImmutableList<ImmutableSet<KindCase>> arguments) {
    // An operand or argument given with an empty type set throws IllegalArgumentException before
    // any delegate is picked; an absent operand passes.
    Preconditions.checkArgument(!operand.map(Collection::isEmpty).orElse(false), "Operand has no types.");
    Preconditions.checkArgument(arguments.stream().noneMatch(Collection::isEmpty), "Argument has no types.");
    // Operand presence picks the delegate, so a call with an operand never reaches shadows or
    // overrides.
    return getResolver(name, operand.isPresent()).types(name, operand, arguments);
  }

  @Override
  public FunctionResolverResult resolve(
      String name,
      boolean hasOperand,
      int argCount,
      ImmutableSet<KindCase> desiredKinds) {
    // Routing works as in types; the chosen delegate does all further checking of arity and return
    // kinds.
    return getResolver(name, hasOperand).resolve(name, hasOperand, argCount, desiredKinds);
  }

  @Override
  public ImmutableSet<String> usageWarnings(
      String name,
      Optional<ImmutableSet<KindCase>> operand,
      ImmutableList<ImmutableSet<KindCase>> arguments,
      ImmutableSet<KindCase> outputs) {
    return getResolver(name, operand.isPresent()).usageWarnings(name, operand, arguments, outputs);
  }

  @Override
  public Optional<Long> expressionDepth(
      String name, Optional<Long> operandDepth, ImmutableList<Long> argumentDepths) {
    // Operand presence for routing is taken from whether an operand depth was supplied.
    return getResolver(name, operandDepth.isPresent())
        .expressionDepth(name, operandDepth, argumentDepths);
  }

  /** Returns false on every input, to throw DOES_NOT_EXIST errors for everything. */
  @Immutable
  private static class FunctionNotFoundResolver implements FunctionResolver {

    @Override
    public ExpressionResolverTypesResult types(
        String name,
        Optional<ImmutableSet<KindCase>> operand,
        ImmutableList<ImmutableSet<KindCase>> arguments) {
      // Any type query reaching the fallback ends in a FUNCTION_DOES_NOT_EXIST resolution error.
      return ExpressionResolverTypesResult.resolutionError(
          ResolutionErrorType.FUNCTION_DOES_NOT_EXIST);
    }

    @Override
    public FunctionResolverResult resolve(
        String name,
        boolean hasOperand,
        int argumentSize,
        ImmutableSet<KindCase> expectedReturnType) {
      // The call error text is the English INVALID_FUNCTION message filled in with the requested
      // name.
      return FunctionResolverResult.callError(
          FirebaseRulesMessages.INVALID_FUNCTION.getMessage(Locale.ENGLISH).toString(name));
    }

    @Override
    public boolean exists(String name, boolean hasOperand) {
      return false;
    }

    @Override
    public boolean exists(String name, boolean hasOperand, int argumentCount) {
      return false;
    }

    @Override
    public Optional<Long> expressionDepth(
        String name, Optional<Long> operandDepth, ImmutableList<Long> argumentDepths) {
      // No depth can be computed for an unknown function, so the result is empty.
      return Optional.empty();
    }
  }
}
