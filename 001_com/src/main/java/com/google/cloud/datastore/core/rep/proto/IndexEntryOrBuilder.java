/*
 * Read accessors for an index entry. It has an optional index, an optional ancestor value and an
 * optional entity ref; each has a has-method to tell an unset field from a default one. It also
 * has an ordered list of index values, readable as a list or by position.
 */
package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface IndexEntryOrBuilder extends
    MessageOrBuilder {

  boolean hasIndex();

  Index getIndex();

  IndexOrBuilder getIndexOrBuilder();

  boolean hasAncestor();

  IndexValue getAncestor();

  IndexValueOrBuilder getAncestorOrBuilder();

  List<IndexValue>
      getValuesList();

  IndexValue getValues(int index);

  int getValuesCount();

  List<? extends IndexValueOrBuilder>
      getValuesOrBuilderList();

  IndexValueOrBuilder getValuesOrBuilder(
      int index);

  boolean hasRef();
  EntityRef getRef();

  EntityRefOrBuilder getRefOrBuilder();
}
