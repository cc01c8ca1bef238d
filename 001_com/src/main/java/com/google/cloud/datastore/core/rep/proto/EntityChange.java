/*
 * Holds one change to a stored entity as an immutable protocol buffer message with three optional
 * parts: a before Entity, an after Entity and a nested Metadata of three int64 values. Bytes come
 * in through the static parseFrom overloads, which pass them to PARSER, whose parsePartialFrom
 * runs the private stream constructor; that constructor reads tags until end of input and keeps
 * any field it doesn't recognise in unknownFields. Builder collects each part either as a plain
 * message reference or, once a nested builder is requested, through a SingleFieldBuilder, and
 * buildPartial copies whichever of the two is active into a new instance. Serialised size and hash
 * code are cached per instance, and this holds up because the message fields are assigned only
 * while parsing or inside buildPartial.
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
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class EntityChange extends GeneratedMessage implements
    EntityChangeOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use EntityChange.newBuilder() to construct.
  private EntityChange(GeneratedMessage.Builder<?> builder) {
    // The base constructor takes the builder's unknown fields. The three message fields stay null
    // here; buildPartial assigns them right after this returns.
    super(builder);
  }
  /**
   * Leaves before_, after_ and metadata_ null, which every has-method reads as unset.
   * DEFAULT_INSTANCE is built this way, and the parsing constructor starts from this state.
   */
  private EntityChange() {
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Returns a fresh message with every field unset, the same shape as the default instance but a
    // distinct object.
    return new EntityChange();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    // Returns the fields captured during parsing or copied from the builder that this class has no
    // case for; writeTo emits them again after the known fields, so they survive a
    // parse-then-write round trip.
    return this.unknownFields;
  }
  private EntityChange(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any byte is consumed, so a failing call leaves the stream
    // where it was.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Unrecognised fields go into a local builder and are published only in the finally block, so
    // the instance attached to a parse exception still carries whatever unknown data was read.
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // The loop runs until a zero tag is seen or parseUnknownField returns false; each pass
      // consumes exactly one field.
      while (!done) {
        // CodedInputStream.readTag returns 0 at the end of input, which the first case below
        // treats as normal completion.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 shifted left by 3 with wire type 2 (length-delimited), that is (1 <<
          // 3) | 2. When field 1 appears twice, the second Entity is merged into the first rather
          // than replacing it, following protocol buffer rules for singular message fields.
          case 10: {
            Entity.Builder subBuilder = null;
            // before_ is non-null here only if an earlier occurrence of field 1 was already read
            // in this same stream.
            if (before_ != null) {
              subBuilder = before_.toBuilder();
            }
            before_ = input.readMessage(Entity.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(before_);
              // buildPartial is used so the merged Entity is not checked for initialization in the
              // middle of a parse.
              before_ = subBuilder.buildPartial();
            }

            break;
          }
          // Tag 18 is (2 << 3) | 2, the after Entity, handled with the same merge-on-repeat rule
          // as before.
          case 18: {
            Entity.Builder subBuilder = null;
            if (after_ != null) {
              subBuilder = after_.toBuilder();
            }
            after_ = input.readMessage(Entity.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(after_);
              after_ = subBuilder.buildPartial();
            }

            break;
          }
          // Tag 34 is (4 << 3) | 2, the nested Metadata. No case exists for field number 3, so a
          // tag of 26 falls through to default and is kept as an unknown field.
          case 34: {
            Metadata.Builder subBuilder = null;
            if (metadata_ != null) {
              subBuilder = metadata_.toBuilder();
            }
            metadata_ = input.readMessage(Metadata.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(metadata_);
              metadata_ = subBuilder.buildPartial();
            }

            break;
          }
          // Any other tag goes to parseUnknownField, which records it in the local set; a false
          // return stops the loop without reading further.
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
      // The partly filled instance is attached to the exception so
      // Builder.mergeFrom(CodedInputStream) can merge what was read before it rethrows.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      // The missing-field error is turned into an InvalidProtocolBufferException, so that is the
      // only checked parse exception this constructor throws.
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      // Lower-level I/O failures are wrapped the same way, again carrying the partial message.
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and on every failure path, so unknownFields is never left as the base
      // class value once the constructor exits.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor is held as a static in Rep; this message and its Builder both return the same
    // object.
    return Rep.internal_static_cloud_datastore_core_rep_EntityChange_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is initialised lazily on first use with both the message and builder
    // classes, so reflective field access works for either.
    return Rep.internal_static_cloud_datastore_core_rep_EntityChange_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            EntityChange.class, EntityChange.Builder.class);
  }

  /**
   * Nested message with three int64 fields numbered 1 to 3 and no has-methods: a value of 0 is
   * treated as absent, so writeTo skips zeros and Builder.mergeFrom never copies a zero over a
   * value that is already set.
   */
  public static final class Metadata extends
      GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:cloud.datastore.core.rep.EntityChange.Metadata)
      MetadataOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use Metadata.newBuilder() to construct.
    private Metadata(GeneratedMessage.Builder<?> builder) {
      // The base constructor takes the builder's unknown fields, and buildPartial then copies the
      // three longs.
      super(builder);
    }
    private Metadata() {
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new Metadata();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads one Metadata from the stream. It follows the same loop, exception wrapping and
     * finally-block rules as the outer EntityChange parser, but with varint fields in place of
     * nested messages.
     */
    private Metadata(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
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
            // Tag 8 is (1 << 3) | 0, a varint in field 1. A repeated scalar field is overwritten,
            // not merged: the bytes 08 05 08 07 leave createTime_ at 7.
            case 8: {

              createTime_ = input.readInt64();
              break;
            }
            // Tag 16 is (2 << 3) | 0, field 2 as a varint.
            case 16: {

              beforeUpdateTime_ = input.readInt64();
              break;
            }
            // Tag 24 is (3 << 3) | 0, field 3 as a varint.
            case 24: {

              afterUpdateTime_ = input.readInt64();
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
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Rep.internal_static_cloud_datastore_core_rep_EntityChange_Metadata_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Rep.internal_static_cloud_datastore_core_rep_EntityChange_Metadata_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Metadata.class, Metadata.Builder.class);
    }

    /**
     * Field numbers are reused by hashCode and match the numbers passed to writeInt64 and
     * computeInt64Size below.
     */
    public static final int CREATE_TIME_FIELD_NUMBER = 1;
    /**
     * Zero here cannot be told apart from never set; getCreateTime returns 0 in both cases.
     */
    private long createTime_;
    /**
     * <code>int64 create_time = 1;</code>
     * @return The createTime.
     */
    @Override
    public long getCreateTime() {
      return createTime_;
    }

    public static final int BEFORE_UPDATE_TIME_FIELD_NUMBER = 2;
    private long beforeUpdateTime_;
    /**
     * <code>int64 before_update_time = 2;</code>
     * @return The beforeUpdateTime.
     */
    @Override
    public long getBeforeUpdateTime() {
      return beforeUpdateTime_;
    }

    public static final int AFTER_UPDATE_TIME_FIELD_NUMBER = 3;
    private long afterUpdateTime_;
    /**
     * <code>int64 after_update_time = 3;</code>
     * @return The afterUpdateTime.
     */
    @Override
    public long getAfterUpdateTime() {
      return afterUpdateTime_;
    }

    /**
     * Cache with three states: -1 means not yet computed, 1 means true and 0 means false.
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

      // Metadata has no required fields, so the first call stores 1 and every later call returns
      // it from the cache.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Fields equal to 0 are skipped, so a Metadata with all three at 0 and no unknown fields
      // serialises to zero bytes; createTime 1 alone gives the two bytes 08 01.
      if (createTime_ != 0L) {
        output.writeInt64(1, createTime_);
      }
      if (beforeUpdateTime_ != 0L) {
        output.writeInt64(2, beforeUpdateTime_);
      }
      if (afterUpdateTime_ != 0L) {
        output.writeInt64(3, afterUpdateTime_);
      }
      // Unknown fields are written after the known ones, whatever their original position in the
      // input.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize starts at -1 in the base class; once computed, the size is returned from the
      // cache for the life of the instance.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (createTime_ != 0L) {
        // computeInt64Size counts the tag as well as the varint: createTime 300 costs 1 tag byte
        // plus 2 value bytes, that is 3, while any negative value takes a 10-byte varint, so 11.
        size += CodedOutputStream
          .computeInt64Size(1, createTime_);
      }
      if (beforeUpdateTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(2, beforeUpdateTime_);
      }
      if (afterUpdateTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(3, afterUpdateTime_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      // Identity check first, so comparing an instance with itself skips the field comparisons.
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof Metadata)) {
        // Objects that are not Metadata are handed to the base class equals rather than rejected
        // here.
        return super.equals(obj);
      }
      Metadata other = (Metadata) obj;

      // Values are compared directly, so a field set to 0 equals one never set, in line with how
      // writeTo treats zero.
      if (getCreateTime()
          != other.getCreateTime()) return false;
      if (getBeforeUpdateTime()
          != other.getBeforeUpdateTime()) return false;
      if (getAfterUpdateTime()
          != other.getAfterUpdateTime()) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // A stored 0 means not yet computed; a hash that really comes out as 0 is simply recomputed
      // on each call, which stays correct.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Each field number is folded in before its value, so the value 5 in createTime and the
      // value 5 in beforeUpdateTime give different hashes.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + CREATE_TIME_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getCreateTime());
      hash = (37 * hash) + BEFORE_UPDATE_TIME_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getBeforeUpdateTime());
      hash = (37 * hash) + AFTER_UPDATE_TIME_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getAfterUpdateTime());
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }


    /**
     * Every parseFrom overload delegates to PARSER, which ends up in the private stream
     * constructor; the ByteBuffer, ByteString and byte[] forms throw
     * InvalidProtocolBufferException on bad input.
     */
    public static Metadata parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Metadata parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Metadata parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Metadata parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Metadata parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Metadata parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream forms go through parseWithIOException, which rethrows an underlying I/O failure
     * as a plain IOException instead of a protocol buffer exception.
     */
    public static Metadata parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static Metadata parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static Metadata parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static Metadata parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Metadata parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static Metadata parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // toBuilder on the default instance returns an empty Builder without a merge pass.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Metadata prototype) {
      // Starts empty and merges the prototype; zero fields in the prototype are not copied, which
      // gives the same result since the builder starts at zero.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance has nothing to copy, so it gets a bare Builder; any other instance is
      // merged into a new one.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // A builder with a parent reports its changes through onChanged, so an enclosing builder
      // knows its cached child is out of date.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code cloud.datastore.core.rep.EntityChange.Metadata}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:cloud.datastore.core.rep.EntityChange.Metadata)
        MetadataOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return Rep.internal_static_cloud_datastore_core_rep_EntityChange_Metadata_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Rep.internal_static_cloud_datastore_core_rep_EntityChange_Metadata_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Metadata.class, Metadata.Builder.class);
      }

      // Construct using Metadata.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (Metadata.alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        // super.clear drops the builder's unknown fields; the three longs are then reset to 0, the
        // same state as a new Builder.
        super.clear();
        createTime_ = 0L;
        beforeUpdateTime_ = 0L;
        afterUpdateTime_ = 0L;
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return Rep.internal_static_cloud_datastore_core_rep_EntityChange_Metadata_descriptor;
      }

      @Override
      public Metadata getDefaultInstanceForType() {
        return Metadata.getDefaultInstance();
      }

      @Override
      public Metadata build() {
        // buildPartial does the work; Metadata.isInitialized returns true on every call, so this
        // check does not throw here.
        Metadata result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Metadata buildPartial() {
        // The longs are copied by value, so setters called on this builder afterwards do not
        // change the returned message.
        Metadata result = new Metadata(this);
        result.createTime_ = createTime_;
        result.beforeUpdateTime_ = beforeUpdateTime_;
        result.afterUpdateTime_ = afterUpdateTime_;
        onBuilt();
        return result;
      }

      @Override
      public Builder mergeFrom(
          Message other) {
        // A Metadata goes to the typed merge below; any other Message goes to the reflective merge
        // in the base class.
        if (other instanceof Metadata) {
          return mergeFrom((Metadata)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(Metadata other) {
        // Merging the default instance changes nothing, so the method returns before calling
        // onChanged.
        if (other == Metadata.getDefaultInstance()) return this;
        // Only non-zero values are copied: merging createTime 0 onto a builder holding 5 keeps 5,
        // while merging 9 gives 9.
        if (other.getCreateTime() != 0L) {
          setCreateTime(other.getCreateTime());
        }
        if (other.getBeforeUpdateTime() != 0L) {
          setBeforeUpdateTime(other.getBeforeUpdateTime());
        }
        if (other.getAfterUpdateTime() != 0L) {
          setAfterUpdateTime(other.getAfterUpdateTime());
        }
        // The other message's unknown fields are merged into this builder's set rather than
        // replacing it.
        mergeUnknownFields(other.unknownFields);
        // Tells a parent builder, if there is one, that this nested value has changed.
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // No required fields, so a builder in any state can be built.
        return true;
      }

      @Override
      @SuppressWarnings("unused")
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // The bytes are parsed into a temporary message and then merged. If parsing fails, the
        // partial message is pulled from the exception and merged in the finally block before the
        // error is rethrown, so the builder keeps the fields read up to the failure.
        Metadata parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Metadata) e.getUnfinishedMessage();
          // unwrapIOException rethrows the underlying IOException when that was the cause, and
          // otherwise the protocol buffer exception itself.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private long createTime_ ;
      /**
       * <code>int64 create_time = 1;</code>
       * @return The createTime.
       */
      @Override
      public long getCreateTime() {
        return createTime_;
      }
      /**
       * <code>int64 create_time = 1;</code>
       * @param value The createTime to set.
       * @return This builder for chaining.
       */
      public Builder setCreateTime(long value) {
        
        // Any long is accepted; setting 0 has the same effect on output and equality as calling
        // clearCreateTime.
        createTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int64 create_time = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearCreateTime() {
        
        createTime_ = 0L;
        onChanged();
        return this;
      }

      private long beforeUpdateTime_ ;
      /**
       * <code>int64 before_update_time = 2;</code>
       * @return The beforeUpdateTime.
       */
      @Override
      public long getBeforeUpdateTime() {
        return beforeUpdateTime_;
      }
      /**
       * <code>int64 before_update_time = 2;</code>
       * @param value The beforeUpdateTime to set.
       * @return This builder for chaining.
       */
      public Builder setBeforeUpdateTime(long value) {
        
        // Same rule as setCreateTime: 0 means absent.
        beforeUpdateTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int64 before_update_time = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearBeforeUpdateTime() {
        
        beforeUpdateTime_ = 0L;
        onChanged();
        return this;
      }

      private long afterUpdateTime_ ;
      /**
       * <code>int64 after_update_time = 3;</code>
       * @return The afterUpdateTime.
       */
      @Override
      public long getAfterUpdateTime() {
        return afterUpdateTime_;
      }
      /**
       * <code>int64 after_update_time = 3;</code>
       * @param value The afterUpdateTime to set.
       * @return This builder for chaining.
       */
      public Builder setAfterUpdateTime(long value) {
        
        // Same rule as setCreateTime: 0 means absent.
        afterUpdateTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int64 after_update_time = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearAfterUpdateTime() {
        
        afterUpdateTime_ = 0L;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:cloud.datastore.core.rep.EntityChange.Metadata)
    }

    // @@protoc_insertion_point(class_scope:cloud.datastore.core.rep.EntityChange.Metadata)
    private static final Metadata DEFAULT_INSTANCE;
    static {
      // Built once when the class loads, with all three fields 0; builders and parsers use it as
      // the empty starting point.
      DEFAULT_INSTANCE = new Metadata();
    }

    public static Metadata getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<Metadata>
        PARSER = new AbstractParser<Metadata>() {
      @Override
      public Metadata parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Parses without checking initialization; the parseFrom methods inherited from
        // AbstractParser add that check on top of this.
        return new Metadata(input, extensionRegistry);
      }
    };

    /**
     * The shared parser, usable for streaming or for embedding Metadata inside other messages.
     */
    public static Parser<Metadata> parser() {
      return PARSER;
    }

    @Override
    public Parser<Metadata> getParserForType() {
      return PARSER;
    }

    @Override
    public Metadata getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Field numbers 1, 2 and 4 are used by this message; 3 is not, so data carrying it is kept only
   * as unknown fields.
   */
  public static final int BEFORE_FIELD_NUMBER = 1;
  /**
   * null means unset. getBefore substitutes the Entity default instance, so read code never
   * receives null and must use hasBefore to tell absent from empty.
   */
  private Entity before_;
  /**
   * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
   * @return Whether the before field is set.
   */
  @Override
  public boolean hasBefore() {
    return before_ != null;
  }
  /**
   * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
   * @return The before.
   */
  @Override
  public Entity getBefore() {
    return before_ == null ? Entity.getDefaultInstance() : before_;
  }
  /**
   * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
   */
  @Override
  public EntityOrBuilder getBeforeOrBuilder() {
    // The message is immutable, so the message itself serves as the read-only view.
    return getBefore();
  }

  public static final int AFTER_FIELD_NUMBER = 2;
  /**
   * Same presence rule as before_: null means unset.
   */
  private Entity after_;
  /**
   * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
   * @return Whether the after field is set.
   */
  @Override
  public boolean hasAfter() {
    return after_ != null;
  }
  /**
   * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
   * @return The after.
   */
  @Override
  public Entity getAfter() {
    return after_ == null ? Entity.getDefaultInstance() : after_;
  }
  /**
   * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
   */
  @Override
  public EntityOrBuilder getAfterOrBuilder() {
    return getAfter();
  }

  public static final int METADATA_FIELD_NUMBER = 4;
  /**
   * Same presence rule: null means unset, and getMetadata returns the Metadata default instance in
   * that case.
   */
  private Metadata metadata_;
  /**
   * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
   * @return Whether the metadata field is set.
   */
  @Override
  public boolean hasMetadata() {
    return metadata_ != null;
  }
  /**
   * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
   * @return The metadata.
   */
  @Override
  public Metadata getMetadata() {
    return metadata_ == null ? Metadata.getDefaultInstance() : metadata_;
  }
  /**
   * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
   */
  @Override
  public MetadataOrBuilder getMetadataOrBuilder() {
    return getMetadata();
  }

  /**
   * Same three-state cache as in Metadata: -1 unknown, 1 true, 0 false.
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

    // Caches true without consulting the nested Entity or Metadata values.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Presence, not content, decides output: a before Entity whose own serialised size is 0 still
    // writes tag 0A followed by length 00. Fields go out in number order 1, 2, 4, followed by
    // unknown fields.
    if (before_ != null) {
      output.writeMessage(1, getBefore());
    }
    if (after_ != null) {
      output.writeMessage(2, getAfter());
    }
    if (metadata_ != null) {
      output.writeMessage(4, getMetadata());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // Cached after the first call, like Metadata.getSerializedSize.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (before_ != null) {
      // computeMessageSize adds the tag and the varint length prefix to the nested size; with a
      // nested size of 0 the total is 2 bytes.
      size += CodedOutputStream
        .computeMessageSize(1, getBefore());
    }
    if (after_ != null) {
      size += CodedOutputStream
        .computeMessageSize(2, getAfter());
    }
    if (metadata_ != null) {
      size += CodedOutputStream
        .computeMessageSize(4, getMetadata());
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
    if (!(obj instanceof EntityChange)) {
      return super.equals(obj);
    }
    EntityChange other = (EntityChange) obj;

    // Presence is compared before content, so an unset before and a set but empty before are
    // unequal, unlike the zero-valued fields of Metadata.
    if (hasBefore() != other.hasBefore()) return false;
    if (hasBefore()) {
      if (!getBefore()
          .equals(other.getBefore())) return false;
    }
    if (hasAfter() != other.hasAfter()) return false;
    if (hasAfter()) {
      if (!getAfter()
          .equals(other.getAfter())) return false;
    }
    if (hasMetadata() != other.hasMetadata()) return false;
    if (hasMetadata()) {
      if (!getMetadata()
          .equals(other.getMetadata())) return false;
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, as in Metadata.hashCode.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Absent fields add nothing to the hash, so only the set ones affect it, mirroring equals.
    if (hasBefore()) {
      hash = (37 * hash) + BEFORE_FIELD_NUMBER;
      hash = (53 * hash) + getBefore().hashCode();
    }
    if (hasAfter()) {
      hash = (37 * hash) + AFTER_FIELD_NUMBER;
      hash = (53 * hash) + getAfter().hashCode();
    }
    if (hasMetadata()) {
      hash = (37 * hash) + METADATA_FIELD_NUMBER;
      hash = (53 * hash) + getMetadata().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }


  /**
   * All overloads delegate to PARSER and end in the private stream constructor.
   */
  public static EntityChange parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EntityChange parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EntityChange parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EntityChange parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EntityChange parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EntityChange parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream input is read through parseWithIOException, which rethrows underlying I/O failures as
   * IOException.
   */
  public static EntityChange parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static EntityChange parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix before the message bytes, which is what lets several
   * EntityChange messages share one stream.
   */
  public static EntityChange parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static EntityChange parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static EntityChange parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static EntityChange parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on the default instance returns an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(EntityChange prototype) {
    // Copies only the parts the prototype has set, using the merge rules in
    // mergeFrom(EntityChange).
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Non-default instances are copied into a new Builder through mergeFrom; the default instance
    // skips that pass.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent receives change notifications from this builder when it is nested inside another
    // builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code cloud.datastore.core.rep.EntityChange}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:cloud.datastore.core.rep.EntityChange)
      EntityChangeOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Rep.internal_static_cloud_datastore_core_rep_EntityChange_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Rep.internal_static_cloud_datastore_core_rep_EntityChange_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EntityChange.class, EntityChange.Builder.class);
    }

    // Construct using EntityChange.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (EntityChange.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // super.clear drops unknown fields. Each part is then reset in both storage modes, and any
      // nested builder is discarded so the next access starts from the default instance.
      super.clear();
      if (beforeBuilder_ == null) {
        before_ = null;
      } else {
        before_ = null;
        beforeBuilder_ = null;
      }
      if (afterBuilder_ == null) {
        after_ = null;
      } else {
        after_ = null;
        afterBuilder_ = null;
      }
      if (metadataBuilder_ == null) {
        metadata_ = null;
      } else {
        metadata_ = null;
        metadataBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Rep.internal_static_cloud_datastore_core_rep_EntityChange_descriptor;
    }

    @Override
    public EntityChange getDefaultInstanceForType() {
      return EntityChange.getDefaultInstance();
    }

    @Override
    public EntityChange build() {
      // isInitialized returns true on every call, so build behaves like buildPartial here.
      EntityChange result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public EntityChange buildPartial() {
      // For each part, the nested builder is built if one exists; otherwise the plain reference,
      // null when unset, is copied across.
      EntityChange result = new EntityChange(this);
      if (beforeBuilder_ == null) {
        result.before_ = before_;
      } else {
        result.before_ = beforeBuilder_.build();
      }
      if (afterBuilder_ == null) {
        result.after_ = after_;
      } else {
        result.after_ = afterBuilder_.build();
      }
      if (metadataBuilder_ == null) {
        result.metadata_ = metadata_;
      } else {
        result.metadata_ = metadataBuilder_.build();
      }
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(
        Message other) {
      // An EntityChange goes to the typed merge below; any other Message uses the reflective merge
      // in the base class.
      if (other instanceof EntityChange) {
        return mergeFrom((EntityChange)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(EntityChange other) {
      // Merging the default instance is a no-op and does not call onChanged.
      if (other == EntityChange.getDefaultInstance()) return this;
      // Only parts the other message has set are merged, and each one is combined with the
      // existing value rather than replacing it; see mergeBefore.
      if (other.hasBefore()) {
        mergeBefore(other.getBefore());
      }
      if (other.hasAfter()) {
        mergeAfter(other.getAfter());
      }
      if (other.hasMetadata()) {
        mergeMetadata(other.getMetadata());
      }
      // The other message's unknown fields are added to this builder's set.
      mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields, so any builder state can be built.
      return true;
    }

    @Override
    @SuppressWarnings("unused")
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Parses into a temporary and merges it. On failure, the partial message from the exception
      // is merged in the finally block before the rethrow, so fields read before the error are
      // kept.
      EntityChange parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (EntityChange) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * At most one of before_ and beforeBuilder_ holds the value: getBeforeFieldBuilder moves
     * before_ into the nested builder and sets before_ to null.
     */
    private Entity before_;
    private SingleFieldBuilder<
        Entity, Entity.Builder, EntityOrBuilder> beforeBuilder_;
    /**
     * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
     * @return Whether the before field is set.
     */
    @Override
    public boolean hasBefore() {
      // Once a nested builder exists the part counts as present, even if nothing was set on it, so
      // calling getBeforeBuilder alone marks before as set.
      return beforeBuilder_ != null || before_ != null;
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
     * @return The before.
     */
    @Override
    public Entity getBefore() {
      if (beforeBuilder_ == null) {
        return before_ == null ? Entity.getDefaultInstance() : before_;
      } else {
        // getMessage builds the nested builder's current state into an Entity.
        return beforeBuilder_.getMessage();
      }
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
     */
    public Builder setBefore(Entity value) {
      // In plain mode a null value is rejected here; in nested mode the value is handed straight
      // to the SingleFieldBuilder.
      if (beforeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        before_ = value;
        onChanged();
      } else {
        beforeBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
     */
    public Builder setBefore(
        Entity.Builder builderForValue) {
      if (beforeBuilder_ == null) {
        // The given builder is built at once, so later edits to builderForValue do not reach this
        // field.
        before_ = builderForValue.build();
        onChanged();
      } else {
        beforeBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
     */
    public Builder mergeBefore(Entity value) {
      // In plain mode an existing value is combined with the new one:
      // Entity.newBuilder(before_).mergeFrom(value).buildPartial() gives a new Entity with value's
      // set fields laid over before_. With no existing value, the reference is adopted as is.
      if (beforeBuilder_ == null) {
        if (before_ != null) {
          before_ =
            Entity.newBuilder(before_).mergeFrom(value).buildPartial();
        } else {
          before_ = value;
        }
        onChanged();
      } else {
        // In nested mode the merge goes into the live nested builder.
        beforeBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
     */
    public Builder clearBefore() {
      // Both modes set before_ to null; nested mode also discards the nested builder, so the next
      // getBeforeBuilder starts again from the default instance.
      if (beforeBuilder_ == null) {
        before_ = null;
        onChanged();
      } else {
        before_ = null;
        beforeBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
     */
    public Entity.Builder getBeforeBuilder() {

      // onChanged is called first because the caller can now change the part through the returned
      // builder; those edits appear in the next buildPartial.
      onChanged();
      return getBeforeFieldBuilder().getBuilder();
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
     */
    @Override
    public EntityOrBuilder getBeforeOrBuilder() {
      // Returns the live nested builder when there is one, so reads see edits not yet built, and
      // otherwise the stored message or the default instance.
      if (beforeBuilder_ != null) {
        return beforeBuilder_.getMessageOrBuilder();
      } else {
        return before_ == null ?
            Entity.getDefaultInstance() : before_;
      }
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity before = 1;</code>
     */
    private SingleFieldBuilder<
        Entity, Entity.Builder, EntityOrBuilder>
        getBeforeFieldBuilder() {
      // Created on first request, seeded with the current value or the Entity default instance,
      // linked to this builder for change notices and to its clean state. before_ is then set to
      // null so the nested builder is the single holder of the value.
      if (beforeBuilder_ == null) {
        beforeBuilder_ = new SingleFieldBuilder<>(
            getBefore(),
            getParentForChildren(),
            isClean());
        before_ = null;
      }
      return beforeBuilder_;
    }

    /**
     * Same two-slot rule as before_: at most one of after_ and afterBuilder_ holds the value.
     */
    private Entity after_;
    private SingleFieldBuilder<
        Entity, Entity.Builder, EntityOrBuilder> afterBuilder_;
    /**
     * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
     * @return Whether the after field is set.
     */
    @Override
    public boolean hasAfter() {
      // Presence is true once afterBuilder_ exists, even with nothing set on it.
      return afterBuilder_ != null || after_ != null;
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
     * @return The after.
     */
    @Override
    public Entity getAfter() {
      if (afterBuilder_ == null) {
        return after_ == null ? Entity.getDefaultInstance() : after_;
      } else {
        return afterBuilder_.getMessage();
      }
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
     */
    public Builder setAfter(Entity value) {
      // A null value is rejected only in plain mode, as in setBefore.
      if (afterBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        after_ = value;
        onChanged();
      } else {
        afterBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
     */
    public Builder setAfter(
        Entity.Builder builderForValue) {
      if (afterBuilder_ == null) {
        // The given builder is built at once; later edits to it are not seen here.
        after_ = builderForValue.build();
        onChanged();
      } else {
        afterBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
     */
    public Builder mergeAfter(Entity value) {
      // Same merge rule as mergeBefore: an existing value is combined with the new one, and
      // otherwise the reference is adopted.
      if (afterBuilder_ == null) {
        if (after_ != null) {
          after_ =
            Entity.newBuilder(after_).mergeFrom(value).buildPartial();
        } else {
          after_ = value;
        }
        onChanged();
      } else {
        afterBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
     */
    public Builder clearAfter() {
      // Resets after in both modes; nested mode also drops afterBuilder_.
      if (afterBuilder_ == null) {
        after_ = null;
        onChanged();
      } else {
        after_ = null;
        afterBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
     */
    public Entity.Builder getAfterBuilder() {

      // Marks the builder changed and exposes a nested builder whose edits show up in
      // buildPartial.
      onChanged();
      return getAfterFieldBuilder().getBuilder();
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
     */
    @Override
    public EntityOrBuilder getAfterOrBuilder() {
      if (afterBuilder_ != null) {
        return afterBuilder_.getMessageOrBuilder();
      } else {
        return after_ == null ?
            Entity.getDefaultInstance() : after_;
      }
    }
    /**
     * <code>.cloud.datastore.core.rep.Entity after = 2;</code>
     */
    private SingleFieldBuilder<
        Entity, Entity.Builder, EntityOrBuilder>
        getAfterFieldBuilder() {
      // Seeds the nested builder with the current after value, then sets after_ to null so only
      // one slot holds it.
      if (afterBuilder_ == null) {
        afterBuilder_ = new SingleFieldBuilder<>(
            getAfter(),
            getParentForChildren(),
            isClean());
        after_ = null;
      }
      return afterBuilder_;
    }

    /**
     * Same two-slot rule for metadata: at most one of metadata_ and metadataBuilder_ holds the
     * value.
     */
    private Metadata metadata_;
    private SingleFieldBuilder<
        Metadata, Metadata.Builder, MetadataOrBuilder> metadataBuilder_;
    /**
     * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
     * @return Whether the metadata field is set.
     */
    @Override
    public boolean hasMetadata() {
      // True once metadataBuilder_ exists, so getMetadataBuilder alone marks metadata as present.
      return metadataBuilder_ != null || metadata_ != null;
    }
    /**
     * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
     * @return The metadata.
     */
    @Override
    public Metadata getMetadata() {
      if (metadataBuilder_ == null) {
        return metadata_ == null ? Metadata.getDefaultInstance() : metadata_;
      } else {
        return metadataBuilder_.getMessage();
      }
    }
    /**
     * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
     */
    public Builder setMetadata(Metadata value) {
      // A null value is rejected only in plain mode.
      if (metadataBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        metadata_ = value;
        onChanged();
      } else {
        metadataBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
     */
    public Builder setMetadata(
        Metadata.Builder builderForValue) {
      if (metadataBuilder_ == null) {
        // Built immediately; the passed builder stays independent of this field.
        metadata_ = builderForValue.build();
        onChanged();
      } else {
        metadataBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
     */
    public Builder mergeMetadata(Metadata value) {
      // An existing Metadata is merged with the new one through Metadata.Builder.mergeFrom, so
      // non-zero values in value win and zeros in value leave existing values alone.
      if (metadataBuilder_ == null) {
        if (metadata_ != null) {
          metadata_ =
            Metadata.newBuilder(metadata_).mergeFrom(value).buildPartial();
        } else {
          metadata_ = value;
        }
        onChanged();
      } else {
        metadataBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
     */
    public Builder clearMetadata() {
      // Resets metadata in both modes; nested mode also drops metadataBuilder_.
      if (metadataBuilder_ == null) {
        metadata_ = null;
        onChanged();
      } else {
        metadata_ = null;
        metadataBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
     */
    public Metadata.Builder getMetadataBuilder() {

      // Marks the builder changed and returns a nested Metadata.Builder linked to this one.
      onChanged();
      return getMetadataFieldBuilder().getBuilder();
    }
    /**
     * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
     */
    @Override
    public MetadataOrBuilder getMetadataOrBuilder() {
      if (metadataBuilder_ != null) {
        return metadataBuilder_.getMessageOrBuilder();
      } else {
        return metadata_ == null ?
            Metadata.getDefaultInstance() : metadata_;
      }
    }
    /**
     * <code>.cloud.datastore.core.rep.EntityChange.Metadata metadata = 4;</code>
     */
    private SingleFieldBuilder<
        Metadata, Metadata.Builder, MetadataOrBuilder>
        getMetadataFieldBuilder() {
      if (metadataBuilder_ == null) {
        // Seeds the nested builder with the current Metadata or its default instance, then sets
        // metadata_ to null so the nested builder is the single holder.
        metadataBuilder_ = new SingleFieldBuilder<>(
            getMetadata(),
            getParentForChildren(),
            isClean());
        metadata_ = null;
      }
      return metadataBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:cloud.datastore.core.rep.EntityChange)
  }

  // @@protoc_insertion_point(class_scope:cloud.datastore.core.rep.EntityChange)
  private static final EntityChange DEFAULT_INSTANCE;
  static {
    // Created once when the class loads with all three parts unset; newBuilder, toBuilder and the
    // getters' fallbacks rely on it.
    DEFAULT_INSTANCE = new EntityChange();
  }

  public static EntityChange getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<EntityChange>
      PARSER = new AbstractParser<EntityChange>() {
    @Override
    public EntityChange parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Builds a new message straight from the stream without checking initialization; the
      // inherited parseFrom methods of AbstractParser add that check.
      return new EntityChange(input, extensionRegistry);
    }
  };

  /**
   * Shared parser for streaming use and for embedding EntityChange in other messages.
   */
  public static Parser<EntityChange> parser() {
    return PARSER;
  }

  @Override
  public Parser<EntityChange> getParserForType() {
    return PARSER;
  }

  @Override
  public EntityChange getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Read-only view shared by Metadata and Metadata.Builder, so code that only reads the three
   * values can take either one.
   */
  public interface MetadataOrBuilder extends
      // @@protoc_insertion_point(interface_extends:cloud.datastore.core.rep.EntityChange.Metadata)
      MessageOrBuilder {

    /**
     * <code>int64 create_time = 1;</code>
     * @return The createTime.
     */
    long getCreateTime();

    /**
     * <code>int64 before_update_time = 2;</code>
     * @return The beforeUpdateTime.
     */
    long getBeforeUpdateTime();

    /**
     * <code>int64 after_update_time = 3;</code>
     * @return The afterUpdateTime.
     */
    long getAfterUpdateTime();
  }
}
