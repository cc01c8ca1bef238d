/*
 * Turns an Authorization header into an optional caller identity, which is either an admin role or
 * a JWT. fromHeader tries its cases in order: no header gives empty; a bearer token naming an
 * AdminRole gives that role; a token with the service-account prefix gives OWNER; anything else is
 * deserialized as a JWT. A token that deserializes but is not an unsecured JWT only triggers
 * warnings, while one that fails to deserialize becomes a BAD_REQUEST error.
 */
package com.google.cloud.datastore.emulator.impl.context;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.auto.value.AutoOneOf;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.flogger.GoogleLogger;
import com.google.firebase.firebear.client.JsonHelper;
import com.google.firebase.firebear.client.JwtToken;
import com.google.firebase.firebear.client.JwtVerificationException;

import java.util.Optional;

import javax.annotation.Nullable;

/**
 * A basic representation of parsed auth from a request header.
 *
 * <p>A bearer token naming an {@link AdminRole} grants that role.
 *
 * <p>JWTs are not validated.
 */
@AutoOneOf(EmulatorAuthorization.Kind.class)
public abstract class EmulatorAuthorization {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  /**
   * Matched ignoring case, but its length is also used to cut the prefix off the header.
   */
  private static final String HEADER_PREFIX = "Bearer ";
  private static final String SERVICE_ACCOUNT_TOKEN_PREFIX = "ya29.";

  public enum Kind {
    JWT,
    ADMIN,
  }

  public enum AdminRole {
    OWNER,
  }

  /**
   * Callers should branch on this first, because only the accessor that matches the kind returns a
   * value.
   */
  public abstract Kind kind();

  public abstract JwtToken jwt();
  public abstract AdminRole admin();

  /**
   * Private, so JWT values are created only by fromHeader.
   */
  private static EmulatorAuthorization ofJwt(JwtToken token) {
    return AutoOneOf_EmulatorAuthorization.jwt(token);
  }

  public static EmulatorAuthorization ofAdmin(AdminRole role) {
    return AutoOneOf_EmulatorAuthorization.admin(role);
  }

  public static Optional<EmulatorAuthorization> fromHeader(@Nullable String header)
      throws DatastoreException {
    if (header == null) {
      return Optional.empty();
    }

    // A header without the bearer prefix fails with IllegalArgumentException, not
    // DatastoreException.
    Preconditions.checkArgument(
        Ascii.toLowerCase(header).startsWith(Ascii.toLowerCase(HEADER_PREFIX)));

    String serializedToken = header.substring(HEADER_PREFIX.length());
    try {
      // Matching ignores case, so "Bearer owner" gives OWNER; valueOf throws
      // IllegalArgumentException for any other name, including an empty one, and that sends
      // control to the next case.
      return Optional.of(ofAdmin(AdminRole.valueOf(Ascii.toUpperCase(serializedToken))));
    } catch (IllegalArgumentException badEnum) {
      // continue below
    }

    // Both sides are lowered, so the prefix matches in any letter case.
    if (Ascii.toLowerCase(serializedToken).startsWith(Ascii.toLowerCase(SERVICE_ACCOUNT_TOKEN_PREFIX))) {
      logger.atWarning().log("Received service account token, assuming ownership.");
      return Optional.of(ofAdmin(AdminRole.OWNER));
    }

    // Only JwtVerificationException is turned into BAD_REQUEST; any other exception from
    // deserialize propagates unchanged.
    try {
      JwtToken token = JwtToken.deserialize(serializedToken);
      warnAboutSecuredJwt(token);
      return Optional.of(ofJwt(token));
    } catch (JwtVerificationException e) {
      throw DatastoreException.builder()
          .cause(e)
          .errorCode(DatastoreV3Pb.Error.ErrorCode.BAD_REQUEST)
          .message("invalid jwt")
          .build();
    }
  }

  /**
   * Passes only when the header's alg is exactly "none" and the signature is empty; a missing alg
   * yields null and fails the first check.
   */
  private static void validateUnsecuredJwt(JwtToken token) throws ValidationException {
    String alg = JsonHelper.forObject(token.getHeader()).getParamAsString("alg");
    ValidationException.validatePrecondition(
        alg != null && alg.equals("none"), "expected JWT alg to be 'none' but got '%s'", alg);
    ValidationException.validatePrecondition(
        token.getSignature().length == 0, "expected empty JWT signature");
  }

  /**
   * Never throws: a failed check logs its cause at fine level plus a warning, and fromHeader still
   * accepts the token.
   */
  private static void warnAboutSecuredJwt(JwtToken token) {
    try {
      validateUnsecuredJwt(token);
    } catch (ValidationException e) {
      logger.atFine().withCause(e).log("malformed unsecured JWT");
      logger.atWarning().log(
          "expected an unsecured JWT, the emulator does not validate JWTs and IS NOT SECURE");
    }
  }
}
