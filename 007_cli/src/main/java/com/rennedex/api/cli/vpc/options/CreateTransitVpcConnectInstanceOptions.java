/*
 * Holds options for connecting a normal VPC to a transit VPC. Two VPC numbers are mandatory: the
 * one being connected and the transit VPC. The connect name, owner login ID, transit VPC name,
 * description and region code are optional and stay null when not given. JCommander fills the
 * fields from the flags and callers read them through the getters.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class CreateTransitVpcConnectInstanceOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--transitVpcConnectName", description = "TransitVPCConnect이름", required = false)
    private String transitVpcConnectName;

    /**
     * Its description marks this as the VPC to be connected. It and --transitVpcNo together
     * identify both ends, which is why both are required.
     */
    @Parameter(names = "--normalVpcNo", description = "연결VPC번호", required = true)
    private String normalVpcNo;

    @Parameter(names = "--transitVpcNo", description = "TransitVPC번호", required = true)
    private String transitVpcNo;

    /**
     * Optional owner login ID for the transit VPC. It is passed through unchanged, and nothing
     * here checks it against transitVpcNo.
     */
    @Parameter(names = "--transitVpcLoginId", description = "TransitVPC소유자로그인ID", required = false)
    private String transitVpcLoginId;

    /**
     * Optional and independent of transitVpcNo; no code here checks that the name matches the
     * number.
     */
    @Parameter(names = "--transitVpcName", description = "TransitVPC이름", required = false)
    private String transitVpcName;

    @Parameter(names = "--transitVpcConnectDescription", description = "TransitVPCConnect설명", required = false)
    private String transitVpcConnectDescription;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getTransitVpcConnectName() {
        return transitVpcConnectName;
    }

    public void setTransitVpcConnectName(String transitVpcConnectName) {
        this.transitVpcConnectName = transitVpcConnectName;
    }

    public String getNormalVpcNo() {
        return normalVpcNo;
    }

    public void setNormalVpcNo(String normalVpcNo) {
        this.normalVpcNo = normalVpcNo;
    }

    public String getTransitVpcNo() {
        return transitVpcNo;
    }

    public void setTransitVpcNo(String transitVpcNo) {
        this.transitVpcNo = transitVpcNo;
    }

    public String getTransitVpcLoginId() {
        return transitVpcLoginId;
    }

    public void setTransitVpcLoginId(String transitVpcLoginId) {
        this.transitVpcLoginId = transitVpcLoginId;
    }

    public String getTransitVpcName() {
        return transitVpcName;
    }

    public void setTransitVpcName(String transitVpcName) {
        this.transitVpcName = transitVpcName;
    }

    public String getTransitVpcConnectDescription() {
        return transitVpcConnectDescription;
    }

    public void setTransitVpcConnectDescription(String transitVpcConnectDescription) {
        this.transitVpcConnectDescription = transitVpcConnectDescription;
    }
}
