/*
 * Converts builtin index reps to and from their proto form, handing a state converter and a mode
 * converter to its superclass through annotated static fields.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.DatastoreBuiltinIndex;
import com.google.cloud.datastore.core.rep.SchemaChangeState;
import com.google.cloud.datastore.core.rep.proto.ConsistentWorkflowState;
import com.google.common.base.Converter;
import com.google.common.converter.auto.ForAutoConverter;

public final class DatastoreBuiltinIndexConverter
    extends AutoConverter_DatastoreBuiltinIndexConverter {

  /**
   * Index states are translated by the shared SchemaChangeState-to-ConsistentWorkflowState
   * converter instance, not by a new one per use.
   */
  @ForAutoConverter
  static final Converter<SchemaChangeState, ConsistentWorkflowState> STATE_CONVERTER =
      SchemaChangeStateToConsistentWorkflowStateConverter.INSTANCE;

  @ForAutoConverter
  static final Converter<
          DatastoreBuiltinIndex.Mode,
          com.google.cloud.datastore.core.rep.proto.DatastoreBuiltinIndex.Mode>
      MODE_CONVERTER = new ModeConverter();

  /**
   * Proto-to-rep mode conversion throws IllegalArgumentException for UNRECOGNIZED and
   * MODE_UNKNOWN, so those two proto values never become a rep mode.
   */
  static final class ModeConverter extends AutoEnumConverter_DatastoreBuiltinIndexConverter_ModeConverter {

    @Override
    DatastoreBuiltinIndex.Mode doBackward_UNRECOGNIZED() {
      throw new IllegalArgumentException("invalid mode of 'UNRECOGNIZED'.");
    }

    @Override
    DatastoreBuiltinIndex.Mode doBackward_MODE_UNKNOWN() {
      throw new IllegalArgumentException("invalid mode of 'MODE_UNKNOWN'.");
    }
  }
}
