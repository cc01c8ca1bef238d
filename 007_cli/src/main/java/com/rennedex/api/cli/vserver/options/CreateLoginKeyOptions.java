/*
 * Holds options for creating a login key. Both flags are optional, so the command parses with no
 * arguments and leaves the key name and region code null.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver createLoginKey command.
 */
public class CreateLoginKeyOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--loginKeyName", description = "로그인키이름", required = false)
    private String loginKeyName;
}
