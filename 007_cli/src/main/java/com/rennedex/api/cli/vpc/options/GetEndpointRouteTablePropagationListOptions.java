/*
 * Carries the arguments for listing the propagations of one endpoint route table: an optional
 * region code and the required table number. If --endpointRouteTableNo is missing, JCommander
 * rejects the command line with a ParameterException, so after a successful parse
 * getEndpointRouteTableNo has a value.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * EndpointRouteTable의 전파리스트조회
 */
public class GetEndpointRouteTablePropagationListOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** EndpointRouteTable번호 */
    @Parameter(names = "--endpointRouteTableNo", description = "EndpointRouteTable번호", required = true)
    private String endpointRouteTableNo;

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
}
