package com.google.cloud.datastore.core.rep;

import com.google.errorprone.annotations.concurrent.LazyInit;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.extension.memoized.processor.MemoizeExtension")
final class AutoValue_DatabaseRef extends $AutoValue_DatabaseRef {
  @LazyInit
  @SuppressWarnings("Immutable")
  private transient volatile ExternalDatabaseRef toExternalDatabaseRef;

  @LazyInit
  @SuppressWarnings("Immutable")
  private transient volatile String appId;

  AutoValue_DatabaseRef(DatabaseRef.Directory directory, String autoPartitionId,
      String rawProjectId, String databaseId) {
    super(directory, autoPartitionId, rawProjectId, databaseId);
  }

  @Override
  public ExternalDatabaseRef toExternalDatabaseRef() {
    if (toExternalDatabaseRef == null) {
      synchronized (this) {
        if (toExternalDatabaseRef == null) {
          toExternalDatabaseRef = super.toExternalDatabaseRef();
          if (toExternalDatabaseRef == null) {
            throw new NullPointerException("toExternalDatabaseRef() cannot return null");
          }
        }
      }
    }
    return toExternalDatabaseRef;
  }

  @Override
  public String appId() {
    if (appId == null) {
      synchronized (this) {
        if (appId == null) {
          appId = super.appId();
          if (appId == null) {
            throw new NullPointerException("appId() cannot return null");
          }
        }
      }
    }
    return appId;
  }
}
