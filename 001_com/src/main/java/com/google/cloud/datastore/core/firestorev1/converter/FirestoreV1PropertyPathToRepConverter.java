/*
 * Parses Firestore field-path strings into linked PropertyPath segments and builds property masks
 * and ordered sort lists from them. Each member segment is checked so that only non-reserved
 * names, the TYPE name and key names are accepted. Document masks and projections drop key paths,
 * then validate the rest against a ValidationConstraint before building a PropertyMask. Order-by
 * strings are parsed term by term with two re2j patterns: the first term must start at index 0 and
 * every later term must begin exactly where the previous one ended, so gaps or trailing text raise
 * InvalidConversionException.
 */
package com.google.cloud.datastore.core.firestorev1.converter;

import static com.google.cloud.datastore.core.exception.InvalidConversionException.checkConversion;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.PropertyMaskHelper;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.PropertyPathWithDirection;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.converter.GoogleSqlPropertyPathToRepConverter;
import com.google.cloud.datastore.core.rep.converter.TildeEscapedPropertyPathToRepConverter;
import com.google.cloud.datastore.core.rep.validator.PropertyPathValidator;
import com.google.cloud.datastore.core.rep.validator.ValidationConstraint;
import com.google.cloud.datastore.internal.InternalHeader;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.firestore.v1.DocumentMask;
import com.google.firestore.v1.StructuredQuery;
import com.google.re2j.Matcher;
import com.google.re2j.Pattern;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Converts Firestore v1 field paths, document masks, projections and order-by strings into rep
 * property paths.
 */
public class FirestoreV1PropertyPathToRepConverter {
  private static final TildeEscapedPropertyPathToRepConverter
      TILDE_ESCAPED_PROPERTY_PATH_TO_REP_CONVERTER =
          new TildeEscapedPropertyPathToRepConverter(ReservedName.NAME.asString());

  private static final String ILL_FORMED_ORDER_BY_STRING_MESSAGE =
      "Invalid order by clause \"%s\".";

  private static final String DIRECTION_ASC_STRING = "ASC";
  private static final String DIRECTION_DESC_STRING = "DESC";
  /** Matches an ASC or DESC direction. */
  private static final String DIRECTION_REGEX_STRING =
      String.format("((?i)%s|%s(?-i))", DIRECTION_ASC_STRING, DIRECTION_DESC_STRING);

  /**
   * A path, optional whitespace, then an optional direction; for "a.b desc" group 1 captures "a.b"
   * and the direction group captures "desc", in either letter case.
   */
  private static final String PROPERTY_PATH_WITH_DIRECTION_REGEX_STRING =
      String.format(
          "(?:(%s)\\s*%s?)",
          GoogleSqlPropertyPathToRepConverter.PROPERTY_PATH_REGEX_STRING, DIRECTION_REGEX_STRING);

  /**
   * Used with lookingAt, so it is anchored at the start of the string but not at the end.
   */
  private static final Pattern FIRST_ORDER_BY_REGEX =
      Pattern.compile(PROPERTY_PATH_WITH_DIRECTION_REGEX_STRING, Pattern.DOTALL);
  /**
   * Each later term must be introduced by a comma, with optional whitespace on both sides.
   */
  private static final Pattern REMAINING_ORDER_BY_REGEX =
      Pattern.compile(
          String.format("\\s*,\\s*%s", PROPERTY_PATH_WITH_DIRECTION_REGEX_STRING),
          Pattern.DOTALL);

  private static final int PROPERTY_PATH_GROUP = 1;
  /**
   * The capture groups inside the Google SQL path regex fill the numbers between 1 and 7, so this
   * index must change if that regex gains or loses capture groups.
   */
  private static final int DIRECTION_GROUP = 7;

  private final PropertyPathValidator propertyPathValidator;

  public FirestoreV1PropertyPathToRepConverter(PropertyPathValidator propertyPathValidator) {
    this.propertyPathValidator = Preconditions.checkNotNull(propertyPathValidator);
  }

  // Always selects the Google SQL path converter.
  private boolean useModernApiPathToPropertyPathConverter(InternalHeader.ApiVersion apiVersion) {
    return false;
  }

  /**
   * Each segment is walked through next(); only Member segments are checked, and any other segment
   * kind passes through without a name check.
   */
  public PropertyPath convertFieldPathToPropertyPath(
      InternalHeader.ApiVersion apiVersion, String apiPath) throws InvalidConversionException {
    PropertyPath converted;
    if (useModernApiPathToPropertyPathConverter(apiVersion)) {
      converted = TILDE_ESCAPED_PROPERTY_PATH_TO_REP_CONVERTER.convertPropertyPath(apiPath);
    } else {
      converted = GoogleSqlPropertyPathToRepConverter.NAME_INSTANCE.convertPropertyPath(apiPath);
    }

    // checking if property path contains reserved name
    // __type__ is a special case, but __kind__ is not
    for (PropertyPath path = converted; path != null; path = path.next()) {
      PropertyPathSegment segment = path.segment();
      if (segment instanceof PropertyPathSegment.Member) {
        PropertyName name = ((PropertyPathSegment.Member) segment).name();
        checkConversion(
            !name.isReserved()
                || name.equals(ReservedName.TYPE.asPropertyName())
                || name.isKey(),
            "invalid reserved name in field path %s",
            apiPath);
      }
    }

    return converted;
  }

  /**
   * Key paths in the document mask are dropped before validation, so a mask that lists only key
   * paths produces an empty path list.
   */
  public PropertyMask convertPropertyMask(
      InternalHeader.ApiVersion apiVersion, DocumentMask apiDocumentMask, ValidationConstraint constraint)
      throws InvalidConversionException {

    List<PropertyPath> propertyPaths = extractPropertyPaths(apiVersion, apiDocumentMask);

    return convertPropertyMask(propertyPaths, constraint);
  }

  /** Convert projection into a property mask. */
  PropertyMask convertPropertyMask(
      InternalHeader.ApiVersion apiVersion, StructuredQuery.Projection projection)
      throws InvalidConversionException {

    List<PropertyPath> propertyPaths = extractPropertyPaths(apiVersion, projection);
    // Projections always use the QUERY constraint in the FIRESTORE context; the caller cannot
    // choose another.
    return convertPropertyMask(
        propertyPaths, ValidationConstraint.QUERY.withContext(ValidationConstraint.Context.FIRESTORE));
  }

  public PropertyMask convertPropertyMask(
      List<PropertyPath> propertyPaths, ValidationConstraint constraint) throws InvalidConversionException {
    // Validation runs before the mask is built, so an invalid path throws and no partial mask is
    // returned.
    propertyPathValidator.validatePropertyPathsInMask(propertyPaths, constraint);
    return PropertyMaskHelper.convertPathsToMask(propertyPaths);
  }

  private List<PropertyPath> extractPropertyPaths(
      InternalHeader.ApiVersion apiVersion, DocumentMask apiDocumentMask)
      throws InvalidConversionException {

    List<PropertyPath> propertyPaths = new ArrayList<>();
    for (String apiPropertyPathString : apiDocumentMask.getFieldPathsList()) {
      PropertyPath path = convertFieldPathToPropertyPath(apiVersion, apiPropertyPathString);
      // __key__ paths are left out of the mask
      if (!path.isKey()) {
        propertyPaths.add(path);
      }
    }
    return propertyPaths;
  }

  private List<PropertyPath> extractPropertyPaths(
      InternalHeader.ApiVersion apiVersion, StructuredQuery.Projection projection)
      throws InvalidConversionException {

    List<PropertyPath> propertyPaths = new ArrayList<>();
    for (StructuredQuery.FieldReference fieldRef : projection.getFieldsList()) {
      PropertyPath path = convertFieldPathToPropertyPath(apiVersion, fieldRef.getFieldPath());
      // __key__ paths are left out of the mask
      if (!path.isKey()) {
        propertyPaths.add(path);
      }
    }
    return propertyPaths;
  }

  public ImmutableList<PropertyPathWithDirection> convertOrderBy(
      InternalHeader.ApiVersion apiVersion, String orderBy) throws InvalidConversionException {
    ImmutableList.Builder<PropertyPathWithDirection> builder = ImmutableList.builder();
    // Example: for "a desc, b" the first match is "a desc", ending at 6 against a length of 9. The
    // loop then matches ", b" from 6 to 9 and stops.
    int endOrderByIndex = orderBy.length();
    Matcher orderMatcher = FIRST_ORDER_BY_REGEX.matcher(orderBy);

    boolean foundMatch = orderMatcher.lookingAt();
    checkConversion(foundMatch, ILL_FORMED_ORDER_BY_STRING_MESSAGE, orderBy);

    builder.add(
        PropertyPathWithDirection.create(
            convertFieldPathToPropertyPath(apiVersion, orderMatcher.group(PROPERTY_PATH_GROUP)),
            convertDirection(orderMatcher.group(DIRECTION_GROUP))));

    int startNextOrderByIndex = orderMatcher.end();
    if (startNextOrderByIndex < endOrderByIndex) {
      orderMatcher = REMAINING_ORDER_BY_REGEX.matcher(orderBy);
      do {
        // find may locate a match further along; requiring it to start at the expected index
        // rejects any skipped characters between terms instead of ignoring them.
        foundMatch =
            orderMatcher.find(startNextOrderByIndex)
                && orderMatcher.start() == startNextOrderByIndex;
        checkConversion(foundMatch, ILL_FORMED_ORDER_BY_STRING_MESSAGE, orderBy);

        builder.add(
            PropertyPathWithDirection.create(
                convertFieldPathToPropertyPath(
                    apiVersion, orderMatcher.group(PROPERTY_PATH_GROUP)),
                convertDirection(orderMatcher.group(DIRECTION_GROUP))));

        startNextOrderByIndex = orderMatcher.end();
      } while (startNextOrderByIndex < endOrderByIndex);
    }

    return builder.build();
  }

  private Direction convertDirection(@Nullable String directionString)
      throws InvalidConversionException {
    // A missing direction group (null) means ascending; the comparison ignores letter case.
    if (directionString == null || Ascii.equalsIgnoreCase(directionString, DIRECTION_ASC_STRING)) {
      return Direction.ASCENDING;
    } else if (Ascii.equalsIgnoreCase(directionString, DIRECTION_DESC_STRING)) {
      return Direction.DESCENDING;
    } else {
      throw new InvalidConversionException("Invalid order by direction: " + directionString);
    }
  }
}
