package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import javax.annotation.Nullable;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_KindIndexGroupSubset_TrieNode extends KindIndexGroupSubset.TrieNode {

  @Nullable
  private final ImmutableSet<SingleFieldIndex.Mode> modes;

  private final ImmutableMap<PropertyPathSegment, KindIndexGroupSubset.TrieNode> children;

  AutoValue_KindIndexGroupSubset_TrieNode(
      @Nullable ImmutableSet<SingleFieldIndex.Mode> modes,
      ImmutableMap<PropertyPathSegment, KindIndexGroupSubset.TrieNode> children) {
    this.modes = modes;
    if (children == null) {
      throw new NullPointerException("Null children");
    }
    this.children = children;
  }

  @Nullable
  @Override
  protected ImmutableSet<SingleFieldIndex.Mode> modes() {
    return modes;
  }

  @Override
  protected ImmutableMap<PropertyPathSegment, KindIndexGroupSubset.TrieNode> children() {
    return children;
  }

  @Override
  public String toString() {
    return "TrieNode{"
        + "modes=" + modes + ", "
        + "children=" + children
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof KindIndexGroupSubset.TrieNode) {
      KindIndexGroupSubset.TrieNode that = (KindIndexGroupSubset.TrieNode) o;
      return (this.modes == null ? that.modes() == null : this.modes.equals(that.modes()))
          && this.children.equals(that.children());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (modes == null) ? 0 : modes.hashCode();
    h$ *= 1000003;
    h$ ^= children.hashCode();
    return h$;
  }

}
