/*
 * Holds a multiset of DatastoreBuiltinIndex values and a FieldConfiguration, with equality over
 * both. Its Builder must be given both values before build() succeeds. Nulls are refused at every
 * entry point: the setters and constructor throw NullPointerException. build() throws
 * IllegalStateException naming each property that was never set.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMultiset;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_IndexConfiguration extends IndexConfiguration {

  /**
   * As a multiset, it may hold the same index more than once. Equals compares how many times each
   * element occurs, not the order.
   */
  private final ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes;

  private final FieldConfiguration fieldConfiguration;

  $AutoValue_IndexConfiguration(
      ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes,
      FieldConfiguration fieldConfiguration) {
    if (datastoreBuiltinIndexes == null) {
      throw new NullPointerException("Null datastoreBuiltinIndexes");
    }
    this.datastoreBuiltinIndexes = datastoreBuiltinIndexes;
    if (fieldConfiguration == null) {
      throw new NullPointerException("Null fieldConfiguration");
    }
    this.fieldConfiguration = fieldConfiguration;
  }

  @Deprecated
  @Override
  public ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes() {
    return datastoreBuiltinIndexes;
  }

  @Override
  public FieldConfiguration fieldConfiguration() {
    return fieldConfiguration;
  }

  @Override
  public String toString() {
    return "IndexConfiguration{"
        + "datastoreBuiltinIndexes=" + datastoreBuiltinIndexes + ", "
        + "fieldConfiguration=" + fieldConfiguration
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexConfiguration) {
      IndexConfiguration that = (IndexConfiguration) o;
      // Reads the other side through its accessors, including the deprecated
      // datastoreBuiltinIndexes(), so any IndexConfiguration can be compared.
      return this.datastoreBuiltinIndexes.equals(that.datastoreBuiltinIndexes())
          && this.fieldConfiguration.equals(that.fieldConfiguration());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines the two field hashes with the same multiply-by-1000003 and XOR steps, multiset
    // first.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.datastoreBuiltinIndexes.hashCode();
    h$ *= 1000003;
    h$ ^= this.fieldConfiguration.hashCode();
    return h$;
  }

  /**
   * Mutable holder for the two required values, starting empty. Each setter checks for null and
   * returns this for chaining, and a later call replaces the earlier value.
   */
  static class Builder extends IndexConfiguration.Builder {
    private ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes;
    private FieldConfiguration fieldConfiguration;
    Builder() {
    }
    @Override
    public IndexConfiguration.Builder datastoreBuiltinIndexes(ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes) {
      if (datastoreBuiltinIndexes == null) {
        throw new NullPointerException("Null datastoreBuiltinIndexes");
      }
      this.datastoreBuiltinIndexes = datastoreBuiltinIndexes;
      return this;
    }
    @Override
    public IndexConfiguration.Builder fieldConfiguration(FieldConfiguration fieldConfiguration) {
      if (fieldConfiguration == null) {
        throw new NullPointerException("Null fieldConfiguration");
      }
      this.fieldConfiguration = fieldConfiguration;
      return this;
    }
    @Override
    public IndexConfiguration build() {
      // With neither value set, the message is "Missing required properties:
      // datastoreBuiltinIndexes fieldConfiguration". With one set, only the other is named.
      if (this.datastoreBuiltinIndexes == null
          || this.fieldConfiguration == null) {
        StringBuilder missing = new StringBuilder();
        if (this.datastoreBuiltinIndexes == null) {
          missing.append(" datastoreBuiltinIndexes");
        }
        if (this.fieldConfiguration == null) {
          missing.append(" fieldConfiguration");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_IndexConfiguration(
          this.datastoreBuiltinIndexes,
          this.fieldConfiguration);
    }
  }

}
