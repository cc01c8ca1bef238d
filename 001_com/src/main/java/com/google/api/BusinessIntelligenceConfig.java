/*
 * Holds one boolean setting, field number 1, as an immutable protobuf message and converts it to
 * and from the wire format. Parsing runs through PARSER, whose partial parse calls the private
 * stream constructor; that constructor reads tags until the input ends and keeps any field it does
 * not know in unknownFields. Builder is the mutable side: its setters change its own copy of the
 * flag, and buildPartial copies that value into a new message. The message caches its serialized
 * size and hash code after the first call, and a false flag is left out of the output.
 */
package com.google.api;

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
 *
 *
 * <pre>
 * Business intelligence configuration of an API.
 * </pre>
 *
 * Protobuf type {@code google.api.BusinessIntelligenceConfig}
 */
public final class BusinessIntelligenceConfig
    extends GeneratedMessage
    implements
        // @@protoc_insertion_point(message_implements:google.api.BusinessIntelligenceConfig)
        BusinessIntelligenceConfigOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use BusinessIntelligenceConfig.newBuilder() to construct.
  private BusinessIntelligenceConfig(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Leaves the flag false; DEFAULT_INSTANCE and newInstance are both built through this
   * constructor.
   */
  private BusinessIntelligenceConfig() {}

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    return new BusinessIntelligenceConfig();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Reads fields one tag at a time until readTag returns 0 at the end of input. Tag 8 is field 1
   * with varint wire type (1 << 3 | 0) and is read as the flag; a repeated tag 8 overwrites the
   * earlier value, so the last one wins.
   */
  private BusinessIntelligenceConfig(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is refused before any bytes are consumed.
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
            continue;
          case 8:
            activeDeveloperMethod_ = input.readBool();
            continue;
          default:
            // Every other tag is stored in unknownFields; parseUnknownField returns false when the
            // tag ends a group, which ends this message as well.
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            continue;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Each failure path attaches this partly filled message, so a caller such as
      // Builder.mergeFrom can still merge what was read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O errors are wrapped so that callers of the parser see a single exception type.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so an unfinished message attached to an exception
      // also carries the unknown fields read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return AnalyticsProto.internal_static_google_api_BusinessIntelligenceConfig_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return AnalyticsProto.internal_static_google_api_BusinessIntelligenceConfig_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            BusinessIntelligenceConfig.class, BusinessIntelligenceConfig.Builder.class);
  }

  /**
   * Wire number of the flag; hashCode also mixes it in.
   */
  public static final int ACTIVE_DEVELOPER_METHOD_FIELD_NUMBER = 1;
  private boolean activeDeveloperMethod_ = false;

  /**
   * <code>bool active_developer_method = 1;</code>
   *
   * @return The activeDeveloperMethod.
   */
  @Override
  public boolean getActiveDeveloperMethod() {
    return activeDeveloperMethod_;
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 0 false, 1 true. With no required fields
   * the check always ends at 1.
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

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // False is the default and is not written, so a message holding only false serializes to just
    // its unknown fields, which is zero bytes if there are none.
    if (activeDeveloperMethod_ != false) {
      output.writeBool(1, activeDeveloperMethod_);
    }
    // Unknown fields are written after the known one, so fields that were read but not understood
    // survive a parse and re-serialize.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed; caching is valid because the message's fields are not
    // changed after build.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (activeDeveloperMethod_ != false) {
      // For a true flag this adds 2 bytes: one for tag 8 and one for the value 1.
      size += CodedOutputStream.computeBoolSize(1, activeDeveloperMethod_);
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
    if (!(obj instanceof BusinessIntelligenceConfig)) {
      // Objects of any other type fall back to the superclass comparison.
      return super.equals(obj);
    }
    BusinessIntelligenceConfig other = (BusinessIntelligenceConfig) obj;

    if (getActiveDeveloperMethod() != other.getActiveDeveloperMethod()) return false;
    // Unknown fields count as well, so two messages with the same flag but different unread fields
    // are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed, so a hash that really comes out as 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes the descriptor, field number, flag value and unknown fields with separate primes, so
    // messages that are equal by equals get the same hash.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ACTIVE_DEVELOPER_METHOD_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(getActiveDeveloperMethod());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static BusinessIntelligenceConfig parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static BusinessIntelligenceConfig parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static BusinessIntelligenceConfig parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static BusinessIntelligenceConfig parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static BusinessIntelligenceConfig parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static BusinessIntelligenceConfig parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static BusinessIntelligenceConfig parseFrom(InputStream input) throws IOException {
    // The stream overloads go through helpers declared to throw IOException, so read errors from
    // the stream reach the caller as IOException.
    return parseWithIOException(PARSER, input);
  }

  public static BusinessIntelligenceConfig parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static BusinessIntelligenceConfig parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and parses only that many bytes, so several messages can
    // follow one another in one stream.
    return parseDelimitedWithIOException(PARSER, input);
  }

  public static BusinessIntelligenceConfig parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static BusinessIntelligenceConfig parseFrom(CodedInputStream input) throws IOException {
    return parseWithIOException(PARSER, input);
  }

  public static BusinessIntelligenceConfig parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public BusinessIntelligenceConfig.Builder newBuilderForType() {
    return newBuilder();
  }

  public static BusinessIntelligenceConfig.Builder newBuilder() {
    // Builders start from the default instance, so a new builder holds false.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static BusinessIntelligenceConfig.Builder newBuilder(
      BusinessIntelligenceConfig prototype) {
    // mergeFrom copies only non-default values; since the fresh builder already holds false, the
    // result still matches prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public BusinessIntelligenceConfig.Builder toBuilder() {
    // The default instance has nothing to merge, so it gets a plain new builder.
    return this == DEFAULT_INSTANCE
        ? new BusinessIntelligenceConfig.Builder()
        : new BusinessIntelligenceConfig.Builder().mergeFrom(this);
  }

  @Override
  protected BusinessIntelligenceConfig.Builder newBuilderForType(BuilderParent parent) {
    // This builder reports its changes to parent through onChanged.
    BusinessIntelligenceConfig.Builder builder =
        new BusinessIntelligenceConfig.Builder(parent);
    return builder;
  }

  /**
   *
   *
   * <pre>
   * Business intelligence configuration of an API.
   * </pre>
   *
   * Protobuf type {@code google.api.BusinessIntelligenceConfig}
   */
  public static final class Builder
      extends GeneratedMessage.Builder<BusinessIntelligenceConfig.Builder>
      implements
          // @@protoc_insertion_point(builder_implements:google.api.BusinessIntelligenceConfig)
          BusinessIntelligenceConfigOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return AnalyticsProto.internal_static_google_api_BusinessIntelligenceConfig_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return AnalyticsProto
          .internal_static_google_api_BusinessIntelligenceConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              BusinessIntelligenceConfig.class, BusinessIntelligenceConfig.Builder.class);
    }

    // Construct using com.google.api.BusinessIntelligenceConfig.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // Empty body: the only field is a boolean, so there are no nested field builders to create.
      if (BusinessIntelligenceConfig.alwaysUseFieldBuilders) {}
    }

    @Override
    public BusinessIntelligenceConfig.Builder clear() {
      // super.clear resets the unknown fields; the flag is reset here to false.
      super.clear();
      activeDeveloperMethod_ = false;
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return AnalyticsProto.internal_static_google_api_BusinessIntelligenceConfig_descriptor;
    }

    @Override
    public BusinessIntelligenceConfig getDefaultInstanceForType() {
      return BusinessIntelligenceConfig.getDefaultInstance();
    }

    @Override
    public BusinessIntelligenceConfig build() {
      // isInitialized is always true for this type, so build never throws and returns the same as
      // buildPartial.
      BusinessIntelligenceConfig result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public BusinessIntelligenceConfig buildPartial() {
      // The flag is copied by value, so later setters on this builder do not change the returned
      // message.
      BusinessIntelligenceConfig result = new BusinessIntelligenceConfig(this);
      result.activeDeveloperMethod_ = activeDeveloperMethod_;
      onBuilt();
      return result;
    }

    @Override
    public BusinessIntelligenceConfig.Builder mergeFrom(Message other) {
      // A message of the same type takes the field-by-field path; any other message is merged by
      // descriptor in the superclass.
      if (other instanceof BusinessIntelligenceConfig) {
        return mergeFrom((BusinessIntelligenceConfig) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public BusinessIntelligenceConfig.Builder mergeFrom(BusinessIntelligenceConfig other) {
      // Merging the default instance changes nothing, so the method returns at once.
      if (other == BusinessIntelligenceConfig.getDefaultInstance()) return this;
      // Only a true flag is copied: a builder holding true and merged with a message holding false
      // stays true, because false cannot be told apart from unset.
      if (other.getActiveDeveloperMethod() != false) {
        setActiveDeveloperMethod(other.getActiveDeveloperMethod());
      }
      // The other message's unknown fields are merged into the builder's own rather than replacing
      // them.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public BusinessIntelligenceConfig.Builder mergeFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      BusinessIntelligenceConfig parsedMessage = null;
      try {
        // The parsed message is merged, not assigned, so fields already set in this builder stay
        // unless the input overrides them.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error the partly read message is merged in the finally block before the error
        // is rethrown, so this builder keeps what was read.
        parsedMessage = (BusinessIntelligenceConfig) e.getUnfinishedMessage();
        // When the parse error only wrapped an IOException, unwrapIOException rethrows that
        // original IOException.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private boolean activeDeveloperMethod_;

    /**
     * <code>bool active_developer_method = 1;</code>
     *
     * @return The activeDeveloperMethod.
     */
    @Override
    public boolean getActiveDeveloperMethod() {
      return activeDeveloperMethod_;
    }

    /**
     * <code>bool active_developer_method = 1;</code>
     *
     * @param value The activeDeveloperMethod to set.
     * @return This builder for chaining.
     */
    public BusinessIntelligenceConfig.Builder setActiveDeveloperMethod(boolean value) {

      // onChanged tells a parent builder, if there is one, that this builder changed.
      activeDeveloperMethod_ = value;
      onChanged();
      return this;
    }

    /**
     * <code>bool active_developer_method = 1;</code>
     *
     * @return This builder for chaining.
     */
    public BusinessIntelligenceConfig.Builder clearActiveDeveloperMethod() {
      // Same effect as setting false; the flag is then left out on serialization.
      activeDeveloperMethod_ = false;
      onChanged();
      return this;
    }

    @Override
    public final BusinessIntelligenceConfig.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }
  }

  // @@protoc_insertion_point(class_scope:google.api.BusinessIntelligenceConfig)
  private static final BusinessIntelligenceConfig DEFAULT_INSTANCE;

  static {
    // Built once when the class loads; newBuilder, toBuilder and mergeFrom compare against this
    // exact instance by reference.
    DEFAULT_INSTANCE = new BusinessIntelligenceConfig();
  }

  public static BusinessIntelligenceConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * A single shared parser; every static parseFrom overload and
   * Builder.mergeFrom(CodedInputStream) end in parsePartialFrom below.
   */
  private static final Parser<BusinessIntelligenceConfig> PARSER =
      new AbstractParser<BusinessIntelligenceConfig>() {
        @Override
        public BusinessIntelligenceConfig parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          // Each call builds a new message straight from the stream through the private parsing
          // constructor.
          return new BusinessIntelligenceConfig(input, extensionRegistry);
        }
      };

  public static Parser<BusinessIntelligenceConfig> parser() {
    return PARSER;
  }

  @Override
  public Parser<BusinessIntelligenceConfig> getParserForType() {
    return PARSER;
  }

  @Override
  public BusinessIntelligenceConfig getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
