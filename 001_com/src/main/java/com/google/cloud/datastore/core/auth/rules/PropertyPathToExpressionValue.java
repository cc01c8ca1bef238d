/*
 * Converts a property path into a rules string value. The key path maps to a reserved name, and
 * other paths use their lossy string form.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.common.base.Function;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

class PropertyPathToExpressionValue implements Function<PropertyPath, ExpressionValue> {
  static final PropertyPathToExpressionValue INSTANCE = new PropertyPathToExpressionValue();

  @Override
  public ExpressionValue apply(PropertyPath propertyPath) {
    return ExpressionValueUtils.createValue(asString(propertyPath));
  }

  public String asString(PropertyPath propertyPath) {
    // The key gets ReservedName.NAME's string so that it never collides with an ordinary property
    // path string.
    if (propertyPath.isKey()) {
      return ReservedName.NAME.asString();
    }
    return propertyPath.asStringLossy();
  }
}
