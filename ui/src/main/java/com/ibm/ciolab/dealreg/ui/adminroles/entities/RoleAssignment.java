package com.ibm.ciolab.dealreg.ui.adminroles.entities;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One row of the role-assignment listing: a user's role for a brand and location. federal holds
 * the USER_PROGRAM.FEDERAL flag as read ('Y', 'N' or null).
 */
public class RoleAssignment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roleName;
	private String emailAddr;
	private String brand;
	private String location;
	private String federal;

	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getEmailAddr() {
		return emailAddr;
	}
	public void setEmailAddr(String emailAddr) {
		this.emailAddr = emailAddr;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getFederal() {
		return federal;
	}
	public void setFederal(String federal) {
		this.federal = federal;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
