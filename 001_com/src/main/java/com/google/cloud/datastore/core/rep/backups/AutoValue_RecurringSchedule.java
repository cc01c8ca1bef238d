/*
 * Holds one immutable backup schedule as five fields and gives it value semantics, so two
 * schedules with equal parts compare equal, hash alike and print alike. The nested Builder
 * collects the fields one at a time and rejects null in every setter except ref. Its build() then
 * checks that recurrence, description, createTime and retention were all set before it calls the
 * private constructor. toBuilder() copies an existing schedule into a fresh Builder, so a changed
 * copy can be made while the original stays as it was.
 */
package com.google.cloud.datastore.core.rep.backups;

import java.time.Duration;
import java.time.Instant;

import javax.annotation.Nullable;

final class AutoValue_RecurringSchedule extends RecurringSchedule {

  /**
   * Private so that instances come only from Builder.build(), which has already ensured every
   * field except ref is non-null.
   */
  private AutoValue_RecurringSchedule(
      @Nullable RecurringScheduleRef ref,
      Recurrence recurrence,
      String description,
      Instant createTime,
      Duration retention) {
    this.ref = ref;
    this.recurrence = recurrence;
    this.description = description;
    this.createTime = createTime;
    this.retention = retention;
  }

  /**
   * The only field allowed to be null, which is why equals and hashCode handle it separately.
   */
  private final @Nullable RecurringScheduleRef ref;
  private final Recurrence recurrence;
  private final String description;
  private final Instant createTime;
  private final Duration retention;

  @Override
  public @Nullable RecurringScheduleRef ref() {
    return ref;
  }

  @Override
  public Recurrence recurrence() {
    return recurrence;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public Instant createTime() {
    return createTime;
  }

  @Override
  public Duration retention() {
    return retention;
  }

  @Override
  public String toString() {
    return "RecurringSchedule{"
        + "ref=" + ref + ", "
        + "recurrence=" + recurrence + ", "
        + "description=" + description + ", "
        + "createTime=" + createTime + ", "
        + "retention=" + retention
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any RecurringSchedule, not only this class, and compares through the accessors, so
    // another subclass with the same field values counts as equal.
    if (o instanceof RecurringSchedule) {
      RecurringSchedule that = (RecurringSchedule) o;
      // ref may be null, so it is compared null-safely; the other four fields were checked
      // non-null when the schedule was built and can call equals directly.
      return (this.ref == null ? that.ref() == null : this.ref.equals(that.ref()))
          && this.recurrence.equals(that.recurrence())
          && this.description.equals(that.description())
          && this.createTime.equals(that.createTime())
          && this.retention.equals(that.retention());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in each field in turn: multiply by 1000003, then XOR the field's hash, with a null ref
    // adding 0. For example, with ref null the first two steps give 1 * 1000003 ^ 0 = 1000003;
    // later multiplications overflow int and wrap, which only mixes the bits further. The order of
    // the fields matters, so reordering them changes every hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (ref == null) ? 0 : ref.hashCode();
    h$ *= 1000003;
    h$ ^= recurrence.hashCode();
    h$ *= 1000003;
    h$ ^= description.hashCode();
    h$ *= 1000003;
    h$ ^= createTime.hashCode();
    h$ *= 1000003;
    h$ ^= retention.hashCode();
    return h$;
  }

  @Override
  public RecurringSchedule.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends RecurringSchedule.Builder {
    private RecurringScheduleRef ref;
    private Recurrence recurrence;
    private String description;
    private Instant createTime;
    private Duration retention;
    Builder() {
    }
    /**
     * Used by toBuilder(); later setter calls only reassign this builder's own fields, so the
     * source schedule is unaffected.
     */
    private Builder(RecurringSchedule source) {
      this.ref = source.ref();
      this.recurrence = source.recurrence();
      this.description = source.description();
      this.createTime = source.createTime();
      this.retention = source.retention();
    }
    @Override
    public RecurringSchedule.Builder ref(RecurringScheduleRef ref) {
      this.ref = ref;
      return this;
    }
    @Override
    public RecurringSchedule.Builder recurrence(Recurrence recurrence) {
      if (recurrence == null) {
        throw new NullPointerException("Null recurrence");
      }
      this.recurrence = recurrence;
      return this;
    }
    @Override
    public RecurringSchedule.Builder description(String description) {
      if (description == null) {
        throw new NullPointerException("Null description");
      }
      this.description = description;
      return this;
    }
    @Override
    public RecurringSchedule.Builder createTime(Instant createTime) {
      if (createTime == null) {
        throw new NullPointerException("Null createTime");
      }
      this.createTime = createTime;
      return this;
    }
    @Override
    public RecurringSchedule.Builder retention(Duration retention) {
      if (retention == null) {
        throw new NullPointerException("Null retention");
      }
      this.retention = retention;
      return this;
    }
    @Override
    public RecurringSchedule build() {
      // Every setter rejects null when it is called, so a null here means that setter was never
      // called.
      if (this.recurrence == null
          || this.description == null
          || this.createTime == null
          || this.retention == null) {
        // Lists every missing property, not just the first; with recurrence and retention unset,
        // the message is "Missing required properties: recurrence retention".
        StringBuilder missing = new StringBuilder();
        if (this.recurrence == null) {
          missing.append(" recurrence");
        }
        if (this.description == null) {
          missing.append(" description");
        }
        if (this.createTime == null) {
          missing.append(" createTime");
        }
        if (this.retention == null) {
          missing.append(" retention");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RecurringSchedule(
          this.ref,
          this.recurrence,
          this.description,
          this.createTime,
          this.retention);
    }
  }

}
