/*
 * Declares lookups of likely subtags, writing direction and capitalization for language and script
 * codes. Only addLikelySubtags may return null, and only the script overloads accept a null
 * argument.
 */
package com.google.i18n.identifiers;

import org.jspecify.nullness.Nullable;

/** Facts about languages and scripts: likely subtags, direction and capitalization. */
public interface LanguageInfo {
  /** The code with its likely script and region filled in, or null if nothing is known of it. */
  @Nullable LanguageCode addLikelySubtags(LanguageCode code);

  /** The shortest code whose likely subtags are those of {@code code}. */
  LanguageCode minimizeSubtags(LanguageCode code);

  ScriptCode getLikelyScriptCode(LanguageCode language);

  RegionCode getLikelyRegionCode(LanguageCode language);

  boolean isRightToLeftScript(@Nullable ScriptCode script);

  boolean isRightToLeftLanguage(LanguageCode language);

  boolean hasCapitalization(@Nullable ScriptCode script);

  boolean hasCapitalization(LanguageCode language);
}
