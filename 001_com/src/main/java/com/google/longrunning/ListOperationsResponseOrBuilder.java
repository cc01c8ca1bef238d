/*
 * Read access, shared by message and builder, to the returned operations, read by index, counted
 * or taken as a list of Operation or OperationOrBuilder views, plus the next page token as text or
 * bytes.
 */
package com.google.longrunning;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ListOperationsResponseOrBuilder extends MessageOrBuilder {
  List<Operation> getOperationsList();

  Operation getOperations(int index);

  int getOperationsCount();

  List<? extends OperationOrBuilder> getOperationsOrBuilderList();

  OperationOrBuilder getOperationsOrBuilder(int index);

  String getNextPageToken();

  ByteString getNextPageTokenBytes();
}
