package com.fenvilia.printer.builder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fenvilia.printer.charset.Cp864;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EscapeSequenceBuilderTest {

    private static final String ESC = "\u001B|";

    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void buildTurnsUnifiedPosEscapesIntoEscPos() {
        String text = ESC + "cA" + ESC + "bCB" + ESC + "!bC" + ESC + "uCU" + ESC + "!uC" + ESC + "rvCR" + ESC + "!rvC"
                + ESC + "4CW" + ESC + "1C" + ESC + "bMb" + ESC + "N" + ESC + "2lF" + ESC + "fP";
        byte[] expected = bytes(0x1B, 0x61, 1,
                0x1B, 0x45, 1, 'B', 0x1B, 0x45, 0,
                0x1B, 0x2D, 2, 'U', 0x1B, 0x2D, 0,
                0x1D, 0x42, 1, 'R', 0x1D, 0x42, 0,
                0x1D, 0x21, 0x11, 'W', 0x1D, 0x21, 0,
                0x1B, 0x4D, 1, 'b',
                0x1B, 0x45, 0, 0x1B, 0x2D, 0, 0x1D, 0x42, 0, 0x1D, 0x21, 0, 0x1B, 0x61, 0, 0x1B, 0x47, 0, 0x1B, 0x4D, 0,
                0x0A, 0x0A,
                0x0A, 0x1D, 0x56, 1);
        assertArrayEquals(expected, EscapeSequenceBuilder.build(text, null, "US-ASCII", null, false));
    }

    @Test
    public void byteOutputStartsWithTheCharsetInitCommand() {
        // ESC t 16 selects the code page before the text
        assertArrayEquals(bytes(0x1B, 0x74, 16, 'a'), EscapeSequenceBuilder.build("a", null, "US-ASCII", bytes(0x1B, 0x74, 16), false));
    }

    @Test
    public void buildShapesAndReordersAnArabicLineIntoCp864() {
        // "salam 12": visual order is the digits, the space, then meem (isolated), lam-alef
        // (final) and seen (initial), in CP864's codes.
        byte[] line = EscapeSequenceBuilder.build("\u0633\u0644\u0627\u0645 \u0661\u0662", new Cp864(), "IBM864", null, false);
        assertArrayEquals(bytes(0xB1, 0xB2, 0x20, 0xEF, 0x9E, 0xD3), line);
    }

    @Test
    public void textAfterAnUnsupportedEscapeIsKept() {
        // italic has no ESC/POS command and is dropped, so it isn't printed as text
        byte[] line = EscapeSequenceBuilder.build("a" + ESC + "bCb" + ESC + "iCc", StandardCharsets.US_ASCII, "US-ASCII", null, false);
        assertEquals("a\u001BE\u0001bc", new String(line, StandardCharsets.US_ASCII));
        assertArrayEquals(bytes('a', 'c'), EscapeSequenceBuilder.build("a" + ESC + "iCc", null, "US-ASCII", null, false));
    }
}
