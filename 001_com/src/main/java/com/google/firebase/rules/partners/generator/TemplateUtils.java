/*
 * Static helpers that the converter template reaches through its utils variable: name-case
 * conversions, rendering expression kinds as source text, and access to two nesting-type
 * constants. Every method is stateless and depends only on its arguments.
 */
package com.google.firebase.rules.partners.generator;

import com.google.common.base.CaseFormat;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;

import java.util.List;
import java.util.stream.Collectors;

public class TemplateUtils {

  /**
   * For a dotted name, keeps the first segment and appends the second segment in upper camel case.
   * For example, "storage.getFile" becomes "storageGetFile". Any segment after the second is
   * discarded.
   */
  public static String toNonModularName(String string) {
    if (!string.contains(".")) {
      return string;
    }
    List<String> splits = Splitter.on('.').splitToList(string);
    return splits.get(0) + CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_CAMEL, splits.get(1));
  }

  /**
   * Removes the module dot first, so "storage.getFile" becomes "StorageGetFile".
   */
  public static String toUpperCamelFromLowerCamel(String string) {
    String nonModularString = toNonModularName(string);
    return CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_CAMEL, nonModularString);
  }

  public static String toUpperCamelFromUpperUnderscore(String string) {
    return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, string);
  }
  
  /**
   * Renders each kind as a qualified constant reference, joined with ", " for use as source-code
   * arguments. An empty list gives "".
   */
  public static String toString(ImmutableList<ExpectedExpressionKind> arguments) {
    return arguments.stream().map(TemplateUtils::toString).collect(Collectors.joining(", "));
  }

  public static String toString(ExpectedExpressionKind kind) {
    return "ExpectedExpressionKind." + kind.name();
  }
  
  /**
   * Exposed as methods so the template can compare a directive against these constants.
   */
  public static CustomTypeUtil.NestingTypes futureTypeDirective() {
    return CustomTypeUtil.NestingTypes.FUTURE_WILDCARD;
  }
  
  public static CustomTypeUtil.NestingTypes instanceTypeDirective() {
    return CustomTypeUtil.NestingTypes.WILDCARD;
  }
}
