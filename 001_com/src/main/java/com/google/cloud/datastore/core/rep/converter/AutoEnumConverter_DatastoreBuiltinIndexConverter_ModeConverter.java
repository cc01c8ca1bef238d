/*
 * Maps index modes one-to-one between the DatastoreBuiltinIndex.Mode enum and its proto
 * counterpart. Both directions are switches that send each constant to a tiny method returning the
 * same-named constant on the other side. The eight shared modes are KIND, ASC, DESC, KIND_PARENT
 * and four scatter modes. Forward throws IllegalArgumentException for any constant outside those
 * eight. Backward also routes the proto-only MODE_UNKNOWN and UNRECOGNIZED values to abstract
 * methods, so a concrete subclass must decide what those become. Because each mapping is its own
 * non-final method, a subclass can redirect one mode without rewriting the switch.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.common.base.Converter;

abstract class AutoEnumConverter_DatastoreBuiltinIndexConverter_ModeConverter
    extends Converter<
        com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode,
        com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode> {
  com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode
      doForward_KIND() {
    // The pairing is by name, so the proto constant KIND is returned for the value-side KIND, no
    // matter which number the proto gives it.
    return com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode.KIND;
  }

  com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode doForward_ASC() {
    return com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode.ASC;
  }

  com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode doForward_DESC() {
    return com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode.DESC;
  }

  com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode
      doForward_KIND_PARENT() {
    return com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode.KIND_PARENT;
  }

  com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode
      doForward_NAMESPACE_SCATTER() {
    // The four scatter modes each keep their own proto constant, so they stay distinct after a
    // round trip.
    return com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode.NAMESPACE_SCATTER;
  }

  com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode
      doForward_DATABASE_SCATTER() {
    return com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode.DATABASE_SCATTER;
  }

  com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode
      doForward_KIND_ACROSS_NAMESPACE_SCATTER() {
    return com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode
        .KIND_ACROSS_NAMESPACE_SCATTER;
  }

  com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode
      doForward_KIND_SCATTER() {
    return com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode.KIND_SCATTER;
  }

  com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode
      doForwardDefault(
          com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode from) {
    // Any constant not listed in doForward comes here, so a mode added to the value enum fails
    // loudly until it gets a case and a method.
    throw new IllegalArgumentException("unknown enum value: " + from);
  }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode doForward(
      com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode from) {
    // No null check is needed: Guava's Converter returns null for a null input before calling
    // doForward. For example, convert(ASC) takes the ASC case and returns the proto ASC.
    switch (from) {
      case KIND:
        return doForward_KIND();
      case ASC:
        return doForward_ASC();
      case DESC:
        return doForward_DESC();
      case KIND_PARENT:
        return doForward_KIND_PARENT();
      case NAMESPACE_SCATTER:
        return doForward_NAMESPACE_SCATTER();
      case DATABASE_SCATTER:
        return doForward_DATABASE_SCATTER();
      case KIND_ACROSS_NAMESPACE_SCATTER:
        return doForward_KIND_ACROSS_NAMESPACE_SCATTER();
      case KIND_SCATTER:
        return doForward_KIND_SCATTER();
      default:
        // A subclass may override doForwardDefault to map unknown modes instead of throwing, since
        // the switch sends every unlisted value through it.
        return doForwardDefault(from);
    }
  }

  /**
   * MODE_UNKNOWN exists only in the proto enum, so there is no same-named value to return and the
   * subclass must choose a mode or throw.
   */
  abstract com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode
      doBackward_MODE_UNKNOWN();

  com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode doBackward_KIND() {
    return com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode.KIND;
  }

  com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode doBackward_ASC() {
    return com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode.ASC;
  }

  com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode doBackward_DESC() {
    return com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode.DESC;
  }

  com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode doBackward_KIND_PARENT() {
    return com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode.KIND_PARENT;
  }

  com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode
      doBackward_NAMESPACE_SCATTER() {
    return com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode.NAMESPACE_SCATTER;
  }

  com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode
      doBackward_DATABASE_SCATTER() {
    return com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode.DATABASE_SCATTER;
  }

  com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode
      doBackward_KIND_ACROSS_NAMESPACE_SCATTER() {
    // Each backward method returns the same-named value, so converting forward then backward gives
    // back the original mode for all eight shared constants.
    return com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode
        .KIND_ACROSS_NAMESPACE_SCATTER;
  }

  com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode
      doBackward_KIND_SCATTER() {
    return com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode.KIND_SCATTER;
  }

  /**
   * Protobuf uses UNRECOGNIZED for a numeric value the proto enum does not define, so a mode from
   * a newer schema arrives here, not at the default branch.
   */
  abstract com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode
      doBackward_UNRECOGNIZED();

  com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode doBackwardDefault(
      com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode from) {
    // Only proto constants missing from doBackward's switch reach this method. The switch lists
    // MODE_UNKNOWN and UNRECOGNIZED as well as the eight shared modes.
    throw new IllegalArgumentException("unknown enum value: " + from);
  }

  @Override
  protected com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex.Mode doBackward(
      com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode from) {
    // For example, the proto DESC takes the DESC case, and doBackward_DESC returns the value-side
    // DESC. The proto MODE_UNKNOWN and UNRECOGNIZED go to the subclass's abstract implementations.
    switch (from) {
      case MODE_UNKNOWN:
        return doBackward_MODE_UNKNOWN();
      case KIND:
        return doBackward_KIND();
      case ASC:
        return doBackward_ASC();
      case DESC:
        return doBackward_DESC();
      case KIND_PARENT:
        return doBackward_KIND_PARENT();
      case NAMESPACE_SCATTER:
        return doBackward_NAMESPACE_SCATTER();
      case DATABASE_SCATTER:
        return doBackward_DATABASE_SCATTER();
      case KIND_ACROSS_NAMESPACE_SCATTER:
        return doBackward_KIND_ACROSS_NAMESPACE_SCATTER();
      case KIND_SCATTER:
        return doBackward_KIND_SCATTER();
      case UNRECOGNIZED:
        return doBackward_UNRECOGNIZED();
      default:
        return doBackwardDefault(from);
    }
  }
}
