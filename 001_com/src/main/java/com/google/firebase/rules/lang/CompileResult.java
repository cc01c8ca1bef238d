package com.google.firebase.rules.lang;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.Metadata;
import com.google.firebase.rules.Policy;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.policy.RulesAstToPolicyConverter;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Issue;

import java.util.List;
import java.util.function.Supplier;

/**
 * The result of a compilation. If {@code hasCompilationError()} returns true, the
 * {@code RulesetAst} is the default instance.
 */
public class CompileResult {
  private final RulesetAst rulesetAst;
  private final List<Issue> issues;
  private final ParserStrategy parserStrategy;
  private final boolean hasError;
  private final ImmutableList<File> files;
  private final Supplier<PolicyAndMetadata> lazyPolicyAndMetadata;

  /** Strategy used for generating the {@code RulesetAst}. */
  public enum ParserStrategy {
    LL,
    SLL
  }

  public CompileResult(
      RulesetAst rulesetAst,
      List<Issue> issues,
      ParserStrategy parserStrategy,
      ImmutableList<File> files) {
    this.issues = issues;
    // Only error-severity issues count; warnings leave the AST in place.
    hasError = CompilationIssueUtils.hasCompileError(issues);
    this.files = files;

    // On error the supplied AST is dropped and the default instance is kept.
    if (this.hasError) {
      this.rulesetAst = RulesetAst.getDefaultInstance();
    } else {
      this.rulesetAst = rulesetAst;
    }
    this.parserStrategy = parserStrategy;
    // Memoized so the policy is built at most once, and only on the first request.
    this.lazyPolicyAndMetadata = Suppliers.memoize(this::generatePolicyAndMetadata);
  }

  /**
   * Returns the {@code RulesetAst} for the compiled file, or the default instance if
   * {@code hasCompilationError()} is true.
   */
  public RulesetAst getRulesetAst() {
    return rulesetAst;
  }

  /** Returns all the {@code Issue} objects for the run. */
  public List<Issue> getIssues() {
    return issues;
  }

  public ParserStrategy getParserStrategy() {
    return parserStrategy;
  }

  /** Returns if the {@code Compilation} had an error. Warnings are not included. */
  public boolean hasCompilationError() {
    return hasError;
  }

  /**
   * Generates the policy on first request and caches it. Requires there not to be a compile error.
   */
  public PolicyAndMetadata getPolicyAndMetadata() {
    // Checked before the supplier runs, so conversion never runs on the default AST kept after an
    // error.
    Preconditions.checkState(!this.hasError, "Cannot generate the compilation had an error.");

    return this.lazyPolicyAndMetadata.get();
  }

  private PolicyAndMetadata generatePolicyAndMetadata() {
    RulesAstToPolicyConverter rulesAstToPolicyConverter = new RulesAstToPolicyConverter(rulesetAst, files);
    Policy policy = rulesAstToPolicyConverter.getPolicy();
    Metadata metadata = rulesAstToPolicyConverter.getMetadata();
    return new PolicyAndMetadata(policy, metadata);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(CompileResult.class)
        .add("rulesetAst", rulesetAst)
        .add("issues", issues)
        .add("parserStrategy", parserStrategy)
        .toString();
  }

  /** Returns {@code LL} if any of the results used {@code LL}, otherwise {@code SLL}. */
  static ParserStrategy aggregateParserStrategy(List<CompileResult> compileResults) {
    // Any LL result makes the whole aggregate LL; an empty list yields SLL.
    for (CompileResult result : compileResults) {
      if (result.getParserStrategy() == ParserStrategy.LL) {
        return ParserStrategy.LL;
      }
    }

    return ParserStrategy.SLL;
  }

  /**
   * Wrapper object containing the results of a compilation parsed into its component Policy and
   * Metadata.
   */
  public static class PolicyAndMetadata {
    private final Policy policy;
    private final Metadata metadata;

    PolicyAndMetadata(Policy policy, Metadata metadata) {
      this.policy = policy;
      this.metadata = metadata;
    }

    public Policy getPolicy() {
      return policy;
    }

    public Metadata getMetadata() {
      return metadata;
    }
  }
}
