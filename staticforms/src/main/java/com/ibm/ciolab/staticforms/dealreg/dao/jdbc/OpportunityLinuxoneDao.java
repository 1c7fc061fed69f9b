/*
 * Reads and writes rows of DEAL.OPPORTUNITY_LINUXONE for the OpportunityLinuxone entity, using
 * helpers inherited from CrudDao such as connectionName, prepareStatement, find, close and the
 * nullable readers. The getSQL methods build the statements. The mapFor methods turn an entity
 * into a positional parameter array whose order must match its statement's placeholders, and
 * mapForSelect turns a result row back into an entity. insert and update choose a statement
 * variant from the opportunity status code: submitted records also stamp SUBMITTED_TS, and an
 * insert that carries a created timestamp writes all three timestamps from it. Updates are guarded
 * by the UPDATED_TS read earlier, and insert, update and updateRegExpireDate all run on the
 * connection held by the Transaction for connectionName.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLinuxoneDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLinuxone;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * CrudDao is extended as a raw type, so the hooks below take GridCapableEntity and cast it to
 * Opportunity or OpportunityLinuxone themselves. The raw-type warning is suppressed for the whole
 * class.
 */
@SuppressWarnings("rawtypes")
public class OpportunityLinuxoneDao extends CrudDao  implements IOpportunityLinuxoneDao{
	
    /**
     * Loads one row by REQUEST_ID. The column list is the same in all three select statements, and
     * mapForSelect reads every one of these columns by name, so a column added here must be added
     * to the other two selects as well. The constant 'Y' as PERSISTENT gives each loaded row a
     * PERSISTENT value that mapForSelect compares against 'Y'.
     */
    protected String getSQL_FIND_BY_ID(){
        return ("select "
        	    +"PRIMARY_EMAIL, "
        		+"DOCLINK, "
          	    +"COMMENTS,"
                +"SENT_TO_BPM_TS,"
                +"EXPIRE_TYPE,"
                +"GPP_FOCALPOINT,"
                +"PROPOSED_HW,"
                + "CMR, "
                +"ENDUSER_INSTALL_DT,"
                +"CUST_ID,"
                +"REG_TYPE_CDE,"
                +"PREV_REQUEST_NUMBER,"
                +"PARENT_REQ_NUM,"
                +"DECISION_FINAL_DT,"
                +"REG_EXPIRED_DT,"
                +"UPGRADE_DATA,"
                +"COMPETITIVE_DATA,"
                +"GPP_NUMBER,"
                +"OPPORTUNITY_DISC_REVENUE,"
                +"REQUEST_ID, "
                +"SUBMISSION_ID,"
                +"IN_GPP_FLAG,"
                +"ISV_FLAG, "
                +"ISV_INSTALLED_FLAG, "
                +"DATA_MANAGED_FLAG, "
                +"DISTRIBUTOR_CDE, "
                +"DISTRIBUTOR_CONTACT_NAME, "
                +"DISTRIBUTOR_CONTACT_EMAIL, "
                +"OPPORTUNITY_TYPE_CDE, "
                +"PROPOSED_OS, "
                +"APPLICATIONS_TO_INSTALL,"
                +"SELL_EXCLUSIVE_FLAG, "
                +"OPPORTUNITY_STATUS_CDE, "
                +"DEAL_REG_NUMBER, "
                + "CREATED_TS, "
                + "UPDATED_TS, "
             	+"OPPORTUNITY_LIST_PRICE, "
				+"ATTENTION, "
				+"PARITY, "
				+"IVR, "
				+"SECTOR_FLAG, "
				+"ACCOUNT_CHECKS, "
				+"UPDATED_BY, "
				+"SUBMITTED_TS, "
				+"SUPPORT_DOC_CDE, "
				+"DECISION_FINAL_TS, "
				+"OPPORTUNITY_END_USER_PRICE, "
				+"NET_NEW_PRODUCT_DATA, "
				+"TECH_REFRESH_DATA, "
				+"HW_CONSOLIDATION_DATA, "
				+"ANOTHER_BP_FLAG, "
				+"ISV_TYPE_CDE, "
				+"ISV_NEW_DATA, " 
				+"ISV_ADDITIONAL_DATA, "
				+"ISV_VERSION_DATA, "
				+"ISV_RELEASE_DATA, "
				+"PARENT_REQUEST_ID, "
                + "'Y' as PERSISTENT" 
                + " from "
                +"DEAL.OPPORTUNITY_LINUXONE"
                + " where " +
                "   REQUEST_ID = ?   " 
        );
    }

    /**
     * Uses the same columns as the lookup by REQUEST_ID but filters on SUBMISSION_ID.
     * findBySubmissionId binds the submission id to the single placeholder.
     */
    protected String getSQL_FIND_BY_SUBMISSION_ID(){
        return ("select "
        	    +"PRIMARY_EMAIL, "
        		+"DOCLINK, "
          	    +"COMMENTS,"
                +"SENT_TO_BPM_TS,"
                +"EXPIRE_TYPE,"
                +"GPP_FOCALPOINT,"
                +"PROPOSED_HW,"
                + "CMR, "
                +"ENDUSER_INSTALL_DT,"
                +"CUST_ID,"
                +"REG_TYPE_CDE,"
                +"PREV_REQUEST_NUMBER,"
                +"PARENT_REQ_NUM,"
                +"DECISION_FINAL_DT,"
                +"REG_EXPIRED_DT,"
                +"UPGRADE_DATA,"
                +"COMPETITIVE_DATA,"
                +"GPP_NUMBER,"
                +"OPPORTUNITY_DISC_REVENUE,"
                +"REQUEST_ID, "
                +"SUBMISSION_ID, "
                +"IN_GPP_FLAG,"
                +"ISV_FLAG, "
                +"ISV_INSTALLED_FLAG, "
                +"DATA_MANAGED_FLAG, "
                +"DISTRIBUTOR_CDE, "
                +"DISTRIBUTOR_CONTACT_NAME, "
                +"DISTRIBUTOR_CONTACT_EMAIL, "
                +"OPPORTUNITY_TYPE_CDE, "
                +"PROPOSED_OS, "
                +"APPLICATIONS_TO_INSTALL,"
         	    +"SELL_EXCLUSIVE_FLAG, "
                +"OPPORTUNITY_STATUS_CDE, "
                +"DEAL_REG_NUMBER, "
                + "CREATED_TS, "
                + "UPDATED_TS, "
                +"OPPORTUNITY_LIST_PRICE, "
				+"ATTENTION, "
				+"PARITY, "
				+"IVR, "
				+"SECTOR_FLAG, "
				+"ACCOUNT_CHECKS, "
				+"UPDATED_BY, "
				+"SUBMITTED_TS, "
				+"SUPPORT_DOC_CDE, "
				+"DECISION_FINAL_TS, "
				+"OPPORTUNITY_END_USER_PRICE, "
				+"NET_NEW_PRODUCT_DATA, "
				+"TECH_REFRESH_DATA, "
				+"HW_CONSOLIDATION_DATA, "
				+"ANOTHER_BP_FLAG, "
				+"ISV_TYPE_CDE, "
				+"ISV_NEW_DATA, " 
				+"ISV_ADDITIONAL_DATA, "
				+"ISV_VERSION_DATA, "
				+"ISV_RELEASE_DATA, "
				+"PARENT_REQUEST_ID, "
                + "'Y' as PERSISTENT" 
                + " from "
                +"DEAL.OPPORTUNITY_LINUXONE"
                + " where " +
                "   SUBMISSION_ID = ?   " 
        );
    }

    /**
     * Returns all rows with no filter and no limit, ordered by REQUEST_ID. It uses the same column
     * list as the two keyed lookups, so mapForSelect can map each row.
     */
    protected String getSQL_LIST_ORDER_BY_ID(){
        return (" select "
        	    +"PRIMARY_EMAIL, "
        		+"DOCLINK, "
        	    +"COMMENTS,"
                +"SENT_TO_BPM_TS,"
                +"EXPIRE_TYPE,"
                +"GPP_FOCALPOINT,"
                +"PROPOSED_HW,"
                +"CMR, "
                +"ENDUSER_INSTALL_DT,"
                +"CUST_ID,"
                +"REG_TYPE_CDE,"
                +"PREV_REQUEST_NUMBER,"
                +"PARENT_REQ_NUM,"
                +"DECISION_FINAL_DT,"
                +"REG_EXPIRED_DT,"
                +"UPGRADE_DATA,"
                +"COMPETITIVE_DATA,"
                +"GPP_NUMBER,"
                +"OPPORTUNITY_DISC_REVENUE,"
                +"REQUEST_ID, "
                +"SUBMISSION_ID,"
                +"IN_GPP_FLAG,"
                +"ISV_FLAG, "
                +"ISV_INSTALLED_FLAG, "
                +"DATA_MANAGED_FLAG, "
                +"DISTRIBUTOR_CDE, "
                +"DISTRIBUTOR_CONTACT_NAME, "
                +"DISTRIBUTOR_CONTACT_EMAIL, "
                +"OPPORTUNITY_TYPE_CDE, "
                +"PROPOSED_OS, "
                +"APPLICATIONS_TO_INSTALL,"
         	    +"SELL_EXCLUSIVE_FLAG, "
                +"OPPORTUNITY_STATUS_CDE, "
                +"DEAL_REG_NUMBER, "
                +"CREATED_TS, "
                + "UPDATED_TS,"
             	+"OPPORTUNITY_LIST_PRICE, "
				+"ATTENTION, "
				+"PARITY, "
				+"IVR, "
				+"SECTOR_FLAG, "
				+"ACCOUNT_CHECKS, "
				+"UPDATED_BY, "
				+"SUBMITTED_TS, "
				+"SUPPORT_DOC_CDE, "
				+"DECISION_FINAL_TS, "
				+"OPPORTUNITY_END_USER_PRICE, "
				+"NET_NEW_PRODUCT_DATA, "
				+"TECH_REFRESH_DATA, "
				+"HW_CONSOLIDATION_DATA, "
				+"ANOTHER_BP_FLAG, "
				+"ISV_TYPE_CDE, "
				+"ISV_NEW_DATA, " 
				+"ISV_ADDITIONAL_DATA, "
				+"ISV_VERSION_DATA, "
				+"ISV_RELEASE_DATA, "
				+"PARENT_REQUEST_ID, "
                + "'Y' as PERSISTENT" 
                + " from " 
                +"  DEAL.OPPORTUNITY_LINUXONE"
                + " order by  " +
                "  REQUEST_ID   " 
        );
    }

    /**
     * Plain insert of 54 columns with 54 placeholders, filled in order from mapForInsert.
     * CREATED_TS, UPDATED_TS and SUBMITTED_TS are not in the column list, so this statement does
     * not set them. The two variants further down add SUBMITTED_TS, or all three, between
     * DECISION_FINAL_TS and OPPORTUNITY_END_USER_PRICE, and keep the other columns in the same
     * order.
     */
    protected String getSQL_INSERT(){
        return (" insert into DEAL.OPPORTUNITY_LINUXONE " + 
        "(PRIMARY_EMAIL, DOCLINK, COMMENTS, " + 
                "SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, " + 
                "PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, "  + 
                "DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA,  " + 
                "COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, " + 
                "REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG," + 
                "ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE,DISTRIBUTOR_CONTACT_NAME,DISTRIBUTOR_CONTACT_EMAIL,OPPORTUNITY_TYPE_CDE,PROPOSED_OS," + 
                "APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG, "
                 + "OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, OPPORTUNITY_LIST_PRICE," + 
                " ATTENTION, PARITY, IVR," + 
                "SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY," + 
                "SUPPORT_DOC_CDE, DECISION_FINAL_TS, OPPORTUNITY_END_USER_PRICE," + 
                "NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA," + 
                "ANOTHER_BP_FLAG,"+
                "ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, "+
                "PARENT_REQUEST_ID"+ 
        ")values (" +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?," + 
                " ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?) "
        );
    }
    
    /**
     * Optimistic update: UPDATED_TS is set to the database's current timestamp, while the WHERE
     * clause also requires the REQUEST_ID and the UPDATED_TS the caller read. There are 55
     * placeholders: 53 for columns, then the key and the old timestamp, matching mapForUpdate.
     * REQUEST_ID itself is never changed by this statement.
     */
    protected String getSQL_UPDATE(){
        return (" update DEAL.OPPORTUNITY_LINUXONE set " + 
        " PRIMARY_EMAIL = ?, DOCLINK=?, COMMENTS = ?, SENT_TO_BPM_TS = ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ? , "+
        " PROPOSED_HW = ?, CMR = ?, ENDUSER_INSTALL_DT = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?,PARENT_REQ_NUM=?, " +
        " DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp, "+
        " UPGRADE_DATA = ?, COMPETITIVE_DATA = ?, GPP_NUMBER = ?, OPPORTUNITY_DISC_REVENUE = ?, "+
        " SUBMISSION_ID = ?  , IN_GPP_FLAG = ?, ISV_FLAG = ?  ,"+
        "    ISV_INSTALLED_FLAG = ?  ,"+
        "    DATA_MANAGED_FLAG = ?  ,"+
        "    DISTRIBUTOR_CDE = ?  ,"+
        "    DISTRIBUTOR_CONTACT_NAME = ?  ,"+
        "    DISTRIBUTOR_CONTACT_EMAIL = ?  ,"+
        "    OPPORTUNITY_TYPE_CDE = ?  ,"+
        "    PROPOSED_OS = ?  ,"+
        "    APPLICATIONS_TO_INSTALL = ?  ,"+
        "   SELL_EXCLUSIVE_FLAG = ?  ,"+
        "    OPPORTUNITY_STATUS_CDE = ?  ,"+
        "    DEAL_REG_NUMBER = ?, "+
        "OPPORTUNITY_LIST_PRICE = ? , "+
        "ATTENTION = ?, "+
        "PARITY = ?, "+
        "IVR = ?, "+
        "SECTOR_FLAG = ?, "+
        "ACCOUNT_CHECKS = ? , "+
        "UPDATED_BY = ? , "+
        "DECISION_FINAL_TS = ?, "+
        "SUPPORT_DOC_CDE = ?, "+
        "OPPORTUNITY_END_USER_PRICE = ?, "+
        "NET_NEW_PRODUCT_DATA = ?, "+
        "TECH_REFRESH_DATA = ?, "+
        "HW_CONSOLIDATION_DATA = ?, "+
        "ANOTHER_BP_FLAG = ?, "+
        "ISV_TYPE_CDE = ?, "+
        "ISV_NEW_DATA = ?, "+
        "ISV_ADDITIONAL_DATA = ?, "+
        "ISV_VERSION_DATA = ?, "+
        "ISV_RELEASE_DATA = ?, "+
        "PARENT_REQUEST_ID = ?  " +
        " where " +
        "    REQUEST_ID = ?   and  UPDATED_TS = ?  "
        );
    }
    
    /**
     * Deletes by REQUEST_ID alone, with no UPDATED_TS condition, so a copy read before a later
     * update can still remove the row.
     */
    protected String getSQL_DELETE(){
    	return "delete from DEAL.OPPORTUNITY_LINUXONE where REQUEST_ID = ?";
    }
 
	/**
	 * Builds the single parameter for the delete statement. Only the request id is read, so a cast
	 * to Opportunity is enough here, while the other mappers need OpportunityLinuxone.
	 */
	protected Object[] mapForDelete(GridCapableEntity vo) {
		Opportunity OpportunityLinuxone = (Opportunity)vo;
    	Object[] values = {
      		  OpportunityLinuxone.getRequestId()
          };
      return values;
	}
	
    
    
    /**
     * Supplies the parameters for getSQL_UPDATE and also for getSQL_UPDATE_WITH_SUBMITTED. In the
     * second statement SUBMITTED_TS is a literal, so one array of 55 values fits both. Flag
     * getters become 'Y' or 'N'. The last two values are the request id and the entity's
     * UPDATED_TS as last read, which the WHERE clause compares.
     */
    protected Object[] mapForUpdate(GridCapableEntity vo){
         OpportunityLinuxone opportunity = (OpportunityLinuxone)vo;	
         
         // ANOTHER_BP_FLAG is held as text on the entity. A null stays null, so the column is
         // written as NULL. "true" in any letter case, for example "TRUE", becomes 'Y', and any
         // other text, for example "yes", becomes 'N'.
         String anotherBpFlag=opportunity.getAnotherBpFlag();
         String anotherBpFlagValue=null;
         if(anotherBpFlag==null) {
        	 anotherBpFlagValue=null;
         }	else {
        	anotherBpFlagValue=opportunity.getAnotherBpFlag().equalsIgnoreCase("true")?"Y":"N"; 
         }
         
          // The order here must follow the SET clause position by position. PARENT_REQ_NUM is
          // bound from getParentRequestId() and PARENT_REQUEST_ID from getParentReqIdForInc(), the
          // same pairing both insert mappers use. DECISION_FINAL_TS comes before SUPPORT_DOC_CDE
          // because the update statement lists them in that order.
          Object[] values = { opportunity.getPrimaryEmail() ,opportunity.getDoclink(), opportunity.getComments(), opportunity.getSentToBpmTs(), opportunity.getExpireType(), opportunity.getGppFocalpoint(), 
          opportunity.getProposedHw(), opportunity.getCmr(), opportunity.getEnduserInstallDt(), opportunity.getCustId(), opportunity.getRegTypeCde(), opportunity.getPrevRequestNumber(), 
          opportunity.getParentRequestId(),
          opportunity.getDecisionFinalDt(), opportunity.getRegExpiredDt(), opportunity.getUpgradeData(), opportunity.getCompetitiveData(), opportunity.getGppNumber(),
          opportunity.getOpportunityDiscRevenue(), opportunity.getSubmissionId(), opportunity.getInGppFlag()?"Y":"N", opportunity.getIsvFlag()?"Y":"N", opportunity.getIsvInstalledFlag()?"Y":"N", 
          opportunity.getDataManagedFlag()?"Y":"N", opportunity.getDistributorCde(), opportunity.getDistributorContactName(),opportunity.getDistributorContactEmail(),opportunity.getOpportunityTypeCde(), 
          opportunity.getProposedOs(), opportunity.getApplicationsToInstall(), opportunity.getSellExclusiveFlag()?"Y":"N", opportunity.getOpportunityStatusCde(), 
          	opportunity.getDealRegNumber(), opportunity.getOpportunityListPrice(), opportunity.getAttention()?"Y":"N", opportunity.getParity()?"Y":"N", opportunity.getIvr()?"Y":"N", 
          	opportunity.getSectorFlag()?"Y":"N", opportunity.getAccountChecks(), opportunity.getUpdatedBy(),
          	opportunity.getDecisionFinalTs(), opportunity.getSupportDocCde(), opportunity.getOpportunityEndUserPrice(),
          	opportunity.getNetNewProductData(), opportunity.getTechRefreshData(), opportunity.getHwConsolidationData(),
          	anotherBpFlagValue,
          	opportunity.getIsvTypeCde(), opportunity.getIsvNewData(), opportunity.getIsvAdditionalData(), opportunity.getIsvVersionData(),
          	opportunity.getIsvReleaseData(), opportunity.getParentReqIdForInc(),
        	  opportunity.getRequestId(), opportunity.getUpdatedTs() 
          };
         return values;
    }
    
	/**
	 * Supplies the parameters for getSQL_INSERT and, unchanged, for
	 * getSQL_INSERT_WITH_SUBMITTED_TS, because that variant writes current timestamp in the slot
	 * of its extra SUBMITTED_TS column. The array has 54 values. Unlike mapForUpdate, REQUEST_ID
	 * sits in the middle at position 20, and there is no trailing timestamp.
	 */
	protected Object[] mapForInsert(GridCapableEntity vo){
		
         OpportunityLinuxone opportunity = (OpportunityLinuxone)vo;
         String anotherBpFlag=opportunity.getAnotherBpFlag();
         String anotherBpFlagValue=null;
         if(anotherBpFlag==null) {
        	 anotherBpFlagValue=null;
         }	else {
        	anotherBpFlagValue=opportunity.getAnotherBpFlag().equalsIgnoreCase("true")?"Y":"N"; 
         }
              
         // SUPPORT_DOC_CDE comes before DECISION_FINAL_TS here, matching the insert column list,
         // which is the reverse of the update statement. Each mapper follows the order of its own
         // statement.
         Object[] values = { opportunity.getPrimaryEmail() ,opportunity.getDoclink(), opportunity.getComments(), opportunity.getSentToBpmTs(), 
             			opportunity.getExpireType(), opportunity.getGppFocalpoint(), opportunity.getProposedHw(),
             			 opportunity.getCmr(), opportunity.getEnduserInstallDt(), opportunity.getCustId(), opportunity.getRegTypeCde(), 
             			 opportunity.getPrevRequestNumber(),
             			 opportunity.getParentRequestId(),
             			 opportunity.getDecisionFinalDt(), 
         				opportunity.getRegExpiredDt(), opportunity.getUpgradeData(), 
         				opportunity.getCompetitiveData(), opportunity.getGppNumber(), opportunity.getOpportunityDiscRevenue(), 
         				opportunity.getRequestId(), opportunity.getSubmissionId(), opportunity.getInGppFlag()?"Y":"N", opportunity.getIsvFlag()?"Y":"N",
         				opportunity.getIsvInstalledFlag()?"Y":"N", opportunity.getDataManagedFlag()?"Y":"N", opportunity.getDistributorCde(), opportunity.getDistributorContactName(), 
         				opportunity.getDistributorContactEmail(), 
         				opportunity.getOpportunityTypeCde(), opportunity.getProposedOs(), opportunity.getApplicationsToInstall(), opportunity.getSellExclusiveFlag()?"Y":"N", 
         				opportunity.getOpportunityStatusCde(), 
         				opportunity.getDealRegNumber(), opportunity.getOpportunityListPrice(), opportunity.getAttention()?"Y":"N", opportunity.getParity()?"Y":"N", opportunity.getIvr()?"Y":"N",
         				opportunity .getSectorFlag()?"Y":"N", opportunity.getAccountChecks(), opportunity.getUpdatedBy(), opportunity.getSupportDocCde(), opportunity.getDecisionFinalTs(),
         				opportunity.getOpportunityEndUserPrice(),
						opportunity.getNetNewProductData(), opportunity.getTechRefreshData(), opportunity.getHwConsolidationData(), anotherBpFlagValue,
						opportunity.getIsvTypeCde(), opportunity.getIsvNewData(), opportunity.getIsvAdditionalData(), opportunity.getIsvVersionData(),
						opportunity.getIsvReleaseData(), opportunity.getParentReqIdForInc()
         	};
         return values;
    }

	/**
	 * Builds an OpportunityLinuxone from a row returned by any of the three selects. The
	 * constructor takes its values by position, so the order below must match its parameters
	 * exactly. Values the constructor does not take are applied by setters afterwards.
	 */
	@Override
	protected Opportunity mapForSelect(ResultSet resultSet) throws SQLException{
		// Reverses the write conversion. NULL stays null, exactly 'Y' becomes "true", and any
		// other stored value, including lower-case 'y', becomes "false". So a flag written from
		// "TRUE" is stored as 'Y' and comes back as "true".
		String anotherBpFlag=resultSet.getString("ANOTHER_BP_FLAG");
		String anotherBpFlagValue=null;
		if(anotherBpFlag==null) {
		anotherBpFlagValue=null;
		}else {
		anotherBpFlagValue=resultSet.getString("ANOTHER_BP_FLAG").equals("Y")?"true":"false"; 
		}
        // Nullable numeric codes are read through setNullableLong and Y/N flags through
        // setNonNullableBoolean. SUBMISSION_ID is read with getLong, which returns 0 for SQL NULL
        // under JDBC. The persistent argument reads the 'Y' as PERSISTENT literal, so it is true
        // for every row these selects return.
        OpportunityLinuxone oppLinuxone = new OpportunityLinuxone(resultSet.getString("COMMENTS"), 
             resultSet.getTimestamp("SENT_TO_BPM_TS"), resultSet.getString("EXPIRE_TYPE"), resultSet.getString("GPP_FOCALPOINT"),
               resultSet.getString("PROPOSED_HW"), setNullableLong(resultSet, "CUST_ID"),
              resultSet.getString("REQUEST_ID"), resultSet.getLong("SUBMISSION_ID"), setNonNullableBoolean(resultSet, "IN_GPP_FLAG"), setNonNullableBoolean(resultSet, "ISV_FLAG"), 
              setNonNullableBoolean(resultSet, "ISV_INSTALLED_FLAG"), 
                setNonNullableBoolean(resultSet, "DATA_MANAGED_FLAG"), setNullableLong(resultSet, "DISTRIBUTOR_CDE"),                
              resultSet.getString("DISTRIBUTOR_CONTACT_NAME"), resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"), setNullableLong(resultSet, "OPPORTUNITY_TYPE_CDE"), resultSet.getString("PROPOSED_OS"), 
              resultSet.getString("APPLICATIONS_TO_INSTALL"), setNonNullableBoolean(resultSet, "SELL_EXCLUSIVE_FLAG"), 
              setNullableLong(resultSet, "OPPORTUNITY_STATUS_CDE"), resultSet.getString("DEAL_REG_NUMBER"), resultSet.getTimestamp("CREATED_TS"), resultSet.getTimestamp("UPDATED_TS"), 
              resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"), resultSet.getString("persistent").equals("Y"),
              resultSet.getBigDecimal("OPPORTUNITY_DISC_REVENUE"), resultSet.getString("GPP_NUMBER"), 
              resultSet.getString("UPGRADE_DATA"), resultSet.getString("COMPETITIVE_DATA"), 
              resultSet.getDate("DECISION_FINAL_DT"), resultSet.getDate("REG_EXPIRED_DT"),
              setNullableLong(resultSet, "REG_TYPE_CDE"), resultSet.getString("PREV_REQUEST_NUMBER"),
              resultSet.getString("PARENT_REQ_NUM"), resultSet.getDate("ENDUSER_INSTALL_DT"), 
              resultSet.getString("CMR"), setNonNullableBoolean(resultSet, "ATTENTION"),setNonNullableBoolean(resultSet, "PARITY"),
              setNonNullableBoolean(resultSet, "IVR"), setNonNullableBoolean(resultSet, "SECTOR_FLAG"),
              resultSet.getString("ACCOUNT_CHECKS"),
              resultSet.getString("UPDATED_BY"), resultSet.getString("DOCLINK"),
              
              resultSet.getBigDecimal("OPPORTUNITY_END_USER_PRICE"), resultSet.getString("NET_NEW_PRODUCT_DATA"),resultSet.getString("TECH_REFRESH_DATA"),
              resultSet.getString("HW_CONSOLIDATION_DATA"),anotherBpFlagValue,
              setNullableLong(resultSet, "ISV_TYPE_CDE"), resultSet.getString("ISV_NEW_DATA"), resultSet.getString("ISV_ADDITIONAL_DATA"),
              resultSet.getString("ISV_VERSION_DATA"), resultSet.getString("ISV_RELEASE_DATA"), resultSet.getString("PARENT_REQUEST_ID")
						);
        // SUBMITTED_TS, PRIMARY_EMAIL, SUPPORT_DOC_CDE and DECISION_FINAL_TS are not constructor
        // arguments, so they are set here on the built entity.
        oppLinuxone.setSubmitted_ts(resultSet.getTimestamp("SUBMITTED_TS"));
        oppLinuxone.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));
        oppLinuxone.setSupportDocCde(resultSet.getString("SUPPORT_DOC_CDE"));
        oppLinuxone.setDecisionFinalTs(resultSet.getTimestamp("DECISION_FINAL_TS"));
        return oppLinuxone;
    }

    
    /**
     * Rejects an insert whose request id is null. The insert supplies REQUEST_ID itself as a
     * parameter, and this null test is the only key check, so an empty or blank id passes.
     */
    protected void validatePkForInsert(GridCapableEntity vo){
      if(((Opportunity)vo).getRequestId() == null
        ){
        throw new IllegalArgumentException("The RequestId cannot be null.");
      }
    }
    
    /**
     * Applies the same null check before an update. The WHERE clause then needs the id to match an
     * existing row, and otherwise update throws DAOException.
     */
    protected void validatePkForUpdate(GridCapableEntity vo){
      if(
      ((Opportunity)vo).getRequestId() == null	  
    	){
        throw new IllegalArgumentException("OpportunityLinuxone is not created yet, the RequestId is null.");
      }
    }

    
    /**
     * Runs the submission-id query through the inherited find, with the id as its only parameter.
     * The result is cast to OpportunityLinuxone, the type mapForSelect builds.
     */
    public OpportunityLinuxone findBySubmissionId(Long submissionId) throws Exception {
    	return (OpportunityLinuxone)find(getSQL_FIND_BY_SUBMISSION_ID(),
    			new Object[] {submissionId});
    }
   
	/**
	 * Writes one row and returns the first generated key as a Long, or null when the driver
	 * returns no key row. The statement is chosen by status. For the two submitted status codes, a
	 * non-null createdTs selects the all-timestamps insert with its own value array, and otherwise
	 * the insert that stamps SUBMITTED_TS. Any other status uses the plain insert. For example, a
	 * submitted record carrying a createdTs gets SUBMITTED_TS, CREATED_TS and UPDATED_TS all equal
	 * to that createdTs.
	 */
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		validatePkForInsert(vo);
		Object[] values = mapForInsert(vo);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		
		try {
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			if(((OpportunityLinuxone)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED || ((OpportunityLinuxone)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH) {
				if(((OpportunityLinuxone)vo).getCreatedTs() != null) {
					// This statement has 57 placeholders, so it needs mapForInsertWithAllTS. The
					// 54-value array built above would not fill it.
					Object[] valuesWithTimestamp = mapForInsertWithAllTS(vo);
					preparedStatement = prepareStatement(connection,getSQL_INSERT_WITH_ALL_TS(),true,valuesWithTimestamp);
				}else {
					// Without a createdTs, the database supplies SUBMITTED_TS, and the
					// mapForInsert values bind as they are.
					preparedStatement = prepareStatement(connection,getSQL_INSERT_WITH_SUBMITTED_TS(),true,values);
				}
			}else {
				// Statuses other than the two submitted codes take the plain insert, which does
				// not write SUBMITTED_TS.
				preparedStatement = prepareStatement(connection,getSQL_INSERT(),true,values);
			}
			int affectedRows = preparedStatement.executeUpdate();
			// A count of zero means nothing was written. It is raised as DAOException, so the
			// caller never receives a key for a row that was not stored.
			if (affectedRows == 0) {
				throw new DAOException("Insert operation failed, no rows affected.");
			}		
			generatedKeys = preparedStatement.getGeneratedKeys(); 
			Long insertedKeyValue = null;
			// Only the first column of the first key row is read. If the driver returns no key
			// row, null is returned even though the row was inserted.
			if (generatedKeys.next()) {
				insertedKeyValue = generatedKeys.getLong(1);
			}
	    return insertedKeyValue;
		}
		finally {
			// The statement and the keys are closed here. The connection comes from the Transaction for
			// connectionName and is neither closed nor committed in this method.
			close(preparedStatement,generatedKeys);
		}
	}
    
    /**
     * Writes every mapped column back, and fails unless a row with this request id and the
     * previously read UPDATED_TS still exists. The same values array serves both statements. The
     * submitted statement additionally sets SUBMITTED_TS to now, but only when the status is one
     * of the two submitted codes and isUpdateSubmittedTS() is true.
     */
    @Override
    public <T  extends GridCapableEntity> void update(T vo) throws Exception{
      validatePkForUpdate(vo);
      Object[] values =  mapForUpdate(vo);
      Connection connection = null;
      PreparedStatement preparedStatement = null;
    
      try {
    	  connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
    	  if(((OpportunityLinuxone)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED 
    			  || ((OpportunityLinuxone)vo).getOpportunityStatusCde() == LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH) {
    		  if(((OpportunityLinuxone)vo).isUpdateSubmittedTS()) {
    			  preparedStatement = prepareStatement(connection,getSQL_UPDATE_WITH_SUBMITTED(),false,values);
    		  }else {
    			  preparedStatement = prepareStatement(connection,getSQL_UPDATE(),false,values);
    		  }
    	  }else {
    		  preparedStatement = prepareStatement(connection,getSQL_UPDATE(),false,values);
    	  }
	    int affectedRows = preparedStatement.executeUpdate();
	    // Zero rows means no row had both this REQUEST_ID and this UPDATED_TS: either the row is
	    // gone or another write changed UPDATED_TS after it was read. The statement sets
	    // UPDATED_TS to now while the entity keeps its old value, so calling update twice on the
	    // same object without reloading it fails the second time.
	    if (affectedRows == 0) {
	    	  throw new DAOException("Updating failed, no rows affected.");
	    } 
      }
      finally {
    	  // Only the statement is closed here; the connection stays with the Transaction.
    	  close(preparedStatement);
      }
    }
    
    /**
     * Has the same 54 placeholders as getSQL_INSERT, with current timestamp written in the 44th
     * value slot for SUBMITTED_TS, so mapForInsert's array binds unchanged.
     */
    protected String getSQL_INSERT_WITH_SUBMITTED_TS() {
		return (" insert into DEAL.OPPORTUNITY_LINUXONE " + 
		        "(PRIMARY_EMAIL, DOCLINK, COMMENTS, " +
		        "SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, " +
		        "PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, " +
		        "DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA, " +
		        "COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, " +
		        "REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG," +
		        "ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE,DISTRIBUTOR_CONTACT_NAME,DISTRIBUTOR_CONTACT_EMAIL,OPPORTUNITY_TYPE_CDE,PROPOSED_OS," + 
		        "APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG, "+
				 "OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, OPPORTUNITY_LIST_PRICE," +
		         " ATTENTION, PARITY, IVR," +
		         "SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY," +
		         "SUPPORT_DOC_CDE, DECISION_FINAL_TS, SUBMITTED_TS, OPPORTUNITY_END_USER_PRICE," +
		         "NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG, "+
		         "ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, "+
		 		 "PARENT_REQUEST_ID"+
		         ")" +
		        "values (" +
		        "?,?,?,?,?,?,?,?,?,?," +
		        "?,?,?,?,?,?,?,?,?,?," +
		        "?,?,?,?,?,?,?,?,?,?," +
		        "?,?,?,?,?,?,?,?,?,?," +
		        "?,?,?," +
		        "current timestamp, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) "
		);
	}     

    /**
     * Identical to getSQL_UPDATE except for SUBMITTED_TS = current timestamp after UPDATED_BY.
     * That clause adds no placeholder, so mapForUpdate's 55 values still line up.
     */
    protected String getSQL_UPDATE_WITH_SUBMITTED(){
        return (" update DEAL.OPPORTUNITY_LINUXONE set " + 
        " PRIMARY_EMAIL = ?, DOCLINK=?, COMMENTS = ?, SENT_TO_BPM_TS = ?, EXPIRE_TYPE = ?, GPP_FOCALPOINT = ? , "+
        " PROPOSED_HW = ?, CMR = ?, ENDUSER_INSTALL_DT = ?, CUST_ID = ?, REG_TYPE_CDE = ?, PREV_REQUEST_NUMBER = ?,PARENT_REQ_NUM=?, " +
        " DECISION_FINAL_DT = ?, REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp, "+
        " UPGRADE_DATA = ?, COMPETITIVE_DATA = ?, GPP_NUMBER = ?, OPPORTUNITY_DISC_REVENUE = ?, "+
        " SUBMISSION_ID = ?  , IN_GPP_FLAG = ?, ISV_FLAG = ?  ,"+
        "    ISV_INSTALLED_FLAG = ?  ,"+
        "    DATA_MANAGED_FLAG = ?  ,"+
        "    DISTRIBUTOR_CDE = ?  ,"+
        "    DISTRIBUTOR_CONTACT_NAME = ?  ,"+
        "    DISTRIBUTOR_CONTACT_EMAIL = ?  ,"+
        "    OPPORTUNITY_TYPE_CDE = ?  ,"+
        "    PROPOSED_OS = ?  ,"+
        "    APPLICATIONS_TO_INSTALL = ?  ,"+
        "   SELL_EXCLUSIVE_FLAG = ?  ,"+
        "    OPPORTUNITY_STATUS_CDE = ?  ,"+
        "    DEAL_REG_NUMBER = ?, "+
        "OPPORTUNITY_LIST_PRICE = ? , "+
        "ATTENTION = ?, "+
        "PARITY = ?, "+
        "IVR = ?, "+
        "SECTOR_FLAG = ?, "+
        "ACCOUNT_CHECKS = ? , "+
        "UPDATED_BY = ?  ," +
        		"SUBMITTED_TS = current timestamp , " +
        		"DECISION_FINAL_TS = ?, "+
                "SUPPORT_DOC_CDE = ?, "+
                "OPPORTUNITY_END_USER_PRICE = ?, "+
                "NET_NEW_PRODUCT_DATA = ?, "+
                "TECH_REFRESH_DATA = ?, "+
                "HW_CONSOLIDATION_DATA = ?, "+
                "ANOTHER_BP_FLAG = ?, "+
                "ISV_TYPE_CDE = ?, "+
                "ISV_NEW_DATA = ?, "+
                "ISV_ADDITIONAL_DATA = ?, "+
                "ISV_VERSION_DATA = ?, "+
                "ISV_RELEASE_DATA = ?, "+
                "PARENT_REQUEST_ID = ?  " +
        " where " +
        "    REQUEST_ID = ?   and  UPDATED_TS = ?  "
        );
    } 
    
    
    
	/**
	 * Supplies the parameters for getSQL_INSERT_WITH_ALL_TS. These are the insert values with the
	 * entity's createdTs placed three times after DECISION_FINAL_TS, filling SUBMITTED_TS,
	 * CREATED_TS and UPDATED_TS, for 57 values in all. The stored UPDATED_TS then equals
	 * createdTs, and a later update must present that value in its WHERE clause.
	 */
	protected Object[] mapForInsertWithAllTS(GridCapableEntity vo) {
		
        OpportunityLinuxone opportunity = (OpportunityLinuxone)vo;
        String anotherBpFlag=opportunity.getAnotherBpFlag();
        String anotherBpFlagValue=null;
        if(anotherBpFlag==null) {
       	 anotherBpFlagValue=null;
        }	else {
       	anotherBpFlagValue=opportunity.getAnotherBpFlag().equalsIgnoreCase("true")?"Y":"N"; 
        }
             
        Object[] values = { opportunity.getPrimaryEmail() ,opportunity.getDoclink(), opportunity.getComments(), opportunity.getSentToBpmTs(), 
            			opportunity.getExpireType(), opportunity.getGppFocalpoint(), opportunity.getProposedHw(),
            			 opportunity.getCmr(), opportunity.getEnduserInstallDt(), opportunity.getCustId(), opportunity.getRegTypeCde(), 
            			 opportunity.getPrevRequestNumber(), opportunity.getParentRequestId(),
            			 opportunity.getDecisionFinalDt(), 
        				opportunity.getRegExpiredDt(), opportunity.getUpgradeData(), 
        				opportunity.getCompetitiveData(), opportunity.getGppNumber(), opportunity.getOpportunityDiscRevenue(), 
        				opportunity.getRequestId(), opportunity.getSubmissionId(), opportunity.getInGppFlag()?"Y":"N", opportunity.getIsvFlag()?"Y":"N",
        				opportunity.getIsvInstalledFlag()?"Y":"N", opportunity.getDataManagedFlag()?"Y":"N", opportunity.getDistributorCde(), opportunity.getDistributorContactName(), 
        				opportunity.getDistributorContactEmail(), 
        				opportunity.getOpportunityTypeCde(), opportunity.getProposedOs(), opportunity.getApplicationsToInstall(), opportunity.getSellExclusiveFlag()?"Y":"N", 
        				opportunity.getOpportunityStatusCde(), 
        				opportunity.getDealRegNumber(), opportunity.getOpportunityListPrice(), opportunity.getAttention()?"Y":"N", opportunity.getParity()?"Y":"N", opportunity.getIvr()?"Y":"N",
        				opportunity .getSectorFlag()?"Y":"N", opportunity.getAccountChecks(), opportunity.getUpdatedBy(),
        				opportunity.getSupportDocCde(), opportunity.getDecisionFinalTs(), opportunity.getCreatedTs(), opportunity.getCreatedTs(),opportunity.getCreatedTs(),
        				opportunity.getOpportunityEndUserPrice(),
						opportunity.getNetNewProductData(), opportunity.getTechRefreshData(), opportunity.getHwConsolidationData(), anotherBpFlagValue,
						opportunity.getIsvTypeCde(), opportunity.getIsvNewData(), opportunity.getIsvAdditionalData(), opportunity.getIsvVersionData(),
						opportunity.getIsvReleaseData(), opportunity.getParentReqIdForInc()
						
        	};
        return values;
	}
	

	/**
	 * Insert that names all three timestamp columns explicitly, with 57 placeholders bound from
	 * mapForInsertWithAllTS.
	 */
	protected String getSQL_INSERT_WITH_ALL_TS(){
        return (" insert into DEAL.OPPORTUNITY_LINUXONE " + 
        "(PRIMARY_EMAIL, DOCLINK, COMMENTS, " + 
                "SENT_TO_BPM_TS, EXPIRE_TYPE, GPP_FOCALPOINT, " + 
                "PROPOSED_HW, CMR, ENDUSER_INSTALL_DT, CUST_ID, REG_TYPE_CDE, PREV_REQUEST_NUMBER,PARENT_REQ_NUM, "  + 
                "DECISION_FINAL_DT, REG_EXPIRED_DT, UPGRADE_DATA,  " + 
                "COMPETITIVE_DATA, GPP_NUMBER, OPPORTUNITY_DISC_REVENUE, " + 
                "REQUEST_ID, SUBMISSION_ID, IN_GPP_FLAG," + 
                "ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG, DISTRIBUTOR_CDE,DISTRIBUTOR_CONTACT_NAME,DISTRIBUTOR_CONTACT_EMAIL,OPPORTUNITY_TYPE_CDE,PROPOSED_OS," + 
                "APPLICATIONS_TO_INSTALL, SELL_EXCLUSIVE_FLAG, "
                 + "OPPORTUNITY_STATUS_CDE, DEAL_REG_NUMBER, OPPORTUNITY_LIST_PRICE," + 
                " ATTENTION, PARITY, IVR," + 
                "SECTOR_FLAG, ACCOUNT_CHECKS, UPDATED_BY," + 
                "SUPPORT_DOC_CDE, DECISION_FINAL_TS, SUBMITTED_TS ,CREATED_TS, UPDATED_TS, OPPORTUNITY_END_USER_PRICE," + 
                "NET_NEW_PRODUCT_DATA, TECH_REFRESH_DATA, HW_CONSOLIDATION_DATA, ANOTHER_BP_FLAG," +
                "ISV_TYPE_CDE, ISV_NEW_DATA, ISV_ADDITIONAL_DATA, ISV_VERSION_DATA, ISV_RELEASE_DATA, PARENT_REQUEST_ID"+
        ") values (" +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?," + 
                " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) "
        );
    }
    
    
	/**
	 * Changes REG_EXPIRED_DT and sets UPDATED_TS to now, without checking it. A copy read earlier
	 * therefore fails update()'s timestamp check instead of writing the copy's REG_EXPIRED_DT over
	 * this value. Throws DAOException when no row has the request id.
	 */
	public void updateRegExpireDate(String requestId, Date regExpireDate) throws Exception {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			// Parameters follow the placeholder order: the new date first, then the request id.
			preparedStatement = prepareStatement(connection,getREG_EXPIRE_DATE(),false,new Object[] {regExpireDate,requestId});
			int affectedRows = preparedStatement.executeUpdate();
			// A count of zero means no row had that request id.
			if (affectedRows == 0) {
				throw new DAOException("Updating failed, no rows affected.");
			}
		}
		finally {
			close(preparedStatement);
		}
	}
    
    /**
     * Statement used only by updateRegExpireDate. It has no UPDATED_TS condition, so it succeeds
     * whatever timestamp the row currently holds.
     */
    private String getREG_EXPIRE_DATE() {
		return "UPDATE DEAL.OPPORTUNITY_LINUXONE SET REG_EXPIRED_DT = ?, UPDATED_TS = current timestamp WHERE REQUEST_ID = ?";
	}

}
