/*
 * Exercises BXLBluetooth.getPairedDevices under Robolectric. The shadowed default adapter supplies
 * the enabled state and the bonded devices, and the shadow activity records any settings screen
 * launched. Three printer addresses and one headset address show which bonded devices the call
 * keeps and when it opens Bluetooth settings.
 */
package com.fenvilia.config.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.provider.Settings;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class BXLBluetoothTest {

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void assertSettingsStarted(int requestCode) {
        // Takes the next recorded launch, so each call checks one settings launch, in order.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void pairedPrintersAreFilteredAndSettingsOpenedWhenAsked() {
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer1 = adapter.getRemoteDevice("74:F0:7D:00:00:01");
        BluetoothDevice printer2 = adapter.getRemoteDevice("00:19:01:00:00:02");
        BluetoothDevice printer3 = adapter.getRemoteDevice("00:06:66:00:00:03");
        BluetoothDevice headset = adapter.getRemoteDevice("AA:BB:CC:00:00:04");

        shadowOf(adapter).setBondedDevices(Set.of(headset));
        // With only the headset bonded, the call returns null, and the IF_NO_DEVICE mode starts
        // settings with request code 5.
        assertNull(BXLBluetooth.getPairedDevices(activity, 5, BXLBluetooth.SHOW_BLUETOOTH_SETTINGS_IF_NO_DEVICE));
        assertSettingsStarted(5);

        shadowOf(adapter).setBondedDevices(Set.of(printer1, printer2, printer3, headset));
        // SHOW_BLUETOOTH_SETTINGS_NEVER returns the three printers, drops the headset and opens no
        // settings.
        assertEquals(Set.of(printer1, printer2, printer3),
                BXLBluetooth.getPairedDevices(activity, 5, BXLBluetooth.SHOW_BLUETOOTH_SETTINGS_NEVER));
        // ALWAYS returns null even with printers paired, and it opens settings with the given
        // request code 6.
        assertNull(BXLBluetooth.getPairedDevices(activity, 6, BXLBluetooth.SHOW_BLUETOOTH_SETTINGS_ALWAYS));
        assertSettingsStarted(6);
    }

    @Test
    public void disabledBluetoothIsRefused() {
        shadowOf(adapter).setEnabled(false);
        // The no-argument overload refuses a disabled adapter with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> BXLBluetooth.getPairedDevices());
    }
}
