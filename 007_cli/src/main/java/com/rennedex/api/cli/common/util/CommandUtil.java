/*
 * Resolves the configuration file path, scans the file line by line for the requested section, and
 * builds an ApiRequest from that section's required keys. A missing file, a missing section and an
 * empty required key each stop the command with a message of their own.
 */
package com.rennedex.api.cli.common.util;

import com.rennedex.api.cli.common.model.ApiRequest;
import com.rennedex.api.cli.common.model.Constant;
import com.rennedex.api.cli.exception.NcloudCliException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Reads a profile of the configuration file. The file is "~/.cli/configure", or the file that the
 * system property cli.configure names; each profile is a "[name]" line followed by "key = value"
 * lines, and "#" starts a comment line:
 *
 * <pre>
 * [DEFAULT]
 * ncloud_access_key_id = ...
 * ncloud_secret_access_key = ...
 * ncloud_api_url = http://127.0.0.1:18080
 * </pre>
 */
public final class CommandUtil {

    public static final String CONFIGURE_PROPERTY = "cli.configure";

    private CommandUtil() {}

    /**
     * The keys and API URL of the profile, for a call that logs itself when isDebug is set.
     */
    public static ApiRequest getNcloudNewApiRequest(String profile, boolean isDebug) throws NcloudCliException {
        // When the system property is set, it replaces the home-directory default entirely.
        Path path = Paths.get(System.getProperty(CONFIGURE_PROPERTY, System.getProperty("user.home") + "/.cli/configure"));
        Map<String, String> settings = readProfile(path, profile);
        // The keys are checked in this order, so the message names the first one that is missing.
        return new ApiRequest(require(settings, Constant.CONFIGURE_ACCESS_KEY_ID_NAME, profile, path),
                require(settings, Constant.CONFIGURE_SECRET_ACCESS_KEY_NAME, profile, path),
                require(settings, Constant.CONFIGURE_API_URL, profile, path), isDebug);
    }

    /**
     * profile must not be null. Only the first section with that name is read: the next header
     * ends it with break, so later sections of the same name are never reached.
     */
    private static Map<String, String> readProfile(Path path, String profile) throws NcloudCliException {
        List<String> lines;
        try {
            lines = Files.readAllLines(path, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new NcloudCliException(PropertyMessageUtil.getMessage("error.configure.read", path), e);
        }
        Map<String, String> settings = null;
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith(Constant.DEFAULT_COMMENT)) {
                continue;
            }
            // A header needs both brackets after trimming, and its name is trimmed too, so "[
            // DEFAULT ]" matches DEFAULT.
            if (line.startsWith("[") && line.endsWith("]")) {
                if (settings != null) {
                    break;
                }
                if (profile.equals(line.substring(1, line.length() - 1).trim())) {
                    settings = new HashMap<>();
                }
            } else if (settings != null && line.contains("=")) {
                // Splits at the first =, so a value may itself contain = (for example "k = ab=="
                // gives ab==); a repeated key keeps its last value.
                settings.put(StringUtils.substringBefore(line, "=").trim(), StringUtils.substringAfter(line, "=").trim());
            }
        }
        // A matching section with no keys still yields an empty map, so that case fails later in
        // require rather than here.
        if (settings == null) {
            throw new NcloudCliException(PropertyMessageUtil.getMessage("error.profile.notFound", profile, path));
        }
        return settings;
    }

    private static String require(Map<String, String> settings, String name, String profile, Path path)
            throws NcloudCliException {
        String value = settings.get(name);
        // isEmpty rejects both an absent key and a key written with nothing after =.
        if (StringUtils.isEmpty(value)) {
            throw new NcloudCliException(PropertyMessageUtil.getMessage("error.profile.keyMissing", name, profile, path));
        }
        return value;
    }
}
