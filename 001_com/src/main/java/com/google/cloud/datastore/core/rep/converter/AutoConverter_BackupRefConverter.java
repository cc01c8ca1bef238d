/*
 * Maps a backup reference, a project id plus a backup id, between its Java value type and its
 * protobuf message via Guava's Converter. Both fields are copied directly in each direction, with
 * no nested converter. Neither is guarded by a presence check, so a fresh builder always receives
 * both.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.BackupRef;
import com.google.common.base.Converter;

abstract class AutoConverter_BackupRefConverter
    extends Converter<BackupRef, com.google.cloud.datastore.core.rep.proto.BackupRef> {

  com.google.cloud.datastore.core.rep.proto.BackupRef.Builder newDoForwardBuilder(BackupRef from) {
    return com.google.cloud.datastore.core.rep.proto.BackupRef.newBuilder();
  }

  void doForward_projectId(
      BackupRef from, com.google.cloud.datastore.core.rep.proto.BackupRef.Builder to) {
    to.setProjectId(from.projectId());
  }

  void doForward_backupId(
      BackupRef from, com.google.cloud.datastore.core.rep.proto.BackupRef.Builder to) {
    to.setBackupId(from.backupId());
  }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.BackupRef doForward(final BackupRef from) {
    com.google.cloud.datastore.core.rep.proto.BackupRef.Builder to = newDoForwardBuilder(from);

    doForward_projectId(from, to);
    doForward_backupId(from, to);

    return to.build();
  }

  BackupRef.Builder newDoBackwardBuilder(
      com.google.cloud.datastore.core.rep.proto.BackupRef from) {
    return BackupRef.builder();
  }

  void doBackward_projectId(
      com.google.cloud.datastore.core.rep.proto.BackupRef from, BackupRef.Builder to) {
    to.projectId(from.getProjectId());
  }

  void doBackward_backupId(
      com.google.cloud.datastore.core.rep.proto.BackupRef from, BackupRef.Builder to) {
    to.backupId(from.getBackupId());
  }

  @Override
  protected BackupRef doBackward(
      com.google.cloud.datastore.core.rep.proto.BackupRef from) {
    BackupRef.Builder to = newDoBackwardBuilder(from);

    // The two setters write separate fields, so their order does not matter. A proto with an unset
    // id yields the proto default string on the Java side.
    doBackward_projectId(from, to);
    doBackward_backupId(from, to);

    return to.build();
  }
}
