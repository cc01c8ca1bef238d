package com.google.common.labs.collect;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;

/**
 * A {@code Radix<S>} represents a function from a {@link #base()}-radix representation S (that is,
 * a S is a sequence of digits in the range {@link #base()}) to a single digit (another number in
 * the {@link #base()} range). It can be seen as the inverted function of a base representation.
 *
 * <p>There are several "upgrades" and "downgrades" of a {@link Radix} that do the work of mapping a
 * the new base digit to possible several digits of the old base representation.
 *
 * <p>To make use of this class, developers should be able to implement {@link
 * Radix#length(Object)}, {@link Radix#digitAt(Object, int)} and {@link Radix#base()}. Then all
 * other operations have default implementations and should suffice for most users. Extending the
 * class will directly affect all exposed public methods.
 *
 * <p>For clarity of usage, there are two graded cases: {@code upgrade(int)} and {@code
 * downgrade(int)} which only work for powers (not necessarily of the same base). In contrast,
 * {@code upgradeStrict(int)} only uses lengths multiples of the power base.
 */
@GwtIncompatible
abstract class Radix<S> {
  /** The base of the radix. Must be larger or equal to 2. */
  public abstract int base();

  /** The length of the symbolic representation. */
  public abstract int length(S s);

  /**
   * An internal method: the index-th digit, most significant first, {@code 0 <= index < length(s)}
   */
  public abstract int digitAt(S s, int index);

  /** Returns a {@link DigitIterator} over the digits of the symbolic representation. */
  public DigitIterator digitIterator(S s) {
    return new StrawmanDigitIterator(s);
  }

  /** A strawman iterator implementation. Much better implementations exist. */
  @SuppressWarnings("JdkObsolete")
  private class StrawmanDigitIterator implements DigitIterator {
    final S string;
    final int length;
    int index;

    StrawmanDigitIterator(S s) {
      this(s, 0, length(s));
    }

    StrawmanDigitIterator(S s, int fromIndex, int length) {
      this.string = s;
      this.index = fromIndex;
      this.length = length;
    }

    @Override
    public boolean hasNext() {
      // length is the end index, not a count; clone passes the same end.
      return index < length;
    }

    @Override
    public int next() {
      return digitAt(string, index++);
    }

    @Override
    public DigitIterator clone() {
      return new StrawmanDigitIterator(string, index, length);
    }
  }

  @Override
  public String toString() {
    return "Radix(" + base() + ")";
  }

  /**
   * If this is a base b, denote the built Upgraded radix by B, then B(S) is a length(S) / log_b'(b)
   * -base b' representation.
   */
  public Radix<S> upgrade(int newBase) {
    if (newBase < base()) {
      throw new IllegalArgumentException("newBase must be >= " + base());
    }
    int p = exactLog(base(), newBase);
    return isPowerOfTwo(newBase)
        ? new BinaryPaddingExpRadix<S>(this, newBase, p)
        : new GeneralPaddingExpRadix<S>(this, newBase, p);
  }

  /**
   * If this is a base b, denote the built Upgraded radix by B, then B(S) is a length(S) / log_b'(b)
   * -base b' representation. However, if length(S) is not a multiple of log_b(b'), the built radix
   * will throw an {@link IllegalArgumentException}.
   */
  public Radix<S> upgradeStrict(int newBase) {
    if (newBase < base()) {
      throw new IllegalArgumentException("newBase must be >= " + base());
    }
    int p = exactLog(base(), newBase);
    return isPowerOfTwo(newBase)
        ? new BinaryNonPaddingExpRadix<S>(this, newBase, p)
        : new GeneralNonPaddingExpRadix<S>(this, newBase, p);
  }

  /**
   * If this is a base b, denote the built downgraded radix by D, then D(S) is a log_b(b')(length(S)
   * ) base b' representation.
   */
  public Radix<S> downgrade(int newBase) {
    Preconditions.checkArgument(newBase >= 2, "newBase must be >= 2");
    int p = exactLog(newBase, base());
    return isPowerOfTwo(newBase)
        ? new BinaryLogRadix<S>(this, newBase, p)
        : new GeneralLogRadix<S>(this, newBase, p);
  }

  /**
   * Used internally for {@code Radix} implemented methods. The {@code Radix} interface currently
   * implies that {@link Radix#length(Object)}, {@link Radix#digitAt(Object, int)} and a base must
   * be implemented.
   */
  private abstract static class DelegatedRadix<S> extends Radix<S> {
    final Radix<S> delegate;
    final int base;

    DelegatedRadix(Radix<S> delegate, int base) {
      this.delegate = delegate;
      this.base = base;
    }

    @Override
    public final int base() {
      return base;
    }
  }

  private abstract static class AbstractExpRadix<S> extends DelegatedRadix<S> {
    final int p;

    AbstractExpRadix(Radix<S> delegate, int base, int p) {
      super(delegate, base);
      this.p = p;
    }

    /**
     * Returns the padding digits required for the given S length or throws an {@link
     * IllegalArgumentException} if there should have been no padding.
     */
    abstract int checkAlignmentOrPad(S s);

    @Override
    public final int length(S s) {
      // Rounds the length up to a whole number of new digits. Example: 5 base-2 digits, p = 3, pad
      // 1, length (1 + 5) / 3 = 2.
      return (checkAlignmentOrPad(s) + delegate.length(s)) / p;
    }

    final int remainderToBePadded(int len) {
      int m = len % p;
      // Number of old digits missing to fill the last group. Example: len 7, p 3 gives 2; an exact
      // multiple gives 0.
      return m == 0 ? 0 : p - m;
    }
  }

  private abstract static class AbstractPaddingExpRadix<S> extends AbstractExpRadix<S> {
    AbstractPaddingExpRadix(Radix<S> delegate, int base, int p) {
      super(delegate, base, p);
    }

    final int checkAlignmentOrPad(S s) {
      return remainderToBePadded(delegate.length(s));
    }

    @Override
    public final String toString() {
      return "Upgraded(" + base + "," + delegate + ")";
    }
  }

  private abstract static class AbstractNonPaddingExpRadix<S> extends AbstractExpRadix<S> {
    AbstractNonPaddingExpRadix(Radix<S> delegate, int base, int p) {
      super(delegate, base, p);
    }

    final int checkAlignmentOrPad(S s) {
      int len = delegate.length(s);
      if (remainderToBePadded(len) != 0) {
        throw new IllegalArgumentException(
            "String: "
                + s
                + " has a length of "
                + len
                + ", but only lengths "
                + "that are multiples of "
                + p
                + " are allowed");
      }
      return 0;
    }

    @Override
    public final String toString() {
      return "UpgradedStrict(" + base + "," + delegate + ")";
    }
  }

  /**
   * This is a default {@link Radix} implementation for conversions to larger base making 'p' digits
   * from the other representation an 'b'-representation, with 'p' any integer and 'b' a power of
   * this {@link Radix}'s base. Padding is carried out in the last ceil digit, if any.
   */
  private static class GeneralPaddingExpRadix<S> extends AbstractPaddingExpRadix<S> {
    GeneralPaddingExpRadix(Radix<S> delegate, int base, int p) {
      super(delegate, base, p);
    }

    @Override
    public int digitAt(S s, int index) {
      int digit = 0;
      int offset = index * p;
      int len = offset + p;
      // The last digit may be short; the missing low digits are taken as zeros. Example: base 2 to
      // base 8, digits 1 0 1 1: last group is "1" followed by two zero pads, giving 4.
      if (index == length(s) - 1) {
        int pad = remainderToBePadded(delegate.length(s));
        len -= pad;
        for (int i = offset; i < len; i++) {
          digit *= delegate.base();
          digit += delegate.digitAt(s, i);
        }
        for (int i = 0; i < pad; i++) {
          digit *= delegate.base();
        }
      } else {
        for (int i = offset; i < len; i++) {
          digit *= delegate.base();
          digit += delegate.digitAt(s, i);
        }
      }
      return digit;
    }
  }

  /**
   * This is a {@link Radix} implementation for conversions to larger power of 2 base making 'p'
   * digits from the other representation an 'b'-representation, with 'p' any integer and 'b' a
   * power of 2.
   */
  private static class BinaryPaddingExpRadix<S> extends AbstractPaddingExpRadix<S> {
    final int bitsOfDelegate;

    BinaryPaddingExpRadix(Radix<S> delegate, int powerOfTwoBase, int p) {
      super(delegate, powerOfTwoBase, p);
      // Upgrading a power-of-two base gives a power-of-two base, so the delegate base is a power
      // of two too and this gives its exact bit width.
      this.bitsOfDelegate = Integer.numberOfTrailingZeros(delegate.base());
    }

    @Override
    public int digitAt(S s, int index) {
      int digit = 0;
      int offset = index * p;
      int len = offset + p;
      if (index == length(s) - 1) {
        int pad = remainderToBePadded(delegate.length(s));
        len -= pad;
        for (int i = offset; i < len; i++) {
          // A shift by the delegate bit width is the same as multiplying by the delegate base,
          // since that base is a power of two.
          digit <<= bitsOfDelegate;
          digit += delegate.digitAt(s, i);
        }
        for (int i = 0; i < pad; i++) {
          digit <<= bitsOfDelegate;
        }
      } else {
        for (int i = offset; i < len; i++) {
          digit <<= bitsOfDelegate;
          digit += delegate.digitAt(s, i);
        }
      }
      return digit;
    }
  }

  private static class GeneralNonPaddingExpRadix<S> extends AbstractNonPaddingExpRadix<S> {
    GeneralNonPaddingExpRadix(Radix<S> delegate, int base, int p) {
      super(delegate, base, p);
    }

    @Override
    public int digitAt(S s, int index) {
      int digit = 0;
      int i = index * p;
      int len = i + p;
      for (; i < len; i++) {
        digit *= delegate.base();
        digit += delegate.digitAt(s, i);
      }
      return digit;
    }
  }

  private static class BinaryNonPaddingExpRadix<S> extends AbstractNonPaddingExpRadix<S> {
    final int bitsOfDelegate;

    BinaryNonPaddingExpRadix(Radix<S> delegate, int powerOfTwoBase, int p) {
      super(delegate, powerOfTwoBase, p);
      this.bitsOfDelegate = Integer.numberOfTrailingZeros(delegate.base());
    }

    @Override
    public int digitAt(S s, int index) {
      int digit = 0;
      int i = index * p;
      int len = i + p;
      for (; i < len; i++) {
        digit <<= bitsOfDelegate;
        digit += delegate.digitAt(s, i);
      }
      return digit;
    }
  }

  private abstract static class AbstractLogRadix<S> extends DelegatedRadix<S> {
    final int p;

    AbstractLogRadix(Radix<S> delegate, int base, int p) {
      super(delegate, base);
      this.p = p;
    }

    @Override
    public final int length(S s) {
      return delegate.length(s) * p;
    }

    @Override
    public Radix<S> downgrade(int newBase) {
      // Downgrades the original radix directly instead of wrapping this one in another layer.
      return delegate.downgrade(newBase);
    }

    @Override
    public final String toString() {
      return "Downgraded(" + base + "," + delegate + ")";
    }
  }

  private static class GeneralLogRadix<S> extends AbstractLogRadix<S> {
    GeneralLogRadix(Radix<S> delegate, int base, int p) {
      super(delegate, base, p);
    }

    @Override
    public int digitAt(S s, int index) {
      Preconditions.checkElementIndex(index, length(s));
      // Each old digit becomes p new digits, most significant first; index % p picks the position
      // inside the old digit.
      int digit = delegate.digitAt(s, index / p);
      int i = index % p;
      int len = p - i - 1;
      for (i = 0; i < len; i++) {
        // Divides away the lower positions. Example: base 10000 to base 10, p 4, digit 1234, index
        // 1: dividing twice gives 12, and 12 % 10 = 2.
        digit /= base;
      }
      return digit % base;
    }
  }

  /** Implements a logarithmic-downgrade of the underlying representation. */
  private static class BinaryLogRadix<S> extends AbstractLogRadix<S> {
    final int bits, mask;

    BinaryLogRadix(Radix<S> delegate, int powerOfTwoBase, int p) {
      super(delegate, powerOfTwoBase, p);
      this.mask = powerOfTwoBase - 1;
      this.bits = Integer.numberOfTrailingZeros(powerOfTwoBase);
    }

    @Override
    public int digitAt(S s, int index) {
      Preconditions.checkElementIndex(index, length(s));
      int digit = delegate.digitAt(s, index / p);
      int i = index % p;
      // Example: base 16 to base 2, p 4, digit 0b1010, index 0: shift 3 gives 1.
      int shuffled = bits * (p - i - 1);
      digit = digit >>> shuffled;
      return digit & mask;
    }
  }

  private static int exactLog(int base, int newBase) {
    int p = 1;
    // long so that tentative * base cannot overflow before passing an int newBase.
    long tentative = base;
    // The loop starts from p = 1, so equal bases give p = 1; no integer power that matches throws
    // below.
    while (tentative < newBase) {
      tentative *= base;
      p++;
    }
    if (tentative == newBase) {
      return p;
    }
    throw new IllegalArgumentException(
        "There is no (integer) power p of "
            + base
            + " such that "
            + base
            + "^p == "
            + newBase);
  }

  private static boolean isPowerOfTwo(int i) {
    // Also true for 0, but the newBase values reaching here are at least 2.
    return (i & (i - 1)) == 0;
  }

  /**
   * Iterator over digits of the radix representation, in order from most-significant digit to
   * least-significant digit.
   */
  public interface DigitIterator {
    boolean hasNext();

    int next();

    /** Returns a copy of the iterator at its current position. */
    DigitIterator clone();
  }
}
