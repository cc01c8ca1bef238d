package com.google.firebase.rules.metrics;

import com.google.async.threadsafety.annotations.ThreadSafe;

/**
 * Streamz interface for the Firebase Rules server. All methods must be implemented to prevent
 * accidentally neglected streamz.
 */
@ThreadSafe
public interface CompilerMetrics {
  /* Singleton NOOP instance of CompilerMetrics. */
  CompilerMetrics NOOP =
      new CompilerMetrics() {
        // Every NOOP method ignores its arguments, so callers can record metrics unconditionally
        // without checking for null.
        @Override
        public void recordSemanticIssuesType(String issueType, int increment) {}

        @Override
        public void recordSemanticIssuesCount(int issueCount) {}

        @Override
        public void recordTypeCheckInterrupt() {}
      };

  /**
   * Record one of the different types of semantic issues which are gathered during a compilation.
   */
  void recordSemanticIssuesType(String issueType, int increment);

  /** Record the number of semantic issues that are gathered during a compilation. */
  void recordSemanticIssuesCount(int issueCount);

  /** Record how often type checking was interrupted. */
  void recordTypeCheckInterrupt();
}
