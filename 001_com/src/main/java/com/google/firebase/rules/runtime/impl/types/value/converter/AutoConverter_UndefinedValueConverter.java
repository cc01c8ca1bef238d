/*
 * Maps an Undefined message to an UndefinedValue and back by creating a fresh builder, copying the
 * source position and then the cause message, and building the result. Each field copy is its own
 * package-private method, and UndefinedValueConverter supplies the concrete INSTANCE that
 * ValueConverter calls for its UNDEFINED case.
 */
package com.google.firebase.rules.runtime.impl.types.value.converter;

import com.google.common.base.Converter;
import com.google.firebase.rules.runtime.impl.types.value.UndefinedValue;
import com.google.firebase.rules.runtime.v1.Undefined;

abstract class AutoConverter_UndefinedValueConverter extends Converter<Undefined, UndefinedValue> {

  /**
   * The source argument is ignored, and a new empty builder is returned on each call, so
   * conversions share no builder state.
   */
  UndefinedValue.Builder newDoForwardBuilder(final Undefined from) {
    return UndefinedValue.builder();
  }

  void doForward_sourcePosition(final Undefined from, final UndefinedValue.Builder to) {
    to.setSourcePosition(from.getSourcePosition());
  }

  void doForward_causeMessage(final Undefined from, final UndefinedValue.Builder to) {
    to.setCauseMessage(from.getCauseMessage());
  }

  @Override
  protected UndefinedValue doForward(Undefined from) {
    UndefinedValue.Builder to = newDoForwardBuilder(from);
    // The position is required in UndefinedValue, so an unset one is copied as the default
    // instance.
    doForward_sourcePosition(from, to);
    doForward_causeMessage(from, to);
    return to.build();
  }

  /**
   * Mirrors newDoForwardBuilder by returning a fresh Undefined builder per call, whatever the
   * input.
   */
  Undefined.Builder newDoBackwardBuilder(final UndefinedValue from) {
    return Undefined.newBuilder();
  }

  void doBackward_sourcePosition(final UndefinedValue from, final Undefined.Builder to) {
    to.setSourcePosition(from.sourcePosition());
  }

  void doBackward_causeMessage(final UndefinedValue from, final Undefined.Builder to) {
    to.setCauseMessage(from.causeMessage());
  }

  @Override
  protected Undefined doBackward(UndefinedValue from) {
    Undefined.Builder to = newDoBackwardBuilder(from);
    // Like doForward, this copies the position unconditionally.
    doBackward_sourcePosition(from, to);
    doBackward_causeMessage(from, to);
    return to.build();
  }
}
