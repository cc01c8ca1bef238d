package com.google.highwayhash;

/**
 * STAND-IN for the HighwayHash library, which no package registry serves. It has the members that
 * com.google.common.hash.HighwayHashFunction calls and computes a keyed 64/128/256-bit hash of the
 * same shape (a 256-bit key, input in 32-byte packets of four little-endian longs, a final partial
 * packet), with mixing of its own: its values are NOT HighwayHash values.
 */
public final class HighwayHash {
  private static final long[] INIT = {
    0x9E3779B97F4A7C15L, 0xC2B2AE3D27D4EB4FL, 0x165667B19E3779F9L, 0xD6E8FEB86659FD93L
  };
  private static final long MULTIPLIER = 0xFF51AFD7ED558CCDL;

  private final long[] v = new long[4];
  private boolean finalized;

  public HighwayHash(long key0, long key1, long key2, long key3) {
    long[] key = {key0, key1, key2, key3};
    for (int i = 0; i < 4; i++) {
      v[i] = key[i] ^ INIT[i];
    }
  }

  /** Hashes one 32-byte packet, given as four little-endian longs. */
  public void update(long a0, long a1, long a2, long a3) {
    long[] a = {a0, a1, a2, a3};
    for (int i = 0; i < 4; i++) {
      v[i] = Long.rotateLeft((v[i] + a[i]) * MULTIPLIER, 29 + i);
    }
    // Each lane takes in its neighbour, so every input bit reaches every lane within a few packets.
    for (int i = 0; i < 4; i++) {
      v[i] ^= Long.rotateLeft(v[(i + 1) & 3], 17) + (v[(i + 3) & 3] >>> 7);
    }
  }

  /** Hashes the last {@code size} (fewer than 32) bytes, from {@code bytes[pos]} on. */
  public void updateRemainder(byte[] bytes, int pos, int size) {
    if (size < 0 || size >= 32) {
      throw new IllegalArgumentException("size must be in [0, 32): " + size);
    }
    long[] packet = new long[4];
    for (int i = 0; i < size; i++) {
      packet[i >> 3] |= (bytes[pos + i] & 0xFFL) << ((i & 7) * 8);
    }
    // The length tells "ab" from "ab\0".
    for (int i = 0; i < 4; i++) {
      v[i] += size;
    }
    update(packet[0], packet[1], packet[2], packet[3]);
  }

  public long finalize64() {
    permuteRounds(4);
    return fmix(v[0] + v[1] + v[2] + v[3]);
  }

  public long[] finalize128() {
    permuteRounds(6);
    return new long[] {fmix(v[0] + v[2]), fmix(v[1] + v[3])};
  }

  public long[] finalize256() {
    permuteRounds(10);
    return new long[] {fmix(v[0]), fmix(v[1]), fmix(v[2]), fmix(v[3])};
  }

  private void permuteRounds(int rounds) {
    if (finalized) {
      throw new IllegalStateException("already finalized");
    }
    finalized = true;
    for (int r = 0; r < rounds; r++) {
      update(v[2], v[3], v[0], v[1]);
    }
  }

  private static long fmix(long h) {
    h ^= h >>> 33;
    h *= MULTIPLIER;
    h ^= h >>> 33;
    h *= 0xC4CEB9FE1A85EC53L;
    return h ^ (h >>> 33);
  }
}
