/*
 * Builds a fixed two-way table between RegionCode values and the integers 0 to 306, and exposes
 * one shared instance in CONVERTER. The private constructor registers every pair through the
 * inherited add method, and getStatusFromOther later reads the inherited mapFromString table,
 * keyed by integer, along with fromOther. An integer is judged in order: first the range check,
 * then the table lookup, then the status of the region it maps to. A RegionCode is judged only by
 * its own status, and the unknown region ZZ is registered at 0.
 */
package com.google.i18n.identifiers;

import com.google.common.annotations.GwtCompatible;

/**
 * Converts country codes between {@link RegionCode} and stable index integers.
 */
@GwtCompatible
public class StableInternalRegionConverter
    extends BasicCodeConverter<RegionCode, Integer> {

  /**
   * Converter instance.
   */
  public static final StableInternalRegionConverter CONVERTER = new StableInternalRegionConverter();

  /**
   * Exclusive upper bound for integer codes, one more than 306, which is both the highest number
   * passed to add and the value getLastValidCode returns. The three must change together when a
   * code is added; for example, 306 passes the range check while 307 is reported ILL_FORMED
   * without any lookup.
   */
  private static final int NEXT_STABLE_INTERNAL_COUNTRY_CODE_AVAILABLE = 307;

  /**
   * ZZ is the fallback region, and the constructor registers it under integer 0, so 0 and the
   * unknown region correspond to each other.
   */
  @Override public RegionCode getUnknown() {
    return RegionCode.ZZ;
  }

  /**
   * Hard-coded as the highest registered integer rather than derived from the constant, so it has
   * to be raised by hand in step with NEXT_STABLE_INTERNAL_COUNTRY_CODE_AVAILABLE and the last add
   * call.
   */
  public int getLastValidCode() {
    return 306;
  }

  /**
   * Separates numbers that cannot be a code at all from numbers that are in range but
   * unregistered. A null argument is unboxed in the comparison and throws NullPointerException
   * instead of returning a status.
   */
  @Override
  public CodeConverter.Status getStatusFromOther(Integer otherCode) {
    // Negative numbers and anything at or above 307 return ILL_FORMED straight away; for example,
    // -1 and 400 both end here. Only numbers inside the range go on to the table lookup.
    if (otherCode >= 0 && otherCode < NEXT_STABLE_INTERNAL_COUNTRY_CODE_AVAILABLE) {
      // The containsKey test comes first so that fromOther is reached only for a number that has
      // an entry; an in-range number with no entry yields INVALID. For example, 150 is registered
      // as MP, so the result is MP's own status.
      return mapFromString.containsKey(otherCode)
          ? fromOther(otherCode).getStatus()
          : CodeConverter.Status.INVALID;
    } else {
      // Reached only for out-of-range input, so ILL_FORMED describes the shape of the number, not
      // whether a region exists for it.
      return CodeConverter.Status.ILL_FORMED;
    }
  }

  @Override
  public CodeConverter.Status getStatus(RegionCode googleCode) {
    // The status lives on the RegionCode constant itself, so the integer table plays no part here,
    // and a null argument throws NullPointerException.
    return googleCode.getStatus();
  }

  /**
   * Silences deprecation warnings raised by the RegionCode constants referenced in the constructor
   * body.
   */
  @SuppressWarnings("deprecation")
  private StableInternalRegionConverter() {
    // The first ten entries register their regions at numbers that fit into the alphabetical
    // sequence of the later calls, which skip exactly those slots; for example, the run goes 32
    // BT, then 34 BV, because 33 is BU. Each number and each region should appear only once, and a
    // number must never be reassigned, because integers already produced would then decode to a
    // different region.
    add(252, RegionCode.YU);
    add(33, RegionCode.BU);
    add(51, RegionCode.CS);
    add(57, RegionCode.DD);
    add(77, RegionCode.FX);
    add(171, RegionCode.NT);
    add(213, RegionCode.SU);
    add(228, RegionCode.TP);
    add(249, RegionCode.YD);
    add(255, RegionCode.ZR);
    // Integer 0 is reserved for ZZ, the same region getUnknown returns, so a zero value converts
    // to the unknown region.
    add(0, RegionCode.ZZ);
    // From here the two-letter codes are numbered in alphabetical order from 1, leaving out the
    // numbers already taken above.
    add(1, RegionCode.AD);
    add(2, RegionCode.AE);
    add(3, RegionCode.AF);
    add(4, RegionCode.AG);
    add(5, RegionCode.AI);
    add(6, RegionCode.AL);
    add(7, RegionCode.AM);
    add(8, RegionCode.AN);
    add(9, RegionCode.AO);
    add(10, RegionCode.AQ);
    add(11, RegionCode.AR);
    add(12, RegionCode.AS);
    add(13, RegionCode.AT);
    add(14, RegionCode.AU);
    add(15, RegionCode.AW);
    add(16, RegionCode.AX);
    add(17, RegionCode.AZ);
    add(18, RegionCode.BA);
    add(19, RegionCode.BB);
    add(20, RegionCode.BD);
    add(21, RegionCode.BE);
    add(22, RegionCode.BF);
    add(23, RegionCode.BG);
    add(24, RegionCode.BH);
    add(25, RegionCode.BI);
    add(26, RegionCode.BJ);
    add(27, RegionCode.BM);
    add(28, RegionCode.BN);
    add(29, RegionCode.BO);
    add(30, RegionCode.BR);
    add(31, RegionCode.BS);
    add(32, RegionCode.BT);
    add(34, RegionCode.BV);
    add(35, RegionCode.BW);
    add(36, RegionCode.BY);
    add(37, RegionCode.BZ);
    add(38, RegionCode.CA);
    add(39, RegionCode.CC);
    add(40, RegionCode.CD);
    add(41, RegionCode.CF);
    add(42, RegionCode.CG);
    add(43, RegionCode.CH);
    add(44, RegionCode.CI);
    add(45, RegionCode.CK);
    add(46, RegionCode.CL);
    add(47, RegionCode.CM);
    add(48, RegionCode.CN);
    add(49, RegionCode.CO);
    add(50, RegionCode.CR);
    add(52, RegionCode.CU);
    add(53, RegionCode.CV);
    add(54, RegionCode.CX);
    add(55, RegionCode.CY);
    add(56, RegionCode.CZ);
    add(58, RegionCode.DE);
    add(59, RegionCode.DJ);
    add(60, RegionCode.DK);
    add(61, RegionCode.DM);
    add(62, RegionCode.DO);
    add(63, RegionCode.DZ);
    add(64, RegionCode.EC);
    add(65, RegionCode.EE);
    add(66, RegionCode.EG);
    add(67, RegionCode.EH);
    add(68, RegionCode.ER);
    add(69, RegionCode.ES);
    add(70, RegionCode.ET);
    add(71, RegionCode.FI);
    add(72, RegionCode.FJ);
    add(73, RegionCode.FK);
    add(74, RegionCode.FM);
    add(75, RegionCode.FO);
    add(76, RegionCode.FR);
    add(78, RegionCode.GA);
    add(79, RegionCode.GB);
    add(80, RegionCode.GD);
    add(81, RegionCode.GE);
    add(82, RegionCode.GF);
    add(83, RegionCode.GG);
    add(84, RegionCode.GH);
    add(85, RegionCode.GI);
    add(86, RegionCode.GL);
    add(87, RegionCode.GM);
    add(88, RegionCode.GN);
    add(89, RegionCode.GP);
    add(90, RegionCode.GQ);
    add(91, RegionCode.GR);
    add(92, RegionCode.GS);
    add(93, RegionCode.GT);
    add(94, RegionCode.GU);
    add(95, RegionCode.GW);
    add(96, RegionCode.GY);
    add(97, RegionCode.HK);
    add(98, RegionCode.HM);
    add(99, RegionCode.HN);
    add(100, RegionCode.HR);
    add(101, RegionCode.HT);
    add(102, RegionCode.HU);
    add(103, RegionCode.ID);
    add(104, RegionCode.IE);
    add(105, RegionCode.IL);
    add(106, RegionCode.IM);
    add(107, RegionCode.IN);
    add(108, RegionCode.IO);
    add(109, RegionCode.IQ);
    add(110, RegionCode.IR);
    add(111, RegionCode.IS);
    add(112, RegionCode.IT);
    add(113, RegionCode.JE);
    add(114, RegionCode.JM);
    add(115, RegionCode.JO);
    add(116, RegionCode.JP);
    add(117, RegionCode.KE);
    add(118, RegionCode.KG);
    add(119, RegionCode.KH);
    add(120, RegionCode.KI);
    add(121, RegionCode.KM);
    add(122, RegionCode.KN);
    add(123, RegionCode.KP);
    add(124, RegionCode.KR);
    add(125, RegionCode.KW);
    add(126, RegionCode.KY);
    add(127, RegionCode.KZ);
    add(128, RegionCode.LA);
    add(129, RegionCode.LB);
    add(130, RegionCode.LC);
    add(131, RegionCode.LI);
    add(132, RegionCode.LK);
    add(133, RegionCode.LR);
    add(134, RegionCode.LS);
    add(135, RegionCode.LT);
    add(136, RegionCode.LU);
    add(137, RegionCode.LV);
    add(138, RegionCode.LY);
    add(139, RegionCode.MA);
    add(140, RegionCode.MC);
    add(141, RegionCode.MD);
    add(142, RegionCode.ME);
    add(143, RegionCode.MG);
    add(144, RegionCode.MH);
    add(145, RegionCode.MK);
    add(146, RegionCode.ML);
    add(147, RegionCode.MM);
    add(148, RegionCode.MN);
    add(149, RegionCode.MO);
    add(150, RegionCode.MP);
    add(151, RegionCode.MQ);
    add(152, RegionCode.MR);
    add(153, RegionCode.MS);
    add(154, RegionCode.MT);
    add(155, RegionCode.MU);
    add(156, RegionCode.MV);
    add(157, RegionCode.MW);
    add(158, RegionCode.MX);
    add(159, RegionCode.MY);
    add(160, RegionCode.MZ);
    add(161, RegionCode.NA);
    add(162, RegionCode.NC);
    add(163, RegionCode.NE);
    add(164, RegionCode.NF);
    add(165, RegionCode.NG);
    add(166, RegionCode.NI);
    add(167, RegionCode.NL);
    add(168, RegionCode.NO);
    add(169, RegionCode.NP);
    add(170, RegionCode.NR);
    add(172, RegionCode.NU);
    add(173, RegionCode.NZ);
    add(174, RegionCode.OM);
    add(175, RegionCode.PA);
    add(176, RegionCode.PE);
    add(177, RegionCode.PF);
    add(178, RegionCode.PG);
    add(179, RegionCode.PH);
    add(180, RegionCode.PK);
    add(181, RegionCode.PL);
    add(182, RegionCode.PM);
    add(183, RegionCode.PN);
    add(184, RegionCode.PR);
    add(185, RegionCode.PS);
    add(186, RegionCode.PT);
    add(187, RegionCode.PW);
    add(188, RegionCode.PY);
    add(189, RegionCode.QA);
    add(190, RegionCode.QO);
    add(191, RegionCode.QU);
    add(192, RegionCode.RE);
    add(193, RegionCode.RO);
    add(194, RegionCode.RS);
    add(195, RegionCode.RU);
    add(196, RegionCode.RW);
    add(197, RegionCode.SA);
    add(198, RegionCode.SB);
    add(199, RegionCode.SC);
    add(200, RegionCode.SD);
    add(201, RegionCode.SE);
    add(202, RegionCode.SG);
    add(203, RegionCode.SH);
    add(204, RegionCode.SI);
    add(205, RegionCode.SJ);
    add(206, RegionCode.SK);
    add(207, RegionCode.SL);
    add(208, RegionCode.SM);
    add(209, RegionCode.SN);
    add(210, RegionCode.SO);
    add(211, RegionCode.SR);
    add(212, RegionCode.ST);
    add(214, RegionCode.SV);
    add(215, RegionCode.SY);
    add(216, RegionCode.SZ);
    add(217, RegionCode.TC);
    add(218, RegionCode.TD);
    add(219, RegionCode.TF);
    add(220, RegionCode.TG);
    add(221, RegionCode.TH);
    add(222, RegionCode.TJ);
    add(223, RegionCode.TK);
    add(224, RegionCode.TL);
    add(225, RegionCode.TM);
    add(226, RegionCode.TN);
    add(227, RegionCode.TO);
    add(229, RegionCode.TR);
    add(230, RegionCode.TT);
    add(231, RegionCode.TV);
    add(232, RegionCode.TW);
    add(233, RegionCode.TZ);
    add(234, RegionCode.UA);
    add(235, RegionCode.UG);
    add(236, RegionCode.UM);
    add(237, RegionCode.US);
    add(238, RegionCode.UY);
    add(239, RegionCode.UZ);
    add(240, RegionCode.VA);
    add(241, RegionCode.VC);
    add(242, RegionCode.VE);
    add(243, RegionCode.VG);
    add(244, RegionCode.VI);
    add(245, RegionCode.VN);
    add(246, RegionCode.VU);
    add(247, RegionCode.WF);
    add(248, RegionCode.WS);
    add(250, RegionCode.YE);
    add(251, RegionCode.YT);
    add(253, RegionCode.ZA);
    add(254, RegionCode.ZM);
    add(256, RegionCode.ZW);
    // Numbers 257 to 286 hold the UN-prefixed constants in ascending order of their suffix,
    // directly after ZW at 256.
    add(257, RegionCode.UN001);
    add(258, RegionCode.UN002);
    add(259, RegionCode.UN003);
    add(260, RegionCode.UN005);
    add(261, RegionCode.UN009);
    add(262, RegionCode.UN011);
    add(263, RegionCode.UN013);
    add(264, RegionCode.UN014);
    add(265, RegionCode.UN015);
    add(266, RegionCode.UN017);
    add(267, RegionCode.UN018);
    add(268, RegionCode.UN019);
    add(269, RegionCode.UN021);
    add(270, RegionCode.UN029);
    add(271, RegionCode.UN030);
    add(272, RegionCode.UN034);
    add(273, RegionCode.UN035);
    add(274, RegionCode.UN039);
    add(275, RegionCode.UN053);
    add(276, RegionCode.UN054);
    add(277, RegionCode.UN057);
    add(278, RegionCode.UN061);
    add(279, RegionCode.UN142);
    add(280, RegionCode.UN143);
    add(281, RegionCode.UN145);
    add(282, RegionCode.UN150);
    add(283, RegionCode.UN151);
    add(284, RegionCode.UN154);
    add(285, RegionCode.UN155);
    add(286, RegionCode.UN419);
    // From 287 onward, entries are simply appended with the next free number, out of alphabetical
    // order, so a new region belongs after the last entry at 307 rather than being slotted in
    // among existing numbers.
    add(287, RegionCode.BL);
    add(288, RegionCode.MF);
    add(289, RegionCode.XA);
    add(290, RegionCode.XB);
    add(291, RegionCode.XC);
    add(292, RegionCode.SX);
    add(293, RegionCode.TA);
    add(294, RegionCode.IC);
    add(295, RegionCode.AC);
    add(296, RegionCode.BQ);
    add(297, RegionCode.CP);
    add(298, RegionCode.CW);
    add(299, RegionCode.DG);
    add(300, RegionCode.EA);
    add(301, RegionCode.EU);
    add(302, RegionCode.SS);
    add(303, RegionCode.XK);
    add(304, RegionCode.EZ);
    add(305, RegionCode.UN);
    // The highest registered number; it has to equal getLastValidCode and stay one below
    // NEXT_STABLE_INTERNAL_COUNTRY_CODE_AVAILABLE, otherwise getStatusFromOther would report
    // ILL_FORMED for a registered code or look up an unregistered one.
    add(306, RegionCode.UN202);
  }
}
