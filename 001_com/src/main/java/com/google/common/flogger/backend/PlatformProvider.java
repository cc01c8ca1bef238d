package com.google.common.flogger.backend;

import com.google.common.flogger.backend.android.AndroidPlatform;
import com.google.common.flogger.backend.google.GooglePlatform;
import com.google.common.flogger.backend.system.DefaultPlatform;

import java.lang.reflect.InvocationTargetException;

/**
 * Platform provider is a utility class for supplying the standard platform implementation. This
 * implementation is selected to use native optimizations for a standard flavor of Java specific
 * to a particular runtime environment (Ex. Android, Google...). If no environment-specific
 * implementations can be found, a default platform is returned.
 */
public final class PlatformProvider {
  private PlatformProvider() {}

  /**
   * Returns the first platform whose no-arg constructor succeeds, tried in a fixed order: Android,
   * then Google, then default. Returns null only if all three fail.
   */
  public static Platform getPlatform() {
    try {
      // NoClassDefFoundError is caught so that a platform class absent at runtime falls through to
      // the next candidate.
      return AndroidPlatform.class.getDeclaredConstructor().newInstance();
    } catch (NoClassDefFoundError
        | IllegalAccessException
        | InstantiationException
        | InvocationTargetException
        | NoSuchMethodException e) {
      // Ignore.
    }
    try {
      return GooglePlatform.class.getDeclaredConstructor().newInstance();
    } catch (NoClassDefFoundError
        | IllegalAccessException
        | InstantiationException
        | InvocationTargetException
        | NoSuchMethodException e) {
      // Ignore.
    }

    try {
      return DefaultPlatform.class.getDeclaredConstructor().newInstance();
    } catch (NoClassDefFoundError
        | IllegalAccessException
        | InstantiationException
        | InvocationTargetException
        | NoSuchMethodException e) {
      // Ignore.
    }

    return null;
  }
}
