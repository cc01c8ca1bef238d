/*
 * Immutable value holding one permission trace: the method name, the permission body expression, a
 * multimap of expression results and an optional error message. Instances are created only through
 * the nested Builder. The Builder rejects nulls in the required setters, leaves the error empty
 * unless it is set, and reports every missing required property when build is called. equals
 * accepts any PermissionTrace and compares all four properties through their accessors, and
 * hashCode folds the same four fields so that equal objects hash alike.
 */
package com.google.firebase.rules.runtime.tracking;

import com.google.common.collect.ImmutableListMultimap;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Optional;

import org.jspecify.nullness.Nullable;

final class AutoValue_PermissionTrace extends PermissionTrace {

  private final String method;
  private final Expression permissionBody;
  private final ImmutableListMultimap<Expression, ExpressionValue> evaluationResults;
  private final Optional<String> error;

  /**
   * Private, so only Builder.build calls it, and build first checks that method, permissionBody
   * and evaluationResults are non-null.
   */
  private AutoValue_PermissionTrace(
      String method,
      Expression permissionBody,
      ImmutableListMultimap<Expression, ExpressionValue> evaluationResults,
      Optional<String> error) {
    this.method = method;
    this.permissionBody = permissionBody;
    this.evaluationResults = evaluationResults;
    this.error = error;
  }

  @Override
  public String method() {
    return method;
  }

  @Override
  public Expression permissionBody() {
    return permissionBody;
  }

  @Override
  public ImmutableListMultimap<Expression, ExpressionValue> evaluationResults() {
    return evaluationResults;
  }

  @Override
  public Optional<String> error() {
    return error;
  }

  @Override
  public String toString() {
    return "PermissionTrace{method=" + method
        + ", permissionBody=" + permissionBody
        + ", evaluationResults=" + evaluationResults
        + ", error=" + error + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Tests against the abstract type and reads the other side through accessors, so a different
    // PermissionTrace implementation with equal properties compares equal.
    if (o instanceof PermissionTrace) {
      PermissionTrace that = (PermissionTrace) o;
      return this.method.equals(that.method())
          && this.permissionBody.equals(that.permissionBody())
          && this.evaluationResults.equals(that.evaluationResults())
          && this.error.equals(that.error());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in turn, the hash is multiplied by 1000003 and then XORed with that field's
    // hash, so field order changes the result. After the first field, h$ is 1000003 ^
    // method.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= method.hashCode();
    h$ *= 1000003;
    h$ ^= permissionBody.hashCode();
    h$ *= 1000003;
    h$ ^= evaluationResults.hashCode();
    h$ *= 1000003;
    h$ ^= error.hashCode();
    return h$;
  }

  static final class Builder extends PermissionTrace.Builder {
    private String method;
    private Expression permissionBody;
    private ImmutableListMultimap<Expression, ExpressionValue> evaluationResults;
    /**
     * Starts as empty so build succeeds without error() ever being called, while the other three
     * fields start null and are checked in build.
     */
    private Optional<String> error = Optional.empty();
    Builder() {
    }
    @Override
    public PermissionTrace.Builder method(String method) {
      if (method == null) {
        throw new NullPointerException("Null method");
      }
      this.method = method;
      return this;
    }
    @Override
    public PermissionTrace.Builder permissionBody(Expression permissionBody) {
      if (permissionBody == null) {
        throw new NullPointerException("Null permissionBody");
      }
      this.permissionBody = permissionBody;
      return this;
    }
    @Override
    public PermissionTrace.Builder evaluationResults(
        ImmutableListMultimap<Expression, ExpressionValue> evaluationResults) {
      if (evaluationResults == null) {
        throw new NullPointerException("Null evaluationResults");
      }
      this.evaluationResults = evaluationResults;
      return this;
    }
    @Override
    public PermissionTrace.Builder error(String error) {
      // Optional.of throws NullPointerException for a null message, and a second call replaces the
      // earlier error.
      this.error = Optional.of(error);
      return this;
    }
    @Override
    public PermissionTrace build() {
      // Gathers the name of every unset required property before throwing. With only method set,
      // the message is "Missing required properties: permissionBody evaluationResults".
      if (this.method == null
          || this.permissionBody == null
          || this.evaluationResults == null) {
        StringBuilder missing = new StringBuilder();
        if (this.method == null) {
          missing.append(" method");
        }
        if (this.permissionBody == null) {
          missing.append(" permissionBody");
        }
        if (this.evaluationResults == null) {
          missing.append(" evaluationResults");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PermissionTrace(
          this.method,
          this.permissionBody,
          this.evaluationResults,
          this.error);
    }
  }

}
