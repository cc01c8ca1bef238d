/*
 * A handler that returns its response; RpcServiceParameters replies with a non-null result and
 * fails the context with any RpcException thrown.
 */
package com.google.net.rpc3.impl.server;

import com.google.net.rpc3.RpcException;
import com.google.net.rpc3.server.RpcServerContext;
import com.google.protobuf.MessageLite;

/** Serves a method by returning its response (null when the context was answered already). */
public interface RpcBlockingApplicationHandler {
  MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException;
}
