/*
 * Converts SingleFieldRef values to their proto form and back by extending generated AutoConverter
 * base classes, which use the fields marked @ForAutoConverter as converters for nested parts. The
 * nested class converts SingleField values, using PropertyPathToProtoConverter for their paths.
 * The outer class uses that nested converter for its single-field part. On the way back it ignores
 * the proto's contents for the database part and always sets a database reference type.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.SingleFieldRef;
import com.google.common.base.Converter;
import com.google.common.converter.auto.ForAutoConverter;

public final class SingleFieldRefToProtoConverter
    extends AutoConverter_SingleFieldRefToProtoConverter {

  /**
   * Shared singleton. The private constructor below keeps this the only instance.
   */
  public static final SingleFieldRefToProtoConverter INSTANCE = new SingleFieldRefToProtoConverter();

  private SingleFieldRefToProtoConverter() {}

  static final class SingleFieldToProtoConverter
      extends AutoConverter_SingleFieldRefToProtoConverter_SingleFieldToProtoConverter {

    /**
     * Picked up by the generated nested base class to convert each SingleField's path in both
     * directions.
     */
    @ForAutoConverter
    static final Converter<PropertyPath, com.google.cloud.datastore.core.rep.proto.PropertyPath>
        PATH_CONVERTER = PropertyPathToProtoConverter.INSTANCE;
  }

  @ForAutoConverter
  static final Converter<
          SingleFieldRef.SingleField,
          com.google.cloud.datastore.core.rep.proto.SingleFieldRef.SingleField>
      SINGLE_FIELD_CONVERTER = new SingleFieldToProtoConverter();

  /**
   * Converting back from the proto always yields a reference to the database.
   */
  @Override
  protected void doBackward_database(
      com.google.cloud.datastore.core.rep.proto.SingleFieldRef ref,
      SingleFieldRef.Builder builder) {
    builder.referenceType(SingleFieldRef.ReferenceType.ofDatabase());
  }
}
