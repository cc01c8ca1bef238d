package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;

/**
 * Interface implemented by keys into a {@link TypesafeMap}.
 *
 * @param <V> the type of values accessed as a key
 */
@GwtCompatible
public interface TypedKey<V> {
}
