/*
 * A loader that never reads. For any reference it returns
 * TwoPhaseRulesAuthorizer.EXPECTED_UNDEFINED at once and sets a flag that isCalled reports.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.computation.CFunction;
import com.google.cloud.datastore.computation.Computation;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * Loader that records whether it was called for this request and always yields
 * {@link TwoPhaseRulesAuthorizer#EXPECTED_UNDEFINED}.
 */
class AsyncTrackingLoader
    implements CFunction<EntityRef, Remainder<ExpressionValue>>, Trackable {
  /**
   * Set on the first apply and never cleared. It is a plain field with no synchronization.
   */
  private boolean called;

  @Override
  public Remainder<ExpressionValue> apply(EntityRef reference) {
    called = true;
    return Computation.completed(TwoPhaseRulesAuthorizer.EXPECTED_UNDEFINED);
  }

  @Override
  public boolean isCalled() {
    return called;
  }
}
