/*
 * Holds the printer's properties object and the direct I/O command whose reply is pending, both
 * shared by every caller of this service.
 */
package com.fenvilia.services.posprinter;

/**
 * The printer service as ReaderRunnable knows it: its properties and the direct I/O command
 * whose reply is awaited (0 when none is).
 */
public class POSPrinterBaseService {

    private final POSPrinterProperties properties = new POSPrinterProperties();
    /**
     * Starts at 0, the value that means no reply is awaited, until setDirectIOCommand stores
     * another.
     */
    private int directIOCommand;

    public POSPrinterProperties getProperties() {
        return properties;
    }

    public int getDirectIOCommand() {
        return directIOCommand;
    }

    public void setDirectIOCommand(int directIOCommand) {
        this.directIOCommand = directIOCommand;
    }
}
