/*
 * Carries the options for adding propagation entries to an endpoint route table. JCommander fills
 * the mandatory route table number and a mandatory list of propagation entries, each held as a
 * string-keyed map, and callers read them back through the getters.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.converter.MapParseConverter;

import java.util.List;
import java.util.Map;

public class AddEndpointRouteTablePropagationOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--endpointRouteTableNo", description = "EndpointRouteTable번호", required = true)
    private String endpointRouteTableNo;

    /**
     * The raw tokens after --propagationList are not kept as strings. Their conversion into the
     * List of maps is left to MapParseConverter, and since the flag is required, parsing fails
     * when it is absent.
     */
    @Parameter(names = "--propagationList", variableArity = true, description = "전파대상리스트", listConverter = MapParseConverter.class, required = true)
    private List<Map<String, Object>> propagationList;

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

    public List<Map<String, Object>> getPropagationList() {
        return propagationList;
    }

    public void setPropagationList(List<Map<String, Object>> propagationList) {
        this.propagationList = propagationList;
    }
}
