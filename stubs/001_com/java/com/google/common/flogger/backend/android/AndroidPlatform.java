package com.google.common.flogger.backend.android;

import com.google.common.flogger.backend.system.DefaultPlatform;

/**
 * STAND-IN for Flogger's Android platform, which no package registry serves. The checked-in
 * com.google.common.flogger.backend.PlatformProvider tries it first; on a JVM without Android's
 * android.util.Log its constructor fails, so the provider goes on to the next platform, as it does
 * when the class is absent. With Android present it logs as Flogger's default platform.
 */
public final class AndroidPlatform extends DefaultPlatform {
  public AndroidPlatform() {
    try {
      Class.forName("android.util.Log");
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError("android.util.Log");
    }
  }
}
