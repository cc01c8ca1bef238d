/*
 * Represents script codes as enum constants whose ordinals follow their declaration order.
 * forString turns a four-letter code of any case into its constant by title-casing it and looking
 * it up with valueOf.
 */
package com.google.i18n.identifiers;

import com.google.common.annotations.GwtCompatible;

/**
 * ISO 15924 script codes, in the order of ICU's UScript codes 0 to 197 (generated from ICU4J's
 * UScript.getShortName); {@code Zzzz} is the unknown script.
 */
@GwtCompatible
public enum ScriptCode {
  /**
   * The order is part of the contract, because each constant's ordinal() is its position in this
   * list; inserting or reordering a constant shifts every later ordinal.
   */
  Zyyy, Zinh, Arab, Armn, Beng, Bopo, Cher, Copt, Cyrl, Dsrt, Deva, Ethi,
  Geor, Goth, Grek, Gujr, Guru, Hani, Hang, Hebr, Hira, Knda, Kana, Khmr,
  Laoo, Latn, Mlym, Mong, Mymr, Ogam, Ital, Orya, Runr, Sinh, Syrc, Taml,
  Telu, Thaa, Thai, Tibt, Cans, Yiii, Tglg, Hano, Buhd, Tagb, Brai, Cprt,
  Limb, Linb, Osma, Shaw, Tale, Ugar, Hrkt, Bugi, Glag, Khar, Sylo, Talu,
  Tfng, Xpeo, Bali, Batk, Blis, Brah, Cham, Cirt, Cyrs, Egyd, Egyh, Egyp,
  Geok, Hans, Hant, Hmng, Hung, Inds, Java, Kali, Latf, Latg, Lepc, Lina,
  Mand, Maya, Mero, Nkoo, Orkh, Perm, Phag, Phnx, Plrd, Roro, Sara, Syre,
  Syrj, Syrn, Teng, Vaii, Visp, Xsux, Zxxx, Zzzz, Cari, Jpan, Lana, Lyci,
  Lydi, Olck, Rjng, Saur, Sgnw, Sund, Moon, Mtei, Armi, Avst, Cakm, Kore,
  Kthi, Mani, Phli, Phlp, Phlv, Prti, Samr, Tavt, Zmth, Zsym, Bamu, Lisu,
  Nkgb, Sarb, Bass, Dupl, Elba, Gran, Kpel, Loma, Mend, Merc, Narb, Nbat,
  Palm, Sind, Wara, Afak, Jurc, Mroo, Nshu, Shrd, Sora, Takr, Tang, Wole,
  Hluw, Khoj, Tirh, Aghb, Mahj, Ahom, Hatr, Modi, Mult, Pauc, Sidd, Adlm,
  Bhks, Marc, Newa, Osge, Hanb, Jamo, Zsye, Gonm, Soyo, Zanb, Dogr, Gong,
  Maka, Medf, Rohg, Sogd, Sogo, Elym, Hmnp, Nand, Wcho, Chrs, Diak, Kits,
  Yezi, Cpmn, Ougr, Tnsa, Toto, Vith;

  /** Returns the script with the four-letter code {@code code} (any case). */
  public static ScriptCode forString(String code) {
    // Rejects wrong lengths before valueOf runs, so the error names the input. A null code throws
    // NullPointerException here.
    if (code.length() != 4) {
      throw new IllegalArgumentException("not a script code: " + code);
    }
    // Title-cases the code to match the constant names: "LATN" and "latn" both become "Latn". A
    // four-letter string with no matching constant still throws IllegalArgumentException from
    // valueOf.
    return valueOf(Character.toUpperCase(code.charAt(0)) + code.substring(1).toLowerCase(java.util.Locale.ROOT));
  }
}
