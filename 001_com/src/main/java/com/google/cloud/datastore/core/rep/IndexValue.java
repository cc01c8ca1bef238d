/*
 * Tagged value that index entries hold: a Type tag, a truncation flag, a long slot for booleans,
 * longs and double bits, and an Object slot for every other payload, with DOUBLE_MARKER telling
 * doubles apart from longs. Static factories build each type, and the as* accessors check the tag
 * before reading the matching slot, so reading the wrong type throws IllegalStateException.
 * Truncation is recorded per value and searched recursively through entity refs, arrays and maps.
 * naturalSize totals the bytes a value is charged in an index entry, recursing the same way.
 */
package com.google.cloud.datastore.core.rep;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.auto.value.AutoValue;
import com.google.common.base.Utf8;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.Immutable;
import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;
import com.google.type.LatLng;
import java.util.Map;
import java.util.Objects;

/**
 * A value as an index holds it: typed, comparable across types by the {@link Type} order, and
 * possibly truncated (a string, bytes, array or map cut to a prefix of the original value).
 */
@Immutable
public final class IndexValue {

  /** The types, in the order values of different types sort in. */
  public enum Type {
    ABSENT_TYPE,
    NULL,
    BOOLEAN,
    NUMBER,
    TIMESTAMP,
    STRING,
    BYTES,
    ENTITY_REF,
    GEO_POINT,
    ARRAY,
    MAP,
    LEGACY_USER,
    /**
     * Nothing in this class creates a value of this type, and naturalSize throws for it.
     */
    UNMATCHABLE_TYPE,
  }

  /** A reference as an index holds it: namespace and path segments may be truncated or ABSENT. */
  @Immutable
  @AutoValue
  public abstract static class EntityRef {
    /** The smallest reference: empty database, absent namespace, no segments. */
    public static final EntityRef EMPTY =
        create(DatabaseRef.EMPTY, IndexValue.ABSENT, IndexValue.EMPTY_ARRAY);

    public abstract DatabaseRef databaseRef();

    /** A STRING, or ABSENT when truncation left nothing of it. */
    public abstract IndexValue namespaceId();

    /** An ARRAY of collection ids and resource ids, or ABSENT when truncation left none. */
    public abstract IndexValue segments();

    /**
     * Takes the parts as given; the STRING-or-ABSENT and ARRAY-or-ABSENT shapes described above
     * are not checked here.
     */
    public static EntityRef create(DatabaseRef databaseRef, IndexValue namespaceId, IndexValue segments) {
      return new AutoValue_IndexValue_EntityRef(databaseRef, namespaceId, segments);
    }

    /**
     * Delegates to the two IndexValue parts, so a truncated string anywhere inside the segment
     * array counts.
     */
    boolean isDeepTruncated() {
      return namespaceId().isDeepTruncated() || segments().isDeepTruncated();
    }

    int naturalSize() {
      // As a key: 16 for database and namespace, plus the namespace if any, plus the path.
      int size = 16;
      // An ABSENT or empty namespace adds nothing; for example, namespace "ab" adds 2 UTF-8 bytes
      // plus 1, which is 3.
      if (namespaceId().type() == Type.STRING && !namespaceId().asString().isEmpty()) {
        size += namespaceId().naturalSize();
      }
      // Segments are summed without the empty-array rule, so an empty path adds 0, not 1; path
      // ["Kind", 5] adds 5 + 8 = 13, for a total of 29 with no namespace.
      if (segments().type() == Type.ARRAY) {
        for (IndexValue segment : segments().asArray()) {
          size += segment.naturalSize();
        }
      }
      return size;
    }

    @Override
    public final String toString() {
      return "{database: " + databaseRef() + ", namespace: " + namespaceId() + ", path: "
          + segments() + "}";
    }
  }

  /** The boxed payload of the types that keep theirs unboxed. */
  private static final Object UNUSED = new Object();
  /** The boxed payload of a double number; a long number has UNUSED. */
  private static final Object DOUBLE_MARKER = new Object();

  /**
   * These must stay below UNUSED and DOUBLE_MARKER: static fields initialize in textual order, and
   * the constructor's checkNotNull would fail on a marker that is still null.
   */
  public static final IndexValue ABSENT = new IndexValue(Type.ABSENT_TYPE, false, 0, UNUSED);
  public static final IndexValue NULL = new IndexValue(Type.NULL, false, 0, UNUSED);
  public static final IndexValue FALSE = new IndexValue(Type.BOOLEAN, false, 0, UNUSED);
  public static final IndexValue TRUE = new IndexValue(Type.BOOLEAN, false, 1, UNUSED);
  /**
   * Because createNumberDouble collapses all NaN bit patterns into one, this equals any NaN
   * number.
   */
  public static final IndexValue NAN = createNumberDouble(Double.NaN);
  public static final IndexValue NEGATIVE_INFINITY = createNumberDouble(Double.NEGATIVE_INFINITY);
  public static final IndexValue MIN_VALID_TIMESTAMP =
      createTimestamp(Timestamp.newBuilder().setSeconds(-62135596800L).build());
  public static final IndexValue EMPTY_STRING = createString(false, "");
  public static final IndexValue EMPTY_BYTES = createBytes(false, ByteString.EMPTY);
  public static final IndexValue MIN_GEOPOINT =
      createGeoPoint(
          LatLng.newBuilder()
              .setLatitude(Double.NEGATIVE_INFINITY)
              .setLongitude(Double.NEGATIVE_INFINITY)
              .build());
  public static final IndexValue EMPTY_ARRAY = createArray(false, ImmutableList.of());
  public static final IndexValue EMPTY_MAP = createMap(false, ImmutableMap.of());

  private final Type type;
  /**
   * Only the string, bytes, array and map factories can set this; every other factory passes
   * false.
   */
  private final boolean truncated;
  /** The boolean, the long, or the double's bits. */
  private final long unboxed;
  /** The payload of the other types, or a marker for a double number. */
  private final Object boxed;
  /** BYTES sized like a string: the string bytes of a Datastore value. */
  private final boolean stringNaturalSize;

  private IndexValue(Type type, boolean truncated, long unboxed, Object boxed) {
    this(type, truncated, unboxed, boxed, false);
  }

  private IndexValue(
      Type type, boolean truncated, long unboxed, Object boxed, boolean stringNaturalSize) {
    this.type = type;
    this.truncated = truncated;
    this.unboxed = unboxed;
    // boxed is never null, because unboxed types carry UNUSED or DOUBLE_MARKER; equals and
    // hashCode rely on this to skip null checks.
    this.boxed = checkNotNull(boxed);
    this.stringNaturalSize = stringNaturalSize;
  }

  public static IndexValue createBoolean(boolean value) {
    // Returns the shared singletons, so booleans are never allocated and TRUE holds 1 and FALSE 0
    // in unboxed.
    return value ? TRUE : FALSE;
  }

  public static IndexValue createNumberLong(long value) {
    // The long stays in unboxed with UNUSED as its marker, so the long 5 and the double 5.0 differ
    // in both bits and marker and are unequal values.
    return new IndexValue(Type.NUMBER, false, value, UNUSED);
  }

  /**
   * doubleToLongBits keeps the sign of zero, so 0.0 and -0.0 are distinct values here.
   */
  public static IndexValue createNumberDouble(double value) {
    // All NaNs are one value.
    return new IndexValue(Type.NUMBER, false, Double.doubleToLongBits(value), DOUBLE_MARKER);
  }

  public static IndexValue createTimestamp(Timestamp value) {
    return new IndexValue(Type.TIMESTAMP, false, 0, value);
  }

  public static IndexValue createString(boolean truncated, String value) {
    return new IndexValue(Type.STRING, truncated, 0, value);
  }

  public static IndexValue createBytes(boolean truncated, ByteString value) {
    return new IndexValue(Type.BYTES, truncated, 0, value);
  }

  /** Untruncated bytes of a Datastore string, whose natural size counts like a string's. */
  public static IndexValue createDatastoreUntruncatedBytesWithStringNaturalSize(ByteString value) {
    // The flag only changes naturalSize; equals and hashCode ignore it, so this equals
    // createBytes(false, value).
    return new IndexValue(Type.BYTES, false, 0, value, true);
  }

  public static IndexValue createEntityRef(EntityRef value) {
    return new IndexValue(Type.ENTITY_REF, false, 0, value);
  }

  /** A Datastore reference, which is never truncated. */
  public static IndexValue createDatastoreEntityRef(EntityRef value) {
    // isDeepTruncated looks at the namespace and at every segment; any truncation there throws
    // IllegalArgumentException.
    checkArgument(!value.isDeepTruncated(), "A Datastore reference cannot be truncated.");
    return createEntityRef(value);
  }

  public static IndexValue createGeoPoint(LatLng value) {
    return new IndexValue(Type.GEO_POINT, false, 0, value);
  }

  public static IndexValue createArray(boolean truncated, ImmutableList<IndexValue> values) {
    return new IndexValue(Type.ARRAY, truncated, 0, values);
  }

  /** A map whose iteration order is its key order. */
  public static IndexValue createMap(boolean truncated, ImmutableMap<IndexValue, IndexValue> values) {
    // The map is stored exactly as passed, so callers must already supply it in key order.
    return new IndexValue(Type.MAP, truncated, 0, values);
  }

  public static IndexValue createLegacyUser(Value.LegacyUser value) {
    return new IndexValue(Type.LEGACY_USER, false, 0, value);
  }

  public Type type() {
    return type;
  }

  public boolean isAbsent() {
    return type == Type.ABSENT_TYPE;
  }

  public boolean asBoolean() {
    assertType(Type.BOOLEAN);
    return unboxed != 0;
  }

  public boolean isNumberDouble() {
    // Throws for any type other than NUMBER, so asNumberLong and asNumberDouble also reject other
    // types through this check.
    assertType(Type.NUMBER);
    return boxed == DOUBLE_MARKER;
  }

  public long asNumberLong() {
    checkState(!isNumberDouble(), "Not a long number: %s", this);
    return unboxed;
  }

  public double asNumberDouble() {
    checkState(isNumberDouble(), "Not a double number: %s", this);
    // Rebuilds the double from the bits createNumberDouble stored; a NaN comes back as the
    // canonical NaN.
    return Double.longBitsToDouble(unboxed);
  }

  public Timestamp asTimestamp() {
    assertType(Type.TIMESTAMP);
    return (Timestamp) boxed;
  }

  public String asString() {
    assertType(Type.STRING);
    return (String) boxed;
  }

  public ByteString asBytes() {
    assertType(Type.BYTES);
    return (ByteString) boxed;
  }

  public EntityRef asEntityRef() {
    assertType(Type.ENTITY_REF);
    return (EntityRef) boxed;
  }

  public LatLng asGeoPoint() {
    assertType(Type.GEO_POINT);
    return (LatLng) boxed;
  }

  @SuppressWarnings("unchecked")
  public ImmutableList<IndexValue> asArray() {
    assertType(Type.ARRAY);
    return (ImmutableList<IndexValue>) boxed;
  }

  @SuppressWarnings("unchecked")
  public ImmutableMap<IndexValue, IndexValue> asMap() {
    assertType(Type.MAP);
    return (ImmutableMap<IndexValue, IndexValue>) boxed;
  }

  public Value.LegacyUser asLegacyUser() {
    assertType(Type.LEGACY_USER);
    return (Value.LegacyUser) boxed;
  }

  /** Whether this value itself (not its elements) was cut short. */
  public boolean isShallowTruncated() {
    return truncated;
  }

  /** Whether this value or anything inside it was cut short. */
  public boolean isDeepTruncated() {
    // The value's own flag short-circuits the search; otherwise only containers look inside, so an
    // untruncated array that holds a truncated string is deep-truncated but not shallow-truncated.
    if (truncated) {
      return true;
    }
    switch (type) {
      case ENTITY_REF:
        return asEntityRef().isDeepTruncated();
      case ARRAY:
        return asArray().stream().anyMatch(IndexValue::isDeepTruncated);
      case MAP:
        return asMap().entrySet().stream()
            .anyMatch(e -> e.getKey().isDeepTruncated() || e.getValue().isDeepTruncated());
      default:
        return false;
    }
  }

  /** The same value with another payload of its type (an entity ref, a list or a map). */
  public IndexValue withBoxedValue(Object boxed) {
    // Values whose payload is a marker (absent, null, boolean, number) throw
    // IllegalStateException. Type, flags and unboxed are kept, so the caller must pass a payload
    // of this value's type, because the accessors cast to it.
    checkState(this.boxed != UNUSED && this.boxed != DOUBLE_MARKER, "No payload to replace: %s", this);
    return new IndexValue(type, truncated, unboxed, boxed, stringNaturalSize);
  }

  /** The size the value is charged for in an index entry. */
  public int naturalSize() {
    // Examples: true is 1, 7 is 8, and ABSENT is 0, so absent parts add nothing to a sum.
    switch (type) {
      case ABSENT_TYPE:
        return 0;
      case NULL:
      case BOOLEAN:
        return 1;
      case NUMBER:
      case TIMESTAMP:
        return 8;
      case STRING:
        // UTF-8 length plus one; for example, "héllo" is 6 bytes plus 1, which is 7.
        return Utf8.encodedLength(asString()) + 1;
      case BYTES:
        // Plain bytes count only their length; string-sized bytes add one, just as a string does.
        return asBytes().size() + (stringNaturalSize ? 1 : 0);
      case ENTITY_REF:
        return asEntityRef().naturalSize();
      case GEO_POINT:
        return 16;
      case ARRAY:
        {
          // An empty array costs 1, but a non-empty one costs only the sum of its elements; [true,
          // 7] is 1 + 8 = 9.
          if (asArray().isEmpty()) {
            return 1;
          }
          int size = 0;
          for (IndexValue element : asArray()) {
            size += element.naturalSize();
          }
          return size;
        }
      case MAP:
        {
          if (asMap().isEmpty()) {
            return 1;
          }
          int size = 0;
          for (Map.Entry<IndexValue, IndexValue> entry : asMap().entrySet()) {
            // Keys and values both count; {"a": null} is 2 + 1 = 3.
            size += entry.getKey().naturalSize() + entry.getValue().naturalSize();
          }
          return size;
        }
      case LEGACY_USER:
        {
          Value.LegacyUser user = asLegacyUser();
          // Each field is charged as its name string plus its value string, each with the extra
          // byte; an email of three ASCII characters adds 6 + 4 = 10. The optional fields count
          // only when non-null.
          int size = stringSize("email") + stringSize(user.email())
              + stringSize("auth_domain") + stringSize(user.authDomain());
          if (user.federatedIdentity() != null) {
            size += stringSize("federated_identity") + stringSize(user.federatedIdentity());
          }
          if (user.federatedProvider() != null) {
            size += stringSize("federated_provider") + stringSize(user.federatedProvider());
          }
          return size;
        }
      default:
        // Only UNMATCHABLE_TYPE reaches here, because it is the one type without a case.
        throw new IllegalStateException("No size for " + type);
    }
  }

  private static int stringSize(String string) {
    return Utf8.encodedLength(string) + 1;
  }

  private void assertType(Type expected) {
    // The message includes this value's toString, which prints the payload for boxed types.
    checkState(type == expected, "Expected %s, but is %s", expected, this);
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof IndexValue)) {
      return false;
    }
    IndexValue that = (IndexValue) object;
    // Truncation matters, so a truncated "ab" differs from a full "ab". Doubles compare by bits,
    // so NaN equals NaN.
    return type == that.type
        && truncated == that.truncated
        && unboxed == that.unboxed
        && boxed.equals(that.boxed);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, which keeps the two consistent.
    return Objects.hash(type, truncated, unboxed, boxed);
  }

  @Override
  public String toString() {
    String value;
    switch (type) {
      case ABSENT_TYPE:
        value = "absent";
        break;
      case NULL:
        value = "null";
        break;
      case BOOLEAN:
        value = String.valueOf(asBoolean());
        break;
      case NUMBER:
        // Longs print straight from unboxed; doubles are rebuilt from their bits.
        value = isNumberDouble() ? String.valueOf(asNumberDouble()) : String.valueOf(unboxed);
        break;
      default:
        // Every other type prints its payload; a truncated string "ab" therefore prints as
        // ab(truncated).
        value = String.valueOf(boxed);
        break;
    }
    return truncated ? value + "(truncated)" : value;
  }
}
