/*
 * Creates Issue diagnostics tied to source positions. The text comes from a MessageReference
 * formatted in English with arguments, from a plain string, or from an exception. Identifier
 * overloads take the identifier's source position and delegate to the SourcePosition forms; the
 * template forms share makeIssue. The class also detects errors in an issue list, gives a total
 * ordering for sorting issues, and picks warning or error severity from the ruleset version.
 */
package com.google.firebase.rules.lang.common;

import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.RulesetAst.Version;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.Issue.Severity;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.i18n.MessageReference;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Utils for creating firebase.Issue objects Includes IssueComparator for comparing and sorting two
 * Issue objects.
 */
public class CompilationIssueUtils {

  private CompilationIssueUtils() {}

  public static Issue makeError(
      Identifier identifier, MessageReference messageReference, String... args) {
    return makeError(identifier.getSourcePosition(), messageReference, args);
  }

  public static Issue makeError(
      SourcePosition sourcePosition, MessageReference messageReference, String... args) {
    return makeIssue(sourcePosition, Severity.ERROR, messageReference, args);
  }

  /**
   * exception.getMessage() may be null, in which case the exception's string form is used as the
   * description.
   */
  public static Issue makeError(SourcePosition sourcePosition, Exception exception) {
    String message = exception.getMessage();
    // Falls back to the exception's toString so the description is never left unset when
    // getMessage returns null.
    return makeError(sourcePosition, message != null ? message : exception.toString());
  }

  public static Issue makeError(SourcePosition sourcePosition, String message) {
    return Issue.newBuilder()
        .setSeverity(Severity.ERROR)
        .setSourcePosition(sourcePosition)
        .setDescription(message)
        .build();
  }

  public static Issue makeWarning(
      Identifier identifier, MessageReference messageReference, String... args) {
    return makeWarning(identifier.getSourcePosition(), messageReference, args);
  }

  public static Issue makeWarning(
      SourcePosition sourcePosition, MessageReference messageReference, String... args) {
    return makeIssue(sourcePosition, Severity.WARNING, messageReference, args);
  }

  public static Issue makeWarning(SourcePosition sourcePosition, String message) {
    return Issue.newBuilder()
        .setSeverity(Severity.WARNING)
        .setSourcePosition(sourcePosition)
        .setDescription(message)
        .build();
  }

  private static Issue makeIssue(
      SourcePosition position, Severity severity, MessageReference message, String[] args) {
    // Formats the template in Locale.ENGLISH regardless of the default locale, substituting args
    // into the message.
    return Issue.newBuilder()
        .setSeverity(severity)
        .setSourcePosition(position)
        .setDescription(message.getMessage(Locale.ENGLISH).toString(args))
        .build();
  }

  /**
   * Returns false for an empty list and stops at the first ERROR found; warnings alone never
   * count.
   */
  public static boolean hasCompileError(List<Issue> issues) {
    for (Issue issue : issues) {
      if (issue.getSeverity() == Severity.ERROR) {
        return true;
      }
    }
    return false;
  }

  /**
   * Orders by source position, then severity with higher first, then description. COMPARATOR is a
   * shared instance with no state.
   */
  public static class IssueComparator implements Comparator<Issue> {
    public static final IssueComparator COMPARATOR = new IssueComparator();

    @Override
    public int compare(Issue o1, Issue o2) {
      // Compare by sourcePosition
      int sourcePositionResult = compareBySourcePosition(o1, o2);
      if (sourcePositionResult != 0) {
        return sourcePositionResult;
      }
      // Compare by Severity
      int severityResult = compareBySeverity(o1, o2);
      if (severityResult != 0) {
        return severityResult;
      }
      // Compare by Description
      return compareByDescription(o1, o2);
    }

    private static int compareBySourcePosition(Issue o1, Issue o2) {
      // Issues with a position sort before those without. Two issues without one tie here and fall
      // through to severity.
      if (!o1.hasSourcePosition() && !o2.hasSourcePosition()) {
        return 0;
      }
      if (o1.hasSourcePosition() && !o2.hasSourcePosition()) {
        return -1;
      }
      if (!o1.hasSourcePosition() && o2.hasSourcePosition()) {
        return 1;
      }
      // Compares file index, then start offset, then end offset. For example, the same file with
      // offsets 10 and 25 gives -15, placing the first issue earlier.
      if (o1.getSourcePosition().getFileIndex() != o2.getSourcePosition().getFileIndex()) {
        return o1.getSourcePosition().getFileIndex() - o2.getSourcePosition().getFileIndex();
      }
      if (o1.getSourcePosition().getCurrentOffset() != o2.getSourcePosition().getCurrentOffset()) {
        return o1.getSourcePosition().getCurrentOffset() - o2.getSourcePosition().getCurrentOffset();
      }
      return o1.getSourcePosition().getEndOffset() - o2.getSourcePosition().getEndOffset();
    }

    private static int compareBySeverity(Issue o1, Issue o2) {
      // The higher the severity, the more it goes to the top (lowest value).
      // Thus the comparison is inverted.
      return o2.getSeverity().getNumber() - o1.getSeverity().getNumber();
    }

    private static int compareByDescription(Issue o1, Issue o2) {
      // Uses String.compareTo, so identical issues compare as 0 and keep their relative order in a
      // stable sort.
      return o1.getDescription().compareTo(o2.getDescription());
    }
  }

  public static Issue errorIfRulesV3Plus(
      Version givenVersion,
      SourcePosition sourcePosition,
      MessageReference messageReference,
      String... args) {
    // Formats the template in English, then applies the version rule below.
    return errorIfRulesV3Plus(
        givenVersion, sourcePosition, messageReference.getMessage(Locale.ENGLISH).toString(args));
  }

  public static Issue errorIfRulesV3Plus(
      Version givenVersion, SourcePosition sourcePosition, String errorMessage) {
    // Versions 1 and 2, unspecified and unrecognized get a WARNING; every other version gets an
    // ERROR with the same text and position. For example, VERSION_2 yields a warning.
    switch (givenVersion) {
      case VERSION_1: case VERSION_2: case VERSION_UNSPECIFIED: case UNRECOGNIZED:
        return Issue.newBuilder()
            .setDescription(errorMessage)
            .setSourcePosition(sourcePosition)
            .setSeverity(Severity.WARNING)
            .build();

      default:
        return Issue.newBuilder()
            .setDescription(errorMessage)
            .setSeverity(Severity.ERROR)
            .setSourcePosition(sourcePosition)
            .build();
    }
  }

}
