package com.google.i18n.identifiers;

import com.google.common.base.Ascii;
import com.google.common.base.Converter;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Maps;

import org.jspecify.nullness.Nullable;

/**
 * Conversion functions to ISO-639-2 (aka "alpha-3") codes.
 */
public class Iso6392Converters {

  private Iso6392Converters() { }

  // Each subclass picks which alpha-3 code of an equivalence it uses; every instance
  // keeps one map for the current codes and another for the deprecated codes.
  private abstract static class BaseConverter implements CodeConverter<LanguageCode, String> {

    /**
     * Converts between the alpha-3 code chosen by getAlpha3Code and the BCP 47 subtag; the reverse
     * direction turns a subtag into that alpha-3 code.
     */
    private final Converter<String, String> bimapConverter;
    private final Converter<String, String> dprctBimapConverter;

    /**
     * Calls the abstract getAlpha3Code while the subclass is still being constructed, so an
     * override must use only its argument and never fields of the subclass.
     */
    protected BaseConverter() {
      BiMap<String, String> bimap = HashBiMap.create();
      for (LanguageCodeEquivalence languageCodeEquivalence : LANGUAGE_CODE_EQUIVALENCES) {
        // HashBiMap.put rejects a value that is already bound to another key, so each BCP 47
        // subtag may appear only once in the current table.
        bimap.put(getAlpha3Code(languageCodeEquivalence), languageCodeEquivalence.bcp47);
      }
      bimapConverter = Maps.asConverter(bimap);

      BiMap<String, String> dprctbimap = HashBiMap.create();
      // Kept apart from the current map because "scr" and "scc" share "hr" and "sr" with current
      // entries, and one BiMap cannot hold two keys for the same value. In both converters these
      // entries key on the bibliographic codes "scr" and "scc".
      for (LanguageCodeEquivalence dprctLangCodeEquivalence : DEPRECATED_LANG_CODE_B_EQUIVALENCES) {
        dprctbimap.put(dprctLangCodeEquivalence.bibliographic, dprctLangCodeEquivalence.bcp47);
      }
      dprctBimapConverter = Maps.asConverter(dprctbimap);
    }

    protected abstract String getAlpha3Code(LanguageCodeEquivalence languageCodeEquivalence);

    @Override
    public LanguageCode getUnknown() {
      return LanguageCode.UNKNOWN;
    }

    /**
     * Returns ILL_FORMED if the code is not three ASCII letters, NON_CANONICAL if the
     * code is a deprecated code, INVALID if the code converts to the undefined language
     * code, and otherwise the status of the converted language code.
     */
    @Override
    public Status getStatusFromOther(String otherCode) {
      String lowerCaseOtherCode = toLowerCaseIfWellFormed(otherCode);
      // Is the code well-formed?
      if (lowerCaseOtherCode == null) {
        return Status.ILL_FORMED;
      }

      // Can I convert it to a LanguageCode using the fromOther function?
      LanguageCode languageCode = fromOther(lowerCaseOtherCode);

      // "und" itself reports the status of its converted language code.
      if (lowerCaseOtherCode.equals("und")) {
        // Without this check "und" would fall through to INVALID, since it converts to
        // LanguageCode.UNDEFINED.
        return languageCode.getStatus();
      }

      if (!languageCode.equals(LanguageCode.UNDEFINED)) {
        // Is it a deprecated code?
        try {
          // Only thrown or not thrown matters here; the converted value is not used.
          dprctBimapConverter.convert(lowerCaseOtherCode);

          // It was recognized in the deprecated map, return NON_CANONICAL.
          return Status.NON_CANONICAL;
        } catch (IllegalArgumentException e) {
          // It was not recognized in the deprecated map.
          return languageCode.getStatus();
        }
      }

      // Reached for any well-formed code that converts to UNDEFINED, meaning
      // LanguageCode.forString gave no usable code.
      return Status.INVALID;
    }

    /**
     * Returns the status of the language code if it converts to an alpha-3 code other
     * than "und" (or is the undefined code itself); otherwise returns ILL_FORMED if its
     * language subtag is not three ASCII letters and INVALID if it is.
     */
    @Override
    public Status getStatus(LanguageCode code) {
      // Catches IllegalArgumentException from toOther, including any from forString inside
      // toCanonicalLanguageCode.
      try {
        String otherCode = toOther(code);
        // The code could not be converted to an alpha-3 code.
        if (otherCode.equals("und") && !code.equals(LanguageCode.UNDEFINED)) {
          // Distinguish a language subtag that is not three letters from one
          // that is well formed but still could not be converted.
          if (toLowerCaseIfWellFormed(code.getLanguageSubtag().toString()) == null) {
            return Status.ILL_FORMED;
          }
          return Status.INVALID;
        }
        return code.getStatus();
      } catch (IllegalArgumentException e) {
        return Status.INVALID;
      }
    }

    @Override
    public String toOther(LanguageCode code) {
      // The language subtag is canonicalized first so that, for example, a non-canonical alias
      // finds its entry in the current map.
      LanguageCode canonicalLanguageCode = toCanonicalLanguageCode(code.getLanguageSubtag());
      String language = canonicalLanguageCode.getLanguageSubtag().toString();
      try {
        // The reverse of a BiMap converter looks up by value, so a subtag such as "de" gives "ger"
        // or "deu" depending on the subclass.
        return bimapConverter.reverse().convert(language);
      } catch (IllegalArgumentException ex) {
        // If the language part is private use or not 3 letters,
        // we cannot convert it so return "und".
        if (canonicalLanguageCode.getStatus() == Status.PRIVATE_USE || language.length() != 3) {
          // "und" is the fallback for any subtag with no alpha-3 form, so getStatus treats an
          // "und" result for a non-UNDEFINED code as a failure.
          return "und";
        }
        // The language part is not private use and is 3 letters, so we cannot
        // convert but can keep the language subtag without converting.
        return language;
      }
    }

    @Override
    public LanguageCode fromOther(String otherCode) {
      // Holds either a BCP 47 subtag taken from one of the maps or the lower-cased input itself.
      String languageCode;

      // Check that the code is well-formed.
      String lowerCaseOtherCode = toLowerCaseIfWellFormed(otherCode);
      if (lowerCaseOtherCode == null) {
        // Returns UNKNOWN rather than UNDEFINED, so callers can tell input that is not three
        // letters apart from "und".
        return getUnknown();
      }
      // Try the current codes, then the deprecated codes, then the code itself.
      try {
        languageCode = bimapConverter.convert(lowerCaseOtherCode);
      } catch (IllegalArgumentException | NullPointerException e) {
        try {
          languageCode = dprctBimapConverter.convert(lowerCaseOtherCode);
        } catch (IllegalArgumentException | NullPointerException ex) {
          // A three-letter code outside both tables is passed to LanguageCode.forString as is. For
          // example, "haw" becomes the language code "haw".
          languageCode = lowerCaseOtherCode;
        }
      }
      try {
        return LanguageCode.forString(languageCode);
      } catch (IllegalArgumentException | NullPointerException e) {
        return getUnknown();
      }
    }

    /**
     * Reparsing a non-canonical code through forString yields its canonical form; a code that is
     * already canonical is returned unchanged.
     */
    private static LanguageCode toCanonicalLanguageCode(LanguageCode code) {
      if (!code.isCanonical()) {
        return LanguageCode.forString(code.toString());
      }
      return code;
    }

    /**
     * Returns null for any length other than three. For example, "ENG" gives "eng", while "en1"
     * and "en" give null. A null argument would throw NullPointerException at code.length().
     */
    private static @Nullable String toLowerCaseIfWellFormed(String code) {
      if (code.length() == 3) {
        // Ascii.toLowerCase changes only A through Z, so non-ASCII letters stay unchanged and then
        // fail the a through z check below.
        String lower = Ascii.toLowerCase(code);
        if ('a' <= lower.charAt(0) && lower.charAt(0) <= 'z'
            && 'a' <= lower.charAt(1) && lower.charAt(1) <= 'z'
            && 'a' <= lower.charAt(2) && lower.charAt(2) <= 'z') {
          return lower;
        }
      }
      return null;
    }
  }

  /**
   * {@code CodeConverter<LanguageCode, String>} implementation that converts to/from
   * ISO-639-2 codes, and uses ISO-639-2B bibliographic codes where they differ from
   * the terminological codes.
   */
  public static final class BibliographicConverter extends BaseConverter {
    /**
     * Shared instance; the constructor is private, so this is the only bibliographic converter.
     */
    public static final BibliographicConverter CONVERTER = new BibliographicConverter();

    @Override
    protected String getAlpha3Code(LanguageCodeEquivalence languageCodeEquivalence) {
      return languageCodeEquivalence.bibliographic;
    }

    private BibliographicConverter() {}
  }

  /**
   * {@code CodeConverter<LanguageCode, String>} implementation that converts to/from
   * ISO-639-2 codes, and uses ISO-639-2T terminological codes where they differ from
   * the ISO-639-2B bibliographic codes.
   */
  public static final class TerminologicalConverter extends BaseConverter {
    /**
     * Shared instance; the constructor is private, so this is the only terminological converter.
     */
    public static final TerminologicalConverter CONVERTER = new TerminologicalConverter();

    @Override
    protected String getAlpha3Code(LanguageCodeEquivalence languageCodeEquivalence) {
      return languageCodeEquivalence.terminological;
    }

    private TerminologicalConverter() {}
  }

  /**
   * This class represents a 1-1-1 relationship between each member of the ISO 639 family of
   * language-code identifiers that we may wish to map to and from.
   */
  private static class LanguageCodeEquivalence {
    private final String bibliographic;
    private final String terminological;
    private final String bcp47;

    private LanguageCodeEquivalence(String bibliographic, String terminological, String bcp47) {
      this.bibliographic = bibliographic;
      this.terminological = terminological;
      this.bcp47 = bcp47;
    }
  }

  // Short factory used by the tables below.
  private static LanguageCodeEquivalence add(String bibliographic, String terminological,
      String bcp47) {
    return new LanguageCodeEquivalence(bibliographic, terminological, bcp47);
  }

  // Bibliographic code, terminological code and BCP 47 language subtag.
  private static final LanguageCodeEquivalence[] LANGUAGE_CODE_EQUIVALENCES = {
      add("aar", "aar", "aa"),
      add("abk", "abk", "ab"),
      add("afr", "afr", "af"),
      add("aka", "aka", "ak"),
      add("amh", "amh", "am"),
      add("ara", "ara", "ar"),
      add("arg", "arg", "an"),
      add("asm", "asm", "as"),
      add("ava", "ava", "av"),
      add("ave", "ave", "ae"),
      add("aym", "aym", "ay"),
      add("aze", "aze", "az"),
      add("bak", "bak", "ba"),
      add("bam", "bam", "bm"),
      add("bel", "bel", "be"),
      add("ben", "ben", "bn"),
      add("bih", "bih", "bh"),
      add("bis", "bis", "bi"),
      add("tib", "bod", "bo"),
      add("bos", "bos", "bs"),
      add("bre", "bre", "br"),
      add("bul", "bul", "bg"),
      add("cat", "cat", "ca"),
      add("cze", "ces", "cs"),
      add("cha", "cha", "ch"),
      add("che", "che", "ce"),
      add("chu", "chu", "cu"),
      add("chv", "chv", "cv"),
      add("cor", "cor", "kw"),
      add("cos", "cos", "co"),
      add("cre", "cre", "cr"),
      add("wel", "cym", "cy"),
      add("dan", "dan", "da"),
      add("ger", "deu", "de"),
      add("div", "div", "dv"),
      add("dzo", "dzo", "dz"),
      add("gre", "ell", "el"),
      add("eng", "eng", "en"),
      add("epo", "epo", "eo"),
      add("est", "est", "et"),
      add("baq", "eus", "eu"),
      add("ewe", "ewe", "ee"),
      add("fao", "fao", "fo"),
      add("per", "fas", "fa"),
      add("fij", "fij", "fj"),
      add("fin", "fin", "fi"),
      add("fre", "fra", "fr"),
      add("fry", "fry", "fy"),
      add("ful", "ful", "ff"),
      add("gla", "gla", "gd"),
      add("gle", "gle", "ga"),
      add("glg", "glg", "gl"),
      add("glv", "glv", "gv"),
      add("grn", "grn", "gn"),
      add("guj", "guj", "gu"),
      add("hat", "hat", "ht"),
      add("hau", "hau", "ha"),
      add("hbs", "hbs", "sh"),
      add("heb", "heb", "iw"),
      add("her", "her", "hz"),
      add("hin", "hin", "hi"),
      add("hmo", "hmo", "ho"),
      add("hrv", "hrv", "hr"),
      add("hun", "hun", "hu"),
      add("arm", "hye", "hy"),
      add("ibo", "ibo", "ig"),
      add("ido", "ido", "io"),
      add("iii", "iii", "ii"),
      add("iku", "iku", "iu"),
      add("ile", "ile", "ie"),
      add("ina", "ina", "ia"),
      add("ind", "ind", "id"),
      add("ipk", "ipk", "ik"),
      add("ice", "isl", "is"),
      add("ita", "ita", "it"),
      add("jav", "jav", "jv"),
      add("jpn", "jpn", "ja"),
      add("kal", "kal", "kl"),
      add("kan", "kan", "kn"),
      add("kas", "kas", "ks"),
      add("geo", "kat", "ka"),
      add("kau", "kau", "kr"),
      add("kaz", "kaz", "kk"),
      add("khm", "khm", "km"),
      add("kik", "kik", "ki"),
      add("kin", "kin", "rw"),
      add("kir", "kir", "ky"),
      add("kom", "kom", "kv"),
      add("kon", "kon", "kg"),
      add("kor", "kor", "ko"),
      add("kua", "kua", "kj"),
      add("kur", "kur", "ku"),
      add("lao", "lao", "lo"),
      add("lat", "lat", "la"),
      add("lav", "lav", "lv"),
      add("lim", "lim", "li"),
      add("lin", "lin", "ln"),
      add("lit", "lit", "lt"),
      add("ltz", "ltz", "lb"),
      add("lub", "lub", "lu"),
      add("lug", "lug", "lg"),
      add("mah", "mah", "mh"),
      add("mal", "mal", "ml"),
      add("mar", "mar", "mr"),
      add("mac", "mkd", "mk"),
      add("mlg", "mlg", "mg"),
      add("mlt", "mlt", "mt"),
      add("mol", "mol", "mo"),
      add("mon", "mon", "mn"),
      add("mao", "mri", "mi"),
      add("may", "msa", "ms"),
      add("bur", "mya", "my"),
      add("nau", "nau", "na"),
      add("nav", "nav", "nv"),
      add("nbl", "nbl", "nr"),
      add("nde", "nde", "nd"),
      add("ndo", "ndo", "ng"),
      add("nep", "nep", "ne"),
      add("dut", "nld", "nl"),
      add("nno", "nno", "nn"),
      add("nob", "nob", "nb"),
      add("nor", "nor", "no"),
      add("nya", "nya", "ny"),
      add("oci", "oci", "oc"),
      add("oji", "oji", "oj"),
      add("ori", "ori", "or"),
      add("orm", "orm", "om"),
      add("oss", "oss", "os"),
      add("pan", "pan", "pa"),
      add("pli", "pli", "pi"),
      add("pol", "pol", "pl"),
      add("por", "por", "pt"),
      add("pus", "pus", "ps"),
      add("que", "que", "qu"),
      add("roh", "roh", "rm"),
      add("rum", "ron", "ro"),
      add("run", "run", "rn"),
      add("rus", "rus", "ru"),
      add("sag", "sag", "sg"),
      add("san", "san", "sa"),
      add("sin", "sin", "si"),
      add("slo", "slk", "sk"),
      add("slv", "slv", "sl"),
      add("sme", "sme", "se"),
      add("smo", "smo", "sm"),
      add("sna", "sna", "sn"),
      add("snd", "snd", "sd"),
      add("som", "som", "so"),
      add("sot", "sot", "st"),
      add("spa", "spa", "es"),
      add("alb", "sqi", "sq"),
      add("srd", "srd", "sc"),
      add("srp", "srp", "sr"),
      add("ssw", "ssw", "ss"),
      add("sun", "sun", "su"),
      add("swa", "swa", "sw"),
      add("swe", "swe", "sv"),
      add("tah", "tah", "ty"),
      add("tam", "tam", "ta"),
      add("tat", "tat", "tt"),
      add("tel", "tel", "te"),
      add("tgk", "tgk", "tg"),
      add("tgl", "tgl", "tl"),
      add("tha", "tha", "th"),
      add("tir", "tir", "ti"),
      add("ton", "ton", "to"),
      add("tsn", "tsn", "tn"),
      add("tso", "tso", "ts"),
      add("tuk", "tuk", "tk"),
      add("tur", "tur", "tr"),
      add("twi", "twi", "tw"),
      add("uig", "uig", "ug"),
      add("ukr", "ukr", "uk"),
      add("urd", "urd", "ur"),
      add("uzb", "uzb", "uz"),
      add("ven", "ven", "ve"),
      add("vie", "vie", "vi"),
      add("vol", "vol", "vo"),
      add("wln", "wln", "wa"),
      add("wol", "wol", "wo"),
      add("xho", "xho", "xh"),
      add("yid", "yid", "yi"),
      add("yor", "yor", "yo"),
      add("zha", "zha", "za"),
      add("chi", "zho", "zh"),
      add("zul", "zul", "zu"),
  };

  /**
   * The bcp47 values here also appear in LANGUAGE_CODE_EQUIVALENCES, so these codes convert from
   * alpha-3 but are never produced by toOther.
   */
  private static final LanguageCodeEquivalence[] DEPRECATED_LANG_CODE_B_EQUIVALENCES = {
      add("scr", "hrv", "hr"), // Croatian is considered deprecated
      add("scc", "srp", "sr"), // Serbian is considered deprecated
  };
}
