/*
 * Bridges App Engine v3 protos and Cloud Datastore v1 protos through the rep form in two steps.
 * Each method first converts to rep with one side's to-rep converter, then from rep with the other
 * side's from-rep converter. The v3 to-rep converters are built once in the constructor and held
 * by the single INSTANCE, while the from-rep converters and the v1 key converter are shared
 * singletons. A failure in either step surfaces as InvalidConversionException.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3EntityFromRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3EntityToRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3ResourceRefFromRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3ResourceRefToRepConverter;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.datastore.v1.Entity;
import com.google.datastore.v1.Key;
import com.google.datastore.v1.Value;
import com.google.storage.onestore.v3.OnestoreEntity;

/**
 * Converts entities, keys and values between Cloud Datastore v1 and App Engine v3, through their
 * rep form and the converters of each side.
 */
public class EntityV3V1Converter {

  public static final EntityV3V1Converter INSTANCE = new EntityV3V1Converter();

  private final AppEngV3ResourceRefToRepConverter v3RefToRep;
  private final AppEngV3EntityToRepConverter v3ToRep;
  /**
   * v1ToRep and v3ToRep get the same IDENTITY user id setting, so both directions handle user ids
   * alike.
   */
  private final CloudV1EntityToRepConverter v1ToRep =
      new CloudV1EntityToRepConverter(UserIdObfuscator.IDENTITY);

  private EntityV3V1Converter() {
    // Both v3 converters get the same default config, and v3ToRep is given v3RefToRep, so keys
    // inside entities convert the same way as top-level references.
    Config.DatastoreConfig config = Config.DatastoreConfig.getDefaultInstance();
    v3RefToRep = new AppEngV3ResourceRefToRepConverter(config);
    v3ToRep = new AppEngV3EntityToRepConverter(config, UserIdObfuscator.IDENTITY, v3RefToRep);
  }

  public OnestoreEntity.EntityProto toV3Entity(ProjectIdAppIdResolver resolver, Entity entity)
      throws InvalidConversionException {
    // The v1 entity is read into rep with the resolver, then written as v3, which needs no
    // resolver.
    return AppEngV3EntityFromRepConverter.INSTANCE.convertEntity(
        v1ToRep.convertEntity(resolver, entity));
  }

  public Entity toV1Entity(ProjectIdAppIdResolver resolver, OnestoreEntity.EntityProto entity)
      throws InvalidConversionException {
    // The v3 entity is read with v3ToRep, passing null for its two further arguments, then written
    // as v1 with the resolver mapping app ids back to projects.
    return CloudV1EntityFromRepConverter.INSTANCE.convertEntity(
        v3ToRep.convertEntity(entity, null, null), resolver);
  }

  public OnestoreEntity.Reference toV3Reference(ProjectIdAppIdResolver resolver, Key key)
      throws InvalidConversionException {
    // The key side has no per-instance state, so the shared v1 key converter singleton reads the
    // key into rep.
    return AppEngV3ResourceRefFromRepConverter.INSTANCE.convertEntityRef(
        CloudV1KeyToRepConverter.INSTANCE.convertEntityRef(resolver, key));
  }

  public Key toV1Key(ProjectIdAppIdResolver resolver, OnestoreEntity.Reference reference)
      throws InvalidConversionException {
    // The same null arguments as in toV1Entity are passed when reading the reference.
    return CloudV1EntityFromRepConverter.INSTANCE.convertEntityRef(
        v3RefToRep.convertEntityRef(reference, null, null), resolver);
  }

  /** The value of a v3 property, as an indexed or unindexed v1 value. */
  public Value toV1Value(
      ProjectIdAppIdResolver resolver, OnestoreEntity.Property property, boolean isIndexed)
      throws InvalidConversionException {
    // The property's own meaning and meaning URI travel with the value, while indexing comes from
    // the caller's flag, not from the property; the trailing nulls and 0 fill the converter's
    // remaining parameters.
    return CloudV1EntityFromRepConverter.INSTANCE.convertValue(
        v3ToRep.convertValueForProperty(
            property.getName(),
            property.getValue(),
            isIndexed,
            property.getMeaningEnum(),
            property.getMeaningUri(),
            null,
            null,
            0),
        resolver);
  }
}
