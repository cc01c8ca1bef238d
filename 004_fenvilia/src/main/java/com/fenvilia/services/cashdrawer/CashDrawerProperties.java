/*
 * Holds one drawer-open flag, false until a status report sets it; the accessors read and write it
 * directly.
 */
package com.fenvilia.services.cashdrawer;

/**
 * Drawer state that the automatic status reports keep up to date.
 */
public class CashDrawerProperties {

    private boolean drawerOpened;

    public boolean isDrawerOpened() {
        return drawerOpened;
    }

    public void setDrawerOpened(boolean drawerOpened) {
        this.drawerOpened = drawerOpened;
    }
}
