/*
 * Two sort directions; flip maps each to the other, so flipping twice gives back the original.
 */
package com.google.cloud.datastore.core.rep;

/** The direction of an ordering or of an index property. */
public enum Direction {
  ASCENDING,
  DESCENDING;

  public Direction flip() {
    return this == ASCENDING ? DESCENDING : ASCENDING;
  }
}
