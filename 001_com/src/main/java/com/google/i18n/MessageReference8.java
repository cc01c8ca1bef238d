/*
 * Binds a message that has eight placeholders to a bundle or key, and returns it as a typed
 * Message8 for a locale. The message can be returned directly, only when translated, or as a
 * lazily rendered Localizable. Each constructor just forwards to MessageReference. The class adds
 * typed accessors over the inherited getMessage and isTranslated, and reports a placeholder count
 * of 8.
 */
package com.google.i18n;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Locale;

/**
 * Specialization of {@code MessageReference} with eight args.
 */
public final class MessageReference8 extends MessageReference {

  /**
   * Allow construction without binding to a bundle.
   *
   * @deprecated Use the constructor that takes a MessageBundleReference instead.
   */
  @Deprecated
  public MessageReference8(String fpKey, long msgId) {
    super(fpKey, msgId);
  }

  public MessageReference8(MessageBundleReference bundleRef, long messageId) {
    super(bundleRef, messageId);
  }

  public MessageReference8(MessageBundleReference bundleReference, long messageNameHash,
                           List<String> textBlockIds, String experimentCandidateName) {
    super(bundleReference, messageNameHash, textBlockIds, experimentCandidateName);
  }

  public Message8 get(Locale locale) {
    return getMessage(locale);
  }

  public Optional<Message8> getIfTranslated(Locale locale) {
    // isTranslated is checked first, so getMessage runs only for a translated locale; otherwise
    // absent is returned without fetching the message.
    return isTranslated(locale) ? Optional.of(getMessage(locale)) : Optional.<Message8>absent();
  }

  public Optional<String> toStringIfTranslated(Locale locale,
      String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6,
      String arg7) {
    // The signature fixes the arity at eight, and the strings are passed to the inherited method
    // in the same order.
    return super.toStringIfTranslated(locale, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
  }

  /**
   * Like {@link #toStringIfTranslated}, but uses {@link #localizedStringOf} to ensure
   * that each argument in the result is localized.
   */
  public Localizable toLocalizable(
      final Object arg0, final Object arg1, final Object arg2, final Object arg3,
      final Object arg4, final Object arg5, final Object arg6, final Object arg7) {
    // The arguments are captured, not converted: get(locale) and every localizedStringOf call run
    // again on each toString call, so one Localizable can render in several locales.
    return new Localizable() {
      @Override
      public String toString(Locale locale) {
        return get(locale).toString(
            localizedStringOf(locale, arg0),
            localizedStringOf(locale, arg1),
            localizedStringOf(locale, arg2),
            localizedStringOf(locale, arg3),
            localizedStringOf(locale, arg4),
            localizedStringOf(locale, arg5),
            localizedStringOf(locale, arg6),
            localizedStringOf(locale, arg7)
        );
      }
    };
  }

  @Override
  public int getPlaceholdersCount() {
    // Must agree with the eight arguments taken by toStringIfTranslated and toLocalizable.
    return 8;
  }
}
