package com.google.firestore.admin.v1beta2;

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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Represents the metadata of the long-running operation. */
public final class ImportDocumentsMetadata extends GeneratedMessage
    implements
        ImportDocumentsMetadataOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use ImportDocumentsMetadata.newBuilder() to construct.
  private ImportDocumentsMetadata(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  private ImportDocumentsMetadata() {
    operationState_ = 0;
    collectionIds_ = LazyStringArrayList.EMPTY;
    inputUriPrefix_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    return new ImportDocumentsMetadata();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  private ImportDocumentsMetadata(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Each tag packs the field number and wire type as (field << 3) | type, so 10 is field 1
        // length-delimited, 24 is field 3 varint and 58 is field 7 length-delimited; renumbering a
        // field in the schema changes these constants.
        int tag = input.readTag();
        switch (tag) {
          // A zero tag means the input ended, so the loop stops without treating it as a field.
          case 0:
            done = true;
            break;
          case 10:
            {
              Timestamp.Builder subBuilder = null;
              // When start_time appears more than once in the input, the later occurrence is
              // merged into the earlier one rather than replacing it, following protobuf's rule
              // for repeated singular message fields.
              if (startTime_ != null) {
                subBuilder = startTime_.toBuilder();
              }
              // The fresh sub-message is read first and then folded into the builder of the
              // earlier value, so fields set only in the earlier occurrence survive.
              startTime_ = input.readMessage(Timestamp.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(startTime_);
                startTime_ = subBuilder.buildPartial();
              }

              break;
            }
          case 18:
            {
              Timestamp.Builder subBuilder = null;
              // Same merge-on-repeat rule as start_time: a second end_time in the stream is merged
              // into the first.
              if (endTime_ != null) {
                subBuilder = endTime_.toBuilder();
              }
              endTime_ = input.readMessage(Timestamp.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(endTime_);
                endTime_ = subBuilder.buildPartial();
              }

              break;
            }
          case 24:
            {
              // The raw number is stored even if it matches no known OperationState, so unknown
              // enum values survive a parse and re-serialize round trip; getOperationState maps
              // them to UNRECOGNIZED.
              int rawValue = input.readEnum();

              operationState_ = rawValue;
              break;
            }
          case 34:
            {
              Progress.Builder subBuilder = null;
              // A repeated progress_documents entry is merged into the earlier one, field by
              // field.
              if (progressDocuments_ != null) {
                subBuilder = progressDocuments_.toBuilder();
              }
              progressDocuments_ =
                  input.readMessage(Progress.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(progressDocuments_);
                progressDocuments_ = subBuilder.buildPartial();
              }

              break;
            }
          case 42:
            {
              Progress.Builder subBuilder = null;
              // A repeated progress_bytes entry is merged into the earlier one, field by field.
              if (progressBytes_ != null) {
                subBuilder = progressBytes_.toBuilder();
              }
              progressBytes_ =
                  input.readMessage(Progress.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(progressBytes_);
                progressBytes_ = subBuilder.buildPartial();
              }

              break;
            }
          case 50:
            {
              // The string must be valid UTF-8 or parsing fails with
              // InvalidProtocolBufferException.
              String s =
                  input.readStringRequireUtf8();
              // The list starts as the shared immutable EMPTY instance, so a private mutable list
              // is created on the first id only; bit 0 records that this happened.
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                collectionIds_ = new LazyStringArrayList();
                mutable_bitField0_ |= 0x00000001;
              }
              collectionIds_.add(s);
              break;
            }
          case 58:
            {
              String s =
                  input.readStringRequireUtf8();

              // A repeated input_uri_prefix keeps only the last value seen, as with any scalar
              // field.
              inputUriPrefix_ = s;
              break;
            }
          default:
            {
              // Unrecognized fields are kept in unknownFields so they are written back out by
              // writeTo; a false return means an end-group tag was reached, which ends this
              // message.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partially filled message is attached to the exception so callers can inspect what was
      // read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // The finally block runs on success and failure alike, so even a partly parsed message never
      // exposes a mutable collection_ids list or an unbuilt unknown-field set.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        collectionIds_ = collectionIds_.getUnmodifiableView();
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return com.google.firestore.admin.v1beta2.OperationProto
        .internal_static_google_firestore_admin_v1beta2_ImportDocumentsMetadata_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return com.google.firestore.admin.v1beta2.OperationProto
        .internal_static_google_firestore_admin_v1beta2_ImportDocumentsMetadata_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ImportDocumentsMetadata.class, Builder.class);
  }

  public static final int START_TIME_FIELD_NUMBER = 1;
  private Timestamp startTime_;
  /**
   * <pre>
   * The time that work began on the operation.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp start_time = 1;</code>
   *
   * @return Whether the startTime field is set.
   */
  @Override
  public boolean hasStartTime() {
    return startTime_ != null;
  }
  /**
   * <pre>
   * The time that work began on the operation.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp start_time = 1;</code>
   *
   * @return The startTime.
   */
  @Override
  public Timestamp getStartTime() {
    // An unset message field reads as the default Timestamp instead of null; use hasStartTime to
    // tell unset from a zero value.
    return startTime_ == null ? Timestamp.getDefaultInstance() : startTime_;
  }
  /**
   * <pre>
   * The time that work began on the operation.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp start_time = 1;</code>
   */
  @Override
  public TimestampOrBuilder getStartTimeOrBuilder() {
    return getStartTime();
  }

  public static final int END_TIME_FIELD_NUMBER = 2;
  private Timestamp endTime_;
  /**
   * <pre>
   * The time the operation ended, either successfully or otherwise.  Unset if
   * the operation is still active.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp end_time = 2;</code>
   *
   * @return Whether the endTime field is set.
   */
  @Override
  public boolean hasEndTime() {
    return endTime_ != null;
  }
  /**
   * <pre>
   * The time the operation ended, either successfully or otherwise.  Unset if
   * the operation is still active.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp end_time = 2;</code>
   *
   * @return The endTime.
   */
  @Override
  public Timestamp getEndTime() {
    return endTime_ == null ? Timestamp.getDefaultInstance() : endTime_;
  }
  /**
   * <pre>
   * The time the operation ended, either successfully or otherwise.  Unset if
   * the operation is still active.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp end_time = 2;</code>
   */
  @Override
  public TimestampOrBuilder getEndTimeOrBuilder() {
    return getEndTime();
  }

  public static final int OPERATION_STATE_FIELD_NUMBER = 3;
  private int operationState_;
  /**
   * <pre>
   * The state of the import operation.
   * </pre>
   *
   * <code>.google.firestore.admin.v1beta2.OperationState operation_state = 3;</code>
   *
   * @return The enum numeric value on the wire for operationState.
   */
  @Override
  public int getOperationStateValue() {
    return operationState_;
  }
  /**
   * <pre>
   * The state of the import operation.
   * </pre>
   *
   * <code>.google.firestore.admin.v1beta2.OperationState operation_state = 3;</code>
   *
   * @return The operationState.
   */
  @Override
  public OperationState getOperationState() {
    // forNumber returns null for numbers not in the enum; those are reported as UNRECOGNIZED while
    // getOperationStateValue still returns the raw number.
    OperationState result = OperationState.forNumber(operationState_);
    return result == null ? OperationState.UNRECOGNIZED : result;
  }

  public static final int PROGRESS_DOCUMENTS_FIELD_NUMBER = 4;
  private Progress progressDocuments_;
  /**
   * <pre>
   * The progress, in documents, of this operation.
   * </pre>
   *
   * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
   *
   * @return Whether the progressDocuments field is set.
   */
  @Override
  public boolean hasProgressDocuments() {
    return progressDocuments_ != null;
  }
  /**
   * <pre>
   * The progress, in documents, of this operation.
   * </pre>
   *
   * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
   *
   * @return The progressDocuments.
   */
  @Override
  public Progress getProgressDocuments() {
    return progressDocuments_ == null
        ? Progress.getDefaultInstance()
        : progressDocuments_;
  }
  /**
   * <pre>
   * The progress, in documents, of this operation.
   * </pre>
   *
   * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
   */
  @Override
  public ProgressOrBuilder getProgressDocumentsOrBuilder() {
    return getProgressDocuments();
  }

  public static final int PROGRESS_BYTES_FIELD_NUMBER = 5;
  private Progress progressBytes_;
  /**
   * <pre>
   * The progress, in bytes, of this operation.
   * </pre>
   *
   * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
   *
   * @return Whether the progressBytes field is set.
   */
  @Override
  public boolean hasProgressBytes() {
    return progressBytes_ != null;
  }
  /**
   * <pre>
   * The progress, in bytes, of this operation.
   * </pre>
   *
   * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
   *
   * @return The progressBytes.
   */
  @Override
  public Progress getProgressBytes() {
    return progressBytes_ == null
        ? Progress.getDefaultInstance()
        : progressBytes_;
  }
  /**
   * <pre>
   * The progress, in bytes, of this operation.
   * </pre>
   *
   * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
   */
  @Override
  public ProgressOrBuilder getProgressBytesOrBuilder() {
    return getProgressBytes();
  }

  public static final int COLLECTION_IDS_FIELD_NUMBER = 6;
  @SuppressWarnings("serial")
  private LazyStringList collectionIds_;
  /**
   * <pre>
   * Which collection ids are being imported.
   * </pre>
   *
   * <code>repeated string collection_ids = 6;</code>
   *
   * @return A list containing the collectionIds.
   */
  @Override
  public ProtocolStringList
      getCollectionIdsList() {
    return collectionIds_;
  }
  /**
   * <pre>
   * Which collection ids are being imported.
   * </pre>
   *
   * <code>repeated string collection_ids = 6;</code>
   *
   * @return The count of collectionIds.
   */
  @Override
  public int getCollectionIdsCount() {
    return collectionIds_.size();
  }
  /**
   * <pre>
   * Which collection ids are being imported.
   * </pre>
   *
   * <code>repeated string collection_ids = 6;</code>
   *
   * @param index The index of the element to return.
   * @return The collectionIds at the given index.
   */
  @Override
  public String getCollectionIds(int index) {
    return collectionIds_.get(index);
  }
  /**
   * <pre>
   * Which collection ids are being imported.
   * </pre>
   *
   * <code>repeated string collection_ids = 6;</code>
   *
   * @param index The index of the value to return.
   * @return The bytes of the collectionIds at the given index.
   */
  @Override
  public ByteString getCollectionIdsBytes(int index) {
    return collectionIds_.getByteString(index);
  }

  public static final int INPUT_URI_PREFIX_FIELD_NUMBER = 7;
  @SuppressWarnings("serial")
  private volatile Object inputUriPrefix_;
  /**
   * <pre>
   * The location of the documents being imported.
   * </pre>
   *
   * <code>string input_uri_prefix = 7;</code>
   *
   * @return The inputUriPrefix.
   */
  @Override
  public String getInputUriPrefix() {
    // The field holds either a String or a ByteString; the first call after parsing converts the
    // bytes and caches the String, so later calls skip the decode.
    Object ref = inputUriPrefix_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      // The field is volatile, so a racing thread sees either the old ByteString or the new
      // String; both decode to the same text, so the race is harmless.
      inputUriPrefix_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * The location of the documents being imported.
   * </pre>
   *
   * <code>string input_uri_prefix = 7;</code>
   *
   * @return The bytes for inputUriPrefix.
   */
  @Override
  public ByteString getInputUriPrefixBytes() {
    Object ref = inputUriPrefix_;
    if (ref instanceof String) {
      // The reverse conversion is cached too, so repeated byte access does not re-encode; the
      // field then flips back to a ByteString until the next getInputUriPrefix.
      ByteString b = ByteString.copyFromUtf8((String) ref);
      inputUriPrefix_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means not yet computed, 1 true, 0 false; this message has no required fields, so the answer
   * is always true once computed.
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
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields are written in field-number order; unset messages, the zero enum value and an empty
    // prefix are skipped, matching proto3 default omission.
    if (startTime_ != null) {
      output.writeMessage(1, getStartTime());
    }
    if (endTime_ != null) {
      output.writeMessage(2, getEndTime());
    }
    // Only the number 0 (UNSPECIFIED) is omitted; any other raw value, including one outside the
    // enum, is written.
    if (operationState_
        != OperationState.OPERATION_STATE_UNSPECIFIED.getNumber()) {
      output.writeEnum(3, operationState_);
    }
    if (progressDocuments_ != null) {
      output.writeMessage(4, getProgressDocuments());
    }
    if (progressBytes_ != null) {
      output.writeMessage(5, getProgressBytes());
    }
    for (int i = 0; i < collectionIds_.size(); i++) {
      // getRaw passes the stored String or ByteString as is, avoiding a conversion just to
      // serialize.
      GeneratedMessage.writeString(output, 6, collectionIds_.getRaw(i));
    }
    if (!GeneratedMessage.isStringEmpty(inputUriPrefix_)) {
      GeneratedMessage.writeString(output, 7, inputUriPrefix_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // The size is memoized because the message is immutable; -1 marks it not yet computed.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (startTime_ != null) {
      size += CodedOutputStream.computeMessageSize(1, getStartTime());
    }
    if (endTime_ != null) {
      size += CodedOutputStream.computeMessageSize(2, getEndTime());
    }
    if (operationState_
        != OperationState.OPERATION_STATE_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream.computeEnumSize(3, operationState_);
    }
    if (progressDocuments_ != null) {
      size += CodedOutputStream.computeMessageSize(4, getProgressDocuments());
    }
    if (progressBytes_ != null) {
      size += CodedOutputStream.computeMessageSize(5, getProgressBytes());
    }
    {
      int dataSize = 0;
      for (int i = 0; i < collectionIds_.size(); i++) {
        dataSize += computeStringSizeNoTag(collectionIds_.getRaw(i));
      }
      size += dataSize;
      // Each collection id costs one tag byte because field 6 with wire type 2 encodes as the
      // single byte 50; for ids "a" and "bc" the total is (1+1)+(1+2)+2 = 7 bytes.
      size += 1 * getCollectionIdsList().size();
    }
    if (!GeneratedMessage.isStringEmpty(inputUriPrefix_)) {
      size += GeneratedMessage.computeStringSize(7, inputUriPrefix_);
    }
    size += unknownFields.getSerializedSize();
    // Cached so writeTo and nested size computations do not walk the fields again.
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ImportDocumentsMetadata)) {
      // Non-ImportDocumentsMetadata arguments fall back to the generic descriptor-based
      // comparison.
      return super.equals(obj);
    }
    ImportDocumentsMetadata other = (ImportDocumentsMetadata) obj;

    // Presence is compared before value so an unset field and one set to the default Timestamp are
    // unequal.
    if (hasStartTime() != other.hasStartTime()) return false;
    if (hasStartTime()) {
      if (!getStartTime()
          .equals(other.getStartTime())) return false;
    }
    if (hasEndTime() != other.hasEndTime()) return false;
    if (hasEndTime()) {
      if (!getEndTime()
          .equals(other.getEndTime())) return false;
    }
    // Raw enum numbers are compared, so two different unrecognized values are unequal even though
    // both read as UNRECOGNIZED.
    if (operationState_ != other.operationState_) return false;
    if (hasProgressDocuments() != other.hasProgressDocuments()) return false;
    if (hasProgressDocuments()) {
      if (!getProgressDocuments()
          .equals(other.getProgressDocuments())) return false;
    }
    if (hasProgressBytes() != other.hasProgressBytes()) return false;
    if (hasProgressBytes()) {
      if (!getProgressBytes()
          .equals(other.getProgressBytes())) return false;
    }
    if (!getCollectionIdsList()
        .equals(other.getCollectionIdsList())) return false;
    if (!getInputUriPrefix()
        .equals(other.getInputUriPrefix())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero doubles as "not computed", so a message whose hash happens to be 0 is rehashed on every
    // call, with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of different types with identical fields from
    // colliding.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasStartTime()) {
      hash = (37 * hash) + START_TIME_FIELD_NUMBER;
      hash = (53 * hash) + getStartTime().hashCode();
    }
    if (hasEndTime()) {
      hash = (37 * hash) + END_TIME_FIELD_NUMBER;
      hash = (53 * hash) + getEndTime().hashCode();
    }
    hash = (37 * hash) + OPERATION_STATE_FIELD_NUMBER;
    hash = (53 * hash) + operationState_;
    if (hasProgressDocuments()) {
      hash = (37 * hash) + PROGRESS_DOCUMENTS_FIELD_NUMBER;
      hash = (53 * hash) + getProgressDocuments().hashCode();
    }
    if (hasProgressBytes()) {
      hash = (37 * hash) + PROGRESS_BYTES_FIELD_NUMBER;
      hash = (53 * hash) + getProgressBytes().hashCode();
    }
    // An empty list contributes nothing, so the hash matches equals, under which every empty list
    // is equal.
    if (getCollectionIdsCount() > 0) {
      hash = (37 * hash) + COLLECTION_IDS_FIELD_NUMBER;
      hash = (53 * hash) + getCollectionIdsList().hashCode();
    }
    hash = (37 * hash) + INPUT_URI_PREFIX_FIELD_NUMBER;
    hash = (53 * hash) + getInputUriPrefix().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ImportDocumentsMetadata parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ImportDocumentsMetadata parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ImportDocumentsMetadata parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ImportDocumentsMetadata parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ImportDocumentsMetadata parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ImportDocumentsMetadata parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ImportDocumentsMetadata parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ImportDocumentsMetadata parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static ImportDocumentsMetadata parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static ImportDocumentsMetadata parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ImportDocumentsMetadata parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ImportDocumentsMetadata parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static ImportDocumentsMetadata.Builder newBuilder() {
    // Builders start from the default instance, so every field begins unset.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static ImportDocumentsMetadata.Builder newBuilder(ImportDocumentsMetadata prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it skips the merge.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /** Represents the metadata of the long-running operation. */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      ImportDocumentsMetadataOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.google.firestore.admin.v1beta2.OperationProto
          .internal_static_google_firestore_admin_v1beta2_ImportDocumentsMetadata_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.firestore.admin.v1beta2.OperationProto
          .internal_static_google_firestore_admin_v1beta2_ImportDocumentsMetadata_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ImportDocumentsMetadata.class, Builder.class);
    }

    // Construct using com.google.firestore.admin.v1beta2.ImportDocumentsMetadata.newBuilder()
    private Builder() {
      // The alwaysUseFieldBuilders check has an empty body, so this constructor sets up no nested
      // builders eagerly.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (ImportDocumentsMetadata
              .alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      // Both branches null the message; the else also drops the nested builder so later reads fall
      // back to the plain field.
      if (startTimeBuilder_ == null) {
        startTime_ = null;
      } else {
        startTime_ = null;
        startTimeBuilder_ = null;
      }
      if (endTimeBuilder_ == null) {
        endTime_ = null;
      } else {
        endTime_ = null;
        endTimeBuilder_ = null;
      }
      operationState_ = 0;
      if (progressDocumentsBuilder_ == null) {
        progressDocuments_ = null;
      } else {
        progressDocuments_ = null;
        progressDocumentsBuilder_ = null;
      }
      if (progressBytesBuilder_ == null) {
        progressBytes_ = null;
      } else {
        progressBytes_ = null;
        progressBytesBuilder_ = null;
      }
      // Reset to the shared immutable EMPTY list and clear bit 0 so the next add copies it instead
      // of mutating the shared instance.
      collectionIds_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      inputUriPrefix_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.firestore.admin.v1beta2.OperationProto
          .internal_static_google_firestore_admin_v1beta2_ImportDocumentsMetadata_descriptor;
    }

    @Override
    public ImportDocumentsMetadata getDefaultInstanceForType() {
      return ImportDocumentsMetadata.getDefaultInstance();
    }

    @Override
    public ImportDocumentsMetadata build() {
      // This message has no required fields, so build never throws here; it stays for the general
      // builder contract.
      ImportDocumentsMetadata result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ImportDocumentsMetadata buildPartial() {
      ImportDocumentsMetadata result = new ImportDocumentsMetadata(this);
      int from_bitField0_ = bitField0_;
      // When a nested builder exists it holds the current value and the plain field is null, so
      // the value must come from the builder.
      if (startTimeBuilder_ == null) {
        result.startTime_ = startTime_;
      } else {
        result.startTime_ = startTimeBuilder_.build();
      }
      if (endTimeBuilder_ == null) {
        result.endTime_ = endTime_;
      } else {
        result.endTime_ = endTimeBuilder_.build();
      }
      result.operationState_ = operationState_;
      if (progressDocumentsBuilder_ == null) {
        result.progressDocuments_ = progressDocuments_;
      } else {
        result.progressDocuments_ = progressDocumentsBuilder_.build();
      }
      if (progressBytesBuilder_ == null) {
        result.progressBytes_ = progressBytes_;
      } else {
        result.progressBytes_ = progressBytesBuilder_.build();
      }
      // The mutable list is frozen and handed to the message; clearing bit 0 makes the builder
      // copy it before any later change, so the built message is never altered.
      if (((bitField0_ & 0x00000001) != 0)) {
        collectionIds_ = collectionIds_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.collectionIds_ = collectionIds_;
      result.inputUriPrefix_ = inputUriPrefix_;
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof ImportDocumentsMetadata) {
        return mergeFrom((ImportDocumentsMetadata)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ImportDocumentsMetadata other) {
      // Merging the default instance changes nothing, so it returns early.
      if (other == ImportDocumentsMetadata.getDefaultInstance()) return this;
      if (other.hasStartTime()) {
        mergeStartTime(other.getStartTime());
      }
      if (other.hasEndTime()) {
        mergeEndTime(other.getEndTime());
      }
      // A zero (UNSPECIFIED) enum in other counts as unset and does not overwrite this builder's
      // value.
      if (other.operationState_ != 0) {
        setOperationStateValue(other.getOperationStateValue());
      }
      if (other.hasProgressDocuments()) {
        mergeProgressDocuments(other.getProgressDocuments());
      }
      if (other.hasProgressBytes()) {
        mergeProgressBytes(other.getProgressBytes());
      }
      if (!other.collectionIds_.isEmpty()) {
        // An empty list adopts other's immutable list without copying; bit 0 is cleared so any
        // later change here copies it first.
        if (collectionIds_.isEmpty()) {
          collectionIds_ = other.collectionIds_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          // A non-empty list gets a private mutable copy before other's ids are appended after the
          // existing ones.
          ensureCollectionIdsIsMutable();
          collectionIds_.addAll(other.collectionIds_);
        }
        onChanged();
      }
      // An empty prefix in other counts as unset and leaves this builder's value unchanged.
      if (!other.getInputUriPrefix().isEmpty()) {
        inputUriPrefix_ = other.inputUriPrefix_;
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
        throws IOException {
      ImportDocumentsMetadata parsedMessage = null;
      try {
        // On failure the partly parsed message is still merged in by the finally block, then the
        // original IOException is rethrown.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ImportDocumentsMetadata) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private Timestamp startTime_;
    private SingleFieldBuilder<
        Timestamp, Timestamp.Builder, TimestampOrBuilder> startTimeBuilder_;
    /**
     * <pre>
     * The time that work began on the operation.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_time = 1;</code>
     *
     * @return Whether the startTime field is set.
     */
    @Override
    public boolean hasStartTime() {
      // Either a nested builder or a stored message counts as set; the two are never both live.
      return startTimeBuilder_ != null || startTime_ != null;
    }
    /**
     * <pre>
     * The time that work began on the operation.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_time = 1;</code>
     *
     * @return The startTime.
     */
    @Override
    public Timestamp getStartTime() {
      if (startTimeBuilder_ == null) {
        return startTime_ == null ? Timestamp.getDefaultInstance() : startTime_;
      } else {
        return startTimeBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * The time that work began on the operation.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_time = 1;</code>
     */
    public Builder setStartTime(Timestamp value) {
      // Null is rejected only on the direct path; with a nested builder live, the value goes to
      // setMessage instead.
      if (startTimeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        startTime_ = value;
        onChanged();
      } else {
        startTimeBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     * The time that work began on the operation.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_time = 1;</code>
     */
    public Builder setStartTime(
        Timestamp.Builder builderForValue) {
      if (startTimeBuilder_ == null) {
        // The passed builder is built right away, so later changes to it do not affect this field.
        startTime_ = builderForValue.build();
        onChanged();
      } else {
        startTimeBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * The time that work began on the operation.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_time = 1;</code>
     */
    public Builder mergeStartTime(Timestamp value) {
      // Merging into an unset field takes the value as is; otherwise fields set in value overwrite
      // the stored ones.
      if (startTimeBuilder_ == null) {
        if (startTime_ != null) {
          startTime_ =
            Timestamp.newBuilder(startTime_).mergeFrom(value).buildPartial();
        } else {
          startTime_ = value;
        }
        onChanged();
      } else {
        startTimeBuilder_.mergeFrom(value);
      }
      return this;
    }
    /**
     * <pre>
     * The time that work began on the operation.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_time = 1;</code>
     */
    public Builder clearStartTime() {
      if (startTimeBuilder_ == null) {
        startTime_ = null;
        onChanged();
      } else {
        startTime_ = null;
        startTimeBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * The time that work began on the operation.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_time = 1;</code>
     */
    public Timestamp.Builder getStartTimeBuilder() {

      // Handing out the nested builder counts as a change because the caller may modify through
      // it.
      onChanged();
      return (Timestamp.Builder) getStartTimeFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * The time that work began on the operation.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_time = 1;</code>
     */
    @Override
    public TimestampOrBuilder getStartTimeOrBuilder() {
      if (startTimeBuilder_ != null) {
        return startTimeBuilder_.getMessageOrBuilder();
      } else {
        return startTime_ == null ?
            Timestamp.getDefaultInstance() : startTime_;
      }
    }
    /**
     * <pre>
     * The time that work began on the operation.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_time = 1;</code>
     */
    private SingleFieldBuilder<
        Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getStartTimeFieldBuilder() {
      if (startTimeBuilder_ == null) {
        // Once the nested builder exists it owns the value, so the plain field is nulled to avoid
        // two sources of truth.
        startTimeBuilder_ = new SingleFieldBuilder<>(
            getStartTime(),
                getParentForChildren(),
                isClean());
        startTime_ = null;
      }
      return startTimeBuilder_;
    }

    private Timestamp endTime_;
    private SingleFieldBuilder<
        Timestamp, Timestamp.Builder, TimestampOrBuilder> endTimeBuilder_;
    /**
     * <pre>
     * The time the operation ended, either successfully or otherwise.  Unset if
     * the operation is still active.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_time = 2;</code>
     *
     * @return Whether the endTime field is set.
     */
    @Override
    public boolean hasEndTime() {
      return endTimeBuilder_ != null || endTime_ != null;
    }
    /**
     * <pre>
     * The time the operation ended, either successfully or otherwise.  Unset if
     * the operation is still active.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_time = 2;</code>
     *
     * @return The endTime.
     */
    @Override
    public Timestamp getEndTime() {
      if (endTimeBuilder_ == null) {
        return endTime_ == null ? Timestamp.getDefaultInstance() : endTime_;
      } else {
        return endTimeBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * The time the operation ended, either successfully or otherwise.  Unset if
     * the operation is still active.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_time = 2;</code>
     */
    public Builder setEndTime(Timestamp value) {
      // Null is rejected only on the direct path; with a nested builder live, the value goes to
      // setMessage instead.
      if (endTimeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        endTime_ = value;
        onChanged();
      } else {
        endTimeBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     * The time the operation ended, either successfully or otherwise.  Unset if
     * the operation is still active.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_time = 2;</code>
     */
    public Builder setEndTime(
        Timestamp.Builder builderForValue) {
      if (endTimeBuilder_ == null) {
        endTime_ = builderForValue.build();
        onChanged();
      } else {
        endTimeBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * The time the operation ended, either successfully or otherwise.  Unset if
     * the operation is still active.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_time = 2;</code>
     */
    public Builder mergeEndTime(Timestamp value) {
      // Merging into an unset end_time takes the value as is; otherwise fields set in value
      // overwrite the stored ones.
      if (endTimeBuilder_ == null) {
        if (endTime_ != null) {
          endTime_ =
            Timestamp.newBuilder(endTime_).mergeFrom(value).buildPartial();
        } else {
          endTime_ = value;
        }
        onChanged();
      } else {
        endTimeBuilder_.mergeFrom(value);
      }
      return this;
    }
    /**
     * <pre>
     * The time the operation ended, either successfully or otherwise.  Unset if
     * the operation is still active.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_time = 2;</code>
     */
    public Builder clearEndTime() {
      if (endTimeBuilder_ == null) {
        endTime_ = null;
        onChanged();
      } else {
        endTime_ = null;
        endTimeBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * The time the operation ended, either successfully or otherwise.  Unset if
     * the operation is still active.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_time = 2;</code>
     */
    public Timestamp.Builder getEndTimeBuilder() {

      onChanged();
      return (Timestamp.Builder) getEndTimeFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * The time the operation ended, either successfully or otherwise.  Unset if
     * the operation is still active.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_time = 2;</code>
     */
    @Override
    public TimestampOrBuilder getEndTimeOrBuilder() {
      if (endTimeBuilder_ != null) {
        return endTimeBuilder_.getMessageOrBuilder();
      } else {
        return endTime_ == null ?
            Timestamp.getDefaultInstance() : endTime_;
      }
    }
    /**
     * <pre>
     * The time the operation ended, either successfully or otherwise.  Unset if
     * the operation is still active.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_time = 2;</code>
     */
    private SingleFieldBuilder<
        Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getEndTimeFieldBuilder() {
      if (endTimeBuilder_ == null) {
        // From here the nested builder owns end_time and the plain field stays null.
        endTimeBuilder_ = new SingleFieldBuilder<>(
            getEndTime(),
                getParentForChildren(),
                isClean());
        endTime_ = null;
      }
      return endTimeBuilder_;
    }

    private int operationState_ = 0;
    /**
     * <pre>
     * The state of the import operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.OperationState operation_state = 3;</code>
     *
     * @return The enum numeric value on the wire for operationState.
     */
    @Override
    public int getOperationStateValue() {
      return operationState_;
    }
    /**
     * <pre>
     * The state of the import operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.OperationState operation_state = 3;</code>
     *
     * @param value The enum numeric value on the wire for operationState to set.
     * @return This builder for chaining.
     */
    public Builder setOperationStateValue(int value) {
      // Any int is accepted, including numbers outside OperationState, and is written to the wire
      // unchanged.
      operationState_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The state of the import operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.OperationState operation_state = 3;</code>
     *
     * @return The operationState.
     */
    @Override
    public OperationState getOperationState() {
      OperationState result = OperationState.forNumber(operationState_);
      return result == null ? OperationState.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * The state of the import operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.OperationState operation_state = 3;</code>
     *
     * @param value The operationState to set.
     * @return This builder for chaining.
     */
    public Builder setOperationState(OperationState value) {
      if (value == null) {
        throw new NullPointerException();
      }

      // Passing UNRECOGNIZED has no valid number, so getNumber throws here.
      operationState_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The state of the import operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.OperationState operation_state = 3;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearOperationState() {

      operationState_ = 0;
      onChanged();
      return this;
    }

    private Progress progressDocuments_;
    private SingleFieldBuilder<
        Progress, Progress.Builder, ProgressOrBuilder>
        progressDocumentsBuilder_;
    /**
     * <pre>
     * The progress, in documents, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
     *
     * @return Whether the progressDocuments field is set.
     */
    @Override
    public boolean hasProgressDocuments() {
      return progressDocumentsBuilder_ != null || progressDocuments_ != null;
    }
    /**
     * <pre>
     * The progress, in documents, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
     *
     * @return The progressDocuments.
     */
    @Override
    public Progress getProgressDocuments() {
      if (progressDocumentsBuilder_ == null) {
        return progressDocuments_ == null ? Progress.getDefaultInstance() : progressDocuments_;
      } else {
        return progressDocumentsBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * The progress, in documents, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
     */
    public Builder setProgressDocuments(Progress value) {
      if (progressDocumentsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        progressDocuments_ = value;
        onChanged();
      } else {
        progressDocumentsBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     * The progress, in documents, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
     */
    public Builder setProgressDocuments(
        Progress.Builder builderForValue) {
      if (progressDocumentsBuilder_ == null) {
        progressDocuments_ = builderForValue.build();
        onChanged();
      } else {
        progressDocumentsBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * The progress, in documents, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
     */
    public Builder mergeProgressDocuments(Progress value) {
      // Merging into an unset progress_documents takes the value as is; otherwise fields set in
      // value overwrite the stored ones.
      if (progressDocumentsBuilder_ == null) {
        if (progressDocuments_ != null) {
          progressDocuments_ =
            Progress.newBuilder(progressDocuments_).mergeFrom(value).buildPartial();
        } else {
          progressDocuments_ = value;
        }
        onChanged();
      } else {
        progressDocumentsBuilder_.mergeFrom(value);
      }
      return this;
    }
    /**
     * <pre>
     * The progress, in documents, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
     */
    public Builder clearProgressDocuments() {
      if (progressDocumentsBuilder_ == null) {
        progressDocuments_ = null;
        onChanged();
      } else {
        progressDocuments_ = null;
        progressDocumentsBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * The progress, in documents, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
     */
    public Progress.Builder getProgressDocumentsBuilder() {

      onChanged();
      return (Progress.Builder) getProgressDocumentsFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * The progress, in documents, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
     */
    @Override
    public ProgressOrBuilder getProgressDocumentsOrBuilder() {
      if (progressDocumentsBuilder_ != null) {
        return progressDocumentsBuilder_.getMessageOrBuilder();
      } else {
        return progressDocuments_ == null ?
            Progress.getDefaultInstance() : progressDocuments_;
      }
    }
    /**
     * <pre>
     * The progress, in documents, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_documents = 4;</code>
     */
    private SingleFieldBuilder<
        Progress, Progress.Builder, ProgressOrBuilder>
        getProgressDocumentsFieldBuilder() {
      if (progressDocumentsBuilder_ == null) {
        // From here the nested builder owns progress_documents and the plain field stays null.
        progressDocumentsBuilder_ = new SingleFieldBuilder<>(
            getProgressDocuments(),
                getParentForChildren(),
                isClean());
        progressDocuments_ = null;
      }
      return progressDocumentsBuilder_;
    }

    private Progress progressBytes_;
    private SingleFieldBuilder<
        Progress, Progress.Builder, ProgressOrBuilder>
        progressBytesBuilder_;
    /**
     * <pre>
     * The progress, in bytes, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
     *
     * @return Whether the progressBytes field is set.
     */
    @Override
    public boolean hasProgressBytes() {
      return progressBytesBuilder_ != null || progressBytes_ != null;
    }
    /**
     * <pre>
     * The progress, in bytes, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
     *
     * @return The progressBytes.
     */
    @Override
    public Progress getProgressBytes() {
      if (progressBytesBuilder_ == null) {
        return progressBytes_ == null ? Progress.getDefaultInstance() : progressBytes_;
      } else {
        return progressBytesBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * The progress, in bytes, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
     */
    public Builder setProgressBytes(Progress value) {
      if (progressBytesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        progressBytes_ = value;
        onChanged();
      } else {
        progressBytesBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     * The progress, in bytes, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
     */
    public Builder setProgressBytes(
        Progress.Builder builderForValue) {
      if (progressBytesBuilder_ == null) {
        progressBytes_ = builderForValue.build();
        onChanged();
      } else {
        progressBytesBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * The progress, in bytes, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
     */
    public Builder mergeProgressBytes(Progress value) {
      // Merging into an unset progress_bytes takes the value as is; otherwise fields set in value
      // overwrite the stored ones.
      if (progressBytesBuilder_ == null) {
        if (progressBytes_ != null) {
          progressBytes_ =
            Progress.newBuilder(progressBytes_).mergeFrom(value).buildPartial();
        } else {
          progressBytes_ = value;
        }
        onChanged();
      } else {
        progressBytesBuilder_.mergeFrom(value);
      }
      return this;
    }
    /**
     * <pre>
     * The progress, in bytes, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
     */
    public Builder clearProgressBytes() {
      if (progressBytesBuilder_ == null) {
        progressBytes_ = null;
        onChanged();
      } else {
        progressBytes_ = null;
        progressBytesBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * The progress, in bytes, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
     */
    public Progress.Builder getProgressBytesBuilder() {

      onChanged();
      return (Progress.Builder) getProgressBytesFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * The progress, in bytes, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
     */
    @Override
    public ProgressOrBuilder getProgressBytesOrBuilder() {
      if (progressBytesBuilder_ != null) {
        return progressBytesBuilder_.getMessageOrBuilder();
      } else {
        return progressBytes_ == null ?
            Progress.getDefaultInstance() : progressBytes_;
      }
    }
    /**
     * <pre>
     * The progress, in bytes, of this operation.
     * </pre>
     *
     * <code>.google.firestore.admin.v1beta2.Progress progress_bytes = 5;</code>
     */
    private SingleFieldBuilder<
        Progress, Progress.Builder, ProgressOrBuilder>
        getProgressBytesFieldBuilder() {
      if (progressBytesBuilder_ == null) {
        // From here the nested builder owns progress_bytes and the plain field stays null.
        progressBytesBuilder_ = new SingleFieldBuilder<>(
            getProgressBytes(),
                getParentForChildren(),
                isClean());
        progressBytes_ = null;
      }
      return progressBytesBuilder_;
    }

    private LazyStringList collectionIds_ = LazyStringArrayList.EMPTY;
    /**
     * Copy on write: bit 0 set means the list is private to this builder; unset means it may be
     * EMPTY or shared with a built message.
     */
    private void ensureCollectionIdsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        collectionIds_ = new LazyStringArrayList(collectionIds_);
        bitField0_ |= 0x00000001;
      }
    }
    /**
     * <pre>
     * Which collection ids are being imported.
     * </pre>
     *
     * <code>repeated string collection_ids = 6;</code>
     *
     * @return A list containing the collectionIds.
     */
    @Override
    public ProtocolStringList
        getCollectionIdsList() {
      // The view is read-only, so callers cannot change the builder's list behind its back.
      return collectionIds_.getUnmodifiableView();
    }
    /**
     * <pre>
     * Which collection ids are being imported.
     * </pre>
     *
     * <code>repeated string collection_ids = 6;</code>
     *
     * @return The count of collectionIds.
     */
    @Override
    public int getCollectionIdsCount() {
      return collectionIds_.size();
    }
    /**
     * <pre>
     * Which collection ids are being imported.
     * </pre>
     *
     * <code>repeated string collection_ids = 6;</code>
     *
     * @param index The index of the element to return.
     * @return The collectionIds at the given index.
     */
    @Override
    public String getCollectionIds(int index) {
      return collectionIds_.get(index);
    }
    /**
     * <pre>
     * Which collection ids are being imported.
     * </pre>
     *
     * <code>repeated string collection_ids = 6;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the collectionIds at the given index.
     */
    @Override
    public ByteString getCollectionIdsBytes(int index) {
      return collectionIds_.getByteString(index);
    }
    /**
     * <pre>
     * Which collection ids are being imported.
     * </pre>
     *
     * <code>repeated string collection_ids = 6;</code>
     *
     * @param index The index to set the value at.
     * @param value The collectionIds to set.
     * @return This builder for chaining.
     */
    public Builder setCollectionIds(
        int index, String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureCollectionIdsIsMutable();
      // The index must already exist; set does not grow the list.
      collectionIds_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Which collection ids are being imported.
     * </pre>
     *
     * <code>repeated string collection_ids = 6;</code>
     *
     * @param value The collectionIds to add.
     * @return This builder for chaining.
     */
    public Builder addCollectionIds(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureCollectionIdsIsMutable();
      collectionIds_.add(value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Which collection ids are being imported.
     * </pre>
     *
     * <code>repeated string collection_ids = 6;</code>
     *
     * @param values The collectionIds to add.
     * @return This builder for chaining.
     */
    public Builder addAllCollectionIds(
        Iterable<String> values) {
      // The mutable copy is made first so the shared list is never changed; a null element in
      // values is rejected by addAll.
      ensureCollectionIdsIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, collectionIds_);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Which collection ids are being imported.
     * </pre>
     *
     * <code>repeated string collection_ids = 6;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearCollectionIds() {
      collectionIds_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Which collection ids are being imported.
     * </pre>
     *
     * <code>repeated string collection_ids = 6;</code>
     *
     * @param value The bytes of the collectionIds to add.
     * @return This builder for chaining.
     */
    public Builder addCollectionIdsBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected here, at set time, instead of failing later during parsing.
      checkByteStringIsUtf8(value);
      ensureCollectionIdsIsMutable();
      collectionIds_.add(value);
      onChanged();
      return this;
    }

    private Object inputUriPrefix_ = "";
    /**
     * <pre>
     * The location of the documents being imported.
     * </pre>
     *
     * <code>string input_uri_prefix = 7;</code>
     *
     * @return The inputUriPrefix.
     */
    @Override
    public String getInputUriPrefix() {
      Object ref = inputUriPrefix_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        inputUriPrefix_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * The location of the documents being imported.
     * </pre>
     *
     * <code>string input_uri_prefix = 7;</code>
     *
     * @return The bytes for inputUriPrefix.
     */
    @Override
    public ByteString getInputUriPrefixBytes() {
      Object ref = inputUriPrefix_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        inputUriPrefix_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * The location of the documents being imported.
     * </pre>
     *
     * <code>string input_uri_prefix = 7;</code>
     *
     * @param value The inputUriPrefix to set.
     * @return This builder for chaining.
     */
    public Builder setInputUriPrefix(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      inputUriPrefix_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The location of the documents being imported.
     * </pre>
     *
     * <code>string input_uri_prefix = 7;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearInputUriPrefix() {
      // The default instance's prefix is the empty string, so this resets the field to unset.
      inputUriPrefix_ = getDefaultInstance().getInputUriPrefix();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The location of the documents being imported.
     * </pre>
     *
     * <code>string input_uri_prefix = 7;</code>
     *
     * @param value The bytes for inputUriPrefix to set.
     * @return This builder for chaining.
     */
    public Builder setInputUriPrefixBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected here so getInputUriPrefix can decode the bytes later.
      checkByteStringIsUtf8(value);
      inputUriPrefix_ = value;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }
  }

  private static final ImportDocumentsMetadata DEFAULT_INSTANCE;
  static {
    // The default instance uses the no-argument constructor, so every field is unset and
    // collection_ids is the shared EMPTY list.
    DEFAULT_INSTANCE = new ImportDocumentsMetadata();
  }

  public static ImportDocumentsMetadata getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<ImportDocumentsMetadata>
      PARSER = new AbstractParser<ImportDocumentsMetadata>() {
    @Override
    public ImportDocumentsMetadata parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Every parse entry point passes through this constructor, so the merge-on-repeat and
      // unknown-field rules above apply to all of them.
      return new ImportDocumentsMetadata(input, extensionRegistry);
    }
  };

  public static Parser<ImportDocumentsMetadata> parser() {
    return PARSER;
  }

  @Override
  public Parser<ImportDocumentsMetadata> getParserForType() {
    return PARSER;
  }

  @Override
  public ImportDocumentsMetadata getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
