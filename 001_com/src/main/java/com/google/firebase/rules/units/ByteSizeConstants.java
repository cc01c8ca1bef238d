package com.google.firebase.rules.units;

/** Declares constants used by the byte size unit library. */
public final class ByteSizeConstants {
  public static final int KB = 1024;
  /**
   * 1024 * 1024 = 1,048,576 bytes, which still fits comfortably in an int.
   */
  public static final int MB = 1024 * KB;

  private ByteSizeConstants() {}
}
