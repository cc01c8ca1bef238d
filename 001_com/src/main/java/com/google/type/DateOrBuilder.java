package com.google.type;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read accessors shared by the google.type.Date message and its builder; fields that are not set
 * read as 0.
 */
public interface DateOrBuilder
    extends
    // @@protoc_insertion_point(interface_extends:google.type.Date)
    MessageOrBuilder {

  /**
   * The year of the date.
   *
   * @return The year.
   */
  int getYear();

  /**
   * Month of year.
   *
   * @return The month.
   */
  int getMonth();

  /**
   * Day of month.
   *
   * @return The day.
   */
  int getDay();
}
