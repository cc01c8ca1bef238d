package com.google.protobuf.contrib;

import com.google.io.protocol.ProtocolMessage;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MutableMessageLite;

/**
 * Enum to distinguish between {@link com.google.io.protocol.ProtocolMessage proto1}, {@link
 * Message proto2} and {@link MutableMessageLite mutable protos}
 */
public enum ProtoFlavor {
  PROTO1,
  PROTO2,
  PROTO2_MUTABLE;

  public static ProtoFlavor of(Class<? extends MessageLite> type) {
    // Proto1 is checked first, so a type that matches both checks counts as PROTO1.
    if (ProtocolMessage.class.isAssignableFrom(type)) {
      return PROTO1;
    } else if (MutableMessageLite.class.isAssignableFrom(type)) {
      return PROTO2_MUTABLE;
    }

    // Any type that is neither proto1 nor mutable counts as PROTO2.
    return PROTO2;
  }
}
