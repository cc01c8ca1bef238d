/*
 * Collects statistics per enum category, with one stat object of a chosen kind for each enum
 * constant: sums, maxima, labels, lists, samples, keyed maps and timelines. A subclass calls
 * register with an enum class and a builder such as summingBuilder, and gets back a Stats holder
 * that creates each category's stat on its first stat(category) call. Each stat kind offers typed
 * updates and reads, and also a raw() value, which is what combine, equals, hashCode and toString
 * work from. combine merges another instance by feeding each of its raw values into the same
 * category here. Values of an unexpected type are logged at most every 30 seconds and always
 * passed to the CategoryTypeMismatchReporter given to the constructor.
 */
package com.google.cloud.datastore.core.stats;

import com.google.auto.value.AutoValue;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Ascii;
import com.google.common.base.MoreObjects;
import com.google.common.base.Pair;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.flogger.GoogleLogger;
import com.google.common.flogger.StackSize;
import com.google.common.math.LongMath;
import com.google.common.time.Durations;
import com.google.errorprone.annotations.CheckReturnValue;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * The stat kinds are inner classes so that each one reports type mismatches through its owning
 * instance's reporter.
 */
@SuppressWarnings("InlineFormatString")
public abstract class GenericStats {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Receives the category of each type mismatch after it has been logged; the constructor rejects
   * null.
   */
  protected final CategoryTypeMismatchReporter mismatchReporter;
  /**
   * Keyed by enum class. Registering the same class again replaces the earlier holder. rawStat and
   * combine look up entries here by the category's declaring class.
   */
  private final Map<Class<?>, Stats<?, ?>> statsByEnum = new HashMap<>();

  /**
   * Sums longs for one category. It tells a category that was never accumulated, whose raw value
   * is null and which toString leaves out, apart from one that was accumulated to zero.
   */
  public class SummingStat extends RawStat {
    @GuardedBy("this")
    long value;

    /**
     * Set by the first accumulate, even accumulate(0), so that raw() can return null until then.
     */
    @GuardedBy("this")
    boolean set = false;

    SummingStat(Enum<?> category) {
      super(category);
    }

    /**
     * Returns 0 both when nothing was accumulated and when the sum is zero.
     */
    @CheckReturnValue
    public synchronized long get() {
      return value;
    }

    public synchronized void accumulate(long add) {
      // Saturates instead of wrapping: a sum of Long.MAX_VALUE - 5 plus 10 stays at
      // Long.MAX_VALUE.
      value = LongMath.saturatedAdd(value, add);
      set = true;
    }

    @SuppressWarnings("VoidUsed")
    @Override
    protected synchronized @Nullable Object raw() {
      return set ? value : null;
    }

    @Override
    protected void combine(Object newValue) {
      // The raw value of another SummingStat is a Long, which is added here. A null raw value
      // means the other stat was never accumulated; it is ignored and does not set the flag.
      if (newValue instanceof Long) {
        accumulate((Long) newValue);
      } else if (newValue != null) {
        reportTypeMismatch(category, newValue, Long.class);
      }
    }
  }

  /**
   * Passed to register; for each category, on first use, it builds a new SummingStat.
   */
  protected final Function<Enum<?>, SummingStat> summingBuilder = (Enum<?> c) -> new SummingStat(c);

  /**
   * One timed interval: offset is the start reading of the clock used for timing, and duration is
   * the time elapsed from that start.
   */
  @AutoValue
  public abstract static class TimelineEntry {
    public abstract Duration offset();

    public abstract Duration duration();

    public static TimelineEntry create(Duration offset, Duration duration) {
      return new AutoValue_GenericStats_TimelineEntry(offset, duration);
    }

    @Override
    public final String toString() {
      // Prints microseconds grouped by the default locale, so a 1,500,000 ns duration prints as
      // "1,500us" in a locale that groups with commas.
      NumberFormat f = NumberFormat.getInstance(); // locale-dependent
      return MoreObjects.toStringHelper("TimelineEntry")
          .add("offset", f.format(Durations.toMicros(offset())) + "us")
          .add("duration", f.format(Durations.toMicros(duration())) + "us")
          .toString();
    }
  }

  /**
   * Records each timed interval of one category as a TimelineEntry, in the order accumulated, and
   * keeps their summed duration.
   */
  public class TimelineStat extends RawStat {
    /**
     * Applied to the category when enter is called, which captures the start; the supplier it
     * returns builds, on each get, an entry measured from that start.
     */
    private final Function<Enum<?>, Supplier<TimelineEntry>> timing;

    @GuardedBy("this")
    Duration duration = Duration.ZERO;

    /**
     * Stays null until the first accumulate, so raw() is null and toString skips a category that
     * was never timed.
     */
    @GuardedBy("this")
    @Nullable
    List<TimelineEntry> values;

    TimelineStat(Function<Enum<?>, Supplier<TimelineEntry>> timing, Enum<?> category) {
      super(category);
      this.timing = Preconditions.checkNotNull(timing);
    }

    @CheckReturnValue
    public synchronized Duration totalDuration() {
      return duration;
    }

    @CheckReturnValue
    public synchronized List<TimelineEntry> timeline() {
      // Returns a snapshot list, or an empty list when nothing was recorded.
      return values != null ? copy() : ImmutableList.of();
    }

    /**
     * Starts timing now and returns a handle whose close records one entry; it fits
     * try-with-resources because close throws no checked exception.
     */
    @CheckReturnValue
    public TimelineStatsAutoCloseable enter() {
      // The start offset is captured here, when the timing function is applied, not when close
      // runs.
      var closer = timing.apply(category);
      return new TimelineStatsAutoCloseable() {
        @Nullable TimelineEntry timelineEntry;

        @Override
        public void close() {
          // If duration() was called, close records the entry taken by that call, so the recorded
          // value matches what the caller saw.
          if (timelineEntry != null) {
            accumulate(timelineEntry);
          } else {
            // With no earlier duration() call, the end time is taken at close, so the interval
            // runs from enter to close.
            accumulate(closer.get());
          }
        }

        @Override
        public Duration duration() {
          // Takes a fresh entry on every call; close() accumulates the last one taken here.
          timelineEntry = closer.get();
          return timelineEntry.duration();
        }
      };
    }

    /**
     * Adds the entry's duration to the total and appends the entry. Entries are kept in call
     * order, not sorted by offset.
     */
    public synchronized void accumulate(TimelineEntry timeline) {
      this.duration = this.duration.plus(timeline.duration());
      if (values == null) {
        this.values = new ArrayList<>();
      }
      values.add(timeline);
    }

    @SuppressWarnings("VoidUsed")
    @Override
    protected synchronized @Nullable Object raw() {
      return values != null ? copy() : null;
    }

    /**
     * Must be called with this stat's lock held, as raw() and timeline() do.
     */
    @GuardedBy("this")
    private ImmutableList<TimelineEntry> copy() {
      // Shallow copy so that callers don't see later changes.
      return ImmutableList.copyOf(values);
    }

    @Override
    protected synchronized void combine(Object newValue) {
      // Another TimelineStat's raw value is a list of entries. Each entry is appended and its
      // duration added, so totals sum; an element that is not an entry is reported and the others
      // are still merged.
      if (newValue instanceof List<?> newValues) {
        for (var value : newValues) {
          if (value instanceof TimelineEntry) {
            accumulate((TimelineEntry) value);
          } else {
            reportTypeMismatch(category, newValue, TimelineEntry.class);
          }
        }
      } else if (newValue != null) {
        reportTypeMismatch(category, newValue, List.class);
      }
    }
  }

  /**
   * Every TimelineStat this builder creates shares the given timing function.
   */
  protected Function<Enum<?>, TimelineStat> durationBuilder(
      Function<Enum<?>, Supplier<TimelineEntry>> timing) {
    return (Enum<?> c) -> new TimelineStat(timing, c);
  }

  /**
   * Builds a timing function from a nanosecond clock; the category argument is ignored. Example:
   * if the clock reads 1000 at enter and 4500 at close, the entry has offset 1000 ns and duration
   * 3500 ns.
   */
  public static final Function<Enum<?>, Supplier<TimelineEntry>> simpleTiming(
      Supplier<Long> nanoTimeSupplier) {
    return (unused) -> {
      Duration offset = Duration.ofNanos(nanoTimeSupplier.get());
      return () -> {
        // Each get reads the clock again, so repeated calls keep the same offset and report
        // growing durations.
        Duration duration = Duration.ofNanos(nanoTimeSupplier.get()).minus(offset);
        return TimelineEntry.create(offset, duration);
      };
    };
  }

  /**
   * System.nanoTime has an arbitrary origin, so these offsets can only be compared with each other
   * inside one JVM.
   */
  public static final Function<Enum<?>, Supplier<TimelineEntry>> SYSTEM_TIMING =
      simpleTiming(System::nanoTime);

  /**
   * Holds a single value of any type, and the last write wins; each typed read checks the value's
   * class.
   */
  public class LabelStat extends RawStat {
    @Nullable
    @GuardedBy("this")
    Object value;

    LabelStat(Enum<?> category) {
      super(category);
    }

    /**
     * Returns the value it replaced, or null if there was none. Setting null clears the label, so
     * raw() is null and toString skips it.
     */
    public synchronized Object set(Object value) {
      Object previousValue = this.value;
      this.value = value;
      return previousValue;
    }

    /**
     * Boxes the long so that a later get() or get(0L), which expect a Long, can match it.
     */
    public Object set(long value) {
      return set(Long.valueOf(value));
    }

    /**
     * Returns the value now held: the argument if it was stored, otherwise the value that was
     * already there.
     */
    public synchronized Object setIfAbsent(Object value) {
      if (this.value == null) {
        this.value = value;
        return value;
      }
      return this.value;
    }

    public Object setIfAbsent(long value) {
      return setIfAbsent(Long.valueOf(value));
    }

    /**
     * Returns null when the label is unset and also when its value has another class, which is
     * reported as well.
     */
    @CheckReturnValue
    public @Nullable <T> T getIfPresent(Class<T> clazz) {
      return get(null, clazz);
    }

    @CheckReturnValue
    public @Nullable <T> ImmutableList<T> getListIfPresent(Class<T> clazz) {
      // A value that is not a List is reported inside getIfPresent and comes back as null, which
      // gives the empty list below.
      var value = getIfPresent(List.class);
      if (value == null) {
        return ImmutableList.of();
      }
      var builder = ImmutableList.<T>builder();
      // A single element of the wrong class is reported and makes the whole result empty; a
      // partial list is never returned.
      for (var o : (List<?>) value) {
        if (clazz.isInstance(o)) {
          builder.add(clazz.cast(o));
        } else {
          reportTypeMismatch(category, o, clazz);
          return ImmutableList.of();
        }
      }
      return builder.build();
    }

    @CheckReturnValue
    public <T> T get(T defaultValue) {
      // The expected class is the runtime class of the default, so get(0L) only accepts Long
      // values; an Integer stored here is reported and 0 is returned. The default must not be
      // null.
      @SuppressWarnings("unchecked") // Trust the class of the parameter.
      var clazz = (Class<T>) defaultValue.getClass();
      return get(defaultValue, clazz);
    }

    /**
     * Returns the stored Long, or 0 when unset; a value of any other type is reported and 0
     * returned.
     */
    @CheckReturnValue
    public long get() {
      return get(0L);
    }

    private synchronized <T> T get(T defaultValue, Class<T> clazz) {
      if (value == null) {
        return defaultValue;
      } else if (clazz.isInstance(value)) {
        return clazz.cast(value);
      } else {
        reportTypeMismatch(category, value, clazz);
        return defaultValue;
      }
    }

    @SuppressWarnings("VoidUsed")
    @Override
    protected synchronized @Nullable Object raw() {
      return value;
    }

    /**
     * Takes the other stat's raw value as its own, so when several stats are merged the last one
     * merged wins.
     */
    @Override
    protected void combine(Object newValue) {
      set(newValue);
    }
  }

  protected final Function<Enum<?>, LabelStat> labelBuilder = (Enum<?> c) -> new LabelStat(c);

  /**
   * Keeps the largest long set for one category; it is null until the first set.
   */
  public class MaxStat extends RawStat {
    @Nullable
    @GuardedBy("this")
    Long value;

    MaxStat(Enum<?> category) {
      super(category);
    }

    /**
     * Example: set(5) then set(3) leaves 5, while set(-1) on an unset stat stores -1, because an
     * unset stat takes any value.
     */
    public synchronized void set(long value) {
      if (this.value == null || value > this.value) {
        this.value = value;
      }
    }

    /**
     * Returns to the unset state, so the next set stores any value and toString skips the
     * category.
     */
    public synchronized void unset() {
      this.value = null;
    }

    @CheckReturnValue
    public synchronized @Nullable Long get() {
      return value;
    }

    @Override
    protected synchronized void combine(Object value) {
      // Takes the maximum of this value and another MaxStat's raw Long; a null raw value, from an
      // unset stat, changes nothing.
      if (value instanceof Long) {
        set((Long) value);
      } else if (value != null) {
        reportTypeMismatch(category, value, Long.class);
      }
    }

    @SuppressWarnings("VoidUsed")
    @Override
    protected synchronized @Nullable Object raw() {
      return value;
    }
  }

  /**
   * Passed to register to give each category a MaxStat.
   */
  protected final Function<Enum<?>, MaxStat> maxBuilder = (Enum<?> c) -> new MaxStat(c);

  /** Stores an unbounded list of values. */
  public class MultiStat extends RawStat {
    /**
     * Null until the first add. Values keep insertion order, and duplicates are kept.
     */
    @GuardedBy("this")
    List<Object> values;

    private MultiStat(Enum<?> category) {
      super(category);
    }

    public synchronized void add(Object value) {
      if (values == null) {
        values = new ArrayList<>();
      }
      values.add(value);
    }

    /**
     * Appends the collection's elements in its iteration order.
     */
    public synchronized void addAll(Collection<?> newValues) {
      if (values == null) {
        values = new ArrayList<>();
      }
      values.addAll(newValues);
    }

    /**
     * Returns a snapshot copy. asSet below drops duplicates and keeps the order in which values
     * were first added.
     */
    @CheckReturnValue
    public synchronized <T> ImmutableList<T> asList(Class<T> clazz) {
      return ImmutableList.copyOf(get(clazz));
    }

    @CheckReturnValue
    public synchronized <T> ImmutableSet<T> asSet(Class<T> clazz) {
      return ImmutableSet.copyOf(get(clazz));
    }

    /**
     * Checks every element against the class. A single mismatch is reported and gives an empty
     * result; otherwise the live list is returned, and callers copy it while still holding the
     * lock.
     */
    @GuardedBy("this")
    private <T> List<T> get(Class<T> clazz) {
      if (values == null) {
        return ImmutableList.of();
      }
      @SuppressWarnings("unchecked") // Will verify T before exiting
      var result = (List<T>) values;
      for (var entry : result) {
        if (!clazz.isInstance(entry)) {
          reportTypeMismatch(category, entry, clazz);
          return ImmutableList.of();
        }
      }
      return result;
    }

    @Override
    protected synchronized @Nullable Object raw() {
      // Returns a copy, so the raw value does not change when values are added later.
      return values != null ? ImmutableList.copyOf(values) : null;
    }

    @Override
    protected synchronized void combine(Object newValue) {
      // Appends the other stat's list after this stat's values.
      if (newValue instanceof List<?> newValues) {
        if (this.values == null) {
          this.values = new ArrayList<>();
        }
        this.values.addAll(newValues);
      } else if (newValue != null) {
        reportTypeMismatch(category, newValue, List.class);
      }
    }
  }

  /**
   * Passed to register to give each category a MultiStat.
   */
  protected final Function<Enum<?>, MultiStat> multiBuilder = (Enum<?> c) -> new MultiStat(c);

  /**
   * Raw form of a SampledMultiStat, used to merge and compare samples: the kept values, how many
   * values were offered, and the sample capacity.
   */
  @AutoValue
  public abstract static class SampledMultiRawValues {
    public abstract ImmutableList<Object> values();

    public abstract int totalCount();

    public abstract int maxCount();

    public static SampledMultiRawValues create(
        ImmutableList<Object> values, int totalCount, int maxCount) {
      return new AutoValue_GenericStats_SampledMultiRawValues(values, totalCount, maxCount);
    }
  }

  /**
   * Stores a random sample of values from a larger stream of values, via {@link
   * #addReservoirSample(Object, Random, int)}. The larger stream is counted but the values in it
   * are not captured.
   *
   * <p>Combining two sampled multi-stats merges their samples with weighted reservoir sampling.
   */
  public class SampledMultiStat extends RawStat {
    /**
     * The reservoir, which holds at most maxCount values.
     */
    @GuardedBy("this")
    List<Object> values;

    /**
     * Counts every value offered, including values that were not kept.
     */
    @GuardedBy("this")
    private int totalCount = 0;

    /**
     * Fixed by the first addReservoirSample or by the first merge into an empty stat.
     */
    @GuardedBy("this")
    private int maxCount;

    private SampledMultiStat(Enum<?> category) {
      super(category);
    }

    /**
     * Reservoir sampling. Example with maxCount 2: the first two values fill the reservoir; the
     * third makes totalCount 3 and draws pos from 0 to 2, so it replaces a value with probability
     * 2/3, each slot with probability 1/3.
     */
    public synchronized void addReservoirSample(Object value, Random rand, int maxCount) {
      if (values == null) {
        this.values = new ArrayList<>();
        this.maxCount = maxCount;
      }

      // A different maxCount is only logged; the stored capacity stays in use.
      if (maxCount != this.maxCount) {
        reportMaxCountMismatch(category, maxCount, this.maxCount);
      }

      this.totalCount++;
      if (values.size() < this.maxCount) {
        values.add(value);
      } else {
        // After the reservoir is full, the k-th value is kept with probability maxCount/k, which
        // keeps the sample uniform over everything offered.
        int pos = rand.nextInt(totalCount);
        if (pos < this.maxCount) {
          values.set(pos, value);
        }
      }
    }

    public synchronized int totalCount() {
      return totalCount;
    }

    @CheckReturnValue
    public synchronized <T> ImmutableList<T> asList(Class<T> clazz) {
      return ImmutableList.copyOf(get(clazz));
    }

    @CheckReturnValue
    public synchronized <T> ImmutableSet<T> asSet(Class<T> clazz) {
      return ImmutableSet.copyOf(get(clazz));
    }

    /**
     * Checks every element; a single mismatch is reported and makes the whole result empty.
     */
    @GuardedBy("this")
    private <T> List<T> get(Class<T> clazz) {
      if (values == null) {
        return ImmutableList.of();
      }
      @SuppressWarnings("unchecked") // Will verify T before exiting
      var result = (List<T>) values;
      for (var entry : result) {
        if (!clazz.isInstance(entry)) {
          reportTypeMismatch(category, entry, clazz);
          return ImmutableList.of();
        }
      }
      return result;
    }

    @Override
    protected synchronized @Nullable Object raw() {
      // Null until the first sample or merge, so toString skips an unused category.
      return values != null
          ? SampledMultiRawValues.create(ImmutableList.copyOf(values), totalCount, maxCount)
          : null;
    }

    @Override
    protected synchronized void combine(Object newValue) {
      if (newValue instanceof SampledMultiRawValues newRawValue) {
        // An empty stat takes the incoming sample, count and capacity as they are.
        if (values == null) {
          this.maxCount = newRawValue.maxCount();
          this.values = new ArrayList<>(newRawValue.values());
          this.totalCount = newRawValue.totalCount();
          return;
        }

        if (newRawValue.maxCount() != maxCount) {
          reportMaxCountMismatch(category, newRawValue.maxCount(), this.maxCount);
        }

        // A min-heap ordered by key, so the head holds the smallest key and is the first entry
        // removed.
        var weightedValues =
            new PriorityQueue<Pair<Double, Object>>(/* comparator= */ Pair.compareByFirst());
        // This stat's current sample and the incoming one are weighted into the same queue, so
        // each value competes in proportion to the stream it was drawn from.
        addReservoirSamples(weightedValues, ((SampledMultiRawValues) raw()), ThreadLocalRandom.current());
        addReservoirSamples(weightedValues, newRawValue, ThreadLocalRandom.current());

        totalCount += newRawValue.totalCount();
        // The new sample is the queue's contents in heap order, which is not sorted by key or by
        // arrival.
        values = weightedValues.stream().map(pair -> pair.second).collect(Collectors.toList());
      } else if (newValue != null) {
        reportTypeMismatch(category, newValue, SampledMultiRawValues.class);
      }
    }

    /**
     * Samples from a source reservoir and puts it into a destination priority queue.
     *
     * <p>For each item in the source reservoir, a "key" is generated via U^(1/W), where U is a
     * uniformly distributed random value between 0 and 1, and W is the weight totalCount /
     * min(maxCount, totalCount). If less than the source reservoir's maxCount has been added so far,
     * the source item is added to the priority queue; otherwise, if the generated key is larger than
     * the smallest key in the destination queue, it replaces that item.
     */
    @VisibleForTesting
    void addReservoirSamples(
        PriorityQueue<Pair<Double, Object>> weightedValues,
        SampledMultiRawValues samples,
        Random random) {
      // Null input is ignored, so no raw value has to be checked before the call.
      if (samples == null) {
        return;
      }

      // Weight is how many offered values each kept value stands for. Example: totalCount 1000 and
      // maxCount 10 give weight 100 and key U^(1/100), close to 1, while a source with 10 offered
      // and 10 kept has weight 1 and key U.
      double weight = samples.totalCount() / (double) Math.min(samples.maxCount(), samples.totalCount());
      for (var value : samples.values()) {
        var randomValue = Math.pow(random.nextDouble(), (1.0 / weight));
        // The queue is filled without comparing keys until it reaches the source's capacity; after
        // that a value enters only by removing a smaller key.
        if (weightedValues.size() < samples.maxCount()) {
          weightedValues.add(Pair.of(randomValue, value));
          continue;
        }

        // Replaces the entry with the smallest key, so the queue never grows beyond the capacity
        // it has reached.
        if (randomValue > weightedValues.peek().getFirst()) {
          weightedValues.poll();
          weightedValues.add(Pair.of(randomValue, value));
        }
      }
    }

    /**
     * Only logs, rate-limited and with a short stack trace; the CategoryTypeMismatchReporter is
     * not called.
     */
    private void reportMaxCountMismatch(Enum<?> category, int maxCount, int expectedMaxCount) {
      logger
          .atSevere()
          .atMostEvery(30, TimeUnit.SECONDS)
          .withStackTrace(StackSize.SMALL)
          .log(
              "incorrect max count %d in sampled multi stats category %s - " + "expected %d.",
              maxCount, category, expectedMaxCount);
    }
  }

  /**
   * Passed to register to give each category a SampledMultiStat.
   */
  protected final Function<Enum<?>, SampledMultiStat> sampledMultiBuilder =
      (Enum<?> c) -> new SampledMultiStat(c);

  /**
   * Stores several values per key. LinkedListMultimap keeps the insertion order of all pairs,
   * including across keys.
   */
  public class KeyedMultiStat extends RawStat {
    @GuardedBy("this")
    LinkedListMultimap<Object, Object> pairs;

    private KeyedMultiStat(Enum<?> category) {
      super(category);
    }

    public synchronized void add(Object key, Object value) {
      if (pairs == null) {
        pairs = LinkedListMultimap.create();
      }
      pairs.put(key, value);
    }

    /**
     * Appends the values under the key in their iteration order.
     */
    public synchronized <V> void addAll(Object key, Iterable<V> values) {
      if (pairs == null) {
        pairs = LinkedListMultimap.create();
      }
      pairs.putAll(key, values);
    }

    @Nullable
    @CheckReturnValue
    public synchronized <V> ImmutableList<V> get(Object key, Class<V> valueClass) {
      if (pairs == null) {
        return ImmutableList.of();
      }
      // For an absent key the multimap returns an empty list, so the loop below does not run.
      List<Object> values = pairs.get(key);
      ImmutableList.Builder<V> builder = ImmutableList.builderWithExpectedSize(values.size());
      for (var value : values) {
        if (!valueClass.isInstance(value)) {
          reportTypeMismatch(category, value, valueClass);
          return ImmutableList.of();
        }
        builder.add(valueClass.cast(value));
      }
      return builder.build();
    }

    /**
     * Checks every key and value; the first mismatch is reported and gives an empty multimap.
     */
    @CheckReturnValue
    public synchronized <K, V> ImmutableMultimap<K, V> asMap(
        Class<K> keyClazz, Class<V> valueClazz) {
      if (pairs == null) {
        return ImmutableMultimap.of();
      }
      var builder = ImmutableMultimap.<K, V>builder();
      for (var entry : pairs.entries()) {
        if (!keyClazz.isInstance(entry.getKey())) {
          reportTypeMismatch(category, entry.getKey(), keyClazz);
          return ImmutableMultimap.of();
        }
        if (!valueClazz.isInstance(entry.getValue())) {
          reportTypeMismatch(category, entry.getValue(), valueClazz);
          return ImmutableMultimap.of();
        }
        @SuppressWarnings("unchecked")
        K castedKey = (K) entry.getKey();
        @SuppressWarnings("unchecked")
        V castedValue = (V) entry.getValue();
        builder.put(castedKey, castedValue);
      }
      return builder.build();
    }

    @Override
    protected synchronized @Nullable Object raw() {
      // Returns an immutable copy, which also serves as the raw value merged into another stat.
      return pairs != null ? ImmutableMultimap.copyOf(pairs) : null;
    }

    /**
     * Each key keeps its last value in insertion order. Example: add(a,1), add(b,2), add(a,3)
     * gives {a=3, b=2}.
     */
    @CheckReturnValue
    public synchronized <K, V> ImmutableMap<K, V> asMapWithLatestValue(
        Class<K> keyClazz, Class<V> valueClazz) {
      var multimap = asMap(keyClazz, valueClazz);
      var result = new HashMap<K, V>();
      for (var entry : multimap.entries()) {
        result.put(entry.getKey(), entry.getValue());
      }
      return ImmutableMap.copyOf(result);
    }

    @Override
    protected synchronized void combine(Object newValue) {
      // Appends all pairs of the other stat's raw multimap after the current pairs.
      if (newValue instanceof Multimap<?, ?>) {
        if (pairs == null) {
          pairs = LinkedListMultimap.create();
        }
        @SuppressWarnings("unchecked")
        var newValues = (Multimap<Object, Object>) newValue;
        pairs.putAll(newValues);
      } else if (newValue != null) {
        reportTypeMismatch(category, newValue, Multimap.class);
      }
    }
  }

  protected final Function<Enum<?>, KeyedMultiStat> keyedMultiBuilder =
      (Enum<?> c) -> new KeyedMultiStat(c);

  /**
   * Holds one value per key, and the last set wins; reads check the value's class.
   */
  public class KeyedStat extends RawStat {
    @Nullable
    @GuardedBy("this")
    Map<Object, Object> values;

    KeyedStat(Enum<?> category) {
      super(category);
    }

    public synchronized void set(Object key, Object value) {
      if (values == null) {
        values = new HashMap<>();
      }
      values.put(key, value);
    }

    /**
     * Runs the creation function, while holding this stat's lock, only when the key is absent. If
     * it returns null, nothing is stored and null is returned. A stored value of the wrong class
     * is reported, returns null and stays stored.
     */
    @SuppressWarnings("GuardedBy")
    public @Nullable synchronized <K, V> V getOr(
        Object key, Class<V> clazz, Function<Object, ? extends V> creation) {
      if (values == null) {
        values = new HashMap<>();
      }
      var value = values.computeIfAbsent(key, creation);
      if (value == null) {
        return null;
      } else if (!clazz.isInstance(value)) {
        reportTypeMismatch(category, value, clazz);
        return null;
      }
      return clazz.cast(value);
    }

    /**
     * Returns null when the key is absent or its value has the wrong class; only the wrong class
     * is reported.
     */
    @Nullable
    @CheckReturnValue
    public synchronized <V> V get(Object key, Class<V> valueClazz) {
      if (values == null) {
        return null;
      }
      var value = values.get(key);
      if (value == null) {
        return null;
      } else if (!valueClazz.isInstance(value)) {
        reportTypeMismatch(category, value, valueClazz);
        return null;
      }
      return valueClazz.cast(value);
    }

    /**
     * Entries follow the HashMap's iteration order, not insertion order. The first key or value of
     * the wrong class is reported and gives an empty map.
     */
    @CheckReturnValue
    public synchronized <K, V> ImmutableMap<K, V> asMap(Class<K> keyClazz, Class<V> valueClazz) {
      if (values == null) {
        return ImmutableMap.of();
      }
      var builder = ImmutableMap.<K, V>builderWithExpectedSize(values.size());
      for (var entry : values.entrySet()) {
        if (!keyClazz.isInstance(entry.getKey())) {
          reportTypeMismatch(category, entry.getKey(), keyClazz);
          return ImmutableMap.of();
        } else if (!valueClazz.isInstance(entry.getValue())) {
          reportTypeMismatch(category, entry.getValue(), valueClazz);
          return ImmutableMap.of();
        }
        builder.put(keyClazz.cast(entry.getKey()), valueClazz.cast(entry.getValue()));
      }
      return builder.buildOrThrow();
    }

    /**
     * Returns only the values, in HashMap iteration order; keys are only checked against keyClazz.
     */
    @CheckReturnValue
    public synchronized <K, V> ImmutableList<V> asList(Class<K> keyClazz, Class<V> valueClazz) {
      if (values == null) {
        return ImmutableList.of();
      }
      var builder = ImmutableList.<V>builderWithExpectedSize(values.size());
      for (var entry : values.entrySet()) {
        if (!keyClazz.isInstance(entry.getKey())) {
          reportTypeMismatch(category, entry.getKey(), keyClazz);
          return ImmutableList.of();
        } else if (!valueClazz.isInstance(entry.getValue())) {
          reportTypeMismatch(category, entry.getValue(), valueClazz);
          return ImmutableList.of();
        }
        builder.add(valueClazz.cast(entry.getValue()));
      }
      return builder.build();
    }

    @Override
    protected synchronized void combine(Object newValue) {
      // Incoming entries overwrite entries with the same key.
      if (newValue instanceof Map<?, ?>) {
        if (values == null) {
          values = new HashMap<>();
        }
        @SuppressWarnings("unchecked")
        Map<Object, Object> newValues = (Map<Object, Object>) newValue;
        values.putAll(newValues);
      } else if (newValue != null) {
        reportTypeMismatch(category, newValue, Multimap.class);
      }
    }

    @SuppressWarnings("VoidUsed")
    @Override
    protected synchronized @Nullable Object raw() {
      return values;
    }
  }

  protected final Function<Enum<?>, KeyedStat> keyedBuilder = (Enum<?> c) -> new KeyedStat(c);

  /**
   * Base for per-key long stats. The shared merge checks the incoming map, and each subclass
   * decides in combineMapEntry how one entry is merged.
   */
  private abstract class KeyedLongStat extends RawStat {
    @Nullable
    @GuardedBy("this")
    protected Map<Object, Long> values;

    KeyedLongStat(Enum<?> category) {
      super(category);
    }

    protected abstract void combineMapEntry(Object key, Long value);

    /**
     * Unlike KeyedStat, a key of the wrong class is reported and skipped, and the other entries
     * are still returned.
     */
    @CheckReturnValue
    public synchronized <K> ImmutableMap<K, Long> asMap(Class<K> keyClazz) {
      if (values == null) {
        return ImmutableMap.of();
      }
      var builder = ImmutableMap.<K, Long>builderWithExpectedSize(values.size());
      for (var entry : values.entrySet()) {
        if (!keyClazz.isInstance(entry.getKey())) {
          reportTypeMismatch(category, entry.getKey(), keyClazz);
          continue;
        }
        builder.put(keyClazz.cast(entry.getKey()), entry.getValue());
      }
      return builder.buildOrThrow();
    }

    /**
     * Returns the values in map iteration order, without their keys.
     */
    @CheckReturnValue
    public synchronized <K> ImmutableList<Long> asList() {
      if (values == null) {
        return ImmutableList.of();
      }
      ImmutableList.Builder<Long> builder = ImmutableList.builderWithExpectedSize(values.size());
      for (var entry : values.entrySet()) {
        builder.add(entry.getValue());
      }
      return builder.build();
    }

    @SuppressWarnings("VoidUsed")
    @Override
    protected synchronized @Nullable Object raw() {
      return values;
    }

    @Override
    protected synchronized void combine(Object newValue) {
      if (newValue instanceof Map) {
        if (values == null) {
          values = new HashMap<>();
        }
        // First pass: if any value is neither Long nor null, the mismatch is reported and nothing
        // is merged.
        for (var value : ((Map<?, ?>) newValue).values()) {
          if (value != null && !(value instanceof Long)) {
            reportTypeMismatch(category, value, Long.class);
            return;
          }
        }
        // Second pass: merges the non-null entries one by one through the subclass rule.
        for (var entry : ((Map<Object, Long>) newValue).entrySet()) {
          if (entry.getValue() != null) {
            combineMapEntry(entry.getKey(), entry.getValue());
          }
        }
      } else if (newValue != null) {
        reportTypeMismatch(category, newValue, Multimap.class);
      }
    }
  }

  /**
   * Keeps the largest long per key.
   */
  public class KeyedMaxStat extends KeyedLongStat {
    KeyedMaxStat(Enum<?> category) {
      super(category);
    }

    /**
     * Example: set(k, 5) then set(k, 3) leaves 5 for k; the first value for a new key is always
     * stored.
     */
    public synchronized void set(Object key, long value) {
      if (values == null) {
        values = new HashMap<>();
      }
      var currentValue = values.get(key);
      if (currentValue == null || value > currentValue) {
        values.put(key, value);
      }
    }

    public synchronized void unset(Object key) {
      if (values != null) {
        values.remove(key);
      }
    }

    /**
     * Returns null for an unknown key or when nothing was set.
     */
    @Nullable
    @CheckReturnValue
    public synchronized Long get(Object key) {
      if (values == null) {
        return null;
      }
      return values.get(key);
    }

    /**
     * Merging keeps the larger value for each key.
     */
    @Override
    protected void combineMapEntry(Object key, Long value) {
      if (value != null) {
        set(key, value);
      }
    }
  }

  protected final Function<Enum<?>, KeyedMaxStat> keyedMaxBuilder =
      (Enum<?> c) -> new KeyedMaxStat(c);

  /**
   * Sums longs per key, saturating instead of wrapping.
   */
  public class KeyedSummingStat extends KeyedLongStat {
    KeyedSummingStat(Enum<?> category) {
      super(category);
    }

    /**
     * An unknown key reads as 0.
     */
    @CheckReturnValue
    public synchronized long get(Object key) {
      if (values == null || !values.containsKey(key)) {
        return 0L;
      } else {
        return values.get(key);
      }
    }

    /**
     * Example: for an absent key, add 7 stores 7; then adding Long.MAX_VALUE stores
     * Long.MAX_VALUE, not a wrapped negative.
     */
    public synchronized void accumulate(Object key, long add) {
      if (values == null) {
        values = new HashMap<>();
      }
      long finalValue = values.getOrDefault(key, 0L);
      finalValue = LongMath.saturatedAdd(finalValue, add);
      values.put(key, finalValue);
    }

    /**
     * Merging adds the other stat's value for each key to this stat's value.
     */
    @Override
    protected void combineMapEntry(Object key, Long value) {
      if (value != null) {
        accumulate(key, value);
      }
    }

    @SuppressWarnings("VoidUsed")
    @Override
    protected synchronized @Nullable Object raw() {
      return values;
    }
  }

  /**
   * Passed to register to give each category a KeyedSummingStat.
   */
  protected final Function<Enum<?>, KeyedSummingStat> keyedSummingBuilder =
      (Enum<?> c) -> new KeyedSummingStat(c);

  /**
   * The reporter must be non-null; every type mismatch found by any stat of this instance goes to
   * it.
   */
  protected GenericStats(CategoryTypeMismatchReporter mismatchReporter) {
    this.mismatchReporter = Preconditions.checkNotNull(mismatchReporter);
  }

  /**
   * Registers the stats of an enum class. The stat of each category is created on first use by
   * {@code categoryBuilder}, e.g. {@link #summingBuilder}. Stats are printed under the lower-cased
   * name of their category.
   */
  @CheckReturnValue
  protected <C extends Enum<C>, F extends RawStat> Stats<C, F> register(
      Class<C> clazz, Function<? super C, ? extends F> categoryBuilder) {
    // The holder returned is the one stored, so updates made through it are what combine, equals
    // and toString see.
    Stats<C, F> foos = new Stats<>(clazz, categoryBuilder);
    statsByEnum.put(clazz, foos);
    return foos;
  }

  @CheckReturnValue
  public Set<Class<?>> enums() {
    // Returns the map's live key set, so it reflects later registrations.
    return statsByEnum.keySet();
  }

  /** Returns the raw value of the stat for the given category. */
  @CheckReturnValue
  public Object rawStat(Enum<?> category) {
    // The category's enum class must be registered here; otherwise the lookup gives null and this
    // throws NullPointerException. It creates the category's stat if none exists yet.
    return statsByEnum.get(category.getDeclaringClass()).rawStat(category);
  }

  /**
   * Every enum class registered in moreStats must also be registered here, or the lookup gives
   * null. Classes registered only here are left unchanged.
   */
  public void combine(GenericStats moreStats) {
    for (var moreEntries : moreStats.statsByEnum.entrySet()) {
      statsByEnum.get(moreEntries.getKey()).combine(moreEntries.getValue());
    }
  }

  @Override
  public String toString() {
    // The plain form leaves out categories marked Pii.
    return toString(/* withPii= */ false, /* excludeEnumClasses= */ ImmutableSet.of());
  }

  /**
   * Prints "name=raw" pairs separated by ", ", for example "foo_count=3, bar_max=7". Enum classes
   * come in HashMap order and categories in ordinal order; commaNeeded is passed along so
   * separators only fall between pairs actually printed.
   */
  public String toString(boolean withPii, Set<Class<?>> excludeEnumClasses) {
    StringBuilder builder = new StringBuilder(1 << 10);
    boolean commaNeeded = false;
    for (var stats : statsByEnum.entrySet()) {
      if (!excludeEnumClasses.contains(stats.getKey())) {
        commaNeeded = stats.getValue().buildString(builder, withPii, commaNeeded);
      }
    }
    return builder.toString();
  }

  @Override
  public boolean equals(Object other) {
    // Two instances are equal when they register the same enum classes and every category's raw
    // values match.
    if (!(other instanceof GenericStats)) {
      return false;
    }
    return Objects.equals(statsByEnum, ((GenericStats) other).statsByEnum);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(statsByEnum);
  }

  /**
   * Holds the stats of one enum class, one slot per constant, indexed by ordinal.
   */
  protected static class Stats<C extends Enum<C>, F extends RawStat> {
    /**
     * Gives each holder a distinct id, used to order lock acquisition in combine and equals.
     */
    private static final AtomicLong uniqueIds = new AtomicLong();

    /**
     * The constants of an enum class in ordinal order, and for each ordinal whether its field
     * carries Pii.
     */
    private static class StatsConfiguration<C> {
      final C[] categories;
      final boolean[] pii;

      StatsConfiguration(C[] categories, boolean[] pii) {
        this.categories = Preconditions.checkNotNull(categories);
        this.pii = Preconditions.checkNotNull(pii);
      }
    }

    /**
     * Shared by every holder, so each enum class is inspected by reflection once.
     */
    private static final ConcurrentHashMap<Class<?>, StatsConfiguration<?>> perClassConfiguration =
        new ConcurrentHashMap<>();

    private final StatsConfiguration<C> configuration;
    private final long uniqueId;

    /**
     * A null slot is a category never used; buildString and combineTo skip it.
     */
    @GuardedBy("this")
    private final RawStat[] stats;

    private final Function<? super C, ? extends F> categoryBuilder;

    @SuppressWarnings("unchecked") // Should be a java quirk, not really a soundness issue.
    protected Stats(Class<C> clazz, Function<? super C, ? extends F> categoryBuilder) {
      this.configuration =
          (StatsConfiguration<C>)
              perClassConfiguration.computeIfAbsent(
                  clazz,
                  ignored -> {
                    try {
                      // getEnumConstants returns the constants in ordinal order, so
                      // cats[i].ordinal() equals i, which the stats array relies on.
                      C[] cats = (C[]) clazz.getEnumConstants();
                      boolean[] pii = new boolean[cats.length];
                      for (C category : cats) {
                        // Enum constants are public static fields, so getField finds each one by
                        // name and the reflective exception below is not expected.
                        pii[category.ordinal()] =
                            clazz.getField(category.name()).isAnnotationPresent(Pii.class);
                      }
                      return new StatsConfiguration<>(cats, pii);
                    } catch (ReflectiveOperationException e) {
                      throw new AssertionError(e);
                    }
                  });
      this.stats = new RawStat[configuration.categories.length];
      this.categoryBuilder = categoryBuilder;
      this.uniqueId = uniqueIds.incrementAndGet();
    }

    /**
     * Creates the category's stat on its first call, under the holder's lock; the cast relies on
     * categoryBuilder returning an F.
     */
    @SuppressWarnings("unchecked") // Should be a java quirk, not really a soundness issue.
    public synchronized F stat(C category) {
      int index = category.ordinal();
      if (stats[index] == null) {
        stats[index] = categoryBuilder.apply(category);
      }
      return (F) stats[index];
    }

    Object rawStat(Enum<?> category) {
      @SuppressWarnings("unchecked") // Runtime Enums will be of runtime type C.
      C realCategory = (C) category;
      return stat(realCategory).raw();
    }

    /**
     * Merges other into this while holding both holders' locks, so neither changes partway
     * through.
     */
    void combine(Stats<?, ?> other) {
      @SuppressWarnings("unchecked") // Runtime Enums stats will be of runtime type C.
      Stats<C, F> typedOther = (Stats<C, F>) other;
      // Locks in a global order to avoid deadlocks.
      if (uniqueId < other.uniqueId) {
        // Example: with ids 3 and 7, both a.combine(b) and b.combine(a) lock the holder with id 3
        // first.
        synchronized (this) {
          synchronized (typedOther) {
            typedOther.combineTo(this);
          }
        }
      } else {
        synchronized (typedOther) {
          synchronized (this) {
            typedOther.combineTo(this);
          }
        }
      }
    }

    /**
     * Passes each used stat's raw value to the same category in target, creating it there if
     * needed. target.stat takes a lock that the caller already holds, which Java allows.
     */
    @GuardedBy("this")
    private void combineTo(Stats<C, F> target) {
      var categories = configuration.categories;
      for (int i = 0; i < stats.length; i++) {
        if (stats[i] != null) {
          target.stat(categories[i]).combine(stats[i].raw());
        }
      }
    }

    /**
     * Slots are compared through RawStat.equals, which compares raw values; both holders are
     * locked in id order.
     */
    @Override
    public boolean equals(Object other) {
      if (!(other instanceof Stats)) {
        return false;
      }
      Stats<?, ?> otherStats = (Stats<?, ?>) other;
      // Locks in a global order to avoid deadlocks.
      if (uniqueId < otherStats.uniqueId) {
        synchronized (this) {
          synchronized (otherStats) {
            return Arrays.equals(stats, otherStats.stats);
          }
        }
      } else {
        synchronized (otherStats) {
          synchronized (this) {
            return Arrays.equals(stats, otherStats.stats);
          }
        }
      }
    }

    @Override
    public synchronized int hashCode() {
      return Arrays.hashCode(stats);
    }

    /**
     * Appends this class's printable stats and returns whether anything has been written so far,
     * so the next class knows to add a separator. Pii categories are skipped unless withPii is
     * set, and unused or unset stats are skipped.
     */
    synchronized boolean buildString(StringBuilder builder, boolean withPii, boolean commaNeeded) {
      var categories = configuration.categories;
      boolean[] pii = configuration.pii;
      for (int i = 0; i < stats.length; i++) {
        if (!withPii && pii[i]) {
          continue;
        }
        if (stats[i] == null) {
          continue;
        }
        @SuppressWarnings("VoidUsed")
        @Nullable Object raw = stats[i].raw();
        if (raw == null) {
          continue;
        }

        if (commaNeeded) {
          builder.append(", ");
        }
        // For example, the constant FOO_COUNT prints as foo_count.
        String statName = Ascii.toLowerCase(categories[i].name());
        builder.append(statName).append("=");
        // The raw value prints through its toString, so a list prints as [a, b] and a map as
        // {k=v}.
        builder.append(raw);
        commaNeeded = true;
      }

      return commaNeeded;
    }
  }

  // extends AutoCloseable but without a checked exception.
  public interface TimelineStatsAutoCloseable extends AutoCloseable {
    /**
     * Declared without a checked exception, so try-with-resources needs no catch.
     */
    @Override
    void close();

    /**
     * Returns the time elapsed since enter, measured at this call.
     */
    Duration duration();
  }

  /** Notified when a stat receives a value of an unexpected type. */
  public interface CategoryTypeMismatchReporter {
    /**
     * Ignores every report; use it when logging is enough.
     */
    static final CategoryTypeMismatchReporter NOP = (category) -> {};

    void report(Enum<?> category);
  }

  /** Base class of the stat of a single category. */
  protected abstract static class RawStat {
    /**
     * The enum constant this stat belongs to; it is named in mismatch logs and reports.
     */
    protected final Enum<?> category;

    protected RawStat(Enum<?> category) {
      this.category = Preconditions.checkNotNull(category);
    }

    /** Merges a raw value taken from another stat of the same category into this one. */
    protected abstract void combine(Object newValue);

    /**
     * Null means nothing has been recorded. toString skips such stats, and equals and hashCode
     * compare these values.
     */
    @SuppressWarnings("VoidUsed")
    protected abstract @Nullable Object raw();

    /**
     * Compares raw values only, so stats of different categories or kinds are equal when their raw
     * values are equal.
     */
    @Override
    public final boolean equals(Object other) {
      if (!(other instanceof RawStat)) {
        return false;
      }
      return Objects.equals(raw(), ((RawStat) other).raw());
    }

    @Override
    public final int hashCode() {
      return Objects.hashCode(raw());
    }
  }

  /**
   * Describes the expectation as "type " plus the class, for example "type class java.lang.Long".
   */
  public void reportTypeMismatch(
      Enum<?> category, Object value, Class<?> expectedType) {
    reportTypeMismatch(category, value, "type " + expectedType);
  }

  /**
   * The log is rate-limited, but the reporter is called on every mismatch, so it sees those the
   * log leaves out.
   */
  public void reportTypeMismatch(Enum<?> category, Object value, String expected) {
    logger
        .atSevere()
        .atMostEvery(30, TimeUnit.SECONDS)
        .log("incorrect value %s in stats category %s - expected %s", value, category, expected);
    mismatchReporter.report(category);
  }
}
