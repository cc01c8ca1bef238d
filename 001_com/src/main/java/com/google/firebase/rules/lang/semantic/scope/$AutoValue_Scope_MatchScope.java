/*
 * Holds an immutable match scope: the MatchRule, the function and field resolvers in effect for
 * it, the name of the enclosing service, and the rules version. None of these may be null. Nulls
 * are refused immediately by the constructor and by each Builder setter. Properties that were
 * never set are reported together by build before the concrete scope is created. equals and
 * hashCode cover all five values in the same order.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_Scope_MatchScope extends Scope.MatchScope {

  private final MatchRule match;
  private final FunctionResolver definedFunctions;
  private final String serviceName;
  private final RulesetAst.Version rulesVersion;
  private final FieldResolver definedFields;

  $AutoValue_Scope_MatchScope(
      MatchRule match,
      FunctionResolver definedFunctions,
      String serviceName,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    // Each argument is checked just before it is stored, in parameter order. If both match and
    // serviceName are null, the NullPointerException mentions match.
    if (match == null) {
      throw new NullPointerException("Null match");
    }
    this.match = match;
    if (definedFunctions == null) {
      throw new NullPointerException("Null definedFunctions");
    }
    this.definedFunctions = definedFunctions;
    if (serviceName == null) {
      throw new NullPointerException("Null serviceName");
    }
    this.serviceName = serviceName;
    if (rulesVersion == null) {
      throw new NullPointerException("Null rulesVersion");
    }
    this.rulesVersion = rulesVersion;
    if (definedFields == null) {
      throw new NullPointerException("Null definedFields");
    }
    this.definedFields = definedFields;
  }

  @Override
  public MatchRule match() {
    return match;
  }

  @Override
  public FunctionResolver definedFunctions() {
    return definedFunctions;
  }

  @Override
  public String serviceName() {
    return serviceName;
  }

  @Override
  public RulesetAst.Version rulesVersion() {
    return rulesVersion;
  }

  @Override
  public FieldResolver definedFields() {
    return definedFields;
  }

  @Override
  public String toString() {
    return "MatchScope{"
        + "match="
        + match
        + ", "
        + "definedFunctions="
        + definedFunctions
        + ", "
        + "serviceName="
        + serviceName
        + ", "
        + "rulesVersion="
        + rulesVersion
        + ", "
        + "definedFields="
        + definedFields
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Scope.MatchScope implementation by accessor values. serviceName is compared with
    // String.equals, so "a" and "A" count as different services.
    if (o instanceof Scope.MatchScope) {
      Scope.MatchScope that = (Scope.MatchScope) o;
      return match.equals(that.match())
          && definedFunctions.equals(that.definedFunctions())
          && serviceName.equals(that.serviceName())
          && rulesVersion.equals(that.rulesVersion())
          && definedFields.equals(that.definedFields());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds five hashes in declaration order: each step multiplies the running int by 1000003,
    // wrapping on overflow, then XORs in the next value's hash. Equal scopes therefore hash
    // equally, as equals requires.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= match.hashCode();
    h$ *= 1000003;
    h$ ^= definedFunctions.hashCode();
    h$ *= 1000003;
    h$ ^= serviceName.hashCode();
    h$ *= 1000003;
    h$ ^= rulesVersion.hashCode();
    h$ *= 1000003;
    h$ ^= definedFields.hashCode();
    return h$;
  }

  /**
   * Gathers the five values before build. Each field stays null until its setter runs, and build
   * relies on that null to detect a missing property.
   */
  static class Builder extends Scope.MatchScope.Builder {
    private MatchRule match;
    private FunctionResolver definedFunctions;
    private String serviceName;
    private RulesetAst.Version rulesVersion;
    private FieldResolver definedFields;

    @Override
    Scope.MatchScope.Builder match(MatchRule match) {
      if (match == null) {
        throw new NullPointerException("Null match");
      }
      this.match = match;
      return this;
    }

    @Override
    Scope.MatchScope.Builder definedFunctions(FunctionResolver definedFunctions) {
      if (definedFunctions == null) {
        throw new NullPointerException("Null definedFunctions");
      }
      this.definedFunctions = definedFunctions;
      return this;
    }

    /**
     * An empty service name passes this check; only null is refused.
     */
    @Override
    Scope.MatchScope.Builder serviceName(String serviceName) {
      if (serviceName == null) {
        throw new NullPointerException("Null serviceName");
      }
      this.serviceName = serviceName;
      return this;
    }

    @Override
    Scope.MatchScope.Builder rulesVersion(RulesetAst.Version rulesVersion) {
      if (rulesVersion == null) {
        throw new NullPointerException("Null rulesVersion");
      }
      this.rulesVersion = rulesVersion;
      return this;
    }

    @Override
    Scope.MatchScope.Builder definedFields(FieldResolver definedFields) {
      if (definedFields == null) {
        throw new NullPointerException("Null definedFields");
      }
      this.definedFields = definedFields;
      return this;
    }

    @Override
    Scope.MatchScope build() {
      // Everything unset is reported at once rather than only the first. For example, a builder
      // given only match and serviceName fails with "Missing required properties: definedFunctions
      // rulesVersion definedFields".
      if (this.match == null
          || this.definedFunctions == null
          || this.serviceName == null
          || this.rulesVersion == null
          || this.definedFields == null) {
        StringBuilder missing = new StringBuilder();
        if (this.match == null) {
          missing.append(" match");
        }
        if (this.definedFunctions == null) {
          missing.append(" definedFunctions");
        }
        if (this.serviceName == null) {
          missing.append(" serviceName");
        }
        if (this.rulesVersion == null) {
          missing.append(" rulesVersion");
        }
        if (this.definedFields == null) {
          missing.append(" definedFields");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments go in the order the concrete constructor expects: match, definedFunctions,
      // serviceName, rulesVersion, definedFields. Swapping two of the resolvers would compile but
      // store them under the wrong accessors.
      return new AutoValue_Scope_MatchScope(
          this.match,
          this.definedFunctions,
          this.serviceName,
          this.rulesVersion,
          this.definedFields);
    }
  }
}
