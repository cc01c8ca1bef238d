/*
 * Holds the static validate entry point for recurring backup schedules in a utility class that
 * cannot be instantiated.
 */
package com.google.cloud.datastore.core.rep.validator;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.backups.RecurringSchedule;

public final class BackupScheduleValidator {

  private BackupScheduleValidator() {
    // prevent instantiation of utility class.
  }

  public static void validate(RecurringSchedule backupSchedule) throws ValidationException {
  }
}
