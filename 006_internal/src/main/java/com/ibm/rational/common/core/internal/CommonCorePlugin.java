package com.ibm.rational.common.core.internal;

import org.eclipse.core.runtime.Plugin;

/**
 * Common Core Plugin
 * This plugin provides core functionality not specific to this tool
 *
 */
public class CommonCorePlugin extends Plugin {
	private static CommonCorePlugin plugin_;
	private CommonExceptionHandler exceptionHandler_;

	public CommonCorePlugin() {
		super();
		plugin_ = this;
		exceptionHandler_ = new CommonExceptionHandler();
	}

	/**
	 * Gets the default plugin
	 * 
	 * @return CommonCorePlugin 
	 */
	public static CommonCorePlugin getDefault() {
		return plugin_;
	}

	/**
	 * @return CommonExceptionHandler
	 */
	public CommonExceptionHandler getExceptionHandler() {
		return exceptionHandler_;
	}
	
}
