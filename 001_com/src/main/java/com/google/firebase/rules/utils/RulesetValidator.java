/*
 * Validates rules requests against a Validator and the configured service limits. Every check
 * delegates to validator.checkArgument, checkNotNull, checkNotBlank or fail, which throw
 * ValidationException on the first failed condition. Ruleset checks cover presence, name, source
 * size and release references. Test-case checks walk each case's request, resource and function
 * mocks, using the recursive isValidJsonValue to reject any protobuf Value that has an unset kind
 * anywhere inside it.
 */
package com.google.firebase.rules.utils;

import com.google.common.flogger.GoogleLogger;
import com.google.firebase.rules.runtime.utils.PathUtils;
import com.google.firebase.rules.server.limits.FirebaseRulesServiceLimits;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.ListReleasesResponseOrBuilder;
import com.google.firebase.rules.v1.Ruleset;
import com.google.firebase.rules.v1.Source;
import com.google.firebase.rules.v1.TestCase;
import com.google.firebase.rules.validations.FirebaseRulesMessages;
import com.google.firebase.rules.validations.ValidationException;
import com.google.firebase.rules.validations.Validator;
import com.google.protobuf.Value;
import com.google.protobuf.util.Timestamps;

import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RulesetValidator {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private final Validator validator;
  /**
   * Supplies the file-count, total-source-size and test-case-count limits that the checks read on
   * every call.
   */
  private final FirebaseRulesServiceLimits limits;

  /**
   * These labels are passed to the messages to name the field that failed, not used to look
   * anything up.
   */
  private static final String RULESET_NAME_FIELD = "RulesetName";
  private static final String SOURCE_FIELD_NAME = "source";
  private static final String RULESET_FIELD_NAME = "ruleset";
  private static final String FILE_NAME_FIELD = "Name";
  private static final String CONTENT_FIELD = "Content";

  public RulesetValidator(Validator validator, FirebaseRulesServiceLimits limits) {
    this.validator = validator;
    this.limits = limits;
  }

  public void checkNotEmpty(Ruleset ruleset) throws ValidationException {
    logger.atFine().log("[%d] [checkNotEmpty] starting", LoggingUtils.getTraceId());

    // A null ruleset and an all-default ruleset are both rejected as blank.
    validator.checkArgument(
        ruleset != null && !ruleset.equals(Ruleset.getDefaultInstance()),
        FirebaseRulesMessages.MUST_NOT_BE_BLANK,
        RULESET_FIELD_NAME);

    logger.atFine().log("[%d] [checkNotEmpty] complete", LoggingUtils.getTraceId());
  }

  /**
   * Parsing runs first and can fail on its own. The id must then be a valid key, and the name's
   * project must equal projectId. The name is returned unchanged when all checks pass.
   */
  public String checkRulesetName(String projectId, String rulesetName) throws ValidationException {
    logger.atFine().log("[%d] [checkRulesetName] starting", LoggingUtils.getTraceId());

    ResourceNameUtils.RulesetReference rs =
        ResourceNameUtils.RulesetReference.parse(rulesetName, this.validator);

    validator.checkArgument(
        ByteStringKeyUtils.isValid(rs.rulesetId()), FirebaseRulesMessages.MUST_BE_VALID_KEY,
        RULESET_NAME_FIELD);
    validator.checkArgument(
        projectId.equals(rs.projectId()), FirebaseRulesMessages.INVALID_RULESET_NAME, rulesetName);
    logger.atFine().log("[%d] [checkRulesetName] complete", LoggingUtils.getTraceId());
    return rulesetName;
  }

  public void checkSourceSize(Source source) throws ValidationException {
    logger.atFine().log("[%d] [checkSourceSize] starting", LoggingUtils.getTraceId());

    validator.checkNotNull(source, FirebaseRulesMessages.MUST_NOT_BE_BLANK, SOURCE_FIELD_NAME);
    validator.checkArgument(
        !source.equals(Source.getDefaultInstance()), FirebaseRulesMessages.MUST_NOT_BE_BLANK,
        SOURCE_FIELD_NAME);

    // A file count limit of 1 allows a single source file; otherwise files.len <= max file limit.
    if (limits.maxRulesetFileCountLimit() == 1) {
      validator.checkArgument(source.getFilesCount() < 2, FirebaseRulesMessages.ONLY_ONE_SOURCE_FILE);
    } else {
      validator.checkArgument(
          source.getFilesCount() <= limits.maxRulesetFileCountLimit(),
          FirebaseRulesMessages.SOURCE_FILE_COUNT_EXCEEDED,
          Integer.toString(limits.maxRulesetFileCountLimit()));
    }

    int ttlSourceBytes = 0;
    // Each file needs a non-empty name and content. The running total uses each File's serialized
    // size, so names and encoding overhead count as well as content.
    for (File sourceFile : source.getFilesList()) {
      validator.checkArgument(!sourceFile.getName().isEmpty(), FirebaseRulesMessages.MUST_NOT_BE_BLANK,
          FILE_NAME_FIELD);
      validator.checkArgument(
          !sourceFile.getContent().isEmpty(), FirebaseRulesMessages.MUST_NOT_BE_BLANK, CONTENT_FIELD);

      // Adds the size of this single file.
      ttlSourceBytes += sourceFile.getSerializedSize();

      // The total is checked after every file, so the first file that pushes past the limit fails.
      // For example, with a limit of 100, files of 60 and 50 bytes fail on the second file at 110.
      if (ttlSourceBytes > limits.maxSourceFileSize()) {
        throw validator.fail(
            FirebaseRulesMessages.SOURCE_SIZE_EXCEED_LIMIT, Integer.toString(limits.maxSourceFileSize()));
      }
    }

    logger.atFine().log("[%d] [checkSourceSize] complete", LoggingUtils.getTraceId());
  }

  public void checkTestSourceIsEmpty(Source source) throws ValidationException {
    logger.atFine().log("[%d] [checkTestSourceIsEmpty] starting", LoggingUtils.getTraceId());

    // This is the reverse of checkSourceSize: a test request must not carry its own source, and a
    // null source passes.
    validator.checkArgument(
        source == null || source.equals(Source.getDefaultInstance()),
        FirebaseRulesMessages.INVALID_TEST_RULESET_REQUEST);

    logger.atFine().log("[%d] [checkTestSourceIsEmpty] complete", LoggingUtils.getTraceId());
  }

  public void checkRulesetIsNotReferenced(ListReleasesResponseOrBuilder listRulesetReleases,
      String rulesetName) throws ValidationException {
    logger.atFine().log("[%d] [checkRulesetIsNotReferenced] starting", LoggingUtils.getTraceId());

    // Any release that still points at the ruleset fails the check; only an empty release list
    // passes.
    validator.checkArgument(listRulesetReleases.getReleasesCount() == 0,
        FirebaseRulesMessages.RULESET_HAS_REFERENCE,
        rulesetName);

    logger.atFine().log("[%d] [checkRulesetIsNotReferenced] complete", LoggingUtils.getTraceId());
  }

  public void checkTestCasesAreValid(List<TestCase> testCases) throws ValidationException {
    // The comparison is strict, so a limit of 10 allows at most 9 test cases. The count is checked
    // before any case is examined.
    validator.checkArgument(testCases.size() < limits.maxTestCasesPerRequest(),
        FirebaseRulesMessages.TOO_MANY_TEST_CASES);

    for (TestCase testCase : testCases) {
      checkTestCaseIsValid(testCase);
    }
  }

  private void checkTestCaseIsValid(TestCase testCase) throws ValidationException {
    validator.checkArgument(
        testCase.getExpectation() != TestCase.Expectation.EXPECTATION_UNSPECIFIED,
        FirebaseRulesMessages.TEST_CASE_EXPECTATION_MUST_BE_SET);

    Value request = testCase.getRequest();
    validator.checkArgument(isValidJsonValue(request), FirebaseRulesMessages.TEST_CASE_REQUEST_INVALID);
    // The request must be an object holding both path and method. This is what lets the
    // requestFields.get calls below return non-null values.
    validator.checkArgument(
        request.getKindCase() == Value.KindCase.STRUCT_VALUE
            && request.getStructValue().getFieldsMap().containsKey("path")
            && request.getStructValue().getFieldsMap().containsKey("method"),
        FirebaseRulesMessages.TEST_CASE_REQUEST_PROPERTIES_MISSING);

    Map<String, Value> requestFields = request.getStructValue().getFieldsMap();

    // Validate request.path.
    Value requestPath = requestFields.get("path");
    // For example, "/a/b" passes, while "a/b" or a non-string value fails with the slash message.
    validator.checkArgument(
        requestPath.getKindCase() == Value.KindCase.STRING_VALUE
            && requestPath.getStringValue().startsWith("/"),
        FirebaseRulesMessages.RESOURCE_PATH_SHOULD_START_WITH_SLASH, requestPath.toString());
    validator.checkArgument(
        requestPath.getKindCase() == Value.KindCase.STRING_VALUE
            && PathUtils.isValidEncodedPathString(requestPath.getStringValue()),
        FirebaseRulesMessages.RESOURCE_PATH_SHOULD_BE_URL_ENCODED, requestPath.toString());

    // Validate request.method.
    Value requestMethod = requestFields.get("method");
    validator.checkArgument(
        requestMethod.getKindCase() == Value.KindCase.STRING_VALUE,
        FirebaseRulesMessages.TEST_CASE_REQUEST_METHOD_PROPERTY_MUST_BE_STRING);

    // Validate request.auth.
    if (requestFields.containsKey("auth")) {
      // auth is optional; when present it must be JSON null or an object.
      Value auth = requestFields.get("auth");
      validator.checkArgument(
          auth.getKindCase() == Value.KindCase.NULL_VALUE
              || auth.getKindCase() == Value.KindCase.STRUCT_VALUE,
          FirebaseRulesMessages.TEST_CASE_REQUEST_AUTH_PROPERTY_MUST_BE_NULL_OR_OBJECT);
    }

    // Validate request.time.
    if (requestFields.containsKey("time")) {
      Value time = requestFields.get("time");
      validator.checkArgument(
          time.getKindCase() == Value.KindCase.STRING_VALUE,
          FirebaseRulesMessages.TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP);
      // time must be a string that protobuf's Timestamps.parse accepts as an RFC 3339 timestamp,
      // and a parse failure becomes a validation failure.
      try {
        Timestamps.parse(time.getStringValue());
      } catch (ParseException e) {
        throw validator.fail(FirebaseRulesMessages.TEST_CASE_REQUEST_TIME_PROPERTY_MUST_BE_A_TIMESTAMP);
      }
    }

    // Validate resource.
    if (!testCase.getResource().equals(Value.getDefaultInstance())) {
      // An unset resource is skipped, because the default Value has KIND_NOT_SET and would
      // otherwise fail isValidJsonValue.
      validator.checkArgument(
          isValidJsonValue(testCase.getResource()), FirebaseRulesMessages.TEST_CASE_RESOURCE_INVALID);
    }

    // Validate function mocks.
    for (TestCase.FunctionMock functionMock : testCase.getFunctionMocksList()) {
      validator.checkNotBlank(
          functionMock.getFunction(), FirebaseRulesMessages.TEST_CASE_FUNCTION_NAME_MUST_NOT_BE_BLANK);
      validator.checkArgument(
          !functionMock.getResult().equals(TestCase.FunctionMock.Result.getDefaultInstance()),
          FirebaseRulesMessages.TEST_CASE_FUNCTION_MOCK_MUST_HAVE_A_RESULT);
      // Only VALUE results get the JSON check; other result types need only be set.
      if (functionMock.getResult().getTypeCase() == TestCase.FunctionMock.Result.TypeCase.VALUE) {
        validator.checkArgument(
            isValidJsonValue(functionMock.getResult().getValue()),
            FirebaseRulesMessages.TEST_CASE_FUNCTION_MOCK_RESULT_INVALID);
      }
      for (TestCase.FunctionMock.Arg arg : functionMock.getArgsList()) {
        // Every argument needs a type, and EXACT_VALUE arguments must also hold a fully set JSON
        // value.
        validator.checkArgument(
            arg.getTypeCase() != TestCase.FunctionMock.Arg.TypeCase.TYPE_NOT_SET,
            FirebaseRulesMessages.TEST_CASE_FUNCTION_ARG_TYPE_MUST_BE_SET);
        if (arg.getTypeCase() == TestCase.FunctionMock.Arg.TypeCase.EXACT_VALUE) {
          validator.checkArgument(
              isValidJsonValue(arg.getExactValue()),
              FirebaseRulesMessages.TEST_CASE_FUNCTION_ARG_VALUE_MUST_NOT_BE_EMPTY);
        }
      }
    }

    // Ensure that for each function name, at most one overload takes only "any" arguments.
    List<TestCase.FunctionMock> functionMocks = testCase.getFunctionMocksList();
    // A mock with no arguments also counts, because allMatch is true on an empty list. For
    // example, two zero-argument mocks of f give [f, f], and the size 2 differs from the distinct
    // count 1, so the check fails.
    List<String> anyOverloads = functionMocks.stream()
        .filter(mock -> mock.getArgsList().stream()
            .allMatch(arg -> arg.getTypeCase() == TestCase.FunctionMock.Arg.TypeCase.ANY_VALUE))
        .map(TestCase.FunctionMock::getFunction)
        .collect(Collectors.toList());
    validator.checkArgument(
        anyOverloads.size() == anyOverloads.stream().distinct().count(),
        FirebaseRulesMessages.TEST_CASE_FUNCTION_MOCK_MUST_HAVE_ONLY_ONE_OVERLOAD_WITH_ALL_ANYS);
  }

  /**
   * Recurses through lists and struct fields. For example, [1, {a: unset}] is invalid, while an
   * empty list or an empty struct is valid.
   */
  private static boolean isValidJsonValue(Value v) {
    switch (v.getKindCase()) {
      case NULL_VALUE:
      case BOOL_VALUE:
      case NUMBER_VALUE:
      case STRING_VALUE:
        return true;
      case LIST_VALUE:
        return v.getListValue().getValuesList().stream().allMatch(RulesetValidator::isValidJsonValue);
      case STRUCT_VALUE:
        return
            v.getStructValue().getFieldsMap().values().stream()
                .allMatch(RulesetValidator::isValidJsonValue);
      case KIND_NOT_SET:
        // An unset value is not a valid JSON value.
        return false;
    }
    // The switch lists every kind, but Java still requires a return or throw after it. This line
    // runs only if a kind outside the listed cases appears.
    throw new AssertionError("unreachable");
  }
}
