/*
 * Holds two protocol buffer message types, FirestoreV1Constants and DatastoreConfig, each with an
 * immutable message class, a mutable Builder, a PARSER and the usual parseFrom entry points.
 * FirestoreV1Constants carries two optional int32 limits. DatastoreConfig carries numeric limits,
 * boolean switches, a repeated string list, two format strings and one nested
 * DatastoreCustomizableConfig message. Bytes enter through a PARSER, which runs a private
 * constructor that first applies every default and then overwrites each field whose wire tag it
 * meets, setting a presence bit per field. Builders keep their own presence bits and copy values
 * into a new message in buildPartial. Descriptors and field accessor tables are filled once by the
 * static block at the end of Config, and reflection on either message needs that block to have
 * run.
 */
package com.google.apphosting.datastore.shared;

import com.google.apphosting.datastore.DocExtension;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Outer holder that is never instantiated. It owns the descriptor handles and accessor tables that
 * both nested message classes and their Builders read whenever reflection or descriptor lookups
 * are needed. Its static block, at the very end of the class, is what fills those handles.
 */
public final class Config {
  /**
   * Descriptor for FirestoreV1Constants, assigned from message type 0 of the file descriptor in
   * the closing static block. It stays null until that block has run, and every getDescriptor of
   * the nested class and its Builder returns this same handle.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_apphosting_datastore_FirestoreV1Constants_descriptor;
  /**
   * Reflection table naming the two FirestoreV1Constants fields. Callers reach it through
   * internalGetFieldAccessorTable, which binds it to the message and Builder classes on first use.
   */
  private static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_apphosting_datastore_FirestoreV1Constants_fieldAccessorTable;
  /**
   * Descriptor for DatastoreConfig, taken as message type 1 of the file descriptor in the closing
   * static block. The message, its Builder and hashCode all read it, so it must be assigned before
   * any of those run.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_apphosting_datastore_DatastoreConfig_descriptor;
  /**
   * Reflection table for DatastoreConfig's 35 fields, built from the name list in the closing
   * static block and bound lazily to the message and Builder classes.
   */
  private static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable;

  /**
   * Private, so no Config instance can exist; everything the class offers is static or a nested
   * type.
   */
  private Config() {}

  /**
   * Neither message declares extensions, so this overload leaves the registry as it was; the
   * full-registry overload below simply forwards here.
   */
  public static void registerAllExtensions(@SuppressWarnings("unused") ExtensionRegistryLite registry) {
  }

  /**
   * The cast picks the lite overload above, so registering with either kind of registry has the
   * same, empty, effect.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  /**
   * Returns the file descriptor shared with ConfigInternalDescriptors. The closing static block
   * reads message types 0 and 1 from it, so the order of messages inside that descriptor decides
   * which nested class gets which descriptor.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Static initializers run in text order, so this field is assigned before the closing static
   * block calls getDescriptor(); if that block moved above this line it would read null and fail
   * on getMessageTypes().
   */
  private static final
      com.google.protobuf.Descriptors.FileDescriptor descriptor = ConfigInternalDescriptors.descriptor;

  /**
   * Read view shared by FirestoreV1Constants and its Builder. Each has* method reports whether the
   * field was set explicitly, while each get* returns the stored value, which is the default when
   * the field was never set, so callers must use has* to tell an explicit 1500 from an absent
   * field.
   */
  public interface FirestoreV1ConstantsOrBuilder extends
      MessageOrBuilder {

    boolean hasIndexTruncationThresholdBytes();
    int getIndexTruncationThresholdBytes();

    boolean hasInFilterSizeLimit();
    int getInFilterSizeLimit();
  }

  /**
   * Immutable message with two optional int32 fields, field 4 defaulting to 1500 and field 5 to
   * 10. Instances come from the Builder, the PARSER or DEFAULT_INSTANCE; an explicitly set value
   * and an absent field read the same through get* but differ in has*, equals, hashCode and what
   * writeTo emits.
   */
  public static final class FirestoreV1Constants extends
      GeneratedMessage implements
      FirestoreV1ConstantsOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use FirestoreV1Constants.newBuilder() to construct.
    private FirestoreV1Constants(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
    }
    /**
     * Defaults constructor behind DEFAULT_INSTANCE, newInstance and the parsing constructor. It
     * sets 1500 and 10 but leaves bitField0_ at 0, so both has* methods return false on the
     * result.
     */
    private FirestoreV1Constants() {
      indexTruncationThresholdBytes_ = 1500;
      inFilterSizeLimit_ = 10;
    }

    /**
     * Hook the protobuf runtime calls to obtain a blank instance; it returns a fresh defaults
     * object rather than the shared DEFAULT_INSTANCE.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new FirestoreV1Constants();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return unknownFields;
    }
    /**
     * Parsing constructor used by PARSER. It calls this() first so any field missing from the
     * bytes keeps its default, then reads tags until the input ends (tag 0) or parseUnknownField
     * reports an end-group tag. A field repeated on the wire is overwritten each time, so its last
     * occurrence wins; for example bytes carrying field 5 as 3 and then as 7 leave 7.
     */
    private FirestoreV1Constants(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry is rejected before any input is read, so the failure is a
      // NullPointerException at the start rather than a failure deep inside parseUnknownField.
      if (extensionRegistry == null) throw new NullPointerException();
      int mutable_bitField0_ = 0;
      // Collects every tag no case below matches; the set is stored on the message in the finally
      // block and written back by writeTo, so fields this class does not know survive a parse and
      // re-serialize cycle.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      boolean done = false;
      try {
        while (!done) {
          
          // A tag packs field number and wire type as (number << 3) | type. Tag 32 is field 4 as a
          // varint (4 << 3 = 32) and tag 40 is field 5 (5 << 3 = 40); the same number with another
          // wire type falls through to default.
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 once the input is used up, which is the normal way the loop ends.
            case 0:
              done = true;
              break;
            
            case 32: {
              // The presence bit is set before the value is read, so if readInt32 throws, the
              // unfinished message attached to the exception already reports field 4 as present,
              // holding whatever value it had before.
              bitField0_ |= 0x00000001;

              
              indexTruncationThresholdBytes_ = input.readInt32();
              break;
            }
          
            case 40: {
              bitField0_ |= 0x00000002;

              
              inFilterSizeLimit_ = input.readInt32();
              break;
            }
          
            // Unmatched tags, including a known field number sent with an unexpected wire type, go
            // to unknown-field handling. A false return means an end-group tag was read, which
            // ends this message's parse without error.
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
        // Attaching the partly filled message lets Builder.mergeFrom below still merge the fields
        // read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (UninitializedMessageException e) {
        // A nested message that is missing required data surfaces as the same
        // InvalidProtocolBufferException type as malformed bytes, again carrying the unfinished
        // message.
        InvalidProtocolBufferException ex = e.asInvalidProtocolBufferException();
        ex.setUnfinishedMessage(this);
        throw ex;
      } catch (IOException e) {
        // Plain I/O failures are wrapped too, so callers of parsePartialFrom see one exception
        // type carrying the unfinished message; Builder.mergeFrom later unwraps the IOException
        // again.
        InvalidProtocolBufferException ex = new InvalidProtocolBufferException(e);
        ex.setUnfinishedMessage(this);
        throw ex;
      } finally {
        // Runs on success and on failure, so even an unfinished message handed out with an
        // exception has its unknown fields built and immutable.
        this.unknownFields = unknownFields.build();
        this.makeExtensionsImmutable();
      }
    }
    /**
     * Static descriptor accessor; the returned handle is null until Config's static block has run.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return Config.internal_static_apphosting_datastore_FirestoreV1Constants_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the table to the message and Builder classes the first time it is requested; later
      // calls return the already bound table.
      return Config.internal_static_apphosting_datastore_FirestoreV1Constants_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FirestoreV1Constants.class, FirestoreV1Constants.Builder.class);
    }

    /**
     * Presence bits: 0x1 marks field 4 and 0x2 marks field 5. The parsing constructor and
     * buildPartial are the two writers of this word, and the message never changes it afterwards.
     */
    private int bitField0_;
    /**
     * Wire field number; hashCode mixes it in ahead of the value so the same value in field 4 and
     * field 5 hashes differently.
     */
    public static final int INDEX_TRUNCATION_THRESHOLD_BYTES_FIELD_NUMBER = 4;
    private int indexTruncationThresholdBytes_;
    /**
     * Reads presence bit 0x1; false for DEFAULT_INSTANCE and for any message that never saw field
     * 4, even though the getter below then returns 1500.
     */
    public boolean hasIndexTruncationThresholdBytes() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public int getIndexTruncationThresholdBytes() {
      return indexTruncationThresholdBytes_;
    }

    public static final int IN_FILTER_SIZE_LIMIT_FIELD_NUMBER = 5;
    private int inFilterSizeLimit_;
    /**
     * Reads presence bit 0x2, which parsing sets on tag 40 and buildPartial copies from the
     * Builder.
     */
    public boolean hasInFilterSizeLimit() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    public int getInFilterSizeLimit() {
      return inFilterSizeLimit_;
    }

    /**
     * Cached isInitialized result: -1 not yet computed, 1 true, 0 false. No required fields exist,
     * so the method stores 1 on its first call.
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
     * Writes a field only when its presence bit is set, in field-number order (4, then 5), then
     * the unknown fields. A field explicitly set to its default value is still written, while an
     * unset one is skipped.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeInt32(4, indexTruncationThresholdBytes_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeInt32(5, inFilterSizeLimit_);
      }
      unknownFields.writeTo(output);
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getSerializedSize() {
      // memoizedSize of -1 means not yet computed; the message is immutable, so the first result
      // is cached and reused by later calls.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        // computeInt32Size counts the tag and the varint value. Field 4 holding 1500 costs 1 tag
        // byte (32 is below 128) plus 2 value bytes (1500 needs 11 bits at 7 bits per byte), 3
        // bytes in all.
        size += CodedOutputStream.computeInt32Size(4, indexTruncationThresholdBytes_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        // With 10 set explicitly, field 5 costs 2 bytes: the tag 40 and a single value byte.
        size += CodedOutputStream.computeInt32Size(5, inFilterSizeLimit_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Messages are equal only when they agree on which fields are present, on each present value
     * and on their unknown fields. A message with field 4 set to 1500 therefore differs from one
     * that leaves it unset, although both getters return 1500.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof FirestoreV1Constants)) {
        // Objects that are not FirestoreV1Constants fall back to the superclass comparison.
        return super.equals(obj);
      }
      FirestoreV1Constants other = (FirestoreV1Constants) obj;

      if (hasIndexTruncationThresholdBytes() != other.hasIndexTruncationThresholdBytes()) return false;
      if (hasIndexTruncationThresholdBytes()) {
        if (getIndexTruncationThresholdBytes()
            != other.getIndexTruncationThresholdBytes()) return false;
      }
      if (hasInFilterSizeLimit() != other.hasInFilterSizeLimit()) return false;
      if (hasInFilterSizeLimit()) {
        if (getInFilterSizeLimit()
            != other.getInFilterSizeLimit()) return false;
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
      // A cached 0 means not yet computed, so a hash that happens to come out as 0 is simply
      // recomputed on every call.
      int hash = memoizedHashCode;
      if (hash != 0) {
        return hash;
      }
      // Starts at 41, mixes in 19 times the descriptor hash, then for each present field 37 times
      // its number and 53 times its value, then 29 times the unknown-field hash. Absent fields add
      // nothing, which keeps hashCode consistent with equals.
      int hashCode = 41;
      hashCode = (19 * hashCode) + getDescriptor().hashCode();
      if (hasIndexTruncationThresholdBytes()) {
        hashCode = (37 * hashCode) + INDEX_TRUNCATION_THRESHOLD_BYTES_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getIndexTruncationThresholdBytes();
      }
      if (hasInFilterSizeLimit()) {
        hashCode = (37 * hashCode) + IN_FILTER_SIZE_LIMIT_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getInFilterSizeLimit();
      }
      hashCode = (29 * hashCode) + unknownFields.hashCode();
      memoizedHashCode = hashCode;
      return hashCode; 
    }

    /**
     * Every parseFrom overload delegates to PARSER, which runs the parsing constructor and then
     * checks initialization. The ByteBuffer, ByteString and byte[] forms declare only
     * InvalidProtocolBufferException.
     */
    public static FirestoreV1Constants parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FirestoreV1Constants parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FirestoreV1Constants parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FirestoreV1Constants parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FirestoreV1Constants parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FirestoreV1Constants parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream forms go through parseWithIOException and declare IOException, because reading the
     * stream itself can fail as well as the decoding.
     */
    public static FirestoreV1Constants parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static FirestoreV1Constants parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Delimited forms first read a varint length and parse exactly that many bytes, so several
     * messages written one after another in one stream can be read back in turn.
     */
    public static FirestoreV1Constants parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static FirestoreV1Constants parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from an already positioned CodedInputStream; parsing stops at its end or at an
     * end-group tag.
     */
    public static FirestoreV1Constants parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static FirestoreV1Constants parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * New builders come from DEFAULT_INSTANCE.toBuilder(), which returns an empty Builder whose
     * fields hold 1500 and 10 with no presence bits set.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the defaults and merges the prototype, so only the fields the prototype has set
     * become set in the new builder.
     */
    public static Builder newBuilder(FirestoreV1Constants prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The identity check on DEFAULT_INSTANCE skips a merge that would copy nothing; any other
      // message is merged through mergeFrom, so its presence bits carry over.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder tied to a parent, so changes here reach the parent through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of FirestoreV1Constants. Setters store the value and set its presence
     * bit, clear* methods reset both, and build or buildPartial copy the state into a new
     * immutable message, so later builder edits do not change messages already built.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
        implements
          FirestoreV1ConstantsOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return Config.internal_static_apphosting_datastore_FirestoreV1Constants_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Config.internal_static_apphosting_datastore_FirestoreV1Constants_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                FirestoreV1Constants.class, FirestoreV1Constants.Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The message has no nested message fields, so even with
       * GeneratedMessage.alwaysUseFieldBuilders set there is nothing to create eagerly.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Restores both fields to their defaults (1500 and 10) and drops their presence bits after
       * super.clear() resets the builder's unknown fields.
       */
      @Override
      public Builder clear() {
        super.clear();
        indexTruncationThresholdBytes_ = 1500;
        bitField0_ = (bitField0_ & ~0x00000001);
        inFilterSizeLimit_ = 10;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      @Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return Config.internal_static_apphosting_datastore_FirestoreV1Constants_descriptor;
      }

      @Override
      public FirestoreV1Constants getDefaultInstanceForType() {
        // Returns the shared all-defaults message, the same object getDefaultInstance gives.
        return FirestoreV1Constants.getDefaultInstance();
      }

      /**
       * No required fields exist and isInitialized returns true, so build never throws here and
       * behaves like buildPartial.
       */
      @Override
      public FirestoreV1Constants build() {
        FirestoreV1Constants result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies both values and presence bits into a new message. Builder and message use the same
       * bit layout here, so 0x1 maps to 0x1 and 0x2 to 0x2; the values are copied even when unset,
       * which gives the message the builder's defaults.
       */
      @Override
      public FirestoreV1Constants buildPartial() {
        FirestoreV1Constants result = new FirestoreV1Constants(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          to_bitField0_ |= 0x00000001;
        }
        result.indexTruncationThresholdBytes_ = indexTruncationThresholdBytes_;
        if (((from_bitField0_ & 0x00000002) != 0)) {
          to_bitField0_ |= 0x00000002;
        }
        result.inFilterSizeLimit_ = inFilterSizeLimit_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      @Override
      public Builder mergeFrom(Message other) {
        // A FirestoreV1Constants takes the field-wise path below; any other Message goes through
        // the superclass merge.
        if (other instanceof FirestoreV1Constants) {
          return mergeFrom((FirestoreV1Constants)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Field-wise merge: only fields present in other overwrite this builder, so merging a
       * message that leaves field 5 unset keeps this builder's field 5. Unknown fields from other
       * are combined with this builder's.
       */
      public Builder mergeFrom(FirestoreV1Constants other) {
        // Merging the shared default instance changes nothing, so it returns at once.
        if (other == FirestoreV1Constants.getDefaultInstance()) return this;
        if (other.hasIndexTruncationThresholdBytes()) {
          setIndexTruncationThresholdBytes(other.getIndexTruncationThresholdBytes());
        }
        if (other.hasInFilterSizeLimit()) {
          setInFilterSizeLimit(other.getInFilterSizeLimit());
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
       * Parses from the stream and merges the result. If parsing fails partway, the finally block
       * still merges the fields read before the error, and the exception is then rethrown.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        FirestoreV1Constants parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (FirestoreV1Constants) e.getUnfinishedMessage();
          // unwrapIOException hands back the underlying IOException when the failure came from
          // I/O, otherwise this same exception.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder presence bits with the same layout as the message: 0x1 for field 4 and 0x2 for
       * field 5.
       */
      private int bitField0_;

      private int indexTruncationThresholdBytes_ = 1500;
      public boolean hasIndexTruncationThresholdBytes() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      public int getIndexTruncationThresholdBytes() {
        return indexTruncationThresholdBytes_;
      }
      /**
       * Accepts any int, negatives included. Setting 1500 explicitly still makes has* true, and
       * the field is then written when the built message is serialized.
       */
      public Builder setIndexTruncationThresholdBytes(int value) {

        indexTruncationThresholdBytes_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }
      /**
       * Drops the presence bit and restores 1500, so the built message will not write field 4.
       */
      public Builder clearIndexTruncationThresholdBytes() {
        bitField0_ = (bitField0_ & ~0x00000001);
        indexTruncationThresholdBytes_ = 1500;
        onChanged();
        return this;
      }

      private int inFilterSizeLimit_ = 10;
      public boolean hasInFilterSizeLimit() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      public int getInFilterSizeLimit() {
        return inFilterSizeLimit_;
      }
      /**
       * Stores the value and marks field 5 present; onChanged lets a parent builder know this one
       * changed.
       */
      public Builder setInFilterSizeLimit(int value) {

        inFilterSizeLimit_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }
      /**
       * Drops presence and restores 10, the same value the defaults constructor uses.
       */
      public Builder clearInFilterSizeLimit() {
        bitField0_ = (bitField0_ & ~0x00000002);
        inFilterSizeLimit_ = 10;
        onChanged();
        return this;
      }
    }

    /**
     * Shared all-defaults instance, created by the defaults constructor when the class
     * initializes. It has no presence bits set, is returned by getDefaultInstance and is the
     * starting point for every newBuilder call.
     */
    private static final FirestoreV1Constants DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new FirestoreV1Constants();
    }

    public static FirestoreV1Constants getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The single parser for the type; parsePartialFrom runs the parsing constructor, while the
     * AbstractParser base supplies the input-format overloads and the initialization check.
     */
    private static final Parser<FirestoreV1Constants>
        PARSER = new AbstractParser<FirestoreV1Constants>() {
      @Override
      public FirestoreV1Constants parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
          return new FirestoreV1Constants(input, extensionRegistry);
      }
    };

    public static Parser<FirestoreV1Constants> parser() {
      return PARSER;
    }

    @Override
    public Parser<FirestoreV1Constants> getParserForType() {
      return PARSER;
    }

    @Override
    public FirestoreV1Constants getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  public interface DatastoreConfigOrBuilder extends
      MessageOrBuilder {

    boolean hasMaxEntitySizeBytes();
    int getMaxEntitySizeBytes();

    boolean hasMaxIndexedProperties();
    int getMaxIndexedProperties();

    boolean hasMaxRawPropertyBytes();
    int getMaxRawPropertyBytes();

    boolean hasMaxIndexedValueBytes();
    int getMaxIndexedValueBytes();

    boolean hasMaxAtomLinkBytes();
    int getMaxAtomLinkBytes();

    boolean hasMaxEntityValueDepth();
    int getMaxEntityValueDepth();

    /**
     * The repeated field has no has* method; an empty list is its only unset state.
     */
    List<String>
        getReservedKindsToAllowList();
    int getReservedKindsToAllowCount();
    String getReservedKindsToAllow(int index);
    /**
     * Returns the element as UTF-8 bytes, which gives the exact stored bytes when the element came
     * from the wire and has not been decoded.
     */
    ByteString
        getReservedKindsToAllowBytes(int index);

    boolean hasMaxReadStalenessMs();
    long getMaxReadStalenessMs();

    boolean hasMaxQueryDisjunctions();
    int getMaxQueryDisjunctions();

    boolean hasAllowDatabases();
    boolean getAllowDatabases();

    boolean hasAllowMutationBaseVersion();
    boolean getAllowMutationBaseVersion();

    boolean hasAllowSingleUseTransaction();
    boolean getAllowSingleUseTransaction();

    boolean hasAllowNewTransactionReadOptions();
    boolean getAllowNewTransactionReadOptions();

    boolean hasAllowStContainsFilter();
    boolean getAllowStContainsFilter();

    boolean hasAllowIncompleteKeyPathsInQueryFilters();
    boolean getAllowIncompleteKeyPathsInQueryFilters();

    boolean hasEnableIndexedEntityValues();
    boolean getEnableIndexedEntityValues();

    boolean hasNaturalEntitySizeLimit();
    boolean getNaturalEntitySizeLimit();

    boolean hasEnableAppEngV3ValidateUserFieldValuesUtf8();
    boolean getEnableAppEngV3ValidateUserFieldValuesUtf8();

    boolean hasEnableAppEngV3ConverterValidateMultipleTrue();
    boolean getEnableAppEngV3ConverterValidateMultipleTrue();

    boolean hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey();
    boolean getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey();

    boolean hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty();
    boolean getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty();

    boolean hasEnableAppEngV3ValidatorValidateMeaningUriZlib();
    boolean getEnableAppEngV3ValidatorValidateMeaningUriZlib();

    boolean hasEnableAppEngV3ValidatePropertyNameUtf8();
    boolean getEnableAppEngV3ValidatePropertyNameUtf8();

    boolean hasRejectLegacyWhitelistedIndexReservedPropertyNames();
    boolean getRejectLegacyWhitelistedIndexReservedPropertyNames();

    boolean hasEnableAppEngV3ValidateUnindexedValueEntityProto();
    boolean getEnableAppEngV3ValidateUnindexedValueEntityProto();

    boolean hasEnableAppEngV3ValidateEntityNoUnknownFields();
    boolean getEnableAppEngV3ValidateEntityNoUnknownFields();

    /**
     * Each format string has a bytes accessor beside its String accessor, so callers can obtain
     * the stored bytes even when they are not valid UTF-8.
     */
    boolean hasFirestoreIndexCreationLinkFormatString();
    String getFirestoreIndexCreationLinkFormatString();
    ByteString
        getFirestoreIndexCreationLinkFormatStringBytes();

    boolean hasFirestoreSingleFieldIndexLinkFormatString();
    String getFirestoreSingleFieldIndexLinkFormatString();
    ByteString
        getFirestoreSingleFieldIndexLinkFormatStringBytes();

    boolean hasMaxArrayAndEntityValueDepth();
    int getMaxArrayAndEntityValueDepth();

    boolean hasMaxArrayAndEntityValueDepthForRepConversion();
    int getMaxArrayAndEntityValueDepthForRepConversion();

    boolean hasMaxEgsPerEgsimTransaction();
    int getMaxEgsPerEgsimTransaction();

    boolean hasUseMaxArrayAndEntityValueDepth();
    boolean getUseMaxArrayAndEntityValueDepth();

    boolean hasCustomizableConfig();
    /**
     * Returns the nested message or, when unset, its default instance; has* is the only way to
     * tell an absent config from an empty one.
     */
    DatastoreCustomizableConfigPb.DatastoreCustomizableConfig getCustomizableConfig();
    DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder getCustomizableConfigOrBuilder();

    boolean hasSerializedEntitySizeLimit();
    boolean getSerializedEntitySizeLimit();

    boolean hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements();
    boolean getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements();
  }

  /**
   * Immutable message of limits and switches: int32 and int64 limits with non-zero defaults, many
   * booleans, a repeated string list, two optional strings and a nested
   * DatastoreCustomizableConfig. Its 34 singular fields do not fit one 32-bit presence word, so
   * two words are used, and presence bits follow declaration order rather than field number.
   */
  public static final class DatastoreConfig extends
      GeneratedMessage implements
      DatastoreConfigOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use DatastoreConfig.newBuilder() to construct.
    private DatastoreConfig(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
    }
    /**
     * Defaults constructor: assigns every non-zero default and leaves the false-default booleans
     * at Java's false, with no presence bits set. The two format-string defaults are stored as
     * String objects, each with two %s placeholders.
     */
    private DatastoreConfig() {
      maxEntitySizeBytes_ = 1048572;
      maxIndexedProperties_ = 5000;
      maxRawPropertyBytes_ = 1048487;
      maxIndexedValueBytes_ = 1500;
      maxAtomLinkBytes_ = 2083;
      reservedKindsToAllow_ =
          LazyStringArrayList.EMPTY;
      maxReadStalenessMs_ = 60000L;
      maxQueryDisjunctions_ = 10;
      // This boolean and the last three assigned below (useMaxArrayAndEntityValueDepth_,
      // serializedEntitySizeLimit_ and the 1032 flag) default to true; every other boolean
      // defaults to false.
      enableAppEngV3ValidateEntityNoUnknownFields_ = true;
      firestoreIndexCreationLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s";
      firestoreSingleFieldIndexLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s";
      maxEntityValueDepth_ = 20;
      maxArrayAndEntityValueDepth_ = 20;
      // The only limit here with a negative default (-1); the class stores whatever value arrives
      // without checking its range.
      maxArrayAndEntityValueDepthForRepConversion_ = -1;
      maxEgsPerEgsimTransaction_ = 25;
      useMaxArrayAndEntityValueDepth_ = true;
      serializedEntitySizeLimit_ = true;
      appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new DatastoreConfig();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return unknownFields;
    }
    /**
     * Same loop as the FirestoreV1Constants parser: defaults first, then one case per known tag,
     * setting the presence bit and overwriting the value, so the last occurrence of a singular
     * field wins. Fields numbered 1000 and up have two-byte tags; field 1000 as a varint is 1000
     * << 3 = 8000.
     */
    private DatastoreConfig(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry fails at once, before any byte is read.
      if (extensionRegistry == null) throw new NullPointerException();
      int mutable_bitField0_ = 0;
      int mutable_bitField1_ = 0;
      // Unknown tags gather here and end up on the message, so writeTo re-emits them unchanged.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      boolean done = false;
      try {
        while (!done) {
          
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 marks the end of the input and ends the loop.
            case 0:
              done = true;
              break;
            
            // Tag 8 is field 1 as a varint (1 << 3 = 8), stored with presence bit 0x1.
            case 8: {
              bitField0_ |= 0x00000001;

              
              maxEntitySizeBytes_ = input.readInt32();
              break;
            }
          
            case 16: {
              bitField0_ |= 0x00000002;

              
              maxIndexedProperties_ = input.readInt32();
              break;
            }
          
            // Tag 24 is field 3 (3 << 3 = 24), presence bit 0x4.
            case 24: {
              bitField0_ |= 0x00000004;

              
              maxRawPropertyBytes_ = input.readInt32();
              break;
            }
          
            case 32: {
              bitField0_ |= 0x00000008;

              
              maxIndexedValueBytes_ = input.readInt32();
              break;
            }
          
            case 40: {
              bitField0_ |= 0x00000010;

              
              maxAtomLinkBytes_ = input.readInt32();
              break;
            }
          
            // Field 6 (tag 48) uses bit 0x04000000, not 0x20: presence bits follow the order of
            // the names in the accessor table at the end of Config, skipping the repeated field,
            // and field 6 is listed after the format strings there.
            case 48: {
              bitField0_ |= 0x04000000;

              
              maxEntityValueDepth_ = input.readInt32();
              break;
            }
          
            // Tag 58 is field 7, length-delimited (7 << 3 | 2 = 58). Each occurrence appends one
            // element. The first one replaces the shared empty list with a fresh
            // LazyStringArrayList, which the local mutable_bitField0_ bit 0x20 tracks apart from
            // the message's presence word.
            case 58: {
              ByteString bs = input.readBytes();
              if (!((mutable_bitField0_ & 0x00000020) != 0)) {
                reservedKindsToAllow_ = new LazyStringArrayList();
                mutable_bitField0_ |= 0x00000020;
              }
              // The raw bytes are stored undecoded and are decoded to a String on first get, so an
              // element is not checked for valid UTF-8 here.
              reservedKindsToAllow_.add(bs);
              break;
            }
          
            // Field 8 (tag 64) is read as int64. Its presence bit is 0x20 because the repeated
            // field before it in declaration order takes no presence bit.
            case 64: {
              bitField0_ |= 0x00000020;

              
              maxReadStalenessMs_ = input.readInt64();
              break;
            }
          
            case 72: {
              bitField0_ |= 0x00000040;

              
              maxQueryDisjunctions_ = input.readInt32();
              break;
            }
          
            // Tag 8000 = 1000 << 3, the first field in the 1000 range, with presence bit 0x80.
            case 8000: {
              bitField0_ |= 0x00000080;

              
              allowDatabases_ = input.readBool();
              break;
            }
          
            case 8008: {
              bitField0_ |= 0x00000100;

              
              allowMutationBaseVersion_ = input.readBool();
              break;
            }
          
            case 8016: {
              bitField0_ |= 0x00000200;

              
              allowSingleUseTransaction_ = input.readBool();
              break;
            }
          
            case 8024: {
              bitField0_ |= 0x00000400;

              
              allowNewTransactionReadOptions_ = input.readBool();
              break;
            }
          
            case 8032: {
              bitField0_ |= 0x00000800;

              
              allowStContainsFilter_ = input.readBool();
              break;
            }
          
            case 8040: {
              bitField0_ |= 0x00001000;

              
              allowIncompleteKeyPathsInQueryFilters_ = input.readBool();
              break;
            }
          
            case 8048: {
              bitField0_ |= 0x00002000;

              
              enableIndexedEntityValues_ = input.readBool();
              break;
            }
          
            // Tag 8058 = 1007 << 3 | 2. The string is kept as the raw ByteString and is only
            // decoded, and perhaps cached as a String, by its getter; invalid UTF-8 is not
            // rejected here.
            case 8058: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x01000000;
              firestoreIndexCreationLinkFormatString_ = bs;
              break;
            }
          
            case 8064: {
              bitField0_ |= 0x00004000;

              
              naturalEntitySizeLimit_ = input.readBool();
              break;
            }
          
            case 8072: {
              bitField0_ |= 0x00008000;

              
              enableAppEngV3ValidateUserFieldValuesUtf8_ = input.readBool();
              break;
            }
          
            case 8080: {
              bitField0_ |= 0x00010000;

              
              enableAppEngV3ConverterValidateMultipleTrue_ = input.readBool();
              break;
            }
          
            case 8088: {
              bitField0_ |= 0x00020000;

              
              enableAppEngV3ValidatorValidateEntityGroupMatchesKey_ = input.readBool();
              break;
            }
          
            case 8096: {
              bitField0_ |= 0x00040000;

              
              enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_ = input.readBool();
              break;
            }
          
            // Field 1014 (tag 8112) follows 1012 in this switch: field numbers 1013 and 1015 have
            // no case, so they go to unknown-field handling.
            case 8112: {
              bitField0_ |= 0x00080000;

              
              enableAppEngV3ValidatorValidateMeaningUriZlib_ = input.readBool();
              break;
            }
          
            case 8128: {
              bitField0_ |= 0x00100000;

              
              enableAppEngV3ValidatePropertyNameUtf8_ = input.readBool();
              break;
            }
          
            case 8160: {
              bitField0_ |= 0x00200000;

              
              rejectLegacyWhitelistedIndexReservedPropertyNames_ = input.readBool();
              break;
            }
          
            case 8168: {
              bitField0_ |= 0x00400000;

              
              enableAppEngV3ValidateUnindexedValueEntityProto_ = input.readBool();
              break;
            }
          
            case 8192: {
              bitField0_ |= 0x00800000;

              
              enableAppEngV3ValidateEntityNoUnknownFields_ = input.readBool();
              break;
            }
          
            // Tag 8210 = 1026 << 3 | 2, stored raw just like field 1007.
            case 8210: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x02000000;
              firestoreSingleFieldIndexLinkFormatString_ = bs;
              break;
            }
          
            // Tag 8216 = 1027 << 3, presence bit 0x08000000.
            case 8216: {
              bitField0_ |= 0x08000000;

              
              maxArrayAndEntityValueDepth_ = input.readInt32();
              break;
            }
          
            case 8224: {
              bitField0_ |= 0x40000000;

              
              useMaxArrayAndEntityValueDepth_ = input.readBool();
              break;
            }
          
            // Tag 8234 = 1029 << 3 | 2, the nested message. When the field has already been read,
            // the new occurrence is merged into the earlier one instead of replacing it, as
            // protobuf does for a singular message field seen twice.
            case 8234: {
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder subBuilder = null;
              // 0x80000000 is this field's presence bit and is only set after the first
              // occurrence, so the first read takes the plain replace path.
              if (((bitField0_ & 0x80000000) != 0)) {
                subBuilder = customizableConfig_.toBuilder();
              }
              customizableConfig_ = input.readMessage(DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(customizableConfig_);
                customizableConfig_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x80000000;
              break;
            }
          
            case 8240: {
              bitField0_ |= 0x10000000;

              
              maxArrayAndEntityValueDepthForRepConversion_ = input.readInt32();
              break;
            }
          
            // Fields 1031 and 1032 keep their presence bits in bitField1_, since the 32 bits of
            // bitField0_ are already in use.
            case 8248: {
              bitField1_ |= 0x00000001;

              
              serializedEntitySizeLimit_ = input.readBool();
              break;
            }
          
            case 8256: {
              bitField1_ |= 0x00000002;

              
              appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = input.readBool();
              break;
            }
          
            // Field 1033 takes bit 0x20000000 in the first word while the lower-numbered 1031 and
            // 1032 sit in the second word; bit position follows declaration order, not field
            // number.
            case 8264: {
              bitField0_ |= 0x20000000;

              
              maxEgsPerEgsimTransaction_ = input.readInt32();
              break;
            }
          
            default: {
              // Any other tag is kept as an unknown field; a false return means an end-group tag,
              // which ends this message's parse.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The unfinished message travels with the exception so Builder.mergeFrom can still merge
        // what was read.
        throw e.setUnfinishedMessage(this);
      } catch (UninitializedMessageException e) {
        InvalidProtocolBufferException ex = e.asInvalidProtocolBufferException();
        ex.setUnfinishedMessage(this);
        throw ex;
      } catch (IOException e) {
        // I/O failures are wrapped in the same exception type, carrying the unfinished message.
        InvalidProtocolBufferException ex = new InvalidProtocolBufferException(e);
        ex.setUnfinishedMessage(this);
        throw ex;
      } finally {
        // The list is frozen only if parsing replaced the shared empty list; the empty default is
        // left as it is. The unmodifiable view keeps the message immutable although the list was
        // filled in place.
        if (((mutable_bitField0_ & 0x00000020) != 0)) {
          reservedKindsToAllow_ = reservedKindsToAllow_.getUnmodifiableView();
        }
        // Built on success and failure alike, so an unfinished message still has a usable
        // unknown-field set.
        this.unknownFields = unknownFields.build();
        this.makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return Config.internal_static_apphosting_datastore_DatastoreConfig_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Config.internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DatastoreConfig.class, DatastoreConfig.Builder.class);
    }

    /**
     * First presence word: bits 0x1 through 0x80000000 cover the first 32 singular fields in
     * declaration order, from maxEntitySizeBytes_ (0x1) to customizableConfig_ (0x80000000).
     */
    private int bitField0_;
    /**
     * Second presence word: 0x1 for serializedEntitySizeLimit_ (field 1031) and 0x2 for field
     * 1032.
     */
    private int bitField1_;
    public static final int MAX_ENTITY_SIZE_BYTES_FIELD_NUMBER = 1;
    private int maxEntitySizeBytes_;
    /**
     * Presence bit 0x1; the getter returns the default 1048572 when this is false.
     */
    public boolean hasMaxEntitySizeBytes() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public int getMaxEntitySizeBytes() {
      return maxEntitySizeBytes_;
    }

    public static final int MAX_INDEXED_PROPERTIES_FIELD_NUMBER = 2;
    private int maxIndexedProperties_;
    /**
     * Presence bit 0x2; when false the getter returns 5000.
     */
    public boolean hasMaxIndexedProperties() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    public int getMaxIndexedProperties() {
      return maxIndexedProperties_;
    }

    public static final int MAX_RAW_PROPERTY_BYTES_FIELD_NUMBER = 3;
    private int maxRawPropertyBytes_;
    public boolean hasMaxRawPropertyBytes() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    public int getMaxRawPropertyBytes() {
      return maxRawPropertyBytes_;
    }

    public static final int MAX_INDEXED_VALUE_BYTES_FIELD_NUMBER = 4;
    private int maxIndexedValueBytes_;
    public boolean hasMaxIndexedValueBytes() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    public int getMaxIndexedValueBytes() {
      return maxIndexedValueBytes_;
    }

    public static final int MAX_ATOM_LINK_BYTES_FIELD_NUMBER = 5;
    private int maxAtomLinkBytes_;
    public boolean hasMaxAtomLinkBytes() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    public int getMaxAtomLinkBytes() {
      return maxAtomLinkBytes_;
    }

    public static final int RESERVED_KINDS_TO_ALLOW_FIELD_NUMBER = 7;
    /**
     * Repeated field whose elements are each a String or a ByteString; an empty list stands for
     * unset, as there is no presence bit.
     */
    private LazyStringList reservedKindsToAllow_;
    /**
     * Returns the stored list itself, which parsing and buildPartial leave as an unmodifiable view
     * or the shared empty list, so callers cannot change the message through it.
     */
    public ProtocolStringList
        getReservedKindsToAllowList() {
      return reservedKindsToAllow_;
    }
    public int getReservedKindsToAllowCount() {
      return reservedKindsToAllow_.size();
    }
    /**
     * get decodes a ByteString element to a String on demand; an index outside 0..count-1 throws
     * as any List does.
     */
    public String getReservedKindsToAllow(int index) {
      return reservedKindsToAllow_.get(index);
    }
    public ByteString
        getReservedKindsToAllowBytes(int index) {
      // Returns the element's bytes, encoding a String element when needed.
      return reservedKindsToAllow_.getByteString(index);
    }

    public static final int MAX_READ_STALENESS_MS_FIELD_NUMBER = 8;
    private long maxReadStalenessMs_;
    /**
     * Presence bit 0x20, shared by no other field because the repeated field before it has none.
     */
    public boolean hasMaxReadStalenessMs() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * 64-bit value; the default is 60000 when unset.
     */
    public long getMaxReadStalenessMs() {
      return maxReadStalenessMs_;
    }

    public static final int MAX_QUERY_DISJUNCTIONS_FIELD_NUMBER = 9;
    private int maxQueryDisjunctions_;
    public boolean hasMaxQueryDisjunctions() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    public int getMaxQueryDisjunctions() {
      return maxQueryDisjunctions_;
    }

    public static final int ALLOW_DATABASES_FIELD_NUMBER = 1000;
    private boolean allowDatabases_;
    /**
     * Presence bit 0x80; unset returns false, the Java default, since no constructor assigns it.
     */
    public boolean hasAllowDatabases() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    public boolean getAllowDatabases() {
      return allowDatabases_;
    }

    public static final int ALLOW_MUTATION_BASE_VERSION_FIELD_NUMBER = 1001;
    private boolean allowMutationBaseVersion_;
    public boolean hasAllowMutationBaseVersion() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    public boolean getAllowMutationBaseVersion() {
      return allowMutationBaseVersion_;
    }

    public static final int ALLOW_SINGLE_USE_TRANSACTION_FIELD_NUMBER = 1002;
    private boolean allowSingleUseTransaction_;
    public boolean hasAllowSingleUseTransaction() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    public boolean getAllowSingleUseTransaction() {
      return allowSingleUseTransaction_;
    }

    public static final int ALLOW_NEW_TRANSACTION_READ_OPTIONS_FIELD_NUMBER = 1003;
    private boolean allowNewTransactionReadOptions_;
    public boolean hasAllowNewTransactionReadOptions() {
      return ((bitField0_ & 0x00000400) != 0);
    }
    public boolean getAllowNewTransactionReadOptions() {
      return allowNewTransactionReadOptions_;
    }

    public static final int ALLOW_ST_CONTAINS_FILTER_FIELD_NUMBER = 1004;
    private boolean allowStContainsFilter_;
    public boolean hasAllowStContainsFilter() {
      return ((bitField0_ & 0x00000800) != 0);
    }
    public boolean getAllowStContainsFilter() {
      return allowStContainsFilter_;
    }

    public static final int ALLOW_INCOMPLETE_KEY_PATHS_IN_QUERY_FILTERS_FIELD_NUMBER = 1005;
    private boolean allowIncompleteKeyPathsInQueryFilters_;
    public boolean hasAllowIncompleteKeyPathsInQueryFilters() {
      return ((bitField0_ & 0x00001000) != 0);
    }
    public boolean getAllowIncompleteKeyPathsInQueryFilters() {
      return allowIncompleteKeyPathsInQueryFilters_;
    }

    public static final int ENABLE_INDEXED_ENTITY_VALUES_FIELD_NUMBER = 1006;
    private boolean enableIndexedEntityValues_;
    public boolean hasEnableIndexedEntityValues() {
      return ((bitField0_ & 0x00002000) != 0);
    }
    public boolean getEnableIndexedEntityValues() {
      return enableIndexedEntityValues_;
    }

    public static final int NATURAL_ENTITY_SIZE_LIMIT_FIELD_NUMBER = 1008;
    private boolean naturalEntitySizeLimit_;
    /**
     * Presence bit 0x4000 for field 1008; 1007 sits elsewhere in the word because the format
     * strings are declared later.
     */
    public boolean hasNaturalEntitySizeLimit() {
      return ((bitField0_ & 0x00004000) != 0);
    }
    public boolean getNaturalEntitySizeLimit() {
      return naturalEntitySizeLimit_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATE_USER_FIELD_VALUES_UTF8_FIELD_NUMBER = 1009;
    private boolean enableAppEngV3ValidateUserFieldValuesUtf8_;
    public boolean hasEnableAppEngV3ValidateUserFieldValuesUtf8() {
      return ((bitField0_ & 0x00008000) != 0);
    }
    public boolean getEnableAppEngV3ValidateUserFieldValuesUtf8() {
      return enableAppEngV3ValidateUserFieldValuesUtf8_;
    }

    public static final int ENABLE_APP_ENG_V3_CONVERTER_VALIDATE_MULTIPLE_TRUE_FIELD_NUMBER = 1010;
    private boolean enableAppEngV3ConverterValidateMultipleTrue_;
    public boolean hasEnableAppEngV3ConverterValidateMultipleTrue() {
      return ((bitField0_ & 0x00010000) != 0);
    }
    public boolean getEnableAppEngV3ConverterValidateMultipleTrue() {
      return enableAppEngV3ConverterValidateMultipleTrue_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATOR_VALIDATE_ENTITY_GROUP_MATCHES_KEY_FIELD_NUMBER = 1011;
    private boolean enableAppEngV3ValidatorValidateEntityGroupMatchesKey_;
    public boolean hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey() {
      return ((bitField0_ & 0x00020000) != 0);
    }
    public boolean getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey() {
      return enableAppEngV3ValidatorValidateEntityGroupMatchesKey_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATOR_VALIDATE_KEY_WITHOUT_APP_IS_EMPTY_FIELD_NUMBER = 1012;
    private boolean enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_;
    public boolean hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty() {
      return ((bitField0_ & 0x00040000) != 0);
    }
    public boolean getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty() {
      return enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATOR_VALIDATE_MEANING_URI_ZLIB_FIELD_NUMBER = 1014;
    private boolean enableAppEngV3ValidatorValidateMeaningUriZlib_;
    public boolean hasEnableAppEngV3ValidatorValidateMeaningUriZlib() {
      return ((bitField0_ & 0x00080000) != 0);
    }
    public boolean getEnableAppEngV3ValidatorValidateMeaningUriZlib() {
      return enableAppEngV3ValidatorValidateMeaningUriZlib_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATE_PROPERTY_NAME_UTF8_FIELD_NUMBER = 1016;
    private boolean enableAppEngV3ValidatePropertyNameUtf8_;
    public boolean hasEnableAppEngV3ValidatePropertyNameUtf8() {
      return ((bitField0_ & 0x00100000) != 0);
    }
    public boolean getEnableAppEngV3ValidatePropertyNameUtf8() {
      return enableAppEngV3ValidatePropertyNameUtf8_;
    }

    public static final int REJECT_LEGACY_WHITELISTED_INDEX_RESERVED_PROPERTY_NAMES_FIELD_NUMBER = 1020;
    private boolean rejectLegacyWhitelistedIndexReservedPropertyNames_;
    public boolean hasRejectLegacyWhitelistedIndexReservedPropertyNames() {
      return ((bitField0_ & 0x00200000) != 0);
    }
    public boolean getRejectLegacyWhitelistedIndexReservedPropertyNames() {
      return rejectLegacyWhitelistedIndexReservedPropertyNames_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATE_UNINDEXED_VALUE_ENTITY_PROTO_FIELD_NUMBER = 1021;
    private boolean enableAppEngV3ValidateUnindexedValueEntityProto_;
    public boolean hasEnableAppEngV3ValidateUnindexedValueEntityProto() {
      return ((bitField0_ & 0x00400000) != 0);
    }
    public boolean getEnableAppEngV3ValidateUnindexedValueEntityProto() {
      return enableAppEngV3ValidateUnindexedValueEntityProto_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATE_ENTITY_NO_UNKNOWN_FIELDS_FIELD_NUMBER = 1024;
    private boolean enableAppEngV3ValidateEntityNoUnknownFields_;
    /**
     * Presence bit 0x800000. Its default is true, so an unset field reads true, not false like the
     * booleans above.
     */
    public boolean hasEnableAppEngV3ValidateEntityNoUnknownFields() {
      return ((bitField0_ & 0x00800000) != 0);
    }
    public boolean getEnableAppEngV3ValidateEntityNoUnknownFields() {
      return enableAppEngV3ValidateEntityNoUnknownFields_;
    }

    public static final int FIRESTORE_INDEX_CREATION_LINK_FORMAT_STRING_FIELD_NUMBER = 1007;
    /**
     * Holds either a String or a ByteString; volatile so that a conversion cached by one getter is
     * visible to other threads reading the same message.
     */
    @SuppressWarnings("serial")
    private volatile Object firestoreIndexCreationLinkFormatString_;
    public boolean hasFirestoreIndexCreationLinkFormatString() {
      return ((bitField0_ & 0x01000000) != 0);
    }
    /**
     * Decodes stored bytes as UTF-8. The decoded String replaces the bytes only when they are
     * valid UTF-8, so invalid input keeps its original bytes for re-serialization and is decoded
     * again, with replacement characters, on every call.
     */
    public String getFirestoreIndexCreationLinkFormatString() {
      Object ref = firestoreIndexCreationLinkFormatString_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          firestoreIndexCreationLinkFormatString_ = s;
        }
        return s;
      }
    }
    /**
     * The reverse conversion: a stored String is encoded once and the ByteString is cached in its
     * place, so repeated writes do not encode it again.
     */
    public ByteString
        getFirestoreIndexCreationLinkFormatStringBytes() {
      Object ref = firestoreIndexCreationLinkFormatString_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        firestoreIndexCreationLinkFormatString_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int FIRESTORE_SINGLE_FIELD_INDEX_LINK_FORMAT_STRING_FIELD_NUMBER = 1026;
    @SuppressWarnings("serial")
    private volatile Object firestoreSingleFieldIndexLinkFormatString_;
    public boolean hasFirestoreSingleFieldIndexLinkFormatString() {
      return ((bitField0_ & 0x02000000) != 0);
    }
    public String getFirestoreSingleFieldIndexLinkFormatString() {
      Object ref = firestoreSingleFieldIndexLinkFormatString_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          firestoreSingleFieldIndexLinkFormatString_ = s;
        }
        return s;
      }
    }
    public ByteString
        getFirestoreSingleFieldIndexLinkFormatStringBytes() {
      Object ref = firestoreSingleFieldIndexLinkFormatString_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        firestoreSingleFieldIndexLinkFormatString_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MAX_ENTITY_VALUE_DEPTH_FIELD_NUMBER = 6;
    private int maxEntityValueDepth_;
    public boolean hasMaxEntityValueDepth() {
      // Field 6's presence bit is 0x04000000, declared after the format strings; parsing, writeTo
      // and equals all use this same bit.
      return ((bitField0_ & 0x04000000) != 0);
    }
    public int getMaxEntityValueDepth() {
      return maxEntityValueDepth_;
    }

    public static final int MAX_ARRAY_AND_ENTITY_VALUE_DEPTH_FIELD_NUMBER = 1027;
    private int maxArrayAndEntityValueDepth_;
    public boolean hasMaxArrayAndEntityValueDepth() {
      return ((bitField0_ & 0x08000000) != 0);
    }
    public int getMaxArrayAndEntityValueDepth() {
      return maxArrayAndEntityValueDepth_;
    }

    public static final int MAX_ARRAY_AND_ENTITY_VALUE_DEPTH_FOR_REP_CONVERSION_FIELD_NUMBER = 1030;
    private int maxArrayAndEntityValueDepthForRepConversion_;
    /**
     * Presence bit 0x10000000; the getter returns -1 when the field is unset.
     */
    public boolean hasMaxArrayAndEntityValueDepthForRepConversion() {
      return ((bitField0_ & 0x10000000) != 0);
    }
    public int getMaxArrayAndEntityValueDepthForRepConversion() {
      return maxArrayAndEntityValueDepthForRepConversion_;
    }

    public static final int MAX_EGS_PER_EGSIM_TRANSACTION_FIELD_NUMBER = 1033;
    private int maxEgsPerEgsimTransaction_;
    public boolean hasMaxEgsPerEgsimTransaction() {
      return ((bitField0_ & 0x20000000) != 0);
    }
    public int getMaxEgsPerEgsimTransaction() {
      return maxEgsPerEgsimTransaction_;
    }

    public static final int USE_MAX_ARRAY_AND_ENTITY_VALUE_DEPTH_FIELD_NUMBER = 1028;
    private boolean useMaxArrayAndEntityValueDepth_;
    public boolean hasUseMaxArrayAndEntityValueDepth() {
      // Presence bit 0x40000000; unset reads true.
      return ((bitField0_ & 0x40000000) != 0);
    }
    public boolean getUseMaxArrayAndEntityValueDepth() {
      return useMaxArrayAndEntityValueDepth_;
    }

    public static final int CUSTOMIZABLE_CONFIG_FIELD_NUMBER = 1029;
    /**
     * Null until parsing or buildPartial sets it; both getters below substitute the nested type's
     * default instance, so callers never receive null.
     */
    private DatastoreCustomizableConfigPb.DatastoreCustomizableConfig customizableConfig_;
    public boolean hasCustomizableConfig() {
      // Presence bit 0x80000000, the top bit of the first word; the getters below return the
      // default instance when it is clear.
      return ((bitField0_ & 0x80000000) != 0);
    }
    public DatastoreCustomizableConfigPb.DatastoreCustomizableConfig getCustomizableConfig() {
      return customizableConfig_ == null ? DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance() : customizableConfig_;
    }
    public DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder getCustomizableConfigOrBuilder() {
      return customizableConfig_ == null ? DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance() : customizableConfig_;
    }

    public static final int SERIALIZED_ENTITY_SIZE_LIMIT_FIELD_NUMBER = 1031;
    private boolean serializedEntitySizeLimit_;
    public boolean hasSerializedEntitySizeLimit() {
      // First bit of the second presence word.
      return ((bitField1_ & 0x00000001) != 0);
    }
    public boolean getSerializedEntitySizeLimit() {
      return serializedEntitySizeLimit_;
    }

    public static final int APP_ENG_V3_VALIDATOR_DISALLOW_ENTITY_GROUP_WITH_MULTIPLE_PATH_ELEMENTS_FIELD_NUMBER = 1032;
    private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_;
    public boolean hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
      return ((bitField1_ & 0x00000002) != 0);
    }
    public boolean getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
      return appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_;
    }

    /**
     * Cached isInitialized result: -1 not yet computed, 1 true, 0 false. With no required fields
     * the first call stores 1 and returns true; the nested config is not consulted.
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
     * Writes present fields in ascending field number (1 to 9, then 1000 to 1033), skipping absent
     * ones, then the unknown fields. Field 6 is written right after field 5 although its presence
     * bit is high, because output order follows field numbers, not bit positions.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeInt32(1, maxEntitySizeBytes_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeInt32(2, maxIndexedProperties_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeInt32(3, maxRawPropertyBytes_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        output.writeInt32(4, maxIndexedValueBytes_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        output.writeInt32(5, maxAtomLinkBytes_);
      }
      if (((bitField0_ & 0x04000000) != 0)) {
        output.writeInt32(6, maxEntityValueDepth_);
      }
      // Each element is written with its own tag 58, and an empty list writes nothing. getRaw
      // passes the stored String or ByteString, so no element is converted just to be written.
      for (int i = 0; i < reservedKindsToAllow_.size(); i++) {
        GeneratedMessage.writeString(output, 7, reservedKindsToAllow_.getRaw(i));
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        output.writeInt64(8, maxReadStalenessMs_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        output.writeInt32(9, maxQueryDisjunctions_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        output.writeBool(1000, allowDatabases_);
      }
      if (((bitField0_ & 0x00000100) != 0)) {
        output.writeBool(1001, allowMutationBaseVersion_);
      }
      if (((bitField0_ & 0x00000200) != 0)) {
        output.writeBool(1002, allowSingleUseTransaction_);
      }
      if (((bitField0_ & 0x00000400) != 0)) {
        output.writeBool(1003, allowNewTransactionReadOptions_);
      }
      if (((bitField0_ & 0x00000800) != 0)) {
        output.writeBool(1004, allowStContainsFilter_);
      }
      if (((bitField0_ & 0x00001000) != 0)) {
        output.writeBool(1005, allowIncompleteKeyPathsInQueryFilters_);
      }
      if (((bitField0_ & 0x00002000) != 0)) {
        output.writeBool(1006, enableIndexedEntityValues_);
      }
      if (((bitField0_ & 0x01000000) != 0)) {
        // writeString accepts the stored String or ByteString as it is.
        GeneratedMessage.writeString(output, 1007, firestoreIndexCreationLinkFormatString_);
      }
      if (((bitField0_ & 0x00004000) != 0)) {
        output.writeBool(1008, naturalEntitySizeLimit_);
      }
      if (((bitField0_ & 0x00008000) != 0)) {
        output.writeBool(1009, enableAppEngV3ValidateUserFieldValuesUtf8_);
      }
      if (((bitField0_ & 0x00010000) != 0)) {
        output.writeBool(1010, enableAppEngV3ConverterValidateMultipleTrue_);
      }
      if (((bitField0_ & 0x00020000) != 0)) {
        output.writeBool(1011, enableAppEngV3ValidatorValidateEntityGroupMatchesKey_);
      }
      if (((bitField0_ & 0x00040000) != 0)) {
        output.writeBool(1012, enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_);
      }
      if (((bitField0_ & 0x00080000) != 0)) {
        output.writeBool(1014, enableAppEngV3ValidatorValidateMeaningUriZlib_);
      }
      if (((bitField0_ & 0x00100000) != 0)) {
        output.writeBool(1016, enableAppEngV3ValidatePropertyNameUtf8_);
      }
      if (((bitField0_ & 0x00200000) != 0)) {
        output.writeBool(1020, rejectLegacyWhitelistedIndexReservedPropertyNames_);
      }
      if (((bitField0_ & 0x00400000) != 0)) {
        output.writeBool(1021, enableAppEngV3ValidateUnindexedValueEntityProto_);
      }
      if (((bitField0_ & 0x00800000) != 0)) {
        output.writeBool(1024, enableAppEngV3ValidateEntityNoUnknownFields_);
      }
      if (((bitField0_ & 0x02000000) != 0)) {
        GeneratedMessage.writeString(output, 1026, firestoreSingleFieldIndexLinkFormatString_);
      }
      if (((bitField0_ & 0x08000000) != 0)) {
        output.writeInt32(1027, maxArrayAndEntityValueDepth_);
      }
      if (((bitField0_ & 0x40000000) != 0)) {
        output.writeBool(1028, useMaxArrayAndEntityValueDepth_);
      }
      if (((bitField0_ & 0x80000000) != 0)) {
        // Written as a length-delimited nested message, only when its presence bit is set, so the
        // default-instance substitute is never emitted for an absent field.
        output.writeMessage(1029, getCustomizableConfig());
      }
      if (((bitField0_ & 0x10000000) != 0)) {
        output.writeInt32(1030, maxArrayAndEntityValueDepthForRepConversion_);
      }
      if (((bitField1_ & 0x00000001) != 0)) {
        output.writeBool(1031, serializedEntitySizeLimit_);
      }
      if (((bitField1_ & 0x00000002) != 0)) {
        output.writeBool(1032, appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_);
      }
      // Field 1033 goes last, after 1031 and 1032, keeping ascending field-number order.
      if (((bitField0_ & 0x20000000) != 0)) {
        output.writeInt32(1033, maxEgsPerEgsimTransaction_);
      }
      unknownFields.writeTo(output);
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getSerializedSize() {
      // -1 means not yet computed; since the message is immutable the first result is kept.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream.computeInt32Size(1, maxEntitySizeBytes_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream.computeInt32Size(2, maxIndexedProperties_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream.computeInt32Size(3, maxRawPropertyBytes_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += CodedOutputStream.computeInt32Size(4, maxIndexedValueBytes_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        size += CodedOutputStream.computeInt32Size(5, maxAtomLinkBytes_);
      }
      if (((bitField0_ & 0x04000000) != 0)) {
        size += CodedOutputStream.computeInt32Size(6, maxEntityValueDepth_);
      }
      {
        // Each element costs its length prefix plus its UTF-8 bytes, from computeStringSizeNoTag,
        // plus one tag byte added just below. For example elements "a" and "bc" give (1+1) + (1+2)
        // = 5 data bytes and 2 tag bytes, 7 bytes in all.
        int dataSize = 0;
        for (int i = 0; i < reservedKindsToAllow_.size(); i++) {
          dataSize += computeStringSizeNoTag(reservedKindsToAllow_.getRaw(i));
        }
        size += dataSize;
        // Tag 58 is below 128 and fits in one varint byte, so each element adds exactly 1 tag
        // byte.
        size += 1 * getReservedKindsToAllowList().size();
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        size += CodedOutputStream.computeInt64Size(8, maxReadStalenessMs_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        size += CodedOutputStream.computeInt32Size(9, maxQueryDisjunctions_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        // A present boolean here costs 3 bytes: a two-byte tag (8000 needs 13 bits) and one value
        // byte.
        size += CodedOutputStream.computeBoolSize(1000, allowDatabases_);
      }
      if (((bitField0_ & 0x00000100) != 0)) {
        size += CodedOutputStream.computeBoolSize(1001, allowMutationBaseVersion_);
      }
      if (((bitField0_ & 0x00000200) != 0)) {
        size += CodedOutputStream.computeBoolSize(1002, allowSingleUseTransaction_);
      }
      if (((bitField0_ & 0x00000400) != 0)) {
        size += CodedOutputStream.computeBoolSize(1003, allowNewTransactionReadOptions_);
      }
      if (((bitField0_ & 0x00000800) != 0)) {
        size += CodedOutputStream.computeBoolSize(1004, allowStContainsFilter_);
      }
      if (((bitField0_ & 0x00001000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1005, allowIncompleteKeyPathsInQueryFilters_);
      }
      if (((bitField0_ & 0x00002000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1006, enableIndexedEntityValues_);
      }
      if (((bitField0_ & 0x01000000) != 0)) {
        // String fields cost the tag (2 bytes for 1007), the length prefix and the UTF-8 bytes;
        // computeStringSize accepts either stored form.
        size += GeneratedMessage.computeStringSize(1007, firestoreIndexCreationLinkFormatString_);
      }
      if (((bitField0_ & 0x00004000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1008, naturalEntitySizeLimit_);
      }
      if (((bitField0_ & 0x00008000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1009, enableAppEngV3ValidateUserFieldValuesUtf8_);
      }
      if (((bitField0_ & 0x00010000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1010, enableAppEngV3ConverterValidateMultipleTrue_);
      }
      if (((bitField0_ & 0x00020000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1011, enableAppEngV3ValidatorValidateEntityGroupMatchesKey_);
      }
      if (((bitField0_ & 0x00040000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1012, enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_);
      }
      if (((bitField0_ & 0x00080000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1014, enableAppEngV3ValidatorValidateMeaningUriZlib_);
      }
      if (((bitField0_ & 0x00100000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1016, enableAppEngV3ValidatePropertyNameUtf8_);
      }
      if (((bitField0_ & 0x00200000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1020, rejectLegacyWhitelistedIndexReservedPropertyNames_);
      }
      if (((bitField0_ & 0x00400000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1021, enableAppEngV3ValidateUnindexedValueEntityProto_);
      }
      if (((bitField0_ & 0x00800000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1024, enableAppEngV3ValidateEntityNoUnknownFields_);
      }
      if (((bitField0_ & 0x02000000) != 0)) {
        size += GeneratedMessage.computeStringSize(1026, firestoreSingleFieldIndexLinkFormatString_);
      }
      if (((bitField0_ & 0x08000000) != 0)) {
        size += CodedOutputStream.computeInt32Size(1027, maxArrayAndEntityValueDepth_);
      }
      if (((bitField0_ & 0x40000000) != 0)) {
        size += CodedOutputStream.computeBoolSize(1028, useMaxArrayAndEntityValueDepth_);
      }
      if (((bitField0_ & 0x80000000) != 0)) {
        // A nested message costs its tag, a length prefix and the nested message's own serialized
        // size.
        size += CodedOutputStream.computeMessageSize(1029, getCustomizableConfig());
      }
      if (((bitField0_ & 0x10000000) != 0)) {
        size += CodedOutputStream.computeInt32Size(1030, maxArrayAndEntityValueDepthForRepConversion_);
      }
      if (((bitField1_ & 0x00000001) != 0)) {
        size += CodedOutputStream.computeBoolSize(1031, serializedEntitySizeLimit_);
      }
      if (((bitField1_ & 0x00000002) != 0)) {
        size += CodedOutputStream.computeBoolSize(1032, appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_);
      }
      if (((bitField0_ & 0x20000000) != 0)) {
        size += CodedOutputStream.computeInt32Size(1033, maxEgsPerEgsimTransaction_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Compares presence and value field by field, the reserved-kinds list element by element in
     * order, the format strings as decoded Strings and the nested config with its own equals, then
     * the unknown fields. A field explicitly set to its default is not equal to the same field
     * left unset.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
       return true;
      }
      // Objects that are not DatastoreConfig fall back to the superclass comparison.
      if (!(obj instanceof DatastoreConfig)) {
        return super.equals(obj);
      }
      DatastoreConfig other = (DatastoreConfig) obj;

      if (hasMaxEntitySizeBytes() != other.hasMaxEntitySizeBytes()) return false;
      if (hasMaxEntitySizeBytes()) {
        if (getMaxEntitySizeBytes()
            != other.getMaxEntitySizeBytes()) return false;
      }
      if (hasMaxIndexedProperties() != other.hasMaxIndexedProperties()) return false;
      if (hasMaxIndexedProperties()) {
        if (getMaxIndexedProperties()
            != other.getMaxIndexedProperties()) return false;
      }
      if (hasMaxRawPropertyBytes() != other.hasMaxRawPropertyBytes()) return false;
      if (hasMaxRawPropertyBytes()) {
        if (getMaxRawPropertyBytes()
            != other.getMaxRawPropertyBytes()) return false;
      }
      if (hasMaxIndexedValueBytes() != other.hasMaxIndexedValueBytes()) return false;
      if (hasMaxIndexedValueBytes()) {
        if (getMaxIndexedValueBytes()
            != other.getMaxIndexedValueBytes()) return false;
      }
      if (hasMaxAtomLinkBytes() != other.hasMaxAtomLinkBytes()) return false;
      if (hasMaxAtomLinkBytes()) {
        if (getMaxAtomLinkBytes()
            != other.getMaxAtomLinkBytes()) return false;
      }
      // The list has no presence bit, so it is compared directly; two empty lists are equal
      // however each was produced.
      if (!getReservedKindsToAllowList()
          .equals(other.getReservedKindsToAllowList())) return false;
      if (hasMaxReadStalenessMs() != other.hasMaxReadStalenessMs()) return false;
      if (hasMaxReadStalenessMs()) {
        if (getMaxReadStalenessMs()
            != other.getMaxReadStalenessMs()) return false;
      }
      if (hasMaxQueryDisjunctions() != other.hasMaxQueryDisjunctions()) return false;
      if (hasMaxQueryDisjunctions()) {
        if (getMaxQueryDisjunctions()
            != other.getMaxQueryDisjunctions()) return false;
      }
      if (hasAllowDatabases() != other.hasAllowDatabases()) return false;
      if (hasAllowDatabases()) {
        if (getAllowDatabases()
            != other.getAllowDatabases()) return false;
      }
      if (hasAllowMutationBaseVersion() != other.hasAllowMutationBaseVersion()) return false;
      if (hasAllowMutationBaseVersion()) {
        if (getAllowMutationBaseVersion()
            != other.getAllowMutationBaseVersion()) return false;
      }
      if (hasAllowSingleUseTransaction() != other.hasAllowSingleUseTransaction()) return false;
      if (hasAllowSingleUseTransaction()) {
        if (getAllowSingleUseTransaction()
            != other.getAllowSingleUseTransaction()) return false;
      }
      if (hasAllowNewTransactionReadOptions() != other.hasAllowNewTransactionReadOptions()) return false;
      if (hasAllowNewTransactionReadOptions()) {
        if (getAllowNewTransactionReadOptions()
            != other.getAllowNewTransactionReadOptions()) return false;
      }
      if (hasAllowStContainsFilter() != other.hasAllowStContainsFilter()) return false;
      if (hasAllowStContainsFilter()) {
        if (getAllowStContainsFilter()
            != other.getAllowStContainsFilter()) return false;
      }
      if (hasAllowIncompleteKeyPathsInQueryFilters() != other.hasAllowIncompleteKeyPathsInQueryFilters()) return false;
      if (hasAllowIncompleteKeyPathsInQueryFilters()) {
        if (getAllowIncompleteKeyPathsInQueryFilters()
            != other.getAllowIncompleteKeyPathsInQueryFilters()) return false;
      }
      if (hasEnableIndexedEntityValues() != other.hasEnableIndexedEntityValues()) return false;
      if (hasEnableIndexedEntityValues()) {
        if (getEnableIndexedEntityValues()
            != other.getEnableIndexedEntityValues()) return false;
      }
      if (hasNaturalEntitySizeLimit() != other.hasNaturalEntitySizeLimit()) return false;
      if (hasNaturalEntitySizeLimit()) {
        if (getNaturalEntitySizeLimit()
            != other.getNaturalEntitySizeLimit()) return false;
      }
      if (hasEnableAppEngV3ValidateUserFieldValuesUtf8() != other.hasEnableAppEngV3ValidateUserFieldValuesUtf8()) return false;
      if (hasEnableAppEngV3ValidateUserFieldValuesUtf8()) {
        if (getEnableAppEngV3ValidateUserFieldValuesUtf8()
            != other.getEnableAppEngV3ValidateUserFieldValuesUtf8()) return false;
      }
      if (hasEnableAppEngV3ConverterValidateMultipleTrue() != other.hasEnableAppEngV3ConverterValidateMultipleTrue()) return false;
      if (hasEnableAppEngV3ConverterValidateMultipleTrue()) {
        if (getEnableAppEngV3ConverterValidateMultipleTrue()
            != other.getEnableAppEngV3ConverterValidateMultipleTrue()) return false;
      }
      if (hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey() != other.hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()) return false;
      if (hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()) {
        if (getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()
            != other.getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()) return false;
      }
      if (hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty() != other.hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()) return false;
      if (hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()) {
        if (getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()
            != other.getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()) return false;
      }
      if (hasEnableAppEngV3ValidatorValidateMeaningUriZlib() != other.hasEnableAppEngV3ValidatorValidateMeaningUriZlib()) return false;
      if (hasEnableAppEngV3ValidatorValidateMeaningUriZlib()) {
        if (getEnableAppEngV3ValidatorValidateMeaningUriZlib()
            != other.getEnableAppEngV3ValidatorValidateMeaningUriZlib()) return false;
      }
      if (hasEnableAppEngV3ValidatePropertyNameUtf8() != other.hasEnableAppEngV3ValidatePropertyNameUtf8()) return false;
      if (hasEnableAppEngV3ValidatePropertyNameUtf8()) {
        if (getEnableAppEngV3ValidatePropertyNameUtf8()
            != other.getEnableAppEngV3ValidatePropertyNameUtf8()) return false;
      }
      if (hasRejectLegacyWhitelistedIndexReservedPropertyNames() != other.hasRejectLegacyWhitelistedIndexReservedPropertyNames()) return false;
      if (hasRejectLegacyWhitelistedIndexReservedPropertyNames()) {
        if (getRejectLegacyWhitelistedIndexReservedPropertyNames()
            != other.getRejectLegacyWhitelistedIndexReservedPropertyNames()) return false;
      }
      if (hasEnableAppEngV3ValidateUnindexedValueEntityProto() != other.hasEnableAppEngV3ValidateUnindexedValueEntityProto()) return false;
      if (hasEnableAppEngV3ValidateUnindexedValueEntityProto()) {
        if (getEnableAppEngV3ValidateUnindexedValueEntityProto()
            != other.getEnableAppEngV3ValidateUnindexedValueEntityProto()) return false;
      }
      if (hasEnableAppEngV3ValidateEntityNoUnknownFields() != other.hasEnableAppEngV3ValidateEntityNoUnknownFields()) return false;
      if (hasEnableAppEngV3ValidateEntityNoUnknownFields()) {
        if (getEnableAppEngV3ValidateEntityNoUnknownFields()
            != other.getEnableAppEngV3ValidateEntityNoUnknownFields()) return false;
      }
      if (hasFirestoreIndexCreationLinkFormatString() != other.hasFirestoreIndexCreationLinkFormatString()) return false;
      if (hasFirestoreIndexCreationLinkFormatString()) {
        // Compared after decoding to String, so one side stored as ByteString and the other as
        // String still match when the text is the same.
        if (!getFirestoreIndexCreationLinkFormatString()
            .equals(other.getFirestoreIndexCreationLinkFormatString())) return false;
      }
      if (hasFirestoreSingleFieldIndexLinkFormatString() != other.hasFirestoreSingleFieldIndexLinkFormatString()) return false;
      if (hasFirestoreSingleFieldIndexLinkFormatString()) {
        if (!getFirestoreSingleFieldIndexLinkFormatString()
            .equals(other.getFirestoreSingleFieldIndexLinkFormatString())) return false;
      }
      if (hasMaxEntityValueDepth() != other.hasMaxEntityValueDepth()) return false;
      if (hasMaxEntityValueDepth()) {
        if (getMaxEntityValueDepth()
            != other.getMaxEntityValueDepth()) return false;
      }
      if (hasMaxArrayAndEntityValueDepth() != other.hasMaxArrayAndEntityValueDepth()) return false;
      if (hasMaxArrayAndEntityValueDepth()) {
        if (getMaxArrayAndEntityValueDepth()
            != other.getMaxArrayAndEntityValueDepth()) return false;
      }
      if (hasMaxArrayAndEntityValueDepthForRepConversion() != other.hasMaxArrayAndEntityValueDepthForRepConversion()) return false;
      if (hasMaxArrayAndEntityValueDepthForRepConversion()) {
        if (getMaxArrayAndEntityValueDepthForRepConversion()
            != other.getMaxArrayAndEntityValueDepthForRepConversion()) return false;
      }
      if (hasMaxEgsPerEgsimTransaction() != other.hasMaxEgsPerEgsimTransaction()) return false;
      if (hasMaxEgsPerEgsimTransaction()) {
        if (getMaxEgsPerEgsimTransaction()
            != other.getMaxEgsPerEgsimTransaction()) return false;
      }
      if (hasUseMaxArrayAndEntityValueDepth() != other.hasUseMaxArrayAndEntityValueDepth()) return false;
      if (hasUseMaxArrayAndEntityValueDepth()) {
        if (getUseMaxArrayAndEntityValueDepth()
            != other.getUseMaxArrayAndEntityValueDepth()) return false;
      }
      if (hasCustomizableConfig() != other.hasCustomizableConfig()) return false;
      if (hasCustomizableConfig()) {
        // Nested configs are compared with their own equals, only when both sides have the field
        // present.
        if (!getCustomizableConfig()
            .equals(other.getCustomizableConfig())) return false;
      }
      if (hasSerializedEntitySizeLimit() != other.hasSerializedEntitySizeLimit()) return false;
      if (hasSerializedEntitySizeLimit()) {
        if (getSerializedEntitySizeLimit()
            != other.getSerializedEntitySizeLimit()) return false;
      }
      if (hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() != other.hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) return false;
      if (hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) {
        if (getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()
            != other.getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) return false;
      }
      // Unknown fields take part too, so two messages that differ only in fields this class does
      // not know are unequal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
      // A cached 0 means not yet computed, so a real hash of 0 is recomputed on every call.
      int hash = memoizedHashCode;
      if (hash != 0) {
        return hash;
      }
      // Same mixing as FirestoreV1Constants: 41, then 19 times the descriptor hash, then for each
      // present field 37 times its number and 53 times its value hash, then 29 times the
      // unknown-field hash. Booleans pass through Internal.hashBoolean and the long through
      // Internal.hashLong.
      int hashCode = 41;
      hashCode = (19 * hashCode) + getDescriptor().hashCode();
      if (hasMaxEntitySizeBytes()) {
        hashCode = (37 * hashCode) + MAX_ENTITY_SIZE_BYTES_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getMaxEntitySizeBytes();
      }
      if (hasMaxIndexedProperties()) {
        hashCode = (37 * hashCode) + MAX_INDEXED_PROPERTIES_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getMaxIndexedProperties();
      }
      if (hasMaxRawPropertyBytes()) {
        hashCode = (37 * hashCode) + MAX_RAW_PROPERTY_BYTES_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getMaxRawPropertyBytes();
      }
      if (hasMaxIndexedValueBytes()) {
        hashCode = (37 * hashCode) + MAX_INDEXED_VALUE_BYTES_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getMaxIndexedValueBytes();
      }
      if (hasMaxAtomLinkBytes()) {
        hashCode = (37 * hashCode) + MAX_ATOM_LINK_BYTES_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getMaxAtomLinkBytes();
      }
      // Only a non-empty list contributes, so an empty list hashes like an absent field, matching
      // equals, which treats two empty lists as equal.
      if (getReservedKindsToAllowCount() > 0) {
        hashCode = (37 * hashCode) + RESERVED_KINDS_TO_ALLOW_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getReservedKindsToAllowList().hashCode();
      }
      if (hasMaxReadStalenessMs()) {
        hashCode = (37 * hashCode) + MAX_READ_STALENESS_MS_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashLong(
            getMaxReadStalenessMs());
      }
      if (hasMaxQueryDisjunctions()) {
        hashCode = (37 * hashCode) + MAX_QUERY_DISJUNCTIONS_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getMaxQueryDisjunctions();
      }
      if (hasAllowDatabases()) {
        hashCode = (37 * hashCode) + ALLOW_DATABASES_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getAllowDatabases());
      }
      if (hasAllowMutationBaseVersion()) {
        hashCode = (37 * hashCode) + ALLOW_MUTATION_BASE_VERSION_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getAllowMutationBaseVersion());
      }
      if (hasAllowSingleUseTransaction()) {
        hashCode = (37 * hashCode) + ALLOW_SINGLE_USE_TRANSACTION_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getAllowSingleUseTransaction());
      }
      if (hasAllowNewTransactionReadOptions()) {
        hashCode = (37 * hashCode) + ALLOW_NEW_TRANSACTION_READ_OPTIONS_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getAllowNewTransactionReadOptions());
      }
      if (hasAllowStContainsFilter()) {
        hashCode = (37 * hashCode) + ALLOW_ST_CONTAINS_FILTER_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getAllowStContainsFilter());
      }
      if (hasAllowIncompleteKeyPathsInQueryFilters()) {
        hashCode = (37 * hashCode) + ALLOW_INCOMPLETE_KEY_PATHS_IN_QUERY_FILTERS_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getAllowIncompleteKeyPathsInQueryFilters());
      }
      if (hasEnableIndexedEntityValues()) {
        hashCode = (37 * hashCode) + ENABLE_INDEXED_ENTITY_VALUES_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getEnableIndexedEntityValues());
      }
      if (hasNaturalEntitySizeLimit()) {
        hashCode = (37 * hashCode) + NATURAL_ENTITY_SIZE_LIMIT_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getNaturalEntitySizeLimit());
      }
      if (hasEnableAppEngV3ValidateUserFieldValuesUtf8()) {
        hashCode = (37 * hashCode) + ENABLE_APP_ENG_V3_VALIDATE_USER_FIELD_VALUES_UTF8_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getEnableAppEngV3ValidateUserFieldValuesUtf8());
      }
      if (hasEnableAppEngV3ConverterValidateMultipleTrue()) {
        hashCode = (37 * hashCode) + ENABLE_APP_ENG_V3_CONVERTER_VALIDATE_MULTIPLE_TRUE_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getEnableAppEngV3ConverterValidateMultipleTrue());
      }
      if (hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()) {
        hashCode = (37 * hashCode) + ENABLE_APP_ENG_V3_VALIDATOR_VALIDATE_ENTITY_GROUP_MATCHES_KEY_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey());
      }
      if (hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()) {
        hashCode = (37 * hashCode) + ENABLE_APP_ENG_V3_VALIDATOR_VALIDATE_KEY_WITHOUT_APP_IS_EMPTY_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty());
      }
      if (hasEnableAppEngV3ValidatorValidateMeaningUriZlib()) {
        hashCode = (37 * hashCode) + ENABLE_APP_ENG_V3_VALIDATOR_VALIDATE_MEANING_URI_ZLIB_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getEnableAppEngV3ValidatorValidateMeaningUriZlib());
      }
      if (hasEnableAppEngV3ValidatePropertyNameUtf8()) {
        hashCode = (37 * hashCode) + ENABLE_APP_ENG_V3_VALIDATE_PROPERTY_NAME_UTF8_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getEnableAppEngV3ValidatePropertyNameUtf8());
      }
      if (hasRejectLegacyWhitelistedIndexReservedPropertyNames()) {
        hashCode = (37 * hashCode) + REJECT_LEGACY_WHITELISTED_INDEX_RESERVED_PROPERTY_NAMES_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getRejectLegacyWhitelistedIndexReservedPropertyNames());
      }
      if (hasEnableAppEngV3ValidateUnindexedValueEntityProto()) {
        hashCode = (37 * hashCode) + ENABLE_APP_ENG_V3_VALIDATE_UNINDEXED_VALUE_ENTITY_PROTO_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getEnableAppEngV3ValidateUnindexedValueEntityProto());
      }
      if (hasEnableAppEngV3ValidateEntityNoUnknownFields()) {
        hashCode = (37 * hashCode) + ENABLE_APP_ENG_V3_VALIDATE_ENTITY_NO_UNKNOWN_FIELDS_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getEnableAppEngV3ValidateEntityNoUnknownFields());
      }
      if (hasFirestoreIndexCreationLinkFormatString()) {
        hashCode = (37 * hashCode) + FIRESTORE_INDEX_CREATION_LINK_FORMAT_STRING_FIELD_NUMBER;
        // Hashes the decoded String, so the hash agrees with equals whichever form is stored.
        hashCode = (53 * hashCode) + getFirestoreIndexCreationLinkFormatString().hashCode();
      }
      if (hasFirestoreSingleFieldIndexLinkFormatString()) {
        hashCode = (37 * hashCode) + FIRESTORE_SINGLE_FIELD_INDEX_LINK_FORMAT_STRING_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getFirestoreSingleFieldIndexLinkFormatString().hashCode();
      }
      if (hasMaxEntityValueDepth()) {
        hashCode = (37 * hashCode) + MAX_ENTITY_VALUE_DEPTH_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getMaxEntityValueDepth();
      }
      if (hasMaxArrayAndEntityValueDepth()) {
        hashCode = (37 * hashCode) + MAX_ARRAY_AND_ENTITY_VALUE_DEPTH_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getMaxArrayAndEntityValueDepth();
      }
      if (hasMaxArrayAndEntityValueDepthForRepConversion()) {
        hashCode = (37 * hashCode) + MAX_ARRAY_AND_ENTITY_VALUE_DEPTH_FOR_REP_CONVERSION_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getMaxArrayAndEntityValueDepthForRepConversion();
      }
      if (hasMaxEgsPerEgsimTransaction()) {
        hashCode = (37 * hashCode) + MAX_EGS_PER_EGSIM_TRANSACTION_FIELD_NUMBER;
        hashCode = (53 * hashCode) + getMaxEgsPerEgsimTransaction();
      }
      if (hasUseMaxArrayAndEntityValueDepth()) {
        hashCode = (37 * hashCode) + USE_MAX_ARRAY_AND_ENTITY_VALUE_DEPTH_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getUseMaxArrayAndEntityValueDepth());
      }
      if (hasCustomizableConfig()) {
        hashCode = (37 * hashCode) + CUSTOMIZABLE_CONFIG_FIELD_NUMBER;
        // Uses the nested message's own hashCode, again only when present.
        hashCode = (53 * hashCode) + getCustomizableConfig().hashCode();
      }
      if (hasSerializedEntitySizeLimit()) {
        hashCode = (37 * hashCode) + SERIALIZED_ENTITY_SIZE_LIMIT_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getSerializedEntitySizeLimit());
      }
      if (hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) {
        hashCode = (37 * hashCode) + APP_ENG_V3_VALIDATOR_DISALLOW_ENTITY_GROUP_WITH_MULTIPLE_PATH_ELEMENTS_FIELD_NUMBER;
        hashCode = (53 * hashCode) + Internal.hashBoolean(
            getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements());
      }
      hashCode = (29 * hashCode) + unknownFields.hashCode();
      memoizedHashCode = hashCode;
      return hashCode; 
    }

    /**
     * The same parse entry points as FirestoreV1Constants, all backed by the single PARSER
     * declared near the end of this class.
     */
    public static DatastoreConfig parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DatastoreConfig parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DatastoreConfig parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DatastoreConfig parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DatastoreConfig parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DatastoreConfig parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream forms declare IOException since reading the stream can fail.
     */
    public static DatastoreConfig parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static DatastoreConfig parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length first and parses exactly that many bytes.
     */
    public static DatastoreConfig parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static DatastoreConfig parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static DatastoreConfig parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static DatastoreConfig parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Returns a fresh Builder with defaults and no presence bits.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from defaults and merges the prototype, so only its present fields become present in
     * the builder.
     */
    public static Builder newBuilder(DatastoreConfig prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // DEFAULT_INSTANCE gets a plain new Builder; any other message is merged in field by field,
      // carrying its presence bits over in the builder's layout.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // A builder with a parent reports changes upward through onChanged.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of DatastoreConfig. Bit 0x20 of bitField0_ does not record presence; it
     * records that reservedKindsToAllow_ is a private copy this builder may edit in place.
     * Presence for the nested config and the last two booleans lives in bitField1_, and
     * buildPartial translates every bit into the message's layout.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
        implements
          DatastoreConfigOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return Config.internal_static_apphosting_datastore_DatastoreConfig_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Config.internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                DatastoreConfig.class, DatastoreConfig.Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When GeneratedMessage.alwaysUseFieldBuilders is set, the nested field builder is created
       * at once instead of on first request.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getCustomizableConfigFieldBuilder();
        }
      }
      /**
       * Resets each field to its default and clears its bit in the builder's layout; each mask
       * clears the bit of the field assigned just before it. The nested config is dropped, or
       * cleared in place once a field builder exists.
       */
      @Override
      public Builder clear() {
        super.clear();
        maxEntitySizeBytes_ = 1048572;
        bitField0_ = (bitField0_ & ~0x00000001);
        maxIndexedProperties_ = 5000;
        bitField0_ = (bitField0_ & ~0x00000002);
        maxRawPropertyBytes_ = 1048487;
        bitField0_ = (bitField0_ & ~0x00000004);
        maxIndexedValueBytes_ = 1500;
        bitField0_ = (bitField0_ & ~0x00000008);
        maxAtomLinkBytes_ = 2083;
        bitField0_ = (bitField0_ & ~0x00000010);
        // Going back to the shared empty list and clearing bit 0x20 just below gives up ownership,
        // so the next add makes a fresh private list rather than writing into the shared one.
        reservedKindsToAllow_ =
            LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000020);
        maxReadStalenessMs_ = 60000L;
        bitField0_ = (bitField0_ & ~0x00000040);
        maxQueryDisjunctions_ = 10;
        bitField0_ = (bitField0_ & ~0x00000080);
        allowDatabases_ = false;
        bitField0_ = (bitField0_ & ~0x00000100);
        allowMutationBaseVersion_ = false;
        bitField0_ = (bitField0_ & ~0x00000200);
        allowSingleUseTransaction_ = false;
        bitField0_ = (bitField0_ & ~0x00000400);
        allowNewTransactionReadOptions_ = false;
        bitField0_ = (bitField0_ & ~0x00000800);
        allowStContainsFilter_ = false;
        bitField0_ = (bitField0_ & ~0x00001000);
        allowIncompleteKeyPathsInQueryFilters_ = false;
        bitField0_ = (bitField0_ & ~0x00002000);
        enableIndexedEntityValues_ = false;
        bitField0_ = (bitField0_ & ~0x00004000);
        naturalEntitySizeLimit_ = false;
        bitField0_ = (bitField0_ & ~0x00008000);
        enableAppEngV3ValidateUserFieldValuesUtf8_ = false;
        bitField0_ = (bitField0_ & ~0x00010000);
        enableAppEngV3ConverterValidateMultipleTrue_ = false;
        bitField0_ = (bitField0_ & ~0x00020000);
        enableAppEngV3ValidatorValidateEntityGroupMatchesKey_ = false;
        bitField0_ = (bitField0_ & ~0x00040000);
        enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_ = false;
        bitField0_ = (bitField0_ & ~0x00080000);
        enableAppEngV3ValidatorValidateMeaningUriZlib_ = false;
        bitField0_ = (bitField0_ & ~0x00100000);
        enableAppEngV3ValidatePropertyNameUtf8_ = false;
        bitField0_ = (bitField0_ & ~0x00200000);
        rejectLegacyWhitelistedIndexReservedPropertyNames_ = false;
        bitField0_ = (bitField0_ & ~0x00400000);
        enableAppEngV3ValidateUnindexedValueEntityProto_ = false;
        bitField0_ = (bitField0_ & ~0x00800000);
        enableAppEngV3ValidateEntityNoUnknownFields_ = true;
        bitField0_ = (bitField0_ & ~0x01000000);
        firestoreIndexCreationLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s";
        bitField0_ = (bitField0_ & ~0x02000000);
        firestoreSingleFieldIndexLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s";
        bitField0_ = (bitField0_ & ~0x04000000);
        maxEntityValueDepth_ = 20;
        bitField0_ = (bitField0_ & ~0x08000000);
        maxArrayAndEntityValueDepth_ = 20;
        bitField0_ = (bitField0_ & ~0x10000000);
        maxArrayAndEntityValueDepthForRepConversion_ = -1;
        bitField0_ = (bitField0_ & ~0x20000000);
        maxEgsPerEgsimTransaction_ = 25;
        bitField0_ = (bitField0_ & ~0x40000000);
        useMaxArrayAndEntityValueDepth_ = true;
        bitField0_ = (bitField0_ & ~0x80000000);
        // After getCustomizableConfigFieldBuilder has run, the value lives in that builder, so it
        // is cleared there rather than by nulling the field.
        if (customizableConfigBuilder_ == null) {
          customizableConfig_ = null;
        } else {
          customizableConfigBuilder_.clear();
        }
        // Clears the nested config's presence bit, the first bit of the builder's second word.
        bitField1_ = (bitField1_ & ~0x00000001);
        serializedEntitySizeLimit_ = true;
        bitField1_ = (bitField1_ & ~0x00000002);
        appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
        bitField1_ = (bitField1_ & ~0x00000004);
        return this;
      }

      @Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return Config.internal_static_apphosting_datastore_DatastoreConfig_descriptor;
      }

      @Override
      public DatastoreConfig getDefaultInstanceForType() {
        return DatastoreConfig.getDefaultInstance();
      }

      /**
       * isInitialized returns true, so build never throws here and behaves like buildPartial.
       */
      @Override
      public DatastoreConfig build() {
        DatastoreConfig result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public DatastoreConfig buildPartial() {
        // Creates the message and fills it field by field, collecting presence bits in
        // to_bitField0_ and to_bitField1_ and storing them at the end. Fields with non-false
        // defaults are copied whether set or not, while the false-default booleans are copied only
        // when set, because the new message already holds false for them.
        DatastoreConfig result = new DatastoreConfig(this);
        int from_bitField0_ = bitField0_;
        int from_bitField1_ = bitField1_;
        int to_bitField0_ = 0;
        int to_bitField1_ = 0;
        // The builder reserves bit 0x20 for the reserved-kinds list, so from there on
        // each builder presence bit sits one position above the message's.
        if (((from_bitField0_ & 0x00000001) != 0)) {
          to_bitField0_ |= 0x00000001;
        }
        result.maxEntitySizeBytes_ = maxEntitySizeBytes_;
        if (((from_bitField0_ & 0x00000002) != 0)) {
          to_bitField0_ |= 0x00000002;
        }
        result.maxIndexedProperties_ = maxIndexedProperties_;
        if (((from_bitField0_ & 0x00000004) != 0)) {
          to_bitField0_ |= 0x00000004;
        }
        result.maxRawPropertyBytes_ = maxRawPropertyBytes_;
        if (((from_bitField0_ & 0x00000008) != 0)) {
          to_bitField0_ |= 0x00000008;
        }
        result.maxIndexedValueBytes_ = maxIndexedValueBytes_;
        if (((from_bitField0_ & 0x00000010) != 0)) {
          to_bitField0_ |= 0x00000010;
        }
        result.maxAtomLinkBytes_ = maxAtomLinkBytes_;
        // Freezing step: a privately owned list is wrapped read-only and bit 0x20 cleared, so
        // message and builder share it and the builder's next edit copies it first, leaving this
        // message untouched. This changes the builder itself, so a second buildPartial shares the
        // same frozen list.
        if (((bitField0_ & 0x00000020) != 0)) {
          reservedKindsToAllow_ = reservedKindsToAllow_.getUnmodifiableView();
          bitField0_ = (bitField0_ & ~0x00000020);
        }
        result.reservedKindsToAllow_ = reservedKindsToAllow_;
        // Worked case: builder bit 0x40 for maxReadStalenessMs_ becomes message bit 0x20.
        if (((from_bitField0_ & 0x00000040) != 0)) {
          to_bitField0_ |= 0x00000020;
        }
        result.maxReadStalenessMs_ = maxReadStalenessMs_;
        if (((from_bitField0_ & 0x00000080) != 0)) {
          to_bitField0_ |= 0x00000040;
        }
        result.maxQueryDisjunctions_ = maxQueryDisjunctions_;
        if (((from_bitField0_ & 0x00000100) != 0)) {
          // Copied only when set; an unset allowDatabases_ in the result stays at Java's false,
          // which matches the message default.
          result.allowDatabases_ = allowDatabases_;
          to_bitField0_ |= 0x00000080;
        }
        if (((from_bitField0_ & 0x00000200) != 0)) {
          result.allowMutationBaseVersion_ = allowMutationBaseVersion_;
          to_bitField0_ |= 0x00000100;
        }
        if (((from_bitField0_ & 0x00000400) != 0)) {
          result.allowSingleUseTransaction_ = allowSingleUseTransaction_;
          to_bitField0_ |= 0x00000200;
        }
        if (((from_bitField0_ & 0x00000800) != 0)) {
          result.allowNewTransactionReadOptions_ = allowNewTransactionReadOptions_;
          to_bitField0_ |= 0x00000400;
        }
        if (((from_bitField0_ & 0x00001000) != 0)) {
          result.allowStContainsFilter_ = allowStContainsFilter_;
          to_bitField0_ |= 0x00000800;
        }
        if (((from_bitField0_ & 0x00002000) != 0)) {
          result.allowIncompleteKeyPathsInQueryFilters_ = allowIncompleteKeyPathsInQueryFilters_;
          to_bitField0_ |= 0x00001000;
        }
        if (((from_bitField0_ & 0x00004000) != 0)) {
          result.enableIndexedEntityValues_ = enableIndexedEntityValues_;
          to_bitField0_ |= 0x00002000;
        }
        if (((from_bitField0_ & 0x00008000) != 0)) {
          result.naturalEntitySizeLimit_ = naturalEntitySizeLimit_;
          to_bitField0_ |= 0x00004000;
        }
        if (((from_bitField0_ & 0x00010000) != 0)) {
          result.enableAppEngV3ValidateUserFieldValuesUtf8_ = enableAppEngV3ValidateUserFieldValuesUtf8_;
          to_bitField0_ |= 0x00008000;
        }
        if (((from_bitField0_ & 0x00020000) != 0)) {
          result.enableAppEngV3ConverterValidateMultipleTrue_ = enableAppEngV3ConverterValidateMultipleTrue_;
          to_bitField0_ |= 0x00010000;
        }
        if (((from_bitField0_ & 0x00040000) != 0)) {
          result.enableAppEngV3ValidatorValidateEntityGroupMatchesKey_ = enableAppEngV3ValidatorValidateEntityGroupMatchesKey_;
          to_bitField0_ |= 0x00020000;
        }
        if (((from_bitField0_ & 0x00080000) != 0)) {
          result.enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_ = enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_;
          to_bitField0_ |= 0x00040000;
        }
        if (((from_bitField0_ & 0x00100000) != 0)) {
          result.enableAppEngV3ValidatorValidateMeaningUriZlib_ = enableAppEngV3ValidatorValidateMeaningUriZlib_;
          to_bitField0_ |= 0x00080000;
        }
        if (((from_bitField0_ & 0x00200000) != 0)) {
          result.enableAppEngV3ValidatePropertyNameUtf8_ = enableAppEngV3ValidatePropertyNameUtf8_;
          to_bitField0_ |= 0x00100000;
        }
        if (((from_bitField0_ & 0x00400000) != 0)) {
          result.rejectLegacyWhitelistedIndexReservedPropertyNames_ = rejectLegacyWhitelistedIndexReservedPropertyNames_;
          to_bitField0_ |= 0x00200000;
        }
        if (((from_bitField0_ & 0x00800000) != 0)) {
          result.enableAppEngV3ValidateUnindexedValueEntityProto_ = enableAppEngV3ValidateUnindexedValueEntityProto_;
          to_bitField0_ |= 0x00400000;
        }
        // enableAppEngV3ValidateEntityNoUnknownFields_ defaults to true, so unlike the booleans
        // above its value is copied even when unset.
        if (((from_bitField0_ & 0x01000000) != 0)) {
          to_bitField0_ |= 0x00800000;
        }
        result.enableAppEngV3ValidateEntityNoUnknownFields_ = enableAppEngV3ValidateEntityNoUnknownFields_;
        if (((from_bitField0_ & 0x02000000) != 0)) {
          to_bitField0_ |= 0x01000000;
        }
        result.firestoreIndexCreationLinkFormatString_ = firestoreIndexCreationLinkFormatString_;
        if (((from_bitField0_ & 0x04000000) != 0)) {
          to_bitField0_ |= 0x02000000;
        }
        result.firestoreSingleFieldIndexLinkFormatString_ = firestoreSingleFieldIndexLinkFormatString_;
        if (((from_bitField0_ & 0x08000000) != 0)) {
          to_bitField0_ |= 0x04000000;
        }
        result.maxEntityValueDepth_ = maxEntityValueDepth_;
        if (((from_bitField0_ & 0x10000000) != 0)) {
          to_bitField0_ |= 0x08000000;
        }
        result.maxArrayAndEntityValueDepth_ = maxArrayAndEntityValueDepth_;
        if (((from_bitField0_ & 0x20000000) != 0)) {
          to_bitField0_ |= 0x10000000;
        }
        result.maxArrayAndEntityValueDepthForRepConversion_ = maxArrayAndEntityValueDepthForRepConversion_;
        if (((from_bitField0_ & 0x40000000) != 0)) {
          to_bitField0_ |= 0x20000000;
        }
        result.maxEgsPerEgsimTransaction_ = maxEgsPerEgsimTransaction_;
        // The top builder bit 0x80000000 (useMaxArrayAndEntityValueDepth_) maps to message bit
        // 0x40000000; the message's own top bit goes to the nested config just below.
        if (((from_bitField0_ & 0x80000000) != 0)) {
          to_bitField0_ |= 0x40000000;
        }
        result.useMaxArrayAndEntityValueDepth_ = useMaxArrayAndEntityValueDepth_;
        if (((from_bitField1_ & 0x00000001) != 0)) {
          // With a field builder present, build() on it yields the current nested value; otherwise
          // the stored message is used as it is.
          if (customizableConfigBuilder_ == null) {
            result.customizableConfig_ = customizableConfig_;
          } else {
            result.customizableConfig_ = customizableConfigBuilder_.build();
          }
          // Builder bitField1_ 0x1 becomes message bitField0_ 0x80000000, the one bit that crosses
          // from the second word to the first.
          to_bitField0_ |= 0x80000000;
        }
        // Builder bitField1_ 0x2 and 0x4 map down to message bitField1_ 0x1 and 0x2.
        if (((from_bitField1_ & 0x00000002) != 0)) {
          to_bitField1_ |= 0x00000001;
        }
        result.serializedEntitySizeLimit_ = serializedEntitySizeLimit_;
        if (((from_bitField1_ & 0x00000004) != 0)) {
          to_bitField1_ |= 0x00000002;
        }
        result.appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_;
        result.bitField0_ = to_bitField0_;
        result.bitField1_ = to_bitField1_;
        onBuilt();
        return result;
      }

      @Override
      public Builder mergeFrom(Message other) {
        // A DatastoreConfig takes the field-wise path below; any other Message goes through the
        // superclass merge.
        if (other instanceof DatastoreConfig) {
          return mergeFrom((DatastoreConfig)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies each field present in other through the public setters, so presence bits land in
       * the builder's layout. The list is appended, the nested config merged rather than replaced,
       * and unknown fields combined; fields absent in other keep this builder's values.
       */
      public Builder mergeFrom(DatastoreConfig other) {
        // Merging the shared default instance changes nothing, so it returns at once.
        if (other == DatastoreConfig.getDefaultInstance()) return this;
        if (other.hasMaxEntitySizeBytes()) {
          setMaxEntitySizeBytes(other.getMaxEntitySizeBytes());
        }
        if (other.hasMaxIndexedProperties()) {
          setMaxIndexedProperties(other.getMaxIndexedProperties());
        }
        if (other.hasMaxRawPropertyBytes()) {
          setMaxRawPropertyBytes(other.getMaxRawPropertyBytes());
        }
        if (other.hasMaxIndexedValueBytes()) {
          setMaxIndexedValueBytes(other.getMaxIndexedValueBytes());
        }
        if (other.hasMaxAtomLinkBytes()) {
          setMaxAtomLinkBytes(other.getMaxAtomLinkBytes());
        }
        // Copy-on-write: an empty builder adopts other's list object and clears its ownership bit,
        // so the list is only copied if this builder later edits it; a non-empty list is made
        // private first and then extended. Example: an empty builder merged with ["A"] shares that
        // list, and a later merge of ["B"] copies it and yields ["A","B"].
        if (!other.reservedKindsToAllow_.isEmpty()) {
          if (reservedKindsToAllow_.isEmpty()) {
            reservedKindsToAllow_ = other.reservedKindsToAllow_;
            bitField0_ = (bitField0_ & ~0x00000020);
          } else {
            ensureReservedKindsToAllowIsMutable();
            reservedKindsToAllow_.addAll(other.reservedKindsToAllow_);
          }
          onChanged();
        }
        if (other.hasMaxReadStalenessMs()) {
          setMaxReadStalenessMs(other.getMaxReadStalenessMs());
        }
        if (other.hasMaxQueryDisjunctions()) {
          setMaxQueryDisjunctions(other.getMaxQueryDisjunctions());
        }
        if (other.hasAllowDatabases()) {
          setAllowDatabases(other.getAllowDatabases());
        }
        if (other.hasAllowMutationBaseVersion()) {
          setAllowMutationBaseVersion(other.getAllowMutationBaseVersion());
        }
        if (other.hasAllowSingleUseTransaction()) {
          setAllowSingleUseTransaction(other.getAllowSingleUseTransaction());
        }
        if (other.hasAllowNewTransactionReadOptions()) {
          setAllowNewTransactionReadOptions(other.getAllowNewTransactionReadOptions());
        }
        if (other.hasAllowStContainsFilter()) {
          setAllowStContainsFilter(other.getAllowStContainsFilter());
        }
        if (other.hasAllowIncompleteKeyPathsInQueryFilters()) {
          setAllowIncompleteKeyPathsInQueryFilters(other.getAllowIncompleteKeyPathsInQueryFilters());
        }
        if (other.hasEnableIndexedEntityValues()) {
          setEnableIndexedEntityValues(other.getEnableIndexedEntityValues());
        }
        if (other.hasNaturalEntitySizeLimit()) {
          setNaturalEntitySizeLimit(other.getNaturalEntitySizeLimit());
        }
        if (other.hasEnableAppEngV3ValidateUserFieldValuesUtf8()) {
          setEnableAppEngV3ValidateUserFieldValuesUtf8(other.getEnableAppEngV3ValidateUserFieldValuesUtf8());
        }
        if (other.hasEnableAppEngV3ConverterValidateMultipleTrue()) {
          setEnableAppEngV3ConverterValidateMultipleTrue(other.getEnableAppEngV3ConverterValidateMultipleTrue());
        }
        if (other.hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()) {
          setEnableAppEngV3ValidatorValidateEntityGroupMatchesKey(other.getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey());
        }
        if (other.hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()) {
          setEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty(other.getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty());
        }
        if (other.hasEnableAppEngV3ValidatorValidateMeaningUriZlib()) {
          setEnableAppEngV3ValidatorValidateMeaningUriZlib(other.getEnableAppEngV3ValidatorValidateMeaningUriZlib());
        }
        if (other.hasEnableAppEngV3ValidatePropertyNameUtf8()) {
          setEnableAppEngV3ValidatePropertyNameUtf8(other.getEnableAppEngV3ValidatePropertyNameUtf8());
        }
        if (other.hasRejectLegacyWhitelistedIndexReservedPropertyNames()) {
          setRejectLegacyWhitelistedIndexReservedPropertyNames(other.getRejectLegacyWhitelistedIndexReservedPropertyNames());
        }
        if (other.hasEnableAppEngV3ValidateUnindexedValueEntityProto()) {
          setEnableAppEngV3ValidateUnindexedValueEntityProto(other.getEnableAppEngV3ValidateUnindexedValueEntityProto());
        }
        if (other.hasEnableAppEngV3ValidateEntityNoUnknownFields()) {
          setEnableAppEngV3ValidateEntityNoUnknownFields(other.getEnableAppEngV3ValidateEntityNoUnknownFields());
        }
        if (other.hasFirestoreIndexCreationLinkFormatString()) {
          // The stored Object is copied as it is, String or ByteString, with no decoding;
          // 0x02000000 is the builder's bit for field 1007.
          bitField0_ |= 0x02000000;
          firestoreIndexCreationLinkFormatString_ = other.firestoreIndexCreationLinkFormatString_;
          onChanged();
        }
        if (other.hasFirestoreSingleFieldIndexLinkFormatString()) {
          // Builder bit 0x04000000 for field 1026, one above the message's 0x02000000.
          bitField0_ |= 0x04000000;
          firestoreSingleFieldIndexLinkFormatString_ = other.firestoreSingleFieldIndexLinkFormatString_;
          onChanged();
        }
        if (other.hasMaxEntityValueDepth()) {
          setMaxEntityValueDepth(other.getMaxEntityValueDepth());
        }
        if (other.hasMaxArrayAndEntityValueDepth()) {
          setMaxArrayAndEntityValueDepth(other.getMaxArrayAndEntityValueDepth());
        }
        if (other.hasMaxArrayAndEntityValueDepthForRepConversion()) {
          setMaxArrayAndEntityValueDepthForRepConversion(other.getMaxArrayAndEntityValueDepthForRepConversion());
        }
        if (other.hasMaxEgsPerEgsimTransaction()) {
          setMaxEgsPerEgsimTransaction(other.getMaxEgsPerEgsimTransaction());
        }
        if (other.hasUseMaxArrayAndEntityValueDepth()) {
          setUseMaxArrayAndEntityValueDepth(other.getUseMaxArrayAndEntityValueDepth());
        }
        if (other.hasCustomizableConfig()) {
          // Merges into any existing nested value instead of replacing it; see
          // mergeCustomizableConfig for the cases.
          mergeCustomizableConfig(other.getCustomizableConfig());
        }
        if (other.hasSerializedEntitySizeLimit()) {
          setSerializedEntitySizeLimit(other.getSerializedEntitySizeLimit());
        }
        if (other.hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements()) {
          setAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements(other.getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements());
        }
        // Unknown fields from other are combined with this builder's own, not substituted for
        // them.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses the stream and merges the result; on a failure partway the finally block still
       * merges what was read, then the exception is rethrown, unwrapped to its IOException cause
       * when there is one.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        DatastoreConfig parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (DatastoreConfig) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * First builder word: 0x1 to 0x10 for fields 1 to 5, 0x20 for list ownership, then the
       * remaining singular fields up to 0x80000000 for useMaxArrayAndEntityValueDepth_.
       */
      private int bitField0_;
      /**
       * Second builder word: 0x1 nested config, 0x2 field 1031, 0x4 field 1032.
       */
      private int bitField1_;

      private int maxEntitySizeBytes_ = 1048572;
      public boolean hasMaxEntitySizeBytes() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      public int getMaxEntitySizeBytes() {
        return maxEntitySizeBytes_;
      }
      /**
       * Accepts any int; an explicit value equal to the default still sets the presence bit, so it
       * will be written when the built message is serialized.
       */
      public Builder setMaxEntitySizeBytes(int value) {

        maxEntitySizeBytes_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }
      /**
       * Drops presence and restores 1048572, the same default the message constructor uses, so
       * field 1 is not written.
       */
      public Builder clearMaxEntitySizeBytes() {
        bitField0_ = (bitField0_ & ~0x00000001);
        maxEntitySizeBytes_ = 1048572;
        onChanged();
        return this;
      }

      private int maxIndexedProperties_ = 5000;
      public boolean hasMaxIndexedProperties() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      public int getMaxIndexedProperties() {
        return maxIndexedProperties_;
      }
      public Builder setMaxIndexedProperties(int value) {

        maxIndexedProperties_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }
      public Builder clearMaxIndexedProperties() {
        bitField0_ = (bitField0_ & ~0x00000002);
        maxIndexedProperties_ = 5000;
        onChanged();
        return this;
      }

      private int maxRawPropertyBytes_ = 1048487;
      public boolean hasMaxRawPropertyBytes() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      public int getMaxRawPropertyBytes() {
        return maxRawPropertyBytes_;
      }
      public Builder setMaxRawPropertyBytes(int value) {

        maxRawPropertyBytes_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
      }
      public Builder clearMaxRawPropertyBytes() {
        bitField0_ = (bitField0_ & ~0x00000004);
        maxRawPropertyBytes_ = 1048487;
        onChanged();
        return this;
      }

      private int maxIndexedValueBytes_ = 1500;
      public boolean hasMaxIndexedValueBytes() {
        return ((bitField0_ & 0x00000008) != 0);
      }
      public int getMaxIndexedValueBytes() {
        return maxIndexedValueBytes_;
      }
      public Builder setMaxIndexedValueBytes(int value) {

        maxIndexedValueBytes_ = value;
        bitField0_ |= 0x00000008;
        onChanged();
        return this;
      }
      public Builder clearMaxIndexedValueBytes() {
        bitField0_ = (bitField0_ & ~0x00000008);
        maxIndexedValueBytes_ = 1500;
        onChanged();
        return this;
      }

      private int maxAtomLinkBytes_ = 2083;
      public boolean hasMaxAtomLinkBytes() {
        return ((bitField0_ & 0x00000010) != 0);
      }
      public int getMaxAtomLinkBytes() {
        return maxAtomLinkBytes_;
      }
      public Builder setMaxAtomLinkBytes(int value) {

        maxAtomLinkBytes_ = value;
        bitField0_ |= 0x00000010;
        onChanged();
        return this;
      }
      public Builder clearMaxAtomLinkBytes() {
        bitField0_ = (bitField0_ & ~0x00000010);
        maxAtomLinkBytes_ = 2083;
        onChanged();
        return this;
      }

      /**
       * Starts as the shared empty list; bit 0x20 of bitField0_ says whether this builder holds a
       * private, editable copy.
       */
      private LazyStringList reservedKindsToAllow_ =
          LazyStringArrayList.EMPTY;
      /**
       * Copies the current list, shared or frozen, into a new LazyStringArrayList the first time
       * an edit needs it, then marks ownership so later edits reuse that copy.
       */
      private void ensureReservedKindsToAllowIsMutable() {
        if (!((bitField0_ & 0x00000020) != 0)) {
          reservedKindsToAllow_ = new LazyStringArrayList(reservedKindsToAllow_);
          bitField0_ |= 0x00000020;
         }
      }
      /**
       * Returns a read-only view, so callers cannot edit the list behind the ownership bit.
       */
      public ProtocolStringList
          getReservedKindsToAllowList() {
        return reservedKindsToAllow_.getUnmodifiableView();
      }
      public int getReservedKindsToAllowCount() {
        return reservedKindsToAllow_.size();
      }
      public String getReservedKindsToAllow(int index) {
        return reservedKindsToAllow_.get(index);
      }
      public ByteString
          getReservedKindsToAllowBytes(int index) {
        return reservedKindsToAllow_.getByteString(index);
      }
      /**
       * Null elements are rejected; an index outside the list throws from the list's set.
       */
      public Builder setReservedKindsToAllow(
          int index, String value) {
        if (value == null) { throw new NullPointerException(); }
        ensureReservedKindsToAllowIsMutable();
        reservedKindsToAllow_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * Null is rejected before the list is made private, so a failed add leaves ownership
       * unchanged.
       */
      public Builder addReservedKindsToAllow(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        ensureReservedKindsToAllowIsMutable();
        reservedKindsToAllow_.add(value);
        onChanged();
        return this;
      }
      /**
       * The list is made private first, then the library's addAll appends the values in iteration
       * order.
       */
      public Builder addAllReservedKindsToAllow(
          Iterable<String> values) {
        ensureReservedKindsToAllowIsMutable();
        AbstractMessageLite.Builder.addAll(
            values, reservedKindsToAllow_);
        onChanged();
        return this;
      }
      /**
       * Drops back to the shared empty list and gives up ownership, so the next edit starts a new
       * private list.
       */
      public Builder clearReservedKindsToAllow() {
        reservedKindsToAllow_ =
          LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000020);
        onChanged();
        return this;
      }
      /**
       * Adds raw bytes without checking that they are UTF-8; they are decoded when read back as a
       * String.
       */
      public Builder addReservedKindsToAllowBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        ensureReservedKindsToAllowIsMutable();
        reservedKindsToAllow_.add(value);
        onChanged();
        return this;
      }

      private long maxReadStalenessMs_ = 60000L;
      public boolean hasMaxReadStalenessMs() {
        return ((bitField0_ & 0x00000040) != 0);
      }
      public long getMaxReadStalenessMs() {
        return maxReadStalenessMs_;
      }
      /**
       * Any long is accepted; bit 0x40 here corresponds to message bit 0x20.
       */
      public Builder setMaxReadStalenessMs(long value) {

        maxReadStalenessMs_ = value;
        bitField0_ |= 0x00000040;
        onChanged();
        return this;
      }
      public Builder clearMaxReadStalenessMs() {
        bitField0_ = (bitField0_ & ~0x00000040);
        maxReadStalenessMs_ = 60000L;
        onChanged();
        return this;
      }

      private int maxQueryDisjunctions_ = 10;
      public boolean hasMaxQueryDisjunctions() {
        return ((bitField0_ & 0x00000080) != 0);
      }
      public int getMaxQueryDisjunctions() {
        return maxQueryDisjunctions_;
      }
      public Builder setMaxQueryDisjunctions(int value) {

        maxQueryDisjunctions_ = value;
        bitField0_ |= 0x00000080;
        onChanged();
        return this;
      }
      public Builder clearMaxQueryDisjunctions() {
        bitField0_ = (bitField0_ & ~0x00000080);
        maxQueryDisjunctions_ = 10;
        onChanged();
        return this;
      }

      /**
       * False-default booleans need no initializer; their clear* methods reset them to false.
       */
      private boolean allowDatabases_;
      public boolean hasAllowDatabases() {
        return ((bitField0_ & 0x00000100) != 0);
      }
      public boolean getAllowDatabases() {
        return allowDatabases_;
      }
      /**
       * Bit 0x100 in the builder becomes bit 0x80 in the message.
       */
      public Builder setAllowDatabases(boolean value) {

        allowDatabases_ = value;
        bitField0_ |= 0x00000100;
        onChanged();
        return this;
      }
      public Builder clearAllowDatabases() {
        bitField0_ = (bitField0_ & ~0x00000100);
        allowDatabases_ = false;
        onChanged();
        return this;
      }

      private boolean allowMutationBaseVersion_;
      public boolean hasAllowMutationBaseVersion() {
        return ((bitField0_ & 0x00000200) != 0);
      }
      public boolean getAllowMutationBaseVersion() {
        return allowMutationBaseVersion_;
      }
      public Builder setAllowMutationBaseVersion(boolean value) {

        allowMutationBaseVersion_ = value;
        bitField0_ |= 0x00000200;
        onChanged();
        return this;
      }
      public Builder clearAllowMutationBaseVersion() {
        bitField0_ = (bitField0_ & ~0x00000200);
        allowMutationBaseVersion_ = false;
        onChanged();
        return this;
      }

      private boolean allowSingleUseTransaction_;
      public boolean hasAllowSingleUseTransaction() {
        return ((bitField0_ & 0x00000400) != 0);
      }
      public boolean getAllowSingleUseTransaction() {
        return allowSingleUseTransaction_;
      }
      public Builder setAllowSingleUseTransaction(boolean value) {

        allowSingleUseTransaction_ = value;
        bitField0_ |= 0x00000400;
        onChanged();
        return this;
      }
      public Builder clearAllowSingleUseTransaction() {
        bitField0_ = (bitField0_ & ~0x00000400);
        allowSingleUseTransaction_ = false;
        onChanged();
        return this;
      }

      private boolean allowNewTransactionReadOptions_;
      public boolean hasAllowNewTransactionReadOptions() {
        return ((bitField0_ & 0x00000800) != 0);
      }
      public boolean getAllowNewTransactionReadOptions() {
        return allowNewTransactionReadOptions_;
      }
      public Builder setAllowNewTransactionReadOptions(boolean value) {

        allowNewTransactionReadOptions_ = value;
        bitField0_ |= 0x00000800;
        onChanged();
        return this;
      }
      public Builder clearAllowNewTransactionReadOptions() {
        bitField0_ = (bitField0_ & ~0x00000800);
        allowNewTransactionReadOptions_ = false;
        onChanged();
        return this;
      }

      private boolean allowStContainsFilter_;
      public boolean hasAllowStContainsFilter() {
        return ((bitField0_ & 0x00001000) != 0);
      }
      public boolean getAllowStContainsFilter() {
        return allowStContainsFilter_;
      }
      public Builder setAllowStContainsFilter(boolean value) {

        allowStContainsFilter_ = value;
        bitField0_ |= 0x00001000;
        onChanged();
        return this;
      }
      public Builder clearAllowStContainsFilter() {
        bitField0_ = (bitField0_ & ~0x00001000);
        allowStContainsFilter_ = false;
        onChanged();
        return this;
      }

      private boolean allowIncompleteKeyPathsInQueryFilters_;
      public boolean hasAllowIncompleteKeyPathsInQueryFilters() {
        return ((bitField0_ & 0x00002000) != 0);
      }
      public boolean getAllowIncompleteKeyPathsInQueryFilters() {
        return allowIncompleteKeyPathsInQueryFilters_;
      }
      public Builder setAllowIncompleteKeyPathsInQueryFilters(boolean value) {

        allowIncompleteKeyPathsInQueryFilters_ = value;
        bitField0_ |= 0x00002000;
        onChanged();
        return this;
      }
      public Builder clearAllowIncompleteKeyPathsInQueryFilters() {
        bitField0_ = (bitField0_ & ~0x00002000);
        allowIncompleteKeyPathsInQueryFilters_ = false;
        onChanged();
        return this;
      }

      private boolean enableIndexedEntityValues_;
      public boolean hasEnableIndexedEntityValues() {
        return ((bitField0_ & 0x00004000) != 0);
      }
      public boolean getEnableIndexedEntityValues() {
        return enableIndexedEntityValues_;
      }
      public Builder setEnableIndexedEntityValues(boolean value) {

        enableIndexedEntityValues_ = value;
        bitField0_ |= 0x00004000;
        onChanged();
        return this;
      }
      public Builder clearEnableIndexedEntityValues() {
        bitField0_ = (bitField0_ & ~0x00004000);
        enableIndexedEntityValues_ = false;
        onChanged();
        return this;
      }

      private boolean naturalEntitySizeLimit_;
      public boolean hasNaturalEntitySizeLimit() {
        return ((bitField0_ & 0x00008000) != 0);
      }
      public boolean getNaturalEntitySizeLimit() {
        return naturalEntitySizeLimit_;
      }
      public Builder setNaturalEntitySizeLimit(boolean value) {

        naturalEntitySizeLimit_ = value;
        bitField0_ |= 0x00008000;
        onChanged();
        return this;
      }
      public Builder clearNaturalEntitySizeLimit() {
        bitField0_ = (bitField0_ & ~0x00008000);
        naturalEntitySizeLimit_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidateUserFieldValuesUtf8_;
      public boolean hasEnableAppEngV3ValidateUserFieldValuesUtf8() {
        return ((bitField0_ & 0x00010000) != 0);
      }
      public boolean getEnableAppEngV3ValidateUserFieldValuesUtf8() {
        return enableAppEngV3ValidateUserFieldValuesUtf8_;
      }
      public Builder setEnableAppEngV3ValidateUserFieldValuesUtf8(boolean value) {

        enableAppEngV3ValidateUserFieldValuesUtf8_ = value;
        bitField0_ |= 0x00010000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ValidateUserFieldValuesUtf8() {
        bitField0_ = (bitField0_ & ~0x00010000);
        enableAppEngV3ValidateUserFieldValuesUtf8_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ConverterValidateMultipleTrue_;
      public boolean hasEnableAppEngV3ConverterValidateMultipleTrue() {
        return ((bitField0_ & 0x00020000) != 0);
      }
      public boolean getEnableAppEngV3ConverterValidateMultipleTrue() {
        return enableAppEngV3ConverterValidateMultipleTrue_;
      }
      public Builder setEnableAppEngV3ConverterValidateMultipleTrue(boolean value) {

        enableAppEngV3ConverterValidateMultipleTrue_ = value;
        bitField0_ |= 0x00020000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ConverterValidateMultipleTrue() {
        bitField0_ = (bitField0_ & ~0x00020000);
        enableAppEngV3ConverterValidateMultipleTrue_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidatorValidateEntityGroupMatchesKey_;
      public boolean hasEnableAppEngV3ValidatorValidateEntityGroupMatchesKey() {
        return ((bitField0_ & 0x00040000) != 0);
      }
      public boolean getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey() {
        return enableAppEngV3ValidatorValidateEntityGroupMatchesKey_;
      }
      public Builder setEnableAppEngV3ValidatorValidateEntityGroupMatchesKey(boolean value) {

        enableAppEngV3ValidatorValidateEntityGroupMatchesKey_ = value;
        bitField0_ |= 0x00040000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ValidatorValidateEntityGroupMatchesKey() {
        bitField0_ = (bitField0_ & ~0x00040000);
        enableAppEngV3ValidatorValidateEntityGroupMatchesKey_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_;
      public boolean hasEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty() {
        return ((bitField0_ & 0x00080000) != 0);
      }
      public boolean getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty() {
        return enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_;
      }
      public Builder setEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty(boolean value) {

        enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_ = value;
        bitField0_ |= 0x00080000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty() {
        bitField0_ = (bitField0_ & ~0x00080000);
        enableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidatorValidateMeaningUriZlib_;
      public boolean hasEnableAppEngV3ValidatorValidateMeaningUriZlib() {
        return ((bitField0_ & 0x00100000) != 0);
      }
      public boolean getEnableAppEngV3ValidatorValidateMeaningUriZlib() {
        return enableAppEngV3ValidatorValidateMeaningUriZlib_;
      }
      public Builder setEnableAppEngV3ValidatorValidateMeaningUriZlib(boolean value) {

        enableAppEngV3ValidatorValidateMeaningUriZlib_ = value;
        bitField0_ |= 0x00100000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ValidatorValidateMeaningUriZlib() {
        bitField0_ = (bitField0_ & ~0x00100000);
        enableAppEngV3ValidatorValidateMeaningUriZlib_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidatePropertyNameUtf8_;
      public boolean hasEnableAppEngV3ValidatePropertyNameUtf8() {
        return ((bitField0_ & 0x00200000) != 0);
      }
      public boolean getEnableAppEngV3ValidatePropertyNameUtf8() {
        return enableAppEngV3ValidatePropertyNameUtf8_;
      }
      public Builder setEnableAppEngV3ValidatePropertyNameUtf8(boolean value) {

        enableAppEngV3ValidatePropertyNameUtf8_ = value;
        bitField0_ |= 0x00200000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ValidatePropertyNameUtf8() {
        bitField0_ = (bitField0_ & ~0x00200000);
        enableAppEngV3ValidatePropertyNameUtf8_ = false;
        onChanged();
        return this;
      }

      private boolean rejectLegacyWhitelistedIndexReservedPropertyNames_;
      public boolean hasRejectLegacyWhitelistedIndexReservedPropertyNames() {
        return ((bitField0_ & 0x00400000) != 0);
      }
      public boolean getRejectLegacyWhitelistedIndexReservedPropertyNames() {
        return rejectLegacyWhitelistedIndexReservedPropertyNames_;
      }
      public Builder setRejectLegacyWhitelistedIndexReservedPropertyNames(boolean value) {

        rejectLegacyWhitelistedIndexReservedPropertyNames_ = value;
        bitField0_ |= 0x00400000;
        onChanged();
        return this;
      }
      public Builder clearRejectLegacyWhitelistedIndexReservedPropertyNames() {
        bitField0_ = (bitField0_ & ~0x00400000);
        rejectLegacyWhitelistedIndexReservedPropertyNames_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidateUnindexedValueEntityProto_;
      public boolean hasEnableAppEngV3ValidateUnindexedValueEntityProto() {
        return ((bitField0_ & 0x00800000) != 0);
      }
      public boolean getEnableAppEngV3ValidateUnindexedValueEntityProto() {
        return enableAppEngV3ValidateUnindexedValueEntityProto_;
      }
      public Builder setEnableAppEngV3ValidateUnindexedValueEntityProto(boolean value) {

        enableAppEngV3ValidateUnindexedValueEntityProto_ = value;
        bitField0_ |= 0x00800000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ValidateUnindexedValueEntityProto() {
        bitField0_ = (bitField0_ & ~0x00800000);
        enableAppEngV3ValidateUnindexedValueEntityProto_ = false;
        onChanged();
        return this;
      }

      /**
       * Defaults to true, so clear* below resets it to true rather than false.
       */
      private boolean enableAppEngV3ValidateEntityNoUnknownFields_ = true;
      public boolean hasEnableAppEngV3ValidateEntityNoUnknownFields() {
        return ((bitField0_ & 0x01000000) != 0);
      }
      public boolean getEnableAppEngV3ValidateEntityNoUnknownFields() {
        return enableAppEngV3ValidateEntityNoUnknownFields_;
      }
      public Builder setEnableAppEngV3ValidateEntityNoUnknownFields(boolean value) {

        enableAppEngV3ValidateEntityNoUnknownFields_ = value;
        bitField0_ |= 0x01000000;
        onChanged();
        return this;
      }
      public Builder clearEnableAppEngV3ValidateEntityNoUnknownFields() {
        bitField0_ = (bitField0_ & ~0x01000000);
        enableAppEngV3ValidateEntityNoUnknownFields_ = true;
        onChanged();
        return this;
      }

      /**
       * Builder copy of the format string with the same lazy String/ByteString caching as the
       * message; here the field is not volatile.
       */
      private Object firestoreIndexCreationLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_composite=%s";
      public boolean hasFirestoreIndexCreationLinkFormatString() {
        return ((bitField0_ & 0x02000000) != 0);
      }
      /**
       * Decodes stored bytes and caches the String only when the bytes are valid UTF-8, leaving
       * invalid bytes in place.
       */
      public String getFirestoreIndexCreationLinkFormatString() {
        Object ref = firestoreIndexCreationLinkFormatString_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            firestoreIndexCreationLinkFormatString_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getFirestoreIndexCreationLinkFormatStringBytes() {
        Object ref = firestoreIndexCreationLinkFormatString_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          firestoreIndexCreationLinkFormatString_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null is rejected; bit 0x02000000 is this field's presence bit in the builder layout, one
       * above the message's 0x01000000.
       */
      public Builder setFirestoreIndexCreationLinkFormatString(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x02000000;
        firestoreIndexCreationLinkFormatString_ = value;
        onChanged();
        return this;
      }
      /**
       * Resets to the default instance's string rather than repeating the literal, and drops
       * presence, so the built message will not write field 1007.
       */
      public Builder clearFirestoreIndexCreationLinkFormatString() {
        bitField0_ = (bitField0_ & ~0x02000000);
        firestoreIndexCreationLinkFormatString_ = getDefaultInstance().getFirestoreIndexCreationLinkFormatString();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes as given, without UTF-8 validation; the String getter decodes them later.
       */
      public Builder setFirestoreIndexCreationLinkFormatStringBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x02000000;
        firestoreIndexCreationLinkFormatString_ = value;
        onChanged();
        return this;
      }

      private Object firestoreSingleFieldIndexLinkFormatString_ = "https://console.firebase.google.com/v1/r/project/%s/firestore/indexes?create_exemption=%s";
      public boolean hasFirestoreSingleFieldIndexLinkFormatString() {
        return ((bitField0_ & 0x04000000) != 0);
      }
      public String getFirestoreSingleFieldIndexLinkFormatString() {
        Object ref = firestoreSingleFieldIndexLinkFormatString_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            firestoreSingleFieldIndexLinkFormatString_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getFirestoreSingleFieldIndexLinkFormatStringBytes() {
        Object ref = firestoreSingleFieldIndexLinkFormatString_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          firestoreSingleFieldIndexLinkFormatString_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null is rejected; builder bit 0x04000000 marks field 1026.
       */
      public Builder setFirestoreSingleFieldIndexLinkFormatString(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x04000000;
        firestoreSingleFieldIndexLinkFormatString_ = value;
        onChanged();
        return this;
      }
      /**
       * Resets to the default instance's value and drops presence, so field 1026 is not written.
       */
      public Builder clearFirestoreSingleFieldIndexLinkFormatString() {
        bitField0_ = (bitField0_ & ~0x04000000);
        firestoreSingleFieldIndexLinkFormatString_ = getDefaultInstance().getFirestoreSingleFieldIndexLinkFormatString();
        onChanged();
        return this;
      }
      public Builder setFirestoreSingleFieldIndexLinkFormatStringBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x04000000;
        firestoreSingleFieldIndexLinkFormatString_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder bit 0x08000000 for field 6 maps to message bit 0x04000000.
       */
      private int maxEntityValueDepth_ = 20;
      public boolean hasMaxEntityValueDepth() {
        return ((bitField0_ & 0x08000000) != 0);
      }
      public int getMaxEntityValueDepth() {
        return maxEntityValueDepth_;
      }
      public Builder setMaxEntityValueDepth(int value) {

        maxEntityValueDepth_ = value;
        bitField0_ |= 0x08000000;
        onChanged();
        return this;
      }
      public Builder clearMaxEntityValueDepth() {
        bitField0_ = (bitField0_ & ~0x08000000);
        maxEntityValueDepth_ = 20;
        onChanged();
        return this;
      }

      private int maxArrayAndEntityValueDepth_ = 20;
      public boolean hasMaxArrayAndEntityValueDepth() {
        return ((bitField0_ & 0x10000000) != 0);
      }
      public int getMaxArrayAndEntityValueDepth() {
        return maxArrayAndEntityValueDepth_;
      }
      public Builder setMaxArrayAndEntityValueDepth(int value) {

        maxArrayAndEntityValueDepth_ = value;
        bitField0_ |= 0x10000000;
        onChanged();
        return this;
      }
      public Builder clearMaxArrayAndEntityValueDepth() {
        bitField0_ = (bitField0_ & ~0x10000000);
        maxArrayAndEntityValueDepth_ = 20;
        onChanged();
        return this;
      }

      /**
       * Defaults to -1, which clear* restores.
       */
      private int maxArrayAndEntityValueDepthForRepConversion_ = -1;
      public boolean hasMaxArrayAndEntityValueDepthForRepConversion() {
        return ((bitField0_ & 0x20000000) != 0);
      }
      public int getMaxArrayAndEntityValueDepthForRepConversion() {
        return maxArrayAndEntityValueDepthForRepConversion_;
      }
      public Builder setMaxArrayAndEntityValueDepthForRepConversion(int value) {

        maxArrayAndEntityValueDepthForRepConversion_ = value;
        bitField0_ |= 0x20000000;
        onChanged();
        return this;
      }
      public Builder clearMaxArrayAndEntityValueDepthForRepConversion() {
        bitField0_ = (bitField0_ & ~0x20000000);
        maxArrayAndEntityValueDepthForRepConversion_ = -1;
        onChanged();
        return this;
      }

      private int maxEgsPerEgsimTransaction_ = 25;
      public boolean hasMaxEgsPerEgsimTransaction() {
        return ((bitField0_ & 0x40000000) != 0);
      }
      public int getMaxEgsPerEgsimTransaction() {
        return maxEgsPerEgsimTransaction_;
      }
      public Builder setMaxEgsPerEgsimTransaction(int value) {

        maxEgsPerEgsimTransaction_ = value;
        bitField0_ |= 0x40000000;
        onChanged();
        return this;
      }
      public Builder clearMaxEgsPerEgsimTransaction() {
        bitField0_ = (bitField0_ & ~0x40000000);
        maxEgsPerEgsimTransaction_ = 25;
        onChanged();
        return this;
      }

      /**
       * Defaults to true; its presence bit is the top bit of the first builder word.
       */
      private boolean useMaxArrayAndEntityValueDepth_ = true;
      public boolean hasUseMaxArrayAndEntityValueDepth() {
        return ((bitField0_ & 0x80000000) != 0);
      }
      public boolean getUseMaxArrayAndEntityValueDepth() {
        return useMaxArrayAndEntityValueDepth_;
      }
      public Builder setUseMaxArrayAndEntityValueDepth(boolean value) {

        useMaxArrayAndEntityValueDepth_ = value;
        bitField0_ |= 0x80000000;
        onChanged();
        return this;
      }
      public Builder clearUseMaxArrayAndEntityValueDepth() {
        bitField0_ = (bitField0_ & ~0x80000000);
        useMaxArrayAndEntityValueDepth_ = true;
        onChanged();
        return this;
      }

      /**
       * Holds the nested value only until a field builder is created; after that
       * customizableConfigBuilder_ owns the value and this field stays null.
       */
      private DatastoreCustomizableConfigPb.DatastoreCustomizableConfig customizableConfig_;
      private SingleFieldBuilder<
          DatastoreCustomizableConfigPb.DatastoreCustomizableConfig, DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder, DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder> customizableConfigBuilder_;
      public boolean hasCustomizableConfig() {
        return ((bitField1_ & 0x00000001) != 0);
      }
      /**
       * Reads through the field builder when one exists; otherwise returns the stored value or,
       * when null, the default instance.
       */
      public DatastoreCustomizableConfigPb.DatastoreCustomizableConfig getCustomizableConfig() {
        if (customizableConfigBuilder_ == null) {
          return customizableConfig_ == null ? DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance() : customizableConfig_;
        } else {
          return customizableConfigBuilder_.getMessage();
        }
      }
      /**
       * Replaces the nested value and marks it present; null is rejected on the path without a
       * field builder.
       */
      public Builder setCustomizableConfig(DatastoreCustomizableConfigPb.DatastoreCustomizableConfig value) {
        if (customizableConfigBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          customizableConfig_ = value;
          onChanged();
        } else {
          customizableConfigBuilder_.setMessage(value);
        }
        bitField1_ |= 0x00000001;
        return this;
      }
      /**
       * Builds the given builder at once, so later edits to builderForValue do not reach this
       * builder.
       */
      public Builder setCustomizableConfig(
          DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder builderForValue) {
        if (customizableConfigBuilder_ == null) {
          customizableConfig_ = builderForValue.build();
          onChanged();
        } else {
          customizableConfigBuilder_.setMessage(builderForValue.build());
        }
        bitField1_ |= 0x00000001;
        return this;
      }
      /**
       * Merges field by field into an existing non-default value; when the field is unset, null or
       * the default instance, the given value replaces it. Either way the field ends up present.
       */
      public Builder mergeCustomizableConfig(DatastoreCustomizableConfigPb.DatastoreCustomizableConfig value) {
        if (customizableConfigBuilder_ == null) {
          if (((bitField1_ & 0x00000001) != 0) &&
              customizableConfig_ != null &&
              customizableConfig_ != DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance()) {
            customizableConfig_ =
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.newBuilder(customizableConfig_).mergeFrom(value).buildPartial();
          } else {
            customizableConfig_ = value;
          }
          onChanged();
        } else {
          customizableConfigBuilder_.mergeFrom(value);
        }
        bitField1_ |= 0x00000001;
        return this;
      }
      /**
       * Drops the value and the presence bit; an existing field builder is cleared in place rather
       * than discarded.
       */
      public Builder clearCustomizableConfig() {
        if (customizableConfigBuilder_ == null) {
          customizableConfig_ = null;
          onChanged();
        } else {
          customizableConfigBuilder_.clear();
        }
        bitField1_ = (bitField1_ & ~0x00000001);
        return this;
      }
      /**
       * Marks the field present as soon as the nested builder is requested, even if nothing is
       * changed afterwards, so the built message writes the field, possibly as an empty message.
       */
      public DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder getCustomizableConfigBuilder() {
        bitField1_ |= 0x00000001;
        onChanged();
        return getCustomizableConfigFieldBuilder().getBuilder();
      }
      /**
       * Returns the live nested builder's view when one exists, otherwise the stored value or the
       * default instance.
       */
      public DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder getCustomizableConfigOrBuilder() {
        if (customizableConfigBuilder_ != null) {
          return customizableConfigBuilder_.getMessageOrBuilder();
        } else {
          return customizableConfig_ == null ?
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.getDefaultInstance() : customizableConfig_;
        }
      }
      /**
       * Creates the field builder lazily, seeded with the current value or default and linked to
       * this builder as parent so nested edits call onChanged. The plain field is then nulled so
       * only one holder of the value remains.
       */
      private SingleFieldBuilder<
          DatastoreCustomizableConfigPb.DatastoreCustomizableConfig, DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder, DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder>
          getCustomizableConfigFieldBuilder() {
        if (customizableConfigBuilder_ == null) {
          customizableConfigBuilder_ = new SingleFieldBuilder<
              DatastoreCustomizableConfigPb.DatastoreCustomizableConfig, DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.Builder, DatastoreCustomizableConfigPb.DatastoreCustomizableConfigOrBuilder>(
                  getCustomizableConfig(),
                  getParentForChildren(),
                  isClean());
          customizableConfig_ = null;
        }
        return customizableConfigBuilder_;
      }

      /**
       * Defaults to true; presence is bit 0x2 of the second builder word.
       */
      private boolean serializedEntitySizeLimit_ = true;
      public boolean hasSerializedEntitySizeLimit() {
        return ((bitField1_ & 0x00000002) != 0);
      }
      public boolean getSerializedEntitySizeLimit() {
        return serializedEntitySizeLimit_;
      }
      public Builder setSerializedEntitySizeLimit(boolean value) {

        serializedEntitySizeLimit_ = value;
        bitField1_ |= 0x00000002;
        onChanged();
        return this;
      }
      public Builder clearSerializedEntitySizeLimit() {
        bitField1_ = (bitField1_ & ~0x00000002);
        serializedEntitySizeLimit_ = true;
        onChanged();
        return this;
      }

      /**
       * Defaults to true; presence is bit 0x4 of the second builder word.
       */
      private boolean appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
      public boolean hasAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
        return ((bitField1_ & 0x00000004) != 0);
      }
      public boolean getAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
        return appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_;
      }
      public Builder setAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements(boolean value) {

        appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = value;
        bitField1_ |= 0x00000004;
        onChanged();
        return this;
      }
      public Builder clearAppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements() {
        bitField1_ = (bitField1_ & ~0x00000004);
        appEngV3ValidatorDisallowEntityGroupWithMultiplePathElements_ = true;
        onChanged();
        return this;
      }
    }

    /**
     * Shared all-defaults instance created when the class initializes; it has no presence bits set
     * and is the starting point for newBuilder.
     */
    private static final DatastoreConfig DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DatastoreConfig();
    }

    public static DatastoreConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The single parser for the type; parsePartialFrom runs the parsing constructor, and the
     * AbstractParser base adds the input-format overloads and the initialization check.
     */
    private static final Parser<DatastoreConfig>
        PARSER = new AbstractParser<DatastoreConfig>() {
      @Override
      public DatastoreConfig parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
          return new DatastoreConfig(input, extensionRegistry);
      }
    };

    public static Parser<DatastoreConfig> parser() {
      return PARSER;
    }

    @Override
    public Parser<DatastoreConfig> getParserForType() {
      return PARSER;
    }

    @Override
    public DatastoreConfig getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  static {
    // Message types are looked up by position, 0 then 1, so the order of messages in the file
    // descriptor must match these assignments.
    internal_static_apphosting_datastore_FirestoreV1Constants_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Accessor names are the camel-cased field names in the descriptor's field order; the table
    // pairs them with fields by position, so a name out of order would bind the wrong methods.
    internal_static_apphosting_datastore_FirestoreV1Constants_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_apphosting_datastore_FirestoreV1Constants_descriptor,
        new String[] { "IndexTruncationThresholdBytes", "InFilterSizeLimit", });
    internal_static_apphosting_datastore_DatastoreConfig_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The 35 names run in declaration order, which is also the order DatastoreConfig's presence
    // bits follow (the repeated ReservedKindsToAllow takes no bit).
    internal_static_apphosting_datastore_DatastoreConfig_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_apphosting_datastore_DatastoreConfig_descriptor,
        new String[] { "MaxEntitySizeBytes", "MaxIndexedProperties", "MaxRawPropertyBytes", "MaxIndexedValueBytes", "MaxAtomLinkBytes", "ReservedKindsToAllow", "MaxReadStalenessMs", "MaxQueryDisjunctions", "AllowDatabases", "AllowMutationBaseVersion", "AllowSingleUseTransaction", "AllowNewTransactionReadOptions", "AllowStContainsFilter", "AllowIncompleteKeyPathsInQueryFilters", "EnableIndexedEntityValues", "NaturalEntitySizeLimit", "EnableAppEngV3ValidateUserFieldValuesUtf8", "EnableAppEngV3ConverterValidateMultipleTrue", "EnableAppEngV3ValidatorValidateEntityGroupMatchesKey", "EnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty", "EnableAppEngV3ValidatorValidateMeaningUriZlib", "EnableAppEngV3ValidatePropertyNameUtf8", "RejectLegacyWhitelistedIndexReservedPropertyNames", "EnableAppEngV3ValidateUnindexedValueEntityProto", "EnableAppEngV3ValidateEntityNoUnknownFields", "FirestoreIndexCreationLinkFormatString", "FirestoreSingleFieldIndexLinkFormatString", "MaxEntityValueDepth", "MaxArrayAndEntityValueDepth", "MaxArrayAndEntityValueDepthForRepConversion", "MaxEgsPerEgsimTransaction", "UseMaxArrayAndEntityValueDepth", "CustomizableConfig", "SerializedEntitySizeLimit", "AppEngV3ValidatorDisallowEntityGroupWithMultiplePathElements", });
    // A registry holding DocExtension.doc is used to update this file's descriptor, so options
    // using that extension are resolved against it instead of being left unread.
    ExtensionRegistry registry =
        ExtensionRegistry.newInstance();
    registry.add(DocExtension.doc);
    com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    // Touching the dependencies' descriptors makes their classes initialize as part of this
    // class's initialization.
    DatastoreCustomizableConfigPb.getDescriptor();
    DocExtension.getDescriptor();
  }
}
