/*
 * Binds an optional region code and a required fabric cluster number from the command line into
 * fields JCommander sets by reflection.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver getFabricClusterDetail command.
 */
public class GetFabricClusterDetailOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    /**
     * Omitting this flag makes parsing fail.
     */
    @Parameter(names = "--fabricClusterNo", description = "Fabric Cluster 번호", required = true)
    private String fabricClusterNo;
}
