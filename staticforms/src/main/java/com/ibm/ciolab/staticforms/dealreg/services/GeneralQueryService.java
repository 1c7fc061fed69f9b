/*
 * Reporting, count and duplicate-check queries for deal registrations. Each method builds a query
 * mapper and runs it through the inherited executeQueryInATransactionThatReturnsMultiRows with a
 * positional parameter array. Every method first sets the maximum result set size on the shared
 * dao: null for the reports, the status counts and the previous-registration check, and the
 * caller's value for the two duplicate checks. The size is held on the dao rather than passed with
 * the query, so it has to be set right before each query, and the next call replaces it.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.CheckDupForOthersQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.CheckDupForSelfQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.CheckPreviousRegistrationStatusDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.DealregReportViewByOwnerQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.DealregReportViewQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.DealregTemplateReportViewByOwnerQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.DealregTemplateReportViewQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.ProgramCountPerStatusQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.SubmissionCountPerStatusQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.CheckPreviousRegistrationStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.DealregReport;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgramCountPerStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.SubmissionCountPerStatus;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class GeneralQueryService extends QueryDaoService implements IGeneralQueryService {

	private static final Logger logger = Logger.getLogger(GeneralQueryService.class);
	
	/**
	 * Binds localeId as the only parameter of the report view query.
	 */
	public Collection<DealregReport> createDealregReport(Long localeId) throws Exception
	{
		this.dao.setMaximumResultSetSize(null);
		DealregReportViewQueryMapper query = new DealregReportViewQueryMapper();
		Collection<DealregReport> result = this.executeQueryInATransactionThatReturnsMultiRows(query, new Object[]{ localeId });
		return result;
	}

	/**
	 * A null or empty owner is rejected before the dao is touched. The ceids array is handed to
	 * the mapper, and whether it is null also decides how many parameters are bound.
	 */
	public Collection<DealregReport> createDealregReportByOwner(String owner, String[] ceids, Long localeId) throws Exception
	{
		if (StringUtils.isEmpty(owner)) {
			throw new IllegalArgumentException("The owner cannot be null or empty.");
		}
	
	this.dao.setMaximumResultSetSize(null);
	
	IQueryMapper query = new DealregReportViewByOwnerQueryMapper (ceids);
	
	Collection<DealregReport> result = null;
	// With ceids present the parameters are localeId, owner, localeId, so localeId 1 and owner "a"
	// bind as (1, "a", 1); without ceids only (1, "a") is bound. The mapper built from the same
	// ceids has to expect the matching number of placeholders.
	if (ceids != null) {
		result = this.executeQueryInATransactionThatReturnsMultiRows(query, new Object[]{ localeId, owner, localeId });
	} else { 
		result = this.executeQueryInATransactionThatReturnsMultiRows(query, new Object[]{ localeId, owner });
	}

	return result;
	}

	/**
	 * Same checks and parameter rule as createDealregReportByOwner, but with the template report
	 * mapper.
	 */
	public Collection<DealregReport> createDealregTemplateReportByOwner(
			String owner, String[] ceids, Long localeId) throws Exception {
		
		if (StringUtils.isEmpty(owner)) {
			throw new IllegalArgumentException("The owner cannot be null or empty.");
		}
	
	this.dao.setMaximumResultSetSize(null);
	
	IQueryMapper query = new DealregTemplateReportViewByOwnerQueryMapper (ceids);
	
	Collection<DealregReport> result = null;
	if (ceids != null) {
		// The same three-versus-two parameter split applies, driven by whether ceids is null.
		result = this.executeQueryInATransactionThatReturnsMultiRows(query, new Object[]{ localeId, owner, localeId });
	} else { 
		result = this.executeQueryInATransactionThatReturnsMultiRows(query, new Object[]{ localeId, owner });
	}

	return result;	
	}

	/**
	 * Template counterpart of createDealregReport, with localeId as the single parameter.
	 */
	@Override
	public Collection<DealregReport> createDealregTemplateReport(Long localeId)
		throws Exception
	{
		this.dao.setMaximumResultSetSize(null);
		
		DealregTemplateReportViewQueryMapper query = new DealregTemplateReportViewQueryMapper();
		Collection<DealregReport> result = this.executeQueryInATransactionThatReturnsMultiRows(query, new Object[]{ localeId });
		
		return result;
	}
	
	@Override
	public Collection<ProgramCountPerStatus> getProgramCountPerStatus() throws Exception{
		this.dao.setMaximumResultSetSize(null);
		ProgramCountPerStatusQueryMapper query = new ProgramCountPerStatusQueryMapper();
		// The query takes no parameters, so an empty array is passed instead of null.
		Collection<ProgramCountPerStatus> result = this.executeQueryInATransactionThatReturnsMultiRows(query, new Object[]{});
		return result;
	}
	
	@Override
	public Collection<SubmissionCountPerStatus> getSubmissionCountPerStatus() throws Exception{
		this.dao.setMaximumResultSetSize(null);
		SubmissionCountPerStatusQueryMapper query = new SubmissionCountPerStatusQueryMapper();
		// As with the program counts, the query needs no parameters.
		Collection<SubmissionCountPerStatus> result = this.executeQueryInATransactionThatReturnsMultiRows(query, new Object[]{});
		return result;
	}

	/**
	 * The name and the CEID must both be non-empty; localeId and maxResultSetSize are not checked
	 * and are passed on as given.
	 */
	public Collection<DealregReport> checkDupRegforSelf(String fullEnduserName, String bpCeid, Long localeId, Long maxResultSetSize) 
	throws Exception
	{
		if (StringUtils.isEmpty(fullEnduserName))
		{
			throw new IllegalArgumentException("The fullEndUserName cannot be null or empty.");
		}
		if (StringUtils.isEmpty(bpCeid))
		{
			throw new IllegalArgumentException("The bpCeid cannot be null or empty.");
		}
		
		// Unlike the report methods, this applies the caller's limit to the dao, and that limit
		// stays until the next method sets it again.
		this.dao.setMaximumResultSetSize(maxResultSetSize);
		
		CheckDupForSelfQueryMapper query = new CheckDupForSelfQueryMapper();
		// The name is wrapped in % on both sides, so "Acme" is bound as "%Acme%", the SQL LIKE
		// form that matches the name anywhere in a value, followed by the CEID and the locale.
		Collection<DealregReport> result = this.executeQueryInATransactionThatReturnsMultiRows(query, new Object[]{ "%" + fullEnduserName + "%", bpCeid, localeId });
	
		return result;
	}

	/**
	 * Validation, limit handling and parameters mirror checkDupRegforSelf; only the mapper
	 * differs.
	 */
	public Collection<DealregReport> checkDupRegforOthers(String fullEnduserName, String bpCeid, Long localeId, Long maxResultSetSize) 
		throws Exception
	{
		if (StringUtils.isEmpty(fullEnduserName))
		{
			throw new IllegalArgumentException("The fullEndUserName cannot be null or empty.");
		}
		if (StringUtils.isEmpty(bpCeid))
		{
			throw new IllegalArgumentException("The bpCeid cannot be null or empty.");
		}
		
		this.dao.setMaximumResultSetSize(maxResultSetSize);
		
		CheckDupForOthersQueryMapper query = new CheckDupForOthersQueryMapper();
		// Bound in the same order as the self check, with the same % wrapping of the name.
		Collection<DealregReport> result = this.executeQueryInATransactionThatReturnsMultiRows(query, new Object[]{ "%" + fullEnduserName + "%", bpCeid, localeId });
		
		return result;
	}
	

	/**
	 * Returns true when at least one returned row has an opp status code of 2; an empty result
	 * gives false. The loop does not stop at the first match, so row order never changes the
	 * answer.
	 */
	public boolean checkPrevRegistrationsStatus(String previousRegistration) throws Exception {
		this.dao.setMaximumResultSetSize(null);		
		boolean f = false;
		
		// check the status of the regnumbers that the user enter as previous registrations
		CheckPreviousRegistrationStatusDao query = new CheckPreviousRegistrationStatusDao();
		// previousRegistration is passed unchanged as the single bound parameter.
		Collection<CheckPreviousRegistrationStatus> result = this.executeQueryInATransactionThatReturnsMultiRows(query, new Object[]{ previousRegistration } );
		for(CheckPreviousRegistrationStatus o: result){
				// longValue() unboxes the code, so a row with a null code throws
				// NullPointerException instead of being skipped.
				if(o.getoppStatusCde().longValue() == 2) {						
					f = true;
				}	
		}		
		
		return f;
	}
	
}
