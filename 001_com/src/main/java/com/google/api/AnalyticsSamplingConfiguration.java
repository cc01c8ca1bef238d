/*
 * Holds two settings, an on/off flag and a double ratio, as an immutable protobuf message, with a
 * nested Builder for making and changing values. Bytes come in through the static parseFrom
 * overloads, which all go through PARSER into the private stream constructor. writeTo and
 * getSerializedSize turn the fields back into bytes and leave out any field that is at its
 * default. Builder.buildPartial copies the builder's two fields into a new instance, and toBuilder
 * with mergeFrom copies them back the other way. Each instance caches its size and hash code after
 * the first call, since nothing here changes a message once it is built.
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
 * Protobuf type {@code google.api.AnalyticsSamplingConfiguration}
 */
public final class AnalyticsSamplingConfiguration extends GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:google.api.AnalyticsSamplingConfiguration)
    AnalyticsSamplingConfigurationOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use AnalyticsSamplingConfiguration.newBuilder() to construct.
  private AnalyticsSamplingConfiguration(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Leaves enableSampling_ false and samplingRatio_ 0.0; it backs both DEFAULT_INSTANCE and
   * newInstance.
   */
  private AnalyticsSamplingConfiguration() {}

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    return new AnalyticsSamplingConfiguration();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Reads fields one tag at a time until it meets tag 0 (end of input) or an end-group tag. A tag
   * packs the field number and wire type as (number << 3) | type, so 8 is field 1 as a varint
   * (1<<3|0) and 17 is field 2 as a fixed 64-bit value (2<<3|1). A repeated tag overwrites the
   * earlier value, so the last one wins. Any other tag is kept in unknownFields rather than
   * dropped, so it survives a later writeTo. A null registry is refused up front with
   * NullPointerException.
   */
  private AnalyticsSamplingConfiguration(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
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
          case 8:
            {
              enableSampling_ = input.readBool();
              break;
            }
          case 17:
            {
              samplingRatio_ = input.readDouble();
              break;
            }
          default:
            {
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Each failure is rethrown as InvalidProtocolBufferException carrying this partly read
      // message, which Builder.mergeFrom later recovers.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so the unfinished message handed out with an exception
      // still has the unknown fields read up to that point.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return AnalyticsProto.internal_static_google_api_AnalyticsSamplingConfiguration_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return AnalyticsProto
        .internal_static_google_api_AnalyticsSamplingConfiguration_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            AnalyticsSamplingConfiguration.class, AnalyticsSamplingConfiguration.Builder.class);
  }

  /**
   * Field number 1 on the wire; hashCode also mixes it in.
   */
  public static final int ENABLE_SAMPLING_FIELD_NUMBER = 1;
  private boolean enableSampling_;
  /**
   * <code>bool enable_sampling = 1;</code>
   *
   * @return The enableSampling.
   */
  @Override
  public boolean getEnableSampling() {
    return enableSampling_;
  }

  public static final int SAMPLING_RATIO_FIELD_NUMBER = 2;
  private double samplingRatio_;
  /**
   * <code>double sampling_ratio = 2;</code>
   *
   * @return The samplingRatio.
   */
  @Override
  public double getSamplingRatio() {
    return samplingRatio_;
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 0 false, 1 true.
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

    // No field here is required, so the check always passes and the first call sets the cache to
    // 1.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes only fields that differ from their defaults, then the unknown fields kept from parsing,
   * so a message with all defaults and no unknown fields writes zero bytes.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (enableSampling_ != false) {
      output.writeBool(1, enableSampling_);
    }
    // Compares raw bits rather than the value, so 0.0 is skipped but -0.0, whose sign bit makes
    // its bits nonzero, is still written; NaN is written too.
    if (Double.doubleToRawLongBits(samplingRatio_) != 0) {
      output.writeDouble(2, samplingRatio_);
    }
    unknownFields.writeTo(output);
  }

  /**
   * Must apply the same skip rules as writeTo, or the size would not match the bytes written. The
   * result is kept in memoizedSize, where -1 means not yet computed. Example: with enableSampling
   * true and ratio 0.5, the size is 2 (one tag byte plus one value byte) plus 9 (one tag byte plus
   * eight bytes) = 11, plus any unknown fields.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (enableSampling_ != false) {
      size += CodedOutputStream.computeBoolSize(1, enableSampling_);
    }
    if (Double.doubleToRawLongBits(samplingRatio_) != 0) {
      size += CodedOutputStream.computeDoubleSize(2, samplingRatio_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares the ratio by its bits through doubleToLongBits, so two NaN values count as equal
   * while 0.0 and -0.0 do not, which keeps equals in line with hashCode. Unknown fields must match
   * as well. An object of another type goes to the base class comparison.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof AnalyticsSamplingConfiguration)) {
      return super.equals(obj);
    }
    AnalyticsSamplingConfiguration other = (AnalyticsSamplingConfiguration) obj;

    if (getEnableSampling() != other.getEnableSampling()) {
      return false;
    }
    if (Double.doubleToLongBits(getSamplingRatio())
        != Double.doubleToLongBits(other.getSamplingRatio())) {
      return false;
    }
    if (!unknownFields.equals(other.unknownFields)) {
      return false;
    }
    return true;
  }

  /**
   * Mixes in the descriptor, each field number and each value with fixed primes, then the unknown
   * fields, and caches the result. Zero means not yet computed, so a hash that happens to come out
   * as zero is worked out again on each call.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ENABLE_SAMPLING_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(getEnableSampling());
    hash = (37 * hash) + SAMPLING_RATIO_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getSamplingRatio()));
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static AnalyticsSamplingConfiguration parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static AnalyticsSamplingConfiguration parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static AnalyticsSamplingConfiguration parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static AnalyticsSamplingConfiguration parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static AnalyticsSamplingConfiguration parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static AnalyticsSamplingConfiguration parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  /**
   * The stream-based overloads declare IOException and go through the GeneratedMessage helpers,
   * while the byte-based ones throw only InvalidProtocolBufferException.
   */
  public static AnalyticsSamplingConfiguration parseFrom(InputStream input) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static AnalyticsSamplingConfiguration parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then exactly that many bytes, so several messages can
   * follow one another on one stream.
   */
  public static AnalyticsSamplingConfiguration parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static AnalyticsSamplingConfiguration parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static AnalyticsSamplingConfiguration parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static AnalyticsSamplingConfiguration parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  /**
   * Returns a builder with every field at its default.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * Starts from defaults and copies in each field of prototype that is not at its default.
   */
  public static Builder newBuilder(AnalyticsSamplingConfiguration prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * The default instance has nothing to copy, so an empty Builder is returned directly; any other
   * instance fills the Builder through mergeFrom.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * The new builder is bound to a parent builder, which hears about its edits through onChanged.
   */
  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code google.api.AnalyticsSamplingConfiguration}
   */
  public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements
      // @@protoc_insertion_point(builder_implements:google.api.AnalyticsSamplingConfiguration)
      AnalyticsSamplingConfigurationOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return AnalyticsProto.internal_static_google_api_AnalyticsSamplingConfiguration_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return AnalyticsProto
          .internal_static_google_api_AnalyticsSamplingConfiguration_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AnalyticsSamplingConfiguration.class,
              AnalyticsSamplingConfiguration.Builder.class);
    }

    // Construct using com.google.api.AnalyticsSamplingConfiguration.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      if (AnalyticsSamplingConfiguration.alwaysUseFieldBuilders) {}
    }

    /**
     * Resets both fields to the message defaults, false and 0.0, after the base class clears its
     * own state.
     */
    @Override
    public Builder clear() {
      super.clear();
      enableSampling_ = false;
      samplingRatio_ = 0D;
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return AnalyticsProto.internal_static_google_api_AnalyticsSamplingConfiguration_descriptor;
    }

    @Override
    public AnalyticsSamplingConfiguration getDefaultInstanceForType() {
      return AnalyticsSamplingConfiguration.getDefaultInstance();
    }

    /**
     * Same as buildPartial plus the required-field check, which cannot fail here because
     * isInitialized always returns true.
     */
    @Override
    public AnalyticsSamplingConfiguration build() {
      AnalyticsSamplingConfiguration result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies each field into a new message without any check; passing this builder to the
     * constructor hands over its unknown fields.
     */
    @Override
    public AnalyticsSamplingConfiguration buildPartial() {
      AnalyticsSamplingConfiguration result =
          new AnalyticsSamplingConfiguration(this);
      result.enableSampling_ = enableSampling_;
      result.samplingRatio_ = samplingRatio_;
      onBuilt();
      return result;
    }

    /**
     * A message of this exact type takes the typed path, and any other message goes to the base
     * class, which merges by descriptor.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof AnalyticsSamplingConfiguration) {
        return mergeFrom((AnalyticsSamplingConfiguration) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Copies only fields that are not at their default, so a merge never resets a value already
     * set here. Example: if this builder has ratio 0.3 and other has ratio 0, the ratio stays 0.3.
     * The default instance is skipped outright. Unknown fields are merged in, then onChanged is
     * called once.
     */
    public Builder mergeFrom(AnalyticsSamplingConfiguration other) {
      if (other == AnalyticsSamplingConfiguration.getDefaultInstance()) {
        return this;
      }
      if (other.getEnableSampling() != false) {
        setEnableSampling(other.getEnableSampling());
      }
      if (other.getSamplingRatio() != 0D) {
        setSamplingRatio(other.getSamplingRatio());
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
     * Parses a whole message and then merges it. If parsing fails, the finally block still merges
     * whatever was read before the error, and the exception is then rethrown as its IOException
     * cause where it has one.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      AnalyticsSamplingConfiguration parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (AnalyticsSamplingConfiguration) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private boolean enableSampling_;
    /**
     * <code>bool enable_sampling = 1;</code>
     *
     * @return The enableSampling.
     */
    @Override
    public boolean getEnableSampling() {
      return enableSampling_;
    }

    /**
     * <code>bool enable_sampling = 1;</code>
     *
     * @param value The enableSampling to set.
     * @return This builder for chaining.
     */
    public Builder setEnableSampling(boolean value) {

      enableSampling_ = value;
      // Tells a parent builder, if there is one, that this builder has changed.
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_sampling = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearEnableSampling() {

      enableSampling_ = false;
      onChanged();
      return this;
    }

    private double samplingRatio_;
    /**
     * <code>double sampling_ratio = 2;</code>
     *
     * @return The samplingRatio.
     */
    @Override
    public double getSamplingRatio() {
      return samplingRatio_;
    }

    /**
     * <code>double sampling_ratio = 2;</code>
     *
     * @param value The samplingRatio to set.
     * @return This builder for chaining.
     */
    public Builder setSamplingRatio(double value) {

      // Takes any double, NaN and negative values included; nothing here limits the range.
      samplingRatio_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>double sampling_ratio = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearSamplingRatio() {

      samplingRatio_ = 0D;
      onChanged();
      return this;
    }

    @Override
    public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }
  }

  // @@protoc_insertion_point(class_scope:google.api.AnalyticsSamplingConfiguration)
  private static final AnalyticsSamplingConfiguration DEFAULT_INSTANCE;

  static {
    // Instance with every field at its default, shared by getDefaultInstance and newBuilder and by
    // the identity checks in toBuilder and mergeFrom.
    DEFAULT_INSTANCE = new AnalyticsSamplingConfiguration();
  }

  public static AnalyticsSamplingConfiguration getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The only parser; parsePartialFrom calls the stream constructor, and the AbstractParser base
   * adds the byte array, ByteString, ByteBuffer and stream entry points that parseFrom uses.
   */
  private static final Parser<AnalyticsSamplingConfiguration> PARSER =
      new AbstractParser<AnalyticsSamplingConfiguration>() {
        @Override
        public AnalyticsSamplingConfiguration parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new AnalyticsSamplingConfiguration(input, extensionRegistry);
        }
      };

  public static Parser<AnalyticsSamplingConfiguration> parser() {
    return PARSER;
  }

  @Override
  public Parser<AnalyticsSamplingConfiguration> getParserForType() {
    return PARSER;
  }

  @Override
  public AnalyticsSamplingConfiguration getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
