/*
 * Describes a function's name, its argument kinds, its result kind and an optional operand kind,
 * and converts to and from `DescriptorsProto`. Kinds are written as enum constant names and read
 * back with `valueOf`, so the two conversions round-trip. An operand is present in the proto only
 * when the descriptor has one.
 */
package com.google.firebase.rules.lang.type;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.DescriptorsProto;
import com.google.protobuf.StringValue;

import java.util.Optional;

@Immutable
@AutoValue
public abstract class FunctionDescriptor {
  // Function name.
  public abstract String name();

  // Types of the arguments.
  public abstract ImmutableList<ExpectedExpressionKind> arguments();

  // Type of the final result.
  public abstract ExpectedExpressionKind output();

  // Optional version of operand type iff operand exists, Optional.empty otherwise.
  public abstract Optional<ExpectedExpressionKind> operand();

  /**
   * Arguments default to an empty list and the operand to empty, so a function with no arguments
   * and no operand needs only `name` and `output`.
   */
  public static Builder builder() {
    return new AutoValue_FunctionDescriptor.Builder()
        .arguments(ImmutableList.of())
        .operand(Optional.empty());
  }

  /**
   * The operand goes into a `StringValue` wrapper, which lets the message tell "no operand" apart
   * from an operand that is set.
   */
  DescriptorsProto.FunctionDescriptor toProto() {
    DescriptorsProto.FunctionDescriptor.Builder builder =
        DescriptorsProto.FunctionDescriptor.newBuilder()
            .setName(name())
            .addAllArgumentTypes(
                arguments().stream().map(ExpectedExpressionKind::name).collect(ImmutableList.toImmutableList()))
            .setOutputType(output().name());

    operand().ifPresent(operand -> builder.setOperandType(StringValue.of(operand.name())));
    return builder.build();
  }

  static FunctionDescriptor fromProto(DescriptorsProto.FunctionDescriptor p) {
    return FunctionDescriptor.builder()
        .name(p.getName())
        .arguments(
            p.getArgumentTypesList().stream()
                .map(ExpectedExpressionKind::valueOf)
                .collect(ImmutableList.toImmutableList()))
        .output(ExpectedExpressionKind.valueOf(p.getOutputType()))
        .operand(getOperand(p))
        .build();
  }

  /**
   * `hasOperandType` distinguishes an absent operand from a present one, and only a present one is
   * parsed. Unknown kind names throw from `valueOf`.
   */
  private static Optional<ExpectedExpressionKind> getOperand(
      DescriptorsProto.FunctionDescriptor functionDescriptor) {
    if (functionDescriptor.hasOperandType()) {
      return Optional.of(ExpectedExpressionKind.valueOf(functionDescriptor.getOperandType().getValue()));
    }

    return Optional.empty();
  }

  /** Builder for {@link FunctionDescriptor}. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder name(String name);

    public abstract Builder arguments(ImmutableList<ExpectedExpressionKind> arguments);

    public abstract Builder output(ExpectedExpressionKind output);

    public abstract Builder operand(Optional<ExpectedExpressionKind> operand);

    public abstract FunctionDescriptor build();
  }
}
