/*
 * Holds a single static flag, false until Main.run copies the parsed --debug value into it before
 * dispatching the command.
 */
package com.rennedex.api.cli.common.util;

/**
 * Holds the debug flag of the running command, set once by the start after parsing.
 */
public final class GlobalOptionUtil {

    private static boolean isDebug;

    private GlobalOptionUtil() {}

    public static boolean getIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }
}
