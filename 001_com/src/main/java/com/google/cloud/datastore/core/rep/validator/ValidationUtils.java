package com.google.cloud.datastore.core.rep.validator;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.RepHelper;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.base.Utf8;
import com.google.protobuf.TimestampOrBuilder;

/** Utility methods to assist in validation. */
public final class ValidationUtils {

  public static final ValidationUtils INSTANCE = new ValidationUtils();

  private ValidationUtils() {
    // Do not instantiate.
  }

  /**
   * Verify that the given UTF-8 encoded bytes represent well-formed UTF-8 and throws a
   * ValidationException if not. String will be used on error messages.
   */
  public void validateStringUtf8(byte[] bytes, String desc) throws ValidationException {
    // Failures are reported with ProblemCode.LEGACY.
    validateStringUtf8(bytes, ProblemCode.LEGACY, desc);
  }

  public void validateStringUtf8(byte[] bytes, ProblemCode problemCode, String desc)
      throws ValidationException {
    ValidationException.validateAssertion(
        Utf8.isWellFormed(bytes), problemCode, "The %s is not valid UTF-8.", desc);
  }

  /** Make sure that the given timestamp is valid (not too large or small). */
  public void validateTimestamp(TimestampOrBuilder timestamp) throws ValidationException {
    // Nanos must lie in 0 to 999,999,999. A negative value is rejected even when seconds is
    // negative.
    ValidationException.validateAssertion(
        timestamp.getNanos() >= 0 && timestamp.getNanos() < 1000000000,
        "Timestamp nanos exceeds limit for field");
    ValidationException.validateAssertion(
        RepHelper.isSecondsInTimestampBounds(timestamp.getSeconds()),
        "Timestamp seconds exceeds limit for field");
  }

  /** Converts the internal path to a debuggable path string. */
  public String toPathString(EntityRef.Path path) {
    // This early return is required. With no elements the builder would hold only "[", and
    // deleting from length minus 2 would throw.
    if (path.size() == 0) {
      return "[]";
    }

    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("[");
    for (EntityRef.PathElement element : path.elements()) {
      String kind = element.collectionId();
      stringBuilder.append(kind).append(": ");
      // A null resource id, or one that is neither a number nor a string, prints only the kind
      // followed by ": ".
      if (element.resourceId() != null) {
        switch (element.resourceId().typeOf()) {
          case NUMBER:
            stringBuilder.append(element.resourceId().number());
            break;
          case STRING:
            stringBuilder.append(element.resourceId().string());
            break;
          default:
            // do nothing
            break;
        }
      }

      stringBuilder.append(", ");
    }

    int stringBuilderLength = stringBuilder.length();
    // This removes the trailing ", " after the last element. For example, a single element of kind
    // A with id 5 gives "[A: 5]".
    stringBuilder.delete(stringBuilderLength - 2, stringBuilderLength);
    stringBuilder.append("]");
    return stringBuilder.toString();
  }
}
