/*
 * Holds options for looking up one endpoint route table's details. The table number is mandatory,
 * and the optional region code stays null when omitted.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class GetEndpointRouteTableDetailOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /**
     * Required, so a lookup cannot be parsed without a table number; the value is kept as the
     * string typed after the flag.
     */
    @Parameter(names = "--endpointRouteTableNo", description = "EndpointRouteTable번호", required = true)
    private String endpointRouteTableNo;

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
}
