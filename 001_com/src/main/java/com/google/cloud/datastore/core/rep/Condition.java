/*
 * Abstract condition exposing its operator; each Op fixes whether it is an inequality, which is
 * true only for NEQ, LT, LE, GT, GE and RESERVED_IN_RANGE.
 */
package com.google.cloud.datastore.core.rep;

public abstract class Condition {
  public abstract Op op();

  public enum Op {
    RESERVED_NOT(false),
    AND(false),
    OR(false),
    EXISTS(false),
    EQ(false),
    NEQ(true),
    LT(true),
    LE(true),
    GT(true),
    GE(true),
    RESERVED_IN_RANGE(true),
    GEO_IN(false);

    private final boolean isInequality;

    Op(boolean isInequality) {
      this.isInequality = isInequality;
    }

    public boolean isInequality() {
      return isInequality;
    }
  }
}
