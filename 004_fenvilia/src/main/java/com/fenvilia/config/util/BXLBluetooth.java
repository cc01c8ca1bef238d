/*
 * Finds bonded Bluetooth devices whose hardware address starts with one of three fixed prefixes,
 * and can send the user to the system Bluetooth settings screen. The three-argument method picks a
 * behaviour from its action code and relies on the no-argument lookup, whose null result means no
 * matching device is bonded.
 */
package com.fenvilia.config.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.provider.Settings;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class BXLBluetooth {

    /**
     * Only bonded devices whose address begins with one of these prefixes are returned; every
     * other device is dropped.
     */
    private static final String ADDRESS_PREFIX = "74:F0:7D";
    private static final String ADDRESS_PREFIX_2 = "00:19";
    private static final String ADDRESS_PREFIX_3 = "00:06";

    /**
     * Never opens a setting screen.
     */
    public static final int SHOW_BLUETOOTH_SETTINGS_NEVER = 0;

    /**
     * Opens a setting screen when there is no paired device.(This operation returns null.)
     */
    public static final int SHOW_BLUETOOTH_SETTINGS_IF_NO_DEVICE = 1;

    /**
     * Always opens a setting screen.(This operation returns null.)
     */
    public static final int SHOW_BLUETOOTH_SETTINGS_ALWAYS = 2;

    /**
     * Returns a list of paired devices.
     *
     * @return a set of paired devices, or null if there is no paired devices
     * @throws IllegalStateException if Bluetooth is not available or not enabled
     */
    public static Set<BluetoothDevice> getPairedDevices()
            throws IllegalStateException {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            throw new IllegalStateException("Bluetooth is not available.");
        }
        if (!bluetoothAdapter.isEnabled()) {
            throw new IllegalStateException("Bluetooth is not enabled.");
        }
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        Set<BluetoothDevice> pairedDevices = new HashSet<BluetoothDevice>();
        for (BluetoothDevice device : bondedDevices) {
            if (device.getAddress().startsWith(ADDRESS_PREFIX) || device.getAddress().startsWith(ADDRESS_PREFIX_2)
                    || device.getAddress().startsWith(ADDRESS_PREFIX_3)) {
                pairedDevices.add(device);
            }
        }
        // No match yields null rather than an empty set, so callers must test for null; a
        // non-empty result cannot be modified.
        return (pairedDevices.size() > 0) ? Collections.unmodifiableSet(pairedDevices) : null;
    }

    /**
     * NEVER only looks up devices. IF_NO_DEVICE also opens the settings screen when that lookup
     * returns null. ALWAYS opens the screen without any lookup, so it neither checks the adapter
     * nor throws IllegalStateException. Any other value raises InvalidParameterException.
     */
    public static Set<BluetoothDevice> getPairedDevices(Activity activity, int requestCode, int action)
            throws InvalidParameterException, IllegalStateException {
        switch (action) {
            case SHOW_BLUETOOTH_SETTINGS_NEVER:
                return getPairedDevices();
            case SHOW_BLUETOOTH_SETTINGS_IF_NO_DEVICE:
                Set<BluetoothDevice> bluetoothDeviceSet = getPairedDevices();
                if (bluetoothDeviceSet == null) {
                    // The settings screen reports back later to the activity's result callback
                    // under requestCode; this call returns null at once.
                    activity.startActivityForResult(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), requestCode);
                    return null;
                }
                return bluetoothDeviceSet;
            case SHOW_BLUETOOTH_SETTINGS_ALWAYS:
                activity.startActivityForResult(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), requestCode);
                return null;
            default:
                throw new InvalidParameterException("Specified parameter is not supported.");
        }
    }

}
