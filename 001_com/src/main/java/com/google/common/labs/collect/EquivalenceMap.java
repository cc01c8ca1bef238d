package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Map;

/**
 * A map consisting of an entry set where keys are either unique with respect to an {@link
 * Equivalence}, or used to the same value with key equivalence. A key only map a single value, but
 * mutiple keys may map to the same value.
 *
 * @param <K> the type of keys maintained by this map
 * @param <V> the type of mapped values
 */
@GwtCompatible
public interface EquivalenceMap<K, V> {

    /**
     * Returns {@code true} if this map contains a mapping for the specified key. More formally,
     * returns {@code true} if and only if this map contains a mapping from a key {@code k} which is
     * equivalent to {@code key}, unless this map forbids null keys and key is null.
     *
     * @param key key whose presence in this map is to be tested
     * @return {@code true} if this map contains a mapping for the specified key
     * @throws NullPointerException if the specified key is null and this map does not allow null
     *     keys
     */
    boolean containsKey(Object key);

    /**
     * Returns {@code true} if this map contains the specified value.
     *
     * @return {@code true} if this map maps one or more keys to the specified value
     * @throws NullPointerException if the specified value is null and this map does not permit null
     *     values
     */
    boolean containsValue(Object value);

    /**
     * Returns the value to which the specified key is mapped, or {@code null} if this map contains
     * no mapping for the key.
     *
     * <p>More formally, if this map contains a mapping from a key {@code k} which is equivalent to
     * {@code key} ({@code Equivalence.equivalent(key, k)}), then this method returns the value to
     * which {@code k} is mapped.
     *
     * @return the value to which the specified key is mapped, or {@code null} if this map contains
     *     no mapping for the key
     */
    V get(Object key);

    /**
     * Returns {@code true} if this map contains no key-value mappings.
     *
     * @return {@code true} if this map contains no key-value mappings
     */
    boolean isEmpty();

    /**
     * Returns the number of key-value mappings in this map. If the map contains more than {@link
     * Integer#MAX_VALUE} elements, returns {@link Integer#MAX_VALUE}.
     *
     * @return the number of key-value mappings in this map
     */
    int size();

    /**
     * Removes all of the mappings from this map. The map will be empty after this call returns.
     */
    void clear();

    /**
     * Associates the specified value with the specified key in this map. If the map previously
     * contained a mapping for a key which is equivalent to the specified key, the old value is
     * replaced by the specified value.
     *
     * @return the previous value associated with {@code key}, or {@code null} if there was no
     *     mapping for {@code key}
     * @throws NullPointerException if the specified key or value is null and this map does not
     *     permit null keys or values
     */
    @CanIgnoreReturnValue
    V put(K key, V value);

    /**
     * Copies all of the mappings from the specified map to this map. Note that if two keys which
     * are equivalent to each other exist in the specified map, only one will be put into this map,
     * and which one gets put is undefined.
     *
     * @throws NullPointerException if the specified map is null, or if this map does not permit null
     *     keys or values, and the specified map does contains null keys or values
     */
    void putAll(Map<? extends K, ? extends V> mapThis);

    /**
     * Removes the mapping for a key which is equivalent to the specified key (if there is one).
     *
     * @return the value to which the key had been mapped, or {@code null} if there was no mapping
     *     for that key
     */
    @CanIgnoreReturnValue
    V remove(Object key);

    /**
     * Returns a {@link EquivalenceSet} of this map using the backing map's entry set equivalence of
     * {@code {key, value}} pairs. When an entry is added (say {@code (k, v)}), every entry {@code
     * (k0, v)} that is equivalent to {@code (k, v)} with respect to
     * this map's entry set {@link Equivalence} is removed.
     */
    EquivalenceSet<Map.Entry<K, V>> entrySet();

    /**
     * Returns a {@link EquivalenceSet} of keys of this map. When a key is added, every entry
     * {@code (k0, v)} equivalent to {@code (k, v)} with respect to the map's key set {@link
     * Equivalence} is removed.
     */
    EquivalenceSet<K> keySet();

    /**
     * Returns a collection view of the values contained in this map. If two keys are distinct with
     * each other, their corresponding values may be the same if their corresponding keys are neither
     * equals to nor equivalent to each other.
     *
     * <p>The collection's iterator returns the values in the order their corresponding keys appear
     * in the iteration of this map's entry set. The collection is backed by the map, so changes to
     * the map are reflected in the collection (unless this map's underlying data do not allow), and
     * vice versa. If the map is modified while an iteration over the collection is in progress,
     * the results of the iteration are undefined. The collection supports element removal, which
     * removes the corresponding mapping from the map, via the {@code Iterator.remove}, {@code
     * Collection.remove}, {@code removeAll}, {@code retainAll} and {@code clear} operations. It
     * does not support the add or {@code addAll} operations.
     */
    Collection<V> values();

    /** Returns a {@link Map} view of this equivalence map. */
    Map<K, V> asMap();
}
