/*
 * Declares the one nested converter this backup-entity converter uses: rep Entity to proto Entity,
 * built from EntityConverter's static toProto and toRep.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.Entity;
import com.google.common.base.Converter;
import com.google.common.converter.auto.ForAutoConverter;

/** Converts between {@link BackupEntity} and {@link BackupEntity.Builder}. */
public class BackupEntityConverter extends AutoConverter_BackupEntityConverter {
  @ForAutoConverter static final Converter<Entity, com.google.cloud.datastore.core.rep.proto.Entity> ENTITY_CONVERTER =
      Converter.from(EntityConverter::toProto, EntityConverter::toRep);
}
