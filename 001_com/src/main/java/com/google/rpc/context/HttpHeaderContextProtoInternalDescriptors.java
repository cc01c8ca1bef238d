package com.google.rpc.context;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class HttpHeaderContextProtoInternalDescriptors {

  public static Descriptors.FileDescriptor descriptor;

  static {
    String[] descriptorData = {
      "\n"
          + ",google/rpc/context/http_header_context.proto\u0012\u0012google.rpc.context\"\u00d0\u0001\n"
          + "\u0011HttpHeaderContext\u0012C\n"
          + "\u0007headers\u0018\u0001"
          + " \u0003(\u000b22.google.rpc.context.HttpHeaderContext.HeadersEntry\u0012\u0014\n"
          + "\frequest_path\u0018\u0002 \u0001(\t\u0012\u0015\n"
          + "\rresponse_code\u0018\u0003"
          + " \u0001(\u0005\u0012\u0019\n"
          + "\u0011request_firstline\u0018\u0004"
          + " \u0001(\t\u001a.\n"
          + "\fHeadersEntry\u0012\u000b\n"
          + "\u0003key\u0018\u0001 \u0001(\t\u0012\r\n"
          + "\u0005value\u0018\u0002"
          + " \u0001(\t:\u00028\u0001B:\n"
          + "\u0016com.google.rpc.contextB\u0016HttpHeaderContextProtoP\u0001p\u0002\u00a2\u0002\u0003RPCb\u0006proto3"
    };

    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            HttpHeaderContextProtoInternalDescriptors.class,
            new String[] {},
            new String[] {});
  }
}
