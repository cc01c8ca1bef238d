package com.google.cloud.datastore.emulator.firestore;

import com.google.common.base.Ascii;
import com.google.common.html.HtmlEscapers;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import io.gapi.emulators.grpc.HttpAdapter;
import io.gapi.emulators.grpc.JsonFormat;
import io.gapi.emulators.util.Observer;
import io.grpc.Status;
import io.grpc.StatusException;
import io.netty.channel.ChannelHandler;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;

/**
 * This class does a lot of the heavy lifting for generating HTML views for protobuf messages.
 *
 * <p>Service definitions are provided with descriptors, but service implementations are replaced
 * by a single method. This method has access to typed messages and is expected to provide a valid
 * HTML page, or to throw {@link StatusException} to indicate failed HTTP processing.
 */
@ChannelHandler.Sharable
public abstract class HttpHtmlAdapter<T> extends HttpAdapter {
  private static final String HTML_CONTENT_TYPE = "text/html";

  private final JsonFormat.Parser parser;

  public HttpHtmlAdapter() {
    this(JsonFormat.TypeRegistry.getEmptyTypeRegistry());
  }

  public HttpHtmlAdapter(JsonFormat.TypeRegistry registry) {
    parser = JsonFormat.parser().usingTypeRegistry(registry);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Requests not ending in ".html" are not handled, so `null` is passed on instead of an error
   * Status.
   */
  @Override
  public void handleRequest(FullHttpRequest request, Observer<FullHttpResponse> observer) {
    // Only ".html" URIs are handled; the suffix is stripped before dispatch.
    if (Ascii.toLowerCase(request.uri()).endsWith(".html")) {
      String uri = request.uri();
      // Works on a copy with the new URI so the caller's request object is left unchanged.
      FullHttpRequest strippedRequest = request.copy().setUri(uri.substring(0, uri.length() - 5));

      try {
        super.handleRequest(strippedRequest, observer);
      } finally {
        // The handlers read the copy's body before they return.
        strippedRequest.release();
      }
    } else {
      // A null value lets later handlers take the request instead of answering it with an error.
      observer.onValue(null);
    }
  }

  /**
   * {@inheritDoc}
   *
   * <p>Ensures that no explicit content-type is set or is explicitly HTML.
   */
  @Override
  protected boolean canHandleRequest(FullHttpRequest request) {
    String contentType = getContentType(request);
    // A request with no content type is accepted; otherwise the type only has to contain
    // "text/html", so parameters like a charset still match.
    return contentType.isEmpty() || contentType.contains(HTML_CONTENT_TYPE);
  }

  @Override
  protected void postprocessResponse(FullHttpResponse response) {
    response.headers().set(HttpHeaderNames.CONTENT_TYPE, HTML_CONTENT_TYPE);
  }

  @Override
  protected ByteString toResponse(Message message) throws StatusException {
    // The cast is unchecked; it holds only while the registered services return messages of type
    // T.
    return ByteString.copyFromUtf8(generateHtml(checkedCast(message)));
  }

  @Override
  protected ByteString toResponse(Status status) {
    return ByteString.copyFromUtf8(formatError(status));
  }

  @SuppressWarnings("unchecked")
  private T checkedCast(Message message) throws StatusException {
    return (T) message;
  }

  @Override
  protected void merge(ByteString input, Message.Builder builder)
      throws InvalidProtocolBufferException {
    // Request bodies are parsed as JSON, not binary protobuf; Any fields resolve only against the
    // given type registry, which is empty by default.
    parser.merge(input.toStringUtf8(), builder);
  }

  /**
   * Returns a `String` containing valid HTML directly processed from the provided {@code message}.
   *
   * @param message An incoming protocol buffer message containing request context and parameters.
   * @return Valid output HTML.
   * @throws StatusException The Status information to propagate as an HTTP error.
   */
  protected abstract String generateHtml(T message) throws StatusException;

  /**
   * Returns an HTML-formatted error message for the specified {@code status}.
   *
   * <p>The default implementation is a minimal placeholder that children should replace.
   */
  protected String formatError(Status status) {
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Error</title>"
        + "</head><body>"
        + HtmlEscapers.htmlEscaper().escape(String.valueOf(status))
        + "</body></html>";
  }
}
