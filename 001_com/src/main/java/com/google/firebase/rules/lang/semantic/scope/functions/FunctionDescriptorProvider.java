package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.type.FunctionDescriptor;

/** Provides function descriptors to the semantic scope. */
@Immutable
public interface FunctionDescriptorProvider {

  /** Returns all functions with given name. */
  ImmutableSet<FunctionDescriptor> getFunctionDescriptors(String name);
}
