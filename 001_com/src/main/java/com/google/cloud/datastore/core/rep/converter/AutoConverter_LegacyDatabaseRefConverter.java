/*
 * Converts a LegacyDatabaseRef value to its proto message and back by copying its one projectId
 * field. It builds on Guava's Converter, so callers go forward with convert() and backward with
 * reverse().convert(). Each direction asks a factory method for an empty builder, runs the
 * projectId hook on it, and builds the result. The class is abstract and its steps are not final,
 * so a subclass can replace the builder factory or the field hook for either direction.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.common.base.Converter;

abstract class AutoConverter_LegacyDatabaseRefConverter
    extends Converter<
        com.google.cloud.datastore.core.rep.LegacyDatabaseRef,
        com.google.cloud.datastore.core.rep.proto.LegacyDatabaseRef> {
  com.google.cloud.datastore.core.rep.proto.LegacyDatabaseRef.Builder
      newDoForwardBuilder(com.google.cloud.datastore.core.rep.LegacyDatabaseRef from) {
    return com.google.cloud.datastore.core.rep.proto.LegacyDatabaseRef.newBuilder();
  }

  void doForward_projectId(
      com.google.cloud.datastore.core.rep.LegacyDatabaseRef from,
      com.google.cloud.datastore.core.rep.proto.LegacyDatabaseRef.Builder to) {
    to.setProjectId(from.projectId());
  }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.LegacyDatabaseRef doForward(
      com.google.cloud.datastore.core.rep.LegacyDatabaseRef from) {
    com.google.cloud.datastore.core.rep.proto.LegacyDatabaseRef.Builder to =
        newDoForwardBuilder(from);
    // Null inputs never get here, because Guava's Converter returns null for a null input without
    // calling doForward.
    doForward_projectId(from, to);
    return to.build();
  }

  com.google.cloud.datastore.core.rep.LegacyDatabaseRef.Builder
      newDoBackwardBuilder(
          com.google.cloud.datastore.core.rep.proto.LegacyDatabaseRef from) {
    return com.google.cloud.datastore.core.rep.LegacyDatabaseRef.builder();
  }

  void doBackward_projectId(
      com.google.cloud.datastore.core.rep.proto.LegacyDatabaseRef from,
      com.google.cloud.datastore.core.rep.LegacyDatabaseRef.Builder to) {
    to.projectId(from.getProjectId());
  }

  @Override
  protected com.google.cloud.datastore.core.rep.LegacyDatabaseRef doBackward(
      com.google.cloud.datastore.core.rep.proto.LegacyDatabaseRef from) {
    com.google.cloud.datastore.core.rep.LegacyDatabaseRef.Builder to = newDoBackwardBuilder(from);
    // Only projectId is read from the proto, so any other data the message carries is not part of
    // the result.
    doBackward_projectId(from, to);
    return to.build();
  }
}
