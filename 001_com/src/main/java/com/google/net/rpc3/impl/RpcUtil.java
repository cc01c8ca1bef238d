/*
 * One helper for generated services: it fails a server context with a canonical UNIMPLEMENTED
 * RpcException, and the context ignores that failure if the call was answered already.
 */
package com.google.net.rpc3.impl;

import com.google.net.rpc3.RpcException;
import com.google.net.rpc3.server.RpcServerContext;
import com.google.net.util.Status;
import com.google.net.util.error.Codes;

/** Helpers of generated services. */
public final class RpcUtil {
  private RpcUtil() {}

  /** Fails the call as UNIMPLEMENTED. */
  public static void serviceMethodNotImplemented(RpcServerContext ctx) {
    ctx.fail(
        new RpcException(
            Status.createCanonicalError(Codes.Code.UNIMPLEMENTED, "method not implemented")));
  }
}
