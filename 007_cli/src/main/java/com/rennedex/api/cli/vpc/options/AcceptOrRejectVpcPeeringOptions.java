/*
 * JCommander fills these fields, and CliCallUtil sends each non-null one as a query parameter
 * under its option name.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vpc acceptOrRejectVpcPeering command.
 */
public class AcceptOrRejectVpcPeeringOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--vpcPeeringInstanceNo", description = "VPC피어링인스턴스번호", required = true)
    private String vpcPeeringInstanceNo;

    /**
     * With arity = 1, --isAccept takes an explicit true or false, so a refusal can be sent as
     * isAccept=false.
     */
    @Parameter(names = "--isAccept", arity = 1, description = "수락여부", required = true)
    private Boolean isAccept;
}
