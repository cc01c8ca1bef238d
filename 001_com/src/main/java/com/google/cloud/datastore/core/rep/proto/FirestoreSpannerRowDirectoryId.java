/*
 * Holds a two-field protocol buffer message: a database name read as UTF-8 text (field 1) and an
 * opaque byte string directory id (field 2). Instances are immutable once built; they come from
 * the nested Builder, from the shared PARSER (which runs the stream-reading constructor), or from
 * the all-empty DEFAULT_INSTANCE. Serialization writes only non-empty fields, then any unknown
 * fields kept from parsing. Size and hash code are memoized after the first computation. Field 1
 * is held as either a String or a ByteString and converted lazily by whichever accessor asks for
 * the other form.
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

public final class FirestoreSpannerRowDirectoryId extends GeneratedMessage
    implements FirestoreSpannerRowDirectoryIdOrBuilder {
  private static final long serialVersionUID = 0L;

  private FirestoreSpannerRowDirectoryId(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Sets the proto3 defaults (empty text, empty bytes); DEFAULT_INSTANCE and the parsing
   * constructor both start from this state.
   */
  private FirestoreSpannerRowDirectoryId() {
    spannerDatabase_ = "";
    directoryId_ = ByteString.EMPTY;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new FirestoreSpannerRowDirectoryId();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return unknownFields;
  }
  /**
   * Reads tags until tag 0 (end of input), or until parseUnknownField returns false. Tag 10 is
   * field 1 with wire type 2 (1 << 3 | 2), and 18 is field 2 with wire type 2. A field seen twice
   * keeps its last value. Any other tag is kept in unknownFields so it survives a
   * re-serialization.
   */
  private FirestoreSpannerRowDirectoryId(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry fails here, before any input is consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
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
          case 10: {
            String s = input.readStringRequireUtf8();

            spannerDatabase_ = s;
            break;
          }
          case 18: {

            directoryId_ = input.readBytes();
            break;
          }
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
      // Each failure path attaches the partly filled message, so Builder.mergeFrom can still merge
      // what was read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs even on failure, so the unfinished message carried by the exception has a usable
      // unknown-field set.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return Rep.internal_static_cloud_datastore_core_rep_FirestoreSpannerRowDirectoryId_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Rep.internal_static_cloud_datastore_core_rep_FirestoreSpannerRowDirectoryId_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            FirestoreSpannerRowDirectoryId.class, Builder.class);
  }

  public static final int SPANNER_DATABASE_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString. It is volatile so that the lazy swap done by the
   * accessors is visible across threads.
   */
  @SuppressWarnings("serial")
  private volatile Object spannerDatabase_;
  /**
   * Decodes the bytes once and stores the String back, so later calls return it without decoding
   * again.
   */
  @Override
  public String getSpannerDatabase() {
    Object ref = spannerDatabase_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      spannerDatabase_ = s;
      return s;
    }
  }
  /**
   * The reverse of getSpannerDatabase: it encodes the text once and caches the ByteString, which
   * writeTo and getSerializedSize can then use.
   */
  @Override
  public ByteString
      getSpannerDatabaseBytes() {
    Object ref = spannerDatabase_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8(
          (String) ref);
      spannerDatabase_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int DIRECTORY_ID_FIELD_NUMBER = 2;
  private ByteString directoryId_;
  @Override
  public ByteString getDirectoryId() {
    return directoryId_;
  }

  /**
   * -1 means not yet checked, 1 true, 0 false. This message has no required fields, so the check
   * always ends at 1.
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
   * Empty values are skipped because proto3 treats them as defaults, so a default message writes
   * only its unknown fields. Fields go out in field-number order, with unknown fields last.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (!GeneratedMessage.isStringEmpty(spannerDatabase_)) {
      GeneratedMessage.writeString(output, 1, spannerDatabase_);
    }
    if (!directoryId_.isEmpty()) {
      output.writeBytes(2, directoryId_);
    }
    unknownFields.writeTo(output);
  }

  /**
   * memoizedSize of -1 means not computed. Example: name "db" and empty id gives 1 tag byte + 1
   * length byte + 2 data bytes = 4.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessage.isStringEmpty(spannerDatabase_)) {
      size += GeneratedMessage.computeStringSize(1, spannerDatabase_);
    }
    if (!directoryId_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(2, directoryId_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * A non-matching type falls back to super.equals. The names are compared as decoded strings, so
   * a String-held and a ByteString-held copy of the same text are equal.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof FirestoreSpannerRowDirectoryId)) {
      return super.equals(obj);
    }
    FirestoreSpannerRowDirectoryId other = (FirestoreSpannerRowDirectoryId) obj;

    if (!getSpannerDatabase()
        .equals(other.getSpannerDatabase())) return false;
    if (!getDirectoryId()
        .equals(other.getDirectoryId())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * 0 marks "not computed", so a hash that really is 0 is recomputed on every call. The
   * descriptor, field numbers and values are mixed in so that messages of other types with equal
   * values tend to hash differently.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + SPANNER_DATABASE_FIELD_NUMBER;
    hash = (53 * hash) + getSpannerDatabase().hashCode();
    hash = (37 * hash) + DIRECTORY_ID_FIELD_NUMBER;
    hash = (53 * hash) + getDirectoryId().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each in-memory parseFrom overload hands off to PARSER. The stream overloads below go through
   * parseWithIOException, so that I/O failures come out as IOException.
   */
  public static FirestoreSpannerRowDirectoryId parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FirestoreSpannerRowDirectoryId parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FirestoreSpannerRowDirectoryId parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FirestoreSpannerRowDirectoryId parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FirestoreSpannerRowDirectoryId parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FirestoreSpannerRowDirectoryId parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FirestoreSpannerRowDirectoryId parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static FirestoreSpannerRowDirectoryId parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first, then exactly that many bytes as one message.
   */
  public static FirestoreSpannerRowDirectoryId parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static FirestoreSpannerRowDirectoryId parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static FirestoreSpannerRowDirectoryId parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static FirestoreSpannerRowDirectoryId parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, so the builder begins with empty fields.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(FirestoreSpannerRowDirectoryId prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * For the default instance there is nothing to copy, so a fresh Builder is returned without a
   * merge.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Creates a builder that reports changes to a parent builder.
   */
  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Mutable counterpart holding the same two fields. build and buildPartial copy the current
   * values into a new immutable message, and the builder can be used again afterwards.
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      FirestoreSpannerRowDirectoryIdOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Rep.internal_static_cloud_datastore_core_rep_FirestoreSpannerRowDirectoryId_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Rep.internal_static_cloud_datastore_core_rep_FirestoreSpannerRowDirectoryId_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FirestoreSpannerRowDirectoryId.class, Builder.class);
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
      if (FirestoreSpannerRowDirectoryId.alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets both fields to their defaults along with the base builder state.
     */
    @Override
    public Builder clear() {
      super.clear();
      spannerDatabase_ = "";
      directoryId_ = ByteString.EMPTY;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Rep.internal_static_cloud_datastore_core_rep_FirestoreSpannerRowDirectoryId_descriptor;
    }

    @Override
    public FirestoreSpannerRowDirectoryId getDefaultInstanceForType() {
      return FirestoreSpannerRowDirectoryId.getDefaultInstance();
    }

    /**
     * isInitialized is always true for this message, so this throw is never reached and build
     * returns the same result as buildPartial.
     */
    @Override
    public FirestoreSpannerRowDirectoryId build() {
      FirestoreSpannerRowDirectoryId result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies the field references as they are, including a ByteString-held name, and calls onBuilt
     * so the base builder knows a message has been produced.
     */
    @Override
    public FirestoreSpannerRowDirectoryId buildPartial() {
      FirestoreSpannerRowDirectoryId result = new FirestoreSpannerRowDirectoryId(this);
      result.spannerDatabase_ = spannerDatabase_;
      result.directoryId_ = directoryId_;
      onBuilt();
      return result;
    }
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof FirestoreSpannerRowDirectoryId) {
        return mergeFrom((FirestoreSpannerRowDirectoryId)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merging the default instance is a no-op. A non-empty name from other overwrites this
     * builder's name; an empty one leaves it unchanged. The raw object is copied, so its String or
     * ByteString form is kept. The directory id is copied unless it is the ByteString.EMPTY
     * instance. Unknown fields are merged, not replaced.
     */
    public Builder mergeFrom(FirestoreSpannerRowDirectoryId other) {
      if (other == FirestoreSpannerRowDirectoryId.getDefaultInstance()) return this;
      if (!other.getSpannerDatabase().isEmpty()) {
        spannerDatabase_ = other.spannerDatabase_;
        onChanged();
      }
      if (other.getDirectoryId() != ByteString.EMPTY) {
        setDirectoryId(other.getDirectoryId());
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
     * If parsing fails partway, the finally block still merges whatever was parsed before the
     * error, and the exception is then rethrown, unwrapped to the underlying IOException when
     * there is one.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      FirestoreSpannerRowDirectoryId parsedMessage = null;
      try {
        parsedMessage = (FirestoreSpannerRowDirectoryId) PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (FirestoreSpannerRowDirectoryId) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Starts as empty text and, as in the message, holds either a String or a ByteString.
     */
    private Object spannerDatabase_ = "";
    @Override
    public String getSpannerDatabase() {
      Object ref = spannerDatabase_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        spannerDatabase_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    @Override
    public ByteString
        getSpannerDatabaseBytes() {
      Object ref = spannerDatabase_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        spannerDatabase_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * Null is rejected. To reset the field, use clearSpannerDatabase.
     */
    public Builder setSpannerDatabase(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      spannerDatabase_ = value;
      onChanged();
      return this;
    }
    /**
     * Takes the value from the default instance, which is empty text.
     */
    public Builder clearSpannerDatabase() {
      spannerDatabase_ = getDefaultInstance().getSpannerDatabase();
      onChanged();
      return this;
    }
    /**
     * Rejects bytes that are not valid UTF-8, so getSpannerDatabase can later decode the stored
     * bytes.
     */
    public Builder setSpannerDatabaseBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      spannerDatabase_ = value;
      onChanged();
      return this;
    }

    private ByteString directoryId_ = ByteString.EMPTY;
    @Override
    public ByteString getDirectoryId() {
      return directoryId_;
    }
    /**
     * Null is rejected. Any byte content, including empty, is accepted.
     */
    public Builder setDirectoryId(ByteString value) {
      if (value == null) { throw new NullPointerException(); }

      directoryId_ = value;
      onChanged();
      return this;
    }
    public Builder clearDirectoryId() {
      directoryId_ = getDefaultInstance().getDirectoryId();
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
   * A single shared instance with every field empty. It backs newBuilder and getDefaultInstance,
   * and mergeFrom checks for it by identity.
   */
  private static final FirestoreSpannerRowDirectoryId DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FirestoreSpannerRowDirectoryId();
  }

  public static FirestoreSpannerRowDirectoryId getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses through the stream constructor. The parseFrom helpers that AbstractParser adds on top
   * of parsePartialFrom also check initialization, which always passes here.
   */
  private static final Parser<FirestoreSpannerRowDirectoryId>
      PARSER = new AbstractParser<FirestoreSpannerRowDirectoryId>() {
    @Override
    public FirestoreSpannerRowDirectoryId parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new FirestoreSpannerRowDirectoryId(input, extensionRegistry);
    }
  };

  public static Parser<FirestoreSpannerRowDirectoryId> parser() {
    return PARSER;
  }

  @Override
  public Parser<FirestoreSpannerRowDirectoryId> getParserForType() {
    return PARSER;
  }

  @Override
  public FirestoreSpannerRowDirectoryId getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
