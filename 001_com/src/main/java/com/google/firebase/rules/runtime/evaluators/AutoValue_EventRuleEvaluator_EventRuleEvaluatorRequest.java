/*
 * Immutable value for an event rule evaluator request, holding a release name, an executable
 * version, a function that decodes path segments, and a flag allowing segments with whitespace.
 * The constructor rejects null for the three object fields with NullPointerException. equals,
 * hashCode and toString cover all four values.
 */
package com.google.firebase.rules.runtime.evaluators;

import com.google.firebase.rules.v1.ReleaseExecutableVersion;

import java.util.function.Function;

import org.jspecify.nullness.Nullable;

final class AutoValue_EventRuleEvaluator_EventRuleEvaluatorRequest extends EventRuleEvaluator.EventRuleEvaluatorRequest {

  private final String releaseName;

  private final ReleaseExecutableVersion version;

  private final Function<String, String> pathSegmentDecoder;

  private final boolean segmentWithWhitespacesAllowed;

  AutoValue_EventRuleEvaluator_EventRuleEvaluatorRequest(
      String releaseName,
      ReleaseExecutableVersion version,
      Function<String, String> pathSegmentDecoder,
      boolean segmentWithWhitespacesAllowed) {
    if (releaseName == null) {
      throw new NullPointerException("Null releaseName");
    }
    this.releaseName = releaseName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
    if (pathSegmentDecoder == null) {
      throw new NullPointerException("Null pathSegmentDecoder");
    }
    this.pathSegmentDecoder = pathSegmentDecoder;
    this.segmentWithWhitespacesAllowed = segmentWithWhitespacesAllowed;
  }

  @Override
  public String releaseName() {
    return releaseName;
  }

  @Override
  public ReleaseExecutableVersion version() {
    return version;
  }

  @Override
  public Function<String, String> pathSegmentDecoder() {
    return pathSegmentDecoder;
  }

  @Override
  public boolean segmentWithWhitespacesAllowed() {
    return segmentWithWhitespacesAllowed;
  }

  @Override
  public String toString() {
    return "EventRuleEvaluatorRequest{"
        + "releaseName=" + releaseName + ", "
        + "version=" + version + ", "
        + "pathSegmentDecoder=" + pathSegmentDecoder + ", "
        + "segmentWithWhitespacesAllowed=" + segmentWithWhitespacesAllowed
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventRuleEvaluator.EventRuleEvaluatorRequest) {
      EventRuleEvaluator.EventRuleEvaluatorRequest that = (EventRuleEvaluator.EventRuleEvaluatorRequest) o;
      // Decoders are compared with their own equals. Unless the function overrides it, two
      // requests built with separately created but equivalent decoders compare unequal.
      return releaseName.equals(that.releaseName())
          && version.equals(that.version())
          && pathSegmentDecoder.equals(that.pathSegmentDecoder())
          && segmentWithWhitespacesAllowed == that.segmentWithWhitespacesAllowed();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= releaseName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    h$ *= 1000003;
    h$ ^= pathSegmentDecoder.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false, keeping the flag's
    // contribution consistent with the boxed form.
    h$ ^= segmentWithWhitespacesAllowed ? 1231 : 1237;
    return h$;
  }

}
