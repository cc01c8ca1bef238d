/*
 * Registers three built-in functions on byte values: size, hex string and base-64 string. Each is
 * keyed in the registry by its template's function name. Each one reads the operand's bytes from
 * the ExecutionRequest and wraps a single result value with ExpressionValueUtils.createResponse.
 */
package com.google.firebase.rules.runtime.impl.types;

import com.google.common.collect.ImmutableMap;
import com.google.common.io.BaseEncoding;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;

/**
 * Synthetic type definition for Bytes.
 *
 * <p>An instance represents a sequence of bytes of an arbitrary size.
 */
public class BytesType extends AbstractTypeProvider {

  public BytesType() {
    super(ExpectedExpressionKind.BYTES);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> registry) {
    // The key comes from the same FunctionTemplate constant that the function passes to its base
    // constructor, so the registry name and the implementation stay paired.
    registry.put(FunctionTemplate.BytesMembers.SIZE.getFunctionName(), new BytesSize());
    registry.put(FunctionTemplate.BytesMembers.HEX_STRING.getFunctionName(), new HexString());
    registry.put(FunctionTemplate.BytesMembers.BASE_64.getFunctionName(), new Base64());
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  private static class BytesSize extends GuardedRuntimeFunction {
    public BytesSize() {
      super(FunctionTemplate.BytesMembers.SIZE, ExpectedExpressionKind.BYTES);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Counts bytes, not characters. An empty value gives 0, and a 3-byte value gives 3. The int
      // size goes to createValue, which matches the INT output the annotation declares.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(request.getOperand().getBytesValue().size()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.STRING)
  private static class HexString extends GuardedRuntimeFunction {
    public HexString() {
      super(FunctionTemplate.BytesMembers.HEX_STRING, ExpectedExpressionKind.BYTES);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Encodes each byte as two upper-case hex digits. For example, bytes 0x0A, 0xFF give "0AFF",
      // and an empty value gives an empty string.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              BaseEncoding.base16().upperCase().encode(request.getOperand().getBytesValue().toByteArray())));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.STRING)
  private static final class Base64 extends GuardedRuntimeFunction {
    public Base64() {
      super(FunctionTemplate.BytesMembers.BASE_64, ExpectedExpressionKind.BYTES);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Uses Guava's URL-safe base-64 alphabet with padding, so '-' and '_' take the place of '+'
      // and '/'. For example, bytes 0xFB, 0xFF give "-_8=" rather than "+/8=". An empty value
      // gives an empty string.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              BaseEncoding.base64Url().encode(request.getOperand().getBytesValue().toByteArray())));
    }
  }
}
