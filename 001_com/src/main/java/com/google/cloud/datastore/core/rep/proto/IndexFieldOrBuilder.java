/*
 * Read accessors for one index field: mode and direction, each as an enum and as its raw number,
 * and an optional property path.
 */
package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface IndexFieldOrBuilder extends
    MessageOrBuilder {

  int getModeValue();

  IndexField.Mode getMode();

  int getDirectionValue();

  IndexField.Direction getDirection();

  boolean hasProperty();

  PropertyPath getProperty();

  PropertyPathOrBuilder getPropertyOrBuilder();
}
