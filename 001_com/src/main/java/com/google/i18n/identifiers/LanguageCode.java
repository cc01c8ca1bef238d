/*
 * Wraps an ICU ULocale parsed from a BCP 47 tag and keeps its normalized tag string, which alone
 * decides equality and hashing. forString parses the tag, accepts the language only if it is
 * "und", private use or known to ICU by an English name, and looks up script and region in
 * ScriptCode and RegionCode. Each failure becomes one of two IllegalArgumentException subclasses.
 * getStatus combines the private-use range, the region's own status and whether ICU
 * canonicalization changes the language.
 */
package com.google.i18n.identifiers;

import com.google.common.collect.ImmutableList;
import com.ibm.icu.util.IllformedLocaleException;
import com.ibm.icu.util.ULocale;

import java.util.List;
import java.util.Locale;

import org.jspecify.nullness.Nullable;

/**
 * A BCP 47 language tag, such as "en", "zh-Hant-TW" or "en-US-u-ca-gregory", in its normal case.
 * Tags are read with ICU; a tag is ill formed when it breaks BCP 47 syntax and invalid when ICU
 * knows nothing of its language, script or region. A tag whose language ICU replaces by another
 * ("iw" by "he") is not canonical; the qaa-qtz languages are private use.
 */
public final class LanguageCode {
  /** "und", the undetermined language. */
  public static final LanguageCode UNDEFINED = new LanguageCode(ULocale.forLanguageTag("und"));

  /** What converters give for a code they cannot convert: the undetermined language. */
  public static final LanguageCode UNKNOWN = UNDEFINED;

  private final ULocale locale;
  private final String tag;

  private LanguageCode(ULocale locale) {
    this.locale = locale;
    // Computed once here, so toString, equals and hashCode never rebuild it.
    this.tag = locale.toLanguageTag();
  }

  /**
   * Reads a tag ("_" is taken for "-").
   *
   * @throws IllFormedLanguageCode if the tag is not BCP 47
   * @throws InvalidLanguageCode if its language, script or region is unknown
   */
  public static LanguageCode forString(String languageTag) {
    ULocale locale;
    try {
      // A null tag throws NullPointerException from replace before ICU sees it.
      locale = new ULocale.Builder().setLanguageTag(languageTag.replace('_', '-')).build();
    } catch (IllformedLocaleException e) {
      throw new IllFormedLanguageCode(languageTag, e);
    }
    String language = locale.getLanguage();
    // An empty language is reported as invalid, not as ill formed.
    if (language.isEmpty() || !isKnownLanguage(language)) {
      throw new InvalidLanguageCode(languageTag);
    }
    try {
      if (!locale.getScript().isEmpty()) {
        // These lookups run only to see whether they throw IllegalArgumentException; their results
        // are discarded.
        ScriptCode.forString(locale.getScript());
      }
      if (!locale.getCountry().isEmpty()) {
        RegionCode.forString(locale.getCountry());
      }
    } catch (IllegalArgumentException e) {
      throw new InvalidLanguageCode(languageTag);
    }
    // Only bare "und" reuses the shared UNDEFINED instance; "und-US" gets a new one. Equality is
    // by tag either way.
    return language.equals("und") && locale.getScript().isEmpty() && locale.getCountry().isEmpty()
            && locale.getVariant().isEmpty() && locale.getExtensionKeys().isEmpty()
        ? UNDEFINED
        : new LanguageCode(locale);
  }

  private static boolean isKnownLanguage(String language) {
    // "und" and private-use codes pass without asking ICU for a display name.
    if (language.equals("und") || isPrivateUse(language)) {
      return true;
    }
    // ICU names the languages it has data for; for others it echoes the code.
    String name = new ULocale(language).getDisplayLanguage(ULocale.ENGLISH);
    return !name.isEmpty() && !name.equals(language);
  }

  private static boolean isPrivateUse(String language) {
    // Three-letter strings compare character by character: "qab" lies in range, while "qua" is
    // past "qtz" because 'u' > 't'. Two-letter "qa" fails the length test.
    return language.length() == 3 && language.compareTo("qaa") >= 0 && language.compareTo("qtz") <= 0;
  }

  public CodeConverter.Status getStatus() {
    String language = locale.getLanguage();
    // The order of the checks decides the result: private use wins first, then a non-canonical
    // region makes the whole code non-canonical even when its language is canonical, and only then
    // is the language itself canonicalized.
    if (isPrivateUse(language)) {
      return CodeConverter.Status.PRIVATE_USE;
    }
    // For a code made by forString, the region was already looked up the same way, so this lookup
    // does not throw.
    RegionCode region = getRegionSubtag();
    if (region != null && !region.isCanonical()) {
      return CodeConverter.Status.NON_CANONICAL;
    }
    String canonical = ULocale.createCanonical(locale).getLanguage();
    return canonical.equals(language)
        ? CodeConverter.Status.CANONICAL
        : CodeConverter.Status.NON_CANONICAL;
  }

  public boolean isCanonical() {
    return getStatus() == CodeConverter.Status.CANONICAL;
  }

  /** The language alone ("zh" for "zh-Hant-TW"); UNDEFINED for "und". */
  public LanguageCode getLanguageSubtag() {
    String language = locale.getLanguage();
    // The code is built straight from the language and skips forString's checks; for a code from
    // forString the language was already checked there.
    return language.equals("und") ? UNDEFINED : new LanguageCode(new ULocale(language));
  }

  public @Nullable ScriptCode getScriptSubtag() {
    String script = locale.getScript();
    return script.isEmpty() ? null : ScriptCode.forString(script);
  }

  public @Nullable RegionCode getRegionSubtag() {
    String region = locale.getCountry();
    return region.isEmpty() ? null : RegionCode.forString(region);
  }

  /** The variants, in the tag's order and case. */
  public List<String> getVariantSubtags() {
    String variants = locale.getVariant();
    // The variant string is lowercased in the root locale and split on "_" or "-", so two variants
    // give two lowercase entries in their original order.
    return variants.isEmpty()
        ? ImmutableList.of()
        : ImmutableList.copyOf(variants.toLowerCase(Locale.ROOT).split("[_-]"));
  }

  @Override
  public boolean equals(@Nullable Object other) {
    // Comparing normalized tags makes codes read from "en_US" and "EN-us" equal.
    return other instanceof LanguageCode && tag.equals(((LanguageCode) other).tag);
  }

  @Override
  public int hashCode() {
    return tag.hashCode();
  }

  /** The tag, such as "zh-Hant-TW". */
  @Override
  public String toString() {
    return tag;
  }

  /** Thrown for a tag that breaks BCP 47 syntax. */
  public static final class IllFormedLanguageCode extends IllegalArgumentException {
    private static final long serialVersionUID = 1L;

    IllFormedLanguageCode(String tag, Throwable cause) {
      // Keeps ICU's exception as the cause, so its detail about the bad subtag survives.
      super("ill-formed language tag: " + tag, cause);
    }
  }

  /** Thrown for a well-formed tag with an unknown language, script or region. */
  public static final class InvalidLanguageCode extends IllegalArgumentException {
    private static final long serialVersionUID = 1L;

    InvalidLanguageCode(String tag) {
      super("invalid language tag: " + tag);
    }
  }
}
