package com.google.firebase.firebear.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;

import javax.annotation.Nullable;

/**
 * Provides helper methods for JsonObject parameter extraction. {@link JsonObject} exposes various
 * *get* APIs for extracting the params of the Json objects. However these APIs result in a
 * {@link ClassCastException} if the object doesn't match the type checked (i.e. you use
 * {@link JsonObject#getAsJsonPrimitive} to extract a parameter from the Json object and its actual
 * type is an array or an object). {@link JsonHelper} provides a wrapper on {@link JsonObject}
 * and exposes a series of helper getter functions which makes sure that the cast is always safe and
 * should not result in a {@link ClassCastException}. {@link JsonHelper} uses
 * {@link JsonPrimitive#isString()}, {@link JsonPrimitive#isNumber()} etc. to cast the Json
 * objects.
 */
public class JsonHelper {

  private final JsonObject jsonObject;

  private JsonHelper(JsonObject jsonObject) {
    this.jsonObject = jsonObject;
  }

  /**
   * Returns a {@link String} value for a provided parameter in the underlying {@link JsonObject}.
   */
  @Nullable
  public String getParamAsString(String param) {
    JsonPrimitive jsonPrimitive = getParamAsPrimitive(param);
    // A numeric or boolean value is not coerced to text; only a JSON string is returned, anything
    // else gives null.
    if (jsonPrimitive != null && jsonPrimitive.isString()) {
      return jsonPrimitive.getAsString();
    }

    return null;
  }

  /**
   * Returns a {@link Long} value for a provided parameter in the underlying {@link JsonObject}.
   */
  @Nullable
  public Long getParamAsLong(String param) {
    JsonPrimitive jsonPrimitive = getParamAsPrimitive(param);
    if (jsonPrimitive != null && jsonPrimitive.isNumber()) {
      // Any JSON number is accepted, and longValue() truncates a fraction toward zero, so 1.9
      // becomes 1; values beyond the long range do not fail but come back altered.
      return jsonPrimitive.getAsNumber().longValue();
    }

    return null;
  }
  
  /**
   * Returns an {@link Instant} value for a provided parameter in the underlying {@link JsonObject}.
   */
  @Nullable
  public Instant getParamAsJavaInstant(String param) {
    Long timeInEpochSeconds = getParamAsLong(param);
    if (timeInEpochSeconds == null) {
      return null;
    }
    // The value is read as whole seconds since the epoch, so 1700000000 maps to that instant at
    // second precision; a value outside the Instant range makes ofEpochSecond throw
    // DateTimeException rather than return null.
    return Instant.ofEpochSecond(timeInEpochSeconds);
  }

  /**
   * Returns a {@link JsonPrimitive} value for a provided parameter in the underlying
   * {@link JsonObject}.
   */
  @Nullable
  private JsonPrimitive getParamAsPrimitive(String param) {
    JsonElement jsonElement = jsonObject.get(param);
    // A missing key and an explicit JSON null both yield null here, and arrays or objects under
    // the key are also reported as null instead of failing on the cast.
    if (jsonElement != null && jsonElement.isJsonPrimitive()) {
      return (JsonPrimitive) jsonElement;
    }

    return null;
  }

  /**
   * The helper wraps the given object without copying it, so later changes to that object show
   * through the getters.
   */
  public static JsonHelper forObject(JsonObject jsonObject) {
    return new JsonHelper(jsonObject);
  }
}
