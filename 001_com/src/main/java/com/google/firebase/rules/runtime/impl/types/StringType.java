/*
 * Supplies the runtime implementations of member functions on string values, registering each one
 * under its function name in the builder passed to register. Every implementation reads the string
 * from the request operand and any arguments from the request's argument list, then wraps its
 * result with createResponse. Size and indexing work on the UTF-16 code units of Java strings.
 * Split, matches and replace all compile their pattern argument through one shared helper, which
 * turns validation failures into evaluation errors that carry the call's source position. Range
 * lookup is an overload set whose variants differ only in whether each of the two bounds is null
 * or int.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.runtime.impl.types.RangeCheckUtils.checkRange;
import static com.google.firebase.rules.runtime.impl.types.RangeCheckUtils.getFromIndex;
import static com.google.firebase.rules.runtime.impl.types.RangeCheckUtils.getToIndex;
import static com.google.firebase.rules.runtime.utils.ExpressionValueUtils.createResponse;
import static com.google.firebase.rules.runtime.utils.ExpressionValueUtils.createValue;

import com.google.common.base.Ascii;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInIndexFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInRangeFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate.StringMembers;
import com.google.firebase.rules.lang.common.RegexValidator;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.protobuf.ByteString;
import com.google.re2j.Pattern;

/**
 * Member functions that may be invoked on String type expressions.
 */
public class StringType extends AbstractTypeProvider {
  public StringType() {
    super(ExpectedExpressionKind.STRING);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> functions) {
    functions.put(StringMembers.SIZE.getFunctionName(), new StringSize());
    functions.put(BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(), new CharAtIndex());
    functions.put(BuiltInRangeFunction.LOOKUP_RANGE.getFunctionName(), new StringLookupRange());
    functions.put(StringMembers.SPLIT.getFunctionName(), new StringSplit());
    functions.put(StringMembers.MATCHES.getFunctionName(), new StringMatches());
    functions.put(StringMembers.TRIM.getFunctionName(), new StringTrim());
    functions.put(StringMembers.UPPER.getFunctionName(), new StringUpper());
    functions.put(StringMembers.LOWER.getFunctionName(), new StringLower());
    functions.put(StringMembers.REPLACE.getFunctionName(), new StringReplace());
    functions.put(StringMembers.UTF8.getFunctionName(), new Utf8());
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  private static class StringSize extends GuardedRuntimeFunction {

    public StringSize() {
      super(StringMembers.SIZE, ExpectedExpressionKind.STRING);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // length() counts UTF-16 code units, so a character outside the Basic Multilingual Plane,
      // such as an emoji, adds 2 to the size.
      return createResponse(createValue(request.getOperand().getStringValue().length()));
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.INT, output = ExpectedExpressionKind.STRING)
  private static class CharAtIndex extends GuardedRuntimeFunction {
    public CharAtIndex() {
      super(BuiltInIndexFunction.LOOKUP_INDEX, ExpectedExpressionKind.STRING);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      String str = request.getOperand().getStringValue();
      ExpressionValue indexArg = request.getArguments(0);
      int index;
      // The rule-language index is a long, and toIntExact rejects values outside int range. That
      // overflow is reported as an out-of-bounds error using the original long, e.g. index
      // 4294967296 on "abc" is reported against length 3.
      try {
        index = Math.toIntExact(indexArg.getIntValue());
      } catch (ArithmeticException e) {
        throw EvaluationException.makeIndexOutOfBoundError(
            request.getSourcePosition(), indexArg.getIntValue(), str.length());
      }
      // checkRange runs before charAt, which would otherwise throw StringIndexOutOfBoundsException
      // for an index outside the string.
      checkRange(request, index, str.length());
      // The result is a one-character string holding a single UTF-16 unit, so indexing into a
      // surrogate pair yields only half of it.
      return createResponse(createValue(Character.toString(str.charAt(index))));
    }
  }

  /**
   * Slice lookups go to one of four variants whose annotations declare the bound kinds: both null,
   * null start, null end, or both int. The three variants that take an int share StringRange's
   * body; only their declared argument kinds tell them apart.
   */
  private static class StringLookupRange extends OverloadedRuntimeFunction {
    public StringLookupRange() {
      super(
          BuiltInRangeFunction.LOOKUP_RANGE,
          ExpectedExpressionKind.STRING,
          new StringReference(),
          new StringRangeNullInt(),
          new StringRangeIntNull(),
          new StringRangeIntInt());
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.NULL, ExpectedExpressionKind.NULL},
      output = ExpectedExpressionKind.STRING)
  private static class StringReference implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // With both bounds null the slice covers the whole string, so the operand value itself is
      // returned.
      return createResponse(request.getOperand());
    }
  }

  /**
   * Shared slice logic. Each bound is resolved through getFromIndex or getToIndex, then both ends
   * are bounds-checked and ordered before substring, which takes an inclusive start and an
   * exclusive end.
   */
  private abstract static class StringRange implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      String str = request.getOperand().getStringValue();
      int length = str.length();
      ExpressionValue startIndexArg = request.getArguments(0);
      ExpressionValue endIndexArg = request.getArguments(1);
      int startIndexValue = getFromIndex(request, startIndexArg, length);
      int endIndexValue = getToIndex(request, endIndexArg, length);

      checkRange(request, startIndexValue, length);
      // The end is exclusive, so it is checked as end - 1. For "hello", an end of 5 is checked as
      // the last valid index 4 rather than rejected as 5.
      checkRange(request, endIndexValue - 1, length);

      // Ordering is checked only after both bounds pass. For example, "hello" with start 3 and end
      // 1 passes both range checks, then fails here instead of reaching substring, which would
      // throw StringIndexOutOfBoundsException.
      if (endIndexValue < startIndexValue) {
        throw EvaluationException.makeIllegalRangeError(
            request.getSourcePosition(), startIndexValue, endIndexValue);
      }

      return createResponse(createValue(str.substring(startIndexValue, endIndexValue)));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.NULL, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.STRING)
  private static class StringRangeNullInt extends StringRange {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.NULL},
      output = ExpectedExpressionKind.STRING)
  private static class StringRangeIntNull extends StringRange {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.STRING)
  private static class StringRangeIntInt extends StringRange {}

  @FunctionExpects(arguments = ExpectedExpressionKind.STRING, output = ExpectedExpressionKind.LIST)
  private static class StringSplit extends GuardedRuntimeFunction {

    public StringSplit() {
      super(StringMembers.SPLIT, ExpectedExpressionKind.STRING);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      String stringValue = request.getOperand().getStringValue();
      String regexString = request.getArguments(0).getStringValue();
      // The argument is a regular expression, not a literal separator, so splitting "a.b" on a dot
      // needs "\\." rather than ".". The pattern is compiled again on every call.
      Pattern pattern = compile(request.getSourcePosition(), regexString);

      ExpressionListValue.Builder listBuilder = ExpressionListValue.newBuilder();
      // Each token becomes its own string value, kept in order, inside a single list value.
      for (String token : pattern.split(stringValue)) {
        listBuilder.addValues(createValue(token));
      }
      return createResponse(ExpressionValue.newBuilder().setListValue(listBuilder).build());
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.STRING, output = ExpectedExpressionKind.BOOL)
  private static class StringMatches extends GuardedRuntimeFunction {

    public StringMatches() {
      super(StringMembers.MATCHES, ExpectedExpressionKind.STRING);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      String stringValue = request.getOperand().getStringValue();
      String regex = request.getArguments(0).getStringValue();
      Pattern pattern = compile(request.getSourcePosition(), regex);
      // matches requires the whole operand to match, so "abc".matches("b") is false; a substring
      // test needs ".*b.*".
      boolean result = pattern.matches(stringValue);
      return createResponse(createValue(result));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.STRING)
  private static class StringTrim extends GuardedRuntimeFunction {

    public StringTrim() {
      super(StringMembers.TRIM, ExpectedExpressionKind.STRING);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      String stringValue = request.getOperand().getStringValue();
      // String.trim removes leading and trailing characters at or below U+0020, which covers ASCII
      // spaces, tabs and newlines but not other Unicode whitespace such as U+00A0.
      return createResponse(createValue(stringValue.trim()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.STRING)
  private static class StringUpper extends GuardedRuntimeFunction {

    public StringUpper() {
      super(StringMembers.UPPER, ExpectedExpressionKind.STRING);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      String stringValue = request.getOperand().getStringValue();
      // Guava's Ascii changes only the letters a-z and leaves non-ASCII text such as "é" as it is,
      // so the result does not depend on the JVM's default locale.
      return createResponse(createValue(Ascii.toUpperCase(stringValue)));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.STRING)
  private static class StringLower extends GuardedRuntimeFunction {

    public StringLower() {
      super(StringMembers.LOWER, ExpectedExpressionKind.STRING);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      String stringValue = request.getOperand().getStringValue();
      // Same ASCII-only mapping as upper: only A-Z change, and all other characters pass through.
      return createResponse(createValue(Ascii.toLowerCase(stringValue)));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.STRING, ExpectedExpressionKind.STRING},
      output = ExpectedExpressionKind.STRING)
  private static class StringReplace extends GuardedRuntimeFunction {

    public StringReplace() {
      super(StringMembers.REPLACE, ExpectedExpressionKind.STRING);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      String stringValue = request.getOperand().getStringValue();
      String regex = request.getArguments(0).getStringValue();
      String replacement = request.getArguments(1).getStringValue();
      // Every non-overlapping match is replaced. The replacement is a re2j replacement string, so
      // group references such as $1 are expanded rather than inserted literally.
      Pattern pattern = compile(request.getSourcePosition(), regex);
      return createResponse(
          ExpressionValue.newBuilder()
              .setStringValue(pattern.matcher(stringValue).replaceAll(replacement))
              .build());
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.BYTES)
  private static class Utf8 extends GuardedRuntimeFunction {

    public Utf8() {
      super(StringMembers.UTF8, ExpectedExpressionKind.STRING);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // copyFromUtf8 encodes each character as UTF-8, so the byte count can exceed size(); e.g.
      // "é" has size 1 but takes 2 bytes.
      return createResponse(
          createValue(ByteString.copyFromUtf8(request.getOperand().getStringValue())));
    }
  }

  /**
   * Shared by split, matches and replace. An IllegalArgumentException from RegexValidator is
   * rethrown as an EvaluationException carrying the caller's source position and the validator's
   * message, so a bad pattern fails only this evaluation, with a located error.
   */
  private static Pattern compile(SourcePosition sourcePosition, String regex)
      throws EvaluationException {
    try {
      return RegexValidator.validateAndCompile(regex);
    } catch (IllegalArgumentException e) {
      throw new EvaluationException(sourcePosition, e.getMessage());
    }
  }
}
