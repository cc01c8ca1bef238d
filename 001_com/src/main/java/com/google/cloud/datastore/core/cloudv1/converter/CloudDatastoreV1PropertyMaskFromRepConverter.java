/*
 * Turns a rep property mask into the set of APIv1 path strings. The full mask maps to null. Any
 * other mask is expanded into paths by PropertyMaskHelper, and each path is rendered as an escaped
 * dotted string by the path-from-rep converter singleton.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.PropertyMaskHelper;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nullable;

/**
 * Converts from property mask representations to sets of api property path strings.
 */
public class CloudDatastoreV1PropertyMaskFromRepConverter {


  public static final CloudDatastoreV1PropertyMaskFromRepConverter INSTANCE =
      new CloudDatastoreV1PropertyMaskFromRepConverter();

  private CloudDatastoreV1PropertyMaskFromRepConverter() {
  }

  @Nullable
  public ImmutableSet<String> convertPropertyMaskToPropertyPathStringSet(PropertyMask propertyMask) {
    // Checked before any expansion, so callers must read a null result as every property, never as
    // an empty set.
    if (propertyMask.equals(PropertyMask.FULL)) {
      // A full mask is represented by null.
      return null;
    }
    ImmutableSet.Builder<String> propertyPathStringSetBuilder = ImmutableSet.builder();
    for (PropertyPath path : PropertyMaskHelper.convertMaskToPaths(propertyMask)) {
      propertyPathStringSetBuilder.add(
          CloudDatastoreV1PropertyPathFromRepConverter.INSTANCE.convertPropertyPath(path));
    }
    // ImmutableSet drops duplicates, so paths that render to the same string give one entry.
    return propertyPathStringSetBuilder.build();
  }

}
