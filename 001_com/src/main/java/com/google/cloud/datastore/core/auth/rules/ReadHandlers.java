/*
 * Wraps rules read handlers with decorators. The access collector decorator times each get or
 * exists call with the supplied Ticker. Whether the call succeeds or throws, it then records the
 * lookup with the request's rules access collector and adds to the request stats. The limiting
 * decorator checks the AccessLimitManager before delegating, so an exception from that check stops
 * the read from happening.
 */
package com.google.cloud.datastore.core.auth.rules;

import static com.google.cloud.datastore.core.auth.rules.RulesStats.Summing.RULES_ACCESS_COUNT;
import static com.google.cloud.datastore.core.auth.rules.RulesStats.Summing.RULES_EXISTS_COUNT;
import static com.google.cloud.datastore.core.auth.rules.RulesStats.Summing.RULES_EXISTS_LATENCY_US;
import static com.google.cloud.datastore.core.auth.rules.RulesStats.Summing.RULES_READ_COUNT;
import static com.google.cloud.datastore.core.auth.rules.RulesStats.Summing.RULES_READ_LATENCY_US;
import static java.util.concurrent.TimeUnit.MICROSECONDS;

import com.google.cloud.datastore.core.auth.rules.LookupsToAuthorize.AccessType;
import com.google.cloud.datastore.core.auth.rules.LookupsToAuthorize.Lookup;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.common.base.Stopwatch;
import com.google.common.base.Ticker;

final class ReadHandlers {
  private ReadHandlers() {}

  /** A decorator that collects get/exists access for later rule evaluation. */
  static RulesAuthorizer.ReadHandler accessCollectorDecorator(
      RulesRequestContext requestContext, RulesAuthorizer.ReadHandler delegate, Ticker ticker) {
    // The returned handler records every read and exists call made through it on requestContext,
    // so it should wrap the handler whose accesses are meant to be counted.
    return new AccessCollectorDecorator<>(requestContext, delegate, ticker);
  }

  /** A decorator that checks the access limits before each read. */
  static RulesAuthorizer.ReadHandler limitingDecorator(
      final RulesAuthorizer.ReadHandler delegate,
      final LookupManager.AccessLimitManager accessLimitManager) {
    return new RulesAuthorizer.ReadHandler() {
      @Override
      public ReadResult read(EntityRef ref) throws DatastoreException {
        // The limit check runs first, so an exception it throws propagates before delegate.read is
        // called.
        accessLimitManager.beforeGet();
        return delegate.read(ref);
      }

      @Override
      public ReadResult exists(EntityRef ref) throws DatastoreException {
        accessLimitManager.beforeExists();
        return delegate.exists(ref);
      }
    };
  }

  /**
   * Generic in the delegate type, so the package-visible delegate field keeps its concrete type
   * for code that holds this decorator.
   */
  static class AccessCollectorDecorator<R extends RulesAuthorizer.ReadHandler>
      implements RulesAuthorizer.ReadHandler {
    final RulesRequestContext requestContext;
    final R delegate;
    /**
     * Drives the Stopwatch, so the latency recorded comes from this Ticker and not directly from
     * the system clock.
     */
    final Ticker ticker;

    AccessCollectorDecorator(RulesRequestContext requestContext, R delegate, Ticker ticker) {
      this.requestContext = requestContext;
      this.delegate = delegate;
      this.ticker = ticker;
    }

    @Override
    public ReadResult read(EntityRef entityRef) throws DatastoreException {
      // success becomes true only if the delegate returns without throwing. updateVersion stays 0
      // when the read throws or the entity does not exist.
      boolean success = false;
      long updateVersion = 0;
      Stopwatch stopwatch = Stopwatch.createStarted(ticker);
      try {
        ReadResult readResult = delegate.read(entityRef);
        success = true;
        if (readResult.exists()) {
          updateVersion = readResult.updateVersion();
        }
        return readResult;
      } finally {
        // Runs in finally, so a failed read is still registered, with success false and version 0,
        // and still counted. The exception continues to propagate after this block.
        long elapsedInMicroSeconds = stopwatch.elapsed(MICROSECONDS);
        requestContext
            .rulesAccessCollector()
            .registerLookup(
                Lookup.builder()
                    .accessType(AccessType.GET)
                    .key(entityRef)
                    .updateVersion(updateVersion)
                    .build(),
                elapsedInMicroSeconds,
                success);
        // Each read adds 1 to both the read-specific count and the shared access count, and adds
        // its elapsed microseconds to read latency.
        requestContext.stats().stat(RULES_READ_COUNT).accumulate(1);
        requestContext.stats().stat(RULES_ACCESS_COUNT).accumulate(1);
        requestContext.stats().stat(RULES_READ_LATENCY_US).accumulate(elapsedInMicroSeconds);
      }
    }

    @Override
    public ReadResult exists(EntityRef entityRef) throws DatastoreException {
      // Mirrors read, but records the lookup as EXISTS and updates the exists count and exists
      // latency stats instead of the read ones.
      boolean success = false;
      long updateVersion = 0;
      Stopwatch stopwatch = Stopwatch.createStarted(ticker);
      try {
        ReadResult readResult = delegate.exists(entityRef);
        success = true;
        if (readResult.exists()) {
          updateVersion = readResult.updateVersion();
        }
        return readResult;
      } finally {
        long elapsedInMicroSeconds = stopwatch.elapsed(MICROSECONDS);
        requestContext
            .rulesAccessCollector()
            .registerLookup(
                Lookup.builder()
                    .accessType(AccessType.EXISTS)
                    .key(entityRef)
                    .updateVersion(updateVersion)
                    .build(),
                elapsedInMicroSeconds,
                success);
        requestContext.stats().stat(RULES_EXISTS_COUNT).accumulate(1);
        requestContext.stats().stat(RULES_ACCESS_COUNT).accumulate(1);
        requestContext.stats().stat(RULES_EXISTS_LATENCY_US).accumulate(elapsedInMicroSeconds);
      }
    }
  }
}
