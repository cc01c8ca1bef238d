/*
 * Ranks a failed assertion's importance as TRIVIAL, MAJOR or CRITICAL, in ascending declaration
 * order.
 */
package com.drarovan.base.debug;

/**
 * How much a failed assertion matters: TRIVIAL has no big impact, MAJOR should never happen, and
 * CRITICAL is the worst.
 */
public enum AssertionSeverity
{
    TRIVIAL,
    MAJOR,
    CRITICAL
}
