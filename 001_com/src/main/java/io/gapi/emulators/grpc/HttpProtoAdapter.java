/*
 * Serves the same routes with binary protobuf bodies, but only for a content type of exactly
 * application/x-protobuf before any parameters, so a request without one is passed on. Bodies
 * merge straight into the builder, and replies and errors are encoded messages.
 */
package io.gapi.emulators.grpc;

import com.google.common.annotations.Beta;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import io.grpc.Status;
import io.grpc.StatusException;
import io.netty.channel.ChannelHandler;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;

/** Converts HTTP protobuf requests to/from gRPC requests; handles routing of requests to appropriate methods. */
@Beta
@ChannelHandler.Sharable
public final class HttpProtoAdapter extends HttpAdapter {

  private static final String PROTO_CONTENT_TYPE = "application/x-protobuf";

  @Override
  protected boolean canHandleRequest(FullHttpRequest request) {
    return getContentType(request).equals(PROTO_CONTENT_TYPE);
  }

  @Override
  protected void postprocessResponse(FullHttpResponse response) {
    response.headers().set(HttpHeaderNames.CONTENT_TYPE, PROTO_CONTENT_TYPE);
  }

  @Override
  protected void merge(ByteString input, Message.Builder message)
      throws InvalidProtocolBufferException {
    // Standard protobuf merge over the query and path values: repeated fields are appended and
    // singular ones overwritten.
    message.mergeFrom(input);
  }

  @Override
  protected ByteString toResponse(Message message) throws StatusException {
    return message.toByteString();
  }

  @Override
  protected ByteString toResponse(Status status) {
    com.google.rpc.Status.Builder statusBuilder =
        com.google.rpc.Status.newBuilder().setCode(status.getCode().value());
    if (status.getDescription() != null) {
      statusBuilder.setMessage(status.getDescription());
    }
    return statusBuilder.build().toByteString();
  }
}
