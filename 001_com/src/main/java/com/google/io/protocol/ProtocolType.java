package com.google.io.protocol;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The fields of a proto1 message type: name, number, wire kind and presence of each. The
 * table-driven methods of ProtocolMessage encode, parse, compare and reflect through it.
 */
public class ProtocolType {

  /** The kind of a field's values, which fixes its wire type. */
  public enum FieldBaseType {
    BOOL(0),
    INT32(0),
    INT64(0),
    ENUM(0),
    DOUBLE(1),
    FIXED64(1),
    STRING(2),
    BYTES(2),
    FOREIGN(2),
    GROUP(3);

    final int wireType;

    FieldBaseType(int wireType) {
      this.wireType = wireType;
    }
  }

  public enum Presence {
    OPTIONAL,
    REQUIRED,
    REPEATED
  }

  /**
   * One field. A FOREIGN (length-delimited message) or GROUP field of a proto1 type has a factory
   * for it; a FOREIGN field of a proto2 type has its default instance.
   */
  public static class FieldType {
    private final String name;
    private final int tag;
    private int index;
    private final FieldBaseType baseType;
    private final Presence presence;
    private final Supplier<? extends ProtocolMessage<?>> factory;
    private Message defaultInstance;

    public FieldType(
        String name, String fullName, int tag, int index, FieldBaseType baseType,
        Presence presence) {
      this(name, tag, baseType, presence, null);
    }

    public FieldType(String name, int tag, FieldBaseType baseType, Presence presence) {
      this(name, tag, baseType, presence, null);
    }

    public FieldType(
        String name, int tag, FieldBaseType baseType, Presence presence,
        Supplier<? extends ProtocolMessage<?>> factory) {
      this.name = name;
      this.tag = tag;
      this.baseType = baseType;
      this.presence = presence;
      this.factory = factory;
    }

    public FieldType(String name, int tag, Presence presence, Message proto2DefaultInstance) {
      this(name, tag, FieldBaseType.FOREIGN, presence, null);
      this.defaultInstance = proto2DefaultInstance;
    }

    public String getName() {
      return name;
    }

    public int getTag() {
      return tag;
    }

    public int getIndex() {
      return index;
    }

    public FieldBaseType getBaseType() {
      return baseType;
    }

    public Presence getPresence() {
      return presence;
    }

    boolean isRepeated() {
      return presence == Presence.REPEATED;
    }

    /** A field of proto1 messages, which merge in place. */
    boolean isMessage() {
      return factory != null;
    }

    /** The wire tag: field number and wire type. */
    int wireTag() {
      return (tag << 3) | baseType.wireType;
    }

    ProtocolMessage<?> newMessage() {
      return factory.get();
    }

    /** The immutable empty message that a getter of an unset message field returns. */
    synchronized Message defaultInstance() {
      if (defaultInstance == null) {
        ProtocolMessage<?> empty = newMessage();
        empty.makeImmutable();
        defaultInstance = empty;
      }
      return defaultInstance;
    }

    void put(ProtocolSink out, Object value) {
      out.putVarInt(wireTag());
      switch (baseType) {
        case BOOL:
          out.putVarLong((Boolean) value ? 1 : 0);
          break;
        case DOUBLE:
          out.putLong(Double.doubleToRawLongBits((Double) value));
          break;
        case FIXED64:
          out.putLong((Long) value);
          break;
        case STRING:
        case BYTES:
          out.putPrefixedData((byte[]) value);
          break;
        case FOREIGN:
          out.putPrefixedData(((Message) value).toByteArray());
          break;
        case GROUP:
          ((ProtocolMessage<?>) value).outputTo(out);
          out.putVarInt((tag << 3) | 4);
          break;
        default:
          out.putVarLong(((Number) value).longValue());
      }
    }

    /** Reads a value; proto1 messages are merged by ProtocolMessage itself. */
    Object read(ProtocolSource in) {
      switch (baseType) {
        case BOOL:
          return in.getVarLong() != 0;
        case INT32:
        case ENUM:
          return in.getVarInt();
        case DOUBLE:
          return Double.longBitsToDouble(in.getLong());
        case FIXED64:
          return in.getLong();
        case STRING:
        case BYTES:
          return in.getPrefixedData();
        case FOREIGN:
          try {
            return defaultInstance.getParserForType().parsePartialFrom(in.getPrefixedData());
          } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
          }
        default:
          return in.getVarLong();
      }
    }
  }

  private final Class<?> messageClass;
  private final String name;
  private final String descriptorHolder;
  private final FieldType[] fields;
  private final Map<Integer, FieldType> byWireTag = new HashMap<>();
  private final Map<Integer, FieldType> byNumber = new HashMap<>();
  private ProtocolMessage.FieldAccessorTable accessorTable;

  private ProtocolType(
      Class<?> messageClass, String name, String descriptorHolder, FieldType[] fields) {
    this.messageClass = messageClass;
    this.name = name;
    this.descriptorHolder = descriptorHolder;
    this.fields = fields;
    for (int i = 0; i < fields.length; i++) {
      fields[i].index = i;
      byWireTag.put(fields[i].wireTag(), fields[i]);
      byNumber.put(fields[i].tag, fields[i]);
    }
  }

  public static ProtocolType newProtocolType(
      Class<?> messageClass, String name, FieldType... fields) {
    return new ProtocolType(messageClass, name, null, fields);
  }

  /**
   * A type whose descriptor is message {@code name} (full proto name) of the file that the static
   * {@code descriptor} field of class {@code descriptorHolder} holds.
   */
  public static ProtocolType newProtocolType(
      Class<?> messageClass, String name, String descriptorHolder, FieldType... fields) {
    return new ProtocolType(messageClass, name, descriptorHolder, fields);
  }

  public String getName() {
    return name;
  }

  public FieldType[] getFields() {
    return fields;
  }

  FieldType fieldForWireTag(int wireTag) {
    return byWireTag.get(wireTag);
  }

  FieldType fieldForNumber(int number) {
    return byNumber.get(number);
  }

  synchronized ProtocolMessage.FieldAccessorTable fieldAccessorTable() {
    if (descriptorHolder == null) {
      throw new UnsupportedOperationException(messageClass.getName() + " has no descriptor");
    }
    if (accessorTable == null) {
      accessorTable = new ProtocolMessage.FieldAccessorTable(messageClass, this, descriptorHolder, -1);
    }
    return accessorTable;
  }
}
