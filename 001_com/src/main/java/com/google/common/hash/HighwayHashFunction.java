/*
 * Wraps HighwayHash, keyed by four longs, as a Guava hash function that returns 64-, 128- or
 * 256-bit codes. newHasher hands the key and chosen BitLength to a streaming hasher. That hasher
 * takes input in 32-byte chunks, and each chunk goes to HighwayHash.update as four little-endian
 * longs. Any bytes left over go to updateRemainder, and then the BitLength picks the finalize call
 * that builds the HashCode.
 */
package com.google.common.hash;

import com.google.common.annotations.GoogleInternal;
import com.google.common.base.Preconditions;
import com.google.common.base.Verify;
import com.google.common.primitives.Bytes;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.Immutable;
import com.google.highwayhash.HighwayHash;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.annotation.CheckForNull;

import org.jspecify.nullness.NullMarked;

/**
 * Implementation of {@link HashFunction} for {@link HighwayHash}.
 */
@Immutable
@NullMarked
@GoogleInternal
final class HighwayHashFunction extends AbstractHashFunction {
  /**
   * Each constant pairs a width in bits with the finalize call that makes that many bytes: 8, 16
   * or 32.
   */
  enum BitLength {
    LENGTH64 {
      @Override
      int bits() {
        return 64;
      }

      @Override
      HashCode makeHash(HighwayHash hash) {
        return HashCode.fromLong(hash.finalize64());
      }
    },

    LENGTH128 {
      @Override
      int bits() {
        return 128;
      }

      @Override
      HashCode makeHash(HighwayHash hash) {
        long[] longs = hash.finalize128();
        Verify.verify(longs.length == 2, "expected 2 longs, but got %s", longs.length);
        // Longs.toByteArray writes each long big-endian, and the longs are joined in array order,
        // so the result is 16 bytes: the eight of longs[0], then the eight of longs[1].
        return HashCode.fromBytesNoCopy(
            Bytes.concat(Longs.toByteArray(longs[0]), Longs.toByteArray(longs[1])));
      }
    },

    LENGTH256 {
      @Override
      int bits() {
        return 256;
      }

      @Override
      HashCode makeHash(HighwayHash hash) {
        long[] longs = hash.finalize256();
        Verify.verify(longs.length == 4, "expected 4 longs, but got %s", longs.length);
        return HashCode.fromBytesNoCopy(
            Bytes.concat(
                Longs.toByteArray(longs[0]),
                Longs.toByteArray(longs[1]),
                Longs.toByteArray(longs[2]),
                Longs.toByteArray(longs[3])));
      }
    };

    abstract int bits();

    abstract HashCode makeHash(HighwayHash hash);
  }

  private final BitLength bitLength;
  private final long key0;
  private final long key1;
  private final long key2;
  private final long key3;

  /**
   * Only bitLength is checked; any four long values are accepted as the key and kept unchanged.
   */
  HighwayHashFunction(BitLength bitLength, long key0, long key1, long key2, long key3) {
    this.bitLength = Preconditions.checkNotNull(bitLength);
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
  }

  @Override public int bits() {
    return bitLength.bits();
  }

  @Override
  public String toString() {
    return String.format(
        "Hashing.highwayHash%s(%s, %s, %s, %s)", bitLength.bits(), key0, key1, key2, key3);
  }

  @Override
  public Hasher newHasher() {
    return new HighwayHashHasher(bitLength, key0, key1, key2, key3);
  }

  @Override
  public boolean equals(@CheckForNull Object object) {
    if (object instanceof HighwayHashFunction) {
      HighwayHashFunction that = (HighwayHashFunction) object;
      return bitLength == that.bitLength
          && key0 == that.key0
          && key1 == that.key1
          && key2 == that.key2
          && key3 == that.key3;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // XORs the enum's hash with all four keys and keeps the low 32 bits, so functions that are
    // equal under equals always get the same value.
    return (int) (bitLength.hashCode() ^ key0 ^ key1 ^ key2 ^ key3);
  }

  private static final class HighwayHashHasher extends AbstractStreamingHasher {
    private final HighwayHash hash;
    private final BitLength bitLength;

    HighwayHashHasher(BitLength bitLength, long key0, long key1, long key2, long key3) {
      // A chunk size of 32 makes every process call receive exactly 32 bytes, which is four longs.
      super(32);
      this.bitLength = bitLength;
      hash = new HighwayHash(key0, key1, key2, key3);
    }

    @Override
    protected void process(ByteBuffer bb) {
      Preconditions.checkArgument(
          bb.order() == ByteOrder.LITTLE_ENDIAN,
          "ByteBuffer order (%s) must be little endian",
          bb.order());
      // Little-endian reads mean the bytes 01 00 00 00 00 00 00 00 give a0 = 1.
      long a0 = bb.getLong();
      long a1 = bb.getLong();
      long a2 = bb.getLong();
      long a3 = bb.getLong();
      hash.update(a0, a1, a2, a3);
    }

    /**
     * Since we know {@link #process(ByteBuffer)} eats exactly four longs we know that the backing
     * byte array has exactly enough for one last call to {@link HighwayHash#updateRemainder(byte[],
     * int, int)}.
     */
    @Override
    protected void processRemaining(ByteBuffer bb) {
      hash.updateRemainder(bb.array(), 0, bb.remaining());
    }

    @Override
    protected HashCode makeHash() {
      // Calls just one finalize variant on this hasher's HighwayHash state, as the BitLength
      // chooses.
      return bitLength.makeHash(hash);
    }
  }
}
