package com.google.firebase.rules.lang.common;

import com.google.auto.value.AutoValue;

/** Compile-time Security Rules language options. */
@AutoValue
public abstract class FirebaseRulesLangOptions {
  /** Which typechecker to use. */
  public static enum TypeCheckAlgorithm {
    /**
     * Only ever stored and compared here. What each level checks is decided elsewhere.
     */
    NONE,
    NAME,
    BASIC,
    ADVANCED,
  }

  /**
   * Used by builder() as the default maximumExpressionSize.
   */
  public static final int DEFAULT_MAX_NUM_EXPRESSIONS = 1000;

  /** Attempts to compile using the fast SLL heuristic before using backtracking. */
  public abstract boolean trySllFirst();

  /** Enables compilation of source containing "let" bindings. */
  public abstract boolean allowLetBindings();

  /** Enables compilation of source with import statements. */
  public abstract boolean allowImportStatements();

  /** Enables compilation of rulesets made of multiple files. */
  public abstract boolean allowMultiFileRulesets();

  /** Allows compilation of fully-qualified syntax like `function name.of.package.foo()`. */
  public abstract boolean allowCrossServiceRules();

  /** Enables compilation of source with ternary operator (?:). */
  public abstract boolean allowTernaryOperator();

  /** Which algorithm is to be used for type checks. */
  public abstract TypeCheckAlgorithm typeCheck();

  /** Whether to warn when a binding shadows an already-named field. */
  public abstract boolean shadowedFieldWarnings();

  /** Whether to warn when a binding shadows an already-named function. */
  public abstract boolean shadowedFunctionWarnings();

  /** Maximum overall expression node count. */
  public abstract int maximumExpressionSize();

  /**
   * Pre-fills all ten properties, so builder().build() succeeds without further calls. The
   * defaults are: SLL on, BASIC type checking, let bindings allowed, import, multi-file,
   * cross-service and ternary off, and no shadowing warnings. Callers override individual options
   * before building.
   */
  public static Builder builder() {
    return new AutoValue_FirebaseRulesLangOptions.Builder()
        .trySllFirst(true)
        .typeCheck(TypeCheckAlgorithm.BASIC)
        .allowLetBindings(true)
        .allowImportStatements(false)
        .allowMultiFileRulesets(false)
        .allowCrossServiceRules(false)
        .allowTernaryOperator(false)
        .shadowedFieldWarnings(false)
        .shadowedFunctionWarnings(false)
        .maximumExpressionSize(DEFAULT_MAX_NUM_EXPRESSIONS);
  }

  /** Builder for FirebaseRulesLangOptions instances. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder trySllFirst(boolean enabled);
    /** Determines the Typecheck algorithm to use. */
    public abstract Builder typeCheck(TypeCheckAlgorithm algorithm);
    /** Whether to compile 'let'. */
    public abstract Builder allowLetBindings(boolean enabled);
    public abstract Builder allowImportStatements(boolean enabled);
    public abstract Builder allowMultiFileRulesets(boolean enabled);
    /** Whether to allow fully-qualified function calls (ex, `package.function(...)`). */
    public abstract Builder allowCrossServiceRules(boolean enabled);
    public abstract Builder allowTernaryOperator(boolean enabled);
    public abstract Builder shadowedFieldWarnings(boolean enabled);
    public abstract Builder shadowedFunctionWarnings(boolean enabled);
    public abstract Builder maximumExpressionSize(int maximum);

    /**
     * Throws IllegalStateException if any property is still unset. That can only happen when the
     * builder was created without builder().
     */
    public abstract FirebaseRulesLangOptions build();
  }
}
