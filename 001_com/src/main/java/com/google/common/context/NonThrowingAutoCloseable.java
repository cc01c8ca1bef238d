package com.google.common.context;

/** Functional interface for closeable objects that cannot throw exceptions upon close. */
public interface NonThrowingAutoCloseable extends AutoCloseable {
  /**
   * Narrowing close to throw nothing lets try-with-resources skip a catch clause.
   */
  @Override
  void close();
}
