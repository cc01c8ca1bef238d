package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.scope.fields.PartnerServiceFieldTypes;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.utils.AbstractAstVisitor;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Check that functions and let statements don't shadow fields in match/allow scopes. This is safe
 * but may result in confusing function definitions and should be fixable with a warning.
 */
@ThreadSafe
public class ShadowedField implements SemanticValidator<TreeNode<Scope>> {
  private final Services services;
  private final boolean shadowedFieldWarningsEnabled;

  public ShadowedField(Services services, boolean shadowedFieldWarningsEnabled) {
    this.services = services;
    this.shadowedFieldWarningsEnabled = shadowedFieldWarningsEnabled;
  }

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> node) {
    // The visitor walks the whole ruleset AST from the root scope, so the node passed in only
    // supplies the ruleset; calling this on any node yields the same issues.
    return DuplicateLetBindingInScopeAstVisitor.check(
        node.getValue().rulesetScope().ruleset(), services, shadowedFieldWarningsEnabled);
  }

  /** Look for duplicate let bindings within function bodies. */
  private static class DuplicateLetBindingInScopeAstVisitor extends AbstractAstVisitor {
    private final Consumer<Issue> issues;
    private final Services services;
    private final ImmutableSet<String> matchCaptures;
    private final ImmutableSet<String> partnerServiceFields;
    private final RulesetAst.Version version;
    private final boolean shadowedFieldWarningsEnabled;

    private DuplicateLetBindingInScopeAstVisitor(
        Consumer<Issue> issues,
        Services services,
        ImmutableSet<String> matchCaptures,
        ImmutableSet<String> partnerServiceFields,
        RulesetAst.Version version,
        boolean shadowedFieldWarningsEnabled) {
      this.issues = issues;
      this.services = services;
      this.matchCaptures = matchCaptures;
      this.partnerServiceFields = partnerServiceFields;
      this.version = version;
      this.shadowedFieldWarningsEnabled = shadowedFieldWarningsEnabled;
    }

    public static ImmutableSet<Issue> check(
        RulesetAst node, Services services, boolean shadowedFieldWarnings) {
      // Use an ImmutableSet builder to collect the inner issues so that only one instance of
      // an issue for the given line, col, and message are returned, even if the issue is
      // present multiple times (i.e. a variable is redeclared multiple times with duplicates)
      ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
      // Starts with no match captures and no partner fields; visitServiceRule and visitMatchRule
      // create child visitors that carry the sets inward, so each subtree sees only its own
      // ancestors' names.
      new DuplicateLetBindingInScopeAstVisitor(
              issues::add, services, ImmutableSet.of(), ImmutableSet.of(), node.getVersion(),
          shadowedFieldWarnings)
          .visitAst(node);
      return issues.build();
    }

    @Override
    protected void visitServiceRule(ServiceRule serviceRule) {
      // Partner fields are looked up per service by name, so a capture or binding only warns
      // against fields of the service that encloses it.
      ImmutableSet<String> partnerServiceFields =
          PartnerServiceFieldTypes.create(services)
              .forService(serviceRule.getServiceName().getName())
              .stream()
              .map(FieldDescriptor::name)
              .collect(ImmutableSet.toImmutableSet());

      // A new visitor is built rather than mutating this one, keeping the fields final and letting
      // sibling services each start from the parent's state.
      new DuplicateLetBindingInScopeAstVisitor(issues, services, matchCaptures, partnerServiceFields, version,
          shadowedFieldWarningsEnabled).visitSuperServiceRule(serviceRule);
    }

    @Override
    protected void visitMatchRule(MatchRule matchRule) {
      // Compute path captures.
      Set<String> bindings = new HashSet<>(matchCaptures);
      // A path can capture the same name twice; the count below suppresses shadow warnings for
      // such names, for example two captures named "a" give a count of 2 and neither warns.
      ImmutableSet<Identifier> pathCaptures = pathCaptures(matchRule.getPath());
      Map<String, Long> pathCaptureNameCount =
          pathCaptures.stream()
              .collect(Collectors.groupingBy(Identifier::getName, Collectors.counting()));

      // For each path capture, make sure it does not clash with any parent captures.
      for (Identifier id : pathCaptures) {
        // A capture that matches a partner field and also a parent capture can raise both
        // warnings, since these two checks are independent ifs.
        if (shadowedFieldWarningsEnabled &&
            partnerServiceFields.contains(id.getName())
            && pathCaptureNameCount.get(id.getName()) == 1) {
          issues.accept(
              CompilationIssueUtils.makeWarning(
                  id.getSourcePosition(),
                  FirebaseRulesMessages.FIELD_SHADOWS_BUILTIN_FIELD,
                  id.getName()));
        }
        // bindings.add runs only when warnings are enabled, because of short-circuit evaluation;
        // when disabled, child visitors still get the parent captures but not this path's
        // captures.
        if (shadowedFieldWarningsEnabled &&
            !bindings.add(id.getName())
            && pathCaptureNameCount.get(id.getName()) == 1) {
          issues.accept(
              CompilationIssueUtils.makeWarning(
                  id.getSourcePosition(),
                  FirebaseRulesMessages.FIELD_SHADOWS_USER_FIELD,
                  id.getName()));
        }
      }
      // The child visitor receives the captures of this path plus all parents, so nested match
      // rules compare against every enclosing capture.
      new DuplicateLetBindingInScopeAstVisitor(
              issues, services, ImmutableSet.copyOf(bindings), partnerServiceFields, version,
          shadowedFieldWarningsEnabled)
          .visitSuperMatchRule(matchRule);
    }

    @Override
    protected void visitFunction(Function fn) {
      // Bindings start empty here: function parameters and lets are checked against matchCaptures
      // separately, never mixed with them in this set.
      Set<String> bindings = new HashSet<>();
      Map<String, Long> functionArgumentNameCount =
          fn.getParamsIdsList().stream()
              .collect(Collectors.groupingBy(Identifier::getName, Collectors.counting()));

      // Add function arguments to bindings list, they should be treated as let bindings.
      for (Identifier id : fn.getParamsIdsList()) {
        // If the parameter shadows a path capture from an outer scope, this should produce a
        // warning.
        if (shadowedFieldWarningsEnabled &&
            matchCaptures.contains(id.getName())
            && functionArgumentNameCount.get(id.getName()) == 1) {
          // Parameters that match a path capture get only the user-field warning; the else keeps a
          // name that is both from warning twice.
          issues.accept(
              CompilationIssueUtils.makeWarning(
                  id.getSourcePosition(),
                  FirebaseRulesMessages.FIELD_SHADOWS_USER_FIELD,
                  id.getName()));

        }
        // If the parameter shadows a service field from an outer scope, this should produce a
        // warning.
        else if (shadowedFieldWarningsEnabled &&
            partnerServiceFields.contains(id.getName())
            && functionArgumentNameCount.get(id.getName()) == 1) {
          issues.accept(
              CompilationIssueUtils.makeWarning(
                  id.getSourcePosition(),
                  FirebaseRulesMessages.FIELD_SHADOWS_BUILTIN_FIELD,
                  id.getName()));
        }

        // all other duplicate checks are handled by the variable redefinition validator
        bindings.add(id.getName());
      }

      // Recurse down the let path, each let statement represents a new scope.
      Expression expr = fn.getBody();
      // Only the chain of lets at the top of the body is followed; lets nested inside other
      // subexpressions are not visited here.
      while (expr.hasBinding()) {
        // Iterate over all bindings at the current let. For each binding,
        // ensure it does not clash with any parent captures.
        for (Binding b : expr.getBinding().getBindingsList()) {
          // A let name equal to a parameter or an earlier let in the chain is an error, reported
          // regardless of the warning flag.
          if (!bindings.add(b.getId().getName())) {
            issues.accept(
                CompilationIssueUtils.makeError(
                    b.getId().getSourcePosition(),
                    FirebaseRulesMessages.ERROR_DUPLICATE_LET_BINDING,
                    b.getId().getName()));
          }
          // If the let binding shadows a path capture or service field from an outer scope,
          // this should produce a warning.
          else {
            // Unlike parameters, let bindings are not deduplicated by count, since any repeat was
            // already reported as an error above.
            if (shadowedFieldWarningsEnabled &&
                matchCaptures.contains(b.getId().getName())) {
              issues.accept(
                  CompilationIssueUtils.makeWarning(
                      b.getId().getSourcePosition(),
                      FirebaseRulesMessages.FIELD_SHADOWS_USER_FIELD,
                      b.getId().getName()));
            } else if (shadowedFieldWarningsEnabled &&
                partnerServiceFields.contains(b.getId().getName())) {
              issues.accept(
                  CompilationIssueUtils.makeWarning(
                      b.getId().getSourcePosition(),
                      FirebaseRulesMessages.FIELD_SHADOWS_BUILTIN_FIELD,
                      b.getId().getName()));
            }
          }

        }
        // Each let body becomes the next expression, so later lets see all names bound by earlier
        // ones.
        expr = expr.getBinding().getBody();
      }
    }

    // Allow the inner visitor to explicitly invoke the parent's visitor impl (i.e. a call to
    // super.visitMatchRule) instead of recursing into the visitor itself (recursive call to
    // visitMatchRule).
    void visitSuperMatchRule(MatchRule matchRule) {
      // Calling super here walks children with this visitor's captured state without re-entering
      // the overridden visitMatchRule for the same node.
      super.visitMatchRule(matchRule);
    }

    void visitSuperServiceRule(ServiceRule serviceRule) {
      super.visitServiceRule(serviceRule);
    }
  }

  /**
   * Both single and glob captures introduce names; expression segments and unset segments bind
   * nothing.
   */
  private static ImmutableSet<Identifier> pathCaptures(Path path) {
    return path.getSegmentsList().stream()
        .flatMap(
            segment -> {
              switch (segment.getKindCase()) {
                case CAPTURE:
                  return Stream.of(segment.getCapture());
                case GLOB_CAPTURE:
                  return Stream.of(segment.getGlobCapture());
                case EXPRESSION:
                case KIND_NOT_SET:
                  return Stream.<Identifier>of();
                default:
                  // Any segment kind added later fails loudly here instead of being silently
                  // ignored.
                  throw new IllegalStateException("unreachable");
              }
            })
        .collect(ImmutableSet.toImmutableSet());
  }
}
