/*
 * Converts Values to IndexValues through the parent's truncating conversion and memoizes results
 * in one unsynchronized map shared by the outer object and its inner converter. The public entry
 * point checks the map first and otherwise runs a new CachingConverter. That converter's
 * convertValue override caches every result that is not deep-truncated. Its top-level method also
 * caches a deep-truncated result for the value it was given.
 */
package com.google.cloud.datastore.core.index.firestore;

import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.Value;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Truncating-converter that caches converted {@link IndexValue} protos, which may appear multiple
 * times both within an entity and across entities.
 */
@NotThreadSafe
public class CachingValueToFirestoreIndexValueConverter
    extends ValueToFirestoreIndexValueConverter {
  /**
   * Entries are only ever added, never removed, so the map grows with every distinct value
   * converted during the object's lifetime.
   */
  private final Map<Value, IndexValue> cache = new HashMap<>();

  public CachingValueToFirestoreIndexValueConverter(int truncationThreshold) {
    super(truncationThreshold);
  }

  /**
   * Returns the IndexValue corresponding to the given Value.
   *
   * @see ValueToFirestoreIndexValueConverter#convertValueTruncateIfThresholdExceeded
   */
  @Override
  public IndexValue convertValueTruncateIfThresholdExceeded(Value value) {
    IndexValue indexValue = cache.get(value);
    if (indexValue != null) {
      return indexValue;
    } else {
      return new CachingConverter(truncationThreshold).convertTopLevelValue(value);
    }
  }

  private class CachingConverter extends ValueToFirestoreIndexValueConverter.Converter {

    public CachingConverter(int truncationThreshold) {
      super(truncationThreshold);
    }

    public IndexValue convertTopLevelValue(Value value) {
      IndexValue indexValue = convertValue(value);
      if (indexValue.isDeepTruncated()) {
        cache.put(value, indexValue);
      }
      return indexValue;
    }

    @Override
    public IndexValue convertValue(Value value) {
      IndexValue indexValue = super.convertValue(value);
      // When the value was seen before, the earlier instance is returned instead of the fresh one,
      // so equal values share one IndexValue.
      if (!indexValue.isDeepTruncated()) {
        IndexValue cachedValue = cache.get(value);
        if (cachedValue != null) {
          return cachedValue;
        }
        cache.put(value, indexValue);
      }
      return indexValue;
    }
  }
}
