/*
 * Implements the unary boolean not operator: it takes one boolean argument, returns its negation
 * as a boolean response, and is registered under the BOOLEAN_NOT operator template with its kinds
 * declared by @FunctionExpects.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;

/**
 * Boolean; not.
 */
@FunctionExpects(arguments = ExpectedExpressionKind.BOOL, output = ExpectedExpressionKind.BOOL)
public final class BooleanNot extends GuardedRuntimeFunction {
  public BooleanNot() {
    super(FunctionTemplate.BuiltInUnaryOperator.BOOLEAN_NOT);
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    // Reads argument 0 as a boolean and flips it, so true gives false and false gives true.
    return ExpressionValueUtils.createResponse(
        ExpressionValueUtils.createValue(!request.getArguments(0).getBoolValue()));
  }
}
