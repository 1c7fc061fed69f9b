/*
 * Holds a registration number and its creation timestamp as a plain bean. Equality, hashing and
 * ordering read only the number, so two instances with the same number but different timestamps
 * are equal, hash alike and compare as zero.
 */
package com.ibm.ciolab.dealreg.seqnogenerator.entities;

import java.sql.Timestamp;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RegNumber {
	/**
	 * One-letter prefixes kept as public constants; nothing in this class reads them.
	 */
	public static final String POWER_REGISTRATION_ID_PREFIX = "P";
	public static final String PUREFLEX_REGISTRATION_ID_PREFIX = "F";
	public static final String STORAGE_REGISTRATION_ID_PREFIX = "S";
	public static final String SYSTEMX_REGISTRATION_ID_PREFIX = "X";
	public static final String HVEC_REGISTRATION_ID_PREFIX = "H";
	public static final String LENOVOOEM_REGISTRATION_ID_PREFIX = "V";
	public static final String LINUXONE_REGISTRATION_ID_PREFIX = "L";

	private static final long serialVersionUID = -642979885288195973L;
	
	private String regNo;
	private Timestamp createdTs;

	public String getRegNo() {
		return regNo;
	}
	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}
	public Timestamp getCreatedTs() {
		return createdTs;
	}
	public void setCreatedTs(Timestamp createdTs) {
		this.createdTs = createdTs;
	}
	
	/**
	 * The no-argument constructor leaves both fields null until the setters are called.
	 */
	public RegNumber(){
		
	}
	public RegNumber(String regNo, Timestamp createdTs){
		this.regNo = regNo;
		this.createdTs = createdTs;
	}

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof RegNumber)) {
            return false;
        }
        RegNumber rhs = (RegNumber) object;
        return new EqualsBuilder()
                .append(this.regNo, rhs.regNo)
                .isEquals();
    }

	public int hashCode() {
        // The fixed seeds 17 and 37 give the same hash for the same regNo, matching equals, which
        // also reads only regNo.
        HashCodeBuilder hcb = new HashCodeBuilder(17, 37);
        return hcb.append(this.regNo).toHashCode();
    }

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	public int compareTo(Object o) {
		// The cast throws ClassCastException for anything that is not a RegNumber. Numbers are
		// ordered as strings, so "P10" sorts before "P9".
		RegNumber obj = (RegNumber) o;
        return new CompareToBuilder()
        .append(this.regNo, obj.regNo)
        .toComparison();
	}
}
