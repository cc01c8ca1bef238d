/*
 * Evaluates a compiled rules program on an explicit value stack and delivers the final value
 * through a settable future. evaluateNextExpression runs a loop that fetches expressions from the
 * program, checks each against the evaluation manager, and hands it to a per-kind handler that
 * pops its inputs and pushes one result. Errors do not unwind the loop; pushException turns them
 * into undefined values that later handlers pass forward. When a variable or function yields an
 * unfinished future, the loop stops and a callback pushes the value and re-enters the loop. The
 * loop keeps no local stack, so each resumption continues from the program's own stack and
 * counter.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.flogger.GoogleLogger;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.rules.lang.common.CallExpressionUtils;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.BaseFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.RestrictionException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.impl.functions.ToString;
import com.google.firebase.rules.runtime.impl.types.PathType;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.ListExpression;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MapExpression;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import javax.annotation.Nullable;

/**
 * One instance holds the future for one evaluation; the evaluation manager and listener are read
 * once from the program and reused by every handler.
 */
public class StackMachine {

    private static final GoogleLogger logger =
            GoogleLogger.forInjectedClassName(StackMachine.class.getName());

    /**
     * Static, so uids passed to the listener are unique across all machines in the JVM;
     * incrementAndGet makes the first uid 1.
     */
    private static final AtomicLong idGenerator = new AtomicLong(0L);

    private final Program program;
    private final EvaluationListener evaluationListener;
    private final EvaluationManager evaluationManager;
    /**
     * Completed exactly once: by a final value, an exception, or cancellation; the loop and every
     * callback test it before doing more work.
     */
    private final SettableFuture<ExpressionValue> result;
    /**
     * The future the machine is currently suspended on, or null while running; volatile so a
     * callback thread's write is seen by the thread that cancels result.
     */
    private volatile ListenableFuture<?> awaitingFuture = null;

    /**
     * Generates an instance of the stack machine to evaluate a program.
     *
     * @param program The program to evaluate.
     */
    StackMachine(Program program) {
        this.program = program;
        // Both collaborators come from the program, so machine, program and manager share one view
        // of the evaluation.
        this.evaluationManager = program.evaluationManager();
        this.evaluationListener = program.evaluationListener();

        result = SettableFuture.create();
    }

    // ****************************************************************************************
    //
    // PUBLIC API
    //
    // ****************************************************************************************

    /**
     * Evaluates a program in a stack-based way.
     *
     * The program is executed using an explicit value stack rather than the call stack.
     *
     * When an async operation has not yet completed, the remainder of the computation is added
     * as a callback to its future.
     *
     * Each expression is checked against the evaluation manager before it is evaluated; if the
     * evaluation is not allowed to continue, the result fails with that restriction.
     *
     * @return Returns the {@code ExpressionValue} as a {@code ListenableFuture<ExpressionValue>} if
     *     the operation is successful otherwise {@code EvaluationException}.
     */
    public ListenableFuture<ExpressionValue> evaluate() {
        // Runs synchronously until the program ends or the first unfinished future, so the
        // returned future may already be complete.
        evaluateNextExpression();

        // Cancellation of the returned future is forwarded to whatever async read or call is
        // pending; a successful or failed result needs no action here.
        Futures.addCallback(
                result,
                new FutureCallback<ExpressionValue>() {

                    @Override
                    public void onSuccess(@Nullable ExpressionValue expressionValue) {
                        // can safely do nothing
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Only cancellation is forwarded; if nothing is pending (awaitingFuture is
                        // null) there is nothing to cancel.
                        if (throwable instanceof CancellationException
                                && awaitingFuture != null) {
                            awaitingFuture.cancel(true);
                        }
                    }
                },
                MoreExecutors.directExecutor());
        return result;
    }

    private void evaluateNextExpression() {
        // Cleared on every (re)entry, because the future that resumed the loop has already
        // completed.
        awaitingFuture = null;
        boolean done = false;
        // Thread time is measured only while this loop runs; the finally block stops it whichever
        // way the loop exits, including a return from the restriction check.
        evaluationManager.startMeasuringThreadTime();

        try {
            // Stops when a handler suspends (done is true) or when a handler or callback has
            // already settled result.
            while (!done && !result.isDone()) {
                // get the next hunk of bytecode to execute, if none exists, the top of the stack
                // contains the final result, be sure to pop and return it.
                Expression expr = program.getNextExpression();
                // A null expression means the program has run out; the remaining top of the stack
                // is the answer.
                if (expr == null) {
                    break;
                }

                try {
                    // The manager may reject any expression, for instance by a limit, which ends
                    // the evaluation with that exception instead of an undefined value.
                    evaluationManager.canEvaluate(expr);
                } catch (RestrictionException maxNumberOfExpressionReached) {
                    result.setException(maxNumberOfExpressionReached);
                    return;
                }

                done = evaluateExpression(expr);
            }

            // Reached only when the program ran out; a suspended or settled run skips the final
            // pop.
            if (!done && !result.isDone()) {
                ExpressionValue returnValue = popValue();
                // An undefined final value carries an error, so it becomes an exceptional result
                // rather than a successful one.
                if (ExpressionValueUtils.isUndefined(returnValue)) {
                    result.setException(ExpressionValueUtils.propagateUndefined(returnValue));
                } else {
                    result.set(returnValue);
                }
            }
        } finally {
            evaluationManager.stopMeasuringThreadTime();
        }
    }

    // ****************************************************************************************
    //
    // EXPRESSIONS HANDLERS
    //
    // ****************************************************************************************

    /**
     * Evaluate an expression against the VM.
     * The return value indicates whether control was deferred until a later iteration of the
     * main evaluation loop.
     *
     * @return true if evaluation is suspended or finished, false if evaluation can continue with
     *     the next expression.
     */
    private boolean evaluateExpression(Expression expr) {
        // Each handler returns false to keep looping, or true to stop the loop because it
        // suspended on a future or settled result.
        switch (expr.getExpressionCase()) {
            case LITERAL:
                return evaluateLiteral(expr);
            case MEMBER:
                return evaluateMember(expr);
            case LIST:
                return evaluateList(expr);
            case PATH:
                return evaluatePath(expr);
            case MAP:
                return evaluateMap(expr);
            case CALL:
                return evaluateCall(expr);
            case BINDING:
                return evaluateBinding(expr);
            default:
                throw new RuntimeException("Cannot find expression type: "
                        + expr.getSourcePosition());
        }
    }

    /**
     * Pushes the literal as a value without popping anything; an unknown literal kind is a
     * programming error and throws rather than becoming undefined.
     */
    private boolean evaluateLiteral(Expression expr) {
        Literal literal = expr.getLiteral();
        switch (literal.getKindCase()) {
            case BOOL_VALUE:
                return pushValue(ExpressionValueUtils.createValue(literal.getBoolValue()));
            case DOUBLE_VALUE:
                return pushValue(ExpressionValueUtils.createValue(literal.getDoubleValue()));
            case LONG_VALUE:
                return pushValue(ExpressionValueUtils.createValue(literal.getLongValue()));
            case STRING_VALUE:
                return pushValue(ExpressionValueUtils.createValue(literal.getStringValue()));
            case BYTES_VALUE:
                return pushValue(ExpressionValueUtils.createValue(literal.getBytesValue()));
            case NULL_VALUE:
                return pushValue(ExpressionValueUtils.NULL);
            case DURATION_VALUE:
                return pushValue(ExpressionValueUtils.createValue(literal.getDurationValue()));
            default:
                SourcePosition sourcePosition = expr.getSourcePosition();
                throw new RuntimeException("Cannot find expression type: " + sourcePosition);
        }
    }

    private boolean evaluateMember(Expression expr) {
        Member member = expr.getMember();
        // A member is a member of an object; or the root variable.
        // The check here is to make sure that this member refers to a root variable.
        Identifier memberId = member.getId();
        // No operand means a bare name, resolved through the activation as a future that may or
        // may not be complete.
        if (!member.hasOperand()) {
            ListenableFuture<ExpressionValue> value;
            try {
                value = program.activation().getVariable(memberId.getName());
            } catch (RuntimeException e) {
                logger.atFiner().withCause(e).log(
                        "Unchecked exception encountered when fetching variables for member: %s",
                        memberId.getName());
                // An unchecked exception from the variable provider becomes a variable read
                // error on the value stack.
                return pushException(
                        EvaluationException.makeVariableReadError(
                                memberId.getSourcePosition(), memberId.getName(), e));
            }

            // A null future from the activation is treated as a null value error, not as a missing
            // variable.
            if (value == null) {
                return pushException(
                        EvaluationException.makeNullValueError(memberId.getSourcePosition()));
            }

            return pushVariable(memberId, value);
        }

        // For a member with an operand, we must check the operand for: UNDEFINED, NULL, and type
        // so as to propagate failure to the value stack.
        ExpressionValue value = popValue();
        // The operand is already on top of the stack; an undefined operand passes through
        // unchanged so the first error wins.
        if (ExpressionValueUtils.isUndefined(value)) {
            return pushValue(value);
        } else if (ExpressionValueUtils.isNull(value)) {
            return pushException(
                    EvaluationException.makeNullValueError(member.getOperand().getSourcePosition()));
        }

        String name = member.getId().getName();
        // A map yields the named field; a missing field is an undefined property error, so a.b on
        // a map without b becomes undefined.
        if (ExpressionValueUtils.isMap(value)) {
            Map<String, ExpressionValue> values = value.getMapValue().getFieldsMap();
            if (values.containsKey(name)) {
                return pushValue(values.get(name));
            } else {
                return pushException(
                        EvaluationException.makeUndefinedPropertyError(
                                expr.getSourcePosition(), name));
            }
        } else if (ExpressionValueUtils.isPath(value)) {
            // On a path, the name is looked up as a bound variable of the path; a failed lookup
            // becomes an undefined value.
            try {
                return pushValue(
                        PathType.getPathBoundVariable(
                                value.getPathValue(), name, expr.getSourcePosition()));
            } catch (EvaluationException e) {
                return pushException(e);
            }
        }

        // Any other operand kind is a type error that names both accepted kinds, map and path.
        return pushException(
                EvaluationException.makeTypeError(
                        expr.getSourcePosition(),
                        value.getKindCase(),
                        ExpressionValue.KindCase.MAP_VALUE,
                        ExpressionValue.KindCase.PATH_VALUE));
    }

    /**
     * Pops exactly one value per element expression, so the stack stays balanced even when an
     * element is undefined.
     */
    private boolean evaluateList(Expression expr) {
        ListExpression listExpression = expr.getList();
        List<ExpressionValue> values = new ArrayList<>();
        // Elements are popped one per list entry. Every element is popped, and the first undefined
        // element becomes the result.
        ExpressionValue undefinedValue = null;
        // Values are appended in pop order, so the first entry of values is the one that was on
        // top of the stack.
        for (int i = 0; i < listExpression.getExpressionsCount(); i++) {
            ExpressionValue value = popValue();
            if (undefinedValue == null && ExpressionValueUtils.isUndefined(value)) {
                undefinedValue = value;
            }
            values.add(value);
        }
        // With three elements where the second popped is undefined, all three are still popped and
        // that undefined value is pushed alone.
        if (undefinedValue != null) {
            return pushValue(undefinedValue);
        }
        return pushValue(ExpressionValueUtils.createValue(values));
    }

    /**
     * Builds a path value segment by segment; capture segments consume no stack values, only
     * expression segments pop one each.
     */
    private boolean evaluatePath(Expression expr) {
        Path path = expr.getPath();
        ExpressionPathValue.Builder value = ExpressionPathValue.newBuilder();
        // Every expression segment is popped, and the first failed segment becomes the result.
        ExpressionValue undefinedValue = null;
        for (Path.PathSegment segment : path.getSegmentsList()) {
            switch (segment.getKindCase()) {
                case CAPTURE:
                    value.addSegments(ExpressionPathSegmentValue.newBuilder().setCapture(
                            ExpressionPathSegmentValue.Capture.newBuilder().setVariableName(
                                    segment.getCapture().getName())));
                    break;
                case GLOB_CAPTURE:
                    value.addSegments(ExpressionPathSegmentValue.newBuilder().setGlobCapture(
                            ExpressionPathSegmentValue.GlobCapture.newBuilder().setVariableName(
                                    segment.getGlobCapture().getName())));
                    break;
                case EXPRESSION:
                    Expression exp = segment.getExpression();
                    // Popped before checking for an earlier failure, so every expression segment
                    // removes its value and the stack stays balanced.
                    ExpressionValue expressionValue = popValue();
                    // After the first failure the remaining values are popped and discarded,
                    // keeping that first failure as the result.
                    if (undefinedValue != null) {
                        break;
                    }
                    // A path-valued segment is spliced in, contributing all of its segments rather
                    // than one simple segment.
                    if (ExpressionValueUtils.isPath(expressionValue)) {
                        value.addAllSegments(expressionValue.getPathValue().getSegmentsList());
                    } else if (ExpressionValueUtils.isUndefined(expressionValue)) {
                        undefinedValue = expressionValue;
                    } else {
                        // Any other value is turned into a simple segment by ToString.stringify; a
                        // value it cannot stringify makes the whole path undefined.
                        try {
                            value.addSegments(
                                    ExpressionPathSegmentValue.newBuilder().setSimple(
                                            ToString.stringify(exp.getSourcePosition(),
                                                    expressionValue)));
                        } catch (EvaluationException e) {
                            undefinedValue = e.toUndefinedValue();
                        }
                    }
                    break;
                case KIND_NOT_SET:
                    throw new RuntimeException("Unknown segment kind: " + segment.getKindCase());
                default:
            }
        }

        // Validation runs only on a fully built path; a failed segment skips it and pushes the
        // failure as-is.
        if (undefinedValue != null) {
            return pushValue(undefinedValue);
        }
        try {
            com.google.firebase.rules.runtime.impl.functions.Path.validatePath(
                    expr.getSourcePosition(), value);
            return pushValue(ExpressionValueUtils.createValue(value.build()));
        } catch (EvaluationException e) {
            return pushException(e);
        }
    }

    /**
     * Pops one key and one value per entry, key first, so each key must sit above its value on the
     * stack.
     */
    private boolean evaluateMap(Expression expr) {
        MapExpression mapExpression = expr.getMap();
        int size = mapExpression.getKeysCount();
        ExpressionMapValue.Builder mapValue = ExpressionMapValue.newBuilder();

        Expression badKeyExpr = null;
        ExpressionValue badKey = null;
        ExpressionValue badValue = null;
        // Every entry is popped even after a failure, keeping the stack balanced for the
        // expressions that follow.
        for (int i = 0; i < size; i++) {
            Expression keyExpr = mapExpression.getKeys(i);
            // Only the key expression's source position is used, to locate a key type error.
            ExpressionValue keyValue = popValue();
            ExpressionValue valueValue = popValue();

            // If the key is not a string or value is undefined, we need an indicator for the first
            // failure condition. Map evaluation proceeds in such a way that each field expression
            // is evaluated even if the value is determined to be UNDEFINED or the key type is
            // not a string. By capturing a raw reference from the value stack, the first instance
            // of this error will be maintained in the event that later instances of this error
            // also occur.
            if (ExpressionValueUtils.isString(keyValue)
                    && !ExpressionValueUtils.isUndefined(valueValue)) {
                String key = keyValue.getStringValue();
                mapValue.putFields(key, valueValue);
            } else if (badKey == null && !ExpressionValueUtils.isString(keyValue)) {
                badKeyExpr = keyExpr;
                badKey = keyValue;
            } else if (badValue == null && ExpressionValueUtils.isUndefined(valueValue)) {
                badValue = valueValue;
            }
        }

        // A bad key outranks a bad value: with a non-string key in one entry and an undefined
        // value in another, the key error is pushed.
        if (badKey != null) {
            // An undefined key is propagated unchanged rather than reported as a type error, so
            // its own error survives.
            if (ExpressionValueUtils.isUndefined(badKey)) {
                return pushValue(badKey);
            } else {
                return pushException(
                        EvaluationException.makeTypeError(
                                badKeyExpr.getSourcePosition(),
                                badKey.getKindCase(),
                                ExpressionValue.KindCase.STRING_VALUE));
            }
        }

        // Only set for entries whose key was a string or whose bad key was already recorded, so it
        // is undefined by construction.
        if (badValue != null) {
            Preconditions.checkArgument(ExpressionValueUtils.isUndefined(badValue));
            return pushValue(badValue);
        }

        return pushValue(ExpressionValue.newBuilder().setMapValue(mapValue).build());
    }

    /**
     * Short-circuit and jump operators are handled by stack and counter manipulation; every other
     * name is a real function call.
     */
    private boolean evaluateCall(Expression expr) {
        CallExpression call = expr.getCall();
        Identifier functionId = call.getFunctionName();
        // Checked by bare name, without the package prefix used later for function lookup.
        if (FunctionTemplate.BuiltInBooleanOperator.isShortCircuit(functionId.getName())) {
            return evaluateShortCircuit(expr);
        }
        return callFunction(expr);
    }

    /**
     * Dispatches on the operator name; any short-circuit name that is not a jump,
     * jump-if-undefined, jump-if or ternary must be && or ||, or checkArgument throws
     * IllegalArgumentException.
     */
    private boolean evaluateShortCircuit(Expression expression) {
        CallExpression call = expression.getCall();
        Identifier functionId = call.getFunctionName();
        String functionName = functionId.getName();
        if (functionName.equals(FunctionTemplate.BuiltInBooleanOperator.JUMP_IF.getFunctionName())) {
            return evaluateJumpIf(expression);
        } else if (functionName
                .equals(FunctionTemplate.BuiltInBooleanOperator.JUMP_UNDEFINED.getFunctionName())) {
            return evaluateJumpUndefined(call);
        } else if (functionName
                .equals(FunctionTemplate.BuiltInBooleanOperator.JUMP.getFunctionName())) {
            return evaluateJump(call);
        } else if (functionName
                .equals(FunctionTemplate.BuiltInBooleanOperator.TERNARY.getFunctionName())) {
            return evaluateTernary();
        }

        Preconditions.checkArgument(functionName.equals(
                        FunctionTemplate.BuiltInBooleanOperator.BOOLEAN_AND.getFunctionName())
                        || functionName.equals(
                        FunctionTemplate.BuiltInBooleanOperator.BOOLEAN_OR.getFunctionName()),
                "Unsupported short-circuit function: %s", functionName);
        return evaluateBoolean(expression);
    }

    /**
     * Peeks rather than pops, so a matching or undefined predicate is left on the stack for what
     * follows the jump.
     */
    private boolean evaluateJumpIf(Expression expression) {
        // Reads the top without going through popValue, so the evaluation manager sees no stack
        // change here.
        ExpressionValue jumpState = program.stack().peek();
        if (ExpressionValueUtils.isBool(jumpState)) {
            CallExpression call = expression.getCall();
            List<Expression> arguments = call.getArgumentsList();
            // Compute the jump-if condition
            boolean jumpCondition = arguments.get(0).getLiteral().getBoolValue();
            // The first argument is a bool literal condition; the second is a long literal jump
            // count.
            if (jumpState.getBoolValue() == jumpCondition) {
                // With top true, condition true and count 3, incrementProgramCounter is called
                // with 3; Math.toIntExact throws ArithmeticException for a count outside the int
                // range.
                int jumpCount = Math.toIntExact(arguments.get(1).getLiteral().getLongValue());
                program.incrementProgramCounter(jumpCount);
            }
            // Return without changing the value stack; the predicate stays on top.
            return false;
        } else if (ExpressionValueUtils.isUndefined(jumpState)) {
            // Leave the undefined value on the stack so that it flows forward.
            return false;
        }

        // remove the jump condition from the stack so that assignment of the expression value can
        // be handled through pushException rather than having to manually set the result.
        popValue();
        return pushException(
                EvaluationException.makeTypeError(
                        expression.getSourcePosition(),
                        jumpState.getKindCase(),
                        ExpressionValue.KindCase.BOOL_VALUE));
    }

    /**
     * Jumps only when the top of the stack is undefined; the top is peeked, never popped, in
     * either case.
     */
    private boolean evaluateJumpUndefined(CallExpression call) {
        ExpressionValue jumpState = program.stack().peek();
        if (ExpressionValueUtils.isUndefined(jumpState)) {
            List<Expression> arguments = call.getArgumentsList();
            incrementProgramCounter(arguments.get(0));
        }
        // Return without changing the value stack.
        return false;
    }

    /**
     * Unconditional jump by the literal count in the first argument; the stack is untouched.
     */
    private boolean evaluateJump(CallExpression call) {
        List<Expression> arguments = call.getArgumentsList();
        incrementProgramCounter(arguments.get(0));
        return false;
    }

    /**
     * Shared by the jump handlers; reads the argument as a long literal and narrows it with
     * Math.toIntExact, which throws on overflow.
     */
    private void incrementProgramCounter(Expression argument) {
        int jumpCount = Math.toIntExact(argument.getLiteral().getLongValue());
        program.incrementProgramCounter(jumpCount);
    }

    /** Evaluates the boolean && and || operators from the two topmost values on the stack.
     *
     * Undefined operands are propagated instead of raising a type error.
     */
    private boolean evaluateBoolean(Expression expression) {
        CallExpression call = expression.getCall();
        String functionName = call.getFunctionName().getName();
        // currState is the top of the stack and prevState the value below it.
        ExpressionValue currState = popValue();
        ExpressionValue prevState = popValue();

        // When both are bools the top value is the result of the operator.
        if (ExpressionValueUtils.isBool(currState) && ExpressionValueUtils.isBool(prevState)) {
            return pushValue(currState);
        }

        // With a bool on top: true under || or false under && decides the result by itself, so it
        // is pushed; otherwise the value below is pushed, even if undefined or not a bool.
        if (ExpressionValueUtils.isBool(currState)) {
            boolean stateValue = currState.getBoolValue();
            // Example for &&: top false pushes false whatever lies below; top true with undefined
            // below pushes that undefined.
            if (stateValue
                    ? functionName.equals(
                            FunctionTemplate.BuiltInBooleanOperator.BOOLEAN_OR.getFunctionName())
                    : functionName.equals(
                            FunctionTemplate.BuiltInBooleanOperator.BOOLEAN_AND.getFunctionName())) {
                return pushValue(currState);
            } else {
                return pushValue(prevState);
            }
        }

        // With a non-bool on top, an undefined lower value takes precedence over an undefined top,
        // so its error is reported first.
        if (ExpressionValueUtils.isUndefined(prevState)) {
            return pushValue(prevState);
        }

        if (ExpressionValueUtils.isUndefined(currState)) {
            return pushValue(currState);
        }

        // Neither value is undefined and the top is not a bool, so the top's kind is reported as
        // the type error.
        return pushException(
                EvaluationException.makeTypeError(
                        expression.getSourcePosition(),
                        currState.getKindCase(),
                        ExpressionValue.KindCase.BOOL_VALUE));
    }

    /**
     * The chosen branch value is on top with the predicate below it; the predicate is dropped and
     * the branch value pushed back.
     */
    private boolean evaluateTernary() {
        ExpressionValue resultState = popValue();
        // checkState throws IllegalStateException when the value under the result is not a bool.
        Preconditions.checkState(ExpressionValueUtils.isBool(popValue()),
                "ternary operator predicate is always boolean");
        pushValue(resultState);
        return false;
    }

    /**
     * Pops the operand first when present, then one value per argument, and builds an execution
     * request from them.
     */
    private boolean callFunction(Expression expression) {
        CallExpression call = expression.getCall();
        Identifier functionId = call.getFunctionName();
        // Lookup uses the package-qualified name, while the request's source position comes from
        // the function identifier.
        String functionName = CallExpressionUtils.functionNameWithPackage(call);

        ExecutionRequest.Builder requestBuilder = ExecutionRequest
                .newBuilder()
                .setFunctionName(functionName)
                .setSourcePosition(functionId.getSourcePosition());

        ExpressionValue.KindCase operandKindCase = null;
        // The operand is pushed last by the caller, so it is on top and must be popped before the
        // arguments.
        if (call.hasOperand()) {
            ExpressionValue operand = popValue();
            operandKindCase = operand != null ? operand.getKindCase() : null;
            requestBuilder.setOperand(operand);
        }
        // Arguments are popped and added in loop order, so the first argument added is the one
        // that was on top after the operand.
        for (int i = 0; i < call.getArgumentsCount(); i++) {
            ExpressionValue argValue = popValue();
            requestBuilder.addArguments(argValue);
        }

        // An undefined operand is propagated; a null operand is an error.
        if (requestBuilder.hasOperand()) {
            ExpressionValue operand = requestBuilder.getOperand();
            if (ExpressionValueUtils.isUndefined(operand)) {
                return pushValue(operand);
            } else if (ExpressionValueUtils.isNull(operand)) {
                return pushException(
                        EvaluationException.makeNullValueError(requestBuilder.getSourcePosition()));
            }
        }

        ExecutionRequest request = requestBuilder.build();

        // Local functions are looked up only for calls without an operand; a match is run as a
        // nested execution and no value is pushed here.
        if (!request.hasOperand()) {
            try {
                final ExecutableExpression executableExpression =
                        program.activation().lookupLocalFunction(request);
                // A null result means no local function matched, and lookup continues with the
                // activation's registered functions.
                if (executableExpression != null) {
                    program.pushExecution(executableExpression);
                    return false;
                }
            } catch (EvaluationException e) {
                return pushException(e);
            }
        }

        BaseFunction function;
        try {
            // The operand's kind is part of the lookup, so a method name can resolve differently
            // per receiver type; it is null for plain calls.
            function = program.activation().getFunction(operandKindCase, functionName);
        } catch (RuntimeException e) {
            evaluationListener.functionNotFound(request, program.activation());
            return pushException(
                    EvaluationException.makeFunctionNotFoundError(
                            expression.getSourcePosition(), functionName));
        }

        // A thrown lookup and a null lookup are reported the same way: listener notified, then a
        // not-found error pushed.
        if (function == null) {
            evaluationListener.functionNotFound(request, program.activation());
            return pushException(
                    EvaluationException.makeFunctionNotFoundError(
                            expression.getSourcePosition(), functionName));
        }

        return executeFunction(function, request, functionId);
    }

    /**
     * Runs one resolved function against a fully built request, pushing its result or suspending
     * on its future.
     */
    private boolean executeFunction(
            BaseFunction baseFunction, final ExecutionRequest request, Identifier functionId) {
        // Only the two function kinds handled below are accepted; anything else throws
        // IllegalArgumentException.
        Preconditions.checkArgument(
                baseFunction instanceof RuntimeFunction
                        || baseFunction instanceof AsyncRuntimeFunction,
                "Unsupported function type. Expected 'RuntimeFunction' or 'AsyncRuntimeFunction'.");

        // Look through the request list for 'undefined' values and fail immediately if present.
        for (ExpressionValue arg : request.getArgumentsList()) {
            // The first undefined argument in argument order is pushed and the function is never
            // executed.
            if (ExpressionValueUtils.isUndefined(arg)) {
                return pushValue(arg);
            }
        }

        // A synchronous function returns at once; a null response makes checkNotNull throw
        // NullPointerException, while an EvaluationException becomes undefined.
        if (baseFunction instanceof RuntimeFunction) {
            try {
                return pushValue(
                        Preconditions.checkNotNull((((RuntimeFunction) baseFunction).execute
                                (request))).getValue());
            } catch (EvaluationException e) {
                return pushException(e);
            }
        }

        AsyncRuntimeFunction asyncRuntimeFunction = (AsyncRuntimeFunction) baseFunction;
        // The uid pairs the before and after listener calls for one async invocation.
        long uid = idGenerator.incrementAndGet();
        evaluationListener.beforeAsyncFunction(uid, request, program.activation());
        ListenableFuture<ExecutionResponse> asyncResponse;

        try {
            // Time spent inside the async function's own code is not counted against this
            // evaluation; measurement resumes in the finally block even on failure.
            evaluationManager.stopMeasuringThreadTime();
            asyncResponse = asyncRuntimeFunction.execute(request);
        } catch (RuntimeException e) {
            logger.atFiner().withCause(e).log(
                    "Unchecked exception encountered when executing async function: %s",
                    asyncRuntimeFunction.name());
            // An unchecked exception from the function becomes a service call error.
            String argValues = Joiner.on(", ").join(request.getArgumentsList());
            return pushException(
                    EvaluationException.makeServiceCallError(
                            request.getSourcePosition(),
                            request.getFunctionName(),
                            argValues,
                            e));
        } finally {
            // Restarted before any further handler work, because the loop that called this method
            // is still running.
            evaluationManager.startMeasuringThreadTime();
        }

        // Failures are logged at FINE, rate-limited, only if that level is enabled.
        attachErrorLoggerToFuture(
                asyncResponse, Level.FINE, "Unable to execute function %s", functionId);
        // Called with the future as returned, possibly before it completes.
        evaluationListener.afterAsyncFunction(uid, request, program.activation(), asyncResponse);

        // A future that is already done is resolved inline and the loop keeps running without
        // registering a callback.
        if (asyncResponse.isDone()) {
            try {
                ExecutionResponse doneResponse = asyncResponse.get();
                if (doneResponse == null) {
                    return pushException(
                            EvaluationException.makeNullValueError(request.getSourcePosition()));
                }
                return pushValue(doneResponse.getValue());
            } catch (ExecutionException e) {
                // get wraps the failure, so the cause is inspected for its real type.
                Throwable cause = e.getCause();
                if (cause instanceof RestrictionException) {
                    // A restriction failure ends the evaluation instead of becoming a service
                    // call error.
                    result.setException(cause);
                    return true;
                }
                return pushException(makeServiceCallException(request, cause));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            } catch (CancellationException e) {
                // A cancelled call cancels the whole evaluation; returning true stops the loop.
                result.cancel(false);
                return true;
            }
        }
        // Otherwise the loop suspends here and resumes from the future's callback.
        return resolveAsyncResponse(request, asyncResponse);
    }

    /**
     * Pops one value per binding and runs the body in a child scope holding those names.
     */
    private boolean evaluateBinding(Expression expression) {
        BindingExpression binding = expression.getBinding();
        // Bound values are popped from the value stack in binding order.
        ImmutableMap.Builder<String, ExpressionValue> variables = ImmutableMap.builder();
        // The first value popped is bound to the first binding, the next to the second, and so on.
        for (Binding b : binding.getBindingsList()) {
            ExpressionValue value = popValue();
            variables.put(b.getId().getName(), value);
        }
        // buildOrThrow throws IllegalArgumentException if two bindings share a name.
        Activation child = program.activation().makeChildScope(variables.buildOrThrow());
        // The body runs as a nested execution in the child scope, so its value is left on the
        // stack by later iterations.
        program.pushExecution(new ExecutableExpression(binding.getBody(), child));
        return false;
    }

    // ****************************************************************************************
    //
    // UTILITY FUNCTIONS
    //
    // ****************************************************************************************

    private boolean resolveAsyncVariable(
            final Identifier variable, ListenableFuture<ExpressionValue> value) {
        // Recorded so cancellation of result can reach this future while the machine waits on it.
        awaitingFuture = value;
        // directExecutor runs the callback on the thread that completes the future, which then
        // drives the rest of the evaluation.
        Futures.addCallback(
                value,
                new FutureCallback<ExpressionValue>() {
                    @Override
                    public void onSuccess(ExpressionValue value) {
                        // The resolved value is pushed exactly where the member handler would have
                        // pushed it, then the loop resumes.
                        pushValue(value);
                        evaluateNextExpression();
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        // A cancelled read cancels the evaluation and does not resume the loop;
                        // any other failure becomes a variable read error and evaluation
                        // continues.
                        if (cause instanceof CancellationException) {
                            result.cancel(true);
                            return;
                        }
                        pushException(
                                EvaluationException.makeVariableReadError(
                                        variable.getSourcePosition(),
                                        variable.getName(),
                                        cause));
                        evaluateNextExpression();
                    }
                },
                MoreExecutors.directExecutor());
        // True tells the loop it is suspended.
        return true;
    }

    /**
     * Same suspension scheme as resolveAsyncVariable, for a pending function response.
     */
    private boolean resolveAsyncResponse(
            final ExecutionRequest request, ListenableFuture<ExecutionResponse> value) {
        awaitingFuture = value;
        Futures.addCallback(
                value,
                new FutureCallback<ExecutionResponse>() {
                    @Override
                    public void onSuccess(ExecutionResponse response) {
                        // A null response is a null value error, mirroring the already-completed
                        // path in executeFunction.
                        if (response == null) {
                            pushException(
                                    EvaluationException.makeNullValueError(
                                            request.getSourcePosition()));
                            evaluateNextExpression();
                        } else {
                            pushValue(response.getValue());
                            evaluateNextExpression();
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        // Cancellation and restriction failures settle result directly and do not
                        // resume; only other failures become undefined values on the stack.
                        if (cause instanceof CancellationException) {
                            result.cancel(true);
                            return;
                        }
                        if (cause instanceof RestrictionException) {
                            // A restriction failure ends the evaluation instead of becoming a
                            // service call error.
                            result.setException(cause);
                            return;
                        }
                        // Unlike makeServiceCallException, an EvaluationException cause is wrapped
                        // here as well.
                        String argValues = Joiner.on(", ").join(request.getArgumentsList());
                        pushException(
                                EvaluationException.makeServiceCallError(
                                        request.getSourcePosition(),
                                        request.getFunctionName(),
                                        argValues,
                                        cause));
                        evaluateNextExpression();
                    }
                },
                MoreExecutors.directExecutor());
        // True tells the loop it is suspended.
        return true;
    }

    /**
     * Every pop in this class goes through here so the evaluation manager is told of each removed
     * value.
     */
    private ExpressionValue popValue() {
        ExpressionValue result = program.stack().pop();
        evaluationManager.valuePopped(result);
        return result;
    }

    /**
     * Every push goes through here so the evaluation manager is told of each added value.
     */
    private boolean pushValue(ExpressionValue value) {
        program.stack().push(value);
        evaluationManager.valuePushed(value);
        // Always false, so handlers can return pushValue(...) to mean "continue the loop".
        return false;
    }

    /**
     * Converts the cause of a failed, already-completed async call into the exception pushed as
     * undefined.
     */
    private EvaluationException makeServiceCallException(
            ExecutionRequest request, Throwable cause) {
        // An EvaluationException cause is passed through unchanged so its own position and message
        // are kept.
        if (cause instanceof EvaluationException) {
            return (EvaluationException) cause;
        }
        // The message lists each argument's toString joined by ", ".
        String argValues = Joiner.on(", ").join(request.getArgumentsList());
        return EvaluationException.makeServiceCallError(
                request.getSourcePosition(), request.getFunctionName(), argValues, cause);
    }

    /**
     * Errors become values: the exception is logged and converted to an undefined value that later
     * handlers propagate.
     */
    private boolean pushException(EvaluationException evaluationException) {
        logger.atFiner().withCause(evaluationException).log(
                "Exception during evaluation of an expression: %s",
                evaluationException.getSourcePosition());
        logger.atFinest().withCause(evaluationException).log(
                "Put evaluation exception in to the value stack.");
        // Returns false like pushValue, so the loop continues after an error.
        return pushValue(evaluationException.toUndefinedValue());
    }

    /**
     * Pushes a variable's value now if its future is complete, otherwise suspends on it.
     */
    private boolean pushVariable(
            Identifier variable, ListenableFuture<ExpressionValue> value) {
        // An already completed future is read directly with no callback.
        if (value.isDone()) {
            // An already completed future is read directly.
            try {
                return pushValue(value.get());
            } catch (ExecutionException e) {
                // Logged at most once every five seconds.
                logger.atWarning().atMostEvery(5, TimeUnit.SECONDS).withCause(e.getCause()).log(
                        "Unable to read variable %s", variable);
                // An EvaluationException cause is pushed as-is; any other cause is wrapped as a
                // variable read error.
                if (e.getCause() instanceof EvaluationException) {
                    return pushException((EvaluationException) e.getCause());
                }
                return pushException(
                        EvaluationException.makeVariableReadError(
                                variable.getSourcePosition(), variable.getName(), e));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            } catch (java.util.concurrent.CancellationException e) {
                // A cancelled variable cancels the evaluation without interrupting, and returning
                // true stops the loop.
                result.cancel(false);
                return true;
            }
        }
        // Attached before the resume callback, so failures are logged at WARNING when that level
        // is enabled.
        attachErrorLoggerToFuture(value, Level.WARNING, "Unable to read variable %s", variable);
        return resolveAsyncVariable(variable, value);
    }

    /**
     * Adds a callback that only logs failures; success and the future's value are left untouched.
     */
    private <T> void attachErrorLoggerToFuture(
            ListenableFuture<T> future,
            final Level level,
            final String message,
            final Object... params) {
        // When the level is disabled no callback is attached at all.
        if (!logger.at(level).isEnabled()) {
            // Bail out early - nothing else to do.
            return;
        }

        Preconditions.checkNotNull(future);
        // The callback runs on the completing thread through directExecutor.
        Futures.addCallback(
                future,
                new FutureCallback<T>() {
                    @Override
                    public void onSuccess(T t) {}

                    @Override
                    public void onFailure(Throwable cause) {
                        // Rate-limited to one message every five seconds, with the caller's format
                        // and parameters.
                        logger.at(level).atMostEvery(5, TimeUnit.SECONDS).withCause(cause).logVarargs(message, params);
                    }
                },
                MoreExecutors.directExecutor());
    }
}
