package com.google.cloud.datastore.core.common;

import com.ibm.icu.text.UTF16;

import java.util.Comparator;

/**
 * Compares strings in Unicode code point order, which matches UTF-8 binary order, instead of the
 * UTF-16 code unit order used by {@code java.lang.String}.
 */
public class UnicodeComparator {
  /**
   * The first true selects code point order. With ignoreCase false, the fold option 0 has no
   * effect.
   */
  public static final Comparator<String> INSTANCE = new UTF16.StringComparator(true,
      /*ignoreCase=*/false, 0);
}
