/*
 * Converts an expiration work item to its proto: the uuid is copied and the expiry instant goes
 * through the shared protobuf timestamp converter. Only the forward direction is filled in here.
 * doBackward stays abstract, so a concrete subclass must supply the proto-to-domain mapping before
 * this Converter can be instantiated.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.ExpirationWorkItem;
import com.google.common.base.Converter;
import com.google.common.converter.auto.extraconverters.ProtoTimeConverters;

abstract class AutoConverter_ExpirationWorkItemConverter
    extends Converter<ExpirationWorkItem, com.google.cloud.datastore.core.rep.proto.ExpirationWorkItem> {
com.google.cloud.datastore.core.rep.proto.ExpirationWorkItem.Builder newDoForwardBuilder(
      ExpirationWorkItem from){
      return com.google.cloud.datastore.core.rep.proto.ExpirationWorkItem.newBuilder();
    }

    void doForward_uuid(
        ExpirationWorkItem from,
        com.google.cloud.datastore.core.rep.proto.ExpirationWorkItem.Builder to){
      to.setUuid(from.uuid());
    }

    void doForward_expireTime(
        ExpirationWorkItem from,
        com.google.cloud.datastore.core.rep.proto.ExpirationWorkItem.Builder to){
      to.setExpireTime(ProtoTimeConverters.TIMESTAMP_CONVERTER.convert(from.expireTime()));
    }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.ExpirationWorkItem doForward(
      ExpirationWorkItem from) {
    com.google.cloud.datastore.core.rep.proto.ExpirationWorkItem.Builder to =
        newDoForwardBuilder(from);
      // Both fields are written for every item, and neither step depends on the other, so their
      // order carries no meaning.
      doForward_uuid(from, to);
      doForward_expireTime(from, to);
      return to.build();
    }

  /**
   * Left abstract so that backward conversion, including calls through reverse(), routes to the
   * subclass's implementation.
   */
  @Override
  protected abstract ExpirationWorkItem doBackward(
      com.google.cloud.datastore.core.rep.proto.ExpirationWorkItem from);
}
