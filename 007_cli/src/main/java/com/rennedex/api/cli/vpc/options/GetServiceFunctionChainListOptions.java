/*
 * Holds the filters, paging and sort settings for listing service function chains. Every flag is
 * optional, so each field stays null unless its flag appears, and callers must handle null for any
 * of them. The sort field and sort order are kept as the raw strings typed, with no check of their
 * values here.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * ServiceFunctionChain목록조회
 */
public class GetServiceFunctionChainListOptions extends CommandOption {

    /**
     * Fixed serialization version, the same value as in the other options classes alongside it.
     */
    private static final long serialVersionUID = -132818678586951337L;

    /** 리전코드 */
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /** ServiceFunctionChain이름 */
    @Parameter(names = "--serviceFunctionChainName", description = "ServiceFunctionChain이름", required = false)
    private String serviceFunctionChainName;

    /** VPC이름 */
    @Parameter(names = "--vpcName", description = "VPC이름", required = false)
    private String vpcName;

    /** 페이지번호 */
    @Parameter(names = "--pageNo", description = "페이지번호", required = false)
    private Integer pageNo;

    /** 페이지사이즈 */
    @Parameter(names = "--pageSize", description = "페이지사이즈", required = false)
    private Integer pageSize;

    /** 정렬대상 */
    @Parameter(names = "--sortedBy", description = "정렬대상", required = false)
    private String sortedBy;

    /** 정렬순서 */
    @Parameter(names = "--sortingOrder", description = "정렬순서", required = false)
    private String sortingOrder;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getServiceFunctionChainName() {
        return serviceFunctionChainName;
    }

    public void setServiceFunctionChainName(String serviceFunctionChainName) {
        this.serviceFunctionChainName = serviceFunctionChainName;
    }

    public String getVpcName() {
        return vpcName;
    }

    public void setVpcName(String vpcName) {
        this.vpcName = vpcName;
    }

    /**
     * Boxed Integer, so null means --pageNo was absent rather than 0; getPageSize behaves the same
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
     * Raw text of --sortedBy, for example "--sortedBy name" gives "name"; null if the flag is
     * absent.
     */
    public String getSortedBy() {
        return sortedBy;
    }

    public void setSortedBy(String sortedBy) {
        this.sortedBy = sortedBy;
    }

    /**
     * Raw text of --sortingOrder, passed through unchecked; null if the flag is absent.
     */
    public String getSortingOrder() {
        return sortingOrder;
    }

    public void setSortingOrder(String sortingOrder) {
        this.sortingOrder = sortingOrder;
    }
}
