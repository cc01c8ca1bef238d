package com.google.common.labs.collect;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A map from keys of type K to numeric values of type V, supporting both {@code Double},
 * {@code Float}, or {@code BigDecimal} as value types, and addition or subtraction on values.
 *
 * <p>{@link #newDoubleValuedMap()} is a convenient way to create one with {@code Double} values.
 *
 * <p>The methods {@code addAndGet, subtractAndGet} mutate the map and return the new value
 * associated with a key.
 *
 * @param <K> The type of the key
 * @param <V> The numeric type for the values
 */
@GwtCompatible
public final class NumericValuedMap<K, V extends Number> {
  private final ConcurrentMap<K, V> map;
  private final Calculator<V> calculator;
  private final Predicate<V> zeroPredicate =
      new Predicate<V>() {
        @Override
        public boolean apply(V value) {
          return calculator.isZero(value);
        }
      };

  private transient Map<K, V> asMap;

  private NumericValuedMap(ConcurrentMap<K, V> map, Calculator<V> calculator) {
    this.map = checkNotNull(map);
    this.calculator = checkNotNull(calculator);
  }

  /**
   * Create a {@link NumericValuedMap} given {@link Calculator}.
   *
   * <p>The {@code calculator} is responsible for value arithmetic.
   */
  public static <K, V extends Number> NumericValuedMap<K, V> create(Calculator<V> calculator) {
    return new NumericValuedMap<K, V>(new ConcurrentHashMap<K, V>(), calculator);
  }

  /**
   * Returns a NumericValuedMap with {@code Double} values, that is, with doubleValue() == 0 using
   * {@link Number#doubleValue()} method for initial state.
   */
  public static <K> NumericValuedMap<K, Double> newDoubleValuedMap() {
    return NumericValuedMap.create(DOUBLE_CALCULATOR);
  }

  /**
   * Returns a NumericValuedMap with {@code Float} values, that is, with floatValue() == 0 using
   * {@link Number#floatValue()} method for initial state.
   */
  public static <K> NumericValuedMap<K, Float> newFloatValuedMap() {
    return NumericValuedMap.create(FLOAT_CALCULATOR);
  }

  /**
   * Returns a NumericValuedMap with {@code BigDecimal} values, that is, with a
   * {@link BigDecimal#ZERO} initial value.
   */
  public static <K> NumericValuedMap<K, BigDecimal> newBigDecimalValuedMap() {
    return NumericValuedMap.create(BIG_DECIMAL_CALCULATOR);
  }

  /**
   * Returns the value to which the specified key is mapped, or a zero value if this map contains no
   * mapping for the key.
   */
  public V get(K key) {
    V value = map.get(key);
    // A missing key reads as zero; no entry is created.
    return (value == null) ? calculator.zero() : value;
  }

  /** Adds {@code delta} to the value for the given {@code key} and returns the new value. */
  @CanIgnoreReturnValue
  public V addAndGet(K key, V delta) {
    return modifyAndGet(key, delta, Operation.ADD);
  }

  /** Subtracts {@code delta} from the value for the given {@code key} and returns the new value. */
  @CanIgnoreReturnValue
  public V subtractAndGet(K key, V delta) {
    return modifyAndGet(key, delta, Operation.SUBTRACT);
  }

  /**
   * Reads a value for the {@code key}, executes the {@code operation} on the {@code delta} and the
   * value of {@code key}, and associates the result with the {@code key}.
   *
   * <p>If the key does not exist in the map, implicitly substitutes it with {@code zero}.
   *
   * <p>This method guarantees that {@code (#operation(#zero(), delta)} would be the atomically
   * associated value to the key if in the meanwhile of executing the operation no other methods (or
   * threads) update the value associated to that key.
   */
  private V modifyAndGet(K key, V delta, Operation op) {
    checkNotNull(delta);
    // Compare-and-set retry loop: it never blocks and repeats only when another thread changed the
    // key between the read and the write.
    while (true) {
      V existing = map.get(key);
      if (existing == null) {
        V newValue = op.modifyValue(calculator.zero(), delta, calculator);
        // putIfAbsent makes the first insert atomic; a non-null result is the value another thread
        // put, and it is then used as the starting value below.
        existing = map.putIfAbsent(key, newValue);
        if (existing == null) {
          return newValue;
        }
        // Else someone else previously put the default initial value, we continue and treat it as
        // if it was there from the beginning.
      }
      V newValue = op.modifyValue(existing, delta, calculator);
      // replace succeeds only if the value is still existing; otherwise the loop rereads and
      // applies delta again to the newer value.
      if (map.replace(key, existing, newValue)) {
        return newValue;
      }
      // Otherwise, someone updated the key in the meanwhile, we would need to retry the operation.
    }
  }

  /**
   * Replaces the value for a {@code key} unconditionally. Returns the previous value.
   *
   * <p>If the {@code key} does not exist in the map, the previous value is considered to be its
   * zero value.
   */
  @CanIgnoreReturnValue
  public V put(K key, V newValue) {
    checkNotNull(newValue);
    V oldValue = map.put(key, newValue);
    return (oldValue == null) ? calculator.zero() : oldValue;
  }

  /**
   * Replaces the entry for a {@code key} only if currently the key has a mapping to {@code
   * expectedOldValue}.
   *
   * <p>If the {@code key} does not exist in the map, it is considered to have zero value.
   */
  @CanIgnoreReturnValue
  public boolean replace(K key, V expectedOldValue, V newValue) {
    checkNotNull(expectedOldValue);
    checkNotNull(newValue);
    // An absent key counts as zero, so a zero expectation may also match by inserting. If the key
    // is present, the replace also tries a stored value equal to expectedOldValue.
    if (calculator.isZero(expectedOldValue)) {
      return map.putIfAbsent(key, newValue) == null
          || map.replace(key, expectedOldValue, newValue);
    } else {
      return map.replace(key, expectedOldValue, newValue);
    }
  }

  /**
   * Removes and returns the value currently mapped to {@code key}, or returns zero if not mapped to
   * any value.
   */
  @CanIgnoreReturnValue
  public V remove(K key) {
    V oldValue = map.remove(key);
    return (oldValue == null) ? calculator.zero() : oldValue;
  }

  /**
   * Removes the entry for {@code key} only if currently the key is mapped to {@code value}.
   *
   * <p>It is not possible to remove a key with no (a.k.a. {@code null}) value, thus an absent entry
   * in the map will not be removed.
   */
  @CanIgnoreReturnValue
  public boolean remove(K key, V value) {
    checkNotNull(value);
    // An absent key is never removed, even if value is zero, because the map stores no entry for
    // it.
    return map.remove(key, value);
  }

  /** Removes all entries with zero value. */
  public void removeAllZeros() {
    // Removing through the values view deletes the matching entries from the backing map.
    Iterables.removeIf(map.values(), zeroPredicate);
  }

  /**
   * Returns the sum of all values in the map. Will be zero if there are no values.
   *
   * <p>Note that the computed sum is independent of key values.
   */
  public V sum() {
    // With an empty map the loop does not run and zero is returned.
    V sum = calculator.zero();
    for (V value : map.values()) {
      sum = calculator.add(sum, value);
    }
    return sum;
  }

  /** Returns an unmodifiable map view of this {@link NumericValuedMap}. */
  public Map<K, V> asMap() {
    // Built lazily and not synchronized; racing threads may each build an equal view, which is
    // harmless because the view is read-only.
    if (asMap == null) {
      asMap = Collections.<K, V>unmodifiableMap(map);
    }
    return asMap;
  }

  @Override
  public String toString() {
    return map.toString();
  }

  /** Arithmetic and other calculations for a value type. */
  public interface Calculator<T extends Number> {
    /** Returns a zero value. */
    T zero();

    /** Returns a + b. */
    T add(T a, T b);

    /** Returns a - b. */
    T subtract(T a, T b);

    /** Returns true only if the value is numerically zero. */
    boolean isZero(T value);
  }

  private enum Operation {
    ADD {
      @Override
      <V extends Number> V modifyValue(V oldValue, V delta, Calculator<V> calculator) {
        return calculator.add(oldValue, delta);
      }
    },
    SUBTRACT {
      @Override
      <V extends Number> V modifyValue(V oldValue, V delta, Calculator<V> calculator) {
        return calculator.subtract(oldValue, delta);
      }
    };

    abstract <V extends Number> V modifyValue(V oldValue, V delta, Calculator<V> calculator);
  }

  private static final Calculator<Double> DOUBLE_CALCULATOR =
      new Calculator<Double>() {
        @Override
        public Double zero() {
          return 0D;
        }

        @Override
        public Double add(Double a, Double b) {
          return a + b;
        }

        @Override
        public Double subtract(Double a, Double b) {
          return a - b;
        }

        @Override
        public boolean isZero(Double value) {
          // Double comparison, so both 0.0 and -0.0 count as zero.
          return value == 0D;
        }
      };

  private static final Calculator<Float> FLOAT_CALCULATOR =
      new Calculator<Float>() {
        @Override
        public Float zero() {
          return 0F;
        }

        @Override
        public Float add(Float a, Float b) {
          return a + b;
        }

        @Override
        public Float subtract(Float a, Float b) {
          return a - b;
        }

        @Override
        public boolean isZero(Float value) {
          return value == 0F;
        }
      };

  private static final Calculator<BigDecimal> BIG_DECIMAL_CALCULATOR =
      new Calculator<BigDecimal>() {
        @Override
        public BigDecimal zero() {
          return BigDecimal.ZERO;
        }

        @Override
        public BigDecimal add(BigDecimal a, BigDecimal b) {
          return a.add(b);
        }

        @Override
        public BigDecimal subtract(BigDecimal a, BigDecimal b) {
          return a.subtract(b);
        }

        @Override
        public boolean isZero(BigDecimal value) {
          // compareTo ignores scale, so 0.00 counts as zero while equals would not.
          return BigDecimal.ZERO.compareTo(value) == 0;
        }
      };
}
