package com.google.i18n.identifiers;

import com.google.i18n.identifiers.impl.StandardLanguageInfo;

/**
 * Static access to the shared {@link LanguageInfo} obtained from
 * {@link StandardLanguageInfo#getInstance()}. Each method delegates to that instance.
 */
public final class StaticLanguageInfo {
  /**
   * Holds only static delegates, so it is never instantiated.
   */
  private StaticLanguageInfo() {}

  /**
   * Fetched once when the class is initialized; every method below goes through this single shared
   * instance, so all callers see the same likely-subtag and script data.
   */
  private static final LanguageInfo INSTANCE = StandardLanguageInfo.getInstance();

  /** See {@link LanguageInfo#addLikelySubtags(LanguageCode)}. */
  public static LanguageCode addLikelySubtags(LanguageCode code) {
    return INSTANCE.addLikelySubtags(code);
  }

  /** See {@link LanguageInfo#minimizeSubtags(LanguageCode)}. */
  public static LanguageCode minimizeSubtags(LanguageCode code) {
    return INSTANCE.minimizeSubtags(code);
  }

  /** See {@link LanguageInfo#getLikelyScriptCode(LanguageCode)}. */
  public static ScriptCode getLikelyScriptCode(LanguageCode language) {
    return INSTANCE.getLikelyScriptCode(language);
  }

  /** See {@link LanguageInfo#getLikelyRegionCode(LanguageCode)}. */
  public static RegionCode getLikelyRegionCode(LanguageCode language) {
    return INSTANCE.getLikelyRegionCode(language);
  }

  /** See {@link LanguageInfo#isRightToLeftScript(ScriptCode)}. */
  public static boolean isRightToLeftScript(ScriptCode script) {
    return INSTANCE.isRightToLeftScript(script);
  }

  /** See {@link LanguageInfo#isRightToLeftLanguage(LanguageCode)}. */
  public static boolean isRightToLeftLanguage(LanguageCode language) {
    return INSTANCE.isRightToLeftLanguage(language);
  }

  /** See {@link LanguageInfo#hasCapitalization(ScriptCode)}. */
  public static boolean hasCapitalization(ScriptCode script) {
    return INSTANCE.hasCapitalization(script);
  }

  /** See {@link LanguageInfo#hasCapitalization(LanguageCode)}. */
  public static boolean hasCapitalization(LanguageCode language) {
    // Overload of the ScriptCode form that takes a language; the answer comes from the shared
    // instance, as it does for every other method here.
    return INSTANCE.hasCapitalization(language);
  }

}
