package com.google.i18n.identifiers;

import com.google.common.annotations.GwtCompatible;

/**
 * A generic interface to identifier <tt>CodeConverters</tt> that
 * convert from external identifier system codes to Google's internal
 * codes, and back again.
 *
 * <p>Frequently, it's useful to attach meta-information to an
 * identifier, like status information (valid, use this one instead,
 * invalid, etc.).  This may be accomplished in two ways: by stuffing
 * the meta-information into the codes, or by attaching the
 * meta-information separately.  Some identifier system implementations
 * may take one or the other of these two approaches
 *
 * <p>When implementing CodeConverters that include service
 * across new and old codes, consider extending
 * {@link BasicCodeConverter}, which provides an easy
 * way to add synonyms.  It also provides
 * no-status versions of the toOther and fromOther APIs.
 *
 * @param <O> the type of the "other" system
 * @param <G> the type of the Google canonical system
 */
@GwtCompatible
public interface CodeConverter<G, O> {

  /**
   * Indicates whether synonym conversions (e.g. <em>iw</em> to/from
   * <em>he</em>) should be folded (converted to the canonical code) or
   * distinguished.
   */
  public enum SynonymConversion {
    FOLD_SYNONYMS,
    DISTINGUISH_SYNONYMS
  }

  /**
   * A utility class describing identifier status
   *
   * It's often useful to convey metainformation with an identifier.
   * This Status enum represents five possible statuses:
   * <ul>
   * <li> Ill formed: The identifier is not syntactically well formed
   *
   * <li> Invalid: The identifier does not represent any known
   * identifier
   *
   * <li> Private use: The identifier is valid in the name space but is
   * reserved for private use (as in, only locally defined)
   *
   * <li> Noncanonical: The identifier is valid, but is also a synonym
   * for another canonical identifier, and therefore should not be used
   * in content display
   *
   * <li> Canonical: The identifier is valid and is appropriate for use
   * in displayed content.
   * </ul>
   */
  public enum Status {
    /**
     * Declaration order is relied on by isGoogleValid. Every constant from PRIVATE_USE onward
     * counts as valid, so new constants must be placed with that in mind.
     */
    ILL_FORMED,
    INVALID,
    PRIVATE_USE,
    NON_CANONICAL,
    CANONICAL;

    public static boolean isGoogleValid(Status status) {
      // PRIVATE_USE, NON_CANONICAL and CANONICAL give true, while ILL_FORMED and INVALID give
      // false. A null status throws NullPointerException.
      return PRIVATE_USE.compareTo(status) <= 0;
    }
  }

  /**
   * Converts a Google code to an identifier in the other
   * system.
   *
   * @param code the Google code
   * @return the identifier in the other system
   */
  O toOther(G code);

  /**
   * Converts an identifier in the other system to a Google identifier
   *
   * @param code in the other system
   * @return the Google code
   */
  G fromOther(O code);

  /**
   * Status query of identifiers in the other system.
   *
   * It is useful to be able to determine whether an identifier
   * candidate is valid or otherwise.
   *
   * @return status of given identifier in the other space
   */
  Status getStatusFromOther(O code);

  /**
   * Status query of a Google identifier.
   *
   * @param code Google identifier
   * @return status of Google identifier
   */
  Status getStatus(G code);

  /**
   * Specifies a canonical <tt>UNKNOWN</tt> identifier.
   *
   * @return the unknown identifier.
   */
  G getUnknown();
}
