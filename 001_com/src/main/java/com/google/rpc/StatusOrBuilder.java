/*
 * Read-only view of a status message and its builder: an integer code, a text message with its raw
 * bytes, and an indexed list of Any details, each also readable through an OrBuilder view.
 */
package com.google.rpc;

import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface StatusOrBuilder extends MessageOrBuilder {

  /**
   * @return The code.
   */
  int getCode();

  /**
   * @return The message.
   */
  String getMessage();

  /**
   * @return The bytes for message.
   */
  ByteString getMessageBytes();

  List<Any> getDetailsList();

  Any getDetails(int index);

  int getDetailsCount();

  List<? extends AnyOrBuilder> getDetailsOrBuilderList();

  AnyOrBuilder getDetailsOrBuilder(int index);
}
