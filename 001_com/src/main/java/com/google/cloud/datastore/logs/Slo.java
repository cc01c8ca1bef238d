package com.google.cloud.datastore.logs;

import com.google.cloud.datastore.internal.SloTrackingState;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Duration;
import com.google.protobuf.DurationOrBuilder;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code logs.proto.cloud_datastore.Slo}
 */
public final class Slo extends GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:logs.proto.cloud_datastore.Slo)
    SloOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use Slo.newBuilder() to construct.
  private Slo(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  private Slo() {
    // Fields start at their proto defaults: empty strings, the shared immutable empty list and 0
    // for enums.
    instanceId_ = "";
    frontendRegion_ = "";
    backendRegions_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    trackingState_ = 0;
    sli_ = 0;
    result_ = 0;
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new Slo();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  private Slo(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Starts from the default field values so that fields absent from the input read as empty or
    // zero.
    this();
    // A null registry is rejected before any bytes are consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Local bit flags: 0x1 means backendRegions_ has been replaced by a fresh mutable list during
    // this parse.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Wire tags are (field number << 3) | wire type: 8 is field 1 as a varint, and 16 and 24
          // are fields 2 and 3.
          case 8: {
            // The raw number is stored as it is, even if no enum constant matches it; the typed
            // getters map unknown numbers to UNRECOGNIZED.
            int rawValue = input.readEnum();

            trackingState_ = rawValue;
            break;
          }
          case 16: {
            int rawValue = input.readEnum();

            sli_ = rawValue;
            break;
          }
          case 24: {
            int rawValue = input.readEnum();

            result_ = rawValue;
            break;
          }
          // 34 is (4 << 3) | 2, meaning field 4 is length-delimited. A repeated occurrence of
          // latency is merged into the earlier value instead of replacing it.
          case 34: {
            Duration.Builder subBuilder = null;
            if (latency_ != null) {
              subBuilder = latency_.toBuilder();
            }
            latency_ = input.readMessage(Duration.parser(), extensionRegistry);
            if (subBuilder != null) {
              // The newly read message is merged over the copy of the earlier one, so fields set
              // only in the earlier occurrence survive.
              subBuilder.mergeFrom(latency_);
              latency_ = subBuilder.buildPartial();
            }

            break;
          }
          // 42 is (5 << 3) | 2, meaning field 5 (measured_at). A repeated occurrence merges the
          // same way latency does.
          case 42: {
            Timestamp.Builder subBuilder = null;
            if (measuredAt_ != null) {
              subBuilder = measuredAt_.toBuilder();
            }
            measuredAt_ = input.readMessage(Timestamp.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(measuredAt_);
              measuredAt_ = subBuilder.buildPartial();
            }

            break;
          }
          // 48 is (6 << 3) | 0, meaning field 6 as a varint. A later occurrence replaces an
          // earlier one.
          case 48: {

            projectNumber_ = input.readInt64();
            break;
          }
          // 58, 66 and 74 are fields 7, 8 and 9, all length-delimited. Strings must be valid
          // UTF-8, or the read throws.
          case 58: {
            String s = input.readStringRequireUtf8();

            instanceId_ = s;
            break;
          }
          case 66: {
            String s = input.readStringRequireUtf8();

            frontendRegion_ = s;
            break;
          }
          case 74: {
            String s = input.readStringRequireUtf8();
            // Bit 0x1 records that backendRegions_ already holds a list of its own. Until the
            // first element arrives, the field still points at the shared EMPTY list, which must
            // never be appended to.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              backendRegions_ = new com.google.protobuf.LazyStringArrayList();
              mutable_bitField0_ |= 0x00000001;
            }
            backendRegions_.add(s);
            break;
          }
          // Tag 0 ends the loop above. Any other unknown tag is kept in unknownFields so that it
          // is written back out. A false return, such as on an end-group tag, also stops parsing.
          default: {
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached to the exception so that callers can recover the
      // fields that were read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs even when parsing fails, so the repeated list is frozen and the unknown fields are
      // set on every exit path.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        backendRegions_ = backendRegions_.getUnmodifiableView();
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return SloProto.internal_static_logs_proto_cloud_datastore_Slo_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return SloProto.internal_static_logs_proto_cloud_datastore_Slo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Slo.class, Builder.class);
  }

  /**
   * Protobuf enum {@code logs.proto.cloud_datastore.Slo.Sli}
   */
  public enum Sli
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>SLI_UNKNOWN = 0;</code>
     */
    SLI_UNKNOWN(0),
    /**
     * <pre>
     * Datastore SLIs.
     * </pre>
     *
     * <code>DATASTORE_SINGLE_ENTITY_READ = 1;</code>
     */
    DATASTORE_SINGLE_ENTITY_READ(1),
    /**
     * <code>DATASTORE_SINGLE_ENTITY_PUT = 2;</code>
     */
    DATASTORE_SINGLE_ENTITY_PUT(2),
    /**
     * <code>DATASTORE_SINGLE_INDEX_QUERY = 3;</code>
     */
    DATASTORE_SINGLE_INDEX_QUERY(3),
    /**
     * <pre>
     * Firestore SLIs.
     * </pre>
     *
     * <code>FIRESTORE_SINGLE_DOCUMENT_GET = 4;</code>
     */
    FIRESTORE_SINGLE_DOCUMENT_GET(4),
    /**
     * <code>FIRESTORE_SINGLE_DOCUMENT_COMMIT = 5;</code>
     */
    FIRESTORE_SINGLE_DOCUMENT_COMMIT(5),
    /**
     * <code>FIRESTORE_SINGLE_INDEX_QUERY = 6;</code>
     */
    FIRESTORE_SINGLE_INDEX_QUERY(6),
    /**
     * <code>FIRESTORE_ADD_TO_SNAPSHOT = 7;</code>
     */
    FIRESTORE_ADD_TO_SNAPSHOT(7),
    /**
     * <code>FIRESTORE_NOTIFICATION = 8;</code>
     */
    FIRESTORE_NOTIFICATION(8),
    /**
     * <code>FIRESTORE_WRITE = 9;</code>
     */
    FIRESTORE_WRITE(9),
    /**
     * <code>FIRESTORE_STABLE_TARGET = 10;</code>
     */
    FIRESTORE_STABLE_TARGET(10),
    /**
     * <code>FIRESTORE_WRITE_TO_NOTIFICATION = 11;</code>
     */
    FIRESTORE_WRITE_TO_NOTIFICATION(11),
    /**
     * <code>FIRESTORE_EXPIRE_TO_DELETE = 12;</code>
     */
    FIRESTORE_EXPIRE_TO_DELETE(12),
    /**
     * <code>FIRESTORE_FUNCTION_TRIGGER = 13;</code>
     */
    FIRESTORE_FUNCTION_TRIGGER(13),
    /**
     * <code>FIRESTORE_FUNCTION_TRIGGER_EVENT_SOURCE_DELIVERY = 14;</code>
     */
    FIRESTORE_FUNCTION_TRIGGER_EVENT_SOURCE_DELIVERY(14),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>SLI_UNKNOWN = 0;</code>
     */
    public static final int SLI_UNKNOWN_VALUE = 0;
    /**
     * <pre>
     * Datastore SLIs.
     * </pre>
     *
     * <code>DATASTORE_SINGLE_ENTITY_READ = 1;</code>
     */
    public static final int DATASTORE_SINGLE_ENTITY_READ_VALUE = 1;
    /**
     * <code>DATASTORE_SINGLE_ENTITY_PUT = 2;</code>
     */
    public static final int DATASTORE_SINGLE_ENTITY_PUT_VALUE = 2;
    /**
     * <code>DATASTORE_SINGLE_INDEX_QUERY = 3;</code>
     */
    public static final int DATASTORE_SINGLE_INDEX_QUERY_VALUE = 3;
    /**
     * <pre>
     * Firestore SLIs.
     * </pre>
     *
     * <code>FIRESTORE_SINGLE_DOCUMENT_GET = 4;</code>
     */
    public static final int FIRESTORE_SINGLE_DOCUMENT_GET_VALUE = 4;
    /**
     * <code>FIRESTORE_SINGLE_DOCUMENT_COMMIT = 5;</code>
     */
    public static final int FIRESTORE_SINGLE_DOCUMENT_COMMIT_VALUE = 5;
    /**
     * <code>FIRESTORE_SINGLE_INDEX_QUERY = 6;</code>
     */
    public static final int FIRESTORE_SINGLE_INDEX_QUERY_VALUE = 6;
    /**
     * <code>FIRESTORE_ADD_TO_SNAPSHOT = 7;</code>
     */
    public static final int FIRESTORE_ADD_TO_SNAPSHOT_VALUE = 7;
    /**
     * <code>FIRESTORE_NOTIFICATION = 8;</code>
     */
    public static final int FIRESTORE_NOTIFICATION_VALUE = 8;
    /**
     * <code>FIRESTORE_WRITE = 9;</code>
     */
    public static final int FIRESTORE_WRITE_VALUE = 9;
    /**
     * <code>FIRESTORE_STABLE_TARGET = 10;</code>
     */
    public static final int FIRESTORE_STABLE_TARGET_VALUE = 10;
    /**
     * <code>FIRESTORE_WRITE_TO_NOTIFICATION = 11;</code>
     */
    public static final int FIRESTORE_WRITE_TO_NOTIFICATION_VALUE = 11;
    /**
     * <code>FIRESTORE_EXPIRE_TO_DELETE = 12;</code>
     */
    public static final int FIRESTORE_EXPIRE_TO_DELETE_VALUE = 12;
    /**
     * <code>FIRESTORE_FUNCTION_TRIGGER = 13;</code>
     */
    public static final int FIRESTORE_FUNCTION_TRIGGER_VALUE = 13;
    /**
     * <code>FIRESTORE_FUNCTION_TRIGGER_EVENT_SOURCE_DELIVERY = 14;</code>
     */
    public static final int FIRESTORE_FUNCTION_TRIGGER_EVENT_SOURCE_DELIVERY_VALUE = 14;


    public final int getNumber() {
      // UNRECOGNIZED has no wire number of its own. The -1 it is constructed with is never
      // returned.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static Sli forNumber(int value) {
      switch (value) {
        case 0: return SLI_UNKNOWN;
        case 1: return DATASTORE_SINGLE_ENTITY_READ;
        case 2: return DATASTORE_SINGLE_ENTITY_PUT;
        case 3: return DATASTORE_SINGLE_INDEX_QUERY;
        case 4: return FIRESTORE_SINGLE_DOCUMENT_GET;
        case 5: return FIRESTORE_SINGLE_DOCUMENT_COMMIT;
        case 6: return FIRESTORE_SINGLE_INDEX_QUERY;
        case 7: return FIRESTORE_ADD_TO_SNAPSHOT;
        case 8: return FIRESTORE_NOTIFICATION;
        case 9: return FIRESTORE_WRITE;
        case 10: return FIRESTORE_STABLE_TARGET;
        case 11: return FIRESTORE_WRITE_TO_NOTIFICATION;
        case 12: return FIRESTORE_EXPIRE_TO_DELETE;
        case 13: return FIRESTORE_FUNCTION_TRIGGER;
        case 14: return FIRESTORE_FUNCTION_TRIGGER_EVENT_SOURCE_DELIVERY;
        // Returns null for numbers with no constant, such as 15 or -1. Callers map that to
        // UNRECOGNIZED.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<Sli>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        Sli> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<Sli>() {
            public Sli findValueByNumber(int number) {
              return Sli.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // Relies on the declaration order of the constants matching the descriptor's value order.
      // UNRECOGNIZED, declared last, is excluded above.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 0 because Sli is the first enum declared in Slo. Reordering the enums in the schema
      // would change this index.
      return Slo.getDescriptor().getEnumTypes().get(0);
    }

    private static final Sli[] VALUES = values();

    public static Sli valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // An index of -1 marks a descriptor for a number this type does not know, which maps to
      // UNRECOGNIZED.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Indexes by declaration order, which matches the descriptor order for every known value.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private Sli(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:logs.proto.cloud_datastore.Slo.Sli)
  }

  /**
   * Protobuf enum {@code logs.proto.cloud_datastore.Slo.Result}
   */
  public enum Result
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>RESULT_UNKNOWN = 0;</code>
     */
    RESULT_UNKNOWN(0),
    /**
     * <code>SUCCESS = 1;</code>
     */
    SUCCESS(1),
    /**
     * <code>SERVICE_ERROR = 2;</code>
     */
    SERVICE_ERROR(2),
    /**
     * <code>LATENCY_ERROR = 3;</code>
     */
    LATENCY_ERROR(3),
    /**
     * <code>CLIENT_ERROR = 4;</code>
     */
    CLIENT_ERROR(4),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>RESULT_UNKNOWN = 0;</code>
     */
    public static final int RESULT_UNKNOWN_VALUE = 0;
    /**
     * <code>SUCCESS = 1;</code>
     */
    public static final int SUCCESS_VALUE = 1;
    /**
     * <code>SERVICE_ERROR = 2;</code>
     */
    public static final int SERVICE_ERROR_VALUE = 2;
    /**
     * <code>LATENCY_ERROR = 3;</code>
     */
    public static final int LATENCY_ERROR_VALUE = 3;
    /**
     * <code>CLIENT_ERROR = 4;</code>
     */
    public static final int CLIENT_ERROR_VALUE = 4;


    public final int getNumber() {
      // UNRECOGNIZED has no wire number of its own. The -1 it is constructed with is never
      // returned.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static Result forNumber(int value) {
      switch (value) {
        case 0: return RESULT_UNKNOWN;
        case 1: return SUCCESS;
        case 2: return SERVICE_ERROR;
        case 3: return LATENCY_ERROR;
        case 4: return CLIENT_ERROR;
        // Returns null for numbers with no constant, such as 5.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<Result>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        Result> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<Result>() {
            public Result findValueByNumber(int number) {
              return Result.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 1 because Result is the second enum declared in Slo.
      return Slo.getDescriptor().getEnumTypes().get(1);
    }

    private static final Result[] VALUES = values();

    public static Result valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // An index of -1 marks a descriptor for a number this type does not know, which maps to
      // UNRECOGNIZED.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private Result(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:logs.proto.cloud_datastore.Slo.Result)
  }

  public static final int MEASURED_AT_FIELD_NUMBER = 5;
  private Timestamp measuredAt_;
  /**
   * <pre>
   * The time at which the SLI was measured.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp measured_at = 5;</code>
   * @return Whether the measuredAt field is set.
   */
  @java.lang.Override
  public boolean hasMeasuredAt() {
    return measuredAt_ != null;
  }
  /**
   * <pre>
   * The time at which the SLI was measured.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp measured_at = 5;</code>
   * @return The measuredAt.
   */
  @java.lang.Override
  public Timestamp getMeasuredAt() {
    // An unset field reads as the default Timestamp rather than null. Use hasMeasuredAt to tell
    // the two apart.
    return measuredAt_ == null ? Timestamp.getDefaultInstance() : measuredAt_;
  }
  /**
   * <pre>
   * The time at which the SLI was measured.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp measured_at = 5;</code>
   */
  @java.lang.Override
  public com.google.protobuf.TimestampOrBuilder getMeasuredAtOrBuilder() {
    return getMeasuredAt();
  }

  public static final int PROJECT_NUMBER_FIELD_NUMBER = 6;
  private long projectNumber_;
  /**
   * <pre>
   * Datastore project number.
   * </pre>
   *
   * <code>int64 project_number = 6;</code>
   * @return The projectNumber.
   */
  @java.lang.Override
  public long getProjectNumber() {
    return projectNumber_;
  }

  public static final int INSTANCE_ID_FIELD_NUMBER = 7;
  /**
   * Holds either a String or a UTF-8 ByteString. Each getter converts on first use and caches the
   * result back into the field, so later calls of the same kind do no work.
   */
  private volatile Object instanceId_ = "";
  /**
   * <code>string instance_id = 7;</code>
   * @return The instanceId.
   */
  @java.lang.Override
  public String getInstanceId() {
    Object ref = instanceId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      // Caches the decoded String. The field is volatile so that other threads see a fully formed
      // reference.
      instanceId_ = s;
      return s;
    }
  }
  /**
   * <code>string instance_id = 7;</code>
   * @return The bytes for instanceId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getInstanceIdBytes() {
    Object ref = instanceId_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      // Caches the encoded bytes, so serialization does not have to re-encode the string.
      instanceId_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int FRONTEND_REGION_FIELD_NUMBER = 8;
  /**
   * Same String/ByteString caching scheme as instanceId_.
   */
  private volatile Object frontendRegion_ = "";
  /**
   * <code>string frontend_region = 8;</code>
   * @return The frontendRegion.
   */
  @java.lang.Override
  public String getFrontendRegion() {
    Object ref = frontendRegion_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      frontendRegion_ = s;
      return s;
    }
  }
  /**
   * <code>string frontend_region = 8;</code>
   * @return The bytes for frontendRegion.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getFrontendRegionBytes() {
    Object ref = frontendRegion_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      frontendRegion_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int BACKEND_REGIONS_FIELD_NUMBER = 9;
  @SuppressWarnings("serial")
  private com.google.protobuf.LazyStringList backendRegions_ =
      com.google.protobuf.LazyStringArrayList.EMPTY;
  /**
   * <code>repeated string backend_regions = 9;</code>
   * @return A list containing the backendRegions.
   */
  public com.google.protobuf.ProtocolStringList
      getBackendRegionsList() {
    return backendRegions_;
  }
  /**
   * <code>repeated string backend_regions = 9;</code>
   * @return The count of backendRegions.
   */
  public int getBackendRegionsCount() {
    return backendRegions_.size();
  }
  /**
   * <code>repeated string backend_regions = 9;</code>
   * @param index The index of the element to return.
   * @return The backendRegions at the given index.
   */
  public String getBackendRegions(int index) {
    return backendRegions_.get(index);
  }
  /**
   * <code>repeated string backend_regions = 9;</code>
   * @param index The index of the value to return.
   * @return The bytes of the backendRegions at the given index.
   */
  public com.google.protobuf.ByteString
      getBackendRegionsBytes(int index) {
    return backendRegions_.getByteString(index);
  }

  public static final int TRACKING_STATE_FIELD_NUMBER = 1;
  private int trackingState_ = 0;
  /**
   * <code>.logs.proto.cloud_datastore.SloTrackingState tracking_state = 1;</code>
   * @return The enum numeric value on the wire for trackingState.
   */
  @java.lang.Override public int getTrackingStateValue() {
    return trackingState_;
  }
  /**
   * <code>.logs.proto.cloud_datastore.SloTrackingState tracking_state = 1;</code>
   * @return The trackingState.
   */
  @java.lang.Override public SloTrackingState getTrackingState() {
    // forNumber returns null for numbers that have no constant. That case is reported as
    // UNRECOGNIZED instead, and the raw number stays available through getTrackingStateValue.
    SloTrackingState result = SloTrackingState.forNumber(trackingState_);
    return result == null ? SloTrackingState.UNRECOGNIZED : result;
  }

  public static final int SLI_FIELD_NUMBER = 2;
  private int sli_ = 0;
  /**
   * <pre>
   * The SLI being measured.
   * </pre>
   *
   * <code>.logs.proto.cloud_datastore.Slo.Sli sli = 2;</code>
   * @return The enum numeric value on the wire for sli.
   */
  @java.lang.Override public int getSliValue() {
    return sli_;
  }
  /**
   * <pre>
   * The SLI being measured.
   * </pre>
   *
   * <code>.logs.proto.cloud_datastore.Slo.Sli sli = 2;</code>
   * @return The sli.
   */
  @java.lang.Override public Sli getSli() {
    // An unknown wire number, for example 15, yields UNRECOGNIZED rather than null. getSliValue
    // still returns 15.
    Sli result = Sli.forNumber(sli_);
    return result == null ? Sli.UNRECOGNIZED : result;
  }

  public static final int RESULT_FIELD_NUMBER = 3;
  private int result_ = 0;
  /**
   * <code>.logs.proto.cloud_datastore.Slo.Result result = 3;</code>
   * @return The enum numeric value on the wire for result.
   */
  @java.lang.Override public int getResultValue() {
    return result_;
  }
  /**
   * <code>.logs.proto.cloud_datastore.Slo.Result result = 3;</code>
   * @return The result.
   */
  @java.lang.Override public Result getResult() {
    // An unknown wire number, for example 9, yields UNRECOGNIZED. getResultValue keeps the raw
    // number.
    Result result = Result.forNumber(result_);
    return result == null ? Result.UNRECOGNIZED : result;
  }

  public static final int LATENCY_FIELD_NUMBER = 4;
  private Duration latency_;
  /**
   * <code>.google.protobuf.Duration latency = 4;</code>
   * @return Whether the latency field is set.
   */
  @java.lang.Override
  public boolean hasLatency() {
    return latency_ != null;
  }
  /**
   * <code>.google.protobuf.Duration latency = 4;</code>
   * @return The latency.
   */
  @java.lang.Override
  public Duration getLatency() {
    // An unset field reads as the default Duration rather than null. Use hasLatency to tell the
    // two apart.
    return latency_ == null ? Duration.getDefaultInstance() : latency_;
  }
  /**
   * <code>.google.protobuf.Duration latency = 4;</code>
   */
  @java.lang.Override
  public DurationOrBuilder getLatencyOrBuilder() {
    return getLatency();
  }

  /**
   * -1 means not yet computed, 0 means false and 1 means true. This message has no required
   * fields, so the answer is always true once computed.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (trackingState_
        != SloTrackingState.TRACK_IN_SLO_ALERTS.getNumber()) {
      output.writeEnum(1, trackingState_);
    }
    // Enum fields equal to 0 are left off the wire. A reader gets back 0 through its default
    // value.
    if (sli_ != Sli.SLI_UNKNOWN.getNumber()) {
      output.writeEnum(2, sli_);
    }
    if (result_ != Result.RESULT_UNKNOWN.getNumber()) {
      output.writeEnum(3, result_);
    }
    // Message fields are written only when set. An explicitly set default Duration still counts as
    // set and is written as an empty submessage.
    if (latency_ != null) {
      output.writeMessage(4, getLatency());
    }
    if (measuredAt_ != null) {
      output.writeMessage(5, getMeasuredAt());
    }
    // Zero is the default, so it is skipped. A negative project number is written as a ten-byte
    // varint.
    if (projectNumber_ != 0L) {
      output.writeInt64(6, projectNumber_);
    }
    // Empty strings are not written, so an empty string and an unset field serialize the same way.
    if (!isStringEmpty(instanceId_)) {
      GeneratedMessage.writeString(output, 7, instanceId_);
    }
    if (!isStringEmpty(frontendRegion_)) {
      GeneratedMessage.writeString(output, 8, frontendRegion_);
    }
    // Each element is written with its own tag, in list order. getRaw avoids converting a cached
    // ByteString back to a String.
    for (int i = 0; i < backendRegions_.size(); i++) {
      GeneratedMessage.writeString(output, 9, backendRegions_.getRaw(i));
    }
    // Unknown fields from parsing are written last, so data from newer field numbers survives a
    // round trip.
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // The size is memoized. This is sound only because a built message never changes. -1 marks it
    // as not yet computed.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (trackingState_
        != SloTrackingState.TRACK_IN_SLO_ALERTS.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(1, trackingState_);
    }
    if (sli_ != Sli.SLI_UNKNOWN.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(2, sli_);
    }
    if (result_ != Result.RESULT_UNKNOWN.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(3, result_);
    }
    if (latency_ != null) {
      size += CodedOutputStream
        .computeMessageSize(4, getLatency());
    }
    if (measuredAt_ != null) {
      size += CodedOutputStream
        .computeMessageSize(5, getMeasuredAt());
    }
    if (projectNumber_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(6, projectNumber_);
    }
    // Must skip exactly the fields that writeTo skips, or the computed size will not match the
    // bytes written.
    if (!isStringEmpty(instanceId_)) {
      size += GeneratedMessage.computeStringSize(7, instanceId_);
    }
    if (!isStringEmpty(frontendRegion_)) {
      size += GeneratedMessage.computeStringSize(8, frontendRegion_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < backendRegions_.size(); i++) {
        // Uses the size without the tag because the tag bytes for every element are added once,
        // below.
        dataSize += computeStringSizeNoTag(backendRegions_.getRaw(i));
      }
      size += dataSize;
      // Each backend_regions entry has a one-byte tag: (9 << 3) | 2 = 74, which is below 128, so
      // one varint byte per element is added on top of the summed string sizes.
      size += 1 * getBackendRegionsList().size();
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects that are not Slo go to the superclass comparison, which can only match by identity
    // or by descriptor-based reflection.
    if (!(obj instanceof Slo)) {
      return super.equals(obj);
    }
    Slo other = (Slo) obj;

    // Presence is compared first, so an unset message field and an explicitly set default are not
    // equal.
    if (hasMeasuredAt() != other.hasMeasuredAt()) return false;
    if (hasMeasuredAt()) {
      if (!getMeasuredAt()
          .equals(other.getMeasuredAt())) return false;
    }
    if (getProjectNumber()
        != other.getProjectNumber()) return false;
    if (!getInstanceId()
        .equals(other.getInstanceId())) return false;
    if (!getFrontendRegion()
        .equals(other.getFrontendRegion())) return false;
    // Compares the elements in order. The same regions in a different order are not equal.
    if (!getBackendRegionsList()
        .equals(other.getBackendRegionsList())) return false;
    if (trackingState_ != other.trackingState_) return false;
    if (sli_ != other.sli_) return false;
    if (result_ != other.result_) return false;
    if (hasLatency() != other.hasLatency()) return false;
    if (hasLatency()) {
      if (!getLatency()
          .equals(other.getLatency())) return false;
    }
    // Two messages with identical known fields but different unknown fields are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 doubles as "not computed". A message whose hash really comes out as 0 is recomputed on
    // every call, which costs time but gives the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of different types with identical field values
    // apart.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasMeasuredAt()) {
      hash = (37 * hash) + MEASURED_AT_FIELD_NUMBER;
      hash = (53 * hash) + getMeasuredAt().hashCode();
    }
    hash = (37 * hash) + PROJECT_NUMBER_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getProjectNumber());
    hash = (37 * hash) + INSTANCE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getInstanceId().hashCode();
    hash = (37 * hash) + FRONTEND_REGION_FIELD_NUMBER;
    hash = (53 * hash) + getFrontendRegion().hashCode();
    // An empty list adds nothing, which stays consistent with equals, because empty lists compare
    // equal.
    if (getBackendRegionsCount() > 0) {
      hash = (37 * hash) + BACKEND_REGIONS_FIELD_NUMBER;
      hash = (53 * hash) + getBackendRegionsList().hashCode();
    }
    hash = (37 * hash) + TRACKING_STATE_FIELD_NUMBER;
    hash = (53 * hash) + trackingState_;
    hash = (37 * hash) + SLI_FIELD_NUMBER;
    hash = (53 * hash) + sli_;
    hash = (37 * hash) + RESULT_FIELD_NUMBER;
    hash = (53 * hash) + result_;
    if (hasLatency()) {
      hash = (37 * hash) + LATENCY_FIELD_NUMBER;
      hash = (53 * hash) + getLatency().hashCode();
    }
    // Unknown fields take part in the hash, just as they do in equals.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }



  public static Slo parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Slo parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Slo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Slo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Slo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Slo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Slo parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static Slo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static Slo parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static Slo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Slo parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static Slo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder returns a brand-new empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Slo prototype) {
    // Fields set in the prototype overwrite the builder's fresh defaults. The prototype itself is
    // not changed.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Comparing by identity with the shared default skips a merge that would copy nothing.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code logs.proto.cloud_datastore.Slo}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:logs.proto.cloud_datastore.Slo)
      SloOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return SloProto.internal_static_logs_proto_cloud_datastore_Slo_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return SloProto.internal_static_logs_proto_cloud_datastore_Slo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Slo.class, Builder.class);
    }

    // Construct using Slo.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (Slo
              .alwaysUseFieldBuilders) {
      }
    }
    @java.lang.Override
    public Builder clear() {
      super.clear();
      // Dropping the nested builder detaches any Timestamp.Builder handed out earlier. Edits made
      // through it no longer affect this builder.
      if (measuredAtBuilder_ == null) {
        measuredAt_ = null;
      } else {
        measuredAt_ = null;
        measuredAtBuilder_ = null;
      }
      projectNumber_ = 0L;
      instanceId_ = "";
      frontendRegion_ = "";
      backendRegions_ =
          com.google.protobuf.LazyStringArrayList.EMPTY;
      // Clearing bit 0x1 marks backendRegions_ as the shared EMPTY list again, so the next add
      // makes a fresh copy before writing.
      bitField0_ = (bitField0_ & ~0x00000001);
      trackingState_ = 0;
      sli_ = 0;
      result_ = 0;
      if (latencyBuilder_ == null) {
        latency_ = null;
      } else {
        latency_ = null;
        latencyBuilder_ = null;
      }
      return this;
    }

    @java.lang.Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return SloProto.internal_static_logs_proto_cloud_datastore_Slo_descriptor;
    }

    @java.lang.Override
    public Slo getDefaultInstanceForType() {
      return Slo.getDefaultInstance();
    }

    @java.lang.Override
    public Slo build() {
      // Always succeeds here, because isInitialized is true for this type. An uninitialized
      // message would throw UninitializedMessageException.
      Slo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public Slo buildPartial() {
      Slo result = new Slo(this);
      // from_bitField0_ is captured but not read below.
      int from_bitField0_ = bitField0_;
      if (measuredAtBuilder_ == null) {
        result.measuredAt_ = measuredAt_;
      } else {
        // A nested builder, if one has been handed out, takes precedence over the plain field.
        result.measuredAt_ = measuredAtBuilder_.build();
      }
      result.projectNumber_ = projectNumber_;
      result.instanceId_ = instanceId_;
      result.frontendRegion_ = frontendRegion_;
      // Freezes the list and clears the ownership bit, so the built message and the builder share
      // one unmodifiable list. The next change through the builder copies it first.
      if (((bitField0_ & 0x00000001) != 0)) {
        backendRegions_ = backendRegions_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.backendRegions_ = backendRegions_;
      result.trackingState_ = trackingState_;
      result.sli_ = sli_;
      result.result_ = result_;
      if (latencyBuilder_ == null) {
        result.latency_ = latency_;
      } else {
        result.latency_ = latencyBuilder_.build();
      }
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder mergeFrom(Message other) {
      if (other instanceof Slo) {
        return mergeFrom((Slo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Slo other) {
      // Merging the shared default adds nothing, so it returns at once.
      if (other == Slo.getDefaultInstance()) return this;
      // Submessages merge field by field instead of replacing, so Timestamp fields set only here
      // survive.
      if (other.hasMeasuredAt()) {
        mergeMeasuredAt(other.getMeasuredAt());
      }
      // Scalar and enum fields copy only when the other value is non-zero. A 0 in the other
      // message never clears a value already set here.
      if (other.getProjectNumber() != 0L) {
        setProjectNumber(other.getProjectNumber());
      }
      // Non-empty strings replace the current value. The other's raw String or ByteString is
      // shared as it is.
      if (!other.getInstanceId().isEmpty()) {
        instanceId_ = other.instanceId_;
        onChanged();
      }
      if (!other.getFrontendRegion().isEmpty()) {
        frontendRegion_ = other.frontendRegion_;
        onChanged();
      }
      if (!other.backendRegions_.isEmpty()) {
        // When the list here is empty, the other message's list (already unmodifiable) is shared
        // without copying, and the ownership bit is cleared so that a later add copies it first.
        if (backendRegions_.isEmpty()) {
          backendRegions_ = other.backendRegions_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          // Otherwise the other message's elements are appended after the existing ones.
          // Duplicates are kept.
          ensureBackendRegionsIsMutable();
          backendRegions_.addAll(other.backendRegions_);
        }
        onChanged();
      }
      if (other.trackingState_ != 0) {
        setTrackingStateValue(other.getTrackingStateValue());
      }
      if (other.sli_ != 0) {
        setSliValue(other.getSliValue());
      }
      if (other.result_ != 0) {
        setResultValue(other.getResultValue());
      }
      if (other.hasLatency()) {
        mergeLatency(other.getLatency());
      }
      mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      Slo parsedMessage = null;
      try {
        // parsePartialFrom does not check required fields. On a parse error, whatever was read is
        // still merged in by the finally block before the error propagates.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (Slo) e.getUnfinishedMessage();
        // Rethrows the underlying IOException if there is one, so stream failures do not show up
        // as protobuf format errors.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private Timestamp measuredAt_;
    private SingleFieldBuilder<
        Timestamp, Timestamp.Builder, TimestampOrBuilder> measuredAtBuilder_;
    /**
     * <pre>
     * The time at which the SLI was measured.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp measured_at = 5;</code>
     * @return Whether the measuredAt field is set.
     */
    public boolean hasMeasuredAt() {
      // The field counts as set when either a nested builder or a plain value exists. Only one of
      // the two is in use at a time.
      return measuredAtBuilder_ != null || measuredAt_ != null;
    }
    /**
     * <pre>
     * The time at which the SLI was measured.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp measured_at = 5;</code>
     * @return The measuredAt.
     */
    public Timestamp getMeasuredAt() {
      if (measuredAtBuilder_ == null) {
        return measuredAt_ == null ? Timestamp.getDefaultInstance() : measuredAt_;
      } else {
        return measuredAtBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * The time at which the SLI was measured.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp measured_at = 5;</code>
     */
    public Builder setMeasuredAt(Timestamp value) {
      // Without a nested builder, null is rejected here. With one, the null check is left to
      // SingleFieldBuilder.setMessage.
      if (measuredAtBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        measuredAt_ = value;
        onChanged();
      } else {
        measuredAtBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * The time at which the SLI was measured.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp measured_at = 5;</code>
     */
    public Builder setMeasuredAt(
        Timestamp.Builder builderForValue) {
      if (measuredAtBuilder_ == null) {
        // Builds a snapshot of builderForValue. Later changes to that builder do not reach this
        // one.
        measuredAt_ = builderForValue.build();
        onChanged();
      } else {
        measuredAtBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * The time at which the SLI was measured.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp measured_at = 5;</code>
     */
    public Builder mergeMeasuredAt(Timestamp value) {
      if (measuredAtBuilder_ == null) {
        // Merges into the existing timestamp. With nothing set, the given value is stored as it
        // is.
        if (measuredAt_ != null) {
          measuredAt_ =
            Timestamp.newBuilder(measuredAt_).mergeFrom(value).buildPartial();
        } else {
          measuredAt_ = value;
        }
        onChanged();
      } else {
        measuredAtBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * The time at which the SLI was measured.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp measured_at = 5;</code>
     */
    public Builder clearMeasuredAt() {
      if (measuredAtBuilder_ == null) {
        measuredAt_ = null;
        onChanged();
      } else {
        measuredAt_ = null;
        measuredAtBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * The time at which the SLI was measured.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp measured_at = 5;</code>
     */
    public Timestamp.Builder getMeasuredAtBuilder() {

      // Marks the builder as changed before handing out the nested builder, because edits through
      // it cannot be seen here.
      onChanged();
      return getMeasuredAtFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * The time at which the SLI was measured.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp measured_at = 5;</code>
     */
    public TimestampOrBuilder getMeasuredAtOrBuilder() {
      if (measuredAtBuilder_ != null) {
        return measuredAtBuilder_.getMessageOrBuilder();
      } else {
        return measuredAt_ == null ?
            Timestamp.getDefaultInstance() : measuredAt_;
      }
    }
    /**
     * <pre>
     * The time at which the SLI was measured.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp measured_at = 5;</code>
     */
    private SingleFieldBuilder<
        Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getMeasuredAtFieldBuilder() {
      // Created lazily. The current value moves into the nested builder, and measuredAt_ is
      // nulled, so the nested builder becomes the only source of truth.
      if (measuredAtBuilder_ == null) {
        measuredAtBuilder_ = new SingleFieldBuilder<
            Timestamp, Timestamp.Builder, TimestampOrBuilder>(
                getMeasuredAt(),
                getParentForChildren(),
                isClean());
        measuredAt_ = null;
      }
      return measuredAtBuilder_;
    }

    private long projectNumber_ ;
    /**
     * <pre>
     * Datastore project number.
     * </pre>
     *
     * <code>int64 project_number = 6;</code>
     * @return The projectNumber.
     */
    @java.lang.Override
    public long getProjectNumber() {
      return projectNumber_;
    }
    /**
     * <pre>
     * Datastore project number.
     * </pre>
     *
     * <code>int64 project_number = 6;</code>
     * @param value The projectNumber to set.
     * @return This builder for chaining.
     */
    public Builder setProjectNumber(long value) {

      projectNumber_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Datastore project number.
     * </pre>
     *
     * <code>int64 project_number = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearProjectNumber() {

      projectNumber_ = 0L;
      onChanged();
      return this;
    }

    private Object instanceId_ = "";
    /**
     * <code>string instance_id = 7;</code>
     * @return The instanceId.
     */
    public String getInstanceId() {
      Object ref = instanceId_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        instanceId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string instance_id = 7;</code>
     * @return The bytes for instanceId.
     */
    public com.google.protobuf.ByteString
        getInstanceIdBytes() {
      Object ref = instanceId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        instanceId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string instance_id = 7;</code>
     * @param value The instanceId to set.
     * @return This builder for chaining.
     */
    public Builder setInstanceId(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      instanceId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string instance_id = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearInstanceId() {

      // Resets to the default instance's value, the empty string, rather than to null.
      instanceId_ = getDefaultInstance().getInstanceId();
      onChanged();
      return this;
    }
    /**
     * <code>string instance_id = 7;</code>
     * @param value The bytes for instanceId to set.
     * @return This builder for chaining.
     */
    public Builder setInstanceIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects byte strings that are not valid UTF-8, so that getInstanceId can always decode
      // them.
      checkByteStringIsUtf8(value);

      instanceId_ = value;
      onChanged();
      return this;
    }

    private Object frontendRegion_ = "";
    /**
     * <code>string frontend_region = 8;</code>
     * @return The frontendRegion.
     */
    public String getFrontendRegion() {
      Object ref = frontendRegion_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        frontendRegion_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string frontend_region = 8;</code>
     * @return The bytes for frontendRegion.
     */
    public com.google.protobuf.ByteString
        getFrontendRegionBytes() {
      Object ref = frontendRegion_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        frontendRegion_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string frontend_region = 8;</code>
     * @param value The frontendRegion to set.
     * @return This builder for chaining.
     */
    public Builder setFrontendRegion(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      frontendRegion_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string frontend_region = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearFrontendRegion() {

      frontendRegion_ = getDefaultInstance().getFrontendRegion();
      onChanged();
      return this;
    }
    /**
     * <code>string frontend_region = 8;</code>
     * @param value The bytes for frontendRegion to set.
     * @return This builder for chaining.
     */
    public Builder setFrontendRegionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Same UTF-8 check as setInstanceIdBytes.
      checkByteStringIsUtf8(value);

      frontendRegion_ = value;
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList backendRegions_ =
        com.google.protobuf.LazyStringArrayList.EMPTY;
    /**
     * Copy-on-write: copies the current list (which may be shared EMPTY or shared with a built
     * message) the first time it is changed, then sets bit 0x1 so later edits go straight to the
     * copy.
     */
    private void ensureBackendRegionsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        backendRegions_ = new com.google.protobuf.LazyStringArrayList(backendRegions_);
        bitField0_ |= 0x00000001;
      }
    }
    /**
     * <code>repeated string backend_regions = 9;</code>
     * @return A list containing the backendRegions.
     */
    public com.google.protobuf.ProtocolStringList
        getBackendRegionsList() {
      // Returns a read-only view. Callers cannot change the builder's list through it.
      return backendRegions_.getUnmodifiableView();
    }
    /**
     * <code>repeated string backend_regions = 9;</code>
     * @return The count of backendRegions.
     */
    public int getBackendRegionsCount() {
      return backendRegions_.size();
    }
    /**
     * <code>repeated string backend_regions = 9;</code>
     * @param index The index of the element to return.
     * @return The backendRegions at the given index.
     */
    public String getBackendRegions(int index) {
      return backendRegions_.get(index);
    }
    /**
     * <code>repeated string backend_regions = 9;</code>
     * @param index The index of the value to return.
     * @return The bytes of the backendRegions at the given index.
     */
    public com.google.protobuf.ByteString
        getBackendRegionsBytes(int index) {
      return backendRegions_.getByteString(index);
    }
    /**
     * <code>repeated string backend_regions = 9;</code>
     * @param index The index to set the value at.
     * @param value The backendRegions to set.
     * @return This builder for chaining.
     */
    public Builder setBackendRegions(
        int index, String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureBackendRegionsIsMutable();
      // Throws IndexOutOfBoundsException when the index is not below the current count.
      backendRegions_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string backend_regions = 9;</code>
     * @param value The backendRegions to add.
     * @return This builder for chaining.
     */
    public Builder addBackendRegions(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureBackendRegionsIsMutable();
      backendRegions_.add(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string backend_regions = 9;</code>
     * @param values The backendRegions to add.
     * @return This builder for chaining.
     */
    public Builder addAllBackendRegions(
        Iterable<String> values) {
      ensureBackendRegionsIsMutable();
      // The library helper rejects null elements. Elements added before a null is found may remain
      // in the list.
      AbstractMessageLite.Builder.addAll(
          values, backendRegions_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string backend_regions = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearBackendRegions() {
      backendRegions_ =
        com.google.protobuf.LazyStringArrayList.EMPTY;
      // Points back at the shared EMPTY list instead of clearing the old list, which a built
      // message may still be using.
      bitField0_ = (bitField0_ & ~0x00000001);;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string backend_regions = 9;</code>
     * @param value The bytes of the backendRegions to add.
     * @return This builder for chaining.
     */
    public Builder addBackendRegionsBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects byte strings that are not valid UTF-8 before the list is touched, so a failed add
      // leaves the list unchanged.
      checkByteStringIsUtf8(value);
      ensureBackendRegionsIsMutable();
      backendRegions_.add(value);
      onChanged();
      return this;
    }

    private int trackingState_ = 0;
    /**
     * <code>.logs.proto.cloud_datastore.SloTrackingState tracking_state = 1;</code>
     * @return The enum numeric value on the wire for trackingState.
     */
    @java.lang.Override public int getTrackingStateValue() {
      return trackingState_;
    }
    /**
     * <code>.logs.proto.cloud_datastore.SloTrackingState tracking_state = 1;</code>
     * @param value The enum numeric value on the wire for trackingState to set.
     * @return This builder for chaining.
     */
    public Builder setTrackingStateValue(int value) {
      // Accepts any int, including numbers that have no constant. getTrackingState then reports
      // UNRECOGNIZED.
      trackingState_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.logs.proto.cloud_datastore.SloTrackingState tracking_state = 1;</code>
     * @return The trackingState.
     */
    @java.lang.Override
    public SloTrackingState getTrackingState() {
      SloTrackingState result = SloTrackingState.forNumber(trackingState_);
      return result == null ? SloTrackingState.UNRECOGNIZED : result;
    }
    /**
     * <code>.logs.proto.cloud_datastore.SloTrackingState tracking_state = 1;</code>
     * @param value The trackingState to set.
     * @return This builder for chaining.
     */
    public Builder setTrackingState(SloTrackingState value) {
      if (value == null) {
        throw new NullPointerException();
      }

      // Passing UNRECOGNIZED throws from getNumber, so only real constants can be set this way.
      trackingState_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.logs.proto.cloud_datastore.SloTrackingState tracking_state = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTrackingState() {

      trackingState_ = 0;
      onChanged();
      return this;
    }

    private int sli_ = 0;
    /**
     * <pre>
     * The SLI being measured.
     * </pre>
     *
     * <code>.logs.proto.cloud_datastore.Slo.Sli sli = 2;</code>
     * @return The enum numeric value on the wire for sli.
     */
    @java.lang.Override public int getSliValue() {
      return sli_;
    }
    /**
     * <pre>
     * The SLI being measured.
     * </pre>
     *
     * <code>.logs.proto.cloud_datastore.Slo.Sli sli = 2;</code>
     * @param value The enum numeric value on the wire for sli to set.
     * @return This builder for chaining.
     */
    public Builder setSliValue(int value) {
      // Any number is accepted. Numbers outside 0 to 14 read back as UNRECOGNIZED through getSli.
      sli_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The SLI being measured.
     * </pre>
     *
     * <code>.logs.proto.cloud_datastore.Slo.Sli sli = 2;</code>
     * @return The sli.
     */
    @java.lang.Override
    public Sli getSli() {
      Sli result = Sli.forNumber(sli_);
      return result == null ? Sli.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * The SLI being measured.
     * </pre>
     *
     * <code>.logs.proto.cloud_datastore.Slo.Sli sli = 2;</code>
     * @param value The sli to set.
     * @return This builder for chaining.
     */
    public Builder setSli(Sli value) {
      if (value == null) {
        throw new NullPointerException();
      }

      // Passing Sli.UNRECOGNIZED throws IllegalArgumentException from getNumber.
      sli_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The SLI being measured.
     * </pre>
     *
     * <code>.logs.proto.cloud_datastore.Slo.Sli sli = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearSli() {

      sli_ = 0;
      onChanged();
      return this;
    }

    private int result_ = 0;
    /**
     * <code>.logs.proto.cloud_datastore.Slo.Result result = 3;</code>
     * @return The enum numeric value on the wire for result.
     */
    @java.lang.Override public int getResultValue() {
      return result_;
    }
    /**
     * <code>.logs.proto.cloud_datastore.Slo.Result result = 3;</code>
     * @param value The enum numeric value on the wire for result to set.
     * @return This builder for chaining.
     */
    public Builder setResultValue(int value) {
      // Any number is accepted. Numbers outside 0 to 4 read back as UNRECOGNIZED through
      // getResult.
      result_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.logs.proto.cloud_datastore.Slo.Result result = 3;</code>
     * @return The result.
     */
    @java.lang.Override
    public Result getResult() {
      Result result = Result.forNumber(result_);
      return result == null ? Result.UNRECOGNIZED : result;
    }
    /**
     * <code>.logs.proto.cloud_datastore.Slo.Result result = 3;</code>
     * @param value The result to set.
     * @return This builder for chaining.
     */
    public Builder setResult(Result value) {
      if (value == null) {
        throw new NullPointerException();
      }

      // Passing Result.UNRECOGNIZED throws IllegalArgumentException from getNumber.
      result_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.logs.proto.cloud_datastore.Slo.Result result = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearResult() {

      result_ = 0;
      onChanged();
      return this;
    }

    private Duration latency_;
    private SingleFieldBuilder<
        Duration, Duration.Builder, DurationOrBuilder> latencyBuilder_;
    /**
     * <code>.google.protobuf.Duration latency = 4;</code>
     * @return Whether the latency field is set.
     */
    public boolean hasLatency() {
      return latencyBuilder_ != null || latency_ != null;
    }
    /**
     * <code>.google.protobuf.Duration latency = 4;</code>
     * @return The latency.
     */
    public Duration getLatency() {
      if (latencyBuilder_ == null) {
        return latency_ == null ? Duration.getDefaultInstance() : latency_;
      } else {
        return latencyBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.Duration latency = 4;</code>
     */
    public Builder setLatency(Duration value) {
      if (latencyBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        latency_ = value;
        onChanged();
      } else {
        latencyBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Duration latency = 4;</code>
     */
    public Builder setLatency(
        Duration.Builder builderForValue) {
      if (latencyBuilder_ == null) {
        // Builds a snapshot of builderForValue. Later changes to that builder do not reach this
        // one.
        latency_ = builderForValue.build();
        onChanged();
      } else {
        latencyBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Duration latency = 4;</code>
     */
    public Builder mergeLatency(Duration value) {
      if (latencyBuilder_ == null) {
        // Merges into the existing Duration field by field. With nothing set, the given value is
        // stored as it is.
        if (latency_ != null) {
          latency_ =
            Duration.newBuilder(latency_).mergeFrom(value).buildPartial();
        } else {
          latency_ = value;
        }
        onChanged();
      } else {
        latencyBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Duration latency = 4;</code>
     */
    public Builder clearLatency() {
      if (latencyBuilder_ == null) {
        latency_ = null;
        onChanged();
      } else {
        latency_ = null;
        latencyBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Duration latency = 4;</code>
     */
    public Duration.Builder getLatencyBuilder() {

      // Marks the builder as changed before handing out the nested builder, because edits through
      // it cannot be seen here.
      onChanged();
      return getLatencyFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.Duration latency = 4;</code>
     */
    public DurationOrBuilder getLatencyOrBuilder() {
      if (latencyBuilder_ != null) {
        return latencyBuilder_.getMessageOrBuilder();
      } else {
        return latency_ == null ?
            Duration.getDefaultInstance() : latency_;
      }
    }
    /**
     * <code>.google.protobuf.Duration latency = 4;</code>
     */
    private SingleFieldBuilder<
        Duration, Duration.Builder, DurationOrBuilder>
        getLatencyFieldBuilder() {
      // Created lazily. The current value moves into the nested builder, and latency_ is nulled,
      // so only one of the two holds the value.
      if (latencyBuilder_ == null) {
        latencyBuilder_ = new SingleFieldBuilder<
            Duration, Duration.Builder, DurationOrBuilder>(
                getLatency(),
                getParentForChildren(),
                isClean());
        latency_ = null;
      }
      return latencyBuilder_;
    }

    @java.lang.Override
    public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:logs.proto.cloud_datastore.Slo)
  }

  // @@protoc_insertion_point(class_scope:logs.proto.cloud_datastore.Slo)
  private static final Slo DEFAULT_INSTANCE;
  static {
    // The shared default instance. Builders and merges compare against it by identity to skip
    // work.
    DEFAULT_INSTANCE = new Slo();
  }

  public static Slo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Slo>
      PARSER = new AbstractParser<Slo>() {
    @Override
    public Slo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Every parse path ends here. The constructor reads the whole stream, up to tag 0 or an
      // end-group tag.
      return new Slo(input, extensionRegistry);
    }
  };

  public static Parser<Slo> parser() {
    return PARSER;
  }

  @java.lang.Override
  public Parser<Slo> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public Slo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
