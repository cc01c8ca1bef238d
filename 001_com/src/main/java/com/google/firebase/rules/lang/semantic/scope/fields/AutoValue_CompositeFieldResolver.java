/*
 * Caches the list that CompositeFieldResolver.resolve scans, so each resolver builds it at most
 * once. The list holds the global set first, then each shadow set in order.
 */
package com.google.firebase.rules.lang.semantic.scope.fields;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.type.FieldDescriptor;

final class AutoValue_CompositeFieldResolver extends $AutoValue_CompositeFieldResolver {

  /**
   * A null value means the list has not been built yet. The field is volatile so that a list
   * published by one thread is fully visible to the others.
   */
  @LazyInit
  private transient volatile ImmutableList<ImmutableSet<FieldDescriptor>> allDescriptors;

  AutoValue_CompositeFieldResolver(
      ImmutableSet<FieldDescriptor> globalDescriptors,
      ImmutableList<ImmutableSet<FieldDescriptor>> shadowedDescriptors) {
    super(globalDescriptors, shadowedDescriptors);
  }

  @Override
  ImmutableList<ImmutableSet<FieldDescriptor>> allDescriptors() {
    if (allDescriptors == null) {
      synchronized (this) {
        // The check is repeated under the lock so that two threads racing past the first check
        // don't both build the list.
        if (allDescriptors == null) {
          allDescriptors = super.allDescriptors();
          // A null result is refused so that null can keep meaning "not yet built".
          if (allDescriptors == null) {
            throw new NullPointerException("allDescriptors() cannot return null");
          }
        }
      }
    }
    return allDescriptors;
  }

}
