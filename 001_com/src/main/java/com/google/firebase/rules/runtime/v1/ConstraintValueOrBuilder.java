/*
 * Declares the read accessors for the repeated simple_constraints field that both ConstraintValue
 * and its Builder provide, so callers can read entries from a built message or from one still
 * being assembled.
 */
package com.google.firebase.rules.runtime.v1;

/**
 * The OrBuilder accessors may return live SimpleConstraint builders when the implementation is a
 * Builder in nested-builder mode, and built messages otherwise.
 */
public interface ConstraintValueOrBuilder extends
    // @@protoc_insertion_point(interface_extends:firebase.rules.runtime.v1.ConstraintValue)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
   */
  java.util.List<com.google.firebase.rules.runtime.v1.SimpleConstraint> 
      getSimpleConstraintsList();
  /**
   * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
   */
  com.google.firebase.rules.runtime.v1.SimpleConstraint getSimpleConstraints(int index);
  /**
   * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
   */
  int getSimpleConstraintsCount();
  /**
   * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
   */
  java.util.List<? extends com.google.firebase.rules.runtime.v1.SimpleConstraintOrBuilder> 
      getSimpleConstraintsOrBuilderList();
  /**
   * <code>repeated .firebase.rules.runtime.v1.SimpleConstraint simple_constraints = 1;</code>
   */
  com.google.firebase.rules.runtime.v1.SimpleConstraintOrBuilder getSimpleConstraintsOrBuilder(
      int index);
}
