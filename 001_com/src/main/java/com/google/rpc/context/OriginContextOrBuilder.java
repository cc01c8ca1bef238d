/*
 * Read-only accessors shared by an origin context message and its builder: eight string values,
 * among them remote IP, origin, user agent, accept language and region code, each also given as a
 * ByteString of its bytes.
 */
package com.google.rpc.context;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface OriginContextOrBuilder extends MessageOrBuilder {

  String getRemoteIp();

  ByteString getRemoteIpBytes();

  String getOrigin();

  ByteString getOriginBytes();

  String getUserAgent();

  ByteString getUserAgentBytes();

  String getAcceptLanguage();

  ByteString getAcceptLanguageBytes();

  String getRegionCode();

  ByteString getRegionCodeBytes();

  String getNetworkProject();

  ByteString getNetworkProjectBytes();

  String getVnid();

  ByteString getVnidBytes();

  String getGfeSignedRequestHeaders();

  ByteString getGfeSignedRequestHeadersBytes();
}
