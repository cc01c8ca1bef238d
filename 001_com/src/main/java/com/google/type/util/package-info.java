/**
 * Flags ignored return values in this package unless a method is exempted.
 */
@CheckReturnValue
package com.google.type.util;

import com.google.errorprone.annotations.CheckReturnValue;
