/*
 * Declares a final converter that inherits all its behavior from
 * AutoConverter_InternalDatabaseRefConverter.
 */
package com.google.cloud.datastore.core.rep.converter;

public final class InternalDatabaseRefConverter extends AutoConverter_InternalDatabaseRefConverter {}
