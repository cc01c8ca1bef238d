/*
 * Runs the semantic checks on a parsed ruleset. create loads the default partner Services once and
 * shares it with the ScopeBuilder and the service-aware validators. It builds a fixed list of
 * validators, then adds optional warning and type-check validators based on the language options.
 * check turns the RulesetAst into a tree of Scope nodes once, then passes that same root to each
 * validator in list order. It records per-validator and total issue counts in the metrics and
 * returns all issues merged into one set.
 */
package com.google.firebase.rules.lang.semantic;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.scope.ScopeBuilder;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil;
import com.google.firebase.rules.lang.semantic.validators.CycleDetectorAndDepth;
import com.google.firebase.rules.lang.semantic.validators.DeadCode;
import com.google.firebase.rules.lang.semantic.validators.FieldAndVariableName;
import com.google.firebase.rules.lang.semantic.validators.FunctionArity;
import com.google.firebase.rules.lang.semantic.validators.FunctionName;
import com.google.firebase.rules.lang.semantic.validators.FunctionRedefinition;
import com.google.firebase.rules.lang.semantic.validators.GlobMatchRuleWithChild;
import com.google.firebase.rules.lang.semantic.validators.GlobMatchRuleWithChildGlobMatchRule;
import com.google.firebase.rules.lang.semantic.validators.LatestVersionValidator;
import com.google.firebase.rules.lang.semantic.validators.LetBindingsInRulesV1;
import com.google.firebase.rules.lang.semantic.validators.MatchRuleMaxDepth;
import com.google.firebase.rules.lang.semantic.validators.MaxCaptures;
import com.google.firebase.rules.lang.semantic.validators.MaxExpressionCount;
import com.google.firebase.rules.lang.semantic.validators.MaxLetBindings;
import com.google.firebase.rules.lang.semantic.validators.MethodName;
import com.google.firebase.rules.lang.semantic.validators.PathLength;
import com.google.firebase.rules.lang.semantic.validators.RegexCheck;
import com.google.firebase.rules.lang.semantic.validators.RepeatedServiceDefinition;
import com.google.firebase.rules.lang.semantic.validators.SemanticValidator;
import com.google.firebase.rules.lang.semantic.validators.ServiceFunctionRulesetScope;
import com.google.firebase.rules.lang.semantic.validators.ServiceName;
import com.google.firebase.rules.lang.semantic.validators.ShadowedField;
import com.google.firebase.rules.lang.semantic.validators.ShadowedFunction;
import com.google.firebase.rules.lang.semantic.validators.TypeCheck;
import com.google.firebase.rules.lang.semantic.validators.VariableRedefinition;
import com.google.firebase.rules.metrics.CompilerMetrics;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;

import java.io.IOException;

@ThreadSafe
public class DefaultSemanticValidator implements SemanticValidator<RulesetAst> {

  /**
   * Turns a RulesetAst into the Scope tree that every validator reads. Its resolver modifier is
   * chosen in scopeBuilder to match the type-check algorithm that create picks for TypeCheck.
   */
  private final ScopeBuilder scopeBuilder;
  /**
   * Holds validators in the order create added them. check runs them in that order, and the
   * returned set keeps that insertion order.
   */
  private final ImmutableList<SemanticValidator<TreeNode<Scope>>> validators;
  /**
   * Gets one count per validator and one total per check call, and is also handed to any TypeCheck
   * validator.
   */
  private final CompilerMetrics metrics;

  private DefaultSemanticValidator(
      ScopeBuilder scopeBuilder,
      ImmutableList<SemanticValidator<TreeNode<Scope>>> validators,
      CompilerMetrics metrics) {
    this.scopeBuilder = scopeBuilder;
    this.validators = validators;
    this.metrics = metrics;
  }

  /**
   * The 19 validators added unconditionally always come first. With typeCheck ADVANCED and
   * shadowedFunctionWarnings on, ShadowedFunction, MaxExpressionCount and the advanced TypeCheck
   * follow, for 22 in all. NAME with shadowed-function warnings off gives 21, from the two name
   * validators. Throws IllegalStateException if the default partner services cannot be loaded.
   */
  public static DefaultSemanticValidator create(
      FirebaseRulesLangOptions options, CompilerMetrics metrics) {
    Services partnerServices = partnerServices();
    ScopeBuilder scopeBuilder = scopeBuilder(partnerServices, options);

    ImmutableList.Builder<SemanticValidator<TreeNode<Scope>>> validatorBuilder =
        ImmutableList.builder();
    validatorBuilder
        .add(new FunctionRedefinition())
        .add(new VariableRedefinition())
        .add(new CycleDetectorAndDepth())
        .add(new MatchRuleMaxDepth())
        .add(new GlobMatchRuleWithChild())
        .add(new RepeatedServiceDefinition())
        .add(new LetBindingsInRulesV1())
        .add(new RegexCheck())
        .add(new GlobMatchRuleWithChildGlobMatchRule())
        .add(new FunctionArity())
        .add(new PathLength())
        .add(new MaxCaptures())
        .add(new MaxLetBindings())
        .add(new ServiceName(partnerServices))
        .add(new DeadCode())
        .add(new MethodName(partnerServices))
        .add(new LatestVersionValidator())
        .add(new ServiceFunctionRulesetScope())
        .add(new ShadowedField(partnerServices, options.shadowedFieldWarnings()));
    if (options.shadowedFunctionWarnings()) {
      validatorBuilder.add(new ShadowedFunction(partnerServices));
    }

    // MaxExpressionCount is only added for ADVANCED, so the list has no such validator for NAME or
    // BASIC.
    if (options.typeCheck().equals(FirebaseRulesLangOptions.TypeCheckAlgorithm.ADVANCED)) {
      validatorBuilder.add(new MaxExpressionCount(options.maximumExpressionSize()));
    }
    // NAME adds the two name-resolution validators and no TypeCheck. BASIC and ADVANCED each add
    // one TypeCheck, differing only in the resolver modifier, which matches the one scopeBuilder
    // gives the scope tree. Any other algorithm value adds neither.
    switch (options.typeCheck()) {
      case NAME:
        validatorBuilder.add(new FieldAndVariableName());
        validatorBuilder.add(new FunctionName());
        break;
      case BASIC:
        validatorBuilder.add(
            new TypeCheck(ExpressionResolverUtil.ExpressionResolverModifier.NONE, metrics));
        break;
      case ADVANCED:
        validatorBuilder.add(
            new TypeCheck(
                ExpressionResolverUtil.ExpressionResolverModifier
                    .EXACT_TYPES_FOR_DYNAMIC_FUNCTIONS,
                metrics));
        break;
      default:
        break;
    }
    return new DefaultSemanticValidator(scopeBuilder, validatorBuilder.build(), metrics);
  }

  @Override
  public ImmutableSet<Issue> check(RulesetAst rulesetAst) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    // The AST is walked once per call, and every validator receives this same root instead of its
    // own tree.
    TreeNode<Scope> root = scopeBuilder.walk(rulesetAst);
    for (SemanticValidator<TreeNode<Scope>> validator : validators) {
      ImmutableSet<Issue> newIssues = validator.check(root);
      // Records the count before merging, keyed by the validator's simple class name, so a
      // validator that finds nothing still records 0.
      metrics.recordSemanticIssuesType(validator.getClass().getSimpleName(), newIssues.size());
      issues.addAll(newIssues);
    }
    // Issues that are equal across validators collapse in the set, so this total can be lower than
    // the sum of the per-validator counts. With no issues it is an empty set and 0.
    ImmutableSet<Issue> result = issues.build();
    metrics.recordSemanticIssuesCount(result.size());
    return result;
  }

  /**
   * Wraps the checked IOException in an unchecked IllegalStateException, so create fails at once
   * without declaring a checked exception.
   */
  private static Services partnerServices() {
    try {
      return Services.getDefault();
    } catch (IOException ioe) {
      throw new IllegalStateException(ioe);
    }
  }

  private static ScopeBuilder scopeBuilder(
      Services partnerServices, FirebaseRulesLangOptions options) {
    // ADVANCED gets EXACT_TYPES_FOR_DYNAMIC_FUNCTIONS; NAME, BASIC or any other value gets NONE.
    // This mirrors the modifier create passes to TypeCheck, so the scope tree and the type check
    // resolve expressions alike.
    ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier =
        options.typeCheck().equals(FirebaseRulesLangOptions.TypeCheckAlgorithm.ADVANCED)
            ? ExpressionResolverUtil.ExpressionResolverModifier.EXACT_TYPES_FOR_DYNAMIC_FUNCTIONS
            : ExpressionResolverUtil.ExpressionResolverModifier.NONE;
    return ScopeBuilder.create(partnerServices, expressionResolverModifier);
  }
}
