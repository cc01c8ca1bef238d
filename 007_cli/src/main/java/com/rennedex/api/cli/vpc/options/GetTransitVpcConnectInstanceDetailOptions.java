/*
 * Carries the arguments for the detail lookup of one transit VPC connect instance: an optional
 * region code and the required instance number. JCommander raises a ParameterException if
 * --transitVpcConnectInstanceNo is missing, so a parsed object always holds that number.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * TransitVPCConnect인스턴스상세조회
 */
public class GetTransitVpcConnectInstanceDetailOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** TransitVPCConnect인스턴스번호 */
    @Parameter(names = "--transitVpcConnectInstanceNo", description = "TransitVPCConnect인스턴스번호", required = true)
    private String transitVpcConnectInstanceNo;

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
}
