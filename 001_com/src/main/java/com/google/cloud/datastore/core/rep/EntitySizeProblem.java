/*
 * Problem with the fixed code ENTITY_SIZE_OVER_LIMIT that records which entity was too large, its
 * size and the limit it exceeded; the private constructor leaves create as the only way to build
 * one.
 */
package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.exception.Problem;
import com.google.cloud.datastore.logs.ProblemCode;

/** Problem reported when an entity exceeds the size limit. */
public final class EntitySizeProblem extends Problem {
  private final EntityRef entityRef;
  private final long size;
  private final long limit;

  private EntitySizeProblem(EntityRef entityRef, long size, long limit) {
    super(ProblemCode.ENTITY_SIZE_OVER_LIMIT);
    this.entityRef = entityRef;
    this.size = size;
    this.limit = limit;
  }

  public EntityRef entityRef() {
    return entityRef;
  }

  public long size() {
    return size;
  }

  public long limit() {
    return limit;
  }

  public static EntitySizeProblem create(EntityRef entityRef, long size, long limit) {
    return new EntitySizeProblem(entityRef, size, limit);
  }
}
