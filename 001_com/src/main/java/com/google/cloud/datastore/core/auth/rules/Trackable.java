package com.google.cloud.datastore.core.auth.rules;

/** An interface to track calls associated with some component. */
interface Trackable {
  /** Returns whether the component has been called. */
  boolean isCalled();
}
