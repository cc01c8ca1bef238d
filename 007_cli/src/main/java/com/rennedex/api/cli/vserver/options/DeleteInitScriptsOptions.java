/*
 * Holds options for deleting init scripts. The required list flag takes several script numbers at
 * once.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * Options of the vserver deleteInitScripts command.
 */
public class DeleteInitScriptsOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    /**
     * Collects each value after the flag until the next option name; for example,
     * "--initScriptNoList 7 8" gives two entries.
     */
    @Parameter(names = "--initScriptNoList", variableArity = true, description = "초기화스크립트번호리스트", required = true)
    private List<String> initScriptNoList;
}
