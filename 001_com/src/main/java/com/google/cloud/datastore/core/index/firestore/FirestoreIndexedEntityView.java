package com.google.cloud.datastore.core.index.firestore;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.cloud.datastore.core.index.common.IndexedEntityView;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ValueToLegacyMapValueConverter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.Maps;
import com.google.common.collect.UnmodifiableIterator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A view of an {@link Entity} in a Firestore Index-friendly (JSON-like) form that is both queryable
 * and iterable.
 */
@NotThreadSafe
public class FirestoreIndexedEntityView implements IndexedEntityView {

  /**
   * Sentinel entry that nextInternal recognises by identity (==) and never hands out. It makes the
   * iterator yield its level's prefix, which ends in an all-array-elements segment, instead of a
   * member path.
   */
  private static final Map.Entry<String, Value> ARRAY_CONTAINS_ENTRY =
      Maps.immutableEntry(null, null);

  private final Entity entity;
  private final ValueToLegacyMapValueConverter legacyValueConverter;
  private final ValueToFirestoreIndexValueConverter indexValueConverter;
  private final ImmutableList<Map.Entry<String, Value>> specialProperties;

  /**
   * Cached mapping of PropertyPath to the associated shallow-converted Value. Populated when a view
   * is queried for a specific PropertyPath and when an iterator traverses the document tree.
   */
  private final Map<PropertyPath, Value> pathToShallowConvertedValueCache = new HashMap<>();

  private final Map<PropertyPath, ImmutableSet<IndexValue>> pathToIndexValue = new HashMap<>();

  private IndexValue parent;
  private ImmutableSet<IndexValue> ancestors;

  public FirestoreIndexedEntityView(
      Entity entity,
      ValueToLegacyMapValueConverter legacyValueConverter,
      ValueToFirestoreIndexValueConverter indexValueConverter) {
    this.entity = entity;
    this.legacyValueConverter = checkNotNull(legacyValueConverter);
    this.indexValueConverter = checkNotNull(indexValueConverter);

    Value keyValue = Value.createEntityRef(entity.ref());

    // Populate the caches with the KEY mapping up front.
    pathToShallowConvertedValueCache.put(PropertyPath.KEY, keyValue);
    // KEY is not in the property map, so the KEY path resolves only through these pre-filled
    // entries.
    pathToIndexValue.put(
        PropertyPath.KEY, ImmutableSet.of(indexValueConverter.convertEntityRefIgnoreThreshold(entity.ref())));

    // A list rather than an iterator, so every root iterator gets a fresh iterator and yields KEY
    // before the properties.
    specialProperties = ImmutableList.of(Maps.immutableEntry(ReservedName.KEY.asString(), keyValue));
  }

  @Override
  public EntityRef ref() {
    return entity.ref();
  }

  @Override
  public boolean exists(PropertyPath propertyPath) {
    boolean isArrayElements = propertyPath.isArrayElements();
    // An array-elements path exists only when the path before it holds a non-empty array.
    PropertyPath lookupPath = isArrayElements ? propertyPath.dropLastPathSegment() : propertyPath;
    Value value = lookupFromCache(lookupPath);
    return value != null && (!isArrayElements || isNonEmptyArray(value));
  }

  @Override
  public ImmutableSet<IndexValue> indexValues(PropertyPath propertyPath) {
    // Memoised per path. The mapping function writes only to pathToShallowConvertedValueCache,
    // never to this map, so computeIfAbsent is not re-entered on the same map.
    return pathToIndexValue.computeIfAbsent(propertyPath, this::lookupAndCreateIndexValues);
  }

  @Override
  public IndexValue parent() {
    if (parent != null) {
      return parent;
    }
    return parent = indexValueConverter.convertEntityRefIgnoreThreshold(entity.ref().parent());
  }

  @Override
  public ImmutableSet<IndexValue> ancestors() {
    if (ancestors != null) {
      return ancestors;
    }
    ImmutableSet.Builder<IndexValue> result = ImmutableSet.builder();
    EntityRef ref = entity.ref();
    // Adds each parent up to and including the first ref with an empty path. The entity's own ref
    // is not included.
    while (!ref.path().isEmpty()) {
      ref = ref.parent();
      result.add(indexValueConverter.convertEntityRefIgnoreThreshold(ref));
    }
    return ancestors = result.build();
  }

  @Override
  public boolean hasNormallyIndexedProperty() {
    return !entity.propertyMap().isEmpty();
  }

  @Override
  public IndexedEntityView.PropertyPathIterator iterator() {
    return iterator(null);
  }

  public IndexedEntityView.PropertyPathIterator iterator(@Nullable PropertyPath rootPath) {
    if (rootPath == null) {
      return new PropertyPathIterator(null, entity.propertyMap(), specialProperties.iterator());
    }

    boolean isArrayElements = rootPath.isArrayElements();
    PropertyPath lookupPath = isArrayElements ? rootPath.dropLastPathSegment() : rootPath;
    Value value = lookupFromCache(lookupPath);
    if (value == null) {
      return IndexedEntityView.PropertyPathIterator.emptyIterator();
    }
    // An array elements path yields only the path itself; the elements are not traversed.
    if (isArrayElements && isNonEmptyArray(value)) {
      // Yields rootPath exactly once. The array's elements are not visited.
      return new PropertyPathIterator(
          rootPath, ImmutableMap.of(), Iterators.singletonIterator(ARRAY_CONTAINS_ENTRY));
    }
    if (isArrayElements) {
      return IndexedEntityView.PropertyPathIterator.emptyIterator();
    }
    // Safe cast: the array-elements case has returned above, and lookupFromCache follows only
    // Member segments. The iterator yields rootPath first, then its sub-paths.
    String propertyName = ((PropertyPathSegment.Member) rootPath.lastSegment()).name().string();
    return new PropertyPathIterator(
        rootPath.dropLastPathSegment(), ImmutableMap.of(propertyName, value), null);
  }

  /**
   * Lookup property value from the view. The path must not end in an array elements segment; only
   * Member segments are followed.
   */
  @Nullable
  private Value lookupFromCache(PropertyPath path) {
    checkArgument(!path.isArrayElements());
    return lookupFromCacheHelper(path, null);
  }

  /**
   * Looking up the value from the cache. The lookup path is represented by two PropertyPaths:
   * {@code current} is the prefix portion of the lookup path to try in the cache, {@code suffix}
   * is the remaining portion which needs to be resolved down to the value. Effectively
   * {@code current} + {@code suffix} equals the lookup path.
   */
  @Nullable
  private Value lookupFromCacheHelper(PropertyPath current, PropertyPath suffix) {
    // No prefix is cached, so the walk starts from the entity's own property map.
    if (current == null) {
      return lookupFromIntermediateValue(
          null, suffix, entity.propertyMap());
    }

    Value cachedValue = pathToShallowConvertedValueCache.get(current);
    if (cachedValue == null) {
      // Moves the last segment onto the front of suffix and retries with the shorter prefix. For
      // example, with only "a" cached, looking up a.b.c goes current=a.b, suffix=c, then
      // current=a, suffix=b.c.
      return lookupFromCacheHelper(
          current.dropLastPathSegment(), PropertyPath.create(current.lastSegment(), suffix));
    }
    if (suffix == null) {
      return cachedValue;
    }
    // A cached value that is not a map cannot have the members named by suffix.
    if (!Value.Type.MAP.equals(cachedValue.type())) {
      return null;
    }
    return lookupFromIntermediateValue(
        current, suffix, cachedValue.asMap());
  }

  /**
   * Walks {@code suffix} through {@code propertyMap}, shallow converting and caching each value
   * found along the way.
   */
  @Nullable
  private Value lookupFromIntermediateValue(
      PropertyPath current,
      PropertyPath suffix,
      ImmutableMap<String, Value> propertyMap) {
    // Only Member segments can be followed. Any other segment here fails the cast.
    String key = ((PropertyPathSegment.Member) suffix.segment()).name().string();
    Value currentValue =  propertyMap.get(key);
    if (currentValue == null) {
      return null;
    }

    current = PropertyPath.create(current, suffix.segment());
    suffix = suffix.next();

    // Every value reached is cached, even when a deeper segment turns out to be missing.
    currentValue = legacyValueConverter.shallowConvertValue(currentValue);
    this.pathToShallowConvertedValueCache.put(current, currentValue);

    if (suffix == null) {
      return currentValue;
    }
    // An empty map has no members, so the remaining suffix cannot resolve.
    if (!isNonEmptyMap(currentValue)) {
      return null;
    }
    return lookupFromIntermediateValue(current, suffix, currentValue.asMap());
  }

  /**
   * Given a PropertyPath, look up the target {@link Value} and return its associated {@link
   * IndexValue}. A value does not have an IndexValue when either (1) it does not exist, e.g. a.b
   * given "a" is not a map; (2) the value is an empty array. Both result in nothing to write to
   * the index store.
   *
   * <p>If {@code propertyPath} has array element lookup, every element of the array is converted
   * to an IndexValue.
   */
  private ImmutableSet<IndexValue> lookupAndCreateIndexValues(PropertyPath propertyPath) {
    boolean isArrayElements = propertyPath.isArrayElements();
    PropertyPath lookupPath = isArrayElements ? propertyPath.dropLastPathSegment() : propertyPath;
    Value value = lookupFromCache(lookupPath);
    if (value == null || (isArrayElements && !isNonEmptyArray(value))) {
      return ImmutableSet.of();
    }

    if (isArrayElements) {
      ImmutableSet.Builder<IndexValue> elements = ImmutableSet.builder();
      // Equal index values collapse into one set entry. For example, [1, 1, 2] gives two entries.
      for (Value element : value.asArray()) {
        elements.add(indexValueConverter.convertValueTruncateIfThresholdExceeded(element));
      }
      return elements.build();
    } else {
      return ImmutableSet.of(indexValueConverter.convertValueTruncateIfThresholdExceeded(value));
    }
  }

  private boolean isNonEmptyMap(Value value) {
    // && binds tighter than ||, so a legacy value counts as recursive whatever its type or size.
    // Only a real map must also be non-empty.
    return Value.Type.MAP.equals(value.type()) && !value.asMap().isEmpty()
        || legacyValueConverter.isLegacyValue(value);
  }

  private static boolean isNonEmptyArray(Value value) {
    return Value.Type.ARRAY.equals(value.type()) && !value.asArray().isEmpty();
  }

  private boolean isRecursiveValue(Value value) {
    return isNonEmptyMap(value) || isNonEmptyArray(value);
  }

  /** An iterator over the PropertyPaths in the entity. */
  public class PropertyPathIterator extends IndexedEntityView.PropertyPathIterator {

    // The innermost level currently being iterated; null once the traversal is finished.
    private LevelIterator currentLevel;

    /**
     * previousPath and previousValue are only used when calling next(). The combination of both
     * triggers recursing down one level if {@link #next()} is called.
     */
    private PropertyPath previousPath;
    private Value previousValue;

    /**
     * @param prefix containing the PropertyPathSegment that adds to the properties in {@code propertyMap}.
     * @param propertyMap containing properties that will be added to the prefix.
     * @param specialProperties containing extra entries iterated before the properties.
     */
    private PropertyPathIterator(
        @Nullable PropertyPath prefix,
        ImmutableMap<String, Value> propertyMap,
        @Nullable Iterator<Map.Entry<String, Value>> specialProperties) {
      // If special entries are given, there must be at least one. With an empty map and none,
      // currentLevel stays null and the iterator is empty.
      checkArgument(specialProperties == null || specialProperties.hasNext());
      Iterator<Map.Entry<String, Value>> startIterator = null;
      if (!propertyMap.isEmpty() && specialProperties == null) {
        startIterator = propertyMap.entrySet().iterator();
      } else if (!propertyMap.isEmpty() && specialProperties.hasNext()) {
        startIterator = Iterators.concat(specialProperties, propertyMap.entrySet().iterator());
      } else if (specialProperties != null && specialProperties.hasNext()) {
        startIterator = specialProperties;
      }
      if (startIterator != null) {
        currentLevel = new LevelIterator(prefix, startIterator);
      }
    }

    @Override
    public boolean hasNext() {
      // A pending recursive value still owes its children, even when currentLevel is already null.
      return previousValue != null || hasNextSkippingSubPaths();
    }

    @Override
    public PropertyPath next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      // Descent is deferred until here so that nextSkippingSubPaths can drop the pending value and
      // skip its subtree.
      if (previousValue != null) {
        recurseDownOneLevel(previousPath, previousValue);
      }
      return nextInternal();
    }

    @Override
    public boolean hasNextSkippingSubPaths() {
      return currentLevel != null;
    }

    @Override
    public PropertyPath nextSkippingSubPaths() {
      if (!hasNextSkippingSubPaths()) {
        // use currentLevel == NULL to figure out if the traversal can finish
        previousPath = null;
        previousValue = null;
        throw new NoSuchElementException();
      }
      return nextInternal();
    }

    private PropertyPath nextInternal() {
      PropertyPath next;
      Map.Entry<String, Value> entry = currentLevel.next();
      if ( entry == ARRAY_CONTAINS_ENTRY) {
        // The prefix already ends in the all-array-elements segment.
        next = currentLevel.prefix();
        previousValue = null;
        previousPath = null;
      } else {
        next =
            PropertyPath.create(
                currentLevel.prefix(),
                PropertyPathSegment.Member.create(PropertyName.create(entry.getKey())));
        // Recursive values are cached when descended into, after shallow conversion. Plain values
        // go into the cache as they are.
        if (isRecursiveValue(entry.getValue())) {
          previousValue = entry.getValue();
          previousPath = next;
        } else {
          // Shallow converting the value by calling shallowConvertValue is not necessary as this
          // value is neither a map nor a legacy value that needs converting.
          pathToShallowConvertedValueCache.put(next, entry.getValue());
          previousValue = null;
          previousPath = null;
        }
      }
      // Pops exhausted levels before any descent. A later descent then hangs its new level under
      // the level that resumes afterwards.
      recurseUp();
      return next;
    }

    /** Recursing up the LevelIterator when it runs out of entries. */
    private void recurseUp() {
      // Pops every finished level. Reaching null ends the traversal.
      while (!currentLevel.hasNext()) {
        currentLevel = currentLevel.parent;
        if (currentLevel == null) {
          break;
        }
      }
    }

    private void recurseDownOneLevel(PropertyPath path, Value value) {
      // An array contributes only its path followed by an all-array-elements segment.
      if (Value.Type.ARRAY.equals(value.type())) {
        PropertyPath allArrayElementsPath =
            PropertyPath.create(path, PropertyPathSegment.AllArrayElements.create());
        currentLevel =
            new LevelIterator(
                allArrayElementsPath, Iterators.singletonIterator(ARRAY_CONTAINS_ENTRY), currentLevel);
      } else {
        // The value may already have been shallow converted and cached by an earlier lookup.
        Value convertedLegacyValue = pathToShallowConvertedValueCache.get(path);

        if (convertedLegacyValue == null) {
          convertedLegacyValue = legacyValueConverter.shallowConvertValue(value);
          // Populate the cache when the map value hasn't been converted.
          pathToShallowConvertedValueCache.put(path, convertedLegacyValue);
        }
        // Assumes shallow conversion of a recursive non-array value yields a map.
        ImmutableMap<String, Value> map = convertedLegacyValue.asMap();
        currentLevel = new LevelIterator(path, map.entrySet().iterator(), currentLevel);
      }
    }

    private class LevelIterator extends UnmodifiableIterator<Map.Entry<String, Value>> {
      @Nullable
      private final PropertyPath prefix;
      private final Iterator<Map.Entry<String, Value>> inner;
      @Nullable private final LevelIterator parent;

      private LevelIterator(
          @Nullable PropertyPath prefix, Iterator<Map.Entry<String, Value>> inner) {
        // Every level starts with at least one entry, so a new level is never exhausted on
        // creation.
        checkArgument(inner.hasNext());
        this.prefix = prefix;
        this.inner = inner;
        this.parent = null;
      }

      private LevelIterator(
          PropertyPath prefix, Iterator<Map.Entry<String, Value>> inner, LevelIterator parent) {
        checkArgument(inner.hasNext());
        this.prefix = prefix;
        this.inner = inner;
        this.parent = parent;
      }

      @Override
      public boolean hasNext() {
        return inner.hasNext();
      }

      @Nullable
      public PropertyPath prefix() {
        return prefix;
      }

      @Override
      public Map.Entry<String, Value> next() {
        return inner.next();
      }
    }
  }
}
