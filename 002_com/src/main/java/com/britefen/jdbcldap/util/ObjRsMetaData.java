package com.britefen.jdbcldap.util;

import java.io.Serializable;
import java.sql.SQLException;

/*
 * Simple implementation of the ResultSetMetaData Object.
 * This particular implementation is backed by an array
 * of field names for the ResultSet.
 *
 **/
public class ObjRsMetaData extends RSMetaData implements Serializable
{
	String[] fieldNames;

	public ObjRsMetaData(String[] fieldNames)
	{
		this.fieldNames = fieldNames;
	}


	/**
	 * A null name array reports zero columns instead of throwing.
	 */
	public int getColumnCount() throws SQLException
	{

		if(fieldNames!=null)
		{
			return fieldNames.length;
		}

		return 0;		
	}

	/**
	 * JDBC columns are 1-based, so column 1 maps to fieldNames[0]. Out-of-range or null arrays
	 * throw runtime exceptions, not SQLException.
	 */
	public String getColumnName(int column) throws SQLException
	{
		return fieldNames[column-1];
	}	
}
