/*
 * Holds options for creating a service function chain in a given zone and VPC. JCommander enforces
 * three mandatory inputs: zone code, VPC number and chain list. It fills the rest only when they
 * are given. The chain list arrives as maps produced by MapParseConverter, while destination CIDR
 * blocks stay plain strings.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.converter.MapParseConverter;

import java.util.List;
import java.util.Map;

public class CreateServiceFunctionChainOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /**
     * Zone code is mandatory here, unlike the region code, which is optional in every one of these
     * option classes.
     */
    @Parameter(names = "--zoneCode", description = "ZONE코드", required = true)
    private String zoneCode;

    @Parameter(names = "--vpcNo", description = "VPC번호", required = true)
    private String vpcNo;

    /**
     * Name and description are optional and stay null when omitted.
     */
    @Parameter(names = "--serviceFunctionChainName", description = "ServiceFunctionChain이름", required = false)
    private String serviceFunctionChainName;

    @Parameter(names = "--serviceFunctionChainDescription", description = "ServiceFunctionChain설명", required = false)
    private String serviceFunctionChainDescription;

    /**
     * Required on creation, whereas the change-configuration options leave the same flag optional.
     * Its tokens are converted to maps by MapParseConverter.
     */
    @Parameter(names = "--chainList", variableArity = true, description = "체인대상리스트", listConverter = MapParseConverter.class, required = true)
    private List<Map<String, Object>> chainList;

    /**
     * Optional and without a converter, so each token after the flag becomes one list element. An
     * absent flag leaves the field null, not an empty list.
     */
    @Parameter(names = "--destinationCidrBlockList", variableArity = true, description = "목적지CIDR블록리스트")
    private List<String> destinationCidrBlockList;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getVpcNo() {
        return vpcNo;
    }

    public void setVpcNo(String vpcNo) {
        this.vpcNo = vpcNo;
    }

    public String getServiceFunctionChainName() {
        return serviceFunctionChainName;
    }

    public void setServiceFunctionChainName(String serviceFunctionChainName) {
        this.serviceFunctionChainName = serviceFunctionChainName;
    }

    public String getServiceFunctionChainDescription() {
        return serviceFunctionChainDescription;
    }

    public void setServiceFunctionChainDescription(String serviceFunctionChainDescription) {
        this.serviceFunctionChainDescription = serviceFunctionChainDescription;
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
