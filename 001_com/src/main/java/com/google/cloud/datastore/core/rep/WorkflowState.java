/*
 * Lists the states of an index workflow and groups them with predicates: up() holds for CREATED,
 * ENABLING and SERVING, write() for the states that take writes, and terminal() for SERVING and
 * DELETED. toIndexStateLossy folds the six states into four CompositeIndex.State values.
 */
package com.google.cloud.datastore.core.rep;

/**
 * WorkflowState
 * <p/>
 * Index workflow state machine.
 *
 */
public enum WorkflowState {
  CREATED,
  ENABLING,
  SERVING,
  NON_SERVING,
  DISABLING,
  DELETED,
  ;

  public boolean up() {
    return this == CREATED || this == ENABLING || this == SERVING;
  }

  public boolean down() {
    return !up();
  }

  public boolean write() {
    return this == ENABLING || this == SERVING || this == NON_SERVING;
  }

  public boolean initializing() {
    return this == CREATED || this == NON_SERVING;
  }

  public boolean finalizing() {
    return this == ENABLING || this == DISABLING;
  }

  public boolean terminal() {
    return this == SERVING || this == DELETED;
  }

  /**
   * Returns true when the two states have the same "writability" or are both non-terminal.
   */
  @Deprecated
  public boolean adjacent(WorkflowState other) {
    // SERVING and DELETED differ in write() and are both terminal, so they are not adjacent;
    // CREATED and DISABLING both have write() false, so they are.
    return write() == other.write() || (!terminal() && !other.terminal());
  }

  @Deprecated
  public CompositeIndex.State toIndexStateLossy() {
    // Two pairs fold into one result each (ENABLING and NON_SERVING, DISABLING and CREATED), so
    // the original state can't be recovered from the result.
    switch (this) {
      case ENABLING:
      case NON_SERVING:
        return CompositeIndex.State.ENABLING;
      case SERVING:
        return CompositeIndex.State.ENABLED;
      case DISABLING:
      case CREATED:
        return CompositeIndex.State.DELETING;
      case DELETED:
        return CompositeIndex.State.DISABLED;
    }
    throw new AssertionError();
  }
}
