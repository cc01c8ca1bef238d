/*
 * Compiles rules text with FirebaseRulesProtoCompiler, then checks the ruleset AST, the reported
 * issues and their source positions. It also evaluates compiled rules with DefaultEvaluator
 * against request variables. The compile helper wraps the rules into a one-file Source. The render
 * helper flattens an expression tree into a call string, so operator parsing can be compared as
 * text. permit runs one request through an evaluator.
 */
package com.google.firebase.rules.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator.RuleContext;
import com.google.firebase.rules.runtime.impl.DefaultEvaluator;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.Source;

import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Compiles rules sources through the parser, AST generator and semantic checks, then runs them. */
class FirebaseRulesLanguageTest {

  /**
   * Declares one function at service level and one at match level. isOwner binds request.auth.uid
   * with let and compares it to the userId path capture, so a write needs both sign-in and a
   * matching uid.
   */
  private static final String RULES =
      String.join(
          "\n",
          "rules_version = '2';",
          "service cloud.firestore {",
          "  function signedIn() { return request.auth != null; }",
          "  match /databases/{database}/documents {",
          "    match /users/{userId} {",
          "      function isOwner() { let uid = request.auth.uid; return uid == userId; }",
          "      allow read: if signedIn();",
          "      allow write: if signedIn() && isOwner();",
          "    }",
          "  }",
          "}");

  /**
   * Each call builds a fresh standalone compiler with the ternary operator allowed and compiles
   * one file named firestore.rules.
   */
  private static CompileResult compile(String rules) {
    // The options the emulator compiles with.
    return FirebaseRulesProtoCompiler.createStandalone(
            FirebaseRulesLangOptions.builder().allowTernaryOperator(true).build())
        .compile(
            Source.newBuilder()
                .addFiles(File.newBuilder().setName("firestore.rules").setContent(rules))
                .build());
  }

  @Test
  void compilesServiceMatchAllowAndFunctionDeclarations() {
    CompileResult result = compile(RULES);

    assertFalse(result.hasCompilationError(), result.getIssues().toString());
    RulesetAst ast = result.getRulesetAst();
    assertEquals(RulesetAst.Version.VERSION_2, ast.getVersion());
    assertEquals("cloud.firestore", ast.getServiceRules(0).getServiceName().getName());
    assertEquals("signedIn", ast.getServiceRules(0).getFunctions(0).getId().getName());
    // The service's first match is the /databases/{database}/documents block, and its first nested
    // match is /users/{userId}; segment 0 is users and segment 1 is the capture.
    var users = ast.getServiceRules(0).getMatchRules(0).getMatchRules(0);
    assertEquals("userId", users.getPath().getSegments(1).getCapture().getName());
    assertEquals("isOwner", users.getFunctions(0).getId().getName());
    assertEquals(2, users.getPermissionsCount());
    // Permissions keep declaration order, so index 1 is the write rule.
    assertEquals("write", users.getPermissions(1).getIds(0).getName());
  }

  @Test
  void mapsOperatorTokensToFunctionsByPrecedence() {
    RulesetAst ast =
        compile(
                "service s { match /a { allow read: if a || b && !c == d + e * f - g/h % i"
                    + " && (j < k) != (l <= m) && n > o == p >= q && (r ? s : -t) && u is string"
                    + " && 'v' in w; } }")
            .getRulesetAst();

    // Read the expected string from the outside in. || binds loosest and the && chain nests to the
    // left. Comparisons sit above + and -, which sit above *, / and %. Unary ! and - bind
    // tightest, with - becoming @neg. 'v' in w becomes a call named in, with w as its operand and
    // v as its argument.
    assertEquals(
        "||(a,&&(&&(&&(&&(&&(&&(b,==(!(c),-(+(d,*(e,f)),%(/(g,h),i)))),!=(<(j,k),<=(l,m))),"
            + "==(>(n,o),>=(p,q))),?(r,s,@neg(t))),is(u,string)),in[w](v)))",
        render(ast.getServiceRules(0).getMatchRules(0).getPermissions(0).getAllow()));
  }

  /**
   * Writes a call as its name, then its operand in brackets if present, then its arguments in
   * parentheses. A member is written as its name, and anything else is read as a string literal,
   * so a non-string literal renders empty.
   */
  private static String render(Expression expression) {
    switch (expression.getExpressionCase()) {
      case CALL:
        CallExpression call = expression.getCall();
        return call.getFunctionName().getName()
            + (call.hasOperand() ? "[" + render(call.getOperand()) + "]" : "")
            + call.getArgumentsList().stream()
                .map(FirebaseRulesLanguageTest::render)
                .collect(Collectors.joining(",", "(", ")"));
      case MEMBER:
        return expression.getMember().getId().getName();
      default:
        return expression.getLiteral().getStringValue();
    }
  }

  @Test
  void reportsSyntaxErrorWithPosition() {
    CompileResult result = compile("service cloud.firestore {\n  match /a {\n    allow read: if ;\n  }\n}");

    assertTrue(result.hasCompilationError());
    Issue issue = result.getIssues().get(0);
    assertEquals(Issue.Severity.ERROR, issue.getSeverity());
    assertTrue(issue.getDescription().startsWith("mismatched input ';'"), issue.getDescription());
    assertEquals(3, issue.getSourcePosition().getLine());
    assertEquals(20, issue.getSourcePosition().getColumn());

    // An unpaired quote parses as an empty literal, so only the lexer tells of it.
    issue = compile("service s {\n  match /a { allow read: if x == 'abc\n} }").getIssues().get(0);
    assertEquals("Unterminated string: 'abc", issue.getDescription());
    assertEquals(2, issue.getSourcePosition().getLine());
  }

  @Test
  void reportsSemanticErrorWithPosition() {
    CompileResult result =
        compile(
            "rules_version = '2';\nservice cloud.firestore {\n"
                + "  function f() { return true; }\n  function f() { return false; }\n"
                + "  match /a { allow read: if f(); }\n}");

    assertTrue(result.hasCompilationError());
    // Filtering by severity makes the check look at the first error, whatever else is reported.
    Issue issue =
        result.getIssues().stream()
            .filter(i -> i.getSeverity() == Issue.Severity.ERROR)
            .findFirst()
            .get();
    assertEquals("Function \"f\" is already defined.", issue.getDescription());
    assertEquals(4, issue.getSourcePosition().getLine());
    assertEquals(12, issue.getSourcePosition().getColumn());
  }

  @Test
  void typesOuterFunctionCalledBeforeSiblingDeclaresSameName() {
    // The service-level f reads request.resource.data.x and is called from /a, while /b declares
    // its own f. Compiling must pick the outer f for /a and report no issue of any severity.
    CompileResult result =
        compile(
            "rules_version = '2';\nservice cloud.firestore {\n"
                + "  function f() { return request.resource.data.x == 1; }\n"
                + "  match /databases/{database}/documents {\n"
                + "    match /a/{x} { allow write: if f(); }\n"
                + "    match /b/{y} { function f() { return true; } allow read: if f(); }\n"
                + "  }\n}");

    assertEquals(ImmutableList.of(), result.getIssues());
  }

  @Test
  void countsExpressionsThroughUserFunctions() {
    CompileResult result =
        FirebaseRulesProtoCompiler.createStandalone(
                FirebaseRulesLangOptions.builder()
                    .typeCheck(FirebaseRulesLangOptions.TypeCheckAlgorithm.ADVANCED)
                    .maximumExpressionSize(6)
                    .build())
            .compile(
                Source.newBuilder()
                    .addFiles(
                        File.newBuilder()
                            .setName("f.rules")
                            .setContent(
                                "rules_version = '2';\n"
                                    + "service cloud.firestore { function f(x) { return x + 1; }\n"
                                    + "  match /a { allow read: if f(2) == 3; } }"))
                    .build());

    // f(2) == 3 counts the call, its body x + 1 (three), its argument and the comparison's
    // two sides: 7.
    assertEquals(
        ImmutableList.of("The condition may evaluate 7 expressions; at most 6 are allowed."),
        result.getIssues().stream().map(Issue::getDescription).collect(Collectors.toList()));
  }

  @Test
  void allowsAndDeniesWithAndWithoutAuth() throws Exception {
    // The document path matches /users/{userId} with userId alice; get is governed by the read
    // rule and create by the write rule.
    DefaultEvaluator evaluator = new DefaultEvaluator(compile(RULES).getRulesetAst());
    String doc = "/databases/(default)/documents/users/alice";
    ExpressionValue alice =
        ExpressionValueUtils.createValue(
            ImmutableMap.of("auth", ImmutableMap.of("uid", "alice")));
    ExpressionValue bob =
        ExpressionValueUtils.createValue(ImmutableMap.of("auth", ImmutableMap.of("uid", "bob")));
    ExpressionValue anonymous =
        ExpressionValueUtils.createValue(ImmutableMap.of("auth", ExpressionValueUtils.NULL));

    assertTrue(permit(evaluator, RuleContext.builder().get(doc), alice));
    assertTrue(permit(evaluator, RuleContext.builder().create(doc), alice));
    // bob is signed in but is not the owner, so create fails while get passes.
    assertFalse(permit(evaluator, RuleContext.builder().create(doc), bob));
    assertTrue(permit(evaluator, RuleContext.builder().get(doc), bob));
    // auth is null, so signedIn() is false.
    assertFalse(permit(evaluator, RuleContext.builder().get(doc), anonymous));
  }

  @Test
  void undefinedListOrPathElementDoesNotShiftOtherOperands() throws Exception {
    // request.auth holds only uid, so request.auth.name is undefined, once inside a list and once
    // inside a path. Both requests must still be permitted through the || true branch.
    DefaultEvaluator evaluator =
        new DefaultEvaluator(
            compile(
                    "service cloud.firestore { match /a/{x} {\n"
                        + "  allow get: if ([request.auth.name, x].size() == 2 || true) == true;\n"
                        + "  allow create: if (/a/$(request.auth.name)/$(x) == /a || true) == true;\n"
                        + "} }")
                .getRulesetAst());
    ExpressionValue alice =
        ExpressionValueUtils.createValue(
            ImmutableMap.of("auth", ImmutableMap.of("uid", "alice")));

    assertTrue(permit(evaluator, RuleContext.builder().get("/a/b"), alice));
    assertTrue(permit(evaluator, RuleContext.builder().create("/a/b"), alice));
  }

  /**
   * Sets the service name and the request variable, builds the context, evaluates it and unwraps
   * the result with get() before reading the permit flag.
   */
  private static boolean permit(
      DefaultEvaluator evaluator, RuleContext.Builder context, ExpressionValue request)
      throws Exception {
    return evaluator
        .evaluate(context.service("cloud.firestore").supplyVariable("request", request).build())
        .get()
        .permit();
  }
}
