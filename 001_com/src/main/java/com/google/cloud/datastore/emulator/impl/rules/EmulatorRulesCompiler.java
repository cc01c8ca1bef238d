/*
 * Compiles a rules source into an authorizer and wraps the outcome in a value holding a fresh
 * random release id, the issues the compiler reported and the source it was given. makeAuthorizer
 * is the entry point. On a compilation error it returns a result with a null authorizer; otherwise
 * the result holds an EmulatorRulesAuthorizer built with the same release id. Callers reach the
 * authorizer through getAuthorizer, which turns a failed result into a BAD_REQUEST
 * DatastoreException listing every issue.
 */
package com.google.cloud.datastore.emulator.impl.rules;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.emulator.impl.util.EmulatorRequestsListener;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters;
import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.CompileResult;
import com.google.firebase.rules.lang.FirebaseRulesProtoCompiler;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.Source;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

public class EmulatorRulesCompiler {
  private EmulatorRulesCompiler() {}

  @AutoValue
  public abstract static class EmulatorCompilationResult {
    public abstract String releaseId();

    /** Returns the authorizer or null. */
    @Nullable
    abstract EmulatorRulesAuthorizer authorizer();

    /**
     * Throws instead of returning null, so a caller never receives the null that marks a failed
     * compilation.
     */
    public final EmulatorRulesAuthorizer getAuthorizer() throws DatastoreException {
      checkCompilationSucceeded();
      return authorizer();
    }

    public final void checkCompilationSucceeded() throws DatastoreException {
      if (authorizer() == null) {
        throw CompilerException.of(issues()).asDatastoreException();
      }
    }

    /**
     * Empty when compilation failed; unlike getAuthorizer, it never throws.
     */
    public final Optional<RulesetAst> rulesetAst() {
      return Optional.ofNullable(authorizer())
          .map(EmulatorRulesAuthorizer::rulesetAst);
    }

    /**
     * Issues reported alongside a successful compilation are kept too. Copying them into an
     * ImmutableList means later changes to the caller's list don't reach the result.
     */
    static EmulatorCompilationResult of(
        String releaseId,
        EmulatorRulesAuthorizer authorizer,
        List<Issue> issues,
        Source rulesSource) {
      return new AutoValue_EmulatorRulesCompiler_EmulatorCompilationResult(
          releaseId, authorizer, ImmutableList.copyOf(issues), rulesSource);
    }

    static EmulatorCompilationResult forError(String releaseId, List<Issue> issues, Source source) {
      return new AutoValue_EmulatorRulesCompiler_EmulatorCompilationResult(
          releaseId,
          null,
          ImmutableList.copyOf(issues),
          source
      );
    }

    public abstract ImmutableList<Issue> issues();

    public abstract Source source();
  }

  @AutoValue
  public abstract static class CompilerException extends IllegalArgumentException {
    public abstract ImmutableList<Issue> issues();

    public static CompilerException of(Iterable<Issue> issues) {
      return new AutoValue_EmulatorRulesCompiler_CompilerException(
          ImmutableList.copyOf(issues));
    }

    public DatastoreException asDatastoreException() {
      String message =
          issues().stream()
              .map(
                  (Issue err) ->
                      String.format(
                          "L%d:%d %s",
                          err.getSourcePosition().getLine(),
                          err.getSourcePosition().getColumn(),
                          err.getDescription()))
              .collect(Collectors.joining("\n"));
      return new DatastoreException(
          "Error compiling rules:\n" + message,
          DatastoreV3Pb.Error.ErrorCode.BAD_REQUEST,
          this);
    }
  }

  public static EmulatorCompilationResult makeAuthorizer(
      Source rules, FirestoreEmulatorConverters converters,
      @Nullable EmulatorRequestsListener requestsListener) {
    // A new id is drawn on every call, so compiling the same source twice gives two different
    // release ids. Both the failed and the successful result carry the id.
    String releaseId = UUID.randomUUID().toString();
    // The language options enable the ternary operator for this compile.
    CompileResult compileResult =
        FirebaseRulesProtoCompiler.createStandalone(
                FirebaseRulesLangOptions.builder().allowTernaryOperator(true).build())
            .compile(rules);

    // On error no authorizer is built, and the returned result makes getAuthorizer and
    // checkCompilationSucceeded throw.
    if (compileResult.hasCompilationError()) {
      return EmulatorCompilationResult.forError(
          releaseId, compileResult.getIssues(), rules);
    }

    return EmulatorCompilationResult.of(
        releaseId,
        new EmulatorRulesAuthorizer(releaseId, compileResult.getRulesetAst(), converters, rules,
            requestsListener),
        compileResult.getIssues(),
        rules);
  }
}
