/*
 * The two ways a query reads results: the primary key table or an index.
 */
package com.google.cloud.datastore.core.rep;

/** How a query reads its results: from the primary (key) table or from an index table. */
public enum IndexScanType {
  PRIMARY_KEY,
  INDEX
}
