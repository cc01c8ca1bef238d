/*
 * Walks a mutable RulesetAst builder depth-first and passes each nested builder to an overridable
 * hook, so a subclass can rewrite the tree in place. From visitAst, control runs through top-level
 * functions and service rules, then down through match rules and permissions into expressions,
 * where visitExpression picks the hook for the expression's kind. A subclass overrides one hook
 * and calls super to keep descending; without super, nothing below that node is visited.
 * Identifiers and literals are leaves whose hooks do nothing.
 */
package com.google.firebase.rules.utils;

import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.ListExpression;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MapExpression;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;

/**
 * A visitor class for the AST, which allows mutation on the elements in the AST. The implementation
 * takes care of going through the entire surface of the AST, including children. A concrete
 * implementation extends this class and overrides one of the methods for a specific expression. The
 * call to that {@code super} method will then take the traversal to the children, if needed.
 */
public abstract class AbstractAstBuilderVisitor {

  /**
   * All top-level functions are visited before any service rule.
   */
  public void visitAst(RulesetAst.Builder ast) {
    // Visit the functions.
    for (Function.Builder function : ast.getFunctionsBuilderList()) {
      visitFunction(function);
    }
    for (ServiceRule.Builder serviceRule : ast.getServiceRulesBuilderList()) {
      visitServiceRule(serviceRule);
    }
  }

  protected void visitIdentifier(Identifier.Builder identifier) {}

  /**
   * Visits the body before the function's own name, then its parameter names in list order.
   */
  protected void visitFunction(Function.Builder function) {
    // Each has check keeps the walk from calling a get...Builder accessor on an absent message
    // field, which in protobuf-java would set that field to an empty message and change the tree.
    if (function.hasBody()) {
      visitExpression(function.getBodyBuilder());
    }

    if (function.hasId()) {
      visitIdentifier(function.getIdBuilder());
    }

    for (Identifier.Builder identifier : function.getParamsIdsBuilderList()) {
      visitIdentifier(identifier);
    }
  }

  /**
   * Private, so subclasses cannot override path handling; they see only the expression and
   * identifier hooks it calls for each segment.
   */
  private void visitPath(Path.Builder pathTemplate) {
    for (Path.PathSegment.Builder pathSegment : pathTemplate.getSegmentsBuilderList()) {

      switch (pathSegment.getKindCase()) {
        case EXPRESSION:
          visitExpression(pathSegment.getExpressionBuilder());
          break;
        case CAPTURE:
          visitIdentifier(pathSegment.getCaptureBuilder());
          break;
        case GLOB_CAPTURE:
          visitIdentifier(pathSegment.getGlobCaptureBuilder());
          break;
        // A segment with no kind set stops the whole walk with a RuntimeException.
        case KIND_NOT_SET:
          throw new RuntimeException("Cannot find path type: " + pathSegment);
      }
    }
  }

  protected void visitServiceRule(ServiceRule.Builder serviceRule) {
    if (serviceRule.hasServiceName()) {
      visitIdentifier(serviceRule.getServiceNameBuilder());
    }

    for (Function.Builder segment : serviceRule.getFunctionsBuilderList()) {
      visitFunction(segment);
    }

    for (MatchRule.Builder matchRule : serviceRule.getMatchRulesBuilderList()) {
      visitMatchRule(matchRule);
    }
  }

  /**
   * Order within a match rule is path, functions, nested match rules, then permissions, so a
   * nested rule is fully walked before this rule's permissions.
   */
  protected void visitMatchRule(MatchRule.Builder matchRule) {
    if (matchRule.hasPath()) {
      visitPath(matchRule.getPathBuilder());
    }
    for (Function.Builder segment : matchRule.getFunctionsBuilderList()) {
      visitFunction(segment);
    }
    for (MatchRule.Builder childMatchRule : matchRule.getMatchRulesBuilderList()) {
      visitMatchRule(childMatchRule);
    }
    for (Permission.Builder permission : matchRule.getPermissionsBuilderList()) {
      visitPermission(permission);
    }
  }

  /**
   * Permission identifiers come before the allow expression, which is skipped when absent.
   */
  protected void visitPermission(Permission.Builder permission) {
    for (Identifier.Builder identifier : permission.getIdsBuilderList()) {
      visitIdentifier(identifier);
    }

    if (permission.hasAllow()) {
      visitExpression(permission.getAllowBuilder());
    }
  }

  protected void visitExpression(Expression.Builder expr) {
    switch (expr.getExpressionCase()) {
      case CALL:
        visitCall(expr.getCallBuilder());
        break;
      case MEMBER:
        visitMember(expr.getMemberBuilder());
        break;
      case LIST:
        visitList(expr.getListBuilder());
        break;
      case PATH:
        visitPath(expr.getPathBuilder());
        break;
      case MAP:
        visitMap(expr.getMapBuilder());
        break;
      case LITERAL:
        visitLiteral(expr.getLiteralBuilder());
        break;
      case BINDING:
        visitBinding(expr.getBindingBuilder());
        break;
      // An expression with no kind set throws, naming its source position.
      case EXPRESSION_NOT_SET:
        throw new RuntimeException("Cannot find expression type: " + expr.getSourcePosition());
    }
  }

  protected void visitList(ListExpression.Builder listExpression) {
    for (Expression.Builder expression : listExpression.getExpressionsBuilderList()) {
      visitExpression(expression);
    }
  }

  protected void visitMap(MapExpression.Builder mapExpression) {

    // Keys and values are paired by index, so the values list needs at least as many entries as
    // keys; each key is visited just before its value.
    int size = mapExpression.getKeysCount();
    for (int i = 0; i < size; i++) {
      visitExpression(mapExpression.getKeysBuilder(i));
      visitExpression(mapExpression.getValuesBuilder(i));
    }
  }

  /**
   * Order is operand, package name, function name, then arguments left to right.
   */
  protected void visitCall(CallExpression.Builder callExpression) {
    if (callExpression.hasOperand()) {
      visitExpression(callExpression.getOperandBuilder());
    }
    if (callExpression.hasPackageName()) {
      visitIdentifier(callExpression.getPackageNameBuilder());
    }
    if (callExpression.hasFunctionName()) {
      visitIdentifier(callExpression.getFunctionNameBuilder());
    }

    for (Expression.Builder arguments : callExpression.getArgumentsBuilderList()) {
      visitExpression(arguments);
    }
  }

  protected void visitMember(Member.Builder member) {
    if (member.hasOperand()) {
      visitExpression(member.getOperandBuilder());
    }
    if (member.hasId()) {
      visitIdentifier(member.getIdBuilder());
    }
  }

  /**
   * Each binding's name is visited before its body, and the outer body only after every binding.
   */
  protected void visitBinding(BindingExpression.Builder expr) {
    for (Binding.Builder binding : expr.getBindingsBuilderList()) {
      if (binding.hasId()) {
        visitIdentifier(binding.getIdBuilder());
      }
      if (binding.hasBody()) {
        visitExpression(binding.getBodyBuilder());
      }
    }

    if (expr.hasBody()) {
      visitExpression(expr.getBodyBuilder());
    }
  }

  protected void visitLiteral(Literal.Builder literal) {}
}
