/*
 * Immutable protobuf message with one optional Any payload in field 1, plus any unrecognized
 * fields read from the wire. Parsing goes through the static PARSER, whose stream constructor
 * reads tags until end of input. The nested Builder assembles instances and holds the field either
 * as a plain Any or, once a nested builder is requested, in a SingleFieldBuilder, with at most one
 * of the two non-null at a time. Serialized size and hash code are cached after first use, which
 * relies on a built instance never changing. A shared default instance with the field unset backs
 * newBuilder and getDefaultInstance.
 */
package com.google.rpc.context;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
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
 * This context is for internal use only.
 *
 * Protobuf type {@code google.rpc.context.AbuseContext}
 */
public final class AbuseContext extends GeneratedMessage implements AbuseContextOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use AbuseContext.newBuilder() to construct.
  private AbuseContext(GeneratedMessage.Builder<?> builder) {
    // Field values are assigned by buildPartial after this constructor returns.
    super(builder);
  }

  /**
   * Leaves abuseData_ null, so an instance made this way reports the field as unset.
   */
  private AbuseContext() {}

  @SuppressWarnings({"unused"})
  @Override
  protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
    return new AbuseContext();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * A null registry is rejected before any byte is read, even if the input never holds an
   * extension.
   */
  private AbuseContext(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at end of input, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2 = 10.
          case 10:
            {
              // If field 1 appears more than once, the later copy is merged into the earlier one
              // instead of replacing it.
              Any.Builder subBuilder = null;
              if (abuseData_ != null) {
                subBuilder = abuseData_.toBuilder();
              }
              abuseData_ = input.readMessage(Any.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(abuseData_);
                abuseData_ = subBuilder.buildPartial();
              }
              break;
            }
          default:
            // Every other tag is stored in unknownFields so it survives re-serialization; a false
            // return stops the loop.
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Each failure path attaches the partly read message so a caller such as Builder.mergeFrom
      // can keep what was parsed before the error.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so even a partial message carries the unknown fields
      // read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return AbuseContextProto.internal_static_google_rpc_context_AbuseContext_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    // The accessor table is bound to this class and its Builder on first call, before reflection
    // uses it.
    return AbuseContextProto.internal_static_google_rpc_context_AbuseContext_fieldAccessorTable
        .ensureFieldAccessorsInitialized(AbuseContext.class, AbuseContext.Builder.class);
  }

  public static final int ABUSE_DATA_FIELD_NUMBER = 1;
  /**
   * Null means unset; there is no separate presence bit.
   */
  private Any abuseData_;
  /**
   * <code>.google.protobuf.Any abuse_data = 1;</code>
   *
   * @return Whether the abuseData field is set.
   */
  @Override
  public boolean hasAbuseData() {
    return abuseData_ != null;
  }
  /**
   * <code>.google.protobuf.Any abuse_data = 1;</code>
   *
   * @return The abuseData.
   */
  @Override
  public Any getAbuseData() {
    // An unset field reads as Any's default instance, never null; hasAbuseData tells unset apart
    // from a set but empty Any.
    return abuseData_ == null ? Any.getDefaultInstance() : abuseData_;
  }
  /**
   * <code>.google.protobuf.Any abuse_data = 1;</code>
   */
  @Override
  public AnyOrBuilder getAbuseDataOrBuilder() {
    return getAbuseData();
  }

  /**
   * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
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

    // Nothing in this message can fail the check, so the first call caches true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Field 1 is written only when set, so an unset field adds no bytes; unknown fields follow it.
    if (abuseData_ != null) {
      output.writeMessage(1, getAbuseData());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (abuseData_ != null) {
      // Counts the tag and length prefix too: an Any of 20 bytes gives 1 tag byte + 1 length byte
      // + 20 = 22.
      size += CodedOutputStream.computeMessageSize(1, getAbuseData());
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
    // A different message type falls back to the superclass comparison.
    if (!(obj instanceof AbuseContext)) {
      return super.equals(obj);
    }
    AbuseContext other = (AbuseContext) obj;

    // Presence must match first, so an unset field and a set but empty Any are unequal even though
    // both read as the default.
    if (hasAbuseData() != other.hasAbuseData()) {
      return false;
    }
    if (hasAbuseData()) {
      if (!getAbuseData().equals(other.getAbuseData())) {
        return false;
      }
    }
    if (!unknownFields.equals(other.unknownFields)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed; a hash that truly comes out as 0 is recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of other types with the same content from sharing a
    // hash; the field is mixed in only when set, matching the presence check in equals.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasAbuseData()) {
      hash = (37 * hash) + ABUSE_DATA_FIELD_NUMBER;
      hash = (53 * hash) + getAbuseData().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static AbuseContext parseFrom(java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload delegates to PARSER, which rejects an uninitialized result.
    return PARSER.parseFrom(data);
  }

  public static AbuseContext parseFrom(
      java.nio.ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static AbuseContext parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static AbuseContext parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static AbuseContext parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static AbuseContext parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static AbuseContext parseFrom(InputStream input) throws IOException {
    // The stream overloads let I/O failures surface as plain IOException.
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static AbuseContext parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static AbuseContext parseDelimitedFrom(InputStream input) throws IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can
    // follow one another on one stream; a stream already at its end yields null.
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static AbuseContext parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static AbuseContext parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static AbuseContext parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // The default instance converts to an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(AbuseContext prototype) {
    // Starts empty and merges prototype, so its set field and unknown fields are copied.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  @SuppressWarnings({"rawtypes"})
  protected Builder newBuilderForType(BuilderParent parent) {
    // A Builder tied to a parent builder, used when this message is edited as a nested field of
    // another.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * This context is for internal use only.
   *
   * Protobuf type {@code google.rpc.context.AbuseContext}
   */
  public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements
      AbuseContextOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return AbuseContextProto.internal_static_google_rpc_context_AbuseContext_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return AbuseContextProto.internal_static_google_rpc_context_AbuseContext_fieldAccessorTable
          .ensureFieldAccessorsInitialized(AbuseContext.class, AbuseContext.Builder.class);
    }

    // Construct using com.google.rpc.context.AbuseContext.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      if (GeneratedMessage.alwaysUseFieldBuilders) {}
    }

    @Override
    public Builder clear() {
      // Both holders are dropped, so hasAbuseData reports false afterwards.
      super.clear();
      if (abuseDataBuilder_ == null) {
        abuseData_ = null;
      } else {
        abuseData_ = null;
        abuseDataBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return AbuseContextProto.internal_static_google_rpc_context_AbuseContext_descriptor;
    }

    @Override
    public AbuseContext getDefaultInstanceForType() {
      return AbuseContext.getDefaultInstance();
    }

    @Override
    public AbuseContext build() {
      // isInitialized on this message always returns true, so build and buildPartial yield the
      // same result.
      AbuseContext result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AbuseContext buildPartial() {
      AbuseContext result = new AbuseContext(this);
      // Takes the field from whichever holder is active; the nested builder's current state is
      // built into an immutable message.
      if (abuseDataBuilder_ == null) {
        result.abuseData_ = abuseData_;
      } else {
        result.abuseData_ = abuseDataBuilder_.build();
      }
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Same-type messages take the field-aware merge below; any other message goes through the
      // superclass's descriptor-based merge.
      if (other instanceof AbuseContext) {
        return mergeFrom((AbuseContext) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(AbuseContext other) {
      // Merging the default instance changes nothing and skips onChanged.
      if (other == AbuseContext.getDefaultInstance()) {
        return this;
      }
      // Only a set field is merged, so an unset field in other never clears this one.
      if (other.hasAbuseData()) {
        mergeAbuseData(other.getAbuseData());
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
    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      AbuseContext parsedMessage = null;
      try {
        // Parses a whole message first and merges it only afterwards.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error the part already read is still merged in the finally block, then the
        // error is rethrown, as an IOException when I/O caused it.
        parsedMessage = (AbuseContext) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private Any abuseData_;
    /**
     * The field lives in abuseData_ until getAbuseDataFieldBuilder moves it here; from then on
     * abuseData_ stays null until the field is cleared.
     */
    private SingleFieldBuilder<Any, Any.Builder, AnyOrBuilder> abuseDataBuilder_;
    /**
     * <code>.google.protobuf.Any abuse_data = 1;</code>
     *
     * @return Whether the abuseData field is set.
     */
    @Override
    public boolean hasAbuseData() {
      // Either holder counts as set, so a nested builder that was merely requested makes the field
      // report as set, even holding only the default Any.
      return abuseDataBuilder_ != null || abuseData_ != null;
    }
    /**
     * <code>.google.protobuf.Any abuse_data = 1;</code>
     *
     * @return The abuseData.
     */
    @Override
    public Any getAbuseData() {
      if (abuseDataBuilder_ == null) {
        return abuseData_ == null ? Any.getDefaultInstance() : abuseData_;
      } else {
        return abuseDataBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.Any abuse_data = 1;</code>
     */
    public Builder setAbuseData(Any value) {
      if (abuseDataBuilder_ == null) {
        // In plain mode a null value is rejected here.
        if (value == null) {
          throw new NullPointerException();
        }
        abuseData_ = value;
        onChanged();
      } else {
        abuseDataBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     * <code>.google.protobuf.Any abuse_data = 1;</code>
     */
    public Builder setAbuseData(Any.Builder builderForValue) {
      if (abuseDataBuilder_ == null) {
        // builderForValue is built at once, so later edits to it do not reach this field.
        abuseData_ = builderForValue.build();
        onChanged();
      } else {
        abuseDataBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>.google.protobuf.Any abuse_data = 1;</code>
     */
    public Builder mergeAbuseData(Any value) {
      if (abuseDataBuilder_ == null) {
        if (abuseData_ != null) {
          // With a value already held, value's set fields are merged over it; with nothing held
          // yet, value is stored as is.
          abuseData_ = Any.newBuilder(abuseData_).mergeFrom(value).buildPartial();
        } else {
          abuseData_ = value;
        }
        onChanged();
      } else {
        abuseDataBuilder_.mergeFrom(value);
      }
      return this;
    }
    /**
     * <code>.google.protobuf.Any abuse_data = 1;</code>
     */
    public Builder clearAbuseData() {
      if (abuseDataBuilder_ == null) {
        abuseData_ = null;
        onChanged();
      } else {
        abuseData_ = null;
        abuseDataBuilder_ = null;
      }
      return this;
    }
    /**
     * <code>.google.protobuf.Any abuse_data = 1;</code>
     */
    public Any.Builder getAbuseDataBuilder() {
      // Switches the field to builder mode; edits made through the returned Any.Builder show up in
      // later getAbuseData and buildPartial calls.
      onChanged();
      return getAbuseDataFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.Any abuse_data = 1;</code>
     */
    @Override
    public AnyOrBuilder getAbuseDataOrBuilder() {
      if (abuseDataBuilder_ != null) {
        // In builder mode this may return the live Any.Builder instead of a built message.
        return abuseDataBuilder_.getMessageOrBuilder();
      } else {
        return abuseData_ == null ? Any.getDefaultInstance() : abuseData_;
      }
    }
    /**
     * Switches the field to builder mode, moving the held message into the field builder.
     */
    private SingleFieldBuilder<Any, Any.Builder, AnyOrBuilder> getAbuseDataFieldBuilder() {
      if (abuseDataBuilder_ == null) {
        // Seeded with the current value, or Any's default when unset; the parent handle lets edits
        // through the nested builder mark this builder as changed.
        abuseDataBuilder_ =
            new SingleFieldBuilder<>(getAbuseData(), getParentForChildren(), isClean());
        // Cleared so that only the field builder holds the value from here on.
        abuseData_ = null;
      }
      return abuseDataBuilder_;
    }

    @Override
    public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }
  }

  private static final AbuseContext DEFAULT_INSTANCE;

  static {
    // Field unset; toBuilder and mergeFrom compare against this instance by identity.
    DEFAULT_INSTANCE = new AbuseContext();
  }

  public static AbuseContext getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<AbuseContext> PARSER =
      new AbstractParser<AbuseContext>() {
        @Override
        public AbuseContext parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          // parsePartialFrom skips the initialization check; the inherited parseFrom methods add
          // it on top.
          return new AbuseContext(input, extensionRegistry);
        }
      };

  public static Parser<AbuseContext> parser() {
    return PARSER;
  }

  @Override
  public Parser<AbuseContext> getParserForType() {
    return PARSER;
  }

  @Override
  public AbuseContext getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
