package com.google.i18n;

import java.util.Locale;

/** An object that can render itself as text in a given locale. */
public interface Localizable {
  /** Returns this object's text in {@code locale}. */
  String toString(Locale locale);
}
