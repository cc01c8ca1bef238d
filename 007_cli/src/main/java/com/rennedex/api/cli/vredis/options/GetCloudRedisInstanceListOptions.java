/*
 * Holds the filters and paging values for a list query, parsed from the command line by JCommander
 * into the annotated fields and read back through the getters. Every flag is optional, so a call
 * with no flags leaves every field null. Two flags take lists, two take integers and the other
 * seven are single strings.
 */
package com.rennedex.api.cli.vredis.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

public class GetCloudRedisInstanceListOptions extends CommandOption {
	/**
	 * Fixes the identifier Java serialization checks when instances are serialized, so field
	 * changes do not alter it.
	 */
	private static final long serialVersionUID = -132818678586951337L;

	@Parameter(names = "--regionCode", description = "리전코드", required = false)
	private String regionCode;
	
	@Parameter(names = "--zoneCode", description = "ZONE 코드", required = false)
	private String zoneCode;
	
	@Parameter(names = "--vpcNo", description = "VPC 번호", required = false)
	private String vpcNo;
	
	@Parameter(names = "--subnetNo", description = "Subnet 번호", required = false)
	private String subnetNo;
	
	@Parameter(names = "--cloudRedisServiceName", description = "Cloud DB for Redis 서비스 이름", required = false)
	private String cloudRedisServiceName;
	
	/**
	 * With variableArity JCommander takes each following token up to the next option name as one
	 * element, so --cloudRedisInstanceNoList 11 12 --pageNo 1 yields [11, 12]. Omitting the flag
	 * leaves null, not an empty list.
	 */
	@Parameter(names = "--cloudRedisInstanceNoList", variableArity = true, description = "Cloud DB for Redis 인스턴스 번호 리스트", required = false)
    private List<String> cloudRedisInstanceNoList;

	@Parameter(names = "--cloudRedisServerName", description = "Cloud DB for Redis 서버 이름", required = false)
    private String cloudRedisServerName;

	/**
	 * Parsed the same way as the instance list above; elements stay strings, so their format is
	 * not checked.
	 */
	@Parameter(names = "--cloudRedisServerInstanceNoList", variableArity = true, description = "Cloud DB for Redis 서버 인스턴스 번호 리스트", required = false)
    private List<String> cloudRedisServerInstanceNoList;

	@Parameter(names = "--generationCode", description = "세대 코드", required = false)
	private String generationCode;
	
	/**
	 * JCommander converts the text to Integer and fails the parse on input such as --pageNo abc;
	 * no range check applies, so 0 or negative values pass through.
	 */
	@Parameter(names = "--pageNo", description = "페이지 번호", required = false)
	private Integer pageNo;
	
	/**
	 * Same conversion as pageNo; null when omitted.
	 */
	@Parameter(names = "--pageSize", description = "페이지 사이즈", required = false)
	private Integer pageSize;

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

	public String getSubnetNo() {
		return subnetNo;
	}

	public void setSubnetNo(String subnetNo) {
		this.subnetNo = subnetNo;
	}

	public String getCloudRedisServiceName() {
		return cloudRedisServiceName;
	}

	public void setCloudRedisServiceName(String cloudRedisServiceName) {
		this.cloudRedisServiceName = cloudRedisServiceName;
	}

	public List<String> getCloudRedisInstanceNoList() {
		return cloudRedisInstanceNoList;
	}

	public void setCloudRedisInstanceNoList(List<String> cloudRedisInstanceNoList) {
		this.cloudRedisInstanceNoList = cloudRedisInstanceNoList;
	}

	public String getCloudRedisServerName() {
		return cloudRedisServerName;
	}

	public void setCloudRedisServerName(String cloudRedisServerName) {
		this.cloudRedisServerName = cloudRedisServerName;
	}

	public List<String> getCloudRedisServerInstanceNoList() {
		return cloudRedisServerInstanceNoList;
	}

	public void setCloudRedisServerInstanceNoList(List<String> cloudRedisServerInstanceNoList) {
		this.cloudRedisServerInstanceNoList = cloudRedisServerInstanceNoList;
	}

	public String getGenerationCode() {
		return generationCode;
	}

	public void setGenerationCode(String generationCode) {
		this.generationCode = generationCode;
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
}
