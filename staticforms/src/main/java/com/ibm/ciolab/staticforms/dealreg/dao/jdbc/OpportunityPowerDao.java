/*
 * Reads and writes rows of DEAL.OPPORTUNITY_POWER for the CrudDao framework. Entities are turned
 * into positional parameter arrays for writes, and result rows are turned back into
 * OpportunityPower objects. Each SQL getter is paired with a map method, and the array order must
 * follow that statement's placeholders exactly because values are bound by position. insert and
 * update are overridden to choose a statement from the entity's status code, so a submitted record
 * gets SUBMITTED_TS from the database or, on insert, from the entity's created time. Updates also
 * match on UPDATED_TS, so a row changed since it was read is not overwritten and the call throws
 * DAOException.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPowerDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Boolean columns are stored as "Y"/"N" strings: each map method converts the boolean getters with
 * a ternary, and mapForSelect converts them back. Every write here runs on the connection that
 * Transaction holds for connectionName, and these methods close only their statements and key
 * result sets, never the connection.
 */
public final class OpportunityPowerDao extends CrudDao implements IOpportunityPowerDao {
	/**
	 * Every select ends with the constant 'Y' as PERSISTENT. mapForSelect reads it under the label
	 * "persistent", and JDBC label lookup ignores case. The three selects list the same columns,
	 * so a column added to one must be added to all three and also read in mapForSelect.
	 */
	protected String getSQL_FIND_BY_ID() { return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG,  ISV_INSTALLED_FLAG,  DATA_MANAGED_FLAG,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  OPPORTUNITY_TYPE_CDE,  PROPOSED_OS,  APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS,  OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, SUPPORT_DOC_CDE, DECISION_FINAL_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID, 'Y' as PERSISTENT from DEAL.OPPORTUNITY_POWER where   REQUEST_ID = ?   "; }
	/**
	 * Same columns as the key lookup, but filtered on SUBMISSION_ID instead of REQUEST_ID. Used by
	 * findBySubmissionId.
	 */
	protected String getSQL_FIND_BY_SUBMISSION_ID() { return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID,  IN_GPP_FLAG, ISV_FLAG,  ISV_INSTALLED_FLAG,  DATA_MANAGED_FLAG,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  OPPORTUNITY_TYPE_CDE,  PROPOSED_OS,  APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS,  OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, SUPPORT_DOC_CDE, DECISION_FINAL_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID, 'Y' as PERSISTENT from DEAL.OPPORTUNITY_POWER where   SUBMISSION_ID = ?   "; }
	/**
	 * Returns every row ordered by REQUEST_ID, with no filter or paging in the statement.
	 */
	protected String getSQL_LIST_ORDER_BY_ID() { return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG,  ISV_INSTALLED_FLAG,  DATA_MANAGED_FLAG,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  OPPORTUNITY_TYPE_CDE,  PROPOSED_OS,  APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS, OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, SUPPORT_DOC_CDE, DECISION_FINAL_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID, 'Y' as PERSISTENT from  DEAL.OPPORTUNITY_POWER order by    REQUEST_ID   "; }
	/**
	 * Bound from mapForInsert in column order. CREATED_TS, UPDATED_TS and SUBMITTED_TS are not
	 * listed, so they take the table's default or NULL. Here UPDATED_BY, SUPPORT_DOC_CDE and
	 * DECISION_FINAL_TS come in that order, but the update statements put DECISION_FINAL_TS before
	 * SUPPORT_DOC_CDE, so the two map methods differ at that spot.
	 */
	protected String getSQL_INSERT(){ return " insert into DEAL.OPPORTUNITY_POWER (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE, DISTRIBUTOR_CONTACT_NAME, DISTRIBUTOR_CONTACT_EMAIL, OPPORTUNITY_TYPE_CDE, PROPOSED_OS, APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG, OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR,SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUPPORT_DOC_CDE, DECISION_FINAL_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG,ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID)values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?) "; }
	/**
	 * UPDATED_TS is set to current timestamp by the database and has no placeholder. The two where
	 * placeholders come last: REQUEST_ID, then the UPDATED_TS the entity was read with. If another
	 * write has changed UPDATED_TS since that read, no row matches and update throws DAOException.
	 */
	protected String getSQL_UPDATE(){ return " update DEAL.OPPORTUNITY_POWER set PRIMARY_EMAIL = ?, DOCLINK = ?, COMMENTS = ?, SENT_TO_BPM_TS = ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ?, PROPOSED_HW = ?, CMR = ?, ENDUSER_INSTALL_DT = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?,PARENT_REQ_NUM=?, DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp, UPGRADE_DATA = ?, COMPETITIVE_DATA = ?, GPP_NUMBER = ?, OPPORTUNITY_DISC_REVENUE = ?,  SUBMISSION_ID = ?  , IN_GPP_FLAG = ?, ISV_FLAG = ?  ,     ISV_INSTALLED_FLAG = ?  ,     DATA_MANAGED_FLAG = ?  ,     DISTRIBUTOR_CDE = ?  ,     DISTRIBUTOR_CONTACT_NAME = ?  ,     DISTRIBUTOR_CONTACT_EMAIL = ?  ,     OPPORTUNITY_TYPE_CDE = ?  ,     PROPOSED_OS = ?  ,     APPLICATIONS_TO_INSTALL = ?  ,    SELL_EXCLUSIVE_FLAG = ?  ,     OPPORTUNITY_STATUS_CDE = ?  ,     DEAL_REG_NUMBER = ?, OPPORTUNITY_LIST_PRICE = ? , ATTENTION = ?, PARITY = ?, IVR = ?, SECTOR_FLAG = ?, ACCOUNT_CHECKS = ? , UPDATED_BY = ? , DECISION_FINAL_TS = ?, SUPPORT_DOC_CDE = ?, OPPORTUNITY_END_USER_PRICE = ?, NET_NEW_PRODUCT_DATA = ?, TECH_REFRESH_DATA = ?, HW_CONSOLIDATION_DATA = ?, ANOTHER_BP_FLAG = ?, ISV_TYPE_CDE = ?, ISV_NEW_DATA = ?, ISV_ADDITIONAL_DATA = ?, ISV_VERSION_DATA = ?, ISV_RELEASE_DATA = ?, PARENT_REQUEST_ID = ?  where    REQUEST_ID = ?   and UPDATED_TS = ?  "; }
	/**
	 * Deletes by REQUEST_ID alone, with no UPDATED_TS check. The single parameter comes from
	 * mapForDelete.
	 */
	protected String getSQL_DELETE() { return "delete from DEAL.OPPORTUNITY_POWER where     REQUEST_ID = ? "; }
	
	protected Object[] mapForDelete(GridCapableEntity vo) {
		// Casts to Opportunity rather than OpportunityPower, so any Opportunity carrying a request
		// id can be mapped for delete.
		Opportunity opportunityPower = (Opportunity)vo;
    	Object[] values = new Object[] {
			opportunityPower.getRequestId()
		};
		return values;
	}
    
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        // The cast throws ClassCastException for any entity that is not an OpportunityPower.
        OpportunityPower opportunity = (OpportunityPower)vo;
        String anotherBpFlag = opportunity.getAnotherBpFlag();
        
        // ANOTHER_BP_FLAG is held as a string on the entity. A null stays null and is written as
        // NULL, "true" in any letter case becomes "Y", and any other text becomes "N". For
        // example, "TRUE" gives "Y" and "yes" gives "N".
        String anotherBpFlagValue = (anotherBpFlag == null? null : (opportunity.getAnotherBpFlag().equalsIgnoreCase("true")?"Y":"N"));
        
        // Order follows getSQL_UPDATE, which shares its placeholders with
        // getSQL_UPDATE_WITH_SUBMITTED: the set values come first, then requestId and updatedTs
        // for the where clause. Unlike mapForInsert, requestId is not at position 20, and
        // decisionFinalTs precedes supportDocCde. PARENT_REQ_NUM is bound from getParentRequestId,
        // and PARENT_REQUEST_ID from getParentReqIdForInc.
        Object[] values = new Object[] {
        		opportunity.getPrimaryEmail(),
                opportunity.getDoclink(),
                opportunity.getComments(),
                opportunity.getSentToBpmTs(),
                opportunity.getExpireType(),
                opportunity.getGppFocalpoint(),
                opportunity.getProposedHw(),
                opportunity.getCmr(),
                opportunity.getEnduserInstallDt(),
                opportunity.getCustId(),
                opportunity.getRegTypeCde(),
                opportunity.getPrevRequestNumber(),
                opportunity.getParentRequestId(),
                opportunity.getDecisionFinalDt(),
                opportunity.getRegExpiredDt(),
                opportunity.getUpgradeData(),
                opportunity.getCompetitiveData(),
                opportunity.getGppNumber(),
                opportunity.getOpportunityDiscRevenue(),
                opportunity.getSubmissionId(),
                opportunity.getInGppFlag()? "Y":"N",
                opportunity.getIsvFlag()? "Y":"N",
                opportunity.getIsvInstalledFlag()? "Y":"N",
                opportunity.getDataManagedFlag()? "Y":"N",
                opportunity.getDistributorCde(),
                opportunity.getDistributorContactName(),
                opportunity.getDistributorContactEmail(),
                opportunity.getOpportunityTypeCde(),
                opportunity.getProposedOs(),
                opportunity.getApplicationsToInstall(),
                opportunity.getSellExclusiveFlag()? "Y":"N",
                opportunity.getOpportunityStatusCde(),
                opportunity.getDealRegNumber(),
                opportunity.getOpportunityListPrice(),
                opportunity.getAttention()? "Y":"N",
                opportunity.getParity()? "Y":"N",
                opportunity.getIvr()? "Y":"N",
                opportunity.getSectorFlag()? "Y":"N",
                opportunity.getAccountChecks(),
                opportunity.getUpdatedBy(),
                opportunity.getDecisionFinalTs(),
                opportunity.getSupportDocCde(),
                opportunity.getOpportunityEndUserPrice(),
                opportunity.getNetNewProductData(),
        		opportunity.getTechRefreshData(),
        		opportunity.getHwConsolidationData(),
        		anotherBpFlagValue,
                opportunity.getIsvTypeCde(),
                opportunity.getIsvNewData(),
                opportunity.getIsvAdditionalData(),
                opportunity.getIsvVersionData(),
                opportunity.getIsvReleaseData(),				                
                opportunity.getParentReqIdForInc(),
			    opportunity.getRequestId(),
                opportunity.getUpdatedTs()
        };
        // Returns 55 values. The submitted variant of the update needs no extra one, because its
        // SUBMITTED_TS takes current timestamp.
        return values;
    }

	protected Object[] mapForInsert(GridCapableEntity vo) {
		// Like mapForUpdate, this throws ClassCastException for a non-OpportunityPower, and it
		// converts ANOTHER_BP_FLAG the same way.
		OpportunityPower opportunity = (OpportunityPower)vo;
	    String anotherBpFlag = opportunity.getAnotherBpFlag();
	    
	    String anotherBpFlagValue = (anotherBpFlag == null? null : (opportunity.getAnotherBpFlag().equalsIgnoreCase("true")?"Y":"N"));
    	// Order follows the getSQL_INSERT column list. requestId sits at position 20 just before
    	// submissionId, updatedBy is followed by supportDocCde and then decisionFinalTs, and
    	// parentReqIdForInc is last, giving 54 values. getSQL_INSERT_WITH_SUBMITTED_TS reuses this
    	// array unchanged because its extra column has no placeholder.
    	Object[] values = new Object[] {
				opportunity.getPrimaryEmail(),
				opportunity.getDoclink(),
		    	opportunity.getComments(),
		    	opportunity.getSentToBpmTs(),
		    	opportunity.getExpireType(),
		    	opportunity.getGppFocalpoint(),
		    	opportunity.getProposedHw(),
		    	opportunity.getCmr(),
		    	opportunity.getEnduserInstallDt(),
		    	opportunity.getCustId(),
		    	opportunity.getRegTypeCde(),
		    	opportunity.getPrevRequestNumber(),
				opportunity.getParentRequestId(),
		    	opportunity.getDecisionFinalDt(),
		    	opportunity.getRegExpiredDt(),
		    	opportunity.getUpgradeData(),
		    	opportunity.getCompetitiveData(),
		    	opportunity.getGppNumber(),
		    	opportunity.getOpportunityDiscRevenue(),
		    	opportunity.getRequestId(),
		    	opportunity.getSubmissionId(),
		    	opportunity.getInGppFlag()? "Y":"N",
		    	opportunity.getIsvFlag()? "Y":"N",
		    	opportunity.getIsvInstalledFlag()? "Y":"N",
		    	opportunity.getDataManagedFlag()? "Y":"N",
		    	opportunity.getDistributorCde(),
		    	opportunity.getDistributorContactName(),
		    	opportunity.getDistributorContactEmail(),
		    	opportunity.getOpportunityTypeCde(),
		    	opportunity.getProposedOs(),
		    	opportunity.getApplicationsToInstall(),
		    	opportunity.getSellExclusiveFlag()? "Y":"N",
		    	opportunity.getOpportunityStatusCde(),
		    	opportunity.getDealRegNumber(),
		    	opportunity.getOpportunityListPrice(),
		    	opportunity.getAttention()? "Y":"N",
		    	opportunity.getParity()?"Y":"N",
		    	opportunity.getIvr()? "Y":"N",
		    	opportunity.getSectorFlag()? "Y":"N",
		    	opportunity.getAccountChecks(),
		    	opportunity.getUpdatedBy(),
		    	opportunity.getSupportDocCde(),
		    	opportunity.getDecisionFinalTs(),
		    	opportunity.getOpportunityEndUserPrice(),
                opportunity.getNetNewProductData(),
                opportunity.getTechRefreshData(),
                opportunity.getHwConsolidationData(),
                anotherBpFlagValue,
		    	opportunity.getIsvTypeCde(),
		    	opportunity.getIsvNewData(),
		    	opportunity.getIsvAdditionalData(),
		    	opportunity.getIsvVersionData(),
		    	opportunity.getIsvReleaseData(),
		    	opportunity.getParentReqIdForInc()
		};
		return values;
	}
    
    @Override
    protected Opportunity mapForSelect(ResultSet resultSet        ) throws SQLException {
    	String anotherBpFlag = resultSet.getString("ANOTHER_BP_FLAG");
    	// Reverse of the write conversion: "Y" gives "true", any other non-null value such as "N"
    	// gives "false", and SQL NULL stays null.
    	String anotherBpFlagValue = (anotherBpFlag == null? null : (resultSet.getString("ANOTHER_BP_FLAG").equals("Y")?"true":"false"));
    	
        // SUBMISSION_ID is read with getLong, which yields 0 for SQL NULL. CUST_ID and the code
        // columns go through setNullableLong instead. The "persistent" argument is true for every
        // row, since each select supplies the constant 'Y'.
        OpportunityPower oppPower = new OpportunityPower(
	        resultSet.getString("COMMENTS"),
	        resultSet.getTimestamp("SENT_TO_BPM_TS"),
	        resultSet.getString("EXPIRE_TYPE"),
	        resultSet.getString("GPP_FOCALPOINT"),
	        resultSet.getString("PROPOSED_HW"),
	        setNullableLong(resultSet, "CUST_ID"),
	        resultSet.getString("REQUEST_ID"),
	        resultSet.getLong("SUBMISSION_ID"),
	        setNonNullableBoolean(resultSet, "IN_GPP_FLAG"),
	        setNonNullableBoolean(resultSet, "ISV_FLAG"),
	        setNonNullableBoolean(resultSet, "ISV_INSTALLED_FLAG"),
	        setNonNullableBoolean(resultSet, "DATA_MANAGED_FLAG"),
	        setNullableLong(resultSet, "DISTRIBUTOR_CDE"),
	        resultSet.getString("DISTRIBUTOR_CONTACT_NAME"),
	        resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"),
	        setNullableLong(resultSet, "OPPORTUNITY_TYPE_CDE"),
	        resultSet.getString("PROPOSED_OS"),
	        resultSet.getString("APPLICATIONS_TO_INSTALL"),
	        setNonNullableBoolean(resultSet, "SELL_EXCLUSIVE_FLAG"),
	        setNullableLong(resultSet, "OPPORTUNITY_STATUS_CDE"),
	        resultSet.getString("DEAL_REG_NUMBER"),
	        resultSet.getTimestamp("CREATED_TS"),
	        resultSet.getTimestamp("UPDATED_TS"),
	        resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
	        resultSet.getString("persistent").equals("Y"),
	        resultSet.getBigDecimal("OPPORTUNITY_DISC_REVENUE"),
	        resultSet.getString("GPP_NUMBER"),
	        resultSet.getString("UPGRADE_DATA"),
	        resultSet.getString("COMPETITIVE_DATA"),
			resultSet.getDate("DECISION_FINAL_DT"),
			resultSet.getDate("REG_EXPIRED_DT"),
			setNullableLong(resultSet,"REG_TYPE_CDE"),
	        resultSet.getString("PREV_REQUEST_NUMBER"),
	        resultSet.getString("PARENT_REQ_NUM"),
			resultSet.getDate("ENDUSER_INSTALL_DT"),
			resultSet.getString("CMR"),
	        setNonNullableBoolean(resultSet, "ATTENTION"),
	        setNonNullableBoolean(resultSet, "PARITY"),
	        setNonNullableBoolean(resultSet, "IVR"),
	        setNonNullableBoolean(resultSet, "SECTOR_FLAG"),
	        resultSet.getString("ACCOUNT_CHECKS"),
	        resultSet.getString("UPDATED_BY"),
	        resultSet.getString("DOCLINK"),
	        resultSet.getBigDecimal("OPPORTUNITY_END_USER_PRICE"),
	        resultSet.getString("NET_NEW_PRODUCT_DATA"),
	        resultSet.getString("TECH_REFRESH_DATA"),
	        resultSet.getString("HW_CONSOLIDATION_DATA"),
	        anotherBpFlagValue,
	        setNullableLong(resultSet,"ISV_TYPE_CDE"),
	        resultSet.getString("ISV_NEW_DATA"),
	        resultSet.getString("ISV_ADDITIONAL_DATA"),
	        resultSet.getString("ISV_VERSION_DATA"),
	        resultSet.getString("ISV_RELEASE_DATA"),
	        resultSet.getString("PARENT_REQUEST_ID")
	    );
        // These four columns are not constructor arguments, so they are set afterwards.
        // SUBMITTED_TS is never bound by mapForInsert or mapForUpdate. It gets its value from the
        // database's current timestamp, or from getCreatedTs in mapForInsertWithAllTS.
        oppPower.setSubmitted_ts(resultSet.getTimestamp("SUBMITTED_TS"));
        oppPower.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));
        oppPower.setSupportDocCde(resultSet.getString("SUPPORT_DOC_CDE"));
        oppPower.setDecisionFinalTs(resultSet.getTimestamp("DECISION_FINAL_TS"));
        
        
		return oppPower;
	}    

	/**
	 * Called first in insert, before any connection or statement is taken. A missing request id
	 * therefore fails with IllegalArgumentException and nothing reaches the database.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if(((Opportunity)vo).getRequestId() == null)
			throw new IllegalArgumentException("The RequestId cannot be null.");
	}

	/**
	 * The same null check, run first in update. It casts to Opportunity, so the OpportunityPower
	 * cast in mapForUpdate comes after it.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if(((Opportunity)vo).getRequestId() == null)
			throw new IllegalArgumentException("OpportunityPower is not created yet, the RequestId is null.");
	}
	

	/**
	 * Passes the submission id as the only parameter and casts the result of the inherited find to
	 * OpportunityPower.
	 */
	public OpportunityPower findBySubmissionId(Long submissionId) throws Exception{
	    return (OpportunityPower)find(getSQL_FIND_BY_SUBMISSION_ID(), new Object[] {submissionId});
	}

	
    /**
     * Chooses the insert statement by status. If the status is either submitted constant and a
     * created time is set, it uses getSQL_INSERT_WITH_ALL_TS. If the status is submitted but there
     * is no created time, it uses getSQL_INSERT_WITH_SUBMITTED_TS. Any other status uses
     * getSQL_INSERT.
     */
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		validatePkForInsert(vo);

		// Built in every branch, but the all-timestamps branch binds the array from
		// mapForInsertWithAllTS instead.
		Object[] values = mapForInsert(vo);

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {
			// The connection belongs to the Transaction for this connectionName. The finally block
			// closes only the statement and the key result set, never the connection.
			connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
			if(((OpportunityPower) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED || ((OpportunityPower) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH)
			{
			    if(((OpportunityPower) vo).getCreatedTs() != null){
			        // Writes the entity's created time into SUBMITTED_TS, CREATED_TS and
			        // UPDATED_TS. A later update must therefore send that same value as UPDATED_TS
			        // to match the row.
			        Object[] valuesWithTimestamp = mapForInsertWithAllTS(vo);
                    preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_ALL_TS(), true, valuesWithTimestamp);
			    }
			    else {
			        // The database supplies SUBMITTED_TS as current timestamp, while CREATED_TS
			        // and UPDATED_TS are left to the table.
			        preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_SUBMITTED_TS(), true, values);
			    }
			}
			else
			{
			    // Non-submitted statuses insert without any timestamp columns.
			    preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
			}

			// Passing true here, then reading getGeneratedKeys below, is what separates insert
			// from update, which passes false and reads no keys.
			int affectedRows = preparedStatement.executeUpdate();

			// Zero affected rows becomes DAOException. Driver errors still surface as SQLException
			// from executeUpdate.
			if (affectedRows == 0) {
				throw new DAOException("Insert operation failed, no rows affected.");
			}

			// Returns the first column of the first generated-key row as a Long, or null when no
			// key row comes back. A SQL NULL key would read as 0 through getLong. REQUEST_ID
			// itself comes from the caller through mapForInsert.
			generatedKeys = preparedStatement.getGeneratedKeys();
			Long insertedKeyValue = null;
			if (generatedKeys.next()) {
				insertedKeyValue = generatedKeys.getLong(1);
			}

			return insertedKeyValue;
		} finally {
			close(preparedStatement, generatedKeys);
		}
    }
	
    @Override
    public <T extends GridCapableEntity> void update(T vo) throws Exception {
		validatePkForUpdate(vo);

		// Both update statements take this same 55-value array, since the submitted variant adds
		// no placeholder.
		Object[] values = mapForUpdate(vo);

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			// Taken after validation and mapping, so a null request id or a wrong entity type
			// never gets as far as the transaction.
			connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
            if((((OpportunityPower) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED ||
               ((OpportunityPower) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH)&& 
                ((OpportunityPower) vo).isUpdateSubmittedTS()){
                preparedStatement = prepareStatement(connection, getSQL_UPDATE_WITH_SUBMITTED(), false, values);
            }
            else {
                preparedStatement = prepareStatement(connection, getSQL_UPDATE(), false, values);
            }
			// Zero rows means either no row has this REQUEST_ID or its UPDATED_TS no longer
			// matches the entity's. Both cases end in DAOException. This method does not refresh
			// the entity's UPDATED_TS after success, so calling update twice with the same object
			// fails the second time.
			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				throw new DAOException("Updating failed, no rows affected.");
			}
		} finally {
			close(preparedStatement);
		}
    }
    
    /**
     * Same columns and order as getSQL_INSERT, with SUBMITTED_TS added after DECISION_FINAL_TS as
     * current timestamp. That column has no placeholder, so mapForInsert's array binds unchanged.
     */
    protected String getSQL_INSERT_WITH_SUBMITTED_TS(){ return " insert into DEAL.OPPORTUNITY_POWER (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE, DISTRIBUTOR_CONTACT_NAME, DISTRIBUTOR_CONTACT_EMAIL, OPPORTUNITY_TYPE_CDE, PROPOSED_OS, APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG, OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR,SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUPPORT_DOC_CDE, DECISION_FINAL_TS, SUBMITTED_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID)values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,current timestamp, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) "; }
    /**
     * Same placeholders and order as getSQL_UPDATE. The only difference is SUBMITTED_TS = current
     * timestamp after UPDATED_BY, so mapForUpdate serves both.
     */
    protected String getSQL_UPDATE_WITH_SUBMITTED(){ return " update DEAL.OPPORTUNITY_POWER set PRIMARY_EMAIL = ?, DOCLINK = ?, COMMENTS = ?, SENT_TO_BPM_TS = ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ?, PROPOSED_HW = ?, CMR = ?, ENDUSER_INSTALL_DT = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?,PARENT_REQ_NUM=?, DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp, UPGRADE_DATA = ?, COMPETITIVE_DATA = ?, GPP_NUMBER = ?, OPPORTUNITY_DISC_REVENUE = ?,  SUBMISSION_ID = ?  , IN_GPP_FLAG = ?, ISV_FLAG = ?  ,     ISV_INSTALLED_FLAG = ?  ,     DATA_MANAGED_FLAG = ?  ,     DISTRIBUTOR_CDE = ?  ,     DISTRIBUTOR_CONTACT_NAME = ?  ,     DISTRIBUTOR_CONTACT_EMAIL = ?  ,     OPPORTUNITY_TYPE_CDE = ?  ,     PROPOSED_OS = ?  ,     APPLICATIONS_TO_INSTALL = ?  ,    SELL_EXCLUSIVE_FLAG = ?  ,     OPPORTUNITY_STATUS_CDE = ?  ,     DEAL_REG_NUMBER = ?, OPPORTUNITY_LIST_PRICE = ? , ATTENTION = ?, PARITY = ?, IVR = ?, SECTOR_FLAG = ?, ACCOUNT_CHECKS = ? , UPDATED_BY = ?  ,SUBMITTED_TS = current timestamp , DECISION_FINAL_TS = ?, SUPPORT_DOC_CDE = ?, OPPORTUNITY_END_USER_PRICE = ?, NET_NEW_PRODUCT_DATA = ?, TECH_REFRESH_DATA = ?, HW_CONSOLIDATION_DATA = ?, ANOTHER_BP_FLAG = ?, ISV_TYPE_CDE = ?, ISV_NEW_DATA = ?, ISV_ADDITIONAL_DATA = ?, ISV_VERSION_DATA = ?, ISV_RELEASE_DATA = ?, PARENT_REQUEST_ID = ?   where    REQUEST_ID = ?   and UPDATED_TS = ?  "; }
    
    /**
     * Follows mapForInsert's order but adds getCreatedTs three times after decisionFinalTs, for
     * SUBMITTED_TS, CREATED_TS and UPDATED_TS, giving 57 values. In this class it is called only
     * from insert, when the status is submitted and getCreatedTs() is not null.
     */
    protected Object[] mapForInsertWithAllTS(GridCapableEntity vo) {
        OpportunityPower opportunity = (OpportunityPower)vo;
        String anotherBpFlag = opportunity.getAnotherBpFlag();
        // Same ANOTHER_BP_FLAG conversion as the other write mappers, so null stays NULL.
        String anotherBpFlagValue = (anotherBpFlag == null? null : (opportunity.getAnotherBpFlag().equalsIgnoreCase("true")?"Y":"N"));
        Object[] values = new Object[] {
                opportunity.getPrimaryEmail(),
                opportunity.getDoclink(),
                opportunity.getComments(),
                opportunity.getSentToBpmTs(),
                opportunity.getExpireType(),
                opportunity.getGppFocalpoint(),
                opportunity.getProposedHw(),
                opportunity.getCmr(),
                opportunity.getEnduserInstallDt(),
                opportunity.getCustId(),
                opportunity.getRegTypeCde(),
                opportunity.getPrevRequestNumber(),
                opportunity.getParentRequestId(),
                opportunity.getDecisionFinalDt(),
                opportunity.getRegExpiredDt(),
                opportunity.getUpgradeData(),
                opportunity.getCompetitiveData(),
                opportunity.getGppNumber(),
                opportunity.getOpportunityDiscRevenue(),
                opportunity.getRequestId(),
                opportunity.getSubmissionId(),
                opportunity.getInGppFlag()? "Y":"N",
                opportunity.getIsvFlag()? "Y":"N",
                opportunity.getIsvInstalledFlag()? "Y":"N",
                opportunity.getDataManagedFlag()? "Y":"N",
                opportunity.getDistributorCde(),
                opportunity.getDistributorContactName(),
                opportunity.getDistributorContactEmail(),
                opportunity.getOpportunityTypeCde(),
                opportunity.getProposedOs(),
                opportunity.getApplicationsToInstall(),
                opportunity.getSellExclusiveFlag()? "Y":"N",
                opportunity.getOpportunityStatusCde(),
                opportunity.getDealRegNumber(),
                opportunity.getOpportunityListPrice(),
                opportunity.getAttention()? "Y":"N",
                opportunity.getParity()? "Y":"N",
                opportunity.getIvr()? "Y":"N",
                opportunity.getSectorFlag()? "Y":"N",
                opportunity.getAccountChecks(),
                opportunity.getUpdatedBy(),
                opportunity.getSupportDocCde(),
                opportunity.getDecisionFinalTs(),
                opportunity.getCreatedTs(),
                opportunity.getCreatedTs(),
                opportunity.getCreatedTs(),
                opportunity.getOpportunityEndUserPrice(),
                opportunity.getNetNewProductData(),
                opportunity.getTechRefreshData(),
                opportunity.getHwConsolidationData(),
                anotherBpFlagValue,
                opportunity.getIsvTypeCde(),
                opportunity.getIsvNewData(),
                opportunity.getIsvAdditionalData(),
                opportunity.getIsvVersionData(),
                opportunity.getIsvReleaseData(),                
                opportunity.getParentReqIdForInc()
        };
        return values;
    }
    /**
     * The three timestamp columns follow DECISION_FINAL_TS in the order mapForInsertWithAllTS
     * fills them. Moving a column here means moving its value in that array.
     */
    protected String getSQL_INSERT_WITH_ALL_TS(){ return " insert into DEAL.OPPORTUNITY_POWER (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE, DISTRIBUTOR_CONTACT_NAME, DISTRIBUTOR_CONTACT_EMAIL, OPPORTUNITY_TYPE_CDE, PROPOSED_OS, APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG, OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR,SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUPPORT_DOC_CDE, DECISION_FINAL_TS, SUBMITTED_TS ,CREATED_TS, UPDATED_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA,ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) "; }

	
	/**
	 * Changes REG_EXPIRED_DT and sets UPDATED_TS to now, with no UPDATED_TS check. A copy of the
	 * row read earlier then fails the update() check instead of writing its own REG_EXPIRED_DT
	 * back. Throws DAOException when no row has this request id.
	 */
	public void updateRegExpireDate(String requestId, Date regExpireDate) throws Exception {
		// Works outside the entity mapping: only the date and the request id are written, and no
		// other column of the row changes.
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		
		try {
			// Gets its connection from the same Transaction lookup as insert and update, and
			// likewise closes only its statement.
			connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
			// Bound by position: the new date first for REG_EXPIRED_DT, then the request id for
			// the where clause. A null date is passed to the driver as given.
			preparedStatement = prepareStatement(connection, getREG_EXPIRE_DATE(), false, new Object[] {regExpireDate,requestId});
			
			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				throw new DAOException("Updating failed, no rows affected.");
			}
		} finally {
			close(preparedStatement);
		}
	}
	
	/**
	 * Private and read only by updateRegExpireDate. Its where clause has just the REQUEST_ID term,
	 * so it takes exactly two parameters, in date then request id order.
	 */
	private  String getREG_EXPIRE_DATE() {
		return "UPDATE DEAL.OPPORTUNITY_POWER SET REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp WHERE REQUEST_ID = ?";
	}
}
