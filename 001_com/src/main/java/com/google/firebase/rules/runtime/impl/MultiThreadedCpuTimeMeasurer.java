/*
 * Measures time spent across several threads by keeping one stopwatch per thread id. Each thread
 * brackets its work with start and stop, and totalTime sums the elapsed time of every stopwatch.
 * Stopwatches tick on the thread's CPU time when the JVM supports and enables it, and on system
 * time otherwise. The sum is recomputed at most once per half second of resolutionTicker time.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Stopwatch;
import com.google.common.base.Ticker;
import com.google.common.flogger.GoogleLogger;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Supplier;

import javax.annotation.concurrent.GuardedBy;

class MultiThreadedCpuTimeMeasurer {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  private static final ThreadMXBean THREAD_MX_BEAN = ManagementFactory.getThreadMXBean();
  private static final Duration RESOLUTION = Duration.ofMillis(500);

  static {
    try {
      // Enabling can throw; the failure is only logged, and the constructor's check then selects
      // system time.
      THREAD_MX_BEAN.setThreadCpuTimeEnabled(true);
    } catch (Exception e) {
      logger
          .atWarning()
          .withCause(e)
          .log(
              "Unable to enable the cpu time measurement. Rules will use system time to "
                  + "limit the execution time.");
    }
  }

  /**
   * Reads CPU time for the thread fixed at construction, not for the thread that later calls read.
   */
  private static class ThreadCpuTicker extends Ticker {
    private final long threadId;

    private ThreadCpuTicker(long threadId) {
      this.threadId = threadId;
    }

    @Override
    public long read() {
      return THREAD_MX_BEAN.getThreadCpuTime(threadId);
    }

    static Ticker forCurrentThread() {
      return new ThreadCpuTicker(Thread.currentThread().getId());
    }
  }

  private final Supplier<Ticker> tickerFactory;
  private final Ticker resolutionTicker;

  /**
   * The last sum returned by totalTime, and the resolutionTicker reading taken when it was
   * computed.
   */
  private Duration lastTotalTime;
  private long lastTotalTimeCalculated = 0L;

  private final ReadWriteLock lock = new ReentrantReadWriteLock();

  @GuardedBy("lock")
  private final Map<Long, Stopwatch> stopwatchMap = new HashMap<>();

  /**
   * Per-thread CPU tickers are used only when supported and enabled; the resolution ticker is
   * system time in either case.
   */
  MultiThreadedCpuTimeMeasurer() {
    this(
        THREAD_MX_BEAN.isThreadCpuTimeSupported() && THREAD_MX_BEAN.isThreadCpuTimeEnabled()
            ? ThreadCpuTicker::forCurrentThread : Ticker::systemTicker,
        Ticker.systemTicker()
    );
  }

  @VisibleForTesting
  MultiThreadedCpuTimeMeasurer(Supplier<Ticker> tickerFactory, Ticker resolutionTicker) {
    this.tickerFactory = tickerFactory;
    this.resolutionTicker = resolutionTicker;
  }

  void start() {
    lock.writeLock().lock();
    try {
      // The first start on a thread creates and starts its stopwatch; later calls restart the
      // stopped stopwatch, so elapsed time accumulates across intervals. Starting again without a
      // stop makes the Guava Stopwatch throw IllegalStateException.
      long tid = Thread.currentThread().getId();
      Stopwatch stopwatch = stopwatchMap.get(tid);
      if (stopwatch == null) {
        stopwatch = createStartedStopwatch();
      } else {
        stopwatch.start();
      }
      stopwatchMap.put(tid, stopwatch);
    } finally {
      lock.writeLock().unlock();
    }
  }

  void stop() {
    lock.writeLock().lock();
    try {
      // Must follow start on the same thread; otherwise the map lookup yields null.
      stopwatchMap.get(Thread.currentThread().getId()).stop();
    } finally {
      lock.writeLock().unlock();
    }
  }

  Duration totalTime() {
    lock.readLock().lock();
    try {
      long now = resolutionTicker.read();
      // Returns the cached sum while less than RESOLUTION has passed: if it was computed at 1.0 s
      // and is asked for at 1.4 s, 1.0+0.5 is at least 1.4, so the old value is returned.
      if (lastTotalTimeCalculated + RESOLUTION.toNanos() >= now) {
        return lastTotalTime;
      }

      long totalTime = 0L;
      synchronized (this) {
        // Sums running and stopped stopwatches alike; entries are never removed, so every thread
        // that ever called start keeps counting.
        for (Map.Entry<Long, Stopwatch> entry : stopwatchMap.entrySet()) {
          totalTime += entry.getValue().elapsed().toNanos();
        }
      }
      lastTotalTimeCalculated = now;
      lastTotalTime = Duration.ofNanos(totalTime);
      return lastTotalTime;
    } finally {
      lock.readLock().unlock();
    }
  }

  private Stopwatch createStartedStopwatch() {
    // tickerFactory is called on the calling thread, so a CPU ticker binds to the thread that
    // called start.
    return Stopwatch.createStarted(tickerFactory.get());
  }
}
