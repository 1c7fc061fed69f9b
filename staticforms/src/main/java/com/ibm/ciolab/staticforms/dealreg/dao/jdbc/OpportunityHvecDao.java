/*
 * Reads and writes rows of the DEAL.OPPORTUNITY_HVEC table for OpportunityHvec entities by
 * overriding CrudDao's SQL and mapping methods. Each mapFor* method builds an Object array whose
 * order must match the ? placeholders of its paired statement, and mapForSelect turns one result
 * row back into an entity. The insert and update overrides check the REQUEST_ID key, build the
 * parameters, then pick a statement variant from the opportunity status code so that submitted
 * records also get a SUBMITTED_TS. Both run on the connection held by Transaction for
 * connectionName and throw DAOException when no row is affected; update also requires the stored
 * UPDATED_TS to equal the entity's.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityHvecDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityHvec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Boolean entity flags are written as the strings Y and N by each write mapping below and read
 * back through setNonNullableBoolean in mapForSelect, for the same six columns in both directions.
 */
public final class OpportunityHvecDao extends CrudDao implements IOpportunityHvecDao {

	// ~ HSUITE Business Statements ------------------------------------------------------

	protected String getSQL_FIND_BY_ID() {
		// Selects one row by REQUEST_ID; the column list includes SUBMITTED_TS and PRIMARY_EMAIL
		// because mapForSelect reads them after construction, and the literal 'Y' as PERSISTENT
		// makes each loaded entity persistent.
		return 	"select   PRIMARY_EMAIL, DOCLINK, REQUEST_ID,  SUBMISSION_ID,  REG_TYPE_CDE,  PREV_REQUEST_NUMBER,  IN_GPP_FLAG,  GPP_NUMBER,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  PROPOSED_HW,  APPLICATIONS_TO_INSTALL,  ENDUSER_INSTALL_DT,  OPPORTUNITY_LIST_PRICE,  OPPORTUNITY_DISC_REVENUE,  SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  REG_APPROVED_DT,  REG_EXPIRED_DT,  CUST_ID,  CMR,  GPP_FOCALPOINT,  SENT_TO_BPM_TS,  DECISION_FINAL_DT,  EXPIRE_TYPE,  COMMENTS, ATTENTION,  PARITY,  IVR,  SECTOR_FLAG,  ACCOUNT_CHECKS, UPDATED_BY, CREATED_TS,  UPDATED_TS, SUBMITTED_TS,    'Y' as PERSISTENT from DEAL.OPPORTUNITY_HVEC where   REQUEST_ID = ?   "; 
	}

	/**
	 * Returns all rows sorted by REQUEST_ID, with the same column list as the single-row lookup so
	 * mapForSelect can read each row.
	 */
	protected String getSQL_LIST_ORDER_BY_ID() {
		return 	 "select  PRIMARY_EMAIL, DOCLINK, REQUEST_ID,  SUBMISSION_ID,  REG_TYPE_CDE,  PREV_REQUEST_NUMBER,  IN_GPP_FLAG,  GPP_NUMBER,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  PROPOSED_HW,  APPLICATIONS_TO_INSTALL,  ENDUSER_INSTALL_DT,  OPPORTUNITY_LIST_PRICE,  OPPORTUNITY_DISC_REVENUE,  SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  REG_APPROVED_DT,  REG_EXPIRED_DT,  CUST_ID,  CMR,  GPP_FOCALPOINT,  SENT_TO_BPM_TS,  DECISION_FINAL_DT,  EXPIRE_TYPE,  COMMENTS, ATTENTION,  PARITY,  IVR,  SECTOR_FLAG,  ACCOUNT_CHECKS, UPDATED_BY,  CREATED_TS,  UPDATED_TS, SUBMITTED_TS,   'Y' as PERSISTENT from  DEAL.OPPORTUNITY_HVEC order by    REQUEST_ID   "; 
	}

	/**
	 * Plain insert of 34 columns, PRIMARY_EMAIL through UPDATED_BY, in the same order as
	 * mapForInsert's array; CREATED_TS, UPDATED_TS and SUBMITTED_TS are not listed, so this
	 * statement sets no value for them.
	 */
	protected String getSQL_INSERT() {
		return 	 " insert into DEAL.OPPORTUNITY_HVEC (PRIMARY_EMAIL, DOCLINK, REQUEST_ID, SUBMISSION_ID ,     REG_TYPE_CDE ,     PREV_REQUEST_NUMBER ,     IN_GPP_FLAG ,     GPP_NUMBER ,     DISTRIBUTOR_CDE ,     DISTRIBUTOR_CONTACT_NAME ,     DISTRIBUTOR_CONTACT_EMAIL ,     PROPOSED_HW ,     APPLICATIONS_TO_INSTALL ,     ENDUSER_INSTALL_DT ,     OPPORTUNITY_LIST_PRICE ,     OPPORTUNITY_DISC_REVENUE ,     SELL_EXCLUSIVE_FLAG ,     OPPORTUNITY_STATUS_CDE ,     DEAL_REG_NUMBER ,     REG_APPROVED_DT ,     REG_EXPIRED_DT ,     CUST_ID ,     CMR ,     GPP_FOCALPOINT ,     SENT_TO_BPM_TS ,     DECISION_FINAL_DT ,     EXPIRE_TYPE ,     COMMENTS ,  ATTENTION ,     PARITY ,     IVR ,     SECTOR_FLAG ,     ACCOUNT_CHECKS , UPDATED_BY      ) values ( ?,?,  ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ?, ?, ?) "; 
	}

	/**
	 * The WHERE clause needs both REQUEST_ID and the entity's old UPDATED_TS, while the SET list
	 * moves UPDATED_TS to the database clock, so a row changed since the entity was read matches
	 * nothing and update throws DAOException.
	 */
	protected String getSQL_UPDATE() {
		// coalesce keeps the stored DECISION_FINAL_TS when the bound value is null and replaces it
		// otherwise; counting 33 SET values, that one, REQUEST_ID and UPDATED_TS gives 36
		// placeholders.
		return 	 " update DEAL.OPPORTUNITY_HVEC set PRIMARY_EMAIL = ? ,DOCLINK = ?, UPDATED_TS = current timestamp, SUBMISSION_ID = ?  ,     REG_TYPE_CDE = ?  ,     PREV_REQUEST_NUMBER = ?  ,     IN_GPP_FLAG = ?  ,     GPP_NUMBER = ?  ,     DISTRIBUTOR_CDE = ?  ,     DISTRIBUTOR_CONTACT_NAME = ?  ,     DISTRIBUTOR_CONTACT_EMAIL = ?  ,     PROPOSED_HW = ?  ,     APPLICATIONS_TO_INSTALL = ?  ,     ENDUSER_INSTALL_DT = ?  ,     OPPORTUNITY_LIST_PRICE = ?  ,     OPPORTUNITY_DISC_REVENUE = ?  ,     SELL_EXCLUSIVE_FLAG = ?  ,     OPPORTUNITY_STATUS_CDE = ?  ,     DEAL_REG_NUMBER = ?  ,     REG_APPROVED_DT = ?  ,     REG_EXPIRED_DT = ?  ,     CUST_ID = ?  ,     CMR = ?  ,     GPP_FOCALPOINT = ?  ,     SENT_TO_BPM_TS = ?  ,     DECISION_FINAL_DT = ?  ,     EXPIRE_TYPE = ?  ,     COMMENTS = ?  ,  ATTENTION = ?  ,     PARITY = ?  ,     IVR = ?  ,     SECTOR_FLAG = ?  ,     ACCOUNT_CHECKS = ? , UPDATED_BY = ?, DECISION_FINAL_TS = coalesce(?, DECISION_FINAL_TS)  where REQUEST_ID = ? and UPDATED_TS = ?  "; 
	}

	/**
	 * Deletes by REQUEST_ID alone, without the UPDATED_TS check the updates use; its single
	 * parameter comes from mapForDelete.
	 */
	protected String getSQL_DELETE() {
		return 	 "delete from DEAL.OPPORTUNITY_HVEC where     REQUEST_ID = ?     "; 
	}
	
	/**
	 * Builds the one-element parameter array for the delete statement; an entity that is not an
	 * OpportunityHvec fails the cast with ClassCastException.
	 */
	protected Object[] mapForDelete(GridCapableEntity vo) {
		OpportunityHvec opportunityHvec = (OpportunityHvec)vo;

		final Object[] values = new Object[] {
			opportunityHvec.getRequestId(),
		};
		return values;
	}


	/**
	 * Order follows both update statements, which share this array: 33 SET values with no
	 * RequestId among them (UPDATED_TS and SUBMITTED_TS come from the database, not a parameter),
	 * then DecisionFinalTs for the coalesce, then RequestId and the old UpdatedTs for the WHERE
	 * clause, 36 values in all. Adding a column means putting its getter at the matching position
	 * here and in both update statements.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		OpportunityHvec opportunity = (OpportunityHvec)vo;
		
		final Object[] values = new Object[] {
			opportunity.getPrimaryEmail(),
			opportunity.getDoclink(),
			opportunity.getSubmissionId(),
			opportunity.getRegTypeCde(),
			opportunity.getPrevRequestNumber(),
			opportunity.getInGppFlag() ? "Y" : "N",
			opportunity.getGppNumber(),
			opportunity.getDistributorCde(),
			opportunity.getDistributorContactName(),
			opportunity.getDistributorContactEmail(),
			opportunity.getProposedHw(),
			opportunity.getApplicationsToInstall(),
			opportunity.getEnduserInstallDt(),
			opportunity.getOpportunityListPrice(),
			opportunity.getOpportunityDiscRevenue(),
			opportunity.getSellExclusiveFlag() ? "Y" : "N",
			opportunity.getOpportunityStatusCde(),
			opportunity.getDealRegNumber(),
			opportunity.getRegApprovedDt(),
			opportunity.getRegExpiredDt(),
			opportunity.getCustId(),
			opportunity.getCmr(),
			opportunity.getGppFocalpoint(),
			opportunity.getSentToBpmTs(),
			opportunity.getDecisionFinalDt(),
			opportunity.getExpireType(),
			opportunity.getComments(),
			opportunity.getAttention() ? "Y" : "N",
			opportunity.getParity() ? "Y" : "N",
			opportunity.getIvr() ? "Y" : "N",
			opportunity.getSectorFlag() ? "Y" : "N",
			opportunity.getAccountChecks(),
			opportunity.getUpdatedBy(),
			opportunity.getDecisionFinalTs(),
			opportunity.getRequestId(),
			opportunity.getUpdatedTs() };
		
		return values;
	}

	/**
	 * Produces the 34 values for getSQL_INSERT and getSQL_INSERT_WITH_SUBMITTED_TS, which list the
	 * same columns in the same order; unlike the update mapping, RequestId sits third because the
	 * key is bound as a column value rather than in a WHERE clause.
	 */
	protected Object[] mapForInsert(GridCapableEntity vo) {
		OpportunityHvec opportunity = (OpportunityHvec)vo;
		
		final Object[] values = new Object[] {
			opportunity.getPrimaryEmail(),
			opportunity.getDoclink(),
			opportunity.getRequestId(),
			opportunity.getSubmissionId(),
			opportunity.getRegTypeCde(),
			opportunity.getPrevRequestNumber(),
			opportunity.getInGppFlag() ? "Y" : "N",
			opportunity.getGppNumber(),
			opportunity.getDistributorCde(),
			opportunity.getDistributorContactName(),
			opportunity.getDistributorContactEmail(),
			opportunity.getProposedHw(),
			opportunity.getApplicationsToInstall(),
			opportunity.getEnduserInstallDt(),
			opportunity.getOpportunityListPrice(),
			opportunity.getOpportunityDiscRevenue(),
			opportunity.getSellExclusiveFlag() ? "Y" : "N",
			opportunity.getOpportunityStatusCde(),
			opportunity.getDealRegNumber(),
			opportunity.getRegApprovedDt(),
			opportunity.getRegExpiredDt(),
			opportunity.getCustId(),
			opportunity.getCmr(),
			opportunity.getGppFocalpoint(),
			opportunity.getSentToBpmTs(),
			opportunity.getDecisionFinalDt(),
			opportunity.getExpireType(),
			opportunity.getComments(),
			opportunity.getAttention() ? "Y" : "N",
			opportunity.getParity() ? "Y" : "N",
			opportunity.getIvr() ? "Y" : "N",
			opportunity.getSectorFlag() ? "Y" : "N",
			opportunity.getAccountChecks(),
			opportunity.getUpdatedBy()
		};
		return values;
	}

	/**
	 * Rebuilds an entity through the positional constructor, so argument order must track the
	 * constructor, not the SELECT order. Nullable numeric codes go through setNullableLong,
	 * whereas SUBMISSION_ID uses getLong, which JDBC returns as 0 for SQL NULL. JDBC matches
	 * column labels case-insensitively, so the lower-case persistent finds the 'Y' literal of each
	 * select.
	 */
	@Override
	protected OpportunityHvec mapForSelect(ResultSet resultSet) throws SQLException {
		
		OpportunityHvec oppHvec = new OpportunityHvec(
				resultSet.getString("REQUEST_ID"),
				resultSet.getLong("SUBMISSION_ID"),
				setNullableLong(resultSet,"REG_TYPE_CDE"),
				resultSet.getString("PREV_REQUEST_NUMBER"),
				setNonNullableBoolean(resultSet, "IN_GPP_FLAG"),
				resultSet.getString("GPP_NUMBER"),
				setNullableLong(resultSet,"DISTRIBUTOR_CDE"),
				resultSet.getString("DISTRIBUTOR_CONTACT_NAME"),
				resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"),
				resultSet.getString("PROPOSED_HW"),
				resultSet.getString("APPLICATIONS_TO_INSTALL"),
				resultSet.getDate("ENDUSER_INSTALL_DT"),
				resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
				resultSet.getBigDecimal("OPPORTUNITY_DISC_REVENUE"),
				setNonNullableBoolean(resultSet, "SELL_EXCLUSIVE_FLAG"),
				setNullableLong(resultSet,"OPPORTUNITY_STATUS_CDE"),
				resultSet.getString("DEAL_REG_NUMBER"),
				resultSet.getDate("REG_APPROVED_DT"),
				resultSet.getDate("REG_EXPIRED_DT"),
				setNullableLong(resultSet,"CUST_ID"),
				resultSet.getString("CMR"),
				resultSet.getString("GPP_FOCALPOINT"),
				resultSet.getTimestamp("SENT_TO_BPM_TS"),
				resultSet.getDate("DECISION_FINAL_DT"),
				resultSet.getString("EXPIRE_TYPE"),
				resultSet.getString("COMMENTS"),
				setNonNullableBoolean(resultSet, "ATTENTION"),
				setNonNullableBoolean(resultSet, "PARITY"),
				setNonNullableBoolean(resultSet, "IVR"),
				setNonNullableBoolean(resultSet, "SECTOR_FLAG"),
				resultSet.getString("ACCOUNT_CHECKS"),
				resultSet.getString("UPDATED_BY"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("persistent").equals("Y"),
				resultSet.getString("DOCLINK")
				);
		// SUBMITTED_TS and PRIMARY_EMAIL are not constructor arguments, so they are set
		// afterwards; any SELECT feeding this method must include both columns or the getter
		// throws SQLException.
		oppHvec.setSubmitted_ts(resultSet.getTimestamp("SUBMITTED_TS"));
		oppHvec.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));
		// DECISION_FINAL_TS, which both update statements write, is neither selected nor read
		// here.
		return oppHvec;
	}

	/**
	 * Guards insert: a null REQUEST_ID raises IllegalArgumentException before any connection is
	 * requested. The cast is to Opportunity rather than OpportunityHvec, so the entity must be an
	 * Opportunity for the check to run.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		Object pkValue = ((Opportunity)vo).getRequestId();
		if (pkValue == null) {
			throw new IllegalArgumentException("The RequestId cannot be null.");
		}
	}

	/**
	 * Same null-key guard for update, run before the parameter array is built; in SQL a REQUEST_ID
	 * = NULL comparison never matches a row.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		Object pkValue =((Opportunity)vo).getRequestId();
		if (pkValue == null) {
			throw new IllegalArgumentException("OpportunityPower is not created yet, the RequestId is null.");
		}	
	}
	
	/**
	 * Looks up a row by SUBMISSION_ID through the inherited find, passing the statement below and
	 * a one-element parameter array, and casts the result to OpportunityHvec.
	 */
	public OpportunityHvec findBySubmissionId(Long submissionId) throws Exception{		
		return (OpportunityHvec)find(getSQL_FIND_BY_SUBMISSION_ID(), new Object[] {
				submissionId });
	}
	
	/**
	 * Same column list as the REQUEST_ID lookup, filtered on SUBMISSION_ID instead, so
	 * mapForSelect can read its rows.
	 */
	private String getSQL_FIND_BY_SUBMISSION_ID(){
		return "select   PRIMARY_EMAIL, DOCLINK, REQUEST_ID,  SUBMISSION_ID,  REG_TYPE_CDE,  PREV_REQUEST_NUMBER,  IN_GPP_FLAG,  GPP_NUMBER,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  PROPOSED_HW,  APPLICATIONS_TO_INSTALL,  ENDUSER_INSTALL_DT,  OPPORTUNITY_LIST_PRICE,  OPPORTUNITY_DISC_REVENUE,  SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  REG_APPROVED_DT,  REG_EXPIRED_DT,  CUST_ID,  CMR,  GPP_FOCALPOINT,  SENT_TO_BPM_TS,  DECISION_FINAL_DT,  EXPIRE_TYPE,  COMMENTS, ATTENTION,  PARITY,  IVR,  SECTOR_FLAG,  ACCOUNT_CHECKS, UPDATED_BY, CREATED_TS,  UPDATED_TS, SUBMITTED_TS,  'Y' as PERSISTENT from DEAL.OPPORTUNITY_HVEC where SUBMISSION_ID = ?";
	}
	
	
	/**
	 * Inserts one row and returns the first generated key as a Long, or null when no key row comes
	 * back. Validation and the default parameter array come first, so a null key fails before any
	 * database work.
	 */
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {

		validatePkForInsert(vo);

		final Object[] values = mapForInsert(vo);

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;

		try {

			// The connection comes from the Transaction for connectionName and is not closed in
			// this method; only the statement and result set are released in the finally block.
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			
			// Status selects one of three statements: submitted with a createdTs binds the 37
			// values of mapForInsertWithAllTS, submitted without createdTs keeps the 34 default
			// values and lets current timestamp fill SUBMITTED_TS, and any other status uses the
			// plain insert, which writes no SUBMITTED_TS.
			if(((OpportunityHvec)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED ||
			   ((OpportunityHvec)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH ){
				// Submitted records also store SUBMITTED_TS
				if(((OpportunityHvec)vo).getCreatedTs() != null ){		
					// the created timestamp is used for the submitted, created and updated timestamps
					final Object[] valuesWithTimestamp = mapForInsertWithAllTS(vo);
					preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_ALL_TS(), true,  valuesWithTimestamp);
				}
				else
					preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_SUBMITTED_TS(), true,  values);
			}
			else				
				preparedStatement = prepareStatement(connection,  getSQL_INSERT(), true, values);
			
			// Zero affected rows is raised as DAOException, so an insert that wrote nothing never
			// returns normally.
			final int affectedRows = preparedStatement.executeUpdate();
			if (affectedRows == 0) {
				throw new DAOException("Insert operation failed, no rows affected.");
			}

			// Only the first row's first column of the generated keys is read, converted with
			// getLong.
			rs = preparedStatement.getGeneratedKeys();

			Long insertedKeyValue = null;			
			if (rs.next()) {
				 insertedKeyValue = Long.valueOf(rs.getLong(1));
			}
			return insertedKeyValue;

		} finally {
			close(preparedStatement, rs);
		}
	}
	
	
	/**
	 * Overrides the inherited update to add the SUBMITTED_TS variant; both variants take the same
	 * 36-value array from mapForUpdate because the extra SUBMITTED_TS = current timestamp has no
	 * placeholder.
	 */
	@Override
	public <T extends GridCapableEntity> void update(T vo) throws Exception {

		validatePkForUpdate(vo);

		final Object[] values = mapForUpdate(vo);

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();

			// SUBMITTED_TS is restamped only when the status is one of the two submitted codes and
			// isUpdateSubmittedTS is true; otherwise the plain update runs, which does not mention
			// SUBMITTED_TS and so leaves it unchanged.
			if((((OpportunityHvec)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED ||
				((OpportunityHvec)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH) &&
				((OpportunityHvec)vo).isUpdateSubmittedTS() == true){
				preparedStatement = prepareStatement(connection, getSQL_UPDATE_WITH_SUBMITTED(), false, values);
			}
			else
				preparedStatement = prepareStatement(connection, getSQL_UPDATE(), false, values);

			// Zero rows means either no row has this REQUEST_ID or its UPDATED_TS no longer equals
			// the entity's; both raise DAOException. The entity's updatedTs is not refreshed here,
			// so passing the same object to a second update normally fails the same way.
			final int affectedRows = preparedStatement.executeUpdate();
			if (affectedRows == 0) {
				throw new DAOException("Updating failed, no rows affected.");
			}

		} finally {
			// Only the statement is closed; the connection stays with the Transaction.
			close(preparedStatement);
		}
	}
	
	/**
	 * Same 34 bound columns as the plain insert plus SUBMITTED_TS filled by current timestamp with
	 * no placeholder, so mapForInsert's array fits unchanged.
	 */
	protected String getSQL_INSERT_WITH_SUBMITTED_TS() {
		return 	 " insert into DEAL.OPPORTUNITY_HVEC (PRIMARY_EMAIL, DOCLINK, REQUEST_ID, SUBMISSION_ID ,     REG_TYPE_CDE ,     PREV_REQUEST_NUMBER ,     IN_GPP_FLAG ,     GPP_NUMBER ,     DISTRIBUTOR_CDE ,     DISTRIBUTOR_CONTACT_NAME ,     DISTRIBUTOR_CONTACT_EMAIL ,     PROPOSED_HW ,     APPLICATIONS_TO_INSTALL ,     ENDUSER_INSTALL_DT ,     OPPORTUNITY_LIST_PRICE ,     OPPORTUNITY_DISC_REVENUE ,     SELL_EXCLUSIVE_FLAG ,     OPPORTUNITY_STATUS_CDE ,     DEAL_REG_NUMBER ,     REG_APPROVED_DT ,     REG_EXPIRED_DT ,     CUST_ID ,     CMR ,     GPP_FOCALPOINT ,     SENT_TO_BPM_TS ,     DECISION_FINAL_DT ,     EXPIRE_TYPE ,     COMMENTS ,  ATTENTION ,     PARITY ,     IVR ,     SECTOR_FLAG ,     ACCOUNT_CHECKS , UPDATED_BY,  SUBMITTED_TS      ) values ( ?,?,  ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ?, ?, ?, current timestamp) "; 
	}

	/**
	 * Matches getSQL_UPDATE except that SUBMITTED_TS = current timestamp is added to the SET list
	 * without a placeholder, keeping the 36-parameter order of mapForUpdate valid for both.
	 */
	protected String getSQL_UPDATE_WITH_SUBMITTED() {
		return 	 " update DEAL.OPPORTUNITY_HVEC set PRIMARY_EMAIL = ?, DOCLINK = ?, UPDATED_TS = current timestamp, SUBMISSION_ID = ?  ,     REG_TYPE_CDE = ?  ,     PREV_REQUEST_NUMBER = ?  ,     IN_GPP_FLAG = ?  ,     GPP_NUMBER = ?  ,     DISTRIBUTOR_CDE = ?  ,     DISTRIBUTOR_CONTACT_NAME = ?  ,     DISTRIBUTOR_CONTACT_EMAIL = ?  ,     PROPOSED_HW = ?  ,     APPLICATIONS_TO_INSTALL = ?  ,     ENDUSER_INSTALL_DT = ?  ,     OPPORTUNITY_LIST_PRICE = ?  ,     OPPORTUNITY_DISC_REVENUE = ?  ,     SELL_EXCLUSIVE_FLAG = ?  ,     OPPORTUNITY_STATUS_CDE = ?  ,     DEAL_REG_NUMBER = ?  ,     REG_APPROVED_DT = ?  ,     REG_EXPIRED_DT = ?  ,     CUST_ID = ?  ,     CMR = ?  ,     GPP_FOCALPOINT = ?  ,     SENT_TO_BPM_TS = ?  ,     DECISION_FINAL_DT = ?  ,     EXPIRE_TYPE = ?  ,     COMMENTS = ?  ,  ATTENTION = ?  ,     PARITY = ?  ,     IVR = ?  ,     SECTOR_FLAG = ?  ,     ACCOUNT_CHECKS = ? , UPDATED_BY = ? , SUBMITTED_TS = current timestamp, DECISION_FINAL_TS = coalesce(?, DECISION_FINAL_TS)  where REQUEST_ID = ? and UPDATED_TS = ?  "; 
	}
	
	
	/**
	 * Appends three copies of createdTs to the 34 insert values, bound in order to the
	 * SUBMITTED_TS, CREATED_TS and UPDATED_TS columns of getSQL_INSERT_WITH_ALL_TS for 37 values
	 * in all.
	 */
	protected Object[] mapForInsertWithAllTS(GridCapableEntity vo) {
		OpportunityHvec opportunity = (OpportunityHvec)vo;
		
		final Object[] values = new Object[] {
			opportunity.getPrimaryEmail(),
			opportunity.getDoclink(),
			opportunity.getRequestId(),
			opportunity.getSubmissionId(),
			opportunity.getRegTypeCde(),
			opportunity.getPrevRequestNumber(),
			opportunity.getInGppFlag() ? "Y" : "N",
			opportunity.getGppNumber(),
			opportunity.getDistributorCde(),
			opportunity.getDistributorContactName(),
			opportunity.getDistributorContactEmail(),
			opportunity.getProposedHw(),
			opportunity.getApplicationsToInstall(),
			opportunity.getEnduserInstallDt(),
			opportunity.getOpportunityListPrice(),
			opportunity.getOpportunityDiscRevenue(),
			opportunity.getSellExclusiveFlag() ? "Y" : "N",
			opportunity.getOpportunityStatusCde(),
			opportunity.getDealRegNumber(),
			opportunity.getRegApprovedDt(),
			opportunity.getRegExpiredDt(),
			opportunity.getCustId(),
			opportunity.getCmr(),
			opportunity.getGppFocalpoint(),
			opportunity.getSentToBpmTs(),
			opportunity.getDecisionFinalDt(),
			opportunity.getExpireType(),
			opportunity.getComments(),
			opportunity.getAttention() ? "Y" : "N",
			opportunity.getParity() ? "Y" : "N",
			opportunity.getIvr() ? "Y" : "N",
			opportunity.getSectorFlag() ? "Y" : "N",
			opportunity.getAccountChecks(),
			opportunity.getUpdatedBy(),
			opportunity.getCreatedTs(),
			opportunity.getCreatedTs(),
			opportunity.getCreatedTs()
		};
		return values;
	}
	
	/**
	 * Lists the 34 base columns followed by SUBMITTED_TS, CREATED_TS and UPDATED_TS, all bound as
	 * parameters, so the row takes the caller's timestamp instead of the database clock; these
	 * last three must stay in step with the tail of mapForInsertWithAllTS.
	 */
	protected String getSQL_INSERT_WITH_ALL_TS() {
		return 	 " insert into DEAL.OPPORTUNITY_HVEC (PRIMARY_EMAIL,DOCLINK, REQUEST_ID, SUBMISSION_ID ,     REG_TYPE_CDE ,     PREV_REQUEST_NUMBER ,     IN_GPP_FLAG ,     GPP_NUMBER ,     DISTRIBUTOR_CDE ,     DISTRIBUTOR_CONTACT_NAME ,     DISTRIBUTOR_CONTACT_EMAIL ,     PROPOSED_HW ,     APPLICATIONS_TO_INSTALL ,     ENDUSER_INSTALL_DT ,     OPPORTUNITY_LIST_PRICE ,     OPPORTUNITY_DISC_REVENUE ,     SELL_EXCLUSIVE_FLAG ,     OPPORTUNITY_STATUS_CDE ,     DEAL_REG_NUMBER ,     REG_APPROVED_DT ,     REG_EXPIRED_DT ,     CUST_ID ,     CMR ,     GPP_FOCALPOINT ,     SENT_TO_BPM_TS ,     DECISION_FINAL_DT ,     EXPIRE_TYPE ,     COMMENTS ,  ATTENTION ,     PARITY ,     IVR ,     SECTOR_FLAG ,     ACCOUNT_CHECKS , UPDATED_BY,  SUBMITTED_TS ,CREATED_TS, UPDATED_TS     ) values ( ?,?,  ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ?, ?, ?, ?,?,?) "; 
	}
}
