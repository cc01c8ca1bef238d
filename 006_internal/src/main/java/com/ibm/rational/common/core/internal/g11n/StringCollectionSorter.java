package com.ibm.rational.common.core.internal.g11n;

import com.ibm.icu.text.CollationKey;
import com.ibm.icu.text.Collator;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * This class can be used to sort a collection of strings depending on
 * a given locale. Attributes can be initialized in both the constructor and
 * setter methods if the sorter should be used more than one time within
 * a JVM session.
 * 
 */
public class StringCollectionSorter {

	private Locale locale = LocaleUtil.getEclipseDefaultLocale();
	private boolean ascending=true;
	private int strength = Collator.TERTIARY;
	
	/**
	 * Initializes the sorter with the eclipse default locale
	 * and sorting order "ascending".
	 */
	public StringCollectionSorter() {		
	}
	/**
	 * Initializes the sorter with the passed locale
	 * and sorting order "ascending".
	  * @param locale A locale to sort the strings with.
	 */
	public StringCollectionSorter(Locale locale) {				
		// A null locale keeps the default instead of replacing it.
		if (locale != null) {
			this.locale = locale;
		}
	}
	
	/**
	 * Initializes the sorter with the eclipse default locale
	 * and the ascending/descending flag.
	 * @param ascending Flag to control whether strings should be sorted ascending or descending.
	 */
	public StringCollectionSorter(boolean ascending) {
		this.ascending = ascending;
		
	}
	
    /**
     * Initializes the sorter with the passed strength.
     * @param strength The collator strength, e.g. PRIMARY, SECONDARY, TERTIARY 
     * or IDENTICAL.
     */
    public StringCollectionSorter(int strength) {
    	this.strength = strength;
    }
    
    /**
	 * Initializes the sorter with the passed locale
	 * and ascending/descending flag.
	  * @param locale A locale to sort the strings with.
	 * @param ascending Flag to control whether strings should be sorted ascending or descending.	 
	 */
	public StringCollectionSorter(Locale locale, boolean ascending) {
		this(locale);
		this.ascending = ascending;
	}
	
    /**
     * Initializes the sorter with the ascending/descending flag, and strength.
     * @param ascending Flag to control whether strings should be sorted ascending or descending.
     * @param strength The collator strength, e.g. PRIMARY, SECONDARY, TERTIARY 
     * or IDENTICAL.
     */    
    public StringCollectionSorter(boolean ascending, int strength) {
    	this.ascending = ascending;
    	this.strength = strength;
    }

    /**
     * Initializes the sorter with the passed locale, ascending/descending flag, and strength.
	 * @param locale A locale to sort the strings with.
     * @param ascending Flag to control whether strings should be sorted ascending or descending.
     * @param strength The collator strength, e.g. PRIMARY, SECONDARY, TERTIARY 
     * or IDENTICAL.
     */    
    public StringCollectionSorter(Locale locale, boolean ascending, int strength) {
    	this(locale);
    	this.ascending = ascending;
    	this.strength = strength;
    }
	
	/**
	 * Sorts a collection of strings using the following parameters:
	 * <ul><li>locale</li>	 
	 * <li>ascending</li>
	 * <li>strength</li>
	 * </ul>
	 * If the locale and strength are not set the eclipse default locale with 
	 * Collator.TERTIARY strength will be used, and if the ascending flag is not set
	 * it will be defaulted to true (ascending). 
	 * @param collection The list of strings to be sorted. The collection can be one of
	 * <ul><li>List</li><li>Set</li> full implementations are expected.</ul>
	 */
	@SuppressWarnings("unchecked")
	public void sort(Collection collection) {
		
		if (collection == null || collection.isEmpty()) {
			return;
		}
		
		// The collator is built on each call, so locale and strength changes take effect on the
		// next sort.
		Collator myCollator = Collator.getInstance(locale);			
		myCollator.setStrength(strength);
		
		List<CollationKey> keys = new Vector<CollationKey>();
		
		Iterator iter = collection.iterator();
		while(iter.hasNext()) {
			// Every element must be a String; a null element or another type throws before the
			// collection is cleared.
			keys.add(myCollator.getCollationKey((String)iter.next()));			
		}
		
		Collections.sort(keys);
		// The collection is cleared and refilled, so it must support clear and add; a Set loses
		// the order unless it keeps insertion order.
		collection.clear();
		
		Object keyArray[] = null;
		if(ascending) {			
			keyArray = keys.toArray();			
		} else {
			keyArray = new Object[keys.size()];
			int index = 0;
			// Descending order is the ascending keys reversed, so keys of equal rank also swap
			// relative order.
			for(int counterIndex = keys.size()-1;counterIndex >= 0; counterIndex--) {					
				keyArray[index] = keys.get(counterIndex);
				index++;
			}
		}
		
		for(int index = 0; index < keyArray.length; index++) {
			collection.add(((CollationKey) keyArray[index]).getSourceString());
		}
	}

    /**
     * @return If the strings should be sorted in ascending or descending order.
     */
    public boolean isAscending() {
        return ascending;
    }
    
    /**
     * Sets the sort order for the strings.
     * @param ascending Flag to control whether strings should be sorted ascending or descending.
     */
    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }
    
    /**
     * @return locale used for sorting the strings.
     */
    public Locale getLocale() {
        return locale;
    }
    
    /**
     * Sets the locale for sorting the strings.
     * @param locale A locale to sort the strings with.
     */
    public void setLocale(Locale locale) {
        // Unlike the constructor, this stores null as given, and the next sort passes it to the
        // collator.
        this.locale = locale;
    }
    
    /** 
     * @return strength used for the collator
     */
    public int getStrength() {
        return strength;
    }
    
    /** 
     * Sets the strength used for the collator.
     * @param strength The collator strength, e.g. PRIMARY, SECONDARY, TERTIARY 
     * or IDENTICAL.
     */
    public void setStrength(int strength) {
        this.strength = strength;
    }
	
	
}
