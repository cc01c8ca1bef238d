/*
 * Holds a second serializable set of connection preferences as public fields with plain getters
 * and setters and no other logic. sqlQueryList starts as an empty list with room for ten entries,
 * while the ten numbered lists and queryMap start null, so code that reads them must assign them
 * first or check for null. By default the DN and operational attributes are exported, CSV is the
 * only SQL export format, and both search bases are "RootDSE". The search bases, reporting flags,
 * export-format flags and queryMap have no accessors and are read and written directly.
 */
package com.britefen.connectionpreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ConnectionPreferences2
  implements Serializable
{
  /**
   * Changing this value makes preferences serialized earlier unreadable.
   */
  private static final long serialVersionUID = 4332532968121366543L;
  /**
   * Capacity 10 is only a starting size; nothing in this class caps the list, unlike the
   * five-entry histories in ConnectionPreferences.
   */
  public ArrayList sqlQueryList = new ArrayList(10);

  public boolean exportSQLDN = true;
  public boolean exportSQLOperational = true;

  public String predefinedQuerySearchBase = "RootDSE";
  public String reportsSearchBase = "RootDSE";
  /**
   * Of the three reporting flags, only selectFromTheList starts on.
   */
  public boolean showAllAvailableAttributesForReporting = false;
  public boolean showAllWithValues = false;
  public boolean selectFromTheList = true;

  /**
   * The export-format flags are independent booleans; nothing here keeps exactly one of them set,
   * so callers that treat them as a single choice must clear the others.
   */
  public boolean sqlExportInExcelFormat = false;
  public boolean sqlExportInCSVFormat = true;
  public boolean sqlExportInLdifFormat = false;

  /**
   * The numbered flags skip 3, 9, 10 and 13; numbers 2 and 4 to 8 default to true and the rest to
   * false.
   */
  public boolean variable_1 = false;
  public boolean variable_2 = true;
  public boolean variable_4 = true;
  public boolean variable_5 = true;
  public boolean variable_6 = true;
  public boolean variable_7 = true;
  public boolean variable_8 = true;
  public boolean variable_11 = false;
  public boolean variable_12 = false;
  public boolean variable_14 = false;
  public boolean variable_15 = false;
  public boolean variable_16 = false;
  public boolean variable_17 = false;
  public boolean variable_18 = false;

  /**
   * string_variable1 has no underscore before its digit, unlike its siblings, and its getter and
   * setter keep that spelling; there is no third string.
   */
  public String string_variable1 = ""; public String string_variable_2 = ""; public String string_variable_4 = "";
  public String string_variable_5 = ""; public String string_variable_6 = ""; public String string_variable_7 = ""; public String string_variable_8 = "";

  /**
   * Each numbered list starts null and no code here creates one, so each getVariable_N_list
   * returns null until the matching setter stores a list.
   */
  public ArrayList variable_1_list = null; public ArrayList variable_2_list = null; public ArrayList variable_3_list = null; public ArrayList variable_4_list = null;
  public ArrayList variable_5_list = null; public ArrayList variable_6_list = null; public ArrayList variable_7_list = null; public ArrayList variable_8_list = null; public ArrayList variable_9_list = null;
  public ArrayList variable_10_list = null;

  /**
   * Starts null and has no accessor. For the instance to serialize, every key and value put here
   * must be Serializable, and the same holds for the elements of every list field.
   */
  public HashMap queryMap = null;

  /**
   * Returns the stored list itself, not a copy, so changes made through it alter these
   * preferences.
   */
  public ArrayList getSqlQueryList() {
    return this.sqlQueryList;
  }

  /**
   * Stores the given reference as is; a null argument makes getSqlQueryList return null
   * afterwards.
   */
  public void setSqlQueryList(ArrayList sqlQueryList) {
    this.sqlQueryList = sqlQueryList;
  }

  public boolean isExportSQLDN() {
    return this.exportSQLDN;
  }

  /**
   * Plain assignment with no validation or change notification, like every setter in this class.
   */
  public void setExportSQLDN(boolean exportSQLDN) {
    this.exportSQLDN = exportSQLDN;
  }

  public boolean isExportSQLOperational() {
    return this.exportSQLOperational;
  }

  public void setExportSQLOperational(boolean exportSQLOperational) {
    this.exportSQLOperational = exportSQLOperational;
  }

  public boolean isVariable_1() {
    return this.variable_1;
  }

  public void setVariable_1(boolean variable_1) {
    this.variable_1 = variable_1;
  }

  public boolean isVariable_2() {
    return this.variable_2;
  }

  public void setVariable_2(boolean variable_2) {
    this.variable_2 = variable_2;
  }

  public boolean isVariable_4() {
    return this.variable_4;
  }

  public void setVariable_4(boolean variable_4) {
    this.variable_4 = variable_4;
  }

  public boolean isVariable_5() {
    return this.variable_5;
  }

  public void setVariable_5(boolean variable_5) {
    this.variable_5 = variable_5;
  }

  public boolean isVariable_6() {
    return this.variable_6;
  }

  public void setVariable_6(boolean variable_6) {
    this.variable_6 = variable_6;
  }

  public boolean isVariable_7() {
    return this.variable_7;
  }

  public void setVariable_7(boolean variable_7) {
    this.variable_7 = variable_7;
  }

  public boolean isVariable_8() {
    return this.variable_8;
  }

  public void setVariable_8(boolean variable_8) {
    this.variable_8 = variable_8;
  }

  public boolean isVariable_11() {
    return this.variable_11;
  }

  public void setVariable_11(boolean variable_11) {
    this.variable_11 = variable_11;
  }

  public boolean isVariable_12() {
    return this.variable_12;
  }

  public void setVariable_12(boolean variable_12) {
    this.variable_12 = variable_12;
  }

  public boolean isVariable_14() {
    return this.variable_14;
  }

  public void setVariable_14(boolean variable_14) {
    this.variable_14 = variable_14;
  }

  public boolean isVariable_15() {
    return this.variable_15;
  }

  public void setVariable_15(boolean variable_15) {
    this.variable_15 = variable_15;
  }

  public boolean isVariable_16() {
    return this.variable_16;
  }

  public void setVariable_16(boolean variable_16) {
    this.variable_16 = variable_16;
  }

  public boolean isVariable_17() {
    return this.variable_17;
  }

  public void setVariable_17(boolean variable_17) {
    this.variable_17 = variable_17;
  }

  public boolean isVariable_18() {
    return this.variable_18;
  }

  public void setVariable_18(boolean variable_18) {
    this.variable_18 = variable_18;
  }

  public String getString_variable1() {
    return this.string_variable1;
  }

  public void setString_variable1(String string_variable1) {
    this.string_variable1 = string_variable1;
  }

  public String getString_variable_2() {
    return this.string_variable_2;
  }

  public void setString_variable_2(String string_variable_2) {
    this.string_variable_2 = string_variable_2;
  }

  public String getString_variable_4() {
    return this.string_variable_4;
  }

  public void setString_variable_4(String string_variable_4) {
    this.string_variable_4 = string_variable_4;
  }

  public String getString_variable_5() {
    return this.string_variable_5;
  }

  public void setString_variable_5(String string_variable_5) {
    this.string_variable_5 = string_variable_5;
  }

  public String getString_variable_6() {
    return this.string_variable_6;
  }

  public void setString_variable_6(String string_variable_6) {
    this.string_variable_6 = string_variable_6;
  }

  public String getString_variable_7() {
    return this.string_variable_7;
  }

  public void setString_variable_7(String string_variable_7) {
    this.string_variable_7 = string_variable_7;
  }

  public String getString_variable_8() {
    return this.string_variable_8;
  }

  public void setString_variable_8(String string_variable_8) {
    this.string_variable_8 = string_variable_8;
  }

  /**
   * Returns whichever list was last set, null by default; like the other list getters, it hands
   * back the live reference.
   */
  public ArrayList getVariable_1_list() {
    return this.variable_1_list;
  }

  /**
   * Shares the caller's list, so later changes the caller makes to it show up here and are
   * serialized with the instance.
   */
  public void setVariable_1_list(ArrayList variable_1_list) {
    this.variable_1_list = variable_1_list;
  }

  public ArrayList getVariable_2_list() {
    return this.variable_2_list;
  }

  public void setVariable_2_list(ArrayList variable_2_list) {
    this.variable_2_list = variable_2_list;
  }

  public ArrayList getVariable_3_list() {
    return this.variable_3_list;
  }

  public void setVariable_3_list(ArrayList variable_3_list) {
    this.variable_3_list = variable_3_list;
  }

  public ArrayList getVariable_4_list() {
    return this.variable_4_list;
  }

  public void setVariable_4_list(ArrayList variable_4_list) {
    this.variable_4_list = variable_4_list;
  }

  public ArrayList getVariable_5_list() {
    return this.variable_5_list;
  }

  public void setVariable_5_list(ArrayList variable_5_list) {
    this.variable_5_list = variable_5_list;
  }

  public ArrayList getVariable_6_list() {
    return this.variable_6_list;
  }

  public void setVariable_6_list(ArrayList variable_6_list) {
    this.variable_6_list = variable_6_list;
  }

  public ArrayList getVariable_7_list() {
    return this.variable_7_list;
  }

  public void setVariable_7_list(ArrayList variable_7_list) {
    this.variable_7_list = variable_7_list;
  }

  public ArrayList getVariable_8_list() {
    return this.variable_8_list;
  }

  public void setVariable_8_list(ArrayList variable_8_list) {
    this.variable_8_list = variable_8_list;
  }

  public ArrayList getVariable_9_list() {
    return this.variable_9_list;
  }

  public void setVariable_9_list(ArrayList variable_9_list) {
    this.variable_9_list = variable_9_list;
  }

  public ArrayList getVariable_10_list() {
    return this.variable_10_list;
  }

  /**
   * Like the other list setters, this accepts null, which restores the default state.
   */
  public void setVariable_10_list(ArrayList variable_10_list) {
    this.variable_10_list = variable_10_list;
  }
}
