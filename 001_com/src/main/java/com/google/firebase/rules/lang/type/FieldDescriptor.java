/*
 * Describes a named field and its expected expression kind, and converts to and from the
 * `DescriptorsProto` message. The type is stored in the proto as the enum constant name, such as
 * "FLOAT", rather than its friendly name.
 */
package com.google.firebase.rules.lang.type;

import com.google.auto.value.AutoValue;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.DescriptorsProto;

@Immutable
@AutoValue
public abstract class FieldDescriptor {
  // Field name.
  public abstract String name();

  // Output type of the field.
  public abstract ExpectedExpressionKind type();

  public static Builder builder() {
    return new AutoValue_FieldDescriptor.Builder();
  }

  public DescriptorsProto.FieldDescriptor toProto() {
    return DescriptorsProto.FieldDescriptor.newBuilder()
        .setName(name())
        .setOutputType(type().name())
        .build();
  }

  /**
   * `valueOf` needs the exact constant name that `toProto` writes. Any other output type string
   * throws `IllegalArgumentException`.
   */
  public static FieldDescriptor fromProto(DescriptorsProto.FieldDescriptor p) {
    return FieldDescriptor.builder()
        .name(p.getName())
        .type(ExpectedExpressionKind.valueOf(p.getOutputType()))
        .build();
  }

  /** Builder for {@link FieldDescriptor}. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder name(String name);

    public abstract Builder type(ExpectedExpressionKind type);

    public abstract FieldDescriptor build();
  }
}
