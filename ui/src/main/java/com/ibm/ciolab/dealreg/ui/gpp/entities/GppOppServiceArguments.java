/*
 * Holds one row of GPP opportunity data as a serializable bean. Each setter stores its value as
 * given and each getter returns it, with no checks or copies. Any field may stay null until set.
 * GppOppServiceArgumentsService reads these getters and writes each value under its own JSON key,
 * so a field added here reaches that JSON only once the service puts it too.
 */
package com.ibm.ciolab.dealreg.ui.gpp.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class GppOppServiceArguments implements Serializable{

	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 2675593379864047859L;

	private static final Logger logger = Logger.getLogger(GppOppServiceArguments.class);
	
	private String requestId;
	/**
	 * Not read by the JSON conversion in GppOppServiceArgumentsService, so it never appears in
	 * that output.
	 */
	private Long submissionId;
	private String bpLegalName;
	private String bpCeid;
	/**
	 * The service sends this value twice, under both DROppInfoProjName and DROppInfoProjDesc.
	 */
	private String opportunityName;
	private String fullEndUserName;
	private String streetAddress;
	private String city;
	private String stateName;
	private String zipCode;
	private String countryName;
	private String gppFocalPoint;
	private String bpContactEmail;
	/**
	 * Held as a String, so no numeric range or format is checked here.
	 */
	private String winningPercentage;
	private String gppNumber;
	private String salesStageDesc;
	private String dealRegNumber;
	private Timestamp creationDate;
	private Timestamp idDate;
	/**
	 * Exact decimal amount, emitted by the service under the key DROppEndUserPrice.
	 */
	private BigDecimal opportunityListPrice;
	private Timestamp gppProcessDate;
	private String bodyId;
	/**
	 * Capitalised field name; its setter assigns it without this, because the parameter
	 * dROppInfoDDate has a different name.
	 */
	private Timestamp DROppInfoDDate;
	/**
	 * A date-only java.sql.Date, unlike the Timestamp fields; the service still sends it under the
	 * key DecisionDateTime.
	 */
	private Date endUserDecisionDate;
	private String brandName;
	/**
	 * Sent by the service under the key BrandCode, next to brandName under BrandName.
	 */
	private String programCode;
	
	
	public String getProgramCode() {
		return programCode;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public Long getSubmissionId() {
		return submissionId;
	}
	public void setSubmissionId(Long submissionId) {
		this.submissionId = submissionId;
	}
	public String getBpLegalName() {
		return bpLegalName;
	}
	public void setBpLegalName(String bpLegalName) {
		this.bpLegalName = bpLegalName;
	}
	public String getBpCeid() {
		return bpCeid;
	}
	public void setBpCeid(String bpCeid) {
		this.bpCeid = bpCeid;
	}
	public String getOpportunityName() {
		return opportunityName;
	}
	public void setOpportunityName(String opportunityName) {
		this.opportunityName = opportunityName;
	}
	public String getFullEndUserName() {
		return fullEndUserName;
	}
	public void setFullEndUserName(String fullEndUserName) {
		this.fullEndUserName = fullEndUserName;
	}
	public String getStreetAddress() {
		return streetAddress;
	}
	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getGppFocalPoint() {
		return gppFocalPoint;
	}
	public void setGppFocalPoint(String gppFocalPoint) {
		this.gppFocalPoint = gppFocalPoint;
	}
	public String getBpContactEmail() {
		return bpContactEmail;
	}
	public void setBpContactEmail(String bpContactEmail) {
		this.bpContactEmail = bpContactEmail;
	}
	public String getWinningPercentage() {
		return winningPercentage;
	}
	public void setWinningPercentage(String winningPercentage) {
		this.winningPercentage = winningPercentage;
	}
	public String getGppNumber() {
		return gppNumber;
	}
	public void setGppNumber(String gppNumber) {
		this.gppNumber = gppNumber;
	}
	public String getSalesStageDesc() {
		return salesStageDesc;
	}
	public void setSalesStageDesc(String salesStageDesc) {
		this.salesStageDesc = salesStageDesc;
	}
	public String getDealRegNumber() {
		return dealRegNumber;
	}
	public void setDealRegNumber(String dealRegNumber) {
		this.dealRegNumber = dealRegNumber;
	}
	public Timestamp getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(Timestamp creationDate) {
		this.creationDate = creationDate;
	}
	public Timestamp getIdDate() {
		return idDate;
	}
	/**
	 * The only writer for idDate is named setLdDate, not setIdDate; code that fills this field
	 * must call it by this name, and getIdDate reads the value back.
	 */
	public void setLdDate(Timestamp idDate) {
		this.idDate = idDate;
	}
	public BigDecimal getOpportunityListPrice() {
		return opportunityListPrice;
	}
	public void setOpportunityListPrice(BigDecimal opportunityListPrice) {
		this.opportunityListPrice = opportunityListPrice;
	}
	public Timestamp getGppProcessDate() {
		return gppProcessDate;
	}
	public void setGppProcessDate(Timestamp gppProcessDate) {
		this.gppProcessDate = gppProcessDate;
	}
	public String getBodyId() {
		return bodyId;
	}
	public void setBodyId(String bodyId) {
		this.bodyId = bodyId;
	}
	public Timestamp getDROppInfoDDate() {
		return DROppInfoDDate;
	}
	public void setDROppInfoDDate(Timestamp dROppInfoDDate) {
		DROppInfoDDate = dROppInfoDDate;
	}
	public Date getEndUserDecisionDate() {
		return endUserDecisionDate;
	}
	public void setEndUserDecisionDate(Date endUserDecisionDate) {
		this.endUserDecisionDate = endUserDecisionDate;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
}
