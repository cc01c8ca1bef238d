/*
 * Read accessors for an index: a text id, a numeric stored id, an optional definition, a state
 * enum with its raw number, and an optional update timestamp.
 */
package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;

public interface IndexOrBuilder extends
    MessageOrBuilder {

  String getId();

  ByteString
      getIdBytes();

  long getStoredId();

  boolean hasDefinition();

  IndexDefinition getDefinition();

  IndexDefinitionOrBuilder getDefinitionOrBuilder();

  int getStateValue();

  Index.State getState();

  boolean hasUpdateTime();

  Timestamp getUpdateTime();

  TimestampOrBuilder getUpdateTimeOrBuilder();
}
