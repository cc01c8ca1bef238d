/*
 * Holds one repeated field of SimpleConstraint entries (field 1) and converts it to and from the
 * protobuf wire format. Reading goes through PARSER into the stream constructor, which collects
 * tag-10 entries into a list, keeps any other tags as unknown fields, and makes the list
 * unmodifiable before returning. Builder gathers entries either in a plain list or, once a
 * nested-builder view is asked for, in a RepeatedFieldBuilder, and buildPartial passes that list
 * to a new instance. Serialized size and hash code are cached after the first computation, which
 * relies on the fields not changing after construction.
 */
package com.google.firebase.rules.runtime.v1;

/**
 * Protobuf type {@code firebase.rules.runtime.v1.ConstraintValue}
 */
@SuppressWarnings("ShortCircuitBoolean")
public final class ConstraintValue extends com.google.protobuf.GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:firebase.rules.runtime.v1.ConstraintValue)
    ConstraintValueOrBuilder {
private static final long serialVersionUID = 0L;
  // Use ConstraintValue.newBuilder() to construct.
  private ConstraintValue(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // Used by buildPartial, which assigns simpleConstraints_ on the new instance after this call
    // returns.
    super(builder);
  }
  private ConstraintValue() {
    // Starts from the shared empty list; DEFAULT_INSTANCE, newInstance and the parsing constructor
    // (through this()) all begin from this state.
    simpleConstraints_ = java.util.Collections.emptyList();
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
    return new ConstraintValue();
  }

  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    // Holds the tags the parser did not recognise, so writeTo can emit them again unchanged.
    return this.unknownFields;
  }
  private ConstraintValue(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Reads fields until end of input or an end-group tag, appending each field-1 entry in wire
    // order; on any failure the partly filled object is attached to the thrown exception.
    this();
    // A null registry is rejected before any input is consumed.
    if (extensionRegistry == null) {
      throw new java.lang.NullPointerException();
    }
    // Bit 0x1 records whether simpleConstraints_ has been replaced by a fresh ArrayList; until
    // then it is the shared empty list, which cannot be added to.
    int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at end of input, which ends the loop through case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // parseUnknownField stores unrecognised fields in unknownFields and returns false only
            // for an end-group tag, which also stops the loop.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
          case 10: {
            // The list is allocated only on the first entry; three entries give one allocation
            // followed by three adds.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              simpleConstraints_ = new java.util.ArrayList<com.google.firebase.rules.runtime.v1.SimpleConstraint>();
              mutable_bitField0_ |= 0x00000001;
            }
            simpleConstraints_.add(
                input.readMessage(
                    com.google.firebase.rules.runtime.v1.SimpleConstraint.parser(), extensionRegistry));
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaching this lets a caller such as Builder.mergeFrom keep the entries read before the
      // error.
      throw e.setUnfinishedMessage(this);
    } catch (com.google.protobuf.UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure; the list is wrapped only if a fresh ArrayList was made,
      // otherwise it is still the shared empty list.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        simpleConstraints_ = java.util.Collections.unmodifiableList(simpleConstraints_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.google.firebase.rules.runtime.v1.RuntimeProto.internal_static_firebase_rules_runtime_v1_ConstraintValue_descriptor;
  }

  @java.lang.Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.google.firebase.rules.runtime.v1.RuntimeProto.internal_static_firebase_rules_runtime_v1_ConstraintValue_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.google.firebase.rules.runtime.v1.ConstraintValue.class, com.google.firebase.rules.runtime.v1.ConstraintValue.Builder.class);
  }

  /**
   * Field number of simple_constraints, also mixed into hashCode.
   */
  public static final int SIMPLE_CONSTRAINTS_FIELD_NUMBER = 1;
  /**
   * May be the shared empty list, an unmodifiable wrapper, or a list taken from a builder or
   * another message; instances never add to it.
   */
  @SuppressWarnings("serial")
  private java.util.List<com.google.firebase.rules.runtime.v1.SimpleConstraint> simpleConstraints_;
  /**
   * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
   */
  @java.lang.Override
  public java.util.List<com.google.firebase.rules.runtime.v1.SimpleConstraint> getSimpleConstraintsList() {
    // Returns the stored list itself, with no copy.
    return simpleConstraints_;
  }
  /**
   * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
   */
  @java.lang.Override
  public java.util.List<? extends com.google.firebase.rules.runtime.v1.SimpleConstraintOrBuilder>
      getSimpleConstraintsOrBuilderList() {
    return simpleConstraints_;
  }
  /**
   * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
   */
  @java.lang.Override
  public int getSimpleConstraintsCount() {
    return simpleConstraints_.size();
  }
  /**
   * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.SimpleConstraint getSimpleConstraints(int index) {
    // An index outside 0 to count minus one makes the list throw IndexOutOfBoundsException.
    return simpleConstraints_.get(index);
  }
  /**
   * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.SimpleConstraintOrBuilder getSimpleConstraintsOrBuilder(
      int index) {
    return simpleConstraints_.get(index);
  }

  /**
   * -1 means not yet checked, 1 true, 0 false; nothing in this class stores 0, so the check always
   * ends at true.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field here is required, so the first call records true.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Entries are written as field 1 in list order, then the unknown fields, so a parse-then-write
    // keeps both.
    for (int i = 0; i < simpleConstraints_.size(); i++) {
      output.writeMessage(1, simpleConstraints_.get(i));
    }
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize of -1 means not yet computed.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < simpleConstraints_.size(); i++) {
      // Each entry costs its tag, a length varint and its body; a 5-byte entry costs 1 + 1 + 5 = 7
      // bytes, since tag 10 and length 5 each fit in one byte.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, simpleConstraints_.get(i));
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of other types are left to the superclass comparison.
    if (!(obj instanceof com.google.firebase.rules.runtime.v1.ConstraintValue)) {
      return super.equals(obj);
    }
    com.google.firebase.rules.runtime.v1.ConstraintValue other = (com.google.firebase.rules.runtime.v1.ConstraintValue) obj;

    // Lists are compared element by element in order, so the same entries in a different order are
    // not equal.
    if (!getSimpleConstraintsList()
        .equals(other.getSimpleConstraintsList())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 means not yet computed.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // The field number and list hash are mixed in only for a non-empty list, so an empty message
    // hashes from the descriptor and unknown fields alone.
    if (getSimpleConstraintsCount() > 0) {
      hash = (37 * hash) + SIMPLE_CONSTRAINTS_FIELD_NUMBER;
      hash = (53 * hash) + getSimpleConstraintsList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER; ones given a registry pass it through so
    // extensions in nested messages can be resolved.
    return PARSER.parseFrom(data);
  }
  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The InputStream and CodedInputStream forms go through parseWithIOException so that stream
    // read errors reach the caller as IOException.
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then parses exactly that many bytes, so several
    // messages can follow one another on one stream.
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.google.firebase.rules.runtime.v1.ConstraintValue parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on DEFAULT_INSTANCE yields a fresh empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.google.firebase.rules.runtime.v1.ConstraintValue prototype) {
    // The new builder starts with the prototype's entries and unknown fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    // A builder with a parent notifies that parent of changes, which lets it live inside an
    // enclosing message's builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code firebase.rules.runtime.v1.ConstraintValue}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:firebase.rules.runtime.v1.ConstraintValue)
      com.google.firebase.rules.runtime.v1.ConstraintValueOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.google.firebase.rules.runtime.v1.RuntimeProto.internal_static_firebase_rules_runtime_v1_ConstraintValue_descriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.firebase.rules.runtime.v1.RuntimeProto.internal_static_firebase_rules_runtime_v1_ConstraintValue_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.firebase.rules.runtime.v1.ConstraintValue.class, com.google.firebase.rules.runtime.v1.ConstraintValue.Builder.class);
    }

    // Construct using com.google.firebase.rules.runtime.v1.ConstraintValue.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // When the library flag alwaysUseFieldBuilders is set, the RepeatedFieldBuilder is created
      // at once instead of on first request.
      if (com.google.firebase.rules.runtime.v1.ConstraintValue.alwaysUseFieldBuilders) {
        getSimpleConstraintsFieldBuilder();
      }
    }
    @java.lang.Override
    public Builder clear() {
      super.clear();
      // In list mode the shared empty list is restored and the ownership bit cleared; in
      // field-builder mode that builder is cleared instead so it stays attached.
      if (simpleConstraintsBuilder_ == null) {
        simpleConstraints_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        simpleConstraintsBuilder_.clear();
      }
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.firebase.rules.runtime.v1.RuntimeProto.internal_static_firebase_rules_runtime_v1_ConstraintValue_descriptor;
    }

    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.ConstraintValue getDefaultInstanceForType() {
      return com.google.firebase.rules.runtime.v1.ConstraintValue.getDefaultInstance();
    }

    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.ConstraintValue build() {
      com.google.firebase.rules.runtime.v1.ConstraintValue result = buildPartial();
      // The message's isInitialized always returns true, so this never throws here.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.ConstraintValue buildPartial() {
      com.google.firebase.rules.runtime.v1.ConstraintValue result = new com.google.firebase.rules.runtime.v1.ConstraintValue(this);
      int from_bitField0_ = bitField0_;
      // In list mode, if this builder owns a mutable copy, it is wrapped and the bit cleared; the
      // next edit then copies again instead of changing the list now held by the result.
      if (simpleConstraintsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          simpleConstraints_ = java.util.Collections.unmodifiableList(simpleConstraints_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.simpleConstraints_ = simpleConstraints_;
      } else {
        // The field builder produces the list of built entries for the result.
        result.simpleConstraints_ = simpleConstraintsBuilder_.build();
      }
      onBuilt();
      return result;
    }

    // @@protoc_insertion_point(builder_scope:firebase.rules.runtime.v1.ConstraintValue)
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.ConstraintValue.Builder mergeFrom(com.google.protobuf.Message other) {
      // Messages of another type go through the generic reflective merge in the superclass.
      if (other instanceof com.google.firebase.rules.runtime.v1.ConstraintValue) {
        return mergeFrom((com.google.firebase.rules.runtime.v1.ConstraintValue)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public com.google.firebase.rules.runtime.v1.ConstraintValue.Builder mergeFrom(com.google.firebase.rules.runtime.v1.ConstraintValue other) {
      // Merging the default instance changes nothing.
      if (other == com.google.firebase.rules.runtime.v1.ConstraintValue.getDefaultInstance()) return this;
      if (simpleConstraintsBuilder_ == null) {
        if (!other.simpleConstraints_.isEmpty()) {
          // When this builder's list is empty, the other message's list is shared and the bit
          // cleared, so a copy is made only if this builder is edited later.
          if (simpleConstraints_.isEmpty()) {
            simpleConstraints_ = other.simpleConstraints_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise entries are appended after the existing ones: [a] merged with [b, c] gives
            // [a, b, c].
            ensureSimpleConstraintsIsMutable();
            simpleConstraints_.addAll(other.simpleConstraints_);
          }
          onChanged();
        }
      } else {
        if (!other.simpleConstraints_.isEmpty()) {
          // An empty field builder is dropped and the other list adopted directly; the field
          // builder is recreated only when alwaysUseFieldBuilders is set.
          if (simpleConstraintsBuilder_.isEmpty()) {
            simpleConstraintsBuilder_.dispose();
            simpleConstraintsBuilder_ = null;
            simpleConstraints_ = other.simpleConstraints_;
            bitField0_ = (bitField0_ & ~0x00000001);
            simpleConstraintsBuilder_ =
              com.google.firebase.rules.runtime.v1.ConstraintValue.alwaysUseFieldBuilders ?
                 getSimpleConstraintsFieldBuilder() : null;
          } else {
            simpleConstraintsBuilder_.addAllMessages(other.simpleConstraints_);
          }
        }
      }
      // Unknown fields from other are merged in as well.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      com.google.firebase.rules.runtime.v1.ConstraintValue parsedMessage = null;
      try {
        // Parses a whole message first and merges it in one step; unlike a direct parse, no
        // initialization check is made.
        parsedMessage = com.google.firebase.rules.runtime.v1.ConstraintValue.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On a parse error, whatever was read is still merged by the finally block before the
        // exception leaves.
        parsedMessage = (com.google.firebase.rules.runtime.v1.ConstraintValue) e.getUnfinishedMessage();
        // unwrapIOException rethrows the underlying IOException when the failure came from the
        // stream itself.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Bit 0x1 means simpleConstraints_ is a mutable ArrayList owned by this builder; when clear,
     * the list may be shared and must be copied before any change.
     */
    private int bitField0_;

    /**
     * List-mode storage; set to null once the field builder takes over.
     */
    private java.util.List<com.google.firebase.rules.runtime.v1.SimpleConstraint> simpleConstraints_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write: the first change after sharing or resetting copies the entries into a new
     * ArrayList and sets the ownership bit.
     */
    private void ensureSimpleConstraintsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        simpleConstraints_ = new java.util.ArrayList<com.google.firebase.rules.runtime.v1.SimpleConstraint>(simpleConstraints_);
        bitField0_ |= 0x00000001;
      }
    }

    /**
     * Null until a nested-builder view is needed; once created, every accessor and mutator goes
     * through it and simpleConstraints_ stays null.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        com.google.firebase.rules.runtime.v1.SimpleConstraint, com.google.firebase.rules.runtime.v1.SimpleConstraint.Builder, com.google.firebase.rules.runtime.v1.SimpleConstraintOrBuilder> simpleConstraintsBuilder_;

    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public java.util.List<com.google.firebase.rules.runtime.v1.SimpleConstraint> getSimpleConstraintsList() {
      if (simpleConstraintsBuilder_ == null) {
        // Callers get a read-only view so they cannot bypass the ownership bit.
        return java.util.Collections.unmodifiableList(simpleConstraints_);
      } else {
        return simpleConstraintsBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public int getSimpleConstraintsCount() {
      if (simpleConstraintsBuilder_ == null) {
        return simpleConstraints_.size();
      } else {
        return simpleConstraintsBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public com.google.firebase.rules.runtime.v1.SimpleConstraint getSimpleConstraints(int index) {
      if (simpleConstraintsBuilder_ == null) {
        return simpleConstraints_.get(index);
      } else {
        return simpleConstraintsBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public Builder setSimpleConstraints(
        int index, com.google.firebase.rules.runtime.v1.SimpleConstraint value) {
      if (simpleConstraintsBuilder_ == null) {
        // A null entry is rejected before the list is copied or changed.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureSimpleConstraintsIsMutable();
        simpleConstraints_.set(index, value);
        onChanged();
      } else {
        simpleConstraintsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public Builder setSimpleConstraints(
        int index, com.google.firebase.rules.runtime.v1.SimpleConstraint.Builder builderForValue) {
      if (simpleConstraintsBuilder_ == null) {
        ensureSimpleConstraintsIsMutable();
        // builderForValue is built at call time; later changes to that builder do not reach this
        // list.
        simpleConstraints_.set(index, builderForValue.build());
        onChanged();
      } else {
        simpleConstraintsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public Builder addSimpleConstraints(com.google.firebase.rules.runtime.v1.SimpleConstraint value) {
      // Appends at the end; an index-taking overload inserts instead and shifts later entries up.
      if (simpleConstraintsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureSimpleConstraintsIsMutable();
        simpleConstraints_.add(value);
        onChanged();
      } else {
        simpleConstraintsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public Builder addSimpleConstraints(
        int index, com.google.firebase.rules.runtime.v1.SimpleConstraint value) {
      if (simpleConstraintsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureSimpleConstraintsIsMutable();
        simpleConstraints_.add(index, value);
        onChanged();
      } else {
        simpleConstraintsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public Builder addSimpleConstraints(
        com.google.firebase.rules.runtime.v1.SimpleConstraint.Builder builderForValue) {
      if (simpleConstraintsBuilder_ == null) {
        ensureSimpleConstraintsIsMutable();
        simpleConstraints_.add(builderForValue.build());
        onChanged();
      } else {
        simpleConstraintsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public Builder addSimpleConstraints(
        int index, com.google.firebase.rules.runtime.v1.SimpleConstraint.Builder builderForValue) {
      if (simpleConstraintsBuilder_ == null) {
        ensureSimpleConstraintsIsMutable();
        simpleConstraints_.add(index, builderForValue.build());
        onChanged();
      } else {
        simpleConstraintsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public Builder addAllSimpleConstraints(
        java.lang.Iterable<? extends com.google.firebase.rules.runtime.v1.SimpleConstraint> values) {
      if (simpleConstraintsBuilder_ == null) {
        ensureSimpleConstraintsIsMutable();
        // Each element of values is appended to the owned copy.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, simpleConstraints_);
        onChanged();
      } else {
        simpleConstraintsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public Builder clearSimpleConstraints() {
      if (simpleConstraintsBuilder_ == null) {
        // Restores the shared empty list instead of clearing in place, since the old list may be
        // held by a built message.
        simpleConstraints_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        simpleConstraintsBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public Builder removeSimpleConstraints(int index) {
      if (simpleConstraintsBuilder_ == null) {
        ensureSimpleConstraintsIsMutable();
        // Later entries shift down by one; an out-of-range index throws from the list.
        simpleConstraints_.remove(index);
        onChanged();
      } else {
        simpleConstraintsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public com.google.firebase.rules.runtime.v1.SimpleConstraint.Builder getSimpleConstraintsBuilder(
        int index) {
      // Switches this builder to field-builder mode for the rest of its life, so edits to the
      // returned builder show up in later builds.
      return getSimpleConstraintsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public com.google.firebase.rules.runtime.v1.SimpleConstraintOrBuilder getSimpleConstraintsOrBuilder(
        int index) {
      if (simpleConstraintsBuilder_ == null) {
        // Returns the stored message in list mode, or a live nested builder in field-builder mode.
        return simpleConstraints_.get(index);  } else {
        return simpleConstraintsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public java.util.List<? extends com.google.firebase.rules.runtime.v1.SimpleConstraintOrBuilder>
         getSimpleConstraintsOrBuilderList() {
      if (simpleConstraintsBuilder_ != null) {
        return simpleConstraintsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(simpleConstraints_);
      }
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public com.google.firebase.rules.runtime.v1.SimpleConstraint.Builder addSimpleConstraintsBuilder() {
      // Appends an entry set to the default SimpleConstraint and returns the builder that edits it
      // in place.
      return getSimpleConstraintsFieldBuilder().addBuilder(
          com.google.firebase.rules.runtime.v1.SimpleConstraint.getDefaultInstance());
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public com.google.firebase.rules.runtime.v1.SimpleConstraint.Builder addSimpleConstraintsBuilder(
        int index) {
      return getSimpleConstraintsFieldBuilder().addBuilder(
          index, com.google.firebase.rules.runtime.v1.SimpleConstraint.getDefaultInstance());
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
     */
    public java.util.List<com.google.firebase.rules.runtime.v1.SimpleConstraint.Builder>
         getSimpleConstraintsBuilderList() {
      return getSimpleConstraintsFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilder<
        com.google.firebase.rules.runtime.v1.SimpleConstraint, com.google.firebase.rules.runtime.v1.SimpleConstraint.Builder, com.google.firebase.rules.runtime.v1.SimpleConstraintOrBuilder>
        getSimpleConstraintsFieldBuilder() {
      if (simpleConstraintsBuilder_ == null) {
        // The current list moves into the field builder together with whether it is owned (so it
        // is copied only when shared), the parent for change notices and the clean state.
        simpleConstraintsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            com.google.firebase.rules.runtime.v1.SimpleConstraint, com.google.firebase.rules.runtime.v1.SimpleConstraint.Builder, com.google.firebase.rules.runtime.v1.SimpleConstraintOrBuilder>(
                simpleConstraints_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // Nulling the list leaves the field builder as the sole holder of the entries.
        simpleConstraints_ = null;
      }
      return simpleConstraintsBuilder_;
    }
    @java.lang.Override
    public final com.google.firebase.rules.runtime.v1.ConstraintValue.Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

  }

  // @@protoc_insertion_point(class_scope:firebase.rules.runtime.v1.ConstraintValue)
  private static final com.google.firebase.rules.runtime.v1.ConstraintValue DEFAULT_INSTANCE;
  static {
    // Shared empty instance returned by getDefaultInstance and used as the base for newBuilder.
    DEFAULT_INSTANCE = new com.google.firebase.rules.runtime.v1.ConstraintValue();
  }

  public static com.google.firebase.rules.runtime.v1.ConstraintValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<ConstraintValue>
      PARSER = new com.google.protobuf.AbstractParser<ConstraintValue>() {
    @java.lang.Override
    public ConstraintValue parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Delegates to the stream constructor; the message returned is not checked for
      // initialization.
      return new ConstraintValue(input, extensionRegistry);
    }
  };

  public static com.google.protobuf.Parser<ConstraintValue> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<ConstraintValue> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.ConstraintValue getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
