package com.ibm.ciolab.dealreg.ui.myavailability.entities;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A program that a user holds, with the user's locations in it. Ordered by program name, then
 * program id, so that a TreeSet keeps one entry per program: two rows of the same program reached
 * through different roles compare equal, whatever their user and federal values.
 */
public class UserProgramInternal implements Serializable, Comparable<UserProgramInternal> {

	private static final long serialVersionUID = 1L;

	private Long programId;
	private String programName;
	private Long userId;
	private String emailAddr;
	private boolean federal;
	private List<UserLocation> userLocations;

	public UserProgramInternal(Long programId, String programName, Long userId, String emailAddr, boolean federal) {
		this.programId = programId;
		this.programName = programName;
		this.userId = userId;
		this.emailAddr = emailAddr;
		this.federal = federal;
	}

	public Long getProgramId() {
		return programId;
	}
	public String getProgramName() {
		return programName;
	}
	public Long getUserId() {
		return userId;
	}
	public String getEmailAddr() {
		return emailAddr;
	}
	public boolean getFederal() {
		return federal;
	}
	public List<UserLocation> getUserLocations() {
		return userLocations;
	}
	public void setUserLocations(List<UserLocation> userLocations) {
		this.userLocations = userLocations;
	}

	@Override
	public int compareTo(UserProgramInternal o) {
		return new CompareToBuilder().append(this.programName, o.programName).append(this.programId, o.programId)
				.toComparison();
	}

	/**
	 * Agrees with compareTo: the same program is equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (!(object instanceof UserProgramInternal)) {
			return false;
		}
		UserProgramInternal rhs = (UserProgramInternal) object;
		return new EqualsBuilder().append(this.programName, rhs.programName).append(this.programId, rhs.programId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 37).append(this.programName).append(this.programId).toHashCode();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
