/*
 * Merges several mutations that target the same entity into one, so a request applies a single
 * mutation per key. OPERATION_COLLAPSES is a lookup table from an ordered pair of ops to the op of
 * their merge, and a pair with no entry is rejected with InvalidConversionException. collapse
 * merges exactly two mutations that hold v3 entities, dispatching on the first operation to
 * writeThen, deleteThen or verifyThen. collapseMutations groups a list by EntityRef, then folds
 * each group left to right through collapseSameKeyMutations and collapseInto. Those two work on
 * the rep entity, apply transforms that fall inside the write mask, and record which input
 * mutation and position each transform came from.
 */
package com.google.cloud.datastore.core.rep;

import static com.google.cloud.datastore.core.exception.InvalidConversionException.checkConversion;
import static com.google.common.base.Ascii.toLowerCase;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.CollapsedMutation.TransformResultIndexes;
import com.google.cloud.datastore.core.rep.CollapsedMutation.TransformResults;
import com.google.cloud.datastore.core.rep.EntityTransformation.PropertyTransformation;
import com.google.cloud.datastore.core.rep.Mutation.Builder;
import com.google.cloud.datastore.core.rep.Mutation.ConflictResolutionStrategy;
import com.google.cloud.datastore.core.rep.Mutation.ExistencePrecondition;
import com.google.cloud.datastore.core.rep.Mutation.Op;
import com.google.cloud.datastore.core.rep.Mutation.Operation;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Maps;
import com.google.storage.onestore.v3.OnestoreEntity.EntityProto;
import com.google.storage.onestore.v3.OnestoreEntity.Reference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

public abstract class MutationHelper {

    /**
     * Maps (first op, second op) to the op of their merge; a pair with no entry cannot be
     * collapsed, and a lookup for it returns null.
     */
    static final ImmutableTable<Op, Op, Op> OPERATION_COLLAPSES;

    static {
        ImmutableTable.Builder<Op, Op, Op> collapses = ImmutableTable.builder();
        for (Op op1 : Op.values()) {
            for (Op op2 : Op.values()) {
                // The second op is accepted only when it has no existence precondition or its
                // precondition matches the state the first op leaves behind; e.g. an op whose
                // operation is DELETE leaves MUST_NOT_EXIST, so a following op requiring
                // MUST_EXIST gets no entry.
                if (op2.existence.equals(ExistencePrecondition.NONE)
                        || op2.existence.equals(existenceAfter(op1))) {
                    // A verify changes no data, so after it the first operation stands; otherwise
                    // the later operation wins.
                    Operation collapsedOperation =
                            op2.operation.equals(Operation.VERIFY) ? op1.operation : op2.operation;
                    // The merged op keeps the first op's existence precondition, because the
                    // second's has already been matched against the first op's outcome above.
                    collapses.put(op1, op2, Op.from(collapsedOperation, op1.existence));
                }
            }
        }
        OPERATION_COLLAPSES = collapses.buildOrThrow();
    }

    /**
     * Existence state an op leaves the entity in: a write makes it exist, a delete makes it
     * absent, and a verify leaves the precondition it asserted.
     */
    private static ExistencePrecondition existenceAfter(Op op) {
        switch (op.operation) {
            case WRITE:
                return ExistencePrecondition.MUST_EXIST;
            case DELETE:
                return ExistencePrecondition.MUST_NOT_EXIST;
            case VERIFY:
                return op.existence;
        }
        // Reached only if Operation has a value not handled by the switch.
        throw new AssertionError("unreachable");
    }

    /**
     * Collapses two mutations to the same entity into a single mutation or throws if they cannot be collapsed.
     */
    public static Mutation collapse(Mutation mutation1, Mutation mutation2) throws InvalidConversionException {
        Op op1 = mutation1.op();
        Op op2 = mutation2.op();
        Reference key1 = mutation1.key();
        Reference key2 = mutation2.key();
        List<Mutation> subMutations1 = mutation1.subMutations();
        List<Mutation> subMutations2 = mutation2.subMutations();
        // Sub-mutations are concatenated, the first mutation's before the second's.
        final List<Mutation> newSubMutations = new ArrayList<>();
        newSubMutations.addAll(subMutations1);
        newSubMutations.addAll(subMutations2);
        EntityTransformation entityTransformation1 = mutation1.transformation();
        EntityTransformation entityTransformation2 = mutation2.transformation();

        Long baseVersion1 = mutation1.baseVersion();
        Long baseVersion2 = mutation2.baseVersion();
        ConflictResolutionStrategy resolutionStrategy1 = mutation1.conflictResolutionStrategy();
        ConflictResolutionStrategy resolutionStrategy2 = mutation2.conflictResolutionStrategy();
        // Incomplete or differing keys raise IllegalArgumentException, unlike incompatible
        // contents, which raise InvalidConversionException further down.
        Preconditions.checkArgument(
                !V3Paths.hasIncompleteLastElement(key1), "cannot collapse mutation with incomplete key");
        Preconditions.checkArgument(
                !V3Paths.hasIncompleteLastElement(key2), "cannot collapse mutation with incomplete key");
        Preconditions.checkArgument(
                key1.equals(key2), "cannot collapse mutations with different keys");
        // Transformations merge as follows: only the second set gives the second, only the first
        // set gives the first, both set gives one transformation listing the first's property
        // transforms then the second's, and neither gives null.
        EntityTransformation newEntityTransformation = mutation2.transformation();
        if (entityTransformation1 != null) {
            if (entityTransformation2 == null) {
                newEntityTransformation = mutation1.transformation();
            } else {
                ImmutableList.Builder<PropertyTransformation> newTransformations = ImmutableList.builder();
                newTransformations.addAll(mutation1.transformation().propertyTransformations());
                newTransformations.addAll(mutation2.transformation().propertyTransformations());
                newEntityTransformation = EntityTransformation.create(newTransformations.build());
            }
        }

        checkConversion(mutation1.entityMetadata() == null, "Cannot collapse mutation with metadata");
        checkConversion(mutation2.entityMetadata() == null, "Cannot collapse mutation with metadata");

        // A null lookup means the op pair is absent from the table; the message names writes by
        // full op name and deletes and verifies by operation only.
        Op collapsedOp = OPERATION_COLLAPSES.get(op1, op2);
        checkConversion(
                collapsedOp != null,
                "Cannot %s then %s an entity in the same request.",
                opNameForErrorMessage(mutation1),
                opNameForErrorMessage(mutation2));
        // If not set, the second mutation is interpreted as having the base version of the first.
        checkConversion(
                baseVersion2 == null || Objects.equals(baseVersion1, baseVersion2),
                "Cannot collapse mutations with different base versions (%s and %s)",
                baseVersion1,
                baseVersion2);
        // As with the base version, a null strategy on the second mutation inherits the first's;
        // the builder below always takes the first mutation's values.
        checkConversion(
                null == resolutionStrategy2 || resolutionStrategy1 == resolutionStrategy2,
                "Cannot collapse mutations with different resolution strategies (%s and %s)",
                resolutionStrategy1, resolutionStrategy2);

        // Key, base version and strategy come from the first mutation, which the checks above have
        // shown to be equal to, or compatible with, the second's.
        Builder mutationBuilder = Mutation.builder()
                        .op(collapsedOp)
                        .key(key1)
                        .subMutationsInternal(newSubMutations)
                        .baseVersion(baseVersion1)
                        .conflictResolutionStrategy(resolutionStrategy1);

        // Set any write specific fields, if the resulting operation is a write.
        if (collapsedOp.operation.equals(Operation.WRITE)) {
            // transformationOnly holds only if neither side writes entity data, meaning each is
            // transform-only or a verify; e.g. a write that is not transform-only followed by a
            // verify yields false.
            mutationBuilder
                    .transformation(newEntityTransformation)
                    .transformationOnly(
                            (mutation1.transformationOnly() || mutation1.isVerify())
                                    && (mutation2.transformationOnly()|| mutation2.isVerify()));
        }
        // The remaining fields depend on the first operation, so each helper covers the three
        // possible second operations.
        switch (op1.operation) {
            case DELETE:
                return deleteThen(mutationBuilder, mutation2);
            case VERIFY:
                return verifyThen(mutationBuilder, mutation2);
            case WRITE:
                return writeThen(mutationBuilder, mutation1, mutation2);
        }
        throw new AssertionError("unreachable");
    }

    /**
     * Fills the entity fields for a write followed by another op; the builder already carries the
     * collapsed op.
     */
    private static Mutation writeThen(Builder mutationBuilder, Mutation mutation1, Mutation mutation2)
            throws InvalidConversionException {
        switch (mutation2.op().operation) {
            case DELETE:
                // A following delete discards the write, so no entity is set.
                return mutationBuilder.build();

            case VERIFY:
                // A verify adds no data, so the written entity, masks and recreate flag carry over
                // unchanged.
                return mutationBuilder
                        .entity(mutation1.entity())
                        .writePropertyMask(mutation1.writePropertyMask())
                        .readPropertyMask(mutation1.readPropertyMask())
                        .recreateEntity(mutation1.recreateEntity())
                        .build();

            case WRITE:
                // Two writes can merge only if their read masks are equal.
                checkConversion(
                        Objects.equals(mutation1.readPropertyMask(), mutation2.readPropertyMask()),
                        "Cannot collapse mutations with different read mask.");
                // Properties in the second write's mask overwrite those of the first entity.
                return mutationBuilder
                        .entity(
                                mutation2
                                        .writePropertyMask()
                                        .maskInto(mutation2.entity(), mutation1.entity()))
                        .writePropertyMask(
                                mutation2.writePropertyMask().merge(mutation1.writePropertyMask()))
                        .readPropertyMask(mutation2.readPropertyMask())
                        .recreateEntity(mutation1.recreateEntity())
                        .build();
        }
        throw new AssertionError("unreachable");
    }

    /**
     * Fills the entity fields for a delete followed by another op; a delete or verify after it
     * adds nothing.
     */
    private static Mutation deleteThen(Builder mutationBuilder, Mutation mutation2) {
        switch (mutation2.op().operation) {
            case DELETE:
            case VERIFY:
                return mutationBuilder.build();

            case WRITE:
                // After a delete no stored properties survive, so only the properties in the
                // write's mask are kept, the write mask becomes FULL and recreateEntity marks that
                // the entity is created afresh.
                return mutationBuilder
                        .entity(mutation2.writePropertyMask().mask(mutation2.entity()))
                        .writePropertyMask(PropertyMask.FULL)
                        .readPropertyMask(mutation2.readPropertyMask())
                        .recreateEntity(true)
                        .build();
        }
        throw new AssertionError("unreachable");
    }

    /**
     * Fills the entity fields for a verify followed by another op; a delete or verify after it
     * adds nothing.
     */
    private static Mutation verifyThen(Builder mutationBuilder, Mutation mutation2) {
        switch (mutation2.op().operation) {
            case DELETE:
            case VERIFY:
                return mutationBuilder.build();

            case WRITE:
                // The verify contributed no data, so the write's entity, masks and recreate flag
                // pass through unchanged.
                return mutationBuilder
                        .entity(mutation2.entity())
                        .writePropertyMask(mutation2.writePropertyMask())
                        .readPropertyMask(mutation2.readPropertyMask())
                        .recreateEntity(mutation2.recreateEntity())
                        .build();
        }
        throw new AssertionError("unreachable");
    }

    /**
     * Names a write by its full Op constant name and a delete or verify by its operation alone,
     * lower-cased.
     */
    private static String opNameForErrorMessage(Mutation mutation) {
        return toLowerCase(
                mutation.op().operation.equals(Operation.WRITE)
                        ? mutation.op().name()
                        : mutation.op().operation.name());
    }

    /**
     * Always uses the full Op constant name, lower-cased; this is the form used when folding a
     * list in collapseInto.
     */
    private static String fullOpNameForErrorMessage(Mutation mutation) {
        return toLowerCase(mutation.op().name());
    }

    /**
     * Collapse mutations to the same key.
     *
     * @param mutations a list of mutations that needs to be collapsed.
     * @return a new list containing the collapsed mutations and the results of the transforms that
     *     were collapsed "after" an operation.
     * @throws InvalidConversionException if the mutations cannot be collapsed with each other.
     */
    static ImmutableList<CollapsedMutation> collapseMutations(ImmutableList<Mutation> mutations)
            throws InvalidConversionException {

        // group mutations with same entity ref.
        // eg. mutationsByKey might look like: {key1: [mut1,mut2,mut3], key2: [mut4], key3: [mut5, mut6]}
        Map<EntityRef, List<Mutation>> mutationsByKey =
                Maps.newHashMapWithExpectedSize(mutations.size());
        // map of positions in the mutationsByKey lists above back to their original position.
        // eg. mutationIndexes for the above example would look like:
        // {key1: [0,1,2], key2: [3], key3: [4,5]}
        Map<EntityRef, List<Integer>> mutationIndexes =
                Maps.newHashMapWithExpectedSize(mutations.size());
        // Mutations whose keys don't have a ResourceId can't be grouped by key; each is put
        // into its own CollapsedMutation.
        // key is the index of the mutation in the original list.  Mutation is the source
        // mutation.
        Map<Integer, Mutation> ungroupableMutations =
                Maps.newHashMapWithExpectedSize(mutations.size());

        // Fills the three maps; mutationsByKey and mutationIndexes end up with the same keys and
        // equal-length lists.
        groupMutationsByKey(mutations, mutationsByKey, mutationIndexes, ungroupableMutations);

        ImmutableList.Builder<CollapsedMutation> collapsedMutations = ImmutableList.builder();
        // Each mutation without a resource id becomes its own CollapsedMutation; iteration follows
        // HashMap order, so output positions need not match input positions.
        for (Entry<Integer, Mutation> m : ungroupableMutations.entrySet()) {
            collapsedMutations.add(
                    collapseSameKeyMutations(ImmutableList.of(m.getValue()), ImmutableList.of(m.getKey())));
        }

        // The order across keys follows HashMap iteration, not input order; within a key,
        // mutations are folded in input order.
        for (EntityRef ref : mutationsByKey.keySet()) {
            collapsedMutations.add(
                    collapseSameKeyMutations(mutationsByKey.get(ref), mutationIndexes.get(ref)));
        }
        return collapsedMutations.build();
    }

    /**
     * Copy mutations with a resource id to the mutationsByKey map, and copy mutations without a
     * resource id to the ungroupableMutations map.
     */
    static void groupMutationsByKey(
            ImmutableList<Mutation> mutations,
            Map<EntityRef, List<Mutation>> mutationsByKey,
            Map<EntityRef, List<Integer>> mutationIndexes,
            Map<Integer, Mutation> ungroupableMutations) {
        for (int i = 0; i < mutations.size(); i++) {
            Mutation mutation = mutations.get(i);
            EntityRef entityRef = mutation.repKey();
            // A null resourceId cannot serve as a grouping key, so the mutation is recorded alone
            // under its input index.
            if (entityRef.resourceId() == null) {
                ungroupableMutations.put(i, mutation);
            } else if (mutationsByKey.containsKey(entityRef)) {
                mutationsByKey.get(entityRef).add(mutation);
                mutationIndexes.get(entityRef).add(i);
            } else {
                // Mutable ArrayList copies let later mutations to the same key be appended; both
                // maps gain the key together, which keeps them parallel.
                mutationsByKey.put(entityRef, new ArrayList<>(ImmutableList.of(mutation)));
                mutationIndexes.put(entityRef, new ArrayList<>(ImmutableList.of(i)));
            }
        }
    }

    /**
     * Collapses a list of mutations to the same key.
     *
     * @param mutations a list of mutations that needs to be collapsed.
     * @return the collapsed mutation together with the results of the transforms applied while
     *     collapsing and the indexes of the transforms left to apply before it.
     * @throws InvalidConversionException if the mutations cannot be collapsed with each other.
     */
    private static CollapsedMutation collapseSameKeyMutations(
            List<Mutation> mutations, List<Integer> originalIndexes)
            throws InvalidConversionException {
        // Seeds the accumulator with the first mutation; the two lists are parallel, so
        // originalIndexes.get(i) is the input position of mutations.get(i).
        Mutation.Builder mutationBuilder = mutations.get(0).toBuilder();
        ImmutableList.Builder<Value> transformResults = ImmutableList.builder();
        ImmutableList.Builder<TransformResultIndexes> transformResultIndexes =
                ImmutableList.builder();
        ImmutableList.Builder<TransformResultIndexes> preTransformResultIndexes =
                ImmutableList.builder();

        // The first mutation's own transforms are handled like those of later ones: each is
        // applied to its rep entity now or kept as a pre-transform.
        if (mutationBuilder.transformation() != null) {
            // apply the transformation to the existing entity
            EntityTransformation transformation = mutationBuilder.transformation();
            // Cleared so the collapsed mutation does not also carry transforms that were just
            // applied or moved to preTransforms.
            mutationBuilder.transformation(null);
            applyOrGatherTransforms(
                    mutationBuilder,
                    transformation.propertyTransformations(),
                    transformResults,
                    transformResultIndexes,
                    preTransformResultIndexes,
                    originalIndexes.get(0));
        }
        // The v3 entity is replaced by a key-only placeholder, because from here on the fold works
        // on the rep entity; collapseInto uses the same placeholder whenever it sets one.
        if (mutationBuilder.entity() != null) {
            mutationBuilder.entity(unusedV3Entity(mutationBuilder.key()));
        }
        // Folds the remaining mutations left to right; any incompatible step throws, and no
        // CollapsedMutation is returned for the group.
        for (int i = 1; i < mutations.size(); i++) {
            collapseInto(
                    mutationBuilder,
                    transformResults,
                    transformResultIndexes,
                    preTransformResultIndexes,
                    mutations.get(i),
                    originalIndexes.get(i));
        }
        return CollapsedMutation.create(
                mutationBuilder.build(),
                TransformResults.create(transformResults.build(), transformResultIndexes.build()),
                preTransformResultIndexes.build());
    }

    /* Collapses mutation2 into mutationBuilder.
     *
     * The provided list of transformIndexes is the index of the original mutation
     * in the block of mutations that is being collapsed, NOT the index of the transform
     * result inside the mutation itself.
     *
     * @param mutationIndex The index of the original mutation in the block of
     *     mutations that is being collapsed.
     */
    private static void collapseInto(
            Builder mutationBuilder,
            ImmutableList.Builder<Value> transformResults,
            ImmutableList.Builder<TransformResultIndexes> transformResultIndexes,
            ImmutableList.Builder<TransformResultIndexes> preTransformResultIndexes,
            Mutation mutation2,
            int mutationIndex)
            throws InvalidConversionException {

        // Looks up the pair (accumulated op, next op); the message arguments are evaluated before
        // the check, so mutationBuilder.build() runs on every call and the accumulated state must
        // always be buildable.
        Op collapsedOp = OPERATION_COLLAPSES.get(mutationBuilder.op(), mutation2.op());
        checkConversion(
                collapsedOp != null,
                "Cannot %s then %s an entity in the same request.",
                fullOpNameForErrorMessage(mutationBuilder.build()),
                fullOpNameForErrorMessage(mutation2));
        // recreateEntity is set by this fold itself in the delete-then-write branch below, so an
        // incoming mutation may not carry it.
        checkConversion(!mutation2.recreateEntity(), "Uncollapsed mutation cannot have recreate set");

        checkConversion(
                mutationBuilder.entityMetadata() == null && mutation2.entityMetadata() == null,
                "Cannot collapse mutation with metadata");

        // If not set, the second mutation is interpreted as having the base version of the first.
        checkConversion(
                mutation2.baseVersion() == null
                        || Objects.equals(mutationBuilder.baseVersion(), mutation2.baseVersion()),
                "Cannot collapse mutations with different base versions (%s and %s)",
                mutationBuilder.baseVersion(),
                mutation2.baseVersion());
        // A null strategy on the incoming mutation inherits the accumulated one; otherwise the two
        // must match.
        checkConversion(
                null == mutation2.conflictResolutionStrategy()
                        || mutationBuilder.conflictResolutionStrategy() == mutation2.conflictResolutionStrategy(),
                "Cannot collapse mutations with different resolution strategies (%s and %s)",
                mutationBuilder.conflictResolutionStrategy(),
                mutation2.conflictResolutionStrategy());

        // The branches cover an incoming delete and an incoming write; an incoming verify changes
        // nothing, since the table builds its result from the accumulated op's own operation and
        // existence.
        if (mutation2.isDelete()) {
            // A delete discards all entity state gathered so far.
            mutationBuilder
                    .op(collapsedOp)
                    .recreateEntity(false)
                    .repEntity(null)
                    .entity(null)
                    .readPropertyMask(null)
                    .writePropertyMask(null);
        } else if (!mutation2.isVerify()) {
            // Delete then write: the write's rep entity becomes the whole entity, with a FULL
            // write mask and recreateEntity set, so every transform that follows is applied
            // directly.
            if (mutationBuilder.op().isDelete()) {
                mutationBuilder
                        .recreateEntity(true)
                        .repEntity(mutation2.repEntity())
                        .entity(unusedV3Entity(mutationBuilder.key()))
                        .readPropertyMask(mutation2.readPropertyMask())
                        .writePropertyMask(PropertyMask.FULL);
            } else if (mutationBuilder.op().isVerify()) {
                // Verify then write: the verify contributed no data, so the write's entity and
                // masks replace the accumulated ones.
                mutationBuilder
                        .entity(unusedV3Entity(mutationBuilder.key()))
                        .repEntity(mutation2.repEntity())
                        .readPropertyMask(mutation2.readPropertyMask()) // Override the read mask
                        .writePropertyMask(mutation2.writePropertyMask());
            } else {
                // Write then write needs equal read masks, as in writeThen.
                checkConversion(
                        Objects.equals(mutationBuilder.readPropertyMask(), mutation2.readPropertyMask()),
                        "Cannot collapse mutations with different read mask.");
                // Properties in the second write's mask overwrite those of the accumulated entity.
                mutationBuilder
                        .repEntity(
                                mutation2
                                        .writePropertyMask()
                                        .maskInto(mutation2.repEntity(), mutationBuilder.repEntity()))
                        .readPropertyMask(mutation2.readPropertyMask())
                        .writePropertyMask(
                                mutation2.writePropertyMask().merge(mutationBuilder.writePropertyMask()));
            }

            // Transforms run after the entity and write mask are merged, because
            // applyOrGatherTransforms decides by the merged mask and applies to the merged entity.
            if (mutation2.transformation() != null) {
                applyOrGatherTransforms(
                        mutationBuilder,
                        mutation2.transformation().propertyTransformations(),
                        transformResults,
                        transformResultIndexes,
                        preTransformResultIndexes,
                        mutationIndex);
            }

            // Set last, so the branches above test the op accumulated before this mutation.
            mutationBuilder.op(collapsedOp);
        }
    }

    /**
     * Splits transforms by whether their property path lies in the current write mask: those
     * inside are applied to the rep entity in order and their results recorded, and those outside
     * are appended to the pre-transforms. Each is indexed by (mutationIndex, position in its
     * mutation); e.g. at input index 3 with transform 0 inside and transform 1 outside, this adds
     * result index (3,0) and pre-transform index (3,1).
     */
    private static void applyOrGatherTransforms(
            Builder mutationBuilder,
            List<PropertyTransformation> propertyTransformations,
            ImmutableList.Builder<Value> transformResults,
            ImmutableList.Builder<TransformResultIndexes> transformResultIndexes,
            ImmutableList.Builder<TransformResultIndexes> preTransformResultIndexes,
            int mutationIndex) {
        // Existing pre-transforms are carried over, so entries from earlier mutations stay ahead
        // of this mutation's.
        ImmutableList.Builder<PropertyTransformation> preTransforms = ImmutableList.builder();
        if (mutationBuilder.preTransforms() != null) {
            preTransforms.addAll(mutationBuilder.preTransforms().propertyTransformations());
        }
        // One updater serves the whole loop, and its entity is written back once at the end.
        EntityUpdater entityUpdater = EntityUpdater.create(mutationBuilder.repEntity());
        for (int i = 0; i < propertyTransformations.size(); i++) {
            PropertyTransformation propertyTransform = propertyTransformations.get(i);
            if (pathInMask(mutationBuilder.writePropertyMask(), propertyTransform.propertyPath())) {
                transformResults.add(entityUpdater.apply(propertyTransform));
                transformResultIndexes.add(TransformResultIndexes.create(mutationIndex, i));
            } else {
                preTransforms.add(propertyTransform);
                preTransformResultIndexes.add(TransformResultIndexes.create(mutationIndex, i));
            }
        }
        ImmutableList<PropertyTransformation> finalPreTransforms = preTransforms.build();
        // Left unchanged when nothing is deferred, so an empty transformation is never set.
        if (!finalPreTransforms.isEmpty()) {
            mutationBuilder.preTransforms(EntityTransformation.create(finalPreTransforms));
        }
        mutationBuilder.repEntity(entityUpdater.toEntity());
    }

    /**
     * Walks the path one segment at a time through nested masks; e.g. with a mask listing
     * properties a and b, path b is covered, and path c.d fails at c.
     */
    private static boolean pathInMask(PropertyMask writeMask, PropertyPath path) {
        if (writeMask.equals(PropertyMask.FULL)) {
            return true;
        }
        // Assumes each segment is a member name; any other segment type fails the cast with
        // ClassCastException.
        PropertyName segment = ((PropertyPathSegment.Member) path.segment()).name();
        if (!writeMask.propertyNames().contains(segment)) {
            return false;
        }
        // The mask names the last segment, so the whole path is covered.
        if (path.next() == null) {
            return true;
        }
        return pathInMask(writeMask.nestedMask(segment), path.next());
    }

    /**
     * Key-only v3 entity, set as a placeholder once the rep entity holds the real contents.
     */
    private static EntityProto unusedV3Entity(Reference key) {
        return new EntityProto()
                .setKey(key);
    }

}
