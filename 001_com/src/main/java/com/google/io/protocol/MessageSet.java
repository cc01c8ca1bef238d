package com.google.io.protocol;

import com.google.protobuf.Parser;

/** A proto1 message set: a message whose items all stay uninterpreted, as it knows no field. */
public class MessageSet extends ProtocolMessage<MessageSet> {
  private static final ProtocolType TYPE = ProtocolType.newProtocolType(MessageSet.class, "MessageSet");
  public static final MessageSet IMMUTABLE_DEFAULT_INSTANCE = new MessageSet();
  private static final Parser<MessageSet> PARSER = new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

  static {
    IMMUTABLE_DEFAULT_INSTANCE.makeImmutable();
  }

  @Override
  public ProtocolType getProtocolType() {
    return TYPE;
  }

  @Override
  public MessageSet newInstance() {
    return new MessageSet();
  }

  @Override
  public MessageSet getDefaultInstanceForType() {
    return IMMUTABLE_DEFAULT_INSTANCE;
  }

  @Override
  public Parser<MessageSet> getParserForType() {
    return PARSER;
  }
}
