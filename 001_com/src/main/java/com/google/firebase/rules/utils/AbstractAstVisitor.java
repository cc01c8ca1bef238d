/*
 * Walks a ruleset AST read-only and depth-first, calling an overridable hook for each function,
 * service rule, match rule, permission, expression, identifier and literal. visitAst takes
 * RulesetAstOrBuilder, so it accepts either a built message or a builder, and reads children
 * through the list and getter accessors. Subclasses override a hook and call super to continue
 * into children; a hook that skips super prunes that subtree. Path segments or expressions with no
 * kind set throw RuntimeException.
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
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;

/**
 * A visitor class for the AST. The implementation takes care of going through the entire surface of
 * the AST, including children. A concrete implementation extends this class and overrides one of
 * the methods for a specific expression. The call to that {@code super} method will then take the
 * traversal to the children, if needed.
 */
public abstract class AbstractAstVisitor {

  /**
   * Protected, so only subclasses can start a walk; top-level functions are all visited before any
   * service rule.
   */
  protected void visitAst(RulesetAstOrBuilder ast) {
    // Visit the functions.
    for (Function function : ast.getFunctionsList()) {
      visitFunction(function);
    }
    for (ServiceRule serviceRule : ast.getServiceRulesList()) {
      visitServiceRule(serviceRule);
    }
  }

  /**
   * Leaf hook; the default does nothing, so identifiers are observed only when a subclass
   * overrides it.
   */
  protected void visitIdentifier(Identifier identifier) {}

  /**
   * The body is walked before the function name and parameter names; the has checks skip absent
   * fields instead of visiting their default instances.
   */
  protected void visitFunction(Function function) {
    if (function.hasBody()) {
      visitExpression(function.getBody());
    }

    if (function.hasId()) {
      visitIdentifier(function.getId());
    }

    for (Identifier identifier : function.getParamsIdsList()) {
      visitIdentifier(identifier);
    }
  }

  /**
   * Private and not a hook: subclasses see paths only through the expression and identifier hooks
   * it calls per segment.
   */
  private void visitPath(Path pathTemplate) {
    for (Path.PathSegment pathSegment : pathTemplate.getSegmentsList()) {

      switch (pathSegment.getKindCase()) {
        case EXPRESSION:
          visitExpression(pathSegment.getExpression());
          break;
        case CAPTURE:
          visitIdentifier(pathSegment.getCapture());
          break;
        case GLOB_CAPTURE:
          visitIdentifier(pathSegment.getGlobCapture());
          break;
        // Throws on a segment with no kind, ending the walk.
        case KIND_NOT_SET:
          throw new RuntimeException("Cannot find path type: " + pathSegment);
      }
    }
  }

  protected void visitServiceRule(ServiceRule serviceRule) {
    if (serviceRule.hasServiceName()) {
      visitIdentifier(serviceRule.getServiceName());
    }

    for (Function segment : serviceRule.getFunctionsList()) {
      visitFunction(segment);
    }

    for (MatchRule matchRule : serviceRule.getMatchRulesList()) {
      visitMatchRule(matchRule);
    }
  }

  /**
   * Nested match rules are walked fully before this rule's own permissions.
   */
  protected void visitMatchRule(MatchRule matchRule) {
    if (matchRule.hasPath()) {
      visitPath(matchRule.getPath());
    }
    for (Function segment : matchRule.getFunctionsList()) {
      visitFunction(segment);
    }
    for (MatchRule childMatchRule : matchRule.getMatchRulesList()) {
      visitMatchRule(childMatchRule);
    }
    for (Permission permission : matchRule.getPermissionsList()) {
      visitPermission(permission);
    }
  }

  /**
   * Permission identifiers are visited first; a missing allow expression is skipped.
   */
  protected void visitPermission(Permission permission) {
    for (Identifier identifier : permission.getIdsList()) {
      visitIdentifier(identifier);
    }

    if (permission.hasAllow()) {
      visitExpression(permission.getAllow());
    }
  }

  /**
   * Dispatches on which expression member is set; an unset expression throws with its source
   * position.
   */
  protected void visitExpression(Expression expr) {
    switch (expr.getExpressionCase()) {
      case CALL:
        visitCall(expr.getCall());
        break;
      case MEMBER:
        visitMember(expr.getMember());
        break;
      case LIST:
        visitList(expr.getList());
        break;
      case PATH:
        visitPath(expr.getPath());
        break;
      case MAP:
        visitMap(expr.getMap());
        break;
      case LITERAL:
        visitLiteral(expr.getLiteral());
        break;
      case BINDING:
        visitBinding(expr.getBinding());
        break;
      case EXPRESSION_NOT_SET:
        throw new RuntimeException("Cannot find expression type: " + expr.getSourcePosition());
    }
  }

  protected void visitList(ListExpression listExpression) {
    for (Expression expression : listExpression.getExpressionsList()) {
      visitExpression(expression);
    }
  }

  protected void visitMap(MapExpression mapExpression) {

    // Keys and values are paired by index, each key visited just before its value, so values must
    // have at least as many entries as keys.
    int size = mapExpression.getKeysCount();
    for (int i = 0; i < size; i++) {
      visitExpression(mapExpression.getKeys(i));
      visitExpression(mapExpression.getValues(i));
    }
  }

  /**
   * Visits operand, package name, function name, then each argument in order.
   */
  protected void visitCall(CallExpression callExpression) {
    if (callExpression.hasOperand()) {
      visitExpression(callExpression.getOperand());
    }
    if (callExpression.hasPackageName()) {
      visitIdentifier(callExpression.getPackageName());
    }
    if (callExpression.hasFunctionName()) {
      visitIdentifier(callExpression.getFunctionName());
    }
    for (Expression arguments : callExpression.getArgumentsList()) {
      visitExpression(arguments);
    }
  }

  protected void visitMember(Member member) {
    if (member.hasOperand()) {
      visitExpression(member.getOperand());
    }
    if (member.hasId()) {
      visitIdentifier(member.getId());
    }
  }

  /**
   * Each binding's id precedes its body; the outer body is visited after all bindings.
   */
  protected void visitBinding(BindingExpression expr) {
    for (Binding binding : expr.getBindingsList()) {
      if (binding.hasId()) {
        visitIdentifier(binding.getId());
      }
      if (binding.hasBody()) {
        visitExpression(binding.getBody());
      }
    }

    if (expr.hasBody()) {
      visitExpression(expr.getBody());
    }
  }

  /**
   * Leaf hook with no children; override it to inspect literals.
   */
  protected void visitLiteral(Literal literal) {}
}
