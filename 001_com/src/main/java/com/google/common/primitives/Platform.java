package com.google.common.primitives;

import com.google.common.annotations.GwtCompatible;

import org.jspecify.nullness.NullMarked;

/**
 * Holder for an expression to invoke to check for GWT RPC on the server.
 *
 */
@GwtCompatible(emulated = true)
@NullMarked
final class Platform {
  /**
   * Empty on purpose, so calling it never has any effect here.
   */
  static void checkGwtRpcEnabled() {}

  private Platform() {}
}
