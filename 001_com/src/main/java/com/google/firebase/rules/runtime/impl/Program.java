/*
 * Runs a stack of execution frames, each holding an activation and a program counter into the flat
 * expression list that the evaluation manager's stack walker produces. getNextExpression hands out
 * expressions one at a time from the top frame and drops to the frame below when a frame runs out.
 * Around each non-jump expression it reports before and after events to the listener. The
 * evaluation manager is told when activations enter and leave scope: the first frame brings its
 * activation and all ancestors, later frames only their own. The value stack is never pushed here;
 * callers work on it through stack().
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.base.Pair;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInBooleanOperator;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public class Program {
    private final EvaluationManager evaluationManager;
    private final EvaluationListener evaluationListener;

    private final Deque<ExecutionFrame> executionFrames;

    private final Deque<ExpressionValue> stack;

    Program(EvaluationManager evaluationManager, EvaluationListener evaluationListener) {
        this.executionFrames = new ArrayDeque<>();
        this.stack = new ArrayDeque<>();
        this.evaluationManager = evaluationManager;
        this.evaluationListener = evaluationListener;
    }

    /**
     * Starts evaluation and is only allowed with no frames. Every activation from the given one up
     * its parent chain is announced, child first, since nothing is in scope yet.
     */
    void initialExecution(ExecutableExpression executableExpression) {
        Preconditions.checkState(executionFrames.isEmpty());

        // Add initial activations
        for (Activation activation : activationAndAncestors(executableExpression.activation())) {
            evaluationManager.activationPushed(activation);
        }

        executionFrames.push(new ExecutionFrame(executableExpression));
    }

    /**
     * Pushes a nested evaluation on top of an existing one. The new activation must extend what is
     * already in scope, and only it is announced, since its ancestors are already live.
     */
    void pushExecution(ExecutableExpression executableExpression) {
        Preconditions.checkState(!this.executionFrames.isEmpty());
        Preconditions.checkState(validateNewActivation(executableExpression.activation()));

        evaluationManager.activationPushed(executableExpression.activation());

        executionFrames.push(new ExecutionFrame(executableExpression));
    }

    /**
     * Mirrors the push side. The last frame to leave removes its whole ancestor chain, matching
     * initialExecution; any other frame removes only its own activation.
     */
    private void popExecution() {
        ExecutionFrame poppedFrame = executionFrames.pop();
        Activation poppedActivation = poppedFrame.activation;

        if (executionFrames.isEmpty()) {
            // Remove initial activations
            for (Activation activation : activationAndAncestors(poppedActivation)) {
                this.evaluationManager.activationPopped(activation);
            }
        } else {
            evaluationManager.activationPopped(poppedActivation);
        }
    }

    /**
     * Index 0 of the deque stream is the most recently pushed frame, because ArrayDeque.push adds
     * at the head. The new activation passes when its parent is among the collected activations
     * and it is not, both compared by reference.
     */
    private boolean validateNewActivation(Activation activation) {
        ImmutableList<Activation> existingActivations =
                Streams.mapWithIndex(this.executionFrames.stream(), Pair::of)
                        .flatMap(currentFrame -> {
                            // we need to flatten the current list of activation objects into a single
                            // stream, so we need to "expand" the current frame s.t. we get all
                            // ancestor activations, if the current frame is at the top of the stack
                            if (currentFrame.getSecond().equals(0L)) {
                                return activationAndAncestors(currentFrame.getFirst().activation).stream();
                            }

                            // otherwise, just include the current frame's activation
                            return Stream.of(currentFrame.getFirst().activation);
                        })
                        .collect(ImmutableList.toImmutableList());

        boolean parentExists =
                existingActivations
                        .stream()
                        .anyMatch(currentActivation -> activation.parent() == currentActivation);

        boolean selfDoesNotExist =
                existingActivations
                        .stream()
                        .noneMatch(currentActivation -> activation == currentActivation);

        return parentExists && selfDoesNotExist;
    }

    /**
     * Walks parent links until parent() returns null. The set keeps walk order, so the given
     * activation comes first, and an activation met twice is kept once.
     */
    private static ImmutableSet<Activation> activationAndAncestors(Activation activation) {
        ImmutableSet.Builder<Activation> output = ImmutableSet.builder();
        for (Activation currentActivation = activation;
             currentActivation != null;
             currentActivation = currentActivation.parent()) {
            output.add(currentActivation);
        }

        return output.build();
    }

    /**
     * Returns null only when no frames remain. Each call first closes the top frame's previous
     * expression, reporting the value on top of the stack as its result. This step is skipped when
     * the stack is empty or the frame has not started. An exhausted frame is popped and the call
     * retries on the frame below, whose previous expression is then closed the same way.
     */
    @Nullable
    Expression getNextExpression() {
        ExecutionFrame executionFrame = executionFrames.peek();
        if (executionFrame == null) {
            return null;
        }

        Expression previous = executionFrame.peekPreviousExpression();
        if (!this.stack.isEmpty() && previous != null) {
            afterExpression(previous, executionFrame.activation, this.stack.peek());
        }

        Expression next = executionFrame.getNextExpression();
        if (next == null) {
            popExecution();
            return getNextExpression();
        }

        beforeExpression(next, executionFrame.activation);

        return next;
    }

    /**
     * Expressions calling any of the three jump operators are never passed to the listener by the
     * two wrappers below.
     */
    private static boolean isJumpExpr(Expression expression) {
        if (!expression.hasCall()) {
            return false;
        }

        String functionName = expression.getCall().getFunctionName().getName();
        return functionName.equals(BuiltInBooleanOperator.JUMP_IF.getFunctionName())
                || functionName.equals(BuiltInBooleanOperator.JUMP.getFunctionName())
                || functionName.equals(BuiltInBooleanOperator.JUMP_UNDEFINED.getFunctionName());
    }

    private void beforeExpression(Expression expression, Activation activation) {
        if (!isJumpExpr(expression)) {
            this.evaluationListener.beforeExpression(expression, activation);
        }
    }

    private void afterExpression(
            Expression expression, Activation activation, @Nullable ExpressionValue result) {
        if (!isJumpExpr(expression)) {
            evaluationListener.afterExpression(expression, activation, result);
        }
    }

    /**
     * null when no frame is active, for example after the last frame is popped.
     */
    @Nullable
    public Activation activation() {
        return executionFrames.peek() != null ? executionFrames.peek().activation : null;
    }

    EvaluationManager evaluationManager() {
        return this.evaluationManager;
    }

    EvaluationListener evaluationListener() {
        return this.evaluationListener;
    }

    /**
     * The same mutable deque serves the whole run; its top value is what getNextExpression reports
     * as a result.
     */
    public Deque<ExpressionValue> stack() {
        return this.stack;
    }

    /**
     * Advances the top frame by delta expressions. Each one passed over, all but the last, gets
     * both listener events with a null result. The last gets only beforeExpression, and its after
     * event comes with the next getNextExpression. Example: pc 3 and delta 3 report 3 and 4 as
     * done, open 5 and leave pc at 6. The bound check keeps every fetched expression non-null.
     */
    void incrementProgramCounter(int delta) {
        Preconditions.checkArgument(delta > 0);

        ExecutionFrame currentExecution = executionFrames.peek();
        Preconditions.checkArgument(currentExecution.pc + delta <= currentExecution.source.size());
        for (int i = 0; i < delta - 1; i++) {
            Expression expression = currentExecution.getNextExpression();
            this.beforeExpression(expression, currentExecution.activation);
            this.afterExpression(expression, currentExecution.activation, null);
        }

        this.beforeExpression(currentExecution.getNextExpression(), currentExecution.activation);
    }

    /**
     * As an inner class it uses the enclosing program's evaluation manager to flatten the
     * expression. pc is the index of the next expression to hand out and stays within
     * 0..sourceSize.
     */
    private class ExecutionFrame {
        private final Activation activation;
        private final ImmutableList<Expression> source;
        private final int sourceSize;
        private int pc;

        ExecutionFrame(ExecutableExpression executableExpression) {
            source = evaluationManager.expressionStackWalker().walk(executableExpression.expression());
            activation = executableExpression.activation();
            pc = 0;

            sourceSize = this.source.size();
        }

        /**
         * Returns the expression at pc and advances it, or returns null once the list is exhausted
         * without moving pc past the end.
         */
        @Nullable
        Expression getNextExpression() {
            Preconditions.checkState(this.pc <= sourceSize);
            if (sourceSize == this.pc) {
                return null;
            }

            return source.get(pc++);
        }

        /**
         * Gives the expression most recently handed out without moving pc, or null before the
         * first.
         */
        @Nullable
        Expression peekPreviousExpression() {
            Preconditions.checkState(this.pc <= sourceSize);
            if (this.pc == 0) {
                return null;
            }

            return source.get(pc - 1);
        }
    }
}
