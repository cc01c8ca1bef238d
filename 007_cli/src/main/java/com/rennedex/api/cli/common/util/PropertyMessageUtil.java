/*
 * Loads the messages bundle once, when the class is first used, and formats each text with
 * MessageFormat; an unknown key throws MissingResourceException.
 */
package com.rennedex.api.cli.common.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads the texts of messages.properties; arguments fill its {0}, {1}... places.
 */
public final class PropertyMessageUtil {

    private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("messages");

    private PropertyMessageUtil() {}

    public static String getMessage(String key, Object... arguments) {
        return MessageFormat.format(MESSAGES.getString(key), arguments);
    }
}
