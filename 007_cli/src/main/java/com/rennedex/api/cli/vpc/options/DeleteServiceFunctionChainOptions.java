/*
 * Holds options for deleting a service function chain. The chain number is mandatory, and the
 * optional region code stays null when the flag is left out.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class DeleteServiceFunctionChainOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /**
     * Required, so a missing --serviceFunctionChainNo ends parsing with an error before any caller
     * reads a null number.
     */
    @Parameter(names = "--serviceFunctionChainNo", description = "ServiceFunctionChain번호", required = true)
    private String serviceFunctionChainNo;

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
