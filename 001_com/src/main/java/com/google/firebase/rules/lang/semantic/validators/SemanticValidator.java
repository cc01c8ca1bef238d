package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.v1.Issue;

/**
 * A validation that can be executed on a semantic representation of an AST.
 *
 * <p>This interface is {@link ThreadSafe}.
 *
 * @param <T> the representation being validated.
 */
@ThreadSafe
public interface SemanticValidator<T> {
  /** Returns a set of validation errors or an empty set if validation is successful. */
  ImmutableSet<Issue> check(T root);
}
