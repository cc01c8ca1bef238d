/*
 * Builds the internal WriteStreamContext from its proto form, pairing stream id and base version
 * into a WriteStreamRef and passing the ack version alongside.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.WriteStreamContext;
import com.google.cloud.datastore.core.rep.WriteStreamRef;

public class WriteStreamContextConverter {

  public static WriteStreamContext toRep(
      com.google.cloud.datastore.core.rep.proto.WriteStreamContext v1Context) {
    return WriteStreamContext.create(
        WriteStreamRef.atVersion(v1Context.getStreamId(), v1Context.getBaseVersion()),
        v1Context.getAckVersion());
  }
}
