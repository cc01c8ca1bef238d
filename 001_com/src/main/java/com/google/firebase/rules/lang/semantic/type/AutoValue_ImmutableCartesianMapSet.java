/*
 * Pairs a set of value lists with an ordered list of keys, and the constructor rejects a null for
 * either part. Equality and hashing use both parts, and no toString is defined here.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableList;
import java.util.List;
import java.util.Set;
import org.jspecify.nullness.Nullable;

final class AutoValue_ImmutableCartesianMapSet<K, V> extends ImmutableCartesianMapSet<K, V> {

  private final Set<List<V>> valuesCartesianSet;

  private final ImmutableList<K> keys;

  AutoValue_ImmutableCartesianMapSet(
      Set<List<V>> valuesCartesianSet,
      ImmutableList<K> keys) {
    if (valuesCartesianSet == null) {
      throw new NullPointerException("Null valuesCartesianSet");
    }
    this.valuesCartesianSet = valuesCartesianSet;
    if (keys == null) {
      throw new NullPointerException("Null keys");
    }
    this.keys = keys;
  }

  @Override
  protected Set<List<V>> valuesCartesianSet() {
    return valuesCartesianSet;
  }

  @Override
  protected ImmutableList<K> keys() {
    return keys;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ImmutableCartesianMapSet) {
      ImmutableCartesianMapSet<?, ?> that = (ImmutableCartesianMapSet<?, ?>) o;
      // The set part compares as a set, so the order in which its lists are visited does not
      // matter. The key list compares element by element, so the same keys in another order are
      // unequal.
      return this.valuesCartesianSet.equals(that.valuesCartesianSet())
          && this.keys.equals(that.keys());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= valuesCartesianSet.hashCode();
    h$ *= 1000003;
    h$ ^= keys.hashCode();
    return h$;
  }

}
