/*
 * Binds the flags for deleting a VPC; parsing fails unless --vpcNo is given, and an omitted
 * --regionCode leaves its field null.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vpc deleteVpc command.
 */
public class DeleteVpcOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--vpcNo", description = "VPC번호", required = true)
    private String vpcNo;
}
