/*
 * Declares synchronous rules checks for lookups, queries, aggregation queries, commits and writes,
 * each taking a RulesRequestContext. Lookup and commit checks return a per-entity authorizer for
 * later use. Query checks get a ReadHandler to call back into for entity reads or existence
 * probes. NOOP permits everything. async() adapts any implementation to AsyncRulesAuthorizer by
 * running the synchronous check on the calling thread, so a DatastoreException is thrown straight
 * out rather than carried in the returned Remainder.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.computation.Computation;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.Read;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.core.rep.Write;
import com.google.errorprone.annotations.CheckReturnValue;

public interface RulesAuthorizer {

	/**
	 * Checks that the given {@link Read} is authorized, returning a per-entity read authorizer.
	 */
	@CheckReturnValue
	PerEntityRulesAuthorizers.PerEntityReadAuthorizer checkAccess(
			RulesRequestContext rulesRequestContext,
			Read read)
					throws DatastoreException;

	/** Checks access for the given query. */
	void checkAccess(
			RulesRequestContext rulesRequestContext,
			Query query,
			ReadHandler readHandler)
					throws DatastoreException;

	/** Checks access for the given aggregation query. */
	void checkAccess(
			RulesRequestContext rulesRequestContext,
			AggregationQuery aggregationQuery,
			ReadHandler readHandler)
					throws DatastoreException;

	/**
	 * Checks that the given {@link Write} is authorized, returning a per-entity write authorizer.
	 */
	@CheckReturnValue
	PerEntityRulesAuthorizers.PerEntityWriteAuthorizer checkCommit(
			RulesRequestContext rulesRequestContext,
			Write write)
					throws DatastoreException;

	/**
	 * Unlike checkCommit this returns no per-entity authorizer, so a caller learns the outcome
	 * only by a normal return or a thrown DatastoreException.
	 */
	void checkWrite(
			RulesRequestContext rulesRequestContext,
			Write write) throws DatastoreException;

	/**
	 * A callback which reads entities, or checks their existence, during rules evaluation.
	 */
	interface ReadHandler {

		/**
		 * Both methods declare DatastoreException, so a failing read or existence probe can
		 * surface from inside a checkAccess call that uses this handler.
		 */
		ReadResult read(EntityRef ref) throws DatastoreException;

		ReadResult exists(EntityRef ref) throws DatastoreException;
	}

	/**
	 * A no-op implementation. Authorizes everything.
	 */
	public static final RulesAuthorizer NOOP = new RulesAuthorizer() {

		@Override
		public PerEntityRulesAuthorizers.PerEntityReadAuthorizer checkAccess(
				RulesRequestContext rulesRequestContext, Read read) {
			// The same PREAUTHORIZED constant is also returned as a write authorizer below, so its
			// type must implement both per-entity interfaces.
			return PerEntityRulesAuthorizers.PREAUTHORIZED;
		}

		// The handler is never called, so no entity is read or probed for a query under NOOP.
		@Override
		public void checkAccess(
				RulesRequestContext rulesRequestContext, Query query,
				RulesAuthorizer.ReadHandler readHandler) {
			// empty
		}

		@Override
		public void checkAccess(
				RulesRequestContext rulesRequestContext,
				AggregationQuery query, RulesAuthorizer.ReadHandler readHandler) {
			// empty
		}

		@Override
		public PerEntityRulesAuthorizers.PerEntityWriteAuthorizer checkCommit(
				RulesRequestContext rulesRequestContext,
				Write write) {
			return PerEntityRulesAuthorizers.PREAUTHORIZED;
		}

		@Override
		public void checkWrite(
				RulesRequestContext rulesRequestContext,
				Write write) {
			// empty
		}
	};

	/** Returns an {@link AsyncRulesAuthorizer} that wraps this {@link RulesAuthorizer}. */
	public default AsyncRulesAuthorizer async() {
		// The anonymous adapter holds no state of its own and forwards every call to the enclosing
		// instance through RulesAuthorizer.this.
		return new AsyncRulesAuthorizer() {

			@Override
			public AsyncPerEntityRulesAuthorizers.PerEntityReadAuthorizer checkRead(
					RulesRequestContext rulesRequestContext, Read read)
					throws DatastoreException {
				return RulesAuthorizer.this.checkAccess(rulesRequestContext, read).asyncRead();
			}

			@Override
			public Remainder<Void> checkQuery(
					RulesRequestContext rulesRequestContext, Query query,
					AsyncRulesAuthorizer.ReadHandler readHandler)
					throws DatastoreException {
				// The async handler is passed where the synchronous ReadHandler is expected, so
				// AsyncRulesAuthorizer.ReadHandler must be a subtype of it.
				RulesAuthorizer.this.checkAccess(rulesRequestContext, query, readHandler);
				// The check has already finished by this point, so the Remainder is completed at
				// once; it carries null because its type is Void.
				return Computation.completed(null);
			}

			@Override
			public Remainder<Void> checkAggregationQuery(
					RulesRequestContext rulesRequestContext,
					AggregationQuery query, AsyncRulesAuthorizer.ReadHandler readHandler)
					throws DatastoreException {
				RulesAuthorizer.this.checkAccess(rulesRequestContext, query, readHandler);
				return Computation.completed(null);
			}

			@Override
			public AsyncPerEntityRulesAuthorizers.PerEntityWriteAuthorizer checkCommit(
					RulesRequestContext rulesRequestContext,
					Write write) throws DatastoreException {
				// As with reads, the synchronous per-entity result is converted, here through
				// asyncWrite.
				return RulesAuthorizer.this.checkCommit(rulesRequestContext, write).asyncWrite();
			}

			@Override
			public Remainder<Void> checkWrite(
					RulesRequestContext currentContext,
					Write write) throws DatastoreException {
				RulesAuthorizer.this.checkWrite(currentContext, write);
				return Computation.completed(null);
			}
		};
	}
}
