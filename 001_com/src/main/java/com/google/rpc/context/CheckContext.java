/*
 * Holds an immutable message of two strings, two string lists, a consumer-type enum number and one
 * flag, and converts it to and from the protocol buffer wire format. Parsing enters through
 * PARSER, whose parsePartialFrom runs the stream constructor tag by tag, and every static
 * parseFrom variant funnels into PARSER. Writing goes through writeTo and getSerializedSize; both
 * skip fields that hold their default value and then append any unknown fields kept from parsing.
 * Changes are made on the nested Builder, which copies a list before its first edit, and
 * buildPartial hands its state to a new message while freezing the lists the two now share. String
 * fields hold either a String or a ByteString and switch to whichever form a getter last asked
 * for.
 */
package com.google.rpc.context;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Protobuf type {@code google.rpc.context.CheckContext}
 */
public final class CheckContext extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:google.rpc.context.CheckContext)
    CheckContextOrBuilder {
private static final long serialVersionUID = 0L;
  // Use CheckContext.newBuilder() to construct.
  private CheckContext(GeneratedMessage.Builder<?> builder) {
    // Used only by buildPartial, which then assigns every field of the new message itself; the
    // base constructor takes the builder's unknown fields.
    super(builder);
  }
  /**
   * Sets the proto3 defaults: empty strings, the shared empty list for both repeated fields, and
   * enum number 0. The default instance, newInstance and the parsing constructor all start from
   * this state, so fields that are absent from input keep these values.
   */
  private CheckContext() {
    serviceConfigId_ = "";
    serviceRolloutId_ = "";
    restrictedContainers_ =
        com.google.protobuf.LazyStringArrayList.EMPTY;
    unrestrictedContainers_ =
        com.google.protobuf.LazyStringArrayList.EMPTY;
    consumerType_ = 0;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Gives the base class a blank instance carrying the defaults set by the no-argument
    // constructor.
    return new CheckContext();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    // Holds fields whose tags this type does not recognise, so that writeTo can emit them again
    // unchanged.
    return this.unknownFields;
  }
  /**
   * Reads one message from the stream until it meets tag 0 (end of input) or a tag that
   * parseUnknownField refuses. A field that appears more than once takes its last value, except
   * the repeated fields, which collect every occurrence in order.
   */
  private CheckContext(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Runs the defaulting constructor first, so a field that never shows up in the input still has
    // its default rather than null.
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 marks that restrictedContainers_ has been replaced by a fresh growable list, and bit
    // 0x2 does the same for unrestrictedContainers_; the finally block reads these bits to decide
    // which lists to freeze.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left by three, with the wire type in the low three
        // bits; readTag returns 0 once the input is exhausted.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), a length-delimited string;
          // readStringRequireUtf8 rejects bytes that are not valid UTF-8, so the cached String is
          // always well formed.
          case 10: {
            String s = input.readStringRequireUtf8();

            serviceConfigId_ = s;
            break;
          }
          case 18: {
            String s = input.readStringRequireUtf8();

            serviceRolloutId_ = s;
            break;
          }
          // Tag 26 is field 3, length-delimited (3 << 3 | 2). On the first element the field still
          // points at the shared empty list, so a new list is created and bit 0x1 set; later
          // elements are appended to that same list.
          case 26: {
            String s = input.readStringRequireUtf8();
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              restrictedContainers_ =
                  new com.google.protobuf.LazyStringArrayList();
              mutable_bitField0_ |= 0x00000001;
            }
            restrictedContainers_.add(s);
            break;
          }
          // Tag 34 is field 4 (4 << 3 | 2), collected the same way as field 3 but flagged with bit
          // 0x2.
          case 34: {
            String s = input.readStringRequireUtf8();
            if (!((mutable_bitField0_ & 0x00000002) != 0)) {
              unrestrictedContainers_ =
                  new com.google.protobuf.LazyStringArrayList();
              mutable_bitField0_ |= 0x00000002;
            }
            unrestrictedContainers_.add(s);
            break;
          }
          // Tag 40 is field 5 as a varint (5 << 3 | 0). The raw number is stored without checking
          // it against the constants, so a value such as 7 survives a parse and re-serialise
          // unchanged and getConsumerType reports it as UNRECOGNIZED.
          case 40: {
            int rawValue = input.readEnum();

            consumerType_ = rawValue;
            break;
          }
          case 48: {

            // Tag 48 is field 6 as a varint (6 << 3 | 0), decoded as a boolean.
            hasOnlyFailOpenErrors_ = input.readBool();
            break;
          }
          default: {
            // Any other tag is stored in unknownFields; a false result means an end-group tag was
            // read, which ends this message.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message so that a caller such as Builder.mergeFrom can still
      // recover the fields read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so even the unfinished message handed out with an
      // exception holds read-only lists and a built unknown-field set.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        restrictedContainers_ = restrictedContainers_.getUnmodifiableView();
      }
      if (((mutable_bitField0_ & 0x00000002) != 0)) {
        unrestrictedContainers_ = unrestrictedContainers_.getUnmodifiableView();
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // The descriptor is defined in CheckContextProto; reflection and the enum descriptor lookup
    // below both read it from there.
    return com.google.rpc.context.CheckContextProto.internal_static_google_rpc_context_CheckContext_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds reflective field access to this class and its Builder; the table is initialised on
    // first use.
    return com.google.rpc.context.CheckContextProto.internal_static_google_rpc_context_CheckContext_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            CheckContext.class, CheckContext.Builder.class);
  }

  /**
   * Protobuf enum {@code google.rpc.context.CheckContext.ConsumerType}
   */
  public enum ConsumerType
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>UNKNOWN = 0;</code>
     */
    UNKNOWN(0),
    /**
     * <code>CLIENT_PROJECT = 1;</code>
     */
    CLIENT_PROJECT(1),
    /**
     * <code>RESOURCE_CONTAINER = 2;</code>
     */
    RESOURCE_CONTAINER(2),
    /**
     * <code>USER_PROJECT = 3;</code>
     */
    USER_PROJECT(3),
    /**
     * Stands for any wire number that has no named constant; it has no number of its own and is
     * never produced by forNumber.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOWN = 0;</code>
     */
    public static final int UNKNOWN_VALUE = 0;
    /**
     * <code>CLIENT_PROJECT = 1;</code>
     */
    public static final int CLIENT_PROJECT_VALUE = 1;
    /**
     * <code>RESOURCE_CONTAINER = 2;</code>
     */
    public static final int RESOURCE_CONTAINER_VALUE = 2;
    /**
     * <code>USER_PROJECT = 3;</code>
     */
    public static final int USER_PROJECT_VALUE = 3;


    /**
     * Returns the wire number of the constant; UNRECOGNIZED throws, because it has no single
     * number to write.
     */
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static ConsumerType forNumber(int value) {
      // Maps a wire number to its constant and returns null for anything other than 0 to 3, for
      // example 4 or -1; callers such as getConsumerType turn that null into UNRECOGNIZED.
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return CLIENT_PROJECT;
        case 2: return RESOURCE_CONTAINER;
        case 3: return USER_PROJECT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ConsumerType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lets protobuf code look up constants by number through forNumber, so unknown numbers yield
     * null here as well.
     */
    @SuppressWarnings("unchecked")
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ConsumerType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ConsumerType>() {
            public ConsumerType findValueByNumber(int number) {
              return ConsumerType.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // Indexes the descriptor's values by ordinal(), which holds only while the constants are
      // declared in the same order as the descriptor lists them; UNRECOGNIZED has no entry and
      // throws instead.
      if (this == UNRECOGNIZED) {
        throw new IllegalStateException(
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
      // Takes the first enum type nested in the message descriptor.
      return com.google.rpc.context.CheckContext.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * values() builds a new array on every call, so a single copy is kept for the index lookups in
     * valueOf.
     */
    private static final ConsumerType[] VALUES = values();

    public static ConsumerType valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Rejects descriptors that belong to another enum type; index -1 marks a value with no
      // declared constant and maps to UNRECOGNIZED, any other index selects the constant at the
      // same position.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    private final int value;

    ConsumerType(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:google.rpc.context.CheckContext.ConsumerType)
  }

  /**
   * Field numbers as written on the wire; hashCode also mixes them in so that equal values in
   * different fields hash differently.
   */
  public static final int SERVICE_CONFIG_ID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString; volatile so that a cached conversion done by one thread
   * is seen as a whole by others reading the same message.
   */
  @SuppressWarnings("serial")
  private volatile Object serviceConfigId_ = "";
  /**
   * <code>string service_config_id = 1;</code>
   * @return The serviceConfigId.
   */
  @Override
  public String getServiceConfigId() {
    // If the field still holds bytes, decodes them as UTF-8 once and stores the String so later
    // calls skip the decoding; both forms carry the same text, so the message value is unchanged.
    Object ref = serviceConfigId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      serviceConfigId_ = s;
      return s;
    }
  }
  /**
   * <code>string service_config_id = 1;</code>
   * @return The bytes for serviceConfigId.
   */
  @Override
  public ByteString
      getServiceConfigIdBytes() {
    // Mirror of the String getter: encodes the String once and caches the bytes, which writeTo and
    // getSerializedSize can then use without encoding again.
    Object ref = serviceConfigId_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8(
          (String) ref);
      serviceConfigId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SERVICE_ROLLOUT_ID_FIELD_NUMBER = 2;
  /**
   * Stored and converted in the same two-form way as serviceConfigId_.
   */
  @SuppressWarnings("serial")
  private volatile Object serviceRolloutId_ = "";
  /**
   * <code>string service_rollout_id = 2;</code>
   * @return The serviceRolloutId.
   */
  @Override
  public String getServiceRolloutId() {
    Object ref = serviceRolloutId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      serviceRolloutId_ = s;
      return s;
    }
  }
  /**
   * <code>string service_rollout_id = 2;</code>
   * @return The bytes for serviceRolloutId.
   */
  @Override
  public ByteString
      getServiceRolloutIdBytes() {
    Object ref = serviceRolloutId_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8(
          (String) ref);
      serviceRolloutId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int RESTRICTED_CONTAINERS_FIELD_NUMBER = 3;
  /**
   * Starts as the shared empty list; only the parsing constructor replaces it, and it then becomes
   * an unmodifiable view, so callers of the getters cannot change the message.
   */
  @SuppressWarnings("serial")
  private com.google.protobuf.LazyStringList restrictedContainers_ =
      com.google.protobuf.LazyStringArrayList.EMPTY;
  /**
   * <code>repeated string restricted_containers = 3;</code>
   * @return A list containing the restrictedContainers.
   */
  public com.google.protobuf.ProtocolStringList
      getRestrictedContainersList() {
    // Returns the stored list itself rather than a copy; it is read-only because it is either the
    // shared empty list or a frozen view.
    return restrictedContainers_;
  }
  /**
   * <code>repeated string restricted_containers = 3;</code>
   * @return The count of restrictedContainers.
   */
  public int getRestrictedContainersCount() {
    return restrictedContainers_.size();
  }
  /**
   * <code>repeated string restricted_containers = 3;</code>
   * @param index The index of the element to return.
   * @return The restrictedContainers at the given index.
   */
  public String getRestrictedContainers(int index) {
    return restrictedContainers_.get(index);
  }
  /**
   * <code>repeated string restricted_containers = 3;</code>
   * @param index The index of the value to return.
   * @return The bytes of the restrictedContainers at the given index.
   */
  public ByteString
      getRestrictedContainersBytes(int index) {
    // Returns the element as bytes, which the list may hold already or convert from a String.
    return restrictedContainers_.getByteString(index);
  }

  public static final int UNRESTRICTED_CONTAINERS_FIELD_NUMBER = 4;
  /**
   * Same storage rules as restrictedContainers_, fed by wire field 4.
   */
  @SuppressWarnings("serial")
  private com.google.protobuf.LazyStringList unrestrictedContainers_ =
      com.google.protobuf.LazyStringArrayList.EMPTY;
  /**
   * <code>repeated string unrestricted_containers = 4;</code>
   * @return A list containing the unrestrictedContainers.
   */
  public com.google.protobuf.ProtocolStringList
      getUnrestrictedContainersList() {
    return unrestrictedContainers_;
  }
  /**
   * <code>repeated string unrestricted_containers = 4;</code>
   * @return The count of unrestrictedContainers.
   */
  public int getUnrestrictedContainersCount() {
    return unrestrictedContainers_.size();
  }
  /**
   * <code>repeated string unrestricted_containers = 4;</code>
   * @param index The index of the element to return.
   * @return The unrestrictedContainers at the given index.
   */
  public String getUnrestrictedContainers(int index) {
    return unrestrictedContainers_.get(index);
  }
  /**
   * <code>repeated string unrestricted_containers = 4;</code>
   * @param index The index of the value to return.
   * @return The bytes of the unrestrictedContainers at the given index.
   */
  public ByteString
      getUnrestrictedContainersBytes(int index) {
    return unrestrictedContainers_.getByteString(index);
  }

  public static final int CONSUMER_TYPE_FIELD_NUMBER = 5;
  /**
   * Raw wire number of the enum, kept as an int so that numbers without a constant are preserved.
   */
  private int consumerType_ = 0;
  /**
   * <code>.google.rpc.context.CheckContext.ConsumerType consumer_type = 5;</code>
   * @return The enum numeric value on the wire for consumerType.
   */
  @Override public int getConsumerTypeValue() {
    return consumerType_;
  }
  /**
   * <code>.google.rpc.context.CheckContext.ConsumerType consumer_type = 5;</code>
   * @return The consumerType.
   */
  @Override public ConsumerType getConsumerType() {
    // Converts the stored number to its constant; a number without one, such as 9, gives
    // UNRECOGNIZED, while getConsumerTypeValue still returns 9.
    ConsumerType result = ConsumerType.forNumber(consumerType_);
    return result == null ? ConsumerType.UNRECOGNIZED : result;
  }

  public static final int HAS_ONLY_FAIL_OPEN_ERRORS_FIELD_NUMBER = 6;
  /**
   * Defaults to false, which writeTo leaves off the wire.
   */
  private boolean hasOnlyFailOpenErrors_ = false;
  /**
   * <code>bool has_only_fail_open_errors = 6;</code>
   * @return The hasOnlyFailOpenErrors.
   */
  @Override
  public boolean getHasOnlyFailOpenErrors() {
    return hasOnlyFailOpenErrors_;
  }

  /**
   * Cache of the initialisation check: -1 not yet computed, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field here is required, so the check always succeeds and the cache is set to 1 on the
    // first call.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // Proto3 skips fields equal to their default: an empty string, enum number 0 and false are not
    // written, and parsing restores them through the constructor defaults.
    if (!isStringEmpty(serviceConfigId_)) {
      GeneratedMessage.writeString(output, 1, serviceConfigId_);
    }
    if (!isStringEmpty(serviceRolloutId_)) {
      GeneratedMessage.writeString(output, 2, serviceRolloutId_);
    }
    for (int i = 0; i < restrictedContainers_.size(); i++) {
      // getRaw passes whichever form is stored, String or ByteString, so writing never has to
      // convert the cached value.
      GeneratedMessage.writeString(output, 3, restrictedContainers_.getRaw(i));
    }
    for (int i = 0; i < unrestrictedContainers_.size(); i++) {
      GeneratedMessage.writeString(output, 4, unrestrictedContainers_.getRaw(i));
    }
    // Compares against UNKNOWN's number, 0, so only a non-default enum value costs space on the
    // wire.
    if (consumerType_ != ConsumerType.UNKNOWN.getNumber()) {
      output.writeEnum(5, consumerType_);
    }
    if (hasOnlyFailOpenErrors_ != false) {
      output.writeBool(6, hasOnlyFailOpenErrors_);
    }
    // Unknown fields go last, after every known field.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize of -1 means not yet computed; the message is immutable, so one computed size
    // stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!isStringEmpty(serviceConfigId_)) {
      size += GeneratedMessage.computeStringSize(1, serviceConfigId_);
    }
    if (!isStringEmpty(serviceRolloutId_)) {
      size += GeneratedMessage.computeStringSize(2, serviceRolloutId_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < restrictedContainers_.size(); i++) {
        dataSize += computeStringSizeNoTag(restrictedContainers_.getRaw(i));
      }
      size += dataSize;
      // Each element also needs its tag, and tags 26 and 34 fit in one byte. For elements "ab" and
      // "c": data is (1 length byte + 2) + (1 + 1) = 5, plus 2 tag bytes, giving 7.
      size += 1 * getRestrictedContainersList().size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < unrestrictedContainers_.size(); i++) {
        dataSize += computeStringSizeNoTag(unrestrictedContainers_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getUnrestrictedContainersList().size();
    }
    // Uses the same default test as writeTo, so the computed size matches the bytes actually
    // written.
    if (consumerType_ != ConsumerType.UNKNOWN.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(5, consumerType_);
    }
    if (hasOnlyFailOpenErrors_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(6, hasOnlyFailOpenErrors_);
    }
    size += unknownFields.getSerializedSize();
    // Cached for later calls and for writers that need the length before the bytes, such as
    // length-delimited output.
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Compares field by field with the same rules writeTo uses, plus the unknown fields, so two
    // messages are equal exactly when their contents match.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof CheckContext)) {
      // A different message type falls back to the base class comparison.
      return super.equals(obj);
    }
    CheckContext other = (CheckContext) obj;

    if (!getServiceConfigId()
        .equals(other.getServiceConfigId())) return false;
    if (!getServiceRolloutId()
        .equals(other.getServiceRolloutId())) return false;
    if (!getRestrictedContainersList()
        .equals(other.getRestrictedContainersList())) return false;
    if (!getUnrestrictedContainersList()
        .equals(other.getUnrestrictedContainersList())) return false;
    // Compares raw numbers, so two different unrecognised values such as 5 and 6 are not equal
    // even though both read as UNRECOGNIZED.
    if (consumerType_ != other.consumerType_) return false;
    if (getHasOnlyFailOpenErrors()
        != other.getHasOnlyFailOpenErrors()) return false;
    // Messages with the same known fields but different unknown fields are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A memoized hash of 0 is taken to mean not yet computed, so a message whose hash really is 0
    // recomputes it on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor first so that messages of different types with equal contents tend
    // to hash differently, then each field number followed by its value.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + SERVICE_CONFIG_ID_FIELD_NUMBER;
    hash = (53 * hash) + getServiceConfigId().hashCode();
    hash = (37 * hash) + SERVICE_ROLLOUT_ID_FIELD_NUMBER;
    hash = (53 * hash) + getServiceRolloutId().hashCode();
    // Repeated fields are mixed in only when non-empty, so an empty list adds nothing to the hash.
    if (getRestrictedContainersCount() > 0) {
      hash = (37 * hash) + RESTRICTED_CONTAINERS_FIELD_NUMBER;
      hash = (53 * hash) + getRestrictedContainersList().hashCode();
    }
    if (getUnrestrictedContainersCount() > 0) {
      hash = (37 * hash) + UNRESTRICTED_CONTAINERS_FIELD_NUMBER;
      hash = (53 * hash) + getUnrestrictedContainersList().hashCode();
    }
    hash = (37 * hash) + CONSUMER_TYPE_FIELD_NUMBER;
    // Mixes in the raw number, matching equals, which also compares raw numbers.
    hash = (53 * hash) + consumerType_;
    hash = (37 * hash) + HAS_ONLY_FAIL_OPEN_ERRORS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getHasOnlyFailOpenErrors());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }


  /**
   * All byte-based overloads hand the input to PARSER; the stream overloads go through helpers
   * that let IOException from the stream pass through unwrapped.
   */
  public static CheckContext parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CheckContext parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CheckContext parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CheckContext parseFrom(
      ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CheckContext parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CheckContext parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CheckContext parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static CheckContext parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Delimited variants first read a varint length and then parse exactly that many bytes, so
   * several messages can follow one another on a single stream.
   */
  public static CheckContext parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static CheckContext parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static CheckContext parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static CheckContext parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts a builder from the default instance, which toBuilder turns into a blank Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(CheckContext prototype) {
    // Builds from the defaults and then merges the prototype, copying its non-default fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to merge, so it gets a blank builder; any other message
    // merges itself into a new one.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its changes to that parent; the base class handles the
    // notification.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code google.rpc.context.CheckContext}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:google.rpc.context.CheckContext)
      CheckContextOrBuilder {
    /**
     * Bit 0x1 set means restrictedContainers_ is this builder's own growable list and bit 0x2 the
     * same for unrestrictedContainers_; a clear bit means the list may be shared and has to be
     * copied before any edit.
     */
    private int bitField0_;

    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.google.rpc.context.CheckContextProto.internal_static_google_rpc_context_CheckContext_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.rpc.context.CheckContextProto.internal_static_google_rpc_context_CheckContext_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              CheckContext.class, CheckContext.Builder.class);
    }

    // Construct using com.google.rpc.context.CheckContext.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (CheckContext.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // Resets every field to its default; assigning the shared empty lists also clears both
      // ownership bits, so the next edit makes a fresh list.
      super.clear();
      serviceConfigId_ = "";
      serviceRolloutId_ = "";
      restrictedContainers_ =
          com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      unrestrictedContainers_ =
          com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      consumerType_ = 0;
      hasOnlyFailOpenErrors_ = false;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.rpc.context.CheckContextProto.internal_static_google_rpc_context_CheckContext_descriptor;
    }

    @Override
    public CheckContext getDefaultInstanceForType() {
      return CheckContext.getDefaultInstance();
    }

    @Override
    public CheckContext build() {
      // Fails only when isInitialized is false, which cannot happen here since the message has no
      // required fields.
      CheckContext result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public CheckContext buildPartial() {
      // The new message receives this builder's current values; strings are immutable in either
      // form, so handing over the reference is enough.
      CheckContext result = new CheckContext(this);
      int from_bitField0_ = bitField0_;
      result.serviceConfigId_ = serviceConfigId_;
      result.serviceRolloutId_ = serviceRolloutId_;
      // Freezes the list before handing it over and clears the ownership bit, so a later edit on
      // this builder copies the list instead of changing the message that was just built.
      if (((bitField0_ & 0x00000001) != 0)) {
        restrictedContainers_ = restrictedContainers_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.restrictedContainers_ = restrictedContainers_;
      if (((bitField0_ & 0x00000002) != 0)) {
        unrestrictedContainers_ = unrestrictedContainers_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.unrestrictedContainers_ = unrestrictedContainers_;
      result.consumerType_ = consumerType_;
      result.hasOnlyFailOpenErrors_ = hasOnlyFailOpenErrors_;
      // Lets the base builder record that a message has been built from the current state.
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A message of this exact type takes the typed path below; any other message is merged field
      // by field through reflection in the base class.
      if (other instanceof CheckContext) {
        return mergeFrom((CheckContext)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(CheckContext other) {
      // Merging the default instance changes nothing, so the builder returns at once.
      if (other == CheckContext.getDefaultInstance()) return this;
      // Proto3 merge rules: a scalar in other replaces this builder's value only when it is not
      // the default, so an empty string in other never clears a value set here.
      if (!other.getServiceConfigId().isEmpty()) {
        serviceConfigId_ = other.serviceConfigId_;
        onChanged();
      }
      if (!other.getServiceRolloutId().isEmpty()) {
        serviceRolloutId_ = other.serviceRolloutId_;
        onChanged();
      }
      // Repeated fields are appended, not replaced: with [a] here and [b] in other the result is
      // [a, b].
      if (!other.restrictedContainers_.isEmpty()) {
        if (restrictedContainers_.isEmpty()) {
          // When this builder's list is empty it adopts other's read-only list without copying and
          // clears the ownership bit, so a later edit copies it first.
          restrictedContainers_ = other.restrictedContainers_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureRestrictedContainersIsMutable();
          restrictedContainers_.addAll(other.restrictedContainers_);
        }
        onChanged();
      }
      if (!other.unrestrictedContainers_.isEmpty()) {
        if (unrestrictedContainers_.isEmpty()) {
          unrestrictedContainers_ = other.unrestrictedContainers_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureUnrestrictedContainersIsMutable();
          unrestrictedContainers_.addAll(other.unrestrictedContainers_);
        }
        onChanged();
      }
      // Only a non-zero number in other overrides; the raw value is copied, so unrecognised
      // numbers carry over too.
      if (other.consumerType_ != 0) {
        setConsumerTypeValue(other.getConsumerTypeValue());
      }
      if (other.getHasOnlyFailOpenErrors() != false) {
        setHasOnlyFailOpenErrors(other.getHasOnlyFailOpenErrors());
      }
      // Unknown fields of both messages are combined rather than replaced.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // The builder holds no required fields, so it is always reported as initialised.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      CheckContext parsedMessage = null;
      try {
        // Parses a whole message from the stream first and then merges it, so a failure never
        // leaves a half-applied set of changes from this call.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error the fields read before the failure are still merged through the finally
        // block, and the exception is rethrown with any IOException unwrapped.
        parsedMessage = (CheckContext) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Same String-or-ByteString storage as the message field, but not volatile, since builders are
     * not shared between threads.
     */
    private Object serviceConfigId_ = "";
    /**
     * <code>string service_config_id = 1;</code>
     * @return The serviceConfigId.
     */
    public String getServiceConfigId() {
      // Decodes a stored ByteString once and keeps the String, so repeated reads do not decode
      // again.
      Object ref = serviceConfigId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        serviceConfigId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string service_config_id = 1;</code>
     * @return The bytes for serviceConfigId.
     */
    public ByteString
        getServiceConfigIdBytes() {
      Object ref = serviceConfigId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        serviceConfigId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string service_config_id = 1;</code>
     * @param value The serviceConfigId to set.
     * @return This builder for chaining.
     */
    public Builder setServiceConfigId(
        String value) {
      // Null is rejected; use clearServiceConfigId to return to the empty default.
      if (value == null) { throw new NullPointerException(); }
      serviceConfigId_ = value;
      onChanged();
      return this;}
    /**
     * <code>string service_config_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearServiceConfigId() {
      // Resets to the default instance's value, the empty string.
      serviceConfigId_ = getDefaultInstance().getServiceConfigId();
      onChanged();
      return this;
    }
    /**
     * <code>string service_config_id = 1;</code>
     * @param value The bytes for serviceConfigId to set.
     * @return This builder for chaining.
     */
    public Builder setServiceConfigIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes must be valid UTF-8 before they are stored, matching what parsing requires of the
      // same field.
      checkByteStringIsUtf8(value);
      serviceConfigId_ = value;
      onChanged();
      return this;
    }

    /**
     * Kept, read, set and cleared exactly like serviceConfigId_, for wire field 2.
     */
    private Object serviceRolloutId_ = "";
    /**
     * <code>string service_rollout_id = 2;</code>
     * @return The serviceRolloutId.
     */
    public String getServiceRolloutId() {
      Object ref = serviceRolloutId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        serviceRolloutId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string service_rollout_id = 2;</code>
     * @return The bytes for serviceRolloutId.
     */
    public ByteString
        getServiceRolloutIdBytes() {
      Object ref = serviceRolloutId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        serviceRolloutId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string service_rollout_id = 2;</code>
     * @param value The serviceRolloutId to set.
     * @return This builder for chaining.
     */
    public Builder setServiceRolloutId(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      serviceRolloutId_ = value;
      onChanged();
      return this;}
    /**
     * <code>string service_rollout_id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearServiceRolloutId() {
      serviceRolloutId_ = getDefaultInstance().getServiceRolloutId();
      onChanged();
      return this;
    }
    /**
     * <code>string service_rollout_id = 2;</code>
     * @param value The bytes for serviceRolloutId to set.
     * @return This builder for chaining.
     */
    public Builder setServiceRolloutIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      serviceRolloutId_ = value;
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList restrictedContainers_ =
        com.google.protobuf.LazyStringArrayList.EMPTY;
    /**
     * Copy on write: while bit 0x1 is clear the list may be the shared empty list or one borrowed
     * from a message, so it is copied into a new growable list before the first change.
     */
    private void ensureRestrictedContainersIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        restrictedContainers_ = new com.google.protobuf.LazyStringArrayList(restrictedContainers_);
        bitField0_ |= 0x00000001;
       }
    }
    /**
     * <code>repeated string restricted_containers = 3;</code>
     * @return A list containing the restrictedContainers.
     */
    public com.google.protobuf.ProtocolStringList
        getRestrictedContainersList() {
      // Returns a read-only view, so callers cannot bypass the ownership bit by editing the list
      // directly.
      return restrictedContainers_.getUnmodifiableView();
    }
    /**
     * <code>repeated string restricted_containers = 3;</code>
     * @return The count of restrictedContainers.
     */
    public int getRestrictedContainersCount() {
      return restrictedContainers_.size();
    }
    /**
     * <code>repeated string restricted_containers = 3;</code>
     * @param index The index of the element to return.
     * @return The restrictedContainers at the given index.
     */
    public String getRestrictedContainers(int index) {
      return restrictedContainers_.get(index);
    }
    /**
     * <code>repeated string restricted_containers = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the restrictedContainers at the given index.
     */
    public ByteString
        getRestrictedContainersBytes(int index) {
      return restrictedContainers_.getByteString(index);
    }
    /**
     * <code>repeated string restricted_containers = 3;</code>
     * @param index The index to set the value at.
     * @param value The restrictedContainers to set.
     * @return This builder for chaining.
     */
    public Builder setRestrictedContainers(
        int index, String value) {
      // The list is made mutable before the element is replaced; an index outside 0 to size minus
      // 1 makes the list throw.
      if (value == null) { throw new NullPointerException(); }
      ensureRestrictedContainersIsMutable();
      restrictedContainers_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string restricted_containers = 3;</code>
     * @param value The restrictedContainers to add.
     * @return This builder for chaining.
     */
    public Builder addRestrictedContainers(
        String value) {
      // Null elements are rejected before the list is touched, so a failed call leaves the list as
      // it was.
      if (value == null) { throw new NullPointerException(); }
      ensureRestrictedContainersIsMutable();
      restrictedContainers_.add(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string restricted_containers = 3;</code>
     * @param values The restrictedContainers to add.
     * @return This builder for chaining.
     */
    public Builder addAllRestrictedContainers(
        Iterable<String> values) {
      // Makes the list mutable first, since the helper writes into restrictedContainers_ directly.
      ensureRestrictedContainersIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, restrictedContainers_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string restricted_containers = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearRestrictedContainers() {
      // Points back at the shared empty list rather than emptying the current one, because that
      // list may still be shared with a built message.
      restrictedContainers_ =
        com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string restricted_containers = 3;</code>
     * @param value The bytes of the restrictedContainers to add.
     * @return This builder for chaining.
     */
    public Builder addRestrictedContainersBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes are checked for valid UTF-8 before they are stored, the same rule parsing applies to
      // this field.
      checkByteStringIsUtf8(value);
      ensureRestrictedContainersIsMutable();
      restrictedContainers_.add(value);
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList unrestrictedContainers_ =
        com.google.protobuf.LazyStringArrayList.EMPTY;
    /**
     * Same copy-on-write guard as restrictedContainers_, using bit 0x2.
     */
    private void ensureUnrestrictedContainersIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        unrestrictedContainers_ = new com.google.protobuf.LazyStringArrayList(unrestrictedContainers_);
        bitField0_ |= 0x00000002;
       }
    }
    /**
     * <code>repeated string unrestricted_containers = 4;</code>
     * @return A list containing the unrestrictedContainers.
     */
    public com.google.protobuf.ProtocolStringList
        getUnrestrictedContainersList() {
      // Read-only view of the builder's list, as for the restricted list.
      return unrestrictedContainers_.getUnmodifiableView();
    }
    /**
     * <code>repeated string unrestricted_containers = 4;</code>
     * @return The count of unrestrictedContainers.
     */
    public int getUnrestrictedContainersCount() {
      return unrestrictedContainers_.size();
    }
    /**
     * <code>repeated string unrestricted_containers = 4;</code>
     * @param index The index of the element to return.
     * @return The unrestrictedContainers at the given index.
     */
    public String getUnrestrictedContainers(int index) {
      return unrestrictedContainers_.get(index);
    }
    /**
     * <code>repeated string unrestricted_containers = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the unrestrictedContainers at the given index.
     */
    public ByteString
        getUnrestrictedContainersBytes(int index) {
      return unrestrictedContainers_.getByteString(index);
    }
    /**
     * <code>repeated string unrestricted_containers = 4;</code>
     * @param index The index to set the value at.
     * @param value The unrestrictedContainers to set.
     * @return This builder for chaining.
     */
    public Builder setUnrestrictedContainers(
        int index, String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureUnrestrictedContainersIsMutable();
      unrestrictedContainers_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string unrestricted_containers = 4;</code>
     * @param value The unrestrictedContainers to add.
     * @return This builder for chaining.
     */
    public Builder addUnrestrictedContainers(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureUnrestrictedContainersIsMutable();
      unrestrictedContainers_.add(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string unrestricted_containers = 4;</code>
     * @param values The unrestrictedContainers to add.
     * @return This builder for chaining.
     */
    public Builder addAllUnrestrictedContainers(
        Iterable<String> values) {
      ensureUnrestrictedContainersIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, unrestrictedContainers_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string unrestricted_containers = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearUnrestrictedContainers() {
      unrestrictedContainers_ =
        com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string unrestricted_containers = 4;</code>
     * @param value The bytes of the unrestrictedContainers to add.
     * @return This builder for chaining.
     */
    public Builder addUnrestrictedContainersBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      ensureUnrestrictedContainersIsMutable();
      unrestrictedContainers_.add(value);
      onChanged();
      return this;
    }

    /**
     * Raw wire number; 0 is the default and corresponds to UNKNOWN.
     */
    private int consumerType_ = 0;
    /**
     * <code>.google.rpc.context.CheckContext.ConsumerType consumer_type = 5;</code>
     * @return The enum numeric value on the wire for consumerType.
     */
    @Override public int getConsumerTypeValue() {
      return consumerType_;
    }
    /**
     * <code>.google.rpc.context.CheckContext.ConsumerType consumer_type = 5;</code>
     * @param value The enum numeric value on the wire for consumerType to set.
     * @return This builder for chaining.
     */
    public Builder setConsumerTypeValue(int value) {
      // Accepts any int, including numbers with no constant; getConsumerType then reports such a
      // number as UNRECOGNIZED.
      consumerType_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.google.rpc.context.CheckContext.ConsumerType consumer_type = 5;</code>
     * @return The consumerType.
     */
    @Override
    public ConsumerType getConsumerType() {
      // Unrecognised numbers read as UNRECOGNIZED, while the stored raw value stays unchanged.
      ConsumerType result = ConsumerType.forNumber(consumerType_);
      return result == null ? ConsumerType.UNRECOGNIZED : result;
    }
    /**
     * <code>.google.rpc.context.CheckContext.ConsumerType consumer_type = 5;</code>
     * @param value The consumerType to set.
     * @return This builder for chaining.
     */
    public Builder setConsumerType(ConsumerType value) {
      // Null is rejected; passing UNRECOGNIZED throws from getNumber, since it has no wire number
      // to store.
      if (value == null) {
        throw new NullPointerException();
      }
      
      consumerType_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.google.rpc.context.CheckContext.ConsumerType consumer_type = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearConsumerType() {
      // Number 0 is the default, which writeTo leaves off the wire.
      consumerType_ = 0;
      onChanged();
      return this;
    }

    /**
     * Uninitialised, so it starts as false, the proto3 default.
     */
    private boolean hasOnlyFailOpenErrors_ ;
    /**
     * <code>bool has_only_fail_open_errors = 6;</code>
     * @return The hasOnlyFailOpenErrors.
     */
    @Override
    public boolean getHasOnlyFailOpenErrors() {
      return hasOnlyFailOpenErrors_;
    }
    /**
     * <code>bool has_only_fail_open_errors = 6;</code>
     * @param value The hasOnlyFailOpenErrors to set.
     * @return This builder for chaining.
     */
    public Builder setHasOnlyFailOpenErrors(boolean value) {

      // Setting false is the same as clearing, because false is not written to the wire.
      hasOnlyFailOpenErrors_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool has_only_fail_open_errors = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearHasOnlyFailOpenErrors() {

      // Returns the flag to its default of false.
      hasOnlyFailOpenErrors_ = false;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Overridden only to make the method final; the base builder stores the set.
      return super.setUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:google.rpc.context.CheckContext)
  }

  // @@protoc_insertion_point(class_scope:google.rpc.context.CheckContext)
  private static final CheckContext DEFAULT_INSTANCE;
  static {
    // The default instance is built with the no-argument constructor, so every field holds its
    // default; toBuilder and mergeFrom compare against it by reference.
    DEFAULT_INSTANCE = new CheckContext();
  }

  public static CheckContext getDefaultInstance() {
    // Shared single instance; it is immutable, so handing it out needs no copy.
    return DEFAULT_INSTANCE;
  }

  private static final Parser<CheckContext>
      PARSER = new AbstractParser<CheckContext>() {
    @Override
    public CheckContext parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse runs the stream constructor; on error the partly filled message travels inside
      // the exception for mergeFrom to recover.
      return new CheckContext(input, extensionRegistry);
    }
  };

  public static Parser<CheckContext> parser() {
    // The same parser instance that every static parseFrom uses.
    return PARSER;
  }

  @Override
  public Parser<CheckContext> getParserForType() {
    // Returns the shared parser, the same one the static parseFrom methods use.
    return PARSER;
  }

  @Override
  public CheckContext getDefaultInstanceForType() {
    // Same instance getDefaultInstance returns.
    return DEFAULT_INSTANCE;
  }

}
