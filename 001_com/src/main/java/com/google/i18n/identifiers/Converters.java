package com.google.i18n.identifiers;

import com.google.common.base.Converter;
import com.google.common.base.Preconditions;
import com.ibm.icu.util.ULocale;

import java.util.Locale;

import org.jspecify.nullness.Nullable;

/**
 * Factories for retrieving {@link Converter converters} between various
 * identifiers, including adaptors for the underlying {@link
 * BasicCodeConverter code converters}.
 *
 * <p>
 * Converters are generally divided into two categories: those converting Strings
 * to/from {@link LanguageCode} or {@link RegionCode} instances, and those that
 * deal with other types.
 * <ul>
 *   <li>Converters can be chained with {@link Converter#andThen}, e.g.,
 *       {@code LANGUAGE_CODE.andThen(JAVA_LOCALE.reverse())}.
 * </ul>
 */
public final class Converters {
  /**
   * Converter from {@link Locale} to {@link LanguageCode}.
   *
   * <p>Example usage:
   * <pre>
   * // Just a couple of ways to retrieve a corresponding LanguageCode
   * LanguageCode l1 = JAVA_LOCALE.convert(Locale.FRENCH);
   * LanguageCode l2 = JAVA_LOCALE.convert(Locale.getDefault());
   *
   * // Get the corresponding Java locale
   * Locale l3 = JAVA_LOCALE.reverse().convert(LanguageCodes.FILIPINO);
   * </pre>
   *
   * @see JavaLocaleConverter
   */
  public static final Converter<Locale, LanguageCode> JAVA_LOCALE = asConverter(
      JavaLocaleConverter.CONVERTER);

  /**
   * Converter from {@link com.ibm.icu.util.ULocale} to {@link LanguageCode}.
   *
   * @see ULocaleConverter
   */
  public static final Converter<ULocale, LanguageCode> ULOCALE = asConverter(
      ULocaleConverter.CONVERTER);

   /**
    * Converter from a String to a {@link LanguageCode} enum object.  Useful for
    * converting to {@code Locale} instances as well.
    *
    * <p>Example usage:
    * <pre>
    * // Convert a string to a LanguageCode
    * LanguageCode l1 = LANGUAGE_CODE.convert("fr");
    *
    * // Get the corresponding Java locale
    * Locale l2 = LANGUAGE_CODE.andThen(JAVA_LOCALE.reverse()).convert("fr");
    * </pre>
    *
    * @see LanguageCodeConverter
    */
  public static final Converter<String, LanguageCode> LANGUAGE_CODE =
      new LanguageCodeConverter();

   /**
    * Converter from a String to a Java locale object.  This is a combination
    * of the {@link #LANGUAGE_CODE} and {@link #JAVA_LOCALE} converters,
    * and should only be used when the specific code system is not important.
    */
  public static final Converter<String, Locale> STRING_JAVA_LOCALE =
      LANGUAGE_CODE.andThen(JAVA_LOCALE.reverse());

  /**
   * Converter from a String to a {@link RegionCode} enum object.
   *
   * <p>Example usage:
   * <pre>
   * // Convert a string to a RegionCode
   * RegionCode l1 = REGION_CODE.convert("US");
   *
   * // Get the corresponding country code
   * String l2 = REGION_CODE.reverse().convert(RegionCode.DK);
   * </pre>
   *
   * @see RegionCodeConverter
   */
  public static final Converter<String, RegionCode> REGION_CODE = new RegionCodeConverter();

  /**
   * Converter from a String to an ISO 639-2B (bibliographic) {@link LanguageCode}
   * enum object.
   *
   * <p>Example usage:
   * <pre>
   * // Convert a string to a LanguageCode
   * LanguageCode l1 = ISO_639_2B_LANGUAGE_CODE.convert("chi");
   *
   * // Map back from LanguageCode to a string
   * String l2 = ISO_639_2B_LANGUAGE_CODE.reverse().convert(l1);
   * </pre>
   *
   * @see Iso6392Converters.BibliographicConverter
   */
  public static final Converter<String, LanguageCode> ISO_639_2B_LANGUAGE_CODE =
      asConverter(Iso6392Converters.BibliographicConverter.CONVERTER);

  /**
   * Converter from a String to an ISO 639-2T (terminological) {@link LanguageCode}
   * enum object.
   *
   * <p>Example usage:
   * <pre>
   * // Convert a string to a LanguageCode
   * LanguageCode l1 = ISO_639_2T_LANGUAGE_CODE.convert("zho");
   *
   * // Map back from LanguageCode to a string
   * String l2 = ISO_639_2T_LANGUAGE_CODE.reverse().convert(l1);
   * </pre>
   *
   * @see Iso6392Converters.TerminologicalConverter
   */
  public static final Converter<String, LanguageCode> ISO_639_2T_LANGUAGE_CODE =
      asConverter(Iso6392Converters.TerminologicalConverter.CONVERTER);

  /** Converts a {@link CodeConverter} into a {@link Converter}. */
  public static <G, O> Converter<O, G> asConverter(CodeConverter<G, O> codeConverter) {
    // Checking here makes a null argument fail when the converter is built, not at its first
    // conversion.
    return new IdentifierConverter<O, G>(Preconditions.checkNotNull(codeConverter));
  }

  /** Adaptor class for converting a {@link CodeConverter} to a {@link Converter}. */
  private static class IdentifierConverter<O, G> extends Converter<O, G> {
    private final CodeConverter<G, O> codeConverter;

    public IdentifierConverter(CodeConverter<G, O> codeConverter) {
      this.codeConverter = codeConverter;
    }

    /**
     * Guava's Converter maps null to null without calling doForward. The wrapped fromOther
     * therefore never sees null through this adaptor, and its null-to-unknown rule does not apply.
     */
    @Override protected G doForward(O other) {
      return codeConverter.fromOther(other);
    }

    /**
     * Codes with no mapping come back as whatever the wrapped toOther falls back to, such as "ZZ".
     * Forward then backward is not always the identity.
     */
    @Override protected O doBackward(G googleCode) {
      return codeConverter.toOther(googleCode);
    }

    /**
     * Equality and hashCode both delegate to the wrapped converter. Two adaptors built over the
     * same CodeConverter are therefore equal and hash alike.
     */
    @Override public boolean equals(@Nullable Object obj) {
      if (obj == this) {
        return true;
      } else if (obj instanceof IdentifierConverter) {
        IdentifierConverter<?, ?> that = (IdentifierConverter<?, ?>) obj;
        return this.codeConverter.equals(that.codeConverter);
      }
      return false;
    }

    @Override public int hashCode() {
      return codeConverter.hashCode();
    }

    @Override public String toString() {
      return "CodeConverter(" + codeConverter + ")";
    }
  }

  /** Converter implementation for language codes. */
  private static class LanguageCodeConverter extends Converter<String, LanguageCode> {
    @Override
    protected LanguageCode doForward(String input) {
      // Unlike the adaptors above, there is no unknown fallback here. Any exception thrown by
      // forString reaches the caller of convert.
      return LanguageCode.forString(input);
    }

    @Override
    protected String doBackward(LanguageCode input) {
      // This returns the code's own string. Codes longer than two characters are passed through
      // rather than replaced with "ZZ" as the region converters do.
      return input.toString();
    }

    @Override public String toString() {
      return "LanguageCodeConverter";
    }
  }

  /** Converter implementation for region codes. */
  private static class RegionCodeConverter extends Converter<String, RegionCode> {
    @Override
    protected RegionCode doForward(String input) {
      // Any exception from forString propagates to the caller, with no mapping to ZZ.
      return RegionCode.forString(input);
    }

    @Override
    protected String doBackward(RegionCode input) {
      return input.toString();
    }

    @Override public String toString() {
      return "RegionCodeConverter";
    }
  }

  // Non instantiable
  private Converters() {}
}
