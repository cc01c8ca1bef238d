/*
 * Looks up messages in a resource bundle through typed references taking zero or two arguments,
 * and fills their placeholders. It checks that ids are read as unsigned and that a missing id
 * throws.
 */
package com.google.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

/** Messages are looked up by unsigned id in a resource bundle and their placeholders filled. */
class MessageReferenceTest {
  private static final MessageBundleReference BUNDLE =
      new MessageBundleReference("com.google.i18n.TestMessages");

  @Test
  void placeholdersAreFilledByPositionAndTheRestIsCopied() {
    assertEquals(
        "Variable 'x' is not defined in f().",
        new MessageReference2(BUNDLE, 1).get(Locale.ROOT).toString("x", "f"));
    // The arguments come out as b, then a, then a again, so placeholders go by index and may
    // repeat.
    assertEquals(
        "b before a, a again; {literal} '{0' {2} {x}",
        new MessageReference2(BUNDLE, 2).get(Locale.ROOT).toString("a", "b"));
    // toLocalizable takes the arguments first and the locale at toString, and prints the
    // StringBuilder as its text f.
    assertEquals(
        "Variable 'x' is not defined in f().",
        new MessageReference2(BUNDLE, 1).toLocalizable("x", new StringBuilder("f")).toString(Locale.ROOT));
  }

  @Test
  void idsAreUnsignedAndMissingOnesThrow() {
    // -1L read as unsigned is the largest 64-bit id.
    assertEquals("Largest id", new MessageReference0(BUNDLE, -1L).toString(Locale.ROOT));
    assertThrows(
        MissingResourceException.class, () -> new MessageReference0(BUNDLE, 3).get(Locale.ROOT));
  }
}
