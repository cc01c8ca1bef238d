package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.EntityTransformation.PropertyTransformationResult;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.math.LongMath;

import java.util.function.Function;

import javax.annotation.Nullable;

/**
 * Defines a set of Functions that perform transformations to property values.
 */
public class TransformationFunctions {

  /**
   * Ignores the current value, whether absent or of any type, and always yields the operand. The
   * operand's type is not checked.
   */
  @AutoValue
  abstract static class SetToConstant implements Function<Value, PropertyTransformationResult> {
    abstract Value operand();

    public static SetToConstant of(Value operand) {
      return new AutoValue_TransformationFunctions_SetToConstant(operand);
    }

    @Override
    public PropertyTransformationResult apply(@Nullable Value propertyValue) {
      return PropertyTransformationResult.create(operand());
    }
  }

  /**
   * Returns a function that transforms a value by setting it to the given constant.
   */
  public static Function<Value, PropertyTransformationResult> setToConstant(final Value operand) {
    return SetToConstant.of(operand);
  }

  /**
   * Returns a function that transforms a value by incrementing an operand. If the previous value or
   * the operand is not a numeric value, then the new value is the operand.
   */
  public static Function<Value, PropertyTransformationResult> increment(final Value operand) {
    return Increment.of(operand);
  }

  /**
   * An {@code Increment} is a transformation that increments an operand when applied to. If the
   * previous value is not a numerical value, then the new value is the operand.
   */
  @AutoValue
  abstract static class Increment implements Function<Value, PropertyTransformationResult> {

    /**
     * Returns a new {@code Increment} of the given operand.
     *
     * @param operand the operand to increment when the transformation is applied.
     * @return the newly constructed transformation.
     */
    public static Increment of(Value operand) {
      // Only LONG or DOUBLE operands are accepted. Anything else throws IllegalArgumentException
      // when the function is built, not when it is applied.
      Preconditions.checkArgument(TransformationFunctions.isValueNumberOrNaN(operand));
      return new AutoValue_TransformationFunctions_Increment(operand);
    }

    /** Returns the new operand that will be added to the current value. */
    abstract Value operand();

    /** Returns the value transformed by incrementing the operand. */
    public PropertyTransformationResult apply(@Nullable Value propertyValue) {
      // The new value is the operand if the field is absent or not numeric.
      Value newValue = operand();
      if (propertyValue != null
          && (propertyValue.type() == Value.Type.LONG
          || propertyValue.type() == Value.Type.DOUBLE)) {
        // Reached only with two numeric values, so add() never sees a non-numeric type. The result
        // takes the operand's indexing setting, not the stored value's.
        newValue = add(operand(), propertyValue).withDatastoreIndexing(
            operand().datastoreIndexing());
      }
      return PropertyTransformationResult.create(newValue);
    }

    /**
     * Computes the result of adding two values. If both values are of type long, then the result
     * will be a long. Otherwise, it's converted to doubles and the result is a double.
     */
    private static Value add(Value v1, Value v2) {
      // LONG plus LONG stays LONG. A DOUBLE on either side makes the result a DOUBLE, e.g. 2 plus
      // 0.5 gives 2.5.
      if (v1.type() == Value.Type.LONG && v2.type() == Value.Type.LONG) {
        // The operand and the value are both integers, compute the sum while checking for over/under
        // flow.
        long operandAsLong = v1.asLong();
        long propertyValueAsLong = v2.asLong();
        try {
          // On overflow the sum saturates instead of wrapping.
          long result = LongMath.checkedAdd(propertyValueAsLong, operandAsLong);
          return Value.createLong(result);
        } catch (ArithmeticException e) {
          // The wrapped sum has the opposite sign of the true one. Long.MAX_VALUE plus 1 wraps to
          // a negative number, so MAX_LONG is returned. Long.MIN_VALUE plus -1 wraps to a positive
          // number, giving MIN_LONG.
          if (propertyValueAsLong + operandAsLong < 0) {
            return Value.MAX_LONG;
          } else {
            return Value.MIN_LONG;
          }
        }
      }
      // There is at least one double value.
      return Value.createDouble(getValueAsDouble(v1) + getValueAsDouble(v2));
    }

    /**
     * Gets the value as a double. Numbers are converted to `double`s, and other types, not numeric,
     * return 0.
     */
    private static double getValueAsDouble(Value propertyValue) {
      // Longs with magnitude above 2^53 may lose precision when widened to double. The 0.0 branch
      // is not reached from apply(), which passes only LONG and DOUBLE values.
      switch (propertyValue.type()) {
        case DOUBLE:
          return propertyValue.asDouble();
        case LONG:
          return (double) propertyValue.asLong();
        default:
          return 0.0;
      }
    }
  }

  /**
   * Returns a function that transforms a value by setting it to the max of the current value and
   * the operand (based on {@code valueOrder}.)
   */
  public static Function<Value, PropertyTransformationResult> maximum(
      ValueOrder order, Value operand) {
    return Maximum.of(order, operand);
  }

  /**
   * A maximum computation of a property and an operand.
   */
  @AutoValue
  abstract static class Maximum extends NumericComparison {
    /**
     * Returns a new {@link Maximum} of the given operand.
     */
    public static Maximum of(ValueOrder order, Value operand) {
      // Same operand rule as Increment: a non-numeric operand throws IllegalArgumentException
      // here.
      Preconditions.checkArgument(TransformationFunctions.isValueNumberOrNaN(operand));
      return new AutoValue_TransformationFunctions_Maximum(order, operand);
    }

    /**
     * Returns the maximum of the operand and the property value (based on valueOrder).
     */
    @Override
    protected Value applyComparison(Value propertyValue) {
      Value operand = operand();
      // Only a strictly greater operand wins. When the order ranks them equal, the stored value is
      // kept, so its type and indexing stay as they were.
      if (valueOrder().compare(operand, propertyValue) > 0) {
        return operand;
      }
      return propertyValue;
    }
  }

  /**
   * Returns a function that transforms a value by setting it to the min of the current value and
   * the operand (based on {@code valueOrder}.)
   */
  public static Function<Value, PropertyTransformationResult> minimum(
      ValueOrder order, Value operand) {
    return Minimum.of(order, operand);
  }

  /**
   * A minimum computation of a property and an operand.
   */
  @AutoValue
  abstract static class Minimum extends NumericComparison {
    /**
     * Returns a new {@link Minimum} of the given operand.
     */
    public static Minimum of(ValueOrder order, Value operand) {
      Preconditions.checkArgument(TransformationFunctions.isValueNumberOrNaN(operand));
      return new AutoValue_TransformationFunctions_Minimum(order, operand);
    }

    /**
     * Returns the minimum of the operand and the property value (based on valueOrder).
     */
    @Override
    protected Value applyComparison(Value propertyValue) {
      ValueOrder order = valueOrder();
      Value operand = operand();
      // Only a strictly smaller operand wins. On a tie the stored value is kept.
      if (order.compare(operand, propertyValue) < 0) {
        return operand;
      }
      return propertyValue;
    }
  }

  /**
   * A numerical comparison between a property and an operand.
   */
  abstract static class NumericComparison implements
      Function<Value, PropertyTransformationResult> {
    /** Returns the value order with which the property and operand values are compared. */
    abstract ValueOrder valueOrder();

    /** Returns the operand of this numeric comparison. */
    abstract Value operand();

    protected abstract Value applyComparison(Value propertyValue);

    /**
     * Returns a {@link PropertyTransformationResult} that has the comparison (i.e. max or min) of
     * the operand and the property value based on the value order.
     */
    public PropertyTransformationResult apply(@Nullable Value propertyValue) {
      return PropertyTransformationResult.create(newValue(propertyValue));
    }

    @Nullable
    private Value newValue(@Nullable Value propertyValue) {
      // The operand replaces the stored value when that value is absent, when it is not comparable
      // with the operand under this order, or when the operand itself is NaN. The operand check
      // runs first, so a NaN operand wins over a NaN stored value.
      if (propertyValue == null || !valueOrder().areValuesComparableForRelOp(propertyValue,
          operand()) || operand().isNaN()) {
        return operand();
      }
      // A NaN stored value is left as is, whatever the operand, so both max and min keep it.
      if (propertyValue.isNaN()) {
        return propertyValue;
      }
      return applyComparison(propertyValue);
    }
  }

  /**
   * Checks the type only: any LONG or DOUBLE passes, whatever its value.
   */
  public static boolean isValueNumberOrNaN(Value value) {
    return (value.type() == Value.Type.LONG)
        || (value.type() == Value.Type.DOUBLE);
  }

  /**
   * Returns a function that transforms a value by appending missing elements from an operand. The
   * operand and current value are assumed to be arrays.
   */
  public static Function<Value, PropertyTransformationResult> appendMissingElements(
      ValueOrder order, Value operand) {
    return AppendMissingElements.of(order, operand);
  }

  /**
   * Transformation used to implement AppendMissingElements.
   */
  @AutoValue
  abstract static class AppendMissingElements extends ArrayTransform {
    public static AppendMissingElements of(ValueOrder orderType, Value operand) {
      // A non-array operand throws IllegalArgumentException here, which lets values() call
      // asArray() without a check.
      Preconditions.checkArgument(operand.type() == Value.Type.ARRAY);
      return new AutoValue_TransformationFunctions_AppendMissingElements(orderType, operand);
    }

    /**
     * Returns the values that result from appending elements from {@code values} that are not
     * already in {@code originalValues}, based on {@code valueOrder}.
     */
    @Override
    ImmutableList<Value> transform(ImmutableList<Value> originalValues) {
      // Seeding with the existing elements keeps them all, duplicates included. Each operand
      // element is appended only if it has not been seen yet. Example: [1, 1] with operand [1, 2,
      // 2] gives [1, 1, 2].
      ValueSet valueSet = valueOrder().createValueSet();
      for (Value v : originalValues) {
        valueSet.add(v);
      }
      ImmutableList.Builder<Value> resultBuilder = ImmutableList.builder();
      resultBuilder.addAll(originalValues);
      for (Value v : values()) {
        if (valueSet.add(v)) {
          resultBuilder.add(v);
        }
      }
      return resultBuilder.build();
    }
  }

  /**
   * Returns a function that transforms a value by removing elements from an operand. The operand
   * and current value are assumed to be arrays.
   */
  public static Function<Value, PropertyTransformationResult> removeAllFromArray(
      ValueOrder order, Value operand) {
    return RemoveAllFromArray.of(order, operand);
  }

  /**
   * Transformation used to implement RemoveAllFromArray.
   */
  @AutoValue
  abstract static class RemoveAllFromArray extends ArrayTransform {
    public static RemoveAllFromArray of(ValueOrder orderType, Value operand) {
      Preconditions.checkArgument(operand.type() == Value.Type.ARRAY);
      return new AutoValue_TransformationFunctions_RemoveAllFromArray(orderType, operand);
    }

    /**
     * Returns the values in {@code originalValues} with elements from {@code operand} removed,
     * based on {@code valueOrder}.
     */
    @Override
    ImmutableList<Value> transform(ImmutableList<Value> originalValues) {
      ImmutableList.Builder<Value> resultBuilder = ImmutableList.builder();
      // Every occurrence of each listed element is removed, and the rest keep their order.
      // Example: [1, 2, 1, 3] minus [1, 4] gives [2, 3].
      ValueSet removalSet = valueOrder().createValueSet();
      for (Value v : values()) {
        removalSet.add(v);
      }
      for (Value existingValue : originalValues) {
        if (!removalSet.contains(existingValue)) {
          resultBuilder.add(existingValue);
        }
      }
      return resultBuilder.build();
    }
  }

  /**
   * A computation of a property and an operand that assumes both are arrays.
   */
  abstract static class ArrayTransform
      implements Function<Value, PropertyTransformationResult> {
    /** Returns the order of the underlying array values that are transformed. */
    abstract ValueOrder valueOrder();

    /**
     * Returns the operand of this transformation. The value of this method is guaranteed to be of
     * {@code ARRAY} type.
     */
    abstract Value operand();

    /**
     * Returns the immutable list of values wrapped by the operand of this transformation.
     */
    ImmutableList<Value> values() {
      // operand() is guaranteed to be an array.
      return operand().asArray();
    }

    /**
     * Do the actual transformation, given the current array values, and produce a list of
     * values as output.
     */
    abstract ImmutableList<Value> transform(ImmutableList<Value> originalValues);

    @Override
    public PropertyTransformationResult apply(@Nullable Value propertyValue) {
      Value base;
      // An absent or non-array stored value is treated as empty. Appending then yields the
      // operand's distinct elements, and removing yields an empty array.
      if (propertyValue != null && propertyValue.type() == Value.Type.ARRAY) {
        base = propertyValue;
      } else {
        base = Value.EMPTY_ARRAY;
      }
      ImmutableList<Value> transformedValues = transform(base.asArray());
      Value transformed = Value.createArray(transformedValues);
      return PropertyTransformationResult.create(transformed, Value.NULL);
    }

  }

  /**
   * Holds only static factories and is not instantiable.
   */
  private TransformationFunctions() {
  }
}
