/*
 * Holds options for creating an endpoint route table inside a VPC. The VPC number and the table
 * type code are mandatory. Name, description and region code are optional and remain null when
 * left out. The type code is accepted as a free string, and this class checks it against no set of
 * allowed values.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class CreateEndpointRouteTableOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--vpcNo", description = "VPC번호", required = true)
    private String vpcNo;

    /**
     * Optional, so a null name is a normal state that code reading getEndpointRouteTableName must
     * accept.
     */
    @Parameter(names = "--endpointRouteTableName", description = "EndpointRouteTable이름", required = false)
    private String endpointRouteTableName;

    /**
     * Kept as an unvalidated string: whatever token follows the flag is stored as is, and a
     * missing flag stops parsing with an error.
     */
    @Parameter(names = "--endpointRouteTableTypeCode", description = "EndpointRouteTable유형코드", required = true)
    private String endpointRouteTableTypeCode;

    @Parameter(names = "--endpointRouteTableDescription", description = "EndpointRouteTable설명", required = false)
    private String endpointRouteTableDescription;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getVpcNo() {
        return vpcNo;
    }

    public void setVpcNo(String vpcNo) {
        this.vpcNo = vpcNo;
    }

    public String getEndpointRouteTableName() {
        return endpointRouteTableName;
    }

    public void setEndpointRouteTableName(String endpointRouteTableName) {
        this.endpointRouteTableName = endpointRouteTableName;
    }

    public String getEndpointRouteTableTypeCode() {
        return endpointRouteTableTypeCode;
    }

    public void setEndpointRouteTableTypeCode(String endpointRouteTableTypeCode) {
        this.endpointRouteTableTypeCode = endpointRouteTableTypeCode;
    }

    public String getEndpointRouteTableDescription() {
        return endpointRouteTableDescription;
    }

    public void setEndpointRouteTableDescription(String endpointRouteTableDescription) {
        this.endpointRouteTableDescription = endpointRouteTableDescription;
    }
}
