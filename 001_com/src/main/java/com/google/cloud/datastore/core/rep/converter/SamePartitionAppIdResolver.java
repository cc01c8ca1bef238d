/*
 * Maps a project id to an app id relative to one fixed DatabaseRef, which is required to be
 * non-null.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.names.ProjectIds;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.common.base.Preconditions;

/**
 * A custom App ID resolver, producing appIDs in the same partition as the provided {@link
 * DatabaseRef}.
 */
public class SamePartitionAppIdResolver extends ProjectIdAppIdResolver.ProjectIdResolver {

  private final DatabaseRef databaseRef;

  public SamePartitionAppIdResolver(DatabaseRef databaseRef) {
    this.databaseRef = Preconditions.checkNotNull(databaseRef);
  }

  @Override
  public String toAppId(String projectId) {
    // The database's own project returns its stored app id. Any other project gets the database's
    // partition id applied through ProjectIds.projectIdToApp when the database has an app
    // partition; otherwise the project id itself is used as the app id.
    if (projectId.equals(databaseRef.projectId())) {
      return databaseRef.appId();
    } else if (databaseRef.hasAppPartition()) {
      return ProjectIds.projectIdToApp(databaseRef.partitionId(), projectId);
    } else {
      return projectId;
    }
  }
}
