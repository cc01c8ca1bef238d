package com.google.firebase.rules.v1;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Value;
import com.google.protobuf.ValueOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the TestCase message and its builder, so callers can inspect either
 * without forcing a build. Each enum field has two getters: the numeric one returns the raw wire
 * number even when it matches no known constant, while the typed one maps it to an enum constant.
 * Request and resource are message fields, so their has methods tell an unset field apart from an
 * empty default value, which the getter alone cannot. The OrBuilder getters avoid copying a nested
 * builder that is still being edited. Indexed list getters expect an index from zero to below the
 * count.
 */
public interface TestCaseOrBuilder
    extends
    MessageOrBuilder {

  /**
   * <pre>
   * The expected result of executing the test.
   * </pre>
   *
   * @return The enum numeric value on the wire for expectation.
   */
  int getExpectationValue();
  /**
   * <pre>
   * The expected result of executing the test.
   * </pre>
   *
   * @return The expectation.
   */
  TestCase.Expectation getExpectation();

  /**
   * <pre>
   * Request context.
   * </pre>
   *
   * @return Whether the request field is set.
   */
  boolean hasRequest();
  /**
   * <pre>
   * Request context.
   * </pre>
   *
   * @return The request.
   */
  Value getRequest();
  /**
   * <pre>
   * Request context.
   * </pre>
   */
  ValueOrBuilder getRequestOrBuilder();

  /**
   * <pre>
   * Initial state of the resource.
   * </pre>
   *
   * @return Whether the resource field is set.
   */
  boolean hasResource();
  /**
   * <pre>
   * Initial state of the resource.
   * </pre>
   *
   * @return The resource.
   */
  Value getResource();
  /**
   * <pre>
   * Initial state of the resource.
   * </pre>
   */
  ValueOrBuilder getResourceOrBuilder();

  /**
   * <pre>
   * A list of function mocks.
   * </pre>
   */
  List<TestCase.FunctionMock> getFunctionMocksList();
  /**
   * <pre>
   * A list of function mocks.
   * </pre>
   */
  TestCase.FunctionMock getFunctionMocks(int index);
  /**
   * <pre>
   * A list of function mocks.
   * </pre>
   */
  int getFunctionMocksCount();
  /**
   * <pre>
   * A list of function mocks.
   * </pre>
   */
  List<? extends TestCase.FunctionMockOrBuilder> getFunctionMocksOrBuilderList();
  /**
   * <pre>
   * A list of function mocks.
   * </pre>
   */
  TestCase.FunctionMockOrBuilder getFunctionMocksOrBuilder(int index);

  /**
   * <pre>
   * Defines interpretation of the "path" values within this test case.
   * </pre>
   *
   * @return The enum numeric value on the wire for pathEncoding.
   */
  int getPathEncodingValue();
  /**
   * <pre>
   * Defines interpretation of the "path" values within this test case.
   * </pre>
   *
   * @return The pathEncoding.
   */
  TestCase.PathEncoding getPathEncoding();

  /**
   * <pre>
   * Sets the level of detail for explanatory statements in the result.
   * </pre>
   *
   * @return The enum numeric value on the wire for expressionReportLevel.
   */
  int getExpressionReportLevelValue();
  /**
   * <pre>
   * Sets the level of detail for explanatory statements in the result.
   * </pre>
   *
   * @return The expressionReportLevel.
   */
  TestCase.ExpressionReportLevel getExpressionReportLevel();
}
