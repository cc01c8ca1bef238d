/*
 * Serves the HTTP routes with JSON bodies. Requests with no content type or a JSON one are
 * accepted, body text is parsed into the request builder, and replies, streamed replies and errors
 * are printed as JSON. The printer and the parser are both built from one type registry, which is
 * fixed when the adapter is constructed.
 */
package io.gapi.emulators.grpc;

import com.google.common.annotations.Beta;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import io.gapi.emulators.protobuf.HttpConfig;
import io.grpc.Status;
import io.grpc.StatusException;
import io.grpc.stub.AbstractStub;
import io.netty.channel.ChannelHandler;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

/** Converts HTTP JSON requests to/from gRPC requests; handles routing of requests to appropriate methods. */
@Beta
@ChannelHandler.Sharable
public final class HttpJsonAdapter extends HttpAdapter {

  private static final String JSON_CONTENT_TYPE = "application/json";

  private final JsonFormat.Printer printer;
  private final JsonFormat.Parser parser;

  public HttpJsonAdapter() {
    this(JsonFormat.TypeRegistry.getEmptyTypeRegistry());
  }

  public HttpJsonAdapter(JsonFormat.TypeRegistry registry) {
    this.printer = JsonFormat.printer().usingTypeRegistry(registry);
    this.parser = JsonFormat.parser().usingTypeRegistry(registry);
  }

  @Override
  protected boolean canHandleRequest(FullHttpRequest request) {
    String contentType = getContentType(request);
    // Only the part before ';' is tested, and a missing header reads as empty, so a request with
    // no Content-Type and one with "application/json; charset=utf-8" are both taken; the test is a
    // substring match.
    return contentType.isEmpty() || contentType.contains(JSON_CONTENT_TYPE);
  }

  @Override
  protected void postprocessResponse(FullHttpResponse response) {
    // buildResponse runs this before it sets Content-Length, so success and error responses built
    // there are labelled JSON.
    response.headers().set(HttpHeaderNames.CONTENT_TYPE, JSON_CONTENT_TYPE);
  }

  @Override
  protected void merge(ByteString input, Message.Builder message)
      throws InvalidProtocolBufferException {
    // Query and path values are already on the builder, so body fields merge over them; bad JSON
    // throws InvalidProtocolBufferException, which the handler turns into INVALID_ARGUMENT.
    parser.merge(input.toStringUtf8(), message);
  }

  @Override
  protected ByteString toResponse(Message message) throws StatusException {
    try {
      return ByteString.copyFromUtf8(ensureTrailingNewline(printer.print(message)));
    } catch (InvalidProtocolBufferException e) {
      throw Status.INTERNAL.withCause(e).asException();
    }
  }

  /** Converts server-streaming responses to return them as a JSON array. */
  @Override
  protected MethodHandler constructServerStreamingHandler(
      HttpConfig config, Descriptors.MethodDescriptor method, AbstractStub<?> client)
      throws ReflectiveOperationException {
    // Prints each message, then joins them as one array: messages A and B give "[\nA,\nB\n]\n",
    // and none gives "[\n\n]\n".
    return new ServerStreamingMethodHandler(config, method, client) {
      @Override
      protected ByteString toResponse(Iterable<Message> messages) throws StatusException {
        try {
          List<String> messageStrings = new ArrayList<>();
          for (Message message : messages) {
            messageStrings.add(printer.print(message));
          }
          ByteString.Output output = ByteString.newOutput();
          output.write("[\n".getBytes(StandardCharsets.UTF_8));
          output.write(String.join(",\n", messageStrings).getBytes(StandardCharsets.UTF_8));
          output.write("\n]\n".getBytes(StandardCharsets.UTF_8));
          return output.toByteString();
        } catch (IOException e) {
          throw Status.INTERNAL.withCause(e).asException();
        }
      }
    };
  }

  @Override
  protected ByteString toResponse(Status status) {
    JSONObject error = new JSONObject();
    // "code" holds the HTTP code, e.g. 404 for NOT_FOUND, and "status" holds the gRPC code name;
    // "message" is omitted when there is no description.
    error.put("code", toHttpCode(status.getCode()));
    if (status.getDescription() != null) {
      error.put("message", status.getDescription());
    }
    error.put("status", status.getCode().name());
    JSONObject outer = new JSONObject();
    outer.put("error", error);
    return ByteString.copyFromUtf8(outer.toJSONString());
  }

  private static String ensureTrailingNewline(String s) {
    // An empty string comes back unchanged, and text that already ends in a newline gets no second
    // one.
    if (s.isEmpty() || s.charAt(s.length() - 1) == '\n') {
      return s;
    }
    return s + '\n';
  }
}
