/*
 * Holds one call in a rules syntax tree as an immutable protobuf message: an operand expression, a
 * function name, a package name and an ordered list of argument expressions. A message comes into
 * being in one of two ways. The static PARSER runs the private stream constructor over wire bytes,
 * or a Builder collects values and copies them into a new instance in buildPartial. An unset
 * singular field is stored as null, and its getter returns the type's default instance in its
 * place. Builder keeps each field either as a plain value or inside a field builder created on
 * first use, and bitField0_ records whether its argument list is a private copy it may change in
 * place. Serialization writes fields in number order and caches its size, and hashCode caches its
 * hash.
 */
package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;

/**
 * Protobuf type {@code firebase.rules.runtime.v1.CallExpression}
 */
public final class CallExpression extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:firebase.rules.runtime.v1.CallExpression)
    CallExpressionOrBuilder {
private static final long serialVersionUID = 0L;
  // Use CallExpression.newBuilder() to construct.
  private CallExpression(GeneratedMessage.Builder<?> builder) {
    // Only the superclass part is set here; Builder.buildPartial calls this constructor first and
    // then assigns every field of the new result.
    super(builder);
  }
  /**
   * Starts with an empty argument list and leaves the three singular fields null, so nothing is
   * set. DEFAULT_INSTANCE, newInstance and the parsing constructor (through this()) all begin from
   * this state.
   */
  private CallExpression() {
    arguments_ = java.util.Collections.emptyList();
  }

  /**
   * Lets the protobuf runtime create a fresh empty instance of this type without knowing its
   * constructors.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new CallExpression();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads tags until the input ends and stores each recognised field as it arrives. Any tag it
   * does not know goes into an unknown-field set, so those bytes are kept when the message is
   * written out again.
   */
  private CallExpression(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // Rejects a null registry before any bytes are read, because every nested readMessage call
    // passes it on.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0 becomes set once arguments_ has been replaced by a fresh ArrayList during this parse;
    // the finally block checks it to decide whether the list needs wrapping.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // Each tag combines a field number and a wire type as (number << 3) | type, and a tag of 0
      // means the input has ended.
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is (1 << 3) | 2, field 1 as a length-delimited message. If operand appears
          // twice, the second value is merged into the first through toBuilder and mergeFrom
          // rather than replacing it, as the wire format requires for singular message fields.
          case 10: {
            Expression.Builder subBuilder = null;
            if (operand_ != null) {
              subBuilder = operand_.toBuilder();
            }
            operand_ = input.readMessage(Expression.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(operand_);
              operand_ = subBuilder.buildPartial();
            }

            break;
          }
          // Tag 18 is (2 << 3) | 2, the function name; a repeated occurrence is merged the same
          // way as operand.
          case 18: {
            Identifier.Builder subBuilder = null;
            if (functionName_ != null) {
              subBuilder = functionName_.toBuilder();
            }
            functionName_ = input.readMessage(Identifier.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(functionName_);
              functionName_ = subBuilder.buildPartial();
            }

            break;
          }
          // Tag 26 is (3 << 3) | 2; each occurrence appends one argument. The first occurrence
          // swaps the shared empty list for an ArrayList, so three records give a list of size 3
          // in wire order.
          case 26: {
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              arguments_ = new java.util.ArrayList<Expression>();
              mutable_bitField0_ |= 0x00000001;
            }
            arguments_.add(
                input.readMessage(Expression.parser(), extensionRegistry));
            break;
          }
          // Tag 34 is (4 << 3) | 2, the package name; a repeated occurrence is merged into the
          // earlier value.
          case 34: {
            Identifier.Builder subBuilder = null;
            if (packageName_ != null) {
              subBuilder = packageName_.toBuilder();
            }
            packageName_ = input.readMessage(Identifier.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(packageName_);
              packageName_ = subBuilder.buildPartial();
            }

            break;
          }
          // parseUnknownField stores the field in unknownFields and returns false when the tag
          // ends a group, which stops the loop.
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
      // Attaches the partly read message so a caller can recover the fields read before the error;
      // Builder.mergeFrom(CodedInputStream) relies on this.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      // Turns this exception into the checked parse exception that callers of the parser expect,
      // with the partial message attached.
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure from the stream is wrapped in the same way, so callers handle a
      // single exception type.
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on failure too, so the unfinished message handed to an exception already has an
      // unmodifiable argument list and built unknown fields.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        arguments_ = java.util.Collections.unmodifiableList(arguments_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return RulesetAstProto.internal_static_firebase_rules_runtime_v1_CallExpression_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table backs reflective field access and is set up the first time it is asked
    // for.
    return RulesetAstProto.internal_static_firebase_rules_runtime_v1_CallExpression_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            CallExpression.class, Builder.class);
  }

  /**
   * Field numbers as they appear on the wire. hashCode mixes them in so that equal values in
   * different fields still hash differently.
   */
  public static final int OPERAND_FIELD_NUMBER = 1;
  /**
   * Null means unset. Only parsing and buildPartial assign it, and they do so before the instance
   * is handed out.
   */
  private Expression operand_;
  /**
   * <pre>
   * The expression to evaluate.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
   * @return Whether the operand field is set.
   */
  @Override
  public boolean hasOperand() {
    // Presence rests on null alone, so an operand explicitly set to an empty Expression still
    // counts as present.
    return operand_ != null;
  }
  /**
   * <pre>
   * The expression to evaluate.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
   * @return The operand.
   */
  @Override
  public Expression getOperand() {
    // Never returns null. An unset operand reads as the empty default, and hasOperand is the only
    // way to tell the two apart.
    return operand_ == null ? Expression.getDefaultInstance() : operand_;
  }
  /**
   * <pre>
   * The expression to evaluate.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
   */
  @Override
  public ExpressionOrBuilder getOperandOrBuilder() {
    return getOperand();
  }

  /**
   * Field 4 on the wire even though it is declared second here; writeTo and getSerializedSize emit
   * fields by number, not by this order.
   */
  public static final int PACKAGE_NAME_FIELD_NUMBER = 4;
  private Identifier packageName_;
  /**
   * <pre>
   * The name of the package.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
   * @return Whether the packageName field is set.
   */
  @Override
  public boolean hasPackageName() {
    return packageName_ != null;
  }
  /**
   * <pre>
   * The name of the package.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
   * @return The packageName.
   */
  @Override
  public Identifier getPackageName() {
    return packageName_ == null ? Identifier.getDefaultInstance() : packageName_;
  }
  /**
   * <pre>
   * The name of the package.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
   */
  @Override
  public IdentifierOrBuilder getPackageNameOrBuilder() {
    return getPackageName();
  }

  public static final int FUNCTION_NAME_FIELD_NUMBER = 2;
  private Identifier functionName_;
  /**
   * <pre>
   * The name of the function in the package to call.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
   * @return Whether the functionName field is set.
   */
  @Override
  public boolean hasFunctionName() {
    return functionName_ != null;
  }
  /**
   * <pre>
   * The name of the function in the package to call.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
   * @return The functionName.
   */
  @Override
  public Identifier getFunctionName() {
    return functionName_ == null ? Identifier.getDefaultInstance() : functionName_;
  }
  /**
   * <pre>
   * The name of the function in the package to call.
   * </pre>
   *
   * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
   */
  @Override
  public IdentifierOrBuilder getFunctionNameOrBuilder() {
    return getFunctionName();
  }

  public static final int ARGUMENTS_FIELD_NUMBER = 3;
  /**
   * Either the shared empty list or a list filled during parsing or by buildPartial.
   */
  @SuppressWarnings("serial")
  private List<Expression> arguments_;
  /**
   * <pre>
   * The arguments to the call.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
   */
  @Override
  public List<Expression> getArgumentsList() {
    // Returns the internal list itself, not a copy. The parsing constructor wraps it as
    // unmodifiable when it fills the list itself.
    return arguments_;
  }
  /**
   * <pre>
   * The arguments to the call.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
   */
  @Override
  public List<? extends ExpressionOrBuilder> 
      getArgumentsOrBuilderList() {
    return arguments_;
  }
  /**
   * <pre>
   * The arguments to the call.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
   */
  @Override
  public int getArgumentsCount() {
    return arguments_.size();
  }
  /**
   * <pre>
   * The arguments to the call.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
   */
  @Override
  public Expression getArguments(int index) {
    // An index outside 0..getArgumentsCount()-1 throws IndexOutOfBoundsException from the list.
    return arguments_.get(index);
  }
  /**
   * <pre>
   * The arguments to the call.
   * </pre>
   *
   * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
   */
  @Override
  public ExpressionOrBuilder getArgumentsOrBuilder(
      int index) {
    return arguments_.get(index);
  }

  /**
   * -1 means not yet computed, 1 means initialized and 0 means not.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // This message has no required fields, so the check always stores 1 and returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Unset singular fields are left out entirely. Each argument is written as its own field-3
   * record, in list order, and unknown fields follow last.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (operand_ != null) {
      output.writeMessage(1, getOperand());
    }
    if (functionName_ != null) {
      output.writeMessage(2, getFunctionName());
    }
    for (int i = 0; i < arguments_.size(); i++) {
      output.writeMessage(3, arguments_.get(i));
    }
    if (packageName_ != null) {
      output.writeMessage(4, getPackageName());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. The cached value stays correct because the fields do not change
    // after construction.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (operand_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getOperand());
    }
    if (functionName_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, getFunctionName());
    }
    // Each argument costs its tag, its length prefix and its body. For example, an argument whose
    // body is 5 bytes adds 1 + 1 + 5 = 7 bytes.
    for (int i = 0; i < arguments_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, arguments_.get(i));
    }
    if (packageName_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, getPackageName());
    }
    // Unknown fields count too, because writeTo emits them.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof CallExpression)) {
      // Any other kind of object is compared by the superclass.
      return super.equals(obj);
    }
    CallExpression other = (CallExpression) obj;

    // Presence is compared before value, so an unset operand and an operand set to the empty
    // default are not equal.
    if (hasOperand() != other.hasOperand()) return false;
    if (hasOperand()) {
      if (!getOperand()
          .equals(other.getOperand())) return false;
    }
    if (hasPackageName() != other.hasPackageName()) return false;
    if (hasPackageName()) {
      if (!getPackageName()
          .equals(other.getPackageName())) return false;
    }
    if (hasFunctionName() != other.hasFunctionName()) return false;
    if (hasFunctionName()) {
      if (!getFunctionName()
          .equals(other.getFunctionName())) return false;
    }
    // The comparison is element by element and in order, so the same arguments in a different
    // order make the messages unequal.
    if (!getArgumentsList()
        .equals(other.getArgumentsList())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 stands for not yet computed; a hash that genuinely works out to 0 is computed again on
    // every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each present field adds its field number and then its value's hash, each step with its own
    // multiplier, so the result depends on which fields hold which values.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasOperand()) {
      hash = (37 * hash) + OPERAND_FIELD_NUMBER;
      hash = (53 * hash) + getOperand().hashCode();
    }
    if (hasPackageName()) {
      hash = (37 * hash) + PACKAGE_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getPackageName().hashCode();
    }
    if (hasFunctionName()) {
      hash = (37 * hash) + FUNCTION_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getFunctionName().hashCode();
    }
    // An empty argument list adds nothing, which matches equals, where any two empty lists are
    // equal.
    if (getArgumentsCount() > 0) {
      hash = (37 * hash) + ARGUMENTS_FIELD_NUMBER;
      hash = (53 * hash) + getArgumentsList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload hands its input to PARSER. The byte-based forms report failure as
   * InvalidProtocolBufferException.
   */
  public static CallExpression parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CallExpression parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CallExpression parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CallExpression parseFrom(
      ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CallExpression parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CallExpression parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The stream forms pass through parseWithIOException, so a failure of the stream itself comes
   * out as IOException rather than as a parse error.
   */
  public static CallExpression parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static CallExpression parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length first and then parses only that many bytes, so several messages can be
   * read in turn from one stream.
   */
  public static CallExpression parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static CallExpression parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static CallExpression parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static CallExpression parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder returns a plain new Builder, so this yields an empty
    // builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(CallExpression prototype) {
    // Starts empty and merges the prototype in, so the prototype's set fields and arguments are
    // copied into the builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging the empty default would change nothing, so that case skips the merge.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its changes upward, so an enclosing builder learns when this
    // nested one is edited.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * Protobuf type {@code firebase.rules.runtime.v1.CallExpression}
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:firebase.rules.runtime.v1.CallExpression)
      CallExpressionOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RulesetAstProto.internal_static_firebase_rules_runtime_v1_CallExpression_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RulesetAstProto.internal_static_firebase_rules_runtime_v1_CallExpression_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              CallExpression.class, Builder.class);
    }

    // Construct using com.google.firebase.rules.runtime.v1.CallExpression.newBuilder()
    private Builder() {
      // Builders come only from the factory methods above, never from outside code.
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the runtime's alwaysUseFieldBuilders flag is on, the argument field builder is created
     * at once instead of on first use.
     */
    private void maybeForceBuilderInitialization() {
      if (CallExpression.alwaysUseFieldBuilders) {
        getArgumentsFieldBuilder();
      }
    }
    /**
     * Drops the singular field builders and nulls the values. The argument builder, if there is
     * one, is emptied in place; otherwise the list goes back to the shared empty list and bit 0 is
     * cleared.
     */
    @Override
    public Builder clear() {
      super.clear();
      if (operandBuilder_ == null) {
        operand_ = null;
      } else {
        operand_ = null;
        operandBuilder_ = null;
      }
      if (packageNameBuilder_ == null) {
        packageName_ = null;
      } else {
        packageName_ = null;
        packageNameBuilder_ = null;
      }
      if (functionNameBuilder_ == null) {
        functionName_ = null;
      } else {
        functionName_ = null;
        functionNameBuilder_ = null;
      }
      if (argumentsBuilder_ == null) {
        arguments_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        argumentsBuilder_.clear();
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return RulesetAstProto.internal_static_firebase_rules_runtime_v1_CallExpression_descriptor;
    }

    @Override
    public CallExpression getDefaultInstanceForType() {
      return CallExpression.getDefaultInstance();
    }

    @Override
    public CallExpression build() {
      // Since isInitialized always returns true for this type, build yields the same result as
      // buildPartial.
      CallExpression result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public CallExpression buildPartial() {
      CallExpression result = new CallExpression(this);
      // from_bitField0_ is read here but no later step uses it.
      int from_bitField0_ = bitField0_;
      // For each singular field, a present field builder wins over the plain value, because the
      // plain value is null while a field builder exists.
      if (operandBuilder_ == null) {
        result.operand_ = operand_;
      } else {
        result.operand_ = operandBuilder_.build();
      }
      if (packageNameBuilder_ == null) {
        result.packageName_ = packageName_;
      } else {
        result.packageName_ = packageNameBuilder_.build();
      }
      if (functionNameBuilder_ == null) {
        result.functionName_ = functionName_;
      } else {
        result.functionName_ = functionNameBuilder_.build();
      }
      if (argumentsBuilder_ == null) {
        // Wraps the list as unmodifiable and clears bit 0. The next edit on this builder then
        // copies the list first, so the message built here never sees later changes.
        if (((bitField0_ & 0x00000001) != 0)) {
          arguments_ = java.util.Collections.unmodifiableList(arguments_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.arguments_ = arguments_;
      } else {
        result.arguments_ = argumentsBuilder_.build();
      }
      // Notifies the superclass that a message was built from this builder.
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A CallExpression takes the typed merge below; any other Message goes through the
      // superclass's reflective merge.
      if (other instanceof CallExpression) {
        return mergeFrom((CallExpression)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(CallExpression other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == CallExpression.getDefaultInstance()) return this;
      // Present singular fields are merged field by field into what this builder already holds,
      // not swapped in.
      if (other.hasOperand()) {
        mergeOperand(other.getOperand());
      }
      if (other.hasPackageName()) {
        mergePackageName(other.getPackageName());
      }
      if (other.hasFunctionName()) {
        mergeFunctionName(other.getFunctionName());
      }
      if (argumentsBuilder_ == null) {
        if (!other.arguments_.isEmpty()) {
          // If this builder's list is empty, it takes the other message's list by reference and
          // clears bit 0, so a later add copies it first. For example, adopting two arguments and
          // then adding one gives a new ArrayList of size 3.
          if (arguments_.isEmpty()) {
            arguments_ = other.arguments_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise the other message's arguments are appended after the existing ones,
            // keeping the order of both.
            ensureArgumentsIsMutable();
            arguments_.addAll(other.arguments_);
          }
          onChanged();
        }
      } else {
        if (!other.arguments_.isEmpty()) {
          // An empty field builder is thrown away and the other list is adopted by reference. A
          // new field builder is made straight away only if the runtime flag asks for it.
          if (argumentsBuilder_.isEmpty()) {
            argumentsBuilder_.dispose();
            argumentsBuilder_ = null;
            arguments_ = other.arguments_;
            bitField0_ = (bitField0_ & ~0x00000001);
            argumentsBuilder_ = 
              CallExpression.alwaysUseFieldBuilders ?
                 getArgumentsFieldBuilder() : null;
          } else {
            // When the field builder already holds elements, the other message's arguments are
            // appended to it.
            argumentsBuilder_.addAllMessages(other.arguments_);
          }
        }
      }
      // Unknown fields from the other message are merged in, so bytes this type does not recognise
      // are carried along.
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
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Parses a complete message and then merges it in. If parsing fails, the finally block still
      // merges whatever was read before the exception is rethrown.
      CallExpression parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (CallExpression) e.getUnfinishedMessage();
        // Rethrows the underlying IOException, if there is one, rather than the parse exception
        // that wraps it.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0 is set when arguments_ is this builder's own ArrayList, which it may change in place.
     */
    private int bitField0_;

    private Expression operand_;
    private com.google.protobuf.SingleFieldBuilder<
        Expression, Expression.Builder, ExpressionOrBuilder> operandBuilder_;
    /**
     * <pre>
     * The expression to evaluate.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
     * @return Whether the operand field is set.
     */
    public boolean hasOperand() {
      // A field builder counts as set even before anything is stored in it, so calling
      // getOperandBuilder alone makes hasOperand true.
      return operandBuilder_ != null || operand_ != null;
    }
    /**
     * <pre>
     * The expression to evaluate.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
     * @return The operand.
     */
    public Expression getOperand() {
      if (operandBuilder_ == null) {
        // With no field builder, an unset operand reads as the empty default, as on the message.
        return operand_ == null ? Expression.getDefaultInstance() : operand_;
      } else {
        return operandBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * The expression to evaluate.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
     */
    public Builder setOperand(Expression value) {
      if (operandBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // The null check applies only here; with a field builder the value goes straight to
        // setMessage.
        operand_ = value;
        onChanged();
      } else {
        operandBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * The expression to evaluate.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
     */
    public Builder setOperand(
        Expression.Builder builderForValue) {
      if (operandBuilder_ == null) {
        // The given builder is built right away, so later changes to it do not reach this field.
        operand_ = builderForValue.build();
        onChanged();
      } else {
        operandBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * The expression to evaluate.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
     */
    public Builder mergeOperand(Expression value) {
      if (operandBuilder_ == null) {
        if (operand_ != null) {
          // An existing operand is copied and the new value merged over it, so fields the new
          // value leaves unset keep their old contents.
          operand_ =
            Expression.newBuilder(operand_).mergeFrom(value).buildPartial();
        } else {
          // With no current operand, the given value is simply adopted.
          operand_ = value;
        }
        onChanged();
      } else {
        operandBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * The expression to evaluate.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
     */
    public Builder clearOperand() {
      if (operandBuilder_ == null) {
        // Marks the operand unset; a message built next will leave it out of its output.
        operand_ = null;
        onChanged();
      } else {
        operand_ = null;
        // In field builder mode the field builder is dropped as well, so the field reads as unset
        // again.
        operandBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * The expression to evaluate.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
     */
    public Expression.Builder getOperandBuilder() {
      
      // Switches the field to field builder mode and hands back a builder whose edits show up in
      // the next build.
      onChanged();
      return getOperandFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * The expression to evaluate.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
     */
    public ExpressionOrBuilder getOperandOrBuilder() {
      if (operandBuilder_ != null) {
        // Returns the field builder's live view, which reflects edits made through
        // getOperandBuilder.
        return operandBuilder_.getMessageOrBuilder();
      } else {
        return operand_ == null ?
            Expression.getDefaultInstance() : operand_;
      }
    }
    /**
     * <pre>
     * The expression to evaluate.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Expression operand = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        Expression, Expression.Builder, ExpressionOrBuilder> 
        getOperandFieldBuilder() {
      if (operandBuilder_ == null) {
        // Seeds the new field builder with the current value. operand_ is then nulled so the field
        // builder alone owns the field from here on.
        operandBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            Expression, Expression.Builder, ExpressionOrBuilder>(
                getOperand(),
                getParentForChildren(),
                isClean());
        operand_ = null;
      }
      return operandBuilder_;
    }

    private Identifier packageName_;
    private com.google.protobuf.SingleFieldBuilder<
        Identifier, Identifier.Builder, IdentifierOrBuilder> packageNameBuilder_;
    /**
     * <pre>
     * The name of the package.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
     * @return Whether the packageName field is set.
     */
    public boolean hasPackageName() {
      // Same rule as hasOperand: an existing package-name field builder counts as set.
      return packageNameBuilder_ != null || packageName_ != null;
    }
    /**
     * <pre>
     * The name of the package.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
     * @return The packageName.
     */
    public Identifier getPackageName() {
      if (packageNameBuilder_ == null) {
        return packageName_ == null ? Identifier.getDefaultInstance() : packageName_;
      } else {
        return packageNameBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * The name of the package.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
     */
    public Builder setPackageName(Identifier value) {
      if (packageNameBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Replaces any earlier package name outright; use mergePackageName to combine values
        // instead.
        packageName_ = value;
        onChanged();
      } else {
        packageNameBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * The name of the package.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
     */
    public Builder setPackageName(
        Identifier.Builder builderForValue) {
      if (packageNameBuilder_ == null) {
        // Builds the given builder now; later changes to that builder are not seen.
        packageName_ = builderForValue.build();
        onChanged();
      } else {
        packageNameBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * The name of the package.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
     */
    public Builder mergePackageName(Identifier value) {
      if (packageNameBuilder_ == null) {
        if (packageName_ != null) {
          // Copies the current package name and merges the new value over it, so its unset fields
          // keep their old values.
          packageName_ =
            Identifier.newBuilder(packageName_).mergeFrom(value).buildPartial();
        } else {
          packageName_ = value;
        }
        onChanged();
      } else {
        packageNameBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * The name of the package.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
     */
    public Builder clearPackageName() {
      if (packageNameBuilder_ == null) {
        packageName_ = null;
        onChanged();
      } else {
        packageName_ = null;
        // Dropping the field builder makes hasPackageName false again.
        packageNameBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * The name of the package.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
     */
    public Identifier.Builder getPackageNameBuilder() {
      
      // Switches to field builder mode, so hasPackageName is true from here on.
      onChanged();
      return getPackageNameFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * The name of the package.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
     */
    public IdentifierOrBuilder getPackageNameOrBuilder() {
      if (packageNameBuilder_ != null) {
        return packageNameBuilder_.getMessageOrBuilder();
      } else {
        return packageName_ == null ?
            Identifier.getDefaultInstance() : packageName_;
      }
    }
    /**
     * <pre>
     * The name of the package.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier package_name = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        Identifier, Identifier.Builder, IdentifierOrBuilder> 
        getPackageNameFieldBuilder() {
      if (packageNameBuilder_ == null) {
        // Seeds the field builder from the current value and nulls packageName_, leaving one owner
        // of the field.
        packageNameBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            Identifier, Identifier.Builder, IdentifierOrBuilder>(
                getPackageName(),
                getParentForChildren(),
                isClean());
        packageName_ = null;
      }
      return packageNameBuilder_;
    }

    private Identifier functionName_;
    private com.google.protobuf.SingleFieldBuilder<
        Identifier, Identifier.Builder, IdentifierOrBuilder> functionNameBuilder_;
    /**
     * <pre>
     * The name of the function in the package to call.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
     * @return Whether the functionName field is set.
     */
    public boolean hasFunctionName() {
      // An existing function-name field builder counts as set, as for the other singular fields.
      return functionNameBuilder_ != null || functionName_ != null;
    }
    /**
     * <pre>
     * The name of the function in the package to call.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
     * @return The functionName.
     */
    public Identifier getFunctionName() {
      if (functionNameBuilder_ == null) {
        return functionName_ == null ? Identifier.getDefaultInstance() : functionName_;
      } else {
        return functionNameBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * The name of the function in the package to call.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
     */
    public Builder setFunctionName(Identifier value) {
      if (functionNameBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Replaces any earlier function name outright; mergeFunctionName combines values instead.
        functionName_ = value;
        onChanged();
      } else {
        functionNameBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * The name of the function in the package to call.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
     */
    public Builder setFunctionName(
        Identifier.Builder builderForValue) {
      if (functionNameBuilder_ == null) {
        functionName_ = builderForValue.build();
        onChanged();
      } else {
        functionNameBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * The name of the function in the package to call.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
     */
    public Builder mergeFunctionName(Identifier value) {
      if (functionNameBuilder_ == null) {
        if (functionName_ != null) {
          // Merges the new value over a copy of the current one rather than replacing it.
          functionName_ =
            Identifier.newBuilder(functionName_).mergeFrom(value).buildPartial();
        } else {
          functionName_ = value;
        }
        onChanged();
      } else {
        functionNameBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * The name of the function in the package to call.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
     */
    public Builder clearFunctionName() {
      if (functionNameBuilder_ == null) {
        functionName_ = null;
        onChanged();
      } else {
        functionName_ = null;
        // Dropping the field builder makes hasFunctionName false again.
        functionNameBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * The name of the function in the package to call.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
     */
    public Identifier.Builder getFunctionNameBuilder() {
      
      // Switches to field builder mode, so hasFunctionName is true from here on.
      onChanged();
      return getFunctionNameFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * The name of the function in the package to call.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
     */
    public IdentifierOrBuilder getFunctionNameOrBuilder() {
      if (functionNameBuilder_ != null) {
        return functionNameBuilder_.getMessageOrBuilder();
      } else {
        return functionName_ == null ?
            Identifier.getDefaultInstance() : functionName_;
      }
    }
    /**
     * <pre>
     * The name of the function in the package to call.
     * </pre>
     *
     * <code>.firebase.rules.runtime.v1.Identifier function_name = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        Identifier, Identifier.Builder, IdentifierOrBuilder> 
        getFunctionNameFieldBuilder() {
      if (functionNameBuilder_ == null) {
        // Seeds the field builder from the current value and nulls functionName_, leaving one
        // owner of the field.
        functionNameBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            Identifier, Identifier.Builder, IdentifierOrBuilder>(
                getFunctionName(),
                getParentForChildren(),
                isClean());
        functionName_ = null;
      }
      return functionNameBuilder_;
    }

    /**
     * Starts as the shared empty list, which must never be changed; ensureArgumentsIsMutable
     * copies it before the first edit.
     */
    private List<Expression> arguments_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write step. While bit 0 is clear, the list may be shared with a built message or
     * with another message's list, so it is copied into a new ArrayList and bit 0 is set. Every
     * in-place edit calls this first.
     */
    private void ensureArgumentsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        arguments_ = new java.util.ArrayList<Expression>(arguments_);
        bitField0_ |= 0x00000001;
       }
    }

    private com.google.protobuf.RepeatedFieldBuilder<
        Expression, Expression.Builder, ExpressionOrBuilder> argumentsBuilder_;

    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public List<Expression> getArgumentsList() {
      if (argumentsBuilder_ == null) {
        // A read-only view of the current list, not a snapshot, so callers cannot change the
        // builder through it.
        return java.util.Collections.unmodifiableList(arguments_);
      } else {
        return argumentsBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public int getArgumentsCount() {
      if (argumentsBuilder_ == null) {
        return arguments_.size();
      } else {
        return argumentsBuilder_.getCount();
      }
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Expression getArguments(int index) {
      if (argumentsBuilder_ == null) {
        return arguments_.get(index);
      } else {
        return argumentsBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Builder setArguments(
        int index, Expression value) {
      if (argumentsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureArgumentsIsMutable();
        // The index must already exist; set does not grow the list.
        arguments_.set(index, value);
        onChanged();
      } else {
        argumentsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Builder setArguments(
        int index, Expression.Builder builderForValue) {
      if (argumentsBuilder_ == null) {
        ensureArgumentsIsMutable();
        arguments_.set(index, builderForValue.build());
        onChanged();
      } else {
        argumentsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Builder addArguments(Expression value) {
      if (argumentsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureArgumentsIsMutable();
        // Appends at the end; with three arguments, the new one becomes index 3.
        arguments_.add(value);
        onChanged();
      } else {
        argumentsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Builder addArguments(
        int index, Expression value) {
      if (argumentsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureArgumentsIsMutable();
        // Inserts before the element now at index, moving it and every later element up by one; an
        // index equal to the size appends.
        arguments_.add(index, value);
        onChanged();
      } else {
        argumentsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Builder addArguments(
        Expression.Builder builderForValue) {
      if (argumentsBuilder_ == null) {
        ensureArgumentsIsMutable();
        arguments_.add(builderForValue.build());
        onChanged();
      } else {
        argumentsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Builder addArguments(
        int index, Expression.Builder builderForValue) {
      if (argumentsBuilder_ == null) {
        ensureArgumentsIsMutable();
        arguments_.add(index, builderForValue.build());
        onChanged();
      } else {
        argumentsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Builder addAllArguments(
        Iterable<? extends Expression> values) {
      if (argumentsBuilder_ == null) {
        ensureArgumentsIsMutable();
        // Appends the values in iteration order after the existing arguments.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, arguments_);
        onChanged();
      } else {
        argumentsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Builder clearArguments() {
      if (argumentsBuilder_ == null) {
        // Goes back to the shared empty list rather than emptying the old one, which a built
        // message may still hold.
        arguments_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        argumentsBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Builder removeArguments(int index) {
      if (argumentsBuilder_ == null) {
        ensureArgumentsIsMutable();
        // Removes the element at index and moves later ones down by one.
        arguments_.remove(index);
        onChanged();
      } else {
        argumentsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Expression.Builder getArgumentsBuilder(
        int index) {
      // Switches the arguments to field builder mode and returns a live builder for the element at
      // index.
      return getArgumentsFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public ExpressionOrBuilder getArgumentsOrBuilder(
        int index) {
      if (argumentsBuilder_ == null) {
        return arguments_.get(index);
      } else {
        return argumentsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public List<? extends ExpressionOrBuilder> 
         getArgumentsOrBuilderList() {
      if (argumentsBuilder_ != null) {
        return argumentsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(arguments_);
      }
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Expression.Builder addArgumentsBuilder() {
      // Appends an empty Expression and returns its builder, so the new argument is filled in
      // place.
      return getArgumentsFieldBuilder().addBuilder(
          Expression.getDefaultInstance());
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public Expression.Builder addArgumentsBuilder(
        int index) {
      // Inserts an empty Expression at index and returns its builder; later elements move up by
      // one.
      return getArgumentsFieldBuilder().addBuilder(
          index, Expression.getDefaultInstance());
    }
    /**
     * <pre>
     * The arguments to the call.
     * </pre>
     *
     * <code>repeated .firebase.rules.runtime.v1.Expression arguments = 3;</code>
     */
    public List<Expression.Builder> 
         getArgumentsBuilderList() {
      return getArgumentsFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilder<
        Expression, Expression.Builder, ExpressionOrBuilder> 
        getArgumentsFieldBuilder() {
      if (argumentsBuilder_ == null) {
        // Passes the current list and whether this builder owns it (bit 0), so the field builder
        // knows whether it may change it in place or must copy it first. arguments_ is then nulled
        // and the field builder alone holds the elements.
        argumentsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            Expression, Expression.Builder, ExpressionOrBuilder>(
                arguments_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        arguments_ = null;
      }
      return argumentsBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:firebase.rules.runtime.v1.CallExpression)
  }

  // @@protoc_insertion_point(class_scope:firebase.rules.runtime.v1.CallExpression)
  private static final CallExpression DEFAULT_INSTANCE;
  static {
    // The empty shared instance: no fields set and no arguments. newBuilder and equality shortcuts
    // rely on comparing against it by identity.
    DEFAULT_INSTANCE = new CallExpression();
  }

  public static CallExpression getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<CallExpression>
      PARSER = new AbstractParser<CallExpression>() {
    @Override
    public CallExpression parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse call builds a new message through the stream constructor; partial results
      // travel on any exception it throws.
      return new CallExpression(input, extensionRegistry);
    }
  };

  public static Parser<CallExpression> parser() {
    return PARSER;
  }

  @Override
  public Parser<CallExpression> getParserForType() {
    // Returns the same shared parser as parser(), so both give identical results.
    return PARSER;
  }

  @Override
  public CallExpression getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
