package com.google.cloud.datastore.core.exception;

import com.google.apphosting.datastore.DatastoreV3Pb;

/**
 * Exception thrown when the project does not exist.
 */
public class ProjectNotFoundException extends DatastoreException {
  public ProjectNotFoundException(String project) {
    // Reported as NOT_FOUND with no cause; %s prints a null project as "null".
    super(String.format("The project %s does not exist.", project),
        DatastoreV3Pb.Error.ErrorCode.NOT_FOUND, null);
  }
}
