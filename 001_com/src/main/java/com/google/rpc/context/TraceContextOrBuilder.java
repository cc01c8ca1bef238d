package com.google.rpc.context;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by TraceContext and its Builder. String getters never return null: an
 * unset string gives "", and an unset trace_messages gives the default instance.
 */
public interface TraceContextOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>string trace_context = 2;</code>
   *
   * @return The traceContext.
   */
  String getTraceContext();
  /**
   * <code>string trace_context = 2;</code>
   *
   * @return The bytes for traceContext.
   */
  ByteString getTraceContextBytes();

  /**
   * <code>string trace_id = 3;</code>
   *
   * @return The traceId.
   */
  String getTraceId();
  /**
   * <code>string trace_id = 3;</code>
   *
   * @return The bytes for traceId.
   */
  ByteString getTraceIdBytes();

  /**
   * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
   *
   * @return Whether the traceMessages field is set.
   */
  boolean hasTraceMessages();
  /**
   * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
   *
   * @return The traceMessages.
   */
  TraceMessage getTraceMessages();
  /**
   * <code>.google.rpc.context.TraceMessage trace_messages = 4;</code>
   */
  TraceMessageOrBuilder getTraceMessagesOrBuilder();
}
