/*
 * Holds a read-only set of upload settings (an enabled flag, two text values, a list of MIME
 * types, a size limit and four more flags) and converts them to and from the protocol buffer wire
 * format. Bytes enter through the static parseFrom overloads, which hand them to PARSER and on to
 * the private parsing constructor. They leave through writeTo, whose byte count getSerializedSize
 * must match exactly. Changes go only through the nested Builder: start with newBuilder or
 * toBuilder, call setters or mergeFrom, then build or buildPartial to copy the builder's fields
 * into a new message. Text fields in both classes hold either a String or a UTF-8 ByteString and
 * swap to the other form on first access, and the MIME type list is shared between builder and
 * message until the builder copies it.
 */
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
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Callers cannot change an instance after construction; fields are filled by the parsing
 * constructor, by Builder.buildPartial, or left at defaults by the no-arg constructor. The only
 * later writes are the cached String/ByteString swaps and the memoized size, hash and
 * initialization values.
 */
public final class MediaUpload extends  GeneratedMessage   implements MediaUploadOrBuilder   {
private static final long serialVersionUID = 0L;
  // Use MediaUpload.newBuilder() to construct.
  private MediaUpload(GeneratedMessage.Builder<?> builder) {
    // Field values are not taken here; buildPartial copies each of them onto the new object right
    // after this call.
    super(builder);
  }
  /**
   * Puts strings at "" and the list at the shared EMPTY list, the all-default state used for
   * DEFAULT_INSTANCE and as the starting point of parsing; numeric and boolean fields keep the
   * Java defaults 0 and false.
   */
  private MediaUpload() {
    uploadService_ = "";
    dropzone_ = "";
    mimeTypes_ = LazyStringArrayList.EMPTY;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new MediaUpload();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return unknownFields;
  }
  /**
   * Reads tag by tag until tag 0 (end of input) or until parseUnknownField stops it. Each tag is
   * the field number shifted left three bits plus a wire type, so 24 is field 3 as a varint and 34
   * is field 4 as length-delimited. A repeated field seen several times accumulates, while a
   * singular field seen twice keeps the last value.
   */
  private MediaUpload(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0 records that mimeTypes_ has been replaced by a fresh mutable list; until then it still
    // points at the shared EMPTY list, which must not be added to.
    int mutable_bitField0_ = 0;
    // Tags this code does not recognize are collected here, so they survive a round trip and are
    // written back out by writeTo.
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 24: {
            enabled_ = input.readBool();
            break;
          }
          case 34: {
            // readStringRequireUtf8 rejects invalid UTF-8, so a parsed text field is stored as a
            // String rather than a ByteString.
            String s = input.readStringRequireUtf8();

            uploadService_ = s;
            break;
          }
          case 42: {
            String s = input.readStringRequireUtf8();

            dropzone_ = s;
            break;
          }
          case 50: {
            String s = input.readStringRequireUtf8();
            // The first element of field 6 allocates the list and later ones reuse it; two tag-50
            // entries "image/png" then "image/jpeg" give a two-element list in that order.
            if (((mutable_bitField0_ & 0x00000001) == 0)) {
              mimeTypes_ = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000001;
            }
            mimeTypes_.add(s);
            break;
          }
          case 56: {

            // Read as a signed 64-bit value; a negative number on the wire is kept as is.
            maxSize_ = input.readInt64();
            break;
          }
          case 64: {

            startNotification_ = input.readBool();
            break;
          }
          case 72: {

            progressNotification_ = input.readBool();
            break;
          }
          case 80: {

            completeNotification_ = input.readBool();
            break;
          }
          case 88: {

            supportResumable_ = input.readBool();
            break;
          }
          default: {
            // When parseUnknownField returns false (as it does for an end-group tag), this message
            // ends; otherwise the unrecognized field is saved in unknownFields and the loop goes
            // on.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching this partly filled object lets Builder.mergeFrom recover the fields that were
      // read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      // Any other read error is wrapped, so callers of parsePartialFrom see a single exception
      // type that still carries the partial message.
      throw
          new InvalidProtocolBufferException(
              e).setUnfinishedMessage(this);
    } finally {
      // The finally block runs on success and on failure, so even an unfinished message handed out
      // by the catch clauses has a read-only list and built unknown fields.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        mimeTypes_ = mimeTypes_.getUnmodifiableView();
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return MediaProto.internal_static_google_api_MediaUpload_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the descriptor's fields to this class's accessors for reflective access;
    // ensureFieldAccessorsInitialized sets the table up on first use.
    return MediaProto.internal_static_google_api_MediaUpload_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MediaUpload.class, MediaUpload.Builder.class);
  }

  public static final int ENABLED_FIELD_NUMBER = 3;
  private boolean enabled_;
  
  public  boolean getEnabled() {
    return enabled_;
  }

  public static final int UPLOAD_SERVICE_FIELD_NUMBER = 4;
  /**
   * Holds either a String or a ByteString with the same UTF-8 text; volatile so a form cached by a
   * getter on one thread is seen by others.
   */
  @SuppressWarnings("serial")
  private volatile Object uploadService_;
  
  /**
   * A ByteString is decoded once and the String replaces it, so later calls return it directly;
   * the byte form is dropped until getUploadServiceBytes rebuilds it.
   */
  public  String getUploadService() {
    Object ref = uploadService_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      uploadService_ = s;
      return s;
    }
  }
  
  /**
   * Mirror image of getUploadService: a String is encoded as UTF-8 and the bytes replace it, so
   * alternating calls convert back and forth each time.
   */
  public  com.google.protobuf.ByteString
      getUploadServiceBytes() {
    Object ref = uploadService_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      uploadService_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int DROPZONE_FIELD_NUMBER = 5;
  /**
   * Same String-or-ByteString scheme and caching as uploadService_.
   */
  @SuppressWarnings("serial")
  private volatile Object dropzone_;
  
  public  String getDropzone() {
    Object ref = dropzone_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      dropzone_ = s;
      return s;
    }
  }
  
  public  com.google.protobuf.ByteString
      getDropzoneBytes() {
    Object ref = dropzone_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      dropzone_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int MIME_TYPES_FIELD_NUMBER = 6;
  /**
   * In a message this is the shared EMPTY list or a read-only view; entries may be held as String
   * or ByteString and are converted on access.
   */
  @SuppressWarnings("serial")
  private LazyStringList mimeTypes_;
  
  /**
   * Returns the stored list itself; it is never the builder's mutable copy, because buildPartial
   * freezes that copy before handing it over.
   */
  public ProtocolStringList
      getMimeTypesList() {
    return mimeTypes_;
  }
  
  public int getMimeTypesCount() {
    return mimeTypes_.size();
  }
  
  /**
   * An index outside 0 to count minus one throws IndexOutOfBoundsException from the list.
   */
  public String getMimeTypes(int index) {
    return mimeTypes_.get(index);
  }
  
  public com.google.protobuf.ByteString
      getMimeTypesBytes(int index) {
    return mimeTypes_.getByteString(index);
  }

  public static final int MAX_SIZE_FIELD_NUMBER = 7;
  private long maxSize_;
  
  public  long getMaxSize() {
    return maxSize_;
  }

  public static final int START_NOTIFICATION_FIELD_NUMBER = 8;
  private boolean startNotification_;
  
  public  boolean getStartNotification() {
    return startNotification_;
  }

  public static final int PROGRESS_NOTIFICATION_FIELD_NUMBER = 9;
  private boolean progressNotification_;
  
  public  boolean getProgressNotification() {
    return progressNotification_;
  }

  public static final int COMPLETE_NOTIFICATION_FIELD_NUMBER = 10;
  private boolean completeNotification_;
  
  public  boolean getCompleteNotification() {
    return completeNotification_;
  }

  public static final int SUPPORT_RESUMABLE_FIELD_NUMBER = 11;
  private boolean supportResumable_;
  
  public  boolean getSupportResumable() {
    return supportResumable_;
  }

  /**
   * -1 means not yet checked, 1 true, 0 false; with no required fields nothing can fail, so the
   * check caches 1 and returns true.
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

  /**
   * Writes fields in ascending field-number order and skips any singular field at its default
   * (false, empty string, 0), so a field set to its default reads back the same as one never set;
   * unknown fields go last.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (enabled_ != false) {
      output.writeBool(3, enabled_);
    }
    if (!GeneratedMessage.isStringEmpty(uploadService_)) {
      GeneratedMessage.writeString(output, 4, uploadService_);
    }
    if (!GeneratedMessage.isStringEmpty(dropzone_)) {
      GeneratedMessage.writeString(output, 5, dropzone_);
    }
    // Every list entry is written, empty strings included, each with its own tag; getRaw passes
    // the stored String or ByteString on without converting it.
    for (int i = 0; i < mimeTypes_.size(); i++) {
      GeneratedMessage.writeString(output, 6, mimeTypes_.getRaw(i));
    }
    if (maxSize_ != 0L) {
      output.writeInt64(7, maxSize_);
    }
    if (startNotification_ != false) {
      output.writeBool(8, startNotification_);
    }
    if (progressNotification_ != false) {
      output.writeBool(9, progressNotification_);
    }
    if (completeNotification_ != false) {
      output.writeBool(10, completeNotification_);
    }
    if (supportResumable_ != false) {
      output.writeBool(11, supportResumable_);
    }
    unknownFields.writeTo(output);
  }

  /**
   * Must count exactly the bytes writeTo emits, field for field, so a change to one method needs
   * the same change in the other. The total is cached in memoizedSize, with -1 meaning not yet
   * computed, which relies on the message not changing after construction.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Example: enabled_ true costs 2 bytes, one for tag 24 and one for the value.
    if (enabled_ != false) {
      size += CodedOutputStream.computeBoolSize(3, enabled_);
    }
    if (!GeneratedMessage.isStringEmpty(uploadService_)) {
      size += GeneratedMessage.computeStringSize(4, uploadService_);
    }
    if (!GeneratedMessage.isStringEmpty(dropzone_)) {
      size += GeneratedMessage.computeStringSize(5, dropzone_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < mimeTypes_.size(); i++) {
        dataSize += computeStringSizeNoTag(mimeTypes_.getRaw(i));
      }
      size += dataSize;
      // Tag 50 fits in one varint byte, hence one byte per entry; ["image/png"] puts 1 length byte
      // plus 9 text bytes into dataSize and adds 1 tag byte here, 11 in all.
      size += 1 * getMimeTypesList().size();
    }
    if (maxSize_ != 0L) {
      size += CodedOutputStream.computeInt64Size(7, maxSize_);
    }
    if (startNotification_ != false) {
      size += CodedOutputStream.computeBoolSize(8, startNotification_);
    }
    if (progressNotification_ != false) {
      size += CodedOutputStream.computeBoolSize(9, progressNotification_);
    }
    if (completeNotification_ != false) {
      size += CodedOutputStream.computeBoolSize(10, completeNotification_);
    }
    if (supportResumable_ != false) {
      size += CodedOutputStream.computeBoolSize(11, supportResumable_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares through the getters, so a field held as a ByteString equals the same text held as a
   * String; an object that is not a MediaUpload goes to the superclass comparison instead of
   * returning false at once.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof MediaUpload)) {
      return super.equals(obj);
    }
    MediaUpload other = (MediaUpload) obj;

    if (getEnabled()
        != other.getEnabled()) return false;
    if (!getUploadService()
        .equals(other.getUploadService())) return false;
    if (!getDropzone()
        .equals(other.getDropzone())) return false;
    if (!getMimeTypesList()
        .equals(other.getMimeTypesList())) return false;
    if (getMaxSize()
        != other.getMaxSize()) return false;
    if (getStartNotification()
        != other.getStartNotification()) return false;
    if (getProgressNotification()
        != other.getProgressNotification()) return false;
    if (getCompleteNotification()
        != other.getCompleteNotification()) return false;
    if (getSupportResumable()
        != other.getSupportResumable()) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * Mixes each field number and value with fixed multipliers in a fixed order, so messages that
   * are equal hash alike. Zero marks "not cached", so a hash that comes out as 0 is recomputed on
   * every call. MIME types are mixed in only when the list is non-empty.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ENABLED_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnabled());
    hash = (37 * hash) + UPLOAD_SERVICE_FIELD_NUMBER;
    hash = (53 * hash) + getUploadService().hashCode();
    hash = (37 * hash) + DROPZONE_FIELD_NUMBER;
    hash = (53 * hash) + getDropzone().hashCode();
    if (getMimeTypesCount() > 0) {
      hash = (37 * hash) + MIME_TYPES_FIELD_NUMBER;
      hash = (53 * hash) + getMimeTypesList().hashCode();
    }
    hash = (37 * hash) + MAX_SIZE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getMaxSize());
    hash = (37 * hash) + START_NOTIFICATION_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getStartNotification());
    hash = (37 * hash) + PROGRESS_NOTIFICATION_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getProgressNotification());
    hash = (37 * hash) + COMPLETE_NOTIFICATION_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getCompleteNotification());
    hash = (37 * hash) + SUPPORT_RESUMABLE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getSupportResumable());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The byte-array, ByteBuffer and ByteString overloads all delegate to PARSER and throw
   * InvalidProtocolBufferException on malformed input.
   */
  public static MediaUpload parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MediaUpload parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MediaUpload parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MediaUpload parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MediaUpload parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MediaUpload parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads declare IOException because reading the stream itself can fail, not only
   * decoding.
   */
  public static MediaUpload parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static MediaUpload parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then that many bytes, so several messages can be read one
   * after another from one stream.
   */
  public static MediaUpload parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }
  public static MediaUpload parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static MediaUpload parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static MediaUpload parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * The builder starts with every field at its default, because toBuilder on DEFAULT_INSTANCE
   * skips the merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies only the prototype's non-default fields and its unknown fields, following the mergeFrom
   * rules.
   */
  public static Builder newBuilder(MediaUpload prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // For any other instance, the builder receives this message's non-default fields, and the list
    // stays shared until the builder first edits it.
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
   * Mutable counterpart with its own copy of every field and the same getters as the message.
   * Setters and clear methods call onChanged after each write, and buildPartial copies the fields
   * into a new message.
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      MediaUploadOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return MediaProto.internal_static_google_api_MediaUpload_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MediaProto.internal_static_google_api_MediaUpload_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              MediaUpload.class, MediaUpload.Builder.class);
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (MediaUpload.alwaysUseFieldBuilders) {
      }
    }
    /**
     * Bit 0 is also cleared because the list goes back to the shared EMPTY instance, which the
     * next add must copy rather than modify.
     */
    @Override
    public Builder clear() {
      super.clear();
      enabled_ = false;
      uploadService_ = "";
      dropzone_ = "";
      mimeTypes_ =
          LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      maxSize_ = 0L;
      startNotification_ = false;
      progressNotification_ = false;
      completeNotification_ = false;
      supportResumable_ = false;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return MediaProto.internal_static_google_api_MediaUpload_descriptor;
    }

    @Override
    public MediaUpload getDefaultInstanceForType() {
      return MediaUpload.getDefaultInstance();
    }

    @Override
    public MediaUpload build() {
      MediaUpload result = buildPartial();
      // The message's isInitialized only ever returns true, so build returns the same result as
      // buildPartial.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public MediaUpload buildPartial() {
      MediaUpload result = new MediaUpload(this);
      int from_bitField0_ = bitField0_;
      result.enabled_ = enabled_;
      // Strings are handed over in whatever form they are held, String or ByteString, without
      // conversion.
      result.uploadService_ = uploadService_;
      result.dropzone_ = dropzone_;
      // A list owned by this builder is frozen and bit 0 cleared, so the message and builder share
      // the read-only view and the next builder edit copies it instead of changing the built
      // message.
      if (((bitField0_ & 0x00000001) != 0)) {
        mimeTypes_ = mimeTypes_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.mimeTypes_ = mimeTypes_;
      result.maxSize_ = maxSize_;
      result.startNotification_ = startNotification_;
      result.progressNotification_ = progressNotification_;
      result.completeNotification_ = completeNotification_;
      result.supportResumable_ = supportResumable_;
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Another MediaUpload takes the field-by-field path below; any other Message is merged by
      // the superclass through its descriptor.
      if (other instanceof MediaUpload) {
        return mergeFrom((MediaUpload)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * A singular field is overwritten only when the other's value is non-default: merging maxSize
     * 0 into a builder holding 5 keeps 5, while merging 7 gives 7. Flags can be turned on but
     * never off by a merge, and merging the default instance returns at once.
     */
    public Builder mergeFrom(MediaUpload other) {
      if (other == MediaUpload.getDefaultInstance()) return this;
      if (other.getEnabled() != false) {
        setEnabled(other.getEnabled());
      }
      if (!other.getUploadService().isEmpty()) {
        // Copies the raw stored form rather than a converted one; the getUploadService call above
        // may already have cached other's value as a String.
        uploadService_ = other.uploadService_;
        onChanged();
      }
      if (!other.getDropzone().isEmpty()) {
        dropzone_ = other.dropzone_;
        onChanged();
      }
      if (!other.mimeTypes_.isEmpty()) {
        // An empty list here is replaced by the other message's read-only list with bit 0 cleared,
        // so a later edit copies it; otherwise entries are appended, so ["a"] merged with
        // ["b","c"] gives ["a","b","c"].
        if (mimeTypes_.isEmpty()) {
          mimeTypes_ = other.mimeTypes_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureMimeTypesIsMutable();
          mimeTypes_.addAll(other.mimeTypes_);
        }
        onChanged();
      }
      if (other.getMaxSize() != 0L) {
        setMaxSize(other.getMaxSize());
      }
      if (other.getStartNotification() != false) {
        setStartNotification(other.getStartNotification());
      }
      if (other.getProgressNotification() != false) {
        setProgressNotification(other.getProgressNotification());
      }
      if (other.getCompleteNotification() != false) {
        setCompleteNotification(other.getCompleteNotification());
      }
      if (other.getSupportResumable() != false) {
        setSupportResumable(other.getSupportResumable());
      }
      mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Fields read before a parse error are still merged by the finally block, and the error is
     * then rethrown with any wrapped IOException unwrapped, so a failed call can leave the builder
     * partly updated.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      MediaUpload parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (MediaUpload) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0 (0x1) set means mimeTypes_ is a list this builder owns and may change in place; clear
     * means the list may be shared and must be copied first.
     */
    private int bitField0_;

    private boolean enabled_ ;
    
    @Override
    public boolean getEnabled() {
      return enabled_;
    }
    
    public Builder setEnabled(boolean value) {

      enabled_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnabled() {

      enabled_ = false;
      onChanged();
      return this;
    }

    /**
     * Starts as "" and, like the message field, holds either a String or a ByteString.
     */
    private Object uploadService_ = "";
    
    @Override
    public String getUploadService() {
      Object ref = uploadService_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        uploadService_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    
    @Override
    public com.google.protobuf.ByteString
        getUploadServiceBytes() {
      Object ref = uploadService_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        uploadService_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    public Builder setUploadService(
        String value) {
      // Null is rejected before any write; any String is accepted, since it is UTF-8 encoded when
      // written.
      if (value == null) {
    throw new NullPointerException();
  }
  
      uploadService_ = value;
      onChanged();
      return this;
    }
    public Builder clearUploadService() {
      
      // Resets to the default instance's value, the empty string set by the private constructor.
      uploadService_ = getDefaultInstance().getUploadService();
      onChanged();
      return this;
    }
    public Builder setUploadServiceBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected before storing, so the later toStringUtf8 in getUploadService
  // decodes bytes that are known to be valid.
  checkByteStringIsUtf8(value);
      
      uploadService_ = value;
      onChanged();
      return this;
    }

    private Object dropzone_ = "";
    
    @Override
    public String getDropzone() {
      Object ref = dropzone_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        dropzone_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    
    @Override
    public com.google.protobuf.ByteString
        getDropzoneBytes() {
      Object ref = dropzone_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        dropzone_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    public Builder setDropzone(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      dropzone_ = value;
      onChanged();
      return this;
    }
    public Builder clearDropzone() {
      
      dropzone_ = getDefaultInstance().getDropzone();
      onChanged();
      return this;
    }
    public Builder setDropzoneBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as for the upload service, so getDropzone can decode whatever bytes are
  // stored.
  checkByteStringIsUtf8(value);
      
      dropzone_ = value;
      onChanged();
      return this;
    }

    private LazyStringList mimeTypes_ = LazyStringArrayList.EMPTY;
    /**
     * Copy-on-write: the first edit after the list was shared (the EMPTY default, a list taken
     * over by mergeFrom, or one handed to a built message) makes a private copy and sets bit 0;
     * later edits go straight to that copy.
     */
    private void ensureMimeTypesIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        mimeTypes_ = new LazyStringArrayList(mimeTypes_);
        bitField0_ |= 0x00000001;
      }
    }
    
    public ProtocolStringList
        getMimeTypesList() {
      // A read-only view, so changes can only go through the builder methods, which call
      // onChanged.
      return mimeTypes_.getUnmodifiableView();
    }
    
    public int getMimeTypesCount() {
      return mimeTypes_.size();
    }
    
    public String getMimeTypes(int index) {
      return mimeTypes_.get(index);
    }
    
    public com.google.protobuf.ByteString
        getMimeTypesBytes(int index) {
      return mimeTypes_.getByteString(index);
    }
    
    public Builder setMimeTypes(
        int index, String value) {
      // Null is rejected before the list is copied; an index outside the current size then throws
      // IndexOutOfBoundsException from set.
      if (value == null) { throw new NullPointerException(); }
      ensureMimeTypesIsMutable();
      mimeTypes_.set(index, value);
      onChanged();
      return this;
    }
    
    public Builder addMimeTypes(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureMimeTypesIsMutable();
      mimeTypes_.add(value);
      onChanged();
      return this;
    }
    
    public Builder addAllMimeTypes(
        Iterable<String> values) {
      // Copies first so a shared list is never changed; checking of the individual elements is
      // left to AbstractMessageLite.Builder.addAll.
      ensureMimeTypesIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, mimeTypes_);
      onChanged();
      return this;
    }
    
    public Builder clearMimeTypes() {
      // Points back at the shared EMPTY list instead of clearing in place, since the current list
      // may be shared with a built message.
      mimeTypes_ =
        LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);;
      onChanged();
      return this;
    }
    
    public Builder addMimeTypesBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The UTF-8 check comes before the copy, so a rejected value leaves the list and bit 0
      // unchanged.
      checkByteStringIsUtf8(value);
      ensureMimeTypesIsMutable();
      mimeTypes_.add(value);
      onChanged();
      return this;
    }

    private long maxSize_ ;
    
    @Override
    public long getMaxSize() {
      return maxSize_;
    }
    
    public Builder setMaxSize(long value) {

      // Any long is accepted, negatives included; only 0 counts as unset when writing, hashing
      // aside, and merging.
      maxSize_ = value;
      onChanged();
      return this;
    }
    public Builder clearMaxSize() {

      maxSize_ = 0L;
      onChanged();
      return this;
    }

    private boolean startNotification_ ;
    
    @Override
    public boolean getStartNotification() {
      return startNotification_;
    }
    
    public Builder setStartNotification(boolean value) {

      startNotification_ = value;
      onChanged();
      return this;
    }
    public Builder clearStartNotification() {

      startNotification_ = false;
      onChanged();
      return this;
    }

    private boolean progressNotification_ ;
    
    @Override
    public boolean getProgressNotification() {
      return progressNotification_;
    }
    
    public Builder setProgressNotification(boolean value) {

      progressNotification_ = value;
      onChanged();
      return this;
    }
    public Builder clearProgressNotification() {

      progressNotification_ = false;
      onChanged();
      return this;
    }

    private boolean completeNotification_ ;
    
    @Override
    public boolean getCompleteNotification() {
      return completeNotification_;
    }
    
    public Builder setCompleteNotification(boolean value) {

      completeNotification_ = value;
      onChanged();
      return this;
    }
    public Builder clearCompleteNotification() {

      completeNotification_ = false;
      onChanged();
      return this;
    }

    private boolean supportResumable_ ;
    
    @Override
    public boolean getSupportResumable() {
      return supportResumable_;
    }
    
    public Builder setSupportResumable(boolean value) {

      supportResumable_ = value;
      onChanged();
      return this;
    }
    public Builder clearSupportResumable() {

      supportResumable_ = false;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }
  }

  /**
   * Shared all-default instance built once when the class loads; mergeFrom skips it by identity,
   * and toBuilder gives a blank builder for it.
   */
  private static final MediaUpload DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new MediaUpload();
  }

  public static MediaUpload getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Every parseFrom overload and Builder.mergeFrom(CodedInputStream) go through this parser, whose
   * parsePartialFrom runs the private parsing constructor.
   */
  private static final Parser<MediaUpload>
      PARSER = new AbstractParser<MediaUpload>() {
    @Override
    public MediaUpload parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new MediaUpload(input, extensionRegistry);
    }
  };

  public static Parser<MediaUpload> parser() {
    return PARSER;
  }

  @Override
  public Parser<MediaUpload> getParserForType() {
    return PARSER;
  }

  @Override
  public MediaUpload getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
