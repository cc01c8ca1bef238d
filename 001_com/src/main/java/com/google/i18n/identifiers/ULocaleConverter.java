package com.google.i18n.identifiers;

import com.ibm.icu.util.ULocale;

/**
 * Converts LanguageCode to and from ICU ULocale.
 */
public class ULocaleConverter implements CodeConverter<LanguageCode, ULocale> {
  public static final ULocaleConverter CONVERTER = new ULocaleConverter();

  private static final String ULOCALE_PRIVATE_VARIANT_ID = "-x-lvariant-";

  @Override
  public ULocale toOther(LanguageCode code) {
    return new ULocale(code.toString());
  }

  @Override
  public LanguageCode fromOther(ULocale value) {

    String languageTagString = value.toLanguageTag();
    // With a variant, the ICU form is used because the language tag would move the variant into a
    // private-use form; replacing "__" with "_" turns "en__POSIX" into "en_POSIX".
    if (!value.getVariant().isEmpty()) {
      languageTagString = value.toString().replace("__", "_");
    } else {

      if (hasInvalidParts(value, languageTagString)) {
        return getUnknown();
      }

      // Variants ICU cannot express as BCP 47 appear after this marker; the ICU string is parsed
      // instead.
      if (languageTagString.contains(ULOCALE_PRIVATE_VARIANT_ID)) {
        languageTagString = value.toString();
      }
    }

    try {
      return LanguageCode.forString(languageTagString);
    } catch (LanguageCode.InvalidLanguageCode e) {
      return getUnknown();
    } catch (LanguageCode.IllFormedLanguageCode e) {
      return getUnknown();
    }
  }

  /**
   * Returns true when the tag conversion dropped data the locale carried, so the caller reports
   * unknown instead of a narrower code.
   */
  private static boolean hasInvalidParts(ULocale value, String languageTag) {
    // If language tag is und and the language is not empty and not und then reject.
    if (languageTag.length() >= 3
        && "und".equals(languageTag.substring(0, 3))
        && !value.getLanguage().isEmpty()
        && !value.getLanguage().equals("und")) {
      return true;
    }

    // find if country, script or variant were set in the value.
    boolean countrySet = !"".equals(value.getCountry());
    boolean scriptSet = !"".equals(value.getScript());
    boolean variantSet = !"".equals(value.getVariant());

    // if no parts were set, then we return false (not invalid).
    if (!countrySet && !scriptSet && !variantSet) {
      return false;
    }

    // if parts were set, then we parse the language code to ensure they are valid.
    ULocale parsedValue = ULocale.forLanguageTag(languageTag);

    // if any of the set parts were not included in parsedValue, then it's invalid.
    return (countrySet && "".equals(parsedValue.getCountry()))
        || (scriptSet && "".equals(parsedValue.getScript()))
        || (variantSet && "".equals(parsedValue.getVariant()));
  }

  /**
   * Used to tell a real "und" input apart from other locales that fromOther also mapped to
   * UNDEFINED.
   */
  private static final ULocale undefinedUlocale = new ULocale("und");

  @Override
  public Status getStatusFromOther(ULocale value) {
    LanguageCode languageCode = fromOther(value);

    // If fromOther gave UNDEFINED for a locale other than "und", parse the locale again to get
    // the specific status.
    if (LanguageCode.UNDEFINED.equals(languageCode) && !undefinedUlocale.equals(value)) {
      try {
        // Reparsing the raw ICU string lets the exception type select INVALID or ILL_FORMED; if it
        // parses, its own status is returned.
        languageCode = LanguageCode.forString(value.toString().replace("__", "_"));

        return languageCode.getStatus();
      } catch (LanguageCode.InvalidLanguageCode e) {
        return Status.INVALID;
      } catch (LanguageCode.IllFormedLanguageCode e) {
        return Status.ILL_FORMED;
      }
    } else {
      return languageCode.getStatus();
    }
  }

  @Override
  public Status getStatus(LanguageCode value) {
    return value.getStatus();
  }

  @Override
  public LanguageCode getUnknown() {
    return LanguageCode.UNKNOWN;
  }
}
