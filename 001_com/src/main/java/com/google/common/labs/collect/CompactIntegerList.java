package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.Ordering;
import com.google.common.collect.UnmodifiableIterator;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

import javax.annotation.concurrent.NotThreadSafe;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * A {@code List} implementation representing an array of integers as compactly as possible by
 * leaving out the upper-most empty bits of each integer. It isn't perfectly compact, but the
 * benefit is that all array elements are accessible in constant time.
 *
 */
@GwtCompatible
@NotThreadSafe
public class CompactIntegerList extends AbstractList<Integer> implements List<Integer>, RandomAccess {

  /**
   * This walks the first size elements. nextInt skips boxing, and next boxes the same value.
   */
  public class IntIterator extends UnmodifiableIterator<Integer> {
    int index = 0;

    @Override
    public boolean hasNext() {
      return index < size;
    }

    public int nextInt() {
      if (index >= size) {
        throw new NoSuchElementException();
      }

      return get(index++);
    }

    @Override
    public Integer next() {
      return nextInt();
    }
  }

  /**
   * Use a {@link CompactIntegerList.Builder} when purely appending to a CompactIntegerList for
   * improved performance.
   *
   */
  public static class Builder {

    int bits = 0;
    int capacity = DEFAULT_CAPACITY;
    ArrayList<Integer> nums;

    Builder() {
      nums = new ArrayList<>();
    }

    public void add(int e) {
      nums.add(e);
    }

    public void addAll(Collection<? extends Integer> coll) {
      nums.addAll(coll);
    }

    /**
     * Constructs the {@link CompactIntegerList} to the best of the builder's ability.
     *
     * <p>If the number of integers added is greater than the builder's capacity, then capacity is
     * discarded.
     *
     * @return A new {@link CompactIntegerList} containing the values passed into the builder
     */
    public CompactIntegerList build() {
      // A capacity smaller than the element count is raised to fit, so the list never starts too
      // small.
      if (nums.size() > capacity) {
        capacity = nums.size();
      }

      // An empty builder fails here, because max needs at least one element. The bit width must
      // fit the largest value, so for example a max of 5 needs 3 bits.
      int maxValue = Ordering.natural().max(nums);
      bits = Math.max(Math.max(32 - Integer.numberOfLeadingZeros(maxValue), bits), 1);
      CompactIntegerList retValue = new CompactIntegerList(bits, capacity);
      retValue.addAll(nums);
      return retValue;
    }

    /**
     * Makes a {@link CompactIntegerList.Builder} construct a {@link CompactIntegerList} with the
     * capacity specified.
     *
     * <p>If this value is not specified, then it is equal to the number of integers added.
     *
     * @param capacity the eventual capacity of the built {@link CompactIntegerList}
     * @return this {@link CompactIntegerList.Builder} for chaining method calls
     */
    public Builder setCapacity(int capacity) {
      this.capacity = capacity;
      return this;
    }

    /**
     * Makes a {@link CompactIntegerList.Builder} construct a {@link CompactIntegerList} with at
     * least the number of bits per integer specified.
     *
     * @param bits the minimum number of bits that will be used per integer in the built {@link
     *     CompactIntegerList}
     * @return this {@link CompactIntegerList.Builder} for chaining method calls
     */
    public Builder setIntegerBits(int bits) {
      this.bits = bits;
      return this;
    }
  }

  private static final int DEFAULT_CAPACITY = 1;

  private static final int SIZE_INCREMENT = 1;

  /** The number of bits to store for each integer. */
  private final int integerBits;

  /** The size of the array the end-user can write to. */
  private int size;

  /**
   * The raw array most array operations act on. Its size must be a multiple of 64 - if backed by
   * unsigned bytes, only a multiple of 8 is necessary.
   */
  private long rawData[] = new long[0];

  /**
   * Constructs a {@link CompactIntegerList} that will store integers of maximum size {@code
   * integerBits}, with a size of 0 and minimal initial capacity.
   *
   * @param integerBits size of each integer in bits
   */
  public CompactIntegerList(int integerBits) {
    this(integerBits, DEFAULT_CAPACITY);
  }

  /**
   * Constructs a {@link CompactIntegerList} that will store integers of maximum size {@code
   * integerBits}, with a size of 0 and initial capacity {@code capacity}.
   *
   * @param integerBits size of each integer in bits
   * @param capacity the initial capacity of the array
   */
  public CompactIntegerList(int integerBits, int capacity) {
    // Only 1 to 31 bits are accepted. Negative numbers always have 32 significant bits, so no list
    // can store them.
    Preconditions.checkArgument(
        integerBits >= 1 && integerBits <= 31,
        "CompactIntegerList can only store integers between 1 and 31 bits in"
            + " size: given %s",
        integerBits);
    this.integerBits = integerBits;
    reallocate(capacity);
  }

  private CompactIntegerList(int integerBits, int size, long rawData[]) {
    this.integerBits = integerBits;
    this.size = size;
    this.rawData = rawData;
  }

  @CanIgnoreReturnValue
  public boolean add(int num) {
    // The width check counts significant bits. For example, with integerBits of 3, the value 7
    // passes and 8 fails.
    Preconditions.checkArgument(
        32 - Integer.numberOfLeadingZeros(num) <= integerBits,
        "Added a number that was too large for this array.");
    if (size >= getCapacity()) {
      // Growth is by one element at a time, so appending many values reallocates and copies often.
      // The Builder sizes the list once.
      reallocate(getCapacity() + SIZE_INCREMENT);
    }
    // Size must grow before set, because set reads the old value at the index and
    // checkElementIndex needs index < size.
    size++;
    set(size - 1, num);
    return true;
  }

  public void add(int index, int num) {
    if (index == size) {
      add(num);
      return;
    }
    Preconditions.checkArgument(
        32 - Integer.numberOfLeadingZeros(num) <= integerBits,
        "Added a number that was too large for this array.");
    Preconditions.checkPositionIndex(index, size);

    // Appending a copy of the last element grows the list by one. The loop then shifts elements
    // right from the end down to the index.
    add(getInt(size - 1));
    for (int i = size - 1; i > index; --i) {
      set(i, getInt(i - 1));
    }
    set(index, num);
  }

  @Override
  public void add(int index, Integer num) {
    Preconditions.checkNotNull(num);
    Preconditions.checkPositionIndex(index, size);
    add(index, num.intValue());
  }

  @Override
  @CanIgnoreReturnValue
  public boolean add(Integer num) {
    return add(num.intValue());
  }

  private int calculateRawDataSize(int size) {
    // This rounds up to whole 64-bit longs. For example, 10 elements of 7 bits is 70 bits, which
    // needs 2 longs.
    int bitsSize = this.integerBits * size;

    int longs = 0;
    if ((bitsSize & (8 * 8 - 1)) != 0) {
      longs += 1;
    }

    longs += (bitsSize / (8 * 8));
    return longs;
  }

  /**
   * Reads a VarInt from a byte array.
   *
   * @param arr byte array to read from
   * @return The int that was encoded into the byte array
   */
  public static int decodeVarint(byte[] arr) {
    // This reads big-endian 7-bit groups while the high bit is set. The last byte, without the
    // high bit, adds the lowest 7 bits.
    int i;
    int num = 0;

    for (i = 0; (0x80 & arr[i]) == 0x80; ++i) {
      num <<= 7;
      num |= 0x7F & arr[i];
    }

    num <<= 7;
    num |= arr[i];

    return num;
  }

  /**
   * Writes a VarInt to a byte array.
   *
   * @param arr byte array to store the VarInt into
   * @param num number to store in the byte array
   */
  public static void encodeVarint(byte[] arr, int num) {
    int index = 0;
    // The cases fall through on purpose, writing the most significant group first. For example,
    // 300 becomes 0x82 then 0x2C.
    switch (varintBytes(num)) {
      case 5:
        arr[index++] = (byte) (0x80 | (num >>> 28));
      case 4:
        arr[index++] = (byte) (0x80 | (0x7F & (num >>> 21)));
      case 3:
        arr[index++] = (byte) (0x80 | (0x7F & (num >>> 14)));
      case 2:
        arr[index++] = (byte) (0x80 | (0x7F & (num >>> 7)));
      case 1:
        arr[index] = (byte) (num & 0x7F);
    }
  }

  public static CompactIntegerList fromByteArray(byte[] bytes) {
    Preconditions.checkArgument(bytes.length >= 1, "Cannot marshal from less than 1 bytes.");
    int size = decodeVarint(bytes);

    int sizeBytes = varintBytes(size);
    // The byte after the size varint holds the bit width. It is not range-checked, so the
    // constructor's 1 to 31 rule does not apply here.
    int integerBits = bytes[sizeBytes];
    int overhead = sizeBytes + 1;

    int bitsNeeded = (size * integerBits);
    int bytesNeeded = bitsNeeded / 8;
    int longsNeeded = bitsNeeded / 64;

    if ((bitsNeeded & 0x3F) != 0) {
      longsNeeded += 1;
    }

    if ((bitsNeeded & 0x7) != 0) {
      bytesNeeded += 1;
    }

    Preconditions.checkArgument(
        bytes.length >= bytesNeeded + overhead,
        "Marshaled byte array is not in the correct format for a CompactIntegerList");

    long[] rawData = new long[longsNeeded];

    int byteIndex = overhead;
    // Bytes are packed big-endian into longs. Slots past the end of the input are left as zero.
    for (int i = 0; i < longsNeeded; ++i) {
      long num = 0;
      for (int j = 0; j < 8; ++j) {
        num <<= 8;
        if (byteIndex < bytes.length) {
          num |= 0xFF & bytes[byteIndex++];
        }
      }
      rawData[i] = num;
    }

    return new CompactIntegerList(integerBits, size, rawData);
  }

  @Override
  public Integer get(int index) {
    return getInt(index);
  }

  /**
   * Returns the maximum number of integers this list can accomodate before resizing.
   *
   * @return Maximum number of integers this list can accomodate before resizing.
   */
  public int getCapacity() {
    // This is the whole number of elements that fit. For example, 1 long at 5 bits holds 12
    // elements.
    return rawData.length * 64 / integerBits;
  }

  public int getInt(int index) {
    Preconditions.checkElementIndex(index, size);
    return CompactIntegerLogic.readBits(rawData, integerBits, index * integerBits);
  }

  @Override
  public int indexOf(@NullableDecl Object o) {
    if (!(o instanceof Integer)) {
      return -1;
    }
    int io = (Integer) o;
    for (int i = 0; i < size; ++i) {
      if (io == get(i)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int lastIndexOf(@NullableDecl Object o) {
    if (!(o instanceof Integer)) {
      return -1;
    }
    int io = (Integer) o;
    for (int i = size - 1; i >= 0; --i) {
      if (io == get(i)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Constructs an empty {@link CompactIntegerList.Builder} for constructing a new {@link
   * CompactIntegerList} by adding values to it.
   *
   * @return {@link CompactIntegerList.Builder} object for chaining
   */
  public CompactIntegerList.Builder newBuilder() {
    return new CompactIntegerList.Builder();
  }

  public IntIterator newIterator() {
    return new IntIterator();
  }

  private void reallocate(int newSize) {
    if (newSize <= getCapacity()) {
      return;
    }

    int rawDataSize = calculateRawDataSize(newSize);

    long newData[] = new long[rawDataSize];
    // This copies only the longs the old capacity used, which is at most the old array's length.
    System.arraycopy(
        rawData, 0, newData, 0, calculateRawDataSize(getCapacity() /* old capacity */));
    rawData = newData;
  }

  @Override
  @CanIgnoreReturnValue
  public Integer remove(int index) {
    Preconditions.checkElementIndex(index, size);
    int retValue = getInt(index);
    for (int i = index; i < size - 1; ++i) {
      set(i, getInt(i + 1));
    }
    --size;
    return retValue;
  }

  @CanIgnoreReturnValue
  public int set(int index, int num) {
    // checkPositionIndex allows index == size, but the get that follows still demands index <
    // size.
    Preconditions.checkArgument(
        32 - Integer.numberOfLeadingZeros(num) <= integerBits,
        "Added a number that was too large for this array.");
    Preconditions.checkPositionIndex(index, size);
    int retValue = get(index);
    CompactIntegerLogic.writeBits(rawData, integerBits, index * integerBits, num);
    return retValue;
  }

  @Override
  @CanIgnoreReturnValue
  public Integer set(int index, Integer num) {
    return set(index, num.intValue());
  }

  @Override
  public int size() {
    return size;
  }

  /**
   * Returns this {@link CompactIntegerList} implemented as a byte array. This array can then be
   * easily unmarshaled into a new, identical {@link CompactIntegerList} using the {@link
   * #fromByteArray} method.
   *
   * @return A byte array representing this {@link CompactIntegerList}'s internals
   */
  public byte[] toByteArray() {
    // The layout is a size varint, one byte for the bit width, then the packed bits in big-endian
    // order, rounded up to whole bytes.
    int sizeBytes = varintBytes(size);
    int bitsNeeded = (size * integerBits);
    int overhead = sizeBytes + 1;
    int bytesNeeded = bitsNeeded / 8;

    if ((bitsNeeded & 0x7) != 0) {
      bytesNeeded += 1;
    }

    byte[] arr = new byte[bytesNeeded + overhead];
    encodeVarint(arr, size);
    arr[sizeBytes] = (byte) (integerBits);

    long datum = 0;
    int index;
    int rawIndex = 0;

    // Whole longs are written 8 bytes at a time. The switch below writes the remaining 1 to 7 high
    // bytes of the last long.
    for (int i = overhead;
        i < bytesNeeded - (bytesNeeded & 0x7) + overhead;
        i += 8) {
      datum = rawData[rawIndex++];
      arr[i] = (byte) (datum >> 56);
      arr[i + 1] = (byte) (datum >> 48);
      arr[i + 2] = (byte) (datum >> 40);
      arr[i + 3] = (byte) (datum >> 32);
      arr[i + 4] = (byte) (datum >> 24);
      arr[i + 5] = (byte) (datum >> 16);
      arr[i + 6] = (byte) (datum >> 8);
      arr[i + 7] = (byte) (datum);
    }

    datum = 0;
    index = bytesNeeded - (bytesNeeded & 0x7) + overhead;
    if (index < bytesNeeded + overhead) {
      datum = rawData[rawIndex];
    }

    switch (bytesNeeded & 0x7) {
      case 7:
        arr[index + 6] = (byte) (datum >> 8);
      case 6:
        arr[index + 5] = (byte) (datum >> 16);
      case 5:
        arr[index + 4] = (byte) (datum >> 24);
      case 4:
        arr[index + 3] = (byte) (datum >> 32);
      case 3:
        arr[index + 2] = (byte) (datum >> 40);
      case 2:
        arr[index + 1] = (byte) (datum >> 48);
      case 1:
        arr[index] = (byte) (datum >> 56);
    }

    return arr;
  }

  /**
   * Each varint byte carries 7 bits. For example, 16383 fits in 2 bytes and 16384 needs 3. A
   * negative num returns 1.
   */
  private static final int varintBytes(int num) {
    if (num < 128) {
      return 1;
    }
    if (num < 16384) {
      return 2;
    }
    if (num < 2097152) {
      return 3;
    }
    if (num < 268435456) {
      return 4;
    }
    return 5;
  }
}
