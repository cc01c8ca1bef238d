package com.google.common.flogger.backend.google;

/**
 * Utility class which hooks the system shutdown hook, so that we can know when we are in system
 * shutdown. We assume that logging may not happen in this case, and provide an alternative way to
 * get information about what happened to assist in debugging.
 */
final class ShutdownChecker {

  private static final String LOG_DURING_SHUTDOWN_PROP_NAME = "google.debug_logs.log_to_stderr_during_shutdown";
  private static final String DEFAULT_LOG_DURING_SHUTDOWN_PROP_VALUE = "true";

  private static final ShutdownChecker instance = new ShutdownChecker();

  /**
   * If true, system shutdown is recorded so that records are also sent to the shut-down log handler,
   * or to STDERR if none is set. If false, system shutdown is never reported.
   */
  private final boolean logDuringShutdown;

  /** If true, we have hit shutdown. */
  private boolean isSystemShutdown = false;

  private ShutdownChecker() {
    // Only a case-insensitive "true" enables this. Any other value turns it off, and an unset
    // property means on.
    this.logDuringShutdown =
        Boolean.parseBoolean(
            System.getProperty(LOG_DURING_SHUTDOWN_PROP_NAME, DEFAULT_LOG_DURING_SHUTDOWN_PROP_VALUE));
    // addShutdownHook can throw, for example if shutdown is already underway. That failure must
    // not break logging, so it is reported to stderr instead.
    try {
      // Unit tests which run on Borg may want to do logging inside a shut-down hook.
      if (!isOnForge()) {
        Runtime.getRuntime()
            .addShutdownHook(
                new Thread() {
                  @Override
                  public void run() {
                    enterSystemShutdown();
                  }
                });
      }
    } catch (Error | RuntimeException e) {
      // This is a bit of a last resort, but we don't want logging to fail because it didn't hook up
      // the system shutdown hook properly. However we do want to warn that we haven't hooked in.
      logToSterr(
          "ShutdownChecker",
          "Unable to register Flogger shutdown hook due to " + e.getClass());
    }
  }

  /** Check if we are running on Borg in tests. */
  private static boolean isOnForge() {
    // Only the exact value "1" counts. An unset variable yields null, which gives false.
    return "1".equals(System.getenv("UNITTEST_ON_BORG"));
  }

  /** Records that system shutdown has begun, if logging during shutdown is enabled. */
  private void enterSystemShutdown() {
    // When disabled, the flag never flips and the shutdown fallback is never used.
    if (logDuringShutdown) {
      isSystemShutdown = true;
    }
  }

  /**
   * Returns whether we're in system shutdown or not. This is used to decide what additional actions
   * we might want to do to record that this has happened and enable us to debug.
   */
  public static boolean isInSystemShutdown() {
    // Once set, this flag is never cleared.
    return instance.isSystemShutdown;
  }

  /** Dumps a message to STDERR in a de-minimis format. */
  private static void logToSterr(String methodName, String message) {
    System.err.printf(
        "%1$ty%1$tm%1$td %1$tT.%1$tL:I %2$s [%3$s] [%4$s.%5$s] %6$s%n",
        System.currentTimeMillis(),
        Thread.currentThread().getId(),
        Thread.currentThread().getName(),
        ShutdownChecker.class.getName(),
        methodName,
        message);
  }
}
