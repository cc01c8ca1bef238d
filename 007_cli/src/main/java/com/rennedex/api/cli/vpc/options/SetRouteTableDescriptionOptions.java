/*
 * Binds the flags for setting a route table's description; JCommander rejects the command without
 * --routeTableNo, and the description and region code stay null when absent.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vpc setRouteTableDescription command.
 */
public class SetRouteTableDescriptionOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--routeTableNo", description = "라우트테이블번호", required = true)
    private String routeTableNo;

    @Parameter(names = "--routeTableDescription", description = "라우트테이블설명", required = false)
    private String routeTableDescription;
}
