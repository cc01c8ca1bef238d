/*
 * Maps backup states one-to-one between the Backup.State enum and its proto counterpart. Each
 * listed constant is converted by its own small method, so a subclass can override a single
 * mapping. Forward handles INITIALIZED, UPLOADING and FINALIZED, and any other value throws
 * IllegalArgumentException. Backward handles the same three plus the proto-only
 * BACKUP_STATE_UNSPECIFIED and UNRECOGNIZED, and a subclass must supply those two through abstract
 * methods.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.common.base.Converter;

abstract class AutoEnumConverter_BackupConverter_StateConverter
    extends Converter<
        com.google.cloud.datastore.core.rep.backups.Backup.State,
        com.google.cloud.datastore.core.rep.proto.Backup.State> {
  com.google.cloud.datastore.core.rep.proto.Backup.State doForward_INITIALIZED() {
    return com.google.cloud.datastore.core.rep.proto.Backup.State.INITIALIZED;
  }

  com.google.cloud.datastore.core.rep.proto.Backup.State doForward_UPLOADING() {
    return com.google.cloud.datastore.core.rep.proto.Backup.State.UPLOADING;
  }

  com.google.cloud.datastore.core.rep.proto.Backup.State doForward_FINALIZED() {
    return com.google.cloud.datastore.core.rep.proto.Backup.State.FINALIZED;
  }

  com.google.cloud.datastore.core.rep.proto.Backup.State doForwardDefault(
      com.google.cloud.datastore.core.rep.backups.Backup.State from) {
    // Reached only for a constant not among the three cases, so adding a constant to the enum
    // without a case makes forward conversion fail here instead of returning a wrong state.
    throw new IllegalArgumentException("unknown enum value: " + from);
  }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.Backup.State doForward(
      com.google.cloud.datastore.core.rep.backups.Backup.State from) {
    // Guava's Converter has already returned null for a null input, so the switch never receives
    // null.
    switch (from) {
      case INITIALIZED:
        return doForward_INITIALIZED();
      case UPLOADING:
        return doForward_UPLOADING();
      case FINALIZED:
        return doForward_FINALIZED();
      default:
        return doForwardDefault(from);
    }
  }

  /**
   * This proto value has no counterpart in the three states this class copies, so the subclass
   * decides whether it maps to a state or throws.
   */
  abstract com.google.cloud.datastore.core.rep.backups.Backup.State
      doBackward_BACKUP_STATE_UNSPECIFIED();

  com.google.cloud.datastore.core.rep.backups.Backup.State doBackward_INITIALIZED() {
    return com.google.cloud.datastore.core.rep.backups.Backup.State.INITIALIZED;
  }

  com.google.cloud.datastore.core.rep.backups.Backup.State doBackward_UPLOADING() {
    return com.google.cloud.datastore.core.rep.backups.Backup.State.UPLOADING;
  }

  com.google.cloud.datastore.core.rep.backups.Backup.State doBackward_FINALIZED() {
    return com.google.cloud.datastore.core.rep.backups.Backup.State.FINALIZED;
  }

  /**
   * Protobuf uses UNRECOGNIZED for a numeric value outside the enum's known constants, so a
   * message from a newer schema lands here.
   */
  abstract com.google.cloud.datastore.core.rep.backups.Backup.State doBackward_UNRECOGNIZED();

  com.google.cloud.datastore.core.rep.backups.Backup.State doBackwardDefault(
      com.google.cloud.datastore.core.rep.proto.Backup.State from) {
    throw new IllegalArgumentException("unknown enum value: " + from);
  }

  @Override
  protected com.google.cloud.datastore.core.rep.backups.Backup.State doBackward(
      com.google.cloud.datastore.core.rep.proto.Backup.State from) {
    // Every listed proto constant has its own case, so the default branch is only reached by
    // constants this switch does not list.
    switch (from) {
      case BACKUP_STATE_UNSPECIFIED:
        return doBackward_BACKUP_STATE_UNSPECIFIED();
      case INITIALIZED:
        return doBackward_INITIALIZED();
      case UPLOADING:
        return doBackward_UPLOADING();
      case FINALIZED:
        return doBackward_FINALIZED();
      case UNRECOGNIZED:
        return doBackward_UNRECOGNIZED();
      default:
        return doBackwardDefault(from);
    }
  }
}
