/*
 * Keeps serializable histories of recently used strings for a connection, each a newest-first list
 * capped at five entries, along with four spare flags and strings, a CSV-finished flag and a text
 * filter. The addTo methods insert a value at index 0 and then call remove(5) once a list reaches
 * six, so the oldest entry falls off. Apart from the "(objectclass=*)" cases, an existing copy is
 * removed first, so a reused value moves to the front instead of repeating. The get methods copy a
 * list into a String array for display.
 */
package com.britefen.connectionpreferences;

import java.io.Serializable;
import java.util.ArrayList;

public class ConnectionPreferences
  implements Serializable
{
  /**
   * Fixes the stream identity of serialized preferences; changing it makes instances written
   * before the change fail to deserialize.
   */
  private static final long serialVersionUID = 4332553296812139975L;
  /**
   * Initial capacity 5 matches the five-entry cap; a list briefly holds six while an addTo method
   * trims it.
   */
  public ArrayList filter = new ArrayList(5);
  public ArrayList rawFilter = new ArrayList(5);
  public ArrayList csvFileName = new ArrayList(5);
  public ArrayList searchBase = new ArrayList(5);
  public ArrayList returningAttributes = new ArrayList(5);
  public ArrayList excelFileName = new ArrayList(5);
  public ArrayList ldifFileName = new ArrayList(5);
  public ArrayList ldifImportFileName = new ArrayList(5);

  /**
   * Filter histories for the file exports: addToFileFilter fills variable_1_list,
   * addToExcelFileFilter fills variable_2_list and addToLDIFFileFilter fills variable_3_list.
   */
  public ArrayList variable_1_list = new ArrayList(5);
  public ArrayList variable_2_list = new ArrayList(5);
  public ArrayList variable_3_list = new ArrayList(5);
  public ArrayList variable_4_list = new ArrayList(5);

  public boolean variable_1 = false;
  public boolean variable_2 = false;
  public boolean variable_3 = false;
  public boolean variable_4 = false;

  public String string_variable_1 = "";
  public String string_variable_2 = "";
  public String string_variable_3 = "";
  public String string_variable_4 = "";

  public boolean csvFinished = false;
  /**
   * Unlike the string fields above, this starts as null rather than empty, so readers must check
   * for null.
   */
  public String textFilter = null;

  /**
   * Clears only the five search and CSV histories; the Excel and LDIF file names and the
   * file-filter lists are kept.
   */
  public void clearCsvFormData()
  {
    this.filter.clear();
    this.rawFilter.clear();
    this.csvFileName.clear();
    this.searchBase.clear();
    this.returningAttributes.clear();
  }
  /**
   * Worked example: with [a,b,c,d,e], adding c removes it to give [a,b,d,e], then inserts it to
   * give [c,a,b,d,e]; adding f then gives six entries [f,a,b,c,d,e], and remove(5) drops e. A null
   * value is accepted, since contains and remove handle null.
   */
  public void addToExcelFileName(String value) {
    if (this.excelFileName.contains(value)) {
      this.excelFileName.remove(value);
    }
    this.excelFileName.add(0, value);
    if (this.excelFileName.size() > 5)
      this.excelFileName.remove(5);
  }

  public void addToLdifFileName(String value)
  {
    if (this.ldifFileName.contains(value)) {
      this.ldifFileName.remove(value);
    }
    this.ldifFileName.add(0, value);
    if (this.ldifFileName.size() > 5)
      this.ldifFileName.remove(5);
  }

  public void addToImportLdifFileName(String value)
  {
    if (this.ldifImportFileName.contains(value)) {
      this.ldifImportFileName.remove(value);
    }
    this.ldifImportFileName.add(0, value);
    if (this.ldifImportFileName.size() > 5)
      this.ldifImportFileName.remove(5);
  }

  /**
   * toArray fills the exactly sized array and returns it; because the lists are public and
   * untyped, a non-String element added directly would make toArray throw ArrayStoreException.
   */
  public String[] getLdifImportFileName() {
    String[] retArray = new String[this.ldifImportFileName.size()];retArray = (String[])this.ldifImportFileName.toArray(retArray);

    return retArray;
  }

  public String[] getExcelFileName() {
    String[] retArray = new String[this.excelFileName.size()];retArray = (String[])this.excelFileName.toArray(retArray);

    return retArray;
  }

  public String[] getLdifFileName() {
    String[] retArray = new String[this.ldifFileName.size()];retArray = (String[])this.ldifFileName.toArray(retArray);

    return retArray;
  }

  /**
   * The match-all filter skips the removal step and is inserted at index 0 on every call, so
   * copies of it can take several of the five slots. value.equalsIgnoreCase runs only when
   * contains is true, so a null value throws only if null is already in the list.
   */
  public void addToFilter(String value) {
    if ((this.filter.contains(value)) && 
      (!value.equalsIgnoreCase("(objectclass=*)"))) {
      this.filter.remove(value);
    }
    this.filter.add(0, value);
    if (this.filter.size() > 5)
      this.filter.remove(5);
  }

  /**
   * value.equalsIgnoreCase runs first, so a null value throws NullPointerException. contains is
   * case-sensitive, so "(OBJECTCLASS=*)" passes the early return while "(objectclass=*)" is
   * stored, and it is inserted as a separate entry.
   */
  public void addToFileFilter(String value)
  {
    // the match-all filter is kept only once
    if (value.equalsIgnoreCase("(objectclass=*)") && this.variable_1_list.contains(value)) {
      return;
    }
    if ((this.variable_1_list.contains(value)) && 
      (!value.equalsIgnoreCase("(objectclass=*)"))) {
      this.variable_1_list.remove(value);
    }
    this.variable_1_list.add(0, value);
    if (this.variable_1_list.size() > 5)
      this.variable_1_list.remove(5);
  }

  /**
   * Same steps as addToFileFilter, applied to variable_3_list.
   */
  public void addToLDIFFileFilter(String value)
  {
    if (value.equalsIgnoreCase("(objectclass=*)") && this.variable_3_list.contains(value)) {
      return;
    }
    if ((this.variable_3_list.contains(value)) && 
      (!value.equalsIgnoreCase("(objectclass=*)"))) {
      this.variable_3_list.remove(value);
    }
    this.variable_3_list.add(0, value);
    if (this.variable_3_list.size() > 5)
      this.variable_3_list.remove(5);
  }

  /**
   * Same steps as addToFileFilter, applied to variable_2_list.
   */
  public void addToExcelFileFilter(String value)
  {
    if (value.equalsIgnoreCase("(objectclass=*)") && this.variable_2_list.contains(value)) {
      return;
    }
    if ((this.variable_2_list.contains(value)) && 
      (!value.equalsIgnoreCase("(objectclass=*)"))) {
      this.variable_2_list.remove(value);
    }
    this.variable_2_list.add(0, value);
    if (this.variable_2_list.size() > 5)
      this.variable_2_list.remove(5);
  }

  public void addToRawFilter(String value)
  {
    if (this.rawFilter.contains(value)) {
      this.rawFilter.remove(value);
    }
    this.rawFilter.add(0, value);
    if (this.rawFilter.size() > 5)
      this.rawFilter.remove(5);
  }

  public void addToCsvFileName(String value) {
    if (this.csvFileName.contains(value)) {
      this.csvFileName.remove(value);
    }
    this.csvFileName.add(0, value);
    if (this.csvFileName.size() > 5)
      this.csvFileName.remove(5);
  }

  public void addToSearchBase(String value) {
    if (this.searchBase.contains(value)) {
      this.searchBase.remove(value);
    }
    this.searchBase.add(0, value);
    if (this.searchBase.size() > 5)
      this.searchBase.remove(5);
  }

  public void addToReturningAttributes(String value) {
    if (this.returningAttributes.contains(value)) {
      this.returningAttributes.remove(value);
    }
    this.returningAttributes.add(0, value);
    if (this.returningAttributes.size() > 5)
      this.returningAttributes.remove(5);
  }

  public String[] getCsvFileName() {
    String[] retArray = new String[this.csvFileName.size()];retArray = (String[])this.csvFileName.toArray(retArray);

    return retArray;
  }

  public String[] getSearchBase() {
    String[] retArray = new String[this.searchBase.size()];retArray = (String[])this.searchBase.toArray(retArray);

    return retArray;
  }

  public String[] getReturningAttributes() {
    String[] retArray = new String[this.returningAttributes.size()];retArray = (String[])this.returningAttributes.toArray(retArray);

    return retArray;
  }

  /**
   * Returns the filter history newest first; an empty history gives a zero-length array rather
   * than null.
   */
  public String[] getFitler() {
    String[] retArray = new String[this.filter.size()];retArray = (String[])this.filter.toArray(retArray);

    return retArray;
  }

  public String[] getRawFitler() {
    String[] retArray = new String[this.rawFilter.size()];retArray = (String[])this.rawFilter.toArray(retArray);

    return retArray;
  }

  /**
   * Reads variable_1_list, the list that addToFileFilter fills.
   */
  public String[] getFileFitler() {
    String[] retArray = new String[this.variable_1_list.size()];retArray = (String[])this.variable_1_list.toArray(retArray);

    return retArray;
  }

  public String[] getExcelFileFitler() {
    String[] retArray = new String[this.variable_2_list.size()];retArray = (String[])this.variable_2_list.toArray(retArray);

    return retArray;
  }

  public String[] getLdifFileFitler() {
    String[] retArray = new String[this.variable_3_list.size()];retArray = (String[])this.variable_3_list.toArray(retArray);

    return retArray;
  }
}
