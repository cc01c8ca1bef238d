/*
 * Wraps protobuf-java-util's printer, parser and type registry in classes of the same names. Each
 * configuring method builds a new wrapper around the library object's reconfigured result and
 * leaves the receiver unchanged. Printer adds one setting of its own, escapeHtml, which
 * post-processes the library's output; Parser only forwards merge. usingTypeRegistry unwraps the
 * registry field to hand it to the library.
 */
package io.gapi.emulators.grpc;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

/**
 * Converts protobuf messages to and from their JSON form, as the emulator's HTTP adapters use it.
 * The conversion itself is protobuf-java-util's {@link com.google.protobuf.util.JsonFormat}.
 */
public final class JsonFormat {
  private JsonFormat() {}

  /** Returns a printer with the default settings. */
  public static Printer printer() {
    return new Printer(com.google.protobuf.util.JsonFormat.printer(), false);
  }

  /** Returns a parser with the default settings. */
  public static Parser parser() {
    return new Parser(com.google.protobuf.util.JsonFormat.parser());
  }

  /** The message types that {@code Any} fields may hold. */
  public static final class TypeRegistry {
    private static final TypeRegistry EMPTY =
        new TypeRegistry(com.google.protobuf.util.JsonFormat.TypeRegistry.getEmptyTypeRegistry());

    private final com.google.protobuf.util.JsonFormat.TypeRegistry registry;

    private TypeRegistry(com.google.protobuf.util.JsonFormat.TypeRegistry registry) {
      this.registry = registry;
    }

    /** Returns a registry with no types, so only {@code Any} of well-known types can be read. */
    public static TypeRegistry getEmptyTypeRegistry() {
      return EMPTY;
    }
  }

  /** Prints messages as JSON. */
  public static final class Printer {
    private final com.google.protobuf.util.JsonFormat.Printer printer;
    /**
     * False from printer(); only escapingHtml sets it, and usingTypeRegistry carries it over.
     */
    private final boolean escapeHtml;

    private Printer(com.google.protobuf.util.JsonFormat.Printer printer, boolean escapeHtml) {
      this.printer = printer;
      this.escapeHtml = escapeHtml;
    }

    /** Returns a printer that resolves {@code Any} fields with {@code registry}. */
    public Printer usingTypeRegistry(TypeRegistry registry) {
      // Passes escapeHtml on, so the order of usingTypeRegistry and escapingHtml calls does not
      // matter.
      return new Printer(printer.usingTypeRegistry(registry.registry), escapeHtml);
    }

    /**
     * Returns a printer whose output is safe to paste into HTML: the characters {@code < > & ' =}
     * are written as {@code \}{@code uXXXX} escapes. JSON has those characters only inside
     * strings, where the escapes mean the same text.
     */
    public Printer escapingHtml() {
      // Keeps the same library printer, because the escaping happens in print after the library
      // has produced its JSON.
      return new Printer(printer, true);
    }

    /** Returns the JSON form of {@code message}. */
    public String print(MessageOrBuilder message) throws InvalidProtocolBufferException {
      String json = printer.print(message);
      return escapeHtml ? escapeHtml(json) : json;
    }

    private static String escapeHtml(String json) {
      // The initial capacity is the input length, which is the output size when nothing is
      // escaped; each escaped character adds five more.
      StringBuilder out = new StringBuilder(json.length());
      for (int i = 0; i < json.length(); i++) {
        char c = json.charAt(i);
        if (c == '<' || c == '>' || c == '&' || c == '\'' || c == '=') {
          // %04x writes the character code as four lowercase hex digits, so '<' (code 60) becomes
          // a backslash, then u, then 003c.
          out.append(String.format("\\u%04x", (int) c));
        } else {
          out.append(c);
        }
      }
      return out.toString();
    }
  }

  /** Reads JSON into message builders. */
  public static final class Parser {
    private final com.google.protobuf.util.JsonFormat.Parser parser;

    private Parser(com.google.protobuf.util.JsonFormat.Parser parser) {
      this.parser = parser;
    }

    /** Returns a parser that resolves {@code Any} fields with {@code registry}. */
    public Parser usingTypeRegistry(TypeRegistry registry) {
      return new Parser(parser.usingTypeRegistry(registry.registry));
    }

    /** Merges the JSON {@code json} into {@code builder}. */
    public void merge(String json, Message.Builder builder)
        throws InvalidProtocolBufferException {
      // Fields that the JSON does not mention keep whatever builder already held, so pass a fresh
      // builder to get only the JSON's contents.
      parser.merge(json, builder);
    }
  }
}
