/*
 * Immutable value holder behind EmulatorRequest: the constructor stores six required fields and
 * rejects a null in any of them with a NullPointerException naming that field. equals accepts any
 * EmulatorRequest and compares all six fields through its accessors, and hashCode mixes the same
 * six fields, keeping the two consistent.
 */
package com.google.cloud.datastore.emulator.firestore.websocket;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.tracking.PermissionTrace;

import java.time.Instant;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jspecify.nullness.Nullable;

final class AutoValue_EmulatorRequest extends EmulatorRequest {

  private final String requestId;

  private final String rulesReleaseName;

  private final EmulatorRequest.Outcome outcome;

  /**
   * Held by reference, not copied, so later changes to the queue show through traces(), toString
   * and hashCode.
   */
  private final ConcurrentLinkedQueue<PermissionTrace> traces;

  private final ImmutableList<? extends Evaluator.Context> contexts;

  private final Instant time;

  AutoValue_EmulatorRequest(
      String requestId, 
      String rulesReleaseName, 
      EmulatorRequest.Outcome outcome,
      ConcurrentLinkedQueue<PermissionTrace> traces,
      ImmutableList<? extends Evaluator.Context> contexts,
      Instant time) {
    if (requestId == null) {
      throw new NullPointerException("Null requestId");
    }
    this.requestId = requestId;
    if (rulesReleaseName == null) {
      throw new NullPointerException("Null rulesReleaseName");
    }
    this.rulesReleaseName = rulesReleaseName;
    if (outcome == null) {
      throw new NullPointerException("Null outcome");
    }
    this.outcome = outcome;
    if (traces == null) {
      throw new NullPointerException("Null traces");
    }
    this.traces = traces;
    if (contexts == null) {
      throw new NullPointerException("Null contexts");
    }
    this.contexts = contexts;
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    this.time = time;
  }

  @Override
  String requestId() {
    return requestId;
  }

  @Override
  String rulesReleaseName() {
    return rulesReleaseName;
  }

  @Override
  EmulatorRequest.Outcome outcome() {
    return outcome;
  }

  @Override
  ConcurrentLinkedQueue<PermissionTrace> traces() {
    return traces;
  }

  @Override
  ImmutableList<? extends Evaluator.Context> contexts() {
    return contexts;
  }

  @Override
  Instant time() {
    return time;
  }

  @Override
  public String toString() {
    return "EmulatorRequest{"
        + "requestId=" + requestId + ", "
        + "rulesReleaseName=" + rulesReleaseName + ", "
        + "outcome=" + outcome + ", "
        + "traces=" + traces + ", "
        + "contexts=" + contexts + ", "
        + "time=" + time
        + "}";
  }

  /**
   * ConcurrentLinkedQueue does not override equals, so the traces comparison is by identity: two
   * requests are equal only when they share the same traces queue.
   */
  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EmulatorRequest) {
      EmulatorRequest that = (EmulatorRequest) o;
      return (this.requestId.equals(that.requestId()))
          && (this.rulesReleaseName.equals(that.rulesReleaseName()))
          && (this.outcome.equals(that.outcome()))
          && (this.traces.equals(that.traces()))
          && (this.contexts.equals(that.contexts()))
          && (this.time.equals(that.time()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in turn, multiplies by 1000003 and XORs in that field's
    // hash; int overflow simply wraps. For a single field hash of 5 the result would be 1000003 ^
    // 5 = 1000006.
    int h = 1;
    h *= 1000003;
    h ^= this.requestId.hashCode();
    h *= 1000003;
    h ^= this.rulesReleaseName.hashCode();
    h *= 1000003;
    h ^= this.outcome.hashCode();
    h *= 1000003;
    h ^= this.traces.hashCode();
    h *= 1000003;
    h ^= this.contexts.hashCode();
    h *= 1000003;
    h ^= this.time.hashCode();
    return h;
  }
  
}
