/*
 * Holds the printer's cover, paper and state values as plain fields, each read or written directly
 * by its accessor with no checks.
 */
package com.fenvilia.services.posprinter;

/**
 * Printer state that the automatic status reports keep up to date.
 */
public class POSPrinterProperties {

    private boolean coverOpen;
    private boolean recEmpty;
    private boolean recNearEnd;
    /**
     * Can be written through setState only; no getter is declared.
     */
    private int state;

    public boolean isCoverOpen() {
        return coverOpen;
    }

    public void setCoverOpen(boolean coverOpen) {
        this.coverOpen = coverOpen;
    }

    public boolean isRecEmpty() {
        return recEmpty;
    }

    public void setRecEmpty(boolean recEmpty) {
        this.recEmpty = recEmpty;
    }

    public boolean isRecNearEnd() {
        return recNearEnd;
    }

    public void setRecNearEnd(boolean recNearEnd) {
        this.recNearEnd = recNearEnd;
    }

    public void setState(int state) {
        this.state = state;
    }
}
