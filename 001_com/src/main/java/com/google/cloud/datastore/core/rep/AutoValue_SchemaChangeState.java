/*
 * Immutable pair of a workflow state and an error flag, built through the nested Builder. Its
 * autoBuild requires a non-null workflowState and an explicit error call before calling the
 * private constructor. toBuilder copies an instance back for edits, and equality and hashing cover
 * both fields.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_SchemaChangeState extends SchemaChangeState {

  private final WorkflowState workflowState;

  private final boolean error;

  /**
   * Private and unchecked; autoBuild has already ensured that workflowState is non-null.
   */
  private AutoValue_SchemaChangeState(
      WorkflowState workflowState,
      boolean error) {
    this.workflowState = workflowState;
    this.error = error;
  }

  @Override
  public WorkflowState workflowState() {
    return workflowState;
  }

  @Override
  public boolean error() {
    return error;
  }

  @Override
  public String toString() {
    return "SchemaChangeState{"
        + "workflowState=" + workflowState + ", "
        + "error=" + error
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SchemaChangeState) {
      SchemaChangeState that = (SchemaChangeState) o;
      return this.workflowState.equals(that.workflowState())
          && this.error == that.error();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.workflowState.hashCode();
    h *= 1000003;
    h ^= this.error ? 1231 : 1237;
    return h;
  }

  @Override
  public SchemaChangeState.Builder toBuilder() {
    return new AutoValue_SchemaChangeState.Builder(this);
  }

  static final class Builder extends SchemaChangeState.Builder {
    private WorkflowState workflowState;
    private boolean error;
    /**
     * Bit 0 marks that error was set, so a builder never given error(...) fails in autoBuild
     * instead of quietly defaulting to false.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(SchemaChangeState source) {
      this.workflowState = source.workflowState();
      this.error = source.error();
      // Both properties come from the source, so the error bit is marked as set.
      set$0 = (byte) 0b00000001;
    }
    @Override
    public SchemaChangeState.Builder workflowState(WorkflowState workflowState) {
      if (workflowState == null) {
        throw new NullPointerException("Null workflowState");
      }
      this.workflowState = workflowState;
      return this;
    }
    @Override
    public SchemaChangeState.Builder error(boolean error) {
      this.error = error;
      set$0 |= (byte) 0b00000001;
      return this;
    }
    @Override
    SchemaChangeState autoBuild() {
      // For example, a fresh builder given only workflowState fails with "Missing required
      // properties: error".
      if (set$0 != 0b00000001
          || this.workflowState == null) {
        StringBuilder missing = new StringBuilder();
        if (this.workflowState == null) {
          missing.append(" workflowState");
        }
        if ((set$0 & 0b00000001) == 0) {
          missing.append(" error");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SchemaChangeState(
          this.workflowState,
          this.error);
    }
  }

}
