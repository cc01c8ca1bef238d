/*
 * Declares an empty marker annotation type, marked internal, retained in class files by default.
 */
package com.google.common.flogger.annotations;

import com.google.common.annotations.GoogleInternal;

@GoogleInternal
public @interface LegacyContextReader {}
