/*
 * Maps rows of DEAL.GPP_INFORMATION_DETAILS, keyed by the string REQUEST_ID, to
 * GppInformationDetails entities for the CrudDao base class. The base class takes each statement
 * from a getSQL_ method and its parameters, in placeholder order, from the matching mapFor method.
 * Two targeted updates sit beside the generic ones: one sets GPP status, submitter and updater for
 * several request ids at once, and one sets the hide/unhide flag for a single id. The multi-id
 * update builds its IN list from the same splitRequestIds result it binds, so the placeholder
 * count and the bound id count agree. Each targeted update runs on the Transaction's connection
 * for connectionName, raises DAOException when no row changes, and closes only its statement.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityGppInformationDetailsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.GppInformationDetails;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OpportunityGppInformationDetailsDao extends CrudDao implements IOpportunityGppInformationDetailsDao {

    /**
     * @see CrudDao#getSQL_FIND_BY_ID
     */
    @Override
    protected String getSQL_FIND_BY_ID() {
        // Column order here does not affect mapping, because mapForSelect reads by label. No
        // constant persistence column is selected, so mapForSelect sets that flag itself.
        return "SELECT REQUEST_ID, SUBMITTED_TS, BRAND_NAME, FULL_ENDUSER_NAME, BP_NAME, " +
        		"OPPORTUNITY_NAME, DEAL_REG_NUMBER, GPP_ERROR_MESSAGE, GPP_STATUS, UPDATED_TS, " +
        		"SUBMITTED_BY, UPDATED_BY, GPP_OPPORTUNITY_NUMBER, HIDE_UNHIDE, ENDUSER_CLASSIFICATION" +
                " FROM DEAL.GPP_INFORMATION_DETAILS" +
                " WHERE  REQUEST_ID = ?";
    }

    /**
     * @see CrudDao#getSQL_LIST_ORDER_BY_ID
     */
    @Override
    protected String getSQL_LIST_ORDER_BY_ID() {
        // Same columns as the find-by-id query, so one mapForSelect handles both; rows are ordered
        // by REQUEST_ID.
        return "SELECT REQUEST_ID, SUBMITTED_TS, BRAND_NAME, FULL_ENDUSER_NAME, BP_NAME, " +
        		"OPPORTUNITY_NAME, DEAL_REG_NUMBER, GPP_ERROR_MESSAGE, GPP_STATUS, UPDATED_TS, " +
        		" SUBMITTED_BY, UPDATED_BY, GPP_OPPORTUNITY_NUMBER, HIDE_UNHIDE, ENDUSER_CLASSIFICATION" +
                " FROM DEAL.GPP_INFORMATION_DETAILS" +
                " ORDER BY REQUEST_ID";
    }

    /**
     * @see CrudDao#getSQL_INSERT
     */
    @Override
    protected String getSQL_INSERT() {
        // Fifteen columns and fifteen placeholders, with REQUEST_ID sixth in the list, so
        // mapForInsert must put it sixth too. Both timestamps are bound from the entity, not set
        // by the database.
        return "INSERT INTO DEAL.GPP_INFORMATION_DETAILS(" +
                       "SUBMITTED_TS, BRAND_NAME, FULL_ENDUSER_NAME," +
                       "BP_NAME, OPPORTUNITY_NAME, REQUEST_ID, DEAL_REG_NUMBER," +
                       "GPP_ERROR_MESSAGE, GPP_STATUS, UPDATED_TS, SUBMITTED_BY, " +
                       "UPDATED_BY, GPP_OPPORTUNITY_NUMBER,HIDE_UNHIDE, ENDUSER_CLASSIFICATION) " +
                       "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) " ;
    }

    /**
     * @see CrudDao#getSQL_UPDATE
     */
    @Override
    protected String getSQL_UPDATE() {
        // Fourteen SET placeholders are followed by REQUEST_ID and UPDATED_TS in the WHERE clause,
        // sixteen in all. The UPDATED_TS condition makes the update match only while the stored
        // timestamp still equals the one the entity holds.
        return "UPDATE DEAL.GPP_INFORMATION_DETAILS" +
                " SET SUBMITTED_TS = ?, BRAND_NAME = ? , FULL_ENDUSER_NAME = ?, " +
                "BP_NAME = ?, OPPORTUNITY_NAME = ?, DEAL_REG_NUMBER = ?, GPP_ERROR_MESSAGE = ?, " +
                "GPP_STATUS = ?, UPDATED_TS = ?, SUBMITTED_BY = ?, UPDATED_BY = ?, GPP_OPPORTUNITY_NUMBER = ?, " +
                "HIDE_UNHIDE = ?, ENDUSER_CLASSIFICATION = ? " +
                " WHERE   REQUEST_ID = ?  " +
                " and UPDATED_TS = ? " ;
    }

    /**
     * @see CrudDao#getSQL_DELETE
     */
    @Override
    protected String getSQL_DELETE() {
        // Removes the row by REQUEST_ID alone; mapForDelete binds just that value.
        return "DELETE FROM DEAL.GPP_INFORMATION_DETAILS" +
                " WHERE REQUEST_ID = ? ";
    }

    /**
     * @see CrudDao#mapForSelect(ResultSet)
     */
    @Override
    protected GppInformationDetails mapForSelect(ResultSet resultSet) throws SQLException {

        // Each column is read by label into the constructor, whose argument order (SUBMITTED_TS
        // first, REQUEST_ID sixth) differs from the select's column order.
        GppInformationDetails gppInformationDetails = new GppInformationDetails(resultSet.getTimestamp("SUBMITTED_TS"),
                                                                                resultSet.getString("BRAND_NAME"),
                                                                                resultSet.getString("FULL_ENDUSER_NAME"),
                                                                                resultSet.getString("BP_NAME"),
                                                                                resultSet.getString("OPPORTUNITY_NAME"),
                                                                                resultSet.getString("REQUEST_ID"),
                                                                                resultSet.getString("DEAL_REG_NUMBER"),
                                                                                resultSet.getString("GPP_ERROR_MESSAGE"),
                                                                                resultSet.getString("GPP_STATUS"),
                                                                                resultSet.getTimestamp("UPDATED_TS"),
                                                                                resultSet.getString("SUBMITTED_BY"),
                                                                                resultSet.getString("UPDATED_BY"),
                                                                                resultSet.getString("GPP_OPPORTUNITY_NUMBER"),
                                                                                resultSet.getString("HIDE_UNHIDE"),
                                                                                resultSet.getString("ENDUSER_CLASSIFICATION"));
        // No selected column carries persistence, so every entity built from a row is flagged
        // persistent here.
        gppInformationDetails.setPersistent(true);
        return gppInformationDetails;
    }

    /**
     * @see CrudDao#validatePkForUpdate(GridCapableEntity)
     */
    @Override
    protected void validatePkForUpdate(GridCapableEntity vo) {
        // The WHERE clause of getSQL_UPDATE needs REQUEST_ID, so a null id is rejected with
        // IllegalArgumentException.
        if ( ((GppInformationDetails) vo).getRequestId() == null ) {
            throw new IllegalArgumentException("gppInformationDetails is not created yet, the RequestId is null.");
        }
    }

    /**
     * @see CrudDao#validatePkForInsert(GridCapableEntity)
     */
    @Override
    protected void validatePkForInsert(GridCapableEntity vo) {
        // REQUEST_ID is a caller-supplied key bound into the insert, so it must be present.
        if ( ((GppInformationDetails) vo).getRequestId() == null ) {
            throw new IllegalArgumentException("The RequestId cannot be null.");
        }
    }


    /**
     * @see CrudDao#mapForUpdate(GridCapableEntity)
     */
    @Override
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        GppInformationDetails gppInformationDetails = (GppInformationDetails) vo;
        // The entity's UPDATED_TS appears twice: ninth as the SET value and last as the WHERE
        // match, so a successful update writes back the same timestamp it matched on. REQUEST_ID
        // is fifteenth and is bound only in the WHERE clause.
        Object[] values = {gppInformationDetails.getSubmittedTs(),
                           gppInformationDetails.getBrandName(),
                           gppInformationDetails.getFullEndUserName(),
                           gppInformationDetails.getBpName(),
                           gppInformationDetails.getOpportunityName(),
                           gppInformationDetails.getDealRegNumber(),
                           gppInformationDetails.getGppErrorMessage(),
                           gppInformationDetails.getGppStatus(),
                           gppInformationDetails.getUpdatedTs(),
                           gppInformationDetails.getSubmittedBy(),
                           gppInformationDetails.getUpdatedBy(),
                           gppInformationDetails.getGppOpportunityNumber(),
                           gppInformationDetails.getHideOrUnhide(),
                           gppInformationDetails.getEndUserClassification(),
                           gppInformationDetails.getRequestId(),
                           gppInformationDetails.getUpdatedTs() };
        return values;
    }

    /**
     * @see CrudDao#mapForInsert(GridCapableEntity)
     */
    @Override
    protected Object[] mapForInsert(GridCapableEntity vo) {
        GppInformationDetails gppInformationDetails = (GppInformationDetails) vo;
        // The order follows getSQL_INSERT's column list, with REQUEST_ID sixth, between
        // OPPORTUNITY_NAME and DEAL_REG_NUMBER.
        Object[] values = {gppInformationDetails.getSubmittedTs(),
                           gppInformationDetails.getBrandName(),
                           gppInformationDetails.getFullEndUserName(),
                           gppInformationDetails.getBpName(),
                           gppInformationDetails.getOpportunityName(),
                           gppInformationDetails.getRequestId(),
                           gppInformationDetails.getDealRegNumber(),
                           gppInformationDetails.getGppErrorMessage(),
                           gppInformationDetails.getGppStatus(),
                           gppInformationDetails.getUpdatedTs(),
                           gppInformationDetails.getSubmittedBy(),
                           gppInformationDetails.getUpdatedBy(),
                           gppInformationDetails.getGppOpportunityNumber(),
                           gppInformationDetails.getHideOrUnhide(),
                           gppInformationDetails.getEndUserClassification() };
        return values;
    }

    /**
     * @see CrudDao#mapForDelete(GridCapableEntity)
     */
    @Override
    protected Object[] mapForDelete(GridCapableEntity vo) {
        GppInformationDetails gppInformationDetails = (GppInformationDetails) vo;
        // A single value for the single REQUEST_ID placeholder of getSQL_DELETE.
        Object[] values = {gppInformationDetails.getRequestId() };
        return values;
    }

    /**
     * 
     * Program Name    : updateGppStatus
     * Description     : this is for updating gpp status for passed request ids.
     * 
     * @param gppStatus
     * @param submittedBy
     * @param updatedBy
     * @param requestId
     * @throws Exception
     * @throws SQLException
     */
    @Override
    public void updateGppStatus(String gppStatus, String submittedBy, String updatedBy, String requestId) throws Exception, SQLException{
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = Transaction.getInstance(connectionName).getConnectionForTransaction();   
            // Splits the comma-separated ids the same way getGppStatus does, so the number of ids
            // bound below equals the number of ? in the IN list.
            String[] requestIds = splitRequestIds(requestId);
            // Three fixed slots for the SET clause come first, then one slot per id, in
            // placeholder order.
            Object[] values = new Object[3 + requestIds.length];
            values[0] = gppStatus;
            values[1] = submittedBy;
            values[2] = updatedBy;
            // For requestId "'R1', 'R2'", the ids are R1 and R2, values becomes [gppStatus,
            // submittedBy, updatedBy, R1, R2], and the query ends with IN (?,?).
            System.arraycopy(requestIds, 0, values, 3, requestIds.length);
            // getGppStatus is given the raw requestId and splits it again to size its IN list.
            preparedStatement = prepareStatement(connection, getGppStatus(requestId), false, values); 
            int effectedRows = preparedStatement.executeUpdate();
            // Zero rows means none of the ids matched. A partial match, such as one id of two
            // found, still counts as success.
            if (effectedRows == 0) {
                throw new DAOException("Updating failed, no rows effected.");
            }
        } finally {
            close(preparedStatement);
        }
    }
    
    /**
     * 
     * Program Name    : getGppStatus
     * Description     : builds the query that updates the gpp status for the passed request ids.
     * 
     * @param requestId
     * @return the update query
     */
    public String getGppStatus(String requestId){
        //get sql for updating the gpp status
        int count = splitRequestIds(requestId).length;
        // One ? per id, separated by commas; three ids give ?,?,?.
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        // GPP_STATUS, SUBMITTED_BY and UPDATED_BY take the first three bound values, and
        // UPDATED_TS is set by the database, so only the ids follow. The ids are bound as
        // parameters rather than written into the SQL.
        return "UPDATE DEAL.GPP_INFORMATION_DETAILS SET GPP_STATUS = ?, " +
        		"UPDATED_TS = CURRENT TIMESTAMP, SUBMITTED_BY =?, UPDATED_BY = ?  " +
        		"WHERE REQUEST_ID IN ("+placeholders+")";
    }

    /**
     * Splits on commas and trims each piece. When a piece is wrapped in single quotes, the quotes
     * are removed and doubled quotes become one, so " 'A''B' , R2" gives A'B and R2. Pieces
     * without quotes at both ends, or only one character long such as a lone quote, stay as
     * trimmed. String.split drops trailing empty pieces, so "R1,R2," yields two ids, but the empty
     * middle piece in "R1,,R2" stays as an empty id. A null requestId throws NullPointerException.
     */
    private static String[] splitRequestIds(String requestId) {
        String[] ids = requestId.split(",");
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i].trim();
            if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1).replace("''", "'");
            }
            ids[i] = id;
        }
        return ids;
    }

	/**   
	 * 
	 * Program Name    : updateHideOrUnhideFlag
	 * Description     : this is for updating Hide or Unhide Flag for a request id.
	 * @param hideOrUnhideFlag
	 * @param requestId
	 * @throws Exception
	 * @throws SQLException
	 */
    @Override
    public void updateHideOrUnhideFlag(String hideOrUnhideFlag, String requestId) throws Exception, SQLException{
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = Transaction.getInstance(connectionName).getConnectionForTransaction();   
            // The flag fills the first placeholder and the request id the second, matching
            // getHideOrUnhideQuery.
            preparedStatement = prepareStatement(connection, getHideOrUnhideQuery(), false, new Object[]{hideOrUnhideFlag, requestId}); 
            int effectedRows = preparedStatement.executeUpdate();
            // An unknown request id updates nothing and raises DAOException.
            if (effectedRows == 0) {
                throw new DAOException("Updating failed, no rows effected.");
            }
        } finally {
            close(preparedStatement);
        }
    }
    
    /**
     * 
     * Program Name    : getHideOrUnhideQuery
     * Description     : to fetch query for task hide or unhide
     * 
     * @return the update query
     */
	public String getHideOrUnhideQuery(){
        //get sql for updating hide or unhide flag
        return "UPDATE DEAL.GPP_INFORMATION_DETAILS SET HIDE_UNHIDE = ?  " +
        		"WHERE REQUEST_ID = ?";
    
	}


    
}
