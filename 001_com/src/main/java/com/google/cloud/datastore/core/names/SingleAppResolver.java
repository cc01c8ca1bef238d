/*
 * Resolver tied to one app id: the constructor works out the matching project id once, throwing
 * IllegalArgumentException if the app id is invalid. After that, each method converts only that
 * one pair and rejects any other input.
 */
package com.google.cloud.datastore.core.names;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.common.base.Preconditions;

public class SingleAppResolver implements ProjectIdAppIdResolver {

  private final String appId;
  private final String projectId;

  public SingleAppResolver(String appId) {
    this.appId = appId;
    this.projectId = ProjectIds.appToProjectId(appId);
  }

  @Override
  public String toAppId(String projectId) throws InvalidConversionException {
    if (!this.projectId.equals(projectId)) {
      throw new InvalidConversionException(
          String.format("project ID %s does not match original: %s", projectId, this.projectId));
    }
    return this.appId;
  }

  @Override
  public String toProjectId(String appId) {
    Preconditions.checkArgument(
        this.appId.equals(appId), "app ID %s does not match original: %s", appId, this.appId);
    return this.projectId;
  }
}
