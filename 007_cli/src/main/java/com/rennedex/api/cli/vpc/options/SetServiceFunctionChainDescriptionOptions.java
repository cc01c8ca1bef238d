/*
 * Carries the arguments for setting the description of one service function chain: an optional
 * region code, the required chain number and an optional description. JCommander fails the parse
 * with a ParameterException if --serviceFunctionChainNo is missing. An omitted description leaves
 * null, which callers must handle separately from an empty string.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * ServiceFunctionChain설명설정
 */
public class SetServiceFunctionChainDescriptionOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** ServiceFunctionChain번호 */
    @Parameter(names = "--serviceFunctionChainNo", description = "ServiceFunctionChain번호", required = true)
    private String serviceFunctionChainNo;

    /** ServiceFunctionChain설명 */
    @Parameter(names = "--serviceFunctionChainDescription", description = "ServiceFunctionChain설명", required = false)
    private String serviceFunctionChainDescription;

    /**
     * Null when --regionCode is omitted.
     */
    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getServiceFunctionChainNo() {
        return serviceFunctionChainNo;
    }

    public void setServiceFunctionChainNo(String serviceFunctionChainNo) {
        this.serviceFunctionChainNo = serviceFunctionChainNo;
    }

    /**
     * Holds the description text exactly as typed after the flag, or null when the flag is absent.
     */
    public String getServiceFunctionChainDescription() {
        return serviceFunctionChainDescription;
    }

    public void setServiceFunctionChainDescription(String serviceFunctionChainDescription) {
        this.serviceFunctionChainDescription = serviceFunctionChainDescription;
    }
}
