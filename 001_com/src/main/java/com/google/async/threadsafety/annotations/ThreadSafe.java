package com.google.async.threadsafety.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares that instances of the annotated type may be used from several threads at once without
 * outside synchronization. It documents a contract; nothing checks it at run time.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ThreadSafe {

  /** Marks a type parameter whose arguments must themselves be thread-safe. */
  @Documented
  @Retention(RetentionPolicy.CLASS)
  @Target(ElementType.TYPE_PARAMETER)
  @interface TypeParameter {}

  /** Marks a field that is knowingly exempt from the thread-safety contract of its class. */
  @Documented
  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
  @interface Suppress {
    /** Why the exemption is safe, usually a bug reference. */
    String reason();
  }
}
