/*
 * Builds a select of request and submission ids from the unioned table supplied by the parent's
 * generateUnionedTable, using the SearchDetails passed to the parent constructor. The query ties
 * that table to deal.submission by submission_id and also lists deal.opportunity_enduser.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.SearchDetails;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import org.apache.log4j.Logger;

public class SearchEnduserNameQueryMapper extends SearchRegistrationRequestsQueryMapper implements IQueryMapper {
	
	private Logger logger = Logger.getLogger(SearchEnduserNameQueryMapper.class);
    public SearchEnduserNameQueryMapper(SearchDetails searchDetails) {
    	super(searchDetails);
    }

    @Override
    public String getQuery(){
    	String query = new StringBuilder()
    		.append("select o.request_id, o.submission_id ")
    		.append("from ").append(generateUnionedTable())
    		.append(", ").append("deal.submission s, ")
    		.append("deal.opportunity_enduser eu ")
    		.append("where o.submission_id = s.submission_id ")
    		.append("and ")
    		.toString();
    	logger.debug(query);
    	return query;
    }
}
