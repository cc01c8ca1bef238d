package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.type.FunctionDescriptor;

/** A built-in runtime function that also describes its overloads. */
public interface BuiltinFunction extends RuntimeFunction {
  /**
   * Lists the overloads this function accepts.
   */
  ImmutableList<FunctionDescriptor> functionDescriptors();
}
