/*
 * Defines a rules runtime function that takes a path template and yields a map. It passes the
 * database reference and the loader from entity key to rule value on to BaseResourceFunction.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Function;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

@FunctionExpects(arguments = ExpectedExpressionKind.PATH_TEMPLATE, output = ExpectedExpressionKind.MAP)
class ValueResourceFunction extends BaseResourceFunction {
  ValueResourceFunction(
      DatabaseRef databaseRef,
      Function<EntityRef, ExpressionValue> loader) {
    super(databaseRef, loader);
  }

  @Override
  public String name() {
    // Rules reach this function by the VALUE name from the shared constants.
    return Constants.RuntimeFunctionNames.VALUE.getName();
  }
}
