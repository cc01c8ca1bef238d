package com.google.common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type or member as meant for use inside the owning code base only. It carries no
 * behaviour; readers and tools use it to tell internal APIs apart from public ones.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface GoogleInternal {}
