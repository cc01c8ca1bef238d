package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Duration;
import com.google.protobuf.DurationOrBuilder;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.NullValue;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.type.LatLng;
import com.google.type.LatLngOrBuilder;

import java.io.IOException;

/**
 *
 *
 * <pre>
 * ExpressionValue holds a JSON-like value with first-class support for
 * user-defined opaque types such as timestamp, duration, and geopoint.
 * </pre>
 *
 * Protobuf type {@code firebase.rules.runtime.v1.ExpressionValue}
 */
public final class ExpressionValue extends GeneratedMessage
    implements
      // @@protoc_insertion_point(message_implements:firebase.rules.runtime.v1.ExpressionValue)
      ExpressionValueOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use ExpressionValue.newBuilder() to construct.
  private ExpressionValue(GeneratedMessage.Builder<?> builder) {
    // The builder's oneof state is copied in buildPartial, not here, so this constructor only
    // wires up the base builder.
    super(builder);
  }

  private ExpressionValue() {}

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    return new ExpressionValue();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Reads one ExpressionValue from the wire. Each tag is (field number << 3) | wire type. For
   * example 8 is field 1 as a varint, 33 is field 4 as fixed64 (4*8+1), and 802 is field 100
   * length-delimited (100*8+2).
   */
  private ExpressionValue(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Starts from an empty message, so a stream with no fields leaves kindCase_ at 0
    // (KIND_NOT_SET).
    this();
    // A null registry is rejected before any input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Fields this class does not know are gathered here, so writeTo can emit them again and equals
    // can compare them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // Fields may come in any order and may repeat. For scalars the last one read wins, and each
      // new kind replaces the one before, which keeps the oneof to a single member.
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input has ended.
          case 0:
            done = true;
            break;
          default: {
            // parseUnknownField returns false on an end-group tag, which ends this message.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // The raw enum number is stored as is, so numbers NullValue does not define survive a
          // round trip; getNullValue maps them to UNRECOGNIZED.
          case 8: {

            int rawValue = input.readEnum();

            kindCase_ = 1;
            kind_ = rawValue;
            break;
          }
          case 16: {
            kind_ = input.readBool();
            kindCase_ = 2;
            break;
          }
          case 24: {
            kind_ = input.readInt64();
            kindCase_ = 3;
            break;
          }
          // Wire type 1 (fixed64): the double is read as 8 raw bytes, not as a varint.
          case 33: {
            kind_ = input.readDouble();
            kindCase_ = 4;
            break;
          }
          // Input that is not valid UTF-8 fails here with InvalidProtocolBufferException instead
          // of being stored.
          case 42: {
            String s = input.readStringRequireUtf8();
            kindCase_ = 5;
            kind_ = s;
            break;
          }
          // If the previous field in the stream was also a duration, the new one is merged into
          // it, as protobuf does for a repeated singular message field. A different earlier kind
          // is simply replaced.
          case 50: {
            Duration.Builder subBuilder = null;
            // The kindCase_ check comes before the assignment to kind_, because kind_ still holds
            // the earlier value and its cast is only valid when the case matches.
            if (kindCase_ == 6) {
              subBuilder = ((Duration) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(Duration.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((Duration) kind_);
              // buildPartial skips the initialization check, so a partial submessage can still be
              // held while the rest is parsed.
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 6;
            break;
          }
          case 58: {
            Timestamp.Builder subBuilder = null;
            if (kindCase_ == 7) {
              subBuilder = ((Timestamp) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(Timestamp.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((Timestamp) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 7;
            break;
          }
          case 66: {
            LatLng.Builder subBuilder = null;
            if (kindCase_ == 8) {
              subBuilder = ((LatLng) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(LatLng.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((LatLng) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 8;
            break;
          }
          case 74: {
            ExpressionListValue.Builder subBuilder = null;
            if (kindCase_ == 9) {
              subBuilder = ((ExpressionListValue) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(ExpressionListValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((ExpressionListValue) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 9;
            break;
          }
          case 82: {
            ExpressionMapValue.Builder subBuilder = null;
            if (kindCase_ == 10) {
              subBuilder = ((ExpressionMapValue) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(ExpressionMapValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((ExpressionMapValue) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 10;
            break;
          }
          case 90: {
            ExpressionPathValue.Builder subBuilder = null;
            if (kindCase_ == 11) {
              subBuilder = ((ExpressionPathValue) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(ExpressionPathValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((ExpressionPathValue) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 11;
            break;
          }
          case 98: {
            ConstraintValue.Builder subBuilder = null;
            if (kindCase_ == 12) {
              subBuilder = ((ConstraintValue) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(ConstraintValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((ConstraintValue) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 12;
            break;
          }
          // Bytes are stored as read, with no UTF-8 check, unlike string_value.
          case 106: {
            kind_ = input.readBytes();
            kindCase_ = 13;
            break;
          }
          case 114: {
            ExpressionSetValue.Builder subBuilder = null;
            if (kindCase_ == 14) {
              subBuilder = ((ExpressionSetValue) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(ExpressionSetValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((ExpressionSetValue) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 14;
            break;
          }
          case 122: {
            ExpressionMapDiffValue.Builder subBuilder = null;
            if (kindCase_ == 15) {
              subBuilder = ((ExpressionMapDiffValue) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(ExpressionMapDiffValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((ExpressionMapDiffValue) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 15;
            break;
          }
          // The undefined member uses field number 100, far from the others. KindCase and every
          // switch in this file must list 100 explicitly.
          case 802: {
            Undefined.Builder subBuilder = null;
            if (kindCase_ == 100) {
              subBuilder = ((Undefined) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(Undefined.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((Undefined) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 100;
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      // A missing required field in a nested message is reported as a protocol error, like any
      // other bad input.
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O errors are wrapped so the parser throws one checked type.
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return RuntimeProto.internal_static_firebase_rules_runtime_v1_ExpressionValue_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return RuntimeProto.internal_static_firebase_rules_runtime_v1_ExpressionValue_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ExpressionValue.class, ExpressionValue.Builder.class);
  }

  /**
   * kindCase_ holds the field number of the member that is set, or 0. kind_ holds its value boxed:
   * Integer for the enum, Boolean, Long, Double, String or ByteString for strings, ByteString for
   * bytes, or the submessage.
   */
  private int kindCase_ = 0;
  @SuppressWarnings("serial")
  private Object kind_;
  /**
   * Enum describing the possible types of ExpressionValue.
   */
  public enum KindCase
      implements com.google.protobuf.Internal.EnumLite,
          AbstractMessageLite.InternalOneOfEnum {
    NULL_VALUE(1),
    BOOL_VALUE(2),
    INT_VALUE(3),
    FLOAT_VALUE(4),
    STRING_VALUE(5),
    BYTES_VALUE(13),
    DURATION_VALUE(6),
    TIMESTAMP_VALUE(7),
    LATLNG_VALUE(8),
    LIST_VALUE(9),
    SET_VALUE(14),
    MAP_VALUE(10),
    PATH_VALUE(11),
    CONSTRAINT_VALUE(12),
    MAP_DIFF_VALUE(15),
    UNDEFINED(100),
    KIND_NOT_SET(0);
    private final int value;
    private KindCase(int value) {
      this.value = value;
    }

    public static KindCase forNumber(int value) {
      switch (value) {
        case 0: return KIND_NOT_SET;
        case 1: return NULL_VALUE;
        case 2: return BOOL_VALUE;
        case 3: return INT_VALUE;
        case 4: return FLOAT_VALUE;
        case 5: return STRING_VALUE;
        case 13: return BYTES_VALUE;
        case 6: return DURATION_VALUE;
        case 7: return TIMESTAMP_VALUE;
        case 8: return LATLNG_VALUE;
        case 9: return LIST_VALUE;
        case 14: return SET_VALUE;
        case 10: return MAP_VALUE;
        case 11: return PATH_VALUE;
        case 12: return CONSTRAINT_VALUE;
        case 15: return MAP_DIFF_VALUE;
        case 100: return UNDEFINED;
        // Numbers that are not members give null, not KIND_NOT_SET.
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * Only kindCase_ values set in this class are ever passed in, so the result is never null.
   */
  @Override
  public KindCase
  getKindCase() {
    return KindCase.forNumber(
        kindCase_);
  }

  public static final int NULL_VALUE_FIELD_NUMBER = 1;
  /**
   * <pre>
   * Holds the singleton value null.
   * </pre>
   *
   * <code>.google.protobuf.NullValue null_value = 1;</code>
   * @return Whether the nullValue field is set.
   */
  @Override public boolean hasNullValue() {
    return kindCase_ == 1;
  }
  /**
   * <pre>
   * Holds the singleton value null.
   * </pre>
   *
   * <code>.google.protobuf.NullValue null_value = 1;</code>
   * @return The enum numeric value on the wire for nullValue.
   */
  @Override public int getNullValueValue() {
    if (kindCase_ == 1) {
      return (Integer) kind_;
    }
    return 0;
  }
  /**
   * <pre>
   * Holds the singleton value null.
   * </pre>
   *
   * <code>.google.protobuf.NullValue null_value = 1;</code>
   * @return The nullValue.
   */
  @Override public NullValue getNullValue() {
    // An unset kind reads as NULL_VALUE. Use hasNullValue to tell "unset" from "explicit null".
    if (kindCase_ == 1) {
      NullValue result = NullValue.forNumber(
          (Integer) kind_);
      // An enum number on the wire that NullValue does not define comes back as UNRECOGNIZED. The
      // raw number is still available from getNullValueValue.
      return result == null ? NullValue.UNRECOGNIZED : result;
    }
    return NullValue.NULL_VALUE;
  }

  public static final int BOOL_VALUE_FIELD_NUMBER = 2;
  /**
   * <pre>
   * Holds the singleton values true and false.
   * </pre>
   *
   * <code>bool bool_value = 2;</code>
   * @return Whether the boolValue field is set.
   */
  @Override
  public boolean hasBoolValue() {
    return kindCase_ == 2;
  }
  /**
   * <pre>
   * Holds the singleton values true and false.
   * </pre>
   *
   * <code>bool bool_value = 2;</code>
   * @return The boolValue.
   */
  @Override
  public boolean getBoolValue() {
    // The getters below all return the proto3 default (false, 0, 0.0, empty, default instance)
    // when another kind is set, and never throw. Check hasX or getKindCase to find out which
    // member is really present.
    if (kindCase_ == 2) {
      return (Boolean) kind_;
    }
    return false;
  }

  public static final int INT_VALUE_FIELD_NUMBER = 3;
  /**
   * <pre>
   * holds the singleton int64 values
   * </pre>
   *
   * <code>int64 int_value = 3;</code>
   * @return Whether the intValue field is set.
   */
  @Override
  public boolean hasIntValue() {
    return kindCase_ == 3;
  }
  /**
   * <pre>
   * holds the singleton int64 values
   * </pre>
   *
   * <code>int64 int_value = 3;</code>
   * @return The intValue.
   */
  @Override
  public long getIntValue() {
    if (kindCase_ == 3) {
      return (Long) kind_;
    }
    return 0L;
  }

  public static final int FLOAT_VALUE_FIELD_NUMBER = 4;
  /**
   * <pre>
   * Holds the singleton float64/number values
   * </pre>
   *
   * <code>double float_value = 4;</code>
   * @return Whether the floatValue field is set.
   */
  @Override
  public boolean hasFloatValue() {
    return kindCase_ == 4;
  }
  /**
   * <pre>
   * Holds the singleton float64/number values
   * </pre>
   *
   * <code>double float_value = 4;</code>
   * @return The floatValue.
   */
  @Override
  public double getFloatValue() {
    if (kindCase_ == 4) {
      return (Double) kind_;
    }
    return 0D;
  }

  public static final int STRING_VALUE_FIELD_NUMBER = 5;
  /**
   * <pre>
   * Holds the singleton string values
   * </pre>
   *
   * <code>string string_value = 5;</code>
   * @return Whether the stringValue field is set.
   */
  public boolean hasStringValue() {
    return kindCase_ == 5;
  }
  /**
   * <pre>
   * Holds the singleton string values
   * </pre>
   *
   * <code>string string_value = 5;</code>
   * @return The stringValue.
   */
  @Override
  public String getStringValue() {
    Object ref = "";
    if (kindCase_ == 5) {
      ref = kind_;
    }
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // This cast holds because the parser stores only Strings here, and field 5 otherwise holds
      // only String or ByteString.
      com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      // The cache is written only while field 5 is still the set member, so a default "" is never
      // stored into kind_.
      if (kindCase_ == 5) {
        kind_ = s;
      }
      return s;
    }
  }
  /**
   * <pre>
   * Holds the singleton string values
   * </pre>
   *
   * <code>string string_value = 5;</code>
   * @return The bytes for stringValue.
   */
  @Override
  public com.google.protobuf.ByteString
      getStringValueBytes() {
    Object ref = "";
    if (kindCase_ == 5) {
      ref = kind_;
    }
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      if (kindCase_ == 5) {
        kind_ = b;
      }
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int BYTES_VALUE_FIELD_NUMBER = 13;
  /**
   * <pre>
   * Holds a singleton bytes/binary valued datum.
   * </pre>
   *
   * <code>bytes bytes_value = 13;</code>
   * @return Whether the bytesValue field is set.
   */
  @Override
  public boolean hasBytesValue() {
    return kindCase_ == 13;
  }
  /**
   * <pre>
   * Holds a singleton bytes/binary valued datum.
   * </pre>
   *
   * <code>bytes bytes_value = 13;</code>
   * @return The bytesValue.
   */
  @Override
  public com.google.protobuf.ByteString getBytesValue() {
    if (kindCase_ == 13) {
      return (com.google.protobuf.ByteString) kind_;
    }
    return com.google.protobuf.ByteString.EMPTY;
  }

  public static final int DURATION_VALUE_FIELD_NUMBER = 6;
  /**
   * <pre>
   * Holds a duration value e.g. 30s10ns
   * </pre>
   *
   * <code>.google.protobuf.Duration duration_value = 6;</code>
   * @return Whether the durationValue field is set.
   */
  @Override
  public boolean hasDurationValue() {
    return kindCase_ == 6;
  }
  /**
   * <pre>
   * Holds a duration value e.g. 30s10ns
   * </pre>
   *
   * <code>.google.protobuf.Duration duration_value = 6;</code>
   * @return The durationValue.
   */
  @Override
  public Duration getDurationValue() {
    if (kindCase_ == 6) {
      return (Duration) kind_;
    }
    return Duration.getDefaultInstance();
  }
  /**
   * <pre>
   * Holds a duration value e.g. 30s10ns
   * </pre>
   *
   * <code>.google.protobuf.Duration duration_value = 6;</code>
   */
  @Override
  public DurationOrBuilder getDurationValueOrBuilder() {
    if (kindCase_ == 6) {
      return (Duration) kind_;
    }
    return Duration.getDefaultInstance();
  }

  public static final int TIMESTAMP_VALUE_FIELD_NUMBER = 7;
  /**
   * <pre>
   * Holds an absolute timestamp value in UTC.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
   * @return Whether the timestampValue field is set.
   */
  @Override
  public boolean hasTimestampValue() {
    return kindCase_ == 7;
  }
  /**
   * <pre>
   * Holds an absolute timestamp value in UTC.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
   * @return The timestampValue.
   */
  @Override
  public Timestamp getTimestampValue() {
    if (kindCase_ == 7) {
      return (Timestamp) kind_;
    }
    return Timestamp.getDefaultInstance();
  }
  /**
   * <pre>
   * Holds an absolute timestamp value in UTC.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
   */
  @Override
  public TimestampOrBuilder getTimestampValueOrBuilder() {
    if (kindCase_ == 7) {
      return (Timestamp) kind_;
    }
    return Timestamp.getDefaultInstance();
  }

  public static final int LATLNG_VALUE_FIELD_NUMBER = 8;
  /**
   * <pre>
   * Holds a latitude/longitude geographic coordinates pair
   * </pre>
   *
   * <code>.google.type.LatLng latlng_value = 8;</code>
   * @return Whether the latlngValue field is set.
   */
  @Override
  public boolean hasLatlngValue() {
    return kindCase_ == 8;
  }
  /**
   * <pre>
   * Holds a latitude/longitude geographic coordinates pair
   * </pre>
   *
   * <code>.google.type.LatLng latlng_value = 8;</code>
   * @return The latlngValue.
   */
  @Override
  public LatLng getLatlngValue() {
    if (kindCase_ == 8) {
      return (LatLng) kind_;
    }
    return LatLng.getDefaultInstance();
  }
  /**
   * <pre>
   * Holds a latitude/longitude geographic coordinates pair
   * </pre>
   *
   * <code>.google.type.LatLng latlng_value = 8;</code>
   */
  @Override
  public LatLngOrBuilder getLatlngValueOrBuilder() {
    if (kindCase_ == 8) {
      return (LatLng) kind_;
    }
    return LatLng.getDefaultInstance();
  }

  public static final int LIST_VALUE_FIELD_NUMBER = 9;
  /**
   * <pre>
   * Holds a list of ExpressionValue values; recursive type
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
   * @return Whether the listValue field is set.
   */
  @Override
  public boolean hasListValue() {
    return kindCase_ == 9;
  }
  /**
   * <pre>
   * Holds a list of ExpressionValue values; recursive type
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
   * @return The listValue.
   */
  @Override
  public ExpressionListValue getListValue() {
    if (kindCase_ == 9) {
      return (ExpressionListValue) kind_;
    }
    return ExpressionListValue.getDefaultInstance();
  }
  /**
   * <pre>
   * Holds a list of ExpressionValue values; recursive type
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
   */
  @Override
  public ExpressionListValueOrBuilder getListValueOrBuilder() {
    if (kindCase_ == 9) {
      return (ExpressionListValue) kind_;
    }
    return ExpressionListValue.getDefaultInstance();
  }

  public static final int SET_VALUE_FIELD_NUMBER = 14;
  /**
   * <pre>
   * In contrast to lists, sets guarantee that their contents are unique
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
   * @return Whether the setValue field is set.
   */
  @Override
  public boolean hasSetValue() {
    return kindCase_ == 14;
  }
  /**
   * <pre>
   * In contrast to lists, sets guarantee that their contents are unique
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
   * @return The setValue.
   */
  @Override
  public ExpressionSetValue getSetValue() {
    if (kindCase_ == 14) {
      return (ExpressionSetValue) kind_;
    }
    return ExpressionSetValue.getDefaultInstance();
  }
  /**
   * <pre>
   * In contrast to lists, sets guarantee that their contents are unique
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
   */
  @Override
  public ExpressionSetValueOrBuilder getSetValueOrBuilder() {
    if (kindCase_ == 14) {
      return (ExpressionSetValue) kind_;
    }
    return ExpressionSetValue.getDefaultInstance();
  }

  public static final int MAP_VALUE_FIELD_NUMBER = 10;
  /**
   * <pre>
   * Holds a map data structure, this is a recursive type as well
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
   * @return Whether the mapValue field is set.
   */
  @Override
  public boolean hasMapValue() {
    return kindCase_ == 10;
  }
  /**
   * <pre>
   * Holds a map data structure, this is a recursive type as well
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
   * @return The mapValue.
   */
  @Override
  public ExpressionMapValue getMapValue() {
    if (kindCase_ == 10) {
      return (ExpressionMapValue) kind_;
    }
    return ExpressionMapValue.getDefaultInstance();
  }
  /**
   * <pre>
   * Holds a map data structure, this is a recursive type as well
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
   */
  @Override
  public ExpressionMapValueOrBuilder getMapValueOrBuilder() {
    if (kindCase_ == 10) {
      return (ExpressionMapValue) kind_;
    }
    return ExpressionMapValue.getDefaultInstance();
  }

  public static final int PATH_VALUE_FIELD_NUMBER = 11;
  /**
   * <pre>
   * Holds a hierarchical path expression to a document location
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
   * @return Whether the pathValue field is set.
   */
  @Override
  public boolean hasPathValue() {
    return kindCase_ == 11;
  }
  /**
   * <pre>
   * Holds a hierarchical path expression to a document location
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
   * @return The pathValue.
   */
  @Override
  public ExpressionPathValue getPathValue() {
    if (kindCase_ == 11) {
      return (ExpressionPathValue) kind_;
    }
    return ExpressionPathValue.getDefaultInstance();
  }
  /**
   * <pre>
   * Holds a hierarchical path expression to a document location
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
   */
  @Override
  public ExpressionPathValueOrBuilder getPathValueOrBuilder() {
    if (kindCase_ == 11) {
      return (ExpressionPathValue) kind_;
    }
    return ExpressionPathValue.getDefaultInstance();
  }

  public static final int CONSTRAINT_VALUE_FIELD_NUMBER = 12;
  /**
   * <pre>
   * Holds a first-class object that represents a constraint.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
   * @return Whether the constraintValue field is set.
   */
  @Override
  public boolean hasConstraintValue() {
    return kindCase_ == 12;
  }
  /**
   * <pre>
   * Holds a first-class object that represents a constraint.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
   * @return The constraintValue.
   */
  @Override
  public ConstraintValue getConstraintValue() {
    if (kindCase_ == 12) {
      return (ConstraintValue) kind_;
    }
    return ConstraintValue.getDefaultInstance();
  }
  /**
   * <pre>
   * Holds a first-class object that represents a constraint.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
   */
  @Override
  public ConstraintValueOrBuilder getConstraintValueOrBuilder() {
    if (kindCase_ == 12) {
      return (ConstraintValue) kind_;
    }
    return ConstraintValue.getDefaultInstance();
  }

  public static final int MAP_DIFF_VALUE_FIELD_NUMBER = 15;
  /**
   * <pre>
   * Holds a map diff data structure
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
   * @return Whether the mapDiffValue field is set.
   */
  @Override
  public boolean hasMapDiffValue() {
    return kindCase_ == 15;
  }
  /**
   * <pre>
   * Holds a map diff data structure
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
   * @return The mapDiffValue.
   */
  @Override
  public ExpressionMapDiffValue getMapDiffValue() {
    if (kindCase_ == 15) {
      return (ExpressionMapDiffValue) kind_;
    }
    return ExpressionMapDiffValue.getDefaultInstance();
  }
  /**
   * <pre>
   * Holds a map diff data structure
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
   */
  @Override
  public ExpressionMapDiffValueOrBuilder getMapDiffValueOrBuilder() {
    if (kindCase_ == 15) {
      return (ExpressionMapDiffValue) kind_;
    }
    return ExpressionMapDiffValue.getDefaultInstance();
  }

  public static final int UNDEFINED_FIELD_NUMBER = 100;
  /**
   * <pre>
   * Holds the undefined value.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
   * @return Whether the undefined field is set.
   */
  @Override
  public boolean hasUndefined() {
    return kindCase_ == 100;
  }
  /**
   * <pre>
   * Holds the undefined value.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
   * @return The undefined.
   */
  @Override
  public Undefined getUndefined() {
    if (kindCase_ == 100) {
      return (Undefined) kind_;
    }
    return Undefined.getDefaultInstance();
  }
  /**
   * <pre>
   * Holds the undefined value.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
   */
  @Override
  public UndefinedOrBuilder getUndefinedOrBuilder() {
    if (kindCase_ == 100) {
      return (Undefined) kind_;
    }
    return Undefined.getDefaultInstance();
  }

  /**
   * -1 means not yet computed, 1 means initialized, 0 means not initialized. The message has no
   * required fields, so only 1 is ever stored.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes at most one oneof member, chosen by kindCase_, then the unknown fields. An unset kind
   * writes only the unknown fields.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (kindCase_ == 1) {
      output.writeEnum(1, (int)((Integer) kind_));
    }
    if (kindCase_ == 2) {
      output.writeBool(
          2, (boolean)((Boolean) kind_));
    }
    if (kindCase_ == 3) {
      output.writeInt64(
          3, (long)((Long) kind_));
    }
    if (kindCase_ == 4) {
      output.writeDouble(
          4, (double)((Double) kind_));
    }
    if (kindCase_ == 5) {
      // writeString accepts either a String or a ByteString, because kind_ may hold either form
      // for field 5.
      GeneratedMessage.writeString(output, 5, kind_);
    }
    if (kindCase_ == 6) {
      output.writeMessage(6, (Duration) kind_);
    }
    if (kindCase_ == 7) {
      output.writeMessage(7, (Timestamp) kind_);
    }
    if (kindCase_ == 8) {
      output.writeMessage(8, (LatLng) kind_);
    }
    if (kindCase_ == 9) {
      output.writeMessage(9, (ExpressionListValue) kind_);
    }
    if (kindCase_ == 10) {
      output.writeMessage(10, (ExpressionMapValue) kind_);
    }
    if (kindCase_ == 11) {
      output.writeMessage(11, (ExpressionPathValue) kind_);
    }
    if (kindCase_ == 12) {
      output.writeMessage(12, (ConstraintValue) kind_);
    }
    if (kindCase_ == 13) {
      output.writeBytes(
          13, (com.google.protobuf.ByteString) kind_);
    }
    if (kindCase_ == 14) {
      output.writeMessage(14, (ExpressionSetValue) kind_);
    }
    if (kindCase_ == 15) {
      output.writeMessage(15, (ExpressionMapDiffValue) kind_);
    }
    if (kindCase_ == 100) {
      output.writeMessage(100, (Undefined) kind_);
    }
    // Unknown fields go last, after the known member.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size is not yet cached. The message is immutable, so the first result is cached
    // and reused.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (kindCase_ == 1) {
      size += CodedOutputStream.computeEnumSize(
          1, (int)((Integer) kind_));
    }
    if (kindCase_ == 2) {
      size += CodedOutputStream.computeBoolSize(
          2, (boolean)((Boolean) kind_));
    }
    if (kindCase_ == 3) {
      size += CodedOutputStream.computeInt64Size(
          3, (long)((Long) kind_));
    }
    if (kindCase_ == 4) {
      size += CodedOutputStream.computeDoubleSize(
          4, (double)((Double) kind_));
    }
    if (kindCase_ == 5) {
      size += GeneratedMessage.computeStringSize(5, kind_);
    }
    if (kindCase_ == 6) {
      size += CodedOutputStream.computeMessageSize(6, (Duration) kind_);
    }
    if (kindCase_ == 7) {
      size += CodedOutputStream.computeMessageSize(7, (Timestamp) kind_);
    }
    if (kindCase_ == 8) {
      size += CodedOutputStream.computeMessageSize(8, (LatLng) kind_);
    }
    if (kindCase_ == 9) {
      size += CodedOutputStream.computeMessageSize(9, (ExpressionListValue) kind_);
    }
    if (kindCase_ == 10) {
      size += CodedOutputStream.computeMessageSize(10, (ExpressionMapValue) kind_);
    }
    if (kindCase_ == 11) {
      size += CodedOutputStream.computeMessageSize(11, (ExpressionPathValue) kind_);
    }
    if (kindCase_ == 12) {
      size += CodedOutputStream.computeMessageSize(12, (ConstraintValue) kind_);
    }
    if (kindCase_ == 13) {
      size += CodedOutputStream.computeBytesSize(
          13, (com.google.protobuf.ByteString) kind_);
    }
    if (kindCase_ == 14) {
      size += CodedOutputStream.computeMessageSize(14, (ExpressionSetValue) kind_);
    }
    if (kindCase_ == 15) {
      size += CodedOutputStream.computeMessageSize(15, (ExpressionMapDiffValue) kind_);
    }
    if (kindCase_ == 100) {
      size += CodedOutputStream.computeMessageSize(100, (Undefined) kind_);
    }
    // This sum must match what writeTo emits, or framed writes of this message will be corrupt.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    // Objects of any other type are passed to the generic descriptor-based equality of the
    // superclass.
    if (!(obj instanceof ExpressionValue)) {
      return super.equals(obj);
    }
    ExpressionValue other = (ExpressionValue) obj;

    // Different kinds are never equal, even when both hold their default value. For example,
    // int_value 0 differs from float_value 0.0.
    if (!getKindCase().equals(other.getKindCase())) return false;
    switch (kindCase_) {
      case 1:
        if (getNullValueValue()
            != other.getNullValueValue()) return false;
        break;
      case 2:
        if (getBoolValue()
            != other.getBoolValue()) return false;
        break;
      case 3:
        if (getIntValue()
            != other.getIntValue()) return false;
        break;
      case 4:
        // Comparing bit patterns makes NaN equal to NaN, but 0.0 not equal to -0.0, so this
        // matches hashCode.
        if (Double.doubleToLongBits(getFloatValue())
            != Double.doubleToLongBits(
                other.getFloatValue())) return false;
        break;
      case 5:
        // Goes through getStringValue, so a String stored on one side and bytes stored on the
        // other still compare by content.
        if (!getStringValue()
            .equals(other.getStringValue())) return false;
        break;
      case 13:
        if (!getBytesValue()
            .equals(other.getBytesValue())) return false;
        break;
      case 6:
        if (!getDurationValue()
            .equals(other.getDurationValue())) return false;
        break;
      case 7:
        if (!getTimestampValue()
            .equals(other.getTimestampValue())) return false;
        break;
      case 8:
        if (!getLatlngValue()
            .equals(other.getLatlngValue())) return false;
        break;
      case 9:
        if (!getListValue()
            .equals(other.getListValue())) return false;
        break;
      case 14:
        if (!getSetValue()
            .equals(other.getSetValue())) return false;
        break;
      case 10:
        if (!getMapValue()
            .equals(other.getMapValue())) return false;
        break;
      case 11:
        if (!getPathValue()
            .equals(other.getPathValue())) return false;
        break;
      case 12:
        if (!getConstraintValue()
            .equals(other.getConstraintValue())) return false;
        break;
      case 15:
        if (!getMapDiffValue()
            .equals(other.getMapDiffValue())) return false;
        break;
      case 100:
        if (!getUndefined()
            .equals(other.getUndefined())) return false;
        break;
      case 0:
      default:
    }
    // Unknown fields count toward equality, so messages whose known member is the same can still
    // differ.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means "not computed". In the rare case the hash really is 0, it is recomputed on each
    // call, which gives the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // The recipe must agree with equals: the descriptor, the field number of the set member, its
    // value, then the unknown fields.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    switch (kindCase_) {
      case 1:
        hash = (37 * hash) + NULL_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getNullValueValue();
        break;
      case 2:
        hash = (37 * hash) + BOOL_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getBoolValue());
        break;
      case 3:
        hash = (37 * hash) + INT_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getIntValue());
        break;
      case 4:
        hash = (37 * hash) + FLOAT_VALUE_FIELD_NUMBER;
        // Hashes the same bit pattern that equals compares, so NaN values hash the same and 0.0
        // and -0.0 may not.
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getFloatValue()));
        break;
      case 5:
        hash = (37 * hash) + STRING_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getStringValue().hashCode();
        break;
      case 13:
        hash = (37 * hash) + BYTES_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getBytesValue().hashCode();
        break;
      case 6:
        hash = (37 * hash) + DURATION_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getDurationValue().hashCode();
        break;
      case 7:
        hash = (37 * hash) + TIMESTAMP_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getTimestampValue().hashCode();
        break;
      case 8:
        hash = (37 * hash) + LATLNG_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getLatlngValue().hashCode();
        break;
      case 9:
        hash = (37 * hash) + LIST_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getListValue().hashCode();
        break;
      case 14:
        hash = (37 * hash) + SET_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getSetValue().hashCode();
        break;
      case 10:
        hash = (37 * hash) + MAP_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getMapValue().hashCode();
        break;
      case 11:
        hash = (37 * hash) + PATH_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getPathValue().hashCode();
        break;
      case 12:
        hash = (37 * hash) + CONSTRAINT_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getConstraintValue().hashCode();
        break;
      case 15:
        hash = (37 * hash) + MAP_DIFF_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getMapDiffValue().hashCode();
        break;
      case 100:
        hash = (37 * hash) + UNDEFINED_FIELD_NUMBER;
        hash = (53 * hash) + getUndefined().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ExpressionValue parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ExpressionValue parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ExpressionValue parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ExpressionValue parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ExpressionValue parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ExpressionValue parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The InputStream and CodedInputStream overloads declare IOException. The byte-based overloads
   * above throw only InvalidProtocolBufferException.
   */
  public static ExpressionValue parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ExpressionValue parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then exactly that many bytes, so several messages can
   * share one stream.
   */
  public static ExpressionValue parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static ExpressionValue parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ExpressionValue parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ExpressionValue parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the empty default, so a new builder has kindCase_ 0.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ExpressionValue prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * The default instance has nothing to copy, so the merge is skipped for it.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   *
   *
   * <pre>
   * ExpressionValue holds a JSON-like value with first-class support for
   * user-defined opaque types such as timestamp, duration, and geopoint.
   * </pre>
   *
   * Protobuf type {@code firebase.rules.runtime.v1.ExpressionValue}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:firebase.rules.runtime.v1.ExpressionValue)
      ExpressionValueOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RuntimeProto.internal_static_firebase_rules_runtime_v1_ExpressionValue_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RuntimeProto.internal_static_firebase_rules_runtime_v1_ExpressionValue_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ExpressionValue.class, ExpressionValue.Builder.class);
    }

    // Construct using ExpressionValue.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * This is empty, so nested field builders are created only on demand by the getXBuilder
     * methods.
     */
    private void maybeForceBuilderInitialization() {
      if (ExpressionValue.alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets the oneof to unset. Nested field builders already created are cleared as well, so
     * their old content cannot return.
     */
    @Override
    public Builder clear() {
      super.clear();
      if (durationValueBuilder_ != null) durationValueBuilder_.clear();
      if (timestampValueBuilder_ != null) timestampValueBuilder_.clear();
      if (latlngValueBuilder_ != null) latlngValueBuilder_.clear();
      if (listValueBuilder_ != null) listValueBuilder_.clear();
      if (setValueBuilder_ != null) setValueBuilder_.clear();
      if (mapValueBuilder_ != null) mapValueBuilder_.clear();
      if (pathValueBuilder_ != null) pathValueBuilder_.clear();
      if (constraintValueBuilder_ != null) constraintValueBuilder_.clear();
      if (mapDiffValueBuilder_ != null) mapDiffValueBuilder_.clear();
      if (undefinedBuilder_ != null) undefinedBuilder_.clear();
      kindCase_ = 0;
      kind_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return RuntimeProto.internal_static_firebase_rules_runtime_v1_ExpressionValue_descriptor;
    }

    @Override
    public ExpressionValue getDefaultInstanceForType() {
      return ExpressionValue.getDefaultInstance();
    }

    /**
     * isInitialized is always true here, so build never throws for missing fields and acts the
     * same as buildPartial.
     */
    @Override
    public ExpressionValue build() {
      ExpressionValue result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies the set member into a new message. For message kinds, an active field builder takes
     * precedence over kind_, which is null while that builder owns the value.
     */
    @Override
    public ExpressionValue buildPartial() {
      ExpressionValue result = new ExpressionValue(this);
      if (kindCase_ == 1) {
        // Scalars and strings are immutable boxes or Strings, so the reference is shared as is.
        result.kind_ = kind_;
      }
      if (kindCase_ == 2) {
        result.kind_ = kind_;
      }
      if (kindCase_ == 3) {
        result.kind_ = kind_;
      }
      if (kindCase_ == 4) {
        result.kind_ = kind_;
      }
      if (kindCase_ == 5) {
        result.kind_ = kind_;
      }
      if (kindCase_ == 13) {
        result.kind_ = kind_;
      }
      if (kindCase_ == 6) {
        if (durationValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = durationValueBuilder_.build();
        }
      }
      if (kindCase_ == 7) {
        if (timestampValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = timestampValueBuilder_.build();
        }
      }
      if (kindCase_ == 8) {
        if (latlngValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = latlngValueBuilder_.build();
        }
      }
      if (kindCase_ == 9) {
        if (listValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = listValueBuilder_.build();
        }
      }
      if (kindCase_ == 14) {
        if (setValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = setValueBuilder_.build();
        }
      }
      if (kindCase_ == 10) {
        if (mapValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = mapValueBuilder_.build();
        }
      }
      if (kindCase_ == 11) {
        if (pathValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = pathValueBuilder_.build();
        }
      }
      if (kindCase_ == 12) {
        if (constraintValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = constraintValueBuilder_.build();
        }
      }
      if (kindCase_ == 15) {
        if (mapDiffValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = mapDiffValueBuilder_.build();
        }
      }
      if (kindCase_ == 100) {
        if (undefinedBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = undefinedBuilder_.build();
        }
      }
      // The case is copied last, after kind_ has been chosen, so the result always holds a
      // consistent pair.
      result.kindCase_ = kindCase_;
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.Message other) {
      // Any other message type falls back to the superclass's reflective, descriptor-driven merge.
      if (other instanceof ExpressionValue) {
        return mergeFrom((ExpressionValue)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Follows proto merge rules. A set member in other replaces a different member here, a message
     * member of the same kind is merged field by field, and an unset kind in other leaves this
     * builder unchanged.
     */
    public Builder mergeFrom(ExpressionValue other) {
      // Merging the shared empty instance is a no-op, and this check skips even the onChanged
      // call.
      if (other == ExpressionValue.getDefaultInstance()) return this;
      switch (other.getKindCase()) {
        case NULL_VALUE: {
          setNullValueValue(other.getNullValueValue());
          break;
        }
        case BOOL_VALUE: {
          setBoolValue(other.getBoolValue());
          break;
        }
        case INT_VALUE: {
          setIntValue(other.getIntValue());
          break;
        }
        case FLOAT_VALUE: {
          setFloatValue(other.getFloatValue());
          break;
        }
        // The raw String or ByteString is copied without decoding, which skips the UTF-8 check of
        // setStringValueBytes. Bytes from a parsed message were already checked by the parser.
        case STRING_VALUE: {
          kindCase_ = 5;
          kind_ = other.kind_;
          onChanged();
          break;
        }
        case BYTES_VALUE: {
          setBytesValue(other.getBytesValue());
          break;
        }
        case DURATION_VALUE: {
          mergeDurationValue(other.getDurationValue());
          break;
        }
        case TIMESTAMP_VALUE: {
          mergeTimestampValue(other.getTimestampValue());
          break;
        }
        case LATLNG_VALUE: {
          mergeLatlngValue(other.getLatlngValue());
          break;
        }
        case LIST_VALUE: {
          mergeListValue(other.getListValue());
          break;
        }
        case SET_VALUE: {
          mergeSetValue(other.getSetValue());
          break;
        }
        case MAP_VALUE: {
          mergeMapValue(other.getMapValue());
          break;
        }
        case PATH_VALUE: {
          mergePathValue(other.getPathValue());
          break;
        }
        case CONSTRAINT_VALUE: {
          mergeConstraintValue(other.getConstraintValue());
          break;
        }
        case MAP_DIFF_VALUE: {
          mergeMapDiffValue(other.getMapDiffValue());
          break;
        }
        case UNDEFINED: {
          mergeUndefined(other.getUndefined());
          break;
        }
        case KIND_NOT_SET: {
          break;
        }
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a whole message, then merges it into this builder. The finally block merges whatever
     * was read even when parsing fails, so the fields read before the error stay applied when the
     * exception is rethrown.
     */
    @Override
    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      ExpressionValue parsedMessage = null;
      try {
        parsedMessage = ExpressionValue.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ExpressionValue) e.getUnfinishedMessage();
        // The original IOException is unwrapped, so callers see the underlying I/O failure rather
        // than a protocol error.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Same encoding as the message's fields, except that for message kinds kind_ is null while the
     * matching field builder is active.
     */
    private int kindCase_ = 0;
    private Object kind_;
    public KindCase
        getKindCase() {
      return KindCase.forNumber(
          kindCase_);
    }

    /**
     * Leaves any nested field builders allocated. They are ignored while kindCase_ points
     * elsewhere.
     */
    public Builder clearKind() {
      kindCase_ = 0;
      kind_ = null;
      onChanged();
      return this;
    }


    /**
     * <pre>
     * Holds the singleton value null.
     * </pre>
     *
     * <code>.google.protobuf.NullValue null_value = 1;</code>
     * @return Whether the nullValue field is set.
     */
    @Override
    public boolean hasNullValue() {
      return kindCase_ == 1;
    }
    /**
     * <pre>
     * Holds the singleton value null.
     * </pre>
     *
     * <code>.google.protobuf.NullValue null_value = 1;</code>
     * @return The enum numeric value on the wire for nullValue.
     */
    @Override
    public int getNullValueValue() {
      if (kindCase_ == 1) {
        return (Integer) kind_;
      }
      return 0;
    }
    /**
     * <pre>
     * Holds the singleton value null.
     * </pre>
     *
     * <code>.google.protobuf.NullValue null_value = 1;</code>
     * @param value The enum numeric value on the wire for nullValue to set.
     * @return This builder for chaining.
     */
    public Builder setNullValueValue(int value) {
      // Any int is stored, including numbers NullValue does not define, so unrecognized values can
      // be passed through unchanged.
      kindCase_ = 1;
      kind_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Holds the singleton value null.
     * </pre>
     *
     * <code>.google.protobuf.NullValue null_value = 1;</code>
     * @return The nullValue.
     */
    @Override
    public NullValue getNullValue() {
      if (kindCase_ == 1) {
        NullValue result = NullValue.forNumber(
            (Integer) kind_);
        return result == null ? NullValue.UNRECOGNIZED : result;
      }
      return NullValue.NULL_VALUE;
    }
    /**
     * <pre>
     * Holds the singleton value null.
     * </pre>
     *
     * <code>.google.protobuf.NullValue null_value = 1;</code>
     * @param value The nullValue to set.
     * @return This builder for chaining.
     */
    public Builder setNullValue(NullValue value) {
      // Only a null argument is rejected. UNRECOGNIZED is not rejected here.
      if (value == null) {
        throw new NullPointerException();
      }
      kindCase_ = 1;
      kind_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Holds the singleton value null.
     * </pre>
     *
     * <code>.google.protobuf.NullValue null_value = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearNullValue() {
      // Clears only when null_value is the set member, so calling it while another kind is set has
      // no effect. The other clearX methods work the same way.
      if (kindCase_ == 1) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     * Holds the singleton values true and false.
     * </pre>
     *
     * <code>bool bool_value = 2;</code>
     * @return Whether the boolValue field is set.
     */
    @Override
    public boolean hasBoolValue() {
      return kindCase_ == 2;
    }
    /**
     * <pre>
     * Holds the singleton values true and false.
     * </pre>
     *
     * <code>bool bool_value = 2;</code>
     * @return The boolValue.
     */
    @Override
    public boolean getBoolValue() {
      if (kindCase_ == 2) {
        return (Boolean) kind_;
      }
      return false;
    }
    /**
     * <pre>
     * Holds the singleton values true and false.
     * </pre>
     *
     * <code>bool bool_value = 2;</code>
     * @param value The boolValue to set.
     * @return This builder for chaining.
     */
    public Builder setBoolValue(boolean value) {

      kindCase_ = 2;
      kind_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Holds the singleton values true and false.
     * </pre>
     *
     * <code>bool bool_value = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearBoolValue() {
      if (kindCase_ == 2) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     * holds the singleton int64 values
     * </pre>
     *
     * <code>int64 int_value = 3;</code>
     * @return Whether the intValue field is set.
     */
    @Override
    public boolean hasIntValue() {
      return kindCase_ == 3;
    }
    /**
     * <pre>
     * holds the singleton int64 values
     * </pre>
     *
     * <code>int64 int_value = 3;</code>
     * @return The intValue.
     */
    @Override
    public long getIntValue() {
      if (kindCase_ == 3) {
        return (Long) kind_;
      }
      return 0L;
    }
    /**
     * <pre>
     * holds the singleton int64 values
     * </pre>
     *
     * <code>int64 int_value = 3;</code>
     * @param value The intValue to set.
     * @return This builder for chaining.
     */
    public Builder setIntValue(long value) {

      kindCase_ = 3;
      kind_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * holds the singleton int64 values
     * </pre>
     *
     * <code>int64 int_value = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearIntValue() {
      if (kindCase_ == 3) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     * Holds the singleton float64/number values
     * </pre>
     *
     * <code>double float_value = 4;</code>
     * @return Whether the floatValue field is set.
     */
    @Override
    public boolean hasFloatValue() {
      return kindCase_ == 4;
    }
    /**
     * <pre>
     * Holds the singleton float64/number values
     * </pre>
     *
     * <code>double float_value = 4;</code>
     * @return The floatValue.
     */
    @Override
    public double getFloatValue() {
      if (kindCase_ == 4) {
        return (Double) kind_;
      }
      return 0D;
    }
    /**
     * <pre>
     * Holds the singleton float64/number values
     * </pre>
     *
     * <code>double float_value = 4;</code>
     * @param value The floatValue to set.
     * @return This builder for chaining.
     */
    public Builder setFloatValue(double value) {

      kindCase_ = 4;
      kind_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Holds the singleton float64/number values
     * </pre>
     *
     * <code>double float_value = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearFloatValue() {
      if (kindCase_ == 4) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     * Holds the singleton string values
     * </pre>
     *
     * <code>string string_value = 5;</code>
     * @return Whether the stringValue field is set.
     */
    @Override
    public boolean hasStringValue() {
      return kindCase_ == 5;
    }
    /**
     * <pre>
     * Holds the singleton string values
     * </pre>
     *
     * <code>string string_value = 5;</code>
     * @return The stringValue.
     */
    @Override
    public String getStringValue() {
      // Same lazy decode-and-cache as the message getter. Here it also changes builder state
      // without calling onChanged.
      Object ref = "";
      if (kindCase_ == 5) {
        ref = kind_;
      }
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (kindCase_ == 5) {
          kind_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * Holds the singleton string values
     * </pre>
     *
     * <code>string string_value = 5;</code>
     * @return The bytes for stringValue.
     */
    @Override
    public com.google.protobuf.ByteString
        getStringValueBytes() {
      Object ref = "";
      if (kindCase_ == 5) {
        ref = kind_;
      }
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        if (kindCase_ == 5) {
          kind_ = b;
        }
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * Holds the singleton string values
     * </pre>
     *
     * <code>string string_value = 5;</code>
     * @param value The stringValue to set.
     * @return This builder for chaining.
     */
    public Builder setStringValue(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  kindCase_ = 5;
  kind_ = value;
  onChanged();
      return this;
    }
    /**
     * <pre>
     * Holds the singleton string values
     * </pre>
     *
     * <code>string string_value = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearStringValue() {
      if (kindCase_ == 5) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }
    /**
     * <pre>
     * Holds the singleton string values
     * </pre>
     *
     * <code>string string_value = 5;</code>
     * @param value The bytes for stringValue to set.
     * @return This builder for chaining.
     */
    public Builder setStringValueBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The bytes must be valid UTF-8, because string_value is a proto3 string. Invalid bytes throw
  // here instead of producing a message the parser would reject.
  checkByteStringIsUtf8(value);
      kindCase_ = 5;
      kind_ = value;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * Holds a singleton bytes/binary valued datum.
     * </pre>
     *
     * <code>bytes bytes_value = 13;</code>
     * @return Whether the bytesValue field is set.
     */
    @Override
    public boolean hasBytesValue() {
      return kindCase_ == 13;
    }
    /**
     * <pre>
     * Holds a singleton bytes/binary valued datum.
     * </pre>
     *
     * <code>bytes bytes_value = 13;</code>
     * @return The bytesValue.
     */
    @Override
    public com.google.protobuf.ByteString getBytesValue() {
      if (kindCase_ == 13) {
        return (com.google.protobuf.ByteString) kind_;
      }
      return com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * <pre>
     * Holds a singleton bytes/binary valued datum.
     * </pre>
     *
     * <code>bytes bytes_value = 13;</code>
     * @return This builder for chaining.
     */
    public Builder setBytesValue(com.google.protobuf.ByteString value) {
      // Empty bytes are allowed. Only null is rejected.
      if (value == null) {
        throw new NullPointerException();
      }

      kindCase_ = 13;
      kind_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Holds a singleton bytes/binary valued datum.
     * </pre>
     *
     * <code>bytes bytes_value = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearBytesValue() {
      if (kindCase_ == 13) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * Created lazily by getDurationValueFieldBuilder. Once it exists, it holds the duration
     * instead of kind_. The other message members below follow the same pattern.
     */
    private SingleFieldBuilder<
        Duration, Duration.Builder, DurationOrBuilder> durationValueBuilder_;
    /**
     * <pre>
     * Holds a duration value e.g. 30s10ns
     * </pre>
     *
     * <code>.google.protobuf.Duration duration_value = 6;</code>
     * @return Whether the durationValue field is set.
     */
    @Override
    public boolean hasDurationValue() {
      return kindCase_ == 6;
    }
    /**
     * <pre>
     * Holds a duration value e.g. 30s10ns
     * </pre>
     *
     * <code>.google.protobuf.Duration duration_value = 6;</code>
     * @return The durationValue.
     */
    @Override
    public Duration getDurationValue() {
      // The value is read from whichever holder is active, the field builder or kind_, and only
      // while duration is the set member.
      if (durationValueBuilder_ == null) {
        if (kindCase_ == 6) {
          return (Duration) kind_;
        }
        return Duration.getDefaultInstance();
      } else {
        if (kindCase_ == 6) {
          return durationValueBuilder_.getMessage();
        }
        return Duration.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a duration value e.g. 30s10ns
     * </pre>
     *
     * <code>.google.protobuf.Duration duration_value = 6;</code>
     */
    public Builder setDurationValue(Duration value) {
      // With a field builder active, the value goes through it, so parent builders are notified
      // through the builder chain rather than by onChanged here.
      if (durationValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        durationValueBuilder_.setMessage(value);
      }
      // The case is set after the value in both branches, so a null argument that throws leaves
      // the previous member in place.
      kindCase_ = 6;
      return this;
    }
    /**
     * <pre>
     * Holds a duration value e.g. 30s10ns
     * </pre>
     *
     * <code>.google.protobuf.Duration duration_value = 6;</code>
     */
    public Builder setDurationValue(
        Duration.Builder builderForValue) {
      if (durationValueBuilder_ == null) {
        // builderForValue is built right away. Later changes to that builder do not affect this
        // one.
        kind_ = builderForValue.build();
        onChanged();
      } else {
        durationValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 6;
      return this;
    }
    /**
     * <pre>
     * Holds a duration value e.g. 30s10ns
     * </pre>
     *
     * <code>.google.protobuf.Duration duration_value = 6;</code>
     */
    public Builder mergeDurationValue(Duration value) {
      // Merges into an existing duration of the same kind, or else replaces whatever member was
      // set.
      if (durationValueBuilder_ == null) {
        // This is an identity check against the shared default. An empty current value is replaced
        // outright instead of copied and merged, and the result is the same.
        if (kindCase_ == 6
            && kind_ != Duration.getDefaultInstance()) {
          kind_ = Duration.newBuilder((Duration) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        // If another kind was active, a leftover field builder is reset to the new value instead
        // of being merged into.
        if (kindCase_ == 6) {
          durationValueBuilder_.mergeFrom(value);
        } else {
          durationValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 6;
      return this;
    }
    /**
     * <pre>
     * Holds a duration value e.g. 30s10ns
     * </pre>
     *
     * <code>.google.protobuf.Duration duration_value = 6;</code>
     */
    public Builder clearDurationValue() {
      // With a field builder, the builder itself is cleared too, so a stale duration cannot show
      // up if this kind is selected again.
      if (durationValueBuilder_ == null) {
        if (kindCase_ == 6) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 6) {
          kindCase_ = 0;
          kind_ = null;
        }
        durationValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Holds a duration value e.g. 30s10ns
     * </pre>
     *
     * <code>.google.protobuf.Duration duration_value = 6;</code>
     */
    public Duration.Builder getDurationValueBuilder() {
      return getDurationValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Holds a duration value e.g. 30s10ns
     * </pre>
     *
     * <code>.google.protobuf.Duration duration_value = 6;</code>
     */
    @Override
    public DurationOrBuilder getDurationValueOrBuilder() {
      // Prefers the live builder view, so callers see edits not yet built.
      if ((kindCase_ == 6) && (durationValueBuilder_ != null)) {
        return durationValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 6) {
          return (Duration) kind_;
        }
        return Duration.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a duration value e.g. 30s10ns
     * </pre>
     *
     * <code>.google.protobuf.Duration duration_value = 6;</code>
     */
    private SingleFieldBuilder<
        Duration, Duration.Builder, DurationOrBuilder>
        getDurationValueFieldBuilder() {
      if (durationValueBuilder_ == null) {
        if (!(kindCase_ == 6)) {
          kind_ = Duration.getDefaultInstance();
        }
        durationValueBuilder_ = new SingleFieldBuilder<>(
            (Duration) kind_,
            getParentForChildren(),
            isClean());
        kind_ = null;
      }
      // Getting the field builder always makes duration the set member, even when it already
      // existed.
      kindCase_ = 6;
      onChanged();
      return durationValueBuilder_;
    }

    private SingleFieldBuilder<
        Timestamp, Timestamp.Builder, TimestampOrBuilder> timestampValueBuilder_;
    /**
     * <pre>
     * Holds an absolute timestamp value in UTC.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
     * @return Whether the timestampValue field is set.
     */
    @Override
    public boolean hasTimestampValue() {
      return kindCase_ == 7;
    }
    /**
     * <pre>
     * Holds an absolute timestamp value in UTC.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
     * @return The timestampValue.
     */
    @Override
    public Timestamp getTimestampValue() {
      if (timestampValueBuilder_ == null) {
        if (kindCase_ == 7) {
          return (Timestamp) kind_;
        }
        return Timestamp.getDefaultInstance();
      } else {
        if (kindCase_ == 7) {
          return timestampValueBuilder_.getMessage();
        }
        return Timestamp.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds an absolute timestamp value in UTC.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
     */
    public Builder setTimestampValue(Timestamp value) {
      if (timestampValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        timestampValueBuilder_.setMessage(value);
      }
      kindCase_ = 7;
      return this;
    }
    /**
     * <pre>
     * Holds an absolute timestamp value in UTC.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
     */
    public Builder setTimestampValue(
        Timestamp.Builder builderForValue) {
      if (timestampValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        timestampValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 7;
      return this;
    }
    /**
     * <pre>
     * Holds an absolute timestamp value in UTC.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
     */
    public Builder mergeTimestampValue(Timestamp value) {
      if (timestampValueBuilder_ == null) {
        if (kindCase_ == 7
            && kind_ != Timestamp.getDefaultInstance()) {
          kind_ = Timestamp.newBuilder((Timestamp) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 7) {
          timestampValueBuilder_.mergeFrom(value);
        } else {
          timestampValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 7;
      return this;
    }
    /**
     * <pre>
     * Holds an absolute timestamp value in UTC.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
     */
    public Builder clearTimestampValue() {
      if (timestampValueBuilder_ == null) {
        if (kindCase_ == 7) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 7) {
          kindCase_ = 0;
          kind_ = null;
        }
        timestampValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Holds an absolute timestamp value in UTC.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
     */
    public Timestamp.Builder getTimestampValueBuilder() {
      return getTimestampValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Holds an absolute timestamp value in UTC.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
     */
    @Override
    public TimestampOrBuilder getTimestampValueOrBuilder() {
      if ((kindCase_ == 7) && (timestampValueBuilder_ != null)) {
        return timestampValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 7) {
          return (Timestamp) kind_;
        }
        return Timestamp.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds an absolute timestamp value in UTC.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp timestamp_value = 7;</code>
     */
    private SingleFieldBuilder<
        Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getTimestampValueFieldBuilder() {
      if (timestampValueBuilder_ == null) {
        if (!(kindCase_ == 7)) {
          kind_ = Timestamp.getDefaultInstance();
        }
        timestampValueBuilder_ = new SingleFieldBuilder<>(
            (Timestamp) kind_,
            getParentForChildren(),
            isClean());
        kind_ = null;
      }
      kindCase_ = 7;
      onChanged();
      return timestampValueBuilder_;
    }

    private SingleFieldBuilder<
        LatLng, LatLng.Builder, LatLngOrBuilder> latlngValueBuilder_;
    /**
     * <pre>
     * Holds a latitude/longitude geographic coordinates pair
     * </pre>
     *
     * <code>.google.type.LatLng latlng_value = 8;</code>
     * @return Whether the latlngValue field is set.
     */
    @Override
    public boolean hasLatlngValue() {
      return kindCase_ == 8;
    }
    /**
     * <pre>
     * Holds a latitude/longitude geographic coordinates pair
     * </pre>
     *
     * <code>.google.type.LatLng latlng_value = 8;</code>
     * @return The latlngValue.
     */
    @Override
    public LatLng getLatlngValue() {
      if (latlngValueBuilder_ == null) {
        if (kindCase_ == 8) {
          return (LatLng) kind_;
        }
        return LatLng.getDefaultInstance();
      } else {
        if (kindCase_ == 8) {
          return latlngValueBuilder_.getMessage();
        }
        return LatLng.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a latitude/longitude geographic coordinates pair
     * </pre>
     *
     * <code>.google.type.LatLng latlng_value = 8;</code>
     */
    public Builder setLatlngValue(LatLng value) {
      if (latlngValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        latlngValueBuilder_.setMessage(value);
      }
      kindCase_ = 8;
      return this;
    }
    /**
     * <pre>
     * Holds a latitude/longitude geographic coordinates pair
     * </pre>
     *
     * <code>.google.type.LatLng latlng_value = 8;</code>
     */
    public Builder setLatlngValue(
        LatLng.Builder builderForValue) {
      if (latlngValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        latlngValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 8;
      return this;
    }
    /**
     * <pre>
     * Holds a latitude/longitude geographic coordinates pair
     * </pre>
     *
     * <code>.google.type.LatLng latlng_value = 8;</code>
     */
    public Builder mergeLatlngValue(LatLng value) {
      if (latlngValueBuilder_ == null) {
        if (kindCase_ == 8
            && kind_ != LatLng.getDefaultInstance()) {
          kind_ = LatLng.newBuilder((LatLng) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 8) {
          latlngValueBuilder_.mergeFrom(value);
        } else {
          latlngValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 8;
      return this;
    }
    /**
     * <pre>
     * Holds a latitude/longitude geographic coordinates pair
     * </pre>
     *
     * <code>.google.type.LatLng latlng_value = 8;</code>
     */
    public Builder clearLatlngValue() {
      if (latlngValueBuilder_ == null) {
        if (kindCase_ == 8) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 8) {
          kindCase_ = 0;
          kind_ = null;
        }
        latlngValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Holds a latitude/longitude geographic coordinates pair
     * </pre>
     *
     * <code>.google.type.LatLng latlng_value = 8;</code>
     */
    public LatLng.Builder getLatlngValueBuilder() {
      return getLatlngValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Holds a latitude/longitude geographic coordinates pair
     * </pre>
     *
     * <code>.google.type.LatLng latlng_value = 8;</code>
     */
    @Override
    public LatLngOrBuilder getLatlngValueOrBuilder() {
      if ((kindCase_ == 8) && (latlngValueBuilder_ != null)) {
        return latlngValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 8) {
          return (LatLng) kind_;
        }
        return LatLng.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a latitude/longitude geographic coordinates pair
     * </pre>
     *
     * <code>.google.type.LatLng latlng_value = 8;</code>
     */
    private SingleFieldBuilder<
        LatLng, LatLng.Builder, LatLngOrBuilder>
        getLatlngValueFieldBuilder() {
      if (latlngValueBuilder_ == null) {
        if (!(kindCase_ == 8)) {
          kind_ = LatLng.getDefaultInstance();
        }
        latlngValueBuilder_ = new SingleFieldBuilder<>(
            (LatLng) kind_,
            getParentForChildren(),
            isClean());
        kind_ = null;
      }
      kindCase_ = 8;
      onChanged();
      return latlngValueBuilder_;
    }

    private SingleFieldBuilder<
        ExpressionListValue, ExpressionListValue.Builder, ExpressionListValueOrBuilder> listValueBuilder_;
    /**
     * <pre>
     * Holds a list of ExpressionValue values; recursive type
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
     * @return Whether the listValue field is set.
     */
    @Override
    public boolean hasListValue() {
      return kindCase_ == 9;
    }
    /**
     * <pre>
     * Holds a list of ExpressionValue values; recursive type
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
     * @return The listValue.
     */
    @Override
    public ExpressionListValue getListValue() {
      if (listValueBuilder_ == null) {
        if (kindCase_ == 9) {
          return (ExpressionListValue) kind_;
        }
        return ExpressionListValue.getDefaultInstance();
      } else {
        if (kindCase_ == 9) {
          return listValueBuilder_.getMessage();
        }
        return ExpressionListValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a list of ExpressionValue values; recursive type
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
     */
    public Builder setListValue(ExpressionListValue value) {
      if (listValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        listValueBuilder_.setMessage(value);
      }
      kindCase_ = 9;
      return this;
    }
    /**
     * <pre>
     * Holds a list of ExpressionValue values; recursive type
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
     */
    public Builder setListValue(
        ExpressionListValue.Builder builderForValue) {
      if (listValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        listValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 9;
      return this;
    }
    /**
     * <pre>
     * Holds a list of ExpressionValue values; recursive type
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
     */
    public Builder mergeListValue(ExpressionListValue value) {
      if (listValueBuilder_ == null) {
        if (kindCase_ == 9
            && kind_ != ExpressionListValue.getDefaultInstance()) {
          kind_ = ExpressionListValue.newBuilder((ExpressionListValue) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 9) {
          listValueBuilder_.mergeFrom(value);
        } else {
          listValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 9;
      return this;
    }
    /**
     * <pre>
     * Holds a list of ExpressionValue values; recursive type
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
     */
    public Builder clearListValue() {
      if (listValueBuilder_ == null) {
        if (kindCase_ == 9) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 9) {
          kindCase_ = 0;
          kind_ = null;
        }
        listValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Holds a list of ExpressionValue values; recursive type
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
     */
    public ExpressionListValue.Builder getListValueBuilder() {
      return getListValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Holds a list of ExpressionValue values; recursive type
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
     */
    @Override
    public ExpressionListValueOrBuilder getListValueOrBuilder() {
      if ((kindCase_ == 9) && (listValueBuilder_ != null)) {
        return listValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 9) {
          return (ExpressionListValue) kind_;
        }
        return ExpressionListValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a list of ExpressionValue values; recursive type
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionListValue list_value = 9;</code>
     */
    private SingleFieldBuilder<
        ExpressionListValue, ExpressionListValue.Builder, ExpressionListValueOrBuilder>
        getListValueFieldBuilder() {
      if (listValueBuilder_ == null) {
        if (!(kindCase_ == 9)) {
          kind_ = ExpressionListValue.getDefaultInstance();
        }
        listValueBuilder_ = new SingleFieldBuilder<>(
            (ExpressionListValue) kind_,
            getParentForChildren(),
            isClean());
        kind_ = null;
      }
      kindCase_ = 9;
      onChanged();
      return listValueBuilder_;
    }

    private SingleFieldBuilder<
        ExpressionSetValue, ExpressionSetValue.Builder, ExpressionSetValueOrBuilder> setValueBuilder_;
    /**
     * <pre>
     * In contrast to lists, sets guarantee that their contents are unique
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
     * @return Whether the setValue field is set.
     */
    @Override
    public boolean hasSetValue() {
      return kindCase_ == 14;
    }
    /**
     * <pre>
     * In contrast to lists, sets guarantee that their contents are unique
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
     * @return The setValue.
     */
    @Override
    public ExpressionSetValue getSetValue() {
      if (setValueBuilder_ == null) {
        if (kindCase_ == 14) {
          return (ExpressionSetValue) kind_;
        }
        return ExpressionSetValue.getDefaultInstance();
      } else {
        if (kindCase_ == 14) {
          return setValueBuilder_.getMessage();
        }
        return ExpressionSetValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * In contrast to lists, sets guarantee that their contents are unique
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
     */
    public Builder setSetValue(ExpressionSetValue value) {
      if (setValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        setValueBuilder_.setMessage(value);
      }
      kindCase_ = 14;
      return this;
    }
    /**
     * <pre>
     * In contrast to lists, sets guarantee that their contents are unique
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
     */
    public Builder setSetValue(
        ExpressionSetValue.Builder builderForValue) {
      if (setValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        setValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 14;
      return this;
    }
    /**
     * <pre>
     * In contrast to lists, sets guarantee that their contents are unique
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
     */
    public Builder mergeSetValue(ExpressionSetValue value) {
      if (setValueBuilder_ == null) {
        if (kindCase_ == 14
            && kind_ != ExpressionSetValue.getDefaultInstance()) {
          kind_ = ExpressionSetValue.newBuilder((ExpressionSetValue) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 14) {
          setValueBuilder_.mergeFrom(value);
        } else {
          setValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 14;
      return this;
    }
    /**
     * <pre>
     * In contrast to lists, sets guarantee that their contents are unique
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
     */
    public Builder clearSetValue() {
      if (setValueBuilder_ == null) {
        if (kindCase_ == 14) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 14) {
          kindCase_ = 0;
          kind_ = null;
        }
        setValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * In contrast to lists, sets guarantee that their contents are unique
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
     */
    public ExpressionSetValue.Builder getSetValueBuilder() {
      return getSetValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * In contrast to lists, sets guarantee that their contents are unique
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
     */
    @Override
    public ExpressionSetValueOrBuilder getSetValueOrBuilder() {
      if ((kindCase_ == 14) && (setValueBuilder_ != null)) {
        return setValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 14) {
          return (ExpressionSetValue) kind_;
        }
        return ExpressionSetValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * In contrast to lists, sets guarantee that their contents are unique
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionSetValue set_value = 14;</code>
     */
    private SingleFieldBuilder<
        ExpressionSetValue, ExpressionSetValue.Builder, ExpressionSetValueOrBuilder>
        getSetValueFieldBuilder() {
      if (setValueBuilder_ == null) {
        if (!(kindCase_ == 14)) {
          kind_ = ExpressionSetValue.getDefaultInstance();
        }
        setValueBuilder_ = new SingleFieldBuilder<>(
            (ExpressionSetValue) kind_,
            getParentForChildren(),
            isClean());
        kind_ = null;
      }
      kindCase_ = 14;
      onChanged();
      return setValueBuilder_;
    }

    private SingleFieldBuilder<
        ExpressionMapValue, ExpressionMapValue.Builder, ExpressionMapValueOrBuilder> mapValueBuilder_;
    /**
     * <pre>
     * Holds a map data structure, this is a recursive type as well
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
     * @return Whether the mapValue field is set.
     */
    @Override
    public boolean hasMapValue() {
      return kindCase_ == 10;
    }
    /**
     * <pre>
     * Holds a map data structure, this is a recursive type as well
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
     * @return The mapValue.
     */
    @Override
    public ExpressionMapValue getMapValue() {
      if (mapValueBuilder_ == null) {
        if (kindCase_ == 10) {
          return (ExpressionMapValue) kind_;
        }
        return ExpressionMapValue.getDefaultInstance();
      } else {
        if (kindCase_ == 10) {
          return mapValueBuilder_.getMessage();
        }
        return ExpressionMapValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a map data structure, this is a recursive type as well
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
     */
    public Builder setMapValue(ExpressionMapValue value) {
      if (mapValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        mapValueBuilder_.setMessage(value);
      }
      kindCase_ = 10;
      return this;
    }
    /**
     * <pre>
     * Holds a map data structure, this is a recursive type as well
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
     */
    public Builder setMapValue(
        ExpressionMapValue.Builder builderForValue) {
      if (mapValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        mapValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 10;
      return this;
    }
    /**
     * <pre>
     * Holds a map data structure, this is a recursive type as well
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
     */
    public Builder mergeMapValue(ExpressionMapValue value) {
      if (mapValueBuilder_ == null) {
        if (kindCase_ == 10
            && kind_ != ExpressionMapValue.getDefaultInstance()) {
          kind_ = ExpressionMapValue.newBuilder((ExpressionMapValue) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 10) {
          mapValueBuilder_.mergeFrom(value);
        } else {
          mapValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 10;
      return this;
    }
    /**
     * <pre>
     * Holds a map data structure, this is a recursive type as well
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
     */
    public Builder clearMapValue() {
      if (mapValueBuilder_ == null) {
        if (kindCase_ == 10) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 10) {
          kindCase_ = 0;
          kind_ = null;
        }
        mapValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Holds a map data structure, this is a recursive type as well
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
     */
    public ExpressionMapValue.Builder getMapValueBuilder() {
      return getMapValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Holds a map data structure, this is a recursive type as well
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
     */
    @Override
    public ExpressionMapValueOrBuilder getMapValueOrBuilder() {
      if ((kindCase_ == 10) && (mapValueBuilder_ != null)) {
        return mapValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 10) {
          return (ExpressionMapValue) kind_;
        }
        return ExpressionMapValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a map data structure, this is a recursive type as well
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapValue map_value = 10;</code>
     */
    private SingleFieldBuilder<
        ExpressionMapValue, ExpressionMapValue.Builder, ExpressionMapValueOrBuilder>
        getMapValueFieldBuilder() {
      if (mapValueBuilder_ == null) {
        if (!(kindCase_ == 10)) {
          kind_ = ExpressionMapValue.getDefaultInstance();
        }
        mapValueBuilder_ = new SingleFieldBuilder<>(
            (ExpressionMapValue) kind_,
            getParentForChildren(),
            isClean());
        kind_ = null;
      }
      kindCase_ = 10;
      onChanged();
      return mapValueBuilder_;
    }

    private SingleFieldBuilder<
        ExpressionPathValue, ExpressionPathValue.Builder, ExpressionPathValueOrBuilder> pathValueBuilder_;
    /**
     * <pre>
     * Holds a hierarchical path expression to a document location
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
     * @return Whether the pathValue field is set.
     */
    @Override
    public boolean hasPathValue() {
      return kindCase_ == 11;
    }
    /**
     * <pre>
     * Holds a hierarchical path expression to a document location
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
     * @return The pathValue.
     */
    @Override
    public ExpressionPathValue getPathValue() {
      if (pathValueBuilder_ == null) {
        if (kindCase_ == 11) {
          return (ExpressionPathValue) kind_;
        }
        return ExpressionPathValue.getDefaultInstance();
      } else {
        if (kindCase_ == 11) {
          return pathValueBuilder_.getMessage();
        }
        return ExpressionPathValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a hierarchical path expression to a document location
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
     */
    public Builder setPathValue(ExpressionPathValue value) {
      if (pathValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        pathValueBuilder_.setMessage(value);
      }
      kindCase_ = 11;
      return this;
    }
    /**
     * <pre>
     * Holds a hierarchical path expression to a document location
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
     */
    public Builder setPathValue(
        ExpressionPathValue.Builder builderForValue) {
      if (pathValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        pathValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 11;
      return this;
    }
    /**
     * <pre>
     * Holds a hierarchical path expression to a document location
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
     */
    public Builder mergePathValue(ExpressionPathValue value) {
      if (pathValueBuilder_ == null) {
        if (kindCase_ == 11
            && kind_ != ExpressionPathValue.getDefaultInstance()) {
          kind_ = ExpressionPathValue.newBuilder((ExpressionPathValue) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 11) {
          pathValueBuilder_.mergeFrom(value);
        } else {
          pathValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 11;
      return this;
    }
    /**
     * <pre>
     * Holds a hierarchical path expression to a document location
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
     */
    public Builder clearPathValue() {
      if (pathValueBuilder_ == null) {
        if (kindCase_ == 11) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 11) {
          kindCase_ = 0;
          kind_ = null;
        }
        pathValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Holds a hierarchical path expression to a document location
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
     */
    public ExpressionPathValue.Builder getPathValueBuilder() {
      return getPathValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Holds a hierarchical path expression to a document location
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
     */
    @Override
    public ExpressionPathValueOrBuilder getPathValueOrBuilder() {
      if ((kindCase_ == 11) && (pathValueBuilder_ != null)) {
        return pathValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 11) {
          return (ExpressionPathValue) kind_;
        }
        return ExpressionPathValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a hierarchical path expression to a document location
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionPathValue path_value = 11;</code>
     */
    private SingleFieldBuilder<
        ExpressionPathValue, ExpressionPathValue.Builder, ExpressionPathValueOrBuilder>
        getPathValueFieldBuilder() {
      if (pathValueBuilder_ == null) {
        if (!(kindCase_ == 11)) {
          kind_ = ExpressionPathValue.getDefaultInstance();
        }
        pathValueBuilder_ = new SingleFieldBuilder<>(
            (ExpressionPathValue) kind_,
            getParentForChildren(),
            isClean());
        kind_ = null;
      }
      kindCase_ = 11;
      onChanged();
      return pathValueBuilder_;
    }

    private SingleFieldBuilder<
        ConstraintValue, ConstraintValue.Builder, ConstraintValueOrBuilder> constraintValueBuilder_;
    /**
     * <pre>
     * Holds a first-class object that represents a constraint.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
     * @return Whether the constraintValue field is set.
     */
    @Override
    public boolean hasConstraintValue() {
      return kindCase_ == 12;
    }
    /**
     * <pre>
     * Holds a first-class object that represents a constraint.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
     * @return The constraintValue.
     */
    @Override
    public ConstraintValue getConstraintValue() {
      if (constraintValueBuilder_ == null) {
        if (kindCase_ == 12) {
          return (ConstraintValue) kind_;
        }
        return ConstraintValue.getDefaultInstance();
      } else {
        if (kindCase_ == 12) {
          return constraintValueBuilder_.getMessage();
        }
        return ConstraintValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a first-class object that represents a constraint.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
     */
    public Builder setConstraintValue(ConstraintValue value) {
      if (constraintValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        constraintValueBuilder_.setMessage(value);
      }
      kindCase_ = 12;
      return this;
    }
    /**
     * <pre>
     * Holds a first-class object that represents a constraint.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
     */
    public Builder setConstraintValue(
        ConstraintValue.Builder builderForValue) {
      if (constraintValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        constraintValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 12;
      return this;
    }
    /**
     * <pre>
     * Holds a first-class object that represents a constraint.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
     */
    public Builder mergeConstraintValue(ConstraintValue value) {
      if (constraintValueBuilder_ == null) {
        if (kindCase_ == 12
            && kind_ != ConstraintValue.getDefaultInstance()) {
          kind_ = ConstraintValue.newBuilder((ConstraintValue) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 12) {
          constraintValueBuilder_.mergeFrom(value);
        } else {
          constraintValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 12;
      return this;
    }
    /**
     * <pre>
     * Holds a first-class object that represents a constraint.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
     */
    public Builder clearConstraintValue() {
      if (constraintValueBuilder_ == null) {
        if (kindCase_ == 12) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 12) {
          kindCase_ = 0;
          kind_ = null;
        }
        constraintValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Holds a first-class object that represents a constraint.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
     */
    public ConstraintValue.Builder getConstraintValueBuilder() {
      return getConstraintValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Holds a first-class object that represents a constraint.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
     */
    @Override
    public ConstraintValueOrBuilder getConstraintValueOrBuilder() {
      if ((kindCase_ == 12) && (constraintValueBuilder_ != null)) {
        return constraintValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 12) {
          return (ConstraintValue) kind_;
        }
        return ConstraintValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a first-class object that represents a constraint.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ConstraintValue constraint_value = 12;</code>
     */
    private SingleFieldBuilder<
        ConstraintValue, ConstraintValue.Builder, ConstraintValueOrBuilder>
        getConstraintValueFieldBuilder() {
      if (constraintValueBuilder_ == null) {
        if (!(kindCase_ == 12)) {
          kind_ = ConstraintValue.getDefaultInstance();
        }
        constraintValueBuilder_ = new SingleFieldBuilder<>(
            (ConstraintValue) kind_,
            getParentForChildren(),
            isClean());
        kind_ = null;
      }
      kindCase_ = 12;
      onChanged();
      return constraintValueBuilder_;
    }

    private SingleFieldBuilder<
        ExpressionMapDiffValue, ExpressionMapDiffValue.Builder, ExpressionMapDiffValueOrBuilder> mapDiffValueBuilder_;
    /**
     * <pre>
     * Holds a map diff data structure
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
     * @return Whether the mapDiffValue field is set.
     */
    @Override
    public boolean hasMapDiffValue() {
      return kindCase_ == 15;
    }
    /**
     * <pre>
     * Holds a map diff data structure
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
     * @return The mapDiffValue.
     */
    @Override
    public ExpressionMapDiffValue getMapDiffValue() {
      if (mapDiffValueBuilder_ == null) {
        if (kindCase_ == 15) {
          return (ExpressionMapDiffValue) kind_;
        }
        return ExpressionMapDiffValue.getDefaultInstance();
      } else {
        if (kindCase_ == 15) {
          return mapDiffValueBuilder_.getMessage();
        }
        return ExpressionMapDiffValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a map diff data structure
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
     */
    public Builder setMapDiffValue(ExpressionMapDiffValue value) {
      if (mapDiffValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        mapDiffValueBuilder_.setMessage(value);
      }
      kindCase_ = 15;
      return this;
    }
    /**
     * <pre>
     * Holds a map diff data structure
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
     */
    public Builder setMapDiffValue(
        ExpressionMapDiffValue.Builder builderForValue) {
      if (mapDiffValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        mapDiffValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 15;
      return this;
    }
    /**
     * <pre>
     * Holds a map diff data structure
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
     */
    public Builder mergeMapDiffValue(ExpressionMapDiffValue value) {
      if (mapDiffValueBuilder_ == null) {
        if (kindCase_ == 15
            && kind_ != ExpressionMapDiffValue.getDefaultInstance()) {
          kind_ = ExpressionMapDiffValue.newBuilder((ExpressionMapDiffValue) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 15) {
          mapDiffValueBuilder_.mergeFrom(value);
        } else {
          mapDiffValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 15;
      return this;
    }
    /**
     * <pre>
     * Holds a map diff data structure
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
     */
    public Builder clearMapDiffValue() {
      if (mapDiffValueBuilder_ == null) {
        if (kindCase_ == 15) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 15) {
          kindCase_ = 0;
          kind_ = null;
        }
        mapDiffValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Holds a map diff data structure
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
     */
    public ExpressionMapDiffValue.Builder getMapDiffValueBuilder() {
      return getMapDiffValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Holds a map diff data structure
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
     */
    @Override
    public ExpressionMapDiffValueOrBuilder getMapDiffValueOrBuilder() {
      if ((kindCase_ == 15) && (mapDiffValueBuilder_ != null)) {
        return mapDiffValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 15) {
          return (ExpressionMapDiffValue) kind_;
        }
        return ExpressionMapDiffValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds a map diff data structure
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.ExpressionMapDiffValue map_diff_value = 15;</code>
     */
    private SingleFieldBuilder<
        ExpressionMapDiffValue, ExpressionMapDiffValue.Builder, ExpressionMapDiffValueOrBuilder>
        getMapDiffValueFieldBuilder() {
      if (mapDiffValueBuilder_ == null) {
        if (!(kindCase_ == 15)) {
          kind_ = ExpressionMapDiffValue.getDefaultInstance();
        }
        mapDiffValueBuilder_ = new SingleFieldBuilder<>(
            (ExpressionMapDiffValue) kind_,
            getParentForChildren(),
            isClean());
        kind_ = null;
      }
      kindCase_ = 15;
      onChanged();
      return mapDiffValueBuilder_;
    }

    private SingleFieldBuilder<
        Undefined, Undefined.Builder, UndefinedOrBuilder> undefinedBuilder_;
    /**
     * <pre>
     * Holds the undefined value.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
     * @return Whether the undefined field is set.
     */
    @Override
    public boolean hasUndefined() {
      return kindCase_ == 100;
    }
    /**
     * <pre>
     * Holds the undefined value.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
     * @return The undefined.
     */
    @Override
    public Undefined getUndefined() {
      if (undefinedBuilder_ == null) {
        if (kindCase_ == 100) {
          return (Undefined) kind_;
        }
        return Undefined.getDefaultInstance();
      } else {
        if (kindCase_ == 100) {
          return undefinedBuilder_.getMessage();
        }
        return Undefined.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds the undefined value.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
     */
    public Builder setUndefined(Undefined value) {
      if (undefinedBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        undefinedBuilder_.setMessage(value);
      }
      kindCase_ = 100;
      return this;
    }
    /**
     * <pre>
     * Holds the undefined value.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
     */
    public Builder setUndefined(
        Undefined.Builder builderForValue) {
      if (undefinedBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        undefinedBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 100;
      return this;
    }
    /**
     * <pre>
     * Holds the undefined value.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
     */
    public Builder mergeUndefined(Undefined value) {
      if (undefinedBuilder_ == null) {
        if (kindCase_ == 100
            && kind_ != Undefined.getDefaultInstance()) {
          kind_ = Undefined.newBuilder((Undefined) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 100) {
          undefinedBuilder_.mergeFrom(value);
        } else {
          undefinedBuilder_.setMessage(value);
        }
      }
      kindCase_ = 100;
      return this;
    }
    /**
     * <pre>
     * Holds the undefined value.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
     */
    public Builder clearUndefined() {
      if (undefinedBuilder_ == null) {
        if (kindCase_ == 100) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 100) {
          kindCase_ = 0;
          kind_ = null;
        }
        undefinedBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Holds the undefined value.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
     */
    public Undefined.Builder getUndefinedBuilder() {
      return getUndefinedFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Holds the undefined value.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
     */
    @Override
    public UndefinedOrBuilder getUndefinedOrBuilder() {
      if ((kindCase_ == 100) && (undefinedBuilder_ != null)) {
        return undefinedBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 100) {
          return (Undefined) kind_;
        }
        return Undefined.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Holds the undefined value.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Undefined undefined = 100;</code>
     */
    private SingleFieldBuilder<
        Undefined, Undefined.Builder, UndefinedOrBuilder>
        getUndefinedFieldBuilder() {
      if (undefinedBuilder_ == null) {
        if (!(kindCase_ == 100)) {
          kind_ = Undefined.getDefaultInstance();
        }
        undefinedBuilder_ = new SingleFieldBuilder<>(
            (Undefined) kind_,
            getParentForChildren(),
            isClean());
        kind_ = null;
      }
      kindCase_ = 100;
      onChanged();
      return undefinedBuilder_;
    }

    /**
     * Replaces rather than merges the unknown fields collected so far.
     */
    @Override
    public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:firebase.rules.runtime.v1.ExpressionValue)
  }

  // @@protoc_insertion_point(class_scope:firebase.rules.runtime.v1.ExpressionValue)
  private static final ExpressionValue DEFAULT_INSTANCE;
  static {
    // Shared empty message with no kind set. newBuilder and the identity checks in toBuilder and
    // mergeFrom compare against this exact instance.
    DEFAULT_INSTANCE = new ExpressionValue();
  }

  public static ExpressionValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * All parse entry points come here. parsePartialFrom runs the wire constructor; the shared
   * parser code around it checks initialization, which never fails for this type.
   */
  private static final Parser<ExpressionValue>
      PARSER = new AbstractParser<ExpressionValue>() {
    @Override
    public ExpressionValue parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ExpressionValue(input, extensionRegistry);
    }
  };

  public static Parser<ExpressionValue> parser() {
    return PARSER;
  }

  @Override
  public Parser<ExpressionValue> getParserForType() {
    return PARSER;
  }

  @Override
  public ExpressionValue getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
