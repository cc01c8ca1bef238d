/*
 * Immutable protobuf message holding a repeated string tag list as field 1 and a boolean exists
 * flag as field 2, with Match.Builder as its mutable counterpart. Parsing enters through PARSER,
 * whose parsePartialFrom runs the stream constructor, and every static parseFrom overload
 * delegates to it. A built message and a builder may share one tag list by reference, so the
 * builder tracks with bit 0 of bitField0_ whether it owns a private copy and copies before any
 * write. The descriptor and accessor table are both looked up through ConditionContextProto.
 */
package com.google.rpc.context;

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

public final class Match extends GeneratedMessage implements MatchOrBuilder {

  private static final long serialVersionUID = 0L;

  private Match(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Backs DEFAULT_INSTANCE and newInstance; it starts from the shared empty list, which code in
   * this class replaces with a fresh list before any add.
   */
  private Match() {
    entityTags_ = LazyStringArrayList.EMPTY;
  }

  @Override
  protected Object newInstance(UnusedPrivateParameter unused) {
    return new Match();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  /**
   * Reads tag/value pairs until the input ends. The bit in mutable_bitField0_ records whether
   * entityTags_ has already been swapped from the shared empty list for a fresh one, so that swap
   * happens once, at the first tag. A null registry is rejected before any bytes are read.
   */
  private Match(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        // A tag is (fieldNumber << 3) | wireType: 10 is field 1 with length-delimited type 2, 16
        // is field 2 with varint type 0, and 0 is what readTag returns at end of input.
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10:
            {
              java.lang.String s = input.readStringRequireUtf8();
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                entityTags_ = new LazyStringArrayList();
                mutable_bitField0_ |= 0x00000001;
              }
              entityTags_.add(s);
              break;
            }
          case 16:
            {
              exists_ = input.readBool();
              break;
            }
          default:
            {
              // Fields this message does not know are kept in unknownFieldsBuilder so they survive
              // re-serialization; a false return ends the loop.
              if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Each failure path attaches this partly filled message, so callers can recover what was
      // read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike: the list is frozen to an unmodifiable view only if
      // it was created here, and the unknown fields are built so the unfinished message is
      // complete enough to hand back.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        entityTags_ = entityTags_.getUnmodifiableView();
      }
      this.unknownFields = unknownFieldsBuilder.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ConditionContextProto.internal_static_google_rpc_context_Match_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return ConditionContextProto.internal_static_google_rpc_context_Match_fieldAccessorTable
        .ensureFieldAccessorsInitialized(Match.class, Builder.class);
  }

  public static final int ENTITY_TAGS_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  private LazyStringList entityTags_;

  @Override
  public ProtocolStringList getEntityTagsList() {
    return entityTags_;
  }

  @Override
  public int getEntityTagsCount() {
    return entityTags_.size();
  }

  @Override
  public java.lang.String getEntityTags(int index) {
    return entityTags_.get(index);
  }

  @Override
  public ByteString getEntityTagsBytes(int index) {
    return entityTags_.getByteString(index);
  }

  public static final int EXISTS_FIELD_NUMBER = 2;
  private boolean exists_;

  @Override
  public boolean getExists() {
    return exists_;
  }

  /**
   * -1 means not yet computed, 1 true and 0 false; with no required fields the check always
   * settles on 1.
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
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    // Fields go out in field-number order. getRaw passes whichever String or ByteString form is
    // stored, and exists is written only when true because false is the default and takes no
    // bytes.
    for (int i = 0; i < entityTags_.size(); i++) {
      GeneratedMessage.writeString(output, 1, entityTags_.getRaw(i));
    }
    if (exists_ != false) {
      output.writeBool(2, exists_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // The result is cached in memoizedSize, where -1 means not yet computed.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < entityTags_.size(); i++) {
        dataSize += computeStringSizeNoTag(entityTags_.getRaw(i));
      }
      size += dataSize;
      // Each field-1 tag fits in one byte, so each element adds 1. Tags "a" and "bc" give data
      // (1+1)+(1+2)=5 plus 2 tag bytes, which is 7; exists=true adds 2 more, for 9 before unknown
      // fields.
      size += 1 * getEntityTagsList().size();
    }
    if (exists_ != false) {
      size += CodedOutputStream.computeBoolSize(2, exists_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Objects that are not a Match fall back to the base class comparison rather than returning
    // false outright.
    if (!(o instanceof Match)) {
      return super.equals(o);
    }
    Match other = (Match) o;

    if (!getEntityTagsList().equals(other.getEntityTagsList())) {
      return false;
    }
    if (getExists() != other.getExists()) {
      return false;
    }
    if (!unknownFields.equals(other.unknownFields)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a hash that truly works out to zero is recomputed on each
    // call. The tag list is mixed in only when it is non-empty, while exists always contributes.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getEntityTagsCount() > 0) {
      hash = (37 * hash) + ENTITY_TAGS_FIELD_NUMBER;
      hash = (53 * hash) + getEntityTagsList().hashCode();
    }
    hash = (37 * hash) + EXISTS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(getExists());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER. The InputStream and CodedInputStream forms go
   * through parseWithIOException and declare IOException rather than only
   * InvalidProtocolBufferException.
   */
  public static Match parseFrom(java.nio.ByteBuffer data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static Match parseFrom(
      java.nio.ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static Match parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static Match parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static Match parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static Match parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static Match parseFrom(java.io.InputStream input) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static Match parseFrom(
      java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a length prefix before the message, so several messages can be read one after another
   * from one stream.
   */
  public static Match parseDelimitedFrom(java.io.InputStream input) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static Match parseDelimitedFrom(
      java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static Match parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static Match parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(Match prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance has nothing to merge, so it skips mergeFrom and returns a fresh
    // builder.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Bit 0 of bitField0_ is set only while entityTags_ is a list this builder owns and may write
   * to. Otherwise the list may be shared with a built message, with another message or with the
   * empty constant.
   */
  public static final class Builder
      extends GeneratedMessage.Builder<Builder> implements MatchOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return ConditionContextProto.internal_static_google_rpc_context_Match_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return ConditionContextProto.internal_static_google_rpc_context_Match_fieldAccessorTable
          .ensureFieldAccessorsInitialized(Match.class, Builder.class);
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      if (alwaysUseFieldBuilders) {}
    }

    /**
     * Resets to the shared empty list and clears the ownership bit, so the next add makes a fresh
     * copy.
     */
    @Override
    public Builder clear() {
      super.clear();
      entityTags_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      exists_ = false;
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return ConditionContextProto.internal_static_google_rpc_context_Match_descriptor;
    }

    @Override
    public Match getDefaultInstanceForType() {
      return Match.getDefaultInstance();
    }

    /**
     * Match.isInitialized always ends up true, so build returns the same result as buildPartial.
     */
    @Override
    public Match build() {
      Match result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Hands the list to the message as an unmodifiable view and clears the ownership bit, so a
     * later add on this builder copies the list rather than altering the built message.
     */
    @Override
    public Match buildPartial() {
      Match result = new Match(this);
      int from_bitField0_ = bitField0_;
      if (((bitField0_ & 0x00000001) != 0)) {
        entityTags_ = entityTags_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.entityTags_ = entityTags_;
      result.exists_ = exists_;
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(final Message other) {
      if (other instanceof Match) {
        return mergeFrom((Match) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * The default instance is skipped as a no-op. If this builder's list is empty, it adopts the
     * other message's list by reference with the ownership bit cleared, which puts off any copy
     * until the next write. Otherwise it copies into an owned list and appends, so ["x"] merged
     * with ["y","z"] gives ["x","y","z"]. exists is set only when the other value is true, since
     * false is the default.
     */
    public Builder mergeFrom(Match other) {
      if (other == Match.getDefaultInstance()) {
        return this;
      }
      if (!other.entityTags_.isEmpty()) {
        if (entityTags_.isEmpty()) {
          entityTags_ = other.entityTags_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureEntityTagsIsMutable();
          entityTags_.addAll(other.entityTags_);
        }
        onChanged();
      }
      if (other.getExists() != false) {
        setExists(other.getExists());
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
     * Parses a whole message and merges it. If parsing fails, the finally block still merges
     * whatever was read before the error, and then the unwrapped exception propagates.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      Match parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (Match) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private int bitField0_;

    private LazyStringList entityTags_ = LazyStringArrayList.EMPTY;

    /**
     * Copy-on-write: the first write after adopting or freezing a list copies it, then sets the
     * bit so later writes go straight to the copy.
     */
    private void ensureEntityTagsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        entityTags_ = new LazyStringArrayList(entityTags_);
        bitField0_ |= 0x00000001;
      }
    }

    /**
     * Returns a read-only view so callers cannot change the builder's list from outside.
     */
    @Override
    public ProtocolStringList getEntityTagsList() {
      return entityTags_.getUnmodifiableView();
    }

    @Override
    public int getEntityTagsCount() {
      return entityTags_.size();
    }

    @Override
    public String getEntityTags(int index) {
      return entityTags_.get(index);
    }

    @Override
    public ByteString getEntityTagsBytes(int index) {
      return entityTags_.getByteString(index);
    }

    /**
     * Null is rejected before the list is touched; an out-of-range index fails inside set.
     */
    public Builder setEntityTags(int index, String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureEntityTagsIsMutable();
      entityTags_.set(index, value);
      onChanged();
      return this;
    }

    public Builder addEntityTags(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureEntityTagsIsMutable();
      entityTags_.add(value);
      onChanged();
      return this;
    }

    public Builder addAllEntityTags(Iterable<String> values) {
      // Takes ownership of the list first, so appending never changes a list shared with a built
      // message.
      ensureEntityTagsIsMutable();
      AbstractMessageLite.Builder.addAll(values, entityTags_);
      onChanged();
      return this;
    }

    public Builder clearEntityTags() {
      entityTags_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    public Builder addEntityTagsBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Rejects bytes that are not valid UTF-8 before storing them, so the string form can always
      // be decoded.
      checkByteStringIsUtf8(value);
      ensureEntityTagsIsMutable();
      entityTags_.add(value);
      onChanged();
      return this;
    }

    private boolean exists_;

    @Override
    public boolean getExists() {
      return exists_;
    }

    public Builder setExists(boolean value) {
      exists_ = value;
      onChanged();
      return this;
    }

    public Builder clearExists() {
      exists_ = false;
      onChanged();
      return this;
    }

    @Override
    public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }
  }

  /**
   * Built with the no-arg constructor, so it has an empty tag list and exists false; newBuilder
   * starts from it.
   */
  private static final Match DEFAULT_INSTANCE = new Match();

  public static Match getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Builds each message through the stream constructor, which throws
   * InvalidProtocolBufferException carrying the partial message when the input is bad.
   */
  private static final Parser<Match> PARSER =new AbstractParser<Match>() {

          @Override
          public Match parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
              return new Match(input, extensionRegistry);
          }
      };

  public static Parser<Match> parser() {
    return PARSER;
  }

  @Override
  public Parser<Match> getParserForType() {
    return PARSER;
  }

  @Override
  public Match getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
