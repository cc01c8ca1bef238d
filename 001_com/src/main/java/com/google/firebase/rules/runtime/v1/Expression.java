/*
 * Represents one node of a rules expression tree as a protobuf message. It carries an optional
 * source position (field 1) and a one-of that holds at most one of seven sub-expression messages:
 * call, member, literal, list, map, path or binding (fields 2 to 8). The pair
 * expressionCase_/expression_ records which member is set and holds its value, and every accessor,
 * writeTo, equals and hashCode dispatches on that case number. Instances are read from the wire by
 * the stream constructor behind PARSER, or assembled with the nested Builder, whose buildPartial
 * copies its state into a new instance.
 */
package com.google.firebase.rules.runtime.v1;

/**
 * Protobuf type {@code firebase.rules.runtime.v1.Expression}
 */
public final class Expression extends com.google.protobuf.GeneratedMessage
    implements
    ExpressionOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use Expression.newBuilder() to construct.
  private Expression(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Leaves every field at its default: source position null and case 0. DEFAULT_INSTANCE is made
   * this way, and the parsing constructor starts from this state before reading.
   */
  private Expression() {}

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(UnusedPrivateParameter unused) {
    return new Expression();
  }

  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Reads fields from the stream until end of input or an end-group tag and fills this instance
   * directly; within this class PARSER.parsePartialFrom is its only caller. Fields may arrive in
   * any order and may repeat: a repeated source position, or a repeated member of the same oneof
   * case, is merged with the earlier value, while a different oneof member replaces the earlier
   * one.
   */
  private Expression(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any byte is read, so nothing is half-filled in that case.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // Each tag is the field number shifted left three bits, ORed with the wire type; every known
      // field here is a length-delimited message (wire type 2), so field n arrives as tag n*8+2.
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 comes back when the input or the current limit is exhausted, which ends the
          // message normally.
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 (1*8+2). If a source position was already read, it is turned into a
          // builder and the new one is merged into it, so a repeated field combines both messages
          // instead of dropping the first.
          case 10:
            {
              com.google.firebase.rules.v1.SourcePosition.Builder subBuilder = null;
              if (sourcePosition_ != null) {
                subBuilder = sourcePosition_.toBuilder();
              }
              sourcePosition_ =
                  input.readMessage(
                      com.google.firebase.rules.v1.SourcePosition.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(sourcePosition_);
                sourcePosition_ = subBuilder.buildPartial();
              }

              break;
            }
          // Tag 18 is field 2 (2*8+2). A subBuilder is taken only when the current case is already
          // 2, so two call fields in one stream merge; if a literal (case 4) was read first,
          // subBuilder stays null, the call replaces the literal and the case becomes 2.
          case 18:
            {
              com.google.firebase.rules.runtime.v1.CallExpression.Builder subBuilder = null;
              if (expressionCase_ == 2) {
                subBuilder =
                    ((com.google.firebase.rules.runtime.v1.CallExpression) expression_).toBuilder();
              }
              expression_ =
                  input.readMessage(
                      com.google.firebase.rules.runtime.v1.CallExpression.parser(),
                      extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(
                    (com.google.firebase.rules.runtime.v1.CallExpression) expression_);
                expression_ = subBuilder.buildPartial();
              }
              expressionCase_ = 2;
              break;
            }
          // Tag 26 is field 3 (3*8+2), the member field: merged into an earlier member when case 3
          // is active, otherwise it replaces whatever oneof member was stored and sets case 3.
          case 26:
            {
              com.google.firebase.rules.runtime.v1.Member.Builder subBuilder = null;
              if (expressionCase_ == 3) {
                subBuilder =
                    ((com.google.firebase.rules.runtime.v1.Member) expression_).toBuilder();
              }
              expression_ =
                  input.readMessage(
                      com.google.firebase.rules.runtime.v1.Member.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((com.google.firebase.rules.runtime.v1.Member) expression_);
                expression_ = subBuilder.buildPartial();
              }
              expressionCase_ = 3;
              break;
            }
          // Tag 34 is field 4 (4*8+2), the literal field, handled with the same merge-or-replace
          // rule and case 4.
          case 34:
            {
              com.google.firebase.rules.runtime.v1.Literal.Builder subBuilder = null;
              if (expressionCase_ == 4) {
                subBuilder =
                    ((com.google.firebase.rules.runtime.v1.Literal) expression_).toBuilder();
              }
              expression_ =
                  input.readMessage(
                      com.google.firebase.rules.runtime.v1.Literal.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((com.google.firebase.rules.runtime.v1.Literal) expression_);
                expression_ = subBuilder.buildPartial();
              }
              expressionCase_ = 4;
              break;
            }
          // Tag 42 is field 5 (5*8+2), the list field; case 5 afterwards.
          case 42:
            {
              com.google.firebase.rules.runtime.v1.ListExpression.Builder subBuilder = null;
              if (expressionCase_ == 5) {
                subBuilder =
                    ((com.google.firebase.rules.runtime.v1.ListExpression) expression_).toBuilder();
              }
              expression_ =
                  input.readMessage(
                      com.google.firebase.rules.runtime.v1.ListExpression.parser(),
                      extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(
                    (com.google.firebase.rules.runtime.v1.ListExpression) expression_);
                expression_ = subBuilder.buildPartial();
              }
              expressionCase_ = 5;
              break;
            }
          // Tag 50 is field 6 (6*8+2), the map field; case 6 afterwards.
          case 50:
            {
              com.google.firebase.rules.runtime.v1.MapExpression.Builder subBuilder = null;
              if (expressionCase_ == 6) {
                subBuilder =
                    ((com.google.firebase.rules.runtime.v1.MapExpression) expression_).toBuilder();
              }
              expression_ =
                  input.readMessage(
                      com.google.firebase.rules.runtime.v1.MapExpression.parser(),
                      extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(
                    (com.google.firebase.rules.runtime.v1.MapExpression) expression_);
                expression_ = subBuilder.buildPartial();
              }
              expressionCase_ = 6;
              break;
            }
          // Tag 58 is field 7 (7*8+2), the path field; case 7 afterwards.
          case 58:
            {
              com.google.firebase.rules.runtime.v1.Path.Builder subBuilder = null;
              if (expressionCase_ == 7) {
                subBuilder =
                    ((com.google.firebase.rules.runtime.v1.Path) expression_).toBuilder();
              }
              expression_ =
                  input.readMessage(
                      com.google.firebase.rules.runtime.v1.Path.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((com.google.firebase.rules.runtime.v1.Path) expression_);
                expression_ = subBuilder.buildPartial();
              }
              expressionCase_ = 7;
              break;
            }
          // Tag 66 is field 8 (8*8+2), the binding field. Because a member of a different case
          // replaces the earlier one, the oneof member read last in the stream decides the final
          // case: call then binding ends as case 8.
          case 66:
            {
              com.google.firebase.rules.runtime.v1.BindingExpression.Builder subBuilder = null;
              if (expressionCase_ == 8) {
                subBuilder =
                    ((com.google.firebase.rules.runtime.v1.BindingExpression) expression_)
                        .toBuilder();
              }
              expression_ =
                  input.readMessage(
                      com.google.firebase.rules.runtime.v1.BindingExpression.parser(),
                      extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(
                    (com.google.firebase.rules.runtime.v1.BindingExpression) expression_);
                expression_ = subBuilder.buildPartial();
              }
              expressionCase_ = 8;
              break;
            }
          // Any other tag, including a known field number sent with an unexpected wire type (for
          // example tag 16, field 2 as a varint), is stored in unknownFields; parseUnknownField
          // returns false on an end-group tag, which ends this message.
          default:
            {
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partially filled instance is attached so a caller can recover what was read before the
      // failure; Builder.mergeFrom relies on this to merge partial results.
      throw e.setUnfinishedMessage(this);
    } catch (com.google.protobuf.UninitializedMessageException e) {
      // An uninitialized-message failure is turned into InvalidProtocolBufferException so callers
      // deal with a single exception type, still carrying the partial instance.
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure from the stream is wrapped the same way.
      throw new com.google.protobuf.InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so even a partial instance handed out through an
      // exception has its unknown fields set and is finished.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  /**
   * Descriptor of this message type held by RulesetAstProto; hashCode mixes it in, and the Builder
   * reports the same one.
   */
  public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
    return com.google.firebase.rules.runtime.v1.RulesetAstProto
        .internal_static_firebase_rules_runtime_v1_Expression_descriptor;
  }

  /**
   * Binds the descriptor's fields to this class and its Builder for reflective access;
   * ensureFieldAccessorsInitialized prepares the table on first use.
   */
  @java.lang.Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.google.firebase.rules.runtime.v1.RulesetAstProto
        .internal_static_firebase_rules_runtime_v1_Expression_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.google.firebase.rules.runtime.v1.Expression.class,
            com.google.firebase.rules.runtime.v1.Expression.Builder.class);
  }

  /**
   * Field number of the oneof member that is set, 2 to 8, or 0 when none is. Every reader casts
   * expression_ according to this value, so the two fields must always be changed together.
   */
  private int expressionCase_ = 0;

  /**
   * Holds the message of the active oneof member: a CallExpression when the case is 2, a Member
   * when 3, and so on up to a BindingExpression at 8. It is null while the case is 0 on instances
   * made by the no-argument constructor.
   */
  @SuppressWarnings("serial")
  private java.lang.Object expression_;

  /**
   * Names the oneof's possible states; each constant's number equals the field number of its
   * member, and EXPRESSION_NOT_SET is 0.
   */
  public enum ExpressionCase
      implements
          com.google.protobuf.Internal.EnumLite,
          com.google.protobuf.AbstractMessageLite.InternalOneOfEnum {
    CALL(2),
    MEMBER(3),
    LITERAL(4),
    LIST(5),
    MAP(6),
    PATH(7),
    BINDING(8),
    EXPRESSION_NOT_SET(0);
    private final int value;

    private ExpressionCase(int value) {
      this.value = value;
    }

    /**
     * Maps a case number back to its constant, for example 5 to LIST and 0 to EXPRESSION_NOT_SET;
     * numbers other than 0 and 2 to 8 give null.
     */
    public static ExpressionCase forNumber(int value) {
      switch (value) {
        case 2:
          return CALL;
        case 3:
          return MEMBER;
        case 4:
          return LITERAL;
        case 5:
          return LIST;
        case 6:
          return MAP;
        case 7:
          return PATH;
        case 8:
          return BINDING;
        case 0:
          return EXPRESSION_NOT_SET;
        default:
          return null;
      }
    }

    /**
     * Returns the number the constant was declared with, e.g. BINDING gives 8, which is also the
     * field number written on the wire.
     */
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * expressionCase_ is only ever assigned 0 or 2 to 8 in this class, so the result here is never
   * null.
   */
  public ExpressionCase getExpressionCase() {
    return ExpressionCase.forNumber(expressionCase_);
  }

  /**
   * Field number of source_position; with wire type 2 it gives tag 1*8+2 = 10, the value the
   * parser switches on.
   */
  public static final int SOURCE_POSITION_FIELD_NUMBER = 1;
  /**
   * Null means the source position is absent; presence is tested by null rather than by a separate
   * flag.
   */
  private com.google.firebase.rules.v1.SourcePosition sourcePosition_;
  /**
   * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
   *
   * @return Whether the sourcePosition field is set.
   */
  @java.lang.Override
  public boolean hasSourcePosition() {
    // A set-but-empty SourcePosition still counts as present, because only null marks absence.
    return sourcePosition_ != null;
  }
  /**
   * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
   *
   * @return The sourcePosition.
   */
  @java.lang.Override
  public com.google.firebase.rules.v1.SourcePosition getSourcePosition() {
    // Never returns null: an absent position yields the shared SourcePosition default instance, so
    // callers that must tell absence from an empty position use hasSourcePosition.
    return sourcePosition_ == null
        ? com.google.firebase.rules.v1.SourcePosition.getDefaultInstance()
        : sourcePosition_;
  }
  /**
   * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.v1.SourcePositionOrBuilder
      getSourcePositionOrBuilder() {
    // The message already satisfies the OrBuilder view, so this just returns getSourcePosition().
    return getSourcePosition();
  }

  /**
   * Field number of call, which is also the case number held in expressionCase_ while call is set.
   */
  public static final int CALL_FIELD_NUMBER = 2;
  /**
   * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
   *
   * @return Whether the call field is set.
   */
  @java.lang.Override
  public boolean hasCall() {
    // Presence of any oneof member is decided only by the case number, not by whether expression_
    // is non-null.
    return expressionCase_ == 2;
  }
  /**
   * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
   *
   * @return The call.
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.CallExpression getCall() {
    // The cast holds because each path that sets case 2 stores a CallExpression. Any other case
    // yields the default instance rather than null: getCall() on a literal expression returns an
    // empty CallExpression.
    if (expressionCase_ == 2) {
      return (com.google.firebase.rules.runtime.v1.CallExpression) expression_;
    }
    return com.google.firebase.rules.runtime.v1.CallExpression.getDefaultInstance();
  }
  /**
   * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.CallExpressionOrBuilder
      getCallOrBuilder() {
    // Same result as getCall(); the message has no nested builder to expose.
    if (expressionCase_ == 2) {
      return (com.google.firebase.rules.runtime.v1.CallExpression) expression_;
    }
    return com.google.firebase.rules.runtime.v1.CallExpression.getDefaultInstance();
  }

  /**
   * Field number of member and its case number in expressionCase_.
   */
  public static final int MEMBER_FIELD_NUMBER = 3;
  /**
   * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
   *
   * @return Whether the member field is set.
   */
  @java.lang.Override
  public boolean hasMember() {
    return expressionCase_ == 3;
  }
  /**
   * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
   *
   * @return The member.
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.Member getMember() {
    // Returns the stored Member only for case 3; with any other member set, the empty Member
    // default instance comes back.
    if (expressionCase_ == 3) {
      return (com.google.firebase.rules.runtime.v1.Member) expression_;
    }
    return com.google.firebase.rules.runtime.v1.Member.getDefaultInstance();
  }
  /**
   * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.MemberOrBuilder getMemberOrBuilder() {
    if (expressionCase_ == 3) {
      return (com.google.firebase.rules.runtime.v1.Member) expression_;
    }
    return com.google.firebase.rules.runtime.v1.Member.getDefaultInstance();
  }

  /**
   * Field number of literal and its case number in expressionCase_.
   */
  public static final int LITERAL_FIELD_NUMBER = 4;
  /**
   * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
   *
   * @return Whether the literal field is set.
   */
  @java.lang.Override
  public boolean hasLiteral() {
    return expressionCase_ == 4;
  }
  /**
   * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
   *
   * @return The literal.
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.Literal getLiteral() {
    // Returns the stored Literal for case 4, otherwise the Literal default instance.
    if (expressionCase_ == 4) {
      return (com.google.firebase.rules.runtime.v1.Literal) expression_;
    }
    return com.google.firebase.rules.runtime.v1.Literal.getDefaultInstance();
  }
  /**
   * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.LiteralOrBuilder getLiteralOrBuilder() {
    if (expressionCase_ == 4) {
      return (com.google.firebase.rules.runtime.v1.Literal) expression_;
    }
    return com.google.firebase.rules.runtime.v1.Literal.getDefaultInstance();
  }

  /**
   * Field number of list and its case number in expressionCase_.
   */
  public static final int LIST_FIELD_NUMBER = 5;
  /**
   * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
   *
   * @return Whether the list field is set.
   */
  @java.lang.Override
  public boolean hasList() {
    return expressionCase_ == 5;
  }
  /**
   * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
   *
   * @return The list.
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.ListExpression getList() {
    // Returns the stored ListExpression for case 5, otherwise the ListExpression default instance.
    if (expressionCase_ == 5) {
      return (com.google.firebase.rules.runtime.v1.ListExpression) expression_;
    }
    return com.google.firebase.rules.runtime.v1.ListExpression.getDefaultInstance();
  }
  /**
   * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.ListExpressionOrBuilder
      getListOrBuilder() {
    if (expressionCase_ == 5) {
      return (com.google.firebase.rules.runtime.v1.ListExpression) expression_;
    }
    return com.google.firebase.rules.runtime.v1.ListExpression.getDefaultInstance();
  }

  /**
   * Field number of map and its case number in expressionCase_.
   */
  public static final int MAP_FIELD_NUMBER = 6;
  /**
   * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
   *
   * @return Whether the map field is set.
   */
  @java.lang.Override
  public boolean hasMap() {
    return expressionCase_ == 6;
  }
  /**
   * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
   *
   * @return The map.
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.MapExpression getMap() {
    // Returns the stored MapExpression for case 6, otherwise the MapExpression default instance.
    if (expressionCase_ == 6) {
      return (com.google.firebase.rules.runtime.v1.MapExpression) expression_;
    }
    return com.google.firebase.rules.runtime.v1.MapExpression.getDefaultInstance();
  }
  /**
   * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.MapExpressionOrBuilder
      getMapOrBuilder() {
    if (expressionCase_ == 6) {
      return (com.google.firebase.rules.runtime.v1.MapExpression) expression_;
    }
    return com.google.firebase.rules.runtime.v1.MapExpression.getDefaultInstance();
  }

  /**
   * Field number of path and its case number in expressionCase_.
   */
  public static final int PATH_FIELD_NUMBER = 7;
  /**
   * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
   *
   * @return Whether the path field is set.
   */
  @java.lang.Override
  public boolean hasPath() {
    return expressionCase_ == 7;
  }
  /**
   * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
   *
   * @return The path.
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.Path getPath() {
    // Returns the stored Path for case 7, otherwise the Path default instance.
    if (expressionCase_ == 7) {
      return (com.google.firebase.rules.runtime.v1.Path) expression_;
    }
    return com.google.firebase.rules.runtime.v1.Path.getDefaultInstance();
  }
  /**
   * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.PathOrBuilder getPathOrBuilder() {
    if (expressionCase_ == 7) {
      return (com.google.firebase.rules.runtime.v1.Path) expression_;
    }
    return com.google.firebase.rules.runtime.v1.Path.getDefaultInstance();
  }

  /**
   * Field number of binding and its case number in expressionCase_.
   */
  public static final int BINDING_FIELD_NUMBER = 8;
  /**
   * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
   *
   * @return Whether the binding field is set.
   */
  @java.lang.Override
  public boolean hasBinding() {
    return expressionCase_ == 8;
  }
  /**
   * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
   *
   * @return The binding.
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.BindingExpression getBinding() {
    // Returns the stored BindingExpression for case 8, otherwise the BindingExpression default
    // instance.
    if (expressionCase_ == 8) {
      return (com.google.firebase.rules.runtime.v1.BindingExpression) expression_;
    }
    return com.google.firebase.rules.runtime.v1.BindingExpression.getDefaultInstance();
  }
  /**
   * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
   */
  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.BindingExpressionOrBuilder getBindingOrBuilder() {
    if (expressionCase_ == 8) {
      return (com.google.firebase.rules.runtime.v1.BindingExpression) expression_;
    }
    return com.google.firebase.rules.runtime.v1.BindingExpression.getDefaultInstance();
  }

  /**
   * Cached result of isInitialized: -1 means not computed yet, 1 means true, 0 means false.
   */
  private byte memoizedIsInitialized = -1;

  @java.lang.Override
  public final boolean isInitialized() {
    // The cached value is reused on later calls; nothing is checked, so the first call records 1
    // and every call returns true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
    // Writes fields in number order: source position, then the single active oneof member, then
    // unknown fields; getSerializedSize must count exactly the same pieces or length prefixes will
    // not match the bytes written.
    if (sourcePosition_ != null) {
      output.writeMessage(1, getSourcePosition());
    }
    // At most one of these seven branches runs, because expressionCase_ holds a single value.
    if (expressionCase_ == 2) {
      output.writeMessage(2, (com.google.firebase.rules.runtime.v1.CallExpression) expression_);
    }
    if (expressionCase_ == 3) {
      output.writeMessage(3, (com.google.firebase.rules.runtime.v1.Member) expression_);
    }
    if (expressionCase_ == 4) {
      output.writeMessage(4, (com.google.firebase.rules.runtime.v1.Literal) expression_);
    }
    if (expressionCase_ == 5) {
      output.writeMessage(5, (com.google.firebase.rules.runtime.v1.ListExpression) expression_);
    }
    if (expressionCase_ == 6) {
      output.writeMessage(6, (com.google.firebase.rules.runtime.v1.MapExpression) expression_);
    }
    if (expressionCase_ == 7) {
      output.writeMessage(7, (com.google.firebase.rules.runtime.v1.Path) expression_);
    }
    if (expressionCase_ == 8) {
      output.writeMessage(8, (com.google.firebase.rules.runtime.v1.BindingExpression) expression_);
    }
    // Unknown fields collected by the parser are written back, so parsing and re-writing keeps
    // fields this class does not handle.
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize is the inherited cache, -1 until the first computation; the fields are not
    // changed after construction, so the cached size stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    // Each present field adds its tag, length prefix and message bytes as computed by
    // computeMessageSize; an instance with nothing set and no unknown fields totals 0.
    size = 0;
    if (sourcePosition_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getSourcePosition());
    }
    if (expressionCase_ == 2) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(
              2, (com.google.firebase.rules.runtime.v1.CallExpression) expression_);
    }
    if (expressionCase_ == 3) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(
              3, (com.google.firebase.rules.runtime.v1.Member) expression_);
    }
    if (expressionCase_ == 4) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(
              4, (com.google.firebase.rules.runtime.v1.Literal) expression_);
    }
    if (expressionCase_ == 5) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(
              5, (com.google.firebase.rules.runtime.v1.ListExpression) expression_);
    }
    if (expressionCase_ == 6) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(
              6, (com.google.firebase.rules.runtime.v1.MapExpression) expression_);
    }
    if (expressionCase_ == 7) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(
              7, (com.google.firebase.rules.runtime.v1.Path) expression_);
    }
    if (expressionCase_ == 8) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(
              8, (com.google.firebase.rules.runtime.v1.BindingExpression) expression_);
    }
    size += unknownFields.getSerializedSize();
    // Stored so later calls return the cached value without walking the fields again.
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(
      final java.lang.Object obj) {
    // Identity short-cut first; objects of another class are handed to the superclass's equals.
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof com.google.firebase.rules.runtime.v1.Expression)) {
      return super.equals(obj);
    }
    com.google.firebase.rules.runtime.v1.Expression other =
        (com.google.firebase.rules.runtime.v1.Expression) obj;

    // Equal only if both have or both lack a source position, and present positions are themselves
    // equal.
    if (hasSourcePosition() != other.hasSourcePosition()) return false;
    if (hasSourcePosition()) {
      if (!getSourcePosition()
          .equals(other.getSourcePosition())) return false;
    }
    // Cases must match before members are compared, so a call and a literal are never equal, even
    // when both messages are empty.
    if (!getExpressionCase().equals(other.getExpressionCase())) return false;
    // Only the active member is compared; case 0 has nothing further to check.
    switch (expressionCase_) {
      case 2:
        if (!getCall().equals(other.getCall())) return false;
        break;
      case 3:
        if (!getMember().equals(other.getMember())) return false;
        break;
      case 4:
        if (!getLiteral().equals(other.getLiteral())) return false;
        break;
      case 5:
        if (!getList().equals(other.getList())) return false;
        break;
      case 6:
        if (!getMap().equals(other.getMap())) return false;
        break;
      case 7:
        if (!getPath().equals(other.getPath())) return false;
        break;
      case 8:
        if (!getBinding().equals(other.getBinding())) return false;
        break;
      case 0:
      default:
    }
    // Unknown fields take part, so two messages differing only in unrecognised fields are not
    // equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // A memoizedHashCode of 0 means not yet computed; a hash that happens to come out as 0 is
    // simply recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts from a seed mixed with the descriptor's hash, then for each present field mixes in
    // its field number followed by the value's hash, so equal payloads in different fields usually
    // give different results.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasSourcePosition()) {
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getSourcePosition().hashCode();
    }
    // Only the active oneof member contributes, matching equals, so messages that are equal also
    // get equal hashes.
    switch (expressionCase_) {
      case 2:
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getCall().hashCode();
        break;
      case 3:
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getMember().hashCode();
        break;
      case 4:
        hash = (37 * hash) + 4;
        hash = (53 * hash) + getLiteral().hashCode();
        break;
      case 5:
        hash = (37 * hash) + 5;
        hash = (53 * hash) + getList().hashCode();
        break;
      case 6:
        hash = (37 * hash) + 6;
        hash = (53 * hash) + getMap().hashCode();
        break;
      case 7:
        hash = (37 * hash) + 7;
        hash = (53 * hash) + getPath().hashCode();
        break;
      case 8:
        hash = (37 * hash) + 8;
        hash = (53 * hash) + getBinding().hashCode();
        break;
      case 0:
      default:
    }
    // Unknown fields are mixed in last, again matching equals.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload hands its input to PARSER, which builds the message through the stream
   * constructor; malformed data raises InvalidProtocolBufferException.
   */
  public static com.google.firebase.rules.runtime.v1.Expression parseFrom(
      java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  /**
   * Same as above with an extension registry, which is handed on to the nested message reads.
   */
  public static com.google.firebase.rules.runtime.v1.Expression parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.firebase.rules.runtime.v1.Expression parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.firebase.rules.runtime.v1.Expression parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static com.google.firebase.rules.runtime.v1.Expression parseFrom(final byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static com.google.firebase.rules.runtime.v1.Expression parseFrom(
      final byte[] data,
      final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  /**
   * The InputStream variants go through parseWithIOException, so failures of the stream itself
   * surface as IOException, as the throws clause allows.
   */
  public static com.google.firebase.rules.runtime.v1.Expression parseFrom(
      final java.io.InputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static com.google.firebase.rules.runtime.v1.Expression parseFrom(
      final java.io.InputStream input,
      final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseWithIOException(
        PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and parses only that many bytes, so several messages can be
   * read one after another from the same stream.
   */
  public static com.google.firebase.rules.runtime.v1.Expression parseDelimitedFrom(
      final java.io.InputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static com.google.firebase.rules.runtime.v1.Expression parseDelimitedFrom(
      final java.io.InputStream input,
      final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseDelimitedWithIOException(
        PARSER, input, extensionRegistry);
  }

  /**
   * Parses from an already wrapped CodedInputStream, reading fields until its end or current
   * limit.
   */
  public static com.google.firebase.rules.runtime.v1.Expression parseFrom(
      com.google.protobuf.CodedInputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static com.google.firebase.rules.runtime.v1.Expression parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage.parseWithIOException(
        PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() {
    // Returns a fresh empty builder, the same as newBuilder().
    return newBuilder();
  }

  public static Builder newBuilder() {
    // A builder taken from the default instance starts empty, since toBuilder skips merging for
    // it.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(com.google.firebase.rules.runtime.v1.Expression prototype) {
    // Starts empty and merges prototype in, so the builder begins with a copy of the prototype's
    // set fields and unknown fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing to merge, so it gets a bare Builder; any other instance is
    // copied in through mergeFrom(Expression).
    return this == DEFAULT_INSTANCE
        ? new Builder()
        : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Protobuf type {@code firebase.rules.runtime.v1.Expression}
   */
  public static final class Builder
      extends com.google.protobuf.GeneratedMessage.Builder<Builder>
      implements
      com.google.firebase.rules.runtime.v1.ExpressionOrBuilder {
    /**
     * Same descriptor as the message class, so reflection over the builder sees the same fields.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.google.firebase.rules.runtime.v1.RulesetAstProto
          .internal_static_firebase_rules_runtime_v1_Expression_descriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Same accessor table as the message, here bound to the Builder class.
      return com.google.firebase.rules.runtime.v1.RulesetAstProto
          .internal_static_firebase_rules_runtime_v1_Expression_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.firebase.rules.runtime.v1.Expression.class,
              Builder.class);
    }

    // Construct using
    // com.google.firebase.rules.runtime.v1.Expression.newBuilder()
    private Builder() {
      // maybeForceBuilderInitialization has an empty body here, so no nested field builder exists
      // until one of the get...Builder methods asks for one.
      maybeForceBuilderInitialization();
    }

    private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      // Links this builder to an enclosing builder before the same setup.
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {}
    }
    @java.lang.Override
    public Builder clear() {
      // Returns the builder to the empty state: inherited state through super.clear(), then the
      // source position and the oneof.
      super.clear();
      // Both branches drop the stored position; when a nested builder exists it is discarded as
      // well, so a later getSourcePositionBuilder starts from empty.
      if (sourcePositionBuilder_ == null) {
        sourcePosition_ = null;
      } else {
        sourcePosition_ = null;
        sourcePositionBuilder_ = null;
      }
      // Member builders of the oneof are cleared too, so their old content cannot return.
      if (callBuilder_ != null) callBuilder_.clear();
      if (memberBuilder_ != null) memberBuilder_.clear();
      if (literalBuilder_ != null) literalBuilder_.clear();
      if (listBuilder_ != null) listBuilder_.clear();
      if (mapBuilder_ != null) mapBuilder_.clear();
      if (pathBuilder_ != null) pathBuilder_.clear();
      if (bindingBuilder_ != null) bindingBuilder_.clear();
      // Case 0 with a null value is the not-set state that buildPartialOneofs copies.
      expressionCase_ = 0;
      expression_ = null;
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.firebase.rules.runtime.v1.RulesetAstProto
          .internal_static_firebase_rules_runtime_v1_Expression_descriptor;
    }

    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.Expression getDefaultInstanceForType() {
      return com.google.firebase.rules.runtime.v1.Expression.getDefaultInstance();
    }

    /**
     * isInitialized on Expression returns true in every case, so build() returns what
     * buildPartial() made and the exception branch does not fire for this type.
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.Expression build() {
      com.google.firebase.rules.runtime.v1.Expression result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.Expression buildPartial() {
      com.google.firebase.rules.runtime.v1.Expression result =
          new com.google.firebase.rules.runtime.v1.Expression(this);
      buildPartial0(result);
      buildPartialOneofs(result);
      onBuilt();
      return result;
    }

    private void buildPartial0(
        com.google.firebase.rules.runtime.v1.Expression result) {
      // A nested builder, when present, holds the current position, so its build() result is used;
      // otherwise the plain field, possibly null, is copied.
      result.sourcePosition_ =
          sourcePositionBuilder_ == null ? sourcePosition_ : sourcePositionBuilder_.build();
    }

    private void buildPartialOneofs(
        com.google.firebase.rules.runtime.v1.Expression result) {
      // The case and raw value are copied first. When the active member is being edited through
      // its nested builder, expression_ is null on the builder side, so it is replaced by that
      // builder's build(); for example after getListBuilder() the case is 5 and listBuilder_
      // supplies the list.
      result.expressionCase_ = expressionCase_;
      result.expression_ = this.expression_;
      if (expressionCase_ == 2 && callBuilder_ != null) {
        result.expression_ = callBuilder_.build();
      }
      if (expressionCase_ == 3 && memberBuilder_ != null) {
        result.expression_ = memberBuilder_.build();
      }
      if (expressionCase_ == 4 && literalBuilder_ != null) {
        result.expression_ = literalBuilder_.build();
      }
      if (expressionCase_ == 5 && listBuilder_ != null) {
        result.expression_ = listBuilder_.build();
      }
      if (expressionCase_ == 6 && mapBuilder_ != null) {
        result.expression_ = mapBuilder_.build();
      }
      if (expressionCase_ == 7 && pathBuilder_ != null) {
        result.expression_ = pathBuilder_.build();
      }
      if (expressionCase_ == 8 && bindingBuilder_ != null) {
        result.expression_ = bindingBuilder_.build();
      }
    }

    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof com.google.firebase.rules.runtime.v1.Expression) {
        return mergeFrom((com.google.firebase.rules.runtime.v1.Expression) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.google.firebase.rules.runtime.v1.Expression other) {
      // Merging the shared default instance changes nothing, so it returns at once. The test is by
      // identity, so an equal but separate empty message still runs through the merge with no
      // effect on fields.
      if (other == com.google.firebase.rules.runtime.v1.Expression.getDefaultInstance()) return this;
      if (other.hasSourcePosition()) {
        mergeSourcePosition(other.getSourcePosition());
      }
      // The other message's oneof member is merged through the matching mergeX method, so when
      // this builder holds a different member it is replaced: a builder on LIST merged with a CALL
      // message ends with case CALL and the list gone.
      switch (other.getExpressionCase()) {
        case CALL:
          {
            mergeCall(other.getCall());
            break;
          }
        case MEMBER:
          {
            mergeMember(other.getMember());
            break;
          }
        case LITERAL:
          {
            mergeLiteral(other.getLiteral());
            break;
          }
        case LIST:
          {
            mergeList(other.getList());
            break;
          }
        case MAP:
          {
            mergeMap(other.getMap());
            break;
          }
        case PATH:
          {
            mergePath(other.getPath());
            break;
          }
        case BINDING:
          {
            mergeBinding(other.getBinding());
            break;
          }
        // An unset oneof in other leaves this builder's member as it is.
        case EXPRESSION_NOT_SET:
          {
            break;
          }
      }
      // Unknown fields of other are combined with this builder's, and onChanged then records the
      // change.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // No field of Expression is required, so the builder reports initialized in every state.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Parses a whole message from the stream and merges it into this builder, rather than
      // replacing what the builder already holds.
      com.google.firebase.rules.runtime.v1.Expression parsedMessage = null;
      try {
        parsedMessage =
            PARSER.parsePartialFrom(
                input,
                extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On a parse error the partial message carried by the exception is kept, so the finally
        // block merges whatever was read, and the exception is then rethrown unwrapped to its I/O
        // cause where it has one.
        parsedMessage =
            (com.google.firebase.rules.runtime.v1.Expression) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        // Runs on success and on failure; parsedMessage is null only when there was nothing to
        // merge.
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * The builder's own copy of the oneof state. While the active member is edited through its
     * nested field builder, expression_ is null and the content lives in that builder, so reads
     * must go through the getX methods rather than expression_ directly.
     */
    private int expressionCase_ = 0;
    private java.lang.Object expression_;

    /**
     * Same mapping as on the message; never null, because only 0 and 2 to 8 are stored here.
     */
    public ExpressionCase getExpressionCase() {
      return ExpressionCase.forNumber(expressionCase_);
    }

    public Builder clearExpression() {
      // Resets only the case number and raw value; no nested field builder is touched.
      expressionCase_ = 0;
      expression_ = null;
      onChanged();
      return this;
    }

    /**
     * Plain storage for the source position, used until getSourcePositionFieldBuilder moves the
     * value into sourcePositionBuilder_; after that this stays null and the nested builder holds
     * the value.
     */
    private com.google.firebase.rules.v1.SourcePosition sourcePosition_;
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.v1.SourcePosition,
            com.google.firebase.rules.v1.SourcePosition.Builder,
            com.google.firebase.rules.v1.SourcePositionOrBuilder>
        sourcePositionBuilder_;
    /**
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     *
     * @return Whether the sourcePosition field is set.
     */
    public boolean hasSourcePosition() {
      // Either holder counts, so once a nested builder has been requested the field reads as
      // present even if nothing was set on it.
      return sourcePositionBuilder_ != null || sourcePosition_ != null;
    }
    /**
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     *
     * @return The sourcePosition.
     */
    public com.google.firebase.rules.v1.SourcePosition getSourcePosition() {
      // Reads from the nested builder when it exists, else from the plain field, falling back to
      // the default instance rather than null.
      if (sourcePositionBuilder_ == null) {
        return sourcePosition_ == null
            ? com.google.firebase.rules.v1.SourcePosition.getDefaultInstance()
            : sourcePosition_;
      } else {
        return sourcePositionBuilder_.getMessage();
      }
    }
    /**
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    public Builder setSourcePosition(com.google.firebase.rules.v1.SourcePosition value) {
      // Without a nested builder a null value is rejected here; with one, the value is handed to
      // setMessage.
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
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    public Builder setSourcePosition(
        com.google.firebase.rules.v1.SourcePosition.Builder builderForValue) {
      // The given builder is built at once, so later changes to builderForValue do not reach this
      // message.
      if (sourcePositionBuilder_ == null) {
        sourcePosition_ = builderForValue.build();
        onChanged();
      } else {
        sourcePositionBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    public Builder mergeSourcePosition(com.google.firebase.rules.v1.SourcePosition value) {
      // With a stored position, a merged copy is built from the old and the new; with none, value
      // is stored as is, so merging into an empty builder just keeps value.
      if (sourcePositionBuilder_ == null) {
        if (sourcePosition_ != null) {
          sourcePosition_ =
              com.google.firebase.rules.v1.SourcePosition.newBuilder(sourcePosition_)
                  .mergeFrom(value)
                  .buildPartial();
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
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    public Builder clearSourcePosition() {
      // Drops the value and any nested builder, so hasSourcePosition turns false again.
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
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    public com.google.firebase.rules.v1.SourcePosition.Builder
        getSourcePositionBuilder() {
      // Requesting the nested builder marks the field present, since hasSourcePosition then sees a
      // non-null builder.
      onChanged();
      return getSourcePositionFieldBuilder().getBuilder();
    }
    /**
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    public com.google.firebase.rules.v1.SourcePositionOrBuilder
        getSourcePositionOrBuilder() {
      // Returns the nested builder's view when one exists, so the caller sees edits made through
      // it.
      if (sourcePositionBuilder_ != null) {
        return sourcePositionBuilder_.getMessageOrBuilder();
      } else {
        return sourcePosition_ == null
            ? com.google.firebase.rules.v1.SourcePosition.getDefaultInstance()
            : sourcePosition_;
      }
    }
    /**
     * <code>.firebase.rules.v1.SourcePosition source_position = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.v1.SourcePosition,
            com.google.firebase.rules.v1.SourcePosition.Builder,
            com.google.firebase.rules.v1.SourcePositionOrBuilder>
        getSourcePositionFieldBuilder() {
      // Created lazily from the current value, or the default instance when unset; the plain field
      // is then nulled so the nested builder holds the only copy.
      if (sourcePositionBuilder_ == null) {
        sourcePositionBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.firebase.rules.v1.SourcePosition,
                com.google.firebase.rules.v1.SourcePosition.Builder,
                com.google.firebase.rules.v1.SourcePositionOrBuilder>(
                getSourcePosition(), getParentForChildren(), isClean());
        sourcePosition_ = null;
      }
      return sourcePositionBuilder_;
    }

    /**
     * Nested builder for the call member, null until getCallFieldBuilder creates it; once created
     * it is kept and reused even after the case moves to another member.
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.CallExpression,
            com.google.firebase.rules.runtime.v1.CallExpression.Builder,
            com.google.firebase.rules.runtime.v1.CallExpressionOrBuilder>
        callBuilder_;
    /**
     * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
     *
     * @return Whether the call field is set.
     */
    @java.lang.Override
    public boolean hasCall() {
      return expressionCase_ == 2;
    }
    /**
     * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
     *
     * @return The call.
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.CallExpression getCall() {
      // With no nested builder the stored value is returned for case 2; with one, its current
      // message. Any other case yields the CallExpression default instance.
      if (callBuilder_ == null) {
        if (expressionCase_ == 2) {
          return (com.google.firebase.rules.runtime.v1.CallExpression) expression_;
        }
        return com.google.firebase.rules.runtime.v1.CallExpression.getDefaultInstance();
      } else {
        if (expressionCase_ == 2) {
          return callBuilder_.getMessage();
        }
        return com.google.firebase.rules.runtime.v1.CallExpression.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
     */
    public Builder setCall(com.google.firebase.rules.runtime.v1.CallExpression value) {
      // Stores value and switches the case to 2, replacing any other member; a null value is
      // rejected when no nested builder exists.
      if (callBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        expression_ = value;
        onChanged();
      } else {
        callBuilder_.setMessage(value);
      }
      expressionCase_ = 2;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
     */
    public Builder setCall(
        com.google.firebase.rules.runtime.v1.CallExpression.Builder builderForValue) {
      // builderForValue is built immediately and the case switches to 2.
      if (callBuilder_ == null) {
        expression_ = builderForValue.build();
        onChanged();
      } else {
        callBuilder_.setMessage(builderForValue.build());
      }
      expressionCase_ = 2;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
     */
    public Builder mergeCall(com.google.firebase.rules.runtime.v1.CallExpression value) {
      // Merges into the stored call only when case 2 is active and the stored value is not the
      // default instance by identity; otherwise value is stored as is. Example: with a literal
      // active (case 4), mergeCall(c) leaves case 2 holding c and the literal gone.
      if (callBuilder_ == null) {
        if (expressionCase_ == 2
            && expression_
                != com.google.firebase.rules.runtime.v1.CallExpression.getDefaultInstance()) {
          expression_ =
              com.google.firebase.rules.runtime.v1.CallExpression.newBuilder(
                      (com.google.firebase.rules.runtime.v1.CallExpression) expression_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          expression_ = value;
        }
        onChanged();
      } else {
        // With a nested builder, merge only when call is already active; otherwise setMessage
        // replaces the builder's leftover content, so an earlier call cannot mix into the new one.
        if (expressionCase_ == 2) {
          callBuilder_.mergeFrom(value);
        } else {
          callBuilder_.setMessage(value);
        }
      }
      expressionCase_ = 2;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
     */
    public Builder clearCall() {
      // Does nothing unless call is the active member, so clearing call never unsets a different
      // member.
      if (callBuilder_ == null) {
        if (expressionCase_ == 2) {
          expressionCase_ = 0;
          expression_ = null;
          onChanged();
        }
      } else {
        if (expressionCase_ == 2) {
          expressionCase_ = 0;
          expression_ = null;
        }
        // The nested builder is emptied whether or not call was active.
        callBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
     */
    public com.google.firebase.rules.runtime.v1.CallExpression.Builder getCallBuilder() {
      // Goes through getCallFieldBuilder, which also makes call the active member; reading through
      // getCallOrBuilder leaves the case as it is.
      return getCallFieldBuilder().getBuilder();
    }
    /**
     * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.CallExpressionOrBuilder
        getCallOrBuilder() {
      // Prefers the nested builder's view when call is active and one exists; otherwise the stored
      // message or the default instance.
      if ((expressionCase_ == 2) && (callBuilder_ != null)) {
        return callBuilder_.getMessageOrBuilder();
      } else {
        if (expressionCase_ == 2) {
          return (com.google.firebase.rules.runtime.v1.CallExpression) expression_;
        }
        return com.google.firebase.rules.runtime.v1.CallExpression.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.CallExpression call = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.CallExpression,
            com.google.firebase.rules.runtime.v1.CallExpression.Builder,
            com.google.firebase.rules.runtime.v1.CallExpressionOrBuilder>
        getCallFieldBuilder() {
      // Created on first use and seeded with the stored call, or with the default instance when
      // another member or none was active, so the cast below is never applied to another member's
      // message.
      if (callBuilder_ == null) {
        if (!(expressionCase_ == 2)) {
          expression_ = com.google.firebase.rules.runtime.v1.CallExpression.getDefaultInstance();
        }
        callBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.firebase.rules.runtime.v1.CallExpression,
                com.google.firebase.rules.runtime.v1.CallExpression.Builder,
                com.google.firebase.rules.runtime.v1.CallExpressionOrBuilder>(
                (com.google.firebase.rules.runtime.v1.CallExpression) expression_,
                getParentForChildren(),
                isClean());
        // From here the content lives only in callBuilder_, and expression_ stays null while call
        // is active.
        expression_ = null;
      }
      // Requesting the builder switches the oneof to call and records a change even if the caller
      // never edits it.
      expressionCase_ = 2;
      onChanged();
      return callBuilder_;
    }

    /**
     * Nested builder for the member field, following the same lazy scheme as callBuilder_ with
     * case number 3.
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.Member,
            com.google.firebase.rules.runtime.v1.Member.Builder,
            com.google.firebase.rules.runtime.v1.MemberOrBuilder>
        memberBuilder_;
    /**
     * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
     *
     * @return Whether the member field is set.
     */
    @java.lang.Override
    public boolean hasMember() {
      return expressionCase_ == 3;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
     *
     * @return The member.
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.Member getMember() {
      // Case 3 returns the stored or nested-builder Member; any other case returns the Member
      // default instance.
      if (memberBuilder_ == null) {
        if (expressionCase_ == 3) {
          return (com.google.firebase.rules.runtime.v1.Member) expression_;
        }
        return com.google.firebase.rules.runtime.v1.Member.getDefaultInstance();
      } else {
        if (expressionCase_ == 3) {
          return memberBuilder_.getMessage();
        }
        return com.google.firebase.rules.runtime.v1.Member.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
     */
    public Builder setMember(com.google.firebase.rules.runtime.v1.Member value) {
      // Switches the case to 3, replacing any other member; null is rejected only on the path
      // without a nested builder.
      if (memberBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        expression_ = value;
        onChanged();
      } else {
        memberBuilder_.setMessage(value);
      }
      expressionCase_ = 3;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
     */
    public Builder setMember(com.google.firebase.rules.runtime.v1.Member.Builder builderForValue) {
      // Copies builderForValue's current state by building it now.
      if (memberBuilder_ == null) {
        expression_ = builderForValue.build();
        onChanged();
      } else {
        memberBuilder_.setMessage(builderForValue.build());
      }
      expressionCase_ = 3;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
     */
    public Builder mergeMember(com.google.firebase.rules.runtime.v1.Member value) {
      // An existing non-default Member is merged with value; in any other state, including another
      // member being active, value becomes the new member.
      if (memberBuilder_ == null) {
        if (expressionCase_ == 3
            && expression_ != com.google.firebase.rules.runtime.v1.Member.getDefaultInstance()) {
          expression_ =
              com.google.firebase.rules.runtime.v1.Member.newBuilder(
                      (com.google.firebase.rules.runtime.v1.Member) expression_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          expression_ = value;
        }
        onChanged();
      } else {
        // Merge only when member is active; otherwise the nested builder's leftover content is
        // replaced.
        if (expressionCase_ == 3) {
          memberBuilder_.mergeFrom(value);
        } else {
          memberBuilder_.setMessage(value);
        }
      }
      expressionCase_ = 3;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
     */
    public Builder clearMember() {
      // Leaves other members untouched when member is not the active one.
      if (memberBuilder_ == null) {
        if (expressionCase_ == 3) {
          expressionCase_ = 0;
          expression_ = null;
          onChanged();
        }
      } else {
        if (expressionCase_ == 3) {
          expressionCase_ = 0;
          expression_ = null;
        }
        memberBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
     */
    public com.google.firebase.rules.runtime.v1.Member.Builder getMemberBuilder() {
      // Creates the nested builder if needed and makes member the active case as a side effect.
      return getMemberFieldBuilder().getBuilder();
    }
    /**
     * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.MemberOrBuilder getMemberOrBuilder() {
      // The live builder view is returned only while member is active and a nested builder exists.
      if ((expressionCase_ == 3) && (memberBuilder_ != null)) {
        return memberBuilder_.getMessageOrBuilder();
      } else {
        if (expressionCase_ == 3) {
          return (com.google.firebase.rules.runtime.v1.Member) expression_;
        }
        return com.google.firebase.rules.runtime.v1.Member.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.Member member = 3;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.Member,
            com.google.firebase.rules.runtime.v1.Member.Builder,
            com.google.firebase.rules.runtime.v1.MemberOrBuilder>
        getMemberFieldBuilder() {
      // Seeds with the default instance when the case is not 3, so another member's message is
      // never cast to Member.
      if (memberBuilder_ == null) {
        if (!(expressionCase_ == 3)) {
          expression_ = com.google.firebase.rules.runtime.v1.Member.getDefaultInstance();
        }
        memberBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.firebase.rules.runtime.v1.Member,
                com.google.firebase.rules.runtime.v1.Member.Builder,
                com.google.firebase.rules.runtime.v1.MemberOrBuilder>(
                (com.google.firebase.rules.runtime.v1.Member) expression_,
                getParentForChildren(),
                isClean());
        // The nested builder now owns the content; expression_ stays null while member is active.
        expression_ = null;
      }
      expressionCase_ = 3;
      onChanged();
      return memberBuilder_;
    }

    /**
     * Nested builder for the literal field, case number 4, created lazily by
     * getLiteralFieldBuilder.
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.Literal,
            com.google.firebase.rules.runtime.v1.Literal.Builder,
            com.google.firebase.rules.runtime.v1.LiteralOrBuilder>
        literalBuilder_;
    /**
     * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
     *
     * @return Whether the literal field is set.
     */
    @java.lang.Override
    public boolean hasLiteral() {
      return expressionCase_ == 4;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
     *
     * @return The literal.
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.Literal getLiteral() {
      // Case 4 returns the stored or nested-builder Literal; any other case returns the Literal
      // default instance.
      if (literalBuilder_ == null) {
        if (expressionCase_ == 4) {
          return (com.google.firebase.rules.runtime.v1.Literal) expression_;
        }
        return com.google.firebase.rules.runtime.v1.Literal.getDefaultInstance();
      } else {
        if (expressionCase_ == 4) {
          return literalBuilder_.getMessage();
        }
        return com.google.firebase.rules.runtime.v1.Literal.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
     */
    public Builder setLiteral(com.google.firebase.rules.runtime.v1.Literal value) {
      // Switches the case to 4 and replaces any other member with value.
      if (literalBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        expression_ = value;
        onChanged();
      } else {
        literalBuilder_.setMessage(value);
      }
      expressionCase_ = 4;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
     */
    public Builder setLiteral(com.google.firebase.rules.runtime.v1.Literal.Builder builderForValue) {
      // builderForValue is built at once, so later edits to it are not seen here.
      if (literalBuilder_ == null) {
        expression_ = builderForValue.build();
        onChanged();
      } else {
        literalBuilder_.setMessage(builderForValue.build());
      }
      expressionCase_ = 4;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
     */
    public Builder mergeLiteral(com.google.firebase.rules.runtime.v1.Literal value) {
      // Merges into the stored literal only if one is active and is not the default instance;
      // otherwise value is stored directly, e.g. mergeLiteral on an empty builder simply sets it.
      if (literalBuilder_ == null) {
        if (expressionCase_ == 4
            && expression_ != com.google.firebase.rules.runtime.v1.Literal.getDefaultInstance()) {
          expression_ =
              com.google.firebase.rules.runtime.v1.Literal.newBuilder(
                      (com.google.firebase.rules.runtime.v1.Literal) expression_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          expression_ = value;
        }
        onChanged();
      } else {
        // Merging into the nested builder happens only for an active literal; otherwise its old
        // content is overwritten with value.
        if (expressionCase_ == 4) {
          literalBuilder_.mergeFrom(value);
        } else {
          literalBuilder_.setMessage(value);
        }
      }
      expressionCase_ = 4;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
     */
    public Builder clearLiteral() {
      // Only an active literal is unset; the nested builder, if any, is emptied in either case.
      if (literalBuilder_ == null) {
        if (expressionCase_ == 4) {
          expressionCase_ = 0;
          expression_ = null;
          onChanged();
        }
      } else {
        if (expressionCase_ == 4) {
          expressionCase_ = 0;
          expression_ = null;
        }
        literalBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
     */
    public com.google.firebase.rules.runtime.v1.Literal.Builder getLiteralBuilder() {
      // Makes literal the active case and returns its nested builder for in-place editing.
      return getLiteralFieldBuilder().getBuilder();
    }
    /**
     * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.LiteralOrBuilder getLiteralOrBuilder() {
      // Live nested-builder view for an active literal, otherwise the stored message or the
      // default instance.
      if ((expressionCase_ == 4) && (literalBuilder_ != null)) {
        return literalBuilder_.getMessageOrBuilder();
      } else {
        if (expressionCase_ == 4) {
          return (com.google.firebase.rules.runtime.v1.Literal) expression_;
        }
        return com.google.firebase.rules.runtime.v1.Literal.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.Literal literal = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.Literal,
            com.google.firebase.rules.runtime.v1.Literal.Builder,
            com.google.firebase.rules.runtime.v1.LiteralOrBuilder>
        getLiteralFieldBuilder() {
      // Seeds with the default instance when another member or none is active, keeping the cast to
      // Literal valid.
      if (literalBuilder_ == null) {
        if (!(expressionCase_ == 4)) {
          expression_ = com.google.firebase.rules.runtime.v1.Literal.getDefaultInstance();
        }
        literalBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.firebase.rules.runtime.v1.Literal,
                com.google.firebase.rules.runtime.v1.Literal.Builder,
                com.google.firebase.rules.runtime.v1.LiteralOrBuilder>(
                (com.google.firebase.rules.runtime.v1.Literal) expression_,
                getParentForChildren(),
                isClean());
        expression_ = null;
      }
      // Case 4 is set and a change recorded even if the caller never edits the returned builder.
      expressionCase_ = 4;
      onChanged();
      return literalBuilder_;
    }

    /**
     * Nested builder for the list field, case number 5, created lazily by getListFieldBuilder.
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.ListExpression,
            com.google.firebase.rules.runtime.v1.ListExpression.Builder,
            com.google.firebase.rules.runtime.v1.ListExpressionOrBuilder>
        listBuilder_;
    /**
     * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
     *
     * @return Whether the list field is set.
     */
    @java.lang.Override
    public boolean hasList() {
      return expressionCase_ == 5;
    }
    /**
     * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
     *
     * @return The list.
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.ListExpression getList() {
      // Case 5 returns the stored or nested-builder list; any other case returns the
      // ListExpression default instance.
      if (listBuilder_ == null) {
        if (expressionCase_ == 5) {
          return (com.google.firebase.rules.runtime.v1.ListExpression) expression_;
        }
        return com.google.firebase.rules.runtime.v1.ListExpression.getDefaultInstance();
      } else {
        if (expressionCase_ == 5) {
          return listBuilder_.getMessage();
        }
        return com.google.firebase.rules.runtime.v1.ListExpression.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
     */
    public Builder setList(com.google.firebase.rules.runtime.v1.ListExpression value) {
      // Switches the case to 5, replacing any other member; null is rejected when no nested
      // builder exists.
      if (listBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        expression_ = value;
        onChanged();
      } else {
        listBuilder_.setMessage(value);
      }
      expressionCase_ = 5;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
     */
    public Builder setList(
        com.google.firebase.rules.runtime.v1.ListExpression.Builder builderForValue) {
      // builderForValue is built immediately and the result stored as the list.
      if (listBuilder_ == null) {
        expression_ = builderForValue.build();
        onChanged();
      } else {
        listBuilder_.setMessage(builderForValue.build());
      }
      expressionCase_ = 5;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
     */
    public Builder mergeList(com.google.firebase.rules.runtime.v1.ListExpression value) {
      // Merges with the stored list only when case 5 is active and the value is not the default
      // instance; in every other state value is stored as the new list.
      if (listBuilder_ == null) {
        if (expressionCase_ == 5
            && expression_
                != com.google.firebase.rules.runtime.v1.ListExpression.getDefaultInstance()) {
          expression_ =
              com.google.firebase.rules.runtime.v1.ListExpression.newBuilder(
                      (com.google.firebase.rules.runtime.v1.ListExpression) expression_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          expression_ = value;
        }
        onChanged();
      } else {
        // With a nested builder, merge for an active list; otherwise setMessage replaces its
        // leftover content.
        if (expressionCase_ == 5) {
          listBuilder_.mergeFrom(value);
        } else {
          listBuilder_.setMessage(value);
        }
      }
      expressionCase_ = 5;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
     */
    public Builder clearList() {
      // Only an active list is unset; other members are left in place.
      if (listBuilder_ == null) {
        if (expressionCase_ == 5) {
          expressionCase_ = 0;
          expression_ = null;
          onChanged();
        }
      } else {
        if (expressionCase_ == 5) {
          expressionCase_ = 0;
          expression_ = null;
        }
        listBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
     */
    public com.google.firebase.rules.runtime.v1.ListExpression.Builder
        getListBuilder() {
      // Makes list the active case and returns its nested builder.
      return getListFieldBuilder().getBuilder();
    }
    /**
     * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.ListExpressionOrBuilder
        getListOrBuilder() {
      // Live builder view for an active list when a nested builder exists; otherwise stored
      // message or default instance.
      if ((expressionCase_ == 5) && (listBuilder_ != null)) {
        return listBuilder_.getMessageOrBuilder();
      } else {
        if (expressionCase_ == 5) {
          return (com.google.firebase.rules.runtime.v1.ListExpression) expression_;
        }
        return com.google.firebase.rules.runtime.v1.ListExpression.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.ListExpression list = 5;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.ListExpression,
            com.google.firebase.rules.runtime.v1.ListExpression.Builder,
            com.google.firebase.rules.runtime.v1.ListExpressionOrBuilder>
        getListFieldBuilder() {
      // Seeds with the default instance unless a list is active, so no other member's message is
      // cast to ListExpression.
      if (listBuilder_ == null) {
        if (!(expressionCase_ == 5)) {
          expression_ = com.google.firebase.rules.runtime.v1.ListExpression.getDefaultInstance();
        }
        listBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.firebase.rules.runtime.v1.ListExpression,
                com.google.firebase.rules.runtime.v1.ListExpression.Builder,
                com.google.firebase.rules.runtime.v1.ListExpressionOrBuilder>(
                (com.google.firebase.rules.runtime.v1.ListExpression) expression_,
                getParentForChildren(),
                isClean());
        // The nested builder now holds the list; expression_ stays null while case 5 is active.
        expression_ = null;
      }
      expressionCase_ = 5;
      onChanged();
      return listBuilder_;
    }

    /**
     * Nested builder for the map field, case number 6, created lazily by getMapFieldBuilder.
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.MapExpression,
            com.google.firebase.rules.runtime.v1.MapExpression.Builder,
            com.google.firebase.rules.runtime.v1.MapExpressionOrBuilder>
        mapBuilder_;
    /**
     * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
     *
     * @return Whether the map field is set.
     */
    @java.lang.Override
    public boolean hasMap() {
      return expressionCase_ == 6;
    }
    /**
     * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
     *
     * @return The map.
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.MapExpression getMap() {
      // Case 6 returns the stored or nested-builder map; any other case returns the MapExpression
      // default instance.
      if (mapBuilder_ == null) {
        if (expressionCase_ == 6) {
          return (com.google.firebase.rules.runtime.v1.MapExpression) expression_;
        }
        return com.google.firebase.rules.runtime.v1.MapExpression.getDefaultInstance();
      } else {
        if (expressionCase_ == 6) {
          return mapBuilder_.getMessage();
        }
        return com.google.firebase.rules.runtime.v1.MapExpression.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
     */
    public Builder setMap(com.google.firebase.rules.runtime.v1.MapExpression value) {
      // Switches the case to 6, replacing any other member.
      if (mapBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        expression_ = value;
        onChanged();
      } else {
        mapBuilder_.setMessage(value);
      }
      expressionCase_ = 6;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
     */
    public Builder setMap(com.google.firebase.rules.runtime.v1.MapExpression.Builder builderForValue) {
      // builderForValue is built now; later edits to it do not reach this builder.
      if (mapBuilder_ == null) {
        expression_ = builderForValue.build();
        onChanged();
      } else {
        mapBuilder_.setMessage(builderForValue.build());
      }
      expressionCase_ = 6;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
     */
    public Builder mergeMap(com.google.firebase.rules.runtime.v1.MapExpression value) {
      // Merges with a stored non-default map when case 6 is active; otherwise value is stored as
      // is, replacing any other member.
      if (mapBuilder_ == null) {
        if (expressionCase_ == 6
            && expression_
                != com.google.firebase.rules.runtime.v1.MapExpression.getDefaultInstance()) {
          expression_ =
              com.google.firebase.rules.runtime.v1.MapExpression.newBuilder(
                      (com.google.firebase.rules.runtime.v1.MapExpression) expression_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          expression_ = value;
        }
        onChanged();
      } else {
        // Merge for an active map, otherwise overwrite the nested builder's content with value.
        if (expressionCase_ == 6) {
          mapBuilder_.mergeFrom(value);
        } else {
          mapBuilder_.setMessage(value);
        }
      }
      expressionCase_ = 6;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
     */
    public Builder clearMap() {
      // Only an active map is unset; the nested builder is emptied whether or not it was active.
      if (mapBuilder_ == null) {
        if (expressionCase_ == 6) {
          expressionCase_ = 0;
          expression_ = null;
          onChanged();
        }
      } else {
        if (expressionCase_ == 6) {
          expressionCase_ = 0;
          expression_ = null;
        }
        mapBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
     */
    public com.google.firebase.rules.runtime.v1.MapExpression.Builder getMapBuilder() {
      // Makes map the active case and returns its nested builder.
      return getMapFieldBuilder().getBuilder();
    }
    /**
     * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.MapExpressionOrBuilder getMapOrBuilder() {
      // Live builder view for an active map, otherwise the stored map or the default instance.
      if ((expressionCase_ == 6) && (mapBuilder_ != null)) {
        return mapBuilder_.getMessageOrBuilder();
      } else {
        if (expressionCase_ == 6) {
          return (com.google.firebase.rules.runtime.v1.MapExpression) expression_;
        }
        return com.google.firebase.rules.runtime.v1.MapExpression.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.MapExpression map = 6;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.MapExpression,
            com.google.firebase.rules.runtime.v1.MapExpression.Builder,
            com.google.firebase.rules.runtime.v1.MapExpressionOrBuilder>
        getMapFieldBuilder() {
      // Seeds with the default instance unless a map is active, keeping the MapExpression cast
      // valid.
      if (mapBuilder_ == null) {
        if (!(expressionCase_ == 6)) {
          expression_ = com.google.firebase.rules.runtime.v1.MapExpression.getDefaultInstance();
        }
        mapBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.firebase.rules.runtime.v1.MapExpression,
                com.google.firebase.rules.runtime.v1.MapExpression.Builder,
                com.google.firebase.rules.runtime.v1.MapExpressionOrBuilder>(
                (com.google.firebase.rules.runtime.v1.MapExpression) expression_,
                getParentForChildren(),
                isClean());
        expression_ = null;
      }
      // Case 6 is set and a change recorded as soon as the builder is requested.
      expressionCase_ = 6;
      onChanged();
      return mapBuilder_;
    }

    /**
     * Nested builder for the path field, case number 7, created lazily by getPathFieldBuilder.
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.Path,
            com.google.firebase.rules.runtime.v1.Path.Builder,
            com.google.firebase.rules.runtime.v1.PathOrBuilder>
        pathBuilder_;
    /**
     * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
     *
     * @return Whether the path field is set.
     */
    @java.lang.Override
    public boolean hasPath() {
      return expressionCase_ == 7;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
     *
     * @return The path.
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.Path getPath() {
      // Case 7 returns the stored or nested-builder Path; any other case returns the Path default
      // instance.
      if (pathBuilder_ == null) {
        if (expressionCase_ == 7) {
          return (com.google.firebase.rules.runtime.v1.Path) expression_;
        }
        return com.google.firebase.rules.runtime.v1.Path.getDefaultInstance();
      } else {
        if (expressionCase_ == 7) {
          return pathBuilder_.getMessage();
        }
        return com.google.firebase.rules.runtime.v1.Path.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
     */
    public Builder setPath(com.google.firebase.rules.runtime.v1.Path value) {
      // Switches the case to 7, replacing any other member; null rejected when no nested builder
      // exists.
      if (pathBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        expression_ = value;
        onChanged();
      } else {
        pathBuilder_.setMessage(value);
      }
      expressionCase_ = 7;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
     */
    public Builder setPath(com.google.firebase.rules.runtime.v1.Path.Builder builderForValue) {
      // builderForValue is built at once and stored as the path.
      if (pathBuilder_ == null) {
        expression_ = builderForValue.build();
        onChanged();
      } else {
        pathBuilder_.setMessage(builderForValue.build());
      }
      expressionCase_ = 7;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
     */
    public Builder mergePath(com.google.firebase.rules.runtime.v1.Path value) {
      // A stored non-default Path is merged with value; otherwise value becomes the path, e.g.
      // mergePath while a map is active discards the map.
      if (pathBuilder_ == null) {
        if (expressionCase_ == 7
            && expression_ != com.google.firebase.rules.runtime.v1.Path.getDefaultInstance()) {
          expression_ =
              com.google.firebase.rules.runtime.v1.Path.newBuilder(
                      (com.google.firebase.rules.runtime.v1.Path) expression_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          expression_ = value;
        }
        onChanged();
      } else {
        // Merge for an active path, otherwise overwrite the nested builder's content.
        if (expressionCase_ == 7) {
          pathBuilder_.mergeFrom(value);
        } else {
          pathBuilder_.setMessage(value);
        }
      }
      expressionCase_ = 7;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
     */
    public Builder clearPath() {
      // Only an active path is unset; other members stay in place.
      if (pathBuilder_ == null) {
        if (expressionCase_ == 7) {
          expressionCase_ = 0;
          expression_ = null;
          onChanged();
        }
      } else {
        if (expressionCase_ == 7) {
          expressionCase_ = 0;
          expression_ = null;
        }
        pathBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
     */
    public com.google.firebase.rules.runtime.v1.Path.Builder getPathBuilder() {
      // Makes path the active case and returns its nested builder.
      return getPathFieldBuilder().getBuilder();
    }
    /**
     * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.PathOrBuilder getPathOrBuilder() {
      // Live builder view for an active path, otherwise the stored path or the default instance.
      if ((expressionCase_ == 7) && (pathBuilder_ != null)) {
        return pathBuilder_.getMessageOrBuilder();
      } else {
        if (expressionCase_ == 7) {
          return (com.google.firebase.rules.runtime.v1.Path) expression_;
        }
        return com.google.firebase.rules.runtime.v1.Path.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.Path path = 7;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.Path,
            com.google.firebase.rules.runtime.v1.Path.Builder,
            com.google.firebase.rules.runtime.v1.PathOrBuilder>
        getPathFieldBuilder() {
      // Seeds with the default instance unless a path is active, so another member is never cast
      // to Path.
      if (pathBuilder_ == null) {
        if (!(expressionCase_ == 7)) {
          expression_ = com.google.firebase.rules.runtime.v1.Path.getDefaultInstance();
        }
        pathBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.firebase.rules.runtime.v1.Path,
                com.google.firebase.rules.runtime.v1.Path.Builder,
                com.google.firebase.rules.runtime.v1.PathOrBuilder>(
                (com.google.firebase.rules.runtime.v1.Path) expression_,
                getParentForChildren(),
                isClean());
        // The nested builder now holds the path; expression_ stays null while case 7 is active.
        expression_ = null;
      }
      expressionCase_ = 7;
      onChanged();
      return pathBuilder_;
    }

    /**
     * Nested builder for the binding field, case number 8, created lazily by
     * getBindingFieldBuilder.
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.BindingExpression,
            com.google.firebase.rules.runtime.v1.BindingExpression.Builder,
            com.google.firebase.rules.runtime.v1.BindingExpressionOrBuilder>
        bindingBuilder_;
    /**
     * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
     *
     * @return Whether the binding field is set.
     */
    @java.lang.Override
    public boolean hasBinding() {
      return expressionCase_ == 8;
    }
    /**
     * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
     *
     * @return The binding.
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.BindingExpression getBinding() {
      // Case 8 returns the stored or nested-builder binding; any other case returns the
      // BindingExpression default instance.
      if (bindingBuilder_ == null) {
        if (expressionCase_ == 8) {
          return (com.google.firebase.rules.runtime.v1.BindingExpression) expression_;
        }
        return com.google.firebase.rules.runtime.v1.BindingExpression.getDefaultInstance();
      } else {
        if (expressionCase_ == 8) {
          return bindingBuilder_.getMessage();
        }
        return com.google.firebase.rules.runtime.v1.BindingExpression.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
     */
    public Builder setBinding(com.google.firebase.rules.runtime.v1.BindingExpression value) {
      // Switches the case to 8, replacing any other member; null rejected when no nested builder
      // exists.
      if (bindingBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        expression_ = value;
        onChanged();
      } else {
        bindingBuilder_.setMessage(value);
      }
      expressionCase_ = 8;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
     */
    public Builder setBinding(
        com.google.firebase.rules.runtime.v1.BindingExpression.Builder builderForValue) {
      // builderForValue is built immediately and stored as the binding.
      if (bindingBuilder_ == null) {
        expression_ = builderForValue.build();
        onChanged();
      } else {
        bindingBuilder_.setMessage(builderForValue.build());
      }
      expressionCase_ = 8;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
     */
    public Builder mergeBinding(com.google.firebase.rules.runtime.v1.BindingExpression value) {
      // Merges with a stored non-default binding when case 8 is active; otherwise value is stored
      // as is.
      if (bindingBuilder_ == null) {
        if (expressionCase_ == 8
            && expression_
                != com.google.firebase.rules.runtime.v1.BindingExpression.getDefaultInstance()) {
          expression_ =
              com.google.firebase.rules.runtime.v1.BindingExpression.newBuilder(
                      (com.google.firebase.rules.runtime.v1.BindingExpression) expression_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          expression_ = value;
        }
        onChanged();
      } else {
        // Merge for an active binding, otherwise overwrite the nested builder's leftover content
        // with value.
        if (expressionCase_ == 8) {
          bindingBuilder_.mergeFrom(value);
        } else {
          bindingBuilder_.setMessage(value);
        }
      }
      expressionCase_ = 8;
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
     */
    public Builder clearBinding() {
      // Only an active binding is unset; the nested builder is emptied in either case.
      if (bindingBuilder_ == null) {
        if (expressionCase_ == 8) {
          expressionCase_ = 0;
          expression_ = null;
          onChanged();
        }
      } else {
        if (expressionCase_ == 8) {
          expressionCase_ = 0;
          expression_ = null;
        }
        bindingBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
     */
    public com.google.firebase.rules.runtime.v1.BindingExpression.Builder
        getBindingBuilder() {
      // Makes binding the active case and returns its nested builder.
      return getBindingFieldBuilder().getBuilder();
    }
    /**
     * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
     */
    @java.lang.Override
    public com.google.firebase.rules.runtime.v1.BindingExpressionOrBuilder
        getBindingOrBuilder() {
      // Live builder view for an active binding, otherwise the stored binding or the default
      // instance.
      if ((expressionCase_ == 8) && (bindingBuilder_ != null)) {
        return bindingBuilder_.getMessageOrBuilder();
      } else {
        if (expressionCase_ == 8) {
          return (com.google.firebase.rules.runtime.v1.BindingExpression) expression_;
        }
        return com.google.firebase.rules.runtime.v1.BindingExpression.getDefaultInstance();
      }
    }
    /**
     * <code>.firebase.rules.runtime.v1.BindingExpression binding = 8;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
            com.google.firebase.rules.runtime.v1.BindingExpression,
            com.google.firebase.rules.runtime.v1.BindingExpression.Builder,
            com.google.firebase.rules.runtime.v1.BindingExpressionOrBuilder>
        getBindingFieldBuilder() {
      // Seeds with the default instance unless a binding is active, keeping the BindingExpression
      // cast valid.
      if (bindingBuilder_ == null) {
        if (!(expressionCase_ == 8)) {
          expression_ = com.google.firebase.rules.runtime.v1.BindingExpression.getDefaultInstance();
        }
        bindingBuilder_ =
            new com.google.protobuf.SingleFieldBuilder<
                com.google.firebase.rules.runtime.v1.BindingExpression,
                com.google.firebase.rules.runtime.v1.BindingExpression.Builder,
                com.google.firebase.rules.runtime.v1.BindingExpressionOrBuilder>(
                (com.google.firebase.rules.runtime.v1.BindingExpression) expression_,
                getParentForChildren(),
                isClean());
        expression_ = null;
      }
      // Case 8 is set and a change recorded even if the returned builder is never edited.
      expressionCase_ = 8;
      onChanged();
      return bindingBuilder_;
    }

    @java.lang.Override
    public final Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Overridden only so the call returns this Builder type; the work is done by the superclass.
      return super.setUnknownFields(unknownFields);
    }
  }

  /**
   * Shared empty instance with no source position and case 0; getDefaultInstance returns it, and
   * toBuilder and mergeFrom compare against it by identity to skip work.
   */
  private static final com.google.firebase.rules.runtime.v1.Expression DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new com.google.firebase.rules.runtime.v1.Expression();
  }

  public static com.google.firebase.rules.runtime.v1.Expression getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Stateless parser shared by every parseFrom overload and by Builder.mergeFrom; its
   * parsePartialFrom builds the message without any initialization check.
   */
  private static final com.google.protobuf.Parser<Expression>
      PARSER =
          new com.google.protobuf.AbstractParser<Expression>() {
            @java.lang.Override
            public Expression parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              // All decoding happens in the stream constructor; exceptions it throws carry the
              // partially read instance.
              return new Expression(
                  input,
                  extensionRegistry);
            }
          };

  /**
   * Exposes the same parser so other messages can read nested Expression fields with it.
   */
  public static com.google.protobuf.Parser<Expression> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<Expression> getParserForType() {
    // Same parser as parser(), reached through the instance.
    return PARSER;
  }

  @java.lang.Override
  public com.google.firebase.rules.runtime.v1.Expression getDefaultInstanceForType() {
    // Same shared empty instance as getDefaultInstance().
    return DEFAULT_INSTANCE;
  }
}
