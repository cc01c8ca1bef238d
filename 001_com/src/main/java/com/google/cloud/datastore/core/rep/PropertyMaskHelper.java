/*
 * Converts a list of member-only property paths into a nested PropertyMask and back.
 * convertPathsToMask first builds a mutable tree of LinkedHashMaps whose leaves are the
 * PropertyMask.FULL sentinel, then toMask recursively turns each map into an immutable
 * PropertyMask. addPaths walks a mask depth first, extending a prefix path by one member per name
 * and emitting the path wherever the nested mask equals FULL.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Converts between property masks and the lists of property paths they select. */
public final class PropertyMaskHelper {

  private PropertyMaskHelper() {}

  /**
   * The mask selecting the member paths; a path selects all of its property, so a path and a
   * path below it select the same as the path alone. No paths give {@link PropertyMask#EMPTY}.
   */
  public static PropertyMask convertPathsToMask(List<PropertyPath> paths) {
    // Insertion order is kept here and by the ImmutableMap builder, so mask names follow the order
    // in which paths first name them.
    Map<PropertyName, Object> tree = new LinkedHashMap<>();
    for (PropertyPath path : paths) {
      Map<PropertyName, Object> node = tree;
      for (; path != null; path = path.next()) {
        // Every segment must be a member; any other segment kind fails this cast with
        // ClassCastException.
        PropertyName name = ((PropertyPathSegment.Member) path.segment()).name();
        Object child = node.get(name);
        if (path.next() == null) {
          // The last segment overwrites any subtree already built, so paths a.b then a give {a:
          // FULL}.
          node.put(name, PropertyMask.FULL);
          break;
        }
        // An ancestor already FULL absorbs deeper paths, so a then a.b also stays {a: FULL}.
        if (child == PropertyMask.FULL) {
          break;
        }
        if (child == null) {
          child = new LinkedHashMap<PropertyName, Object>();
          node.put(name, child);
        }
        @SuppressWarnings("unchecked")
        Map<PropertyName, Object> next = (Map<PropertyName, Object>) child;
        node = next;
      }
    }
    return toMask(tree);
  }

  @SuppressWarnings("unchecked")
  private static PropertyMask toMask(Map<PropertyName, Object> tree) {
    ImmutableMap.Builder<PropertyName, PropertyMask> nested = ImmutableMap.builder();
    tree.forEach(
        (name, child) ->
            nested.put(
                name,
                child == PropertyMask.FULL
                    ? PropertyMask.FULL
                    : toMask((Map<PropertyName, Object>) child)));
    return new PropertyMask(nested.buildOrThrow());
  }

  /** The paths of the properties the mask selects whole (none for FULL). */
  public static ImmutableList<PropertyPath> convertMaskToPaths(PropertyMask mask) {
    ImmutableList.Builder<PropertyPath> paths = ImmutableList.builder();
    // A null prefix makes top-level names become single-segment paths.
    addPaths(null, mask, paths);
    return paths.build();
  }

  private static void addPaths(
      PropertyPath prefix, PropertyMask mask, ImmutableList.Builder<PropertyPath> paths) {
    for (PropertyName name : mask.propertyNames()) {
      PropertyPath path = PropertyPath.create(prefix, PropertyPathSegment.Member.create(name));
      PropertyMask nested = mask.nestedMask(name);
      if (nested.equals(PropertyMask.FULL)) {
        paths.add(path);
      } else {
        addPaths(path, nested, paths);
      }
    }
  }
}
