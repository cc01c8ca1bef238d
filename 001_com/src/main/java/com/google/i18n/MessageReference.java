package com.google.i18n;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Iterables;
import com.google.errorprone.annotations.Immutable;

import java.util.List;
import java.util.Locale;

/** A reference to an internationalized message. Used by {@code MessageXxxReference}s.
 *
 *  This reference provides access to the {@linkplain Message message}
 *  with a given ID in a message bundle, for any locale.
 */
@Immutable
public abstract class MessageReference {

  private final MessageBundleReference messageBundleReference;
  private final long id;
  private final ImmutableList<String> textBlockIds;
  private final String experimentCandidateName;

  /**
   * Constructor. Should not be public. Use only from {@code MessageXxxReference} classes.
   */
  @Deprecated
  public MessageReference(String source, long id) {
    // Wraps the source name in a new MessageBundleReference.
    this(new MessageBundleReference(source), id);
  }

  /**
   * Constructor. Should not be public. Use only from {@code MessageXxxReference} classes.
   */
  public MessageReference(MessageBundleReference messageBundleReference, long id) {
    // No text blocks and an empty experiment candidate name.
    this(messageBundleReference, id, ImmutableList.<String>of(), "");
  }

  /**
   * Constructor. Should not be public. Use only from {@code MessageXxxReference} classes.
   */
  public MessageReference(MessageBundleReference messageBundleReference, long id,
                          List<String> textBlockIds, String experimentCandidateName) {
    this.messageBundleReference = messageBundleReference;
    this.id = id;
    // Copied so the reference stays immutable whatever the caller does with its list.
    this.textBlockIds = ImmutableList.copyOf(textBlockIds);
    this.experimentCandidateName = experimentCandidateName;
  }

  /**
   * Get the internal ID that identifies this message.
   */
  public long getId() {
    return id;
  }

  /**
  * Returns the first text block ID that identifies the text block the message is
  * from, or the empty string if there is none.
  */
  @Deprecated
  public String getTextBlockId() {
    // Only the first id is returned; the others are reached through getTextBlockIds.
    return Iterables.getFirst(textBlockIds, "");
  }

  /**
   * Returns a list of all text block IDs that identify the text block(s) that the
   * message is from.
   */
  public ImmutableList<String> getTextBlockIds() {
    return textBlockIds;
  }

  /**
   * Returns the name of the experiment candidate of this message, or the empty string.
   */
  public String getExperimentCandidateName() {
    return experimentCandidateName;
  }

  /**
   * Lookup the actual {@link Message} referred to by this {@code MessageReference}
   * in the localization bundle for the specified {@link Locale}.
   */
  public Message getMessage(Locale locale) {
    // Falls back to the default locale, and throws MissingResourceException when both lack the id.
    return messageBundleReference.getMessageBundle(locale).getMessage(id);
  }

  /**
   * Obtains the string representation of the supplied object, in the specified
   * locale.
   *
   * @param loc locale in which to obtain string
   * @param o object to transform
   */
  protected static String localizedStringOf(Locale loc, Object o) {
    if (o instanceof Localizable) {
      return ((Localizable) o).toString(loc);
    }
    // A null argument throws NullPointerException here.
    return o.toString();
  }

  /**
   * If the message is translated into the given locale, returns the result of
   * {@link Message#toString(String ...)} on it; otherwise {@link Optional#absent()}.
   */
  protected Optional<String> toStringIfTranslated(Locale locale,
                                                  String... replacementValues) {
    // The message is fetched again after the check, which reads the bundle twice.
    return isTranslated(locale)
        ? Optional.of(getMessage(locale).toString(replacementValues))
        : Optional.<String>absent();
  }

  /**
   *  Tests for existence of a translation in the specified locale,
   *  without falling back to the default locale.
   */
  public boolean isTranslated(Locale locale) {
    return messageBundleReference.getMessageBundle(locale).isTranslated(id);
  }

  /**
   * Retrieve the number of placeholders in this message.
   */
  public abstract int getPlaceholdersCount();

  /**
   * Obtain the {@code MessageReference}s that this {@code MessageReference} may be
   * experimented against.
   *
   * @see #getExperimentCandidateMapping()
   */
  @Deprecated
  public ImmutableList<MessageReference> getExperimentCandidates() {
    // Uses only the first text block id; an empty list passes the empty string.
    return MessageTextBlockMappingManager.getExperimentCandidates(getTextBlockId());
  }

  /**
   * Obtain the {@code MessageReference}s that this {@code MessageReference} may be
   * experimented against. This function returns a mapping from text block id to the list of
   * experiment candidates for that text block id.
   */
  public ImmutableMultimap<String, MessageReference> getExperimentCandidateMapping() {
    ImmutableMultimap.Builder<String, MessageReference> builder = ImmutableMultimap.builder();
    for (String textBlockId : textBlockIds) {
      // A text block with no candidates adds no entries to the mapping.
      for (MessageReference messageReference : MessageTextBlockMappingManager
          .getExperimentCandidates(textBlockId)) {
        builder.put(textBlockId, messageReference);
      }
    }
    return builder.build();
  }
}
