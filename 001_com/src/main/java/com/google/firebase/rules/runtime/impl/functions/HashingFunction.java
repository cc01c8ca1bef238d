/*
 * Exposes one hash algorithm, supplied by the caller as a Guava HashFunction, as a rules function
 * with two overloads: one hashes a bytes argument, the other hashes a string argument after
 * encoding it as UTF-8. Both overloads share the same HashFunction instance and return the digest
 * as a bytes value whose length is set by the chosen algorithm.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.common.hash.HashFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.protobuf.ByteString;

/** Base runtime implementation of hashing functions. */
public class HashingFunction extends OverloadedRuntimeFunction {

  /**
   * The template picks which builtin this instance answers to, so the class can back several hash
   * builtins with different algorithms.
   */
  public HashingFunction(FunctionTemplate functionTemplate, HashFunction hash) {
    super(functionTemplate, new HashBytes(hash), new HashString(hash));
  }

  @FunctionExpects(
      arguments = ExpectedExpressionKind.BYTES,
      output = ExpectedExpressionKind.BYTES)
  private static class HashBytes implements RuntimeFunction {
    private final HashFunction hash;

    HashBytes(HashFunction hash) {
      this.hash = hash;
    }
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // asReadOnlyByteBuffer passes the input to the hash without a writable copy, and the digest
      // array from asBytes is copied into an immutable ByteString.
      ByteString bytes = request.getArguments(0).getBytesValue();
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              ByteString.copyFrom(hash.hashBytes(bytes.asReadOnlyByteBuffer()).asBytes())));
    }
  }

  @FunctionExpects(
      arguments = ExpectedExpressionKind.STRING,
      output = ExpectedExpressionKind.BYTES)
  private static class HashString implements RuntimeFunction {
    private final HashFunction hash;

    HashString(HashFunction hash) {
      this.hash = hash;
    }

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Encoding as UTF-8 first means a string and its UTF-8 bytes hash to the same digest; "é",
      // for example, is hashed as its two encoded bytes.
      ByteString bytes = ByteString.copyFromUtf8(request.getArguments(0).getStringValue());
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              ByteString.copyFrom(hash.hashBytes(bytes.asReadOnlyByteBuffer()).asBytes())));
    }
  }

}
