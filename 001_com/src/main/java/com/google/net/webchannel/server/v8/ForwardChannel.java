package com.google.net.webchannel.server.v8;

import com.google.common.collect.Maps;
import com.google.common.flogger.GoogleLogger;
import com.google.net.webchannel.server.common.ChannelInternalState;
import com.google.net.webchannel.server.common.ChannelInternalSupport;

import java.util.Iterator;
import java.util.Map;

/**
 * This class buffers the pending client messages. The class ensures the messages get delivered in
 * order to the handler. Each POST request forwards its messages to this class.
 */
class ForwardChannel {
  /**
   * Messages are keyed by mid in a TreeMap, so iteration visits them in ascending mid order and
   * delivery can stop at the first gap.
   */
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private final ChannelInternalImpl channelInternal;
  private final ChannelInternalSupport support;
  private int lastRid = 0;
  private final Map<Long, ForwardRequest> forwardRequests;
  // Starts with -1, increased by 1 for each delivered message
  private long lastMid = -1;
  private final Map<Long, Map<String, String>> pendingMessages;

  public ForwardChannel(ChannelInternalImpl channelInternal) {
    this.channelInternal = channelInternal;
    this.support = channelInternal.getSupport();
    this.forwardRequests = Maps.newHashMap();
    this.pendingMessages = Maps.newTreeMap();
  }

  public void setLastRid(int rid) {
    lastRid = rid;
  }

  /**
   * Add a POST request into the map.
   *
   * @return false if the post request is rejected.
   */
  public boolean add(ForwardRequest forwardRequest) {
    if (channelInternal.getChannelState().getStatus() != ChannelInternalState.Status.OPEN) {
      logger.atWarning().log("Failed to send a new message when channel is closed.");
      return false;
    }
    long rid = forwardRequest.getRid();
    // The limit counts messages already buffered plus the new request's count; a request that
    // would push the total past the configured maximum is rejected whole.
    long total = pendingMessages.size() + forwardRequest.getCount();
    if (total > support.getDefaultOptions().getForwardChannelMaxPendingRequests()) {
      logger.atWarning().log("Pending messages exceeded forward channel max limit: %d", total);
      return false;
    }
    // A repeated rid replaces the earlier request in the map; repeated messages inside it are
    // dropped later by mid.
    if (forwardRequests.containsKey(rid)) {
      logger.atFine().log("Received a duplicated request: %s", rid);
    }
    forwardRequests.put(rid, forwardRequest);
    consume();
    return true;
  }

  public void consume() {
    for (ForwardRequest req : forwardRequests.values()) {
      processPendingRequest(req.getReqMaps());
    }
    forwardRequests.clear();
  }

  public void close() {}

  /**
   * Messages below lastMid + 1 were already delivered and are discarded. Delivery runs while mids
   * are consecutive. For example, with lastMid 2 and buffered mids {1, 3, 4, 6}, mid 1 is dropped,
   * 3 and 4 are delivered, lastMid becomes 4, and 6 waits for 5.
   */
  private void processPendingRequest(Map<Long, Map<String, String>> maps) {
    int sizeNew = maps.size();
    int sizeCurrent = pendingMessages.size();
    pendingMessages.putAll(maps);
    // putAll overwrites equal keys, so the shrink in total size counts the mids that were already
    // buffered. For example, 3 new plus 5 current giving 7 entries means 1 duplicate.
    int duplicateCount = sizeNew + sizeCurrent - pendingMessages.size();

    long nextMid = lastMid + 1;
    Iterator<Long> messageIt = pendingMessages.keySet().iterator();
    while (messageIt.hasNext()) {
      Long id = messageIt.next();
      if (id < nextMid) {
        messageIt.remove(); // duplicated message
        duplicateCount++;
        continue;
      }
      // Stopping at a gap leaves every later mid buffered until the missing one arrives.
      if (id != nextMid) {
        break;
      } else {
        deliverMessage(pendingMessages.get(id));

        // Clean pending message after delivering.
        messageIt.remove();
        lastMid = nextMid++;
      }
    }

    if (duplicateCount > 0) {
      logger.atFine().log(" of duplicated messages: %d", duplicateCount);
    }
    if (!pendingMessages.isEmpty()) {
      logger.atFine().log(" of duplicated messages: %d", pendingMessages.size());
    }
  }

  /** Each message in the map is either metadata or data */
  private void deliverMessage(Map<String, String> map) {
    // Maps without a "__data__" entry are logged and never passed to the handler, but still count
    // as delivered for ordering.
    String rawMessage = map.get("__data__");
    if (rawMessage != null) {
      channelInternal.onMessage(map.get("__data__"));
    } else {
      logger.atSevere().log("Invalid client message format: %s", map);
    }
  }
}
