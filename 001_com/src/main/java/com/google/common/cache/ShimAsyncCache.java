package com.google.common.cache;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static com.google.common.util.concurrent.Futures.immediateFailedFuture;
import static com.google.common.util.concurrent.Futures.immediateFuture;
import static com.google.common.util.concurrent.Futures.nonCancellationPropagating;
import static java.util.Objects.requireNonNull;
import static java.util.concurrent.TimeUnit.NANOSECONDS;

import com.google.common.annotations.GoogleInternal;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Stopwatch;
import com.google.common.cache.AbstractCache.StatsCounter;
import com.google.common.cache.LocalCache.LocalLoadingCache;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.Uninterruptibles;
import com.google.errorprone.annotations.CheckReturnValue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.CheckForNull;

import org.jspecify.nullness.NullMarked;
import org.jspecify.nullness.Nullable;

/**
 * An {@link AsyncLoadingCache} built on a {@link LoadingCache} whose values are per-key entries
 * tracking pending and completed loads.
 */
@NullMarked
@GoogleInternal
@GwtIncompatible
final class ShimAsyncCache<K, V> implements AsyncLoadingCache<K, V> {
  /** An immutable queue of futures; each modification returns a new queue. */
  private static class PersistentQueue<V> {
    final ImmutableList<ListenableFuture<V>> futures;

    PersistentQueue(ImmutableList<ListenableFuture<V>> futures) {
      this.futures = futures;
    }

    @CheckReturnValue
    PersistentQueue<V> add(ListenableFuture<V> future) {
      // New futures go at the head, so the list runs newest first. For example, adding a, then b,
      // then c gives [c, b, a].
      return new PersistentQueue<>(
          ImmutableList.<ListenableFuture<V>>builder().add(future).addAll(futures).build());
    }

    /**
     * Returns the futures added after the given one, or this queue if the given future is not
     * present.
     */
    @CheckReturnValue
    PersistentQueue<V> retainNewer(ListenableFuture<V> last) {
      ImmutableList.Builder<ListenableFuture<V>> builder = ImmutableList.builder();
      for (ListenableFuture<V> item : futures) {
        if (item == last) {
          return new PersistentQueue<>(builder.build());
        }
        builder.add(item);
      }
      return this;
    }

    @CheckReturnValue
    PersistentQueue<V> remove(ListenableFuture<V> toRemove) {
      ImmutableList.Builder<ListenableFuture<V>> builder = ImmutableList.builder();

      for (ListenableFuture<V> item : futures) {
        if (!item.equals(toRemove)) {
          builder.add(item);
        }
      }
      return new PersistentQueue<>(builder.build());
    }

    int size() {
      return futures.size();
    }

    static <V> PersistentQueue<V> empty() {
      return new PersistentQueue<>(ImmutableList.of());
    }
  }

  /**
   * When a load is requested, we will start a load future depending on whether or not there are
   * any futures already pending or loaded. <br>
   * Under {@code NOT_PENDING_OR_AVAILABLE}, we won't load if either the futures queue has at least
   * one element or the value is non-null. <br>
   * Under {@code ALWAYS}, we will load regardless.
   */
  private enum LoadWhen {
    NOT_PENDING_OR_AVAILABLE,
    ALWAYS
  };

  private enum RecordCompletion {
    YES,
    NO
  };

  /** The set of operations that can be performed against the state of a cache entry. */
  private interface EntryState<V> {
    @CheckForNull
    V getIfPresent();

    ListenableFuture<V> getOrLoadFuture();

    void maybeLoad(LoadWhen loadWhen);

    void addFuture(ListenableFuture<V> future);

    void handleCompletion(ListenableFuture<V> future, @CheckForNull Stopwatch stopwatch);
  }

  /**
   * An unwrapped cache entry, with the premise that an instance of this class must still be in
   * cache.
   */
  private static final class Entry<K, V> {
    final ConcurrentMap<K, Entry<K, V>> cache;
    final AtomicReference<EntryState<V>> state;
    final AsyncCacheLoader<K, V> loader;
    final ThreadLocal<@Nullable Map<K, SettableFuture<V>>> batch;
    final K key;

    final AbstractCache.StatsCounter statsCounter;
    final StatsFixer statsFixer;

    private final LocalLoadingCache<K, Entry<K, V>> loadingCache;

    Entry(
        LocalLoadingCache<K, Entry<K, V>> cache,
        AsyncCacheLoader<K, V> loader,
        ThreadLocal<@Nullable Map<K, SettableFuture<V>>> batch,
        K key,
        StatsCounter statsCounter,
        StatsFixer statsFixer) {
      // Every Entry starts as Waiting with no loads, so its first get() always starts one.
      this.state =
          new AtomicReference<>(
              new Waiting(PersistentQueue.empty(), SettableFuture.create(), false));
      loadingCache = cache;
      this.cache = cache.asMap();
      this.loader = loader;
      this.batch = batch;
      this.key = key;
      this.statsCounter = statsCounter;
      this.statsFixer = statsFixer;
    }

    @CheckForNull
    V getIfPresent() {
      return state.get().getIfPresent();
    }

    ListenableFuture<V> getOrLoadFuture() {
      return state.get().getOrLoadFuture();
    }

    void maybeLoad(LoadWhen when) {
      state.get().maybeLoad(when);
    }

    void addFuture(ListenableFuture<V> future, RecordCompletion recordCompletion) {
      // Always refresh the entry when adding a future to ensure it is not lost or stale.
      refreshEntry();
      // The future is queued before listen() attaches the handler. A completed future such as
      // immediateFuture() fires at once, and its handler must find the future already in the
      // queue.
      state.get().addFuture(future);
      listen(future, recordCompletion);
    }

    void refreshEntry() {
      // This replace rewrites the mapping only if this Entry is still the one stored, so a removed
      // or replaced Entry is never put back. The underlying cache treats it as a write, which
      // restarts its write-based timers.
      cache.replace(key, this, this);
    }

    void listen(ListenableFuture<V> future, RecordCompletion recordCompletion) {
      Stopwatch timer = recordCompletion == RecordCompletion.YES ? Stopwatch.createStarted() : null;
      // The direct executor runs the handler on the completing thread. For a future that is
      // already done, it runs immediately inside addListener.
      future.addListener(
          () -> {
            state.get().handleCompletion(future, timer);
          },
          MoreExecutors.directExecutor());
    }

    /**
     * The idea behind loading the value for this key is that in certain cases, we can batch loads.
     *
     * <p>The input {@link SettableFuture} will only be invoked when the inner loads complete. As
     * the result of a refresh or load might be a different future, we need to use a listenable
     * future for the loaded value instead of explicitly setting it.
     */
    void loadOrBatch(SettableFuture<V> async) {
      refreshEntry();
      listen(async, RecordCompletion.YES);

      // A non-null map means a getAll() on this thread is collecting keys. The load is deferred to
      // a single loadAll() call instead of being started here.
      @Nullable Map<K, SettableFuture<V>> batched = batch.get();
      if (batched != null) {
        batched.put(key, async);
      } else {
        async.setFuture(loadNullHostile(loader, key));
      }
    }

    /**
     * Represents a {@link ListenableFuture} that is pending or loading.
     *
     * <p>Each call to load the value is represented by the queue of futures, which are used to
     * transition pending loads to value loads.
     */
    class Waiting implements EntryState<V> {
      final PersistentQueue<V> futures;
      final SettableFuture<V> result;

      /** Set if this future pending load also results in an miss, rather than a hit. */
      final boolean fixMissCount;

      Waiting(PersistentQueue<V> futures, SettableFuture<V> result, boolean fixHitMissCount) {
        this.futures = futures;
        this.result = result;
        fixMissCount = fixHitMissCount;
      }

      @Override
      public ListenableFuture<V> getOrLoadFuture() {
        maybeLoad(LoadWhen.NOT_PENDING_OR_AVAILABLE);
        return nonCancellationPropagating(result);
      }

      @Override
      public @CheckForNull V getIfPresent() {
        // The underlying lookup found this Entry and counted a hit, but no value exists yet. The
        // hit is therefore turned back into a miss.
        statsFixer.fixHits(-1);
        statsFixer.fixMisses(1);
        return null;
      }

      @SuppressWarnings("UnusedException")
      @Override
      public void maybeLoad(LoadWhen when) {
        // In NOT_PENDING_OR_AVAILABLE mode, nothing starts while any load is pending. This keeps
        // concurrent get() calls to one load.
        if (when == LoadWhen.ALWAYS || futures.size() == 0) {
          SettableFuture<V> future = SettableFuture.create();
          // The CAS records the new future in the queue before the load starts, so its completion
          // listener always finds it there. If another thread changed the state first, the call is
          // retried against the newer state.
          if (state.compareAndSet(this, new Waiting(futures.add(future), result, false))) {
            // This makes a load that follows an expiry or failure count as a miss, even though the
            // underlying cache saw a hit.
            if (fixMissCount) {
              statsFixer.fixHits(-1);
              statsFixer.fixMisses(1);
            }
            loadOrBatch(future);
          } else {
            state.get().maybeLoad(when);
          }
        }
      }

      @Override
      public void addFuture(ListenableFuture<V> future) {
        // If this operation fails, assume someone beat us to it.
        if (!state.compareAndSet(this, new Waiting(futures.add(future), result, false))) {
          state.get().addFuture(future);
        }
      }

      // In the default case, we rely on retainNewer to ensure CAS progress.
      @SuppressWarnings("ReferenceEquality")
      @Override
      public void handleCompletion(ListenableFuture<V> future, @CheckForNull Stopwatch stopwatch) {
        try {
          V value = Uninterruptibles.getUninterruptibly(future);
          if (state.compareAndSet(
              this,
              new Value(
                  loadingCache.localCache.ticker.read(), value, futures.retainNewer(future)))) {
            refreshEntry();
            if (stopwatch != null) {
              statsCounter.recordLoadSuccess(stopwatch.elapsed(NANOSECONDS));
            }
            result.set(value);
          } else {
            state.get().handleCompletion(future, stopwatch);
          }
        } catch (ExecutionException thrown) {
          handleFailure(future, thrown.getCause(), stopwatch);
        } catch (RuntimeException thrown) {
          handleFailure(future, thrown, stopwatch);
        }
      }

      private void handleFailure(
          ListenableFuture<V> future, Throwable cause, @CheckForNull Stopwatch stopwatch) {
        SettableFuture<V> newResult = SettableFuture.create();
        if (state.compareAndSet(this, new Waiting(futures.remove(future), newResult, true))) {
          if (stopwatch != null) {
            statsCounter.recordLoadException(stopwatch.elapsed(NANOSECONDS));
          }
          result.setException(cause);
        } else {
          state.get().handleCompletion(future, stopwatch);
        }
      }
    }

    /**
     * Represents a previous loaded but potentially stale value.
     *
     * <p>Similarly to {@link Waiting}, this also keeps track of the list of futures pending a
     * completion in order to transition into a potentially updated value.
     */
    class Value implements EntryState<V> {
      final V value;
      final PersistentQueue<V> futures;

      final long writeTime;

      Value(long writeTime, V value, PersistentQueue<V> futures) {
        this.value = value;
        this.futures = futures;
        this.writeTime = writeTime;
      }

      /** If we should expire this entry, returns if we are redirecting to a new entry. */
      boolean expireEntry() {
        // A zero expireAfterWriteNanos means no write expiry. Comparing against the difference
        // rather than absolute times keeps this correct when the ticker wraps.
        if (loadingCache.localCache.expireAfterWriteNanos > 0
            && (loadingCache.localCache.ticker.read() - writeTime)
                >= loadingCache.localCache.expireAfterWriteNanos) {
          // The result of the CAS is ignored. Whether this thread or another one made the switch,
          // the state has moved on, so callers re-dispatch through state.get().
          state.compareAndSet(this, new Waiting(futures, SettableFuture.create(), true));
          return true;
        }
        return false;
      }

      @Override
      public ListenableFuture<V> getOrLoadFuture() {
        if (expireEntry()) {
          return state.get().getOrLoadFuture();
        }
        return immediateFuture(value);
      }

      @Override
      @CheckForNull
      public V getIfPresent() {
        if (expireEntry()) {
          return state.get().getIfPresent();
        }
        return value;
      }

      /**
       * Notes that in normal cases, we will initialize an {@link Entry} in {@link Waiting} state.
       */
      @SuppressWarnings("ReferenceEquality")
      @Override
      public void maybeLoad(LoadWhen when) {
        // A present value is only reloaded on request (ALWAYS, from reload()). Ordinary gets serve
        // the current value.
        if (when == LoadWhen.ALWAYS) {
          SettableFuture<V> future = SettableFuture.create();
          if (state.compareAndSet(this, new Value(writeTime, this.value, futures.add(future)))) {
            loadOrBatch(future);
          } else {
            state.get().maybeLoad(when);
          }
        }
      }

      @Override
      public void addFuture(ListenableFuture<V> future) {
        // If this operation fails, assume someone beat us to it.
        if (!state.compareAndSet(this, new Value(writeTime, value, futures.add(future)))) {
          state.get().addFuture(future);
        }
      }

      @Override
      public void handleCompletion(ListenableFuture<V> future, @CheckForNull Stopwatch stopwatch) {
        V newValue = this.value;
        boolean successful = false;
        PersistentQueue<V> newFutures;
        try {
          newValue = Uninterruptibles.getUninterruptibly(future);
          successful = true;
          newFutures = futures.retainNewer(future);
        } catch (ExecutionException thrown) {
          newFutures = futures.remove(future);
        } catch (RuntimeException thrown) {
          newFutures = futures.remove(future);
        }
        // If the size is unchanged, the completed future was already superseded by a newer
        // completion or removed, so it must not overwrite the current value or record stats.
        if (newFutures.size() == futures.size()) {
          return;
        }
        if (state.compareAndSet(
            this,
            new Value(
                successful ? loadingCache.localCache.ticker.read() : this.writeTime,
                newValue,
                newFutures))) {
          if (stopwatch != null) {
            long elapsed = stopwatch.elapsed(NANOSECONDS);
            if (successful) {
              refreshEntry();
              statsCounter.recordLoadSuccess(elapsed);
            } else {
              statsCounter.recordLoadException(elapsed);
            }
          }
        } else {
          state.get().handleCompletion(future, stopwatch);
        }
      }
    }
  }

  private final LocalLoadingCache<K, Entry<K, V>> cache;
  private final ThreadLocal<@Nullable Map<K, SettableFuture<V>>> batch;
  private final AsyncCacheLoader<K, V> defaultLoader;
  private final StatsCounter statsCounter;
  private final StatsFixer statsFixer;

  private ShimAsyncCache(
      LocalLoadingCache<K, Entry<K, V>> cache,
      ThreadLocal<@Nullable Map<K, SettableFuture<V>>> batch,
      AsyncCacheLoader<K, V> loader,
      StatsCounter statsCounter,
      StatsFixer statsFixer) {
    this.cache = cache;
    this.batch = batch;
    this.defaultLoader = loader;
    this.statsCounter = statsCounter;
    this.statsFixer = statsFixer;
  }

  @Override
  public ListenableFuture<V> get(K key) {
    return cache.getUnchecked(key).getOrLoadFuture();
  }

  @Override
  public ImmutableMap<K, ListenableFuture<V>> getAll(Iterable<? extends K> keys) {
    return getAll(keys, defaultLoader);
  }

  @Override
  public ImmutableMap<K, ListenableFuture<V>> getAll(
      Iterable<? extends K> keys, AsyncCacheLoader<K, V> loader) {
    checkNotNull(keys, "keys must not be null");
    checkNotNull(loader, "loader must not be null");
    // The batch map is per thread, so a nested getAll() on the same thread would overwrite the
    // outer batch.
    checkState(batch.get() == null, "Cannot call getAll() recursively.");
    ImmutableMap.Builder<K, ListenableFuture<V>> results = ImmutableMap.builder();

    Map<K, SettableFuture<V>> batched;
    batch.set(new LinkedHashMap<>());
    try {
      for (K key : keys) {
        Entry<K, V> entry = cache.getUnchecked(key);
        results.put(key, entry.getOrLoadFuture());
      }
      batched = requireNonNull(batch.get());
    } finally {
      // The batch is cleared before any loading happens. This makes the loads below run directly
      // instead of being batched again.
      batch.remove();
    }

    // Only keys whose entries started a load were batched.
    if (!batched.isEmpty()) {
      Set<K> batchedKeys = ImmutableSet.copyOf(batched.keySet());
      Map<K, ListenableFuture<V>> loadedMap = loadAllNullHostile(loader, batchedKeys);
      for (Map.Entry<K, ListenableFuture<V>> loaded : loadedMap.entrySet()) {
        K key = loaded.getKey();
        ListenableFuture<V> future = loaded.getValue();
        SettableFuture<V> async = batched.remove(key);
        if (async != null) {
          async.setFuture(future);
          // This replaces the pending future that was recorded for the key in the first pass.
          // buildKeepingLast() lets the same key be put twice, and the later put wins.
          if (future.isDone()) {
            results.put(key, future);
          }
        } else {
          // The loader returned a key that was not requested; cache it as well.
          makeEntry(key, loader).addFuture(future, RecordCompletion.YES);
        }
      }
      // Handle any keys that the loader didn't load.
      for (Map.Entry<K, SettableFuture<V>> missing : batched.entrySet()) {
        K key = missing.getKey();
        SettableFuture<V> async = missing.getValue();
        // A key requested but absent from loadAll()'s map falls back to a single load().
        ListenableFuture<V> loaded = loadNullHostile(loader, key);
        async.setFuture(loaded);
        if (loaded.isDone()) {
          results.put(key, loaded);
        }
      }
    }
    return results.buildKeepingLast();
  }

  private static <K, V> ListenableFuture<V> loadNullHostile(
      AsyncCacheLoader<K, V> loader, K key) {
    try {
      // A synchronous throw from the loader becomes a failed future, so callers see every failure
      // the same way.
      return nullHostileFuture(loader.load(key));
    } catch (RuntimeException e) {
      return immediateFailedFuture(e);
    }
  }

  private static <K, V> Map<K, ListenableFuture<V>> loadAllNullHostile(
      AsyncCacheLoader<K, V> loader, Set<K> keys) {
    try {
      return Maps.transformValues(loader.loadAll(keys), ShimAsyncCache::nullHostileFuture);
    } catch (RuntimeException e) {
      // If loadAll() throws, every requested key fails with that same exception.
      return Maps.toMap(keys, key -> immediateFailedFuture(e));
    }
  }
  private static <T> ListenableFuture<T> nullHostileFuture(ListenableFuture<T> future) {
    // A null result fails the future with a NullPointerException rather than caching null.
    ListenableFuture<T> out =
        Futures.transform(
            future,
            value -> checkNotNull(value, "AsyncLoadingCache is null-hostile."),
            MoreExecutors.directExecutor());
    return out;
  }

  private Entry<K, V> makeEntry(K key, AsyncCacheLoader<K, V> loader) {
    // Inserts a new entry unless one is already present for the key.
    Entry<K, V> entry = new Entry<>(cache, loader, batch, key, statsCounter, statsFixer);
    // If another thread won the race, its Entry is used, so each key has one Entry at a time.
    Entry<K, V> prev = cache.asMap().putIfAbsent(key, entry);
    return prev != null ? prev : entry;
  }

  @Override
  @CheckForNull
  public V getIfPresent(Object key) {
    Entry<K, V> entry = cache.getIfPresent(key);
    return entry != null ? entry.getIfPresent() : null;
  }

  @Override
  public void invalidateAll() {
    cache.invalidateAll();
  }

  @Override
  public void invalidate(Object key) {
    cache.invalidate(key);
  }

  /**
   * Stores the value as a completed future, undoing the hit or miss recorded by the lookup of the
   * entry.
   */
  @Override
  public void put(K key, V value) {
    // The lookup below counts as a hit or miss, but put is not a read, so that count is removed
    // again.
    checkNotNull(value);
    Entry<K, V> entry = cache.getIfPresent(key);
    // The lookup above is not a real access, so take back its hit or miss.
    if (entry == null) {
      statsFixer.fixMisses(-1);
      entry = makeEntry(key, defaultLoader);
    } else {
      statsFixer.fixHits(-1);
    }
    // We aren't counting the completion listener.
    entry.addFuture(immediateFuture(value), RecordCompletion.NO);
  }

  @Override
  public long size() {
    return cache.size();
  }

  @Override
  public CacheStats stats() {
    CacheStats hitMissAndEvictionStats = cache.stats();
    // We add the wrapped stats if we permit caching hit/misses
    if (hitMissAndEvictionStats == CacheBuilder.EMPTY_STATS) {
      return CacheBuilder.EMPTY_STATS;
    }

    CacheStats loadExceptionAndTimeStats = statsCounter.snapshot();

    // Hit and miss counts come from the underlying cache plus the corrections. Load counts and
    // times come only from this class's counter, because the underlying loader just creates Entry
    // objects.
    return new CacheStats(
        hitMissAndEvictionStats.hitCount() + statsFixer.hitsOffset(),
        hitMissAndEvictionStats.missCount() + statsFixer.missOffset(),
        loadExceptionAndTimeStats.loadSuccessCount(),
        loadExceptionAndTimeStats.loadExceptionCount(),
        loadExceptionAndTimeStats.totalLoadTime(),
        hitMissAndEvictionStats.evictionCount());
  }

  static <K, V> ShimAsyncCache<K, V> from(
      CacheBuilder<Object, Object> builder, AsyncCacheLoader<K, V> loader) {
    checkNotNull(loader);

    ThreadLocal<@Nullable Map<K, SettableFuture<V>>> batch = new ThreadLocal<>();
    CacheHolder<K, V> holder = new CacheHolder<>();

    StatsCounter statsCounter = builder.getStatsCounterSupplier().get();
    StatsFixer statsFixer =
        builder.getStatsCounterSupplier() == CacheBuilder.NULL_STATS_COUNTER
            ? NULL_STATS_FIXER
            : new SimpleStatsFixer();

    // The loader needs the cache it belongs to, but the cache does not exist until build()
    // returns. The holder is filled in before the cache is handed out, so no load can see it
    // empty.
    holder.cache =
        (LocalLoadingCache) builder
            .build(
                new CacheLoader<K, Entry<K, V>>() {
                  @Override
                  public Entry<K, V> load(K key) {
                    return new Entry<>(holder.cache, loader, batch, key, statsCounter, statsFixer);
                  }

                  @Override
                  @SuppressWarnings("FutureReturnValueIgnored")
                  public ListenableFuture<Entry<K, V>> reload(K key, Entry<K, V> old) {
                    // This reloads in place and returns the same Entry at once. The mapped object
                    // therefore never changes, and futures already handed out stay linked to it.
                    old.maybeLoad(LoadWhen.ALWAYS);
                    return immediateFuture(old);
                  }
                });

    return new ShimAsyncCache<>(holder.cache, batch, loader, statsCounter, statsFixer);
  }

  /**
   * This is a mutable box so that the anonymous loader can refer to the cache before it is
   * assigned.
   */
  private static class CacheHolder<K, V> {
    LocalLoadingCache<K, Entry<K, V>> cache;
  }

  private static class SimpleStatsFixer implements StatsFixer {
    private final LongAddable hitsOffset = LongAddables.create();
    private final LongAddable missOffset = LongAddables.create();

    @Override
    public void fixHits(int amount) {
      hitsOffset.add(amount);
    }

    @Override
    public void fixMisses(int amount) {
      missOffset.add(amount);
    }

    @Override
    public long hitsOffset() {
      return hitsOffset.sum();
    }

    @Override
    public long missOffset() {
      return missOffset.sum();
    }
  }

  private interface StatsFixer {
    void fixMisses(int amount);

    void fixHits(int amount);

    long missOffset();

    long hitsOffset();
  }

  private static final StatsFixer NULL_STATS_FIXER =
      new StatsFixer() {
        @Override
        public void fixHits(int amount) {
        }

        @Override
        public void fixMisses(int amount) {
        }

        @Override
        public long hitsOffset() {
          return 0;
        }

        @Override
        public long missOffset() {
          return 0;
        }
      };
}
