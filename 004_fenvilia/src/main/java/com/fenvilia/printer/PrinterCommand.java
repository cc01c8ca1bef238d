/*
 * Keeps ESC/POS command byte sequences as constants, grouped by command, for the SDK to write to
 * the printer or compare with its replies.
 */
package com.fenvilia.printer;

/**
 * ESC/POS byte sequences that the SDK sends to the printer or matches in its replies.
 */
public final class PrinterCommand {

    /**
     * The private constructor leaves the class as a holder of constants only.
     */
    private PrinterCommand() {
    }

    /** LF */
    public static final byte[] PRINT_LINE_FEED = { 0x0A };

    /** ESC a n */
    public static final byte[] LEFT_ALIGNMENT = { 0x1B, 0x61, 0x00 };
    /**
     * Only the last byte varies among the alignment commands: 0 left, 1 center, 2 right.
     */
    public static final byte[] CENTER_ALIGNMENT = { 0x1B, 0x61, 0x01 };
    public static final byte[] RIGHT_ALIGNMENT = { 0x1B, 0x61, 0x02 };

    /** ESC M n */
    public static final byte[] SELECT_CHARACTER_FONT_A = { 0x1B, 0x4D, 0x00 };
    /**
     * Fonts A, B and C are selected by n = 0, 1 and 2 after the same ESC M prefix.
     */
    public static final byte[] SELECT_CHARACTER_FONT_B = { 0x1B, 0x4D, 0x01 };
    public static final byte[] SELECT_CHARACTER_FONT_C = { 0x1B, 0x4D, 0x02 };

    /** GS ! n, with n (width and height bits) appended by the caller */
    public static final byte[] SELECT_CHARACTER_SIZE = { 0x1D, 0x21 };

    /** ESC E n */
    public static final byte[] TURN_EMPHASIZED_MODE_ON = { 0x1B, 0x45, 0x01 };
    /**
     * Each ON and OFF pair shares its prefix and differs only in the final byte: 1 or 2 enables
     * the mode and 0 disables it.
     */
    public static final byte[] TURN_EMPHASIZED_MODE_OFF = { 0x1B, 0x45, 0x00 };

    /** ESC - n */
    public static final byte[] TURN_UNDERLINE_MODE_ON_2DOT_THICK = { 0x1B, 0x2D, 0x02 };
    /**
     * Underline off is n = 0, whatever thickness was turned on.
     */
    public static final byte[] TURN_UNDERLINE_MODE_OFF = { 0x1B, 0x2D, 0x00 };

    /** GS B n */
    public static final byte[] TURN_REVERSE_PRINT_MODE_ON = { 0x1D, 0x42, 0x01 };
    public static final byte[] TURN_REVERSE_PRINT_MODE_OFF = { 0x1D, 0x42, 0x00 };

    /** ESC G n */
    public static final byte[] TURN_DOUBLE_STRIKE_MODE_ON = { 0x1B, 0x47, 0x01 };
    public static final byte[] TURN_DOUBLE_STRIKE_MODE_OFF = { 0x1B, 0x47, 0x00 };

    /**
     * The 4-byte automatic status block with every condition clear: only the fixed bits that
     * ReaderRunnable requires (bit 4 of the first byte, 0x0F as the last byte) are set.
     */
    public static final byte[] AUTOMATIC_STATUS_BACK_INITIAL_VALUE = { 0x10, 0x00, 0x00, 0x0F };
}
