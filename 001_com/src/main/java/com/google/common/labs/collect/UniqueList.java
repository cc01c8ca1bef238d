package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;

import java.util.List;
import java.util.Set;

/** A list that holds each element at most once; adding a duplicate is rejected. */
@GwtCompatible
public interface UniqueList<E> extends List<E> {
  /** A set view of the elements, in list order; adding to it appends. */
  Set<E> asSet();
}
