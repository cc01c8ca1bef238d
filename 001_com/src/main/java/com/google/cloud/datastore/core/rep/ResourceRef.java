package com.google.cloud.datastore.core.rep;

/**
 * Reference to a resource.
 */
public interface ResourceRef {}
