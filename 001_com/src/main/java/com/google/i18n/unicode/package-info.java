/**
 * Makes every type in this package non-null by default under JSpecify.
 */
@NullMarked
package com.google.i18n.unicode;

import org.jspecify.nullness.NullMarked;
