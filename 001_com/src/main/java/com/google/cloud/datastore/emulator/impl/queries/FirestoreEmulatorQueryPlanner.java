package com.google.cloud.datastore.emulator.impl.queries;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.index.firestore.FirestoreIndexValueComparator;
import com.google.cloud.datastore.core.index.firestore.ValueToFirestoreIndexValueConverter;
import com.google.cloud.datastore.core.query.ConditionNormalizer;
import com.google.cloud.datastore.core.query.NormalizedQuery;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.ConditionVisitor;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.IndexValueRangeSet;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.cloud.datastore.core.rep.PropertyCondition;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathWithDirection;
import com.google.cloud.datastore.core.rep.PropertyValueCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntry;
import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntryRange;
import com.google.cloud.datastore.emulator.impl.queries.rep.IndexRangeSetBuilder;
import com.google.cloud.datastore.emulator.impl.queries.rep.PerfectQueryPlan;
import com.google.cloud.datastore.emulator.impl.util.ConditionVisitorBuilder;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.Nullable;

/**
 * Query Planner specific to Firestore Emulator.
 *
 * <p>We currently only support the Perfect query plan. Fallback query plans are not supported.
 */
public final class FirestoreEmulatorQueryPlanner {

  private final ConditionNormalizer conditionNormalizer;

  public FirestoreEmulatorQueryPlanner(Config.DatastoreConfig config) {
    // The configured maximum bounds how many disjunctions normalization may produce.
    this.conditionNormalizer = new ConditionNormalizer(config.getMaxQueryDisjunctions());
  }

  /**
   * Runs static analysis on the query, to check the validity of Firestore-specific constraints.
   */
  void validate(Query query) throws ValidationException {
    // Plain queries skip the check of order-by fields against equality filters.
    validateInternal(query, /* validateOrderByAgainstEqualities= */ false);
  }

  /**
   * Runs static analysis on the aggregation query, to check the validity of Firestore-specific
   * constraints.
   */
  void validate(AggregationQuery aggregationQuery) throws ValidationException {
    // Aggregation queries are validated through the query they are computed from.
    validateInternal(aggregationQuery.from(), /* validateOrderByAgainstEqualities= */ true);
  }

  private void validateInternal(Query query, boolean validateOrderByAgainstEqualities)
      throws ValidationException {
    Preconditions.checkArgument(
        query.semantics().equals(Query.Semantics.FIRESTORE),
        "expected Firestore query semantics but got %s",
        query.semantics());
    // Firestore collection group queries are the only query type not starting with a kind.
    ValidationException.validatePrecondition(
        query.isShallow() || query.ancestor() == null || isAscendingPrimaryKeyScan(query),
        "collection group queries are only allowed if they're at the root or "
            + "they're an ascending primary key scan");
    ValidationException.validatePrecondition(
        !isDescendingKeyScan(query), "Firestore does not support descending key scans");
    checkDisjunctions(query.condition());

    // Firestore doesn't allow multiple array_contains.
    int conditionPaths = maxArrayContainsConditions(query.condition());
    ValidationException.validatePrecondition(
        conditionPaths <= 1, "Only a single array-contains clause is allowed in a query");

    // order by rules.
    validateOrderBys(query, validateOrderByAgainstEqualities);
  }

  // Requires that Disjunction (IN operator) can only be present at the top-level condition and
  // there can only be at most one of it.
  private int checkDisjunctions(@Nullable Condition condition) {
    if (condition == null) {
      return 0;
    }

    if (condition instanceof LogicalCondition) {
      int orCount = ((LogicalCondition) condition).subConditions().stream()
          .mapToInt(this::checkDisjunctions)
          .sum();
      Preconditions.checkArgument(orCount <= 1, "Only a single IN clause is allowed.");
      return orCount;
    } else {
      return 0;
    }
  }

  /**
   * Returns true if the query only filters on the primary key and uses an ascending primary key
   * ordering, e.g. {@code .orderBy(Query.KEY)}, as primary key scans work out of the box.
   */
  private static boolean isAscendingPrimaryKeyScan(Query query) {
    // allMatch on an empty order by is true, so a key-only query with no order by counts as an
    // ascending key scan.
    return hasOnlyKeyConditions(query.condition()) && isKey(query.orderBy(), Direction.ASCENDING);
  }

  /**
   * A query is rejected if it only filters on the primary key and uses a descending primary key
   * ordering, e.g. {@code .orderBy(Query.KEY, desc())}.
   */
  private static boolean isDescendingKeyScan(Query query) {
    // The explicit emptiness check is needed because isKey is true for an empty list, which would
    // otherwise reject every key-only query without an order by.
    return hasOnlyKeyConditions(query.condition())
        && !query.orderBy().isEmpty()
        && isKey(query.orderBy(), Direction.DESCENDING);
  }

  private static boolean isKey(
      ImmutableList<PropertyPathWithDirection> orderBys, Direction d) {
    return orderBys.stream().allMatch(p -> p.propertyPath().isKey() && p.direction() == d);
  }

  // Returns true if all property conditions apply to the primary key.
  private static boolean hasOnlyKeyConditions(Condition condition) {
    List<PropertyCondition> conditions = new ArrayList<>();
    new ConditionVisitorBuilder()
        .match(PropertyCondition.class, conditions::add)
        .build()
        .visitLeafConditions(condition);
    // A null or leaf-free condition yields no property conditions, and the result is true.
    return conditions.stream().allMatch(c -> c.propertyPath().isKey());
  }

  private static int maxArrayContainsConditions(@Nullable Condition condition) {
    if (condition == null) {
      return 0;
    }

    if (condition instanceof LogicalCondition) {
      IntStream arrayContainsCounts =
          ((LogicalCondition) condition)
              .subConditions().stream().mapToInt(FirestoreEmulatorQueryPlanner::maxArrayContainsConditions);
      // Only one branch of an OR applies to any disjunct, so the maximum is taken. AND branches
      // all apply, so they add up. Example: (a contains x OR b contains y) counts 1, while the AND
      // of the two counts 2.
      return condition.op() == Condition.Op.OR
          ? arrayContainsCounts.max().orElse(0)
          : arrayContainsCounts.sum();
    } else if (condition instanceof PropertyCondition) {
      return ((PropertyCondition) condition).propertyPath().isArrayElements() ? 1 : 0;
    } else {
      return 0;
    }
  }

  private static void validateOrderBys(Query query, boolean validateOrderByAgainstEqualities)
      throws ValidationException {
    // Collect inequality properties.
    Set<PropertyPath> inequalities = new HashSet<>();
    // Collect equality properties.
    Set<PropertyPath> equalities = new HashSet<>();
    new ConditionVisitorBuilder()
        .match(
            PropertyValueCondition.class,
            ImmutableList.of(
                Condition.Op.NEQ, Condition.Op.LT, Condition.Op.LE, Condition.Op.GT,
                Condition.Op.GE),
            c -> inequalities.add(c.propertyPath()))
        .match(
            PropertyValueCondition.class,
            ImmutableList.of(Condition.Op.EQ),
            c -> {
              PropertyPath propertyPath = c.propertyPath();
              // Ignore '__name__' (=> Query.KEY).
              if (!propertyPath.equals(PropertyPath.KEY)) {
                equalities.add(c.propertyPath());
              }
            })
        .build()
        .visitAllConditions(query.condition());
    // A path with both an equality and an inequality is not equality-only, so it may still be
    // ordered by.
    ImmutableSet<PropertyPath> equalityOnlyProperties =
        Sets.difference(equalities, inequalities).immutableCopy();

    // OrderBy must be unique. Also, OrderBy properties that are also restricted by equality
    // conditions does not make sense, and will raise an error.
    {
      HashSet<PropertyPath> orderByPaths = new HashSet<>();
      // The key check runs before the current path is added, so __name__ itself may appear, but
      // only as the last entry.
      for (PropertyPathWithDirection pathWithDirection : query.orderBy()) {
        // No more entries can follow the primary key.
        Preconditions.checkArgument(
            !orderByPaths.contains(PropertyPath.KEY),
            "order by clause cannot contain more fields after the key");

        PropertyPath path = pathWithDirection.propertyPath();
        Preconditions.checkArgument(
            !path.isArrayElements(), "order by clause cannot contain multi-value fields %s", path);
        boolean uniquePath = orderByPaths.add(path);
        Preconditions.checkArgument(
            uniquePath, "order by clause cannot contain duplicate fields %s", path);
        // Only aggregation queries reach this check, since plain validate passes false.
        if (validateOrderByAgainstEqualities) {
          ValidationException.validateAssertion(
              !equalityOnlyProperties.contains(path),
              "order by clause cannot contain a field with an equality filter %s",
              path);
        }
      }
    }

    // The first property used in an inequality filter must match the first property used for
    // ordering.
    if (inequalities.isEmpty() || query.orderBy().isEmpty()) {
      return;
    }
    PropertyPath firstOrderPropertyPath = query.orderBy().get(0).propertyPath();
    // Non-null here, because an empty inequality set returned above.
    PropertyPath inequalityPropertyPath = Iterables.getFirst(inequalities, null);
    ValidationException.validateAssertion(
        inequalityPropertyPath.equals(firstOrderPropertyPath),
        "inequality filter property and first sort order must be the same: %s and %s",
        inequalityPropertyPath.asStringLossy(),
        firstOrderPropertyPath.asStringLossy());
  }

  /**
   * Normalizes the order by clauses and the condition of the query.
   */
  Query normalize(Query query) throws ValidationException {
    try {
      return conditionNormalizer.normalize(
          query.toBuilder().orderBy(normalizeOrderBy(query)).build());
    } catch (ValidationException e) {
      // Every ValidationException from the normalizer is rethrown with this message, keeping the
      // original as the cause.
      throw new ValidationException("Too many IN clauses, only up to 10 values are allowed.", e);
    }
  }

  AggregationQuery normalize(AggregationQuery query) throws ValidationException {
    return query.toBuilder().from(normalize(query.from())).build();
  }

  /**
   * Normalizes the order by clauses.
   *
   * <ul>
   *   <li>Append missing inequality properties to the list of order by properties. If '__name__'
   *       hasn't been listed, add it, thus putting it last.
   * </ul>
   */
  private static ImmutableList<PropertyPathWithDirection> normalizeOrderBy(Query query) {
    ImmutableList.Builder<PropertyPathWithDirection> normalized = ImmutableList.builder();
    // If there are no order by's create one using the last used (or default) order by direction.
    Direction lastDirection = Direction.ASCENDING;
    Set<PropertyPath> orderedProperties = new HashSet<>();
    for (PropertyPathWithDirection orderBy : query.orderBy()) {
      normalized.add(orderBy);
      lastDirection = orderBy.direction();
      orderedProperties.add(orderBy.propertyPath());
    }

    List<PropertyPath> missingInequalityProperties = new ArrayList<>();
    new ConditionVisitorBuilder()
        .match(
            PropertyValueCondition.class,
            c -> {
              switch (c.op()) {
                case LT:
                case LE:
                case NEQ:
                case GE:
                case GT:
                  if (!orderedProperties.contains(c.propertyPath())) {
                    orderedProperties.add(c.propertyPath());
                    missingInequalityProperties.add(c.propertyPath());
                  }
                  break;
                default:
                  break;
              }
            })
        .build()
        .visitLeafConditions(query.condition());
    // Sorting makes the appended order independent of the order conditions were visited. The key
    // is appended after them, so it always ends the list. Example: order by [a desc] with b > 1
    // and c < 2 gives [a desc, b desc, c desc, __name__ desc].
    missingInequalityProperties.sort(Comparator.naturalOrder());
    if (!orderedProperties.contains(PropertyPath.KEY)) {
      missingInequalityProperties.add(PropertyPath.KEY);
    }
    for (PropertyPath property : missingInequalityProperties) {
      normalized.add(PropertyPathWithDirection.create(property, lastDirection));
    }

    return normalized.build();
  }

  /**
   * Plans the query against Firestore's secondary indices, returning the perfect query plans of
   * all its disjunctions.
   */
  ImmutableSet<PerfectQueryPlan> planQuery(Query query) throws ValidationException {
    // Queries are expected to come from normalize, whose order by always contains __name__ and so
    // is never empty.
    Preconditions.checkArgument(!query.orderBy().isEmpty(), "Queries must at least orderBy __name__.");

    // Exploit DNF for query planning.
    ImmutableList<ImmutableList<PropertyCondition>> disjuntiveConditions =
        NormalizedQuery.disjunctions(query).stream()
            .map(FirestoreEmulatorQueryPlanner::extractConditions)
            .collect(ImmutableList.toImmutableList());

    ImmutableSet.Builder<PerfectQueryPlan> builder = ImmutableSet.builder();
    for (ImmutableList<PropertyCondition> conditions : disjuntiveConditions) {
      builder.addAll(extractQueryPlans(query, conditions).collect(ImmutableList.toImmutableList()));
    }
    return builder.build();
  }

  /** Constructs the indexdef using the given equality and postfix set. */
  private static IndexDef makeIndexDef(
      @Nullable String kind,
      boolean shallow,
      ImmutableSortedSet<PropertyPath> prefix,
      ImmutableList<IndexDef.PropertyDef> postfix) {
    // Create (implied) prefix property definitions R(E) so that
    // R(E) = { P(p.path, p.mode=ordered, p.direction=ascending) | p in E }.
    ImmutableList.Builder<IndexDef.PropertyDef> propertyDefs = ImmutableList.builder();
    for (PropertyPath propertyPath : prefix) {
      propertyDefs.add(
          IndexDef.PropertyDef.create(
              propertyPath, IndexDef.PropertyDef.Mode.ORDERED, Direction.ASCENDING));
    }
    // Append the postfix.
    propertyDefs.addAll(postfix);

    return IndexDef.builder()
        .semantics(Query.Semantics.FIRESTORE)
        .indexAncestor(
            shallow ? IndexDef.IndexAncestor.PARENT : IndexDef.IndexAncestor.ANCESTOR)
        .kind(kind)
        .propertyDefs(propertyDefs.build())
        .build();
  }

  /**
   * Constructs index ranges that would match the given condition exactly. In case we encounter an
   * IN operator, we expect the corresponding disjunction to be already expanded in the condition.
   */
  private static IndexValueRangeSet constructIndexRanges(Condition.Op op, Value value) {
    FirestoreIndexValueComparator ordering = FirestoreIndexValueComparator.INSTANCE;
    switch (op) {
      case LT:
        return IndexValueRangeSet.lessThan(ordering, toIndexValue(value));
      case LE:
        return IndexValueRangeSet.lessThanOrEqual(ordering, toIndexValue(value));
      case EQ:
        return IndexValueRangeSet.of(ordering, toIndexValue(value));
      case NEQ:
        return IndexValueRangeSet.notEqual(ordering, toIndexValue(value));
      case GE:
        return IndexValueRangeSet.greaterThanOrEqual(ordering, toIndexValue(value));
      case GT:
        return IndexValueRangeSet.greaterThan(ordering, toIndexValue(value));
      case AND:
      case RESERVED_NOT:
      case OR:
      case EXISTS:
      case RESERVED_IN_RANGE:
      case GEO_IN:
        throw new IllegalArgumentException("Unsupported operator: " + op);
    }
    // Every Condition.Op constant is handled above, so a newly added constant fails here.
    throw new AssertionError("unreachable");
  }

  private static IndexEntryRange.IndexEntryBound cursorBound(
      Cursor cursor, ImmutableSortedMap<PropertyPath, IndexValue> prefix,
      ImmutableList<Direction> directions) {
    // The key always takes the last slot, hence the "+ 1". Equality prefix values and cursor
    // values must fit in the slots before it. Example: 2 equalities, 1 cursor value and 5
    // directions give 3 values, then one default for slot 3, then the key in slot 4.
    Preconditions.checkArgument(prefix.size() + cursor.indexValues().size() + 1 <= directions.size());
    List<IndexValue> values = new ArrayList<>(prefix.values());
    values.addAll(cursor.indexValues());
    // Add default values to make up the prefix.
    for (int i = values.size(); i < directions.size() - 1; ++i) {
      // Columns left unset by the prefix and the cursor are padded with direction-dependent
      // bounds, stopping before the key slot.
      values.add(indexValueBound(directions.get(i), cursor.before()));
    }
    // Add the key.
    values.add(cursor.key() != null
        ? toIndexValue(cursor.key())
        : indexValueBound(Iterables.getLast(directions), cursor.before()));
    // Build the cursor.
    return IndexEntryRange.IndexEntryBound.of(
        IndexEntry.of(EntityRef.EMPTY, values), cursor.before());
  }

  @Nullable
  private static IndexValue toIndexValue(@Nullable Value v) {
    if (v == null) {
      return null;
    }
    // Values are converted ignoring the converter's threshold.
    return ValueToFirestoreIndexValueConverter.DEFAULT.convertValueIgnoreThreshold(v);
  }

  private static IndexValue toIndexValue(EntityRef ref) {
    return ValueToFirestoreIndexValueConverter.DEFAULT.convertEntityRefIgnoreThreshold(ref);
  }

  @Nullable
  private static IndexValue indexValueBound(Direction dir, boolean before) {
    // An "after" cursor uses the flipped direction, so "before" on ascending and "after" on
    // descending both fill with IndexValue.ABSENT, and the other two cases fill with null.
    switch (before ? dir : dir.flip()) {
      case ASCENDING:
        return IndexValue.ABSENT;
      case DESCENDING:
        return null;
    }
    throw new AssertionError("unreachable");
  }

  /**
   * Extracts all conditions used by the query into individual property conditions.
   */
  private static ImmutableList<PropertyCondition> extractConditions(Condition condition) {
    ImmutableList.Builder<PropertyCondition> propertyConditions = ImmutableList.builder();
    new ConditionVisitor() {
      @Override
      protected boolean visit(Condition condition) {
        switch (condition.op()) {
          case LT:
          case LE:
          case EQ:
          case NEQ:
          case GE:
          case GT:
            // Only these comparison ops reach the cast, and AND recurses into its children. Any
            // other operator throws instead of being silently dropped.
            propertyConditions.add((PropertyCondition) condition);
            break;
          case AND:
            // traverse sub-conditions.
            return false;

          case RESERVED_NOT:
          case OR:
          case EXISTS:
          case RESERVED_IN_RANGE:
          case GEO_IN:
            throw new IllegalArgumentException("Unsupported operator: " + condition.op());
        }
        return false;
      }
    }.visitAllConditions(condition);
    return propertyConditions.build();
  }

  private static Stream<PerfectQueryPlan> extractQueryPlans(
      Query query, ImmutableList<PropertyCondition> conditions) throws ValidationException {
    ImmutableSortedMap.Builder<PropertyPath, IndexValue> equalityBuilder =
        ImmutableSortedMap.naturalOrder();
    Map<PropertyPath, IndexValueRangeSet> rangeSetBuilder = new HashMap<>();

    // Strip all single-value equalities and compose more selective ranges.
    Set<PropertyPath> inequalities = new HashSet<>();
    for (PropertyCondition propertyCondition : conditions) {
      // Remember (in)equality conditions.
      if (propertyCondition.op().isInequality()) {
        inequalities.add(propertyCondition.propertyPath());
      }

      switch (propertyCondition.op()) {
        case LT:
        case LE:
        case NEQ:
        case GE:
        case GT:
          break;
        case EQ:
          // Array-contains equalities go straight into the equality prefix.
          if (propertyCondition.propertyPath().isArrayElements()) {
            Value value = ((PropertyValueCondition) propertyCondition).value();
            equalityBuilder.put(
                propertyCondition.propertyPath(),
                toIndexValue(value));
            // These skip the range merge entirely. Two array-contains equalities on the same path
            // would make buildOrThrow below throw, which the single array-contains rule in
            // validation keeps from happening.
            continue;
          }
          break;
        case AND:
        case RESERVED_NOT:
        case OR:
        case EXISTS:
        case RESERVED_IN_RANGE:
        case GEO_IN:
          throw new IllegalArgumentException("Unsupported operator: " + propertyCondition.op());
        default:
          // Ops not listed above produce neither an equality nor a range.
          continue;
      }
      PropertyPath path = propertyCondition.propertyPath();
      Value value = ((PropertyValueCondition) propertyCondition).value();
      IndexValueRangeSet newRangeSet = constructIndexRanges(propertyCondition.op(), value);
      // Repeated conditions on one path intersect. Example: a > 1 and a < 5 give (1, 5), while a
      // == 3 and a == 4 give an empty set that is caught below.
      rangeSetBuilder.merge(path, newRangeSet, IndexValueRangeSet::intersection);
    }

    // Move non-empty singleton index ranges into the equalities.
    Iterator<Map.Entry<PropertyPath, IndexValueRangeSet>> it =
        rangeSetBuilder.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<PropertyPath, IndexValueRangeSet> entry = it.next();
      PropertyPath path = entry.getKey();
      IndexValueRangeSet rangeSet = entry.getValue();

      // Avoid making __name__ the equality prefix and do not overwrite inequality filters.
      if (path.isKey() || inequalities.contains(path)) {
        continue;
      }

      // Upgrade any singleton value to an equality filter.
      Optional<IndexValue> singleIndexValue = rangeSet.singletonValue();
      // Example: a == 3 alone gives the singleton {3}, which moves to the prefix and is removed
      // from the ranges.
      if (singleIndexValue.isPresent()) {
        equalityBuilder.put(path, singleIndexValue.get());
        it.remove();
      }
    }

    // buildOrThrow throws IllegalArgumentException on a duplicate path.
    ImmutableSortedMap<PropertyPath, IndexValue> equalities = equalityBuilder.buildOrThrow();
    ImmutableMap<PropertyPath, IndexValueRangeSet> ranges = ImmutableMap.copyOf(rangeSetBuilder);

    // Stop quickly if the query range is known to be empty.
    if (ranges.values().stream().anyMatch(IndexValueRangeSet::isEmpty)) {
      return Stream.empty();
    }

    // The postfix follows the order by clause.
    ImmutableList<IndexDef.PropertyDef> postfix =
        query.orderBy().stream()
            .map(
                orderBy ->
                    IndexDef.PropertyDef.create(
                        orderBy.propertyPath(),
                        IndexDef.PropertyDef.Mode.ORDERED,
                        orderBy.direction()))
            .collect(ImmutableList.toImmutableList());
    // Index columns are the equality paths in ascending path order, then the order-by columns. The
    // directions list below follows the same positions, as cursorBound relies on.
    IndexDef indexDef = makeIndexDef(query.kind(), query.isShallow(), equalities.keySet(), postfix);
    ImmutableList<Direction> directions =
        indexDef.propertyDefs().stream()
            .map(IndexDef.PropertyDef::direction)
            .collect(ImmutableList.toImmutableList());

    // Include intervals in descending order by not using the natural ordering `before = false`.
    Comparator<IndexEntryRange.IndexEntryBound> comparator =
        Comparator.comparing(
                IndexEntryRange.IndexEntryBound::value, IndexEntry.Comparator.forIndexDef(indexDef))
            .thenComparing(IndexEntryRange.IndexEntryBound::before, Comparator.reverseOrder());
    // Ties on the entry value put bounds with before == true ahead of those with before == false,
    // since Comparator.reverseOrder() ranks true first.
    IndexRangeSetBuilder indexRangeBuilder = new IndexRangeSetBuilder(comparator);
    // Values are added in the map's sorted key order, the same order makeIndexDef used for the
    // prefix columns.
    for (Map.Entry<PropertyPath, IndexValue> entry : equalities.entrySet()) {
      indexRangeBuilder.addPrefix(entry.getValue());
    }
    for (IndexDef.PropertyDef propertyDef : postfix) {
      IndexValueRangeSet rangeSet = ranges.get(propertyDef.path());
      if (rangeSet != null) {
        indexRangeBuilder.addPostfix(propertyDef, rangeSet);
      } else {
        // A postfix column with no filter is added without a range set.
        indexRangeBuilder.addPostfix(propertyDef);
      }
    }

    if (query.startCursor() != null) {
      indexRangeBuilder.setStartCursor(cursorBound(query.startCursor(), equalities, directions));
    }
    if (query.endCursor() != null) {
      indexRangeBuilder.setEndCursor(cursorBound(query.endCursor(), equalities, directions));
    }

    // Keeps only ranges whose low bound does not sort after the high bound. This drops, for
    // example, a range emptied by a start cursor that lies past the filtered values.
    return indexRangeBuilder.build().stream()
        .filter(range -> comparator.compare(range.lo(), range.hi()) <= 0)
        .map(range -> PerfectQueryPlan.of(indexDef, postfix, range));
  }
}
