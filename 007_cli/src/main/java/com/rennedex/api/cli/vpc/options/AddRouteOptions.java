/*
 * JCommander fills these fields, and CliCallUtil sends each non-null one as a query parameter
 * named after its option.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.converter.MapParseConverter;

import java.util.List;
import java.util.Map;

/**
 * Options of the vpc addRoute command.
 */
public class AddRouteOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--routeTableNo", description = "라우트테이블번호", required = true)
    private String routeTableNo;

    /**
     * For example, "--routeList a=1,b=2 c=3" gives two maps, sent as routeList.1.a, routeList.1.b
     * and routeList.2.c.
     */
    @Parameter(names = "--routeList", variableArity = true, description = "라우트리스트", listConverter = MapParseConverter.class, required = true)
    private List<Map<String, Object>> routeList;
}
