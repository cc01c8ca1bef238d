package com.google.i18n;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Locale;

/** Type-safe wrapper for messages with 5 placeholders.
 */
public final class MessageReference5 extends MessageReference {

  /** Constructor. Should not be public. */
  @Deprecated
  public MessageReference5(String source, long id) {
    super(source, id);
  }
  

  /**
   * Constructor. Should not be public. Use only from {@code MessageXxxReference} classes.
   */
  public MessageReference5(MessageBundleReference messageBundleReference, long id) {
    super(messageBundleReference, id);
  }

  /**
   * Constructor. Should not be public. Use only from {@code MessageXxxReference} classes.
   */
  public MessageReference5(MessageBundleReference messageBundleReference, long id,
                           List<String> textBlockIds, String experimentCandidateName) {
    super(messageBundleReference, id, textBlockIds, experimentCandidateName);
  }

  /**
   * Lookup the actual {@link Message5} referred to by this {@code MessageReference5}.
   * If the message is not translated into the given language,
   * it falls back to the default locale.
   */
  public Message5 get(Locale locale) {
    // Falls back to the default locale, and throws MissingResourceException if that lacks the id
    // too.
    return getMessage(locale);
  }

  /**
   * Lookup the actual {@link Message} referred to by this
   * {@code MessageReference}, only if it has already been translated into the
   * specified {@link Locale}, or {@link Optional#absent()} if untranslated.
   *
   * @see #get(Locale)
   * @see #isTranslated(Locale)
   */
  public Optional<Message5> getIfTranslated(final Locale locale) {
    // Absent when only the default locale has the message, even though get would still succeed.
    return isTranslated(locale)
        ? Optional.of(getMessage(locale))
        : Optional.<Message5>absent();
  }

  /**
   * If the message is translated into the given locale, returns the result of
   * {@link Message#toString(String ...)} on it; otherwise {@link Optional#absent()}.
   */
  public Optional<String> toStringIfTranslated(
      Locale locale, String value1, String value2, String value3, String value4, String value5) {
    // The five values fill the placeholders in order; absent when untranslated.
    return super.toStringIfTranslated(locale, value1, value2, value3, value4, value5);
  }

  /**
   * Returns an object which formats the message that this
   * MessageReference5 references, with the supplied values.
   */
  public Localizable toLocalizable(
      final Object value1, final Object value2, final Object value3,
      final Object value4, final Object value5) {
    // Formatting is deferred until toString, so one object can render in many locales.
    return new Localizable() {
      @Override
      public String toString(Locale loc) {
        // Each value is localized in loc; a null value throws NullPointerException.
        return get(loc).toString(localizedStringOf(loc, value1),
                                 localizedStringOf(loc, value2),
                                 localizedStringOf(loc, value3),
                                 localizedStringOf(loc, value4),
                                 localizedStringOf(loc, value5));
      }
    };
  }

  @Override
    public int getPlaceholdersCount() {
    return 5;
  }

}
