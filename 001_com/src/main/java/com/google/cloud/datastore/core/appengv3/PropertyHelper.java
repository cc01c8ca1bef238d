/*
 * Adds single-valued int64 raw properties to an entity proto and looks up properties by exact name
 * among either its regular or its raw properties. Lookups return the first match as a Guava
 * Optional, and findProperty turns a missing match into an internal-error DatastoreException.
 */
package com.google.cloud.datastore.core.appengv3;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.storage.onestore.v3.OnestoreEntity;

/**
 * Helper class to operate on Property and PropertyValue protos.
 */
public class PropertyHelper {
  /**
   * Appends a raw property marked as not multiple and returns its mutable value, so the caller
   * sets the typed field afterwards.
   */
  private static OnestoreEntity.PropertyValue addRawProperty(
      OnestoreEntity.EntityProto proto, String propertyName) {
    return proto.addRawProperty().setName(propertyName).setMultiple(false).getMutableValue();
  }

  public static void addRawProperty(
      OnestoreEntity.EntityProto proto, String propertyName, long value) {
    OnestoreEntity.PropertyValue newValue = addRawProperty(proto, propertyName);
    newValue.setInt64Value(value);
  }

  public static OnestoreEntity.Property findProperty(
      OnestoreEntity.EntityProto entityProto, final String propertyName)
      throws DatastoreException {
    Optional<OnestoreEntity.Property> result = tryFindProperty(entityProto, propertyName);
    if (!result.isPresent()) {
      throw DatastoreExceptionHelper.internalError(
          "Cannot find property: " + propertyName, new Throwable());
    }
    return result.get();
  }

  public static Optional<OnestoreEntity.Property> tryFindProperty(
      OnestoreEntity.EntityProto entityProto, final String propertyName) {
    // Matches names exactly and case-sensitively and returns only the first match; raw properties
    // are not searched.
    return Iterables.tryFind(entityProto.propertys(),
        input -> input.getName().equals(propertyName));
  }

  public static Optional<OnestoreEntity.Property> tryFindRawProperty(
      OnestoreEntity.EntityProto entityProto, final String propertyName) {
    // Same first-match rule, applied to raw properties only.
    return Iterables.tryFind(entityProto.rawPropertys(),
        input -> input.getName().equals(propertyName));
  }
}
