/*
 * Maps OpportunityStorage entities to rows of DEAL.OPPORTUNITY_STORAGE and back for the inherited
 * CrudDao operations. Each SQL getter pairs with a mapFor method that must list its values in
 * exactly that statement's placeholder order, so the two always change together. insert and update
 * are overridden to pick a statement variant from the opportunity status, and update reports a row
 * changed since it was read as DAOException. Every statement runs on the connection that
 * Transaction.getInstance(connectionName) hands out, and only statements and result sets are
 * closed here.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityStorageDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityStorage;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * JDBC data access for DEAL.OPPORTUNITY_STORAGE, keyed by REQUEST_ID. Same shape as the other brand
 * DAOs: flags stored as "Y"/"N", SUBMITTED_TS variants for the submitted status, and updates
 * checked against the UPDATED_TS last read.
 */
public final class OpportunityStorageDao extends CrudDao implements IOpportunityStorageDao {
	/**
	 * Each select ends with the literal 'Y' as PERSISTENT; mapForSelect reads every listed column
	 * by name, so a column dropped from any of the three selects makes loading through it fail
	 * with SQLException.
	 */
	protected String getSQL_FIND_BY_ID() { return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG,  ISV_INSTALLED_FLAG,  DATA_MANAGED_FLAG,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  OPPORTUNITY_TYPE_CDE,  OPPORTUNITY_INCLUDE,  APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS,  OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, SUPPORT_DOC_CDE, DECISION_FINAL_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID, 'Y' as PERSISTENT from DEAL.OPPORTUNITY_STORAGE where   REQUEST_ID = ?   "; }
	/**
	 * Used by findBySubmissionId, with the submission id as its only parameter.
	 */
	protected String getSQL_FIND_BY_SUBMISSION_ID() { return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID,  IN_GPP_FLAG, ISV_FLAG,  ISV_INSTALLED_FLAG,  DATA_MANAGED_FLAG,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  OPPORTUNITY_TYPE_CDE,  OPPORTUNITY_INCLUDE,  APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS,  OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, SUPPORT_DOC_CDE, DECISION_FINAL_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID, 'Y' as PERSISTENT from DEAL.OPPORTUNITY_STORAGE where   SUBMISSION_ID = ?   "; }
	/**
	 * Lists every row ordered by REQUEST_ID and takes no parameters.
	 */
	protected String getSQL_LIST_ORDER_BY_ID() { return "select PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID,  SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG,  ISV_INSTALLED_FLAG,  DATA_MANAGED_FLAG,  DISTRIBUTOR_CDE,  DISTRIBUTOR_CONTACT_NAME,  DISTRIBUTOR_CONTACT_EMAIL,  OPPORTUNITY_TYPE_CDE,  OPPORTUNITY_INCLUDE,  APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG,  OPPORTUNITY_STATUS_CDE,  DEAL_REG_NUMBER,  CREATED_TS,  UPDATED_TS, OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR, SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUBMITTED_TS, SUPPORT_DOC_CDE, DECISION_FINAL_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID, 'Y' as PERSISTENT from  DEAL.OPPORTUNITY_STORAGE order by    REQUEST_ID   "; }
	/**
	 * 54 columns and 54 placeholders, filled by mapForInsert in this order. CREATED_TS, UPDATED_TS
	 * and SUBMITTED_TS are not listed, so those columns get whatever the table supplies.
	 * PARENT_REQ_NUM receives getParentRequestId, while PARENT_REQUEST_ID receives
	 * getParentReqIdForInc.
	 */
	protected String getSQL_INSERT(){ return " insert into DEAL.OPPORTUNITY_STORAGE (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE, DISTRIBUTOR_CONTACT_NAME, DISTRIBUTOR_CONTACT_EMAIL, OPPORTUNITY_TYPE_CDE, OPPORTUNITY_INCLUDE, APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG, OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR,SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUPPORT_DOC_CDE, DECISION_FINAL_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG,ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID)values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?) "; }
	/**
	 * UPDATED_TS is set from the database clock, and the trailing REQUEST_ID and UPDATED_TS
	 * parameters match the row only while it still carries the timestamp the entity holds: 53 SET
	 * parameters plus those two, 55 in all, from mapForUpdate. DECISION_FINAL_TS comes before
	 * SUPPORT_DOC_CDE here, the reverse of the insert order.
	 */
	protected String getSQL_UPDATE(){ return " update DEAL.OPPORTUNITY_STORAGE set PRIMARY_EMAIL = ?, DOCLINK = ?, COMMENTS = ?, SENT_TO_BPM_TS = ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ?, PROPOSED_HW = ?, CMR = ?, ENDUSER_INSTALL_DT = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?,PARENT_REQ_NUM=?, DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp, UPGRADE_DATA = ?, COMPETITIVE_DATA = ?, GPP_NUMBER = ?, OPPORTUNITY_DISC_REVENUE = ?,  SUBMISSION_ID = ?  , IN_GPP_FLAG = ?, ISV_FLAG = ?  ,     ISV_INSTALLED_FLAG = ?  ,     DATA_MANAGED_FLAG = ?  ,     DISTRIBUTOR_CDE = ?  ,     DISTRIBUTOR_CONTACT_NAME = ?  ,     DISTRIBUTOR_CONTACT_EMAIL = ?  ,     OPPORTUNITY_TYPE_CDE = ?  ,     OPPORTUNITY_INCLUDE = ?  ,     APPLICATIONS_TO_INSTALL = ?  ,    SELL_EXCLUSIVE_FLAG = ?  ,     OPPORTUNITY_STATUS_CDE = ?  ,     DEAL_REG_NUMBER = ?, OPPORTUNITY_LIST_PRICE = ? , ATTENTION = ?, PARITY = ?, IVR = ?, SECTOR_FLAG = ?, ACCOUNT_CHECKS = ? , UPDATED_BY = ? , DECISION_FINAL_TS = ?, SUPPORT_DOC_CDE = ?, OPPORTUNITY_END_USER_PRICE = ?, NET_NEW_PRODUCT_DATA = ?, TECH_REFRESH_DATA = ?, HW_CONSOLIDATION_DATA = ?, ANOTHER_BP_FLAG = ?, ISV_TYPE_CDE = ?, ISV_NEW_DATA = ?, ISV_ADDITIONAL_DATA = ?, ISV_VERSION_DATA = ?, ISV_RELEASE_DATA = ?, PARENT_REQUEST_ID = ?  where    REQUEST_ID = ?   and UPDATED_TS = ?  "; }
	/**
	 * Deletes by key alone with no UPDATED_TS check, so the row is removed even if it changed
	 * after it was read.
	 */
	protected String getSQL_DELETE() { return "delete from DEAL.OPPORTUNITY_STORAGE where     REQUEST_ID = ? "; }
	
	/**
	 * Casts to Opportunity, the supertype, which is enough for the single request id parameter.
	 */
	protected Object[] mapForDelete(GridCapableEntity vo) {
		Opportunity opportunity = (Opportunity)vo;
    	Object[] values = new Object[] {
			opportunity.getRequestId()
		};
		return values;
	}
    
    /**
     * Builds the 55 update parameters in getSQL_UPDATE's order; getSQL_UPDATE_WITH_SUBMITTED takes
     * the same array because its SUBMITTED_TS value is a literal, not a parameter.
     */
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        OpportunityStorage opportunity = (OpportunityStorage)vo;
        String anotherBpFlag = opportunity.getAnotherBpFlag();
        
        // The flag is held as text: "true" in any case, e.g. "TRUE", becomes Y, any other non-null
        // text such as "yes" becomes N, and null is passed on as null rather than N. mapForSelect
        // reverses this.
        String anotherBpFlagValue = (anotherBpFlag == null? null : (opportunity.getAnotherBpFlag().equalsIgnoreCase("true")?"Y":"N"));
        
        // Boolean properties are written as Y or N; the last two entries are the WHERE parameters,
        // REQUEST_ID and then the UPDATED_TS the entity was loaded with.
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
                opportunity.getOpportunityInclude(),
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
        return values;
    }

	/**
	 * Builds the 54 insert parameters in getSQL_INSERT's column order;
	 * getSQL_INSERT_WITH_SUBMITTED_TS takes the same array because its SUBMITTED_TS value is the
	 * literal current timestamp.
	 */
	protected Object[] mapForInsert(GridCapableEntity vo) {
		OpportunityStorage opportunity = (OpportunityStorage)vo;
	    String anotherBpFlag = opportunity.getAnotherBpFlag();
	    
	    String anotherBpFlagValue = (anotherBpFlag == null? null : (opportunity.getAnotherBpFlag().equalsIgnoreCase("true")?"Y":"N"));
    	// REQUEST_ID is the 20th value here, while in the update array it moves to the WHERE part
    	// at the end; SUPPORT_DOC_CDE precedes DECISION_FINAL_TS, as in both insert statements.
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
		    	opportunity.getOpportunityInclude(),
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
    
    /**
     * Rebuilds an OpportunityStorage from one row by passing most columns positionally to its
     * constructor, so this argument order must follow that constructor's parameters exactly.
     */
    @Override
    protected Opportunity mapForSelect(ResultSet resultSet        ) throws SQLException {
    	String anotherBpFlag = resultSet.getString("ANOTHER_BP_FLAG");
    	// Reverses the write mapping: Y becomes "true", any other non-null value becomes "false",
    	// and NULL stays null; the column is read once for the null test and again for the
    	// comparison.
    	String anotherBpFlagValue = (anotherBpFlag == null? null : (resultSet.getString("ANOTHER_BP_FLAG").equals("Y")?"true":"false"));
    	
        // JDBC matches column labels without regard to case, so "persistent" finds the PERSISTENT
        // alias, and the persistence flag is true for every row any of the three selects returns.
        OpportunityStorage oppStorage = new OpportunityStorage(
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
	        resultSet.getString("OPPORTUNITY_INCLUDE"),
	        setNonNullableBoolean(resultSet, "ISV_INSTALLED_FLAG"),
	        setNonNullableBoolean(resultSet, "DATA_MANAGED_FLAG"),
	        setNullableLong(resultSet, "DISTRIBUTOR_CDE"),
	        resultSet.getString("DISTRIBUTOR_CONTACT_NAME"),
	        resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"),
	        setNullableLong(resultSet, "OPPORTUNITY_TYPE_CDE"),
	        resultSet.getString("APPLICATIONS_TO_INSTALL"),
	        resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
	        setNonNullableBoolean(resultSet, "SELL_EXCLUSIVE_FLAG"),
	        setNullableLong(resultSet, "OPPORTUNITY_STATUS_CDE"),
	        resultSet.getString("DEAL_REG_NUMBER"),
	        resultSet.getTimestamp("CREATED_TS"),
	        resultSet.getTimestamp("UPDATED_TS"),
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
        // SUBMITTED_TS, PRIMARY_EMAIL, SUPPORT_DOC_CDE and DECISION_FINAL_TS are not constructor
        // arguments and are copied in after construction.
        oppStorage.setSubmitted_ts(resultSet.getTimestamp("SUBMITTED_TS"));
        oppStorage.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));
        oppStorage.setSupportDocCde(resultSet.getString("SUPPORT_DOC_CDE"));
        oppStorage.setDecisionFinalTs(resultSet.getTimestamp("DECISION_FINAL_TS"));
		return oppStorage;
	}    

	/**
	 * insert calls this before mapping anything, so a missing request id fails with
	 * IllegalArgumentException before a connection is fetched.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if(((Opportunity)vo).getRequestId() == null)
			throw new IllegalArgumentException("The RequestId cannot be null.");
	}

	/**
	 * The same check for update; a non-null id does not prove the row exists, which only the
	 * update's row count shows.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if(((Opportunity)vo).getRequestId() == null)
			throw new IllegalArgumentException("OpportunityStorage is not created yet, the RequestId is null.");
	}
	

	/**
	 * Runs the submission-id select through the inherited find and casts the entity it returns to
	 * OpportunityStorage.
	 */
	public OpportunityStorage findBySubmissionId(Long submissionId) throws Exception{
	    return (OpportunityStorage)find(getSQL_FIND_BY_SUBMISSION_ID(), new Object[] {submissionId});
	}

	
    /**
     * Overrides the inherited insert so the statement can depend on the status; the key check and
     * the mapping happen before the connection is fetched, so a failure there leaves the database
     * untouched.
     */
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		validatePkForInsert(vo);

		Object[] values = mapForInsert(vo);

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {
			// The connection is not closed in this method; only the statement and the
			// generated-key result set are, in finally.
			connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
			// Three cases, with the status compared by == against the two submitted constants:
			// submitted with createdTs set uses the all-timestamps insert and its own 57-value
			// array; submitted without createdTs stamps SUBMITTED_TS from the database clock using
			// the ordinary 54 values; any other status uses the plain insert, leaving SUBMITTED_TS
			// out.
			if(((OpportunityStorage) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED || ((OpportunityStorage) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH)
			{
			    if(((OpportunityStorage) vo).getCreatedTs() != null){
			        // The entity's createdTs is written to SUBMITTED_TS, CREATED_TS and UPDATED_TS
			        // alike, so all three start equal.
			        Object[] valuesWithTimestamp = mapForInsertWithAllTS(vo);
                    preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_ALL_TS(), true, valuesWithTimestamp);
			    }
			    else {
			        preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_SUBMITTED_TS(), true, values);
			    }
			}
			else
			{
			    preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
			}

			// A count of zero becomes DAOException, so the caller never gets a silent no-op.
			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				throw new DAOException("Insert operation failed, no rows affected.");
			}

			// The first generated key, if the driver returns one, is the result; with no key row
			// the method returns null, and a SQL NULL key would read as 0 through getLong.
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
	
    /**
     * Uses the SUBMITTED_TS-stamping statement only when the status equals one of the two
     * submitted constants and isUpdateSubmittedTS is true, so re-saving a submitted row with that
     * flag false keeps its earlier SUBMITTED_TS.
     */
    @Override
    public <T extends GridCapableEntity> void update(T vo) throws Exception {
		validatePkForUpdate(vo);

		Object[] values = mapForUpdate(vo);

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
            if((((OpportunityStorage) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED ||
               ((OpportunityStorage) vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH)&& 
                ((OpportunityStorage) vo).isUpdateSubmittedTS()){
                preparedStatement = prepareStatement(connection, getSQL_UPDATE_WITH_SUBMITTED(), false, values);
            }
            else {
                preparedStatement = prepareStatement(connection, getSQL_UPDATE(), false, values);
            }
			// Zero rows means either that no row has this REQUEST_ID or that its UPDATED_TS
			// changed after the entity was read; both raise DAOException. The new UPDATED_TS
			// written by the database is not copied back into vo here, so updating the same object
			// twice needs a reload in between.
			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				throw new DAOException("Updating failed, no rows affected.");
			}
		} finally {
			close(preparedStatement);
		}
    }
    
    /**
     * Same columns and 54 parameters as getSQL_INSERT, with SUBMITTED_TS added as the literal
     * current timestamp between DECISION_FINAL_TS and OPPORTUNITY_END_USER_PRICE, so
     * mapForInsert's array fits it unchanged.
     */
    protected String getSQL_INSERT_WITH_SUBMITTED_TS(){ return " insert into DEAL.OPPORTUNITY_STORAGE (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE, DISTRIBUTOR_CONTACT_NAME, DISTRIBUTOR_CONTACT_EMAIL, OPPORTUNITY_TYPE_CDE, OPPORTUNITY_INCLUDE, APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG, OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR,SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUPPORT_DOC_CDE, DECISION_FINAL_TS, SUBMITTED_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID)values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,current timestamp, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) "; }
    /**
     * Identical to getSQL_UPDATE except for SUBMITTED_TS = current timestamp after UPDATED_BY; as
     * a literal it adds no parameter, so mapForUpdate's 55 values fit both statements.
     */
    protected String getSQL_UPDATE_WITH_SUBMITTED(){ return " update DEAL.OPPORTUNITY_STORAGE set PRIMARY_EMAIL = ?, DOCLINK = ?, COMMENTS = ?, SENT_TO_BPM_TS = ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ?, PROPOSED_HW = ?, CMR = ?, ENDUSER_INSTALL_DT = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?,PARENT_REQ_NUM=?, DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp, UPGRADE_DATA = ?, COMPETITIVE_DATA = ?, GPP_NUMBER = ?, OPPORTUNITY_DISC_REVENUE = ?,  SUBMISSION_ID = ?  , IN_GPP_FLAG = ?, ISV_FLAG = ?  ,     ISV_INSTALLED_FLAG = ?  ,     DATA_MANAGED_FLAG = ?  ,     DISTRIBUTOR_CDE = ?  ,     DISTRIBUTOR_CONTACT_NAME = ?  ,     DISTRIBUTOR_CONTACT_EMAIL = ?  ,     OPPORTUNITY_TYPE_CDE = ?  ,     OPPORTUNITY_INCLUDE = ?  ,     APPLICATIONS_TO_INSTALL = ?  ,    SELL_EXCLUSIVE_FLAG = ?  ,     OPPORTUNITY_STATUS_CDE = ?  ,     DEAL_REG_NUMBER = ?, OPPORTUNITY_LIST_PRICE = ? , ATTENTION = ?, PARITY = ?, IVR = ?, SECTOR_FLAG = ?, ACCOUNT_CHECKS = ? , UPDATED_BY = ?  ,SUBMITTED_TS = current timestamp , DECISION_FINAL_TS = ?, SUPPORT_DOC_CDE = ?, OPPORTUNITY_END_USER_PRICE = ?, NET_NEW_PRODUCT_DATA = ?, TECH_REFRESH_DATA = ?, HW_CONSOLIDATION_DATA = ?, ANOTHER_BP_FLAG = ?, ISV_TYPE_CDE = ?, ISV_NEW_DATA = ?, ISV_ADDITIONAL_DATA = ?, ISV_VERSION_DATA = ?, ISV_RELEASE_DATA = ?, PARENT_REQUEST_ID = ?   where    REQUEST_ID = ?   and UPDATED_TS = ?  "; }
    
    /**
     * Builds 57 values for getSQL_INSERT_WITH_ALL_TS: the first 43 values of mapForInsert, then
     * createdTs three times for SUBMITTED_TS, CREATED_TS and UPDATED_TS, then the remaining 11.
     */
    protected Object[] mapForInsertWithAllTS(GridCapableEntity vo) {
        OpportunityStorage opportunity = (OpportunityStorage)vo;
        String anotherBpFlag = opportunity.getAnotherBpFlag();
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
                opportunity.getOpportunityInclude(),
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
     * SUBMITTED_TS, CREATED_TS and UPDATED_TS are parameters 44 to 46 here, giving 57 placeholders
     * in all.
     */
    protected String getSQL_INSERT_WITH_ALL_TS(){ return " insert into DEAL.OPPORTUNITY_STORAGE (PRIMARY_EMAIL, DOCLINK, COMMENTS, SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG, ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE, DISTRIBUTOR_CONTACT_NAME, DISTRIBUTOR_CONTACT_EMAIL, OPPORTUNITY_TYPE_CDE, OPPORTUNITY_INCLUDE, APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG, OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, OPPORTUNITY_LIST_PRICE, ATTENTION, PARITY, IVR,SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY, SUPPORT_DOC_CDE, DECISION_FINAL_TS, SUBMITTED_TS ,CREATED_TS, UPDATED_TS, OPPORTUNITY_END_USER_PRICE, NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA,ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) "; }

	
	/**
	 * Changes only the expiry date and stamps UPDATED_TS, matching by REQUEST_ID with no timestamp
	 * check, so it succeeds whatever the row's UPDATED_TS is. An entity loaded before this call
	 * then holds a stale UPDATED_TS, and its next update fails with DAOException; an unknown
	 * requestId also raises DAOException.
	 */
	public void updateRegExpireDate(String requestId, Date regExpireDate) throws Exception {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		
		try {
			connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
			// The parameter order, date then id, follows the SET and WHERE order of
			// getREG_EXPIRE_DATE.
			preparedStatement = prepareStatement(connection, getREG_EXPIRE_DATE(), false, new Object[] {regExpireDate,requestId});
			
			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				throw new DAOException("Updating failed, no rows affected.");
			}
		} finally {
			close(preparedStatement);
		}
	}
	
	private  String getREG_EXPIRE_DATE() {
		return "UPDATE DEAL.OPPORTUNITY_STORAGE SET REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp WHERE REQUEST_ID = ?";
	}
}
