package com.google.i18n.identifiers;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Ascii;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import org.jspecify.nullness.Nullable;

/**
 * Implementation of {@link CodeConverter} between Google's {@link
 * RegionCode} internal representation and the set of Top-Level Domains
 * that represent Regions.
 */
@GwtCompatible
public class CctldRegionConverter extends CaseNormalizingStringConverter<RegionCode> {
  /** The converter */
  public static final CctldRegionConverter CONVERTER = new CctldRegionConverter();

  @Override
  public RegionCode getUnknown() {
    return RegionCode.ZZ;
  }

  /**
   * Inconsistent mapping.
   *
   * Some ccTLDs differ from the region codes they stand for (e.g. UK for GB).
   * We hard-code those exceptions here.
   */
  private static final ImmutableMap<String, RegionCode> INCONSISTENT_MAP_FROM_OTHER =
      ImmutableMap.of("UK", RegionCode.GB, "QU", RegionCode.EU);

  /**
   * GB goes out as "UK". fromOther and getStatusFromOther treat "GB" itself as unknown or INVALID,
   * so GB is reachable only through "UK". EU is not listed here, so toOther(EU) returns "EU" even
   * though "QU" maps in.
   */
  @VisibleForTesting static final ImmutableMap<RegionCode, String> INCONSISTENT_MAP_TO_OTHER =
      ImmutableMap.of(RegionCode.GB, "UK");

  /**
   * Region codes that do not correspond directly to a ccTLD.
   */
  @VisibleForTesting
  static final ImmutableSet<RegionCode> REGION_CODES_NOT_CCTLD =
      new ImmutableSet.Builder<RegionCode>().add(RegionCode.BU)
          .add(RegionCode.CS)
          .add(RegionCode.DD)
          .add(RegionCode.EH)
          .add(RegionCode.FX)
          .add(RegionCode.NT)
          .add(RegionCode.YD)
          .add(RegionCode.ZR)
          .add(RegionCode.XA)
          .add(RegionCode.XB)
          .add(RegionCode.XC)
          .add(RegionCode.EZ)
          .add(RegionCode.UN)
          .build();

  private CctldRegionConverter() {
    super();
  }

  @Override
  public Status getStatusFromOther(String otherCode) {
    String upperCaseOtherCode = toUpperCaseIfWellFormed(otherCode);
    if (upperCaseOtherCode == null) {
      return Status.ILL_FORMED;
    }
    // Checked before forString, so "UK" and "QU" are CANONICAL whatever forString makes of them.
    if (INCONSISTENT_MAP_FROM_OTHER.containsKey(upperCaseOtherCode)) {
      return Status.CANONICAL;
    }
    try {
      RegionCode googleCode = RegionCode.forString(upperCaseOtherCode);
      // Rejecting codes found in INCONSISTENT_MAP_TO_OTHER keeps this status in line with
      // fromOther, which maps "GB" to ZZ.
      if (REGION_CODES_NOT_CCTLD.contains(googleCode) || INCONSISTENT_MAP_TO_OTHER.containsKey(googleCode)) {
        return Status.INVALID;
      }
      return googleCode.getStatus();
    } catch (IllegalArgumentException e) {
      return Status.INVALID;
    }
  }

  @Override
  public Status getStatus(RegionCode googleCode) {
    // Codes that are not two letters, such as three-digit codes, report ILL_FORMED.
    String otherCode = toUpperCaseIfWellFormed(googleCode.toString());
    if (otherCode == null) {
      return Status.ILL_FORMED;
    }
    if (REGION_CODES_NOT_CCTLD.contains(googleCode)) {
      return Status.INVALID;
    }
    return googleCode.getStatus();
  }

  /**
   * Order matters. The GB alias must be checked before the exclusion set and the length check.
   */
  @Override
  public String toOther(RegionCode googleCode) {
    // Try an inconsistent mapping first
    String inconsistentMapToOtherResult = INCONSISTENT_MAP_TO_OTHER.get(googleCode);
    if (inconsistentMapToOtherResult != null) {
      return inconsistentMapToOtherResult;
    }
    // Return unknown for region codes without ccTLDs
    if (REGION_CODES_NOT_CCTLD.contains(googleCode)) {
      return RegionCode.ZZ.toString();
    }

    String otherCode = googleCode.toString();

    // If it is a 3-digit region code, return "ZZ" (since that is
    // the "unknown region" designation)
    if (otherCode.length() > 2) {
      return RegionCode.ZZ.toString();
    }
    return otherCode;
  }

  @Override
  public RegionCode fromOther(String otherCode) {
    // This ignores style and the inherited maps. A null otherCode throws NullPointerException here
    // instead of returning unknown.
    String normalizedOtherCode = toUpperCaseIfWellFormed(otherCode);
    if (normalizedOtherCode == null) {
      return getUnknown();
    }
    RegionCode inconsistentMapFromOtherResult = INCONSISTENT_MAP_FROM_OTHER.get(normalizedOtherCode);
    if (inconsistentMapFromOtherResult != null) {
      return inconsistentMapFromOtherResult;
    }
    try {
      RegionCode regionCode = RegionCode.forString(normalizedOtherCode);
      // Enforced inverse of the toOther mapping
      if (REGION_CODES_NOT_CCTLD.contains(regionCode) || INCONSISTENT_MAP_TO_OTHER.containsKey(regionCode)) {
        // Consistent with exclusion from toOther, the fromOther mapping
        // explicitly does not map to these region codes.
        return getUnknown();
      }
      return regionCode;
    } catch (IllegalArgumentException e) {
      return getUnknown();
    }
  }

  /**
   * Returns the upper-case form only for exactly two ASCII letters: "uk" gives "UK", and "u1" or
   * "usa" give null. A null s throws NullPointerException.
   */
  private static @Nullable String toUpperCaseIfWellFormed(String s) {
    if (s.length() != 2) {
      return null;
    }
    String upperS = Ascii.toUpperCase(s);
    if ('A' <= upperS.charAt(0) && upperS.charAt(0) <= 'Z' && 'A' <= upperS.charAt(1)
        && upperS.charAt(1) <= 'Z') {
      return upperS;
    } else {
      return null;
    }
  }
}
