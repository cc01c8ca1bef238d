/*
 * Binds an optional region code plus a required login key name and public key; parsing fails
 * unless both required flags are given.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver importLoginKey command.
 */
public class ImportLoginKeyOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--loginKeyName", description = "로그인키이름", required = true)
    private String loginKeyName;

    /**
     * Read as one token, so a key containing spaces must be quoted for the shell.
     */
    @Parameter(names = "--publicKey", description = "공개키", required = true)
    private String publicKey;
}
