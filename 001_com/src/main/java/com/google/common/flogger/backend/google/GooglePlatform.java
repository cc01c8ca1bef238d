/*
 * Builds the platform from system properties that share one prefix. It resolves a backend factory,
 * falling back to GoogleLoggerBackend's singleton, and a context data provider, which defaults to
 * a named class and then to the no-op provider. It also picks a clock, preferring
 * HighPrecisionClock over SystemClock. All three are resolved once in the constructor and kept in
 * final fields. The overriding hooks delegate to those fields, caller lookup uses the stack-based
 * finder, and the config info reports each choice.
 */
package com.google.common.flogger.backend.google;

import com.google.common.flogger.backend.LoggerBackend;
import com.google.common.flogger.backend.Platform;
import com.google.common.flogger.backend.system.BackendFactory;
import com.google.common.flogger.backend.system.Clock;
import com.google.common.flogger.backend.system.StackBasedCallerFinder;
import com.google.common.flogger.backend.system.SystemClock;
import com.google.common.flogger.context.ContextDataProvider;
import com.google.common.flogger.util.StaticMethodCaller;

/** Google-specific extensions to the default platform implementation. */
public final class GooglePlatform extends Platform {
  // System property names used to configure the platform.
  private static final String SYSTEM_PROPERTY_PREFIX = "google.debug_logs.log_platform.";
  /**
   * The full key is "google.debug_logs.log_platform.backend_factory"; the context key is built the
   * same way with "context".
   */
  private static final String BACKEND_FACTORY_PROPERTY = SYSTEM_PROPERTY_PREFIX + "backend_factory";
  private static final String CONTEXT_PROPERTY = SYSTEM_PROPERTY_PREFIX + "context";
  private static final String DEFAULT_CONTEXT_IMPL = "com.google.common.flogger.config.TraceLoggingContext";

  private final BackendFactory backendFactory;
  private final ContextDataProvider context;
  private final Clock clock;

  public GooglePlatform() {
    BackendFactory factory =
        StaticMethodCaller.getInstanceFromSystemProperty(
            BACKEND_FACTORY_PROPERTY, /* defaultValue= */ null, BackendFactory.class);
    // No default class name is given, so when the lookup yields null the Google backend factory is
    // used.
    this.backendFactory = (factory != null) ? factory : GoogleLoggerBackend.getInstance();

    ContextDataProvider context =
        StaticMethodCaller.getInstanceFromSystemProperty(
            CONTEXT_PROPERTY, DEFAULT_CONTEXT_IMPL, ContextDataProvider.class);
    // A null result, even after the default class name is tried, leaves the no-op provider, so
    // context lookups never see a null provider.
    this.context = (context != null) ? context : ContextDataProvider.getNoOpProvider();

    this.clock = resolveClock();
  }

  private static Clock resolveClock() {
    // LinkageError is to handle invocation of JNI methods if the native library
    // happens to be missing.
    Clock highPrecisionClock = null;
    try {
      // A missing native library, or a failure while initializing that class, surfaces as a
      // LinkageError. getInstance also returns null when the native call reported -1 at class
      // load.
      highPrecisionClock = HighPrecisionClock.getInstance();
    } catch (LinkageError e) {
      // Ignore
    }
    return highPrecisionClock != null ? highPrecisionClock : SystemClock.getInstance();
  }

  @Override
  protected LogCallerFinder getCallerFinderImpl() {
    return StackBasedCallerFinder.getInstance();
  }

  @Override
  protected LoggerBackend getBackendImpl(String loggingClass) {
    // Each call builds a fresh backend for the given class name.
    return backendFactory.create(loggingClass);
  }

  @Override
  protected ContextDataProvider getContextDataProviderImpl() {
    return context;
  }

  @Override
  protected long getCurrentTimeNanosImpl() {
    return clock.getCurrentTimeNanos();
  }

  @Override
  protected String getConfigInfoImpl() {
    // Each label and value goes on its own line, for example "Clock: Google microsecond clock"
    // when the native clock loaded.
    return "Platform: "
        + getClass().getName()
        + "\nClock: "
        + clock
        + "\nBackendFactory: "
        + backendFactory
        + "\nLoggingContext: "
        + context
        + "\n";
  }
}
