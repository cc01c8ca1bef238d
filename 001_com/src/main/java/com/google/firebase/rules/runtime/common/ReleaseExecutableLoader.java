package com.google.firebase.rules.runtime.common;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.v1.GetReleaseExecutableResponse;

/**
 * Loads the release executable for a given release area.
 */
public interface ReleaseExecutableLoader {

  /**
   * Loads the release executable for the given area.
   *
   * @param areaNameFragment the area for which the ruleset is being fetched
   */
  ListenableFuture<GetReleaseExecutableResponse> get(String areaNameFragment);
}
