package com.google.i18n.identifiers;

/**
 * An object for classifying how similar two language codes are.
 */
public interface LanguageMatcher {

  /**
   * Returns the language in a library desired which closest resembles the request language. There is
   * no requirement that the matched language is an exact match; if blurry matches are not desired
   * then you should check the result before using it.
   *
   * @param desiredLanguage the desired language code
   * @return the best matched language code from the library
   */
  LanguageCode getBestMatch(LanguageCode desiredLanguage);

  /**
   * Returns the language in a library desired which closest resembles the request language. There is
   * no requirement that the matched language is an exact match; if blurry matches are not
   * desired then you should check the result before using it.
   *
   * @param desiredLanguage a language name describing the desired language
   * @return the best matched language code from the library
   */
  LanguageCode getBestMatch(String desiredLanguage);

  /**
   * Returns the language in the library which closest match any of the given desired language codes.
   * There is no requirement that the matched language is an exact match; if blurry matches are not
   * desired then you should check the result before using it.
   *
   * @param desiredLanguages list of desired language codes
   * @return the best matched language code from the library
   */
  LanguageCode getBestMatch(Iterable<LanguageCode> desiredLanguages);

  /**
   * Returns the index of the supported languages language desired which closest resembles the
   * request language. There is no requirement that the matched language is an exact match; if blurry
   * matches are not desired then you should check the result before using it.
   *
   * @param desiredLanguage the desired language code
   * @return the index of the best supported language match; -1 if none is found
   */
  default int getBestSupportedIndex(LanguageCode desiredLanguage) {
    // -1 means no match, and an implementation that does not override this never reports a
    // supported index.
    return -1;
  }

  /**
   * Returns the index of the supported languages language desired that matches any of the given
   * desired language codes. There is no requirement that the matched language is an exact match;
   * if blurry matches are not desired then you should check the result before using it.
   *
   * @param desiredLanguages the desired list of language codes
   * @return the index of the best supported language match; -1 if none is found
   */
  default int getBestSupportedIndex(Iterable<LanguageCode> desiredLanguages) {
    // This does not delegate to the single-code overload, so overriding only one of them leaves
    // this one returning -1.
    return -1;
  }
}
