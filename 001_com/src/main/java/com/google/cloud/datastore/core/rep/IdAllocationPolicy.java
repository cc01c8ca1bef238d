package com.google.cloud.datastore.core.rep;

import com.google.common.base.Preconditions;

/**
 * Known ways in which we do ID allocation.
 */
public enum IdAllocationPolicy {

  /**
   * Sequential IDs equal their counters, so valid IDs run from 1 to 2^52 - 1.
   */
  SEQUENTIAL(1) {
    private static final long MAX_SEQUENTIAL_COUNTER_VALUE = (1L << 52) - 1;

    @Override
    public long maximumCounterValue() {
      return MAX_SEQUENTIAL_COUNTER_VALUE;
    }

    @Override
    public long counterToId(long counter) {
      return counter;
    }

    @Override
    public long idToCounter(long id) {
      return id;
    }

    @Override
    public boolean containsId(EntityRef.ResourceId resourceId) {
      return resourceId.typeOfNumber()
          && resourceId.number() > 0 && resourceId.number() <= maximumCounterValue();
    }
  },

  SCATTERED(2) {
    private static final long MAX_SCATTERED_COUNTER_VALUE = (1L << 51) - 1;

    /**
     * In the scattered ID scheme the counter is shifted left by SCATTER_SHIFT, bit-reversed and
     * offset past the sequential ID range, so that the low-order bits of the ID change fastest.
     */

    // 4503599627370496L == 1L << MAX_SEQUENTIAL_BIT;
    private static final long MAX_SEQUENTIAL_ID = (1L << 52) - 1;
    private static final long MAX_SEQUENTIAL_BIT = 52;
    private static final long MAX_SCATTERED_ID = (1L << 52) + (1L << 51) - 1;

    /**
     * The shift applied to the counter before its bits are reversed.
     */
    private static final long SCATTER_SHIFT = 13;
    @Override
    public long maximumCounterValue() {
      return MAX_SCATTERED_COUNTER_VALUE;
    }

    @Override
    public boolean containsId(EntityRef.ResourceId resourceId) {
      return resourceId.typeOfNumber()
          && resourceId.number() > MAX_SEQUENTIAL_ID && resourceId.number() <= MAX_SCATTERED_ID;
    }

    @Override
    public long counterToId(long counter) {
      // Negative counters are not rejected by this check.
      if (counter > MAX_SCATTERED_COUNTER_VALUE) {
        throw new IndexOutOfBoundsException("Maximum scattered ID counter value exceeded");
      }

      // A counter of up to 51 bits shifted by 13 fills bits 13..63, and reversing moves it to bits
      // 0..50. Adding 2^52 gives IDs from 2^52 to 2^52 + 2^51 - 1, just above the sequential
      // range. For example, counter 1 becomes bit 13, reverses to 2^50, and yields ID 2^52 + 2^50.
      return (1L << MAX_SEQUENTIAL_BIT) + Long.reverse(counter << SCATTER_SHIFT);
    }

    @Override
    public long idToCounter(long id) {
      Preconditions.checkArgument(containsId(EntityRef.ResourceId.ofNumber(id)),
          "ID does not conform to scattered ID allocation policy");

      // Reversing moves the 2^52 offset to bit 11, and the unsigned shift by 13 drops it. This
      // gives back exactly the counter that counterToId encoded.
      return Long.reverse(id) >>> SCATTER_SHIFT;
    }
  },

  // Just verify that it is a string id
  FIRESTORE_V1_AUTO(3) {

    @Override
    public boolean containsId(EntityRef.ResourceId resourceId) {
      // Only string IDs belong to this policy, and none of the counter methods apply.
      return resourceId.typeOfString();
    }

    @Override
    public long maximumCounterValue() {
      throw new UnsupportedOperationException("does not apply under " + this);
    }

    @Override
    public long counterToId(long counter) {
      throw new UnsupportedOperationException("does not apply under " + this);
    }

    @Override
    public long idToCounter(long id) {
      throw new UnsupportedOperationException("does not apply under " + this);
    }
  },

  /**
   * The semicolon ends the constant list, which is needed because the enum declares fields and
   * methods.
   */
  ;

  /**
   * This is a fixed numeric code given per constant, independent of declaration order.
   */
  private final int id;

  IdAllocationPolicy(int id) {
    this.id = id;
  }

  public int id() {
    return id;
  }

  public abstract boolean containsId(EntityRef.ResourceId resourceId);

  /**
   * Return the maximum counter value.
   */
  public abstract long maximumCounterValue();

  /**
   * Map a counter value to its corresponding ID
   */
  public abstract long counterToId(long counter);

  /**
   * Map an ID to a counter value.
   */
  public abstract long idToCounter(long id);
}
