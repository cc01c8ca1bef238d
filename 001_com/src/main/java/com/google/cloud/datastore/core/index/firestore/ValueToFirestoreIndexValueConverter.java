/*
 * Converts stored values, property paths and entity references into index values while charging an
 * approximate encoded byte size against a budget. Each public call builds a fresh Converter that
 * owns the remaining budget and a threshold-exceeded flag; nested arrays, maps and entity paths
 * recurse through the same Converter, so every part draws from one shared budget. When the budget
 * runs out, strings and bytes are cut to a prefix, and arrays, maps and paths stop early and are
 * marked truncated. Callers choose to keep the truncated result, get null instead, or ignore the
 * configured threshold.
 */
package com.google.cloud.datastore.core.index.firestore;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.common.UnicodeComparator;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.core.rep.converter.ValueToLegacyMapValueConverter;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.math.DoubleMath;
import com.google.protobuf.ByteString;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;

import javax.annotation.Nullable;

/** Utility for converting Values to the Firestore index key space. */
public class ValueToFirestoreIndexValueConverter {

  /**
   * Shared instance whose byte budget is the index truncation threshold from the default Firestore
   * v1 constants config.
   */
  public static final ValueToFirestoreIndexValueConverter DEFAULT =
      new ValueToFirestoreIndexValueConverter(
          Config.FirestoreV1Constants.getDefaultInstance().getIndexTruncationThresholdBytes());

  /**
   * Byte budget given to each fresh Converter by the threshold-respecting conversions.
   */
  protected final int truncationThreshold;

  public ValueToFirestoreIndexValueConverter(int truncationThreshold) {
    this.truncationThreshold = truncationThreshold;
  }

  /**
   * Property path converted with a budget of Integer.MAX_VALUE instead of the configured
   * threshold.
   */
  public IndexValue convertPropertyPathIgnoreThreshold(PropertyPath propertyPath) {
    return createConverter(Integer.MAX_VALUE).convertPropertyPath(propertyPath);
  }

  public IndexValue convertStringIgnoreThreshold(String string) {
    return createConverter(Integer.MAX_VALUE).convertString(string);
  }

  public IndexValue convertEntityRefIgnoreThreshold(EntityRef entityRef) {
    return IndexValue.createEntityRef(partConvertEntityRefIgnoreThreshold(entityRef));
  }

  /**
   * Only the entity-ref part is returned, for callers that build their own IndexValue around it.
   */
  public IndexValue.EntityRef partConvertEntityRefIgnoreThreshold(EntityRef entityRef) {
    return createConverter(Integer.MAX_VALUE).partConvertEntityRef(entityRef);
  }

  /**
   * Over-budget content is kept as a truncated prefix rather than rejected.
   */
  public IndexValue convertValueTruncateIfThresholdExceeded(Value value) {
    return createConverter(this.truncationThreshold).convertValue(value);
  }

  /**
   * Returns null when any step flagged the threshold, so the caller can tell whole values from
   * cut-down ones.
   */
  @Nullable
  public IndexValue convertValueNullIfThresholdExceeded(Value value) {
    Converter converter = createConverter(this.truncationThreshold);
    IndexValue converted = converter.convertValue(value);
    if (converter.thresholdExceeded()) {
      return null;
    }
    return converted;
  }

  public IndexValue convertValueIgnoreThreshold(Value value) {
    return createConverter(Integer.MAX_VALUE).convertValue(value);
  }

  private Converter createConverter(int remainingSize) {
    return new Converter(remainingSize);
  }

  /**
   * Single-use conversion state: remainingSize counts down as values are charged and may go
   * negative, and thresholdExceeded stays set once any truncation or budget exhaustion is
   * recorded, so one instance should serve only one top-level conversion.
   */
  @VisibleForTesting
  protected static class Converter {
    private static final ValueToLegacyMapValueConverter LEGACY_CONVERTER =
        new ValueToLegacyMapValueConverter();

    private boolean thresholdExceeded = false;
    private int remainingSize;

    public Converter(int remainingSize) {
      this.remainingSize = remainingSize;
    }

    public boolean thresholdExceeded() {
      return this.thresholdExceeded;
    }

    @VisibleForTesting
    public int remainingSize() {
      return remainingSize;
    }

    /**
     * Walks the linked segments from head to tail: member names become strings, indexes become
     * longs, and all-element wildcards become NULL. The resulting array is always marked
     * untruncated, even if a segment string was cut.
     */
    public IndexValue convertPropertyPath(PropertyPath path) {
      ImmutableList.Builder<IndexValue> segments = ImmutableList.builder();
      while (path != null) {
        IndexValue converted;
        PropertyPathSegment segment = path.segment();
        if (segment instanceof PropertyPathSegment.Member) {
          PropertyPathSegment.Member member = (PropertyPathSegment.Member) segment;
          converted = convertString(member.name().string());
        } else if (segment instanceof PropertyPathSegment.Index) {
          PropertyPathSegment.Index index = (PropertyPathSegment.Index) segment;
          converted = convertLong(index.index());
        } else if (segment instanceof PropertyPathSegment.AllArrayElements) {
          converted = IndexValue.NULL;
        } else {
          throw new IllegalArgumentException("Unknown property path segment type.");
        }
        segments.add(converted);
        path = path.next();
      }
      return IndexValue.createArray(/* truncated= */ false, segments.build());
    }

    /**
     * The value first goes through the legacy map converter's shallow conversion, and the switch
     * acts on its result. Fixed charges: null and boolean cost 1, numbers and timestamps 8, geo
     * points 16.
     */
    public IndexValue convertValue(Value value) {
      value = LEGACY_CONVERTER.shallowConvertValue(value);

      switch (value.type()) {
        case NULL:
          this.remainingSize--;
          return IndexValue.NULL;
        case BOOLEAN:
          this.remainingSize--;
          return IndexValue.createBoolean(value.asBoolean());
        case LONG:
          return convertLong(value.asLong());
        case DOUBLE:
          return convertDouble(value.asDouble());
        case TIMESTAMP:
          this.remainingSize -= 8;
          return IndexValue.createTimestamp(value.asTimestamp());
        case STRING:
          return convertString(value.asString());
        case BYTES:
          return convertBytes(value.asBytes());
        case ENTITY_REF:
          return IndexValue.createEntityRef(partConvertEntityRef(value.asEntityRef()));
        case GEO_POINT:
          this.remainingSize -= 16;
          return IndexValue.createGeoPoint(value.asGeoPoint());
        case ARRAY:
          return convertArray(value.asArray());
        case MAP:
          return convertMap(value.asMap());
        default:
          throw new IllegalArgumentException("Unsupported Value type " + value.type());
      }
    }

    private IndexValue convertLong(long num) {
      this.remainingSize -= 8;
      return IndexValue.createNumberLong(num);
    }

    /**
     * Whole doubles inside long range become longs, so 3.0 indexes like 3. The upper bound is
     * strict because Long.MAX_VALUE as a double is 2^63, which does not fit in a long; 2.5 and
     * 1e19 stay doubles.
     */
    private IndexValue convertDouble(double num) {
      this.remainingSize -= 8;
      if (num >= Long.MIN_VALUE
          && num < Long.MAX_VALUE
          && DoubleMath.isMathematicalInteger(num)) {
        return IndexValue.createNumberLong((long) num);
      }
      return IndexValue.createNumberDouble(num);
    }

    /**
     * Charges 1 for the string itself, then each char by its UTF-8 width, and stops once the
     * budget reaches zero. The last char taken can push the budget below zero, so no char is
     * split. Example: budget 5, "héllo" leaves 4, then 'h' leaves 3, 'é' leaves 1 and 'l' leaves
     * 0, giving the truncated "hél".
     */
    IndexValue convertString(String string) {
      int len = string.length();
      --this.remainingSize;

      int i = 0;
      for (; i < len && this.remainingSize > 0; i++) {
        char c = string.charAt(i);
        if (c <= 0x7F) {
          this.remainingSize--;
        } else if (c <= 0x7FF) {
          this.remainingSize -= 2;
        } else if (Character.isHighSurrogate(c)) {
          this.remainingSize -= 4;
          i++;
        } else {
          this.remainingSize -= 3;
        }
      }

      boolean truncated = i != len;
      if (truncated) {
        string = string.substring(0, i);
        this.thresholdExceeded = true;
      }

      return IndexValue.createString(truncated, string);
    }

    /**
     * Byte strings longer than the budget are cut to exactly the remaining size, which leaves the
     * budget at zero.
     */
    private IndexValue convertBytes(ByteString bytes) {
      boolean truncated = bytes.size() > this.remainingSize;
      if (truncated) {
        bytes = bytes.substring(0, remainingSize);
        this.remainingSize = 0;
        this.thresholdExceeded = true;
      } else {
        this.remainingSize -= bytes.size();
      }
      return IndexValue.createBytes(truncated, bytes);
    }

    /**
     * Charges 16 for the reference, then the namespace, then the key path. Parts that no longer
     * fit stay ABSENT. An empty namespace becomes EMPTY_STRING without any charge.
     */
    public IndexValue.EntityRef partConvertEntityRef(EntityRef entityRef) {
      PartitionRef partitionRef = entityRef.partitionRef();
      DatabaseRef databaseRef = partitionRef.databaseRef();
      String namespaceId = partitionRef.namespace();

      this.remainingSize -= 16;

      IndexValue converted = IndexValue.ABSENT;
      IndexValue namespace = IndexValue.ABSENT;

      if (this.remainingSize <= 0) {
        this.thresholdExceeded = true;
      } else if (namespaceId.isEmpty()) {
        namespace = IndexValue.EMPTY_STRING;
      } else {
        namespace = convertString(namespaceId);
        // The namespace string may use up the budget without being cut, so the flag is set here
        // too.
        if (this.remainingSize <= 0) {
          this.thresholdExceeded = true;
        }
      }

      // The path is only attempted while budget remains, otherwise it stays ABSENT.
      if (this.remainingSize > 0) {
        converted = convertEntityRefPath(entityRef);
      }

      return IndexValue.EntityRef.create(databaseRef, namespace, converted);
    }

    /**
     * Emits a flat list of alternating collection id and resource id for each path element. Before
     * each element, if no budget is left, the array is marked truncated and the loop ends.
     */
    private IndexValue convertEntityRefPath(EntityRef entityRef) {
      ImmutableList<EntityRef.PathElement> pathElements = entityRef.pathElements();
      if (pathElements.isEmpty()) {
        return IndexValue.EMPTY_ARRAY;
      }

      ImmutableList.Builder<IndexValue> result = ImmutableList.builder();
      boolean truncated = false;

      for (EntityRef.PathElement element : entityRef.pathElements()) {
        if (this.remainingSize <= 0) {
          truncated = true;
          this.thresholdExceeded = true;
          break;
        }

        String collectionId = element.collectionId();
        byte[] nonUtfBytes;
        // Ids that the helper returns as bytes are re-decoded as UTF-8 before sizing. Conversion
        // failures surface as IllegalArgumentException.
        try {
          nonUtfBytes = ConverterHelper.convertStringToBytesIfNonUtf8("collection id", collectionId);
        } catch (InvalidConversionException ice) {
          throw new IllegalArgumentException(ice);
        }
        if (nonUtfBytes != null) {
          collectionId = new String(nonUtfBytes, StandardCharsets.UTF_8);
        }
        IndexValue converted = convertString(collectionId);
        result.add(converted);

        EntityRef.ResourceId resourceId = element.resourceId();
        // An element without a resource id ends the path after its collection id.
        if (resourceId == null && this.remainingSize >= 0) {
          break;
        }

        // The array is marked truncated here only if the collection id did not already record the
        // cut itself.
        if (this.remainingSize <= 0) {
          if (!this.thresholdExceeded) {
            truncated = true;
            this.thresholdExceeded = true;
          }
          break;
        }

        converted = null;
        switch (resourceId.typeOf()) {
          case NUMBER:
            converted = convertLong(resourceId.number());
            break;
          case STRING:
            String resourceIdString = resourceId.string();
            try {
              nonUtfBytes =
                  ConverterHelper.convertStringToBytesIfNonUtf8("resource id", resourceIdString);
            } catch (InvalidConversionException ice) {
              throw new IllegalArgumentException(ice);
            }
            if (nonUtfBytes != null) {
              resourceIdString = new String(nonUtfBytes, StandardCharsets.UTF_8);
            }
            converted = convertString(resourceIdString);
            break;
          default:
            break;
        }
        result.add(converted);

        // A cut inside the resource id, or an earlier flag, ends the path after this element.
        if (this.thresholdExceeded) {
          break;
        }
      }

      return IndexValue.createArray(truncated, result.build());
    }

    /**
     * Elements are converted in order until the budget is gone. If a nested element set the flag,
     * the loop stops after it and that element carries its own truncation marker.
     */
    private IndexValue convertArray(ImmutableList<Value> array) {
      ImmutableList.Builder<IndexValue> result = ImmutableList.builder();
      boolean truncated = false;

      for (Value value : array) {
        if (this.remainingSize <= 0) {
          truncated = true;
          this.thresholdExceeded = true;
          break;
        }

        IndexValue converted = convertValue(value);
        result.add(converted);

        if (this.thresholdExceeded) {
          break;
        }
      }

      return IndexValue.createArray(truncated, result.build());
    }

    /**
     * Entries are charged in sorted key order, so a truncated map keeps a stable prefix whatever
     * the source map's order. A key that uses up the budget is still kept, with an ABSENT value.
     */
    private IndexValue convertMap(ImmutableMap<String, Value> map) {
      ImmutableMap.Builder<IndexValue, IndexValue> result = ImmutableMap.builder();
      boolean truncated = false;

      for (String keyString : mapKeySetInOrder(map)) {
        Value value = map.get(keyString);

        if (this.remainingSize <= 0) {
          truncated = true;
          this.thresholdExceeded = true;
          break;
        }

        IndexValue convertedKey = convertString(keyString);

        IndexValue converted;
        if (this.remainingSize <= 0) {
          converted = IndexValue.ABSENT;
          if (!this.thresholdExceeded) {
            this.thresholdExceeded = true;
          }
        } else {
          converted = convertValue(value);
        }
        result.put(convertedKey, converted);

        if (this.thresholdExceeded) {
          break;
        }
      }

      return IndexValue.createMap(truncated, result.buildOrThrow());
    }

    /**
     * Sorts keys with UnicodeComparator, giving the order in which map entries are sized and
     * emitted.
     */
    private String[] mapKeySetInOrder(ImmutableMap<String, Value> map) {
      String[] keys = new String[map.size()];
      map.keySet().toArray(keys);
      Arrays.sort(keys, UnicodeComparator.INSTANCE);
      return keys;
    }
  }
}
