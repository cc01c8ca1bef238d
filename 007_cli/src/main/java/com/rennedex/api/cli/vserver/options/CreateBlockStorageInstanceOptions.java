/*
 * Holds options for creating a block storage instance. Every flag here is optional, so JCommander
 * accepts the command with no arguments and leaves all fields null.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver createBlockStorageInstance command.
 */
public class CreateBlockStorageInstanceOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--blockStorageName", description = "블록스토리지이름", required = false)
    private String blockStorageName;

    /**
     * Parsed into Integer, so "--blockStorageSize 50" gives 50, and text that is not a number
     * fails parsing.
     */
    @Parameter(names = "--blockStorageSize", description = "블록스토리지사이즈", required = false)
    private Integer blockStorageSize;
}
