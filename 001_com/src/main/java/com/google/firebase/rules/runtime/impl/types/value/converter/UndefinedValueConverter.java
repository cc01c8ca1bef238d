package com.google.firebase.rules.runtime.impl.types.value.converter;

/** Converts from a {@link Undefined} to a {@link UndefinedValue} and vice versa. */
public class UndefinedValueConverter extends
    AutoConverter_UndefinedValueConverter {
  /**
   * Shared stateless instance; the generated base class does all field copying.
   */
  public static final UndefinedValueConverter INSTANCE = new UndefinedValueConverter();
}
