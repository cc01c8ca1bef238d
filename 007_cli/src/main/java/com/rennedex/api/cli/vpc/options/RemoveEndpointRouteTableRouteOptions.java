/*
 * Carries the arguments for removing routes from one endpoint route table: an optional region
 * code, the required table number and the required route list. The route list is produced by
 * MapParseConverter, so each route is a map shaped by that converter rather than a plain string. A
 * missing required flag makes JCommander fail the parse.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.converter.MapParseConverter;

import java.util.List;
import java.util.Map;

/**
 * 라우트제거
 */
public class RemoveEndpointRouteTableRouteOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** EndpointRouteTable번호 */
    @Parameter(names = "--endpointRouteTableNo", description = "EndpointRouteTable번호", required = true)
    private String endpointRouteTableNo;

    /** 라우트리스트 */
    @Parameter(names = "--routeList", variableArity = true, description = "라우트리스트", required = true
        , listConverter = MapParseConverter.class)
    private List<Map<String, Object>> routeList;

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
     * Returns the stored list of route maps itself, so changes made through it affect this object.
     */
    public List<Map<String, Object>> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<Map<String, Object>> routeList) {
        this.routeList = routeList;
    }
}
