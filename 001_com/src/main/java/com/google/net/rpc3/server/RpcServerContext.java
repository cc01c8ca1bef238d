/*
 * Wraps one call's callback so that it completes once: reply and fail share an AtomicBoolean, and
 * only the first call to flip it reaches the callback. The request extensions are an empty
 * MessageSet created with the context and returned by reference, so every caller fills and reads
 * the same set.
 */
package com.google.net.rpc3.server;

import com.google.io.protocol.MessageSet;
import com.google.net.rpc3.RpcException;
import com.google.net.rpc3.client.RpcCallback;
import com.google.protobuf.MessageLite;

import java.util.concurrent.atomic.AtomicBoolean;

/** The server side of one call: its request extensions, and the way to answer it once. */
public class RpcServerContext {
  private final RpcCallback<MessageLite> reply;
  private final MessageSet requestExtensions = new MessageSet();
  private final AtomicBoolean done = new AtomicBoolean();

  public RpcServerContext(RpcCallback<MessageLite> reply) {
    this.reply = reply;
  }

  /** The extensions the caller sent with the request (such as its origin context). */
  public MessageSet getRequestExtensions() {
    return requestExtensions;
  }

  /** Answers the call with {@code response}; later answers are ignored. */
  public void reply(MessageLite response) {
    // compareAndSet lets only one of several concurrent reply or fail calls through; the rest are
    // dropped silently.
    if (done.compareAndSet(false, true)) {
      reply.success(response);
    }
  }

  /** Fails the call with {@code exception}; later answers are ignored. */
  public void fail(RpcException exception) {
    if (done.compareAndSet(false, true)) {
      reply.failure(exception);
    }
  }
}
