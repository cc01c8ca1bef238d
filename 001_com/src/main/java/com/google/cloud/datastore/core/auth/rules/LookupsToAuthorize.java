/*
 * Value types that record one lookup made during rules evaluation: the entity key, whether it was
 * a full get or only an existence check, and an update version. They are built through an
 * AutoValue-generated builder.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.EntityRef;

/**
* Lookups (key, access type and update version) made during rules authorization.
*/
public final class LookupsToAuthorize {

  public enum AccessType {
    GET, EXISTS
  }

  @AutoValue
  public abstract static class Lookup {

    public abstract EntityRef key();

    public abstract AccessType accessType();

    public abstract long updateVersion();

    /**
     * build() on the generated builder fails if any of the three properties was never set.
     */
    public static Builder builder() {
      return new AutoValue_LookupsToAuthorize_Lookup.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

      public abstract Builder key(EntityRef key);

      public abstract Builder accessType(AccessType accessType);

      public abstract Builder updateVersion(long updateVersion);

      public abstract Lookup build();
    }
  }

}
