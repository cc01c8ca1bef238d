/*
 * Binds the flags for setting the IP list of a NetworkAclDenyAllowGroup; only the group number is
 * required.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * Options of the vpc setNetworkAclDenyAllowGroupIpList command.
 */
public class SetNetworkAclDenyAllowGroupIpListOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--networkAclDenyAllowGroupNo", description = "NetworkAclDenyAllowGroup번호", required = true)
    private String networkAclDenyAllowGroupNo;

    /**
     * When this flag is omitted the field stays null; otherwise each token after it, up to the
     * next option, is one IP entry.
     */
    @Parameter(names = "--ipList", variableArity = true, description = "IP리스트", required = false)
    private List<String> ipList;
}
