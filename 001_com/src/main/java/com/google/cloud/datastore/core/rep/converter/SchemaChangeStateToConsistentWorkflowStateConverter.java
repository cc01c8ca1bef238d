/*
 * Converts a SchemaChangeState to and from ConsistentWorkflowState by delegating to
 * WorkflowStateConverter, using only the state's workflow state.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.SchemaChangeState;
import com.google.cloud.datastore.core.rep.proto.ConsistentWorkflowState;
import com.google.common.base.Converter;

public final class SchemaChangeStateToConsistentWorkflowStateConverter
    extends Converter<SchemaChangeState, ConsistentWorkflowState> {
  public static final SchemaChangeStateToConsistentWorkflowStateConverter INSTANCE =
      new SchemaChangeStateToConsistentWorkflowStateConverter();

  @Override
  protected ConsistentWorkflowState doForward(SchemaChangeState schemaChangeState) {
    return WorkflowStateConverter.INSTANCE.convert(schemaChangeState.workflowState());
  }

  @Override
  protected SchemaChangeState doBackward(ConsistentWorkflowState consistentWorkflowState) {
    // The backward direction uses the same converter through reverse(), so a single converter
    // defines both directions; the resulting workflow state is then wrapped with
    // SchemaChangeState.of.
    return SchemaChangeState.of(
        WorkflowStateConverter.INSTANCE.reverse().convert(consistentWorkflowState));
  }
}
