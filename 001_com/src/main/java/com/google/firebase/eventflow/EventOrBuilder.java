package com.google.firebase.eventflow;

/**
 * Read-only view shared by Event and its builder. String fields return an empty string when unset;
 * has* exists only for message fields and oneof members.
 */
public interface EventOrBuilder extends
    
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string event_id = 1;</code>
   * @return The eventId.
   */
  java.lang.String getEventId();
  /**
   * <code>string event_id = 1;</code>
   * @return The bytes for eventId.
   */
  com.google.protobuf.ByteString
      getEventIdBytes();

  /**
   * <code>.google.protobuf.Timestamp timestamp = 11;</code>
   * @return Whether the timestamp field is set.
   */
  boolean hasTimestamp();
  /**
   * <code>.google.protobuf.Timestamp timestamp = 11;</code>
   * @return The timestamp.
   */
  com.google.protobuf.Timestamp getTimestamp();
  /**
   * <code>.google.protobuf.Timestamp timestamp = 11;</code>
   */
  com.google.protobuf.TimestampOrBuilder getTimestampOrBuilder();

  /**
   * <code>string event_type = 2;</code>
   * @return The eventType.
   */
  java.lang.String getEventType();
  /**
   * <code>string event_type = 2;</code>
   * @return The bytes for eventType.
   */
  com.google.protobuf.ByteString
      getEventTypeBytes();

  /**
   * <code>string resource = 3;</code>
   * @return The resource.
   */
  java.lang.String getResource();
  /**
   * <code>string resource = 3;</code>
   * @return The bytes for resource.
   */
  com.google.protobuf.ByteString
      getResourceBytes();

  /**
   * <code>map&lt;string, string&gt; params = 5;</code>
   */
  int getParamsCount();
  /**
   * <code>map&lt;string, string&gt; params = 5;</code>
   */
  boolean containsParams(
      java.lang.String key);
  /**
   * <code>map&lt;string, string&gt; params = 5;</code>
   */
  /** Use {@link #getParamsMap()} instead. */
  @Deprecated
  java.util.Map<java.lang.String, java.lang.String> getParams();

  java.util.Map<java.lang.String, java.lang.String>
  getParamsMap();
  /**
   * <code>map&lt;string, string&gt; params = 5;</code>
   */
java.lang.String getParamsOrDefault(
      java.lang.String key,
java.lang.String defaultValue);
  /**
   * <code>map&lt;string, string&gt; params = 5;</code>
   */
  java.lang.String getParamsOrThrow(
      java.lang.String key);

  /**
   * <code>.google.protobuf.Empty not_supported = 6;</code>
   * @return Whether the notSupported field is set.
   */
  boolean hasNotSupported();
  /**
   * <code>.google.protobuf.Empty not_supported = 6;</code>
   * @return The notSupported.
   */
  com.google.protobuf.Empty getNotSupported();
  /**
   * <code>.google.protobuf.Empty not_supported = 6;</code>
   */
  com.google.protobuf.EmptyOrBuilder getNotSupportedOrBuilder();

  /**
   * <code>.google.protobuf.Empty unauthenticated = 8;</code>
   * @return Whether the unauthenticated field is set.
   */
  boolean hasUnauthenticated();
  /**
   * <code>.google.protobuf.Empty unauthenticated = 8;</code>
   * @return The unauthenticated.
   */
  com.google.protobuf.Empty getUnauthenticated();
  /**
   * <code>.google.protobuf.Empty unauthenticated = 8;</code>
   */
  com.google.protobuf.EmptyOrBuilder getUnauthenticatedOrBuilder();

  /**
   * <code>.firebase.eventflow.EndUser end_user = 9;</code>
   * @return Whether the endUser field is set.
   */
  boolean hasEndUser();
  /**
   * <code>.firebase.eventflow.EndUser end_user = 9;</code>
   * @return The endUser.
   */
  EndUser getEndUser();
  /**
   * <code>.firebase.eventflow.EndUser end_user = 9;</code>
   */
  EndUserOrBuilder getEndUserOrBuilder();

  /**
   * <code>string service_account = 10;</code>
   * @return Whether the serviceAccount field is set.
   */
  boolean hasServiceAccount();
  /**
   * <code>string service_account = 10;</code>
   * @return The serviceAccount.
   */
  java.lang.String getServiceAccount();
  /**
   * <code>string service_account = 10;</code>
   * @return The bytes for serviceAccount.
   */
  com.google.protobuf.ByteString
      getServiceAccountBytes();

  /**
   * <code>.google.protobuf.Any data = 7;</code>
   * @return Whether the data field is set.
   */
  boolean hasData();
  /**
   * <code>.google.protobuf.Any data = 7;</code>
   * @return The data.
   */
  com.google.protobuf.Any getData();
  /**
   * <code>.google.protobuf.Any data = 7;</code>
   */
  com.google.protobuf.AnyOrBuilder getDataOrBuilder();

  /**
   * Reports which authentication member is set; only one of not_supported, unauthenticated,
   * end_user or service_account can be set at a time, and setting one clears the others.
   */
  Event.AuthenticationCase getAuthenticationCase();
}
