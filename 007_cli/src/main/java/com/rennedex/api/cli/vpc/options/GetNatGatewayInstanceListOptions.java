/*
 * Binds the optional filters and paging flags for listing NAT gateway instances; every field stays
 * null when its flag is omitted, so no filter is required.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * Options of the vpc getNatGatewayInstanceList command.
 */
public class GetNatGatewayInstanceListOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--vpcNo", description = "VPC번호", required = false)
    private String vpcNo;

    /**
     * variableArity takes each following token up to the next option as one entry, so
     * "--natGatewayInstanceNoList 11 12" yields ["11", "12"].
     */
    @Parameter(names = "--natGatewayInstanceNoList", variableArity = true, description = "NAT게이트웨이인스턴스번호리스트", required = false)
    private List<String> natGatewayInstanceNoList;

    @Parameter(names = "--pageNo", description = "페이지번호", required = false)
    private Integer pageNo;

    @Parameter(names = "--pageSize", description = "페이지사이즈", required = false)
    private Integer pageSize;
}
