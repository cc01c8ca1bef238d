/*
 * JCommander fills these fields, and CliCallUtil sends each non-null one under its option name.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * Options of the vpc addRouteTableSubnet command.
 */
public class AddRouteTableSubnetOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--routeTableNo", description = "라우트테이블번호", required = true)
    private String routeTableNo;

    /**
     * The values are plain strings, so "--subnetNoList 11 12" is sent as
     * subnetNoList.1=11&subnetNoList.2=12.
     */
    @Parameter(names = "--subnetNoList", variableArity = true, description = "서브넷번호리스트", required = true)
    private List<String> subnetNoList;
}
