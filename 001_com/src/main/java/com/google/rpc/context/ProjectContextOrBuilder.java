/*
 * Read-only view shared by a ProjectContext message and its builder: a project number and id, a
 * string-keyed map of ProjectProperty values, and an optional read time.
 */
package com.google.rpc.context;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;

import java.util.Map;

public interface ProjectContextOrBuilder extends
    MessageOrBuilder {

  long getProjectNumber();

  String getProjectId();

  /**
   * Holds the same project id as getProjectId, as UTF-8 bytes.
   */
  ByteString
      getProjectIdBytes();

  int getPropertiesCount();

  boolean containsProperties(
      String key);

  /** Use {@link #getPropertiesMap()} instead. */
  @Deprecated
  Map<String, ProjectProperty> getProperties();

  Map<String, ProjectProperty>
  getPropertiesMap();

  ProjectProperty getPropertiesOrDefault(
      String key,
ProjectProperty defaultValue);

  ProjectProperty getPropertiesOrThrow(
      String key);

  /**
   * Lets callers tell an unset read time apart from one that was set.
   */
  boolean hasReadTime();

  Timestamp getReadTime();

  TimestampOrBuilder getReadTimeOrBuilder();
}
