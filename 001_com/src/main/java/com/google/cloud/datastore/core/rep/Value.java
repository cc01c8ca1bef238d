/*
 * Represents one immutable, typed property value as an AutoValue with four parts: an indexing
 * flag, a meaning, a type, and a payload. The payload sits either in the long unboxed() (booleans,
 * longs, double bits, legacy microseconds) or in the object boxed() (everything else), and the
 * unused half holds -1 or BOXED_UNUSED. Every factory goes through the private create methods,
 * which compute the indexing flag from type, meaning and payload unless the caller passes one. The
 * as* accessors check the type before reading the payload, and the with* methods return derived
 * values instead of changing this one. Equality and hashing cover every part except the unknown
 * field set.
 */
package com.google.cloud.datastore.core.rep;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.apphosting.datastore.shared.Config;
import com.google.auto.value.AutoValue;
import com.google.common.base.Utf8;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.Immutable;
import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.util.Timestamps;
import com.google.type.LatLng;

import javax.annotation.Nullable;

/**
 * Value
 *
 * <p>An immutable, typed property value.
 */
@Immutable
@AutoValue
public abstract class Value {

  /**
   * Decides which as* accessor is valid and which half of the payload holds the data;
   * computeDatastoreIndexing throws IllegalArgumentException for a constant it has no case for,
   * and toString prints no payload for one.
   */
  public enum Type {
    NULL,
    BOOLEAN,
    LONG,
    DOUBLE,
    TIMESTAMP,
    STRING,
    BYTES,
    ENTITY_REF,
    RESOURCE_REF,
    GEO_POINT,
    ARRAY,
    MAP,
    ENTITY,
    LEGACY_USER,
    LEGACY_TIMESTAMP_MICROSECONDS,
    GEO_REGION,
    ;
  }

  /**
   * The private create rejects EXCLUDE for ARRAY values, so arrays always carry INCLUDE.
   */
  public enum DatastoreIndexing {
    INCLUDE,
    EXCLUDE;
  }

  // ===========================================================================
  // Builders and standard values
  // ===========================================================================

  private static final Object BOXED_UNUSED = new Object();

  /**
   * Static fields initialize in declaration order, so these constants depend on BOXED_UNUSED being
   * declared above them; a null boxed payload would break construction. NULL keeps nothing in
   * either half: unboxed is -1 and boxed is BOXED_UNUSED.
   */
  public static final Value NULL = create(Meaning.NONE, Type.NULL, -1, BOXED_UNUSED, null);
  public static final Value TRUE = create(Meaning.NONE, Type.BOOLEAN, 1, BOXED_UNUSED, null);
  public static final Value FALSE = create(Meaning.NONE, Type.BOOLEAN, 0, BOXED_UNUSED, null);
  public static final Value MIN_LONG = create(Meaning.NONE, Type.LONG, Long.MIN_VALUE, BOXED_UNUSED, null);
  public static final Value MAX_LONG = create(Meaning.NONE, Type.LONG, Long.MAX_VALUE, BOXED_UNUSED, null);
  /**
   * Stores the bits of the canonical Double.NaN, the same bits createDouble produces, so this
   * constant equals any NaN made through createDouble.
   */
  public static final Value NAN = create(Meaning.NONE, Type.DOUBLE, Double.doubleToRawLongBits(Double.NaN), BOXED_UNUSED, null);
  public static final Value NEGATIVE_INFINITY = create(
      Meaning.NONE, Type.DOUBLE, Double.doubleToRawLongBits(Double.NEGATIVE_INFINITY), BOXED_UNUSED, null);
  public static final Value POSITIVE_INFINITY = create(
      Meaning.NONE, Type.DOUBLE, Double.doubleToRawLongBits(Double.POSITIVE_INFINITY), BOXED_UNUSED, null);
  public static final Value MIN_VALID_TIMESTAMP = create(
      Meaning.NONE,
      Type.TIMESTAMP, -1,
      Timestamp.newBuilder().setSeconds(-62135596800L).build(),
      null);
  public static final Value MAX_VALID_TIMESTAMP = create(
      Meaning.NONE,
      Type.TIMESTAMP, -1,
      Timestamp.newBuilder()
          .setSeconds(253402300799L).setNanos(999999999).build(),
      null);
  public static final Value EMPTY_STRING = create(Meaning.NONE, Type.STRING, -1, "", null);
  public static final Value EMPTY_BYTES = create(Meaning.NONE, Type.BYTES, -1, ByteString.EMPTY, null);
  public static final Value EMPTY_RESOURCE_REF = create(Meaning.NONE, Type.RESOURCE_REF, -1, OtherServiceResourceRef.EMPTY, null);
  /**
   * Both coordinates are infinite, so these points lie below and above any finite latitude and
   * longitude.
   */
  public static final Value MIN_VALID_GEO_POINT = create(
      Meaning.NONE, Type.GEO_POINT, -1,
      LatLng.newBuilder().setLatitude(Double.NEGATIVE_INFINITY).setLongitude(Double.NEGATIVE_INFINITY).build(), null);
  public static final Value MAX_VALID_GEO_POINT = create(
      Meaning.NONE, Type.GEO_POINT, -1,
      LatLng.newBuilder().setLatitude(Double.POSITIVE_INFINITY).setLongitude(Double.POSITIVE_INFINITY).build(), null);
  public static final Value EMPTY_ARRAY = create(Meaning.NONE, Type.ARRAY, -1, ImmutableList.of(), null);
  /**
   * EMPTY_MAP passes INCLUDE explicitly, and EMPTY_MAP_INDEXING_EXCLUDE is derived from it, so it
   * must stay declared below EMPTY_MAP or it would read null during class initialization.
   */
  public static final Value EMPTY_MAP = create(
      Value.DatastoreIndexing.INCLUDE, Meaning.NONE, Type.MAP, -1, ImmutableMap.of(), null);
  public static final Value EMPTY_MAP_INDEXING_EXCLUDE = EMPTY_MAP.withDatastoreIndexing(DatastoreIndexing.EXCLUDE);

  /**
   * Reuses the shared TRUE and FALSE constants instead of building a new value.
   */
  public static Value createBoolean(boolean x) {
    return x ? TRUE : FALSE;
  }

  public static Value createLong(long x) {
    return create(Meaning.NONE, Type.LONG, x, BOXED_UNUSED, null);
  }

  /**
   * The raw IEEE bits go into unboxed, so equals compares doubles bit for bit: 0.0 and -0.0 become
   * unequal values, while every NaN is first replaced by Double.NaN so that all NaNs compare
   * equal.
   */
  public static Value createDouble(double x) {
    if (Double.isNaN(x)) {
      // Normalize NaN variants to be indistinguishable
      // since Value.equals just treats NaN doubles as bits
      // and so two bit-wise different variants of NaN would be
      // compared to be unequal otherwise.
      x = Double.NaN;
    }
    return create(Meaning.NONE, Type.DOUBLE, Double.doubleToRawLongBits(x), BOXED_UNUSED, null);
  }

  /**
   * Accepts seconds only within RepHelper.isSecondsInTimestampBounds and nanos in [0, 999999999];
   * nanos of 1000000000 or -1 throw IllegalArgumentException instead of being carried into
   * seconds.
   */
  public static Value createTimestamp(Timestamp x) {
    long nanoseconds = x.getNanos();
    checkArgument(RepHelper.isSecondsInTimestampBounds(x.getSeconds())
            && nanoseconds >= 0 && nanoseconds < 1000000000L);
    return create(Meaning.NONE, Type.TIMESTAMP, -1, x, null);
  }

  public static Value createEntityRef(EntityRef x) {
    return create(Meaning.NONE, Type.ENTITY_REF, -1, x, null);
  }

  /**
   * EntityRef is rejected here, so entity references always arrive through createEntityRef with
   * Type.ENTITY_REF and never appear as RESOURCE_REF.
   */
  public static Value createResourceRef(ResourceRef x) {
    checkArgument(!(x instanceof EntityRef));
    return create(Meaning.NONE, Type.RESOURCE_REF, -1, x, null);
  }

  public static Value createString(String x) {
    return create(Meaning.NONE, Type.STRING, -1, x, null);
  }

  public static Value createBytes(ByteString x) {
    return create(Meaning.NONE, Type.BYTES, -1, x, null);
  }

  public static Value createGeoPoint(LatLng x) {
    return create(Meaning.NONE, Type.GEO_POINT, -1, x, null);
  }

  public static Value createGeoRegion(GeoRegion x) {
    return create(Meaning.NONE, Type.GEO_REGION, -1, x, null);
  }

  public static Value createArray(ImmutableList<Value> x) {
    return create(Meaning.NONE, Type.ARRAY, -1, x, null);
  }

  public static Value createMap(ImmutableMap<String, Value> x) {
    return create(Meaning.NONE, Type.MAP, -1, x, null);
  }

  /**
   * The explicit indexing bypasses computeDatastoreIndexing; a later withMeaning or
   * withAutoDatastoreIndexing recomputes it, which for a map gives INCLUDE again.
   */
  public static Value createMap(ImmutableMap<String, Value> x, DatastoreIndexing datastoreIndexing) {
    return create(datastoreIndexing, Meaning.NONE, Type.MAP, -1, x, null);
  }

  /**
   * The unknown field set must be non-null here, but equals and hashCode leave it out, so two maps
   * that differ only in it compare equal.
   */
  public static Value createMap(ImmutableMap<String, Value> x, UnknownFieldSet unknownFieldSet) {
    return create(Meaning.NONE, Type.MAP, -1, x, checkNotNull(unknownFieldSet));
  }

  public static Value createEntity(Entity x) {
    return create(Meaning.NONE, Type.ENTITY, -1, x, null);
  }

  public static Value createEntity(Entity x, DatastoreIndexing datastoreIndexing) {
    return create(datastoreIndexing, Meaning.NONE, Type.ENTITY, -1, x, null);
  }

  public static Value createEntity(Entity x, UnknownFieldSet unknownFieldSet) {
    return create(Meaning.NONE, Type.ENTITY, -1, x, checkNotNull(unknownFieldSet));
  }

  public static Value createLegacyUser(LegacyUser x) {
    return create(Meaning.NONE, Type.LEGACY_USER, -1, x, null);
  }

  /**
   * Only counts that RepHelper.isMicrosecondsInTimestampBounds rejects are allowed; the count is
   * kept in unboxed, and boxed is BOXED_UNUSED.
   */
  public static Value createLegacyTimestampMicroseconds(long x) {
    checkArgument(!RepHelper.isMicrosecondsInTimestampBounds(x));
    return create(Meaning.NONE, Type.LEGACY_TIMESTAMP_MICROSECONDS, x, BOXED_UNUSED, null);
  }

  public abstract DatastoreIndexing datastoreIndexing();
  public abstract Meaning meaning();
  public abstract Type type();
  /**
   * Primitive payload: 0 or 1 for BOOLEAN, the number itself for LONG and
   * LEGACY_TIMESTAMP_MICROSECONDS, raw double bits for DOUBLE, and -1 for NULL and every type
   * whose payload is boxed.
   */
  abstract long unboxed();
  
  /**
   * Object payload, or BOXED_UNUSED for the types kept in unboxed; AutoValue rejects null for this
   * non-nullable property, so a factory given a null payload throws NullPointerException.
   */
  @AutoValue.CopyAnnotations
  abstract Object boxed();
  
  /**
   * Unknown proto fields, set only by the createMap and createEntity overloads that take them;
   * withMeaning, withDatastoreIndexing and withBoxedValue copy the set into the new value.
   */
  @Nullable
  public abstract UnknownFieldSet unknownFieldSet();

  /**
   * Immutable legacy user record; the two federated fields may be null, and AutoValue requires the
   * other three to be non-null.
   */
  @AutoValue
  public abstract static class LegacyUser {

    public abstract String email();
    public abstract String authDomain();
    public abstract String obfuscatedGaiaId();
    @Nullable
    public abstract String federatedIdentity();
    @Nullable
    public abstract String federatedProvider(); // aka IdP

    public static LegacyUser create(
        String email, String authDomain, String obfuscatedGaiaId,
        @Nullable String federatedIdentity, @Nullable String federatedProvider) {
      return new AutoValue_Value_LegacyUser(
          email, authDomain, obfuscatedGaiaId, federatedIdentity, federatedProvider);
    }

  }

  /**
   * Each constant carries a number, returned by number(), alongside its declaration position.
   */
  public enum Meaning {
    NONE(0),
    ATOM_CATEGORY(1),
    ATOM_LINK(2),
    ATOM_TITLE(3),
    ATOM_CONTENT(4),
    ATOM_SUMMARY(5),
    ATOM_AUTHOR(6),
    GD_WHEN(7),
    GD_EMAIL(8),
    GEORSS_POINT(9),
    GD_IM(10),
    GD_PHONENUMBER(11),
    GD_POSTALADDRESS(12),
    GD_RATING(13),
    BLOB(14),
    TEXT(15),
    BYTESTRING(16),
    BLOBKEY(17),
    OMITTED_BY_MEGASTORE_INDEX(18),
    INVALID_ENTITY_PROTO_BYTES(19),
    LEGACY_USER_ENTITY(20),
    DEPRECATED_LEGACY_GEO_POINT_ENTITY(21),
    URI_MEANING_ZLIB(22),
    GEO_POINT_WITHOUT_APP_ENG_V3_MEANING(23),
    EMPTY_LIST(24),
    NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_NONE(25),
    NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT(26),
    STORED_ENTITY(27),
    STORED_ARRAY_VALUE(28),
    ;

    private final int number;
    Meaning(int number) {
      this.number = number;
    }

    int number() {
      return number;
    }

    /**
     * createFromOrdinal indexes this array by declaration position, not by number(); the two agree
     * only while the constants stay in number order, as 0 through 28 are now.
     */
    private static final Meaning[] ordinalToEnumArray = Meaning.values();

    @Nullable
    public static Meaning createFromOrdinal(long ordinal) {
      if (!(ordinal >= 0 && ordinal < ordinalToEnumArray.length)) {
        return null;
      }
      return ordinalToEnumArray[(int) ordinal];
    }
  }

  /**
   * Meanings that withMeaningAux accepts, apart from NONE and OMITTED_BY_MEGASTORE_INDEX, each
   * paired with the only type it may be attached to; a meaning missing from this map is rejected
   * for every type. buildOrThrow fails class initialization if a key is repeated.
   */
  public static final ImmutableMap<Meaning, Type> SUPPORTED_MEANING_TO_TYPE_MAP =
      ImmutableMap.<Meaning, Type>builder()
          .put(Meaning.ATOM_CATEGORY, Type.STRING)
          .put(Meaning.ATOM_LINK, Type.STRING)
          .put(Meaning.ATOM_TITLE, Type.STRING)
          .put(Meaning.ATOM_CONTENT, Type.STRING)
          .put(Meaning.ATOM_SUMMARY, Type.STRING)
          .put(Meaning.ATOM_AUTHOR, Type.STRING)
          .put(Meaning.GD_EMAIL, Type.STRING)
          .put(Meaning.GD_IM, Type.STRING)
          .put(Meaning.GD_PHONENUMBER, Type.STRING)
          .put(Meaning.GD_POSTALADDRESS, Type.STRING)
          .put(Meaning.GD_RATING, Type.LONG)
          .put(Meaning.TEXT, Type.STRING)
          .put(Meaning.BYTESTRING, Type.BYTES)
          .put(Meaning.INVALID_ENTITY_PROTO_BYTES, Type.BYTES)
          .put(Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_NONE, Type.BYTES)
          .put(Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT, Type.BYTES)
          .put(Meaning.BLOBKEY, Type.STRING)
          .put(Meaning.URI_MEANING_ZLIB, Type.BYTES)
          .put(Meaning.GEO_POINT_WITHOUT_APP_ENG_V3_MEANING, Type.GEO_POINT)
          .buildOrThrow();

  /**
   * Derives indexing from type, meaning and payload, so every value built through this overload
   * gets the automatic setting.
   */
  private static Value create(
      Meaning meaning, Type type, long unboxed, Object boxed,
      @Nullable UnknownFieldSet unknownFieldSet) {
    return create(computeDatastoreIndexing(type, meaning, boxed), meaning, type, unboxed, boxed, unknownFieldSet);
  }

  private static Value create(
      DatastoreIndexing datastoreIndexing, Meaning meaning, Type type, long unboxed, Object boxed,
      @Nullable UnknownFieldSet unknownFieldSet) {
    // The one rule create enforces itself: withDatastoreIndexing(EXCLUDE) or createMap-style
    // overloads can never yield an excluded ARRAY; such a call throws IllegalArgumentException.
    checkArgument(!datastoreIndexing.equals(DatastoreIndexing.EXCLUDE) || !type.equals(Type.ARRAY));
    return new AutoValue_Value(datastoreIndexing, meaning, type, unboxed, boxed, unknownFieldSet);
  }

  // ===========================================================================
  // Value as Java type
  // ===========================================================================

  public boolean asBoolean() {
    // assertType throws IllegalStateException for any other type, so callers check type() first;
    // any nonzero unboxed reads as true.
    assertType(Type.BOOLEAN);
    return unboxed() != 0;
  }

  public long asLong() {
    assertType(Type.LONG);
    return unboxed();
  }

  public double asDouble() {
    assertType(Type.DOUBLE);
    return Double.longBitsToDouble(unboxed());
  }

  public Timestamp asTimestamp() {
    assertType(Type.TIMESTAMP);
    return (Timestamp) boxed();
  }

  public EntityRef asEntityRef() {
    assertType(Type.ENTITY_REF);
    return (EntityRef) boxed();
  }

  public ResourceRef asResourceRef() {
    assertType(Type.RESOURCE_REF);
    return (ResourceRef) boxed();
  }

  public String asString() {
    assertType(Type.STRING);
    return (String) boxed();
  }

  public ByteString asBytes() {
    assertType(Type.BYTES);
    return (ByteString) boxed();
  }

  public LatLng asGeoPoint() {
    assertType(Type.GEO_POINT);
    return (LatLng) boxed();
  }

  public GeoRegion asGeoRegion() {
    assertType(Type.GEO_REGION);
    return (GeoRegion) boxed();
  }

  public ImmutableList<Value> asArray() {
    assertType(Type.ARRAY);
    return (ImmutableList<Value>) boxed();
  }

  public ImmutableMap<String, Value> asMap() {
    assertType(Type.MAP);
    return (ImmutableMap<String, Value>) boxed();
  }

  public Entity asEntity() {
    assertType(Type.ENTITY);
    return (Entity) boxed();
  }

  public LegacyUser asLegacyUser() {
    assertType(Type.LEGACY_USER);
    return (LegacyUser) boxed();
  }

  public long asLegacyTimestampMicroseconds() {
    assertType(Type.LEGACY_TIMESTAMP_MICROSECONDS);
    return unboxed();
  }

  public boolean isNull() {
    return type() == Type.NULL;
  }

  public boolean isNaN() {
    // Tests the type first because asDouble would throw for a non-double value.
    return type() == Type.DOUBLE && Double.isNaN(asDouble());
  }

  // ===========================================================================
  // Datastore indexing.
  // ===========================================================================

  private static DatastoreIndexing computeDatastoreIndexing(Type type, Meaning meaning, Object boxed) {

    switch (type) {
      // These types are always indexed.
      case NULL:
      case BOOLEAN:
      case LONG:
      case DOUBLE:
      case TIMESTAMP:
      case ENTITY_REF:
      case GEO_POINT:
      case LEGACY_TIMESTAMP_MICROSECONDS:
      case LEGACY_USER:
      case ARRAY:
      case MAP:
      case ENTITY: {
        return DatastoreIndexing.INCLUDE;
      }
      case STRING: {
        String asString = (String) boxed;
	// TEXT strings are excluded whatever their length.
	if (meaning.equals(Meaning.TEXT)) {
  	  return DatastoreIndexing.EXCLUDE;  
  	}
        // Both limits come from the default DatastoreConfig instance; ATOM_LINK strings have their
        // own limit.
        int maxUtf8Bytes = meaning.equals(Meaning.ATOM_LINK)
            ? Config.DatastoreConfig.getDefaultInstance().getMaxAtomLinkBytes()
            : Config.DatastoreConfig.getDefaultInstance().getMaxIndexedValueBytes();
        // Try to avoid unnecessary Utf8.encodedLength calculation.
        int numUtf16Chars = asString.length();
        // A UTF-16 char never encodes to fewer than 1 or more than 3 UTF-8 bytes, so the length
        // alone settles most cases. With a 1500-byte limit, a 1600-char string is excluded at
        // once, a 400-char string is included because 1200 <= 1500, and only a 600-char string
        // (1800 > 1500) needs Utf8.encodedLength.
        return numUtf16Chars <= maxUtf8Bytes
                && (3 * numUtf16Chars <= maxUtf8Bytes || Utf8.encodedLength(asString) <= maxUtf8Bytes)
            ? DatastoreIndexing.INCLUDE
            : DatastoreIndexing.EXCLUDE;
      }
      case BYTES: {
        ByteString asBytes = (ByteString) boxed;
        // Bytes are excluded for the two meanings named here, or when their size exceeds the
        // indexed-value limit; no encoding step is needed because size() is already a byte count.
        return !meaning.equals(Meaning.INVALID_ENTITY_PROTO_BYTES)
                && !meaning.equals(Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT)
                && asBytes.size() <= Config.DatastoreConfig.getDefaultInstance().getMaxIndexedValueBytes()
            ? DatastoreIndexing.INCLUDE
            : DatastoreIndexing.EXCLUDE;
      }
      case RESOURCE_REF:
      case GEO_REGION:
        return DatastoreIndexing.INCLUDE;
    }
    throw new IllegalArgumentException("Unsupported value type " + type);
  }

  /**
   * Turns the indexing flag into a boolean; the default branch cannot be reached with the two
   * current constants.
   */
  public boolean isDatastoreIndexed() {
    switch (datastoreIndexing()) {
      case INCLUDE:
        return true;
      case EXCLUDE: {
        return false;
      }
      default: throw new AssertionError();
    }
  }

  // ===========================================================================
  // API
  // ===========================================================================
  
  public Value withMeaning(Meaning meaning) {
    return withMeaningAux(true, meaning);
  }
  
  @Nullable
  public Value withMeaningIfValid(Meaning meaning) {
    return withMeaningAux(false, meaning);
  }

  @Nullable
  private Value withMeaningAux(boolean throwIfInvalidMeaning, Meaning meaning) {
    // An unchanged meaning returns this and keeps any explicit indexing; any other accepted
    // meaning goes through create, which recomputes indexing. For example, a short STRING given
    // TEXT becomes EXCLUDE, and setting NONE again makes it INCLUDE; a map created with EXCLUDE
    // returns to INCLUDE.
    if (meaning.equals(meaning())) {
      return this;
    }
    Type meaningsType = SUPPORTED_MEANING_TO_TYPE_MAP.get(meaning);
    // NONE and OMITTED_BY_MEGASTORE_INDEX fit any type; otherwise the map must give this value's
    // type, so a LONG accepts GD_RATING while a STRING is refused it.
    if (meaning.equals(Meaning.NONE) || meaning.equals(Meaning.OMITTED_BY_MEGASTORE_INDEX) 
          || (meaningsType != null && meaningsType.equals(type()))) {
      return create(meaning, type(), unboxed(), boxed(), unknownFieldSet());  
    } else {
      // With throwIfInvalidMeaning true this throws IllegalArgumentException; otherwise it falls
      // through to null, which withMeaningIfValid returns.
      checkArgument(!throwIfInvalidMeaning, "Value type %s cannot have meaning %s.", type(), meaning);
      return null;
    }
  }

  public Value withDatastoreIndexing(DatastoreIndexing datastoreIndexing) {
    if (datastoreIndexing == datastoreIndexing()) {
      return this;
    }
    // Keeps meaning, payload and unknown fields; an ARRAY set to EXCLUDE fails in create.
    return create(datastoreIndexing, meaning(), type(), unboxed(), boxed(), unknownFieldSet());
  }

  public Value withAutoDatastoreIndexing() {
    // Replaces any explicit setting with the computed one; for an ARRAY this is always INCLUDE.
    return withDatastoreIndexing(computeDatastoreIndexing(type(), meaning(), boxed()));
  }
  
  @Nullable
  public Value get(PropertyPath propertyPath) {
    // Only ARRAY, MAP and ENTITY are searched, an entity through its property map; every other
    // type returns null without consulting the path.
    switch(type()) {
      case ARRAY: {
        return propertyPath.getFrom(asArray());
      }
      case MAP: {
        return propertyPath.getFrom(asMap());
      }
      case ENTITY: {
        return propertyPath.getFrom(asEntity().propertyMap());
      }
      default: {
        return null;
      }
    }
  }
  
  // ===========================================================================
  // Helpers
  // ===========================================================================

  private void assertType(Type requiredType) {
    checkState(type().equals(requiredType), "Value required to be of type '%s': %s", requiredType, this);
  }
  
  @Override
  public final boolean equals(Object object) {
    if (!(object instanceof Value)) {
      return false;
    }
    Value that = (Value) object;
    // The long and enum comparisons come before the possibly costly boxed().equals; the unknown
    // field set is not compared.
    return unboxed() == that.unboxed() &&
        type() == that.type() && 
        datastoreIndexing() == that.datastoreIndexing() &&
        meaning() == that.meaning() && 
        boxed().equals(that.boxed());
  }

  @Override
  public final int hashCode() {
    // Combines the same five parts that equals compares, so equal values hash alike.
    int result = 31 + datastoreIndexing().hashCode();
    result = 31 * result + meaning().hashCode();
    result = 31 * result + type().hashCode();
    result = 31 * result + Long.hashCode(unboxed());
    result = 31 * result + boxed().hashCode();
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("{value: ");
    // Prints the payload, then indexing and meaning only when they differ from INCLUDE and NONE; a
    // short string "a" with TEXT prints {value: a, indexing: EXCLUDE, meaning: TEXT}.
    switch (type()) {
      case NULL: {
        stringBuilder.append("null");
        break;
      }
      case BOOLEAN: {
        stringBuilder.append(asBoolean());
        break;
      }
      case LONG: {
        stringBuilder.append(asLong());
        break;
      }
      case DOUBLE: {
        stringBuilder.append(asDouble());
        break;
      }
      case TIMESTAMP: {
        stringBuilder.append(Timestamps.toString(asTimestamp()));
        break;
      }
      case ENTITY_REF: {
        stringBuilder.append(asEntityRef());
        break;
      }
      case GEO_POINT: {
        stringBuilder.append(asGeoPoint());
        break;
      }
      case LEGACY_TIMESTAMP_MICROSECONDS: {
        stringBuilder.append("{legacy timestamp microseconds: ");
        stringBuilder.append(asLegacyTimestampMicroseconds());
        stringBuilder.append("}");
        break;
      }
      case LEGACY_USER: {
        stringBuilder.append(asLegacyUser());
        break;
      }
      case ARRAY: {
        stringBuilder.append(asArray());
        break;
      }
      case MAP: {
        stringBuilder.append(asMap());
        break;
      }
      case ENTITY: {
        stringBuilder.append(asEntity());
        break;
      }
      case STRING: {
        stringBuilder.append(asString());
        break;
      }
      case BYTES: {
        stringBuilder.append(asBytes());
        break;
      }
      case RESOURCE_REF: {
        stringBuilder.append(asResourceRef());
        break;
      }
      case GEO_REGION: {
        stringBuilder.append(asGeoRegion());
        break;
      }
    }
    if (datastoreIndexing() != DatastoreIndexing.INCLUDE) {
      stringBuilder.append(", indexing: ");
      stringBuilder.append(datastoreIndexing());
    }
    if (meaning() != Meaning.NONE) {
      stringBuilder.append(", meaning: ");
      stringBuilder.append(meaning());
    }
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
  
  public Value withBoxedValue(Object boxed) {
    // Allowed only when unboxed is -1, as it is for NULL and the boxed types. Indexing is copied
    // and not recomputed, so a string swapped for a much longer one keeps its earlier flag until
    // withAutoDatastoreIndexing is called.
    checkState(unboxed() == -1L);
    return create(datastoreIndexing(), meaning(), type(), unboxed(), boxed, unknownFieldSet());
  }

}
