/*
 * Holds one registration request's fields as plain bean properties, set one by one, for building
 * the BPM payload. Nothing checks or links the values: until a setter runs, primitive fields read
 * as 0 or false and the others as null.
 */
package com.ibm.ciolab.dealreg.ui.bpm.entities;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The data of one registration request that the BPM payload is built from. The parent lookup
 * fills only dealRegNumber, decisionFinalDate and regExpirationDate.
 */
public class RegistrationRequestForBpm implements Serializable {

	/**
	 * The serial version is fixed, so serialized copies stay readable after recompiling; Java's
	 * default rules still accept fields that are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	private String requestId;
	private String prevRequestNumber;
	private String parentRequestId;
	/**
	 * This field is primitive, so an unset id reads as 0, never null, for example on an object
	 * that only the parent lookup filled.
	 */
	private long submissionId;
	private String program;
	private String type;
	private String includesV5kV7k;
	/**
	 * submissionTs and submittedTs are separate fields, each with its own setter; nothing keeps
	 * them equal.
	 */
	private Timestamp submissionTs;
	private String opportunity;
	private String locale;
	/**
	 * Defaults to false. Its getter uses the get prefix, which JavaBeans accepts for a boolean as
	 * well as is.
	 */
	private boolean sellingExclusively;
	private String legalName;
	/**
	 * email holds one string, and alternateEmails is a separate string whose format is not checked
	 * here.
	 */
	private String email;
	private String alternateEmails;
	private String fullName;
	private String street;
	private String city;
	private String state;
	private String zipCode;
	private String country;
	private Timestamp submittedTs;
	/**
	 * This int reads 0 when unset. The matching name below is set separately, so the two can
	 * disagree.
	 */
	private int endUserClassification;
	private String endUserClassificationName;
	/**
	 * java.sql.Date holds a date without a time of day, unlike the Timestamp fields.
	 */
	private Date decisionFinalDate;
	private String dealRegNumber;
	private Date regExpirationDate;

	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public void setPrevRequestNumber(String prevRequestNumber) {
		this.prevRequestNumber = prevRequestNumber;
	}
	public String getParentRequestId() {
		return parentRequestId;
	}
	public void setParentRequestId(String parentRequestId) {
		this.parentRequestId = parentRequestId;
	}
	public long getSubmissionId() {
		return submissionId;
	}
	public void setSubmissionId(long submissionId) {
		this.submissionId = submissionId;
	}
	public String getProgram() {
		return program;
	}
	public void setProgram(String program) {
		this.program = program;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIncludesV5kV7k() {
		return includesV5kV7k;
	}
	public void setIncludesV5kV7k(String includesV5kV7k) {
		this.includesV5kV7k = includesV5kV7k;
	}
	public Timestamp getSubmissionTs() {
		return submissionTs;
	}
	public void setSubmissionTs(Timestamp submissionTs) {
		this.submissionTs = submissionTs;
	}
	public String getOpportunity() {
		return opportunity;
	}
	public void setOpportunity(String opportunity) {
		this.opportunity = opportunity;
	}
	public String getLocale() {
		return locale;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}
	public boolean getSellingExclusively() {
		return sellingExclusively;
	}
	public void setSellingExclusively(boolean sellingExclusively) {
		this.sellingExclusively = sellingExclusively;
	}
	public String getLegalName() {
		return legalName;
	}
	public void setLegalName(String legalName) {
		this.legalName = legalName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAlternateEmails() {
		return alternateEmails;
	}
	public void setAlternateEmails(String alternateEmails) {
		this.alternateEmails = alternateEmails;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public Timestamp getSubmittedTs() {
		return submittedTs;
	}
	public void setSubmittedTs(Timestamp submittedTs) {
		this.submittedTs = submittedTs;
	}
	public int getEndUserClassification() {
		return endUserClassification;
	}
	public void setEndUserClassification(int endUserClassification) {
		this.endUserClassification = endUserClassification;
	}
	public String getEndUserClassificationName() {
		return endUserClassificationName;
	}
	public void setEndUserClassificationName(String endUserClassificationName) {
		this.endUserClassificationName = endUserClassificationName;
	}
	public Date getDecisionFinalDate() {
		return decisionFinalDate;
	}
	public void setDecisionFinalDate(Date decisionFinalDate) {
		this.decisionFinalDate = decisionFinalDate;
	}
	public String getDealRegNumber() {
		return dealRegNumber;
	}
	public void setDealRegNumber(String dealRegNumber) {
		this.dealRegNumber = dealRegNumber;
	}
	public Date getRegExpirationDate() {
		return regExpirationDate;
	}
	public void setRegExpirationDate(Date regExpirationDate) {
		this.regExpirationDate = regExpirationDate;
	}

	/**
	 * reflectionToString prints the class name and every field, nulls included, so the output
	 * carries the contact and address values too.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
