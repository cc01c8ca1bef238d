/*
 * Adds CORS response headers that echo whatever the request asked for, so browser clients from any
 * origin may call the emulator with credentials.
 */
package io.gapi.emulators.netty;

import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;

public class CrossOriginHeaders {
  public static void addHeaders(FullHttpRequest request,
      FullHttpResponse response) {
    // Without an Origin header nothing is added. A request from origin O gets
    // Access-Control-Allow-Origin O, and its requested header list is echoed back unchanged.
    if (request.headers().get("Origin") != null) {
      response.headers().set("Access-Control-Allow-Origin", request.headers().get("Origin"));
      response.headers().set("Access-Control-Allow-Methods", "DELETE,GET,HEAD,PATCH,POST,PUT");
      response.headers().set("Access-Control-Allow-Credentials", "true");
      if (request.headers().get("Access-Control-Request-Headers") != null) {
        response.headers().set("Access-Control-Allow-Headers",
            request.headers().get("Access-Control-Request-Headers"));
      }
    }
  }
}
