package com.google.i18n;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Locale;

/** Type-safe wrapper for messages with 1 placeholder.
 */
public final class MessageReference1 extends MessageReference {

  /** Constructor. Should not be public. */
  @Deprecated
  public MessageReference1(String source, long id) {
    super(source, id);
  }
  

  /**
   * Constructor. Should not be public. Use only from {@code MessageXxxReference} classes.
   */
  public MessageReference1(MessageBundleReference messageBundleReference, long id) {
    super(messageBundleReference, id);
  }

  /**
   * Constructor. Should not be public. Use only from {@code MessageXxxReference} classes.
   */
  public MessageReference1(MessageBundleReference messageBundleReference, long id,
                           List<String> textBlockIds, String experimentCandidateName) {
    super(messageBundleReference, id, textBlockIds, experimentCandidateName);
  }

  /**
   * Lookup the actual {@link Message1} referred to by this {@code MessageReference1}.
   * If the message is not translated into the given language, the default locale's
   * message is used; if that is missing too, a
   * {@link java.util.MissingResourceException} is thrown.
   * <p>
   * If you want an optional that, when present, contains a translated {@code Message1} instance
   * use {@link #getIfTranslated(Locale)}.
   */
  public Message1 get(Locale locale) {
    // Fallback to the default locale applies, and MissingResourceException is thrown when both
    // lack the id.
    return getMessage(locale);
  }

  /**
   * Get the {@link Message1} referred to by this {@code MessageReference}, if available.
   * If the message is not translated into the given language, an
   * {@link com.google.common.base.Optional#absent()} is returned instead.
   */
  public Optional<Message1> getIfTranslated(final Locale locale) {
    // Absent when only the default locale has the message.
    return isTranslated(locale)
        ? Optional.of(getMessage(locale))
        : Optional.<Message1>absent();
  }

  /**
   * If the message is translated into the given locale, returns the result of
   * {@link Message#toString(String ...)} on it; otherwise {@link Optional#absent()}.
   */
  public Optional<String> toStringIfTranslated(Locale locale, String value1) {
    // The single value fills the one placeholder; absent when untranslated.
    return super.toStringIfTranslated(locale, value1);
  }

  /**
   * Returns an object which formats the message that this
   * MessageReference1 references, with the supplied values.
   */
  public Localizable toLocalizable(final Object value1) {
    // Formatting happens on each toString call, so the locale is chosen late, not when this is
    // built.
    return new Localizable() {
      @Override
      public String toString(Locale loc) {
        // A Localizable value is formatted in the same locale; a null value throws
        // NullPointerException.
        return get(loc).toString(localizedStringOf(loc, value1));
      }
    };
  }

  @Override
    public int getPlaceholdersCount() {
    return 1;
  }

}
