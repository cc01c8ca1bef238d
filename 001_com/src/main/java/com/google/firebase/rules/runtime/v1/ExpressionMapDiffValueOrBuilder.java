/*
 * Read-only view of a protobuf map from string keys to KeyStatus enums, shared by the message and
 * its builder. Each status can be read as an enum constant or as its raw integer number.
 */
package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.Map;

public interface ExpressionMapDiffValueOrBuilder extends MessageOrBuilder {

  int getKeyStatusesCount();

  boolean containsKeyStatuses(String key);

  Map<String, ExpressionMapDiffValue.KeyStatus> getKeyStatusesMap();

  ExpressionMapDiffValue.KeyStatus getKeyStatusesOrDefault(String key, ExpressionMapDiffValue.KeyStatus defaultValue);

  /**
   * Throws IllegalArgumentException when the key is absent, unlike getKeyStatusesOrDefault.
   */
  ExpressionMapDiffValue.KeyStatus getKeyStatusesOrThrow(String key);

  /** Use {@link #getKeyStatusesValueMap()} instead. */
  @Deprecated
  Map<String, Integer> getKeyStatusesValue();

  Map<String, Integer> getKeyStatusesValueMap();

  int getKeyStatusesValueOrDefault(String key, int defaultValue);

  int getKeyStatusesValueOrThrow(String key);
}
