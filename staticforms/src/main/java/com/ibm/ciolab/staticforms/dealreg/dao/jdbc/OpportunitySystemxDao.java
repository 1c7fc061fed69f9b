/*
 * Reads and writes deal registration rows in DEAL.OPPORTUNITY_SYSTEMX over JDBC, keyed by
 * REQUEST_ID. Each SQL getter pairs with a map method whose Object[] fills that statement's
 * placeholders by position, so a column list and its array must change together. Rows read back go
 * through mapForSelect, which builds an OpportunitySystemx. insert and update first check the
 * request id and build the bound values. They then pick a statement variant by opportunity status,
 * which decides how SUBMITTED_TS and the other timestamps are set, and run it on the connection
 * the Transaction holds for connectionName.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunitySystemxDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunitySystemx;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Declares no fields of its own; connectionName, find, prepareStatement, close and the setNullable
 * helpers are inherited. The three selects share one projection ending in a constant 'Y' as
 * PERSISTENT.
 */
public final class OpportunitySystemxDao extends CrudDao implements IOpportunitySystemxDao{
	

	/**
	 * Looks up one row by REQUEST_ID. The same column list appears in the other two selects, so a
	 * new column must be added to all three and to mapForSelect.
	 */
	protected String getSQL_FIND_BY_ID() {
		return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID, IN_GPP_FLAG,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  VMWARE_FLAG,  PROPOSED_HW,  APPLICATIONS_TO_INSTALL,  ENDUSER_INSTALL_DT,  OPPORTUNITY_LIST_PRICE,  SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, 'Y' as PERSISTENT from DEAL.OPPORTUNITY_SYSTEMX where REQUEST_ID = ?";
	}
	
	/**
	 * Same projection filtered by SUBMISSION_ID; findBySubmissionId binds its one argument to the
	 * single placeholder.
	 */
	protected String getSQL_FIND_BY_SUBMISSION_ID() {
		return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID, IN_GPP_FLAG,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  VMWARE_FLAG,  PROPOSED_HW,  APPLICATIONS_TO_INSTALL,  ENDUSER_INSTALL_DT,  OPPORTUNITY_LIST_PRICE,  SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS,  'Y' as PERSISTENT from DEAL.OPPORTUNITY_SYSTEMX where SUBMISSION_ID = ?";
	}

	
	/**
	 * Unfiltered select of every row, sorted by REQUEST_ID ascending.
	 */
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID, IN_GPP_FLAG, DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  VMWARE_FLAG,  PROPOSED_HW,  APPLICATIONS_TO_INSTALL,  ENDUSER_INSTALL_DT,  OPPORTUNITY_LIST_PRICE,  SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS,  ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, 'Y' as PERSISTENT from  DEAL.OPPORTUNITY_SYSTEMX order by    REQUEST_ID   ";
		
	}
	
	/**
	 * Binds 34 placeholders from mapForInsert in column order. SUBMITTED_TS, CREATED_TS and
	 * UPDATED_TS are not listed, so this statement never sets them; insert uses it for any status
	 * other than the two submitted codes.
	 */
	protected String getSQL_INSERT() {
	return " insert into DEAL.OPPORTUNITY_SYSTEMX (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID ,  IN_GPP_FLAG ,  DISTRIBUTOR_CDE ,     DISTRIBUTOR_CONTACT_NAME ,     DISTRIBUTOR_CONTACT_EMAIL ,     VMWARE_FLAG ,     PROPOSED_HW ,     APPLICATIONS_TO_INSTALL ,     ENDUSER_INSTALL_DT ,     OPPORTUNITY_LIST_PRICE,     SELL_EXCLUSIVE_FLAG ,     OPPORTUNITY_STATUS_CDE ,     DEAL_REG_NUMBER, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS  , UPDATED_BY     ) values (?, ?,  ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?        ) ";
	}

	/**
	 * Binds 36 placeholders from mapForUpdate: 33 column values, then DECISION_FINAL_TS,
	 * REQUEST_ID and the UPDATED_TS the caller read. UPDATED_TS is reset to the database clock, so
	 * once any other write has changed it the where clause matches no row and update throws. The
	 * coalesce keeps the stored DECISION_FINAL_TS when the bound value is null.
	 */
	protected String getSQL_UPDATE() {
	return "update DEAL.OPPORTUNITY_SYSTEMX set PRIMARY_EMAIL = ?, DOCLINK = ?, COMMENTS = ?, SENT_TO_BPM_TS = ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ?, CMR = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?, DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp, GPP_NUMBER = ?, OPPORTUNITY_DISC_REVENUE = ?, SUBMISSION_ID = ?  , IN_GPP_FLAG = ?, DISTRIBUTOR_CDE = ?  ,     DISTRIBUTOR_CONTACT_NAME = ?  ,     DISTRIBUTOR_CONTACT_EMAIL = ?  ,     VMWARE_FLAG = ?  ,     PROPOSED_HW = ?  ,     APPLICATIONS_TO_INSTALL = ?  ,     ENDUSER_INSTALL_DT = ?  ,     OPPORTUNITY_LIST_PRICE = ?  ,     SELL_EXCLUSIVE_FLAG = ?  ,     OPPORTUNITY_STATUS_CDE = ?  ,     DEAL_REG_NUMBER = ?   , ATTENTION = ?  , PARITY = ?, IVR = ?, SECTOR_FLAG = ?, ACCOUNT_CHECKS = ? , UPDATED_BY = ?, DECISION_FINAL_TS = coalesce(?, DECISION_FINAL_TS)    where    REQUEST_ID = ?   and UPDATED_TS = ?  ";
	}
	
	/**
	 * Deletes by REQUEST_ID alone, with no UPDATED_TS check, so the row goes whatever its current
	 * timestamp.
	 */
	protected String getSQL_DELETE() {
		return "delete from DEAL.OPPORTUNITY_SYSTEMX where     REQUEST_ID = ?     ";
	}

	/**
	 * Casts to Opportunity rather than OpportunitySystemx, so any Opportunity with a request id
	 * fits; the single entry fills the one placeholder of getSQL_DELETE.
	 */
	protected Object[] mapForDelete(GridCapableEntity vo) {
		Opportunity opportunitySystemx = (Opportunity) vo;
		Object[] values = {opportunitySystemx.getRequestId()};
		return values;
	}

	/**
	 * Order follows the set list of getSQL_UPDATE, where UPDATED_TS has no placeholder, so
	 * GPP_NUMBER directly follows REG_EXPIRED_DT, and the request id and previously read updated
	 * timestamp close the array for the where clause. getSQL_UPDATE_WITH_SUBMITTED stamps
	 * SUBMITTED_TS without a placeholder, so this one array fits both statements.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		OpportunitySystemx opportunity = (OpportunitySystemx) vo;

		// Boolean properties are stored as strings: true becomes "Y" and false "N".
		Object[] values = {opportunity.getPrimaryEmail(),
				opportunity.getDoclink(), opportunity.getComments(),
				opportunity.getSentToBpmTs(),
				opportunity.getExpireType(), 
				opportunity.getGppFocalpoint(), opportunity.getCmr(),
				opportunity.getCustId(), opportunity.getRegTypeCde(),
				opportunity.getPrevRequestNumber(),
				opportunity.getDecisionFinalDt(), opportunity.getRegExpiredDt(),
				opportunity.getGppNumber(), opportunity.getOpportunityDiscRevenue(), opportunity.getSubmissionId(),
								
				(opportunity.getInGppFlag() ? "Y" : "N"), 
				opportunity.getDistributorCde(), 
				opportunity.getDistributorContactName(),
				opportunity.getDistributorContactEmail(),
				(opportunity.getVmwareFlag()? "Y": "N"), 

				opportunity.getProposedHw(),
				opportunity.getApplicationsToInstall(),
				opportunity.getEnduserInstallDt(),
				opportunity.getOpportunityListPrice(), 
				(opportunity.getSellExclusiveFlag()?"Y":"N"),
				opportunity.getOpportunityStatusCde(),
				
				opportunity.getDealRegNumber(), 
				(opportunity.getAttention()?"Y":"N"), 
				(opportunity.getParity()?"Y":"N"), 
				(opportunity.getIvr()?"Y":"N"), 
				(opportunity.getSectorFlag()?"Y":"N"), 
				opportunity.getAccountChecks(),
				opportunity.getUpdatedBy(),
				opportunity.getDecisionFinalTs(),
				
				opportunity.getRequestId(), opportunity.getUpdatedTs()
			};
		
		return values;
	}

	/**
	 * Lines up with getSQL_INSERT's column list, with the caller-supplied request id at position
	 * 15. getSQL_INSERT_WITH_SUBMITTED_TS adds only a current-timestamp literal, so it reuses this
	 * array unchanged.
	 */
	protected Object[] mapForInsert(GridCapableEntity vo) {
		OpportunitySystemx opportunity = (OpportunitySystemx) vo;
		Object[] values = { 				
				opportunity.getPrimaryEmail(), 
				opportunity.getDoclink(), 
				opportunity.getComments(),
				opportunity.getSentToBpmTs(), 
				opportunity.getExpireType(), 
				opportunity.getGppFocalpoint(),
				opportunity.getCmr(), 
				opportunity.getCustId(), 
				opportunity.getRegTypeCde(),
				opportunity.getPrevRequestNumber(), 
				opportunity.getDecisionFinalDt(),
				opportunity.getRegExpiredDt(), 
				opportunity.getGppNumber(), 
				opportunity.getOpportunityDiscRevenue(),
				opportunity.getRequestId(),

				opportunity.getSubmissionId(), 
												
				(opportunity.getInGppFlag() ? "Y" : "N"), 
				opportunity.getDistributorCde(),
				opportunity.getDistributorContactName(), 
				opportunity.getDistributorContactEmail(),
				(opportunity.getVmwareFlag()? "Y": "N"), 

				opportunity.getProposedHw(), 
				opportunity.getApplicationsToInstall(), 
				opportunity.getEnduserInstallDt(),
				opportunity.getOpportunityListPrice(), 
				(opportunity.getSellExclusiveFlag()?"Y":"N"),
				opportunity.getOpportunityStatusCde(),

				opportunity.getDealRegNumber(), 
				(opportunity.getAttention() ? "Y" : "N"),
				(opportunity.getParity() ? "Y" : "N"),
				(opportunity.getIvr() ? "Y" : "N"),
				(opportunity.getSectorFlag() ? "Y" : "N"),
				opportunity.getAccountChecks(), 
				opportunity.getUpdatedBy()

		};
		return values;
	}
	
	/**
	 * Builds an OpportunitySystemx from the current row of any of the three selects. The arguments
	 * are not in the select's column order, so each must match its constructor position. CUST_ID,
	 * DISTRIBUTOR_CDE, OPPORTUNITY_STATUS_CDE and REG_TYPE_CDE go through setNullableLong, while
	 * SUBMISSION_ID uses getLong, which JDBC returns as 0 for SQL NULL. A literal true is passed
	 * where no column is read, and the PERSISTENT column is not used.
	 */
	@Override
	protected Opportunity mapForSelect(ResultSet resultSet)
			throws SQLException {
		OpportunitySystemx oppSysx=  new OpportunitySystemx(
				resultSet.getString("COMMENTS"),
				resultSet.getTimestamp("SENT_TO_BPM_TS"), 
				resultSet.getString("EXPIRE_TYPE"),	
				resultSet.getString("GPP_FOCALPOINT"),   				
				setNullableLong(resultSet, "CUST_ID"),
				resultSet.getString("REQUEST_ID"),
				resultSet.getLong("SUBMISSION_ID"),
								
				setNonNullableBoolean(resultSet,"IN_GPP_FLAG"), 		
				
				setNullableLong(resultSet, "DISTRIBUTOR_CDE"), 
				resultSet.getString("DISTRIBUTOR_CONTACT_NAME"),
				resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"),
				setNonNullableBoolean(resultSet,"VMWARE_FLAG"), 		
				resultSet.getString("PROPOSED_HW"),
				resultSet.getString("APPLICATIONS_TO_INSTALL"),
				resultSet.getDate("ENDUSER_INSTALL_DT"),
				resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"), 		
				setNonNullableBoolean(resultSet,"SELL_EXCLUSIVE_FLAG"),			
				setNullableLong(resultSet, "OPPORTUNITY_STATUS_CDE"), 
				resultSet.getString("DEAL_REG_NUMBER"),  
				resultSet.getTimestamp("CREATED_TS"), 
				resultSet.getTimestamp("UPDATED_TS"),
				true,
				resultSet.getBigDecimal("OPPORTUNITY_DISC_REVENUE"), 	
				resultSet.getString("GPP_NUMBER"),
				resultSet.getDate("DECISION_FINAL_DT"), 
				resultSet.getDate("REG_EXPIRED_DT"), 
				setNullableLong(resultSet, "REG_TYPE_CDE"), 
				resultSet.getString("PREV_REQUEST_NUMBER"), 
				resultSet.getString("CMR"),

				setNonNullableBoolean(resultSet,"ATTENTION"), 	
				setNonNullableBoolean(resultSet,"PARITY"), 	
				setNonNullableBoolean(resultSet,"IVR"), 	
				setNonNullableBoolean(resultSet,"SECTOR_FLAG"), 	
				resultSet.getString("ACCOUNT_CHECKS"),
				resultSet.getString("UPDATED_BY"),
				resultSet.getString("DOCLINK")// doclink		
				);
		// SUBMITTED_TS and PRIMARY_EMAIL are applied through setters after construction rather
		// than as constructor arguments.
		oppSysx.setSubmitted_ts(resultSet.getTimestamp("SUBMITTED_TS"));
		oppSysx.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));

		return oppSysx;
	}
	
	
	/**
	 * Runs the submission-id select through the inherited find and casts the result, since
	 * mapForSelect always constructs an OpportunitySystemx.
	 */
	public OpportunitySystemx findBySubmissionId(Long submissionId)
	throws Exception {
		return (OpportunitySystemx)find(this.getSQL_FIND_BY_SUBMISSION_ID(), new Object[] {submissionId});
	}


	/**
	 * Rejects a missing request id with IllegalArgumentException. insert calls this first, so for
	 * such an entity no connection is taken and no SQL runs.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if(((Opportunity)vo).getRequestId() == null) {
			throw new IllegalArgumentException("The RequestId cannot be null.");
		}
	}
	
	/**
	 * Same check for update, run before any mapping or connection use.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if(((Opportunity)vo).getRequestId() == null) {
			throw new IllegalArgumentException("OpportunitySystemx is not created yet, the RequestId is null.");
		}
	}
	
	/**
	 * Picks one of three insert statements by status and createdTs, then runs it on the
	 * transaction's connection. Returns the first generated key, or null when the driver returns
	 * no key row.
	 */
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		validatePkForInsert(vo); // must not has null pk for insertion
		Object[] values = mapForInsert(vo);
		java.sql.Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		try {
			connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
			// insert create_ts as same as submission_ts
			if(((OpportunitySystemx)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED ||
				((OpportunitySystemx)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH	) {
				// A submitted status with createdTs already set binds all three timestamps from
				// createdTs; for example, a createdTs of T gives SUBMITTED_TS, CREATED_TS and
				// UPDATED_TS all equal to T.
				if(((OpportunitySystemx)vo).getCreatedTs() != null) { // already has valid create_ts
					Object[] valuesWithTimestamp = mapForInsertWithAllTS(vo);
					preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_ALL_TS(), true, valuesWithTimestamp);
				} else { 
					// A submitted status without createdTs binds the plain column values, and
					// SUBMITTED_TS takes the database's current timestamp.
					preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_SUBMITTED_TS(), true, values);
				}
			} else {
				// Any other status leaves the three timestamp columns out of the insert.
				preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
			}
			// executeUpdate returns the row count. Zero means nothing was stored and becomes a
			// DAOException rather than a key.
			int affectedRows = preparedStatement.executeUpdate();
			if (affectedRows == 0) {
				throw new DAOException("Insert operation failed, no rows affected.");
			}
			// Only the first row and first column of the key set are read; an empty set leaves the
			// result null.
			generatedKeys = preparedStatement.getGeneratedKeys();
			Long insertedKeyValue = null;
			if (generatedKeys.next()) {
				insertedKeyValue = generatedKeys.getLong(1);
			}
			return insertedKeyValue;
		} finally {
			// The statement and the keys are closed; the connection comes from the transaction for
			// this.connectionName and stays open.
			close(preparedStatement, generatedKeys);
		}
	}
	
	/**
	 * Chooses the update variant, binds the same mapped array to it, and fails with DAOException
	 * when no row matched. That covers both an unknown request id and a changed UPDATED_TS.
	 */
	@Override
	public <T extends GridCapableEntity> void update(T vo) throws Exception {
		
		validatePkForUpdate(vo); // must not has null pk for modifiation
		Object[] values = mapForUpdate(vo);
		java.sql.Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
			// SUBMITTED_TS is re-stamped only when the status is one of the two submitted codes
			// and isUpdateSubmittedTS is true. For example, a submitted entity with that flag
			// false keeps its stored SUBMITTED_TS.
			if((((OpportunitySystemx)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED ||
				((OpportunitySystemx)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH	)
				&& (((OpportunitySystemx)vo).isUpdateSubmittedTS() == true )) {
				preparedStatement = prepareStatement(connection, getSQL_UPDATE_WITH_SUBMITTED(), false, values);
			} else {
				preparedStatement = prepareStatement(connection, getSQL_UPDATE(), false, values);
			}
			int affectedRows = preparedStatement.executeUpdate();
			if (affectedRows == 0) {
				throw new DAOException("Updating failed, no rows affected.");
			}
		} finally {
			close(preparedStatement);
		}
	}
		
	/**
	 * Same columns as getSQL_INSERT plus SUBMITTED_TS, which is filled by current timestamp in the
	 * values list rather than a placeholder, so the 34-entry mapForInsert array still fits.
	 */
	protected String getSQL_INSERT_WITH_SUBMITTED_TS() {
		return " insert into DEAL.OPPORTUNITY_SYSTEMX (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID ,  IN_GPP_FLAG ,  DISTRIBUTOR_CDE ,     DISTRIBUTOR_CONTACT_NAME ,     DISTRIBUTOR_CONTACT_EMAIL ,     VMWARE_FLAG ,     PROPOSED_HW ,     APPLICATIONS_TO_INSTALL ,     ENDUSER_INSTALL_DT ,     OPPORTUNITY_LIST_PRICE,     SELL_EXCLUSIVE_FLAG ,     OPPORTUNITY_STATUS_CDE ,     DEAL_REG_NUMBER, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS  , UPDATED_BY , SUBMITTED_TS     ) values (?, ?,  ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? , current timestamp       ) ";
	}

	/**
	 * Identical to getSQL_UPDATE except that SUBMITTED_TS = current timestamp comes before
	 * DECISION_FINAL_TS, with no new placeholder, so mapForUpdate's order still holds.
	 */
	protected String getSQL_UPDATE_WITH_SUBMITTED() {
	return "update DEAL.OPPORTUNITY_SYSTEMX set PRIMARY_EMAIL = ?, DOCLINK = ?, COMMENTS = ?, SENT_TO_BPM_TS = ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ?, CMR = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?, DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp, GPP_NUMBER = ?, OPPORTUNITY_DISC_REVENUE = ?, SUBMISSION_ID = ?  , IN_GPP_FLAG = ?, DISTRIBUTOR_CDE = ?  ,     DISTRIBUTOR_CONTACT_NAME = ?  ,     DISTRIBUTOR_CONTACT_EMAIL = ?  ,     VMWARE_FLAG = ?  ,     PROPOSED_HW = ?  ,     APPLICATIONS_TO_INSTALL = ?  ,     ENDUSER_INSTALL_DT = ?  ,     OPPORTUNITY_LIST_PRICE = ?  ,     SELL_EXCLUSIVE_FLAG = ?  ,     OPPORTUNITY_STATUS_CDE = ?  ,     DEAL_REG_NUMBER = ?   , ATTENTION = ?  , PARITY = ?, IVR = ?, SECTOR_FLAG = ?, ACCOUNT_CHECKS = ? , UPDATED_BY = ? , SUBMITTED_TS = current timestamp, DECISION_FINAL_TS = coalesce(?, DECISION_FINAL_TS)  where    REQUEST_ID = ?   and UPDATED_TS = ?  ";
	}
	
	/**
	 * Extends the mapForInsert layout with three trailing entries for SUBMITTED_TS, CREATED_TS and
	 * UPDATED_TS, all taken from the entity's createdTs. insert calls it only when createdTs is
	 * non-null.
	 */
	protected Object[] mapForInsertWithAllTS(GridCapableEntity vo) {
		OpportunitySystemx opportunity = (OpportunitySystemx) vo;
		Object[] values = { 				
				opportunity.getPrimaryEmail(), 
				opportunity.getDoclink(), 
				opportunity.getComments(),
				opportunity.getSentToBpmTs(), 
				opportunity.getExpireType(), 
				opportunity.getGppFocalpoint(),
				opportunity.getCmr(), 
				opportunity.getCustId(), 
				opportunity.getRegTypeCde(),
				opportunity.getPrevRequestNumber(), 
				opportunity.getDecisionFinalDt(),
				opportunity.getRegExpiredDt(), 
				opportunity.getGppNumber(), 
				opportunity.getOpportunityDiscRevenue(),
				opportunity.getRequestId(),

				opportunity.getSubmissionId(), 
												
				(opportunity.getInGppFlag() ? "Y" : "N"), 
				opportunity.getDistributorCde(),
				opportunity.getDistributorContactName(), 
				opportunity.getDistributorContactEmail(),
				(opportunity.getVmwareFlag()? "Y": "N"), 

				opportunity.getProposedHw(), 
				opportunity.getApplicationsToInstall(), 
				opportunity.getEnduserInstallDt(),
				opportunity.getOpportunityListPrice(), 
				(opportunity.getSellExclusiveFlag()?"Y":"N"),
				opportunity.getOpportunityStatusCde(),

				opportunity.getDealRegNumber(), 
				(opportunity.getAttention() ? "Y" : "N"),
				(opportunity.getParity() ? "Y" : "N"),
				(opportunity.getIvr() ? "Y" : "N"),
				(opportunity.getSectorFlag() ? "Y" : "N"),
				opportunity.getAccountChecks(), 
				opportunity.getUpdatedBy(),
				opportunity.getCreatedTs(),
				opportunity.getCreatedTs(), opportunity.getCreatedTs() // set update timestamp equals create timestamp.
		};
		return values;
	}

	/**
	 * Uses 37 placeholders: the 34 of getSQL_INSERT plus SUBMITTED_TS, CREATED_TS and UPDATED_TS,
	 * bound from mapForInsertWithAllTS in that order.
	 */
	protected String getSQL_INSERT_WITH_ALL_TS() {
		return " insert into DEAL.OPPORTUNITY_SYSTEMX (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID ,  IN_GPP_FLAG ,  DISTRIBUTOR_CDE ,     DISTRIBUTOR_CONTACT_NAME ,     DISTRIBUTOR_CONTACT_EMAIL ,     VMWARE_FLAG ,     PROPOSED_HW ,     APPLICATIONS_TO_INSTALL ,     ENDUSER_INSTALL_DT ,     OPPORTUNITY_LIST_PRICE,     SELL_EXCLUSIVE_FLAG ,     OPPORTUNITY_STATUS_CDE ,     DEAL_REG_NUMBER, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS  , UPDATED_BY , SUBMITTED_TS, CREATED_TS, UPDATED_TS    ) values (?, ?,  ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? , ?,?,?       ) ";
	}

}
