package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.WorkflowState;
import com.google.cloud.datastore.core.rep.proto.ConsistentWorkflowState;
import com.google.common.base.Converter;
import com.google.common.converter.auto.ForAutoConverter;

/**
 * Converts between SchemaChangeState and its corresponding proto.
 *
 * <p>Currently this is implemented as an auto-converter that delegates to other converters.
 */
public final class SchemaChangeStateConverter extends AutoConverter_SchemaChangeStateConverter {
  public static final SchemaChangeStateConverter INSTANCE = new SchemaChangeStateConverter();

  private SchemaChangeStateConverter() {}

  /**
   * Provides the WorkflowState conversion that the generated superclass delegates to for the state
   * field.
   */
  @ForAutoConverter
  static final Converter<WorkflowState, ConsistentWorkflowState> STATE_CONVERTER =
      WorkflowStateConverter.INSTANCE;
}
