package com.google.firebase.rules.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the TestResult message and its builder. State keeps both a raw wire
 * number getter and a typed enum getter; the numeric form keeps values no known constant matches,
 * so code that needs to forward or log unknown states should use it. Debug messages come as
 * strings or as the underlying bytes per index; the bytes form returns the stored encoding without
 * converting it. The error position is a message field, so hasErrorPosition separates an absent
 * position from one whose line, column and offsets are all zero, which a default instance would
 * also report. Function calls, visited expressions and expression reports are repeated fields:
 * each offers the whole list, a count and an indexed getter, where the index must be from zero to
 * below the count, plus OrBuilder forms that let a builder expose nested entries without building
 * them. An empty list means nothing was recorded for that field.
 */
public interface TestResultOrBuilder
    extends
    MessageOrBuilder {

  /**
   * <pre>
   * State of the test.
   * </pre>
   *
   * @return The enum numeric value on the wire for state.
   */
  int getStateValue();
  /**
   * <pre>
   * State of the test.
   * </pre>
   *
   * @return The state.
   */
  TestResult.State getState();

  /**
   * <pre>
   * Debug messages related to test execution.
   * </pre>
   *
   * @return A list containing the debugMessages.
   */
  List<String> getDebugMessagesList();
  /**
   * <pre>
   * Debug messages related to test execution.
   * </pre>
   *
   * @return The count of debugMessages.
   */
  int getDebugMessagesCount();
  /**
   * <pre>
   * Debug messages related to test execution.
   * </pre>
   *
   * @param index The index of the element to return.
   * @return The debugMessages at the given index.
   */
  String getDebugMessages(int index);
  /**
   * <pre>
   * Debug messages related to test execution.
   * </pre>
   *
   * @param index The index of the value to return.
   * @return The bytes of the debugMessages at the given index.
   */
  ByteString getDebugMessagesBytes(int index);

  /**
   * <pre>
   * Position in the Rules source indicating where an evaluation error
   * occurred.
   * </pre>
   *
   * @return Whether the errorPosition field is set.
   */
  boolean hasErrorPosition();
  /**
   * <pre>
   * Position in the Rules source indicating where an evaluation error
   * occurred.
   * </pre>
   *
   * @return The errorPosition.
   */
  SourcePosition getErrorPosition();
  /**
   * <pre>
   * Position in the Rules source indicating where an evaluation error
   * occurred.
   * </pre>
   */
  SourcePositionOrBuilder getErrorPositionOrBuilder();

  /**
   * <pre>
   * Function calls made during the test.
   * </pre>
   */
  List<TestResult.FunctionCall> getFunctionCallsList();
  /**
   * <pre>
   * Function calls made during the test.
   * </pre>
   */
  TestResult.FunctionCall getFunctionCalls(int index);
  /**
   * <pre>
   * Function calls made during the test.
   * </pre>
   */
  int getFunctionCallsCount();
  /**
   * <pre>
   * Function calls made during the test.
   * </pre>
   */
  List<? extends TestResult.FunctionCallOrBuilder> getFunctionCallsOrBuilderList();
  /**
   * <pre>
   * Function calls made during the test.
   * </pre>
   */
  TestResult.FunctionCallOrBuilder getFunctionCallsOrBuilder(int index);

  /**
   * <pre>
   * The visited expressions' execution results.
   * </pre>
   */
  List<TestResult.VisitedExpression> getVisitedExpressionsList();
  /**
   * <pre>
   * The visited expressions' execution results.
   * </pre>
   */
  TestResult.VisitedExpression getVisitedExpressions(int index);
  /**
   * <pre>
   * The visited expressions' execution results.
   * </pre>
   */
  int getVisitedExpressionsCount();
  /**
   * <pre>
   * The visited expressions' execution results.
   * </pre>
   */
  List<? extends TestResult.VisitedExpressionOrBuilder> getVisitedExpressionsOrBuilderList();
  /**
   * <pre>
   * The visited expressions' execution results.
   * </pre>
   */
  TestResult.VisitedExpressionOrBuilder getVisitedExpressionsOrBuilder(int index);

  /**
   * <pre>
   * A list of expression reports (explanatory statements) generated as a result
   * of the security rule evaluation.
   * </pre>
   */
  List<TestResult.ExpressionReport> getExpressionReportsList();
  /**
   * <pre>
   * A list of expression reports (explanatory statements) generated as a result
   * of the security rule evaluation.
   * </pre>
   */
  TestResult.ExpressionReport getExpressionReports(int index);
  /**
   * <pre>
   * A list of expression reports (explanatory statements) generated as a result
   * of the security rule evaluation.
   * </pre>
   */
  int getExpressionReportsCount();
  /**
   * <pre>
   * A list of expression reports (explanatory statements) generated as a result
   * of the security rule evaluation.
   * </pre>
   */
  List<? extends TestResult.ExpressionReportOrBuilder> getExpressionReportsOrBuilderList();
  /**
   * <pre>
   * A list of expression reports (explanatory statements) generated as a result
   * of the security rule evaluation.
   * </pre>
   */
  TestResult.ExpressionReportOrBuilder getExpressionReportsOrBuilder(int index);
}
