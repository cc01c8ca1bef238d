/*
 * Read access to a cancel request's name, as text or bytes, for message and builder alike.
 */
package com.google.longrunning;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface CancelOperationRequestOrBuilder extends MessageOrBuilder {
  String getName();

  ByteString getNameBytes();
}
