/*
 * Defines the immutable message types for an aggregation query. The top-level message holds a
 * one-of nested Query and a repeated list of Aggregation entries; each Aggregation holds a one-of
 * Count operator and a string alias, and Count holds one int32. Bytes reach a message through each
 * type's static PARSER, which calls a private constructor that reads tags until end of input. Each
 * message also has a mutable Builder whose buildPartial copies its state into a new message. A
 * builder keeps a nested value either as a plain message or, once a field-builder accessor is
 * first called, inside a SingleFieldBuilder or RepeatedFieldBuilder, so most builder accessors
 * first check which of the two holds the value. Each type shares one static DEFAULT_INSTANCE and
 * PARSER, and takes its descriptors from QueryProto.
 */
package com.google.datastore.v1;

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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 *
 * <pre>
 * Datastore query for running an aggregation over a [Query][google.datastore.v1.Query].
 * </pre>
 *
 * Protobuf type {@code google.datastore.v1.AggregationQuery}
 */
public final class AggregationQuery extends GeneratedMessage
    implements
        AggregationQueryOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use AggregationQuery.newBuilder() to construct.
  private AggregationQuery(GeneratedMessage.Builder<?> builder) {
    // Called only from Builder.buildPartial, which fills the field values after this returns; the
    // superclass constructor takes the builder's unknown fields.
    super(builder);
  }

  /**
   * Empty state used by DEFAULT_INSTANCE and as the starting point of the parsing constructor. The
   * list starts as the shared immutable empty list, so nothing is allocated until a field 3 entry
   * is read.
   */
  private AggregationQuery() {
    aggregations_ = Collections.emptyList();
  }

  /**
   * The runtime uses this to create a fresh empty instance; the parameter is not read.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    return new AggregationQuery();
  }

  /**
   * Fields with numbers this class does not declare are stored here while parsing, and writeTo
   * writes them back out, so they survive a parse-and-write round trip.
   */
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  /**
   * Reads one message from the stream, one tag at a time, until readTag returns 0 at end of input
   * or an end-group tag stops the loop. PARSER calls this, and it is the only path from wire bytes
   * to an AggregationQuery.
   */
  private AggregationQuery(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Starting from the empty state means any field absent from the input keeps its default.
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 records that aggregations_ has been replaced by a new ArrayList during this parse,
    // so the finally block knows the list must be wrapped.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2, that is (1 << 3) | 2, the length-delimited nested
          // query.
          case 10:
            {
              Query.Builder subBuilder = null;
              // If field 1 was already read, the new occurrence is merged into the earlier one
              // instead of replacing it, so two encodings of the nested query combine field by
              // field.
              if (queryTypeCase_ == 1) {
                subBuilder = ((Query) queryType_).toBuilder();
              }
              queryType_ = input.readMessage(Query.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((Query) queryType_);
                queryType_ = subBuilder.buildPartial();
              }
              // The case is set after the value is stored, so hasNestedQuery and getNestedQuery
              // agree once the loop ends.
              queryTypeCase_ = 1;
              break;
            }
          // Tag 26 is field 3 with wire type 2, that is (3 << 3) | 2: one Aggregation entry.
          case 26:
            {
              // The list is created on the first entry only, because the no-arg constructor left
              // the shared empty list, which cannot be added to.
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                aggregations_ = new ArrayList<Aggregation>();
                mutable_bitField0_ |= 0x00000001;
              }
              // Each occurrence is appended, so the list keeps the wire order. Three field 3
              // entries produce a list of size 3.
              aggregations_.add(input.readMessage(Aggregation.parser(), extensionRegistry));
              break;
            }
          default:
            {
              // parseUnknownField stores any unrecognised field in unknownFields and returns false
              // only for an end-group tag, which ends this message.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Each failure is rethrown as InvalidProtocolBufferException with this partly built object
      // attached; Builder.mergeFrom(CodedInputStream, ...) reads it back to keep the fields parsed
      // before the error.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // The finally block runs after both success and failure, so even an unfinished message ends
      // with an unmodifiable list and a built unknown-field set.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        aggregations_ = Collections.unmodifiableList(aggregations_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  /**
   * The descriptor is what reflection-based code, such as Builder.mergeFrom(Message) for foreign
   * types and the superclass equals, uses to walk the fields.
   */
  public static final Descriptors.Descriptor getDescriptor() {
    return QueryProto.internal_static_google_datastore_v1_AggregationQuery_descriptor;
  }

  @SuppressWarnings({"rawtypes"})
  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    // The accessor table is filled on first use, binding the descriptor's fields to this class's
    // getters and the Builder's setters for reflective access.
    return QueryProto
        .internal_static_google_datastore_v1_AggregationQuery_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            AggregationQuery.class, AggregationQuery.Builder.class);
  }

  /**
   *
   *
   * <pre>
   * A single aggregation applied over the results of the nested query.
   * </pre>
   *
   * Protobuf type {@code google.datastore.v1.AggregationQuery.Aggregation}
   */
  public static final class Aggregation extends GeneratedMessage
      implements
      AggregationOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Aggregation.newBuilder() to construct.
    private Aggregation(GeneratedMessage.Builder<?> builder) {
      // Called only from Aggregation.Builder.buildPartial, which sets alias_ and the operator
      // one-of after this returns.
      super(builder);
    }

    /**
     * alias_ starts as a String, so getAlias on a fresh or default instance needs no decoding.
     */
    private Aggregation() {
      alias_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(UnusedPrivateParameter unused) {
      return new Aggregation();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    /**
     * Reads one Aggregation the same way as the outer parsing constructor: tag 10 carries the
     * Count operator and tag 58 carries the alias. It has no repeated fields, so no list needs
     * wrapping in the finally block.
     */
    private Aggregation(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
            // Tag 10 is field 1, the Count. A repeated occurrence is merged into the earlier
            // Count, so the later nonzero upTo wins.
            case 10:
              {
                Count.Builder subBuilder = null;
                if (operatorCase_ == 1) {
                  subBuilder = ((Count) operator_).toBuilder();
                }
                operator_ = input.readMessage(Count.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Count) operator_);
                  operator_ = subBuilder.buildPartial();
                }
                operatorCase_ = 1;
                break;
              }
            // Tag 58 is field 7 with wire type 2, that is (7 << 3) | 2.
            case 58:
              {
                // readStringRequireUtf8 rejects bytes that are not valid UTF-8, so after parsing,
                // alias_ holds a decoded String; a repeated field 7 replaces the earlier value.
                String s = input.readStringRequireUtf8();

                alias_ = s;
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
        throw e.setUnfinishedMessage(this);
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        // The unknown fields are built even when parsing fails, so the unfinished message attached
        // to the exception is usable.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    /**
     * Same descriptor lookup as the outer type, for the nested Aggregation message.
     */
    public static final Descriptors.Descriptor getDescriptor() {
      return QueryProto
          .internal_static_google_datastore_v1_AggregationQuery_Aggregation_descriptor;
    }

    @SuppressWarnings({"rawtypes"})
    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return QueryProto
          .internal_static_google_datastore_v1_AggregationQuery_Aggregation_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Aggregation.class, Aggregation.Builder.class);
    }

    /**
     *
     *
     * <pre>
     * Count of entities that match the query.
     * The `COUNT(*)` aggregation function operates on the entire entity
     * so it does not require a field reference.
     * </pre>
     *
     * Protobuf type {@code google.datastore.v1.AggregationQuery.Aggregation.Count}
     */
    public static final class Count extends GeneratedMessage
        implements
        CountOrBuilder {
      private static final long serialVersionUID = 0L;

      // Use Count.newBuilder() to construct.
      private Count(GeneratedMessage.Builder<?> builder) {
        // Called only from Count.Builder.buildPartial, which then copies upTo_.
        super(builder);
      }

      /**
       * Nothing to set: upTo_ already starts at 0 from its field initializer.
       */
      private Count() {}

      @Override
      @SuppressWarnings({"unused"})
      protected Object newInstance(UnusedPrivateParameter unused) {
        return new Count();
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
      }

      /**
       * Reads a Count, which has only field 1; every other tag goes to unknownFields.
       */
      private Count(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
              // Tag 8 is field 1 with wire type 0, that is (1 << 3) | 0, a varint.
              case 8:
                {
                  // A later occurrence of field 1 overwrites an earlier one, so the last value on
                  // the wire wins.
                  upTo_ = input.readInt32();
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
          throw e.setUnfinishedMessage(this);
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      }

      public static final Descriptors.Descriptor getDescriptor() {
        return QueryProto
            .internal_static_google_datastore_v1_AggregationQuery_Aggregation_Count_descriptor;
      }

      @SuppressWarnings({"rawtypes"})
      @Override
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return QueryProto
            .internal_static_google_datastore_v1_AggregationQuery_Aggregation_Count_fieldAccessorTable
            .ensureFieldAccessorsInitialized(Count.class, Count.Builder.class);
      }

      public static final int UP_TO_FIELD_NUMBER = 1;
      /**
       * 0 is the default; writeTo and getSerializedSize leave it off the wire, so an explicit 0
       * and an absent field read back the same.
       */
      private int upTo_ = 0;
      /**
       *
       *
       * <pre>
       * Optional constraint on the maximum number of entities to count.
       * </pre>
       *
       * <code>int32 up_to = 1;</code>
       *
       * @return The upTo.
       */
      @java.lang.Override
      public int getUpTo() {
        return upTo_;
      }

      /**
       * Cache for isInitialized: -1 means not yet checked, 0 means false, 1 means true.
       */
      private byte memoizedIsInitialized = -1;

      @Override
      public final boolean isInitialized() {
        // Count declares no required fields, so the first call stores 1 and every later call
        // returns true from the cache.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {

        // For upTo_ = 5 the field takes 2 bytes, the tag byte 0x08 followed by the varint 5. A
        // negative value is sign-extended to a 10-byte varint, so upTo_ = -1 takes 11 bytes.
        if (upTo_ != 0) {
          output.writeInt32(1, upTo_);
        }
        // Unknown fields go last, after the known fields in field-number order.
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        // memoizedSize is -1 until the first call. The sum below must match exactly what writeTo
        // emits, because the size of a nested message is written as its length prefix.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;

        // The zero check mirrors writeTo; if the two checks differed, the length prefix written
        // for an enclosing message would not match the bytes that follow.
        if(upTo_ != 0) {
         size += CodedOutputStream.computeInt32Size(1, upTo_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
      }

      @Override
      public boolean equals(final Object obj) {
        // Same object is equal at once. Any other type is passed to the superclass comparison
        // instead of returning false.
        if (obj == this) {
          return true;
        }
        if (!(obj instanceof Count)) {
          return super.equals(obj);
        }
        Count other = (Count) obj;

        // Field values are compared first, then unknown fields, so two Counts with equal upTo but
        // different unrecognised fields are not equal.
        if (getUpTo()
            != other.getUpTo()) {
          return false;
        }
        if (!unknownFields.equals(other.unknownFields)) {
          return false;
        }
        return true;
      }

      @Override
      public int hashCode() {
        // 0 means not computed. A hash that happens to come out as 0 is recomputed on each call,
        // with the same result.
        if (memoizedHashCode != 0) {
          return memoizedHashCode;
        }
        // Each step multiplies the running hash by a distinct prime before adding: the descriptor,
        // then the field number, then the value, then the unknown fields. The same field values in
        // another message type therefore give a different hash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
         hash = (37 * hash) + UP_TO_FIELD_NUMBER;
          hash = (53 * hash) + getUpTo();
         hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
      }

      /**
       * The ByteBuffer, ByteString and byte[] overloads hand the input to PARSER and throw
       * InvalidProtocolBufferException on malformed bytes.
       */
      public static Count parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }

      public static Count parseFrom(
          ByteBuffer data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }

      public static Count parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }

      public static Count parseFrom(
          ByteString data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }

      public static Count parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }

      public static Count parseFrom(
          byte[] data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }

      /**
       * parseWithIOException reports stream failures as IOException instead of wrapping them in
       * InvalidProtocolBufferException.
       */
      public static Count parseFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
      }

      public static Count parseFrom(
          InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
      }

      /**
       * Reads a varint length prefix first, then parses exactly that many bytes, so several
       * messages can be read one after another from one stream.
       */
      public static Count parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
      }

      public static Count parseDelimitedFrom(
          InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      /**
       * Reads from a CodedInputStream the caller already holds, with the same IOException
       * behaviour as the InputStream overload.
       */
      public static Count parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
      }

      public static Count parseFrom(
          CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public Builder newBuilderForType() {
        // Used by the runtime to get an empty builder of the right type without naming the class.
        return newBuilder();
      }

      public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder takes the identity branch, so this returns an empty Builder
        // without any merge.
        return DEFAULT_INSTANCE.toBuilder();
      }

      public static Builder newBuilder(Count prototype) {
        // Equivalent to an empty builder followed by mergeFrom(prototype), so the prototype's zero
        // fields do not appear as set.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      @Override
      public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped; any other instance is
        // copied through mergeFrom(Count).
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
      }

      @Override
      protected Builder newBuilderForType(BuilderParent parent) {
        // A builder created with a parent reports its changes to that parent, so an enclosing
        // builder learns that its nested Count has changed.
        Builder builder = new Builder(parent);
        return builder;
      }

      /**
       *
       *
       * <pre>
       * Count of entities that match the query.
       * The `COUNT(*)` aggregation function operates on the entire entity
       * so it does not require a field reference.
       * </pre>
       *
       * Protobuf type {@code google.datastore.v1.AggregationQuery.Aggregation.Count}
       */
      public static final class Builder extends GeneratedMessage.Builder<Builder>
          implements
          CountOrBuilder {
        /**
         * Static copy of the descriptor lookup, so code that holds only the builder class can
         * reach it.
         */
        public static final Descriptors.Descriptor getDescriptor() {
          return QueryProto
              .internal_static_google_datastore_v1_AggregationQuery_Aggregation_Count_descriptor;
        }

        @SuppressWarnings({"rawtypes"})
        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
          return QueryProto
              .internal_static_google_datastore_v1_AggregationQuery_Aggregation_Count_fieldAccessorTable
              .ensureFieldAccessorsInitialized(Count.class, Count.Builder.class);
        }

        // Construct using com.google.datastore.v1.AggregationQuery.Aggregation.Count.newBuilder()
        private Builder() {
          // Stand-alone builder with no parent; its changes are reported to no one.
          maybeForceBuilderInitialization();
        }

        private Builder(BuilderParent parent) {
          // Attaches to an enclosing builder so that onChanged here propagates upward.
          super(parent);
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
          if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {}
        }

        @Override
        public Builder clear() {
          // super.clear() resets the unknown fields; upTo_ is reset here because the superclass
          // does not know this field.
          super.clear();
          upTo_ = 0;
          return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
          return QueryProto
              .internal_static_google_datastore_v1_AggregationQuery_Aggregation_Count_descriptor;
        }

        @Override
        public Count getDefaultInstanceForType() {
          return Count.getDefaultInstance();
        }

        @Override
        public Count build() {
          // Count has no required fields, so result.isInitialized() returns true and this check
          // does not throw.
          Count result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        @Override
        public Count buildPartial() {
          // Creates the message, then copies upTo_ into it; onBuilt marks this builder as no
          // longer clean for its parent's bookkeeping.
          Count result = new Count(this);
          result.upTo_ = upTo_;
          onBuilt();
          return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
          // Another Count takes the typed path below; any other message type falls back to the
          // superclass merge, which works through descriptors.
          if (other instanceof Count) {
            return mergeFrom((Count) other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }

        /**
         * Merging the default instance is a no-op. Otherwise only a nonzero upTo overwrites: with
         * this builder at 10, merging upTo 3 gives 3, but merging upTo 0 leaves 10, so a merge
         * cannot reset the field to 0.
         */
        public Builder mergeFrom(Count other) {
          if (other == Count.getDefaultInstance()) return this;
          if (other.getUpTo() != 0) {
            setUpTo(other.getUpTo());
          }
          // Unknown fields from the other message are added to this builder's, not substituted for
          // them.
          this.mergeUnknownFields(other.unknownFields);
          onChanged();
          return this;
        }

        @Override
        public final boolean isInitialized() {
          // No required fields, so a builder is always buildable.
          return true;
        }

        /**
         * Parses a whole Count and then merges it into this builder. On a parse error the
         * unfinished message from the exception is still merged in the finally block before the
         * unwrapped IOException propagates, so the fields read before the error are kept.
         */
        @Override
        public Builder mergeFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
          Count parsedMessage = null;
          try {
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Count) e.getUnfinishedMessage();
            throw e.unwrapIOException();
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }

        /**
         * Builder-side copy of the field; it is copied into each message that buildPartial
         * creates, so later setter calls do not change messages already built.
         */
        private int upTo_;
        /**
         *
         *
         * <pre>
         * Optional constraint on the maximum number of entities to count.
         * </pre>
         *
         * <code>int32 up_to = 1;</code>
         *
         * @return The upTo.
         */
        @java.lang.Override
        public int getUpTo() {
          return upTo_;
        }
        /**
         *
         *
         * <pre>
         * Optional constraint on the maximum number of entities to count.
         * </pre>
         *
         * <code>int32 up_to = 1;</code>
         *
         * @param value The upTo to set.
         * @return This builder for chaining.
         */
        public Builder setUpTo(int value) {

          // Any int is accepted, including negatives and 0; a 0 leaves the field off the wire when
          // the message is written.
          upTo_ = value;
          onChanged();
          return this;
        }
        /**
         *
         *
         * <pre>
         * Optional constraint on the maximum number of entities to count.
         * </pre>
         *
         * <code>int32 up_to = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUpTo() {
          // Resets to 0, the same state as never having set the field.
          upTo_ = 0;
          onChanged();
          return this;
        }

        @Override
        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
          // Overridden only to return the concrete Builder type for call chaining.
          return super.setUnknownFields(unknownFields);
        }
      }

      /**
       * One shared empty Count. Getters on other types return it when their Count is not set, and
       * toBuilder and mergeFrom compare against it by identity.
       */
      private static final Count DEFAULT_INSTANCE;

      static {
        DEFAULT_INSTANCE = new Count();
      }

      public static Count getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * The only parser for Count; every parseFrom overload and nested field reads go through it,
       * and it calls the private parsing constructor.
       */
      private static final Parser<Count> PARSER =
          new AbstractParser<Count>() {
            @Override
            public Count parsePartialFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
              return new Count(input, extensionRegistry);
            }
          };

      /**
       * Returned to enclosing types, such as the Aggregation parsing constructor, for reading
       * nested Count fields.
       */
      public static Parser<Count> parser() {
        return PARSER;
      }

      @Override
      public Parser<Count> getParserForType() {
        // Instance-level access to the same static parser, for code that holds only a message
        // reference.
        return PARSER;
      }

      @Override
      public Count getDefaultInstanceForType() {
        // Same object as getDefaultInstance, reachable through an instance.
        return DEFAULT_INSTANCE;
      }
    }

    /**
     * Implemented by both Count and Count.Builder, so read-only code can take either one without
     * building a message first.
     */
    public interface CountOrBuilder extends
        MessageOrBuilder {

      /**
       *
       *
       * <pre>
       * Optional constraint on the maximum number of entities to count.
       * </pre>
       *
       * <code>int32 up_to = 1;</code>
       *
       * @return The upTo.
       */
      int getUpTo();
    }
    /**
     * One-of state for the message: operatorCase_ is 0 when no operator is set and 1 when
     * operator_ holds a Count. operator_ is read only after the case is checked.
     */
    private int operatorCase_ = 0;
    private Object operator_;

    /**
     * Case values match the one-of's field numbers: COUNT is 1, the field number of count.
     */
    public enum OperatorCase
        implements
            com.google.protobuf.Internal.EnumLite,
            AbstractMessageLite.InternalOneOfEnum {
      COUNT(1),
      OPERATOR_NOT_SET(0);
      private final int value;

      private OperatorCase(int value) {
        this.value = value;
      }

      /**
       * Any number other than 0 or 1 yields null, so callers of forNumber must handle null for
       * unknown cases.
       */
      public static OperatorCase forNumber(int value) {
        switch (value) {
          case 1:
            return COUNT;
          case 0:
            return OPERATOR_NOT_SET;
          default:
            return null;
        }
      }

      @Override
      public int getNumber() {
        // Returns the field number of the selected member, or 0 when none is set.
        return this.value;
      }
    }

    public OperatorCase getOperatorCase() {
      // In this class operatorCase_ is only ever set to 0 or 1, so this never returns null.
      return OperatorCase.forNumber(operatorCase_);
    }

    /**
     * Field number of count, also mixed into hashCode when count is set.
     */
    public static final int COUNT_FIELD_NUMBER = 1;
    /**
     *
     *
     * <pre>
     * Count aggregator.
     * </pre>
     *
     * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
     *
     * @return Whether the count field is set.
     */
    @java.lang.Override
    public boolean hasCount() {
      // The case value, not a null check on operator_, decides presence; a Count whose upTo is 0
      // still counts as present.
      return operatorCase_ == 1;
    }
    /**
     *
     *
     * <pre>
     * Count aggregator.
     * </pre>
     *
     * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
     *
     * @return The count.
     */
    @java.lang.Override
    public Count getCount() {
      // Never returns null: when the case is not 1 the shared default Count is returned, so use
      // hasCount to tell an unset Count from an empty one.
      if (operatorCase_ == 1) {
        return (Count) operator_;
      }
      return Count.getDefaultInstance();
    }
    /**
     *
     *
     * <pre>
     * Count aggregator.
     * </pre>
     *
     * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
     */
    @java.lang.Override
    public CountOrBuilder getCountOrBuilder() {
      // Same answer as getCount, typed as the read-only interface that builders also implement.
      if (operatorCase_ == 1) {
        return (Count) operator_;
      }
      return Count.getDefaultInstance();
    }

    /**
     * Field number of alias, mixed into hashCode unconditionally.
     */
    public static final int ALIAS_FIELD_NUMBER = 7;

    /**
     * Holds either a String or a ByteString with the same text; the getters convert on first use
     * and store the converted form, and volatile makes that stored form visible to other threads.
     */
    @SuppressWarnings("serial")
    private volatile Object alias_ = "";
    /**
     *
     *
     * <pre>
     * Optional. Optional name of the property to store the result of the aggregation.
     * </pre>
     *
     * <code>string alias = 7;</code>
     *
     * @return The alias.
     */
    @Override
    public String getAlias() {
      // A stored String is returned as is. Stored bytes are decoded once and the String replaces
      // them, so a later getAliasBytes encodes again only if needed.
      Object ref = alias_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        alias_ = s;
        return s;
      }
    }
    /**
     *
     *
     * <pre>
     * Optional. Optional name of the property to store the result of the aggregation.
     * </pre>
     *
     * <code>string alias = 7;</code>
     *
     * @return The bytes for alias.
     */
    @Override
    public ByteString getAliasBytes() {
      // The reverse of getAlias: a String is encoded to UTF-8 once and the bytes are stored, which
      // lets writeTo and getSerializedSize reuse them.
      Object ref = alias_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        alias_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Same cache scheme as in Count: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
      // No required fields, so the first call stores 1 and the answer is always true.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {

      // Count is written as field 1 and then alias as field 7, in field-number order; an empty
      // alias is left off the wire.
      if (operatorCase_ == 1) {
        output.writeMessage(1, (Count) operator_);
      }
      // isStringEmpty handles both storage forms of alias_, so the check works whether a String or
      // a ByteString is stored.
      if (!GeneratedMessage.isStringEmpty(alias_)) {
        GeneratedMessage.writeString(output, 7, alias_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Must add the same fields under the same conditions as writeTo. For a set Count with upTo 0
      // and an empty alias the size is 2: a tag byte and a zero length byte.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // computeMessageSize adds the tag, the varint length of the nested Count and the Count's own
      // size.
      if (operatorCase_ == 1) {
        size += CodedOutputStream.computeMessageSize(1, (Count) operator_);
      }
      if (!GeneratedMessage.isStringEmpty(alias_)) {
        size += GeneratedMessage.computeStringSize(7, alias_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      // Identity shortcut; other types go to the superclass comparison.
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof Aggregation)) {
        return super.equals(obj);
      }
      Aggregation other = (Aggregation) obj;

      // Compared through getAlias, so a String-stored alias and a byte-stored alias with the same
      // text are equal.
      if (!getAlias().equals(other.getAlias())) return false;
      // The case is compared before content, so an Aggregation with an empty Count set is not
      // equal to one with no operator at all.
      if (!getOperatorCase().equals(other.getOperatorCase())) return false;
      switch (operatorCase_) {
        case 1:
          if (!getCount()
              .equals(other.getCount())) return false;
          break;
        case 0:
        default:
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // 0 means not computed; the result is cached in memoizedHashCode after the first call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // The alias is mixed in even when empty; the Count is mixed in, with its field number, only
      // when the case is 1.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + ALIAS_FIELD_NUMBER;
      hash = (53 * hash) + getAlias().hashCode();
      switch (operatorCase_) {
        case 1:
          hash = (37 * hash) + COUNT_FIELD_NUMBER;
          hash = (53 * hash) + getCount().hashCode();
          break;
        case 0:
        default:
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Static parse entry points: each delegates to PARSER and differs only in input type and
     * extension registry.
     */
    public static Aggregation parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static Aggregation parseFrom(
        ByteBuffer data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Aggregation parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static Aggregation parseFrom(
        ByteString data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Aggregation parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static Aggregation parseFrom(
        byte[] data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads report I/O failures as IOException.
     */
    public static Aggregation parseFrom(InputStream input) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static Aggregation parseFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Length-prefixed variant: reads a varint size and then that many bytes.
     */
    public static Aggregation parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }

    public static Aggregation parseDelimitedFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Aggregation parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static Aggregation parseFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
      // Empty builder of this type for runtime code that does not name the class.
      return newBuilder();
    }

    public static Builder newBuilder() {
      // Returns a fresh empty Builder, since DEFAULT_INSTANCE takes the identity branch of
      // toBuilder.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Aggregation prototype) {
      // Starts empty and merges the prototype, so only its non-default fields are copied.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
      // Copies this message into a new builder through mergeFrom(Aggregation), except for the
      // default instance, which has nothing to copy.
      return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
      // The new builder reports changes to the given parent, which is how a RepeatedFieldBuilder
      // tracks edits to one list entry.
      Builder builder = new Builder(parent);
      return builder;
    }

    /**
     *
     *
     * <pre>
     * A single aggregation applied over the results of the nested query.
     * </pre>
     *
     * Protobuf type {@code google.datastore.v1.AggregationQuery.Aggregation}
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder>
        implements
        AggregationOrBuilder {
      /**
       * Static descriptor lookup for the builder class.
       */
      public static final Descriptors.Descriptor getDescriptor() {
        return QueryProto
            .internal_static_google_datastore_v1_AggregationQuery_Aggregation_descriptor;
      }

      @SuppressWarnings({"rawtypes"})
      @Override
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return QueryProto
            .internal_static_google_datastore_v1_AggregationQuery_Aggregation_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Aggregation.class, Aggregation.Builder.class);
      }

      // Construct using com.google.datastore.v1.AggregationQuery.Aggregation.newBuilder()
      private Builder() {
        // Stand-alone builder with no parent.
        maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        // Child builder, used when an enclosing builder hands out an Aggregation.Builder.
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {}
      }

      @Override
      public Builder clear() {
        super.clear();
        // Reset to the same String as the no-arg message constructor, so a cleared builder builds
        // an Aggregation equal to the default.
        alias_ = "";
        // The oneof is reset and countBuilder_ is cleared, so its old content cannot return.
        if (countBuilder_ != null) countBuilder_.clear();
        operatorCase_ = 0;
        operator_ = null;
        return this;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return QueryProto
            .internal_static_google_datastore_v1_AggregationQuery_Aggregation_descriptor;
      }

      @Override
      public Aggregation getDefaultInstanceForType() {
        return Aggregation.getDefaultInstance();
      }

      @Override
      public Aggregation build() {
        // No required fields, so this never throws for Aggregation; it differs from buildPartial
        // only in the check.
        Aggregation result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Aggregation buildPartial() {
        // Scalar fields are copied before the one-of, then onBuilt records that a message has been
        // built from this state.
        Aggregation result = new Aggregation(this);
        buildPartial0(result);
        buildPartialOneofs(result);
        onBuilt();
        return result;
      }

      private void buildPartial0(Aggregation result) {
        // The stored form (String or ByteString) is passed through unchanged, so building does not
        // encode or decode the alias.
        result.alias_ = alias_;
      }

      private void buildPartialOneofs(Aggregation result) {
        // When countBuilder_ exists it holds the value and operator_ is null, so the Count is
        // built from the field builder; otherwise operator_ already holds an immutable Count.
        if (operatorCase_ == 1) {
          if (countBuilder_ == null) {
            result.operator_ = operator_;
          } else {
            result.operator_ = countBuilder_.build();
          }
        }
        // The case is copied even when it is 0, leaving result.operator_ null; every message
        // getter checks the case before reading operator_.
        result.operatorCase_ = operatorCase_;
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof Aggregation) {
          return mergeFrom((Aggregation) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(Aggregation other) {
        // Merging the shared default changes nothing, so it returns before onChanged.
        if (other == Aggregation.getDefaultInstance()) return this;
        // An empty alias in the other message does not clear this one: with "a" here, merging ""
        // keeps "a", while merging "b" gives "b".
        if (!other.getAlias().isEmpty()) {
          // Copies the raw stored form, so no UTF-8 conversion happens during the merge.
          alias_ = other.alias_;
          onChanged();
        }
        // Only a set Count is merged; OPERATOR_NOT_SET leaves this builder's operator untouched.
        switch (other.getOperatorCase()) {
          case COUNT:
            {
              mergeCount(other.getCount());
              break;
            }
          case OPERATOR_NOT_SET:
            {
              break;
            }
        }
        // The other message's unknown fields are added to this builder's.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // No required fields, so the builder is always buildable.
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Parses a full Aggregation first, then merges it; on error the partly read message from
        // the exception is merged before the unwrapped IOException is rethrown.
        Aggregation parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Aggregation) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder-side one-of state with the same 0 or 1 meaning as in the message; once
       * countBuilder_ exists, the Count lives there and operator_ stays null.
       */
      private int operatorCase_ = 0;
      private Object operator_;

      public OperatorCase getOperatorCase() {
        return OperatorCase.forNumber(operatorCase_);
      }

      /**
       * Resets the case and operator_ but leaves countBuilder_ in place; the reads below check
       * operatorCase_ before consulting it.
       */
      public Builder clearOperator() {
        operatorCase_ = 0;
        operator_ = null;
        onChanged();
        return this;
      }

      /**
       * Null until getCountBuilder is first called; from then on it holds the Count value for this
       * builder.
       */
      private SingleFieldBuilder<Count, Count.Builder, CountOrBuilder> countBuilder_;
      /**
       *
       *
       * <pre>
       * Count aggregator.
       * </pre>
       *
       * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
       *
       * @return Whether the count field is set.
       */
      @java.lang.Override
      public boolean hasCount() {
        // Presence comes from the case alone, whichever storage holds the Count.
        return operatorCase_ == 1;
      }
      /**
       *
       *
       * <pre>
       * Count aggregator.
       * </pre>
       *
       * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
       *
       * @return The count.
       */
      @java.lang.Override
      public Count getCount() {
        // Never returns null: an unset Count reads as the shared default, whether the value would
        // live in operator_ or in countBuilder_.
        if (countBuilder_ == null) {
          if (operatorCase_ == 1) {
            return (Count) operator_;
          }
          return Count.getDefaultInstance();
        } else {
          if (operatorCase_ == 1) {
            return countBuilder_.getMessage();
          }
          return Count.getDefaultInstance();
        }
      }
      /**
       *
       *
       * <pre>
       * Count aggregator.
       * </pre>
       *
       * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
       */
      public Builder setCount(Count value) {
        if (countBuilder_ == null) {
          // Null is rejected here before anything is stored, so the one-of never records case 1
          // with a null value on this path.
          if (value == null) {
            throw new NullPointerException();
          }
          operator_ = value;
          onChanged();
        } else {
          // With a field builder present, the new value goes into it and replaces whatever nested
          // builder it held.
          countBuilder_.setMessage(value);
        }
        // Setting count selects this one-of member; with a second member the other would be
        // dropped.
        operatorCase_ = 1;
        return this;
      }
      /**
       *
       *
       * <pre>
       * Count aggregator.
       * </pre>
       *
       * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
       */
      public Builder setCount(Count.Builder builderForValue) {
        if (countBuilder_ == null) {
          // Builds the given builder now, so later changes to builderForValue do not reach this
          // Aggregation.
          operator_ = builderForValue.build();
          onChanged();
        } else {
          countBuilder_.setMessage(builderForValue.build());
        }
        operatorCase_ = 1;
        return this;
      }
      /**
       *
       *
       * <pre>
       * Count aggregator.
       * </pre>
       *
       * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
       */
      public Builder mergeCount(Count value) {
        // Without a field builder: if a non-default Count is already set, the two are merged into
        // a new Count (existing upTo 10 plus incoming 3 gives 3, plus incoming 0 keeps 10);
        // otherwise the incoming Count simply replaces operator_.
        if (countBuilder_ == null) {
          if (operatorCase_ == 1 && operator_ != Count.getDefaultInstance()) {
            operator_ = Count.newBuilder((Count) operator_).mergeFrom(value).buildPartial();
          } else {
            operator_ = value;
          }
          onChanged();
        } else {
          // With a field builder, an existing Count is merged into it, and an unset one is
          // replaced outright so that leftover builder contents do not mix in.
          if (operatorCase_ == 1) {
            countBuilder_.mergeFrom(value);
          } else {
            countBuilder_.setMessage(value);
          }
        }
        operatorCase_ = 1;
        return this;
      }
      /**
       *
       *
       * <pre>
       * Count aggregator.
       * </pre>
       *
       * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
       */
      public Builder clearCount() {
        // Without a field builder, onChanged fires only if a Count was actually set, so clearing
        // an absent value causes no notification.
        if (countBuilder_ == null) {
          if (operatorCase_ == 1) {
            operatorCase_ = 0;
            operator_ = null;
            onChanged();
          }
        } else {
          // With a field builder, its contents are cleared as well, so a later getCountBuilder
          // starts from an empty Count.
          if (operatorCase_ == 1) {
            operatorCase_ = 0;
            operator_ = null;
          }
          countBuilder_.clear();
        }
        return this;
      }
      /**
       *
       *
       * <pre>
       * Count aggregator.
       * </pre>
       *
       * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
       */
      public Count.Builder getCountBuilder() {
        // Switches this builder to field-builder storage and marks count as set, so merely calling
        // this makes hasCount return true and buildPartial produce a Count.
        return getCountFieldBuilder().getBuilder();
      }
      /**
       *
       *
       * <pre>
       * Count aggregator.
       * </pre>
       *
       * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
       */
      @java.lang.Override
      public CountOrBuilder getCountOrBuilder() {
        // Returns a live read-only view while countBuilder_ holds the value, otherwise the stored
        // or default Count.
        if ((operatorCase_ == 1) && (countBuilder_ != null)) {
          return countBuilder_.getMessageOrBuilder();
        } else {
          if (operatorCase_ == 1) {
            return (Count) operator_;
          }
          return Count.getDefaultInstance();
        }
      }
      /**
       *
       *
       * <pre>
       * Count aggregator.
       * </pre>
       *
       * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
       */
      private SingleFieldBuilder<Count, Count.Builder, CountOrBuilder>
      getCountFieldBuilder() {
        // On first use, seeds the field builder with the current Count, or with the default when
        // count is not set, then moves ownership to it by nulling operator_.
        if (countBuilder_ == null) {
          if (!(operatorCase_ == 1)) {
            operator_ = Count.getDefaultInstance();
          }
          countBuilder_ =
              new SingleFieldBuilder<Count, Count.Builder, CountOrBuilder>(
                  (Count) operator_,
                  getParentForChildren(),
                  isClean());
          operator_ = null;
        }
        // Runs on every call, not only the first, so each call selects count in the one-of.
        operatorCase_ = 1;
        onChanged();
        return countBuilder_;
      }

      /**
       * Builder-side alias in either String or ByteString form, converted lazily by the getters
       * below like the message field.
       */
      private Object alias_ = "";
      /**
       *
       *
       * <pre>
       * Optional. Optional name of the property to store the result of the aggregation.
       * </pre>
       *
       * <code>string alias = 7;</code>
       *
       * @return The alias.
       */
      public String getAlias() {
        // Decodes stored bytes once and keeps the String in its place for later calls.
        Object ref = alias_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          alias_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       *
       *
       * <pre>
       * Optional. Optional name of the property to store the result of the aggregation.
       * </pre>
       *
       * <code>string alias = 7;</code>
       *
       * @return The bytes for alias.
       */
      public ByteString getAliasBytes() {
        // Encodes a stored String once and keeps the bytes in its place for later calls.
        Object ref = alias_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          alias_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       *
       *
       * <pre>
       * Optional. Optional name of the property to store the result of the aggregation.
       * </pre>
       *
       * <code>string alias = 7;</code>
       *
       * @param value The alias to set.
       * @return This builder for chaining.
       */
      public Builder setAlias(String value) {
        // Null is rejected; any String, including an empty one, is accepted and means no alias on
        // the wire.
        if (value == null) {
          throw new NullPointerException();
        }
        alias_ = value;
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * Optional. Optional name of the property to store the result of the aggregation.
       * </pre>
       *
       * <code>string alias = 7;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearAlias() {
        // Copies the default instance's alias, which its no-arg constructor set, instead of
        // repeating the literal here.
        alias_ = getDefaultInstance().getAlias();
        onChanged();
        return this;
      }
      /**
       *
       *
       * <pre>
       * Optional. Optional name of the property to store the result of the aggregation.
       * </pre>
       *
       * <code>string alias = 7;</code>
       *
       * @param value The bytes for alias to set.
       * @return This builder for chaining.
       */
      public Builder setAliasBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected here, so a byte-stored alias can always be
        // decoded later by getAlias.
        checkByteStringIsUtf8(value);
        alias_ = value;
        onChanged();
        return this;
      }

      @Override
      public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
        // Overridden only to return the concrete Builder type for call chaining.
        return super.setUnknownFields(unknownFields);
      }
    }

    /**
     * One shared empty Aggregation, returned for missing entries and compared by identity in
     * toBuilder and mergeFrom.
     */
    private static final Aggregation DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new Aggregation();
    }

    public static Aggregation getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The only parser for Aggregation; the outer parsing constructor passes it to readMessage for
     * each field 3 entry.
     */
    private static final Parser<Aggregation> PARSER =
        new AbstractParser<Aggregation>() {
          @Override
          public Aggregation parsePartialFrom(
              CodedInputStream input, ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            return new Aggregation(input, extensionRegistry);
          }
        };

    /**
     * Lets enclosing types read nested Aggregation messages.
     */
    public static Parser<Aggregation> parser() {
      return PARSER;
    }

    @Override
    public Parser<Aggregation> getParserForType() {
      // Instance access to the same static parser.
      return PARSER;
    }

    @Override
    public Aggregation getDefaultInstanceForType() {
      // Same object as getDefaultInstance, reachable from an instance.
      return DEFAULT_INSTANCE;
    }
  }

  /**
   * Read-only view shared by Aggregation and Aggregation.Builder, so list accessors can return
   * either type.
   */
  public interface AggregationOrBuilder extends
      MessageOrBuilder {

    /**
     *
     *
     * <pre>
     * Count aggregator.
     * </pre>
     *
     * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
     *
     * @return Whether the count field is set.
     */
    boolean hasCount();
    /**
     *
     *
     * <pre>
     * Count aggregator.
     * </pre>
     *
     * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
     *
     * @return The count.
     */
    Aggregation.Count getCount();
    /**
     *
     *
     * <pre>
     * Count aggregator.
     * </pre>
     *
     * <code>.google.datastore.v1.AggregationQuery.Aggregation.Count count = 1;</code>
     */
    Aggregation.CountOrBuilder getCountOrBuilder();

    /**
     *
     *
     * <pre>
     * Optional. Optional name of the property to store the result of the aggregation.
     * </pre>
     *
     * <code>string alias = 7;</code>
     *
     * @return The alias.
     */
    String getAlias();
    /**
     *
     *
     * <pre>
     * Optional. Optional name of the property to store the result of the aggregation.
     * </pre>
     *
     * <code>string alias = 7;</code>
     *
     * @return The bytes for alias.
     */
    ByteString getAliasBytes();

    /**
     * Reports which one-of member is set, or OPERATOR_NOT_SET.
     */
    Aggregation.OperatorCase getOperatorCase();
  }
  /**
   * Top-level one-of state: queryTypeCase_ is 1 when queryType_ holds a Query and 0 when no query
   * is set.
   */
  private int queryTypeCase_ = 0;
  private Object queryType_;

  /**
   * Case values equal the member field numbers: NESTED_QUERY is 1.
   */
  public enum QueryTypeCase
      implements
          com.google.protobuf.Internal.EnumLite,
          AbstractMessageLite.InternalOneOfEnum {
    NESTED_QUERY(1),
    QUERYTYPE_NOT_SET(0);
    private final int value;

    private QueryTypeCase(int value) {
      this.value = value;
    }

    /**
     * Numbers other than 0 and 1 give null.
     */
    public static QueryTypeCase forNumber(int value) {
      switch (value) {
        case 1:
          return NESTED_QUERY;
        case 0:
          return QUERYTYPE_NOT_SET;
        default:
          return null;
      }
    }

    @Override
    public int getNumber() {
      return this.value;
    }
  }

  public QueryTypeCase getQueryTypeCase() {
    // queryTypeCase_ is only set to 0 or 1 in this class, so the result is never null here.
    return QueryTypeCase.forNumber(queryTypeCase_);
  }

  /**
   * Field number of nested_query, mixed into hashCode when it is set.
   */
  public static final int NESTED_QUERY_FIELD_NUMBER = 1;
  /**
   *
   *
   * <pre>
   * Nested query for aggregation
   * </pre>
   *
   * <code>.google.datastore.v1.Query nested_query = 1;</code>
   *
   * @return Whether the nestedQuery field is set.
   */
  @java.lang.Override
  public boolean hasNestedQuery() {
    // The case alone decides presence; a set but empty Query still reports true.
    return queryTypeCase_ == 1;
  }
  /**
   *
   *
   * <pre>
   * Nested query for aggregation
   * </pre>
   *
   * <code>.google.datastore.v1.Query nested_query = 1;</code>
   *
   * @return The nestedQuery.
   */
  @java.lang.Override
  public Query getNestedQuery() {
    // Never returns null; an unset query reads as the shared default Query.
    if (queryTypeCase_ == 1) {
      return (Query) queryType_;
    }
    return Query.getDefaultInstance();
  }
  /**
   *
   *
   * <pre>
   * Nested query for aggregation
   * </pre>
   *
   * <code>.google.datastore.v1.Query nested_query = 1;</code>
   */
  @java.lang.Override
  public QueryOrBuilder getNestedQueryOrBuilder() {
    // Same value as getNestedQuery, typed as the read-only interface.
    if (queryTypeCase_ == 1) {
      return (Query) queryType_;
    }
    return Query.getDefaultInstance();
  }

  /**
   * Field number of the repeated aggregations, also the tag base in writeTo.
   */
  public static final int AGGREGATIONS_FIELD_NUMBER = 3;

  /**
   * Never null in a message: the empty list by default, a wrapped list after parsing, or the list
   * a builder passed in.
   */
  @SuppressWarnings("serial")
  private List<Aggregation> aggregations_;
  /**
   *
   *
   * <pre>
   * Optional. Series of aggregations to apply over the results of the `nested_query`.
   * </pre>
   *
   * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
   */
  @java.lang.Override
  public List<Aggregation> getAggregationsList() {
    // The stored list is returned directly, with no copy.
    return aggregations_;
  }
  /**
   *
   *
   * <pre>
   * Optional. Series of aggregations to apply over the results of the `nested_query`.
   * </pre>
   *
   * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
   */
  @java.lang.Override
  public List<? extends AggregationOrBuilder> getAggregationsOrBuilderList() {
    return aggregations_;
  }
  /**
   *
   *
   * <pre>
   * Optional. Series of aggregations to apply over the results of the `nested_query`.
   * </pre>
   *
   * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
   */
  @java.lang.Override
  public int getAggregationsCount() {
    // 0 for a message with no aggregations.
    return aggregations_.size();
  }
  /**
   *
   *
   * <pre>
   * Optional. Series of aggregations to apply over the results of the `nested_query`.
   * </pre>
   *
   * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
   */
  @java.lang.Override
  public Aggregation getAggregations(int index) {
    // An index outside 0 to size minus 1 makes List.get throw IndexOutOfBoundsException.
    return aggregations_.get(index);
  }
  /**
   *
   *
   * <pre>
   * Optional. Series of aggregations to apply over the results of the `nested_query`.
   * </pre>
   *
   * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
   */
  @java.lang.Override
  public AggregationOrBuilder getAggregationsOrBuilder(int index) {
    // Same element as getAggregations, typed as the read-only interface.
    return aggregations_.get(index);
  }

  /**
   * Same cache scheme: -1 unknown, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    // No required fields here or in the nested types shown, so this settles on 1.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {

    // The nested query goes first as field 1, then each aggregation as its own field 3 record in
    // list order; the parsing constructor rebuilds the list in that same order.
    if (queryTypeCase_ == 1) {
      output.writeMessage(1, (Query) queryType_);
    }
    for (int i = 0; i < aggregations_.size(); i++) {
      output.writeMessage(3, aggregations_.get(i));
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // Must match writeTo. An Aggregation with alias "n" is 3 bytes (tag, length 1, one byte), so
    // as one list entry it adds 5 bytes here: tag, length 3 and those 3 bytes.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (queryTypeCase_ == 1) {
      size += CodedOutputStream.computeMessageSize(1, (Query) queryType_);
    }
    // Each entry is sized separately, since each carries its own tag and length prefix.
    for (int i = 0; i < aggregations_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, aggregations_.get(i));
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity shortcut; other types go to the superclass comparison.
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof AggregationQuery)) {
      return super.equals(obj);
    }
    AggregationQuery other = (AggregationQuery) obj;

    // The lists are compared element by element in order, so the same aggregations in a different
    // order are not equal.
    if (!getAggregationsList().equals(other.getAggregationsList())) return false;
    // The case is compared first, so a set but empty query differs from no query.
    if (!getQueryTypeCase().equals(other.getQueryTypeCase())) return false;
    switch (queryTypeCase_) {
      case 1:
        if (!getNestedQuery()
            .equals(other.getNestedQuery())) return false;
        break;
      case 0:
      default:
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not computed; the computed value is cached.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // An empty list adds nothing to the hash, so an empty query hashes from the descriptor and
    // unknown fields alone.
    if (getAggregationsCount() > 0) {
      hash = (37 * hash) + AGGREGATIONS_FIELD_NUMBER;
      hash = (53 * hash) + getAggregationsList().hashCode();
    }
    switch (queryTypeCase_) {
      case 1:
        hash = (37 * hash) + NESTED_QUERY_FIELD_NUMBER;
        hash = (53 * hash) + getNestedQuery().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Static parse entry points; all delegate to PARSER and differ only in input type and registry.
   */
  public static AggregationQuery parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static AggregationQuery parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static AggregationQuery parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static AggregationQuery parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static AggregationQuery parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static AggregationQuery parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  /**
   * Stream overloads surface I/O failures as IOException.
   */
  public static AggregationQuery parseFrom(InputStream input) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static AggregationQuery parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix, then parses exactly that many bytes.
   */
  public static AggregationQuery parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static AggregationQuery parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Parses from a caller-held CodedInputStream.
   */
  public static AggregationQuery parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static AggregationQuery parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    // Empty builder for runtime code that does not name the class.
    return newBuilder();
  }

  public static Builder newBuilder() {
    // A fresh empty Builder, since DEFAULT_INSTANCE takes the identity branch in toBuilder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(AggregationQuery prototype) {
    // Starts empty and merges the prototype; its list is adopted rather than copied because the
    // new builder's list is empty.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance skips the merge; others are copied through mergeFrom(AggregationQuery).
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    // The builder reports changes to the given parent.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   *
   *
   * <pre>
   * Datastore query for running an aggregation over a [Query][google.datastore.v1.Query].
   * </pre>
   *
   * Protobuf type {@code google.datastore.v1.AggregationQuery}
   */
  public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements
      AggregationQueryOrBuilder {
    /**
     * Static descriptor lookup for the builder class.
     */
    public static final Descriptors.Descriptor getDescriptor() {
      return QueryProto.internal_static_google_datastore_v1_AggregationQuery_descriptor;
    }

    @SuppressWarnings({"rawtypes"})
    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return QueryProto
          .internal_static_google_datastore_v1_AggregationQuery_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AggregationQuery.class, AggregationQuery.Builder.class);
    }

    // Construct using com.google.datastore.v1.AggregationQuery.newBuilder()
    private Builder() {
      // Stand-alone builder with no parent.
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      // Child builder whose edits notify the enclosing builder.
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // When the runtime's global flag is set, the list is moved into a RepeatedFieldBuilder at
      // once instead of on first use.
      if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        getAggregationsFieldBuilder();
      }
    }

    @Override
    public Builder clear() {
      super.clear();
      // The list lives either in aggregations_ or in aggregationsBuilder_, never both, so clearing
      // resets whichever one holds it.
      if (aggregationsBuilder_ == null) {
        aggregations_ = Collections.emptyList();
        // Clearing the bit marks the empty list as not owned, so the next add copies it into a new
        // ArrayList first.
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        aggregationsBuilder_.clear();
      }
      // The oneof is reset and nestedQueryBuilder_ is cleared, so its old content cannot return.
      if (nestedQueryBuilder_ != null) nestedQueryBuilder_.clear();
      // Done after clearing the nested field builder, so the one-of reads as unset.
      queryTypeCase_ = 0;
      queryType_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return QueryProto.internal_static_google_datastore_v1_AggregationQuery_descriptor;
    }

    @Override
    public AggregationQuery getDefaultInstanceForType() {
      return AggregationQuery.getDefaultInstance();
    }

    @Override
    public AggregationQuery build() {
      // No required fields, so this never throws here; it differs from buildPartial only in the
      // check.
      AggregationQuery result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AggregationQuery buildPartial() {
      // Repeated fields are handed over first, then the one-of, then onBuilt records that a
      // message has been built.
      AggregationQuery result = new AggregationQuery(this);
      buildPartialRepeatedFields(result);
      buildPartialOneofs(result);
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(AggregationQuery result) {
      if (aggregationsBuilder_ == null) {
        // An owned list is wrapped as unmodifiable and the bit is cleared, so the message and
        // builder share one read-only list. A later add copies it first: build with [A], add B,
        // and the message still sees [A] while the builder holds [A, B].
        if (((bitField0_ & 0x00000001) != 0)) {
          aggregations_ = Collections.unmodifiableList(aggregations_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        // A list that was never owned (empty, or adopted from another message) is passed on as is.
        result.aggregations_ = aggregations_;
      } else {
        // The field builder produces its own immutable list of built entries.
        result.aggregations_ = aggregationsBuilder_.build();
      }
    }

    private void buildPartialOneofs(AggregationQuery result) {
      // With a field builder present the Query is built from it; otherwise queryType_ already
      // holds an immutable Query.
      if (queryTypeCase_ == 1) {
        if (nestedQueryBuilder_ == null) {
          result.queryType_ = queryType_;
        } else {
          result.queryType_ = nestedQueryBuilder_.build();
        }
      }
      // Copied even when 0, leaving result.queryType_ null; message getters check the case first.
      result.queryTypeCase_ = queryTypeCase_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Another AggregationQuery takes the typed merge below; other message types go through the
      // superclass's descriptor-based merge.
      if (other instanceof AggregationQuery) {
        return mergeFrom((AggregationQuery) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(AggregationQuery other) {
      // Merging the shared default is a no-op and skips onChanged.
      if (other == AggregationQuery.getDefaultInstance()) return this;
      if (aggregationsBuilder_ == null) {
        // An empty incoming list changes nothing.
        if (!other.aggregations_.isEmpty()) {
          if (aggregations_.isEmpty()) {
            // When this list is empty, the other message's list is adopted without copying; the
            // bit is cleared because that list belongs to the other message and must be copied
            // before any write.
            aggregations_ = other.aggregations_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise the entries are appended after the existing ones: [A] merged with [B, C]
            // gives [A, B, C].
            ensureAggregationsIsMutable();
            aggregations_.addAll(other.aggregations_);
          }
          onChanged();
        }
      } else {
        if (!other.aggregations_.isEmpty()) {
          // An empty field builder is discarded and the other list is adopted, as in the branch
          // above; a field builder is recreated at once only when the global flag requires it.
          if (aggregationsBuilder_.isEmpty()) {
            aggregationsBuilder_.dispose();
            aggregationsBuilder_ = null;
            aggregations_ = other.aggregations_;
            bitField0_ = (bitField0_ & ~0x00000001);
            aggregationsBuilder_ =
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders
                    ? getAggregationsFieldBuilder()
                    : null;
          } else {
            // A non-empty field builder appends the incoming entries, keeping their order.
            aggregationsBuilder_.addAllMessages(other.aggregations_);
          }
        }
      }
      // Only a set nested query is merged; QUERYTYPE_NOT_SET leaves this builder's query
      // untouched.
      switch (other.getQueryTypeCase()) {
        case NESTED_QUERY:
          {
            mergeNestedQuery(other.getNestedQuery());
            break;
          }
        case QUERYTYPE_NOT_SET:
          {
            break;
          }
      }
      // Unknown fields are combined, not replaced.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields, so the builder is always buildable.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Parses a full message first and merges it; on error the partly read message from the
      // exception is still merged before the unwrapped IOException propagates.
      AggregationQuery parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (AggregationQuery) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Builder-side one-of state; when nestedQueryBuilder_ exists, it holds the Query and
     * queryType_ stays null.
     */
    private int queryTypeCase_ = 0;
    private Object queryType_;

    public QueryTypeCase getQueryTypeCase() {
      return QueryTypeCase.forNumber(queryTypeCase_);
    }

    /**
     * Resets the case and queryType_ only; nestedQueryBuilder_ is left in place and reads check
     * the case first.
     */
    public Builder clearQueryType() {
      queryTypeCase_ = 0;
      queryType_ = null;
      onChanged();
      return this;
    }

    /**
     * Bit 0x1 set means aggregations_ is an ArrayList owned by this builder and safe to modify in
     * place; clear means it may be shared and must be copied first.
     */
    private int bitField0_;

    /**
     * Null until getNestedQueryBuilder is first called; afterwards it owns the Query value.
     */
    private SingleFieldBuilder<Query, Query.Builder, QueryOrBuilder> nestedQueryBuilder_;
    /**
     *
     *
     * <pre>
     * Nested query for aggregation
     * </pre>
     *
     * <code>.google.datastore.v1.Query nested_query = 1;</code>
     *
     * @return Whether the nestedQuery field is set.
     */
    @java.lang.Override
    public boolean hasNestedQuery() {
      // Presence is decided by the case alone.
      return queryTypeCase_ == 1;
    }
    /**
     *
     *
     * <pre>
     * Nested query for aggregation
     * </pre>
     *
     * <code>.google.datastore.v1.Query nested_query = 1;</code>
     *
     * @return The nestedQuery.
     */
    @java.lang.Override
    public Query getNestedQuery() {
      // Never returns null; an unset query reads as the default Query in both storage modes.
      if (nestedQueryBuilder_ == null) {
        if (queryTypeCase_ == 1) {
          return (Query) queryType_;
        }
        return Query.getDefaultInstance();
      } else {
        if (queryTypeCase_ == 1) {
          return nestedQueryBuilder_.getMessage();
        }
        return Query.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * Nested query for aggregation
     * </pre>
     *
     * <code>.google.datastore.v1.Query nested_query = 1;</code>
     */
    public Builder setNestedQuery(Query value) {
      if (nestedQueryBuilder_ == null) {
        // Null is rejected before storing, so the case never becomes 1 with a null value on this
        // path.
        if (value == null) {
          throw new NullPointerException();
        }
        queryType_ = value;
        onChanged();
      } else {
        // With a field builder present, the new Query replaces whatever it held.
        nestedQueryBuilder_.setMessage(value);
      }
      queryTypeCase_ = 1;
      return this;
    }
    /**
     *
     *
     * <pre>
     * Nested query for aggregation
     * </pre>
     *
     * <code>.google.datastore.v1.Query nested_query = 1;</code>
     */
    public Builder setNestedQuery(Query.Builder builderForValue) {
      if (nestedQueryBuilder_ == null) {
        // Builds now, so later changes to builderForValue are not seen here.
        queryType_ = builderForValue.build();
        onChanged();
      } else {
        nestedQueryBuilder_.setMessage(builderForValue.build());
      }
      queryTypeCase_ = 1;
      return this;
    }
    /**
     *
     *
     * <pre>
     * Nested query for aggregation
     * </pre>
     *
     * <code>.google.datastore.v1.Query nested_query = 1;</code>
     */
    public Builder mergeNestedQuery(Query value) {
      if (nestedQueryBuilder_ == null) {
        // Without a field builder, an existing non-default Query is merged with the incoming one
        // into a new Query; otherwise the incoming Query replaces queryType_.
        if (queryTypeCase_ == 1 && queryType_ != Query.getDefaultInstance()) {
          queryType_ = Query.newBuilder((Query) queryType_).mergeFrom(value).buildPartial();
        } else {
          queryType_ = value;
        }
        onChanged();
      } else {
        // With a field builder, a set query is merged into it and an unset one is replaced
        // outright.
        if (queryTypeCase_ == 1) {
          nestedQueryBuilder_.mergeFrom(value);
        } else {
          nestedQueryBuilder_.setMessage(value);
        }
      }
      queryTypeCase_ = 1;
      return this;
    }
    /**
     *
     *
     * <pre>
     * Nested query for aggregation
     * </pre>
     *
     * <code>.google.datastore.v1.Query nested_query = 1;</code>
     */
    public Builder clearNestedQuery() {
      // Without a field builder, the notification fires only if a query was set.
      if (nestedQueryBuilder_ == null) {
        if (queryTypeCase_ == 1) {
          queryTypeCase_ = 0;
          queryType_ = null;
          onChanged();
        }
      } else {
        // With a field builder, its contents are cleared too, so a later getNestedQueryBuilder
        // starts empty.
        if (queryTypeCase_ == 1) {
          queryTypeCase_ = 0;
          queryType_ = null;
        }
        nestedQueryBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Nested query for aggregation
     * </pre>
     *
     * <code>.google.datastore.v1.Query nested_query = 1;</code>
     */
    public Query.Builder getNestedQueryBuilder() {
      // Switches to field-builder storage and selects nested_query, so calling this alone makes
      // hasNestedQuery true.
      return getNestedQueryFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Nested query for aggregation
     * </pre>
     *
     * <code>.google.datastore.v1.Query nested_query = 1;</code>
     */
    @java.lang.Override
    public QueryOrBuilder getNestedQueryOrBuilder() {
      // A live read-only view while the field builder holds the value; otherwise the stored or
      // default Query.
      if ((queryTypeCase_ == 1) && (nestedQueryBuilder_ != null)) {
        return nestedQueryBuilder_.getMessageOrBuilder();
      } else {
        if (queryTypeCase_ == 1) {
          return (Query) queryType_;
        }
        return Query.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * Nested query for aggregation
     * </pre>
     *
     * <code>.google.datastore.v1.Query nested_query = 1;</code>
     */
    private SingleFieldBuilder<Query, Query.Builder, QueryOrBuilder>
    getNestedQueryFieldBuilder() {
      // On first use, seeds the field builder with the current Query, or with the default when
      // none is set, then moves ownership to it by nulling queryType_.
      if (nestedQueryBuilder_ == null) {
        if (!(queryTypeCase_ == 1)) {
          queryType_ = Query.getDefaultInstance();
        }
        nestedQueryBuilder_ =
            new SingleFieldBuilder<Query, Query.Builder, QueryOrBuilder>(
                (Query) queryType_, getParentForChildren(), isClean());
        queryType_ = null;
      }
      // Runs on every call, so each call selects nested_query.
      queryTypeCase_ = 1;
      onChanged();
      return nestedQueryBuilder_;
    }

    /**
     * Starts as the shared immutable empty list with bit 0x1 clear; becomes null once
     * getAggregationsFieldBuilder takes over.
     */
    private List<Aggregation> aggregations_ = Collections.emptyList();

    /**
     * Copy-on-write step: the first mutation after a build, a clear or an adopting merge copies
     * the list into a new ArrayList and sets the bit; later mutations skip the copy.
     */
    private void ensureAggregationsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        aggregations_ = new ArrayList<Aggregation>(aggregations_);
        bitField0_ |= 0x00000001;
      }
    }

    /**
     * Null until a builder-returning accessor is used; from then on it owns the list and
     * aggregations_ is null.
     */
    private RepeatedFieldBuilder<Aggregation, Aggregation.Builder, AggregationOrBuilder>
        aggregationsBuilder_;
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public List<Aggregation> getAggregationsList() {
      if (aggregationsBuilder_ == null) {
        // Wrapped as unmodifiable so callers cannot change the builder's list behind its back.
        return Collections.unmodifiableList(aggregations_);
      } else {
        return aggregationsBuilder_.getMessageList();
      }
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public int getAggregationsCount() {
      if (aggregationsBuilder_ == null) {
        // Reads whichever storage holds the list.
        return aggregations_.size();
      } else {
        return aggregationsBuilder_.getCount();
      }
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Aggregation getAggregations(int index) {
      if (aggregationsBuilder_ == null) {
        // Out-of-range indexes throw IndexOutOfBoundsException from the underlying list.
        return aggregations_.get(index);
      } else {
        return aggregationsBuilder_.getMessage(index);
      }
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Builder setAggregations(int index, Aggregation value) {
      if (aggregationsBuilder_ == null) {
        // Null is rejected before the list is touched; the list is made mutable before set
        // replaces the entry at index.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAggregationsIsMutable();
        aggregations_.set(index, value);
        onChanged();
      } else {
        aggregationsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Builder setAggregations(int index, Aggregation.Builder builderForValue) {
      if (aggregationsBuilder_ == null) {
        // Builds the given builder now and stores the resulting message.
        ensureAggregationsIsMutable();
        aggregations_.set(index, builderForValue.build());
        onChanged();
      } else {
        aggregationsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Builder addAggregations(Aggregation value) {
      if (aggregationsBuilder_ == null) {
        // Null is rejected; the entry is appended at the end after the copy-on-write step.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAggregationsIsMutable();
        aggregations_.add(value);
        onChanged();
      } else {
        aggregationsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Builder addAggregations(int index, Aggregation value) {
      if (aggregationsBuilder_ == null) {
        // Inserts at index, shifting later entries right; index may equal the size to append.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAggregationsIsMutable();
        aggregations_.add(index, value);
        onChanged();
      } else {
        aggregationsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Builder addAggregations(Aggregation.Builder builderForValue) {
      if (aggregationsBuilder_ == null) {
        // Builds the given builder at once and appends the result.
        ensureAggregationsIsMutable();
        aggregations_.add(builderForValue.build());
        onChanged();
      } else {
        aggregationsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Builder addAggregations(int index, Aggregation.Builder builderForValue) {
      if (aggregationsBuilder_ == null) {
        // Builds now and inserts at index.
        ensureAggregationsIsMutable();
        aggregations_.add(index, builderForValue.build());
        onChanged();
      } else {
        aggregationsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Builder addAllAggregations(Iterable<? extends Aggregation> values) {
      if (aggregationsBuilder_ == null) {
        // Appends each element of values in iteration order after the copy-on-write step.
        ensureAggregationsIsMutable();
        AbstractMessageLite.Builder.addAll(values, aggregations_);
        onChanged();
      } else {
        aggregationsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Builder clearAggregations() {
      if (aggregationsBuilder_ == null) {
        // Replaces the list with the shared empty list and clears the ownership bit instead of
        // emptying it in place, since the current list may be shared with a built message.
        aggregations_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        aggregationsBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Builder removeAggregations(int index) {
      if (aggregationsBuilder_ == null) {
        // Made mutable first, because the current list may be shared or unmodifiable.
        ensureAggregationsIsMutable();
        aggregations_.remove(index);
        onChanged();
      } else {
        aggregationsBuilder_.remove(index);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Aggregation.Builder getAggregationsBuilder(int index) {
      // Switches to field-builder storage; edits to the returned builder appear in the next build.
      return getAggregationsFieldBuilder().getBuilder(index);
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public AggregationOrBuilder getAggregationsOrBuilder(int index) {
      // A live view from the field builder when it exists, otherwise the stored message.
      if (aggregationsBuilder_ == null) {
        return aggregations_.get(index);
      } else {
        return aggregationsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public List<? extends AggregationOrBuilder> getAggregationsOrBuilderList() {
      if (aggregationsBuilder_ != null) {
        // With a field builder the list reflects in-progress entry builders; otherwise it is an
        // unmodifiable view of the stored list.
        return aggregationsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(aggregations_);
      }
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Aggregation.Builder addAggregationsBuilder() {
      // Appends a default Aggregation and returns its builder, so the caller fills the entry in
      // place.
      return getAggregationsFieldBuilder()
          .addBuilder(Aggregation.getDefaultInstance());
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public Aggregation.Builder addAggregationsBuilder(int index) {
      // Inserts a default Aggregation at index and returns its builder.
      return getAggregationsFieldBuilder()
          .addBuilder(index, Aggregation.getDefaultInstance());
    }
    /**
     *
     *
     * <pre>
     * Optional. Series of aggregations to apply over the results of the `nested_query`.
     * </pre>
     *
     * <code>repeated .google.datastore.v1.AggregationQuery.Aggregation aggregations = 3;</code>
     */
    public List<Aggregation.Builder> getAggregationsBuilderList() {
      // Switches to field-builder storage and returns a builder for every entry.
      return getAggregationsFieldBuilder().getBuilderList();
    }

    private RepeatedFieldBuilder<Aggregation, Aggregation.Builder, AggregationOrBuilder>
        getAggregationsFieldBuilder() {
      // The current list and its ownership bit are handed to the RepeatedFieldBuilder, which then
      // copies before writing only when the list is not owned; aggregations_ is then nulled so
      // that only one storage holds the list.
      if (aggregationsBuilder_ == null) {
        aggregationsBuilder_ =
            new RepeatedFieldBuilder<
                Aggregation, Aggregation.Builder, AggregationOrBuilder>(
                aggregations_, ((bitField0_ & 0x00000001) != 0), getParentForChildren(), isClean());
        aggregations_ = null;
      }
      return aggregationsBuilder_;
    }

    @Override
    public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
      // Overridden only to return the concrete Builder type for call chaining.
      return super.setUnknownFields(unknownFields);
    }
  }

  /**
   * One shared empty AggregationQuery, compared by identity in toBuilder and
   * mergeFrom(AggregationQuery).
   */
  private static final AggregationQuery DEFAULT_INSTANCE;

  static {
    // Built through the no-arg constructor, which does not need PARSER, so the order of the static
    // initializers does not matter.
    DEFAULT_INSTANCE = new AggregationQuery();
  }

  public static AggregationQuery getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The only parser for this type; every parseFrom overload ends here and calls the private
   * parsing constructor.
   */
  private static final Parser<AggregationQuery> PARSER =
      new AbstractParser<AggregationQuery>() {
        @Override
        public AggregationQuery parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new AggregationQuery(input, extensionRegistry);
        }
      };

  public static Parser<AggregationQuery> parser() {
    // Lets other types read an embedded AggregationQuery.
    return PARSER;
  }

  @Override
  public Parser<AggregationQuery> getParserForType() {
    // Instance access to the same static parser.
    return PARSER;
  }

  @Override
  public AggregationQuery getDefaultInstanceForType() {
    // Same object as getDefaultInstance, reachable from an instance.
    return DEFAULT_INSTANCE;
  }
}
