package com.google.errorprone.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that the annotated static member reads best when statically imported, e.g. {@code
 * toProtoTimestamp(instant)} rather than {@code JavaTimeConversions.toProtoTimestamp(instant)}.
 * It carries no behaviour.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface PreferStaticImport {}
