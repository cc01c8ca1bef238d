package com.google.firebase.rules.lang.semantic.scope.fields;

import static com.google.common.collect.ImmutableSet.toImmutableSet;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/** A {@link FieldDescriptor} resolver that can overlay multiple sets of descriptors. */
@Immutable
@AutoValue
public abstract class CompositeFieldResolver implements FieldResolver {
  // empty shadow and global pool.
  public static final CompositeFieldResolver EMPTY =
      new AutoValue_CompositeFieldResolver(ImmutableSet.of(), ImmutableList.of());

  // the universal set available on all shadow pools.
  protected abstract ImmutableSet<FieldDescriptor> globalDescriptors();

  // shadows are resolution pools that are checked before the global pool.
  protected abstract ImmutableList<ImmutableSet<FieldDescriptor>> shadowedDescriptors();

  /**
   * Private so callers only reach it through create(globals), shadow and addGlobal, which keep the
   * global set and shadow list consistent.
   */
  private static CompositeFieldResolver create(
      ImmutableSet<FieldDescriptor> globalDescriptors,
      ImmutableList<ImmutableSet<FieldDescriptor>> shadowedDescriptors) {
    return new AutoValue_CompositeFieldResolver(
        globalDescriptors, shadowedDescriptors);
  }

  // constructs a shadow resolver with globals prepopulated.
  public static CompositeFieldResolver create(ImmutableSet<FieldDescriptor> globalDescriptors) {
    return create(globalDescriptors, ImmutableList.of());
  }

  /**
   * @param descriptors: a new shadow pool to layer on top of existing shadow pools.
   * @return an updated resolver that contains the new shadowed pool.
   */
  public CompositeFieldResolver shadow(ImmutableSet<FieldDescriptor> descriptors) {
    return create(
        globalDescriptors(),
        ImmutableList.<ImmutableSet<FieldDescriptor>>builder()
            .addAll(shadowedDescriptors())
            .add(descriptors)
            .build());
  }

  /**
   * @param descriptors New descriptors to add to the universally available field set
   * @return an updated resolver with the global field set expanded.
   */
  public CompositeFieldResolver addGlobal(ImmutableSet<FieldDescriptor> descriptors) {
    return create(
        ImmutableSet.<FieldDescriptor>builder()
            .addAll(globalDescriptors())
            .addAll(descriptors)
            .build(),
        shadowedDescriptors());
  }

  /**
   * Index 0 is always the global set, followed by shadows oldest to newest; resolve depends on
   * this order.
   */
  @Memoized
  ImmutableList<ImmutableSet<FieldDescriptor>> allDescriptors() {
    return ImmutableList.<ImmutableSet<FieldDescriptor>>builder()
        .add(globalDescriptors())
        .addAll(shadowedDescriptors())
        .build();
  }

  /**
   * Searches pools newest shadow first and globals last; the first pool holding the name wins, and
   * all its same-named descriptors' kinds are unioned. Example: shadows [{x:STRING}] over globals
   * {x:PATH} gives STRING's kinds. An unknown name yields an empty set.
   */
  @Override
  public ImmutableSet<ExpressionValue.KindCase> resolve(String fieldName) {
    return allDescriptors().reverse().stream()
        .filter(
            descriptorPool ->
                descriptorPool.stream().anyMatch(descriptor -> descriptor.name().equals(fieldName)))
        .findFirst()
        .orElse(ImmutableSet.of())
        .stream()
        .filter(descriptor -> descriptor.name().equals(fieldName))
        .flatMap(descriptor -> descriptor.type().assignableKinds().stream())
        .collect(toImmutableSet());
  }
}
