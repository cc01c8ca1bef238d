package com.fenvilia.config.util;

import java.nio.ByteBuffer;
import java.util.Formatter;

/**
 * 
 * The search response class.
 * 
 */
public final class SearchResponse {

	private final ByteBuffer response;
	private final ByteBuffer macAddress = ByteBuffer.allocate(6);
	private final ByteBuffer ipAddress = ByteBuffer.allocate(4);
	private final ByteBuffer subnetMask = ByteBuffer.allocate(4);
	private final ByteBuffer gateway = ByteBuffer.allocate(4);
	private final ByteBuffer port = ByteBuffer.allocate(2);
	private final byte baudrate;
	private final ByteBuffer version = ByteBuffer.allocate(2);
	private final byte dhcp;
	private final ByteBuffer inactivityTime = ByteBuffer.allocate(2);
    private final byte https;

	/**
	 * Constructor.
	 * 
	 * @param searchResponse
	 *            the response tag
	 * @param data
	 *            the response data
	 */
	public SearchResponse(byte[] searchResponse, byte[] data) {
		int offset = 0;
		// The tag length sets the offset of every later field; with a 4-byte tag the IP starts at
		// byte 10 and HTTPS sits at byte 30.
		response = ByteBuffer.allocate(searchResponse.length);
		response.put(data, offset, response.capacity());
		offset += response.capacity();
		macAddress.put(data, offset, macAddress.capacity());
		offset += macAddress.capacity();
		ipAddress.put(data, offset, ipAddress.capacity());
		offset += ipAddress.capacity();
		subnetMask.put(data, offset, subnetMask.capacity());
		offset += subnetMask.capacity();
		gateway.put(data, offset, gateway.capacity());
		offset += gateway.capacity();
		port.put(data, offset, port.capacity());
		// Single-byte fields are read without advancing the offset, so the step that follows adds
		// one extra byte to skip them.
		baudrate = data[offset + port.capacity()];
		offset += port.capacity() + 1;
		version.put(data, offset, version.capacity());
		dhcp = data[offset + version.capacity()];
		offset += version.capacity() + 1;
		inactivityTime.put(data, offset, inactivityTime.capacity());
		https = data[offset + inactivityTime.capacity()];
	}

	/**
	 * Get the response tag.
	 * 
	 * @return the response tag
	 */
	public String getResponse() {
		return new String(response.array());
	}

	/**
	 * Get the MAC address of the printer.
	 * 
	 * @return the MAC address (format = *:*:*:*:*:*)
	 */
	public String getMacAddress() {
		return getHexString(macAddress.array(), ':');
	}

	/**
	 * Get the IP address of the printer.
	 * 
	 * @return the IP address (format = *.*.*.*)
	 */
	public String getIpAddress() {
		return getString(ipAddress.array(), '.');
	}

	/**
	 * Get the subnet mask of the printer.
	 * 
	 * @return the subnet mask (format = *.*.*.*)
	 */
	public String getSubnetMask() {
		return getString(subnetMask.array(), '.');
	}

	/**
	 * Get the network gateway of the printer.
	 * 
	 * @return the network gateway (format = *.*.*.*)
	 */
	public String getGateway() {
		return getString(gateway.array(), '.');
	}

	/**
	 * Get the port of the printer.
	 * 
	 * @return the port number
	 */
	public short getPort() {
		// ByteBuffer defaults to big-endian, so the bytes 0x23 0x8C give 9100; values of 32768 or
		// more come out negative as a short.
		return port.getShort(0);
	}

	/**
	 * Get the baudrate setting of the printer.
	 * 
	 * @return the baudrate setting
	 */
	public byte getBaudrate() {
		return baudrate;
	}

	/**
	 * Get the firmware version of the printer.
	 * 
	 * @return the firmware version
	 */
	public short getVersion() {
		return version.getShort(0);
	}

	/**
	 * Get the DHCP setting of the printer.
	 * 
	 * @return the DHCP setting
	 */
	public byte getDhcp() {
		return dhcp;
	}

	/**
	 * Get the inactivity time of the printer.
	 * 
	 * @return the inactivity time
	 */
	public short getInactivityTime() {
		return inactivityTime.getShort(0);
	}

    /**
     * Get the https setting of the printer.
     *
     * @return the https setting
     */
    public byte getHttps() {
        return https;
    }

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Response: [" + getResponse() + "]\n");
		buffer.append("MAC address: [" + getMacAddress() + "]\n");
		buffer.append("IP address: [" + getIpAddress() + "]\n");
		buffer.append("Subnet mask: [" + getSubnetMask() + "]\n");
		buffer.append("Gateway: [" + getGateway() + "]\n");
		buffer.append("Port: [" + getPort() + "]\n");
		buffer.append("Baudrate: [" + (baudrate & 0xFF) + "]\n");
		buffer.append("Version: [" + getVersion() + "]\n");
		buffer.append("DHCP: [" + (dhcp & 0xFF) + "]\n");
		buffer.append("Inactivity time: [" + getInactivityTime() + "]\n");
        buffer.append("HTTPS: [" + (https & 0xFF) + "]\n");
		return buffer.toString();
	}

	private String getHexString(byte[] data, char delimeter) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// Each byte is masked to 0..255 so the hex output has two digits without a sign.
			buffer.append(new Formatter(new StringBuffer()).format("%02x", data[i] & 0xFF).toString());
			if (i < data.length - 1) {
				buffer.append(delimeter);
			}
		}
		return buffer.toString();
	}

	private String getString(byte[] data, char delimeter) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// Masking turns a signed byte into 0..255, so the byte 0xC0 prints as 192, not -64.
			buffer.append(data[i] & 0xFF);
			if (i < data.length - 1) {
				buffer.append(delimeter);
			}
		}
		return buffer.toString();
	}

}
