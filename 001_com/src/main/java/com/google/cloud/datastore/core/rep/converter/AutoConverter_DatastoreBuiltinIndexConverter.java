/*
 * Converts a built-in index description between the domain DatastoreBuiltinIndex and the proto of
 * the same simple name, so the proto type is written fully qualified throughout. The domain state
 * maps to the proto's workflowState through STATE_CONVERTER, mode goes through MODE_CONVERTER, and
 * updateTime goes through the shared protobuf timestamp converter. The reverse direction uses each
 * converter's reverse(). State and mode are converted for every input, while updateTime is
 * optional on both sides.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex;
import com.google.common.base.Converter;
import com.google.common.converter.auto.extraconverters.ProtoTimeConverters;

abstract class AutoConverter_DatastoreBuiltinIndexConverter
    extends Converter<
        DatastoreBuiltinIndex, com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex> {
com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Builder newDoForwardBuilder(
      DatastoreBuiltinIndex from){
      return com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.newBuilder();
    }

    void doForward_state(
        DatastoreBuiltinIndex from,
        com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Builder to){
      // Field names differ across the two forms: the domain state is the proto's workflowState,
      // and doBackward_workflowState reverses the mapping.
      to.setWorkflowState(DatastoreBuiltinIndexConverter.STATE_CONVERTER.convert(from.state()));
    }

    void doForward_updateTime(
        DatastoreBuiltinIndex from,
        com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Builder to){
      to.setUpdateTime(ProtoTimeConverters.TIMESTAMP_CONVERTER.convert(from.updateTime()));
    }

    void doForward_mode(
        DatastoreBuiltinIndex from,
        com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Builder to){
      to.setMode(DatastoreBuiltinIndexConverter.MODE_CONVERTER.convert(from.mode()));
    }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex doForward(
      DatastoreBuiltinIndex from) {
    com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Builder to =
        newDoForwardBuilder(from);
      doForward_state(from, to);
      // A null updateTime is skipped, leaving the proto's timestamp unset instead of handing null
      // to the setter.
      if (from.updateTime() != null){
        doForward_updateTime(from, to);
      }
      doForward_mode(from, to);
      return to.build();
    }

  DatastoreBuiltinIndex.Builder newDoBackwardBuilder(
      com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex from){
      return DatastoreBuiltinIndex.builder();
    }

    void doBackward_mode(
        com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex from,
        DatastoreBuiltinIndex.Builder to){
      to.mode(
          DatastoreBuiltinIndexConverter.MODE_CONVERTER.reverse().convert(from.getMode()));
    }

    void doBackward_workflowState(
        com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex from,
        DatastoreBuiltinIndex.Builder to){
      to.state(DatastoreBuiltinIndexConverter.STATE_CONVERTER.reverse().convert(from.getWorkflowState()));
    }

    void doBackward_updateTime(
        com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex from,
        DatastoreBuiltinIndex.Builder to){
      to.updateTime(
          ProtoTimeConverters.TIMESTAMP_CONVERTER.reverse().convert(from.getUpdateTime()));
    }

  @Override
  protected DatastoreBuiltinIndex doBackward(
      com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex from) {
    DatastoreBuiltinIndex.Builder to = newDoBackwardBuilder(from);
      // Mode and workflowState have no presence check and always run through the reversed
      // converters; only the timestamp message is guarded by hasUpdateTime.
      doBackward_mode(from, to);
      doBackward_workflowState(from, to);
      if (from.hasUpdateTime()){
        doBackward_updateTime(from, to);
      }
      return to.build();
    }
}
