/*
 * Holds options for creating an init script. The script content is the only required flag, so the
 * script name may be omitted.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver createInitScript command.
 */
public class CreateInitScriptOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--initScriptName", description = "초기화스크립트이름", required = false)
    private String initScriptName;

    /**
     * Bound as a single argument, so content containing spaces must be quoted on the shell command
     * line to stay one value.
     */
    @Parameter(names = "--initScriptContent", description = "초기화스크립트내용", required = true)
    private String initScriptContent;
}
