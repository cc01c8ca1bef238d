/*
 * Merges mutations that target the same complete key into one mutation, and records for each
 * original mutation where its effect landed. toWriteWithCollapsing runs collapseMutations, which
 * passes one OriginalMutationInfo per input to a list builder. It returns a Write.Builder holding
 * the collapsed list and those infos, and the caller still sets the other fields and builds.
 */
package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class WriteHelper {
  private WriteHelper() {}

  public static Write.Builder toWriteWithCollapsing(ImmutableList<Mutation> originalMutationsList)
      throws InvalidConversionException {
    ImmutableList.Builder<OriginalMutationInfo> originalMutationInfoBuilder = ImmutableList.builder();
    ImmutableList<Mutation> collapsedMutations = collapseMutations(originalMutationsList,
        originalMutationInfoBuilder::add);
    ImmutableList<OriginalMutationInfo> originalMutationInfos = originalMutationInfoBuilder.build();

    // Each loop pass in collapseMutations emits exactly one info, so the counts must match.
    // checkState throws IllegalStateException otherwise.
    Preconditions.checkState(originalMutationsList.size() == originalMutationInfos.size());
    return Write.builder()
        .mutations(collapsedMutations)
        .originalMutationInfos(originalMutationInfos);
  }

  private static ImmutableList<Mutation> collapseMutations(
      ImmutableList<Mutation> originalMutations,
      Consumer<OriginalMutationInfo> originalMutationInfoConsumer)
      throws InvalidConversionException {
    List<Mutation> collapsedMutations = Lists.newArrayListWithCapacity(originalMutations.size());
    // Maps a complete key to its index in collapsedMutations, so the first mutation for a key
    // fixes the position of the merged result.
    Map<OnestoreEntity.Reference, Integer> collapsedMutationMapping = Maps.newHashMapWithExpectedSize(originalMutations.size());

    for (int i = 0; i < originalMutations.size(); i++) {
      Mutation mutation = originalMutations.get(i);
      OnestoreEntity.Reference key = mutation.key();

      // A key whose last path element is incomplete is never merged and always gets its own slot.
      // For example, inputs [A, B, A, incomplete C] give slots A=0, B=1, C=2 and infos pointing at
      // 0, 1, 0, 2.
      if (V3Paths.hasIncompleteLastElement(key)) {
        collapsedMutations.add(mutation);
        originalMutationInfoConsumer.accept(
            OriginalMutationInfo.builder()
                .collapsedMutationIndex(collapsedMutations.size() - 1)
                .build());
      } else {
        Integer collapsedMutationsIndex = collapsedMutationMapping.get(key);
        if (collapsedMutationsIndex == null) {
          collapsedMutationsIndex = collapsedMutations.size();
          collapsedMutations.add(mutation);

          collapsedMutationMapping.put(key, collapsedMutationsIndex);
        } else {
          Mutation previousMutation = collapsedMutations.get(collapsedMutationsIndex);
          // The earlier merged result comes first and the newer mutation second, so input order is
          // kept across repeated merges.
          Mutation collapsedMutation = MutationHelper.collapse(previousMutation, mutation);
          collapsedMutations.set(collapsedMutationsIndex, collapsedMutation);
        }
        // Records how many property transformations this original mutation carried, or 0 when it
        // has none, even when it was merged into an earlier slot.
        originalMutationInfoConsumer.accept(
            OriginalMutationInfo.builder()
                .collapsedMutationIndex(collapsedMutationsIndex)
                .transformationSize(
                    mutation.transformation() == null
                        ? 0
                        : mutation.transformation().propertyTransformations().size())
                .build());
      }
    }

    return ImmutableList.copyOf(collapsedMutations);
  }
}
