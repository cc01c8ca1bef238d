package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Function;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * A {@link Trackable} {@link Function} that records being called and returns {@link
 * TwoPhaseRulesAuthorizer#EXPECTED_UNDEFINED}.
 */
class TrackingLoader implements Function<EntityRef, ExpressionValue>, Trackable {
  // A simple boolean that tracks if this has been called at least once.
  private boolean called = false;

  /**
   * Sets the flag before returning even though nothing is loaded; the flag is never reset.
   */
  @Override
  public ExpressionValue apply(EntityRef unused) {
    called = true;
    // The resource is not loaded; everything returns as if undefined.
    return TwoPhaseRulesAuthorizer.EXPECTED_UNDEFINED;
  }

  @Override
  public boolean isCalled() {
    return called;
  }
}
