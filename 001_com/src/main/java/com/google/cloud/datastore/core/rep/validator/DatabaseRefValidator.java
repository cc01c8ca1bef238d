/*
 * Checks that a database reference matches the one a request expects, and builds validated
 * references from an app id and a database id. A per-thread slot caches the most recently built or
 * stashed reference. A repeat request on the same thread for the same app and database returns
 * that cached reference without validating again. Callers reach these methods through the single
 * shared INSTANCE or the static methods.
 */
package com.google.cloud.datastore.core.rep.validator;

import static com.google.cloud.datastore.core.exception.ValidationException.validateAssertion;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.names.ProjectIds;
import com.google.cloud.datastore.core.rep.DatabaseRef;

import javax.annotation.Nullable;

/** Tools for determining whether a DatabaseRef is valid. */
public final class DatabaseRefValidator {

  public static final DatabaseRefValidator INSTANCE = new DatabaseRefValidator();

  private DatabaseRefValidator() {}

  /**
   * Returns the testDatabase for convenience.
   *
   * <p>Use null for expectedDatabase when there is no database constraint.
   */
  public DatabaseRef validateDatabaseRefMatch(
      DatabaseRef testDatabase, @Nullable DatabaseRef expectedDatabase) throws ValidationException {
    // A null expectation means no constraint, so any reference is accepted.
    if (expectedDatabase == null) {
      return testDatabase;
    }
    // The preserved partition id is stripped from both sides and the directory is ignored, so
    // references that differ only in those still match.
    validateAssertion(
        testDatabase
            .withoutPreservedPartitionId()
            .equalsIgnoringDirectory(expectedDatabase.withoutPreservedPartitionId()),
        "The request was for database '%s' but was attempting to access database '%s'",
        expectedDatabase,
        testDatabase);
    return testDatabase;
  }

  /**
   * Each thread starts with no cached reference.
   */
  private static final ThreadLocal<DatabaseRef> databaseRefThreadLocal =
      new ThreadLocal<DatabaseRef>() {
        @Override
        protected DatabaseRef initialValue() {
          return null;
        }
      };

  public DatabaseRef createAndValidateDatabaseRef(String appId, String databaseId)
      throws ValidationException {
    DatabaseRef threadLocalEntry = databaseRefThreadLocal.get();
    // The cache is reused only when it has an app partition and both ids match; for example, two
    // calls on one thread with the same app and database validate only the first.
    if (threadLocalEntry == null
        || !threadLocalEntry.hasAppPartition()
        || !threadLocalEntry.appId().equals(appId)
        || !threadLocalEntry.databaseId().equals(databaseId)) {
      validateAssertion(!appId.isEmpty(), "The app id is the empty string.");
      validateDatabaseId(databaseId);

      try {
        DatabaseRef result = DatabaseRef.createForApp(appId, databaseId);
        stash(result);
        return result;
      } catch (IllegalArgumentException e) {
        // Invalid app ids surface from createForApp as IllegalArgumentException and are rethrown
        // as ValidationException.
        throw new ValidationException("\"" + appId + "\" is an invalid app id.", e);
      }
    }
    return threadLocalEntry;
  }

  /** Checks validity of a database ID. */
  public static void validateDatabaseId(String databaseId) throws ValidationException {
    // An empty database id is accepted without the pattern check.
    if (!databaseId.isEmpty()) {
      validateAssertion(
          ProjectIds.isValidDatabaseId(databaseId),
          "\"%s\" is an invalid %s.",
          databaseId,
          "database id");
    }
  }

  /**
   * Overwrites this thread's cached reference, so a later call to createAndValidateDatabaseRef
   * with matching ids returns it without validation.
   */
  public static void stash(DatabaseRef databaseRef) {
    databaseRefThreadLocal.set(databaseRef);
  }
}
