/*
 * Holds options for changing an existing service function chain, identified by its mandatory
 * number. Both the chain-target list and the destination CIDR block list are optional here. Either
 * may stay null when its flag is omitted, so readers of the getters must allow for that.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.converter.MapParseConverter;

import java.util.List;
import java.util.Map;

public class ChangeServiceFunctionChainConfigurationOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--serviceFunctionChainNo", description = "ServiceFunctionChain번호", required = true)
    private String serviceFunctionChainNo;

    /**
     * Map conversion goes through MapParseConverter. With no required attribute, JCommander leaves
     * the field null when --chainList is absent.
     */
    @Parameter(names = "--chainList", variableArity = true, description = "체인대상리스트", listConverter = MapParseConverter.class)
    private List<Map<String, Object>> chainList;

    /**
     * Plain strings are kept as typed, so two values after the flag give two entries. No CIDR
     * syntax check happens in this class.
     */
    @Parameter(names = "--destinationCidrBlockList", variableArity = true, description = "목적지CIDR블록리스트")
    private List<String> destinationCidrBlockList;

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

    public List<Map<String, Object>> getChainList() {
        return chainList;
    }

    public void setChainList(List<Map<String, Object>> chainList) {
        this.chainList = chainList;
    }

    public List<String> getDestinationCidrBlockList() {
        return destinationCidrBlockList;
    }

    public void setDestinationCidrBlockList(List<String> destinationCidrBlockList) {
        this.destinationCidrBlockList = destinationCidrBlockList;
    }
}
