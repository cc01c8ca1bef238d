/*
 * Owns one CashDrawerProperties for its whole life, so every caller of getProperties reads and
 * writes the same object.
 */
package com.fenvilia.services.cashdrawer;

/**
 * The cash drawer service as ReaderRunnable knows it: its properties.
 */
public class CashDrawerBaseService {

    private final CashDrawerProperties properties = new CashDrawerProperties();

    public CashDrawerProperties getProperties() {
        return properties;
    }
}
