/*
 * Parses Firestore resource names into internal references: database, partition (namespace),
 * entity (document) and other-service refs. Each public entry point wraps the name in a
 * FirestoreV1ResourceNameParser, then parseDatabaseRef consumes
 * "projects/{project}/databases/{database}". For document names, parseDocumentSpecifier and
 * parseEntityCollectionIdResourceIdPairs follow. Each helper stops right after its last token
 * without consuming the next "/", so callers call parseSlash between pieces and end() to reject
 * trailing text. The two constructor flags gate namespace specifiers and "__id<num>__" numeric
 * ids, and every collection or resource id is checked for "/" and dots, unescaped, then checked
 * against reserved names.
 */
package com.google.cloud.datastore.core.firestorev1.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.Names;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.OtherServiceResourceRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.ResourceRef;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.internal.InternalHeader;
import com.google.common.collect.ImmutableList;

/** Converts Firestore resource names to internal representations. */
public class FirestoreV1ResourceRefToRepConverter {
  /**
   * When false, a namespace specifier followed by a document path is rejected in
   * parseDocumentSpecifier and convertResourceRefHelper. A bare namespace name, or one parsed by
   * convertNamespaceRefHelper, is still accepted.
   */
  private final boolean allowNamespaces;
  /**
   * When false, any resource id that parses to a nonzero number, such as "__id42__", is rejected
   * instead of becoming a numeric ResourceId.
   */
  private final boolean allowNumberId;

  public FirestoreV1ResourceRefToRepConverter(boolean allowNamespaces, boolean allowNumberId) {
    this.allowNamespaces = allowNamespaces;
    this.allowNumberId = allowNumberId;
  }

  /**
   * Only accepts names beginning with "/": "//firestore.googleapis.com/..." for Firestore, or
   * another service's full name. A name beginning with "projects/" throws.
   */
  public ResourceRef convertResourceRef(
      ProjectIdAppIdResolver resolver, String resourceName)
      throws InvalidConversionException {
    return convertResourceRefHelper(resolver, /*requireService=*/ true, resourceName);
  }

  /**
   * Also accepts service-relative names such as "projects/p/databases/d/documents/c/r".
   */
  public ResourceRef convertResourceRefAllowFirestoreRelative(
      ProjectIdAppIdResolver resolver, String resourceName)
      throws InvalidConversionException {
    return convertResourceRefHelper(resolver, /*requireService=*/ false, resourceName);
  }

  /**
   * Converts a document parent name, with or without the service prefix, to a resource ref.
   *
   * <p>The result is a {@code PartitionRef} when the name has no collection path, otherwise an
   * {@code EntityRef}.
   */
  public ResourceRef convertEntityParentRefAllowFirestoreRelative(
      InternalHeader.ApiVersion apiVersion, ProjectIdAppIdResolver resolver, String resourceName)
      throws InvalidConversionException {
    // A leading "/" marks a full name, which must name the Firestore service; anything else is
    // parsed as service-relative.
    final boolean requireService = resourceName.startsWith("/");
    InvalidConversionException.checkConversion(
        !requireService || resourceName.startsWith("//firestore.googleapis.com/"),
        "Document parent \"%s\" not recognized.",
        resourceName);

    FirestoreV1ResourceNameParser parser =
        new FirestoreV1ResourceNameParser(requireService, "Document parent", resourceName);

    DatabaseRef databaseRef = parseDatabaseRef(resolver, parser);

    // For API version firestore_v1beta1 or an unspecified version, a parent that ends right after
    // the database name is accepted and converted to the database's default partition.
    final boolean requireDocumentSpecifier =
        apiVersion != InternalHeader.ApiVersion.FIRESTORE_V1BETA1
            && apiVersion != InternalHeader.ApiVersion.API_VERSION_UNSPECIFIED;
    // For other API versions, a name ending at the database continues to parseSlash, which fails
    // at the end of input.
    if (!requireDocumentSpecifier && parser.isEnd()) {
      return PartitionRef.create(databaseRef);
    }

    // Example: "projects/p/databases/(default)/documents" yields PartitionRef(db, ""). Adding
    // "/rooms/r1" yields an EntityRef with the single path element rooms/r1.
    parser.parseSlash();

    PartitionRef partitionRef = parseDocumentSpecifier(parser, databaseRef);
    if (parser.isEnd()) {
      return partitionRef;
    }

    return parseEntityCollectionIdResourceIdPairs(parser, partitionRef);
  }

  /**
   * The name must start with "/", because the pair parser first consumes a slash. For example,
   * "/rooms/r1/msgs/m2" gives a two-element path under partitionRef.
   */
  public EntityRef convertEntityParentRefNamespaceRelative(
      PartitionRef partitionRef, String resourceName) throws InvalidConversionException {
    FirestoreV1ResourceNameParser parser =
        new FirestoreV1ResourceNameParser(
            /*requireService*/ false, "Document parent namespace relative", resourceName);
    return parseEntityCollectionIdResourceIdPairs(parser, partitionRef);
  }

  /**
   * Converts a resource of name {@code resourceName}.
   *
   * <p>Names beginning with "/" must begin with "//firestore.googleapis.com/", or else are
   * converted as resources of another service. Other names must begin with "projects/" and are
   * rejected if {@code requireService} is true.
   */
  private ResourceRef convertResourceRefHelper(
      ProjectIdAppIdResolver resolver, boolean requireService, String resourceName)
      throws InvalidConversionException {
    FirestoreV1ResourceNameParser parser;

    // A "/" name that is not Firestore is converted as another service's resource, even when
    // requireService is true.
    if (resourceName.startsWith("/")) {
      if (!resourceName.startsWith("//firestore.googleapis.com/")) {
        return convertOtherServiceResourceRef(resourceName);
      }
      final boolean requireServiceName = true;
      parser = new FirestoreV1ResourceNameParser(requireServiceName, "Resource", resourceName);
    } else {
      // Service-relative name.
      InvalidConversionException.checkConversion(
          !requireService, "Resource name \"%s\" is not full.", resourceName);
      final boolean requireServiceName = false;
      parser = new FirestoreV1ResourceNameParser(requireServiceName, "Resource", resourceName);
    }

    DatabaseRef databaseRef = parseDatabaseRef(resolver, parser);

    // A name ending after the database id is a database reference; end() confirms nothing follows.
    if (parser.isEnd()) {
      parser.end();
      return databaseRef;
    }
    parser.parseSlash();
    // Only peeks here, because parseDocumentSpecifier and parseNamespaceId consume the "documents"
    // or "namespaces" token themselves.
    if (parser.peek("documents")) {
      return parseDocumentNameDatabaseRelative(parser, databaseRef);
    } else if (parser.peek("namespaces")) {
      String namespaceId = parseNamespaceId(parser);
      PartitionRef partitionRef = PartitionRef.create(databaseRef, namespaceId);
      // "projects/p/databases/d/namespaces/ns" alone is a namespace reference, accepted whatever
      // allowNamespaces says.
      if (parser.isEnd()) {
        parser.end();
        return partitionRef;
      }

      // Namespaces are gated only once a document path follows the namespace.
      InvalidConversionException.checkConversion(allowNamespaces, "Namespaces are not supported.");
      parser.parseSlash();
      // After the namespace, "documents" must follow, for example
      // ".../namespaces/ns/documents/rooms/r1".
      parser.parseCollectionId("documents");
      EntityRef entityRef = parseEntityCollectionIdResourceIdPairs(parser, partitionRef);
      parser.end();
      return entityRef;
    } else {
      throw new InvalidConversionException(
          String.format("Resource \"%s\" is not recognized.", resourceName));
    }
  }

  /**
   * Converts a full database name, beginning with "//firestore.googleapis.com/", to a {@code
   * DatabaseRef}.
   */
  public DatabaseRef convertDatabaseRef(ProjectIdAppIdResolver resolver, String databaseName)
      throws InvalidConversionException {
    return convertDatabaseRefHelper(resolver, /*requireService=*/ true, databaseName);
  }

  /**
   * Converts a database name of the form {@code projects/{project-id}/databases/{database-id}}.
   */
  public DatabaseRef convertDatabaseRefServiceRelative(
      ProjectIdAppIdResolver resolver, String databaseName) throws InvalidConversionException {
    return convertDatabaseRefHelper(resolver, /*requireService=*/ false, databaseName);
  }

  /**
   * Converts a database name of the form {@code projects/{project-id}/databases/{database-id}}.
   *
   * <p>If {@code withServicePrefix} is true, the name is prefixed with {@code
   * //firestore.googleapis.com/}.
   */
  private DatabaseRef convertDatabaseRefHelper(
      ProjectIdAppIdResolver resolver, boolean withServicePrefix, String databaseName)
      throws InvalidConversionException {
    FirestoreV1ResourceNameParser parser =
        new FirestoreV1ResourceNameParser(withServicePrefix, "Database", databaseName);
    DatabaseRef databaseRef = parseDatabaseRef(resolver, parser);
    // Rejects any text after the database id, so a document or namespace name is not accepted as a
    // database.
    parser.end();
    return databaseRef;
  }

  public PartitionRef convertNamespaceRef(ProjectIdAppIdResolver resolver, String namespaceName)
      throws InvalidConversionException {
    return convertNamespaceRefHelper(resolver, /*requireService=*/ true, namespaceName);
  }

  public PartitionRef convertNamespaceRefServiceRelative(
      ProjectIdAppIdResolver resolver, String namespaceName) throws InvalidConversionException {
    return convertNamespaceRefHelper(resolver, /*requireService=*/ false, namespaceName);
  }

  /**
   * Example: "projects/p/databases/d/namespaces/(default)" becomes PartitionRef(db, "").
   */
  private PartitionRef convertNamespaceRefHelper(
      ProjectIdAppIdResolver resolver, boolean requireService, String namespaceName)
      throws InvalidConversionException {
    FirestoreV1ResourceNameParser parser =
        new FirestoreV1ResourceNameParser(requireService, "Namespace", namespaceName);
    DatabaseRef databaseRef = parseDatabaseRef(resolver, parser);
    parser.parseSlash();
    return parseNamespaceDatabaseRelative(parser, databaseRef);
  }

  private PartitionRef parseNamespaceDatabaseRelative(
      FirestoreV1ResourceNameParser parser, DatabaseRef databaseRef)
      throws InvalidConversionException {
    parser.parseCollectionId("namespaces");
    parser.parseSlash();

    String namespaceId = parser.parseId("a namespace id");
    // Mirrors the database id rule: "(default)" maps to the empty namespace id, which is how the
    // default partition is represented.
    if (namespaceId.equals("(default)")) {
      namespaceId = "";
    }

    parser.end();

    return PartitionRef.create(databaseRef, namespaceId);
  }

  public EntityRef convertEntityRefWithServicePrefix(
          ProjectIdAppIdResolver resolver, String documentName)
      throws InvalidConversionException {
    return convertEntityRefHelper(resolver, /*requireService=*/ true, documentName);
  }

  public EntityRef convertEntityRefServiceRelative(
      ProjectIdAppIdResolver resolver, String documentName) throws InvalidConversionException {
    return convertEntityRefHelper(resolver, /*requireService=*/ false, documentName);
  }

  /**
   * documentName begins at "documents" or "namespaces/{id}/documents", with no project or database
   * prefix.
   */
  public EntityRef convertEntityRefDatabaseRelative(DatabaseRef databaseRef, String documentName)
          throws InvalidConversionException {
    FirestoreV1ResourceNameParser parser =
            new FirestoreV1ResourceNameParser(/*requireService*/ false, "Document", documentName);
    return parseDocumentNameDatabaseRelative(parser, databaseRef);
  }

  /** Parses a documentName */
  private EntityRef convertEntityRefHelper(
      ProjectIdAppIdResolver resolver, boolean requireService, String documentName)
      throws InvalidConversionException {
    FirestoreV1ResourceNameParser parser =
        new FirestoreV1ResourceNameParser(requireService, "Document", documentName);
    // The parser's requireService flag decides whether the "//firestore.googleapis.com/" prefix
    // must appear before "projects".
    DatabaseRef databaseRef = parseDatabaseRef(resolver, parser);
    parser.parseSlash();
    return parseDocumentNameDatabaseRelative(parser, databaseRef);
  }

  /**
   * Parses "projects/{project-id}/databases/{database-id}" at the parser's current position, with
   * no trailing "/". A database id of "(default)" becomes the empty database id.
   */
  public DatabaseRef parseDatabaseRef(
      ProjectIdAppIdResolver resolver, FirestoreV1ResourceNameParser parser)
      throws InvalidConversionException {
    parser.parseCollectionId("projects");
    parser.parseSlash();

    String projectId = parser.parseId("a project id");
    parser.parseSlash();

    parser.parseCollectionId("databases");
    parser.parseSlash();

    // "(default)" is stored as the empty database id, the same form the reverse conversion turns
    // back into "(default)".
    String databaseId = parser.parseId("a database id");
    if (databaseId.equals("(default)")) {
      databaseId = "";
    }
    // The project id in the name is mapped to an app id through the resolver before building the
    // ref.
    return DatabaseRef.createForApp(resolver.toAppId(projectId), databaseId);
  }

  private EntityRef parseDocumentNameDatabaseRelative(
      FirestoreV1ResourceNameParser parser, DatabaseRef databaseRef)
      throws InvalidConversionException {
    PartitionRef partitionRef = parseDocumentSpecifier(parser, databaseRef);
    EntityRef entityRef = parseEntityCollectionIdResourceIdPairs(parser, partitionRef);
    parser.end();
    return entityRef;
  }

  private EntityRef parseEntityCollectionIdResourceIdPairs(
      FirestoreV1ResourceNameParser parser, PartitionRef partitionRef)
      throws InvalidConversionException {
    // A document name that stops at "documents" is rejected here. A database is named without
    // "/documents", except as a document parent.
    InvalidConversionException.checkConversion(
        !parser.isEnd(),
        "%s name \"%s\" is invalid: Omit \"/%s\" when referencing a "
            + "database (except as the parent of a document).",
        parser.resourceFlavor(),
        parser.text(),
        "documents");

    ImmutableList.Builder<EntityRef.PathElement> entityPathBuilder = ImmutableList.builder();
    boolean foundPair = false;
    // Each iteration consumes one "/{collection}/{resource}" pair until input ends.
    do {
      if (foundPair) {
        parser.parseSlash();
      } else {
        // The first slash may be trailing, so that ".../documents/" reaches the dedicated "Omit
        // trailing" message below rather than a generic slash error.
        parser.parseSlashAllowTrailing();

        InvalidConversionException.checkConversion(
            !parser.isEnd(), "%s name \"%s\" is invalid: " + "Omit trailing \"/\".",
            parser.resourceFlavor(), parser.text());
      }
      String collectionId = convertEntityCollectionId(parser.parseId("a collection id"));
      parser.parseSlash();

      String stringResourceId = parser.parseId("a resource id");

      final EntityRef.ResourceId entityResourceId;
      // "__none__" means "no id" only in the last element. Elsewhere it goes through
      // convertEntityResourceId like any other string. For example, "/msgs/__none__" gives element
      // msgs with a null id.
      if (stringResourceId.equals("__none__") && parser.isEnd()) {
        // A final resource id of "__none__" means the last path element has no resource id.
        entityResourceId = null;
      } else {
        entityResourceId = convertEntityResourceId(stringResourceId);
      }

      EntityRef.PathElement entityPathElement =
          EntityRef.PathElement.create(collectionId, entityResourceId);
      entityPathBuilder.add(entityPathElement);
      foundPair = true;
    } while (!parser.isEnd());

    return EntityRef.create(partitionRef, entityPathBuilder.build());
  }

  /**
   * Parses a namespace specifier "namespaces/{namespace-id}". Doesn't consume a trailing slash.
   */
  private static String parseNamespaceId(
      FirestoreV1ResourceNameParser parser)
      throws InvalidConversionException {
    // Returns the id as written, with no "(default)" mapping; callers decide how to treat it.
    parser.parseCollectionId("namespaces");
    parser.parseSlash();
    return parser.parseId("a namespace specifier");
  }

  /**
   * Parses the pre-entity part of a document name, not including any collection path
   */
  private PartitionRef parseDocumentSpecifier(
      FirestoreV1ResourceNameParser parser, DatabaseRef databaseRef)
      throws InvalidConversionException {
    String namespaceId;
    if (parser.peekPrefix("namespaces")) {
      // Checked before parsing, so any namespace-qualified document name fails when namespaces are
      // disabled.
      InvalidConversionException.checkConversion(allowNamespaces, "Namespaces are not supported.");

      namespaceId = parseNamespaceId(parser);
      parser.parseSlash();
      // The namespace id must be non-empty.
      InvalidConversionException.checkConversion(
          !namespaceId.isEmpty(), "documents specifier missing namespace id");
    } else {
      namespaceId = "";
    }
    parser.parseCollectionId("documents");
    return PartitionRef.create(databaseRef, namespaceId);
  }

  public OtherServiceResourceRef convertOtherServiceResourceRef(String otherServiceResourceName)
      throws InvalidConversionException {

    FirestoreV1ResourceNameParser parser = new FirestoreV1ResourceNameParser(
            /*requireService*/ false, "Database", otherServiceResourceName);
    // The two parseSlash calls consume the leading "//". For example, "//svc/a/b" gives service
    // "svc" and ids [a, b]; with nothing after the service, the id list is empty.
    parser.parseSlash();
    parser.parseSlash();
    String service = parser.parseId("a service name");

    ImmutableList.Builder<String> idsBuilder = ImmutableList.builder();
    while (!parser.isEnd()) {
      parser.parseSlash();
      String id = parser.parseId("an id");
      idsBuilder.add(id);
    }

    return OtherServiceResourceRef.create(service, idsBuilder.build());
  }

  /**
   * Converts {@code possiblyEncodedCollectionId} to an in-datastore collection id, or throws.
   */
  public static String convertEntityCollectionId(String possiblyEncodedCollectionId)
      throws InvalidConversionException {
    // The slash and dot check runs on the raw text, before any unescaping.
    checkIdForSlashOrDots("Collection", possiblyEncodedCollectionId);
    String unescapedCollectionId =
        FirestoreV1ConverterHelper.escapedIdToUnescapedIdOrNull(
            "Collection id", possiblyEncodedCollectionId);
    // escapedIdToUnescapedIdOrNull returns null for text that is not in escaped form, and the raw
    // text is then kept.
    final String stillPossiblyEncodedCollectionId =
        unescapedCollectionId == null ? possiblyEncodedCollectionId : unescapedCollectionId;
    validateEntityCollectionOrResourceIdReservedness(
        "Collection",
        stillPossiblyEncodedCollectionId);
    return stillPossiblyEncodedCollectionId;
  }

  /**
   * Converts {@code possiblyEncodedResourceId} to an in-datastore resource id, or throws.
   */
  public EntityRef.ResourceId convertEntityResourceId(String possiblyEncodedResourceId)
      throws InvalidConversionException {
    // A zero result means the text is not a numeric id, so only nonzero numbers take this path.
    // Everything else is treated as a string id.
    long longResourceId =
        FirestoreV1ConverterHelper.stringEntityResourceIdToLongEntityResourceIdOrZero(
            possiblyEncodedResourceId);
    if (longResourceId != 0) {
      InvalidConversionException.checkConversion(allowNumberId, "__id<num>__ support disabled.");
      return EntityRef.ResourceId.ofNumber(longResourceId);
    }
    // String ids get the same checks as collection ids, in the same order: slash and dots, then
    // unescaping, then reservedness.
    checkIdForSlashOrDots("Resource", possiblyEncodedResourceId);
    String unescapedResourceId =
        FirestoreV1ConverterHelper.escapedIdToUnescapedIdOrNull(
            "Resource id", possiblyEncodedResourceId);
    final String stillPossiblyEncodedEntityResourceId =
        unescapedResourceId == null ? possiblyEncodedResourceId : unescapedResourceId;
    validateEntityCollectionOrResourceIdReservedness(
        "Resource",
            stillPossiblyEncodedEntityResourceId);
    return EntityRef.ResourceId.ofString(stillPossiblyEncodedEntityResourceId);
  }

  /**
   * Checks whether an entity collection id or (string) resource id is a reserved name, and throws
   * if so. Ids that represent non-UTF-8 bytes are not checked.
   */
  private static void validateEntityCollectionOrResourceIdReservedness(
      String idFlavor, String id) throws InvalidConversionException {
    // When the id encodes non-UTF-8 bytes, the reserved-name check is skipped, since such an id is
    // not compared as text.
    boolean idRepresentsNonUtf8Bytes =
        ConverterHelper.convertStringToBytesIfNonUtf8("Resource", id) != null;
    if (!idRepresentsNonUtf8Bytes) {
      InvalidConversionException.checkConversion(
          !Names.isNameReserved(id), "%s id \"%s\" is invalid because it is reserved.", idFlavor, id);
    }
  }

  /**
   * Checks that Firestore API ID {@code id}, which is either a document resource id or collection
   * id, does not contain slashes and is not "." or "..". This check happens before checking
   * whether the string is encoded. Throws upon error, does not return.
   */
  private static void checkIdForSlashOrDots(
      String idFlavor, String id) throws InvalidConversionException {
    // For example, "a/b" is rejected here, and so are "." and "..", with a "reserved" message.
    InvalidConversionException.checkConversion(
        id.indexOf('/') < 0,
        "%s id \"%s\" is invalid because it contains \"/\".", idFlavor, id);
    InvalidConversionException.checkConversion(
        !id.equals(".") && !id.equals(".."),
        "%s id \"%s\" is invalid because it is reserved.", idFlavor, id);
  }
}
