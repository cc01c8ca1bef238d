/*
 * Pairs a bundle base name with an optional class loader and hands both to
 * MessageBundle.getInstance for each requested locale. It holds no bundle itself and never changes
 * after construction.
 */
package com.google.i18n;

import java.util.Locale;

import org.jspecify.nullness.Nullable;

/**
 * Names a message bundle: the base name of its resource bundles and, optionally, the class loader
 * to read them with. The bundle for a locale is loaded on first use and cached by {@link
 * MessageBundle}.
 */
public final class MessageBundleReference {
  private final String source;

  private final @Nullable ClassLoader classLoader;

  /** Refers to the bundle {@code source}, read with MessageBundle's default class loader. */
  public MessageBundleReference(String source) {
    // A null class loader is stored as given; choosing a loader in that case is left to
    // MessageBundle.
    this(source, null);
  }

  /** Refers to the bundle {@code source}, read with {@code classLoader}. */
  public MessageBundleReference(String source, @Nullable ClassLoader classLoader) {
    this.source = source;
    this.classLoader = classLoader;
  }

  /**
   * Returns the bundle's messages for {@code locale}, falling back to the default locale for
   * messages it lacks.
   *
   * @throws java.util.MissingResourceException if no resource bundle of that name exists
   */
  public MessageBundle getMessageBundle(Locale locale) {
    // Each call delegates again; this class keeps no result between calls.
    return MessageBundle.getInstance(source, locale, classLoader);
  }
}
