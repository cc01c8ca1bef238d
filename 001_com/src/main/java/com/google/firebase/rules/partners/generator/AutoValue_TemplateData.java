/*
 * Holds the seven values a TemplateData carries and creates them through a mutable Builder that
 * checks each one. Every setter rejects null at once, and build() refuses to create an instance
 * until all seven are set, so an instance never holds a null property. That is why equals,
 * hashCode and toString use the fields directly without null checks. The set and maps are kept
 * exactly as passed in; since they are Guava immutable collections, no caller can change them
 * through the accessors.
 */
package com.google.firebase.rules.partners.generator;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.lang.type.PermissionDescriptor;

import org.jspecify.nullness.Nullable;

/**
 * The class is final with package visibility, so code outside this package only ever sees it as a
 * TemplateData returned from the Builder.
 */
final class AutoValue_TemplateData extends TemplateData {

  private final String qualifiedContextPackage;
  private final String qualifiedContextName;
  private final String simpleContextName;
  private final ImmutableSet<String> listeners;
  private final PermissionDescriptor permissionDescriptor;
  private final ImmutableMap<FunctionDescriptor, TemplateData.FunctionData> functionData;
  private final ImmutableMap<FieldDescriptor, TemplateData.FieldData> fieldData;

  /**
   * Private, and its only caller is Builder.build(), which passes values it has already checked
   * for null, so the constructor does no checks of its own.
   */
  private AutoValue_TemplateData(
      String qualifiedContextPackage,
      String qualifiedContextName,
      String simpleContextName,
      ImmutableSet<String> listeners,
      PermissionDescriptor permissionDescriptor,
      ImmutableMap<FunctionDescriptor, TemplateData.FunctionData> functionData,
      ImmutableMap<FieldDescriptor, TemplateData.FieldData> fieldData) {
    this.qualifiedContextPackage = qualifiedContextPackage;
    this.qualifiedContextName = qualifiedContextName;
    this.simpleContextName = simpleContextName;
    this.listeners = listeners;
    this.permissionDescriptor = permissionDescriptor;
    this.functionData = functionData;
    this.fieldData = fieldData;
  }

  @Override
  public String qualifiedContextPackage() {
    return qualifiedContextPackage;
  }

  @Override
  public String qualifiedContextName() {
    return qualifiedContextName;
  }

  @Override
  public String simpleContextName() {
    return simpleContextName;
  }

  @Override
  public ImmutableSet<String> listeners() {
    return listeners;
  }

  @Override
  public PermissionDescriptor permissionDescriptor() {
    return permissionDescriptor;
  }

  @Override
  public ImmutableMap<FunctionDescriptor, TemplateData.FunctionData> functionData() {
    return functionData;
  }

  @Override
  public ImmutableMap<FieldDescriptor, TemplateData.FieldData> fieldData() {
    return fieldData;
  }

  @Override
  public String toString() {
    // Lists the properties in declaration order under the name TemplateData rather than this
    // class's name, for example TemplateData{qualifiedContextPackage=..., ...}.
    return "TemplateData{"
        + "qualifiedContextPackage=" + qualifiedContextPackage + ", "
        + "qualifiedContextName=" + qualifiedContextName + ", "
        + "simpleContextName=" + simpleContextName + ", "
        + "listeners=" + listeners + ", "
        + "permissionDescriptor=" + permissionDescriptor + ", "
        + "functionData=" + functionData + ", "
        + "fieldData=" + fieldData
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any TemplateData, not only this class, and reads the other side through its
    // accessors. Two objects with equal values in all seven properties are equal whatever their
    // concrete class.
    if (o instanceof TemplateData) {
      TemplateData that = (TemplateData) o;
      return this.qualifiedContextPackage.equals(that.qualifiedContextPackage())
          && this.qualifiedContextName.equals(that.qualifiedContextName())
          && this.simpleContextName.equals(that.simpleContextName())
          && this.listeners.equals(that.listeners())
          && this.permissionDescriptor.equals(that.permissionDescriptor())
          && this.functionData.equals(that.functionData())
          && this.fieldData.equals(that.fieldData());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each property's hash in the same order that equals compares them: multiply the running
    // value by 1000003, then XOR in the next hash. Objects that are equal under equals therefore
    // always get the same hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.qualifiedContextPackage.hashCode();
    h$ *= 1000003;
    h$ ^= this.qualifiedContextName.hashCode();
    h$ *= 1000003;
    h$ ^= this.simpleContextName.hashCode();
    h$ *= 1000003;
    h$ ^= this.listeners.hashCode();
    h$ *= 1000003;
    h$ ^= this.permissionDescriptor.hashCode();
    h$ *= 1000003;
    h$ ^= this.functionData.hashCode();
    h$ *= 1000003;
    h$ ^= this.fieldData.hashCode();
    return h$;
  }

  /**
   * Collects properties one call at a time, and a null field means that property has not been set
   * yet. build() reads the current state without resetting it, so more setter calls and another
   * build() are possible afterwards.
   */
  static final class Builder extends TemplateData.Builder {
    private String qualifiedContextPackage;
    private String qualifiedContextName;
    private String simpleContextName;
    private ImmutableSet<String> listeners;
    private PermissionDescriptor permissionDescriptor;
    private ImmutableMap<FunctionDescriptor, TemplateData.FunctionData> functionData;
    private ImmutableMap<FieldDescriptor, TemplateData.FieldData> fieldData;
    Builder() {
    }
    @Override
    TemplateData.Builder qualifiedContextPackage(String qualifiedContextPackage) {
      // Each setter fails fast with a NullPointerException that names the property, so a null
      // shows up at the call that supplied it instead of later in build().
      if (qualifiedContextPackage == null) {
        throw new NullPointerException("Null qualifiedContextPackage");
      }
      this.qualifiedContextPackage = qualifiedContextPackage;
      return this;
    }
    @Override
    TemplateData.Builder qualifiedContextName(String qualifiedContextName) {
      if (qualifiedContextName == null) {
        throw new NullPointerException("Null qualifiedContextName");
      }
      this.qualifiedContextName = qualifiedContextName;
      return this;
    }
    @Override
    TemplateData.Builder simpleContextName(String simpleContextName) {
      if (simpleContextName == null) {
        throw new NullPointerException("Null simpleContextName");
      }
      this.simpleContextName = simpleContextName;
      return this;
    }
    @Override
    TemplateData.Builder listeners(ImmutableSet<String> listeners) {
      if (listeners == null) {
        throw new NullPointerException("Null listeners");
      }
      this.listeners = listeners;
      return this;
    }
    @Override
    TemplateData.Builder permissionDescriptor(PermissionDescriptor permissionDescriptor) {
      if (permissionDescriptor == null) {
        throw new NullPointerException("Null permissionDescriptor");
      }
      this.permissionDescriptor = permissionDescriptor;
      return this;
    }
    @Override
    TemplateData.Builder functionData(
        ImmutableMap<FunctionDescriptor, TemplateData.FunctionData> functionData) {
      if (functionData == null) {
        throw new NullPointerException("Null functionData");
      }
      this.functionData = functionData;
      return this;
    }
    @Override
    TemplateData.Builder fieldData(
        ImmutableMap<FieldDescriptor, TemplateData.FieldData> fieldData) {
      if (fieldData == null) {
        throw new NullPointerException("Null fieldData");
      }
      this.fieldData = fieldData;
      return this;
    }
    @Override
    TemplateData build() {
      // Setters never store null, so a null here only means that the setter for that property was
      // never called.
      if (this.qualifiedContextPackage == null
          || this.qualifiedContextName == null
          || this.simpleContextName == null
          || this.listeners == null
          || this.permissionDescriptor == null
          || this.functionData == null
          || this.fieldData == null) {
        // Names every missing property, not just the first, in declaration order; with only
        // listeners and fieldData unset, the message is "Missing required properties: listeners
        // fieldData".
        StringBuilder missing = new StringBuilder();
        if (this.qualifiedContextPackage == null) {
          missing.append(" qualifiedContextPackage");
        }
        if (this.qualifiedContextName == null) {
          missing.append(" qualifiedContextName");
        }
        if (this.simpleContextName == null) {
          missing.append(" simpleContextName");
        }
        if (this.listeners == null) {
          missing.append(" listeners");
        }
        if (this.permissionDescriptor == null) {
          missing.append(" permissionDescriptor");
        }
        if (this.functionData == null) {
          missing.append(" functionData");
        }
        if (this.fieldData == null) {
          missing.append(" fieldData");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Passes the checked values straight to the private constructor. The new instance holds its
      // own references, so later setter calls on this Builder do not change it.
      return new AutoValue_TemplateData(
          this.qualifiedContextPackage,
          this.qualifiedContextName,
          this.simpleContextName,
          this.listeners,
          this.permissionDescriptor,
          this.functionData,
          this.fieldData);
    }
  }

}
