/*
 * Carries the arguments for removing associations from one endpoint route table: an optional
 * region code, the required table number and the required list of target numbers. JCommander fails
 * the parse with a ParameterException if either required flag is missing.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * 연관제거
 */
public class RemoveEndpointRouteTableAssociationOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** EndpointRouteTable번호 */
    @Parameter(names = "--endpointRouteTableNo", description = "EndpointRouteTable번호", required = true)
    private String endpointRouteTableNo;

    /** 연관대상인스턴스번호리스트 */
    @Parameter(names = "--targetNoList", variableArity = true, description = "연관대상인스턴스번호리스트", required = true)
    private List<String> targetNoList;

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
     * Returns the stored list itself. For "--targetNoList 3 4 --regionCode R" it holds ["3", "4"],
     * because variable arity stops at the next flag.
     */
    public List<String> getTargetNoList() {
        return targetNoList;
    }

    public void setTargetNoList(List<String> targetNoList) {
        this.targetNoList = targetNoList;
    }
}
