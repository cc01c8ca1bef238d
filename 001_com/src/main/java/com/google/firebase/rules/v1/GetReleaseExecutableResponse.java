package com.google.firebase.rules.v1;

import com.google.protobuf.AbstractParser;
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
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 *
 *
 * <pre>
 * Response for GetReleaseExecutable.
 * </pre>
 *
 * Protobuf type {@code google.firebase.rules.v1.GetReleaseExecutableResponse}
 */
public final class GetReleaseExecutableResponse extends GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:google.firebase.rules.v1.GetReleaseExecutableResponse)
    GetReleaseExecutableResponseOrBuilder {
private static final long serialVersionUID = 0L;
  // Use GetReleaseExecutableResponse.newBuilder() to construct.
  private GetReleaseExecutableResponse(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  private GetReleaseExecutableResponse() {
    executable_ = com.google.protobuf.ByteString.EMPTY;
    language_ = 0;
    rulesetName_ = "";
    executableVersion_ = 0;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    return new GetReleaseExecutableResponse();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }
  private GetReleaseExecutableResponse(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any bytes are read, so a bad call fails the same way
    // whether or not the input holds a sub-message.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Each tag packs the field number and wire type as (field << 3) | type. For example, 10 is
        // field 1 with type 2 (length-delimited) and 16 is field 2 with type 0 (varint). A tag of
        // 0 means the input is used up.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10:
            {
              executable_ = input.readBytes();
              break;
            }
          // The enum is read as a raw int and stored without checking it. Numbers that no known
          // constant uses therefore survive a round trip, and getLanguage() reports them as
          // UNRECOGNIZED.
          case 16:
            {
              int rawValue = input.readEnum();

              language_ = rawValue;
              break;
            }
          case 26:
            {
              String s = input.readStringRequireUtf8();

              rulesetName_ = s;
              break;
            }
          // If field 4 appears more than once, the new value is merged into the earlier one rather
          // than replacing it. Set subfields from the first occurrence stay unless the later one
          // sets them too.
          case 34:
            {
              Timestamp.Builder subBuilder = null;
              if (updateTime_ != null) {
                subBuilder = updateTime_.toBuilder();
              }
              updateTime_ = input.readMessage(Timestamp.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(updateTime_);
                updateTime_ = subBuilder.buildPartial();
              }

              break;
            }
          case 40:
            {
              int rawValue = input.readEnum();

              executableVersion_ = rawValue;
              break;
            }
          // Field 7 uses the same merge-on-repeat rule as field 4. Its tag is 58, which is (7 <<
          // 3) | 2; there is no field 6 in this message.
          case 58:
            {
              Timestamp.Builder subBuilder = null;
              if (syncTime_ != null) {
                subBuilder = syncTime_.toBuilder();
              }
              syncTime_ = input.readMessage(Timestamp.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(syncTime_);
                syncTime_ = subBuilder.buildPartial();
              }

              break;
            }
          default:
            {
              // Fields with unrecognised tags are kept in unknownFields, so they are written back
              // out unchanged. A false return means an end-group tag was read, and that ends this
              // message.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // This runs even when parsing fails, so an unfinished message still has a non-null
      // unknownFields and is safe to read.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return com.google.firebase.rules.v1.FirebaseRulesProto
        .internal_static_google_firebase_rules_v1_GetReleaseExecutableResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return com.google.firebase.rules.v1.FirebaseRulesProto
        .internal_static_google_firebase_rules_v1_GetReleaseExecutableResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.google.firebase.rules.v1.GetReleaseExecutableResponse.class,
            com.google.firebase.rules.v1.GetReleaseExecutableResponse.Builder.class);
  }

  public static final int EXECUTABLE_FIELD_NUMBER = 1;
  private com.google.protobuf.ByteString executable_;
  /**
   *
   *
   * <pre>
   * Executable content of the requested release.
   * </pre>
   *
   * <code>bytes executable = 1;</code>
   *
   * @return The executable.
   */
  @Override
  public com.google.protobuf.ByteString getExecutable() {
    return executable_;
  }

  public static final int LANGUAGE_FIELD_NUMBER = 2;
  private int language_;
  /**
   *
   *
   * <pre>
   * Language of the rules executable given above.
   * </pre>
   *
   * <code>.google.firebase.rules.v1.Language language = 2;</code>
   *
   * @return The enum numeric value on the wire for language.
   */
  @Override
  public int getLanguageValue() {
    return language_;
  }
  /**
   *
   *
   * <pre>
   * Language of the rules executable given above.
   * </pre>
   *
   * <code>.google.firebase.rules.v1.Language language = 2;</code>
   *
   * @return The language.
   */
  @Override
  public com.google.firebase.rules.v1.Language getLanguage() {
    com.google.firebase.rules.v1.Language result =
        com.google.firebase.rules.v1.Language.forNumber(language_);
    return result == null ? com.google.firebase.rules.v1.Language.UNRECOGNIZED : result;
  }

  public static final int RULESET_NAME_FIELD_NUMBER = 3;

  /**
   * This field holds either a String or a ByteString. Each getter swaps in the form it produced,
   * so a later call of the same kind converts nothing. Both forms stand for the same text, so a
   * race between two threads only repeats the conversion.
   */
  @SuppressWarnings("serial")
  private volatile Object rulesetName_;
  /**
   *
   *
   * <pre>
   * Name of the Ruleset to which this Release and it's contents belong.
   * </pre>
   *
   * <code>string ruleset_name = 3;</code>
   *
   * @return The rulesetName.
   */
  @Override
  public String getRulesetName() {
    Object ref = rulesetName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // The bytes were checked as UTF-8 when parsed (readStringRequireUtf8) or when set
      // (setRulesetNameBytes), so decoding them here yields the same text.
      com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      rulesetName_ = s;
      return s;
    }
  }
  /**
   *
   *
   * <pre>
   * Name of the Ruleset to which this Release and it's contents belong.
   * </pre>
   *
   * <code>string ruleset_name = 3;</code>
   *
   * @return The bytes for rulesetName.
   */
  @Override
  public com.google.protobuf.ByteString getRulesetNameBytes() {
    Object ref = rulesetName_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
          com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      rulesetName_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int UPDATE_TIME_FIELD_NUMBER = 4;
  private Timestamp updateTime_;
  /**
   *
   *
   * <pre>
   * Update time of this Release.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp update_time = 4;</code>
   *
   * @return Whether the updateTime field is set.
   */
  @Override
  public boolean hasUpdateTime() {
    return updateTime_ != null;
  }
  /**
   *
   *
   * <pre>
   * Update time of this Release.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp update_time = 4;</code>
   *
   * @return The updateTime.
   */
  @Override
  public Timestamp getUpdateTime() {
    // An unset message field reads as the default Timestamp, never null. Use hasUpdateTime() to
    // tell "unset" apart from "set to the default".
    return updateTime_ == null ? Timestamp.getDefaultInstance() : updateTime_;
  }
  /**
   *
   *
   * <pre>
   * Update time of this Release.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp update_time = 4;</code>
   */
  @Override
  public TimestampOrBuilder getUpdateTimeOrBuilder() {
    return getUpdateTime();
  }

  public static final int EXECUTABLE_VERSION_FIELD_NUMBER = 5;
  private int executableVersion_;
  /**
   *
   *
   * <pre>
   * Version of the rules executable file included in this response.
   * </pre>
   *
   * <code>.google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;</code>
   *
   * @return The enum numeric value on the wire for executableVersion.
   */
  @Override
  public int getExecutableVersionValue() {
    return executableVersion_;
  }
  /**
   *
   *
   * <pre>
   * Version of the rules executable file included in this response.
   * </pre>
   *
   * <code>.google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;</code>
   *
   * @return The executableVersion.
   */
  @Override
  public com.google.firebase.rules.v1.ReleaseExecutableVersion getExecutableVersion() {
    com.google.firebase.rules.v1.ReleaseExecutableVersion result =
        com.google.firebase.rules.v1.ReleaseExecutableVersion.forNumber(executableVersion_);
    return result == null
        ? com.google.firebase.rules.v1.ReleaseExecutableVersion.UNRECOGNIZED
        : result;
  }

  public static final int SYNC_TIME_FIELD_NUMBER = 7;
  private Timestamp syncTime_;
  /**
   *
   *
   * <pre>
   * Sync time of this Release.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp sync_time = 7;</code>
   *
   * @return Whether the syncTime field is set.
   */
  @Override
  public boolean hasSyncTime() {
    return syncTime_ != null;
  }
  /**
   *
   *
   * <pre>
   * Sync time of this Release.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp sync_time = 7;</code>
   *
   * @return The syncTime.
   */
  @Override
  public Timestamp getSyncTime() {
    return syncTime_ == null ? Timestamp.getDefaultInstance() : syncTime_;
  }
  /**
   *
   *
   * <pre>
   * Sync time of this Release.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp sync_time = 7;</code>
   */
  @Override
  public TimestampOrBuilder getSyncTimeOrBuilder() {
    return getSyncTime();
  }

  /**
   * This is a tri-state cache: -1 means not yet computed, 0 means false and 1 means true. The
   * message has no required fields, so the check always ends as true.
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
    // Proto3 scalars are left out when they hold their default: empty bytes, enum 0 or an empty
    // string. Sub-messages are written whenever they are non-null, even when equal to the default
    // Timestamp. Keep these conditions in step with getSerializedSize().
    if (!executable_.isEmpty()) {
      output.writeBytes(1, executable_);
    }
    if (language_
        != com.google.firebase.rules.v1.Language.LANGUAGE_UNSPECIFIED.getNumber()) {
      output.writeEnum(2, language_);
    }
    if (!GeneratedMessage.isStringEmpty(rulesetName_)) {
      GeneratedMessage.writeString(output, 3, rulesetName_);
    }
    if (updateTime_ != null) {
      output.writeMessage(4, getUpdateTime());
    }
    if (executableVersion_
        != com.google.firebase.rules.v1.ReleaseExecutableVersion
            .RELEASE_EXECUTABLE_VERSION_UNSPECIFIED
            .getNumber()) {
      output.writeEnum(5, executableVersion_);
    }
    if (syncTime_ != null) {
      output.writeMessage(7, getSyncTime());
    }
    // Unknown fields are written last, after the known ones, in the order they were kept.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed. The message is immutable, so the first result stays
    // valid for good.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (!executable_.isEmpty()) {
      size += CodedOutputStream.computeBytesSize(1, executable_);
    }
    if (language_
        != com.google.firebase.rules.v1.Language.LANGUAGE_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream.computeEnumSize(2, language_);
    }
    if (!GeneratedMessage.isStringEmpty(rulesetName_)) {
      size += GeneratedMessage.computeStringSize(3, rulesetName_);
    }
    if (updateTime_ != null) {
      size += CodedOutputStream.computeMessageSize(4, getUpdateTime());
    }
    if (executableVersion_
        != com.google.firebase.rules.v1.ReleaseExecutableVersion
            .RELEASE_EXECUTABLE_VERSION_UNSPECIFIED
            .getNumber()) {
      size += CodedOutputStream.computeEnumSize(5, executableVersion_);
    }
    if (syncTime_ != null) {
      size += CodedOutputStream.computeMessageSize(7, getSyncTime());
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
    if (!(obj instanceof com.google.firebase.rules.v1.GetReleaseExecutableResponse)) {
      return super.equals(obj);
    }
    com.google.firebase.rules.v1.GetReleaseExecutableResponse other =
        (com.google.firebase.rules.v1.GetReleaseExecutableResponse) obj;

    // The enums are compared as raw ints, so two different unrecognised numbers are not equal even
    // though both read as UNRECOGNIZED.
    if (!getExecutable().equals(other.getExecutable())) return false;
    if (language_ != other.language_) return false;
    if (!getRulesetName().equals(other.getRulesetName())) return false;
    // Presence is compared first, so an unset Timestamp does not equal one explicitly set to the
    // default.
    if (hasUpdateTime() != other.hasUpdateTime()) return false;
    if (hasUpdateTime()) {
      if (!getUpdateTime().equals(other.getUpdateTime())) return false;
    }
    if (executableVersion_ != other.executableVersion_) return false;
    if (hasSyncTime() != other.hasSyncTime()) return false;
    if (hasSyncTime()) {
      if (!getSyncTime().equals(other.getSyncTime())) return false;
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks the hash as not yet computed. A hash that really comes out as 0 is just computed
    // again on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Each field adds its field number and then its value, each with its own multiplier, so equal
    // values in different fields do not cancel out. Unset message fields add nothing, matching
    // equals().
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + EXECUTABLE_FIELD_NUMBER;
    hash = (53 * hash) + getExecutable().hashCode();
    hash = (37 * hash) + LANGUAGE_FIELD_NUMBER;
    hash = (53 * hash) + language_;
    hash = (37 * hash) + RULESET_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getRulesetName().hashCode();
    if (hasUpdateTime()) {
      hash = (37 * hash) + UPDATE_TIME_FIELD_NUMBER;
      hash = (53 * hash) + getUpdateTime().hashCode();
    }
    hash = (37 * hash) + EXECUTABLE_VERSION_FIELD_NUMBER;
    hash = (53 * hash) + executableVersion_;
    if (hasSyncTime()) {
      hash = (37 * hash) + SYNC_TIME_FIELD_NUMBER;
      hash = (53 * hash) + getSyncTime().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseFrom(
      java.nio.ByteBuffer data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseFrom(
      java.nio.ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseFrom(
      com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseFrom(
      com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseFrom(
      byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseFrom(
      InputStream input) throws IOException {
    // The InputStream variants report stream errors as IOException. The byte-based variants above
    // only throw InvalidProtocolBufferException.
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseDelimitedFrom(
      InputStream input) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseFrom(
      CodedInputStream input) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // Starting from DEFAULT_INSTANCE takes the toBuilder() shortcut, which returns an empty
    // Builder without merging.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(
      com.google.firebase.rules.v1.GetReleaseExecutableResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance holds only defaults, so there is nothing to merge.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   *
   *
   * <pre>
   * Response for GetReleaseExecutable.
   * </pre>
   *
   * Protobuf type {@code google.firebase.rules.v1.GetReleaseExecutableResponse}
   */
  public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements
      // @@protoc_insertion_point(builder_implements:google.firebase.rules.v1.GetReleaseExecutableResponse)
      com.google.firebase.rules.v1.GetReleaseExecutableResponseOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return com.google.firebase.rules.v1.FirebaseRulesProto
          .internal_static_google_firebase_rules_v1_GetReleaseExecutableResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return com.google.firebase.rules.v1.FirebaseRulesProto
          .internal_static_google_firebase_rules_v1_GetReleaseExecutableResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.firebase.rules.v1.GetReleaseExecutableResponse.class,
              com.google.firebase.rules.v1.GetReleaseExecutableResponse.Builder.class);
    }

    // Construct using com.google.firebase.rules.v1.GetReleaseExecutableResponse.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(GeneratedMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // The condition has an empty body. This message has no eagerly created field builders.
      if (com.google.firebase.rules.v1.GetReleaseExecutableResponse.alwaysUseFieldBuilders) {}
    }

    @Override
    public Builder clear() {
      super.clear();
      executable_ = com.google.protobuf.ByteString.EMPTY;
      language_ = 0;
      rulesetName_ = "";
      // Both branches null the stored value. Dropping the nested builder means a Timestamp.Builder
      // handed out earlier no longer affects this builder.
      if (updateTimeBuilder_ == null) {
        updateTime_ = null;
      } else {
        updateTime_ = null;
        updateTimeBuilder_ = null;
      }
      executableVersion_ = 0;
      if (syncTimeBuilder_ == null) {
        syncTime_ = null;
      } else {
        syncTime_ = null;
        syncTimeBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return com.google.firebase.rules.v1.FirebaseRulesProto
          .internal_static_google_firebase_rules_v1_GetReleaseExecutableResponse_descriptor;
    }

    @Override
    public com.google.firebase.rules.v1.GetReleaseExecutableResponse getDefaultInstanceForType() {
      return com.google.firebase.rules.v1.GetReleaseExecutableResponse.getDefaultInstance();
    }

    @Override
    public com.google.firebase.rules.v1.GetReleaseExecutableResponse build() {
      com.google.firebase.rules.v1.GetReleaseExecutableResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.google.firebase.rules.v1.GetReleaseExecutableResponse buildPartial() {
      com.google.firebase.rules.v1.GetReleaseExecutableResponse result =
          new com.google.firebase.rules.v1.GetReleaseExecutableResponse(this);
      result.executable_ = executable_;
      result.language_ = language_;
      result.rulesetName_ = rulesetName_;
      // If a nested builder exists, it holds the current value, and updateTime_ is null (see
      // getUpdateTimeFieldBuilder()).
      if (updateTimeBuilder_ == null) {
        result.updateTime_ = updateTime_;
      } else {
        result.updateTime_ = updateTimeBuilder_.build();
      }
      result.executableVersion_ = executableVersion_;
      if (syncTimeBuilder_ == null) {
        result.syncTime_ = syncTime_;
      } else {
        result.syncTime_ = syncTimeBuilder_.build();
      }
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof com.google.firebase.rules.v1.GetReleaseExecutableResponse) {
        return mergeFrom((com.google.firebase.rules.v1.GetReleaseExecutableResponse) other);
      } else {
        // A message of a different type is merged reflectively, field by field through
        // descriptors.
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.google.firebase.rules.v1.GetReleaseExecutableResponse other) {
      // Merging the shared default instance cannot change anything, so it returns at once.
      if (other
          == com.google.firebase.rules.v1.GetReleaseExecutableResponse.getDefaultInstance())
        return this;
      // Only non-default values overwrite. An empty or zero value in other never clears a field
      // that is set here. For bytes, the test is identity against the shared EMPTY instance.
      if (other.getExecutable() != com.google.protobuf.ByteString.EMPTY) {
        setExecutable(other.getExecutable());
      }
      if (other.language_ != 0) {
        setLanguageValue(other.getLanguageValue());
      }
      if (!other.getRulesetName().isEmpty()) {
        // The raw object is copied instead of calling getRulesetName(), so whichever cached form
        // other holds, String or ByteString, is kept.
        rulesetName_ = other.rulesetName_;
        onChanged();
      }
      // Message fields merge into any value already here instead of replacing it.
      if (other.hasUpdateTime()) {
        mergeUpdateTime(other.getUpdateTime());
      }
      if (other.executableVersion_ != 0) {
        setExecutableVersionValue(other.getExecutableVersionValue());
      }
      if (other.hasSyncTime()) {
        mergeSyncTime(other.getSyncTime());
      }
      // Unknown fields from other are added to the ones already held, not swapped in.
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
        CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      com.google.firebase.rules.v1.GetReleaseExecutableResponse parsedMessage = null;
      try {
        // parsePartialFrom skips the initialization check. Any field read before a failure is
        // still merged by the finally block below.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage =
            (com.google.firebase.rules.v1.GetReleaseExecutableResponse) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        // Whatever was read before a failure is still merged in.
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private com.google.protobuf.ByteString executable_ = com.google.protobuf.ByteString.EMPTY;
    /**
     *
     *
     * <pre>
     * Executable content of the requested release.
     * </pre>
     *
     * <code>bytes executable = 1;</code>
     *
     * @return The executable.
     */
    @Override
    public com.google.protobuf.ByteString getExecutable() {
      return executable_;
    }
    /**
     *
     *
     * <pre>
     * Executable content of the requested release.
     * </pre>
     *
     * <code>bytes executable = 1;</code>
     *
     * @param value The executable to set.
     * @return This builder for chaining.
     */
    public Builder setExecutable(com.google.protobuf.ByteString value) {
      // Null is rejected. Use clearExecutable() to reset the field to empty.
      if (value == null) {
        throw new NullPointerException();
      }

      executable_ = value;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Executable content of the requested release.
     * </pre>
     *
     * <code>bytes executable = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearExecutable() {

      executable_ = getDefaultInstance().getExecutable();
      onChanged();
      return this;
    }

    private int language_ = 0;
    /**
     *
     *
     * <pre>
     * Language of the rules executable given above.
     * </pre>
     *
     * <code>.google.firebase.rules.v1.Language language = 2;</code>
     *
     * @return The enum numeric value on the wire for language.
     */
    @Override
    public int getLanguageValue() {
      return language_;
    }
    /**
     *
     *
     * <pre>
     * Language of the rules executable given above.
     * </pre>
     *
     * <code>.google.firebase.rules.v1.Language language = 2;</code>
     *
     * @param value The enum numeric value on the wire for language to set.
     * @return This builder for chaining.
     */
    public Builder setLanguageValue(int value) {
      language_ = value;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Language of the rules executable given above.
     * </pre>
     *
     * <code>.google.firebase.rules.v1.Language language = 2;</code>
     *
     * @return The language.
     */
    @Override
    public com.google.firebase.rules.v1.Language getLanguage() {
      com.google.firebase.rules.v1.Language result =
          com.google.firebase.rules.v1.Language.forNumber(language_);
      return result == null ? com.google.firebase.rules.v1.Language.UNRECOGNIZED : result;
    }
    /**
     *
     *
     * <pre>
     * Language of the rules executable given above.
     * </pre>
     *
     * <code>.google.firebase.rules.v1.Language language = 2;</code>
     *
     * @param value The language to set.
     * @return This builder for chaining.
     */
    public Builder setLanguage(com.google.firebase.rules.v1.Language value) {
      // Null is rejected. UNRECOGNIZED has no wire number, so an out-of-range value can only be
      // set with setLanguageValue().
      if (value == null) {
        throw new NullPointerException();
      }

      language_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Language of the rules executable given above.
     * </pre>
     *
     * <code>.google.firebase.rules.v1.Language language = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearLanguage() {

      language_ = 0;
      onChanged();
      return this;
    }

    private Object rulesetName_ = "";
    /**
     *
     *
     * <pre>
     * Name of the Ruleset to which this Release and it's contents belong.
     * </pre>
     *
     * <code>string ruleset_name = 3;</code>
     *
     * @return The rulesetName.
     */
    public String getRulesetName() {
      // This is the same lazy String/ByteString caching as on the message. The builder field is
      // not volatile, because a builder is not shared between threads.
      Object ref = rulesetName_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        rulesetName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     *
     *
     * <pre>
     * Name of the Ruleset to which this Release and it's contents belong.
     * </pre>
     *
     * <code>string ruleset_name = 3;</code>
     *
     * @return The bytes for rulesetName.
     */
    public com.google.protobuf.ByteString getRulesetNameBytes() {
      Object ref = rulesetName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        rulesetName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     *
     *
     * <pre>
     * Name of the Ruleset to which this Release and it's contents belong.
     * </pre>
     *
     * <code>string ruleset_name = 3;</code>
     *
     * @param value The rulesetName to set.
     * @return This builder for chaining.
     */
    public Builder setRulesetName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      rulesetName_ = value;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Name of the Ruleset to which this Release and it's contents belong.
     * </pre>
     *
     * <code>string ruleset_name = 3;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearRulesetName() {

      rulesetName_ = getDefaultInstance().getRulesetName();
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Name of the Ruleset to which this Release and it's contents belong.
     * </pre>
     *
     * <code>string ruleset_name = 3;</code>
     *
     * @param value The bytes for rulesetName to set.
     * @return This builder for chaining.
     */
    public Builder setRulesetNameBytes(com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Invalid UTF-8 is rejected here, so later decoding by getRulesetName() matches what was
      // stored.
      checkByteStringIsUtf8(value);

      rulesetName_ = value;
      onChanged();
      return this;
    }

    private Timestamp updateTime_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        updateTimeBuilder_;
    /**
     *
     *
     * <pre>
     * Update time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     *
     * @return Whether the updateTime field is set.
     */
    public boolean hasUpdateTime() {
      // Once a nested builder exists, the field counts as set, even if nothing was written through
      // it.
      return updateTimeBuilder_ != null || updateTime_ != null;
    }
    /**
     *
     *
     * <pre>
     * Update time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     *
     * @return The updateTime.
     */
    @Override
    public Timestamp getUpdateTime() {
      if (updateTimeBuilder_ == null) {
        // An unset field reads as the default Timestamp, but hasUpdateTime() stays false.
        return updateTime_ == null ? Timestamp.getDefaultInstance() : updateTime_;
      } else {
        return updateTimeBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * Update time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    public Builder setUpdateTime(Timestamp value) {
      // Without a nested builder, null is rejected here. With one, the value goes to the builder
      // instead.
      if (updateTimeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        updateTime_ = value;
        onChanged();
      } else {
        updateTimeBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Update time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    public Builder setUpdateTime(Timestamp.Builder builderForValue) {
      if (updateTimeBuilder_ == null) {
        // The value is copied out of the given builder now, so later changes to that builder are
        // not seen here.
        updateTime_ = builderForValue.build();
        onChanged();
      } else {
        updateTimeBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Update time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    public Builder mergeUpdateTime(Timestamp value) {
      if (updateTimeBuilder_ == null) {
        if (updateTime_ != null) {
          // Setting a value on top of an existing one merges their subfields. For example, a value
          // that sets only nanos keeps the seconds already held.
          updateTime_ = Timestamp.newBuilder(updateTime_).mergeFrom(value).buildPartial();
        } else {
          updateTime_ = value;
        }
        onChanged();
      } else {
        updateTimeBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Update time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    public Builder clearUpdateTime() {
      if (updateTimeBuilder_ == null) {
        updateTime_ = null;
        onChanged();
      } else {
        updateTime_ = null;
        updateTimeBuilder_ = null;
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Update time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    public Timestamp.Builder getUpdateTimeBuilder() {

      // The parent is marked changed before the builder is handed out, because edits made through
      // it are not reported field by field here.
      onChanged();
      return getUpdateTimeFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Update time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    @Override
    public TimestampOrBuilder getUpdateTimeOrBuilder() {
      if (updateTimeBuilder_ != null) {
        return updateTimeBuilder_.getMessageOrBuilder();
      } else {
        return updateTime_ == null ? Timestamp.getDefaultInstance() : updateTime_;
      }
    }
    /**
     *
     *
     * <pre>
     * Update time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getUpdateTimeFieldBuilder() {
      if (updateTimeBuilder_ == null) {
        // The current value moves into the new builder, and updateTime_ is nulled, so from now on
        // the builder is the only holder of the value.
        updateTimeBuilder_ =
            new SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>(
                getUpdateTime(), getParentForChildren(), isClean());
        updateTime_ = null;
      }
      return updateTimeBuilder_;
    }

    private int executableVersion_ = 0;
    /**
     *
     *
     * <pre>
     * Version of the rules executable file included in this response.
     * </pre>
     *
     * <code>.google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;</code>
     *
     * @return The enum numeric value on the wire for executableVersion.
     */
    @Override
    public int getExecutableVersionValue() {
      return executableVersion_;
    }
    /**
     *
     *
     * <pre>
     * Version of the rules executable file included in this response.
     * </pre>
     *
     * <code>.google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;</code>
     *
     * @param value The enum numeric value on the wire for executableVersion to set.
     * @return This builder for chaining.
     */
    public Builder setExecutableVersionValue(int value) {
      executableVersion_ = value;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Version of the rules executable file included in this response.
     * </pre>
     *
     * <code>.google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;</code>
     *
     * @return The executableVersion.
     */
    @Override
    public com.google.firebase.rules.v1.ReleaseExecutableVersion getExecutableVersion() {
      com.google.firebase.rules.v1.ReleaseExecutableVersion result =
          com.google.firebase.rules.v1.ReleaseExecutableVersion.forNumber(executableVersion_);
      return result == null
          ? com.google.firebase.rules.v1.ReleaseExecutableVersion.UNRECOGNIZED
          : result;
    }
    /**
     *
     *
     * <pre>
     * Version of the rules executable file included in this response.
     * </pre>
     *
     * <code>.google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;</code>
     *
     * @param value The executableVersion to set.
     * @return This builder for chaining.
     */
    public Builder setExecutableVersion(
        com.google.firebase.rules.v1.ReleaseExecutableVersion value) {
      // Null is rejected. Use clearExecutableVersion() to go back to 0, the unspecified value.
      if (value == null) {
        throw new NullPointerException();
      }

      executableVersion_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Version of the rules executable file included in this response.
     * </pre>
     *
     * <code>.google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearExecutableVersion() {

      executableVersion_ = 0;
      onChanged();
      return this;
    }

    private Timestamp syncTime_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        syncTimeBuilder_;
    /**
     *
     *
     * <pre>
     * Sync time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp sync_time = 7;</code>
     *
     * @return Whether the syncTime field is set.
     */
    public boolean hasSyncTime() {
      return syncTimeBuilder_ != null || syncTime_ != null;
    }
    /**
     *
     *
     * <pre>
     * Sync time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp sync_time = 7;</code>
     *
     * @return The syncTime.
     */
    @Override
    public Timestamp getSyncTime() {
      if (syncTimeBuilder_ == null) {
        return syncTime_ == null ? Timestamp.getDefaultInstance() : syncTime_;
      } else {
        return syncTimeBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * Sync time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp sync_time = 7;</code>
     */
    public Builder setSyncTime(Timestamp value) {
      if (syncTimeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        syncTime_ = value;
        onChanged();
      } else {
        syncTimeBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Sync time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp sync_time = 7;</code>
     */
    public Builder setSyncTime(Timestamp.Builder builderForValue) {
      if (syncTimeBuilder_ == null) {
        syncTime_ = builderForValue.build();
        onChanged();
      } else {
        syncTimeBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Sync time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp sync_time = 7;</code>
     */
    public Builder mergeSyncTime(Timestamp value) {
      if (syncTimeBuilder_ == null) {
        if (syncTime_ != null) {
          // Same rule as mergeUpdateTime: subfields from value win, and the rest are kept.
          syncTime_ = Timestamp.newBuilder(syncTime_).mergeFrom(value).buildPartial();
        } else {
          syncTime_ = value;
        }
        onChanged();
      } else {
        syncTimeBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Sync time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp sync_time = 7;</code>
     */
    public Builder clearSyncTime() {
      if (syncTimeBuilder_ == null) {
        syncTime_ = null;
        onChanged();
      } else {
        syncTime_ = null;
        syncTimeBuilder_ = null;
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Sync time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp sync_time = 7;</code>
     */
    public Timestamp.Builder getSyncTimeBuilder() {

      // As with getUpdateTimeBuilder, the field counts as set from this call onward.
      onChanged();
      return getSyncTimeFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Sync time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp sync_time = 7;</code>
     */
    @Override
    public TimestampOrBuilder getSyncTimeOrBuilder() {
      if (syncTimeBuilder_ != null) {
        return syncTimeBuilder_.getMessageOrBuilder();
      } else {
        return syncTime_ == null ? Timestamp.getDefaultInstance() : syncTime_;
      }
    }
    /**
     *
     *
     * <pre>
     * Sync time of this Release.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp sync_time = 7;</code>
     */
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getSyncTimeFieldBuilder() {
      if (syncTimeBuilder_ == null) {
        // Ownership moves to the nested builder, and syncTime_ stays null while the builder
        // exists.
        syncTimeBuilder_ =
            new SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>(
                getSyncTime(), getParentForChildren(), isClean());
        syncTime_ = null;
      }
      return syncTimeBuilder_;
    }

    @Override
    public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:google.firebase.rules.v1.GetReleaseExecutableResponse)
  }

  // @@protoc_insertion_point(class_scope:google.firebase.rules.v1.GetReleaseExecutableResponse)
  private static final com.google.firebase.rules.v1.GetReleaseExecutableResponse
      DEFAULT_INSTANCE;

  static {
    // The no-argument constructor sets only default values and uses no other static field, so it
    // is safe that PARSER is assigned after this point.
    DEFAULT_INSTANCE =
        new com.google.firebase.rules.v1.GetReleaseExecutableResponse();
  }

  public static com.google.firebase.rules.v1.GetReleaseExecutableResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<GetReleaseExecutableResponse> PARSER =
      new AbstractParser<GetReleaseExecutableResponse>() {
      @Override
      public GetReleaseExecutableResponse parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each parse builds a new message through the streaming constructor, which handles errors
        // and keeps partial results.
        return new GetReleaseExecutableResponse(input, extensionRegistry);
      }
    };

  public static Parser<GetReleaseExecutableResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<GetReleaseExecutableResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public com.google.firebase.rules.v1.GetReleaseExecutableResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
