package com.google.common.net;

import com.google.common.annotations.GoogleInternal;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.util.Objects;

import org.jspecify.nullness.NullMarked;

/** Static utility methods pertaining to instances of {@link UriResolver}. */
@NullMarked
@GoogleInternal
@GwtIncompatible
public final class UriResolvers {

  /**
   * Returns an implementation of the RFC 3986 {@link UriResolver}.
   *
   * @param strict Specifies the resolution mode. When {@code true} the <i>strict</i> mode is used,
   *     references with a scheme are returned unchanged as the resolution. Otherwise, the
   *     <i>non-strict</i> mode is used, in which a reference whose scheme equals the base's scheme
   *     is treated as if it had no scheme.
   * @see <a href="https://tools.ietf.org/html/rfc3986#section-5.2.2">RFC 3986, Section 5.2.2</a>
   */
  public static UriResolver rfc3986Resolver(boolean strict) {
    return new Rfc3986Resolver(strict);
  }

  /**
   * Resolves a reference with respect to a base URI using the RFC 3986 {@link UriResolver}
   * implementation in non-strict mode.
   *
   * @param base The base URI that the reference should be resolved against. Generally this is point
   *     of reference to which the relative URI is relative.
   * @param reference The reference may be absolute or relative (i.e, relative to base).
   * @return A new Uri instance that points to the result of the resolution (i.e, the referred
   *     URI).
   */
  public static Uri resolve(Uri base, Uri reference) {
    return DEFAULT_RESOLVER.resolve(base, reference);
  }

  /** RFC 3986 compliant {@link UriResolver}. */
  static final class Rfc3986Resolver implements UriResolver {
    private final boolean isStrict;

    private Rfc3986Resolver(boolean isStrict) {
      this.isStrict = isStrict;
    }

    /**
     * Resolves a reference with respect to a base URI according to RFC 3986, Section 5, using the
     * specified strict mode.
     *
     * @param base The base URI that the reference should be resolved against. It must have a
     *     scheme.
     * @param reference The reference may be absolute or relative (i.e, relative to base).
     * @return A new Uri instance that points to the result of the resolution (i.e, the
     *     referred URI).
     */
    @Override
    public final Uri resolve(Uri base, Uri reference) {
      // Normalized before the checks below, so a null path is never seen past here; the
      // requireNonNull calls then only restate that.
      base = UriResolvers.undefinedPathToEmptyPath(base);
      reference = UriResolvers.undefinedPathToEmptyPath(reference);
      // Resolution needs a base scheme; RFC 3986 requires an absolute base URI.
      Preconditions.checkArgument(base.getScheme() != null, "base URI scheme must be defined: %s", base);
      checkAuthorityWithRelativePath(base, "base");
      checkAuthorityWithRelativePath(reference, "reference");

      return resolveValidInput(base, reference);
    }

    private static void checkAuthorityWithRelativePath(Uri uri, String uriName) {
      Objects.requireNonNull(uri.getPath());
      // An authority followed by a relative path, as in "//h" + "x", would merge into "//hx", so
      // such input is refused.
      Preconditions.checkArgument(
          uri.getAuthority() == null
              || uri.getPath().startsWith("/")
              || uri.getPath().equals(""),
          "when authority is present, path must be empty or start with '/': %s URI %s",
          uriName,
          uri);
    }

    private Uri resolveValidInput(Uri base, Uri reference) {
      // 5.2.2 Transform References

      // In strict mode a reference with a scheme is already the result.
      if (isStrict && reference.getScheme() != null) {
        return reference;
      }

      Objects.requireNonNull(base.getScheme());

      // target = {} in RFC pseudo-code
      UriBuilder target = new UriBuilder();
      // Non-strict mode: "http:g" against an http base is resolved like "g". A reference with a
      // different scheme is not changed.
      if (!isStrict && base.getScheme().equals(reference.getScheme())) {
        reference = UriBuilder.of(reference).setScheme(null).getUri();
      }

      Objects.requireNonNull(reference.getPath());
      if (reference.getScheme() != null) {
        target.setScheme(reference.getScheme());
        target.setAuthority(reference.getAuthority());
        target.setPath(removeDotSegments(reference.getPath()));
        target.setQuery(reference.getQuery());
      } else {
        if (reference.getAuthority() != null) {
          target.setAuthority(reference.getAuthority());
          target.setPath(removeDotSegments(reference.getPath()));
          target.setQuery(reference.getQuery());
        } else { // Reference has neither scheme nor authority.
          if (reference.getPath().equals("")) {
            target.setPath(base.getPath());
            if (reference.getQuery() != null) {
              target.setQuery(reference.getQuery());
            } else {
              target.setQuery(base.getQuery());
            }
          } else {
            if (reference.getPath().startsWith("/")) {
              target.setPath(removeDotSegments(reference.getPath()));
            } else {
              // For example "g" against base path "/b/c/d" merges to "/b/c/g" before dot segments
              // are removed.
              target.setPath(removeDotSegments(mergePaths(base, reference)));
            }
            target.setQuery(reference.getQuery());
          }
          // Reached by both the empty-path branch and the non-empty-path branch, so any reference
          // without scheme or authority keeps the base authority.
          target.setAuthority(base.getAuthority());
        }
        target.setScheme(base.getScheme());
      }
      // The fragment always comes from the reference, even when it is null, so a base fragment is
      // never carried over.
      target.setFragment(reference.getFragment());

      return target.getUri();
    }

    private static String mergePaths(Uri base, Uri reference) {
      Objects.requireNonNull(base.getPath());
      if (base.getAuthority() != null && base.getPath().equals("")) {
        return "/" + reference.getPath();
      } else {
        return appendReferencePathToBaseDirName(base, reference);
      }
    }

    /**
     * Returns path name where reference path is appended to the base's directory name.
     *
     * <p>This method handles a portion of RFC 3986 Section 5.2.3 Merge Paths: it returns a string
     * consisting of the reference's path component appended to all but the last segment of the
     * base URI's path (i.e., excluding any characters after the right-most "/" in the base URI
     * path, or excluding the entire base URI path if it does not contain any "/" characters).
     *
     * @return the merged path segment.
     */
    static String appendReferencePathToBaseDirName(Uri base, Uri reference) {
      Objects.requireNonNull(base.getPath());
      Objects.requireNonNull(reference.getPath());
      int lastSegEndPos = base.getPath().lastIndexOf('/');
      if (lastSegEndPos > -1) {
        // Keeps everything up to and including the last '/': base "/a/b" with "c" gives "/a/c". A
        // base path with no '/' is dropped entirely.
        return base.getPath().substring(0, lastSegEndPos + 1) + reference.getPath();
      } else {
        // no dir name available
        return reference.getPath();
      }
    }

    /** Removes the "." and ".." segments from the path as in RFC 3986 Section 5.2.4. */
    private static String removeDotSegments(String pathName) {
      StringBuilder input = new StringBuilder(pathName);
      StringBuilder output = new StringBuilder();

      // The checks run in the order of the RFC 5.2.4 steps, and a bare "." or ".." is tested only
      // after "/." and "/..", so "/." is not taken as "." and "/.." is not taken as "..".
      while (input.length() > 0) {
        if (removePrefix(input, "../")) {
          // Empty.
        } else if (removePrefix(input, "./")) {
          // Empty.
        } else if (replacePrefix(input, "/./", "/")) {
          // Empty.
        } else if (replaceContents(input, "/.", "/")) {
          // Empty.
        } else if (replacePrefix(input, "/../", "/")) {
          // "/../" drops the last output segment along with its leading '/'. When the output has
          // no '/', it is cleared. Example: "/a/b/../c" gives "/a/c".
          int index = output.lastIndexOf("/");
          if (index == -1) {
            index = 0;
          }
          output.delete(index, output.length());
        } else if (replaceContents(input, "/..", "/")) {
          int index = output.lastIndexOf("/");
          if (index == -1) {
            index = 0;
          }
          output.delete(index, output.length());
        } else if (replaceContents(input, ".", "")) {
          // Empty.
        } else if (replaceContents(input, "..", "")) {
          // Empty.
        } else {
          // Moves one whole segment, including its leading '/', from input to output, so the loop
          // always shrinks the input and ends.
          if (input.charAt(0) == '/') {
            input.deleteCharAt(0);
            output.append('/');
          }
          int index = input.indexOf("/");
          if (index == -1) {
            index = input.length();
          }
          output.append(input.substring(0, index));
          input.delete(0, index);
        }
      }
      return output.toString();
    }

    /**
     * If input starts with prefix in removeThis, then removes that prefix from input text and
     * returns true. Otherwise returns false.
     *
     * @return true if the replacement was made.
     */
    private static boolean removePrefix(StringBuilder input, String removeThis) {
      // Each toString() call copies the buffer, so every step costs time proportional to the
      // remaining path length.
      if (input.toString().startsWith(removeThis)) {
        input.delete(0, removeThis.length());
        return true;
      }
      return false;
    }

    /**
     * Checks whether first N characters (where N is the length of oldStr) of input text matches
     * oldStr. If so first N characters are replaced with the newStr.
     *
     * @return true if the replacement was made.
     */
    private static boolean replacePrefix(StringBuilder input, String oldStr, String newStr) {
      if (input.toString().startsWith(oldStr)) {
        input.replace(0, oldStr.length(), newStr);
        return true;
      } else {
        return false;
      }
    }

    /**
     * Checks whether input text equals oldStr.
     *
     * <p>If so replaces entire input text with the newStr.
     *
     * @return true if the replacement was made.
     */
    private static boolean replaceContents(StringBuilder input, String oldStr, String newStr) {
      // Matches only when the entire remaining input equals oldStr, unlike replacePrefix.
      if (input.toString().equals(oldStr)) {
        input.replace(0, oldStr.length(), newStr);
        return true;
      } else {
        return false;
      }
    }

    @Override
    public String toString() {
      return "RFC 3986 resolver, " + (isStrict ? "strict" : "non-strict");
    }
  }

  @VisibleForTesting
  static Uri undefinedPathToEmptyPath(Uri uri) {
    // An undefined path is treated as an empty path.
    if (uri.getPath() == null) {
      // RFC 3986 treats a missing path as empty; only the path changes, all other components stay
      // the same.
      return UriBuilder.of(uri).setPath("").getUri();
    }
    return uri;
  }

  /**
   * Non-strict mode is used by the static resolve method.
   */
  private static final UriResolver DEFAULT_RESOLVER = UriResolvers.rfc3986Resolver(false);

  private UriResolvers() {}
}
