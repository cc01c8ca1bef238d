package com.google.i18n.identifiers;

import com.google.common.annotations.GwtIncompatible;

import java.util.regex.Pattern;

/**
 * Code converter from ISO 3166-1 alpha-3 country code strings to
 * ISO-3166-1-compatible Google Region Codes, plus some special Google
 * additions. The following additional codes are treated specially:
 * <ul>
 * <li> DDR = East Germany (German Democratic Republic) = DD
 * <li> FXX = Metropolitan France = FX
 * <li> QUU = European Union = QU
 * <li> SCG = Serbia and Montenegro = CS
 * <li> SUN = Soviet Union = SU
 * <li> TMP = East Timor = TP
 * <li> YUG = Former Yugoslavia = YU
 * <li> ZZZ = Unknown = ZZ
 * </ul>
 *
 */
@GwtIncompatible
final public class Iso3166Alpha3RegionConverter extends CaseNormalizingStringConverter<RegionCode> {
  /**
   * Must match the whole normalized string: exactly three ASCII capitals, so "US", "USA1" and
   * "U5A" are all ILL_FORMED. Testing this before the table lookup is what separates ILL_FORMED
   * from INVALID.
   */
  static final Pattern WELL_FORMED_PATTERN = Pattern.compile("[A-Z][A-Z][A-Z]");
  /**
   * Static fields initialize in textual order, so the pattern above is already set when this
   * constructor runs. Keep it above this line.
   */
  public static final Iso3166Alpha3RegionConverter CONVERTER =
      new Iso3166Alpha3RegionConverter();

  @Override
  public RegionCode getUnknown() {
    // ZZ is also the target of "ZZZ" in the table. That input therefore reports ZZ's own status
    // rather than INVALID.
    return RegionCode.ZZ;
  }

  /**
   * Get the status of a non-Google code.
   * @param otherCode a string form of a three-letter code. Case-insensitive.
   * @return the status.
   */
  @Override
  public Status getStatusFromOther(String otherCode) {
    // Case is folded first, so "usa" and "USA" are looked up the same way. All table keys are
    // upper case.
    otherCode = normalize(otherCode);
    if (!WELL_FORMED_PATTERN.matcher(otherCode).matches()) {
      return Status.ILL_FORMED;
    }
    // A well-formed code that is not a key, such as "QQQ", falls through to INVALID.
    RegionCode result = mapFromString.get(otherCode);
    if (result != null) {
      // The status comes from the region itself, not from this converter. Deprecated entries such
      // as "SUN" or "YUG" report whatever SU or YU report.
      return result.getStatus();
    }
    return Status.INVALID;
  }

  @Override
  public Status getStatus(RegionCode googleCode) {
    // This test runs before the status and table checks. A region whose string form starts with a
    // digit has no three-letter form, so it is ILL_FORMED even if the table held an entry for it.
    char firstChar = googleCode.toString().charAt(0);
    if (firstChar >= '0' && firstChar <= '9') {
      return Status.ILL_FORMED;
    }
    Status googleStatus = googleCode.getStatus();
    // Private-use regions report PRIVATE_USE whether or not the table has an entry for them. This
    // test must therefore precede the table lookup, or an unmapped private-use region would come
    // out INVALID.
    if (googleStatus == Status.PRIVATE_USE) {
      return Status.PRIVATE_USE;
    }
    // A region with no alpha-3 entry is INVALID here even if the region itself is regular. A new
    // region code needs its own add call before it can be converted.
    String otherCode = mapToString.get(googleCode);
    if (otherCode == null) {
      return Status.INVALID;
    }
    // Mapped regions report their own status unchanged; this converter adds no status of its own.
    return googleStatus;
  }

  /**
   * Private, so CONVERTER is the only instance and the table is filled once, during class
   * initialization.
   */
  private Iso3166Alpha3RegionConverter() {
    // Set before any add call, so the style is in place when entries are registered.
    style = CaseNormalizingStringConverter.CaseNormalizingStyle.UPPER;
    // Regions for Europe
    add("QUU", RegionCode.QU);  // European Union (special code)
    // Apart from the QU line above, entries run in order of the two-letter code. The three letters
    // often do not begin with the two-letter code's letters (AQ is "ATA", KM is "COM", UA is
    // "UKR"), so neither code can be derived from the other. This table is the only source.
    add("ASC", RegionCode.AC);  // Ascension Island
    add("AND", RegionCode.AD);  // Andorra
    add("ARE", RegionCode.AE);  // United Arab Emirates
    add("AFG", RegionCode.AF);  // Afghanistan
    add("ATG", RegionCode.AG);  // Antigua & Barbuda
    add("AIA", RegionCode.AI);  // Anguilla
    add("ALB", RegionCode.AL);  // Albania
    add("ARM", RegionCode.AM);  // Armenia
    add("ANT", RegionCode.AN);  // Netherlands Antilles
    add("AGO", RegionCode.AO);  // Angola
    add("ATA", RegionCode.AQ);  // Antarctica
    add("ARG", RegionCode.AR);  // Argentina
    add("ASM", RegionCode.AS);  // American Samoa
    add("AUT", RegionCode.AT);  // Austria
    add("AUS", RegionCode.AU);  // Australia
    add("ABW", RegionCode.AW);  // Aruba
    add("ALA", RegionCode.AX);  // Åland Islands
    add("AZE", RegionCode.AZ);  // Azerbaijan
    add("BIH", RegionCode.BA);  // Bosnia & Herzegovina
    add("BRB", RegionCode.BB);  // Barbados
    add("BGD", RegionCode.BD);  // Bangladesh
    add("BEL", RegionCode.BE);  // Belgium
    add("BFA", RegionCode.BF);  // Burkina Faso
    add("BGR", RegionCode.BG);  // Bulgaria
    add("BHR", RegionCode.BH);  // Bahrain
    add("BDI", RegionCode.BI);  // Burundi
    add("BEN", RegionCode.BJ);  // Benin
    add("BLM", RegionCode.BL);  // Saint Barthelemy
    add("BMU", RegionCode.BM);  // Bermuda
    add("BRN", RegionCode.BN);  // Brunei
    add("BOL", RegionCode.BO);  // Bolivia
    add("BES", RegionCode.BQ);  // Bonaire, Sint Eustatius and Saba
    add("BRA", RegionCode.BR);  // Brazil
    add("BHS", RegionCode.BS);  // Bahamas
    add("BTN", RegionCode.BT);  // Bhutan
    add("BUR", RegionCode.BU);  // Burma (deprecated)
    add("BVT", RegionCode.BV);  // Bouvet Island
    add("BWA", RegionCode.BW);  // Botswana
    add("BLR", RegionCode.BY);  // Belarus
    add("BLZ", RegionCode.BZ);  // Belize
    add("CAN", RegionCode.CA);  // Canada
    add("CCK", RegionCode.CC);  // Cocos (Keeling) Islands
    add("COD", RegionCode.CD);  // Congo, Democratic Republic of the (Zaire)
    add("CAF", RegionCode.CF);  // Central African Republic
    add("COG", RegionCode.CG);  // Congo, Republic of (Brazzaville)
    add("CHE", RegionCode.CH);  // Switzerland
    add("CIV", RegionCode.CI);  // Côte d’Ivoire (Ivory Coast)
    add("COK", RegionCode.CK);  // Cook Islands
    add("CHL", RegionCode.CL);  // Chile
    add("CMR", RegionCode.CM);  // Cameroon
    add("CHN", RegionCode.CN);  // China
    add("COL", RegionCode.CO);  // Colombia
    add("CPT", RegionCode.CP);  // Clipperton Island
    add("CRI", RegionCode.CR);  // Costa Rica
    add("SCG", RegionCode.CS);  // Serbia and Montenegro (deprecated)
    add("CUB", RegionCode.CU);  // Cuba
    add("CPV", RegionCode.CV);  // Cape Verde
    add("CUW", RegionCode.CW);  // Curaçao
    add("CXR", RegionCode.CX);  // Christmas Island
    add("CYP", RegionCode.CY);  // Cyprus
    add("CZE", RegionCode.CZ);  // Czech Republic
    add("DDR", RegionCode.DD);  // German Democratic Republic (deprecated)
    add("DEU", RegionCode.DE);  // Germany
    add("DGA", RegionCode.DG);  // Diego Garcia
    add("DJI", RegionCode.DJ);  // Djibouti
    add("DNK", RegionCode.DK);  // Denmark
    add("DMA", RegionCode.DM);  // Dominica
    add("DOM", RegionCode.DO);  // Dominican Republic
    add("DZA", RegionCode.DZ);  // Algeria
    add("ECU", RegionCode.EC);  // Ecuador
    add("EST", RegionCode.EE);  // Estonia
    add("EGY", RegionCode.EG);  // Egypt
    add("ESH", RegionCode.EH);  // Western Sahara
    add("ERI", RegionCode.ER);  // Eritrea
    add("ESP", RegionCode.ES);  // Spain
    add("ETH", RegionCode.ET);  // Ethiopia
    add("QUU", RegionCode.EU);  // European Union
    add("FIN", RegionCode.FI);  // Finland
    add("FJI", RegionCode.FJ);  // Fiji
    add("FLK", RegionCode.FK);  // Falkland Islands (Islas Malvinas)
    add("FSM", RegionCode.FM);  // Micronesia, Federated States of
    add("FRO", RegionCode.FO);  // Faroe Islands
    add("FRA", RegionCode.FR);  // France
    add("FXX", RegionCode.FX);  // Metropolitan France; French Departement (deprecated)
    add("GAB", RegionCode.GA);  // Gabon
    add("GBR", RegionCode.GB);  // United Kingdom
    add("GRD", RegionCode.GD);  // Grenada
    add("GEO", RegionCode.GE);  // Georgia
    add("GUF", RegionCode.GF);  // French Guiana
    add("GGY", RegionCode.GG);  // Guernsey
    add("GHA", RegionCode.GH);  // Ghana
    add("GIB", RegionCode.GI);  // Gibraltar
    add("GRL", RegionCode.GL);  // Greenland
    add("GMB", RegionCode.GM);  // Gambia
    add("GIN", RegionCode.GN);  // Guinea
    add("GLP", RegionCode.GP);  // Guadeloupe
    add("GNQ", RegionCode.GQ);  // Equatorial Guinea
    add("GRC", RegionCode.GR);  // Greece
    add("SGS", RegionCode.GS);  // South Georgia & South Sandwich Islands
    add("GTM", RegionCode.GT);  // Guatemala
    add("GUM", RegionCode.GU);  // Guam
    add("GNB", RegionCode.GW);  // Guinea-Bissau
    add("GUY", RegionCode.GY);  // Guyana
    add("HKG", RegionCode.HK);  // Hong Kong, Special Administrative Region of China
    add("HMD", RegionCode.HM);  // Heard & McDonald Islands
    add("HND", RegionCode.HN);  // Honduras
    add("HRV", RegionCode.HR);  // Croatia (Hrvatska)
    add("HTI", RegionCode.HT);  // Haiti
    add("HUN", RegionCode.HU);  // Hungary
    add("IDN", RegionCode.ID);  // Indonesia
    add("IRL", RegionCode.IE);  // Ireland
    add("ISR", RegionCode.IL);  // Israel (Israeli jurisdiction)
    add("IMN", RegionCode.IM);  // Isle of Man
    add("IND", RegionCode.IN);  // India
    add("IOT", RegionCode.IO);  // British Indian Ocean Territory
    add("IRQ", RegionCode.IQ);  // Iraq
    add("IRN", RegionCode.IR);  // Iran
    add("ISL", RegionCode.IS);  // Iceland
    add("ITA", RegionCode.IT);  // Italy
    add("JEY", RegionCode.JE);  // Jersey
    add("JAM", RegionCode.JM);  // Jamaica
    add("JOR", RegionCode.JO);  // Jordan
    add("JPN", RegionCode.JP);  // Japan
    add("KEN", RegionCode.KE);  // Kenya
    add("KGZ", RegionCode.KG);  // Kyrgyzstan
    add("KHM", RegionCode.KH);  // Cambodia
    add("KIR", RegionCode.KI);  // Kiribati
    add("COM", RegionCode.KM);  // Comoros
    add("KNA", RegionCode.KN);  // St. Kitts & Nevis (St. Christopher & Nevis)
    add("PRK", RegionCode.KP);  // Korea, North
    add("KOR", RegionCode.KR);  // Korea, South
    add("KWT", RegionCode.KW);  // Kuwait
    add("CYM", RegionCode.KY);  // Cayman Islands
    add("KAZ", RegionCode.KZ);  // Kazakhstan
    add("LAO", RegionCode.LA);  // Lao People’s Democratic Republic (Laos)
    add("LBN", RegionCode.LB);  // Lebanon
    add("LCA", RegionCode.LC);  // St. Lucia
    add("LIE", RegionCode.LI);  // Liechtenstein
    add("LKA", RegionCode.LK);  // Sri Lanka
    add("LBR", RegionCode.LR);  // Liberia
    add("LSO", RegionCode.LS);  // Lesotho
    add("LTU", RegionCode.LT);  // Lithuania
    add("LUX", RegionCode.LU);  // Luxembourg
    add("LVA", RegionCode.LV);  // Latvia
    add("LBY", RegionCode.LY);  // Libya
    add("MAR", RegionCode.MA);  // Morocco
    add("MCO", RegionCode.MC);  // Monaco
    add("MDA", RegionCode.MD);  // Moldova
    add("MNE", RegionCode.ME);  // Montenegro
    add("MAF", RegionCode.MF);  // St. Martin; French Territorial Collectivity
    add("MDG", RegionCode.MG);  // Madagascar
    add("MHL", RegionCode.MH);  // Marshall Islands
    add("MKD", RegionCode.MK);  // Macedonia
    add("MLI", RegionCode.ML);  // Mali
    add("MMR", RegionCode.MM);  // Myanmar (Burma)
    add("MNG", RegionCode.MN);  // Mongolia
    add("MAC", RegionCode.MO);  // Macau, Special Administrative Region of China
    add("MNP", RegionCode.MP);  // Northern Mariana Islands
    add("MTQ", RegionCode.MQ);  // Martinique; French Overseas Departement
    add("MRT", RegionCode.MR);  // Mauritania
    add("MSR", RegionCode.MS);  // Montserrat, British Overseas Territory
    add("MLT", RegionCode.MT);  // Malta
    add("MUS", RegionCode.MU);  // Mauritius
    add("MDV", RegionCode.MV);  // Maldives
    add("MWI", RegionCode.MW);  // Malawi
    add("MEX", RegionCode.MX);  // Mexico
    add("MYS", RegionCode.MY);  // Malaysia
    add("MOZ", RegionCode.MZ);  // Mozambique
    add("NAM", RegionCode.NA);  // Namibia
    add("NCL", RegionCode.NC);  // New Caledonia; French Territory Overseas
    add("NER", RegionCode.NE);  // Niger
    add("NFK", RegionCode.NF);  // Norfolk Island
    add("NGA", RegionCode.NG);  // Nigeria
    add("NIC", RegionCode.NI);  // Nicaragua
    add("NLD", RegionCode.NL);  // Netherlands
    add("NOR", RegionCode.NO);  // Norway
    add("NPL", RegionCode.NP);  // Nepal
    add("NRU", RegionCode.NR);  // Nauru
    add("NTZ", RegionCode.NT);  // Neutral Zone (former neutral zone between Saudi Arabia and Iraq)
    add("NIU", RegionCode.NU);  // Niue
    add("NZL", RegionCode.NZ);  // New Zealand
    add("OMN", RegionCode.OM);  // Oman
    add("PAN", RegionCode.PA);  // Panama
    add("PER", RegionCode.PE);  // Peru
    add("PYF", RegionCode.PF);  // French Polynesia
    add("PNG", RegionCode.PG);  // Papua New Guinea
    add("PHL", RegionCode.PH);  // Philippines
    add("PAK", RegionCode.PK);  // Pakistan
    add("POL", RegionCode.PL);  // Poland
    add("SPM", RegionCode.PM);  // St. Pierre & Miquelon; French Territorial Collectivity
    add("PCN", RegionCode.PN);  // Pitcairn
    add("PRI", RegionCode.PR);  // Puerto Rico
    add("PSE", RegionCode.PS);  // Palestine
    add("PRT", RegionCode.PT);  // Portugal
    add("PLW", RegionCode.PW);  // Palau
    add("PRY", RegionCode.PY);  // Paraguay
    add("QAT", RegionCode.QA);  // Qatar
    add("QOO", RegionCode.QO);  // Outlying Oceania
    add("REU", RegionCode.RE);  // Réunion
    add("ROU", RegionCode.RO);  // Romania
    add("SRB", RegionCode.RS);  // Serbia
    add("RUS", RegionCode.RU);  // Russia
    add("RWA", RegionCode.RW);  // Rwanda
    add("SAU", RegionCode.SA);  // Saudi Arabia
    add("SLB", RegionCode.SB);  // Solomon Islands
    add("SYC", RegionCode.SC);  // Seychelles
    add("SDN", RegionCode.SD);  // Sudan
    add("SWE", RegionCode.SE);  // Sweden
    add("SGP", RegionCode.SG);  // Singapore
    add("SHN", RegionCode.SH);  // St. Helena
    add("SVN", RegionCode.SI);  // Slovenia
    add("SJM", RegionCode.SJ);  // Svalbard & Jan Mayen Islands
    add("SVK", RegionCode.SK);  // Slovakia
    add("SLE", RegionCode.SL);  // Sierra Leone
    add("SMR", RegionCode.SM);  // San Marino
    add("SEN", RegionCode.SN);  // Senegal
    add("SOM", RegionCode.SO);  // Somalia
    add("SUR", RegionCode.SR);  // Suriname
    add("SSD", RegionCode.SS);  // South Sudan
    add("STP", RegionCode.ST);  // Sao Tome and Principe
    add("SUN", RegionCode.SU);  // Soviet Union
    add("SLV", RegionCode.SV);  // El Salvador
    add("SXM", RegionCode.SX);  // Sint Maarten (Dutch part)
    add("SYR", RegionCode.SY);  // Syrian Arab Republic (Syria)
    add("SWZ", RegionCode.SZ);  // Swaziland
    add("TAA", RegionCode.TA);  // Tristan da Cunha
    add("TCA", RegionCode.TC);  // Turks & Caicos Islands
    add("TCD", RegionCode.TD);  // Chad
    add("ATF", RegionCode.TF);  // French Southern Territories
    add("TGO", RegionCode.TG);  // Togo
    add("THA", RegionCode.TH);  // Thailand
    add("TJK", RegionCode.TJ);  // Tajikistan
    add("TKL", RegionCode.TK);  // Tokelau
    add("TLS", RegionCode.TL);  // Timor-Leste (East Timor)
    add("TKM", RegionCode.TM);  // Turkmenistan
    add("TUN", RegionCode.TN);  // Tunisia
    add("TON", RegionCode.TO);  // Tonga
    add("TMP", RegionCode.TP);  // East Timor (deprecated)
    add("TUR", RegionCode.TR);  // Turkey
    add("TTO", RegionCode.TT);  // Trinidad & Tobago
    add("TUV", RegionCode.TV);  // Tuvalu
    add("TWN", RegionCode.TW);  // Taiwan
    add("TZA", RegionCode.TZ);  // Tanzania, United Republic of
    add("UKR", RegionCode.UA);  // Ukraine
    add("UGA", RegionCode.UG);  // Uganda
    add("UMI", RegionCode.UM);  // U.S. Outlying Islands
    add("USA", RegionCode.US);  // United States
    add("URY", RegionCode.UY);  // Uruguay
    add("UZB", RegionCode.UZ);  // Uzbekistan
    add("VAT", RegionCode.VA);  // Vatican City (Holy See)
    add("VCT", RegionCode.VC);  // St. Vincent & the Grenadines
    add("VEN", RegionCode.VE);  // Venezuela
    add("VGB", RegionCode.VG);  // Virgin Islands, British
    add("VIR", RegionCode.VI);  // Virgin Islands, U.S.
    add("VNM", RegionCode.VN);  // Viet Nam
    add("VUT", RegionCode.VU);  // Vanuatu
    add("WLF", RegionCode.WF);  // Wallis & Futuna Islands
    add("WSM", RegionCode.WS);  // Samoa
    // These entries give the X-prefixed regions an alpha-3 form. getStatus still reports
    // PRIVATE_USE for any of them whose own status is PRIVATE_USE, before the table is consulted.
    add("XAA", RegionCode.XA);  // User-assigned code
    add("XBB", RegionCode.XB);  // User-assigned code
    add("XCC", RegionCode.XC);  // User-assigned code
    add("XKK", RegionCode.XK);  // User-assigned code
    add("YMD", RegionCode.YD);  // People's Democratic Republic of Yemen
    add("YEM", RegionCode.YE);  // Yemen (Arab Republic of Yemen)
    add("MYT", RegionCode.YT);  // Mayotte
    add("YUG", RegionCode.YU);  // Former Yugoslavia (deprecated)
    add("ZAF", RegionCode.ZA);  // South Africa
    add("ZMB", RegionCode.ZM);  // Zambia
    add("ZAR", RegionCode.ZR);  // Zaire, former code for Congo (deprecated)
    add("ZWE", RegionCode.ZW);  // Zimbabwe
    add("ZZZ", RegionCode.ZZ);  // Unknown region
  }
}
