/*
 * Defines an immutable protobuf message that holds one optional service name identifier and
 * ordered lists of function and match rule messages, along with its mutable Builder. Bytes come in
 * through the static parseFrom methods, which all pass through PARSER to the private parsing
 * constructor. Objects made in code go through newBuilder, the Builder's setters and buildPartial,
 * which hands the Builder's lists over to the new message. The Builder keeps each field either as
 * a plain value or list or as a nested field builder. Bit flags record whether it owns a private
 * copy of each list, so a list handed to a built message is copied before the Builder edits it
 * again. writeTo and getSerializedSize must visit fields in the same order, and both size and hash
 * are cached after first use.
 */
package com.google.firebase.rules.runtime.v1;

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
 * <pre>
 * A value to hold a set of rules for service rules block for a service.
 * </pre>
 *
 * Protobuf type {@code firebase.rules.runtime.v1.ServiceRule}
 */
public  final class ServiceRule extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:firebase.rules.runtime.v1.ServiceRule)
    ServiceRuleOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use ServiceRule.newBuilder() to construct.
  private ServiceRule(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  /**
   * Both lists start as immutable empty lists, so the list getters, counts and writeTo loops never
   * meet null. serviceName_ stays null, which reads as not set.
   */
  private ServiceRule() {
    functions_ = Collections.emptyList();
    matchRules_ = Collections.emptyList();
  }

  /**
   * The protobuf runtime calls this to create a blank instance; the parameter only tells this
   * overload apart.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new ServiceRule();
  }

  /**
   * Holds fields read from the wire under tags this message does not handle, so writeTo can write
   * them back and equals and hashCode count them.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return unknownFields;
  }
  /**
   * Reads tags until the input ends (tag 0) or parseUnknownField reports an end-group tag. List
   * fields append each occurrence, while a repeated service name is merged into the earlier one.
   */
  private ServiceRule(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry fails at once, before any bytes are read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 marks that functions_ has been swapped for a fresh ArrayList during this parse, and
    // bit 0x2 does the same for matchRules_. The finally block seals only the lists that were
    // created.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag packs the field number and wire type as number * 8 + type; readTag returns 0 at
        // the end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2 (1 * 8 + 2), the length-delimited service name.
          case 10: {
            Identifier.Builder subBuilder = null;
            // When service_name has already appeared in the stream, the new occurrence is merged
            // into the old one rather than replacing it, following protobuf rules for singular
            // message fields.
            if (serviceName_ != null) {
              subBuilder = serviceName_.toBuilder();
            }
            serviceName_ = input.readMessage(Identifier.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(serviceName_);
              serviceName_ = subBuilder.buildPartial();
            }

            break;
          }
          // Tag 18 is field 2 with wire type 2 (2 * 8 + 2). Each occurrence appends one function,
          // so wire order becomes list order.
          case 18: {
            // The list starts as an immutable empty list, so the first element swaps in an
            // ArrayList and sets the bit so this happens only once.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              functions_ = new ArrayList<Function>();
              mutable_bitField0_ |= 0x00000001;
            }
            functions_.add(
                input.readMessage(Function.parser(), extensionRegistry));
            break;
          }
          // Tag 26 is field 3 with wire type 2 (3 * 8 + 2), one match rule per occurrence.
          case 26: {
            if (!((mutable_bitField0_ & 0x00000002) != 0)) {
              matchRules_ = new ArrayList<MatchRule>();
              mutable_bitField0_ |= 0x00000002;
            }
            matchRules_.add(
                input.readMessage(MatchRule.parser(), extensionRegistry));
            break;
          }
          // Any other tag goes into the unknown field set so it survives re-serializing. A false
          // return means an end-group tag was read, which ends this message.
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
      // Attaches the partly filled message so a caller such as Builder.mergeFrom can still use
      // what was read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      // A nested message missing required content is reported as the same kind of parse error.
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures are wrapped, so every failure leaving this constructor is an
      // InvalidProtocolBufferException carrying the partial message.
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so even a partial message attached to an exception
      // holds unmodifiable lists and its unknown fields.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        functions_ = Collections.unmodifiableList(functions_);
      }
      if (((mutable_bitField0_ & 0x00000002) != 0)) {
        matchRules_ = Collections.unmodifiableList(matchRules_);
      }
      this.unknownFields = unknownFields.build();
      // Lets the superclass freeze its extension state before the message is handed out.
      makeExtensionsImmutable();
    }
  }
  /**
   * Descriptor used for reflection and the field accessor table below.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return RulesetAstProto.internal_static_firebase_rules_runtime_v1_ServiceRule_descriptor;
  }

  /**
   * Links descriptor fields to the accessor methods of this class and Builder; the table sets
   * itself up on first use.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return RulesetAstProto.internal_static_firebase_rules_runtime_v1_ServiceRule_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ServiceRule.class, Builder.class);
  }

  /**
   * Wire field number of service_name; hashCode also mixes it in.
   */
  public static final int SERVICE_NAME_FIELD_NUMBER = 1;
  /**
   * Null means not set. Getters return the Identifier default instance instead, so callers need
   * hasServiceName to tell an unset name from an empty one.
   */
  private Identifier serviceName_;
  /**
   * <pre>
   * Name of the service.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
   * @return Whether the serviceName field is set.
   */
  @Override
  public boolean hasServiceName() {
    return serviceName_ != null;
  }
  /**
   * <pre>
   * Name of the service.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
   * @return The serviceName.
   */
  @Override
  public Identifier getServiceName() {
    return serviceName_ == null ? Identifier.getDefaultInstance() : serviceName_;
  }
  /**
   * <pre>
   * Name of the service.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
   */
  @Override
  public IdentifierOrBuilder getServiceNameOrBuilder() {
    // A built message has no nested builder, so the message itself serves as the read view.
    return getServiceName();
  }

  /**
   * Wire field number of functions; hashCode also mixes it in.
   */
  public static final int FUNCTIONS_FIELD_NUMBER = 2;
  /**
   * Holds either the constructor's immutable empty list, the list sealed by parsing, or the list
   * handed over by Builder.buildPartial.
   */
  private List<Function> functions_;
  /**
   * <pre>
   * List of functions.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
   */
  @Override
  public List<Function> getFunctionsList() {
    // Returns the stored list itself, with no copy; getFunctionsOrBuilderList returns the same
    // object under the read-only element type.
    return functions_;
  }
  /**
   * <pre>
   * List of functions.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
   */
  @Override
  public List<? extends FunctionOrBuilder>
      getFunctionsOrBuilderList() {
    return functions_;
  }
  /**
   * <pre>
   * List of functions.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
   */
  @Override
  public int getFunctionsCount() {
    return functions_.size();
  }
  /**
   * <pre>
   * List of functions.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
   */
  @Override
  public Function getFunctions(int index) {
    // Follows List.get, so an index outside 0 to count - 1 throws IndexOutOfBoundsException.
    return functions_.get(index);
  }
  /**
   * <pre>
   * List of functions.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
   */
  @Override
  public FunctionOrBuilder getFunctionsOrBuilder(
      int index) {
    return functions_.get(index);
  }

  /**
   * Wire field number of match_rules; hashCode also mixes it in.
   */
  public static final int MATCH_RULES_FIELD_NUMBER = 3;
  /**
   * Filled the same way as functions_, using bit 0x2 during parsing.
   */
  private List<MatchRule> matchRules_;
  /**
   * <pre>
   * List of match rules.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
   */
  @Override
  public List<MatchRule> getMatchRulesList() {
    // Returns the stored list itself, with no copy.
    return matchRules_;
  }
  /**
   * <pre>
   * List of match rules.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
   */
  @Override
  public List<? extends MatchRuleOrBuilder>
      getMatchRulesOrBuilderList() {
    return matchRules_;
  }
  /**
   * <pre>
   * List of match rules.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
   */
  @Override
  public int getMatchRulesCount() {
    return matchRules_.size();
  }
  /**
   * <pre>
   * List of match rules.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
   */
  @Override
  public MatchRule getMatchRules(int index) {
    return matchRules_.get(index);
  }
  /**
   * <pre>
   * List of match rules.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
   */
  @Override
  public MatchRuleOrBuilder getMatchRulesOrBuilder(
      int index) {
    return matchRules_.get(index);
  }

  /**
   * Cache for isInitialized: -1 means not yet computed and 1 means initialized.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    // No field of this message is checked here, so the first call stores 1 and every call returns
    // true.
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

  /**
   * Writes the set fields in field number order, then the unknown fields. An unset service name
   * writes nothing, and each list element becomes its own length-delimited record under field 2 or
   * 3. getSerializedSize must add up exactly these pieces, because callers size buffers from it.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (serviceName_ != null) {
      output.writeMessage(1, getServiceName());
    }
    for (int i = 0; i < functions_.size(); i++) {
      output.writeMessage(2, functions_.get(i));
    }
    for (int i = 0; i < matchRules_.size(); i++) {
      output.writeMessage(3, matchRules_.get(i));
    }
    unknownFields.writeTo(output);
  }

  /**
   * Caches the total in memoizedSize, where -1 means not yet computed. Reuse is valid because no
   * field is reassigned after construction.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (serviceName_ != null) {
      // computeMessageSize counts the tag, the length prefix and the nested bytes. Example: a
      // 5-byte nested message in field 1 costs 1 tag byte + 1 length byte + 5 = 7.
      size += CodedOutputStream
        .computeMessageSize(1, getServiceName());
    }
    for (int i = 0; i < functions_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(2, functions_.get(i));
    }
    for (int i = 0; i < matchRules_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(3, matchRules_.get(i));
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares the presence and value of the service name, then both lists element by element in
   * order, then the unknown fields. The same functions in a different order make the messages
   * unequal.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Anything that is not a ServiceRule is passed to the superclass comparison.
    if (!(obj instanceof ServiceRule)) {
      return super.equals(obj);
    }
    ServiceRule other = (ServiceRule) obj;

    // Presence counts: an unset name and a set name equal to the default instance compare as
    // different.
    if (hasServiceName() != other.hasServiceName()) return false;
    if (hasServiceName()) {
      if (!getServiceName()
          .equals(other.getServiceName())) return false;
    }
    if (!getFunctionsList()
        .equals(other.getFunctionsList())) return false;
    if (!getMatchRulesList()
        .equals(other.getMatchRulesList())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * Cached in memoizedHashCode, where 0 means not computed. A hash that truly comes out as 0 is
   * simply recomputed on each call.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes the descriptor, then each set field's number and value, so equal messages hash equal.
    // Example: with nothing set and no unknown fields, hash = 29 * (19 * 41 + descriptorHash) +
    // unknownFields.hashCode(), where 19 * 41 = 779.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasServiceName()) {
      hash = (37 * hash) + SERVICE_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getServiceName().hashCode();
    }
    // An empty list is skipped, matching equals, which treats any two empty lists as equal.
    if (getFunctionsCount() > 0) {
      hash = (37 * hash) + FUNCTIONS_FIELD_NUMBER;
      hash = (53 * hash) + getFunctionsList().hashCode();
    }
    if (getMatchRulesCount() > 0) {
      hash = (37 * hash) + MATCH_RULES_FIELD_NUMBER;
      hash = (53 * hash) + getMatchRulesList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The ByteBuffer, ByteString and byte array variants all go straight to PARSER. It throws
   * InvalidProtocolBufferException on malformed input and checks the result with isInitialized.
   */
  public static ServiceRule parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ServiceRule parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ServiceRule parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ServiceRule parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ServiceRule parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ServiceRule parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The stream variants use parseWithIOException so plain I/O errors come out as IOException
   * instead of being wrapped.
   */
  public static ServiceRule parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ServiceRule parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then only that many bytes, so several messages written
   * with writeDelimitedTo can follow one another on one stream.
   */
  public static ServiceRule parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static ServiceRule parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Treats the rest of the CodedInputStream, up to its end or current limit, as one message.
   */
  public static ServiceRule parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ServiceRule parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Both routes give an empty Builder, because toBuilder on DEFAULT_INSTANCE skips the merge.
   */
  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies prototype into a new Builder through mergeFrom. The prototype's lists are adopted
   * without copying until the Builder first edits them.
   */
  public static Builder newBuilder(ServiceRule prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * Merging from the default instance would change nothing, so that case returns a bare Builder.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Creates a Builder tied to a parent builder, so edits to this nested message notify the
   * enclosing builder.
   */
  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * A value to hold a set of rules for service rules block for a service.
   * </pre>
   *
   * Protobuf type {@code firebase.rules.runtime.v1.ServiceRule}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:firebase.rules.runtime.v1.ServiceRule)
      ServiceRuleOrBuilder {
    /**
     * Bit 0x1 set means functions_ is an ArrayList owned by this Builder alone and may be edited
     * in place; bit 0x2 means the same for matchRules_. A clear bit means the list may be shared
     * with a built or merged message and must be copied before any edit.
     */
    private int bitField0_;
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RulesetAstProto.internal_static_firebase_rules_runtime_v1_ServiceRule_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RulesetAstProto.internal_static_firebase_rules_runtime_v1_ServiceRule_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ServiceRule.class, Builder.class);
    }

    // Construct using com.google.firebase.rules.runtime.v1.ServiceRule.newBuilder()
    private Builder() {
      // Creates the list field builders now when the runtime-wide flag asks for them; otherwise
      // they are made on first need.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When alwaysUseFieldBuilders is set, both list fields start in nested-builder mode at once.
     */
    private void maybeForceBuilderInitialization() {
      if (ServiceRule
              .alwaysUseFieldBuilders) {
        getFunctionsFieldBuilder();
        getMatchRulesFieldBuilder();
      }
    }
    /**
     * Resets every field to unset or empty. The name's nested builder is dropped, while list
     * builders are emptied in place, so the lists stay in builder mode.
     */
    @Override
    public Builder clear() {
      super.clear();
      if (serviceNameBuilder_ == null) {
        serviceName_ = null;
      } else {
        serviceName_ = null;
        serviceNameBuilder_ = null;
      }
      if (functionsBuilder_ == null) {
        functions_ = Collections.emptyList();
        // The empty list is immutable, so the ownership bit is cleared as well; the next edit then
        // copies it into a fresh ArrayList.
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        functionsBuilder_.clear();
      }
      if (matchRulesBuilder_ == null) {
        matchRules_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
      } else {
        matchRulesBuilder_.clear();
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return RulesetAstProto.internal_static_firebase_rules_runtime_v1_ServiceRule_descriptor;
    }

    @Override
    public ServiceRule getDefaultInstanceForType() {
      return ServiceRule.getDefaultInstance();
    }

    /**
     * isInitialized always returns true for this type, so build gives the same result as
     * buildPartial.
     */
    @Override
    public ServiceRule build() {
      ServiceRule result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Moves the Builder's state into a new message. The name and plain lists are handed over by
     * reference, not copied.
     */
    @Override
    public ServiceRule buildPartial() {
      ServiceRule result = new ServiceRule(this);
      int from_bitField0_ = bitField0_;
      if (serviceNameBuilder_ == null) {
        result.serviceName_ = serviceName_;
      } else {
        result.serviceName_ = serviceNameBuilder_.build();
      }
      if (functionsBuilder_ == null) {
        // An owned ArrayList is wrapped read-only and its bit cleared, so the message gets an
        // unmodifiable list and the next Builder edit copies first. Example: after build,
        // addFunctions writes into a fresh copy, and the built message keeps its old count.
        if (((bitField0_ & 0x00000001) != 0)) {
          functions_ = Collections.unmodifiableList(functions_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.functions_ = functions_;
      } else {
        result.functions_ = functionsBuilder_.build();
      }
      if (matchRulesBuilder_ == null) {
        // Same handover for match rules, using bit 0x2.
        if (((bitField0_ & 0x00000002) != 0)) {
          matchRules_ = Collections.unmodifiableList(matchRules_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.matchRules_ = matchRules_;
      } else {
        result.matchRules_ = matchRulesBuilder_.build();
      }
      // Lets the base class mark this builder clean, so a parent builder is notified again on the
      // next change.
      onBuilt();
      return result;
    }

    /**
     * Uses the typed merge when possible; other message types fall back to the superclass's
     * reflective merge.
     */
    @Override
    public Builder mergeFrom(
        Message other) {
      if (other instanceof ServiceRule) {
        return mergeFrom((ServiceRule)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merges by protobuf rules: a set service name is merged into the current one, list elements
     * are appended after the existing ones, and unknown fields are combined. Merging the default
     * instance returns at once.
     */
    public Builder mergeFrom(ServiceRule other) {
      if (other == ServiceRule.getDefaultInstance())
        return this;
      if (other.hasServiceName()) {
        mergeServiceName(other.getServiceName());
      }
      if (functionsBuilder_ == null) {
        if (!other.functions_.isEmpty()) {
          // With no functions of its own yet, the Builder adopts the other list instead of copying
          // it. Clearing the bit marks the list as shared, so the next edit copies it.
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
        if (!other.functions_.isEmpty()) {
          // An empty nested builder is discarded so the other list can be adopted cheaply. It is
          // recreated at once only when the runtime-wide flag asks for field builders.
          if (functionsBuilder_.isEmpty()) {
            functionsBuilder_.dispose();
            functionsBuilder_ = null;
            functions_ = other.functions_;
            bitField0_ = (bitField0_ & ~0x00000001);
            functionsBuilder_ = 
              ServiceRule.alwaysUseFieldBuilders ?
                 getFunctionsFieldBuilder() : null;
          } else {
            functionsBuilder_.addAllMessages(other.functions_);
          }
        }
      }
      if (matchRulesBuilder_ == null) {
        if (!other.matchRules_.isEmpty()) {
          // Same adoption of the other list as for functions, using bit 0x2.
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
              ServiceRule.alwaysUseFieldBuilders ?
                 getMatchRulesFieldBuilder() : null;
          } else {
            matchRulesBuilder_.addAllMessages(other.matchRules_);
          }
        }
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
     * Parses a whole message and merges it in. If parsing fails, the finally block still merges
     * the part read before the error, and then the underlying IOException is rethrown when one
     * caused it.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      ServiceRule parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ServiceRule) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Holds the name while serviceNameBuilder_ is null. Once the nested builder exists, this is
     * null and the builder holds the value.
     */
    private Identifier serviceName_;
    private SingleFieldBuilder<
          Identifier, Identifier.Builder, IdentifierOrBuilder> serviceNameBuilder_;
    /**
     * <pre>
     * Name of the service.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
     * @return Whether the serviceName field is set.
     */
    public boolean hasServiceName() {
      // Once a nested builder exists the field counts as set, even if nothing was written through
      // it.
      return serviceNameBuilder_ != null || serviceName_ != null;
    }
    /**
     * <pre>
     * Name of the service.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
     * @return The serviceName.
     */
    public Identifier getServiceName() {
      if (serviceNameBuilder_ == null) {
        return serviceName_ == null ? Identifier.getDefaultInstance() : serviceName_;
      } else {
        return serviceNameBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * Name of the service.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
     */
    public Builder setServiceName(Identifier value) {
      // On the plain path a null value is rejected here; otherwise the nested builder takes the
      // value.
      if (serviceNameBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        serviceName_ = value;
        onChanged();
      } else {
        serviceNameBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * Name of the service.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
     */
    public Builder setServiceName(
        Identifier.Builder builderForValue) {
      if (serviceNameBuilder_ == null) {
        // The given builder is built at once, so later edits to it do not reach this Builder.
        serviceName_ = builderForValue.build();
        onChanged();
      } else {
        serviceNameBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * Name of the service.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
     */
    public Builder mergeServiceName(Identifier value) {
      // Merges value into the current name, or adopts value when none is set. Standard merge
      // applies: scalar fields set in value overwrite, and repeated fields are appended.
      if (serviceNameBuilder_ == null) {
        if (serviceName_ != null) {
          serviceName_ =
            Identifier.newBuilder(serviceName_).mergeFrom(value).buildPartial();
        } else {
          serviceName_ = value;
        }
        onChanged();
      } else {
        serviceNameBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * Name of the service.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
     */
    public Builder clearServiceName() {
      // In builder mode both the value and the nested builder are dropped, so the next access
      // starts from the plain field again.
      if (serviceNameBuilder_ == null) {
        serviceName_ = null;
        onChanged();
      } else {
        serviceName_ = null;
        serviceNameBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * Name of the service.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
     */
    public Identifier.Builder getServiceNameBuilder() {

      // Marks this Builder changed before handing out the nested builder, because edits made
      // through it happen out of sight; the field then counts as set.
      onChanged();
      return getServiceNameFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Name of the service.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
     */
    public IdentifierOrBuilder getServiceNameOrBuilder() {
      if (serviceNameBuilder_ != null) {
        return serviceNameBuilder_.getMessageOrBuilder();
      } else {
        return serviceName_ == null ?
            Identifier.getDefaultInstance() : serviceName_;
      }
    }
    /**
     * <pre>
     * Name of the service.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier service_name = 1;</code>
     */
    private SingleFieldBuilder<
        Identifier, Identifier.Builder, IdentifierOrBuilder>
        getServiceNameFieldBuilder() {
      // Creates the nested builder on first need, seeded with the current name or the default
      // instance. It then nulls serviceName_ so the nested builder is the only holder, and the
      // parent and isClean arguments wire up change notification.
      if (serviceNameBuilder_ == null) {
        serviceNameBuilder_ = new SingleFieldBuilder<
            Identifier, Identifier.Builder, IdentifierOrBuilder>(
                getServiceName(),
                getParentForChildren(),
                isClean());
        serviceName_ = null;
      }
      return serviceNameBuilder_;
    }

    /**
     * Starts as an immutable empty list and is null while functionsBuilder_ holds the elements.
     */
    private List<Function> functions_ =
      Collections.emptyList();
    /**
     * Copy-on-write: when bit 0x1 is clear, copies the list into a new ArrayList and takes
     * ownership. Every in-place edit calls this first, so lists shared with built or merged
     * messages stay unchanged.
     */
    private void ensureFunctionsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        functions_ = new ArrayList<Function>(functions_);
        bitField0_ |= 0x00000001;
      }
    }

    /**
     * Null until a nested builder is requested; from then on every function accessor goes through
     * it.
     */
    private RepeatedFieldBuilder<
        Function, Function.Builder, FunctionOrBuilder> functionsBuilder_;

    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public List<Function> getFunctionsList() {
      // Returns a read-only view of the current list, so callers cannot edit around the ownership
      // bit.
      if (functionsBuilder_ == null) {
        return Collections.unmodifiableList(functions_);
      } else {
        return functionsBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public int getFunctionsCount() {
      if (functionsBuilder_ == null) {
        return functions_.size();
      } else {
        return functionsBuilder_.getCount();
      }
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public Function getFunctions(int index) {
      if (functionsBuilder_ == null) {
        return functions_.get(index);
      } else {
        return functionsBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public Builder setFunctions(
        int index, Function value) {
      // Null values are rejected only on the plain path. set replaces the element at index, which
      // must lie between 0 and count - 1.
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
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public Builder setFunctions(
        int index, Function.Builder builderForValue) {
      if (functionsBuilder_ == null) {
        ensureFunctionsIsMutable();
        // The passed builder is built at once, so the stored element does not follow later edits
        // to it.
        functions_.set(index, builderForValue.build());
        onChanged();
      } else {
        functionsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public Builder addFunctions(Function value) {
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
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public Builder addFunctions(
        int index, Function value) {
      if (functionsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFunctionsIsMutable();
        // Inserts before index and shifts later elements right; an index equal to the count
        // appends.
        functions_.add(index, value);
        onChanged();
      } else {
        functionsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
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
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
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
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public Builder addAllFunctions(
        Iterable<? extends Function> values) {
      if (functionsBuilder_ == null) {
        ensureFunctionsIsMutable();
        // The protobuf helper appends each value to the owned list and rejects null elements.
        AbstractMessageLite.Builder.addAll(
            values, functions_);
        onChanged();
      } else {
        functionsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public Builder clearFunctions() {
      // Swaps in an immutable empty list and clears the bit, so no shared list is touched; in
      // builder mode the nested builder is emptied instead.
      if (functionsBuilder_ == null) {
        functions_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        functionsBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public Builder removeFunctions(int index) {
      if (functionsBuilder_ == null) {
        ensureFunctionsIsMutable();
        // Deletes by position and shifts later elements left.
        functions_.remove(index);
        onChanged();
      } else {
        functionsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public Function.Builder getFunctionsBuilder(
        int index) {
      // Switches the field to builder mode for good. The returned builder edits the element in
      // place, and later reads see the change.
      return getFunctionsFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public FunctionOrBuilder getFunctionsOrBuilder(
        int index) {
      if (functionsBuilder_ == null) {
        return functions_.get(index);  } else {
        return functionsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public List<? extends FunctionOrBuilder>
         getFunctionsOrBuilderList() {
      if (functionsBuilder_ != null) {
        return functionsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(functions_);
      }
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public Function.Builder addFunctionsBuilder() {
      // Appends a new element that starts as the default Function and returns its builder for
      // in-place editing.
      return getFunctionsFieldBuilder().addBuilder(
          Function.getDefaultInstance());
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public Function.Builder addFunctionsBuilder(
        int index) {
      return getFunctionsFieldBuilder().addBuilder(
          index, Function.getDefaultInstance());
    }
    /**
     * <pre>
     * List of functions.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    public List<Function.Builder>
         getFunctionsBuilderList() {
      return getFunctionsFieldBuilder().getBuilderList();
    }
    /**
     * Builds the nested list builder from the current list and passes bit 0x1, so it knows whether
     * it must copy before editing. functions_ is then nulled so only one form is live.
     */
    private RepeatedFieldBuilder<
        Function, Function.Builder, FunctionOrBuilder>
        getFunctionsFieldBuilder() {
      if (functionsBuilder_ == null) {
        functionsBuilder_ = new RepeatedFieldBuilder<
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
     * Follows the same scheme as functions_, with ownership tracked in bit 0x2.
     */
    private List<MatchRule> matchRules_ =
      Collections.emptyList();
    /**
     * Copies the list into an owned ArrayList before the first in-place edit, just as
     * ensureFunctionsIsMutable does.
     */
    private void ensureMatchRulesIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        matchRules_ = new ArrayList<MatchRule>(matchRules_);
        bitField0_ |= 0x00000002;
      }
    }

    /**
     * Null until a nested builder is requested; from then on every match rule accessor goes
     * through it.
     */
    private RepeatedFieldBuilder<
        MatchRule, MatchRule.Builder, MatchRuleOrBuilder> matchRulesBuilder_;

    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public List<MatchRule> getMatchRulesList() {
      if (matchRulesBuilder_ == null) {
        // Returns a read-only view, so edits must go through the Builder methods that check
        // ownership.
        return Collections.unmodifiableList(matchRules_);
      } else {
        return matchRulesBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public int getMatchRulesCount() {
      if (matchRulesBuilder_ == null) {
        return matchRules_.size();
      } else {
        return matchRulesBuilder_.getCount();
      }
    }
    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public MatchRule getMatchRules(int index) {
      if (matchRulesBuilder_ == null) {
        return matchRules_.get(index);
      } else {
        return matchRulesBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public Builder setMatchRules(
        int index, MatchRule value) {
      // Null values are rejected only on the plain path; the index must name an existing element.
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
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public Builder setMatchRules(
        int index, MatchRule.Builder builderForValue) {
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
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public Builder addMatchRules(MatchRule value) {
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
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public Builder addMatchRules(
        int index, MatchRule value) {
      if (matchRulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMatchRulesIsMutable();
        // Inserts before index and shifts later rules right; an index equal to the count appends.
        matchRules_.add(index, value);
        onChanged();
      } else {
        matchRulesBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public Builder addMatchRules(
        MatchRule.Builder builderForValue) {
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
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public Builder addMatchRules(
        int index, MatchRule.Builder builderForValue) {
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
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public Builder addAllMatchRules(
        Iterable<? extends MatchRule> values) {
      if (matchRulesBuilder_ == null) {
        ensureMatchRulesIsMutable();
        // Appends each value to the owned list and rejects null elements.
        AbstractMessageLite.Builder.addAll(
            values, matchRules_);
        onChanged();
      } else {
        matchRulesBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public Builder clearMatchRules() {
      // Clearing the bit together with the list reset keeps the rule that an immutable list is
      // never owned.
      if (matchRulesBuilder_ == null) {
        matchRules_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        matchRulesBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public Builder removeMatchRules(int index) {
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
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public MatchRule.Builder getMatchRulesBuilder(
        int index) {
      // Switches match rules to builder mode for good and returns a builder that edits the element
      // in place.
      return getMatchRulesFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public MatchRuleOrBuilder getMatchRulesOrBuilder(
        int index) {
      if (matchRulesBuilder_ == null) {
        return matchRules_.get(index);  } else {
        return matchRulesBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public List<? extends MatchRuleOrBuilder>
         getMatchRulesOrBuilderList() {
      if (matchRulesBuilder_ != null) {
        return matchRulesBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(matchRules_);
      }
    }
    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public MatchRule.Builder addMatchRulesBuilder() {
      return getMatchRulesFieldBuilder().addBuilder(
          MatchRule.getDefaultInstance());
    }
    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public MatchRule.Builder addMatchRulesBuilder(
        int index) {
      // Inserts a default MatchRule before index and returns its builder.
      return getMatchRulesFieldBuilder().addBuilder(
          index, MatchRule.getDefaultInstance());
    }
    /**
     * <pre>
     * List of match rules.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.MatchRule match_rules = 3;</code>
     */
    public List<MatchRule.Builder>
         getMatchRulesBuilderList() {
      return getMatchRulesFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        MatchRule, MatchRule.Builder, MatchRuleOrBuilder>
        getMatchRulesFieldBuilder() {
      // Hands the current list and its ownership bit to the nested builder, then nulls matchRules_
      // so only one form is live.
      if (matchRulesBuilder_ == null) {
        matchRulesBuilder_ = new RepeatedFieldBuilder<
            MatchRule, MatchRule.Builder, MatchRuleOrBuilder>(
                matchRules_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        matchRules_ = null;
      }
      return matchRulesBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces the whole unknown field set; the superclass does the work.
      return super.setUnknownFields(unknownFields);
    }

  }

  // @@protoc_insertion_point(class_scope:firebase.rules.runtime.v1.ServiceRule)
  private static final ServiceRule DEFAULT_INSTANCE;
  static {
    // The shared empty message, with no service name and two immutable empty lists. newBuilder,
    // toBuilder and mergeFrom compare against it by identity.
    DEFAULT_INSTANCE = new ServiceRule();
  }

  public static ServiceRule getDefaultInstance() {
    // Always returns the same instance, so identity checks against it are valid.
    return DEFAULT_INSTANCE;
  }

  /**
   * One shared parser. parsePartialFrom builds through the parsing constructor, and
   * AbstractParser's parseFrom methods add the isInitialized check on top.
   */
  private static final Parser<ServiceRule>
      PARSER = new AbstractParser<ServiceRule>() {
    @Override
    public ServiceRule parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ServiceRule(input, extensionRegistry);
    }
  };

  /**
   * Used when ServiceRule is read as a nested field of another message.
   */
  public static Parser<ServiceRule> parser() {
    return PARSER;
  }

  @Override
  public Parser<ServiceRule> getParserForType() {
    // Returns the same shared parser as parser().
    return PARSER;
  }

  @Override
  public ServiceRule getDefaultInstanceForType() {
    // Returns the shared empty instance, the same one getDefaultInstance returns.
    return DEFAULT_INSTANCE;
  }

}
