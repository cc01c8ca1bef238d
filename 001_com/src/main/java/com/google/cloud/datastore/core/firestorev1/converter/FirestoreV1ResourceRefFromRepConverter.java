package com.google.cloud.datastore.core.firestorev1.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.OtherServiceResourceRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.ResourceRef;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

/**
 * Converts internal representations of references to Datastore resources to the names in Firestore
 * protos. In the comments below, "service-relative" means the name begins with "projects".
 */
public class FirestoreV1ResourceRefFromRepConverter {
  /**
   * The converter holds no state, so one shared instance serves every caller.
   */
  public static final FirestoreV1ResourceRefFromRepConverter INSTANCE =
      new FirestoreV1ResourceRefFromRepConverter();

  private FirestoreV1ResourceRefFromRepConverter() {}

  /**
   * Convert a {@code DatabaseRef}, {@code PartitionRef}, {@code EntityRef}, or {@code
   * OtherServiceResourceRef}.
   *
   * @throws InvalidConversionException if {@code resourceRef} is of the wrong type.
   */
  public String convertResourceRef(ResourceRef resourceRef) throws InvalidConversionException {
    // A null resourceRef fails every instanceof test and ends in the InvalidConversionException
    // below, not a NullPointerException. Any ResourceRef subtype not listed here is rejected the
    // same way.
    if (resourceRef instanceof EntityRef) {
      return convertEntityRefServiceRelative((EntityRef) resourceRef);
    }
    if (resourceRef instanceof DatabaseRef) {
      return convertDatabaseRefServiceRelative((DatabaseRef) resourceRef);
    }
    if (resourceRef instanceof PartitionRef) {
      return convertPartitionRefServiceRelative((PartitionRef) resourceRef);
    }
    if (resourceRef instanceof OtherServiceResourceRef) {
      return convertOtherServiceResourceRef((OtherServiceResourceRef) resourceRef);
    }

    throw new InvalidConversionException("Unknown resource reference type.");
  }

  /*
   * Returns a string representing the specified {@code databaseRef} that is prefixed with
   * "//firestore.googleapis.com/".
   */
  public String convertDatabaseRefWithServicePrefix(DatabaseRef databaseRef) {
    return convertDatabaseRefHelper(true, databaseRef);
  }

  /*
   * Returns a string representing the specified {@code databaseRef} that begins with "projects/".
   */
  public String convertDatabaseRefServiceRelative(DatabaseRef databaseRef) {
    return convertDatabaseRefHelper(false, databaseRef);
  }

  private String convertDatabaseRefHelper(boolean withServicePrefix, DatabaseRef databaseRef) {
    StringBuilder stringBuilder = makeStringBuilder();

    if (withServicePrefix) {
      stringBuilder.append("//firestore.googleapis.com/");
    }
    appendDatabaseRef(stringBuilder, databaseRef);

    return stringBuilder.toString();
  }

  /*
   * Returns a string representing the specified {@code partitionRef} that is prefixed with
   * "//firestore.googleapis.com/".
   */
  public String convertPartitionRefWithServicePrefix(PartitionRef partitionRef) {
    return convertPartitionRefHelper(true, partitionRef);
  }

  /*
   * Returns a string representing the specified {@code partitionRef} that begins with
   * "projects/".
   */
  public String convertPartitionRefServiceRelative(PartitionRef partitionRef) {
    return convertPartitionRefHelper(false, partitionRef);
  }

  private String convertPartitionRefHelper(boolean withServicePrefix, PartitionRef partitionRef) {
    StringBuilder stringBuilder = makeStringBuilder();

    if (withServicePrefix) {
      stringBuilder.append("//firestore.googleapis.com/");
    }
    appendDatabaseRef(stringBuilder, partitionRef.databaseRef());
    stringBuilder.append('/');
    stringBuilder.append("namespaces");
    stringBuilder.append('/');

    String namespaceId = partitionRef.namespace();
    // Unlike appendPartitionRef, the default (empty) namespace is written out here as the segment
    // "(default)", so the name always has the form "projects/p/databases/d/namespaces/n". The
    // reverse parser maps "(default)" back to the empty namespace.
    if (namespaceId.isEmpty()) {
      namespaceId = "(default)";
    }
    stringBuilder.append(namespaceId);

    return stringBuilder.toString();
  }

  /**
   * Returns a string representing the specified {@code entityRef} that is prefixed with
   * "//firestore.googleapis.com/".
   */
  public String convertEntityRefWithServicePrefix(EntityRef entityRef)
      throws InvalidConversionException {
    return convertEntityRefHelper(true, entityRef);
  }

  /**
   * Returns a string representing the specified {@code entityRef} that begins with "projects/".
   */
  public String convertEntityRefServiceRelativeUnchecked(EntityRef entityRef) {
    // The only checked failure here is an entity with an empty path. That failure is rethrown
    // unchecked for callers that guarantee a non-empty path.
    try {
      return convertEntityRefHelper(false, entityRef);
    } catch (InvalidConversionException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Returns a string representing the specified {@code entityRef} that begins with "projects/".
   */
  public String convertEntityRefServiceRelative(EntityRef entityRef)
      throws InvalidConversionException {
    return convertEntityRefHelper(false, entityRef);
  }

  /**
   * Returns a string representing the specified parent {@code entityRef} that begins with
   * "projects/". The entity path may be empty.
   */
  public String convertEntityParentRefServiceRelative(EntityRef entityRef)
      throws InvalidConversionException {
    StringBuilder stringBuilder = makeStringBuilder();
    // An empty path is accepted here, and the result then ends in ".../documents" with no trailing
    // slash. The reverse parser reads such a name back as a PartitionRef.
    boolean allowEmptyEntityRef = true;
    appendEntityRef(
        stringBuilder, /*withDatabasePrefix=*/ true,
        /*withNamespacePrefix=*/ true, allowEmptyEntityRef, entityRef);
    return stringBuilder.toString();
  }

  private String convertEntityRefHelper(boolean withServicePrefix, EntityRef entityRef)
      throws InvalidConversionException {
    StringBuilder stringBuilder = makeStringBuilder();

    if (withServicePrefix) {
      stringBuilder.append("//firestore.googleapis.com/");
    }
    boolean allowEmptyEntityRef = false;
    appendEntityRef(
        stringBuilder, /*withDatabasePrefix=*/ true,
        /*withNamespacePrefix=*/ true, allowEmptyEntityRef, entityRef);

    return stringBuilder.toString();
  }

  /**
   * Returns a string representing the specified {@code entityRef} without the database prefix,
   * beginning with the namespace (if any) and "documents".
   */
  public String convertEntityRefDatabaseRelative(EntityRef entityRef)
      throws InvalidConversionException {
    StringBuilder stringBuilder = makeStringBuilder();
    appendEntityRef(
        stringBuilder, /*withDatabasePrefix=*/ false,
        /*withNamespacePrefix=*/ true, /*allowEmptyEntityRef=*/ false, entityRef);

    return stringBuilder.toString();
  }

  /**
   * Returns a string representing the specified {@code entityRef} that begins with "/" followed by
   * the entity path.
   */
  public String convertEntityRefNamespaceRelative(EntityRef entityRef)
      throws InvalidConversionException {
    // The leading "/" is added here because a namespace-relative name has no prefix of its own.
    // For a one-element path the result reads "/{collection}/{id}".
    StringBuilder stringBuilder = makeStringBuilder().append("/");
    appendEntityRef(
        stringBuilder, /*withDatabasePrefix=*/ false,
        /*withNamespacePrefix=*/ false, /*allowEmptyEntityRef=*/ false, entityRef);

    return stringBuilder.toString();
  }

  /**
   * Appends {@code entityRef}, suitably converted to a string name, to {@code stringBuilder}.
   * Preconditions: !withDatabasePrefix || withNamespacePrefix.
   */
  private void appendEntityRef(
      StringBuilder stringBuilder,
      boolean withDatabasePrefix,
      boolean withNamespacePrefix,
      boolean allowEmptyEntityRef,
      EntityRef entityRef)
      throws InvalidConversionException {
    // If the namespace part were dropped while the database part was kept, the result would run
    // "projects/.../databases/d" straight into the collection path. That mix is refused.
    Preconditions.checkArgument(
        !withDatabasePrefix || withNamespacePrefix,
        "Can't elide the namespace prefix but keep the database prefix");

    ImmutableList<EntityRef.PathElement> entityPath = entityRef.pathElements();
    final int entityPathLength = entityRef.pathElements().size();

    if (withNamespacePrefix) {
      appendPartitionRef(stringBuilder, withDatabasePrefix, entityRef.partitionRef());
      // The separating slash is added only when a path follows, so an empty path never leaves a
      // trailing "/".
      if (entityPathLength != 0) {
        stringBuilder.append('/');
      }
    }

    // This check comes after the partition text is appended. On failure the exception discards the
    // builder, so no partial name escapes.
    InvalidConversionException.checkConversion(
        entityPathLength != 0 || allowEmptyEntityRef, "Entity reference has empty path.");

    for (int i = 0; i < entityPathLength; ++i) {
      EntityRef.PathElement entityPathElement = entityPath.get(i);
      EntityRef.ResourceId resourceId = entityPathElement.resourceId();
      String collectionId = entityPathElement.collectionId();

      stringBuilder.append(FirestoreV1ConverterHelper.unescapedIdToEscapedId(collectionId));
      stringBuilder.append('/');
      String stringResourceId = convertEntityResourceId(resourceId);
      stringBuilder.append(stringResourceId);
      // Elements are joined as collection/id/collection/id with no trailing slash. For example,
      // two elements give four segments after "documents/".
      if (i < entityPathLength - 1) {
        stringBuilder.append('/');
      }
    }
  }

  private String convertEntityResourceId(@Nullable EntityRef.ResourceId entityResourceId) {
    if (entityResourceId == null) {
      // A missing resource id is written as "__none__". The reverse parser turns "__none__" back
      // into null only when it is the last segment.
      return "__none__";
    }

    switch (entityResourceId.typeOf()) {
      case STRING:
        return FirestoreV1ConverterHelper.unescapedIdToEscapedId(entityResourceId.string());
      case NUMBER:
        // Format the number as __id{NUM}__
        return String.format("__id%d__", entityResourceId.number());
      default:
        // This is reached only if ResourceId gains a type that has no case here.
        throw new AssertionError("unreachable");
    }
  }

  /**
   * Appends a partition string ending in "documents" to the string builder.
   *
   * <p>If {@code withDatabasePrefix} is {@code true}, the string is prefixed with the database
   * without service name and {@code /}.
   */
  private void appendPartitionRef(
      StringBuilder stringBuilder, boolean withDatabasePrefix, PartitionRef partitionRef) {
    if (withDatabasePrefix) {
      DatabaseRef databaseRef = partitionRef.databaseRef();
      appendDatabaseRef(stringBuilder, databaseRef);
      stringBuilder.append('/');
    }

    String namespaceId = partitionRef.namespace();
    // The default (empty) namespace leaves out the "namespaces/{id}/" segment entirely. The
    // default partition therefore ends in ".../databases/d/documents".
    if (!namespaceId.isEmpty()) {
      stringBuilder.append("namespaces");
      stringBuilder.append('/');
      stringBuilder.append(namespaceId);
      stringBuilder.append('/');
    }
    stringBuilder.append("documents");
  }

  /**
   * Appends the Firestore database name for a {@code DatabaseRef}, in the form
   * "projects/{project-id}/databases/{database-id}", using "(default)" for an empty database id.
   */
  private void appendDatabaseRef(StringBuilder stringBuilder, DatabaseRef databaseRef) {
    stringBuilder.append("projects");
    stringBuilder.append('/');
    stringBuilder.append(databaseRef.projectId());
    stringBuilder.append('/');
    stringBuilder.append("databases");
    stringBuilder.append('/');

    String databaseId = databaseRef.databaseId();
    // The empty database id is spelled "(default)". The reverse parser maps "(default)" back to
    // the empty id.
    stringBuilder.append(databaseId.isEmpty() ? "(default)" : databaseId);
  }

  /*
   * Returns a string representing the specified {@code otherServiceResourceRef} that is prefixed
   * with "//".
   */
  public String convertOtherServiceResourceRef(OtherServiceResourceRef otherServiceResourceRef) {
    StringBuilder stringBuilder = makeStringBuilder();
    stringBuilder.append("//");
    // The service and the ids are appended as given, with no escaping. A ref with no ids yields
    // just "//{service}".
    stringBuilder.append(otherServiceResourceRef.service());
    for (String id : otherServiceResourceRef.ids()) {
      stringBuilder.append('/');
      stringBuilder.append(id);
    }
    return stringBuilder.toString();
  }

  private StringBuilder makeStringBuilder() {
    // The initial capacity of 128 is only a sizing hint, and longer names grow the builder.
    return new StringBuilder(128);
  }

  public String convertEntityCollectionId(String entityCollectionId) {
    return FirestoreV1ConverterHelper.unescapedIdToEscapedId(entityCollectionId);
  }
}
