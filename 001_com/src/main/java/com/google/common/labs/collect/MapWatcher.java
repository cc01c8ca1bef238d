/*
 * A single-method callback that a watched map calls once per change, passing the key and its old
 * and new values.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;

import javax.annotation.Nullable;

/**
 * Hears of each change to a watched map (see {@link LabsMaps#watch}): the key, the value it had
 * ({@code null} if none) and the value it has now ({@code null} after a removal).
 */
@GwtCompatible
public interface MapWatcher<K, V> {
  void change(K key, @Nullable V oldValue, @Nullable V newValue);
}
