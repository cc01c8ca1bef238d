/*
 * Represents any Rules Language runtime value as a tagged union. getKind names the single active
 * case, and only that case's accessor yields a payload. The static create overloads pick the case
 * from the argument's Java type, and NIL is a shared constant for the case that has no payload.
 * heapSize reports an approximate memory cost that Sizer computes from the kind and payload on
 * first use and that is then cached.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import com.google.auto.value.AutoOneOf;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.Timestamp;
import com.google.type.LatLng;

import java.util.function.Supplier;

/**
 * The runtime type representation for values in the Rules Language.
 */
@AutoOneOf(Value.Kind.class)
public abstract class Value {
  public enum Kind {
    NIL,
    BOOL,
    INTEGER,
    DECIMAL,
    STRING,
    BYTES,
    DURATION,
    TIMESTAMP,
    LATLNG,
    LIST,
    SET,
    MAP,
    PATH,
    MAP_DIFF,
    CONSTRAINT,
    UNDEFINED,
  }

  /**
   * A single shared instance serves for nil, because the nil accessor returns void and the case
   * carries no payload.
   */
  public static final Value NIL = AutoOneOf_Value.nil();

  // The default "heap size" overhead of each value, corresponding to the size of a single
  // reference to an object (1 word in a 64-bit system).
  private static final int HEAP_SIZE_OVERHEAD = Sizer.OBJECT_REFERENCE_SIZE;

  abstract void nil();

  public abstract Boolean bool();

  public abstract Long integer();

  public abstract Double decimal();

  public abstract String string();

  public abstract ByteString bytes();

  public abstract Duration duration();

  public abstract Timestamp timestamp();

  public abstract LatLng latlng();

  public abstract ImmutableList<Value> list();

  public abstract ImmutableMap<String, Value> map();

  public abstract ImmutableSet<Value> set();

  public abstract PathValue path();

  public abstract MapDiffValue mapDiff();

  public abstract ConstraintValueInternal constraint();

  public abstract UndefinedValue undefined();

  /**
   * Overloads resolve by static argument type, so an int literal such as 5 selects create(long)
   * and a float widens to create(double).
   */
  public static Value create(boolean value) {
    return AutoOneOf_Value.bool(value);
  }

  public static Value create(long value) {
    return AutoOneOf_Value.integer(value);
  }

  public static Value create(double value) {
    return AutoOneOf_Value.decimal(value);
  }

  public static Value create(String value) {
    return AutoOneOf_Value.string(value);
  }

  public static Value create(ByteString value) {
    return AutoOneOf_Value.bytes(value);
  }

  public static Value create(LatLng value) {
    return AutoOneOf_Value.latlng(value);
  }

  public static Value create(Timestamp value) {
    return AutoOneOf_Value.timestamp(value);
  }

  public static Value create(Duration value) {
    return AutoOneOf_Value.duration(value);
  }

  public static Value create(ImmutableList<Value> values) {
    return AutoOneOf_Value.list(values);
  }

  public static Value create(ImmutableSet<Value> set) {
    return AutoOneOf_Value.set(set);
  }

  public static Value create(ImmutableMap<String, Value> map) {
    return AutoOneOf_Value.map(map);
  }

  public static Value create(ConstraintValueInternal value) {
    return AutoOneOf_Value.constraint(value);
  }

  public static Value create(PathValue value) {
    return AutoOneOf_Value.path(value);
  }

  public static Value create(MapDiffValue value) {
    return AutoOneOf_Value.mapDiff(value);
  }

  public static Value create(UndefinedValue value) {
    return AutoOneOf_Value.undefined(value);
  }

  public abstract Kind getKind();

  // Lazily computed, approximate "heap size" of the value: the per-value overhead plus
  // the size of its inner representation.
  private final Supplier<Integer> heapSizeMemo =
      Suppliers.memoize(() -> HEAP_SIZE_OVERHEAD + Sizer.innerHeapSize(this));

  /**
   * Sizer runs at most once per instance because of the memoizing supplier; the lambda captures
   * this but only runs on the first call, after construction. For example, a BOOL value gives 8
   * overhead plus 1 byte, so 9, and the STRING "ab" gives 8 plus 2 characters times 2 bytes, so
   * 12.
   */
  public final int heapSize() {
    return heapSizeMemo.get();
  }
}
