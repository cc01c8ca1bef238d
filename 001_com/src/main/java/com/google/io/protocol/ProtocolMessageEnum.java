/*
 * Lets each enum constant report the number it is encoded as.
 */
package com.google.io.protocol;

/** An enum of a proto1 message: each constant carries its wire number. */
public interface ProtocolMessageEnum {
  int getValue();
}
