package com.google.cloud.datastore.emulator.impl.queries;

import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.IndexDef.IndexAncestor;
import com.google.cloud.datastore.core.rep.IndexDef.PropertyDef;
import com.google.cloud.datastore.core.rep.Query.Semantics;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

/**
 * Normalizes Firestore-semantics {@link IndexDef}s into the representation used by the Firestore
 * emulator.
 */
public class FirestoreEmulatorIndexNormalizer {
  private FirestoreEmulatorIndexNormalizer() {}
  /**
   * The Firestore emulator expects that all indexes are Firestore indexes, and that all indexes
   * end with an explicit __key__ property.
   *
   * <p>This method validates these assertions, then returns:
   *
   * <ul>
   *   <li>a Datastore-semantics kind index with no properties if the only property is an
   *       ascending __key__;
   *   <li>a clone of the index with the trailing __key__ entry stripped if it ends with {@link
   *       IndexDef.PropertyDef#KEY_ASCENDING};
   *   <li>the input index otherwise; or
   *   <li>throws {@link IllegalArgumentException} if the input {@link IndexDef} looks invalid.
   * </ul>
   */
  public static IndexDef normalize(IndexDef indexDef) {
    // Only Firestore-semantics indexes are accepted; a Datastore one here is a caller error.
    Preconditions.checkArgument(
        indexDef.semantics().equals(Semantics.FIRESTORE),
        "the Firestore emulator never uses Datastore indexes");
    Preconditions.checkArgument(
        !indexDef.propertyDefs().isEmpty(),
        "the Firestore emulator never uses indexes with no properties");

    ImmutableList<PropertyDef> props = indexDef.propertyDefs();
    PropertyDef last = Iterables.getLast(props);

    // The trailing property must be the key; the branches below rely on this to strip or keep it.
    Preconditions.checkArgument(
        last.path().isKey(), "the Firestore emulator always has explicit key properties");
    // A key-only index becomes a Datastore kind index with no properties, which only supports an
    // ascending key.
    if (props.size() == 1) {
      Preconditions.checkArgument(
          last.direction() == Direction.ASCENDING,
          "Firestore does not support descending key scans");
      return IndexDef.builder()
          .semantics(Semantics.DATASTORE)
          .kind(indexDef.kind())
          .propertyDefs()
          .indexAncestor(normalizeIndexAncestor(indexDef.indexAncestor()))
          .build();
    } else if (last.equals(PropertyDef.KEY_ASCENDING)) {
      // Drops the trailing ascending key, e.g. (a ASC, __key__ ASC) becomes (a ASC); a descending
      // key falls through and is kept.
      return indexDef.toBuilder().propertyDefs(props.subList(0, props.size() - 1)).build();
    } else {
      return indexDef;
    }
  }

  private static IndexAncestor normalizeIndexAncestor(IndexAncestor indexAncestor) {
    return switch (indexAncestor) {
      // PARENT is kept, while ANCESTOR and NONE both become NONE in the normalized index.
      case PARENT -> IndexAncestor.PARENT;
      case ANCESTOR, NONE -> IndexAncestor.NONE;
      default -> throw new AssertionError("unreachable");
    };
  }
}
