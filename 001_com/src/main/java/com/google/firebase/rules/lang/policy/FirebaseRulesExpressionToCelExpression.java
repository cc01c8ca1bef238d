/*
 * Converts a rules runtime Expression tree into a CEL Expr tree, recursing through apply once per
 * expression case. Every Expr node and every message field entry gets a fresh id from the shared
 * IdGenerator, and the source position behind that id is stored in idToSourcePosition. Match paths
 * are rebuilt as PolicyPath message structs: runs of constant segments become one struct, and any
 * other segment is passed through a TO_PATH call and joined to its neighbours with CONCAT calls.
 * The constructor flag decides whether the first element of each list and the first value of each
 * map are wrapped in a TO_DYN call.
 */
package com.google.firebase.rules.lang.policy;

import com.google.api.expr.Constant;
import com.google.api.expr.Expr;
import com.google.common.base.Preconditions;
import com.google.common.collect.Streams;
import com.google.firebase.rules.PolicyPath;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MapExpression;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.protobuf.NullValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class FirebaseRulesExpressionToCelExpression implements Function<Expression, Expr> {

  private static final String PACKAGE_SEPARATOR = ".";
  /**
   * Field names are looked up by field number in the PolicyPath descriptors, so the generated
   * structs use whatever names those numbers carry in the message definitions: 1 on PolicyPath, 1,
   * 2 and 3 on Segment (value, capture, multi-capture), and 1 on Capture and MultiCapture.
   */
  private static final String FIELD_NAME_POLICY_PATH_SEGMENTS = PolicyPath.getDescriptor()
      .findFieldByNumber(1).getName();
  private static final String FIELD_NAME_SEGMENT_CAPTURE = PolicyPath.Segment.getDescriptor()
      .findFieldByNumber(2)
      .getName();
  private static final String FIELD_NAME_SEGMENT_MULTI_CAPTURE = PolicyPath.Segment.getDescriptor()
      .findFieldByNumber(3)
      .getName();
  private static final String FIELD_NAME_SEGMENT_VALUE = PolicyPath.Segment.getDescriptor()
      .findFieldByNumber(1)
      .getName();
  private static final String FIELD_NAME_CAPTURE_NAME = PolicyPath.Capture.getDescriptor()
      .findFieldByNumber(1)
      .getName();
  private static final String FIELD_NAME_MULTI_CAPTURE_NAME = PolicyPath.MultiCapture
      .getDescriptor()
      .findFieldByNumber(1)
      .getName();
  /**
   * Each node built consumes one id from this generator, so ids follow the order in which nodes
   * are created.
   */
  private final IdGenerator idGenerator;
  /**
   * Used only for the first list element and the first map value; it is either the TO_DYN-wrapping
   * lambda or this converter itself.
   */
  private final Function<Expression, Expr> dynWrapper;

  /**
   * Filled as a side effect of makeExprBuilder and makeFieldEntry, so it grows across every call
   * to apply and is never cleared here.
   */
  public final Map<Long, SourcePosition> idToSourcePosition = new HashMap<>();

  public FirebaseRulesExpressionToCelExpression(IdGenerator idGenerator,
      boolean wrapFirstElementOfAggregationsInDyn) {
    this.idGenerator = idGenerator;
    if (wrapFirstElementOfAggregationsInDyn) {
      // The id for the TO_DYN call is requested before apply runs on the wrapped expression, so
      // the wrapper's id comes before every id inside its argument.
      this.dynWrapper = expression -> makeExprBuilder(expression.getSourcePosition())
          .setCallExpr(Expr.Call.newBuilder()
              .setFunction(FunctionTemplate.TO_DYN.getFunctionName())
              .addArgs(this.apply(expression))).build();
    } else {
      this.dynWrapper = this;
    }
  }

  @Override
  public Expr apply(Expression expression) {
    // The node's own id is requested before any child is converted, so a parent's id is always
    // requested before the ids of its children.
    Expr.Builder builder = makeExprBuilder(expression.getSourcePosition());
    switch (expression.getExpressionCase()) {
      case LITERAL:
        return builder.setConstExpr(fromLiteral(expression.getLiteral())).build();

      case CALL:
        Expr.Call.Builder call = Expr.Call.newBuilder();
        CallExpression callExpression = expression.getCall();
        if (callExpression.hasPackageName()) {
          // A packaged call is named by joining the two identifiers with a dot; for example,
          // package "math" and function "abs" give "math.abs".
          call.setFunction(
              toString(callExpression.getPackageName())
                  + PACKAGE_SEPARATOR
                  + toString(callExpression.getFunctionName()));
        } else {
          call.setFunction(toString(callExpression.getFunctionName()));
        }
        // An operand becomes the CEL call target, giving a receiver-style call rather than an
        // extra first argument.
        if (callExpression.hasOperand()) {
          call.setTarget(apply(callExpression.getOperand()));
        }
        // Arguments always go through this converter, never dynWrapper, whatever the constructor
        // flag.
        call.addAllArgs(
            callExpression.getArgumentsList().stream()
                .map(this)
                .collect(Collectors.toList()));
        return builder.setCallExpr(call).build();

      case MEMBER:
        Member member = expression.getMember();
        // With an operand this is a field selection such as a.b; without one it is a bare
        // identifier.
        if (member.hasOperand()) {
          Expr.Select.Builder select = Expr.Select.newBuilder();
          select.setOperand(apply(member.getOperand()));
          select.setField(toString(member.getId()));
          return builder.setSelectExpr(select).build();
        } else {
          return builder
              .setIdentExpr(Expr.Ident.newBuilder().setName(toString(member.getId())))
              .build();
        }

      case LIST:
        // With wrapping on, [a, b, c] becomes [dyn(a), b, c]; with it off, all three are converted
        // alike. An empty list yields a list with no elements.
        Expr.CreateList.Builder list = Expr.CreateList.newBuilder();

        // Only the first element goes through dynWrapper.
        if (!expression.getList().getExpressionsList().isEmpty()) {
          list.addElements(
              dynWrapper.apply(expression.getList().getExpressionsList().get(0)));
        }

        // Add the remaining elements unchanged.
        list.addAllElements(
            expression.getList().getExpressionsList().stream()
                .skip(1).map(this).collect(Collectors.toList()));

        return builder.setListExpr(list).build();

      case PATH:
        return handleSegments(
            expression.getSourcePosition(), expression.getPath().getSegmentsList());

      case MAP:
        Expr.CreateStruct.Builder struct = Expr.CreateStruct.newBuilder();
        MapExpression mapExpression = expression.getMap();

        // Only the first entry's value goes through dynWrapper.
        if (!mapExpression.getKeysList().isEmpty() && !mapExpression.getValuesList().isEmpty()) {
          Expression key = mapExpression.getKeysList().get(0);
          Expression value = mapExpression.getValuesList().get(0);
          Expr keyExpr = apply(key);
          Expr.CreateStruct.Entry.Builder entryBuilder = Expr.CreateStruct.Entry.newBuilder();
          // The entry reuses its key Expr's id instead of taking a fresh one, so no separate
          // source position is stored for the entry itself.
          entryBuilder.setId(keyExpr.getId());
          struct.addEntries(
              entryBuilder
                  .setMapKey(keyExpr)
                  .setValue(dynWrapper.apply(value))
                  .build());
        }

        // Streams.zip pairs the remaining keys and values by index and stops at the shorter
        // stream, so any unmatched trailing key or value produces no entry. These values go
        // through apply, not dynWrapper.
        struct.addAllEntries(
            Streams.zip(
                mapExpression.getKeysList().stream().skip(1),
                mapExpression.getValuesList().stream().skip(1),
                (key, value) -> {
                  Expr mapKey = apply(key);
                  Expr.CreateStruct.Entry.Builder entryBuilder =
                      Expr.CreateStruct.Entry.newBuilder();
                  entryBuilder.setId(mapKey.getId());
                  return entryBuilder.setMapKey(mapKey)
                      .setValue(apply(value))
                      .build();
                })
                .collect(Collectors.toList()));

        return builder.setStructExpr(struct).build();

      case BINDING:
        // Bindings are not kept; only the body is converted.
        return apply(expression.getBinding().getBody());

      case EXPRESSION_NOT_SET:
      default:
        // An expression with no case set cannot be converted and aborts the whole conversion.
        throw new RuntimeException("Cannot find expression type: " + expression);
    }
  }

  /**
   * Splits segments at the first interpolated one and recurses on the rest. Example with constants
   * a, b, c and interpolations x, y in [a, b, x, c, y]: the prefix [a, b] becomes PolicyPath P1, x
   * becomes TO_PATH(x), giving CONCAT(P1, TO_PATH(x)); the remainder [c, y] recurses to
   * CONCAT(P(c), TO_PATH(y)); the result is CONCAT of those two. An empty list gives a PolicyPath
   * with no segments.
   */
  private Expr handleSegments(SourcePosition sourcePosition,
      List<Path.PathSegment> segments) {
    int firstInterpolationIndex = -1;
    for (int i = 0; i < segments.size(); i++) {
      Path.PathSegment segment = segments.get(i);
      if (isInterpolation(segment)) {
        firstInterpolationIndex = i;
        break;
      }
    }
    if (firstInterpolationIndex == -1) {
      // With no interpolation, the whole list becomes a single PolicyPath struct and no CONCAT is
      // needed.
      return makePathExpr(sourcePosition, segments.stream()
          .map(this::makeSegmentExpr)
          .collect(Collectors.toList())
      );
    }

    // Convert the first interpolated segment to a path object
    Expression interpolationExpression = segments.get(firstInterpolationIndex).getExpression();
    Expr interpolation = makePathExprForInterpolation(interpolationExpression);
    // If not the first element, build the constant part before it and concat
    if (firstInterpolationIndex != 0) {
      // The constant prefix holds only non-interpolated segments, so makeSegmentExpr's
      // string-literal checks hold for it.
      Expr constPart = makePathExpr(sourcePosition,
          segments.subList(0, firstInterpolationIndex).stream()
              .map(this::makeSegmentExpr)
              .collect(Collectors.toList())
      );
      interpolation = makeExprBuilder(sourcePosition)
          .setCallExpr(Expr.Call.newBuilder()
              .setFunction(FunctionTemplate.PathDeSugarMethods.CONCAT.getFunctionName())
              .addArgs(constPart)
              .addArgs(interpolation)
          ).build();
    }
    // If last element, just return expression
    if (firstInterpolationIndex == segments.size() - 1) {
      // Nothing follows the interpolated segment, so no further CONCAT is needed.
      return interpolation;
    }
    // If not the last element, handle what's left and concat
    return makeExprBuilder(sourcePosition)
        .setCallExpr(Expr.Call.newBuilder()
            .setFunction(FunctionTemplate.PathDeSugarMethods.CONCAT.getFunctionName())
            .addArgs(interpolation)
            .addArgs(handleSegments(
                sourcePosition, segments.subList(firstInterpolationIndex + 1, segments.size()))
            )
        ).build();
  }

  private Expr makePathExprForInterpolation(Expression expression) {
    // Wraps the converted segment expression in a TO_PATH call; the call's id is requested before
    // the ids of its argument.
    return makeExprBuilder(expression.getSourcePosition())
        .setCallExpr(Expr.Call.newBuilder()
            .setFunction(
                FunctionTemplate.PathDeSugarMethods.TO_PATH.getFunctionName()
            ).addArgs(apply(expression))
        ).build();
  }

  /**
   * Builds PolicyPath{segments: [...]} under the message's full name. Three ids are taken, all at
   * the same position: one for the list, one for the field entry and one for the outer struct, in
   * that order.
   */
  private Expr makePathExpr(SourcePosition sourcePosition, List<Expr> pathSegments) {
    Expr.CreateStruct.Builder pathStruct = Expr.CreateStruct.newBuilder();
    pathStruct.setMessageName(PolicyPath.getDescriptor().getFullName());
    Expr.CreateList.Builder list = Expr.CreateList.newBuilder();
    list.addAllElements(pathSegments);
    pathStruct.addEntries(makeFieldEntry(sourcePosition, FIELD_NAME_POLICY_PATH_SEGMENTS,
            makeExprBuilder(sourcePosition).setListExpr(list).build()));
    return makeExprBuilder(sourcePosition).setStructExpr(pathStruct).build();
  }

  /**
   * Builds one Segment struct that sets exactly one of its capture, multi-capture or value fields,
   * using the position of the segment's own content. An EXPRESSION segment must be a string
   * literal, or checkState throws IllegalStateException.
   */
  private Expr makeSegmentExpr(Path.PathSegment pathSegment) {
    Expr.CreateStruct.Builder segmentStruct = Expr.CreateStruct.newBuilder();
    segmentStruct.setMessageName(PolicyPath.Segment.getDescriptor().getFullName());
    SourcePosition position = SourcePosition.getDefaultInstance();
    switch (pathSegment.getKindCase()) {
      case CAPTURE:
        position = pathSegment.getCapture().getSourcePosition();
        Expr.CreateStruct.Builder captureStruct = Expr.CreateStruct.newBuilder();
        captureStruct.setMessageName(PolicyPath.Capture.getDescriptor().getFullName());
        captureStruct.addEntries(makeFieldEntry(position, FIELD_NAME_CAPTURE_NAME,
                makeString(position, pathSegment.getCapture().getName())));
        segmentStruct.addEntries(makeFieldEntry(position, FIELD_NAME_SEGMENT_CAPTURE,
                makeExprBuilder(position).setStructExpr(captureStruct).build()));
        break;

      case GLOB_CAPTURE:
        position = pathSegment.getGlobCapture().getSourcePosition();
        Expr.CreateStruct.Builder globStruct = Expr.CreateStruct.newBuilder();
        globStruct.setMessageName(PolicyPath.MultiCapture.getDescriptor().getFullName());
        globStruct.addEntries(makeFieldEntry(position, FIELD_NAME_MULTI_CAPTURE_NAME,
                makeString(position, pathSegment.getGlobCapture().getName())));
        segmentStruct.addEntries(makeFieldEntry(position, FIELD_NAME_SEGMENT_MULTI_CAPTURE,
                makeExprBuilder(position).setStructExpr(globStruct).build()));
        break;

      case EXPRESSION:
        position = pathSegment.getExpression().getSourcePosition();
        Preconditions.checkState(pathSegment.getExpression().getExpressionCase()
            == Expression.ExpressionCase.LITERAL);
        Preconditions.checkState(pathSegment.getExpression().getLiteral().getKindCase()
            == Literal.KindCase.STRING_VALUE);
        String value = pathSegment.getExpression().getLiteral().getStringValue();
        segmentStruct.addEntries(makeFieldEntry(position, FIELD_NAME_SEGMENT_VALUE,
                makeString(position, value)));
        break;

      case KIND_NOT_SET:
        throw new IllegalArgumentException("Unsupported path segment: " + pathSegment);
    }
    return makeExprBuilder(position).setStructExpr(segmentStruct).build();
  }

  private boolean isInterpolation(Path.PathSegment segment) {
    // A segment counts as interpolated unless it is a capture, a glob capture or a string-literal
    // expression. For example, an expression segment holding an identifier or a long literal is
    // interpolated, and so is a segment with no kind set.
    return segment.getKindCase() != Path.PathSegment.KindCase.CAPTURE &&
        segment.getKindCase() != Path.PathSegment.KindCase.GLOB_CAPTURE &&
        (segment.getKindCase() != Path.PathSegment.KindCase.EXPRESSION
            || segment.getExpression().getExpressionCase() != Expression.ExpressionCase.LITERAL
            || segment.getExpression().getLiteral().getKindCase()
            != Literal.KindCase.STRING_VALUE);

  }

  private String toString(Identifier identifier) {
    return identifier.getName();
  }

  private Constant fromLiteral(Literal literal) {
    // Each literal kind maps to the matching CEL constant, with long becoming int64; any other
    // kind throws IllegalArgumentException.
    switch (literal.getKindCase()) {
      case BOOL_VALUE:
        return Constant.newBuilder().setBoolValue(literal.getBoolValue()).build();
      case LONG_VALUE:
        return Constant.newBuilder().setInt64Value(literal.getLongValue()).build();
      case DOUBLE_VALUE:
        return Constant.newBuilder().setDoubleValue(literal.getDoubleValue()).build();
      case STRING_VALUE:
        return Constant.newBuilder().setStringValue(literal.getStringValue()).build();
      case BYTES_VALUE:
        return Constant.newBuilder().setBytesValue(literal.getBytesValue()).build();
      case NULL_VALUE:
        return Constant.newBuilder().setNullValue(NullValue.NULL_VALUE).build();
      default:
        throw new IllegalArgumentException("Unsupported literal " + literal);
    }
  }

  private Expr makeString(SourcePosition sourcePosition, String string) {
    return makeExprBuilder(sourcePosition).setConstExpr(
        Constant.newBuilder().setStringValue(string)).build();
  }

  /**
   * Entries built here set a field key, which is how message struct fields are named, unlike the
   * map entries in apply, which set a map key and reuse the key's id.
   */
  private Expr.CreateStruct.Entry makeFieldEntry(SourcePosition sourcePosition, String key,
      Expr value) {
    long id = idGenerator.getId(sourcePosition);
    idToSourcePosition.put(id, sourcePosition);
    return Expr.CreateStruct.Entry.newBuilder()
        .setId(id)
        .setFieldKey(key)
        .setValue(value)
        .build();
  }

  private Expr.Builder makeExprBuilder(SourcePosition sourcePosition) {
    // Every Expr built in this class starts here, so each one has its position recorded under its
    // id.
    long id = idGenerator.getId(sourcePosition);
    idToSourcePosition.put(id, sourcePosition);
    return Expr.newBuilder().setId(id);
  }
}
