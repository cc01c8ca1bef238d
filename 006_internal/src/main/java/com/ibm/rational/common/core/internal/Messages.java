/*
 * Resolves message keys against one resource bundle loaded when the class initializes; a key the
 * bundle lacks comes back wrapped in exclamation marks, so "Pair.pair" becomes "!Pair.pair!".
 */
package com.ibm.rational.common.core.internal;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Common interface to all messages in com.ibm.rational.common.core.internal
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.ibm.rational.common.core.internal.coreInternal";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
