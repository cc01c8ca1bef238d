/*
 * Expresses how a field's indexing should change: leave it unchanged, enable a given set of index
 * modes, or revert. noChange and revert have no payload and are shared singletons; enable wraps an
 * ImmutableSet. The parent's accessors throw UnsupportedOperationException with
 * getIndexingChange() unless the matching form overrides them. Callers branch on
 * getIndexingChange() before reading enable().
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableSet;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_UpdateFieldConfigurationRequest_IndexingMode {
  private AutoOneOf_UpdateFieldConfigurationRequest_IndexingMode() {}

  /**
   * Always the same INSTANCE, so repeated calls yield one object that compares equal only to
   * itself.
   */
  static UpdateFieldConfigurationRequest.IndexingMode noChange() {
    return Impl_noChange.INSTANCE;
  }

  /**
   * Only null is refused. An empty set is accepted and produces an enable form that is still
   * unequal to noChange.
   */
  static UpdateFieldConfigurationRequest.IndexingMode enable(
      ImmutableSet<SingleFieldIndex.Mode> enable) {
    if (enable == null) throw new NullPointerException();
    return new Impl_enable(enable);
  }

  static UpdateFieldConfigurationRequest.IndexingMode revert() {
    return Impl_revert.INSTANCE;
  }

  /**
   * Failing defaults. The two void accessors act as checks that pass only on their own form.
   */
  private abstract static class Parent_ extends UpdateFieldConfigurationRequest.IndexingMode {
    @Override
    public void noChange() {
      throw new UnsupportedOperationException(getIndexingChange().toString());
    }

    @Override
    public ImmutableSet<SingleFieldIndex.Mode> enable() {
      throw new UnsupportedOperationException(getIndexingChange().toString());
    }

    @Override
    public void revert() {
      throw new UnsupportedOperationException(getIndexingChange().toString());
    }
  }

  private static final class Impl_noChange extends Parent_ {
    static final Impl_noChange INSTANCE = new Impl_noChange();

    private Impl_noChange() {
      super();
    }

    /**
     * Returns normally, confirming the noChange form. The parent's version throws.
     */
    @Override
    public void noChange() {}

    @Override
    public String toString() {
      return "IndexingMode{" + "noChange" + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Identity is correct because the private constructor leaves INSTANCE as the sole noChange
      // object.
      return x == this;
    }

    @Override
    public int hashCode() {
      return System.identityHashCode(this);
    }

    @Override
    public UpdateFieldConfigurationRequest.IndexingMode.Mode getIndexingChange() {
      return UpdateFieldConfigurationRequest.IndexingMode.Mode.NO_CHANGE;
    }
  }

  private static final class Impl_enable extends Parent_ {
    private final ImmutableSet<SingleFieldIndex.Mode> enable;

    Impl_enable(ImmutableSet<SingleFieldIndex.Mode> enable) {
      super();
      this.enable = enable;
    }

    @Override
    public ImmutableSet<SingleFieldIndex.Mode> enable() {
      return enable;
    }

    @Override
    public String toString() {
      return "IndexingMode{" + "enable=" + enable + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof UpdateFieldConfigurationRequest.IndexingMode) {
        UpdateFieldConfigurationRequest.IndexingMode that =
            (UpdateFieldConfigurationRequest.IndexingMode) x;
        // The mode check guards that.enable(). The sets then compare with set equality, so {A, B}
        // equals {B, A}.
        return this.getIndexingChange() == that.getIndexingChange()
            && this.enable.equals(that.enable());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the set's hash, which depends only on its members, matching the set-based equals.
      return enable.hashCode();
    }

    @Override
    public UpdateFieldConfigurationRequest.IndexingMode.Mode getIndexingChange() {
      return UpdateFieldConfigurationRequest.IndexingMode.Mode.ENABLE;
    }
  }

  private static final class Impl_revert extends Parent_ {
    /**
     * The revert singleton is built the same way as noChange. Its constructor is private, so
     * equality can be by identity.
     */
    static final Impl_revert INSTANCE = new Impl_revert();

    private Impl_revert() {
      super();
    }

    @Override
    public void revert() {}

    @Override
    public String toString() {
      return "IndexingMode{" + "revert" + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      return x == this;
    }

    @Override
    public int hashCode() {
      return System.identityHashCode(this);
    }

    @Override
    public UpdateFieldConfigurationRequest.IndexingMode.Mode getIndexingChange() {
      // This constant separates revert from noChange, since neither carries data and both rely on
      // identity equality.
      return UpdateFieldConfigurationRequest.IndexingMode.Mode.REVERT;
    }
  }
}
