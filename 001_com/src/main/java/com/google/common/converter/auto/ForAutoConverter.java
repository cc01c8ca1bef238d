package com.google.common.converter.auto;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@link com.google.common.base.Converter} field of a converter class as one that its
 * generated {@code AutoConverter_} superclass uses for fields of the converter's types. It
 * carries no behaviour at run time.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ForAutoConverter {}
