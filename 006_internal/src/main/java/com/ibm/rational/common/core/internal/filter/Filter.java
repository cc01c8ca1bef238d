/*
 * Base for FilterSet filters; every filter starts active, and subclasses supply matching and a
 * label.
 */
package com.ibm.rational.common.core.internal.filter;

/**
 * A filter that a <code>FilterSet</code> asks whether an expression matches.
 * 
 * 
 */
public abstract class Filter
{
    protected boolean active_ = true;

    public boolean isActive()
    {
        return active_;
    }

    public abstract boolean match(String expression);

    public abstract String getLabel();
}
