package com.google.cloud.datastore.core.auth.rules;

import com.google.firebase.rules.lang.type.Method;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_RulesStats_RulesEvaluationResult extends RulesStats.RulesEvaluationResult {

  private final Method.StandardMethods method;

  private final RequestAuthorizationResponse result;

  private AutoValue_RulesStats_RulesEvaluationResult(
      Method.StandardMethods method,
      RequestAuthorizationResponse result) {
    this.method = method;
    this.result = result;
  }

  @Override
  public Method.StandardMethods method() {
    return method;
  }

  @Override
  public RequestAuthorizationResponse result() {
    return result;
  }

  @Override
  public String toString() {
    return "RulesEvaluationResult{"
        + "method=" + method + ", "
        + "result=" + result
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RulesStats.RulesEvaluationResult) {
      RulesStats.RulesEvaluationResult that = (RulesStats.RulesEvaluationResult) o;
      return this.method.equals(that.method())
          && this.result.equals(that.result());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= method.hashCode();
    h$ *= 1000003;
    h$ ^= result.hashCode();
    return h$;
  }

  static final class Builder extends RulesStats.RulesEvaluationResult.Builder {
    private Method.StandardMethods method;
    private RequestAuthorizationResponse result;
    Builder() {
    }
    @Override
    public RulesStats.RulesEvaluationResult.Builder method(Method.StandardMethods method) {
      if (method == null) {
        throw new NullPointerException("Null method");
      }
      this.method = method;
      return this;
    }
    @Override
    public RulesStats.RulesEvaluationResult.Builder result(RequestAuthorizationResponse result) {
      if (result == null) {
        throw new NullPointerException("Null result");
      }
      this.result = result;
      return this;
    }
    @Override
    public RulesStats.RulesEvaluationResult build() {
      if (this.method == null
          || this.result == null) {
        StringBuilder missing = new StringBuilder();
        if (this.method == null) {
          missing.append(" method");
        }
        if (this.result == null) {
          missing.append(" result");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RulesStats_RulesEvaluationResult(
          this.method,
          this.result);
    }
  }

}
