package com.google.firebase.rules.runtime.v1;

import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.v1.SourcePositionOrBuilder;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface ExpressionOrBuilder extends MessageOrBuilder {

  /**
   * @return Whether the sourcePosition field is set.
   */
  boolean hasSourcePosition();
  /**
   * @return The sourcePosition.
   */
  SourcePosition getSourcePosition();

  /**
   * Read-only view of sourcePosition, which sits outside the expression choice.
   */
  SourcePositionOrBuilder getSourcePositionOrBuilder();

  /**
   * @return Whether the call field is set.
   */
  boolean hasCall();
  /**
   * @return The call.
   */
  CallExpression getCall();

  /**
   * The has methods for the choice fields return true only for the member that is currently set.
   */
  CallExpressionOrBuilder getCallOrBuilder();

  /**
   * @return Whether the member field is set.
   */
  boolean hasMember();
  /**
   * @return The member.
   */
  Member getMember();

  MemberOrBuilder getMemberOrBuilder();

  /**
   * @return Whether the literal field is set.
   */
  boolean hasLiteral();
  /**
   * @return The literal.
   */
  Literal getLiteral();

  LiteralOrBuilder getLiteralOrBuilder();

  /**
   * @return Whether the list field is set.
   */
  boolean hasList();
  /**
   * @return The list.
   */
  ListExpression getList();

  ListExpressionOrBuilder getListOrBuilder();

  /**
   * @return Whether the map field is set.
   */
  boolean hasMap();
  /**
   * @return The map.
   */
  MapExpression getMap();

  MapExpressionOrBuilder getMapOrBuilder();

  /**
   * @return Whether the path field is set.
   */
  boolean hasPath();
  /**
   * @return The path.
   */
  Path getPath();

  PathOrBuilder getPathOrBuilder();

  /**
   * @return Whether the binding field is set.
   */
  boolean hasBinding();
  /**
   * @return The binding.
   */
  BindingExpression getBinding();

  BindingExpressionOrBuilder getBindingOrBuilder();

  /**
   * Only one of call, member, literal, list, map, path and binding can be set at a time; this
   * reports which one.
   */
  Expression.ExpressionCase getExpressionCase();
}
