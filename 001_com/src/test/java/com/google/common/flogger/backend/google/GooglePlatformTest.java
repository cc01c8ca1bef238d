/*
 * Logs one formatted warning through a GoogleLogger and captures what reaches the
 * java.util.logging logger of the same class name. It then checks that the Google platform was
 * chosen and that the level and the formatted message come through.
 */
package com.google.common.flogger.backend.google;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.flogger.GoogleLogger;
import com.google.common.flogger.backend.Platform;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class GooglePlatformTest {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /** The checked-in PlatformProvider passes over Android and picks the Google platform. */
  @Test
  void loggingGoesThroughTheGoogleBackend() {
    List<LogRecord> records = new ArrayList<>();
    // Same name as the logger from forEnclosingClass, so a handler attached here receives its
    // records.
    Logger jul = Logger.getLogger(GooglePlatformTest.class.getName());
    Handler handler =
        new Handler() {
          @Override public void publish(LogRecord record) {
            records.add(record);
          }

          @Override public void flush() {}

          @Override public void close() {}
        };
    jul.addHandler(handler);
    try {
      logger.atWarning().log("disk %s is %d%% full", "d1", 93);
    } finally {
      // Detached in finally, so the handler is removed even if logging throws.
      jul.removeHandler(handler);
    }

    assertTrue(Platform.getConfigInfo().contains(GooglePlatform.class.getName()));
    assertEquals(1, records.size());
    assertEquals(Level.WARNING, records.get(0).getLevel());
    assertEquals("disk d1 is 93% full", records.get(0).getMessage());
  }
}
