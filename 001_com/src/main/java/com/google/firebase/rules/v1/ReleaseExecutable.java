/*
 * Holds one immutable protobuf message with seven fields: a compiled rules executable, its
 * checksum, a name, a language enum, a ruleset name, an update timestamp and an executable version
 * enum. A mutable nested Builder creates it. Messages are made in two ways: Builder setters
 * followed by buildPartial, which copies the Builder's fields into a new instance, or PARSER,
 * whose parsing constructor reads wire tags until the input ends. Serialization writes only fields
 * that differ from their defaults, in field-number order, and then any unknown fields. Both
 * classes store string fields as either String or ByteString and convert them lazily on access.
 * The timestamp lives either in a plain field or, after getUpdateTimeBuilder, in a nested
 * SingleFieldBuilder.
 */
package com.google.firebase.rules.v1;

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
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code google.firebase.rules.v1.ReleaseExecutable}
 */
@SuppressWarnings("serial")
public final class ReleaseExecutable extends GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:google.firebase.rules.v1.ReleaseExecutable)
    ReleaseExecutableOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use ReleaseExecutable.newBuilder() to construct.
  private ReleaseExecutable(GeneratedMessage.Builder<?> builder) {
    // buildPartial is the only caller. It assigns every field right after this call, so the proto3
    // defaults in the field initializers are overwritten.
    super(builder);
  }

  /**
   * Starts every field at its proto3 default. DEFAULT_INSTANCE is built this way, and the parsing
   * constructor calls this first so that any field missing from the input keeps its default.
   */
  private ReleaseExecutable() {
    name_ = "";
    executable_ = ByteString.EMPTY;
    executableChecksum_ = ByteString.EMPTY;
    language_ = 0;
    rulesetName_ = "";
    executableVersion_ = 0;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
    // Gives the protobuf runtime a blank instance with every field at its default.
    return new ReleaseExecutable();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  private ReleaseExecutable(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Runs the default constructor first, so a field that never appears in the stream stays empty,
    // zero or null.
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Tags that match no known field go into this set. writeTo writes them out again, so data from
    // a newer schema survives a parse and reserialize.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at end of input. Any other tag equals (field number << 3) | wire type,
        // which the cases below match.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // 10 = (1 << 3) | 2, field 1 (executable) sent length-delimited.
          case 10:
            executable_ = input.readBytes();
            break;
          case 16:
            {
              // 16 = (2 << 3) | 0, field 2 as a varint. The raw number is stored unchecked, so
              // values outside the Language enum are kept and getLanguage reports them as
              // UNRECOGNIZED.
              int rawValue = input.readEnum();
              language_ = rawValue;
              break;
            }
          case 26:
            {
              // 26 = (3 << 3) | 2. readStringRequireUtf8 throws InvalidProtocolBufferException on
              // malformed UTF-8, so rulesetName_ only ever holds valid text.
              String s = input.readStringRequireUtf8();
              rulesetName_ = s;
              break;
            }
          // 34 = (4 << 3) | 2, the embedded Timestamp message.
          case 34:
            {
              // A repeated occurrence of the field is merged into the earlier value.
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
          // 40 = (5 << 3) | 0, executable_version as a varint, kept as a raw number just like
          // language.
          case 40:
            {
              int rawValue = input.readEnum();
              executableVersion_ = rawValue;
              break;
            }
          // 50 = (6 << 3) | 2, field 6 (name), decoded as strict UTF-8.
          case 50:
            {
              String s = input.readStringRequireUtf8();
              name_ = s;
              break;
            }
          // 58 = (7 << 3) | 2, field 7 (executable_checksum) as raw bytes.
          case 58:
            executableChecksum_ = input.readBytes();
            break;
          default:
            // parseUnknownField returns false when it reads an end-group tag, which ends the loop.
            // For any other tag it stores the field in unknownFields.
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message to the exception, so Builder.mergeFrom can still merge
      // the fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on both success and failure, so even a partial message carries the unknown fields
      // collected up to that point.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  /**
   * The static descriptor from ResourcesProto. hashCode mixes it in, so messages of different
   * types with equal fields still hash apart.
   */
  public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
    return ResourcesProto
        .internal_static_google_firebase_rules_v1_ReleaseExecutable_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    // The accessor table is set up lazily on first reflective use and binds descriptor fields to
    // this class and its Builder.
    return ResourcesProto
        .internal_static_google_firebase_rules_v1_ReleaseExecutable_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.google.firebase.rules.v1.ReleaseExecutable.class,
            com.google.firebase.rules.v1.ReleaseExecutable.Builder.class);
  }

  public static final int NAME_FIELD_NUMBER = 6;

  /**
   * Holds either a String or a UTF-8 ByteString, whichever form was last needed. It is volatile so
   * that a conversion cached by one thread becomes visible to others.
   */
  @SuppressWarnings("serial")
  private volatile Object name_ = "";

  /**
   * <code>string name = 6;</code>
   *
   * @return The name.
   */
  @Override
  public String getName() {
    // If the field holds bytes, this decodes them once and caches the String in their place. For
    // example, bytes 0x61 0x62 become "ab", and later calls return that String directly.
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      name_ = s;
      return s;
    }
  }

  /**
   * <code>string name = 6;</code>
   *
   * @return The bytes for name.
   */
  @Override
  public ByteString getNameBytes() {
    // This is the reverse of getName: a String is encoded to UTF-8 and cached. Alternating calls
    // to the two getters can switch the stored form back and forth, but the value stays the same.
    Object ref = name_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      name_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int EXECUTABLE_FIELD_NUMBER = 1;
  private ByteString executable_ = ByteString.EMPTY;

  /**
   * <code>bytes executable = 1;</code>
   *
   * @return The executable.
   */
  @Override
  public ByteString getExecutable() {
    return executable_;
  }

  public static final int EXECUTABLE_CHECKSUM_FIELD_NUMBER = 7;
  private ByteString executableChecksum_ = ByteString.EMPTY;

  /**
   *
   *
   * <pre>
   * The ruleset executable's checksum.
   * </pre>
   *
   * <code>bytes executable_checksum = 7;</code>
   *
   * @return The executableChecksum.
   */
  @Override
  public ByteString getExecutableChecksum() {
    return executableChecksum_;
  }

  public static final int LANGUAGE_FIELD_NUMBER = 2;
  /**
   * Raw wire number of the Language enum. Zero is LANGUAGE_UNSPECIFIED, which writeTo skips.
   */
  private int language_ = 0;

  /**
   * <code>.google.firebase.rules.v1.Language language = 2;</code>
   *
   * @return The enum numeric value on the wire for language.
   */
  @Override
  public int getLanguageValue() {
    return language_;
  }

  /**
   * <code>.google.firebase.rules.v1.Language language = 2;</code>
   *
   * @return The language.
   */
  @Override
  public Language getLanguage() {
    // forNumber returns null for numbers the enum does not define. If 99 arrives on the wire, this
    // returns UNRECOGNIZED while getLanguageValue still returns 99.
    Language result = Language.forNumber(language_);
    return result == null ? Language.UNRECOGNIZED : result;
  }

  public static final int RULESET_NAME_FIELD_NUMBER = 3;

  @SuppressWarnings("serial")
  private volatile Object rulesetName_ = "";

  /**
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
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      rulesetName_ = s;
      return s;
    }
  }

  /**
   * <code>string ruleset_name = 3;</code>
   *
   * @return The bytes for rulesetName.
   */
  @Override
  public ByteString getRulesetNameBytes() {
    Object ref = rulesetName_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      rulesetName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int UPDATE_TIME_FIELD_NUMBER = 4;
  /**
   * A null value means the field is unset. That is how hasUpdateTime tells "absent" apart from
   * "set to the default Timestamp".
   */
  private Timestamp updateTime_;

  /**
   *
   *
   * <pre>
   * [Time][google.protobuf.Timestamp] when the executable was updated.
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
   * [Time][google.protobuf.Timestamp] when the executable was updated.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp update_time = 4;</code>
   *
   * @return The updateTime.
   */
  @Override
  public Timestamp getUpdateTime() {
    // Never returns null. An unset field reads as the default Timestamp, so use hasUpdateTime to
    // test for presence.
    return updateTime_ == null ? Timestamp.getDefaultInstance() : updateTime_;
  }

  /**
   *
   *
   * <pre>
   * [Time][google.protobuf.Timestamp] when the executable was updated.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp update_time = 4;</code>
   */
  @Override
  public TimestampOrBuilder getUpdateTimeOrBuilder() {
    return getUpdateTime();
  }

  public static final int EXECUTABLE_VERSION_FIELD_NUMBER = 5;
  private int executableVersion_ = 0;

  /**
   *
   *
   * <pre>
   * The version for the executable.
   * </pre>
   *
   * <code>
   * .google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;
   * </code>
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
   * The version for the executable.
   * </pre>
   *
   * <code>
   * .google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;
   * </code>
   *
   * @return The executableVersion.
   */
  @Override
  public ReleaseExecutableVersion getExecutableVersion() {
    ReleaseExecutableVersion result = ReleaseExecutableVersion.forNumber(executableVersion_);
    return result == null ? ReleaseExecutableVersion.UNRECOGNIZED : result;
  }

  /**
   * Cache with three states: -1 not yet computed, 1 initialized, 0 not initialized. This message
   * has no required fields, so the check always settles on 1.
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
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    // Fields are written in field-number order 1 to 7, not declaration order. A field equal to its
    // default (empty bytes, zero enum, empty string, null timestamp) is not written at all,
    // following proto3 rules.
    if (!executable_.isEmpty()) {
      output.writeBytes(1, executable_);
    }
    if (language_ != Language.LANGUAGE_UNSPECIFIED.getNumber()) {
      output.writeEnum(2, language_);
    }
    // isStringEmpty accepts both stored forms of the string, so the value does not have to be
    // converted before this check.
    if (!GeneratedMessage.isStringEmpty(rulesetName_)) {
      GeneratedMessage.writeString(output, 3, rulesetName_);
    }
    if (updateTime_ != null) {
      output.writeMessage(4, getUpdateTime());
    }
    if (executableVersion_
        != ReleaseExecutableVersion.RELEASE_EXECUTABLE_VERSION_UNSPECIFIED.getNumber()) {
      output.writeEnum(5, executableVersion_);
    }
    if (!GeneratedMessage.isStringEmpty(name_)) {
      GeneratedMessage.writeString(output, 6, name_);
    }
    if (!executableChecksum_.isEmpty()) {
      output.writeBytes(7, executableChecksum_);
    }
    // Unknown fields go last. Their bytes are copied as they are, after every known field.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet. The message is immutable after it is built, so
    // the first result is cached and reused.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Every condition here must match the one in writeTo. Otherwise the size reported for
    // length-prefixed output would differ from the bytes actually written.
    if (!executable_.isEmpty()) {
      size += CodedOutputStream.computeBytesSize(1, executable_);
    }
    if (language_ != Language.LANGUAGE_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream.computeEnumSize(2, language_);
    }
    if (!GeneratedMessage.isStringEmpty(rulesetName_)) {
      size += GeneratedMessage.computeStringSize(3, rulesetName_);
    }
    if (updateTime_ != null) {
      size += CodedOutputStream.computeMessageSize(4, getUpdateTime());
    }
    if (executableVersion_
        != ReleaseExecutableVersion.RELEASE_EXECUTABLE_VERSION_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream.computeEnumSize(5, executableVersion_);
    }
    if (!GeneratedMessage.isStringEmpty(name_)) {
      size += GeneratedMessage.computeStringSize(6, name_);
    }
    if (!executableChecksum_.isEmpty()) {
      size += CodedOutputStream.computeBytesSize(7, executableChecksum_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof com.google.firebase.rules.v1.ReleaseExecutable)) {
      // Objects of any other type are passed to the superclass comparison instead of being
      // rejected here.
      return super.equals(obj);
    }
    com.google.firebase.rules.v1.ReleaseExecutable other =
        (com.google.firebase.rules.v1.ReleaseExecutable) obj;

    // Strings are compared through the getters, so two messages still compare equal when one
    // stores name_ as a ByteString and the other as a String.
    if (!getName().equals(other.getName())) return false;
    if (!getExecutable().equals(other.getExecutable())) return false;
    if (!getExecutableChecksum().equals(other.getExecutableChecksum())) return false;
    // Enums are compared by raw wire number, so two different unrecognized values such as 98 and
    // 99 count as unequal.
    if (language_ != other.language_) return false;
    if (!getRulesetName().equals(other.getRulesetName())) return false;
    // Presence matters: an unset timestamp and a timestamp set to the default Timestamp are
    // unequal. This matches the presence check in writeTo.
    if (hasUpdateTime() != other.hasUpdateTime()) return false;
    if (hasUpdateTime()) {
      if (!getUpdateTime().equals(other.getUpdateTime())) return false;
    }
    if (executableVersion_ != other.executableVersion_) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks "not computed". In the rare case where the hash itself comes out as zero, it is
    // recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // For each field, the field number is mixed in with factor 37 and then the value with factor
    // 53. Intermediate results overflow and wrap as Java int arithmetic does.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + EXECUTABLE_FIELD_NUMBER;
    hash = (53 * hash) + getExecutable().hashCode();
    hash = (37 * hash) + EXECUTABLE_CHECKSUM_FIELD_NUMBER;
    hash = (53 * hash) + getExecutableChecksum().hashCode();
    hash = (37 * hash) + LANGUAGE_FIELD_NUMBER;
    hash = (53 * hash) + language_;
    hash = (37 * hash) + RULESET_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getRulesetName().hashCode();
    // The timestamp is hashed only when present, which keeps hashCode consistent with the
    // presence-sensitive equals.
    if (hasUpdateTime()) {
      hash = (37 * hash) + UPDATE_TIME_FIELD_NUMBER;
      hash = (53 * hash) + getUpdateTime().hashCode();
    }
    hash = (37 * hash) + EXECUTABLE_VERSION_FIELD_NUMBER;
    hash = (53 * hash) + executableVersion_;
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each byte-source overload hands the data to PARSER. A malformed message surfaces as
   * InvalidProtocolBufferException.
   */
  public static com.google.firebase.rules.v1.ReleaseExecutable parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.firebase.rules.v1.ReleaseExecutable parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.firebase.rules.v1.ReleaseExecutable parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.firebase.rules.v1.ReleaseExecutable parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.firebase.rules.v1.ReleaseExecutable parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.firebase.rules.v1.ReleaseExecutable parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  /**
   * The stream overloads go through parseWithIOException. It rethrows an underlying I/O failure as
   * a plain IOException instead of a protobuf parse exception.
   */
  public static com.google.firebase.rules.v1.ReleaseExecutable parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static com.google.firebase.rules.v1.ReleaseExecutable parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * The delimited variants first read a varint length prefix and parse only that many bytes. This
   * lets several messages be read one after another from a single stream.
   */
  public static com.google.firebase.rules.v1.ReleaseExecutable parseDelimitedFrom(
      InputStream input) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static com.google.firebase.rules.v1.ReleaseExecutable parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static com.google.firebase.rules.v1.ReleaseExecutable parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static com.google.firebase.rules.v1.ReleaseExecutable parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // Goes through DEFAULT_INSTANCE.toBuilder, which takes the fast path that returns an empty
    // Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(com.google.firebase.rules.v1.ReleaseExecutable prototype) {
    // Merging into an empty builder copies only the prototype's non-default fields. The result has
    // the same value, because skipped fields are already at their defaults.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped for it. Any other instance
    // is merged field by field into a fresh Builder.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    // A builder with a parent reports its changes upward. This is used when this message is edited
    // as a nested field of another builder.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Protobuf type {@code google.firebase.rules.v1.ReleaseExecutable}
   */
  public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements
      // @@protoc_insertion_point(builder_implements:google.firebase.rules.v1.ReleaseExecutable)
      com.google.firebase.rules.v1.ReleaseExecutableOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return ResourcesProto
          .internal_static_google_firebase_rules_v1_ReleaseExecutable_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return ResourcesProto
          .internal_static_google_firebase_rules_v1_ReleaseExecutable_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.firebase.rules.v1.ReleaseExecutable.class,
              com.google.firebase.rules.v1.ReleaseExecutable.Builder.class);
    }

    // Construct using com.google.firebase.rules.v1.ReleaseExecutable.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      if (com.google.firebase.rules.v1.ReleaseExecutable.alwaysUseFieldBuilders) {}
    }

    @Override
    public Builder clear() {
      // Returns every field to its proto3 default. The nested timestamp builder is dropped, so any
      // Timestamp.Builder handed out earlier no longer affects this builder.
      super.clear();
      name_ = "";
      executable_ = ByteString.EMPTY;
      executableChecksum_ = ByteString.EMPTY;
      language_ = 0;
      rulesetName_ = "";
      if (updateTimeBuilder_ == null) {
        updateTime_ = null;
      } else {
        updateTime_ = null;
        updateTimeBuilder_ = null;
      }
      executableVersion_ = 0;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
      return ResourcesProto
          .internal_static_google_firebase_rules_v1_ReleaseExecutable_descriptor;
    }

    @Override
    public com.google.firebase.rules.v1.ReleaseExecutable getDefaultInstanceForType() {
      return com.google.firebase.rules.v1.ReleaseExecutable.getDefaultInstance();
    }

    @Override
    public com.google.firebase.rules.v1.ReleaseExecutable build() {
      // This message's isInitialized always returns true, so in practice build behaves the same as
      // buildPartial.
      com.google.firebase.rules.v1.ReleaseExecutable result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.google.firebase.rules.v1.ReleaseExecutable buildPartial() {
      // The field values are shared with the new message, not copied. Strings and ByteStrings are
      // immutable, and the timestamp is either the stored message or a fresh build from the nested
      // builder.
      com.google.firebase.rules.v1.ReleaseExecutable result =
          new com.google.firebase.rules.v1.ReleaseExecutable(this);
      result.name_ = name_;
      result.executable_ = executable_;
      result.executableChecksum_ = executableChecksum_;
      result.language_ = language_;
      result.rulesetName_ = rulesetName_;
      if (updateTimeBuilder_ == null) {
        result.updateTime_ = updateTime_;
      } else {
        result.updateTime_ = updateTimeBuilder_.build();
      }
      result.executableVersion_ = executableVersion_;
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A ReleaseExecutable goes to the typed merge. Any other Message goes to the superclass
      // merge, which works through descriptors.
      if (other instanceof com.google.firebase.rules.v1.ReleaseExecutable) {
        return mergeFrom((com.google.firebase.rules.v1.ReleaseExecutable) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.google.firebase.rules.v1.ReleaseExecutable other) {
      // Merging the shared default instance changes nothing, so it returns right away, matched by
      // identity.
      if (other == com.google.firebase.rules.v1.ReleaseExecutable.getDefaultInstance()) return this;
      // Follows proto3 merge rules: a non-default value in other overwrites this builder's value,
      // and a default value leaves it alone. If this has name "a" and other has "", the name stays
      // "a". The raw name_ object is copied so its stored form is kept.
      if (!other.getName().isEmpty()) {
        name_ = other.name_;
        onChanged();
      }
      if (other.getExecutable() != ByteString.EMPTY) {
        setExecutable(other.getExecutable());
      }
      if (other.getExecutableChecksum() != ByteString.EMPTY) {
        setExecutableChecksum(other.getExecutableChecksum());
      }
      if (other.language_ != 0) {
        setLanguageValue(other.getLanguageValue());
      }
      if (!other.getRulesetName().isEmpty()) {
        rulesetName_ = other.rulesetName_;
        onChanged();
      }
      // The timestamp is merged field by field into any existing value instead of replacing it.
      // See mergeUpdateTime.
      if (other.hasUpdateTime()) {
        mergeUpdateTime(other.getUpdateTime());
      }
      if (other.executableVersion_ != 0) {
        setExecutableVersionValue(other.getExecutableVersionValue());
      }
      // Unknown fields from other are added to this builder's own unknown fields, not put in their
      // place.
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
      com.google.firebase.rules.v1.ReleaseExecutable parsedMessage = null;
      try {
        // parsePartialFrom skips the initialization check, so a message without every field set
        // still comes back.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse failure, the partly read message is recovered from the exception.
        // unwrapIOException then rethrows the original I/O error if one caused the failure.
        parsedMessage = (com.google.firebase.rules.v1.ReleaseExecutable) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        // Runs before the exception leaves this method, so fields read before the failure are
        // already merged into this builder.
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Uses the same String-or-ByteString storage and lazy conversion as the message field.
     */
    private Object name_ = "";

    /**
     * <code>string name = 6;</code>
     *
     * @return The name.
     */
    public String getName() {
      Object ref = name_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        name_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <code>string name = 6;</code>
     *
     * @return The bytes for name.
     */
    public ByteString getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <code>string name = 6;</code>
     *
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      name_ = value;
      onChanged();
      return this;
    }

    /**
     * <code>string name = 6;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearName() {
      // Reads the default from the default instance, which gives the empty string.
      name_ = getDefaultInstance().getName();
      onChanged();
      return this;
    }

    /**
     * <code>string name = 6;</code>
     *
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Bytes that are not valid UTF-8 are rejected here. Only valid text gets stored, matching
      // what the parser accepts for this field.
      checkByteStringIsUtf8(value);
      name_ = value;
      onChanged();
      return this;
    }

    private ByteString executable_ = ByteString.EMPTY;

    /**
     * <code>bytes executable = 1;</code>
     *
     * @return The executable.
     */
    @Override
    public ByteString getExecutable() {
      return executable_;
    }

    /**
     * <code>bytes executable = 1;</code>
     *
     * @param value The executable to set.
     * @return This builder for chaining.
     */
    public Builder setExecutable(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      executable_ = value;
      onChanged();
      return this;
    }

    /**
     * <code>bytes executable = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearExecutable() {
      // Restores ByteString.EMPTY, the default instance's value, so writeTo will leave the field
      // out.
      executable_ = getDefaultInstance().getExecutable();
      onChanged();
      return this;
    }

    private ByteString executableChecksum_ = ByteString.EMPTY;

    /**
     *
     *
     * <pre>
     * The ruleset executable's checksum.
     * </pre>
     *
     * <code>bytes executable_checksum = 7;</code>
     *
     * @return The executableChecksum.
     */
    @Override
    public ByteString getExecutableChecksum() {
      return executableChecksum_;
    }

    /**
     *
     *
     * <pre>
     * The ruleset executable's checksum.
     * </pre>
     *
     * <code>bytes executable_checksum = 7;</code>
     *
     * @param value The executableChecksum to set.
     * @return This builder for chaining.
     */
    public Builder setExecutableChecksum(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      executableChecksum_ = value;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * The ruleset executable's checksum.
     * </pre>
     *
     * <code>bytes executable_checksum = 7;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearExecutableChecksum() {
      executableChecksum_ = getDefaultInstance().getExecutableChecksum();
      onChanged();
      return this;
    }

    private int language_ = 0;

    /**
     * <code>.google.firebase.rules.v1.Language language = 2;</code>
     *
     * @return The enum numeric value on the wire for language.
     */
    @Override
    public int getLanguageValue() {
      return language_;
    }

    /**
     * <code>.google.firebase.rules.v1.Language language = 2;</code>
     *
     * @param value The enum numeric value on the wire for language to set.
     * @return This builder for chaining.
     */
    public Builder setLanguageValue(int value) {
      // Any int is accepted without a check. Numbers outside the enum are kept, and getLanguage
      // reports them as UNRECOGNIZED.
      language_ = value;
      onChanged();
      return this;
    }

    /**
     * <code>.google.firebase.rules.v1.Language language = 2;</code>
     *
     * @return The language.
     */
    @Override
    public Language getLanguage() {
      Language result = Language.forNumber(language_);
      return result == null ? Language.UNRECOGNIZED : result;
    }

    /**
     * <code>.google.firebase.rules.v1.Language language = 2;</code>
     *
     * @param value The language to set.
     * @return This builder for chaining.
     */
    public Builder setLanguage(Language value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Stores only the enum's wire number. The field is always held as an int, whether set by
      // enum or by raw value.
      language_ = value.getNumber();
      onChanged();
      return this;
    }

    /**
     * <code>.google.firebase.rules.v1.Language language = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearLanguage() {
      // Zero is LANGUAGE_UNSPECIFIED, which is left out when serializing.
      language_ = 0;
      onChanged();
      return this;
    }

    private Object rulesetName_ = "";

    /**
     * <code>string ruleset_name = 3;</code>
     *
     * @return The rulesetName.
     */
    public String getRulesetName() {
      Object ref = rulesetName_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        rulesetName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <code>string ruleset_name = 3;</code>
     *
     * @return The bytes for rulesetName.
     */
    public ByteString getRulesetNameBytes() {
      Object ref = rulesetName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        rulesetName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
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
     * <code>string ruleset_name = 3;</code>
     *
     * @param value The bytes for rulesetName to set.
     * @return This builder for chaining.
     */
    public Builder setRulesetNameBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Checks the UTF-8 the same way setNameBytes does before storing the bytes as they are.
      checkByteStringIsUtf8(value);
      rulesetName_ = value;
      onChanged();
      return this;
    }

    /**
     * The timestamp lives in exactly one place. It is in updateTime_ until
     * getUpdateTimeFieldBuilder creates updateTimeBuilder_ and nulls updateTime_; after that,
     * every read and write goes through the nested builder.
     */
    private Timestamp updateTime_;
    private SingleFieldBuilder<
            Timestamp,
            Timestamp.Builder,
            TimestampOrBuilder>
        updateTimeBuilder_;

    /**
     *
     *
     * <pre>
     * [Time][google.protobuf.Timestamp] when the executable was updated.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     *
     * @return Whether the updateTime field is set.
     */
    public boolean hasUpdateTime() {
      // Checks both places. Once the nested builder exists, the field counts as set even if
      // nothing was written to it, so calling getUpdateTimeBuilder alone marks it present.
      return updateTimeBuilder_ != null || updateTime_ != null;
    }

    /**
     *
     *
     * <pre>
     * [Time][google.protobuf.Timestamp] when the executable was updated.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     *
     * @return The updateTime.
     */
    public Timestamp getUpdateTime() {
      if (updateTimeBuilder_ == null) {
        // Without a nested builder, an unset field reads as the default Timestamp, never null.
        return updateTime_ == null ? Timestamp.getDefaultInstance() : updateTime_;
      } else {
        return updateTimeBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * [Time][google.protobuf.Timestamp] when the executable was updated.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    public Builder setUpdateTime(Timestamp value) {
      if (updateTimeBuilder_ == null) {
        if (value == null) {
          // The null check applies to the direct-storage branch. In the other branch, the value
          // goes to the nested builder's setMessage.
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
     * [Time][google.protobuf.Timestamp] when the executable was updated.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    public Builder setUpdateTime(Timestamp.Builder builderForValue) {
      if (updateTimeBuilder_ == null) {
        // The passed builder is built immediately, so later edits to it do not reach this field.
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
     * [Time][google.protobuf.Timestamp] when the executable was updated.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    public Builder mergeUpdateTime(Timestamp value) {
      if (updateTimeBuilder_ == null) {
        if (updateTime_ != null) {
          // Merges with proto3 rules, where non-zero scalars in value overwrite. Existing {seconds
          // 10, nanos 5} merged with {seconds 20, nanos 0} gives {seconds 20, nanos 5}.
          updateTime_ = Timestamp.newBuilder(updateTime_).mergeFrom(value).buildPartial();
        } else {
          // With nothing stored yet, value is taken as it is.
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
     * [Time][google.protobuf.Timestamp] when the executable was updated.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    public Builder clearUpdateTime() {
      if (updateTimeBuilder_ == null) {
        updateTime_ = null;
        onChanged();
      } else {
        // Dropping the nested builder disconnects any Timestamp.Builder returned earlier from this
        // builder.
        updateTime_ = null;
        updateTimeBuilder_ = null;
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * [Time][google.protobuf.Timestamp] when the executable was updated.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    public Timestamp.Builder getUpdateTimeBuilder() {
      // onChanged runs before the builder is handed out. Edits made through the returned
      // Timestamp.Builder show up in this builder's next build.
      onChanged();
      // Creates the nested field builder on first use, moving the current timestamp into it.
      return (Timestamp.Builder) getUpdateTimeFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * [Time][google.protobuf.Timestamp] when the executable was updated.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    public TimestampOrBuilder getUpdateTimeOrBuilder() {
      // Returns the live builder view when it exists. Otherwise it returns the stored message or
      // the default Timestamp, never null.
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
     * [Time][google.protobuf.Timestamp] when the executable was updated.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp update_time = 4;</code>
     */
    private SingleFieldBuilder<
            Timestamp,
            Timestamp.Builder,
            TimestampOrBuilder>
        getUpdateTimeFieldBuilder() {
      // Created lazily and seeded with the current value, or with the default when unset. The
      // builder gets this builder as its parent for change notices, plus the current isClean
      // state.
      if (updateTimeBuilder_ == null) {
        updateTimeBuilder_ =
            new SingleFieldBuilder<>(
                getUpdateTime(), getParentForChildren(), isClean());
        // Cleared so the nested builder becomes the only source of the timestamp. Every reader
        // checks updateTimeBuilder_ first.
        updateTime_ = null;
      }
      return updateTimeBuilder_;
    }

    private int executableVersion_ = 0;

    /**
     *
     *
     * <pre>
     * The version for the executable.
     * </pre>
     *
     * <code>
     * .google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;
     * </code>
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
     * The version for the executable.
     * </pre>
     *
     * <code>
     * .google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;
     * </code>
     *
     * @param value The enum numeric value on the wire for executableVersion to set.
     * @return This builder for chaining.
     */
    public Builder setExecutableVersionValue(int value) {
      // No range check is done, matching setLanguageValue. Unknown numbers read back as
      // UNRECOGNIZED from getExecutableVersion.
      executableVersion_ = value;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * The version for the executable.
     * </pre>
     *
     * <code>
     * .google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;
     * </code>
     *
     * @return The executableVersion.
     */
    @Override
    public ReleaseExecutableVersion getExecutableVersion() {
      ReleaseExecutableVersion result = ReleaseExecutableVersion.forNumber(executableVersion_);
      return result == null ? ReleaseExecutableVersion.UNRECOGNIZED : result;
    }

    /**
     *
     *
     * <pre>
     * The version for the executable.
     * </pre>
     *
     * <code>
     * .google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;
     * </code>
     *
     * @param value The executableVersion to set.
     * @return This builder for chaining.
     */
    public Builder setExecutableVersion(ReleaseExecutableVersion value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Stores the wire number, so this and setExecutableVersionValue leave the builder in the
      // same state.
      executableVersion_ = value.getNumber();
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * The version for the executable.
     * </pre>
     *
     * <code>
     * .google.firebase.rules.v1.ReleaseExecutableVersion executable_version = 5;
     * </code>
     *
     * @return This builder for chaining.
     */
    public Builder clearExecutableVersion() {
      // Zero is RELEASE_EXECUTABLE_VERSION_UNSPECIFIED, which writeTo leaves out.
      executableVersion_ = 0;
      onChanged();
      return this;
    }

    @Override
    public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:google.firebase.rules.v1.ReleaseExecutable)
  }

  // @@protoc_insertion_point(class_scope:google.firebase.rules.v1.ReleaseExecutable)
  private static final com.google.firebase.rules.v1.ReleaseExecutable DEFAULT_INSTANCE;

  static {
    // Created once when the class loads, with every field at its default. It is shared by all
    // callers, and mergeFrom and toBuilder recognize it by identity.
    DEFAULT_INSTANCE = new com.google.firebase.rules.v1.ReleaseExecutable();
  }

  public static com.google.firebase.rules.v1.ReleaseExecutable getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Every parse entry point ends up here. parsePartialFrom runs the parsing constructor. Parse
   * errors come out as InvalidProtocolBufferException, with the partial message attached.
   */
  private static final Parser<ReleaseExecutable> PARSER =
      new AbstractParser<ReleaseExecutable>() {
        @Override
        public ReleaseExecutable parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new ReleaseExecutable(input, extensionRegistry);
        }
      };

  /**
   * Returns the same PARSER used by the static parseFrom methods and by Builder.mergeFrom.
   */
  public static Parser<ReleaseExecutable> parser() {
    return PARSER;
  }

  @Override
  public Parser<ReleaseExecutable> getParserForType() {
    return PARSER;
  }

  @Override
  public com.google.firebase.rules.v1.ReleaseExecutable getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
