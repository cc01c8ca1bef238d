/*
 * Holds the filter and paging values for listing endpoint route tables. JCommander fills the
 * fields from command-line flags, and callers read them back through the getters. Every flag is
 * optional, so a field whose flag is absent stays null and a caller can tell an omitted filter
 * from a given one. The table-number list uses variable arity, so it collects every following
 * token up to the next flag.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * EndpointRouteTable목록조회
 */
public class GetEndpointRouteTableListOptions extends CommandOption {

    /**
     * Fixed serialization version, the same value as in the other options classes alongside it.
     */
    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** VPC번호 */
    @Parameter(names = "--vpcNo", description = "VPC번호", required = false)
    private String vpcNo;

    /** EndpointRouteTable이름 */
    @Parameter(names = "--endpointRouteTableName", description = "EndpointRouteTable이름", required = false)
    private String endpointRouteTableName;

    /** EndpointRouteTable유형코드 */
    @Parameter(names = "--endpointRouteTableTypeCode", description = "EndpointRouteTable유형코드", required = false)
    private String endpointRouteTableTypeCode;

    /** 페이지번호 */
    @Parameter(names = "--pageNo", description = "페이지번호", required = false)
    private Integer pageNo;

    /** 페이지사이즈 */
    @Parameter(names = "--pageSize", description = "페이지사이즈", required = false)
    private Integer pageSize;

    /** EndpointRouteTable번호리스트 */
    @Parameter(names = "--endpointRouteTableNoList", variableArity = true, description = "EndpointRouteTable번호리스트", required = false)
    private List<String> endpointRouteTableNoList;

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

    /**
     * Boxed Integer, so null means --pageNo was not given, which differs from an explicit 0; the
     * same holds for getPageSize.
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
     * Returns the stored list itself, not a copy. For "--endpointRouteTableNoList 11 12 --pageNo
     * 1" it holds ["11", "12"] and pageNo becomes 1; it is null when the flag is omitted.
     */
    public List<String> getEndpointRouteTableNoList() {
        return endpointRouteTableNoList;
    }

    public void setEndpointRouteTableNoList(List<String> endpointRouteTableNoList) {
        this.endpointRouteTableNoList = endpointRouteTableNoList;
    }
}
