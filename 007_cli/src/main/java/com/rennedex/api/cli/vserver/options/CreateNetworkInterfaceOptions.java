/*
 * Holds options for creating a network interface. Both the VPC number and the subnet number are
 * required, so parsing fails unless both flags are given.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver createNetworkInterface command.
 */
public class CreateNetworkInterfaceOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--vpcNo", description = "VPC번호", required = true)
    private String vpcNo;

    @Parameter(names = "--subnetNo", description = "서브넷번호", required = true)
    private String subnetNo;

    /**
     * Optional; it is left null when the flag is absent.
     */
    @Parameter(names = "--networkInterfaceName", description = "네트워크인터페이스이름", required = false)
    private String networkInterfaceName;
}
