/*
 * Serializable record of one executed SQL statement: timestamp, connection name, statement text,
 * results and status, all held as strings and filled by the constructor.
 */
package com.britefen.sql;

import java.io.Serializable;

public class HistoryDO implements Serializable
{

	private static final long serialVersionUID = 1492508127043075163L;
	
	public String dateAndTime;
	public String connectionName;
	public String sqlText;
	public String results;
	public String status;
	
	public HistoryDO(String dateAndTime,String connectionName,String sqlText,String results,String status)
	{
		this.dateAndTime = dateAndTime;
		this.connectionName = connectionName;
		this.sqlText = sqlText;
		this.results = results;
		this.status = status;
	}

}
