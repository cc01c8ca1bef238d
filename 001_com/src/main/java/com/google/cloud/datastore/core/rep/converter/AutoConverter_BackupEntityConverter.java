/*
 * Converts between BackupUserData, the Java value for one backed-up entity with its create and
 * update times, and the BackupEntity proto, through Guava's Converter. The entity goes through
 * BackupEntityConverter.ENTITY_CONVERTER, and both times go through the shared Timestamp
 * converter; doBackward uses their reverse() views. All three fields are messages. The forward
 * direction always sets all three, while the backward direction copies each one only when the
 * proto has it set.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.BackupUserData;
import com.google.cloud.datastore.core.rep.proto.BackupEntity;
import com.google.common.base.Converter;
import com.google.common.converter.auto.extraconverters.ProtoTimeConverters;

abstract class AutoConverter_BackupEntityConverter
    extends Converter<BackupUserData, BackupEntity> {

  /**
   * The proto type is imported here, so the short name BackupEntity means the protobuf message,
   * while the Java side is BackupUserData.
   */
  BackupEntity.Builder newDoForwardBuilder(BackupUserData from) {
    return BackupEntity.newBuilder();
  }

  void doForward_entity(BackupUserData from, com.google.cloud.datastore.core.rep.proto.BackupEntity.Builder to) {
    to.setEntity(BackupEntityConverter.ENTITY_CONVERTER.convert(from.entity()));
  }

  void doForward_createTime(BackupUserData from, com.google.cloud.datastore.core.rep.proto.BackupEntity.Builder to) {
    to.setCreateTime(ProtoTimeConverters.TIMESTAMP_CONVERTER.convert(from.createTime()));
  }

  void doForward_updateTime(BackupUserData from, com.google.cloud.datastore.core.rep.proto.BackupEntity.Builder to) {
    to.setUpdateTime(ProtoTimeConverters.TIMESTAMP_CONVERTER.convert(from.updateTime()));
  }

  @Override
  protected BackupEntity doForward(final BackupUserData from) {
    BackupEntity.Builder to = newDoForwardBuilder(from);

    doForward_entity(from, to);
    doForward_createTime(from, to);
    doForward_updateTime(from, to);

    return to.build();
  }

  BackupUserData.Builder newDoBackwardBuilder(BackupEntity from) {
    return BackupUserData.builder();
  }

  void doBackward_entity(
      BackupEntity from, BackupUserData.Builder to) {
    to.entity(BackupEntityConverter.ENTITY_CONVERTER.reverse().convert(from.getEntity()));
  }

  void doBackward_createTime(
      BackupEntity from, BackupUserData.Builder to) {
    to.createTime(
        ProtoTimeConverters.TIMESTAMP_CONVERTER.reverse().convert(from.getCreateTime()));
  }

  void doBackward_updateTime(
      BackupEntity from, BackupUserData.Builder to) {
    to.updateTime(
        ProtoTimeConverters.TIMESTAMP_CONVERTER.reverse().convert(from.getUpdateTime()));
  }

  @Override
  protected BackupUserData doBackward(BackupEntity from) {
    BackupUserData.Builder to = newDoBackwardBuilder(from);

    // A proto missing its entity or a timestamp leaves that property unset on the builder, rather
    // than converting an empty default message.
    if (from.hasEntity()) {
      doBackward_entity(from, to);
    }
    if (from.hasCreateTime()) {
      doBackward_createTime(from, to);
    }
    if (from.hasUpdateTime()) {
      doBackward_updateTime(from, to);
    }

    return to.build();
  }
}
