/*
 * No-argument action whose run may throw checked Exceptions.
 */
package com.google.cloud.datastore.computation;

@FunctionalInterface
public interface CRunnable {
  void run() throws Exception;
}
