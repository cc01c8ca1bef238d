package com.google.i18n.identifiers;

import com.google.common.collect.Maps;
import com.google.common.money.CurrencyCode;

import java.util.Map;

/** Converter from ISO 4217 numeric codes ({@link Integer}) to {@link CurrencyCode}s, see BasicCodeConverter.
 */

public final class Iso4217NumericCurrencyCodeConverter extends BasicCodeConverter<CurrencyCode, Integer> {

  /**
   * A null code throws NullPointerException when it is unboxed for the range test, before any
   * lookup happens.
   */
  @Override public Status getStatusFromOther(Integer code) {
    // ISO 4217 numeric codes have three digits, so only 0 to 999 are well formed. For example,
    // 1000 or -1 gives ILL_FORMED, while 998 is well formed but gives INVALID unless it was added
    // below.
    if (code < 0 || code > 999) {
      return Status.ILL_FORMED;
    } else if (mapFromString.containsKey(code)) {
      return Status.CANONICAL;
    } else {
      return Status.INVALID;
    }
  }

  @Override public Status getStatus(CurrencyCode code) {
    // This check must come before the mapToString check. SUR is passed to add as well as to
    // addNonCanonical, so reversing the order would report it as CANONICAL rather than
    // NON_CANONICAL.
    if (nonCanonicalToOther.containsKey(code)) {
      return Status.NON_CANONICAL;
    } else if (mapToString.containsKey(code)) {
      return Status.CANONICAL;
    } else {
      return Status.INVALID;
    }
  }
  
  /** The unknown currency is {@link CurrencyCode#XXX}, which has the numeric code 999.
  */  
  @Override public CurrencyCode getUnknown() {
    // XXX is registered below with code 999, so the unknown value maps to a canonical numeric
    // code.
    return CurrencyCode.XXX;
  }
  
  /**
   * These maps are instance fields, so they are initialized before the constructor body runs, even
   * though they are declared after the methods that use them. The addNonCanonical call at the
   * start of the constructor can rely on them.
   */
  private final Map<Integer, CurrencyCode> nonCanonicalFromOther = Maps.newHashMap();
  private final Map<CurrencyCode, Integer> nonCanonicalToOther = Maps.newHashMap();
  
  /** Records a non-canonical mapping between a numeric code and a currency code.
   */
  private void addNonCanonical(int numericCode, CurrencyCode currencyCode) {
    // Each numeric code keeps only one non-canonical currency here, and each currency keeps only
    // one numeric code. A second call with the same key replaces the earlier entry.
    nonCanonicalFromOther.put(numericCode, currencyCode);
    nonCanonicalToOther.put(currencyCode, numericCode);
  }

  /**
   * The constructor is private, so the only instance is CONVERTER, and every mapping is fixed once
   * it is built.
   */
  private Iso4217NumericCurrencyCodeConverter() {
    // Old Soviet Union currency code, non-canonical for 643 (RUB)
    addNonCanonical(643, CurrencyCode.SUR);
    // SUR shares 643 with RUB, which is added later in the current-use list. The numeric code 643
    // is therefore registered twice. The non-canonical entry keeps getStatus(SUR) from being
    // CANONICAL.
    add(  643, CurrencyCode.SUR);

    //================
    // Historic currencies.
    add(   20, CurrencyCode.ADP);   // Andorran Pesetas 
    // Historic currencies still get canonical numeric codes, so old numeric data resolves to a
    // currency rather than INVALID.
    add(    4, CurrencyCode.AFA);   // Afghanis
    add(   24, CurrencyCode.AON);   // Angolan Kwanza
    add(  982, CurrencyCode.AOR);   // Angolan Kwanza Reajustado
    add(   40, CurrencyCode.ATS);   // Austrian Shillings 
    add(   31, CurrencyCode.AZM);   // Azerbaijanian Manat
    add(   70, CurrencyCode.BAD);   // Bosnia-Hercegovina Dinar
    add(   56, CurrencyCode.BEF);   // Belgium Francs
    add(  100, CurrencyCode.BGL);   // Bulgarian hard Lev
    add(   76, CurrencyCode.BRE);   // Brazilian Cruzeiro
    add(  986, CurrencyCode.BRL);   // Brazilian Real
    add(  987, CurrencyCode.BRR);   // Brazilian Cruzeiro Real
    add(  112, CurrencyCode.BYB);   // Belarussian New Ruble
    add(  200, CurrencyCode.CSK);   // Czechoslovak hard Koruna
    add(  196, CurrencyCode.CYP);   // Cyprus Pounds
    add(  276, CurrencyCode.DEM);   // German Marks
    add(  218, CurrencyCode.ECS);   // Ecuadorian Sucre
    add(  233, CurrencyCode.EEK);   // Estonian Kroon
    add(  724, CurrencyCode.ESP);   // Spanish Pesetas
    add(  246, CurrencyCode.FIM);   // Finnish Markka
    add(  250, CurrencyCode.FRF);   // French Francs
    add(  268, CurrencyCode.GEK);   // Georgian Kuponi Larit
    add(  226, CurrencyCode.GQE);   // Equatorial Guinean Ekwele
    add(  288, CurrencyCode.GHC);   // Ghanaian Cedi
    add(  300, CurrencyCode.GRD);   // Greek Drachmas
    add(  624, CurrencyCode.GWP);   // Guinea-Bissau Peso
    add(  372, CurrencyCode.IEP);   // Irish Pounds
    add(  380, CurrencyCode.ITL);   // Italian Lira
    add(  420, CurrencyCode.LTT);   // Old Lithuanian Talonas
    add(  442, CurrencyCode.LUF);   // Luxembourg Francs
    add(  450, CurrencyCode.MGF);   // Malagasy Franc
    add(  478, CurrencyCode.MRO);   // Mauritanian Ouguiya
    add(  470, CurrencyCode.MTL);   // Maltese Lira
    add(  508, CurrencyCode.MZM);   // Mozambique Metical
    add(  528, CurrencyCode.NLG);   // Dutch Guilder
    add(  616, CurrencyCode.PLZ);   // Polish Zlotis
    add(  620, CurrencyCode.PTE);   // Portuguese Escudos
    add(  642, CurrencyCode.ROL);   // Romanian Lei
    add(  810, CurrencyCode.RUR);   // Old Russian Rubles
    add(  705, CurrencyCode.SIT);   // Slovenian Tolars
    add(  736, CurrencyCode.SDD);   // Sudanese Dinar
    add(  703, CurrencyCode.SKK);   // Slovak Koruna
    add(  740, CurrencyCode.SRG);   // Suriname Guilder
    add(  678, CurrencyCode.STD);   // Sao Tome and Principe Dobra
    add(  762, CurrencyCode.TJR);   // Tadzhik Ruble
    add(  795, CurrencyCode.TMM);   // Turkmenistani Manat
    add(  626, CurrencyCode.TPE);   // Portuguese Timor Escudo
    add(  792, CurrencyCode.TRL);   // Turkish Lira
    add(  804, CurrencyCode.UAK);   // Ukrainian Karbovanets
    add(  862, CurrencyCode.VEB);   // Venezuelan Bolivars
    add(  937, CurrencyCode.VEF);   // Venezuelan Bolivar Fuerte
    add(  890, CurrencyCode.YUN);   // new Dinar Yugoslavian
    add(  894, CurrencyCode.ZMK);   // Zambian Kwacha
    add(  716, CurrencyCode.ZWD);   // Zimbabwe Dollar
    // GHP (939) and GHC (288) are separate historic entries with their own numeric codes.
    add(  939, CurrencyCode.GHP);   // Ghanaian Cedi
    add(  440, CurrencyCode.LTL);   // Lithuanian Litas

    //================
    // Currencies in current use.
    add(  784, CurrencyCode.AED);   // United Arab Emirates dirham
    // Current and historic entries use distinct numeric codes, except 643, which is shared with
    // SUR.
    add(  971, CurrencyCode.AFN);   // Afghani
    add(    8, CurrencyCode.ALL);   // Lek
    add(   51, CurrencyCode.AMD);   // Armenian Dram
    add(  532, CurrencyCode.ANG);   // Netherlands Antillean guilder
    add(  973, CurrencyCode.AOA);   // Angolan kwanza
    add(   32, CurrencyCode.ARS);   // Argentine Peso
    add(   36, CurrencyCode.AUD);   // Australian dollar
    add(  533, CurrencyCode.AWG);   // Aruban guilder
    add(  944, CurrencyCode.AZN);   // Azerbaijani manat
    add(  977, CurrencyCode.BAM);   // Konvertible Mark
    add(   52, CurrencyCode.BBD);   // Barbados dollar
    add(   50, CurrencyCode.BDT);   // Taka
    add(  975, CurrencyCode.BGN);   // Bulgarian Lev
    add(   48, CurrencyCode.BHD);   // Bahraini Dinar
    add(  108, CurrencyCode.BIF);   // Burundi Franc
    add(   60, CurrencyCode.BMD);   // Bermudian dollar
    add(   96, CurrencyCode.BND);   // Brunei dollar
    add(   68, CurrencyCode.BOB);   // Boliviano
    add(   44, CurrencyCode.BSD);   // Bahamas dollar
    add(   64, CurrencyCode.BTN);   // Ngultrum
    add(   72, CurrencyCode.BWP);   // Pula
    // BYN (933) and BYR (974) are both listed, each under its own code, so either numeric code
    // resolves.
    add(  933, CurrencyCode.BYN);   // Belarusian Ruble
    add(  974, CurrencyCode.BYR);   // Belarusian Ruble
    add(   84, CurrencyCode.BZD);   // Belize dollar
    add(  124, CurrencyCode.CAD);   // Canadian Dollar
    add(  976, CurrencyCode.CDF);   // Franc Congolais
    add(  756, CurrencyCode.CHF);   // Swiss franc
    add(  152, CurrencyCode.CLP);   // Chilean peso
    add(  156, CurrencyCode.CNY);   // Yuan Renminbi
    add(  170, CurrencyCode.COP);   // Colombian peso
    add(  188, CurrencyCode.CRC);   // Costa Rican Colon
    add(  192, CurrencyCode.CUP);   // Cuban Peso
    add(  132, CurrencyCode.CVE);   // Cape Verde Escudo
    add(  203, CurrencyCode.CZK);   // Czech Koruna
    add(  262, CurrencyCode.DJF);   // Djiboutian Franc
    add(  208, CurrencyCode.DKK);   // Danish Krone
    add(  214, CurrencyCode.DOP);   // Dominican peso
    add(   12, CurrencyCode.DZD);   // Algerian Dinar
    add(  818, CurrencyCode.EGP);   // Egyptian Pound
    add(  232, CurrencyCode.ERN);   // Nakfa
    add(  230, CurrencyCode.ETB);   // Ethiopian Birr
    add(  978, CurrencyCode.EUR);   // Euro
    add(  242, CurrencyCode.FJD);   // Fiji Dollar
    add(  238, CurrencyCode.FKP);   // Falkland Islands pound
    add(  826, CurrencyCode.GBP);   // Pound Sterling
    add(  981, CurrencyCode.GEL);   // Lari
    add(  936, CurrencyCode.GHS);   // Ghana Cedi
    add(  292, CurrencyCode.GIP);   // Gibraltar pound
    add(  270, CurrencyCode.GMD);   // Dalasi
    add(  324, CurrencyCode.GNF);   // Guinea Franc
    add(  320, CurrencyCode.GTQ);   // Quetzal
    add(  328, CurrencyCode.GYD);   // Guyana Dollar
    add(  344, CurrencyCode.HKD);   // Hong Kong Dollar
    add(  340, CurrencyCode.HNL);   // Lempira
    add(  191, CurrencyCode.HRK);   // Croatian Kuna
    add(  332, CurrencyCode.HTG);   // Gourde
    add(  348, CurrencyCode.HUF);   // Forint
    add(  360, CurrencyCode.IDR);   // Rupiah
    add(  376, CurrencyCode.ILS);   // new sheqalim
    add(  356, CurrencyCode.INR);   // Indian Rupee
    add(  368, CurrencyCode.IQD);   // Iraqi Dinar
    add(  364, CurrencyCode.IRR);   // Iranian Rial
    add(  352, CurrencyCode.ISK);   // Iceland Krona
    add(  388, CurrencyCode.JMD);   // Jamaican Dollar
    add(  400, CurrencyCode.JOD);   // Jordanian Dinar
    add(  392, CurrencyCode.JPY);   // Yen
    add(  404, CurrencyCode.KES);   // Kenyan Shilling
    add(  417, CurrencyCode.KGS);   // Kyrgyzstan Som
    add(  116, CurrencyCode.KHR);   // Riels
    add(  174, CurrencyCode.KMF);   // Comoro Franc
    add(  408, CurrencyCode.KPW);   // North Korean Won
    add(  410, CurrencyCode.KRW);   // Won
    add(  414, CurrencyCode.KWD);   // Kuwaiti Dinar
    add(  136, CurrencyCode.KYD);   // Caymanian dollar
    add(  398, CurrencyCode.KZT);   // Tenge
    add(  418, CurrencyCode.LAK);   // Kip
    add(  422, CurrencyCode.LBP);   // Lebanese Pound
    add(  144, CurrencyCode.LKR);   // Sri Lanka Rupee
    add(  430, CurrencyCode.LRD);   // Liberian dollar
    add(  426, CurrencyCode.LSL);   // Loti
    add(  434, CurrencyCode.LYD);   // Libyan Dinar
    add(  504, CurrencyCode.MAD);   // Moroccan Dirham
    add(  498, CurrencyCode.MDL);   // Moldovan Leu
    add(  969, CurrencyCode.MGA);   // Malagasy ariary
    add(  807, CurrencyCode.MKD);   // Denar
    add(  104, CurrencyCode.MMK);   // Kyat
    add(  496, CurrencyCode.MNT);   // Tugrik
    add(  446, CurrencyCode.MOP);   // Pataca
    add(  929, CurrencyCode.MRU);   // Mauritanian ouguiya
    add(  480, CurrencyCode.MUR);   // Mauritius Rupee
    add(  462, CurrencyCode.MVR);   // Rufiyaa
    add(  454, CurrencyCode.MWK);   // Kwacha
    add(  484, CurrencyCode.MXN);   // Mexican Peso
    add(  458, CurrencyCode.MYR);   // Malaysian Ringgit
    add(  943, CurrencyCode.MZN);   // New Metical
    add(  516, CurrencyCode.NAD);   // Namibian Dollar
    add(  566, CurrencyCode.NGN);   // Nigerian Naira
    add(  558, CurrencyCode.NIO);   // Cordoba Oro
    add(  578, CurrencyCode.NOK);   // Norwegian Krone
    add(  524, CurrencyCode.NPR);   // Nepalese Rupee
    add(  554, CurrencyCode.NZD);   // New Zealand dollar
    add(  512, CurrencyCode.OMR);   // Rial Omani
    add(  590, CurrencyCode.PAB);   // Balboa
    add(  604, CurrencyCode.PEN);   // Nuevo Sol
    add(  598, CurrencyCode.PGK);   // Kina
    add(  608, CurrencyCode.PHP);   // Philippine Peso
    add(  586, CurrencyCode.PKR);   // Pakistan Rupee
    add(  985, CurrencyCode.PLN);   // New Zloty
    add(  600, CurrencyCode.PYG);   // Guarani
    add(  634, CurrencyCode.QAR);   // Qatari Rial
    add(  946, CurrencyCode.RON);   // Romanian New Lei
    add(  941, CurrencyCode.RSD);   // Serbian Dinar
    add(  643, CurrencyCode.RUB);   // Russian Ruble
    add(  646, CurrencyCode.RWF);   // Rwanda Franc
    add(  682, CurrencyCode.SAR);   // Saudi Riyal
    add(   90, CurrencyCode.SBD);   // Solomon Islands dollar
    add(  690, CurrencyCode.SCR);   // Seychelles Rupee
    add(  938, CurrencyCode.SDG);   // Sudanese Pound
    add(  752, CurrencyCode.SEK);   // Swedish Krona
    add(  702, CurrencyCode.SGD);   // Singapore Dollar
    add(  654, CurrencyCode.SHP);   // St. Helena pound
    add(  694, CurrencyCode.SLL);   // Leone
    add(  706, CurrencyCode.SOS);   // Somali Shilling
    add(  968, CurrencyCode.SRD);   // Surinamese dollar
    add(  728, CurrencyCode.SSP);   // South Sudanese pound
    add(  930, CurrencyCode.STN);   // Dobra
    add(  222, CurrencyCode.SVC);   // El Salvador Colon
    add(  760, CurrencyCode.SYP);   // Syrian Pound
    add(  748, CurrencyCode.SZL);   // Lilangeni
    add(  764, CurrencyCode.THB);   // Baht
    add(  972, CurrencyCode.TJS);   // Somoni
    add(  934, CurrencyCode.TMT);   // Manat
    add(  788, CurrencyCode.TND);   // Tunisian Dinar
    add(  776, CurrencyCode.TOP);   // Pa'anga
    add(  949, CurrencyCode.TRY);   // Turkish Lira
    add(  780, CurrencyCode.TTD);   // Trinidad and Tobago dollar
    add(  901, CurrencyCode.TWD);   // New Taiwan dollar
    add(  834, CurrencyCode.TZS);   // Tanzanian shilling
    add(  980, CurrencyCode.UAH);   // Hryvnia
    add(  800, CurrencyCode.UGX);   // Uganda Shilling
    add(  840, CurrencyCode.USD);   // US Dollar
    add(  858, CurrencyCode.UYU);   // Peso Uruguayo
    add(  860, CurrencyCode.UZS);   // Uzbekistan som
    add(  928, CurrencyCode.VES);   // Bolivar Soberano
    add(  704, CurrencyCode.VND);   // Dong
    add(  548, CurrencyCode.VUV);   // Vatu
    add(  882, CurrencyCode.WST);   // Tala
    add(  950, CurrencyCode.XAF);   // CFA Franc BEAC
    add(  951, CurrencyCode.XCD);   // East Caribbean Dollar
    add(  952, CurrencyCode.XOF);   // CFA Franc BCEAO
    add(  953, CurrencyCode.XPF);   // CFP Franc
    // 999 is the top of the accepted range and is the code getUnknown relies on.
    add(  999, CurrencyCode.XXX);   // used for transactions not involving a currency
    add(  886, CurrencyCode.YER);   // Yemeni Rial
    add(  710, CurrencyCode.ZAR);   // Rand
    add(  967, CurrencyCode.ZMW);   // Zambian Kwacha
    add(  932, CurrencyCode.ZWL);   // Zimbabwe dollar
  }
  
  /**
   * This instance is created during class initialization, and the whole table is filled in before
   * any caller can reach it.
   */
  public static final Iso4217NumericCurrencyCodeConverter CONVERTER = new Iso4217NumericCurrencyCodeConverter();
}
