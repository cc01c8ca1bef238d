/*
 * Declares the rules function whose name is the EXISTS constant, taking a path template and
 * producing a boolean. The database and the loader that resolves an EntityRef to a value are
 * handed unchanged to BaseResourceFunction.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

@FunctionExpects(
    arguments = {ExpectedExpressionKind.PATH_TEMPLATE},
    output = ExpectedExpressionKind.BOOL)
class ExistsResourceFunction extends BaseResourceFunction {
  ExistsResourceFunction(
      DatabaseRef database, com.google.common.base.Function<EntityRef, ExpressionValue> loader) {
    super(database, loader);
  }

  @Override
  public String name() {
    return Constants.RuntimeFunctionNames.EXISTS.getName();
  }
}
