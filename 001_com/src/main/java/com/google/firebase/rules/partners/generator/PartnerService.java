package com.google.firebase.rules.partners.generator;

import com.google.firebase.rules.lang.type.Method;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that an interface is a Partner Service and declares its name and Permissions.
 * Apply to the prospective Partner Service type.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PartnerService {
  /** Service name to associate with this service. */
  String service();

  /** Indicates what permissions are modeled in this wrapper. */
  @Target({ElementType.TYPE})
  @Retention(RetentionPolicy.SOURCE)
  @interface Permission {

    /** Method to apply in this permission. */
    Method.StandardMethods method();

      /** Declares a function to be added. */
      @Target(ElementType.METHOD)
      @Retention(RetentionPolicy.SOURCE)
      @interface Function {
          /**
           * An empty default means no modular name was given; how that is handled is left to the
           * annotation processor.
           */
          String modularName() default "";
      }

      /** Declares a field to be added. */
      @Target(ElementType.METHOD)
      @Retention(RetentionPolicy.SOURCE)
      @interface Field {

      }

      /** Declares a listener to be added. */
      @Target(ElementType.METHOD)
      @Retention(RetentionPolicy.SOURCE)
      @interface Listener {

      }
  }
}
