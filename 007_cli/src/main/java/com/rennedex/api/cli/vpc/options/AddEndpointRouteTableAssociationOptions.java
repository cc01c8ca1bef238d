/*
 * Collects the options for associating instances with an endpoint route table: the table number
 * and a list of target instance numbers, both mandatory, plus an optional region code that stays
 * null when left out.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

public class AddEndpointRouteTableAssociationOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--endpointRouteTableNo", description = "EndpointRouteTable번호", required = true)
    private String endpointRouteTableNo;

    /**
     * variableArity lets one flag take several values, so --targetNoList a b c yields a
     * three-element list; collecting stops at the next option name. Being required, an absent flag
     * makes JCommander reject the command line.
     */
    @Parameter(names = "--targetNoList", variableArity = true, description = "연관대상인스턴스번호리스트", required = true)
    private List<String> targetNoList;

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

    public List<String> getTargetNoList() {
        return targetNoList;
    }

    public void setTargetNoList(List<String> targetNoList) {
        this.targetNoList = targetNoList;
    }
}
