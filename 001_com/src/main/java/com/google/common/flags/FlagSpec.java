package com.google.common.flags;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names and documents the {@link Flag} held by the annotated static field. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FlagSpec {
  /** The flag's name on the command line. */
  String name();

  /** One line telling what the flag does. */
  String help();
}
