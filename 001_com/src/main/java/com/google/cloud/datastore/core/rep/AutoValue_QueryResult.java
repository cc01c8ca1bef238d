/*
 * Holds an immutable pairing of a cursor and a result, both required and never null once built.
 * Instances come only from the nested builder, which rejects null on each setter and checks in
 * build that both values were supplied. The equals and hashCode methods derive only from these two
 * values, so equal pairs are interchangeable as map keys. toBuilder seeds a fresh builder from an
 * existing instance so a copy can be changed without touching the original.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_QueryResult extends QueryResult {

  private final Cursor cursor;

  private final QueryResult.Result result;

  private AutoValue_QueryResult(Cursor cursor, QueryResult.Result result) {
    this.cursor = cursor;
    this.result = result;
  }

  @Override
  public Cursor cursor() {
    return cursor;
  }

  @Override
  public QueryResult.Result result() {
    return result;
  }

  @Override
  public String toString() {
    return "QueryResult{"
        + "cursor=" + cursor + ", "
        + "result=" + result
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any QueryResult, not only this class, and reads the other side through its
    // accessors.
    if (o instanceof QueryResult) {
      QueryResult that = (QueryResult) o;
      return this.cursor.equals(that.cursor())
          && this.result.equals(that.result());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in turn, multiplies by 1000003 and XORs in that field's
    // hash, so the same values in a different field order hash differently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.cursor.hashCode();
    h$ *= 1000003;
    h$ ^= this.result.hashCode();
    return h$;
  }

  @Override
  public QueryResult.Builder toBuilder() {
    return new AutoValue_QueryResult.Builder(this);
  }

  static final class Builder extends QueryResult.Builder {
    private Cursor cursor;
    private QueryResult.Result result;
    Builder() {
    }
    /**
     * Used by toBuilder; both fields start filled, so build succeeds unless a setter changes them.
     */
    private Builder(QueryResult source) {
      this.cursor = source.cursor();
      this.result = source.result();
    }
    @Override
    public QueryResult.Builder cursor(Cursor cursor) {
      if (cursor == null) {
        throw new NullPointerException("Null cursor");
      }
      this.cursor = cursor;
      return this;
    }
    @Override
    public QueryResult.Builder result(QueryResult.Result result) {
      if (result == null) {
        throw new NullPointerException("Null result");
      }
      this.result = result;
      return this;
    }
    @Override
    public QueryResult build() {
      // Lists every missing name at once; with neither set, the message reads "Missing required
      // properties: cursor result".
      if (this.cursor == null
          || this.result == null) {
        StringBuilder missing = new StringBuilder();
        if (this.cursor == null) {
          missing.append(" cursor");
        }
        if (this.result == null) {
          missing.append(" result");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_QueryResult(
          this.cursor,
          this.result);
    }
  }

}
