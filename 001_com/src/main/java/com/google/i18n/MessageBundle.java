package com.google.i18n;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.primitives.UnsignedLong;

import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  A set of messages for a single locale, loaded from one or more
 *  resource bundles, with the default locale as fallback.
 *
 *  @see Message
 */

public class MessageBundle {
  // cache of bundles, keyed by message sources, locale and class loader
  private static final LocaleResourceCache<MessageBundle>
    cached_message_bundles = new LocaleResourceCache<MessageBundle>(
        new LocaleResourceCache.ResourceLoader<MessageBundle>() {
          // Runs only on a cache miss, so one MessageBundle is built per distinct sources, locale
          // and loader key.
          @Override public MessageBundle create(
              List<String> messageSources, Locale locale, ClassLoader classLoader) {
            return new MessageBundle(messageSources, locale, classLoader);
          }
        });

  /**
   * Holds the merged message maps per sources, locale and loader; filled by loadMessages and
   * shared by every bundle with the same key.
   */
  private static final LocaleResourceCache<LongObjectMap>
      cached_messages = new LocaleResourceCache<LongObjectMap>();

  // When two LongObjectMaps have the same contents, we'll reduce waste by
  // only keeping one copy. The key and value are actually equivalent
  // objects, but we use this map only for nonidentitical lookups.
  private static final Map<LongObjectMap, LongObjectMap>
      canonical_messages = new ConcurrentHashMap<LongObjectMap, LongObjectMap>();

  /**
   * A fresh loader instance gives fresh ResourceBundle cache entries, since ResourceBundle caches
   * per class loader; replacing it forces bundles to be read again.
   */
  private static ClassLoader default_class_loader = new TrivialClassLoader();

  /**
   *  The preferred way to construct a MessageBundle.
   *  @param message_source the base names of the resource bundles
   *         storing the messages
   */
  public static MessageBundle getInstance(List<String> message_source, final Locale locale) {
    // A null loader means default_class_loader is used when the bundles are read.
    return getInstance(message_source, locale, null);
  }

  /**
   *  The more fully-featured way to construct a MessageBundle.
   *  @param loader a custom ClassLoader to load the bundle from
   *  @param message_source the base names of the resource bundles
   *         storing the messages
   */
  public static MessageBundle getInstance(List<String> message_source, final Locale locale,
      ClassLoader loader) {
    // Repeated calls with equal arguments return the same cached instance, not a new bundle.
    return cached_message_bundles.get(message_source, locale, loader);
  }

  /**
   *  The preferred way to construct a MessageBundle.
   *  @param message_source the base name of the resource bundle
   *         storing the messages
   */
  public static MessageBundle getInstance(String message_source, final Locale locale) {
    return getInstance(message_source, locale, null);
  }

  /**
   *  The more fully-featured way to construct a MessageBundle.
   *  @param loader a custom ClassLoader to load the bundle from
   *  @param message_source the base name of the resource bundle
   *         storing the messages
   */
  public static MessageBundle getInstance(String message_source, final Locale locale,
      ClassLoader loader) {
    // The single base name is passed on to the cache, which builds the bundle on a miss.
    return cached_message_bundles.get(message_source, locale, loader);
  }

  /**
   *  Clears all caches and replaces the default class loader, so that
   *  bundles and messages are loaded again on next use.
   */
  public static synchronized void invalidateCaches() {
    // All three caches and the loader are reset together so no stale map survives in
    // canonical_messages or the message cache.
    cached_message_bundles.invalidateCache();
    cached_messages.invalidateCache();
    canonical_messages.clear();
    // Bundles already handed out keep their loaded maps; only later lookups see the new loader.
    default_class_loader = new TrivialClassLoader();
  }

  /**
   *  Return the message sources of this bundle
   */
  public List<String> getMessageSources() { return message_sources; }

  /**
   *  Return the default Locale used as fallback by this message bundle
   *
   */
  public Locale getDefaultLocale() { return default_locale; }

  /**
   *  Looks up a Message by its ID
   *
   */
  public Message getMessage(long id) {
    return getMessage(null, null, id, true, false);
  }

  /**
   *  Tests for existence of a translation in the requested locale,
   *  without falling back to the default locale.
   */
  public boolean isTranslated(long id) {
    // Looks only in the requested locale's map, never in default_messages.
    return messages.lookup(id, null) != null;
  }

  /**
   *  Tests whether all message sources were loaded for exactly
   *  the requested locale.
   */
  public boolean allSourcesPresent() {
    // False when any source fell back to another locale, or when sources resolved to different
    // locales.
    return message_locales_set.size() == 1 && message_locales_set.contains(requested_locale);
  }

  /**
   * Builds the id part of a missing-message report; the meaning is shown only alongside known
   * text.
   */
  private String getMessageInfo(String text, String meaning, long id) {
    StringBuilder sb = new StringBuilder();
    if (text != null) {
        sb.append("text=\"" + text + "\"");
        if (meaning != null) {
          sb.append(" meaning=\"" + meaning + "\"");
        }
    } else {
        // Without the original text we can print off the ID at least.
        sb.append("text=<unknown>");
    }
    sb.append(" id=" + id);
    return sb.toString();
  }

  /** Looks up a Message by its ID, or default information
   *  about the message if we can't find the message.
   *
   *  @param id - The ID for which we want information
   *  @param fallback_ok - Should we look up messages in the "default" locale
   *         if no messages are found?
   */
  protected Message getMessage(String text, String meaning,
                               long id, boolean fallback_ok, boolean orig_text_ok) {

    // Each lookup returns null on a miss; the checks below decide between fallback, original text
    // and exception.
    Message val = (Message)messages.lookup(id, null);

    // Fallback only when asked; isTranslated-style callers pass false to see only the requested
    // locale.
    if ((val == null) && fallback_ok) {
      // fallback on the default locale's translation of the message
      val = (Message)default_messages.lookup(id, null);
    }

    if (val == null) {
      StringBuilder sb = new StringBuilder();
      sb.append("Can't find message for ");
      sb.append(requested_locale.toString());
      sb.append(" in ");
      String messageSourcesString = Joiner.on(",").useForNull("null").join(getMessageSources());
      sb.append(messageSourcesString);
      sb.append(": ");
      sb.append(getMessageInfo(text, meaning, id));

      // Returning the original text needs both the text and permission; otherwise the miss becomes
      // a MissingResourceException carrying the joined sources and the id.
      if ((text != null) && orig_text_ok) {
        // use the original text instead of failing, if available and allowed
        Logger.getLogger(MessageBundle.class.getName()).logp(
            Level.INFO,
            "com.google.i18n.MessageBundle", "getMessage",
            sb.toString());
        // The made-up message is tagged with the requested locale even though its text is
        // untranslated.
        return Message.getInstance(text, requested_locale, id);
      } else {
        throw new MissingResourceException(sb.toString(), messageSourcesString, String.valueOf(id));
      }
    }

    return val;
  }

  /**
   *  Constructs a MessageBundle - this must be done through getInstance
   */
  protected MessageBundle(List<String> message_source, final Locale locale) {
    this(message_source, locale, null);
  }
  /**
   *  Constructs a MessageBundle - this must be done through getInstance
   */
  protected MessageBundle(List<String> message_source, final Locale locale, ClassLoader loader) {
    // The sources are copied, so later changes to the caller's list do not change this bundle's
    // cache key.
    this.message_sources.addAll(message_source);
    this.requested_locale = locale;

    // The default locale is read once at construction; later Locale.setDefault calls do not change
    // an existing bundle.
    default_locale = Locale.getDefault();

    // load the actual (requested) locale messages
    messages = loadMessages(locale, true, loader);

    // load the default locale messages
    default_messages = loadMessages(default_locale, false, loader);
  }

  /**
   *  Loads the messages of all message sources for the given locale,
   *  using the message cache where possible.
   *
   *  @param update_message_locale controls whether or not
   *         to update this.message_locales_set, the Set of locales
   *         from which messages are being loaded in
   */
  private LongObjectMap loadMessages(final Locale locale,
                                     boolean update_message_locale,
                                     ClassLoader loader) {

    // Requested-locale loads must read every bundle to fill message_locales_set, so only
    // default-locale loads can return from the cache early.
    LongObjectMap messages;

    // Without locale tracking, cached messages can be used directly
    if (!update_message_locale) {
      messages = (LongObjectMap)cached_messages.get(message_sources, locale, loader);
      if (messages != null) {
        return messages;
      }
    }

    List<ResourceBundle> resource_bundles = Lists.newArrayList();
    ResourceBundle rb;

    // initialize locale set
    if (update_message_locale) {
      // Rebuilt here so it holds only locales of the requested-locale load, not the default one.
      message_locales_set = Sets.newHashSet();
    }

    // load one bundle per message source
    for (String message_source : message_sources) {
      // A source that cannot be loaded throws MissingResourceException out of the constructor.
      rb = loadResourceBundle(message_source, locale, loader);
      resource_bundles.add(rb);
      if (update_message_locale) {
        // ResourceBundle may resolve to a parent locale, e.g. fr for fr_CA, and that resolved
        // locale is what gets recorded.
        message_locales_set.add(rb.getLocale());
      }
    }

    // Another MessageBundle may already have cached these messages.
    messages = cached_messages.get(message_sources, locale, loader);

    // Built only on a miss; two threads may both build, and the later put wins.
    if (messages == null) {
      messages = getMessagesFromResourceBundles(resource_bundles);
      cached_messages.put(message_sources, locale, loader, messages);
    }

    return messages;
  }

  /**
   * Splits a dotted name at its last dot: "a.b.C" gives group(1) "a.b".
   */
  private static final Pattern MESSAGE_SOURCE_PATTERN = Pattern.compile("^(.*)\\.([^.]+)$");

  /**
   * Wrapper for ResourceBundle.getBundle. A leading "javatests." or "java."
   * is stripped from the message source, with a warning. If
   *   foo.bar
   * can't be found, 'foo.javatests.foo.bar' is tried; if that fails too,
   * the original exception is thrown.
   */
  private ResourceBundle loadResourceBundle(String message_source, Locale locale,
                                            ClassLoader loader) {
    // Only one prefix is stripped; "javatests." is tested first because it does not start with
    // "java.".
    if (message_source.startsWith("javatests.")) {
      message_source = message_source.substring("javatests.".length());
      logger.logp(Level.WARNING, "com.google.i18n.MessageBundle", "loadResourceBundle",
                  "Loading message with javatests prefix: " + message_source);
    } else if (message_source.startsWith("java.")) {
      message_source = message_source.substring("java.".length());
      logger.logp(Level.WARNING, "com.google.i18n.MessageBundle", "loadResourceBundle",
                  "Loading message with java prefix: " + message_source);
    }
    try {
      return ResourceBundle.getBundle(message_source, locale,
                                      loader == null ? default_class_loader : loader);
    } catch (MissingResourceException mrx) {
      // A name with no dot cannot form the alternate path, so the first exception is thrown at
      // once.
      Matcher m = MESSAGE_SOURCE_PATTERN.matcher(message_source);
      if (!m.matches()) {
        throw mrx;
      }
      try {
        // For "foo.bar" this tries "foo.javatests.foo.bar".
        return ResourceBundle.getBundle(m.group(1) + ".javatests" + "." + message_source, locale,
                                        loader == null ? default_class_loader : loader);
      } catch (MissingResourceException mrx2) {
        // The first exception is rethrown so the error names the requested source, not the
        // alternate.
        throw mrx;
      }
    }
  }

  /**
   *  Extracts messages from a list of ResourceBundles,
   *  returning them as a LongObjectMap. Each message takes
   *  the locale of the bundle it was read from. Equal maps
   *  are shared through canonical_messages.
   */
  private LongObjectMap
    getMessagesFromResourceBundles(List<ResourceBundle> resource_bundles) {

    // This subclass compares by content, which lets canonical_messages find equal maps built by
    // other bundles.
    LongObjectMap messages = new LongObjectMapWithNonIdentityEquals();

    // gather all messages in the bundles
    for (ResourceBundle rb : resource_bundles) {
      Locale rbLocale = rb.getLocale();
      Enumeration<String> ids = rb.getKeys();
      while (ids.hasMoreElements()) {
        String id = ids.nextElement();
        // The cast fails with ClassCastException for a bundle holding non-string values.
        String val = (String) rb.getObject(id);

        // keys are unsigned 64-bit message IDs
        long lid = UnsignedLong.valueOf(id).longValue();
        // put val in message table
        messages.insert(lid, Message.getInstance(val, rbLocale, lid));
      }
    }

    // Shares one map between sources and locales that produced equal contents.
    LongObjectMap canonical = canonical_messages.get(messages);

    if (canonical == null) {
      canonical_messages.put(messages, messages);
    } else {
      messages = canonical;
    }

    return messages;
  }

  private LongObjectMap messages;
  private LongObjectMap default_messages;

  private List<String> message_sources = Lists.newArrayList();

  private Locale requested_locale;

  // Locales of the bundles actually loaded for the requested locale
  private Set<Locale> message_locales_set;

  private Locale default_locale;

  private static final Logger logger = Logger.getLogger(MessageBundle.class.getName());

  private static class TrivialClassLoader extends ClassLoader {
    /**
     * Delegates all loading to this class's own loader; it exists only as a distinct cache key for
     * ResourceBundle.
     */
    public TrivialClassLoader() { super(MessageBundle.class.getClassLoader()); }
  }

  private static class LongObjectMapWithNonIdentityEquals extends LongObjectMap {
    @Override public boolean equals(Object obj) {
      if (!(obj instanceof LongObjectMapWithNonIdentityEquals)) {
        return false;
      }
      LongObjectMapWithNonIdentityEquals other = (LongObjectMapWithNonIdentityEquals)obj;
      if (other.size() != this.size()) {
        return false;
      }
      int i = -1;
      while ((i = next(i)) >= 0) {
        // Values are compared by identity, so maps match only when they hold the same Message
        // objects.
        if (other.lookup(keyAt(i), null) != valueAt(i)) {
          return false;
        }
      }
      return true;
    }

    @Override public int hashCode() {
      int hash = 0;
      int i = -1;
      while ((i = this.next(i)) >= 0) {
        // XOR makes the hash independent of iteration order, which equal maps need.
        hash ^= (keyAt(i) * 31) + valueAt(i).hashCode();
      }
      return hash;
    }
  }
}
