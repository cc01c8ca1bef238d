/*
 * Read-only view of a list of ExpressionValue messages, shared by the message and its builder.
 */
package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ExpressionListValueOrBuilder extends MessageOrBuilder {

  List<ExpressionValue> getValuesList();

  /**
   * The index must be from zero to getValuesCount() minus one.
   */
  ExpressionValue getValues(int index);

  int getValuesCount();

  List<? extends ExpressionValueOrBuilder> getValuesOrBuilderList();

  ExpressionValueOrBuilder getValuesOrBuilder(int index);
}
