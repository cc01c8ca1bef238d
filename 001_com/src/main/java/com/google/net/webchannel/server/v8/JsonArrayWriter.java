/*
 * Builds a JSON array string in a single StringBuilder, putting commas only between elements.
 */
package com.google.net.webchannel.server.v8;

/**
 * Writes a JSON array from elements that are already JSON text, without parsing or escaping them:
 * {@code startArray(); addElement("1"); addElement("[\"a\"]"); endArray();} gives {@code
 * [1,["a"]]}.
 */
class JsonArrayWriter {
  private final StringBuilder out = new StringBuilder();
  private boolean first = true;

  public void startArray() {
    out.append('[');
    // startArray puts no comma before '[', and resetting first means the array's first element
    // gets none either; endArray does not change first.
    first = true;
  }

  /** Appends one element, given as JSON text. */
  public void addElement(String json) {
    if (!first) {
      out.append(',');
    }
    out.append(json);
    first = false;
  }

  public void endArray() {
    out.append(']');
  }

  @Override
  public String toString() {
    return out.toString();
  }
}
