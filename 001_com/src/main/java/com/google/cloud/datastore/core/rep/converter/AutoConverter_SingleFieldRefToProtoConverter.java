/*
 * Converts a SingleFieldRef, whose reference type is a tagged choice, to and from a proto message
 * that holds the choice as a oneof. Forward, the reference type's typeOf() picks which oneof
 * member to write. A KIND writes the kind, and a SINGLE_FIELD writes a nested message made by
 * SINGLE_FIELD_CONVERTER. Backward, the builder starts as a database reference, and the proto's
 * oneof case picks at most one hook to replace it. The database hook is abstract, so a subclass
 * decides what a database case adds.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.common.base.Converter;

abstract class AutoConverter_SingleFieldRefToProtoConverter
    extends Converter<
        com.google.cloud.datastore.core.rep.SingleFieldRef,
        com.google.cloud.datastore.core.rep.proto.SingleFieldRef> {
  com.google.cloud.datastore.core.rep.proto.SingleFieldRef.Builder
      newDoForwardBuilder(com.google.cloud.datastore.core.rep.SingleFieldRef from) {
    return com.google.cloud.datastore.core.rep.proto.SingleFieldRef.newBuilder();
  }

  void doForward_kind(
      com.google.cloud.datastore.core.rep.SingleFieldRef from,
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef.Builder to) {
    // Only the reference type's kind is written. Setting a oneof member also makes it the proto's
    // active case.
    to.setKind(from.referenceType().kind());
  }

  void doForward_singleField(
      com.google.cloud.datastore.core.rep.SingleFieldRef from,
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef.Builder to) {
    to.setSingleField(
        SingleFieldRefToProtoConverter.SINGLE_FIELD_CONVERTER.convert(
            from.referenceType().singleField()));
  }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.SingleFieldRef doForward(
      com.google.cloud.datastore.core.rep.SingleFieldRef from) {
    com.google.cloud.datastore.core.rep.proto.SingleFieldRef.Builder to = newDoForwardBuilder(from);
    // A reference of any type other than KIND or SINGLE_FIELD writes no oneof member, so the built
    // proto has its reference type unset.
    if (from.referenceType().typeOf()
        == com.google.cloud.datastore.core.rep.SingleFieldRef.ReferenceType.Type.KIND) {
      doForward_kind(from, to);
    }
    if (from.referenceType().typeOf()
        == com.google.cloud.datastore.core.rep.SingleFieldRef.ReferenceType.Type.SINGLE_FIELD) {
      doForward_singleField(from, to);
    }
    return to.build();
  }

  com.google.cloud.datastore.core.rep.SingleFieldRef.Builder
      newDoBackwardBuilder(
          com.google.cloud.datastore.core.rep.proto.SingleFieldRef from) {
    // The reference starts as ofDatabase(), so a proto whose oneof is unset comes back as a
    // database reference. For example, a forward result with nothing written reads back this way,
    // with no hook called.
    return com.google.cloud.datastore.core.rep.SingleFieldRef.builder()
        .referenceType(
            com.google.cloud.datastore.core.rep.SingleFieldRef.ReferenceType.ofDatabase());
  }

  /**
   * Left abstract because the database case carries no field this class copies. The builder
   * already holds ofDatabase(), so a subclass only adds what it needs.
   */
  abstract void doBackward_database(
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef from,
      com.google.cloud.datastore.core.rep.SingleFieldRef.Builder to);

  void doBackward_kind(
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef from,
      com.google.cloud.datastore.core.rep.SingleFieldRef.Builder to) {
    to.referenceType(
        com.google.cloud.datastore.core.rep.SingleFieldRef.ReferenceType.ofKind(from.getKind()));
  }

  void doBackward_singleField(
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef from,
      com.google.cloud.datastore.core.rep.SingleFieldRef.Builder to) {
    to.referenceType(
        com.google.cloud.datastore.core.rep.SingleFieldRef.ReferenceType.ofSingleField(
            (com.google.cloud.datastore.core.rep.SingleFieldRef.SingleField)
                SingleFieldRefToProtoConverter.SINGLE_FIELD_CONVERTER
                    .reverse()
                    .convert(from.getSingleField())));
  }

  @Override
  protected com.google.cloud.datastore.core.rep.SingleFieldRef doBackward(
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef from) {
    com.google.cloud.datastore.core.rep.SingleFieldRef.Builder to = newDoBackwardBuilder(from);
    // Each branch checks both hasX() and the oneof case. A oneof has one active case, so at most
    // one of the three hooks runs per call.
    if (from.hasDatabase()
        && from.getReferenceTypeCase()
            == com.google.cloud.datastore.core.rep.proto.SingleFieldRef.ReferenceTypeCase.DATABASE) {
      doBackward_database(from, to);
    }
    if (from.hasKind()
        && from.getReferenceTypeCase()
            == com.google.cloud.datastore.core.rep.proto.SingleFieldRef.ReferenceTypeCase.KIND) {
      // For example, a proto with kind "Foo" has case KIND, so only this hook runs and the
      // reference becomes ofKind("Foo").
      doBackward_kind(from, to);
    }
    if (from.hasSingleField()
        && from.getReferenceTypeCase()
            == com.google.cloud.datastore.core.rep.proto.SingleFieldRef.ReferenceTypeCase
                .SINGLE_FIELD) {
      // The nested message goes back through SINGLE_FIELD_CONVERTER.reverse(), which is the same
      // converter the forward path used.
      doBackward_singleField(from, to);
    }
    return to.build();
  }
}
