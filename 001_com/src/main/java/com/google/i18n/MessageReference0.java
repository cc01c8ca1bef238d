package com.google.i18n;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Locale;

import org.jspecify.nullness.Nullable;

/** Type-safe wrapper for messages with no placeholders.
 */
public final class MessageReference0 extends MessageReference implements Localizable{

  /** Constructor. Should not be public. */
  @Deprecated
  public MessageReference0(String source, long id) {
    super(source, id);
  }
  

  /**
   * Constructor. Should not be public. Use only from {@code MessageXxxReference} classes.
   */
  public MessageReference0(MessageBundleReference messageBundleReference, long id) {
    super(messageBundleReference, id);
  }

  /**
   * Constructor. Should not be public. Use only from {@code MessageXxxReference} classes.
   */
  public MessageReference0(MessageBundleReference messageBundleReference, long id,
                           List<String> textBlockIds, String experimentCandidateName) {
    super(messageBundleReference, id, textBlockIds, experimentCandidateName);
  }

  /**
   * Lookup the actual {@link Message0} referred to by this {@code MessageReference0}.
   * If the message is not translated into the given language, the default locale's
   * message is used; if that is missing too, a
   * {@link java.util.MissingResourceException} is thrown.
   * <p>
   * If you want an optional that, when present, contains a translated {@code Message0} instance
   * use {@link #getIfTranslated(Locale)}.
   */
  public Message0 get(Locale locale) {
    // Returned without a cast, so the type comes from the generic getMessage of the base class.
    return getMessage(locale);
  }

  /**
   * Get the {@link Message0} referred to by this {@code MessageReference}, if available.
   * If the message is not translated into the given language, an
   * {@link com.google.common.base.Optional#absent()} is returned instead.
   */
  public Optional<Message0> getIfTranslated(final Locale locale) {
    // Present only for the requested locale; a default-locale fallback counts as absent.
    return isTranslated(locale)
        ? Optional.of(getMessage(locale))
        : Optional.<Message0>absent();
  }

   /**
   * Translates the message referred to by this {@code MessageReference} into
   * the supplied locale.
   */
  @Override
  public String toString(Locale locale) {
    // Goes through get, so an untranslated message falls back to the default locale.
    return get(locale).toString();
  }

  /**
   * Deprecated; use {@code toString(Locale)} to get the translated message.
   */
  @Deprecated
  @Override public String toString() {
    // Returns Object's identity string, not message text.
    return super.toString();
  }

  /**
   * If the message is translated into the given locale, returns it as a string;
   * otherwise {@link Optional#absent()}.
   */
  public Optional<String> toStringIfTranslated(Locale locale) {
    // Checks the requested locale first so the fallback of toString(locale) is never used here.
    return isTranslated(locale)
        ? Optional.of(toString(locale))
        : Optional.<String>absent();
  }

  /**
   * An empty String array instance.
   */
  private static final String[] EMPTY_RESULT  = new String[0];

  /**
   * Translates each parameterless message reference into the given locale.
   * Returns null for a null array.
   */
  public static String @Nullable [] translateArray(Locale locale,
                                                  MessageReference0[] source) {
    // A null array gives null, while an empty array gives the shared empty result.
    if (null == source) {
      return null;
    }
    final int count  = source.length;
    if (count == 0) {
      return EMPTY_RESULT;
    }
    final String[]  result  = new String[count];
    for (int index  = 0; index < count; ++index) {
      // A null element throws NullPointerException; a missing message throws
      // MissingResourceException.
      result[index] = source[index].get(locale).toString();
    }
    return result;
  }

  @Override
    public int getPlaceholdersCount() {
    return 0;
  }
}
