/*
 * An immutable value, generated by AutoValue, holding everything the converter template needs for
 * one permission type: where the type lives, its listener method names, its PermissionDescriptor,
 * and per-member directives. The per-member directives are kept in maps keyed by the same
 * descriptors that appear in that PermissionDescriptor. The nested FunctionData and FieldData hold
 * only the details the template needs beyond the language-level descriptors. Each builder's
 * generated build() requires every property to be set.
 */
package com.google.firebase.rules.partners.generator;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.lang.type.PermissionDescriptor;

@AutoValue
public abstract class TemplateData {

  /**
   * Package of the permission type, taken from its nearest enclosing package element.
   */
  public abstract String qualifiedContextPackage();
  
  public abstract String qualifiedContextName();
  
  public abstract String simpleContextName();

  /**
   * Simple names of member methods annotated as listeners.
   */
  public abstract ImmutableSet<String> listeners();

  public abstract PermissionDescriptor permissionDescriptor();

  /**
   * The key set equals the functions placed in permissionDescriptor(), so lookups by those
   * descriptors succeed.
   */
  public abstract ImmutableMap<FunctionDescriptor, FunctionData> functionData();

  public abstract ImmutableMap<FieldDescriptor, FieldData> fieldData();

  public static Builder builder() {
    return new AutoValue_TemplateData.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    abstract Builder qualifiedContextPackage(String qualifiedContextPackage);

    abstract Builder qualifiedContextName(String qualifiedContextName);

    abstract Builder simpleContextName(String simpleContextName);

    abstract Builder listeners(ImmutableSet<String> listeners);

    abstract Builder permissionDescriptor(PermissionDescriptor permissionDescriptor);

    abstract Builder functionData(ImmutableMap<FunctionDescriptor, FunctionData> functionData);

    abstract Builder fieldData(ImmutableMap<FieldDescriptor, FieldData> fieldData);

    abstract TemplateData build();
  }

  @AutoValue
  public abstract static class FunctionData {

    /**
     * The wrapper classification of the function's return type, used by the template to choose how
     * to convert the output.
     */
    public abstract CustomTypeUtil.NestingTypes outputTemplateDirective();

    /**
     * True when the last method parameter is a source position that is excluded from the declared
     * arguments.
     */
    public abstract boolean hasSourcePositionArgument();

    public static Builder builder() {
      return new AutoValue_TemplateData_FunctionData.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      abstract Builder outputTemplateDirective(CustomTypeUtil.NestingTypes outputTemplateDirective);

      abstract Builder hasSourcePositionArgument(boolean hasSourcePositionArgument);

      abstract FunctionData build();
    }
  }

  @AutoValue
  public abstract static class FieldData {

    /**
     * The wrapper classification of the field method's return type.
     */
    public abstract CustomTypeUtil.NestingTypes typeTemplateDirective();

    public static Builder builder() {
      return new AutoValue_TemplateData_FieldData.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      abstract Builder typeTemplateDirective(CustomTypeUtil.NestingTypes typeTemplateDirective);

      abstract FieldData build();
    }
  }
}
