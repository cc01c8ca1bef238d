/*
 * The non-blocking handler type; RpcServiceParameters stores every registered method as this
 * interface, wrapping blocking handlers first.
 */
package com.google.net.rpc3.impl.server;

import com.google.net.rpc3.server.RpcServerContext;
import com.google.protobuf.MessageLite;

/** Serves a method without blocking: the answer goes through the context. */
public interface RpcApplicationHandler {
  void handleRequest(RpcServerContext ctx, MessageLite request);
}
