/*
 * Holds the filters, sorting and paging values for a server instance list query. JCommander sets
 * each annotated field from its flag, and callers read them through the getters or fill them
 * through the setters. No flag is required, so every field starts null and stays null unless its
 * flag is given. Three flags collect lists of strings, two convert to Integer and the other twelve
 * are single strings with no format checks here.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

public class GetServerInstanceListOptions extends CommandOption {
	/**
	 * Fixes the serialization version identifier so it does not change when fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = 79136712335382222L;

	@Parameter(names = "--regionCode", description = "REGION코드", required = false)
	private String regionCode;
	
	@Parameter(names = "--vpcNo", description = "VPC번호", required = false)
	private String vpcNo;
	
	@Parameter(names = "--serverName", description = "서버이름", required = false)
	private String serverName;
	
	/**
	 * Kept as plain text; no address syntax is checked during parsing.
	 */
	@Parameter(names = "--ip", description = "IP주소", required = false)
	private String ip;
	
	/**
	 * Free text; any value is accepted here.
	 */
	@Parameter(names = "--serverInstanceStatusCode", description = "서버인스턴스상태코드", required = false)
	private String serverInstanceStatusCode;
	
	@Parameter(names = "--baseBlockStorageDiskTypeCode", description = "기본블록스토리지디스크유형코드", required = false)
	private String baseBlockStorageDiskTypeCode;
	
	@Parameter(names = "--baseBlockStorageDiskDetailTypeCode", description = "기본블록스토리지디스크상세유형코드", required = false)
	private String baseBlockStorageDiskDetailTypeCode;
	
	/**
	 * Converted to Integer by JCommander; non-numeric text fails the parse, while zero or negative
	 * numbers are kept unchanged.
	 */
	@Parameter(names = "--pageNo", description = "페이지번호", required = false)
	private Integer pageNo;
	
	@Parameter(names = "--pageSize", description = "페이지사이즈", required = false)
	private Integer pageSize;
	
	/**
	 * sortedBy and sortingOrder are independent strings; nothing here requires one when the other
	 * is set.
	 */
	@Parameter(names = "--sortedBy", description = "정렬대상", required = false)
	private String sortedBy;
	
	@Parameter(names = "--sortingOrder", description = "정렬순서", required = false)
	private String sortingOrder;
	
	/**
	 * variableArity gathers every token after the flag until the next option, so
	 * --serverInstanceNoList 101 102 --pageNo 2 gives two elements and pageNo 2. An omitted flag
	 * leaves null rather than an empty list.
	 */
	@Parameter(names = "--serverInstanceNoList", variableArity = true, description = "서버인스턴스번호리스트", required = false)
	private List<String> serverInstanceNoList;

	/**
	 * Parsed with the same variable arity as the instance list above.
	 */
	@Parameter(names = "--placementGroupNoList", variableArity = true, description = "물리배치그룹번호리스트", required = false)
	private List<String> placementGroupNoList;
	
	/**
	 * Also variable arity; codes are kept as given strings.
	 */
	@Parameter(names = "--hypervisorTypeCodeList", variableArity = true, description = "하이퍼바이저타입코드리스트", required = false)
	private List<String> hypervisorTypeCodeList;

	/**
	 * The three fabric cluster values are separate optional strings; none is checked against the
	 * others.
	 */
	@Parameter(names = "--fabricClusterPoolNo", description = "Fabric Cluster Pool 번호", required = false)
	private String fabricClusterPoolNo;
	
	@Parameter(names = "--fabricClusterNo", description = "Fabric Cluster 번호", required = false)
	private String fabricClusterNo;
	
	@Parameter(names = "--fabricClusterMode", description = "Fabric Cluster 모드", required = false)
	private String fabricClusterMode;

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

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getServerInstanceStatusCode() {
        return serverInstanceStatusCode;
    }

    public void setServerInstanceStatusCode(String serverInstanceStatusCode) {
        this.serverInstanceStatusCode = serverInstanceStatusCode;
    }

    public String getBaseBlockStorageDiskTypeCode() {
        return baseBlockStorageDiskTypeCode;
    }

    public void setBaseBlockStorageDiskTypeCode(String baseBlockStorageDiskTypeCode) {
        this.baseBlockStorageDiskTypeCode = baseBlockStorageDiskTypeCode;
    }

    public String getBaseBlockStorageDiskDetailTypeCode() {
        return baseBlockStorageDiskDetailTypeCode;
    }

    public void setBaseBlockStorageDiskDetailTypeCode(String baseBlockStorageDiskDetailTypeCode) {
        this.baseBlockStorageDiskDetailTypeCode = baseBlockStorageDiskDetailTypeCode;
    }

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

    public String getSortedBy() {
        return sortedBy;
    }

    public void setSortedBy(String sortedBy) {
        this.sortedBy = sortedBy;
    }

    public String getSortingOrder() {
        return sortingOrder;
    }

    public void setSortingOrder(String sortingOrder) {
        this.sortingOrder = sortingOrder;
    }

	public List<String> getServerInstanceNoList() {
		return serverInstanceNoList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through the getter; the
	 * other list setters do the same.
	 */
	public void setServerInstanceNoList(List<String> serverInstanceNoList) {
		this.serverInstanceNoList = serverInstanceNoList;
	}

    public List<String> getPlacementGroupNoList() {
		return placementGroupNoList;
	}

	public void setPlacementGroupNoList(List<String> placementGroupNoList) {
		this.placementGroupNoList = placementGroupNoList;
	}

	public List<String> getHypervisorTypeCodeList() {
		return hypervisorTypeCodeList;
	}

	public void setHypervisorTypeCodeList(List<String> hypervisorTypeCodeList) {
		this.hypervisorTypeCodeList = hypervisorTypeCodeList;
	}

	public String getFabricClusterPoolNo() {
		return fabricClusterPoolNo;
	}

	public void setFabricClusterPoolNo(String fabricClusterPoolNo) {
		this.fabricClusterPoolNo = fabricClusterPoolNo;
	}

	public String getFabricClusterNo() {
		return fabricClusterNo;
	}

	public void setFabricClusterNo(String fabricClusterNo) {
		this.fabricClusterNo = fabricClusterNo;
	}

	public String getFabricClusterMode() {
		return fabricClusterMode;
	}

	public void setFabricClusterMode(String fabricClusterMode) {
		this.fabricClusterMode = fabricClusterMode;
	}
}
