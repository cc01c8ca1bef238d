package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import java.util.function.Supplier;

/**
 * An implementation of a Rules Evaluator. Each {@link Evaluator} provides
 * implementation specific logic to evaluate a Firebase Rules program and its inputs.
 */
public interface Evaluator {

  /**
   * This evaluates several contexts in a single call and completes the returned future with one
   * combined result.
   */
  ListenableFuture<EvaluationResult> evaluate(ImmutableList<? extends Context> contexts);

  /**
   * This is the single-context form, which also returns its result as a future.
   */
  ListenableFuture<EvaluationResult> evaluate(Context context);

  /**
   * Listeners reach the factory as suppliers, so the evaluator decides when each listener instance
   * is obtained.
   */
  interface Factory {

    /**
     * Create a new {@link Evaluator} using the following
     *
     * @param ast       the ruleset's compiled AST
     * @param listeners a {@link ImmutableList} of {@link Supplier}s which will provide additional
     *                  evaluation listeners for the current evaluation
     * @return a new {@link Evaluator}
     */
    Evaluator create(RulesetAst ast, ImmutableList<Supplier<EvaluationListener>> listeners);
  }

  /**
   * A generic security evaluation request object
   */
  interface Context {

    /**
     * Returns the service
     */
    String service();

    /**
     * Returns the method to evaluate permission on
     */
    String method();

    /**
     * Returns the path associated
     */
    ExpressionPathValue path();

    /**
     * Returns the request's internal variables
     */
    ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables();

    /**
     * Returns the external functions associated with this request.
     */
    ImmutableMap<String, AsyncRuntimeFunction> functions();

    /**
     * Returns the set of listeners associated with this request.
     */
    default ImmutableList<Supplier<EvaluationListener>> listeners() {
      // By default a request adds no listeners of its own.
      return ImmutableList.of();
    }
  }
}
