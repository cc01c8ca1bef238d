/*
 * Holds an immutable protocol buffer message with an optional rules Source (field 1) and an
 * ordered list of ExpressionReport entries (field 2). The message can be read from the wire,
 * written back to it, compared and hashed, and it has a mutable Builder. Input reaches the message
 * through the static parseFrom methods, which call PARSER, which runs the stream constructor.
 * Alternatively a Builder collects values and buildPartial copies them into a new instance. Inside
 * Builder each field lives either as a plain value or list, or in a lazily created field builder,
 * and every accessor first checks which of the two is active. Serialized size and hash code are
 * cached after first use, so an instance must not change once it is built.
 */
package com.google.firestore.emulator.v1;

/**
 * Protobuf type {@code google.firestore.emulator.v1.RuleCoverageReport}
 */
public final class RuleCoverageReport extends com.google.protobuf.GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:google.firestore.emulator.v1.RuleCoverageReport)
    RuleCoverageReportOrBuilder {
  /**
   * Fixed serial version used when the message goes through Java serialization.
   */
  private static final long serialVersionUID = 0L;

  // Use RuleCoverageReport.newBuilder() to construct.
  private RuleCoverageReport(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Starts every instance with an empty immutable report list, so report accessors never see null,
   * and leaves rules_ null, which means the rules field is unset.
   */
  private RuleCoverageReport() {
    report_ = java.util.Collections.emptyList();
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(UnusedPrivateParameter unused) {
    // Gives the runtime a fresh empty instance whenever it needs to reflectively create this
    // message type.
    return new RuleCoverageReport();
  }

  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
    // Returns the unknown fields frozen at construction, holding whatever the parser did not
    // recognise.
    return this.unknownFields;
  }

  /**
   * Reads wire records until end of input. Each tag is (field number << 3) | wire type, so field 1
   * length-delimited gives 1<<3|2 = 10 and field 2 gives 2<<3|2 = 18. Any other tag is kept as an
   * unknown field. A partial message is attached to any parse error.
   */
  private RuleCoverageReport(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    this();
    // A null registry is rejected up front rather than failing later inside readMessage.
    if (extensionRegistry == null) {
      throw new java.lang.NullPointerException();
    }
    // Bit 0 records that report_ has been swapped for a private ArrayList during this parse, so
    // the finally block knows whether to freeze it.
    int mutable_bitField0_ = 0;
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input, which ends the loop normally.
          case 0:
            done = true;
            break;
          case 10:
            {
              com.google.firebase.rules.v1.Source.Builder subBuilder = null;
              // When field 1 occurs more than once in the input, the later occurrence is merged
              // into the earlier one rather than replacing it, following protobuf merge rules for
              // embedded messages.
              if (rules_ != null) {
                subBuilder = rules_.toBuilder();
              }
              rules_ =
                  input.readMessage(
                      com.google.firebase.rules.v1.Source.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(rules_);
                rules_ = subBuilder.buildPartial();
              }

              break;
            }
          case 18:
            {
              // The first report record replaces the shared empty list with a new ArrayList, and
              // every record, including the first, is appended. For example, three field-2 records
              // allocate once and yield a list of three in wire order.
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                report_ =
                    new java.util.ArrayList<com.google.firestore.emulator.v1.ExpressionReport>();
                mutable_bitField0_ |= 0x00000001;
              }
              report_.add(
                  input.readMessage(
                      com.google.firestore.emulator.v1.ExpressionReport.parser(),
                      extensionRegistry));
              break;
            }
          default:
            {
              // Unrecognised records are copied into unknownFields so writeTo emits them again. A
              // false return means an end-group tag was read, which stops the loop.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Each failure is rethrown as InvalidProtocolBufferException carrying this half-read
      // instance, so Builder.mergeFrom can still merge what was read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (com.google.protobuf.UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      throw new com.google.protobuf.InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // The finally block runs on both success and failure. The list is wrapped read-only only if
      // it was allocated; otherwise it stays the empty list set by this().
      if ((mutable_bitField0_ & 0x00000001) != 0) {
        report_ = java.util.Collections.unmodifiableList(report_);
      }
      // Unknown fields are frozen on every exit path, so even a partial message handed out with an
      // exception has them set.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  /**
   * Returns the schema descriptor for this message type, which is also mixed into hashCode.
   */
  public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
    return com.google.firestore.emulator.v1.FirestoreEmulatorProto
        .internal_static_google_firestore_emulator_v1_RuleCoverageReport_descriptor;
  }

  @java.lang.Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective field accessors to this class and its Builder the first time they are
    // needed.
    return com.google.firestore.emulator.v1.FirestoreEmulatorProto
        .internal_static_google_firestore_emulator_v1_RuleCoverageReport_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.google.firestore.emulator.v1.RuleCoverageReport.class,
            com.google.firestore.emulator.v1.RuleCoverageReport.Builder.class);
  }

  /**
   * The field number constants are mixed into hashCode and match the numbers used in writeTo and
   * getSerializedSize.
   */
  public static final int RULES_FIELD_NUMBER = 1;
  /**
   * A null value means the field is unset. Getters substitute the Source default instance, and
   * hasRules tests for null.
   */
  private com.google.firebase.rules.v1.Source rules_;

  /**
   * <code>.google.firebase.rules.v1.Source rules = 1;</code>
   *
   * @return Whether the rules field is set.
   */
  @java.lang.Override
  public boolean hasRules() {
    return rules_ != null;
  }

  /**
   * <code>.google.firebase.rules.v1.Source rules = 1;</code>
   *
   * @return The rules.
   */
  @java.lang.Override
  public com.google.firebase.rules.v1.Source getRules() {
    // An unset field reads as the Source default instance, never as null, so callers can chain
    // getters without a presence check.
    return rules_ == null ? com.google.firebase.rules.v1.Source.getDefaultInstance() : rules_;
  }

  /**
   * <code>.google.firebase.rules.v1.Source rules = 1;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.v1.SourceOrBuilder getRulesOrBuilder() {
    // An immutable message serves as its own read view, so this returns the same object as
    // getRules.
    return getRules();
  }

  public static final int REPORT_FIELD_NUMBER = 2;

  /**
   * Holds either the empty list from the constructor or a read-only list built during parsing or
   * handed over by the Builder.
   */
  @SuppressWarnings("serial")
  private java.util.List<com.google.firestore.emulator.v1.ExpressionReport> report_;

  /**
   * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
   */
  @java.lang.Override
  public java.util.List<com.google.firestore.emulator.v1.ExpressionReport> getReportList() {
    // Returns the stored list itself with no copy.
    return report_;
  }

  /**
   * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
   */
  @java.lang.Override
  public java.util.List<? extends com.google.firestore.emulator.v1.ExpressionReportOrBuilder>
      getReportOrBuilderList() {
    return report_;
  }

  /**
   * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
   */
  @java.lang.Override
  public int getReportCount() {
    return report_.size();
  }

  /**
   * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
   */
  @java.lang.Override
  public com.google.firestore.emulator.v1.ExpressionReport getReport(int index) {
    // An index outside 0 to getReportCount()-1 makes the list throw IndexOutOfBoundsException.
    return report_.get(index);
  }

  /**
   * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
   */
  @java.lang.Override
  public com.google.firestore.emulator.v1.ExpressionReportOrBuilder getReportOrBuilder(int index) {
    return report_.get(index);
  }

  /**
   * Caches the result of isInitialized: -1 means not yet checked, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;

  /**
   * No check in this method can fail, so the first call stores 1 and every call returns true.
   */
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
    // Writes field 1 only when set, then each report element as a separate field-2 record in list
    // order, then the unknown fields. An empty list writes nothing for field 2.
    if (rules_ != null) {
      output.writeMessage(1, getRules());
    }
    for (int i = 0; i < report_.size(); i++) {
      output.writeMessage(2, report_.get(i));
    }
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call. The total is computed once and reused. For example,
    // a rules message with a 5-byte body costs 1 tag byte, 1 length byte and 5 body bytes, which
    // is 7.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (rules_ != null) {
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, getRules());
    }
    // Each element is sized as its own tagged, length-prefixed record, matching the loop in
    // writeTo.
    for (int i = 0; i < report_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, report_.get(i));
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(
      final java.lang.Object obj) {
    // Objects of another type fall back to the inherited equality.
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof com.google.firestore.emulator.v1.RuleCoverageReport)) {
      return super.equals(obj);
    }
    com.google.firestore.emulator.v1.RuleCoverageReport other =
        (com.google.firestore.emulator.v1.RuleCoverageReport) obj;

    // Presence is compared before value, so an unset rules field is not equal to one explicitly
    // set to an empty Source.
    if (hasRules() != other.hasRules()) return false;
    if (hasRules()) {
      if (!getRules().equals(other.getRules())) return false;
    }
    // List equality depends on order, so the same reports in a different order make the messages
    // unequal.
    if (!getReportList().equals(other.getReportList())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // A stored value of 0 means the hash has not been computed yet.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Fields add to the hash only when set or non-empty, which keeps messages that are equal under
    // equals at the same hash.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasRules()) {
      hash = (37 * hash) + RULES_FIELD_NUMBER;
      hash = (53 * hash) + getRules().hashCode();
    }
    if (getReportCount() > 0) {
      hash = (37 * hash) + REPORT_FIELD_NUMBER;
      hash = (53 * hash) + getReportList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every byte-source overload hands the whole input to PARSER. Malformed data throws
   * InvalidProtocolBufferException.
   */
  public static com.google.firestore.emulator.v1.RuleCoverageReport parseFrom(
      java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.firestore.emulator.v1.RuleCoverageReport parseFrom(
      java.nio.ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.firestore.emulator.v1.RuleCoverageReport parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.firestore.emulator.v1.RuleCoverageReport parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.firestore.emulator.v1.RuleCoverageReport parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.firestore.emulator.v1.RuleCoverageReport parseFrom(
      byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  /**
   * Stream variants go through parseWithIOException, so a plain read failure surfaces as
   * IOException rather than as a protocol error.
   */
  public static com.google.firestore.emulator.v1.RuleCoverageReport parseFrom(
      java.io.InputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static com.google.firestore.emulator.v1.RuleCoverageReport parseFrom(
      java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseWithIOException(
        PARSER, input, extensionRegistry);
  }

  /**
   * The delimited form first reads a varint length prefix and then parses only that many bytes, so
   * several messages can follow one another on one stream.
   */
  public static com.google.firestore.emulator.v1.RuleCoverageReport parseDelimitedFrom(
      java.io.InputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static com.google.firestore.emulator.v1.RuleCoverageReport parseDelimitedFrom(
      java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseDelimitedWithIOException(
        PARSER, input, extensionRegistry);
  }

  public static com.google.firestore.emulator.v1.RuleCoverageReport parseFrom(
      com.google.protobuf.CodedInputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static com.google.firestore.emulator.v1.RuleCoverageReport parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() {
    // Returns an empty Builder, the same as newBuilder().
    return newBuilder();
  }

  public static Builder newBuilder() {
    // toBuilder on the default instance gives an empty Builder without any merge.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(com.google.firestore.emulator.v1.RuleCoverageReport prototype) {
    // Copies the prototype's set fields, reports and unknown fields into a fresh Builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge step is skipped for it.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(BuilderParent parent) {
    // Creates a Builder nested under a parent, which is notified of changes made here.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Protobuf type {@code google.firestore.emulator.v1.RuleCoverageReport}
   */
  public static final class Builder
      extends com.google.protobuf.GeneratedMessage.Builder<Builder>
      implements
      // @@protoc_insertion_point(builder_implements:google.firestore.emulator.v1.RuleCoverageReport)
      com.google.firestore.emulator.v1.RuleCoverageReportOrBuilder {
    /**
     * Bit 0 set means report_ is an ArrayList owned by this Builder. When the bit is clear,
     * report_ may be shared with a built message or be the empty list, so it must be copied before
     * any edit.
     */
    private int bitField0_;

    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
      return com.google.firestore.emulator.v1.FirestoreEmulatorProto
          .internal_static_google_firestore_emulator_v1_RuleCoverageReport_descriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.firestore.emulator.v1.FirestoreEmulatorProto
          .internal_static_google_firestore_emulator_v1_RuleCoverageReport_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.firestore.emulator.v1.RuleCoverageReport.class,
              com.google.firestore.emulator.v1.RuleCoverageReport.Builder.class);
    }

    // Construct using com.google.firestore.emulator.v1.RuleCoverageReport.newBuilder()
    private Builder() {
      // Lets the runtime switch the report field to field-builder form from the start.
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // When alwaysUseFieldBuilders is on, the report field builder is created at once instead of
      // on first use.
      if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        getReportFieldBuilder();
      }
    }

    @java.lang.Override
    public Builder clear() {
      // Resets both fields. The rules field builder is dropped entirely, while an existing report
      // field builder is emptied and kept.
      super.clear();
      if (rulesBuilder_ == null) {
        rules_ = null;
      } else {
        rules_ = null;
        rulesBuilder_ = null;
      }
      if (reportBuilder_ == null) {
        report_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        reportBuilder_.clear();
      }
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
      return com.google.firestore.emulator.v1.FirestoreEmulatorProto
          .internal_static_google_firestore_emulator_v1_RuleCoverageReport_descriptor;
    }

    @java.lang.Override
    public com.google.firestore.emulator.v1.RuleCoverageReport getDefaultInstanceForType() {
      return com.google.firestore.emulator.v1.RuleCoverageReport.getDefaultInstance();
    }

    @java.lang.Override
    public com.google.firestore.emulator.v1.RuleCoverageReport build() {
      // The message's isInitialized always returns true, so this returns what buildPartial
      // produced.
      com.google.firestore.emulator.v1.RuleCoverageReport result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public com.google.firestore.emulator.v1.RuleCoverageReport buildPartial() {
      // Copies each field from whichever form is active, the plain value or the field builder,
      // into a new message.
      com.google.firestore.emulator.v1.RuleCoverageReport result =
          new com.google.firestore.emulator.v1.RuleCoverageReport(this);
      int from_bitField0_ = bitField0_;
      if (rulesBuilder_ == null) {
        result.rules_ = rules_;
      } else {
        result.rules_ = rulesBuilder_.build();
      }
      if (reportBuilder_ == null) {
        // Freezes the list and clears bit 0, so the built message and this Builder now share one
        // read-only list. Any later edit here first copies it through ensureReportIsMutable, which
        // leaves the built message unchanged.
        if (((bitField0_ & 0x00000001) != 0)) {
          report_ = java.util.Collections.unmodifiableList(report_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.report_ = report_;
      } else {
        result.report_ = reportBuilder_.build();
      }
      // Tells the runtime that a build has taken place, so it can track later changes.
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Uses the typed merge when the argument is this message type; otherwise it falls back to
      // generic reflective merging.
      if (other instanceof com.google.firestore.emulator.v1.RuleCoverageReport) {
        return mergeFrom((com.google.firestore.emulator.v1.RuleCoverageReport) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.google.firestore.emulator.v1.RuleCoverageReport other) {
      // Merging the default instance changes nothing, so it returns at once.
      if (other == com.google.firestore.emulator.v1.RuleCoverageReport.getDefaultInstance())
        return this;
      if (other.hasRules()) {
        // Rules are merged field by field into any existing value instead of replacing it.
        mergeRules(other.getRules());
      }
      if (reportBuilder_ == null) {
        // An empty Builder list simply adopts the other message's read-only list and clears bit 0,
        // so it is copied before any later edit. Otherwise the other list is appended. For
        // example, 2 existing reports plus 3 incoming give 5 in that order.
        if (!other.report_.isEmpty()) {
          if (report_.isEmpty()) {
            report_ = other.report_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureReportIsMutable();
            report_.addAll(other.report_);
          }
          onChanged();
        }
      } else {
        if (!other.report_.isEmpty()) {
          // An empty field builder is discarded and the other list is adopted directly. The field
          // builder is recreated only when alwaysUseFieldBuilders forces it.
          if (reportBuilder_.isEmpty()) {
            reportBuilder_.dispose();
            reportBuilder_ = null;
            report_ = other.report_;
            bitField0_ = (bitField0_ & ~0x00000001);
            reportBuilder_ =
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders
                    ? getReportFieldBuilder()
                    : null;
          } else {
            reportBuilder_.addAllMessages(other.report_);
          }
        }
      }
      // Unknown fields from the other message are merged into this Builder's own unknown fields.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // No field here is required, so a Builder can always be built.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Parses into a separate message first, then merges it into this Builder.
      com.google.firestore.emulator.v1.RuleCoverageReport parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On a parse error, the part that was read is still merged by the finally block before the
        // underlying IOException, if there was one, is rethrown.
        parsedMessage =
            (com.google.firestore.emulator.v1.RuleCoverageReport) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Used only while rulesBuilder_ is null. Once the field builder exists, this is set to null
     * and the field builder holds the value.
     */
    private com.google.firebase.rules.v1.Source rules_;
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.v1.Source,
            com.google.firebase.rules.v1.Source.Builder,
            com.google.firebase.rules.v1.SourceOrBuilder>
        rulesBuilder_;

    /**
     * <code>.google.firebase.rules.v1.Source rules = 1;</code>
     *
     * @return Whether the rules field is set.
     */
    public boolean hasRules() {
      // The field counts as set while a field builder exists, even if nothing was written through
      // it.
      return rulesBuilder_ != null || rules_ != null;
    }

    /**
     * <code>.google.firebase.rules.v1.Source rules = 1;</code>
     *
     * @return The rules.
     */
    public com.google.firebase.rules.v1.Source getRules() {
      if (rulesBuilder_ == null) {
        return rules_ == null ? com.google.firebase.rules.v1.Source.getDefaultInstance() : rules_;
      } else {
        // Builds the current message from the field builder.
        return rulesBuilder_.getMessage();
      }
    }

    /**
     * <code>.google.firebase.rules.v1.Source rules = 1;</code>
     */
    public Builder setRules(com.google.firebase.rules.v1.Source value) {
      // In plain form a null value is rejected here. In field-builder form the value is passed to
      // the field builder.
      if (rulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        rules_ = value;
        onChanged();
      } else {
        rulesBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * <code>.google.firebase.rules.v1.Source rules = 1;</code>
     */
    public Builder setRules(com.google.firebase.rules.v1.Source.Builder builderForValue) {
      if (rulesBuilder_ == null) {
        // Takes a snapshot with build(), so later edits to builderForValue do not reach this
        // Builder.
        rules_ = builderForValue.build();
        onChanged();
      } else {
        rulesBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * <code>.google.firebase.rules.v1.Source rules = 1;</code>
     */
    public Builder mergeRules(com.google.firebase.rules.v1.Source value) {
      // An existing value is merged with the incoming one through a temporary Source builder. An
      // unset field simply takes the incoming value.
      if (rulesBuilder_ == null) {
        if (rules_ != null) {
          rules_ =
              com.google.firebase.rules.v1.Source.newBuilder(rules_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          rules_ = value;
        }
        onChanged();
      } else {
        rulesBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * <code>.google.firebase.rules.v1.Source rules = 1;</code>
     */
    public Builder clearRules() {
      // In field-builder form the field builder is dropped, so the next getRulesBuilder call
      // starts from the default instance.
      if (rulesBuilder_ == null) {
        rules_ = null;
        onChanged();
      } else {
        rules_ = null;
        rulesBuilder_ = null;
      }

      return this;
    }

    /**
     * <code>.google.firebase.rules.v1.Source rules = 1;</code>
     */
    public com.google.firebase.rules.v1.Source.Builder getRulesBuilder() {
      // Switches the field to field-builder form and hands out its live Builder, so edits made
      // through it appear in the next build.
      onChanged();
      return getRulesFieldBuilder().getBuilder();
    }

    /**
     * <code>.google.firebase.rules.v1.Source rules = 1;</code>
     */
    public com.google.firebase.rules.v1.SourceOrBuilder getRulesOrBuilder() {
      // Returns the field builder's current view when one exists, otherwise the plain value or the
      // Source default instance.
      if (rulesBuilder_ != null) {
        return rulesBuilder_.getMessageOrBuilder();
      } else {
        return rules_ == null ? com.google.firebase.rules.v1.Source.getDefaultInstance() : rules_;
      }
    }

    /**
     * <code>.google.firebase.rules.v1.Source rules = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.v1.Source,
            com.google.firebase.rules.v1.Source.Builder,
            com.google.firebase.rules.v1.SourceOrBuilder>
        getRulesFieldBuilder() {
      // Seeds the field builder with the current value, or the default instance if unset, then
      // sets rules_ to null so only one copy stays live.
      if (rulesBuilder_ == null) {
        rulesBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.firebase.rules.v1.Source,
                com.google.firebase.rules.v1.Source.Builder,
                com.google.firebase.rules.v1.SourceOrBuilder>(
                getRules(), getParentForChildren(), isClean());
        rules_ = null;
      }
      return rulesBuilder_;
    }

    /**
     * Starts as the shared empty list. Bit 0 of bitField0_ tells whether it has been replaced by
     * an owned copy.
     */
    private java.util.List<com.google.firestore.emulator.v1.ExpressionReport> report_ =
        java.util.Collections.emptyList();

    private void ensureReportIsMutable() {
      // Copies the list on first write. For example, after buildPartial has frozen a 3-element
      // list, addReport copies it, sets bit 0 and appends, so the built message still has 3
      // entries.
      if (!((bitField0_ & 0x00000001) != 0)) {
        report_ =
            new java.util.ArrayList<com.google.firestore.emulator.v1.ExpressionReport>(report_);
        bitField0_ |= 0x00000001;
      }
    }

    private com.google.protobuf.RepeatedFieldBuilder<
            com.google.firestore.emulator.v1.ExpressionReport,
            com.google.firestore.emulator.v1.ExpressionReport.Builder,
            com.google.firestore.emulator.v1.ExpressionReportOrBuilder>
        reportBuilder_;

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public java.util.List<com.google.firestore.emulator.v1.ExpressionReport> getReportList() {
      if (reportBuilder_ == null) {
        // Returns a read-only view, so callers cannot change the list except through this
        // Builder's methods.
        return java.util.Collections.unmodifiableList(report_);
      } else {
        return reportBuilder_.getMessageList();
      }
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public int getReportCount() {
      if (reportBuilder_ == null) {
        return report_.size();
      } else {
        // In field-builder form the count comes from the field builder, which holds the elements.
        return reportBuilder_.getCount();
      }
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public com.google.firestore.emulator.v1.ExpressionReport getReport(int index) {
      if (reportBuilder_ == null) {
        return report_.get(index);
      } else {
        return reportBuilder_.getMessage(index);
      }
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public Builder setReport(int index, com.google.firestore.emulator.v1.ExpressionReport value) {
      // List.set throws IndexOutOfBoundsException for an index outside the current range. In plain
      // form a null value is rejected before the list is touched.
      if (reportBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReportIsMutable();
        report_.set(index, value);
        onChanged();
      } else {
        reportBuilder_.setMessage(index, value);
      }
      return this;
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public Builder setReport(
        int index, com.google.firestore.emulator.v1.ExpressionReport.Builder builderForValue) {
      if (reportBuilder_ == null) {
        ensureReportIsMutable();
        // The element is a build() snapshot of builderForValue, taken at this call.
        report_.set(index, builderForValue.build());
        onChanged();
      } else {
        reportBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public Builder addReport(com.google.firestore.emulator.v1.ExpressionReport value) {
      if (reportBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReportIsMutable();
        report_.add(value);
        onChanged();
      } else {
        reportBuilder_.addMessage(value);
      }
      return this;
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public Builder addReport(int index, com.google.firestore.emulator.v1.ExpressionReport value) {
      // Inserting shifts later elements one place right. An index equal to the count appends.
      if (reportBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReportIsMutable();
        report_.add(index, value);
        onChanged();
      } else {
        reportBuilder_.addMessage(index, value);
      }
      return this;
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public Builder addReport(com.google.firestore.emulator.v1.ExpressionReport.Builder builderForValue) {
      if (reportBuilder_ == null) {
        ensureReportIsMutable();
        report_.add(builderForValue.build());
        onChanged();
      } else {
        reportBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public Builder addReport(
        int index, com.google.firestore.emulator.v1.ExpressionReport.Builder builderForValue) {
      if (reportBuilder_ == null) {
        ensureReportIsMutable();
        report_.add(index, builderForValue.build());
        onChanged();
      } else {
        reportBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public Builder addAllReport(
        java.lang.Iterable<? extends com.google.firestore.emulator.v1.ExpressionReport> values) {
      if (reportBuilder_ == null) {
        ensureReportIsMutable();
        // Appends the values in iteration order to the Builder's owned list.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(values, report_);
        onChanged();
      } else {
        reportBuilder_.addAllMessages(values);
      }
      return this;
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public Builder clearReport() {
      if (reportBuilder_ == null) {
        // Goes back to the shared empty list and clears bit 0, so the next add allocates a fresh
        // list.
        report_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        reportBuilder_.clear();
      }
      return this;
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public Builder removeReport(int index) {
      if (reportBuilder_ == null) {
        ensureReportIsMutable();
        // Removing shifts later elements one place left. An index outside the range throws.
        report_.remove(index);
        onChanged();
      } else {
        reportBuilder_.remove(index);
      }
      return this;
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public com.google.firestore.emulator.v1.ExpressionReport.Builder getReportBuilder(int index) {
      // Switches the report field to field-builder form and returns a live Builder for the element
      // at that index.
      return getReportFieldBuilder().getBuilder(index);
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public com.google.firestore.emulator.v1.ExpressionReportOrBuilder getReportOrBuilder(
        int index) {
      // In plain form the stored message itself is the read view.
      if (reportBuilder_ == null) {
        return report_.get(index);
      } else {
        return reportBuilder_.getMessageOrBuilder(index);
      }
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public java.util.List<? extends com.google.firestore.emulator.v1.ExpressionReportOrBuilder>
        getReportOrBuilderList() {
      if (reportBuilder_ != null) {
        return reportBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(report_);
      }
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public com.google.firestore.emulator.v1.ExpressionReport.Builder addReportBuilder() {
      // Appends a default-valued element and returns its Builder. Edits through it appear in the
      // next build.
      return getReportFieldBuilder()
          .addBuilder(com.google.firestore.emulator.v1.ExpressionReport.getDefaultInstance());
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public com.google.firestore.emulator.v1.ExpressionReport.Builder addReportBuilder(int index) {
      // Inserts a default-valued element at index, shifting later ones, and returns its Builder.
      return getReportFieldBuilder()
          .addBuilder(
              index, com.google.firestore.emulator.v1.ExpressionReport.getDefaultInstance());
    }

    /**
     * <code>repeated .google.firestore.emulator.v1.ExpressionReport report = 2;</code>
     */
    public java.util.List<com.google.firestore.emulator.v1.ExpressionReport.Builder>
        getReportBuilderList() {
      // Returns the Builders for all elements, switching the field to field-builder form first.
      return getReportFieldBuilder().getBuilderList();
    }

    private com.google.protobuf.RepeatedFieldBuilder<
            com.google.firestore.emulator.v1.ExpressionReport,
            com.google.firestore.emulator.v1.ExpressionReport.Builder,
            com.google.firestore.emulator.v1.ExpressionReportOrBuilder>
        getReportFieldBuilder() {
      // Hands the current list to the field builder, together with whether this Builder owns it,
      // so a shared list is copied before any change. It then sets report_ to null, so from here
      // on every report accessor goes through reportBuilder_.
      if (reportBuilder_ == null) {
        reportBuilder_ =
            new com.google.protobuf.RepeatedFieldBuilder<
                com.google.firestore.emulator.v1.ExpressionReport,
                com.google.firestore.emulator.v1.ExpressionReport.Builder,
                com.google.firestore.emulator.v1.ExpressionReportOrBuilder>(
                report_, ((bitField0_ & 0x00000001) != 0), getParentForChildren(), isClean());
        report_ = null;
      }
      return reportBuilder_;
    }

    @java.lang.Override
    public final Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Replaces this Builder's unknown fields with the given set.
      return super.setUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:google.firestore.emulator.v1.RuleCoverageReport)
  }

  // @@protoc_insertion_point(class_scope:google.firestore.emulator.v1.RuleCoverageReport)
  private static final com.google.firestore.emulator.v1.RuleCoverageReport DEFAULT_INSTANCE;

  static {
    // The shared empty message. newBuilder and toBuilder compare against it by identity.
    DEFAULT_INSTANCE = new com.google.firestore.emulator.v1.RuleCoverageReport();
  }

  public static com.google.firestore.emulator.v1.RuleCoverageReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each parse builds a new message through the stream constructor. Errors carry the partly read
   * instance.
   */
  private static final com.google.protobuf.Parser<RuleCoverageReport> PARSER =
      new com.google.protobuf.AbstractParser<RuleCoverageReport>() {
        @java.lang.Override
        public RuleCoverageReport parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return new RuleCoverageReport(input, extensionRegistry);
        }
      };

  /**
   * Exposes the parser used by all parseFrom methods and by other messages that embed this one.
   */
  public static com.google.protobuf.Parser<RuleCoverageReport> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<RuleCoverageReport> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.firestore.emulator.v1.RuleCoverageReport getDefaultInstanceForType() {
    // Returns the shared empty message for this type.
    return DEFAULT_INSTANCE;
  }
}
