/*
 * Read-only view shared by the message and its Builder: the database name as text or as UTF-8
 * bytes, plus the raw directory id bytes.
 */
package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface FirestoreSpannerRowDirectoryIdOrBuilder extends
    MessageOrBuilder {

  String getSpannerDatabase();

  ByteString
      getSpannerDatabaseBytes();

  ByteString getDirectoryId();
}
