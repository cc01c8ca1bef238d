/*
 * Holds a time-based expiration rule tied to one field reference. Its kind is read through from
 * that reference. Instances come only from the builder, whose build step checks that the reference
 * names a single field.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import javax.annotation.Nullable;

/** Configures time-based expiration of documents by the value of a field. */
@Immutable
@AutoValue
public abstract class ExpirationRule
    implements SchemaElement<ExpirationRule, ExpirationRule.Builder> {
  public abstract SingleFieldRef ref();

  @Override
  @Nullable
  public String kind() {
    return ref().kind();
  }

  public static ExpirationRule.Builder builder() {
    return new AutoValue_ExpirationRule.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder
      implements SchemaElement.Builder<ExpirationRule, ExpirationRule.Builder> {

    public abstract Builder ref(SingleFieldRef ref);

    abstract ExpirationRule autoBuild();

    @Override
    public ExpirationRule build() {
      ExpirationRule rule = autoBuild();
      // The check runs after autoBuild so it can read the assembled reference. A kind- or
      // database-level reference throws IllegalArgumentException, with the reference in the
      // message.
      Preconditions.checkArgument(
          rule.ref().referenceType().isSingleField(),
          "ExpirationRule only supported on a field, ref given was %s",
          rule.ref());
      return rule;
    }
  }
}
