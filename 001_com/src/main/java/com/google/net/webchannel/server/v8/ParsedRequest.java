/*
 * Derives WebChannel routing facts from the URL query and the method of a transaction: the session
 * id from SID, whether a body exists, and whether the request is a handshake. parseFrom computes
 * these once; the accessors only return them. The parameter helpers read query values on demand,
 * and the client version is parsed on first use and cached.
 */
package com.google.net.webchannel.server.v8;

import com.google.common.base.Ascii;
import com.google.common.net.Uri;
import com.google.net.http.HttpTransaction;

import javax.annotation.Nullable;

/** Parse and extract WebChannel information from a HTTP transaction. */
class ParsedRequest {

  private String sessionId;
  private boolean isHandshake = false;
  private boolean isPost = false;
  private boolean hasBody = false;
  private boolean upgradeHandshake = false;
  private Uri decodedBody = null;
  private Uri url;
  private int clientVersion = -1;

  public static ParsedRequest parseFrom(HttpTransaction httpTransaction)
      throws IllegalArgumentException {
    ParsedRequest request = new ParsedRequest();
    String urlStr = httpTransaction.getInitialRequestHeaders().getUrl();
    request.url = Uri.parse(urlStr);
    // getFirst yields null when SID is absent.
    request.sessionId = request.getStrParam("SID");
    boolean hasSid = request.sessionId != null;

    // A literal "null" SID counts as no session and marks an upgrade handshake, so such a request
    // with a body becomes a handshake.
    if (request.sessionId != null && request.sessionId.equals("null")) {
      hasSid = false;
      request.upgradeHandshake = true;
    }
    request.isPost =
        Ascii.equalsIgnoreCase(httpTransaction.getInitialRequestHeaders().getMethod(), "POST");
    // A body exists for any POST, or for another method that carries "$req" in the query.
    request.hasBody = request.isPost || request.hasStrParam("$req");
    // Example: a POST without SID is a handshake; a POST with SID=abc is not; a GET without SID
    // and without "$req" is not.
    request.isHandshake = !hasSid && request.hasBody;
    return request;
  }

  public String getSessionId() {
    return sessionId;
  }

  public boolean isHandshake() {
    return isHandshake;
  }

  public boolean isPost() {
    return isPost;
  }

  public boolean hasBody() {
    return hasBody;
  }

  public Uri getDecodedBody() {
    return decodedBody;
  }

  public void setDecodedBody(Uri decodedBody) {
    this.decodedBody = decodedBody;
  }

  public boolean isUpgradeHandshake() {
    return upgradeHandshake;
  }

  public Uri getUrl() {
    return url;
  }

  /**
   * Cached after the first call, with -1 marking "not read yet"; a missing or unparseable CVER
   * gives 0, because getIntParam returns null for both.
   */
  public int getClientVersion() {
    if (clientVersion < 0) {
      Integer version = getIntParam("CVER");
      if (version == null) {
        clientVersion = 0;
      } else {
        clientVersion = version;
      }
    }
    return clientVersion;
  }

  public String getStrParam(String name) {
    return url.getQueryParameters().getFirst(name);
  }

  public boolean hasStrParam(String name) {
    return url.getQueryParameters().containsKey(name);
  }

  /**
   * Returns null when the parameter is absent or is not a valid int, e.g. "12a".
   */
  @Nullable
  public Integer getIntParam(String name) {
    String value = url.getQueryParameters().getFirst(name);
    if (value == null) {
      return null;
    } else {
      Integer intValue = null;
      try {
        intValue = Integer.parseInt(value);
      } catch (Exception ex) {
      }
      return intValue;
    }
  }

  /**
   * Parses a long like getIntParam does, but also maps negative values to null, so "-1" gives null
   * and "7" gives 7.
   */
  @Nullable
  public Long getIdParam(String name) {
    String value = url.getQueryParameters().getFirst(name);
    if (value == null) {
      return null;
    } else {
      Long longValue = null;
      try {
        longValue = Long.parseLong(value);
        if (longValue < 0) {
          longValue = null;
        }
      } catch (Exception ex) {
      }
      return longValue;
    }
  }
}
