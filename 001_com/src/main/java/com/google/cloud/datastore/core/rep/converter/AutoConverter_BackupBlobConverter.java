/*
 * Converts a backup blob between its Java value type and its protobuf message, in both directions,
 * through Guava's Converter. doForward starts from an empty proto builder, and each doForward_
 * helper copies one field. The nested ref and the start and end keys go through static converters
 * held by BackupBlobConverter. doBackward does the same in reverse, using the reverse() view of
 * those converters. This class has only the implicit constructor, so Guava's automatic null
 * handling stays on: convert(null) returns null, and neither do method ever receives null.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.BackupBlob;
import com.google.common.base.Converter;

abstract class AutoConverter_BackupBlobConverter
    extends Converter<BackupBlob, com.google.cloud.datastore.core.rep.proto.BackupBlob> {

  com.google.cloud.datastore.core.rep.proto.BackupBlob.Builder newDoForwardBuilder(
      BackupBlob from) {
    return com.google.cloud.datastore.core.rep.proto.BackupBlob.newBuilder();
  }

  void doForward_ref(
      BackupBlob from, com.google.cloud.datastore.core.rep.proto.BackupBlob.Builder to) {
    // The nested ref goes through a shared static converter, and doBackward_ref uses that
    // converter's reverse(), so the two directions stay paired.
    to.setRef(BackupBlobConverter.BACKUP_BLOB_REF_CONVERTER.convert(from.ref()));
  }

  void doForward_blobPath(
      BackupBlob from, com.google.cloud.datastore.core.rep.proto.BackupBlob.Builder to) {
    to.setBlobPath(from.blobPath());
  }

  void doForward_startKey(
      BackupBlob from, com.google.cloud.datastore.core.rep.proto.BackupBlob.Builder to) {
    to.setStartKey(
        BackupBlobConverter.ENTITY_REF_CONVERTER.convert(from.startKey()));
  }

  void doForward_endKey(
      BackupBlob from, com.google.cloud.datastore.core.rep.proto.BackupBlob.Builder to) {
    to.setEndKey(BackupBlobConverter.ENTITY_REF_CONVERTER.convert(from.endKey()));
  }

  /**
   * Each helper sets a different proto field, so the order of the four calls does not change the
   * built message.
   */
  @Override
  protected com.google.cloud.datastore.core.rep.proto.BackupBlob doForward(final BackupBlob from) {
    com.google.cloud.datastore.core.rep.proto.BackupBlob.Builder to = newDoForwardBuilder(from);

    doForward_ref(from, to);
    doForward_blobPath(from, to);
    doForward_startKey(from, to);
    doForward_endKey(from, to);

    return to.build();
  }

  BackupBlob.Builder newDoBackwardBuilder(
      com.google.cloud.datastore.core.rep.proto.BackupBlob from) {
    return BackupBlob.builder();
  }

  void doBackward_ref(
      com.google.cloud.datastore.core.rep.proto.BackupBlob from, BackupBlob.Builder to) {
    to.ref(BackupBlobConverter.BACKUP_BLOB_REF_CONVERTER.reverse().convert(
        from.getRef()));
  }

  void doBackward_blobPath(
      com.google.cloud.datastore.core.rep.proto.BackupBlob from, BackupBlob.Builder to) {
    to.blobPath(from.getBlobPath());
  }

  void doBackward_startKey(
      com.google.cloud.datastore.core.rep.proto.BackupBlob from, BackupBlob.Builder to) {
    to.startKey(BackupBlobConverter.ENTITY_REF_CONVERTER.reverse().convert(
        from.getStartKey()));
  }

  void doBackward_endKey(
      com.google.cloud.datastore.core.rep.proto.BackupBlob from, BackupBlob.Builder to) {
    to.endKey(BackupBlobConverter.ENTITY_REF_CONVERTER.reverse().convert(
        from.getEndKey()));
  }

  @Override
  protected BackupBlob doBackward(
      com.google.cloud.datastore.core.rep.proto.BackupBlob from) {
    BackupBlob.Builder to = newDoBackwardBuilder(from);

    // The ref and the two keys are message fields, so each is copied only when the proto reports
    // it present; otherwise the builder property is left unset. blobPath has no presence check and
    // is always copied, taking the proto default when it was never set.
    if (from.hasRef()) {
      doBackward_ref(from, to);
    }
    doBackward_blobPath(from, to);
    if (from.hasStartKey()) {
      doBackward_startKey(from, to);
    }
    if (from.hasEndKey()) {
      doBackward_endKey(from, to);
    }

    return to.build();
  }
}
