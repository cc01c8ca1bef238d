package com.google.cloud.datastore.core.auth.rules;

import static com.google.cloud.datastore.core.auth.rules.RequestAuthorizationResponse.AUTHORIZED;
import static com.google.cloud.datastore.core.auth.rules.RulesStats.RulesEvaluationResult.builder;
import static com.google.cloud.datastore.core.rep.EntityRef.PathElement.createIncomplete;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.cloud.datastore.computation.Computation;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.auth.rules.AsyncRulesAuthorizer.ReadHandler;
import com.google.cloud.datastore.core.auth.rules.RulesStats.KeyedMulti;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.rep.Mutation.Op;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Namespace for {@link PerEntityReadAuthorizer}, {@link PerEntityWriteAuthorizer} implementations
 */
public class AsyncPerEntityRulesAuthorizers {
  /**
   * Namespace only; never instantiated.
   */
  private AsyncPerEntityRulesAuthorizers() {
  }

  /** Authorizer implementation that accepts all entity reads and writes */
  static class PreAuthorized implements PerEntityReadAuthorizer, PerEntityWriteAuthorizer {
    /**
     * Only the shared PREAUTHORIZED instance exists.
     */
    private PreAuthorized() {
    }

    @Override
    public boolean isPreAuthorized() {
      // Always true. checkRead and checkWrite complete at once without reading through the handler
      // or recording stats.
      return true;
    }

    @Override
    public Remainder<Void> checkRead(ReadHandler readHandler, ReadResult entityUnderAuthorization) {
      return Computation.completed(null);
    }

    @Override
    public Remainder<Void> checkWrite(
        ReadHandler readHandler,
        ReadResult oldEntity,
        Entity newEntity,
        Map<EntityRef, Entity> writeBatch) {
      return Computation.completed(null);
    }
  }

  /**
   * PerEntityWriteAuthorizer implementation that accepts all writes that were part of the original
   * request and records them as authorized.
   */
  static class FirstPhaseAuthorized implements PerEntityWriteAuthorizer {
    /**
     * Performs no rule evaluation. Each write must map to an operation from the original request,
     * or checkNotNull throws NullPointerException.
     */
    private final RulesStats stats;
    private final ImmutableMap<EntityRef, Mutation.Op> entityOperations;

    FirstPhaseAuthorized(
        RulesStats stats, ImmutableMap<EntityRef, Mutation.Op> entityOperations) {
      this.stats = stats;
      this.entityOperations = entityOperations;
    }

    @Override
    public Remainder<Void> checkWrite(
        ReadHandler readHandler,
        ReadResult oldEntity,
        Entity newEntity,
        Map<EntityRef, Entity> writeBatch) {
      // We are ok with getting an EntityRef that doesn't have entityOperation for non-complete
      // refs. Complete refs should always be looked up, since we assume that first phase has seen
      // all complete refs.
      EntityRef key = refOrFallback(oldEntity.entityRef());
      // Throws when neither the ref nor its incomplete fallback appears in entityOperations.
      Op operation =
          checkNotNull(
              entityOperations.get(key), "%s was not part of the original request", oldEntity.entityRef());
      // Files an AUTHORIZED outcome under the looked-up key, with the method taken from the
      // operation and the old entity's existence.
      stats
          .stat(KeyedMulti.PER_MUTATION_EVALUTION_OUTCOME)
          .add(key, builder().method(operation, oldEntity.exists()).result(AUTHORIZED).build());
      return Computation.completed(null);
    }

    /**
     * Example: for a ref under parent P in collection "c" that is missing from the map, this
     * returns P plus an incomplete element for "c". There is only one fallback step.
     */
    private EntityRef refOrFallback(EntityRef key) {
      if (!entityOperations.containsKey(key)) {
        // We are ok with getting an EntityRef that doesn't have entityOperation for non-complete
        // refs. Complete refs should always be looked up, since we assume that first phase has seen
        // all complete refs.
        // The fallback is that client is an inserting into a sub-collection with incomplete ref.
        return key.parent().append(createIncomplete(key.collectionId()));
      }
      return key;
    }
  }

  /**
   * Interface for authorizing a given {@link ReadResult} during a query random reads of original
   * query records.
   */
  public interface PerEntityReadAuthorizer {

    boolean isPreAuthorized();

    /**
     * Authorize a given entity during query.
     *
     * @param readHandler the {@link ReadHandler} used to resolve arbitrary paths
     * @param entityUnderAuthorization {@link ReadResult} representing the single entity under
     *     authorization
     * @return {@link Remainder<Void>} with all checks succeeded or throws exception
     * @throws DatastoreException if unauthorized or other error
     */
    Remainder<Void> checkRead(ReadHandler readHandler, ReadResult entityUnderAuthorization)
        throws DatastoreException;
  }

  /**
   * Interface for authorizing a given {@link ReadResult} and {@link Entity} during a commit(non-batch
   * writes).
   *
   * NOTE : It is up to the caller side to call this method for a {@link ReadResult} only once.
   */
  public interface PerEntityWriteAuthorizer {
    /**
     * Authorize a given change (for a single document) to file authorization and performance stats
     * for authorizing a given single document.
     *
     * @param readHandler the {@link ReadHandler} used to resolve arbitrary paths
     * @param oldEntity {@link ReadResult} representing the old single entity under authorization
     * @param newEntity {@link Entity} representing the new single entity under authorization
     * @param writeBatch Set of entities being changed as part of the commit
     * @return {@link Remainder<Void>} with all checks succeeded or throws exception
     * @throws DatastoreException if unauthorized or other error
     */
    Remainder<Void> checkWrite(
        ReadHandler readHandler,
        ReadResult oldEntity,
        Entity newEntity,
        Map<EntityRef, Entity> writeBatch)
        throws DatastoreException;
  }

  /** Common {@link PerEntityWriteAuthorizer} implementations's instances. */
  public static final PreAuthorized PREAUTHORIZED = new PreAuthorized();
}
