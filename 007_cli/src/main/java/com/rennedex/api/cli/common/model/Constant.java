/*
 * Holds shared string constants for date patterns, Y/N flags, delimiters, locales, profile
 * configuration keys and URI prefixes, plus two identity strings built once from the "cli.env"
 * message and the environment check.
 */
package com.rennedex.api.cli.common.model;

import com.rennedex.api.cli.common.util.EnvironmentUtil;
import com.rennedex.api.cli.common.util.PropertyMessageUtil;

import org.apache.commons.lang.StringUtils;

public class Constant {

	public static final String DATE_PATTERN = "yyyyMMdd";

	public static final String DATE_DEFAULT_PATTERN = "yyyy-MM-dd";

	public static final String DATE_TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static final String DATE_DEMAND_YM_PATTERN = "yyyyMM";

	public static final String DATE_TIMESTAMP_DB_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

	public static final String DEFAULT_ENCODING = "UTF-8";

	public static final String DEFAULT_COMMENT = "#";

	/**
	 * Flags are stored as the strings "Y" and "N" rather than booleans.
	 */
	public static final String BOOLEAN_TRUE = "Y";

	public static final String BOOLEAN_FALSE = "N";

	public static final String SYSTEM_USER = "SYSTEM";

	public static final String DAY_SUFFIX = "D";

	public static final String WEEK_SUFFIX = "W";

	public static final String PASS_SUFFIX = "P";

	public static final String ROW_DELIMITER = ",";

	public static final String COLUMN_DELIMITER = "|";

	public static final String KO_KR = "ko_KR";

	public static final String EN_US = "en_US";

	public static final String RETURN_CODE_SUCCESS = "0";

	public static final String DEFAULT_PROFILE = "DEFAULT";

	/**
	 * Key names read from a profile configuration entry.
	 */
	public static final String CONFIGURE_PROFILE_NAME = "profile";

	public static final String CONFIGURE_ACCESS_KEY_ID_NAME = "ncloud_access_key_id";

	public static final String CONFIGURE_SECRET_ACCESS_KEY_NAME = "ncloud_secret_access_key";

	public static final String CONFIGURE_API_URL = "ncloud_api_url";

	public static final String FILE_OPTION_PREFIX = "file://";

	public static final String HTTP_OPTION_PREFIX = "http://";

	public static final String HTTPS_OPTION_PREFIX = "https://";

	public static final String VERSION = "1.1.31";

	/**
	 * Evaluated during class initialization, so the message lookup runs the first time Constant is
	 * loaded; an env message of "x" gives "x/ncloud-cli/1.1.31".
	 */
	public static final String NCLOUD_CLI_VERSION = PropertyMessageUtil.getMessage("cli.env") + "/" + "ncloud-cli/" + VERSION;

	/**
	 * In the pub environment this is "CLI_1.1.31"; otherwise the upper-cased env message is
	 * prefixed, so "x" gives "X_CLI_1.1.31".
	 */
	public static final String NCLOUD_CLI_NAME = EnvironmentUtil.isPubEnvironment() ? "CLI" + "_" + VERSION : StringUtils.upperCase(PropertyMessageUtil.getMessage("cli.env")) + "_" + "CLI" + "_" + VERSION;

	/**
	 * The private constructor stops instantiation.
	 */
	private Constant() {}

}
