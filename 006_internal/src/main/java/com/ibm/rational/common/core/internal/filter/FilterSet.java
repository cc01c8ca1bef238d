/*
 * Holds an ordered list of filters and tests a string against them as a group. While inactive the
 * set lets every string pass. Once active, a string passes if any filter matches it, because
 * inclusion mode is never switched off here. Adding or replacing filters turns the set on.
 */
package com.ibm.rational.common.core.internal.filter;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A set of <code>Filter</code> with methods to ask wherever the
 * <code>FilterSet</code> is active.
 * 
 * 
 */
public class FilterSet   
{
    private List filters_;
    private boolean inclusion_ = true;
    private boolean active_ = true;
    
    public FilterSet()
    {
        filters_ = new Vector();  
        // A new set starts inactive, so match accepts every string until a filter is added or
        // setActive is called.
        active_ = false;
    }
    
    public void setActive()
    {
        active_ = true;
    }
    public void setInactive()
    {
        active_ = false;
    }
    
    public boolean isActive()
    {
        return active_;
    }
    
    /**
     * adds a filter to this filter set
     * @param filer
     */
    public void addFilter(Filter filer)
    {
        filters_.add(filer);
        active_ = true;
    }
    
    /**
     * 
     * @param filters - a collection of Filter objects
     */
    public void setFilterset(List filters)
    {
        // Replaces the filters rather than adding to them; later changes to the caller's list do
        // not reach this set.
        filters_.clear();
        filters_.addAll(filters);
        active_ = true;
    }
    
    public boolean match(String expression)
    {
        if (!active_)
        {
            return true;
        }

        if (inclusion_)
        {
            return matchInclusion(expression);
        } 
        else
        {
            return matchExclusion(expression);
        }
    }
    
    /**
     * Returns true as soon as one filter matches; an empty list matches nothing.
     */
    private boolean matchInclusion(String expression)
    {
        Iterator i = filters_.iterator();
        while (i.hasNext())
        {
            Filter filter = (Filter) i.next();
            if (filter.match(expression))
            {
                return true;
            }
            
        }
        return false;
    }
    
    /**
     * The inverse of inclusion: any matching filter rejects the string, and an empty list accepts
     * everything.
     */
    private boolean matchExclusion(String expression)
    {
        Iterator i = filters_.iterator();
        while (i.hasNext())
        {
            Filter filter = (Filter) i.next();
            if (filter.match(expression))
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Gets a list of all active filters.
     * 
     * @return a <code>List</code> of  <code>Filter</code> objects
     */
    public List getAllActiveFilters()
    {
    	// Builds a new list each call, so changing it leaves this set's own list untouched.
    	List activeFilters = new Vector();
    
        Iterator i = filters_.iterator();
        while (i.hasNext())
        {
            Filter filter = (Filter) i.next();

            if (filter.isActive())
            {
            	activeFilters.add(filter);
            }
        }
        
        return activeFilters;
    }
}
