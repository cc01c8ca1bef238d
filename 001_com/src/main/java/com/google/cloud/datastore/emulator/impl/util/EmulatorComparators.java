package com.google.cloud.datastore.emulator.impl.util;

import com.google.cloud.datastore.core.index.firestore.FirestoreIndexValueComparator;
import com.google.cloud.datastore.core.index.firestore.ValueToFirestoreIndexValueConverter;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.collect.Comparators;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.Comparator;

/**
 * Comparator utilities for the emulator.
 */
public class EmulatorComparators {
  // When comparing two path elements, we look at the id and name values in the elements. If one
  // element has an id, and the other does not, we place the id element before the other one.
  //
  // An element with neither an id nor a name sorts before an element with an id, and an element
  // with an id sorts before an element without one.
  private static final Comparator<OnestoreEntity.Path.Element> MISMATCHED_ID_COMPARATOR =
      (p1, p2) -> {
    // entity1 is missing key and entity2 has key
    if (!p1.hasId() && p2.hasId() && !p1.hasName()) {
      // Only an element with neither id nor name is placed first here; an element with a name but
      // no id falls through to the id-presence checks below.
      return -1;
    }
    // entity2 is missing key and entity1 has key
    if (!p2.hasId() && p1.hasId() && !p2.hasName()) {
      return 1;
    }

    // entity1 has an id and entity2 does not
    if (p1.hasId() && !p2.hasId()) {
      // Any element with an id sorts before one without, so named elements follow id elements of
      // the same type.
      return -1;
    }
    // entity2 has an id and entity1 does not
    if (!p1.hasId() && p2.hasId()) {
      return 1;
    }

    // Both have ids or both lack them; later comparators break the tie by id value, then by name.
    return 0;
  };

  /**
   * Type is compared first, so elements of different kinds never reach the id or name comparisons.
   */
  private static final Comparator<OnestoreEntity.Path.Element> ELEMENT_COMPARATOR =
      Comparator.comparing((OnestoreEntity.Path.Element e) -> e.getType())
          .thenComparing(MISMATCHED_ID_COMPARATOR)
          .thenComparing(e -> e.getId())
          .thenComparing(e -> e.getName());

  /**
   * Paths compare element by element; when one path is a prefix of the other, the shorter path
   * sorts first.
   */
  public static final Comparator<OnestoreEntity.Path> PATH_COMPARATOR =
      Comparator.comparing(p -> p.elements(),
          Comparators.lexicographical(ELEMENT_COMPARATOR));

  /**
   * Key fields compare from broadest to narrowest, so keys from different apps, databases or
   * namespaces never interleave by path.
   */
  public static final Comparator<OnestoreEntity.Reference> KEY_COMPARATOR =
      Comparator.comparing((OnestoreEntity.Reference o) -> o.getApp())
          .thenComparing(o -> o.getDatabaseId())
          .thenComparing(o -> o.getNameSpace())
          .thenComparing(o -> o.getPath(), PATH_COMPARATOR);

  public static final Comparator<OnestoreEntity.EntityProto> ENTITY_KEY_COMPARATOR =
      Comparator.comparing(value -> value.getKey(), KEY_COMPARATOR);

  /**
   * Orders refs by their index-value form, ignoring the size threshold so that large keys still
   * convert and compare.
   */
  public static final Comparator<EntityRef> ENTITY_REF_COMPARATOR =
      Comparator.comparing(
          ValueToFirestoreIndexValueConverter.DEFAULT::convertEntityRefIgnoreThreshold,
          FirestoreIndexValueComparator.INSTANCE);
}
