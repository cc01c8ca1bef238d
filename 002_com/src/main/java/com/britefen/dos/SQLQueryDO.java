/*
 * Mutable record for one SQL query: category and second-level names, a query name, query text held
 * as four parts, and tab, image and tooltip strings. The three constructors differ only in whether
 * image and tooltip are taken, and clone makes a shallow field copy.
 */
package com.britefen.dos;

public class SQLQueryDO implements Cloneable
{
	public String categoryName;
	public String secondLevelName;
	public String queryName;
	public String queryFirstPart;
	public String queryLastPart;
	public String tabName;
	public String imageName;
	public String toolTipText;
	public String querySecondPart;
	public String queryThirdPart;
	
	/**
	 * Arguments give the query parts in first, second, third, last order, which differs from the
	 * field declaration order; imageName is not set and stays null.
	 */
	public SQLQueryDO(String categoryName, String secondLevelName, String queryName,String queryFirstPart,String querySecondPart,String queryThirdPart,String queryLastPart,String tabName,String toolTipText)
	{
		this.categoryName = categoryName;
		this.queryName = queryName;
		this.queryFirstPart = queryFirstPart;
		this.queryLastPart = queryLastPart;
		this.secondLevelName = secondLevelName;
		this.tabName         = tabName;
		this.toolTipText     = toolTipText;
		this.querySecondPart = querySecondPart;
		this.queryThirdPart = queryThirdPart;
	}
	
	/**
	 * Takes neither a tooltip nor an image, so both fields keep their default null.
	 */
	public SQLQueryDO(String categoryName, String secondLevelName, String queryName, String queryFirstPart,String querySecondPart,String queryThirdPart,String queryLastPart,String tabName)
	{
		this.categoryName = categoryName;
		this.queryName = queryName;
		this.queryFirstPart = queryFirstPart;
		this.queryLastPart = queryLastPart;
		this.secondLevelName = secondLevelName;
		this.tabName         = tabName;
		this.toolTipText     = this.toolTipText;
		this.querySecondPart = querySecondPart;
		this.queryThirdPart = queryThirdPart;
	}
	
	/**
	 * Only constructor that sets every field, including imageName.
	 */
	public SQLQueryDO(String categoryName, String secondLevelName, String queryName,String queryFirstPart,String querySecondPart,String queryThirdPart,String queryLastPart,String tabName,String imageName,String toolTipText)
	{
		this.categoryName = categoryName;
		this.queryName = queryName;
		this.queryFirstPart = queryFirstPart;
		this.queryLastPart = queryLastPart;
		this.secondLevelName = secondLevelName;
		this.tabName         = tabName;
		this.imageName       = imageName;
		this.toolTipText     = toolTipText;
		this.querySecondPart = querySecondPart;
		this.queryThirdPart = queryThirdPart;
	}
	
	/**
	 * Shallow copy through Object.clone; String fields are shared between copies, which is
	 * harmless because strings are immutable.
	 */
	public Object clone()
    {
    	try
    	{
    		return super.clone();
    	}catch(CloneNotSupportedException e)
    	{
    		// Cannot happen while the class implements Cloneable, so the checked exception becomes
    		// an error instead of being declared.
    		throw new InternalError(e.toString());
    	}
    }
	
}
