package com.google.firestore.v1beta1;

/**
 * The fields map, the timestamps and the repeated documents list all live in this single response
 * shape.
 */
public interface GetOrListDocumentsResponseOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * The resource name that (collectively) identifies this API operation.
   * </pre>
   *
   * @return The name.
   */
  java.lang.String getName();
  /**
   *
   *
   * <pre>
   * The resource name that (collectively) identifies this API operation.
   * </pre>
   *
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString getNameBytes();

  /**
   *
   *
   * <pre>
   * Results of the request.
   * </pre>
   */
  int getFieldsCount();
  /**
   *
   *
   * <pre>
   * Results of the request.
   * </pre>
   */
  boolean containsFields(java.lang.String key);
  /**
   *
   *
   * <pre>
   * Results of the request.
   * </pre>
   */
  /** Use {@link #getFieldsMap()} instead. */
  @Deprecated
  java.util.Map<java.lang.String, com.google.firestore.v1beta1.Value> getFields();

  java.util.Map<java.lang.String, com.google.firestore.v1beta1.Value> getFieldsMap();
  /**
   *
   *
   * <pre>
   * Results of the request.
   * </pre>
   */
  com.google.firestore.v1beta1.Value getFieldsOrDefault(
      java.lang.String key,
      com.google.firestore.v1beta1.Value defaultValue);
  /**
   *
   *
   * <pre>
   * Results of the request.
   * </pre>
   */
  com.google.firestore.v1beta1.Value getFieldsOrThrow(java.lang.String key);

  /**
   *
   *
   * <pre>
   * The time at which the document was created.
   * </pre>
   *
   * @return Whether the createTime field is set.
   */
  boolean hasCreateTime();
  /**
   *
   *
   * <pre>
   * The time at which the document was created.
   * </pre>
   *
   * @return The createTime.
   */
  com.google.protobuf.Timestamp getCreateTime();
  /**
   *
   *
   * <pre>
   * The time at which the document was created.
   * </pre>
   */
  com.google.protobuf.TimestampOrBuilder getCreateTimeOrBuilder();

  /**
   *
   *
   * <pre>
   * The time at which the document was last changed.
   * </pre>
   *
   * @return Whether the updateTime field is set.
   */
  boolean hasUpdateTime();
  /**
   *
   *
   * <pre>
   * The time at which the document was last changed.
   * </pre>
   *
   * @return The updateTime.
   */
  com.google.protobuf.Timestamp getUpdateTime();
  /**
   *
   *
   * <pre>
   * The time at which the document was last changed.
   * </pre>
   */
  com.google.protobuf.TimestampOrBuilder getUpdateTimeOrBuilder();

  /**
   *
   *
   * <pre>
   * The documents returned.
   * </pre>
   */
  java.util.List<com.google.firestore.v1beta1.Document> getDocumentsList();
  /**
   *
   *
   * <pre>
   * The documents returned.
   * </pre>
   */
  com.google.firestore.v1beta1.Document getDocuments(int index);
  /**
   *
   *
   * <pre>
   * The documents returned.
   * </pre>
   */
  int getDocumentsCount();
  /**
   *
   *
   * <pre>
   * The documents returned.
   * </pre>
   */
  java.util.List<? extends com.google.firestore.v1beta1.DocumentOrBuilder>
      getDocumentsOrBuilderList();
  /**
   *
   *
   * <pre>
   * The documents returned.
   * </pre>
   */
  com.google.firestore.v1beta1.DocumentOrBuilder getDocumentsOrBuilder(int index);

  /**
   *
   *
   * <pre>
   * A token to retrieve the next page of documents.
   * </pre>
   *
   * @return The nextPageToken.
   */
  java.lang.String getNextPageToken();
  /**
   *
   *
   * <pre>
   * A token to retrieve the next page of documents.
   * </pre>
   *
   * @return The bytes for nextPageToken.
   */
  com.google.protobuf.ByteString getNextPageTokenBytes();
}
