package com.britefen.preferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.swt.graphics.RGB;

/**
 * Persisted user preferences.
 */
public class Preferences implements Serializable
{
	/**
	 * Fields are read back by default serialization. Renaming or retyping one breaks loading of
	 * saved preferences, while adding new fields with defaults keeps old files readable.
	 */
	private static final long serialVersionUID = -5472496980677191174L;
	public  Vector connectionsVector = new Vector();
	public  String saveDialog;
	
	public  HashMap connectionSpecificMap = new HashMap();
	
	// By default raw values are not used by the address editor
	public  boolean addressEditorRawValue = false;
	
	// value editors configured for attributes
	public  HashMap attributeEditors = new HashMap();
	// stores syntax and the name of the value editor that
	// is being used for it
	public  HashMap syntaxEditors = new HashMap();
	
	// 6 elements in the array: color for objectclass, 
	// color for required attributes,
	// color for optional attributes, color for operational attributes,
	// color for error size value limits,
	// new attribute color
	public  RGB[] attributeColorArray ={new RGB(0, 0, 0), new RGB(0, 0, 0),new RGB(0, 0, 0), new RGB(128, 128, 128),new RGB(0, 0, 255),new RGB(0, 0, 0)};
	
	// column display options
	public boolean showTypeColumn = true;
	/**
	 * Each boolean here defaults to true, so a saved file lacking a field still deserializes with
	 * the Java default of false instead.
	 */
	public boolean showSizeColumn = true;
	public boolean showRequiredColumn = true;
	
	/**
	 * These bold flags and the italic flags below follow the same six-slot order as
	 * attributeColorArray.
	 */
	public  boolean objectClassAttributeBold = true;
	public  boolean requiredAttributeBold    = true;
	public  boolean optionalAttributeBold    = false;
	public  boolean operationalAttributeBold = true;
	public  boolean errorSizeLimitBold       = false;
	public  boolean newAttributeBold         = true;
	
	public  boolean objectClassAttributeItalic = false;
	public  boolean requiredAttributeItalic    = false;
	public  boolean optionalAttributeItalic    = false;
	public  boolean operationalAttributeItalic = true;
	public  boolean errorSizeLimitItalic       = false;
	public  boolean newAttributeItalic         = true;
	
	// By default raw values are displayed
	public  boolean showRawValues = true;
	
	// By default attribute table grid lines are shown
	public  boolean showAttributeTableGridLines = true;

	// By default edit border is not shown
	public  boolean showEditBorder = false;
	
	// By default read-only mode is on
	public  boolean readOnlyMode = true;

	// By default old value is kept when renaming an entry
	public  boolean renameEntryKeepOldValue = true;
	
	// Some options to ask for confirmation for copy, delete, move etc.
	public boolean confirmCopy   = true;
	public boolean confirmDelete = true;
	public boolean confirmMove   = true;
	// confirmation when deleting an attribute
	public boolean confirmDeleteAttribute = true;
	
	// recently accessed host names and base DNs
	public ArrayList hostNames  = new ArrayList(10);
	/**
	 * The initial capacity of 10 is only a sizing hint. Nothing here caps either list at ten
	 * entries.
	 */
	public ArrayList baseDns    = new ArrayList(10);

	public boolean showSSLTip = true;
	public boolean showLdifTip = true;
	
	public String currentConnectionName  = "";
	
	public boolean enableDragNDrop = true;
	
	public String licensekey = "";
	public long   installedTimeStamp = 0L;
	public String userEmailAddress = "";
	public boolean trialVersion    = true;
	public boolean trialVersionExpired    = false;
	
	/**
	 * The numbering skips 3. These placeholders exist so the serialized form need not change when
	 * a setting is added.
	 */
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
     * Spare list slots for the same purpose, numbered 1 to 10 without gaps.
     */
    public ArrayList variable_1_list = new ArrayList(10);
    public ArrayList variable_2_list = new ArrayList(10);
    public ArrayList variable_3_list = new ArrayList(10);
    public ArrayList variable_4_list = new ArrayList(10);
    public ArrayList variable_5_list = new ArrayList(10);
    public ArrayList variable_6_list = new ArrayList(10);
    public ArrayList variable_7_list = new ArrayList(10);
    public ArrayList variable_8_list = new ArrayList(10);
    public ArrayList variable_9_list = new ArrayList(10);
    public ArrayList variable_10_list = new ArrayList(10);

    
    // Startup options
    public boolean showWelcomeScreen = true;
    /**
     * Only showWelcomeScreen starts true among the startup options, which act as one choice.
     */
    public boolean showConnectionDialog = false;
    public boolean showNewConnectionWizard = false;
    public boolean showNothing = false;
    
    // last preference page shown
    public String lastPreferenceScreen = "createValueEditors";


    // host names and ports of the test servers
    public String testServer1HostName = "testhost.example";
    public String testServer1Port     = "389";
    
    public String testServer2HostName = "testhost.example";
    public String testServer2Port     = "636";

    // print header and footer settings

    public String print_header_left    = "[ConnectionName]";
    public String print_header_middle  = "";
    public String print_header_right   = "[TabName]";
    
    public String print_footer_left    = "[Date]";
    public String print_footer_middle  = "";
    public String print_footer_right   = "[PageNum]";

    
    /**
     * The margins, header and footer are plain ints whose unit is set wherever they are read.
     */
    public int print_margin_top = 125;
    public int print_margin_left = 100;
    public int print_margin_right = 125;
    public int print_margin_bottom = 125;
    public int print_header        = 50;
    public int print_footer        = 50;

	/**
	 * Portrait and landscape are kept as two flags that should stay opposite.
	 */
	public boolean print_portrait = true;
	public boolean print_landscape = false;
	// default scaling is 70 percent
    public int print_scaling=70;
    /**
     * This is held as a name string, not a dimension.
     */
    public String pageSize = "A4";
    public boolean headerOnAllPages = false;
    public boolean footerOnAllPages = false;
    
    public boolean showConfirmExit = true;
    
    //Entry display mode
    public boolean showRequiredAttributes = false;
    public boolean showAllAttributes = true;
    public boolean showAttributesWithValues = false;
    
    // toolbar visibility
    public boolean showConnectionToolBar  = true;
    public boolean showNavigationToolBar  = true;
    public boolean showSQLToolBar         = true;
    public boolean showBindToolBar        = true; 
    public boolean showExportToolBar      = true;
    public boolean showSearchToolBar      = true;
    public boolean showMaxResultsToolBar  = true;
    
    // whether messages are logged to a file
    public boolean logToFile = true;
    
    /**
     * These defaults are stored in plain text inside the serialized preferences.
     */
    public String serverKeyStorePassword = "changeit";
	public String clientKeyStorePassword = "passphrase";
}
