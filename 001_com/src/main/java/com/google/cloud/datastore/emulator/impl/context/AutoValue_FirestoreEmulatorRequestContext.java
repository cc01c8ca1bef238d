/*
 * Implements the request context as an immutable value holding a database reference, a request
 * time and an optional authorization, with value equality over all three. Its Builder rejects null
 * on each setter, and build() requires the database and the time, while auth defaults to empty.
 * toBuilder() copies all three fields, so a caller can change one and build a new context while
 * the original stays unchanged.
 */
package com.google.cloud.datastore.emulator.impl.context;

import com.google.cloud.datastore.core.rep.DatabaseRef;

import java.time.Instant;
import java.util.Optional;

import org.jspecify.nullness.Nullable;

final class AutoValue_FirestoreEmulatorRequestContext extends FirestoreEmulatorRequestContext {

  private final DatabaseRef databaseRef;
  private final Instant requestTime;
  private final Optional<EmulatorAuthorization> auth;

  /**
   * Private, so instances come only from Builder.build, which has already ensured that no field is
   * null.
   */
  private AutoValue_FirestoreEmulatorRequestContext(
      DatabaseRef databaseRef,
      Instant requestTime,
      Optional<EmulatorAuthorization> auth) {
    this.databaseRef = databaseRef;
    this.requestTime = requestTime;
    this.auth = auth;
  }

  @Override
  public DatabaseRef databaseRef() {
    return databaseRef;
  }

  @Override
  public Instant requestTime() {
    return requestTime;
  }

  @Override
  public Optional<EmulatorAuthorization> auth() {
    return auth;
  }

  @Override
  public String toString() {
    return "FirestoreEmulatorRequestContext{"
        + "databaseRef=" + databaseRef + ", "
        + "requestTime=" + requestTime + ", "
        + "auth=" + auth
        + "}";
  }

  /**
   * Accepts any FirestoreEmulatorRequestContext and compares it through its accessors, so the
   * other object need not be this class.
   */
  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FirestoreEmulatorRequestContext) {
      FirestoreEmulatorRequestContext that = (FirestoreEmulatorRequestContext) o;
      return this.databaseRef.equals(that.databaseRef())
          && this.requestTime.equals(that.requestTime())
          && this.auth.equals(that.auth());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field's hash in the order databaseRef, requestTime, auth by multiplying the
    // running value and XOR-ing in the next hash; it uses the same three fields as equals, as the
    // hashCode contract requires.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= databaseRef.hashCode();
    h$ *= 1000003;
    h$ ^= requestTime.hashCode();
    h$ *= 1000003;
    h$ ^= auth.hashCode();
    return h$;
  }

  @Override
  public FirestoreEmulatorRequestContext.Builder toBuilder() {
    return new AutoValue_FirestoreEmulatorRequestContext.Builder(this);
  }

  static final class Builder extends FirestoreEmulatorRequestContext.Builder {
    private DatabaseRef databaseRef;
    private Instant requestTime;
    /**
     * The only property with a default, so build() succeeds without any auth call.
     */
    private Optional<EmulatorAuthorization> auth = Optional.empty();
    Builder() {
    }
    /**
     * Used by toBuilder; the source's fields are already non-null, so no checks are repeated.
     */
    private Builder(FirestoreEmulatorRequestContext source) {
      this.databaseRef = source.databaseRef();
      this.requestTime = source.requestTime();
      this.auth = source.auth();
    }
    @Override
    public FirestoreEmulatorRequestContext.Builder databaseRef(DatabaseRef databaseRef) {
      if (databaseRef == null) {
        throw new NullPointerException("Null databaseRef");
      }
      this.databaseRef = databaseRef;
      return this;
    }
    @Override
    public FirestoreEmulatorRequestContext.Builder requestTime(Instant requestTime) {
      if (requestTime == null) {
        throw new NullPointerException("Null requestTime");
      }
      this.requestTime = requestTime;
      return this;
    }
    @Override
    public FirestoreEmulatorRequestContext.Builder auth(Optional<EmulatorAuthorization> auth) {
      if (auth == null) {
        throw new NullPointerException("Null auth");
      }
      this.auth = auth;
      return this;
    }
    @Override
    public FirestoreEmulatorRequestContext build() {
      // Reports every missing property at once; with neither set, the message is "Missing required
      // properties: databaseRef requestTime".
      if (this.databaseRef == null
          || this.requestTime == null) {
        StringBuilder missing = new StringBuilder();
        if (this.databaseRef == null) {
          missing.append(" databaseRef");
        }
        if (this.requestTime == null) {
          missing.append(" requestTime");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_FirestoreEmulatorRequestContext(
          this.databaseRef,
          this.requestTime,
          this.auth);
    }
  }

}
