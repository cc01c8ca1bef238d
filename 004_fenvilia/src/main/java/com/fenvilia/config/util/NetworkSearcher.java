/*
 * Discovers printers by broadcasting a UDP request on each selected interface and collecting
 * replies that begin with that interface's response tag until a timeout. Each interface gets one
 * socket bound to a fixed local port. A sender task resends the request on it every 500 ms, and a
 * receiver task parses matching replies into a shared synchronized list. search runs all tasks
 * together, gathers each reply's IP address into a set, stores it through
 * BXLNetwork.setSearchedAddress and returns a read-only view.
 */
package com.fenvilia.config.util;

import com.fenvilia.util.BXLUtility;
import com.fenvilia.util.LogService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Search for available printers in the network and return the list of found printer addresses.
 */
public final class NetworkSearcher {

    private static final String TAG = NetworkSearcher.class.getSimpleName();

    /**
     * Constant used to search for a wireless printer.
     */
    public static final byte SEARCH_WIFI = 1;

    /**
     * Constant used to search for a wired printer.
     */
    public static final byte SEARCH_ETHERNET = 2;

    /**
     * A wired reply counts only if it starts with the wired response tag, which is checked in
     * ReceiverCallable.
     */
    private static final String WIRED_SEARCH_REQUEST = "FIND";
    private static final String WIRED_SEARCH_RESPONSE = "IMIN";
    private static final int WIRED_LOCAL_PORT = 48780;
    private static final int WIRED_REMOTE_PORT = 48781;

    private static final String WIRELESS_SEARCH_REQUEST = "__[I_F]__[PRT_REG]";
    private static final String WIRELESS_SEARCH_RESPONSE = "__[I_F]__[REG_RSP]";
    private static final int WIRELESS_LOCAL_PORT = 9000;
    private static final int WIRELESS_REMOTE_PORT = 3337;

    private static final int SLEEP_TIME = 500;

    /**
     * System property naming where the search requests go; the broadcast address by default.
     */
    public static final String SEARCH_ADDRESS_PROPERTY = "fenvilia.search.address";

    /**
     * Sends the request until its thread is interrupted, then closes the socket it shares with the
     * receiver. Closing that socket also ends a receive that is blocked on it.
     */
    private class SenderCallable implements Callable<Void> {

        final DatagramSocket socket;
        final byte[] data;
        final int remotePort;

        public SenderCallable(DatagramSocket socket, byte[] data, int remotePort) {
            this.socket = socket;
            this.data = data;
            this.remotePort = remotePort;
        }

        @Override
        public Void call() throws Exception {
            // Broadcast is switched on explicitly. The target is the limited-broadcast address
            // unless the search address property names another host.
            socket.setBroadcast(true);
            DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(System.getProperty(SEARCH_ADDRESS_PROPERTY, "255.255.255.255")), remotePort);
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    socket.send(packet);
                    byte[] data = BXLUtility.copyOfRange(packet.getData(), 0, packet.getLength());
                    LogService.d(TAG, "DatagramSocket.send(\"" + new String(data) + "\" " + BXLUtility.toHexString(data) + ")");
                    // Cancellation by invokeAll interrupts this sleep; the InterruptedException
                    // leaves the loop and the finally block closes the socket.
                    Thread.sleep(SLEEP_TIME);
                }
            } finally {
                socket.close();
            }
            return null;
        }

    }

    /**
     * Collects every datagram on the socket that begins with the response tag into the shared
     * response list until it is interrupted,
     * the socket closes, or no packet arrives within the timeout.
     */
    private class ReceiverCallable implements Callable<Void> {

        final DatagramSocket socket;
        final byte[] searchResponse;
        final int timeout;
        final List<SearchResponse> searchResponseList;

        public ReceiverCallable(DatagramSocket socket, byte[] searchResponse,
                                int timeout, List<SearchResponse> searchResponseList) {
            this.socket = socket;
            this.searchResponse = searchResponse;
            this.timeout = timeout;
            this.searchResponseList = searchResponseList;
        }

        @Override
        public Void call() throws Exception {
            // Each receive waits at most timeout ms, so a quiet network ends the task with
            // SocketTimeoutException even before cancellation.
            socket.setSoTimeout(timeout);
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    // Longer replies are cut at 1024 bytes. SearchResponse reads fixed offsets
                    // from this whole fresh buffer, so any bytes past the packet length are zeros.
                    byte[] data = new byte[1024];
                    DatagramPacket packet = new DatagramPacket(data, data.length);
                    socket.receive(packet);
                    byte[] currentData = BXLUtility.copyOfRange(packet.getData(), 0, packet.getLength());
                    LogService.d(TAG, "DatagramSocket.receive(\"" + new String(currentData) + "\" " + BXLUtility.toHexString(currentData) + ")");
                    // Only packets that begin with the response tag are accepted.
                    if (packet.getLength() < searchResponse.length
                            || !Arrays.equals(BXLUtility.copyOfRange(data, 0, searchResponse.length), searchResponse)) {
                        continue;
                    }
                    SearchResponse currentSearchResponse = new SearchResponse(searchResponse, data);
                    // The list is shared by both receivers, which add to it concurrently.
                    searchResponseList.add(currentSearchResponse);
                    LogService.d(TAG, "SearchResponse: " + currentSearchResponse);
                }
            } finally {
                socket.close();
            }
            return null;
        }

    }

    /**
     * interfaceType is a bit mask. SEARCH_WIFI | SEARCH_ETHERNET is 3, and since 3 & 2 == 2 and 3
     * & 1 == 1, both sockets and four tasks are set up. SocketException comes from a local port
     * that cannot be bound.
     */
    public Set<CharSequence> search(int timeout, byte interfaceType)
            throws SocketException, InterruptedException {
        List<Callable<Void>> taskList = new LinkedList<>();
        // Synchronized so concurrent adds are safe; iterating it still needs the explicit lock
        // taken below.
        List<SearchResponse> searchResponseList = Collections.synchronizedList(new LinkedList<>());
        if ((interfaceType & SEARCH_ETHERNET) == SEARCH_ETHERNET) {
            DatagramSocket socket = new DatagramSocket(WIRED_LOCAL_PORT);
            taskList.add(new SenderCallable(socket, WIRED_SEARCH_REQUEST.getBytes(), WIRED_REMOTE_PORT));
            taskList.add(new ReceiverCallable(socket, WIRED_SEARCH_RESPONSE.getBytes(), timeout, searchResponseList));
        }
        if ((interfaceType & SEARCH_WIFI) == SEARCH_WIFI) {
            DatagramSocket socket = new DatagramSocket(WIRELESS_LOCAL_PORT);
            taskList.add(new SenderCallable(socket, WIRELESS_SEARCH_REQUEST.getBytes(), WIRELESS_REMOTE_PORT));
            taskList.add(new ReceiverCallable(socket, WIRELESS_SEARCH_RESPONSE.getBytes(), timeout, searchResponseList));
        }
        // A cached pool gives each task its own thread, so senders and receivers run at the same
        // time.
        ExecutorService executorService = Executors.newCachedThreadPool();
        try {
            // Tasks still running when timeout elapses are cancelled with interruption; the
            // senders loop until interrupted, so they normally end this way.
            List<Future<Void>> futureList = executorService.invokeAll(taskList, timeout, TimeUnit.MILLISECONDS);
            Set<CharSequence> addressSet = new HashSet<>();
            for (Future<Void> future : futureList) {
                try {
                    // get only reveals how each task ended. A cancellation or socket error is
                    // logged, and the replies already collected are still used.
                    future.get();
                } catch (CancellationException | ExecutionException e) {
                    LogService.w(TAG, e.toString());
                }
            }
            synchronized (searchResponseList) {
                for (SearchResponse searchResponse : searchResponseList) {
                    // Repeated replies from the same printer collapse into one address.
                    addressSet.add(searchResponse.getIpAddress());
                }
            }
            BXLNetwork.setSearchedAddress(addressSet);
            return Collections.unmodifiableSet(addressSet);
        } finally {
            executorService.shutdown();
            boolean finished = false;
            try {
                // Waits in timeout-sized slices until every task thread has exited, so both
                // sockets are closed before search returns; an interrupt stops the wait early.
                while (!finished) {
                    finished = executorService.awaitTermination(timeout, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                LogService.w(TAG, e.getMessage());
            }
        }
    }

}
