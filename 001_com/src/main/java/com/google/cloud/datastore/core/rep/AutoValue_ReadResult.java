/*
 * Immutable value holding the outcome of one entity read: a reference, an optional entity in two
 * forms, an optional missing reason, create and update versions, and an optional cursor. Instances
 * come only from the nested Builder. Its build method checks that entityRef is non-null and that
 * both versions were set, then calls the private constructor. toBuilder copies an instance back
 * into a Builder so a changed copy can be made. equals and hashCode cover all seven fields and
 * compare the four nullable ones null-safely, so two results are equal exactly when every field
 * matches.
 */
package com.google.cloud.datastore.core.rep;

import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

final class AutoValue_ReadResult extends ReadResult {

  private final EntityRef entityRef;

  private final @Nullable Entity repEntity;

  private final @Nullable OnestoreEntity.EntityProto sideChannelEntityProto;

  private final @Nullable MissingEntityReason missingEntityReason;

  private final long createVersion;

  private final long updateVersion;

  private final @Nullable Cursor cursor;

  /**
   * Private so that construction goes through Builder.build, the only place entityRef is checked
   * for null; the constructor stores its arguments as given.
   */
  private AutoValue_ReadResult(
      EntityRef entityRef,
      @Nullable Entity repEntity,
      @Nullable OnestoreEntity.EntityProto sideChannelEntityProto,
      @Nullable MissingEntityReason missingEntityReason,
      long createVersion,
      long updateVersion,
      @Nullable Cursor cursor) {
    this.entityRef = entityRef;
    this.repEntity = repEntity;
    this.sideChannelEntityProto = sideChannelEntityProto;
    this.missingEntityReason = missingEntityReason;
    this.createVersion = createVersion;
    this.updateVersion = updateVersion;
    this.cursor = cursor;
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

  /** The {@link MissingEntityReason} if data is missing, otherwise null. */
  @Override
  public @Nullable MissingEntityReason missingEntityReason() {
    return missingEntityReason;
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
  public @Nullable Cursor cursor() {
    return cursor;
  }

  @Override
  public String toString() {
    return "ReadResult{"
        + "entityRef=" + entityRef + ", "
        + "repEntity=" + repEntity + ", "
        + "sideChannelEntityProto=" + sideChannelEntityProto + ", "
        + "missingEntityReason=" + missingEntityReason + ", "
        + "createVersion=" + createVersion + ", "
        + "updateVersion=" + updateVersion + ", "
        + "cursor=" + cursor
        + "}";
  }

  /**
   * Accepts any ReadResult, not only this class, and reads the other side through its accessors;
   * entityRef is dereferenced directly because build never lets it be null.
   */
  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReadResult) {
      ReadResult that = (ReadResult) o;
      return this.entityRef.equals(that.entityRef())
          && (this.repEntity == null ? that.repEntity() == null : this.repEntity.equals(that.repEntity()))
          && (this.sideChannelEntityProto == null ? that.sideChannelEntityProto() == null : this.sideChannelEntityProto.equals(that.sideChannelEntityProto()))
          && (this.missingEntityReason == null ? that.missingEntityReason() == null : this.missingEntityReason.equals(that.missingEntityReason()))
          && this.createVersion == that.createVersion()
          && this.updateVersion == that.updateVersion()
          && (this.cursor == null ? that.cursor() == null : this.cursor.equals(that.cursor()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are folded in declaration order: multiply by 1000003, then XOR in the field's hash,
    // using 0 for a null field; reordering the fields changes every hash.
    int h = 1;
    h *= 1000003;
    h ^= this.entityRef.hashCode();
    h *= 1000003;
    h ^= (this.repEntity == null) ? 0 : this.repEntity.hashCode();
    h *= 1000003;
    h ^= (this.sideChannelEntityProto == null) ? 0 : this.sideChannelEntityProto.hashCode();
    h *= 1000003;
    h ^= (this.missingEntityReason == null) ? 0 : this.missingEntityReason.hashCode();
    h *= 1000003;
    // A long is folded to an int by XORing its high 32 bits into its low 32 bits, so a
    // createVersion of 1L<<32 and a createVersion of 1 both contribute 1.
    h ^= (int) ((this.createVersion >>> 32) ^ this.createVersion);
    h *= 1000003;
    h ^= (int) ((this.updateVersion >>> 32) ^ this.updateVersion);
    h *= 1000003;
    h ^= (this.cursor == null) ? 0 : this.cursor.hashCode();
    return h;
  }

  /**
   * The returned builder starts with every property copied, so build succeeds on it without
   * further setter calls.
   */
  @Override
  ReadResult.Builder toBuilder() {
    return new AutoValue_ReadResult.Builder(this);
  }

  static final class Builder extends ReadResult.Builder {
    private EntityRef entityRef;
    private @Nullable Entity repEntity;
    private @Nullable OnestoreEntity.EntityProto sideChannelEntityProto;
    private @Nullable MissingEntityReason missingEntityReason;
    private long createVersion;
    private long updateVersion;
    private @Nullable Cursor cursor;
    /**
     * Bit 0 records that createVersion was set and bit 1 that updateVersion was set; primitives
     * cannot be null, so these bits are how build tells an unset version from an explicit 0.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(ReadResult source) {
      this.entityRef = source.entityRef();
      this.repEntity = source.repEntity();
      this.sideChannelEntityProto = source.sideChannelEntityProto();
      this.missingEntityReason = source.missingEntityReason();
      this.createVersion = source.createVersion();
      this.updateVersion = source.updateVersion();
      this.cursor = source.cursor();
      // Both versions are copied from the source, so both bits are marked as set.
      set$0 = (byte) 0b00000011;
    }
    @Override
    public ReadResult.Builder entityRef(EntityRef entityRef) {
      // Rejects null here so the error surfaces at the caller; a builder that never receives an
      // entityRef call is caught later, in build.
      if (entityRef == null) {
        throw new NullPointerException("Null entityRef");
      }
      this.entityRef = entityRef;
      return this;
    }
    @Override
    public ReadResult.Builder repEntity(@Nullable Entity repEntity) {
      // Nullable properties need no tracking; leaving them unset builds with null.
      this.repEntity = repEntity;
      return this;
    }
    @Override
    public ReadResult.Builder sideChannelEntityProto(@Nullable OnestoreEntity.EntityProto sideChannelEntityProto) {
      this.sideChannelEntityProto = sideChannelEntityProto;
      return this;
    }
    @Override
    public ReadResult.Builder missingEntityReason(@Nullable MissingEntityReason missingEntityReason) {
      this.missingEntityReason = missingEntityReason;
      return this;
    }
    @Override
    public ReadResult.Builder createVersion(long createVersion) {
      this.createVersion = createVersion;
      set$0 |= (byte) 0b00000001;
      return this;
    }
    @Override
    public ReadResult.Builder updateVersion(long updateVersion) {
      this.updateVersion = updateVersion;
      set$0 |= (byte) 0b00000010;
      return this;
    }
    @Override
    public ReadResult.Builder cursor(@Nullable Cursor cursor) {
      this.cursor = cursor;
      return this;
    }
    @Override
    public ReadResult build() {
      // Fails if any required property is missing and lists every missing name in one message; for
      // example, a fresh builder given only entityRef and createVersion has bits 0b01 and throws
      // "Missing required properties: updateVersion".
      if (set$0 != 0b00000011
          || this.entityRef == null) {
        StringBuilder missing = new StringBuilder();
        if (this.entityRef == null) {
          missing.append(" entityRef");
        }
        if ((set$0 & 0b00000001) == 0) {
          missing.append(" createVersion");
        }
        if ((set$0 & 0b00000010) == 0) {
          missing.append(" updateVersion");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ReadResult(
          this.entityRef,
          this.repEntity,
          this.sideChannelEntityProto,
          this.missingEntityReason,
          this.createVersion,
          this.updateVersion,
          this.cursor);
    }
  }

}
