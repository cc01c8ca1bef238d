/*
 * Answers is_type(value, name): the kind of the first argument is matched against a TypeName
 * parsed from the second, string argument, and the outcome is returned as a bool. Each value kind
 * matches a single type name, except floats and ints, which also match the number type.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.TypeName;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * {@link com.google.firebase.rules.runtime.common.RuntimeFunction} implementation for the
 * <code>is_type()</code> built-in operator.
 */
@FunctionExpects(
    arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.STRING},
    output = ExpectedExpressionKind.BOOL
)
public class IsType extends GuardedRuntimeFunction {

  public IsType() {
    super(
        FunctionTemplate.BuiltInBooleanOperator.IS_TYPE
    );
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    // Only the kind of the first argument is inspected, never its contents, so an empty list still
    // matches the list type.
    ExpressionValue.KindCase exprValueType = request.getArguments(0).getKindCase();
    String typeNameString = request.getArguments(1).getStringValue();
    // The name is parsed once here; valueIsBuiltinType then only compares the result by identity
    // with TypeName constants.
    TypeName typeName = TypeName.fromString(typeNameString);
    return ExpressionValueUtils.createResponse(
        ExpressionValueUtils.createValue(valueIsBuiltinType(exprValueType, typeName)));
  }

  private boolean valueIsBuiltinType(ExpressionValue.KindCase exprValueType, TypeName typeName) {
    switch (exprValueType) {
      case BOOL_VALUE:
        return typeName == TypeName.BOOL;
      case DURATION_VALUE:
        return typeName == TypeName.DURATION;
      case CONSTRAINT_VALUE:
        return typeName == TypeName.CONSTRAINT;
      case FLOAT_VALUE:
        // Both numeric kinds accept NUMBER, so an int value passes for INT and for NUMBER but not
        // for FLOAT.
        return typeName == TypeName.FLOAT || typeName == TypeName.NUMBER;
      case INT_VALUE:
        return typeName == TypeName.INT || typeName == TypeName.NUMBER;
      case LATLNG_VALUE:
        return typeName == TypeName.LATLNG;
      case LIST_VALUE:
        return typeName == TypeName.LIST;
      case MAP_VALUE:
        return typeName == TypeName.MAP;
      case STRING_VALUE:
        return typeName == TypeName.STRING;
      case BYTES_VALUE:
        return typeName == TypeName.BYTES;
      case TIMESTAMP_VALUE:
        return typeName == TypeName.TIMESTAMP;
      case PATH_VALUE:
        return typeName == TypeName.PATH_TEMPLATE;
      case MAP_DIFF_VALUE:
        return typeName == TypeName.MAP_DIFF;
      // Any kind not listed above, such as a value with no kind set, gives false rather than an
      // error.
      default:
        return false;
    }
  }
}
