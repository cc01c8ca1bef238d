package com.google.firestore.admin.v1beta2;

import com.google.protobuf.Internal;

/**
 * Read access to GetIndexRequest, shared by the built message and its builder; name is its only
 * field, field number 1, the value used when the request is serialized.
 */
public interface GetIndexRequestOrBuilder
    extends
    // @@protoc_insertion_point(interface_extends:google.firestore.admin.v1beta2.GetIndexRequest)
    com.google.protobuf.MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * The name of the index. For example:
   * `projects/{project_id}/databases/{database_id}/collectionGroups/{collection_id}/indexes/{index_id}`
   * </pre>
   *
   * <code>string name = 1;</code>
   *
   * @return The name.
   */
  String getName();

  /**
   *
   *
   * <pre>
   * The name of the index. For example:
   * `projects/{project_id}/databases/{database_id}/collectionGroups/{collection_id}/indexes/{index_id}`
   * </pre>
   *
   * <code>string name = 1;</code>
   *
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString getNameBytes();
}
