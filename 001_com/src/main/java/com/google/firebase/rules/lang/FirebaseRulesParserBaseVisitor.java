/*
 * Supplies a default for every visit method of FirebaseRulesParserVisitor, and each default
 * descends into the node's children through AbstractParseTreeVisitor.visitChildren, so a subclass
 * overrides only the grammar rules it handles and still reaches the rest of the tree.
 * visitChildren walks the children left to right, asks shouldVisitNextChild before each one, and
 * folds the results with aggregateResult, which by default keeps the latest child's value. A node
 * with no children therefore yields defaultResult(), which is null unless overridden, and token
 * children contribute visitTerminal's result, which is also defaultResult() by default.
 */
package com.google.firebase.rules.lang;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/** A basic {@link org.antlr.v4.runtime.tree.ParseTreeVisitor} */
public class FirebaseRulesParserBaseVisitor<T> extends AbstractParseTreeVisitor<T>
    implements FirebaseRulesParserVisitor<T> {
  @Override
  public T visitRuleset(FirebaseRulesParser.RulesetContext ctx) {
    // This value goes back to whoever called visit on the tree root, so with the default
    // aggregation that caller sees only the final top-level child's value, not one value per
    // statement.
    return visitChildren(ctx);
  }

  @Override
  public T visitVersionStatement(FirebaseRulesParser.VersionStatementContext ctx) {
    // Overriding this without calling super stops traversal below this node only, because the
    // parent's visitChildren loop still goes on to the following siblings.
    return visitChildren(ctx);
  }

  @Override
  public T visitImportStatement(FirebaseRulesParser.ImportStatementContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitRulesetStatement(FirebaseRulesParser.RulesetStatementContext ctx) {
    // This node adds no value of its own, so under the default aggregateResult its result is
    // exactly its last child's result.
    return visitChildren(ctx);
  }

  @Override
  public T visitServiceDeclaration(FirebaseRulesParser.ServiceDeclarationContext ctx) {
    // Any override here that skips visitChildren hides every node nested in this declaration from
    // the rest of the visitor.
    return visitChildren(ctx);
  }

  @Override
  public T visitServiceStatement(FirebaseRulesParser.ServiceStatementContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitFunctionDeclaration(FirebaseRulesParser.FunctionDeclarationContext ctx) {
    // Children arrive in the order the parser attached them, left to right, so earlier parts of a
    // declaration are visited before later ones.
    return visitChildren(ctx);
  }

  @Override
  public T visitBindingDeclaration(FirebaseRulesParser.BindingDeclarationContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitFunctionSignature(FirebaseRulesParser.FunctionSignatureContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitParamList(FirebaseRulesParser.ParamListContext ctx) {
    // If this node has no children, the loop in visitChildren never runs and the result is
    // defaultResult(), which is null unless a subclass changes it.
    return visitChildren(ctx);
  }

  @Override
  public T visitFunctionBody(FirebaseRulesParser.FunctionBodyContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitReturnStatement(FirebaseRulesParser.ReturnStatementContext ctx) {
    // Worked case: for children [token, expression, token], the running result goes null, then the
    // expression's value, then null again, so the default return is null; overriding
    // aggregateResult to ignore nulls keeps the expression's value.
    return visitChildren(ctx);
  }

  @Override
  public T visitMatchRuleDeclaration(FirebaseRulesParser.MatchRuleDeclarationContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitMatchStatement(FirebaseRulesParser.MatchStatementContext ctx) {
    // shouldVisitNextChild is consulted before each child with the result so far, so a subclass
    // can stop a long run of children early by returning false there.
    return visitChildren(ctx);
  }

  @Override
  public T visitPermissionDeclaration(FirebaseRulesParser.PermissionDeclarationContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitPermissionBody(FirebaseRulesParser.PermissionBodyContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitAdditiveExpression(FirebaseRulesParser.AdditiveExpressionContext ctx) {
    // Operator tokens among the children go to visitTerminal, so the operator itself is never seen
    // here unless this method is overridden to read it from ctx.
    return visitChildren(ctx);
  }

  @Override
  public T visitRelationalExpression(FirebaseRulesParser.RelationalExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitTernaryExpression(FirebaseRulesParser.TernaryExpressionContext ctx) {
    // Every child subtree is visited no matter what an earlier child returned; choosing one branch
    // from another's value needs an override.
    return visitChildren(ctx);
  }

  @Override
  public T visitLogicalAndExpression(FirebaseRulesParser.LogicalAndExpressionContext ctx) {
    // No short-circuiting happens during traversal: both operand subtrees are visited whatever the
    // first one returns, unless shouldVisitNextChild says otherwise.
    return visitChildren(ctx);
  }

  @Override
  public T visitPrimaryExpression(FirebaseRulesParser.PrimaryExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitLogicalOrExpression(FirebaseRulesParser.LogicalOrExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitExprIsTypeIdExpression(FirebaseRulesParser.ExprIsTypeIdExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitNotExpression(FirebaseRulesParser.NotExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitUnaryAdditiveExpression(FirebaseRulesParser.UnaryAdditiveExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitUnsupportedAdditivePostfix(
      FirebaseRulesParser.UnsupportedAdditivePostfixContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitExprInExpression(FirebaseRulesParser.ExprInExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitUnsupportedAdditivePrefix(
      FirebaseRulesParser.UnsupportedAdditivePrefixContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitEqualityExpression(FirebaseRulesParser.EqualityExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitMultiplicativeExpression(FirebaseRulesParser.MultiplicativeExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitMemberLookupSimpleExpression(
      FirebaseRulesParser.MemberLookupSimpleExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitIdMemberFunctionCallSimpleExpression(
      FirebaseRulesParser.IdMemberFunctionCallSimpleExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitLiteralExpression(FirebaseRulesParser.LiteralExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitListLookupSimpleExpression(FirebaseRulesParser.ListLookupSimpleExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitMapSimpleExpression(FirebaseRulesParser.MapSimpleExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitFunctionCallSimpleExpression(FirebaseRulesParser.FunctionCallSimpleExpressionContext ctx) {
    // Nested subexpressions are each dispatched through accept to their own visit method, so
    // overriding a nested rule's method takes effect here without any change to this one.
    return visitChildren(ctx);
  }

  @Override
  public T visitMemberFunctionCallSimpleExpression(FirebaseRulesParser.MemberFunctionCallSimpleExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitListSimpleExpression(FirebaseRulesParser.ListSimpleExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitParenSimpleExpression(FirebaseRulesParser.ParenSimpleExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitPathSimpleExpression(FirebaseRulesParser.PathSimpleExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitVariableSimpleExpression(FirebaseRulesParser.VariableSimpleExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitPathExpression(FirebaseRulesParser.PathExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitPathExpressionSegment(FirebaseRulesParser.PathExpressionSegmentContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitRangeLookup(FirebaseRulesParser.RangeLookupContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitIndexLookup(FirebaseRulesParser.IndexLookupContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitMapExpression(FirebaseRulesParser.MapExpressionContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitMapEntries(FirebaseRulesParser.MapEntriesContext ctx) {
    // To gather every entry's value, a subclass must override this, since the default keeps only
    // the last child's result.
    return visitChildren(ctx);
  }

  @Override
  public T visitMapEntry(FirebaseRulesParser.MapEntryContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitExpressionList(FirebaseRulesParser.ExpressionListContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitLiteral(FirebaseRulesParser.LiteralContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitKeywordId(FirebaseRulesParser.KeywordIdContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitKeyword(FirebaseRulesParser.KeywordContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitPathDecl(FirebaseRulesParser.PathDeclContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitSimpleSegmemnt(FirebaseRulesParser.SimpleSegmemntContext ctx) {
    // Overrides must use this exact method name, as the interface declares it, or the @Override
    // annotation fails to compile.
    return visitChildren(ctx);
  }

  @Override
  public T visitCaptureSegment(FirebaseRulesParser.CaptureSegmentContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitGlobSegment(FirebaseRulesParser.GlobSegmentContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitEmptySegment(FirebaseRulesParser.EmptySegmentContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitGlobCapture(FirebaseRulesParser.GlobCaptureContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitCapture(FirebaseRulesParser.CaptureContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitId(FirebaseRulesParser.IdContext ctx) {
    // If this rule's only child is a token, the default returns visitTerminal's result, which is
    // null by default, so reading the identifier text needs an override that uses ctx.
    return visitChildren(ctx);
  }

  @Override
  public T visitServiceId(FirebaseRulesParser.ServiceIdContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitIsOperatorId(FirebaseRulesParser.IsOperatorIdContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitOperationId(FirebaseRulesParser.OperationIdContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitPackageId(FirebaseRulesParser.PackageIdContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitMemberId(FirebaseRulesParser.MemberIdContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitAs(FirebaseRulesParser.AsContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitLocalVariableId(FirebaseRulesParser.LocalVariableIdContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public T visitLocalFunctionId(FirebaseRulesParser.LocalFunctionIdContext ctx) {
    // This class is not abstract, so any method added to the interface needs a matching default
    // here or the class stops compiling.
    return visitChildren(ctx);
  }
}
