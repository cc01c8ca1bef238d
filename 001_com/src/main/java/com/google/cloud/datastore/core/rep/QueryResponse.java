/*
 * Mutable accumulator that a query runner fills while scanning. Each row is either counted as
 * skipped or kept as a result, and each add moves the cursors to that row. The progress flag turns
 * on with any add or with setMoreResults. Exhaustion is reported separately from moreResults.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.base.MoreObjects;
import com.google.datastore.v1.QueryResultBatch;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class QueryResponse {
  private final QueryInfo queryInfo;
  private int skippedResults = 0;
  // The cursor of the last skipped result.
  @Nullable
  private Cursor skippedCursor = null;
  private final List<QueryResult> queryResults = new ArrayList<>();
  /**
   * endCursor follows resultSetCursor on every add, but setEndCursor can later move it on its own.
   */
  @Nullable protected Cursor endCursor = null;
  @Nullable protected Cursor resultSetCursor = null;
  private QueryResultBatch.MoreResultsType moreResults =
      QueryResultBatch.MoreResultsType.NOT_FINISHED;
  private boolean progress = false;
  private boolean exhausted = false;

  public QueryResponse(QueryInfo query) {
    super();
    this.queryInfo = query;
  }

  public QueryInfo query() {
    return queryInfo;
  }

  @Nullable
  public Cursor skippedCursor() {
    return skippedCursor;
  }

  public int skippedResults() {
    return skippedResults;
  }

  /**
   * Returns the live backing list rather than a copy, so changes made by the caller show up in
   * this response.
   */
  public List<QueryResult> queryResults() {
    return queryResults;
  }

  /** The cursor of the last result added, whether skipped or returned. */
  @Nullable
  public Cursor resultSetCursor() {
    return resultSetCursor;
  }

  /** Cursor to use as the resume cursor when paginating over this result set. */
  @Nullable
  public Cursor endCursor() {
    return endCursor;
  }

  public QueryResultBatch.MoreResultsType moreResults() {
    return moreResults;
  }

  public boolean madeProgress() {
    return progress;
  }

  /**
   * True only after some change, and only when a row cursor has been recorded or moreResults has
   * moved off NOT_FINISHED; a call to setMoreResults(NOT_FINISHED) alone sets progress but not
   * this.
   */
  public boolean madeResultSetProgress() {
    return madeProgress()
        && (resultSetCursor() != null
            || moreResults() != QueryResultBatch.MoreResultsType.NOT_FINISHED);
  }

  public void addSkippedResult(QueryResult skippedResult) {
    progress = true;
    Cursor cursor = skippedResult.cursor();
    endCursor = resultSetCursor = skippedCursor = cursor;
    skippedResults++;
  }

  public void addQueryResult(QueryResult queryResult) {
    progress = true;
    endCursor = resultSetCursor = queryResult.cursor();
    queryResults.add(queryResult);
  }

  /**
   * Unlike the add methods, this leaves progress and resultSetCursor unchanged.
   */
  public void setEndCursor(Cursor endCursor) {
    this.endCursor = endCursor;
  }

  public void setMoreResults(QueryResultBatch.MoreResultsType moreResults) {
    progress = true;
    this.moreResults = moreResults;
  }

  public boolean exhausted() {
    return exhausted;
  }

  public void reportExhaustion() {
    exhausted = true;
  }

  /**
   * Leaves out queryInfo, progress and exhausted.
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("skippedResults", skippedResults)
        .add("skippedCursor", skippedCursor)
        .add("queryResults", queryResults)
        .add("resultSetCursor", resultSetCursor)
        .add("endCursor", endCursor)
        .add("moreResults", moreResults)
        .toString();
  }
}
