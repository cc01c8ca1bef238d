/*
 * Supplies JDBC column metadata for LDAP results in which every column is plain text. Most answers
 * are fixed and ignore the column number. Only getColumnCount and getColumnName depend on the
 * data, so a subclass overrides those two and getColumnLabel follows from getColumnName.
 */
package com.britefen.jdbcldap.util;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/*
 * Base implementation of the ResultSetMetaData Object for LDAP results.
 * Every column holds text: a nullable, read-only VARCHAR of a String, named
 * by getColumnName, which subclasses supply along with getColumnCount.
 *
 **/
public class RSMetaData implements ResultSetMetaData
{
	public int getColumnCount() throws SQLException
	{
		// With no override there are no columns, so code that loops up to getColumnCount never
		// calls the throwing getColumnName.
		return 0;
	}

	public String getColumnName(int column) throws SQLException
	{
		// Every column number fails here. A subclass must override this to give columns names.
		throw new SQLException("No column " + column);
	}

	public String getColumnLabel(int column) throws SQLException
	{
		// A label is always the column name, so overriding getColumnName also sets the labels.
		return getColumnName(column);
	}

	/**
	 * The column number is not checked, so even a number past getColumnCount reports VARCHAR.
	 */
	public int getColumnType(int column) throws SQLException
	{
		return Types.VARCHAR;
	}

	public String getColumnTypeName(int column) throws SQLException
	{
		return "VARCHAR";
	}

	public String getColumnClassName(int column) throws SQLException
	{
		return String.class.getName();
	}

	public int getColumnDisplaySize(int column) throws SQLException
	{
		// No upper width is declared for text columns.
		return Integer.MAX_VALUE;
	}

	public int getPrecision(int column) throws SQLException
	{
		return 0;
	}

	public int getScale(int column) throws SQLException
	{
		return 0;
	}

	public int isNullable(int column) throws SQLException
	{
		// The value is the ResultSetMetaData.columnNullable constant, the same for every column.
		return columnNullable;
	}

	public boolean isAutoIncrement(int column) throws SQLException
	{
		return false;
	}

	public boolean isCaseSensitive(int column) throws SQLException
	{
		return false;
	}

	public boolean isSearchable(int column) throws SQLException
	{
		return true;
	}

	public boolean isCurrency(int column) throws SQLException
	{
		return false;
	}

	public boolean isSigned(int column) throws SQLException
	{
		return false;
	}

	public boolean isReadOnly(int column) throws SQLException
	{
		return true;
	}

	public boolean isWritable(int column) throws SQLException
	{
		return false;
	}

	public boolean isDefinitelyWritable(int column) throws SQLException
	{
		return false;
	}

	public String getSchemaName(int column) throws SQLException
	{
		return "";
	}

	public String getTableName(int column) throws SQLException
	{
		return "";
	}

	public String getCatalogName(int column) throws SQLException
	{
		return "";
	}

	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		// The check succeeds for this class and its subclasses, so unwrap(ObjRsMetaData.class)
		// returns the same instance. Any other type throws.
		if (iface.isInstance(this))
		{
			return iface.cast(this);
		}
		throw new SQLException("Not a wrapper for " + iface.getName());
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		return iface.isInstance(this);
	}
}
