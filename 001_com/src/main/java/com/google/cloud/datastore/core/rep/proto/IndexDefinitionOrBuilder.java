/*
 * Read accessors shared by an index definition and its builder: semantics and query scope, each as
 * an enum and as its raw wire number, a collection id as text or bytes, and an ordered list of
 * index fields with an original-index flag.
 */
package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface IndexDefinitionOrBuilder extends
    MessageOrBuilder {

  /**
   * Returns the wire number even when it has no enum constant, where the enum getter cannot.
   */
  int getSemanticsValue();

  Semantics getSemantics();

  String getCollectionId();

  ByteString
      getCollectionIdBytes();

  int getQueryScopeValue();

  QueryScope getQueryScope();

  List<IndexField>
      getFieldsList();

  IndexField getFields(int index);

  int getFieldsCount();

  List<? extends IndexFieldOrBuilder>
      getFieldsOrBuilderList();

  IndexFieldOrBuilder getFieldsOrBuilder(
      int index);

  boolean getOriginalIndex();
}
