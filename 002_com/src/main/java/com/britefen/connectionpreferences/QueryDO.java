/*
 * Carries one saved attribute query: the attribute string and three display flags, all public and
 * all set by the constructor.
 */
package com.britefen.connectionpreferences;

import java.io.Serializable;

public class QueryDO
  implements Serializable
{
  private static final long serialVersionUID = 4319532954121366093L;
  /**
   * Stored as given; the constructor accepts null and does no checks.
   */
  public String attributes;
  public boolean showAllAvailableAttributes;
  public boolean showAttributesWithValues;
  public boolean showSelected;

  /**
   * The four arguments go in order to the four fields.
   */
  public QueryDO(String attributes, boolean showAllAvailableAttributes, boolean showAttributesWithValues, boolean showSelected)
  {
    this.attributes = attributes;
    this.showAllAvailableAttributes = showAllAvailableAttributes;
    this.showAttributesWithValues = showAttributesWithValues;
    this.showSelected = showSelected;
  }
}
