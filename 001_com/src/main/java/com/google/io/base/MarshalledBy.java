package com.google.io.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the {@link Marshaller} implementation used to marshal and unmarshal the annotated type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface MarshalledBy {

  /**
   * The marshaller class for the annotated type.
   */
  Class<? extends Marshaller> value();
}
