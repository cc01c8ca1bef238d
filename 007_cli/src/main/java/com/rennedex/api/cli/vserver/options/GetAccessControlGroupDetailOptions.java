/*
 * Holds options for fetching one access control group's details. The group number is required, so
 * parsing fails without it, and the region code stays null when omitted.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver getAccessControlGroupDetail command.
 */
public class GetAccessControlGroupDetailOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--accessControlGroupNo", description = "ACG번호", required = true)
    private String accessControlGroupNo;
}
