/*
 * Provides JSON printing and parsing for Firestore messages through its own Printer and Parser
 * types. Each one holds a single protobuf-java-util JsonFormat object and forwards every call to
 * it. omittingInsignificantWhitespace returns a new wrapper around the library's new printer and
 * leaves the original wrapper unchanged.
 */
package com.google.cloud.datastore.emulator.firestore.webchannel.jsonformatfork;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

/**
 * The JSON form of the Firestore messages carried over WebChannel. The conversion itself is
 * protobuf-java-util's {@link com.google.protobuf.util.JsonFormat}.
 */
public final class JsonFormat {
  private JsonFormat() {}

  /** Returns a printer with the default settings. */
  public static Printer printer() {
    return new Printer(com.google.protobuf.util.JsonFormat.printer());
  }

  /** Returns a parser with the default settings. */
  public static Parser parser() {
    return new Parser(com.google.protobuf.util.JsonFormat.parser());
  }

  /** Prints messages as JSON. */
  public static final class Printer {
    private final com.google.protobuf.util.JsonFormat.Printer printer;

    private Printer(com.google.protobuf.util.JsonFormat.Printer printer) {
      this.printer = printer;
    }

    /** Returns a printer that writes no line breaks or indentation. */
    public Printer omittingInsignificantWhitespace() {
      return new Printer(printer.omittingInsignificantWhitespace());
    }

    /**
     * Failures from the library printer, such as an Any whose type it cannot resolve, propagate
     * out unchanged.
     */
    public String print(MessageOrBuilder message) throws InvalidProtocolBufferException {
      return printer.print(message);
    }
  }

  /** Reads JSON into message builders. */
  public static final class Parser {
    private final com.google.protobuf.util.JsonFormat.Parser parser;

    private Parser(com.google.protobuf.util.JsonFormat.Parser parser) {
      this.parser = parser;
    }

    /**
     * Merges into the given builder, so fields already set there and absent from the JSON keep
     * their values. A repeated field in the JSON is appended to the builder's existing entries.
     */
    public void merge(String json, Message.Builder builder)
        throws InvalidProtocolBufferException {
      parser.merge(json, builder);
    }
  }
}
