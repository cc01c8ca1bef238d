package com.google.cloud.datastore.emulator.impl.storage;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.emulator.impl.transactions.EmulatorTransactionManager;
import com.google.cloud.datastore.emulator.impl.util.EntityReadResult;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.time.Instant;
import java.util.Optional;
import java.util.Set;

/**
 * Storage backend for entities. Reads go through views that must be closed; commit wraps a
 * read-write view.
 */
public abstract class LocalEntityStore {

  public interface ReadWriteView extends ReadView {

    ImmutableMap<EntityRef, EntityReadResult> commit(
        ImmutableMap<EntityRef, EntityMutation> entitiesToPut)
        throws DatastoreException;
  }

  /**
   * Views hold transaction state and may hold locks until closed.
   */
  public interface ReadView extends AutoCloseable {

    /**
     * Reads the entities specified in the `keys` set.
     *
     * @param keys Set of keys to read. A key identifies an entity.
     * @return The values read. All the keys in the input set must be in the output map.
     */
    ImmutableMap<EntityRef, EntityReadResult> get(Set<EntityRef> keys)
        throws DatastoreException;

    /**
     * Reads the entities from the collection specified by `collectionName`.
     *
     * @param collectionName The collection to read
     */
    ImmutableMap<EntityRef, EntityReadResult> get(String collectionName)
        throws DatastoreException;

    /**
     * Returns a map of all of the visible keys.
     *
     * @return Map of visible keys.
     */
    ImmutableMap<EntityRef, EntityReadResult> all();

    /** Close the view. */
    @Override
    void close() throws DatastoreException;
  }

  @AutoValue
  public abstract static class EntityMutation {
    public abstract Optional<Entity> entity();

    public abstract boolean resetCreateTime();

    /**
     * The create time can only be reset when an entity is written, never on a delete.
     */
    public static EntityMutation create(Optional<Entity> entity, boolean resetCreateTime) {
      Preconditions.checkArgument(!resetCreateTime || entity.isPresent());
      return new AutoValue_LocalEntityStore_EntityMutation(entity, resetCreateTime);
    }

    public static EntityMutation of(Entity entity) {
      return create(Optional.of(entity), false);
    }

    public static EntityMutation delete() {
      return create(Optional.empty(), false);
    }
  }

  /**
   * Creates a view of the entity store at the given time.
   */
  public abstract ReadView snapshot(Instant time);

  /**
   * Creates a view of the entity store for the given transaction.
   */
  public abstract ReadView read(EmulatorTransactionManager.EmulatorTransaction txn)
      throws DatastoreException;

  /**
   * Starts a read-write view for the given transaction.
   *
   * @param writeHint The set of entities that will be written in a subsequent commit.
   */
  public abstract ReadWriteView readWrite(
      EmulatorTransactionManager.EmulatorTransaction txn, ImmutableSet<EntityRef> writeHint)
      throws DatastoreException;

  /**
   * Opens a view with the mutated keys as its write hint, so the precondition in commit always
   * holds. The view is closed even if commit throws, which releases state and locks.
   */
  public final ImmutableMap<EntityRef, EntityReadResult> commit(
      EmulatorTransactionManager.EmulatorTransaction txn,
      ImmutableMap<EntityRef, EntityMutation> entitiesToPut)
      throws DatastoreException {
    try (ReadWriteView rw = readWrite(txn, entitiesToPut.keySet())) {
      return rw.commit(entitiesToPut);
    }
  }
}
