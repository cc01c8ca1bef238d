/*
 * Carries the arguments for removing propagations from one endpoint route table: an optional
 * region code, the required table number and the required propagation list. The list is built by
 * MapParseConverter instead of the default string handling, so each element is a map whose keys
 * and value types are whatever that converter produces. JCommander rejects the parse if either
 * required flag is missing.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.converter.MapParseConverter;

import java.util.List;
import java.util.Map;

/**
 * 전파제거
 */
public class RemoveEndpointRouteTablePropagationOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** EndpointRouteTable번호 */
    @Parameter(names = "--endpointRouteTableNo", description = "EndpointRouteTable번호", required = true)
    private String endpointRouteTableNo;

    /** 전파대상리스트 */
    @Parameter(names = "--propagationList", variableArity = true, description = "전파대상리스트", required = true
        , listConverter = MapParseConverter.class)
    private List<Map<String, Object>> propagationList;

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
     * Returns the list of maps produced by MapParseConverter as stored, not a copy, so changes a
     * caller makes show up in this object.
     */
    public List<Map<String, Object>> getPropagationList() {
        return propagationList;
    }

    public void setPropagationList(List<Map<String, Object>> propagationList) {
        this.propagationList = propagationList;
    }
}
