/*
 * Answers language questions (most likely full tag, shortest equivalent tag, likely script and
 * region, right-to-left and casing) using a map from a partial tag string to its full tag.
 * addLikelySubtags and minimizeSubtags first consult an optional bounded Guava cache keyed by
 * LanguageCode; when the cache is off they compute each time. Maximizing looks keys up from most
 * to least specific and rebuilds the tag, keeping the input's script, region, variants and
 * extension text. Minimizing maximizes first, then keeps the shortest candidate that maximizes
 * back to the same tag. The default instance and its resource map are created lazily by holder
 * classes.
 */
package com.google.i18n.identifiers.impl;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ImmutableMap;
import com.google.i18n.identifiers.LanguageCode;
import com.google.i18n.identifiers.LanguageInfo;
import com.google.i18n.identifiers.RegionCode;
import com.google.i18n.identifiers.ScriptCode;
import com.ibm.icu.lang.UScript;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

import org.jspecify.nullness.Nullable;

/**
 * Implementation of the LanguageInfo interface backed by a likely subtags map.
 */
public class StandardLanguageInfo implements LanguageInfo {
  /**
   * Holds both results for one code, so one cache miss fills the answer for both addLikelySubtags
   * and minimizeSubtags; likelySubtag is null when no map key matched.
   */
  private static class LanguageCodeCacheEntry {
    private final LanguageCode likelySubtag;
    private final LanguageCode minimalSubtag;

    LanguageCodeCacheEntry(LanguageCode likely, LanguageCode minimal) {
      likelySubtag = likely;
      minimalSubtag = minimal;
    }
  }

  /**
   * Keys are tag strings such as a bare language, language-script or language-script-region;
   * values are full tags parsed with LanguageCode.forString.
   */
  private final Map<String, String> map;
  /**
   * Null when the requested cache size is zero or negative; the public methods check for null
   * before each use.
   */
  private final @Nullable Cache<LanguageCode, LanguageCodeCacheEntry> codeToEntry;
  // Default number of entries in the cache.
  private static final int DEFAULT_CACHE_SIZE = 1000;

  /**
   * Constructs a StandardLanguageInfo
   *
   * @param map This must be a functional implementation of the source likely subtags.
   */
  @Inject
  public StandardLanguageInfo(@Named("StandardLanguageInfoMap") Map<String, String> map) {
    this(map, DEFAULT_CACHE_SIZE);
  }

  // Constructs a StandardLanguageInfo with a given cache size.
  @VisibleForTesting
  StandardLanguageInfo(int cacheSize) {
    // Using LikelySubtagsMap.MAP here initializes that holder, so the likely subtags resource is
    // read on first use of this constructor.
    this(LikelySubtagsMap.MAP, cacheSize);
  }

  /**
   * Constructs a StandardLanguageInfo with a given cache size.
   *
   * @param map This must be a functional implementation of the source likely subtags.
   */
  private StandardLanguageInfo(Map<String, String> map, int cacheSize) {
    this.map = Preconditions.checkNotNull(map);
    this.codeToEntry = buildCache(cacheSize);
  }

  /**
   * Holder class: MAP is loaded when this class is first initialized, and Java class
   * initialization runs that load once even under concurrent first calls.
   */
  private static final class LikelySubtagsMap {
    private static final ImmutableMap<String, String> MAP = loadResourceMap();

    private static ImmutableMap<String, String> loadResourceMap() {
      // The resource path is resolved relative to LILoader's package and decoded as UTF-8; copyOf
      // turns the provider's result into an immutable map.
      return ImmutableMap.copyOf(new StandardLanguageInfoHashMapProvider(
                      new InputStreamReader(
                              LILoader.class.getResourceAsStream("resources/likelySubtags.txt"),
                              StandardCharsets.UTF_8))
                      .get());
    }
  }

  /**
   * Holder for the shared instance, which is built with the default cache size of 1000 on the
   * first getInstance call.
   */
  private static final class LILoader {
    private static final StandardLanguageInfo INFO =
            new StandardLanguageInfo(LikelySubtagsMap.MAP);
  }

  /** @return the singleton instance of LanguageInfo initialized with default settings. */
  public static LanguageInfo getInstance() {
    return LILoader.INFO;
  }

  /**
   * Initial capacity is capped at 100 while the maximum is the full size: size 1000 gives capacity
   * 100 and maximum 1000, and size 50 gives 50 and 50.
   */
  private static @Nullable Cache<LanguageCode, LanguageCodeCacheEntry> buildCache(int cacheSize) {
    return (cacheSize <= 0)
            ? null
            : CacheBuilder.newBuilder()
                    .initialCapacity(Math.min(cacheSize, 100))
                    .maximumSize(cacheSize)
                    .build();
  }

  /**
   * Called only when codeToEntry is non-null. On a miss the Callable computes both the maximal and
   * the minimal form and stores them together.
   */
  private LanguageCodeCacheEntry getCachedLanguageCodeEntry(final LanguageCode code) {
    try {
      return codeToEntry.get(
              code,
              new Callable<LanguageCodeCacheEntry>() {
                @Override
                public LanguageCodeCacheEntry call() {
                  return new LanguageCodeCacheEntry(
                          addLikelySubtagsInternal(code), minimizeSubtagsInternal(code));
                }
              });
    } catch (ExecutionException cannotHappen) {
      // The Callable declares no checked exception, so an ExecutionException is not expected here
      // and is rethrown as an error.
      throw new AssertionError(cannotHappen.toString());
    }
  }

  @Override
  public @Nullable LanguageCode addLikelySubtags(LanguageCode code) {
    return codeToEntry == null
            ? addLikelySubtagsInternal(code)
            : getCachedLanguageCodeEntry(code).likelySubtag;
  }

  @Override
  public LanguageCode minimizeSubtags(LanguageCode code) {
    return codeToEntry == null
            ? minimizeSubtagsInternal(code)
            : getCachedLanguageCodeEntry(code).minimalSubtag;
  }

  /**
   * Script Zzzz and region ZZ count as absent. Example, if the map holds only en mapped to
   * en-Latn-US: input en-GB misses key en-GB, hits en, and keeps its own region, giving
   * en-Latn-GB. The extension text is appended unchanged, and the method returns null when no key
   * matches.
   */
  private @Nullable LanguageCode addLikelySubtagsInternal(LanguageCode code) {
    StringBuilder likelySubtags = createLikelySubtagsString(
            getLanguageSubtag(code), getScriptSubtag(code), getRegionSubtag(code),
            code.getVariantSubtags());
    String extension = getExtensionString(code);
    if (extension != null && likelySubtags != null) {
      likelySubtags.append(extension);
    }
    if (likelySubtags != null) {
      return LanguageCode.forString(likelySubtags.toString());
    }
    return null;
  }

  /**
   * Candidates are tried in order: language alone, then language plus region, then language plus
   * script. The first one that maximizes to exactly the maximized tag is returned. Otherwise the
   * maximized tag is returned, or null if none exists. Example, with en mapped to en-Latn-US:
   * en-Latn-US maximizes to itself, the language-only candidate also gives en-Latn-US, so the
   * result is en.
   */
  private LanguageCode minimizeSubtagsInternal(LanguageCode code) {
    LanguageCode maximizedCode = addLikelySubtagsInternal(code);
    if (maximizedCode != null) {

      List<String> variants = maximizedCode.getVariantSubtags();
      String language = getLanguageSubtag(maximizedCode);
      String script = getScriptSubtag(maximizedCode);
      String region = getRegionSubtag(maximizedCode);
      // The extension comes from the input and is appended to each candidate, so the comparison
      // with maximizedCode, which carries the same extension, matches like with like.
      String extension = getExtensionString(code);

      // first remove script and region, see if it is unique
      StringBuilder subtags = createLikelySubtagsString(language, null, null, variants);
      if (extension != null) {
        subtags.append(extension);
      }
      // The match is textual, so the built candidate must have the same subtag order and spelling
      // as maximizedCode.toString().
      if (maximizedCode.toString().contentEquals(subtags)) {
        // Built without a LanguageCode argument, so nothing is filled in from a lookup; this is
        // the reduced tag itself.
        subtags = createTagString(language, null, null, variants, null);
        if (extension != null) {
          subtags.append(extension);
        }
        return LanguageCode.forString(subtags.toString());
      }

      // then check if it is unique with just the region
      if (!isEmptyString(region)) {
        subtags = createLikelySubtagsString(language, null, region, variants);
        if (extension != null) {
          subtags.append(extension);
        }
        if (maximizedCode.toString().contentEquals(subtags)) {
          subtags = createTagString(language, null, region, variants, null);
          if (extension != null) {
            subtags.append(extension);
          }
          return LanguageCode.forString(subtags.toString());
        }
      }

      // then check if it is unique with just the script
      if (!isEmptyString(script)) {
        subtags = createLikelySubtagsString(language, script, null, variants);
        if (extension != null) {
          subtags.append(extension);
        }
        if (maximizedCode.toString().contentEquals(subtags)) {
          subtags = createTagString(language, script, null, variants, null);
          if (extension != null) {
            subtags.append(extension);
          }
          return LanguageCode.forString(subtags.toString());
        }
      }
    }
    return maximizedCode;
  }

  @Override
  public ScriptCode getLikelyScriptCode(LanguageCode language) {
    // A script already in the code is returned as is; only a missing script triggers maximizing,
    // and the result stays null if that finds nothing.
    ScriptCode script = language.getScriptSubtag();
    if (script == null) {
      LanguageCode likely = addLikelySubtags(language);
      if (likely != null) {
        script = likely.getScriptSubtag();
      }
    }
    return script;
  }

  @Override
  @Nullable
  public RegionCode getLikelyRegionCode(LanguageCode language) {
    RegionCode region = language.getRegionSubtag();
    if (region == null) {
      LanguageCode likely = addLikelySubtags(language);
      if (likely != null) {
        region = likely.getRegionSubtag();
      }
    }
    return region;
  }

  /**
   * Helper class for converting III {@link ScriptCode} values to ICU {@link UScript} values.
   */
  private static final class UScriptCode {
    /**
     * Indexed by ScriptCode ordinal; each slot holds the ICU code whose name equals that
     * ScriptCode's string form.
     */
    private static final int[] ICU_FROM_III;

    static {
      ScriptCode[] scripts = ScriptCode.values();
      // Class initialization fails unless the enum has exactly this many values, which keeps the
      // table in step with ScriptCode.
      if (scripts.length != 198) {
        throw new AssertionError("Add III ScriptCode values parallel with ICU UScript");
      }
      ICU_FROM_III = new int[scripts.length];
      for (ScriptCode script : scripts) {
        int icu = UScript.getCodeFromName(script.toString());
        ICU_FROM_III[script.ordinal()] = icu;
      }
    }

    /**
     * Converts ScriptCode to UScript code, mapping null to UScript.INVALID_CODE.
     */
    static int fromScriptCode(@Nullable ScriptCode sc) {
      return (sc == null) ? UScript.INVALID_CODE : ICU_FROM_III[sc.ordinal()];
    }
  }

  @Override
  public boolean isRightToLeftScript(@Nullable ScriptCode script) {
    int usc = UScriptCode.fromScriptCode(script);
    // Book Pahlavi (ICU code 124) is also treated as right-to-left
    return UScript.isRightToLeft(usc) || usc == UScript.BOOK_PAHLAVI;
  }

  @Override
  public boolean isRightToLeftLanguage(LanguageCode language) {
    // Uses the explicit script, or else the script from the likely subtags, so a language counts
    // as right-to-left when its likely script is.
    return isRightToLeftScript(getLikelyScriptCode(language));
  }

  @Override
  public boolean hasCapitalization(@Nullable ScriptCode script) {
    int usc = UScriptCode.fromScriptCode(script);
    return UScript.isCased(usc);
  }

  @Override
  public boolean hasCapitalization(LanguageCode language) {
    return hasCapitalization(getLikelyScriptCode(language));
  }

  /**
   * Exact string lookup, so the key must be spelled as in the map's keys.
   */
  private @Nullable LanguageCode getLikelySubtagsByString(String canonicalTag) {
    String subtags = map.get(canonicalTag);
    if (subtags == null) {
      return null;
    }
    return LanguageCode.forString(subtags);
  }

  /**
   * Tries keys from most specific down to language alone; the first hit wins. A
   * language-script-region hit takes script and region from the map. A language-script hit keeps
   * the input region, a language-region hit keeps the input script, and a language-only hit keeps
   * both inputs. In each case the language comes from the map value and the variants from the
   * input. Returns null when no key matches.
   */
  private @Nullable StringBuilder createLikelySubtagsString(String language, @Nullable String script,
      @Nullable String region, List<String> variants) {
    if (!isEmptyString(script) && !isEmptyString(region)) {
      StringBuilder searchString = createTagString(language, script, region, null, null);
      LanguageCode maximizedCode = getLikelySubtagsByString(searchString.toString());
      if (maximizedCode != null) {
        return createTagString(
            getLanguageSubtag(maximizedCode), null, null, variants, maximizedCode);
      }
    }
    if (!isEmptyString(script)) {
      StringBuilder searchString = createTagString(language, script, null, null, null);
      LanguageCode maximizedCode = getLikelySubtagsByString(searchString.toString());
      if (maximizedCode != null) {
        return createTagString(
            getLanguageSubtag(maximizedCode), null, region, variants, maximizedCode);
      }
    }
    if (!isEmptyString(region)) {
      StringBuilder searchString = createTagString(language, null, region, null, null);
      LanguageCode maximizedCode = getLikelySubtagsByString(searchString.toString());
      if (maximizedCode != null) {
        return createTagString(
            getLanguageSubtag(maximizedCode), script, null, variants, maximizedCode);
      }
    }
    LanguageCode maximizedCode = getLikelySubtagsByString(language);
    if (maximizedCode != null) {
      return createTagString(getLanguageSubtag(maximizedCode), script, region, variants,
          maximizedCode);
    }

    return null;
  }

  /**
   * Builds language, then optional script, region and variants, joined by hyphens. Explicit script
   * and region win; otherwise they are filled from code, skipping Zzzz and ZZ. Example: sr, no
   * script, region ME, no variants, code sr-Cyrl-RS gives sr-Cyrl-ME.
   */
  private static StringBuilder createTagString(String language, @Nullable String script,
      @Nullable String region, @Nullable List<String> variants, @Nullable LanguageCode code) {

    StringBuilder result = new StringBuilder();
    result.append(language);
    if (!isEmptyString(script)) {
      result.append('-').append(script);
    } else if (code != null) {
      String codeScript = getScriptSubtag(code);
      if (!isEmptyString(codeScript)) {
        result.append('-').append(codeScript);
      }
    }
    if (!isEmptyString(region)) {
      result.append('-').append(region);
    } else if (code != null) {
      String codeRegion = getRegionSubtag(code);
      if (!isEmptyString(codeRegion)) {
        result.append('-').append(codeRegion);
      }
    }
    if (!isEmptyList(variants)) {
      ListIterator<String> i = variants.listIterator();
      while (i.hasNext()) {
        result.append('-').append(i.next());
      }
    }
    return result;
  }

  // Matches the start of a t, u or x singleton subtag.
  private static final Pattern EXTENSION_SINGLETON = Pattern.compile("-[tux]-");

  /**
   * The match needs a hyphen on both sides of the letter, so only a lone t, u or x subtag starts
   * an extension. The result keeps its leading hyphen and can be appended as is:
   * en-US-u-ca-gregory gives -u-ca-gregory.
   */
  private static @Nullable String getExtensionString(LanguageCode code) {
    // Returns the rest of the tag from the first matching singleton, or null if there is none.
    String s = code.toString();
    Matcher m = EXTENSION_SINGLETON.matcher(s);
    return m.find() ? s.substring(m.start()) : null;
  }

  /**
   * Zzzz is treated like a missing script, so it never becomes part of a lookup key or an output
   * tag.
   */
  private static @Nullable String getScriptSubtag(LanguageCode code) {
    ScriptCode script = code.getScriptSubtag();
    if (script == null || script == ScriptCode.Zzzz) {
      return null;
    }
    return script.toString();
  }

  /**
   * ZZ is treated like a missing region, with the same effect on keys and outputs as Zzzz for
   * scripts.
   */
  private static @Nullable String getRegionSubtag(LanguageCode code) {
    RegionCode region = code.getRegionSubtag();
    if (region == null || region == RegionCode.ZZ) {
      return null;
    }
    return region.toString();
  }

  private static @Nullable String getLanguageSubtag(LanguageCode code) {
    LanguageCode lang = code.getLanguageSubtag();
    if (lang == null) {
      return null;
    }
    return lang.toString();
  }

  private static boolean isEmptyList(@Nullable List<?> list) {
    return list == null || list.isEmpty();
  }

  private static boolean isEmptyString(@Nullable String string) {
    return string == null || string.isEmpty();
  }
}
