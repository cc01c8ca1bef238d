package com.google.firestore.v1beta1;

/**
 * Read-only view shared by the message and its builder. Each message field has a
 * has/get/getOrBuilder trio, and get returns the default instance rather than null when the field
 * is unset.
 */
public interface EventFlowDocumentChangeOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * The new state of the document.
   * </pre>
   *
   * <code>.google.firestore.v1beta1.Document value = 1;</code>
   *
   * @return Whether the value field is set.
   */
  boolean hasValue();
  /**
   *
   *
   * <pre>
   * The new state of the document.
   * </pre>
   *
   * <code>.google.firestore.v1beta1.Document value = 1;</code>
   *
   * @return The value.
   */
  com.google.firestore.v1beta1.Document getValue();
  /**
   *
   *
   * <pre>
   * The new state of the document.
   * </pre>
   *
   * <code>.google.firestore.v1beta1.Document value = 1;</code>
   */
  com.google.firestore.v1beta1.DocumentOrBuilder getValueOrBuilder();

  /**
   *
   *
   * <pre>
   * The old state of the document.
   * </pre>
   *
   * <code>.google.firestore.v1beta1.Document old_value = 2;</code>
   *
   * @return Whether the oldValue field is set.
   */
  boolean hasOldValue();
  /**
   *
   *
   * <pre>
   * The old state of the document.
   * </pre>
   *
   * <code>.google.firestore.v1beta1.Document old_value = 2;</code>
   *
   * @return The oldValue.
   */
  com.google.firestore.v1beta1.Document getOldValue();
  /**
   *
   *
   * <pre>
   * The old state of the document.
   * </pre>
   *
   * <code>.google.firestore.v1beta1.Document old_value = 2;</code>
   */
  com.google.firestore.v1beta1.DocumentOrBuilder getOldValueOrBuilder();

  /**
   *
   *
   * <pre>
   * The fields that were updated or added.
   * </pre>
   *
   * <code>.google.firestore.v1beta1.DocumentMask update_mask = 3;</code>
   *
   * @return Whether the updateMask field is set.
   */
  boolean hasUpdateMask();
  /**
   *
   *
   * <pre>
   * The fields that were updated or added.
   * </pre>
   *
   * <code>.google.firestore.v1beta1.DocumentMask update_mask = 3;</code>
   *
   * @return The updateMask.
   */
  com.google.firestore.v1beta1.DocumentMask getUpdateMask();
  /**
   *
   *
   * <pre>
   * The fields that were updated or added.
   * </pre>
   *
   * <code>.google.firestore.v1beta1.DocumentMask update_mask = 3;</code>
   */
  com.google.firestore.v1beta1.DocumentMaskOrBuilder getUpdateMaskOrBuilder();
}
