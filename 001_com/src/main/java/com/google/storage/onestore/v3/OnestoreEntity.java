/*
 * Defines message classes for stored entities, their keys and property values, index definitions
 * and cursor positions, all built on ProtocolMessage. Each class describes its fields once in a
 * static ProtocolType: name, tag, base type, presence and, for message fields, a constructor
 * reference. Its accessors then reach each field by that field's position in the list, leaving
 * storage, parsing and serialization to ProtocolMessage. During class initialization each class
 * also builds a shared immutable default instance and a Proto2ParserAdapter around it. The types
 * nest: an EntityProto holds a Reference key with a Path, a Path entity group, an optional User
 * and repeated Property entries, each with a PropertyValue.
 */
package com.google.storage.onestore.v3;

import static com.google.io.protocol.ProtocolType.FieldBaseType.BOOL;
import static com.google.io.protocol.ProtocolType.FieldBaseType.DOUBLE;
import static com.google.io.protocol.ProtocolType.FieldBaseType.ENUM;
import static com.google.io.protocol.ProtocolType.FieldBaseType.FOREIGN;
import static com.google.io.protocol.ProtocolType.FieldBaseType.GROUP;
import static com.google.io.protocol.ProtocolType.FieldBaseType.INT32;
import static com.google.io.protocol.ProtocolType.FieldBaseType.INT64;
import static com.google.io.protocol.ProtocolType.FieldBaseType.STRING;
import static com.google.io.protocol.ProtocolType.Presence.OPTIONAL;
import static com.google.io.protocol.ProtocolType.Presence.REPEATED;
import static com.google.io.protocol.ProtocolType.Presence.REQUIRED;
import com.google.io.protocol.Proto2ParserAdapter;
import com.google.io.protocol.ProtocolMessage;
import com.google.io.protocol.ProtocolMessageEnum;
import com.google.io.protocol.ProtocolType.FieldType;
import com.google.io.protocol.ProtocolType;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * The stored entity format, as proto1 messages: entities, keys, property values and indexes.
 * The wire format is that of storage/onestore/v3/entity.proto (the proto2 classes in
 * proto2api), so the two convert by their bytes.
 */
public final class OnestoreEntity {
  /** The holder of the descriptor of the proto2 types of the same shape. */
  private static final String DESCRIPTORS =
      "com.google.storage.onestore.v3.proto2api.OnestoreEntityInternalDescriptors";

  /**
   * Serves only as a namespace for the nested message classes and is never instantiated.
   */
  private OnestoreEntity() {}

  /** A property value: at most one of its value fields is set. */
  public static class PropertyValue extends ProtocolMessage<PropertyValue> {
    /** A geographical point. */
    public static class PointValue extends ProtocolMessage<PointValue> {
      /**
       * This list fixes both the wire tags and the indexes the accessors below use: x is index 0
       * with tag 1, and y is index 1 with tag 2. Inserting a field in the middle of a list would
       * shift every later accessor index. Static fields initialize top to bottom, so TYPE must
       * stay above IMMUTABLE_DEFAULT_INSTANCE; an instance built earlier would get null from
       * getProtocolType.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              PointValue.class,
              "storage_onestore_v3.PropertyValue.PointValue", DESCRIPTORS,
              new FieldType("x", 1, DOUBLE, REQUIRED),
              new FieldType("y", 2, DOUBLE, REQUIRED));
      /**
       * This instance is shared by every caller, by getDefaultInstanceForType and by PARSER, and
       * the static block below makes it immutable, so it must not be changed.
       */
      public static final PointValue IMMUTABLE_DEFAULT_INSTANCE = new PointValue();
      private static final Parser<PointValue> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        // A static block runs in textual order with the field initializers, so this runs after
        // both the default instance and PARSER exist. PARSER therefore holds the same object that
        // is made immutable here.
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      public double getX() {
        // Both x and y are REQUIRED in TYPE, so a point built by hand should get both setX and
        // setY.
        return getDouble(0);
      }

      public PointValue setX(double value) {
        return set(0, value);
      }

      public double getY() {
        return getDouble(1);
      }

      public PointValue setY(double value) {
        return set(1, value);
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public PointValue newInstance() {
        return new PointValue();
      }

      @Override
      public PointValue getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<PointValue> getParserForType() {
        return PARSER;
      }
    }

    /** A user. */
    public static class UserValue extends ProtocolMessage<UserValue> {
      /**
       * Fields 1 to 5 match User's fields in name, tag and base type, and UserValue adds
       * federated_identity and federated_provider at tags 6 and 7. email, auth_domain and gaiaid
       * are REQUIRED.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              UserValue.class,
              "storage_onestore_v3.PropertyValue.UserValue", DESCRIPTORS,
              new FieldType("email", 1, STRING, REQUIRED),
              new FieldType("auth_domain", 2, STRING, REQUIRED),
              new FieldType("nickname", 3, STRING, OPTIONAL),
              new FieldType("gaiaid", 4, INT64, REQUIRED),
              new FieldType("obfuscated_gaiaid", 5, STRING, OPTIONAL),
              new FieldType("federated_identity", 6, STRING, OPTIONAL),
              new FieldType("federated_provider", 7, STRING, OPTIONAL));
      public static final UserValue IMMUTABLE_DEFAULT_INSTANCE = new UserValue();
      private static final Parser<UserValue> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      /**
       * email is index 0 with tag 1. The AsBytes form returns the stored bytes rather than a
       * String.
       */
      public String getEmail() {
        return getString(0);
      }

      public byte[] getEmailAsBytes() {
        return getBytes(0);
      }

      public UserValue setEmail(String value) {
        return setString(0, value);
      }

      public String getAuthDomain() {
        return getString(1);
      }

      public byte[] getAuthDomainAsBytes() {
        return getBytes(1);
      }

      public UserValue setAuthDomain(String value) {
        return setString(1, value);
      }

      public boolean hasNickname() {
        return has(2);
      }

      /**
       * gaiaid is index 3, an INT64 at tag 4, and it is REQUIRED, so setGaiaid has to be called
       * even when the value is zero.
       */
      public long getGaiaid() {
        return getLong(3);
      }

      public UserValue setGaiaid(long value) {
        return set(3, value);
      }

      public String getObfuscatedGaiaid() {
        return getString(4);
      }

      public UserValue setObfuscatedGaiaid(String value) {
        return setString(4, value);
      }

      public boolean hasObfuscatedGaiaid() {
        return has(4);
      }

      /**
       * The federated fields sit at indexes 5 and 6; their has methods report whether each is
       * present, which the getters alone do not show.
       */
      public String getFederatedIdentity() {
        return getString(5);
      }

      public byte[] getFederatedIdentityAsBytes() {
        return getBytes(5);
      }

      public UserValue setFederatedIdentity(String value) {
        return setString(5, value);
      }

      public boolean hasFederatedIdentity() {
        return has(5);
      }

      public String getFederatedProvider() {
        return getString(6);
      }

      public byte[] getFederatedProviderAsBytes() {
        return getBytes(6);
      }

      public UserValue setFederatedProvider(String value) {
        return setString(6, value);
      }

      public boolean hasFederatedProvider() {
        return has(6);
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public UserValue newInstance() {
        return new UserValue();
      }

      @Override
      public UserValue getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<UserValue> getParserForType() {
        return PARSER;
      }
    }

    /** A key as a property value. */
    public static class ReferenceValue extends ProtocolMessage<ReferenceValue> {
      /**
       * This type uses the same tags as Reference for app (1), name_space (2) and database_id (4),
       * but carries the path as a repeated PathElement group at tag 3 rather than a nested Path
       * message. Keys therefore move between the two shapes element by element, copying type, id
       * and name.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              ReferenceValue.class,
              "storage_onestore_v3.PropertyValue.ReferenceValue", DESCRIPTORS,
              new FieldType("app", 1, STRING, REQUIRED),
              new FieldType("name_space", 2, STRING, OPTIONAL),
              new FieldType("PathElement", 3, GROUP, REPEATED, ReferenceValuePathElement::new),
              new FieldType("database_id", 4, STRING, OPTIONAL));
      public static final ReferenceValue IMMUTABLE_DEFAULT_INSTANCE = new ReferenceValue();
      private static final Parser<ReferenceValue> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      public String getApp() {
        return getString(0);
      }

      public byte[] getAppAsBytes() {
        return getBytes(0);
      }

      public ReferenceValue setApp(String value) {
        return setString(0, value);
      }

      public String getNameSpace() {
        return getString(1);
      }

      public byte[] getNameSpaceAsBytes() {
        return getBytes(1);
      }

      public ReferenceValue setNameSpace(String value) {
        return setString(1, value);
      }

      public boolean hasNameSpace() {
        return has(1);
      }

      /**
       * pathElements reads the list at index 2. The order of addPathElement calls becomes the
       * order of the elements in that list.
       */
      public List<ReferenceValuePathElement> pathElements() {
        return list(2);
      }

      public int pathElementSize() {
        return size(2);
      }

      /**
       * Appends a new empty element and returns that element for filling in, not the
       * ReferenceValue.
       */
      public ReferenceValuePathElement addPathElement() {
        return addMessage(2);
      }

      /**
       * database_id is index 3 and tag 4; its getter, setter and has method all use that index.
       */
      public String getDatabaseId() {
        return getString(3);
      }

      public byte[] getDatabaseIdAsBytes() {
        return getBytes(3);
      }

      public ReferenceValue setDatabaseId(String value) {
        return setString(3, value);
      }

      public boolean hasDatabaseId() {
        return has(3);
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public ReferenceValue newInstance() {
        return new ReferenceValue();
      }

      @Override
      public ReferenceValue getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<ReferenceValue> getParserForType() {
        return PARSER;
      }
    }

    /** One (kind, id or name) step of a key value. */
    public static class ReferenceValuePathElement
        extends ProtocolMessage<ReferenceValuePathElement> {
      /**
       * The proto name nests PathElement inside ReferenceValue, but this Java class sits beside
       * ReferenceValue inside PropertyValue; the only link between them is
       * ReferenceValuePathElement::new in ReferenceValue's TYPE. type is REQUIRED, while id and
       * name are both OPTIONAL, and nothing in this class stops a caller from setting both.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              ReferenceValuePathElement.class,
              "storage_onestore_v3.PropertyValue.ReferenceValue.PathElement", DESCRIPTORS,
              new FieldType("type", 1, STRING, REQUIRED),
              new FieldType("id", 2, INT64, OPTIONAL),
              new FieldType("name", 3, STRING, OPTIONAL));
      public static final ReferenceValuePathElement IMMUTABLE_DEFAULT_INSTANCE =
          new ReferenceValuePathElement();
      private static final Parser<ReferenceValuePathElement> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      public String getType() {
        return getString(0);
      }

      public byte[] getTypeAsBytes() {
        return getBytes(0);
      }

      public ReferenceValuePathElement setType(String value) {
        return setString(0, value);
      }

      /**
       * Writes the same index 0 as setType, but takes bytes instead of a String.
       */
      public ReferenceValuePathElement setTypeAsBytes(byte[] value) {
        return set(0, value);
      }

      public long getId() {
        return getLong(1);
      }

      public ReferenceValuePathElement setId(long value) {
        return set(1, value);
      }

      /**
       * hasId and hasName report whether the field is present, which getId and getName alone do
       * not show.
       */
      public boolean hasId() {
        return has(1);
      }

      public String getName() {
        return getString(2);
      }

      public byte[] getNameAsBytes() {
        return getBytes(2);
      }

      public ReferenceValuePathElement setName(String value) {
        return setString(2, value);
      }

      public ReferenceValuePathElement setNameAsBytes(byte[] value) {
        return set(2, value);
      }

      public boolean hasName() {
        return has(2);
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public ReferenceValuePathElement newInstance() {
        return new ReferenceValuePathElement();
      }

      @Override
      public ReferenceValuePathElement getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<ReferenceValuePathElement> getParserForType() {
        return PARSER;
      }
    }

    /**
     * There are seven OPTIONAL value fields at tags 1 to 7, and their accessor indexes 0 to 6
     * follow the list order, so getInt64Value uses index 0 and getReferenceValue uses index 6. The
     * three message-valued fields are GROUP entries whose constructor references create the nested
     * classes above.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            PropertyValue.class,
            "storage_onestore_v3.PropertyValue", DESCRIPTORS,
            new FieldType("int64_value", 1, INT64, OPTIONAL),
            new FieldType("boolean_value", 2, BOOL, OPTIONAL),
            new FieldType("string_value", 3, STRING, OPTIONAL),
            new FieldType("double_value", 4, DOUBLE, OPTIONAL),
            new FieldType("PointValue", 5, GROUP, OPTIONAL, PointValue::new),
            new FieldType("UserValue", 6, GROUP, OPTIONAL, UserValue::new),
            new FieldType("ReferenceValue", 7, GROUP, OPTIONAL, ReferenceValue::new));
    public static final PropertyValue IMMUTABLE_DEFAULT_INSTANCE = new PropertyValue();
    private static final Parser<PropertyValue> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the same shared immutable instance that getDefaultInstanceForType returns; build a
     * new PropertyValue rather than changing this one.
     */
    public static PropertyValue getDefaultInstance() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    public long getInt64Value() {
      return getLong(0);
    }

    /**
     * No setter here clears the other value fields, so keeping at most one value set is the
     * caller's job. For example, setInt64Value(5) followed by setDoubleValue(1.0) leaves both
     * fields set.
     */
    public PropertyValue setInt64Value(long value) {
      return set(0, value);
    }

    public boolean hasInt64Value() {
      return has(0);
    }

    /**
     * Reads index 1. Use hasBooleanValue to tell a stored false apart from a value with no
     * boolean.
     */
    public boolean isBooleanValue() {
      return getBool(1);
    }

    public PropertyValue setBooleanValue(boolean value) {
      return set(1, value);
    }

    public boolean hasBooleanValue() {
      return has(1);
    }

    public String getStringValue() {
      return getString(2);
    }

    /**
     * string_value is index 2, and the bytes accessors read and write it without going through a
     * String.
     */
    public byte[] getStringValueAsBytes() {
      return getBytes(2);
    }

    public PropertyValue setStringValueAsBytes(byte[] value) {
      return set(2, value);
    }

    public boolean hasStringValue() {
      return has(2);
    }

    public double getDoubleValue() {
      return getDouble(3);
    }

    public PropertyValue setDoubleValue(double value) {
      return set(3, value);
    }

    public boolean hasDoubleValue() {
      return has(3);
    }

    public PointValue getPointValue() {
      return getMessage(4);
    }

    /**
     * Both getPointValue and this method use index 4; this is the one to edit through, as in
     * getMutablePointValue().setX(1.0).
     */
    public PointValue getMutablePointValue() {
      return getMutableMessage(4);
    }

    public boolean hasPointValue() {
      return has(4);
    }

    public UserValue getUserValue() {
      return getMessage(5);
    }

    /**
     * Replaces the whole UserValue at index 5 instead of editing it field by field.
     */
    public PropertyValue setUserValue(UserValue value) {
      return set(5, value);
    }

    public boolean hasUserValue() {
      return has(5);
    }

    public ReferenceValue getReferenceValue() {
      return getMessage(6);
    }

    public PropertyValue setReferenceValue(ReferenceValue value) {
      return set(6, value);
    }

    public boolean hasReferenceValue() {
      return has(6);
    }

    /**
     * Gives ProtocolMessage the field table above; every index-based accessor in this class is
     * resolved against it.
     */
    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    /**
     * Returns a new, empty and mutable PropertyValue, unlike getDefaultInstanceForType, which
     * returns the shared immutable one.
     */
    @Override
    public PropertyValue newInstance() {
      return new PropertyValue();
    }

    @Override
    public PropertyValue getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<PropertyValue> getParserForType() {
      return PARSER;
    }
  }

  /** A named property of an entity. */
  public static class Property extends ProtocolMessage<Property> {
    /** What a value means beyond its type; the numbers are those of the rep's Value.Meaning. */
    public enum Meaning implements ProtocolMessageEnum {
      /**
       * Each number is what setMeaning stores and getMeaning reads back, so a constant's number
       * must not change once values have been stored.
       */
      NO_MEANING(0),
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
      INDEX_VALUE(18),
      ENTITY_PROTO(19),
      /**
       * EMPTY_LIST is 24 rather than 20, so valueOf(20) through valueOf(23) find no constant and
       * return null.
       */
      EMPTY_LIST(24);

      private final int value;

      Meaning(int value) {
        this.value = value;
      }

      @Override
      public int getValue() {
        return value;
      }

      /** The constant of this number, or null. */
      public static Meaning valueOf(int value) {
        // Scans the constants in declaration order; values() copies the array on each call, so
        // each lookup is a linear pass over the 21 constants. A number that no constant has, such
        // as -1 or 20, falls through to null.
        for (Meaning e : values()) {
          if (e.value == value) {
            return e;
          }
        }
        return null;
      }
    }

    /**
     * name, value and multiple are REQUIRED. value is a FOREIGN PropertyValue message, unlike the
     * GROUP values inside PropertyValue, and meaning is an ENUM stored as an int.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            Property.class,
            "storage_onestore_v3.Property", DESCRIPTORS,
            new FieldType("meaning", 1, ENUM, OPTIONAL),
            new FieldType("meaning_uri", 2, STRING, OPTIONAL),
            new FieldType("name", 3, STRING, REQUIRED),
            new FieldType("value", 4, FOREIGN, REQUIRED, PropertyValue::new),
            new FieldType("multiple", 5, BOOL, REQUIRED),
            new FieldType("stashed", 6, INT32, OPTIONAL),
            new FieldType("computed", 7, BOOL, OPTIONAL));
    public static final Property IMMUTABLE_DEFAULT_INSTANCE = new Property();
    private static final Parser<Property> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the raw number even when no Meaning constant has it. getMeaningEnum maps the same
     * number through Meaning.valueOf, so for a stored 21 this returns 21 while getMeaningEnum
     * returns null.
     */
    public int getMeaning() {
      return getInt(0);
    }

    public Meaning getMeaningEnum() {
      return Meaning.valueOf(getInt(0));
    }

    /**
     * Calls value.getValue() before storing, so passing a null Meaning throws NullPointerException
     * instead of clearing the field.
     */
    public Property setMeaning(Meaning value) {
      return set(0, value.getValue());
    }

    public boolean hasMeaning() {
      return has(0);
    }

    public String getMeaningUri() {
      return getString(1);
    }

    public Property setMeaningUri(String value) {
      return setString(1, value);
    }

    public String getName() {
      return getString(2);
    }

    public byte[] getNameAsBytes() {
      return getBytes(2);
    }

    public Property setName(String value) {
      return setString(2, value);
    }

    public boolean hasName() {
      return has(2);
    }

    public PropertyValue getValue() {
      return getMessage(3);
    }

    /**
     * getMutableValue gives the PropertyValue at index 3 for editing in place, while setValue
     * replaces it with another message.
     */
    public PropertyValue getMutableValue() {
      return getMutableMessage(3);
    }

    public Property setValue(PropertyValue value) {
      return set(3, value);
    }

    /**
     * multiple is a REQUIRED boolean at index 4, so it has to be set even when it is false.
     */
    public boolean isMultiple() {
      return getBool(4);
    }

    public Property setMultiple(boolean value) {
      return set(4, value);
    }

    /**
     * stashed is an INT32 at index 5 and computed a boolean at index 6; both are OPTIONAL, so
     * their has methods report presence.
     */
    public boolean hasStashed() {
      return has(5);
    }

    public boolean isComputed() {
      return getBool(6);
    }

    public boolean hasComputed() {
      return has(6);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public Property newInstance() {
      return new Property();
    }

    @Override
    public Property getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Property> getParserForType() {
      return PARSER;
    }
  }

  /** A key path: its elements from the root entity down. */
  public static class Path extends ProtocolMessage<Path> {
    /** One (kind, id or name) step of a path. */
    public static class Element extends ProtocolMessage<Element> {
      /**
       * This type has the same three fields and tags as ReferenceValuePathElement but is a
       * separate class, so an Element cannot be added to a ReferenceValue, and the reverse is also
       * not possible.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              Element.class,
              "storage_onestore_v3.Path.Element", DESCRIPTORS,
              new FieldType("type", 1, STRING, REQUIRED),
              new FieldType("id", 2, INT64, OPTIONAL),
              new FieldType("name", 3, STRING, OPTIONAL));
      public static final Element IMMUTABLE_DEFAULT_INSTANCE = new Element();
      private static final Parser<Element> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      public String getType() {
        return getString(0);
      }

      public byte[] getTypeAsBytes() {
        return getBytes(0);
      }

      public Element setType(String value) {
        return setString(0, value);
      }

      public Element setTypeAsBytes(byte[] value) {
        return set(0, value);
      }

      public long getId() {
        return getLong(1);
      }

      public Element setId(long value) {
        return set(1, value);
      }

      public boolean hasId() {
        return has(1);
      }

      public String getName() {
        return getString(2);
      }

      public byte[] getNameAsBytes() {
        return getBytes(2);
      }

      public Element setName(String value) {
        return setString(2, value);
      }

      public Element setNameAsBytes(byte[] value) {
        return set(2, value);
      }

      public boolean hasName() {
        return has(2);
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public Element newInstance() {
        return new Element();
      }

      @Override
      public Element getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<Element> getParserForType() {
        return PARSER;
      }
    }

    /**
     * A Path has a single field, the repeated Element group at tag 1, so every list accessor below
     * uses index 0.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            Path.class,
            "storage_onestore_v3.Path", DESCRIPTORS,
            new FieldType("Element", 1, GROUP, REPEATED, Element::new));
    public static final Path IMMUTABLE_DEFAULT_INSTANCE = new Path();
    private static final Parser<Path> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public List<Element> elements() {
      return list(0);
    }

    public List<Element> mutableElements() {
      return mutableList(0);
    }

    public int elementSize() {
      return size(0);
    }

    /**
     * Reads through list(0), so an index outside 0 to elementSize() - 1 throws
     * IndexOutOfBoundsException. The type witness <Element> is needed because list is generic in
     * its element type.
     */
    public Element getElement(int index) {
      return this.<Element>list(0).get(index);
    }

    /**
     * addElement() appends a new empty Element and returns it for filling in. addElement(Element)
     * appends the given element and returns the Path, so the two overloads differ in what the
     * caller gets back.
     */
    public Element addElement() {
      return addMessage(0);
    }

    public Path addElement(Element value) {
      return add(0, value);
    }

    /**
     * Goes through mutableList(0), the same list mutableElements returns. Later elements move down
     * one place, so removing index 0 from [a, b, c] leaves [b, c] with b at index 0.
     */
    public Element removeElement(int index) {
      return this.<Element>mutableList(0).remove(index);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public Path newInstance() {
      return new Path();
    }

    @Override
    public Path getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Path> getParserForType() {
      return PARSER;
    }
  }

  /** An entity key. */
  public static class Reference extends ProtocolMessage<Reference> {
    /**
     * app and path are REQUIRED. Here path is a FOREIGN Path message, while ReferenceValue carries
     * the same key data as repeated groups.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            Reference.class,
            "storage_onestore_v3.Reference", DESCRIPTORS,
            new FieldType("app", 1, STRING, REQUIRED),
            new FieldType("name_space", 2, STRING, OPTIONAL),
            new FieldType("path", 3, FOREIGN, REQUIRED, Path::new),
            new FieldType("database_id", 4, STRING, OPTIONAL));
    public static final Reference IMMUTABLE_DEFAULT_INSTANCE = new Reference();
    private static final Parser<Reference> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public String getApp() {
      return getString(0);
    }

    public byte[] getAppAsBytes() {
      return getBytes(0);
    }

    public Reference setApp(String value) {
      return setString(0, value);
    }

    public String getNameSpace() {
      return getString(1);
    }

    public byte[] getNameSpaceAsBytes() {
      return getBytes(1);
    }

    public Reference setNameSpace(String value) {
      return setString(1, value);
    }

    public boolean hasNameSpace() {
      return has(1);
    }

    /**
     * clearNameSpace and clearDatabaseId act on the same indexes, 1 and 3, that hasNameSpace and
     * hasDatabaseId check.
     */
    public Reference clearNameSpace() {
      return clear(1);
    }

    public Path getPath() {
      return getMessage(2);
    }

    public Reference setPath(Path value) {
      return set(2, value);
    }

    public boolean hasPath() {
      return has(2);
    }

    public String getDatabaseId() {
      return getString(3);
    }

    public byte[] getDatabaseIdAsBytes() {
      return getBytes(3);
    }

    public Reference setDatabaseId(String value) {
      return setString(3, value);
    }

    public boolean hasDatabaseId() {
      return has(3);
    }

    public Reference clearDatabaseId() {
      return clear(3);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public Reference newInstance() {
      return new Reference();
    }

    @Override
    public Reference getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Reference> getParserForType() {
      return PARSER;
    }
  }

  /** The owner of an entity. */
  public static class User extends ProtocolMessage<User> {
    /**
     * This type has the same names, tags and types as UserValue's first five fields. EntityProto's
     * owner field creates it through User::new.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            User.class,
            "storage_onestore_v3.User", DESCRIPTORS,
            new FieldType("email", 1, STRING, REQUIRED),
            new FieldType("auth_domain", 2, STRING, REQUIRED),
            new FieldType("nickname", 3, STRING, OPTIONAL),
            new FieldType("gaiaid", 4, INT64, REQUIRED),
            new FieldType("obfuscated_gaiaid", 5, STRING, OPTIONAL));
    public static final User IMMUTABLE_DEFAULT_INSTANCE = new User();
    private static final Parser<User> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public String getEmail() {
      return getString(0);
    }

    public byte[] getEmailAsBytes() {
      return getBytes(0);
    }

    public String getAuthDomain() {
      return getString(1);
    }

    public byte[] getAuthDomainAsBytes() {
      return getBytes(1);
    }

    public boolean hasNickname() {
      return has(2);
    }

    public long getGaiaid() {
      return getLong(3);
    }

    public User setGaiaid(long value) {
      return set(3, value);
    }

    /**
     * gaiaid is REQUIRED at index 3, and hasGaiaid reports whether it has been set.
     */
    public boolean hasGaiaid() {
      return has(3);
    }

    public String getObfuscatedGaiaid() {
      return getString(4);
    }

    public boolean hasObfuscatedGaiaid() {
      return has(4);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public User newInstance() {
      return new User();
    }

    @Override
    public User getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<User> getParserForType() {
      return PARSER;
    }
  }

  /** The definition of an index: a kind and its properties. */
  public static class Index extends ProtocolMessage<Index> {
    /** The semantics of an index. */
    public enum Version implements ProtocolMessageEnum {
      /**
       * VERSION_UNSPECIFIED is 0, and valueOf returns null for any number below 0 or above 3.
       */
      VERSION_UNSPECIFIED(0),
      V1(1),
      V2(2),
      V3(3);

      private final int value;

      Version(int value) {
        this.value = value;
      }

      @Override
      public int getValue() {
        return value;
      }

      /** The constant of this number, or null. */
      public static Version valueOf(int value) {
        for (Version e : values()) {
          if (e.value == value) {
            return e;
          }
        }
        return null;
      }
    }

    /** An indexed property. */
    public static class Property extends ProtocolMessage<Property> {
      /** Which way a property sorts. */
      public enum Direction implements ProtocolMessageEnum {
        /**
         * DIRECTION_UNSPECIFIED is 0, and Direction.valueOf returns null for any number outside 0
         * to 2.
         */
        DIRECTION_UNSPECIFIED(0),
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
          for (Direction e : values()) {
            if (e.value == value) {
              return e;
            }
          }
          return null;
        }
      }

      /** How a property is indexed. */
      public enum Mode implements ProtocolMessageEnum {
        /**
         * MODE_UNSPECIFIED is 0, and Mode.valueOf returns null for any number outside 0 to 2.
         */
        MODE_UNSPECIFIED(0),
        GEOSPATIAL(1),
        ARRAY_CONTAINS(2);

        private final int value;

        Mode(int value) {
          this.value = value;
        }

        @Override
        public int getValue() {
          return value;
        }

        /** The constant of this number, or null. */
        public static Mode valueOf(int value) {
          for (Mode e : values()) {
            if (e.value == value) {
              return e;
            }
          }
          return null;
        }
      }

      /**
       * Inside Index, the simple name Property means this nested class, not
       * OnestoreEntity.Property, so Property.class here and Property::new in Index's TYPE both
       * refer to Index.Property. Only name is REQUIRED; direction and mode are OPTIONAL ENUM
       * fields stored as ints.
       */
      private static final ProtocolType TYPE =
          ProtocolType.newProtocolType(
              Property.class,
              "storage_onestore_v3.Index.Property", DESCRIPTORS,
              new FieldType("name", 1, STRING, REQUIRED),
              new FieldType("direction", 2, ENUM, OPTIONAL),
              new FieldType("mode", 3, ENUM, OPTIONAL));
      public static final Property IMMUTABLE_DEFAULT_INSTANCE = new Property();
      private static final Parser<Property> PARSER =
          new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

      static {
        IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
      }

      public String getName() {
        return getString(0);
      }

      public byte[] getNameAsBytes() {
        return getBytes(0);
      }

      public Property setName(String value) {
        return setString(0, value);
      }

      public boolean hasName() {
        return has(0);
      }

      /**
       * Maps the stored int through Direction.valueOf, so a number with no constant gives null.
       * setDirection stores value.getValue(), so passing null throws NullPointerException.
       */
      public Direction getDirectionEnum() {
        return Direction.valueOf(getInt(1));
      }

      public Property setDirection(Direction value) {
        return set(1, value.getValue());
      }

      /**
       * Maps the int at index 2 through Mode.valueOf, so an unknown number gives null. setMode,
       * like setDirection, throws NullPointerException for a null argument.
       */
      public Mode getModeEnum() {
        return Mode.valueOf(getInt(2));
      }

      public Property setMode(Mode value) {
        return set(2, value.getValue());
      }

      @Override
      public ProtocolType getProtocolType() {
        return TYPE;
      }

      @Override
      public Property newInstance() {
        return new Property();
      }

      @Override
      public Property getDefaultInstanceForType() {
        return IMMUTABLE_DEFAULT_INSTANCE;
      }

      @Override
      public Parser<Property> getParserForType() {
        return PARSER;
      }
    }

    /**
     * entity_type and ancestor are REQUIRED. The field at tag 5 is a repeated GROUP of
     * Index.Property, at index 4 in this list.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            Index.class,
            "storage_onestore_v3.Index", DESCRIPTORS,
            new FieldType("entity_type", 1, STRING, REQUIRED),
            new FieldType("ancestor", 2, BOOL, REQUIRED),
            new FieldType("parent", 3, BOOL, OPTIONAL),
            new FieldType("version", 4, ENUM, OPTIONAL),
            new FieldType("Property", 5, GROUP, REPEATED, Property::new));
    public static final Index IMMUTABLE_DEFAULT_INSTANCE = new Index();
    private static final Parser<Index> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Gives static access to the same PARSER that getParserForType returns, so an Index can be
     * parsed without first having an instance.
     */
    public static Parser<Index> parser() {
      return PARSER;
    }

    public String getEntityType() {
      return getString(0);
    }

    public Index setEntityType(String value) {
      return setString(0, value);
    }

    public boolean isAncestor() {
      return getBool(1);
    }

    public Index setAncestor(boolean value) {
      return set(1, value);
    }

    public boolean isParent() {
      return getBool(2);
    }

    public Index setParent(boolean value) {
      return set(2, value);
    }

    /**
     * getVersion returns the raw int at index 3, while getVersionEnum maps it through
     * Version.valueOf, returning null for a number with no constant.
     */
    public int getVersion() {
      return getInt(3);
    }

    public Version getVersionEnum() {
      return Version.valueOf(getInt(3));
    }

    public Index setVersion(Version value) {
      return set(3, value.getValue());
    }

    public boolean hasVersion() {
      return has(3);
    }

    /**
     * Index 4 holds Index.Property entries. addProperty appends the given entry and returns this
     * Index rather than the entry.
     */
    public List<Property> propertys() {
      return list(4);
    }

    public Index addProperty(Property value) {
      return add(4, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public Index newInstance() {
      return new Index();
    }

    @Override
    public Index getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Index> getParserForType() {
      return PARSER;
    }
  }

  /** An index of an app, with its id and state. */
  public static class CompositeIndex extends ProtocolMessage<CompositeIndex> {
    /** Where an index is in its life. */
    public enum State implements ProtocolMessageEnum {
      /**
       * Numbering starts at 1 and no constant has 0, so getStateEnum returns null when the stored
       * number is 0 or any number above 4.
       */
      WRITE_ONLY(1),
      READ_WRITE(2),
      DELETED(3),
      ERROR(4);

      private final int value;

      State(int value) {
        this.value = value;
      }

      @Override
      public int getValue() {
        return value;
      }

      /** The constant of this number, or null. */
      public static State valueOf(int value) {
        for (State e : values()) {
          if (e.value == value) {
            return e;
          }
        }
        return null;
      }
    }

    /**
     * app_id, id, definition and state are REQUIRED. definition is a FOREIGN Index message that
     * callers can edit in place through getMutableDefinition.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            CompositeIndex.class,
            "storage_onestore_v3.CompositeIndex", DESCRIPTORS,
            new FieldType("app_id", 1, STRING, REQUIRED),
            new FieldType("id", 2, INT64, REQUIRED),
            new FieldType("definition", 3, FOREIGN, REQUIRED, Index::new),
            new FieldType("state", 4, ENUM, REQUIRED),
            new FieldType("only_use_if_required", 5, BOOL, OPTIONAL),
            new FieldType("disabled_index", 6, BOOL, OPTIONAL),
            new FieldType("database_id", 7, STRING, OPTIONAL));
    public static final CompositeIndex IMMUTABLE_DEFAULT_INSTANCE = new CompositeIndex();
    private static final Parser<CompositeIndex> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public static Parser<CompositeIndex> parser() {
      return PARSER;
    }

    public String getAppId() {
      return getString(0);
    }

    public CompositeIndex setAppId(String value) {
      return setString(0, value);
    }

    public long getId() {
      return getLong(1);
    }

    public CompositeIndex setId(long value) {
      return set(1, value);
    }

    public Index getDefinition() {
      return getMessage(2);
    }

    public Index getMutableDefinition() {
      return getMutableMessage(2);
    }

    public State getStateEnum() {
      return State.valueOf(getInt(3));
    }

    public CompositeIndex setState(State value) {
      return set(3, value.getValue());
    }

    /**
     * only_use_if_required and disabled_index are OPTIONAL booleans at indexes 4 and 5.
     */
    public boolean isOnlyUseIfRequired() {
      return getBool(4);
    }

    public boolean isDisabledIndex() {
      return getBool(5);
    }

    public String getDatabaseId() {
      return getString(6);
    }

    public CompositeIndex setDatabaseId(String value) {
      return setString(6, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public CompositeIndex newInstance() {
      return new CompositeIndex();
    }

    @Override
    public CompositeIndex getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<CompositeIndex> getParserForType() {
      return PARSER;
    }
  }

  /** A property value at a cursor position. */
  public static class IndexPostfix_IndexValue extends ProtocolMessage<IndexPostfix_IndexValue> {
    /**
     * The proto name nests IndexValue inside IndexPostfix, but this Java class is a sibling,
     * linked only by the IndexPostfix_IndexValue::new entry in IndexPostfix's TYPE. Both fields
     * are REQUIRED: a property name and its PropertyValue.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            IndexPostfix_IndexValue.class,
            "storage_onestore_v3.IndexPostfix.IndexValue", DESCRIPTORS,
            new FieldType("property_name", 1, STRING, REQUIRED),
            new FieldType("value", 2, FOREIGN, REQUIRED, PropertyValue::new));
    public static final IndexPostfix_IndexValue IMMUTABLE_DEFAULT_INSTANCE =
        new IndexPostfix_IndexValue();
    private static final Parser<IndexPostfix_IndexValue> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    public String getPropertyName() {
      return getString(0);
    }

    public IndexPostfix_IndexValue setPropertyName(String value) {
      return setString(0, value);
    }

    public PropertyValue getValue() {
      return getMessage(1);
    }

    public IndexPostfix_IndexValue setValue(PropertyValue value) {
      return set(1, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public IndexPostfix_IndexValue newInstance() {
      return new IndexPostfix_IndexValue();
    }

    @Override
    public IndexPostfix_IndexValue getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<IndexPostfix_IndexValue> getParserForType() {
      return PARSER;
    }
  }

  /** A cursor position by index values and key. */
  public static class IndexPostfix extends ProtocolMessage<IndexPostfix> {
    /**
     * index_value is a repeated FOREIGN list at index 0 and key an OPTIONAL Reference at index 1.
     * before and before_ascending are OPTIONAL booleans at indexes 2 and 3.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            IndexPostfix.class,
            "storage_onestore_v3.IndexPostfix", DESCRIPTORS,
            new FieldType("index_value", 1, FOREIGN, REPEATED, IndexPostfix_IndexValue::new),
            new FieldType("key", 2, FOREIGN, OPTIONAL, Reference::new),
            new FieldType("before", 3, BOOL, OPTIONAL),
            new FieldType("before_ascending", 4, BOOL, OPTIONAL));
    public static final IndexPostfix IMMUTABLE_DEFAULT_INSTANCE = new IndexPostfix();
    private static final Parser<IndexPostfix> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Gives static access to the same PARSER that getParserForType returns.
     */
    public static Parser<IndexPostfix> parser() {
      return PARSER;
    }

    public List<IndexPostfix_IndexValue> indexValues() {
      return list(0);
    }

    public IndexPostfix addIndexValue(IndexPostfix_IndexValue value) {
      return add(0, value);
    }

    public Reference getKey() {
      return getMessage(1);
    }

    public IndexPostfix setKey(Reference value) {
      return set(1, value);
    }

    public boolean hasKey() {
      return has(1);
    }

    public boolean isBefore() {
      return getBool(2);
    }

    public IndexPostfix setBefore(boolean value) {
      return set(2, value);
    }

    public boolean isBeforeAscending() {
      return getBool(3);
    }

    /**
     * hasBeforeAscending tells an unset before_ascending apart from one set to false, which
     * isBeforeAscending alone does not show.
     */
    public boolean hasBeforeAscending() {
      return has(3);
    }

    public IndexPostfix setBeforeAscending(boolean value) {
      return set(3, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public IndexPostfix newInstance() {
      return new IndexPostfix();
    }

    @Override
    public IndexPostfix getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<IndexPostfix> getParserForType() {
      return PARSER;
    }
  }

  /** A cursor position by raw index key. */
  public static class IndexPosition extends ProtocolMessage<IndexPosition> {
    /**
     * This type carries the same before and before_ascending flags as IndexPostfix, but at indexes
     * 1 and 2, because key comes first here as a STRING. Code that handles both classes cannot
     * reuse index numbers between them.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            IndexPosition.class,
            "storage_onestore_v3.IndexPosition", DESCRIPTORS,
            new FieldType("key", 1, STRING, OPTIONAL),
            new FieldType("before", 2, BOOL, OPTIONAL),
            new FieldType("before_ascending", 3, BOOL, OPTIONAL));
    public static final IndexPosition IMMUTABLE_DEFAULT_INSTANCE = new IndexPosition();
    private static final Parser<IndexPosition> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The key at index 0 is stored as a STRING; the AsBytes accessors read and write it as bytes
     * without going through a String.
     */
    public String getKey() {
      return getString(0);
    }

    public byte[] getKeyAsBytes() {
      return getBytes(0);
    }

    public IndexPosition setKey(String value) {
      return setString(0, value);
    }

    public IndexPosition setKeyAsBytes(byte[] value) {
      return set(0, value);
    }

    public boolean hasKey() {
      return has(0);
    }

    public boolean isBefore() {
      return getBool(1);
    }

    public IndexPosition setBefore(boolean value) {
      return set(1, value);
    }

    public boolean isBeforeAscending() {
      return getBool(2);
    }

    public boolean hasBeforeAscending() {
      return has(2);
    }

    public IndexPosition setBeforeAscending(boolean value) {
      return set(2, value);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    @Override
    public IndexPosition newInstance() {
      return new IndexPosition();
    }

    @Override
    public IndexPosition getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<IndexPosition> getParserForType() {
      return PARSER;
    }
  }

  /** An entity: its key, entity group, owner and properties. */
  public static class EntityProto extends ProtocolMessage<EntityProto> {
    /**
     * key and entity_group are REQUIRED. property and raw_property are both repeated Property
     * lists that differ only by index, 3 and 4.
     */
    private static final ProtocolType TYPE =
        ProtocolType.newProtocolType(
            EntityProto.class,
            "storage_onestore_v3.EntityProto", DESCRIPTORS,
            new FieldType("key", 1, FOREIGN, REQUIRED, Reference::new),
            new FieldType("entity_group", 2, FOREIGN, REQUIRED, Path::new),
            new FieldType("owner", 3, FOREIGN, OPTIONAL, User::new),
            new FieldType("property", 4, FOREIGN, REPEATED, Property::new),
            new FieldType("raw_property", 5, FOREIGN, REPEATED, Property::new));
    public static final EntityProto IMMUTABLE_DEFAULT_INSTANCE = new EntityProto();
    private static final Parser<EntityProto> PARSER =
        new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

    static {
      IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Gives static access to the same PARSER that getParserForType returns, so an entity can be
     * parsed without an instance.
     */
    public static Parser<EntityProto> parser() {
      return PARSER;
    }

    public Reference getKey() {
      return getMessage(0);
    }

    public EntityProto setKey(Reference value) {
      return set(0, value);
    }

    public boolean hasKey() {
      return has(0);
    }

    public Path getEntityGroup() {
      return getMessage(1);
    }

    public EntityProto setEntityGroup(Path value) {
      return set(1, value);
    }

    public User getOwner() {
      return getMessage(2);
    }

    public boolean hasOwner() {
      return has(2);
    }

    /**
     * propertys and rawPropertys read indexes 3 and 4, and mutablePropertys and
     * mutableRawPropertys return the same two lists for editing.
     */
    public List<Property> propertys() {
      return list(3);
    }

    public List<Property> mutablePropertys() {
      return mutableList(3);
    }

    public List<Property> rawPropertys() {
      return list(4);
    }

    public List<Property> mutableRawPropertys() {
      return mutableList(4);
    }

    /**
     * addProperty and addRawProperty each append a new empty Property to their own list and return
     * it for filling in. Swapping indexes 3 and 4 would move properties from one list to the
     * other.
     */
    public Property addProperty() {
      return addMessage(3);
    }

    public Property addRawProperty() {
      return addMessage(4);
    }

    @Override
    public ProtocolType getProtocolType() {
      return TYPE;
    }

    /**
     * Returns a new, empty and mutable EntityProto, while getDefaultInstanceForType returns the
     * shared immutable one.
     */
    @Override
    public EntityProto newInstance() {
      return new EntityProto();
    }

    @Override
    public EntityProto getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public Parser<EntityProto> getParserForType() {
      return PARSER;
    }
  }
}
