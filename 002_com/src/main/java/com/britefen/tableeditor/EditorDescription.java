/*
 * Serializable description of a value editor for an attribute syntax, sortable by its description
 * text.
 */
package com.britefen.tableeditor;

import java.io.Serializable;

public class EditorDescription implements Serializable, Comparable{

	public String description;
	public String syntax;
	public String valueEditors;
	public boolean custom; // supports the custom attribute table
	
	public EditorDescription(String description, String syntax, String valueEditors, boolean custom)
	{
		super();
		this.description = description;
		this.syntax = syntax;
		this.valueEditors = valueEditors;
		this.custom = custom;
	}

	public int compareTo(Object obj)
    {
		EditorDescription toCompareWith = (EditorDescription)obj;
    	int c=description.compareToIgnoreCase(toCompareWith.description);
    	// Ties under case-insensitive order are broken case-sensitively, so "Editor" versus
    	// "editor" gives 'E' minus 'e' = 69-101 = -32 and a fixed order.
    	if(c==0)c=description.compareTo(toCompareWith.description);
    	return c;
    	
    }
}
