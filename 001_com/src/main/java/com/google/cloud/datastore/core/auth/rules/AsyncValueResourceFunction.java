package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.computation.CFunction;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * A runtime function that, given a path template, produces a map containing the resource that the
 * path points to.
 */
@FunctionExpects(
    arguments = {ExpectedExpressionKind.PATH_TEMPLATE},
    output = ExpectedExpressionKind.MAP)
class AsyncValueResourceFunction extends AsyncBaseResourceFunction {

  /**
   * Initialize a `AsyncValueResourceFunction`.
   *
   * @param loader Function that determines how references in the template are loaded.
   */
  AsyncValueResourceFunction(
      DatabaseRef defaultDatabaseRef,
      CFunction<EntityRef, Remainder<ExpressionValue>> loader) {
    // The loader decides how each reference resolved from the path template becomes a value; the
    // default database ref is passed on for templates that do not name one.
    super(defaultDatabaseRef, loader);
  }

  // The rules language dispatches on this name, so it must stay equal to the VALUE entry in
  // Constants.RuntimeFunctionNames.
  @Override
  public String name() {
    return Constants.RuntimeFunctionNames.VALUE.getName();
  }
}
