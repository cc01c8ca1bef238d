/*
 * Holds options for creating a VPC. Only the IPv4 CIDR block is mandatory; name, type code and
 * region code stay null when omitted.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class CreateVpcOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--vpcName", description = "VPC이름", required = false)
    private String vpcName;

    /**
     * Stored as the raw string after the flag, with no CIDR format check in this class. JCommander
     * rejects the command line if the flag is missing.
     */
    @Parameter(names = "--ipv4CidrBlock", description = "IPv4CIDR블록", required = true)
    private String ipv4CidrBlock;

    /**
     * Optional type code, passed through as a free string with no list of allowed values here.
     */
    @Parameter(names = "--vpcTypeCode", description = "VPC유형코드", required = false)
    private String vpcTypeCode;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getVpcName() {
        return vpcName;
    }

    public void setVpcName(String vpcName) {
        this.vpcName = vpcName;
    }

    public String getIpv4CidrBlock() {
        return ipv4CidrBlock;
    }

    public void setIpv4CidrBlock(String ipv4CidrBlock) {
        this.ipv4CidrBlock = ipv4CidrBlock;
    }

    public String getVpcTypeCode() {
        return vpcTypeCode;
    }

    public void setVpcTypeCode(String vpcTypeCode) {
        this.vpcTypeCode = vpcTypeCode;
    }
}
