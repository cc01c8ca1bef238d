/*
 * Defines an immutable protobuf resume-token message whose single oneof, "version", holds either a
 * nested V1 payload (a fingerprint, a list of index values, a remaining offset and an optional
 * wrapped remaining limit) or an IndexPostfix legacy cursor. Bytes enter through PARSER, which
 * runs the private stream constructors to fill fields tag by tag; writeTo and getSerializedSize
 * turn the same fields back into bytes. New messages are assembled in Builders, which keep each
 * field either as a plain value or inside a lazily created nested field builder, and buildPartial
 * copies whichever holds the data into a fresh message. In both the message and its Builder,
 * versionCase_ and version_ must always agree: the case number says which type version_ holds, and
 * 0 means it is null.
 */
package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Int32ValueOrBuilder;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instances never change once returned: fields are written only by the parsing constructor or by
 * Builder.buildPartial. This is what lets the memoized size, hash and initialization results be
 * cached without ever being invalidated.
 */
public final class QueryResumeToken extends GeneratedMessage implements QueryResumeTokenOrBuilder {
  private static final long serialVersionUID = 0L;

  /**
   * Used only by buildPartial, which fills versionCase_ and version_ on the new object right after
   * this call returns.
   */
  private QueryResumeToken(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Leaves versionCase_ at 0, so an object made here reports VERSION_NOT_SET; DEFAULT_INSTANCE and
   * the start of every stream parse both begin from this empty state.
   */
  private QueryResumeToken() {}

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
    return new QueryResumeToken();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Reads one encoded message from input, looping over tags until readTag returns 0 at end of
   * input or parseUnknownField returns false on a group-end tag. Unknown tags are kept, not
   * dropped, so that a parse followed by writeTo re-emits them.
   */
  private QueryResumeToken(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // The registry is checked before any byte is consumed, so a null registry fails without
    // advancing the stream.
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
          // Tag 18 is (2 << 3) | 2, field 2 with the length-delimited wire type, which selects the
          // v1 branch.
          case 18: {
            V1.Builder subBuilder = null;
            // When the v1 branch already arrived earlier in the same stream, the new occurrence is
            // merged into the earlier one instead of replacing it, so two partial V1 encodings
            // concatenated yield their union. If the legacy branch was set before, it is simply
            // overwritten because the case check fails.
            if (versionCase_ == 2) {
              subBuilder = ((V1) version_).toBuilder();
            }
            version_ =
                input.readMessage(V1.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((V1) version_);
              version_ = subBuilder.buildPartial();
            }
            versionCase_ = 2;
            break;
          }
          // Tag 514 is (64 << 3) | 2, field 64 length-delimited; the field number exceeds 15, so
          // this tag takes two varint bytes on the wire.
          case 514: {
            OnestoreEntity.IndexPostfix.Builder subBuilder = null;
            if (versionCase_ == 64) {
              subBuilder = ((OnestoreEntity.IndexPostfix) version_).toBuilder();
            }
            version_ =
                input.readMessage(OnestoreEntity.IndexPostfix.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((OnestoreEntity.IndexPostfix) version_);
              version_ = subBuilder.buildPartial();
            }
            versionCase_ = 64;
            break;
          }
          // Any other tag, including one for a field unknown to this message, is stored in
          // unknownFields so it round-trips unchanged.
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
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return Rep.internal_static_cloud_datastore_core_rep_QueryResumeToken_descriptor;
  }

  /**
   * The accessor table backs reflective field access; ensureFieldAccessorsInitialized binds it to
   * this class and its Builder the first time it is needed.
   */
  @Override
  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Rep.internal_static_cloud_datastore_core_rep_QueryResumeToken_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            QueryResumeToken.class, QueryResumeToken.Builder.class);
  }

  /**
   * Protobuf type {@code cloud.datastore.core.rep.QueryResumeToken.V1}
   */
  public static final class V1 extends
      GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:cloud.datastore.core.rep.QueryResumeToken.V1)
      V1OrBuilder {
  /**
   * V1 is the payload of the v1 branch and follows the same pattern as the outer message:
   * immutable once built, filled by a stream constructor or by its own Builder, with parsing
   * driven by its own PARSER.
   */
  private static final long serialVersionUID = 0L;
    // Use V1.newBuilder() to construct.
    private V1(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }
    private V1() {
      // Starts from the shared empty immutable list, so the default instance and any V1 without
      // index values need no allocation of their own.
      indexValues_ = Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        GeneratedMessage.UnusedPrivateParameter unused) {
      return new V1();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private V1(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bit 0x1 records whether indexValues_ has been swapped for a fresh ArrayList in this parse;
      // without it the first add would hit the immutable empty list set by the no-arg constructor.
      int mutable_bitField0_ = 0;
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
            // Tag 9 is (1 << 3) | 1, field 1 with the fixed64 wire type, read as eight bytes
            // rather than a varint.
            case 9: {

              fingerprint_ = input.readFixed64();
              break;
            }
            // Field 2 is repeated, so each occurrence of tag 18 appends one IndexValue; three
            // occurrences produce a list of three, in stream order.
            case 18: {
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                indexValues_ = new ArrayList<IndexValue>();
                mutable_bitField0_ |= 0x00000001;
              }
              indexValues_.add(
                  input.readMessage(IndexValue.parser(), extensionRegistry));
              break;
            }
            // Tag 24 is (3 << 3) | 0, field 3 as a plain varint; a later occurrence overwrites an
            // earlier one.
            case 24: {

              offsetRemaining_ = input.readInt32();
              break;
            }
            // Tag 34 is (4 << 3) | 2; repeated occurrences of the wrapper are merged into one
            // value rather than replaced, matching the oneof handling above.
            case 34: {
              Int32Value.Builder subBuilder = null;
              if (limitRemaining_ != null) {
                subBuilder = limitRemaining_.toBuilder();
              }
              limitRemaining_ = input.readMessage(Int32Value.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(limitRemaining_);
                limitRemaining_ = subBuilder.buildPartial();
              }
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
        throw e.setUnfinishedMessage(this);
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(this);
      } finally {
        // Only a list created during this parse is wrapped; if no index value appeared, the field
        // is still the shared empty list and needs no wrapping.
        if (((mutable_bitField0_ & 0x00000001) != 0)) {
          indexValues_ = Collections.unmodifiableList(indexValues_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Rep.internal_static_cloud_datastore_core_rep_QueryResumeToken_V1_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Rep.internal_static_cloud_datastore_core_rep_QueryResumeToken_V1_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              V1.class, V1.Builder.class);
    }

    public static final int FINGERPRINT_FIELD_NUMBER = 1;
    /**
     * Has no presence of its own: 0 is both the default and the value that writeTo leaves out of
     * the encoding.
     */
    private long fingerprint_;
    /**
     * <code>fixed64 fingerprint = 1;</code>
     * @return The fingerprint.
     */
    @Override
    public long getFingerprint() {
      return fingerprint_;
    }

    public static final int INDEX_VALUES_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private List<IndexValue> indexValues_;
    /**
     * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
     */
    @Override
    public List<IndexValue> getIndexValuesList() {
      // Returns the field itself; it is unmodifiable after parsing or buildPartial, so callers can
      // read but not change it.
      return indexValues_;
    }
    /**
     * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
     */
    @Override
    public List<? extends IndexValueOrBuilder>
        getIndexValuesOrBuilderList() {
      return indexValues_;
    }
    /**
     * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
     */
    @Override
    public int getIndexValuesCount() {
      return indexValues_.size();
    }
    /**
     * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
     */
    @Override
    public IndexValue getIndexValues(int index) {
      return indexValues_.get(index);
    }
    /**
     * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
     */
    @Override
    public IndexValueOrBuilder getIndexValuesOrBuilder(
        int index) {
      return indexValues_.get(index);
    }

    public static final int OFFSET_REMAINING_FIELD_NUMBER = 3;
    /**
     * Like the fingerprint, 0 means both unset and not encoded, so an explicit offset of 0 cannot
     * be told apart from a missing one.
     */
    private int offsetRemaining_;
    /**
     * <code>int32 offset_remaining = 3;</code>
     * @return The offsetRemaining.
     */
    @Override
    public int getOffsetRemaining() {
      return offsetRemaining_;
    }

    public static final int LIMIT_REMAINING_FIELD_NUMBER = 4;
    /**
     * Null means the limit is absent. Wrapping the int in Int32Value is what lets a limit of 0
     * stay distinct from no limit, as hasLimitRemaining checks the reference, not the value.
     */
    private Int32Value limitRemaining_;
    /**
     * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
     * @return Whether the limitRemaining field is set.
     */
    @Override
    public boolean hasLimitRemaining() {
      return limitRemaining_ != null;
    }
    /**
     * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
     * @return The limitRemaining.
     */
    @Override
    public Int32Value getLimitRemaining() {
      // An absent limit reads as the wrapper's default instance, whose value is 0, so callers who
      // care about absence must call hasLimitRemaining first.
      return limitRemaining_ == null ? Int32Value.getDefaultInstance() : limitRemaining_;
    }
    /**
     * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
     */
    @Override
    public Int32ValueOrBuilder getLimitRemainingOrBuilder() {
      return getLimitRemaining();
    }

    /**
     * Cache states are -1 not yet computed, 0 false and 1 true; V1 has no fields to check, so the
     * first call always stores 1.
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
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields go out in field-number order and scalars equal to 0 are skipped; a limit is written
      // whenever its reference is non-null, even if its inner value is 0.
      if (fingerprint_ != 0) {
        output.writeFixed64(1, fingerprint_);
      }
      for (int i = 0; i < indexValues_.size(); i++) {
        output.writeMessage(2, indexValues_.get(i));
      }
      if (offsetRemaining_ != 0) {
        output.writeInt32(3, offsetRemaining_);
      }
      if (limitRemaining_ != null) {
        output.writeMessage(4, getLimitRemaining());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize stays -1 until the first call, and caching is possible only because the
      // message never changes. For example, a nonzero fingerprint alone adds one tag byte plus
      // eight data bytes, 9 bytes.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (fingerprint_ != 0) {
        size += CodedOutputStream
          .computeFixed64Size(1, fingerprint_);
      }
      for (int i = 0; i < indexValues_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, indexValues_.get(i));
      }
      if (offsetRemaining_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, offsetRemaining_);
      }
      if (limitRemaining_ != null) {
        size += CodedOutputStream
          .computeMessageSize(4, getLimitRemaining());
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(
        Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof V1)) {
        // Objects of any other type are handed to the base class comparison instead of returning
        // false directly.
        return super.equals(obj);
      }
      V1 other = (V1) obj;

      if (getFingerprint()
          != other.getFingerprint()) return false;
      if (!getIndexValuesList()
          .equals(other.getIndexValuesList())) return false;
      if (getOffsetRemaining()
          != other.getOffsetRemaining()) return false;
      // Presence is compared first, so a token with limit 0 set never equals one with no limit,
      // even though both getters return value 0.
      if (hasLimitRemaining() != other.hasLimitRemaining()) return false;
      if (hasLimitRemaining()) {
        if (!getLimitRemaining()
            .equals(other.getLimitRemaining())) return false;
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // 0 marks the hash as not computed yet, so a hash that really comes out as 0 is recomputed
      // on each call, still with the same result.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      // Fingerprint and offset are mixed in on every call, even when 0, while index values and the
      // limit are mixed in only when present; equal messages therefore always produce equal
      // hashes.
      hash = (37 * hash) + FINGERPRINT_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getFingerprint());
      if (getIndexValuesCount() > 0) {
        hash = (37 * hash) + INDEX_VALUES_FIELD_NUMBER;
        hash = (53 * hash) + getIndexValuesList().hashCode();
      }
      hash = (37 * hash) + OFFSET_REMAINING_FIELD_NUMBER;
      hash = (53 * hash) + getOffsetRemaining();
      if (hasLimitRemaining()) {
        hash = (37 * hash) + LIMIT_REMAINING_FIELD_NUMBER;
        hash = (53 * hash) + getLimitRemaining().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * All overloads delegate to PARSER: the in-memory ones throw InvalidProtocolBufferException
     * for bad bytes, and the stream ones go through parseWithIOException so read errors reach the
     * caller as IOException.
     */
    public static V1 parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static V1 parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static V1 parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static V1 parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static V1 parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static V1 parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static V1 parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static V1 parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from a single stream.
     */
    public static V1 parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static V1 parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static V1 parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static V1 parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * DEFAULT_INSTANCE.toBuilder takes the no-merge branch, so this yields an empty builder with
     * no fields set.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(V1 prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Merging the default instance would add nothing, so its builder skips the merge; any other
      // message has its set fields copied in by mergeFrom.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      // A builder with a parent reports its changes upward, which keeps a nested builder and the
      // builder holding it in step.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code cloud.datastore.core.rep.QueryResumeToken.V1}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:cloud.datastore.core.rep.QueryResumeToken.V1)
        V1OrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return Rep.internal_static_cloud_datastore_core_rep_QueryResumeToken_V1_descriptor;
      }

      @Override
      protected GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Rep.internal_static_cloud_datastore_core_rep_QueryResumeToken_V1_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                V1.class, V1.Builder.class);
      }

      /**
       * Each field lives in exactly one place at a time: the list in indexValues_ or
       * indexValuesBuilder_, the limit in limitRemaining_ or limitRemainingBuilder_. Accessors
       * test the field builder first, because the plain field is set to null once the builder
       * takes over.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // Builders for nested fields are created eagerly only when alwaysUseFieldBuilders is on;
        // otherwise they are made on first demand.
        if (V1.alwaysUseFieldBuilders) {
          getIndexValuesFieldBuilder();
        }
      }
      @Override
      public Builder clear() {
        super.clear();
        fingerprint_ = 0L;
        // Without a field builder the list goes back to the shared empty list and loses its
        // ownership bit, so the next add allocates a fresh ArrayList.
        if (indexValuesBuilder_ == null) {
          indexValues_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          indexValuesBuilder_.clear();
        }
        offsetRemaining_ = 0;
        // Both branches drop the stored limit; the field builder, if any, is also discarded, so
        // the next edit starts from an absent limit.
        if (limitRemainingBuilder_ == null) {
          limitRemaining_ = null;
        } else {
          limitRemaining_ = null;
          limitRemainingBuilder_ = null;
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return Rep.internal_static_cloud_datastore_core_rep_QueryResumeToken_V1_descriptor;
      }

      @Override
      public V1 getDefaultInstanceForType() {
        return V1.getDefaultInstance();
      }

      @Override
      public V1 build() {
        V1 result = buildPartial();
        // V1 has no fields that can be uninitialized, so this check never throws for V1 itself.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public V1 buildPartial() {
        V1 result = new V1(this);
        int from_bitField0_ = bitField0_;
        result.fingerprint_ = fingerprint_;
        // The built message shares the builder's list, so the list is frozen first and its
        // ownership bit cleared; any later builder edit then copies via ensureIndexValuesIsMutable
        // instead of changing the built message.
        if (indexValuesBuilder_ == null) {
          if (((bitField0_ & 0x00000001) != 0)) {
            indexValues_ = Collections.unmodifiableList(indexValues_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.indexValues_ = indexValues_;
        } else {
          // With a field builder active, the builder produces its own list from its element
          // builders, separate from earlier builds.
          result.indexValues_ = indexValuesBuilder_.build();
        }
        result.offsetRemaining_ = offsetRemaining_;
        if (limitRemainingBuilder_ == null) {
          result.limitRemaining_ = limitRemaining_;
        } else {
          result.limitRemaining_ = limitRemainingBuilder_.build();
        }
        onBuilt();
        return result;
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof V1) {
          return mergeFrom((V1)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Scalars from other overwrite only when nonzero, index values are appended after existing
       * ones and a present limit is merged into the current limit; unknown fields are merged last.
       * Merging V1 with fingerprint 7 into one with fingerprint 3 yields 7.
       */
      public Builder mergeFrom(V1 other) {
        if (other == V1.getDefaultInstance()) return this;
        if (other.getFingerprint() != 0L) {
          setFingerprint(other.getFingerprint());
        }
        if (indexValuesBuilder_ == null) {
          // An empty builder list adopts other's immutable list without copying; the ownership bit
          // is cleared so that a later add copies it first instead of writing into other's list.
          if (!other.indexValues_.isEmpty()) {
            if (indexValues_.isEmpty()) {
              indexValues_ = other.indexValues_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureIndexValuesIsMutable();
              indexValues_.addAll(other.indexValues_);
            }
            onChanged();
          }
        } else {
          if (!other.indexValues_.isEmpty()) {
            // An empty field builder is thrown away so the other list can be adopted without
            // copying; it is recreated only when alwaysUseFieldBuilders demands it.
            if (indexValuesBuilder_.isEmpty()) {
              indexValuesBuilder_.dispose();
              indexValuesBuilder_ = null;
              indexValues_ = other.indexValues_;
              bitField0_ = (bitField0_ & ~0x00000001);
              indexValuesBuilder_ = 
                V1.alwaysUseFieldBuilders ?
                   getIndexValuesFieldBuilder() : null;
            } else {
              indexValuesBuilder_.addAllMessages(other.indexValues_);
            }
          }
        }
        if (other.getOffsetRemaining() != 0) {
          setOffsetRemaining(other.getOffsetRemaining());
        }
        if (other.hasLimitRemaining()) {
          mergeLimitRemaining(other.getLimitRemaining());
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
        // On a parse failure the partly read message is still merged into this builder in finally
        // before the exception is rethrown, so fields read before the error are kept.
        V1 parsedMessage = null;
        try {
          parsedMessage = (V1) PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (V1) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0x1 set means indexValues_ is a mutable ArrayList owned by this builder alone; clear
       * means it may be a shared or immutable list that must be copied before any change.
       */
      private int bitField0_;

      private long fingerprint_ ;
      /**
       * <code>fixed64 fingerprint = 1;</code>
       * @return The fingerprint.
       */
      @Override
      public long getFingerprint() {
        return fingerprint_;
      }
      /**
       * <code>fixed64 fingerprint = 1;</code>
       * @param value The fingerprint to set.
       * @return This builder for chaining.
       */
      public Builder setFingerprint(long value) {

        fingerprint_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>fixed64 fingerprint = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearFingerprint() {

        fingerprint_ = 0L;
        onChanged();
        return this;
      }

      private List<IndexValue> indexValues_ =
        Collections.emptyList();
      /**
       * Copy-on-write: the first change after a build, adoption or reset copies the list and marks
       * it owned, so later calls change it in place.
       */
      private void ensureIndexValuesIsMutable() {
        if (!((bitField0_ & 0x00000001) != 0)) {
          indexValues_ = new ArrayList<IndexValue>(indexValues_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Once created, this holds the list and indexValues_ is null; every list accessor checks it
       * before touching indexValues_.
       */
      private RepeatedFieldBuilder<
          IndexValue, IndexValue.Builder, IndexValueOrBuilder> indexValuesBuilder_;

      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      @Override
      public List<IndexValue> getIndexValuesList() {
        if (indexValuesBuilder_ == null) {
          // The unmodifiable view keeps callers from bypassing the ownership bit and editing the
          // list directly.
          return Collections.unmodifiableList(indexValues_);
        } else {
          return indexValuesBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      @Override
      public int getIndexValuesCount() {
        if (indexValuesBuilder_ == null) {
          return indexValues_.size();
        } else {
          return indexValuesBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      @Override
      public IndexValue getIndexValues(int index) {
        if (indexValuesBuilder_ == null) {
          return indexValues_.get(index);
        } else {
          return indexValuesBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public Builder setIndexValues(
          int index, IndexValue value) {
        if (indexValuesBuilder_ == null) {
          // The plain-list path rejects a null element with NullPointerException before the list
          // is copied or changed.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureIndexValuesIsMutable();
          indexValues_.set(index, value);
          onChanged();
        } else {
          indexValuesBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public Builder setIndexValues(
          int index, IndexValue.Builder builderForValue) {
        if (indexValuesBuilder_ == null) {
          ensureIndexValuesIsMutable();
          indexValues_.set(index, builderForValue.build());
          onChanged();
        } else {
          indexValuesBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public Builder addIndexValues(IndexValue value) {
        if (indexValuesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureIndexValuesIsMutable();
          indexValues_.add(value);
          onChanged();
        } else {
          indexValuesBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public Builder addIndexValues(
          int index, IndexValue value) {
        if (indexValuesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureIndexValuesIsMutable();
          indexValues_.add(index, value);
          onChanged();
        } else {
          indexValuesBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public Builder addIndexValues(
          IndexValue.Builder builderForValue) {
        if (indexValuesBuilder_ == null) {
          ensureIndexValuesIsMutable();
          indexValues_.add(builderForValue.build());
          onChanged();
        } else {
          indexValuesBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public Builder addIndexValues(
          int index, IndexValue.Builder builderForValue) {
        if (indexValuesBuilder_ == null) {
          ensureIndexValuesIsMutable();
          indexValues_.add(index, builderForValue.build());
          onChanged();
        } else {
          indexValuesBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public Builder addAllIndexValues(
          Iterable<? extends IndexValue> values) {
        if (indexValuesBuilder_ == null) {
          ensureIndexValuesIsMutable();
          // Elements are appended in iteration order onto the list made mutable just above.
          AbstractMessageLite.Builder.addAll(
              values, indexValues_);
          onChanged();
        } else {
          indexValuesBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public Builder clearIndexValues() {
        if (indexValuesBuilder_ == null) {
          // Resetting to the shared empty list avoids allocating; the cleared bit ensures that
          // list is copied before it is ever changed.
          indexValues_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          indexValuesBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public Builder removeIndexValues(int index) {
        if (indexValuesBuilder_ == null) {
          ensureIndexValuesIsMutable();
          // An index outside the list makes ArrayList.remove throw IndexOutOfBoundsException,
          // after the copy-on-write step has already run.
          indexValues_.remove(index);
          onChanged();
        } else {
          indexValuesBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public IndexValue.Builder getIndexValuesBuilder(
          int index) {
        // Asking for an element builder moves storage into the field builder for the life of this
        // builder, even if the element is never edited.
        return getIndexValuesFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      @Override
      public IndexValueOrBuilder getIndexValuesOrBuilder(
          int index) {
        if (indexValuesBuilder_ == null) {
          return indexValues_.get(index);  } else {
          return indexValuesBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      @Override
      public List<? extends IndexValueOrBuilder>
           getIndexValuesOrBuilderList() {
        if (indexValuesBuilder_ != null) {
          return indexValuesBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(indexValues_);
        }
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public IndexValue.Builder addIndexValuesBuilder() {
        return getIndexValuesFieldBuilder().addBuilder(
            IndexValue.getDefaultInstance());
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public IndexValue.Builder addIndexValuesBuilder(
          int index) {
        return getIndexValuesFieldBuilder().addBuilder(
            index, IndexValue.getDefaultInstance());
      }
      /**
       * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
       */
      public List<IndexValue.Builder>
           getIndexValuesBuilderList() {
        return getIndexValuesFieldBuilder().getBuilderList();
      }
      private RepeatedFieldBuilder<
          IndexValue, IndexValue.Builder, IndexValueOrBuilder>
          getIndexValuesFieldBuilder() {
        if (indexValuesBuilder_ == null) {
          // The existing list and its ownership flag are handed to the field builder so it knows
          // whether it may change the list in place; indexValues_ is then nulled so the data has
          // one owner only.
          indexValuesBuilder_ = new RepeatedFieldBuilder<
              IndexValue, IndexValue.Builder, IndexValueOrBuilder>(
                  indexValues_,
                  ((bitField0_ & 0x00000001) != 0),
                  getParentForChildren(),
                  isClean());
          indexValues_ = null;
        }
        return indexValuesBuilder_;
      }

      private int offsetRemaining_ ;
      /**
       * <code>int32 offset_remaining = 3;</code>
       * @return The offsetRemaining.
       */
      @Override
      public int getOffsetRemaining() {
        return offsetRemaining_;
      }
      /**
       * <code>int32 offset_remaining = 3;</code>
       * @param value The offsetRemaining to set.
       * @return This builder for chaining.
       */
      public Builder setOffsetRemaining(int value) {

        offsetRemaining_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 offset_remaining = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearOffsetRemaining() {

        offsetRemaining_ = 0;
        onChanged();
        return this;
      }

      private Int32Value limitRemaining_;
      /**
       * At most one of limitRemaining_ and limitRemainingBuilder_ holds the limit; the field
       * builder, once created, takes over and limitRemaining_ is nulled.
       */
      private SingleFieldBuilder<
          Int32Value, Int32Value.Builder, Int32ValueOrBuilder> limitRemainingBuilder_;
      /**
       * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
       * @return Whether the limitRemaining field is set.
       */
      @Override
      public boolean hasLimitRemaining() {
        // The limit counts as present if either holder exists, so merely creating the field
        // builder marks it as set.
        return limitRemainingBuilder_ != null || limitRemaining_ != null;
      }
      /**
       * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
       * @return The limitRemaining.
       */
      @Override
      public Int32Value getLimitRemaining() {
        if (limitRemainingBuilder_ == null) {
          return limitRemaining_ == null ? Int32Value.getDefaultInstance() : limitRemaining_;
        } else {
          return limitRemainingBuilder_.getMessage();
        }
      }
      /**
       * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
       */
      public Builder setLimitRemaining(Int32Value value) {
        // On the plain path a null value throws NullPointerException; otherwise the value replaces
        // any earlier limit instead of merging with it.
        if (limitRemainingBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          limitRemaining_ = value;
          onChanged();
        } else {
          limitRemainingBuilder_.setMessage(value);
        }
        return this;
      }
      /**
       * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
       */
      public Builder setLimitRemaining(
          Int32Value.Builder builderForValue) {
        if (limitRemainingBuilder_ == null) {
          limitRemaining_ = builderForValue.build();
          onChanged();
        } else {
          limitRemainingBuilder_.setMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
       */
      public Builder mergeLimitRemaining(Int32Value value) {
        // Merges into an existing limit, or stores value when none is set. With the Int32Value
        // scalar merge rule, a current limit of 5 merged with 3 gives 3, while merged with 0 it
        // stays 5.
        if (limitRemainingBuilder_ == null) {
          if (limitRemaining_ != null) {
            limitRemaining_ =
              Int32Value.newBuilder(limitRemaining_).mergeFrom(value).buildPartial();
          } else {
            limitRemaining_ = value;
          }
          onChanged();
        } else {
          limitRemainingBuilder_.mergeFrom(value);
        }
        return this;
      }
      /**
       * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
       */
      public Builder clearLimitRemaining() {
        if (limitRemainingBuilder_ == null) {
          limitRemaining_ = null;
          onChanged();
        } else {
          limitRemaining_ = null;
          limitRemainingBuilder_ = null;
        }
        return this;
      }
      /**
       * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
       */
      public Int32Value.Builder getLimitRemainingBuilder() {

        // Creating or getting the field builder marks the limit present, so hasLimitRemaining
        // turns true even if the returned builder is never edited.
        onChanged();
        return (Int32Value.Builder) getLimitRemainingFieldBuilder().getBuilder();
      }
      /**
       * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
       */
      @Override
      public Int32ValueOrBuilder getLimitRemainingOrBuilder() {
        if (limitRemainingBuilder_ != null) {
          return limitRemainingBuilder_.getMessageOrBuilder();
        } else {
          return limitRemaining_ == null ?
              Int32Value.getDefaultInstance() : limitRemaining_;
        }
      }
      /**
       * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
       */
      private SingleFieldBuilder<
          Int32Value, Int32Value.Builder, Int32ValueOrBuilder>
          getLimitRemainingFieldBuilder() {
        if (limitRemainingBuilder_ == null) {
          // The field builder is seeded with the current limit, or the wrapper's default instance
          // when absent, before limitRemaining_ is nulled to leave it as the only holder.
          limitRemainingBuilder_ = new SingleFieldBuilder<
              Int32Value, Int32Value.Builder, Int32ValueOrBuilder>(
                  getLimitRemaining(),
                  getParentForChildren(),
                  isClean());
          limitRemaining_ = null;
        }
        return limitRemainingBuilder_;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:cloud.datastore.core.rep.QueryResumeToken.V1)
    }

    // @@protoc_insertion_point(class_scope:cloud.datastore.core.rep.QueryResumeToken.V1)
    private static final V1 DEFAULT_INSTANCE;
    static {
      // A single shared empty V1 that newBuilder, getDefaultInstance and the oneof getters all
      // return; since it never changes, sharing it is harmless.
      DEFAULT_INSTANCE = new V1();
    }

    public static V1 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<V1>
        PARSER = new AbstractParser<V1>() {
      @Override
      public V1 parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new V1(input, extensionRegistry);
      }
    };

    public static Parser<V1> parser() {
      return PARSER;
    }

    @Override
    public Parser<V1> getParserForType() {
      return PARSER;
    }

    @Override
    public V1 getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * 0 means no branch, 2 the v1 branch and 64 the legacy cursor; the value doubles as the field
   * number of the selected branch.
   */
  private int versionCase_ = 0;
  /**
   * Holds a V1 when the case is 2, an IndexPostfix when it is 64 and null when it is 0; every cast
   * in this class relies on that pairing.
   */
  private Object version_;
  public enum VersionCase
      implements com.google.protobuf.AbstractMessageLite.InternalOneOfEnum,
      Internal.EnumLite {
    V1(2),
    DATASTORE_LEGACY_CURSOR(64),
    VERSION_NOT_SET(0);
    private final int value;
    private VersionCase(int value) {
      this.value = value;
    }

    /**
     * Unknown numbers map to null instead of throwing; versionCase_ only ever holds 0, 2 or 64
     * here, so getVersionCase never returns null.
     */
    public static VersionCase forNumber(int value) {
      switch (value) {
        case 2: return V1;
        case 64: return DATASTORE_LEGACY_CURSOR;
        case 0: return VERSION_NOT_SET;
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.value;
    }
  };

  @Override
  public VersionCase
  getVersionCase() {
    return VersionCase.forNumber(
        versionCase_);
  }

  public static final int V1_FIELD_NUMBER = 2;
  /**
   * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
   * @return Whether the v1 field is set.
   */
  @Override
  public boolean hasV1() {
    return versionCase_ == 2;
  }
  /**
   * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
   * @return The v1.
   */
  @Override
  public V1 getV1() {
    // A token holding the other branch or none returns the default V1 rather than null, so hasV1
    // is the only reliable way to tell the branches apart.
    if (versionCase_ == 2) {
       return (V1) version_;
    }
    return V1.getDefaultInstance();
  }
  /**
   * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
   */
  @Override
  public V1OrBuilder getV1OrBuilder() {
    if (versionCase_ == 2) {
       return (V1) version_;
    }
    return V1.getDefaultInstance();
  }

  public static final int DATASTORE_LEGACY_CURSOR_FIELD_NUMBER = 64;
  /**
   * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
   * @return Whether the datastoreLegacyCursor field is set.
   */
  @Override
  public boolean hasDatastoreLegacyCursor() {
    return versionCase_ == 64;
  }
  /**
   * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
   * @return The datastoreLegacyCursor.
   */
  @Override
  public OnestoreEntity.IndexPostfix getDatastoreLegacyCursor() {
    // Like getV1, any token that is not on this branch yields the default cursor, never null.
    if (versionCase_ == 64) {
       return (OnestoreEntity.IndexPostfix) version_;
    }
    return OnestoreEntity.IndexPostfix.getDefaultInstance();
  }
  /**
   * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
   */
  @Override
  public OnestoreEntity.IndexPostfixOrBuilder getDatastoreLegacyCursorOrBuilder() {
    if (versionCase_ == 64) {
       return (OnestoreEntity.IndexPostfix) version_;
    }
    return OnestoreEntity.IndexPostfix.getDefaultInstance();
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Only the legacy branch is checked, since V1 always reports initialized; a cursor missing
    // required fields makes the whole token uninitialized, and that result is cached too.
    if (hasDatastoreLegacyCursor()) {
      if (!getDatastoreLegacyCursor().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // versionCase_ holds one value at a time, so at most one of the two branches is ever written,
    // followed by any unknown fields.
    if (versionCase_ == 2) {
      output.writeMessage(2, (V1) version_);
    }
    if (versionCase_ == 64) {
      output.writeMessage(64, (OnestoreEntity.IndexPostfix) version_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Mirrors writeTo exactly, branch for branch, so the cached size matches the bytes writeTo
    // emits.
    if (versionCase_ == 2) {
      size += CodedOutputStream
        .computeMessageSize(2, (V1) version_);
    }
    if (versionCase_ == 64) {
      size += CodedOutputStream
        .computeMessageSize(64, (OnestoreEntity.IndexPostfix) version_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(
      Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof QueryResumeToken)) {
      return super.equals(obj);
    }
    QueryResumeToken other = (QueryResumeToken) obj;

    // Branch cases are compared before payloads, so a v1 token never equals a legacy one even if
    // both payloads are default instances.
    if (!getVersionCase().equals(other.getVersionCase())) return false;
    switch (versionCase_) {
      case 2:
        if (!getV1()
            .equals(other.getV1())) return false;
        break;
      case 64:
        if (!getDatastoreLegacyCursor()
            .equals(other.getDatastoreLegacyCursor())) return false;
        break;
      case 0:
      default:
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Only the selected branch is mixed in with its field number, so tokens with the same payload
    // under different branches hash apart.
    switch (versionCase_) {
      case 2:
        hash = (37 * hash) + V1_FIELD_NUMBER;
        hash = (53 * hash) + getV1().hashCode();
        break;
      case 64:
        hash = (37 * hash) + DATASTORE_LEGACY_CURSOR_FIELD_NUMBER;
        hash = (53 * hash) + getDatastoreLegacyCursor().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Entry points for decoding a token; each returns a fully built message or throws, the in-memory
   * ones with InvalidProtocolBufferException and the stream ones with IOException.
   */
  public static QueryResumeToken parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static QueryResumeToken parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static QueryResumeToken parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static QueryResumeToken parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static QueryResumeToken parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static QueryResumeToken parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static QueryResumeToken parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static QueryResumeToken parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static QueryResumeToken parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static QueryResumeToken parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static QueryResumeToken parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static QueryResumeToken parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder returns an empty builder, so this starts with no branch selected.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(QueryResumeToken prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      GeneratedMessage.BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code cloud.datastore.core.rep.QueryResumeToken}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:cloud.datastore.core.rep.QueryResumeToken)
      QueryResumeTokenOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Rep.internal_static_cloud_datastore_core_rep_QueryResumeToken_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Rep.internal_static_cloud_datastore_core_rep_QueryResumeToken_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              QueryResumeToken.class, QueryResumeToken.Builder.class);
    }

    /**
     * The Builder keeps its own versionCase_ and version_ pair, plus one optional field builder
     * per branch; when a branch's field builder exists, that branch's content lives there and
     * version_ is null.
     */
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        GeneratedMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // No eager initialization is done here, so both branch field builders are created only when
      // asked for.
      if (QueryResumeToken.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      // Clearing the tag and the payload together keeps the oneof consistent. Any nested branch
      // builder is cleared too, so its old content cannot return once that branch is selected.
      if (v1Builder_ != null) v1Builder_.clear();
      if (datastoreLegacyCursorBuilder_ != null) datastoreLegacyCursorBuilder_.clear();
      versionCase_ = 0;
      version_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Rep.internal_static_cloud_datastore_core_rep_QueryResumeToken_descriptor;
    }

    @Override
    public QueryResumeToken getDefaultInstanceForType() {
      return QueryResumeToken.getDefaultInstance();
    }

    @Override
    public QueryResumeToken build() {
      QueryResumeToken result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public QueryResumeToken buildPartial() {
      QueryResumeToken result = new QueryResumeToken(this);
      // Only the selected branch is copied into the result, taking it from the field builder when
      // one exists; with no branch selected the result keeps a null version_.
      if (versionCase_ == 2) {
        if (v1Builder_ == null) {
          result.version_ = version_;
        } else {
          result.version_ = v1Builder_.build();
        }
      }
      if (versionCase_ == 64) {
        if (datastoreLegacyCursorBuilder_ == null) {
          result.version_ = version_;
        } else {
          result.version_ = datastoreLegacyCursorBuilder_.build();
        }
      }
      // The case is copied after the payload so the result ends with a consistent pair whatever
      // the branch.
      result.versionCase_ = versionCase_;
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof QueryResumeToken) {
        return mergeFrom((QueryResumeToken)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(QueryResumeToken other) {
      if (other == QueryResumeToken.getDefaultInstance()) return this;
      // The branch of other is merged through mergeV1 or mergeDatastoreLegacyCursor, which replace
      // rather than merge when this builder holds the other branch. A builder on v1 merged with a
      // legacy token ends on the legacy branch with the V1 gone.
      switch (other.getVersionCase()) {
        case V1: {
          mergeV1(other.getV1());
          break;
        }
        case DATASTORE_LEGACY_CURSOR: {
          mergeDatastoreLegacyCursor(other.getDatastoreLegacyCursor());
          break;
        }
        case VERSION_NOT_SET: {
          break;
        }
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // Checks the same condition as the message's isInitialized, but without caching, since a
      // builder's contents can change.
      if (hasDatastoreLegacyCursor()) {
        if (!getDatastoreLegacyCursor().isInitialized()) {
          return false;
        }
      }
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      QueryResumeToken parsedMessage = null;
      try {
        // parsePartialFrom skips the initialization check, so a cursor missing required fields
        // still merges and only build would later reject it.
        parsedMessage = (QueryResumeToken) PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (QueryResumeToken) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    private int versionCase_ = 0;
    private Object version_;
    @Override
    public VersionCase
        getVersionCase() {
      return VersionCase.forNumber(
          versionCase_);
    }

    /**
     * Resets the builder's tag and payload to the unset state and notifies any parent of the
     * change.
     */
    public Builder clearVersion() {
      versionCase_ = 0;
      version_ = null;
      onChanged();
      return this;
    }

    private SingleFieldBuilder<
        V1, V1.Builder, V1OrBuilder> v1Builder_;
    /**
     * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
     * @return Whether the v1 field is set.
     */
    @Override
    public boolean hasV1() {
      return versionCase_ == 2;
    }
    /**
     * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
     * @return The v1.
     */
    @Override
    public V1 getV1() {
      // The case is tested even when v1Builder_ exists, because the builder may still hold content
      // after another branch was selected.
      if (v1Builder_ == null) {
        if (versionCase_ == 2) {
          return (V1) version_;
        }
        return V1.getDefaultInstance();
      } else {
        if (versionCase_ == 2) {
          return v1Builder_.getMessage();
        }
        return V1.getDefaultInstance();
      }
    }
    /**
     * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
     */
    public Builder setV1(V1 value) {
      // Selects the v1 branch whatever was selected before, replacing any legacy payload; on the
      // plain path a null value throws first.
      if (v1Builder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        version_ = value;
        onChanged();
      } else {
        v1Builder_.setMessage(value);
      }
      versionCase_ = 2;
      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
     */
    public Builder setV1(
        V1.Builder builderForValue) {
      if (v1Builder_ == null) {
        version_ = builderForValue.build();
        onChanged();
      } else {
        v1Builder_.setMessage(builderForValue.build());
      }
      versionCase_ = 2;
      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
     */
    public Builder mergeV1(V1 value) {
      if (v1Builder_ == null) {
        // Merges field by field only when v1 is already selected with non-default content;
        // otherwise value simply replaces the payload, whichever branch it held.
        if (versionCase_ == 2 &&
            version_ != V1.getDefaultInstance()) {
          version_ = V1.newBuilder((V1) version_)
              .mergeFrom(value).buildPartial();
        } else {
          version_ = value;
        }
        onChanged();
      } else {
        // With a field builder, merging happens only if v1 is selected; otherwise the builder is
        // reset to value so content it held earlier is not merged back in.
        if (versionCase_ == 2) {
          v1Builder_.mergeFrom(value);
        } else {
          v1Builder_.setMessage(value);
        }
      }
      versionCase_ = 2;
      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
     */
    public Builder clearV1() {
      // The plain path changes nothing unless v1 is selected; the field-builder path always clears
      // the nested builder, even when another branch is selected.
      if (v1Builder_ == null) {
        if (versionCase_ == 2) {
          versionCase_ = 0;
          version_ = null;
          onChanged();
        }
      } else {
        if (versionCase_ == 2) {
          versionCase_ = 0;
          version_ = null;
        }
        v1Builder_.clear();
      }
      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
     */
    public V1.Builder getV1Builder() {
      // Switches the builder to the v1 branch as a side effect, even if the returned builder is
      // never edited.
      return getV1FieldBuilder().getBuilder();
    }
    /**
     * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
     */
    @Override
    public V1OrBuilder getV1OrBuilder() {
      // When v1 is selected, prefers the live field builder so reads show unbuilt edits; any other
      // branch yields the default V1.
      if ((versionCase_ == 2) && (v1Builder_ != null)) {
        return v1Builder_.getMessageOrBuilder();
      } else {
        if (versionCase_ == 2) {
          return (V1) version_;
        }
        return V1.getDefaultInstance();
      }
    }
    /**
     * <code>.cloud.datastore.core.rep.QueryResumeToken.V1 v1 = 2;</code>
     */
    private SingleFieldBuilder<
        V1, V1.Builder, V1OrBuilder>
        getV1FieldBuilder() {
      if (v1Builder_ == null) {
        // If the legacy branch or none was selected, the new field builder starts from an empty V1
        // and the old payload in version_ is discarded.
        if (!(versionCase_ == 2)) {
          version_ = V1.getDefaultInstance();
        }
        v1Builder_ = new SingleFieldBuilder<
            V1, V1.Builder, V1OrBuilder>(
                (V1) version_,
                getParentForChildren(),
                isClean());
        // The nested builder now owns the payload; nulling version_ keeps one holder for it, which
        // is why getters test v1Builder_ first.
        version_ = null;
      }
      // Selecting a branch here also marks the builder changed, so any parent builder sees the
      // switch.
      versionCase_ = 2;
      onChanged();
      return v1Builder_;
    }

    private SingleFieldBuilder<
        OnestoreEntity.IndexPostfix, OnestoreEntity.IndexPostfix.Builder, OnestoreEntity.IndexPostfixOrBuilder> datastoreLegacyCursorBuilder_;
    /**
     * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
     * @return Whether the datastoreLegacyCursor field is set.
     */
    @Override
    public boolean hasDatastoreLegacyCursor() {
      return versionCase_ == 64;
    }
    /**
     * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
     * @return The datastoreLegacyCursor.
     */
    @Override
    public OnestoreEntity.IndexPostfix getDatastoreLegacyCursor() {
      // Mirrors getV1 for field 64, returning the default cursor when another branch or none is
      // selected.
      if (datastoreLegacyCursorBuilder_ == null) {
        if (versionCase_ == 64) {
          return (OnestoreEntity.IndexPostfix) version_;
        }
        return OnestoreEntity.IndexPostfix.getDefaultInstance();
      } else {
        if (versionCase_ == 64) {
          return datastoreLegacyCursorBuilder_.getMessage();
        }
        return OnestoreEntity.IndexPostfix.getDefaultInstance();
      }
    }
    /**
     * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
     */
    public Builder setDatastoreLegacyCursor(OnestoreEntity.IndexPostfix value) {
      // Selects the legacy branch, replacing any V1 payload; on the plain path a null value throws
      // NullPointerException.
      if (datastoreLegacyCursorBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        version_ = value;
        onChanged();
      } else {
        datastoreLegacyCursorBuilder_.setMessage(value);
      }
      versionCase_ = 64;
      return this;
    }
    /**
     * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
     */
    public Builder setDatastoreLegacyCursor(
        OnestoreEntity.IndexPostfix.Builder builderForValue) {
      if (datastoreLegacyCursorBuilder_ == null) {
        version_ = builderForValue.build();
        onChanged();
      } else {
        datastoreLegacyCursorBuilder_.setMessage(builderForValue.build());
      }
      versionCase_ = 64;
      return this;
    }
    /**
     * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
     */
    public Builder mergeDatastoreLegacyCursor(OnestoreEntity.IndexPostfix value) {
      if (datastoreLegacyCursorBuilder_ == null) {
        // Merges only into non-default cursor content already on this branch; otherwise value
        // replaces whatever version_ held.
        if (versionCase_ == 64 &&
            version_ != OnestoreEntity.IndexPostfix.getDefaultInstance()) {
          version_ = OnestoreEntity.IndexPostfix.newBuilder((OnestoreEntity.IndexPostfix) version_)
              .mergeFrom(value).buildPartial();
        } else {
          version_ = value;
        }
        onChanged();
      } else {
        if (versionCase_ == 64) {
          datastoreLegacyCursorBuilder_.mergeFrom(value);
        } else {
          datastoreLegacyCursorBuilder_.setMessage(value);
        }
      }
      versionCase_ = 64;
      return this;
    }
    /**
     * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
     */
    public Builder clearDatastoreLegacyCursor() {
      // Same rules as clearV1: the plain path acts only when this branch is selected, and the
      // field-builder path always clears the nested builder.
      if (datastoreLegacyCursorBuilder_ == null) {
        if (versionCase_ == 64) {
          versionCase_ = 0;
          version_ = null;
          onChanged();
        }
      } else {
        if (versionCase_ == 64) {
          versionCase_ = 0;
          version_ = null;
        }
        datastoreLegacyCursorBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
     */
    public OnestoreEntity.IndexPostfix.Builder getDatastoreLegacyCursorBuilder() {
      // Like getV1Builder, calling this selects the legacy branch even if the builder is never
      // used.
      return getDatastoreLegacyCursorFieldBuilder().getBuilder();
    }
    /**
     * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
     */
    @Override
    public OnestoreEntity.IndexPostfixOrBuilder getDatastoreLegacyCursorOrBuilder() {
      if ((versionCase_ == 64) && (datastoreLegacyCursorBuilder_ != null)) {
        return datastoreLegacyCursorBuilder_.getMessageOrBuilder();
      } else {
        if (versionCase_ == 64) {
          return (OnestoreEntity.IndexPostfix) version_;
        }
        return OnestoreEntity.IndexPostfix.getDefaultInstance();
      }
    }
    /**
     * <code>.storage.onestore.v3.IndexPostfix datastore_legacy_cursor = 64;</code>
     */
    private SingleFieldBuilder<
        OnestoreEntity.IndexPostfix, OnestoreEntity.IndexPostfix.Builder, OnestoreEntity.IndexPostfixOrBuilder>
        getDatastoreLegacyCursorFieldBuilder() {
      if (datastoreLegacyCursorBuilder_ == null) {
        // A V1 payload in version_ is dropped and the new field builder starts from the default
        // cursor.
        if (!(versionCase_ == 64)) {
          version_ = OnestoreEntity.IndexPostfix.getDefaultInstance();
        }
        datastoreLegacyCursorBuilder_ = new SingleFieldBuilder<
            OnestoreEntity.IndexPostfix, OnestoreEntity.IndexPostfix.Builder, OnestoreEntity.IndexPostfixOrBuilder>(
                (OnestoreEntity.IndexPostfix) version_,
                getParentForChildren(),
                isClean());
        version_ = null;
      }
      versionCase_ = 64;
      onChanged();
      return datastoreLegacyCursorBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:cloud.datastore.core.rep.QueryResumeToken)
  }

  // @@protoc_insertion_point(class_scope:cloud.datastore.core.rep.QueryResumeToken)
  private static final QueryResumeToken DEFAULT_INSTANCE;
  static {
    // Shared empty token with no branch selected, returned by getDefaultInstance and used as the
    // starting point for newBuilder.
    DEFAULT_INSTANCE = new QueryResumeToken();
  }

  public static QueryResumeToken getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<QueryResumeToken>
      PARSER = new AbstractParser<QueryResumeToken>() {
    @Override
    public QueryResumeToken parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new QueryResumeToken(input, extensionRegistry);
    }
  };

  public static Parser<QueryResumeToken> parser() {
    return PARSER;
  }

  @Override
  public Parser<QueryResumeToken> getParserForType() {
    return PARSER;
  }

  @Override
  public QueryResumeToken getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Read-only view shared by V1 and V1.Builder, so code that only reads fields can take either a
   * built message or one still being assembled.
   */
  public interface V1OrBuilder extends
      // @@protoc_insertion_point(interface_extends:cloud.datastore.core.rep.QueryResumeToken.V1)
      MessageOrBuilder {

    /**
     * <code>fixed64 fingerprint = 1;</code>
     * @return The fingerprint.
     */
    long getFingerprint();

    /**
     * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
     */
    List<IndexValue>
        getIndexValuesList();
    /**
     * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
     */
    IndexValue getIndexValues(int index);
    /**
     * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
     */
    int getIndexValuesCount();
    /**
     * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
     */
    List<? extends IndexValueOrBuilder>
        getIndexValuesOrBuilderList();
    /**
     * <code>repeated .cloud.datastore.core.rep.IndexValue index_values = 2;</code>
     */
    IndexValueOrBuilder getIndexValuesOrBuilder(
        int index);

    /**
     * <code>int32 offset_remaining = 3;</code>
     * @return The offsetRemaining.
     */
    int getOffsetRemaining();

    /**
     * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
     * @return Whether the limitRemaining field is set.
     */
    boolean hasLimitRemaining();
    /**
     * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
     * @return The limitRemaining.
     */
    Int32Value getLimitRemaining();
    /**
     * <code>.google.protobuf.Int32Value limit_remaining = 4;</code>
     */
    Int32ValueOrBuilder getLimitRemainingOrBuilder();
  }
}
