/*
 * Adds the rules-language functions get, value, getAfter, exists and existsAfter to a
 * DatastoreRuleContextBuilder, backed by entity lookups cached per ReadHandler. getCaches builds
 * one LookupCaches per handler the first time it is seen and wraps that handler so every read goes
 * through the access-collecting decorator and the request-wide rpcAccessLimitManager. The
 * overloads then give each function either the raw LoadingCache or a lambda over it. The first
 * overload also keeps a per-call limit, answers the resource under authorization without a read,
 * and locks the cache. The write-batch overloads answer getAfter and existsAfter from pending
 * writes before falling back to stored data.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.common.base.Function;
import com.google.common.base.Ticker;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

class LookupManager {

  /**
   * Counts calls and throws once the count passes the limit; with a limit of 10, the eleventh call
   * throws. The counter is atomic and never reset, so one instance bounds calls for its whole
   * lifetime.
   */
  static class AccessLimitManager {
    private final AtomicInteger accessCount = new AtomicInteger(0);
    private final int maxAllowedAccess;

    public AccessLimitManager(int maxAllowedAccess) {
      this.maxAllowedAccess = maxAllowedAccess;
    }

    public void beforeGet() {
      ensureTotalAccess();
    }

    public void beforeExists() {
      ensureTotalAccess();
    }

    private void ensureTotalAccess() {
      // The increment happens before the comparison, so a limit of 0 makes the very first call
      // throw, and the count keeps rising after a failure.
      if (accessCount.incrementAndGet() > maxAllowedAccess) {
        throw new RuntimeException(
        "Cannot call firestore functions more than " + maxAllowedAccess
            + " during the rules evaluation");
      }
    }
  }

  /**
   * One instance is shared by every decorated handler built in getCaches, so it bounds reads
   * across all handlers and all evaluations served by this manager.
   */
  private final AccessLimitManager rpcAccessLimitManager;

  /**
   * Read and written only inside the synchronized getCaches, so it needs no other lock.
   */
  @GuardedBy("this")
  private final Map<RulesAuthorizer.ReadHandler, LookupCaches>
      lookupCaches = new HashMap<>();
  private final RulesRequestContext requestContext;
  private final EntityToExpressionValueConverter entityToExpressionValueConverter;
  private final FirebaseRulesAuthorizerOptions configurationOptions;
  private final Ticker ticker;

  LookupManager(
      RulesRequestContext requestContext,
      EntityToExpressionValueConverter entityToExpressionValueConverter,
      FirebaseRulesAuthorizerOptions configurationOptions,
      Ticker ticker) {
    this.requestContext = requestContext;
    this.entityToExpressionValueConverter = entityToExpressionValueConverter;
    this.configurationOptions = configurationOptions;
    this.rpcAccessLimitManager =
        new AccessLimitManager(configurationOptions.maxAllowedAccess());
    this.ticker = ticker;
  }


  DatastoreRuleContextBuilder addDynamicLookupFunctionsAndVariables(
      RulesAuthorizer.ReadHandler readHandler,
      DatastoreRuleContextBuilder ruleContextBuilder,
      LazyCollectingSupplier resourceUnderAuthorization,
      Map<EntityRef, Entity> writeBatch) {
    LookupCaches cache = getCaches(requestContext, readHandler);
    // Created on each call, so this limit covers only the functions wired by this call, and only
    // cache misses count against it.
    AccessLimitManager perEntityAccessLimitManager =
        new AccessLimitManager(configurationOptions.maxPerEntityAllowedAccess());
    Function<EntityRef, ExpressionValue> loader =
        key -> {
          // Locking on the shared cache makes the check, the count and the load happen as one step
          // when several threads use the same handler's caches.
          synchronized (cache) {
            // The entity being authorized comes from its own supplier, with no read and no count.
            if (key.equals(resourceUnderAuthorization.getKey())) {
              return resourceUnderAuthorization.getExpressionValue();
            }
            ExpressionValue value = cache.lookupCache().getIfPresent(key);
            if (value != null) {
              return value;
            }
            // Only a miss is counted, and going over the limit throws before any read is made.
            perEntityAccessLimitManager.beforeGet();
            // The load goes through the decorated handler, so the request-wide limit is checked as
            // well.
            return cache.lookupCache().getUnchecked(key);
          }
        };
    ruleContextBuilder.supplyFunction(new GetResourceFunction(
        requestContext.databaseRef(),
        loader));
    ruleContextBuilder.supplyFunction(new ValueResourceFunction(
        requestContext.databaseRef(),
        loader));
    ruleContextBuilder.supplyFunction(new GetAfterResourceFunction(
        requestContext.databaseRef(),
        reference -> {
          // containsKey is tested rather than a null get because a key mapped to null means the
          // batch deletes that entity, and getAfter must then return NULL.
          if (!writeBatch.containsKey(reference)) {
            return loader.apply(reference);
          }
          Entity postWriteValue = writeBatch.get(reference);
          return postWriteValue == null ? ExpressionValueUtils.NULL
              : entityToExpressionValueConverter.convert(postWriteValue);
        }));
    Function<EntityRef, ExpressionValue> exists =
        key -> {
          synchronized (cache) {
            if (key.equals(resourceUnderAuthorization.getKey())) {
              return ExpressionValueUtils.createValue(resourceUnderAuthorization.exists());
            }
            // A get that is already cached answers exists with no new read: a non-null value means
            // the entity exists.
            ExpressionValue value =
                cache.lookupCache().getIfPresent(key);
            if (value != null) {
              return ExpressionValueUtils.createValue(!ExpressionValueUtils.isNull(value));
            }
            value = cache.existsCache().getIfPresent(key);
            if (value != null) {
              return value;
            }
            // Existence checks draw on the same per-call limit as gets.
            perEntityAccessLimitManager.beforeExists();
            return cache.existsCache().getUnchecked(key);
          }
        };
    ruleContextBuilder.supplyFunction(new ExistsResourceFunction(
        requestContext.databaseRef(),
        exists));
    ruleContextBuilder.supplyFunction(new ExistsAfterResourceFunction(
        requestContext.databaseRef(),
        reference -> {
          // A batch entry that is not null gives true, and a null entry (a delete) gives false.
          // Keys missing from the batch use the exists path above, with its caching and limits.
          return writeBatch.containsKey(reference)
              ? ExpressionValueUtils.createValue(
              writeBatch.get(reference) != null)
              : exists.apply(reference);
        }));
    ruleContextBuilder.supplyResource(resourceUnderAuthorization);
    return ruleContextBuilder;
  }

  /**
   * With an empty write batch, getAfter and existsAfter behave the same as get and exists.
   */
  DatastoreRuleContextBuilder addDynamicLookupFunctionsAndVariables(
      RulesAuthorizer.ReadHandler readHandler,
      DatastoreRuleContextBuilder ruleContextBuilder,
      LazyCollectingSupplier resourceUnderAuthorization) {
    return addDynamicLookupFunctionsAndVariables(
        readHandler, ruleContextBuilder, resourceUnderAuthorization, ImmutableMap.of());
  }

  /**
   * Here the functions read the caches directly, with no per-call limit and no lock. The resource
   * is supplied lazily by looking up the given path.
   */
  DatastoreRuleContextBuilder addDynamicLookupFunctionsAndVariables(
      RulesAuthorizer.ReadHandler readHandler,
      DatastoreRuleContextBuilder ruleContextBuilder,
      ExpressionPathValue resourcePath) {
    LookupCaches cache = getCaches(requestContext, readHandler);
    ruleContextBuilder.supplyFunction(new GetResourceFunction(
        requestContext.databaseRef(),
        cache.lookupCache()));
    ruleContextBuilder.supplyFunction(new ValueResourceFunction(
        requestContext.databaseRef(),
        cache.lookupCache()));
    ruleContextBuilder.supplyFunction(new ExistsResourceFunction(
        requestContext.databaseRef(),
        cache.existsCache()));
    ruleContextBuilder.supplyResource(() -> {
      // The path becomes an EntityRef and is read through the lookup cache. Checked failures are
      // returned as a failed future instead of being thrown.
      try {
        return Futures.<ExpressionValue>immediateFuture(cache.lookupCache.get(
            ContextUtil.pathToReference(resourcePath, SourcePosition.getDefaultInstance(),
                requestContext.databaseRef())));
      } catch (ExecutionException | EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }
    });
    return ruleContextBuilder;
  }

  /**
   * No resource is supplied here. getAfter and existsAfter consult the proto write batch first,
   * and other reads go straight to the caches.
   */
  DatastoreRuleContextBuilder addDynamicLookupFunctionsAndVariables(
      RulesAuthorizer.ReadHandler readHandler,
      DatastoreRuleContextBuilder ruleContextBuilder,
      Map<EntityRef, OnestoreEntity.EntityProto> writeBatch) {
    LookupCaches cache = getCaches(requestContext, readHandler);
    ruleContextBuilder.supplyFunction(new GetResourceFunction(
        requestContext.databaseRef(),
        cache.lookupCache()));
    ruleContextBuilder.supplyFunction(new ValueResourceFunction(
        requestContext.databaseRef(),
        cache.lookupCache()));
    ruleContextBuilder.supplyFunction(new ExistsResourceFunction(
        requestContext.databaseRef(),
        cache.existsCache()));
    ruleContextBuilder.supplyFunction(new GetAfterResourceFunction(
        requestContext.databaseRef(),
        reference -> {
          if (writeBatch.containsKey(reference)) {
            OnestoreEntity.EntityProto postWriteValue = writeBatch.get(reference);
            return postWriteValue == null ? ExpressionValueUtils.NULL
                : entityToExpressionValueConverter.convert(postWriteValue);
          }
          return cache.lookupCache.getUnchecked(reference);
        }));
    ruleContextBuilder.supplyFunction(new ExistsAfterResourceFunction(
        requestContext.databaseRef(),
        reference -> {
          return writeBatch.containsKey(reference)
              ? ExpressionValueUtils.createValue(
              writeBatch.get(reference) != null)
              : cache.existsCache.getUnchecked(reference);
        }));
    return ruleContextBuilder;
  }

  DatastoreRuleContextBuilder addDynamicLookupFunctionsAndVariables(
      RulesAuthorizer.ReadHandler readHandler,
      DatastoreRuleContextBuilder ruleContextBuilder) {
    // The empty map matches only the Map-typed three-argument overload, so this call goes to the
    // EntityProto write-batch version with nothing pending.
    return addDynamicLookupFunctionsAndVariables(readHandler, ruleContextBuilder,
        ImmutableMap.of());
  }

  /**
   * Synchronized so two evaluations with the same handler share one LookupCaches. The
   * requestContext argument is used only when the cache is first built.
   */
  private synchronized LookupCaches getCaches(
      RulesRequestContext requestContext,
      RulesAuthorizer.ReadHandler readHandler) {
    LookupCaches cache = lookupCaches.get(readHandler);
    if (cache == null) {
      // The access collector wraps the raw handler and the limiting decorator wraps that, using
      // the shared rpcAccessLimitManager.
      RulesAuthorizer.ReadHandler decoratedReadHandler = ReadHandlers.limitingDecorator(
          ReadHandlers.accessCollectorDecorator(
              requestContext,
              readHandler, ticker),
          rpcAccessLimitManager);
      cache = new LookupCaches(decoratedReadHandler, entityToExpressionValueConverter);
      lookupCaches.put(readHandler, cache);
    }
    return cache;
  }

  /**
   * Two unbounded LoadingCaches with no expiry. Once loaded, a key is served from memory for the
   * life of this object.
   */
  private static class LookupCaches {
    private final LoadingCache<EntityRef, ExpressionValue> lookupCache;
    private final LoadingCache<EntityRef, ExpressionValue> existsCache;

    LookupCaches(
        final RulesAuthorizer.ReadHandler readHandler,
        final EntityToExpressionValueConverter entityToExpressionValueConverter) {
      CacheLoader<EntityRef, ExpressionValue> lookupCacheLoader =
          new CacheLoader<EntityRef, ExpressionValue>() {
            @Override
            public ExpressionValue load(EntityRef key) throws Exception {
              ReadResult lookup = readHandler.read(key);
              // A missing entity is cached as NULL, so asking for it again makes no second read.
              return lookup == null ? ExpressionValueUtils.NULL
                  : entityToExpressionValueConverter.convert(
                      lookup.repEntity());
            }
          };
      lookupCache = CacheBuilder.newBuilder().build(lookupCacheLoader);
      CacheLoader<EntityRef, ExpressionValue> existsCacheLoader =
          new CacheLoader<EntityRef, ExpressionValue>() {
            @Override
            public ExpressionValue load(EntityRef key) throws Exception {
              // The exists cache stores a boolean value, not the entity.
              return ExpressionValueUtils.createValue(readHandler.exists(key).exists());
            }
          };
      existsCache = CacheBuilder.newBuilder().build(existsCacheLoader);
    }

    LoadingCache<EntityRef, ExpressionValue> lookupCache() {
      return lookupCache;
    }

    LoadingCache<EntityRef, ExpressionValue> existsCache() {
      return existsCache;
    }
  }
}
