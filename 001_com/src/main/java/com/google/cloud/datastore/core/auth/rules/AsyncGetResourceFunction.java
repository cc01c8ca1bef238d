/*
 * Provides the rules 'get' function by giving the shared async resource function the GET name. Its
 * behavior comes from AsyncBaseResourceFunction.execute and the loader passed in, which yields the
 * value returned for the requested path.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.computation.CFunction;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * Rules runtime 'get' function. Given a resource path, asynchronously determines the data that is
 * stored at that path.
 */
@FunctionExpects(
  arguments = ExpectedExpressionKind.PATH_TEMPLATE,
  output = ExpectedExpressionKind.MAP
)
class AsyncGetResourceFunction extends AsyncBaseResourceFunction {
  AsyncGetResourceFunction(
      DatabaseRef databaseRef, CFunction<EntityRef, Remainder<ExpressionValue>> loader) {
    super(databaseRef, loader);
  }

  @Override
  public String name() {
    // This name also labels the FunctionGuard built in the base constructor, so it is read before
    // this object is fully constructed.
    return Constants.RuntimeFunctionNames.GET.getName();
  }
}
