/*
 * Holds one static routine that turns proto field and file names into protoc-style Java
 * identifiers.
 */
package com.google.protobuf.contrib;

/** The names that protoc's Java generator gives to fields and their accessors. */
public final class JavaQualifiedNames {
  private JavaQualifiedNames() {}

  /**
   * Converts a field name such as "foo_bar2baz" to camel case the way protoc does ("FooBar2Baz"
   * when {@code capitalizeNextLetter}, else "fooBar2Baz"): an underscore or other non-alphanumeric
   * character is dropped and capitalizes the next letter, a digit is kept and capitalizes the next
   * letter, and a leading capital is lowered unless the first letter is to be capitalized.
   */
  public static String underscoresToCamelCase(String input, boolean capitalizeNextLetter) {
    StringBuilder result = new StringBuilder(input.length());
    for (int i = 0; i < input.length(); i++) {
      char c = input.charAt(i);
      if ('a' <= c && c <= 'z') {
        // Works on ASCII only: subtracting 'a' and adding 'A' uppercases, while non-ASCII letters
        // fall to the last branch and are dropped.
        result.append(capitalizeNextLetter ? (char) (c - 'a' + 'A') : c);
        capitalizeNextLetter = false;
      } else if ('A' <= c && c <= 'Z') {
        // Only the very first character is lowered, and only when no capital is wanted; for
        // example, "Foo" with false gives "foo".
        result.append(i == 0 && !capitalizeNextLetter ? (char) (c - 'A' + 'a') : c);
        capitalizeNextLetter = false;
      } else if ('0' <= c && c <= '9') {
        result.append(c);
        // For example, "bar2baz" gives "bar2Baz", because the digit is kept and the letter after
        // it is capitalized.
        capitalizeNextLetter = true;
      } else {
        capitalizeNextLetter = true;
      }
    }
    return result.toString();
  }
}
