/*
 * Parses JSON text with Gson and turns the resulting tree into either protobuf ExpressionValue
 * messages or plain Java objects: maps, lists, booleans, strings, numbers and null. Both
 * conversions walk the tree recursively and share one primitive conversion, so numbers get the
 * same Long or Double type in either output. Element kinds other than null, primitive, array and
 * object raise IllegalArgumentException.
 */
package com.google.firebase.rules.runtime.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/** Utilities for converting JSON strings to expression values and plain Java objects. */
public class JsonUtils {

  private JsonUtils() {}

  public static ExpressionValue jsonToExpressionValue(String jsonValue) {
    JsonElement jsonElement = JsonParser.parseString(jsonValue);
    return getExpressionValue(jsonElement);
  }

  /**
   * A top-level JSON null returns null, and nested nulls become null list entries or null map
   * values.
   */
  public static Object jsonToPojo(String jsonValue) {
    JsonElement jsonElement = JsonParser.parseString(jsonValue);
    return getObjectValue(jsonElement);
  }

  /**
   * Recursive conversion: null maps to the shared NULL value, primitives go through createValue,
   * arrays become list values in element order and objects become map values keyed by member name.
   */
  static ExpressionValue getExpressionValue(JsonElement jsonValue) {
    if (jsonValue.isJsonNull()) {
      return ExpressionValueUtils.NULL;
    }
    if (jsonValue.isJsonPrimitive()) {
      return ExpressionValueUtils.createValue(getPrimitiveObjectValue(jsonValue.getAsJsonPrimitive()));
    }
    if (jsonValue.isJsonArray()) {
      JsonArray jsonArray = jsonValue.getAsJsonArray();
      ExpressionListValue.Builder list = ExpressionListValue.newBuilder();
      for (JsonElement jsonElement : jsonArray) {
        list.addValues(getExpressionValue(jsonElement));
      }
      return ExpressionValue.newBuilder().setListValue(list).build();
    }
    if (jsonValue.isJsonObject()) {
      ExpressionMapValue.Builder map = ExpressionMapValue.newBuilder();
      JsonObject jsonObject = jsonValue.getAsJsonObject();
      for (Map.Entry<String,JsonElement> entry : jsonObject.entrySet()) {
        map.putFields(entry.getKey(), getExpressionValue(entry.getValue()));
      }
      return ExpressionValue.newBuilder().setMapValue(map).build();
    }
    throw new IllegalArgumentException("cannot convert " + jsonValue + " to expression value.");
  }

  /**
   * Returns a pojo representing the given JSON.
   */
  @Nullable
  private static Object getObjectValue(JsonElement jsonValue) {
    if (jsonValue.isJsonNull()) {
      return null;
    } else if (jsonValue.isJsonObject()) {
      return getObjectMapValue(jsonValue.getAsJsonObject());
    } else if (jsonValue.isJsonArray()) {
      return getObjectListValue(jsonValue.getAsJsonArray());
    } else if (jsonValue.isJsonPrimitive()) {
      return getPrimitiveObjectValue(jsonValue.getAsJsonPrimitive());
    } else {
      throw new IllegalArgumentException("Unsupported data type: " + jsonValue);
    }
  }

  private static List<Object> getObjectListValue(JsonArray jsonValue) {
    List<Object> list = Lists.newArrayList();
    for (JsonElement element : jsonValue) {
      list.add(getObjectValue(element));
    }
    return list;
  }

  /**
   * Fills a HashMap, so the member order of the JSON object is not kept in the result.
   */
  private static Map<String,Object> getObjectMapValue(JsonObject jsonValue) {
    Map<String,Object> map = Maps.newHashMap();
    for (Map.Entry<String, JsonElement> entry : jsonValue.entrySet()) {
      map.put(entry.getKey(), getObjectValue(entry.getValue()));
    }
    return map;
  }

  private static Object getPrimitiveObjectValue(JsonPrimitive primitive) {
    if (primitive.isBoolean()) {
      return primitive.getAsBoolean();
    }
    if (primitive.isString()) {
      return primitive.getAsString();
    }
    if (primitive.isNumber()) {
      // JSON doesn't differentiate between longs and doubles, so we guess the value should be a long
      // if the values are the same.
      boolean isIntLike = primitive.getAsLong() == primitive.getAsDouble();
      // For example 3.0 gives getAsLong 3 and getAsDouble 3.0, which compare equal, so it is
      // returned as the Long 3; 2.5 gives 2 against 2.5, so it stays a Double.
      if (isIntLike) {
        return primitive.getAsLong();
      }
      return primitive.getAsDouble();
    }
    throw new IllegalArgumentException("Unsupported primitive type: " + primitive);
  }
}
