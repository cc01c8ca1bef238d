/*
 * Declares a single nested converter, marked @ForAutoConverter, between the rep BackupRef and the
 * proto BackupRef; the class adds nothing else to its base.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.BackupRef;
import com.google.common.base.Converter;
import com.google.common.converter.auto.ForAutoConverter;

/** Converts between {@link BackupBlobRef} and {@link BackupBlobRef}. */
public final class BackupBlobRefConverter extends AutoConverter_BackupBlobRefConverter {
  @ForAutoConverter static final Converter<BackupRef, com.google.cloud.datastore.core.rep.proto.BackupRef> BACKUP_REF_CONVERTER =
      new BackupRefConverter();

}
