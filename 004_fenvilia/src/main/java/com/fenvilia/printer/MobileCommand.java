/*
 * Gathers constant reply patterns of the mobile printers as byte arrays for ReaderRunnable to
 * match against incoming data; nothing here reads or writes a device.
 */
package com.fenvilia.printer;

/**
 * Replies of the mobile printers (battery, memory switch, card reader) that ReaderRunnable
 * matches. Only their shapes are fixed by that caller: the battery header is two bytes with the
 * level following it, all plain track headers have one length, and each sentinel header is as
 * long as its footer. The byte values themselves are chosen here, plainly: replies start with
 * 0x38 like the 0x37 0x80 card-reader reply that ReaderRunnable recognizes, plain track frames
 * are STX 'M' and the tracksToRead mask as a digit, ended by ETX, and encrypted tracks are framed
 * by ESC 's' n ... ESC 'e' n, n the track number.
 */
public final class MobileCommand {

    private MobileCommand() {
    }

    public static final byte[] BATTERY_STATUS_RESPONSE_HEADER = { 0x38, (byte) 0x80 };

    public static final byte[] MEMORY_SWITCH_START_SETTING_RESPONSE = { 0x38, (byte) 0x81, 0x00 };

    public static final byte[] MSR_NORMAL_TRACK_1_HEADER = { 0x02, 0x4D, '1' };
    public static final byte[] MSR_NORMAL_TRACK_2_HEADER = { 0x02, 0x4D, '2' };
    /**
     * The third header byte is the tracksToRead mask written as a digit: '3' is tracks 1 and 2 (1
     * + 2), '6' is tracks 2 and 3 (2 + 4), and '7' is all three. Mask 5, tracks 1 and 3, has no
     * header here.
     */
    public static final byte[] MSR_NORMAL_TRACK_1_2_HEADER = { 0x02, 0x4D, '3' };
    public static final byte[] MSR_NORMAL_TRACK_3_HEADER = { 0x02, 0x4D, '4' };
    public static final byte[] MSR_NORMAL_TRACK_2_3_HEADER = { 0x02, 0x4D, '6' };
    public static final byte[] MSR_NORMAL_TRACK_1_2_3_HEADER = { 0x02, 0x4D, '7' };
    /**
     * One ETX closes every plain track frame, whatever the mask.
     */
    public static final byte[] MSR_NORMAL_END = { 0x03 };

    /**
     * A track's header and footer differ only in the middle byte, 's' against 'e', and the last
     * byte ties both to the same track.
     */
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK1_HEADER = { 0x1B, 's', '1' };
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK1_FOOTER = { 0x1B, 'e', '1' };
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK2_HEADER = { 0x1B, 's', '2' };
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK2_FOOTER = { 0x1B, 'e', '2' };
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK3_HEADER = { 0x1B, 's', '3' };
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK3_FOOTER = { 0x1B, 'e', '3' };
}
