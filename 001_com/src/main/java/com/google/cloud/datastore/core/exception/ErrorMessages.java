/*
 * Holds the user-visible error text for the Datastore and Firestore services as compile-time
 * string constants, with no behaviour of its own. Plain messages sit at top level, and
 * String.format templates sit in the nested Template class. Older Datastore wording lives in
 * Legacy, which has its own Template class. Callers read the constants statically; the private
 * constructors on ErrorMessages, Legacy and Legacy.Template stop them being instantiated.
 */
package com.google.cloud.datastore.core.exception;

/** Constants used as user-visible error descriptions. */
public final class ErrorMessages {

  // Common/Shared error messages for Cloud Datastore and Firestore.
  public static final String TRANSIENT_FAILURE = "Transient request failure, retry with backoff.";
  /**
   * The literal pieces are joined at compile time into one constant; each continuation starts with
   * a space so the words stay apart.
   */
  public static final String CROSS_TXN_CONTENTION =
      "Aborted due to cross-transaction contention. This occurs when multiple"
          + " transactions attempt to access the same data, requiring Firestore"
          + " to abort at least one in order to enforce serializability.";
  /**
   * PERMISSION_DENIED covers a caller whose permissions fall short, and UNAUTHENTICATED covers
   * credentials that are missing or invalid; the two texts are kept distinct for that reason.
   */
  public static final String PERMISSION_DENIED = "Missing or insufficient permissions.";
  public static final String UNAUTHENTICATED = "Missing or invalid authentication.";

  // Firestore only GRPC canonical error message.
  public static final String FIRESTORE_CONTENTION = "Too much contention on these documents. Please try again.";

  /**
   * Contains no placeholder, so it is used as is and is not passed through String.format.
   */
  public static final String INCOMPLETE_DATASTORE_INDEX =
      "The index for this query is not ready to serve. See the Datastore Indexes"
        + " page in the Admin Console.";
  /**
   * These read-time messages carry no values; Template.TOO_OLD_READ_TIME is the variant that
   * reports the staleness limit and both timestamps.
   */
  public static final String FUTURE_READ_TIME = "The 'read_time' cannot be in the future.";
  public static final String SNAPSHOT_INVALID = "The requested snapshot version is invalid.";
  public static final String SNAPSHOT_TOO_OLD = "The requested snapshot version is too old.";
  public static final String MERGE_JOIN_LIMIT_EXCEEDED =
      "The built-in indices are not efficient enough for this query and your data. "
          + "Please add a composite index for this query.";
  /**
   * Names the flag in quotes and lists the only three operations the text says accept it.
   */
  public static final String INVALID_USE_OF_MARK_CHANGES_FLAG =
      "'mark_changes' flag is allowed in Commit, and non-transactional Put and Delete only.";
public static final String REQUEST_CANNOT_BE_HANDLED_HERE =
      "The selected server is not configured to handle this request.";
  public static final String INVALID_TRANSACTION = "Invalid transaction.";
  /**
   * These three timestamp messages are fixed strings; none of them reports the offending value.
   */
  public static final String TIMESTAMPS_PAST_EPOCH = "Only timestamps past epoch are supported.";
  public static final String TIMESTAMP_NANOS_OUT_OF_RANGE = "Timestamp nanos exceeds limit for field.";
  public static final String TIMESTAMP_SECONDS_OUT_OF_RANGE = "Timestamp seconds exceeds limit for field.";
  /**
   * Like TRANSIENT_FAILURE and OVER_DEMAND_QUOTA, this text tells the client to retry with
   * backoff.
   */
  public static final String UNAVAILABLE =
      "The service is temporarily unavailable. Please retry with exponential backoff.";
  public static final String TRANSACTION_REQUIRED = "transaction required";
  /**
   * The MAX_UP_* messages cover limits on configurations that already exist, and the paired
   * MAX_DEACTIVATING/MAX_DOWN_* messages cover limits on pending changes; each suggests a
   * different remedy.
   */
  public static final String MAX_ACTIVE_INDEXES_PER_DATABASE_EXCEEDED_MESSAGE =
      "You have reached the maximum number of indexes per database. Please delete an "
          + "unused index and try again.";
  public static final String MAX_DEACTIVATING_INDEXES_PER_DATABASE_MESSAGE =
      "You have reached the maximum number of pending index changes per database. "
          + "Please wait for index states to change and try again.";
  public static final String MAX_UP_SINGLE_FIELD_RULES_EXCEEDED_MESSAGE =
      "You have reached the maximum number of single field configurations per database. "
          + "Please delete all configurations on a field and try again.";
  public static final String MAX_DOWN_SINGLE_FIELD_RULES_EXCEEDED_MESSAGE =
      "You have reached the maximum number of pending single field configuration changes "
          + "per database. Please wait for configuration states to change and try again.";
  public static final String BUILTIN_INDEX_CONFIGURATION_METADATA_RECORD_NOT_FOUND =
      "The builtin index configuration metadata record was not found.";
  /**
   * Fixed text; OVER_DEMAND_QUOTA below is also fixed, while Template.OVER_CHANGE_LISTENER_QUOTA
   * takes the name of the exceeded limit.
   */
  public static final String SERVER_BUSY = "Server busy, please try again later.";
  public static final String OVER_DEMAND_QUOTA =
      "This project has exceeded their maximum rate of read and write units,"
      + " please retry with exponential backoff. Read quota and limits section"
      + " of the support documentation to learn more about limits and how to"
      + " request additional capacity.";
  /**
   * The field names appear unquoted exactly as written, so they read the same as the request
   * fields they refer to.
   */
  public static final String SHIM_MIN_INITIALIZE_TIME_IN_FUTURE =
      "min_initialize_time has not yet passed.";
  public static final String SHIM_MIN_START_TIME_IN_FUTURE = "min_start_time has not yet passed.";

  /**
   * Legacy.TRANSACTION_TOO_BIG is a separate, lower-case text for the older API.
   */
  public static final String TRANSACTION_TOO_BIG = "Transaction too big. Decrease transaction size.";

  public static final String DELETE_NOT_DELETING_INDEX =
      "Indexes with non-deleting states cannot be deleted.";

  public static final String ABSOLUTE_CURSORS_NOT_SUPPORTED =
      "Absolute position cursors are not supported.";

  public static final String STRONG_QUERY_REQUIRES_ANCESTOR =
      "Cannot perform a strong query without an ancestor.";

  public static final String ONLY_ONE_FIRESTORE_DISJUNCTIVE_OPERATOR =
      "Only one of 'IN' or 'ARRAY_CONTAINS_ANY' filters are allowed in a query.";

  public static final String VPC_SC_RESTRICTED_ERROR_MESSAGE =
      "Request is prohibited by organization's policy.";

  public static final String VPC_SC_FAIL_CLOSED_ERROR_MESSAGE =
      "Policy checks are unavailable.";

  public static final String NO_ACTIONS_IN_READ_ONLY_TXN =
      "No actions allowed in read-only transactions.";

  /**
   * Takes one %s, the rejected path. The source writes each backslash as \\, so the message shows
   * the quoted-path regex with single backslashes. For example, formatting with "1abc" gives
   * Invalid property path "1abc". followed by both regexes. The text contains no other % sign, so
   * formatting consumes exactly one argument.
   */
  public static final String ILL_FORMED_PROPERTY_PATH_STRING_MESSAGE =
      "Invalid property path \"%s\". Unquoted property paths must match regex ([a-zA-Z_][a-zA-Z_0-9]*),"
          + " and quoted property paths must match regex (`(?:[^`\\\\]|(?:\\\\.))+`)";

  /**
   * Fixed text with no placeholder, for an empty input string.
   */
  public static final String EMPTY_PROPERTY_PATH_STRING_ERROR_MESSAGE =
          "Invalid empty property path string.";

  /**
   * String.format templates for user-visible messages
   */
  public abstract static class Template {
    /**
     * Arguments in order: collection group name (%s), maximum TTL field count (%d), existing TTL
     * path (%s). For example, ("users", 1, "expireAt") yields The collection group 'users' can
     * only have at most '1' field(s)... set on path 'expireAt'.
     */
    public static final String MAX_UP_TTL_CONFIG_PER_COLLECTION_GROUP_MESSAGE =
        "The collection group '%s' can only have at most '%d' field(s) marked with TTL but "
         + "already has TTL configurations set on path '%s'. Please delete at least one and try again.";
    /**
     * Same argument order as the collection-group form, but the first %s is a kind name.
     */
    public static final String MAX_UP_TTL_CONFIG_PER_KIND_MESSAGE =
        "The kind '%s' can only have at most '%d' field(s) marked with TTL but "
            + "already has TTL configurations set on path '%s'. Please delete at least one and try again.";
    // %d - allowed minimum staleness in seconds
    // %s (first one) - requested read_time
    // %s (second one) - allowed minimum read_time.
    public static final String TOO_OLD_READ_TIME =
        "The 'read_time' cannot be more than %d seconds in the past."
            + " The requested value was '%s', but the minimum allowed value was '%s'.";
    // %s - User key for entity.
    public static final String ENTITY_INSERT_BASE_VERSION_NON_ZERO =
        "Cannot insert an entity with a base version greater than zero: %s";
    // %s - User key for entity.
    public static final String ENTITY_UPDATE_BASE_VERSION_ZERO =
        "Cannot update an entity with a base version set to zero: %s";
    // %s - Property name.
    public static final String NAME_COLLISION =
        "Entity has a nested entity property named '%s' as well as a property prefixed with"
            + " '%s.', this results in name collision.";
    // %s - The link.
    public static final String MISSING_INDEX_WITH_LINK =
        "The query requires an index. You can create it here: %s";
    // %1$s - collection name
    // %2$s - field name
    // %3$s - the index mode: "ascending"/"descending"/"containing"
    // %4$s - console link to add the single field index.
    public static final String MISSING_SINGLE_FIELD_INDEX_WITH_LINK =
        "The query requires a %3$s index for collection %1$s and field %2$s."
        + " You can create it here: %4$s ";

    // %s - The link.
    public static final String BUILDING_INDEX_WITH_LINK =
        "The query requires an index. That index is currently building and cannot be used yet."
            + " See its status here: %s";

    // %1$s - collection name
    // %2$s - field name
    // %3$s - the index mode: "ascending"/"descending"/"containing"
    // %4$s - console link to see building single field index
    public static final String BUILDING_SINGLE_FIELD_INDEX_WITH_LINK =
        "The query requires a %3$s index for collection %1$s and field %2$s."
            + " That index is not ready yet. See its status here: %4$s ";

    /**
     * The text ends right after the colon with %s, so the argument must carry its own leading
     * separator, such as a newline before each link.
     */
    public static final String MISSING_INDEXES_WITH_LINK =
        "The query requires multiple indexes. You can create them by following these links:%s";

    /**
     * Follows the same rule as MISSING_INDEXES_WITH_LINK: the joined links fill %s and must bring
     * their own leading separator.
     */
    public static final String BUILDING_INDEXES_WITH_LINK =
        "The query requires multiple indexes that are currently building and cannot be used yet."
            + " You can see their status by following these links:%s";

    /**
     * Used when the required indexes are a mix of missing and building ones; the argument is
     * formatted the same way as in the other two multi-index templates.
     */
    public static final String BUILDING_AND_MISSING_INDEXES_WITH_LINK =
        "The query requires multiple indexes, some of which are currently building and cannot be used"
            + " yet. You can create them or see their status by following these links:%s";

    // %s - User key for document.
    public static final String INVALID_BASE_VERSION =
        "Invalid base version, it is greater than the stored version: %s";
    // %s - User key for document.
    public static final String DOCUMENT_INSERT_FAILED = "Document already exists: %s";
    // %s - User key for document.
    public static final String DOCUMENT_UPDATE_FAILED = "No document to update: %s";

    /**
     * %d receives the rejected value itself; for example, -3 gives Input sequence number is -3.
     */
    public static final String INVALID_SEQUENCE_NUMBER =
        "Sequence number cannot be negative. Input sequence number is %d.";

    /**
     * %s names the limit that was exceeded; the rest of the text is fixed.
     */
    public static final String OVER_CHANGE_LISTENER_QUOTA=
        "This project has exceeded their maximum %s for writes,"
        + " please retry with exponential backoff. To learn more about limits, see"
        + " 'Maximum writes per second per database' under 'Usage and limits' section"
        + " of the support documentation.";

    /**
     * %d is the maximum number of disjunctive filter values allowed at once.
     */
    public static final String TOO_MANY_FIRESTORE_DISJUNCTIVE_SUBCONDITIONS =
        "A maximum of %d 'IN', 'NOT_IN', or 'ARRAY_CONTAINS_ANY' filter values are allowed at once.";

    /**
     * %s identifies what the entry is on, and %d is the byte limit.
     */
    public static final String INDEX_ENTRY_TOO_LARGE = "Index entry on %s is larger than %d bytes.";

    // %s - a DocumentName or its user-representation path string
    // %,d - size of the document (or mutation)
    // %,d - limit in bytes
    public static final String DOCUMENT_TOO_BIG =
        "Document '%s' cannot be written because its size (%,d bytes) exceeds the maximum allowed size of %,d bytes.";

    /**
     * Refers to the same constant as the top-level field, so both names resolve to identical text
     * with one %s.
     */
    public static final String ILL_FORMED_PROPERTY_PATH_STRING_MESSAGE =
        ErrorMessages.ILL_FORMED_PROPERTY_PATH_STRING_MESSAGE;
  }

  /**
   * Legacy Datastore error messages.
   */
  public static final class Legacy {
    // Prevent instantiation; all constants are public static below.
    private Legacy() {}

    /**
     * Legacy messages keep their lower-case, terse style, which differs from the newer messages
     * above.
     */
    public static final String INTERNAL_ERROR = "internal error.";
    /**
     * Fixed text with no trailing period.
     */
    public static final String UNIMPLEMENTED = "unimplemented";

    // base version from request doesn't match base version on backend
    public static final String BASE_VERSION_CONFLICTS =
        "the stored version (%d) does not match the required base version (%d)";

    /**
     * Fixed form of the contention message; Legacy.Template.DATASTORE_CONTENTION is the same text
     * with the entity group key appended.
     */
    public static final String DATASTORE_CONTENTION =
        "too much contention on these datastore entities. please try again.";
    /**
     * Names the option the client must set in order to use a cross-group transaction.
     */
    public static final String XG_TRANSACTION_REQUIRED =
        "cross-group transaction need to be explicitly specified, see TransactionOptions.Builder.withXG";

    /**
     * Ends with ": " and has no placeholder, so the key is appended by string concatenation, not
     * by String.format.
     */
    public static final String ENTITY_INSERT_COLLISION =
        "the id allocated for a new entity was already in use, please try again: ";

    // %s - user key or encoded key for the entity
    public static final String ENTITY_INSERT_FAILED = "entity already exists: %s";

    // %s - user key for the entity
    public static final String ENTITY_UPDATE_FAILED = "no entity to update: %s";

    /**
     * Has no placeholder; it reports the mutation without naming an entity.
     */
    public static final String MUTATION_IN_READ_ONLY_TRANSACTION =
        "Cannot modify entities in a read-only transaction.";

    /**
     * Fixed text; SPLITS_QUERY_NEED_INDEX is the variant for queries that are split.
     */
    public static final String NEED_INDEX = "no matching index found.";

    /**
     * Fixed text, used where a split query would need several indexes.
     */
    public static final String SPLITS_QUERY_NEED_INDEX =
        "Cannot split queries that use multiple indexes.  Add a composite index";

    /**
     * Fixed text for a transaction that spans too many entity groups.
     */
    public static final String TOO_MANY_ENTITY_GROUPS =
        "operating on too many entity groups in a single transaction.";

    /**
     * Lower-case counterpart of the top-level TRANSACTION_TOO_BIG.
     */
    public static final String TRANSACTION_TOO_BIG =
        "datastore transaction or write too big.";

    /**
     * Fixed text for reads in a transaction that would permit failover.
     */
    public static final String TRANSACTION_WITH_FAILOVER =
        "read operations inside transactions can't allow failover";

    /**
     * Fixed text that covers either a timeout or data that was temporarily unavailable.
     */
    public static final String DATASTORE_TIMEOUT =
        "The datastore operation timed out, or the data was temporarily unavailable.";

    /**
     * Fixed text for a period when writes are unavailable.
     */
    public static final String WRITES_DISABLED =
        "Datastore writes are temporarily unavailable.";

    /**
     * Fixed text; it has no trailing period and gives no count.
     */
    public static final String TOO_MANY_INDEXED_PROPERTIES =
      "Too many indexed properties";

    /**
     * States both conditions a new index must meet: id 0 and state WRITE_ONLY.
     */
    public static final String INVALID_NEW_INDEX_ID_OR_STATE =
        "new index must have id 0 and state WRITE_ONLY";

    /**
     * Fixed text for a cursor that does not match its query.
     */
    public static final String BAD_CURSOR_MESSAGE =
        "cursor does not match query";

    /**
     * The count limit and the value-byte limit on index entries have separate messages.
     */
    public static final String OVER_INDEX_ENTRY_COUNT_LIMIT =
        "too many index entries for entity";
    /**
     * Covers the byte-size limit; OVER_INDEX_ENTRY_COUNT_LIMIT covers the entry count.
     */
    public static final String OVER_INDEX_ENTRY_SIZE_LIMIT =
        "too many index value bytes for index entries for entity";

    /**
     * Fixed text for an attempt to move an index to the DELETED state.
     */
    public static final String UPDATE_STATE_TO_DELETED_NOT_ALLOWED =
        "index may not be set to the DELETED state";

    /**
     * Fixed text for an index that may not be defined as a parent index.
     */
    public static final String PARENT_INDEX_NOT_ALLOWED =
        "this index is not allowed to be defined as a 'parent' index.";

    /**
     * String.format templates for user-visible messages
     */
    public static final class Template {
      /**
       * Prevents instantiation, so the templates are only read statically.
       */
      private Template() {}

      // %s - property name
      public static final String PROJECTION_NOT_SUPPORTED_PROPERTY =
          "projections are not supported for the property: %s";

      /**
       * The literal and "%s" are joined at compile time into one template with a single
       * placeholder; for example, formatting with "k" ends the message with entity group key: k.
       */
      public static final String DATASTORE_CONTENTION =
          "too much contention on these datastore entities. please try again. entity group key: " + "%s";
    }
  }

  /**
   * Prevents instantiation, so every constant is reached through the class name.
   */
  private ErrorMessages() {}
}
