/*
 * Read access, shared by message and builder, to a list request's name, filter, page size and page
 * token, each string also available as bytes.
 */
package com.google.longrunning;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface ListOperationsRequestOrBuilder extends MessageOrBuilder {
  String getName();

  ByteString getNameBytes();

  String getFilter();

  ByteString getFilterBytes();

  int getPageSize();

  String getPageToken();

  ByteString getPageTokenBytes();
}
