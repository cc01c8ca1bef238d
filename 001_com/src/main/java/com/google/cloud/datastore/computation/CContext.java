/*
 * Runs a Runnable through the runInInheritedContext method of a ContextRunnable held per instance,
 * reached through a small nested subclass. Each instance is meant for a single use. A second call
 * still runs the runnable, but it first logs a severe warning with a large stack trace, limited to
 * once per minute.
 */
package com.google.cloud.datastore.computation;

import com.google.common.context.ContextRunnable;
import com.google.common.flogger.GoogleLogger;
import com.google.common.flogger.StackSize;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CContext {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private final AtomicBoolean alreadyRun = new AtomicBoolean(false);
  private final LocalContextRunnable contextRunnable = new LocalContextRunnable();

  private static class LocalContextRunnable extends ContextRunnable {
    void runInContext(Runnable runnable) {
      runInInheritedContext(runnable);
    }
  };

  public final void runInInheritedContext(Runnable runnable) {
    if (alreadyRun.getAndSet(true)) {
      logger.atSevere().withStackTrace(StackSize.LARGE).atMostEvery(1, TimeUnit.MINUTES)
          .log("CContext used multiple times, TraceContext may be broken");
    }
    contextRunnable.runInContext(runnable);
  }
}
