/*
 * Holds one node of a runtime rules tree: an optional source position, an optional path, and three
 * ordered lists of local functions, nested child MatchRule nodes and permissions, so a whole rule
 * set nests as a tree of these messages. Immutable instances come from two places: the streaming
 * constructor, reached through PARSER and every parseFrom overload, and Builder.buildPartial,
 * which copies the builder's current state into a new instance. Inside Builder, each field is held
 * either as a plain value or list, or, once a nested builder has been asked for, inside a
 * SingleFieldBuilder or RepeatedFieldBuilder, and every Builder accessor branches on which form is
 * active. The builder's bitField0_ and the parser's mutable_bitField0_ record which lists are
 * private mutable ArrayLists, so shared immutable lists are copied before the first change.
 * Writing, sizing, equality and hashing all visit fields 1 to 5 in number order and then the
 * unknown fields.
 */
package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.GeneratedMessage;

/**
 *
 *
 * <pre>
 * Runtime ASTs
 * </pre>
 *
 * Protobuf type {@code firebase.rules.runtime.v1.MatchRule}
 */
public final class MatchRule extends GeneratedMessage
    implements
        // @@protoc_insertion_point(message_implements:firebase.rules.runtime.v1.MatchRule)
        MatchRuleOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use MatchRule.newBuilder() to construct.
  private MatchRule(
      GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  /**
   * Gives the empty state: both singular message fields stay null, which is what the has methods
   * read as unset, and each list is the shared immutable empty list. DEFAULT_INSTANCE, newInstance
   * and the parsing constructor all start from this state.
   */
  private MatchRule() {
    functions_ = java.util.Collections.emptyList();
    matchRules_ = java.util.Collections.emptyList();
    permissions_ = java.util.Collections.emptyList();
  }

  /**
   * Lets the protobuf runtime obtain a fresh empty instance; the parameter only serves to tell
   * this signature apart and is ignored.
   */
  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(
      GeneratedMessage.UnusedPrivateParameter unused) {
    return new MatchRule();
  }

  /**
   * Returns fields whose numbers are not 1 to 5, collected while parsing; writeTo and
   * getSerializedSize include them, so data this class does not know survives a read-then-write
   * round trip.
   */
  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads tags until the end of input or an end-group tag. Each known tag is the field number
   * shifted left by three and ORed with wire type 2 (length-delimited); path is field 2, so its
   * tag is 2<<3|2 = 18. A null registry is rejected with NullPointerException before anything is
   * read.
   */
  private MatchRule(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new java.lang.NullPointerException();
    }
    // One bit per list: 0x1 functions, 0x2 matchRules, 0x4 permissions. A set bit means the list
    // has been replaced by a fresh ArrayList in this parse; without the replacement, the first add
    // would hit the immutable empty list installed by this().
    int mutable_bitField0_ = 0;
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag yields 0 at end of input, which case 0 turns into loop exit.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            // A second source_position record in the same input is merged into the first rather
            // than replacing it: the earlier value becomes a builder, the new one is read, and the
            // builder merges it on top. If the first record set one subfield and the second set a
            // different one, both survive.
            com.google.firebase.rules.v1.SourcePosition.Builder subBuilder = null;
            if (sourcePosition_ != null) {
              subBuilder = sourcePosition_.toBuilder();
            }
            sourcePosition_ = input.readMessage(com.google.firebase.rules.v1.SourcePosition.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(sourcePosition_);
              sourcePosition_ = subBuilder.buildPartial();
            }
            break;
          }
          case 18: {
            // Same merge-on-repeat handling for path (tag 18), so several path records in one
            // input combine into one value.
            Path.Builder subBuilder = null;
            if (path_ != null) {
              subBuilder = path_.toBuilder();
            }
            path_ = input.readMessage(Path.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(path_);
              path_ = subBuilder.buildPartial();
            }
            break;
          }
          case 26: {
            // Tag 26 is field 3 (3<<3|2). The first element allocates a private ArrayList and sets
            // bit 0x1, and every later element is appended, so the order of the input is kept.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              functions_ = new java.util.ArrayList<com.google.firebase.rules.runtime.v1.Function>();
              mutable_bitField0_ |= 0x00000001;
            }
            functions_.add(
                input.readMessage(
                    Function.parser(),
                    extensionRegistry));
            break;
          }
          case 34: {
            // Tag 34 is field 4. Each child is parsed by MatchRule.parser(), which runs this same
            // constructor for the nested bytes, so a tree of rules is read depth-first in input
            // order.
            if (!((mutable_bitField0_ & 0x00000002) != 0)) {
              matchRules_ = new java.util.ArrayList<MatchRule>();
              mutable_bitField0_ |= 0x00000002;
            }
            matchRules_.add(
                input.readMessage(
                    MatchRule.parser(),
                    extensionRegistry));
            break;
          }
          case 42: {
            // Tag 42 is field 5; same allocate-once-then-append pattern as the other two lists,
            // under bit 0x4.
            if (!((mutable_bitField0_ & 0x00000004) != 0)) {
              permissions_ = new java.util.ArrayList<Permission>();
              mutable_bitField0_ |= 0x00000004;
            }
            permissions_.add(
                input.readMessage(
                    Permission.parser(),
                    extensionRegistry));
            break;
          }
          default: {
            // Unrecognised tags are kept in unknownFields. parseUnknownField returns false for an
            // end-group tag, which also ends this message.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaches the partly filled message to the exception, so a caller such as Builder.mergeFrom
      // can still use what was read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (com.google.protobuf.UninitializedMessageException e) {
      // A nested message that fails its initialization check is reported as an
      // InvalidProtocolBufferException carrying this partial message.
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure is wrapped the same way, so callers of this constructor see a single
      // exception type.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on both success and failure. Only lists allocated during this parse are wrapped as
      // unmodifiable; lists never seen remain the shared empty list, and the message cannot be
      // changed afterwards through its list getters.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        functions_ = java.util.Collections.unmodifiableList(functions_);
      }
      if (((mutable_bitField0_ & 0x00000002) != 0)) {
        matchRules_ = java.util.Collections.unmodifiableList(matchRules_);
      }
      if (((mutable_bitField0_ & 0x00000004) != 0)) {
        permissions_ = java.util.Collections.unmodifiableList(permissions_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * Returns the descriptor held in RulesetAstProto; reflective access, the field accessor table
   * and the hashCode mix all use it.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return RulesetAstProto.internal_static_firebase_rules_runtime_v1_MatchRule_descriptor;
  }

  /**
   * Binds reflective get and set operations to the methods of this class and its Builder; the
   * table is initialized on first use.
   */
  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return RulesetAstProto.internal_static_firebase_rules_runtime_v1_MatchRule_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MatchRule.class, Builder.class);
  }

  /**
   * Field numbers match the tags in the parsing constructor and the numbers passed to writeTo;
   * changing one breaks compatibility with data already written.
   */
  public static final int SOURCE_POSITION_FIELD_NUMBER = 1;
  /**
   * Null means unset; no separate presence bit exists for this field.
   */
  private com.google.firebase.rules.v1.SourcePosition sourcePosition_;
  /**
   *
   *
   * <pre>
   * A position in source code
   * </pre>
   *
   * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
   * @return Whether the sourcePosition field is set.
   */
  @java.lang.Override
  public boolean hasSourcePosition() {
    return sourcePosition_ != null;
  }
  /**
   *
   *
   * <pre>
   * A position in source code
   * </pre>
   *
   * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
   * @return The sourcePosition.
   */
  @java.lang.Override
  public com.google.firebase.rules.v1.SourcePosition getSourcePosition() {
    // Never returns null: when unset it returns the SourcePosition default instance, so only
    // hasSourcePosition distinguishes unset from set-but-empty.
    return sourcePosition_ == null ? com.google.firebase.rules.v1.SourcePosition.getDefaultInstance() : sourcePosition_;
  }
  /**
   *
   *
   * <pre>
   * A position in source code
   * </pre>
   *
   * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.v1.SourcePositionOrBuilder getSourcePositionOrBuilder() {
    // An immutable message serves as its own read-only view, so the OrBuilder accessor just
    // returns the message.
    return getSourcePosition();
  }

  public static final int PATH_FIELD_NUMBER = 2;
  /**
   * Null means unset, as for sourcePosition_.
   */
  private Path path_;
  /**
   *
   *
   * <pre>
   * Path match for evaluator. Path contain variables, function calls,
   * or string literals.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
   * @return Whether the path field is set.
   */
  @java.lang.Override
  public boolean hasPath() {
    return path_ != null;
  }
  /**
   *
   *
   * <pre>
   * Path match for evaluator. Path contain variables, function calls,
   * or string literals.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
   * @return The path.
   */
  @java.lang.Override
  public Path getPath() {
    // Returns Path's default instance when unset; use hasPath to tell the two cases apart.
    return path_ == null ? Path.getDefaultInstance() : path_;
  }
  /**
   *
   *
   * <pre>
   * Path match for evaluator. Path contain variables, function calls,
   * or string literals.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
   */
  @java.lang.Override
  public PathOrBuilder getPathOrBuilder() {
    return getPath();
  }

  public static final int FUNCTIONS_FIELD_NUMBER = 3;
  /**
   * After construction this is never null: it is either the shared empty list or a list that was
   * wrapped unmodifiable before being stored.
   */
  private java.util.List<com.google.firebase.rules.runtime.v1.Function> functions_;
  /**
   *
   *
   * <pre>
   * Function declarations local to this match block
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
   */
  @java.lang.Override
  public java.util.List<Function> getFunctionsList() {
    // Returns the internal list without copying; the message cannot change after construction, so
    // no copy is needed.
    return functions_;
  }
  /**
   *
   *
   * <pre>
   * Function declarations local to this match block
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
   */
  @java.lang.Override
  public java.util.List<? extends FunctionOrBuilder>
      getFunctionsOrBuilderList() {
    return functions_;
  }
  /**
   *
   *
   * <pre>
   * Function declarations local to this match block
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
   */
  @java.lang.Override
  public int getFunctionsCount() {
    return functions_.size();
  }
  /**
   *
   *
   * <pre>
   * Function declarations local to this match block
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
   */
  @java.lang.Override
  public Function getFunctions(int index) {
    // Index must be between 0 and getFunctionsCount() minus one; List.get throws
    // IndexOutOfBoundsException otherwise.
    return functions_.get(index);
  }
  /**
   *
   *
   * <pre>
   * Function declarations local to this match block
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
   */
  @java.lang.Override
  public FunctionOrBuilder getFunctionsOrBuilder(
      int index) {
    return functions_.get(index);
  }

  public static final int MATCH_RULES_FIELD_NUMBER = 4;
  /**
   * Holds the child nodes; each child is itself a full MatchRule, so the lists of functions and
   * permissions repeat at every level of the tree.
   */
  private java.util.List<MatchRule> matchRules_;
  /**
   *
   *
   * <pre>
   * Child rules
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
   */
  @java.lang.Override
  public java.util.List<MatchRule> getMatchRulesList() {
    return matchRules_;
  }
  /**
   *
   *
   * <pre>
   * Child rules
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
   */
  @java.lang.Override
  public java.util.List<? extends MatchRuleOrBuilder>
      getMatchRulesOrBuilderList() {
    return matchRules_;
  }
  /**
   *
   *
   * <pre>
   * Child rules
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
   */
  @java.lang.Override
  public int getMatchRulesCount() {
    return matchRules_.size();
  }
  /**
   *
   *
   * <pre>
   * Child rules
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
   */
  @java.lang.Override
  public MatchRule getMatchRules(int index) {
    return matchRules_.get(index);
  }
  /**
   *
   *
   * <pre>
   * Child rules
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
   */
  @java.lang.Override
  public MatchRuleOrBuilder getMatchRulesOrBuilder(
      int index) {
    return matchRules_.get(index);
  }

  public static final int PERMISSIONS_FIELD_NUMBER = 5;
  /**
   * Holds this node's permission entries in input order.
   */
  private java.util.List<Permission> permissions_;
  /**
   *
   *
   * <pre>
   * Permissions statements associated with this match block
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
   */
  @java.lang.Override
  public java.util.List<Permission> getPermissionsList() {
    return permissions_;
  }
  /**
   *
   *
   * <pre>
   * Permissions statements associated with this match block
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
   */
  @java.lang.Override
  public java.util.List<? extends PermissionOrBuilder>
      getPermissionsOrBuilderList() {
    return permissions_;
  }
  /**
   *
   *
   * <pre>
   * Permissions statements associated with this match block
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
   */
  @java.lang.Override
  public int getPermissionsCount() {
    return permissions_.size();
  }
  /**
   *
   *
   * <pre>
   * Permissions statements associated with this match block
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
   */
  @java.lang.Override
  public Permission getPermissions(int index) {
    return permissions_.get(index);
  }
  /**
   *
   *
   * <pre>
   * Permissions statements associated with this match block
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
   */
  @java.lang.Override
  public PermissionOrBuilder getPermissionsOrBuilder(
      int index) {
    return permissions_.get(index);
  }

  /**
   * Caches the initialization check: -1 means not yet computed, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    // No field here is required, so the first call stores 1 and returns true, and later calls
    // return at the first check.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in number order 1 to 5, then unknown fields. Unset singular fields and empty
   * lists write nothing; each list element is written as its own record with the list's field
   * number, so a list of three functions produces three records tagged 26.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (sourcePosition_ != null) {
      output.writeMessage(1, getSourcePosition());
    }
    if (path_ != null) {
      output.writeMessage(2, getPath());
    }
    for (int i = 0; i < functions_.size(); i++) {
      output.writeMessage(3, functions_.get(i));
    }
    for (int i = 0; i < matchRules_.size(); i++) {
      output.writeMessage(4, matchRules_.get(i));
    }
    for (int i = 0; i < permissions_.size(); i++) {
      output.writeMessage(5, permissions_.get(i));
    }
    unknownFields.writeTo(output);
  }

  /**
   * Caches the size in memoizedSize, where -1 means not computed; the cache holds because the
   * fields never change after construction.
   */
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (sourcePosition_ != null) {
      // computeMessageSize counts the tag, the length prefix and the body. A path whose body is 5
      // bytes costs 1 tag byte, 1 length byte and 5 body bytes, 7 in all.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getSourcePosition());
    }
    if (path_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, getPath());
    }
    for (int i = 0; i < functions_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, functions_.get(i));
    }
    for (int i = 0; i < matchRules_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, matchRules_.get(i));
    }
    for (int i = 0; i < permissions_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, permissions_.get(i));
    }
    // Unknown fields are counted too, matching what writeTo emits.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Another type falls back to the superclass comparison. Presence is compared before value, so an
   * unset field and a field set to an empty value are not equal. Lists must match element by
   * element in the same order, and unknown fields must match as well.
   */
  @java.lang.Override
  public boolean equals(java.lang.Object doNotDowncastTheObject) {
    if (doNotDowncastTheObject == this) {
      return true;
    }
    if (!(doNotDowncastTheObject instanceof MatchRule)) {
      return super.equals(doNotDowncastTheObject);
    }
    MatchRule other = (MatchRule) doNotDowncastTheObject;

    if (hasSourcePosition() != other.hasSourcePosition()) return false;
    if (hasSourcePosition()) {
      if (!getSourcePosition()
          .equals(other.getSourcePosition())) return false;
    }
    if (hasPath() != other.hasPath()) return false;
    if (hasPath()) {
      if (!getPath()
          .equals(other.getPath())) return false;
    }
    if (!getFunctionsList()
        .equals(other.getFunctionsList())) return false;
    if (!getMatchRulesList()
        .equals(other.getMatchRulesList())) return false;
    if (!getPermissionsList()
        .equals(other.getPermissionsList())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * Cached in memoizedHashCode, where 0 means not computed. Unset fields and empty lists add
   * nothing, and every field that equals compares feeds in, so equal messages always produce equal
   * hashes.
   */
  @java.lang.Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // The descriptor is mixed in first, so messages of different types with identical field
    // contents still tend to hash differently.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasSourcePosition()) {
      // Each present field adds its number and then its value's hash with separate multipliers, so
      // the same value in a different field changes the result.
      hash = (37 * hash) + SOURCE_POSITION_FIELD_NUMBER;
      hash = (53 * hash) + getSourcePosition().hashCode();
    }
    if (hasPath()) {
      hash = (37 * hash) + PATH_FIELD_NUMBER;
      hash = (53 * hash) + getPath().hashCode();
    }
    if (getFunctionsCount() > 0) {
      hash = (37 * hash) + FUNCTIONS_FIELD_NUMBER;
      hash = (53 * hash) + getFunctionsList().hashCode();
    }
    if (getMatchRulesCount() > 0) {
      hash = (37 * hash) + MATCH_RULES_FIELD_NUMBER;
      hash = (53 * hash) + getMatchRulesList().hashCode();
    }
    if (getPermissionsCount() > 0) {
      hash = (37 * hash) + PERMISSIONS_FIELD_NUMBER;
      hash = (53 * hash) + getPermissionsList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload hands its input to PARSER, which runs the streaming constructor;
   * byte-based inputs report failures as InvalidProtocolBufferException.
   */
  public static MatchRule parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MatchRule parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MatchRule parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MatchRule parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MatchRule parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MatchRule parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream-based overloads go through parseWithIOException, so a failing stream is reported as
   * IOException rather than wrapped.
   */
  public static MatchRule parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static MatchRule parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then parses exactly that many bytes, so several
   * messages can be read one after another from one stream.
   */
  public static MatchRule parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static MatchRule parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static MatchRule parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static MatchRule parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, which toBuilder maps to a plain new Builder with nothing to
   * merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Returns a builder preloaded by merging prototype: set singular fields are copied, and its
   * lists become the builder's lists, to be copied only on first change.
   */
  public static Builder newBuilder(MatchRule prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * The identity test against DEFAULT_INSTANCE skips a merge that would add nothing; any other
   * instance is copied in through Builder.mergeFrom.
   */
  @java.lang.Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Builds a builder attached to a parent, used when this message is edited as a nested field of
   * another builder so that changes here notify the parent.
   */
  @java.lang.Override
  protected Builder newBuilderForType(
      GeneratedMessage.BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   *
   *
   * <pre>
   * Runtime ASTs
   * </pre>
   *
   * Protobuf type {@code firebase.rules.runtime.v1.MatchRule}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:firebase.rules.runtime.v1.MatchRule)
      MatchRuleOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return RulesetAstProto.internal_static_firebase_rules_runtime_v1_MatchRule_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RulesetAstProto.internal_static_firebase_rules_runtime_v1_MatchRule_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              MatchRule.class, Builder.class);
    }

    // Construct using com.google.firebase.rules.runtime.v1.MatchRule.newBuilder()
    private Builder() {
      // A builder made this way has no parent; all fields start unset or empty.
      maybeForceBuilderInitialization();
    }

    private Builder(
        GeneratedMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * Creates the three list field builders up front when the runtime flag alwaysUseFieldBuilders
     * is set; otherwise each is created on the first call that needs nested builders.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessage
              .alwaysUseFieldBuilders) {
        getFunctionsFieldBuilder();
        getMatchRulesFieldBuilder();
        getPermissionsFieldBuilder();
      }
    }
    /**
     * Singular fields drop both the plain value and any field builder, so has methods return false
     * afterwards. A list without a field builder goes back to the shared empty list with its
     * ownership bit cleared; a list with one is emptied in place and stays in builder mode.
     */
    @java.lang.Override
    public Builder clear() {
      super.clear();
      if (sourcePositionBuilder_ == null) {
        sourcePosition_ = null;
      } else {
        sourcePosition_ = null;
        sourcePositionBuilder_ = null;
      }
      if (pathBuilder_ == null) {
        path_ = null;
      } else {
        path_ = null;
        pathBuilder_ = null;
      }
      if (functionsBuilder_ == null) {
        functions_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        functionsBuilder_.clear();
      }
      if (matchRulesBuilder_ == null) {
        matchRules_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
      } else {
        matchRulesBuilder_.clear();
      }
      if (permissionsBuilder_ == null) {
        permissions_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
      } else {
        permissionsBuilder_.clear();
      }
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return RulesetAstProto.internal_static_firebase_rules_runtime_v1_MatchRule_descriptor;
    }

    @java.lang.Override
    public MatchRule getDefaultInstanceForType() {
      return MatchRule.getDefaultInstance();
    }

    /**
     * buildPartial then an initialization check; MatchRule.isInitialized always returns true here,
     * so the exception branch is not reached for this type.
     */
    @java.lang.Override
    public MatchRule build() {
      MatchRule result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies the current state into a new message. A singular field in builder mode is built from
     * its field builder. A plain list the builder owns is wrapped unmodifiable and its bit
     * cleared, so message and builder share one list object; the builder's next change sees the
     * cleared bit and copies first.
     */
    @java.lang.Override
    public MatchRule buildPartial() {
      MatchRule result = new MatchRule(this);
      int from_bitField0_ = bitField0_;
      if (sourcePositionBuilder_ == null) {
        result.sourcePosition_ = sourcePosition_;
      } else {
        result.sourcePosition_ = sourcePositionBuilder_.build();
      }
      if (pathBuilder_ == null) {
        result.path_ = path_;
      } else {
        result.path_ = pathBuilder_.build();
      }
      // Trace: addFunctions(f) sets bit 0x1 and holds an ArrayList of f. buildPartial wraps it and
      // clears the bit. A later addFunctions(g) copies into a new ArrayList of f and g, while the
      // built message still holds only f.
      if (functionsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          functions_ = java.util.Collections.unmodifiableList(functions_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.functions_ = functions_;
      } else {
        result.functions_ = functionsBuilder_.build();
      }
      if (matchRulesBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)) {
          matchRules_ = java.util.Collections.unmodifiableList(matchRules_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.matchRules_ = matchRules_;
      } else {
        result.matchRules_ = matchRulesBuilder_.build();
      }
      if (permissionsBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          permissions_ = java.util.Collections.unmodifiableList(permissions_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.permissions_ = permissions_;
      } else {
        result.permissions_ = permissionsBuilder_.build();
      }
      // Notifies the superclass that a message was built from this builder.
      onBuilt();
      return result;
    }

    /**
     * Uses the typed merge when other is a MatchRule and the superclass's field-by-field
     * reflective merge for any other message type.
     */
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof MatchRule) {
        return mergeFrom((MatchRule)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merging the default instance changes nothing and returns at once. Set singular fields in
     * other are merged into existing values; list elements from other are appended after existing
     * ones, in their order.
     */
    public Builder mergeFrom(MatchRule other) {
      if (other == MatchRule.getDefaultInstance()) return this;
      if (other.hasSourcePosition()) {
        mergeSourcePosition(other.getSourcePosition());
      }
      if (other.hasPath()) {
        mergePath(other.getPath());
      }
      // In plain-list mode, an empty local list adopts other's immutable list directly with the
      // bit cleared, so nothing is copied until the builder next changes it; a non-empty list is
      // made mutable and extended.
      if (functionsBuilder_ == null) {
        if (!other.functions_.isEmpty()) {
          if (functions_.isEmpty()) {
            functions_ = other.functions_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureFunctionsIsMutable();
            functions_.addAll(other.functions_);
          }
          onChanged();
        }
      } else {
        // In builder mode with an empty field builder, the builder is disposed and other's list
        // adopted as in plain mode; the field builder is recreated at once only when
        // alwaysUseFieldBuilders is set.
        if (!other.functions_.isEmpty()) {
          if (functionsBuilder_.isEmpty()) {
            functionsBuilder_.dispose();
            functionsBuilder_ = null;
            functions_ = other.functions_;
            bitField0_ = (bitField0_ & ~0x00000001);
            functionsBuilder_ =
              GeneratedMessage.alwaysUseFieldBuilders ?
                 getFunctionsFieldBuilder() : null;
          } else {
            // A non-empty field builder receives other's elements appended after its own.
            functionsBuilder_.addAllMessages(other.functions_);
          }
        }
      }
      // Same adopt-or-append logic for child rules, under bit 0x2.
      if (matchRulesBuilder_ == null) {
        if (!other.matchRules_.isEmpty()) {
          if (matchRules_.isEmpty()) {
            matchRules_ = other.matchRules_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureMatchRulesIsMutable();
            matchRules_.addAll(other.matchRules_);
          }
          onChanged();
        }
      } else {
        if (!other.matchRules_.isEmpty()) {
          if (matchRulesBuilder_.isEmpty()) {
            matchRulesBuilder_.dispose();
            matchRulesBuilder_ = null;
            matchRules_ = other.matchRules_;
            bitField0_ = (bitField0_ & ~0x00000002);
            matchRulesBuilder_ =
              GeneratedMessage.alwaysUseFieldBuilders ?
                 getMatchRulesFieldBuilder() : null;
          } else {
            matchRulesBuilder_.addAllMessages(other.matchRules_);
          }
        }
      }
      // Same adopt-or-append logic for permissions, under bit 0x4.
      if (permissionsBuilder_ == null) {
        if (!other.permissions_.isEmpty()) {
          if (permissions_.isEmpty()) {
            permissions_ = other.permissions_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensurePermissionsIsMutable();
            permissions_.addAll(other.permissions_);
          }
          onChanged();
        }
      } else {
        if (!other.permissions_.isEmpty()) {
          if (permissionsBuilder_.isEmpty()) {
            permissionsBuilder_.dispose();
            permissionsBuilder_ = null;
            permissions_ = other.permissions_;
            bitField0_ = (bitField0_ & ~0x00000004);
            permissionsBuilder_ =
              GeneratedMessage.alwaysUseFieldBuilders ?
                 getPermissionsFieldBuilder() : null;
          } else {
            permissionsBuilder_.addAllMessages(other.permissions_);
          }
        }
      }
      // Unknown fields from other are merged too, and a change notification goes to any parent
      // builder.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    /**
     * No field of MatchRule is required, so a builder is always ready to build.
     */
    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a complete MatchRule and merges it into this builder. If parsing fails, the partial
     * message attached to the exception is still merged in the finally block before the exception
     * propagates, so the builder can hold part of the input after a failure.
     */
    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      MatchRule parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        parsedMessage = (MatchRule) e.getUnfinishedMessage();
        // unwrapIOException rethrows the underlying IOException when the failure came from the
        // stream rather than from malformed data.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Ownership bits for the three lists, 0x1 functions, 0x2 matchRules, 0x4 permissions. A set
     * bit means the list is a private ArrayList this builder may change in place; a clear bit
     * means it may be shared and must be copied before any change.
     */
    private int bitField0_;

    /**
     * At most one of sourcePosition_ and sourcePositionBuilder_ holds the value: once the field
     * builder exists, sourcePosition_ is nulled and the field builder is authoritative.
     */
    private com.google.firebase.rules.v1.SourcePosition sourcePosition_;
    private com.google.protobuf.SingleFieldBuilder<
        com.google.firebase.rules.v1.SourcePosition, com.google.firebase.rules.v1.SourcePosition.Builder, com.google.firebase.rules.v1.SourcePositionOrBuilder> sourcePositionBuilder_;
    /**
     *
     *
     * <pre>
     * A position in source code
     * </pre>
     *
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     * @return Whether the sourcePosition field is set.
     */
    public boolean hasSourcePosition() {
      // Returns true whenever a field builder exists, even if its message is empty, so calling
      // getSourcePositionBuilder alone marks the field as present.
      return sourcePositionBuilder_ != null || sourcePosition_ != null;
    }
    /**
     *
     *
     * <pre>
     * A position in source code
     * </pre>
     *
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     * @return The sourcePosition.
     */
    public com.google.firebase.rules.v1.SourcePosition getSourcePosition() {
      // Returns the default instance when unset, never null.
      if (sourcePositionBuilder_ == null) {
        return sourcePosition_ == null ? com.google.firebase.rules.v1.SourcePosition.getDefaultInstance() : sourcePosition_;
      } else {
        return sourcePositionBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * A position in source code
     * </pre>
     *
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    public Builder setSourcePosition(com.google.firebase.rules.v1.SourcePosition value) {
      // In plain mode a null value is rejected with NullPointerException; in builder mode the
      // value is passed on to the field builder.
      if (sourcePositionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        sourcePosition_ = value;
        onChanged();
      } else {
        sourcePositionBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * A position in source code
     * </pre>
     *
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    public Builder setSourcePosition(
        com.google.firebase.rules.v1.SourcePosition.Builder builderForValue) {
      // Builds the given builder immediately, so later changes to builderForValue do not reach
      // this builder.
      if (sourcePositionBuilder_ == null) {
        sourcePosition_ = builderForValue.build();
        onChanged();
      } else {
        sourcePositionBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * A position in source code
     * </pre>
     *
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    public Builder mergeSourcePosition(com.google.firebase.rules.v1.SourcePosition value) {
      // With an existing value, the two are combined through a SourcePosition builder, so fields
      // set in value overwrite and unset ones keep the old data; with no value yet, value is
      // stored as it is.
      if (sourcePositionBuilder_ == null) {
        if (sourcePosition_ != null) {
          sourcePosition_ =
            com.google.firebase.rules.v1.SourcePosition.newBuilder(sourcePosition_).mergeFrom(value).buildPartial();
        } else {
          sourcePosition_ = value;
        }
        onChanged();
      } else {
        sourcePositionBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * A position in source code
     * </pre>
     *
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    public Builder clearSourcePosition() {
      // In builder mode the field builder is discarded as well, so hasSourcePosition returns false
      // afterwards.
      if (sourcePositionBuilder_ == null) {
        sourcePosition_ = null;
        onChanged();
      } else {
        sourcePosition_ = null;
        sourcePositionBuilder_ = null;
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * A position in source code
     * </pre>
     *
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    public com.google.firebase.rules.v1.SourcePosition.Builder getSourcePositionBuilder() {
      // Switches this field to builder mode for the rest of the builder's life and marks it
      // present; edits made through the returned builder appear in later build results.
      onChanged();
      return getSourcePositionFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * A position in source code
     * </pre>
     *
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    @java.lang.Override
    public com.google.firebase.rules.v1.SourcePositionOrBuilder getSourcePositionOrBuilder() {
      // Gives a read-only view that reflects pending edits in builder mode, without forcing the
      // switch to builder mode that getSourcePositionBuilder causes.
      if (sourcePositionBuilder_ != null) {
        return sourcePositionBuilder_.getMessageOrBuilder();
      } else {
        return sourcePosition_ == null ?
            com.google.firebase.rules.v1.SourcePosition.getDefaultInstance() : sourcePosition_;
      }
    }
    /**
     *
     *
     * <pre>
     * A position in source code
     * </pre>
     *
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        com.google.firebase.rules.v1.SourcePosition, com.google.firebase.rules.v1.SourcePosition.Builder, com.google.firebase.rules.v1.SourcePositionOrBuilder> 
        getSourcePositionFieldBuilder() {
      // Created lazily, seeded with the current value (the default instance if unset), linked to
      // this builder as parent for change notifications, and given isClean. The plain field is
      // nulled afterwards, so the value lives only in the field builder.
      if (sourcePositionBuilder_ == null) {
        sourcePositionBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.v1.SourcePosition, com.google.firebase.rules.v1.SourcePosition.Builder, com.google.firebase.rules.v1.SourcePositionOrBuilder>(
                getSourcePosition(),
                getParentForChildren(),
                isClean());
        sourcePosition_ = null;
      }
      return sourcePositionBuilder_;
    }

    /**
     * Same two-form storage as source position: path_ while plain, pathBuilder_ once a nested
     * builder has been asked for, never both.
     */
    private Path path_;
    private com.google.protobuf.SingleFieldBuilder<
        Path, Path.Builder, PathOrBuilder> pathBuilder_;
    /**
     *
     *
     * <pre>
     * Path match for evaluator. Path contain variables, function calls,
     * or string literals.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
     * @return Whether the path field is set.
     */
    public boolean hasPath() {
      // True when a field builder exists even if its path is empty, as for hasSourcePosition.
      return pathBuilder_ != null || path_ != null;
    }
    /**
     *
     *
     * <pre>
     * Path match for evaluator. Path contain variables, function calls,
     * or string literals.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
     * @return The path.
     */
    public Path getPath() {
      if (pathBuilder_ == null) {
        return path_ == null ? Path.getDefaultInstance() : path_;
      } else {
        return pathBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * Path match for evaluator. Path contain variables, function calls,
     * or string literals.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
     */
    public Builder setPath(Path value) {
      // Null is rejected in plain mode; in builder mode the value replaces the field builder's
      // message.
      if (pathBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        path_ = value;
        onChanged();
      } else {
        pathBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Path match for evaluator. Path contain variables, function calls,
     * or string literals.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
     */
    public Builder setPath(
        Path.Builder builderForValue) {
      // Builds builderForValue now, so later edits to it have no effect here.
      if (pathBuilder_ == null) {
        path_ = builderForValue.build();
        onChanged();
      } else {
        pathBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Path match for evaluator. Path contain variables, function calls,
     * or string literals.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
     */
    public Builder mergePath(Path value) {
      // Combines with an existing path field by field, or adopts value when none is set.
      if (pathBuilder_ == null) {
        if (path_ != null) {
          path_ =
            Path.newBuilder(path_).mergeFrom(value).buildPartial();
        } else {
          path_ = value;
        }
        onChanged();
      } else {
        pathBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Path match for evaluator. Path contain variables, function calls,
     * or string literals.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
     */
    public Builder clearPath() {
      // Discards any field builder too, so hasPath becomes false.
      if (pathBuilder_ == null) {
        path_ = null;
        onChanged();
      } else {
        path_ = null;
        pathBuilder_ = null;
      }

      return this;
    }
    /**
     *
     *
     * <pre>
     * Path match for evaluator. Path contain variables, function calls,
     * or string literals.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
     */
    public Path.Builder getPathBuilder() {
      // Puts the path into builder mode and marks it present even if the returned builder is never
      // edited.
      onChanged();
      return getPathFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Path match for evaluator. Path contain variables, function calls,
     * or string literals.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
     */
    public PathOrBuilder getPathOrBuilder() {
      if (pathBuilder_ != null) {
        return pathBuilder_.getMessageOrBuilder();
      } else {
        return path_ == null ?
            Path.getDefaultInstance() : path_;
      }
    }
    /**
     *
     *
     * <pre>
     * Path match for evaluator. Path contain variables, function calls,
     * or string literals.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Path path = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        Path, Path.Builder, PathOrBuilder> 
        getPathFieldBuilder() {
      // Lazily created and seeded with getPath(), then path_ is nulled so only the field builder
      // holds the value.
      if (pathBuilder_ == null) {
        pathBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            Path, Path.Builder, PathOrBuilder>(
                getPath(),
                getParentForChildren(),
                isClean());
        path_ = null;
      }
      return pathBuilder_;
    }

    /**
     * Starts as the shared empty list with bit 0x1 clear, so the first change copies it into a
     * private ArrayList.
     */
    private java.util.List<com.google.firebase.rules.runtime.v1.Function> functions_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write: the first change after adoption or construction copies the current elements
     * into a new ArrayList and sets bit 0x1. A list adopted from another message by mergeFrom is
     * copied before addAll, so the other message never changes.
     */
    private void ensureFunctionsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        functions_ = new java.util.ArrayList<com.google.firebase.rules.runtime.v1.Function>(functions_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Once created, functions_ is null and every functions accessor goes through this builder
     * instead.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        Function, Function.Builder, FunctionOrBuilder> functionsBuilder_;

    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public java.util.List<Function> getFunctionsList() {
      // Returns a read-only view rather than a copy of the list.
      if (functionsBuilder_ == null) {
        return java.util.Collections.unmodifiableList(functions_);
      } else {
        return functionsBuilder_.getMessageList();
      }
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public int getFunctionsCount() {
      if (functionsBuilder_ == null) {
        return functions_.size();
      } else {
        return functionsBuilder_.getCount();
      }
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Function getFunctions(int index) {
      if (functionsBuilder_ == null) {
        return functions_.get(index);
      } else {
        return functionsBuilder_.getMessage(index);
      }
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Builder setFunctions(
        int index, Function value) {
      // Replaces the element at index, which must already exist; null is rejected in plain mode
      // before the list is copied.
      if (functionsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFunctionsIsMutable();
        functions_.set(index, value);
        onChanged();
      } else {
        functionsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Builder setFunctions(
        int index, Function.Builder builderForValue) {
      // The builder is built on the spot, so the stored element does not follow later edits to
      // builderForValue.
      if (functionsBuilder_ == null) {
        ensureFunctionsIsMutable();
        functions_.set(index, builderForValue.build());
        onChanged();
      } else {
        functionsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Builder addFunctions(Function value) {
      // Appends at the end; null is rejected before the list is made mutable, so a failed call
      // leaves the list untouched.
      if (functionsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFunctionsIsMutable();
        functions_.add(value);
        onChanged();
      } else {
        functionsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Builder addFunctions(
        int index, Function value) {
      // Inserts at index, shifting later elements; index may range from 0 to the current count.
      if (functionsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFunctionsIsMutable();
        functions_.add(index, value);
        onChanged();
      } else {
        functionsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Builder addFunctions(
        Function.Builder builderForValue) {
      if (functionsBuilder_ == null) {
        ensureFunctionsIsMutable();
        functions_.add(builderForValue.build());
        onChanged();
      } else {
        functionsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Builder addFunctions(
        int index, Function.Builder builderForValue) {
      if (functionsBuilder_ == null) {
        ensureFunctionsIsMutable();
        functions_.add(index, builderForValue.build());
        onChanged();
      } else {
        functionsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Builder addAllFunctions(
        Iterable<? extends Function> values) {
      // Appends every element of values in iteration order after the existing ones.
      if (functionsBuilder_ == null) {
        ensureFunctionsIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, functions_);
        onChanged();
      } else {
        functionsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Builder clearFunctions() {
      // In plain mode reverts to the shared empty list and clears bit 0x1; in builder mode empties
      // the field builder, which stays in place.
      if (functionsBuilder_ == null) {
        functions_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        functionsBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Builder removeFunctions(int index) {
      // Removes the element at index and shifts later ones down by one.
      if (functionsBuilder_ == null) {
        ensureFunctionsIsMutable();
        functions_.remove(index);
        onChanged();
      } else {
        functionsBuilder_.remove(index);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Function.Builder getFunctionsBuilder(
        int index) {
      // Puts the functions list into builder mode for the rest of this builder's life and returns
      // the nested builder for an existing element.
      return getFunctionsFieldBuilder().getBuilder(index);
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public FunctionOrBuilder getFunctionsOrBuilder(
        int index) {
      // Reads from whichever form is active without switching to builder mode.
      if (functionsBuilder_ == null) {
        return functions_.get(index);
      } else {
        return functionsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public java.util.List<? extends FunctionOrBuilder>
         getFunctionsOrBuilderList() {
      if (functionsBuilder_ != null) {
        return functionsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(functions_);
      }
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Function.Builder addFunctionsBuilder() {
      // Appends a new element seeded from Function's default instance and returns its builder;
      // edits to it appear in later builds.
      return getFunctionsFieldBuilder().addBuilder(
          Function.getDefaultInstance());
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public Function.Builder addFunctionsBuilder(
        int index) {
      return getFunctionsFieldBuilder().addBuilder(
          index, Function.getDefaultInstance());
    }
    /**
     *
     *
     * <pre>
     * Function declarations local to this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 3;</code>
     */
    public java.util.List<Function.Builder>
         getFunctionsBuilderList() {
      return getFunctionsFieldBuilder().getBuilderList();
    }
    /**
     * The field builder receives the current list together with whether bit 0x1 is set, telling it
     * whether it owns the list or must copy before changing it; functions_ is then nulled.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        Function, Function.Builder, FunctionOrBuilder> 
        getFunctionsFieldBuilder() {
      if (functionsBuilder_ == null) {
        functionsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            Function, Function.Builder, FunctionOrBuilder>(
                functions_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        functions_ = null;
      }
      return functionsBuilder_;
    }

    /**
     * Child rules start as the shared empty list with bit 0x2 clear, and are copied on first
     * change as with functions.
     */
    private java.util.List<MatchRule> matchRules_ =
      java.util.Collections.emptyList();
    /**
     * Copies the child list into a private ArrayList on first change and sets bit 0x2, leaving any
     * list adopted from another message untouched.
     */
    private void ensureMatchRulesIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        matchRules_ = new java.util.ArrayList<MatchRule>(matchRules_);
        bitField0_ |= 0x00000002;
       }
    }

    /**
     * Children are edited through MatchRule.Builder itself, so a nested child builder has the same
     * API as this one, recursively.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        MatchRule, Builder, MatchRuleOrBuilder> matchRulesBuilder_;

    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public java.util.List<MatchRule> getMatchRulesList() {
      if (matchRulesBuilder_ == null) {
        return java.util.Collections.unmodifiableList(matchRules_);
      } else {
        return matchRulesBuilder_.getMessageList();
      }
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public int getMatchRulesCount() {
      if (matchRulesBuilder_ == null) {
        return matchRules_.size();
      } else {
        return matchRulesBuilder_.getCount();
      }
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public MatchRule getMatchRules(int index) {
      if (matchRulesBuilder_ == null) {
        return matchRules_.get(index);
      } else {
        return matchRulesBuilder_.getMessage(index);
      }
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder setMatchRules(
        int index, MatchRule value) {
      // Replaces the child at index; null is rejected in plain mode.
      if (matchRulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMatchRulesIsMutable();
        matchRules_.set(index, value);
        onChanged();
      } else {
        matchRulesBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder setMatchRules(
        int index, Builder builderForValue) {
      // Builds the given child builder now, so later edits to it are not seen here.
      if (matchRulesBuilder_ == null) {
        ensureMatchRulesIsMutable();
        matchRules_.set(index, builderForValue.build());
        onChanged();
      } else {
        matchRulesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder addMatchRules(MatchRule value) {
      // Appends a child at the end after a null check.
      if (matchRulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMatchRulesIsMutable();
        matchRules_.add(value);
        onChanged();
      } else {
        matchRulesBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder addMatchRules(
        int index, MatchRule value) {
      // Inserts a child at index, shifting later children; index may range from 0 to the count.
      if (matchRulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMatchRulesIsMutable();
        matchRules_.add(index, value);
        onChanged();
      } else {
        matchRulesBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder addMatchRules(
        Builder builderForValue) {
      if (matchRulesBuilder_ == null) {
        ensureMatchRulesIsMutable();
        matchRules_.add(builderForValue.build());
        onChanged();
      } else {
        matchRulesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder addMatchRules(
        int index, Builder builderForValue) {
      if (matchRulesBuilder_ == null) {
        ensureMatchRulesIsMutable();
        matchRules_.add(index, builderForValue.build());
        onChanged();
      } else {
        matchRulesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder addAllMatchRules(
        Iterable<? extends MatchRule> values) {
      // Appends all children from values in iteration order.
      if (matchRulesBuilder_ == null) {
        ensureMatchRulesIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, matchRules_);
        onChanged();
      } else {
        matchRulesBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder clearMatchRules() {
      // Reverts to the shared empty list and clears bit 0x2, or empties the field builder in
      // place.
      if (matchRulesBuilder_ == null) {
        matchRules_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        matchRulesBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder removeMatchRules(int index) {
      // Removes the child at index and shifts the rest down.
      if (matchRulesBuilder_ == null) {
        ensureMatchRulesIsMutable();
        matchRules_.remove(index);
        onChanged();
      } else {
        matchRulesBuilder_.remove(index);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder getMatchRulesBuilder(
        int index) {
      // Switches child rules to builder mode and returns the builder of an existing child.
      return getMatchRulesFieldBuilder().getBuilder(index);
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public MatchRuleOrBuilder getMatchRulesOrBuilder(
        int index) {
      if (matchRulesBuilder_ == null) {
        return matchRules_.get(index);
      } else {
        return matchRulesBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public java.util.List<? extends MatchRuleOrBuilder>
         getMatchRulesOrBuilderList() {
      if (matchRulesBuilder_ != null) {
        return matchRulesBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(matchRules_);
      }
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder addMatchRulesBuilder() {
      // Appends an empty child seeded from the default instance and returns its builder for
      // in-place editing.
      return getMatchRulesFieldBuilder().addBuilder(
          MatchRule.getDefaultInstance());
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public Builder addMatchRulesBuilder(
        int index) {
      return getMatchRulesFieldBuilder().addBuilder(
          index, MatchRule.getDefaultInstance());
    }
    /**
     *
     *
     * <pre>
     * Child rules
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 4;</code>
     */
    public java.util.List<Builder>
         getMatchRulesBuilderList() {
      return getMatchRulesFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilder<
        MatchRule, Builder, MatchRuleOrBuilder> 
        getMatchRulesFieldBuilder() {
      // Seeded with the current children and the ownership bit 0x2; matchRules_ is nulled so the
      // field builder becomes the only holder.
      if (matchRulesBuilder_ == null) {
        matchRulesBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            MatchRule, Builder, MatchRuleOrBuilder>(
                matchRules_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        matchRules_ = null;
      }
      return matchRulesBuilder_;
    }

    /**
     * Permissions start as the shared empty list with bit 0x4 clear, and are copied on first
     * change.
     */
    private java.util.List<Permission> permissions_ =
      java.util.Collections.emptyList();
    /**
     * Copies the permissions into a private ArrayList on first change and sets bit 0x4.
     */
    private void ensurePermissionsIsMutable() {
      if (!((bitField0_ & 0x00000004) != 0)) {
        permissions_ = new java.util.ArrayList<Permission>(permissions_);
        bitField0_ |= 0x00000004;
       }
    }

    /**
     * Once created, permissions_ is null and all permission access goes through this builder.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        Permission, Permission.Builder, PermissionOrBuilder> permissionsBuilder_;

    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public java.util.List<Permission> getPermissionsList() {
      if (permissionsBuilder_ == null) {
        return java.util.Collections.unmodifiableList(permissions_);
      } else {
        return permissionsBuilder_.getMessageList();
      }
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public int getPermissionsCount() {
      if (permissionsBuilder_ == null) {
        return permissions_.size();
      } else {
        return permissionsBuilder_.getCount();
      }
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Permission getPermissions(int index) {
      if (permissionsBuilder_ == null) {
        return permissions_.get(index);
      } else {
        return permissionsBuilder_.getMessage(index);
      }
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Builder setPermissions(
        int index, Permission value) {
      // Replaces the permission at index; null is rejected in plain mode.
      if (permissionsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePermissionsIsMutable();
        permissions_.set(index, value);
        onChanged();
      } else {
        permissionsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Builder setPermissions(
        int index, Permission.Builder builderForValue) {
      // Builds builderForValue immediately, so later edits to it are not seen here.
      if (permissionsBuilder_ == null) {
        ensurePermissionsIsMutable();
        permissions_.set(index, builderForValue.build());
        onChanged();
      } else {
        permissionsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Builder addPermissions(Permission value) {
      // Appends a permission after a null check.
      if (permissionsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePermissionsIsMutable();
        permissions_.add(value);
        onChanged();
      } else {
        permissionsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Builder addPermissions(
        int index, Permission value) {
      // Inserts at index, shifting later permissions; index may range from 0 to the count.
      if (permissionsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePermissionsIsMutable();
        permissions_.add(index, value);
        onChanged();
      } else {
        permissionsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Builder addPermissions(
        Permission.Builder builderForValue) {
      if (permissionsBuilder_ == null) {
        ensurePermissionsIsMutable();
        permissions_.add(builderForValue.build());
        onChanged();
      } else {
        permissionsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Builder addPermissions(
        int index, Permission.Builder builderForValue) {
      if (permissionsBuilder_ == null) {
        ensurePermissionsIsMutable();
        permissions_.add(index, builderForValue.build());
        onChanged();
      } else {
        permissionsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Builder addAllPermissions(
        Iterable<? extends Permission> values) {
      // Appends every permission from values in iteration order.
      if (permissionsBuilder_ == null) {
        ensurePermissionsIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, permissions_);
        onChanged();
      } else {
        permissionsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Builder clearPermissions() {
      // Reverts to the shared empty list and clears bit 0x4, or empties the field builder.
      if (permissionsBuilder_ == null) {
        permissions_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        permissionsBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Builder removePermissions(int index) {
      // Removes the permission at index and shifts the rest down.
      if (permissionsBuilder_ == null) {
        ensurePermissionsIsMutable();
        permissions_.remove(index);
        onChanged();
      } else {
        permissionsBuilder_.remove(index);
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Permission.Builder getPermissionsBuilder(
        int index) {
      // Switches permissions to builder mode and returns the builder of an existing element.
      return getPermissionsFieldBuilder().getBuilder(index);
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public PermissionOrBuilder getPermissionsOrBuilder(
        int index) {
      if (permissionsBuilder_ == null) {
        return permissions_.get(index);
      } else {
        return permissionsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public java.util.List<? extends PermissionOrBuilder>
         getPermissionsOrBuilderList() {
      if (permissionsBuilder_ != null) {
        return permissionsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(permissions_);
      }
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Permission.Builder addPermissionsBuilder() {
      // Appends a permission seeded from the default instance and returns its builder.
      return getPermissionsFieldBuilder().addBuilder(
          Permission.getDefaultInstance());
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public Permission.Builder addPermissionsBuilder(
        int index) {
      return getPermissionsFieldBuilder().addBuilder(
          index, Permission.getDefaultInstance());
    }
    /**
     *
     *
     * <pre>
     * Permissions statements associated with this match block
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Permission permissions = 5;</code>
     */
    public java.util.List<Permission.Builder>
         getPermissionsBuilderList() {
      return getPermissionsFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilder<
        Permission, Permission.Builder, PermissionOrBuilder> 
        getPermissionsFieldBuilder() {
      // Seeded with the current list and bit 0x4; permissions_ is nulled afterwards.
      if (permissionsBuilder_ == null) {
        permissionsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            Permission, Permission.Builder, PermissionOrBuilder>(
                permissions_,
                ((bitField0_ & 0x00000004) != 0),
                getParentForChildren(),
                isClean());
        permissions_ = null;
      }
      return permissionsBuilder_;
    }

    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Replaces, rather than merges, the builder's unknown fields with the given set.
      return super.setUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:firebase.rules.runtime.v1.MatchRule)
  }

  // @@protoc_insertion_point(class_scope:firebase.rules.runtime.v1.MatchRule)
  private static final MatchRule DEFAULT_INSTANCE;
  static {
    // Built once when the class loads; newBuilder, toBuilder and mergeFrom compare against this
    // exact object by identity.
    DEFAULT_INSTANCE = new MatchRule();
  }

  public static MatchRule getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * parsePartialFrom runs the streaming constructor and performs no initialization check of its
   * own.
   */
  private static final com.google.protobuf.Parser<MatchRule>
      PARSER = new com.google.protobuf.AbstractParser<MatchRule>() {
    @java.lang.Override
    public MatchRule parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return new MatchRule(input, extensionRegistry);
    }
  };

  /**
   * Returned to containing messages, including the case-34 branch of the parsing constructor,
   * which uses it to read child rules.
   */
  public static com.google.protobuf.Parser<MatchRule> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<MatchRule> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public MatchRule getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
