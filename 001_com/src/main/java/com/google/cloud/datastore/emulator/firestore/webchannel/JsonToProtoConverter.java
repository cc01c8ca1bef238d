/*
 * Converts the JSON text of WebChannel messages into Firestore ListenRequest and WriteRequest
 * protos with the local JsonFormat parser. Both methods merge into a fresh builder, so the result
 * holds only the fields present in the JSON. Malformed input is logged with its full text and
 * rethrown as RuntimeException, so the calling message handler fails rather than passing on a
 * partial request.
 */
package com.google.cloud.datastore.emulator.firestore.webchannel;

import com.google.cloud.datastore.emulator.firestore.webchannel.jsonformatfork.JsonFormat;
import com.google.common.flogger.GoogleLogger;
import com.google.firestore.v1.ListenRequest;
import com.google.firestore.v1.WriteRequest;
import com.google.protobuf.InvalidProtocolBufferException;

public class JsonToProtoConverter {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  static ListenRequest toListenRequest(String json) {
    ListenRequest.Builder builder = ListenRequest.newBuilder();
    try {
      JsonFormat.parser().merge(json, builder);
    } catch (InvalidProtocolBufferException e) {
      logger.atWarning().log("invalid message: %s", json);
      throw new RuntimeException(e);
    }
    return builder.build();
  }
  
  static WriteRequest toWriteRequest(String json) {
    WriteRequest.Builder builder = WriteRequest.newBuilder();
    try {
      JsonFormat.parser().merge(json, builder);
    } catch (InvalidProtocolBufferException e) {
      logger.atWarning().log("invalid message: %s", json);
      throw new RuntimeException(e);
    }
    return builder.build();
  }
}
