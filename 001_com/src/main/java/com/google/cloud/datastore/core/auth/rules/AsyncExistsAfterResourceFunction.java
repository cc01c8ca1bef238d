package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.computation.CFunction;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * Rules runtime 'existsAfter' function. Given a resource path, asynchronously determines if a
 * resource with the data stored at that path will exist after the current write request executes.
 */
@FunctionExpects(
  arguments = ExpectedExpressionKind.PATH_TEMPLATE,
  output = ExpectedExpressionKind.BOOL
)
public class AsyncExistsAfterResourceFunction extends AsyncBaseResourceFunction {

  /**
   * Shares the base loader plumbing; the loader passed in decides whether the post-write state is
   * checked.
   */
  AsyncExistsAfterResourceFunction(
      DatabaseRef databaseRef, CFunction<EntityRef, Remainder<ExpressionValue>> loader) {
    super(databaseRef, loader);
  }

  @Override
  public String name() {
    // The name registered with the rules runtime and used by the guard to check calls.
    return Constants.RuntimeFunctionNames.EXISTS_AFTER.getName();
  }
}
