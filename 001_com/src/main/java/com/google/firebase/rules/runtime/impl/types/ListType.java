/*
 * Registers the built-in functions that rules expressions call on list values, keyed by their
 * FunctionTemplate names. Each function reads the list from the request operand and any inputs
 * from the request arguments, then wraps its result with ExpressionValueUtils.createResponse. The
 * membership functions (in, hasAll, hasAny, hasOnly, removeAll) compare elements pair by pair with
 * LegacyComparison.equal, so their cost grows with the product of the two list sizes, while toSet
 * deduplicates through EquivalenceClass hashing. Indexing and slicing turn arguments into int
 * indices and pass them through RangeCheckUtils before touching the list. Slicing is one
 * overloaded entry whose variants differ only in which bounds are null.
 */
package com.google.firebase.rules.runtime.impl.types;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.impl.comparison.Comparison;
import com.google.firebase.rules.runtime.impl.comparison.EquivalenceClass;
import com.google.firebase.rules.runtime.impl.comparison.LegacyComparison;
import com.google.firebase.rules.runtime.impl.functions.ToString;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionSetValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Provider for builtin list functions */
public class ListType extends AbstractTypeProvider {

  /**
   * Passes the LIST kind to AbstractTypeProvider; every function registered below also declares
   * LIST as its operand kind.
   */
  public ListType() {
    super(ExpectedExpressionKind.LIST);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
    // Keys are the templates' function names, and ImmutableMap.Builder fails at build time on a
    // repeated key, so each template registered here must yield a distinct name.
    builder.put(FunctionTemplate.ListMembers.SIZE.getFunctionName(), new ListSize());
    builder.put(
        FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(),
        new ListItemAtIndex());
    builder.put(
        FunctionTemplate.BuiltInRangeFunction.LOOKUP_RANGE.getFunctionName(),
        new ListLookupRange());
    builder.put(FunctionTemplate.IN.getFunctionName(), new In());
    builder.put(FunctionTemplate.ListMembers.HAS_ALL.getFunctionName(), new HasAll());
    builder.put(FunctionTemplate.ListMembers.HAS_ANY.getFunctionName(), new HasAny());
    builder.put(FunctionTemplate.ListMembers.HAS_ONLY.getFunctionName(), new HasOnly());
    builder.put(FunctionTemplate.ListMembers.JOIN.getFunctionName(), new Join());
    builder.put(FunctionTemplate.ListMembers.CONCAT.getFunctionName(), new ListConcat());
    builder.put(FunctionTemplate.ListMembers.REMOVE_ALL.getFunctionName(), new RemoveAll());
    builder.put(FunctionTemplate.ListMembers.TO_SET.getFunctionName(), new ToSet());
  }

  /** [List].size() -> Int */
  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class ListSize extends GuardedRuntimeFunction {
    public ListSize() {
      super(FunctionTemplate.ListMembers.SIZE, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // The size is the number of entries in the operand's values list, so an empty list yields 0.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(request.getOperand().getListValue().getValuesCount()));
    }
  }

  /** [List][Int] -> Variant */
  @FunctionExpects(arguments = ExpectedExpressionKind.INT, output = ExpectedExpressionKind.ANY)
  private static class ListItemAtIndex extends GuardedRuntimeFunction {
    public ListItemAtIndex() {
      super(FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      List<ExpressionValue> valuesList = request.getOperand().getListValue().getValuesList();
      // Only the first argument is read; its kind is declared INT, so getIntValue gives a long
      // that may not fit an int.
      ExpressionValue indexArg = request.getArguments(0);
      int index;
      try {
        // Math.toIntExact throws for a long outside int range, such as 3000000000, and that case
        // is reported as an index-out-of-bounds error with the original long and the list size,
        // not as a truncated index.
        index = Math.toIntExact(indexArg.getIntValue());
      } catch (ArithmeticException e) {
        throw EvaluationException.makeIndexOutOfBoundError(
            request.getSourcePosition(), indexArg.getIntValue(), valuesList.size());
      }
      // The index is checked against the list size before List.get, so get only receives an index
      // that has passed RangeCheckUtils.
      RangeCheckUtils.checkRange(request, index, valuesList.size());
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(valuesList.get(index)));
    }
  }

  /** Overloaded function for [List][Int : Int] */
  private static class ListLookupRange extends OverloadedRuntimeFunction {
    public ListLookupRange() {
      super(
          FunctionTemplate.BuiltInRangeFunction.LOOKUP_RANGE,
          ExpectedExpressionKind.LIST,
          new ListReference(),
          new ListRangeNullInt(),
          new ListRangeIntNull(),
          new ListRangeIntInt());
    }
  }

  /** [List] -> List */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.NULL, ExpectedExpressionKind.NULL},
      output = ExpectedExpressionKind.LIST)
  private static class ListReference implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // The operand is returned as it is, so a slice with both bounds omitted yields the same list
      // value without building a sublist.
      return ExpressionValueUtils.createResponse(request.getOperand());
    }
  }

  /** [List][: Index] -> List */
  private abstract static class ListRange implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Both bound arguments are always read, null or not; RangeCheckUtils turns each one into an
      // index using the list length.
      List<ExpressionValue> valuesList = request.getOperand().getListValue().getValuesList();
      int listLength = valuesList.size();
      ExpressionValue rangeStart = request.getArguments(0);
      ExpressionValue rangeEnd = request.getArguments(1);
      int fromIndex = RangeCheckUtils.getFromIndex(request, rangeStart, listLength);
      int toIndex = RangeCheckUtils.getToIndex(request, rangeEnd, listLength);
      // The start is checked as an element index of the list.
      RangeCheckUtils.checkRange(request, fromIndex, listLength);
      // The end index is exclusive, so the last included index toIndex - 1 is checked.
      RangeCheckUtils.checkRange(request, toIndex - 1, listLength);
      // Reversed bounds, such as fromIndex 2 and toIndex 1 after both bound checks pass, raise an
      // illegal-range error here; otherwise List.subList would throw IllegalArgumentException for
      // from > to.
      if (toIndex < fromIndex) {
        throw EvaluationException.makeIllegalRangeError(
            request.getSourcePosition(), fromIndex, toIndex);
      }
      // subList keeps elements from fromIndex up to but not including toIndex, so bounds 1 and 3
      // on [a, b, c, d] give [b, c].
      return ExpressionValueUtils.createResponse(
        ExpressionValueUtils.createValue(valuesList.subList(fromIndex, toIndex)));
    }
  }

  /** [List][ : Int ] -> List */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.NULL, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.LIST)
  private static class ListRangeNullInt extends ListRange {
    // The class has no behaviour of its own: it only supplies its @FunctionExpects kinds to the
    // overload, and execute comes from ListRange.
    private ListRangeNullInt() {}
  }

  /** [List][ Int : ] -> List */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.NULL},
      output = ExpectedExpressionKind.LIST)
  private static class ListRangeIntNull extends ListRange {
    private ListRangeIntNull() {}
  }

  /** [List][ Int : Int ] -> List */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.LIST)
  private static class ListRangeIntInt extends ListRange {
    private ListRangeIntInt() {}
  }

  /** [List][Index].in( Variant ) -> Bool */
  @FunctionExpects(arguments = ExpectedExpressionKind.ANY, output = ExpectedExpressionKind.BOOL)
  private static class In extends GuardedRuntimeFunction {
    public In() {
      super(FunctionTemplate.IN, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // The argument is the value searched for and the operand is the list searched; the loop
      // stops at the first equal item, and an empty list gives false.
      ExpressionValue argument = request.getArguments(0);
      ExpressionListValue operand = request.getOperand().getListValue();
      for (ExpressionValue listItem : operand.getValuesList()) {
        if (LegacyComparison.equal(listItem, argument, request.getSourcePosition())) {
          return ExpressionValueUtils.createResponse(ExpressionValueUtils.TRUE);
        }
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.FALSE);
    }
  }

  /** [List].hasAll( List ) -> Bool */
  @FunctionExpects(arguments = ExpectedExpressionKind.LIST, output = ExpectedExpressionKind.BOOL)
  private static class HasAll extends GuardedRuntimeFunction {
    public HasAll() {
      super(FunctionTemplate.ListMembers.HAS_ALL, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // The result is true only when every argument item equals some operand item. An empty
      // argument list gives true, and each repeat is searched separately, so [1, 2].hasAll([2, 2])
      // is true.
      ExpressionListValue argument = request.getArguments(0).getListValue();
      ExpressionListValue operand = request.getOperand().getListValue();
      for (ExpressionValue argumentItem : argument.getValuesList()) {
        boolean hasElement = false;
        for (ExpressionValue operandItem : operand.getValuesList()) {
          if (LegacyComparison.equal(argumentItem, operandItem, request.getSourcePosition())) {
            hasElement = true;
            break;
          }
        }
        // One unmatched argument item decides the result, so the remaining items are not compared.
        if (!hasElement) {
          return ExpressionValueUtils.createResponse(ExpressionValueUtils.FALSE);
        }
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.TRUE);
    }
  }

  /** [List].hasAny( List ) -> Bool */
  @FunctionExpects(arguments = ExpectedExpressionKind.LIST, output = ExpectedExpressionKind.BOOL)
  private static class HasAny extends GuardedRuntimeFunction {
    public HasAny() {
      super(FunctionTemplate.ListMembers.HAS_ANY, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // The result is true as soon as any argument item equals any operand item; if either list is
      // empty no comparison runs and the result is false.
      ExpressionListValue argument = request.getArguments(0).getListValue();
      ExpressionListValue operand = request.getOperand().getListValue();
      for (ExpressionValue argumentItem : argument.getValuesList()) {
        for (ExpressionValue operandItem : operand.getValuesList()) {
          if (LegacyComparison.equal(argumentItem, operandItem, request.getSourcePosition())) {
            return ExpressionValueUtils.createResponse(ExpressionValueUtils.TRUE);
          }
        }
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.FALSE);
    }
  }

  /** [List].hasOnly( List ) -> Bool */
  @FunctionExpects(arguments = ExpectedExpressionKind.LIST, output = ExpectedExpressionKind.BOOL)
  private static class HasOnly extends GuardedRuntimeFunction {
    public HasOnly() {
      super(FunctionTemplate.ListMembers.HAS_ONLY, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // The roles are the reverse of hasAll: the operand is the list that must be covered and the
      // argument holds the allowed values.
      ExpressionListValue argument = request.getArguments(0).getListValue();
      ExpressionListValue operand = request.getOperand().getListValue();
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              hasOnly(operand, argument, request.getSourcePosition())));
    }

    /**
     * Returns true when every item of a equals some item of b. An empty a gives true and repeats
     * in a are allowed, so a = [1, 1] with b = [1, 2] gives true, while a = [3] gives false.
     */
    private static boolean hasOnly(
        ExpressionListValue a, ExpressionListValue b, SourcePosition sourcePosition)
        throws EvaluationException {
      for (ExpressionValue aItem : a.getValuesList()) {
        boolean foundMatch = false;
        for (ExpressionValue bItem : b.getValuesList()) {
          if (LegacyComparison.equal(aItem, bItem, sourcePosition)) {
            foundMatch = true;
            break;
          }
        }
        if (!foundMatch) {
          return false;
        }
      }
      return true;
    }
  }

  /** [List].join( String ) */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.STRING,
      output = ExpectedExpressionKind.STRING)
  private static class Join extends GuardedRuntimeFunction {
    public Join() {
      super(FunctionTemplate.ListMembers.JOIN, ExpectedExpressionKind.LIST);
    }

    /**
     * One ToString instance is created with each Join and reused for every item.
     */
    private final ToString toString = new ToString();

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // The separator is the first argument's string value, and items are converted into parts in
      // list order.
      String separator = request.getArguments(0).getStringValue();
      List<String> parts = Lists.newArrayList();
      ExpressionListValue operand = request.getOperand().getListValue();

      // Convert each item of this list to a String using the ToString function.
      for (ExpressionValue operandItem : operand.getValuesList()) {
        // An undefined item stops the join by propagating as undefined before ToString sees it.
        if (ExpressionValueUtils.isUndefined(operandItem)) {
          throw ExpressionValueUtils.propagateUndefined(operandItem);
        }
        // The item is passed as the only argument, with no operand, and the caller's source
        // position is copied so errors raised in ToString carry the join call's position.
        ExecutionRequest executionRequest =
            ExecutionRequest.newBuilder()
                .addAllArguments(Lists.newArrayList(operandItem))
                .setSourcePosition(request.getSourcePosition())
                .build();
        ExecutionResponse result = toString.execute(executionRequest);
        // Only the string value of ToString's response is kept.
        parts.add(result.getValue().getStringValue());
      }

      // Joiner puts the separator between parts only, so parts [x, y] with separator - give x-y,
      // and an empty list gives the empty string.
      ExpressionValue result = ExpressionValue.newBuilder()
          .setStringValue(Joiner.on(separator).join(parts)).build();
      return ExpressionValueUtils.createResponse(result);
    }
  }

  /** [List].concat( List ) -> List */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.LIST,
      output = ExpectedExpressionKind.LIST)
  private static class ListConcat extends GuardedRuntimeFunction {
    public ListConcat() {
      super(FunctionTemplate.ListMembers.CONCAT, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionListValue argument = request.getArguments(0).getListValue();
      ExpressionListValue operand = request.getOperand().getListValue();

      // Operand items come first, then argument items, and duplicates are kept, so [1,
      // 2].concat([2]) gives [1, 2, 2].
      ImmutableList<ExpressionValue> both = ImmutableList.<ExpressionValue>builder()
          .addAll(operand.getValuesList())
          .addAll(argument.getValuesList())
          .build();

      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(both));
    }
  }

  /** [List].removeAll( List ) -> List */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.LIST,
      output = ExpectedExpressionKind.LIST)
  private static class RemoveAll extends GuardedRuntimeFunction {
    public RemoveAll() {
      super(FunctionTemplate.ListMembers.REMOVE_ALL, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      List<ExpressionValue> argument = request.getArguments(0).getListValue().getValuesList();
      List<ExpressionValue> operand = request.getOperand().getListValue().getValuesList();

      ImmutableList.Builder<ExpressionValue> scrubbed = ImmutableList.builder();
      // Operand order is kept and every occurrence of a matched value is dropped, so [1, 2, 1,
      // 3].removeAll([1]) gives [2, 3]; an empty argument returns all operand items.
      for (ExpressionValue a : operand) {
        boolean foundMatch = false;
        for (ExpressionValue b : argument) {
          if (LegacyComparison.equal(a, b, request.getSourcePosition())) {
            foundMatch = true;
            break;
          }
        }
        if (!foundMatch) {
          scrubbed.add(a);
        }
      }

      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(scrubbed.build()));
    }
  }

  /** [List].toSet() -> Set */
  @FunctionExpects(output = ExpectedExpressionKind.SET)
  private static class ToSet extends GuardedRuntimeFunction {
    public ToSet() {
      super(FunctionTemplate.ListMembers.TO_SET, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      List<ExpressionValue> operand = request.getOperand().getListValue().getValuesList();
      // seen holds the equivalence classes already emitted, so deduplication uses EquivalenceClass
      // equality and hashing rather than LegacyComparison.
      Set<EquivalenceClass> seen = new HashSet<>();
      ExpressionSetValue.Builder builder = ExpressionSetValue.newBuilder();
      for (ExpressionValue value : operand) {
        EquivalenceClass equivalenceClass;
        try {
          // If a value's equality is unsupported, EquivalenceClass.of throws. That exception is
          // rethrown as an evaluation error at the call's source position, which fails the whole
          // toSet call.
          equivalenceClass = EquivalenceClass.of(value);
        } catch (Comparison.UnsupportedEqualityException e) {
          throw e.asEvaluationException(request.getSourcePosition());
        }
        // Set.add returns false for a class already seen, so only the first occurrence is kept in
        // order of first appearance: [1, 1, 2] gives the values 1 then 2.
        if (seen.add(equivalenceClass)) {
          builder.addValues(value);
        }
      }
      return ExpressionValueUtils.createResponse(
          ExpressionValue.newBuilder().setSetValue(builder).build());
    }
  }
}
