/*
 * Supplies the two concrete forms of EmulatorAuthorization: one holding a JWT and one holding an
 * admin role. The factories reject null and return a private subclass that stores one value and
 * reports its kind. A shared parent makes the accessor for the other form throw, so callers must
 * check kind() first. Two values are equal only when they share the kind and hold equal values.
 */
package com.google.cloud.datastore.emulator.impl.context;

import com.google.firebase.firebear.client.JwtToken;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_EmulatorAuthorization {
  private AutoOneOf_EmulatorAuthorization() {}

  /**
   * Rejecting null here means neither subclass ever holds null, which equals, hashCode and
   * toString rely on.
   */
  static EmulatorAuthorization jwt(JwtToken jwt) {
    if (jwt == null) {
      throw new NullPointerException();
    }
    return new Impl_jwt(jwt);
  }

  static EmulatorAuthorization admin(EmulatorAuthorization.AdminRole admin) {
    if (admin == null) {
      throw new NullPointerException();
    }
    return new Impl_admin(admin);
  }

  /**
   * The inherited accessors throw with the real kind as message; for example, admin() on a JWT
   * value throws with "JWT".
   */
  private abstract static class Parent_ extends EmulatorAuthorization {
    @Override
    public JwtToken jwt() {
      throw new UnsupportedOperationException(kind().toString());
    }

    @Override
    public EmulatorAuthorization.AdminRole admin() {
      throw new UnsupportedOperationException(kind().toString());
    }
  }

  private static final class Impl_jwt extends Parent_ {

    private final JwtToken jwt;

    Impl_jwt(JwtToken jwt) {
      this.jwt = jwt;
    }

    @Override
    public JwtToken jwt() {
      return jwt;
    }

    @Override
    public String toString() {
      return "EmulatorAuthorization{"
          + "jwt=" + jwt
          + "}";
    }

    /**
     * Because && short-circuits, the kind check keeps that.jwt() from being called on an admin
     * value, whose jwt() would throw.
     */
    @Override
    public boolean equals(@Nullable Object o) {
      if (o instanceof EmulatorAuthorization) {
        EmulatorAuthorization that = (EmulatorAuthorization) o;
        return kind() == that.kind() && jwt.equals(that.jwt());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hashes only the held value, so a JWT and an admin value may share a hash while still being
      // unequal.
      return jwt.hashCode();
    }

    @Override
    public EmulatorAuthorization.Kind kind() {
      return EmulatorAuthorization.Kind.JWT;
    }
  }

  private static final class Impl_admin extends Parent_ {

    private final EmulatorAuthorization.AdminRole admin;

    Impl_admin(EmulatorAuthorization.AdminRole admin) {
      this.admin = admin;
    }

    @Override
    public EmulatorAuthorization.AdminRole admin() {
      return admin;
    }

    @Override
    public String toString() {
      return "EmulatorAuthorization{"
          + "admin=" + admin
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object o) {
      // Same rule as the JWT form: the kind must match before that.admin() is called.
      if (o instanceof EmulatorAuthorization) {
        EmulatorAuthorization that = (EmulatorAuthorization) o;
        return kind() == that.kind() && admin.equals(that.admin());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return admin.hashCode();
    }

    @Override
    public EmulatorAuthorization.Kind kind() {
      return EmulatorAuthorization.Kind.ADMIN;
    }
  }
}
