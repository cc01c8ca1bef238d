/*
 * Holds options for deleting login keys by name. The name list is required.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * Options of the vserver deleteLoginKeys command.
 */
public class DeleteLoginKeysOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    /**
     * Unlike the other delete lists, the entries here are key names rather than numbers.
     * variableArity gathers every value up to the next option name.
     */
    @Parameter(names = "--loginKeyNameList", variableArity = true, description = "로그인키이름리스트", required = true)
    private List<String> loginKeyNameList;
}
