/*
 * Converts a single comparison constraint between proto and SimpleConstraintValue. The comparator
 * is translated through a fixed two-way enum table, and the compared value goes through
 * ValueConverter in the matching direction. ValueConverter uses this class for each element of a
 * CONSTRAINT value, and each constraint's value goes back through ValueConverter, so the two
 * recurse into each other.
 */
package com.google.firebase.rules.runtime.impl.types.value.converter;

import com.google.common.base.Converter;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.firebase.rules.runtime.impl.types.value.SimpleConstraintValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;

/** Converts from a {@link SimpleConstraint} to a {@link SimpleConstraintValue} and vice versa. */
public class SimpleConstraintValueConverter extends Converter<SimpleConstraint,
    SimpleConstraintValue> {
  public static final SimpleConstraintValueConverter INSTANCE =
      new SimpleConstraintValueConverter();
  /**
   * This is declared after INSTANCE so that INSTANCE is already set when reverse() runs during
   * static initialization.
   */
  public static final Converter<SimpleConstraintValue, SimpleConstraint> REVERSE_INSTANCE =
      INSTANCE.reverse();

  private static final BiMap<SimpleConstraint.Comparator, SimpleConstraintValue.Comparator>
      enumMapping = getEnumMapping();
  private static final BiMap<SimpleConstraintValue.Comparator, SimpleConstraint.Comparator>
      reverseEnumMapping = enumMapping.inverse();

  @Override
  protected SimpleConstraintValue doForward(SimpleConstraint simpleConstraint) {
    return SimpleConstraintValue.builder()
        .setComparator(enumMapping.get(simpleConstraint.getComparator()))
        .setValue(ValueConverter.INSTANCE.convert(simpleConstraint.getValue()))
        .build();
  }

  @Override
  protected SimpleConstraint doBackward(SimpleConstraintValue simpleConstraintValue) {
    return SimpleConstraint.newBuilder()
        .setComparator(reverseEnumMapping.get(simpleConstraintValue.comparator()))
        .setValue(ValueConverter.INSTANCE.reverse().convert(simpleConstraintValue.value()))
        .build();
  }

  private static BiMap<SimpleConstraint.Comparator, SimpleConstraintValue.Comparator>
      getEnumMapping() {
    // The table holds eight pairs, one per comparator, and HashBiMap throws if two keys share a
    // value, so each target comparator may appear only once.
    BiMap<SimpleConstraint.Comparator, SimpleConstraintValue.Comparator> biMap =
        HashBiMap.create();
    biMap.put(SimpleConstraint.Comparator.UNSET_COMPARATOR,
        SimpleConstraintValue.Comparator.UNSET_COMPARATOR);
    biMap.put(SimpleConstraint.Comparator.EQ,
        SimpleConstraintValue.Comparator.EQ);
    biMap.put(SimpleConstraint.Comparator.NEQ,
        SimpleConstraintValue.Comparator.NEQ);
    biMap.put(SimpleConstraint.Comparator.GT,
        SimpleConstraintValue.Comparator.GT);
    biMap.put(SimpleConstraint.Comparator.GTE,
        SimpleConstraintValue.Comparator.GTE);
    biMap.put(SimpleConstraint.Comparator.LT,
        SimpleConstraintValue.Comparator.LT);
    biMap.put(SimpleConstraint.Comparator.LTE,
        SimpleConstraintValue.Comparator.LTE);
    biMap.put(SimpleConstraint.Comparator.LIST_CONTAINS,
        SimpleConstraintValue.Comparator.LIST_CONTAINS);
    return biMap;
  }
}
