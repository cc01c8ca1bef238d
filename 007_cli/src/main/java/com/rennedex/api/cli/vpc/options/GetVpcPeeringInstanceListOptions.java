/*
 * Binds optional filters and paging for listing VPC peering instances; omitted flags leave their
 * fields null.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * Options of the vpc getVpcPeeringInstanceList command.
 */
public class GetVpcPeeringInstanceListOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--vpcPeeringInstanceNoList", variableArity = true, description = "VPC피어링인스턴스번호리스트", required = false)
    private List<String> vpcPeeringInstanceNoList;

    /**
     * The paging values are boxed Integers that are null when absent, and input such as "x" makes
     * JCommander reject the command instead of falling back to a default.
     */
    @Parameter(names = "--pageNo", description = "페이지번호", required = false)
    private Integer pageNo;

    @Parameter(names = "--pageSize", description = "페이지사이즈", required = false)
    private Integer pageSize;
}
