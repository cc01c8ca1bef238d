/*
 * A lock target that is exactly one of a kind name or an entity ref, with type() telling which;
 * AutoOneOf generates its equality, which lets it key the lock table.
 */
package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.auto.value.AutoOneOf;
import com.google.cloud.datastore.core.rep.EntityRef;

/** What a lock is taken on: a whole kind (collection) or one entity. */
@AutoOneOf(Resource.Type.class)
abstract class Resource {
  enum Type {
    KIND,
    ENTITY,
  }

  abstract Type type();

  abstract String kind();

  abstract EntityRef entity();

  static Resource kind(String kind) {
    return AutoOneOf_Resource.kind(kind);
  }

  static Resource entity(EntityRef entity) {
    return AutoOneOf_Resource.entity(entity);
  }
}
