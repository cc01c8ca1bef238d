package com.fenvilia.example;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.fenvilia.config.util.BXLBluetooth;
import com.fenvilia.config.util.BXLNetwork;
import com.fenvilia.config.util.NetworkSearcher;
import com.fenvilia.config.util.SearchResponse;
import com.fenvilia.printer.charset.Cp864;
import com.fenvilia.printer.builder.EscapeSequenceBuilder;
import com.fenvilia.services.PrintJob;
import com.fenvilia.services.msr.MSRBaseService;
import com.fenvilia.services.posprinter.POSPrinterBaseService;
import com.fenvilia.services.runnable.ReaderRunnable;
import com.fenvilia.util.BXLUtility;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jpos.events.DataEvent;
import jpos.events.JposEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.printer.LoopbackPrinter;

/**
 * The host's part for the printer kit: Robolectric stands in for the Android device, the
 * loopback printer stand-in for a network printer. It calls the kit's entry points and prints
 * what comes back. Run: mvn -B -q -pl 004_fenvilia test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterKitExample {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(PrinterKitExample.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Robolectric leaves threads running: end the JVM here
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("receipt: " + BXLUtility.toHexString(EscapeSequenceBuilder.build(
                "\u001B|cA\u001B|bCTOTAL\u001B|N 12.50\u001B|1lF\u001B|fP", null, "US-ASCII", null, false)));
        System.out.println("arabic line: " + BXLUtility.toHexString(EscapeSequenceBuilder.build(
                "\u0633\u0644\u0627\u0645 \u0661\u0662", new Cp864(), "IBM864", null, false)));

        POSPrinterBaseService printer = new POSPrinterBaseService();
        MSRBaseService msr = new MSRBaseService();
        msr.getProperties().setDeviceEnabled(true);
        msr.getProperties().setDataEventEnabled(true);
        msr.getProperties().setTracksToRead(3);
        BlockingQueue<byte[]> readQueue = new LinkedBlockingQueue<>();
        BlockingQueue<JposEvent> eventQueue = new LinkedBlockingQueue<>();
        BlockingQueue<Integer> outputIDQueue = new LinkedBlockingQueue<>();
        BlockingQueue<PrintJob> printQueue = new LinkedBlockingQueue<>();
        ReaderRunnable reader = new ReaderRunnable(printer, readQueue, eventQueue, outputIDQueue, printQueue);
        reader.setMSRService(msr, new LinkedBlockingQueue<>());
        Thread readerThread = new Thread(reader);
        readerThread.setDaemon(true);
        readerThread.start();
        outputIDQueue.put(1);
        readQueue.put("_BIXOLON".getBytes());
        readQueue.put(new byte[] { 0x30, 0, 0, 0x0F });
        readQueue.put(new byte[] { 0x10, 0, 0, 0x0F });
        readQueue.put(("\u0002M3%B1234^DOE/J?\u001C;1234=2512?\u0003").getBytes());
        for (int i = 0; i < 4; i++) {
            JposEvent event = eventQueue.poll(5, TimeUnit.SECONDS);
            System.out.println("event: " + (event instanceof StatusUpdateEvent s ? "StatusUpdateEvent " + s.getStatus()
                    : event instanceof OutputCompleteEvent o ? "OutputCompleteEvent id " + o.getOutputID()
                    : event instanceof DataEvent d ? String.format("DataEvent track lengths 0x%06X", d.getStatus())
                    : event));
        }
        System.out.println("track 2: " + new String(msr.getProperties().getTrack2Data()));

        System.setProperty(NetworkSearcher.SEARCH_ADDRESS_PROPERTY, "127.0.0.1");
        System.setProperty(BXLNetwork.PING_ADDRESS_PROPERTY, "127.0.0.1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (LoopbackPrinter networkPrinter = new LoopbackPrinter(new byte[] { 0x74, (byte) 0xF0, 0x7D, 0, 0, 1 }, 9100);
                DatagramSocket socket = new DatagramSocket()) {
            byte[] request = "FIND".getBytes();
            socket.send(new DatagramPacket(request, request.length, InetAddress.getLoopbackAddress(), LoopbackPrinter.WIRED_PORT));
            DatagramPacket reply = new DatagramPacket(new byte[1024], 1024);
            socket.setSoTimeout(3000);
            socket.receive(reply);
            System.out.print("search response:\n" + new SearchResponse("IMIN".getBytes(), reply.getData()));
            BXLNetwork.setWifiSearchOption(2, 0.5f);
            System.out.println("network printers (search): " + BXLNetwork.getNetworkPrinters(activity, BXLNetwork.SEARCH_WIFI_ALWAYS));
            System.out.println("network printers (ping): " + BXLNetwork.getNetworkPrinters(activity, BXLNetwork.SEARCH_WIFI_IF_NO_DEVICE));
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        System.out.println("paired printers: " + BXLBluetooth.getPairedDevices(activity, 1, BXLBluetooth.SHOW_BLUETOOTH_SETTINGS_IF_NO_DEVICE)
                + ", settings opened: " + Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        Set<BluetoothDevice> bonded = Set.of(adapter.getRemoteDevice("74:F0:7D:12:34:56"), adapter.getRemoteDevice("AA:BB:CC:00:00:01"));
        Shadows.shadowOf(adapter).setBondedDevices(bonded);
        for (BluetoothDevice device : BXLBluetooth.getPairedDevices(activity, 1, BXLBluetooth.SHOW_BLUETOOTH_SETTINGS_IF_NO_DEVICE)) {
            System.out.println("paired printer: " + device.getAddress());
        }
    }
}
