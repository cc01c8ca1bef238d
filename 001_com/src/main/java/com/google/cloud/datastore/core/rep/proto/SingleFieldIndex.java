/*
 * Defines an immutable protocol buffer message with three fields: an enum mode (field 1), an enum
 * state (field 2) and a boolean error (field 4). Each enum is stored as its raw wire number and
 * mapped to a constant only when read. Instances come from the nested Builder through
 * buildPartial, or from PARSER, which runs the stream constructor to read tags until input ends.
 * Serialization writes only fields that differ from their defaults, followed by any unknown
 * fields. The serialized size and the hash are cached after their first computation. The shared
 * DEFAULT_INSTANCE is the starting point for newBuilder and toBuilder.
 */
package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Descriptor and field accessor table come from the Rep class, so reflective access and the
 * accessors here must agree on field numbers 1, 2 and 4.
 */
public final class SingleFieldIndex extends GeneratedMessage implements SingleFieldIndexOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use SingleFieldIndex.newBuilder() to construct.

  private SingleFieldIndex(GeneratedMessage.Builder<?> builder) {
    // Used only by Builder.buildPartial, which copies the three field values onto the new object
    // after this call.
    super(builder);
  }

  /**
   * Leaves all fields at zero or false. Used for DEFAULT_INSTANCE, by newInstance, and as the
   * first step of the stream constructor.
   */
  private SingleFieldIndex() {
    mode_ = 0;
    state_ = 0;
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    return new SingleFieldIndex();
  }

  @java.lang.Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Parsing constructor that PARSER invokes: it reads one tag at a time and stores each known
   * field, so a later occurrence of the same field overwrites an earlier one.
   */
  private SingleFieldIndex(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is (field number << 3) | wire type. Field 1 as varint gives 8, field 2 gives 16,
        // field 4 gives 32. readTag returns 0 at the end of input, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 8: {
            // The raw number is kept even when no enum constant matches it, so an unknown value
            // survives a round trip through writeTo.
            int rawValue = input.readEnum();
            mode_ = rawValue;
            break;
          }
          case 16: {
            int rawValue = input.readEnum();
            state_ = rawValue;
            break;
          }
          case 32: {

            error_ = input.readBool();
            break;
          }
          default: {
            // Unrecognized tags are stored in unknownFields so they are written back out. A false
            // result, such as an end-group tag, stops parsing.
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Each failure path attaches the partly filled message, so callers such as Builder.mergeFrom
      // can still merge what was read.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure, so unknownFields is always set, including on the
      // unfinished message carried by an exception.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return Rep.internal_static_cloud_datastore_core_rep_SingleFieldIndex_descriptor;
  }

  @java.lang.Override
  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Rep.internal_static_cloud_datastore_core_rep_SingleFieldIndex_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            SingleFieldIndex.class, Builder.class);
  }

  public static final int MODE_FIELD_NUMBER = 1;
  private int mode_;
  /**
   * @return The enum numeric value on the wire for mode.
   */
  @java.lang.Override public int getModeValue() {
    return mode_;
  }
  /**
   * @return The mode.
   */
  @java.lang.Override public SingleFieldIndexMode getMode() {
    // forNumber gives null for a number with no constant. If the wire held 7 and no constant has
    // that number, this returns UNRECOGNIZED while getModeValue still returns 7.
    SingleFieldIndexMode result = SingleFieldIndexMode.forNumber(mode_);
    return result == null ? SingleFieldIndexMode.UNRECOGNIZED : result;
  }

  public static final int STATE_FIELD_NUMBER = 2;
  private int state_;
  /**
   * @return The enum numeric value on the wire for state.
   */
  @java.lang.Override public int getStateValue() {
    return state_;
  }
  /**
   * @return The state.
   */
  @java.lang.Override public ConsistentWorkflowState getState() {
    // Same mapping as getMode: a number with no matching constant becomes UNRECOGNIZED, and the
    // raw value stays readable through getStateValue.
    ConsistentWorkflowState result = ConsistentWorkflowState.forNumber(state_);
    return result == null ? ConsistentWorkflowState.UNRECOGNIZED : result;
  }

  public static final int ERROR_FIELD_NUMBER = 4;
  private boolean error_;
  /**
   * <code>bool error = 4;</code>
   * @return The error.
   */
  @java.lang.Override
  public boolean getError() {
    return error_;
  }

  /**
   * Cache of the initialization check: -1 means not yet computed, 0 means false, 1 means true.
   * There are no required fields, so the first call stores 1 and every call returns true.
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
    // A field equal to its default is skipped on output. A message with all defaults and no
    // unknown fields serializes to zero bytes.
    if (mode_ != SingleFieldIndexMode.SINGLE_FIELD_INDEX_MODE_UNSPECIFIED.getNumber()) {
      output.writeEnum(1, mode_);
    }
    if (state_ != ConsistentWorkflowState.SINGLE_FIELD_WORKFLOW_STATE_UNSPECIFIED.getNumber()) {
      output.writeEnum(2, state_);
    }
    if (error_ != false) {
      output.writeBool(4, error_);
    }
    // Unknown fields keep their place after the known fields, which matches the order that
    // getSerializedSize counts.
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed. The cache stays valid because the fields do not
    // change after the object is built.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (mode_ != SingleFieldIndexMode.SINGLE_FIELD_INDEX_MODE_UNSPECIFIED.getNumber()) {
      // Example: mode number 1 costs one tag byte plus one varint byte, so 2 bytes. error=true
      // adds another 2, for a total of 4.
      size += CodedOutputStream
        .computeEnumSize(1, mode_);
    }
    if (state_ != ConsistentWorkflowState.SINGLE_FIELD_WORKFLOW_STATE_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(2, state_);
    }
    if (error_ != false) {
      size += CodedOutputStream
        .computeBoolSize(4, error_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    // Compares raw enum numbers, so two messages carrying the same unrecognized number are equal.
    // An object of another type falls back to the base class comparison.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof SingleFieldIndex)) {
      return super.equals(obj);
    }
    SingleFieldIndex other = (SingleFieldIndex) obj;

    if (mode_ != other.mode_) return false;
    if (state_ != other.state_) return false;
    if (getError()
        != other.getError()) return false;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different extra data are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 means not yet computed. If the hash itself comes out as 0, it is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps this type's hash apart from that of another message type with
    // the same field values. Each field then adds its number and its value with separate
    // multipliers.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + MODE_FIELD_NUMBER;
    hash = (53 * hash) + mode_;
    hash = (37 * hash) + STATE_FIELD_NUMBER;
    hash = (53 * hash) + state_;
    hash = (37 * hash) + ERROR_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getError());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every byte-based overload hands the input to PARSER and reports malformed data as
   * InvalidProtocolBufferException.
   */
  public static SingleFieldIndex parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SingleFieldIndex parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SingleFieldIndex parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SingleFieldIndex parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SingleFieldIndex parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SingleFieldIndex parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The stream overloads go through parseWithIOException, so a read failure surfaces as a plain
   * IOException rather than a protocol buffer exception.
   */
  public static SingleFieldIndex parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static SingleFieldIndex parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and parses only that many bytes, which lets several
   * messages share one stream.
   */
  public static SingleFieldIndex parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static SingleFieldIndex parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static SingleFieldIndex parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static SingleFieldIndex parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() {
    return newBuilder();
  }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder takes the branch that returns an empty Builder, so nothing is
    // merged.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SingleFieldIndex prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Copying the default instance would be a no-op, so a fresh Builder is returned directly in
    // that case.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      GeneratedMessage.BuilderParent parent) {
    // The parent is notified through onChanged whenever this builder is modified.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Mutable counterpart of the message. Its fields mirror the message's fields, and every setter
   * calls onChanged and returns this for chaining.
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      SingleFieldIndexOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Rep.internal_static_cloud_datastore_core_rep_SingleFieldIndex_descriptor;
    }

    @java.lang.Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Rep.internal_static_cloud_datastore_core_rep_SingleFieldIndex_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SingleFieldIndex.class, Builder.class);
    }

    // Construct using com.google.cloud.datastore.core.rep.proto.SingleFieldIndex.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.cloud.datastore.core.rep.proto.SingleFieldIndex.alwaysUseFieldBuilders) {
      }
    }
    @java.lang.Override
    public Builder clear() {
      // Resets the base state (including unknown fields) before setting the three fields back to
      // their defaults.
      super.clear();
      mode_ = 0;

      state_ = 0;

      error_ = false;

      return this;
    }

    @java.lang.Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Rep.internal_static_cloud_datastore_core_rep_SingleFieldIndex_descriptor;
    }

    @java.lang.Override
    public SingleFieldIndex getDefaultInstanceForType() {
      return SingleFieldIndex.getDefaultInstance();
    }

    @java.lang.Override
    public SingleFieldIndex build() {
      // Builder and message both report isInitialized as true, so this never throws, and the
      // result matches buildPartial.
      SingleFieldIndex result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public SingleFieldIndex buildPartial() {
      // Copies the current values into a new message. The builder remains usable, and later
      // changes to it do not affect this result.
      SingleFieldIndex result = new SingleFieldIndex(this);
      result.mode_ = mode_;
      result.state_ = state_;
      result.error_ = error_;
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder mergeFrom(Message other) {
      // A message of another type goes to the base class merge, which works field by field through
      // descriptors.
      if (other instanceof SingleFieldIndex) {
        return mergeFrom((SingleFieldIndex)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(SingleFieldIndex other) {
      // Merging the default instance would change nothing, so it returns without calling
      // onChanged.
      if (other == SingleFieldIndex.getDefaultInstance()) return this;
      // Only non-default values overwrite. Merging mode 0 and state 2 into a builder holding mode
      // 3 and state 1 leaves mode 3 and sets state 2, and error=false never clears a true error.
      if (other.mode_ != 0) {
        setModeValue(other.getModeValue());
      }
      if (other.state_ != 0) {
        setStateValue(other.getStateValue());
      }
      if (other.getError() != false) {
        setError(other.getError());
      }
      this.mergeUnknownFields(other.unknownFields);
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
      SingleFieldIndex parsedMessage = null;
      try {
        // If parsing fails, the unfinished message is taken from the exception and merged in the
        // finally block before the IOException propagates, so partial data is kept.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (SingleFieldIndex) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private int mode_ = 0;
    /**
     * @return The enum numeric value on the wire for mode.
     */
    @java.lang.Override public int getModeValue() {
      return mode_;
    }
    /**
     * @param value The enum numeric value on the wire for mode to set.
     * @return This builder for chaining.
     */
    public Builder setModeValue(int value) {
      // Any int is accepted without checking it against the enum. An unknown number is stored as
      // is and read back through getMode as UNRECOGNIZED.
      mode_ = value;
      onChanged();
      return this;
    }
    /**
     * @return The mode.
     */
    @java.lang.Override
    public SingleFieldIndexMode getMode() {
      SingleFieldIndexMode result = SingleFieldIndexMode.forNumber(mode_);
      return result == null ? SingleFieldIndexMode.UNRECOGNIZED : result;
    }
    /**
     * @param value The mode to set.
     * @return This builder for chaining.
     */
    public Builder setMode(SingleFieldIndexMode value) {
      // A null argument is rejected. Otherwise the constant's wire number is stored.
      if (value == null) {
        throw new NullPointerException();
      }

      mode_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMode() {

      // Restores the default number 0, which writeTo then omits.
      mode_ = 0;
      onChanged();
      return this;
    }

    private int state_ = 0;
    /**
     * @return The enum numeric value on the wire for state.
     */
    @java.lang.Override public int getStateValue() {
      return state_;
    }
    /**
     * @param value The enum numeric value on the wire for state to set.
     * @return This builder for chaining.
     */
    public Builder setStateValue(int value) {
      // No range check is made. The value is serialized unless it equals the UNSPECIFIED
      // constant's number.
      state_ = value;
      onChanged();
      return this;
    }
    /**
     * @return The state.
     */
    @java.lang.Override
    public ConsistentWorkflowState getState() {
      ConsistentWorkflowState result = ConsistentWorkflowState.forNumber(state_);
      return result == null ? ConsistentWorkflowState.UNRECOGNIZED : result;
    }
    /**
     * @param value The state to set.
     * @return This builder for chaining.
     */
    public Builder setState(ConsistentWorkflowState value) {
      if (value == null) {
        throw new NullPointerException();
      }

      state_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearState() {

      // Restores the default number 0, which writeTo then omits.
      state_ = 0;
      onChanged();
      return this;
    }

    private boolean error_ ;
    /**
     * <code>bool error = 4;</code>
     * @return The error.
     */
    @java.lang.Override
    public boolean getError() {
      return error_;
    }
    /**
     * <code>bool error = 4;</code>
     * @param value The error to set.
     * @return This builder for chaining.
     */
    public Builder setError(boolean value) {


      // Setting false gives the same result as clearError, because writeTo omits a false value.
      error_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool error = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearError() {

      error_ = false;
      onChanged();
      return this;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces the unknown fields entirely rather than merging them. The base class handles the
      // change notification.
      return super.setUnknownFields(unknownFields);
    }
  }

  // Singleton DEFAULT_INSTANCE
  private static final SingleFieldIndex DEFAULT_INSTANCE;
  static {
    // Built with the no-arg constructor, so all fields are at their defaults. It is shared by
    // getDefaultInstance, newBuilder and every toBuilder call.
    DEFAULT_INSTANCE = new SingleFieldIndex();
  }

  public static SingleFieldIndex getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each parse creates a new message through the stream constructor. The helpers inherited from
   * AbstractParser handle the different input forms and check initialization.
   */
  private static final Parser<SingleFieldIndex>
      PARSER = new AbstractParser<SingleFieldIndex>() {
    @java.lang.Override
    public SingleFieldIndex parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new SingleFieldIndex(input, extensionRegistry);
    }
  };

  /**
   * Returns the same shared PARSER that every parseFrom overload uses.
   */
  public static Parser<SingleFieldIndex> parser() {
    return PARSER;
  }

  @java.lang.Override
  public Parser<SingleFieldIndex> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public SingleFieldIndex getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
