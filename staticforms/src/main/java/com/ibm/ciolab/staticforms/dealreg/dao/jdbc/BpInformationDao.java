/*
 * Maps the DEAL.BP_INFORMATION table to BpInformation entities by supplying the SQL text and
 * positional parameter arrays that the inherited CrudDao operations run. Rows are keyed by
 * SUBMISSION_ID, which the caller must set before insert. Each getSQL_ method is paired with a
 * mapFor method whose array order must match that statement's placeholders. Updates also bind the
 * entity's UPDATED_TS in the where clause, so a row changes only if its stored timestamp still
 * equals the one read. The insert override picks a 12-column or a 14-column insert depending on
 * whether the entity already carries a creation timestamp.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpInformationDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpInformation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * DAO implementation class for Entity: BpInformation
 * 
 *
 */
public final class BpInformationDao extends CrudDao implements IBpInformationDao{

	@Override
	protected String getSQL_FIND_BY_ID() {

			// Looks up one row by SUBMISSION_ID; the constant 'Y' as PERSISTENT lets mapForSelect
			// mark every row read through this query as already stored.
			return "select "
				+
					"  AUX_LOC_ID," +
					" SUBMISSION_ID," +
					" BP_CEID," +
					" BP_LEGAL_NAME," +
					"  BP_DBA_NAME," +
					"  BP_CONTACT_NAME," +
					"  BP_CONTACT_PHONE," +
					"  BP_CONTACT_EMAIL," +
					"  ALT_BP_CONTACT_NAME," +
					"  ALT_BP_CONTACT_PHONE," +
					"  ALT_BP_CONTACT_EMAIL," +
					"  BP_LOCATIONID," +
					"  CREATED_TS," +
					"  UPDATED_TS," +
					"  'Y' as PERSISTENT" +

				" from DEAL.BP_INFORMATION" +
				" where" +
				"   SUBMISSION_ID = ?   "
				;
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {

			// Uses the same column list as the lookup, so mapForSelect can read rows from both
			// queries.
			return "select" +
					" AUX_LOC_ID," +
					" SUBMISSION_ID," +
					" BP_CEID,"+
					"  BP_LEGAL_NAME," +
					"  BP_DBA_NAME," +
					"  BP_CONTACT_NAME," +
					"  BP_CONTACT_PHONE," +
					"  BP_CONTACT_EMAIL," +
					"  ALT_BP_CONTACT_NAME," +
					"  ALT_BP_CONTACT_PHONE," +
					"  ALT_BP_CONTACT_EMAIL," +
					"  BP_LOCATIONID," +
					"  CREATED_TS," +
					"  UPDATED_TS," +
					"  'Y' as PERSISTENT" +


				" from  DEAL.BP_INFORMATION "+
				"order by " +
				"   SUBMISSION_ID   "
				;
	}

	@Override
	protected String getSQL_INSERT() {

				// CREATED_TS and UPDATED_TS are left out, so their values are left to the
				// database; mapForInsert must follow this placeholder order, with SUBMISSION_ID
				// third after BP_CEID.
				return "insert into DEAL.BP_INFORMATION (" +
						"AUX_LOC_ID, BP_CEID, SUBMISSION_ID," +
						"BP_LEGAL_NAME, BP_DBA_NAME, BP_CONTACT_NAME, " +
						"BP_CONTACT_PHONE, BP_CONTACT_EMAIL, ALT_BP_CONTACT_NAME, " +
						"ALT_BP_CONTACT_PHONE, ALT_BP_CONTACT_EMAIL, BP_LOCATIONID" +
						") values (" +
						"?, ?,?, ?, ?, ?, ?, ?, ?, ?,?,?) "
;

	}

	@Override
	protected String getSQL_UPDATE() {

			// UPDATED_TS is reset to the database's current time while the old value is matched in
			// the where clause, so an update made from a stale copy matches zero rows. The
			// parameters are the 11 set values, then SUBMISSION_ID, then the old UPDATED_TS.
			return "update DEAL.BP_INFORMATION set " +
					"UPDATED_TS = current timestamp, " +
					"AUX_LOC_ID = ?, BP_CEID = ?, BP_LEGAL_NAME = ?, BP_DBA_NAME = ?, BP_CONTACT_NAME = ?, BP_CONTACT_PHONE = ?, " +
					"BP_CONTACT_EMAIL = ?, ALT_BP_CONTACT_NAME = ?, ALT_BP_CONTACT_PHONE = ?, ALT_BP_CONTACT_EMAIL = ?, BP_LOCATIONID = ? " +
					"where SUBMISSION_ID = ? " +
					"and UPDATED_TS = ?"
;
	}

	@Override
	protected String getSQL_DELETE() {

			return "delete from DEAL.BP_INFORMATION where " +
					" " +
					"   SUBMISSION_ID = ? " +
					"    "
				;
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		BpInformation bpInformation = (BpInformation)vo;

		Object[] values = {
							bpInformation.getSubmissionId()
		};
		return values;
	}


	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		BpInformation bpInformation = (BpInformation)vo;

		// Thirteen values in the exact placeholder order of getSQL_UPDATE: the 11 set columns,
		// then SubmissionId for the key and UpdatedTs for the timestamp check.
		Object[] values = {
				bpInformation.getAuxLocId(),
								bpInformation.getBpCeid(),
								 bpInformation.getBpLegalName(),
								   bpInformation.getBpDbaName(),
								      bpInformation.getBpContactName(),
								     bpInformation.getBpContactPhone(),
								 bpInformation.getBpContactEmail(),
								      bpInformation.getAltBpContactName(),
								     bpInformation.getAltBpContactPhone(),
								       bpInformation.getAltBpContactEmail(),
								       bpInformation.getBpLocationid(),
								       bpInformation.getSubmissionId(),
								   bpInformation.getUpdatedTs()
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		BpInformation bpInformation = (BpInformation)vo;

		// Twelve values matching getSQL_INSERT, with SubmissionId third because the column list
		// places it after BP_CEID.
		Object[] values = {
 bpInformation.getAuxLocId(), bpInformation.getBpCeid(), bpInformation.getSubmissionId(),
						bpInformation.getBpLegalName(), bpInformation.getBpDbaName(), bpInformation.getBpContactName(),
							bpInformation.getBpContactPhone(), bpInformation.getBpContactEmail(), bpInformation.getAltBpContactName(),
								bpInformation.getAltBpContactPhone(), bpInformation.getAltBpContactEmail(), bpInformation.getBpLocationid()
		};
		return values;
	}

	@Override
	protected BpInformation mapForSelect(ResultSet resultSet) throws SQLException {
		// Arguments go to the constructor by position, so their order follows the BpInformation
		// constructor rather than the select list; BP_CEID, for example, comes after BP_LOCATIONID
		// here. SUBMISSION_ID is read with getLong, which gives 0 for a SQL null.
		BpInformation bpInformation = new BpInformation(
		
				resultSet.getString("AUX_LOC_ID"),
				 resultSet.getLong("SUBMISSION_ID"),
								resultSet.getString("BP_LEGAL_NAME"),
								resultSet.getString("BP_DBA_NAME"),
								resultSet.getString("BP_CONTACT_NAME"),
								resultSet.getString("BP_CONTACT_PHONE"),
								resultSet.getString("BP_CONTACT_EMAIL"),
								resultSet.getString("ALT_BP_CONTACT_NAME"),
								resultSet.getString("ALT_BP_CONTACT_PHONE"),
								resultSet.getString("ALT_BP_CONTACT_EMAIL"),
								resultSet.getString("BP_LOCATIONID"),
								resultSet.getString("BP_CEID"),
								resultSet.getTimestamp("CREATED_TS"),
								resultSet.getTimestamp("UPDATED_TS")
								,
								resultSet.getString("persistent").equals("Y")
								);

		return bpInformation;
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		BpInformation bpInformation = (BpInformation)vo;
		// The key is supplied by the caller rather than generated, so an entity without one is
		// refused before any SQL runs.
		if ( bpInformation.getSubmissionId() == null ) {
			throw new IllegalArgumentException("The SubmissionId cannot be null.");
		}
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		BpInformation bpInformation = (BpInformation)vo;
		if ( bpInformation.getSubmissionId() == null ) {
			throw new IllegalArgumentException("BpInformation is not created yet, the SubmissionId is null.");
		}
	}

	/**
	 * Overrides the inherited insert to choose the statement by CreatedTs: null uses the 12-column
	 * insert, otherwise the 14-column form stores the entity's own CREATED_TS and UPDATED_TS. The
	 * connection comes from the current Transaction for connectionName and is not closed here;
	 * only the statement and the key result set are closed in finally.
	 */
	@Override
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		validatePkForInsert(vo);

		Connection 			connection = null;
		PreparedStatement 	preparedStatement = null;
		ResultSet 			generatedKeys = null;

		try {
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();

			if (((BpInformation)vo).getCreatedTs() == null)
			{
				Object[] values = mapForInsert(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
			}
			else
			{
				Object[] values = mapForInsertWithTimestamps(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
			}
			// A zero row count is turned into a DAOException instead of returning a key.
			int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows == 0) {
                throw new DAOException("Insert operation failed, no rows affected.");
            }
            // Returns the first column of the first generated-key row, or null when no such row
            // comes back.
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
	 * Same order as mapForInsert with CreatedTs and UpdatedTs appended, matching the 14
	 * placeholders of getSQL_INSERT_WITH_TIMESTAMPS.
	 */
	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
		BpInformation bpInformation = (BpInformation)vo;

		Object[] values = {
				bpInformation.getAuxLocId(),
								bpInformation.getBpCeid(),
								bpInformation.getSubmissionId(),
								bpInformation.getBpLegalName(),
								bpInformation.getBpDbaName(),
								bpInformation.getBpContactName(),
								bpInformation.getBpContactPhone(),
								bpInformation.getBpContactEmail(),
								bpInformation.getAltBpContactName(),
								bpInformation.getAltBpContactPhone(),
								bpInformation.getAltBpContactEmail(),
								bpInformation.getBpLocationid(),
							    bpInformation.getCreatedTs(),
							    bpInformation.getUpdatedTs()
		};
		return values;
	}
	protected String getSQL_INSERT_WITH_TIMESTAMPS() {

		return 	"insert into DEAL.BP_INFORMATION (" +
				"AUX_LOC_ID, BP_CEID, SUBMISSION_ID," +
				"BP_LEGAL_NAME, BP_DBA_NAME, BP_CONTACT_NAME, " +
				"BP_CONTACT_PHONE, BP_CONTACT_EMAIL, ALT_BP_CONTACT_NAME, " +
				"ALT_BP_CONTACT_PHONE, ALT_BP_CONTACT_EMAIL, BP_LOCATIONID," +
				"CREATED_TS,UPDATED_TS"+
				") values (" +
				"?, ?,?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?) "
			;
	}

}
