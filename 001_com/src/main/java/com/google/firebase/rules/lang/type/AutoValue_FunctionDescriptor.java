/*
 * Describes a function by its name, its expected argument kinds in order, its expected output kind
 * and an optional operand kind, built through the nested Builder. The private constructor is
 * reached only from build(), which demands name, arguments and output. Operand starts as
 * Optional.empty(), so a function with no operand needs no operand call. Setters reject null, so
 * every field of a built descriptor is non-null, and equality and hashing cover all four values.
 */
package com.google.firebase.rules.lang.type;

import com.google.common.collect.ImmutableList;
import java.util.Optional;
import org.jspecify.nullness.Nullable;

final class AutoValue_FunctionDescriptor extends FunctionDescriptor {

  private final String name;

  private final ImmutableList<ExpectedExpressionKind> arguments;

  private final ExpectedExpressionKind output;

  private final Optional<ExpectedExpressionKind> operand;

  private AutoValue_FunctionDescriptor(
      String name,
      ImmutableList<ExpectedExpressionKind> arguments,
      ExpectedExpressionKind output,
      Optional<ExpectedExpressionKind> operand) {
    this.name = name;
    this.arguments = arguments;
    this.output = output;
    this.operand = operand;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public ImmutableList<ExpectedExpressionKind> arguments() {
    return arguments;
  }

  @Override
  public ExpectedExpressionKind output() {
    return output;
  }

  @Override
  public Optional<ExpectedExpressionKind> operand() {
    return operand;
  }

  @Override
  public String toString() {
    return "FunctionDescriptor{"
        + "name=" + name + ", "
        + "arguments=" + arguments + ", "
        + "output=" + output + ", "
        + "operand=" + operand
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FunctionDescriptor) {
      FunctionDescriptor that = (FunctionDescriptor) o;
      // Arguments compare in order through list equality. Operands compare through Optional
      // equality, so a descriptor with no operand never equals one whose operand is present.
      return this.name.equals(that.name())
          && this.arguments.equals(that.arguments())
          && this.output.equals(that.output())
          && this.operand.equals(that.operand());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= arguments.hashCode();
    h$ *= 1000003;
    h$ ^= output.hashCode();
    h$ *= 1000003;
    h$ ^= operand.hashCode();
    return h$;
  }

  static final class Builder extends FunctionDescriptor.Builder {
    private String name;
    private ImmutableList<ExpectedExpressionKind> arguments;
    private ExpectedExpressionKind output;
    /**
     * This default lets build() succeed without an operand being set, and passing Optional.empty()
     * explicitly has the same effect.
     */
    private Optional<ExpectedExpressionKind> operand = Optional.empty();
    Builder() {
    }
    @Override
    public FunctionDescriptor.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public FunctionDescriptor.Builder arguments(ImmutableList<ExpectedExpressionKind> arguments) {
      if (arguments == null) {
        throw new NullPointerException("Null arguments");
      }
      this.arguments = arguments;
      return this;
    }
    @Override
    public FunctionDescriptor.Builder output(ExpectedExpressionKind output) {
      if (output == null) {
        throw new NullPointerException("Null output");
      }
      this.output = output;
      return this;
    }
    @Override
    public FunctionDescriptor.Builder operand(Optional<ExpectedExpressionKind> operand) {
      if (operand == null) {
        throw new NullPointerException("Null operand");
      }
      this.operand = operand;
      return this;
    }
    @Override
    public FunctionDescriptor build() {
      // Operand is left out of this check because it always holds a value. With only arguments
      // set, the message reads "Missing required properties: name output".
      if (this.name == null
          || this.arguments == null
          || this.output == null) {
        StringBuilder missing = new StringBuilder();
        if (this.name == null) {
          missing.append(" name");
        }
        if (this.arguments == null) {
          missing.append(" arguments");
        }
        if (this.output == null) {
          missing.append(" output");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_FunctionDescriptor(
          this.name,
          this.arguments,
          this.output,
          this.operand);
    }
  }

}
