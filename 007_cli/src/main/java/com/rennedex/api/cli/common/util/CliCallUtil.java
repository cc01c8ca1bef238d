/*
 * Turns a filled options object into a signed GET request, sends it, and checks the answer for a
 * success return code. call builds the query by reflection and signs the exact path and query it
 * puts into the URL. It sends with the JDK HttpClient and scans the body with two regular
 * expressions rather than a JSON parser. A failure at any step surfaces as NcloudCliException,
 * whose message Main prints.
 */
package com.rennedex.api.cli.common.util;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.ApiRequest;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.common.model.Constant;
import com.rennedex.api.cli.common.options.GlobalOptions;
import com.rennedex.api.cli.exception.NcloudCliException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends one command to the API and prints the answer.
 *
 * <p>Each option that was set becomes a query parameter under its name without the dashes; the
 * items of a list option are numbered from 1 ("serverInstanceNoList.1=101") and the keys of a map
 * item follow its number ("routeList.1.targetNo=7").
 *
 * <p>Signing: nothing in the code fixes a scheme, so this is a plain HMAC. The string to sign is
 * "GET {path}?{query}\n{timestamp}\n{access key}" as sent (query encoded), the signature is its
 * HMAC-SHA256 under the secret key in Base64, and the headers x-api-timestamp (epoch millis),
 * x-api-access-key and x-api-signature carry it.
 */
public final class CliCallUtil {

    public static final String HEADER_TIMESTAMP = "x-api-timestamp";

    public static final String HEADER_ACCESS_KEY = "x-api-access-key";

    public static final String HEADER_SIGNATURE = "x-api-signature";

    private static final Logger logger = LoggerFactory.getLogger(CliCallUtil.class);

    /**
     * Captures returnCode whether quoted or not, up to a quote, comma, brace or whitespace; both
     * "returnCode":"0" and "returnCode": 0 give 0.
     */
    private static final Pattern RETURN_CODE = Pattern.compile("\"returnCode\"\\s*:\\s*\"?([^\",}\\s]*)");

    /**
     * Captures the quoted returnMessage and steps over backslash escapes, so an escaped quote
     * inside it does not end the match; the escapes stay in the captured text.
     */
    private static final Pattern RETURN_MESSAGE = Pattern.compile("\"returnMessage\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private CliCallUtil() {}

    /**
     * Calls requestUri with the options' parameters. An answer whose returnCode is not
     * Constant.RETURN_CODE_SUCCESS is an error. The profile and debug flag in globalOptions are
     * already resolved into request.
     */
    public static void call(GlobalOptions globalOptions, ApiRequest request, String requestUri,
            CommandOption commandOption) throws NcloudCliException, UnsupportedEncodingException {
        String query = buildQuery(commandOption);
        // The same pathAndQuery string goes into both the URL and the signed text, so the two
        // always agree; an empty query leaves no trailing question mark.
        String pathAndQuery = query.isEmpty() ? requestUri : requestUri + "?" + query;
        String url = StringUtils.removeEnd(request.getApiUrl(), "/") + pathAndQuery;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = sign(request.getSecretKey(), "GET " + pathAndQuery + "\n" + timestamp + "\n" + request.getAccessKey());
        if (request.isDebug()) {
            // Debug output shows the URL, timestamp and access key, but not the secret key or the
            // signature.
            logger.info("GET {} ({}: {}, {}: {})", url, HEADER_TIMESTAMP, timestamp, HEADER_ACCESS_KEY, request.getAccessKey());
        }
        HttpResponse<String> response;
        try {
            HttpRequest httpRequest = HttpRequest.newBuilder(URI.create(url)).GET()
                    .header("User-Agent", Constant.NCLOUD_CLI_VERSION)
                    .header(HEADER_TIMESTAMP, timestamp)
                    .header(HEADER_ACCESS_KEY, request.getAccessKey())
                    .header(HEADER_SIGNATURE, signature).build();
            // Creates a new client for each call; send blocks until the whole body has been read
            // as UTF-8.
            response = HttpClient.newHttpClient().send(httpRequest, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (IOException | IllegalArgumentException | InterruptedException e) {
            throw new NcloudCliException(PropertyMessageUtil.getMessage("error.call.failed", url, e.toString()), e);
        }
        String body = response.body();
        if (request.isDebug()) {
            logger.info("HTTP {}: {}", response.statusCode(), body);
        }
        Matcher returnCode = RETURN_CODE.matcher(body);
        // Only the first returnCode in the body counts. A body without one gives null and is
        // treated as an error. The HTTP status is only reported, never tested.
        String code = returnCode.find() ? returnCode.group(1) : null;
        if (!Constant.RETURN_CODE_SUCCESS.equals(code)) {
            Matcher returnMessage = RETURN_MESSAGE.matcher(body);
            // Falls back to the whole body when no returnMessage is found.
            throw new NcloudCliException(PropertyMessageUtil.getMessage("error.response", String.valueOf(response.statusCode()),
                    code, returnMessage.find() ? returnMessage.group(1) : body));
        }
        System.out.println(body);
    }

    private static String buildQuery(CommandOption commandOption) throws UnsupportedEncodingException {
        List<String> pairs = new ArrayList<>();
        // Walks from the concrete options class up to, but not including, CommandOption. The
        // global options are therefore never sent, while fields of any superclasses in between
        // are.
        for (Class<?> type = commandOption.getClass(); type != CommandOption.class; type = type.getSuperclass()) {
            // Parameter order follows getDeclaredFields, which Java does not fix; the signature
            // still matches because it is computed over the query as it was built.
            for (Field field : type.getDeclaredFields()) {
                Parameter parameter = field.getAnnotation(Parameter.class);
                if (parameter != null) {
                    field.setAccessible(true);
                    try {
                        // The first name without its leading dashes becomes the parameter name, so
                        // --regionCode becomes regionCode. Unset optional fields hold null and add
                        // nothing.
                        addParameter(pairs, StringUtils.removeStart(parameter.names()[0], "--"), field.get(commandOption));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return StringUtils.join(pairs, "&");
    }

    /**
     * Recurses until it reaches a plain value. For example, routeList holding one map {targetNo=7,
     * note=a/b} yields routeList.1.targetNo=7 and routeList.1.note=a%2Fb. An empty list adds
     * nothing.
     */
    private static void addParameter(List<String> pairs, String name, Object value) throws UnsupportedEncodingException {
        if (value instanceof List) {
            int index = 1;
            for (Object item : (List<?>) value) {
                addParameter(pairs, name + "." + index++, item);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                addParameter(pairs, name + "." + entry.getKey(), entry.getValue());
            }
        } else if (value != null) {
            // Encodes both name and value; URLEncoder turns spaces into + but leaves dots, so
            // numbered names such as subnetNoList.2 pass unchanged.
            pairs.add(URLEncoder.encode(name, Constant.DEFAULT_ENCODING) + "=" + URLEncoder.encode(value.toString(), Constant.DEFAULT_ENCODING));
        }
    }

    /**
     * Creates a fresh Mac on each call and keys it with the secret's UTF-8 bytes; a missing
     * algorithm or an unusable key becomes NcloudCliException.
     */
    private static String sign(String secretKey, String message) throws NcloudCliException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new NcloudCliException(e.toString(), e);
        }
    }
}
