/*
 * Binds an optional region code, a required block storage instance number and a required Boolean
 * value.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver setBlockStorageReturnProtection command.
 */
public class SetBlockStorageReturnProtectionOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--blockStorageInstanceNo", description = "블록스토리지인스턴스번호", required = true)
    private String blockStorageInstanceNo;

    /**
     * arity = 1 makes the flag take an explicit value, as in "--isReturnProtection false"; without
     * it JCommander would treat a Boolean as a bare switch.
     */
    @Parameter(names = "--isReturnProtection", arity = 1, description = "반납보호여부", required = true)
    private Boolean isReturnProtection;
}
