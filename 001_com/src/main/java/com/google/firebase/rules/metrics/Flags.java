package com.google.firebase.rules.metrics;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.flags.Flag;
import com.google.common.flags.FlagSpec;

/** Flags for the Firebase Rules server. */
public final class Flags {

  private Flags() {}

  /** Allow for prefix override in tests. All other calls should use the serverPrefix method. */
  @FlagSpec(name = "streamz_prefix", help = "The prefix to use for all Streamz metrics")
  @VisibleForTesting
  public static final Flag<String> serverPrefix = Flag.value("/firebase/rules/server/");

  /**
   * Reads the flag on every call, so a test override takes effect for metrics created afterwards.
   */
  public static String serverPrefix() {
    return serverPrefix.get();
  }
}
