/*
 * Reads the caller's remote IP or user agent from the origin context stored in the request
 * extensions. Both methods look it up under the same numeric key, with the default OriginContext
 * as the fallback.
 */
package com.google.firebase.rules.utils;

import com.google.net.rpc3.server.RpcServerContext;
import com.google.rpc.context.OriginContext;

import javax.annotation.Nullable;

public class RpcServerContextUtils {

  @Nullable
  public static String getSourceIp(RpcServerContext serverContext) {
    OriginContext originContext =
        (OriginContext) serverContext
            .getRequestExtensions()
            .get(75712899, OriginContext.getDefaultInstance());

    // Handles a null returned by the extension lookup. With the default-instance fallback, an
    // absent extension yields the default context's values instead.
    if (originContext == null) {
      return null;
    }
    return originContext.getRemoteIp();
  }

  @Nullable
  public static String getUserAgent(RpcServerContext serverContext) {
    OriginContext originContext =
        (OriginContext) serverContext
            .getRequestExtensions()
            .get(75712899, OriginContext.getDefaultInstance());

    if (originContext == null) {
      return null;
    }
    return originContext.getUserAgent();
  }
}
