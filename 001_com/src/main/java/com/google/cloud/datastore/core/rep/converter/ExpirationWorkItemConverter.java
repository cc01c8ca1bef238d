/*
 * Converts expiration work items. From proto to rep it copies the UUID and turns the proto expire
 * timestamp into a Java Instant.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.ExpirationWorkItem;
import com.google.protobuf.util.JavaTimeConversions;

public final class ExpirationWorkItemConverter extends AutoConverter_ExpirationWorkItemConverter {
  public static final ExpirationWorkItemConverter INSTANCE = new ExpirationWorkItemConverter();

  private ExpirationWorkItemConverter() {}

  @Override
  protected ExpirationWorkItem doBackward(com.google.cloud.datastore.core.rep.proto.ExpirationWorkItem from) {
    return ExpirationWorkItem.create(from.getUuid(), JavaTimeConversions.toJavaInstant(from.getExpireTime()));
  }
}
