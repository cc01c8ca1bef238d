/*
 * Captures one security rules evaluation, holding its outcome, permission traces and evaluation
 * contexts, and renders it as a JSON object. create stamps each instance with a random request id.
 * toJSON then combines the stored fields with a rules string supplied by the caller, per-statement
 * outcomes taken from the traces, and one or more contexts converted by contextAsJson and
 * pathToString. The trace queue is kept by reference, so traces added to it before toJSON runs are
 * included in the output.
 */
package com.google.cloud.datastore.emulator.firestore.websocket;

import com.google.auto.value.AutoValue;
import com.google.common.base.Ascii;
import com.google.common.collect.ImmutableList;
import com.google.common.flogger.GoogleLogger;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.tracking.PermissionTrace;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.JavaTimeConversions;
import com.google.protobuf.util.JsonFormat;

import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@AutoValue
abstract class EmulatorRequest {

  static EmulatorRequest create(String rulesReleaseName,
                                Outcome outcome,
                                ConcurrentLinkedQueue<PermissionTrace> traces,
                                ImmutableList<? extends Evaluator.Context> contexts,
                                Instant time) {
    // A fresh random UUID is drawn on every call, so two requests with identical contents still
    // get distinct ids.
    return new AutoValue_EmulatorRequest(
        UUID.randomUUID().toString(),
        rulesReleaseName,
        outcome,
        traces,
        contexts,
        time);
  }

  private static final JsonFormat.Printer JSON_PRINTER = JsonFormat.printer();

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  enum Outcome {
    ALLOW,
    DENY,
    ERROR
  }

  abstract String requestId();

  abstract String rulesReleaseName();

  abstract Outcome outcome();

  abstract ConcurrentLinkedQueue<PermissionTrace> traces();

  abstract ImmutableList<? extends Evaluator.Context> contexts();

  abstract Instant time();

  JSONObject toJSON(String rules) throws JSONException {
    JSONObject request = new JSONObject();
    // The outcome is sent in lower case, so DENY becomes "deny". The trace array is built outside
    // the try block below, so a JSONException from it propagates to the caller.
    request
        .put("rules", rules)
        .put("time", time().toString())
        .put("rulesReleaseName", rulesReleaseName())
        .put("requestId", requestId())
        .put("outcome", Ascii.toLowerCase(outcome().name()))
        .put("granularAllowOutcomes", permissionTracesAsJsonArray());
    // Failures while building the context are logged rather than thrown. The caller still gets
    // every other field, and only "rulesContext" is left unset. An empty contexts list fails at
    // get(0) and ends the same way.
    try {
      // Several contexts are sent as an array in list order, but a single context is sent as a
      // bare object, so readers must accept both shapes.
      if (contexts().size() > 1) {
        JSONArray contextArray = new JSONArray();
        for (Evaluator.Context context : contexts()) {
          contextArray.put(contextAsJson(context));
        }
        request.put("rulesContext", contextArray);
      } else {
        request.put("rulesContext", contextAsJson(contexts().get(0)));
      }
    } catch (InterruptedException e) {
      // Restores the interrupt flag, which catching InterruptedException cleared, so code further
      // up the stack can still see it.
      Thread.currentThread().interrupt();
      logger.atSevere()
          .withCause(e).log("Thread was interrupted when accessing variables");
    } catch (Exception e) {
      logger.atSevere()
              .withCause(e).log("Failed to generate rules context for request");
    }
    return request;
  }

  /**
   * Builds an object with method, path, time, request and, when present, resource for one context.
   * The "request" variable is unwrapped through two get() calls, which is where ExecutionException
   * and InterruptedException come from. Its "time" field must hold a protobuf Timestamp, or the
   * cast fails. Both variables are printed as proto JSON and reparsed so they nest as objects
   * rather than as strings.
   */
  private JSONObject contextAsJson(Evaluator.Context context)
          throws JSONException, ExecutionException, InterruptedException,
          InvalidProtocolBufferException {
    JSONObject ctx = new JSONObject();
    ExpressionValue request =
        context.variables().get("request").get().get();
    Map<String, ExpressionValue> requestMap = request.getMapValue().getFieldsMap();
    Timestamp ts = (Timestamp) ExpressionValueUtils
        .getObjectValue(requestMap.get("time"));
    ctx
        .put("method", context.method())
        .put("path", pathToString(context.path()))
        .put("time", JavaTimeConversions.toJavaInstant(ts).toString())
        .put("request", new JSONObject(JSON_PRINTER.print(request)));
    // "resource" is added only when the context defines that variable.
    if (context.variables().containsKey("resource")) {
      ctx.put("resource",
          new JSONObject(
              JSON_PRINTER.print(
                  context.variables().get("resource").get().get())));
    }
    return ctx;
  }

  /**
   * Produces one entry per trace, in queue iteration order. Each entry holds the source line of
   * the permission body and the boolean of the first evaluation result recorded for that body.
   */
  private JSONArray permissionTracesAsJsonArray() throws JSONException {
    JSONArray array = new JSONArray();
    for (PermissionTrace trace : traces()) {
      JSONObject outcomeInfo = new JSONObject();
      outcomeInfo
          .put("line", trace.permissionBody().getSourcePosition().getLine())
          .put("outcome", trace.evaluationResults().get(trace.permissionBody()).get(0)
              .getBoolValue());
      array.put(outcomeInfo);
    }
    return array;
  }

  private static String pathToString(ExpressionPathValue path) {
    StringBuilder sb = new StringBuilder();
    for (ExpressionPathSegmentValue v : path.getSegmentsList()) {
      sb.append("/");
      if (v.hasCapture()) {
        sb.append("*");
      } else if (v.hasGlobCapture()) {
        sb.append("**");
      } else {
        sb.append(v.getSimple());
      }
    }
    return sb.toString();
  }

}
