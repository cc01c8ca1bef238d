package com.google.firebase.rules.units;

/** Define the method necessary to parse literals with specialized lexical grammars. */
public interface UnitConverter<T> {

  /** @param unit to operate on. */
  boolean matches(String unit);

  /**
   * Converts a literal value with the given unit to the specialized value.
   *
   * @param value before unit.
   * @param unit to operate on.
   */
  T convert(long value, String unit);
}
