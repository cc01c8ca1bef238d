/*
 * Implements the immutable protobuf message google.rpc.context.TraceContext, which holds two
 * strings and an optional nested TraceMessage, together with its mutable Builder and a parser.
 * Incoming bytes go through the static parseFrom overloads to PARSER, which runs the private
 * stream constructor; that constructor reads tags until the input ends. Outgoing data leaves
 * through writeTo, and getSerializedSize must agree with it exactly. The Builder gathers values
 * through its setters and mergeFrom, and buildPartial copies them into a new message. Each string
 * field holds either a String or a ByteString and is converted lazily when the other form is first
 * requested.
 */
package com.google.rpc.context;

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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code google.rpc.context.TraceContext}
 */
public final class TraceContext extends GeneratedMessage implements TraceContextOrBuilder {
  private static final long serialVersionUID = 0L;

  /**
   * Called only from Builder.buildPartial, which assigns every field value directly after this
   * constructor returns.
   */
  private TraceContext(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Both strings start empty, matching the proto3 default, so a fresh instance such as
   * DEFAULT_INSTANCE reads as empty; traceMessages_ stays null, which means unset.
   */
  private TraceContext() {
    traceContext_ = "";
    traceId_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
    return new TraceContext();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  /**
   * Reads the message field by field. Each tag is (fieldNumber << 3) | wireType, so 18 is field 2
   * length-delimited, 26 is field 3 and 34 is field 4; a tag of 0 means the input has ended.
   */
  private TraceContext(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any bytes are consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 18:
            {
              String s = input.readStringRequireUtf8();

              // When a field number appears more than once, each later occurrence overwrites the
              // earlier value, so the last one wins.
              traceContext_ = s;
              break;
            }
          case 26:
            {
              String s = input.readStringRequireUtf8();

              traceId_ = s;
              break;
            }
          case 34:
            {
              // A repeated field 4 is merged into the earlier value rather than replacing it. For
              // example, a first occurrence that sets one sub-field and a second that sets another
              // end up with both sub-fields set.
              TraceMessage.Builder subBuilder = null;
              if (traceMessages_ != null) {
                subBuilder = traceMessages_.toBuilder();
              }
              traceMessages_ = input.readMessage(TraceMessage.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(traceMessages_);
                traceMessages_ = subBuilder.buildPartial();
              }

              break;
            }
          default:
            {
              // Unrecognized tags are kept in unknownFields so that writeTo emits them again; a
              // false return signals an end-group tag, which stops the loop.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching the partially read message lets callers such as Builder.mergeFrom recover the
      // fields read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so the unfinished message attached to an exception
      // still carries the unknown fields it had collected.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return TraceContextProto
        .internal_static_google_rpc_context_TraceContext_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TraceContextProto
        .internal_static_google_rpc_context_TraceContext_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            TraceContext.class, Builder.class);
  }

  /**
   * The field number constants are mixed into hashCode alongside each field's value.
   */
  public static final int TRACE_CONTEXT_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private volatile Object traceContext_;
  /**
   * <code>string trace_context = 2;</code>
   *
   * @return The traceContext.
   */
  @Override
  public String getTraceContext() {
    // A ByteString arrives here only through the builder's byte setter, because parsing stores
    // Strings. The decoded String replaces the field, so later calls skip the conversion.
    Object ref = traceContext_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      traceContext_ = s;
      return s;
    }
  }
  /**
   * <code>string trace_context = 2;</code>
   *
   * @return The bytes for traceContext.
   */
  @Override
  public ByteString getTraceContextBytes() {
    // Encodes the String as UTF-8 and caches the bytes in place of the String, so calls that
    // alternate between this getter and getTraceContext switch the stored form back and forth.
    Object ref = traceContext_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      traceContext_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int TRACE_ID_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private volatile Object traceId_;
  /**
   * <code>string trace_id = 3;</code>
   *
   * @return The traceId.
   */
  @Override
  public String getTraceId() {
    // Uses the same lazy String caching as getTraceContext.
    Object ref = traceId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      traceId_ = s;
      return s;
    }
  }
  /**
   * <code>string trace_id = 3;</code>
   *
   * @return The bytes for traceId.
   */
  @Override
  public ByteString getTraceIdBytes() {
    // Uses the same lazy byte caching as getTraceContextBytes.
    Object ref = traceId_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      traceId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int TRACE_MESSAGES_FIELD_NUMBER = 4;
  /**
   * Null means the field is absent, which is distinct from being set to an empty TraceMessage.
   */
  private TraceMessage traceMessages_;
  /**
   * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
   *
   * @return Whether the traceMessages field is set.
   */
  @Override
  public boolean hasTraceMessages() {
    return traceMessages_ != null;
  }
  /**
   * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
   *
   * @return The traceMessages.
   */
  @Override
  public TraceMessage getTraceMessages() {
    // Never returns null; an unset field reads as the default instance, so use hasTraceMessages to
    // test for presence.
    return traceMessages_ == null ? TraceMessage.getDefaultInstance() : traceMessages_;
  }
  /**
   * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
   */
  @Override
  public TraceMessageOrBuilder getTraceMessagesOrBuilder() {
    return getTraceMessages();
  }

  /**
   * Caches the result: -1 means not yet computed, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    // The message has no required fields, so the first check always records true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Empty strings are the proto3 default and are skipped, so they take no bytes on the wire.
    // Fields are written in the order 2, 3, 4, followed by any unknown fields.
    if (!isStringEmpty(traceContext_)) {
      writeString(output, 2, traceContext_);
    }
    if (!isStringEmpty(traceId_)) {
      writeString(output, 3, traceId_);
    }
    if (traceMessages_ != null) {
      output.writeMessage(4, getTraceMessages());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; the message is immutable, so a cached size stays valid. The
    // presence tests below must match writeTo's, or the length prefixes written by callers would
    // be wrong.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (!isStringEmpty(traceContext_)) {
      size += computeStringSize(2, traceContext_);
    }
    if (!isStringEmpty(traceId_)) {
      size += computeStringSize(3, traceId_);
    }
    if (traceMessages_ != null) {
      size += CodedOutputStream.computeMessageSize(4, getTraceMessages());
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
    if (!(obj instanceof TraceContext)) {
      // Objects of other types fall back to the superclass comparison.
      return super.equals(obj);
    }
    TraceContext other = (TraceContext) obj;

    // Strings are compared by decoded value, so a field stored as a String and one stored as a
    // ByteString with the same text compare equal.
    if (!getTraceContext().equals(other.getTraceContext())) return false;
    if (!getTraceId().equals(other.getTraceId())) return false;
    // Presence is compared first, so an unset field and one explicitly set to the default instance
    // are unequal.
    if (hasTraceMessages() != other.hasTraceMessages()) return false;
    if (hasTraceMessages()) {
      if (!getTraceMessages().equals(other.getTraceMessages())) return false;
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed, so a hash that really works out to 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field mixes in its number and then its value. traceMessages contributes only when it is
    // set, which keeps hashCode consistent with equals.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + TRACE_CONTEXT_FIELD_NUMBER;
    hash = (53 * hash) + getTraceContext().hashCode();
    hash = (37 * hash) + TRACE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getTraceId().hashCode();
    if (hasTraceMessages()) {
      hash = (37 * hash) + TRACE_MESSAGES_FIELD_NUMBER;
      hash = (53 * hash) + getTraceMessages().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static TraceContext parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload delegates to PARSER; the overloads that take a stream report I/O
    // failures as IOException.
    return PARSER.parseFrom(data);
  }
  public static TraceContext parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TraceContext parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TraceContext parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TraceContext parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TraceContext parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TraceContext parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static TraceContext parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static TraceContext parseDelimitedFrom(InputStream input) throws IOException {
    // Reads a varint length prefix before the message body, so several messages can be read one
    // after another from the same stream.
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static TraceContext parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static TraceContext parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static TraceContext parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }
  public static Builder newBuilder() {
    // The default instance converts to an empty builder, so newBuilder() starts with every field
    // at its default.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(TraceContext prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it skips the merge.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
    // The parent builder passed here is notified when this builder changes.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code google.rpc.context.TraceContext}
   */
  public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements
      TraceContextOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return TraceContextProto
          .internal_static_google_rpc_context_TraceContext_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return TraceContextProto
          .internal_static_google_rpc_context_TraceContext_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TraceContext.class, Builder.class);
    }

    // Construct using TraceContext.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(GeneratedMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // Does nothing, because no nested field builder is created eagerly.
      if (alwaysUseFieldBuilders) {}
    }
    @Override
    public Builder clear() {
      // Besides resetting the value, discarding the nested builder means later edits made through
      // a previously returned TraceMessage.Builder no longer reach this builder.
      super.clear();
      traceContext_ = "";
      traceId_ = "";
      if (traceMessagesBuilder_ == null) {
        traceMessages_ = null;
      } else {
        traceMessages_ = null;
        traceMessagesBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return TraceContextProto
          .internal_static_google_rpc_context_TraceContext_descriptor;
    }

    @Override
    public TraceContext getDefaultInstanceForType() {
      return TraceContext.getDefaultInstance();
    }

    @Override
    public TraceContext build() {
      TraceContext result = buildPartial();
      // The check always passes, because isInitialized is always true for this message.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public TraceContext buildPartial() {
      TraceContext result = new TraceContext(this);
      // Strings are copied in whichever form they currently hold, so the message may start with
      // either a String or a ByteString.
      result.traceContext_ = traceContext_;
      result.traceId_ = traceId_;
      if (traceMessagesBuilder_ == null) {
        result.traceMessages_ = traceMessages_;
      } else {
        // When a nested builder is active, its current state is built into a message, and the
        // nested builder stays usable afterwards.
        result.traceMessages_ = traceMessagesBuilder_.build();
      }
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(final Message other) {
      if (other instanceof TraceContext) {
        return mergeFrom((TraceContext) other);
      } else {
        // A message of another type is merged through the reflective path in the superclass.
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(TraceContext other) {
      // The identity check makes merging the default instance a no-op.
      if (other == TraceContext.getDefaultInstance()) return this;
      // Under proto3 rules a non-empty string overwrites and an empty one leaves the current
      // value. For example, if this builder has trace_id "a" and other's is "", trace_id stays
      // "a".
      if (!other.getTraceContext().isEmpty()) {
        traceContext_ = other.traceContext_;
        onChanged();
      }
      if (!other.getTraceId().isEmpty()) {
        traceId_ = other.traceId_;
        onChanged();
      }
      // The nested message is merged field by field rather than replaced wholesale.
      if (other.hasTraceMessages()) {
        mergeTraceMessages(other.getTraceMessages());
      }
      mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      TraceContext parsedMessage = null;
      try {
        // If parsing fails, the finally block still merges whatever was read before the error, and
        // then the underlying IOException is rethrown.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (TraceContext) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Holds a String or a ByteString, with the same lazy conversion as in the message class.
     */
    private Object traceContext_ = "";
    /**
     * <code>string trace_context = 2;</code>
     *
     * @return The traceContext.
     */
    public String getTraceContext() {
      Object ref = traceContext_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        traceContext_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string trace_context = 2;</code>
     *
     * @return The bytes for traceContext.
     */
    public ByteString getTraceContextBytes() {
      Object ref = traceContext_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        traceContext_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string trace_context = 2;</code>
     *
     * @param value The traceContext to set.
     * @return This builder for chaining.
     */
    public Builder setTraceContext(String value) {
      // Null is rejected; to reset the field, use clearTraceContext.
      if (value == null) {
        throw new NullPointerException();
      }
      traceContext_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string trace_context = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearTraceContext() {
      // Resets the field to the default instance's value, which is the empty string.
      traceContext_ = getDefaultInstance().getTraceContext();
      onChanged();
      return this;
    }
    /**
     * <code>string trace_context = 2;</code>
     *
     * @param value The bytes for traceContext to set.
     * @return This builder for chaining.
     */
    public Builder setTraceContextBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Throws if the bytes are not valid UTF-8, so only valid text is ever stored.
      checkByteStringIsUtf8(value);
      traceContext_ = value;
      onChanged();
      return this;
    }

    /**
     * Holds a String or a ByteString, converted lazily just like traceContext_.
     */
    private Object traceId_ = "";
    /**
     * <code>string trace_id = 3;</code>
     *
     * @return The traceId.
     */
    public String getTraceId() {
      Object ref = traceId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        traceId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string trace_id = 3;</code>
     *
     * @return The bytes for traceId.
     */
    public ByteString getTraceIdBytes() {
      Object ref = traceId_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        traceId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string trace_id = 3;</code>
     *
     * @param value The traceId to set.
     * @return This builder for chaining.
     */
    public Builder setTraceId(String value) {
      // Null is rejected; to reset the field, use clearTraceId.
      if (value == null) {
        throw new NullPointerException();
      }
      traceId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string trace_id = 3;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearTraceId() {
      traceId_ = getDefaultInstance().getTraceId();
      onChanged();
      return this;
    }
    /**
     * <code>string trace_id = 3;</code>
     *
     * @param value The bytes for traceId to set.
     * @return This builder for chaining.
     */
    public Builder setTraceIdBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Invalid UTF-8 is rejected before the bytes are stored.
      checkByteStringIsUtf8(value);
      traceId_ = value;
      onChanged();
      return this;
    }

    private TraceMessage traceMessages_;
    /**
     * The value lives in exactly one place. Once getTraceMessagesFieldBuilder creates this
     * builder, traceMessages_ is set to null and every read and write goes through the builder.
     */
    private SingleFieldBuilder<TraceMessage, TraceMessage.Builder, TraceMessageOrBuilder>
        traceMessagesBuilder_;
    /**
     * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
     *
     * @return Whether the traceMessages field is set.
     */
    public boolean hasTraceMessages() {
      // The field counts as set if either storage slot holds it.
      return traceMessagesBuilder_ != null || traceMessages_ != null;
    }
    /**
     * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
     *
     * @return The traceMessages.
     */
    public TraceMessage getTraceMessages() {
      if (traceMessagesBuilder_ == null) {
        return traceMessages_ == null ? TraceMessage.getDefaultInstance() : traceMessages_;
      } else {
        return traceMessagesBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
     */
    public Builder setTraceMessages(TraceMessage value) {
      // Without a nested builder, the value is stored directly. Otherwise it is routed through the
      // nested builder, so any view handed out earlier stays in sync.
      if (traceMessagesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        traceMessages_ = value;
        onChanged();
      } else {
        traceMessagesBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
     */
    public Builder setTraceMessages(TraceMessage.Builder builderForValue) {
      if (traceMessagesBuilder_ == null) {
        // The argument is built immediately, so later changes to builderForValue do not affect
        // this builder.
        traceMessages_ = builderForValue.build();
        onChanged();
      } else {
        traceMessagesBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
     */
    public Builder mergeTraceMessages(TraceMessage value) {
      if (traceMessagesBuilder_ == null) {
        if (traceMessages_ != null) {
          // An existing value is combined with the argument, with the argument's set fields taking
          // effect. When the field is unset, the argument is simply taken as the new value.
          traceMessages_ = TraceMessage.newBuilder(traceMessages_).mergeFrom(value).buildPartial();
        } else {
          traceMessages_ = value;
        }
        onChanged();
      } else {
        traceMessagesBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
     */
    public Builder clearTraceMessages() {
      if (traceMessagesBuilder_ == null) {
        traceMessages_ = null;
        onChanged();
      } else {
        traceMessages_ = null;
        // Dropping the nested builder detaches any TraceMessage.Builder handed out earlier.
        traceMessagesBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
     */
    public TraceMessage.Builder getTraceMessagesBuilder() {

      // Marks the builder as changed because the caller may edit the returned builder, and those
      // edits change this field in place.
      onChanged();
      return getTraceMessagesFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
     */
    public TraceMessageOrBuilder getTraceMessagesOrBuilder() {
      if (traceMessagesBuilder_ != null) {
        // With a nested builder active, this returns its live view rather than a built snapshot.
        return traceMessagesBuilder_.getMessageOrBuilder();
      } else {
        return traceMessages_ == null ? TraceMessage.getDefaultInstance() : traceMessages_;
      }
    }
    /**
     * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
     */
    private SingleFieldBuilder<TraceMessage, TraceMessage.Builder, TraceMessageOrBuilder>
        getTraceMessagesFieldBuilder() {
      if (traceMessagesBuilder_ == null) {
        // Seeds the nested builder with the current value, or the default instance if unset, and
        // registers this builder as its parent for change notifications.
        traceMessagesBuilder_ =
            new SingleFieldBuilder<TraceMessage, TraceMessage.Builder, TraceMessageOrBuilder>(
                getTraceMessages(), getParentForChildren(), isClean());
        // Cleared so that the nested builder becomes the only copy of the value.
        traceMessages_ = null;
      }
      return traceMessagesBuilder_;
    }

    @Override
    public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }
  }

  /**
   * Has empty strings and no nested message. newBuilder starts from it, and Builder.mergeFrom
   * compares against it by reference.
   */
  private static final TraceContext DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new TraceContext();
  }

  public static TraceContext getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<TraceContext> PARSER =
      new AbstractParser<TraceContext>() {
        @Override
        public TraceContext parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new TraceContext(input, extensionRegistry);
        }
      };

  public static Parser<TraceContext> parser() {
    return PARSER;
  }

  @Override
  public Parser<TraceContext> getParserForType() {
    return PARSER;
  }

  @Override
  public TraceContext getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
