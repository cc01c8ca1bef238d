/*
 * Holds the command-line options for accepting or rejecting a transit VPC connect instance.
 * JCommander fills the annotated fields and callers read them through the getters. The instance
 * number and the accept flag must both be given, while the region code stays null when omitted.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class AcceptOrRejectTransitVpcConnectOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--transitVpcConnectInstanceNo", description = "TransitVPCConnect인스턴스번호", required = true)
    private String transitVpcConnectInstanceNo;

    /**
     * arity = 1 makes this Boolean take an explicit value, as in --isAccept false. Without it a
     * bare flag could only ever set true, so rejecting would be impossible.
     */
    @Parameter(names = "--isAccept", description = "수락여부", required = true, arity = 1)
    private Boolean isAccept;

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

    public Boolean getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(Boolean isAccept) {
        this.isAccept = isAccept;
    }
}
