/*
 * Read access to a get request's name, as text or bytes, for message and builder alike.
 */
package com.google.longrunning;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface GetOperationRequestOrBuilder extends MessageOrBuilder {
  String getName();

  ByteString getNameBytes();
}
