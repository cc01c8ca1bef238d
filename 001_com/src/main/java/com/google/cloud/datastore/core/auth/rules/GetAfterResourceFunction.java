/*
 * Declares the rules function whose name is the GET_AFTER constant, taking a path template and
 * producing a map. All other behaviour, including how the loader is used, comes from
 * BaseResourceFunction.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

@FunctionExpects(
    arguments = {ExpectedExpressionKind.PATH_TEMPLATE},
    output = ExpectedExpressionKind.MAP)
public class GetAfterResourceFunction extends BaseResourceFunction {
  GetAfterResourceFunction(
      DatabaseRef database, com.google.common.base.Function<EntityRef, ExpressionValue> loader) {
    super(database, loader);
  }

  @Override
  public String name() {
    return Constants.RuntimeFunctionNames.GET_AFTER.getName();
  }
}
