/*
 * Lists three-letter currency codes as enum constants in alphabetical order, giving typed names
 * that other code can switch on, store or look up with valueOf; the enum itself holds no
 * per-currency data.
 */
package com.google.common.money;

import com.google.common.annotations.GwtCompatible;

/**
 * ISO 4217 currency codes, current and former, that the identifier converters name; XXX is "no
 * currency". Names, digits and usage come from java.util.Currency or ICU at run time.
 */
@GwtCompatible
public enum CurrencyCode {
  /**
   * Declaration order fixes ordinal() and the order of values(), so a code inserted here shifts
   * the ordinal of every later constant; valueOf accepts only these exact uppercase names and
   * throws IllegalArgumentException for any other.
   */
  ADP, AED, AFA, AFN, ALL, AMD, ANG, AOA, AON, AOR, ARS, ATS, AUD, AWG, AZM, AZN, BAD, BAM, BBD,
  BDT, BEF, BGL, BGN, BHD, BIF, BMD, BND, BOB, BRE, BRL, BRR, BSD, BTN, BWP, BYB, BYN, BYR, BZD,
  CAD, CDF, CHF, CLP, CNY, COP, CRC, CSK, CUP, CVE, CYP, CZK, DEM, DJF, DKK, DOP, DZD, ECS, EEK,
  EGP, ERN, ESP, ETB, EUR, FIM, FJD, FKP, FRF, GBP, GEK, GEL, GHC, GHP, GHS, GIP, GMD, GNF, GQE,
  GRD, GTQ, GWP, GYD, HKD, HNL, HRK, HTG, HUF, IDR, IEP, ILS, INR, IQD, IRR, ISK, ITL, JMD, JOD,
  JPY, KES, KGS, KHR, KMF, KPW, KRW, KWD, KYD, KZT, LAK, LBP, LKR, LRD, LSL, LTL, LTT, LUF, LYD,
  MAD, MDL, MGA, MGF, MKD, MMK, MNT, MOP, MRO, MRU, MTL, MUR, MVR, MWK, MXN, MYR, MZM, MZN, NAD,
  NGN, NIO, NLG, NOK, NPR, NZD, OMR, PAB, PEN, PGK, PHP, PKR, PLN, PLZ, PTE, PYG, QAR, ROL, RON,
  RSD, RUB, RUR, RWF, SAR, SBD, SCR, SDD, SDG, SEK, SGD, SHP, SIT, SKK, SLL, SOS, SRD, SRG, SSP,
  STD, STN, SUR, SVC, SYP, SZL, THB, TJR, TJS, TMM, TMT, TND, TOP, TPE, TRL, TRY, TTD, TWD, TZS,
  UAH, UAK, UGX, USD, UYU, UZS, VEB, VEF, VES, VND, VUV, WST, XAF, XCD, XOF, XPF, XXX, YER, YUN,
  ZAR, ZMK, ZMW, ZWD, ZWL
}
