/*
 * Implements EntityChange.Change as a one-of describing a single entity change as an insert of an
 * Entity, a delete of a VersionedEntity or an Update. Each factory refuses null and returns a
 * private subclass whose type() names the change. The parent's accessors throw
 * UnsupportedOperationException for any other kind, so callers switch on type() before reading the
 * payload.
 */
package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.rep.EntityChange.Change;
import com.google.cloud.datastore.core.rep.EntityChange.ChangeType;
import com.google.cloud.datastore.core.rep.EntityChange.Update;
import com.google.cloud.datastore.core.rep.EntityChange.VersionedEntity;
import org.jspecify.nullness.Nullable;

final class AutoOneOf_EntityChange_Change {
  private AutoOneOf_EntityChange_Change() {}

  /**
   * Insert carries a plain Entity while delete carries a VersionedEntity; the payload type differs
   * per kind, so only the accessor matching type() may be used.
   */
  static Change insert(Entity insert) {
    if (insert == null) {
      throw new NullPointerException();
    }
    return new Impl_insert(insert);
  }

  static Change delete(VersionedEntity delete) {
    if (delete == null) {
      throw new NullPointerException();
    }
    return new Impl_delete(delete);
  }

  static Change update(Update update) {
    if (update == null) {
      throw new NullPointerException();
    }
    return new Impl_update(update);
  }

  /**
   * Fallback accessors: e.g. update() on a change built by delete() throws with message DELETE.
   */
  private abstract static class Parent_ extends Change {

    @Override
    public Entity insert() {
      throw new UnsupportedOperationException(type().toString());
    }

    @Override
    public VersionedEntity delete() {
      throw new UnsupportedOperationException(type().toString());
    }

    @Override
    public Update update() {
      throw new UnsupportedOperationException(type().toString());
    }

  }

  private static final class Impl_insert extends AutoOneOf_EntityChange_Change.Parent_ {

    private final Entity insert;

    Impl_insert(Entity insert) {
      this.insert = insert;
    }

    @Override
    public Entity insert() {
      return insert;
    }

    @Override
    public String toString() {
      return "Change{"
          + "insert="
          + insert
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof Change) {
        Change that = (Change) x;
        // The ChangeType test comes first so that.insert() is called only on another INSERT change
        // and cannot throw.
        return this.type() == that.type()
            && this.insert.equals(that.insert());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hash is the entity's alone; equal changes always have equal entities, so this agrees with
      // equals.
      return insert.hashCode();
    }

    @Override
    public ChangeType type() {
      return ChangeType.INSERT;
    }

  }

  private static final class Impl_delete extends AutoOneOf_EntityChange_Change.Parent_ {

    private final VersionedEntity delete;

    Impl_delete(VersionedEntity delete) {
      this.delete = delete;
    }

    @Override
    public VersionedEntity delete() {
      return delete;
    }

    @Override
    public String toString() {
      return "Change{"
          + "delete="
          + delete
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof Change) {
        Change that = (Change) x;
        // Delete changes are equal only when both are DELETE and their VersionedEntity payloads
        // are equal.
        return this.type() == that.type()
            && this.delete.equals(that.delete());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return delete.hashCode();
    }

    @Override
    public ChangeType type() {
      return ChangeType.DELETE;
    }

  }

  /**
   * Wraps an Update payload; toString shows it as Change{update=...}.
   */
  private static final class Impl_update extends AutoOneOf_EntityChange_Change.Parent_ {

    private final Update update;

    Impl_update(Update update) {
      this.update = update;
    }

    @Override
    public Update update() {
      return update;
    }

    @Override
    public String toString() {
      return "Change{"
          + "update="
          + update
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof Change) {
        Change that = (Change) x;
        // The type test short-circuits before that.update(), which would throw for an insert or
        // delete.
        return this.type() == that.type()
            && this.update.equals(that.update());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return update.hashCode();
    }

    @Override
    public ChangeType type() {
      return ChangeType.UPDATE;
    }

  }

}
