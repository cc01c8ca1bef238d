/*
 * Synchronous per-entity read and write authorizers, with adapters that expose each one through
 * the async interfaces. PREAUTHORIZED is a singleton that skips every check. FirstPhaseAuthorized
 * runs no rules: it records an AUTHORIZED outcome in the stats for each mutation, and it requires
 * the entity to belong to the original request's set of operations.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.computation.Computation;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class PerEntityRulesAuthorizers {

  /**
   * A single shared instance that serves as both a read and a write authorizer.
   */
  public static final PreAuthorized PREAUTHORIZED = new PreAuthorized();

  public interface PerEntityWriteAuthorizer {
    void checkAccess(RulesAuthorizer.ReadHandler readHandler, ReadResult oldEntity, Entity newEntity,
        Map<EntityRef, Entity> writeBatch)
        throws DatastoreException;

    /**
     * Runs the synchronous check on the calling thread. A failure is thrown directly instead of
     * being placed in the Remainder, and success returns an already completed computation.
     */
    default AsyncPerEntityRulesAuthorizers.PerEntityWriteAuthorizer asyncWrite() {
      return new AsyncPerEntityRulesAuthorizers.PerEntityWriteAuthorizer() {
        @Override
        public Remainder<Void> checkWrite(AsyncRulesAuthorizer.ReadHandler readHandler,
            ReadResult oldEntity,
            Entity newEntity, Map<EntityRef, Entity> writeBatch) throws DatastoreException {
        PerEntityWriteAuthorizer.this.checkAccess(readHandler,
            oldEntity, newEntity, writeBatch);
        return Computation.completed(null);
        }
      };
    }

  }

  public interface PerEntityReadAuthorizer {
    boolean isPreAuthorized();
    void checkAccess(RulesAuthorizer.ReadHandler readHandler, ReadResult entityUnderAuthorization)
        throws DatastoreException;

    /**
     * Same adapter pattern as for writes, and it also forwards isPreAuthorized.
     */
    default AsyncPerEntityRulesAuthorizers.PerEntityReadAuthorizer asyncRead() {
      return new AsyncPerEntityRulesAuthorizers.PerEntityReadAuthorizer() {
        @Override
        public boolean isPreAuthorized() {
          return PerEntityReadAuthorizer.this.isPreAuthorized();
        }

        @Override
        public Remainder<Void> checkRead(AsyncRulesAuthorizer.ReadHandler readHandler,
            ReadResult entityUnderAuthorization)
            throws DatastoreException {
          PerEntityReadAuthorizer.this.checkAccess(readHandler, entityUnderAuthorization);
          return Computation.completed(null);
        }
      };
    }
  }

  /**
   * Every check is a no-op and isPreAuthorized is true, so callers can tell that no rules need to
   * run.
   */
  static class PreAuthorized implements PerEntityReadAuthorizer, PerEntityWriteAuthorizer {
    private PreAuthorized() {
    }

    @Override
    public boolean isPreAuthorized() {
      return true;
    }

    @Override
    public void checkAccess(RulesAuthorizer.ReadHandler readHandler,
        ReadResult entityUnderAuthorization) { /* do nothing */ }

    @Override
    public void checkAccess(
        RulesAuthorizer.ReadHandler readHandler, ReadResult oldEntity, Entity newEntity,
        Map<EntityRef, Entity> writeBatch) {

    }
  }

  /**
   * Approves every write it is given and logs the outcome per key. It does not read any entity
   * through the handler.
   */
  static class FirstPhaseAuthorized implements PerEntityWriteAuthorizer {

    private final RulesStats stats;
    private final ImmutableMap<EntityRef, Mutation.Op> entityOperations;

    FirstPhaseAuthorized(
        RulesStats stats,
        ImmutableMap<EntityRef, Mutation.Op> entityOperations) {
      this.stats = stats;
      this.entityOperations = entityOperations;
    }

    @Override
    public void checkAccess(
        RulesAuthorizer.ReadHandler readHandler, ReadResult oldEntity, Entity newEntity,
        Map<EntityRef, Entity> writeBatch) {
      EntityRef key = refOrFallback(oldEntity.entityRef());

      // Throws NullPointerException with this message when neither the exact key nor its
      // incomplete fallback was in the request.
      Mutation.Op operation = Preconditions.checkNotNull(
          entityOperations.get(key),
          "%s was not part of the original request",
          oldEntity.entityRef());

      // The method is derived from the operation and from whether the old entity exists, so the
      // same operation can be recorded differently for an existing entity and a missing one.
      stats.stat(RulesStats.KeyedMulti.PER_MUTATION_EVALUTION_OUTCOME)
          .add(
              key,
              RulesStats.RulesEvaluationResult.builder()
                  .method(operation, oldEntity.exists())
                  .result(RequestAuthorizationResponse.AUTHORIZED)
                  .build());
    }

    /**
     * When the exact key is absent, it is mapped to an incomplete key under the same parent and
     * collection. For example, parent/coll/id becomes parent/coll/(incomplete), which matches
     * request entries recorded without an id.
     */
    private EntityRef refOrFallback(EntityRef key) {
      if (!entityOperations.containsKey(key)) {
        return key.parent().append(EntityRef.PathElement.createIncomplete(key.collectionId()));
      }
      return key;
    }
  }

  private PerEntityRulesAuthorizers() {
  }
}
