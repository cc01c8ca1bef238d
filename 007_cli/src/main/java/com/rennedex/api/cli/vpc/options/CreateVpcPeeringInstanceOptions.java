/*
 * Holds the flags for creating a VPC peering between a source and a target VPC. JCommander fills
 * the private fields by reflection and leaves every omitted optional flag null.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vpc createVpcPeeringInstance command.
 */
public class CreateVpcPeeringInstanceOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /**
     * Both VPC numbers are required, so parsing rejects the command unless --sourceVpcNo and
     * --targetVpcNo are both given.
     */
    @Parameter(names = "--sourceVpcNo", description = "요청VPC번호", required = true)
    private String sourceVpcNo;

    @Parameter(names = "--targetVpcNo", description = "수락VPC번호", required = true)
    private String targetVpcNo;

    @Parameter(names = "--targetVpcLoginId", description = "수락VPC소유자로그인ID", required = false)
    private String targetVpcLoginId;

    @Parameter(names = "--vpcPeeringName", description = "VPC피어링이름", required = false)
    private String vpcPeeringName;

    @Parameter(names = "--vpcPeeringDescription", description = "VPC피어링설명", required = false)
    private String vpcPeeringDescription;
}
