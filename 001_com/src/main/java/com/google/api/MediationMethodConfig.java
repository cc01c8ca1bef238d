package com.google.api;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 *
 *<pre>
 * The configuration of a specific method to be mediated.
 *</pre>
 *
 * Protobuf type {@code google.api.MediationMethodConfig}
 */
public final class MediationMethodConfig extends GeneratedMessage implements MediationMethodConfigOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use MediationMethodConfig.newBuilder() to construct.
  private MediationMethodConfig(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  // Forbid instantiation using the constructor; use getDefaultInstance, the
  // parser, or newBuilder() instead.
  private MediationMethodConfig() {
    messageTypeUrl_ = "";
    requestedContexts_ = LazyStringArrayList.EMPTY;
    providedContexts_ = LazyStringArrayList.EMPTY;
  }

  @Override
  protected Object newInstance(
      @SuppressWarnings("unused") GeneratedMessage.UnusedPrivateParameter unused
  ) {
    return new MediationMethodConfig();
  }

  @Override
  @SuppressWarnings("unused")
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  private MediationMethodConfig(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 marks that requestedContexts_ has been swapped for a fresh list in this parse, and
    // bit 0x2 does the same for providedContexts_. The shared EMPTY list must never be added to,
    // so the first element of each repeated field allocates a new list.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means end of input, or a zero tag inside a nested length, and ends the loop.
          case 0:
            done = true;
            break;
          // Tag is (field number << 3) | wire type. For example, 8 = field 1 varint, 18 = field 2
          // length-delimited, 26 = field 3, 34 = field 4.
          case 8: {

            enabled_ = input.readBool();
            break;
          }
          case 18: {
            String s = input.readStringRequireUtf8();
            // Only the first occurrence of tag 18 allocates a list. Later occurrences append, so
            // repeated entries keep their wire order and duplicates are kept.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              requestedContexts_ = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000001;
            }
            requestedContexts_.add(s);
            break;
          }
          case 26: {
            String s = input.readStringRequireUtf8();
            if (!((mutable_bitField0_ & 0x00000002) != 0)) {
              providedContexts_ = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000002;
            }
            providedContexts_.add(s);
            break;
          }
          // For this singular string the last occurrence on the wire wins; earlier values are
          // overwritten.
          case 34: {
            String s = input.readStringRequireUtf8();

            messageTypeUrl_ = s;
            break;
          }
          // A field number this parser does not know is kept in unknownFields so it survives
          // re-serialization. A false return means an end-group tag, which ends this message.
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
      // The partially filled message is attached so Builder.mergeFrom can still merge what was
      // read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // This runs even when parsing fails, so a partial message attached to the exception still
      // holds read-only lists and a built unknown-field set. Only lists created during this parse
      // are wrapped; untouched fields keep the shared EMPTY list.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        requestedContexts_ = requestedContexts_.getUnmodifiableView();
      }
      if (((mutable_bitField0_ & 0x00000002) != 0)) {
        providedContexts_ = providedContexts_.getUnmodifiableView();
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return MediationConfigProto.internal_static_google_api_MediationMethodConfig_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MediationConfigProto.internal_static_google_api_MediationMethodConfig_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MediationMethodConfig.class, MediationMethodConfig.Builder.class);
  }

  public static final int ENABLED_FIELD_NUMBER = 1;
  private boolean enabled_ = false;
  /**
   *
   *<pre>
   * Whether this method has been enabled.
   *</pre>
   *
   * <code>bool enabled = 1;</code>
   * @return The enabled.
   */
  @Override
  public boolean getEnabled() {
    return enabled_;
  }

  public static final int MESSAGE_TYPE_URL_FIELD_NUMBER = 4;
  @SuppressWarnings("serial")
  private volatile Object messageTypeUrl_ = "";
  /**
   *
   *<pre>
   * The qualified name of the grpc request message type.
   *</pre>
   *
   * <code>string message_type_url = 4;</code>
   * @return The messageTypeUrl.
   */
  @Override
  public String getMessageTypeUrl() {
    // The field holds either a String or a UTF-8 ByteString. The first String read caches the
    // decoded form, replacing the bytes; the volatile field makes the swap visible to other
    // threads, and a race only repeats the same decode.
    Object ref = messageTypeUrl_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      messageTypeUrl_ = s;
      return s;
    }
  }
  /**
   *
   *<pre>
   * The qualified name of the grpc request message type.
   *</pre>
   *
   * <code>string message_type_url = 4;</code>
   * @return The bytes for messageTypeUrl.
   */
  @Override
  public ByteString
      getMessageTypeUrlBytes() {
    // This is the reverse cache: the first bytes request encodes once and keeps the ByteString, so
    // writeTo and getSerializedSize need not re-encode.
    Object ref = messageTypeUrl_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      messageTypeUrl_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int REQUESTED_CONTEXTS_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private LazyStringList requestedContexts_ = LazyStringArrayList.EMPTY;
  /**
   *
   *<pre>
   * List of Mediation contexts this method needs
   *</pre>
   *
   * <code>repeated string requested_contexts = 2;</code>
   * @return A list containing the requestedContexts.
   */
  public ProtocolStringList
      getRequestedContextsList() {
    return requestedContexts_;
  }
  /**
   *
   *<pre>
   * List of Mediation contexts this method needs
   *</pre>
   *
   * <code>repeated string requested_contexts = 2;</code>
   * @return The count of requestedContexts.
   */
  public int getRequestedContextsCount() {
    return requestedContexts_.size();
  }
  /**
   *
   *<pre>
   * List of Mediation contexts this method needs
   *</pre>
   *
   * <code>repeated string requested_contexts = 2;</code>
   * @param index The index of the element to return.
   * @return The requestedContexts at the given index.
   */
  public String getRequestedContexts(int index) {
    return requestedContexts_.get(index);
  }
  /**
   *
   *<pre>
   * List of Mediation contexts this method needs
   *</pre>
   *
   * <code>repeated string requested_contexts = 2;</code>
   * @param index The index of the value to return.
   * @return The bytes of the requestedContexts at the given index.
   */
  public ByteString
      getRequestedContextsBytes(int index) {
    return requestedContexts_.getByteString(index);
  }

  public static final int PROVIDED_CONTEXTS_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private LazyStringList providedContexts_ = LazyStringArrayList.EMPTY;
  /**
   *
   *<pre>
   * List of Mediation contexts this method outputs.
   *</pre>
   *
   * <code>repeated string provided_contexts = 3;</code>
   * @return A list containing the providedContexts.
   */
  public ProtocolStringList
      getProvidedContextsList() {
    return providedContexts_;
  }
  /**
   *
   *<pre>
   * List of Mediation contexts this method outputs.
   *</pre>
   *
   * <code>repeated string provided_contexts = 3;</code>
   * @return The count of providedContexts.
   */
  public int getProvidedContextsCount() {
    return providedContexts_.size();
  }
  /**
   *
   *<pre>
   * List of Mediation contexts this method outputs.
   *</pre>
   *
   * <code>repeated string provided_contexts = 3;</code>
   * @param index The index of the element to return.
   * @return The providedContexts at the given index.
   */
  public String getProvidedContexts(int index) {
    return providedContexts_.get(index);
  }
  /**
   *
   *<pre>
   * List of Mediation contexts this method outputs.
   *</pre>
   *
   * <code>repeated string provided_contexts = 3;</code>
   * @param index The index of the value to return.
   * @return The bytes of the providedContexts at the given index.
   */
  public ByteString
      getProvidedContextsBytes(int index) {
    return providedContexts_.getByteString(index);
  }

  /**
   * -1 means not yet computed, 0 means known false, and 1 means known true. This type has no
   * required fields, so it always ends up true.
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

  @Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // In proto3 a field at its default (false, an empty string or an empty list) is not written,
    // so a default message serializes to zero bytes plus any unknown fields.
    if (enabled_ != false) {
      output.writeBool(1, enabled_);
    }
    // getRaw hands over the String or ByteString as stored, which avoids converting each element
    // just to write it.
    for (int i = 0; i < requestedContexts_.size(); i++) {
      GeneratedMessage.writeString(output, 2, requestedContexts_.getRaw(i));
    }
    for (int i = 0; i < providedContexts_.size(); i++) {
      GeneratedMessage.writeString(output, 3, providedContexts_.getRaw(i));
    }
    // The check relies on isStringEmpty because the field may hold either a String or a
    // ByteString.
    if (!GeneratedMessage.isStringEmpty(messageTypeUrl_)) {
      GeneratedMessage.writeString(output, 4, messageTypeUrl_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1 in the base class; once computed, the size is cached. This is
    // valid only because the message is immutable after construction.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (enabled_ != false) {
      size += CodedOutputStream
        .computeBoolSize(1, enabled_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < requestedContexts_.size(); i++) {
        dataSize += computeStringSizeNoTag(requestedContexts_.getRaw(i));
      }
      size += dataSize;
      // Each repeated element costs one tag byte, since field numbers 2 and 3 with wire type 2 fit
      // in a single byte (18 and 26). For example, two entries "a" and "bc" give (1+1) + (1+2)
      // data bytes plus 2 tag bytes, for 7 in total.
      size += 1 * getRequestedContextsList().size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < providedContexts_.size(); i++) {
        dataSize += computeStringSizeNoTag(providedContexts_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getProvidedContextsList().size();
    }
    if (!GeneratedMessage.isStringEmpty(messageTypeUrl_)) {
      size += GeneratedMessage.computeStringSize(4, messageTypeUrl_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of another class are handed to the generic reflective comparison in the superclass
    // instead of being rejected outright.
    if (!(obj instanceof MediationMethodConfig)) {
      return super.equals(obj);
    }
    MediationMethodConfig other = (MediationMethodConfig) obj;

    if (getEnabled()
        != other.getEnabled()) return false;
    if (!getMessageTypeUrl()
        .equals(other.getMessageTypeUrl())) return false;
    if (!getRequestedContextsList()
        .equals(other.getRequestedContextsList())) return false;
    if (!getProvidedContextsList()
        .equals(other.getProvidedContextsList())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A zero hash is treated as not yet computed. A message whose hash really is 0 gets recomputed
    // each time, with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // The hash mixes in the descriptor and each field number, so messages of different types or
    // with values in different fields seldom collide.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ENABLED_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnabled());
    hash = (37 * hash) + MESSAGE_TYPE_URL_FIELD_NUMBER;
    hash = (53 * hash) + getMessageTypeUrl().hashCode();
    // Empty repeated fields add nothing to the hash, which matches equals treating them the same
    // as the default empty list.
    if (getRequestedContextsCount() > 0) {
      hash = (37 * hash) + REQUESTED_CONTEXTS_FIELD_NUMBER;
      hash = (53 * hash) + getRequestedContextsList().hashCode();
    }
    if (getProvidedContextsCount() > 0) {
      hash = (37 * hash) + PROVIDED_CONTEXTS_FIELD_NUMBER;
      hash = (53 * hash) + getProvidedContextsList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static MediationMethodConfig parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MediationMethodConfig parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MediationMethodConfig parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MediationMethodConfig parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MediationMethodConfig parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MediationMethodConfig parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MediationMethodConfig parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static MediationMethodConfig parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static MediationMethodConfig parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static MediationMethodConfig parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static MediationMethodConfig parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static MediationMethodConfig parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(MediationMethodConfig prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so a blank Builder is returned without a merge.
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
   *<pre>
   * The configuration of a specific method to be mediated.
   *</pre>
   *
   * Protobuf type {@code google.api.MediationMethodConfig}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      MediationMethodConfigOrBuilder {
    private int bitField0_;

    public static final Descriptors.Descriptor
        getDescriptor() {
      return MediationConfigProto.internal_static_google_api_MediationMethodConfig_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MediationConfigProto.internal_static_google_api_MediationMethodConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              MediationMethodConfig.class, MediationMethodConfig.Builder.class);
    }

    // Construct using MediationMethodConfig.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (MediationMethodConfig.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      enabled_ = false;
      messageTypeUrl_ = "";
      requestedContexts_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      providedContexts_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return MediationConfigProto.internal_static_google_api_MediationMethodConfig_descriptor;
    }

    @Override
    public MediationMethodConfig getDefaultInstanceForType() {
      return MediationMethodConfig.getDefaultInstance();
    }

    @Override
    public MediationMethodConfig build() {
      MediationMethodConfig result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public MediationMethodConfig buildPartial() {
      MediationMethodConfig result = new MediationMethodConfig(this);
      int from_bitField0_ = bitField0_;
      result.enabled_ = enabled_;
      result.messageTypeUrl_ = messageTypeUrl_;
      // The list is handed to the result as a read-only view, and the builder clears its own bit.
      // A later edit on the builder then copies the list first (see
      // ensureRequestedContextsIsMutable) instead of changing the built message.
      if (((bitField0_ & 0x00000001) != 0)) {
        requestedContexts_ = requestedContexts_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.requestedContexts_ = requestedContexts_;
      if (((bitField0_ & 0x00000002) != 0)) {
        providedContexts_ = providedContexts_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.providedContexts_ = providedContexts_;
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof MediationMethodConfig) {
        return mergeFrom((MediationMethodConfig)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(MediationMethodConfig other) {
      // Merging the default instance changes nothing, so this skips the work and the onChanged
      // notification.
      if (other == MediationMethodConfig.getDefaultInstance()) return this;
      // Only non-default values overwrite: false and "" in other never clear a value set here.
      if (other.getEnabled() != false) {
        setEnabled(other.getEnabled());
      }
      if (!other.getMessageTypeUrl().isEmpty()) {
        messageTypeUrl_ = other.messageTypeUrl_;
        onChanged();
      }
      // If this list is empty, it shares other's list outright and clears the bit, so no copy is
      // made until the next edit. Otherwise other's entries are appended after the existing ones.
      if (!other.requestedContexts_.isEmpty()) {
        if (requestedContexts_.isEmpty()) {
          requestedContexts_ = other.requestedContexts_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureRequestedContextsIsMutable();
          requestedContexts_.addAll(other.requestedContexts_);
        }
        onChanged();
      }
      if (!other.providedContexts_.isEmpty()) {
        if (providedContexts_.isEmpty()) {
          providedContexts_ = other.providedContexts_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureProvidedContextsIsMutable();
          providedContexts_.addAll(other.providedContexts_);
        }
        onChanged();
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      MediationMethodConfig parsedMessage = null;
      try {
        // Even if parsing fails, whatever was read before the error is still merged in the finally
        // block before the IOException is rethrown. The builder may therefore be partly updated
        // when this throws.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (MediationMethodConfig) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private boolean enabled_ ;
    /**
     *
     *<pre>
     * Whether this method has been enabled.
     *</pre>
     *
     * <code>bool enabled = 1;</code>
     * @return The enabled.
     */
    @Override
    public boolean getEnabled() {
      return enabled_;
    }
    /**
     *
     *<pre>
     * Whether this method has been enabled.
     *</pre>
     *
     * <code>bool enabled = 1;</code>
     * @param value The enabled to set.
     * @return This builder for chaining.
     */
    public Builder setEnabled(boolean value) {

      enabled_ = value;
      onChanged();
      return this;
    }
    /**
     *
     *<pre>
     * Whether this method has been enabled.
     *</pre>
     *
     * <code>bool enabled = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnabled() {

      enabled_ = false;
      onChanged();
      return this;
    }

    private Object messageTypeUrl_ = "";
    /**
     *
     *<pre>
     * The qualified name of the grpc request message type.
     *</pre>
     *
     * <code>string message_type_url = 4;</code>
     * @return The messageTypeUrl.
     */
    public String getMessageTypeUrl() {
      Object ref = messageTypeUrl_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        messageTypeUrl_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     *
     *<pre>
     * The qualified name of the grpc request message type.
     *</pre>
     *
     * <code>string message_type_url = 4;</code>
     * @return The bytes for messageTypeUrl.
     */
    @Override
    public ByteString
        getMessageTypeUrlBytes() {
      Object ref = messageTypeUrl_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        messageTypeUrl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     *
     *<pre>
     * The qualified name of the grpc request message type.
     *</pre>
     *
     * <code>string message_type_url = 4;</code>
     * @param value The messageTypeUrl to set.
     * @return This builder for chaining.
     */
    public Builder setMessageTypeUrl(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      messageTypeUrl_ = value;
      onChanged();
      return this;
    }
    /**
     *
     *<pre>
     * The qualified name of the grpc request message type.
     *</pre>
     *
     * <code>string message_type_url = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageTypeUrl() {
      // Clearing restores the default instance's value, which is the empty string set in the
      // no-arg constructor.
      messageTypeUrl_ = getDefaultInstance().getMessageTypeUrl();
      onChanged();
      return this;
    }
    /**
     *
     *<pre>
     * The qualified name of the grpc request message type.
     *</pre>
     *
     * <code>string message_type_url = 4;</code>
     * @param value The bytes for messageTypeUrl to set.
     * @return This builder for chaining.
     */
    public Builder setMessageTypeUrlBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The bytes must be valid UTF-8 because this is a proto3 string field; the parser likewise
      // demands UTF-8 on read.
      checkByteStringIsUtf8(value);

      messageTypeUrl_ = value;
      onChanged();
      return this;
    }

    private LazyStringList requestedContexts_ = LazyStringArrayList.EMPTY;
    /**
     * A set bit means this builder owns a private mutable list. A clear bit means the list may be
     * the shared EMPTY list or one shared with a built message or another message, so it is copied
     * before the first write.
     */
    private void ensureRequestedContextsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        requestedContexts_ = new LazyStringArrayList(requestedContexts_);
        bitField0_ |= 0x00000001;
       }
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method needs
     *</pre>
     *
     * <code>repeated string requested_contexts = 2;</code>
     * @return A list containing the requestedContexts.
     */
    public ProtocolStringList
        getRequestedContextsList() {
      // Callers get a read-only view, so the builder can change its list only through its own
      // setters.
      return requestedContexts_.getUnmodifiableView();
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method needs
     *</pre>
     *
     * <code>repeated string requested_contexts = 2;</code>
     * @return The count of requestedContexts.
     */
    public int getRequestedContextsCount() {
      return requestedContexts_.size();
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method needs
     *</pre>
     *
     * <code>repeated string requested_contexts = 2;</code>
     * @param index The index of the element to return.
     * @return The requestedContexts at the given index.
     */
    public String getRequestedContexts(int index) {
      return requestedContexts_.get(index);
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method needs
     *</pre>
     *
     * <code>repeated string requested_contexts = 2;</code>
     * @param index The index of the value to return.
     * @return The bytes of the requestedContexts at the given index.
     */
    @Override
    public ByteString
        getRequestedContextsBytes(int index) {
      return requestedContexts_.getByteString(index);
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method needs
     *</pre>
     *
     * <code>repeated string requested_contexts = 2;</code>
     * @param index The index to set the value at.
     * @param value The requestedContexts to set.
     * @return This builder for chaining.
     */
    public Builder setRequestedContexts(
        int index, String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureRequestedContextsIsMutable();
      requestedContexts_.set(index, value);
      onChanged();
      return this;
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method needs
     *</pre>
     *
     * <code>repeated string requested_contexts = 2;</code>
     * @param value The requestedContexts to add.
     * @return This builder for chaining.
     */
    public Builder addRequestedContexts(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureRequestedContextsIsMutable();
      requestedContexts_.add(value);
      onChanged();
      return this;
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method needs
     *</pre>
     *
     * <code>repeated string requested_contexts = 2;</code>
     * @param values The requestedContexts to add.
     * @return This builder for chaining.
     */
    public Builder addAllRequestedContexts(
        Iterable<String> values) {
      // This makes the list mutable before adding. If the addAll call throws partway, for example
      // on a null element, the entries already added stay in the list.
      ensureRequestedContextsIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, requestedContexts_);
      onChanged();
      return this;
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method needs
     *</pre>
     *
     * <code>repeated string requested_contexts = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearRequestedContexts() {
      // Resetting to the shared EMPTY list and clearing the bit means the next add allocates a
      // fresh list instead of writing into EMPTY.
      requestedContexts_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method needs
     *</pre>
     *
     * <code>repeated string requested_contexts = 2;</code>
     * @param value The bytes of the requestedContexts to add.
     * @return This builder for chaining.
     */
    public Builder addRequestedContextsBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      ensureRequestedContextsIsMutable();
      requestedContexts_.add(value);
      onChanged();
      return this;
    }

    private LazyStringList providedContexts_ = LazyStringArrayList.EMPTY;
    private void ensureProvidedContextsIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        providedContexts_ = new LazyStringArrayList(providedContexts_);
        bitField0_ |= 0x00000002;
       }
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method outputs.
     *</pre>
     *
     * <code>repeated string provided_contexts = 3;</code>
     * @return A list containing the providedContexts.
     */
    public ProtocolStringList
        getProvidedContextsList() {
      return providedContexts_.getUnmodifiableView();
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method outputs.
     *</pre>
     *
     * <code>repeated string provided_contexts = 3;</code>
     * @return The count of providedContexts.
     */
    public int getProvidedContextsCount() {
      return providedContexts_.size();
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method outputs.
     *</pre>
     *
     * <code>repeated string provided_contexts = 3;</code>
     * @param index The index of the element to return.
     * @return The providedContexts at the given index.
     */
    public String getProvidedContexts(int index) {
      return providedContexts_.get(index);
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method outputs.
     *</pre>
     *
     * <code>repeated string provided_contexts = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the providedContexts at the given index.
     */
    @Override
    public ByteString
        getProvidedContextsBytes(int index) {
      return providedContexts_.getByteString(index);
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method outputs.
     *</pre>
     *
     * <code>repeated string provided_contexts = 3;</code>
     * @param index The index to set the value at.
     * @param value The providedContexts to set.
     * @return This builder for chaining.
     */
    public Builder setProvidedContexts(
        int index, String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureProvidedContextsIsMutable();
      providedContexts_.set(index, value);
      onChanged();
      return this;
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method outputs.
     *</pre>
     *
     * <code>repeated string provided_contexts = 3;</code>
     * @param value The providedContexts to add.
     * @return This builder for chaining.
     */
    public Builder addProvidedContexts(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureProvidedContextsIsMutable();
      providedContexts_.add(value);
      onChanged();
      return this;
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method outputs.
     *</pre>
     *
     * <code>repeated string provided_contexts = 3;</code>
     * @param values The providedContexts to add.
     * @return This builder for chaining.
     */
    public Builder addAllProvidedContexts(
        Iterable<String> values) {
      ensureProvidedContextsIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, providedContexts_);
      onChanged();
      return this;
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method outputs.
     *</pre>
     *
     * <code>repeated string provided_contexts = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearProvidedContexts() {
      providedContexts_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     *
     *<pre>
     * List of Mediation contexts this method outputs.
     *</pre>
     *
     * <code>repeated string provided_contexts = 3;</code>
     * @param value The bytes of the providedContexts to add.
     * @return This builder for chaining.
     */
    public Builder addProvidedContextsBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      ensureProvidedContextsIsMutable();
      providedContexts_.add(value);
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

  }

  // @@protoc_insertion_point(class_scope:google.api.MediationMethodConfig)
  private static final MediationMethodConfig DEFAULT_INSTANCE;
  static {
    // The default instance is built with the no-arg constructor, so all fields are empty or false.
    // newBuilder and mergeFrom compare against it by identity.
    DEFAULT_INSTANCE = new MediationMethodConfig();
  }

  public static MediationMethodConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<MediationMethodConfig>
      PARSER = new AbstractParser<MediationMethodConfig>() {
    @Override
    public MediationMethodConfig parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Every public parseFrom path reaches the stream-reading constructor through this parser.
      return new MediationMethodConfig(input, extensionRegistry);
    }
  };

  public static Parser<MediationMethodConfig> parser() {
    return PARSER;
  }

  @Override
  public Parser<MediationMethodConfig> getParserForType() {
    return PARSER;
  }

  @Override
  public MediationMethodConfig getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
