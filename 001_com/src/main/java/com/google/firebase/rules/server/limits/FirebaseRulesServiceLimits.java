package com.google.firebase.rules.server.limits;

/** Size and count limits that the rules service applies to rulesets, releases and tests. */
public interface FirebaseRulesServiceLimits {

  /** Upper bound (exclusive) on the total size in bytes of a release's executables. */
  int maxReleaseExecutableSize();

  /** Most source files a ruleset may hold. */
  int maxRulesetFileCountLimit();

  /** Most bytes of source a ruleset may hold. */
  int maxSourceFileSize();

  /** Upper bound (exclusive) on the test cases of one test request. */
  int maxTestCasesPerRequest();
}
