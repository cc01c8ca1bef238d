/*
 * An immutable record of an event for one entity: its reference, an identifier string, a flow
 * release name, the committed change, a list of property mask paths and a publishing flag. The
 * constructor is private, so instances come only from the nested Builder. build() checks every
 * field before constructing. toBuilder() copies an existing instance into a new Builder, so a
 * caller can change a few fields and build again. Equality and hash cover all six fields.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

@SuppressWarnings("nullness")
final class AutoValue_EventAction extends EventAction {

  private final EntityRef entityRef;

  private final String uuid;

  private final String flowReleaseName;

  private final EntityChange.CommittedEntityChange committedEntityChange;

  private final ImmutableList<String> propertyMaskPathList;

  private final boolean enablePublishing;

  /**
   * No null checks are done here, because build() has already rejected any missing value.
   */
  private AutoValue_EventAction(
      EntityRef entityRef,
      String uuid,
      String flowReleaseName,
      EntityChange.CommittedEntityChange committedEntityChange,
      ImmutableList<String> propertyMaskPathList,
      boolean enablePublishing) {
    this.entityRef = entityRef;
    this.uuid = uuid;
    this.flowReleaseName = flowReleaseName;
    this.committedEntityChange = committedEntityChange;
    this.propertyMaskPathList = propertyMaskPathList;
    this.enablePublishing = enablePublishing;
  }

  @Override
  public EntityRef entityRef() {
    return entityRef;
  }

  @Override
  public String uuid() {
    return uuid;
  }

  @Override
  public String flowReleaseName() {
    return flowReleaseName;
  }

  @Override
  public EntityChange.CommittedEntityChange committedEntityChange() {
    return committedEntityChange;
  }

  @Override
  public ImmutableList<String> propertyMaskPathList() {
    return propertyMaskPathList;
  }

  @Override
  public boolean enablePublishing() {
    return enablePublishing;
  }

  @Override
  public String toString() {
    return "EventAction{"
        + "entityRef=" + entityRef + ", "
        + "uuid=" + uuid + ", "
        + "flowReleaseName=" + flowReleaseName + ", "
        + "committedEntityChange=" + committedEntityChange + ", "
        + "propertyMaskPathList=" + propertyMaskPathList + ", "
        + "enablePublishing=" + enablePublishing
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventAction) {
      EventAction that = (EventAction) o;
      return this.entityRef.equals(that.entityRef())
           && this.uuid.equals(that.uuid())
           && this.flowReleaseName.equals(that.flowReleaseName())
           && this.committedEntityChange.equals(that.committedEntityChange())
           && this.propertyMaskPathList.equals(that.propertyMaskPathList())
           && this.enablePublishing == that.enablePublishing();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.entityRef.hashCode();
    h$ *= 1000003;
    h$ ^= this.uuid.hashCode();
    h$ *= 1000003;
    h$ ^= this.flowReleaseName.hashCode();
    h$ *= 1000003;
    h$ ^= this.committedEntityChange.hashCode();
    h$ *= 1000003;
    h$ ^= this.propertyMaskPathList.hashCode();
    h$ *= 1000003;
    // The boolean hashes as 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
    h$ ^= this.enablePublishing ? 1231 : 1237;
    return h$;
  }

  /**
   * Returns a new Builder preloaded from this instance; setters on it replace only the builder's
   * own fields and never change this object.
   */
  @Override
  public EventAction.Builder toBuilder() {
    return new AutoValue_EventAction.Builder(this);
  }

  /**
   * Reference fields use null to mean "not yet set", but a boolean cannot be null, so the separate
   * bit field records whether enablePublishing was given.
   */
  static final class Builder extends EventAction.Builder {
    private EntityRef entityRef;
    private String uuid;
    private String flowReleaseName;
    private EntityChange.CommittedEntityChange committedEntityChange;
    private ImmutableList<String> propertyMaskPathList;
    private boolean enablePublishing;
    /**
     * Bit 0 marks enablePublishing as set; it is the only bit used, so a builder with the flag
     * given holds exactly 1.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(EventAction source) {
      this.entityRef = source.entityRef();
      this.uuid = source.uuid();
      this.flowReleaseName = source.flowReleaseName();
      this.committedEntityChange = source.committedEntityChange();
      this.propertyMaskPathList = source.propertyMaskPathList();
      this.enablePublishing = source.enablePublishing();
      // Copying from a built instance marks the flag as set, because that instance could only be
      // built after the flag was given.
      set$0 = 1;
    }
    @Override
    public EventAction.Builder entityRef(EntityRef entityRef) {
      // Each setter rejects null immediately, so the null checks in build() catch only fields
      // whose setter was never called.
      if (entityRef == null) {
        throw new NullPointerException("Null entityRef");
      }
      this.entityRef = entityRef;
      return this;
    }
    @Override
    public EventAction.Builder uuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }
    @Override
    public EventAction.Builder flowReleaseName(String flowReleaseName) {
      if (flowReleaseName == null) {
        throw new NullPointerException("Null flowReleaseName");
      }
      this.flowReleaseName = flowReleaseName;
      return this;
    }
    @Override
    public EventAction.Builder committedEntityChange(EntityChange.CommittedEntityChange committedEntityChange) {
      if (committedEntityChange == null) {
        throw new NullPointerException("Null committedEntityChange");
      }
      this.committedEntityChange = committedEntityChange;
      return this;
    }
    @Override
    public EventAction.Builder propertyMaskPathList(ImmutableList<String> propertyMaskPathList) {
      if (propertyMaskPathList == null) {
        throw new NullPointerException("Null propertyMaskPathList");
      }
      this.propertyMaskPathList = propertyMaskPathList;
      return this;
    }
    @Override
    public EventAction.Builder enablePublishing(boolean enablePublishing) {
      this.enablePublishing = enablePublishing;
      // OR keeps the bit set across repeated calls, and passing false still counts as having set
      // the flag.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public EventAction build() {
      // Fails when any field is missing: set$0 != 1 means enablePublishing was never called, and a
      // null reference means that field's setter was never called.
      if (set$0 != 1
          || this.entityRef == null
          || this.uuid == null
          || this.flowReleaseName == null
          || this.committedEntityChange == null
          || this.propertyMaskPathList == null) {
        // Lists every missing name with a leading space. For example, a builder with only
        // entityRef and uuid set throws "Missing required properties: flowReleaseName
        // committedEntityChange propertyMaskPathList enablePublishing".
        StringBuilder missing = new StringBuilder();
        if (this.entityRef == null) {
          missing.append(" entityRef");
        }
        if (this.uuid == null) {
          missing.append(" uuid");
        }
        if (this.flowReleaseName == null) {
          missing.append(" flowReleaseName");
        }
        if (this.committedEntityChange == null) {
          missing.append(" committedEntityChange");
        }
        if (this.propertyMaskPathList == null) {
          missing.append(" propertyMaskPathList");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" enablePublishing");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder keeps its values after build(), so calling build() again produces a separate
      // but equal instance.
      return new AutoValue_EventAction(
          this.entityRef,
          this.uuid,
          this.flowReleaseName,
          this.committedEntityChange,
          this.propertyMaskPathList,
          this.enablePublishing);
    }
  }

}
