/*
 * Sends a throwable to the running plug-in's log as an ERROR status tagged with the bundle's
 * symbolic name, and otherwise to java.util.logging at SEVERE.
 */
package com.ibm.rational.common.core.internal;

import java.util.logging.Level;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Logger
 * Writes errors to the plug-in's log when the plug-in runs in Eclipse, and to
 * java.util.logging otherwise.
 *
 */
public class Logger {

	public static void logError(Throwable t) {
		CommonCorePlugin plugin = CommonCorePlugin.getDefault();
		// Both checks are needed, since the bundle supplies the status's plug-in ID.
		if (plugin != null && plugin.getBundle() != null) {
			plugin.getLog().log(new Status(IStatus.ERROR,
					plugin.getBundle().getSymbolicName(), t.getMessage(), t));
		} else {
			java.util.logging.Logger.getLogger(Logger.class.getName()).log(
					Level.SEVERE, t.getMessage(), t);
		}
	}
}
