package com.google.i18n.identifiers;

import com.google.common.annotations.GwtCompatible;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * This is a basic convenience implementation of {@link
 * CodeConverter} that <em>almost</em> implements it, except that the
 * {@link #getStatus getStatus} methods must still be
 * implemented correctly.
 *
 * <p>This implementation should be used for conversions in which the
 * set of valid codes in the input and output systems do not change
 * after some date, or for which conversions of all older codes are
 * expected.  For conversions that do not fit these criteria, a
 * different mechanism will be required (likely a fully custom
 * implementation of {@link CodeConverter}.)
 *
 * @param <G> the type of the internal Google format
 * @param <O> the type of the output format, presumably a String
 */
@GwtCompatible
public abstract class BasicCodeConverter<G, O> implements CodeConverter<G, O> {
  /**
   * Maps from a code in another encoding system to a code in Google's
   * encoding system.
   */
  protected Map<O, G> mapFromString = new HashMap<O, G>();

  /**
   * Maps from Google's encoding system to a code in another encoding
   * system.
   *
   * For outputs, we generally want the canonical identifier.
   */
  protected Map<G, O> mapToString = new HashMap<G, O>();

  /**
   * Adds an alternative name for a code.
   *
   * @param otherCode the new code whose mapping to and from Google should
   *        be added
   * @param googleCode the Google code to which the new code maps
   */
  protected void add(O otherCode, G googleCode) {
    // A later add with the same otherCode replaces its Google code, and a later add with the same
    // googleCode replaces its output code. So the last add for a Google code decides what toOther
    // returns.
    mapFromString.put(otherCode, googleCode);
    mapToString.put(googleCode, otherCode);
  }

  /**
   * Adds an alternative name for a code.
   *
   * @param otherCode the new code whose mapping from Google should
   *        be added
   * @param foldedGoogleCode the Google code to which this synonym
   *        code should map and which should be considered canonical
   *        when used in a conversion
   * @param nonFoldedGoogleCode the Google code which should also
   *        map back to {@code otherCode}.  This may be the same as
   *        {@code foldedGoogleCode}.
   */
  protected void add(O otherCode, G foldedGoogleCode, G nonFoldedGoogleCode) {
    mapFromString.put(otherCode, foldedGoogleCode);
    mapToString.put(foldedGoogleCode, otherCode);
    // Both Google codes map back to otherCode, but only foldedGoogleCode is reachable from
    // otherCode. When the two are equal this put just repeats the previous one.
    mapToString.put(nonFoldedGoogleCode, otherCode);
  }

  public O toOther(G googleCode) {
    O result = mapToString.get(googleCode);
    if (result != null) {
      return result;
    }
    // The fallback needs getUnknown() itself to have been added. Otherwise the lookup yields null
    // and requireNonNull throws NullPointerException.
    return Objects.requireNonNull(mapToString.get(getUnknown()));
  }

  public G fromOther(O otherCode) {
    // Null is answered directly with the unknown code, so a null key is never looked up in the
    // map.
    if (otherCode == null) {
      return getUnknown();
    }
    G result = mapFromString.get(otherCode);
    if (result == null) {
      return getUnknown();
    }
    return result;
  }
}
