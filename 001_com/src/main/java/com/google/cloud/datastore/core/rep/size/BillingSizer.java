package com.google.cloud.datastore.core.rep.size;

import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexEntry;
import com.google.cloud.datastore.core.rep.MultiValueIndexEntry;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.ServingIndex;
import com.google.cloud.datastore.core.rep.Value;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

// TODO: Inline all fields and methods for clarity. Move ignoredForBilling() logic.
/**
 * Computes the sizes of storage objects for user billing.
 *
 * <p>IMPORTANT: Before any call stack containing this method is released to production, please
 * consider whether this could move the system into partial or complete fixed capacity mode due to
 * writes with many thousands or more indexed fields. Where such writes are likely, some
 * optimization will be required before releasing to production.
 */
public final class BillingSizer {

  // Constant for string suffix added to builtin property names for normal builtin indexing
  private static final int KEY_SUFFIX_SIZE = NaturalSizer.stringSize("__key__");

  private final NaturalSizer naturalSizer;

  public BillingSizer(EntityRef ref) {
    this.naturalSizer = new NaturalSizer(ref);
  }

  public static int entitySize(Entity entity) {
    // Every property is counted once through propertiesSize. Top-level map and entity values are
    // then counted a second time, as the flattened properties they produce, so a nested map is
    // billed both nested and flattened.
    int size = BillingSizer.entitySize(entity.ref(), entity.propertyMap());
    for (Map.Entry<String, Value> entry : entity.propertyMap().entrySet()) {
      int propertyPathSize = NaturalSizer.stringSize(entry.getKey());

      // For top-level properties which are maps and entities, flattening is applied to them even
      // though the metadata isn't exploded out.  These flattened properties need to be included in
      // in the entity size so we check if they exceed the flatten index property limit.
      size += flattenedTopLevelPropertySize(propertyPathSize, entry.getValue());
    }
    return size;
  }

  /** Entity size */
  private static int entitySize(EntityRef ref, ImmutableMap<String, Value> propertyMap) {
    return BillingSizer.ENTITY_BASE_OVERHEAD
        + NaturalSizer.entityRefSize(ref)
        + propertiesSize(propertyMap);
  }

  /**
   * Top-level scalars add 0 here because propertiesSize already counted them. Arrays recurse with
   * the same path size, so each map or entity element is flattened under the same property name.
   */
  private static int flattenedTopLevelPropertySize(int propertyPathSize, Value value) {
    switch (value.type()) {
      case MAP:
      case ENTITY:
        return flattenedPropertySize(propertyPathSize, value);
      case ARRAY:
        {
          int totalSize = 0;
          for (Value entry : value.asArray()) {
            totalSize += flattenedTopLevelPropertySize(propertyPathSize, entry);
          }
          return totalSize;
        }
      case NULL:
      case BYTES:
      case ENTITY_REF:
      case GEO_REGION:
      case GEO_POINT:
      case TIMESTAMP:
      case LEGACY_USER:
      case RESOURCE_REF:
      case LEGACY_TIMESTAMP_MICROSECONDS:
      case LONG:
      case DOUBLE:
      case STRING:
      case BOOLEAN:
      default:
        return 0;
    }
  }

  private static int flattenedPropertySize(int propertyPathSize, Value value) {
    // An unindexed value adds nothing, and neither does anything nested under it.
    if (!value.isDatastoreIndexed()) {
      return 0;
    }

    switch (value.type()) {
      case MAP:
        {
          int size = 0;
          for (Map.Entry<String, Value> entry : value.asMap().entrySet()) {
            // The flattened path grows by each key's size. For "a" holding key "b", the leaf is
            // sized with stringSize("a") + stringSize("b").
            int natureSize = NaturalSizer.stringSize(entry.getKey());
            size +=
                flattenedPropertySize(propertyPathSize + natureSize, entry.getValue());
          }
          return size;
        }
      case ENTITY:
        {
          int size = 0;
          // An entity with an empty path counts only its flattened properties, not a key entry.
          if (!value.asEntity().ref().path().isEmpty()) {
            // Entities with non-empty path have __key__ property but for Map entities which
            // have empty path we do not add the __key__ property.
            size += propertyPathSize
                + KEY_SUFFIX_SIZE
                + NaturalSizer.entityRefSize(value.asEntity().ref());
          }
          for (Map.Entry<String, Value> entry : value.asEntity().propertyMap().entrySet()) {
            int natureSize = NaturalSizer.stringSize(entry.getKey());
            size +=
                flattenedPropertySize(propertyPathSize + natureSize, entry.getValue());
          }
          return size;
        }
      case ARRAY:
        {
          int size = 0;
          for (Value entry : value.asArray()) {
            size += flattenedPropertySize(propertyPathSize, entry);
          }
          return size;
        }
      case NULL:
      case BYTES:
      case ENTITY_REF:
      case GEO_REGION:
      case GEO_POINT:
      case TIMESTAMP:
      case LEGACY_USER:
      case RESOURCE_REF:
      case LEGACY_TIMESTAMP_MICROSECONDS:
      case LONG:
      case DOUBLE:
      case STRING:
      case BOOLEAN:
        return propertySize(propertyPathSize, value);
    }
    // Reached only for a type this switch does not list, since it has no default.
    throw new AssertionError("unexpected value type");
  }

  private static int propertiesSize(ImmutableMap<String, Value> propertyMap) {
    int size = 0;
    for (Map.Entry<String, Value> entry : propertyMap.entrySet()) {
      String name = entry.getKey();
      Value value = entry.getValue();
      // Config-dependent special names are skipped here only. Flattened sizing does not check
      // them.
      if (ignoredForBilling(PropertyName.create(name))) {
        continue;
      }
      int propertyPathSize = NaturalSizer.stringSize(name);
      size += propertySize(propertyPathSize, value);
    }
    return size;
  }

  private static int propertySize(int propertyPathSize, Value value) {
    switch (value.type()) {
      case NULL:
      case ENTITY_REF:
      case GEO_REGION:
      case GEO_POINT:
      case TIMESTAMP:
      case LEGACY_USER:
      case RESOURCE_REF:
      case LEGACY_TIMESTAMP_MICROSECONDS:
      case LONG:
      case DOUBLE:
      case STRING:
      case BOOLEAN:
        return propertyPathSize + NaturalSizer.valueSize(value);
      case BYTES:
        // If an entity was v3 originally or came from backup, we should use the size of the
        // textual representation since Billing figures out the size of the indexed TEXT value.
        // For entities that were originally v1 and are expands, the indexed TEXT is actually a
        // byte sequence padded to be the same length, which takes up more storage on the backend
        // and we should bill for that.
        if (value.isDatastoreIndexed()
            || value.meaning().equals(Value.Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT)) {
          // Indexed bytes, or bytes carrying this meaning, are sized as a string of the bytes, not
          // by valueSize.
          return propertyPathSize + NaturalSizer.stringSize(value.asBytes());
        } else {
          return propertyPathSize + NaturalSizer.valueSize(value);
        }
      case MAP:
        // A map is sized as an entity with an empty ref, so each nested map also pays
        // ENTITY_BASE_OVERHEAD.
        return propertyPathSize + entitySize(EntityRef.EMPTY, value.asMap());
      case ENTITY:
        return propertyPathSize
            + entitySize(value.asEntity().ref(), value.asEntity().propertyMap());
      case ARRAY:
        // An empty array is still billed as one property. A non-empty array repeats the path size
        // once per element and adds no size for the array itself.
        if (value.asArray().isEmpty()) {
          return propertyPathSize + NaturalSizer.valueSize(value);
        } else {
          int size = 0;
          for (Value entry : value.asArray()) {
            size += propertySize(propertyPathSize, entry);
          }
          return size;
        }
    }
    throw new AssertionError("unexpected value type");
  }

  public int indexEntrySize(IndexEntry indexEntry) {
    // Index types ignored for billing cost 0 rather than their natural size.
    if (ignoredForBilling(indexEntry.index())) {
      return 0;
    }

    return naturalSizer.indexEntrySize(indexEntry);
  }

  public int indexEntrySize(MultiValueIndexEntry indexEntry) {
    if (ignoredForBilling(indexEntry.index())) {
      return 0;
    }

    return naturalSizer.indexEntrySize(indexEntry);
  }

  /**
   * Computes the sum of the built-in index entry sizes for an entity (includes the built-in Kind
   * index entry, excludes composite index sizes).
   */
  public static int datastoreModeBuiltinIndexEntriesSize(Entity entity) {
    // builtin indexes for datastore mode are only for .query() endpoint property queries, single
    // property ASC and DESC use the same indexes. For composites, there are no built-in indexes
    // for it.

    int kindSize = new NaturalSizer(entity.ref()).builtinKindNaturalSize();
    // Starting the path size at kindSize puts the kind prefix into every flattened property entry.
    // Only indexed values contribute.
    int propertySize = flattenedPropertySize(kindSize, Value.createMap(entity.propertyMap()));
    // Property entries are doubled for the ASC and DESC entries, while the kind entry is counted
    // once. With kindSize 10 and propertySize 50 the result is 110.
    return kindSize + 2 * propertySize;
  }

  // TODO: Move this method to a place where both billing and limits can use it (maybe predicate
  // functions on the serving index type?)
  private static boolean ignoredForBilling(ServingIndex index) {
    // Returning true makes indexEntrySize bill these entries as 0.
    if (index.definition().isKeyAscending()
        || index.definition().isKindAndParentAscending()
        || index.definition().isKindlessScatter()) {
      // These index types never exist in production.
      return true;
    } else if (index.definition().containsOnlyScatterProperty()
        && (index.isAcrossNamespace() || index.definition().isBuiltinSingleProperty())) {
      // /g/ and /g/:__scatter__ indexes don't exist in production.
      // In such cases, when scatter bit does not add any finer semantics, then
      // we maintain the original index records without any inlined scatter bits.
      return true;
    }
    return false;
  }

  // TODO: Move this method to PropertyName
  private static boolean ignoredForBilling(PropertyName propertyName) {
    // Only config-dependent special names are excluded from entity size.
    return propertyName.special().isConfigDependent();
  }

  /**
   * Fixed per-entity cost, also charged for every nested map or entity value.
   */
  private static final int ENTITY_BASE_OVERHEAD = 32;
}
