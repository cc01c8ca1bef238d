/*
 * Converts between datastore entity references and the segment lists of rules resource paths,
 * shaped as databases, db, optional namespaces and ns, documents, then kind/id pairs. The default
 * database appears as "(default)" in segments and as an empty id in refs. Numeric ids are encoded
 * as "__id<n>__", and string ids pass through unchanged. makeReference parses segments back into
 * an EntityRef checked against a given DatabaseRef. The other methods render Reference,
 * ReferenceValue, DatabaseRef, PartitionRef or EntityRef values into segments.
 */
package com.google.cloud.datastore.core.auth.rules;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.primitives.Longs.tryParse;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.EntityRef.PathElement;
import com.google.cloud.datastore.core.rep.EntityRef.ResourceId;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity.Path.Element;
import com.google.storage.onestore.v3.OnestoreEntity.PropertyValue.ReferenceValue;
import com.google.storage.onestore.v3.OnestoreEntity.PropertyValue.ReferenceValuePathElement;
import com.google.storage.onestore.v3.OnestoreEntity.Reference;

import java.util.Iterator;

import javax.annotation.Nullable;

/** Utilities for converting Datastore entity ref/resource IDs to/from paths. */
public class ResourcePathUtils {
  public static final String DEFAULT_DATABASE_NAME = "(default)";

  public static final String DATABASES = "databases";
  public static final String DOCUMENTS = "documents";
  public static final String NAMESPACES = "namespaces";

  public static final String NUMERIC_ID_PREFIX = "__id";
  public static final String NUMERIC_ID_SUFFIX = "__";

  private ResourcePathUtils() {}

  /** Convert an id to a segment. */
  public static String idToSegment(long id) {
    // Example: 42 becomes "__id42__", which trySegmentToId turns back into 42.
    return NUMERIC_ID_PREFIX + id + NUMERIC_ID_SUFFIX;
  }

  /**
   * Example: ["databases", "(default)", "documents", "User", "__id7__"] gives a ref in the default
   * database with an empty namespace and the path User/7 (numeric). Throws
   * IllegalArgumentException when a keyword is wrong, a segment is missing, the database differs
   * from dbRef, a namespace is empty, no document follows, or a kind has no id.
   */
  public static EntityRef makeReference(DatabaseRef dbRef, Iterable<String> pathSegments) {
    Iterator<String> segmentIterator = pathSegments.iterator();

    String nextPart;
    nextPart = getPart(segmentIterator);
    if (!nextPart.equals(DATABASES)) {
      throw new IllegalArgumentException("Invalid document path.");
    }

    String database = getPart(segmentIterator);
    // Segments name the default database "(default)", while DatabaseRef uses the empty string for
    // it, as databaseRefToPathSegment shows; this mapping lets the comparison below match.
    if (database.equals(DEFAULT_DATABASE_NAME)) {
      database = "";
    }
    // Only paths inside dbRef's own database are accepted.
    checkArgument(
        dbRef.databaseId().equals(database),
        "Access to [%s] database is not allowed while authorizing access to [%s] database",
        database,
        dbRef.databaseId());

    nextPart = getPart(segmentIterator);

    String namespace = "";
    if (nextPart.equals(NAMESPACES)) {
      namespace = getPart(segmentIterator);
      if (Strings.isNullOrEmpty(namespace)) {
        throw new IllegalArgumentException("Namespace is not provided");
      }
      nextPart = getPart(segmentIterator);
    }

    if (!nextPart.equals(DOCUMENTS)) {
      throw new IllegalArgumentException("Invalid document path.");
    }

    // At least one kind/id pair must follow "documents".
    checkArgument(segmentIterator.hasNext(), "No document has been specified.");

    PartitionRef partitionRef = PartitionRef.create(dbRef, namespace);
    EntityRef ref = EntityRef.createEmpty(partitionRef);

    while (segmentIterator.hasNext()) {
      String kind = segmentIterator.next();
      ResourceId resourceId = null;

      // Segments after "documents" must come in pairs; an odd final kind throws.
      if (!segmentIterator.hasNext()) {
        throw new IllegalArgumentException("Incomplete paths are not allowed..");
      }
      String idPart = segmentIterator.next();
      // Only segments in the "__id<digits>__" form become numeric ids; any other segment, such as
      // "Alice", becomes a string id.
      Long id = trySegmentToId(idPart);
      if (id != null) {
        resourceId = ResourceId.ofNumber(id);
      } else {
        resourceId = ResourceId.ofString(idPart);
      }

      ref = ref.append(PathElement.create(kind, resourceId));
    }

    return ref;
  }

  /**
   * Database id is written as given or as "(default)" when absent. A namespace that is set but
   * empty throws; an unset namespace adds no namespaces segments. Each path element contributes
   * its type and then its name or encoded id.
   */
  public static ImmutableList<String> referenceToPathSegments(Reference reference) {
    ImmutableList.Builder<String> builder = ImmutableList.builder();

    builder.add(DATABASES);
    if (reference.hasDatabaseId()) {
      builder.add(reference.getDatabaseId());
    } else {
      builder.add(DEFAULT_DATABASE_NAME);
    }

    if (reference.hasNameSpace()) {
      String namespace = reference.getNameSpace();
      if (namespace.isEmpty()) {
        throw new IllegalArgumentException("Namespace is empty.");
      }
      builder.add(NAMESPACES);
      builder.add(namespace);
    }

    builder.add(DOCUMENTS);

    for (Element element : reference.getPath().elements()) {
      builder.add(element.getType());
      builder.add(nameOrIdToString(element));
    }

    return builder.build();
  }

  /**
   * A name takes precedence over an id; an element with neither is incomplete and throws.
   */
  public static String nameOrIdToString(Element element) {
    if (element.hasName()) {
      return element.getName();
    } else if (element.hasId()) {
      return idToSegment(element.getId());
    } else {
      throw new IllegalArgumentException("Incomplete references are not convertible to segments.");
    }
  }

  /**
   * Copies app, database, namespace and path elements into a Reference so that
   * referenceToPathSegments does the rendering. An element with neither a name nor an id stays
   * incomplete and throws there.
   */
  public static ImmutableList<String> referenceValueToPathSegment(ReferenceValue referenceValue) {
    Reference reference = new Reference();
    reference.setApp(referenceValue.getApp());
    if (referenceValue.hasDatabaseId()) {
      reference.setDatabaseId(referenceValue.getDatabaseId());
    }

    if (referenceValue.hasNameSpace()) {
      reference.setNameSpace(referenceValue.getNameSpace());
    }

    for (ReferenceValuePathElement elementValue : referenceValue.pathElements()) {
      Element element = reference.getPath().addElement();
      element.setType(elementValue.getType());
      if (elementValue.hasName()) {
        element.setName(elementValue.getName());
      } else if (elementValue.hasId()) {
        element.setId(elementValue.getId());
      }
    }

    return referenceToPathSegments(reference);
  }

  public static ImmutableList<String> databaseRefToPathSegment(DatabaseRef databaseRef) {
    ImmutableList.Builder<String> builder = ImmutableList.builder();
    builder.add(DATABASES);
    String databaseId = databaseRef.databaseId();
    // Inverse of the mapping in makeReference: an empty id becomes "(default)".
    builder.add(databaseId.isEmpty() ? DEFAULT_DATABASE_NAME : databaseId);
    return builder.build();
  }

  public static ImmutableList<String> partitionRefToPathSegment(PartitionRef partitionRef) {
    ImmutableList.Builder<String> builder = ImmutableList.builder();

    builder.addAll(databaseRefToPathSegment(partitionRef.databaseRef()));

    String namespaceId = partitionRef.namespace();
    // An empty namespace produces no namespaces segments at all.
    if (!namespaceId.isEmpty()) {
      builder.add(NAMESPACES);
      builder.add(namespaceId);
    }
    builder.add(DOCUMENTS);
    return builder.build();
  }

  public static ImmutableList<String> entityRefToPathSegment(EntityRef entityRef) {
    ImmutableList.Builder<String> builder = ImmutableList.builder();

    builder.addAll(partitionRefToPathSegment(entityRef.partitionRef()));

    for (PathElement element : entityRef.pathElements()) {
      builder.add(element.collectionId());
      // An element without a resource id is incomplete and cannot be rendered as a segment.
      if (element.resourceId() == null) {
        throw new IllegalArgumentException("Incomplete references are not convertible to segments.");
      }
      builder.add(resourceIdToString(element.resourceId()));
    }

    return builder.build();
  }

  public static String resourceIdToString(ResourceId resourceId) {
    // Only the NUMBER and STRING kinds are handled; any other kind reaches the AssertionError
    // below.
    switch (resourceId.typeOf()) {
      case NUMBER:
        return idToSegment(resourceId.number());
      case STRING:
        return resourceId.string();
    }

    throw new AssertionError("unreachable");
  }

  /** If the segment is a numeric id, returns the numeric ID. Else, null is returned. */
  @Nullable
  private static Long trySegmentToId(String segment) {
    // Examples: "__id12__" gives 12, "user" gives null, and "__idx__" or "__id__" throw, because
    // tryParse returns null for "x" and for the empty string. A negative value such as "__id-5__"
    // parses to -5.
    if (segment.startsWith(NUMERIC_ID_PREFIX) && segment.endsWith(NUMERIC_ID_SUFFIX)) {
      Long id = tryParse(segment.substring(NUMERIC_ID_PREFIX.length(),
          segment.length() - NUMERIC_ID_SUFFIX.length()));
      if (id == null) {
        throw new IllegalArgumentException("Invalid numerical id.");
      }
      return id;
    } else {
      return null;
    }
  }

  /**
   * Throws IllegalArgumentException rather than NoSuchElementException when the path runs out of
   * segments.
   */
  private static String getPart(Iterator<String> parts) {
    checkArgument(parts.hasNext(), "Cannot parse the provided path.");
    return parts.next();
  }
}
