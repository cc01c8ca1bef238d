package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.Map;

@Internal.ProtoNonnullApi
public interface ExpressionMapValueOrBuilder extends MessageOrBuilder {

  int getFieldsCount();

  boolean containsFields(String key);

  Map<String, ExpressionValue> getFieldsMap();

  /**
   * The default passes through unchanged, so a null default yields null for a missing key.
   */
  @Internal.ProtoPassThroughNullness
  ExpressionValue getFieldsOrDefault(String key, @Internal.ProtoPassThroughNullness ExpressionValue defaultValue);

  /**
   * Throws when the key is absent, unlike getFieldsOrDefault.
   */
  ExpressionValue getFieldsOrThrow(String key);
}
