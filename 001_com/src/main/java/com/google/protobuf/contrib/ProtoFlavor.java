package com.google.protobuf.contrib;

import com.google.io.protocol.ProtocolMessage;
import com.google.protobuf.MessageLite;

/**
 * Enum to distinguish between {@link com.google.io.protocol.ProtocolMessage proto1}, {@link
 * Message proto2} and mutable protos (which protobuf-java 4.x no longer has, so no type is
 * PROTO2_MUTABLE)
 */
public enum ProtoFlavor {
  PROTO1,
  PROTO2,
  PROTO2_MUTABLE;

  public static ProtoFlavor of(Class<? extends MessageLite> type) {
    // Proto1 is checked first, so a type that matches both checks counts as PROTO1.
    if (ProtocolMessage.class.isAssignableFrom(type)) {
      return PROTO1;
    }

    // Any type that is not proto1 counts as PROTO2.
    return PROTO2;
  }
}
