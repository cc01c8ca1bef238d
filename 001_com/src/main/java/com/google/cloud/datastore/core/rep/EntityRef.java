/*
 * Identifies an entity by a partition plus an ordered path of collection-id and resource-id
 * elements, and supplies the helpers for building and walking such paths. A ResourceId holds
 * exactly one of a non-empty string or a non-zero number. A PathElement pairs a collection id with
 * an optional ResourceId, where null marks an incomplete element, and Path wraps an immutable
 * element list. EntityRef stores the elements directly and derives its Path, parent and entity
 * group lazily, caching each per instance; append and truncate return new values.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.errorprone.annotations.CheckReturnValue;
import com.google.errorprone.annotations.Immutable;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

/** Reference to an entity: a partition and a path. */
@Immutable
@AutoValue
public abstract class EntityRef implements ResourceRef {
  /**
   * Ref with the empty partition and no path elements; calling parent, entityGroup or
   * lastPathElement on it fails the non-empty state check.
   */
  public static final EntityRef EMPTY = EntityRef.createEmpty(PartitionRef.EMPTY);
  public static final int MAX_KEY_PATH_LENGTH = 100;

  // ------------------------------------------------------------------------------------
  // Nested classes
  // ------------------------------------------------------------------------------------

  /** Key identifier. */
  @Immutable
  @AutoOneOf(ResourceId.IdType.class)
  public abstract static class ResourceId {
    /**
     * These constants are the AutoOneOf kinds; typeOf tells which of string() or number() may be
     * called.
     */
    public static enum IdType {
      NUMBER,
      STRING,
    }

    public abstract IdType typeOf();

    public boolean typeOfNumber() {
      return typeOf().equals(IdType.NUMBER);
    }

    public boolean typeOfString() {
      return typeOf().equals(IdType.STRING);
    }

    /**
     * Valid only when typeOf is STRING; on a NUMBER id the generated AutoOneOf accessor throws
     * instead of returning a value, and number() behaves the same way in reverse.
     */
    public abstract String string();

    public abstract long number();

    public static ResourceId ofString(String string) {
      // Rejects both null and empty strings with IllegalArgumentException.
      Preconditions.checkArgument(
          !Strings.isNullOrEmpty(string), "Resource ID must be non-null, null-empty string");
      return AutoOneOf_EntityRef_ResourceId.string(string);
    }

    public static ResourceId ofNumber(long id) {
      // Zero is rejected, but negative numbers are accepted.
      Preconditions.checkArgument(id != 0, "Resource ID must be a non-zero id");
      return AutoOneOf_EntityRef_ResourceId.number(id);
    }

    @Override
    public final String toString() {
      // Numbers get an L suffix so they read differently from string ids: number 42 prints as 42L,
      // the string 42 prints as 42.
      switch (typeOf()) {
        case NUMBER:
          return Long.toString(number()) + 'L';
        case STRING:
          return string();
      }
      throw new AssertionError("unreachable");
    }
  }

  /**
   * A single collection id (kind) and resource id (key) pair of an entity; a collection of path
   * elements can form a hierarchy. see {@link EntityRef}.
   */
  @Immutable
  @AutoValue
  public abstract static class PathElement {
    public abstract String collectionId();

    @Nullable
    public abstract ResourceId resourceId();

    /**
     * A null resourceId produces an incomplete element; the collection id is not validated here.
     */
    public static PathElement create(String collectionId, @Nullable ResourceId resourceId) {
      return new AutoValue_EntityRef_PathElement(collectionId, resourceId);
    }

    public static PathElement createWithName(String collectionId, String name) {
      return PathElement.create(collectionId, ResourceId.ofString(name));
    }

    public static PathElement createWithId(String collectionId, long id) {
      return PathElement.create(collectionId, ResourceId.ofNumber(id));
    }

    public static PathElement createIncomplete(String collectionId) {
      return PathElement.create(collectionId, null);
    }

    /**
     * Since && binds tighter than ||, an element is a prefix if the two are equal, or if this one
     * is incomplete and has the same collection id: Task/ is a prefix of Task/7L, but Task/7L is
     * not a prefix of Task/.
     */
    public boolean isPrefixOf(PathElement other) {
      return this.equals(other)
          || this.resourceId() == null && this.collectionId().equals(other.collectionId());
    }

    @Override
    public final String toString() {
      // Incomplete elements print with a trailing slash and no id, for example Task/.
      if (resourceId() == null) {
        return collectionId() + '/';
      }
      return collectionId() + '/' + resourceId();
    }
  }

  /** A path is a list of path elements. */
  @Immutable
  @AutoValue
  public abstract static class Path {
    public static final Path EMPTY = Path.create(ImmutableList.of());

    public abstract ImmutableList<PathElement> elements();

    public static Path create(PathElement... elements) {
      return Path.create(ImmutableList.copyOf(elements));
    }

    /**
     * Copies the list, so later changes to a caller's mutable list do not affect the path.
     */
    public static Path create(List<PathElement> elements) {
      return new AutoValue_EntityRef_Path(ImmutableList.copyOf(elements));
    }

    public boolean isEmpty() {
      return elements().isEmpty();
    }

    public int size() {
      return elements().size();
    }

    /** Returns the last element in this path. */
    public PathElement lastElement() {
      // Throws NoSuchElementException on an empty path, as do collectionId and resourceId, which
      // read from this element.
      return Iterables.getLast(elements());
    }

    public String collectionId() {
      return lastElement().collectionId();
    }

    @Nullable
    public ResourceId resourceId() {
      return lastElement().resourceId();
    }

    @CheckReturnValue
    public Path append(PathElement element) {
      // Builds a new list; the receiver is unchanged.
      return Path.create(ImmutableList.<PathElement>builder().addAll(elements()).add(element).build());
    }

    @CheckReturnValue
    public Path concat(Path other) {
      return Path.create(
          ImmutableList.<PathElement>builder().addAll(elements()).addAll(other.elements()).build());
    }

    public Path parent() {
      // Drops the last element; on an empty path subList(0, -1) throws IndexOutOfBoundsException.
      return Path.create(elements().subList(0, elements().size() - 1));
    }

    @CheckReturnValue
    public Path truncate(int numElements) {
      // A count at or above the size returns this path unchanged: truncating a two-element path to
      // 5 keeps both, while truncating it to 1 keeps only the first. A negative count makes
      // subList throw.
      if (numElements >= size()) {
        return this;
      }
      return Path.create(elements().subList(0, numElements));
    }

    public boolean isPrefixOf(Path other) {
      // Walks both paths in step, comparing elements with PathElement.isPrefixOf, and fails if
      // other runs out first. An empty path is a prefix of every path, and Task/ is a prefix of
      // Task/7L/Sub/x because elements past this path's length are never checked.
      Iterator<PathElement> pi = this.elements().iterator();
      Iterator<PathElement> oi = other.elements().iterator();
      while (pi.hasNext()) {
        if (!oi.hasNext() || !pi.next().isPrefixOf(oi.next())) {
          return false;
        }
      }
      return true;
    }

    @Override
    public final String toString() {
      // Each element prints its own inner slash, so A/1L followed by B/x joins to A/1L/B/x.
      return Joiner.on("/").join(elements());
    }
  }

  // ------------------------------------------------------------------------------------
  // Properties
  // ------------------------------------------------------------------------------------

  public abstract PartitionRef partitionRef();

  /**
   * Stored form of the path; path() wraps it, and create(PartitionRef, Path) stores a Path's list
   * as it is.
   */
  public abstract ImmutableList<PathElement> pathElements();

  /** Returns the path (collection/resource) identity of the entity. */
  @Memoized
  public Path path() {
    // @Memoized caches the Path per instance, so repeated calls return the same object.
    return Path.create(pathElements());
  }

  /** Creates the parent reference. */
  @Memoized
  public EntityRef parent() {
    // Empty refs fail with IllegalStateException; a one-element ref yields a ref with an empty
    // path in the same partition.
    Preconditions.checkState(!pathElements().isEmpty());
    int pathSize = pathElements().size();
    return EntityRef.create(partitionRef(), pathElements().subList(0, pathSize - 1));
  }

  /** Creates the entity-group reference. */
  @Memoized
  public EntityRef entityGroup() {
    Preconditions.checkState(!pathElements().isEmpty());
    // The entity group is the root element alone: for A/1L/B/x it is A/1L.
    return EntityRef.create(partitionRef(), pathElements().subList(0, 1));
  }

  public PathElement lastPathElement() {
    Preconditions.checkState(!pathElements().isEmpty());
    return Iterables.getLast(pathElements());
  }

  public String collectionId() {
    return lastPathElement().collectionId();
  }

  /**
   * Null when the last element is incomplete.
   */
  @Nullable
  public ResourceId resourceId() {
    return lastPathElement().resourceId();
  }

  @CheckReturnValue
  public EntityRef append(PathElement element) {
    // Goes through the memoized path and the Path factory, which stores the new element list
    // directly.
    return EntityRef.create(partitionRef(), path().append(element));
  }

  @CheckReturnValue
  public EntityRef truncate(int length) {
    // Unlike Path.truncate, a length beyond the path size is not clamped: subList throws
    // IndexOutOfBoundsException.
    return EntityRef.create(partitionRef(), pathElements().subList(0, length));
  }

  @Override
  public final String toString() {
    return MoreObjects.toStringHelper("EntityRef")
        .add("partitionRef", partitionRef())
        .add("path", path())
        .toString();
  }

  // ------------------------------------------------------------------------------------
  // Factories
  // ------------------------------------------------------------------------------------

  public static EntityRef createEmpty(PartitionRef partitionRef) {
    return EntityRef.create(partitionRef, Path.EMPTY);
  }

  public static EntityRef create(PartitionRef partitionRef, List<PathElement> path) {
    // Copies the list into an ImmutableList; create(PartitionRef, Path) skips the copy because a
    // Path's elements are already immutable.
    return new AutoValue_EntityRef(partitionRef, ImmutableList.copyOf(path));
  }

  public static EntityRef create(PartitionRef partitionRef, Path path) {
    return new AutoValue_EntityRef(partitionRef, path.elements());
  }

  public static EntityRef create(PartitionRef partitionRef, PathElement element) {
    return create(partitionRef, ImmutableList.of(element));
  }
}
