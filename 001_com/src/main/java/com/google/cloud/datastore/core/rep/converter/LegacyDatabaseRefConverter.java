/*
 * Declares a final converter that inherits all its behavior from
 * AutoConverter_LegacyDatabaseRefConverter.
 */
package com.google.cloud.datastore.core.rep.converter;

public final class LegacyDatabaseRefConverter extends AutoConverter_LegacyDatabaseRefConverter {}
