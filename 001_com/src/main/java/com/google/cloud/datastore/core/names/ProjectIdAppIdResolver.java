package com.google.cloud.datastore.core.names;

import com.google.cloud.datastore.core.exception.InvalidConversionException;

/**
 * An interface for a "resolver" class that transforms ProjectIds into AppIds and vice versa.
 */
public interface ProjectIdAppIdResolver {

  /**
   * Returns its input unchanged in both directions and does no validation.
   */
  public static final ProjectIdAppIdResolver IDENTITY =
      new ProjectIdAppIdResolver() {

        @Override
        public String toAppId(String projectId) {
          return projectId;
        }

        @Override
        public String toProjectId(String appId) {
          return appId;
        }
      };

  /**
   * A resolver that only resolves appIds to projectIds.
   */
  static class ProjectIdResolver implements ProjectIdAppIdResolver {
    /**
     * Always throws UnsupportedOperationException, not the declared InvalidConversionException.
     */
    @Override
    public String toAppId(String projectId) throws InvalidConversionException {
      throw new UnsupportedOperationException();
    }

    /**
     * Final, so subclasses cannot change how appIds map to projectIds.
     */
    @Override
    public final String toProjectId(String appId) {
      return ProjectIds.appToProjectId(appId);
    }
  }

  public static final ProjectIdResolver PROJECT_ID_RESOLVER = new ProjectIdResolver();

  /**
   * Transform a projectId into an appId.
   *
   * @param projectId The projectId to be translated.
   * @throws InvalidConversionException When an invalid projectId is given.
   */
  public String toAppId(String projectId) throws InvalidConversionException;

  /**
   * Transform an appId into a projectId.
   *
   * @param appId       The appId to be translated.
   * @throws IllegalArgumentException When an invalid appId is given.
   */
  public String toProjectId(String appId);
}
