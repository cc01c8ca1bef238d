/*
 * Parses browser user-agent header strings into immutable records and renders records back into
 * one fixed canonical string form. parse normalizes the raw header first (trims whitespace, strips
 * enclosing double quotes, drops trailing "gzip(gfe)" markers, percent-decodes when a %XX escape
 * is present). It then offers the result to each regex parser in PARSERS order and keeps the first
 * non-null record. canonicalize walks the same list, and each parser's family and toolbar checks
 * decide which one renders a record. The nine nullable fields drive equality, hashing and the
 * pipe-delimited toString.
 */
package com.google.common.net;

import com.google.common.annotations.GoogleInternal;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.CharMatcher;
import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.CheckForNull;

import org.jspecify.nullness.NullMarked;

@NullMarked
@GoogleInternal @GwtIncompatible
public final class UserAgent {
    private static final String kRegexpLocale = "([a-zA-Z]{2}(?:-[a-zA-Z]{2,3})?(?:-mac)?)";

    /**
     * Browser family stored in a record; toString yields the display name, which also becomes the
     * product for Safari (from a "Version" token) and Konqueror records.
     */
    public enum Family {
        MSIE("MSIE"),
        GECKO("Gecko"),
        SAFARI("Safari"),
        OPERA("Opera"),
        KONQUEROR("Konqueror");

        private final String name;

        Family(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Rendering engine; its toString text is written straight into canonical strings, so WEBKIT
     * renders as "AppleWebKit" and MSIE as "MSIE".
     */
    public enum Engine {
        MSIE("MSIE"),
        GECKO("Gecko"),
        WEBKIT("AppleWebKit"),
        KHTML("KHTML"),
        OPERA("Opera");

        private final String name;

        Engine(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Each implementation pairs a recognizer with a renderer for one browser shape; returning null
     * from either method passes the input on to the next parser in PARSERS.
     */
    private interface Parser {
        /**
         * See what this parser out of all parsers does to a given user agent string.
         *
         * @param ua User agent string.
         *
         * @return A UserAgent, or null if this parser does not apply.
         */
        @CheckForNull
        UserAgent tryToParse(String ua);

        /**
         * Transform an object to a canonical representation according to this parser.
         *
         * @param ua User agent object.
         *
         * @return String representation, or null if this is not the right parser.
         */
        @CheckForNull
        String toCanonicalString(UserAgent ua);
    }

    private static class MsieParser implements Parser {
        /**
         * Groups: 1 MSIE version, 2 and 3 the first two tokens after it, 4 the closing
         * parenthesis, 5 and 6 an optional product name and version after the parenthesis, split
         * by a slash or a space.
         */
        private static final Pattern PATTERN =
                Pattern.compile("^Mozilla/4\\.0 \\(compatible; MSIE ([^;]+); ([^;]+)(?:; ([^;]+))?(?:;[^;]*)*(\\))(?: ([^/\\s]+)[/\\s](v?\\d+[\\.\\w]*))?");

        @Override
        @CheckForNull
        public UserAgent tryToParse(String ua) {
            Matcher m = PATTERN.matcher(ua);
            if (!m.find() || m.groupCount() != 6) {
                return null;
            }

            // Note: The operating system is in group 2 or 3. There will be a platform
            // string only if it mentions Windows.
            String operatingSystem = null;
            // Scans groups 2 and 3 for the first token mentioning Windows, case-insensitively; for
            // "MSIE 6.0; Windows NT 5.1" group 2 wins and platform becomes "Windows".
            for (int i = 2; i < 4; ++i) {
                if ((m.group(i) != null) && m.group(i).toLowerCase().contains("windows")) {
                    operatingSystem = m.group(i);
                    break;
                }
            }

            // No Windows token, e.g. "MSIE 5.23; Mac_PowerPC", so the OS is group 2 and platform
            // stays null.
            if (operatingSystem == null) {
                // Fall back to group 2.
                operatingSystem = m.group(2);
            }

            String platform =
                    operatingSystem.toLowerCase().contains("windows") ? "Windows" : null;

            String product = m.group(5);
            String version = m.group(6);
            // Without a trailing product, e.g. "...; Windows NT 5.1)", product becomes "MSIE" and
            // version repeats the MSIE version; with "...) Opera 7.54" product is "Opera", version
            // "7.54".
            if (product == null) {
                product = Engine.MSIE.toString();
                version = m.group(1);
            }

            return new UserAgent(
                    Family.MSIE, product, 
                    version, 
                    platform, 
                    operatingSystem,
                    Engine.MSIE, 
                    m.group(1), 
                    null, 
                    null);
        }

        @Override
        @CheckForNull
        public String toCanonicalString(UserAgent ua) {
            // Records carrying a toolbar version are left for MsieGoogleToolbarParser, which comes
            // next in PARSERS.
            if ((ua.getFamily() != Family.MSIE) || (ua.getToolbarVersion() != null)) {
                return null;
            }
            // Always appends product and version after the parenthesis; engine MSIE 6.0, OS
            // "Windows NT 5.1", product MSIE 6.0 gives "Mozilla/4.0 (compatible; MSIE 6.0; Windows
            // NT 5.1) MSIE 6.0".
            return String.format("Mozilla/4.0 (compatible; %s %s; %s) %s %s",
                    ua.getEngine(),
                    ua.getEngineVersion(),
                    ua.getOperatingSystem(),
                    ua.getProduct(),
                    ua.getVersion());
        }
    }

    private static class MsieGoogleToolbarParser implements Parser {
        /**
         * Groups: 1 toolbar version, 2 operating system, 3 the optional MSIE version, which may
         * therefore be null.
         */
        private static final Pattern PATTERN =
                Pattern.compile("^Mozilla/4\\.0 \\(compatible; GoogleToolbar ([^;]+); ([^;]+)(?:; MSIE ([^;]+))?(?:;[^;]*)*\\)");

        @Override
        @CheckForNull
        public UserAgent tryToParse(String ua) {
            Matcher m = PATTERN.matcher(ua);
            if (!m.find() || m.groupCount() != 3) {
                return null;
            }

            String toolbarVersion = m.group(1);
            String operatingSystem = m.group(2);
            String version = m.group(3);

            String platform =
                    operatingSystem.toLowerCase().contains("windows") ? "Windows" : null;

            // Product is fixed to "MSIE" and the one MSIE version fills both version and engine
            // version.
            return new UserAgent(
                    Family.MSIE, 
                    "MSIE", 
                    version, 
                    platform, 
                    operatingSystem,
                    Engine.MSIE, 
                    version, 
                    null, 
                    toolbarVersion);
        }

        @Override
        @CheckForNull
        public String toCanonicalString(UserAgent ua) {
            if ((ua.getFamily() != Family.MSIE) || (ua.getToolbarVersion() == null)) {
                return null;
            }
            // The "; MSIE x" part is written only when an engine version exists, mirroring the
            // optional group in PATTERN.
            return String.format(
                    "Mozilla/4.0 (compatible; GoogleToolbar %s; %s%s)",
                    ua.getToolbarVersion(),
                    ua.getOperatingSystem(),
                    (ua.getEngineVersion() != null)
                            ? String.format("; %s %s", ua.getEngine(), ua.getEngineVersion())
                            : "");
        }
    }

    private static class GeckoParser implements Parser {
        /**
         * Groups: 1 platform, 2 security letter U/I/N (not kept), 3 OS, 4 optional locale, 5 the
         * rv: engine version, 6 and 7 product and version after the 8-10 digit Gecko build number,
         * 8 GoogleToolbarFF version.
         */
        private static final Pattern PATTERN =
                Pattern.compile(
                    "^Mozilla/5\\.0 \\(([^;]+); ([UIN]); ([^;]+); " +
                    "(?:([a-zA-Z]{2}(?:-[a-zA-Z]{2,3})?(?:-mac)?); )?(?:.*rv:([^;]+)(?:;[^;]*)*)\\)" +
                    " Gecko/\\d{8,10}(?: \\(.+\\))?(?:(?: [^ ]+)* ([^/]+)/(v?\\d+[\\.\\w]*))?" +
                    "(?: GoogleToolbarFF (\\d+[\\.\\w]*))?");

        @Override
        @CheckForNull
        public UserAgent tryToParse(String ua) {
            Matcher m = PATTERN.matcher(ua);
            if (!m.find() || m.groupCount() != 8) {
                return null;
            }
            String product = m.group(6);
            if (product != null) {
                // Group 6 may hold spaces, so it is trimmed and any name ending in " Firefox"
                // collapses to "Firefox".
                product = CharMatcher.whitespace().trimFrom(product);
                if (product.endsWith(" Firefox")) {
                    product = "Firefox";
                }
            }
            return new UserAgent(
                    Family.GECKO,
                    product,
                    m.group(7),
                    m.group(1),
                    m.group(3),
                    Engine.GECKO,
                    m.group(5),
                    m.group(4),
                    m.group(8));
        }

        @Override
        @CheckForNull
        public String toCanonicalString(UserAgent ua) {
            if (ua.getFamily() != Family.GECKO) {
                return null;
            }
            // Always writes security letter "U" and build number 19700101; locale, product/version
            // and toolbar parts appear only when their fields are non-null.
            return String.format(
                    "Mozilla/5.0 (%s; U; %s;%s rv:%s) %s/19700101%s%s",
                    ua.getPlatform(),
                    ua.getOperatingSystem(),
                    (ua.getLocaleString() != null)
                            ? String.format(" %s;", ua.getLocaleString())
                            : "",
                    ua.getEngineVersion(),
                    ua.getEngine(),
                    (ua.getProduct() != null)
                            ? String.format(" %s/%s", ua.getProduct(), ua.getVersion())
                            : "",
                    (ua.getToolbarVersion() != null)
                            ? String.format(" GoogleToolbarFF %s", ua.getToolbarVersion())
                            : "");
        }
    }

    private static class SafariParser implements Parser {
        /**
         * Groups: 1 platform, 2 security letter (not kept), 3 OS, 4 required locale, 5 WebKit
         * version, 6 and 7 the product and version after the KHTML parenthesis.
         */
        private static final Pattern PATTERN =
                Pattern.compile("^Mozilla/5\\.0 \\(([^;]+); ([UIN]); ([^;]+); " +
                        "([a-zA-Z]{2}(?:-[a-zA-Z]{2,3})?(?:-mac)?)(?:;[^;]*)?\\)" +
                        " AppleWebKit/(\\S+) \\(KHTML, like Gecko.*\\) ([^/]+)/(v?\\d+[\\.\\w]*)");

        @Override
        @CheckForNull
        public UserAgent tryToParse(String ua) {
            Matcher m = PATTERN.matcher(ua);
            if (!m.find() || m.groupCount() != 7) {
                return null;
            }
            String product = CharMatcher.whitespace().trimFrom(m.group(6));
            // For "(KHTML, like Gecko) Version/3.0 Safari/522.11" the first token is "Version", so
            // product becomes "Safari" while version keeps "3.0".
            if (product.equals("Version")) {
                product = Family.SAFARI.toString();
            }
            return new UserAgent(
                    Family.SAFARI,
                    product,
                    m.group(7),
                    m.group(1),
                    m.group(3),
                    Engine.WEBKIT,
                    m.group(5),
                    m.group(4),
                    null);
        }

        @Override
        @CheckForNull
        public String toCanonicalString(UserAgent ua) {
            if (ua.getFamily() != Family.SAFARI) {
                return null;
            }
            // Always writes security letter "U" and the fixed "(KHTML, like Gecko)" text, with the
            // engine printed as "AppleWebKit".
            return String.format(
                    "Mozilla/5.0 (%s; U; %s; %s) %s/%s (KHTML, like Gecko) %s/%s",
                    ua.getPlatform(),
                    ua.getOperatingSystem(),
                    ua.getLocaleString(),
                    ua.getEngine(),
                    ua.getEngineVersion(),
                    ua.getProduct(),
                    ua.getVersion());
        }
    }

    private static class OperaParser implements Parser {
        /**
         * Groups: 1 Opera version, 2 optional leading platform, 3 OS, 4 security letter (not
         * kept), 5 locale after any skipped tokens.
         */
        private static final Pattern PATTERN =
                Pattern.compile("^Opera/(\\S+) \\((?:([^;]+); )?([^;]+); ([UIN]); " +
                    "(?:[^;]*; )*([a-zA-Z]{2}(?:-[a-zA-Z]{2,3})?(?:-mac)?)\\)");

        @Override
        @CheckForNull
        public UserAgent tryToParse(String ua) {
            Matcher m = PATTERN.matcher(ua);
            if (!m.find() || m.groupCount() != 5) {
                return null;
            }
            String platform = m.group(2);
            // "Opera/9.00 (X11; Linux i686; U; en)" gives platform "X11"; "Opera/9.00 (Windows NT
            // 5.1; U; en)" leaves group 2 null and sets platform "Windows".
            if ((platform == null) && m.group(3).toLowerCase().contains("windows")) {
                // If there was a platform, it'll be in group 2; otherwise, look in group 3. If
                // we find Windows in group 3, then the platform is Windows.
                platform = "Windows";
            }
            // The one Opera version fills both version and engine version, and product is the
            // engine name "Opera".
            return new UserAgent(
                    UserAgent.Family.OPERA,
                    UserAgent.Engine.OPERA.toString(),
                    m.group(1),
                    platform, 
                    m.group(3),
                    UserAgent.Engine.OPERA,
                    m.group(1), 
                    m.group(5),
                    null);
        }

        @Override
        @CheckForNull
        public String toCanonicalString(UserAgent ua) {
            if (ua.getFamily() != UserAgent.Family.OPERA) {
                return null;
            }
            // Platform is not written, so the X11 example renders as "Opera/9.00 (Linux i686; U;
            // en)".
            return String.format(
                    "Opera/%s (%s; U; %s)",
                    ua.getVersion(),
                    ua.getOperatingSystem(),
                    ua.getLocaleString());
        }
    }

    private static class KonquerorParser implements Parser {
        /**
         * Groups: 1 Konqueror version, 2 optional first token after it, 3 optional KHTML version
         * after the parenthesis.
         */
        private static final Pattern PATTERN =
                Pattern.compile("^Mozilla/5\\.0 \\(compatible; Konqueror/([^;\\)]+)" +
                    "(?:; ([^;\\)]+)(?:;[^;\\)]*)*)?\\)(?: KHTML/(\\S+))?");

        @Override
        @CheckForNull
        public UserAgent tryToParse(String ua) {
            Matcher m = PATTERN.matcher(ua);
            if (!m.find() || m.groupCount() != 3) {
                return null;
            }
            // Group 2 is stored as both platform and operating system.
            return new UserAgent(
                    Family.KONQUEROR,
                    Family.KONQUEROR.toString(),
                    m.group(1),
                    m.group(2),
                    m.group(2),
                    Engine.KHTML,
                    m.group(3),
                    null,
                    null);
        }

        @Override
        @CheckForNull
        public String toCanonicalString(UserAgent ua) {
            if (ua.getFamily() != Family.KONQUEROR) {
                return null;
            }
            // Product Konqueror, version 3.5, platform Linux, engine version 3.5.2 render as
            // "Mozilla/5.0 (compatible; Konqueror/3.5; Linux) KHTML/3.5.2"; null parts are left
            // out.
            return String.format(
                    "Mozilla/5.0 (compatible; %s/%s%s)%s",
                    ua.getProduct(),
                    ua.getVersion(),
                    (ua.getPlatform() != null) ? "; " + ua.getPlatform() : "",
                    (ua.getEngineVersion() != null)
                            ? String.format(" %s/%s", ua.getEngine(), ua.getEngineVersion()) : "");
        }
    }

    /**
     * Order matters in both directions: parse keeps the first parser that matches, and
     * canonicalize the first that accepts the record, so MSIE records split between the first two
     * by toolbar version.
     */
    private static final ImmutableList<Parser> PARSERS =
            ImmutableList.of(
                    new MsieParser(),
                    new MsieGoogleToolbarParser(),
                    new GeckoParser(),
                    new SafariParser(),
                    new OperaParser(),
                    new KonquerorParser());

    /**
     * Any field may be null; which fields a record fills depends on the parser that built it.
     */
    @CheckForNull private final Family family;
    @CheckForNull private final String product;
    @CheckForNull private final String version;
    @CheckForNull private final String platform;
    @CheckForNull private final String operatingSystem;
    @CheckForNull private final Engine engine;
    @CheckForNull private final String engineVersion;
    @CheckForNull private final String locale;
    @CheckForNull private final String toolbarVersion;


    /**
     * Stores the arguments as given, without validation, so a hand-built record may hold
     * combinations no parser would produce.
     */
    @Deprecated
    public UserAgent(
            @CheckForNull Family family,
            @CheckForNull String product,
            @CheckForNull String version,
            @CheckForNull String platform,
            @CheckForNull String operatingSystem,
            @CheckForNull Engine engine,
            @CheckForNull String engineVersion,
            @CheckForNull String locale,
            @CheckForNull String toolbarVersion) {
        this.family = family;
        this.product = product;
        this.version = version;
        this.platform = platform;
        this.operatingSystem = operatingSystem;
        this.engine = engine;
        this.engineVersion = engineVersion;
        this.locale = locale;
        this.toolbarVersion = toolbarVersion;
    }

    @CheckForNull
    public Family getFamily() {
        return family;
    }

    @CheckForNull
    public String getProduct() {
        return product;
    }

    @CheckForNull
    public String getVersion() {
        return version;
    }

    @CheckForNull
    public String getPlatform() {
        return platform;
    }

    @CheckForNull
    public String getOperatingSystem() {
        return operatingSystem;
    }

    @CheckForNull
    public Engine getEngine() {
        return engine;
    }

    @CheckForNull
    public String getEngineVersion() {
        return engineVersion;
    }

    @CheckForNull
    public String getLocaleString() {
        return locale;
    }

    @CheckForNull
    public String getToolbarVersion() {
        return toolbarVersion;
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof UserAgent) {
            UserAgent o = (UserAgent) obj;
            // @formatter:off
            return Objects.equal(family, o.family)
                    && Objects.equal(product, o.product)
                    && Objects.equal(version, o.version)
                    && Objects.equal(platform, o.platform)
                    && Objects.equal(operatingSystem, o.operatingSystem)
                    && Objects.equal(engine, o.engine)
                    && Objects.equal(engineVersion, o.engineVersion)
                    && Objects.equal(locale, o.locale)
                    && Objects.equal(toolbarVersion, o.toolbarVersion);
            // @formatter:on
        }
        return false;
    }

    @Override
    public int hashCode() {
        // @formatter:off
        return Objects.hashCode(
                family,
                product,
                version,
                platform,
                operatingSystem,
                engine,
                engineVersion,
                locale,
                toolbarVersion
        );
        // @formatter:on
    }

    @Override
    public String toString() {
        // @formatter:off
        return Joiner.on("|")
                .useForNull("")
                .join(
                        "",
                        family,
                        product,
                        version,
                        platform,
                        operatingSystem,
                        engine,
                        engineVersion,
                        locale,
                        toolbarVersion,
                        ""
        );
        // @formatter:on
    }

    /**
     * ASCII hex only, in either case.
     */
    private static boolean isHexDigit(char c) {
        // @formatter:off
        return (c >= '0') && (c <= '9')
                || (c >= 'a') && (c <= 'f')
                || (c >= 'A') && (c <= 'F');
        // @formatter:on
    }

    /**
     * Reports whether any '%' is followed by two hex digits, i.e. the string holds at least one
     * real %XX escape.
     */
    private static boolean hasHexDigitsAfterPercent(String ua) {
        int i = 0;
        while (true) {
            i = ua.indexOf('%', i);
            // Stops once a '%' lacks two following characters: for "50%" the index 2 is not below
            // length 3 minus 2, so the result is false.
            if ((i < 0) || (i >= ua.length() - 2)) {
                break;
            }
            if (isHexDigit(ua.charAt(i + 1)) && isHexDigit(ua.charAt(i + 2))) {
                return true;
            }
            // Steps past a '%' not followed by hex, e.g. in "100% a%2F", so the search resumes
            // after it.
            ++i;
        }
        return false;
    }

    private static String removeDoubleQuotes(String ua) {
        int len = ua.length();
        // Strips only a pair of quotes enclosing the whole string; a lone '"' of length 1 is
        // returned unchanged. The inner text is trimmed.
        if ((len > 1) && (ua.charAt(0) == '"') && (ua.charAt(len - 1) == '"')) {
            return CharMatcher.whitespace().trimFrom(ua.substring(1, len - 1));
        }
        return ua;
    }

    private static final String GZIPGFE = "gzip(gfe)";
    private static final int GZIPGFELEN = GZIPGFE.length();

    private static String removeGzipGfes(String ua) {
        // Repeats until no marker remains: "X, gzip(gfe), gzip(gfe)" loses one marker, then its
        // trailing comma, then the next, leaving "X". The match is case-sensitive.
        while (ua.endsWith(GZIPGFE)) {
            ua = CharMatcher.whitespace().trimFrom(ua.substring(0, ua.length() - GZIPGFELEN));
            if (ua.endsWith(",")) {
                ua = CharMatcher.whitespace().trimFrom(ua.substring(0, ua.length() - 1));
            }
        }
        return ua;
    }

    private static String unescapeUrl(String ua) {
        // Decodes only when a real escape exists, so a stray '%' alone never triggers decoding.
        if (hasHexDigitsAfterPercent(ua)) {
            String unescapedUa = CharMatcher.whitespace()
                    .trimFrom(UriEncoder.lenientDecode(ua, StandardCharsets.UTF_8, true));
            // An empty decoded result is discarded and the undecoded string is kept.
            if (unescapedUa.length() > 0) {
                ua = unescapedUa;
            }
        }
        return ua;
    }

    @Deprecated
    public static String normalize(String ua) {
        // Decoding runs last, so quotes or gzip markers that arrive percent-encoded are not
        // stripped by the earlier steps.
        return unescapeUrl(removeGzipGfes(removeDoubleQuotes(CharMatcher.whitespace().trimFrom(ua))));
    }

    @Deprecated
    public static UserAgent parse(String ua) throws UnrecognizedUserAgentException {
        // The exception carries the raw input rather than the normalized one.
        String uan = normalize(ua);
        for (Parser p : PARSERS) {
            UserAgent result = p.tryToParse(uan);
            if (result != null) {
                return result;
            }
        }
        throw new UnrecognizedUserAgentException(ua);
    }

    @CheckForNull
    public String canonicalize() {
        // Returns null when no parser accepts the record, which includes any record whose family
        // is null, since every parser checks the family first.
        for (Parser p : PARSERS) {
            String result = p.toCanonicalString(this);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
