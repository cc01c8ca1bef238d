package com.google.cloud.datastore.core.appengv3;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.storage.onestore.v3.OnestoreEntity;

/**
 * A class that traverses an entity calling methods on a visitor for each entity and non-entity
 * property. It traverses entities embedded inside top-level entities and returns embedded
 * entities to the visitor in the form of EntityProto objects.
 */
public class RecursiveEntityVisitor {

  /**
   * This interface is a collection of methods that are called once for each Entity or Property
   * contained in an entity tree.
   *
   * <p>See the RecursiveEntityVisitor class for a description of which Entities and Properties are
   * contained in an entity tree.
   */
  public interface OneLevelVisitor {

    /**
     * Visit properties whose value is not an embedded entity.
     */
    default void visitNonEntityProperty(OnestoreEntity.Property prop) throws DatastoreException {}

    /**
     * Visit embedded entities.
     */
    default void visitEntity(OnestoreEntity.EntityProto entityProto) throws DatastoreException {}
  }

  /**
   * Does nothing per property or entity; visiting with it only has the side effect of rewriting
   * embedded entities as bytes.
   */
  private static class NoopVisitor implements OneLevelVisitor {}

  /**
   * Visitor that re-serializes embedded entity string fields as bytes without other changes.
   */
  public static final RecursiveEntityVisitor SERIALIZATION_CANONICALIZER =
      new RecursiveEntityVisitor(
          Visitor.builder()
              .visitTopLevelEntity(true)
              .oneLevelVisitor(new NoopVisitor())
              .build());

  @AutoValue
  public abstract static class Visitor {
    public abstract OneLevelVisitor oneLevelVisitor();

    /**
     * If true, calls methods on the visitor when visiting the top level entity passed to
     * RecursiveEntityVisitor.visit().
     */
    public abstract boolean visitTopLevelEntity();

    public static Builder builder() {
      return new AutoValue_RecursiveEntityVisitor_Visitor.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder oneLevelVisitor(OneLevelVisitor visitor);
      public abstract Builder visitTopLevelEntity(boolean visitTopLevelEntity);
      public abstract Visitor build();
    }
  }

  /**
   * Every visitor sees each property and entity in list order.
   */
  private final ImmutableList<Visitor> visitors;

  public RecursiveEntityVisitor(Visitor visitor) {
    this.visitors = ImmutableList.of(visitor);
  }

  public RecursiveEntityVisitor(ImmutableList<Visitor> visitors) {
    this.visitors = visitors;
  }

  /**
   * Visit the entity and all embedded Entities contained in it, calling visitor methods on it.
   */
  public void visit(OnestoreEntity.EntityProto mutableTopLevelEntity) throws DatastoreException {
    // Children are visited before the top-level entity, so each visitor sees the top-level entity
    // after all of its contents.
    visitRecursive(mutableTopLevelEntity);
    for (Visitor visitor : this.visitors) {
      if (visitor.visitTopLevelEntity()) {
        visitor.oneLevelVisitor().visitEntity(mutableTopLevelEntity);
      }
    }
  }

  /** Same as visit, but wraps exceptions so it can be passed to apis that can't throw checked
   * exceptions.
   */
  public void visitUnchecked(OnestoreEntity.EntityProto mutableTopLevelEntity) {
    try {
      visit(mutableTopLevelEntity);
    } catch (DatastoreException e) {
      // A checked failure here is treated as a programming error, not a recoverable condition.
      throw new AssertionError(e);
    }
  }

  public void visitPropertyUnchecked(OnestoreEntity.Property property) {
    try {
      visitProperty(property);
    } catch (DatastoreException e) {
      throw new AssertionError(e);
    }
  }

  private void visitRecursive(OnestoreEntity.EntityProto entity) throws DatastoreException {
    for (OnestoreEntity.Property prop : entity.propertys()) {
      visitProperty(prop);
    }
    // Raw properties are visited after indexed ones, so visitors see them in that order.
    for (OnestoreEntity.Property prop : entity.rawPropertys()) {
      visitProperty(prop);
    }
  }

  public void visitProperty(OnestoreEntity.Property prop) throws DatastoreException {

    // Only string values carrying the ENTITY_PROTO meaning are treated as embedded entities; every
    // other property goes to visitNonEntityProperty.
    if (prop.getValue().hasStringValue()
        && prop.getMeaningEnum() == OnestoreEntity.Property.Meaning.ENTITY_PROTO) {
      final OnestoreEntity.EntityProto subEntity;
      try {
        // Partial parsing lets an embedded entity missing required fields still be visited.
        subEntity =
            OnestoreEntity.EntityProto.parser()
                .parsePartialFrom(prop.getValue().getStringValueAsBytes());
      } catch (InvalidProtocolBufferException e) {
        // An unparseable embedded entity is skipped silently: no visitor is called and the
        // property bytes stay unchanged.
        return;
      }
      // Depth-first: nested entities are visited, and possibly changed, before the entity that
      // contains them.
      visitRecursive(subEntity);
      // Embedded entities are always passed to visitors, whatever visitTopLevelEntity says; that
      // flag applies only to the top-level entity.
      for (Visitor visitor : this.visitors) {
        visitor.oneLevelVisitor().visitEntity(subEntity);
      }

      // Write the visited embedded entity back into the property as bytes.
      prop.getValue().setStringValueAsBytes(subEntity.toByteArray());
    } else {
      for (Visitor visitor : this.visitors) {
        visitor.oneLevelVisitor().visitNonEntityProperty(prop);
      }
    }
  }
}
