/*
 * Declares an asynchronous cursor whose close yields a Remainder, plus one shared empty cursor
 * that every element type reuses through an unchecked cast.
 */
package com.google.cloud.datastore.computation;

/**
 * An asynchronous stream of entries that must be closed when no longer needed.
 */
public interface StreamCursor<T> extends AsyncStream<T>, CAutoCloseable {

  StreamCursor<Object> EMPTY =
      new StreamCursor<Object>() {
        @Override
        public Remainder<Boolean> next(CScheduler scheduler) {
          // Answers false on every call, so there is never a current entry for get.
          return Computation.completed(false);
        }

        @Override
        public Object get() {
          throw new IllegalStateException();
        }

        @Override
        public Remainder<Void> close() {
          return Computation.completed(null);
        }
      };

  @Override
  Remainder<Void> close() throws Exception;

  static <T> StreamCursor<T> empty() {
    // The cast holds because EMPTY never hands out an element; its get always throws.
    @SuppressWarnings("unchecked")
    StreamCursor<T> result = (StreamCursor<T>) EMPTY;
    return result;
  }
}
