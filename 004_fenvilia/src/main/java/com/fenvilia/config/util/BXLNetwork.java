/*
 * Keeps a process-wide set of network printer addresses, selected by an action code. It can return
 * that set as it is, re-check it by pinging, or replace it through a UDP broadcast search. The
 * search timeout is a static value set by setWifiSearchOption and given a default on first use.
 * NetworkSearcher.search writes its result back through setSearchedAddress, so both classes share
 * the stored set.
 */
package com.fenvilia.config.util;

import android.app.Activity;
import android.util.Log;

import com.fenvilia.util.LogService;

import java.io.IOException;
import java.net.SocketException;
import java.security.InvalidParameterException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import jpos.JposConst;
import jpos.JposException;

public final class BXLNetwork extends Thread {

    private static final String TAG = BXLNetwork.class.getSimpleName();

    /**
     * Shared by all callers and replaced, not merged, by each search or ping check. It starts
     * empty, so the first IF_NO_DEVICE call runs a full search.
     */
    static Set<CharSequence> searchedAddressSet = new HashSet<>();

    public static void setSearchedAddress(Set<CharSequence> address) {
        LogService.w(TAG, "setSearchedAddress(" + address + ")");
        searchedAddressSet = address;
    }

    public static Set<CharSequence> getSearchedAddress() {
        return searchedAddressSet;
    }

    /**
     * Returns the previously searched addresses without searching.
     */
    public static final int SEARCH_WIFI_SETTINGS_NEVER = 0;

    /**
     * Searches when there is no previously searched address; otherwise checks the known addresses with ping.
     */
    public static final int SEARCH_WIFI_IF_NO_DEVICE = 1;

    /**
     * Always searches.
     */
    public static final int SEARCH_WIFI_ALWAYS = 2;

    /**
     * Search timeout in milliseconds. Zero or negative values become 3000 when a lookup runs.
     */
    public static int timeout;

    /**
     * System property naming the host that each ping goes to; by default the address checked.
     */
    public static final String PING_ADDRESS_PROPERTY = "fenvilia.ping.address";

    /**
     * (option) Set the search options used to compute the search timeout.
     *
     * @param counts : number of lookups
     * @param intervals : unit:sec
     */
    public static void setWifiSearchOption(int counts, float intervals) {
        LogService.i(TAG, "setWifiSearchOption(" + counts + ", " + intervals + ")");
        // The interval keeps its fraction: 1.5 sec with 3 counts gives 4500 ms.
        timeout = ((int) (intervals * 1000)) * counts;
    }

    /**
     * Returns a list of found printers.
     *
     * @return a set of found printer addresses
     * @throws JposException if the search fails
     */
    public static Set<CharSequence> getNetworkPrinters(Activity activity, int action) throws JposException {
        LogService.i(TAG, "getNetworkPrinters(" + timeout + ")");
        // If the timeout was never set, or was set from zero counts or a zero interval, it falls
        // back to 3000 ms here, and the field keeps that value for later calls.
        if (!(timeout > 0)) {
            timeout = 3000;
        }
        switch (action) {
            case SEARCH_WIFI_SETTINGS_NEVER:
                // Returns the stored set even when it is empty; only a null set reaches the break
                // and the null return after the switch.
                if (getSearchedAddress() != null) {
                    return getSearchedAddress();
                }
                break;
            case SEARCH_WIFI_IF_NO_DEVICE:
                // With nothing stored, both interfaces are searched. Otherwise the known addresses
                // are only re-checked by ping and nothing new is discovered.
                if (getSearchedAddress().isEmpty()) {
                    try {
                        NetworkSearcher networkSearcher = new NetworkSearcher();
                        return networkSearcher.search(timeout,
                                (byte) (NetworkSearcher.SEARCH_WIFI | NetworkSearcher.SEARCH_ETHERNET));
                    } catch (SocketException | InterruptedException e) {
                        LogService.w(TAG, e.getMessage());
                        throw new JposException(JposConst.JPOS_E_FAILURE,
                                (e instanceof ExecutionException) ? e.getCause().getMessage() : e.getMessage());
                    }
                } else {
                    String[] items = new String[getSearchedAddress().size()];
                    items = getSearchedAddress().toArray(items);
                    // This local hides the static timeout and is in seconds, for ping's -W option.
                    int timeout = 3;
                    for (int n = 0; n < getSearchedAddress().size(); n++) {
                        int pingResult = testPing(items[n], timeout);
                        // A non-zero exit status, or -1 when the process cannot start, marks the
                        // address unreachable by nulling its slot.
                        if (pingResult != 0)
                            items[n] = null;
                        LogService.i(TAG, "item[" + n + "] = " + items[n]);
                    }
                    Set<CharSequence> checkedAddressSet = new HashSet<>();
                    for (int n = 0; n < getSearchedAddress().size(); n++) {
                        if (items[n] != null)
                            checkedAddressSet.add(items[n]);
                    }
                    // Example: stored {A, B}; A's ping exits 0 and B's exits 1, so {A} is stored
                    // and the same set object is returned.
                    setSearchedAddress(checkedAddressSet);
                    return checkedAddressSet;
                }
            case SEARCH_WIFI_ALWAYS:
                try {
                    NetworkSearcher networkSearcher = new NetworkSearcher();
                    return networkSearcher.search(timeout,
                            (byte) (NetworkSearcher.SEARCH_WIFI | NetworkSearcher.SEARCH_ETHERNET));
                } catch (SocketException | InterruptedException e) {
                    LogService.w(TAG, e.getMessage());
                    throw new JposException(JposConst.JPOS_E_FAILURE,
                            (e instanceof ExecutionException) ? e.getCause().getMessage() : e.getMessage());
                }
            default:
                throw new InvalidParameterException("Specified parameter is not supported.");
        }
        return null;
    }

    /**
     * @param address host address
     * @param timeout sec
     * @return the exit status of the ping process
     */
    private static int testPing(String address, int timeout) {
        LogService.i(TAG, "testPing(" + address + timeout + ")");
        Runtime runTime = Runtime.getRuntime();
        // When the ping address property is set, every ping goes to that host whatever address is
        // passed, so all stored addresses pass or fail together.
        String cmd = "ping -c 1 " + "-W " + timeout + " " + System.getProperty(PING_ADDRESS_PROPERTY, address);
        Process proc = null;
        LogService.i(TAG, "cmd : " + cmd);
        try {
            proc = runTime.exec(cmd);
        } catch (IOException ie) {
            Log.d("runtime.exec()", ie.getMessage());
            return -1;
        }
        try {
            proc.waitFor();
        } catch (InterruptedException ie) {
            Log.d("proc.waitFor" , ie.getMessage());
        }
        // Exit status 0 means ping received a reply.
        return proc.exitValue();
    }

}
