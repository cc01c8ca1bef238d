/**
 * Treats unannotated types in this package as non-null and flags ignored return values.
 */
@NullMarked
@CheckReturnValue
package com.google.thirdparty.jodatime;

import com.google.errorprone.annotations.CheckReturnValue;

import org.jspecify.nullness.NullMarked;
