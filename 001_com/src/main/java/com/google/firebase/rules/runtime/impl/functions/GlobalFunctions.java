/*
 * Holds the fixed table of global built-in functions, mapping each function name taken from a
 * FunctionTemplate to the object that evaluates it. The constructor fills an immutable map once,
 * and getFunction then serves lookups from it, but only for calls made without an operand, so a
 * call on a value never resolves here. The four hashing entries reuse one HashingFunction class,
 * each paired with its template and a Guava HashFunction.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.common.collect.ImmutableMap;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.BuiltinFunctionProvider;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Builtin function provider for global/math/boolean/type-conversion/hashing functions and
 * operators.
 */
public class GlobalFunctions implements BuiltinFunctionProvider {

  public GlobalFunctions() {
    // Keys are template function names, so every name must be distinct: buildOrThrow below throws
    // IllegalArgumentException on a repeated key, and the provider then fails to construct.
    ImmutableMap.Builder<String, BuiltinFunction> builder = ImmutableMap.builder();

    // Operators, including unary negate and boolean not, go into the same name-keyed map as
    // ordinary functions.
    builder.put(FunctionTemplate.BuiltInMathOperator.ADD.getFunctionName(), new Add());
    builder.put(FunctionTemplate.BuiltInMathOperator.MINUS.getFunctionName(), new Minus());
    builder.put(FunctionTemplate.BuiltInUnaryOperator.NEGATE_NUMBER.getFunctionName(), new Negate());
    builder.put(FunctionTemplate.BuiltInMathOperator.MULTIPLY.getFunctionName(), new Multiply());
    builder.put(FunctionTemplate.BuiltInMathOperator.DIVIDE.getFunctionName(), new Divide());
    builder.put(FunctionTemplate.BuiltInMathOperator.MODULUS.getFunctionName(), new Modulus());
    builder.put(FunctionTemplate.BuiltInBooleanOperator.EQUALS.getFunctionName(), new Equals());
    builder.put(FunctionTemplate.BuiltInBooleanOperator.NOT_EQUALS.getFunctionName(), new NotEquals());
    builder.put(FunctionTemplate.BuiltInBooleanOperator.GREATER_THAN.getFunctionName(), new GreaterThan());
    builder.put(FunctionTemplate.BuiltInBooleanOperator.LESS_THAN.getFunctionName(), new LessThan());
    builder.put(
        FunctionTemplate.BuiltInBooleanOperator.GREATER_THAN_OR_EQUALS.getFunctionName(),
        new GreaterThanOrEquals());
    builder.put(
        FunctionTemplate.BuiltInBooleanOperator.LESS_THAN_OR_EQUALS.getFunctionName(),
        new LessThanOrEquals());
    builder.put(FunctionTemplate.BuiltInBooleanOperator.IS_TYPE.getFunctionName(), new IsType());
    builder.put(FunctionTemplate.BuiltInUnaryOperator.BOOLEAN_NOT.getFunctionName(), new BooleanNot());

    // Each conversion has its own entry, and the two duration forms and the two timestamp forms
    // are separate names rather than overloads of one name.
    builder.put(FunctionTemplate.BuiltInTypeConversionFunction.TO_INT.getFunctionName(), new ToInt());
    builder.put(FunctionTemplate.BuiltInTypeConversionFunction.TO_FLOAT.getFunctionName(), new ToFloat());
    builder.put(FunctionTemplate.BuiltInTypeConversionFunction.TO_STRING.getFunctionName(), new ToString());
    builder.put(FunctionTemplate.BuiltInTypeConversionFunction.PATH.getFunctionName(), new Path());
    builder.put(
        FunctionTemplate.BuiltInTypeConversionFunction.DURATION_VALUE.getFunctionName(),
        new DurationValue());
    builder.put(
        FunctionTemplate.BuiltInTypeConversionFunction.DURATION_TIME.getFunctionName(),
        new DurationTime());
    builder.put(
        FunctionTemplate.BuiltInTypeConversionFunction.LATLNG_VALUE.getFunctionName(),
        new LatLngValue());
    builder.put(
        FunctionTemplate.BuiltInTypeConversionFunction.TIMESTAMP_VALUE.getFunctionName(),
        new TimestampEpoch());
    builder.put(
        FunctionTemplate.BuiltInTypeConversionFunction.TIMESTAMP_DATE.getFunctionName(),
        new TimestampDate());

    builder.put(FunctionTemplate.IS_NAN.getFunctionName(), new IsNaN());
    builder.put(FunctionTemplate.IS_INFINITY.getFunctionName(), new IsInfinity());
    builder.put(FunctionTemplate.FLOOR.getFunctionName(), new Floor());
    builder.put(FunctionTemplate.CEIL.getFunctionName(), new Ceil());
    builder.put(FunctionTemplate.ROUND.getFunctionName(), new Round());
    builder.put(FunctionTemplate.ABS.getFunctionName(), new Abs());
    builder.put(FunctionTemplate.POW.getFunctionName(), new Pow());
    builder.put(FunctionTemplate.SQRT.getFunctionName(), new Sqrt());
    builder.put(FunctionTemplate.DURATION_ABS.getFunctionName(), new DurationAbs());

    // Each hashing entry pairs a template with Guava's matching HashFunction, so adding an
    // algorithm here needs only a template and one more entry.
    builder.put(
        FunctionTemplate.SHA256.getFunctionName(),
        new HashingFunction(FunctionTemplate.SHA256, Hashing.sha256()));
    builder.put(
        FunctionTemplate.CRC32.getFunctionName(),
        new HashingFunction(FunctionTemplate.CRC32, Hashing.crc32()));
    builder.put(
        FunctionTemplate.CRC32C.getFunctionName(),
        new HashingFunction(FunctionTemplate.CRC32C, Hashing.crc32c()));
    // MD5 uses the static MD5_HASH field. Static fields are initialized when the class loads,
    // before any constructor runs, so the field is already set even though it is declared below.
    builder.put(
        FunctionTemplate.MD5.getFunctionName(), new HashingFunction(FunctionTemplate.MD5, MD5_HASH));

    functionMap = builder.buildOrThrow();
  }

  private static final HashFunction MD5_HASH = Hashing.md5();

  // Name to builtin function mapping.
  private final Map<String, BuiltinFunction> functionMap;

  /**
   * A non-null operandType means a call on a value, which this provider never serves, so it
   * returns null. For global calls, an unknown name also yields null from the map.
   */
  @Nullable
  @Override
  public BuiltinFunction getFunction(
      @Nullable ExpressionValue.KindCase operandType, String functionName) {
    // Only functions with global scope are found.
    return operandType == null ? functionMap.get(functionName) : null;
  }
}
