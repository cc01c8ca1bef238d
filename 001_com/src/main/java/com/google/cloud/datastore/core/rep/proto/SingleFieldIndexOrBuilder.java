package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by SingleFieldIndex and its Builder, so code can accept either one.
 */
public interface SingleFieldIndexOrBuilder extends
    MessageOrBuilder {

  /**
   * @return The enum numeric value on the wire for mode.
   */
  int getModeValue();
  /**
   * @return The mode.
   */
  SingleFieldIndexMode getMode();

  /**
   * @return The enum numeric value on the wire for state.
   */
  int getStateValue();
  /**
   * @return The state.
   */
  ConsistentWorkflowState getState();

  /**
   * <code>bool error = 4;</code>
   * @return The error.
   */
  boolean getError();
}
