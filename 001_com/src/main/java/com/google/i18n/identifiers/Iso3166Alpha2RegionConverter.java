package com.google.i18n.identifiers;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Ascii;

import org.jspecify.nullness.Nullable;

/**
 * Implementation of {@link CodeConverter} from ISO 3166-1 alpha 2
 * country codes to Google's {@link RegionCode} internal enum
 * representation.
 */
@GwtCompatible
public final class Iso3166Alpha2RegionConverter extends CaseNormalizingStringConverter<RegionCode> {
  /** The converter */
  public static final Iso3166Alpha2RegionConverter CONVERTER =
      new Iso3166Alpha2RegionConverter();

  private Iso3166Alpha2RegionConverter() {
    super();
  }

  @Override public RegionCode getUnknown() {
    return RegionCode.ZZ;
  }

  @Override public Status getStatusFromOther(String otherCode) {
    String upperCaseOtherCode = toUpperCaseIfWellFormed(otherCode);
    if (upperCaseOtherCode == null) {
      return Status.ILL_FORMED;
    }
    try {
      RegionCode result = RegionCode.forString(upperCaseOtherCode);
      // forString runs first, so a code it rejects is INVALID even if it lies in a private-use
      // range.
      if (isPrivateUse(upperCaseOtherCode)) {
        return Status.PRIVATE_USE;
      }
      return result.isCanonical() ? Status.CANONICAL : Status.NON_CANONICAL;
    } catch (IllegalArgumentException e) {
      return Status.INVALID;
    }
  }

  @Override
  public Status getStatus(RegionCode googleCode) {
    // Three-digit codes and any other non-two-letter code report ILL_FORMED.
    String otherCode = toUpperCaseIfWellFormed(googleCode.toString());
    if (otherCode == null) {
      return Status.ILL_FORMED;
    }
    if (isPrivateUse(otherCode)) {
      return Status.PRIVATE_USE;
    }
    return googleCode.isCanonical() ? Status.CANONICAL : Status.NON_CANONICAL;
  }

  @Override
  public String toOther(RegionCode googleCode) {
    String result = googleCode.toString();
    // Every code longer than two characters becomes "ZZ", so these do not round-trip through
    // fromOther.
    if (result.length() > 2) {
      // HACK: 3-digit codes are not recognized in ISO 3166. Use
      // a general-purpose replacement code.
      return Ascii.toUpperCase("ZZ");
    }
    return result;
  }

  @Override
  public RegionCode fromOther(String otherCode) {
    try {
      // This skips style and the two-letter check, leaving forString to decide validity. The
      // NullPointerException catch is what makes a null input map to unknown.
      return RegionCode.forString(Ascii.toUpperCase(otherCode));
    } catch (IllegalArgumentException e) {

      // If the submitted argument is not valid, just map to unknown.
      return getUnknown();
    } catch (NullPointerException e) {

      // In the event of a null pointer, give unknown, too.
      return getUnknown();
    }
  }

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

  /**
   * s must have at least two characters, and callers pass only upper-case two-letter strings. QO,
   * QU and XK fall outside these ranges and are not private use here.
   */
  private static boolean isPrivateUse(String s) {
    char c0 = s.charAt(0);
    char c1 = s.charAt(1);
    // AA
    return (c0 == 'A' && c1 == 'A')
    // QM, QN
        || (c0 == 'Q' && 'M' <= c1 && c1 <= 'N')
    // QP, QQ, QR, QS, QT
        || (c0 == 'Q' && 'P' <= c1 && c1 <= 'T')
    // QV - QZ
        || (c0 == 'Q' && 'V' <= c1 && c1 <= 'Z')
    // XD - XJ
        || (c0 == 'X' && 'D' <= c1 && c1 <= 'J')
    // XL - XZ
        || (c0 == 'X' && 'L' <= c1 && c1 <= 'Z')
    // ZZ
        || (c0 == 'Z' && c1 == 'Z');
  }
}
