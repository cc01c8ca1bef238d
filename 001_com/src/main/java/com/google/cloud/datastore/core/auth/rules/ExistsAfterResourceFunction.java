/*
 * Declares the rules function whose name is the EXISTS_AFTER constant, taking a path template and
 * producing a boolean. Beyond its name, its behaviour comes from BaseResourceFunction, which
 * receives the database and the entity loader.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/** An implementation of a {@code existsAfter} resource function. */
@FunctionExpects(
    arguments = {ExpectedExpressionKind.PATH_TEMPLATE},
    output = ExpectedExpressionKind.BOOL)
public class ExistsAfterResourceFunction extends BaseResourceFunction {
  // Package-private, so instances can only be created from this package.
  ExistsAfterResourceFunction(
      DatabaseRef database, com.google.common.base.Function<EntityRef, ExpressionValue> loader) {
    super(database, loader);
  }

  @Override
  public String name() {
    return Constants.RuntimeFunctionNames.EXISTS_AFTER.getName();
  }
}
