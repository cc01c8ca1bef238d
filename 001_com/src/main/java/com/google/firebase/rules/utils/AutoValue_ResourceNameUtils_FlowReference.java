/*
 * Immutable value holding a project id and a flow id, both required to be non-null, with equality
 * and hashing defined by those two fields.
 */
package com.google.firebase.rules.utils;

import org.jspecify.nullness.Nullable;

 final class AutoValue_ResourceNameUtils_FlowReference extends ResourceNameUtils.FlowReference {

  private final String projectId;
  private final String flowId;

  AutoValue_ResourceNameUtils_FlowReference(
      String projectId,
      String flowId) {
    if (projectId == null) {
      throw new NullPointerException("Null projectId");
    }
    this.projectId = projectId;
    if (flowId == null) {
      throw new NullPointerException("Null flowId");
    }
    this.flowId = flowId;
  }

  @Override
  public String projectId() {
    return projectId;
  }

  @Override
  public String flowId() {
    return flowId;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any FlowReference, reading the other side through its accessors, so
    // instances of other subclasses can compare equal.
    if (o instanceof ResourceNameUtils.FlowReference) {
      ResourceNameUtils.FlowReference that = (ResourceNameUtils.FlowReference) o;
      return (this.projectId.equals(that.projectId()))
           && (this.flowId.equals(that.flowId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-XOR mix: h = ((1 × 1000003) ^ projectId hash) × 1000003 ^ flowId hash, with
    // int overflow wrapping silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= projectId.hashCode();
    h$ *= 1000003;
    h$ ^= flowId.hashCode();
    return h$;
  }

}
