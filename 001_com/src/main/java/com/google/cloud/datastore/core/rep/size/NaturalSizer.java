/*
 * Estimates byte sizes of entities, read and query results, values and index entries by adding
 * fixed per-type charges and length-prefixed string sizes, without serializing anything. Static
 * methods cover two entity forms: the storage proto (EntityProto, Property, PropertyValue) and the
 * Entity/Value model. Both recurse into embedded entities, arrays and maps. Index-entry sizing is
 * per instance and relies on a base entry size, kind size and root partition size worked out once
 * from the constructor's context. Multi-value entries are sized over every combination of
 * ancestors and values without listing those combinations.
 */
package com.google.cloud.datastore.core.rep.size;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.IndexEntry;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.MultiValueIndexEntry;
import com.google.cloud.datastore.core.rep.OtherServiceResourceRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.QueryResult;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.core.rep.ResourceRef;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.common.base.Preconditions;
import com.google.common.base.Utf8;
import com.google.common.collect.ImmutableSet;
import com.google.protobuf.ByteString;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.List;
import java.util.Map;

/** A class for computing the size of data structures when one assumes there is no serialization involved. */
public final class NaturalSizer {

  /**
   * Fixed charges for scalar types; strings instead cost their UTF-8 length plus one, through
   * stringSize.
   */
  private static final int SIZE_INT64 = Long.BYTES;
  private static final int SIZE_BOOLEAN = 1;
  private static final int SIZE_DOUBLE = Double.BYTES;
  private static final int SIZE_TIMESTAMP_NANOS = 8;
  private static final int SIZE_POINT = Double.BYTES * 2;
  /**
   * Charged for a null value, for an empty nested array or map, and for a PropertyValue with none
   * of the recognised fields set.
   */
  private static final int SIZE_NULL = 1;

  /** The size of the key ID portion of a key (Entity.key.path.element.id_) */
  static final int SIZE_KEY_ID = SIZE_INT64;

  /**
   * Flat charge for the database and namespace part of a key, reference or partition; a non-empty
   * namespace adds its string size on top of it.
   */
  private static final int BASE_SIZE_KEY = 16;

  /** The size of an entity excluding the indexed properties. */
  static final int BASE_SIZE_ENTITY = 32;

  /** The size of an index entry excluding the ancestor, kind, and built-in properties. */
  public static final int BASE_SIZE_INDEX_ENTRY = 32;

  /**
   * These names are charged along with each user-value field, so a user value costs what a small
   * map with these keys would cost.
   */
  public static final String PROPERTY_NAME_EMAIL = "email";
  public static final String PROPERTY_NAME_AUTH_DOMAIN = "auth_domain";
  public static final String PROPERTY_NAME_FEDERATED_IDENTITY = "federated_identity";
  public static final String PROPERTY_NAME_FEDERATED_PROVIDER = "federated_provider";

  /**
   * BASE_SIZE_INDEX_ENTRY plus the full size of the context ref; set once and added to every index
   * entry.
   */
  private final int baseIndexEntrySize;

  /** The size of the byte array for the kind name. */
  private final int kindSize;
  /**
   * Size of the context's partition. Firestore single-field entries with no ancestor use it as
   * their ancestor size.
   */
  private final int rootRefSize;

  /** Computes the sizes of entities and index entries from the same collection in a matching namespace. */
  public NaturalSizer(EntityRef context) {
    baseIndexEntrySize = BASE_SIZE_INDEX_ENTRY + entityRefSize(context);
    kindSize = stringSize(context.collectionId());
    rootRefSize = partitionRefSize(context.partitionRef());
  }

  /**
   * The result must exist, or IllegalArgumentException is thrown. The model entity is sized when
   * present; otherwise the side-channel proto is sized.
   */
  public static int readResultSize(ReadResult readResult) {
    Preconditions.checkArgument(readResult.exists());
    return readResult.repEntity() != null
        ? entitySize(readResult.repEntity())
        : entitySize(readResult.sideChannelEntityProto());
  }

  /**
   * EMPTY results throw. The trailing AssertionError is reached only for a type that the switch
   * does not list.
   */
  public static int queryResultSize(QueryResult queryResult) {
    switch (queryResult.result().type()) {
      case ENTITY:
        QueryResult.EntityResult entityResult = queryResult.result().entity();
        return entityResult.repEntity() != null
            ? entitySize(entityResult.repEntity())
            : entitySize(entityResult.sideChannelEntityProto());
      case AGGREGATION:
        return aggregationResultSize(queryResult.result().aggregation());
      case EMPTY:
        throw new UnsupportedOperationException("not implemented.");
    }
    throw new AssertionError("unreachable");
  }


  /**
   * Adds the key size, both the indexed and the raw property lists, and then the fixed base. A
   * property whose special name is config-dependent adds 0 through propertySize.
   */
  public static int entitySize(OnestoreEntity.EntityProto entity) {
    int size = keySize(entity.getKey());
    for (OnestoreEntity.Property property : entity.propertys()) {
      size += propertySize(property);
    }
    for (OnestoreEntity.Property property : entity.rawPropertys()) {
      size += propertySize(property);
    }
    return size + BASE_SIZE_ENTITY;
  }

  /**
   * In the model form the entity ref takes the place of the key. Properties go through
   * optionalMapSize, so an entity with no properties adds nothing for them, unlike the SIZE_NULL
   * that mapSize charges for an empty nested map.
   */
  public static int entitySize(Entity entity) {
    return BASE_SIZE_ENTITY +
        entityRefSize(entity.ref()) +
        optionalMapSize(entity.propertyMap());
  }

  /**
   * Same sum as entitySize(EntityProto), except that properties flagged computed are skipped; the
   * key and the base are still counted.
   */
  public static int entitySizeExcludingComputedProperties(OnestoreEntity.EntityProto entity) {
    int size = keySize(entity.getKey());
    for (OnestoreEntity.Property property : entity.propertys()) {
      if (!property.isComputed()) {
        size += propertySize(property);
      }
    }
    for (OnestoreEntity.Property property : entity.rawPropertys()) {
      if (!property.isComputed()) {
        size += propertySize(property);
      }
    }
    return size + BASE_SIZE_ENTITY;
  }

  /**
   * An aggregation is sized like an entity: the base, each aggregate value, and each alias path.
   * When the alias list is null, no alias sizes are added.
   */
  public static int aggregationResultSize(QueryResult.AggregationResult aggregationResult) {
    int size =
      aggregationResult.aggregateValues().stream().mapToInt(NaturalSizer::valueSize).sum();
    if (aggregationResult.aliases() != null) {
      size += aggregationResult.aliases().stream().mapToInt(NaturalSizer::propertyPathSize).sum();
    }
    return BASE_SIZE_ENTITY + size;
  }

  /**
   * Example: an empty namespace and the single element type "A" with a numeric id give 16 + 0 + (2
   * + 8) = 26.
   */
  public static int keySize(OnestoreEntity.Reference key) {
    return baseKeySize(key) + pathSize(key.getPath());
  }

  public static int keyValueSize(OnestoreEntity.PropertyValue.ReferenceValue key) {
    return baseKeyValueSize(key) + pathSize(key.pathElements());
  }

  private static int baseKeySize(OnestoreEntity.Reference key) {
    return BASE_SIZE_KEY // database + namespace
        + optionalStringSize(key.getNameSpaceAsBytes());
  }

  private static int baseKeyValueSize(OnestoreEntity.PropertyValue.ReferenceValue key) {
    return BASE_SIZE_KEY // database + namespace
        + optionalStringSize(key.getNameSpaceAsBytes());
  }

  /**
   * An element with a name is charged the name string. Any element without a name is charged as a
   * numeric id of 8 bytes.
   */
  private static int pathSize(List<OnestoreEntity.PropertyValue.ReferenceValuePathElement> path) {
    int size = 0;
    for (OnestoreEntity.PropertyValue.ReferenceValuePathElement element : path) {
      size += stringSize(element.getTypeAsBytes());
      if (element.hasName()) { // name ids
        size += stringSize(element.getNameAsBytes());
      } else { // numeric ids
        size += SIZE_KEY_ID;
      }
    }
    return size;
  }

  /**
   * Same rule as the ReferenceValue path above, applied to a key path.
   */
  private static int pathSize(OnestoreEntity.Path path) {
    int size = 0;
    for (OnestoreEntity.Path.Element element : path.elements()) {
      size += stringSize(element.getTypeAsBytes());
      if (element.hasName()) { // name ids
        size += stringSize(element.getNameAsBytes());
      } else { // numeric ids
        size += SIZE_KEY_ID;
      }
    }
    return size;
  }

  /**
   * An element with a null resource id is charged as a numeric id. Id types other than STRING and
   * NUMBER add nothing beyond the collection id.
   */
  private static int pathSize(EntityRef ref) {
    int size = 0;
    for (EntityRef.PathElement element : ref.pathElements()) {
      size += escapedIdSize(element.collectionId());
      if (element.resourceId() == null) {
        size += SIZE_KEY_ID;
        continue;
      }

      switch (element.resourceId().typeOf()) {
        case STRING:
          size += escapedIdSize(element.resourceId().string());
          continue;
        case NUMBER:
          size += SIZE_KEY_ID;
          continue;
        default:
          continue;
      }
    }
    return size;
  }

  /**
   * When the converter returns a byte array, its length plus one is used in place of the string's
   * UTF-8 length. A conversion failure is rethrown as IllegalArgumentException wrapping the cause.
   */
  private static int escapedIdSize(String id) {
    try {
      byte[] bytes = ConverterHelper.convertStringToBytesIfNonUtf8("", id);
      if (bytes != null) {
        return stringSize(bytes);
      }
      return stringSize(id);
    } catch (InvalidConversionException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * A property whose name looks up to a config-dependent special name costs nothing.
   * actualPropertySize sizes the property without this check.
   */
  public static int propertySize(OnestoreEntity.Property property) {
    if (excludeProperty(PropertyName.specialLookup(property.getName()))) {
      return 0;
    }
    return actualPropertySize(property);
  }

  public static int actualPropertySize(OnestoreEntity.Property property) {
    return stringSize(property.getNameAsBytes()) +
        propertyValueSize(property.getValue(), property.getMeaningEnum());
  }

  /**
   * The value fields are tested in a fixed order and the first one set decides the size; a value
   * with none of them set is sized as null.
   */
  public static int propertyValueSize(OnestoreEntity.PropertyValue value, OnestoreEntity.Property.Meaning meaning) {
    if (value.hasInt64Value()) {
      return SIZE_INT64;
    } else if (value.hasStringValue()) {
      switch (meaning) {
        case BLOB: {
          // Blobs are raw bytes and get no one-byte length charge.
          return value.getStringValueAsBytes().length;
        }
        case ENTITY_PROTO: {
          // An embedded entity is parsed and sized recursively, plus the serialized size of any
          // unknown fields. If parsing fails, the raw byte length is used instead.
          OnestoreEntity.EntityProto embeddedEntity = new OnestoreEntity.EntityProto();
          if (embeddedEntity.parseFrom(value.getStringValueAsBytes())) {
            return entitySize(embeddedEntity) + embeddedEntity.getUnknownFields().getSerializedSize();
          }
          return value.getStringValueAsBytes().length;
        }
        default: {
          // Example: "abc" costs 3 + 1 = 4.
          return stringSize(value.getStringValueAsBytes());
        }
      }
    } else if (value.hasBooleanValue()) {
      return SIZE_BOOLEAN;
    } else if (value.hasDoubleValue()) {
      return SIZE_DOUBLE;
    } else if (value.hasPointValue()) {
      return SIZE_POINT;
    } else if (value.hasUserValue()) {
      OnestoreEntity.PropertyValue.UserValue userValue = value.getUserValue();
      // Example: email "a@b" and an empty auth domain cost 6 + 4 + 12 + 1 = 23, before any
      // federated fields are added.
      int size = stringSize(PROPERTY_NAME_EMAIL) +
          stringSize(userValue.getEmailAsBytes()) +
          stringSize(PROPERTY_NAME_AUTH_DOMAIN) +
          stringSize(userValue.getAuthDomainAsBytes());
      if (userValue.hasFederatedIdentity()) {
        size += stringSize(PROPERTY_NAME_FEDERATED_IDENTITY) +
            stringSize(userValue.getFederatedIdentityAsBytes());
      }
      if (userValue.hasFederatedProvider()) {
        size += stringSize(PROPERTY_NAME_FEDERATED_PROVIDER) +
            stringSize(userValue.getFederatedProviderAsBytes());
      }
      return size;
    } else if (value.hasReferenceValue()) {
      // Same arithmetic as keyValueSize: base charge, optional namespace, then each path element.
      OnestoreEntity.PropertyValue.ReferenceValue refValue = value.getReferenceValue();
      int size = BASE_SIZE_KEY + // database + namespace
          optionalStringSize(refValue.getNameSpaceAsBytes());
      for (OnestoreEntity.PropertyValue.ReferenceValuePathElement element : refValue.pathElements()) {
        size += stringSize(element.getTypeAsBytes());
        if (element.hasName()) { // name ids
          size += stringSize(element.getNameAsBytes());
        } else { // numeric ids
          size += SIZE_KEY_ID;
        }
      }
      return size;
    } else {
      return SIZE_NULL;
    }
  }

  /**
   * Returns the size of the UTF-8 encoding of the string.
   */
  public static int stringSize(String s) {
    // 1 is for string length
    return Utf8.encodedLength(s) + 1;
  }

  /**
   * Same one-byte length charge; the bytes are taken as already UTF-8 encoded.
   */
  static int stringSize(byte[] utf8Bytes) {
    return utf8Bytes.length + 1;
  }

  static int stringSize(ByteString utf8Bytes) {
    return utf8Bytes.size() + 1;
  }

  /**
   * An empty string costs 0 rather than 1, so an empty namespace adds nothing to a key or
   * partition.
   */
  private static int optionalStringSize(String s) {
    return s.isEmpty() ? 0 : stringSize(s);
  }

  private static int optionalStringSize(byte[] utf8Bytes) {
    return utf8Bytes.length == 0 ? 0 : stringSize(utf8Bytes);
  }

  /**
   * Sums member names along the segment chain. The walk stops at the end or at an
   * all-array-elements segment, so nothing after that segment counts. Example: a path a.bc costs 2
   * + 3 = 5.
   */
  public static int propertyPathSize(PropertyPath path) {
    int size = 0;
    while (path != null && !(path.segment() instanceof PropertyPathSegment.AllArrayElements)) {
      size += stringSize(path.memberName());
      path = path.next();
    }
    return size;
  }

  /**
   * Skips config-dependent special names in the same way propertySize does for proto properties,
   * and charges each kept entry its key string plus its value.
   */
  private static int optionalMapSize(Map<String, Value> map) {
    int size = 0;
    for (Map.Entry<String, Value> entry : map.entrySet()) {
      if (!excludeProperty(PropertyName.specialLookup(entry.getKey()))) {
        size += stringSize(entry.getKey()) + valueSize(entry.getValue());
      }
    }
    return size;
  }

  /**
   * An empty nested map costs SIZE_NULL rather than 0.
   */
  public static int mapSize(Map<String, Value> map) {
    if (map.isEmpty()) {
      return SIZE_NULL;
    }
    return optionalMapSize(map);
  }

  /**
   * An empty array costs SIZE_NULL. Otherwise the elements are summed with no per-element
   * overhead.
   */
  private static int arraySize(List<Value> array) {
    if (array.isEmpty()) {
      return SIZE_NULL;
    }
    int size = 0;
    for (Value value : array) {
      size += valueSize(value);
    }
    return size;
  }
  static int partitionRefSize(PartitionRef ref) {
    return BASE_SIZE_KEY // database + namespace
        + optionalStringSize(ref.namespace());
  }

  public static int entityRefSize(EntityRef ref) {
    return partitionRefSize(ref.partitionRef()) + pathSize(ref);
  }

  public static int valueSize(Value value) {
    // Unknown fields carried on the value add their serialized size on top of the size for its
    // type.
    int size = value.unknownFieldSet() == null ? 0 : value.unknownFieldSet().getSerializedSize();
    switch (value.type()) {
      case NULL:
        size += SIZE_NULL;
        break;
      case BOOLEAN:
        size += SIZE_BOOLEAN;
        break;
      case DOUBLE:
        size += SIZE_DOUBLE;
        break;
      case TIMESTAMP:
        size += SIZE_TIMESTAMP_NANOS;
        break;
      case STRING:
        size += stringSize(value.asString());
        break;
      case BYTES:
        // Bytes get no length charge, unlike strings.
        size += value.asBytes().size();
        break;
      case GEO_POINT:
        size += SIZE_POINT;
        break;
      case RESOURCE_REF:
        size += resourceRefSize(value.asResourceRef());
        break;
      case ENTITY_REF:
        // An ENTITY_REF also goes through resourceRefSize, which sends it on to entityRefSize.
        size += resourceRefSize(value.asEntityRef());
        break;
      case LONG:
      case LEGACY_TIMESTAMP_MICROSECONDS:
        size += SIZE_INT64;
        break;
      case LEGACY_USER:
        size += legacyUserSize(value.asLegacyUser());
        break;
      case ENTITY:
        size += entitySize(value.asEntity());
        break;
      case ARRAY:
        size += arraySize(value.asArray());
        break;
      case MAP:
        size += mapSize(value.asMap());
        break;
      default:
        // Types without a case here are rejected rather than given a guessed size.
        throw new IllegalArgumentException("unknown value type " + value.type());
    }
    return size;
  }

  /**
   * A PartitionRef is sized as the EntityRef that createEmpty builds from it. A DatabaseRef costs
   * only the flat key base. Other service refs cost their service name plus each id string, and
   * any other ref type throws.
   */
  private static int resourceRefSize(ResourceRef ref) {
    if (ref instanceof EntityRef) {
      return entityRefSize((EntityRef) ref);
    } else if (ref instanceof PartitionRef) {
      return entityRefSize(EntityRef.createEmpty((PartitionRef) ref));
    } else if (ref instanceof DatabaseRef) {
      return BASE_SIZE_KEY;
    } else if (ref instanceof OtherServiceResourceRef) {
      // TODO: This implementation looks reasonable, but it is not known to be correct and can probably be improved.
      OtherServiceResourceRef otherRef = (OtherServiceResourceRef) ref;
      int size = stringSize(otherRef.service());
      for (String id : otherRef.ids()) {
        size += stringSize(id);
      }
      return size;
    } else {
      throw new IllegalArgumentException("Cannot calculate size of ResourceRef " + ref);
    }
  }

  /**
   * Mirrors the user-value sizing in propertyValueSize; the federated fields are counted only when
   * they are non-null.
   */
  private static int legacyUserSize(Value.LegacyUser user) {
    int size = stringSize(PROPERTY_NAME_EMAIL) +
        stringSize(user.email()) +
        stringSize(PROPERTY_NAME_AUTH_DOMAIN) +
        stringSize(user.authDomain());
    if (user.federatedIdentity() != null) {
      size += stringSize(PROPERTY_NAME_FEDERATED_IDENTITY) +
          stringSize(user.federatedIdentity());
    }
    if (user.federatedProvider() != null) {
      size += stringSize(PROPERTY_NAME_FEDERATED_PROVIDER) +
          stringSize(user.federatedProvider());
    }
    return size;
  }

  /**
   * A null name means the property is not special, so it is kept.
   */
  private static boolean excludeProperty(PropertyName propertyName) {
    return propertyName != null && propertyName.special().isConfigDependent();
  }

  // Sizers for index entries start here.

  public int indexEntrySize(IndexEntry indexEntry) {
    // An entry's size is its key size alone; no separate value part is added.
    return indexEntryKeySize(indexEntry);
  }

  public int indexEntrySize(MultiValueIndexEntry indexEntry) {
    return indexEntryKeySize(indexEntry);
  }

  /**
   * Sizing depends on the index form. Key, kind-and-parent and kindless-scatter entries cost 0
   * here, and a form with no case reaches the AssertionError.
   */
  public int indexEntryKeySize(IndexEntry indexEntry) {
    switch (indexEntry.index().definition().form()) {
      case KEY_ASCENDING:
      case KIND_AND_PARENT_ASCENDING:
      case KINDLESS_SCATTER:
        return 0;
      case KIND_AND_KEY_ASCENDING:
        return builtinKindNaturalSize();
      case BUILTIN_SINGLE_PROPERTY:
        return builtinPropertyNaturalSize(indexEntry);
      case BUILTIN_FIRESTORE_COLLECTION_SINGLE_PROPERTY:
      case BUILTIN_FIRESTORE_COLLECTION_GROUP_SINGLE_PROPERTY:
        return firestoreSingleFieldIndexNaturalSize(indexEntry);
      case USER_DEFINED:
        return userDefinedNaturalSize(indexEntry);
    }
    throw new AssertionError("unreachable");
  }

  /**
   * Same dispatch as for a single entry; each form's method sizes every entry the multi-value
   * entry stands for.
   */
  public int indexEntryKeySize(MultiValueIndexEntry indexEntry) {
    switch (indexEntry.index().definition().form()) {
      case KEY_ASCENDING:
      case KIND_AND_PARENT_ASCENDING:
      case KINDLESS_SCATTER:
        return 0;
      case KIND_AND_KEY_ASCENDING:
        return builtinKindNaturalSize();
      case BUILTIN_SINGLE_PROPERTY:
        return builtinPropertyNaturalSize(indexEntry);
      case BUILTIN_FIRESTORE_COLLECTION_SINGLE_PROPERTY:
      case BUILTIN_FIRESTORE_COLLECTION_GROUP_SINGLE_PROPERTY:
        return firestoreSingleFieldIndexNaturalSize(indexEntry);
      case USER_DEFINED:
        return userDefinedNaturalSize(indexEntry);
    }
    throw new AssertionError("unreachable");
  }

  /** Obtains the natural size for a builtin kind index entry. */
  int builtinKindNaturalSize() {
    // Base entry size, which includes the context ref, plus the kind name.
    return baseIndexEntrySize + kindSize;
  }

  /** Obtains the natural size for a builtin property index entry. */
  private int builtinPropertyNaturalSize(IndexEntry indexEntry) {

    // Only the first property definition and the first value are used; a builtin index has a
    // single property.
    IndexDef.PropertyDef builtinPropertyDef = indexEntry.index().definition().propertyDefs().get(0);
    IndexValue builtinIndexValue = indexEntry.values().get(0);
    return baseIndexEntrySize
     + kindSize
     + propertyPathSize(builtinPropertyDef.path())
     + builtinIndexValue.naturalSize();
  }

  /** Obtains the scaled natural size for multiple builtin property index entry. */
  private int builtinPropertyNaturalSize(MultiValueIndexEntry indexEntry) {

    // Example: with count 3, the fixed part (base + kind + path) is charged 3 times, and each
    // distinct value is then added once.
    IndexDef.PropertyDef builtinPropertyDef = indexEntry.index().definition().propertyDefs().get(0);

    // The kind and the property is the same, but entries is multiplied, where multiplier is count
    int size = indexEntry.count() * (baseIndexEntrySize
        + kindSize
        + propertyPathSize(builtinPropertyDef.path()));

    // And now add the different property values together (no scaling), as each is only stored once at a time
    for (IndexValue builtinIndexValue : indexEntry.values().get(0)) {
      size += builtinIndexValue.naturalSize();
    }

    return size;
  }


  /** Obtains the natural size for a firestore builtin property index entry. */
  private int firestoreSingleFieldIndexNaturalSize(IndexEntry indexEntry) {
    // A null ancestor means the root, which is sized as the context partition.
    int ancestorSize = (indexEntry.ancestorValue() == null) ? rootRefSize :
        indexEntry.ancestorValue().naturalSize();
    IndexDef.PropertyDef builtinPropertyDef = indexEntry.index().definition().propertyDefs().get(0);
    IndexValue builtinIndexValue = indexEntry.values().get(0);
    return baseIndexEntrySize
        + ancestorSize
        + propertyPathSize(builtinPropertyDef.path())
        + builtinIndexValue.naturalSize();
  }

  /** Obtains the scaled natural size for firestore builtin property index entry. */
  private int firestoreSingleFieldIndexNaturalSize(MultiValueIndexEntry indexEntry) {
    // Dimensions are folded in one at a time. Adding n alternatives whose sizes sum to S to
    // entries totalling size over scale entries gives size = S*scale + size*n and scale = scale*n.
    // Example: ancestors of sizes 10 and 20 give size 30 and scale 2. Three values of 5 then give
    // 15*2 + 30*3 = 120 over 6 entries.
    int scale = 1; // how many entries the parts combined so far make up
    int size = 0; // combined size of the parts so far, summed over all those entries

    // Get the ancestor size:
    if (indexEntry.ancestors().isEmpty()) { // root
      // Combine ancestor
      size = rootRefSize * scale + size;

    } else { // Multiple ancestors
      // Sum of all ancestor sizes. Each ancestor appears in scale of the combined entries.
      int scaledSize = 0;
      int ancestorCount = indexEntry.ancestors().size();

      for (IndexValue ancestor : indexEntry.ancestors()) {
        scaledSize += ancestor.naturalSize();
      }

      // Combine ancestor
      size = scaledSize * scale + size * ancestorCount;
      scale = scale * ancestorCount;
    }

    // Get the size for the property values:
    {
      // The number of distinct values in the only property becomes this dimension's multiplier.
      int propertyScale = indexEntry.values().get(0).size();
      int scaledSize = 0;
      for (IndexValue value : indexEntry.values().get(0)) {
        scaledSize += value.naturalSize();
      }
      // Combine values
      size = scaledSize * scale + size * propertyScale;
      scale = scale * propertyScale;
    }

    // Get the size for the property name
    {
      // The base and the property path are the same for every entry, so they are multiplied by the
      // final scale.
      int scaledSize = propertyPathSize(indexEntry.index().definition()
          .propertyDefs().get(0).path());
      // Combine property
      size = (baseIndexEntrySize + scaledSize) * scale + size;
    }

    return size;
  }



  /** Obtains the natural size for a user defined index entry. */
  private int userDefinedNaturalSize(IndexEntry indexEntry) {
    // A user-defined entry is charged the base, its ancestor if present, and each index value.
    // Kind and property names add nothing here.
    int indexFieldValueSum = (indexEntry.ancestorValue() == null) ? 0 : indexEntry.ancestorValue().naturalSize();
    for (IndexValue indexValue : indexEntry.values()) {
      indexFieldValueSum += indexValue.naturalSize();
    }
    return baseIndexEntrySize + indexFieldValueSum;
  }

  /** Obtains the scaled natural size for a user defined multiple values index entry. */
  private int userDefinedNaturalSize(MultiValueIndexEntry indexEntry) {

    // Same step-by-step combination as the Firestore case, with one dimension per property and no
    // charge when there is no ancestor.
    int scale = 1; // how many entries the parts combined so far make up
    int size = 0; // combined size of the parts so far, summed over all those entries

    // Get the ancestor size:
    if (indexEntry.ancestors().isEmpty()) { // root
      // No ancestor, nothing to add

    } else { // Multiple ancestors
      int scaledSize = 0;
      int ancestorCount = indexEntry.ancestors().size();

      for (IndexValue ancestor : indexEntry.ancestors()) {
        scaledSize += ancestor.naturalSize();
      }

      // Combine ancestor
      size = scaledSize * scale + size * ancestorCount;
      scale = scale * ancestorCount;
    }

    // Get the size for the property values:
    for (ImmutableSet<IndexValue> property : indexEntry.values()) {
      // Each property
      int propertyScale = property.size();
      int scaledSize = 0;
      for (IndexValue value : property) {
        scaledSize += value.naturalSize();
      }
      // Combine values
      size = scaledSize * scale + size * propertyScale;
      scale = scale * propertyScale;
    }

    // The base entry size is charged once for each combined entry.
    return baseIndexEntrySize * scale + size;
  }


}
