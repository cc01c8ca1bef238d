package com.google.common.flags;

/** Who a flag's documentation is shown to. */
public enum DocLevel {
  /** Listed in every help output. */
  PUBLIC,
  /** Listed only in the full help output. */
  SECRET,
}
