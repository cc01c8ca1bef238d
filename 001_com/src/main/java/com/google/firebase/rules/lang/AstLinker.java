/*
 * Merges several separately compiled rules files, keyed by file name, into one RulesetAst in which
 * function definitions and cross-file calls use file-qualified names. link first runs prechecks
 * over all units. It then copies each unit to a builder, checks that unit's imported calls against
 * the other units, attaches the file's own module name to unqualified calls of functions defined
 * in scope, and renames that unit's definitions before merging it. A last pass over the merged
 * tree replaces every user-module call with the unique qualified name and drops its package.
 * Problems are reported to the shared issue listener instead of being thrown.
 */
package com.google.firebase.rules.lang;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.common.SourceFileUtils;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.utils.AbstractAstBuilderVisitor;
import com.google.firebase.rules.utils.AbstractAstVisitor;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;
import com.google.i18n.MessageReference;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

/** Compiling a project with imports requires linking the call graph. */
public class AstLinker {
  private final ImmutableMap<String, RulesetAst> compiledUnits;
  private final FirebaseRulesIssueListener issueListener;

  AstLinker(
      ImmutableMap<String, RulesetAst> compiledUnits, FirebaseRulesIssueListener issueListener) {
    this.compiledUnits = compiledUnits;
    this.issueListener = issueListener;
  }

  /**
   * Links the call graph of the {@code RulesetAst}. In the first step this class validates the
   * calls into other files and qualifies the file-local calls by their module. The second step is
   * to qualify all the definitions like the calls to avoid conflicts, while ensuring a
   * self-contained call graph.
   */
  public RulesetAst link() {
    if (!prechecks()) {
      // Failed prechecks have already reported their errors, so callers get an empty tree rather
      // than a partly linked one.
      return RulesetAst.getDefaultInstance();
    }

    // Inner, non-static class, because it reads compiledUnits and reports through this linker's
    // listener.
    PackageCallValidator callValidator = new PackageCallValidator();
    RulesetAst.Builder linkedTree = RulesetAst.newBuilder();

    // First step, make sure all the internal calls are rewritten to have a valid import path and
    // qualify all function definitions by their file to avoid conflicts.
    compiledUnits.entrySet().stream()
        .map(
            p -> {
              // Works on a builder copy, so compiledUnits keep their original function names for
              // the validator's lookups in the other units.
              RulesetAst.Builder compileUnit = p.getValue().toBuilder();
              String fileName = p.getKey();
              callValidator.validate(compileUnit);
              // Must run before renameFunctions, because it matches call names against the
              // definition names in this builder; after renaming, those names would be qualified
              // and no plain call would match.
              LocalFunctionCallRewriter.rewriteFileLocalCalls(fileName, compileUnit);
              FunctionDefinitionVisitor.renameFunctions(fileName, compileUnit);
              // prechecks allow only one distinct version across all units, so merging these trees
              // cannot combine differing versions.
              return compileUnit.build();
            })
        .forEach(linkedTree::mergeFrom);

    // Second step, wire up the function calls to the proper names in their definitions.
    PackageFunctionCallRewriter.rewriteCalls(linkedTree);

    return linkedTree.build();
  }

  private void reportError(SourcePosition position, MessageReference message, String... params) {
    issueListener.onIssue(CompilationIssueUtils.makeError(position, message, params));
  }

  private boolean prechecks() {
    boolean success = true;
    // Example: units declaring versions A, A and B give two distinct values, so an error is
    // reported; all A gives one value and passes.
    if (compiledUnits.values().stream().map(RulesetAst::getVersion).distinct().count() > 1) {
      reportError(
          SourcePosition.getDefaultInstance(),
          FirebaseRulesMessages.RULES_FILES_DECLARE_DIFFERENT_VERSIONS);
      success = false;
    }
    // Any number of files may hold only functions, but at most one may define service rules. Both
    // checks always run, so both errors can be reported in a single pass.
    if (compiledUnits.values().stream()
            .map(RulesetAst::getServiceRulesList)
            .filter(sr -> !sr.isEmpty())
            .count()
        > 1) {
      reportError(
          SourcePosition.getDefaultInstance(),
          FirebaseRulesMessages.MULTIPLE_SERVICE_DEFINITIONS_FOUND);
      success = false;
    }
    return success;
  }

  private final class PackageCallValidator extends AbstractAstVisitor {
    void validate(RulesetAstOrBuilder ast) {
      visitAst(ast);
    }

    @Override
    protected void visitCall(CallExpression call) {
      super.visitCall(call);
      // Only calls that already name a user module reach here, since local calls get their package
      // later in link.
      if (call.hasPackageName() && SourceFileUtils.isUserModule(call.getPackageName().getName())) {
        String functionName = call.getFunctionName().getName();
        String fileName = SourceFileUtils.fileNameFromModule(call.getPackageName().getName());
        if (!compiledUnits.containsKey(fileName)) {
          reportError(
              call.getFunctionName().getSourcePosition(),
              FirebaseRulesMessages.UNKNOWN_USER_MODULE,
              fileName);
          // An unknown module ends the checks for this call, because there is no unit to look the
          // function up in.
          return;
        }
        RulesetAst module = compiledUnits.get(fileName);
        // This error does not stop the function lookup below, so one call can report both this
        // error and a missing function.
        if (module.getServiceRulesCount() > 0) {
          reportError(
              call.getFunctionName().getSourcePosition(),
              FirebaseRulesMessages.IMPORTING_FILE_WITH_SERVICE_DEFINITION);
        }
        // Compared against the original, unqualified definition names in the unchanged unit.
        if (module.getFunctionsList().stream()
            .anyMatch(i -> i.getId().getName().equals(functionName))) {
          return;
        }
        reportError(
            call.getFunctionName().getSourcePosition(),
            FirebaseRulesMessages.UNKNOWN_FUNCTION_NAME_IN_MODULE,
            fileName,
            functionName);
      }
    }
  }

  private static final class PackageFunctionCallRewriter extends AbstractAstBuilderVisitor {
    private static void rewriteCalls(RulesetAst.Builder builder) {
      new PackageFunctionCallRewriter().visitAst(builder);
    }

    @Override
    protected void visitCall(CallExpression.Builder callExpression) {
      super.visitCall(callExpression);
      if (callExpression.hasPackageName()
          && SourceFileUtils.isUserModule(callExpression.getPackageName().getName())) {
        String functionName = callExpression.getFunctionName().getName();
        String fileName =
            SourceFileUtils.fileNameFromModule(callExpression.getPackageName().getName());
        // Uses the same naming as FunctionDefinitionVisitor, so each rewritten call matches its
        // renamed definition.
        String qualifiedName = SourceFileUtils.uniqueNameForFunction(fileName, functionName);
        callExpression.getFunctionNameBuilder().setName(qualifiedName);
        callExpression.clearPackageName();
      }
    }
  }

  private static final class LocalFunctionCallRewriter extends AbstractAstBuilderVisitor {
    private final String fileName;
    /**
     * One set of defined function names per enclosing level: the file, then a service rule, then a
     * match rule.
     */
    private final Deque<ImmutableSet<String>> scopeStack = new ArrayDeque<>();

    private LocalFunctionCallRewriter(String fileName) {
      this.fileName = fileName;
    }

    static void rewriteFileLocalCalls(String fileName, RulesetAst.Builder ast) {
      new LocalFunctionCallRewriter(fileName).visitAst(ast);
    }

    @Override
    protected void visitCall(CallExpression.Builder callExpression) {
      super.visitCall(callExpression);
      // Calls with an operand, or with a package already set, are left alone; only plain calls to
      // names defined in an enclosing scope are qualified, so other names keep their form.
      if (!callExpression.hasPackageName() && !callExpression.hasOperand()) {
        String functionName = callExpression.getFunctionName().getName();
        if (isUserFunction(functionName)) {
          callExpression.setPackageName(
              Identifier.newBuilder().setName(SourceFileUtils.moduleNameForFile(fileName)));
        }
      }
    }

    @Override
    public void visitAst(RulesetAst.Builder ast) {
      scoped(ast.getFunctionsList(), () -> super.visitAst(ast));
    }

    @Override
    protected void visitServiceRule(ServiceRule.Builder serviceRule) {
      scoped(serviceRule.getFunctionsList(), () -> super.visitServiceRule(serviceRule));
    }

    @Override
    protected void visitMatchRule(MatchRule.Builder matchRule) {
      scoped(matchRule.getFunctionsList(), () -> super.visitMatchRule(matchRule));
    }

    /**
     * Searches every level. Example: the file defines f and a match rule defines g; inside that
     * rule the stack holds {g} and {f}, so calls to f and g both get this file's module, while
     * outside it only f does.
     */
    private boolean isUserFunction(String name) {
      return scopeStack.stream()
          .flatMap(Collection::stream)
          .anyMatch(s -> s.equals(name));
    }

    /**
     * Pushes before and pops after the subtree, so names defined in a rule are in scope only while
     * that rule is visited.
     */
    private void scoped(List<Function> functions, Runnable runnable) {
      scopeStack.push(
          functions.stream().map(f -> f.getId().getName()).collect(ImmutableSet.toImmutableSet()));
      runnable.run();
      scopeStack.pop();
    }
  }

  private static final class FunctionDefinitionVisitor extends AbstractAstBuilderVisitor {
    private final String fileName;
    FunctionDefinitionVisitor(String fileName) {
      this.fileName = fileName;
    }

    static void renameFunctions(String fileName, RulesetAst.Builder ast) {
      new FunctionDefinitionVisitor(fileName).visitAst(ast);
    }

    @Override
    protected void visitFunction(Function.Builder function) {
      super.visitFunction(function);
      // Renames each definition the base traversal reaches to a name unique to this file, so
      // equally named functions in different files no longer clash.
      String qualifiedName =
          SourceFileUtils.uniqueNameForFunction(fileName, function.getId().getName());
      function.getIdBuilder().setName(qualifiedName);
    }
  }
}
