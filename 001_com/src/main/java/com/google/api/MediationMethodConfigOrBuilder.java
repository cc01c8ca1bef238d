package com.google.api;

/**
 * Read access shared by a built message and its builder. The string getters return decoded text,
 * while the Bytes variants return the raw UTF-8 form. The indexed getters take 0 to count minus
 * one; the count is 0 when the repeated field is empty. Unset scalars read as their defaults:
 * false for enabled, an empty string for message_type_url. Field numbers are not in declaration
 * order, since message_type_url is 4.
 */
public interface MediationMethodConfigOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>bool enabled = 1;</code>
   * @return The enabled.
   */
  boolean getEnabled();

  /**
   * <code>string message_type_url = 4;</code>
   * @return The messageTypeUrl.
   */
  java.lang.String getMessageTypeUrl();
  /**
   * <code>string message_type_url = 4;</code>
   * @return The bytes for messageTypeUrl.
   */
  com.google.protobuf.ByteString
      getMessageTypeUrlBytes();

  /**
   * <code>repeated string requested_contexts = 2;</code>
   * @return A list containing the requestedContexts.
   */
  java.util.List<java.lang.String>
      getRequestedContextsList();
  /**
   * <code>repeated string requested_contexts = 2;</code>
   * @return The count of requestedContexts.
   */
  int getRequestedContextsCount();
  /**
   * <code>repeated string requested_contexts = 2;</code>
   * @param index The index of the element to return.
   * @return The requestedContexts at the given index.
   */
  java.lang.String getRequestedContexts(int index);
  /**
   * <code>repeated string requested_contexts = 2;</code>
   * @param index The index of the value to return.
   * @return The bytes of the requestedContexts at the given index.
   */
  com.google.protobuf.ByteString
      getRequestedContextsBytes(int index);

  /**
   * <code>repeated string provided_contexts = 3;</code>
   * @return A list containing the providedContexts.
   */
  java.util.List<java.lang.String>
      getProvidedContextsList();
  /**
   * <code>repeated string provided_contexts = 3;</code>
   * @return The count of providedContexts.
   */
  int getProvidedContextsCount();
  /**
   * <code>repeated string provided_contexts = 3;</code>
   * @param index The index of the element to return.
   * @return The providedContexts at the given index.
   */
  java.lang.String getProvidedContexts(int index);
  /**
   * <code>repeated string provided_contexts = 3;</code>
   * @param index The index of the value to return.
   * @return The bytes of the providedContexts at the given index.
   */
  com.google.protobuf.ByteString
      getProvidedContextsBytes(int index);
}
