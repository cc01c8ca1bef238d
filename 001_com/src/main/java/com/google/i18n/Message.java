/*
 * Holds one message's text, locale and id, and fills its numbered placeholders on demand. Every
 * toString overload with arguments forwards them to format. format scans the text once, left to
 * right, copying characters and replacing each well-formed placeholder whose index is below the
 * argument count. For example, "Hi {0}, {1}{0}" with ("A", "B") gives "Hi A, BA".
 */
package com.google.i18n;

import com.google.common.base.Preconditions;

import java.util.Locale;

/**
 * One localized message: its text in one locale, with numbered placeholders {@code {0}}, {@code
 * {1}}, ... that the {@code toString} methods fill with their arguments in order, so the first
 * argument replaces every {@code {0}}. Placeholders may appear in any order and more than once. A
 * placeholder without a matching argument stays as written, and all other text, braces and quotes
 * included, is copied unchanged.
 *
 * <p>One class serves every arity: it implements {@link Message0} to {@link Message9} and {@link
 * MessageN}, so a message looked up in a {@link MessageBundle} is returned as the typed view its
 * {@code MessageReference} asks for.
 */
public final class Message
    implements Message0, Message1, Message2, Message3, Message4, Message5, Message6, Message7,
        Message8, Message9, MessageN {
  private final String text;
  private final Locale locale;
  private final long id;

  private Message(String text, Locale locale, long id) {
    // checkNotNull throws NullPointerException for a null text; the locale is stored without any
    // check.
    this.text = Preconditions.checkNotNull(text);
    this.locale = locale;
    this.id = id;
  }

  /** Returns the message with id {@code id} whose text in {@code locale} is {@code text}. */
  public static Message getInstance(String text, Locale locale, long id) {
    return new Message(text, locale, id);
  }

  public long getId() {
    return id;
  }

  public Locale getLocale() {
    return locale;
  }

  /** Returns the text with its placeholders as written. */
  @Override
  public String toString() {
    return text;
  }

  @Override
  public String toString(String... values) {
    // Called with no arguments, this returns the text with every placeholder left as written,
    // since no index is below zero.
    return format(values);
  }

  @Override
  public String toString(String value1) {
    return format(value1);
  }

  @Override
  public String toString(String value1, String value2) {
    return format(value1, value2);
  }

  @Override
  public String toString(String value1, String value2, String value3) {
    return format(value1, value2, value3);
  }

  @Override
  public String toString(String value1, String value2, String value3, String value4) {
    return format(value1, value2, value3, value4);
  }

  @Override
  public String toString(String value1, String value2, String value3, String value4, String value5) {
    return format(value1, value2, value3, value4, value5);
  }

  @Override
  public String toString(String value1, String value2, String value3, String value4, String value5, String value6) {
    return format(value1, value2, value3, value4, value5, value6);
  }

  @Override
  public String toString(String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
    return format(value1, value2, value3, value4, value5, value6, value7);
  }

  @Override
  public String toString(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8) {
    return format(value1, value2, value3, value4, value5, value6, value7, value8);
  }

  @Override
  public String toString(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9) {
    return format(value1, value2, value3, value4, value5, value6, value7, value8, value9);
  }

  private String format(String... values) {
    // Sized to the text as a first guess; the builder grows when arguments are longer than their
    // placeholders.
    StringBuilder out = new StringBuilder(text.length());
    int i = 0;
    while (i < text.length()) {
      char c = text.charAt(i);
      if (c == '{') {
        int end = i + 1;
        while (end < text.length() && Character.isDigit(text.charAt(end))) {
          end++;
        }
        // "{" then at least one digit then "}" is a placeholder; the index is parsed only when it
        // can name an argument, so a long digit run cannot overflow.
        if (end > i + 1 && end < text.length() && text.charAt(end) == '}') {
          String digits = text.substring(i + 1, end);
          // Nine digits always fit in an int, so parseInt cannot overflow. Leading zeros still
          // count: with two arguments, "{01}" takes the second. A run of ten or more digits, even
          // "{0000000000}", is copied as written.
          if (digits.length() <= 9 && Integer.parseInt(digits) < values.length) {
            // A null argument is appended as the four characters "null".
            out.append(values[Integer.parseInt(digits)]);
            // Resumes after the "}", so inserted text is never rescanned: an argument containing
            // "{1}" appears literally.
            i = end + 1;
            continue;
          }
        }
      }
      // Anything that is not a usable placeholder copies one character and moves on. In "{{0}",
      // the first "{" is copied, then "{0}" is replaced on the next pass.
      out.append(c);
      i++;
    }
    return out.toString();
  }
}
