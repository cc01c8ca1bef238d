/*
 * Runs a ReaderRunnable on its own thread, feeds raw printer replies into readQueue and checks the
 * JavaPOS events it posts on eventQueue. The reader also consumes the other shared queues: each
 * completion reply uses up one ID from outputIDQueue, and a PrintJob on printQueue marks printing
 * as under way. Drawer and MSR services are attached per test so that status bits and card tracks
 * reach their properties.
 */
package com.fenvilia.services.runnable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvilia.printer.MobileCommand;
import com.fenvilia.printer.builder.TripleDes;
import com.fenvilia.services.PrintJob;
import com.fenvilia.services.cashdrawer.CashDrawerBaseService;
import com.fenvilia.services.msr.MSRBaseService;
import com.fenvilia.services.msr.MSRProperties;
import com.fenvilia.services.posprinter.POSPrinterBaseService;

import java.io.ByteArrayOutputStream;
import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.JposEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderRunnableTest {

    private final POSPrinterBaseService printer = new POSPrinterBaseService();
    private final BlockingQueue<byte[]> readQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<JposEvent> eventQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<Integer> outputIDQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<PrintJob> printQueue = new LinkedBlockingQueue<>();
    private final ReaderRunnable reader = new ReaderRunnable(printer, readQueue, eventQueue, outputIDQueue, printQueue);
    private Thread thread;

    @Before
    public void startReader() {
        thread = new Thread(reader);
        thread.start();
    }

    @After
    public void stopReader() throws InterruptedException {
        // join waits for the reader's loop to end, so the runnable must stop on interrupt; the key
        // property is then cleared so no test inherits another's key.
        thread.interrupt();
        thread.join();
        System.clearProperty(TripleDes.KEY_PROPERTY);
    }

    private JposEvent nextEvent() throws InterruptedException {
        // A reply that yields no event fails with "no event" after five seconds instead of hanging
        // the test.
        JposEvent event = eventQueue.poll(5, TimeUnit.SECONDS);
        assertNotNull("no event", event);
        return event;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    /**
     * Four-byte status reply: first and third bytes chosen, second zero, last fixed at 0x0F.
     */
    private static byte[] status(int first, int third) {
        return new byte[] { (byte) first, 0, (byte) third, 0x0F };
    }

    @Test
    public void printerRepliesBecomeEvents() throws Exception {
        CashDrawerBaseService drawer = new CashDrawerBaseService();
        reader.setCashDrawerService(drawer);
        outputIDQueue.put(7);
        // Status and completion text arrive in one read; the reader takes ID 7 from outputIDQueue
        // for the OutputCompleteEvent.
        readQueue.put(concat(status(0x10, 0), "CHECK_BIXOLON".getBytes()));
        assertEquals(7, ((OutputCompleteEvent) nextEvent()).getOutputID());

        printQueue.put(new PrintJob());
        readQueue.put(status(0x30, 0));    // cover open while printing
        readQueue.put(status(0x10, 0x03)); // cover closed, paper near end
        readQueue.put(status(0x1C, 0));    // paper empty; bit 2 is the drawer too
        // The three replies must give exactly these six events in this order, with the error
        // second, right after status 11.
        assertEquals(11, ((StatusUpdateEvent) nextEvent()).getStatus());
        assertEquals(201, ((ErrorEvent) nextEvent()).getErrorCodeExtended());
        int[] statuses = { 12, 25, 24, 26 };
        for (int expected : statuses) {
            assertEquals(expected, ((StatusUpdateEvent) nextEvent()).getStatus());
        }

        // the job hit an error: its completion raises no event, but its ID is used up
        outputIDQueue.put(8);
        // If this reply did not consume ID 8, the next completion would report 8 instead of 9.
        readQueue.put("_BIXOLON".getBytes());
        outputIDQueue.put(9);
        readQueue.put("_BIXOLON".getBytes());
        assertEquals(9, ((OutputCompleteEvent) nextEvent()).getOutputID());
        // Set by bit 2 of the 0x1C status byte, which the reader also hands to the drawer service.
        assertTrue(drawer.getProperties().isDrawerOpened());
        printer.setDirectIOCommand(1);
        readQueue.put(new byte[] { 0x01, 0x02 });
        assertArrayEquals(new byte[] { 0x01, 0x02 }, (byte[]) ((DirectIOEvent) nextEvent()).getObject());
    }

    @Test
    public void cardTracksBecomeDataEvents() throws Exception {
        MSRBaseService msr = new MSRBaseService();
        MSRProperties properties = msr.getProperties();
        properties.setDeviceEnabled(true);
        properties.setDataEventEnabled(true);
        reader.setMSRService(msr, new LinkedBlockingQueue<>());
        byte[] separator = { 0x1C };

        // 7 asks for tracks one, two and three; the card spans two reads, so the reader must
        // collect it until MSR_NORMAL_END.
        properties.setTracksToRead(7);
        readQueue.put(concat(MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER, "%B1^A?".getBytes()));
        readQueue.put(concat(separator, ";1=2?".getBytes(), separator, "+3?".getBytes(), MobileCommand.MSR_NORMAL_END));
        // Each track's length takes one byte, track 1 lowest: "%B1^A?" is 6, ";1=2?" is 5, "+3?"
        // is 3, giving 0x030506. The 0x1C separators are neither counted nor stored.
        assertEquals(0x030506, ((DataEvent) nextEvent()).getStatus());
        assertArrayEquals("+3?".getBytes(), properties.getTrack3Data());

        properties.setTracksToRead(3);
        readQueue.put(concat(MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER, "%B1^A?".getBytes(), separator,
                ";1=2?".getBytes(), MobileCommand.MSR_NORMAL_END));
        // With 3 only two tracks are read, so only the two low bytes are set.
        assertEquals(0x0506, ((DataEvent) nextEvent()).getStatus());
        assertArrayEquals(";1=2?".getBytes(), properties.getTrack2Data());

        String key = "0123456789ABCDEFFEDCBA98765432100011223344556677";
        // The reader takes its key from this property; 48 hex digits give the 24 bytes DESede
        // needs, and the cipher below uses the CBC mode and PKCS5 padding the reader must decrypt
        // with.
        System.setProperty(TripleDes.KEY_PROPERTY, key);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexFormat.of().parseHex(key), "DESede"),
                new IvParameterSpec(new byte[8]));
        byte[] encrypted = cipher.doFinal("%B4111^DOE/J?".getBytes());
        properties.setDataEncryptionAlgorithm(2);
        properties.setTracksToRead(1);
        readQueue.put(concat(MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK1_HEADER, encrypted,
                MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK1_FOOTER));
        // For encrypted data the status is the ciphertext length: 13 bytes of track text pad to
        // 16. Track 1 still holds the decrypted text.
        assertEquals(encrypted.length, ((DataEvent) nextEvent()).getStatus());
        assertArrayEquals("%B4111^DOE/J?".getBytes(), properties.getTrack1Data());
    }
}
