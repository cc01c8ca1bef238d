package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_DatabaseIndexGroup extends DatabaseIndexGroup {

  private final ImmutableMap<String, KindIndexGroup> kindToIndexGroupMap;

  private final ImmutableMap<Long, CompositeIndex> allCompositeIndexesById;

  private final ImmutableMultiset<CompositeIndex> allCompositeIndexes;

  private final IndexConfiguration indexConfiguration;

  AutoValue_DatabaseIndexGroup(
      ImmutableMap<String, KindIndexGroup> kindToIndexGroupMap,
      ImmutableMap<Long, CompositeIndex> allCompositeIndexesById,
      ImmutableMultiset<CompositeIndex> allCompositeIndexes,
      IndexConfiguration indexConfiguration) {
    if (kindToIndexGroupMap == null) {
      throw new NullPointerException("Null kindToIndexGroupMap");
    }
    this.kindToIndexGroupMap = kindToIndexGroupMap;
    if (allCompositeIndexesById == null) {
      throw new NullPointerException("Null allCompositeIndexesById");
    }
    this.allCompositeIndexesById = allCompositeIndexesById;
    if (allCompositeIndexes == null) {
      throw new NullPointerException("Null allCompositeIndexes");
    }
    this.allCompositeIndexes = allCompositeIndexes;
    if (indexConfiguration == null) {
      throw new NullPointerException("Null indexConfiguration");
    }
    this.indexConfiguration = indexConfiguration;
  }

  @Override
  ImmutableMap<String, KindIndexGroup> kindToIndexGroupMap() {
    return kindToIndexGroupMap;
  }

  @Override
  public ImmutableMap<Long, CompositeIndex> allCompositeIndexesById() {
    return allCompositeIndexesById;
  }

  @Override
  public ImmutableMultiset<CompositeIndex> allCompositeIndexes() {
    return allCompositeIndexes;
  }

  @Override
  public IndexConfiguration indexConfiguration() {
    return indexConfiguration;
  }

  @Override
  public String toString() {
    return "DatabaseIndexGroup{"
        + "kindToIndexGroupMap=" + kindToIndexGroupMap + ", "
        + "allCompositeIndexesById=" + allCompositeIndexesById + ", "
        + "allCompositeIndexes=" + allCompositeIndexes + ", "
        + "indexConfiguration=" + indexConfiguration
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DatabaseIndexGroup) {
      DatabaseIndexGroup that = (DatabaseIndexGroup) o;
      return this.kindToIndexGroupMap.equals(that.kindToIndexGroupMap())
          && this.allCompositeIndexesById.equals(that.allCompositeIndexesById())
          && this.allCompositeIndexes.equals(that.allCompositeIndexes())
          && this.indexConfiguration.equals(that.indexConfiguration());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= kindToIndexGroupMap.hashCode();
    h$ *= 1000003;
    h$ ^= allCompositeIndexesById.hashCode();
    h$ *= 1000003;
    h$ ^= allCompositeIndexes.hashCode();
    h$ *= 1000003;
    h$ ^= indexConfiguration.hashCode();
    return h$;
  }

}
