/*
 * Immutable query description with eighteen fields, made only through the nested Builder because
 * the constructor is private and does no checks of its own. The builder rejects null for the
 * required object fields, tracks four required primitives in a bit mask, and build() throws
 * IllegalStateException naming every required property not yet supplied. Scope can be set whole or
 * assembled through a nested QueryScope builder. If neither is used, build() falls back to
 * whatever an untouched QueryScope.builder() produces. toBuilder() copies every field back into a
 * builder, so a query is changed by copying, editing and rebuilding.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import java.util.Optional;

import javax.annotation.Nullable;

final class AutoValue_Query extends Query {

  private final QueryScope scope;

  private final Query.Semantics semantics;

  private final @Nullable String kind;

  private final @Nullable EntityRef ancestor;

  private final boolean isShallow;

  private final @Nullable Condition condition;

  private final ImmutableList<PropertyPathWithDirection> orderBy;

  private final ImmutableList<PropertyPath> distinctOn;

  private final ImmutableList<PropertyPath> projection;

  private final boolean selectOnlyKeys;

  private final PropertyMask propertyMask;

  private final boolean allowDuplicateResults;

  private final @Nullable Cursor startCursor;

  private final @Nullable Cursor endCursor;

  /**
   * Required even when zero: build() fails unless offset(int) was called or the builder came from
   * toBuilder().
   */
  private final int offset;

  /**
   * Boxed, so unlike offset it may be null and is never reported as missing.
   */
  private final @Nullable Integer limit;

  private final @Nullable Cursor resumeCursor;

  private final @Nullable String debugTag;

  /**
   * No null checks here; the only caller is Builder.build(), which has already rejected null for
   * every required field.
   */
  private AutoValue_Query(
      QueryScope scope,
      Query.Semantics semantics,
      @Nullable String kind,
      @Nullable EntityRef ancestor,
      boolean isShallow,
      @Nullable Condition condition,
      ImmutableList<PropertyPathWithDirection> orderBy,
      ImmutableList<PropertyPath> distinctOn,
      ImmutableList<PropertyPath> projection,
      boolean selectOnlyKeys,
      PropertyMask propertyMask,
      boolean allowDuplicateResults,
      @Nullable Cursor startCursor,
      @Nullable Cursor endCursor,
      int offset,
      @Nullable Integer limit,
      @Nullable Cursor resumeCursor,
      @Nullable String debugTag) {
    this.scope = scope;
    this.semantics = semantics;
    this.kind = kind;
    this.ancestor = ancestor;
    this.isShallow = isShallow;
    this.condition = condition;
    this.orderBy = orderBy;
    this.distinctOn = distinctOn;
    this.projection = projection;
    this.selectOnlyKeys = selectOnlyKeys;
    this.propertyMask = propertyMask;
    this.allowDuplicateResults = allowDuplicateResults;
    this.startCursor = startCursor;
    this.endCursor = endCursor;
    this.offset = offset;
    this.limit = limit;
    this.resumeCursor = resumeCursor;
    this.debugTag = debugTag;
  }

  @Override
  public QueryScope scope() {
    return scope;
  }

  @Override
  public Query.Semantics semantics() {
    return semantics;
  }

  @Override
  public @Nullable String kind() {
    return kind;
  }

  @Override
  public @Nullable EntityRef ancestor() {
    return ancestor;
  }

  @Override
  public boolean isShallow() {
    return isShallow;
  }

  @Override
  public @Nullable Condition condition() {
    return condition;
  }

  @Override
  public ImmutableList<PropertyPathWithDirection> orderBy() {
    return orderBy;
  }

  @Override
  public ImmutableList<PropertyPath> distinctOn() {
    return distinctOn;
  }

  @Override
  public ImmutableList<PropertyPath> projection() {
    return projection;
  }

  @Override
  public boolean selectOnlyKeys() {
    return selectOnlyKeys;
  }

  @Override
  public PropertyMask propertyMask() {
    return propertyMask;
  }

  @Override
  public boolean allowDuplicateResults() {
    return allowDuplicateResults;
  }

  @Override
  public @Nullable Cursor startCursor() {
    return startCursor;
  }

  @Override
  public @Nullable Cursor endCursor() {
    return endCursor;
  }

  @Override
  public int offset() {
    return offset;
  }

  @Override
  public @Nullable Integer limit() {
    return limit;
  }

  @Override
  public @Nullable Cursor resumeCursor() {
    return resumeCursor;
  }

  @Override
  public @Nullable String debugTag() {
    return debugTag;
  }

  @Override
  public String toString() {
    return "Query{"
        + "scope=" + scope + ", "
        + "semantics=" + semantics + ", "
        + "kind=" + kind + ", "
        + "ancestor=" + ancestor + ", "
        + "isShallow=" + isShallow + ", "
        + "condition=" + condition + ", "
        + "orderBy=" + orderBy + ", "
        + "distinctOn=" + distinctOn + ", "
        + "projection=" + projection + ", "
        + "selectOnlyKeys=" + selectOnlyKeys + ", "
        + "propertyMask=" + propertyMask + ", "
        + "allowDuplicateResults=" + allowDuplicateResults + ", "
        + "startCursor=" + startCursor + ", "
        + "endCursor=" + endCursor + ", "
        + "offset=" + offset + ", "
        + "limit=" + limit + ", "
        + "resumeCursor=" + resumeCursor + ", "
        + "debugTag=" + debugTag
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Query and reads it through its accessors. Nullable fields are compared
    // null-safely, so two null kinds match while null against "a" does not.
    if (o instanceof Query) {
      Query that = (Query) o;
      return this.scope.equals(that.scope())
          && this.semantics.equals(that.semantics())
          && (this.kind == null ? that.kind() == null : this.kind.equals(that.kind()))
          && (this.ancestor == null ? that.ancestor() == null : this.ancestor.equals(that.ancestor()))
          && this.isShallow == that.isShallow()
          && (this.condition == null ? that.condition() == null : this.condition.equals(that.condition()))
          && this.orderBy.equals(that.orderBy())
          && this.distinctOn.equals(that.distinctOn())
          && this.projection.equals(that.projection())
          && this.selectOnlyKeys == that.selectOnlyKeys()
          && this.propertyMask.equals(that.propertyMask())
          && this.allowDuplicateResults == that.allowDuplicateResults()
          && (this.startCursor == null ? that.startCursor() == null : this.startCursor.equals(that.startCursor()))
          && (this.endCursor == null ? that.endCursor() == null : this.endCursor.equals(that.endCursor()))
          && this.offset == that.offset()
          && (this.limit == null ? that.limit() == null : this.limit.equals(that.limit()))
          && (this.resumeCursor == null ? that.resumeCursor() == null : this.resumeCursor.equals(that.resumeCursor()))
          && (this.debugTag == null ? that.debugTag() == null : this.debugTag.equals(that.debugTag()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= scope.hashCode();
    h$ *= 1000003;
    h$ ^= semantics.hashCode();
    h$ *= 1000003;
    h$ ^= (kind == null) ? 0 : kind.hashCode();
    h$ *= 1000003;
    h$ ^= (ancestor == null) ? 0 : ancestor.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
    // returns.
    h$ ^= isShallow ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (condition == null) ? 0 : condition.hashCode();
    h$ *= 1000003;
    h$ ^= orderBy.hashCode();
    h$ *= 1000003;
    h$ ^= distinctOn.hashCode();
    h$ *= 1000003;
    h$ ^= projection.hashCode();
    h$ *= 1000003;
    h$ ^= selectOnlyKeys ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= propertyMask.hashCode();
    h$ *= 1000003;
    h$ ^= allowDuplicateResults ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (startCursor == null) ? 0 : startCursor.hashCode();
    h$ *= 1000003;
    h$ ^= (endCursor == null) ? 0 : endCursor.hashCode();
    h$ *= 1000003;
    // The int offset is XOR-ed in directly, so an offset of 0 leaves the running value unchanged
    // at this step.
    h$ ^= offset;
    h$ *= 1000003;
    // A null limit contributes 0, the same as Integer 0, so the two hash alike; equals still tells
    // them apart.
    h$ ^= (limit == null) ? 0 : limit.hashCode();
    h$ *= 1000003;
    h$ ^= (resumeCursor == null) ? 0 : resumeCursor.hashCode();
    h$ *= 1000003;
    h$ ^= (debugTag == null) ? 0 : debugTag.hashCode();
    return h$;
  }

  @Override
  public Query.Builder toBuilder() {
    // The new builder is preloaded with every field and has all four flag bits set, so calling
    // build() on it straight away yields an equal query.
    return new AutoValue_Query.Builder(this);
  }

  /**
   * Mutable collector of query fields with no synchronization. Missing object-typed required
   * fields are detected by being null, and missing required primitives by their unset bits in
   * set$0.
   */
  static final class Builder extends Query.Builder {
    /**
     * Non-null only after scopeBuilder() has been called. From then on it overrides scope in
     * build(), and scope(QueryScope) is refused.
     */
    private QueryScope.Builder scopeBuilder;
    private QueryScope scope;
    private Query.Semantics semantics;
    private @Nullable String kind;
    private @Nullable EntityRef ancestor;
    private boolean isShallow;
    private @Nullable Condition condition;
    private ImmutableList<PropertyPathWithDirection> orderBy;
    private ImmutableList<PropertyPath> distinctOn;
    private ImmutableList<PropertyPath> projection;
    private boolean selectOnlyKeys;
    private PropertyMask propertyMask;
    private boolean allowDuplicateResults;
    private @Nullable Cursor startCursor;
    private @Nullable Cursor endCursor;
    private int offset;
    private @Nullable Integer limit;
    private @Nullable Cursor resumeCursor;
    private @Nullable String debugTag;
    /**
     * Bit mask of required primitives that have been set: 1 isShallow, 2 selectOnlyKeys, 4
     * allowDuplicateResults, 8 offset. build() requires all four bits, 0b1111.
     */
    private byte set$0;

    Builder() {
    }

    private Builder(Query source) {
      this.scope = source.scope();
      this.semantics = source.semantics();
      this.kind = source.kind();
      this.ancestor = source.ancestor();
      this.isShallow = source.isShallow();
      this.condition = source.condition();
      this.orderBy = source.orderBy();
      this.distinctOn = source.distinctOn();
      this.projection = source.projection();
      this.selectOnlyKeys = source.selectOnlyKeys();
      this.propertyMask = source.propertyMask();
      this.allowDuplicateResults = source.allowDuplicateResults();
      this.startCursor = source.startCursor();
      this.endCursor = source.endCursor();
      this.offset = source.offset();
      this.limit = source.limit();
      this.resumeCursor = source.resumeCursor();
      this.debugTag = source.debugTag();
      // Every primitive came from the source, so all four bits are marked set. scopeBuilder stays
      // null, so the copied scope is used unless scopeBuilder() is called later.
      set$0 = (byte) 0b1111;
    }

    @Override
    public Query.Builder scope(QueryScope scope) {
      if (scope == null) {
        throw new NullPointerException("Null scope");
      }
      // Guards against a whole scope being silently discarded in build(), where a pending
      // scopeBuilder always wins.
      if (this.scopeBuilder != null) {
        throw new IllegalStateException("Cannot set scope after calling scopeBuilder()");
      }
      this.scope = scope;
      return this;
    }

    @Override
    public QueryScope.Builder scopeBuilder() {
      // Created at most once, so repeated calls return the same builder and edits made through it
      // accumulate.
      if (scopeBuilder == null) {
        if (scope == null) {
          scopeBuilder = QueryScope.builder();
        } else {
          // An existing scope is turned into a builder and cleared, so build() takes the scope
          // from the builder alone and the two can never disagree.
          scopeBuilder = scope.toBuilder();
          scope = null;
        }
      }

      return scopeBuilder;
    }

    @Override
    public Query.Builder semantics(Query.Semantics semantics) {
      if (semantics == null) {
        throw new NullPointerException("Null semantics");
      }
      this.semantics = semantics;
      return this;
    }

    @Override
    public Query.Builder kind(@Nullable String kind) {
      this.kind = kind;
      return this;
    }

    @Override
    public Query.Builder ancestor(@Nullable EntityRef ancestor) {
      this.ancestor = ancestor;
      return this;
    }

    @Override
    public @Nullable EntityRef ancestor() {
      // Returns null both when the ancestor was never set and when null was set explicitly; the
      // two cases are indistinguishable.
      return this.ancestor;
    }

    @Override
    public Query.Builder isShallow(boolean isShallow) {
      this.isShallow = isShallow;
      set$0 |= 1;
      return this;
    }

    @Override
    public Optional<Boolean> isShallow() {
      // Empty until isShallow(boolean) has been called, which lets callers tell an unset flag from
      // false. A builder from toBuilder() always reports a value.
      if ((set$0 & 1) == 0) {
        return Optional.empty();
      } else {
        return Optional.of(this.isShallow);
      }
    }

    @Override
    public Query.Builder condition(@Nullable Condition condition) {
      this.condition = condition;
      return this;
    }

    @Override
    protected @Nullable Condition condition() {
      return this.condition;
    }

    /**
     * A null list throws here, and a list never set is reported by build(). An empty list is
     * accepted.
     */
    @Override
    public Query.Builder orderBy(ImmutableList<PropertyPathWithDirection> orderBy) {
      if (orderBy == null) {
        throw new NullPointerException("Null orderBy");
      }
      this.orderBy = orderBy;
      return this;
    }

    @Override
    public Query.Builder distinctOn(ImmutableList<PropertyPath> distinctOn) {
      if (distinctOn == null) {
        throw new NullPointerException("Null distinctOn");
      }
      this.distinctOn = distinctOn;
      return this;
    }

    @Override
    public Query.Builder projection(ImmutableList<PropertyPath> projection) {
      if (projection == null) {
        throw new NullPointerException("Null projection");
      }
      this.projection = projection;
      return this;
    }

    @Override
    public Query.Builder selectOnlyKeys(boolean selectOnlyKeys) {
      this.selectOnlyKeys = selectOnlyKeys;
      set$0 |= 2;
      return this;
    }

    @Override
    public Query.Builder propertyMask(PropertyMask propertyMask) {
      if (propertyMask == null) {
        throw new NullPointerException("Null propertyMask");
      }
      this.propertyMask = propertyMask;
      return this;
    }

    @Override
    public Query.Builder allowDuplicateResults(boolean allowDuplicateResults) {
      this.allowDuplicateResults = allowDuplicateResults;
      set$0 |= 4;
      return this;
    }

    @Override
    public Query.Builder startCursor(@Nullable Cursor startCursor) {
      this.startCursor = startCursor;
      return this;
    }

    @Override
    public Query.Builder endCursor(Cursor endCursor) {
      // No null check: endCursor, limit and resumeCursor accept null just like the @Nullable
      // setters, which clears any earlier value.
      this.endCursor = endCursor;
      return this;
    }

    @Override
    public Query.Builder offset(int offset) {
      // Any int is stored, including negatives; only the fact that it was set is tracked, through
      // bit 8.
      this.offset = offset;
      set$0 |= 8;
      return this;
    }

    @Override
    public Query.Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public Query.Builder resumeCursor(Cursor resumeCursor) {
      this.resumeCursor = resumeCursor;
      return this;
    }

    @Override
    public Query.Builder debugTag(@Nullable String debugTag) {
      this.debugTag = debugTag;
      return this;
    }

    @Override
    public Query build() {
      // A pending scopeBuilder takes priority. Each build() rebuilds the scope from it, so edits
      // made later through the same scope builder show up in later queries.
      if (scopeBuilder != null) {
        this.scope = scopeBuilder.build();
      } else if (this.scope == null) {
        QueryScope.Builder scopeBuilder = QueryScope.builder();
        this.scope = scopeBuilder.build();
      }
      // Cheap presence check first; the message is assembled only when something is missing.
      if (set$0 != 0b1111
          || this.semantics == null
          || this.orderBy == null
          || this.distinctOn == null
          || this.projection == null
          || this.propertyMask == null) {
        // Names each missing property in declaration order, each preceded by a space. For example,
        // set$0 = 0b1001 with every object field set gives "Missing required properties:
        // selectOnlyKeys allowDuplicateResults".
        StringBuilder missing = new StringBuilder();
        if (this.semantics == null) {
          missing.append(" semantics");
        }
        if ((set$0 & 0b0001) == 0) {
          missing.append(" isShallow");
        }
        if (this.orderBy == null) {
          missing.append(" orderBy");
        }
        if (this.distinctOn == null) {
          missing.append(" distinctOn");
        }
        if (this.projection == null) {
          missing.append(" projection");
        }
        if ((set$0 & 0b0010) == 0) {
          missing.append(" selectOnlyKeys");
        }
        if (this.propertyMask == null) {
          missing.append(" propertyMask");
        }
        if ((set$0 & 0b0100) == 0) {
          missing.append(" allowDuplicateResults");
        }
        if ((set$0 & 0b1000) == 0) {
          missing.append(" offset");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every required value is present at this point, and nullable fields are passed through as
      // they are, including null.
      return new AutoValue_Query(
          this.scope,
          this.semantics,
          this.kind,
          this.ancestor,
          this.isShallow,
          this.condition,
          this.orderBy,
          this.distinctOn,
          this.projection,
          this.selectOnlyKeys,
          this.propertyMask,
          this.allowDuplicateResults,
          this.startCursor,
          this.endCursor,
          this.offset,
          this.limit,
          this.resumeCursor,
          this.debugTag);
    }
  }

}
