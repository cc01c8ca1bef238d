/*
 * Compares the cli.env message text with "pub" and is true only on an exact, case-sensitive match.
 */
package com.rennedex.api.cli.common.util;

/**
 * Tells which environment this build targets, from the cli.env message.
 */
public final class EnvironmentUtil {

    public static final String PUB_ENVIRONMENT = "pub";

    private EnvironmentUtil() {}

    public static boolean isPubEnvironment() {
        return PUB_ENVIRONMENT.equals(PropertyMessageUtil.getMessage("cli.env"));
    }
}
