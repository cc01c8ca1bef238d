package com.google.i18n.identifiers;

import com.ibm.icu.util.ULocale;

import java.util.Locale;

/**
 * {@code CodeConverter<LanguageCode, Locale>} implementation that uses
 * ICU's {@link ULocale} as an intermediate representation.
 */
public class JavaLocaleConverter implements CodeConverter<LanguageCode, Locale> {

  public static final JavaLocaleConverter CONVERTER = new JavaLocaleConverter();

  @Override
  public Locale toOther(LanguageCode languageCode) {
    // Checked before delegating so that UNDEFINED always maps to the fixed Locale "und".
    if (LanguageCode.UNDEFINED.equals(languageCode)) {
      return UND;
    }
    Locale locale = ULocaleConverter.CONVERTER.toOther(languageCode).toLocale();
    // Keep the rest of the locale but mark its language as undefined.
    if (LanguageCode.UNDEFINED.equals(languageCode.getLanguageSubtag())) {
      // Rebuilds the locale so that the script, region and extensions are kept while the language
      // becomes "und".
      return new Locale.Builder()
          .setLocale(locale)
          .setLanguage(UND.getLanguage())
          .build();
    }
    return locale;
  }

  /**
   * Java represents ja-JP@calendar=japanese and th-TH@numbers=thai as the
   * legacy locales ja-JP-JP and th-TH-TH, so those are mapped back explicitly.
   */
  private static final Locale JA_JP_JP = new Locale("ja", "JP", "JP");
  private static final Locale TH_TH_TH = new Locale("th", "TH", "TH");

  private static final Locale UND = new Locale("und");

  @Override
  public LanguageCode fromOther(Locale locale) {
    // The legacy locales are checked before ULocale.forLocale, so ICU never sees the JP or TH
    // variant.
    if (JA_JP_JP.equals(locale)) {
      return LanguageCode.forString("ja-JP@calendar=japanese");
    }
    if (TH_TH_TH.equals(locale)) {
      return LanguageCode.forString("th-TH@numbers=thai");
    }
    return ULocaleConverter.CONVERTER.fromOther(ULocale.forLocale(locale));
  }

  @Override
  public CodeConverter.Status getStatusFromOther(Locale locale) {
    // The status is not adjusted for the legacy ja-JP-JP and th-TH-TH locales that fromOther
    // remaps.
    return ULocaleConverter.CONVERTER.getStatusFromOther(ULocale.forLocale(locale));
  }

  @Override
  public CodeConverter.Status getStatus(LanguageCode languageCode) {
    return ULocaleConverter.CONVERTER.getStatus(languageCode);
  }

  @Override
  public LanguageCode getUnknown() {
    return LanguageCode.UNKNOWN;
  }
}
