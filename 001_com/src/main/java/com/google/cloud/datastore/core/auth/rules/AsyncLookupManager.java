package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.computation.CFunction;
import com.google.cloud.datastore.computation.CScheduler;
import com.google.cloud.datastore.computation.Computation;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.auth.rules.AsyncRulesAuthorizer.ReadHandler;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Ticker;
import com.google.common.cache.AsyncCacheLoader;
import com.google.common.cache.AsyncLoadingCache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

/**
 * Builds the get(), getAfter(), exists() and existsAfter() functions for rule evaluation. Lookups
 * go through per-ReadHandler caches, and one shared limit caps the lookups made through this
 * manager.
 */
class AsyncLookupManager {
  /** A class to enforce maximum access on entity lookups. */
  static class AccessLimitManager {

    /**
     * Every attempt counts, including the one that throws, so after the first rejection all later
     * calls are rejected too.
     */
    private final AtomicInteger accessCount = new AtomicInteger(0);
    private final int maxAllowedAccess;

    public AccessLimitManager(int maxAllowedAccess) {
      this.maxAllowedAccess = maxAllowedAccess;
    }

    /**
     * To be called before each get.
     *
     * @throws RuntimeException if maxAllowedAccess is exceeded
     */
    public void beforeGet() {
      ensureTotalAccess();
    }

    /**
     * To be called before each exists check.
     *
     * @throws RuntimeException if maxAllowedAccess is exceeded
     */
    public void beforeExists() {
      ensureTotalAccess();
    }

    private void ensureTotalAccess() {
      // With maxAllowedAccess 3, calls 1 to 3 pass and call 4 throws. A limit of 0 rejects the
      // very first call.
      if (accessCount.incrementAndGet() > maxAllowedAccess) {
        throw new RuntimeException(
            "Cannot call firestore functions more than "
                + maxAllowedAccess
                + " during the rules evaluation");
      }
    }
  }

  /**
   * One LookupCaches per distinct handler. Lookups made through one handler never see another
   * handler's cached values.
   */
  @GuardedBy("this")
  private final Map<ReadHandler, LookupCaches> lookupCaches = new HashMap<>();

  private final RulesRequestContext requestContext;
  private final EntityToExpressionValueConverter entityToExpressionValueConverter;
  private final FirebaseRulesAuthorizerOptions configurationOptions;
  private final Ticker ticker;
  private final AccessLimitManager rpcAccessLimitManager;

  AsyncLookupManager(
      RulesRequestContext requestContext,
      EntityToExpressionValueConverter entityToExpressionValueConverter,
      FirebaseRulesAuthorizerOptions configurationOptions,
      Ticker ticker) {
    this.requestContext = requestContext;
    this.entityToExpressionValueConverter = entityToExpressionValueConverter;
    this.configurationOptions = configurationOptions;
    // Created once per manager and handed to every decorated handler, so this limit spans all
    // evaluations made through this manager, not a single entity.
    this.rpcAccessLimitManager = new AccessLimitManager(configurationOptions.maxAllowedAccess());
    this.ticker = ticker;
  }

  /**
   * Returns a {@link DatastoreRuleContextBuilder} populated with functions supporting get(), after(),
   * exists(), existsAfter() call for rule evaluation with resourceUnderAuthorization and
   * ReadHandler.
   *
   * @param readHandler the {@link ReadHandler} used to resolve arbitrary paths
   * @param ruleContextBuilder {@link DatastoreRuleContextBuilder} under preparation
   * @param resourceUnderAuthorization {@link LazyCollectingSupplier} representing the single
   *     resource under authorization
   * @param writeBatch Set of entities being changed as part of the commit
   * @return {@link DatastoreRuleContextBuilder} instance
   */
  DatastoreRuleContextBuilder addDynamicLookupFunctionsAndVariables(
      ReadHandler readHandler,
      DatastoreRuleContextBuilder ruleContextBuilder,
      LazyCollectingSupplier resourceUnderAuthorization,
      Map<EntityRef, Entity> writeBatch) {
    // Created anew on each call, so this limit applies to one resource under authorization,
    // alongside the shared rpc limit.
    LookupCaches cache = getCaches(requestContext, readHandler);
    AccessLimitManager perEntityAccessLimitManager =
        new AccessLimitManager(configurationOptions.maxPerEntityAllowedAccess());
    CFunction<EntityRef, Remainder<ExpressionValue>> loader =
        key -> {
          // The resource under authorization is served from its supplier. It is never read through
          // the cache and never counts against either limit.
          if (key.equals(resourceUnderAuthorization.getKey())) {
            return Computation.completed(resourceUnderAuthorization.getExpressionValue());
          }
          // Only a cache miss charges the per-entity limit. A repeated get() of an already cached
          // key is free.
          ExpressionValue value = cache.lookupCache.getIfPresent(key);
          if (value != null) {
            return Computation.completed(value);
          }
          // Charged before the load. The load itself charges the shared limit again in the
          // limiting decorator.
          perEntityAccessLimitManager.beforeGet();
          return cache.lookupCache.get(key);
        };
    ruleContextBuilder.supplyFunction(
        new AsyncGetResourceFunction(requestContext.databaseRef(), loader));
    ruleContextBuilder.supplyFunction(
        new AsyncValueResourceFunction(requestContext.databaseRef(), loader));
    ruleContextBuilder.supplyFunction(
        new AsyncGetAfterResourceFunction(
            requestContext.databaseRef(),
            (EntityRef ref) -> {
              // containsKey rather than get, because a key mapped to null means the write deletes
              // that entity, and after() must then yield NULL. Keys absent from the batch fall
              // back to the current stored state.
              if (writeBatch.containsKey(ref)) {
                Entity postWriteValue = writeBatch.get(ref);
                return Computation.completed(
                    postWriteValue == null
                        ? ExpressionValueUtils.NULL
                        : entityToExpressionValueConverter.convert(postWriteValue));
              } else {
                return loader.apply(ref);
              }
            }));
    CFunction<EntityRef, Remainder<ExpressionValue>> exists =
        ref -> {
          // The resource check, cache probes and per-entity charge for exists() all run under the
          // lock of this handler's caches.
          synchronized (cache) {
            if (ref.equals(resourceUnderAuthorization.getKey())) {
              return Computation.completed(
                  ExpressionValueUtils.createValue(resourceUnderAuthorization.exists()));
            }
            // A cached full read already answers exists(): any non-NULL value means the entity
            // exists, so no extra lookup is charged.
            ExpressionValue value = cache.lookupCache.getIfPresent(ref);
            if (value != null) {
              return Computation.completed(
                  ExpressionValueUtils.createValue(!ExpressionValueUtils.isNull(value)));
            }
            // existsCache holds the boolean expression value itself, so it is returned unchanged.
            value = cache.existsCache.getIfPresent(ref);
            if (value != null) {
              return Computation.completed(value);
            }
            perEntityAccessLimitManager.beforeExists();
            return cache.existsCache.get(ref);
          }
        };
    ruleContextBuilder.supplyFunction(
        new AsyncExistsResourceFunction(requestContext.databaseRef(), exists));
    ruleContextBuilder.supplyFunction(
        new AsyncExistsAfterResourceFunction(
            requestContext.databaseRef(),
            (EntityRef ref) -> {
              // A null value in the batch is a delete, so existsAfter() is false. Refs outside the
              // batch use the exists() path above.
              if (writeBatch.containsKey(ref)) {
                return Computation.completed(
                    ExpressionValueUtils.createValue(writeBatch.get(ref) != null));
              } else {
                return exists.apply(ref);
              }
            }));

    ruleContextBuilder.supplyResource(resourceUnderAuthorization);

    return ruleContextBuilder;
  }

  /**
   * Returns a {@link DatastoreRuleContextBuilder} populated with functions supporting get(), after(),
   * exists(), existsAfter() call for rule evaluation with resourceUnderAuthorization and
   * ReadHandler.
   *
   * @param readHandler the {@link ReadHandler} used to resolve arbitrary paths
   * @param ruleContextBuilder {@link DatastoreRuleContextBuilder} under preparation
   * @param resourceUnderAuthorization {@link LazyCollectingSupplier} representing the single
   *     resource under authorization
   * @return {@link DatastoreRuleContextBuilder} instance
   */
  DatastoreRuleContextBuilder addDynamicLookupFunctionsAndVariables(
      ReadHandler readHandler,
      DatastoreRuleContextBuilder ruleContextBuilder,
      LazyCollectingSupplier resourceUnderAuthorization) {
    // With an empty batch, after() and existsAfter() always fall back to the current state.
    return addDynamicLookupFunctionsAndVariables(
        readHandler, ruleContextBuilder, resourceUnderAuthorization, ImmutableMap.of());
  }

  /**
   * Returns a {@link DatastoreRuleContextBuilder} populated with functions supporting get() and
   * exists() call for rule evaluation with the resource at resourcePath and ReadHandler.
   *
   * @param readHandler the {@link ReadHandler} used to resolve arbitrary paths
   * @param ruleContextBuilder {@link DatastoreRuleContextBuilder} under preparation
   * @param resourcePath {@link ExpressionPathValue} representing the single resource under
   *     authorization
   * @return {@link DatastoreRuleContextBuilder} instance
   */
  DatastoreRuleContextBuilder addDynamicLookupFunctionsAndVariables(
      ReadHandler readHandler,
      DatastoreRuleContextBuilder ruleContextBuilder,
      ExpressionPathValue resourcePath) {
    // No per-entity limit and no special case for the resource here. The resource itself is loaded
    // through lookupCache, so it shares cached values with get() and counts against the shared
    // limit.
    LookupCaches cache = getCaches(requestContext, readHandler);
    ruleContextBuilder.supplyFunction(
        new AsyncGetResourceFunction(
            requestContext.databaseRef(), cache.lookupCache::get));
    ruleContextBuilder.supplyFunction(
        new AsyncValueResourceFunction(requestContext.databaseRef(), cache.lookupCache::get));
    ruleContextBuilder.supplyFunction(
        new AsyncExistsResourceFunction(requestContext.databaseRef(), cache.existsCache::get));
    ruleContextBuilder.supplyResource(
        () -> {
          // Deferred: the path is converted and the lookup run only when the resource supplier is
          // invoked.
          Computation<ExpressionValue> result =
              () ->
                  cache.lookupCache.get(
                      ContextUtil.pathToReference(
                          resourcePath,
                          SourcePosition.getDefaultInstance(),
                          requestContext.databaseRef()));
          return Computation.run(result).toFuture();
        });
    return ruleContextBuilder;
  }

  /**
   * Returns a {@link DatastoreRuleContextBuilder} populated with functions supporting get(), after(),
   * exists(), existsAfter() call for rule evaluation with no resourceUnderAuthorization and
   * ReadHandler.
   *
   * @param readHandler the {@link ReadHandler} used to resolve arbitrary paths
   * @param ruleContextBuilder {@link DatastoreRuleContextBuilder} under preparation
   * @param writeBatch Set of entities being changed as part of the commit
   * @return {@link DatastoreRuleContextBuilder} instance
   */
  DatastoreRuleContextBuilder addDynamicLookupFunctionsAndVariables(
      ReadHandler readHandler,
      DatastoreRuleContextBuilder ruleContextBuilder,
      Map<EntityRef, OnestoreEntity.EntityProto> writeBatch) {
    // No resource under authorization. Every get and exists goes through the caches and is charged
    // only against the shared limit.
    LookupCaches cache = getCaches(requestContext, readHandler);
    ruleContextBuilder.supplyFunction(
        new AsyncGetResourceFunction(
            requestContext.databaseRef(), cache.lookupCache::get));
    ruleContextBuilder.supplyFunction(
        new AsyncValueResourceFunction(requestContext.databaseRef(), cache.lookupCache::get));
    ruleContextBuilder.supplyFunction(
        new AsyncExistsResourceFunction(requestContext.databaseRef(), cache.existsCache::get));
    ruleContextBuilder.supplyFunction(
        new AsyncGetAfterResourceFunction(
            requestContext.databaseRef(),
            (EntityRef ref) -> {
              // Same null-means-delete rule as the Entity variant, but batch values here are
              // EntityProto.
              if (writeBatch.containsKey(ref)) {
                OnestoreEntity.EntityProto postWriteValue = writeBatch.get(ref);
                return Computation.completed(
                    postWriteValue == null
                        ? ExpressionValueUtils.NULL
                        : entityToExpressionValueConverter.convert(postWriteValue));
              } else {
                return cache.lookupCache.get(ref);
              }
            }));
    ruleContextBuilder.supplyFunction(
        new AsyncExistsAfterResourceFunction(
            requestContext.databaseRef(),
            (EntityRef ref) -> {
              if (writeBatch.containsKey(ref)) {
                return Computation.completed(
                    ExpressionValueUtils.createValue(writeBatch.get(ref) != null));
              } else {
                return cache.existsCache.get(ref);
              }
            }));
    return ruleContextBuilder;
  }

  /**
   * Returns a {@link DatastoreRuleContextBuilder} populated with functions supporting get(), after(),
   * exists(), existsAfter() call for rule evaluation with no resourceUnderAuthorization and
   * ReadHandler.
   *
   * @param readHandler the {@link ReadHandler} used to resolve arbitrary paths
   * @param ruleContextBuilder {@link DatastoreRuleContextBuilder} under preparation
   * @return {@link DatastoreRuleContextBuilder} instance
   */
  DatastoreRuleContextBuilder addDynamicLookupFunctionsAndVariables(
      ReadHandler readHandler, DatastoreRuleContextBuilder ruleContextBuilder) {
    return addDynamicLookupFunctionsAndVariables(readHandler, ruleContextBuilder, ImmutableMap.of());
  }

  /**
   * Synchronized because it guards lookupCaches. The limiter wraps the access collector, so a call
   * rejected by the limit never reaches the collector or the stats.
   */
  private synchronized LookupCaches getCaches(
      RulesRequestContext requestContext, ReadHandler readHandler) {
    LookupCaches cache = lookupCaches.get(readHandler);
    if (cache == null) {
      // Decorate the reader with access collector
      ReadHandler decoratedReadHandler =
          AsyncReadHandlers.accessCollectorDecorator(requestContext, readHandler, ticker);

      // Decorate the reader with access limit manager
      decoratedReadHandler =
          AsyncReadHandlers.limitingDecorator(decoratedReadHandler, rpcAccessLimitManager);

      cache = new LookupCaches(decoratedReadHandler, entityToExpressionValueConverter);
      lookupCaches.put(readHandler, cache);
    }
    return cache;
  }

  private static class LookupCaches {

    final UnscheduledCache<EntityRef, ExpressionValue> lookupCache;
    final UnscheduledCache<EntityRef, ExpressionValue> existsCache;

    LookupCaches(
        ReadHandler readHandler, EntityToExpressionValueConverter entityToExpressionValueConverter) {
      // A null read result becomes NULL, which exists() above treats as "does not exist".
      lookupCache =
          new UnscheduledCache<>(
              (ref) ->
                  readHandler
                      .asyncRead(ref)
                      .thenApply(
                          result ->
                              result == null
                                  ? ExpressionValueUtils.NULL
                                  : entityToExpressionValueConverter.convert(result.repEntity())));
      existsCache =
          new UnscheduledCache<>(
              (ref) ->
                  readHandler.asyncExists(ref).thenApply(res -> ExpressionValueUtils.createValue(res.exists())));
    }
  }

  /**
   * Adapts an AsyncLoadingCache to Remainder-returning loaders. No size or expiry is set, so
   * entries stay as long as the cache does.
   */
  static class UnscheduledCache<K, V> {
    private final AsyncLoadingCache<K, V> cache;

    UnscheduledCache(CFunction<K, Remainder<V>> loader) {
      cache =
          AsyncLoadingCache.build(
                  CacheBuilder.newBuilder(),
                  new AsyncCacheLoader<K, V>() {
                    @Override
                    protected ListenableFuture<V> load(K key) {
                      // A loader that throws, for example on an exceeded access limit, yields a
                      // failed future instead of throwing out of the cache.
                      try {
                        return loader.apply(key).toFuture();
                      } catch (Throwable t) {
                        return Futures.immediateFailedFuture(t);
                      }
                    }
                  });
    }

    /**
     * A null return means a miss. Callers then charge their limits and load via get().
     */
    V getIfPresent(K key) {
      return cache.getIfPresent(key);
    }

    Remainder<V> get(K key) {
      return Computation.fromFuture(cache.get(key), CScheduler.IMMEDIATE);
    }
  }
}
