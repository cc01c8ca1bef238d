/*
 * JCommander fills these fields, and CliCallUtil sends each non-null one as a query parameter
 * under its option name.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vpc createRouteTable command.
 */
public class CreateRouteTableOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /**
     * JCommander rejects the command when this option is missing; an omitted name or description
     * is simply not sent.
     */
    @Parameter(names = "--vpcNo", description = "VPC번호", required = true)
    private String vpcNo;

    @Parameter(names = "--routeTableName", description = "라우트테이블이름", required = false)
    private String routeTableName;

    @Parameter(names = "--routeTableDescription", description = "라우트테이블설명", required = false)
    private String routeTableDescription;
}
