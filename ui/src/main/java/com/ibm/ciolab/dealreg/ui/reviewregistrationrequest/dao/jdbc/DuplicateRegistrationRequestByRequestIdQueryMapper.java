/*
 * Finds the registration requests recorded as duplicates of one request and maps each into a
 * DuplicateRegistrationRequest with a compact flag string. The query wraps the shared select, from
 * and where clauses of RegistrationRequestQueryHelper as a derived table and joins it to
 * duplicate_opportunity. There, the placeholder binds the original request id and duplicate_req_id
 * points at each duplicate. The confirmed column comes from that link row rather than from the
 * request tables.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.DuplicateRegistrationRequest;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class DuplicateRegistrationRequestByRequestIdQueryMapper extends RegistrationRequestQueryHelper implements IQueryMapper {

	private static Logger	logger	= Logger.getLogger( DuplicateRegistrationRequestByRequestIdQueryMapper.class );

	public String getQuery() {
		
		String query = "select dr.*, dp.confirmed from ( " 
			+ buildSelectClause() 
			+ buildFromClause() 
			+ buildWhereClause(false) 
			+ " ) dr, deal.duplicate_opportunity dp "
			+ "where dr.request_id = dp.duplicate_req_id and dp.request_id = ?"; 
		
		logger.debug(query);
		
		return query;
	}

	/*
	 * Executes for each row, generates DuplicateRegistrationRequest
	 * (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.IQueryMapper#map(java.sql.ResultSet)
	 */
	@Override
	public DuplicateRegistrationRequest map(ResultSet rs) throws SQLException {
		
		String flag = "";
		DuplicateRegistrationRequest result = new DuplicateRegistrationRequest();

		result.setSubmissionId(rs.getLong("submission_id"));

		// When no submission timestamp exists, the last update time is shown instead, so
		// submittedTs stays null only when both columns are null.
		if( rs.getTimestamp("submitted_ts") != null ) {
		    result.setSubmittedTs(rs.getTimestamp("submitted_ts"));
		} else {
			result.setSubmittedTs(rs.getTimestamp("updated_ts"));
		}

		result.setBrand(rs.getString("brand"));
		result.setEndUserName(rs.getString("full_enduser_name"));

		result.setLocation( rs.getString("location"));
		result.setBusinessPartner(rs.getString("bp_legal_name"));
		result.setOpportunityName(rs.getString("opportunity_name"));
		result.setStatus(rs.getString("status_desc"));
		result.setRequestId(rs.getString("request_id"));
		result.setRegistrationId(rs.getString("reg_number"));
		result.setCmr(rs.getString("cmr"));
		result.setRequestType(rs.getString("reg_type"));
		result.setExpiredDt(rs.getDate("reg_expired_dt"));
		result.setSellExclusive(setNonNullableBoolean(rs, "sell_exclusive_flag"));
		result.setParity(setNonNullableBoolean(rs, "parity"));
		result.setIvr(setNonNullableBoolean(rs, "ivr"));
		result.setConfirmed(setNonNullableBoolean(rs, "confirmed"));		

		result.setSectorFlag(setNonNullableBoolean(rs, "sector_flag"));
		
		result.setAccountChecks(rs.getString("account_checks"));

		result.setListPrice(rs.getBigDecimal("opportunity_list_price"));
		result.setDiscRevenue(rs.getBigDecimal("opportunity_disc_revenue"));
		result.setDoclink(rs.getString("doclink"));
		
		// Letters are appended in the fixed order E, P, I, S, and a null or false value adds
		// nothing. For example, sell exclusive and IVR true with the others false give "EI"; all
		// false give an empty string.
		if ((result.getSellExclusive() != null) && result.getSellExclusive()) {
			flag = flag + "E";
		}
		if ((result.getParity() != null) && result.getParity()) {
			flag = flag + "P";
		}
		if ((result.getIvr() != null) && result.getIvr()) {
			flag = flag + "I";
		}
		
		if ((result.getSectorFlag() != null) && result.getSectorFlag()) {
			flag = flag + "S";
		}
				
		result.setFlags(flag);
		
		return result;
	}
}
