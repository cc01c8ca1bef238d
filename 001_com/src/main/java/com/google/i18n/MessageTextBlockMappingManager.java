/*
 * Keeps a process-wide index from a text-block id to the message references registered under it,
 * so the candidates for one text block can be listed later. Entries are held through
 * SoftReference, so the index alone does not keep a message reachable. Cleared entries are pruned
 * on the next registration for the same id and skipped when listing.
 */
package com.google.i18n;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.MultimapBuilder;
import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;

import java.lang.ref.SoftReference;
import java.util.Iterator;

public class MessageTextBlockMappingManager {

  /**
   * The map is a synchronized wrapper with hash-set values, but iterating its get() views still
   * needs an explicit lock on the map, so both public methods hold it.
   */
  private static final SetMultimap<String, SoftReference<MessageReference>> textBlockMap_ =
      Multimaps.synchronizedSetMultimap(
          MultimapBuilder.hashKeys().hashSetValues().<String, SoftReference<MessageReference>>build());

  public static void putTextBlockMapping(String textBlockId, MessageReference messageReference) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(textBlockId),
        "text-block-id shouldn't be null or empty");
    Preconditions.checkArgument(messageReference != null, "Message reference shouldn't be null");
    // Pruning, the duplicate check and put share one lock, so two threads cannot both pass the
    // check and add the same reference twice.
    synchronized (textBlockMap_) {
      clearNullReferences(textBlockId);
      boolean alreadyExists = isMessageAlreadyExists(textBlockId, messageReference);
      if (!alreadyExists) {
        // SoftReference keeps identity equality, so the hash set would accept a second wrapper
        // around the same object; only the check above prevents that duplicate.
        textBlockMap_.put(textBlockId, new SoftReference<MessageReference>(messageReference));
      }
    }
  }

  /**
   * Compares by identity (==), so an equal but distinct MessageReference is stored as a separate
   * entry; the caller must hold the map lock.
   */
  private static boolean isMessageAlreadyExists(String textBlockId,
                                                MessageReference messageReference) {
    for (SoftReference<MessageReference> softRef : textBlockMap_.get(textBlockId)) {
      if (softRef.get() == messageReference) {
        return true;
      }
    }
    return false;
  }

  private static void clearNullReferences(String textBlockId) {
    Iterator<SoftReference<MessageReference>> referenceIt = textBlockMap_.get(textBlockId).iterator();
    while (referenceIt.hasNext()) {
      SoftReference<MessageReference> softReference = referenceIt.next();
      if (softReference.get() == null) {
        // Removing through the get() view's iterator deletes from the backing multimap; removing
        // the last value drops the key.
        referenceIt.remove();
      }
    }
  }

  public static ImmutableList<MessageReference> getExperimentCandidates(String textBlockId) {
    ImmutableList.Builder<MessageReference> builder = ImmutableList.builder();
    synchronized (textBlockMap_) {
      // An unknown id gives an empty view, so the result is an empty list, not null; each referent
      // is read once because it may be cleared at any time.
      for (SoftReference<MessageReference> softRef : textBlockMap_.get(textBlockId)) {
        MessageReference messageReference = softRef.get();
        if (messageReference != null) {
          builder.add(messageReference);
        }
      }
    }
    // The list is an immutable snapshot built after the lock is released.
    return builder.build();
  }
}
