package io.gapi.emulators.grpc;

import com.google.common.annotations.Beta;
import com.google.common.base.CaseFormat;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import io.gapi.gax.protobuf.ProtoReflectionUtil;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerServiceDefinition;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The adapter for forwarding gRPC service requests to a delegate.
 */
@Beta
public class GrpcForwardingAdapter {

  private static final Logger logger =
      Logger.getLogger(GrpcForwardingAdapter.class.getName());

  /**
   * The server service definition which proxies the incoming service.
   */
  private final ServerServiceDefinition definition;

  /**
   * Constructs the adapter by using the service descriptor of the incoming
   * service, the service descriptor of the delegate (final upstream) service,
   * the delegate stub.
   *
   * @param service The service descriptor for the emulated service.
   * @param delegateService The service descriptor for the delegate service.
   * @param delegate The delegate service (final upstream).
   * @throws ReflectiveOperationException If an error occurs loading reflective
   *         methods on the delegate stub.
   */
  public GrpcForwardingAdapter(
      Descriptors.ServiceDescriptor service,
      Descriptors.ServiceDescriptor delegateService,
      AbstractStub<?> delegate)
      throws IllegalArgumentException, ReflectiveOperationException {
    ServerServiceDefinition.Builder builder =
        ServerServiceDefinition.builder(service.getFullName());
    // The delegate service must declare a method with the same name for every incoming method.
    // Otherwise delegateMethod is null and MethodHandler.create fails while building the adapter.
    for (Descriptors.MethodDescriptor serviceMethod : service.getMethods()) {
      Descriptors.MethodDescriptor delegateMethod =
          delegateService.findMethodByName(serviceMethod.getName());
      MethodHandler handler =
          MethodHandler.create(serviceMethod, delegateMethod, delegate);
      // The handler's descriptor is the incoming service name plus the method name, so clients
      // call the emulated service while the calls run against the delegate stub.
      builder.addMethod(handler.getDescriptor(), handler);
    }
    definition = builder.build();
  }

  /**
   * @return The service definition.
   */
  public ServerServiceDefinition getDefinition() {
    return definition;
  }

  /**
   * The method handler which maps an incoming service call to a delegate call.
   */
  private abstract static class MethodHandler
      <ReqT extends Message, RespT extends Message, DelegateReqT extends Message,
      DelegateRespT extends Message>
          implements ServerCallHandler<ReqT, RespT> {

    /**
     * The default instance of the incoming request type.
     */
    protected final ReqT defaultReq;

    /**
     * The default instance of the incoming response type.
     */
    protected final RespT defaultResp;

    /**
     * The default instance of the delegate request type.
     */
    protected final DelegateReqT defaultDelegateReq;

    /**
     * The default instance of the delegate response type.
     */
    protected final DelegateRespT defaultDelegateResp;

    /**
     * The reflection handle to the stub method.
     */
    protected final Method javaMethod;

    /**
     * The incoming descriptor for the method.
     */
    protected final Descriptors.MethodDescriptor method;

    /**
     * The stub for the delegate service.
     */
    protected final AbstractStub<?> delegate;

    /**
     * The method type (streaming / non-streaming) of the delegate.
     */
    private final MethodDescriptor.MethodType methodType;

    /**
     * Constructs the handle.
     */
    @SuppressWarnings("unchecked")
    protected MethodHandler(
        Descriptors.MethodDescriptor method,
        Descriptors.MethodDescriptor delegateMethod,
        AbstractStub<?> delegate,
        MethodDescriptor.MethodType methodType, Method javaMethod)
        throws ReflectiveOperationException {
      this.method = method;
      this.delegate = delegate;
      this.methodType = methodType;
      this.javaMethod = javaMethod;
      // The stub method may be declared on a non-public generated class, so access must be forced
      // before reflective invocation.
      this.javaMethod.setAccessible(true);
      // The default instances serve two purposes. They build marshallers, and they supply builders
      // to reparse bytes into the other message family.
      defaultReq =
          (ReqT) ProtoReflectionUtil.getDefaultInstance(method.getInputType());
      defaultResp =
          (RespT) ProtoReflectionUtil.getDefaultInstance(method.getOutputType());
      defaultDelegateReq =
          (DelegateReqT)
              ProtoReflectionUtil.getDefaultInstance(delegateMethod.getInputType());
      defaultDelegateResp =
          (DelegateRespT)
              ProtoReflectionUtil.getDefaultInstance(delegateMethod.getOutputType());
    }

    /**
     * Create the handler by looking at the message attributes.
     */
    @SuppressWarnings("unchecked")
    static <ReqT extends Message, RespT extends Message,
        DelegateReqT extends Message, DelegateRespT extends Message>
    MethodHandler<ReqT, RespT, DelegateReqT, DelegateRespT> create(
        Descriptors.MethodDescriptor method,
        Descriptors.MethodDescriptor delegateMethod, AbstractStub<?> delegate)
        throws ReflectiveOperationException {
      // The call shape comes from the delegate's descriptor, not the incoming one. Both
      // descriptors are expected to agree on client and server streaming.
      DescriptorProtos.MethodDescriptorProto descriptor = delegateMethod.toProto();
      if (descriptor.getClientStreaming() && descriptor.getServerStreaming()) {
        return (MethodHandler<ReqT, RespT, DelegateReqT, DelegateRespT>)
            new BidiStreamingMethodHandler<>(method, delegateMethod, delegate);
      } else if (descriptor.getClientStreaming()) {
        return (MethodHandler<ReqT, RespT, DelegateReqT, DelegateRespT>)
            new ClientStreamingMethodHandler<>(method, delegateMethod, delegate);
      } else if (descriptor.getServerStreaming()) {
        return (MethodHandler<ReqT, RespT, DelegateReqT, DelegateRespT>)
            new ServerStreamingMethodHandler<>(method, delegateMethod, delegate);
      } else {
        return (MethodHandler<ReqT, RespT, DelegateReqT, DelegateRespT>)
            new UnaryMethodHandler<>(method, delegateMethod, delegate);
      }
    }

    /**
     * Get the generated method descriptor for the method.
     */
    MethodDescriptor<ReqT, RespT> getDescriptor() {
      // Full method name in gRPC form, for example "pkg.Service" plus "GetBook" gives
      // "pkg.Service/GetBook". The method type is the delegate's, as chosen in create.
      return MethodDescriptor.create(
          methodType,
          method.getService().getFullName() + "/" + method.getName(),
          ProtoUtils.marshaller(defaultReq),
          ProtoUtils.marshaller(defaultResp));
    }

    /**
     * Converts an observer of objects of type T into an observer of objects V,
     * where V and T have compatible wire formats (e.g., because the one is the
     * corresponding incoming message for a fake service request, and the other
     * is the corresponding upstream delegate service response).
     */
    protected static <T extends Message, V extends Message> StreamObserver<V> convertObserver(
        final StreamObserver<T> target, final T defaultT) {
      return new StreamObserver<V>() {

        @Override
        @SuppressWarnings("unchecked")
        public void onNext(V v) {
          try {
            // Each message is serialized and parsed into T's type. Fields unknown to T are kept as
            // unknown fields, not dropped, because mergeFrom retains them.
            Message.Builder tBuilder = defaultT.newBuilderForType();
            tBuilder.mergeFrom(v.toByteString());
            target.onNext((T) tBuilder.build());
          } catch (InvalidProtocolBufferException e) {
            logger.logp(Level.SEVERE,
                "io.gapi.emulators.grpc.GrpcForwardingAdapter$MethodHandler$1",
                "onNext",
                String.format("Formats %s and %s are not wire-compatible.", v.getClass().getName(),
                    defaultT.getClass().getName()));
            // A parse failure ends the target stream with the parse exception. Messages after it
            // are still forwarded to the target if the source keeps sending.
            onError(e);
          }
        }

        @Override
        public void onError(Throwable throwable) {
          target.onError(throwable);
        }

        @Override
        public void onCompleted() {
          target.onCompleted();
        }
      };
    }

    /**
     * Converts a message of type T into a message V, where V and T have
     * compatible wire formats.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Message, V extends Message> V convertMessage(
        final T message, final V defaultV) throws InvalidProtocolBufferException {
      try {
        return (V) defaultV.newBuilderForType()
            .mergeFrom(message.toByteString())
            .build();
      } catch (InvalidProtocolBufferException e) {
        logger.logp(Level.SEVERE,
            "io.gapi.emulators.grpc.GrpcForwardingAdapter$MethodHandler",
            "convertMessage",
            String.format("Formats %s and %s are not wire-compatible.", message.getClass().getName(),
                defaultV.getClass().getName()));
        // The error is rethrown after logging, so the caller decides how to report it.
        // SingleRequestMethodHandler.makeCall sends it to the client observer.
        throw e;
      }
    }

    /**
     * Get the generated handler for the consumed server.
     */
    protected abstract ServerCallHandler<ReqT, RespT> getHandler();

    @Override
    public ServerCall.Listener<ReqT> startCall(ServerCall<ReqT, RespT> serverCall,
        Metadata metadata) {
      // A new gRPC handler is built on every call. Subclasses pick the ServerCalls adapter that
      // matches the method type.
      return getHandler().startCall(serverCall, metadata);
    }
  }

  /**
   * The method handler with streaming requests.
   */
  private abstract static class StreamingRequestMethodHandler
      <ReqT extends Message, RespT extends Message, DelegateReqT extends Message,
      DelegateRespT extends Message>
          extends MethodHandler<ReqT, RespT, DelegateReqT, DelegateRespT> {

    protected StreamingRequestMethodHandler(
        Descriptors.MethodDescriptor method,
        Descriptors.MethodDescriptor delegateMethod,
        AbstractStub<?> delegate, MethodDescriptor.MethodType methodType)
        throws ReflectiveOperationException {
      super(method, delegateMethod, delegate, methodType,
          getJavaMethod(delegateMethod, delegate));
    }

    /**
     * Streaming stub methods take only the response observer. For example, the proto method
     * "StreamBooks" maps to stub method "streamBooks(StreamObserver)". getDeclaredMethod sees only
     * methods declared on the stub's own class, not inherited ones.
     */
    private static Method getJavaMethod(Descriptors.MethodDescriptor delegateMethod,
        AbstractStub<?> delegate) throws NoSuchMethodException {
      return delegate.getClass().getDeclaredMethod(
          CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_CAMEL, delegateMethod.getName()),
          StreamObserver.class);
    }

    /**
     * Perform a generic call by using GAX reflection.
     */
    @SuppressWarnings("unchecked")
    protected StreamObserver<ReqT> makeCall(final StreamObserver<RespT> streamObserver) {
      // Two conversions point in opposite directions. Delegate responses are turned into the
      // client's RespT, and the client's requests are turned into DelegateReqT before they reach
      // the delegate's request observer.
      StreamObserver<DelegateRespT> responseObserver = convertObserver(streamObserver, defaultResp);
      StreamObserver<DelegateReqT> reqObserver =
          ProtoReflectionUtil.invoke(StreamObserver.class, javaMethod, delegate, responseObserver);
      return convertObserver(reqObserver, defaultDelegateReq);
    }
  }

  /**
   * The method handler with unary or server-streaming requests.
   */
  abstract static class SingleRequestMethodHandler
      <ReqT extends Message, RespT extends Message, DelegateReqT extends Message,
      DelegateRespT extends Message>
          extends MethodHandler<ReqT, RespT, DelegateReqT, DelegateRespT> {
    protected SingleRequestMethodHandler(
        Descriptors.MethodDescriptor method,
        Descriptors.MethodDescriptor delegateMethod,
        AbstractStub<?> delegate,
        MethodDescriptor.MethodType methodType)
        throws ReflectiveOperationException {
      super(method, delegateMethod, delegate, methodType,
          getJavaMethod(delegateMethod, delegate));
    }

    /**
     * Unary and server-streaming stub methods take the concrete request class and then the
     * observer, for example "getBook(GetBookRequest, StreamObserver)". The parameter type must
     * match exactly.
     */
    private static Method getJavaMethod(Descriptors.MethodDescriptor delegateMethod,
        AbstractStub<?> delegate) throws NoSuchMethodException {
      Message defaultDelegateReq =
          ProtoReflectionUtil.getDefaultInstance(delegateMethod.getInputType());
      return delegate.getClass().getDeclaredMethod(
          CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_CAMEL, delegateMethod.getName()),
          defaultDelegateReq.getClass(),
          StreamObserver.class);
    }

    /**
     * Perform a generic call by using GAX reflection.
     */
    protected void makeCall(final ReqT req, final StreamObserver<RespT> streamObserver) {
      // Responses are converted before the call, so the delegate writes directly into an observer
      // that re-encodes into RespT.
      StreamObserver<DelegateRespT> responseObserver = convertObserver(streamObserver, defaultResp);
      try {
        DelegateReqT delegateReq = convertMessage(req, defaultDelegateReq);
        ProtoReflectionUtil.invoke(Void.class, javaMethod, delegate, delegateReq,
            responseObserver);
      } catch (InvalidProtocolBufferException e) {
        // When the request cannot be converted, the delegate is never invoked. The client gets the
        // parse exception as its call error.
        streamObserver.onError(e);
      }
    }
  }

  /**
   * The method handler which forwards unary call to a stub service.
   */
  private static final class UnaryMethodHandler<ReqT extends Message,
      RespT extends Message, DelegateReqT extends Message, DelegateRespT extends Message>
          extends SingleRequestMethodHandler<ReqT, RespT, DelegateReqT, DelegateRespT> {
    UnaryMethodHandler(Descriptors.MethodDescriptor method,
        Descriptors.MethodDescriptor delegateMethod,
        AbstractStub<?> delegate)
        throws ReflectiveOperationException {
      super(method, delegateMethod, delegate, MethodDescriptor.MethodType.UNARY);
    }

    @Override
    protected ServerCallHandler<ReqT, RespT> getHandler() {
      return ServerCalls.asyncUnaryCall(new ServerCalls.UnaryMethod<ReqT, RespT>() {
        @Override
        public void invoke(ReqT reqT, StreamObserver<RespT> streamObserver) {
          // Unary and server-streaming calls share one forwarding path. Only the ServerCalls
          // adapter differs.
          makeCall(reqT, streamObserver);
        }
      });
    }
  }

  /**
   * The method handler which forwards server-streaming call to a stub service.
   */
  private static final class ServerStreamingMethodHandler<ReqT extends Message,
      RespT extends Message, DelegateReqT extends Message, DelegateRespT extends Message>
          extends SingleRequestMethodHandler<ReqT, RespT, DelegateReqT, DelegateRespT> {
    ServerStreamingMethodHandler(Descriptors.MethodDescriptor method,
        Descriptors.MethodDescriptor delegateMethod, AbstractStub<?> delegate)
        throws ReflectiveOperationException {
      super(method, delegateMethod, delegate, MethodDescriptor.MethodType.SERVER_STREAMING);
    }

    @Override
    protected ServerCallHandler<ReqT, RespT> getHandler() {
      return ServerCalls.asyncServerStreamingCall(
          new ServerCalls.ServerStreamingMethod<ReqT, RespT>() {
        @Override
        public void invoke(ReqT reqT, StreamObserver<RespT> streamObserver) {
          makeCall(reqT, streamObserver);
        }
      });
    }
  }

  /**
   * The method handler which forwards client-streaming call to a stub service.
   */
  private static final class ClientStreamingMethodHandler<ReqT extends Message,
      RespT extends Message, DelegateReqT extends Message, DelegateRespT extends Message>
          extends StreamingRequestMethodHandler<ReqT, RespT, DelegateReqT, DelegateRespT> {
    ClientStreamingMethodHandler(Descriptors.MethodDescriptor method,
        Descriptors.MethodDescriptor delegateMethod, AbstractStub<?> delegate)
        throws ReflectiveOperationException {
      super(method, delegateMethod, delegate, MethodDescriptor.MethodType.CLIENT_STREAMING);
    }

    @Override
    protected ServerCallHandler<ReqT, RespT> getHandler() {
      return ServerCalls.asyncClientStreamingCall(
          new ServerCalls.ClientStreamingMethod<ReqT, RespT>() {
        @Override
        public StreamObserver<ReqT> invoke(StreamObserver<RespT> streamObserver) {
          // The returned observer receives the client's requests and forwards each converted
          // request to the delegate.
          return makeCall(streamObserver);
        }
      });
    }
  }

  /**
   * The method handler which forwards bidi-streaming call to a stub service.
   */
  private static final class BidiStreamingMethodHandler<ReqT extends Message,
      RespT extends Message, DelegateReqT extends Message, DelegateRespT extends Message>
          extends StreamingRequestMethodHandler<ReqT, RespT, DelegateReqT, DelegateRespT> {
    BidiStreamingMethodHandler(Descriptors.MethodDescriptor method,
        Descriptors.MethodDescriptor delegateMethod, AbstractStub<?> delegate)
        throws ReflectiveOperationException {
      super(method, delegateMethod, delegate, MethodDescriptor.MethodType.BIDI_STREAMING);
    }

    @Override
    protected ServerCallHandler<ReqT, RespT> getHandler() {
      return ServerCalls.asyncBidiStreamingCall(
          new ServerCalls.BidiStreamingMethod<ReqT, RespT>() {
        @Override
        public StreamObserver<ReqT> invoke(StreamObserver<RespT> streamObserver) {
          return makeCall(streamObserver);
        }
      });
    }
  }
}
