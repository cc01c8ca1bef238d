package com.google.cloud.datastore.core.rep;

import com.google.errorprone.annotations.Immutable;
import java.util.Comparator;
import javax.annotation.Nullable;

/**
 * An order of IndexValues split into categories (values of one kind, such as numbers), where a
 * null IndexValue stands for the maximum.
 */
@Immutable
public interface IndexValueOrder extends Comparator<IndexValue> {

  /** The smallest value of the order. */
  IndexValue minValue();

  /** The smallest value of the value's category. */
  IndexValue minValueOfCategory(IndexValue value);

  /** The smallest value of the category after the value's, or null if it is the last. */
  @Nullable
  IndexValue minValueOfNextCategory(IndexValue value);

  /** The values that a not-equal condition on the value matches. */
  IndexValueRangeSet invert(IndexValue value);
}
