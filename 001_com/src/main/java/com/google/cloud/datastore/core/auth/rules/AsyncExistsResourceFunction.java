package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.computation.CFunction;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * Rules runtime 'exists' function. Given a resource path, asynchronously determines if a resource
 * with the data stored at that path exists.
 */
@FunctionExpects(
  arguments = ExpectedExpressionKind.PATH_TEMPLATE,
  output = ExpectedExpressionKind.BOOL
)
class AsyncExistsResourceFunction extends AsyncBaseResourceFunction {
  /**
   * Shares the base loader plumbing; the loader passed in must report existence as a boolean
   * value.
   */
  AsyncExistsResourceFunction(
      DatabaseRef databaseRef, CFunction<EntityRef, Remainder<ExpressionValue>> loader) {
    super(databaseRef, loader);
  }

  @Override
  public String name() {
    // The name under which rules call this function; it also labels guard checks.
    return Constants.RuntimeFunctionNames.EXISTS.getName();
  }
}
