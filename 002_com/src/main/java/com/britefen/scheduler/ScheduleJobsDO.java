/*
 * Serializable container holding one list of job entries plus spare boolean, string and list
 * fields that default to false, empty strings and empty lists.
 */
package com.britefen.scheduler;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduleJobsDO implements Serializable 
{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -5472577080677191174L;
	

	public boolean variable1 = false;
	public boolean variable_2 = false;
	public boolean variable_4 = false;
	public boolean variable_5 = false;
	public boolean variable_6 = false;
	public boolean variable_7 = false;
	public boolean variable_8 = false;
	
	
	public String string_variable1 = "";
	public String string_variable_2 = "";
	public String string_variable_4 = "";
	public String string_variable_5 = "";
	public String string_variable_6 = "";
	public String string_variable_7 = "";
	public String string_variable_8 = "";
	
    /**
     * Raw list, so element types are not checked and readers must cast; the capacity of 10 is only
     * an initial size, not a limit.
     */
    public ArrayList unattendedExportDOList = new ArrayList(10);
    public ArrayList variable_2_list = new ArrayList(10);
    public ArrayList variable_3_list = new ArrayList(10);
    public ArrayList variable_4_list = new ArrayList(10);
    public ArrayList variable_5_list = new ArrayList(10);
	
}
