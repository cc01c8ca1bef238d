/*
 * Holds options for deleting several block storage instances in one command. The instance number
 * list is required.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * Options of the vserver deleteBlockStorageInstances command.
 */
public class DeleteBlockStorageInstancesOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    /**
     * variableArity takes every value up to the next option name, so "--blockStorageInstanceNoList
     * 1 2" yields two entries.
     */
    @Parameter(names = "--blockStorageInstanceNoList", variableArity = true, description = "블록스토리지인스턴스번호리스트", required = true)
    private List<String> blockStorageInstanceNoList;
}
