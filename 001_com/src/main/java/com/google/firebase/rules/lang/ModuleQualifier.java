/*
 * Tracks which modules one rules file may reference and under which alias, deciding each import in
 * turn and answering later alias lookups. Modules are held two ways: explicit imports as
 * name/alias pairs, and implicit ones as bare names that act as their own alias (cross-service
 * modules at construction, legacy modules via useLegacyModules). addImport sends "std:" paths to
 * the standard-library check and other paths to the user-file check, which only multi-file mode
 * allows. Both paths end in shared duplicate and alias-collision checks, so each import is judged
 * against the state left by earlier ones.
 */
package com.google.firebase.rules.lang;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.SourceFileUtils;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

public class ModuleQualifier {
  private static final String STANDARD_LIBRARY_IMPORT_PREFIX = "std:";

  /**
   * An alias starts with an ASCII letter followed only by letters or digits, so "util2" passes
   * while "2util" and "my_util" fail.
   */
  private static final String VALID_ALIAS_REGEX = "^[A-Za-z][A-Za-z0-9]*$";

  private static final ImmutableSet<String> CROSS_SERVICE_RULES_MODULES =
      ImmutableSet.of("firestore");

  private static final ImmutableSet<String> LEGACY_LIBRARY_MODULES =
      ImmutableSet.of("duration", "hashing", "latlng", "math", "timestamp");

  /**
   * Holds the same five names as the legacy set, so every legacy module can also be imported
   * explicitly through "std:".
   */
  private static final ImmutableSet<String> STANDARD_LIBRARY_MODULES =
      ImmutableSet.copyOf(LEGACY_LIBRARY_MODULES);

  private final String selfFileName;
  /**
   * Holds every file name passed in, the importing file's own included; self-imports are caught
   * later by comparing module names.
   */
  private final ImmutableSet<String> otherFileNames;
  private final boolean allowsMultiFile;
  private final Set<Module> explicitImports = new HashSet<>();
  private final Set<String> implicitImports;

  ModuleQualifier(
      String selfFileName,
      ImmutableSet<String> allFileNames,
      boolean allowsMultiFile,
      boolean allowCrossServiceRulesModules) {
    this.selfFileName = selfFileName;
    this.otherFileNames = allFileNames;
    this.allowsMultiFile = allowsMultiFile;
    implicitImports = new HashSet<>();
    if (allowCrossServiceRulesModules) {
      implicitImports.addAll(CROSS_SERVICE_RULES_MODULES);
    }
  }

  /**
   * Reports problems as result codes rather than exceptions, and a path that fails URI parsing
   * becomes ERROR_INVALID_PATH. In single-file mode "std:math" is still accepted, while any other
   * path yields ERROR_MODULE_NOT_FIRST_PARTY.
   */
  ImportResult addImport(String importPath, @Nullable String alias) {
    if (importPath.startsWith("std:")) {
      return addFirstPartyImport(importPath, alias);
    }

    if (!allowsMultiFile) {
      return ImportResult.ERROR_MODULE_NOT_FIRST_PARTY;
    }

    try {
      return addThirdPartyImport(importPath, alias);
    } catch (URISyntaxException e) {
      return ImportResult.ERROR_INVALID_PATH;
    }
  }

  boolean isAlias(String identifier) {
    ImmutableSet<String> explicitAliases =
        explicitImports.stream().map(Module::alias).collect(ImmutableSet.toImmutableSet());
    return explicitAliases.contains(identifier) || implicitImports.contains(identifier);
  }

  /**
   * Explicit aliases are searched first; an implicit name maps to itself, so with cross-service
   * modules enabled "firestore" resolves to "firestore".
   */
  Optional<String> getQualifiedName(String alias) {
    for (Module module : explicitImports) {
      if (module.alias().equals(alias)) {
        return Optional.of(module.qualifiedName());
      }
    }

    return implicitImports.contains(alias) ? Optional.of(alias) : Optional.empty();
  }

  void useLegacyModules() {
    // Legacy names must be added before any explicit import, because alias collisions with
    // implicit names are only checked as each import is added.
    Preconditions.checkState(
        explicitImports.isEmpty(),
        "Attempting to add legacy modules after other imports have been registered");
    implicitImports.addAll(LEGACY_LIBRARY_MODULES);
  }

  private ImportResult addFirstPartyImport(String importPath, @Nullable String alias) {
    Preconditions.checkArgument(
        importPath.startsWith("std:"), "First party import must start with std:");
    // Strips the prefix, e.g. "std:math" gives qualified name "math", which is also the alias when
    // none is given.
    String qualifiedName = importPath.substring(STANDARD_LIBRARY_IMPORT_PREFIX.length());
    if (alias == null) {
      alias = qualifiedName;
    }

    if (!STANDARD_LIBRARY_MODULES.contains(qualifiedName)) {
      return ImportResult.ERROR_UNKNOWN_STANDARD_LIBRARY;
    }

    Optional<ImportResult> existenceCheck = checkForExistingModuleImport(qualifiedName, alias);
    if (existenceCheck.isPresent()) {
      return existenceCheck.get();
    }

    // An explicit import of a module that is present implicitly drops its bare name, so after
    // importing "std:math" as "m" the name "math" no longer resolves; this removal comes before
    // the alias check below.
    implicitImports.remove(qualifiedName);

    return checkImplicitImportsAndAdd(qualifiedName, alias);
  }

  private ImportResult addThirdPartyImport(String importPath, @Nullable String alias)
      throws URISyntaxException {
    if (!SourceFileUtils.isImportPathValid(importPath)) {
      // An invalid path that already ends in ".rules" is reported as a bad path, and any other
      // invalid path as missing the suffix.
      return importPath.endsWith(".rules")
          ? ImportResult.ERROR_INVALID_PATH
          : ImportResult.ERROR_USER_MODULE_MUST_END_IN_RULES;
    }
    String resolvedName = SourceFileUtils.resolve(selfFileName, importPath);
    if (!otherFileNames.contains(resolvedName)) {
      return ImportResult.ERROR_UNKNOWN_USER_LIBRARY;
    }
    if (alias == null) {
      alias = SourceFileUtils.defaultAliasForPath(resolvedName);
    }
    if (alias == null || !alias.matches(VALID_ALIAS_REGEX)) {
      return ImportResult.ERROR_INVALID_IMPLICIT_MODULE_NAME;
    }

    String qualifiedName = SourceFileUtils.moduleNameForFile(resolvedName);

    if (qualifiedName.equals(SourceFileUtils.moduleNameForFile(selfFileName))) {
      return ImportResult.ERROR_IMPORT_IS_SELF;
    }

    Optional<ImportResult> existenceCheck = checkForExistingModuleImport(qualifiedName, alias);
    if (existenceCheck.isPresent()) {
      return existenceCheck.get();
    }

    return checkImplicitImportsAndAdd(qualifiedName, alias);
  }

  private Optional<ImportResult> checkForExistingModuleImport(String qualifiedName, String alias) {
    // Within each existing import the module name is compared before the alias, so importing the
    // same module again under a new alias reports ERROR_MODULE_ALREADY_IMPORTED.
    for (Module existing : explicitImports) {
      if (existing.qualifiedName().equals(qualifiedName)) {
        return Optional.of(ImportResult.ERROR_MODULE_ALREADY_IMPORTED);
      } else if (existing.alias().equals(alias)) {
        return Optional.of(ImportResult.ERROR_ALIAS_ALREADY_USED);
      }
    }

    return Optional.empty();
  }

  private ImportResult checkImplicitImportsAndAdd(String qualifiedName, String alias) {
    if (implicitImports.contains(alias)) {
      return ImportResult.ERROR_ALIAS_ALREADY_USED;
    }

    explicitImports.add(Module.create(qualifiedName, alias));
    return ImportResult.SUCCESS;
  }

  /** A module, contains the qualified name and the alias. */
  @AutoValue
  abstract static class Module {
    abstract String qualifiedName();

    abstract String alias();

    static Module create(String qualifiedName, String alias) {
      return new AutoValue_ModuleQualifier_Module(qualifiedName, alias);
    }
  }

  /**
   * The result of iterative imports. Note: import conflicts are determined on a per-import basis
   * rather than on the import set as a whole.
   */
  enum ImportResult {
    SUCCESS,
    ERROR_ALIAS_ALREADY_USED,
    ERROR_UNKNOWN_STANDARD_LIBRARY,
    ERROR_MODULE_ALREADY_IMPORTED,
    ERROR_MODULE_NOT_FIRST_PARTY,
    ERROR_UNKNOWN_USER_LIBRARY,
    ERROR_INVALID_PATH,
    ERROR_INVALID_IMPLICIT_MODULE_NAME,
    ERROR_USER_MODULE_MUST_END_IN_RULES,
    ERROR_IMPORT_IS_SELF;
  }
}
