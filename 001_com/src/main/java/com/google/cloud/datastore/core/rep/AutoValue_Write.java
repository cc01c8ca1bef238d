/*
 * Immutable write request holding a list of Mutations, a list of OriginalMutationInfo, two
 * required flags (isTrusted, markChanges) and four optional values: a WriteStreamContext, an
 * IdAllocationPolicy, a debug tag and a throughput mode. Instances come only from the nested
 * Builder, since the constructor is private; build() verifies that both lists are set and both
 * flags were set before construction. toBuilder() reloads a finished Write into a Builder so
 * individual properties can be changed. equals and hashCode cover all eight properties, treating
 * null optional values as equal to each other.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

@SuppressWarnings({"unchecked", "GuardedBy", "nullness"})
final class AutoValue_Write extends Write {

  @SuppressWarnings("Immutable")
  private final @Nullable WriteStreamContext writeStreamContext;

  private final ImmutableList<Mutation> mutations;

  private final ImmutableList<OriginalMutationInfo> originalMutationInfos;

  private final boolean isTrusted;

  private final boolean markChanges;

  @SuppressWarnings("Immutable")
  private final @Nullable IdAllocationPolicy idPolicy;

  @SuppressWarnings("Immutable")
  private final @Nullable String debugTag;

  @SuppressWarnings("Immutable")
  private final @Nullable TransactionOptions.ThroughputMode throughputMode;

  // No checks here: build() guarantees both lists are non-null, and the four nullable fields are
  // stored as given.
  private AutoValue_Write(
      @Nullable WriteStreamContext writeStreamContext,
      ImmutableList<Mutation> mutations,
      ImmutableList<OriginalMutationInfo> originalMutationInfos,
      boolean isTrusted,
      boolean markChanges,
      @Nullable IdAllocationPolicy idPolicy,
      @Nullable String debugTag,
      @Nullable TransactionOptions.ThroughputMode throughputMode) {
    this.writeStreamContext = writeStreamContext;
    this.mutations = mutations;
    this.originalMutationInfos = originalMutationInfos;
    this.isTrusted = isTrusted;
    this.markChanges = markChanges;
    this.idPolicy = idPolicy;
    this.debugTag = debugTag;
    this.throughputMode = throughputMode;
  }

  @Override
  public @Nullable WriteStreamContext writeStreamContext() {
    return writeStreamContext;
  }

  @Override
  public ImmutableList<Mutation> mutations() {
    return mutations;
  }

  @Override
  public ImmutableList<OriginalMutationInfo> originalMutationInfos() {
    return originalMutationInfos;
  }

  @Override
  public boolean isTrusted() {
    return isTrusted;
  }

  @Override
  public boolean markChanges() {
    return markChanges;
  }

  @Override
  public @Nullable IdAllocationPolicy idPolicy() {
    return idPolicy;
  }

  @Override
  public @Nullable String debugTag() {
    return debugTag;
  }

  @Override
  public @Nullable TransactionOptions.ThroughputMode throughputMode() {
    return throughputMode;
  }

  @Override
  public String toString() {
    return "Write{"
         + "writeStreamContext=" + writeStreamContext + ", "
         + "mutations=" + mutations + ", "
         + "originalMutationInfos=" + originalMutationInfos + ", "
         + "isTrusted=" + isTrusted + ", "
         + "markChanges=" + markChanges + ", "
         + "idPolicy=" + idPolicy + ", "
         + "debugTag=" + debugTag + ", "
         + "throughputMode=" + throughputMode
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Write) {
      Write that = (Write) o;
      // Each nullable property matches only when both sides are null or both are equal; the lists
      // use ImmutableList equality, so element order matters.
      return (this.writeStreamContext == null ? that.writeStreamContext() == null : this.writeStreamContext.equals(that.writeStreamContext()))
          && this.mutations.equals(that.mutations())
          && this.originalMutationInfos.equals(that.originalMutationInfos())
          && this.isTrusted == that.isTrusted()
          && this.markChanges == that.markChanges()
          && (this.idPolicy == null ? that.idPolicy() == null : this.idPolicy.equals(that.idPolicy()))
          && (this.debugTag == null ? that.debugTag() == null : this.debugTag.equals(that.debugTag()))
          && (this.throughputMode == null ? that.throughputMode() == null : this.throughputMode.equals(that.throughputMode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (writeStreamContext == null) ? 0 : writeStreamContext.hashCode();
    h$ *= 1000003;
    h$ ^= mutations.hashCode();
    h$ *= 1000003;
    h$ ^= originalMutationInfos.hashCode();
    h$ *= 1000003;
    // Booleans add 1231 for true and 1237 for false, and each null optional property adds 0.
    h$ ^= isTrusted ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= markChanges ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (idPolicy == null) ? 0 : idPolicy.hashCode();
    h$ *= 1000003;
    h$ ^= (debugTag == null) ? 0 : debugTag.hashCode();
    h$ *= 1000003;
    h$ ^= (throughputMode == null) ? 0 : throughputMode.hashCode();
    return h$;
  }

  @Override
  public Write.Builder toBuilder() {
    return new AutoValue_Write.Builder(this);
  }

  static final class Builder extends Write.Builder {
    private @Nullable WriteStreamContext writeStreamContext;
    private ImmutableList<Mutation> mutations;
    private ImmutableList<OriginalMutationInfo> originalMutationInfos;
    private boolean isTrusted;
    private boolean markChanges;
    private @Nullable IdAllocationPolicy idPolicy;
    private @Nullable String debugTag;
    private @Nullable TransactionOptions.ThroughputMode throughputMode;
    /**
     * Bit 1 marks isTrusted as set and bit 2 marks markChanges; build() requires both, that is the
     * value 3.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(Write source) {
      this.writeStreamContext = source.writeStreamContext();
      this.mutations = source.mutations();
      this.originalMutationInfos = source.originalMutationInfos();
      this.isTrusted = source.isTrusted();
      this.markChanges = source.markChanges();
      this.idPolicy = source.idPolicy();
      this.debugTag = source.debugTag();
      this.throughputMode = source.throughputMode();
      // Copying a complete Write means both flag bits are already satisfied.
      set$0 = (byte) 3;
    }
    /**
     * Optional, so null is accepted and clears any earlier value.
     */
    @Override
    public Write.Builder writeStreamContext(@Nullable WriteStreamContext writeStreamContext) {
      this.writeStreamContext = writeStreamContext;
      return this;
    }
    @Override
    public Write.Builder mutations(Iterable<Mutation> mutations) {
      // Takes any Iterable and stores an ImmutableList copy, so later changes to the caller's
      // collection do not reach the Write; Guava's copyOf throws NullPointerException for a null
      // Iterable or null elements.
      this.mutations = ImmutableList.copyOf(mutations);
      return this;
    }
    /**
     * Lets code read the list back before build(), throwing IllegalStateException rather than
     * returning null while mutations is unset.
     */
    @Override
    public ImmutableList<Mutation> mutations() {
      if (mutations == null) {
        throw new IllegalStateException("Property \"mutations\" has not been set");
      }
      return mutations;
    }
    /**
     * Unlike mutations, this setter requires an ImmutableList and stores it as given after
     * rejecting null.
     */
    @Override
    public Write.Builder originalMutationInfos(ImmutableList<OriginalMutationInfo> originalMutationInfos) {
      if (originalMutationInfos == null) {
        throw new NullPointerException("Null originalMutationInfos");
      }
      this.originalMutationInfos = originalMutationInfos;
      return this;
    }
    @Override
    public Write.Builder isTrusted(boolean isTrusted) {
      this.isTrusted = isTrusted;
      // Records the bit even when the value is false, since false is also the field's default and
      // could not otherwise be told apart from unset.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public Write.Builder markChanges(boolean markChanges) {
      this.markChanges = markChanges;
      // Bit 2 tracks markChanges the same way bit 1 tracks isTrusted.
      set$0 |= (byte) 2;
      return this;
    }
    /**
     * idPolicy, debugTag and throughputMode are optional and need no set bits; build() passes null
     * through when their setters were never called.
     */
    @Override
    public Write.Builder idPolicy(@Nullable IdAllocationPolicy idPolicy) {
      this.idPolicy = idPolicy;
      return this;
    }
    @Override
    public Write.Builder debugTag(@Nullable String debugTag) {
      this.debugTag = debugTag;
      return this;
    }
    @Override
    public Write.Builder throughputMode(@Nullable TransactionOptions.ThroughputMode throughputMode) {
      this.throughputMode = throughputMode;
      return this;
    }
    @Override
    public Write build() {
      // For example, a Builder given mutations, originalMutationInfos and isTrusted but not
      // markChanges has set$0 == 1, so it throws IllegalStateException with "Missing required
      // properties: markChanges".
      if (set$0 != 3
          || this.mutations == null
          || this.originalMutationInfos == null) {
        StringBuilder missing = new StringBuilder();
        if (this.mutations == null) {
          missing.append(" mutations");
        }
        if (this.originalMutationInfos == null) {
          missing.append(" originalMutationInfos");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" isTrusted");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" markChanges");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Write(
          this.writeStreamContext,
          this.mutations,
          this.originalMutationInfos,
          this.isTrusted,
          this.markChanges,
          this.idPolicy,
          this.debugTag,
          this.throughputMode);
    }
  }

}
