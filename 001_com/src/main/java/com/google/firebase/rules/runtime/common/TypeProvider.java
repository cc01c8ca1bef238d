/*
 * A built-in function provider that also reports the expected expression kind of its operand.
 */
package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.lang.type.ExpectedExpressionKind;

public interface TypeProvider extends BuiltinFunctionProvider {

  ExpectedExpressionKind operandType();
}
