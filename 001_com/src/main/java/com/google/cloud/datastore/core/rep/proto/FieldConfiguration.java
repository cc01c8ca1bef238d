/*
 * Holds a message made of a collection id string and three optional nested messages (property
 * path, indexing configuration, expiration configuration), together with the mutable Builder that
 * assembles it. Bytes come in through the static parseFrom family, which all go through PARSER
 * into the stream-reading constructor, and go out through writeTo, whose length getSerializedSize
 * caches. Builders start from DEFAULT_INSTANCE via newBuilder or toBuilder, gather values through
 * setters and merges, and turn into messages with build or buildPartial. The collection id is kept
 * as either a String or a ByteString and converted lazily, caching whichever form was last asked
 * for. Size and hash code are memoized per instance, which relies on the fields not changing after
 * construction.
 */
package com.google.cloud.datastore.core.rep.proto;

/** Protobuf type {@code cloud.datastore.core.rep.FieldConfiguration} */
public final class FieldConfiguration extends com.google.protobuf.GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:cloud.datastore.core.rep.FieldConfiguration)
        FieldConfigurationOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use FieldConfiguration.newBuilder() to construct.
  private FieldConfiguration(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // The superclass takes builder state here, but the four fields stay at their defaults until
    // buildPartial copies them in right after this call.
    super(builder);
  }

  /**
   * Empty state: collection id "" and every nested message null, meaning unset. DEFAULT_INSTANCE
   * and newInstance both rely on this.
   */
  private FieldConfiguration() {
    collectionId_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    // Returns a fresh empty message. The parameter only selects this overload and is never read.
    return new FieldConfiguration();
  }

  @Override
  public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
    // Returns the set that the stream constructor filled with every tag it did not recognise, so
    // those bytes survive a parse-then-write round trip.
    return this.unknownFields;
  }

  private FieldConfiguration(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Reads tags until end of input or an end-group tag, routing each known tag to its field and
    // keeping the rest as unknown fields. Fields may arrive in any order, and a later scalar value
    // replaces an earlier one.
    this();
    // The registry is passed to every nested readMessage call, so it is rejected up front instead
    // of failing partway through.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at end of input, which is the only normal way the loop ends besides an
        // end-group tag.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag is (field number << 3) | wire type, so field 1 as a length-delimited value gives
          // (1 << 3) | 2 = 10.
          case 10:
            {
              // readStringRequireUtf8 rejects invalid UTF-8, so after parsing collectionId_ always
              // holds a String, never a ByteString.
              java.lang.String s = input.readStringRequireUtf8();

              collectionId_ = s;
              break;
            }
          // Field 2, length-delimited: (2 << 3) | 2 = 18.
          case 18:
            {
              com.google.cloud.datastore.core.rep.proto.PropertyPath.Builder subBuilder = null;
              // The same message field may appear more than once in the input. If value A was read
              // earlier and B arrives now, B is merged into a builder seeded from A: fields set in
              // B override, and fields only in A are kept. Without this the second occurrence
              // would silently discard the first.
              if (propertyPath_ != null) {
                subBuilder = propertyPath_.toBuilder();
              }
              propertyPath_ =
                  input.readMessage(
                      com.google.cloud.datastore.core.rep.proto.PropertyPath.parser(),
                      extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(propertyPath_);
                propertyPath_ = subBuilder.buildPartial();
              }

              break;
            }
          // Field 9, length-delimited: (9 << 3) | 2 = 72 + 2 = 74. Repeated occurrences merge the
          // same way as the property path.
          case 74:
            {
              com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.Builder subBuilder =
                  null;
              if (indexingConfiguration_ != null) {
                subBuilder = indexingConfiguration_.toBuilder();
              }
              indexingConfiguration_ =
                  input.readMessage(
                      com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.parser(),
                      extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(indexingConfiguration_);
                indexingConfiguration_ = subBuilder.buildPartial();
              }

              break;
            }
          // Field 10, length-delimited: (10 << 3) | 2 = 80 + 2 = 82.
          case 82:
            {
              com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration.Builder subBuilder =
                  null;
              if (expirationConfiguration_ != null) {
                subBuilder = expirationConfiguration_.toBuilder();
              }
              expirationConfiguration_ =
                  input.readMessage(
                      com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration.parser(),
                      extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(expirationConfiguration_);
                expirationConfiguration_ = subBuilder.buildPartial();
              }

              break;
            }
          default:
            {
              // parseUnknownField stores the field in unknownFields and returns false only for an
              // end-group tag, which ends this message.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaching the partly filled message lets callers such as Builder.mergeFrom recover
      // whatever fields were read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (com.google.protobuf.UninitializedMessageException e) {
      // Converted so that every parse failure reaches the caller as InvalidProtocolBufferException
      // carrying the partial message.
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure from the stream is wrapped the same way, so callers see a single
      // exception type.
      throw new com.google.protobuf.InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure, so even a partially parsed message carries the unknown
      // fields seen so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
    // The descriptor is a static field on Rep, shared by this class and its Builder.
    return com.google.cloud.datastore.core.rep.proto.Rep
        .internal_static_cloud_datastore_core_rep_FieldConfiguration_descriptor;
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to this class and Builder,
    // which backs descriptor-based field access.
    return com.google.cloud.datastore.core.rep.proto.Rep
        .internal_static_cloud_datastore_core_rep_FieldConfiguration_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.google.cloud.datastore.core.rep.proto.FieldConfiguration.class,
            com.google.cloud.datastore.core.rep.proto.FieldConfiguration.Builder.class);
  }

  /**
   * Field numbers are combined into hashCode, and the same numbers appear in the wire tags handled
   * by the parser and writeTo.
   */
  public static final int COLLECTION_ID_FIELD_NUMBER = 1;

  /**
   * Holds either a String or a ByteString. The getters below swap in the other form on demand, and
   * volatile makes a swapped reference visible to other threads.
   */
  @SuppressWarnings("serial")
  private volatile Object collectionId_;

  /**
   * String collection_id = 1;
   *
   * @return The collectionId.
   */
  @Override
  public java.lang.String getCollectionId() {
    // A String is returned as is. A ByteString is decoded as UTF-8 and the String is cached so
    // later calls skip decoding.
    Object ref = collectionId_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      collectionId_ = s;
      return s;
    }
  }

  /**
   * String collection_id = 1;
   *
   * @return The bytes for collectionId.
   */
  @Override
  public com.google.protobuf.ByteString getCollectionIdBytes() {
    // The reverse of getCollectionId: a String is encoded to UTF-8 bytes once and cached.
    // Alternating calls switch the cached form back and forth.
    Object ref = collectionId_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b =
          com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
      collectionId_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int PROPERTY_PATH_FIELD_NUMBER = 2;
  private com.google.cloud.datastore.core.rep.proto.PropertyPath propertyPath_;

  /**
   * .cloud.datastore.core.rep.PropertyPath property_path = 2;
   *
   * @return Whether the propertyPath field is set.
   */
  @Override
  public boolean hasPropertyPath() {
    // Presence of a nested message is just a non-null reference. The default instance is never
    // stored by the parser or by buildPartial unless a caller set it explicitly.
    return propertyPath_ != null;
  }

  /**
   * .cloud.datastore.core.rep.PropertyPath property_path = 2;
   *
   * @return The propertyPath.
   */
  @Override
  public com.google.cloud.datastore.core.rep.proto.PropertyPath getPropertyPath() {
    // An unset field reads as the empty default instance rather than null, so chained reads never
    // throw NullPointerException.
    return propertyPath_ == null
        ? com.google.cloud.datastore.core.rep.proto.PropertyPath.getDefaultInstance()
        : propertyPath_;
  }

  /**
   * .cloud.datastore.core.rep.PropertyPath property_path = 2;
   */
  @Override
  public com.google.cloud.datastore.core.rep.proto.PropertyPathOrBuilder getPropertyPathOrBuilder() {
    // On an immutable message the message itself serves as the read-only view.
    return getPropertyPath();
  }

  public static final int INDEXING_CONFIGURATION_FIELD_NUMBER = 9;
  private com.google.cloud.datastore.core.rep.proto.IndexingConfiguration indexingConfiguration_;

  /**
   * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
   *
   * @return Whether the indexingConfiguration field is set.
   */
  @Override
  public boolean hasIndexingConfiguration() {
    // Same presence rule as the property path: set means a non-null reference.
    return indexingConfiguration_ != null;
  }

  /**
   * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
   *
   * @return The indexingConfiguration.
   */
  @Override
  public com.google.cloud.datastore.core.rep.proto.IndexingConfiguration getIndexingConfiguration() {
    // Falls back to the default instance when unset, like getPropertyPath.
    return indexingConfiguration_ == null
        ? com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.getDefaultInstance()
        : indexingConfiguration_;
  }

  /**
   * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
   */
  @Override
  public com.google.cloud.datastore.core.rep.proto.IndexingConfigurationOrBuilder
      getIndexingConfigurationOrBuilder() {
    return getIndexingConfiguration();
  }

  public static final int EXPIRATION_CONFIGURATION_FIELD_NUMBER = 10;
  private com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration
      expirationConfiguration_;

  /**
   * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
   *
   * @return Whether the expirationConfiguration field is set.
   */
  @Override
  public boolean hasExpirationConfiguration() {
    // Set exactly when the parser or a builder stored a non-null value.
    return expirationConfiguration_ != null;
  }

  /**
   * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
   *
   * @return The expirationConfiguration.
   */
  @Override
  public com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration
      getExpirationConfiguration() {
    // Falls back to the default instance when unset.
    return expirationConfiguration_ == null
        ? com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration.getDefaultInstance()
        : expirationConfiguration_;
  }

  /**
   * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
   */
  @Override
  public com.google.cloud.datastore.core.rep.proto.ExpirationConfigurationOrBuilder
      getExpirationConfigurationOrBuilder() {
    return getExpirationConfiguration();
  }

  /**
   * Cached result of isInitialized: -1 not yet computed, 1 true, 0 false.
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

    // The message declares no required fields, so the check always ends up true and the cache only
    // short-circuits later calls.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
    // An empty collection id is the default and is left off the wire, so "" and a missing field
    // read back the same.
    if (!com.google.protobuf.GeneratedMessage.isStringEmpty(collectionId_)) {
      com.google.protobuf.GeneratedMessage.writeString(output, 1, collectionId_);
    }
    // Nested messages are written only when present. Fields go out in number order 1, 2, 9, 10.
    if (propertyPath_ != null) {
      output.writeMessage(2, getPropertyPath());
    }
    if (indexingConfiguration_ != null) {
      output.writeMessage(9, getIndexingConfiguration());
    }
    if (expirationConfiguration_ != null) {
      output.writeMessage(10, getExpirationConfiguration());
    }
    // Unknown fields from parsing are written last, so bytes this class does not understand are
    // passed through.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed. Afterwards the cached value is returned, which is
    // correct only because the fields do not change.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (!com.google.protobuf.GeneratedMessage.isStringEmpty(collectionId_)) {
      // For collection id "abc": one tag byte + one length byte + 3 data bytes = 5.
      size += com.google.protobuf.GeneratedMessage.computeStringSize(1, collectionId_);
    }
    if (propertyPath_ != null) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(2, getPropertyPath());
    }
    if (indexingConfiguration_ != null) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(9, getIndexingConfiguration());
    }
    if (expirationConfiguration_ != null) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(10, getExpirationConfiguration());
    }
    // Unknown fields count toward the size because writeTo emits them too.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity shortcut. Otherwise fields are compared one by one, for presence first and then by
    // value.
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof com.google.cloud.datastore.core.rep.proto.FieldConfiguration)) {
      // A different type falls back to the superclass comparison.
      return super.equals(obj);
    }
    com.google.cloud.datastore.core.rep.proto.FieldConfiguration other =
        (com.google.cloud.datastore.core.rep.proto.FieldConfiguration) obj;

    // Compared through getCollectionId, so a String and a ByteString holding the same text are
    // equal.
    if (!getCollectionId().equals(other.getCollectionId())) {
      return false;
    }
    // For nested messages, presence must match before values are compared, so an unset field is
    // not equal to one explicitly set to the default instance.
    if (hasPropertyPath() != other.hasPropertyPath()) {
      return false;
    }
    if (hasPropertyPath()) {
      if (!getPropertyPath().equals(other.getPropertyPath())) {
        return false;
      }
    }
    if (hasIndexingConfiguration() != other.hasIndexingConfiguration()) {
      return false;
    }
    if (hasIndexingConfiguration()) {
      if (!getIndexingConfiguration().equals(other.getIndexingConfiguration())) {
        return false;
      }
    }
    if (hasExpirationConfiguration() != other.hasExpirationConfiguration()) {
      return false;
    }
    if (hasExpirationConfiguration()) {
      if (!getExpirationConfiguration().equals(other.getExpirationConfiguration())) {
        return false;
      }
    }
    // Two messages with the same known fields but different unknown fields are not equal.
    if (!unknownFields.equals(other.unknownFields)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks "not computed". A hash that works out to exactly 0 is recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts at 41 and mixes in the descriptor, then each present field as number and value. For
    // example 19 * 41 = 779 plus the descriptor hash, then times 37 plus 1 for the collection id
    // number. int overflow wraps silently.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + COLLECTION_ID_FIELD_NUMBER;
    hash = (53 * hash) + getCollectionId().hashCode();
    if (hasPropertyPath()) {
      hash = (37 * hash) + PROPERTY_PATH_FIELD_NUMBER;
      hash = (53 * hash) + getPropertyPath().hashCode();
    }
    if (hasIndexingConfiguration()) {
      hash = (37 * hash) + INDEXING_CONFIGURATION_FIELD_NUMBER;
      hash = (53 * hash) + getIndexingConfiguration().hashCode();
    }
    if (hasExpirationConfiguration()) {
      hash = (37 * hash) + EXPIRATION_CONFIGURATION_FIELD_NUMBER;
      hash = (53 * hash) + getExpirationConfiguration().hashCode();
    }
    // Unknown fields are included so hashCode stays consistent with equals.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseFrom(
      java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload hands the input to PARSER, which runs the stream constructor.
    // Malformed input throws InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseFrom(
      java.nio.ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseFrom(
      byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseFrom(
      java.io.InputStream input) throws java.io.IOException {
    // Stream-based variants are declared to throw IOException, so read failures from the stream
    // reach the caller as such.
    return com.google.protobuf.GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseFrom(
      java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseWithIOException(
        PARSER, input, extensionRegistry);
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseDelimitedFrom(
      java.io.InputStream input) throws java.io.IOException {
    // The delimited form first reads a varint length prefix and then parses exactly that many
    // bytes, which allows several messages to sit back to back on one stream.
    return com.google.protobuf.GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseDelimitedFrom(
      java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseDelimitedWithIOException(
        PARSER, input, extensionRegistry);
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseFrom(
      com.google.protobuf.CodedInputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseWithIOException(
        PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    // Instance-level hook that simply returns an empty builder.
    return newBuilder();
  }

  public static Builder newBuilder() {
    // A builder made from the default instance starts empty.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(
      com.google.cloud.datastore.core.rep.proto.FieldConfiguration prototype) {
    // Copies the prototype's set fields into a fresh builder through mergeFrom, so unset fields
    // stay unset.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance skips the merge because there is nothing to copy.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    // A builder with a parent reports its changes upward, which lets nested builders invalidate
    // their enclosing builder.
    Builder builder = new Builder(parent);
    return builder;
  }

  /** Protobuf type {@code cloud.datastore.core.rep.FieldConfiguration} */
  public static final class Builder
      extends com.google.protobuf.GeneratedMessage.Builder<Builder>
      implements
      // @@protoc_insertion_point(builder_implements:cloud.datastore.core.rep.FieldConfiguration)
          com.google.cloud.datastore.core.rep.proto.FieldConfigurationOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
      // Same descriptor the message class returns.
      return com.google.cloud.datastore.core.rep.proto.Rep
          .internal_static_cloud_datastore_core_rep_FieldConfiguration_descriptor;
    }

    @Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.cloud.datastore.core.rep.proto.Rep
          .internal_static_cloud_datastore_core_rep_FieldConfiguration_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.cloud.datastore.core.rep.proto.FieldConfiguration.class,
              com.google.cloud.datastore.core.rep.proto.FieldConfiguration.Builder.class);
    }

    // Construct using
    // com.google.cloud.datastore.core.rep.proto.FieldConfiguration.newBuilder()
    private Builder() {
      // Builders are created only through newBuilder, toBuilder or newBuilderForType.
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {}
    }

    @Override
    public Builder clear() {
      // Resets to the empty state. Any nested field builder is dropped along with the stored
      // message, so a field builder handed out earlier no longer affects this builder.
      super.clear();
      collectionId_ = "";
      if (propertyPathBuilder_ == null) {
        propertyPath_ = null;
      } else {
        propertyPath_ = null;
        propertyPathBuilder_ = null;
      }
      if (indexingConfigurationBuilder_ == null) {
        indexingConfiguration_ = null;
      } else {
        indexingConfiguration_ = null;
        indexingConfigurationBuilder_ = null;
      }
      if (expirationConfigurationBuilder_ == null) {
        expirationConfiguration_ = null;
      } else {
        expirationConfiguration_ = null;
        expirationConfigurationBuilder_ = null;
      }
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
      return com.google.cloud.datastore.core.rep.proto.Rep
          .internal_static_cloud_datastore_core_rep_FieldConfiguration_descriptor;
    }

    @Override
    public com.google.cloud.datastore.core.rep.proto.FieldConfiguration
        getDefaultInstanceForType() {
      return com.google.cloud.datastore.core.rep.proto.FieldConfiguration.getDefaultInstance();
    }

    @Override
    public com.google.cloud.datastore.core.rep.proto.FieldConfiguration build() {
      // isInitialized on the result returns true in the shown code, so build currently behaves
      // like buildPartial.
      com.google.cloud.datastore.core.rep.proto.FieldConfiguration result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.google.cloud.datastore.core.rep.proto.FieldConfiguration buildPartial() {
      // For each nested field, the field builder wins when present; otherwise the stored message,
      // possibly null, is copied. This matches the invariant that at most one of the two is
      // non-null.
      com.google.cloud.datastore.core.rep.proto.FieldConfiguration result =
          new com.google.cloud.datastore.core.rep.proto.FieldConfiguration(this);
      // The String or ByteString reference is shared with the message. Both forms are immutable,
      // so sharing is harmless.
      result.collectionId_ = collectionId_;
      if (propertyPathBuilder_ == null) {
        result.propertyPath_ = propertyPath_;
      } else {
        result.propertyPath_ = propertyPathBuilder_.build();
      }
      if (indexingConfigurationBuilder_ == null) {
        result.indexingConfiguration_ = indexingConfiguration_;
      } else {
        result.indexingConfiguration_ = indexingConfigurationBuilder_.build();
      }
      if (expirationConfigurationBuilder_ == null) {
        result.expirationConfiguration_ = expirationConfiguration_;
      } else {
        result.expirationConfiguration_ = expirationConfigurationBuilder_.build();
      }
      // Tells the base builder a message was built, so later edits are reported as changes again.
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A FieldConfiguration takes the typed merge below. Any other message goes through the
      // superclass's descriptor-based merge.
      if (other
          instanceof com.google.cloud.datastore.core.rep.proto.FieldConfiguration) {
        return mergeFrom(
            (com.google.cloud.datastore.core.rep.proto.FieldConfiguration) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(
        com.google.cloud.datastore.core.rep.proto.FieldConfiguration other) {
      // Identity check against the default instance: merging it changes nothing, so the work is
      // skipped.
      if (other
          == com.google.cloud.datastore.core.rep.proto.FieldConfiguration.getDefaultInstance())
        return this;
      // An empty collection id counts as unset and never overwrites a value already here. A
      // non-empty one replaces it.
      if (!other.getCollectionId().isEmpty()) {
        collectionId_ = other.collectionId_;
        onChanged();
      }
      // Set nested fields are merged into existing ones, not swapped in, so fields set only on
      // this side survive.
      if (other.hasPropertyPath()) {
        mergePropertyPath(other.getPropertyPath());
      }
      if (other.hasIndexingConfiguration()) {
        mergeIndexingConfiguration(other.getIndexingConfiguration());
      }
      if (other.hasExpirationConfiguration()) {
        mergeExpirationConfiguration(other.getExpirationConfiguration());
      }
      // Unknown fields are appended, then a single change notification covers the whole merge.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields, so a builder is always ready to build.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      com.google.cloud.datastore.core.rep.proto.FieldConfiguration parsedMessage = null;
      try {
        // parsePartialFrom runs the stream constructor without an initialization check.
        parsedMessage =
            PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On failure, the part read before the error is taken from the exception so it can still
        // be merged.
        parsedMessage =
            (com.google.cloud.datastore.core.rep.proto.FieldConfiguration)
                        e
                            .getUnfinishedMessage();
        // unwrapIOException rethrows the underlying IOException when the failure came from the
        // stream itself.
        throw e.unwrapIOException();
      } finally {
        // Runs on success and on failure, so the builder keeps every field read before an error,
        // and the exception is still rethrown.
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Same dual String or ByteString storage as the message field. "" means unset.
     */
    private Object collectionId_ = "";

    /**
     * String collection_id = 1;
     *
     * @return The collectionId.
     */
    public java.lang.String getCollectionId() {
      // Decodes a ByteString once and caches the String, like the message getter.
      Object ref = collectionId_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        collectionId_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }

    /**
     * String collection_id = 1;
     *
     * @return The bytes for collectionId.
     */
    public com.google.protobuf.ByteString getCollectionIdBytes() {
      Object ref = collectionId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
        collectionId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * String collection_id = 1;
     *
     * @param value The collectionId to set.
     * @return This builder for chaining.
     */
    public Builder setCollectionId(java.lang.String value) {
      // null is refused here. Use clearCollectionId to reset the field.
      if (value == null) {
        throw new NullPointerException();
      }
      collectionId_ = value;
      onChanged();
      return this;
    }

    /**
     * String collection_id = 1;
     *
     * @return This builder for chaining.
     */
    public Builder clearCollectionId() {
      // Resets to the default instance's value, which is "".
      collectionId_ = getDefaultInstance().getCollectionId();
      onChanged();
      return this;
    }

    /**
     * String collection_id = 1;
     *
     * @param value The bytes for collectionId to set.
     * @return This builder for chaining.
     */
    public Builder setCollectionIdBytes(com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Rejects bytes that are not valid UTF-8, so getCollectionId can always decode what is
      // stored.
      checkByteStringIsUtf8(value);
      collectionId_ = value;
      onChanged();
      return this;
    }

    /**
     * Each nested field is held either as a plain message here or, once a nested builder is
     * requested, inside the SingleFieldBuilder below. The code keeps at most one of the two
     * non-null.
     */
    private com.google.cloud.datastore.core.rep.proto.PropertyPath propertyPath_;
    private com.google.protobuf.SingleFieldBuilder<
            com.google.cloud.datastore.core.rep.proto.PropertyPath,
            com.google.cloud.datastore.core.rep.proto.PropertyPath.Builder,
            com.google.cloud.datastore.core.rep.proto.PropertyPathOrBuilder>
        propertyPathBuilder_;

    /**
     * .cloud.datastore.core.rep.PropertyPath property_path = 2;
     *
     * @return Whether the propertyPath field is set.
     */
    public boolean hasPropertyPath() {
      // Counts as set once a field builder exists, even if nothing was written through it. For
      // example, calling getPropertyPathBuilder alone makes hasPropertyPath return true.
      return propertyPathBuilder_ != null || propertyPath_ != null;
    }

    /**
     * .cloud.datastore.core.rep.PropertyPath property_path = 2;
     *
     * @return The propertyPath.
     */
    public com.google.cloud.datastore.core.rep.proto.PropertyPath getPropertyPath() {
      // Reads from the field builder when there is one; otherwise from the stored message or the
      // default instance.
      if (propertyPathBuilder_ == null) {
        return propertyPath_ == null
            ? com.google.cloud.datastore.core.rep.proto.PropertyPath.getDefaultInstance()
            : propertyPath_;
      } else {
        return propertyPathBuilder_.getMessage();
      }
    }

    /**
     * .cloud.datastore.core.rep.PropertyPath property_path = 2;
     */
    public Builder setPropertyPath(
        com.google.cloud.datastore.core.rep.proto.PropertyPath value) {
      // Without a field builder, null is rejected here. With one, the value replaces the field
      // builder's message.
      if (propertyPathBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        propertyPath_ = value;
        onChanged();
      } else {
        propertyPathBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.PropertyPath property_path = 2;
     */
    public Builder setPropertyPath(
        com.google.cloud.datastore.core.rep.proto.PropertyPath.Builder builderForValue) {
      // The given builder is built right away, so later changes to it are not seen by this
      // builder.
      if (propertyPathBuilder_ == null) {
        propertyPath_ = builderForValue.build();
        onChanged();
      } else {
        propertyPathBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.PropertyPath property_path = 2;
     */
    public Builder mergePropertyPath(
        com.google.cloud.datastore.core.rep.proto.PropertyPath value) {
      // With A stored and B given, the result is A's builder merged with B. With nothing stored, B
      // is kept as is. With a field builder, the merge happens inside it.
      if (propertyPathBuilder_ == null) {
        if (propertyPath_ != null) {
          propertyPath_ =
              com.google.cloud.datastore.core.rep.proto.PropertyPath.newBuilder(propertyPath_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          propertyPath_ = value;
        }
        onChanged();
      } else {
        propertyPathBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.PropertyPath property_path = 2;
     */
    public Builder clearPropertyPath() {
      // Drops both the stored message and any field builder, so hasPropertyPath becomes false.
      if (propertyPathBuilder_ == null) {
        propertyPath_ = null;
        onChanged();
      } else {
        propertyPath_ = null;
        propertyPathBuilder_ = null;
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.PropertyPath property_path = 2;
     */
    public com.google.cloud.datastore.core.rep.proto.PropertyPath.Builder getPropertyPathBuilder() {

      // Creates the field builder if needed and marks the field present. Edits through the
      // returned builder show up in this builder's later builds.
      onChanged();
      return (com.google.cloud.datastore.core.rep.proto.PropertyPath.Builder)
          getPropertyPathFieldBuilder().getBuilder();
    }

    /**
     * .cloud.datastore.core.rep.PropertyPath property_path = 2;
     */
    public com.google.cloud.datastore.core.rep.proto.PropertyPathOrBuilder
        getPropertyPathOrBuilder() {
      // Hands out a live view from the field builder when there is one, without forcing it to
      // build.
      if (propertyPathBuilder_ != null) {
        return propertyPathBuilder_.getMessageOrBuilder();
      } else {
        return propertyPath_ == null
            ? com.google.cloud.datastore.core.rep.proto.PropertyPath.getDefaultInstance()
            : propertyPath_;
      }
    }

    /**
     * .cloud.datastore.core.rep.PropertyPath property_path = 2;
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.cloud.datastore.core.rep.proto.PropertyPath,
            com.google.cloud.datastore.core.rep.proto.PropertyPath.Builder,
            com.google.cloud.datastore.core.rep.proto.PropertyPathOrBuilder>
        getPropertyPathFieldBuilder() {
      // Seeds the field builder with the current value (or the default instance) and links it to
      // this builder for change notifications.
      if (propertyPathBuilder_ == null) {
        propertyPathBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.cloud.datastore.core.rep.proto.PropertyPath,
                com.google.cloud.datastore.core.rep.proto.PropertyPath.Builder,
                com.google.cloud.datastore.core.rep.proto.PropertyPathOrBuilder>(
                getPropertyPath(), getParentForChildren(), isClean());
        // Ownership moves to the field builder. Clearing the plain field keeps the rule that only
        // one holder is non-null.
        propertyPath_ = null;
      }
      return propertyPathBuilder_;
    }

    /**
     * Indexing configuration follows the same stored-message or field-builder scheme as the
     * property path.
     */
    private com.google.cloud.datastore.core.rep.proto.IndexingConfiguration
        indexingConfiguration_;
    private com.google.protobuf.SingleFieldBuilder<
            com.google.cloud.datastore.core.rep.proto.IndexingConfiguration,
            com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.Builder,
            com.google.cloud.datastore.core.rep.proto.IndexingConfigurationOrBuilder>
        indexingConfigurationBuilder_;

    /**
     * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
     *
     * @return Whether the indexingConfiguration field is set.
     */
    public boolean hasIndexingConfiguration() {
      // True once either holder is non-null, including a field builder created only by
      // getIndexingConfigurationBuilder.
      return indexingConfigurationBuilder_ != null || indexingConfiguration_ != null;
    }

    /**
     * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
     *
     * @return The indexingConfiguration.
     */
    public com.google.cloud.datastore.core.rep.proto.IndexingConfiguration
        getIndexingConfiguration() {
      if (indexingConfigurationBuilder_ == null) {
        return indexingConfiguration_ == null
            ? com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.getDefaultInstance()
            : indexingConfiguration_;
      } else {
        return indexingConfigurationBuilder_.getMessage();
      }
    }

    /**
     * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
     */
    public Builder setIndexingConfiguration(
        com.google.cloud.datastore.core.rep.proto.IndexingConfiguration value) {
      // null is rejected only when no field builder exists.
      if (indexingConfigurationBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        indexingConfiguration_ = value;
        onChanged();
      } else {
        indexingConfigurationBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
     */
    public Builder setIndexingConfiguration(
        com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.Builder
            builderForValue) {
      // Builds the given builder immediately. Later changes to it are ignored.
      if (indexingConfigurationBuilder_ == null) {
        indexingConfiguration_ = builderForValue.build();
        onChanged();
      } else {
        indexingConfigurationBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
     */
    public Builder mergeIndexingConfiguration(
        com.google.cloud.datastore.core.rep.proto.IndexingConfiguration value) {
      // Merges into the existing value when present; otherwise stores the given value unchanged.
      if (indexingConfigurationBuilder_ == null) {
        if (indexingConfiguration_ != null) {
          indexingConfiguration_ =
              com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.newBuilder(
                      indexingConfiguration_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          indexingConfiguration_ = value;
        }
        onChanged();
      } else {
        indexingConfigurationBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
     */
    public Builder clearIndexingConfiguration() {
      // Drops both holders, so the field reads as unset afterwards.
      if (indexingConfigurationBuilder_ == null) {
        indexingConfiguration_ = null;
        onChanged();
      } else {
        indexingConfiguration_ = null;
        indexingConfigurationBuilder_ = null;
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
     */
    public com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.Builder
        getIndexingConfigurationBuilder() {

      // Marks the field present and returns a nested builder whose edits feed into later builds.
      onChanged();
      return (com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.Builder)
          getIndexingConfigurationFieldBuilder().getBuilder();
    }

    /**
     * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
     */
    public com.google.cloud.datastore.core.rep.proto.IndexingConfigurationOrBuilder
        getIndexingConfigurationOrBuilder() {
      if (indexingConfigurationBuilder_ != null) {
        return indexingConfigurationBuilder_.getMessageOrBuilder();
      } else {
        return indexingConfiguration_ == null
            ? com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.getDefaultInstance()
            : indexingConfiguration_;
      }
    }

    /**
     * .cloud.datastore.core.rep.IndexingConfiguration indexing_configuration = 9;
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.cloud.datastore.core.rep.proto.IndexingConfiguration,
            com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.Builder,
            com.google.cloud.datastore.core.rep.proto.IndexingConfigurationOrBuilder>
        getIndexingConfigurationFieldBuilder() {
      // Moves the current value into a new field builder and nulls the plain field.
      if (indexingConfigurationBuilder_ == null) {
        indexingConfigurationBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.cloud.datastore.core.rep.proto.IndexingConfiguration,
                com.google.cloud.datastore.core.rep.proto.IndexingConfiguration.Builder,
                com.google.cloud.datastore.core.rep.proto.IndexingConfigurationOrBuilder>(
                getIndexingConfiguration(), getParentForChildren(), isClean());
        indexingConfiguration_ = null;
      }
      return indexingConfigurationBuilder_;
    }

    /**
     * Expiration configuration uses the same two-holder scheme as the other nested fields.
     */
    private com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration
        expirationConfiguration_;
    private com.google.protobuf.SingleFieldBuilder<
            com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration,
            com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration.Builder,
            com.google.cloud.datastore.core.rep.proto.ExpirationConfigurationOrBuilder>
        expirationConfigurationBuilder_;

    /**
     * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
     *
     * @return Whether the expirationConfiguration field is set.
     */
    public boolean hasExpirationConfiguration() {
      // A field builder alone makes the field count as set.
      return expirationConfigurationBuilder_ != null || expirationConfiguration_ != null;
    }

    /**
     * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
     *
     * @return The expirationConfiguration.
     */
    public com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration
        getExpirationConfiguration() {
      if (expirationConfigurationBuilder_ == null) {
        return expirationConfiguration_ == null
            ? com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration
                .getDefaultInstance()
            : expirationConfiguration_;
      } else {
        return expirationConfigurationBuilder_.getMessage();
      }
    }

    /**
     * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
     */
    public Builder setExpirationConfiguration(
        com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration value) {
      // Without a field builder, null is rejected before storing.
      if (expirationConfigurationBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        expirationConfiguration_ = value;
        onChanged();
      } else {
        expirationConfigurationBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
     */
    public Builder setExpirationConfiguration(
        com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration.Builder
            builderForValue) {
      if (expirationConfigurationBuilder_ == null) {
        // The given builder is built at call time, not at build time.
        expirationConfiguration_ = builderForValue.build();
        onChanged();
      } else {
        expirationConfigurationBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
     */
    public Builder mergeExpirationConfiguration(
        com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration value) {
      if (expirationConfigurationBuilder_ == null) {
        // With a value already stored, the new one is merged over it; with none, it is stored as
        // given.
        if (expirationConfiguration_ != null) {
          expirationConfiguration_ =
              com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration.newBuilder(
                      expirationConfiguration_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          expirationConfiguration_ = value;
        }
        onChanged();
      } else {
        expirationConfigurationBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
     */
    public Builder clearExpirationConfiguration() {
      // Clears both holders, leaving the field unset.
      if (expirationConfigurationBuilder_ == null) {
        expirationConfiguration_ = null;
        onChanged();
      } else {
        expirationConfiguration_ = null;
        expirationConfigurationBuilder_ = null;
      }

      return this;
    }

    /**
     * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
     */
    public com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration.Builder
        getExpirationConfigurationBuilder() {

      // Forces a field builder into existence, which also marks the field present.
      onChanged();
      return (com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration.Builder)
          getExpirationConfigurationFieldBuilder().getBuilder();
    }

    /**
     * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
     */
    public com.google.cloud.datastore.core.rep.proto.ExpirationConfigurationOrBuilder
        getExpirationConfigurationOrBuilder() {
      if (expirationConfigurationBuilder_ != null) {
        return expirationConfigurationBuilder_.getMessageOrBuilder();
      } else {
        return expirationConfiguration_ == null
            ? com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration
                .getDefaultInstance()
            : expirationConfiguration_;
      }
    }

    /**
     * .cloud.datastore.core.rep.ExpirationConfiguration expiration_configuration = 10;
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration,
            com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration.Builder,
            com.google.cloud.datastore.core.rep.proto.ExpirationConfigurationOrBuilder>
        getExpirationConfigurationFieldBuilder() {
      if (expirationConfigurationBuilder_ == null) {
        // The new field builder takes over the current value, and the plain field is nulled right
        // after.
        expirationConfigurationBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration,
                com.google.cloud.datastore.core.rep.proto.ExpirationConfiguration.Builder,
                com.google.cloud.datastore.core.rep.proto.ExpirationConfigurationOrBuilder>(
                getExpirationConfiguration(), getParentForChildren(), isClean());
        expirationConfiguration_ = null;
      }
      return expirationConfigurationBuilder_;
    }

    @Override
    public final Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Replaces the whole unknown field set rather than merging into it.
      return super.setUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:cloud.datastore.core.rep.FieldConfiguration)
  }

  // @@protoc_insertion_point(class_scope:cloud.datastore.core.rep.FieldConfiguration)
  private static final com.google.cloud.datastore.core.rep.proto.FieldConfiguration
      DEFAULT_INSTANCE;

  static {
    // Shared empty instance built once at class load. toBuilder and Builder.mergeFrom compare
    // against it by identity.
    DEFAULT_INSTANCE = new com.google.cloud.datastore.core.rep.proto.FieldConfiguration();
  }

  public static com.google.cloud.datastore.core.rep.proto.FieldConfiguration
      getDefaultInstance() {
    // Returned by every getDefaultInstance call, so callers may compare it with ==.
    return DEFAULT_INSTANCE;
  }

  /**
   * Single parser shared by all parseFrom overloads and by Builder.mergeFrom.
   */
  private static final com.google.protobuf.Parser<FieldConfiguration> PARSER =
      new com.google.protobuf.AbstractParser<FieldConfiguration>() {
        @Override
        public FieldConfiguration parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          // Each parse builds a new message through the stream constructor, which does all of the
          // tag decoding.
          return new FieldConfiguration(input, extensionRegistry);
        }
      };

  public static com.google.protobuf.Parser<FieldConfiguration> parser() {
    // Exposes the same PARSER instance used internally.
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<FieldConfiguration> getParserForType() {
    return PARSER;
  }

  @Override
  public com.google.cloud.datastore.core.rep.proto.FieldConfiguration getDefaultInstanceForType() {
    // Same shared empty instance as getDefaultInstance.
    return DEFAULT_INSTANCE;
  }
}
