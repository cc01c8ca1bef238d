package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.metadata.ReadDatabaseMetadataResponse;

/** Representation of the semantics of decoding key values in a project. */
public enum EntityRefValueSemantics {
  /* Preserve App Engine partition information when decoding values. */
  PRESERVE_APP_ENGINE_PARTITION_ID,

  /* Default semantics. */
  DEFAULT;

  /** Semantics used for decoding key values outside of an {@link EntityRef} context. */
  public static final EntityRefValueSemantics FOR_NON_ENTITY_REF_CONTEXT = DEFAULT;

  /**
   * Returns the semantics encoded as a database-level option in the given {@link
   * ReadDatabaseMetadataResponse}.
   */
  public static EntityRefValueSemantics from(ReadDatabaseMetadataResponse metadata) {
    // 54 is the datastore option that enables partition preservation.
    return metadata
            .getDatabaseMetadata()
            .getDatastoreApiSettings()
            .getDatastoreOptionsList()
            .contains(54)
        ? EntityRefValueSemantics.PRESERVE_APP_ENGINE_PARTITION_ID
        : EntityRefValueSemantics.DEFAULT;
  }
}
