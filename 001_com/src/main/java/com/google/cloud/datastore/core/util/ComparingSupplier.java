package com.google.cloud.datastore.core.util;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.base.Stopwatch;
import com.google.common.flogger.GoogleLogger;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.BiPredicate;

import javax.annotation.Nullable;

/**
 * An implementation of {@link com.google.cloud.datastore.core.util.DatastoreSupplier} that handles
 * comparing and timing the current and new Datastore API.
 *
 * <p>Refer to {@link ComparingSupplier.Builder} to specify all the necessary arguments.
 */
@AutoValue
public abstract class ComparingSupplier<T> implements DatastoreSupplier<T> {

  /**
   * Configure when to perform the comparison between the current and the new callback and which of
   * the two results to use as the result.
   */
  public enum Mode {
    /**
     * Use the current callback.
     *
     * <p>This is the default mode.
     */
    USE_CURRENT,
    /** Perform the comparison of the results. */
    COMPARE,
    /** Perform the comparison of the results and use the result from the new callback. */
    COMPARE_AND_USE_NEW,
    /**
     * Use the new callback without comparison with the current callback.
     *
     * <p>This is similar to not using this helper.
     */
    USE_NEW,
    /**
     * Perform the comparison of the results and use the result from the new callback, it throws
     * exception when the current and new result are different.
     */
    TEST,
  }

  /**
   * Used by logOnDifferenceAtMostEvery and when a comparator throws.
   */
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  abstract DatastoreFunction<Boolean, T> currentSupplier();

  abstract DatastoreFunction<Boolean, T> newSupplier();

  abstract boolean useNewSupplier();

  abstract boolean compareSuppliers();

  abstract BiPredicate<T, T> comparator();

  abstract BiPredicate<DatastoreException, DatastoreException> exceptionComparator();

  abstract DifferenceHandler<T> onDifferenceHandler();

  abstract TimingStatsConsumer onTimingStats();

  /**
   * Builder for {@link ComparingSupplier}.
   *
   * <p>The following attributes must be specified:
   *
   * <ul>
   *   <li>{@link #currentSupplier(DatastoreSupplier)}/{@link #currentSupplier(DatastoreFunction)}
   *   <li>{@link #newSupplier(DatastoreSupplier)}/{@link #newSupplier(DatastoreFunction)}
   * </ul>
   */
  @AutoValue.Builder
  public abstract static class Builder<T> {

    /**
     * Sets the current Datastore API as a supplier.
     *
     * @see #currentSupplier
     */
    public Builder<T> currentSupplier(DatastoreSupplier<T> currentSupplier) {
      // Adapts a plain supplier by ignoring the flag that says whether its result is the one
      // returned.
      return currentSupplier(useThisSupplier -> currentSupplier.get());
    }

    public abstract Builder<T> currentSupplier(DatastoreFunction<Boolean, T> currentSupplier);

    /** Sets the new Datastore API as a supplier. */
    public Builder<T> newSupplier(DatastoreSupplier<T> newSupplier) {
      return newSupplier(useThisSupplier -> newSupplier.get());
    }

    /**
     * Sets the new Datastore API as a function that is told whether its result is the one
     * returned.
     */
    public abstract Builder<T> newSupplier(DatastoreFunction<Boolean, T> newSupplier);

    /**
     * Set the ComparingSupplier to use the new Datastore API output.
     *
     * <p>By default, it returns the current Datastore API output.
     */
    public abstract Builder<T> useNewSupplier(boolean useNewSupplier);

    /**
     * Set the ComparingSupplier to compare the output from the two Datastore APIs and handle any
     * differences.
     *
     * <p>By default, it doesn't compare the two outputs.
     */
    public abstract Builder<T> compareSuppliers(boolean compareSuppliers);

    /** Configure when to perform the comparison and which result to use. */
    @CanIgnoreReturnValue
    public Builder<T> mode(Mode mode) {
      // Each mode only sets the two flags, and a later call overwrites them. For example, COMPARE
      // runs both suppliers but returns the current result.
      switch (mode) {
        case USE_CURRENT:
          useNewSupplier(false);
          compareSuppliers(false);
          break;
        case COMPARE:
          useNewSupplier(false);
          compareSuppliers(true);
          break;
        case COMPARE_AND_USE_NEW:
          useNewSupplier(true);
          compareSuppliers(true);
          break;
        case USE_NEW:
          useNewSupplier(true);
          compareSuppliers(false);
          break;
        case TEST:
          useNewSupplier(true);
          compareSuppliers(true);
          // The throwing handler is appended after any handlers added so far, so those still run
          // first. Handlers added after mode(TEST) sit behind the throw and never run on a
          // difference.
          throwOnDifference("unexpected difference");
          break;
      }
      return this;
    }

    /**
     * Set a custom comparator between the results of the current and the new Datastore API.
     *
     * <p>Typically, it will be {@link Objects#equals(Object, Object)}.
     *
     * @see ComparingSupplier#comparator
     */
    public abstract Builder<T> comparator(BiPredicate<T, T> comparator);

    /**
     * Set a custom comparator between the exceptions of the current and the new Datastore API.
     *
     * @see ComparingSupplier#exceptionComparator
     */
    public abstract Builder<T> exceptionComparator(
        BiPredicate<DatastoreException, DatastoreException> exceptionComparator);

    /** Define the operations to be done in case of differences. */
    public Builder<T> onDifference(DifferenceHandler<T> onDifference) {
      // Throws IllegalStateException unless a handler is already set; builder() guarantees one by
      // installing a no-op.
      DifferenceHandler<T> existing = onDifferenceHandler();
      return onDifferenceHandler(
          (v, e, ov, oe) -> {
            // Handlers run in registration order. If an earlier one throws, later ones are
            // skipped.
            existing.handle(v, e, ov, oe);
            onDifference.handle(v, e, ov, oe);
          });
    }

    /** Log a message in case of differences, limiting the amount of times to log. */
    public Builder<T> logOnDifferenceAtMostEvery(String description, int n, TimeUnit unit) {
      return onDifference(
          (v, e, ov, oe) -> {
            logger
                .atWarning()
                .atMostEvery(n, unit)
                .withCause(e == null ? oe : null)
                .log("%s", makeMessage(description, v, e, ov, oe));
          });
    }

    /** Throw an exception in case of differences. */
    public Builder<T> throwOnDifference(String description) {
      return onDifference(
          (v, e, ov, oe) -> {
            throw new ComparisonDifferenceException(description, v, e, ov, oe);
          });
    }

    /** Get the handler for the differences. */
    protected abstract DifferenceHandler<T> onDifferenceHandler();

    /** Override the handler for the differences. */
    protected abstract Builder<T> onDifferenceHandler(DifferenceHandler<T> onDifferenceHandler);

    /**
     * Set a callback to do latency comparison between current and new.
     *
     * <p>This callback gets invoked only when both suppliers are called.
     */
    public abstract Builder<T> onTimingStats(TimingStatsConsumer onTimingStats);

    /** Creates an {@link ComparingSupplier} */
    public abstract ComparingSupplier<T> build();

    /**
     * Builds a fresh ComparingSupplier on every call and runs it once.
     */
    public T get() throws DatastoreException {
      return build().get();
    }

    public T getUnchecked() {
      return build().getUnchecked();
    }
  }

  /** Creates a builder with the default settings. */
  public static <T> Builder<T> builder() {
    // Defaults: return the current result, no comparison, Objects.equals on values,
    // sameErrorAndMessage on exceptions, and no-op handlers.
    return new AutoValue_ComparingSupplier.Builder<T>()
        .useNewSupplier(false)
        .compareSuppliers(false)
        .comparator((current, old) -> Objects.equals(current, old))
        .exceptionComparator(DatastoreException::sameErrorAndMessage)
        .onDifferenceHandler((a, b, c, d) -> {})
        .onTimingStats((a, b) -> {});
  }

  @Override
  public T get() throws DatastoreException {
    // Get the result of a Datastore API.
    T currentValue = null;
    DatastoreException currentException = null;
    Duration currentDuration = null;

    T newValue = null;
    DatastoreException newDatastoreException = null;
    RuntimeException newRuntimeException = null;
    Duration newDuration = null;

    // The current supplier runs when its result is returned or when comparing. Its argument is
    // true exactly when its result is the one returned. Only DatastoreException is caught, so a
    // RuntimeException here propagates before the new supplier starts.
    if (!useNewSupplier() || compareSuppliers()) {
      Stopwatch stopwatch = Stopwatch.createStarted();
      try {
        currentValue = currentSupplier().apply(!useNewSupplier());
      } catch (DatastoreException e) {
        currentException = e;
      } finally {
        currentDuration = stopwatch.elapsed();
      }
    }

    // Runs after the current supplier, never concurrently. RuntimeException is also caught so that
    // a comparison can still report it.
    if (useNewSupplier() || compareSuppliers()) {
      Stopwatch stopwatch = Stopwatch.createStarted();
      try {
        newValue = newSupplier().apply(useNewSupplier());
      } catch (DatastoreException e) {
        newDatastoreException = e;
      } catch (RuntimeException e) {
        newRuntimeException = e;
      } finally {
        newDuration = stopwatch.elapsed();
      }
    }

    if (compareSuppliers()) {
      // A RuntimeException from the new side always counts as a difference, without calling either
      // comparator.
      if (newRuntimeException != null) {
        onDifferenceHandler().handle(currentValue, currentException, newValue, newRuntimeException);
      } else if (!resultsAreEquals(
          currentValue, currentException, newValue, newDatastoreException)) {
        // Unexpected differences found.
        onDifferenceHandler()
            .handle(currentValue, currentException, newValue, newDatastoreException);
      }
    }

    // Both durations exist only when both suppliers ran, which happens only when compareSuppliers
    // is set.
    if (currentDuration != null && newDuration != null) {
      onTimingStats().accept(currentDuration, newDuration);
    }

    // Differences were handled above, so a throwing handler (as in TEST) replaces the selected
    // result. When the current result is returned, a RuntimeException from the new side is dropped
    // after the handler has seen it.
    if (useNewSupplier()) {
      if (newRuntimeException != null) {
        throw newRuntimeException;
      }
      if (newDatastoreException != null) {
        throw newDatastoreException;
      }
      return newValue;
    } else {
      if (currentException != null) {
        throw currentException;
      }
      return currentValue;
    }
  }

  public T getUnchecked() {
    try {
      return get();
    } catch (DatastoreException e) {
      // Only DatastoreException is wrapped. RuntimeExceptions from get() pass through unchanged.
      throw new RuntimeException(e);
    }
  }

  private boolean resultsAreEquals(
      @Nullable T currentValue,
      @Nullable DatastoreException currentException,
      @Nullable T newValue,
      @Nullable DatastoreException newException) {
    try {
      // Both predicates always run. A side that threw is compared with a null value, and a side
      // that succeeded with a null exception.
      boolean valuesEqual = comparator().test(currentValue, newValue);
      boolean exceptionsEqual = exceptionComparator().test(currentException, newException);
      return valuesEqual && exceptionsEqual;
    } catch (Exception e) {
      // The comparator is defined by the caller, so an exception from it is unexpected.
      logger
          .atSevere()
          .atMostEvery(10, TimeUnit.MINUTES)
          .withCause(e)
          .log("The ComparingSupplier comparator throws an unexpected exception.");
      // If the comparator fails, the results are treated as different.
      return false;
    }
  }

  /** Exception when there is an unexpected difference between the current and the new API. */
  public static class ComparisonDifferenceException extends DatastoreException {

    private final DatastoreException currentException;
    private final Exception newException;

    public ComparisonDifferenceException(
        String message,
        @Nullable Object currentValue,
        @Nullable DatastoreException currentException,
        @Nullable Object newValue,
        @Nullable Exception newException) {
      // The new side's exception becomes the cause, and the error code is always INTERNAL_ERROR.
      super(
          makeMessage(message, currentValue, currentException, newValue, newException),
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          newException);

      this.currentException = currentException;
      this.newException = newException;
    }

    public @Nullable DatastoreException currentException() {
      return currentException;
    }

    public @Nullable Exception newException() {
      return newException;
    }
  }

  @FunctionalInterface
  public interface DifferenceHandler<T> {

    /**
     * Handle differences between the results of the current and new supplier.
     *
     * <p>The execution should be fast as this is blocking the processing of the results.
     */
    void handle(
        @Nullable T currentValue,
        @Nullable DatastoreException currentException,
        @Nullable T newValue,
        @Nullable Exception newException)
        throws DatastoreException;
  }

  @FunctionalInterface
  public interface TimingStatsConsumer {
    void accept(Duration currentDuration, Duration newDuration) throws DatastoreException;
  }

  private static <T> String makeMessage(
      String description,
      T currentValue,
      DatastoreException currentException,
      T newValue,
      Exception newException) {
    // For example: "diff current: 1 (err: null), new: 2 (err: null)".
    return String.format(
        "%s current: %s (err: %s), new: %s (err: %s)",
        description, currentValue, currentException, newValue, newException);
  }
}
