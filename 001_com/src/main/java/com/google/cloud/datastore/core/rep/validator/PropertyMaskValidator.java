/*
 * Walks a property mask recursively and checks each property name through PropertyPathValidator
 * together with its position. A name counts as first only at the top call, and as last when its
 * nested mask is FULL.
 */
package com.google.cloud.datastore.core.rep.validator;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.PropertyName;

public class PropertyMaskValidator {

  private final PropertyPathValidator propertyPathValidator;

  public PropertyMaskValidator(PropertyPathValidator propertyPathValidator) {
    this.propertyPathValidator = propertyPathValidator;
  }

  public void validatePropertyMask(PropertyMask mask, ValidationConstraint constraint)
      throws ValidationException {
    validatePropertyMask(mask, constraint, true);
  }

  private void validatePropertyMask(
      PropertyMask mask, ValidationConstraint constraint, boolean firstLevel)
      throws ValidationException {

    constraint = constraint.withContext(ValidationConstraint.Context.IN_PROPERTY_MASK);

    if (mask.equals(PropertyMask.FULL)) {
      return;
    }

    for (PropertyName propertyName : mask.propertyNames()) {
      PropertyMask nestedMask = mask.nestedMask(propertyName);

      // For a mask {a: {b: FULL}}, a is checked as first and not last, then b is checked as not
      // first and last.
      boolean last = nestedMask.equals(PropertyMask.FULL);

      propertyPathValidator.validatePropertyNameInPath(propertyName, firstLevel, last, constraint);
      validatePropertyMask(nestedMask, constraint, false);
    }
  }
}
