/*
 * Immutable reference to a backup schedule, made of a required database reference and an optional
 * schedule id, with value-based equals, hashCode and toString. Its Builder rejects a null
 * databaseRef in the setter and again in build() if the setter was never called, while scheduleId
 * may stay null throughout. toBuilder() starts a new Builder from an existing reference.
 */
package com.google.cloud.datastore.core.rep.backups;

import com.google.cloud.datastore.core.rep.DatabaseRef;

import javax.annotation.Nullable;

final class AutoValue_RecurringScheduleRef extends RecurringScheduleRef {

  private AutoValue_RecurringScheduleRef(
      DatabaseRef databaseRef,
      @Nullable String scheduleId) {
    this.databaseRef = databaseRef;
    this.scheduleId = scheduleId;
  }

  private final DatabaseRef databaseRef;
  private final @Nullable String scheduleId;

  @Override
  public DatabaseRef databaseRef() {
    return databaseRef;
  }

  @Override
  public @Nullable String scheduleId() {
    return scheduleId;
  }

  @Override
  public String toString() {
    return "RecurringScheduleRef{"
        + "databaseRef=" + databaseRef + ", "
        + "scheduleId=" + scheduleId
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecurringScheduleRef) {
      RecurringScheduleRef that = (RecurringScheduleRef) o;
      // databaseRef is never null after build, so it is compared directly; scheduleId is compared
      // null-safely, so two refs that both lack an id are equal.
      return this.databaseRef.equals(that.databaseRef())
          && (this.scheduleId == null ? that.scheduleId() == null : this.scheduleId.equals(that.scheduleId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= databaseRef.hashCode();
    h$ *= 1000003;
    // A null scheduleId contributes 0, so a ref with no id still hashes consistently with equals.
    h$ ^= (scheduleId == null) ? 0 : scheduleId.hashCode();
    return h$;
  }

  @Override
  public RecurringScheduleRef.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends RecurringScheduleRef.Builder {
    private DatabaseRef databaseRef;
    private String scheduleId;
    Builder() {
    }
    private Builder(RecurringScheduleRef source) {
      this.databaseRef = source.databaseRef();
      this.scheduleId = source.scheduleId();
    }
    @Override
    public RecurringScheduleRef.Builder databaseRef(DatabaseRef databaseRef) {
      if (databaseRef == null) {
        throw new NullPointerException("Null databaseRef");
      }
      this.databaseRef = databaseRef;
      return this;
    }
    @Override
    public RecurringScheduleRef.Builder scheduleId(String scheduleId) {
      // No null check here: a schedule reference without an id is allowed.
      this.scheduleId = scheduleId;
      return this;
    }
    @Override
    public RecurringScheduleRef build() {
      if (this.databaseRef == null) {
        // databaseRef is the only required property, so the message is always "Missing required
        // properties: databaseRef".
        String missing = " databaseRef";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RecurringScheduleRef(
          this.databaseRef,
          this.scheduleId);
    }
  }

}
