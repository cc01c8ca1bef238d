/**
 * Makes unannotated type uses in this package non-null by default, following JSpecify nullness
 * rules.
 */
@NullMarked
package com.google.i18n.identifiers;

import org.jspecify.nullness.NullMarked;
