/*
 * Immutable value pairing a NestingTypes output directive with a boolean
 * hasSourcePositionArgument, created through a Builder that checks both were supplied. The object
 * directive counts as set once it is non-null. The primitive boolean can never be null, so a bit
 * in set$0 records whether it was set.
 */
package com.google.firebase.rules.partners.generator;

import org.jspecify.nullness.Nullable;

final class AutoValue_TemplateData_FunctionData extends TemplateData.FunctionData {

  private final CustomTypeUtil.NestingTypes outputTemplateDirective;
  private final boolean hasSourcePositionArgument;

  private AutoValue_TemplateData_FunctionData(
      CustomTypeUtil.NestingTypes outputTemplateDirective,
      boolean hasSourcePositionArgument) {
    this.outputTemplateDirective = outputTemplateDirective;
    this.hasSourcePositionArgument = hasSourcePositionArgument;
  }

  @Override
  public CustomTypeUtil.NestingTypes outputTemplateDirective() {
    return outputTemplateDirective;
  }

  @Override
  public boolean hasSourcePositionArgument() {
    return hasSourcePositionArgument;
  }

  @Override
  public String toString() {
    return "FunctionData{"
        + "outputTemplateDirective=" + outputTemplateDirective + ", "
        + "hasSourcePositionArgument=" + hasSourcePositionArgument
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TemplateData.FunctionData) {
      TemplateData.FunctionData that = (TemplateData.FunctionData) o;
      // The directive is compared with equals and the boolean with ==. Any
      // TemplateData.FunctionData implementation holding the same two values counts as equal.
      return this.outputTemplateDirective.equals(that.outputTemplateDirective())
          && this.hasSourcePositionArgument == that.hasSourcePositionArgument();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.outputTemplateDirective.hashCode();
    h$ *= 1000003;
    // Uses 1231 for true and 1237 for false, the values Boolean.hashCode returns, so the flag
    // contributes just as a boxed Boolean would.
    h$ ^= this.hasSourcePositionArgument ? 1231 : 1237;
    return h$;
  }

  static final class Builder extends TemplateData.FunctionData.Builder {
    private CustomTypeUtil.NestingTypes outputTemplateDirective;
    private boolean hasSourcePositionArgument;
    /**
     * Bit 1 records that hasSourcePositionArgument was called. Since false is a legal value, the
     * field alone cannot tell "set to false" from "never set".
     */
    private byte set$0;
    Builder() {
    }
    @Override
    TemplateData.FunctionData.Builder outputTemplateDirective(
        CustomTypeUtil.NestingTypes outputTemplateDirective) {
      if (outputTemplateDirective == null) {
        throw new NullPointerException("Null outputTemplateDirective");
      }
      this.outputTemplateDirective = outputTemplateDirective;
      return this;
    }
    @Override
    TemplateData.FunctionData.Builder hasSourcePositionArgument(boolean hasSourcePositionArgument) {
      this.hasSourcePositionArgument = hasSourcePositionArgument;
      // Marks the flag as supplied; calling the setter again keeps the bit set and only replaces
      // the stored value.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    TemplateData.FunctionData build() {
      // Needs both the bit and a non-null directive. For example, setting only the directive
      // leaves set$0 at 0, and build() fails with "Missing required properties:
      // hasSourcePositionArgument".
      if (set$0 != 1
          || this.outputTemplateDirective == null) {
        StringBuilder missing = new StringBuilder();
        if (this.outputTemplateDirective == null) {
          missing.append(" outputTemplateDirective");
        }
        // Tests the bit itself rather than the boolean field, so a flag that was set to false is
        // not reported as missing.
        if ((set$0 & 1) == 0) {
          missing.append(" hasSourcePositionArgument");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TemplateData_FunctionData(
          this.outputTemplateDirective,
          this.hasSourcePositionArgument);
    }
  }

}
