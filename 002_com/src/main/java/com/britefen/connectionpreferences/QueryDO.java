package com.britefen.connectionpreferences;

import java.io.Serializable;

/**
 * Serializable record of one query's attribute text and its three display flags.
 */
public class QueryDO
  implements Serializable
{
  private static final long serialVersionUID = 4319532954121366093L;
  public String attributes;
  public boolean showAllAvailableAttributes;
  public boolean showAttributesWithValues;
  public boolean showSelected;

  /**
   * The parameter name is misspelled, but it sets showAllAvailableAttributes; the four arguments
   * go in order to the four fields.
   */
  public QueryDO(String attributes, boolean showAllAvailabelAttributes, boolean showAttributesWithValues, boolean showSelected)
  {
    this.attributes = attributes;
    this.showAllAvailableAttributes = showAllAvailabelAttributes;
    this.showAttributesWithValues = showAttributesWithValues;
    this.showSelected = showSelected;
  }
}
