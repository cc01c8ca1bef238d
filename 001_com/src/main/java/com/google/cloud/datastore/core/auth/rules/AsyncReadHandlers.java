/*
 * Two decorators for the asynchronous ReadHandler live here. AccessCollectorDecorator times each
 * asyncRead or asyncExists call, registers it with the request's rules access collector and adds
 * to the request's summing stats. The handler from limitingDecorator charges every read or exists
 * call, sync or async, to an AccessLimitManager before passing it on. Both forward to a delegate,
 * so they can be stacked on each other.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.computation.Computation;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.auth.rules.LookupsToAuthorize.AccessType;
import com.google.cloud.datastore.core.auth.rules.LookupsToAuthorize.Lookup;
import com.google.cloud.datastore.core.auth.rules.RulesStats.Summing;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.common.base.Stopwatch;
import com.google.common.base.Ticker;

import java.util.concurrent.TimeUnit;

/** Namespace for {@link ReadHandler} implementations. */
final class AsyncReadHandlers {
  private AsyncReadHandlers() {
  }

  /** {@link ReadHandler} implementation that collects access info in rules request state. */
  static class AccessCollectorDecorator
    extends ReadHandlers.AccessCollectorDecorator<AsyncRulesAuthorizer.ReadHandler> implements AsyncRulesAuthorizer.ReadHandler {
    AccessCollectorDecorator(
        RulesRequestContext requestContext, AsyncRulesAuthorizer.ReadHandler delegate, Ticker ticker) {
      super(requestContext, delegate, ticker);
    }

    @Override
    public Remainder<ReadResult> asyncRead(EntityRef key) throws DatastoreException {
      // Single-element arrays let the lambdas below write these values. success stays false unless
      // a result reaches thenPeek, and updateVersion stays 0 unless the entity exists.
      boolean[] success = {false};
      long[] updateVersion = {0};
      // Started before the delegate is called, so the elapsed time spans the whole asynchronous
      // read, not just its completion.
      final Stopwatch stopwatch = Stopwatch.createStarted(ticker);
      // The second block records the lookup after the read, whether or not a result arrived. A
      // failed read is registered with success false and update version 0.
      return Computation.tryFinally(
          () ->
              delegate
                  .asyncRead(key)
                  .thenPeek(
                      result -> {
                        success[0] = true;
                        // A missing entity keeps version 0. An existing one at version 42 is
                        // registered with 42.
                        if (result.exists()) {
                          updateVersion[0] = result.updateVersion();
                        }
                      }),
          () -> {
            // The same microsecond figure goes to the access collector and to the read latency
            // sum, so the two stay in step.
            long elapsedInMicroSeconds = stopwatch.elapsed(TimeUnit.MICROSECONDS);
            requestContext
                .rulesAccessCollector()
                .registerLookup(
                    Lookup.builder()
                        .accessType(AccessType.GET)
                        .key(key)
                        .updateVersion(updateVersion[0])
                        .build(),
                    elapsedInMicroSeconds,
                    success[0]);

            // Each read adds 1 to the read count and 1 to the shared access count. Two reads and
            // three exists checks give an access count of 5.
            requestContext.stats().stat(Summing.RULES_READ_COUNT).accumulate(1);
            requestContext.stats().stat(Summing.RULES_ACCESS_COUNT).accumulate(1);
            requestContext
                .stats()
                .stat(Summing.RULES_READ_LATENCY_US)
                .accumulate(elapsedInMicroSeconds);
          }
      );
    }

    @Override
    public Remainder<ReadResult> asyncExists(EntityRef key) throws DatastoreException {
      // Same pattern as asyncRead, but recorded as an EXISTS lookup and summed into the exists
      // counters.
      boolean[] success = {false};
      long[] updateVersion = {0};
      final Stopwatch stopwatch = Stopwatch.createStarted(ticker);
      return Computation.tryFinally(
          () ->
              delegate
                  .asyncExists(key)
                  .thenPeek(
                      result -> {
                        success[0] = true;
                        if (result.exists()) {
                          updateVersion[0] = result.updateVersion();
                        }
                      }),
          () -> {
            long elapsedInMicroSeconds = stopwatch.elapsed(TimeUnit.MICROSECONDS);
            requestContext
                .rulesAccessCollector()
                .registerLookup(
                    Lookup.builder()
                        .accessType(AccessType.EXISTS)
                        .key(key)
                        .updateVersion(updateVersion[0])
                        .build(),
                    elapsedInMicroSeconds,
                    success[0]);

            // Exists checks share RULES_ACCESS_COUNT with reads but keep their own count and
            // latency sum.
            requestContext.stats().stat(Summing.RULES_EXISTS_COUNT).accumulate(1);
            requestContext.stats().stat(Summing.RULES_ACCESS_COUNT).accumulate(1);
            requestContext
                .stats()
                .stat(Summing.RULES_EXISTS_LATENCY_US)
                .accumulate(elapsedInMicroSeconds);
          }
      );
    }
  }

  /** {@link ReadHandler} implementation that limits the number of reads. */
  static AsyncRulesAuthorizer.ReadHandler limitingDecorator(
      AsyncRulesAuthorizer.ReadHandler delegate, AsyncLookupManager.AccessLimitManager accessLimitManager) {
    return new AsyncRulesAuthorizer.ReadHandler() {
      @Override
      public Remainder<ReadResult> asyncRead(EntityRef key) throws DatastoreException {
        // The limit is charged before delegating, so the call that goes over the limit throws
        // before any read starts. With a limit of 10, the 11th call throws. Gets and exists checks
        // share one counter.
        accessLimitManager.beforeGet();
        return delegate.asyncRead(key);
      }

      @Override
      public Remainder<ReadResult> asyncExists(EntityRef key) throws DatastoreException {
        accessLimitManager.beforeExists();
        return delegate.asyncExists(key);
      }

      // The synchronous read and exists calls are charged to the same counter as the async ones.
      @Override
      public ReadResult read(EntityRef key) throws DatastoreException {
        accessLimitManager.beforeGet();
        return delegate.read(key);
      }

      @Override
      public ReadResult exists(EntityRef key) throws DatastoreException {
        accessLimitManager.beforeExists();
        return delegate.exists(key);
      }
    };
  }

  /** {@link ReadHandler} implementation that collects access info in rules request state. */
  static AsyncRulesAuthorizer.ReadHandler accessCollectorDecorator(
      RulesRequestContext requestContext, AsyncRulesAuthorizer.ReadHandler delegate, Ticker ticker) {
    return new AccessCollectorDecorator(requestContext, delegate, ticker);
  }
}
