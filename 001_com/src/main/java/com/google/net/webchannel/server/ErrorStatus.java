/*
 * An immutable pair of failure kind and message that is handed to channel error handlers.
 */
package com.google.net.webchannel.server;

/** Why a WebChannel ended, as reported to {@link AsyncWebChannel.Handler#onError}. */
public final class ErrorStatus {
  /** The kinds of channel failure. */
  public enum StatusEnum {
    /** No error. */
    NONE,
    /** The connection to the client was lost or aborted. */
    NETWORK_ERROR,
  }

  private final StatusEnum status;
  private final String message;

  public ErrorStatus(StatusEnum status, String message) {
    this.status = status;
    this.message = message;
  }

  public StatusEnum getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    // An empty message prints only the name, such as "NETWORK_ERROR"; otherwise the message
    // follows, as in "NETWORK_ERROR: reset".
    return message.isEmpty() ? status.name() : status + ": " + message;
  }
}
