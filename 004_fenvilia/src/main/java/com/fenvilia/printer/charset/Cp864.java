/*
 * Presents the JDK's IBM864 code page as a distinct Charset type and delegates every coding
 * operation to it.
 */
package com.fenvilia.printer.charset;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * The CP864 (DOS Arabic) code page, by which EscapeSequenceBuilder knows to shape and reorder Arabic
 * text. The JDK's IBM864 charset does the coding.
 */
public class Cp864 extends Charset {

    private static final Charset JDK_CHARSET = Charset.forName("IBM864");

    public Cp864() {
        // Reusing the JDK name and aliases makes name() match IBM864. Charset.equals compares
        // names, so an instance even equals the JDK charset, and only the class tells the two
        // apart.
        super(JDK_CHARSET.name(), JDK_CHARSET.aliases().toArray(new String[0]));
    }

    @Override
    public boolean contains(Charset cs) {
        return JDK_CHARSET.contains(cs);
    }

    @Override
    public CharsetDecoder newDecoder() {
        return JDK_CHARSET.newDecoder();
    }

    @Override
    public CharsetEncoder newEncoder() {
        return JDK_CHARSET.newEncoder();
    }
}
