/*
 * Converts a SchemaChangeState between its value form and its proto message, carrying two fields:
 * workflowState and error. The workflowState is not copied as-is but goes through
 * SchemaChangeStateConverter.STATE_CONVERTER forward and through that converter's reverse()
 * backward, so the state mapping lives in one place for both directions. The error field is copied
 * directly. Each direction builds from a fresh builder, runs the two field hooks, then calls
 * build(). A subclass may override any hook or builder factory.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.common.base.Converter;

abstract class AutoConverter_SchemaChangeStateConverter
    extends Converter<
        com.google.cloud.datastore.core.rep.SchemaChangeState,
        com.google.cloud.datastore.core.rep.proto.SchemaChangeState> {
  com.google.cloud.datastore.core.rep.proto.SchemaChangeState.Builder
      newDoForwardBuilder(com.google.cloud.datastore.core.rep.SchemaChangeState from) {
    return com.google.cloud.datastore.core.rep.proto.SchemaChangeState.newBuilder();
  }

  void doForward_workflowState(
      com.google.cloud.datastore.core.rep.SchemaChangeState from,
      com.google.cloud.datastore.core.rep.proto.SchemaChangeState.Builder to) {
    // Any failure or null result from STATE_CONVERTER surfaces here, before the proto is built.
    to.setWorkflowState(
        SchemaChangeStateConverter.STATE_CONVERTER.convert(from.workflowState()));
  }

  void doForward_error(
      com.google.cloud.datastore.core.rep.SchemaChangeState from,
      com.google.cloud.datastore.core.rep.proto.SchemaChangeState.Builder to) {
    to.setError(from.error());
  }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.SchemaChangeState doForward(
      com.google.cloud.datastore.core.rep.SchemaChangeState from) {
    com.google.cloud.datastore.core.rep.proto.SchemaChangeState.Builder to =
        newDoForwardBuilder(from);
    // The two hooks write separate fields, so their order does not change the result.
    doForward_workflowState(from, to);
    doForward_error(from, to);
    return to.build();
  }

  com.google.cloud.datastore.core.rep.SchemaChangeState.Builder
      newDoBackwardBuilder(
          com.google.cloud.datastore.core.rep.proto.SchemaChangeState from) {
    return com.google.cloud.datastore.core.rep.SchemaChangeState.builder();
  }

  void doBackward_workflowState(
      com.google.cloud.datastore.core.rep.proto.SchemaChangeState from,
      com.google.cloud.datastore.core.rep.SchemaChangeState.Builder to) {
    // reverse() on a Guava Converter calls STATE_CONVERTER's backward logic, so a proto state maps
    // back only as far as that converter allows.
    to.workflowState(
        (com.google.cloud.datastore.core.rep.WorkflowState)
            SchemaChangeStateConverter.STATE_CONVERTER.reverse().convert(from.getWorkflowState()));
  }

  void doBackward_error(
      com.google.cloud.datastore.core.rep.proto.SchemaChangeState from,
      com.google.cloud.datastore.core.rep.SchemaChangeState.Builder to) {
    to.error(from.getError());
  }

  @Override
  protected com.google.cloud.datastore.core.rep.SchemaChangeState doBackward(
      com.google.cloud.datastore.core.rep.proto.SchemaChangeState from) {
    com.google.cloud.datastore.core.rep.SchemaChangeState.Builder to = newDoBackwardBuilder(from);
    // Both fields are read unconditionally, so a proto with no workflowState set still passes its
    // default enum value through STATE_CONVERTER.reverse().
    doBackward_workflowState(from, to);
    doBackward_error(from, to);
    return to.build();
  }
}
