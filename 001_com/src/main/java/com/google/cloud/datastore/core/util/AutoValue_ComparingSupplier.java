/*
 * Concrete ComparingSupplier value and its builder. The builder collects the current and new
 * suppliers, the two flags that choose which result is returned and whether both are run and
 * compared, the value and exception comparators, the difference handler and the timing consumer.
 * build() checks that every property was set and hands them to the private constructor. The
 * resulting object never changes, and ComparingSupplier.get reads these accessors on each call.
 */
package com.google.cloud.datastore.core.util;

import com.google.cloud.datastore.core.exception.DatastoreException;

import java.util.function.BiPredicate;

import org.jspecify.nullness.Nullable;

final class AutoValue_ComparingSupplier<T> extends ComparingSupplier<T> {

  /**
   * ComparingSupplier.get passes !useNewSupplier to this function, so it receives true exactly
   * when its result is the one returned.
   */
  private final DatastoreFunction<Boolean, T> currentSupplier;

  private final DatastoreFunction<Boolean, T> newSupplier;

  /**
   * Together with compareSuppliers, this flag is what Builder.mode sets. For example, COMPARE
   * gives false and true, which runs both suppliers but returns the current result.
   */
  private final boolean useNewSupplier;

  private final boolean compareSuppliers;

  private final BiPredicate<T, T> comparator;

  private final BiPredicate<DatastoreException, DatastoreException> exceptionComparator;

  private final ComparingSupplier.DifferenceHandler<T> onDifferenceHandler;

  private final ComparingSupplier.TimingStatsConsumer onTimingStats;

  /**
   * No null checks here because Builder.build has already rejected any missing property, and this
   * constructor is reachable only from there.
   */
  private AutoValue_ComparingSupplier(
      DatastoreFunction<Boolean, T> currentSupplier,
      DatastoreFunction<Boolean, T> newSupplier,
      boolean useNewSupplier,
      boolean compareSuppliers,
      BiPredicate<T, T> comparator,
      BiPredicate<DatastoreException, DatastoreException> exceptionComparator,
      ComparingSupplier.DifferenceHandler<T> onDifferenceHandler,
      ComparingSupplier.TimingStatsConsumer onTimingStats) {
    this.currentSupplier = currentSupplier;
    this.newSupplier = newSupplier;
    this.useNewSupplier = useNewSupplier;
    this.compareSuppliers = compareSuppliers;
    this.comparator = comparator;
    this.exceptionComparator = exceptionComparator;
    this.onDifferenceHandler = onDifferenceHandler;
    this.onTimingStats = onTimingStats;
  }

  @Override
  DatastoreFunction<Boolean, T> currentSupplier() {
    return currentSupplier;
  }

  @Override
  DatastoreFunction<Boolean, T> newSupplier() {
    return newSupplier;
  }

  @Override
  boolean useNewSupplier() {
    return useNewSupplier;
  }

  @Override
  boolean compareSuppliers() {
    return compareSuppliers;
  }

  @Override
  BiPredicate<T, T> comparator() {
    return comparator;
  }

  @Override
  BiPredicate<DatastoreException, DatastoreException> exceptionComparator() {
    return exceptionComparator;
  }

  @Override
  ComparingSupplier.DifferenceHandler<T> onDifferenceHandler() {
    return onDifferenceHandler;
  }

  @Override
  ComparingSupplier.TimingStatsConsumer onTimingStats() {
    return onTimingStats;
  }

  @Override
  public String toString() {
    return "ComparingSupplier{"
        + "currentSupplier=" + currentSupplier + ", "
        + "newSupplier=" + newSupplier + ", "
        + "useNewSupplier=" + useNewSupplier + ", "
        + "compareSuppliers=" + compareSuppliers + ", "
        + "comparator=" + comparator + ", "
        + "exceptionComparator=" + exceptionComparator + ", "
        + "onDifferenceHandler=" + onDifferenceHandler + ", "
        + "onTimingStats=" + onTimingStats
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ComparingSupplier) {
      ComparingSupplier<?> that = (ComparingSupplier<?>) o;
      // Callback fields are compared with their own equals, which for lambdas is reference
      // identity. Two separately built instances are therefore equal only when they share the same
      // callback objects.
      return this.currentSupplier.equals(that.currentSupplier())
          && this.newSupplier.equals(that.newSupplier())
          && this.useNewSupplier == that.useNewSupplier()
          && this.compareSuppliers == that.compareSuppliers()
          && this.comparator.equals(that.comparator())
          && this.exceptionComparator.equals(that.exceptionComparator())
          && this.onDifferenceHandler.equals(that.onDifferenceHandler())
          && this.onTimingStats.equals(that.onTimingStats());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= currentSupplier.hashCode();
    h$ *= 1000003;
    h$ ^= newSupplier.hashCode();
    h$ *= 1000003;
    // True and false hash as 1231 and 1237, the same values Boolean.hashCode uses.
    h$ ^= useNewSupplier ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= compareSuppliers ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= comparator.hashCode();
    h$ *= 1000003;
    h$ ^= exceptionComparator.hashCode();
    h$ *= 1000003;
    h$ ^= onDifferenceHandler.hashCode();
    h$ *= 1000003;
    h$ ^= onTimingStats.hashCode();
    return h$;
  }

  static final class Builder<T> extends ComparingSupplier.Builder<T> {
    private DatastoreFunction<Boolean, T> currentSupplier;
    private DatastoreFunction<Boolean, T> newSupplier;
    private boolean useNewSupplier;
    private boolean compareSuppliers;
    private BiPredicate<T, T> comparator;
    private BiPredicate<DatastoreException, DatastoreException> exceptionComparator;
    private ComparingSupplier.DifferenceHandler<T> onDifferenceHandler;
    private ComparingSupplier.TimingStatsConsumer onTimingStats;
    /**
     * Primitive booleans cannot be null, so this byte records which were set: bit 1 for
     * useNewSupplier, bit 2 for compareSuppliers. build() requires both, a value of 3.
     * ComparingSupplier.builder() sets both flags, so its builders start at 3.
     */
    private byte set$0;
    Builder() {
    }
    @Override
    public ComparingSupplier.Builder<T> currentSupplier(DatastoreFunction<Boolean, T> currentSupplier) {
      // Setters reject null immediately with a NullPointerException naming the property, so the
      // error appears at the call site rather than at build().
      if (currentSupplier == null) {
        throw new NullPointerException("Null currentSupplier");
      }
      this.currentSupplier = currentSupplier;
      return this;
    }
    @Override
    public ComparingSupplier.Builder<T> newSupplier(DatastoreFunction<Boolean, T> newSupplier) {
      if (newSupplier == null) {
        throw new NullPointerException("Null newSupplier");
      }
      this.newSupplier = newSupplier;
      return this;
    }
    @Override
    public ComparingSupplier.Builder<T> useNewSupplier(boolean useNewSupplier) {
      this.useNewSupplier = useNewSupplier;
      // OR-ing keeps the bit set however many times the flag is changed, so a later mode() call
      // simply overwrites the value.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public ComparingSupplier.Builder<T> compareSuppliers(boolean compareSuppliers) {
      this.compareSuppliers = compareSuppliers;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public ComparingSupplier.Builder<T> comparator(BiPredicate<T, T> comparator) {
      if (comparator == null) {
        throw new NullPointerException("Null comparator");
      }
      this.comparator = comparator;
      return this;
    }
    @Override
    public ComparingSupplier.Builder<T> exceptionComparator(BiPredicate<DatastoreException, DatastoreException> exceptionComparator) {
      if (exceptionComparator == null) {
        throw new NullPointerException("Null exceptionComparator");
      }
      this.exceptionComparator = exceptionComparator;
      return this;
    }
    @Override
    protected ComparingSupplier.Builder<T> onDifferenceHandler(ComparingSupplier.DifferenceHandler<T> onDifferenceHandler) {
      if (onDifferenceHandler == null) {
        throw new NullPointerException("Null onDifferenceHandler");
      }
      this.onDifferenceHandler = onDifferenceHandler;
      return this;
    }
    /**
     * Read by ComparingSupplier.Builder.onDifference to chain a new handler after the existing
     * one. builder() installs a no-op handler first, so onDifference, throwOnDifference and
     * logOnDifferenceAtMostEvery work on its builders; on a builder with no handler they throw
     * this IllegalStateException.
     */
    @Override
    protected ComparingSupplier.DifferenceHandler<T> onDifferenceHandler() {
      if (onDifferenceHandler == null) {
        throw new IllegalStateException("Property \"onDifferenceHandler\" has not been set");
      }
      return onDifferenceHandler;
    }
    @Override
    public ComparingSupplier.Builder<T> onTimingStats(ComparingSupplier.TimingStatsConsumer onTimingStats) {
      if (onTimingStats == null) {
        throw new NullPointerException("Null onTimingStats");
      }
      this.onTimingStats = onTimingStats;
      return this;
    }
    @Override
    public ComparingSupplier<T> build() {
      // The cheap combined check runs on every build; the list of missing names is assembled only
      // on failure.
      if (set$0 != (byte) 3
          || currentSupplier == null
          || newSupplier == null
          || comparator == null
          || exceptionComparator == null
          || onDifferenceHandler == null
          || onTimingStats == null) {
        // Example: builder() followed by only currentSupplier(...) leaves set$0 at 3 and
        // newSupplier null, so the message is "Missing required properties: newSupplier".
        StringBuilder missing = new StringBuilder();
        if (currentSupplier == null) {
          missing.append(" currentSupplier");
        }
        if (newSupplier == null) {
          missing.append(" newSupplier");
        }
        if ((set$0 & (byte) 1) == 0) {
          missing.append(" useNewSupplier");
        }
        if ((set$0 & (byte) 2) == 0) {
          missing.append(" compareSuppliers");
        }
        if (comparator == null) {
          missing.append(" comparator");
        }
        if (exceptionComparator == null) {
          missing.append(" exceptionComparator");
        }
        if (onDifferenceHandler == null) {
          missing.append(" onDifferenceHandler");
        }
        if (onTimingStats == null) {
          missing.append(" onTimingStats");
        }
        // Builder.get and getUnchecked call build(), so an incomplete builder fails there with
        // this same exception before either supplier runs.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder keeps its fields after building, so calling build() again yields another
      // instance that is equal to this one.
      return new AutoValue_ComparingSupplier<>(
          this.currentSupplier,
          this.newSupplier,
          this.useNewSupplier,
          this.compareSuppliers,
          this.comparator,
          this.exceptionComparator,
          this.onDifferenceHandler,
          this.onTimingStats);
    }
  }

}
