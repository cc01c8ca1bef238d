/*
 * Converts workflow states through a generated enum converter base, overriding two backward hooks
 * so UNRECOGNIZED and SINGLE_FIELD_WORKFLOW_STATE_UNSPECIFIED throw IllegalArgumentException
 * instead of yielding a WorkflowState.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.WorkflowState;

public final class WorkflowStateConverter extends AutoEnumConverter_WorkflowStateConverter {

  /**
   * Shared instance; this class declares no fields that carry state.
   */
  public static final WorkflowStateConverter INSTANCE = new WorkflowStateConverter();

  @Override
  WorkflowState doBackward_UNRECOGNIZED() {
    throw new IllegalArgumentException("invalid workflow state of 'UNRECOGNIZED'.");
  }

  @Override
  WorkflowState doBackward_SINGLE_FIELD_WORKFLOW_STATE_UNSPECIFIED() {
    throw new IllegalArgumentException(
        "invalid workflow state of 'SINGLE_FIELD_WORKFLOW_STATE_UNSPECIFIED'.");
  }
}
