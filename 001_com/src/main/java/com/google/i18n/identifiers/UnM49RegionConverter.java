package com.google.i18n.identifiers;

import java.util.Objects;

/**
 * Converter between {@code RegionCode} and the integral codes used in UN M49.
 */
public final class UnM49RegionConverter extends BasicCodeConverter<RegionCode, Integer> {
  /**
   * Shared singleton. The constructor is private, so this is the only instance and its tables are
   * filled once during class initialisation.
   */
  public static final UnM49RegionConverter CONVERTER = new UnM49RegionConverter();

  /**
   * ZZ stands for an unknown region. It is also mapped to 999 below, which the 900+ rule reports
   * as PRIVATE_USE.
   */
  @Override public RegionCode getUnknown() {
    return RegionCode.ZZ;
  }

  /**
   * The code is unboxed by the range check, so a null argument throws NullPointerException rather
   * than returning a status.
   */
  @Override public Status getStatusFromOther(Integer code) {
    // Only values from 0 to 999, the three-digit M49 range, can be well formed. For example, -1
    // and 1000 are ILL_FORMED, while an unlisted 500 is INVALID.
    if (code < 0 || code > 999) {
      return Status.ILL_FORMED;
    }
    // This lookup runs before the 900+ rule, so an unlisted code such as 950 is INVALID rather
    // than PRIVATE_USE.
    RegionCode r = mapFromString.get(code);
    if (r == null) {
      return Status.INVALID;
    }
    // Listed codes from 900 up are PRIVATE_USE unless named in this switch. For example, 999 (ZZ)
    // is PRIVATE_USE and 961 (QO) is CANONICAL. Keep this switch identical to the one in
    // getStatus, or the two directions will disagree.
    if (code >= 900) {
      switch(code) {
        case 961:
          return Status.CANONICAL;  // QO
        case 967:
          return Status.CANONICAL;  // QU / EU

        // These XX extensions _are_ canonical:
        case 973:       // XA
        case 974:       // XB
        case 975:       // XC
          return Status.CANONICAL;

        case 983:       // XK
          return Status.CANONICAL;

        default:
          return Status.PRIVATE_USE;
      }
    }
    // Only non-canonical if the identifier is different, or the canonical status is different.
    if (code.intValue() != Objects.requireNonNull(mapToString.get(r)).intValue()) {
      return Status.NON_CANONICAL;
    }
    // When the code matches the region's own code, the status follows whether the region itself is
    // canonical. A deprecated region therefore stays NON_CANONICAL even when it is reached through
    // its exact code.
    return r.isCanonical() ? Status.CANONICAL : Status.NON_CANONICAL;
  }

  /**
   * The status comes from the region first and is then adjusted by its numeric code. A region with
   * no M49 code is INVALID, even if it is valid elsewhere.
   */
  @Override public Status getStatus(RegionCode r) {
    Status s = r.getStatus();
    // This check must come before the map lookup so that private-use regions with no code still
    // report PRIVATE_USE rather than INVALID.
    if (s == Status.PRIVATE_USE) {
      return Status.PRIVATE_USE;
    }
    Integer code = mapToString.get(r);
    if (code == null) {
      return Status.INVALID;
    }
    // This repeats the 900+ rule in getStatusFromOther, so that QO, QU/EU, XA–XC and XK are
    // CANONICAL in both directions and other 9xx codes are PRIVATE_USE.
    if (code >= 900) {
      switch(code) {
        case 961:
          return Status.CANONICAL;  // QO
        case 967:
          return Status.CANONICAL;  // QU / EU

        // These XX extensions _are_ canonical:
        case 973:       // XA
        case 974:       // XB
        case 975:       // XC
          return Status.CANONICAL;

        case 983:       // XK
          return Status.CANONICAL;

        default:
          return Status.PRIVATE_USE;
      }
    }
    // Below 900, the region's own status is returned unchanged, so a deprecated region with a real
    // code keeps its non-canonical status.
    return s;
  }

  /**
   * Some codes are shared by several regions (104 for BU and MM, 180 for ZR and CD, 891 for CS and
   * YU, 626 for TP and TL, 967 for QU and EU), and some regions get several codes (DE, ET, SD,
   * YE). Which pairing each map ends up keeping depends on the order of these calls and on add, so
   * moving a line can change lookups and statuses.
   */
  private UnM49RegionConverter() {
    // Legacy and alias codes.
    add(104, RegionCode.BU);        // Burma
    add(280, RegionCode.DE);        // Germany
    add(230, RegionCode.ET);        // Ethiopia
    // 967 is added here for QU and again later for EU. Both get CANONICAL through the 900+ switch,
    // whichever region the code resolves to.
    add(967, RegionCode.QU);        // European Union.
    add(736, RegionCode.SD);        // Sudan.
    add(626, RegionCode.TP);        // Timor-Leste
    add(886, RegionCode.YE);        // Yemen
    add(180, RegionCode.ZR);        // Congo Kinshasa

    // UN M49 region codes.
    add(20, RegionCode.AD);         // Andorra
    add(784, RegionCode.AE);        // United Arab Emirates
    add(4, RegionCode.AF);          // Afghanistan
    add(28, RegionCode.AG);         // Antigua and Barbuda
    add(660, RegionCode.AI);        // Anguilla
    add(8, RegionCode.AL);          // Albania
    add(51, RegionCode.AM);         // Armenia
    add(530, RegionCode.AN);        // Netherlands Antilles
    add(24, RegionCode.AO);         // Angola
    add(10, RegionCode.AQ);         // Antarctica
    add(32, RegionCode.AR);         // Argentina
    add(16, RegionCode.AS);         // American Samoa
    add(40, RegionCode.AT);         // Austria
    add(36, RegionCode.AU);         // Australia
    add(533, RegionCode.AW);        // Aruba
    add(248, RegionCode.AX);        // Åland Islands
    add(31, RegionCode.AZ);         // Azerbaijan
    add(70, RegionCode.BA);         // Bosnia and Herzegovina
    add(52, RegionCode.BB);         // Barbados
    add(50, RegionCode.BD);         // Bangladesh
    add(56, RegionCode.BE);         // Belgium
    add(854, RegionCode.BF);        // Burkina Faso
    add(100, RegionCode.BG);        // Bulgaria
    add(48, RegionCode.BH);         // Bahrain
    add(108, RegionCode.BI);        // Burundi
    add(204, RegionCode.BJ);        // Benin
    add(652, RegionCode.BL);        // Saint Barthélemy
    add(60, RegionCode.BM);         // Bermuda
    add(96, RegionCode.BN);         // Brunei
    add(68, RegionCode.BO);         // Bolivia
    add(535, RegionCode.BQ);        // Bonaire, Sint Eustatius and Saba
    add(76, RegionCode.BR);         // Brazil
    add(44, RegionCode.BS);         // Bahamas
    add(64, RegionCode.BT);         // Bhutan
    add(74, RegionCode.BV);         // Bouvet Island
    add(72, RegionCode.BW);         // Botswana
    add(112, RegionCode.BY);        // Belarus
    add(84, RegionCode.BZ);         // Belize
    add(124, RegionCode.CA);        // Canada
    add(166, RegionCode.CC);        // Cocos [Keeling] Islands
    add(180, RegionCode.CD);        // Congo - Kinshasa
    add(140, RegionCode.CF);        // Central African Republic
    add(178, RegionCode.CG);        // Congo - Brazzaville
    add(756, RegionCode.CH);        // Switzerland
    add(384, RegionCode.CI);        // Côte d’Ivoire
    add(184, RegionCode.CK);        // Cook Islands
    add(152, RegionCode.CL);        // Chile
    add(120, RegionCode.CM);        // Cameroon
    add(156, RegionCode.CN);        // China
    add(170, RegionCode.CO);        // Colombia
    add(188, RegionCode.CR);        // Costa Rica
    add(891, RegionCode.CS);        // Serbia and Montenegro
    add(192, RegionCode.CU);        // Cuba
    add(132, RegionCode.CV);        // Cape Verde
    add(531, RegionCode.CW);        // Curaçao
    add(162, RegionCode.CX);        // Christmas Island
    add(196, RegionCode.CY);        // Cyprus
    add(203, RegionCode.CZ);        // Czech Republic
    add(278, RegionCode.DD);        // German Democratic Republic
    add(276, RegionCode.DE);        // Germany
    add(262, RegionCode.DJ);        // Djibouti
    add(208, RegionCode.DK);        // Denmark
    add(212, RegionCode.DM);        // Dominica
    add(214, RegionCode.DO);        // Dominican Republic
    add(12, RegionCode.DZ);         // Algeria
    add(218, RegionCode.EC);        // Ecuador
    add(233, RegionCode.EE);        // Estonia
    add(818, RegionCode.EG);        // Egypt
    add(732, RegionCode.EH);        // Western Sahara
    add(232, RegionCode.ER);        // Eritrea
    add(724, RegionCode.ES);        // Spain
    add(231, RegionCode.ET);        // Ethiopia
    add(967, RegionCode.EU);        // European Union
    add(246, RegionCode.FI);        // Finland
    add(242, RegionCode.FJ);        // Fiji
    add(238, RegionCode.FK);        // Falkland Islands [Islas Malvinas]
    add(583, RegionCode.FM);        // Micronesia
    add(234, RegionCode.FO);        // Faroe Islands
    add(250, RegionCode.FR);        // France
    add(249, RegionCode.FX);        // France, Metropolitan
    add(266, RegionCode.GA);        // Gabon
    add(826, RegionCode.GB);        // United Kingdom
    add(308, RegionCode.GD);        // Grenada
    add(268, RegionCode.GE);        // Georgia
    add(254, RegionCode.GF);        // French Guiana
    add(831, RegionCode.GG);        // Guernsey
    add(288, RegionCode.GH);        // Ghana
    add(292, RegionCode.GI);        // Gibraltar
    add(304, RegionCode.GL);        // Greenland
    add(270, RegionCode.GM);        // Gambia
    add(324, RegionCode.GN);        // Guinea
    add(312, RegionCode.GP);        // Guadeloupe
    add(226, RegionCode.GQ);        // Equatorial Guinea
    add(300, RegionCode.GR);        // Greece
    add(239, RegionCode.GS);        // South Georgia and the South Sandwich Islands
    add(320, RegionCode.GT);        // Guatemala
    add(316, RegionCode.GU);        // Guam
    add(624, RegionCode.GW);        // Guinea-Bissau
    add(328, RegionCode.GY);        // Guyana
    add(344, RegionCode.HK);        // Hong Kong SAR China
    add(334, RegionCode.HM);        // Heard Island and McDonald Islands
    add(340, RegionCode.HN);        // Honduras
    add(191, RegionCode.HR);        // Croatia
    add(332, RegionCode.HT);        // Haiti
    add(348, RegionCode.HU);        // Hungary
    add(360, RegionCode.ID);        // Indonesia
    add(372, RegionCode.IE);        // Ireland
    add(376, RegionCode.IL);        // Israel
    add(833, RegionCode.IM);        // Isle of Man
    add(356, RegionCode.IN);        // India
    add(86, RegionCode.IO);         // British Indian Ocean Territory
    add(368, RegionCode.IQ);        // Iraq
    add(364, RegionCode.IR);        // Iran
    add(352, RegionCode.IS);        // Iceland
    add(380, RegionCode.IT);        // Italy
    add(832, RegionCode.JE);        // Jersey
    add(388, RegionCode.JM);        // Jamaica
    add(400, RegionCode.JO);        // Jordan
    add(392, RegionCode.JP);        // Japan
    add(404, RegionCode.KE);        // Kenya
    add(417, RegionCode.KG);        // Kyrgyzstan
    add(116, RegionCode.KH);        // Cambodia
    add(296, RegionCode.KI);        // Kiribati
    add(174, RegionCode.KM);        // Comoros
    add(659, RegionCode.KN);        // Saint Kitts and Nevis
    add(408, RegionCode.KP);        // North Korea
    add(410, RegionCode.KR);        // South Korea
    add(414, RegionCode.KW);        // Kuwait
    add(136, RegionCode.KY);        // Cayman Islands
    add(398, RegionCode.KZ);        // Kazakhstan
    add(418, RegionCode.LA);        // Laos
    add(422, RegionCode.LB);        // Lebanon
    add(662, RegionCode.LC);        // Saint Lucia
    add(438, RegionCode.LI);        // Liechtenstein
    add(144, RegionCode.LK);        // Sri Lanka
    add(430, RegionCode.LR);        // Liberia
    add(426, RegionCode.LS);        // Lesotho
    add(440, RegionCode.LT);        // Lithuania
    add(442, RegionCode.LU);        // Luxembourg
    add(428, RegionCode.LV);        // Latvia
    add(434, RegionCode.LY);        // Libya
    add(504, RegionCode.MA);        // Morocco
    add(492, RegionCode.MC);        // Monaco
    add(498, RegionCode.MD);        // Moldova
    add(499, RegionCode.ME);        // Montenegro
    add(663, RegionCode.MF);        // Saint Martin
    add(450, RegionCode.MG);        // Madagascar
    add(584, RegionCode.MH);        // Marshall Islands
    add(807, RegionCode.MK);        // Macedonia
    add(466, RegionCode.ML);        // Mali
    add(104, RegionCode.MM);        // Myanmar [Burma]
    add(496, RegionCode.MN);        // Mongolia
    add(446, RegionCode.MO);        // Macau SAR China
    add(580, RegionCode.MP);        // Northern Mariana Islands
    add(474, RegionCode.MQ);        // Martinique
    add(478, RegionCode.MR);        // Mauritania
    add(500, RegionCode.MS);        // Montserrat
    add(470, RegionCode.MT);        // Malta
    add(480, RegionCode.MU);        // Mauritius
    add(462, RegionCode.MV);        // Maldives
    add(454, RegionCode.MW);        // Malawi
    add(484, RegionCode.MX);        // Mexico
    add(458, RegionCode.MY);        // Malaysia
    add(508, RegionCode.MZ);        // Mozambique
    add(516, RegionCode.NA);        // Namibia
    add(540, RegionCode.NC);        // New Caledonia
    add(562, RegionCode.NE);        // Niger
    add(574, RegionCode.NF);        // Norfolk Island
    add(566, RegionCode.NG);        // Nigeria
    add(558, RegionCode.NI);        // Nicaragua
    add(528, RegionCode.NL);        // Netherlands
    add(578, RegionCode.NO);        // Norway
    add(524, RegionCode.NP);        // Nepal
    add(520, RegionCode.NR);        // Nauru
    add(536, RegionCode.NT);        // Neutral Zone
    add(570, RegionCode.NU);        // Niue
    add(554, RegionCode.NZ);        // New Zealand
    add(512, RegionCode.OM);        // Oman
    add(591, RegionCode.PA);        // Panama
    add(604, RegionCode.PE);        // Peru
    add(258, RegionCode.PF);        // French Polynesia
    add(598, RegionCode.PG);        // Papua New Guinea
    add(608, RegionCode.PH);        // Philippines
    add(586, RegionCode.PK);        // Pakistan
    add(616, RegionCode.PL);        // Poland
    add(666, RegionCode.PM);        // Saint Pierre and Miquelon
    add(612, RegionCode.PN);        // Pitcairn Islands
    add(630, RegionCode.PR);        // Puerto Rico
    add(275, RegionCode.PS);        // Palestinian Territories
    add(620, RegionCode.PT);        // Portugal
    add(585, RegionCode.PW);        // Palau
    add(600, RegionCode.PY);        // Paraguay
    add(634, RegionCode.QA);        // Qatar
    add(961, RegionCode.QO);        // Outlying Oceania
    add(638, RegionCode.RE);        // Réunion
    add(642, RegionCode.RO);        // Romania
    add(688, RegionCode.RS);        // Serbia
    add(643, RegionCode.RU);        // Russia
    add(646, RegionCode.RW);        // Rwanda
    add(682, RegionCode.SA);        // Saudi Arabia
    add(90, RegionCode.SB);         // Solomon Islands
    add(690, RegionCode.SC);        // Seychelles
    add(729, RegionCode.SD);        // Sudan
    add(752, RegionCode.SE);        // Sweden
    add(702, RegionCode.SG);        // Singapore
    add(654, RegionCode.SH);        // Saint Helena
    add(705, RegionCode.SI);        // Slovenia
    add(744, RegionCode.SJ);        // Svalbard and Jan Mayen
    add(703, RegionCode.SK);        // Slovakia
    add(694, RegionCode.SL);        // Sierra Leone
    add(674, RegionCode.SM);        // San Marino
    add(686, RegionCode.SN);        // Senegal
    add(706, RegionCode.SO);        // Somalia
    add(740, RegionCode.SR);        // Suriname
    add(728, RegionCode.SS);        // South Sudan
    add(678, RegionCode.ST);        // São Tomé and Príncipe
    add(810, RegionCode.SU);        // Soviet Union
    add(222, RegionCode.SV);        // El Salvador
    add(534, RegionCode.SX);        // Sint Maarten
    add(760, RegionCode.SY);        // Syria
    add(748, RegionCode.SZ);        // Swaziland
    add(796, RegionCode.TC);        // Turks and Caicos Islands
    add(148, RegionCode.TD);        // Chad
    add(260, RegionCode.TF);        // French Southern Territories
    add(768, RegionCode.TG);        // Togo
    add(764, RegionCode.TH);        // Thailand
    add(762, RegionCode.TJ);        // Tajikistan
    add(772, RegionCode.TK);        // Tokelau
    add(626, RegionCode.TL);        // Timor-Leste
    add(795, RegionCode.TM);        // Turkmenistan
    add(788, RegionCode.TN);        // Tunisia
    add(776, RegionCode.TO);        // Tonga
    add(792, RegionCode.TR);        // Turkey
    add(780, RegionCode.TT);        // Trinidad and Tobago
    add(798, RegionCode.TV);        // Tuvalu
    add(158, RegionCode.TW);        // Taiwan
    add(834, RegionCode.TZ);        // Tanzania
    add(804, RegionCode.UA);        // Ukraine
    add(800, RegionCode.UG);        // Uganda
    add(581, RegionCode.UM);        // U.S. Minor Outlying Islands
    add(840, RegionCode.US);        // United States
    add(858, RegionCode.UY);        // Uruguay
    add(860, RegionCode.UZ);        // Uzbekistan
    add(336, RegionCode.VA);        // Vatican City
    add(670, RegionCode.VC);        // Saint Vincent and the Grenadines
    add(862, RegionCode.VE);        // Venezuela
    add(92, RegionCode.VG);         // British Virgin Islands
    add(850, RegionCode.VI);        // U.S. Virgin Islands
    add(704, RegionCode.VN);        // Vietnam
    add(548, RegionCode.VU);        // Vanuatu
    add(876, RegionCode.WF);        // Wallis and Futuna
    add(882, RegionCode.WS);        // Samoa
    // XA, XB and XC have codes at or above 900. They are CANONICAL only because the status
    // switches name 973, 974 and 975 explicitly. Any new 9xx entry must also be added to both
    // switches, or it will be reported as PRIVATE_USE.
    add(973, RegionCode.XA);
    add(974, RegionCode.XB);
    add(975, RegionCode.XC);
    // 983 must stay listed in both status switches for XK to be CANONICAL and not PRIVATE_USE.
    add(983, RegionCode.XK);        // Kosovo
    add(720, RegionCode.YD);        // South Yemen
    add(887, RegionCode.YE);        // Yemen
    add(175, RegionCode.YT);        // Mayotte
    add(891, RegionCode.YU);        // Yugoslavia
    add(710, RegionCode.ZA);        // South Africa
    add(894, RegionCode.ZM);        // Zambia
    add(716, RegionCode.ZW);        // Zimbabwe
    // The unknown region returned by getUnknown. Because 999 is not in the switches, it reports as
    // PRIVATE_USE.
    add(999, RegionCode.ZZ);        // Unknown Region

    // UN M49 macroregion codes.
    add(1, RegionCode.UN001);
    add(2, RegionCode.UN002);
    add(3, RegionCode.UN003);
    add(5, RegionCode.UN005);
    add(9, RegionCode.UN009);
    add(11, RegionCode.UN011);
    add(13, RegionCode.UN013);
    add(14, RegionCode.UN014);
    add(15, RegionCode.UN015);
    add(17, RegionCode.UN017);
    add(18, RegionCode.UN018);
    add(19, RegionCode.UN019);
    add(21, RegionCode.UN021);
    add(29, RegionCode.UN029);
    add(30, RegionCode.UN030);
    add(34, RegionCode.UN034);
    add(35, RegionCode.UN035);
    add(39, RegionCode.UN039);
    add(53, RegionCode.UN053);
    add(54, RegionCode.UN054);
    add(57, RegionCode.UN057);
    add(61, RegionCode.UN061);
    add(142, RegionCode.UN142);
    add(143, RegionCode.UN143);
    add(145, RegionCode.UN145);
    add(150, RegionCode.UN150);
    add(151, RegionCode.UN151);
    add(154, RegionCode.UN154);
    add(155, RegionCode.UN155);
    add(202, RegionCode.UN202);
    add(419, RegionCode.UN419);
  }
}
