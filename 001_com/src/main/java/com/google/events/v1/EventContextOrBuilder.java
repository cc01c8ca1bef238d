package com.google.events.v1;

/**
 * Read-side view shared by EventContext and its builder; proto3 string fields return an empty
 * string rather than null when unset.
 */
public abstract interface EventContextOrBuilder extends com.google.protobuf.MessageOrBuilder {

  /**
   * @return The eventId.
   */
  java.lang.String getEventId();
  /**
   * @return The bytes for eventId.
   */
  com.google.protobuf.ByteString getEventIdBytes();

  /**
   * @return Whether the timestamp field is set.
   */
  boolean hasTimestamp();
  /**
   * @return The timestamp.
   */
  com.google.protobuf.Timestamp getTimestamp();

  /**
   * Returns the builder while building, or the message itself on a built instance.
   */
  com.google.protobuf.TimestampOrBuilder getTimestampOrBuilder();

  /**
   * @return The eventType.
   */
  java.lang.String getEventType();
  /**
   * @return The bytes for eventType.
   */
  com.google.protobuf.ByteString getEventTypeBytes();

  /**
   * @return Whether the resource field is set.
   */
  boolean hasResource();
  /**
   * @return The resource.
   */
  com.google.rpc.context.AttributeContext.Resource getResource();

  com.google.rpc.context.AttributeContext.ResourceOrBuilder getResourceOrBuilder();

  /**
   * @return Whether the auth field is set.
   */
  boolean hasAuth();
  /**
   * @return The auth.
   */
  com.google.rpc.context.AttributeContext.Auth getAuth();

  com.google.rpc.context.AttributeContext.AuthOrBuilder getAuthOrBuilder();

  /**
   * Reports which auth-context oneof member is set; auth is a member, and the not-set case means
   * none was assigned.
   */
  com.google.events.v1.EventContext.AuthContextCase getAuthContextCase();
}
