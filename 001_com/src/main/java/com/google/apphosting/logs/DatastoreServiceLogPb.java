/*
 * Defines proto1 enum values for datastore service log records; AccessType maps wire numbers to
 * constants through getValue, and maps numbers back to constants through valueOf.
 */
package com.google.apphosting.logs;

import com.google.io.protocol.ProtocolMessageEnum;

/**
 * The datastore service log records, as proto1 messages.
 */
public final class DatastoreServiceLogPb {
  private DatastoreServiceLogPb() {}

  /** A key that a call read or changed. */
  public static final class Key {
    private Key() {}

    /** How the call touched the key. */
    public enum AccessType implements ProtocolMessageEnum {
      UNSPECIFIED_CHANGE(0),
      INSERT(1),
      UPDATE(2),
      DELETE(3);

      private final int value;

      AccessType(int value) {
        this.value = value;
      }

      @Override
      public int getValue() {
        return value;
      }

      /** The constant of this number, or null. */
      public static AccessType valueOf(int value) {
        // Scans all constants in order, so a number with no constant, such as 7, returns null
        // instead of throwing.
        for (AccessType e : values()) {
          if (e.value == value) {
            return e;
          }
        }
        return null;
      }
    }
  }
}
