/*
 * Owns one MSRProperties for its whole life, so every caller of getProperties shares the same
 * settings and track data.
 */
package com.fenvilia.services.msr;

/**
 * The magnetic stripe reader service as ReaderRunnable knows it: its properties.
 */
public class MSRBaseService {

    private final MSRProperties properties = new MSRProperties();

    public MSRProperties getProperties() {
        return properties;
    }
}
