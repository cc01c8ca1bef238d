package com.google.firebase.rules.lang;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/** Interface over which we can visit a {@link FirebaseRulesParser} parse tree */
public interface FirebaseRulesParserVisitor<T> extends ParseTreeVisitor<T> {

  /** Visit a parse tree produced by {@link FirebaseRulesParser#ruleset}. */
  T visitRuleset(FirebaseRulesParser.RulesetContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#versionStatement}. */
  T visitVersionStatement(FirebaseRulesParser.VersionStatementContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#importStatement}. */
  T visitImportStatement(FirebaseRulesParser.ImportStatementContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#rulesetStatement}. */
  T visitRulesetStatement(FirebaseRulesParser.RulesetStatementContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#serviceDeclaration}. */
  T visitServiceDeclaration(FirebaseRulesParser.ServiceDeclarationContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#serviceStatement}. */
  T visitServiceStatement(FirebaseRulesParser.ServiceStatementContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#functionDeclaration}. */
  T visitFunctionDeclaration(FirebaseRulesParser.FunctionDeclarationContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#bindingDeclaration}. */
  T visitBindingDeclaration(FirebaseRulesParser.BindingDeclarationContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#functionSignature}. */
  T visitFunctionSignature(FirebaseRulesParser.FunctionSignatureContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#paramList}. */
  T visitParamList(FirebaseRulesParser.ParamListContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#functionBody}. */
  T visitFunctionBody(FirebaseRulesParser.FunctionBodyContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#returnStatement}. */
  T visitReturnStatement(FirebaseRulesParser.ReturnStatementContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#matchRuleDeclaration}. */
  T visitMatchRuleDeclaration(FirebaseRulesParser.MatchRuleDeclarationContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#matchStatement}. */
  T visitMatchStatement(FirebaseRulesParser.MatchStatementContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#permissionDeclaration}. */
  T visitPermissionDeclaration(FirebaseRulesParser.PermissionDeclarationContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#permissionBody}. */
  T visitPermissionBody(FirebaseRulesParser.PermissionBodyContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#additiveExpression}. */
  T visitAdditiveExpression(FirebaseRulesParser.AdditiveExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#relationalExpression}. */
  T visitRelationalExpression(FirebaseRulesParser.RelationalExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#ternaryExpression}. */
  T visitTernaryExpression(FirebaseRulesParser.TernaryExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#logicalAndExpression}. */
  T visitLogicalAndExpression(FirebaseRulesParser.LogicalAndExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#primaryExpression}. */
  T visitPrimaryExpression(FirebaseRulesParser.PrimaryExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#logicalOrExpression}. */
  T visitLogicalOrExpression(FirebaseRulesParser.LogicalOrExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#exprIsTypeIdExpression}. */
  T visitExprIsTypeIdExpression(FirebaseRulesParser.ExprIsTypeIdExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#notExpression}. */
  T visitNotExpression(FirebaseRulesParser.NotExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#unaryAdditiveExpression}. */
  T visitUnaryAdditiveExpression(FirebaseRulesParser.UnaryAdditiveExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#unsupportedAdditivePostfix}. */
  T visitUnsupportedAdditivePostfix(FirebaseRulesParser.UnsupportedAdditivePostfixContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#exprInExpression}. */
  T visitExprInExpression(FirebaseRulesParser.ExprInExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#unsupportedAdditivePrefix}. */
  T visitUnsupportedAdditivePrefix(FirebaseRulesParser.UnsupportedAdditivePrefixContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#equalityExpression}. */
  T visitEqualityExpression(FirebaseRulesParser.EqualityExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#multiplicativeExpression}. */
  T visitMultiplicativeExpression(FirebaseRulesParser.MultiplicativeExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#memberLookupSimpleExpression}. */
  T visitMemberLookupSimpleExpression(FirebaseRulesParser.MemberLookupSimpleExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#idMemberFunctionCallSimpleExpression}. */
  T visitIdMemberFunctionCallSimpleExpression(FirebaseRulesParser.IdMemberFunctionCallSimpleExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#literalExpression}. */
  T visitLiteralExpression(FirebaseRulesParser.LiteralExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#listLookupSimpleExpression}. */
  T visitListLookupSimpleExpression(FirebaseRulesParser.ListLookupSimpleExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#mapSimpleExpression}. */
  T visitMapSimpleExpression(FirebaseRulesParser.MapSimpleExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#functionCallSimpleExpression}. */
  T visitFunctionCallSimpleExpression(FirebaseRulesParser.FunctionCallSimpleExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#memberFunctionCallSimpleExpression}. */
  T visitMemberFunctionCallSimpleExpression(FirebaseRulesParser.MemberFunctionCallSimpleExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#listSimpleExpression}. */
  T visitListSimpleExpression(FirebaseRulesParser.ListSimpleExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#parenSimpleExpression}. */
  T visitParenSimpleExpression(FirebaseRulesParser.ParenSimpleExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#pathSimpleExpression}. */
  T visitPathSimpleExpression(FirebaseRulesParser.PathSimpleExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#variableSimpleExpression}. */
  T visitVariableSimpleExpression(FirebaseRulesParser.VariableSimpleExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#pathExpression}. */
  T visitPathExpression(FirebaseRulesParser.PathExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#pathExpressionSegment}. */
  T visitPathExpressionSegment(FirebaseRulesParser.PathExpressionSegmentContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#rangeLookup}. */
  T visitRangeLookup(FirebaseRulesParser.RangeLookupContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#indexLookup}. */
  T visitIndexLookup(FirebaseRulesParser.IndexLookupContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#mapExpression}. */
  T visitMapExpression(FirebaseRulesParser.MapExpressionContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#mapEntries}. */
  T visitMapEntries(FirebaseRulesParser.MapEntriesContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#mapEntry}. */
  T visitMapEntry(FirebaseRulesParser.MapEntryContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#expressionList}. */
  T visitExpressionList(FirebaseRulesParser.ExpressionListContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#literal}. */
  T visitLiteral(FirebaseRulesParser.LiteralContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#keywordId}. */
  T visitKeywordId(FirebaseRulesParser.KeywordIdContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#keyword}. */
  T visitKeyword(FirebaseRulesParser.KeywordContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#pathDecl}. */
  T visitPathDecl(FirebaseRulesParser.PathDeclContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#simpleSegmemnt}. */
  T visitSimpleSegmemnt(FirebaseRulesParser.SimpleSegmemntContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#captureSegment}. */
  T visitCaptureSegment(FirebaseRulesParser.CaptureSegmentContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#globSegment}. */
  T visitGlobSegment(FirebaseRulesParser.GlobSegmentContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#emptySegment}. */
  T visitEmptySegment(FirebaseRulesParser.EmptySegmentContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#globCapture}. */
  T visitGlobCapture(FirebaseRulesParser.GlobCaptureContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#capture}. */
  T visitCapture(FirebaseRulesParser.CaptureContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#id}. */
  T visitId(FirebaseRulesParser.IdContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#serviceId}. */
  T visitServiceId(FirebaseRulesParser.ServiceIdContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#isOperatorId}. */
  T visitIsOperatorId(FirebaseRulesParser.IsOperatorIdContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#operationId}. */
  T visitOperationId(FirebaseRulesParser.OperationIdContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#packageId}. */
  T visitPackageId(FirebaseRulesParser.PackageIdContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#memberId}. */
  T visitMemberId(FirebaseRulesParser.MemberIdContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#as}. */
  T visitAs(FirebaseRulesParser.AsContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#localVariableId}. */
  T visitLocalVariableId(FirebaseRulesParser.LocalVariableIdContext ctx);

  /** Visit a parse tree produced by {@link FirebaseRulesParser#localFunctionId}. */
  T visitLocalFunctionId(FirebaseRulesParser.LocalFunctionIdContext ctx);
}
