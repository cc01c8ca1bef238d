/*
 * Carries the arguments for setting the description of one transit VPC connect instance: an
 * optional region code, the required instance number and an optional description. A missing
 * --transitVpcConnectInstanceNo makes JCommander reject the command line. A missing description
 * simply leaves its field null, so callers must handle null as distinct from an empty string.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * TransitVPCConnect설명설정
 */
public class SetTransitVpcConnectDescriptionOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** TransitVPCConnect인스턴스번호 */
    @Parameter(names = "--transitVpcConnectInstanceNo", description = "TransitVPCConnect인스턴스번호", required = true)
    private String transitVpcConnectInstanceNo;

    /** TransitVPCConnect설명 */
    @Parameter(names = "--transitVpcConnectDescription", description = "TransitVPCConnect설명", required = false)
    private String transitVpcConnectDescription;

    /**
     * Null when --regionCode is omitted.
     */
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

    /**
     * Holds the description text exactly as typed after the flag, or null when the flag is absent.
     */
    public String getTransitVpcConnectDescription() {
        return transitVpcConnectDescription;
    }

    public void setTransitVpcConnectDescription(String transitVpcConnectDescription) {
        this.transitVpcConnectDescription = transitVpcConnectDescription;
    }
}
