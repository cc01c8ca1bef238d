/*
 * Checks property paths, and the names inside them, against limits taken either from a
 * DatastoreConfig or passed in directly. validatePropertyPath walks a path's linked segments and
 * sends each member name to validatePropertyNameInPath with its position. PropertyMaskValidator
 * calls that name check directly for masks. validatePropertyPathsInMask applies the mask context
 * and reports the first failure as an InvalidConversionException instead.
 */
package com.google.cloud.datastore.core.rep.validator;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.size.NaturalSizer;
import com.google.common.base.Preconditions;

import java.util.Collection;

public class PropertyPathValidator {
  private final int maxIndexedValueBytes;
  private final int maxEntityValueDepth;

  private final boolean rejectLegacyWhitelistedIndexReservedPropertyNames;

  public PropertyPathValidator(Config.DatastoreConfig config) {
    // The config constructor rejects null; the explicit-value constructor performs no checks.
    Preconditions.checkNotNull(config);
    this.maxIndexedValueBytes = config.getMaxIndexedValueBytes();
    this.maxEntityValueDepth = config.getMaxEntityValueDepth();
    this.rejectLegacyWhitelistedIndexReservedPropertyNames =
        config.getRejectLegacyWhitelistedIndexReservedPropertyNames();
  }

  public PropertyPathValidator(
      int maxIndexedValueBytes,
      int maxEntityValueDepth,
      boolean rejectLegacyWhitelistedIndexReservedPropertyNames) {
    this.maxIndexedValueBytes = maxIndexedValueBytes;
    this.maxEntityValueDepth = maxEntityValueDepth;
    this.rejectLegacyWhitelistedIndexReservedPropertyNames =
        rejectLegacyWhitelistedIndexReservedPropertyNames;
  }

  /**
   * This method catches ValidationException and rethrows it as InvalidConversionException.
   */
  public void validatePropertyPathsInMask(
      Collection<PropertyPath> propertyPaths, ValidationConstraint constraint)
      throws InvalidConversionException {
    // Validation stops at the first failing path; the message and the cause are kept when the
    // exception is rewrapped.
    constraint = constraint.withContext(ValidationConstraint.Context.IN_PROPERTY_MASK);
    try {
      for (final PropertyPath propertyPath : propertyPaths) {
        validatePropertyPath(propertyPath, constraint);
      }
    } catch (final ValidationException exception) {
      throw new InvalidConversionException(exception.getMessage(), exception);
    }
  }

  public void validatePropertyPath(PropertyPath propertyPath, ValidationConstraint constraint)
      throws ValidationException {
    // Both whole-path checks run before the segment walk, so a path with too many bytes fails
    // before any name is examined.
    ValidationException.validateAssertion(
        propertyPath.next() == null || constraint.allowMultisegmentPath(),
        "only single segment property path allowed");
    ValidationException.validateAssertion(
        NaturalSizer.propertyPathSize(propertyPath) <= maxIndexedValueBytes,
        "property path is longer than %d bytes.",
        maxIndexedValueBytes);

    // AllArrayElements segments also count toward the depth. With a depth limit of 2, a.b passes
    // and a.b.c fails, but only after every name has been checked.
    int segmentCount = 0;
    while (propertyPath != null) {
      segmentCount++;
      if (propertyPath.segment() instanceof PropertyPathSegment.Member) {
        PropertyPathSegment.Member memberSegment =
            (PropertyPathSegment.Member) propertyPath.segment();
        // The path is advanced before the name check, so lastSegment can tell whether this member
        // ends the path.
        propertyPath = propertyPath.next();
        boolean firstSegment = segmentCount == 1;
        boolean lastSegment = (propertyPath == null);
        validatePropertyNameInPath(
            memberSegment.name(), firstSegment, lastSegment, constraint);
      } else if (propertyPath.segment() instanceof PropertyPathSegment.AllArrayElements) {
        ValidationException.validateAssertion(
            constraint.allowAllArrayElements(), "accessing array elements is not allowed");
        propertyPath = propertyPath.next();
        // An all-elements segment must end the path, so nothing may follow it.
        ValidationException.validateAssertion(
            propertyPath == null, "accessing elements within an array is not allowed");
      } else {
        ValidationException.validateAssertion(false, "Invalid property path");
      }
    }
    ValidationException.validateAssertion(
        segmentCount <= maxEntityValueDepth,
        "paths must have at most %d elements",
        maxEntityValueDepth);
  }

  public void validatePropertyNameInPath(
      PropertyName name, boolean firstSegment, boolean lastSegment, ValidationConstraint constraint)
      throws ValidationException {
    // Reserved names are allowed only as the constraint decides, given the legacy flag and whether
    // the name comes first or last in the path; other names need only be non-empty.
    ValidationException.validateAssertion(
        !name.string().isEmpty(), "a property path segment cannot be empty");
    if (name.isReserved()) {
      ValidationException.validateAssertion(
          constraint.allowReservedName(
              rejectLegacyWhitelistedIndexReservedPropertyNames, name, firstSegment, lastSegment),
          "the name %s is reserved",
          name.string());
    }
  }
}
