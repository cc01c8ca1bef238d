/*
 * Holds the ESC/POS partial paper-cut command as a constant byte sequence.
 */
package com.fenvilia.printer;

/**
 * ESC/POS paper-handling commands.
 */
public final class POSCommand {

    private POSCommand() {
    }

    /** GS V 1: partial cut */
    public static final byte[] SELECT_CUT_MODE_CUT_PAPER_EXECUTE_PARTIAL_CUT = { 0x1D, 0x56, 0x01 };
}
