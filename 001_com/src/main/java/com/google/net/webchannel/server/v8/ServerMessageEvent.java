package com.google.net.webchannel.server.v8;

import com.google.net.webchannel.server.common.Event;

/**
 * This class represents text message and metadata sent from the server. For text messages,
 * isMetadata() is false and the message is in {@code message}, the key is not used. For metadata
 * messages, the message is in {@code message} and key is in {@code metadataKey}
 */
class ServerMessageEvent extends Event {

  private final String message;
  private final String metadataKey;

  /**
   * Both constructors take two Strings, so the metadata key must come first. A null key makes the
   * event indistinguishable from a plain text message.
   */
  public ServerMessageEvent(String metadataKey, String metadata) {
    super(Event.Source.SERVER);
    this.metadataKey = metadataKey;
    this.message = metadata;
  }

  public ServerMessageEvent(String message) {
    super(Event.Source.SERVER);
    this.message = message;
    this.metadataKey = null;
  }

  public String getMessage() {
    return message;
  }

  public boolean isMetadata() {
    return metadataKey != null;
  }

  public String getMetadataKey() {
    return metadataKey;
  }
}
