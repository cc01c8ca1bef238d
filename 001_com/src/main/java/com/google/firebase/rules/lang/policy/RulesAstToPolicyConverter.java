/*
 * Turns a parsed ruleset AST into a Policy made of nested LocalDecl declarations, and produces
 * metadata that maps each assigned id back to file offsets. Top-level functions come first, then
 * one selector per service rule that checks request.service against the service name. Each match
 * rule becomes a nested selector filtered by its path, holding its functions, child matches and
 * permission rules. Every id comes from one MetadataGatheringIdGenerator shared with the
 * expression converter, so metadata covers only the ids assigned so far, and getPolicy must run
 * before getMetadata.
 */
package com.google.firebase.rules.lang.policy;

import com.google.api.expr.Constant;
import com.google.api.expr.Expr;
import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.LocalDecl;
import com.google.firebase.rules.Metadata;
import com.google.firebase.rules.Policy;
import com.google.firebase.rules.Rule;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.protobuf.Empty;

import java.util.stream.Collectors;

public class RulesAstToPolicyConverter {
  private static final String SERVICE_VARIABLE = "service";
  private static final String METHOD_VARIABLE = "method";

  public static final String REQUEST = "request";
  /**
   * Shared with expressionConverter so ids stay unique across the whole Policy, not per
   * expression.
   */
  private final IdGenerator.MetadataGatheringIdGenerator idGenerator;
  private final FirebaseRulesExpressionToCelExpression expressionConverter;
  private final RulesetAst rulesetAst;

  public RulesAstToPolicyConverter(RulesetAst rulesetAst, ImmutableList<File> files) {
    this.rulesetAst = rulesetAst;
    this.idGenerator = new IdGenerator.MetadataGatheringIdGenerator(files);
    // Passing false means list and map elements are never wrapped in TO_DYN here.
    this.expressionConverter = new FirebaseRulesExpressionToCelExpression(
        idGenerator, false);
  }


  /**
   * Each call takes fresh ids, so calling it twice yields different ids and adds offsets for both
   * runs. The default position has file index 0, so the files list must not be empty, or the
   * generator's lookup throws IndexOutOfBoundsException.
   */
  public Policy getPolicy() {
    Policy.Builder policyBuilder = Policy.newBuilder();

    // The policy itself gets the default source position.
    policyBuilder.setId(idGenerator.getId(SourcePosition.getDefaultInstance()));

    policyBuilder.addAllDeclarations(
        rulesetAst.getFunctionsList().stream()
            .map(this::convertFunction)
            .collect(Collectors.toList()));

    policyBuilder.addAllDeclarations(rulesetAst.getServiceRulesList().stream()
        .map(this::convertServiceRule)
        .collect(Collectors.toList()));
    return policyBuilder.build();
  }

  public Metadata getMetadata() {
    return idGenerator.toMetadata();
  }

  /**
   * The selector filter is request.service == "<service name>", and the declaration id uses the
   * service name's position.
   */
  private LocalDecl convertServiceRule(ServiceRule serviceRule) {
    return LocalDecl.newBuilder()
        .setId(idGenerator.getId(serviceRule.getServiceName().getSourcePosition()))
        .setSelector(
            LocalDecl.Selector.newBuilder()
                .setFilter(makeEqualExpr(REQUEST, SERVICE_VARIABLE, serviceRule.getServiceName()))
                .addAllDeclarations(serviceRule.getFunctionsList().stream()
                    .map(this::convertFunction)
                    .collect(Collectors.toList()))
                .addAllDeclarations(serviceRule.getMatchRulesList().stream()
                    .map(this::convertMatch)
                    .collect(Collectors.toList()))
        ).build();
  }

  /**
   * The match path is wrapped in a PATH Expression with the rule's position, so the converter
   * builds a PolicyPath filter. The declaration id is requested before any id in the filter, and
   * nested matches recurse here.
   */
  private LocalDecl convertMatch(MatchRule matchRule) {
    long id = idGenerator.getId(matchRule.getSourcePosition());

    return LocalDecl.newBuilder()
        .setId(id)
        .setSelector(
            LocalDecl.Selector.newBuilder()
                .setFilter(expressionConverter.apply(
                    Expression.newBuilder()
                        .setSourcePosition(matchRule.getSourcePosition())
                        .setPath(matchRule.getPath())
                        .build()))
                .addAllDeclarations(matchRule.getFunctionsList().stream()
                    .map(this::convertFunction)
                    .collect(Collectors.toList()))
                .addAllDeclarations(matchRule.getMatchRulesList().stream()
                    .map(this::convertMatch)
                    .collect(Collectors.toList()))
                .addAllRules(matchRule.getPermissionsList().stream()
                    .map(this::convertPermission)
                    .collect(Collectors.toList()))
        ).build();
  }

  private Rule convertPermission(Permission permission) {
    // Requires at least one method identifier, because get(0) throws IndexOutOfBoundsException on
    // an empty list. The first identifier's position is used for every OR node, the AND node and
    // the rule id.
    SourcePosition idSourcePosition = permission.getIdsList().get(0).getSourcePosition();

    // reduce folds from the left, so methods [a, b, c] give OR(OR(a==, b==), c==), where each
    // comparison is request.method == "<name>".
    Expr actionExpr = permission.getIdsList().stream()
        .map(identifier -> makeEqualExpr(REQUEST, METHOD_VARIABLE, identifier))
        .reduce((exprA, exprB) -> makeOrExpr(exprA, exprB, idSourcePosition))
        .orElse(Expr.newBuilder().setConstExpr(Constant.newBuilder().setBoolValue(true)).build());

    // The rule always allows; its condition is the method test ANDed with the converted allow
    // expression.
    return Rule.newBuilder().setId(idGenerator.getId(idSourcePosition))
        .setEffect(Rule.Effect.ALLOW)
        .setCondition(makeAndExpr(
            actionExpr, expressionConverter.apply(permission.getAllow()), idSourcePosition)
        ).build();
  }

  /**
   * The declaration is named after the function's identifier, each parameter becomes an identifier
   * declaration, and the body is converted as the result expression.
   */
  private LocalDecl convertFunction(Function function) {
    return LocalDecl.newBuilder()
        .setId(
            idGenerator.getId(function.getId().getSourcePosition()))
        .setName(function.getId().getName())
        .setFunction(
            LocalDecl.Function.newBuilder()
                    .addAllParameters(function
                        .getParamsIdsList().stream()
                        .map(this::convertIdentifier)
                        .collect(Collectors.toList()))
                    .setResultExpression(expressionConverter.apply(function.getBody()))
        )
        .build();
  }

  private LocalDecl convertIdentifier(Identifier identifier) {
    // Setting Empty marks this declaration as a plain identifier rather than a function or
    // selector.
    return LocalDecl.newBuilder()
        .setId(idGenerator.getId(identifier.getSourcePosition()))
        .setName(identifier.getName())
        .setIdentifier(Empty.getDefaultInstance())
        .build();
  }

  /**
   * The id comes straight from the generator, so it is recorded in the metadata but not in the
   * converter's idToSourcePosition map.
   */
  private Expr makeOrExpr(Expr lhs, Expr rhs, SourcePosition sourcePosition) {
    return Expr.newBuilder()
        .setId(idGenerator.getId(sourcePosition))
        .setCallExpr(
            Expr.Call.newBuilder()
                .setFunction(
                    FunctionTemplate.BuiltInBooleanOperator.BOOLEAN_OR.getFunctionName())
                .addArgs(lhs).addArgs(rhs)).build();
  }

  private Expr makeAndExpr(Expr lhs, Expr rhs, SourcePosition sourcePosition) {
    return Expr.newBuilder()
        .setId(idGenerator.getId(sourcePosition))
        .setCallExpr(
            Expr.Call.newBuilder()
                .setFunction(
                    FunctionTemplate.BuiltInBooleanOperator.BOOLEAN_AND.getFunctionName())
                .addArgs(lhs).addArgs(rhs)).build();
  }

  /**
   * Builds EQUALS(target.id, "<value name>"), taking four ids at the value's position. For
   * example, ("request", "method", read) gives request.method == "read".
   */
  private Expr makeEqualExpr(String target, String id, Identifier value) {
    SourcePosition sourcePosition = value.getSourcePosition();
    Expr operand = Expr.newBuilder()
        .setId(idGenerator.getId(sourcePosition))
        .setIdentExpr(Expr.Ident.newBuilder().setName(target))
        .build();
    Expr selectExpr = Expr.newBuilder()
        .setId(idGenerator.getId(sourcePosition))
        .setSelectExpr(Expr.Select.newBuilder()
            .setField(id)
            .setOperand(operand)
        ).build();
    Expr valueExpr = Expr.newBuilder()
        .setId(idGenerator.getId(sourcePosition))
        .setConstExpr(Constant.newBuilder().setStringValue(value.getName()))
        .build();
    return Expr.newBuilder()
        .setId(idGenerator.getId(sourcePosition))
        .setCallExpr(
            Expr.Call.newBuilder()
                .setFunction(FunctionTemplate.BuiltInBooleanOperator.EQUALS.getFunctionName())
                .addArgs(selectExpr).addArgs(valueExpr)).build();
  }

}
