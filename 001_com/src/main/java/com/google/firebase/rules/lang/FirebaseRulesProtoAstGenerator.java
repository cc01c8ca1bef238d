/*
 * Converts an ANTLR parse tree of a rules file into a protobuf RulesetAst builder, and reports
 * user errors to registered listeners instead of throwing. generateCode walks the tree from the
 * top: version and imports come first, then functions, services, match rules and permissions, and
 * then expressions. Expressions dispatch on the parse-context subclass to one extractor per syntax
 * form. Operators become CallExpressions whose function name comes from a table keyed by token
 * type, and each node carries a SourcePosition built from a token. Two depth counters shared
 * across the recursion cap nesting, and the ModuleQualifier decides whether a name is a module
 * alias or a variable. Listeners must be added before generateCode, because an issue reaches only
 * the listeners registered when it is reported.
 */
package com.google.firebase.rules.lang;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.firebase.rules.lang.common.CompilationIssueUtils.makeError;

import com.google.api.tools.expr.parser.StringDecoder;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.firebase.rules.lang.FirebaseRulesParser.AdditiveExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.BindingDeclarationContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.CaptureSegmentContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.EmptySegmentContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.EqualityExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ExprInExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ExprIsTypeIdExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ExpressionListContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.FunctionCallSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.FunctionDeclarationContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.GlobSegmentContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.IdContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.IdMemberFunctionCallSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ImportStatementContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.IndexLookupContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.IsOperatorIdContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ListLookupSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ListSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.LiteralContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.LiteralExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.LocalVariableIdContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.LogicalAndExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.LogicalOrExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MapEntryContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MapSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MatchRuleDeclarationContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MatchStatementContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MemberFunctionCallSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MemberLookupSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MultiplicativeExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.NotExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ParenSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PathDeclContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PathDeclSegmentContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PathExpressionSegmentContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PathSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PermissionDeclarationContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PrimaryExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.RangeLookupContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.RelationalExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.RulesetContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.RulesetStatementContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ServiceDeclarationContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ServiceStatementContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.SimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.SimpleSegmemntContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.TernaryExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.UnaryAdditiveExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.UnsupportedAdditivePostfixContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.UnsupportedAdditivePrefixContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.VariableSimpleExpressionContext;
import com.google.firebase.rules.lang.ModuleQualifier.ImportResult;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInBooleanOperator;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInIndexFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInMathOperator;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInRangeFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInUnaryOperator;
import com.google.firebase.rules.lang.common.UrlEncoder;
import com.google.firebase.rules.lang.common.UrlEncoder.UrlDecodingException;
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
import com.google.firebase.rules.runtime.v1.Path.PathSegment;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAst.Version;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;
import com.google.i18n.MessageReference;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Runs visitor on a parse tree to convert it into the runtime AST.
 */
public class FirebaseRulesProtoAstGenerator {

  // Keyed by the lexer token type of the operator.
  private static final ImmutableMap<Integer, FunctionTemplate> BUILT_IN_FUNCTION_NAME_MAP =
      ImmutableMap.<Integer, FunctionTemplate>builder()
          .put(21, BuiltInUnaryOperator.BOOLEAN_NOT)
          .put(29, BuiltInMathOperator.MULTIPLY)
          .put(28, BuiltInMathOperator.DIVIDE)
          .put(19, BuiltInMathOperator.MODULUS)
          .put(23, BuiltInMathOperator.ADD)
          .put(18, BuiltInMathOperator.MINUS)
          .put(10, BuiltInBooleanOperator.GREATER_THAN)
          .put(11, BuiltInBooleanOperator.GREATER_THAN_OR_EQUALS)
          .put(16, BuiltInBooleanOperator.LESS_THAN)
          .put(17, BuiltInBooleanOperator.LESS_THAN_OR_EQUALS)
          .put(9, BuiltInBooleanOperator.EQUALS)
          .put(20, BuiltInBooleanOperator.NOT_EQUALS)
          .put(1, BuiltInBooleanOperator.BOOLEAN_AND)
          .put(22, BuiltInBooleanOperator.BOOLEAN_OR)
          .put(38, BuiltInBooleanOperator.IS_TYPE)
          .put(31, BuiltInBooleanOperator.TERNARY)
          .buildOrThrow();

  /**
   * Shared null-literal builder, returned by extractLiteral for the null keyword and used by range
   * lookups as the value of an omitted bound.
   */
  private static final Literal.Builder NULL_LITERAL =
      Literal.newBuilder().setNullValue(Literal.NullValue.NULL_VALUE);

  /**
   * Compared with the decoded text of the version statement: "1" selects VERSION_1, "2" selects
   * VERSION_2, and any other value reports UNSUPPORTED_RULES_VERSION and leaves the version field
   * unset.
   */
  private static final String RULES_1_VERSION_STRING = "1";
  private static final String RULES_2_VERSION_STRING = "2";

  // Max allowed expression depth before an error is reported during parsing.
  private static final int MAX_ALLOWED_EXPRESSION_DEPTH = 100;

  // Max allowed nested match rule depth before an error is reported during parsing.
  public static final int MAX_ALLOWED_RULE_DEPTH = 64;

  /**
   * A hash set, so registering the same listener twice has no effect, and the order in which
   * listeners receive an issue is not defined.
   */
  private final Collection<FirebaseRulesIssueListener> issueClients = Sets.newHashSet();

  /**
   * Every SourcePosition attached to the AST is built through this factory by the getPosition
   * overloads.
   */
  private final SourcePositionFactory sourcePositionFactory;
  /**
   * Holds the import table and the file set, and answers whether a name is a module alias both for
   * calls such as alias.fn() and for rejecting variables that reuse an alias.
   */
  private final ModuleQualifier moduleQualifier;
  /**
   * Each feature flag only decides whether an error is reported: the gated syntax (let bindings,
   * imports, ternaries) is still translated when its flag is off.
   */
  private final boolean allowLetBindings;
  private final boolean allowImportStatements;
  private final boolean allowTernaryOperator;

  /** Tracks the current nesting level of match rules while processing an AST. */
  private int nestedRuleDepth;

  /** Tracks the nesting depth of expressions while processing the AST. */
  private int nestedExpressionDepth;

  /**
   * The options are read once here, so changing them later has no effect on this generator.
   */
  public FirebaseRulesProtoAstGenerator(
      SourcePositionFactory sourcePositionFactory,
      ImmutableSet<String> allFileNames,
      String selfFileName,
      FirebaseRulesLangOptions options) {
    this.sourcePositionFactory = sourcePositionFactory;
    // Gets this file's name and the names of all files in the ruleset, plus the multi-file and
    // cross-service options; setVersion chooses its module mode later.
    moduleQualifier =
        new ModuleQualifier(
            selfFileName, allFileNames, options.allowMultiFileRulesets(), options.allowCrossServiceRules());
    this.allowLetBindings = options.allowLetBindings();
    this.allowImportStatements = options.allowImportStatements();
    this.allowTernaryOperator = options.allowTernaryOperator();
  }

  /**
   * Generates proto-based bytecode of a ruleset from a parse tree.
   */
  RulesetAst.Builder generateCode(FirebaseRulesParser parser) {
    // Returns the builder without building it, so the caller can still amend it. If issues were
    // reported, the result may be partial, with empty or default nodes where errors occurred.
    return visitRuleset(parser.ruleset());
  }

  /**
   * Registers a listener for issues reported during proto generation.
   */
  void addIssueListener(FirebaseRulesIssueListener issueListener) {
    this.issueClients.add(issueListener);
  }

  /**
   * The version must be set before any statement is visited, because each service passes
   * rulesetAst.getVersion() to path extraction. Imports must be registered before any expression,
   * so that later identifiers can be matched against aliases.
   */
  private RulesetAst.Builder visitRuleset(RulesetContext ctx) {
    RulesetAst.Builder rulesetAst = RulesetAst.newBuilder();
    setVersion(ctx, rulesetAst);
    registerImports(ctx);

    // A statement may hold a function or a service, and both are checked. Each kind is appended to
    // its own list in source order.
    for (RulesetStatementContext statementCtx : ctx.rulesetStatement()) {
      FunctionDeclarationContext funcDeclCtx = statementCtx.functionDeclaration();
      if (funcDeclCtx != null) {
        Function.Builder funcDecl = extractFunctionDeclaration(funcDeclCtx);
        rulesetAst.addFunctions(funcDecl);
      }

      ServiceDeclarationContext serviceDeclaration = statementCtx.serviceDeclaration();
      if (serviceDeclaration != null) {
        // If setVersion reported an unsupported version, the field keeps its default enum value,
        // which is not UNRECOGNIZED, so the check in extractPath still passes.
        ServiceRule.Builder serviceRule =
            extractServiceDeclaration(rulesetAst.getVersion(), serviceDeclaration);
        rulesetAst.addServiceRules(serviceRule);
      }
    }

    return rulesetAst;
  }

  /**
   * Parses service declaration context.
   */
  private ServiceRule.Builder extractServiceDeclaration(
      RulesetAst.Version version, ServiceDeclarationContext serviceDefinition) {
    ServiceRule.Builder serviceRule = ServiceRule.newBuilder();
    // The service name is the serviceId text, positioned at its first token.
    serviceRule.setServiceName(makeIdentifier(serviceDefinition.serviceId()));
    if (serviceDefinition.serviceStatement() != null) {
      for (ServiceStatementContext serviceStatementContext : serviceDefinition.serviceStatement()) {
        extractServiceStatement(version, serviceRule, serviceStatementContext);
      }
    }
    return serviceRule;
  }

  /**
   * Parses a single statement of a service declaration.
   */
  private void extractServiceStatement(
      RulesetAst.Version version,
      ServiceRule.Builder serviceRule,
      ServiceStatementContext serviceStatementContext) {
    // A service statement must be either a function or a match rule. Any other shape means the
    // parse tree does not fit the grammar, and it aborts with a RuntimeException rather than an
    // issue.
    if (serviceStatementContext.functionDeclaration() != null) {
      serviceRule.addFunctions(extractFunctionDeclaration(serviceStatementContext.functionDeclaration()));
    } else if (serviceStatementContext.matchRuleDeclaration() != null) {
      serviceRule.addMatchRules(
          extractMatchRuleDeclaration(version, serviceStatementContext.matchRuleDeclaration()));
    } else {
      throw handleInvalidContext(serviceStatementContext);
    }
  }

  /**
   * Parses and registers the rules version. If the version is not recognized it registers an error.
   */
  private void setVersion(RulesetContext ctx, RulesetAst.Builder rulesetAst) {
    // With no version statement, VERSION_1 and legacy module handling apply.
    if (ctx.versionStatement() == null) {
      rulesetAst.setVersion(RulesetAst.Version.VERSION_1);
      moduleQualifier.useLegacyModules();
      return;
    }

    // The token text is decoded before the comparison, so the switch matches the string's value
    // rather than its source spelling.
    String declaredSyntax =
        StringDecoder.decodeUtf8String(ctx.versionStatement().STRING().getText());
    switch (declaredSyntax) {
      case RULES_1_VERSION_STRING:
        rulesetAst.setVersion(RulesetAst.Version.VERSION_1);
        moduleQualifier.useLegacyModules();
        break;
      case RULES_2_VERSION_STRING:
        rulesetAst.setVersion(RulesetAst.Version.VERSION_2);
        moduleQualifier.useLegacyModules();
        break;
      // For an unknown version, neither a version nor a module mode is set; only the error is
      // recorded.
      default:
        reportIssue(
            makeError(
                getPosition(ctx.versionStatement()),
                FirebaseRulesMessages.UNSUPPORTED_RULES_VERSION,
                declaredSyntax));
    }
  }

  /**
   * Registers each import with moduleQualifier and turns each failing ImportResult into an error
   * at the import statement's first token. Returns at once when there are no imports.
   */
  private void registerImports(RulesetContext ctx) {
    List<ImportStatementContext> imports = ctx.importStatement();
    if (imports.isEmpty()) {
      return;
    }
    // Only one FORBIDDEN_IMPORT_STATEMENT error is reported, at the first import. The imports are
    // still registered afterwards, so later alias checks behave as if imports were allowed.
    if (!allowImportStatements) {
      addError(imports.get(0).getStart(), FirebaseRulesMessages.FORBIDDEN_IMPORT_STATEMENT);
    }
    for (ImportStatementContext importStatement : imports) {
      String importString = StringDecoder.decodeUtf8String(importStatement.STRING().getText());
      // Without an explicit alias, null is passed and moduleQualifier works out an implicit one
      // itself.
      String alias = importStatement.id() != null ? importStatement.id().getText() : null;
      ImportResult result = moduleQualifier.addImport(importString, alias);
      switch (result) {
        // One result code covers both alias kinds. The message names the alias when one was
        // written and otherwise names the import string.
        case ERROR_ALIAS_ALREADY_USED:
          if (alias != null) {
            addError(
                importStatement.getStart(),
                FirebaseRulesMessages.IMPORT_STATEMENT_EXPLICIT_ALIAS_USED,
                alias);
            break;
          }
          addError(
              importStatement.getStart(),
              FirebaseRulesMessages.IMPORT_STATEMENT_IMPLICIT_ALIAS_USED,
              importString);
          break;

        case ERROR_MODULE_ALREADY_IMPORTED:
          addError(
              importStatement.getStart(),
              FirebaseRulesMessages.MODULE_ALREADY_IMPORTED,
              importString);
          break;

        case ERROR_MODULE_NOT_FIRST_PARTY:
          addError(
              importStatement.getStart(),
              FirebaseRulesMessages.NON_FIRST_PARTY_MODULE,
              importString);
          break;

        case ERROR_UNKNOWN_STANDARD_LIBRARY:
          addError(
              importStatement.getStart(),
              FirebaseRulesMessages.UNKNOWN_STANDARD_LIBRARY_IMPORT,
              importString);
          break;

        case ERROR_UNKNOWN_USER_LIBRARY:
          addError(
              importStatement.getStart(),
              FirebaseRulesMessages.UNKNOWN_USER_MODULE,
              importString);
          break;

        case ERROR_INVALID_PATH:
          addError(
              importStatement.getStart(),
              FirebaseRulesMessages.USER_MODULE_INVALID_PATH,
              importString);
          break;

        case ERROR_USER_MODULE_MUST_END_IN_RULES:
          addError(
              importStatement.getStart(),
              FirebaseRulesMessages.USER_MODULE_MUST_END_IN_RULES,
              importString);
          break;

        case ERROR_INVALID_IMPLICIT_MODULE_NAME:
          addError(
              importStatement.getStart(),
              FirebaseRulesMessages.INVALID_IMPLICIT_ALIAS_FOR_MODULE,
              importString);
          break;

        case ERROR_IMPORT_IS_SELF:
          addError(
              importStatement.getStart(),
              FirebaseRulesMessages.ATTEMPTING_TO_IMPORT_SELF,
              importString);
          break;

        // Results not listed above, including success, report nothing.
        default:
          break;
      }
    }
  }

  /**
   * Parse a match rule declaration context and return protobuf-based bytecode.
   */
  private MatchRule.Builder extractMatchRuleDeclaration(
      Version version, MatchRuleDeclarationContext ctx) {
    // Increment nested rule depth and check that it is not too deep.
    nestedRuleDepth++;
    // The finally block undoes the increment on every exit, including the early return and any
    // exception, so sibling rules see the same depth. A top-level rule runs at depth 1, so 63
    // levels are accepted and the 64th nested level reaches the limit.
    try {
      if (nestedRuleDepth >= MAX_ALLOWED_RULE_DEPTH) {
        // At the limit, one error is reported and an empty rule is returned. Its path, body and
        // deeper rules are never visited, which also stops the recursion.
        reportIssue(makeError(getPosition(ctx), FirebaseRulesMessages.RULE_HIERARCHY_TOO_COMPLEX));
        return MatchRule.newBuilder();
      }

      MatchRule.Builder matchRule = MatchRule.newBuilder();
      matchRule.setSourcePosition(getPosition(ctx));

      // Populates the rule's path.
      matchRule.setPath(extractPath(version, ctx.pathDecl()));

      // Parse the various match statements.
      List<MatchStatementContext> matchStatements = ctx.matchStatement();
      // Statements are handled in source order, and each one can add to the functions, permissions
      // and nested rules lists, which keep that order.
      for (MatchStatementContext matchStatement : matchStatements) {
        // Rule declares a function.
        FunctionDeclarationContext funcDeclCtx = matchStatement.functionDeclaration();
        if (funcDeclCtx != null) {
          Function.Builder funcDecl = extractFunctionDeclaration(funcDeclCtx);
          matchRule.addFunctions(funcDecl);
        }

        // Rule declares permissions.
        PermissionDeclarationContext permDeclCtx = matchStatement.permissionDeclaration();
        if (permDeclCtx != null) {
          Permission.Builder permDecl = extractPermissionDeclaration(permDeclCtx);
          matchRule.addPermissions(permDecl);
        }

        // Rule declares nested rules.
        MatchRuleDeclarationContext nestedRuleDeclCtx = matchStatement.matchRuleDeclaration();
        if (nestedRuleDeclCtx != null) {
          // The version is passed down so that nested paths follow the same glob rules as their
          // parent.
          MatchRule.Builder nestedRuleDecl = extractMatchRuleDeclaration(version, nestedRuleDeclCtx);
          matchRule.addMatchRules(nestedRuleDecl);
        }
      }
      return matchRule;
    } finally {
      nestedRuleDepth--;
    }
  }

  /**
   * Parses path declaration.
   *
   * @param version The RulesetAst version. UNRECOGNIZED is not allowed
   * @param ctx The parse context
   * @return bytecode for the path declaration
   */
  private Path extractPath(Version version, PathDeclContext ctx) {
    // setVersion only assigns known values, so this check guards against other callers. It throws
    // IllegalArgumentException.
    checkArgument(version != Version.UNRECOGNIZED, "unknown rules version");
    Path.Builder path = Path.newBuilder();

    // Keep track of which identifiers have already been bound so we can yield an error on redefine.
    Set<String> binds = Sets.newHashSet();

    List<PathDeclSegmentContext> segments = ctx.pathDeclSegment();
    // For an empty segment list this is -1, the loop never runs, and an empty path is returned.
    int lastSegmentIndex = segments.size() - 1;
    int segmentIndex = 0;
    int numGlobs = 0;
    for (PathDeclSegmentContext segment : segments) {
      // A possible glob error is computed for every segment, but extractPathDeclSegment reports it
      // only when the segment really is a glob.
      MessageReference globErrorMesssage = null;
      switch (version) {
        case VERSION_UNSPECIFIED:
        // Version 1 (and unspecified) allows a glob only as the final segment. In a path with
        // three segments whose glob is at index 1, index 1 is not the last index 2, so
        // GLOB_MATCH_IN_MIDDLE_OF_PATH is reported.
        case VERSION_1:
          if (segmentIndex != lastSegmentIndex) {
            globErrorMesssage = FirebaseRulesMessages.GLOB_MATCH_IN_MIDDLE_OF_PATH;
          }
          break;
        // Version 2 allows a glob in any position but only once. A second glob sees numGlobs == 1
        // and gets ONLY_ONE_GLOB_PERMITTED.
        case VERSION_2:
          if (numGlobs > 0) {
            globErrorMesssage = FirebaseRulesMessages.ONLY_ONE_GLOB_PERMITTED;
          }
          break;
        case UNRECOGNIZED:
          throw new AssertionError("unreachable");
        default:
          break;
      }

      // The binds set is shared by all segments of this path, so two captures with the same name
      // anywhere in the path are reported as a redefinition.
      PathSegment pathSegment = extractPathDeclSegment(segment, binds, globErrorMesssage);
      path.addSegments(pathSegment);
      // Incremented after extraction, so the count only affects later segments, and the first glob
      // is never flagged by the version 2 rule.
      if (pathSegment.hasGlobCapture()) {
        numGlobs++;
      }
      segmentIndex++;
    }
    return path.build();
  }

  /**
   * Maps each declared segment kind to a PathSegment. Literal text becomes a string expression, a
   * capture becomes a capture identifier, a glob becomes a glob-capture identifier, and an empty
   * segment becomes a default instance. A null globErrorMessage means no glob error applies.
   */
  private PathSegment extractPathDeclSegment(
      PathDeclSegmentContext segment,
      Set<String> binds,
      @Nullable MessageReference globErrorMessage) {
    if (segment instanceof SimpleSegmemntContext) {
      SimpleSegmemntContext ctx = (SimpleSegmemntContext) segment;
      // The literal segment text is URL-decoded, and the expression is positioned at the
      // PATH_SEGMENT token.
      return PathSegment.newBuilder()
          .setExpression(
              expression(
                  Literal.newBuilder().setStringValue(getPathSegmentText(ctx.PATH_SEGMENT())),
                  getPosition(ctx.PATH_SEGMENT().getSymbol())))
          .build();
    } else if (segment instanceof CaptureSegmentContext) {
      CaptureSegmentContext ctx = (CaptureSegmentContext) segment;
      // Capture names go through makeLocalVariableIdentifier, so a capture named like a module
      // alias is also reported.
      Identifier capture = makeLocalVariableIdentifier(ctx.capture().localVariableId()).build();
      ensureUniqueCapture(binds, capture);
      return PathSegment.newBuilder().setCapture(capture).build();
    } else if (segment instanceof GlobSegmentContext) {
      GlobSegmentContext ctx = (GlobSegmentContext) segment;

      // After reporting, the glob capture is still returned, so the path keeps all its segments.
      if (globErrorMessage != null) {
        reportIssue(makeError(getPosition(ctx), globErrorMessage));
      }

      Identifier globCapture =
          makeLocalVariableIdentifier(ctx.globCapture().localVariableId()).build();
      ensureUniqueCapture(binds, globCapture);
      return PathSegment.newBuilder().setGlobCapture(globCapture).build();
    } else if (segment instanceof EmptySegmentContext) {
      // An empty segment yields a PathSegment with no expression, capture or glob capture set.
      return Path.PathSegment.getDefaultInstance();
    } else {
      throw handleInvalidContext(segment);
    }
  }

  /**
   * Each part is optional here: a missing id, signature, parameter list or body leaves that field
   * unset instead of failing. Parameters keep their declared order.
   */
  private Function.Builder extractFunctionDeclaration(FunctionDeclarationContext ctx) {
    Function.Builder function = Function.newBuilder();

    if (ctx.localFunctionId() != null) {
      function.setId(makeIdentifier(ctx.localFunctionId()));
    }

    if (ctx.functionSignature() != null && ctx.functionSignature().paramList() != null) {
      for (LocalVariableIdContext variableIdContext : ctx.functionSignature().paramList().localVariableId()) {
        function.addParamsIds(makeLocalVariableIdentifier(variableIdContext));
      }
    }

    if (ctx.functionBody() != null) {
      // The return expression is built first; the bindings then wrap it from the inside out.
      Expression.Builder expr = extractExpression(ctx.functionBody().returnStatement().expression());
      List<BindingDeclarationContext> bindings = ctx.functionBody().bindingDeclaration();
      if (!bindings.isEmpty()) {
        // At most one FORBIDDEN_LET_BINDING error per function, at the function's first token, and
        // the bindings are still converted.
        if (!allowLetBindings) {
          addError(ctx.getStart(), FirebaseRulesMessages.FORBIDDEN_LET_BINDING);
        }
      }
      // Bindings are wrapped from last to first, so the first declared binding is the outermost.
      // For "let a = 1; let b = a; return b" the body becomes Binding(a = 1, body: Binding(b = a,
      // body: b)).
      for (BindingDeclarationContext binding : Lists.reverse(bindings)) {
        expr =
            expression(
                BindingExpression.newBuilder().addBindings(extractBindingDeclaration(binding))
                    .setBody(expr),
                getPosition(binding));
      }
      function.setBody(expr);
    }

    return function;
  }

  /**
   * Built at once; a missing id or value expression leaves that field unset.
   */
  private Binding extractBindingDeclaration(BindingDeclarationContext ctx) {
    Binding.Builder binding = Binding.newBuilder();

    if (ctx.localVariableId() != null) {
      binding.setId(makeLocalVariableIdentifier(ctx.localVariableId()));
    }
    if (ctx.expression() != null) {
      binding.setBody(extractExpression(ctx.expression()));
    }
    return binding.build();
  }

  /**
   * Lists every operation id. The allow condition is the body expression when one is present.
   */
  private Permission.Builder extractPermissionDeclaration(PermissionDeclarationContext ctx) {
    Permission.Builder perm = Permission.newBuilder();

    if (ctx.operationId() != null) {
      for (IdContext idContext : ctx.operationId().id()) {
        perm.addIds(makeIdentifier(idContext));
      }
    }

    if (ctx.permissionBody() != null && ctx.permissionBody().expression() != null) {
      perm.setAllow(extractExpression(ctx.permissionBody().expression()));
    } else if (ctx.operationId() != null) {
      perm.setAllow(
          expression(
              Literal.newBuilder().setBoolValue(true), getPosition(ctx.operationId())));
    }

    return perm;
  }

  /**
   * Turns a prefix minus on a simple expression into a one-argument NEGATE_NUMBER call. The one
   * exception is the literal below the long range, which is folded directly into Long.MIN_VALUE.
   */
  private Expression.Builder extractUnaryAdditiveExpression(UnaryAdditiveExpressionContext ctx) {
    // Only the token type that the table maps to MINUS may reach here; any other token throws
    // IllegalArgumentException.
    checkArgument(ctx.op.getType() == 18);
    // ctx.stop is the last token of the whole negated expression. Without this branch, the operand
    // literal would fail Long.parseLong in extractLiteral and report INVALID_NUMBER_LITERAL.
    if (ctx.stop.getText().equals("9223372036854775808")) {
      // We need this case to be able to negate Long.MIN_VALUE. The positive form of this number
      // doesn't fit in a Java long, so it cannot be parsed first and negated afterwards.
      return expression(
          Literal.newBuilder().setLongValue(Long.MIN_VALUE), getPosition(ctx));
    } else {
      FunctionTemplate functionTemplate = BuiltInUnaryOperator.NEGATE_NUMBER;
      CallExpression.Builder callExpr = CallExpression.newBuilder();
      // The function name is positioned at the minus token, while the call node takes the start of
      // the whole expression.
      callExpr.setFunctionName(
          makeIdentifier(functionTemplate.getFunctionName(), ctx.op));
      Expression.Builder argumentExpr = extractSimpleExpression(ctx.simpleExpression());
      callExpr.addArguments(argumentExpr);
      return expression(callExpr, getPosition(ctx));
    }
  }

  private Expression.Builder extractNotExpression(NotExpressionContext ctx) {
    // A one-argument call resolved through the same token table as the binary operators.
    return extractOperator(ctx.op, ctx.expression());
  }

  private Expression.Builder extractMultiplicativeExpression(MultiplicativeExpressionContext ctx) {
    // Each binary form below passes expression(0) as the first argument and expression(1) as the
    // second, so operand order follows the source.
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractAdditiveExpression(AdditiveExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractRelationalExpression(RelationalExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractEqualityExpression(EqualityExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractLogicalAndExpression(LogicalAndExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractLogicalOrExpression(LogicalOrExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractTernaryExpression(TernaryExpressionContext ctx) {
    // The error is reported when ternaries are disabled, but the three-argument call (condition,
    // then value, else value) is still built.
    if (!allowTernaryOperator) {
      addError(ctx.getStart(), FirebaseRulesMessages.FORBIDDEN_TERNARY_OPERATOR);
    }
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1), ctx.expression(2));
  }

  /**
   * The type name becomes a string literal taken unchanged from the isOperatorId text and passed
   * as the second argument. "x is string" becomes a call with arguments x and "string".
   */
  private Expression.Builder extractIsTypeExpression(ExprIsTypeIdExpressionContext ctx) {
    Token operator = ctx.op;
    FunctionTemplate functionTemplate = BUILT_IN_FUNCTION_NAME_MAP.get(operator.getType());
    // An unmapped token type is a programming error, not a user issue, and throws
    // NullPointerException.
    checkNotNull(functionTemplate, "Cannot find operator: " + operator);
    CallExpression.Builder callExpr =
        CallExpression.newBuilder()
            .setFunctionName(makeIdentifier(functionTemplate.getFunctionName(), operator))
            .addArguments(extractExpression(ctx.expression()))
            .addArguments(extractType(ctx.isOperatorId()));
    return expression(callExpr, getPosition(ctx));
  }

  private Expression.Builder extractInExpression(ExprInExpressionContext ctx) {
    // The right-hand side is the operand and the left-hand side the single argument. For "k in m",
    // m is the operand and k the argument, and the function name is positioned at the operator
    // token.
    CallExpression.Builder callExpr =
        CallExpression.newBuilder()
            .setFunctionName(
                Identifier.newBuilder()
                    .setSourcePosition(getPosition(ctx.op))
                    .setName(FunctionTemplate.IN.getFunctionName()))
            .setOperand(extractExpression(ctx.expression().get(1)))
            .addArguments(extractExpression(ctx.expression().get(0)));
    return expression(callExpr, getPosition(ctx));
  }

  private Expression.Builder extractParenSimpleExpression(ParenSimpleExpressionContext ctx) {
    // Parentheses leave no node of their own. The enclosing extractExpression then repositions the
    // result at the opening parenthesis.
    return extractExpression(ctx.expression());
  }

  private Expression.Builder extractListSimpleExpression(ListSimpleExpressionContext ctx) {
    ListExpression.Builder listExpression = ListExpression.newBuilder();
    ExpressionListContext expressionListContext = ctx.expressionList();
    // Empty brackets give a list expression with no elements, whether the expression list is
    // absent or empty.
    if (expressionListContext != null && expressionListContext.expression() != null) {
      for (ExpressionContext exprCtx : expressionListContext.expression()) {
        listExpression.addExpressions(extractExpression(exprCtx));
      }
    }
    return expression(listExpression, getPosition(ctx));
  }

  private Expression.Builder extractType(IsOperatorIdContext ctx) {
    // Uses the raw text of the type name, without decoding.
    return expression(Literal.newBuilder().setStringValue(ctx.getText()), getPosition(ctx));
  }

  private Expression.Builder extractMapSimpleExpression(MapSimpleExpressionContext ctx) {
    MapExpression.Builder mapExpression = MapExpression.newBuilder();

    if (ctx.mapExpression().mapEntries() != null) {
      for (MapEntryContext mapEntryContext : ctx.mapExpression().mapEntries().mapEntry()) {
        // An entry without exactly two expressions is skipped and no issue is reported, so the key
        // and value lists stay the same length.
        if (mapEntryContext.expression().size() == 2) {
          mapExpression.addKeys(extractExpression(mapEntryContext.expression().get(0)));
          mapExpression.addValues(extractExpression(mapEntryContext.expression().get(1)));
        }
      }
    }

    return expression(mapExpression, getPosition(ctx));
  }

  /**
   * The operand can be any simple expression, so a chain such as a.b().c(x) becomes a call to c
   * with x as argument and the result of a.b() as operand.
   */
  private Expression.Builder extractMemberFunctionCallSimpleExpression(
      MemberFunctionCallSimpleExpressionContext ctx) {
    Expression.Builder operand = extractSimpleExpression(ctx.simpleExpression());
    Identifier.Builder functionName = makeIdentifier(ctx.memberId());
    CallExpression.Builder callExpr =
        CallExpression.newBuilder().setFunctionName(functionName).setOperand(operand);
    extractCallArguments(callExpr, ctx.expressionList());
    return expression(callExpr, getPosition(ctx));
  }

  private Expression.Builder extractFunctionCallSimpleExpression(
      FunctionCallSimpleExpressionContext ctx) {
    // A plain call has no operand and no package name; its arguments keep source order.
    Identifier.Builder functionName = makeIdentifier(ctx.localFunctionId());
    CallExpression.Builder callExpr = CallExpression.newBuilder().setFunctionName(functionName);

    ExpressionListContext argumentExprCtxs = ctx.expressionList();
    extractCallArguments(callExpr, argumentExprCtxs);

    return expression(callExpr, getPosition(ctx));
  }

  /**
   * Handles id.member(args), where the leading id may be either a module alias or a variable.
   */
  private Expression.Builder extractIdMemberFunctionCallSimpleExpression(
      IdMemberFunctionCallSimpleExpressionContext ctx) {
    Identifier.Builder functionName = makeIdentifier(ctx.memberId());
    CallExpression.Builder callExpr = CallExpression.newBuilder().setFunctionName(functionName);

    String identifierName = ctx.id().getText();
    // A present result means the id is an import alias, and the value is the module name it stands
    // for.
    Optional<String> moduleName = moduleQualifier.getQualifiedName(identifierName);
    if (moduleName.isPresent()) {  // identifier is a module alias (like "dict.add")
      // The package name holds the resolved module name but is positioned at the alias token.
      Identifier.Builder packageName = makeIdentifier(moduleName.get(), ctx.id());
      callExpr.setPackageName(packageName);
    } else {  // identifier is a variable (like "dict.add" where "dict" is a Map Object)
      // Otherwise the id becomes a variable reference, positioned at the start of the whole call.
      Expression.Builder operand = variableSimpleExpressionFromAnyContext(ctx.id(), getPosition(ctx));
      callExpr.setOperand(operand);
    }

    ExpressionListContext argumentExprCtxs = ctx.expressionList();
    extractCallArguments(callExpr, argumentExprCtxs);

    return expression(callExpr, getPosition(ctx));
  }

  /**
   * Add arguments to the call arguments for a function call or member call.
   */
  private void extractCallArguments(
      CallExpression.Builder callExpr, ExpressionListContext argumentExprCtxs) {
    // A null list means the call has no arguments. Each argument goes through extractExpression,
    // so each one counts toward the expression depth limit.
    if (argumentExprCtxs != null) {
      List<Expression.Builder> args = extractExpressionList(argumentExprCtxs.expression());
      for (Expression.Builder arg : args) {
        callExpr.addArguments(arg);
      }
    }
  }

  private Expression.Builder extractMemberLookupSimpleExpression(
      MemberLookupSimpleExpressionContext ctx) {
    Expression.Builder operand = extractSimpleExpression(ctx.simpleExpression());
    // a.b becomes a Member whose id is the keywordId text and whose operand is a.
    Identifier.Builder id = makeIdentifier(ctx.keywordId());
    Member.Builder memberExpr = Member.newBuilder().setId(id).setOperand(operand);
    return expression(memberExpr, getPosition(ctx));
  }

  private Expression.Builder extractListLookupSimpleExpression(
      ListLookupSimpleExpressionContext ctx) {
    Expression.Builder operand = extractSimpleExpression(ctx.simpleExpression());
    CallExpression.Builder callExpr = CallExpression.newBuilder().setOperand(operand);

    if (ctx.listIndex() instanceof IndexLookupContext) {
      IndexLookupContext indexCtx = (IndexLookupContext) ctx.listIndex();
      // For both index and range lookups, the function name is positioned at the start of the
      // whole lookup expression, not at the bracket.
      callExpr.setFunctionName(
          makeIdentifier(BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(), ctx));
      callExpr.addArguments(extractExpression(indexCtx.expression()));
    } else if (ctx.listIndex() instanceof RangeLookupContext) {
      callExpr.setFunctionName(
          makeIdentifier(BuiltInRangeFunction.LOOKUP_RANGE.getFunctionName(), ctx));

      RangeLookupContext rangeLookupCtx = (RangeLookupContext) ctx.listIndex();
      // An omitted bound becomes a null literal, so a range lookup always has exactly two
      // arguments. a[:3] gives (null, 3) and a[2:] gives (2, null).
      if (rangeLookupCtx.expr1 != null) {
        callExpr.addArguments(extractExpression(rangeLookupCtx.expr1));
      } else {
        callExpr.addArguments(expression(NULL_LITERAL, getPosition(ctx)));
      }

      if (rangeLookupCtx.expr2 != null) {
        callExpr.addArguments(extractExpression(rangeLookupCtx.expr2));
      } else {
        callExpr.addArguments(expression(NULL_LITERAL, getPosition(ctx)));
      }
    } else {
      // A listIndex that is neither form means the tree does not fit the grammar.
      throw handleInvalidContext(ctx);
    }

    return expression(callExpr, getPosition(ctx));
  }

  private Expression.Builder extractVariableSimpleExpression(VariableSimpleExpressionContext ctx) {
    // A variable reference is a Member with only an id and no operand.
    return variableSimpleExpressionFromAnyContext(ctx.localVariableId(), getPosition(ctx));
  }

  private Expression.Builder variableSimpleExpressionFromAnyContext(
      ParserRuleContext ctx, SourcePosition position) {
    // Shared with the id-member call path. The name is checked against module aliases through
    // makeLocalVariableIdentifier.
    return expression(Member.newBuilder().setId(makeLocalVariableIdentifier(ctx)), position);
  }

  private Expression.Builder extractPathSimpleExpression(PathSimpleExpressionContext context) {
    Path.Builder path = Path.newBuilder();
    List<PathExpressionSegmentContext> segments = context.pathExpression().pathExpressionSegment();

    // Captures within one path expression must be unique.
    Set<String> binds = Sets.newHashSet();
    // The binds set is scoped to this one path expression, so the same capture name may appear
    // again in a different path expression.
    for (PathExpressionSegmentContext segment : segments) {
      path.addSegments(extractPathExpressionSegment(context, segment, binds));
    }

    return expression(path.build(), getPosition(context));
  }

  private PathSegment extractPathExpressionSegment(
      PathSimpleExpressionContext context,
      PathExpressionSegmentContext segment,
      Set<String> binds) {
    // A segment is either an interpolated expression or a declaration-style segment. The latter
    // reuses extractPathDeclSegment with no glob error message, so globs are never rejected by
    // position or count here, but capture names must still be unique.
    if (segment.expression() != null) {
      return PathSegment.newBuilder().setExpression(extractExpression(segment.expression())).build();
    } else if (segment.pathDeclSegment() != null) {
      PathDeclSegmentContext pathDeclSegment = segment.pathDeclSegment();
      return extractPathDeclSegment(pathDeclSegment, binds, null);
    } else {
      // The whole path expression, not the failing segment, is named in the exception.
      throw handleInvalidContext(context);
    }
  }

  /**
   * Get a path segment value from a terminal node and report an error if the text cannot be
   * URL-decoded.
   */
  private String getPathSegmentText(TerminalNode pathSegmentNode) {
    // remove leading slash
    String pathSegmentToDecode = pathSegmentNode.getText().substring(1);
    // The first character of the token is dropped before decoding, as the token text begins with
    // the slash.
    try {
      return UrlEncoder.decode(pathSegmentToDecode);
    } catch (UrlDecodingException e) {
      reportIssue(
          makeError(
              getPosition(pathSegmentNode),
              FirebaseRulesMessages.URL_DECODE_ERROR,
              pathSegmentToDecode,
              e.getMessage()));
    }
    // On a decoding failure the issue is reported and the segment becomes the empty string, so the
    // translation continues.
    return "";
  }

  /**
   * Check if an identifier has already been captured in this scope and report {@link
   * FirebaseRulesMessages#BIND_REDEFINITION} if so.
   */
  private void ensureUniqueCapture(Set<String> binds, Identifier identifier) {
    // The error uses the identifier's own position, so it points at the repeated capture, not the
    // first one.
    if (binds.contains(identifier.getName())) {
      reportIssue(
          makeError(
              identifier, FirebaseRulesMessages.BIND_REDEFINITION, identifier.getName()));
    }
    // Adding a name that is already present changes nothing, so every later duplicate is reported
    // too.
    binds.add(identifier.getName());
  }

  private Expression.Builder extractLiteralExpression(LiteralExpressionContext ctx) {
    return expression(extractLiteral(ctx.literal()), getPosition(ctx));
  }

  /**
   * Central dispatcher for full expressions. It is the only place the expression depth is counted
   * and the only place a node's final position is set.
   */
  private Expression.Builder extractExpression(ExpressionContext ctx) {
    // Computed before the depth check, so both the error and the returned node use the start of
    // this context.
    SourcePosition position = getPosition(ctx);

    // Increment the nested expression depth and check that it isn't too high.
    nestedExpressionDepth++;
    // The finally block restores the counter on every exit. The outermost expression runs at depth
    // 1, so with a limit of 100 the 100th nested level reports EXPRESSION_TOO_COMPLEX.
    try {
      if (nestedExpressionDepth >= MAX_ALLOWED_EXPRESSION_DEPTH) {
        reportIssue(makeError(position, FirebaseRulesMessages.EXPRESSION_TOO_COMPLEX));
        // The subtree is replaced with an empty expression and is never visited, which also stops
        // further recursion.
        return emptyExpression(getPosition(ctx));
      }

      Expression.Builder expr;
      if (ctx instanceof PrimaryExpressionContext) {
        PrimaryExpressionContext expressionContext = (PrimaryExpressionContext) ctx;
        expr = extractSimpleExpression(expressionContext.simpleExpression());
      } else if (ctx instanceof UnaryAdditiveExpressionContext) {
        expr = extractUnaryAdditiveExpression((UnaryAdditiveExpressionContext) ctx);
      } else if (ctx instanceof NotExpressionContext) {
        expr = extractNotExpression((NotExpressionContext) ctx);
      } else if (ctx instanceof MultiplicativeExpressionContext) {
        expr = extractMultiplicativeExpression((MultiplicativeExpressionContext) ctx);
      } else if (ctx instanceof AdditiveExpressionContext) {
        expr = extractAdditiveExpression((AdditiveExpressionContext) ctx);
      } else if (ctx instanceof RelationalExpressionContext) {
        expr = extractRelationalExpression((RelationalExpressionContext) ctx);
      } else if (ctx instanceof EqualityExpressionContext) {
        expr = extractEqualityExpression((EqualityExpressionContext) ctx);
      } else if (ctx instanceof LogicalAndExpressionContext) {
        expr = extractLogicalAndExpression((LogicalAndExpressionContext) ctx);
      } else if (ctx instanceof LogicalOrExpressionContext) {
        expr = extractLogicalOrExpression((LogicalOrExpressionContext) ctx);
      } else if (ctx instanceof ExprIsTypeIdExpressionContext) {
        expr = extractIsTypeExpression((ExprIsTypeIdExpressionContext) ctx);
      } else if (ctx instanceof ExprInExpressionContext) {
        expr = extractInExpression((ExprInExpressionContext) ctx);
      } else if (ctx instanceof TernaryExpressionContext) {
        expr = extractTernaryExpression((TernaryExpressionContext) ctx);
      } else if (ctx instanceof UnsupportedAdditivePostfixContext
          || ctx instanceof UnsupportedAdditivePrefixContext) {
        // Unsupported prefix and postfix forms become empty expressions, with no issue reported
        // here.
        expr = emptyExpression(getPosition(ctx));
      } else {
        // A context type not listed here throws a RuntimeException.
        throw handleInvalidContext(ctx);
      }

      // This overwrites the position set by the extractor. A binary operator node, for example,
      // ends up positioned at the start of its left operand rather than at the operator token.
      expr.setSourcePosition(position);
      return expr;
    } finally {
      nestedExpressionDepth--;
    }
  }

  /**
   * Simple expressions do not count toward the depth limit and do not reset positions; each
   * extractor sets its own position.
   */
  private Expression.Builder extractSimpleExpression(SimpleExpressionContext ctx) {
    Expression.Builder expr;
    if (ctx instanceof ParenSimpleExpressionContext) {
      expr = extractParenSimpleExpression((ParenSimpleExpressionContext) ctx);
    } else if (ctx instanceof ListSimpleExpressionContext) {
      expr = extractListSimpleExpression((ListSimpleExpressionContext) ctx);
    } else if (ctx instanceof MapSimpleExpressionContext) {
      expr = extractMapSimpleExpression((MapSimpleExpressionContext) ctx);
    } else if (ctx instanceof IdMemberFunctionCallSimpleExpressionContext) {
      expr =
          extractIdMemberFunctionCallSimpleExpression(
              (IdMemberFunctionCallSimpleExpressionContext) ctx);
    } else if (ctx instanceof MemberFunctionCallSimpleExpressionContext) {
      expr =
          extractMemberFunctionCallSimpleExpression((MemberFunctionCallSimpleExpressionContext) ctx);
    } else if (ctx instanceof MemberLookupSimpleExpressionContext) {
      expr = extractMemberLookupSimpleExpression((MemberLookupSimpleExpressionContext) ctx);
    } else if (ctx instanceof ListLookupSimpleExpressionContext) {
      expr = extractListLookupSimpleExpression((ListLookupSimpleExpressionContext) ctx);
    } else if (ctx instanceof FunctionCallSimpleExpressionContext) {
      expr = extractFunctionCallSimpleExpression((FunctionCallSimpleExpressionContext) ctx);
    } else if (ctx instanceof VariableSimpleExpressionContext) {
      expr = extractVariableSimpleExpression((VariableSimpleExpressionContext) ctx);
    } else if (ctx instanceof PathSimpleExpressionContext) {
      expr = extractPathSimpleExpression((PathSimpleExpressionContext) ctx);
    } else if (ctx instanceof LiteralExpressionContext) {
      expr = extractLiteralExpression((LiteralExpressionContext) ctx);
    } else {
      // Any other simple-expression type is a tree that does not fit the grammar.
      throw handleInvalidContext(ctx);
    }
    return expr;
  }

  /**
   * Resolves the operator's function through the token table and extracts the arguments left to
   * right in the order given. "a + b" becomes a call with arguments [a, b] and a name positioned
   * at the plus token.
   */
  private Expression.Builder extractOperator(Token operator, ExpressionContext... argumentExprCtxs) {
    FunctionTemplate functionTemplate = BUILT_IN_FUNCTION_NAME_MAP.get(operator.getType());
    checkNotNull(functionTemplate, "Cannot find operator: " + operator);

    CallExpression.Builder callExpr = CallExpression.newBuilder();
    callExpr.setFunctionName(
        makeIdentifier(functionTemplate.getFunctionName(), operator));
    for (ExpressionContext argumentExprCtx : argumentExprCtxs) {
      Expression.Builder argumentExpr = extractExpression(argumentExprCtx);
      callExpr.addArguments(argumentExpr);
    }

    // The operator token's position set here is replaced by extractExpression with the start of
    // the operator's context.
    return expression(callExpr, getPosition(operator));
  }

  /**
   * Keeps source order; each element goes through extractExpression and counts toward the depth
   * limit.
   */
  private List<Expression.Builder> extractExpressionList(List<ExpressionContext> exprCtxs) {
    List<Expression.Builder> expressionList = Lists.newArrayList();
    for (ExpressionContext exprCtx : exprCtxs) {
      expressionList.add(extractExpression(exprCtx));
    }

    return expressionList;
  }

  private Literal.Builder extractLiteral(LiteralContext ctx) {
    // If we encounter a parsing error, we return an empty literal. We will also notify
    // users of the problem (see below).
    if (ctx.NULL() != null) {
      // The null keyword returns the shared NULL_LITERAL builder.
      return NULL_LITERAL;
    }

    Literal.Builder literal = Literal.newBuilder();
    // Integers are parsed as long. A value beyond the long range, such as 9223372036854775808
    // without a leading minus, reports INVALID_NUMBER_LITERAL and yields an empty literal.
    if (ctx.NUM_INT() != null) {
      try {
        return literal.setLongValue(Long.parseLong(ctx.NUM_INT().getText()));
      } catch (NumberFormatException e) {
        addError(ctx.getStart(), FirebaseRulesMessages.INVALID_NUMBER_LITERAL, ctx.NUM_INT().getText());
        return literal;
      }
    } else if (ctx.NUM_FLOAT() != null) {
      try {
        // The same recovery applies to floats: an unparsable value reports an error and returns an
        // empty literal.
        return literal.setDoubleValue(Double.parseDouble(ctx.NUM_FLOAT().getText()));
      } catch (NumberFormatException e) {
        addError(ctx.getStart(), FirebaseRulesMessages.INVALID_NUMBER_LITERAL, ctx.NUM_FLOAT().getText());
        return literal;
      }
    } else if (ctx.STRING() != null) {
      String text = ctx.STRING().getText();
      // The token text is decoded before it is stored, so the literal holds the string's value
      // rather than its source spelling.
      return literal.setStringValue(StringDecoder.decodeUtf8String(text));
    } else if (ctx.BYTES() != null) {
      try {
        // A malformed bytes literal makes decodeByteString throw IllegalArgumentException, which
        // becomes INVALID_BYTES_LITERAL and an empty literal.
        return literal.setBytesValue(StringDecoder.decodeByteString(ctx.BYTES().getText()));
      } catch (IllegalArgumentException e) {
        addError(ctx.getStart(), FirebaseRulesMessages.INVALID_BYTES_LITERAL, ctx.BYTES().getText());
        return literal;
      }
    } else if (ctx.TRUE() != null) {
      return literal.setBoolValue(true);
    } else if (ctx.FALSE() != null) {
      return literal.setBoolValue(false);
    } else if (ctx.UNPAIRED_DOUBLE_QUOTE() != null || ctx.UNPAIRED_SINGLE_QUOTE() != null) {
      return Literal.newBuilder();
    }

    // No literal alternative matched, so the tree does not fit the grammar.
    throw handleInvalidContext(ctx);
  }

  /**
   * Convenience wrapper around reportIssue which creates an error for an ANTLR Token.
   */
  private void addError(Token token, MessageReference messageReference, String... params) {
    // The params fill the placeholders of the message, and the error is positioned at the given
    // token.
    reportIssue(makeError(getPosition(token), messageReference, params));
  }

  /**
   * Uses the context's full text as the name and its first token as the position.
   */
  private Identifier.Builder makeIdentifier(ParserRuleContext ctx) {
    return makeIdentifier(ctx.getText(), ctx);
  }

  private Identifier.Builder makeIdentifier(String name, ParserRuleContext ctx) {
    return makeIdentifier(name, ctx.getStart());
  }

  private Identifier.Builder makeIdentifier(String name, Token token) {
    return Identifier.newBuilder().setName(name).setSourcePosition(getPosition(token));
  }

  /**
   * A name equal to a module alias is reported, but the identifier is still returned so
   * translation continues.
   */
  private Identifier.Builder makeLocalVariableIdentifier(ParserRuleContext ctx) {
    String name = ctx.getText();
    if (moduleQualifier.isAlias(name)) {
      addError(ctx.getStart(), FirebaseRulesMessages.VARIABLE_NAME_IS_MODULE_ALIAS, name);
    }
    return makeIdentifier(name, ctx);
  }

  /**
   * All position overloads reduce to the token version, which builds a new SourcePosition from the
   * factory each time.
   */
  private SourcePosition getPosition(ParserRuleContext ctx) {
    return getPosition(ctx.getStart());
  }

  private SourcePosition getPosition(TerminalNode node) {
    return getPosition(node.getSymbol());
  }

  private SourcePosition getPosition(Token token) {
    return sourcePositionFactory.fromToken(token).build();
  }

  /**
   * Returned rather than thrown, so callers write "throw handleInvalidContext(...)" and the
   * compiler sees that the branch ends.
   */
  private RuntimeException handleInvalidContext(ParserRuleContext ctx) {
    return new RuntimeException("Invalid context" + ctx.getText());
  }

  /**
   * Each expression overload makes a new Expression with the given position and sets exactly one
   * kind of node on it.
   */
  private static Expression.Builder expression(
      CallExpression.Builder callExpression, SourcePosition sourcePosition) {
    return emptyExpression(sourcePosition).setCall(callExpression);
  }

  private static Expression.Builder expression(
      ListExpression.Builder listExpression, SourcePosition sourcePosition) {
    return emptyExpression(sourcePosition).setList(listExpression);
  }

  private static Expression.Builder expression(
      MapExpression.Builder mapExpression, SourcePosition sourcePosition) {
    return emptyExpression(sourcePosition).setMap(mapExpression);
  }

  private static Expression.Builder expression(Member.Builder member, SourcePosition sourcePosition) {
    return emptyExpression(sourcePosition).setMember(member);
  }

  private static Expression.Builder expression(Literal.Builder literal, SourcePosition sourcePosition) {
    return emptyExpression(sourcePosition).setLiteral(literal);
  }

  private static Expression.Builder expression(
      BindingExpression.Builder binding, SourcePosition sourcePosition) {
    return emptyExpression(sourcePosition).setBinding(binding);
  }

  /**
   * Creates a path expression with the given source position.
   */
  private static Expression.Builder expression(Path path, SourcePosition sourcePosition) {
    // Takes a built Path rather than a builder, as both path extractors build theirs before
    // wrapping.
    return emptyExpression(sourcePosition).setPath(path);
  }

  /**
   * Creates an expression with only source position information.
   */
  private static Expression.Builder emptyExpression(SourcePosition sourcePosition) {
    return Expression.newBuilder().setSourcePosition(sourcePosition);
  }

  /**
   * Passes the issue to every registered listener.
   */
  private void reportIssue(Issue issue) {
    // Listeners are called one after another on the calling thread; with no listener registered,
    // issues are dropped.
    for (FirebaseRulesIssueListener listener : issueClients) {
      listener.onIssue(issue);
    }
  }

}
