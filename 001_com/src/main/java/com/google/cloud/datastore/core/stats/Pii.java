/*
 * Runtime-retained, documented marker for fields holding personal data. when() defaults to
 * When.ALWAYS and can mark values that only sometimes or never qualify.
 */
package com.google.cloud.datastore.core.stats;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.meta.When;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Pii {

  /** Defining when the value is Pii. */
  When when() default When.ALWAYS;
}
