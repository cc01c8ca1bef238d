/*
 * Records each rules evaluation that has contexts as an EmulatorRequest, pushes it as JSON to
 * requestListener, and keeps the newest 50 for generateRequestBacklog. rulesVersions maps release
 * names to their rules source text and is rebuilt on each new release so that it keeps only that
 * release plus releases still named by buffered requests. Both the live push and the backlog look
 * up the rules text by release name, using an empty string when the name is unknown.
 * pushNewRequest, updateRules and generateRequestBacklog share the instance lock, while publish
 * runs outside it.
 */
package com.google.cloud.datastore.emulator.firestore.websocket;

import com.google.cloud.datastore.emulator.impl.util.EmulatorRequestsListener;
import com.google.common.collect.ImmutableList;
import com.google.common.flogger.GoogleLogger;
import com.google.common.time.TimeSource;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.tracking.PermissionTrace;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.Source;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Emulator request listener that:
 *
 * <ul>
 *   <li>Publishes new request data on the provided request data consumer
 *   <li>Buffers a limited number of historical requests
 * </ul>
 */
class BufferingRequestListener implements EmulatorRequestsListener {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  /**
   * Buffer cap; adding the 51st request evicts the oldest.
   */
  private static final int MAX_BUFFERED_REQUESTS = 50;

  /**
   * Not final because updateRules replaces the whole map instead of editing it.
   */
  private ConcurrentMap<String, String> rulesVersions = new ConcurrentHashMap<>();
  private final ConcurrentLinkedQueue<EmulatorRequest> requests = new ConcurrentLinkedQueue<>();
  private final Consumer<JSONObject> requestListener;
  private final TimeSource timeSource;

  BufferingRequestListener(Consumer<JSONObject> requestListener, TimeSource timeSource) {
    this.requestListener = requestListener;
    this.timeSource = timeSource;
  }

  @Override
  public void afterRulesUpdate(
      String releaseName, Source source, RulesetAst rulesetAst, ImmutableList<Issue> issues) {
    // Only the first file's content is kept; a Source with no files makes getFiles(0) throw
    // IndexOutOfBoundsException.
    updateRules(releaseName, source.getFiles(0).getContent());
  }

  @Override
  public void afterRulesUpdate(String releaseName, Source source, ImmutableList<Issue> issues) {
    updateRules(releaseName, source.getFiles(0).getContent());
  }

  @Override
  public void afterRulesEvaluation(
      String releaseName,
      RulesetAst rulesetAst,
      ImmutableList<? extends Evaluator.Context> contexts,
      boolean allow,
      ConcurrentLinkedQueue<PermissionTrace> traces) {
    // Evaluations with no contexts are neither buffered nor published.
    if (contexts.isEmpty()) {
      return;
    }
    // Buffering happens under the lock inside pushNewRequest; the JSON push to the listener
    // happens after the lock is released.
    publish(pushNewRequest(releaseName, allow ? EmulatorRequest.Outcome.ALLOW : EmulatorRequest.Outcome.DENY, traces, contexts));
  }

  @Override
  public void afterRulesEvaluation(
      String releaseName,
      RulesetAst rulesetAst,
      ImmutableList<? extends Evaluator.Context> contexts,
      Throwable throwable,
      ConcurrentLinkedQueue<PermissionTrace> traces) {
    if (contexts.isEmpty()) {
      return;
    }
    // Recorded with outcome ERROR; the throwable itself is not stored or published.
    publish(pushNewRequest(releaseName, EmulatorRequest.Outcome.ERROR, traces, contexts));
  }

  private void publish(EmulatorRequest request) {
    try {
      requestListener.accept(
          request.toJSON(rulesVersions.getOrDefault(request.rulesReleaseName(), "")));
    } catch (JSONException e) {
      // A conversion failure drops only the live push; the request stays in the buffer.
      logger.atSevere().withCause(e).log(
          "Failed to convert latest request to JSON for publishing");
    }
  }

  /**
   * Runs under the instance lock, so no push or rules update changes the buffer or map while the
   * array is built, and the consumer is called while the lock is still held.
   */
  synchronized void generateRequestBacklog(Consumer<JSONArray> backlogConsumer) {
    JSONArray array = new JSONArray();

    try {
      for (EmulatorRequest request : requests) {
        array.put(
            request.toJSON(rulesVersions.getOrDefault(request.rulesReleaseName(), "")));
      }

      backlogConsumer.accept(array);
    } catch (JSONException e) {
      // A failure on any request discards the whole backlog; the consumer is not called.
      logger.atSevere().withCause(e).log("Failed to generate list of existing requests");
    }
  }

  private synchronized void updateRules(String releaseName, String rules) {
    // A release name seen before keeps its first stored text, even if the new rules differ.
    if (rulesVersions.containsKey(releaseName)) {
      return;
    }

    // Example: the map holds a and b, buffered requests name only b, and release c arrives; the
    // new map is {c, b} and a is dropped.
    ConcurrentMap<String, String> prunedRulesVersions = new ConcurrentHashMap<>();
    prunedRulesVersions.putIfAbsent(releaseName, rules);
    for (EmulatorRequest request : requests) {
      // putIfAbsent keeps the new release's text when a buffered request names the same release.
      prunedRulesVersions.putIfAbsent(
          request.rulesReleaseName(), rulesVersions.getOrDefault(request.rulesReleaseName(), ""));
    }

    rulesVersions = prunedRulesVersions;
  }

  private synchronized EmulatorRequest pushNewRequest(
      String rulesReleaseName,
      EmulatorRequest.Outcome outcome,
      ConcurrentLinkedQueue<PermissionTrace> traces,
      ImmutableList<? extends Evaluator.Context> contexts) {
    // Timestamped from timeSource, so tests can supply a fixed clock.
    EmulatorRequest request =
        EmulatorRequest.create(
            rulesReleaseName, outcome, traces, contexts, timeSource.now());

    requests.add(request);
    // Add-then-poll under the lock keeps the buffer at 50 at most; size() walks the whole queue
    // each time.
    if (requests.size() > MAX_BUFFERED_REQUESTS) {
      requests.poll();
    }

    return request;
  }
}
