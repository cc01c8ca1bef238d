package com.google.common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the Kotlin form that Kotlin callers should use instead of the annotated Java method. It
 * carries no behaviour for Java callers.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface PreferKotlinApi {
  /** The Kotlin expression to write instead, e.g. {@code "instant.toEpochMicros()"}. */
  String replacement();

  /** Fully qualified Kotlin names that the replacement needs imported. */
  String[] imports() default {};
}
