package com.google.cloud.datastore.computation;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Decides where and when a waiting remainder resumes, by invoking the callback.
 */
public interface CScheduler {
  static interface Callback {
    void onSuccess();
    void onFailure(Throwable error);
  }

  /**
   * A CScheduler which causes any Remainders waiting on it to proceed immediately once {@link #schedule(Callback)} is
   * called.
   */
  CScheduler IMMEDIATE = new CScheduler() {
    @Override
    public void schedule(Callback callback) {
      callback.onSuccess();
    }
  };

  void schedule(Callback callback);

  public static CScheduler fromExecutor(Executor executor) {
    return new CScheduler() {
      @Override
      public void schedule(Callback callback) {
        try {
          // Work the executor rejects is turned into a failure of the waiting remainder instead of
          // being thrown to the scheduler's caller.
          executor.execute(callback::onSuccess);
        } catch (RejectedExecutionException e) {
          callback.onFailure(e);
        }
      }
    };
  }
}
