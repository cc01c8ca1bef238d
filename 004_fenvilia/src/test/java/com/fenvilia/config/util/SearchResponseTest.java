/*
 * Checks that SearchResponse decodes a reply placed after the "IMIN" prefix as MAC, IP, mask,
 * gateway, port, baud byte, version and DHCP byte, in that order.
 */
package com.fenvilia.config.util;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class SearchResponseTest {

    @Test
    public void replyIsParsedIntoPrinterSettings() {
        byte[] data = new byte[1024];
        // ByteBuffer writes shorts big-endian, so 9100 and 0x0110 arrive high byte first; the rest
        // of the 1024-byte array stays zero.
        ByteBuffer.wrap(data).put("IMIN".getBytes())
                .put(new byte[] { 0x74, (byte) 0xF0, 0x7D, 0x01, 0x02, (byte) 0xAB })
                .put(new byte[] { 10, 1, 2, (byte) 200 })
                .put(new byte[] { (byte) 255, (byte) 255, (byte) 255, 0 })
                .put(new byte[] { 10, 1, 2, 1 })
                .putShort((short) 9100).put((byte) 5).putShort((short) 0x0110).put((byte) 1);
        SearchResponse response = new SearchResponse("IMIN".getBytes(), data);
        // Each MAC byte becomes two lowercase hex digits, so 0x01 reads "01".
        assertEquals("74:f0:7d:01:02:ab", response.getMacAddress());
        assertEquals("10.1.2.200", response.getIpAddress());
        assertEquals("255.255.255.0", response.getSubnetMask());
        assertEquals("10.1.2.1", response.getGateway());
        assertEquals(9100, response.getPort());
        assertEquals(5, response.getBaudrate());
        assertEquals(0x0110, response.getVersion());
        assertEquals(1, response.getDhcp());
    }
}
