/*
 * Maps a fixed list of languages to up to three codes each: an ISO 639-1 code, an ISO 639-2 code
 * and a code that carries a dialect or region. The constructor rejects any constant whose three
 * codes are all null, and getCode relies on that when it falls back from one code to the next.
 * Class initialization first caches the constants array and then fills a sorted map keyed by each
 * constant's name string. That array answers lookups by ordinal and the size count, while the map
 * answers lookups by name and supplies the sorted name set.
 */
package com.google.i18n.identifiers;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;

import org.jspecify.nullness.Nullable;

/**
 * A collection of languages with their ISO 639-1 and ISO 639-2 codes and, where needed, a code
 * that includes a dialect.
 *
 * @deprecated Kept for existing callers only.
 */
@GwtCompatible(serializable = false, emulated = false)
@SuppressWarnings("MixedMutabilityReturnType")
@Deprecated
public enum Language {
  /**
   * Declaration order fixes each constant's ordinal, which forOrdinal and getNumLanguages expose,
   * so adding constants at the end keeps existing ordinals stable. The first argument is the
   * lookup name, and it does not always match the constant: JAPANESE is registered as "Japanese".
   */
  ENGLISH("ENGLISH", "en", "eng", null),
  DANISH("DANISH", "da", "dan", null),
  DUTCH("DUTCH", "nl", "dut", null),
  FINNISH("FINNISH", "fi", "fin", null),
  FRENCH("FRENCH", "fr", "fre", null),
  GERMAN("GERMAN", "de", "ger", null),
  /**
   * Both a 639-1 code and a dialect code are set here, and getCode prefers the 639-1 code, so it
   * returns "iw" while getCodeWithDialect returns "he".
   */
  HEBREW("HEBREW", "iw", "heb", "he"),
  ITALIAN("ITALIAN", "it", "ita", null),
  JAPANESE("Japanese", "ja", "jpn", null),
  KOREAN("Korean", "ko", "kor", null),
  NORWEGIAN("NORWEGIAN", "no", "nor", "nb"),
  POLISH("POLISH", "pl", "pol", null),
  PORTUGUESE("PORTUGUESE", "pt", "por", null),
  RUSSIAN("RUSSIAN", "ru", "rus", null),
  SPANISH("SPANISH", "es", "spa", null),
  SWEDISH("SWEDISH", "sv", "swe", null),
  CHINESE("Chinese", "zh", "chi", "zh-CN"),
  CZECH("CZECH", "cs", "cze", null),
  GREEK("GREEK", "el", "gre", null),
  ICELANDIC("ICELANDIC", "is", "ice", null),
  LATVIAN("LATVIAN", "lv", "lav", null),
  LITHUANIAN("LITHUANIAN", "lt", "lit", null),
  ROMANIAN("ROMANIAN", "ro", "rum", null),
  HUNGARIAN("HUNGARIAN", "hu", "hun", null),
  ESTONIAN("ESTONIAN", "et", "est", null),
  /**
   * With no ISO codes, getCode falls through to the dialect code and returns "ut".
   */
  TG_UNKNOWN_LANGUAGE("TG_UNKNOWN_LANGUAGE", null, null, "ut"),
  UNKNOWN_LANGUAGE("Unknown", null, null, "un"),
  BULGARIAN("BULGARIAN", "bg", "bul", null),
  CROATIAN("CROATIAN", "hr", "scr", null),
  SERBIAN("SERBIAN", "sr", "scc", null),
  IRISH("IRISH", "ga", "gle", null),
  GALICIAN("GALICIAN", "gl", "glg", null),
  @SuppressWarnings("deprecation")
  TAGALOG("TAGALOG", "tl", "tgl", "fil"),
  TURKISH("TURKISH", "tr", "tur", null),
  UKRAINIAN("UKRAINIAN", "uk", "ukr", null),
  HINDI("HINDI", "hi", "hin", null),
  MACEDONIAN("MACEDONIAN", "mk", "mac", null),
  BENGALI("BENGALI", "bn", "ben", null),
  INDONESIAN("INDONESIAN", "id", "ind", "in"),
  LATIN("LATIN", "la", "lat", null),
  MALAY("MALAY", "ms", "may", null),
  MALAYALAM("MALAYALAM", "ml", "mal", null),
  WELSH("WELSH", "cy", "wel", null),
  NEPALI("NEPALI", "ne", "nep", null),
  TELUGU("TELUGU", "te", "tel", null),
  ALBANIAN("ALBANIAN", "sq", "alb", null),
  TAMIL("TAMIL", "ta", "tam", null),
  BELARUSIAN("BELARUSIAN", "be", "bel", null),
  JAVANESE("JAVANESE", "jw", "jav", "jv"),
  OCCITAN("OCCITAN", "oc", "oci", null),
  URDU("URDU", "ur", "urd", null),
  BIHARI("BIHARI", "bh", "bih", null),
  GUJARATI("GUJARATI", "gu", "guj", null),
  THAI("THAI", "th", "tha", null),
  ARABIC("ARABIC", "ar", "ara", null),
  CATALAN("CATALAN", "ca", "cat", null),
  ESPERANTO("ESPERANTO", "eo", "epo", null),
  BASQUE("BASQUE", "eu", "baq", null),
  INTERLINGUA("INTERLINGUA", "ia", "ina", null),
  KANNADA("KANNADA", "kn", "kan", null),
  PUNJABI("PUNJABI", "pa", "pan", null),
  SCOTS_GAELIC("SCOTS_GAELIC", "gd", "gla", null),
  SWAHILI("SWAHILI", "sw", "swa", null),
  SLOVENIAN("SLOVENIAN", "sl", "slv", null),
  MARATHI("MARATHI", "mr", "mar", null),
  MALTESE("MALTESE", "mt", "mlt", null),
  VIETNAMESE("VIETNAMESE", "vi", "vie", null),
  FRISIAN("FRISIAN", "fy", "fry", null),
  SLOVAK("SLOVAK", "sk", "slo", null),
  /**
   * Only the dialect code is set, so getCode yields "zh-TW" and getCode639_1 yields null.
   */
  CHINESE_T("ChineseT", null, null, "zh-TW"),
  FAROESE("FAROESE", "fo", "fao", null),
  SUNDANESE("SUNDANESE", "su", "sun", null),
  UZBEK("UZBEK", "uz", "uzb", null),
  AMHARIC("AMHARIC", "am", "amh", null),
  AZERBAIJANI("AZERBAIJANI", "az", "aze", null),
  GEORGIAN("GEORGIAN", "ka", "geo", null),
  TIGRINYA("TIGRINYA", "ti", "tir", null),
  PERSIAN("PERSIAN", "fa", "per", null),
  BOSNIAN("BOSNIAN", "bs", "bos", null),
  SINHALESE("SINHALESE", "si", "sin", null),
  NORWEGIAN_N("NORWEGIAN_N", "nn", "nno", null),
  PORTUGUESE_P("PORTUGUESE_P", null, null, "pt-PT"),
  PORTUGUESE_B("PORTUGUESE_B", null, null, "pt-BR"),

  XHOSA("XHOSA", "xh", "xho", null),
  ZULU("ZULU", "zu", "zul", null),
  GUARANI("GUARANI", "gn", "grn", null),
  SESOTHO("SESOTHO", "st", "sot", null),
  TURKMEN("TURKMEN", "tk", "tuk", null),
  KYRGYZ("KYRGYZ", "ky", "kir", null),
  BRETON("BRETON", "br", "bre", null),
  // NB: component parts are Twi and Fante.
  TWI("TWI", "tw", "twi", null),
  @SuppressWarnings("deprecation")
  YIDDISH("YIDDISH", "yi", "yid", "ji"),
  /**
   * There is a 639-1 code but no 639-2 code, so getCode returns "sh" and "sr-Latn" is reachable
   * only through getCodeWithDialect.
   */
  @SuppressWarnings("deprecation")
  SERBO_CROATIAN("SERBO_CROATIAN", "sh", null, "sr-Latn"),

  SOMALI("SOMALI", "so", "som", null),
  UIGHUR("UIGHUR", "ug", "uig", null),
  KURDISH("KURDISH", "ku", "kur", null),
  MONGOLIAN("MONGOLIAN", "mn", "mon", null),
  ARMENIAN("ARMENIAN", "hy", "arm", null),
  LAOTHIAN("LAOTHIAN", "lo", "lao", null),
  SINDHI("SINDHI", "sd", "snd", null),
  RHAETO_ROMANCE("RHAETO_ROMANCE", "rm", "roh", null),
  AFRIKAANS("AFRIKAANS", "af", "afr", null),
  LUXEMBOURGISH("LUXEMBOURGISH", "lb", "ltz", null),
  BURMESE("BURMESE", "my", "bur", null),
  KHMER("KHMER", "km", "khm", null),
  TIBETAN("TIBETAN", "bo", "tib", null),
  DHIVEHI("DHIVEHI", "dv", "div", null),
  /**
   * With no 639-1 code, getCode falls back to the 639-2 code "chr".
   */
  CHEROKEE("CHEROKEE", null, "chr", null),
  SYRIAC("SYRIAC", null, "syr", null),
  LIMBU("LIMBU", null, null, "sit-NP"),
  ORIYA("ORIYA", "or", "ori", null),
  ASSAMESE("ASSAMESE", "as", "asm", null),
  CORSICAN("CORSICAN", "co", "cos", null),
  INTERLINGUE("INTERLINGUE", "ie", "ine", null),
  KAZAKH("KAZAKH", "kk", "kaz", null),
  LINGALA("LINGALA", "ln", "lin", null),
  @SuppressWarnings("deprecation")
  MOLDAVIAN("MOLDAVIAN", "mo", "mol", "ro-MD"),
  PASHTO("PASHTO", "ps", "pus", null),
  QUECHUA("QUECHUA", "qu", "que", null),
  SHONA("SHONA", "sn", "sna", null),
  TAJIK("TAJIK", "tg", "tgk", null),
  TATAR("TATAR", "tt", "tat", null),
  TONGA("TONGA", "to", "tog", null),
  YORUBA("YORUBA", "yo", "yor", null),
  CREOLES_AND_PIDGINS_ENGLISH_BASED("CREOLES_AND_PIDGINS_ENGLISH_BASED", null, "cpe", null),
  CREOLES_AND_PIDGINS_FRENCH_BASED("CREOLES_AND_PIDGINS_FRENCH_BASED", null, "cpf", null),
  CREOLES_AND_PIDGINS_PORTUGUESE_BASED("CREOLES_AND_PIDGINS_PORTUGUESE_BASED", null, "cpp", null),
  CREOLES_AND_PIDGINS_OTHER("CREOLES_AND_PIDGINS_OTHER", null, "crp", null),
  MAORI("MAORI", "mi", "mao", null),
  WOLOF("WOLOF", "wo", "wol", null),
  ABKHAZIAN("ABKHAZIAN", "ab", "abk", null),
  AFAR("AFAR", "aa", "aar", null),
  AYMARA("AYMARA", "ay", "aym", null),
  BASHKIR("BASHKIR", "ba", "bak", null),
  BISLAMA("BISLAMA", "bi", "bis", null),
  DZONGKHA("DZONGKHA", "dz", "dzo", null),
  FIJIAN("FIJIAN", "fj", "fij", null),
  GREENLANDIC("GREENLANDIC", "kl", "kal", null),
  HAUSA("HAUSA", "ha", "hau", null),
  HAITIAN_CREOLE("HAITIAN_CREOLE", "ht", "hat", null),
  INUPIAK("INUPIAK", "ik", "ipk", null),
  INUKTITUT("INUKTITUT", "iu", "iku", null),
  KASHMIRI("KASHMIRI", "ks", "kas", null),
  KINYARWANDA("KINYARWANDA", "rw", "kin", null),
  MALAGASY("MALAGASY", "mg", "mlg", null),
  NAURU("NAURU", "na", "nau", null),
  OROMO("OROMO", "om", "orm", null),
  RUNDI("RUNDI", "rn", "run", null),
  SAMOAN("SAMOAN", "sm", "smo", null),
  SANGO("SANGO", "sg", "sag", null),
  SANSKRIT("SANSKRIT", "sa", "san", null),
  SISWANT("SISWANT", "ss", "ssw", null),
  TSONGA("TSONGA", "ts", "tso", null),
  TSWANA("TSWANA", "tn", "tsn", null),
  VOLAPUK("VOLAPUK", "vo", "vol", null),
  ZHUANG("ZHUANG", "za", "zha", null),
  KHASI("KHASI", null, "kha", null),
  SCOTS("SCOTS", null, "sco", null),
  GANDA("GANDA", "lg", "lug", null),
  MANX("MANX", "gv", "glv", null),
  MONTENEGRIN("MONTENEGRIN", null, null, "sr-ME"),
  AKAN("AKAN", "ak", "aka", null),
  IGBO("IGBO", "ig", "ibo", null),
  MAURITIAN_CREOLE("MAURITIAN_CREOLE", null, "mfe", null),
  HAWAIIAN("HAWAIIAN", null, "haw", null),
  CEBUANO("CEBUANO", null, "ceb", null),
  EWE("EWE", "ee", "ewe", null),
  GA("GA", null, "gaa", null),
  HMONG("HMONG", null, "hmn", null),
  KRIO("KRIO", null, "kri", null),
  LOZI("LOZI", null, "loz", null),
  LUBA_LULUA("LUBA_LULUA", null, "lua", null),
  LUO_KENYA_AND_TANZANIA("LUO_KENYA_AND_TANZANIA", null, "luo", null),
  NEWARI("NEWARI", null, "new", null),
  NYANJA("NYANJA", "ny", "nya", null),
  OSSETIAN("OSSETIAN", "os", "oss", null),
  PAMPANGA("PAMPANGA", null, "pam", null),
  PEDI("PEDI", null, "nso", null),
  RAJASTHANI("RAJASTHANI", null, "raj", null),
  SESELWA_CREOLE_FRENCH("SESELWA_CREOLE_FRENCH", null, "crs", null),
  TUMBUKA("TUMBUKA", null, "tum", null),
  VENDA("VENDA", "ve", "ven", null),
  WARAY_PHILIPPINES("WARAY_PHILIPPINES", null, "war", null),
  ;

  /**
   * Caches values() once so that forOrdinal and getNumLanguages do not copy the array on every
   * call. Static initializers run in textual order after the constants, so this must stay above
   * the static block that iterates it, or that loop would see null.
   */
  private static final Language[] i18nValues = values();

  /**
   * Key under which the constant is registered in nameToLangMap and the value returned by
   * toGoogleLanguageName.
   */
  private final String googLangName;
  private final @Nullable String code639x1;
  private final @Nullable String code639x2;
  private final @Nullable String codeWithDialect;

  /**
   * A TreeMap with natural String ordering, so the name set comes out in case-sensitive order:
   * upper-case letters sort before lower-case, which puts "CHEROKEE" ahead of "Chinese".
   */
  private static SortedMap<String, Language> nameToLangMap = Maps.newTreeMap();
  static {
    // Registers each constant under its name. If two constants shared a name, the later one would
    // replace the earlier one.
    for (Language l : i18nValues) {
      nameToLangMap.put(l.toGoogleLanguageName(), l);
    }
  }

  /**
   * The check throws IllegalArgumentException when all three codes are null, and because it runs
   * while the constants are built, one such constant would make initialization of the whole enum
   * fail.
   */
  Language(String googLangName, @Nullable String code639x1, @Nullable String code639x2,
      @Nullable String codeWithDialect) {
    Preconditions.checkArgument(
        (code639x1 != null) || (code639x2 != null) || (codeWithDialect != null),
        "at least one code must be non-null");
    this.googLangName = googLangName;
    this.code639x1 = code639x1;
    this.code639x2 = code639x2;
    this.codeWithDialect = codeWithDialect;
  }

  /**
   * Equals the number of declared constants, and valid ordinals run from 0 to this value minus
   * one.
   */
  public static int getNumLanguages() {
    return i18nValues.length;
  }

  public static @Nullable Language forOrdinal(int ord) {
    // Out-of-range ordinals give null instead of throwing: -1 and getNumLanguages() both return
    // null, and 0 returns ENGLISH.
    return ((0 <= ord) && (ord < i18nValues.length)) ? i18nValues[ord] : null;
  }

  /**
   * @return the google language name.
   */
  public String toGoogleLanguageName() {
    return googLangName;
  }

  /**
   * Returns the ISO-639-1 code of the language if it has one, else its ISO-639-2 code, else the
   * code that includes a dialect.
   */
  @Deprecated
  public String getCode() {
    // Checks the codes in the order 639-1, 639-2, dialect. ENGLISH stops at "en", CHEROKEE at
    // "chr" and LIMBU at "sit-NP". The final requireNonNull cannot fail because the constructor
    // guarantees at least one code.
    String code = getCode639_1();
    if (code == null) {
      code = getCode639_2();
      if (code == null) {
        code = Objects.requireNonNull(getCodeWithDialect());
      }
    }
    return code;
  }

  /**
   *  Returns the ISO-639-1 code associated with this language. May be null.
   */
  @Nullable
  public String getCode639_1() {
    return code639x1;
  }

  /**
   *  Returns the ISO-639-2 code associated with this language. May be null.
   */
  @Nullable
  String getCode639_2() {
    // Package-private, so callers outside this package see the 639-2 code only when getCode falls
    // back to it.
    return code639x2;
  }

  /**
   * Returns the language code that includes a specific dialect. May be null.
   */
  @Nullable
  public String getCodeWithDialect() {
    return codeWithDialect;
  }

  @Override
  public String toString() {
    // Returns the constant name, not the lookup name: JAPANESE prints "JAPANESE", whereas
    // toGoogleLanguageName gives "Japanese".
    return super.toString();
  }

  public static Set<String> getSortedGoogleLanguageNames() {
    // The key set is a view backed by nameToLangMap, already sorted by the map's ordering, and it
    // holds one entry per distinct name.
    return nameToLangMap.keySet();
  }

  /**
   * Convenience predicate indicating if this language is used for CJK text.
   */
  public boolean isCjkLanguage() {
    // Compares by identity against exactly four constants. CHINESE_T is included, while any other
    // constant, such as PORTUGUESE_B, returns false.
    return (this == CHINESE) || (this == CHINESE_T) || (this == JAPANESE) || (this == KOREAN);
  }

  /**
   * Given a google language name string, return the enum.
   *
   * @param googleLangName the google language name
   * @return A Language
   * @throws IllegalArgumentException if the name is not a known google language name
   */
  public static Language forGoogleLanguageName(String googleLangName)
      throws IllegalArgumentException {
    // Matching is exact and case-sensitive against the registered names, so "Japanese" resolves
    // and "JAPANESE" throws. A null argument makes the TreeMap lookup throw NullPointerException
    // rather than IllegalArgumentException.
    if (!nameToLangMap.containsKey(googleLangName)) {
      throw new IllegalArgumentException(googleLangName
          + " is not a valid language name.");
    } else {
      return nameToLangMap.get(googleLangName);
    }
  }
}
