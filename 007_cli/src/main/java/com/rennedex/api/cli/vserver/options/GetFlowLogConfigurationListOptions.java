/*
 * Binds an optional region code and an optional list of network interface numbers; unlike the
 * paged list commands here, it takes no page number or size.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * Options of the vserver getFlowLogConfigurationList command.
 */
public class GetFlowLogConfigurationListOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    /**
     * Variable arity collects tokens up to the next flag, so "--networkInterfaceNoList a b" gives
     * [a, b].
     */
    @Parameter(names = "--networkInterfaceNoList", variableArity = true, description = "네트워크인터페이스번호리스트", required = false)
    private List<String> networkInterfaceNoList;
}
