package com.google.cloud.datastore.core.common;

import javax.annotation.Nullable;

/**
 * EXPERIMENTAL! General customizable configuration for {@code datastore/core}.
 *
 * <p>Use with caution.
 */
public class DatastoreCoreConfig {

  // CONFIG FLAGS
  public static boolean cloudV1EnableNonUtf8StringMeanings = false;

  // PROBLEM REPORTING
  public enum ProblemType {
    NONE
  }

  /** Callback that receives reported problems. */
  public interface ProblemReportFunction {

    void accept(ProblemType problemType, @Nullable Object context, @Nullable Throwable exception);

    ProblemReportFunction NO_OP =
        new ProblemReportFunction() {
          @Override
          public void accept(
              ProblemType problemType, @Nullable Object context, @Nullable Throwable exception) {}
        };
  }

  private DatastoreCoreConfig() {
  }

  // Chain of all registered functions; NO_OP until one is registered.
  private static ProblemReportFunction hackProblemReportFunction = ProblemReportFunction.NO_OP;

  /** Adds a function that is called after all previously registered ones. */
  public static void registerHackProblemReportFunction(
      ProblemReportFunction hackProblemReportFunctionArg) {
    // The current chain is captured before the field is replaced, so the wrapper calls every
    // earlier function first and the new argument last. Call order always matches registration
    // order.
    ProblemReportFunction existingFn = hackProblemReportFunction;
    hackProblemReportFunction =
        new ProblemReportFunction() {
          @Override
          public void accept(
              ProblemType problemType, @Nullable Object context, @Nullable Throwable exception) {
            existingFn.accept(problemType, context, exception);
            hackProblemReportFunctionArg.accept(problemType, context, exception);
          }
        };
  }

  /**
   * Passes the problem through the whole chain in registration order. With nothing registered, the
   * NO_OP function makes this do nothing.
   */
  public static void hackReportProblem(
      ProblemType problemType, @Nullable Object context, @Nullable Throwable exception) {
    hackProblemReportFunction.accept(problemType, context, exception);
  }
}
