package com.google.i18n.identifiers;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Ascii;

/**
 * An abstract implementation of {@link BasicCodeConverter} with
 * function for easy case normalization, since we generally like
 * internal and external representations of codes to be case-normalized.
 *
 * <p>To use this converter, specify a case normalizing style, according to which
 * the codes added to and looked up in the mappings will be normalized.  Subclasses
 * should set {@code style} prior to performing any mapping additions.
 */
@GwtCompatible
public abstract class CaseNormalizingStringConverter<G>
    extends BasicCodeConverter<G, String> {

  // Enumeration of normalizing styles
  protected static enum CaseNormalizingStyle {
    UPPER,
    TITLE,
    LOWER,
    MIXED
  };

  /**
   * Current normalizing style
   */
  protected CaseNormalizingStyle style;

  /**
   * Constructor
   */
  protected CaseNormalizingStringConverter() {
    style = CaseNormalizingStyle.MIXED;
  }

  /**
   * Each key is normalized with the style current at the time of the add. Set style before any add
   * so stored keys match the keys built in fromOther. The three-argument add is not overridden and
   * stores otherCode as given.
   */
  @Override
  protected void add(String otherCode, G googleCode) {
    // Normalize the string according to the current style
    otherCode = normalize(otherCode);

    // Now add
    super.add(otherCode, googleCode);
  }

  @Override
  public G fromOther(String otherCode) {
    // Be tolerant of nulls and return the unknown code in this case
    if (otherCode == null) {
      return getUnknown();
    }

    // Normalize the string according to the current style
    G result = mapFromString.get(normalize(otherCode));
    if (result == null) {
      return getUnknown();
    }
    return result;
  }

  /**
   * In TITLE style, "fR" becomes "Fr". An empty string throws StringIndexOutOfBoundsException
   * there, and a null style throws NullPointerException at the switch.
   */
  protected String normalize(String otherCode) {
    switch (style) {
      case MIXED:
        return otherCode;
      case LOWER:
        return Ascii.toLowerCase(otherCode);
      case UPPER:
        return Ascii.toUpperCase(otherCode);
      case TITLE:
        return Ascii.toUpperCase(otherCode.substring(0, 1))
            + Ascii.toLowerCase(otherCode.substring(1));
    }
    // Reached only by an enum constant that has no case above.
    throw new UnsupportedOperationException();
  }
}
