/*
 * Parses and validates app ids of the form partition~project, where the partition part is optional
 * and the project part may be wrapped as "__metadata-N_project__". parseAppId does the work, and
 * appToProjectId, cluster and isValidAppId wrap it, with the last two turning its
 * IllegalArgumentException into a default value. projectIdToApp builds the reverse form. Project
 * ids and database ids each have their own validity check.
 */
package com.google.cloud.datastore.core.names;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.CheckReturnValue;

import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * A collection of utilities in relation to projectIds and appIds.
 */
public class ProjectIds {
    private ProjectIds() {}

    public static final String METADATA_PROJECT_PREFIX = "__metadata-";
    public static final String METADATA_PROJECT_SUFFIX = "__";

    public static final int MAX_PARTITION_ID_LENGTH = 100;
    /**
     * matches() must cover the whole string, so this accepts 0 to 100 ASCII letters, digits, '.',
     * '_' or '-'; the empty string matches.
     */
    public static final Pattern PARTITION_ID_REGEX =
            Pattern.compile(String.format("[0-9A-Za-z\\._\\-]{0,%d}", MAX_PARTITION_ID_LENGTH));
    public static final Pattern DATABASE_ID_REGEX = PARTITION_ID_REGEX;

    public static final int MAX_APP_ID_SECTION_LENGTH = 100;
    public static final char PARTITION_DELIMITER = '~';

    /**
     * Converts an appId to a projectId.
     *
     * <p>For example, "s~my-project" becomes "my-project".
     */
    public static String appToProjectId(String appId) {
        return parseAppId(appId).projectId();
    }

    /**
     * Returns "" both for an invalid app id and for a valid one that has no '~', so callers cannot
     * tell the two apart.
     */
    public static String cluster(String appId) {
        try {
            return parseAppId(appId).partitionId();
        } catch (IllegalArgumentException iae) {
            return "";
        }
    }

    /** Converts a projectId to appId, given the cluster. */
    public static String projectIdToApp(String cluster, String projectId) {
        // A project id containing '~' is rejected because it would be misread as a partition when
        // parsed. With an empty cluster there is no prefix, and otherwise ("s", "my-project")
        // gives "s~my-project".
        Preconditions.checkArgument(projectId.indexOf(PARTITION_DELIMITER) == -1);
        if (cluster.isEmpty()) {
            return projectId;
        }
        return new StringBuilder(cluster.length() + projectId.length() + 1)
                .append(cluster)
                .append(PARTITION_DELIMITER)
                .append(projectId)
                .toString();
    }

    @AutoValue
    public abstract static class ParsedAppId {

        /** The partition or region in which the datastore resides, e.g. "s" */
        public abstract String partitionId();

        /** A nullable metadata value used by metadata apps */
        public @Nullable abstract Integer metadata();

        /** The project id, e.g. "my-project" */
        public abstract String projectId();
    }

    public static boolean isValidAppId(String appId) {
        try {
            parseAppId(appId);
            return true;
        } catch (IllegalArgumentException iae) {
            return false;
        }
    }

    /**
     * Parses an appId down into the partition id and project id.
     *
     * @throws IllegalArgumentException if the appId is invalid.
     */
    public static ParsedAppId parseAppId(String appId) {
        // indexOf gives -1 when there is no '~', so the start becomes 0. The check rejects an
        // empty app id and one that ends at its first '~', such as "s~".
        int projectIdStartIndex = appId.indexOf(PARTITION_DELIMITER) + 1;
        Preconditions.checkArgument(
                projectIdStartIndex < appId.length(), invalidAppIdMessage(appId));

        // Only text before the first '~' is the partition; any later '~' stays in the project id
        // and fails isValidProjectId.
        String partitionId = projectIdStartIndex == 0
                ? ""  // no delimiter present at all.
                : validateAppIdPartition(appId, projectIdStartIndex);

        Integer metadata = null;
        String projectId = null;

        if (appId.startsWith(METADATA_PROJECT_PREFIX, projectIdStartIndex)) {
            // If it starts with the prefix, it must also have the suffix.
            Preconditions.checkArgument(appId.endsWith(METADATA_PROJECT_SUFFIX),
                    invalidAppIdMessage(appId));

            // Trace for "s~__metadata-12_my-project__": projectIdStartIndex is 2 and the digits
            // start at 13. The first '_' at 15 ends them, so metadata is 12 and the project id is
            // "my-project".
            int replicaIdStartIndex
                    = projectIdStartIndex + METADATA_PROJECT_PREFIX.length();
            int replicaIdEndIndex = -1;

            for (int i = replicaIdStartIndex; i < appId.length(); i++) {
                final char c = appId.charAt(i);
                if (Character.isDigit(c)) {
                    continue;
                } else if (c == '_') {
                    replicaIdEndIndex = i;
                    break;
                } else {
                    throw new IllegalArgumentException(invalidAppIdMessage(appId));
                }
            }

            // At least one digit must come before the '_'. A run of digits too large for an int
            // makes parseInt throw NumberFormatException, which is itself an
            // IllegalArgumentException.
            Preconditions.checkArgument(replicaIdEndIndex != -1
                    && replicaIdStartIndex < replicaIdEndIndex,
                    invalidAppIdMessage(appId));

            metadata = Integer.parseInt(
                    appId.substring(replicaIdStartIndex, replicaIdEndIndex));
            // Requires a non-empty project id between that underscore and the trailing "__".
            Preconditions.checkArgument(replicaIdEndIndex + 1 < appId.length() - 2,
                    invalidAppIdMessage(appId));
            // Remove the last underscore too.
            projectId = appId.substring(replicaIdEndIndex + 1, appId.length() - 2);
        } else {
            projectId = appId.substring(projectIdStartIndex);
        }

        if (!isValidProjectId(projectId)) {
            throw new IllegalArgumentException(invalidAppIdMessage(appId));
        }

        return new AutoValue_ProjectIds_ParsedAppId(partitionId, metadata, projectId);
    }

    /**
     * The partition must be 1 to 100 characters, each an ASCII lowercase letter, a digit or '-'.
     */
    private static String validateAppIdPartition(String appId, int projectIdStartIndex) {
        String partition = appId.substring(0, projectIdStartIndex - 1);
        Preconditions.checkArgument(partition.length() > 0
                && partition.length() <= MAX_APP_ID_SECTION_LENGTH,
                invalidAppIdMessage(appId));

        for (int i = 0; i < partition.length(); i++) {
            char c = partition.charAt(i);
            Preconditions.checkArgument(isAsciiLowercaseLetter(c)
                    || Character.isDigit(c)
                    || c == '-',
                    invalidAppIdMessage(appId));
        }

        return partition;
    }

    private static String invalidAppIdMessage(String appId) {
        return "Invalid app id: " + appId;
    }

    /**
     * Rules: an optional "__" wrapper, then an optional "domain:" part with lowercase letters,
     * digits, and '.' or '-' anywhere but the first character. The final part allows lowercase
     * letters, digits, and '-' anywhere but the first character. Each part holds at most 100
     * characters.
     */
    public static boolean isValidProjectId(String projectId) {
        int sectionStartIndex = 0;
        int sectionEndIndex = projectId.length();

        if (projectId.startsWith("__")) {
            // A lone "__" fails here because it is shorter than 4, and a wrapper that opens with
            // "__" must also close with it.
            if (!projectId.endsWith("__") || projectId.length() < 4) {
                return false;
            }

            // Exclude the __.
            sectionStartIndex = 2;
            sectionEndIndex = projectId.length() - 2;
        }

        int domainDelimiterIndex = projectId.indexOf(':');
        // If the id contains a domain component (e.g. google.com:id)
        if (domainDelimiterIndex != -1) {
            // Compare the length, and only skip if it is within range.
            if (domainDelimiterIndex - sectionStartIndex > MAX_APP_ID_SECTION_LENGTH) {
                return false;
            }

            for (int i = sectionStartIndex; i < domainDelimiterIndex; i++) {
                final char c = projectId.charAt(i);

                // If not at the beginning, we must validate that '.' and '-' are valid.
                if (isAsciiLowercaseLetter(c) || Character.isDigit(c)
                        || (i > sectionStartIndex && (c == '.' || c == '-'))) {
                    continue;
                }

                return false;
            }

            sectionStartIndex = domainDelimiterIndex + 1;
        }

        // After a domain, this measures only the text after ':' up to the end, or up to a closing
        // "__".
        if (sectionEndIndex - sectionStartIndex > MAX_APP_ID_SECTION_LENGTH) {
            return false;
        }

        for (int i = sectionStartIndex; i < sectionEndIndex; i++) {
            final char c = projectId.charAt(i);
            if (isAsciiLowercaseLetter(c) || Character.isDigit(c)
                    || (i > sectionStartIndex && c == '-')) {
                continue;
            }
            return false;
        }

        return true;
    }

    @CheckReturnValue
    public static boolean isValidDatabaseId(String databaseId) {
        return DATABASE_ID_REGEX.matcher(databaseId).matches();
    }

    // N.B.: Character.isLowerCase will work incorrectly for some non-ascii chars.
    private static boolean isAsciiLowercaseLetter(char c) {
        return c >= 'a' && c <= 'z';
    }
}
