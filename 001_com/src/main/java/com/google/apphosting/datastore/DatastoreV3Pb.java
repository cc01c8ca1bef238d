/*
 * Defines the request, response and helper messages of the datastore v3 API as ProtocolMessage
 * subclasses, and the enums that map their named choices to wire numbers. Each message class pairs
 * one static ProtocolType schema with typed accessors that forward to the base class's positional
 * getters and setters. Each class also builds one shared default instance and one parser when it
 * is initialized. Messages nest through FOREIGN and GROUP fields: a Query holds Filters, Orders,
 * CompiledCursors and a Transaction, and entity data comes from OnestoreEntity types such as
 * Reference and EntityProto.
 */
package com.google.apphosting.datastore;

import static com.google.io.protocol.ProtocolType.FieldBaseType.BOOL;
import static com.google.io.protocol.ProtocolType.FieldBaseType.DOUBLE;
import static com.google.io.protocol.ProtocolType.FieldBaseType.ENUM;
import static com.google.io.protocol.ProtocolType.FieldBaseType.FIXED64;
import static com.google.io.protocol.ProtocolType.FieldBaseType.FOREIGN;
import static com.google.io.protocol.ProtocolType.FieldBaseType.GROUP;
import static com.google.io.protocol.ProtocolType.FieldBaseType.INT32;
import static com.google.io.protocol.ProtocolType.FieldBaseType.INT64;
import static com.google.io.protocol.ProtocolType.FieldBaseType.STRING;
import static com.google.io.protocol.ProtocolType.Presence.OPTIONAL;
import static com.google.io.protocol.ProtocolType.Presence.REPEATED;
import static com.google.io.protocol.ProtocolType.Presence.REQUIRED;
import com.google.common.collect.Lists;
import com.google.io.protocol.Proto2ParserAdapter;
import com.google.io.protocol.ProtocolMessage;
import com.google.io.protocol.ProtocolMessageEnum;
import com.google.io.protocol.ProtocolSupport;
import com.google.io.protocol.ProtocolType.FieldType;
import com.google.io.protocol.ProtocolType;
import com.google.protobuf.Parser;
import com.google.storage.onestore.v3.OnestoreEntity;
import java.util.List;

/**
 * The requests and responses of the datastore v3 API, as proto1 messages.
 */
public final class DatastoreV3Pb {
  /**
   * The private constructor keeps DatastoreV3Pb from being instantiated, because it only groups
   * the nested message types.
   */
  private DatastoreV3Pb() {}

  /** The errors of the v3 API. */
  public static final class Error {
    /**
     * Error only carries the ErrorCode enum, so its private constructor keeps it from being
     * instantiated.
     */
    private Error() {}

    /** Why a call failed. */
    public enum ErrorCode implements ProtocolMessageEnum {
      /**
       * The wire numbers run from 1 to 17 with no gaps, and none is 0, so valueOf(0) returns null
       * for this enum.
       */
      BAD_REQUEST(1),
      CONCURRENT_TRANSACTION(2),
      INTERNAL_ERROR(3),
      NEED_INDEX(4),
      TIMEOUT(5),
      PERMISSION_DENIED(6),
      BIGTABLE_ERROR(7),
      COMMITTED_BUT_STILL_APPLYING(8),
      CAPABILITY_DISABLED(9),
      TRY_ALTERNATE_BACKEND(10),
      SAFE_TIME_TOO_OLD(11),
      RESOURCE_EXHAUSTED(12),
      NOT_FOUND(13),
      ALREADY_EXISTS(14),
      FAILED_PRECONDITION(15),
      UNAUTHENTICATED(16),
      ABORTED(17);

      /**
       * value is the number written on the wire and is independent of ordinal(). For example,
       * BAD_REQUEST has ordinal 0 but value 1, so reordering the constants leaves the encoding
       * unchanged, while editing a number changes it.
       */
      private final int value;

      ErrorCode(int value) {
        this.value = value;
      }

      /**
       * getValue hands ProtocolMessageEnum the wire number, not the ordinal.
       */
      @Override
      public int getValue() {
        return value;
      }

      /** The constant of this number, or null. */
      public static ErrorCode valueOf(int value) {
        // valueOf does a linear scan, and values() returns a fresh array copy on each call, so
        // each lookup is O(n) over 17 constants. For example, valueOf(4) returns NEED_INDEX, and
        // both valueOf(0) and valueOf(18) fall through to null, so callers must check for null.
        for (ErrorCode e : values()) {
          if (e.value == value) {
            return e;
          }
        }
        return null;
      }
    }
  }

  /** A transaction handle. */
  public static class Transaction extends ProtocolMessage<Transaction> {
    /**
     * The schema lists each field's name, tag, wire type and presence. The accessors below pass
     * the field's zero-based place in this list, which here is always the tag minus one: handle is
     * tag 1 at index 0 and database_id is tag 4 at index 3. handle is FIXED64, so it always takes
     * eight bytes on the wire, and handle and app are declared REQUIRED.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            Transaction.class,
            "apphosting_datastore_v3.Transaction",
            new FieldType("handle", 1, FIXED64, REQUIRED),
            new FieldType("app", 2, STRING, REQUIRED),
            new FieldType("mark_changes", 3, BOOL, OPTIONAL),
            new FieldType("database_id", 4, STRING, OPTIONAL));
    /**
     * This one default instance is shared by every caller and returned by
     * getDefaultInstanceForType, so it must not be changed; the static block below calls
     * makeImmutable on it.
     */
    public static final Transaction IMMUTABLE_DEFAULT_INSTANCE = new Transaction();
    /**
     * The parser is built around the shared default instance. Java runs static initializers in
     * textual order, so TYPE and the instance already exist when this line runs.
     */
    private static final Parser<Transaction> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      // makeImmutable runs during class initialization, which finishes before any other class can
      // reach IMMUTABLE_DEFAULT_INSTANCE.
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * getHandle reads index 0, the FIXED64 handle, as a Java long.
     */
    public long getHandle() {
      return getLong(0);
    }

    /**
     * The setters return the message typed as Transaction, so calls can be chained, as in new
     * Transaction().setHandle(h).setApp(a).
     */
    public Transaction setHandle(long value) {
      return set(0, value);
    }

    public String getApp() {
      return getString(1);
    }

    public Transaction setApp(String value) {
      return setString(1, value);
    }

    /**
     * isMarkChanges reads the boolean at index 2, and hasMarkChanges below tells whether it was
     * set at all. Callers use both to tell an unset flag from one set to false.
     */
    public boolean isMarkChanges() {
      return getBool(2);
    }

    public boolean hasMarkChanges() {
      return has(2);
    }

    public String getDatabaseId() {
      return getString(3);
    }

    /**
     * database_id is OPTIONAL: setDatabaseId marks it present, and clearDatabaseId at index 3
     * removes it again so hasDatabaseId turns false.
     */
    public Transaction setDatabaseId(String value) {
      return setString(3, value);
    }

    public boolean hasDatabaseId() {
      return has(3);
    }

    public Transaction clearDatabaseId() {
      return clear(3);
    }

    /**
     * These four overrides let the generic ProtocolMessage code find this class's schema, make
     * fresh mutable instances, reach the shared default and parse. Every message class below
     * repeats the same pattern with its own TYPE, instance and PARSER.
     */
    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public Transaction newInstance() {
      return new Transaction();
    }

    @Override
    public Transaction getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Transaction> getParserForType() {
      return PARSER;
    }
  }

  /** A point of a geo region. */
  public static class RegionPoint extends ProtocolMessage<RegionPoint> {
    /**
     * Both coordinates are REQUIRED doubles. The accessors pass values straight to set and
     * getDouble with no range check of their own.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            RegionPoint.class,
            "apphosting_datastore_v3.RegionPoint",
            new FieldType("latitude", 1, DOUBLE, REQUIRED),
            new FieldType("longitude", 2, DOUBLE, REQUIRED));
    public static final RegionPoint IMMUTABLE_DEFAULT_INSTANCE = new RegionPoint();
    private static final Parser<RegionPoint> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public double getLatitude() {
      return getDouble(0);
    }

    public RegionPoint setLatitude(double value) {
      return set(0, value);
    }

    public double getLongitude() {
      return getDouble(1);
    }

    public RegionPoint setLongitude(double value) {
      return set(1, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public RegionPoint newInstance() {
      return new RegionPoint();
    }

    @Override
    public RegionPoint getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<RegionPoint> getParserForType() {
      return PARSER;
    }
  }

  /** A circle on the earth. */
  public static class CircleRegion extends ProtocolMessage<CircleRegion> {
    /**
     * center is a FOREIGN field whose RegionPoint::new reference gives the schema a way to create
     * RegionPoint objects for it. radius_meters at index 1 is a plain REQUIRED double.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            CircleRegion.class,
            "apphosting_datastore_v3.CircleRegion",
            new FieldType("center", 1, FOREIGN, REQUIRED, RegionPoint::new),
            new FieldType("radius_meters", 2, DOUBLE, REQUIRED));
    public static final CircleRegion IMMUTABLE_DEFAULT_INSTANCE = new CircleRegion();
    private static final Parser<CircleRegion> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * getCenter returns the nested RegionPoint through getMessage(0), typed by the generic return
     * of getMessage.
     */
    public RegionPoint getCenter() {
      return getMessage(0);
    }

    public CircleRegion setCenter(RegionPoint value) {
      return set(0, value);
    }

    public double getRadiusMeters() {
      return getDouble(1);
    }

    public CircleRegion setRadiusMeters(double value) {
      return set(1, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public CircleRegion newInstance() {
      return new CircleRegion();
    }

    @Override
    public CircleRegion getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<CircleRegion> getParserForType() {
      return PARSER;
    }
  }

  /** A latitude-longitude rectangle. */
  public static class RectangleRegion extends ProtocolMessage<RectangleRegion> {
    /**
     * The rectangle is given by two REQUIRED RegionPoint corners at indices 0 and 1. Nothing in
     * this class compares the two corners with each other.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            RectangleRegion.class,
            "apphosting_datastore_v3.RectangleRegion",
            new FieldType("southwest", 1, FOREIGN, REQUIRED, RegionPoint::new),
            new FieldType("northeast", 2, FOREIGN, REQUIRED, RegionPoint::new));
    public static final RectangleRegion IMMUTABLE_DEFAULT_INSTANCE = new RectangleRegion();
    private static final Parser<RectangleRegion> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public RegionPoint getSouthwest() {
      return getMessage(0);
    }

    public RectangleRegion setSouthwest(RegionPoint value) {
      return set(0, value);
    }

    public RegionPoint getNortheast() {
      return getMessage(1);
    }

    public RectangleRegion setNortheast(RegionPoint value) {
      return set(1, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public RectangleRegion newInstance() {
      return new RectangleRegion();
    }

    @Override
    public RectangleRegion getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<RectangleRegion> getParserForType() {
      return PARSER;
    }
  }

  /** A circle or a rectangle. */
  public static class GeoRegion extends ProtocolMessage<GeoRegion> {
    /**
     * circle and rectangle are both OPTIONAL, and the schema itself permits neither, one or both
     * to be set. Readers decide which shape applies by testing hasCircle and hasRectangle.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            GeoRegion.class,
            "apphosting_datastore_v3.GeoRegion",
            new FieldType("circle", 1, FOREIGN, OPTIONAL, CircleRegion::new),
            new FieldType("rectangle", 2, FOREIGN, OPTIONAL, RectangleRegion::new));
    public static final GeoRegion IMMUTABLE_DEFAULT_INSTANCE = new GeoRegion();
    private static final Parser<GeoRegion> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public CircleRegion getCircle() {
      return getMessage(0);
    }

    public GeoRegion setCircle(CircleRegion value) {
      return set(0, value);
    }

    public boolean hasCircle() {
      return has(0);
    }

    public RectangleRegion getRectangle() {
      return getMessage(1);
    }

    public GeoRegion setRectangle(RectangleRegion value) {
      return set(1, value);
    }

    public boolean hasRectangle() {
      return has(1);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public GeoRegion newInstance() {
      return new GeoRegion();
    }

    @Override
    public GeoRegion getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<GeoRegion> getParserForType() {
      return PARSER;
    }
  }

  /** A query. */
  public static class Query extends ProtocolMessage<Query> {
    /** A condition on properties. */
    public static class Filter extends ProtocolMessage<Filter> {
      /** How a property compares. */
      public enum Operator implements ProtocolMessageEnum {
        /**
         * Operator numbers run from 1 to 10, so a Filter's raw op of 0 or 11 has no constant.
         */
        LESS_THAN(1),
        LESS_THAN_OR_EQUAL(2),
        GREATER_THAN(3),
        GREATER_THAN_OR_EQUAL(4),
        EQUAL(5),
        IN(6),
        EXISTS(7),
        CONTAINED_IN_REGION(8),
        NOT_EQUAL(9),
        NOT_IN(10);

        private final int value;

        Operator(int value) {
          this.value = value;
        }

        @Override
        public int getValue() {
          return value;
        }

        /** The constant of this number, or null. */
        public static Operator valueOf(int value) {
          // valueOf scans every constant, the same way ErrorCode.valueOf does: valueOf(6) gives
          // IN, and valueOf(11) gives null.
          for (Operator e : values()) {
            if (e.value == value) {
              return e;
            }
          }
          return null;
        }
      }

      /**
       * op is an ENUM stored as an int, property holds repeated OnestoreEntity.Property messages,
       * and geo_region is an optional GeoRegion. The indices 0, 1 and 2 used below follow this
       * order.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              Filter.class,
              "apphosting_datastore_v3.Query.Filter",
              new FieldType("op", 1, ENUM, REQUIRED),
              new FieldType("property", 2, FOREIGN, REPEATED, OnestoreEntity.Property::new),
              new FieldType("geo_region", 3, FOREIGN, OPTIONAL, GeoRegion::new));
      public static final Filter IMMUTABLE_DEFAULT_INSTANCE = new Filter();
      private static final Parser<Filter> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      /**
       * getOp returns the raw stored number. Callers that need the constant use getOpEnum, which
       * can yield null.
       */
      public int getOp() {
        return getInt(0);
      }

      /**
       * getOpEnum maps the stored int through Operator.valueOf. A number outside 1 to 10 read off
       * the wire therefore returns null rather than throwing.
       */
      public Operator getOpEnum() {
        return Operator.valueOf(getInt(0));
      }

      /**
       * setOp stores value.getValue(), so passing null throws NullPointerException before anything
       * is stored.
       */
      public Filter setOp(Operator value) {
        return set(0, value.getValue());
      }

      public boolean hasOp() {
        return has(0);
      }

      /**
       * propertys and mutablePropertys both read the repeated field at index 1. Callers that only
       * read use propertys, and the mutableList form is used when the list itself will be changed.
       */
      public List<OnestoreEntity.Property> propertys() {
        return list(1);
      }

      public List<OnestoreEntity.Property> mutablePropertys() {
        return mutableList(1);
      }

      public int propertySize() {
        return size(1);
      }

      /**
       * getProperty indexes into the same list, so an index outside 0 to propertySize()-1 throws
       * IndexOutOfBoundsException under the List.get contract.
       */
      public OnestoreEntity.Property getProperty(int index) {
        return this.<OnestoreEntity.Property>list(1).get(index);
      }

      /**
       * addProperty appends to the end and returns this Filter, so several properties can be
       * chained in order.
       */
      public Filter addProperty(OnestoreEntity.Property value) {
        return add(1, value);
      }

      public GeoRegion getGeoRegion() {
        return getMessage(2);
      }

      public Filter setGeoRegion(GeoRegion value) {
        return set(2, value);
      }

      public boolean hasGeoRegion() {
        return has(2);
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public Filter newInstance() {
        return new Filter();
      }

      @Override
      public Filter getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<Filter> getParserForType() {
        return PARSER;
      }
    }

    /** A sort order. */
    public static class Order extends ProtocolMessage<Order> {
      /** Which way a property sorts. */
      public enum Direction implements ProtocolMessageEnum {
        /**
         * Direction uses 1 and 2. A stored 0, or any other number, maps to null through valueOf.
         */
        ASCENDING(1),
        DESCENDING(2);

        private final int value;

        Direction(int value) {
          this.value = value;
        }

        @Override
        public int getValue() {
          return value;
        }

        /** The constant of this number, or null. */
        public static Direction valueOf(int value) {
          // valueOf follows the same linear lookup as the other enums: valueOf(2) is DESCENDING
          // and valueOf(3) is null.
          for (Direction e : values()) {
            if (e.value == value) {
              return e;
            }
          }
          return null;
        }
      }

      /**
       * In this schema property is a REQUIRED string naming what to sort on at index 0, and
       * direction is an OPTIONAL enum at index 1.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              Order.class,
              "apphosting_datastore_v3.Query.Order",
              new FieldType("property", 1, STRING, REQUIRED),
              new FieldType("direction", 2, ENUM, OPTIONAL));
      public static final Order IMMUTABLE_DEFAULT_INSTANCE = new Order();
      private static final Parser<Order> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      public String getProperty() {
        return getString(0);
      }

      public Order setProperty(String value) {
        return setString(0, value);
      }

      /**
       * getPropertyAsBytes reads the same field as getProperty but as raw bytes, which skips
       * decoding the string.
       */
      public byte[] getPropertyAsBytes() {
        return getBytes(0);
      }

      public boolean hasProperty() {
        return has(0);
      }

      public int getDirection() {
        return getInt(1);
      }

      /**
       * getDirectionEnum can return null when the stored int is neither 1 nor 2, so check
       * hasDirection or the result before use.
       */
      public Direction getDirectionEnum() {
        return Direction.valueOf(getInt(1));
      }

      /**
       * setDirection stores the enum's wire number, and a null argument throws
       * NullPointerException.
       */
      public Order setDirection(Direction value) {
        return set(1, value.getValue());
      }

      public boolean hasDirection() {
        return has(1);
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public Order newInstance() {
        return new Order();
      }

      @Override
      public Order getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<Order> getParserForType() {
        return PARSER;
      }
    }

    /**
     * The Query schema has 26 fields with tags 1 to 26, and each accessor's index is the tag minus
     * one: app is tag 1 at index 0, and database_id is tag 25 at index 24. Filter and Order are
     * GROUP fields, which proto2 encodes between start and end group tags instead of behind a
     * length prefix. The other message fields are FOREIGN.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            Query.class,
            "apphosting_datastore_v3.Query",
            new FieldType("app", 1, STRING, REQUIRED),
            new FieldType("name_space", 2, STRING, OPTIONAL),
            new FieldType("kind", 3, STRING, OPTIONAL),
            new FieldType("ancestor", 4, FOREIGN, OPTIONAL, OnestoreEntity.Reference::new),
            new FieldType("shallow", 5, BOOL, OPTIONAL),
            new FieldType("Filter", 6, GROUP, REPEATED, Filter::new),
            new FieldType("Order", 7, GROUP, REPEATED, Order::new),
            new FieldType("offset", 8, INT32, OPTIONAL),
            new FieldType("limit", 9, INT32, OPTIONAL),
            new FieldType("count", 10, INT32, OPTIONAL),
            new FieldType("compiled_cursor", 11, FOREIGN, OPTIONAL, CompiledCursor::new),
            new FieldType("end_compiled_cursor", 12, FOREIGN, OPTIONAL, CompiledCursor::new),
            new FieldType("keys_only", 13, BOOL, OPTIONAL),
            new FieldType("property_name", 14, STRING, REPEATED),
            new FieldType("group_by_property_name", 15, STRING, REPEATED),
            new FieldType("distinct", 16, BOOL, OPTIONAL),
            new FieldType("transaction", 17, FOREIGN, OPTIONAL, Transaction::new),
            new FieldType("strong", 18, BOOL, OPTIONAL),
            new FieldType("failover_ms", 19, INT64, OPTIONAL),
            new FieldType("min_safe_time_seconds", 20, INT64, OPTIONAL),
            new FieldType("safe_replica_name", 21, STRING, REPEATED),
            new FieldType("read_time_us", 22, INT64, OPTIONAL),
            new FieldType("read_time_epoch_micros", 23, INT64, OPTIONAL),
            new FieldType("compile", 24, BOOL, OPTIONAL),
            new FieldType("database_id", 25, STRING, OPTIONAL),
            new FieldType("require_perfect_plan", 26, BOOL, OPTIONAL));
    public static final Query IMMUTABLE_DEFAULT_INSTANCE = new Query();
    private static final Parser<Query> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * app is the only REQUIRED field of Query.
     */
    public String getApp() {
      return getString(0);
    }

    public Query setApp(String value) {
      return setString(0, value);
    }

    public String getNameSpace() {
      return getString(1);
    }

    public boolean hasNameSpace() {
      return has(1);
    }

    public Query setNameSpace(String value) {
      return setString(1, value);
    }

    /**
     * clearNameSpace removes the OPTIONAL name_space at index 1, so hasNameSpace reads false
     * afterwards.
     */
    public Query clearNameSpace() {
      return clear(1);
    }

    public String getKind() {
      return getString(2);
    }

    public boolean hasKind() {
      return has(2);
    }

    public Query setKind(String value) {
      return setString(2, value);
    }

    /**
     * The ancestor is an OnestoreEntity.Reference at index 3. hasAncestor tells whether it was
     * set.
     */
    public OnestoreEntity.Reference getAncestor() {
      return getMessage(3);
    }

    public Query setAncestor(OnestoreEntity.Reference value) {
      return set(3, value);
    }

    public boolean hasAncestor() {
      return has(3);
    }

    /**
     * shallow at index 4 has getter and setter only, so an unset value cannot be told apart from
     * false through this class.
     */
    public boolean isShallow() {
      return getBool(4);
    }

    public Query setShallow(boolean value) {
      return set(4, value);
    }

    public List<Filter> filters() {
      return list(5);
    }

    /**
     * addFilter appends a new Filter through addMessage and returns that child, not this Query, so
     * the caller fills in op and properties on the result. addOrder below works the same way for
     * index 6.
     */
    public Filter addFilter() {
      return addMessage(5);
    }

    /**
     * getFilter reads the list at index 5 and throws for an index outside 0 to filters().size()-1.
     */
    public Filter getFilter(int index) {
      return this.<Filter>list(5).get(index);
    }

    public List<Order> orders() {
      return list(6);
    }

    public Order addOrder() {
      return addMessage(6);
    }

    /**
     * offset at index 7 and limit at index 8 are INT32 and OPTIONAL, so hasOffset and hasLimit
     * separate an explicit 0 from an unset field.
     */
    public int getOffset() {
      return getInt(7);
    }

    public Query setOffset(int value) {
      return set(7, value);
    }

    public boolean hasOffset() {
      return has(7);
    }

    public int getLimit() {
      return getInt(8);
    }

    public Query setLimit(int value) {
      return set(8, value);
    }

    public boolean hasLimit() {
      return has(8);
    }

    /**
     * clearLimit removes the limit at index 8, after which hasLimit is false.
     */
    public Query clearLimit() {
      return clear(8);
    }

    /**
     * count at index 9 is a separate INT32 from limit.
     */
    public int getCount() {
      return getInt(9);
    }

    public Query setCount(int value) {
      return set(9, value);
    }

    public boolean hasCount() {
      return has(9);
    }

    /**
     * compiled_cursor at index 10 and end_compiled_cursor at index 11 both hold CompiledCursor
     * messages, one for where reading starts and one for where it ends.
     */
    public CompiledCursor getCompiledCursor() {
      return getMessage(10);
    }

    public Query setCompiledCursor(CompiledCursor value) {
      return set(10, value);
    }

    public boolean hasCompiledCursor() {
      return has(10);
    }

    public CompiledCursor getEndCompiledCursor() {
      return getMessage(11);
    }

    public boolean hasEndCompiledCursor() {
      return has(11);
    }

    public Query setEndCompiledCursor(CompiledCursor value) {
      return set(11, value);
    }

    /**
     * keys_only at index 12 is read and set here but has no has-method in this class.
     */
    public boolean isKeysOnly() {
      return getBool(12);
    }

    public Query setKeysOnly(boolean value) {
      return set(12, value);
    }

    /**
     * The names are stored as UTF-8 byte arrays at index 13. Guava's Lists.transform returns a
     * view over that list that decodes each element on every get, not a copied list of Strings.
     */
    public List<String> propertyNames() {
      return Lists.transform(this.<byte[]>list(13), ProtocolSupport::toStringUtf8);
    }

    /**
     * propertyNamesAsBytes returns the underlying byte arrays with no decoding.
     */
    public List<byte[]> propertyNamesAsBytes() {
      return list(13);
    }

    public int propertyNameSize() {
      return size(13);
    }

    /**
     * addPropertyName encodes the String to UTF-8 with ProtocolSupport.toBytesUtf8 before
     * appending, which keeps the stored list all bytes.
     */
    public Query addPropertyName(String value) {
      return add(13, ProtocolSupport.toBytesUtf8(value));
    }

    /**
     * group_by_property_name at index 14 uses the same byte storage and decoding view as the
     * property names.
     */
    public List<String> groupByPropertyNames() {
      return Lists.transform(this.<byte[]>list(14), ProtocolSupport::toStringUtf8);
    }

    public List<byte[]> groupByPropertyNamesAsBytes() {
      return list(14);
    }

    public Query addGroupByPropertyName(String value) {
      return add(14, ProtocolSupport.toBytesUtf8(value));
    }

    /**
     * distinct at index 15 has getter and presence test only.
     */
    public boolean isDistinct() {
      return getBool(15);
    }

    public boolean hasDistinct() {
      return has(15);
    }

    /**
     * transaction at index 16 holds a Transaction message, and hasTransaction tells a
     * transactional query from one with none.
     */
    public Transaction getTransaction() {
      return getMessage(16);
    }

    public Query setTransaction(Transaction value) {
      return set(16, value);
    }

    public boolean hasTransaction() {
      return has(16);
    }

    /**
     * strong at index 17 comes with setter and presence test, so an explicit false is
     * distinguishable from unset.
     */
    public boolean isStrong() {
      return getBool(17);
    }

    public Query setStrong(boolean value) {
      return set(17, value);
    }

    public boolean hasStrong() {
      return has(17);
    }

    /**
     * failover_ms is INT64 at index 18, and this class only sets it and tests its presence.
     */
    public Query setFailoverMs(long value) {
      return set(18, value);
    }

    public boolean hasFailoverMs() {
      return has(18);
    }

    /**
     * min_safe_time_seconds sits at index 19, and this class offers only its presence test.
     */
    public boolean hasMinSafeTimeSeconds() {
      return has(19);
    }

    /**
     * safe_replica_name is a repeated string at index 20, exposed as a decoding view in the same
     * way as propertyNames.
     */
    public List<String> safeReplicaNames() {
      return Lists.transform(this.<byte[]>list(20), ProtocolSupport::toStringUtf8);
    }

    /**
     * read_time_us at index 21 and read_time_epoch_micros at index 22 are two separate INT64
     * fields, so setting one does not affect the other.
     */
    public long getReadTimeUs() {
      return getLong(21);
    }

    public Query setReadTimeUs(long value) {
      return set(21, value);
    }

    public boolean hasReadTimeUs() {
      return has(21);
    }

    public long getReadTimeEpochMicros() {
      return getLong(22);
    }

    public Query setReadTimeEpochMicros(long value) {
      return set(22, value);
    }

    public boolean hasReadTimeEpochMicros() {
      return has(22);
    }

    /**
     * database_id is tag 25 and so index 24. Index 23 is the compile flag, which this class does
     * not touch.
     */
    public String getDatabaseId() {
      return getString(24);
    }

    public boolean hasDatabaseId() {
      return has(24);
    }

    public Query setDatabaseId(String value) {
      return setString(24, value);
    }

    public Query clearDatabaseId() {
      return clear(24);
    }

    /**
     * require_perfect_plan is the last field, tag 26 at index 25.
     */
    public Query setRequirePerfectPlan(boolean value) {
      return set(25, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public Query newInstance() {
      return new Query();
    }

    @Override
    public Query getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Query> getParserForType() {
      return PARSER;
    }
  }

  /** The plan of a query, as a query result may carry it. */
  public static class CompiledQuery extends ProtocolMessage<CompiledQuery> {
    /**
     * CompiledQuery has three OPTIONAL fields, keys_only, offset and limit, at indices 0, 1 and 2.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            CompiledQuery.class,
            "apphosting_datastore_v3.CompiledQuery",
            new FieldType("keys_only", 1, BOOL, OPTIONAL),
            new FieldType("offset", 2, INT32, OPTIONAL),
            new FieldType("limit", 3, INT32, OPTIONAL));
    public static final CompiledQuery IMMUTABLE_DEFAULT_INSTANCE = new CompiledQuery();
    private static final Parser<CompiledQuery> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public boolean isKeysOnly() {
      return getBool(0);
    }

    public CompiledQuery setKeysOnly(boolean value) {
      return set(0, value);
    }

    public int getOffset() {
      return getInt(1);
    }

    public CompiledQuery setOffset(int value) {
      return set(1, value);
    }

    public boolean hasOffset() {
      return has(1);
    }

    public int getLimit() {
      return getInt(2);
    }

    public CompiledQuery setLimit(int value) {
      return set(2, value);
    }

    public boolean hasLimit() {
      return has(2);
    }

    /**
     * clearLimit drops the limit at index 2, turning hasLimit false.
     */
    public CompiledQuery clearLimit() {
      return clear(2);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public CompiledQuery newInstance() {
      return new CompiledQuery();
    }

    @Override
    public CompiledQuery getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<CompiledQuery> getParserForType() {
      return PARSER;
    }
  }

  /** A position in query results. */
  public static class CompiledCursor extends ProtocolMessage<CompiledCursor> {
    /** A position in the legacy form, which is converted before use. */
    public static class Position extends ProtocolMessage<Position> {
      /**
       * Position declares no fields, so its messages carry no known fields of their own.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              Position.class,
              "apphosting_datastore_v3.CompiledCursor.Position");
      public static final Position IMMUTABLE_DEFAULT_INSTANCE = new Position();
      private static final Parser<Position> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public Position newInstance() {
        return new Position();
      }

      @Override
      public Position getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<Position> getParserForType() {
        return PARSER;
      }
    }

    /**
     * A CompiledCursor may hold a Position group at index 0, an OnestoreEntity.IndexPostfix at
     * index 1 and an OnestoreEntity.IndexPosition at index 2. All three are OPTIONAL, and the
     * has-methods tell which forms are present.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            CompiledCursor.class,
            "apphosting_datastore_v3.CompiledCursor",
            new FieldType("Position", 1, GROUP, OPTIONAL, Position::new),
            new FieldType("postfix_position", 2, FOREIGN, OPTIONAL,
                OnestoreEntity.IndexPostfix::new),
            new FieldType("absolute_position", 3, FOREIGN, OPTIONAL,
                OnestoreEntity.IndexPosition::new));
    public static final CompiledCursor IMMUTABLE_DEFAULT_INSTANCE = new CompiledCursor();
    private static final Parser<CompiledCursor> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * getDefaultInstance returns the same shared object as getDefaultInstanceForType, without
     * needing an instance to call it on.
     */
    public static CompiledCursor getDefaultInstance() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    /**
     * parser() returns the same PARSER that getParserForType returns, reachable statically.
     */
    public static Parser<CompiledCursor> parser() {
      return PARSER;
    }

    /**
     * Only Position's presence is exposed, through has(0).
     */
    public boolean hasPosition() {
      return has(0);
    }

    /**
     * getPostfixPosition uses getMessage and getMutablePostfixPosition uses getMutableMessage on
     * the same index 1. The mutable form is the one used when the caller intends to change the
     * nested IndexPostfix in place.
     */
    public OnestoreEntity.IndexPostfix getPostfixPosition() {
      return getMessage(1);
    }

    public OnestoreEntity.IndexPostfix getMutablePostfixPosition() {
      return getMutableMessage(1);
    }

    public CompiledCursor setPostfixPosition(OnestoreEntity.IndexPostfix value) {
      return set(1, value);
    }

    public boolean hasPostfixPosition() {
      return has(1);
    }

    /**
     * The absolute position pair uses index 2 in the same way as the postfix pair.
     */
    public OnestoreEntity.IndexPosition getAbsolutePosition() {
      return getMessage(2);
    }

    public OnestoreEntity.IndexPosition getMutableAbsolutePosition() {
      return getMutableMessage(2);
    }

    public boolean hasAbsolutePosition() {
      return has(2);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public CompiledCursor newInstance() {
      return new CompiledCursor();
    }

    @Override
    public CompiledCursor getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<CompiledCursor> getParserForType() {
      return PARSER;
    }
  }

  /** A handle of a query that has more results. */
  public static class Cursor extends ProtocolMessage<Cursor> {
    /**
     * cursor is a REQUIRED FIXED64 number at index 0, while app and database_id are optional
     * strings at indices 1 and 2.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            Cursor.class,
            "apphosting_datastore_v3.Cursor",
            new FieldType("cursor", 1, FIXED64, REQUIRED),
            new FieldType("app", 2, STRING, OPTIONAL),
            new FieldType("database_id", 3, STRING, OPTIONAL));
    public static final Cursor IMMUTABLE_DEFAULT_INSTANCE = new Cursor();
    private static final Parser<Cursor> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * setCursor writes the 64-bit handle, and this class offers no getter for it.
     */
    public Cursor setCursor(long value) {
      return set(0, value);
    }

    public String getApp() {
      return getString(1);
    }

    public Cursor setApp(String value) {
      return setString(1, value);
    }

    public String getDatabaseId() {
      return getString(2);
    }

    public Cursor setDatabaseId(String value) {
      return setString(2, value);
    }

    public boolean hasDatabaseId() {
      return has(2);
    }

    public Cursor clearDatabaseId() {
      return clear(2);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public Cursor newInstance() {
      return new Cursor();
    }

    @Override
    public Cursor getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Cursor> getParserForType() {
      return PARSER;
    }
  }

  /** What a write cost. */
  public static class Cost extends ProtocolMessage<Cost> {
    /** What a commit was asked to write. */
    public static class CommitCost extends ProtocolMessage<CommitCost> {
      /**
       * CommitCost has two INT32 counters at indices 0 and 1, and this class only sets them.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              CommitCost.class,
              "apphosting_datastore_v3.Cost.CommitCost",
              new FieldType("requested_entity_puts", 1, INT32, OPTIONAL),
              new FieldType("requested_entity_deletes", 2, INT32, OPTIONAL));
      public static final CommitCost IMMUTABLE_DEFAULT_INSTANCE = new CommitCost();
      private static final Parser<CommitCost> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      public CommitCost setRequestedEntityPuts(int value) {
        return set(0, value);
      }

      public CommitCost setRequestedEntityDeletes(int value) {
        return set(1, value);
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public CommitCost newInstance() {
        return new CommitCost();
      }

      @Override
      public CommitCost getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<CommitCost> getParserForType() {
        return PARSER;
      }
    }

    /**
     * Cost has seven OPTIONAL fields: four INT32 counters, the CommitCost group at index 4, the
     * storage delta at index 5 and id_sequence_updates at index 6.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            Cost.class,
            "apphosting_datastore_v3.Cost",
            new FieldType("index_writes", 1, INT32, OPTIONAL),
            new FieldType("index_write_bytes", 2, INT32, OPTIONAL),
            new FieldType("entity_writes", 3, INT32, OPTIONAL),
            new FieldType("entity_write_bytes", 4, INT32, OPTIONAL),
            new FieldType("CommitCost", 5, GROUP, OPTIONAL, CommitCost::new),
            new FieldType("approximate_storage_delta", 6, INT32, OPTIONAL),
            new FieldType("id_sequence_updates", 7, INT32, OPTIONAL));
    public static final Cost IMMUTABLE_DEFAULT_INSTANCE = new Cost();
    private static final Parser<Cost> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public Cost setIndexWrites(int value) {
      return set(0, value);
    }

    public Cost setIndexWriteBytes(int value) {
      return set(1, value);
    }

    public Cost setEntityWrites(int value) {
      return set(2, value);
    }

    public Cost setEntityWriteBytes(int value) {
      return set(3, value);
    }

    /**
     * getMutableCommitCost reaches the group at index 4 through getMutableMessage, so a caller can
     * fill in the CommitCost through the returned object.
     */
    public CommitCost getMutableCommitCost() {
      return getMutableMessage(4);
    }

    /**
     * approximate_storage_delta is a signed INT32, so a negative delta can be stored.
     */
    public Cost setApproximateStorageDelta(int value) {
      return set(5, value);
    }

    public Cost setIdSequenceUpdates(int value) {
      return set(6, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public Cost newInstance() {
      return new Cost();
    }

    @Override
    public Cost getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Cost> getParserForType() {
      return PARSER;
    }
  }

  /** Reads entities by key. */
  public static class GetRequest extends ProtocolMessage<GetRequest> {
    /**
     * GetRequest carries repeated keys at index 0 plus optional transaction, failover_ms, strong,
     * allow_deferred and read_time_epoch_micros at indices 1 to 5.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            GetRequest.class,
            "apphosting_datastore_v3.GetRequest",
            new FieldType("key", 1, FOREIGN, REPEATED, OnestoreEntity.Reference::new),
            new FieldType("transaction", 2, FOREIGN, OPTIONAL, Transaction::new),
            new FieldType("failover_ms", 3, INT64, OPTIONAL),
            new FieldType("strong", 4, BOOL, OPTIONAL),
            new FieldType("allow_deferred", 5, BOOL, OPTIONAL),
            new FieldType("read_time_epoch_micros", 6, INT64, OPTIONAL));
    public static final GetRequest IMMUTABLE_DEFAULT_INSTANCE = new GetRequest();
    private static final Parser<GetRequest> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public List<OnestoreEntity.Reference> keys() {
      return list(0);
    }

    public int keySize() {
      return size(0);
    }

    /**
     * getKey reads the key list at index 0 and throws for an index outside 0 to keySize()-1.
     */
    public OnestoreEntity.Reference getKey(int index) {
      return this.<OnestoreEntity.Reference>list(0).get(index);
    }

    /**
     * addKey appends one Reference and returns this GetRequest, so keys keep the order they were
     * added in.
     */
    public GetRequest addKey(OnestoreEntity.Reference value) {
      return add(0, value);
    }

    public Transaction getTransaction() {
      return getMessage(1);
    }

    public GetRequest setTransaction(Transaction value) {
      return set(1, value);
    }

    public boolean hasTransaction() {
      return has(1);
    }

    /**
     * failover_ms at index 2 is settable and testable for presence here.
     */
    public GetRequest setFailoverMs(long value) {
      return set(2, value);
    }

    public boolean hasFailoverMs() {
      return has(2);
    }

    /**
     * strong at index 3 has getter, setter and presence test.
     */
    public boolean isStrong() {
      return getBool(3);
    }

    public GetRequest setStrong(boolean value) {
      return set(3, value);
    }

    public boolean hasStrong() {
      return has(3);
    }

    /**
     * allow_deferred at index 4 has getter and setter but no presence test.
     */
    public boolean isAllowDeferred() {
      return getBool(4);
    }

    public GetRequest setAllowDeferred(boolean value) {
      return set(4, value);
    }

    public long getReadTimeEpochMicros() {
      return getLong(5);
    }

    public GetRequest setReadTimeEpochMicros(long value) {
      return set(5, value);
    }

    public boolean hasReadTimeEpochMicros() {
      return has(5);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public GetRequest newInstance() {
      return new GetRequest();
    }

    @Override
    public GetRequest getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<GetRequest> getParserForType() {
      return PARSER;
    }
  }

  /** The entities read, in the order of the keys unless in_order is false. */
  public static class GetResponse extends ProtocolMessage<GetResponse> {
    /** An entity found, or the key of one missing. */
    public static class Entity extends ProtocolMessage<Entity> {
      /**
       * A response Entity has an optional EntityProto at index 0, a Reference key at index 1, an
       * INT64 version at index 2 and an update time at index 3. hasEntity and hasKey show which of
       * the first two is filled.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              Entity.class,
              "apphosting_datastore_v3.GetResponse.Entity",
              new FieldType("entity", 1, FOREIGN, OPTIONAL, OnestoreEntity.EntityProto::new),
              new FieldType("key", 2, FOREIGN, OPTIONAL, OnestoreEntity.Reference::new),
              new FieldType("version", 3, INT64, OPTIONAL),
              new FieldType("update_time_epoch_micros", 4, INT64, OPTIONAL));
      public static final Entity IMMUTABLE_DEFAULT_INSTANCE = new Entity();
      private static final Parser<Entity> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      public OnestoreEntity.EntityProto getEntity() {
        return getMessage(0);
      }

      public Entity setEntity(OnestoreEntity.EntityProto value) {
        return set(0, value);
      }

      public boolean hasEntity() {
        return has(0);
      }

      public OnestoreEntity.Reference getKey() {
        return getMessage(1);
      }

      public Entity setKey(OnestoreEntity.Reference value) {
        return set(1, value);
      }

      public boolean hasKey() {
        return has(1);
      }

      /**
       * version is an INT64, and hasVersion separates an unset version from 0.
       */
      public long getVersion() {
        return getLong(2);
      }

      public Entity setVersion(long value) {
        return set(2, value);
      }

      public boolean hasVersion() {
        return has(2);
      }

      public Entity setUpdateTimeEpochMicros(long value) {
        return set(3, value);
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public Entity newInstance() {
        return new Entity();
      }

      @Override
      public Entity getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<Entity> getParserForType() {
        return PARSER;
      }
    }

    /**
     * The Entity list is a GROUP at index 0, deferred keys are References at index 1, in_order is
     * a bool at index 2 and the read time is at index 3.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            GetResponse.class,
            "apphosting_datastore_v3.GetResponse",
            new FieldType("Entity", 1, GROUP, REPEATED, Entity::new),
            new FieldType("deferred", 2, FOREIGN, REPEATED, OnestoreEntity.Reference::new),
            new FieldType("in_order", 3, BOOL, OPTIONAL),
            new FieldType("read_time_epoch_micros", 4, INT64, OPTIONAL));
    public static final GetResponse IMMUTABLE_DEFAULT_INSTANCE = new GetResponse();
    private static final Parser<GetResponse> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public List<Entity> entitys() {
      return list(0);
    }

    public Entity getEntity(int index) {
      return this.<Entity>list(0).get(index);
    }

    /**
     * addEntity creates and appends a new Entity and returns it for the caller to fill, unlike
     * addDeferred, which returns the GetResponse.
     */
    public Entity addEntity() {
      return addMessage(0);
    }

    /**
     * deferreds reads the Reference list at index 1.
     */
    public List<OnestoreEntity.Reference> deferreds() {
      return list(1);
    }

    public GetResponse addDeferred(OnestoreEntity.Reference value) {
      return add(1, value);
    }

    /**
     * setInOrder writes the bool at index 2, and this class offers no getter for it.
     */
    public GetResponse setInOrder(boolean value) {
      return set(2, value);
    }

    public GetResponse setReadTimeEpochMicros(long value) {
      return set(3, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public GetResponse newInstance() {
      return new GetResponse();
    }

    @Override
    public GetResponse getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<GetResponse> getParserForType() {
      return PARSER;
    }
  }

  /** Writes entities. */
  public static class PutRequest extends ProtocolMessage<PutRequest> {
    /** How ids are allocated for incomplete keys. */
    public enum AutoIdPolicy implements ProtocolMessageEnum {
      /**
       * AutoIdPolicy starts at 0, so valueOf(0) gives CURRENT rather than null.
       */
      CURRENT(0),
      SEQUENTIAL(1);

      private final int value;

      AutoIdPolicy(int value) {
        this.value = value;
      }

      @Override
      public int getValue() {
        return value;
      }

      /** The constant of this number, or null. */
      public static AutoIdPolicy valueOf(int value) {
        // Lookup is the same linear scan as in the other enums: valueOf(1) is SEQUENTIAL and
        // valueOf(2) is null.
        for (AutoIdPolicy e : values()) {
          if (e.value == value) {
            return e;
          }
        }
        return null;
      }
    }

    /**
     * PutRequest holds repeated EntityProto at index 0, then transaction, trusted, mark_changes,
     * sequence_number and auto_id_policy at indices 1 to 5.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            PutRequest.class,
            "apphosting_datastore_v3.PutRequest",
            new FieldType("entity", 1, FOREIGN, REPEATED, OnestoreEntity.EntityProto::new),
            new FieldType("transaction", 2, FOREIGN, OPTIONAL, Transaction::new),
            new FieldType("trusted", 3, BOOL, OPTIONAL),
            new FieldType("mark_changes", 4, BOOL, OPTIONAL),
            new FieldType("sequence_number", 5, INT64, OPTIONAL),
            new FieldType("auto_id_policy", 6, ENUM, OPTIONAL));
    public static final PutRequest IMMUTABLE_DEFAULT_INSTANCE = new PutRequest();
    private static final Parser<PutRequest> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * entitys and entitySize read the list at index 0.
     */
    public List<OnestoreEntity.EntityProto> entitys() {
      return list(0);
    }

    public int entitySize() {
      return size(0);
    }

    public Transaction getTransaction() {
      return getMessage(1);
    }

    public boolean hasTransaction() {
      return has(1);
    }

    /**
     * isTrusted reads the bool at index 2 without a presence test.
     */
    public boolean isTrusted() {
      return getBool(2);
    }

    public boolean isMarkChanges() {
      return getBool(3);
    }

    public boolean hasMarkChanges() {
      return has(3);
    }

    /**
     * getSequenceNumber reads the INT64 at index 4, and this class has no matching has-method.
     */
    public long getSequenceNumber() {
      return getLong(4);
    }

    /**
     * The policy is stored as an int at index 5 and mapped through AutoIdPolicy.valueOf, so any
     * number other than 0 or 1 returns null.
     */
    public AutoIdPolicy getAutoIdPolicyEnum() {
      return AutoIdPolicy.valueOf(getInt(5));
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public PutRequest newInstance() {
      return new PutRequest();
    }

    @Override
    public PutRequest getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<PutRequest> getParserForType() {
      return PARSER;
    }
  }

  /** The keys written. */
  public static class PutResponse extends ProtocolMessage<PutResponse> {
    /**
     * PutResponse has repeated keys, an optional Cost and two repeated INT64 lists: version at
     * index 2 and update_time_epoch_micros at index 3.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            PutResponse.class,
            "apphosting_datastore_v3.PutResponse",
            new FieldType("key", 1, FOREIGN, REPEATED, OnestoreEntity.Reference::new),
            new FieldType("cost", 2, FOREIGN, OPTIONAL, Cost::new),
            new FieldType("version", 3, INT64, REPEATED),
            new FieldType("update_time_epoch_micros", 4, INT64, REPEATED));
    public static final PutResponse IMMUTABLE_DEFAULT_INSTANCE = new PutResponse();
    private static final Parser<PutResponse> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public List<OnestoreEntity.Reference> keys() {
      return list(0);
    }

    /**
     * mutableKeys returns the key list through mutableList for callers that change it, while
     * keys() is for reading.
     */
    public List<OnestoreEntity.Reference> mutableKeys() {
      return mutableList(0);
    }

    public PutResponse setCost(Cost value) {
      return set(1, value);
    }

    /**
     * addVersion appends one long, which is boxed into the list at index 2.
     */
    public PutResponse addVersion(long value) {
      return add(2, value);
    }

    /**
     * addUpdateTimeEpochMicros appends to the separate list at index 3. Each add call appends to
     * its own list only.
     */
    public PutResponse addUpdateTimeEpochMicros(long value) {
      return add(3, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public PutResponse newInstance() {
      return new PutResponse();
    }

    @Override
    public PutResponse getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<PutResponse> getParserForType() {
      return PARSER;
    }
  }

  /** Touches entities by key. */
  public static class TouchRequest extends ProtocolMessage<TouchRequest> {
    /**
     * TouchRequest has repeated keys at index 0 and an optional force flag at index 1.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            TouchRequest.class,
            "apphosting_datastore_v3.TouchRequest",
            new FieldType("key", 1, FOREIGN, REPEATED, OnestoreEntity.Reference::new),
            new FieldType("force", 2, BOOL, OPTIONAL));
    public static final TouchRequest IMMUTABLE_DEFAULT_INSTANCE = new TouchRequest();
    private static final Parser<TouchRequest> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public List<OnestoreEntity.Reference> keys() {
      return list(0);
    }

    public int keySize() {
      return size(0);
    }

    public OnestoreEntity.Reference getKey(int index) {
      return this.<OnestoreEntity.Reference>list(0).get(index);
    }

    /**
     * isForce reads index 1, and this class offers no presence test for it.
     */
    public boolean isForce() {
      return getBool(1);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public TouchRequest newInstance() {
      return new TouchRequest();
    }

    @Override
    public TouchRequest getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<TouchRequest> getParserForType() {
      return PARSER;
    }
  }

  /** Deletes entities by key. */
  public static class DeleteRequest extends ProtocolMessage<DeleteRequest> {
    /**
     * DeleteRequest mirrors PutRequest's layout but has keys at index 0 and no auto_id_policy.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            DeleteRequest.class,
            "apphosting_datastore_v3.DeleteRequest",
            new FieldType("key", 1, FOREIGN, REPEATED, OnestoreEntity.Reference::new),
            new FieldType("transaction", 2, FOREIGN, OPTIONAL, Transaction::new),
            new FieldType("trusted", 3, BOOL, OPTIONAL),
            new FieldType("mark_changes", 4, BOOL, OPTIONAL),
            new FieldType("sequence_number", 5, INT64, OPTIONAL));
    public static final DeleteRequest IMMUTABLE_DEFAULT_INSTANCE = new DeleteRequest();
    private static final Parser<DeleteRequest> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public List<OnestoreEntity.Reference> keys() {
      return list(0);
    }

    public int keySize() {
      return size(0);
    }

    /**
     * getKey throws for an index outside 0 to keySize()-1.
     */
    public OnestoreEntity.Reference getKey(int index) {
      return this.<OnestoreEntity.Reference>list(0).get(index);
    }

    public Transaction getTransaction() {
      return getMessage(1);
    }

    public boolean hasTransaction() {
      return has(1);
    }

    public boolean isTrusted() {
      return getBool(2);
    }

    public boolean isMarkChanges() {
      return getBool(3);
    }

    public boolean hasMarkChanges() {
      return has(3);
    }

    /**
     * getSequenceNumber reads the INT64 at index 4.
     */
    public long getSequenceNumber() {
      return getLong(4);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public DeleteRequest newInstance() {
      return new DeleteRequest();
    }

    @Override
    public DeleteRequest getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<DeleteRequest> getParserForType() {
      return PARSER;
    }
  }

  /** What a delete cost. */
  public static class DeleteResponse extends ProtocolMessage<DeleteResponse> {
    /**
     * DeleteResponse has an optional Cost at index 0 and two repeated INT64 lists at indices 1 and
     * 2.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            DeleteResponse.class,
            "apphosting_datastore_v3.DeleteResponse",
            new FieldType("cost", 1, FOREIGN, OPTIONAL, Cost::new),
            new FieldType("version", 2, INT64, REPEATED),
            new FieldType("delete_time_epoch_micros", 3, INT64, REPEATED));
    public static final DeleteResponse IMMUTABLE_DEFAULT_INSTANCE = new DeleteResponse();
    private static final Parser<DeleteResponse> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public DeleteResponse setCost(Cost value) {
      return set(0, value);
    }

    /**
     * addVersion and addDeleteTimeEpochMicros append to their own lists, at indices 1 and 2.
     */
    public DeleteResponse addVersion(long value) {
      return add(1, value);
    }

    public DeleteResponse addDeleteTimeEpochMicros(long value) {
      return add(2, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public DeleteResponse newInstance() {
      return new DeleteResponse();
    }

    @Override
    public DeleteResponse getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<DeleteResponse> getParserForType() {
      return PARSER;
    }
  }

  /** Asks for more results of a query. */
  public static class NextRequest extends ProtocolMessage<NextRequest> {
    /**
     * cursor is REQUIRED at index 0. count at index 1 and compile at index 3 have no accessors
     * here, while offset at index 2 does.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            NextRequest.class,
            "apphosting_datastore_v3.NextRequest",
            new FieldType("cursor", 1, FOREIGN, REQUIRED, Cursor::new),
            new FieldType("count", 2, INT32, OPTIONAL),
            new FieldType("offset", 3, INT32, OPTIONAL),
            new FieldType("compile", 4, BOOL, OPTIONAL));
    public static final NextRequest IMMUTABLE_DEFAULT_INSTANCE = new NextRequest();
    private static final Parser<NextRequest> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public Cursor getCursor() {
      return getMessage(0);
    }

    /**
     * getMutableCursor reaches the same Cursor as getCursor but through getMutableMessage, for
     * callers that change the cursor in place.
     */
    public Cursor getMutableCursor() {
      return getMutableMessage(0);
    }

    public NextRequest setCursor(Cursor value) {
      return set(0, value);
    }

    /**
     * offset is tag 3, so its index is 2.
     */
    public int getOffset() {
      return getInt(2);
    }

    public NextRequest setOffset(int value) {
      return set(2, value);
    }

    public boolean hasOffset() {
      return has(2);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public NextRequest newInstance() {
      return new NextRequest();
    }

    @Override
    public NextRequest getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<NextRequest> getParserForType() {
      return PARSER;
    }
  }

  /** A batch of query results. */
  public static class QueryResult extends ProtocolMessage<QueryResult> {
    /**
     * QueryResult has 15 fields with tags 1 to 15, so indices run 0 to 14. more_results at index 3
     * is its only REQUIRED field.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            QueryResult.class,
            "apphosting_datastore_v3.QueryResult",
            new FieldType("cursor", 1, FOREIGN, OPTIONAL, Cursor::new),
            new FieldType("result", 2, FOREIGN, REPEATED, OnestoreEntity.EntityProto::new),
            new FieldType("skipped_results", 3, INT32, OPTIONAL),
            new FieldType("more_results", 4, BOOL, REQUIRED),
            new FieldType("keys_only", 5, BOOL, OPTIONAL),
            new FieldType("index_only", 6, BOOL, OPTIONAL),
            new FieldType("small_ops", 7, BOOL, OPTIONAL),
            new FieldType("compiled_query", 8, FOREIGN, OPTIONAL, CompiledQuery::new),
            new FieldType("compiled_cursor", 9, FOREIGN, OPTIONAL, CompiledCursor::new),
            new FieldType("index", 10, FOREIGN, REPEATED, OnestoreEntity.CompositeIndex::new),
            new FieldType("version", 11, INT64, REPEATED),
            new FieldType("result_compiled_cursor", 12, FOREIGN, REPEATED, CompiledCursor::new),
            new FieldType("skipped_results_compiled_cursor", 13, FOREIGN, OPTIONAL,
                CompiledCursor::new),
            new FieldType("update_time_epoch_micros", 14, INT64, REPEATED),
            new FieldType("read_time_epoch_micros", 15, INT64, OPTIONAL));
    public static final QueryResult IMMUTABLE_DEFAULT_INSTANCE = new QueryResult();
    private static final Parser<QueryResult> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public Cursor getCursor() {
      return getMessage(0);
    }

    public Cursor getMutableCursor() {
      return getMutableMessage(0);
    }

    public QueryResult setCursor(Cursor value) {
      return set(0, value);
    }

    /**
     * results, resultSize, getResult and addResult all use the EntityProto list at index 1.
     * getResult throws for an index outside 0 to resultSize()-1.
     */
    public List<OnestoreEntity.EntityProto> results() {
      return list(1);
    }

    public int resultSize() {
      return size(1);
    }

    public OnestoreEntity.EntityProto getResult(int index) {
      return this.<OnestoreEntity.EntityProto>list(1).get(index);
    }

    public QueryResult addResult(OnestoreEntity.EntityProto value) {
      return add(1, value);
    }

    /**
     * skipped_results at index 2 is an INT32, and hasSkippedResults separates an explicit 0 from
     * unset.
     */
    public int getSkippedResults() {
      return getInt(2);
    }

    public QueryResult setSkippedResults(int value) {
      return set(2, value);
    }

    public boolean hasSkippedResults() {
      return has(2);
    }

    /**
     * more_results at index 3 is REQUIRED, so a result is incomplete until setMoreResults has been
     * called.
     */
    public boolean isMoreResults() {
      return getBool(3);
    }

    public QueryResult setMoreResults(boolean value) {
      return set(3, value);
    }

    /**
     * keys_only, index_only and small_ops sit at indices 4, 5 and 6 as plain bool getters and
     * setters.
     */
    public boolean isKeysOnly() {
      return getBool(4);
    }

    public QueryResult setKeysOnly(boolean value) {
      return set(4, value);
    }

    public boolean isIndexOnly() {
      return getBool(5);
    }

    public QueryResult setIndexOnly(boolean value) {
      return set(5, value);
    }

    public boolean isSmallOps() {
      return getBool(6);
    }

    public QueryResult setSmallOps(boolean value) {
      return set(6, value);
    }

    /**
     * compiled_query is tag 8 at index 7, and this class only sets it.
     */
    public QueryResult setCompiledQuery(CompiledQuery value) {
      return set(7, value);
    }

    /**
     * compiled_cursor at index 8 is one CompiledCursor, separate from the repeated per-result
     * cursors at index 11.
     */
    public CompiledCursor getCompiledCursor() {
      return getMessage(8);
    }

    public QueryResult setCompiledCursor(CompiledCursor value) {
      return set(8, value);
    }

    public boolean hasCompiledCursor() {
      return has(8);
    }

    /**
     * addIndex appends an OnestoreEntity.CompositeIndex at index 9.
     */
    public QueryResult addIndex(OnestoreEntity.CompositeIndex value) {
      return add(9, value);
    }

    public QueryResult addVersion(long value) {
      return add(10, value);
    }

    /**
     * getVersion reads the Long list at index 10 and unboxes the element to long, throwing for an
     * index outside 0 to versionSize()-1.
     */
    public long getVersion(int index) {
      return this.<Long>list(10).get(index);
    }

    public int versionSize() {
      return size(10);
    }

    public int resultCompiledCursorSize() {
      return size(11);
    }

    /**
     * getResultCompiledCursor reads the list at index 11, whose size resultCompiledCursorSize
     * reports.
     */
    public CompiledCursor getResultCompiledCursor(int index) {
      return this.<CompiledCursor>list(11).get(index);
    }

    public QueryResult addResultCompiledCursor(CompiledCursor value) {
      return add(11, value);
    }

    /**
     * skipped_results_compiled_cursor at index 12 is a single optional cursor with getter, setter
     * and presence test.
     */
    public CompiledCursor getSkippedResultsCompiledCursor() {
      return getMessage(12);
    }

    public QueryResult setSkippedResultsCompiledCursor(CompiledCursor value) {
      return set(12, value);
    }

    public boolean hasSkippedResultsCompiledCursor() {
      return has(12);
    }

    /**
     * update_time_epoch_micros is the repeated INT64 at index 13, and read_time_epoch_micros is
     * the single INT64 at index 14.
     */
    public QueryResult addUpdateTimeEpochMicros(long value) {
      return add(13, value);
    }

    public QueryResult setReadTimeEpochMicros(long value) {
      return set(14, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public QueryResult newInstance() {
      return new QueryResult();
    }

    @Override
    public QueryResult getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<QueryResult> getParserForType() {
      return PARSER;
    }
  }

  /** Allocates or reserves ids. */
  public static class AllocateIdsRequest extends ProtocolMessage<AllocateIdsRequest> {
    /**
     * AllocateIdsRequest has an optional model_key, INT64 size and max, and a repeated reserve
     * list of References. This class exposes only presence tests and the reserve count.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            AllocateIdsRequest.class,
            "apphosting_datastore_v3.AllocateIdsRequest",
            new FieldType("model_key", 1, FOREIGN, OPTIONAL, OnestoreEntity.Reference::new),
            new FieldType("size", 2, INT64, OPTIONAL),
            new FieldType("max", 3, INT64, OPTIONAL),
            new FieldType("reserve", 4, FOREIGN, REPEATED, OnestoreEntity.Reference::new));
    public static final AllocateIdsRequest IMMUTABLE_DEFAULT_INSTANCE = new AllocateIdsRequest();
    private static final Parser<AllocateIdsRequest> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * hasModelKey, hasSize and hasMax test indices 0, 1 and 2, so callers can tell which fields a
     * request set.
     */
    public boolean hasModelKey() {
      return has(0);
    }

    public boolean hasSize() {
      return has(1);
    }

    public boolean hasMax() {
      return has(2);
    }

    /**
     * reserveSize counts the repeated References at index 3.
     */
    public int reserveSize() {
      return size(3);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public AllocateIdsRequest newInstance() {
      return new AllocateIdsRequest();
    }

    @Override
    public AllocateIdsRequest getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<AllocateIdsRequest> getParserForType() {
      return PARSER;
    }
  }

  /** Adds actions to a transaction. */
  public static class AddActionsRequest extends ProtocolMessage<AddActionsRequest> {
    /**
     * The only field, transaction, is REQUIRED at index 0.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            AddActionsRequest.class,
            "apphosting_datastore_v3.AddActionsRequest",
            new FieldType("transaction", 1, FOREIGN, REQUIRED, Transaction::new));
    public static final AddActionsRequest IMMUTABLE_DEFAULT_INSTANCE = new AddActionsRequest();
    private static final Parser<AddActionsRequest> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public Transaction getTransaction() {
      return getMessage(0);
    }

    public boolean hasTransaction() {
      return has(0);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public AddActionsRequest newInstance() {
      return new AddActionsRequest();
    }

    @Override
    public AddActionsRequest getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<AddActionsRequest> getParserForType() {
      return PARSER;
    }
  }

  /** Begins a transaction. */
  public static class BeginTransactionRequest extends ProtocolMessage<BeginTransactionRequest> {
    /** What a transaction may do. */
    public enum TransactionMode implements ProtocolMessageEnum {
      /**
       * TransactionMode starts at 0 with UNKNOWN, so valueOf(0) returns UNKNOWN, and only numbers
       * outside 0 to 2 give null.
       */
      UNKNOWN(0),
      READ_ONLY(1),
      READ_WRITE(2);

      private final int value;

      TransactionMode(int value) {
        this.value = value;
      }

      @Override
      public int getValue() {
        return value;
      }

      /** The constant of this number, or null. */
      public static TransactionMode valueOf(int value) {
        // The lookup is the same linear scan as in the other enums: valueOf(2) is READ_WRITE and
        // valueOf(3) is null.
        for (TransactionMode e : values()) {
          if (e.value == value) {
            return e;
          }
        }
        return null;
      }
    }

    /**
     * app is REQUIRED at index 0. allow_multiple_eg, database_id, mode and previous_transaction
     * follow at indices 1 to 4.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            BeginTransactionRequest.class,
            "apphosting_datastore_v3.BeginTransactionRequest",
            new FieldType("app", 1, STRING, REQUIRED),
            new FieldType("allow_multiple_eg", 2, BOOL, OPTIONAL),
            new FieldType("database_id", 3, STRING, OPTIONAL),
            new FieldType("mode", 4, ENUM, OPTIONAL),
            new FieldType("previous_transaction", 5, FOREIGN, OPTIONAL, Transaction::new));
    public static final BeginTransactionRequest IMMUTABLE_DEFAULT_INSTANCE =
        new BeginTransactionRequest();
    private static final Parser<BeginTransactionRequest> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public String getApp() {
      return getString(0);
    }

    public boolean isAllowMultipleEg() {
      return getBool(1);
    }

    public String getDatabaseId() {
      return getString(2);
    }

    public boolean hasDatabaseId() {
      return has(2);
    }

    public BeginTransactionRequest clearDatabaseId() {
      return clear(2);
    }

    /**
     * getModeEnum maps the int at index 3 through TransactionMode.valueOf and returns null for
     * numbers it does not know.
     */
    public TransactionMode getModeEnum() {
      return TransactionMode.valueOf(getInt(3));
    }

    /**
     * previous_transaction at index 4 is a Transaction, and hasPreviousTransaction tells whether
     * one was given.
     */
    public Transaction getPreviousTransaction() {
      return getMessage(4);
    }

    public boolean hasPreviousTransaction() {
      return has(4);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public BeginTransactionRequest newInstance() {
      return new BeginTransactionRequest();
    }

    @Override
    public BeginTransactionRequest getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<BeginTransactionRequest> getParserForType() {
      return PARSER;
    }
  }

  /** What a commit wrote. */
  public static class CommitResponse extends ProtocolMessage<CommitResponse> {
    /** The version an entity group got. */
    public static class Version extends ProtocolMessage<Version> {
      /**
       * Version has a REQUIRED root_entity_key Reference and a REQUIRED INT64 version, plus an
       * optional update time at index 2.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              Version.class,
              "apphosting_datastore_v3.CommitResponse.Version",
              new FieldType("root_entity_key", 1, FOREIGN, REQUIRED, OnestoreEntity.Reference::new),
              new FieldType("version", 2, INT64, REQUIRED),
              new FieldType("update_time_epoch_micros", 3, INT64, OPTIONAL));
      public static final Version IMMUTABLE_DEFAULT_INSTANCE = new Version();
      private static final Parser<Version> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      public Version setRootEntityKey(OnestoreEntity.Reference value) {
        return set(0, value);
      }

      /**
       * getVersion and hasVersion both read index 1.
       */
      public long getVersion() {
        return getLong(1);
      }

      public Version setVersion(long value) {
        return set(1, value);
      }

      public boolean hasVersion() {
        return has(1);
      }

      public Version setUpdateTimeEpochMicros(long value) {
        return set(2, value);
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public Version newInstance() {
        return new Version();
      }

      @Override
      public Version getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<Version> getParserForType() {
        return PARSER;
      }
    }

    /**
     * CommitResponse has an optional Cost at index 0, a repeated Version group at index 1 and a
     * commit time at index 2.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            CommitResponse.class,
            "apphosting_datastore_v3.CommitResponse",
            new FieldType("cost", 1, FOREIGN, OPTIONAL, Cost::new),
            new FieldType("Version", 2, GROUP, REPEATED, Version::new),
            new FieldType("commit_time_epoch_micros", 3, INT64, OPTIONAL));
    public static final CommitResponse IMMUTABLE_DEFAULT_INSTANCE = new CommitResponse();
    private static final Parser<CommitResponse> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * getDefaultInstance is a static path to the same shared instance that
     * getDefaultInstanceForType returns.
     */
    public static CommitResponse getDefaultInstance() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    public CommitResponse setCost(Cost value) {
      return set(0, value);
    }

    /**
     * addVersion() appends a new empty Version and returns it for filling, while
     * addVersion(Version) appends a given one and returns the CommitResponse for chaining.
     */
    public Version addVersion() {
      return addMessage(1);
    }

    public CommitResponse addVersion(Version value) {
      return add(1, value);
    }

    /**
     * setCommitTimeEpochMicros writes the INT64 at index 2.
     */
    public CommitResponse setCommitTimeEpochMicros(long value) {
      return set(2, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public CommitResponse newInstance() {
      return new CommitResponse();
    }

    @Override
    public CommitResponse getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<CommitResponse> getParserForType() {
      return PARSER;
    }
  }

  /** Lists the composite indexes of an app. */
  public static class GetIndicesRequest extends ProtocolMessage<GetIndicesRequest> {
    /**
     * app_id is REQUIRED at index 0, and database_id is OPTIONAL at index 1.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            GetIndicesRequest.class,
            "apphosting_datastore_v3.GetIndicesRequest",
            new FieldType("app_id", 1, STRING, REQUIRED),
            new FieldType("database_id", 2, STRING, OPTIONAL));
    public static final GetIndicesRequest IMMUTABLE_DEFAULT_INSTANCE = new GetIndicesRequest();
    private static final Parser<GetIndicesRequest> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * getDatabaseId reads index 1. This class has no has-method for that field, so an unset value
     * cannot be told apart from a set one here.
     */
    public String getDatabaseId() {
      return getString(1);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public GetIndicesRequest newInstance() {
      return new GetIndicesRequest();
    }

    @Override
    public GetIndicesRequest getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<GetIndicesRequest> getParserForType() {
      return PARSER;
    }
  }
}
