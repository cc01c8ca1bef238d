/*
 * Turns an optional property mask into a rules value: NULL when there is no real mask, otherwise a
 * list of property path strings.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.cloudv1.converter.CloudDatastoreV1PropertyMaskFromRepConverter;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

public class PropertyMaskHelper {

  private PropertyMaskHelper() {
  }

  public static ExpressionValue convertPropertyMaskToExpressionValue(
      @Nullable PropertyMask propertyMask) {
    // Both a null mask and PropertyMask.FULL mean every property, so both give NULL. Any other
    // mask gives a list in the iteration order of the converter's string set.
    if (propertyMask != null && !propertyMask.equals(PropertyMask.FULL)) {
      ExpressionListValue.Builder listBuilder = ExpressionListValue.newBuilder();
      for (String propertyPathString : CloudDatastoreV1PropertyMaskFromRepConverter.INSTANCE
          .convertPropertyMaskToPropertyPathStringSet(
              propertyMask)) {
        listBuilder.addValues(ExpressionValueUtils.createValue(propertyPathString));
      }
      return ExpressionValueUtils.createValue(listBuilder.build());
    } else {
      return ExpressionValueUtils.NULL;
    }
  }
}
