/*
 * Static helpers for multi-file rulesets. They map file names to module names carrying the "usr:"
 * prefix and back, derive default import aliases, check import paths and ruleset file names,
 * resolve relative imports, and fill file names into source positions. No state is kept between
 * calls.
 */
package com.google.firebase.rules.lang.common;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/** A class that contain useful functions related to source files. */
public class SourceFileUtils {
  /**
   * moduleNameForFile adds this prefix, fileNameFromModule strips it, and isUserModule tests for
   * it.
   */
  private static final String USER_MODULE_PREFIX = "usr:";
  /**
   * An import must start with "/", "./" or "../" and end in ".rules", so "./a.rules" matches but
   * "a.rules" does not.
   */
  private static final String VALID_IMPORT_PATTERN = "^(/|\\./|\\.\\./).*\\.rules$";
  /**
   * A file name is slash-separated segments of letters, digits, "_", "-" and "." ending in
   * ".rules", with no leading slash. "dir/a.rules" passes; "/a.rules" and "dir//a.rules" fail.
   */
  private static final String VALID_MULTI_FILE_RULESET_FILE_NAME_PATTERN =
      "^([a-zA-Z0-9_\\-.]+/)*[a-zA-Z0-9_\\-.]+\\.rules$";

  private SourceFileUtils() {}

  /**
   * ("/lib/a.rules", "f") gives "usr:lib/a.rules.f".
   */
  public static String uniqueNameForFunction(String fileName, String name) {
    return String.format("%s.%s", moduleNameForFile(fileName), name);
  }

  public static String fileNameFromModule(String module) {
    // Throws IllegalArgumentException unless the prefix is present; "usr:a.rules" gives "a.rules".
    Preconditions.checkArgument(module.startsWith(USER_MODULE_PREFIX));
    return module.substring(USER_MODULE_PREFIX.length());
  }

  public static boolean isUserModule(String module) {
    return module.startsWith(USER_MODULE_PREFIX);
  }

  public static String moduleNameForFile(String fileName) {
    // Only one leading slash is dropped, so "/a.rules" and "a.rules" both map to "usr:a.rules".
    if (fileName.startsWith("/")) {
      fileName = fileName.substring(1);
    }
    return String.format("%s%s", USER_MODULE_PREFIX, fileName);
  }

  @Nullable
  public static String defaultAliasForPath(String path) {
    // The greedy ".*" pushes group 2 past the last slash, so "lib/util.rules" gives "util".
    // "x.txt" or a bare ".rules" leaves nothing to capture and returns null.
    Pattern pathRegex = Pattern.compile(".*(/|^)(.+)\\.rules$");
    Matcher aliasExtracter = pathRegex.matcher(path);
    if (aliasExtracter.find()) {
      return aliasExtracter.group(2);
    } else {
      return null;
    }
  }

  public static boolean isImportPathValid(String path) {
    if (!path.matches(VALID_IMPORT_PATTERN)) {
      return false;
    }
    // URI parsing rejects characters the pattern lets through; "./my file.rules" matches the
    // pattern but fails here because of the space.
    try {
      new URI(path);
    } catch (URISyntaxException e) {
      return false;
    }
    return true;
  }

  public static String resolve(String self, String other) throws URISyntaxException {
    // An absolute import ignores self and loses its leading slash: "/lib/a.rules" gives
    // "lib/a.rules". Otherwise it resolves against self, so self "dir/main.rules" gives
    // "dir/util.rules" for "./util.rules" and "x.rules" for "../x.rules". An unparsable other
    // makes URI.resolve throw IllegalArgumentException.
    if (other.startsWith("/")) {
      return other.substring(1);
    } else {
      URI uri = new URI(self);
      URI output = uri.resolve(other);
      return output.getPath();
    }
  }

  public static boolean validateFileNames(ImmutableList<String> fileNames, Consumer<Issue> issues) {
    // Every bad name gets its own issue instead of stopping at the first. The duplicate check
    // below adds one more, and false is returned if either check fails.
    boolean validityCheck = true;
    for (String fileName : fileNames) {
      if (!fileName.matches(VALID_MULTI_FILE_RULESET_FILE_NAME_PATTERN)) {
        issues.accept(
            CompilationIssueUtils.makeError(
                SourcePosition.newBuilder().setFileName(fileName).build(),
                FirebaseRulesMessages.FILE_NAME_IS_INVALID,
                fileName));
        validityCheck = false;
      }
    }

    // A distinct count below the list size means at least one repeat. Only one issue, at the
    // default position, is reported however many names repeat.
    if (fileNames.stream().distinct().count() != fileNames.size()) {
      issues.accept(
          CompilationIssueUtils.makeError(
              SourcePosition.getDefaultInstance(),
              FirebaseRulesMessages.RULESET_CONTAINS_DUPLICATE_FILE_NAMES));
      validityCheck = false;
    }

    return validityCheck;
  }

  public static SourcePosition fillFileName(
      SourcePosition sourcePosition, List<File> inputFileList) {
    // The file index selects from inputFileList, and an index out of range makes List.get throw.
    // The result is a rebuilt position; the input message is left as it was.
    File originalFile = inputFileList.get(sourcePosition.getFileIndex());
    return sourcePosition.toBuilder().setFileName(originalFile.getName()).build();
  }
}
