package com.google.i18n.identifiers;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Lists;
import com.google.protobuf.TextFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.jspecify.nullness.Nullable;

/**
 * Classifies supported languages into tiers.
 *
 * Which language belongs to which tier is determined by the AllTiers proto defined in
 * supported_languages.proto, loaded from a text resource.
 */
public final class SupportedLanguages {

  /**
   * Enumeration over different (cumulative) tier definitions.
   */
  public enum TierId {
    /**
     * Declaration order matters: createAggrTiers and getTierFor walk values() in this order, so
     * each tier's cumulative set includes every constant declared before it.
     */
    TIER_0,
    TIER_1,
    TIER_2,
    TIER_3,
    TIER_4,
    TIER_5,
    TIER_6,
    TIER_SPECIAL,
    /**
     * Although declared before OTHERS, this tier is included in the OTHERS cumulative set, so
     * getAll returns it too.
     */
    TIER_TOP_REGIONAL_VARIANTS,
    /**
     * Note: all other languages that are not in tier values listed above.
     */
    OTHERS;
  }

  /**
   * The resource file with the TierData definitions.
   */
  private static final String TIER_DATA_RESOURCE =
      "/i18n/identifiers/data/supported_languages_data.txt";

  /**
   * Every proto TierId must have an entry here; protoToMap throws NullPointerException for any key
   * missing from this map.
   */
  private static final ImmutableMap<SupportedLanguagesProtos.TierId, TierId>
      TIER_ID_MAP = ImmutableMap.<SupportedLanguagesProtos.TierId, TierId>builder()
      .put(SupportedLanguagesProtos.TierId.TIER_0, TierId.TIER_0)
      .put(SupportedLanguagesProtos.TierId.TIER_1, TierId.TIER_1)
      .put(SupportedLanguagesProtos.TierId.TIER_2, TierId.TIER_2)
      .put(SupportedLanguagesProtos.TierId.TIER_3, TierId.TIER_3)
      .put(SupportedLanguagesProtos.TierId.TIER_4, TierId.TIER_4)
      .put(SupportedLanguagesProtos.TierId.TIER_5, TierId.TIER_5)
      .put(SupportedLanguagesProtos.TierId.TIER_6, TierId.TIER_6)
      .put(SupportedLanguagesProtos.TierId.TIER_SPECIAL, TierId.TIER_SPECIAL)
      .put(SupportedLanguagesProtos.TierId.TIER_TOP_REGIONAL_VARIANTS,
          TierId.TIER_TOP_REGIONAL_VARIANTS)
      .put(SupportedLanguagesProtos.TierId.OTHERS, TierId.OTHERS)
      .buildOrThrow();

  /**
   * Must be initialized before the static block below, which reads TIERS; Java runs static
   * initializers in textual order.
   */
  private static final ImmutableSetMultimap<TierId, LanguageCode> TIERS = createTiers();

  // aggrTiers maps each TierId to the languages from the union of tiers up to and including that
  // tier.
  private static final ImmutableSetMultimap<TierId, LanguageCode> aggrTiers;
  static {
    aggrTiers = createAggrTiers(TIERS);
  }

  private SupportedLanguages() {}

  /**
   * Returns the set of languages that are in the given tier.
   */
  public static ImmutableSet<LanguageCode> getLanguagesIn(TierId tier) {
    // Returns an empty set for a tier with no languages in the resource, never null.
    return TIERS.get(tier);
  }

  /**
   * Returns the set of languages that are no higher than the given tier. Due to the tier
   * definition, this returns an cumulative set: for tier5, it returns the languages defined in
   * tier0, tier1, tier2 and so on up to tier5.
   */
  public static ImmutableSet<LanguageCode> getLanguagesUpToAndIncluding(TierId tier) {
    return aggrTiers.get(tier);
  }

  /**
   * Returns the set of languages that are considered the official languages, which are the
   * languages up to and including TIER_4.
   */
  public static ImmutableSet<LanguageCode> getOfficialLanguages() {
    // Cumulative over TIER_0 through TIER_4 in declaration order, so later tiers such as TIER_5
    // are excluded.
    return aggrTiers.get(TierId.TIER_4);
  }

  /**
   * Returns all languages (both official and variant, includes TIER_SPECIAL). The set will be up
   * to and including the last tier, OTHERS.
   */
  public static ImmutableSet<LanguageCode> getAll() {
    return aggrTiers.get(TierId.OTHERS);
  }

  /**
   * Returns which tier the given language is in.
   */
  public static @Nullable TierId getTierFor(LanguageCode language) {
    // A language listed under several tiers reports the first one in declaration order.
    for (TierId t : TierId.values()) {
      if (TIERS.get(t).contains(language)) {
        return t;
      }
    }
    // Reached only when the language appears in no tier of the resource data.
    return null;
  }

  /**
   * Creates a TIERS from resource file.
   */
  private static ImmutableSetMultimap<TierId, LanguageCode> createTiers() {
    SupportedLanguagesProtos.AllTiersProto proto = resourceToProto(TIER_DATA_RESOURCE);
    return protoToMap(proto);
  }

  /**
   * Extracts a proto-object from the given resource stream.
   */
  private static SupportedLanguagesProtos.AllTiersProto resourceToProto(String tierDataResource) {
    // A missing resource fails class initialization here with NullPointerException rather than
    // yielding empty tiers.
    InputStream input =
        Objects.requireNonNull(SupportedLanguages.class.getResourceAsStream(tierDataResource));

    SupportedLanguagesProtos.AllTiersProto.Builder builder =
        SupportedLanguagesProtos.AllTiersProto.newBuilder();

    try {
      // merge adds to the builder, so repeated tier entries with the same key accumulate their
      // language lists.
      TextFormat.merge(new InputStreamReader(input, StandardCharsets.UTF_8), builder);
    } catch (IOException e) {
      throw new IllegalArgumentException("Couldn't read language list from resource stream", e);
    } finally {
      // A close failure thrown here replaces any IOException already being thrown from the parse.
      close(input);
    }

    return builder.build();
  }

  private static void close(InputStream input) {
    try {
      input.close();
    } catch (IOException e) {
      throw new IllegalArgumentException("Couldn't close the language list resource stream", e);
    }
  }

  /**
   * Transforms a proto object to the internal map representation.
   */
  private static ImmutableSetMultimap<TierId, LanguageCode> protoToMap(
      SupportedLanguagesProtos.AllTiersProto proto) {
    ImmutableSetMultimap.Builder<
        TierId, LanguageCode> mapBuilder = ImmutableSetMultimap.builder();

    for (SupportedLanguagesProtos.TierLanguages tierProto : proto.getTierList()) {
      SupportedLanguagesProtos.TierId protoTierId = tierProto.getKey();
      // Fails fast on a proto tier value with no Java counterpart.
      TierId tierId = Objects.requireNonNull(TIER_ID_MAP.get(protoTierId));

      // The set multimap drops a language repeated within the same tier.
      mapBuilder.putAll(
          tierId,
          Lists.transform(tierProto.getLanguageCodeList(), Converters.LANGUAGE_CODE));
    }

    return mapBuilder.build();
  }

  /**
   * Creates a aggrTiers from TIERS, by computing the cumulative of all languages in all
   * tiers up to and including that particular tier.
   */
  private static ImmutableSetMultimap<TierId, LanguageCode> createAggrTiers(
      ImmutableSetMultimap<TierId, LanguageCode> map) {
    ImmutableSetMultimap.Builder<TierId, LanguageCode> builder =
        ImmutableSetMultimap.builder();

    for (TierId targetTierId : TierId.values()) {
      for (TierId t : TierId.values()) {
        // Adds the target tier's own languages before the break, making the range inclusive; for
        // TIER_2 it adds TIER_0, TIER_1 and TIER_2.
        builder.putAll(targetTierId, map.get(t));
        if (t.equals(targetTierId)) {
          break;
        }
      }
    }

    return builder.build();
  }
}
