/*
 * Maps BrandTable entities to rows of DEAL.BRAND_TABLE for the generic CrudDao, which runs the
 * statements and takes from this class the SQL text, the positional parameter arrays and the
 * row-to-entity mapping. Each parameter array must list its values in the exact order of the
 * question marks in its matching statement, and that order differs between statements: REQUEST_ID
 * is sixth in the insert but second to last in the update. Separately, updateGppStatus changes the
 * status columns of several rows at once. It builds its statement with getGppStatus and its id
 * values with splitRequestIds, so both agree on how many ids there are.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityBrandTableDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BrandTable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OpportunityBrandTableDao extends CrudDao implements IOpportunityBrandTableDao {
	

	@Override
	protected String getSQL_FIND_BY_ID() {
		return "SELECT REQUEST_ID, SUBMITTED_TS, BRAND_NAME, FULL_ENDUSER_NAME, BP_NAME, OPPORTUNITY_NAME, "
				+ "DEAL_REG_NUMBER, GPP_ERROR_MESSAGE, GPP_STATUS, UPDATED_TS, SUBMITTED_BY, UPDATED_BY, GPP_OPPORTUNITY_NUMBER "
				+ "FROM DEAL.BRAND_TABLE WHERE " +" REQUEST_ID = ?";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "SELECT REQUEST_ID, SUBMITTED_TS, BRAND_NAME, FULL_ENDUSER_NAME, BP_NAME, OPPORTUNITY_NAME, "
				+ "DEAL_REG_NUMBER, GPP_ERROR_MESSAGE, GPP_STATUS, UPDATED_TS,  "
				+ "SUBMITTED_BY, UPDATED_BY, GPP_OPPORTUNITY_NUMBER FROM DEAL.BRAND_TABLE "
				+ "ORDER BY REQUEST_ID";
	}
	
	@Override
	protected String getSQL_INSERT() {
		return "INSERT INTO DEAL.BRAND_TABLE(SUBMITTED_TS, BRAND_NAME, FULL_ENDUSER_NAME,"
				+ "BP_NAME, OPPORTUNITY_NAME, REQUEST_ID, DEAL_REG_NUMBER,"
				+ "GPP_ERROR_MESSAGE, GPP_STATUS, UPDATED_TS, SUBMITTED_BY, UPDATED_BY, "
				+ "GPP_OPPORTUNITY_NUMBER) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?) ";
	}

	@Override
	protected String getSQL_UPDATE() {
		// The row changes only when its stored UPDATED_TS still equals the value the entity
		// carries, so a row whose UPDATED_TS was changed by another writer is matched by nothing.
		return "UPDATE DEAL.BRAND_TABLE SET "
				+ "SUBMITTED_TS = ?, BRAND_NAME = ? , FULL_ENDUSER_NAME = ?, BP_NAME = ?, OPPORTUNITY_NAME = ?, "
				+ "DEAL_REG_NUMBER = ?, GPP_ERROR_MESSAGE = ?, GPP_STATUS = ?, UPDATED_TS = ?, "
				+ "SUBMITTED_BY = ?, UPDATED_BY = ?, GPP_OPPORTUNITY_NUMBER = ?  "
				+ "WHERE  "
				+ " REQUEST_ID = ? " + "  and UPDATED_TS = ? ";
	}

	@Override
	protected String getSQL_DELETE() {
		return "DELETE FROM DEAL.BRAND_TABLE WHERE REQUEST_ID = ? ";
	}

	@Override
	protected BrandTable mapForSelect(final ResultSet resultSet) throws SQLException {
		// Column values are read by name rather than position, so the column order in the two
		// select statements does not matter here.
		BrandTable brandTable = new BrandTable(
				resultSet.getTimestamp("SUBMITTED_TS"), resultSet.getString("BRAND_NAME"), 
				resultSet.getString("FULL_ENDUSER_NAME"), resultSet.getString("BP_NAME"), 
				resultSet.getString("OPPORTUNITY_NAME"), resultSet.getString("REQUEST_ID"), 
				resultSet.getString("DEAL_REG_NUMBER"), resultSet.getString("GPP_ERROR_MESSAGE"), 
				resultSet.getString("GPP_STATUS"), resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("SUBMITTED_BY"), resultSet.getString("UPDATED_BY"), 
				resultSet.getString("GPP_OPPORTUNITY_NUMBER")
				);
		// Marks the entity as loaded from an existing row.
		brandTable.setPersistent(true);
		return brandTable;
	}

	
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// The update statement is keyed on REQUEST_ID, so a null id is rejected here with
		// IllegalArgumentException.
		if (((BrandTable) vo).getRequestId() == null) {
			throw new IllegalArgumentException("BrandTable is not created yet, the RequestId is null.");
		}
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo ) {
		// REQUEST_ID is one of the inserted columns and is not generated, so the caller must set
		// it before inserting.
		if (((BrandTable) vo ).getRequestId() == null) {
			throw new IllegalArgumentException("The RequestId cannot be null.");
		}
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		BrandTable brandTable = (BrandTable) vo;
		
		// Fourteen values for the fourteen placeholders of getSQL_UPDATE: twelve SET columns, then
		// REQUEST_ID and UPDATED_TS for the WHERE clause. getUpdatedTs appears twice, so the
		// timestamp written is the same one that is compared.
		Object[] values = { 
				brandTable.getSubmittedTs(),
				brandTable.getBrandName(),
				brandTable.getFullEndUserName(),
				brandTable.getBpName(),
				brandTable.getOpportunityName(),
				brandTable.getDealRegNumber(),
				brandTable.getGppErrorMessage(),
				brandTable.getGppStatus(),
				brandTable.getUpdatedTs(),
				brandTable.getSubmittedBy(),
				brandTable.getUpdatedBy(),
				brandTable.getGppOpportunityNumber(),
				brandTable.getRequestId(),
				brandTable.getUpdatedTs()
			};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		BrandTable brandTable = (BrandTable) vo;
		
		// Thirteen values in the column order of getSQL_INSERT, where REQUEST_ID follows
		// OPPORTUNITY_NAME; reordering either list alone would shift every later value into the
		// wrong column.
		Object[] values = { 
				brandTable.getSubmittedTs(),
				brandTable.getBrandName(),
				brandTable.getFullEndUserName(),
				brandTable.getBpName(),
				brandTable.getOpportunityName(),
				brandTable.getRequestId(),
				brandTable.getDealRegNumber(),
				brandTable.getGppErrorMessage(),
				brandTable.getGppStatus(),
				brandTable.getUpdatedTs(),
				brandTable.getSubmittedBy(),
				brandTable.getUpdatedBy(),
				brandTable.getGppOpportunityNumber()
			};
		
		return values;
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		BrandTable brandTable = (BrandTable) vo;

		// The only placeholder in the delete statement is REQUEST_ID.
		Object[] values = { 
				brandTable.getRequestId() 
				};

		return values;
	}
	
	
	/**
	 * Sets GPP_STATUS, SUBMITTED_BY and UPDATED_BY on every row whose REQUEST_ID is in the given id list.
	 */
	public void updateGppStatus(String gppStatus, String submittedBy, String updatedBy, String requestId) 
			throws Exception, SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		System.out.println("gppStatus from values from UI  ##### " +gppStatus);
		System.out.println("submittedBy from values from UI  ##### " +submittedBy);
		System.out.println("submittedBy from values from UI  ##### " +updatedBy);
		System.out.println("RequestId from values from UI  ##### " +requestId);

		try {
			
			// Only the statement is closed in the finally block; the connection obtained here is
			// not closed by this method.
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			// Example: "'A1', 'B''2'" becomes ["A1", "B'2"], the SQL ends in "IN (?, ?)", and
			// values becomes [gppStatus, submittedBy, updatedBy, "A1", "B'2"].
			String[] requestIds = splitRequestIds(requestId);
			// Slots 0 to 2 fill the three SET placeholders in order, and the ids start at index 3,
			// one for each placeholder that getGppStatus generates from the same string.
			Object[] values = new Object[3 + requestIds.length];
			values[0] = gppStatus;
			values[1] = submittedBy;
			values[2] = updatedBy;
			System.arraycopy(requestIds, 0, values, 3, requestIds.length);
			preparedStatement = prepareStatement(connection, getGppStatus(requestId), false, 
					values);
			System.out.println("getGppStatus(requestId)  ==> " + getGppStatus(requestId));
			// UPDATED_TS is not a parameter; the statement sets it to the database's CURRENT
			// TIMESTAMP.
			int effectedRows = preparedStatement.executeUpdate();
			System.out.println(effectedRows + " rows got updated in gpp status columns");
			
			// Fails only when none of the ids matched a row; if only some of them matched, that is
			// not reported.
			if (effectedRows == 0) {
				throw new DAOException("Updating failed, no rows effected.");
			} 
		} finally {
			close(preparedStatement);
		}
	}
	/**
	 * Builds one '?' per id that splitRequestIds yields, so three ids give "IN (?, ?, ?)"; the
	 * caller must bind exactly that many ids after the three SET values.
	 */
	public String getGppStatus(String requestId) 
	{	
		String[] requestIds = splitRequestIds(requestId);
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < requestIds.length; i++) {
			if (i > 0) {
				placeholders.append(", ");
			}
			placeholders.append('?');
		}
		return "UPDATE DEAL.BRAND_TABLE SET GPP_STATUS = ?, UPDATED_TS = CURRENT TIMESTAMP, SUBMITTED_BY =?, UPDATED_BY = ? "
        + " WHERE REQUEST_ID IN (" + placeholders + ")";
	}

	/**
	 * Splits on every comma, including commas inside quotes, and trims each piece. A null argument
	 * throws NullPointerException from split, and an empty string yields one empty id.
	 * String.split drops trailing empty pieces, so "A,B," gives two ids while "A,,B" gives three.
	 */
	private static String[] splitRequestIds(String requestId) {
		String[] requestIds = requestId.split(",");
		for (int i = 0; i < requestIds.length; i++) {
			String id = requestIds[i].trim();
			// One pair of surrounding single quotes is removed and doubled inner quotes become
			// one; the length check keeps a lone "'" unchanged.
			if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
				id = id.substring(1, id.length() - 1).replace("''", "'");
			}
			requestIds[i] = id;
		}
		return requestIds;
	}
}
