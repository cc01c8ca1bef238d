/*
 * Maps each WorkflowState constant to the ConsistentWorkflowState constant of the same name and
 * back, as the two directions of a Guava Converter. Each direction switches on its input and hands
 * each named constant to its own small method, so a subclass can override single cases without
 * redoing the switch. Constants with no case go to a default method that throws
 * IllegalArgumentException. The backward direction also covers
 * SINGLE_FIELD_WORKFLOW_STATE_UNSPECIFIED and UNRECOGNIZED, which have no WorkflowState constant
 * here, so a concrete subclass must supply those two through abstract methods.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.WorkflowState;
import com.google.cloud.datastore.core.rep.proto.ConsistentWorkflowState;
import com.google.common.base.Converter;

abstract class AutoEnumConverter_WorkflowStateConverter extends Converter<WorkflowState, ConsistentWorkflowState> {
  ConsistentWorkflowState doForward_CREATED() {
    return ConsistentWorkflowState.CREATED;
  }

  ConsistentWorkflowState doForward_ENABLING() {
    return ConsistentWorkflowState.ENABLING;
  }

  ConsistentWorkflowState doForward_SERVING() {
    return ConsistentWorkflowState.SERVING;
  }

  ConsistentWorkflowState doForward_NON_SERVING() {
    return ConsistentWorkflowState.NON_SERVING;
  }

  ConsistentWorkflowState doForward_DISABLING() {
    return ConsistentWorkflowState.DISABLING;
  }

  ConsistentWorkflowState doForward_DELETED() {
    return ConsistentWorkflowState.DELETED;
  }

  // default case for extra or unknown enum values
  ConsistentWorkflowState doForwardDefault(WorkflowState from) {
    throw new IllegalArgumentException("unknown enum value: " + from);
  }

  /**
   * Guava's convert passes null through without calling this method, so from is non-null here; for
   * example ENABLING goes to doForward_ENABLING and comes back as
   * ConsistentWorkflowState.ENABLING.
   */
  @Override protected ConsistentWorkflowState doForward(WorkflowState from) {
    switch (from) {
      case CREATED:
        return doForward_CREATED();
      case ENABLING:
        return doForward_ENABLING();
      case SERVING:
        return doForward_SERVING();
      case NON_SERVING:
        return doForward_NON_SERVING();
      case DISABLING:
        return doForward_DISABLING();
      case DELETED:
        return doForward_DELETED();
      // Reached only by a WorkflowState constant not named in the cases above.
      default:
        return doForwardDefault(from);
    }
  }
  
  /**
   * Abstract because the unspecified proto value has no matching WorkflowState, so each subclass
   * must return one or throw.
   */
  abstract WorkflowState doBackward_SINGLE_FIELD_WORKFLOW_STATE_UNSPECIFIED();

  WorkflowState doBackward_CREATED() {
    return WorkflowState.CREATED;
  }

  WorkflowState doBackward_ENABLING() {
    return WorkflowState.ENABLING;
  }

  WorkflowState doBackward_SERVING() {
    return WorkflowState.SERVING;
  }

  WorkflowState doBackward_NON_SERVING() {
    return WorkflowState.NON_SERVING;
  }

  WorkflowState doBackward_DISABLING() {
    return WorkflowState.DISABLING;
  }

  WorkflowState doBackward_DELETED() {
    return WorkflowState.DELETED;
  }

  /**
   * Abstract for the same reason as the unspecified case: no WorkflowState matches this value.
   */
  abstract WorkflowState doBackward_UNRECOGNIZED();
  
  // default case for extra or unknown enum values
  WorkflowState doBackwardDefault(ConsistentWorkflowState from) {
    throw new IllegalArgumentException("unknown enum value: " + from);
  }

  @Override protected WorkflowState doBackward(ConsistentWorkflowState from) {
    switch (from) {
      case SINGLE_FIELD_WORKFLOW_STATE_UNSPECIFIED:
        return doBackward_SINGLE_FIELD_WORKFLOW_STATE_UNSPECIFIED();
      case CREATED:
        return doBackward_CREATED();
      case ENABLING:
        return doBackward_ENABLING();
      case SERVING:
        return doBackward_SERVING();
      case NON_SERVING:
        return doBackward_NON_SERVING();
      case DISABLING:
        return doBackward_DISABLING();
      case DELETED:
        return doBackward_DELETED();
      case UNRECOGNIZED:
        return doBackward_UNRECOGNIZED();
      // Reached only by a ConsistentWorkflowState constant not named in the cases above.
      default:
        return doBackwardDefault(from);
    }
  }
}
