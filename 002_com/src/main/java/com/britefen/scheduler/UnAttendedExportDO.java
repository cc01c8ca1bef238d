/*
 * Serializable settings for one unattended export job, grouped into a file-writing stage, an
 * e-mail stage and a save stage, plus connection data and an export type. Identity rests on the
 * job name alone: equals and hashCode both ignore case, so two jobs named "Daily" and "DAILY"
 * count as the same key in a HashSet or HashMap. The remaining fields play no part in equality.
 */
package com.britefen.scheduler;

import com.britefen.wizarddos.ConnectionDO;

import java.io.Serializable;

public class UnAttendedExportDO implements Serializable 
{
	private static final long serialVersionUID = -5472486980657292174L;
	
	public static final String CSVEXPORT = "CSVEXPORT";
	public static final String EXCELEXPORT = "EXCELEXPORT";
	public static final String LDIFEXPORT = "LDIFEXPORT";
	
	// Stage 1: save to file
	public boolean stage1_writeToFile;
	public String  stage1_dateFormat;
	public String  stage1_fileName;
	public String  stage1_directoryName;
	public boolean stage1_appendDate;
	public boolean stage1_replaceFile;
	
	// Stage 2: send e-mail
	public boolean stage2_sendEmail;
	public String  stage2_serverName;
	public String  stage2_fileName;
	public boolean stage2_attachFileToEmail;
	public boolean stage2_appendDateTime;
	public String  stage2_filedateFormat;
	public String  stage2_toEmail;	
	public String  stage2_ccEmail;
	public String  stage2_subject;
	public boolean stage2_emailAppendDate;
	public String stage2_emailDateFormat;
	public String stage2_message;
	public boolean stage2_appendSystemAndError;
	/**
	 * Port kept as text; nothing here parses or checks it.
	 */
	public String  smtpPortNumberString;
	public boolean useTLS;
	
	public String stage2_fromEmail;
	
	public String stage2_defaultUserpasswordString;
	public String stage2_defaultUsernameString;
	
	
	//Stage 3
	public String stage3_jobName;
	public boolean stage3_saveThisJob;
	

	// every unattended export has associated connection information
	public String connectionName;
	public ConnectionDO connectionDO;
	public ConnectionDO exportDO;
	
	// export type: CSVEXPORT, EXCELEXPORT or LDIFEXPORT
	public String exportType;
	
	 /**
	  * Jobs are equal when their names match ignoring case; hashCode hashes the name the same way.
	  */
	 public boolean equals(Object object)
    {
		
		// A null argument fails instanceof, so it yields false.
		if(object instanceof UnAttendedExportDO)
		{
			if(((UnAttendedExportDO)object).stage3_jobName.equalsIgnoreCase(this.stage3_jobName))
			   return true;
			else
		           return false;
		}else
			return false;
 
    }
	
	public int hashCode()
	{
		// A job with no name hashes to 0.
		if (stage3_jobName == null)
			return 0;
		int h = 0;
		// Steps by code point, so a surrogate pair is folded and hashed as one character.
		for (int i = 0; i < stage3_jobName.length(); i += Character.charCount(stage3_jobName.codePointAt(i)))
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(stage3_jobName.codePointAt(i)));
		return h;
	}
	
}
