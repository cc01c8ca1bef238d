/*
 * Stand-in (004_fenvilia): a network receipt printer as far as discovery goes. It listens on
 * loopback at the two ports that NetworkSearcher sends to and answers each request with its own
 * settings in the reply layout that SearchResponse parses. Not a printer's firmware.
 */
package stubs.printer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LoopbackPrinter implements AutoCloseable {

    /** Wired discovery: request "FIND" on this port, reply tagged "IMIN". */
    public static final int WIRED_PORT = 48781;
    /** Wireless discovery: request "__[I_F]__[PRT_REG]" on this port, reply tagged "__[I_F]__[REG_RSP]". */
    public static final int WIRELESS_PORT = 3337;

    // This printer's own settings, as it reports them.
    private static final byte[] SUBNET_MASK = { (byte) 255, 0, 0, 0 };
    private static final int BAUDRATE = 3;
    private static final int FIRMWARE_VERSION = 0x0110;
    private static final int DHCP = 1;
    private static final int INACTIVITY_TIME = 300;
    private static final int HTTPS = 0;

    private final byte[] macAddress;
    private final int printPort;
    private final List<DatagramSocket> sockets = new ArrayList<>();

    public LoopbackPrinter(byte[] macAddress, int printPort) throws SocketException {
        this.macAddress = macAddress.clone();
        this.printPort = printPort;
        for (int port : new int[] { WIRED_PORT, WIRELESS_PORT }) {
            DatagramSocket socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
            sockets.add(socket);
            Thread thread = new Thread(() -> answer(socket), "loopback-printer-" + port);
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void answer(DatagramSocket socket) {
        byte[] buffer = new byte[256];
        while (!socket.isClosed()) {
            DatagramPacket request = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(request);
                String tag = new String(request.getData(), 0, request.getLength(), StandardCharsets.US_ASCII);
                String responseTag = tag.equals("FIND") ? "IMIN"
                        : tag.equals("__[I_F]__[PRT_REG]") ? "__[I_F]__[REG_RSP]" : null;
                if (responseTag != null) {
                    byte[] reply = reply(responseTag, socket.getLocalAddress().getAddress());
                    socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private byte[] reply(String tag, byte[] ipAddress) {
        byte[] tagBytes = tag.getBytes(StandardCharsets.US_ASCII);
        return ByteBuffer.allocate(tagBytes.length + 27)
                .put(tagBytes)
                .put(macAddress)
                .put(ipAddress)
                .put(SUBNET_MASK)
                .put(ipAddress) // gateway: loopback routes to itself
                .putShort((short) printPort)
                .put((byte) BAUDRATE)
                .putShort((short) FIRMWARE_VERSION)
                .put((byte) DHCP)
                .putShort((short) INACTIVITY_TIME)
                .put((byte) HTTPS)
                .array();
    }

    @Override
    public void close() {
        for (DatagramSocket socket : sockets) {
            socket.close();
        }
    }
}
