package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import com.google.errorprone.annotations.Immutable;

/** Represents an event's task and its properties. */
@AutoValue
@Immutable
public abstract class EventAction {

  /**
   * The entity whose change this action carries.
   */
  public abstract EntityRef entityRef();

  /** The uuid of the transaction that contains {@code entityRef}. */
  public abstract String uuid();

  /** The database flow release name. */
  public abstract String flowReleaseName();

  /** The changes made to the {@code entityRef}. */
  public abstract EntityChange.CommittedEntityChange committedEntityChange();

  /**
   * A list of property path strings attached to the event.
   */
  public abstract ImmutableList<String> propertyMaskPathList();

  /**
   * Flag that states whether this action is published.
   */
  public abstract boolean enablePublishing();

  /**
   * All properties are abstract and not nullable, so build fails unless every one of them is set.
   */
  public static Builder builder() {
    return new AutoValue_EventAction.Builder();
  }

  public abstract Builder toBuilder();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder entityRef(EntityRef entityRef);

    public abstract Builder uuid(String uuid);

    public abstract Builder flowReleaseName(String flowReleaseName);

    public abstract Builder committedEntityChange(
        EntityChange.CommittedEntityChange committedEntityChange);

    public abstract Builder propertyMaskPathList(ImmutableList<String> propertyMaskPathList);

    public abstract Builder enablePublishing(boolean enablePublishing);

    public abstract EventAction build();
  }
}
