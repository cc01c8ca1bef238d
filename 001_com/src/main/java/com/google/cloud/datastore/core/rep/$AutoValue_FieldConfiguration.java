/*
 * Holds a sorted map from SingleFieldRef to SingleFieldConfiguration, plus a Builder that can fill
 * it as a whole map or entry by entry. The builder keeps at most one of two forms at a time: a
 * finished map or a map builder. build() turns whichever form is present into the stored map, and
 * defaults to an empty map when neither is set.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableSortedMap;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_FieldConfiguration extends FieldConfiguration {

  private final ImmutableSortedMap<SingleFieldRef, SingleFieldConfiguration> singleFieldRules;

  $AutoValue_FieldConfiguration(
      ImmutableSortedMap<SingleFieldRef, SingleFieldConfiguration> singleFieldRules) {
    if (singleFieldRules == null) {
      throw new NullPointerException("Null singleFieldRules");
    }
    this.singleFieldRules = singleFieldRules;
  }

  @Override
  public ImmutableSortedMap<SingleFieldRef, SingleFieldConfiguration> singleFieldRules() {
    return singleFieldRules;
  }

  @Override
  public String toString() {
    return "FieldConfiguration{"
        + "singleFieldRules=" + singleFieldRules
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FieldConfiguration) {
      FieldConfiguration that = (FieldConfiguration) o;
      return this.singleFieldRules.equals(that.singleFieldRules());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.singleFieldRules.hashCode();
    return h$;
  }

  @Override
  public FieldConfiguration.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends FieldConfiguration.Builder {
    /**
     * Non-null once singleFieldRulesBuilder() has been called. From then on the plain map field is
     * null, and setting the whole map is refused.
     */
    private ImmutableSortedMap.@Nullable Builder<SingleFieldRef,SingleFieldConfiguration> singleFieldRulesBuilder$;
    private ImmutableSortedMap<SingleFieldRef, SingleFieldConfiguration> singleFieldRules;
    Builder() {
    }
    private Builder(FieldConfiguration source) {
      this.singleFieldRules = source.singleFieldRules();
    }
    @Override
    public FieldConfiguration.Builder singleFieldRules(ImmutableSortedMap<SingleFieldRef, SingleFieldConfiguration> singleFieldRules) {
      if (singleFieldRules == null) {
        throw new NullPointerException("Null singleFieldRules");
      }
      if (singleFieldRulesBuilder$ != null) {
        throw new IllegalStateException("Cannot set singleFieldRules after calling singleFieldRulesBuilder()");
      }
      this.singleFieldRules = singleFieldRules;
      return this;
    }
    @Override
    protected ImmutableSortedMap.Builder<SingleFieldRef, SingleFieldConfiguration> singleFieldRulesBuilder() {
      // The map builder is created on first call and reused after that. If a map was already set
      // or copied by toBuilder(), its entries move into the new builder so none are lost. The map
      // field is then cleared, so build() uses the builder alone.
      if (singleFieldRulesBuilder$ == null) {
        if (singleFieldRules == null) {
          singleFieldRulesBuilder$ = ImmutableSortedMap.naturalOrder();
        } else {
          singleFieldRulesBuilder$ = ImmutableSortedMap.naturalOrder();
          singleFieldRulesBuilder$.putAll(singleFieldRules);
          singleFieldRules = null;
        }
      }
      return singleFieldRulesBuilder$;
    }
    @Override
    public FieldConfiguration build() {
      if (singleFieldRulesBuilder$ != null) {
        // buildOrThrow throws IllegalArgumentException when the same key was put twice. Entries
        // come out in the natural order of SingleFieldRef.
        singleFieldRules = singleFieldRulesBuilder$.buildOrThrow();
      } else if (singleFieldRules == null) {
        singleFieldRules = ImmutableSortedMap.of();
      }
      return new AutoValue_FieldConfiguration(
          singleFieldRules);
    }
  }

}
