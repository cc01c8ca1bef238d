/*
 * Converts the nested SingleField, a kind plus a property path, between its value form and its
 * proto message. The kind is copied directly. The path goes through
 * SingleFieldToProtoConverter.PATH_CONVERTER forward and that converter's reverse() backward, so
 * one object defines the path mapping both ways. Forward always writes both fields. Backward
 * always copies the kind but reads the path only when the proto has one.
 * SingleFieldRefToProtoConverter's single-field hooks use this conversion for the nested message.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.common.base.Converter;

abstract class AutoConverter_SingleFieldRefToProtoConverter_SingleFieldToProtoConverter
    extends Converter<
        com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField,
        com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField> {
  com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField.Builder
      newDoForwardBuilder(
          com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField from) {
    return com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField.newBuilder();
  }

  void doForward_kind(
      com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField from,
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField.Builder to) {
    to.setKind(from.kind());
  }

  void doForward_path(
      com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField from,
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField.Builder to) {
    // PATH_CONVERTER returns the proto path message, and setting it marks the path as present for
    // the hasPath() check on the way back.
    to.setPath(
        SingleFieldRefToProtoConverter.SingleFieldToProtoConverter.PATH_CONVERTER.convert(
            from.path()));
  }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField doForward(
      com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField from) {
    com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField.Builder to =
        newDoForwardBuilder(from);
    // Both fields are written every time, so a forward result always has a path set.
    doForward_kind(from, to);
    doForward_path(from, to);
    return to.build();
  }

  com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField.Builder
      newDoBackwardBuilder(
          com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField from) {
    return com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField.builder();
  }

  void doBackward_kind(
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField from,
      com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField.Builder to) {
    // The kind is copied even when the proto leaves it unset, in which case the proto's default
    // string value is used.
    to.kind(from.getKind());
  }

  void doBackward_path(
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField from,
      com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField.Builder to) {
    to.path(
        (com.google.cloud.datastore.core.rep.PropertyPath)
            SingleFieldRefToProtoConverter.SingleFieldToProtoConverter.PATH_CONVERTER
                .reverse()
                .convert(from.getPath()));
  }

  @Override
  protected com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField doBackward(
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField from) {
    com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField.Builder to =
        newDoBackwardBuilder(from);
    doBackward_kind(from, to);
    // A proto without a path skips the hook, so the builder's path stays at whatever value the
    // builder starts with, rather than converting an empty path message.
    if (from.hasPath()) {
      doBackward_path(from, to);
    }
    return to.build();
  }
}
