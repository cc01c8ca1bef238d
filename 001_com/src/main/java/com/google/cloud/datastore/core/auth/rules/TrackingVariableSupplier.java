package com.google.cloud.datastore.core.auth.rules;

import com.google.common.base.Suppliers;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.function.Supplier;

/** A {@link Trackable} {@link Supplier} of variables. */
class TrackingVariableSupplier implements Supplier<ListenableFuture<ExpressionValue>>, Trackable {
  // A simple boolean that tracks if this has been called at least once.
  private boolean called = false;
  // A lazy pointer to the actual supplying method.
  private final Supplier<ListenableFuture<ExpressionValue>> supplier;

  /**
   * Private so instances come only from lazyMap or undefined.
   */
  private TrackingVariableSupplier(Supplier<ListenableFuture<ExpressionValue>> supplier) {
    this.supplier = supplier;
  }

  /**
   * Every get() marks this called, including the undefined variant.
   */
  @Override
  public ListenableFuture<ExpressionValue> get() {
    called = true;
    return supplier.get();
  }

  @Override
  public boolean isCalled() {
    return called;
  }

  /**
   * Returns a new {@link TrackingVariableSupplier} whose {@link #get()} is lazily evaluated with
   * mapBuilder.
   */
  static TrackingVariableSupplier lazyMap(ExpressionMapValue.Builder mapBuilder) {
    return new TrackingVariableSupplier(
        () -> {
          // The map is built anew on each get(), so entries added to mapBuilder before that call
          // are included.
          ExpressionMapValue map = mapBuilder.build();
          return Futures.immediateFuture(ExpressionValueUtils.createValue(map));
        });
  }

  /** Returns a new {@link TrackingVariableSupplier} that immediately returns undefined. */
  static TrackingVariableSupplier undefined() {
    // Suppliers.ofInstance hands back the same completed future on every get().
    return new TrackingVariableSupplier(
        Suppliers.ofInstance(Futures.immediateFuture(TwoPhaseRulesAuthorizer.EXPECTED_UNDEFINED)));
  }
}
