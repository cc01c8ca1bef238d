package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Preconditions;

/** An owner requests a lock type for a particular resource. */
public abstract class OwnerRequest {
  // Permits subclasses that expose a getter that produces a specific lock type.
  /** The requested lock type. */
  abstract LockType lockType();
  /** The requested resource identity. */
  abstract Resource resource();
  /**
   * Kind names are not checked here, unlike the entity resource ID check below.
   */
  public static OwnerRequest kind(String kind, CollectionLockType lockType) {
    return new AutoValue_OwnerRequest_KindRequest(Resource.kind(kind), lockType);
  }
  public static OwnerRequest entity(EntityRef entity, EntityLockType lockType) {
    // An entity lock needs a resource ID to name its resource; a ref without one fails here with
    // IllegalArgumentException.
    Preconditions.checkArgument(entity.resourceId() != null, "Entity ref must have resource ID");
    return new AutoValue_OwnerRequest_EntityRequest(Resource.entity(entity), lockType);
  }

  /** An owner requests a lock type for a kind. */
  @AutoValue
  abstract static class KindRequest extends OwnerRequest {
    /**
     * Re-declared so that AutoValue generates the fields and lockType can return the narrower
     * type.
     */
    @Override abstract Resource resource();
    /** The requested lock type. */
    @Override abstract CollectionLockType lockType();
  }

  @AutoValue
  abstract static class EntityRequest extends OwnerRequest {
    @Override abstract Resource resource();
    /** The requested lock type. */
    @Override abstract EntityLockType lockType();
  }
}
