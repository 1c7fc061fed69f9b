/*
 * Maps opportunity records to and from the DEAL.OPPORTUNITY_PUREFLEX table over JDBC. It supplies
 * the SQL text and positional parameter arrays used with the inherited CrudDao helpers, and
 * overrides insert and update so each can pick a statement variant. Every mapFor method builds an
 * Object array whose order must match the placeholders of its SQL string, and boolean flags are
 * written as "Y"/"N". insert chooses among three statements by submitted status and by whether a
 * creation timestamp is already set; update chooses between two by submitted status and
 * isUpdateSubmittedTS. Updates match on REQUEST_ID plus the entity's UPDATED_TS and then reset
 * UPDATED_TS, so an entity whose row has changed gets zero rows and a DAOException.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPureflexDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPureflex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Declares no fields of its own: the state it works with is the entity passed in and the
 * connection that Transaction holds for the inherited connectionName.
 */
public final class OpportunityPureflexDao extends CrudDao implements IOpportunityPureflexDao  {
	
	/**
	 * Looks up one row by REQUEST_ID, the same key that delete uses and update matches on. The
	 * constant 'Y' AS PERSISTENT column is read by mapForSelect, so every entity loaded through
	 * these selects is flagged persistent.
	 */
	protected String getSQL_FIND_BY_ID() {
        return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, "
                + "PROPOSED_HW, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, "
                + "ISV_FLAG, ISV_INSTALLED_FLAG, "
                + "DATA_MANAGED_FLAG, REQUEST_ID,  " + "SUBMISSION_ID, IN_GPP_FLAG,  " + "GPP_NUMBER,  "
                + "DISTRIBUTOR_CDE,  " + "DISTRIBUTOR_CONTACT_NAME,  " + "DISTRIBUTOR_CONTACT_EMAIL, "
                + "APPLICATIONS_TO_INSTALL,  " + "ENDUSER_INSTALL_DT,  " + "OPPORTUNITY_LIST_PRICE,  "
                + "OPPORTUNITY_DISC_REVENUE,  " + "SELL_EXCLUSIVE_FLAG,  " + "OPPORTUNITY_STATUS_CDE,  "
                + "DEAL_REG_NUMBER,  " + "CREATED_TS,  " 
                + "UPDATED_TS, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, "
                + " 'Y' as PERSISTENT from DEAL.OPPORTUNITY_PUREFLEX" + " where   REQUEST_ID = ?   ";
    }
    
/**
 * Uses the same column list as getSQL_FIND_BY_ID but filters on SUBMISSION_ID, and is called only
 * by findBySubmissionId. The list must stay in step with mapForSelect, which reads each column by
 * name, so dropping a column here makes that read throw SQLException.
 */
private String getSQL_FIND_BY_SUBMISSION_ID() {
        return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, "
                + "PROPOSED_HW, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, "
                + "ISV_FLAG, ISV_INSTALLED_FLAG, "
                + "DATA_MANAGED_FLAG, REQUEST_ID,  " + "SUBMISSION_ID, IN_GPP_FLAG,  " + "GPP_NUMBER,  "
                + "DISTRIBUTOR_CDE,  " + "DISTRIBUTOR_CONTACT_NAME,  " + "DISTRIBUTOR_CONTACT_EMAIL, "
                + "APPLICATIONS_TO_INSTALL,  " + "ENDUSER_INSTALL_DT,  " + "OPPORTUNITY_LIST_PRICE,  "
                + "OPPORTUNITY_DISC_REVENUE,  " + "SELL_EXCLUSIVE_FLAG,  " + "OPPORTUNITY_STATUS_CDE,  "
                + "DEAL_REG_NUMBER,  " + "CREATED_TS,  " 
                + "UPDATED_TS,  " + "ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, " 
                + "UPDATED_BY, SUBMITTED_TS, 'Y' as PERSISTENT from DEAL.OPPORTUNITY_PUREFLEX" 
                + " where SUBMISSION_ID = ?";
    }

	/**
	 * Returns all rows sorted by REQUEST_ID, with the same column set that mapForSelect reads.
	 */
	protected String getSQL_LIST_ORDER_BY_ID(){
		return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, " +
				"PROPOSED_HW, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, " +
				"ISV_FLAG, ISV_INSTALLED_FLAG, " +
				"DATA_MANAGED_FLAG, REQUEST_ID,  " +
				"SUBMISSION_ID, IN_GPP_FLAG,  " +
				"GPP_NUMBER,  " +
				"DISTRIBUTOR_CDE,  " +
				"DISTRIBUTOR_CONTACT_NAME,  " +
				"DISTRIBUTOR_CONTACT_EMAIL, " +
				"APPLICATIONS_TO_INSTALL,  " +
				"ENDUSER_INSTALL_DT,  " +
				"OPPORTUNITY_LIST_PRICE,  " +
				"OPPORTUNITY_DISC_REVENUE,  " +
				"SELL_EXCLUSIVE_FLAG,  " +
				"OPPORTUNITY_STATUS_CDE,  " +
				"DEAL_REG_NUMBER,  " +
				"CREATED_TS,  " +
				"UPDATED_TS,  ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, " +
				"'Y' as PERSISTENT from  DEAL.OPPORTUNITY_PUREFLEX" +
				" order by    REQUEST_ID   ";
	}
	
	/**
	 * Columns and placeholders are positional, and mapForInsert fills them in exactly this order.
	 * CREATED_TS, UPDATED_TS and SUBMITTED_TS are not listed, so a row inserted this way gets the
	 * table's defaults for them.
	 */
	protected String getSQL_INSERT(){
		return        
        " insert into DEAL.OPPORTUNITY_PUREFLEX (" +
		"PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, " +
		"PROPOSED_HW, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, " +
		"REQUEST_ID, " +
		"SUBMISSION_ID , " +
		"IN_GPP_FLAG , " +
		"GPP_NUMBER , " +
		"DISTRIBUTOR_CDE ,  " +
		"DISTRIBUTOR_CONTACT_NAME , " +
		"DISTRIBUTOR_CONTACT_EMAIL , " +
		"APPLICATIONS_TO_INSTALL ,  " +
		"ENDUSER_INSTALL_DT , " +
		"OPPORTUNITY_LIST_PRICE , " +
		"OPPORTUNITY_DISC_REVENUE , " +
		"SELL_EXCLUSIVE_FLAG , " +
		"OPPORTUNITY_STATUS_CDE , " +
		"DEAL_REG_NUMBER, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, ATTENTION, PARITY, IVR, SECTOR_FLAG," 
		+ " ACCOUNT_CHECKS, UPDATED_BY" 
		+ ") values (?, " +
		"  ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",  ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ?, ? ,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?       ) ";
	}

    
	/**
	 * REQUEST_ID is absent from the SET list and appears only in the WHERE clause with UPDATED_TS.
	 * Because UPDATED_TS = current timestamp is a literal, mapForUpdate has no value for it and
	 * goes straight from REG_EXPIRED_DT to SUBMISSION_ID. The coalesce keeps the stored
	 * DECISION_FINAL_TS when null is bound and overwrites it otherwise.
	 */
	protected String getSQL_UPDATE(){
		return        
        " update DEAL.OPPORTUNITY_PUREFLEX set " +
        "PRIMARY_EMAIL = ?, DOCLINK = ?, COMMENTS = ?, SENT_TO_BPM_TS= ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ?, " +
        "PROPOSED_HW = ?, CMR = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?, DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, " +
        "UPDATED_TS = current timestamp, SUBMISSION_ID = ?, IN_GPP_FLAG = ?  ,     GPP_NUMBER = ?  ,     " +
        "DISTRIBUTOR_CDE = ?  ,     " +
        "DISTRIBUTOR_CONTACT_NAME = ?  ,     " +
        "DISTRIBUTOR_CONTACT_EMAIL = ?  ,  " +
        "APPLICATIONS_TO_INSTALL = ?  ,     " +
        "ENDUSER_INSTALL_DT = ?  ,     " +
        "OPPORTUNITY_LIST_PRICE = ?  ,     " +
        "OPPORTUNITY_DISC_REVENUE = ?  ,     " +
        "SELL_EXCLUSIVE_FLAG = ?  ,     " +
        "OPPORTUNITY_STATUS_CDE = ?  ,     " +
        "DEAL_REG_NUMBER = ?,  ISV_FLAG = ?, ISV_INSTALLED_FLAG = ?, DATA_MANAGED_FLAG = ?," +
        " ATTENTION = ?, PARITY = ?, IVR = ?, SECTOR_FLAG = ?, ACCOUNT_CHECKS = ? , UPDATED_BY = ?, DECISION_FINAL_TS = coalesce(?, DECISION_FINAL_TS)"
        + " where REQUEST_ID = ? and UPDATED_TS = ?";
	}

	/**
	 * Deletes by REQUEST_ID alone, with no UPDATED_TS check, so the row is removed even if it
	 * changed after it was read.
	 */
	protected String getSQL_DELETE(){
		return "delete from DEAL.OPPORTUNITY_PUREFLEX where     REQUEST_ID = ?     ";
	}

	
	/**
	 * Supplies the single value for the REQUEST_ID placeholder of getSQL_DELETE.
	 */
	protected Object[] mapForDelete(GridCapableEntity vo) {
		OpportunityPureflex entity = (OpportunityPureflex) vo;
		Object[] values = {
				entity.getRequestId()
				};
		
		return values;
	}
	
	
	/**
	 * Follows the update statement: the thirteen leading columns, then SUBMISSION_ID through
	 * UPDATED_BY, then decisionFinalTs for the coalesce, and last requestId and updatedTs for the
	 * WHERE. Example: an entity read with UPDATED_TS t1 matches only while the row still holds t1.
	 * After the update the row holds the new current timestamp, so a second update with the same
	 * unchanged entity affects zero rows.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		OpportunityPureflex entity = (OpportunityPureflex) vo;
		Object[] values = {
				entity.getPrimaryEmail(), 
				entity.getDoclink(),
				entity.getComments(),
				entity.getSentToBpmTs(),
				entity.getExpireType(),
				entity.getGppFocalpoint(),
				entity.getProposedHw(), 
				entity.getCmr(), 
				entity.getCustId(),
				entity.getRegTypeCde(),
				entity.getPrevRequestNumber(),
				entity.getDecisionFinalDt(),
				entity.getRegExpiredDt(),
				entity.getSubmissionId(), 
				entity.getInGppFlag()==true?"Y":"N", 
				entity.getGppNumber(), 
				entity.getDistributorCde(),
				entity.getDistributorContactName(),
				entity.getDistributorContactEmail(), 
				entity.getApplicationsToInstall(),
				entity.getEnduserInstallDt(),
				entity.getOpportunityListPrice(),
				entity.getOpportunityDiscRevenue(),
				entity.getSellExclusiveFlag() == true?"Y":"N",
				entity.getOpportunityStatusCde(),
				entity.getDealRegNumber(),
				entity.getIsvFlag() == true?"Y":"N",
				entity.getIsvInstalledFlag() == true?"Y":"N",
				entity.getDataManagedFlag()==true?"Y":"N",
				entity.getAttention()==true?"Y":"N",
				entity.getParity()==true?"Y":"N",
				entity.getIvr()==true?"Y":"N",
				entity.getSectorFlag()==true?"Y":"N",
				entity.getAccountChecks(),
				entity.getUpdatedBy(),
				entity.getDecisionFinalTs(),
				entity.getRequestId(),
				entity.getUpdatedTs()
				
				};
		
		return values;
	}
	
	/**
	 * The order matches getSQL_INSERT and also getSQL_INSERT_WITH_SUBMITTED_TS, which fills its
	 * extra SUBMITTED_TS column with a literal and so needs no extra value. createdTs is not
	 * included here.
	 */
	protected Object[] mapForInsert(GridCapableEntity vo) {
		OpportunityPureflex entity = (OpportunityPureflex) vo;
		Object[] values = {
				entity.getPrimaryEmail(), 
				entity.getDoclink(),
				entity.getComments(),
				
				entity.getSentToBpmTs(),
				entity.getExpireType(),
				entity.getGppFocalpoint(),
				
				entity.getProposedHw(), 
				entity.getCmr(), 
				entity.getCustId(),
				
				entity.getRegTypeCde(),
				entity.getPrevRequestNumber(),
				entity.getDecisionFinalDt(),
				entity.getRegExpiredDt(),
				
				entity.getRequestId(), 
				entity.getSubmissionId(), 
				entity.getInGppFlag()==true?"Y":"N", 
				entity.getGppNumber(), 
				entity.getDistributorCde(),
				entity.getDistributorContactName(),
				entity.getDistributorContactEmail(), 
				entity.getApplicationsToInstall(),
				entity.getEnduserInstallDt(),
				
				entity.getOpportunityListPrice(),
				entity.getOpportunityDiscRevenue(),
				entity.getSellExclusiveFlag() == true?"Y":"N",
				entity.getOpportunityStatusCde(),
				
				entity.getDealRegNumber(),
				
				entity.getIsvFlag() == true?"Y":"N",
				entity.getIsvInstalledFlag() == true?"Y":"N",
				
				entity.getDataManagedFlag()==true?"Y":"N",
				entity.getAttention()==true?"Y":"N",
				entity.getParity()==true?"Y":"N",
				entity.getIvr()==true?"Y":"N",
				entity.getSectorFlag()==true?"Y":"N",
				entity.getAccountChecks(),
				entity.getUpdatedBy()
				
				};
		
		return values;
	}	
	
	

	/**
	 * Reads every column by name, so the order of the select list does not matter, but each name
	 * used here must be selected. Constructor arguments are positional and must follow the
	 * OpportunityPureflex constructor, not the select order. getLong returns 0 for a SQL NULL
	 * SUBMISSION_ID, unlike the columns passed through setNullableLong.
	 */
	@Override
	protected OpportunityPureflex mapForSelect(ResultSet rs) throws SQLException {
		
		// JDBC matches column labels case-insensitively, so "persistent" reads the PERSISTENT
		// alias. Every select here sets that alias to 'Y', so the persistent argument is true for
		// every row loaded.
		OpportunityPureflex oppPureflex = 
			new OpportunityPureflex(
					rs.getString("COMMENTS"),
					rs.getTimestamp("SENT_TO_BPM_TS"),
					rs.getString("EXPIRE_TYPE"),
					rs.getString("GPP_FOCALPOINT"),
					rs.getString("PROPOSED_HW"),
					setNullableLong(rs,"CUST_ID"),
					rs.getString("REQUEST_ID"),
					rs.getLong("SUBMISSION_ID"),
					setNonNullableBoolean(rs,"IN_GPP_FLAG"),
					rs.getString("GPP_NUMBER"),
					setNullableLong(rs,"DISTRIBUTOR_CDE"),
					rs.getString("DISTRIBUTOR_CONTACT_NAME"),
					rs.getString("DISTRIBUTOR_CONTACT_EMAIL"),
					rs.getString("APPLICATIONS_TO_INSTALL"),
					rs.getDate("ENDUSER_INSTALL_DT"),
					rs.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
					rs.getBigDecimal("OPPORTUNITY_DISC_REVENUE"),
					setNonNullableBoolean(rs,"SELL_EXCLUSIVE_FLAG"),
					setNullableLong(rs,"OPPORTUNITY_STATUS_CDE"),
					rs.getString("DEAL_REG_NUMBER"),
					
					setNonNullableBoolean(rs,"ISV_FLAG"),
					setNonNullableBoolean(rs,"ISV_INSTALLED_FLAG"),
					setNonNullableBoolean(rs,"DATA_MANAGED_FLAG"),

					rs.getTimestamp("CREATED_TS"),
					rs.getTimestamp("UPDATED_TS"),
					rs.getString("persistent").equals("Y")?true:false,
					
					rs.getDate("DECISION_FINAL_DT"),
					rs.getDate("REG_EXPIRED_DT"),
					setNullableLong(rs,"REG_TYPE_CDE"),
					rs.getString("PREV_REQUEST_NUMBER"),
					rs.getString("CMR"),					
					setNonNullableBoolean(rs,"ATTENTION"),
					setNonNullableBoolean(rs,"PARITY"),
					setNonNullableBoolean(rs,"IVR"),
					setNonNullableBoolean(rs,"SECTOR_FLAG"),
					rs.getString("ACCOUNT_CHECKS"),
					rs.getString("UPDATED_BY"),
					rs.getString("DOCLINK")
					);
					
		// SUBMITTED_TS and PRIMARY_EMAIL are not constructor parameters, so they are set through
		// setters after construction.
		oppPureflex.setSubmitted_ts(rs.getTimestamp("SUBMITTED_TS"));
		oppPureflex.setPrimaryEmail(rs.getString("PRIMARY_EMAIL"));

		return oppPureflex;
	}

	/**
	 * Runs before any mapping or statement is prepared, so a null request id fails with
	 * IllegalArgumentException without touching the database.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((OpportunityPureflex) vo).getRequestId() == null)
			throw new IllegalArgumentException("The RequestId cannot be null.");
	}

	/**
	 * Makes the same check for update, where the request id is the WHERE key; a null id could
	 * never match a row.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((OpportunityPureflex) vo).getRequestId() == null)
			throw new IllegalArgumentException("OpportunityPureflex is not created yet, the RequestId is null.");
	}

    /**
     * Passes getSQL_FIND_BY_SUBMISSION_ID and the id as the only parameter to the inherited find,
     * then casts the result to OpportunityPureflex.
     */
    public OpportunityPureflex findBySubmissionId(Long submissionId)
    	throws Exception 
	{
        return (OpportunityPureflex) find(getSQL_FIND_BY_SUBMISSION_ID(), new Object[] {submissionId});
	}

    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		
		// Validation and mapForInsert both run before a connection is fetched. The mapped array is
		// built even when the all-timestamps branch replaces it with its own array.
		validatePkForInsert(vo);
		Object[] values = mapForInsert(vo);
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rsGeneratedKeys = null;
		try {
			// The connection belongs to the Transaction for connectionName and is not closed in
			// this method. The finally block releases only the statement and the key result set.
			con = Transaction.getInstance(connectionName).getConnectionForTransaction();
			
			// A status equal to either submitted constant, the plain one or the French one, takes
			// a variant that fills SUBMITTED_TS. Any other status uses the plain insert and leaves
			// SUBMITTED_TS to the table.
			if ((((OpportunityPureflex)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED ||
			     ((OpportunityPureflex)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH) 
			   ) {
			  

			   // createdTs is checked only on the submitted path; for other statuses getSQL_INSERT
			   // is used and createdTs is not written. Example: createdTs t0 stores t0 in
			   // SUBMITTED_TS, CREATED_TS and UPDATED_TS alike.
			   if (((OpportunityPureflex)vo).getCreatedTs() != null ) {
			      Object[] valuesWithTimestamp = this.mapForInsertWithAllTS(vo);
			      ps = prepareStatement(con, getSQL_INSERT_WITH_ALL_TS(), true, valuesWithTimestamp);
			   } else {
			      // With no createdTs, SUBMITTED_TS comes from the database's current timestamp,
			      // and CREATED_TS and UPDATED_TS get the table's defaults.
			      ps = prepareStatement(con, getSQL_INSERT_WITH_SUBMITTED_TS(), true, values);
			   }					
			} else {
				// Passes true as on the other insert branches, and generated keys are read after
				// execution; update passes false instead.
				ps = prepareStatement(con, getSQL_INSERT(), true , values);
			} 
			
			// When executeUpdate reports zero rows, the check below throws DAOException rather
			// than going on to read generated keys.
			int affectedRows = ps.executeUpdate();
			
			if (affectedRows == 0) {
	            throw new DAOException("Insert operation failed, no rows affected.");
	        }

			// Returns the first generated key, or null when none was generated
			rsGeneratedKeys = ps.getGeneratedKeys();
			Long newId = null;
			if (rsGeneratedKeys.next()) {
				newId = rsGeneratedKeys.getLong(1);
			}
			
			return newId;
			
		} finally {
			// Runs on both success and failure. On an early exception rsGeneratedKeys is still
			// null when it is passed here.
			close(ps, rsGeneratedKeys);
		}
	
	}

    
	
    /**
     * Overrides update so a submitted status alone does not move SUBMITTED_TS; isUpdateSubmittedTS
     * must also be true. This lets an already-submitted record be saved again while keeping its
     * submission time.
     */
    @Override
	public <T extends GridCapableEntity> void update(T vo) throws Exception {
		
		// A null request id is rejected before mapping, and mapForUpdate's array is shared by both
		// update statements.
		validatePkForUpdate(vo);
		Object[] values = mapForUpdate(vo);
		
		Connection con = null;
		PreparedStatement ps = null;
				
		try {
			// Like insert, it uses the transaction's connection and closes only the statement,
			// never the connection.
			con = Transaction.getInstance(connectionName).getConnectionForTransaction();
			if ((((OpportunityPureflex)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED ||
					((OpportunityPureflex)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH) &&
					((OpportunityPureflex)vo).isUpdateSubmittedTS()) 
			{

				    // Binds the same array as the plain update, because SUBMITTED_TS is set by a
				    // SQL literal and adds no placeholder.
				    ps = prepareStatement(con, getSQL_UPDATE_WITH_SUBMITTED(), false, values);
			    
			} else {
				    ps = prepareStatement(con, getSQL_UPDATE(), false, values);
			}
			
			int affectedRows = ps.executeUpdate();
	        
			// Zero rows means that no row has this REQUEST_ID together with the entity's
			// UPDATED_TS: either the row is missing or it was updated after this entity was read.
			if (affectedRows == 0) {
	            throw new DAOException("Updating failed, no rows affected.");
	        }
	
		} finally {
			// Closes only the statement, because update opens no result set.
			close(ps);
		}
		
	}
	
	/**
	 * Has the same columns and bound values as getSQL_INSERT plus SUBMITTED_TS, which is taken
	 * from current timestamp in SQL. That is why mapForInsert's array binds to it unchanged.
	 */
	protected String getSQL_INSERT_WITH_SUBMITTED_TS(){
		return        
        " insert into DEAL.OPPORTUNITY_PUREFLEX (" +
		"PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, " +
		"PROPOSED_HW, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, " +
		"REQUEST_ID, " +
		"SUBMISSION_ID , " +
		"IN_GPP_FLAG , " +
		"GPP_NUMBER , " +
		"DISTRIBUTOR_CDE ,  " +
		"DISTRIBUTOR_CONTACT_NAME , " +
		"DISTRIBUTOR_CONTACT_EMAIL , " +
		"APPLICATIONS_TO_INSTALL ,  " +
		"ENDUSER_INSTALL_DT , " +
		"OPPORTUNITY_LIST_PRICE , " +
		"OPPORTUNITY_DISC_REVENUE , " +
		"SELL_EXCLUSIVE_FLAG , " +
		"OPPORTUNITY_STATUS_CDE , " +
		"DEAL_REG_NUMBER, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, ATTENTION, PARITY, IVR, SECTOR_FLAG," 
		+ " ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS" 
		+ ") values (?, " +
		"?,   ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",  ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ? " +
		",     ?, ? ,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  " +
		",current timestamp    " +
		") ";
	}
	
    /**
     * Identical to getSQL_UPDATE except that it also sets SUBMITTED_TS = current timestamp. It has
     * the same placeholder order, so mapForUpdate serves both statements.
     */
    protected String getSQL_UPDATE_WITH_SUBMITTED(){
    		return        
          " update DEAL.OPPORTUNITY_PUREFLEX set " +
          "PRIMARY_EMAIL = ?, DOCLINK = ?, COMMENTS = ?, SENT_TO_BPM_TS= ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ?, " +
          "PROPOSED_HW = ?, CMR = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?, DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, " +
          "UPDATED_TS = current timestamp, SUBMISSION_ID = ?, IN_GPP_FLAG = ?  ,     GPP_NUMBER = ?  ,     " +
          "DISTRIBUTOR_CDE = ?  ,     " +
          "DISTRIBUTOR_CONTACT_NAME = ?  ,     " +
          "DISTRIBUTOR_CONTACT_EMAIL = ?  ,  " +
          "APPLICATIONS_TO_INSTALL = ?  ,     " +
          "ENDUSER_INSTALL_DT = ?  ,     " +
          "OPPORTUNITY_LIST_PRICE = ?  ,     " +
          "OPPORTUNITY_DISC_REVENUE = ?  ,     " +
          "SELL_EXCLUSIVE_FLAG = ?  ,     " +
          "OPPORTUNITY_STATUS_CDE = ?  ,     " +
          "DEAL_REG_NUMBER = ?,  ISV_FLAG = ?, ISV_INSTALLED_FLAG = ?, DATA_MANAGED_FLAG = ?," +
          " ATTENTION = ?, PARITY = ?, IVR = ?, SECTOR_FLAG = ?, ACCOUNT_CHECKS = ? , UPDATED_BY = ?, SUBMITTED_TS = current timestamp, DECISION_FINAL_TS = coalesce(?, DECISION_FINAL_TS)  " + 
          " where REQUEST_ID = ? and UPDATED_TS = ?"; 
    	}
	
	
/**
 * Repeats mapForInsert's order and then appends createdTs three times, once each for SUBMITTED_TS,
 * CREATED_TS and UPDATED_TS in getSQL_INSERT_WITH_ALL_TS.
 */
protected Object[] mapForInsertWithAllTS(GridCapableEntity vo) {
	OpportunityPureflex entity = (OpportunityPureflex) vo;
	Object[] values = {
			entity.getPrimaryEmail(), 
			entity.getDoclink(),
			entity.getComments(),
			
			entity.getSentToBpmTs(),
			entity.getExpireType(),
			entity.getGppFocalpoint(),
			
			entity.getProposedHw(), 
			entity.getCmr(), 
			entity.getCustId(),
			
			entity.getRegTypeCde(),
			entity.getPrevRequestNumber(),
			entity.getDecisionFinalDt(),
			entity.getRegExpiredDt(),
			
			entity.getRequestId(), 
			entity.getSubmissionId(), 
            entity.getInGppFlag()==true?"Y":"N",
			entity.getGppNumber(), 
			entity.getDistributorCde(),
			entity.getDistributorContactName(),
			entity.getDistributorContactEmail(), 
			entity.getApplicationsToInstall(),
			entity.getEnduserInstallDt(),
			
			entity.getOpportunityListPrice(),
			entity.getOpportunityDiscRevenue(),
			entity.getSellExclusiveFlag() == true?"Y":"N",
			entity.getOpportunityStatusCde(),
			
			entity.getDealRegNumber(),
			
			entity.getIsvFlag() == true?"Y":"N",
			entity.getIsvInstalledFlag() == true?"Y":"N",
			
			entity.getDataManagedFlag()==true?"Y":"N",
			entity.getAttention()==true?"Y":"N",
			entity.getParity()==true?"Y":"N",
			entity.getIvr()==true?"Y":"N",
			entity.getSectorFlag()==true?"Y":"N",
			entity.getAccountChecks(),
			entity.getUpdatedBy(),
			entity.getCreatedTs(),
			entity.getCreatedTs(),
			entity.getCreatedTs()
			
			};
	
  return values;
}

/**
 * Extends getSQL_INSERT_WITH_SUBMITTED_TS with CREATED_TS and UPDATED_TS, and binds all three
 * timestamps through placeholders instead of current timestamp. It is used only when a submitted
 * entity already carries createdTs.
 */
protected String getSQL_INSERT_WITH_ALL_TS(){
	return        
    " insert into DEAL.OPPORTUNITY_PUREFLEX (" +
	"PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, " +
	"PROPOSED_HW, CMR, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER, DECISION_FINAL_DT, REG_EXPIRED_DT, " +
	"REQUEST_ID, " +
	"SUBMISSION_ID , " +
	"IN_GPP_FLAG , " +
	"GPP_NUMBER , " +
	"DISTRIBUTOR_CDE ,  " +
	"DISTRIBUTOR_CONTACT_NAME , " +
	"DISTRIBUTOR_CONTACT_EMAIL , " +
	"APPLICATIONS_TO_INSTALL ,  " +
	"ENDUSER_INSTALL_DT , " +
	"OPPORTUNITY_LIST_PRICE , " +
	"OPPORTUNITY_DISC_REVENUE , " +
	"SELL_EXCLUSIVE_FLAG , " +
	"OPPORTUNITY_STATUS_CDE , " +
	"DEAL_REG_NUMBER, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, ATTENTION, PARITY, IVR, SECTOR_FLAG," 
	+ " ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, CREATED_TS, UPDATED_TS" 
	+ ") values (?, " +
	"?,   ? " +
	",     ? " +
	",     ? " +
	",     ? " +
	",     ? " +
	",     ? " +
	",  ? " +
	",     ? " +
	",     ? " +
	",     ? " +
	",     ? " +
	",     ? " +
	",     ? " +
	",     ? " +
	",     ? " +
	",     ? " +
	",     ?, ? ,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  " +
	",?,?,?    " +
	") ";
}





}
