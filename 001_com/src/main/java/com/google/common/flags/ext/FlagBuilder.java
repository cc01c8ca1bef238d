package com.google.common.flags.ext;

import com.google.common.base.Converter;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.flags.Flag;
import com.google.common.flags.InvalidFlagValueException;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * A builder for flags. Create an instance with one of the {@code newBuilder}
 * methods, optionally set a default value and add constraints, then call
 * {@link #build}.
 *
 * <pre>
 * Flag&lt;String&gt; stringFlag = FlagBuilder
 *     .newBuilder(converter)
 *     .withDefaultValue("default")
 *     .addConstraint(new Predicate&lt;String&gt;() {
 *       public boolean apply(String token) {
 *         return token.contains("flag");
 *       }
 *     }, "must contain 'flag'")
 *     .build();
 * </pre>
 *
 * @param <T> type of the flag
 */
public final class FlagBuilder<T> {
  private final Function<String, T> parser;
  private final Function<T, String> formatter;
  @Nullable private T defaultValue;
  private Predicate<T> constraint = Predicates.alwaysTrue();
  private final List<String> constraintDescriptions = new ArrayList<>();

  /**
   * Creates a new builder.
   */
  public static <T> FlagBuilder<T> newBuilder(
      Function<String, ? extends T> parser, Function<? super T, String> formatter) {
    return new FlagBuilder<T>(parser, formatter);
  }

  /**
   * Creates a new builder with no formatter capability.
   */
  public static <T> FlagBuilder<T> newBuilder(Function<String, ? extends T> parser) {
    // Parsing works as usual; only formatting a value, through parsableStringValue, throws.
    return newBuilder(
        parser,
        v -> {
          throw new UnsupportedOperationException(
              "Flag serialization not supported. If you require serialization support, "
                  + "use FlagBuilder.newBuilder(Converter) or FlagBuilder.newBuilder("
                  + "Function, Function) instead.");
        });
  }

  /**
   * Creates a new builder using a {@link Converter} for parsing and formatting.
   */
  public static <T> FlagBuilder<T> newBuilder(Converter<String, T> converter) {
    // The reverse converter serves as the formatter, so parsing and formatting stay inverses as
    // far as the converter guarantees.
    return newBuilder(converter, converter.reverse());
  }

  /**
   * Sets the default value of the flag.
   */
  @CanIgnoreReturnValue
  public FlagBuilder<T> withDefaultValue(@Nullable T defaultValue) {
    this.defaultValue = defaultValue;
    // Also called from addConstraint, so the default and constraints can be set in either order
    // and a violation fails at the call that causes it.
    checkCurrentConstraints();
    return this;
  }

  /**
   * Adds a constraint that a valid value must conform to; for example:
   *
   * <pre>
   * addConstraint(new PowerOfTwo());
   * addConstraint(Predicates.in(ImmutableSet.of(5, 6, 7)));
   * addConstraint(Predicates.equalTo(1));
   * </pre>
   *
   * <p>A non-null default value must also satisfy the constraint.
   *
   * <p>{@link Predicates#and} can be used to pass multiple
   * constraints simultaneously. Note that when multiple constraints
   * exist, <em>ALL</em> of them <em>MUST</em> be satisfied.
   *
   * <p>Use {@link #addConstraint(Predicate, String)} if you can fill in
   * a better descriptive text than
   * <code>&quot;unknown constraint: &quot; + constraint</code>.
   *
   * @param constraint constraint to add; execution order is the order added.
   * @return self for fluent method calls.
   */
  @CanIgnoreReturnValue
  public FlagBuilder<T> addConstraint(Predicate<? super T> constraint) {
    return addConstraint(constraint, "unknown constraint: " + constraint);
  }

  /**
   * Adds a constraint that a valid value must conform to; for example:
   *
   * <pre>
   * addConstraint(IN_RANGE, "in range");
   * addConstraint(new PowerOfTwo(), "power of two");
   * addConstraint(in(ImmutableSet.of(5, 6, 7)), "5, 6, or 7");
   * addConstraint(equalTo(1), "1");
   * </pre>
   *
   * <p>A non-null default value must also satisfy the constraint.
   *
   * <p>{@link Predicates#and} can be used to pass multiple
   * constraints simultaneously. Note that when multiple constraints
   * exist, <em>ALL</em> of them <em>MUST</em> be satisfied.
   *
   * @param constraint constraint to add; execution order is the order added.
   * @param constraintDescription description of the constraint
   * @return self for fluent method calls.
   */
  @CanIgnoreReturnValue
  public FlagBuilder<T> addConstraint(Predicate<? super T> constraint,
      String constraintDescription) {
    // Checked before combining, so a rejected call leaves the constraint and description list
    // unchanged.
    Preconditions.checkArgument(
        !Strings.isNullOrEmpty(constraintDescription),
        "Must give a valid description.");
    // Chaining with and means every added constraint must pass; the initial alwaysTrue makes a
    // builder with none accept every value.
    this.constraint = Predicates.and(
        this.constraint,
        Preconditions.checkNotNull(constraint));
    constraintDescriptions.add(constraintDescription);
    // If the current default fails, the constraint has already been added when
    // IllegalArgumentException is thrown.
    checkCurrentConstraints();
    return this;
  }

  /**
   * Constructs the flag.
   */
  public Flag<T> build() {
    try {
      return new BuiltFlag<T>(this);
    } catch (InvalidFlagValueException e) {
      // The builder already validated the default, so a failure here is reported as a state error
      // rather than a checked exception.
      throw new IllegalStateException(e);
    }
  }

  /**
   * A simple flag implementation that simply delegates to a given parser
   * function.
   */
  private static class BuiltFlag<T> extends Flag<T> {
    private final Function<String, T> parser;
    private final Function<T, String> formatter;
    private final Predicate<T> constraint;
    private final ImmutableList<String> constraintDescriptions;

    public BuiltFlag(FlagBuilder<T> builder) throws InvalidFlagValueException {
      super(builder.defaultValue);
      this.parser = Preconditions.checkNotNull(builder.parser);
      this.formatter = Preconditions.checkNotNull(builder.formatter);
      this.constraint = Preconditions.checkNotNull(builder.constraint);
      // Copied so later calls on the builder do not change the descriptions in messages from this
      // flag.
      this.constraintDescriptions = ImmutableList.copyOf(builder.constraintDescriptions);

      if (builder.defaultValue != null) {
        checkConstraint(builder.defaultValue);
      }
    }

    @Override
    protected T parse(String text) throws InvalidFlagValueException {
      try {
        // Constraints run on every parsed value, not only on the default.
        return checkConstraint(parser.apply(text));
      } catch (RuntimeException e) {
        // If we threw an InvalidFlagValueException inside the parser function,
        // we'll just rethrow that instead of an unchecked exception.
        if (e.getCause() instanceof InvalidFlagValueException) {
          // Unwraps a checked exception that the parser had to wrap in an unchecked one, so
          // callers see the original.
          throw (InvalidFlagValueException) e.getCause();
        } else {
          throw new InvalidFlagValueException(e.getMessage(), e);
        }
      }
    }

    @Override
    protected String parsableStringValue(T value) {
      return formatter.apply(value);
    }

    @CanIgnoreReturnValue
    private T checkConstraint(T value)
        throws InvalidFlagValueException {
      if (!constraint.apply(value)) {
        throw new InvalidFlagValueException(
            String.format("Flag value (%s) violates one or more constraints: %s",
                value, constraintDescriptions));
      }
      return value;
    }
  }

  private void checkCurrentConstraints() {
    Preconditions.checkArgument(defaultValue == null || constraint.apply(defaultValue),
        "Flag default value (%s) violates one or more constraints: %s", defaultValue,
        constraintDescriptions);
  }

  private FlagBuilder(Function<String, ? extends T> parser,
      Function<? super T, String> formatter) {
    // The casts are unchecked; they rely on the wildcards only narrowing results and widening
    // inputs.
    this.parser = (Function<String, T>) Preconditions.checkNotNull(parser);
    this.formatter = (Function<T, String>) Preconditions.checkNotNull(formatter);
  }
}
