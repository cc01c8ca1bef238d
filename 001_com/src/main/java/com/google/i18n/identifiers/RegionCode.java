/*
 * Lists region codes, each with a code string: the constant's own name, or three given digits for
 * a UN area. All codes are indexed once, at class load, in an immutable map that forString reads.
 * Each constant works out its status from ICU's region data the first time it is asked and keeps
 * the result.
 */
package com.google.i18n.identifiers;

import com.google.common.collect.ImmutableMap;
import com.ibm.icu.util.Region;

import java.util.Locale;

/**
 * Region codes: ISO 3166-1 alpha-2 codes, the exceptionally reserved and private-use codes the
 * converters use, and UN M49 area codes (UN001 is "001"). A code's status comes from ICU's region
 * data at run time: a deprecated code, or an alias ICU replaces by another region, is not
 * canonical; ZZ (unknown region) is private use.
 */
public enum RegionCode {
  AC, AD, AE, AF, AG, AI, AL, AM, AN, AO, AQ, AR, AS, AT, AU, AW, AX, AZ, BA, BB, BD, BE, BF, BG,
  BH, BI, BJ, BL, BM, BN, BO, BQ, BR, BS, BT, BU, BV, BW, BY, BZ, CA, CC, CD, CF, CG, CH, CI, CK,
  CL, CM, CN, CO, CP, CR, CS, CU, CV, CW, CX, CY, CZ, DD, DE, DG, DJ, DK, DM, DO, DZ, EA, EC, EE,
  EG, EH, ER, ES, ET, EU, EZ, FI, FJ, FK, FM, FO, FR, FX, GA, GB, GD, GE, GF, GG, GH, GI, GL, GM,
  GN, GP, GQ, GR, GS, GT, GU, GW, GY, HK, HM, HN, HR, HT, HU, IC, ID, IE, IL, IM, IN, IO, IQ, IR,
  IS, IT, JE, JM, JO, JP, KE, KG, KH, KI, KM, KN, KP, KR, KW, KY, KZ, LA, LB, LC, LI, LK, LR, LS,
  LT, LU, LV, LY, MA, MC, MD, ME, MF, MG, MH, MK, ML, MM, MN, MO, MP, MQ, MR, MS, MT, MU, MV, MW,
  MX, MY, MZ, NA, NC, NE, NF, NG, NI, NL, NO, NP, NR, NT, NU, NZ, OM, PA, PE, PF, PG, PH, PK, PL,
  PM, PN, PR, PS, PT, PW, PY, QA, QO, QU, RE, RO, RS, RU, RW, SA, SB, SC, SD, SE, SG, SH, SI, SJ,
  SK, SL, SM, SN, SO, SR, SS, ST, SU, SV, SX, SY, SZ, TA, TC, TD, TF, TG, TH, TJ, TK, TL, TM, TN,
  TO, TP, TR, TT, TV, TW, TZ, UA, UG, UM, UN, UN001("001"), UN002("002"), UN003("003"),
  UN005("005"), UN009("009"), UN011("011"), UN013("013"), UN014("014"), UN015("015"), UN017("017"),
  UN018("018"), UN019("019"), UN021("021"), UN029("029"), UN030("030"), UN034("034"), UN035("035"),
  UN039("039"), UN053("053"), UN054("054"), UN057("057"), UN061("061"), UN142("142"), UN143("143"),
  UN145("145"), UN150("150"), UN151("151"), UN154("154"), UN155("155"), UN202("202"), UN419("419"),
  US, UY, UZ, VA, VC, VE, VG, VI, VN, VU, WF, WS, XA, XB, XC, XK, YD, YE, YT, YU, ZA, ZM, ZR, ZW,
  ZZ;

  private static final ImmutableMap<String, RegionCode> BY_CODE;

  static {
    // buildOrThrow fails class initialization if two constants share a code, so every code maps to
    // exactly one constant.
    ImmutableMap.Builder<String, RegionCode> byCode = ImmutableMap.builder();
    for (RegionCode region : values()) {
      byCode.put(region.code, region);
    }
    BY_CODE = byCode.buildOrThrow();
  }

  private final String code;
  private CodeConverter.Status status;

  RegionCode() {
    // Letter constants use their name, so UN's code is "UN". UN001 passes "001" and is found by
    // "001", not by "UN001".
    this.code = name();
  }

  RegionCode(String code) {
    this.code = code;
  }

  /** Returns the region of {@code code} (two letters, or three digits for a UN M49 area). */
  public static RegionCode forString(String code) {
    // Upper-casing in the root locale keeps the lookup independent of the default locale; "us"
    // finds US, and digits pass unchanged. "un001" becomes "UN001", which is no key, and throws.
    RegionCode region = BY_CODE.get(code.toUpperCase(Locale.ROOT));
    if (region == null) {
      throw new IllegalArgumentException("unknown region code: " + code);
    }
    return region;
  }

  public CodeConverter.Status getStatus() {
    // Computed lazily without locking. Racing threads may each compute it, but they get the same
    // value from the same code. Reading into s returns a value even if another thread writes
    // status meanwhile.
    CodeConverter.Status s = status;
    if (s == null) {
      status = s = computeStatus();
    }
    return s;
  }

  public boolean isCanonical() {
    return getStatus() == CodeConverter.Status.CANONICAL;
  }

  private CodeConverter.Status computeStatus() {
    if (this == ZZ) {
      return CodeConverter.Status.PRIVATE_USE;
    }
    try {
      Region region = Region.getInstance(code);
      // A code ICU treats as deprecated is non-canonical. So is a code whose returned region
      // prints as a different code, because ICU resolved it as an alias.
      return region.getType() == Region.RegionType.DEPRECATED || !region.toString().equals(code)
          ? CodeConverter.Status.NON_CANONICAL
          : CodeConverter.Status.CANONICAL;
    } catch (IllegalArgumentException unknownToIcu) {
      // Codes ICU has no data for (such as the XA-XC pseudo regions) are taken as given.
      return CodeConverter.Status.CANONICAL;
    }
  }

  /** The code itself, such as "US" or "001". */
  @Override
  public String toString() {
    // Returns code, not name(): UN001 prints as "001" while its enum name stays "UN001".
    return code;
  }
}
