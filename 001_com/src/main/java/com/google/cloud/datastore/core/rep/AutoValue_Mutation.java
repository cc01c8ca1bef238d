package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.storage.onestore.v3.OnestoreEntity;
import java.lang.Long;
import java.lang.Override;
import java.lang.SuppressWarnings;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.extension.memoized.processor.MemoizeExtension")
final class AutoValue_Mutation extends $AutoValue_Mutation {
  @LazyInit
  @SuppressWarnings("Immutable")
  private transient volatile List<Mutation> subMutations;

  AutoValue_Mutation(boolean allocateKey, Mutation.Op op,
      ImmutableList<Mutation> subMutationsInternal, OnestoreEntity.EntityProto entity,
      Entity repEntity, OnestoreEntity.EntityProto sideChannelEntity, EntityMetadata entityMetadata,
      PropertyMask writePropertyMask, PropertyMask readPropertyMask,
      EntityTransformation transformation, EntityTransformation preTransforms,
      boolean transformationOnly, OnestoreEntity.Reference key, EntityRef repKey, Long baseVersion,
      Mutation.ConflictResolutionStrategy conflictResolutionStrategy, boolean recreateEntity,
      long sequenceNumber, boolean sendTransferToMegastoreMessage) {
    super(allocateKey, op, subMutationsInternal, entity, repEntity, sideChannelEntity, entityMetadata, writePropertyMask, readPropertyMask, transformation, preTransforms, transformationOnly, key, repKey, baseVersion, conflictResolutionStrategy, recreateEntity, sequenceNumber, sendTransferToMegastoreMessage);
  }

  @Override
  public List<Mutation> subMutations() {
    if (subMutations == null) {
      synchronized (this) {
        if (subMutations == null) {
          subMutations = super.subMutations();
          if (subMutations == null) {
            throw new NullPointerException("subMutations() cannot return null");
          }
        }
      }
    }
    return subMutations;
  }
}
