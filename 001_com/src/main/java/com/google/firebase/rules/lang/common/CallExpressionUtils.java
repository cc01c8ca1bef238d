package com.google.firebase.rules.lang.common;

import com.google.firebase.rules.runtime.v1.CallExpression;

public final class CallExpressionUtils {
  private CallExpressionUtils() {}

  /** Returns the function name, prefixed with its package name when one is set. */
  public static final String functionNameWithPackage(CallExpression callExpression) {
    // Without a package this is the bare name. With one it becomes "pkg.name", joined by a single
    // dot.
    String functionName = callExpression.getFunctionName().getName();
    if (callExpression.hasPackageName()) {
      functionName = callExpression.getPackageName().getName() + "." + functionName;
    }
    return functionName;
  }
}
