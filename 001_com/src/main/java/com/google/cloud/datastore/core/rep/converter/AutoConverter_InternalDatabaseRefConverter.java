/*
 * Converts an InternalDatabaseRef value to its proto message and back by copying its one uuid
 * field. It builds on Guava's Converter, so callers go forward with convert() and backward with
 * reverse().convert(). Each direction makes a fresh builder, fills it through a per-field hook,
 * then builds. The class is abstract, so a concrete subclass must be used, and that subclass may
 * override any one of these non-final steps.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.common.base.Converter;

abstract class AutoConverter_InternalDatabaseRefConverter
    extends Converter<
        com.google.cloud.datastore.core.rep.InternalDatabaseRef,
        com.google.cloud.datastore.core.rep.proto.InternalDatabaseRef> {
  com.google.cloud.datastore.core.rep.proto.InternalDatabaseRef.Builder
      newDoForwardBuilder(com.google.cloud.datastore.core.rep.InternalDatabaseRef from) {
    return com.google.cloud.datastore.core.rep.proto.InternalDatabaseRef.newBuilder();
  }

  void doForward_uuid(
      com.google.cloud.datastore.core.rep.InternalDatabaseRef from,
      com.google.cloud.datastore.core.rep.proto.InternalDatabaseRef.Builder to) {
    to.setUuid(from.uuid());
  }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.InternalDatabaseRef doForward(
      com.google.cloud.datastore.core.rep.InternalDatabaseRef from) {
    com.google.cloud.datastore.core.rep.proto.InternalDatabaseRef.Builder to =
        newDoForwardBuilder(from);
    // Guava's Converter handles a null input itself and returns null, so doForward only ever sees
    // a non-null reference.
    doForward_uuid(from, to);
    return to.build();
  }

  com.google.cloud.datastore.core.rep.InternalDatabaseRef.Builder
      newDoBackwardBuilder(
          com.google.cloud.datastore.core.rep.proto.InternalDatabaseRef from) {
    return com.google.cloud.datastore.core.rep.InternalDatabaseRef.builder();
  }

  void doBackward_uuid(
      com.google.cloud.datastore.core.rep.proto.InternalDatabaseRef from,
      com.google.cloud.datastore.core.rep.InternalDatabaseRef.Builder to) {
    to.uuid(from.getUuid());
  }

  @Override
  protected com.google.cloud.datastore.core.rep.InternalDatabaseRef doBackward(
      com.google.cloud.datastore.core.rep.proto.InternalDatabaseRef from) {
    com.google.cloud.datastore.core.rep.InternalDatabaseRef.Builder to = newDoBackwardBuilder(from);
    // The backward path mirrors the forward one: a builder from newDoBackwardBuilder, then the
    // uuid hook, then build().
    doBackward_uuid(from, to);
    return to.build();
  }
}
