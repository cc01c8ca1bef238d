/*
 * Converts a PropertyPath, a linked chain of segments, to and from its proto form, which holds the
 * same segments as a flat list in the same order. doForward walks the chain through next() and
 * appends one proto segment per member, index or all-array-elements node. doBackward collects the
 * proto segments into a list and hands it to PropertyPath.createFromSegments. Being a Guava
 * Converter, it is used through the shared INSTANCE with convert() and reverse().
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.common.base.Converter;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.Empty;

/**
 * Converts between {@link PropertyPath} and its corresponding proto.
 */
public final class PropertyPathToProtoConverter
    extends Converter<PropertyPath, com.google.cloud.datastore.core.rep.proto.PropertyPath> {
  public static final PropertyPathToProtoConverter INSTANCE = new PropertyPathToProtoConverter();

  private PropertyPathToProtoConverter() {}

  @Override
  protected com.google.cloud.datastore.core.rep.proto.PropertyPath doForward(
      PropertyPath propertyPath) {
    com.google.cloud.datastore.core.rep.proto.PropertyPath.Builder builder =
        com.google.cloud.datastore.core.rep.proto.PropertyPath.newBuilder();
    // The walk stops when next() returns null, so segments come out head first. Example: member
    // "a" followed by index 2 gives two proto segments, a member and then an index.
    while (propertyPath != null) {
      if (propertyPath.segment() instanceof PropertyPathSegment.Member) {
        PropertyPathSegment.Member member = ((PropertyPathSegment.Member) propertyPath.segment());
        builder.addSegments(
            com.google.cloud.datastore.core.rep.proto.PropertyPath.Segment.newBuilder()
              .setMember(member.name().string())
              .build());
      } else if (propertyPath.segment() instanceof PropertyPathSegment.Index) {
        PropertyPathSegment.Index index = ((PropertyPathSegment.Index) propertyPath.segment());
        builder.addSegments(
            com.google.cloud.datastore.core.rep.proto.PropertyPath.Segment.newBuilder()
              .setIndex(index.index())
              .build());
      } else if (propertyPath.segment() instanceof PropertyPathSegment.AllArrayElements) {
        builder.addSegments(
            com.google.cloud.datastore.core.rep.proto.PropertyPath.Segment.newBuilder()
              .setAllArrayElements(Empty.getDefaultInstance())
              .build());
      } else {
        // A segment subclass not handled above fails instead of being dropped.
        throw new IllegalStateException("Unknown property path segment.");
      }
      propertyPath = propertyPath.next();
    }
    return builder.build();
  }

  @Override
  protected PropertyPath doBackward(
      com.google.cloud.datastore.core.rep.proto.PropertyPath propertyPath) {
    ImmutableList.Builder<PropertyPathSegment> segments =
        ImmutableList.builderWithExpectedSize(propertyPath.getSegmentsCount());
    for (com.google.cloud.datastore.core.rep.proto.PropertyPath.Segment segment :
      propertyPath.getSegmentsList()) {
      // Each set case maps to one rep segment; a segment with no type set is rejected.
      switch (segment.getSegmentTypeCase()) {
        case MEMBER:
          segments.add(PropertyPathSegment.Member.create(PropertyName.create(segment.getMember())));
          break;
        case INDEX:
          segments.add(PropertyPathSegment.Index.create(segment.getIndex()));
          break;
        case ALL_ARRAY_ELEMENTS:
          segments.add(PropertyPathSegment.AllArrayElements.create());
          break;
        case SEGMENTTYPE_NOT_SET:
          throw new IllegalStateException("Invalid segment type: " + segment.getSegmentTypeCase());
      }
    }
    return PropertyPath.createFromSegments(segments.build());
  }
}
