/*
 * Holds the ten compile options of the rules language as an immutable value, created through the
 * nested Builder. The Builder records each primitive setter in a bit mask and treats a null
 * typeCheck as unset. build() throws IllegalStateException naming every unset property; otherwise
 * it copies the fields into a new instance through the private constructor.
 * FirebaseRulesLangOptions.builder() presets all ten properties, so a builder from there can be
 * built at once. equals, hashCode and toString each cover all ten fields in declaration order.
 */
package com.google.firebase.rules.lang.common;

import org.jspecify.nullness.Nullable;

final class AutoValue_FirebaseRulesLangOptions extends FirebaseRulesLangOptions {

  private final boolean trySllFirst;
  private final boolean allowLetBindings;
  private final boolean allowImportStatements;
  private final boolean allowMultiFileRulesets;
  private final boolean allowCrossServiceRules;
  private final boolean allowTernaryOperator;
  /**
   * Never null in a built instance, because the Builder setter rejects null and build() refuses an
   * unset value.
   */
  private final TypeCheckAlgorithm typeCheck;
  private final boolean shadowedFieldWarnings;
  private final boolean shadowedFunctionWarnings;
  /**
   * Stored as given with no range check, so zero or negative values pass through unchanged.
   */
  private final int maximumExpressionSize;

  /**
   * Called only from Builder.build() after every property has been checked, so all fields hold
   * explicitly set values.
   */
  private AutoValue_FirebaseRulesLangOptions(
      boolean trySllFirst,
      boolean allowLetBindings,
      boolean allowImportStatements,
      boolean allowMultiFileRulesets,
      boolean allowCrossServiceRules,
      boolean allowTernaryOperator,
      TypeCheckAlgorithm typeCheck,
      boolean shadowedFieldWarnings,
      boolean shadowedFunctionWarnings,
      int maximumExpressionSize) {
    this.trySllFirst = trySllFirst;
    this.allowLetBindings = allowLetBindings;
    this.allowImportStatements = allowImportStatements;
    this.allowMultiFileRulesets = allowMultiFileRulesets;
    this.allowCrossServiceRules = allowCrossServiceRules;
    this.allowTernaryOperator = allowTernaryOperator;
    this.typeCheck = typeCheck;
    this.shadowedFieldWarnings = shadowedFieldWarnings;
    this.shadowedFunctionWarnings = shadowedFunctionWarnings;
    this.maximumExpressionSize = maximumExpressionSize;
  }

  @Override
  public boolean trySllFirst() {
    return trySllFirst;
  }

  @Override
  public boolean allowLetBindings() {
    return allowLetBindings;
  }

  @Override
  public boolean allowImportStatements() {
    return allowImportStatements;
  }

  @Override
  public boolean allowMultiFileRulesets() {
    return allowMultiFileRulesets;
  }

  @Override
  public boolean allowCrossServiceRules() {
    return allowCrossServiceRules;
  }

  @Override
  public boolean allowTernaryOperator() {
    return allowTernaryOperator;
  }

  @Override
  public TypeCheckAlgorithm typeCheck() {
    return typeCheck;
  }

  @Override
  public boolean shadowedFieldWarnings() {
    return shadowedFieldWarnings;
  }

  @Override
  public boolean shadowedFunctionWarnings() {
    return shadowedFunctionWarnings;
  }

  @Override
  public int maximumExpressionSize() {
    return maximumExpressionSize;
  }

  @Override
  public String toString() {
    // Prints each field as name=value, with typeCheck shown by its enum constant name, for example
    // "FirebaseRulesLangOptions{trySllFirst=true, ..., maximumExpressionSize=1000}".
    return "FirebaseRulesLangOptions{"
        + "trySllFirst=" + trySllFirst + ", "
        + "allowLetBindings=" + allowLetBindings + ", "
        + "allowImportStatements=" + allowImportStatements + ", "
        + "allowMultiFileRulesets=" + allowMultiFileRulesets + ", "
        + "allowCrossServiceRules=" + allowCrossServiceRules + ", "
        + "allowTernaryOperator=" + allowTernaryOperator + ", "
        + "typeCheck=" + typeCheck + ", "
        + "shadowedFieldWarnings=" + shadowedFieldWarnings + ", "
        + "shadowedFunctionWarnings=" + shadowedFunctionWarnings + ", "
        + "maximumExpressionSize=" + maximumExpressionSize
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any FirebaseRulesLangOptions and reads it through its accessors, so another
    // implementation with the same ten values compares equal. A null argument fails instanceof and
    // returns false.
    if (o instanceof FirebaseRulesLangOptions) {
      FirebaseRulesLangOptions that = (FirebaseRulesLangOptions) o;
      return (this.trySllFirst == that.trySllFirst())
           && (this.allowLetBindings == that.allowLetBindings())
           && (this.allowImportStatements == that.allowImportStatements())
           && (this.allowMultiFileRulesets == that.allowMultiFileRulesets())
           && (this.allowCrossServiceRules == that.allowCrossServiceRules())
           && (this.allowTernaryOperator == that.allowTernaryOperator())
           && (this.typeCheck.equals(that.typeCheck()))
           && (this.shadowedFieldWarnings == that.shadowedFieldWarnings())
           && (this.shadowedFunctionWarnings == that.shadowedFunctionWarnings())
           && (this.maximumExpressionSize == that.maximumExpressionSize());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in that field's
    // contribution, letting int overflow wrap. Booleans contribute 1231 or 1237, the values
    // Boolean.hashCode uses, and the int contributes itself. For example, the first step with
    // trySllFirst true gives 1000003 ^ 1231 = 1001100. Equal field values always produce equal
    // hashes, which keeps this consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= trySllFirst ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= allowLetBindings ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= allowImportStatements ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= allowMultiFileRulesets ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= allowCrossServiceRules ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= allowTernaryOperator ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= typeCheck.hashCode();
    h$ *= 1000003;
    h$ ^= shadowedFieldWarnings ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= shadowedFunctionWarnings ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= maximumExpressionSize;
    return h$;
  }

  /**
   * Fields start at the Java defaults (false, 0, null). A default false or 0 cannot be told apart
   * from an explicit one, so set$0 records which properties were actually set.
   */
  static final class Builder extends FirebaseRulesLangOptions.Builder {
    private boolean trySllFirst;
    private boolean allowLetBindings;
    private boolean allowImportStatements;
    private boolean allowMultiFileRulesets;
    private boolean allowCrossServiceRules;
    private boolean allowTernaryOperator;
    private TypeCheckAlgorithm typeCheck;
    private boolean shadowedFieldWarnings;
    private boolean shadowedFunctionWarnings;
    private int maximumExpressionSize;
    /**
     * One bit per primitive property: 1 trySllFirst, 2 allowLetBindings, 4 allowImportStatements,
     * 8 allowMultiFileRulesets, 16 allowCrossServiceRules, 32 allowTernaryOperator, 64
     * shadowedFieldWarnings, 128 shadowedFunctionWarnings, 256 maximumExpressionSize. typeCheck
     * has no bit; its null value marks it unset.
     */
    private short set$0;

    Builder() {
    }

    @Override
    public FirebaseRulesLangOptions.Builder trySllFirst(boolean trySllFirst) {
      this.trySllFirst = trySllFirst;
      // OR-ing the bit makes repeated calls overwrite the value while leaving the mask unchanged,
      // so a preset from builder() can be overridden freely.
      set$0 |= (short) 1;
      return this;
    }

    @Override
    public FirebaseRulesLangOptions.Builder allowLetBindings(boolean allowLetBindings) {
      this.allowLetBindings = allowLetBindings;
      set$0 |= (short) 2;
      return this;
    }

    @Override
    public FirebaseRulesLangOptions.Builder allowImportStatements(boolean allowImportStatements) {
      this.allowImportStatements = allowImportStatements;
      set$0 |= (short) 4;
      return this;
    }

    @Override
    public FirebaseRulesLangOptions.Builder allowMultiFileRulesets(boolean allowMultiFileRulesets) {
      this.allowMultiFileRulesets = allowMultiFileRulesets;
      set$0 |= (short) 8;
      return this;
    }

    @Override
    public FirebaseRulesLangOptions.Builder allowCrossServiceRules(boolean allowCrossServiceRules) {
      this.allowCrossServiceRules = allowCrossServiceRules;
      set$0 |= (short) 16;
      return this;
    }

    @Override
    public FirebaseRulesLangOptions.Builder allowTernaryOperator(boolean allowTernaryOperator) {
      this.allowTernaryOperator = allowTernaryOperator;
      set$0 |= (short) 32;
      return this;
    }

    @Override
    public FirebaseRulesLangOptions.Builder typeCheck(TypeCheckAlgorithm typeCheck) {
      // Rejecting null here means typeCheck can never return to the unset state once it has been
      // given.
      if (typeCheck == null) {
        throw new NullPointerException("Null typeCheck");
      }
      this.typeCheck = typeCheck;
      return this;
    }

    @Override
    public FirebaseRulesLangOptions.Builder shadowedFieldWarnings(boolean shadowedFieldWarnings) {
      this.shadowedFieldWarnings = shadowedFieldWarnings;
      set$0 |= (short) 64;
      return this;
    }

    @Override
    public FirebaseRulesLangOptions.Builder shadowedFunctionWarnings(boolean shadowedFunctionWarnings) {
      this.shadowedFunctionWarnings = shadowedFunctionWarnings;
      set$0 |= (short) 128;
      return this;
    }

    @Override
    public FirebaseRulesLangOptions.Builder maximumExpressionSize(int maximumExpressionSize) {
      this.maximumExpressionSize = maximumExpressionSize;
      set$0 |= (short) 256;
      return this;
    }

    @Override
    public FirebaseRulesLangOptions build() {
      // 511 is 1+2+4+...+256, meaning all nine primitive bits are set. Any missing bit or a null
      // typeCheck takes the error path.
      if (set$0 != 511
          || typeCheck == null) {
        // Appends each missing name with a leading space, in declaration order. For example, a
        // fresh Builder() with nothing set reports all ten names, starting "Missing required
        // properties: trySllFirst allowLetBindings".
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" trySllFirst");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" allowLetBindings");
        }
        if ((set$0 & 4) == 0) {
          missing.append(" allowImportStatements");
        }
        if ((set$0 & 8) == 0) {
          missing.append(" allowMultiFileRulesets");
        }
        if ((set$0 & 16) == 0) {
          missing.append(" allowCrossServiceRules");
        }
        if ((set$0 & 32) == 0) {
          missing.append(" allowTernaryOperator");
        }
        if (typeCheck == null) {
          missing.append(" typeCheck");
        }
        if ((set$0 & 64) == 0) {
          missing.append(" shadowedFieldWarnings");
        }
        if ((set$0 & 128) == 0) {
          missing.append(" shadowedFunctionWarnings");
        }
        if ((set$0 & 256) == 0) {
          missing.append(" maximumExpressionSize");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The built instance holds copies of primitives and the enum reference. Later setter calls
      // on this builder do not change it, and the builder can build again.
      return new AutoValue_FirebaseRulesLangOptions(
          this.trySllFirst,
          this.allowLetBindings,
          this.allowImportStatements,
          this.allowMultiFileRulesets,
          this.allowCrossServiceRules,
          this.allowTernaryOperator,
          this.typeCheck,
          this.shadowedFieldWarnings,
          this.shadowedFunctionWarnings,
          this.maximumExpressionSize);
    }
  }

}
