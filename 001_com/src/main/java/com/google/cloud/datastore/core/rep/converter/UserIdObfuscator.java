package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;

/**
 * An interface for transforming the ID used in the backend for a user into a (usually) more
 * obfuscated form to be used in the API.
 */
public interface UserIdObfuscator {

  /**
   * @return an externalizable form of a user ID
   */
  String obfuscate(long internalId);

  /**
   * @return an internal form of a user ID
   * @throws InvalidConversionException if the external ID is malformed
   */
  long unobfuscate(String externalId) throws InvalidConversionException;

  /**
   * @throws InvalidConversionException if the external ID is malformed
   */
  default void checkValidObfuscatedId(String externalId) throws InvalidConversionException {
    unobfuscate(externalId);
  }

  /**
   * @throws IllegalArgumentException if the external ID is malformed
   */
  default long unobfuscateUnchecked(String externalId) {
    try {
      return unobfuscate(externalId);
    } catch (InvalidConversionException ex) {
      // Wraps the checked exception for callers that treat malformed IDs as programming errors.
      throw new IllegalArgumentException(ex);
    }
  }

  UserIdObfuscator IDENTITY =
      new UserIdObfuscator() {
        @Override
        public String obfuscate(long internalId) {
          return Long.toString(internalId);
        }

        @Override
        public long unobfuscate(String externalId) {
          try {
            // Because of the fallback below, this implementation never throws, and malformed input
            // cannot be told apart from ID 1.
            return Long.parseLong(externalId);
          } catch (NumberFormatException ex) {
            // IDs that are not parseable as a long map to 1.
            return 1;
          }
        }
      };
}
