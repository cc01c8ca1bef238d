/*
 * Implements EntityRef.ResourceId as a one-of: an id is either a string or a long number, told
 * apart by typeOf(). Only string(...) needs a null check, since number(...) takes a primitive.
 * Accessors for the other kind throw UnsupportedOperationException naming the IdType.
 */
package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.rep.EntityRef.ResourceId;
import org.jspecify.nullness.Nullable;

final class AutoOneOf_EntityRef_ResourceId {
  private AutoOneOf_EntityRef_ResourceId() {}

  static ResourceId string(String string) {
    if (string == null) {
      throw new NullPointerException();
    }
    return new Impl_string(string);
  }

  static ResourceId number(long number) {
    return new Impl_number(number);
  }

  private abstract static class Parent_ extends ResourceId {

    @Override
    public String string() {
      throw new UnsupportedOperationException(typeOf().toString());
    }

    @Override
    public long number() {
      throw new UnsupportedOperationException(typeOf().toString());
    }

  }

  private static final class Impl_string extends AutoOneOf_EntityRef_ResourceId.Parent_ {

    private final String string;

    Impl_string(String string) {
      this.string = string;
    }

    @Override
    public String string() {
      return string;
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof ResourceId) {
        ResourceId that = (ResourceId) x;
        return this.typeOf() == that.typeOf()
            && this.string.equals(that.string());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return string.hashCode();
    }

    @Override
    public IdType typeOf() {
      return IdType.STRING;
    }

  }

  private static final class Impl_number extends AutoOneOf_EntityRef_ResourceId.Parent_ {

    private final long number;

    Impl_number(long number) {
      this.number = number;
    }

    @Override
    public long number() {
      return number;
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof ResourceId) {
        ResourceId that = (ResourceId) x;
        // The typeOf check comes before that.number() so a STRING id compared with a NUMBER id
        // returns false rather than throwing.
        return this.typeOf() == that.typeOf()
            && this.number == that.number();
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the high 32 bits into the low 32 by XOR, then keeps the low half: for number
      // 4294967301 (high 1, low 5) the hash is 4; for -1 it is 0.
      return (int) (((long)number >>> 32) ^ number);
    }

    @Override
    public IdType typeOf() {
      return IdType.NUMBER;
    }

  }

}
