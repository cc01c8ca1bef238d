/*
 * Chooses a Locale from Eclipse's nl setting, falling back to the JVM default.
 */
package com.ibm.rational.common.core.internal.g11n;

import java.util.Locale;

import org.eclipse.core.runtime.Platform;

import com.ibm.icu.util.ULocale;

/**
 * Locale helpers.
 * 
 */
public class LocaleUtil {

	/**
	 * @return the locale Eclipse runs in (its -nl setting), or the JVM's default
	 * locale outside Eclipse.
	 */
	public static Locale getEclipseDefaultLocale() {
		// getNL is consulted only while the platform runs; a null nl also falls back to the
		// default.
		String nl = Platform.isRunning() ? Platform.getNL() : null;
		if (nl == null) {
			return Locale.getDefault();
		}
		return new ULocale(nl).toLocale();
	}
}
