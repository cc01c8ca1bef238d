/*
 * Passes the single-field rule map to the superclass and memoizes each derived view that the
 * superclass computes, caching it in a transient volatile field on the first call. Every getter
 * uses double-checked locking on the instance: an unlocked read of the volatile field, then a
 * second check under the lock so only one thread computes the value. The views that must be
 * non-null throw if the superclass returns null. lastUpdated may legitimately be null, so a
 * separate flag records whether it has been computed.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.time.Instant;

import javax.annotation.Nullable;

final class AutoValue_FieldConfiguration extends $AutoValue_FieldConfiguration {

  /**
   * Transient, so the caches are not serialized; after deserialization they hold null and are
   * rebuilt on first access.
   */
  @LazyInit
  private transient volatile ImmutableSortedMap<SingleFieldRef, SingleFieldIndexingRule> indexingRules;

  @LazyInit
  private transient volatile ImmutableSortedMap<SingleFieldRef, ExpirationRule> expirationRules;

  @LazyInit
  private transient volatile SingleFieldIndexingRule databaseDefaultIndexingRule;

  @LazyInit
  private transient volatile ImmutableMultimap<String, SingleFieldConfiguration> singleFieldRulesByKind;

  @LazyInit
  private transient volatile ImmutableMultimap<String, SingleFieldIndexingRule> indexingRulesByKind;

  @LazyInit
  private transient volatile ImmutableMultimap<String, ExpirationRule> expirationRulesByKind;

  /**
   * Null is a valid cached result here, so null cannot mean "not yet computed";
   * lastUpdated$Memoized carries that state instead.
   */
  @LazyInit
  private transient volatile Instant lastUpdated;

  @LazyInit
  private transient volatile boolean lastUpdated$Memoized;

  AutoValue_FieldConfiguration(
      ImmutableSortedMap<SingleFieldRef, SingleFieldConfiguration> singleFieldRules) {
    // The rule map is the only constructor argument; every other value this class returns comes
    // from a superclass method on demand.
    super(singleFieldRules);
  }

  @Override
  @Deprecated
  public ImmutableSortedMap<SingleFieldRef, SingleFieldIndexingRule> indexingRules() {
    // The first read is outside the lock, so calls made after the cache is filled take no monitor;
    // volatile makes the stored map visible to other threads.
    if (indexingRules == null) {
      synchronized (this) {
        if (indexingRules == null) {
          indexingRules = super.indexingRules();
          // A null from the superclass throws here and leaves the field null, so the next call
          // invokes the superclass again.
          if (indexingRules == null) {
            throw new NullPointerException("indexingRules() cannot return null");
          }
        }
      }
    }
    return indexingRules;
  }

  @Override
  @Deprecated
  public ImmutableSortedMap<SingleFieldRef, ExpirationRule> expirationRules() {
    if (expirationRules == null) {
      synchronized (this) {
        if (expirationRules == null) {
          expirationRules = super.expirationRules();
          if (expirationRules == null) {
            throw new NullPointerException("expirationRules() cannot return null");
          }
        }
      }
    }
    return expirationRules;
  }

  @Override
  public SingleFieldIndexingRule databaseDefaultIndexingRule() {
    if (databaseDefaultIndexingRule == null) {
      synchronized (this) {
        if (databaseDefaultIndexingRule == null) {
          databaseDefaultIndexingRule = super.databaseDefaultIndexingRule();
          if (databaseDefaultIndexingRule == null) {
            throw new NullPointerException("databaseDefaultIndexingRule() cannot return null");
          }
        }
      }
    }
    return databaseDefaultIndexingRule;
  }

  @Override
  public ImmutableMultimap<String, SingleFieldConfiguration> singleFieldRulesByKind() {
    if (singleFieldRulesByKind == null) {
      synchronized (this) {
        if (singleFieldRulesByKind == null) {
          singleFieldRulesByKind = super.singleFieldRulesByKind();
          if (singleFieldRulesByKind == null) {
            throw new NullPointerException("singleFieldRulesByKind() cannot return null");
          }
        }
      }
    }
    return singleFieldRulesByKind;
  }

  @Override
  public ImmutableMultimap<String, SingleFieldIndexingRule> indexingRulesByKind() {
    if (indexingRulesByKind == null) {
      synchronized (this) {
        if (indexingRulesByKind == null) {
          indexingRulesByKind = super.indexingRulesByKind();
          if (indexingRulesByKind == null) {
            throw new NullPointerException("indexingRulesByKind() cannot return null");
          }
        }
      }
    }
    return indexingRulesByKind;
  }

  @Override
  public ImmutableMultimap<String, ExpirationRule> expirationRulesByKind() {
    if (expirationRulesByKind == null) {
      synchronized (this) {
        if (expirationRulesByKind == null) {
          expirationRulesByKind = super.expirationRulesByKind();
          if (expirationRulesByKind == null) {
            throw new NullPointerException("expirationRulesByKind() cannot return null");
          }
        }
      }
    }
    return expirationRulesByKind;
  }

  @Override
  @Nullable
  public Instant lastUpdated() {
    // The flag is tested, not the value. It is written after lastUpdated, so a thread that reads
    // it as true through the volatile read also sees the stored instant, even when that instant is
    // null.
    if (!lastUpdated$Memoized) {
      synchronized (this) {
        if (!lastUpdated$Memoized) {
          lastUpdated = super.lastUpdated();
          lastUpdated$Memoized = true;
        }
      }
    }
    return lastUpdated;
  }

}
