package com.google.cloud.datastore.core.firestorev1.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;

/**
 * A cursor parser over one resource name. Each parse step checks the text at the cursor, advances
 * past what it matched and throws InvalidConversionException on a mismatch.
 */
public class FirestoreV1ResourceNameParser {
  /**
   * The unified service resource name prefix.
   */
  static final String SERVICE_RESOURCE_NAME_PREFIX = "//firestore.googleapis.com/";

  /* Database collection ID */
  static final String PROJECT_COLLECTION_ID = "projects";
  static final String DATABASE_COLLECTION_ID = "databases";
  static final String DEFAULT_DATABASE_ID = "(default)";

  /* Namespace collection ID */
  static final String NAMESPACE_COLLECTION_ID = "namespaces";
  static final String DEFAULT_NAMESPACE_ID = "(default)";

  /* Document collection ID */
  static final String DOCUMENT_SPECIFIER = "documents";

  private static final String INVALID_TRAILING_SLASH_ERROR_MSG =
      "%s name \"%s\" has invalid trailing \"/\".";

  /**
   * Resource ID used where an ID is required but does not apply to the resource category.
   */
  static final String NONE_RESOURCE_ID = "__none__";

  private final String resourceFlavor;
  private final String text;
  /**
   * This is the position of the next unconsumed character. The methods here never move it past
   * text.length().
   */
  private int index;

  /**
   * Prepares the parser to parse {@code text}.
   *
   * <p>The index will be at the end of Service Resource name if necessary.
   *
   * @param resourceFlavor the resource flavor to be using in verbose error message.
   * @param text the resource name to parse ,as a String, to parse.
   */
  FirestoreV1ResourceNameParser(
      boolean withServicePrefix, String resourceFlavor, String text)
      throws InvalidConversionException {
    this.resourceFlavor = resourceFlavor;
    this.text = text;
    if (withServicePrefix) {
      InvalidConversionException.checkConversion(
          text.startsWith(SERVICE_RESOURCE_NAME_PREFIX),
          "%s \"%s\" does not start with \"%s\".",
          resourceFlavor,
          text,
          SERVICE_RESOURCE_NAME_PREFIX);

      // The cursor starts right after the prefix, so later steps see only the path.
      index = SERVICE_RESOURCE_NAME_PREFIX.length();
    } else {
      index = 0;
    }
  }

  String resourceFlavor() {
    return resourceFlavor;
  }

  /**
   * Returns the text being parsed by this instance.
   */
  public String text() {
    return text;
  }

  /**
   * Returns true if the "cursor" is at the end of the text.
   */
  public boolean isEnd() {
    return index == text.length();
  }

  /**
   * Returns true if the remaining text starts with {@code expectedId}.
   *
   * <p>Returns false if the remaining text starts with {@code expectedId}, but it is followed by
   * another character that is not /.
   */
  public boolean peek(String expectedId) {
    int expectedIdLength = expectedId.length();
    // This index may equal text.length(). regionMatches fails first if the ID would run past the
    // end, so charAt is only read in range. For example, peek("data") on "databases/x" is false
    // because 'b' follows.
    int terminatorIndex = index + expectedIdLength;
    return text.regionMatches(index, expectedId, 0, expectedIdLength)
        && (text.length() == terminatorIndex || text.charAt(terminatorIndex) == '/');
  }

  /**
   * Returns true if the remaining text starts with {@code expectedPrefix}.
   */
  boolean peekPrefix(String expectedPrefix) {
    // Unlike peek, this does no boundary check, so peekPrefix("data") is true on "databases".
    return text.regionMatches(index, expectedPrefix, 0, expectedPrefix.length());
  }

  /**
   * Matches the literal only. It checks no boundary and leaves the following slash for parseSlash.
   */
  void parseCollectionId(String expectedCollectionId) throws InvalidConversionException {

    int expectedCollectionIdLength = expectedCollectionId.length();
    InvalidConversionException.checkConversion(
        text.regionMatches(index, expectedCollectionId, 0, expectedCollectionIdLength),
        "%s name \"%s\" lacks \"%s\" at index %d.",
        resourceFlavor,
        text,
        expectedCollectionId,
        index);

    index += expectedCollectionIdLength;
  }

  /**
   * Parses an ID with the following syntax:
   *
   * <pre>
   * id := [^/]+
   * </pre>
   * <p>
   * Parsing stops at the next separator ('/') without consuming it.
   *
   * <p>Successful parsing of an ID advances the index.
   *
   * @param expectedIdFlavor                    a human-readable string describing the type of resource IDs this parser
   *                            parses (displayed in error message)
   * @throws InvalidConversionException if the remaining text does not start with an ID corresponding to {@code
   *                                                                       expectedIdFlavor}
   */
  String parseId(String expectedIdFlavor) throws InvalidConversionException {
    // With no slash left, the ID runs to the end of the text.
    int idTermIndex = text.indexOf('/', index);
    if (idTermIndex < 0) {
      idTermIndex = text.length();
    }

    // An empty ID is rejected, as at "//" or at the end of the text.
    InvalidConversionException.checkConversion(
        idTermIndex > index,
        "%s name \"%s\" lacks %s at index %d.",
        resourceFlavor,
        text,
        expectedIdFlavor,
        index);

    String id = text.substring(index, idTermIndex);

    // Protect from the canonicalization attack for the uri encoding /./ and /../
    InvalidConversionException.checkConversion(
        !id.equals(".") && !id.equals(".."),
        "%s name \"%s\" contains %s \"%s\" at index %d.",
        resourceFlavor,
        text,
        expectedIdFlavor,
        id,
        index);
    index = idTermIndex;

    return id;
  }

  /**
   * Parses a slash from the target text.
   *
   * <p>If it is not a slash, or the slash is at the end of text, then an exception is thrown.
   *
   * @throws InvalidConversionException if there is no slash, or if at the end of text.
   */
  void parseSlash() throws InvalidConversionException {
    // The slash is consumed before the end check, so a slash that is the last character fails
    // here.
    parseSlashAllowTrailing();
    InvalidConversionException.checkConversion(
        !isEnd(), INVALID_TRAILING_SLASH_ERROR_MSG, resourceFlavor, text);
  }

  /**
   * Parses a slash from the target text.
   *
   * <p>If it is not at a slash, then an exception is thrown. The difference from
   * {@code parseSlash} is that this method will not throw an exception if the slash is at the end
   * of text.
   *
   * @throws InvalidConversionException if it is not at a slash
   */
  void parseSlashAllowTrailing() throws InvalidConversionException {
    InvalidConversionException.checkConversion(
        index < text.length() && text.charAt(index) == '/',
        "%s name \"%s\" lacks \"/\" at index %d.",
        resourceFlavor,
        text,
        index);
    index++;
  }

  /**
   * Verifies that all characters have been consumed.
   *
   * @throws InvalidConversionException if the index hasn't reached the end of the string.
   */
  public void end() throws InvalidConversionException {
    if (isEnd()) {
      return;
    }
    // A lone leftover "/" gets the trailing-slash message. Anything else reports the index of the
    // first extra character.
    if (text.charAt(index) == '/' && index + 1 == text.length()) {
      throw new InvalidConversionException(
          String.format(INVALID_TRAILING_SLASH_ERROR_MSG, resourceFlavor, text));
    } else {
      throw new InvalidConversionException(
          String.format(
              "%s name \"%s\" has extra characters at index %d.", resourceFlavor, text, index));
    }
  }
}
