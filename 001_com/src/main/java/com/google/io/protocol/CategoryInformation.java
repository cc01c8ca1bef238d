package com.google.io.protocol;

/** Names a message type and reads its text form, for the messages of one category. */
public abstract class CategoryInformation<T extends ProtocolMessage<T>> {
  /** The type's own name, such as "Entity". */
  public abstract String getSimpleClassName(T message);

  /** The type's full name, with its package. */
  public abstract String getFullClassName(T message);

  /** Reads {@code text} into {@code message} and returns it. */
  public abstract T parse(CharSequence text, T message);
}
