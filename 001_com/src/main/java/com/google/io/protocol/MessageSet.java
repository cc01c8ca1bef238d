/*
 * Defines a message type with no declared fields, so every item read into it is kept as
 * uninterpreted tags. get finds one item again by scanning the message's own re-encoded bytes. One
 * shared immutable default instance backs both getDefaultInstanceForType and the parser. The
 * parser builds each result in a fresh instance made through newInstance.
 */
package com.google.io.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

/** A proto1 message set: a message whose items all stay uninterpreted, as it knows no field. */
public class MessageSet extends ProtocolMessage<MessageSet> {
  private static final ProtocolType TYPE =
      ProtocolType.newProtocolType(MessageSet.class, "MessageSet");
  public static final MessageSet IMMUTABLE_DEFAULT_INSTANCE = new MessageSet();
  private static final Parser<MessageSet> PARSER =
      new Proto2ParserAdapter<>(IMMUTABLE_DEFAULT_INSTANCE);

  static {
    // Freezing the shared default after construction makes every setter or merge on it go through
    // the immutability check in checkMutable.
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

  /**
   * Returns the item of type {@code typeId} read as {@code prototype}'s type, or null if the set
   * has none (or it does not parse). Items are groups of field 1 holding type_id (field 2) and
   * message (field 3).
   */
  private static final int ITEM_START = 1 << 3 | 3;
  /**
   * Each tag is (field number << 3) | wire type. An item starts with 11 (field 1, start group) and
   * ends with 12 (end group). type_id is 16 (varint) and message is 26 (length-delimited).
   */
  private static final int ITEM_END = 1 << 3 | 4;
  private static final int TYPE_ID = 2 << 3;
  private static final int MESSAGE = 3 << 3 | 2;

  @SuppressWarnings("unchecked") // parsed by the prototype's own parser
  public <T extends MessageLite> T get(int typeId, T prototype) {
    try {
      // Serializes the whole set and rescans it, so every call costs a full encode.
      CodedInputStream in = CodedInputStream.newInstance(toByteArray());
      for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
        // Top-level fields that are not item groups are skipped whole.
        if (tag != ITEM_START) {
          in.skipField(tag);
          continue;
        }
        int itemTypeId = -1;
        ByteString message = null;
        // Reads up to the item's end-group tag; a later type_id or message replaces an earlier one
        // in the same item.
        for (int t = in.readTag(); t != ITEM_END; t = in.readTag()) {
          if (t == TYPE_ID) {
            itemTypeId = in.readInt32();
          } else if (t == MESSAGE) {
            message = in.readBytes();
          } else if (t == 0 || !in.skipField(t)) {
            return null;
          }
        }
        // Returns the first item whose type matches and that has a message; an item without a
        // message is passed over.
        if (itemTypeId == typeId && message != null) {
          // A parse failure throws InvalidProtocolBufferException, which is an IOException, so the
          // catch below turns it into null.
          return (T) prototype.getParserForType().parseFrom(message);
        }
      }
    } catch (IOException e) {
      return null;
    }
    return null;
  }
}
