package com.google.i18n;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Locale;

/**
 * Reference to an instance of {@link MessageN}.
 */
public final class MessageReferenceN extends MessageReference {
  /**
   * The count varies per instance, unlike the fixed-arity classes, and is final once set by a
   * constructor.
   */
  private final int placeholdersCount;

  /**
   * Allow construction without binding to a bundle.
   *
   * @deprecated Use the constructor that takes a MessageBundleReference instead.
   */
  @Deprecated
  public MessageReferenceN(String fpKey, long msgId) {
    // Constructors without an explicit count report zero placeholders.
    this(fpKey, msgId, 0);
  }

  /**
   * Allow construction without binding to a bundle.
   *
   * @deprecated Use the constructor that takes a MessageBundleReference instead.
   */
  @Deprecated
  public MessageReferenceN(String fpKey, long msgId, int placeholdersCount) {
    super(fpKey, msgId);
    this.placeholdersCount = placeholdersCount;
  }

  public MessageReferenceN(MessageBundleReference bundleRef, long messageId) {
    this(bundleRef, messageId, 0);
  }

  public MessageReferenceN(MessageBundleReference bundleRef, long messageId,
      int placeholdersCount) {
    super(bundleRef, messageId);
    this.placeholdersCount = placeholdersCount;
  }

  public MessageReferenceN(MessageBundleReference bundleReference, long messageNameHash,
                           List<String> textBlockIds, String experimentCandidateName) {
    this(bundleReference, messageNameHash, 0, textBlockIds, experimentCandidateName);
  }

  public MessageReferenceN(MessageBundleReference bundleReference, long messageNameHash,
                           int placeholdersCount,
                           List<String> textBlockIds, String experimentCandidateName) {
    super(bundleReference, messageNameHash, textBlockIds, experimentCandidateName);
    this.placeholdersCount = placeholdersCount;
  }

  public MessageN get(Locale locale) {
    return getMessage(locale);
  }

  /**
   * Returns whatever count was passed in; nothing here checks it against the message text.
   */
  @Override
  public int getPlaceholdersCount() {
    return placeholdersCount;
  }

  /**
   * Returns absent rather than an untranslated message, so callers can tell a missing translation
   * from a real one.
   */
  public Optional<MessageN> getIfTranslated(Locale locale) {
    return isTranslated(locale) ? Optional.of(getMessage(locale)) : Optional.<MessageN>absent();
  }
}
