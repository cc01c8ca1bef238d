/*
 * Converts external database references, with all behavior taken from its superclass.
 */
package com.google.cloud.datastore.core.rep.converter;

public final class ExternalDatabaseRefConverter extends AutoConverter_ExternalDatabaseRefConverter {
}
