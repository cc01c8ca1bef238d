/*
 * Carries the arguments for setting the description of one endpoint route table: an optional
 * region code, the required table number and an optional description. If
 * --endpointRouteTableDescription is left out, its field stays null, so a caller must treat null
 * as "not given" rather than as an empty text.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * EndpointRouteTable설명설정
 */
public class SetEndpointRouteTableDescriptionOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** EndpointRouteTable번호 */
    @Parameter(names = "--endpointRouteTableNo", description = "EndpointRouteTable번호", required = true)
    private String endpointRouteTableNo;

    /** EndpointRouteTable설명 */
    @Parameter(names = "--endpointRouteTableDescription", description = "EndpointRouteTable설명", required = false)
    private String endpointRouteTableDescription;

    /**
     * Null when --regionCode is omitted.
     */
    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getEndpointRouteTableNo() {
        return endpointRouteTableNo;
    }

    public void setEndpointRouteTableNo(String endpointRouteTableNo) {
        this.endpointRouteTableNo = endpointRouteTableNo;
    }

    /**
     * Holds the description text exactly as typed after the flag, or null when the flag is absent.
     */
    public String getEndpointRouteTableDescription() {
        return endpointRouteTableDescription;
    }

    public void setEndpointRouteTableDescription(String endpointRouteTableDescription) {
        this.endpointRouteTableDescription = endpointRouteTableDescription;
    }
}
