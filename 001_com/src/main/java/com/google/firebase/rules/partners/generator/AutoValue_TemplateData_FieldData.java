/*
 * Immutable value holding one required NestingTypes value, typeTemplateDirective. Its Builder
 * rejects null in the setter and refuses to build until the value is set, so equality, hash and
 * text form all rest on that single non-null value.
 */
package com.google.firebase.rules.partners.generator;

import org.jspecify.nullness.Nullable;

final class AutoValue_TemplateData_FieldData extends TemplateData.FieldData {

  private final CustomTypeUtil.NestingTypes typeTemplateDirective;

  private AutoValue_TemplateData_FieldData(
      CustomTypeUtil.NestingTypes typeTemplateDirective) {
    this.typeTemplateDirective = typeTemplateDirective;
  }

  @Override
  public CustomTypeUtil.NestingTypes typeTemplateDirective() {
    return typeTemplateDirective;
  }

  @Override
  public String toString() {
    return "FieldData{"
        + "typeTemplateDirective=" + typeTemplateDirective
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any TemplateData.FieldData with an equal typeTemplateDirective counts as equal, whatever its
    // concrete class.
    if (o instanceof TemplateData.FieldData) {
      TemplateData.FieldData that = (TemplateData.FieldData) o;
      return this.typeTemplateDirective.equals(that.typeTemplateDirective());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For a directive with hash x this yields 1000003 ^ x, which agrees with equals comparing only
    // that value.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.typeTemplateDirective.hashCode();
    return h$;
  }

  static final class Builder extends TemplateData.FieldData.Builder {
    private CustomTypeUtil.NestingTypes typeTemplateDirective;
    Builder() {
    }
    @Override
    TemplateData.FieldData.Builder typeTemplateDirective(
        CustomTypeUtil.NestingTypes typeTemplateDirective) {
      if (typeTemplateDirective == null) {
        throw new NullPointerException("Null typeTemplateDirective");
      }
      this.typeTemplateDirective = typeTemplateDirective;
      return this;
    }
    @Override
    TemplateData.FieldData build() {
      // Reached when build() runs before the setter was called; the message is then "Missing
      // required properties: typeTemplateDirective".
      if (this.typeTemplateDirective == null) {
        String missing = " typeTemplateDirective";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TemplateData_FieldData(
          this.typeTemplateDirective);
    }
  }

}
