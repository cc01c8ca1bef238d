package com.google.firebase.rules.runtime.common;

import com.ibm.icu.text.UTF16;

import java.util.Comparator;

/**
 * A utility to get the Unicode {@link Comparator} instance.
 *
 * <p>The comparator is usable in TreeMap.
 */
public class UnicodeComparator {

  /**
   * Comparison is case-sensitive, with code point order instead of raw UTF-16 code unit order, so
   * strings containing surrogate pairs sort correctly.
   */
  public static final Comparator<String> INSTANCE =
      new UTF16.StringComparator(true, false, UTF16.StringComparator.FOLD_CASE_DEFAULT);
}
