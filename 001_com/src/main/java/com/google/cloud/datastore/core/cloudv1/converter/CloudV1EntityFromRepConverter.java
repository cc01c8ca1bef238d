/*
 * Turns the rep form of an entity into a Cloud Datastore v1 entity proto. convertEntity builds the
 * key with convertEntityRef and the properties with convertMap, which calls convertValue for each
 * property. convertValue in turn recurses into convertMap, convertEntity and itself for maps,
 * nested entities and arrays. Keys take their project from the database ref, and the resolver
 * passed in is the only context carried down the recursion.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.Value;
import com.google.datastore.v1.ArrayValue;
import com.google.datastore.v1.Key;
import com.google.protobuf.NullValue;
import java.util.Map;
import javax.annotation.Nullable;

/**
 * Converts rep entities, keys and values to Cloud Datastore v1 protos, the inverse of {@link
 * CloudV1EntityToRepConverter} and {@link CloudV1KeyToRepConverter}: a meaning is kept as its
 * number, a legacy timestamp is an integer with meaning GD_WHEN, a map is a keyless entity and a
 * legacy user a keyless entity with meaning LEGACY_USER_ENTITY.
 */
public class CloudV1EntityFromRepConverter {

  /**
   * The one shared instance; the constructor is private and the converter has no fields, so every
   * caller uses this.
   */
  public static final CloudV1EntityFromRepConverter INSTANCE = new CloudV1EntityFromRepConverter();

  private CloudV1EntityFromRepConverter() {}

  public com.google.datastore.v1.Entity convertEntity(
      Entity entity, ProjectIdAppIdResolver resolver) throws InvalidConversionException {
    // A failing property value throws InvalidConversionException and no entity is returned; key
    // conversion itself never throws.
    return com.google.datastore.v1.Entity.newBuilder()
        .setKey(convertEntityRef(entity.ref(), resolver))
        .putAllProperties(convertMap(entity.propertyMap(), resolver))
        .build();
  }

  /** A named database keeps its project id; the default one maps its app id back to a project. */
  public Key convertEntityRef(EntityRef entityRef, ProjectIdAppIdResolver resolver) {
    PartitionRef partitionRef = entityRef.partitionRef();
    DatabaseRef databaseRef = partitionRef.databaseRef();
    Key.Builder key = Key.newBuilder();
    // The branch is chosen by an empty database id: empty takes the resolver path from the app id,
    // and any non-empty id copies projectId unchanged. Database and namespace ids are copied as
    // they are, empty included.
    key.getPartitionIdBuilder()
        .setProjectId(
            databaseRef.databaseId().isEmpty()
                ? resolver.toProjectId(databaseRef.appId())
                : databaseRef.projectId())
        .setDatabaseId(databaseRef.databaseId())
        .setNamespaceId(partitionRef.namespace());
    // Path elements keep their order, one v1 element per rep element, with the collection id as
    // the kind.
    for (EntityRef.PathElement element : entityRef.pathElements()) {
      Key.PathElement.Builder apiElement = key.addPathBuilder().setKind(element.collectionId());
      EntityRef.ResourceId resourceId = element.resourceId();
      // A null resource id leaves both id and name unset, giving an incomplete key element; every
      // id type other than NUMBER is written as a name.
      if (resourceId != null) {
        if (resourceId.typeOf() == EntityRef.ResourceId.IdType.NUMBER) {
          apiElement.setId(resourceId.number());
        } else {
          apiElement.setName(resourceId.string());
        }
      }
    }
    return key.build();
  }

  public com.google.datastore.v1.Value convertValue(Value value, ProjectIdAppIdResolver resolver)
      throws InvalidConversionException {
    com.google.datastore.v1.Value.Builder apiValue = com.google.datastore.v1.Value.newBuilder();
    // The rep meaning is written as its ordinal; the legacy timestamp and legacy user cases below
    // overwrite it, so their own meaning wins over the value's.
    int meaning = value.meaning().ordinal();
    switch (value.type()) {
      case NULL:
        apiValue.setNullValue(NullValue.NULL_VALUE);
        break;
      case BOOLEAN:
        apiValue.setBooleanValue(value.asBoolean());
        break;
      case LONG:
        apiValue.setIntegerValue(value.asLong());
        break;
      case LEGACY_TIMESTAMP_MICROSECONDS:
        // Stored as a plain integer, so only the GD_WHEN meaning set next tells it apart from a
        // LONG.
        apiValue.setIntegerValue(value.asLegacyTimestampMicroseconds());
        meaning = Value.Meaning.GD_WHEN.ordinal();
        break;
      case DOUBLE:
        apiValue.setDoubleValue(value.asDouble());
        break;
      case TIMESTAMP:
        apiValue.setTimestampValue(value.asTimestamp());
        break;
      case ENTITY_REF:
        apiValue.setKeyValue(convertEntityRef(value.asEntityRef(), resolver));
        break;
      case STRING:
        apiValue.setStringValue(value.asString());
        break;
      case BYTES:
        apiValue.setBlobValue(value.asBytes());
        break;
      case GEO_POINT:
        apiValue.setGeoPointValue(value.asGeoPoint());
        break;
      case MAP:
        // A map becomes an entity value with properties but no key, which is what separates it
        // from the ENTITY case.
        apiValue.getEntityValueBuilder().putAllProperties(convertMap(value.asMap(), resolver));
        break;
      case ENTITY:
        apiValue.setEntityValue(convertEntity(value.asEntity(), resolver));
        break;
      case LEGACY_USER:
        Value.LegacyUser user = value.asLegacyUser();
        // Each present field becomes an unindexed string property of a keyless entity value.
        com.google.datastore.v1.Entity.Builder userEntity = apiValue.getEntityValueBuilder();
        putUserField(userEntity, "email", user.email());
        putUserField(userEntity, "auth_domain", user.authDomain());
        // An empty user id is treated like a missing one and left out, while the other fields are
        // left out only when null.
        putUserField(
            userEntity, "user_id", user.obfuscatedGaiaId().isEmpty() ? null : user.obfuscatedGaiaId());
        putUserField(userEntity, "federated_identity", user.federatedIdentity());
        putUserField(userEntity, "federated_provider", user.federatedProvider());
        meaning = Value.Meaning.LEGACY_USER_ENTITY.ordinal();
        break;
      case ARRAY:
        // Elements convert recursively, each keeping its own meaning and index flag; an error in
        // any element fails the whole array.
        ArrayValue.Builder array = apiValue.getArrayValueBuilder();
        for (Value element : value.asArray()) {
          array.addValues(convertValue(element, resolver));
        }
        break;
      default:
        // Any type without a case above is rejected instead of returning a value with no kind set.
        throw new InvalidConversionException(
            String.format("A value of type %s has no Cloud Datastore v1 form.", value.type()));
    }
    // excludeFromIndexes is the inverse of the rep flag: a value indexed in rep gets false.
    return apiValue
        .setMeaning(meaning)
        .setExcludeFromIndexes(!value.isDatastoreIndexed())
        .build();
  }

  /**
   * Null fields add no property at all, so the user entity holds only the fields that exist.
   */
  private static void putUserField(
      com.google.datastore.v1.Entity.Builder userEntity, String name, @Nullable String field) {
    if (field != null) {
      userEntity.putProperties(
          name,
          com.google.datastore.v1.Value.newBuilder()
              .setStringValue(field)
              .setExcludeFromIndexes(true)
              .build());
    }
  }

  /**
   * Collects the converted values through a throwaway entity builder and returns its property map;
   * an empty input gives an empty map, and the first failing value aborts the whole map.
   */
  private Map<String, com.google.datastore.v1.Value> convertMap(
      Map<String, Value> properties, ProjectIdAppIdResolver resolver)
      throws InvalidConversionException {
    com.google.datastore.v1.Entity.Builder holder = com.google.datastore.v1.Entity.newBuilder();
    for (Map.Entry<String, Value> property : properties.entrySet()) {
      holder.putProperties(property.getKey(), convertValue(property.getValue(), resolver));
    }
    return holder.getPropertiesMap();
  }
}
