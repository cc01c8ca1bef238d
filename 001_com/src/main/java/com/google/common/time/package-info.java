/**
 * Package defaults: non-null parameters, and results must be used unless a method is marked
 * ignorable.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
@NullMarked
package com.google.common.time;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

import org.jspecify.nullness.NullMarked;
