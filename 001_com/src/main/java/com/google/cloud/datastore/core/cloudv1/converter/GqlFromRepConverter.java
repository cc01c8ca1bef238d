/*
 * Renders rep keys and partitions as GQL key literal text: convertEntityRef writes "KEY(", the
 * partition text from convertPartitionRef, then each path element as a backquoted kind and an id.
 * The class holds no state and is shared through INSTANCE; ESCAPER is applied to kinds and string
 * ids. Only partitions whose database id is null or empty are accepted; others raise
 * IllegalArgumentException.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.escape.CharEscaperBuilder;
import com.google.common.escape.Escaper;

public class GqlFromRepConverter {

  public static final GqlFromRepConverter INSTANCE = new GqlFromRepConverter();

  private static final String COMMA_SEPARATOR = ",";
  /**
   * Backslash-escapes quotes, backquotes, the backslash itself and control characters so a kind or
   * name cannot end its quoted token early.
   */
  private static final Escaper ESCAPER =
      new CharEscaperBuilder()
          .addEscape('\\', "\\\\")
          .addEscape('\b', "\\b")
          .addEscape('\0', "\\0")
          .addEscape('\n', "\\n")
          .addEscape('\r', "\\r")
          .addEscape('\t', "\\t")
          .addEscape('\'', "\\\'")
          .addEscape('\"', "\\\"")
          .addEscape('`', "\\`")
          .toEscaper();

  private GqlFromRepConverter() {}

  /**
   * Example: project "p", namespace "" and path [("Kind", 5), ("Child", "a'b")] give
   * KEY(PROJECT('p'),NAMESPACE(''),`Kind`,5,`Child`,'a\'b').
   */
  public String convertEntityRef(EntityRef entityRef) {
    ImmutableList<EntityRef.PathElement> entityPath = entityRef.pathElements();
    int entityPathLength = entityRef.pathElements().size();

    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("KEY(");

    stringBuilder.append(convertPartitionRef(entityRef.partitionRef()));
    stringBuilder.append(COMMA_SEPARATOR);

    for (int i = 0; i < entityPathLength; i++) {
      EntityRef.PathElement entityPathElement = entityPath.get(i);

      // Each path element is written as `kind`,id
      EntityRef.ResourceId resourceId = entityPathElement.resourceId();
      String collectionId = entityPathElement.collectionId();

      // The kind is backquoted and escaped.
      stringBuilder.append(String.format("`%s`", ESCAPER.escape(collectionId)));

      stringBuilder.append(COMMA_SEPARATOR);

      String stringResourceId = convertEntityResourceId(resourceId);
      stringBuilder.append(stringResourceId);

      // There is no comma at the very end of the full key string
      if (i < entityPathLength - 1) {
        stringBuilder.append(COMMA_SEPARATOR);
      }
    }

    stringBuilder.append(')');
    return stringBuilder.toString();
  }

  public String convertPartitionRef(PartitionRef partitionRef) {
    StringBuilder stringBuilder = new StringBuilder();

    DatabaseRef databaseRef = partitionRef.databaseRef();
    // Checked before anything is appended, so an unsupported database produces no partial text.
    if (databaseRef.databaseId() == null || databaseRef.databaseId().isEmpty()) {
      // no-op
    } else {
      throw new IllegalArgumentException(
          String.format("Unsupported database id: %s", databaseRef.databaseId()));
    }
    stringBuilder.append(convertProjectId(databaseRef.projectId()));
    stringBuilder.append(COMMA_SEPARATOR);

    String namespaceId = partitionRef.namespace();
    stringBuilder.append(convertNamespaceId(namespaceId));

    return stringBuilder.toString();
  }

  private static String convertNamespaceId(String namespaceId) {
    return String.format("NAMESPACE('%s')", namespaceId);
  }

  public String convertProjectId(String projectId) {
    return String.format("PROJECT('%s')", projectId);
  }

  /**
   * A path element without an id fails here with NullPointerException; string ids are
   * single-quoted and escaped, numbers are written in decimal, such as -5 as "-5".
   */
  private static String convertEntityResourceId(EntityRef.ResourceId resourceId) {
    Preconditions.checkNotNull(resourceId);

    switch (resourceId.typeOf()) {
      case STRING:
        return String.format("'%s'", ESCAPER.escape(resourceId.string()));
      case NUMBER:
        return Long.toString(resourceId.number());
      default:
        throw new AssertionError("unreachable");
    }
  }
}
