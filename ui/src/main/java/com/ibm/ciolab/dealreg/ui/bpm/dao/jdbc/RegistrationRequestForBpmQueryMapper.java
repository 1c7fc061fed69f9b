/*
 * Builds the SQL that gathers what BPM needs about one registration request and maps each result
 * row into a RegistrationRequestForBpm. getQuery unions seven program opportunity tables, tagging
 * each branch with a program name from the DAO properties. It then left-joins submission and
 * lookup tables to add registration type, locale, partner, end-user, state, country and
 * classification details, and filters by its single ? placeholder, which the caller binds to the
 * request id. map reads the columns by the aliases set in that select list and reads the DAO
 * properties again to label the registration type.
 */
package com.ibm.ciolab.dealreg.ui.bpm.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.bpm.entities.RegistrationRequestForBpm;
import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.management.RuntimeErrorException;

import org.apache.log4j.Logger;

public class RegistrationRequestForBpmQueryMapper extends BasicDao implements IQueryMapper{
	
	private static Logger logger = Logger.getLogger(RegistrationRequestForBpmQueryMapper.class);

	/**
	 * Returns the query to use to return the relevant data for BPM
	 */
	public String getQuery() {
		// The returned instance is not kept; the property lookups below go through the static
		// getDAOProperties.
		Transaction.getInstance();
		String query = null;
		try {
			// Every join is a left join, so a request whose submission lacks a locale, partner,
			// end-user or lookup row still yields a row, with nulls in those columns. The inc join
			// matches on submission id against the storage table only, so OPPORTUNITY_INCLUDE is
			// null unless that submission has a storage row.
			query = "select inc.OPPORTUNITY_INCLUDE, o.REQUEST_ID as requestId, o.PREV_REQUEST_NUMBER, o.PARENT_REQ_NUM, o.SUBMISSION_ID as submissionId, o.PROGRAM as program, rt.REG_TYPE as regtype, s.UPDATED_TS as submissionTs, gd.OPPORTUNITY_NAME as opportunity, lo.LOCALE_NAME as locale, o.SELL_EXCLUSIVE_FLAG as sellingExclusively, bp.BP_LEGAL_NAME as legalName, bp.BP_CONTACT_EMAIL as email, bp.ALT_BP_CONTACT_EMAIL as alternateEmails, eu.FULL_ENDUSER_NAME as fullName, eu.STREET_ADDRESS as street, eu.CITY as city, st.STATE_NAME as state, eu.ZIPCODE as zipCode, eu.ENDUSER_CLASSIFICATION_CDE as classification, co.COUNTRY_NAME as country,o.SUBMITTED_TS, ec.CLASSIFICATION_DESC as endUserClassificationName" +
					" from ((select REQUEST_ID,PARENT_REQ_NUM,PREV_REQUEST_NUMBER, SUBMISSION_ID, '"+Transaction.getDAOProperties().getProperty("name.power", true)+"' as PROGRAM, SELL_EXCLUSIVE_FLAG, REG_TYPE_CDE, SUBMITTED_TS from DEAL.OPPORTUNITY_POWER) " +
					"union " +
					"(select REQUEST_ID,PARENT_REQ_NUM,PREV_REQUEST_NUMBER, SUBMISSION_ID, '"+Transaction.getDAOProperties().getProperty("name.pureflex", true)+"' as PROGRAM, SELL_EXCLUSIVE_FLAG, REG_TYPE_CDE, SUBMITTED_TS from DEAL.OPPORTUNITY_PUREFLEX) " +
					"union " +
					"(select REQUEST_ID,PARENT_REQ_NUM,PREV_REQUEST_NUMBER, SUBMISSION_ID, '"+Transaction.getDAOProperties().getProperty("name.storage", true)+"' as PROGRAM, SELL_EXCLUSIVE_FLAG, REG_TYPE_CDE, SUBMITTED_TS from DEAL.OPPORTUNITY_STORAGE) " +
					"union " +
					"\t\t\t\t\t(select REQUEST_ID,PARENT_REQ_NUM,PREV_REQUEST_NUMBER, SUBMISSION_ID, '"+Transaction.getDAOProperties().getProperty("name.linuxone", true)+"' as PROGRAM, SELL_EXCLUSIVE_FLAG, REG_TYPE_CDE, SUBMITTED_TS from DEAL.OPPORTUNITY_LINUXONE) " +
					"\t\t\t\t\tunion " +
					"(select REQUEST_ID,PARENT_REQ_NUM,PREV_REQUEST_NUMBER,SUBMISSION_ID, '"+Transaction.getDAOProperties().getProperty("name.lenovooem", true)+"' as PROGRAM, SELL_EXCLUSIVE_FLAG, REG_TYPE_CDE, SUBMITTED_TS from DEAL.OPPORTUNITY_LENOVOOEM) " +
					"union " +
					"(select REQUEST_ID,PARENT_REQ_NUM,PREV_REQUEST_NUMBER,SUBMISSION_ID, '"+Transaction.getDAOProperties().getProperty("name.systemx", true)+"' as PROGRAM, SELL_EXCLUSIVE_FLAG, REG_TYPE_CDE, SUBMITTED_TS from DEAL.OPPORTUNITY_SYSTEMX) " +
					"union " +
					"(select REQUEST_ID,PARENT_REQ_NUM,PREV_REQUEST_NUMBER, SUBMISSION_ID, '"+Transaction.getDAOProperties().getProperty("name.hvec", true)+"' as PROGRAM, SELL_EXCLUSIVE_FLAG, REG_TYPE_CDE, SUBMITTED_TS from DEAL.OPPORTUNITY_HVEC) " +
					") o " +
					"left join " +
					"(select REG_TYPE_ID, REG_TYPE from DEAL.LU_REGISTRATION_TYPE) rt " +
					"on rt.REG_TYPE_ID = o.REG_TYPE_CDE " +
					"left join " +
					"(select SUBMISSION_ID, LOCALE_ID, UPDATED_TS from DEAL.SUBMISSION) s " +
					"on s.SUBMISSION_ID = o.SUBMISSION_ID " +
					"left join " +
					"(select LOCALE_ID, LOCALE_NAME from DEAL.LU_LOCALE) lo " +
					"on lo.LOCALE_ID = s.LOCALE_ID " +
					"left join " +
					"(select SUBMISSION_ID, BP_LEGAL_NAME, BP_CONTACT_EMAIL, ALT_BP_CONTACT_EMAIL from DEAL.BP_INFORMATION) bp " +
					"on bp.SUBMISSION_ID = o.SUBMISSION_ID " +
					"left join " +
					"(select SUBMISSION_ID, OPPORTUNITY_NAME from DEAL.OPPORTUNITY_GLOBAL_DETAILS) gd " +
					"on gd.SUBMISSION_ID = o.SUBMISSION_ID " +
					"left join " +
					"(select SUBMISSION_ID, FULL_ENDUSER_NAME, STREET_ADDRESS, CITY, STATE_CDE, COUNTRY_CDE, ZIPCODE, ENDUSER_CLASSIFICATION_CDE from DEAL.OPPORTUNITY_ENDUSER) eu " +
					"on eu.SUBMISSION_ID = o.SUBMISSION_ID " +
					"left join " +
					"(select STATE_ID, STATE_NAME from DEAL.LU_STATE) st " +
					"on st.STATE_ID = eu.STATE_CDE " +
					"left join " +
					"(select COUNTRY_ID, COUNTRY_NAME from DEAL.LU_COUNTRY) co " +
					"on co.COUNTRY_ID = eu.COUNTRY_CDE " +
					"left join (select OPPORTUNITY_INCLUDE,SUBMISSION_ID from DEAL.OPPORTUNITY_STORAGE) inc on inc.SUBMISSION_ID= o.SUBMISSION_ID "+
					"left join " +
					"(select CLASSIFICATION_ID, CLASSIFICATION_DESC from DEAL.LU_ENDUSER_CLASSIFICATION) ec " +
					"on ec.CLASSIFICATION_ID = eu.ENDUSER_CLASSIFICATION_CDE " +
					" where o.REQUEST_ID = ? ";
			
		} catch (DAOConfigurationException e) {
			e.printStackTrace();
			// Both catch blocks end the call with an unchecked RuntimeErrorException carrying a
			// null Error, so only the message reaches the caller.
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand properties.");
		} 
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand properties.");
		}
		;
		logger.debug(query);
		return query;
	}

	/**
	 * Maps each record returned by the query from getQuery to a
	 * RegistrationRequestForBpm.
	 */
	@Override
	public RegistrationRequestForBpm map(ResultSet rs) throws SQLException {
		RegistrationRequestForBpm result = new RegistrationRequestForBpm();
		// Aliased columns such as requestId and submissionId must be read by their alias;
		// unaliased ones such as PREV_REQUEST_NUMBER keep their table column names.
		result.setRequestId(rs.getString("requestId"));
		result.setPrevRequestNumber(rs.getString("PREV_REQUEST_NUMBER"));
		result.setParentRequestId(rs.getString("PARENT_REQ_NUM"));
		// getLong returns 0 when SUBMISSION_ID is NULL.
		result.setSubmissionId(rs.getLong("submissionId"));
		result.setProgram(rs.getString("program"));
		// Comes from the left join on the registration-type lookup, so it is null when
		// REG_TYPE_CDE has no match.
		String regType = rs.getString("regtype");
		try {
			// Only a value equal to the regtype.new property counts as new; every other value,
			// including one that differs only in case, is labelled re-registration. A null regType
			// throws NullPointerException here, which the second catch turns into a
			// RuntimeErrorException.
			if (regType.equals(Transaction.getDAOProperties().getProperty("regtype.new", true))){
				result.setType("new registration");
			}else{
				result.setType("re-registration");
			}
		} catch (DAOConfigurationException e) {
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving registration properties.");
		}	
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving registration properties.");
		}
		// Holds the storage table's OPPORTUNITY_INCLUDE for this submission, or null as set out
		// for the inc join.
		result.setIncludesV5kV7k(rs.getString("OPPORTUNITY_INCLUDE"));
		// submissionTs is the SUBMISSION table's UPDATED_TS, while SUBMITTED_TS read further down
		// is the opportunity row's own timestamp.
		result.setSubmissionTs(rs.getTimestamp("submissionTs"));
		result.setOpportunity(rs.getString("opportunity"));
		result.setLocale(rs.getString("locale"));
		result.setSellingExclusively(setNonNullableBoolean(rs, "sellingExclusively"));
		result.setLegalName(rs.getString("legalName"));
		result.setEmail(rs.getString("email"));
		result.setAlternateEmails(rs.getString("alternateEmails"));
		result.setFullName(rs.getString("fullName"));
		result.setStreet(rs.getString("street"));
		result.setCity(rs.getString("city"));
		result.setState(rs.getString("state"));
		result.setZipCode(rs.getString("zipCode"));
		result.setCountry(rs.getString("country"));
		result.setSubmittedTs(rs.getTimestamp("SUBMITTED_TS"));
		// getInt returns 0 when the end user has no classification code.
		result.setEndUserClassification(rs.getInt("classification"));
		// Null when the classification code has no lookup row, even though the numeric code is
		// still set.
		result.setEndUserClassificationName(rs.getString("endUserClassificationName"));
		return result;
	}
	
}
