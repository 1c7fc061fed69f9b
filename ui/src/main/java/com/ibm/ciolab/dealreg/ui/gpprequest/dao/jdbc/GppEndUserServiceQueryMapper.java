/*
 * Supplies the SQL and row mapping that look up the end-user classification description for one
 * submission. The query joins the classification lookup table to the opportunity end-user table,
 * and map turns each row into a GppRequest.
 */
package com.ibm.ciolab.dealreg.ui.gpprequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.gpprequest.entities.GppRequest;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class GppEndUserServiceQueryMapper extends BasicDao implements
		IQueryMapper {
	
	private Logger logger = Logger.getLogger(GppEndUserServiceQueryMapper.class);
	
	public String getQuery() {
		// Takes exactly one bind value, the submission id. The WHERE clause repeats the join
		// condition, which does not change the rows returned.
		String query =  "select  ec.CLASSIFICATION_DESC  from DEAL.LU_ENDUSER_CLASSIFICATION ec  INNER JOIN DEAL.OPPORTUNITY_ENDUSER oe on oe.ENDUSER_CLASSIFICATION_CDE=ec.CLASSIFICATION_ID  where oe.ENDUSER_CLASSIFICATION_CDE=ec.CLASSIFICATION_ID and  oe.SUBMISSION_ID=?";
		return query;
	}

	@Override
	public GppRequest map(ResultSet rs) throws SQLException {
		GppRequest vo = new GppRequest();
		// Only the end-user classification is filled on the new GppRequest.
		vo.setEndUserClassification(rs.getString("CLASSIFICATION_DESC"));
		return vo;
	}

}
