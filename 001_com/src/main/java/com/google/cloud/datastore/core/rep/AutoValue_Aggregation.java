/*
 * Holds an immutable pairing of an alias path with an aggregation spec. Instances come only from
 * the nested Builder, whose build() checks that both parts were set. Equality and hashing cover
 * both fields.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_Aggregation extends Aggregation {

  private final PropertyPath alias;

  private final Aggregation.AggregationSpec aggregationSpec;

  /**
   * Private, so Builder.build() is the only way to create one. The builder has already ensured
   * that neither argument is null.
   */
  private AutoValue_Aggregation(
      PropertyPath alias,
      Aggregation.AggregationSpec aggregationSpec) {
    this.alias = alias;
    this.aggregationSpec = aggregationSpec;
  }

  @Override
  public PropertyPath alias() {
    return alias;
  }

  @Override
  public Aggregation.AggregationSpec aggregationSpec() {
    return aggregationSpec;
  }

  @Override
  public String toString() {
    return "Aggregation{"
        + "alias=" + alias + ", "
        + "aggregationSpec=" + aggregationSpec
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Aggregation and compares through its accessors, so another subclass with equal
    // parts is considered equal.
    if (o instanceof Aggregation) {
      Aggregation that = (Aggregation) o;
      return this.alias.equals(that.alias())
          && this.aggregationSpec.equals(that.aggregationSpec());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes both field hashes, multiplying by 1000003 before each XOR, so swapping which field
    // carries which hash changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= alias.hashCode();
    h$ *= 1000003;
    h$ ^= aggregationSpec.hashCode();
    return h$;
  }

  /**
   * Mutable and not reset by build(), so calling build() twice without changes returns two equal
   * values.
   */
  static final class Builder extends Aggregation.Builder {
    private PropertyPath alias;
    private Aggregation.AggregationSpec aggregationSpec;
    @Override
    public Aggregation.Builder alias(PropertyPath alias) {
      // Null is rejected at set time with a message naming the property, rather than being
      // deferred to build().
      if (alias == null) {
        throw new NullPointerException("Null alias");
      }
      this.alias = alias;
      return this;
    }
    @Override
    public Aggregation.Builder aggregationSpec(Aggregation.AggregationSpec aggregationSpec) {
      if (aggregationSpec == null) {
        throw new NullPointerException("Null aggregationSpec");
      }
      this.aggregationSpec = aggregationSpec;
      return this;
    }
    @Override
    public Aggregation build() {
      // Collects every unset property before throwing. With neither set, the message is "Missing
      // required properties: alias aggregationSpec".
      if (alias == null
          || aggregationSpec == null) {
        StringBuilder missing = new StringBuilder();
        if (alias == null) {
          missing.append(" alias");
        }
        if (aggregationSpec == null) {
          missing.append(" aggregationSpec");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Aggregation(
          this.alias,
          this.aggregationSpec);
    }
  }

}
