package io.gapi.emulators.grpc;

import static com.google.common.base.Preconditions.checkNotNull;
import static io.gapi.gax.protobuf.ProtoReflectionUtil.invoke;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.api.pathtemplate.ValidationException;
import com.google.common.annotations.Beta;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Ascii;
import com.google.common.base.CaseFormat;
import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.net.UriEncoder;
import com.google.protobuf.ByteString;
import com.google.protobuf.DescriptorProtos.MethodDescriptorProto;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor.JavaType;
import com.google.protobuf.Descriptors.MethodDescriptor;
import com.google.protobuf.Descriptors.ServiceDescriptor;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import io.gapi.emulators.netty.HttpHandler;
import io.gapi.emulators.protobuf.HttpConfig;
import io.gapi.emulators.util.Observer;
import io.gapi.gax.protobuf.ProtoReflectionUtil;
import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.Status.Code;
import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/** Converts HTTP requests to/from gRPC requests; handles routing of requests to appropriate methods. */
@Beta
@ChannelHandler.Sharable
public abstract class HttpAdapter extends HttpHandler {

  private static final Logger logger = Logger.getLogger(HttpAdapter.class.getName());

  private final Set<String> services = new HashSet<>();
  private final List<MethodHandler> methodHandlers = new ArrayList<>();

  /**
   * Adds service declared in {@code service} to the adapter. Any services that have already been
   * added will be ignored.
   *
   * @throws IllegalArgumentException if the service doesn't have a corresponding implementation in
   *     {@code client} or cannot be constructed for any other reason.
   */
  public void addService(ServiceDescriptor service, final AbstractStub<?> client)
      throws IllegalArgumentException {
    addService(service, client, null);
  }

  /**
   * Adds service declared in {@code service} to the adapter. Any services that have already been
   * added will be ignored.
   *
   * @throws IllegalArgumentException if the service doesn't have a corresponding implementation in
   *     {@code client} or cannot be constructed for any other reason.
   */
  public void addService(
      ServiceDescriptor service, final AbstractStub<?> client, @Nullable Pattern ignorePattern)
      throws IllegalArgumentException {
    // A service is registered once by full name; a repeat call returns before any handler is
    // built, even with a different client or ignore pattern.
    if (services.contains(service.getFullName())) {
      return;
    }

    // Handlers are collected locally and only published after every method succeeds, so a failure
    // part way leaves neither handlers nor the service name registered.
    List<MethodHandler> handlers = new ArrayList<>();
    for (MethodDescriptor method : service.getMethods()) {
      // The pattern must match the whole full method name, not a substring.
      if ((ignorePattern != null) && ignorePattern.matcher(method.getFullName()).matches()) {
        continue;
      }
      MethodDescriptorProto methodProto = method.toProto();
      if (methodProto.getClientStreaming()) {
        // Client-streaming requests are not supported.
        continue;
      }
      try {
        if (methodProto.getServerStreaming()) {
          handlers.add(constructServerStreamingHandler(HttpConfig.create(method), method, client));
        } else {
          handlers.add(new UnaryMethodHandler(HttpConfig.create(method), method, client));
        }
      } catch (ValidationException e) {
        logger.logp(
            Level.WARNING,
            "io.gapi.emulators.grpc.HttpAdapter",
            "addService",
            "Failed to add method for service: " + method.getFullName(),
            e);
        // Validation failures are rethrown as they are, after logging, so callers see the original
        // exception type.
        throw e;
      } catch (ReflectiveOperationException e) {
        logger.logp(
            Level.WARNING,
            "io.gapi.emulators.grpc.HttpAdapter",
            "addService",
            "Failed to add method for service: " + method.getFullName(),
            e);
        // Reflection failures, such as the stub lacking a method with the expected name and
        // signature, surface as IllegalArgumentException as documented.
        throw new IllegalArgumentException(e);
      }
    }

    // Name is recorded only after the handlers are added, so a failed attempt can be retried.
    methodHandlers.addAll(handlers);
    services.add(service.getFullName());
  }

  /**
   * Handlers added here are matched in insertion order together with those from addService; the
   * first match wins.
   */
  public void addMethodHandler(MethodHandler handler) {
    checkNotNull(handler);
    methodHandlers.add(handler);
  }

  @Override
  public void handleRequest(FullHttpRequest request, Observer<FullHttpResponse> observer) {
    // A null value signals "not handled" so the request can fall through to other handlers in the
    // chain.
    if (!canHandleRequest(request)) {
      // The adapter cannot handle the request.
      // Return a request with no response, so that the request can be passed on
      // to other HttpHandlers.
      observer.onValue(null);
      return;
    }
    String path = stripLeadingSlash(URI.create(request.uri()).getPath());
    // Escape special characters when url parameter is being used as path.
    // TODO: this does not cover all cases, since the escaped values could be
    // unescaped twice in the code below.
    path = path.replace("%", "%25").replace("+", "%2B");
    // Handlers are tried in registration order, and within a handler the root binding before its
    // additional bindings; the first binding whose HTTP method and path template both match
    // handles the request.
    for (MethodHandler handler : methodHandlers) {
      HttpConfig rootConfig = handler.getConfig();
      Iterable<HttpConfig> allBindings =
          Iterables.concat(ImmutableList.of(rootConfig), rootConfig.additionalBindings());
      for (HttpConfig config : allBindings) {
        if (!config.httpKind().name().equals(request.method().name())) {
          continue;
        }
        Map<String, String> values = config.pathTemplate().match(path);
        if (values != null) {
          // Workaround as we kept "+" as "+", and "%" as "%".
          Map<String, String> workaroundValues = new HashMap<>();
          for (Entry<String, String> entry : values.entrySet()) {
            // Decoding "%2B" before "%25" undoes the escaping above; "a%2Bb%25c" returns to
            // "a+b%c".
            String workaroundValue = entry.getValue().replace("%2B", "+").replace("%25", "%");
            workaroundValues.put(entry.getKey(), workaroundValue);
          }
          handler.handle(workaroundValues, request, observer);
          return;
        }
      }
    }
    // Cannot find corresponding handler.
    // Return a request with no response, so that the request can be passed on
    // to other HttpHandlers.
    observer.onValue(null);
  }

  /**
   * Construct a streaming handler. By default this will fail, but subclasses can override this on a
   * per-type basis.
   *
   * @param config the {@link HttpConfig} for the streaming method.
   * @param method the {@link MethodDescriptor} for the service's streaming method.
   * @param client the stub client for that service.
   * @throws ReflectiveOperationException in case of reflection errors.
   */
  protected MethodHandler constructServerStreamingHandler(
      HttpConfig config, MethodDescriptor method, AbstractStub<?> client)
      throws ReflectiveOperationException {
    // The configured handler raises UNIMPLEMENTED when a request reaches it, so registration still
    // succeeds for streaming methods.
    return new UnsupportedMethodHandler(config, "Cannot use streaming API over HTTP.");
  }

  /** Convert the request payload to the request proto message. */
  protected abstract void merge(ByteString input, Message.Builder message)
      throws InvalidProtocolBufferException;

  /**
   * Convert the response proto message to the response payload.
   *
   * @throws StatusException if the conversion was unable to complete.
   */
  protected abstract ByteString toResponse(Message message) throws StatusException;

  /** Convert the response status to the response payload. */
  protected abstract ByteString toResponse(Status error);

  /**
   * Whether or not this adapter can handle the given request.
   *
   * <p>This method should check for any required content-types in the request payload.
   */
  protected abstract boolean canHandleRequest(FullHttpRequest request);

  /**
   * Called by adapter to set necessary headers after a {@link HttpAdapter} has constructed its
   * response.
   */
  protected void postprocessResponse(FullHttpResponse response) {}

  private static String stripLeadingSlash(String path) {
    // An empty path is returned unchanged; only one leading slash is removed.
    if (!path.isEmpty() && path.charAt(0) == '/') {
      return path.substring(1);
    }
    return path;
  }

  /**
   * Returns a mapping from the query parameters to a list of the parameter values. For example,
   * given "hello=world&hello=everyone&continue", the result would be:
   *
   * <code>{"hello": ["world", "everyone"], "continue": [""]}</code>
   */
  @VisibleForTesting
  static Map<String, List<String>> getQueryParams(String query) {
    Map<String, List<String>> params = new HashMap<>();
    if (query != null) {
      // Keys with repeated occurrences keep every value in arrival order. The raw query is split
      // first and each key and value is percent-decoded after, so an encoded "&" or "=" stays in
      // its value; a "+" stays a "+".
      for (String param : query.split("&")) {
        // Limit 2 keeps any later "=" inside the value, so "a=b=c" yields key "a" and value "b=c".
        String[] parts = param.split("=", 2);
        // Query parameter keys are converted to under_score.
        String key =
            CaseFormat.LOWER_CAMEL.to(
                CaseFormat.LOWER_UNDERSCORE, UriEncoder.lenientDecode(parts[0], UTF_8, false));
        params.putIfAbsent(key, new ArrayList<>());
        params.get(key).add(parts.length == 2 ? UriEncoder.lenientDecode(parts[1], UTF_8, false) : "");
      }
    }
    return params;
  }

  /**
   * Path template values are appended after query values under the same key, so a key in both ends
   * up with two values.
   */
  private static void addAll(Map<String, List<String>> target, Map<String, String> source) {
    for (Entry<String, String> entry : source.entrySet()) {
      if (!target.containsKey(entry.getKey())) {
        target.put(entry.getKey(), new ArrayList<>());
      }
      target.get(entry.getKey()).add(entry.getValue());
    }
  }

  /**
   * Only scalar types listed here are accepted; parse failures surface as NumberFormatException.
   * Boolean parsing treats anything other than "true" (any case) as false.
   */
  private static Object toJavaType(JavaType type, String value) {
    switch (type) {
      case INT:
        return Integer.parseInt(value);
      case LONG:
        return Long.parseLong(value);
      case FLOAT:
        return Float.parseFloat(value);
      case DOUBLE:
        return Double.parseDouble(value);
      case BOOLEAN:
        return Boolean.parseBoolean(value);
      case STRING:
        return value;
      default:
        // Enums, bytes and messages reach this branch.
        throw new IllegalArgumentException("Unmapped JavaType: " + type.name());
    }
  }

  @VisibleForTesting
  static void mergeFields(Map<String, List<String>> params, Descriptor descriptor, Message.Builder builder)
      throws InvalidProtocolBufferException {
    for (Map.Entry<String, List<String>> entry : params.entrySet()) {
      setFieldValues(descriptor, builder, entry.getKey(), entry.getValue());
    }
  }

  private static void setFieldValues(
      Descriptor descriptor, Message.Builder builder, String fieldStr, List<String> values)
      throws InvalidProtocolBufferException {
    // A dotted key like "a.b.c" walks nested message fields a and b and sets c.
    List<String> path = Splitter.on('.').splitToList(fieldStr);
    for (int i = 0; i < path.size() - 1; i++) {
      String fieldName = path.get(i);
      FieldDescriptor field = descriptor.findFieldByName(fieldName);
      // We do not fail the request because the parameter may be redundant/ignorable.
      if (field == null || !field.getJavaType().equals(JavaType.MESSAGE)) {
        // Unknown or non-message intermediate names silently drop the parameter.
        return;
      }
      builder = builder.getFieldBuilder(field);
      descriptor = field.getMessageType();
    }
    String fieldName = path.get(path.size() - 1);
    FieldDescriptor field = descriptor.findFieldByName(fieldName);
    if (field == null) {
      return;
    }
    // Descend through single-field wrapper messages down to the scalar field.
    JavaType javaType = field.getJavaType();
    // A message field with exactly one field is unwrapped, so "count=3" can fill a wrapper holding
    // one int; a message with any other field count drops the parameter.
    while (javaType.equals(JavaType.MESSAGE)) {
      builder = builder.getFieldBuilder(field);
      List<FieldDescriptor> fields = field.getMessageType().getFields();
      if (fields.size() != 1) {
        return;
      }
      field = fields.get(0);
      javaType = field.getJavaType();
    }
    if (field.isRepeated()) {
      for (String value : values) {
        builder.addRepeatedField(field, toJavaType(javaType, value));
      }
    } else {
      // A single-valued field given more than one value, for example from both the query and the
      // path, is rejected as an invalid payload.
      if (values.size() > 1) {
        throw new InvalidProtocolBufferException(
            "Multiple values for non-repeated field: " + fieldStr);
      }
      builder.setField(field, toJavaType(javaType, values.get(0)));
    }
  }

  protected static int toHttpCode(Code statusCode) {
    switch (statusCode) {
      case ABORTED:
      case ALREADY_EXISTS:
        return 409;
      case CANCELLED:
        return 499;
      case DEADLINE_EXCEEDED:
        return 504;
      case NOT_FOUND:
        return 404;
      case OK:
        return 200;
      case FAILED_PRECONDITION:
      case INVALID_ARGUMENT:
      case OUT_OF_RANGE:
        return 400;
      case PERMISSION_DENIED:
        return 403;
      case RESOURCE_EXHAUSTED:
        return 429;
      case UNAUTHENTICATED:
        return 401;
      case UNAVAILABLE:
        return 503;
      case UNIMPLEMENTED:
        return 501;
      case INTERNAL:
      case DATA_LOSS:
      case UNKNOWN:
      default:
        return 500;
    }
  }

  @Override
  protected final FullHttpResponse transformError(Throwable t) {
    Status status;
    if (t instanceof StatusException) {
      status = ((StatusException) t).getStatus();
    } else if (t instanceof StatusRuntimeException) {
      status = ((StatusRuntimeException) t).getStatus();
    } else {
      // Causes other than gRPC statuses are reported as INTERNAL with a fixed description so
      // exception text is not placed in the body.
      status = Status.INTERNAL.withCause(t).withDescription("Internal");
    }
    return buildResponse(
        HttpResponseStatus.valueOf(toHttpCode(status.getCode())),
        Unpooled.copiedBuffer(toResponse(status).toByteArray()));
  }

  /** MethodHandlers are functions that can convert a single HTTP request into a response. */
  public abstract static class MethodHandler {
    private final HttpConfig config;

    MethodHandler(HttpConfig config) {
      checkNotNull(config);
      this.config = config;
    }

    abstract void handle(
        Map<String, String> templateValues,
        FullHttpRequest request,
        final Observer<FullHttpResponse> observer);

    HttpConfig getConfig() {
      return config;
    }
  }

  private abstract class StubMethodHandler extends MethodHandler {

    private final MethodDescriptor method;
    private final AbstractStub<?> client;
    private final Message defaultInputInstance;
    private final java.lang.reflect.Method javaMethod;

    protected StubMethodHandler(
        HttpConfig config, MethodDescriptor method, AbstractStub<?> client)
        throws ReflectiveOperationException {
      super(config);
      this.method = method;
      this.client = client;
      this.defaultInputInstance = ProtoReflectionUtil.getDefaultInstance(method.getInputType());

      javaMethod =
          client
              .getClass()
              .getDeclaredMethod(
                  getJavaMethodName(method.getName()),
                  defaultInputInstance.getClass(),
                  StreamObserver.class);
      javaMethod.setAccessible(true);
    }

    @Override
    public void handle(
        Map<String, String> templateValues,
        FullHttpRequest request,
        final Observer<FullHttpResponse> observer) {
      final StreamObserver<?> responseObserver = createStreamObserver(observer);
      Map<String, List<String>> params = getQueryParams(URI.create(request.uri()).getRawQuery());
      addAll(params, templateValues);
      // The content is copied through an NIO view, so the request buffer's reader index is left
      // untouched.
      ByteString body = ByteString.copyFrom(request.content().nioBuffer());
      final Message.Builder inputBuilder;
      try {
        inputBuilder = defaultInputInstance.newBuilderForType();
        // Query and path values are merged first, so body fields merged afterwards override scalar
        // values set from them.
        mergeFields(params, method.getInputType(), inputBuilder);
        HttpConfig config = getConfig();
        // An empty body is skipped entirely, even when the binding declares one.
        if (!body.isEmpty() && config.hasBody()) {
          // When the binding captures all unbound fields the body merges into the whole request;
          // otherwise it merges only into the named body field.
          if (config.bodyCapturesAllUnbound()) {
            merge(body, inputBuilder);
          } else {
            FieldDescriptor bodyField = method.getInputType().findFieldByName(config.body());
            merge(body, inputBuilder.getFieldBuilder(bodyField));
          }
        }
      } catch (InvalidProtocolBufferException e) {
        logger.logp(
            Level.WARNING,
            "io.gapi.emulators.grpc.HttpAdapter$StubMethodHandler",
            "handle",
            "Failed to convert request to message: " + e.getMessage(),
            e);
        responseObserver.onError(
            Status.INVALID_ARGUMENT
                .withDescription("Payload isn't valid for request.")
                .withCause(e)
                .asException());
        return;
      }

      // Hop-by-hop headers named in "Connection", and the content length, are not forwarded.
      Set<String> filterHeaders = new HashSet<>();
      CharMatcher owsMatcher = CharMatcher.anyOf(" \t");
      Splitter listSplitter = Splitter.on(',').trimResults(owsMatcher);
      filterHeaders.add("connection");
      for (String value : request.headers().getAll("Connection")) {
        for (String token : listSplitter.split(value)) {
          filterHeaders.add(Ascii.toLowerCase(token));
        }
      }
      filterHeaders.add("content-length");

      Metadata headers = new Metadata();
      for (Map.Entry<String, String> entry : request.headers()) {
        String key = entry.getKey();
        if (filterHeaders.contains(Ascii.toLowerCase(key))) {
          continue;
        }
        headers.put(Metadata.Key.of(key, Metadata.ASCII_STRING_MARSHALLER), entry.getValue());
      }
      // The headers are attached per call on a derived stub, leaving the shared client unchanged.
      AbstractStub<?> requestStub =
          client.withInterceptors(MetadataUtils.newAttachHeadersInterceptor(headers));

      try {
        invoke(void.class, javaMethod, requestStub, inputBuilder.build(), responseObserver);
      } catch (Throwable t) {
        // Failures from the invocation itself go straight to the HTTP observer rather than through
        // the response observer.
        observer.onError(t);
      }
    }

    /** Creates a {@link StreamObserver} for use with the generated gRPC stub client. */
    protected abstract StreamObserver<?> createStreamObserver(Observer<FullHttpResponse> observer);

    private String getJavaMethodName(String serviceMethod) {
      if (serviceMethod.isEmpty()) {
        return serviceMethod;
      }
      // Stub methods use lowerCamel names, so "GetBook" is looked up as "getBook".
      return serviceMethod.substring(0, 1).toLowerCase() + serviceMethod.substring(1);
    }
  }

  /** Creates observers for regular gRPC calls (ie, non-streaming). */
  public class UnaryMethodHandler extends StubMethodHandler {

    public UnaryMethodHandler(HttpConfig config, MethodDescriptor method, AbstractStub<?> client)
        throws ReflectiveOperationException {
      super(config, method, client);
    }

    @Override
    protected StreamObserver<?> createStreamObserver(final Observer<FullHttpResponse> observer) {
      return new StreamObserver<Message>() {
        private Message value;

        @Override
        public void onNext(Message value) {
          // Only the last value before completion is kept; a unary call is expected to send one.
          this.value = value;
        }

        @Override
        public void onError(Throwable t) {
          observer.onError(t);
        }

        @Override
        public void onCompleted() {
          try {
            observer.onValue(
                buildResponse(HttpResponseStatus.OK, Unpooled.copiedBuffer(toResponse(value).toByteArray())));
          } catch (Throwable t) {
            observer.onError(t);
          }
        }
      };
    }
  }

  /** Creates observers for streaming gRPC calls and an implementation for {@code toResponse}. */
  public abstract class ServerStreamingMethodHandler extends StubMethodHandler {

    protected ServerStreamingMethodHandler(
        HttpConfig config, MethodDescriptor method, AbstractStub<?> client)
        throws ReflectiveOperationException {
      super(config, method, client);
    }

    /**
     * Convert a series of proto responses to a response body.
     *
     * @param messages the series of messages to be converted.
     * @throws StatusException if the conversion was unable to complete.
     */
    protected abstract ByteString toResponse(Iterable<Message> messages) throws StatusException;

    @Override
    protected StreamObserver<?> createStreamObserver(final Observer<FullHttpResponse> observer) {
      return new StreamObserver<Message>() {
        // All streamed messages are buffered and returned in one response when the stream
        // completes.
        private List<Message> values = new ArrayList<>();

        @Override
        public void onNext(Message value) {
          values.add(value);
        }

        @Override
        public void onError(Throwable t) {
          observer.onError(t);
        }

        @Override
        public void onCompleted() {
          try {
            observer.onValue(
                buildResponse(
                    HttpResponseStatus.OK, Unpooled.copiedBuffer(toResponse(values).toByteArray())));
          } catch (Throwable t) {
            observer.onError(t);
          }
        }
      };
    }
  }

  protected static String getContentType(FullHttpRequest request) {
    String contentType = request.headers().get(HttpHeaderNames.CONTENT_TYPE, "");
    // Parameters after ";" are dropped, so "application/json; charset=utf-8" yields
    // "application/json"; a missing header yields "".
    return contentType.split(";", 2)[0];
  }

  protected FullHttpResponse buildResponse(HttpResponseStatus status, ByteBuf content) {
    return buildResponse(HttpVersion.HTTP_1_1, status, content);
  }

  private FullHttpResponse buildResponse(
      HttpVersion version, HttpResponseStatus status, ByteBuf content) {
    FullHttpResponse response = new DefaultFullHttpResponse(version, status);
    response.content().writeBytes(content);
    // Subclass headers are set before the length so content-length always reflects the final body.
    postprocessResponse(response);
    response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
    return response;
  }

  /** This can be used to raise an UNIMPLEMENTED error on unsupported requests, such as streaming ones. */
  public static class UnsupportedMethodHandler extends MethodHandler {

    private final String errorMessage;

    public UnsupportedMethodHandler(HttpConfig config, String errorMessage) {
      super(config);
      this.errorMessage = errorMessage;
    }

    @Override
    public void handle(
        Map<String, String> templateValues,
        FullHttpRequest request,
        Observer<FullHttpResponse> observer) {
      observer.onError(Status.UNIMPLEMENTED.withDescription(errorMessage).asException());
    }
  }
}
