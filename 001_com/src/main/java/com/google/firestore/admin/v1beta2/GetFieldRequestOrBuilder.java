package com.google.firestore.admin.v1beta2;

import com.google.protobuf.Internal;

/**
 * Read access to GetFieldRequest, shared by the built message and its builder so callers can
 * accept either one.
 */
public interface GetFieldRequestOrBuilder
    extends
    // @@protoc_insertion_point(interface_extends:google.firestore.admin.v1beta2.GetFieldRequest)
    com.google.protobuf.MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * A field name of the form
   * `projects/{project_id}/databases/{database_id}/collectionGroups/{collection_id}/fields/{field_path}`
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
   * A field name of the form
   * `projects/{project_id}/databases/{database_id}/collectionGroups/{collection_id}/fields/{field_path}`
   * </pre>
   *
   * <code>string name = 1;</code>
   *
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString getNameBytes();
}
