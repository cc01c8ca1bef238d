/*
 * Describes why a query needs an index as exactly one of four cases. A composite or single-field
 * index either does not exist, carried as its definition, or exists but is not serving, carried as
 * the index itself. Each case is built by its own static factory and stored in an immutable
 * subclass. The shared parent makes every accessor except the case's own throw
 * UnsupportedOperationException carrying reason(). Callers switch on reason() before calling an
 * accessor. Equality needs the same reason and an equal payload. The hash uses the payload alone.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_NeedIndexException_MissingIndex {
  private AutoOneOf_NeedIndexException_MissingIndex() {}

  /**
   * Each factory rejects null up front. The subclasses' equals and hashCode call methods on the
   * stored payload without checking it.
   */
  static NeedIndexException.MissingIndex nonExistentComposite(IndexDef nonExistentComposite) {
    if (nonExistentComposite == null) throw new NullPointerException();
    return new Impl_nonExistentComposite(nonExistentComposite);
  }

  static NeedIndexException.MissingIndex nonExistentSfi(SingleFieldIndex.Def nonExistentSfi) {
    if (nonExistentSfi == null) throw new NullPointerException();
    return new Impl_nonExistentSfi(nonExistentSfi);
  }

  static NeedIndexException.MissingIndex nonServingComposite(CompositeIndex nonServingComposite) {
    if (nonServingComposite == null) throw new NullPointerException();
    return new Impl_nonServingComposite(nonServingComposite);
  }

  static NeedIndexException.MissingIndex nonServingSfi(SingleFieldIndex nonServingSfi) {
    if (nonServingSfi == null) throw new NullPointerException();
    return new Impl_nonServingSfi(nonServingSfi);
  }

  /**
   * Holds the failing default for all four accessors, so each case subclass overrides only the one
   * accessor that matches its reason.
   */
  private abstract static class Parent_ extends NeedIndexException.MissingIndex {
    @Override
    public IndexDef nonExistentComposite() {
      // The exception message is the current reason(). Calling nonExistentComposite() on a
      // non-serving single-field case reports NON_SERVING_SFI.
      throw new UnsupportedOperationException(reason().toString());
    }

    @Override
    public SingleFieldIndex.Def nonExistentSfi() {
      throw new UnsupportedOperationException(reason().toString());
    }

    @Override
    public CompositeIndex nonServingComposite() {
      throw new UnsupportedOperationException(reason().toString());
    }

    @Override
    public SingleFieldIndex nonServingSfi() {
      throw new UnsupportedOperationException(reason().toString());
    }
  }

  /**
   * Case for a composite index that does not exist, carrying the IndexDef that would be needed.
   */
  private static final class Impl_nonExistentComposite extends Parent_ {
    private final IndexDef nonExistentComposite;

    Impl_nonExistentComposite(IndexDef nonExistentComposite) {
      super();
      this.nonExistentComposite = nonExistentComposite;
    }

    @Override
    public IndexDef nonExistentComposite() {
      return nonExistentComposite;
    }

    @Override
    public String toString() {
      return "MissingIndex{" + "nonExistentComposite=" + nonExistentComposite + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof NeedIndexException.MissingIndex) {
        NeedIndexException.MissingIndex that = (NeedIndexException.MissingIndex) x;
        // Checking reason() first means that.nonExistentComposite() is called only on a matching
        // case. On any other case of this class it would throw.
        return this.reason() == that.reason()
            && this.nonExistentComposite.equals(that.nonExistentComposite());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash ignores reason(). That is allowed, because equals additionally requires the same
      // reason, so equal values still hash alike.
      return nonExistentComposite.hashCode();
    }

    @Override
    public NeedIndexException.MissingIndex.Reason reason() {
      return NeedIndexException.MissingIndex.Reason.NON_EXISTENT_COMPOSITE;
    }
  }

  /**
   * Case for a single-field index that does not exist, carrying its SingleFieldIndex.Def.
   */
  private static final class Impl_nonExistentSfi extends Parent_ {
    private final SingleFieldIndex.Def nonExistentSfi;

    Impl_nonExistentSfi(SingleFieldIndex.Def nonExistentSfi) {
      super();
      this.nonExistentSfi = nonExistentSfi;
    }

    @Override
    public SingleFieldIndex.Def nonExistentSfi() {
      return nonExistentSfi;
    }

    @Override
    public String toString() {
      return "MissingIndex{" + "nonExistentSfi=" + nonExistentSfi + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof NeedIndexException.MissingIndex) {
        NeedIndexException.MissingIndex that = (NeedIndexException.MissingIndex) x;
        // The same ordering as the other cases. The reason check guards the accessor call on the
        // other object.
        return this.reason() == that.reason()
            && this.nonExistentSfi.equals(that.nonExistentSfi());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return nonExistentSfi.hashCode();
    }

    @Override
    public NeedIndexException.MissingIndex.Reason reason() {
      return NeedIndexException.MissingIndex.Reason.NON_EXISTENT_SFI;
    }
  }

  /**
   * Case for a composite index that exists but is not serving. It carries the CompositeIndex
   * itself rather than a definition.
   */
  private static final class Impl_nonServingComposite extends Parent_ {
    private final CompositeIndex nonServingComposite;

    Impl_nonServingComposite(CompositeIndex nonServingComposite) {
      super();
      this.nonServingComposite = nonServingComposite;
    }

    @Override
    public CompositeIndex nonServingComposite() {
      return nonServingComposite;
    }

    @Override
    public String toString() {
      return "MissingIndex{" + "nonServingComposite=" + nonServingComposite + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof NeedIndexException.MissingIndex) {
        NeedIndexException.MissingIndex that = (NeedIndexException.MissingIndex) x;
        return this.reason() == that.reason()
            && this.nonServingComposite.equals(that.nonServingComposite());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return nonServingComposite.hashCode();
    }

    @Override
    public NeedIndexException.MissingIndex.Reason reason() {
      return NeedIndexException.MissingIndex.Reason.NON_SERVING_COMPOSITE;
    }
  }

  /**
   * Case for a single-field index that exists but is not serving, carrying the SingleFieldIndex.
   */
  private static final class Impl_nonServingSfi extends Parent_ {
    private final SingleFieldIndex nonServingSfi;

    Impl_nonServingSfi(SingleFieldIndex nonServingSfi) {
      super();
      this.nonServingSfi = nonServingSfi;
    }

    @Override
    public SingleFieldIndex nonServingSfi() {
      return nonServingSfi;
    }

    @Override
    public String toString() {
      return "MissingIndex{" + "nonServingSfi=" + nonServingSfi + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof NeedIndexException.MissingIndex) {
        NeedIndexException.MissingIndex that = (NeedIndexException.MissingIndex) x;
        return this.reason() == that.reason()
            && this.nonServingSfi.equals(that.nonServingSfi());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return nonServingSfi.hashCode();
    }

    @Override
    public NeedIndexException.MissingIndex.Reason reason() {
      // This constant is what marks the object as this case. The parent's exception messages and
      // every equals comparison read it.
      return NeedIndexException.MissingIndex.Reason.NON_SERVING_SFI;
    }
  }
}
