package com.ibm.rational.common.core.internal.file;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * subclass of the properties object thats able to download from a remote
 * location.
 * 
 * This Class is also persistent
 * 
 * 
 *  
 */
public abstract class PropertiesUrlOrFile 
	extends 
		Properties 
{

	private String path_;

	private boolean isUrl_;

	public PropertiesUrlOrFile() {
		super();
	}

	public PropertiesUrlOrFile(Properties props) {
		super(props);
	}

	public PropertiesUrlOrFile(String path) {
		this(path, false);
	}

	/**
	 * This constructor does not call super with defaults, so no default properties are set.
	 */
	public PropertiesUrlOrFile(String path, boolean isURL) {
		path_ = path;
		isUrl_ = isURL;
	}

	public String getPath() {
		return path_;
	}

	public void setPath(String path) {
		path_ = path;
	}

	/**
	 * refresh the properties from the persistent store
	 */
	public void load()
		throws IOException 
	{
		// The flag decides how path_ is read: as a URL string or as a local file path.
		if (isUrl_)
		{
			loadFromUrl();
		}
		else
		{
			loadFromLocalFile();
		}

	}

	/**
	 * write the properties to the persistent store.
	 * @param description
	 */
	public void writeToFile( String description )
		throws IOException 
	{
		FileOutputStream out = null;
			try {
				// Always writes to path_ as a local file, even when isUrl_ is set.
				out = new FileOutputStream(path_);
				store(out, description);
			}
			finally
			{
				if (out != null) 
				{
					out.close();
				}
			}
		}

	public boolean isUsingLocalFile() {
		return !isUrl_;
	}

	public boolean isUsingUrl() {
		return isUrl_;
	}

	/**
	 * sets the location
	 * @param b if true, path is interpreted as url
	 */
	public void setUsingUrl(boolean b) {
		isUrl_ = b;
	}

	private void loadFromUrl() 
		throws IOException 
	{
		InputStream in = null;
		try
		{
			URL url = new URL(path_);
			in = url.openStream();
			// Loaded entries are added to the existing ones; keys absent from the source keep
			// their old values.
			load(in);
		}
		finally
		{
			if (in != null)
			{
				in.close();
			}
		}
	}

	private void loadFromLocalFile()
		throws IOException 
	{
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(path_);
			load(in);
		}
		finally
		{
			if (in != null)
			{
				in.close();
			}
		}
		
	}
	
	/**
	 * gets the integer-value of a property
	 * @param propName
	 * @return integer value
	 * @Throws NumberFormatException if not a number
	 */
	public int getIntegerProperty( String propName )
	{
		// An undefined property passes null to parseInt, which throws NumberFormatException.
		return Integer.parseInt(getProperty(propName));
	}
	
	/**
	 * checks if the value of a given property is one of:
	 *<ul>
	 *<li> yes
	 *<li> true
	 *<li> on
	 *</ul>
	 * @param propName property name
	 * @return true if so.
	 */
	public boolean isBooleanValueTrue( String propName )
	{
		String propValue = getProperty(propName);
		if (null == propValue)
			return false;
		return (
			propValue.equalsIgnoreCase("yes") ||
		  	propValue.equalsIgnoreCase("true") ||
			propValue.equalsIgnoreCase("on")
		);
	}

	/**
	 * checks if the value of a given property is one of:
	 *<ul>
	 *<li> no
	 *<li> false
	 *<li> off
	 *</ul>
	 * @param propName property name
	 * @return true if so.
	 */
	public boolean isBooleanValueFalse( String propName )
	{
		String propValue = getProperty(propName);
		if (null == propValue)
			return false;
		// Unlike the true check, the false words come from the message bundle, so they follow the
		// bundle's text.
		return (
		  	propValue.equalsIgnoreCase(Messages.getString( "PropertiesUrlOrFile.no")) ||
		  	propValue.equalsIgnoreCase(Messages.getString( "PropertiesUrlOrFile.false")) ||
			propValue.equalsIgnoreCase(Messages.getString("PropertiesUrlOrFile.off"))
		);
	}
	
	/**
	 * gets the boolean value of the property, <code>deflt</code> if 
	 * the property is undefined or not a boolean value.
	 * @param propName the property name
	 * @param deflt the default value
	 * @return the value
	 */	
	public boolean getBooleanProperty( String propName, boolean deflt )
	{
		// The true check runs first, so a value matching both lists counts as true.
		if (isBooleanValueTrue(propName))
			return true;
		if (isBooleanValueFalse(propName))
			return false;
		return deflt;
	}
}
