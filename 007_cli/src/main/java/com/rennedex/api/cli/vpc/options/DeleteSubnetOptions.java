/*
 * Binds the flags for deleting a subnet; JCommander requires --subnetNo and leaves --regionCode
 * null when it is not on the command line.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vpc deleteSubnet command.
 */
public class DeleteSubnetOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--subnetNo", description = "서브넷번호", required = true)
    private String subnetNo;
}
