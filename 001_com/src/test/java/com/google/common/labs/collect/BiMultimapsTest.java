package com.google.common.labs.collect;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BiMultimapsTest {

  @Test
  void aWriteThroughTheInverseWaitsForTheForwardLock() throws Exception {
    BiMultimap<String, Integer> map =
        BiMultimaps.synchronizedBiMultimap(BiMultimaps.<String, Integer>newHashBiMultimap());
    Thread writer = new Thread(() -> map.inverse().put(1, "a"));
    // Iterating a synchronized view is done holding its lock, which must keep out the inverse.
    synchronized (map) {
      writer.start();
      writer.join(500);
      assertTrue(writer.isAlive());
    }
    writer.join();
    assertTrue(map.containsEntry("a", 1));
    assertFalse(writer.isAlive());
  }
}
