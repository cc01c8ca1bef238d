package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_OriginalMutationInfo extends OriginalMutationInfo {

  private final int collapsedMutationIndex;

  private final int transformationSize;

  private AutoValue_OriginalMutationInfo(
      int collapsedMutationIndex,
      int transformationSize) {
    this.collapsedMutationIndex = collapsedMutationIndex;
    this.transformationSize = transformationSize;
  }

  @Override
  public int collapsedMutationIndex() {
    return collapsedMutationIndex;
  }

  @Override
  public int transformationSize() {
    return transformationSize;
  }

  @Override
  public String toString() {
    return "OriginalMutationInfo{"
        + "collapsedMutationIndex=" + collapsedMutationIndex + ", "
        + "transformationSize=" + transformationSize
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OriginalMutationInfo) {
      OriginalMutationInfo that = (OriginalMutationInfo) o;
      return this.collapsedMutationIndex == that.collapsedMutationIndex()
          && this.transformationSize == that.transformationSize();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= collapsedMutationIndex;
    h$ *= 1000003;
    h$ ^= transformationSize;
    return h$;
  }

  static final class Builder extends OriginalMutationInfo.Builder {
    private int collapsedMutationIndex;
    private int transformationSize;
    private byte set$0;
    Builder() {
    }
    @Override
    public OriginalMutationInfo.Builder collapsedMutationIndex(int collapsedMutationIndex) {
      this.collapsedMutationIndex = collapsedMutationIndex;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public OriginalMutationInfo.Builder transformationSize(int transformationSize) {
      this.transformationSize = transformationSize;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public OriginalMutationInfo build() {
      if (set$0 != 3) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" collapsedMutationIndex");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" transformationSize");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_OriginalMutationInfo(
          this.collapsedMutationIndex,
          this.transformationSize);
    }
  }

}
