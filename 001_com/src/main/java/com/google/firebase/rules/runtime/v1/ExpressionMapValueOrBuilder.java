/*
 * Read-only view of a protobuf map from string keys to ExpressionValue messages, shared by the
 * message and its builder.
 */
package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.Map;

public interface ExpressionMapValueOrBuilder extends MessageOrBuilder {

  int getFieldsCount();

  boolean containsFields(String key);

  /** Use {@link #getFieldsMap()} instead. */
  @Deprecated
  Map<String, ExpressionValue> getFields();

  Map<String, ExpressionValue> getFieldsMap();

  /**
   * Returns defaultValue when the key is absent, without adding an entry.
   */
  ExpressionValue getFieldsOrDefault(String key, ExpressionValue defaultValue);

  ExpressionValue getFieldsOrThrow(String key);
}
