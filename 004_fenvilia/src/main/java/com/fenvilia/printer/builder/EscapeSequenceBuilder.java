/*
 * Translates text that carries bar-marked escape sequences into a stream of printer bytes. build
 * scans the input with one large regular expression and passes each matched sequence to
 * getPrinterCommand, or to getPrinterCommandArabic in the Arabic branch. It splices the returned
 * command between the surrounding text segments, which are encoded with the requested charset.
 * When an Arabic single-byte charset is used for a printer without native Unicode, reorderArabic
 * and convertToCP864 first shape the whole input, put it in visual order and map it to IBM-864. In
 * that case a second pattern set, whose prefix is a bar followed by ESC, is matched as well.
 * Character size lives in static fields that persist between sequences and between calls, so size
 * sequences build on each other.
 */
package com.fenvilia.printer.builder;

import com.fenvilia.printer.POSCommand;
import com.fenvilia.printer.PrinterCommand;
import com.fenvilia.printer.charset.Cp864;
import com.fenvilia.printer.charset.Windows1256;
import com.fenvilia.util.LogService;
import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members: regex fragments for each sequence, the two combined alternations, and
 * the methods that turn matches into command strings.
 */
public final class EscapeSequenceBuilder {
	private static final String TAG = EscapeSequenceBuilder.class.getSimpleName();
	// ESC (1B h) followed by a vertical bar
	private static final String VERTICAL_BAR = "\\|";
	/**
	 * new String on the single byte 0x1B gives the character U+001B in an ASCII-compatible default
	 * charset. When this fragment is compiled into a regex, the backslash in VERTICAL_BAR keeps
	 * the bar literal instead of acting as alternation, so every normal sequence starts with the
	 * two characters ESC and '|'.
	 */
	private static final String ESC = new StringBuilder()
		.append(new String(new byte[] { 0x1B }))
		.append(VERTICAL_BAR)
		.toString();
	// Vertical bar followed by ESC (1B h)
	private static final String ESC_ARABIC = new StringBuilder()
			.append(VERTICAL_BAR)
			.append(new String(new byte[] { 0x1B }))        
			.toString();
	
	// 0..9 
	private static final String ANY_DIGIT_CHARACTER = "[0-9]";
	/**
	 * Marks the off form of a toggle. The toggle patterns let it appear at most once, directly
	 * after the two-character prefix, which is why the handlers look for it at charAt(2).
	 */
	private static final String DISABLED = "!";
	/**
	 * These quantifiers are appended after the fragment they govern, so ANY_DIGIT_CHARACTER
	 * followed by ZERO_OR_MORE reads [0-9]* and also accepts no digits at all.
	 */
	private static final String ZERO_OR_MORE = "*";
	private static final String ZERO_OR_ONE = "?";
	private static final String ONE_OR_MORE = "+";

	/**
	 * Matches ESC|P as well as ESC|3P or ESC|12P. getPrinterCommand ignores the digits and returns
	 * the same partial cut for each.
	 */
	private static final String PAPER_CUT = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append(ZERO_OR_MORE)
		.append("P")
		.toString();
	
	/**
	 * Differs from PAPER_CUT only by the 'f' before 'P'. Because the regex needs 'P' right after
	 * the digits, ESC|5fP fails PAPER_CUT and is taken by this alternative.
	 */
	private static final String FEED_PAPER_CUT = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append(ZERO_OR_MORE)
		.append("fP")
		.toString();
	
	/**
	 * Recognised so that the sequence is consumed from the text, but getPrinterCommand maps it to
	 * null.
	 */
	private static final String FEED_PAPER_CUT_STAMP = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append(ZERO_OR_MORE)
		.append("sP")
		.toString();
	
	/**
	 * Fixed sequences like this one take no digits: ESC|2sL fits no alternative and stays in the
	 * output as ordinary characters.
	 */
	private static final String FIRE_STAMP = new StringBuilder()
		.append(ESC)
		.append("sL")
		.toString();
	
	/**
	 * The digit run is accepted but never read by the handler, which returns null for this
	 * sequence.
	 */
	private static final String PRINT_BITMAP = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append(ZERO_OR_MORE)
		.append("B")
		.toString();
	
	/**
	 * Top and bottom logo sequences differ only in their first suffix letter.
	 */
	private static final String PRINT_TOP_LOGO = new StringBuilder()
		.append(ESC)
		.append("tL")
		.toString();
	
	private static final String PRINT_BOTTOM_LOGO = new StringBuilder()
		.append(ESC)
		.append("bL")
		.toString();
	
	/**
	 * The digit run is the line count read by getPrinterCommand, so ESC|3lF gives three line
	 * feeds.
	 */
	private static final String FEED_LINES = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append(ZERO_OR_MORE)
		.append("lF")
		.toString();
	
	/**
	 * Unit and reverse feeds share the optional digit run with FEED_LINES but end in "uF" and
	 * "rF".
	 */
	private static final String FEED_UNITS = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append(ZERO_OR_MORE)
		.append("uF")
		.toString();
	
	private static final String FEED_REVERSE = new StringBuilder()
	.append(ESC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("rF")
	.toString();
	
	/**
	 * ONE_OR_MORE makes the digits required here, unlike the feed patterns. ESC|E alone therefore
	 * fits nothing and is left in the text.
	 */
	private static final String PASS_THROUGH_EMBEDDED_DATA = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append(ONE_OR_MORE)
		.append("E")
		.toString();
	
	/**
	 * Also needs at least one digit, so ESC|R without digits is not consumed.
	 */
	private static final String PRINT_IN_LINE_BARCODE = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append(ONE_OR_MORE)
		.append("R")
		.toString();
	
	/**
	 * The escaped asterisk is a literal '*' between the prefix and the digits, as in ESC|*2dL.
	 */
	private static final String PRINT_IN_LINE_RULED_LINE = new StringBuilder()
		.append(ESC)
		.append("\\*")
		.append(ANY_DIGIT_CHARACTER)
		.append(ONE_OR_MORE)
		.append("dL")
		.toString();
	
	/**
	 * Requires at least one digit before "fT".
	 */
	private static final String FONT_TYPEFACE_SELECTION = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append(ONE_OR_MORE)
		.append("fT")
		.toString();
	
	/**
	 * ESC|bC turns emphasis on and ESC|!bC turns it off. The optional '!' is the only variable
	 * part.
	 */
	private static final String BOLD = new StringBuilder()
		.append(ESC)
		.append(DISABLED)
		.append(ZERO_OR_ONE)
		.append("bC")
		.toString();

	/**
	 * Accepts an optional '!' and then at most one digit, e.g. ESC|uC, ESC|2uC or ESC|!uC.
	 * ESC|12uC does not fit.
	 */
	private static final String UNDERLINE = new StringBuilder()
		.append(ESC)
		.append(DISABLED)
		.append(ZERO_OR_ONE)
		.append(ANY_DIGIT_CHARACTER)
		.append(ZERO_OR_ONE)
		.append("uC")
		.toString();

	/**
	 * Same toggle shape as BOLD, with the suffix "iC".
	 */
	private static final String ITALIC = new StringBuilder()
		.append(ESC)
		.append(DISABLED)
		.append(ZERO_OR_ONE)
		.append("iC")
		.toString();
	
	
	
	/**
	 * The digit run is optional and unused by the handler.
	 */
	private static final String ALTERNATE_COLOR = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append(ZERO_OR_MORE)
		.append("rC")
		.toString();
	
	/**
	 * The three-letter suffix "rvC" keeps this apart from ALTERNATE_COLOR's "rC".
	 */
	private static final String REVERSE_VIDEO = new StringBuilder()
		.append(ESC)
		.append(DISABLED)
		.append(ZERO_OR_ONE)
		.append("rvC")
		.toString();
	
	/**
	 * Optional digits followed by "sC".
	 */
	private static final String SHADING = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append(ZERO_OR_MORE)
		.append("sC")
		.toString();
	
	/**
	 * The digit is part of the fixed text, so ESC|1C through ESC|4C are four separate sequences
	 * with no quantifier.
	 */
	private static final String SINGLE_HIGH_WIDE = new StringBuilder()
		.append(ESC)
		.append("1C")
		.toString();
	
	private static final String DOUBLE_WIDE = new StringBuilder()
		.append(ESC)
		.append("2C")
		.toString();
	
	private static final String DOUBLE_HIGH = new StringBuilder()
		.append(ESC)
		.append("3C")
		.toString();
	
	private static final String DOUBLE_HIGH_WIDE = new StringBuilder()
		.append(ESC)
		.append("4C")
		.toString();
	
	/**
	 * Exactly one digit and no quantifier: ESC|3hC matches, but ESC|12hC does not.
	 */
	private static final String SCALE_HORIZONTALLY = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append("hC")
		.toString();
	
	private static final String SCALE_VERTICALLY = new StringBuilder()
		.append(ESC)
		.append(ANY_DIGIT_CHARACTER)
		.append("vC")
		.toString();
	
	/**
	 * The digit run is optional.
	 */
	private static final String RGB_COLOR = new StringBuilder()
	.append(ESC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("fC")
	.toString();
	
	/**
	 * Subscript and superscript are toggles with "tbC" and "tpC" suffixes.
	 */
	private static final String SUB_SCRIPT = new StringBuilder()
		.append(ESC)
		.append(DISABLED)
		.append(ZERO_OR_ONE)
		.append("tbC")
		.toString();
	
	private static final String SUPER_SCRIPT = new StringBuilder()
		.append(ESC)
		.append(DISABLED)
		.append(ZERO_OR_ONE)
		.append("tpC")
		.toString();
	
	/**
	 * The three alignment sequences take no digits and no '!'.
	 */
	private static final String CENTER = new StringBuilder()
		.append(ESC)
		.append("cA")
		.toString();
	
	private static final String RIGHT_JUSTIFY = new StringBuilder()
		.append(ESC)
		.append("rA")
		.toString();
	
	private static final String LEFT_JUSTIFY = new StringBuilder()
		.append(ESC)
		.append("lA")
		.toString();
	
	/**
	 * Unlike UNDERLINE, any number of digits may follow the optional '!', as in ESC|!15stC.
	 */
	private static final String STRIKE_THROUGH = new StringBuilder()
	.append(ESC)
	.append(DISABLED)
	.append(ZERO_OR_ONE)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("stC")
	.toString();

	/**
	 * Font sequences end in 'M' and take no digits.
	 */
	private static final String FONT_A = new StringBuilder()
		.append(ESC)
		.append("aM")
		.toString();

	private static final String FONT_B = new StringBuilder()
		.append(ESC)
		.append("bM")
		.toString();
	
	private static final String FONT_C = new StringBuilder()
		.append(ESC)
		.append("cM")
		.toString();
			
	/**
	 * A single reset sequence; see the NORMAL branch in getPrinterCommand for what it emits.
	 */
	private static final String NORMAL = new StringBuilder()
		.append(ESC)
		.append("N")
		.toString();

	/**
	 * The Arabic set repeats each sequence with the prefix order swapped to a bar and then ESC.
	 * The tails are identical and the prefix is still two characters, so the charAt(2) and
	 * substring(2, ...) offsets in the handlers still apply.
	 */
	private static final String PAPER_CUT_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("P")
	.toString();

	private static final String FEED_PAPER_CUT_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("fP")
	.toString();

	private static final String FEED_PAPER_CUT_STAMP_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("sP")
	.toString();

	/**
	 * Like FIRE_STAMP, this takes no digits.
	 */
	private static final String FIRE_STAMP_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("sL")
	.toString();

	private static final String PRINT_BITMAP_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("B")
	.toString();

	private static final String PRINT_TOP_LOGO_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("tL")
	.toString();

	private static final String PRINT_BOTTOM_LOGO_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("bL")
	.toString();

	/**
	 * The line count still starts at index 2 after the swapped prefix.
	 */
	private static final String FEED_LINES_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("lF")
	.toString();

	private static final String FEED_UNITS_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("uF")
	.toString();

	private static final String FEED_REVERSE_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("rF")
	.toString();

	private static final String PASS_THROUGH_EMBEDDED_DATA_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ONE_OR_MORE)
	.append("E")
	.toString();

	private static final String PRINT_IN_LINE_BARCODE_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ONE_OR_MORE)
	.append("R")
	.toString();

	/**
	 * Keeps the literal asterisk between the swapped prefix and the required digits.
	 */
	private static final String PRINT_IN_LINE_RULED_LINE_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("\\*")
	.append(ANY_DIGIT_CHARACTER)
	.append(ONE_OR_MORE)
	.append("dL")
	.toString();

	private static final String FONT_TYPEFACE_SELECTION_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ONE_OR_MORE)
	.append("fT")
	.toString();

	private static final String BOLD_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(DISABLED)
	.append(ZERO_OR_ONE)
	.append("bC")
	.toString();

	/**
	 * Same optional '!' and at most one digit as UNDERLINE.
	 */
	private static final String UNDERLINE_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(DISABLED)
	.append(ZERO_OR_ONE)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_ONE)
	.append("uC")
	.toString();

	private static final String ITALIC_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(DISABLED)
	.append(ZERO_OR_ONE)
	.append("iC")
	.toString();

	private static final String ALTERNATE_COLOR_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("rC")
	.toString();

	private static final String REVERSE_VIDEO_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(DISABLED)
	.append(ZERO_OR_ONE)
	.append("rvC")
	.toString();

	private static final String SHADING_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("sC")
	.toString();

	/**
	 * The fixed size digits 1 to 4 are repeated with the swapped prefix.
	 */
	private static final String SINGLE_HIGH_WIDE_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("1C")
	.toString();

	private static final String DOUBLE_WIDE_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("2C")
	.toString();

	private static final String DOUBLE_HIGH_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("3C")
	.toString();

	private static final String DOUBLE_HIGH_WIDE_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("4C")
	.toString();

	/**
	 * Exactly one digit, as in the normal form.
	 */
	private static final String SCALE_HORIZONTALLY_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append("hC")
	.toString();

	private static final String SCALE_VERTICALLY_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append("vC")
	.toString();

	private static final String RGB_COLOR_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("fC")
	.toString();

	private static final String SUB_SCRIPT_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(DISABLED)
	.append(ZERO_OR_ONE)
	.append("tbC")
	.toString();

	private static final String SUPER_SCRIPT_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(DISABLED)
	.append(ZERO_OR_ONE)
	.append("tpC")
	.toString();

	private static final String CENTER_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("cA")
	.toString();

	private static final String RIGHT_JUSTIFY_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("rA")
	.toString();

	private static final String LEFT_JUSTIFY_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("lA")
	.toString();

	/**
	 * Any number of digits may follow the optional '!', as in STRIKE_THROUGH.
	 */
	private static final String STRIKE_THROUGH_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append(DISABLED)
	.append(ZERO_OR_ONE)
	.append(ANY_DIGIT_CHARACTER)
	.append(ZERO_OR_MORE)
	.append("stC")
	.toString();

	private static final String FONT_A_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("aM")
	.toString();

	private static final String FONT_B_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("bM")
	.toString();

	private static final String FONT_C_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("cM")
	.toString();

	private static final String NORMAL_ARABIC = new StringBuilder()
	.append(ESC_ARABIC)
	.append("N")
	.toString();
	
	/**
	 * Joins the 37 sequences into one alternation, each in its own capturing group, so the matcher
	 * reports 37 groups. At any position the regex engine tries the alternatives left to right and
	 * takes the first that fits. The suffixes differ enough that the order does not change which
	 * sequence is recognised.
	 */
	private static final String PATTERN = new StringBuilder()
		.append("(").append(PAPER_CUT).append(")").append("|")
		.append("(").append(FEED_PAPER_CUT).append(")").append("|")
		.append("(").append(FEED_PAPER_CUT_STAMP).append(")").append("|")
		.append("(").append(FIRE_STAMP).append(")").append("|")
		.append("(").append(PRINT_BITMAP).append(")").append("|")
		.append("(").append(PRINT_TOP_LOGO).append(")").append("|")
		.append("(").append(PRINT_BOTTOM_LOGO).append(")").append("|")
		.append("(").append(FEED_LINES).append(")").append("|")
		.append("(").append(FEED_UNITS).append(")").append("|")
		.append("(").append(FEED_REVERSE).append(")").append("|")
		.append("(").append(PASS_THROUGH_EMBEDDED_DATA).append(")").append("|")
		.append("(").append(PRINT_IN_LINE_BARCODE).append(")").append("|")
		.append("(").append(PRINT_IN_LINE_RULED_LINE).append(")").append("|")
		.append("(").append(FONT_TYPEFACE_SELECTION).append(")").append("|")
		.append("(").append(BOLD).append(")").append("|")
		.append("(").append(UNDERLINE).append(")").append("|")
		.append("(").append(ITALIC).append(")").append("|")
		.append("(").append(ALTERNATE_COLOR).append(")").append("|")
		.append("(").append(REVERSE_VIDEO).append(")").append("|")
		.append("(").append(SHADING).append(")").append("|")
		.append("(").append(SINGLE_HIGH_WIDE).append(")").append("|")
		.append("(").append(DOUBLE_WIDE).append(")").append("|")
		.append("(").append(DOUBLE_HIGH).append(")").append("|")
		.append("(").append(DOUBLE_HIGH_WIDE).append(")").append("|")
		.append("(").append(SCALE_HORIZONTALLY).append(")").append("|")
		.append("(").append(SCALE_VERTICALLY).append(")").append("|")
		.append("(").append(RGB_COLOR).append(")").append("|")
		.append("(").append(SUB_SCRIPT).append(")").append("|")
		.append("(").append(SUPER_SCRIPT).append(")").append("|")
		.append("(").append(CENTER).append(")").append("|")
		.append("(").append(RIGHT_JUSTIFY).append(")").append("|")
		.append("(").append(LEFT_JUSTIFY).append(")").append("|")
		.append("(").append(STRIKE_THROUGH).append(")").append("|")
		.append("(").append(FONT_A).append(")").append("|")
		.append("(").append(FONT_B).append(")").append("|")
		.append("(").append(FONT_C).append(")").append("|")
		.append("(").append(NORMAL).append(")")
		.toString();
	
	/**
	 * Each entry starts with '|', so this string can be appended directly to PATTERN to form a
	 * single alternation of 74 groups.
	 */
	private static final String PATTERN_ARABIC = new StringBuilder()
			.append("|(").append(PAPER_CUT_ARABIC).append(")")
			.append("|(").append(FEED_PAPER_CUT_ARABIC).append(")")
			.append("|(").append(FEED_PAPER_CUT_STAMP_ARABIC).append(")")
			.append("|(").append(FIRE_STAMP_ARABIC).append(")")
			.append("|(").append(PRINT_BITMAP_ARABIC).append(")")
			.append("|(").append(PRINT_TOP_LOGO_ARABIC).append(")")
			.append("|(").append(PRINT_BOTTOM_LOGO_ARABIC).append(")")
			.append("|(").append(FEED_LINES_ARABIC).append(")")
			.append("|(").append(FEED_UNITS_ARABIC).append(")")
			.append("|(").append(FEED_REVERSE_ARABIC).append(")")
			.append("|(").append(PASS_THROUGH_EMBEDDED_DATA_ARABIC).append(")")
			.append("|(").append(PRINT_IN_LINE_BARCODE_ARABIC).append(")")
			.append("|(").append(PRINT_IN_LINE_RULED_LINE_ARABIC).append(")")
			.append("|(").append(FONT_TYPEFACE_SELECTION_ARABIC).append(")")
			.append("|(").append(BOLD_ARABIC).append(")")
			.append("|(").append(UNDERLINE_ARABIC).append(")")
			.append("|(").append(ITALIC_ARABIC).append(")")
			.append("|(").append(ALTERNATE_COLOR_ARABIC).append(")")
			.append("|(").append(REVERSE_VIDEO_ARABIC).append(")")
			.append("|(").append(SHADING_ARABIC).append(")")
			.append("|(").append(SINGLE_HIGH_WIDE_ARABIC).append(")")
			.append("|(").append(DOUBLE_WIDE_ARABIC).append(")")
			.append("|(").append(DOUBLE_HIGH_ARABIC).append(")")
			.append("|(").append(DOUBLE_HIGH_WIDE_ARABIC).append(")")
			.append("|(").append(SCALE_HORIZONTALLY_ARABIC).append(")")
			.append("|(").append(SCALE_VERTICALLY_ARABIC).append(")")
			.append("|(").append(RGB_COLOR_ARABIC).append(")")
			.append("|(").append(SUB_SCRIPT_ARABIC).append(")")
			.append("|(").append(SUPER_SCRIPT_ARABIC).append(")")
			.append("|(").append(CENTER_ARABIC).append(")")
			.append("|(").append(RIGHT_JUSTIFY_ARABIC).append(")")
			.append("|(").append(LEFT_JUSTIFY_ARABIC).append(")")
			.append("|(").append(STRIKE_THROUGH_ARABIC).append(")")
			.append("|(").append(FONT_A_ARABIC).append(")")
			.append("|(").append(FONT_B_ARABIC).append(")")
			.append("|(").append(FONT_C_ARABIC).append(")")
			.append("|(").append(NORMAL_ARABIC).append(")")
			.toString();
	
	// Font properties
	private static int characterWidth;
	/**
	 * Width is held as a multiple of 16 from 0 to 112 and height as 0 to 7, so their sum packs
	 * width into the high nibble and height into the low nibble of the one size byte. Both fields
	 * are static, so a later size sequence keeps the other dimension set earlier, across calls
	 * too.
	 */
	private static int characterHeight;
	
	// Arabic property
	private static boolean inputArabic = false;
	
	// Convert escape sequence to ESC/POS
	public static byte[] build(String s, Charset charset, String charsetName, 
			byte[] charsetInitCommand, boolean nativeUnicodePrinter) {
		// Convert Arabic
		StringBuffer buffer;
		// build fills two outputs at once. buffer is a string of text and command characters.
		// segmentList is a list of byte arrays whose total length is kept in len. Only one of the
		// two is returned, chosen by whether charset is null. offset marks the end of the last
		// match, so the text between matches runs from offset to the next start.
		byte[] data = null;
		int offset = 0;
		int len = 0;
		int count = 0;
		int start = 0;
		int end = 0;
		String command = null;
		// Only the Cp864 and Windows1256 charsets, and only for a printer without native Unicode,
		// lead to shaping and reordering of the whole input, escape sequences included.
		if ((charset instanceof Cp864 || charset instanceof Windows1256)
				&& !nativeUnicodePrinter) {
			s = reorderArabic(s);
			// inputArabic is static, so this choice is also seen by later calls.
			inputArabic = true;
		}
		if(!inputArabic){
			// The pattern is compiled on each call. The logged group count is 37, one per
			// sequence.
			Pattern pattern = Pattern.compile(PATTERN);
			Matcher m = pattern.matcher(s);  
			LogService.d(TAG, "groupCount: " + m.groupCount());
			buffer = new StringBuffer();
			
			// The charset init command leads both outputs, ahead of all text and commands. For
			// buffer it is decoded with the platform default charset.
			if (charsetInitCommand != null) {
				buffer.append(new String(charsetInitCommand));
			}
			
			LinkedList<byte[]> segmentList = new LinkedList<byte[]>();
			
			if (charsetInitCommand != null) {
				segmentList.add(charsetInitCommand);
				len += charsetInitCommand.length;
			}
		
			// Each find returns the next non-overlapping match. For "A" + ESC|2lF + "B", the only
			// match spans 1 to 6, so the segments become "A", one segment holding two line feeds
			// and, after the loop, "B".
			while (m.find()) {
				start = m.start();
				end = m.end();
				// start and end are character indices into s. They are used both to cut out the
				// sequence and to bound the text segment before it.
				command = s.substring(start, end);
				LogService.d(TAG, "action: " + command + "(" + start + ", " + end + ")");
				
				command = getPrinterCommand(command);
				// An unsupported sequence has no command; it is dropped rather than printed as text.
				if (command == null) {
					command = "";
				}
				
				// appendReplacement copies the text since the previous match and then the
				// replacement. quoteReplacement is needed because command characters may include
				// '$' or a backslash, which would otherwise be read as group references or
				// escapes.
				m.appendReplacement(buffer, Matcher.quoteReplacement(command));
				
				try {
					// The plain text before this match is encoded with charsetName. If that name
					// is unknown, the platform default is used instead, and the finally block adds
					// whichever array was produced.
					data = s.substring(offset, start).getBytes(charsetName);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					data = s.substring(offset, start).getBytes();
				} finally {
					segmentList.add(data);
					len += data.length;
				}
				
				// Command strings are encoded with the platform default charset, the same one used
				// to build them from byte arrays, not with charsetName.
				data = command.getBytes();
				segmentList.add(data);
				len += data.length;
				// Advancing offset past the match keeps the escape sequence itself out of the text
				// segments.
				offset = end;
				
				LogService.v(TAG, "[" + (++count) + "] buffer: " + buffer);
			}
			
			// Text after the last match is added by hand instead of with appendTail. With no match
			// at all, offset is 0 and the whole input lands here. An empty input adds nothing.
			if (offset < s.length()) {
				buffer.append(s.substring(offset, s.length()));
				
				try {
					data = s.substring(offset, s.length()).getBytes(charsetName);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					data = s.substring(offset, s.length()).getBytes();
				} finally {
					segmentList.add(data);
					len += data.length;
				}
				
				LogService.v(TAG, "[" + (++count) + "] buffer: " + buffer);
			}
			
			// With a charset, buffer is encoded as a whole, commands included, so command
			// characters also go through that charset. Without one, the segments are copied in
			// order into an array of exactly len bytes.
			if (charset != null) {
				return buffer.toString().getBytes(charset);
			} else {
				ByteBuffer byteBuffer = ByteBuffer.allocate(len);
				
				for (byte[] item : segmentList) {
					byteBuffer.put(item);
				}
				
				return byteBuffer.array(); 
			}
		}else{
			// The Arabic branch matches both prefix orders. Because PATTERN_ARABIC starts with
			// '|', plain concatenation gives one alternation of 74 groups.
			Pattern pattern = Pattern.compile(PATTERN+PATTERN_ARABIC);
			Matcher m = pattern.matcher(s);  
			LogService.d(TAG, "groupCount: " + m.groupCount());
			buffer = new StringBuffer();
			
			// As in the first branch, the init command leads both outputs.
			if (charsetInitCommand != null) {
				buffer.append(new String(charsetInitCommand));
			}
			
			LinkedList<byte[]> segmentList = new LinkedList<byte[]>();
			
			if (charsetInitCommand != null) {
				segmentList.add(charsetInitCommand);
				len += charsetInitCommand.length;
			}
			
			// The loop is the same as the first branch, except for which mapping method resolves
			// each match.
			while (m.find()) {
				start = m.start();
				end = m.end();
				command = s.substring(start, end);
				LogService.d(TAG, "action: " + command + "(" + start + ", " + end + ")");
				
				// getPrinterCommandArabic tries the normal mapping first and turns to the
				// swapped-prefix mapping only when that yields null.
				command = getPrinterCommandArabic(command);
				// An unsupported sequence has no command; it is dropped rather than printed as text.
				if (command == null) {
					command = "";
				}
				
				// quoteReplacement matters here for the same reason as above: command characters
				// must not be read as group references.
				m.appendReplacement(buffer, Matcher.quoteReplacement(command));
				
				// Text between matches has already been shaped and mapped by reorderArabic, and
				// here it is encoded with charsetName like any other text.
				try {
					data = s.substring(offset, start).getBytes(charsetName);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					data = s.substring(offset, start).getBytes();
				} finally {
					segmentList.add(data);
					len += data.length;
				}
				
				// Commands are again encoded with the default charset rather than with
				// charsetName.
				data = command.getBytes();
				segmentList.add(data);
				len += data.length;
				offset = end;
				
				LogService.v(TAG, "[" + (++count) + "] buffer: " + buffer);
			}
			
			// The tail after the last match, or the whole string when nothing matched.
			if (offset < s.length()) {
				buffer.append(s.substring(offset, s.length()));
				
				try {
					data = s.substring(offset, s.length()).getBytes(charsetName);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					data = s.substring(offset, s.length()).getBytes();
				} finally {
					segmentList.add(data);
					len += data.length;
				}
				
				LogService.v(TAG, "[" + (++count) + "] buffer: " + buffer);
			}
			
			// The same choice of output as in the first branch: the whole buffer through charset,
			// or the collected segments when charset is null.
			if (charset != null) {
				return buffer.toString().getBytes(charset);
			} else {
				ByteBuffer byteBuffer = ByteBuffer.allocate(len);
				
				for (byte[] item : segmentList) {
					byteBuffer.put(item);
				}
				
				return byteBuffer.array(); 
			}
		}
	}

	// Reorder Arabic
	private static String reorderArabic(String s){
        // reorderArabic first replaces Arabic letters with their contextual presentation forms. If
        // ICU rejects the text, the original string is returned unchanged and no reordering is
        // done.
        ArabicShaping shaped = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
        String output = null;
        try {
            output = shaped.shape(s);
        } catch (ArabicShapingException e1) {
        	e1.printStackTrace();
        	return s;
        }
        
        // Bidi with an RTL paragraph level rewrites the shaped text in visual order, and
        // DO_MIRRORING swaps paired characters such as brackets for their mirrored forms.
        Bidi bidi = new Bidi();
        bidi.setPara(output, Bidi.RTL, null);
        output = bidi.writeReordered(Bidi.DO_MIRRORING);
        
        try {
        	
        	// The reordered string is turned into bytes with the platform default charset and
        	// walked by convertToCP864, whose lead-byte checks expect UTF-8 sequences. The
        	// resulting single bytes are decoded as IBM-864 into a string that build then matches
        	// and encodes like any other input.
        	byte[] buf = convertToCP864(output.getBytes());
			return new String(buf, Charset.forName("IBM-864"));
    	} catch (Exception e) {
    		// Any failure here, including an unavailable IBM-864 charset, falls back to the shaped
    		// and reordered text.
    		e.printStackTrace();
    		return output;
    	}
	}
	
	/**
	 * Turns a UTF-8 byte stream into one byte per character. Two-byte sequences led by 0xD9 and
	 * three-byte sequences led by 0xEF each become a single byte, and all other bytes are copied
	 * unchanged. Each loop pass writes one byte and consumes at least one, so the output is never
	 * longer than the input.
	 */
	private static byte[] convertToCP864(byte[] UTFBuf) {
		// CP864 codes for the Arabic presentation forms (UTF-8 lead byte 0xEF)
		final byte[] arabicLetters_avail = new byte[] {
				(byte)193, (byte)194, (byte)162, (byte)195, (byte)165, //0
				(byte)196, (byte)196, (byte)199, (byte)168, (byte)233, //5
				(byte)245, (byte)198, (byte)198, (byte)199, (byte)168, //10
				(byte)169, (byte)169, (byte)200, (byte)200, (byte)201, //15
				(byte)201, (byte)170, (byte)170, (byte)202, (byte)202, //20
				(byte)171, (byte)171, (byte)203, (byte)203, (byte)173, //25
				(byte)173, (byte)204, (byte)204, (byte)174, (byte)174, //30
				(byte)205, (byte)205, (byte)175, (byte)175, (byte)206, //35
				(byte)206, (byte)207, (byte)207, (byte)208, (byte)208, //40
				(byte)209, (byte)209, (byte)210, (byte)210, (byte)188, //45
				(byte)188, (byte)211, (byte)211, (byte)189, (byte)189, //50
				(byte)212, (byte)212, (byte)190, (byte)190, (byte)213, //55
				(byte)213, (byte)235, (byte)235, (byte)214, (byte)214, //60
				(byte)215, (byte)215, (byte)215, (byte)215, (byte)216, //65
				(byte)216, (byte)216, (byte)216, (byte)223, (byte)197, //70
				(byte)217, (byte)236, (byte)238, (byte)237, (byte)218, //75
				(byte)247, (byte)186, (byte)186, (byte)225, (byte)225, //80
				(byte)248, (byte)248, (byte)226, (byte)226, (byte)252, //85
				(byte)252, (byte)227, (byte)227, (byte)251, (byte)251, //90
				(byte)228, (byte)228, (byte)239, (byte)239, (byte)229, //95
				(byte)229, (byte)242, (byte)242, (byte)230, (byte)230, //100
				(byte)243, (byte)231, (byte)231, (byte)244, (byte)232, //105
				(byte)232, (byte)233, (byte)245, (byte)253, (byte)246, //110
				(byte)234, (byte)234, (byte)249, (byte)250, (byte)153, //115
				(byte)154, (byte)157, (byte)158, (byte)157, (byte)158};//120
		
		byte val = 0;
		int index = 0;
		// Sized to the input, which is the largest possible output.
		byte[] printBuff = new byte[UTFBuf.length];
		int j = 0;

		// Conversion from UTF-8 to CP864
		for (int i = 0; i < UTFBuf.length; i++) {
		    // For a 0xD9 lead, the output is the continuation byte plus 0x10, e.g. 0x84 becomes
		    // 0x94.
		    if (UTFBuf[i] == (byte)0xD9) {
		    	i++;
		        val = (byte) (UTFBuf[i] + 0x10); // Adding offset
		    } else if (UTFBuf[i] == (byte)0xEF) {
		    	// For a 0xEF lead, i moves to the second byte and val takes the third, read as a
		    	// signed byte.
		    	i++;
				val = UTFBuf[i + 1];
				// A second byte of 0xB9 maps straight to 0x7D without using the table.
				if (UTFBuf[i] == (byte)0xB9) {
					val = 0x7D;
				} else {
					// A continuation byte from 0x80 to 0xBF is -128 to -65 as a signed byte, so
					// 128 + val falls between 0 and 63, and a second byte of 0xBB adds 64. For
					// example, EF BA 8E gives 128 - 114 = 14, and EF BB 81 gives 1 + 64 = 65.
					index = 128 + val;
					if (UTFBuf[i] == (byte)0xBB) {
						index += 64;
					}
					val = arabicLetters_avail[index];
				}
				// Skips the third byte; together with the loop's own increment, all three bytes
				// are consumed.
				i++;
			} else {
				// ASCII and any other bytes, including lead bytes not checked above, pass through
				// unchanged.
				val = UTFBuf[i];
			}
		    // j counts output bytes and falls behind i each time a multi-byte sequence is
		    // collapsed.
		    printBuff[j] = val;
		    j++;
		}
		
		// Multi-byte UTF-8 letters become one byte each: only the j bytes written are the text.
		return Arrays.copyOf(printBuff, j);
	}
	
	/**
	 * Maps one matched sequence to a command string by testing it against each pattern in turn
	 * with Pattern.matches, which needs the whole string to fit. The first pattern that fits
	 * decides the result. Supported sequences return command bytes wrapped in a String built with
	 * the default charset, and unsupported or unmatched ones return null. Size sequences also
	 * update characterWidth and characterHeight.
	 */
	private static String getPrinterCommand(String command) {		
		// Paper cut command 
		if (Pattern.matches(PAPER_CUT, command)) {
			return new String(POSCommand.SELECT_CUT_MODE_CUT_PAPER_EXECUTE_PARTIAL_CUT);
		}
		
		// Feed paper cut command
		if (Pattern.matches(FEED_PAPER_CUT, command)) { 
			// The line feed is placed ahead of the cut command. Any digits in the sequence are not
			// used.
			return new StringBuilder(new String(PrinterCommand.PRINT_LINE_FEED))
				.append(new String(POSCommand.SELECT_CUT_MODE_CUT_PAPER_EXECUTE_PARTIAL_CUT))
				.toString();
		}
		
		// Feed paper cut stamp command
		// Not support 
		if (Pattern.matches(FEED_PAPER_CUT_STAMP, command)) {
			// A match here returns null at once, so later patterns are not tried for this
			// sequence.
			return null;
		}
		
		// Fire stamp command
		// Not support 
		if (Pattern.matches(FIRE_STAMP, command)) {
			return null;
		}
		
		// Print Bitmap command
		// Not support 
		if (Pattern.matches(PRINT_BITMAP, command)) {
			return null;
		}
		
		// Print Top Logo command
		// Not support 
		if (Pattern.matches(PRINT_TOP_LOGO, command)) {
			return null;
		}
		
		// Print Bottom Logo command
		// Not support 
		if (Pattern.matches(PRINT_BOTTOM_LOGO, command)) {
			return null;
		}
		
		// Feed lines
		if (Pattern.matches(FEED_LINES, command)) {
			// Defaults to one line. ESC|lF has no digits, so the substring is empty, parseInt
			// throws and the default stays. ESC|0lF parses 0 and yields an empty string.
			int number = 1;
			
			try {
				// Digits between the two-character prefix and the "lF" suffix
				number = Integer.parseInt(command.substring(2, command.length() - 2));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			String lineFeed = new String(PrinterCommand.PRINT_LINE_FEED);
			StringBuilder commandString = new StringBuilder();
			
			// The count is used as given, so ESC|500lF produces 500 line feeds in one command
			// string.
			for (int i = 0; i < number; i++) {
				commandString.append(lineFeed);
			}
			
			return commandString.toString();
		}
		
		// Feed units
		// Not support
		if (Pattern.matches(FEED_UNITS, command)) {
			// Unit and reverse feeds are consumed but produce no command.
			return null;
		}
		
		// Feed reverse
		// Not support
		if (Pattern.matches(FEED_REVERSE, command)) {
			return null;
		}
		
		// Pass through embedded data
		// Not support
		if (Pattern.matches(PASS_THROUGH_EMBEDDED_DATA, command)) {
			return null;
		}
		
		// Print in-line barcode
		// Not support
		if (Pattern.matches(PRINT_IN_LINE_BARCODE, command)) {
			return null;
		}
		
		// Print in-line ruled line
		// Not support
		if (Pattern.matches(PRINT_IN_LINE_RULED_LINE, command)) {
			return null;
		}
		
		// Font typeface selection
		// Not support
		if (Pattern.matches(FONT_TYPEFACE_SELECTION, command)) {
			return null;
		}		

		// Bold on/off
		if (Pattern.matches(BOLD, command)) {
			// Index 0 is ESC and index 1 is the bar, so charAt(2) is either '!' or the first
			// suffix letter.
			if (command.charAt(2) == '!') {
				return new String(PrinterCommand.TURN_EMPHASIZED_MODE_OFF);
			} else {
				return new String(PrinterCommand.TURN_EMPHASIZED_MODE_ON);
			}
		}
		
		// Underline on/off
		if (Pattern.matches(UNDERLINE, command)) {
			if (command.charAt(2) == '!') {
				return new String(PrinterCommand.TURN_UNDERLINE_MODE_OFF);
			} else {
				// Any digit in the sequence is ignored: the on form always returns
				// TURN_UNDERLINE_MODE_ON_2DOT_THICK.
				return new String(PrinterCommand.TURN_UNDERLINE_MODE_ON_2DOT_THICK);
			}
		}		
		
		// Italic on/off
		// Not support
		if (Pattern.matches(ITALIC, command)) {			
			return null;
		}

		// Alternate color
		// Not support
		if (Pattern.matches(ALTERNATE_COLOR, command)) {
			return null;
		}		
		
		// Reverse video on/off
		if (Pattern.matches(REVERSE_VIDEO, command)) {
			if (command.charAt(2) == '!') {
				return new String(PrinterCommand.TURN_REVERSE_PRINT_MODE_OFF);
			} else {
				return new String(PrinterCommand.TURN_REVERSE_PRINT_MODE_ON);
			}
		}		
		
		// Shading
		// Not support
		if (Pattern.matches(SHADING, command)) {			
			return null;
		}
				
		// Single size height wide
		if (Pattern.matches(SINGLE_HIGH_WIDE, command)) {
			// Clears both dimensions, so the size byte emitted is 0.
			characterWidth = 0;
			characterHeight = 0;			
			
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
		
		// Double wide
		if (Pattern.matches(DOUBLE_WIDE, command)) {
			// Only width changes. If an earlier ESC|3C set height to 1, the byte becomes 16 + 1 =
			// 17.
			characterWidth = 16;
			
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
			
		// Double high
		if (Pattern.matches(DOUBLE_HIGH, command)) {
			// Only height changes, keeping any width set before.
			characterHeight = 1;
			
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
		
		// Double high wide
		if (Pattern.matches(DOUBLE_HIGH_WIDE, command)) {
			// Sets both dimensions, giving 16 + 1 = 17 whatever came before.
			characterWidth = 16;
			characterHeight = 1;
			
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
		
		// Scale horizontally
		if (Pattern.matches(SCALE_HORIZONTALLY, command)) {
			// A digit n from 2 to 8 sets width to 16 * (n - 1). The digits 0, 1 and 9 fall through
			// to default and give 0.
			switch(command.charAt(2)) {
			case '2':
				characterWidth = 16;
				break;
			case '3':
				characterWidth = 32;
				break;
			case '4':
				characterWidth = 48;
				break;
			case '5':
				characterWidth = 64;
				break;
			case '6':
				characterWidth = 80;
				break;
			case '7':
				characterWidth = 96;
				break;
			case '8':
				characterWidth = 112;
				break;
			default:
				characterWidth = 0;
			}
			
			// The size byte is appended as one char. For example, ESC|3hC after a height of 1
			// gives 32 + 1 = 33.
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
		
		// Scale vertically
		if (Pattern.matches(SCALE_VERTICALLY, command)) {	
			// A digit n from 2 to 8 sets height to n - 1, the low nibble. The digits 0, 1 and 9
			// give 0.
			switch(command.charAt(2)) {
			case '2':
				characterHeight = 1;
				break;
			case '3':
				characterHeight = 2;
				break;
			case '4':
				characterHeight = 3;
				break;
			case '5':
				characterHeight = 4;
				break;
			case '6':
				characterHeight = 5;
				break;
			case '7':
				characterHeight = 6;
				break;
			case '8':
				characterHeight = 7;
				break;
			default:
				characterHeight = 0;
			}
			
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
		
		// RGB color
		// Not support
		if (Pattern.matches(RGB_COLOR, command)) {
			// Color, subscript and superscript sequences are consumed without a command.
			return null;
		}
		
		// Sub script on/off
		// Not support
		if (Pattern.matches(SUB_SCRIPT, command)) {
			return null;
		}
		
		// Super script on/off
		// Not support
		if (Pattern.matches(SUPER_SCRIPT, command)) {
			return null;
		}
		
		// Center
		if (Pattern.matches(CENTER, command)) {
			// Alignment commands carry no state in this class.
			return new String(PrinterCommand.CENTER_ALIGNMENT);
		}
		
		// Right justify
		if (Pattern.matches(RIGHT_JUSTIFY, command)) {
			return new String(PrinterCommand.RIGHT_ALIGNMENT);
		}		
		
		// Left justify
		if (Pattern.matches(LEFT_JUSTIFY, command)) {
			return new String(PrinterCommand.LEFT_ALIGNMENT);
		}
		
		// Strike through
		if (Pattern.matches(STRIKE_THROUGH, command)) {
			// The strike-through sequence maps to the double-strike commands; digits after the '!'
			// are ignored.
			if (command.charAt(2) == '!') {
				return new String(PrinterCommand.TURN_DOUBLE_STRIKE_MODE_OFF);
			} else {
				return new String(PrinterCommand.TURN_DOUBLE_STRIKE_MODE_ON);
			}
		}
		
		// Normal
		if (Pattern.matches(NORMAL, command)) {
			// Clearing the fields keeps later size sequences consistent with the zero size byte
			// written below.
			characterWidth = 0;
			characterHeight = 0;			
			
			// Capacity is the sum of the command lengths plus one for the size byte, so the buffer
			// is filled exactly and array() returns no unused bytes.
			int capacity = PrinterCommand.TURN_EMPHASIZED_MODE_OFF.length
				+ PrinterCommand.TURN_UNDERLINE_MODE_OFF.length
				+ PrinterCommand.TURN_REVERSE_PRINT_MODE_OFF.length
				+ PrinterCommand.SELECT_CHARACTER_SIZE.length + 1
				+ PrinterCommand.LEFT_ALIGNMENT.length
				+ PrinterCommand.TURN_DOUBLE_STRIKE_MODE_OFF.length
				+ PrinterCommand.SELECT_CHARACTER_FONT_A.length;
			
			ByteBuffer buffer = ByteBuffer.allocate(capacity);
			
			buffer.put(PrinterCommand.TURN_EMPHASIZED_MODE_OFF);
			buffer.put(PrinterCommand.TURN_UNDERLINE_MODE_OFF);
			buffer.put(PrinterCommand.TURN_REVERSE_PRINT_MODE_OFF);
			buffer.put(PrinterCommand.SELECT_CHARACTER_SIZE);
			// The explicit zero size byte matches the cleared fields.
			buffer.put((byte) 0);
			buffer.put(PrinterCommand.LEFT_ALIGNMENT);
			buffer.put(PrinterCommand.TURN_DOUBLE_STRIKE_MODE_OFF);
			buffer.put(PrinterCommand.SELECT_CHARACTER_FONT_A);
			
			// The combined bytes are decoded with the default charset, like every other command
			// here.
			return new String(buffer.array());
		}
		
		// Font A
		if (Pattern.matches(FONT_A, command)) {
			// Font selection leaves the size fields untouched.
			return new String(PrinterCommand.SELECT_CHARACTER_FONT_A);
		}
		
		// Font B
		if (Pattern.matches(FONT_B, command)) {
			return new String(PrinterCommand.SELECT_CHARACTER_FONT_B);
		}
		
		// Font C
		if (Pattern.matches(FONT_C, command)) {
			return new String(PrinterCommand.SELECT_CHARACTER_FONT_C);
		}
		
		// Null for a string that fits none of the patterns.
		return null;
	}
	


	/**
	 * Resolves a match from the combined Arabic pattern. The normal mapping is tried first, and
	 * its result is returned when it is not null; otherwise the same checks run against the
	 * swapped-prefix patterns. A normal sequence that maps to null also ends with null, since none
	 * of the swapped patterns fits it.
	 */
	private static String getPrinterCommandArabic(String command) {		
		getPrinterCommand(command);
		
		if(getPrinterCommand(command)!=null){
			
			return getPrinterCommand(command);
			
		}else{
		
		
		// Paper cut command 
		if (Pattern.matches(PAPER_CUT_ARABIC, command)) {
			// From here on, each branch returns exactly what the matching normal branch returns.
			return new String(POSCommand.SELECT_CUT_MODE_CUT_PAPER_EXECUTE_PARTIAL_CUT);
		}
		
		// Feed paper cut command
		if (Pattern.matches(FEED_PAPER_CUT_ARABIC, command)) { 
			return new StringBuilder(new String(PrinterCommand.PRINT_LINE_FEED))
				.append(new String(POSCommand.SELECT_CUT_MODE_CUT_PAPER_EXECUTE_PARTIAL_CUT))
				.toString();
		}
		
		// Feed paper cut stamp command
		// Not support 
		if (Pattern.matches(FEED_PAPER_CUT_STAMP_ARABIC, command)) {
			return null;
		}
		
		// Fire stamp command
		// Not support 
		if (Pattern.matches(FIRE_STAMP_ARABIC, command)) {
			return null;
		}
		
		// Print Bitmap command
		// Not support 
		if (Pattern.matches(PRINT_BITMAP_ARABIC, command)) {
			return null;
		}
		
		// Print Top Logo command
		// Not support 
		if (Pattern.matches(PRINT_TOP_LOGO_ARABIC, command)) {
			return null;
		}
		
		// Print Bottom Logo command
		// Not support 
		if (Pattern.matches(PRINT_BOTTOM_LOGO_ARABIC, command)) {
			return null;
		}
		
		// Feed lines
		if (Pattern.matches(FEED_LINES_ARABIC, command)) {
			// Same default of one line as the normal feed. The digits still start at index 2
			// because the swapped prefix is also two characters.
			int number = 1;
			
			try {
				// Digits between the two-character prefix and the "lF" suffix
				number = Integer.parseInt(command.substring(2, command.length() - 2));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			String lineFeed = new String(PrinterCommand.PRINT_LINE_FEED);
			StringBuilder commandString = new StringBuilder();
			
			for (int i = 0; i < number; i++) {
				commandString.append(lineFeed);
			}
			
			return commandString.toString();
		}
		
		// Feed units
		// Not support
		if (Pattern.matches(FEED_UNITS_ARABIC, command)) {
			return null;
		}
		
		// Feed reverse
		// Not support
		if (Pattern.matches(FEED_REVERSE_ARABIC, command)) {
			return null;
		}
		
		// Pass through embedded data
		// Not support
		if (Pattern.matches(PASS_THROUGH_EMBEDDED_DATA_ARABIC, command)) {
			return null;
		}
		
		// Print in-line barcode
		// Not support
		if (Pattern.matches(PRINT_IN_LINE_BARCODE_ARABIC, command)) {
			return null;
		}
		
		// Print in-line ruled line
		// Not support
		if (Pattern.matches(PRINT_IN_LINE_RULED_LINE_ARABIC, command)) {
			return null;
		}
		
		// Font typeface selection
		// Not support
		if (Pattern.matches(FONT_TYPEFACE_SELECTION_ARABIC, command)) {
			return null;
		}		

		// Bold on/off
		if (Pattern.matches(BOLD_ARABIC, command)) {
			// With the swapped prefix, index 0 is the bar and index 1 is ESC, so charAt(2) is
			// still where a '!' appears.
			if (command.charAt(2) == '!') {
				return new String(PrinterCommand.TURN_EMPHASIZED_MODE_OFF);
			} else {
				return new String(PrinterCommand.TURN_EMPHASIZED_MODE_ON);
			}
		}
		
		// Underline on/off
		if (Pattern.matches(UNDERLINE_ARABIC, command)) {
			if (command.charAt(2) == '!') {
				return new String(PrinterCommand.TURN_UNDERLINE_MODE_OFF);
			} else {
				return new String(PrinterCommand.TURN_UNDERLINE_MODE_ON_2DOT_THICK);
			}
		}		
		
		// Italic on/off
		// Not support
		if (Pattern.matches(ITALIC_ARABIC, command)) {			
			return null;
		}

		// Alternate color
		// Not support
		if (Pattern.matches(ALTERNATE_COLOR_ARABIC, command)) {
			return null;
		}		
		
		// Reverse video on/off
		if (Pattern.matches(REVERSE_VIDEO_ARABIC, command)) {
			if (command.charAt(2) == '!') {
				return new String(PrinterCommand.TURN_REVERSE_PRINT_MODE_OFF);
			} else {
				return new String(PrinterCommand.TURN_REVERSE_PRINT_MODE_ON);
			}
		}		
		
		// Shading
		// Not support
		if (Pattern.matches(SHADING_ARABIC, command)) {			
			return null;
		}
				
		// Single size height wide
		if (Pattern.matches(SINGLE_HIGH_WIDE_ARABIC, command)) {
			// These size branches write the same shared fields as the normal ones, so normal and
			// swapped size sequences combine.
			characterWidth = 0;
			characterHeight = 0;			
			
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
		
		// Double wide
		if (Pattern.matches(DOUBLE_WIDE_ARABIC, command)) {
			characterWidth = 16;
			
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
			
		// Double high
		if (Pattern.matches(DOUBLE_HIGH_ARABIC, command)) {
			characterHeight = 1;
			
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
		
		// Double high wide
		if (Pattern.matches(DOUBLE_HIGH_WIDE_ARABIC, command)) {
			characterWidth = 16;
			characterHeight = 1;
			
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
		
		// Scale horizontally
		if (Pattern.matches(SCALE_HORIZONTALLY_ARABIC, command)) {
			// Same digit-to-width mapping as the normal scale: 16 * (n - 1) for 2 to 8, otherwise
			// 0.
			switch(command.charAt(2)) {
			case '2':
				characterWidth = 16;
				break;
			case '3':
				characterWidth = 32;
				break;
			case '4':
				characterWidth = 48;
				break;
			case '5':
				characterWidth = 64;
				break;
			case '6':
				characterWidth = 80;
				break;
			case '7':
				characterWidth = 96;
				break;
			case '8':
				characterWidth = 112;
				break;
			default:
				characterWidth = 0;
			}
			
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
		
		// Scale vertically
		if (Pattern.matches(SCALE_VERTICALLY_ARABIC, command)) {	
			// Same height mapping: n - 1 for 2 to 8, otherwise 0.
			switch(command.charAt(2)) {
			case '2':
				characterHeight = 1;
				break;
			case '3':
				characterHeight = 2;
				break;
			case '4':
				characterHeight = 3;
				break;
			case '5':
				characterHeight = 4;
				break;
			case '6':
				characterHeight = 5;
				break;
			case '7':
				characterHeight = 6;
				break;
			case '8':
				characterHeight = 7;
				break;
			default:
				characterHeight = 0;
			}
			
			return new StringBuilder(new String(PrinterCommand.SELECT_CHARACTER_SIZE))
				.append((char) (characterWidth + characterHeight))
				.toString();
		}
		
		// RGB color
		// Not support
		if (Pattern.matches(RGB_COLOR_ARABIC, command)) {
			return null;
		}
		
		// Sub script on/off
		// Not support
		if (Pattern.matches(SUB_SCRIPT_ARABIC, command)) {
			return null;
		}
		
		// Super script on/off
		// Not support
		if (Pattern.matches(SUPER_SCRIPT_ARABIC, command)) {
			return null;
		}
		
		// Center
		if (Pattern.matches(CENTER_ARABIC, command)) {
			return new String(PrinterCommand.CENTER_ALIGNMENT);
		}
		
		// Right justify
		if (Pattern.matches(RIGHT_JUSTIFY_ARABIC, command)) {
			return new String(PrinterCommand.RIGHT_ALIGNMENT);
		}		
		
		// Left justify
		if (Pattern.matches(LEFT_JUSTIFY_ARABIC, command)) {
			return new String(PrinterCommand.LEFT_ALIGNMENT);
		}
		
		// Strike through
		if (Pattern.matches(STRIKE_THROUGH_ARABIC, command)) {
			if (command.charAt(2) == '!') {
				return new String(PrinterCommand.TURN_DOUBLE_STRIKE_MODE_OFF);
			} else {
				return new String(PrinterCommand.TURN_DOUBLE_STRIKE_MODE_ON);
			}
		}
		
		// Normal
		if (Pattern.matches(NORMAL_ARABIC, command)){
			// Same reset and command bytes as the normal NORMAL branch.
			characterWidth = 0;
			characterHeight = 0;			
			
			int capacity = PrinterCommand.TURN_EMPHASIZED_MODE_OFF.length
				+ PrinterCommand.TURN_UNDERLINE_MODE_OFF.length
				+ PrinterCommand.TURN_REVERSE_PRINT_MODE_OFF.length
				+ PrinterCommand.SELECT_CHARACTER_SIZE.length + 1
				+ PrinterCommand.LEFT_ALIGNMENT.length
				+ PrinterCommand.TURN_DOUBLE_STRIKE_MODE_OFF.length
				+ PrinterCommand.SELECT_CHARACTER_FONT_A.length;
			
			ByteBuffer buffer = ByteBuffer.allocate(capacity);
			
			buffer.put(PrinterCommand.TURN_EMPHASIZED_MODE_OFF);
			buffer.put(PrinterCommand.TURN_UNDERLINE_MODE_OFF);
			buffer.put(PrinterCommand.TURN_REVERSE_PRINT_MODE_OFF);
			buffer.put(PrinterCommand.SELECT_CHARACTER_SIZE);
			buffer.put((byte) 0);
			buffer.put(PrinterCommand.LEFT_ALIGNMENT);
			buffer.put(PrinterCommand.TURN_DOUBLE_STRIKE_MODE_OFF);
			buffer.put(PrinterCommand.SELECT_CHARACTER_FONT_A);
			
			return new String(buffer.array());
		}
		
		// Font A
		if (Pattern.matches(FONT_A_ARABIC, command)) {
			return new String(PrinterCommand.SELECT_CHARACTER_FONT_A);
		}
		
		// Font B
		if (Pattern.matches(FONT_B_ARABIC, command)) {
			return new String(PrinterCommand.SELECT_CHARACTER_FONT_B);
		}
		
		// Font C
		if (Pattern.matches(FONT_C_ARABIC, command)) {
			return new String(PrinterCommand.SELECT_CHARACTER_FONT_C);
		}
		}
		// Null when neither the normal nor the swapped patterns give a command.
		return null;
	}
}
