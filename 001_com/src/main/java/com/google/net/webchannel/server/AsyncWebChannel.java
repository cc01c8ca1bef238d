package com.google.net.webchannel.server;

import com.google.net.http.RawRequestHeaders;

/** Common interface to support all kinds of WebChannel implementations. */
public interface AsyncWebChannel<T> {

  /** To initialize and open the WebChannel connection. */
  void start(Handler<T> handler);

  /** A method to check if the channel is open. */
  boolean isOpen();

  /** A method to check if the channel is closed. */
  boolean isClosed();

  /**
   * A safe method to check the error cause of this channel when it is closed.
   *
   * <p>It returns null when this channel has no error.
   */
  ErrorStatus getErrorStatus();

  /** To gracefully close the webchannel. */
  void shutdown();

  /** To gracefully close the webchannel. */
  void close();

  /**
   * Immediately terminates the connection, without sending any signal.
   *
   * <p>This method simulates the behavior of a client breaking the link, and the channel should
   * notify the handler via onError() with CLIENT_IOERROR.
   */
  void abort();

  /** To send data map to the WebChannel client side. */
  void send(T mapData);

  /**
   * To send metadata to WebChannel client side.
   *
   * <p>The metadata will be treated as non-data map according to the V8 protocol wire format.
   */
  void sendMetadata(String name, T data);

  /**
   * Gets handshake headers for the current WebChannel.
   *
   * <p>The handshake headers will be send at the beginning of the first webchannel chunk for the
   * first respsonse. {@code RawRequestHeaders} is not required to be thread safe.
   */
  RawRequestHeaders getHandshakeHeaders();

  /** To check whether this channel has exceeded the high water mark. */
  boolean checkHighWaterMark();

  /** To receive notification when this channel falls below the low water mark. */
  void notifyLowWaterMark(FlowControlHandler flowControlHandler);

  /**
   * To wrap log, send, and close logic for each data event on the WebChannel.
   *
   * <p>All methods in this handler should be as short as possible. Typically, no I/O involved. And
   * it should not block.
   */
  abstract class Handler<V> {
    /**
     * To notify this handler that the webchannel connection has disconnected.
     *
     * <p>This could be triggered by either a web client or a timeout on the server side.
     */
    public void onClose() {
      // Every callback defaults to a no-op, so a subclass overrides only the events it cares
      // about.
      return;
    }

    /** To handle message data that sent from WebChannel client. */
    public void onMessage(V mapData) {
      return;
    }

    /**
     * To handle webchannel metadata such as ack.
     *
     * <p>The {@code WebChannel} keyword will be reserved as the metadata name.
     */
    public void onMetadata(String name, V data) {
      return;
    }

    /** To handle webchannel error events beside normal connection closing. */
    public void onError(ErrorStatus errorStatus) {
      return;
    }
  }

  /**
   * When the send queue is back below low water mark, a onLowWaterMark event can be notified to
   * subscribers. This avoids the subscribers to unnecessarily busy wait for the low water mark.
   *
   * <p>Example:
   *
   * <pre>{@code
   * channel.notifyLowWaterMark(
   *     new FlowControlHandler() {
   *       @Override
   *       public void onLowWaterMark() {
   *         channel.send(data);
   *       }
   *     });
   * }</pre>
   */
  interface FlowControlHandler {
    /**
     * Called once the send queue drains below the low water mark; sending from here resumes
     * traffic without busy waiting.
     */
    void onLowWaterMark();
  }
}
