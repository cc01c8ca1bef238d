package com.google.firestore.admin.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the request message and its builder; name is returned as text or as its
 * UTF-8 bytes.
 */
public interface GetSnapshotRequestOrBuilder extends MessageOrBuilder {

  /**
   * @return The name.
   */
  String getName();

  /**
   * @return The bytes for name.
   */
  ByteString getNameBytes();
}
