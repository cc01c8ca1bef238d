/*
 * Binds the flags for reading one NAT gateway instance; the instance number must be present or
 * JCommander stops with an error, while the region code is optional and otherwise null.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vpc getNatGatewayInstanceDetail command.
 */
public class GetNatGatewayInstanceDetailOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--natGatewayInstanceNo", description = "NAT게이트웨이인스턴스번호", required = true)
    private String natGatewayInstanceNo;
}
