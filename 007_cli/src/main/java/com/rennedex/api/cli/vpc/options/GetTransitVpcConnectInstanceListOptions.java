/*
 * Holds the filters and paging for listing transit VPC connect instances. JCommander sets each
 * field from its flag, and the getters expose the fields to the caller. All flags are optional, so
 * any field may be null. The instance-number list takes variable arity and gathers every token
 * after its flag until the next flag.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * TransitVPCConnect인스턴스목록조회
 */
public class GetTransitVpcConnectInstanceListOptions extends CommandOption {

    /**
     * Fixed serialization version, the same value as in the other options classes alongside it.
     */
    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** TransitVPCConnect이름 */
    @Parameter(names = "--transitVpcConnectName", description = "TransitVPCConnect이름", required = false)
    private String transitVpcConnectName;

    /** TransitVPC번호 */
    @Parameter(names = "--transitVpcNo", description = "TransitVPC번호", required = false)
    private String transitVpcNo;

    /** 연결VPC번호 */
    @Parameter(names = "--normalVpcNo", description = "연결VPC번호", required = false)
    private String normalVpcNo;

    /** 페이지번호 */
    @Parameter(names = "--pageNo", description = "페이지번호", required = false)
    private Integer pageNo;

    /** 페이지사이즈 */
    @Parameter(names = "--pageSize", description = "페이지사이즈", required = false)
    private Integer pageSize;

    /** TransitVPCConnect인스턴스번호리스트 */
    @Parameter(names = "--transitVpcConnectInstanceNoList", variableArity = true, description = "TransitVPCConnect인스턴스번호리스트", required = false)
    private List<String> transitVpcConnectInstanceNoList;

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

    public String getTransitVpcNo() {
        return transitVpcNo;
    }

    public void setTransitVpcNo(String transitVpcNo) {
        this.transitVpcNo = transitVpcNo;
    }

    public String getNormalVpcNo() {
        return normalVpcNo;
    }

    public void setNormalVpcNo(String normalVpcNo) {
        this.normalVpcNo = normalVpcNo;
    }

    /**
     * Boxed Integer, so an omitted --pageNo leaves null instead of 0; getPageSize behaves the same
     * way.
     */
    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns the stored list itself, not a copy. For "--transitVpcConnectInstanceNoList 5 6 7
     * --transitVpcNo 9" it holds ["5", "6", "7"] and transitVpcNo becomes "9"; it is null when the
     * flag is absent.
     */
    public List<String> getTransitVpcConnectInstanceNoList() {
        return transitVpcConnectInstanceNoList;
    }

    public void setTransitVpcConnectInstanceNoList(List<String> transitVpcConnectInstanceNoList) {
        this.transitVpcConnectInstanceNoList = transitVpcConnectInstanceNoList;
    }
}
