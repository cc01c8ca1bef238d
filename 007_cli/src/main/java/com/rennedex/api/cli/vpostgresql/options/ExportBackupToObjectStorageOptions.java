/*
 * Holds the command-line values for a PostgreSQL instance, a target bucket, a file name and an
 * optional folder. JCommander writes each annotated private field while parsing, and the getters
 * hand the values on. The setters fill the same fields without parsing.
 */
package com.rennedex.api.cli.vpostgresql.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class ExportBackupToObjectStorageOptions extends CommandOption {
	/**
	 * Optional with no default, so this stays null when --regionCode is omitted and callers must
	 * allow for that; folderPath behaves the same way.
	 */
	@Parameter(names = "--regionCode", description = "리전코드", required = false)
	private String regionCode;
	
	/**
	 * Required: if --fileName, --bucketName or --cloudPostgresqlInstanceNo is absent, JCommander
	 * rejects the arguments with a ParameterException instead of leaving the field null.
	 */
	@Parameter(names = "--fileName", description = "데이터베이스 서버 로그 파일 이름", required = true)
	private String fileName;
	
	@Parameter(names = "--bucketName", description = "Object Storage 버킷 이름", required = true)
	private String bucketName;
	
	@Parameter(names = "--folderPath", description = "Object Storage 버킷의 폴더 경로", required = false)
	private String folderPath;
	
	@Parameter(names = "--cloudPostgresqlInstanceNo", description = "Cloud DB for PostgreSQL 인스턴스 번호", required = true)
	private String cloudPostgresqlInstanceNo;

	public String getRegionCode() {
		return regionCode;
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

	public String getCloudPostgresqlInstanceNo() {
		return cloudPostgresqlInstanceNo;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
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

	public void setCloudPostgresqlInstanceNo(String cloudPostgresqlInstanceNo) {
		this.cloudPostgresqlInstanceNo = cloudPostgresqlInstanceNo;
	}
}
