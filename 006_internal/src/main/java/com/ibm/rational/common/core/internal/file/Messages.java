/*
 * Looks up localized text by key in one resource bundle, which is loaded once when the class
 * initializes.
 */
package com.ibm.rational.common.core.internal.file;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.ibm.rational.common.core.internal.file.coreInternalFile";  //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key gives, for example, "!abc!" instead of an exception.
			return '!' + key + '!';
		}
	}
}
