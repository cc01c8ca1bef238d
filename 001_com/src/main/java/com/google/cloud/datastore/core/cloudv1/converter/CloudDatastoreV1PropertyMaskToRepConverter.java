/*
 * Turns an APIv1 property mask into a rep mask. Each path string is parsed by the path-to-rep
 * singleton, and non-key paths are kept in request order. The injected validator checks the whole
 * list under the caller's constraint, and only then does PropertyMaskHelper merge it into a mask.
 * A parse failure on any single string aborts the conversion with InvalidConversionException.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.PropertyMaskHelper;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.validator.PropertyPathValidator;
import com.google.cloud.datastore.core.rep.validator.ValidationConstraint;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts from api property mask representations to property mask representations.
 */
public class CloudDatastoreV1PropertyMaskToRepConverter {
  /**
   * Fixed at construction; checkNotNull makes a null validator fail in the constructor rather than
   * at first use.
   */
  private final PropertyPathValidator propertyPathValidator;

  public CloudDatastoreV1PropertyMaskToRepConverter(PropertyPathValidator propertyPathValidator) {
    this.propertyPathValidator = Preconditions.checkNotNull(propertyPathValidator);
  }

  public PropertyMask convertPropertyMask(
      com.google.datastore.v1.PropertyMask apiPropertyMask,
      ValidationConstraint constraint)
    throws InvalidConversionException {

    List<PropertyPath> propertyPaths = new ArrayList<>();
    for (String apiPropertyPath : apiPropertyMask.getPathsList()) {
      PropertyPath propertyPath =
          CloudDatastoreV1PropertyPathToRepConverter.INSTANCE.convertPropertyPath(apiPropertyPath);
      // Key paths are ignored.
      if (!propertyPath.isKey()) {
        propertyPaths.add(propertyPath);
      }
    }
    // Runs on the whole filtered list before merging, so a rule that spans several paths sees all
    // of them. A mask holding only key paths arrives here as an empty list.
    propertyPathValidator.validatePropertyPathsInMask(propertyPaths, constraint);
    return PropertyMaskHelper.convertPathsToMask(propertyPaths);
  }
}
