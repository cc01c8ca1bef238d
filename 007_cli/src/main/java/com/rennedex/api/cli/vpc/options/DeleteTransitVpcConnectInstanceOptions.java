/*
 * Holds options for deleting a transit VPC connect instance. The instance number is mandatory, and
 * the optional region code stays null when its flag is not given.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class DeleteTransitVpcConnectInstanceOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /**
     * Required: JCommander rejects the command line when this flag is absent, so
     * getTransitVpcConnectInstanceNo never returns null after a successful parse.
     */
    @Parameter(names = "--transitVpcConnectInstanceNo", description = "TransitVPCConnect인스턴스번호", required = true)
    private String transitVpcConnectInstanceNo;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getTransitVpcConnectInstanceNo() {
        return transitVpcConnectInstanceNo;
    }

    public void setTransitVpcConnectInstanceNo(String transitVpcConnectInstanceNo) {
        this.transitVpcConnectInstanceNo = transitVpcConnectInstanceNo;
    }
}
