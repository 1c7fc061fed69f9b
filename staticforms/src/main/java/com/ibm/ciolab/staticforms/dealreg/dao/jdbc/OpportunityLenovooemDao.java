/*
 * Moves opportunity records between OpportunityLenovooem entities and the
 * DEAL.OPPORTUNITY_LENOVOOEM table through JDBC. Each getSQL_* string is paired with a mapFor*
 * method that builds a positional Object[] whose order must match that string's ? placeholders,
 * and mapForSelect turns one result row back into an entity. Flags are written as 'Y'/'N' strings
 * and read back as booleans. insert and update choose between SQL variants by the entity's status
 * so that submitted records also get SUBMITTED_TS stamped. update only succeeds while the stored
 * UPDATED_TS still equals the one the entity carries.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLenovooemDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLenovooem;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Declares no fields of its own; the connectionName used for Transaction lookups in insert, update
 * and updateRegExpireDate is inherited.
 */
public final class OpportunityLenovooemDao extends CrudDao implements IOpportunityLenovooemDao {
	

	/**
	 * The three select strings return the same columns plus a literal 'Y' aliased as PERSISTENT.
	 * mapForSelect reads every column by name, so dropping one from any of these strings breaks
	 * that read, while the order of the columns does not matter.
	 */
	protected String getSQL_FIND_BY_ID()
	{
		return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID,  IN_GPP_FLAG, ISV_FLAG,  ISV_INSTALLED_FLAG,  DATA_MANAGED_FLAG,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  OPPORTUNITY_TYPE_CDE,  APPLICATIONS_TO_INSTALL,  OPPORTUNITY_LIST_PRICE,  SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS,  ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, SUPPORT_DOC_CDE, DECISION_FINAL_TS, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, PARENT_REQUEST_ID, 'Y' as PERSISTENT from DEAL.OPPORTUNITY_LENOVOOEM where   REQUEST_ID = ?   ";
	}
	
	/**
	 * Same column list as the find-by-id query, filtered on SUBMISSION_ID instead;
	 * findBySubmissionId supplies the single parameter.
	 */
	protected String getSQL_FIND_BY_SUBMISSION_ID()
	{
		return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG,  ISV_INSTALLED_FLAG,  DATA_MANAGED_FLAG,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  OPPORTUNITY_TYPE_CDE,  APPLICATIONS_TO_INSTALL,  OPPORTUNITY_LIST_PRICE,  SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS,  ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, SUPPORT_DOC_CDE, DECISION_FINAL_TS, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, PARENT_REQUEST_ID, 'Y' as PERSISTENT from DEAL.OPPORTUNITY_LENOVOOEM where SUBMISSION_ID = ?   ";
	}	

	/**
	 * Reads the whole table with no filter, sorted by REQUEST_ID.
	 */
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG,  ISV_INSTALLED_FLAG,  DATA_MANAGED_FLAG,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  OPPORTUNITY_TYPE_CDE,  APPLICATIONS_TO_INSTALL,  OPPORTUNITY_LIST_PRICE,  SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS,  ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, SUPPORT_DOC_CDE, DECISION_FINAL_TS, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG,  PARENT_REQUEST_ID, 'Y' as PERSISTENT from  DEAL.OPPORTUNITY_LENOVOOEM order by    REQUEST_ID   ";
	}

	/**
	 * The column list leaves out SUBMITTED_TS, CREATED_TS and UPDATED_TS, so this statement does
	 * not write them. Its 47 placeholders are filled in order by mapForInsert, and REQUEST_ID is
	 * the 20th.
	 */
	protected String getSQL_INSERT()
	{	
		return " insert into DEAL.OPPORTUNITY_LENOVOOEM (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE, DISTRIBUTOR_CONTACT_NAME, DISTRIBUTOR_CONTACT_EMAIL, OPPORTUNITY_TYPE_CDE, APPLICATIONS_TO_INSTALL, OPPORTUNITY_LIST_PRICE, SELL_EXCLUSIVE_FLAG, OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUPPORT_DOC_CDE, DECISION_FINAL_TS, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, PARENT_REQUEST_ID) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?, ?, ?, ?, ?)";
	}

	/**
	 * UPDATED_TS is reset to the current timestamp in SET and also compared in WHERE. The last two
	 * parameters are therefore REQUEST_ID and the UPDATED_TS the entity was read with, and a row
	 * changed since that read matches nothing. 48 placeholders in all, filled by mapForUpdate.
	 */
	protected String getSQL_UPDATE()
	{	
		return " update DEAL.OPPORTUNITY_LENOVOOEM set PRIMARY_EMAIL = ?, DOCLINK = ?, COMMENTS = ?, SENT_TO_BPM_TS = ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ?, PROPOSED_HW = ?, CMR = ?, ENDUSER_INSTALL_DT = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?,PARENT_REQ_NUM = ?, DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp, UPGRADE_DATA = ?, COMPETITIVE_DATA = ?, GPP_NUMBER = ?, OPPORTUNITY_DISC_REVENUE = ?,  SUBMISSION_ID = ?, IN_GPP_FLAG = ?,     ISV_FLAG = ?  ,     ISV_INSTALLED_FLAG = ?  ,     DATA_MANAGED_FLAG = ?  ,     DISTRIBUTOR_CDE = ?  ,     DISTRIBUTOR_CONTACT_NAME = ?  ,     DISTRIBUTOR_CONTACT_EMAIL = ?  ,     OPPORTUNITY_TYPE_CDE = ?  ,     APPLICATIONS_TO_INSTALL = ?  ,     OPPORTUNITY_LIST_PRICE = ?  ,     SELL_EXCLUSIVE_FLAG = ?  ,     OPPORTUNITY_STATUS_CDE = ?  ,     DEAL_REG_NUMBER = ?   , ATTENTION = ? , PARITY = ?, IVR = ? , SECTOR_FLAG = ?, ACCOUNT_CHECKS = ?  , UPDATED_BY = ? , DECISION_FINAL_TS = ?, SUPPORT_DOC_CDE = ?, NET_NEW_PRODUCT_DATA = ?, TECH_REFRESH_DATA = ?, HW_CONSOLIDATION_DATA = ?, ANOTHER_BP_FLAG = ?, PARENT_REQUEST_ID = ?  where    REQUEST_ID = ?   and UPDATED_TS = ?  ";
	}
	
	protected String getSQL_DELETE()
	{
		return "delete from DEAL.OPPORTUNITY_LENOVOOEM where REQUEST_ID = ?";	
	}

	/**
	 * Supplies the one parameter of getSQL_DELETE, the entity's request id.
	 */
	protected Object[] mapForDelete(GridCapableEntity vo) {
		OpportunityLenovooem opportunityLenovooem = (OpportunityLenovooem) vo;

		Object[] values 	= {  opportunityLenovooem.getRequestId() };

		return values;
	}
	
	

	/**
	 * Order follows getSQL_UPDATE's SET clause, not the insert order. SUBMISSION_ID takes the slot
	 * where the insert arrays put REQUEST_ID, and getRequestId and getUpdatedTs are appended last
	 * as the two WHERE parameters. getDecisionFinalTs also comes before getSupportDocCde here,
	 * while the insert arrays list them the other way round.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		OpportunityLenovooem opportunity = (OpportunityLenovooem) vo;
		
		// The entity keeps this flag as text. A null stays null, 'true' in any letter case becomes
		// 'Y', and any other text becomes 'N', e.g. "yes".equalsIgnoreCase("true") is false, so
		// "yes" is written as 'N'.
		String anotherBpFlagValue = null;
		String anotherBpFlag = opportunity.getAnotherBpFlag();
		if (anotherBpFlag == null) {
			anotherBpFlagValue =  null;
		} else {
			anotherBpFlagValue =  opportunity.getAnotherBpFlag().equalsIgnoreCase("true") ? "Y"
					: "N";

		}

		Object[] values = {  
				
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
			opportunity.getInGppFlag() ? "Y" : "N",
					opportunity.getIsvFlag() ? "Y" : "N",
			opportunity.getIsvInstalledFlag() ? "Y" : "N",
			opportunity.getDataManagedFlag() ? "Y" : "N",
			 opportunity.getDistributorCde(),
			 opportunity.getDistributorContactName(),
			 opportunity.getDistributorContactEmail(),
			 opportunity.getOpportunityTypeCde(),
			opportunity.getApplicationsToInstall(),
			opportunity.getOpportunityListPrice(),
			opportunity.getSellExclusiveFlag() ? "Y" : "N",
			opportunity.getOpportunityStatusCde(),
			 opportunity.getDealRegNumber(),
			 opportunity.getAttention() ? "Y" : "N",
			 opportunity.getParity() ? "Y" : "N",
			 opportunity.getIvr() ? "Y" : "N",
			 opportunity.getSectorFlag() ? "Y" : "N",
			 opportunity.getAccountChecks(),
			 opportunity.getUpdatedBy(),
			 opportunity.getDecisionFinalTs(),
			 opportunity.getSupportDocCde(),
			 opportunity.getNetNewProductData(),
			 opportunity.getTechRefreshData(),
			 opportunity.getHwConsolidationData(),
			anotherBpFlagValue,
			opportunity.getParentReqIdForInc(),
						 opportunity.getRequestId(),
	                 opportunity.getUpdatedTs() };

		return values;
	}

	/**
	 * Follows getSQL_INSERT's column order. The same array also fits
	 * getSQL_INSERT_WITH_SUBMITTED_TS, because that statement fills SUBMITTED_TS with a SQL
	 * literal rather than a placeholder. Adding a column therefore means editing both strings,
	 * this array and mapForInsertWithAllTS together.
	 */
	protected Object[] mapForInsert(GridCapableEntity vo) {
		OpportunityLenovooem opportunity = (OpportunityLenovooem) vo;
		
		// Same null/'true' to null/'Y'/'N' conversion as in mapForUpdate.
		String anotherBpFlagValue = null;
		String anotherBpFlag = opportunity.getAnotherBpFlag();
		if (anotherBpFlag == null) {
			anotherBpFlagValue =  null;
		} else {
			anotherBpFlagValue =  opportunity.getAnotherBpFlag().equalsIgnoreCase("true") ? "Y"
					: "N";

		}


		Object[] values = {  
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
							opportunity.getInGppFlag() ? "Y" : "N",
							opportunity.getIsvFlag() ? "Y" : "N",
							opportunity.getIsvInstalledFlag() ? "Y" : "N",
							opportunity.getDataManagedFlag() ? "Y" : "N",
							 opportunity.getDistributorCde(),
							 opportunity.getDistributorContactName(),
							 opportunity.getDistributorContactEmail(),
							 opportunity.getOpportunityTypeCde(),
							opportunity.getApplicationsToInstall(),
							opportunity.getOpportunityListPrice(),
							opportunity.getSellExclusiveFlag() ? "Y" : "N",
							opportunity.getOpportunityStatusCde(),
							 opportunity.getDealRegNumber(),
							 opportunity.getAttention() ? "Y" : "N",
							 opportunity.getParity() ? "Y" : "N",
							 opportunity.getIvr() ? "Y" : "N",
							 opportunity.getSectorFlag() ? "Y" : "N",
							 opportunity.getAccountChecks(),
							 opportunity.getUpdatedBy(),
							 opportunity.getSupportDocCde(),
							 opportunity.getDecisionFinalTs(),
							opportunity.getNetNewProductData(),
							opportunity.getTechRefreshData(),
							opportunity.getHwConsolidationData(),
							anotherBpFlagValue,
							opportunity.getParentReqIdForInc()};

		return values;
	}
	
	/**
	 * Reads each column by label and passes the values in the constructor's parameter order, which
	 * differs from the SELECT order. Four more values are set afterwards through setters.
	 */
	@Override
	protected OpportunityLenovooem mapForSelect(ResultSet resultSet) throws SQLException {
		// Reverse of the write-side conversion: NULL stays null, exactly 'Y' gives "true", and
		// anything else gives "false", including a lowercase 'y'. The write side is
		// case-insensitive but this comparison is not.
		String anotherBpFlagValue = null;
		String anotherBpFlag = resultSet.getString("ANOTHER_BP_FLAG");
		if (anotherBpFlag == null) {
			anotherBpFlagValue = null;
		} else {
			anotherBpFlagValue = resultSet.getString("ANOTHER_BP_FLAG").equals("Y") ? "true"
					: "false";

		}
		// The plain flag columns are tested with equals on the string returned, so they must not
		// be NULL, because a null would throw NullPointerException, and only an uppercase 'Y'
		// counts as true. SUBMISSION_ID is read with getLong, which returns 0 for a NULL column,
		// unlike the columns passed through setNullableLong. PERSISTENT always comes back as 'Y'
		// from the SELECT, so every entity built here is marked persistent.
		OpportunityLenovooem oppLenovooem = new OpportunityLenovooem(resultSet.getString("COMMENTS"),
				resultSet.getTimestamp("SENT_TO_BPM_TS"),
				resultSet.getString("EXPIRE_TYPE"),
				resultSet.getString("GPP_FOCALPOINT"),
				resultSet.getString("PROPOSED_HW"),
								setNullableLong(resultSet, "CUST_ID"),
				resultSet.getString("REQUEST_ID"),
								(resultSet.getLong("SUBMISSION_ID")),
				(resultSet.getString("IN_GPP_FLAG").equals("Y")),
				(resultSet.getString("ISV_FLAG").equals("Y")),
				(resultSet.getString("ISV_INSTALLED_FLAG").equals("Y")),
				(resultSet.getString("DATA_MANAGED_FLAG").equals("Y")),
								setNullableLong(resultSet, "DISTRIBUTOR_CDE"),
				resultSet.getString("DISTRIBUTOR_CONTACT_NAME"),
				resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"),
								setNullableLong(resultSet, "OPPORTUNITY_TYPE_CDE"),
				resultSet.getString("APPLICATIONS_TO_INSTALL"),
				resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
				(resultSet.getString("SELL_EXCLUSIVE_FLAG").equals("Y")),
								setNullableLong(resultSet, "OPPORTUNITY_STATUS_CDE"),
				resultSet.getString("DEAL_REG_NUMBER"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"), (resultSet.getString("persistent").equals("Y")),
						resultSet.getBigDecimal("OPPORTUNITY_DISC_REVENUE"),
						resultSet.getString("GPP_NUMBER"),
						resultSet.getString("UPGRADE_DATA"),
						resultSet.getString("COMPETITIVE_DATA"),
						resultSet.getDate("DECISION_FINAL_DT"),
						resultSet.getDate("REG_EXPIRED_DT"),
										setNullableLong(resultSet, "REG_TYPE_CDE"),
						resultSet.getString("PREV_REQUEST_NUMBER"),
						resultSet.getString("PARENT_REQ_NUM"),
						resultSet.getDate("ENDUSER_INSTALL_DT"),
						resultSet.getString("CMR"),
						setNonNullableBoolean(resultSet,"ATTENTION"),
						setNonNullableBoolean(resultSet,"PARITY"),
						setNonNullableBoolean(resultSet,"IVR"),
						setNonNullableBoolean(resultSet,"SECTOR_FLAG"),
						resultSet.getString("ACCOUNT_CHECKS"),
				        resultSet.getString("UPDATED_BY"),
				        resultSet.getString("DOCLINK"),
						resultSet.getString("NET_NEW_PRODUCT_DATA"),
						resultSet.getString("TECH_REFRESH_DATA"),
						resultSet.getString("HW_CONSOLIDATION_DATA"),
						anotherBpFlagValue,
						resultSet.getString("PARENT_REQUEST_ID"));
		
		// These attributes are not available in the constructor		
		oppLenovooem.setSubmitted_ts(resultSet.getTimestamp("SUBMITTED_TS"));
		oppLenovooem.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));
		oppLenovooem.setSupportDocCde(resultSet.getString("SUPPORT_DOC_CDE"));
		oppLenovooem.setDecisionFinalTs(resultSet.getTimestamp("DECISION_FINAL_TS"));

		return oppLenovooem;

	}
	/**
	 * Passes submissionId as the only placeholder value to the inherited find and casts the entity
	 * it returns.
	 */
	public OpportunityLenovooem findBySubmissionId(Long submissionId) throws Exception {
		
		return (OpportunityLenovooem) find(getSQL_FIND_BY_SUBMISSION_ID(), new Object[] { submissionId });
	}
	
	/**
	 * REQUEST_ID is written as an ordinary column from the entity, so insert refuses an entity
	 * without one before any statement is prepared.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if(	((OpportunityLenovooem) vo).getRequestId() == null)
			throw new IllegalArgumentException("The RequestId cannot be null.");
	}

	/**
	 * Same null check on the update path. It runs before mapping, so an entity without a request
	 * id never reaches the WHERE clause.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if(	((OpportunityLenovooem) vo).getRequestId() == null)
			throw new IllegalArgumentException("OpportunityLenovooem is not created yet, the RequestId is null.");
	}	
	
			
			
			
	
     
            /**
             * Chooses one of three insert statements from the status and created timestamp, runs
             * it, and returns the first generated key as a Long. It returns null when the driver
             * reports no key row.
             */
            public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
                validatePkForInsert(vo);
                // Mapped before the branch. The submitted-with-createdTs case replaces this array,
                // because its statement takes three more placeholders.
                Object[] values = mapForInsert(vo);
                Connection connection = null;
                PreparedStatement preparedStatement = null;
                ResultSet generatedKeys = null;
                try {
                    // The connection belongs to the Transaction registered under connectionName
                    // and is not closed here; only the statement and the key result set are
                    // released in finally.
                    connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
                    
                    // If status is submitted status, then use sql that also sets submitted_ts
                    if ( ((OpportunityLenovooem) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED || 
                    		((OpportunityLenovooem) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH) {
	                		// if a created timestamp is set, use it for created_ts, updated_ts and submitted_ts as well.
                        if ( ((OpportunityLenovooem) vo).getCreatedTs() != null ) {
                            // Example: a submitted entity with createdTs set gets that single
                            // value written into SUBMITTED_TS, CREATED_TS and UPDATED_TS, so all
                            // three timestamps start out equal.
                            values = mapForInsertWithAllTS(vo);
                        	preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_ALL_TS(), true, values);
                        } else {
                        	// Submitted but without createdTs: same array as the plain insert,
                        	// with SUBMITTED_TS taken from the database clock.
                        	preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_SUBMITTED_TS(), true, values);
                        }
                    }
                    else {
                    	// Any other status leaves SUBMITTED_TS unwritten by this statement.
                    	preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
                    }
                    int affectedRows = preparedStatement.executeUpdate();

                    // A zero count is turned into a DAOException, so an insert that writes no row
                    // never reaches the key lookup.
                    if (affectedRows == 0) {
                        throw new DAOException("Insert operation failed, no rows affected.");
                    }
                    // Only the first column of the first generated-key row is read. With no key
                    // row, insertedKeyValue stays null and null is returned.
                    generatedKeys = preparedStatement.getGeneratedKeys();
                    Long insertedKeyValue = null;
                    if (generatedKeys.next()) {
                        insertedKeyValue = generatedKeys.getLong(1);
                    }
                    return  insertedKeyValue;
                } finally {
                    // Runs on success and on every failure, including the DAOException above.
                    close(preparedStatement, generatedKeys);
                }
            }
     

	/**
	 * Validates, maps, picks the SQL variant and runs it. A zero row count covers both an unknown
	 * REQUEST_ID and a stale UPDATED_TS, and both surface as the same DAOException.
	 */
	@Override
	public <T extends GridCapableEntity> void update(T vo) throws Exception {
		validatePkForUpdate(vo);
		Object[] values = mapForUpdate(vo);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
            
            // If status is submitted status and the submitted timestamp should be refreshed, then use sql that also sets submitted_ts
            if ( ( ( (OpportunityLenovooem) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED || 
            		((OpportunityLenovooem) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH) 
            		&& ((OpportunityLenovooem) vo).isUpdateSubmittedTS() ) {
            	// Both variants take the same 48-value array from mapForUpdate, because
            	// SUBMITTED_TS = current timestamp adds no placeholder.
            	preparedStatement = prepareStatement(connection, getSQL_UPDATE_WITH_SUBMITTED(), false, values);
            }
            else {
            	// A submitted status without isUpdateSubmittedTS, or any other status, keeps the
            	// stored SUBMITTED_TS.
            	preparedStatement = prepareStatement(connection, getSQL_UPDATE(), false, values);
            }
    
           
            int affectedRows = preparedStatement.executeUpdate();
            
			if (affectedRows == 0) {
				throw new DAOException("Updating failed, no rows affected.");
			}
		} finally {
			// Only the statement is closed; the connection stays with the Transaction for later
			// calls.
			close(preparedStatement);
		}
	}
	       
       
/**
 * Same as getSQL_INSERT except that SUBMITTED_TS, placed right after DECISION_FINAL_TS, takes
 * current timestamp instead of a ?. The remaining placeholders keep their order, so mapForInsert's
 * array still lines up.
 */
protected String getSQL_INSERT_WITH_SUBMITTED_TS() {
	return " insert into DEAL.OPPORTUNITY_LENOVOOEM (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE, DISTRIBUTOR_CONTACT_NAME, DISTRIBUTOR_CONTACT_EMAIL, OPPORTUNITY_TYPE_CDE, APPLICATIONS_TO_INSTALL, OPPORTUNITY_LIST_PRICE, SELL_EXCLUSIVE_FLAG, OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUPPORT_DOC_CDE, DECISION_FINAL_TS, SUBMITTED_TS, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, PARENT_REQUEST_ID) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,current timestamp, ?, ?, ?, ?, ?)";
}
		
/**
 * Same as getSQL_UPDATE apart from SUBMITTED_TS = current timestamp after UPDATED_BY. The
 * placeholders and the UPDATED_TS check in WHERE are unchanged.
 */
protected String getSQL_UPDATE_WITH_SUBMITTED() {
	return " update DEAL.OPPORTUNITY_LENOVOOEM set PRIMARY_EMAIL = ?, DOCLINK = ?, COMMENTS = ?, SENT_TO_BPM_TS = ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ?, PROPOSED_HW = ?, CMR = ?, ENDUSER_INSTALL_DT = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?,PARENT_REQ_NUM = ?, DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp, UPGRADE_DATA = ?, COMPETITIVE_DATA = ?, GPP_NUMBER = ?, OPPORTUNITY_DISC_REVENUE = ?,  SUBMISSION_ID = ?, IN_GPP_FLAG = ?,     ISV_FLAG = ?  ,     ISV_INSTALLED_FLAG = ?  ,     DATA_MANAGED_FLAG = ?  ,     DISTRIBUTOR_CDE = ?  ,     DISTRIBUTOR_CONTACT_NAME = ?  ,     DISTRIBUTOR_CONTACT_EMAIL = ?  ,     OPPORTUNITY_TYPE_CDE = ?  ,     APPLICATIONS_TO_INSTALL = ?  ,     OPPORTUNITY_LIST_PRICE = ?  ,     SELL_EXCLUSIVE_FLAG = ?  ,     OPPORTUNITY_STATUS_CDE = ?  ,     DEAL_REG_NUMBER = ?   , ATTENTION = ? , PARITY = ?, IVR = ? , SECTOR_FLAG = ?, ACCOUNT_CHECKS = ?  , UPDATED_BY = ? , SUBMITTED_TS = current timestamp, DECISION_FINAL_TS = ?, SUPPORT_DOC_CDE = ?, NET_NEW_PRODUCT_DATA = ?, TECH_REFRESH_DATA = ?, HW_CONSOLIDATION_DATA = ?, ANOTHER_BP_FLAG = ?, PARENT_REQUEST_ID = ?  where    REQUEST_ID = ?   and UPDATED_TS = ?  ";
} 
		
/**
 * Same order as mapForInsert, with three copies of getCreatedTs inserted after getDecisionFinalTs.
 * They fill SUBMITTED_TS, CREATED_TS and UPDATED_TS in getSQL_INSERT_WITH_ALL_TS, so the stored
 * UPDATED_TS that a later update compares against equals createdTs.
 */
protected Object[] mapForInsertWithAllTS(GridCapableEntity vo) {
	OpportunityLenovooem opportunity = (OpportunityLenovooem) vo;
	
	// Same null/'true' to null/'Y'/'N' conversion as in mapForInsert.
	String anotherBpFlagValue = null;
	String anotherBpFlag = opportunity.getAnotherBpFlag();
	if (anotherBpFlag == null) {
		anotherBpFlagValue =  null;
	} else {
		anotherBpFlagValue =  opportunity.getAnotherBpFlag().equalsIgnoreCase("true") ? "Y"
				: "N";

	}


	Object[] values = {  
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
								opportunity.getInGppFlag() ? "Y" : "N",
								opportunity.getIsvFlag() ? "Y" : "N",
								opportunity.getIsvInstalledFlag() ? "Y" : "N",
								opportunity.getDataManagedFlag() ? "Y" : "N",
								opportunity.getDistributorCde(),
								opportunity.getDistributorContactName(),
								opportunity.getDistributorContactEmail(),
								opportunity.getOpportunityTypeCde(),
								opportunity.getApplicationsToInstall(),
								opportunity.getOpportunityListPrice(),
								opportunity.getSellExclusiveFlag() ? "Y" : "N",
								opportunity.getOpportunityStatusCde(),
								opportunity.getDealRegNumber(),
								opportunity.getAttention() ? "Y" : "N",
								opportunity.getParity() ? "Y" : "N",
								opportunity.getIvr() ? "Y" : "N",
								opportunity.getSectorFlag() ? "Y" : "N",
								opportunity.getAccountChecks(),
								opportunity.getUpdatedBy(),
								opportunity.getSupportDocCde(),
								opportunity.getDecisionFinalTs(),
								opportunity.getCreatedTs(),
								opportunity.getCreatedTs(),
								opportunity.getCreatedTs(),
			                    opportunity.getNetNewProductData(),
								opportunity.getTechRefreshData(),
			                    opportunity.getHwConsolidationData(),
			                    anotherBpFlagValue,
								opportunity.getParentReqIdForInc()};

	return values;
}

/**
 * Called only from insert, when the status is one of the two submitted codes and createdTs is
 * non-null. It writes all three timestamps from parameters instead of the database clock.
 */
protected String getSQL_INSERT_WITH_ALL_TS() {
	return " insert into DEAL.OPPORTUNITY_LENOVOOEM (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE, DISTRIBUTOR_CONTACT_NAME, DISTRIBUTOR_CONTACT_EMAIL, OPPORTUNITY_TYPE_CDE, APPLICATIONS_TO_INSTALL, OPPORTUNITY_LIST_PRICE, SELL_EXCLUSIVE_FLAG, OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUPPORT_DOC_CDE, DECISION_FINAL_TS, SUBMITTED_TS, CREATED_TS, UPDATED_TS, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, PARENT_REQUEST_ID) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?, ?, ?, ?, ?)";
}

/**
 * Writes REG_EXPIRED_DT and resets UPDATED_TS to now, without checking it. An entity read earlier
 * then fails update()'s UPDATED_TS check instead of overwriting REG_EXPIRED_DT with whatever the
 * entity holds. An unknown requestId throws DAOException.
 */
public void updateRegExpireDate(String requestId, Date regExpireDate) throws Exception {
    Connection connection = null;
    PreparedStatement preparedStatement = null;
    try {

        connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
        
        // Parameter order follows the placeholders, SET before WHERE: the date first, then the
        // request id.
        preparedStatement = prepareStatement(connection, getREG_EXPIRE_DATE(), false, new Object[] { regExpireDate, requestId });
         
        int affectedRows = preparedStatement.executeUpdate();
        
        if (affectedRows == 0) {
            throw new DAOException("Updating failed, no rows affected.");
        }       
      
    } finally {
        close(preparedStatement);
    }
}

/**
 * Only REG_EXPIRED_DT and UPDATED_TS change. Every other column, including SUBMITTED_TS, keeps its
 * stored value.
 */
private String getREG_EXPIRE_DATE() {
	return "UPDATE DEAL.OPPORTUNITY_LENOVOOEM SET REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp WHERE REQUEST_ID = ?";
}

	
}
