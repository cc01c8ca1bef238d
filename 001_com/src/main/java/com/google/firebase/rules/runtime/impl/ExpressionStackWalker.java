/*
 * Flattens an expression tree into a post-order list in which every node's sub-expressions come
 * before the node itself. Arguments, list elements, map entries, bindings and path segments are
 * placed last-to-first. Short-circuit operators (the binary boolean ones and the ternary) also get
 * synthetic jump call entries, named from BuiltInBooleanOperator, whose literal skip counts are
 * derived from the sizes of the branch lists around them. The public walk memoizes each result by
 * object identity under a read/write lock, and the branch walkers call back into it, so each
 * branch's list is cached too.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInBooleanOperator;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MapExpression;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Walks the {@link Expression} while guaranteeing that the stack points to the correct expression.
 */
@ThreadSafe
public class ExpressionStackWalker {

  /**
   * Exact argument count required for the binary short-circuit operators; any other count makes
   * checkArgument throw IllegalArgumentException.
   */
  private static final int BRANCH_ARGUMENT_COUNT = 2;
  /**
   * Exact argument count for the ternary: the condition, the value if true and the value if false.
   */
  private static final int TERNARY_ARGUMENT_COUNT = 3;

  /** Caches the previous results to make subsequent calls faster. */
  @GuardedBy("lock")
  private final IdentityHashMap<Expression, ImmutableList<Expression>> cache = new IdentityHashMap<>();

  /**
   * Guards cache: lookups share the read lock, while a miss computes and stores under the write
   * lock. Entries are never removed, and keys are compared by reference, so an equal but distinct
   * Expression object gets its own walk and entry.
   */
  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

  /** Walks the {@code expression} and returns the stack representation. */
  public ImmutableList<Expression> walk(Expression expression) {
    lock.readLock().lock();
    try {
      ImmutableList<Expression> result = cache.get(expression);
      // On a miss the read lock must be released first, because ReentrantReadWriteLock cannot
      // upgrade a held read lock to the write lock; asking for the write lock while holding the
      // read lock would block forever.
      if (result == null) {
        lock.readLock().unlock();
        lock.writeLock().lock();
        try {
          // Checked again because another thread may have stored the result between the release of
          // the read lock and the acquisition of the write lock.
          result = cache.get(expression);
          if (result == null) {
            // The walk runs while holding the write lock; nested calls from the branch walkers
            // take it again, which the reentrant lock allows.
            result = doWalk(expression);
            cache.put(expression, result);
          }
          // Taking the read lock before the write lock is released keeps one read hold for the
          // outer finally to release.
          lock.readLock().lock(); // Downgrade to the read lock.
        } finally {
          lock.writeLock().unlock();
        }
      }
      return result;
    } finally {
      lock.readLock().unlock();
    }
  }

  /**
   * Recursively goes through the expression tree starting from the {@code expression} and
   * generates the stack representation.
   */
  private void walk(Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    // Each case appends the node's sub-expressions first and the node itself last; a literal has
    // no sub-expressions, so it becomes a single entry.
    switch (expression.getExpressionCase()) {
      case LITERAL:
        expressionStack.add(expression);
        break;
      case MEMBER:
        walkMember(expression, expressionStack);
        break;
      case LIST:
        walkList(expression, expressionStack);
        break;
      case PATH:
        walkPath(expression, expressionStack);
        break;
      case MAP:
        walkMap(expression, expressionStack);
        break;
      case CALL:
        walkCall(expression, expressionStack);
        break;
      case BINDING:
        walkBinding(expression, expressionStack);
        break;
      case EXPRESSION_NOT_SET:
        // A node with no expression kind set cannot be placed; the error reports its source
        // position.
        throw new RuntimeException("Cannot find expression type: " + expression.getSourcePosition());
    }
  }

  /** Walks the {@code expression} and returns the stack representation. */
  private ImmutableList<Expression> doWalk(Expression expression) {
    // Builds a fresh list for one root; it is only reached on a cache miss.
    ImmutableList.Builder<Expression> builder = ImmutableList.builder();
    walk(expression, builder);
    return builder.build();
  }

  private void walkMember(
      Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    Member member = expression.getMember();
    // The operand is optional; without one, the member entry stands alone.
    if (member.hasOperand()) {
      walk(member.getOperand(), expressionStack);
    }
    expressionStack.add(expression);
  }

  private void walkCall(Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    CallExpression call = expression.getCall();
    String functionName = call.getFunctionName().getName();

    // Short-circuit operators are laid out with jump instructions so that branches which do not
    // need to be evaluated can be skipped.
    if (BuiltInBooleanOperator.isShortCircuit(functionName)) {
      walkShortCircuit(expression, expressionStack);
    } else {
      walkFunction(expression, expressionStack);
    }
  }

  private void walkShortCircuit(
      Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    // The ternary gets a three-branch layout; any other short-circuit name takes the binary
    // layout.
    if (expression.getCall().getFunctionName().getName().equals(BuiltInBooleanOperator.TERNARY.getFunctionName())) {
      walkTernary(expression, expressionStack);
    } else {
      walkBoolean(expression, expressionStack);
    }
  }

  private void walkBoolean(
      Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    CallExpression branchCall = expression.getCall();
    Identifier functionId = branchCall.getFunctionName();
    // Only the OR name sets the jump flag to true; every other binary short-circuit name gets
    // false.
    boolean jumpIfValue = false;
    if (functionId.getName().equals(BuiltInBooleanOperator.BOOLEAN_OR.getFunctionName())) {
      jumpIfValue = true;
    }

    int argumentCount = branchCall.getArgumentsCount();
    SourcePosition sourcePosition = functionId.getSourcePosition();

    Preconditions.checkArgument(
        argumentCount == BRANCH_ARGUMENT_COUNT,
        "The operator should be binary %s",
        functionId);

    // Both branches go through the cached public walk instead of the shared builder, because the
    // jump's skip count needs the right branch's length before anything is appended.
    List<Expression> lhsBranchStack = walk(branchCall.getArguments(0));
    List<Expression> rhsBranchStack = walk(branchCall.getArguments(1));

    // The skip count covers the right branch entries plus this operator's own entry: a right
    // branch of 3 entries gives 4.
    Expression jumpIf = generateJumpIf(sourcePosition, jumpIfValue, rhsBranchStack.size() + 1);

    // Resulting order: left branch, jump, right branch, operator.
    expressionStack.addAll(lhsBranchStack);
    expressionStack.add(jumpIf);
    expressionStack.addAll(rhsBranchStack);
    expressionStack.add(expression);
  }

  private void walkTernary(
      Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    CallExpression branchCall = expression.getCall();
    Identifier functionId = branchCall.getFunctionName();

    int argumentCount = branchCall.getArgumentsCount();
    SourcePosition sourcePosition = functionId.getSourcePosition();

    Preconditions.checkArgument(
        argumentCount == TERNARY_ARGUMENT_COUNT,
        "The operator should be ternary");

    // Each branch is flattened on its own, as in walkBoolean, because the jump counts need their
    // lengths.
    List<Expression> conditionalStack = walk(branchCall.getArguments(0));
    List<Expression> exprIfTrueStack = walk(branchCall.getArguments(1));
    List<Expression> exprIfFalseStack = walk(branchCall.getArguments(2));

    // Counting from after this entry, false+2 spans the undefined jump, the false branch and the
    // unconditional jump, ending just before the true branch; with a false branch of 2 entries and
    // a true branch of 3, the count is 4.
    Expression jumpIf = generateJumpIf(sourcePosition, true, exprIfFalseStack.size() + 2);
    // Spans the false branch, the unconditional jump, the true branch and the operator entry:
    // 2+1+3+1, which is 7 in the same example.
    Expression jumpUndef = generateJumpUndefined(sourcePosition, exprIfFalseStack.size() + exprIfTrueStack.size() + 2);
    // Spans exactly the true branch, 3 in the example, ending at the operator entry.
    Expression unconditionalJump = generateJump(sourcePosition, exprIfTrueStack.size());

    // The false branch is laid out before the true one, directly after the two jumps that follow
    // the condition.
    expressionStack
        .addAll(conditionalStack)
        .add(jumpIf)
        .add(jumpUndef)
        .addAll(exprIfFalseStack)
        .add(unconditionalJump)
        .addAll(exprIfTrueStack)
        .add(expression);
  }

  private void walkFunction(
      Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    CallExpression call = expression.getCall();
    // Arguments are appended last-to-first, then the optional operand, so the first argument and
    // the operand sit nearest the call entry; for f(a, b) on x, the order is b, a, x, call.
    for (Expression argument : Lists.reverse(call.getArgumentsList())) {
      walk(argument, expressionStack);
    }
    if (call.hasOperand()) {
      walk(call.getOperand(), expressionStack);
    }
    expressionStack.add(expression);
  }

  private void walkBinding(
      Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    // Only binding bodies are flattened, last binding first.
    for (Binding b : Lists.reverse(expression.getBinding().getBindingsList())) {
      walk(b.getBody(), expressionStack);
    }
    expressionStack.add(expression);
  }

  private void walkList(Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    // Elements go last-to-first, so [a, b] gives b, a, list.
    for (Expression element : Lists.reverse(expression.getList().getExpressionsList())) {
      walk(element, expressionStack);
    }
    expressionStack.add(expression);
  }

  private void walkPath(Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    // Only segments that hold an expression add entries, last segment first; other segment kinds
    // add nothing before the path entry.
    Lists.reverse(expression.getPath().getSegmentsList()).stream()
        .filter(segment -> segment.getKindCase() == Path.PathSegment.KindCase.EXPRESSION)
        .forEach(segment -> walk(segment.getExpression(), expressionStack));
    expressionStack.add(expression);
  }

  private void walkMap(Expression expression, ImmutableList.Builder<Expression> expressionStack) {
    MapExpression map = expression.getMap();
    // Pairs go from the last index to the first, value before key, so {k1: v1, k2: v2} gives v2,
    // k2, v1, k1, map; keys and values are matched by the same index.
    for (int i = map.getKeysCount() - 1; i >= 0; i--) {
      walk(map.getValues(i), expressionStack);
      walk(map.getKeys(i), expressionStack);
    }
    expressionStack.add(expression);
  }

  /**
   * Builds a synthetic call whose two arguments are a boolean literal and a long skip count; every
   * part carries the operator's source position, so errors point back to it.
   */
  private static Expression generateJumpIf(
      SourcePosition sourcePosition, boolean jumpIfValue, long skipCount) {
    return Expression.newBuilder()
        .setCall(
            CallExpression.newBuilder()
                .setFunctionName(
                    Identifier.newBuilder()
                        .setName(BuiltInBooleanOperator.JUMP_IF.getFunctionName())
                        .setSourcePosition(sourcePosition))
                .addArguments(
                    Expression.newBuilder()
                        .setLiteral(Literal.newBuilder().setBoolValue(jumpIfValue))
                        .setSourcePosition(sourcePosition))
                .addArguments(
                    Expression.newBuilder()
                        .setLiteral(Literal.newBuilder().setLongValue(skipCount))
                        .setSourcePosition(sourcePosition)))
        .setSourcePosition(sourcePosition)
        .build();
  }

  /**
   * Same shape, but under the JUMP name and with the skip count as its only argument.
   */
  private static Expression generateJump(SourcePosition sourcePosition, long skipCount) {
    return Expression.newBuilder()
        .setCall(
            CallExpression.newBuilder()
                .setFunctionName(
                    Identifier.newBuilder()
                        .setName(BuiltInBooleanOperator.JUMP.getFunctionName())
                        .setSourcePosition(sourcePosition))
                .addArguments(
                    Expression.newBuilder()
                        .setLiteral(Literal.newBuilder().setLongValue(skipCount))
                        .setSourcePosition(sourcePosition)))
        .setSourcePosition(sourcePosition)
        .build();
  }

  /**
   * Same shape as generateJump, under the JUMP_UNDEFINED name.
   */
  private static Expression generateJumpUndefined(SourcePosition sourcePosition, long skipCount) {
    return Expression.newBuilder()
        .setCall(
            CallExpression.newBuilder()
                .setFunctionName(
                    Identifier.newBuilder()
                        .setName(BuiltInBooleanOperator.JUMP_UNDEFINED.getFunctionName())
                        .setSourcePosition(sourcePosition))
                .addArguments(
                    Expression.newBuilder()
                        .setLiteral(Literal.newBuilder().setLongValue(skipCount))
                        .setSourcePosition(sourcePosition)))
        .setSourcePosition(sourcePosition)
        .build();
  }
}
