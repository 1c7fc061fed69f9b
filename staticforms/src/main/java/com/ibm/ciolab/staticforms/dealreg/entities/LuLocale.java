/*
 * Holds one locale entry: its id, name, a defaultLocale flag and created and updated timestamps.
 * It extends GridCapableEntity rather than LocalizedLookupEntity, so it declares localeId and
 * localeName itself. Public constants give two locale names and two locale ids. Equality and
 * hashing use localeId only.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuLocale extends GridCapableEntity implements Serializable {

	
    private static final Logger logger = Logger.getLogger(LuLocale.class);
    
    /**
     * Each name constant is paired by prefix with an id constant: ISO639_2_US with ISO639_2_US_ID,
     * and ISO639_2_FRENCH with ISO639_2_FR_ID.
     */
    public static final String ISO639_2_FRENCH 		= "fr_CA";
    public static final String ISO639_2_US 			= "en_US";
    /**
     * These ids are boxed Long objects, so compare a localeId against them with equals, not ==.
     */
    public static final Long ISO639_2_US_ID 		= new Long(1L);
    public static final Long ISO639_2_FR_ID 		= new Long(2L);

    private boolean defaultLocale;
    private Long localeId;
    private String localeName;
    private Timestamp createdTs;
    private Timestamp updatedTs;

    /**
     * Stores arguments unchecked; defaultLocale sits between localeName and createdTs, and
     * persistent goes through the inherited setPersistent.
     */
    public LuLocale(
            Long localeId, 
            String localeName, 
            boolean defaultLocale, 
            Timestamp createdTs, 
            Timestamp updatedTs, 
            boolean persistent) {
        this.localeId = localeId;
        this.localeName = localeName;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        this.defaultLocale = defaultLocale;
        this.setPersistent(persistent);
    }

    /**
     * Leaves defaultLocale false and the other fields null.
     */
    public LuLocale() {
    }

    public boolean getDefaultLocale() {
        return this.defaultLocale;
    }

    public void setDefaultLocale(boolean defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public Long getLocaleId() {
        return this.localeId;
    }

    public void setLocaleId(Long newLocaleId) {
        this.localeId = newLocaleId;
    }

    public String getLocaleName() {
        return this.localeName;
    }

    public void setLocaleName(String newLocaleName) {
        this.localeName = newLocaleName;
    }

    public Timestamp getCreatedTs() {
        return this.createdTs;
    }

    public void setCreatedTs(Timestamp newCreatedTs) {
        this.createdTs = newCreatedTs;
    }

    public Timestamp getUpdatedTs() {
        return this.updatedTs;
    }

    public void setUpdatedTs(Timestamp newUpdatedTs) {
        this.updatedTs = newUpdatedTs;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Null and non-LuLocale objects fail; subclass instances may still match.
        if (!(object instanceof LuLocale)) {
            return false;
        }

        LuLocale other = (LuLocale) object;

        // Two locales with null localeId compare equal.
        return new EqualsBuilder().append(this.localeId, other.localeId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // localeId 1, the ISO639_2_US_ID value, hashes to 17 * 37 + 1 = 630; localeId 2 hashes to
        // 631.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        builder.append(localeId);

        return builder.toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
