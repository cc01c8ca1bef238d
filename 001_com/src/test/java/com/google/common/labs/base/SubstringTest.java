/*
 * Checks that removing a prefix strips it once, only at the very start, and returns any other
 * input unchanged.
 */
package com.google.common.labs.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SubstringTest {

  @Test
  void prefixIsRemovedOnlyOnceAndOnlyAtTheStart() {
    Substring.Pattern prefix = Substring.prefix("p~");
    assertEquals("proj", prefix.removeFrom("p~proj"));
    assertEquals("p~proj", prefix.removeFrom("p~p~proj"));
    assertEquals("a-p~proj", prefix.removeFrom("a-p~proj"));
    // Input shorter than the prefix comes back as it is.
    assertEquals("p", prefix.removeFrom("p"));
    assertEquals("", prefix.removeFrom("p~"));
  }
}
