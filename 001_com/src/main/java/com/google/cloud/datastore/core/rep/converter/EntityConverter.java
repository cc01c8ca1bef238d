/*
 * Converts entities between rep and proto. The ref goes through EntityRefConverter, and each
 * property value goes through ValueConverter under the same property name.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.proto.Entity;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class EntityConverter {

  private EntityConverter() {}

  public static Entity toProto(com.google.cloud.datastore.core.rep.Entity rep) {
    Entity.Builder entityBuilder = Entity.newBuilder().setRef(EntityRefConverter.toProto(rep.ref()));
    for (Map.Entry<String, com.google.cloud.datastore.core.rep.Value> entry :
        rep.propertyMap().entrySet()) {
      entityBuilder.putProperties(entry.getKey(), ValueConverter.toProto(entry.getValue()));
    }
    return entityBuilder.build();
  }

  public static com.google.cloud.datastore.core.rep.Entity toRep(Entity proto) {
    // A proto without a ref is rejected with IllegalArgumentException before any property is
    // converted.
    Preconditions.checkArgument(proto.hasRef());
    EntityRef ref = EntityRefConverter.toRep(proto.getRef());

    // The builder is pre-sized to the property count. buildOrThrow fails on duplicate names, but
    // the keys come from a proto map, so each name appears once.
    ImmutableMap.Builder<String, com.google.cloud.datastore.core.rep.Value> properties =
        ImmutableMap.builderWithExpectedSize(proto.getPropertiesCount());
    for (Map.Entry<String, com.google.cloud.datastore.core.rep.proto.Value> entry :
        proto.getPropertiesMap().entrySet()) {
      properties.put(entry.getKey(), ValueConverter.toRep(entry.getValue()));
    }
    return com.google.cloud.datastore.core.rep.Entity.create(ref, properties.buildOrThrow());
  }
}
