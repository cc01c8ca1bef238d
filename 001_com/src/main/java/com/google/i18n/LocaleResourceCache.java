/*
 * Keeps one resource per key, built from the source names, locale and class loader, in a
 * concurrent map. On a miss, get creates the resource with the loader outside the map and
 * publishes it with putIfAbsent, so racing threads share one instance. Without a loader, get only
 * reads and put is the only way in. invalidateCache empties the map, after which the next get
 * recreates each resource.
 */
package com.google.i18n;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.jspecify.nullness.Nullable;

/**
 * A thread-safe cache of resources keyed by a list of source names, a locale and a class loader.
 * With a {@link ResourceLoader}, a missing resource is created on first {@link #get}; without
 * one, {@link #get} returns null on a miss and resources are added with {@link #put}.
 */
public class LocaleResourceCache<T> {
  /** Creates the resource for a key that is not cached yet. */
  public interface ResourceLoader<T> {
    T create(List<String> sources, Locale locale, @Nullable ClassLoader classLoader);
  }

  private final @Nullable ResourceLoader<T> loader;
  private final ConcurrentMap<Key, T> cache = new ConcurrentHashMap<>();

  /** Makes a cache filled only through {@link #put}. */
  public LocaleResourceCache() {
    this(null);
  }

  /** Makes a cache that creates missing resources with {@code loader}. */
  public LocaleResourceCache(@Nullable ResourceLoader<T> loader) {
    this.loader = loader;
  }

  /** Same as {@link #get(List, Locale, ClassLoader)} with the single source {@code source}. */
  public @Nullable T get(String source, Locale locale, @Nullable ClassLoader classLoader) {
    // Wraps the name in a one-element list, so get("x", ...) and get(List.of("x"), ...) reach the
    // same entry.
    return get(ImmutableList.of(source), locale, classLoader);
  }

  /**
   * Returns the cached resource for the key, creating it with the loader on a miss. Two threads
   * missing at once may both create it; the first one stored is kept and returned to both.
   */
  public @Nullable T get(List<String> sources, Locale locale, @Nullable ClassLoader classLoader) {
    Key key = new Key(sources, locale, classLoader);
    T value = cache.get(key);
    // A hit returns at once; with no loader, a miss returns null. The loader must not return null,
    // because ConcurrentHashMap rejects null values in putIfAbsent.
    if (value != null || loader == null) {
      return value;
    }
    // Created outside the map's lock, because creating one resource may read this cache again.
    T created = loader.create(key.sources, locale, classLoader);
    // A non-null result is a value another thread stored first. Returning it, not created, gives
    // every caller the same instance and drops this thread's copy.
    T raced = cache.putIfAbsent(key, created);
    return raced != null ? raced : created;
  }

  /** Stores {@code value} under the key, replacing any cached value. */
  public void put(
      List<String> sources, Locale locale, @Nullable ClassLoader classLoader, T value) {
    cache.put(new Key(sources, locale, classLoader), value);
  }

  /** Drops every cached resource. */
  public void invalidateCache() {
    cache.clear();
  }

  private static final class Key {
    final ImmutableList<String> sources;
    final Locale locale;
    final @Nullable ClassLoader classLoader;

    Key(List<String> sources, Locale locale, @Nullable ClassLoader classLoader) {
      // The copy keeps a caller's later changes to its list from altering a stored key's equality
      // or hash. Guava's copyOf rejects null elements.
      this.sources = ImmutableList.copyOf(sources);
      this.locale = locale;
      this.classLoader = classLoader;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (!(other instanceof Key)) {
        return false;
      }
      Key that = (Key) other;
      // Source order matters: ["a", "b"] and ["b", "a"] are different keys.
      return sources.equals(that.sources)
          && locale.equals(that.locale)
          && classLoader == that.classLoader;
    }

    @Override
    public int hashCode() {
      // identityHashCode matches the == test on class loaders in equals; a null loader hashes as 0
      // and equals only another null loader.
      return Objects.hash(sources, locale, System.identityHashCode(classLoader));
    }
  }
}
