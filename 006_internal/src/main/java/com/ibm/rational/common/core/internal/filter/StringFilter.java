/*
 * Matches a string against one stored expression, ignoring case, but only while the inherited
 * active flag is set. The expression also serves as the label.
 */
package com.ibm.rational.common.core.internal.filter;

/**
 * A filter for strings. The filter is true, if the filter-expression
 * and the string-expression EqualsIgnoreCase
 * 
 * 
 */
public class StringFilter extends Filter
{
    private String expression_;
    
    public StringFilter()
    {
        super();
    }
    
    public StringFilter(String expression)
    {
        super();
        expression_ = expression;
    }
    
    public void setExpression( String expression )
    {
        expression_ = expression;
    }
    
    public String getExpression()
    {
        return expression_;
    }
    
    /**
     * @see com.ibm.rational.common.core.internal.filter.Filter#match(java.lang.String)
     */
    public boolean match(String expression)
    {
        if (!active_)
        {
            return false;
        }
        // The expression must be set before matching. A null argument gives false, and "Abc"
        // matches "aBC".
        boolean expressionValue = expression_.equalsIgnoreCase(expression);

        return expressionValue;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.rational.common.core.internal.filter.Filter#getLabel()
     */
    public String getLabel()
    {
        return expression_;
    }
}
