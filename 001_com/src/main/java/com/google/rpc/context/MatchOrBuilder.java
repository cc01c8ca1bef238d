/*
 * Read accessors common to Match and Match.Builder: the tag strings as a list, a count, by index
 * or as UTF-8 bytes, plus the exists flag.
 */
package com.google.rpc.context;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface MatchOrBuilder extends MessageOrBuilder {

  List<String> getEntityTagsList();

  int getEntityTagsCount();

  String getEntityTags(int index);

  ByteString getEntityTagsBytes(int index);

  boolean getExists();
}
