/*
 * Looks up a single GppRequest for one submission id, using GppEndUserServiceQueryMapper run
 * through the inherited QueryDaoService transaction helper.
 */
package com.ibm.ciolab.dealreg.ui.gpprequest.services;

import com.ibm.ciolab.dealreg.ui.gpprequest.dao.jdbc.GppEndUserServiceQueryMapper;
import com.ibm.ciolab.dealreg.ui.gpprequest.entities.GppRequest;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;

import java.sql.SQLException;

public class GppEndUserService extends QueryDaoService implements IGppEndUserService{
	
	@Override
	public GppRequest getEndUserClassification(String submissionId)throws SQLException, Exception {

		GppRequest vo = new GppRequest();

		IQueryMapper queryMapper = new GppEndUserServiceQueryMapper();

        // submissionId is the only bind parameter, and the helper's result is cast, so a row
        // mapped to any other type fails here with ClassCastException.
        vo = (GppRequest) executeQueryInATransactionThatReturnsSingleRow(queryMapper, new Object[] {submissionId});
        
		return vo;
	}
}
