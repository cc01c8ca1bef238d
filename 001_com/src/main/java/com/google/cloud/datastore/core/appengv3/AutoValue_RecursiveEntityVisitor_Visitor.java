package com.google.cloud.datastore.core.appengv3;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_RecursiveEntityVisitor_Visitor extends RecursiveEntityVisitor.Visitor {

  private final RecursiveEntityVisitor.OneLevelVisitor oneLevelVisitor;

  private final boolean visitTopLevelEntity;

  private AutoValue_RecursiveEntityVisitor_Visitor(
      RecursiveEntityVisitor.OneLevelVisitor oneLevelVisitor,
      boolean visitTopLevelEntity) {
    this.oneLevelVisitor = oneLevelVisitor;
    this.visitTopLevelEntity = visitTopLevelEntity;
  }

  @Override
  public RecursiveEntityVisitor.OneLevelVisitor oneLevelVisitor() {
    return oneLevelVisitor;
  }

  @Override
  public boolean visitTopLevelEntity() {
    return visitTopLevelEntity;
  }

  @Override
  public String toString() {
    return "Visitor{"
        + "oneLevelVisitor=" + oneLevelVisitor + ", "
        + "visitTopLevelEntity=" + visitTopLevelEntity
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecursiveEntityVisitor.Visitor) {
      RecursiveEntityVisitor.Visitor that = (RecursiveEntityVisitor.Visitor) o;
      return this.oneLevelVisitor.equals(that.oneLevelVisitor())
          && this.visitTopLevelEntity == that.visitTopLevelEntity();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= oneLevelVisitor.hashCode();
    h$ *= 1000003;
    h$ ^= visitTopLevelEntity ? 1231 : 1237;
    return h$;
  }

  static final class Builder extends RecursiveEntityVisitor.Visitor.Builder {
    private RecursiveEntityVisitor.OneLevelVisitor oneLevelVisitor;
    private boolean visitTopLevelEntity;
    private byte set$0;
    Builder() {
    }
    @Override
    public RecursiveEntityVisitor.Visitor.Builder oneLevelVisitor(RecursiveEntityVisitor.OneLevelVisitor oneLevelVisitor) {
      if (oneLevelVisitor == null) {
        throw new NullPointerException("Null oneLevelVisitor");
      }
      this.oneLevelVisitor = oneLevelVisitor;
      return this;
    }
    @Override
    public RecursiveEntityVisitor.Visitor.Builder visitTopLevelEntity(boolean visitTopLevelEntity) {
      this.visitTopLevelEntity = visitTopLevelEntity;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public RecursiveEntityVisitor.Visitor build() {
      if (set$0 != 1
          || this.oneLevelVisitor == null) {
        StringBuilder missing = new StringBuilder();
        if (this.oneLevelVisitor == null) {
          missing.append(" oneLevelVisitor");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" visitTopLevelEntity");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RecursiveEntityVisitor_Visitor(
          this.oneLevelVisitor,
          this.visitTopLevelEntity);
    }
  }

}
