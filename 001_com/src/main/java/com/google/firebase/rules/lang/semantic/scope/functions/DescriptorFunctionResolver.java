/*
 * Resolves calls against a fixed set of signatures that all share one name. types filters
 * signatures by operand and argument kinds and returns the union of their output kinds. resolve
 * narrows signatures step by step, by operand presence, arity and desired return kinds, and
 * reports the first step that leaves nothing. The signatures that remain yield the allowed output
 * kinds and per-position input restrictions. The static assignability helpers are shared by both
 * paths.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.auto.value.AutoValue;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Pair;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.collect.Streams;
import com.google.common.labs.base.Optionals;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverResult;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverTypesResult;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverTypesResult.ResolutionErrorType;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverResult;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Collection;
import java.util.Locale;
import java.util.Optional;

/**
 * A function found in some context (e.g. global) with a static descriptor for one or more
 * signatures.
 */
@AutoValue
@Immutable
abstract class DescriptorFunctionResolver implements FunctionResolver {

  protected abstract String name();

  /** Descriptors that share the name must have unique signatures. */
  protected abstract ImmutableSet<FunctionDescriptor> descriptors();

  /** Creates a resolver from the descriptors. */
  static DescriptorFunctionResolver fromDescriptors(
      String name, ImmutableSet<FunctionDescriptor> descriptors) {
    // Requires at least one descriptor, each carrying this resolver's name; otherwise creation
    // throws IllegalArgumentException.
    Preconditions.checkArgument(!descriptors.isEmpty());
    Preconditions.checkArgument(descriptors.stream().allMatch(d -> d.name().equals(name)));
    return new AutoValue_DescriptorFunctionResolver(name, descriptors);
  }

  @VisibleForTesting
  static boolean argumentIsAssignable(ImmutableSet<KindCase> found, ExpectedExpressionKind expected) {
    // An argument fits when at least one of its possible kinds is assignable or coercible to the
    // expected kind; resolve reuses this to test desired return kinds against a declared output.
    return found.stream().anyMatch((t) -> expected.isAssignableFrom(t) || expected.isCoercibleFrom(t));
  }

  @VisibleForTesting
  static boolean operandIsAssignable(
      Optional<ImmutableSet<KindCase>> foundTypes, Optional<ExpectedExpressionKind> expectedTypes) {
    // Operands are compared with assignability only, without the coercion that arguments allow;
    // when both are present, one matching kind is enough.
    return Optionals.match(
        foundTypes,
        expectedTypes,
        (found, expected) -> found.stream().anyMatch(expected::isAssignableFrom));
  }

  @VisibleForTesting
  static boolean argumentsAreAssignable(
      ImmutableList<ImmutableSet<KindCase>> found, ImmutableList<ExpectedExpressionKind> expected) {
    // An arity mismatch fails at once, which also keeps the zip below, which stops at the shorter
    // stream, from ignoring extra elements. Two empty lists pass.
    if (found.size() != expected.size()) {
      return false;
    }

    return Streams.zip(found.stream(), expected.stream(), DescriptorFunctionResolver::argumentIsAssignable)
        .allMatch((x) -> x);
  }

  @Override
  public boolean exists(String name, boolean hasOperand) {
    // Neither exists method looks at argument types: this one needs only a signature with matching
    // operand presence, and the three-argument one below also needs matching arity.
    return name.equals(name())
        && descriptors().stream().anyMatch((d) -> d.operand().isPresent() == hasOperand);
  }

  @Override
  public boolean exists(String name, boolean hasOperand, int argumentCount) {
    return name.equals(name())
        && descriptors().stream()
            .anyMatch(
                (d) -> d.operand().isPresent() == hasOperand && d.arguments().size() == argumentCount);
  }

  @Override
  public ExpressionResolverTypesResult types(
      String name, Optional<ImmutableSet<KindCase>> operand, ImmutableList<ImmutableSet<KindCase>> arguments) {
    // An empty operand or argument type set throws IllegalArgumentException, the same input
    // contract the composite enforces.
    Preconditions.checkArgument(!operand.map(Collection::isEmpty).orElse(false), "Operand has no types.");
    Preconditions.checkArgument(arguments.stream().noneMatch(Collection::isEmpty), "Argument has no types.");
    // Keeps every signature the call could satisfy; several may match because each found entry is
    // a set of possible kinds.
    ImmutableSet<FunctionDescriptor> matching =
        descriptors().stream()
            .filter(
                (d) ->
                    operandIsAssignable(operand, d.operand()) && argumentsAreAssignable(arguments, d.arguments()))
            .collect(ImmutableSet.toImmutableSet());
    if (matching.isEmpty()) {
      return ExpressionResolverTypesResult.resolutionError(ResolutionErrorType.FUNCTION_TYPE_ERROR);
    } else {
      // The result is the union of the output kinds of all matching signatures. Example: if one
      // matching overload outputs kind X and another outputs kind Y, the result is {X, Y}.
      return ExpressionResolverTypesResult.success(
          matching.stream().flatMap((f) -> f.output().assignableKinds().stream()).collect(ImmutableSet.toImmutableSet()));
    }
  }

  @Override
  public FunctionResolverResult resolve(
      String name,
      boolean hasOperand,
      int argCount,
      ImmutableSet<KindCase> desiredKinds) {
    // Does the name make sense?
    if (!name.equals(name())) {
      // A name mismatch and a missing operand variant both report INVALID_FUNCTION; only a wrong
      // argument count gets its own arity message.
      return FunctionResolverResult.callError(
          FirebaseRulesMessages.INVALID_FUNCTION.getMessage(Locale.ENGLISH).toString(name));
    }

    // Is there an overload that supports the provided call context?
    ImmutableSet<FunctionDescriptor> operandOverloads =
        descriptors().stream()
            .filter((d) -> d.operand().isPresent() == hasOperand)
            .collect(ImmutableSet.toImmutableSet());
    if (operandOverloads.isEmpty()) {
      return FunctionResolverResult.callError(
          FirebaseRulesMessages.INVALID_FUNCTION.getMessage(Locale.ENGLISH).toString(name));
    }

    // Is there an overload that supports the provided arguments
    ImmutableSet<FunctionDescriptor> candidates =
        operandOverloads.stream()
            .filter((d) -> d.arguments().size() == argCount)
            .collect(ImmutableSet.toImmutableSet());
    if (candidates.isEmpty()) {
      return FunctionResolverResult.callError(
          FirebaseRulesMessages.INVALID_FUNCTION_ARGUMENT_ARITY.getMessage(Locale.ENGLISH).toString(name));
    }

    // Is there overload that supports the provided return types.
    ImmutableSet<FunctionDescriptor> returnOverloads =
        candidates.stream()
            .filter((d) -> argumentIsAssignable(desiredKinds, d.output()))
            .collect(ImmutableSet.toImmutableSet());
    // If no arity-matching signature can produce a desired kind, the type error lists every output
    // kind those candidates could produce.
    if (returnOverloads.isEmpty()) {
      return FunctionResolverResult.typeError(
          candidates.stream()
              .flatMap((d) -> d.output().assignableKinds().stream())
              .collect(ImmutableSet.toImmutableSet()));
    }

    // Given the provided signature, what is the implied variable restrictions
    // How restrictive could we get the input types?
    Optional<ImmutableSet<KindCase>> operandRestrictions =
        hasOperand
            ? Optional.of(
                returnOverloads.stream()
                    .flatMap((f) -> f.operand().get().assignableKinds().stream())
                    .collect(ImmutableSet.toImmutableSet()))
            : Optional.empty();
    // The operand restriction above unions the operand kinds of the remaining signatures, and its
    // get() is safe because every one of them has an operand when hasOperand is true. Arguments
    // are combined position by position: each signature becomes a list of per-argument kind sets,
    // and reduce unions them pairwise. The final get() is safe because returnOverloads is
    // non-empty, and zip loses nothing because every remaining signature has argCount arguments.
    ImmutableList<ImmutableSet<KindCase>> argumentRestrictions =
        returnOverloads.stream()
            .map(
                (f) ->
                    f.arguments().stream()
                        .map(ExpectedExpressionKind::coercibleAndAssignableKinds)
                        .collect(ImmutableList.toImmutableList()))
            .reduce(
                (a, b) ->
                    Streams.zip(
                            a.stream(),
                            b.stream(),
                            (currentArgs, newArgs) -> Sets.union(currentArgs, newArgs).immutableCopy())
                        .collect(ImmutableList.toImmutableList()))
            .get();
    // Keys are positions: 0 for the operand when present, then 1 to argCount for the arguments, so
    // keys never collide and buildOrThrow cannot fail on duplicates. Example: with an operand and
    // two arguments the keys are {0, 1, 2}; without an operand they are {1, 2}.
    ImmutableMap<Integer, ImmutableSet<KindCase>> allRestrictions =
        operandRestrictions
            .map(r -> ImmutableMap.<Integer, ImmutableSet<KindCase>>builder().put(0, r))
            .orElse(ImmutableMap.<Integer, ImmutableSet<KindCase>>builder())
            .putAll(
                Streams.mapWithIndex(argumentRestrictions.stream(), (t, i) -> Pair.of(t, i))
                    .collect(
                        ImmutableMap.toImmutableMap(
                            pair -> pair.getSecond().intValue() + 1, Pair::getFirst)))
            .buildOrThrow();

    // What is the most restrictive valid output type
    ImmutableSet<KindCase> outputRestrictions =
        Sets.intersection(
                returnOverloads.stream()
                    .flatMap(d -> d.output().assignableKinds().stream())
                    .collect(ImmutableSet.toImmutableSet()),
                desiredKinds)
            .immutableCopy();

    // The reported output type is the union of the remaining outputs intersected with
    // desiredKinds, so it never holds a kind the caller did not ask for.
    return FunctionResolverResult.success(
        ExpressionResolverResult.<Integer>builder()
            .types(outputRestrictions)
            .variableRestrictions(allRestrictions)
            .build());
  }

  @Override
  public Optional<Long> expressionDepth(
      String name, Optional<Long> operandDepth, ImmutableList<Long> argumentDepths) {
    // Depth is the operand depth (0 when absent) plus all argument depths, and it is always
    // present. Example: operand 2 with arguments [1, 3] gives 6.
    return Optional.of(operandDepth.orElse(0L) + argumentDepths.stream().mapToLong(Long::longValue).sum());
  }
}
