package com.google.cloud.datastore.core.appengv3.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.FormatMethod;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;

import java.util.List;
import java.util.Map;

/**
 * Validator that checks whether a proto message contains any unknown fields.
 */
public final class UnknownFieldChecker {
  // No instantiation.
  private UnknownFieldChecker() {}

  /**
   * Checks that a proto message does not contain unknown fields. Throws
   * InvalidConversionException if the message has unknown fields.
   */
  @FormatMethod
  public static void checkForUnknownFields(Message proto, String message, Object... messageArgs)
      throws InvalidConversionException {
    // A null message, including one reached through recursion, counts as having no unknown fields,
    // so callers need not guard optional submessages.
    if (proto == null) {
      return;
    }
    InvalidConversionException.checkConversion(
        proto.getUnknownFields().asMap().isEmpty(),
        ProblemCode.ENTITY_WITH_UNKNOWN_FIELDS,
        message,
        messageArgs);

    // Also check for unknown fields in child messages recursively.
    for (Map.Entry<Descriptors.FieldDescriptor, Object> entry : proto.getAllFields().entrySet()) {
      Descriptors.FieldDescriptor fieldDescriptor = entry.getKey();
      // Only message-typed fields can carry their own unknown fields; scalars, strings, bytes and
      // enums are skipped.
      if (fieldDescriptor.getJavaType() != Descriptors.FieldDescriptor.JavaType.MESSAGE) {
        // There are no unknown fields in primitive types, thus we only care about Messages here.
        continue;
      }

      // childMessages can be List<Message> or Message.
      Object childMessages = entry.getValue();
      List<Message> childMessageList;
      // For repeated fields getAllFields yields a List of messages, and for singular fields a
      // single Message, so both are normalized to one list before recursing.
      if (fieldDescriptor.isRepeated()) {
        childMessageList = (List<Message>) childMessages;
      } else {
        childMessageList = ImmutableList.of((Message) childMessages);
      }

      // Nested failures use a fixed message naming the child's class, so only a top-level failure
      // carries the caller's own text.
      for (Message childMessage : childMessageList) {
        // Recursion depth follows message nesting depth, and the first message found with unknown
        // fields stops the whole check by throwing.
        checkForUnknownFields(
            childMessage, "Unknown fields in a nested Onestore %s", childMessage.getClass().getSimpleName());
      }
    }
  }
}
