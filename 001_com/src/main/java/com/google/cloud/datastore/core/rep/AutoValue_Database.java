package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_Database extends Database {

  private final DatabaseRef databaseRef;

  private final String instance;

  private AutoValue_Database(
      DatabaseRef databaseRef,
      String instance) {
    this.databaseRef = databaseRef;
    this.instance = instance;
  }

  @Override
  public DatabaseRef databaseRef() {
    return databaseRef;
  }

  @Override
  public String instance() {
    return instance;
  }

  @Override
  public String toString() {
    return "Database{"
        + "databaseRef=" + databaseRef + ", "
        + "instance=" + instance
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Database) {
      Database that = (Database) o;
      return this.databaseRef.equals(that.databaseRef())
          && this.instance.equals(that.instance());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= databaseRef.hashCode();
    h$ *= 1000003;
    h$ ^= instance.hashCode();
    return h$;
  }

  static final class Builder extends Database.Builder {
    private DatabaseRef databaseRef;
    private String instance;
    Builder() {
    }
    @Override
    public Database.Builder databaseRef(DatabaseRef databaseRef) {
      if (databaseRef == null) {
        throw new NullPointerException("Null databaseRef");
      }
      this.databaseRef = databaseRef;
      return this;
    }
    @Override
    public Database.Builder instance(String instance) {
      if (instance == null) {
        throw new NullPointerException("Null instance");
      }
      this.instance = instance;
      return this;
    }
    @Override
    public Database build() {
      if (this.databaseRef == null
          || this.instance == null) {
        StringBuilder missing = new StringBuilder();
        if (this.databaseRef == null) {
          missing.append(" databaseRef");
        }
        if (this.instance == null) {
          missing.append(" instance");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Database(
          this.databaseRef,
          this.instance);
    }
  }

}
