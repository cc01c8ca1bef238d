/*
 * Datastore exception with error code NEED_INDEX that also lists the missing indexes. Each
 * MissingIndex holds exactly one of four index kinds, selected by its Reason: a composite or
 * single-field index that does not exist, or one that exists but is not serving. The static
 * factories build the common cases: no known index, one recommended composite definition, or one
 * non-serving composite.
 */
package com.google.cloud.datastore.core.rep;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.auto.value.AutoOneOf;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

/**
 * Exception type which carries a NEED_INDEX exception code.
 * <p>
 * This exception type differs from DatastoreException in that it also carries
 * the indexes that are missing.
 */
public class NeedIndexException extends DatastoreException {
    private final ImmutableSet<MissingIndex> missingIndexes;

    public NeedIndexException(String message, Collection<MissingIndex> missingIndexes) {
        super(message, DatastoreV3Pb.Error.ErrorCode.NEED_INDEX, null);
        // Copied into an immutable set, so later changes to the caller's collection do not reach
        // the exception and equal entries are kept once.
        this.missingIndexes = ImmutableSet.copyOf(missingIndexes);
    }

    public ImmutableSet<NeedIndexException.MissingIndex> missingIndexes() {
        return missingIndexes;
    }

    /**
     * AutoOneOf value: only the accessor matching reason() may be called, and the others throw
     * UnsupportedOperationException.
     */
    @AutoOneOf(NeedIndexException.MissingIndex.Reason.class)
    public abstract static class MissingIndex {

        public enum Reason {
            // The type of missing index.
            NON_EXISTENT_COMPOSITE, NON_EXISTENT_SFI, NON_SERVING_COMPOSITE, NON_SERVING_SFI;

            /**
             * Each reason is exactly one of nonExistent or nonServing.
             */
            public boolean nonExistent() {
                return this == Reason.NON_EXISTENT_COMPOSITE || this == Reason.NON_EXISTENT_SFI;
            }

            public boolean nonServing() {
                return this == Reason.NON_SERVING_COMPOSITE || this == Reason.NON_SERVING_SFI;
            }
        }

        public abstract Reason reason();

        /**
         * False means a single-field index.
         */
        public boolean compositeIndex() {
            return reason() == Reason.NON_SERVING_COMPOSITE
                    || reason() == Reason.NON_EXISTENT_COMPOSITE;
        }

        public abstract IndexDef nonExistentComposite();

        public abstract SingleFieldIndex.Def nonExistentSfi();

        public abstract CompositeIndex nonServingComposite();

        public abstract SingleFieldIndex nonServingSfi();

        /**
         * The overloads pick the kind by argument type: a definition means the index does not
         * exist, and an index object means it exists but is not serving.
         */
        public static MissingIndex of(IndexDef indexDef) {
            return AutoOneOf_NeedIndexException_MissingIndex.nonExistentComposite(indexDef);
        }

        public static MissingIndex of(SingleFieldIndex.Def indexDef) {
            return AutoOneOf_NeedIndexException_MissingIndex.nonExistentSfi(indexDef);
        }

        public static MissingIndex of(CompositeIndex index) {
            return AutoOneOf_NeedIndexException_MissingIndex.nonServingComposite(index);
        }

        public static MissingIndex of(SingleFieldIndex index) {
            return AutoOneOf_NeedIndexException_MissingIndex.nonServingSfi(index);
        }
    }

    /**
     * No particular missing index is known, so the set is empty.
     */
    public static NeedIndexException unknown(String message) {
        return new NeedIndexException(message, ImmutableSet.of());
    }

    public static NeedIndexException recommend(String message, IndexDef indexDef) {
        return new NeedIndexException(message, ImmutableSet.of(MissingIndex.of(indexDef)));
    }

    public static NeedIndexException nonServing(String message, CompositeIndex index) {
        return new NeedIndexException(message, ImmutableSet.of(MissingIndex.of(index)));
    }
}
