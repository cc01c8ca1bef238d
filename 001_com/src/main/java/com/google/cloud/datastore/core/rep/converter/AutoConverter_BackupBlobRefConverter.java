/*
 * Maps a backup blob reference between its Java value type and its protobuf message in both
 * directions, via Guava's Converter. The nested backup ref passes through the static
 * BACKUP_REF_CONVERTER on BackupBlobRefConverter, and its reverse() is used on the way back. The
 * blob key is copied as is. Each conversion fills a fresh builder field by field, then builds it.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.BackupBlobRef;
import com.google.common.base.Converter;

abstract class AutoConverter_BackupBlobRefConverter
    extends Converter<BackupBlobRef, com.google.cloud.datastore.core.rep.proto.BackupBlobRef> {

  com.google.cloud.datastore.core.rep.proto.BackupBlobRef.Builder newDoForwardBuilder(
      BackupBlobRef from) {
    return com.google.cloud.datastore.core.rep.proto.BackupBlobRef.newBuilder();
  }

  void doForward_ref(
      BackupBlobRef from, com.google.cloud.datastore.core.rep.proto.BackupBlobRef.Builder to) {
    to.setRef(BackupBlobRefConverter.BACKUP_REF_CONVERTER.convert(from.ref()));
  }

  void doForward_blobKey(
      BackupBlobRef from, com.google.cloud.datastore.core.rep.proto.BackupBlobRef.Builder to) {
    to.setBlobKey(from.blobKey());
  }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.BackupBlobRef doForward(
      final BackupBlobRef from) {
    com.google.cloud.datastore.core.rep.proto.BackupBlobRef.Builder to = newDoForwardBuilder(from);

    doForward_ref(from, to);
    doForward_blobKey(from, to);

    return to.build();
  }

  BackupBlobRef.Builder newDoBackwardBuilder(
      com.google.cloud.datastore.core.rep.proto.BackupBlobRef from) {
    return BackupBlobRef.builder();
  }

  void doBackward_ref(
      com.google.cloud.datastore.core.rep.proto.BackupBlobRef from, BackupBlobRef.Builder to) {
    to.ref(BackupBlobRefConverter.BACKUP_REF_CONVERTER.reverse().convert(
        from.getRef()));
  }

  void doBackward_blobKey(
      com.google.cloud.datastore.core.rep.proto.BackupBlobRef from, BackupBlobRef.Builder to) {
    to.blobKey(from.getBlobKey());
  }

  @Override
  protected BackupBlobRef doBackward(
      com.google.cloud.datastore.core.rep.proto.BackupBlobRef from) {
    BackupBlobRef.Builder to = newDoBackwardBuilder(from);

    // Only the ref is guarded, because it is a message field whose presence can be checked.
    // blobKey is copied on every call, so an unset key comes back as the proto default.
    if (from.hasRef()) {
      doBackward_ref(from, to);
    }
    doBackward_blobKey(from, to);

    return to.build();
  }
}
