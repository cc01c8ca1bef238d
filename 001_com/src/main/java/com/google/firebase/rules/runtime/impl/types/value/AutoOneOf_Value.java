/*
 * Models a rules-runtime value as exactly one of sixteen kinds, from nil through scalars, protobuf
 * types, collections, paths, map diffs, constraints and undefined. Each factory except nil rejects
 * a null argument and wraps it in a private subclass holding that single payload. Nil has no
 * payload and is one shared instance. The shared parent makes every accessor throw
 * UnsupportedOperationException carrying the kind name, and each subclass overrides only its own,
 * so callers must branch on getKind() before reading. Equality requires the same kind plus an
 * equal payload, and the hash comes from the payload.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.Timestamp;
import com.google.type.LatLng;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_Value {
  private AutoOneOf_Value() {}

  /**
   * Always the same object, which is what lets Impl_nil define equality and hashing by identity.
   */
  static Value nil() {
    return Impl_nil.INSTANCE;
  }

  /**
   * A null Boolean throws NullPointerException rather than being stored, so every non-nil subclass
   * can assume its payload field is non-null.
   */
  static Value bool(Boolean bool) {
    if (bool == null) {
      throw new NullPointerException();
    }
    return new Impl_bool(bool);
  }

  static Value integer(Long integer) {
    if (integer == null) {
      throw new NullPointerException();
    }
    return new Impl_integer(integer);
  }

  /**
   * Boxed Double is stored as given; see Impl_decimal.equals for how NaN and signed zero compare.
   */
  static Value decimal(Double decimal) {
    if (decimal == null) {
      throw new NullPointerException();
    }
    return new Impl_decimal(decimal);
  }

  static Value string(String string) {
    if (string == null) {
      throw new NullPointerException();
    }
    return new Impl_string(string);
  }

  static Value bytes(ByteString bytes) {
    if (bytes == null) {
      throw new NullPointerException();
    }
    return new Impl_bytes(bytes);
  }

  static Value duration(Duration duration) {
    if (duration == null) {
      throw new NullPointerException();
    }
    return new Impl_duration(duration);
  }

  static Value timestamp(Timestamp timestamp) {
    if (timestamp == null) {
      throw new NullPointerException();
    }
    return new Impl_timestamp(timestamp);
  }

  static Value latlng(LatLng latlng) {
    if (latlng == null) {
      throw new NullPointerException();
    }
    return new Impl_latlng(latlng);
  }

  /**
   * The list's order is kept and matters for equality; elements are themselves Values, so lists
   * can nest any kind.
   */
  static Value list(ImmutableList<Value> list) {
    if (list == null) {
      throw new NullPointerException();
    }
    return new Impl_list(list);
  }

  /**
   * Keys are plain strings while values are Values; equality of the resulting map value ignores
   * entry order.
   */
  static Value map(ImmutableMap<String, Value> map) {
    if (map == null) {
      throw new NullPointerException();
    }
    return new Impl_map(map);
  }

  /**
   * Unlike list, equality of a set value ignores element order.
   */
  static Value set(ImmutableSet<Value> set) {
    if (set == null) {
      throw new NullPointerException();
    }
    return new Impl_set(set);
  }

  static Value path(PathValue path) {
    if (path == null) {
      throw new NullPointerException();
    }
    return new Impl_path(path);
  }

  static Value mapDiff(MapDiffValue mapDiff) {
    if (mapDiff == null) {
      throw new NullPointerException();
    }
    return new Impl_mapDiff(mapDiff);
  }

  static Value constraint(ConstraintValueInternal constraint) {
    if (constraint == null) {
      throw new NullPointerException();
    }
    return new Impl_constraint(constraint);
  }

  /**
   * Undefined carries its own payload object, so two undefined values are equal only if those
   * payloads are equal, unlike nil which is a single instance.
   */
  static Value undefined(UndefinedValue undefined) {
    if (undefined == null) {
      throw new NullPointerException();
    }
    return new Impl_undefined(undefined);
  }

  /** Partial implementation of all AutoOneOf non-abstract classes. */
  private abstract static class Parent_ extends Value {
    /**
     * Package-private and void: calling nil() works as an assertion, returning normally only on
     * the nil instance and throwing UnsupportedOperationException with the actual kind name
     * otherwise.
     */
    @Override
    void nil() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    /**
     * Reading the wrong kind fails fast: bool() on an integer value throws
     * UnsupportedOperationException("INTEGER") instead of returning null.
     */
    @Override
    public Boolean bool() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public Long integer() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public Double decimal() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public String string() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public ByteString bytes() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public Duration duration() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public Timestamp timestamp() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public LatLng latlng() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public ImmutableList<Value> list() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public ImmutableMap<String, Value> map() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public ImmutableSet<Value> set() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public PathValue path() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public MapDiffValue mapDiff() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public ConstraintValueInternal constraint() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public UndefinedValue undefined() {
      throw new UnsupportedOperationException(getKind().toString());
    }
  }

  /** {@link Value#nil} implementation. */
  private static final class Impl_nil extends Parent_ {
    /**
     * The constructor is private, so this is the only nil object and Value.nil() always returns
     * it.
     */
    static final Impl_nil INSTANCE = new Impl_nil();

    private Impl_nil() {}

    /**
     * Overriding the throwing parent version with a no-op is what makes nil() succeed only for
     * this kind.
     */
    @Override
    public void nil() {}

    @Override
    public String toString() {
      return "Value{nil}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Identity is enough because only INSTANCE exists; any other Value, including undefined,
      // compares unequal.
      return (x == this);
    }

    @Override
    public int hashCode() {
      // Identity hash stays consistent with identity equality.
      return System.identityHashCode(this);
    }

    @Override
    public Kind getKind() {
      return Kind.NIL;
    }
  }

  /** {@link Value#bool} implementation. */
  private static final class Impl_bool extends Parent_ {
    private final Boolean bool;

    Impl_bool(Boolean bool) {
      this.bool = bool;
    }

    @Override
    public Boolean bool() {
      return bool;
    }

    @Override
    public String toString() {
      return "Value{bool=" + bool + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Kind is compared before the payload so that that.bool() is never called on a value of
      // another kind, where it would throw.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.bool.equals(that.bool());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false.
      return bool.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.BOOL;
    }
  }

  /** {@link Value#integer} implementation. */
  private static final class Impl_integer extends Parent_ {
    private final Long integer;

    Impl_integer(Long integer) {
      this.integer = integer;
    }

    @Override
    public Long integer() {
      return integer;
    }

    @Override
    public String toString() {
      return "Value{integer=" + integer + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof Value) {
        Value that = (Value) x;
        // integer(5L) and decimal(5.0) are unequal because their kinds differ, even though the
        // numbers match.
        return this.getKind() == that.getKind() && this.integer.equals(that.integer());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Long.hashCode folds the value as (int)(v ^ (v >>> 32)), so 5L hashes to 5.
      return integer.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.INTEGER;
    }
  }

  /** {@link Value#decimal} implementation. */
  private static final class Impl_decimal extends Parent_ {
    private final Double decimal;

    Impl_decimal(Double decimal) {
      this.decimal = decimal;
    }

    @Override
    public Double decimal() {
      return decimal;
    }

    @Override
    public String toString() {
      return "Value{decimal=" + decimal + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Double.equals compares bit patterns: decimal(NaN) equals decimal(NaN), and decimal(0.0)
      // does not equal decimal(-0.0), which differs from the primitive == operator.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.decimal.equals(that.decimal());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Double.hashCode uses the same bits as Double.equals, so the NaN and signed-zero cases hash
      // consistently with equality.
      return decimal.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.DECIMAL;
    }
  }

  /** {@link Value#string} implementation. */
  private static final class Impl_string extends Parent_ {
    private final String string;

    Impl_string(String string) {
      this.string = string;
    }

    @Override
    public String string() {
      return string;
    }

    @Override
    public String toString() {
      return "Value{string=" + string + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // String equality is exact and case-sensitive: string("a") does not equal string("A").
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.string.equals(that.string());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return string.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.STRING;
    }
  }

  /** {@link Value#bytes} implementation. */
  private static final class Impl_bytes extends Parent_ {
    private final ByteString bytes;

    Impl_bytes(ByteString bytes) {
      this.bytes = bytes;
    }

    @Override
    public ByteString bytes() {
      return bytes;
    }

    @Override
    public String toString() {
      return "Value{bytes=" + bytes + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // ByteString equality compares byte contents, not object identity.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.bytes.equals(that.bytes());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return bytes.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.BYTES;
    }
  }

  /** {@link Value#duration} implementation. */
  private static final class Impl_duration extends Parent_ {
    private final Duration duration;

    Impl_duration(Duration duration) {
      this.duration = duration;
    }

    @Override
    public Duration duration() {
      return duration;
    }

    @Override
    public String toString() {
      return "Value{duration=" + duration + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Protobuf messages compare field by field, so two durations with the same seconds and nanos
      // are equal even if built separately.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.duration.equals(that.duration());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return duration.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.DURATION;
    }
  }

  /** {@link Value#timestamp} implementation. */
  private static final class Impl_timestamp extends Parent_ {
    private final Timestamp timestamp;

    Impl_timestamp(Timestamp timestamp) {
      this.timestamp = timestamp;
    }

    @Override
    public Timestamp timestamp() {
      return timestamp;
    }

    @Override
    public String toString() {
      return "Value{timestamp=" + timestamp + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // As with duration, protobuf field-wise equality; a timestamp never equals a duration even
      // with identical seconds because the kinds differ.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.timestamp.equals(that.timestamp());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return timestamp.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.TIMESTAMP;
    }
  }

  /** {@link Value#latlng} implementation. */
  private static final class Impl_latlng extends Parent_ {
    private final LatLng latlng;

    Impl_latlng(LatLng latlng) {
      this.latlng = latlng;
    }

    @Override
    public LatLng latlng() {
      return latlng;
    }

    @Override
    public String toString() {
      return "Value{latlng=" + latlng + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // LatLng is a protobuf message, so latitude and longitude are compared as stored numbers.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.latlng.equals(that.latlng());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return latlng.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.LATLNG;
    }
  }

  /** {@link Value#list} implementation. */
  private static final class Impl_list extends Parent_ {
    private final ImmutableList<Value> list;

    Impl_list(ImmutableList<Value> list) {
      this.list = list;
    }

    @Override
    public ImmutableList<Value> list() {
      return list;
    }

    @Override
    public String toString() {
      // Nested elements print through their own toString, giving strings like
      // Value{list=[Value{integer=1}, Value{integer=2}]}.
      return "Value{list=" + list + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // ImmutableList equality is ordered: a list of 1 then 2 does not equal a list of 2 then 1.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.list.equals(that.list());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return list.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.LIST;
    }
  }

  /** {@link Value#map} implementation. */
  private static final class Impl_map extends Parent_ {
    private final ImmutableMap<String, Value> map;

    Impl_map(ImmutableMap<String, Value> map) {
      this.map = map;
    }

    @Override
    public ImmutableMap<String, Value> map() {
      return map;
    }

    @Override
    public String toString() {
      return "Value{map=" + map + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Map equality follows the java.util.Map contract: same key set and equal values per key,
      // regardless of insertion order.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.map.equals(that.map());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return map.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.MAP;
    }
  }

  /** {@link Value#set} implementation. */
  private static final class Impl_set extends Parent_ {
    private final ImmutableSet<Value> set;

    Impl_set(ImmutableSet<Value> set) {
      this.set = set;
    }

    @Override
    public ImmutableSet<Value> set() {
      return set;
    }

    @Override
    public String toString() {
      return "Value{set=" + set + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Set equality follows the java.util.Set contract, so element order does not affect the
      // result.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.set.equals(that.set());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return set.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.SET;
    }
  }

  /** {@link Value#path} implementation. */
  private static final class Impl_path extends Parent_ {
    private final PathValue path;

    Impl_path(PathValue path) {
      this.path = path;
    }

    @Override
    public PathValue path() {
      return path;
    }

    @Override
    public String toString() {
      return "Value{path=" + path + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Delegates entirely to PathValue.equals after the kind check.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.path.equals(that.path());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return path.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.PATH;
    }
  }

  /** {@link Value#mapDiff} implementation. */
  private static final class Impl_mapDiff extends Parent_ {
    private final MapDiffValue mapDiff;

    Impl_mapDiff(MapDiffValue mapDiff) {
      this.mapDiff = mapDiff;
    }

    @Override
    public MapDiffValue mapDiff() {
      return mapDiff;
    }

    @Override
    public String toString() {
      return "Value{mapDiff=" + mapDiff + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Delegates to MapDiffValue.equals, which for AutoValue_MapDiffValue compares the key-status
      // maps.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.mapDiff.equals(that.mapDiff());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return mapDiff.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.MAP_DIFF;
    }
  }

  /** {@link Value#constraint} implementation. */
  private static final class Impl_constraint extends Parent_ {
    private final ConstraintValueInternal constraint;

    Impl_constraint(ConstraintValueInternal constraint) {
      this.constraint = constraint;
    }

    @Override
    public ConstraintValueInternal constraint() {
      return constraint;
    }

    @Override
    public String toString() {
      return "Value{constraint=" + constraint + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Delegates to the constraint payload's own equality after the kind check.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.constraint.equals(that.constraint());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return constraint.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.CONSTRAINT;
    }
  }

  /** {@link Value#undefined} implementation. */
  private static final class Impl_undefined extends Parent_ {
    private final UndefinedValue undefined;

    Impl_undefined(UndefinedValue undefined) {
      this.undefined = undefined;
    }

    @Override
    public UndefinedValue undefined() {
      return undefined;
    }

    @Override
    public String toString() {
      return "Value{undefined=" + undefined + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Two undefined values are equal exactly when their UndefinedValue payloads are equal.
      if (x instanceof Value) {
        Value that = (Value) x;
        return this.getKind() == that.getKind() && this.undefined.equals(that.undefined());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return undefined.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.UNDEFINED;
    }
  }
}
