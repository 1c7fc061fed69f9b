/*
 * Wraps a single table name. It does not extend GridCapableEntity, so it has no setPersistent and
 * its constructors take no persistent flag. The name is its whole identity, because equals,
 * hashCode and toString all work from tabname.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class Syscat implements Serializable
{
    //	Local logger
    private static final Logger logger = Logger.getLogger(Syscat.class);

    private String tabname;

    public Syscat(String tabname)
    {
        super();

        this.tabname = tabname;
    }

    /**
     * default constructor
     */
    public Syscat()
    {
    }

    public String getTabname()
    {
        return this.tabname;
    }

    public void setTabname(String tabname)
    {
        this.tabname = tabname;
    }

    /**
     * Overrides object.equals
     */
    @Override
    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        if ( !(object instanceof Syscat) )
        {
            return false;
        }
        Syscat other = (Syscat) object;
        // Uses String.equals, so the match is case-sensitive: "ORDERS" and "orders" differ, and
        // two null names are equal.
        return new EqualsBuilder().append(this.tabname, other.tabname).isEquals();
    }

    /**
     * Overrides object.hashCode
     */
    @Override
    public int hashCode()
    {
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);
        // The hash is 629 plus the name's String hash, or 629 for a null name, which matches
        // equals.
        return builder.append(this.tabname).toHashCode();
    }

    /**
     * Overrides object.toString
     */
    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }

}
