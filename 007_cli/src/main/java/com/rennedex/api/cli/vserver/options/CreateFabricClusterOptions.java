/*
 * Holds options for creating a Fabric Cluster. The region and all four cluster flags are optional,
 * so JCommander accepts an empty argument list and any unset field simply stays null.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver createFabricCluster command.
 */
public class CreateFabricClusterOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--fabricClusterPoolNo", description = "Fabric Cluster Pool 번호", required = false)
    private String fabricClusterPoolNo;

    @Parameter(names = "--fabricClusterName", description = "Fabric Cluster 이름", required = false)
    private String fabricClusterName;

    /**
     * Taken as free text. This class checks it against no set of allowed modes, so any string
     * parses.
     */
    @Parameter(names = "--fabricClusterMode", description = "Fabric Cluster 모드", required = false)
    private String fabricClusterMode;

    @Parameter(names = "--fabricClusterDescription", description = "Fabric Cluster 설명", required = false)
    private String fabricClusterDescription;
}
