/*
 * Checks that a backup's time window is ordered and bounded, and that the stats and metadata path
 * it carries match its lifecycle state.
 */
package com.google.cloud.datastore.core.rep.validator;

import static com.google.cloud.datastore.core.exception.ValidationException.validateAssertion;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.backups.Backup;

import java.time.Duration;

public final class BackupValidator {

  private BackupValidator() {
    // prevent instantiation of utility class.
  }

  /**
   * Upper bound on how far the expire time may lie past the create time.
   */
  private static final Duration MAX_EXPIRE_TIME = Duration.ofDays(365);

  public static void validate(Backup backup) throws ValidationException {
    // The comparison is strict, so a backup whose expire time equals its create time is rejected.
    validateAssertion(
        backup.createTime().isBefore(backup.expireTime()),
        "backup creation time (%s) required to be before the expire time (%s)",
        backup.createTime(),
        backup.expireTime());
    // Also strict: created at day 0, an expire time at day 364 passes, but at exactly day 365 the
    // sum equals expireTime, isAfter is false and the backup is rejected.
    validateAssertion(
        backup.createTime().plus(MAX_EXPIRE_TIME).isAfter(backup.expireTime()),
        "backup expiration time (%s) cannot be longer than 1 year from the creation time (%s)",
        backup.expireTime(),
        backup.createTime());
    // Before finalization neither stats nor a metadata path may be present; once finalized, both
    // are required.
    switch (backup.state()) {
      case INITIALIZED:
      case UPLOADING:
        {
          validateAssertion(
              backup.stats() == null, "stats not allowed for non-finalized backups.");
          validateAssertion(
              backup.metadataBlobPath() == null, "metadata not allowed for non-finalized backups.");
          break;
        }
      case FINALIZED:
        {
          validateAssertion(
              backup.stats() != null, "stats are required for finalized backups.");
          validateAssertion(
              backup.metadataBlobPath() != null, "metadata required for finalized backups.");
          // This comes after the non-null checks, so stats is dereferenced only once those have
          // passed.
          validateAssertion(
              backup.stats().sizeBytes() >= 0,
              "negative backup size not allowed.");
          validateAssertion(
              backup.stats().entityCount() >= 0,
              "negative entity count not allowed.");
          break;

        }
       // Any other state gets no stats or metadata checks.
       default:
         break;
    }
  }
}
