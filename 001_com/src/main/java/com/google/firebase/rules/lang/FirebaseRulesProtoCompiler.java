package com.google.firebase.rules.lang;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Pair;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Streams;
import com.google.common.flogger.GoogleLogger;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions;
import com.google.firebase.rules.lang.common.SourceFileUtils;
import com.google.firebase.rules.lang.semantic.DefaultSemanticValidator;
import com.google.firebase.rules.metrics.CompilerMetrics;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.utils.LoggingUtils;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourceOrBuilder;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.concurrent.ThreadSafe;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.DefaultErrorStrategy;
import org.antlr.v4.runtime.InputMismatchException;
import org.antlr.v4.runtime.NoViableAltException;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.atn.PredictionMode;

@ThreadSafe
public class FirebaseRulesProtoCompiler {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private final FirebaseRulesLangOptions options;
  private final CompilerMetrics metrics;

  protected FirebaseRulesProtoCompiler(FirebaseRulesLangOptions options, CompilerMetrics metrics) {
    this.options = options;
    this.metrics = metrics;
  }

  /**
   * Creates a default firebase rules compiler.
   *
   * Please be aware that this method does not collect metrics in the compile run.
   * @see FirebaseRulesProtoCompiler#createStandalone(FirebaseRulesLangOptions)
   */
  public static FirebaseRulesProtoCompiler createStandalone() {
    return create(FirebaseRulesLangOptions.builder().build(), CompilerMetrics.NOOP);
  }

  /**
   * Creates a firebase rules compiler based on the provided static options.
   */
  public static FirebaseRulesProtoCompiler createStandalone(FirebaseRulesLangOptions options) {
    return create(options, CompilerMetrics.NOOP);
  }

  public static FirebaseRulesProtoCompiler create(
      FirebaseRulesLangOptions options, CompilerMetrics metrics) {
    return new FirebaseRulesProtoCompiler(options, metrics);
  }

  /**
   * Compiles a set of rules source files.
   *
   * This method first compile all given source files independently and then tries to link them.
   * The link phase is skipped if the request is for a legacy single-file ruleset.
   *
   * Note that there is no guarantee on the linked {@link CompileResult}'s return code, the
   * correctness of the compiled AST and whether the compiled AST is linked and semantically
   * valid. User should always check the output for errors before proceedings, instead of just
   * making the assumption that performSemanticValidation is always ran in compile.
   *
   * @return the compile result, including the generated ruleset, the compilation issues, the
   *         parser strategy and the source files
   */
  public CompileResult compile(SourceOrBuilder source) {
    // Setup per-compile data.
    ImmutableList<File> files = ImmutableList.copyOf(source.getFilesList());
    // Shared across every file's compile and the link step; later steps read it to decide whether
    // semantic validation runs.
    List<Issue> issues = Lists.newArrayList();

    // Compile each source file.
    ImmutableList<CompileResult> allResults =
        Streams.mapWithIndex(
                source.getFilesList().stream(),
                (file, index) -> compileFile(new SourcePositionFactory((int) index), file, files))
            .collect(ImmutableList.toImmutableList());
    // Per-file issues are gathered before linking so a syntax error in any file blocks semantic
    // validation below.
    allResults.forEach(result -> issues.addAll(result.getIssues()));

    // Link all source.
    RulesetAst finalTree;
    // A single file, or multi-file support being off, takes the legacy path and uses only the
    // first result. An empty file list reaches get(0) and throws.
    if (options.allowMultiFileRulesets() && allResults.size() > 1) {
      // Multi-file rulesets.
      if (SourceFileUtils.validateFileNames(
          files.stream().map(File::getName).collect(ImmutableList.toImmutableList()),  // Validate file names.
          issues::add // Add all potential issues to the output log.
          )) {
        // Zip pairs files and results by position, which holds because allResults was built from
        // the same list in order. A repeated file name would make toImmutableMap throw, so
        // validateFileNames must reject duplicates first.
        ImmutableMap<String, RulesetAst> compiledUnits =
            Streams.zip(
                    files.stream(),
                    allResults.stream(),
                    (file, result) -> Pair.of(file.getName(), result.getRulesetAst()))
                .collect(ImmutableMap.toImmutableMap(Pair::getFirst, Pair::getSecond));

        // Link the compiled units into a single tree.
        AstLinker linker = new AstLinker(compiledUnits, issues::add);
        // Link errors go into the shared issues list, so they also suppress semantic validation.
        finalTree = linker.link();
      } else {
        // Validation failed, use an empty tree and release the issues above.
          finalTree = RulesetAst.getDefaultInstance();
      }
    } else {
      // Legacy single-file ruleset.
      finalTree = allResults.get(0).getRulesetAst();
    }

    // Populate the AST with file meta. (regardless issue above or not).
    // NOTE: we have to do a file meta population here because we can't guarantee whether
    // FileMeta would appear in a {@link CompileResult}.
    RulesetAst.Builder finalAstBuilder = finalTree.toBuilder();
    // File contents are cleared so the AST carries only names and metadata. createResult reads
    // this list to fill file names into issue positions, so it must be added before the result is
    // built.
    finalAstBuilder.addAllFileMetadata(source.getFilesList().stream()
        .map(file -> file.toBuilder().clearContent().build())
        .collect(ImmutableList.toImmutableList()));
    RulesetAst ast = finalAstBuilder.build();

    // Semantic validations
    if (!CompilationIssueUtils.hasCompileError(issues)) {
      // Validation runs only on a tree with no compile errors; otherwise it would report noise
      // about a partial or empty AST.
      issues.addAll(performSemanticValidation(ast));
    }
    // Create result.
    return createResult(ast, issues, CompileResult.aggregateParserStrategy(allResults), files);
  }

  /**
   * If the source has content, we return the result of compileUnit, otherwise we return empty
   * result with error message
   */
  private CompileResult compileFile(
      SourcePositionFactory sourcePositionFactory,
      File sourceFile,
      ImmutableList<File> files) {
    // An empty file never reaches the lexer; it gets one error at a position holding only its file
    // index, plus an empty AST.
    if (!sourceFile.getContent().isEmpty()) {
      return compileUnit(sourcePositionFactory, sourceFile, files);
    }
    return new CompileResult(
        RulesetAst.getDefaultInstance(),
        ImmutableList.of(
            CompilationIssueUtils.makeError(
                sourcePositionFactory.getEmptyPosition().build(),
                FirebaseRulesMessages.EMPTY_RULES_CONTENT)),
        CompileResult.ParserStrategy.SLL,
        files);
  }

  /**
   * Performs the compilation on a single ruleset unit, including compile time checks.
   */
  public CompileResult compileUnit(
      SourcePositionFactory sourcePositionFactory, File inputFile, ImmutableList<File> files) {
    // A fresh instance per unit, because each instance may run only one parse sequence.
    CompilerInstance compilerInstance =
        new CompilerInstance(sourcePositionFactory, inputFile, files);
    // With SLL disabled the slower LL path runs directly, and a failing file still gets full error
    // recovery and messages.
    if (!options.trySllFirst()) {
      return compilerInstance.tryLLParser();
    }
    // SLL runs without error recovery, so the first syntax problem throws instead of producing a
    // partial AST.
    try {
      return compilerInstance.compileNoErrorRecovery(PredictionMode.SLL);
    } catch (RuntimeException ex) {
      // If we get a back end antlr RecognitionException catch it, rewind and try with LL.
      // This will produce the best error messages while still speeding up the majority of cases.
      if (ex.getClass() == RuntimeException.class
          && ex.getCause() instanceof RecognitionException) {
        // LL is retried because SLL can reject valid input; the LL pass also collects proper error
        // messages.
        return compilerInstance.tryLLParser();
      }
      throw ex;
    }
  }

  /** All semantic validations happen here. */
  protected ImmutableSet<Issue> performSemanticValidation(RulesetAst rulesetAst) {
    return DefaultSemanticValidator.create(options, metrics).check(rulesetAst);
  }

  /**
   * The private class for an instance of Antlr Compiler.
   * Note:
   *   an instance must be visited only once. a pair of tryLLParser() or compileNoErrorRecovery() is
   *   all it can do.
   */
  private class CompilerInstance {
    private final SourcePositionFactory sourcePositionFactory; // Construct SourcePositions.
    private final FirebaseRulesLexer lexer;
    private final CommonTokenStream tokens;
    private final FirebaseRulesParser parser;
    private final List<Issue> issues;
    private final CompilerIssueCollector compilerIssueCollector;
    private final ImmutableList<File> files;
    private final File inputFile;

    CompilerInstance(
        SourcePositionFactory sourcePositionFactory, File inputFile, ImmutableList<File> files) {
      this.sourcePositionFactory = sourcePositionFactory;
      this.files = files;
      this.inputFile = inputFile;
      CharStream input;
      try {
        input = readInputStream(inputFile);
      } catch (IOException e) {
        // The content is read from an in-memory byte array, so an IOException here is unexpected
        // and is rethrown unchecked.
        throw new RuntimeException(e);
      }
      lexer = new FirebaseRulesLexer(input);
      tokens = new CommonTokenStream(lexer);
      parser = new FirebaseRulesParser(tokens);
      // This list is shared with the collector and is cleared by reset() between passes, so each
      // pass reports only its own issues.
      issues = Lists.newLinkedList();
      compilerIssueCollector = new CompilerIssueCollector(issues, sourcePositionFactory);

      // The default ANTLR console listeners are removed so syntax errors are recorded only as
      // Issues.
      lexer.removeErrorListeners();
      parser.removeErrorListeners();
      lexer.addErrorListener(compilerIssueCollector);
      parser.addErrorListener(compilerIssueCollector);
    }

    /**
     * Does a full LL compile with error recovery to collect issues. If there are none, compiles
     * again with LL and without error recovery and returns that result.
     */
    private CompileResult tryLLParser() {
      // Do a full LL compile to see if there are other compilation problems.
      // If issues.isEmpty() the sll parser approximation must be incorrect.
      parser.getInterpreter().setPredictionMode(PredictionMode.LL);
      // The token stream is rewound because an earlier SLL attempt may already have consumed it.
      reset();
      checkForCompilationErrors();
      // No errors under LL with recovery means the input is valid and the earlier SLL failure came
      // from SLL's approximation.
      if (issues.isEmpty()) {
        // LL passes; redo the full LL parse.
        reset();
        // The warning is logged only when SLL was actually attempted first.
        if (options.trySllFirst()) {
          logger.atWarning().log(
              "[%d] Compilation failed with SLL while LL strategy passed.",
              LoggingUtils.getTraceId());
        }
        // A second parse is needed because the recovery pass only checks syntax and builds no AST.
        return compileNoErrorRecovery(PredictionMode.LL);
      } else {
        // On errors the AST is empty and the recovered-parse issues are returned, tagged LL.
        return new CompileResult(
            RulesetAst.getDefaultInstance(), issues, CompileResult.ParserStrategy.LL, files);
      }
    }

    private void reset() {
      tokens.reset();
      issues.clear();
    }

    /** Run a compile pass with error recovery to detect compilation errors. */
    private void checkForCompilationErrors() {
      parser.setErrorHandler(new CompilerErrorStrategy(/*suppressRecovery=*/false));
      FirebaseRulesParserBaseVisitor<Void> visitor = new FirebaseRulesParserBaseVisitor<>();
      visitor.visit(parser.ruleset());
    }

    private CompileResult compileNoErrorRecovery(PredictionMode predictionMode) {
      ImmutableSet<String> fileNames =
          files.stream().map(File::getName).collect(ImmutableSet.toImmutableSet());

      parser.getInterpreter().setPredictionMode(predictionMode);
      // With recovery suppressed, the first syntax error throws; compileUnit relies on this to
      // fall back from SLL.
      parser.setErrorHandler(new CompilerErrorStrategy(/*suppressRecovery=*/true));
      FirebaseRulesProtoAstGenerator generator =
          new FirebaseRulesProtoAstGenerator(
              sourcePositionFactory, fileNames, inputFile.getName(), options);
      generator.addIssueListener(compilerIssueCollector);
      RulesetAst.Builder generatedAst = generator.generateCode(parser);
      // Unlike compileFile's empty-content result, only the input file is attached here.
      return new CompileResult(generatedAst.build(), issues, getParserStrategy(predictionMode),
          ImmutableList.of(inputFile));
    }

    private CompileResult.ParserStrategy getParserStrategy(PredictionMode predictionMode) {
      return predictionMode == PredictionMode.SLL
          ? CompileResult.ParserStrategy.SLL
          : CompileResult.ParserStrategy.LL;
    }
  }

  /** Reads an input stream for a file. */
  @VisibleForTesting
  CharStream readInputStream(File sourceFile) throws IOException {
    // The content bytes are decoded by CharStreams, whose default charset is UTF-8.
    return CharStreams.fromStream(new ByteArrayInputStream(
        sourceFile.getContentBytes().toByteArray()));
  }

  private CompileResult createResult(
      final RulesetAst generatedCode,
      List<Issue> issues,
      CompileResult.ParserStrategy parserStrategy,
      ImmutableList<File> files) {
    // Issues gain file names from the file metadata and are sorted, so output order does not
    // depend on which pass raised them.
    return new CompileResult(
        generatedCode,
        issues.stream()
            .map(
                // Add the file name to the SourcePosition
                issue ->
                    issue.toBuilder()
                        .setSourcePosition(
                            SourceFileUtils.fillFileName(
                                issue.getSourcePosition(), generatedCode.getFileMetadataList()))
                        .build())
            .sorted(CompilationIssueUtils.IssueComparator.COMPARATOR)
            .collect(Collectors.toList()),
        parserStrategy,
        files);
  }

  /**
   * The Rules compiler error strategy.
   * We override Antlr DefaultErrorStrategy to improve error messages and to optionally
   * suppress error recovery.
   */
  @VisibleForTesting
  static class CompilerErrorStrategy extends DefaultErrorStrategy {

    private final boolean suppressRecovery;

    CompilerErrorStrategy(boolean suppressRecovery) {
      this.suppressRecovery = suppressRecovery;
    }

    @Override
    protected void reportNoViableAlternative(Parser parser, NoViableAltException e) {
      parser.notifyErrorListeners(e.getOffendingToken(), formatError(e.getOffendingToken()), e);
    }

    @Override
    protected void reportUnwantedToken(Parser parser) {
      parser.notifyErrorListeners(formatError(parser.getCurrentToken()));
    }

    private String formatError(Token t) {
      // The token is null-checked because ANTLR may report without an offending token.
      return t != null ? String.format("Unexpected '%s'.", t.getText()) : "Unexpected input.";
    }

    /** Rethrows the recognition error instead of recovering when recovery is suppressed. */
    @Override
    public void recover(Parser recognizer, RecognitionException e) {
      if (suppressRecovery) {
        // The wrapper must be a plain RuntimeException with the RecognitionException as its cause,
        // or compileUnit will not fall back to LL.
        throw new RuntimeException(e);
      }
      super.recover(recognizer, e);
    }

    @Override
    public Token recoverInline(Parser recognizer) {
      if (suppressRecovery) {
        throw new RuntimeException(new InputMismatchException(recognizer));
      }
      return super.recoverInline(recognizer);
    }

    @Override
    public void sync(Parser recognizer) {
      // Skipping sync stops ANTLR from consuming tokens to resynchronise when recovery is
      // suppressed.
      if (!suppressRecovery) {
        super.sync(recognizer);
      }
    }
  }

  /**
   * The CompilerIssueCollector is a {@link FirebaseRulesIssueListener} enriched with the {@link
   * org.antlr.v4.runtime.ANTLRErrorListener} interface.
   */
  @VisibleForTesting
  static class CompilerIssueCollector extends BaseErrorListener implements FirebaseRulesIssueListener {

    /**
     * This is the same collection that CompilerInstance clears on reset, so it is never a copy.
     */
    private final Collection<Issue> issues;
    private final SourcePositionFactory sourcePositionFactory;

    public CompilerIssueCollector(
        Collection<Issue> issues, SourcePositionFactory sourcePositionFactory) {
      this.issues = issues;
      this.sourcePositionFactory = sourcePositionFactory;
    }

    @Override
    public void onIssue(Issue issue) {
      issues.add(issue);
    }

    // Records syntactic ANTLR failures as error issues.
    @Override
    public void syntaxError(
        Recognizer<?, ?> recognizer,
        Object offendingSymbol,
        int line,
        int charPositionInLine,
        String msg,
        RecognitionException e) {
      onIssue(
          Issue.newBuilder()
              .setSeverity(Issue.Severity.ERROR)
              .setDescription(msg)
              .setSourcePosition(
                  sourcePositionFactory.fromSyntaxError(offendingSymbol, recognizer))
              .build());
    }
  }
}
