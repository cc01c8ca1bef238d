/*
 * Drives a subclass's computeNext through a small state machine: hasNext computes and caches one
 * element ahead, next hands it out and marks the state NOT_READY, and remove passes the last
 * element returned to the subclass.
 */
package com.google.common.labs.collect;

import static com.google.common.base.Preconditions.checkState;

import com.google.common.annotations.GwtCompatible;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

/**
 * An iterator whose elements come from {@link #computeNext} (which calls {@link #endOfData} when
 * there are no more) and whose {@link #remove()} hands the last element to
 * {@link #remove(Object)}.
 */
@GwtCompatible
public abstract class AbstractRemovableIterator<T> implements Iterator<T> {
  /**
   * NOT_READY means the next element must be computed, READY that next holds it, DONE that
   * endOfData was called, and FAILED that computeNext is running or threw.
   */
  private enum State { READY, NOT_READY, DONE, FAILED }

  private State state = State.NOT_READY;
  @Nullable private T next;
  @Nullable private T last;
  private boolean canRemove;

  /** Returns the next element, or calls {@link #endOfData} and returns anything. */
  @Nullable
  protected abstract T computeNext();

  /** Removes {@code element}, the last one returned, from the underlying collection. */
  protected abstract void remove(T element);

  /** Marks the end of the elements; its result is for returning from computeNext. */
  @Nullable
  protected final T endOfData() {
    state = State.DONE;
    return null;
  }

  @Override
  public final boolean hasNext() {
    checkState(state != State.FAILED);
    switch (state) {
      case DONE:
        return false;
      case READY:
        return true;
      default:
        // Set before computeNext, so an exception leaves the iterator FAILED and every later
        // hasNext fails checkState.
        state = State.FAILED;
        next = computeNext();
        // Only endOfData changes the state during computeNext; otherwise its result, null
        // included, becomes the element.
        if (state != State.DONE) {
          state = State.READY;
          return true;
        }
        return false;
    }
  }

  @Override
  public final T next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    state = State.NOT_READY;
    // last is kept apart from next, so a hasNext call between next and remove does not change
    // which element is removed.
    last = next;
    next = null;
    canRemove = true;
    return last;
  }

  @Override
  public final void remove() {
    // One remove per next: the flag is cleared before the subclass call, so a second remove throws
    // IllegalStateException.
    checkState(canRemove, "no element to remove");
    canRemove = false;
    remove(last);
  }
}
