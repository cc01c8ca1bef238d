/*
 * Holds an immutable query hit: a required entity reference, two optional entity payloads and two
 * required version numbers. Because the versions are primitive longs, their builder cannot use
 * null to spot an unset value. It tracks them in a bitmask instead, and build checks that mask
 * together with the reference. The equals and hashCode methods cover all five fields, treating
 * each nullable payload as equal only to another null.
 */
package com.google.cloud.datastore.core.rep;

import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

final class AutoValue_QueryResult_EntityResult extends QueryResult.EntityResult {

  private final EntityRef entityRef;

  /**
   * May be null; build does not require it.
   */
  private final @Nullable Entity repEntity;

  /**
   * Optional like repEntity, and independent of it, so either, both or neither may be present.
   */
  private final @Nullable OnestoreEntity.EntityProto sideChannelEntityProto;

  private final long createVersion;

  private final long updateVersion;

  private AutoValue_QueryResult_EntityResult(
      EntityRef entityRef,
      @Nullable Entity repEntity,
      @Nullable OnestoreEntity.EntityProto sideChannelEntityProto,
      long createVersion,
      long updateVersion) {
    this.entityRef = entityRef;
    this.repEntity = repEntity;
    this.sideChannelEntityProto = sideChannelEntityProto;
    this.createVersion = createVersion;
    this.updateVersion = updateVersion;
  }

  @Override
  public EntityRef entityRef() {
    return entityRef;
  }

  @Override
  public @Nullable Entity repEntity() {
    return repEntity;
  }

  @Override
  public @Nullable OnestoreEntity.EntityProto sideChannelEntityProto() {
    return sideChannelEntityProto;
  }

  @Override
  public long createVersion() {
    return createVersion;
  }

  @Override
  public long updateVersion() {
    return updateVersion;
  }

  @Override
  public String toString() {
    return "EntityResult{"
        + "entityRef=" + entityRef + ", "
        + "repEntity=" + repEntity + ", "
        + "sideChannelEntityProto=" + sideChannelEntityProto + ", "
        + "createVersion=" + createVersion + ", "
        + "updateVersion=" + updateVersion
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof QueryResult.EntityResult) {
      QueryResult.EntityResult that = (QueryResult.EntityResult) o;
      return this.entityRef.equals(that.entityRef())
          && (this.repEntity == null ? that.repEntity() == null : this.repEntity.equals(that.repEntity()))
          && (this.sideChannelEntityProto == null ? that.sideChannelEntityProto() == null : this.sideChannelEntityProto.equals(that.sideChannelEntityProto()))
          && this.createVersion == that.createVersion()
          && this.updateVersion == that.updateVersion();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.entityRef.hashCode();
    h$ *= 1000003;
    h$ ^= (repEntity == null) ? 0 : this.repEntity.hashCode();
    h$ *= 1000003;
    h$ ^= (sideChannelEntityProto == null) ? 0 : this.sideChannelEntityProto.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit version into 32 bits by XORing its high half into its low half; for 2^32 +
    // 1 the halves are 1 and 1, so it contributes 0.
    h$ ^= (int) ((this.createVersion >>> 32) ^ this.createVersion);
    h$ *= 1000003;
    h$ ^= (int) ((this.updateVersion >>> 32) ^ this.updateVersion);
    return h$;
  }

  @Override
  public QueryResult.EntityResult.Builder toBuilder() {
    return new AutoValue_QueryResult_EntityResult.Builder(this);
  }

  static final class Builder extends QueryResult.EntityResult.Builder {
    private EntityRef entityRef;
    private @Nullable Entity repEntity;
    private @Nullable OnestoreEntity.EntityProto sideChannelEntityProto;
    private long createVersion;
    private long updateVersion;
    /**
     * Bit 1 is set once createVersion is given and bit 2 once updateVersion is given, so 3 means
     * both are present; a zero version still counts as set.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(QueryResult.EntityResult source) {
      this.entityRef = source.entityRef();
      this.repEntity = source.repEntity();
      this.sideChannelEntityProto = source.sideChannelEntityProto();
      this.createVersion = source.createVersion();
      this.updateVersion = source.updateVersion();
      // A source instance always has both versions, so both bits start set.
      set$0 = (byte) 3;
    }
    @Override
    public QueryResult.EntityResult.Builder entityRef(EntityRef entityRef) {
      if (entityRef == null) {
        throw new NullPointerException("Null entityRef");
      }
      this.entityRef = entityRef;
      return this;
    }
    @Override
    public QueryResult.EntityResult.Builder repEntity(@Nullable Entity repEntity) {
      this.repEntity = repEntity;
      return this;
    }
    @Override
    public QueryResult.EntityResult.Builder sideChannelEntityProto(@Nullable OnestoreEntity.EntityProto sideChannelEntityProto) {
      this.sideChannelEntityProto = sideChannelEntityProto;
      return this;
    }
    @Override
    public QueryResult.EntityResult.Builder createVersion(long createVersion) {
      this.createVersion = createVersion;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public QueryResult.EntityResult.Builder updateVersion(long updateVersion) {
      this.updateVersion = updateVersion;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public QueryResult.EntityResult build() {
      // Either check alone can fail; for example, mask 1 with a reference present reports only "
      // updateVersion".
      if (set$0 != (byte) 3
          || this.entityRef == null) {
        StringBuilder missing = new StringBuilder();
        if (this.entityRef == null) {
          missing.append(" entityRef");
        }
        if ((set$0 & (byte) 1) == 0) {
          missing.append(" createVersion");
        }
        if ((set$0 & (byte) 2) == 0) {
          missing.append(" updateVersion");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The optional payloads pass through as they are, null included.
      return new AutoValue_QueryResult_EntityResult(
          this.entityRef,
          this.repEntity,
          this.sideChannelEntityProto,
          this.createVersion,
          this.updateVersion);
    }
  }

}
