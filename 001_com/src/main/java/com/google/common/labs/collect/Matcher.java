/*
 * A single abstract predicate over inputs of type T.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;

/** Decides whether an input matches. */
@GwtCompatible
public abstract class Matcher<T> {
  public abstract boolean matches(T input);
}
