package com.google.i18n.identifiers;

import com.google.common.base.Preconditions;
import com.google.common.money.CurrencyCode;

import java.util.Comparator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

import org.joda.time.LocalDate;
import org.jspecify.nullness.Nullable;

/**
 * Interface for accessing information about currencies and
 * their associations to regions.
 */
public interface CurrencyInfo {

  /**
   * Returns the list of regions that are currently using the
   * specified currency, if any.
   *
   * @param currency The currency code to inspect
   * @return the list of regions using the currency
   */
  Set<RegionCode> getRegionsCurrentlyUsingCurrency(CurrencyCode currency);

  /**
   * Returns the list of regions that have historically used the
   * specified currency, if any.
   *
   * @param currency The currency code to inspect
   * @return the list of regions that have used the currency
   */
  Set<RegionCode> getRegionsThatEverUsedCurrency(CurrencyCode currency);

  /**
   * Returns a list of regions using the specified currency on the
   * specified date.
   *
   * @param currency The currency code to inspect
   * @param date A {@code LocalDate} for which to inspect the usage
   *
   * @return the set of regions using the currency on the specified date
   */
  Set<RegionCode> getRegionsUsingCurrencyOn(CurrencyCode currency, LocalDate date);

  /**
   * Returns the set of currencies in use on the given date.
   *
   * @param date A {@code LocalDate} for which to inspect the usage
   * @return the set of currencies in use on the given date
   */
  Set<CurrencyCode> getCurrenciesInUseOn(LocalDate date);

  /**
   * Returns a set of all currency codes that are
   * valid (in use) on a date in a specified region.
   *
   * @param region A {@code RegionCode} for which to inspect the usage
   * @param dateInRegion A {@code LocalDate} for which to inspect the usage
   */
  Set<CurrencyCode> getCurrenciesInUseInRegionOn(RegionCode region, LocalDate dateInRegion);

  /**
   * Returns a set of currency codes that are valid (in use) today.
   */
  Set<CurrencyCode> getCurrenciesInCurrentUse();

  /**
   * Returns a sorted set of {@link DateRange} objects, indicating time ranges
   * during which the specified currency was in use.
   *
   * @param currencyCode The currency to check for use
   * @return A sorted (by limit, then by start in reverse order) set of
   * {@link DateRange} objects
   */
  SortedSet<DateRange> getDatesInUse(CurrencyCode currencyCode);

  /**
   * Returns a sorted set of {@link DateRange} objects, indicating time ranges
   * during which the specified currency was in use
   * in the specified region.
   *
   * @param currencyCode The currency to check for use
   * @return A sorted (by limit, then by start in reverse order) set of
   *     {@link DateRange} objects
   */
  SortedSet<DateRange> getDatesInUseInRegion(CurrencyCode currencyCode, RegionCode region);

  /**
   * Returns true if the specified currency code is in use today.
   */
  boolean inCurrentUse(CurrencyCode currencyCode);

  /**
   * Returns true if the specified currency is in use on the given
   * date.
   */
  boolean inUseOn(CurrencyCode currencyCode, LocalDate date);

  /**
   * Returns true if the specified currency is in use
   * today in the given region.
   */
  boolean inCurrentUseInRegion(CurrencyCode currencyCode, RegionCode region);

  /**
   * Returns true if the specified currency is in use
   * on the given date in the given region.
   */
  boolean inUseInRegionOn(CurrencyCode currencyCode, RegionCode region, LocalDate date);

  /**
   * Gets the currency that is in use in the specified region
   * on a specified date for that region.
   *
   * @param region The region for which to return a currency
   * @param dateInRegion The date <em>local to the queried region</em> when usage is valid
   * @return The currency valid in the specified region on the given date
   *      in that region's timezone
   */
  CurrencyCode getCurrency(RegionCode region, LocalDate dateInRegion);

  /**
   * A range of dates.
   *
   * <p>The range may be open-ended on either side, indicated
   * by a null start and/or limit date.  Note that start and limit
   * form a half-open range, so the start date is legal (i.e.,
   * is considered to contain its start date), whereas the
   * limit is exclusive (i.e., does not represent its limit
   * as part of the range).
   */
  public static class DateRange {
    public final @Nullable LocalDate start;
    public final @Nullable LocalDate limit;

    /**
     * Equal start and limit are accepted and give an empty range, since the limit is exclusive. A
     * limit before the start throws IllegalArgumentException.
     */
    public DateRange(@Nullable LocalDate start, @Nullable LocalDate limit) {
      if (start != null && limit != null && limit.isBefore(start)) {
        throw new IllegalArgumentException("limit before start");
      }
      this.start = start;
      this.limit = limit;
    }

    public boolean contains(LocalDate date) {
      Preconditions.checkNotNull(date);
      // The range is half-open. With start 2001-01-01 and limit 2002-01-01, the start date is
      // contained but 2002-01-01 is not. A null date throws NullPointerException.
      return (limit == null || date.isBefore(limit)) && (start == null || !date.isBefore(start));
    }

    /**
     * An open bound on this range contains anything on that side. A closed bound requires the
     * other range to be closed on that side too, and within it. Equal bounds count as contained.
     */
    public boolean contains(DateRange range) {
      Preconditions.checkNotNull(range);
      if (limit == null) {
        if (start == null) {
          return true;
        }
        // Open above, closed below: the other range needs a start at or after this start, and its
        // limit may be anything.
        return range.start != null && !range.start.isBefore(start);
      } else {
        if (start == null) {
          // Open below, closed above: the other range needs a limit at or before this limit, and
          // its start may be anything.
          return range.limit != null && !limit.isBefore(range.limit);
        }
        // Both ends closed: for example, [2001, 2005) contains [2002, 2005) but not [2002, open).
        return range.start != null && range.limit != null
            && !range.start.isBefore(start) && !limit.isBefore(range.limit);
      }
    }

    @SuppressWarnings("javadoc")
    @Override
    public int hashCode() {
      // Hashes the same two fields that equals compares, so equal ranges hash alike.
      return Objects.hash(start, limit);
    }

    @Override
    public boolean equals(@Nullable Object rhs) {
      return rhs instanceof DateRange && equals((DateRange) rhs);
    }

    /**
     * This overload is chosen at compile time for a DateRange argument. equals(Object) reaches it
     * after an instanceof check, which also rejects null.
     */
    public boolean equals(@Nullable DateRange rhs) {
      return rhs != null && Objects.equals(this.start, rhs.start) && Objects.equals(this.limit, rhs.limit);
    }

    @Override
    public String toString() {
      if (start == null) {
        if (limit == null) {
          return "always";
        }
        return "until " + limit;
      } else if (limit == null) {
        return "since " + start;
      } else {
        return "from " + start + " to " + limit;
      }
    }
  }

  /**
   * Comparator that orders date ranges by limit in reverse order
   * (open limits first), then by start in reverse order (open starts last).
   */
  static class DateRangeLSComparator implements Comparator<DateRange> {

    /**
     * A null limit means open-ended and sorts first. Otherwise the later limit sorts first, so
     * limits order as open, 2010, 2005.
     */
    private int compareLimits(@Nullable LocalDate lhs, @Nullable LocalDate rhs) {
      if (lhs == null) {
        if (rhs == null) {
          return 0;
        }
        return -1;
      } else if (rhs == null) {
        return 1;
      }
      return -lhs.compareTo(rhs);
    }

    /**
     * A null start sorts last. Otherwise the later start sorts first, so starts order as 2000,
     * 1990, open.
     */
    private int compareStarts(@Nullable LocalDate lhs, @Nullable LocalDate rhs) {
      if (lhs == null) {
        if (rhs == null) {
          return 0;
        }
        return 1;
      } else if (rhs == null) {
        return -1;
      }
      return -lhs.compareTo(rhs);
    }

    @SuppressWarnings("javadoc")
    @Override
    public int compare(DateRange lhs, DateRange rhs) {
      // Starts are compared only when limits tie. For example, [2000, 2010) comes before [1990,
      // 2010), and both come before [open, 2010).
      int result = compareLimits(lhs.limit, rhs.limit);
      if (result == 0) {
        result = compareStarts(lhs.start, rhs.start);
      }
      return result;
    }
  }

  /** Date-based comparator for date ranges. */
  static final DateRangeLSComparator LSCOMPARATOR = new DateRangeLSComparator();
}
