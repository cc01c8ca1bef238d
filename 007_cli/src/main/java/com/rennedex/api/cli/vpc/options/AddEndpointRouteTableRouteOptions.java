/*
 * Carries the options for adding routes to an endpoint route table. The route table number and the
 * route list are mandatory, the region code is optional, and each route arrives as a string-keyed
 * map built during parsing.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.converter.MapParseConverter;

import java.util.List;
import java.util.Map;

public class AddEndpointRouteTableRouteOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--endpointRouteTableNo", description = "EndpointRouteTable번호", required = true)
    private String endpointRouteTableNo;

    /**
     * Several tokens may follow the flag because of variableArity. MapParseConverter turns them
     * into the List of maps, so the map keys depend on that converter, not on this class.
     */
    @Parameter(names = "--routeList", variableArity = true, description = "라우트리스트", listConverter = MapParseConverter.class, required = true)
    private List<Map<String, Object>> routeList;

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

    public List<Map<String, Object>> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<Map<String, Object>> routeList) {
        this.routeList = routeList;
    }
}
