/*
 * Wraps one ReadResult for the rules runtime. The first call to get or getExpressionValue converts
 * the stored entity, or a null value when the entity is missing, and caches the result. That same
 * first call also records one GET lookup and adds one to the resource access count. Each call to
 * exists records an EXISTS lookup but does not touch the cache or the count. A missing entity is
 * recorded with update version 0.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.function.Supplier;

/**
 * A light supplier wrapper that collects resource access.
 *
 * <p>Internally, it also caches the transformation of the {@code ReadResult} into the {@code
 * ExpressionValue} and lazily performs the transformation on first access.
 */
class LazyCollectingSupplier implements Supplier<ListenableFuture<ExpressionValue>> {
  private final EntityToExpressionValueConverter entityToExpressionValueConverter;
  private final RulesRequestContext requestContext;
  private final ReadResult readResult;
  /**
   * Stays null until the first conversion and is read and written only under the synchronized
   * method.
   */
  private ExpressionValue expressionValue;

  public LazyCollectingSupplier(
      EntityToExpressionValueConverter entityToExpressionValueConverter,
      RulesRequestContext requestContext,
      ReadResult readResult) {
    this.entityToExpressionValueConverter = entityToExpressionValueConverter;
    this.requestContext = requestContext;
    this.readResult = readResult;
  }

  @Override
  public ListenableFuture<ExpressionValue> get() {
    // The value is computed synchronously, so the returned future is always already complete.
    return Futures.immediateFuture(getExpressionValue());
  }

  /**
   * Synchronized so that concurrent first calls convert, register and count only once.
   */
  public synchronized ExpressionValue getExpressionValue() {
    if (expressionValue == null) {
      if (readResult.exists()) {
        expressionValue = entityToExpressionValueConverter.convert(readResult.repEntity());
      } else {
        // The stored null expression value is a real object rather than a Java null, so a missing
        // entity is cached too and this branch does not run again.
        expressionValue = ExpressionValueUtils.NULL;
      }

      // Because this sits inside the first-call branch, repeated reads record only one GET lookup.
      requestContext
          .rulesAccessCollector()
          .registerLookup(
              LookupsToAuthorize.Lookup.builder()
                  .accessType(LookupsToAuthorize.AccessType.GET)
                  .key(readResult.entityRef())
                  .updateVersion(readResult.exists() ? readResult.updateVersion() : 0)
                  .build());
      requestContext
          .stats()
          .stat(RulesStats.Summing.RULES_RESOURCE_ACCESS_COUNT)
          .accumulate(1L);
    }
    return expressionValue;
  }

  public boolean exists() {
    // Unlike getExpressionValue, this records a lookup on every call, so repeated exists checks
    // add repeated EXISTS entries.
    requestContext
            .rulesAccessCollector()
            .registerLookup(
                LookupsToAuthorize.Lookup.builder()
                    .accessType(LookupsToAuthorize.AccessType.EXISTS)
                    .key(readResult.entityRef())
                    .updateVersion(readResult.exists() ? readResult.updateVersion() : 0)
                    .build());
    return readResult.exists();
  }

  public EntityRef getKey() {
    // Gives the key of the read whether or not the entity exists.
    return readResult.entityRef();
  }
}
