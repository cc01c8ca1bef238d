/*
 * Problem that carries the entity ref it concerns together with a problem code the caller picks;
 * the protected constructor and field let subclasses add more details.
 */
package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.exception.Problem;
import com.google.cloud.datastore.logs.ProblemCode;

/** Invalid key-related problems. */
public class EntityRefProblem extends Problem {
  protected final EntityRef entityRef;

  protected EntityRefProblem(ProblemCode problemCode, EntityRef entityRef) {
    super(problemCode);
    this.entityRef = entityRef;
  }

  public EntityRef entityRef() {
    return entityRef;
  }

  public static EntityRefProblem create(ProblemCode problemCode, EntityRef entityRef) {
    return new EntityRefProblem(problemCode, entityRef);
  }
}
