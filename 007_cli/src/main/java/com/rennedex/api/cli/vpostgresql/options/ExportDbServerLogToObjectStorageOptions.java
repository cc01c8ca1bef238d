/*
 * Holds six command-line values that name a log type, a file, a target bucket, an optional folder
 * and a PostgreSQL server instance, filled by JCommander and read back through the getters. Four
 * of the six flags are required, so after a successful parse logType, fileName, bucketName and the
 * server instance number are all set.
 */
package com.rennedex.api.cli.vpostgresql.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class ExportDbServerLogToObjectStorageOptions extends CommandOption {
	@Parameter(names = "--regionCode", description = "리전코드", required = false)
	private String regionCode;
	
	/**
	 * Taken as free text: nothing here checks it against a set of log types, so any string passes
	 * parsing.
	 */
	@Parameter(names = "--logType", description = "데이터베이스 서버 로그 파일 타입", required = true)
	private String logType;
	
	@Parameter(names = "--fileName", description = "데이터베이스 서버 로그 파일 이름", required = true)
	private String fileName;
	
	@Parameter(names = "--bucketName", description = "Object Storage 버킷 이름", required = true)
	private String bucketName;
	
	/**
	 * Optional and without a default, so it stays null when omitted; a given value is stored
	 * exactly as typed.
	 */
	@Parameter(names = "--folderPath", description = "Object Storage 버킷의 폴더 경로", required = false)
	private String folderPath;
	
	@Parameter(names = "--cloudPostgresqlServerInstanceNo", description = "Cloud DB for PostgreSQL 서버 인스턴스 번호", required = true)
	private String cloudPostgresqlServerInstanceNo;

	public String getRegionCode() {
		return regionCode;
	}

	public String getLogType() {
		return logType;
	}

	public String getFileName() {
		return fileName;
	}

	public String getBucketName() {
		return bucketName;
	}

	public String getFolderPath() {
		return folderPath;
	}

	public String getCloudPostgresqlServerInstanceNo() {
		return cloudPostgresqlServerInstanceNo;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public void setCloudPostgresqlServerInstanceNo(String cloudPostgresqlServerInstanceNo) {
		this.cloudPostgresqlServerInstanceNo = cloudPostgresqlServerInstanceNo;
	}
}
