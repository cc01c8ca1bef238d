/*
 * Carries the arguments for the detail lookup of one service function chain: an optional region
 * code and the chain number. If --serviceFunctionChainNo is missing, JCommander fails the parse
 * with a ParameterException, so a successfully parsed object always has that number set.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * ServiceFunctionChain상세조회
 */
public class GetServiceFunctionChainDetailOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** ServiceFunctionChain번호 */
    @Parameter(names = "--serviceFunctionChainNo", description = "ServiceFunctionChain번호", required = true)
    private String serviceFunctionChainNo;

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
}
