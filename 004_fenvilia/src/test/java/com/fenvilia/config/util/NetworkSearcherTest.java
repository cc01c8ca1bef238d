/*
 * Checks NetworkSearcher and BXLNetwork against a LoopbackPrinter that answers on 127.0.0.1.
 * Before each test, the search and ping address properties are pointed at loopback and the stored
 * searched addresses are cleared. After each test, the printer is closed and the properties are
 * cleared, so no test sees another's state. The tests cover a search on each interface, a search
 * that ignores a datagram lacking the response tag, and how getNetworkPrinters chooses between
 * searching and pinging for each mode.
 */
package com.fenvilia.config.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.InvalidParameterException;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.printer.LoopbackPrinter;

@RunWith(RobolectricTestRunner.class)
public class NetworkSearcherTest {

    private static final Set<String> LOOPBACK = Set.of("127.0.0.1");

    private LoopbackPrinter printer;

    @Before
    public void startPrinter() throws Exception {
        System.setProperty(NetworkSearcher.SEARCH_ADDRESS_PROPERTY, "127.0.0.1");
        System.setProperty(BXLNetwork.PING_ADDRESS_PROPERTY, "127.0.0.1");
        printer = new LoopbackPrinter(new byte[] { 0x74, (byte) 0xF0, 0x7D, 0, 0, 1 }, 9100);
        // Starts every test with no known addresses, because getNetworkPrinters pings known ones
        // instead of searching.
        BXLNetwork.setSearchedAddress(new HashSet<>());
    }

    @After
    public void stopPrinter() {
        // Closing releases the printer's sockets before the next test builds a new one.
        printer.close();
        System.clearProperty(NetworkSearcher.SEARCH_ADDRESS_PROPERTY);
        System.clearProperty(BXLNetwork.PING_ADDRESS_PROPERTY);
    }

    @Test
    public void searchFindsThePrinterOnBothInterfaces() throws Exception {
        assertEquals(LOOPBACK, new NetworkSearcher().search(1000, NetworkSearcher.SEARCH_ETHERNET));
        assertEquals(LOOPBACK, new NetworkSearcher().search(1000, NetworkSearcher.SEARCH_WIFI));
    }

    @Test
    public void searchIgnoresADatagramWithoutTheResponseTag() throws Exception {
        try (DatagramSocket stranger = new DatagramSocket()) {
            new Thread(() -> {
                try {
                    Thread.sleep(300);
                    // Sends a one-byte datagram to port 48780 300 ms into the 1000 ms search; the
                    // search must drop it and still report only loopback.
                    stranger.send(new DatagramPacket(new byte[] { 1 }, 1, InetAddress.getLoopbackAddress(), 48780));
                } catch (Exception e) {
                }
            }).start();
            assertEquals(LOOPBACK, new NetworkSearcher().search(1000, NetworkSearcher.SEARCH_ETHERNET));
        }
    }

    @Test
    public void getNetworkPrintersSearchesOrPingsAsAsked() throws Exception {
        BXLNetwork.setWifiSearchOption(2, 0.5f);
        // These option values are expected to yield a 1000 ms timeout.
        assertEquals(1000, BXLNetwork.timeout);
        // With no known address, the NEVER mode neither searches nor pings, and it returns an
        // empty set.
        assertEquals(Set.of(), BXLNetwork.getNetworkPrinters(null, BXLNetwork.SEARCH_WIFI_SETTINGS_NEVER));
        // IF_NO_DEVICE searches when nothing is known and finds loopback.
        assertEquals(LOOPBACK, BXLNetwork.getNetworkPrinters(null, BXLNetwork.SEARCH_WIFI_IF_NO_DEVICE));
        // a known address is checked by ping instead of searched again
        BXLNetwork.setSearchedAddress(new HashSet<>(Set.of("printer-1")));
        assertEquals(Set.of("printer-1"), BXLNetwork.getNetworkPrinters(null, BXLNetwork.SEARCH_WIFI_IF_NO_DEVICE));
        // With an address known, NEVER returns it unchanged.
        assertEquals(Set.of("printer-1"), BXLNetwork.getNetworkPrinters(null, BXLNetwork.SEARCH_WIFI_SETTINGS_NEVER));
        // ALWAYS searches even when an address is known, and the next assertion shows the stored
        // set replaced by the result.
        assertEquals(LOOPBACK, BXLNetwork.getNetworkPrinters(null, BXLNetwork.SEARCH_WIFI_ALWAYS));
        assertEquals(LOOPBACK, BXLNetwork.getSearchedAddress());
        // Mode 3 is not one of the accepted values, so it is rejected.
        assertThrows(InvalidParameterException.class, () -> BXLNetwork.getNetworkPrinters(null, 3));
    }
}
