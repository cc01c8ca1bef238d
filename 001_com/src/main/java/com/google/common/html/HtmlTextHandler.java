package com.google.common.html;

/** Receives the pieces of a text that {@link LinkDetector} splits into plain text and links. */
public interface HtmlTextHandler {
  /** Text between links: {@code input.substring(off, end)}. */
  void handlePlainText(String input, int off, int end);

  /** A web link found in the text, as {@code content}, pointing at {@code url}. */
  void handleUrl(String url, String content);

  /** A mail address found in the text, as {@code content}. */
  void handleMailAddress(String addr, String content);
}
