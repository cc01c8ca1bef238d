package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.computation.Computation;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.auth.rules.AsyncPerEntityRulesAuthorizers.PerEntityReadAuthorizer;
import com.google.cloud.datastore.core.auth.rules.AsyncPerEntityRulesAuthorizers.PerEntityWriteAuthorizer;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.Read;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.core.rep.Write;
import com.google.errorprone.annotations.CheckReturnValue;

/**
 * Firestore {@link RulesAuthorizer} with method to return asynchronous reader {@link ReadHandler}
 * to perform asynchronous reads and cross document lookups
 */
public interface AsyncRulesAuthorizer {
  /**
   * {@link RulesAuthorizer} implementation that treats all requests as fully authorized. Note that
   * this bypasses security rules.
   */
  public static final AsyncRulesAuthorizer NOOP =
      new AsyncRulesAuthorizer() {
        // Accepts every read without any lookup. The returned authorizer reports isPreAuthorized
        // as true, and its checkRead completes immediately.
        @Override
        public PerEntityReadAuthorizer checkRead(
            RulesRequestContext requestContext, Read read) {
          // The same shared instance serves both reads and commits.
          return AsyncPerEntityRulesAuthorizers.PREAUTHORIZED;
        }

        // The readHandler is never used. A completed null Remainder is the success result, since
        // denial is signalled by throwing.
        @Override
        public Remainder<Void> checkQuery(
            RulesRequestContext requestContext, Query internalQuery, ReadHandler readHandler) {
          return Computation.completed(null);
        }

        // Like checkQuery, every aggregation query is accepted with no reads.
        @Override
        public Remainder<Void> checkAggregationQuery(
            RulesRequestContext requestContext,
            AggregationQuery query,
            ReadHandler readHandler) {
          return Computation.completed(null);
        }

        // Per-entity writes also pass. Unlike FirstPhaseAuthorized, nothing is recorded in the
        // rules stats.
        @Override
        public PerEntityWriteAuthorizer checkCommit(
            RulesRequestContext requestContext, Write write) {
          return AsyncPerEntityRulesAuthorizers.PREAUTHORIZED;
        }

        // Nothing enforces the once-per-write rule here, so repeated calls all succeed.
        @Override
        public Remainder<Void> checkWrite(RulesRequestContext requestContext, Write write) {
          return Computation.completed(null);
        }
      };

  /**
   * Get a {@link PerEntityReadAuthorizer} for the provided {@link Read}.
   *
   * <p>Implementations of this method should perform quick, local checks of the request (as
   * available) but should delay reading any of the current, pre-op state until the invocation of
   * {@link PerEntityReadAuthorizer#checkRead(ReadHandler, ReadResult)}.
   *
   * @param requestContext the request context
   * @param read {@link Read} operation representing the current request
   * @return {@link PerEntityReadAuthorizer} to be invoked during random reads for authorization of
   *     a single entity during query.
   * @throws DatastoreException if unauthorized or other error
   */
  @CheckReturnValue
  PerEntityReadAuthorizer checkRead(RulesRequestContext requestContext, Read read)
      throws DatastoreException;

  /**
   * Authorize a given query.
   *
   * @param requestContext the request context associated with this authorization request
   * @param internalQuery {@link Query} representing the query being applied
   * @param readHandler the {@link ReadHandler} used to resolve arbitrary paths
   * @return {@link Remainder} with all checks succeeded or throws exception
   * @throws DatastoreException if unauthorized or other error
   */
  Remainder<Void> checkQuery(
      RulesRequestContext requestContext, Query internalQuery, ReadHandler readHandler)
      throws DatastoreException;

  /**
   * Authorize a given aggregation query.
   *
   * @param requestContext the request context associated with this authorization request
   * @param aggregationQuery {@link AggregationQuery} representing the query being applied
   * @param readHandler the {@link ReadHandler} used to resolve arbitrary paths
   * @return {@link Remainder} with all checks succeeded or throws exception
   * @throws DatastoreException if unauthorized or other error
   */
  Remainder<Void> checkAggregationQuery(RulesRequestContext requestContext,
      AggregationQuery aggregationQuery,
      ReadHandler readHandler)
      throws DatastoreException;

  /**
   * Get a {@link PerEntityWriteAuthorizer} for the provided {@link Write}.
   *
   * <p>Implementations of this method should perform quick, local checks of the request (as
   * available) but should delay reading any of the current, pre-op state until the invocation of
   * {@link PerEntityWriteAuthorizer#checkWrite(ReadHandler, ReadResult, Entity, Map)}.
   *
   * @param requestContext the request context associated with this authorization request
   * @param write {@link Write} operation representing the current request
   * @return {@link PerEntityWriteAuthorizer} to be invoked per {@link ReadResult} during the commit
   *     operation
   * @throws DatastoreException if unauthorized or other error
   */
  @CheckReturnValue
  PerEntityWriteAuthorizer checkCommit(RulesRequestContext requestContext, Write write)
      throws DatastoreException;

  /**
   * Authorize a given write.
   *
   * <p>NOTE: It is up to the caller to call this method only once with the same write object.
   *
   * @param write {@link Write} operation being applied
   * @param requestContext the request context associated with this authorization request
   * @throws DatastoreException if unauthorized or other error
   */
  Remainder<Void> checkWrite(RulesRequestContext requestContext, Write write) throws DatastoreException;

  /**
   * Interface for providers of asynchronous access to arbitrary data during evaluation of {@link
   * RulesAuthorizer} rules.
   */
  public interface ReadHandler extends RulesAuthorizer.ReadHandler {
    /**
     * Asynchronously read an arbitrary path.
     *
     * @param key {@link EntityRef} indicating resource to be read
     * @return {@link Remainder} with {@link ReadResult} instance
     * @throws DatastoreException if unauthorized or other error
     */
    Remainder<ReadResult> asyncRead(EntityRef key) throws DatastoreException;

    /**
     * Asynchronously query the existence of an entity.
     *
     * @param key {@link EntityRef} indicating resource to be queried
     * @return {@link Remainder} with {@link ReadResult} instance
     * @throws DatastoreException if unauthorized or other error
     */
    Remainder<ReadResult> asyncExists(EntityRef key) throws DatastoreException;
  }
}
